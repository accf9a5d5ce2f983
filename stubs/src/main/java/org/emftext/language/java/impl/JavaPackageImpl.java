/* Stand-in for JaMoPP (not served). */
package org.emftext.language.java.impl;

import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.emftext.language.java.JavaPackage;

public class JavaPackageImpl extends EPackageImpl implements JavaPackage {
	public static JavaPackage init() {
		return null;
	}
}
