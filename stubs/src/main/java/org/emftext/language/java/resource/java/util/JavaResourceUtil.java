/* Stand-in for JaMoPP (not served). */
package org.emftext.language.java.resource.java.util;

import org.eclipse.emf.ecore.resource.Resource;

public class JavaResourceUtil {
	public static boolean resolveAll(Resource resource) {
		return false;
	}
}
