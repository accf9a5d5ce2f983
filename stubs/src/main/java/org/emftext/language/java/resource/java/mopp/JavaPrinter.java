/* Stand-in for JaMoPP (not served). */
package org.emftext.language.java.resource.java.mopp;

import java.io.IOException;
import java.io.OutputStream;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

public class JavaPrinter {
	public JavaPrinter(OutputStream outputStream, Resource resource) {
	}

	public void print(EObject element) throws IOException {
	}
}
