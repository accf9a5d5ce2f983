/* Stand-in for EMF Compare 1.x (not served). */
package org.eclipse.emf.compare.diff.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.compare.diff.metamodel.DiffElement;
import org.eclipse.emf.compare.diff.metamodel.DiffModel;
import org.eclipse.emf.compare.match.metamodel.*;
import org.eclipse.emf.ecore.*;
import org.eclipse.emf.ecore.util.EcoreUtil;

import static org.eclipse.emf.compare.diff.metamodel.impl.CompareObjectImpl.*;

public class DiffService {
	// one DiffGroup holding the unmatched elements, then the differing features of each matched pair
	public static DiffModel doDiff(MatchModel match, boolean threeWay) {
		// threeWay is ignored and no ancestor is compared; every difference lands in one flat
		// DiffGroup, where EMF Compare nests groups along the containment tree.
		Map<EObject, EObject> other = new HashMap<>();
		List<EObject> pairs = get(match, "matchedElements");
		for (EObject p : pairs) {
			other.put(get(p, "leftElement"), get(p, "rightElement"));
			other.put(get(p, "rightElement"), get(p, "leftElement"));
		}
		DiffModel d = (DiffModel) create("DiffModel");
		DiffElement g = (DiffElement) create("DiffGroup");
		d.getOwnedElements().add(g);
		List<EObject> out = get(g, "subDiffElements");
		for (UnmatchElement u : match.getUnmatchedElements()) {
			boolean left = get(u, "left");
			EObject e = u.getElement(), p = other.get(e.eContainer());
			out.add(left ? create("ModelElementChangeLeftTarget", "leftElement", e, "rightParent", p)
				: create("ModelElementChangeRightTarget", "rightElement", e, "leftParent", p));
		}
		for (EObject p : pairs) {
			EObject l = get(p, "leftElement"), r = get(p, "rightElement");
			for (EStructuralFeature f : l.eClass().getEAllStructuralFeatures()) {
				if (!compared(f)) continue;
				List<Object> a = keys(values(l, f), other, true), b = keys(values(r, f), other, false);
				String s = f instanceof EAttribute ? "Attribute" : "Reference";
				if (a.equals(b)) continue;
				if (!f.isMany()) out.add(create("Update" + s, "leftElement", l, "rightElement", r));
				if (f.isMany() && !b.containsAll(a)) out.add(create(s + "ChangeLeftTarget", "leftElement", l, "rightElement", r));
				if (f.isMany() && !a.containsAll(b)) out.add(create(s + "ChangeRightTarget", "leftElement", l, "rightElement", r));
			}
		}
		return d;
	}

	// a matched element stands for its right side, other objects for their URI
	static List<Object> keys(List<?> values, Map<EObject, EObject> other, boolean left) {
		List<Object> k = new ArrayList<>();
		for (Object v : values)
			k.add(other.containsKey(v) ? left ? other.get(v) : v : v instanceof EObject ? EcoreUtil.getURI((EObject) v) : v);
		return k;
	}
}
