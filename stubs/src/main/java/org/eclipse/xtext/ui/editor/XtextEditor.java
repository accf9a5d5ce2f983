/* Stand-in for Xtext's editor base class (the served one needs the running workbench). */
package org.eclipse.xtext.ui.editor;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;

public class XtextEditor {
	public IResource getResource() {
		return null;
	}

	public void performSave(boolean overwrite, IProgressMonitor monitor) {
	}
}
