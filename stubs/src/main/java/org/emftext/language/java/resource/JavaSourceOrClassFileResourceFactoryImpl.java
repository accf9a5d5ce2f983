/* Stand-in for JaMoPP (not served). */
package org.emftext.language.java.resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.emftext.language.java.JavaPackage;
import org.emftext.language.java.resource.java.mopp.JavaPrinter;

import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.nodeTypes.NodeWithJavadoc;
import com.github.javaparser.ast.nodeTypes.NodeWithModifiers;

/**
 * Only Java source is read: a class file fails to parse here, unlike JaMoPP, which loads both.
 */
public class JavaSourceOrClassFileResourceFactoryImpl implements Resource.Factory {
	public Resource createResource(URI uri) {
		return new ResourceImpl(uri) {
			protected void doLoad(InputStream in, Map<?, ?> options) {
				getContents().add(unit(StaticJavaParser.parse(in), uri.lastSegment()));
			}

			protected void doSave(OutputStream out, Map<?, ?> options) throws IOException {
				new JavaPrinter(out, this).print(getContents().get(0));
			}
		};
	}

	private static EObject unit(CompilationUnit source, String name) {
		EObject unit = make("CompilationUnit", name);
		source.getPackageDeclaration().ifPresent(p -> set(unit, "packageName", p.getNameAsString()));
		set(unit, "imports", source.getImports().stream()
				.map(i -> (i.isStatic() ? "static " : "") + i.getNameAsString() + (i.isAsterisk() ? ".*" : "")).collect(Collectors.toList()));
		List<EObject> classifiers = new ArrayList<EObject>();
		// Only top-level classes and interfaces are kept; enums, records, annotation types, nested
		// types and initializer blocks are dropped.
		for (ClassOrInterfaceDeclaration d : source.findAll(ClassOrInterfaceDeclaration.class, d -> d.isTopLevelType())) {
			EObject classifier = declared(d.isInterface() ? "Interface" : "Class", d.getNameAsString(), d);
			set(classifier, "extends", names(d.getExtendedTypes()));
			set(classifier, "implements", names(d.getImplementedTypes()));
			List<EObject> members = new ArrayList<EObject>();
			for (BodyDeclaration<?> b : d.getMembers()) {
				if (b instanceof FieldDeclaration f) {
					for (VariableDeclarator v : f.getVariables()) {
						EObject o = declared("Field", v.getNameAsString(), f);
						set(o, "type", v.getTypeAsString());
						v.getInitializer().ifPresent(e -> set(o, "initialValue", e.toString()));
						members.add(o);
					}
				} else if (b instanceof CallableDeclaration<?> c) {
					EObject m = declared("Method", c.getNameAsString(), c);
					if (c instanceof MethodDeclaration method) {
						set(m, "type", method.getTypeAsString());
						method.getBody().ifPresent(s -> set(m, "body", s.toString()));
					} else {
						set(m, "body", ((ConstructorDeclaration) c).getBody().toString());
					}
					set(m, "parameters", c.getParameters().stream().map(p -> {
						EObject o = make("Parameter", p.getNameAsString());
						set(o, "type", p.getTypeAsString() + (p.isVarArgs() ? "..." : ""));
						return o;
					}).collect(Collectors.toList()));
					members.add(m);
				}
			}
			set(classifier, "members", members);
			classifiers.add(classifier);
		}
		set(unit, "classifiers", classifiers);
		return unit;
	}

	private static <N extends NodeWithModifiers<?> & NodeWithJavadoc<?>> EObject declared(String type, String name, N d) {
		EObject o = make(type, name);
		List<String> words = d.getModifiers().stream().map(m -> m.getKeyword().asString()).collect(Collectors.toList());
		int modifiers = 0;
		// Modifiers become one int of java.lang.reflect.Modifier bits, each set when its keyword
		// is present, where JaMoPP keeps modifier objects; public static gives 1 | 8 = 9.
		for (int bit = 1; bit <= Modifier.STRICT; bit <<= 1) {
			modifiers |= words.contains(Modifier.toString(bit)) ? bit : 0;
		}
		set(o, "modifiers", modifiers);
		d.getJavadocComment().ifPresent(c -> set(o, "comment", c.getContent()));
		return o;
	}

	private static List<String> names(NodeList<?> types) {
		return types.stream().map(Object::toString).collect(Collectors.toList());
	}

	private static EObject make(String type, String name) {
		EObject o = JavaPackage.eINSTANCE.getEFactoryInstance().create((EClass) JavaPackage.eINSTANCE.getEClassifier(type));
		set(o, "name", name);
		return o;
	}

	private static void set(EObject o, String feature, Object value) {
		o.eSet(o.eClass().getEStructuralFeature(feature), value);
	}
}
