/* Stand-in for the changed EMF generator the project ran on (the served EMF lacks these forms). */
package org.eclipse.emf.codegen.ecore;

import org.eclipse.core.runtime.IProgressMonitor;

public class Generator {
	public Object run(String[] arguments, IProgressMonitor monitor) {
		return null;
	}
}
