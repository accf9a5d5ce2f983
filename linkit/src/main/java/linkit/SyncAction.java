/*
 * For each selected project, or for the project of the file in the active editor, makes sure a
 * model/Entity.genmodel exists, opens it and runs the EMF generator with workspace autobuilding
 * switched off. Afterwards it takes the user, template and merged code recorded for each generated
 * file URI, writes each one to that URI and parses it into an EMF Java model. It then matches the
 * template model against the user model and writes .uncal, .diff and .emfdiff files beside each
 * Java file. Last, it opens a compare editor for each file that has a snapshot. selectionChanged
 * fills the project set that run later reads; run calls create_genmodel, openEditor, generateCode,
 * create_uncal_files and edit_differences in that order, and the later steps share the instance
 * maps and the static fields.
 */
package linkit;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.compare.CompareUI;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.codegen.ecore.Generator;
import org.eclipse.emf.codegen.ecore.generator.AbstractGeneratorAdapter;
import org.eclipse.emf.common.util.BasicMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.compare.diff.metamodel.AttributeChangeLeftTarget;
import org.eclipse.emf.compare.diff.metamodel.AttributeChangeRightTarget;
import org.eclipse.emf.compare.diff.metamodel.ComparisonResourceSetSnapshot;
import org.eclipse.emf.compare.diff.metamodel.ComparisonSnapshot;
import org.eclipse.emf.compare.diff.metamodel.DiffElement;
import org.eclipse.emf.compare.diff.metamodel.DiffFactory;
import org.eclipse.emf.compare.diff.metamodel.DiffGroup;
import org.eclipse.emf.compare.diff.metamodel.DiffModel;
import org.eclipse.emf.compare.diff.metamodel.DiffResourceSet;
import org.eclipse.emf.compare.diff.metamodel.ModelElementChangeLeftTarget;
import org.eclipse.emf.compare.diff.metamodel.ModelElementChangeRightTarget;
import org.eclipse.emf.compare.diff.metamodel.ReferenceChangeLeftTarget;
import org.eclipse.emf.compare.diff.metamodel.ReferenceChangeRightTarget;
import org.eclipse.emf.compare.diff.metamodel.impl.UpdateReferenceImpl;
import org.eclipse.emf.compare.diff.service.DiffService;
import org.eclipse.emf.compare.match.metamodel.MatchFactory;
import org.eclipse.emf.compare.match.metamodel.MatchModel;
import org.eclipse.emf.compare.match.metamodel.MatchResourceSet;
import org.eclipse.emf.compare.match.metamodel.UnmatchElement;
import org.eclipse.emf.compare.match.service.MatchService;
import org.eclipse.emf.compare.ui.editor.ModelCompareEditorInput;
import org.eclipse.emf.compare.util.ModelUtils;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.importer.java.JavaImporterApplication;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.emftext.language.java.resource.JavaSourceOrClassFileResourceFactoryImpl;
import org.emftext.language.java.resource.java.util.JavaResourceUtil;

import uk.ac.obdarix.groundtram.EMF2Uncal;

/**
 * Workbench action that regenerates the EMF code of the selected projects
 * and compares the user, template and merged code.
 * @see IWorkbenchWindowActionDelegate
 */
public class SyncAction implements IWorkbenchWindowActionDelegate {
	/**
	 * Set to true in generateCode before the generator runs, and set to false by save_java_to_emf
	 * when a parsed Java model has references that cannot be resolved.
	 */
	public static boolean proxy_resolved = false;

	ArrayList<URI> java_files = new ArrayList<URI>();
	/**
	 * Map a file URI to the root object of its parsed user, template or merged Java model. A URI
	 * gets an entry only when loading and resolving succeeded. All three maps are cleared at the
	 * start of each create_uncal_files.
	 */
	HashMap<URI,EObject> userObjects = new HashMap<URI,EObject>();
	HashMap<URI,EObject> templateObjects = new HashMap<URI,EObject>();
	HashMap<URI,EObject> mergedObjects = new HashMap<URI,EObject>();
	/**
	 * Filled by selectionChanged, or by run itself when it is empty. run does not clear it, so
	 * later runs process the same projects until the selection changes.
	 */
	HashSet<IProject> selected = new HashSet<IProject>();
	
	/**
	 * Read by get_java_content to name model elements in the .diff text; an element with no entry
	 * adds an empty string.
	 */
	public static HashMap<EObject, String> diff_names = new HashMap<EObject, String>();

	/**
	 * Holds one match model per file whose user and template models both loaded. edit_differences
	 * opens editors only for URIs found here.
	 */
	protected HashMap<URI, MatchModel> matches = new HashMap<URI, MatchModel>();
	
	/**
	 * Returns the named folder of the project, creating it with FORCE and local set to true only
	 * when it does not exist yet. An existing folder is returned unchanged.
	 */
	private IFolder createFolder(IProject project, IProgressMonitor monitor, String folder_name) throws CoreException{
		// the target folder
		IFolder folder = project.getFolder(folder_name);
		if (!folder.exists()) {
			folder.create(IResource.FORCE, true, monitor);
		}
		return folder;
	}
	
	/**
	 * Autobuilding is switched off before any project is processed and is switched back on by
	 * generateCode once the generator has run. Exceptions are printed, and the remaining projects
	 * are then skipped.
	 */
	public void run(IAction action) {
		try {
			IWorkspace ws = ResourcesPlugin.getWorkspace();
			IWorkspaceDescription wsDesc = ws.getDescription();
			wsDesc.setAutoBuilding(false);
			ws.setDescription(wsDesc);
		
			if (selected.isEmpty()) {		// nothing selected: use the project of the active editor
				IEditorPart editorPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
				if (editorPart != null) {
					IEditorInput input = editorPart.getEditorInput();
					IFile file = null;
					if (input instanceof IFileEditorInput) {
						file = ((IFileEditorInput) input).getFile();
					}
					// An editor whose input is not a workspace file leaves nothing to process, so
					// the action returns without doing anything.
					if (file == null) {
						return;
					}
						
					// get the currently working project
					IProject curProject = file.getProject();
					selected.add(curProject);
				}
			}
			
			// A copy, because selectionChanged may replace the selection while a dialog runs.
			for (IProject project : new ArrayList<IProject>(selected)) {
				// Opens the project so that its model folder and genmodel can be created and read.
				project.open(null);

				// create Entity.genmodel in the project's model folder if it does not exist yet
				IFile genmodel = create_genmodel(project);
				openEditor(genmodel);
				
				// clear the table before new generation
				AbstractGeneratorAdapter.userCodes.clear();
				AbstractGeneratorAdapter.templateCodes.clear();
				AbstractGeneratorAdapter.mergedCodes.clear();
				
				// generate EMF code from genmodel
				generateCode(ws, wsDesc, project, genmodel);
	
				// Runs after generation so that the code maps hold only the files recorded for
				// this project.
				create_uncal_files();
				
				// Must follow create_uncal_files, because that step writes or deletes the .emfdiff
				// files and fills matches, which this step reads.
				edit_differences();
	
				System.out.println("Processed "  + project.getName() + ".");
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (CoreException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void edit_differences() throws IOException {
		ResourceSetImpl rs = new ResourceSetImpl();
		// Opens an editor for each file whose code was recorded, loading Foo.java.emfdiff for
		// Foo.java. Only a loaded ComparisonSnapshot gets an editor, and only a file that this run
		// compared and found different has one.
		for (URI uri : AbstractGeneratorAdapter.userCodes.keySet()) {
			URI diff = uri.appendFileExtension("emfdiff");
			// The exists check is needed because viewDifferences deletes the snapshot when no
			// differences were found, and loading a missing file would fail.
			EObject obj = matches.containsKey(uri) && rs.getURIConverter().exists(diff, null) ? ModelUtils.load(diff, rs) : null;
			if (obj instanceof ComparisonSnapshot) {
				CompareUI.openCompareEditorOnPage(new ModelCompareEditorInput((ComparisonSnapshot)obj), PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage());
			}
		}
	}
		
	/**
	 * Runs three passes over the recorded code in a forked, cancelable progress dialog. The first
	 * pass parses the code, the second writes the uncal files and the third writes the text diffs.
	 * The progress budget is 45, 5, 45 and 5 units; with 3 files each step adds 15/3 = 5, so each
	 * of the two main passes adds 3 × 3 × 5 = 45.
	 */
	private void create_uncal_files() {
		ProgressMonitorDialog pm =  new ProgressMonitorDialog(PlatformUI.getWorkbench().getDisplay().getShells()[0]);

	
		try {
			pm.run(true, true,  new IRunnableWithProgress(){
				public void run(IProgressMonitor monitor){
					monitor.beginTask("Generating uncal from code...", 100);

					final ResourceSetImpl resourceSet = new ResourceSetImpl();

					// Clearing these maps drops the models and matches of an earlier project, so
					// that edit_differences and the uncal pass see only this run.
					userObjects.clear();
					templateObjects.clear();
					mergedObjects.clear();
					matches.clear();
					EMF2Uncal.clear();

					// Integer division is used: with 4 files each step adds 15/4 = 3 units, so the
					// dialog's total may fall short of 100.
					final int size = AbstractGeneratorAdapter.userCodes.size();
					for (URI uri : AbstractGeneratorAdapter.userCodes.keySet()) {
						save_to_java_emf(resourceSet, uri, AbstractGeneratorAdapter.userCodes, userObjects, "user");
						monitor.worked(15/size);
						save_to_java_emf(resourceSet, uri, AbstractGeneratorAdapter.templateCodes, templateObjects, "template");
						monitor.worked(15/size);
						save_to_java_emf(resourceSet, uri, AbstractGeneratorAdapter.mergedCodes, mergedObjects, "merged");
						monitor.worked(15/size);
					}

					// Needs the user and template maps filled by the loop above, since files that
					// lack either model are left out of matching.
					Set<EObject> differences = produce_differences(resourceSet);
					monitor.worked(5);
					
					// An IOException ends the uncal pass and skips the files that come after it.
					try {
						for (URI uri : AbstractGeneratorAdapter.userCodes.keySet()) {
							save_emf_to_uncal(uri, "user", userObjects, differences);
							monitor.worked(15/size);								
							save_emf_to_uncal(uri, "template", templateObjects, differences);
							monitor.worked(15/size);								
							save_emf_to_uncal(uri, "merged", mergedObjects, differences);
							monitor.worked(15/size);								
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					for (URI uri : AbstractGeneratorAdapter.userCodes.keySet()) {
						MatchModel matchModel = matches.get(uri);
						// no match model when the user or template code could not be loaded
						if (matchModel != null) {
							showDifferences(uri, matchModel, resourceSet);
						}
						monitor.worked(5/size);								
					}

					monitor.done();
				}

				// match the user and template models, collect the unmatched elements and save the comparison
				private Set<EObject> produce_differences(ResourceSet rs) {
					Set<EObject> result = new HashSet<EObject>();
					try {
						for (URI uri : AbstractGeneratorAdapter.userCodes.keySet()) {
							EObject user = userObjects.get(uri);
							// The template model is matched as the left side against the user
							// model on the right.
							EObject template = templateObjects.get(uri);
							if (user != null && template != null) {
								// Passes empty match options.
								MatchModel matchModel = MatchService.doMatch(template, user, Collections.emptyMap());
								// The unmatched elements of all files are collected into one set,
								// and every save_emf_to_uncal call receives that set.
								Set<EObject> diff = get_differences(uri, matchModel, rs);
								result.addAll(diff);
								viewDifferences(uri, matchModel);
								// Recorded only when both models exist; the third loop and
								// edit_differences rely on this.
								matches.put(uri, matchModel);
							}
						}
						return result;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return result;
				}

				// collect the elements the match left unmatched
				private Set<EObject> get_differences(URI origin_uri, MatchModel matchModel,	ResourceSet rs)
				{
					Set<EObject> result = new HashSet<EObject>();
					EList<UnmatchElement> unmatchedElements = matchModel.getUnmatchedElements();					
					for (UnmatchElement unmatchedElement : unmatchedElements) {
						result.add(unmatchedElement.getElement());
					}
					return result;
				}
				
				// Computes the diff again from the same match model. A text report is written only
				// when the first owned element has sub-differences.
				private void showDifferences(URI uri, MatchModel matchModel, ResourceSet rs) {
					DiffModel diff = DiffService.doDiff(matchModel, false);
					List<DiffElement> differences = new ArrayList<DiffElement>(diff.getOwnedElements());
					
					if(differences.get(0).getSubDiffElements().size() > 0) {
						StringBuilder sb = new StringBuilder(); 
						for (DiffElement element : differences) {
							sb.append(getDifferences(element));
						}
						
						try {
							// The text report replaces the file's extension, so for example
							// Foo.java gives Foo.diff.
							URI diffURI = uri.trimFileExtension().appendFileExtension("diff");
							OutputStream out = rs.getURIConverter().createOutputStream(diffURI);
							PrintStream ps = new PrintStream(out);
							ps.println(sb);
							ps.flush();
							ps.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				
				// Walks the diff tree depth-first and writes, for each change, a line with its
				// kind and then two lines naming the elements involved, using diff_names.
				// Left-target changes come from the template side and right-target changes from
				// the user side, so "from" and "to" swap between the two kinds.
				private String getDifferences(DiffElement element) {
					StringBuilder sb = new StringBuilder();
					
					for (Iterator<DiffElement> iterator = element.getSubDiffElements().iterator(); iterator.hasNext();) {
						DiffElement subDiffElement = iterator.next();

						// An element present only on the left (template) side: "element" names it
						// and "about" names its parent on the right.
						if(subDiffElement instanceof ModelElementChangeLeftTarget) {
							ModelElementChangeLeftTarget add = (ModelElementChangeLeftTarget)subDiffElement;
							EObject leftElem = add.getLeftElement();
							EObject rightElem = add.getRightParent();
							sb.append("\n" + add.getKind() + ":");
							sb.append("\nelement: " + get_java_content(leftElem).toString());
							sb.append("\nabout: " + get_java_content(rightElem).toString());
						}
						else if(subDiffElement instanceof ModelElementChangeRightTarget) {
							ModelElementChangeRightTarget delete = (ModelElementChangeRightTarget)subDiffElement;
							EObject leftElem = delete.getLeftParent();
							EObject rightElem = delete.getRightElement();
							sb.append("\n" + delete.getKind() + ":");
							sb.append("\nelement: " + get_java_content(rightElem).toString());
							sb.append("\nabout: " + get_java_content(leftElem).toString());
						}
						else if(subDiffElement instanceof AttributeChangeLeftTarget) {
							AttributeChangeLeftTarget update = (AttributeChangeLeftTarget)subDiffElement;
							EObject leftElem = update.getLeftElement();
							EObject rightElem = update.getRightElement();
							sb.append("\n" + update.getKind() + ":");
							sb.append("\nfrom: " + get_java_content(leftElem).toString());
							sb.append("\nto: " + get_java_content(rightElem).toString());
						}
						else if(subDiffElement instanceof AttributeChangeRightTarget) {
							AttributeChangeRightTarget update = (AttributeChangeRightTarget)subDiffElement;
							EObject leftElem = update.getLeftElement();
							EObject rightElem = update.getRightElement();
							sb.append("\n" + update.getKind() + ":");
							sb.append("\nfrom: " + get_java_content(rightElem).toString());
							sb.append("\nto: " + get_java_content(leftElem).toString());
						}
						else if(subDiffElement instanceof ReferenceChangeLeftTarget) {
							ReferenceChangeLeftTarget update = (ReferenceChangeLeftTarget)subDiffElement;
							EObject leftElem = update.getLeftElement();
							EObject rightElem = update.getRightElement();
							sb.append("\n" + update.getKind() + ":");
							sb.append("\nfrom: " + get_java_content(leftElem).toString());
							sb.append("\nto: " + get_java_content(rightElem).toString());
						}
						else if(subDiffElement instanceof ReferenceChangeRightTarget) {
							ReferenceChangeRightTarget update = (ReferenceChangeRightTarget)subDiffElement;
							EObject leftElem = update.getLeftElement();
							EObject rightElem = update.getRightElement();
							sb.append("\n" + update.getKind() + ":");
							sb.append("\nfrom: " + get_java_content(rightElem).toString());
							sb.append("\nto: " + get_java_content(leftElem).toString());
						}
						else if(subDiffElement instanceof UpdateReferenceImpl) {
							UpdateReferenceImpl update = (UpdateReferenceImpl)subDiffElement;
							EObject leftElem = update.getLeftElement();
							EObject rightElem = update.getRightElement();
							sb.append("\n" + update.getKind() + ":");
							sb.append("\nfrom: " + get_java_content(rightElem).toString());
							sb.append("\nto: " + get_java_content(leftElem).toString());
						}
						else if (subDiffElement instanceof DiffGroup){
							// do nothing, skip this class
						}
						else {
							// Any other kind of difference is written as its class name, so it
							// still shows up in the report.
							sb.append("\n" + subDiffElement.getClass().getName());
						}
						
						// Descends into nested differences, so changes inside groups are listed
						// after their parent's lines.
						if(subDiffElement.getSubDiffElements().size() >0)
							sb.append(getDifferences(subDiffElement));
					}
					
					return sb.toString();
				}

				// Returns an empty buffer instead of null when the element has no name, so the
				// toString calls above always have a value.
				private StringBuffer get_java_content(EObject element) {
					StringBuffer sbf = new StringBuffer();
					
					String name = diff_names.get(element);
					if (name != null) sbf.append(name);
					
					return sbf;
				}
				
				// Uses its own resource set. The snapshot file is written only when the diff holds
				// at least one difference, and one left by an earlier run is deleted otherwise.
				private void viewDifferences(URI uri, MatchModel matchModel) {
					DiffModel diffModel = DiffService.doDiff(matchModel, false);
					
					ResourceSetImpl rs = new ResourceSetImpl();
					// Appends to the full name, for example Foo.java gives Foo.java.emfdiff, the
					// same name that edit_differences loads.
					Resource resource = rs.createResource(uri.appendFileExtension("emfdiff"));
					DiffResourceSet setWrapper = DiffFactory.eINSTANCE.createDiffResourceSet();
					if (diffModel.getDifferences().size() > 0) {
						setWrapper.getDiffModels().add(diffModel);
						MatchResourceSet matchWrapper = MatchFactory.eINSTANCE.createMatchResourceSet();
						matchWrapper.getMatchModels().add(matchModel);
						
						ComparisonResourceSetSnapshot snapshot = DiffFactory.eINSTANCE.createComparisonResourceSetSnapshot();
						snapshot.setDiffResourceSet(setWrapper);
						snapshot.setMatchResourceSet(matchWrapper);
						try {
							resource.getContents().add(snapshot);
							resource.save(null);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						try {
							// Removes a snapshot that an earlier run left for this file, so that
							// edit_differences does not open an editor showing stale differences.
							rs.getURIConverter().delete(resource.getURI(), null);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			});
			
		} catch  (InvocationTargetException  e1) {
			e1.printStackTrace();
		} catch (InterruptedException e2) {
			e2.printStackTrace();
		}	
	}

	/**
	 * Writes the stored code and then parses it. If either step fails, objects gets no entry for
	 * the URI, and the later steps skip that file for this kind.
	 */
	private void save_to_java_emf(final ResourceSet resourceSet, URI uri, final Map<URI, String> codes, final Map<URI, EObject> objects, String kind) {
		try {
			save_to_java(resourceSet, uri, codes);
			save_java_to_emf(uri, kind, objects);
		} catch (Resource.IOWrappedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the code stored for the given URI to that URI.
	 * @throws IOException 
	 */
	private void save_to_java(ResourceSet resourceSet, URI file, Map<URI, String> codes) throws IOException{
		String content = codes.get(file);
		
		// Overwrites the file at the URI itself. Because create_uncal_files writes the user,
		// template and merged code to the same URI in turn and parses each one right away, the
		// file holds the merged code at the end.
		OutputStream javaStream = resourceSet.getURIConverter().createOutputStream(file);
		
		PrintStream ps = new PrintStream(javaStream);
		ps.print(content);
		ps.flush();
		ps.close();		
	}

	/**
	 * Uses a new resource set on each call. A shared set would hand back the cached resource from
	 * the previous parse of the same URI instead of reading the code just written.
	 */
	private void save_java_to_emf(URI file, String kind, Map<URI, EObject> objects) throws IOException{
		// register the Java and XMI resource factories
		JavaSourceOrClassFileResourceFactoryImpl factory = new JavaSourceOrClassFileResourceFactoryImpl();
		ResourceSet resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("java", factory);
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("class", factory);
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xmi", new XMIResourceFactoryImpl());
		
		Resource javaResource = resourceSet.getResource(file, true);
		javaResource.load(null);

		// Only the first root of the resource is kept as the model.
		EObject emf = javaResource.getContents().get(0);
		// resolve all cross references; keep the model only if that succeeds
		if (!JavaResourceUtil.resolveAll(javaResource)) {
			proxy_resolved = false;
		}
		else {
			objects.put(file, emf);
		}
	}
	
	/**
	 * Skips files whose model did not load. The kind goes into the file name, for example Foo.java
	 * with "user" gives Foo.user.uncal.
	 */
	private void save_emf_to_uncal(URI file, String extension, Map<URI, EObject> objects, Set<EObject> differences) throws IOException{
		EObject emf = objects.get(file);
		if ( emf == null) return;
		URI uncal_uri = file.trimFileExtension().appendFileExtension(extension + ".uncal");
		EMF2Uncal.saveUncal(emf.eResource(), uncal_uri, differences);
	}
	
	/**
	 * Runs the EMF generator on the genmodel inside a progress dialog.
	 * @param ws
	 * @param wsDesc
	 * @param project
	 * @param genmodel
	 * @throws InvocationTargetException 
	 * @throws InterruptedException 
	 */
	private void generateCode(final IWorkspace ws, final IWorkspaceDescription wsDesc, 
			final IProject project, final IFile genmodel) throws InvocationTargetException, InterruptedException {
		IRunnableWithProgress op = new IRunnableWithProgress(){
			public void run(final IProgressMonitor monitor){
				final int totalUnitsOfWork = 100;
				monitor.beginTask("Generating code from genmodel...", totalUnitsOfWork);
				try{
					boolean interrupted = false;
					if (!interrupted) {
						// Resets the flag before the generator runs.
						proxy_resolved = true;
						
						java_files.clear();						
						
						// The generator receives the model option, the default code formatting
						// option and the genmodel's file-system location.
						String[] args = new String[4];
						args[0] = "-model";
						args[1] = "-codeFormatting";
						args[2] = "default";
						args[3] = genmodel.getLocation().toOSString();
						Generator generator = new Generator();
						generator.run(args, monitor);
											
						// Turns autobuilding back on as soon as the generator returns, which
						// reverses the change made at the start of run.
						wsDesc.setAutoBuilding(true);
						ws.setDescription(wsDesc);

						if (!proxy_resolved) {
							System.exit(0);
						}
						
					}
					monitor.done();
				}catch (IllegalStateException e) {
					// ignored
				} catch (Exception t) {
					t.printStackTrace();
				}
			}

		};

		// Blocks until the forked, cancelable runnable finishes. Because the runnable catches
		// every Exception itself, generator failures are only printed.
		new ProgressMonitorDialog(PlatformUI.getWorkbench().getDisplay().getShells()[0]).run(true, true, op);
	}
	
	/**
	 * Create a genmodel if not existing
	 * @param project
	 * @return the genmodel file
	 * @throws CoreException 
	 * @throws InvocationTargetException 
	 * @throws InterruptedException 
	 */
	private IFile create_genmodel(IProject project) throws CoreException, InvocationTargetException, InterruptedException {
		// The genmodel is always model/Entity.genmodel. An existing file is kept as it is, and the
		// import runs only when the file is missing.
		IFolder folder = createFolder(project, null, "model");
		final IFile genmodel = folder.getFile("Entity.genmodel");

		if (!genmodel.exists()) {
			IRunnableWithProgress op = new IRunnableWithProgress(){
				public void run(final IProgressMonitor monitor){
					monitor.beginTask("Generating genmodel from code ...", 100);
					JavaImporterApplication application = new JavaImporterApplication();
					String[] converterArguments = new String[1];
					// The importer receives the workspace-relative full path, not the file-system
					// location.
					converterArguments[0] = genmodel.getFullPath().toString();
					try {
						// Uses a null monitor, so the dialog shows only the task name and no
						// import progress.
						application.run(BasicMonitor.toMonitor(new NullProgressMonitor()), (Object[])converterArguments);
					}catch (Exception e) {
						e.printStackTrace();
					}
					// Called after run whether the import succeeded or threw an exception.
					application.stop();
				}
			};

			new ProgressMonitorDialog(PlatformUI.getWorkbench().getDisplay().getShells()[0]).run(true, true, op);
		}
		return genmodel;
	}
	
	/**
	 * Opens the file in its default editor.
	 * @param genmodel
	 * @throws PartInitException 
	 */
	private IEditorPart openEditor(final IFile genmodel) throws PartInitException {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		// Chooses the editor that the workbench registry associates with the file name.
		IEditorDescriptor editorDescriptor = PlatformUI.getWorkbench().getEditorRegistry()
				.getDefaultEditor(genmodel.getName());
		// open editor and display
		return page.openEditor(new FileEditorInput(genmodel), editorDescriptor.getId());
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// An empty selection keeps the previous project set, so a later run still targets those
		// projects.
		if (selection.isEmpty()) return;
		
		// A selection that is not a tree selection leaves the set empty, so run then falls back to
		// the active editor's project.
		selected.clear();
		IWorkspace ws = ResourcesPlugin.getWorkspace();
		if (selection instanceof TreeSelection) {
			TreeSelection treeSelection = (TreeSelection) selection;
			// Disabled while the set is rebuilt, then enabled only when at least one project was
			// found.
			action.setEnabled(false);

			Iterator<?> iterator = treeSelection.iterator();
			while (iterator.hasNext()) {
				Object element = iterator.next();
				if (element instanceof IResource) {
					IResource resource = (IResource) element;
					selected.add(resource.getProject());
				} else if (element instanceof IJavaElement) {
					IJavaElement jElement = (IJavaElement) element;
					// The first segment of a Java element's path is taken as its project name.
					selected.add(ws.getRoot().getProject(jElement.getPath().segment(0)));
				} else if (element instanceof IPackageFragment) {
					IPackageFragment fragment = (IPackageFragment) element;
					selected.add(ws.getRoot().getProject(fragment.getJavaProject().getPath().segment(0)));
				}
			}
			
			action.setEnabled(selected.size() > 0);
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
	 */
	public void dispose() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	public void init(IWorkbenchWindow window) {
	}

}
