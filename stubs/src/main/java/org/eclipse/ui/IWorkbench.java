/* Stand-in for the Eclipse workbench (not served). */
package org.eclipse.ui;

import org.eclipse.swt.widgets.Display;

public interface IWorkbench {
	IWorkbenchWindow getActiveWorkbenchWindow();

	Display getDisplay();

	IEditorRegistry getEditorRegistry();
}
