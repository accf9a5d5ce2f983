/*
 * Empty subclass inheriting the composed checks and Uncal package registration unchanged.
 */
package uk.ac.obdarix.uncal.validation;

public class UncalJavaValidator extends AbstractUncalJavaValidator {



}
