/* Stand-in for JaMoPP (not served). */
package org.emftext.language.java;

import org.eclipse.emf.ecore.EPackage;
import org.emftext.language.java.impl.JavaPackageImpl;

public interface JavaPackage extends EPackage {
	JavaPackage eINSTANCE = JavaPackageImpl.init();
}
