/* Stand-in for EMF Compare 1.x (not served). */
package org.eclipse.emf.compare.util;

import java.io.IOException;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;

public class ModelUtils {
	public static EObject load(URI modelURI, ResourceSet resourceSet) throws IOException {
		return null;
	}
}
