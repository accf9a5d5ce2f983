/* Stand-in for EMF Compare 1.x (not served). */
package org.eclipse.emf.compare.diff.service;

import org.eclipse.emf.compare.diff.metamodel.DiffModel;
import org.eclipse.emf.compare.match.metamodel.MatchModel;

public class DiffService {
	public static DiffModel doDiff(MatchModel match, boolean threeWay) {
		return null;
	}
}
