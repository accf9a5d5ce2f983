/* Stand-in for the Eclipse workbench (not served). */
package org.eclipse.ui;

public class PlatformUI {
	public static IWorkbench getWorkbench() {
		return null;
	}
}
