/*
 * Exports a Java source model to an Uncal file with one field marked, then converts the Uncal file
 * back. Checks that the result parses cleanly, names and flags the field's node, and prints the
 * same text as the source model.
 */
package uk.ac.obdarix.groundtram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xtext.resource.XtextResourceSet;
import org.emftext.language.java.resource.JavaSourceOrClassFileResourceFactoryImpl;
import org.emftext.language.java.resource.java.mopp.JavaPrinter;
import org.junit.Test;

import linkit.SyncAction;
import uk.ac.obdarix.uncal.ui.UncalTextEditor;

public class EMF2UncalTest {
	@Test
	public void exportedJavaModelReadsBackAsTheSameCode() throws Exception {
		Path java = Files.createTempDirectory("j1").resolve("PersonImpl.java");
		Files.copy(Paths.get("example/shop/src/shop/impl/PersonImpl.java"), java);
		Resource resource = new JavaSourceOrClassFileResourceFactoryImpl().createResource(URI.createFileURI(java.toString()));
		resource.load(null);
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Printing the loaded model first gives the text that the converted PersonImpl.user.txt
		// must equal.
		new JavaPrinter(printed, null).print(resource.getContents().get(0));
		// The second child of the compilation unit's first child; the test expects this to be the
		// field age.
		EObject field = resource.getContents().get(0).eContents().get(0).eContents().get(1);
		URI uncal = URI.createFileURI(java.resolveSibling("PersonImpl.user.uncal").toString());

		EMF2Uncal.clear();
		EMF2Uncal.saveUncal(resource, uncal, Collections.singleton(field));
		// Writes PersonImpl.user.txt beside the Uncal file, which is read at the end.
		UncalTextEditor.main(new String[] { uncal.toFileString() });

		assertTrue(new XtextResourceSet().getResource(uncal, true).getErrors().isEmpty());
		// diff_names holds the node name that the export gave the marked field.
		assertTrue(Files.readString(java.resolveSibling("PersonImpl.user.uncal")).contains(SyncAction.diff_names.get(field) + " : FieldImpl { name = \"age\""));
		assertTrue(Files.readString(java.resolveSibling("PersonImpl.user.uncal")).contains("diff = true }"));
		assertEquals(printed.toString(), Files.readString(java.resolveSibling("PersonImpl.user.txt")));
	}
}
