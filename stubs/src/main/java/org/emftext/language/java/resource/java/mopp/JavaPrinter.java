/* Stand-in for JaMoPP (not served). */
package org.emftext.language.java.resource.java.mopp;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * Writes a compilation unit as Java text by reading its features by name, recursing into
 * classifiers and members with one more tab per level; the Resource argument is ignored, whereas
 * JaMoPP's printer is generated from its Java syntax definition.
 */
public class JavaPrinter {
	private final PrintStream out;

	public JavaPrinter(OutputStream outputStream, Resource resource) {
		out = new PrintStream(outputStream);
	}

	public void print(EObject element) {
		print(element, "");
		out.flush();
	}

	private void print(EObject o, String indent) {
		String kind = o.eClass().getName();
		if (kind.equals("CompilationUnit")) {
			if (get(o, "packageName") != null) {
				out.println("package " + get(o, "packageName") + ";");
			}
			if (!list(o, "imports").isEmpty()) {
				out.println();
			}
			for (Object i : list(o, "imports")) {
				out.println("import " + i + ";");
			}
			for (Object c : list(o, "classifiers")) {
				out.println();
				print((EObject) c, "");
			}
			return;
		}
		if (get(o, "comment") != null) {
			out.println(indent + "/**" + get(o, "comment") + "*/");
		}
		String modifiers = Modifier.toString((Integer) get(o, "modifiers"));
		String head = words(modifiers, (String) get(o, "type"), (String) get(o, "name"));
		if (kind.equals("Field")) {
			out.println(indent + head + (get(o, "initialValue") == null ? "" : " = " + get(o, "initialValue")) + ";");
		} else if (kind.equals("Method")) {
			String parameters = list(o, "parameters").stream().map(p -> words((String) get((EObject) p, "type"), (String) get((EObject) p, "name")))
					.collect(Collectors.joining(", "));
			Object body = get(o, "body");
			out.println(indent + head + "(" + parameters + ")" + (body == null ? ";" : " " + body.toString().replace("\n", "\n" + indent)));
		} else {
			out.println(indent + words(modifiers, kind.toLowerCase(), (String) get(o, "name"),
					extend("extends", o), extend("implements", o)) + " {");
			for (Object m : list(o, "members")) {
				print((EObject) m, indent + "\t");
			}
			out.println(indent + "}");
		}
	}

	private static String extend(String keyword, EObject o) {
		return list(o, keyword).isEmpty() ? null : keyword + " " + list(o, keyword).stream().map(Object::toString).collect(Collectors.joining(", "));
	}

	private static String words(String... words) {
		return Stream.of(words).filter(w -> w != null && !w.isEmpty()).collect(Collectors.joining(" "));
	}

	private static List<?> list(EObject o, String feature) {
		return (List<?>) get(o, feature);
	}

	private static Object get(EObject o, String feature) {
		EStructuralFeature f = o.eClass().getEStructuralFeature(feature);
		return f == null ? null : o.eGet(f);
	}
}
