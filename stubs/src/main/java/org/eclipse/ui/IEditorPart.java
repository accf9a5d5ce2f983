/* Stand-in for the Eclipse workbench (not served). */
package org.eclipse.ui;

public interface IEditorPart {
	IEditorInput getEditorInput();
}
