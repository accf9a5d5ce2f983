/*
 * Parses Uncal text with the standalone injector, runs every validation check on it and checks
 * that a node name used twice is reported.
 */
package uk.ac.obdarix.uncal.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.xtext.resource.XtextResource;
import org.eclipse.xtext.resource.XtextResourceSet;
import org.eclipse.xtext.util.CancelIndicator;
import org.eclipse.xtext.util.StringInputStream;
import org.eclipse.xtext.validation.CheckMode;
import org.eclipse.xtext.validation.IResourceValidator;
import org.eclipse.xtext.validation.Issue;
import org.junit.Test;

import com.google.inject.Injector;

import uk.ac.obdarix.uncal.UncalStandaloneSetup;

public class UncalJavaValidatorTest {
	private List<Issue> validate(String text) throws Exception {
		Injector injector = new UncalStandaloneSetup().createInjectorAndDoEMFRegistration();
		// The .uncal extension selects the resource factory that
		// createInjectorAndDoEMFRegistration registered.
		XtextResource resource = (XtextResource) injector.getInstance(XtextResourceSet.class).createResource(URI.createURI("t.uncal"));
		resource.load(new StringInputStream(text), null);
		// Syntax errors fail the test here, listed in the message, so the returned issues come
		// only from validation.
		assertTrue(resource.getErrors().toString(), resource.getErrors().isEmpty());
		return injector.getInstance(IResourceValidator.class).validate(resource, CheckMode.ALL, CancelIndicator.NullImpl);
	}

	@Test
	public void repeatedNodeNameIsReported() throws Exception {
		String nodes = "&2 : FieldImpl { name = \"a b\" } &3 : FieldImpl { name = b }";
		// Distinct names &2 and &3 give no issues; the quoted name "a b" contains a space.
		assertTrue(validate("root &1 : ClassImpl { members = { hd = &2 } } ( " + nodes + " )").isEmpty());
		List<Issue> issues = validate("root &1 : ClassImpl { } ( " + nodes.replace("&3", "&2") + " )");
		// Both nodes are now named &2; exactly two duplicate issues are expected, and other
		// messages are not counted.
		assertEquals(issues.toString(), 2, issues.stream().filter(i -> i.getMessage().startsWith("Duplicate Node '&2'")).count());
	}
}
