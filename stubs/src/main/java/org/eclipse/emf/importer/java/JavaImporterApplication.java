/* Stand-in for EMF's Java importer (not served). */
package org.eclipse.emf.importer.java;

import org.eclipse.emf.common.util.Monitor;

public class JavaImporterApplication {
	public Object run(Monitor monitor, Object... arguments) throws Exception {
		return null;
	}

	public void stop() {
	}
}
