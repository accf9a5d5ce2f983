/*
 * Content-assist hooks for the Uncal grammar. Each completeX_Y method handles one assignment and
 * passes the rule call behind it to completeRuleCall, so any proposals come from the called rule.
 * Each complete_X method is empty, so that rule adds no proposals of its own. The class is public
 * and not final, so a subclass can override any hook to add proposals.
 */
package uk.ac.obdarix.uncal.ui.contentassist;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.Assignment;
import org.eclipse.xtext.RuleCall;
import org.eclipse.xtext.common.ui.contentassist.TerminalsProposalProvider;
import org.eclipse.xtext.ui.editor.contentassist.ContentAssistContext;
import org.eclipse.xtext.ui.editor.contentassist.ICompletionProposalAcceptor;

public class AbstractUncalProposalProvider extends TerminalsProposalProvider {
	
	public void completeRootDiagram_Name(EObject model, Assignment assignment, ContentAssistContext context,
			ICompletionProposalAcceptor acceptor) {
		// The cast assumes the assignment's terminal is a rule call. Any other terminal, such as a
		// keyword, would throw ClassCastException.
		completeRuleCall((RuleCall) assignment.getTerminal(), context, acceptor);
	}
	
	public void completeRootDiagram_Type(EObject model, Assignment assignment, ContentAssistContext context,
			ICompletionProposalAcceptor acceptor) {
		completeRuleCall((RuleCall) assignment.getTerminal(), context, acceptor);
	}
	
	public void completeRootDiagram_Composite(EObject model, Assignment assignment, ContentAssistContext context,
			ICompletionProposalAcceptor acceptor) {
		completeRuleCall((RuleCall) assignment.getTerminal(), context, acceptor);
	}
	
	/**
	 * Objects holds the nested nodes of a diagram, and it is completed through the same rule call
	 * delegation as the single-valued features.
	 */
	public void completeRootDiagram_Objects(EObject model, Assignment assignment, ContentAssistContext context,
			ICompletionProposalAcceptor acceptor) {
		completeRuleCall((RuleCall) assignment.getTerminal(), context, acceptor);
	}
	
	public void completeNode_Name(EObject model, Assignment assignment, ContentAssistContext context,
			ICompletionProposalAcceptor acceptor) {
		completeRuleCall((RuleCall) assignment.getTerminal(), context, acceptor);
	}
	
	public void completeNode_Type(EObject model, Assignment assignment, ContentAssistContext context,
			ICompletionProposalAcceptor acceptor) {
		completeRuleCall((RuleCall) assignment.getTerminal(), context, acceptor);
	}
	
	public void completeNode_Composite(EObject model, Assignment assignment, ContentAssistContext context,
			ICompletionProposalAcceptor acceptor) {
		completeRuleCall((RuleCall) assignment.getTerminal(), context, acceptor);
	}
	
	/**
	 * Fields holds a list of fields, and here too proposals come only from the called rule.
	 */
	public void completeCompositeObject_Fields(EObject model, Assignment assignment, ContentAssistContext context,
			ICompletionProposalAcceptor acceptor) {
		completeRuleCall((RuleCall) assignment.getTerminal(), context, acceptor);
	}
	
	public void completeSimpleField_Name(EObject model, Assignment assignment, ContentAssistContext context,
			ICompletionProposalAcceptor acceptor) {
		completeRuleCall((RuleCall) assignment.getTerminal(), context, acceptor);
	}
	
	public void completeSimpleField_Value(EObject model, Assignment assignment, ContentAssistContext context,
			ICompletionProposalAcceptor acceptor) {
		completeRuleCall((RuleCall) assignment.getTerminal(), context, acceptor);
	}
	
	public void completeCompositeField_Name(EObject model, Assignment assignment, ContentAssistContext context,
			ICompletionProposalAcceptor acceptor) {
		completeRuleCall((RuleCall) assignment.getTerminal(), context, acceptor);
	}
	
	public void completeCompositeField_Value(EObject model, Assignment assignment, ContentAssistContext context,
			ICompletionProposalAcceptor acceptor) {
		completeRuleCall((RuleCall) assignment.getTerminal(), context, acceptor);
	}
	
	/**
	 * An empty body adds no proposals when the RootDiagram rule is called.
	 */
	public void complete_RootDiagram(EObject model, RuleCall ruleCall, ContentAssistContext context,
			ICompletionProposalAcceptor acceptor) {
	}
	
	public void complete_Node(EObject model, RuleCall ruleCall, ContentAssistContext context,
			ICompletionProposalAcceptor acceptor) {
	}
	
	public void complete_CompositeObject(EObject model, RuleCall ruleCall, ContentAssistContext context,
			ICompletionProposalAcceptor acceptor) {
	}
	
	public void complete_Field(EObject model, RuleCall ruleCall, ContentAssistContext context,
			ICompletionProposalAcceptor acceptor) {
	}
	
	public void complete_SimpleField(EObject model, RuleCall ruleCall, ContentAssistContext context,
			ICompletionProposalAcceptor acceptor) {
	}
	
	public void complete_CompositeField(EObject model, RuleCall ruleCall, ContentAssistContext context,
			ICompletionProposalAcceptor acceptor) {
	}
	
	/**
	 * An empty body here too, so the Value rule adds no proposals of its own.
	 */
	public void complete_Value(EObject model, RuleCall ruleCall, ContentAssistContext context,
			ICompletionProposalAcceptor acceptor) {
	}
	
}
