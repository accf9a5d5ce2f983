/* Stand-in for the Eclipse workspace (not served). */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IWorkspaceRoot {
	IProject getProject(String name);

	IFile getFile(IPath path);
}
