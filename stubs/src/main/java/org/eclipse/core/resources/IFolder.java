/* Stand-in for the Eclipse workspace (not served). */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IFolder extends IResource {
	void create(int updateFlags, boolean local, IProgressMonitor monitor) throws CoreException;

	IFile getFile(String name);
}
