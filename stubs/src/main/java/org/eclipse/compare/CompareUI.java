/* Stand-in for the Eclipse compare UI (not served). */
package org.eclipse.compare;

import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

public class CompareUI {
	public static void openCompareEditorOnPage(CompareEditorInput input, IWorkbenchPage page) {
		try {
			page.openEditor(input, "org.eclipse.compare.CompareEditor");
		} catch (PartInitException e) {
			throw new IllegalStateException(e);
		}
	}
}
