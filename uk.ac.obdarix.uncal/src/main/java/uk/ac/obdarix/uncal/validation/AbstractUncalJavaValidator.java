/*
 * Declarative Xtext validator base for the Uncal language; it adds Xtext's import URI and
 * name-uniqueness checks and restricts validation to the Uncal EMF package.
 */
package uk.ac.obdarix.uncal.validation;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.xtext.validation.AbstractDeclarativeValidator;
import org.eclipse.xtext.validation.ComposedChecks;
import org.eclipse.xtext.validation.ImportUriValidator;
import org.eclipse.xtext.validation.NamesAreUniqueValidator;

import uk.ac.obdarix.uncal.uncal.UncalPackage;

/**
 * Base class for custom validators of the Uncal language.
 *
 */
@ComposedChecks(validators = {
    ImportUriValidator.class,
    NamesAreUniqueValidator.class})
public class AbstractUncalJavaValidator extends AbstractDeclarativeValidator {

  /* (non-Javadoc)
   * @see org.eclipse.xtext.validation.AbstractInjectableValidator#getEPackages()
   */
  @Override
  protected List<EPackage> getEPackages() {
    // Returning a list holding only the Uncal package registers this validator just for objects
    // whose types come from that package.
    final List<EPackage> result = new ArrayList<>();
    result.add(UncalPackage.eINSTANCE);
    return result;
  }

}
