/* Stand-in for EMF Compare 1.x (not served). */
package org.eclipse.emf.compare.ui.editor;

import org.eclipse.compare.CompareEditorInput;
import org.eclipse.emf.compare.diff.metamodel.ComparisonSnapshot;

public class ModelCompareEditorInput extends CompareEditorInput {
	public final ComparisonSnapshot snapshot;

	/**
	 * Only stores the snapshot.
	 */
	public ModelCompareEditorInput(ComparisonSnapshot snapshot) {
		this.snapshot = snapshot;
	}
}
