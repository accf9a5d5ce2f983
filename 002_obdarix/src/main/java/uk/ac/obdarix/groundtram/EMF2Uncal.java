package uk.ac.obdarix.groundtram;

import java.io.IOException;
import java.util.Set;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * Writes a Java model as an UnCAL graph file, the inverse of Uncal2EMF.
 */
public class EMF2Uncal {

	public static void clear() {
	}

	public static void saveUncal(Resource resource, URI uri, Set<EObject> differences) throws IOException {
	}
}
