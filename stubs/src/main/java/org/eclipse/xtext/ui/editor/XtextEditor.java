/* Stand-in for Xtext's editor base class (the served one needs the running workbench). */
package org.eclipse.xtext.ui.editor;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.part.EditorPart;

public class XtextEditor extends EditorPart {
	private final Document document = new Document();

	public void setInput(IEditorInput input) {
		super.setInput(input);
		try {
			document.set(Files.readString(file()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public IDocument getDocument() {
		return document;
	}

	public IResource getResource() {
		return ((IFileEditorInput) getEditorInput()).getFile();
	}

	/**
	 * Ignores both arguments and writes the text straight to the file, where the Eclipse editor
	 * saves through its document provider.
	 */
	public void performSave(boolean overwrite, IProgressMonitor monitor) {
		try {
			Files.writeString(file(), document.get());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Path file() {
		return getResource().getLocation().toFile().toPath();
	}
}
