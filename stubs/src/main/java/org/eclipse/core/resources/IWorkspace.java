/* Stand-in for the Eclipse workspace (not served). */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;

public interface IWorkspace {
	IWorkspaceDescription getDescription();

	void setDescription(IWorkspaceDescription description) throws CoreException;

	IWorkspaceRoot getRoot();
}
