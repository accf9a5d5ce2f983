/* Stand-in for the Eclipse workbench (not served). */
package org.eclipse.ui;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

public interface IWorkbenchWindowActionDelegate {
	void run(IAction action);

	void selectionChanged(IAction action, ISelection selection);

	void dispose();

	void init(IWorkbenchWindow window);
}
