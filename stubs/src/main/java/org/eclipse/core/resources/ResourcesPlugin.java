/* Stand-in for the Eclipse workspace (not served). */
package org.eclipse.core.resources;

public class ResourcesPlugin {
	public static IWorkspace getWorkspace() {
		return null;
	}
}
