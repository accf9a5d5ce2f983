/* Stand-in for the Eclipse workbench (not served). */
package org.eclipse.ui;

import org.eclipse.core.resources.IFile;

public interface IFileEditorInput extends IEditorInput {
	IFile getFile();
}
