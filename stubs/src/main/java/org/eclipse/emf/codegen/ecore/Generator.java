/* Stand-in for the changed EMF generator the project ran on (the served EMF lacks these forms). */
package org.eclipse.emf.codegen.ecore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.codegen.ecore.generator.AbstractGeneratorAdapter;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;

import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;

public class Generator {
	private static final String DOC = "\n\t/**\n\t * @generated\n\t */\n";

	public Object run(String[] arguments, IProgressMonitor monitor) throws IOException {
		File genmodel = new File(arguments[arguments.length - 1]);
		String text = Files.readString(genmodel.toPath()), dir = text.replaceAll("(?s).*modelDirectory=\"([^\"]*)\".*", "$1");
		ResourceSetImpl rs = new ResourceSetImpl();
		rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put("ecore", new EcoreResourceFactoryImpl());
		String[] hrefs = text.split("ecorePackage=\"");
		for (int h = 1; h < hrefs.length; h++) {
			EPackage p = (EPackage) rs.getEObject(URI.createURI(hrefs[h].substring(0, hrefs[h].indexOf('"'))).resolve(URI.createFileURI(genmodel.getAbsolutePath())), true);
			for (EClassifier c : p.getEClassifiers()) {
				generate(new File(location(dir), p.getName().replace('.', '/')), p.getName(), (EClass) c);
			}
		}
		return null;
	}

	public static File location(String workspacePath) {
		IPath p = new Path(workspacePath);
		return ResourcesPlugin.getWorkspace().getRoot().getProject(p.segment(0)).getLocation().append(p.removeFirstSegments(1)).toFile();
	}

	private void generate(File dir, String pk, EClass c) throws IOException {
		String n = c.getName(), own = "", all = "";
		StringBuilder i = new StringBuilder(), f = new StringBuilder(), a = new StringBuilder();
		TreeSet<String> imports = new TreeSet<String>();
		imports.add(pk + "." + n);
		for (EStructuralFeature s : c.getEStructuralFeatures()) {
			String v = s.getName(), N = v.substring(0, 1).toUpperCase() + v.substring(1), t = s.getEType().getName(), e = t;
			if (s.getEType() instanceof EClass) {
				imports.add(s.getEType().getEPackage().getName() + "." + t);
			} else {
				e = t = s.getEType().getInstanceClass().getSimpleName();
			}
			if (s.isMany()) {
				imports.add("org.eclipse.emf.common.util.EList");
				e = "EList<" + t + ">";
			}
			i.append("\n\t/**\n\t * @model\n\t * @generated\n\t */\n\t" + e + " get" + N + "();\n");
			f.append(DOC + "\tprotected " + e + " " + v + ";\n");
			a.append(DOC + "\tpublic " + e + " get" + N + "() {\n\t\treturn " + v + ";\n\t}\n");
			if (!s.isMany()) {
				i.append(DOC + "\tvoid set" + N + "(" + e + " value);\n");
				a.append(DOC + "\tpublic void set" + N + "(" + e + " new" + N + ") {\n\t\t" + v + " = new" + N + ";\n\t}\n");
			}
		}
		for (String x : imports) {
			all += "import " + x + ";\n";
			own += x.startsWith(pk + ".") ? "" : "import " + x + ";\n";
		}
		write(new File(dir, n + ".java"), "package " + pk + ";\n\n" + own + "\n/**\n * @model\n * @generated\n */\npublic interface " + n + " {" + i + "}\n");
		write(new File(dir, "impl/" + n + "Impl.java"), "package " + pk + ".impl;\n\n" + all + "\n/**\n * @generated\n */\npublic class " + n + "Impl implements " + n + " {" + f + a + "}\n");
	}

	private void write(File file, String code) throws IOException {
		URI uri = URI.createFileURI(file.getAbsolutePath());
		if (file.exists()) {
			String user = Files.readString(file.toPath());
			AbstractGeneratorAdapter.userCodes.put(uri, user);
			AbstractGeneratorAdapter.templateCodes.put(uri, code);
			AbstractGeneratorAdapter.mergedCodes.put(uri, code = merge(user, code));
		}
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), code);
	}

	// @generated members take the template's form or go; the user's other members stay; new template members are added.
	private static String merge(String user, String template) {
		CompilationUnit u = StaticJavaParser.parse(user), t = StaticJavaParser.parse(template);
		t.getImports().forEach(x -> u.addImport(x.clone()));
		Map<String, BodyDeclaration<?>> um = members(u), tm = members(t);
		tm.forEach((k, m) -> {
			if (!um.containsKey(k)) {
				u.getType(0).addMember(m.clone());
			} else if (generated(um.get(k))) {
				um.get(k).replace(m.clone());
			}
		});
		um.forEach((k, m) -> {
			if (generated(m) && !tm.containsKey(k)) {
				m.remove();
			}
		});
		return u.toString();
	}

	private static Map<String, BodyDeclaration<?>> members(CompilationUnit u) {
		Map<String, BodyDeclaration<?>> result = new LinkedHashMap<String, BodyDeclaration<?>>();
		for (BodyDeclaration<?> m : u.getType(0).getMembers()) {
			result.put(m instanceof CallableDeclaration ? ((CallableDeclaration<?>) m).getSignature().asString()
					: m instanceof FieldDeclaration ? ((FieldDeclaration) m).getVariable(0).getNameAsString() : m.toString(), m);
		}
		return result;
	}

	private static boolean generated(BodyDeclaration<?> m) {
		return m.getComment().map(c -> c.getContent().matches("(?s).*@generated(?!\\s+NOT).*")).orElse(false);
	}
}
