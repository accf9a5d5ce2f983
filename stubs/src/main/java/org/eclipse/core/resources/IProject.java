/* Stand-in for the Eclipse workspace (not served). */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IProject extends IResource {
	void open(IProgressMonitor monitor) throws CoreException;

	IFolder getFolder(String name);
}
