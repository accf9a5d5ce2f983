/* Stand-in for EMF Compare 1.x (not served): the match/diff EPackage, its factory and base class. */
package org.eclipse.emf.compare.diff.metamodel.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.compare.diff.metamodel.*;
import org.eclipse.emf.compare.match.metamodel.*;
import org.eclipse.emf.ecore.*;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

/**
 * Every match and diff type is a dynamic EClass in one package built when this class loads, each a
 * subtype of an abstract CompareObject that holds every feature, and all getters sit on this base
 * class, so any of these objects answers any getter; in EMF Compare each type is a generated
 * interface with only its own features.
 */
@SuppressWarnings("unchecked")
public class CompareObjectImpl extends DynamicEObjectImpl {
	static final EPackage P = EcoreFactory.eINSTANCE.createEPackage();
	static final Map<EClass, Supplier<CompareObjectImpl>> NEW = new HashMap<>();
	public static final EFactory FACTORY = new Factory();
	static {
		P.setNsPrefix("compare");
		P.setNsURI("urn:emf-compare-standin");
		P.setEFactoryInstance(FACTORY);
		// a base EClass holds every feature; each Java class gets an EClass of its name
		EClass base = c("CompareObject", null);
		base.setAbstract(true);
		f(base, base, "*matchModels", "*matchedElements", "*unmatchedElements", "*diffModels", "*ownedElements", "*subDiffElements", "+diffResourceSet", "+matchResourceSet");
		f(base, EcorePackage.Literals.EOBJECT, "element", "leftElement", "rightElement", "leftParent", "rightParent");
		f(base, EcorePackage.Literals.EBOOLEAN, "left");
		for (Supplier<CompareObjectImpl> s : List.<Supplier<CompareObjectImpl>>of(MatchModel::new, Match2Elements::new, UnmatchElement::new, MatchResourceSet::new,
			DiffModel::new, DiffResourceSet::new, ComparisonResourceSetSnapshot::new, DiffGroup::new, ModelElementChangeLeftTarget::new,
			ModelElementChangeRightTarget::new, AttributeChangeLeftTarget::new, AttributeChangeRightTarget::new, UpdateAttribute::new,
			ReferenceChangeLeftTarget::new, ReferenceChangeRightTarget::new, UpdateReferenceImpl::new))
			c(s.get().getClass().getSimpleName().replace("Impl", ""), s).getESuperTypes().add(base);
		EPackage.Registry.INSTANCE.put(P.getNsURI(), P);
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("emfdiff", new XMIResourceFactoryImpl());
	}

	static EClass c(String name, Supplier<CompareObjectImpl> s) {
		EClass c = EcoreFactory.eINSTANCE.createEClass();
		c.setName(name);
		P.getEClassifiers().add(c);
		NEW.put(c, s);
		return c;
	}

	// "*x" is a containment list, "+x" a single containment, "x" a single reference or attribute
	static void f(EClass c, EClassifier t, String... names) {
		for (String n : names) {
			EStructuralFeature f = t instanceof EClass ? EcoreFactory.eINSTANCE.createEReference() : EcoreFactory.eINSTANCE.createEAttribute();
			if (!Character.isLetter(n.charAt(0))) ((EReference) f).setContainment(true);
			f.setUpperBound(n.startsWith("*") ? -1 : 1);
			f.setName(n.replaceAll("\\W", ""));
			f.setEType(t);
			c.getEStructuralFeatures().add(f);
		}
	}

	public static EObject create(String eClass, Object... featureValues) {
		EObject o = FACTORY.create((EClass) P.getEClassifier(eClass));
		for (int i = 0; i < featureValues.length; i += 2) o.eSet(o.eClass().getEStructuralFeature((String) featureValues[i]), featureValues[i + 1]);
		return o;
	}

	public static <T> T get(EObject o, String feature) {
		return (T) o.eGet(o.eClass().getEStructuralFeature(feature));
	}

	// the values of a feature as a list, proxies left unresolved
	public static List<?> values(EObject o, EStructuralFeature f) {
		Object v = o.eGet(f, false);
		return f.isMany() ? (List<?>) v : v == null ? Collections.emptyList() : Collections.singletonList(v);
	}

	// what matching and diffing compare besides the containment tree
	public static boolean compared(EStructuralFeature f) {
		return !f.isDerived() && !f.isTransient() && !(f instanceof EReference && ((EReference) f).isContainment());
	}

	public EList<MatchModel> getMatchModels() {
		return get(this, "matchModels");
	}

	public EList<UnmatchElement> getUnmatchedElements() {
		return get(this, "unmatchedElements");
	}

	public EObject getElement() {
		return get(this, "element");
	}

	public EList<DiffModel> getDiffModels() {
		return get(this, "diffModels");
	}

	public EList<DiffElement> getOwnedElements() {
		return get(this, "ownedElements");
	}

	public EList<DiffElement> getDifferences() {
		EList<DiffElement> r = new BasicEList<>();
		eAllContents().forEachRemaining(d -> {
			if (!(d instanceof DiffGroup)) r.add((DiffElement) d);
		});
		return r;
	}

	public void setDiffResourceSet(DiffResourceSet value) {
		eSet(eClass().getEStructuralFeature("diffResourceSet"), value);
	}

	public void setMatchResourceSet(MatchResourceSet value) {
		eSet(eClass().getEStructuralFeature("matchResourceSet"), value);
	}

	public EList<DiffElement> getSubDiffElements() {
		return get(this, "subDiffElements");
	}

	// a left target holds what only the left side has, a right target what only the right side has
	public DifferenceKind getKind() {
		// The kind comes only from the EClass name suffix, so MOVE is never returned here, though
		// EMF Compare reports moved elements with it.
		String n = eClass().getName();
		return n.endsWith("LeftTarget") ? DifferenceKind.ADDITION : n.endsWith("RightTarget") ? DifferenceKind.DELETION : DifferenceKind.CHANGE;
	}

	public EObject getLeftElement() {
		return get(this, "leftElement");
	}

	public EObject getRightElement() {
		return get(this, "rightElement");
	}

	public EObject getLeftParent() {
		return get(this, "leftParent");
	}

	public EObject getRightParent() {
		return get(this, "rightParent");
	}

	static class Factory extends EFactoryImpl implements DiffFactory, MatchFactory {
		public EObject create(EClass c) {
			CompareObjectImpl o = NEW.get(c).get();
			o.eSetClass(c);
			return o;
		}

		public DiffResourceSet createDiffResourceSet() {
			return (DiffResourceSet) CompareObjectImpl.create("DiffResourceSet");
		}

		public ComparisonResourceSetSnapshot createComparisonResourceSetSnapshot() {
			return (ComparisonResourceSetSnapshot) CompareObjectImpl.create("ComparisonResourceSetSnapshot");
		}

		public MatchResourceSet createMatchResourceSet() {
			return (MatchResourceSet) CompareObjectImpl.create("MatchResourceSet");
		}
	}

	static class Match2Elements extends CompareObjectImpl {
	}

	// a changed single value, read as a change from the left value to the right one
	static class UpdateAttribute extends AttributeChangeLeftTarget {
	}
}
