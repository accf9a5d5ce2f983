/* Stand-in for the Eclipse workspace (not served). */
package org.eclipse.core.resources;

public interface IWorkspaceDescription {
	void setAutoBuilding(boolean value);
}
