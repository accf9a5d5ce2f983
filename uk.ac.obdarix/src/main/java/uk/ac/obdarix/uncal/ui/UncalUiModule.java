/*
 * A Guice module for the Uncal editor's UI that binds its content-proposal service.
 */
package uk.ac.obdarix.uncal.ui;

import org.eclipse.xtext.service.AbstractGenericModule;
import org.eclipse.xtext.ui.editor.contentassist.IContentProposalProvider;

import uk.ac.obdarix.uncal.ui.contentassist.AbstractUncalProposalProvider;

public class UncalUiModule extends AbstractGenericModule {
	/**
	 * AbstractGenericModule finds bind methods by reflection and binds the returned class to
	 * IContentProposalProvider.
	 */
	public Class<? extends IContentProposalProvider> bindIContentProposalProvider() {
		return AbstractUncalProposalProvider.class;
	}
}
