/* Stand-in for JaMoPP (not served). */
package org.emftext.language.java.impl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.emftext.language.java.JavaPackage;

public class JavaPackageImpl extends EPackageImpl implements JavaPackage {
	private static JavaPackageImpl instance;

	public static JavaPackage init() {
		if (instance == null) {
			instance = new JavaPackageImpl();
			EPackage.Registry.INSTANCE.put(instance.getNsURI(), instance);
		}
		return instance;
	}

	/**
	 * Types, modifiers, bodies and initial values are plain string or int attributes here, where
	 * JaMoPP models them as contained objects and type references.
	 */
	private JavaPackageImpl() {
		setName("java");
		setNsPrefix("java");
		setNsURI("http://www.emftext.org/java");
		EClass named = add("NamedElement", true, null, "name");
		EClass unit = add("CompilationUnit", false, named, "packageName", "imports*");
		EClass classifier = add("ConcreteClassifier", true, named, "modifiers#", "comment", "extends*", "implements*");
		add("Class", false, classifier);
		add("Interface", false, classifier);
		EClass member = add("Member", true, named, "modifiers#", "type", "comment");
		add("Field", false, member, "initialValue");
		EClass method = add("Method", false, member, "body");
		EClass parameter = add("Parameter", false, named, "type");
		contain(unit, "classifiers", classifier);
		contain(classifier, "members", member);
		contain(method, "parameters", parameter);
	}

	// An attribute ending in "*" is many-valued, one ending in "#" is an EInt, the others EString.
	private EClass add(String name, boolean isAbstract, EClass superType, String... attributes) {
		EClass c = EcoreFactory.eINSTANCE.createEClass();
		c.setName(name);
		c.setAbstract(isAbstract);
		if (superType != null) {
			c.getESuperTypes().add(superType);
		}
		for (String a : attributes) {
			EAttribute f = EcoreFactory.eINSTANCE.createEAttribute();
			f.setName(a.replaceAll("[*#]", ""));
			f.setEType(a.endsWith("#") ? EcorePackage.Literals.EINT : EcorePackage.Literals.ESTRING);
			f.setUpperBound(a.endsWith("*") ? -1 : 1);
			c.getEStructuralFeatures().add(f);
		}
		getEClassifiers().add(c);
		return c;
	}

	private static void contain(EClass owner, String name, EClass type) {
		EReference r = EcoreFactory.eINSTANCE.createEReference();
		r.setName(name);
		r.setEType(type);
		r.setUpperBound(-1);
		r.setContainment(true);
		owner.getEStructuralFeatures().add(r);
	}
}
