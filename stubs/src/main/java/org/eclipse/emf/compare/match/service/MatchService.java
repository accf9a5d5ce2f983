/* Stand-in for EMF Compare 1.x (not served). */
package org.eclipse.emf.compare.match.service;

import java.util.Map;

import org.eclipse.emf.compare.match.metamodel.MatchModel;
import org.eclipse.emf.ecore.EObject;

public class MatchService {
	public static MatchModel doMatch(EObject leftRoot, EObject rightRoot, Map<String, Object> options) throws InterruptedException {
		return null;
	}
}
