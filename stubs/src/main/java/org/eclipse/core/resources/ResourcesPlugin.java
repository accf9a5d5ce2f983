/* Stand-in for the Eclipse workspace (not served): the folder named by the setting "workspace". */
package org.eclipse.core.resources;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

public class ResourcesPlugin implements IWorkspace, IWorkspaceDescription, IWorkspaceRoot {
	private static final ResourcesPlugin workspace = new ResourcesPlugin();

	public static IWorkspace getWorkspace() {
		return workspace;
	}

	public IWorkspaceDescription getDescription() {
		return this;
	}

	/**
	 * Ignored here, as is the value passed to setAutoBuilding below; Eclipse applies the new
	 * settings.
	 */
	public void setDescription(IWorkspaceDescription description) {
	}

	public void setAutoBuilding(boolean value) {
	}

	public IWorkspaceRoot getRoot() {
		return this;
	}

	public IProject getProject(String name) {
		return new WorkspaceResource(Path.ROOT.append(name));
	}

	public IFile getFile(IPath path) {
		return new WorkspaceResource(Path.ROOT.append(path));
	}

	/** A project, folder or file: a workspace-relative path below the workspace folder. */
	static class WorkspaceResource implements IProject, IFolder, IFile {
		private final IPath path;

		WorkspaceResource(IPath path) {
			this.path = path;
		}

		public String getName() {
			return path.lastSegment();
		}

		public IPath getFullPath() {
			return path;
		}

		public IPath getLocation() {
			return new Path(new File(System.getProperty("workspace", ".")).getAbsolutePath()).append(path);
		}

		public IProject getProject() {
			return new WorkspaceResource(path.uptoSegment(1));
		}

		public boolean exists() {
			return getLocation().toFile().exists();
		}

		/**
		 * Does nothing, where Eclipse opens a closed project.
		 */
		public void open(IProgressMonitor monitor) {
		}

		public IFolder getFolder(String name) {
			return new WorkspaceResource(path.append(name));
		}

		public IFile getFile(String name) {
			return new WorkspaceResource(path.append(name));
		}

		/**
		 * Creates any missing parent folders and succeeds if the folder already exists; Eclipse
		 * throws a CoreException in both cases.
		 */
		public void create(int updateFlags, boolean local, IProgressMonitor monitor) {
			getLocation().toFile().mkdirs();
		}

		public boolean equals(Object other) {
			return other instanceof WorkspaceResource && path.equals(((WorkspaceResource) other).path);
		}

		public int hashCode() {
			return path.hashCode();
		}
	}
}
