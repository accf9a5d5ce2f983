/* Stand-in for the Eclipse workspace (not served). */
package org.eclipse.core.resources;

public interface IWorkspace {
	IWorkspaceDescription getDescription();

	IWorkspaceRoot getRoot();
}
