/* Stand-in for the Eclipse workbench (not served). */
package org.eclipse.ui;

public interface IWorkbenchPage {
	IEditorPart getActiveEditor();

	IEditorPart openEditor(IEditorInput input, String editorId) throws PartInitException;
}
