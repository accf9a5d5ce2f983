/* Stand-in for EMF Compare 1.x (not served). */
package org.eclipse.emf.compare.match.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.compare.match.metamodel.MatchModel;
import org.eclipse.emf.ecore.*;

import static org.eclipse.emf.compare.diff.metamodel.impl.CompareObjectImpl.*;

@SuppressWarnings("unchecked")
public class MatchService {
	public static MatchModel doMatch(EObject leftRoot, EObject rightRoot, Map<String, Object> options) throws InterruptedException {
		MatchModel m = (MatchModel) create("MatchModel");
		match(m, List.of(leftRoot), List.of(rightRoot));
		return m;
	}

	// each left element takes the first free right one of the same key, recursively within the same containment
	static void match(MatchModel m, List<?> lefts, List<?> rights) {
		List<EObject> free = new ArrayList<>((List<EObject>) rights), matched = get(m, "matchedElements"), unmatched = get(m, "unmatchedElements");
		for (Object o : lefts) {
			List<Object> k = key((EObject) o);
			EObject l = (EObject) o, r = free.stream().filter(x -> key(x).equals(k)).findFirst().orElse(null);
			if (r == null) {
				unmatched.add(create("UnmatchElement", "element", l, "left", true));
				continue;
			}
			free.remove(r);
			matched.add(create("Match2Elements", "leftElement", l, "rightElement", r));
			for (EReference f : l.eClass().getEAllContainments())
				match(m, values(l, f), values(r, f));
		}
		for (EObject r : free)
			unmatched.add(create("UnmatchElement", "element", r));
	}

	// the metaclass and the name, or without a name all compared attribute values
	static List<Object> key(EObject o) {
		EStructuralFeature n = o.eClass().getEStructuralFeature("name");
		List<Object> k = new ArrayList<>(List.of(o.eClass()));
		for (EAttribute a : o.eClass().getEAllAttributes())
			if (n == null ? compared(a) : a == n) k.add(o.eGet(a));
		return k;
	}
}
