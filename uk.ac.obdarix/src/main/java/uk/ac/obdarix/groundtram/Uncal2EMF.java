package uk.ac.obdarix.groundtram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xtext.ui.editor.XtextEditor;
import org.emftext.language.java.JavaPackage;
import org.emftext.language.java.impl.JavaPackageImpl;

import uk.ac.obdarix.uncal.uncal.CompositeField;
import uk.ac.obdarix.uncal.uncal.CompositeObject;
import uk.ac.obdarix.uncal.uncal.Field;
import uk.ac.obdarix.uncal.uncal.Node;
import uk.ac.obdarix.uncal.uncal.RootDiagram;
import uk.ac.obdarix.uncal.uncal.SimpleField;

/**
 * Converts a parsed UnCAL model into EMF objects of the Java metamodel. All state is static and
 * shared, so conversions must not run at the same time.
 */
public class Uncal2EMF extends XtextEditor {
	
	/**
	 * Name of the root diagram. It must be set before new_value creates the object of that name,
	 * since only that object goes into the output resource.
	 */
	protected static String ROOT;
	
	/**
	 * Maps each node name to the object made for it. convert clears it, so names from an
	 * earlier conversion do not resolve to their old objects. Names must not be null, because a
	 * TreeMap lookup on null throws.
	 */
	public static TreeMap<String, EObject> table = new TreeMap<String, EObject> ();
	
	/**
	 * Reverse of table: each created object mapped back to its node name.
	 */
	public static Map<EObject, String> inv_table = new HashMap<EObject, String> ();
	
	static Resource resource = null;
	
	/**
	 * Two passes let a field name a node that appears later in the tree. The first pass creates
	 * every named object. The second sets features, and its name lookups then find existing
	 * objects.
	 */
	public static void convert(final Resource tree, final Resource output, final EPackage CorePackage) {
		resource = output;
		table.clear();
		inv_table.clear();
		
		final JavaPackage core = JavaPackage.eINSTANCE;
		JavaPackageImpl.init();
		
		ArrayList<EClassifier> allClasses = new ArrayList<EClassifier> ();
		// Classifiers of the package and all its subpackages, in one flat list. find_class takes
		// the first match, so this order decides ties between equal names.
		obtain_classes(core, allClasses);
		
		final TreeIterator<EObject> root = tree.getAllContents();
		EObject node;

		// Code Generation
		// Scan the model 1st time to create all objects.
		while (root.hasNext()) {
			node = root.next();

			if (node instanceof RootDiagram) {
				RootDiagram diagram = (RootDiagram) node;

				// Only names starting with "&" replace ROOT. If several diagrams have one, the
				// last one seen wins.
				if (diagram.getName().startsWith("&")) {
					ROOT = diagram.getName();
				}

				// The table maps each node name to its object
				preprocess_node(allClasses, table, diagram);
			}
		}

		// A fresh iterator, because the first one is exhausted.
		final TreeIterator<EObject> rootagain = tree.getAllContents();
		// Code Generation
		// Scan the model 2nd time to instantiate object relations.
		while (rootagain.hasNext()) {
			node = rootagain.next();

			if (node instanceof RootDiagram) {
				RootDiagram diagram = (RootDiagram) node;

				if (diagram.getName().startsWith("&")) {
					ROOT = diagram.getName();
				}

				process_node(allClasses, table, diagram);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private static void obtain_classes(EPackage ePackage, ArrayList<EClassifier> allClasses) {
		allClasses.addAll(ePackage.getEClassifiers());

		Iterator<EPackage> subpackages = ePackage.getESubpackages().iterator();
		while (subpackages.hasNext()) {
			EPackage next = subpackages.next();
			obtain_classes(next, allClasses);
		}

	}
	
	@SuppressWarnings("unchecked")
	private static void preprocess_node(ArrayList<EClassifier> allclasses, TreeMap<String, EObject> table, Node node) {
		String name = node.getName();
		// A node whose type maps to no concrete class gets no object, and it is skipped again in
		// the second pass.
		new_value(table, name, find_class(allclasses, node.getType()));

		// Recurse through the model tree
		if (node instanceof RootDiagram) {
			for (Node n : ((RootDiagram) node).getObjects()) {
				preprocess_node(allclasses, table, n);
			}
		}
	}
	
	private static void process_node(ArrayList<EClassifier> allclasses, TreeMap<String, EObject> table, Node node) {
		// Obtain the table index
		String name = node.getName();
		// In this pass new_value normally returns the object made in the first pass. It is null
		// only for unknown or abstract types, and then the fields are ignored.
		EClassifier current = find_class(allclasses, node.getType());

		// Find the target object in the table
		EObject object = new_value(table, name, current);

		// Set the features for the object
		if (object != null) {

			// For each value in the model tree
			for (Field field : node.getComposite().getFields()) {
				String feature_name = field.getName();
				EClass c;

				// For each class in the metamodel
				for (EClassifier classifier : allclasses) {
					// Matches the object's exact class. getEAllStructuralFeatures still includes
					// inherited features.
					if (classifier instanceof EClass && classifier ==  object.eClass()) {
						c = (EClass) classifier;

						// For each feature in the class
						for (EStructuralFeature feature : c.getEAllStructuralFeatures()) {

							// If the feature exists in the model tree
							if (feature_name.equals(feature.getName())) {

								// If a simple field
								if (field instanceof SimpleField) {
									String field_value = ((SimpleField) field).getValue();
									if (feature_name.equals("ObjecType")) {
										// a field of this name is skipped

									} else {
										// If the referenced value exists in the model tree
										if (field_value.startsWith("&") || field_value.equals("null")) {

											// If it is an object reference
											if (feature instanceof EReference) {
												EObject value = field_value.equals("null") ? null : new_value(table, field_value,
														((EReference) feature).getEType());
												try {
													object.eSet(feature, value);
												}

												// FOR DEBUGGING USE
												catch (ClassCastException e) {
													System.out.println(value);
													System.out.println(feature_name);
													System.out.println(field_value);
													e.printStackTrace();
												}
											}
										} else if (feature instanceof EAttribute) {

											// If it is an enumeration assignment
											if (object.eGet(feature) instanceof Enum) {
												for (Object constant : ((Enum) object.eGet(feature)).getClass().getEnumConstants()) {
													Enum literal = (Enum) constant;
													if (literal.toString().equals(field_value)) {
														object.eSet(feature, literal);
													}
												}
											}

											// If String or literal assignment
											else {

												// If it is a string assignment
												if (feature.getEType().getName().equals("EString")) {
													// Only EString and EInt attributes are set. Values
													// for other types are dropped.
													object.eSet(feature, field_value);
												}

												// If it is an integer assignment
												else if (feature.getEType().getName().equals("EInt")) {
													// A non-numeric value throws NumberFormatException,
													// which is not caught, so the whole conversion
													// stops.
													object.eSet(feature, Integer.parseInt(field_value));
												}
											}
										}
									}
								}

								// If a composite field, recursively iterate through it
								else {
									CompositeObject value = ((CompositeField) field).getValue();

									// If is an object reference
									if (feature instanceof EReference) {
										// The composite value is an hd/tl chain, flattened into
										// one list.
										EList<Object> valueset = get_list(table, value, ((EReference) feature).getEType());

										/*
										 * Check if there are any null instances in the list
										 * If any, skip the assignment
										 */
										boolean addAll = true;
										// One unresolved element (null) cancels the whole
										// assignment. An empty list is not assigned either.
										for (Object v: valueset) {
											if (v == null) {
												addAll = false;
											}
										}
										
										if (valueset.size() > 0 && addAll) {
											try {
												object.eSet(feature, valueset);
											} catch (ArrayStoreException e) {
												System.out.println(name);
												System.out.println(feature_name);
												System.out.println(valueset);
												e.printStackTrace();
											} catch (NullPointerException n) {
												System.out.println(name);
												System.out.println(feature_name);
												System.out.println(valueset);
												n.printStackTrace();
											} catch (IllegalArgumentException e) {
												System.out.println(name);
												System.out.println(feature_name);
												System.out.println(valueset);
												e.printStackTrace();
											}
										}
									}

									// If is a String Literal
									else if (feature instanceof EAttribute) {
										object.eSet(feature, get_list(table, value, ((EAttribute) feature).getEType()));
									}
								}
							}
						}
					}
				}
			}
		}

		// Recurse through the model tree
		if (node instanceof RootDiagram) {
			for (Node n : ((RootDiagram) node).getObjects()) {
				process_node(allclasses, table, n);
			}
		}
	}

	/**
	 * Source type names are metamodel class names plus "Impl". For example, "ClassImpl" maps to
	 * classifier "Class". Returns null when nothing matches.
	 */
	private static EClassifier find_class(ArrayList<EClassifier> allclasses, String type) {
		EClassifier current = null;

		// Map the site type to the metamodel type
		for (EClassifier classifier : allclasses) {
			if ((classifier.getName() + "Impl").equals(type)) {
				current = classifier;
				break;
			}
		}
		return current;
	}
	
	@SuppressWarnings("unchecked")
	private static EList<Object> get_list (TreeMap<String, EObject> table, CompositeObject valueset, EClassifier type) {
		EList<Object> set = new BasicEList<Object>();
		for (Field f: valueset.getFields()) {
			
			// If assigning a single element
			if (f instanceof SimpleField && f.getName().equals("hd")) {
				String valueString = ((SimpleField)f).getValue();
				if (type.getName().equals("EString")) {
					set.add (valueString);
				} else {
					set.add(new_value(table, valueString, type));
				}
			}
			
			// If assigning a list
			if (f instanceof CompositeField && f.getName().equals("tl")) {
				set.addAll(get_list(table, ((CompositeField)f).getValue(), type));
			}
		}
		
		return set;
	}
	
	/**
	 * Create-if-absent lookup. An existing object is returned whatever classifier is. Returns null
	 * when the name is absent and classifier is not a concrete EClass. Needs resource to be set, which
	 * convert does.
	 */
	private static EObject new_value(TreeMap<String, EObject> table, String name, EClassifier classifier) {

		// If no object exists yet for this name and the class can be instantiated
		if (table.get(name) == null && classifier instanceof EClass && !((EClass) classifier).isAbstract()) {
			EPackage classPackage = classifier.getEPackage();
			
			// Get the object's metamodel class
	        EClass eClass = (EClass) classifier;
	        
	        // Create an instance of this class
	        EObject object = classPackage.getEFactoryInstance().create(eClass);
	        
	        // Store in the lookup table
			table.put(name, object);
			inv_table.put(object, name);
			
			// Only the object named ROOT becomes a top-level content of the output. Every other
			// object must be reached through references.
			if (name.equals(ROOT)) {
				resource.getContents().add(object);
			}
		}
		
		return table.get(name);
	}
}
