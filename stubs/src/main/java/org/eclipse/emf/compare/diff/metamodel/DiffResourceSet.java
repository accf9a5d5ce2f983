/* Stand-in for EMF Compare 1.x (not served). */
package org.eclipse.emf.compare.diff.metamodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface DiffResourceSet extends EObject {
	EList<DiffModel> getDiffModels();
}
