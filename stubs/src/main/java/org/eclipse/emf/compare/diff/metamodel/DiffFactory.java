/* Stand-in for EMF Compare 1.x (not served). */
package org.eclipse.emf.compare.diff.metamodel;

import org.eclipse.emf.compare.diff.metamodel.impl.CompareObjectImpl;

public interface DiffFactory {
	DiffFactory eINSTANCE = (DiffFactory) CompareObjectImpl.FACTORY;

	DiffResourceSet createDiffResourceSet();

	ComparisonResourceSetSnapshot createComparisonResourceSetSnapshot();
}
