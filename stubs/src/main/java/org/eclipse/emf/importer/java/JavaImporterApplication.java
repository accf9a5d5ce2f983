/* Stand-in for EMF's Java importer (not served). */
package org.eclipse.emf.importer.java;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.codegen.ecore.Generator;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;

import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;

public class JavaImporterApplication {
	public Object run(Monitor monitor, Object... arguments) throws Exception {
		String path = (String) arguments[0], project = path.substring(0, path.indexOf('/', 1));
		File genmodel = Generator.location(path), ecore = new File(genmodel.getParentFile(), genmodel.getName().replace(".genmodel", ".ecore"));
		Map<String, EPackage> packages = new LinkedHashMap<String, EPackage>();
		Map<ClassOrInterfaceDeclaration, EClass> classes = new LinkedHashMap<ClassOrInterfaceDeclaration, EClass>();
		Map<String, EClass> names = new LinkedHashMap<String, EClass>();
		for (Object file : Files.walk(Generator.location(project + "/src").toPath()).filter(f -> f.toString().endsWith(".java")).sorted().toArray()) {
			CompilationUnit u = StaticJavaParser.parse((java.nio.file.Path) file);
			for (ClassOrInterfaceDeclaration d : u.findAll(ClassOrInterfaceDeclaration.class, x -> x.isInterface() && model(x))) {
				String k = u.getPackageDeclaration().get().getNameAsString();
				EPackage p = packages.computeIfAbsent(k, x -> EcoreFactory.eINSTANCE.createEPackage());
				p.setName(k);
				p.setNsPrefix(k);
				p.setNsURI("http:///" + k + ".ecore");
				EClass c = EcoreFactory.eINSTANCE.createEClass();
				c.setName(d.getNameAsString());
				p.getEClassifiers().add(c);
				classes.put(d, c);
				names.put(c.getName(), c);
			}
		}
		classes.forEach((d, c) -> {
			for (MethodDeclaration m : d.getMethods()) {
				String t = m.getType().asString().replaceAll("^EList<(.*)>$", "$1"), n = m.getNameAsString().replaceFirst("^(get|is)", "");
				EClassifier type = names.containsKey(t) ? names.get(t) : EcorePackage.eINSTANCE.getEClassifier("E" + t.substring(0, 1).toUpperCase() + t.substring(1));
				// Any comment containing @model counts, and its attributes such as containment or
				// type are not read, so each reference is non-containment and its type comes only
				// from the return type; the EMF Java importer reads those attributes.
				if (model(m) && !n.equals(m.getNameAsString()) && m.getParameters().isEmpty() && type != null) {
					EStructuralFeature f = type instanceof EClass ? EcoreFactory.eINSTANCE.createEReference() : EcoreFactory.eINSTANCE.createEAttribute();
					f.setName(n.substring(0, 1).toLowerCase() + n.substring(1));
					f.setEType(type);
					f.setUpperBound(t.equals(m.getType().asString()) ? 1 : -1);
					c.getEStructuralFeatures().add(f);
				}
			}
		});
		Resource r = new EcoreResourceFactoryImpl().createResource(URI.createFileURI(ecore.getAbsolutePath()));
		r.getContents().addAll(packages.values());
		r.save(null);
		// This genmodel holds only the model directory, foreign model and package links.
		String g = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<genmodel:GenModel xmlns:genmodel=\"http://www.eclipse.org/emf/2002/GenModel\" modelDirectory=\""
				+ project + "/src\" foreignModel=\"@model\">\n";
		for (EPackage p : packages.values()) {
			g += "  <genPackages ecorePackage=\"" + ecore.getName() + "#" + r.getURIFragment(p) + "\"/>\n";
		}
		Files.writeString(genmodel.toPath(), g + "</genmodel:GenModel>\n");
		return null;
	}

	private static boolean model(Node n) {
		return n.getComment().map(c -> c.getContent().contains("@model")).orElse(false);
	}

	public void stop() {
	}
}
