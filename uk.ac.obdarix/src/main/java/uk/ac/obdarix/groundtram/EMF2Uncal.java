package uk.ac.obdarix.groundtram;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.xtext.util.Strings;

import linkit.SyncAction;

/**
 * Writes a model as an UnCAL graph file, the inverse of Uncal2EMF. Each object is a node named "&"
 * plus a number, unique until clear(); SyncAction.diff_names keeps the name each object got.
 */
public class EMF2Uncal {

	private static int count = 0;

	public static void clear() {
		count = 0;
		SyncAction.diff_names.clear();
	}

	/**
	 * The resource's first root is the root diagram, and every object it contains is one of its
	 * nodes. Objects in differences are marked with the field "diff = true", which names no feature.
	 */
	public static void saveUncal(Resource resource, URI uri, Set<EObject> differences) throws IOException {
		EObject root = resource.getContents().get(0);
		StringBuilder sb = new StringBuilder("root ");
		node(sb, root, differences);
		sb.append(" (\n");
		for (Iterator<EObject> i = root.eAllContents(); i.hasNext();) {
			node(sb, i.next(), differences);
			sb.append("\n");
		}
		sb.append(")\n");
		OutputStream out = URIConverter.INSTANCE.createOutputStream(uri);
		out.write(sb.toString().getBytes("UTF-8"));
		out.close();
	}

	private static void node(StringBuilder sb, EObject object, Set<EObject> differences) {
		sb.append(name(object) + " : " + object.eClass().getName() + "Impl {");
		String separator = " ";
		for (EStructuralFeature feature : object.eClass().getEAllStructuralFeatures()) {
			// an unset single reference is written as null, other unset features not at all
			boolean single = feature instanceof EReference && !feature.isMany();
			if (feature.isDerived() || feature.isTransient() || !single && !object.eIsSet(feature)) {
				continue;
			}
			Object value = object.eGet(feature);
			sb.append(separator + feature.getName() + " = " + (feature.isMany() ? list((List<?>) value, 0) : value(value)));
			separator = ", ";
		}
		if (differences.contains(object)) {
			sb.append(separator + "diff = true");
		}
		sb.append(" }");
	}

	/** A many-valued feature as an hd/tl chain. */
	private static String list(List<?> values, int from) {
		String head = "{ hd = " + value(values.get(from));
		return head + (from + 1 < values.size() ? ", tl = " + list(values, from + 1) : "") + " }";
	}

	private static String value(Object value) {
		if (value == null) {
			return "null";
		}
		if (value instanceof EObject) {
			return name((EObject) value);
		}
		return "\"" + Strings.convertToJavaString(value.toString()) + "\"";
	}

	private static String name(EObject object) {
		String name = SyncAction.diff_names.get(object);
		if (name == null) {
			name = "&" + ++count;
			SyncAction.diff_names.put(object, name);
		}
		return name;
	}
}
