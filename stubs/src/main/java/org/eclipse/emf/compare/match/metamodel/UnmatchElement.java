/* Stand-in for EMF Compare 1.x (not served). */
package org.eclipse.emf.compare.match.metamodel;

import org.eclipse.emf.ecore.EObject;

public interface UnmatchElement extends EObject {
	EObject getElement();
}
