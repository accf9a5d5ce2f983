/* Stand-in for the Eclipse compare UI (not served). */
package org.eclipse.compare;

import org.eclipse.ui.IWorkbenchPage;

public class CompareUI {
	public static void openCompareEditorOnPage(CompareEditorInput input, IWorkbenchPage page) {
	}
}
