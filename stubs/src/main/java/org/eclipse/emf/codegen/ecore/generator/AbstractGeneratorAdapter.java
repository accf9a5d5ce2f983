/* Stand-in for the changed EMF generator the project ran on: only the three code tables, file URI to code. */
package org.eclipse.emf.codegen.ecore.generator;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.common.util.URI;

public abstract class AbstractGeneratorAdapter {
	public static Map<URI, String> userCodes = new LinkedHashMap<URI, String>();
	public static Map<URI, String> templateCodes = new LinkedHashMap<URI, String>();
	public static Map<URI, String> mergedCodes = new LinkedHashMap<URI, String>();
}
