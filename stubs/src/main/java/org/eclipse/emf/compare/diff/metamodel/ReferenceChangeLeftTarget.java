/* Stand-in for EMF Compare 1.x (not served). */
package org.eclipse.emf.compare.diff.metamodel;

import org.eclipse.emf.ecore.EObject;

public interface ReferenceChangeLeftTarget extends DiffElement {
	EObject getLeftElement();

	EObject getRightElement();
}
