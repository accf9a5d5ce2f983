/* Stand-in for EMF Compare 1.x (not served). */
package org.eclipse.emf.compare.match.metamodel;

public interface MatchFactory {
	MatchFactory eINSTANCE = null;

	MatchResourceSet createMatchResourceSet();
}
