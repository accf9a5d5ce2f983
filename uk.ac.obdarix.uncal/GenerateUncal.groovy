// Generates the Uncal language (runtime part only) into target/ with the Xtext 2.10 XtextGenerator,
// driven directly: MWE2 cannot read JDK 17 class files with Xtext 2.10.
import org.eclipse.xtext.xtext.generator.*
import org.eclipse.xtext.xtext.generator.model.project.*
import org.eclipse.xtext.xtext.generator.grammarAccess.GrammarAccessFragment2
import org.eclipse.xtext.xtext.generator.ecore.EMFGeneratorFragment2
import org.eclipse.xtext.xtext.generator.serializer.SerializerFragment2
import org.eclipse.xtext.xtext.generator.resourceFactory.ResourceFactoryFragment2
import org.eclipse.xtext.xtext.generator.parser.antlr.XtextAntlrGeneratorFragment2
import org.eclipse.xtext.xtext.generator.scoping.ImportNamespacesScopingFragment2
import org.eclipse.xtext.xtext.generator.exporting.QualifiedNamesFragment2
import org.eclipse.emf.mwe.core.WorkflowContextDefaultImpl
import org.eclipse.emf.mwe.core.issues.IssuesImpl
import org.eclipse.emf.mwe.core.monitor.NullProgressMonitor

String root = project.basedir.absolutePath
String gen = root + "/target/generated-sources/xtext"
String src = root + "/uk.ac.obdarix.uncal/src/main/java" // hand-kept UncalRuntimeModule and UncalStandaloneSetup

def pc = new StandardProjectConfig()
pc.setBaseName("uk.ac.obdarix.uncal")
pc.setRootPath(root)
pc.setCreateEclipseMetaData(false)
pc.getRuntime().with { setRoot(root); setSrc(src); setSrcGen(gen); setEcoreModel(gen + "/model/generated") }

def code = new CodeConfig()
code.setEncoding("UTF-8")
code.setLineDelimiter("\n")

def cfg = new DefaultGeneratorModule()
cfg.setProject(pc)
cfg.setCode(code)

def lang = new XtextGeneratorLanguage()
lang.setName("uk.ac.obdarix.uncal.Uncal")
lang.setFileExtensions("uncal")
lang.setGrammarUri(new File(src, "uk/ac/obdarix/uncal/Uncal.xtext").toURI().toString())
lang.setGenerateXtendStubs(false)
lang.addFragment(new GrammarAccessFragment2())
lang.addFragment(new EMFGeneratorFragment2())
lang.addFragment(new SerializerFragment2().with { setGenerateStub(false); it })
lang.addFragment(new ResourceFactoryFragment2())
lang.addFragment(new XtextAntlrGeneratorFragment2())
lang.addFragment(new ImportNamespacesScopingFragment2().with { setGenerateStub(false); it })
lang.addFragment(new QualifiedNamesFragment2())

def generator = new XtextGenerator()
generator.setConfiguration(cfg)
generator.addLanguage(lang)
def issues = new IssuesImpl()
generator.checkConfiguration(issues)
if (!issues.hasErrors()) generator.invoke(new WorkflowContextDefaultImpl(), new NullProgressMonitor(), issues)
if (issues.hasErrors()) throw new IllegalStateException("Xtext generation failed: " + issues)
