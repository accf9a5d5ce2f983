/* Stand-in for the Eclipse workspace (not served). */
package org.eclipse.core.resources;

public interface IWorkspaceRoot {
	IProject getProject(String name);
}
