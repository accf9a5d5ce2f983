/* Stand-in for the Eclipse workbench (not served): one window, one page, a real SWT Display and Shell. */
package org.eclipse.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.EditorPart;
import org.w3c.dom.Element;

import ide.Launcher;

public class PlatformUI implements IWorkbench, IWorkbenchWindow, IWorkbenchPage, IEditorRegistry {
	private static PlatformUI workbench;
	private final Display display = Display.getDefault();
	/** Every editor the page opened, in order. */
	public final List<IEditorPart> editors = new ArrayList<IEditorPart>();

	/**
	 * Unlike Eclipse, which throws IllegalStateException before the workbench exists, this creates
	 * one instance on the first call.
	 */
	public static IWorkbench getWorkbench() {
		if (workbench == null) {
			workbench = new PlatformUI();
			new Shell(workbench.display);
		}
		return workbench;
	}

	public IWorkbenchWindow getActiveWorkbenchWindow() {
		return this;
	}

	public Display getDisplay() {
		return display;
	}

	public IEditorRegistry getEditorRegistry() {
		return this;
	}

	public IWorkbenchPage getActivePage() {
		return this;
	}

	public IEditorPart getActiveEditor() {
		return editors.isEmpty() ? null : editors.get(editors.size() - 1);
	}

	public IEditorDescriptor getDefaultEditor(String fileName) {
		Element editor = Launcher.plugin("editor");
		return () -> fileName.endsWith("." + editor.getAttribute("extensions")) ? editor.getAttribute("id") : "org.eclipse.ui.DefaultTextEditor";
	}

	public IEditorPart openEditor(IEditorInput input, String editorId) throws PartInitException {
		Element editor = Launcher.plugin("editor");
		EditorPart part;
		try {
			// An unknown id gets a plain EditorPart here, where Eclipse throws PartInitException.
			part = editorId.equals(editor.getAttribute("id")) ? (EditorPart) Class.forName(editor.getAttribute("class")).getDeclaredConstructor().newInstance() : new EditorPart();
		} catch (ReflectiveOperationException e) {
			throw new PartInitException(e.toString());
		}
		part.setInput(input);
		editors.add(part);
		System.out.println("opened " + editorId + " on " + (input instanceof IFileEditorInput ? ((IFileEditorInput) input).getFile().getFullPath() : input));
		return part;
	}
}
