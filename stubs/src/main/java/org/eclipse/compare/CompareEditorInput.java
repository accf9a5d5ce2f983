/* Stand-in for the Eclipse compare UI (not served). */
package org.eclipse.compare;

import org.eclipse.ui.IEditorInput;

public abstract class CompareEditorInput implements IEditorInput {
}
