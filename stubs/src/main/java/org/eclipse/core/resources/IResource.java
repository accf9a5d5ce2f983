/* Stand-in for the Eclipse workspace (not served). */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IResource {
	int FORCE = 1;

	String getName();

	IPath getFullPath();

	IPath getLocation();

	IProject getProject();

	boolean exists();
}
