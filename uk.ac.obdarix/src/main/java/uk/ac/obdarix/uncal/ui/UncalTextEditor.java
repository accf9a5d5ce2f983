/*
 * Turns a saved Uncal text file into a Java model. It loads the file through Xtext, runs
 * Uncal2EMF.convert into a new .java resource, saves that resource and prints the root object as
 * text to a .txt file next to the input. It runs after each editor save or from the command line,
 * and each run replaces the shared name tables held by Uncal2EMF.
 */
package uk.ac.obdarix.uncal.ui;

import java.io.IOException;
import java.io.PrintStream;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xtext.resource.XtextResource;
import org.eclipse.xtext.resource.XtextResourceSet;
import org.emftext.language.java.JavaPackage;
import org.emftext.language.java.resource.JavaSourceOrClassFileResourceFactoryImpl;
import org.emftext.language.java.resource.java.mopp.JavaPrinter;

import uk.ac.obdarix.groundtram.Uncal2EMF;
import uk.ac.obdarix.uncal.UncalStandaloneSetup;

public class UncalTextEditor extends Uncal2EMF {
	
	/**
	 * The input path is args[0], so a run with no arguments throws ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) {
		UncalTextEditor.saveModel(args[0]);
	}
	
	@Override
	public void performSave(boolean overwrite, IProgressMonitor monitor) {
		super.performSave(overwrite, monitor);
		// Runs after the superclass save, so the file read back from disk holds the text just
		// saved.
		UncalTextEditor.saveModel(this.getResource().getLocation().toString());
	}
	
	private static void saveModel(String inpath) {
		UncalStandaloneSetup.doSetup();
		// Registers the factory so that createResource below builds a Java resource for the .java
		// URI.
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("java", new JavaSourceOrClassFileResourceFactoryImpl());
		XtextResourceSet set = new XtextResourceSet();
		set.addLoadOption(XtextResource.OPTION_RESOLVE_ALL, Boolean.TRUE);
		URI inuri = URI.createFileURI(inpath);
		Resource uncalResource = set.getResource(inuri, true);
		
		// Two extensions are always dropped, then one more only if it is java or uncal; for
		// example Foo.java.uncal becomes Foo, which gives Foo.java, and Foo.java.uncal.xmi becomes
		// Foo.java, then Foo.
		URI baseuri = inuri.trimFileExtension().trimFileExtension();
		if (baseuri.fileExtension() != null) {
			if (baseuri.fileExtension().equals("java") || baseuri.fileExtension().equals("uncal")) {
				baseuri = baseuri.trimFileExtension();
			}
		}
		URI juri = baseuri.appendFileExtension("java");
		Resource javaResource = set.createResource(juri);
		Uncal2EMF.convert(uncalResource, javaResource, JavaPackage.eINSTANCE);
		try {
			// Throws if the conversion produced no root object, before Foo.java is written.
			final EObject root = javaResource.getContents().get(0);
			javaResource.save(null);
			// Only one extension is dropped here, so Foo.java.uncal prints to Foo.java.txt.
			PrintStream out = new PrintStream(set.getURIConverter().createOutputStream(inuri.trimFileExtension().appendFileExtension("txt")));
			JavaPrinter printer = new JavaPrinter(out, null);
			printer.print(root);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
