/* Stand-in for JaMoPP (not served). */
package org.emftext.language.java.resource.java.util;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Resolves every proxy, then reports whether none remain.
 */
public class JavaResourceUtil {
	public static boolean resolveAll(Resource resource) {
		EcoreUtil.resolveAll(resource);
		return EcoreUtil.UnresolvedProxyCrossReferencer.find(resource).isEmpty();
	}
}
