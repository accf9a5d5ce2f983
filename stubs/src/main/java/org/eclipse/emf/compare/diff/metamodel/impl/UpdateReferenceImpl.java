/* Stand-in for EMF Compare 1.x (not served). */
package org.eclipse.emf.compare.diff.metamodel.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.compare.diff.metamodel.DiffElement;
import org.eclipse.emf.compare.diff.metamodel.DifferenceKind;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class UpdateReferenceImpl extends MinimalEObjectImpl.Container implements DiffElement {
	public EList<DiffElement> getSubDiffElements() {
		return null;
	}

	public DifferenceKind getKind() {
		return DifferenceKind.CHANGE;
	}

	public EObject getLeftElement() {
		return null;
	}

	public EObject getRightElement() {
		return null;
	}
}
