/* Stand-in for EMF Compare 1.x (not served). */
package org.eclipse.emf.compare.diff.metamodel;

public class AttributeChangeLeftTarget extends DiffElement {
}
