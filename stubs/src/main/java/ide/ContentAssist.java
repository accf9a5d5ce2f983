/* Stand-in for the Eclipse IDE host's content-assist engine (not served). */
package ide;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.viewers.*;
import org.eclipse.xtext.GrammarUtil;
import org.eclipse.xtext.RuleCall;
import org.eclipse.xtext.common.TerminalsStandaloneSetup;
import org.eclipse.xtext.nodemodel.*;
import org.eclipse.xtext.nodemodel.util.NodeModelUtils;
import org.eclipse.xtext.resource.XtextResource;
import org.eclipse.xtext.resource.XtextResourceSet;
import org.eclipse.xtext.ui.editor.contentassist.*;
import org.eclipse.xtext.ui.editor.contentassist.antlr.ParserBasedContentAssistContextFactory.FollowElementCalculator;
import org.eclipse.xtext.ui.editor.hover.IEObjectHover;

import com.google.inject.Guice;
import com.google.inject.Injector;

import uk.ac.obdarix.uncal.UncalRuntimeModule;
import uk.ac.obdarix.uncal.UncalStandaloneSetup;
import uk.ac.obdarix.uncal.ui.UncalUiModule;

public class ContentAssist {
	public static void print(File file, int offset) {
		Injector injector = Guice.createInjector(new UncalRuntimeModule(), new UncalUiModule(), b -> {
			b.bind(ILabelProvider.class).annotatedWith(ContentProposalLabelProvider.class).toInstance(new LabelProvider());
			b.bind(IEObjectHover.class).toInstance((IEObjectHover) Proxy.newProxyInstance(IEObjectHover.class.getClassLoader(),
					new Class<?>[] { IEObjectHover.class }, (p, m, a) -> null));
		});
		TerminalsStandaloneSetup.doSetup();
		new UncalStandaloneSetup().register(injector);
		ICompositeNode root = ((XtextResource) injector.getInstance(XtextResourceSet.class).getResource(URI.createFileURI(file.getAbsolutePath()), true))
				.getParseResult().getRootNode();
		ILeafNode leaf = NodeModelUtils.findLeafNodeAtOffset(root, offset);
		if (leaf.isHidden())
			leaf = NodeModelUtils.findLeafNodeAtOffset(root, offset - 1);
		if (!(leaf.getGrammarElement() instanceof RuleCall))
			return; // in a keyword
		ContentAssistContext.Builder context = injector.getInstance(ContentAssistContext.Builder.class);
		context.setCurrentNode(leaf).setCurrentModel(NodeModelUtils.findActualSemanticObjectFor(leaf)).setPrefix(root.getText().substring(leaf.getOffset(), offset))
				.setReplaceRegion(new Region(leaf.getOffset(), offset - leaf.getOffset())).setMatcher(injector.getInstance(PrefixMatcher.class));
		// Only one context is built, seeded by running the follow-element calculator over the
		// grammar from the leaf's assignment; Xtext's parser-based context factory derives follow
		// elements by re-parsing the text before the offset and may yield several contexts.
		FollowElementCalculator first = new FollowElementCalculator() {
			{
				acceptor = context;
			}
		};
		INode node = leaf;
		while (GrammarUtil.containingAssignment(node.getGrammarElement()) == null) {
			node = node.getParent(); // in a data type rule (Value): its first set too, as the calculator stops at its call
			first.doSwitch(((RuleCall) node.getGrammarElement()).getRule().getAlternatives());
		}
		first.doSwitch(GrammarUtil.containingAssignment(node.getGrammarElement()));
		Set<String> shown = new HashSet<>(); // '&' comes from two alternatives
		// Proposals go to standard output, once per display string, instead of to a popup.
		injector.getInstance(IContentProposalProvider.class).createProposals(context.toContext(), new ICompletionProposalAcceptor() {
			public void accept(ICompletionProposal proposal) {
				if (proposal != null && shown.add(proposal.getDisplayString()))
					System.out.println(proposal.getDisplayString());
			}

			public boolean canAcceptMoreProposals() {
				return true;
			}
		});
	}
}
