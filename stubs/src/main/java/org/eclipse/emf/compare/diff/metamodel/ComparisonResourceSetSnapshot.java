/* Stand-in for EMF Compare 1.x (not served). */
package org.eclipse.emf.compare.diff.metamodel;

import org.eclipse.emf.compare.match.metamodel.MatchResourceSet;

public interface ComparisonResourceSetSnapshot extends ComparisonSnapshot {
	void setDiffResourceSet(DiffResourceSet value);

	void setMatchResourceSet(MatchResourceSet value);
}
