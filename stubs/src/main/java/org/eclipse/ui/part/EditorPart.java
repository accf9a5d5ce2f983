/* Stand-in for the Eclipse workbench (not served): an editor holding its input. */
package org.eclipse.ui.part;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;

public class EditorPart implements IEditorPart {
	private IEditorInput input;

	public IEditorInput getEditorInput() {
		return input;
	}

	public void setInput(IEditorInput input) {
		this.input = input;
	}
}
