/* Stands in for the Eclipse IDE host's start: ide.Launcher <workspace folder> sync <project>... | command [<file>] | save <file.uncal> [<text file>] | assist <file.uncal> <offset>. */
package ide;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.xtext.resource.XtextResourceSet;
import org.eclipse.xtext.ui.editor.XtextEditor;
import org.eclipse.xtext.util.CancelIndicator;
import org.eclipse.xtext.validation.CheckMode;
import org.eclipse.xtext.validation.IResourceValidator;
import org.eclipse.xtext.validation.Issue;
import org.w3c.dom.Element;

import com.google.inject.Injector;

import uk.ac.obdarix.uncal.UncalStandaloneSetup;

public class Launcher {
	public static void main(String[] args) throws Exception {
		System.setProperty("workspace", args[0]);
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IFile file = args.length > 2 ? root.getFile(new Path(args[2])) : null;
		switch (args[1]) {
		case "sync":
			TreePath[] projects = new TreePath[args.length - 2];
			for (int i = 2; i < args.length; i++) {
				projects[i - 2] = new TreePath(new Object[] { root.getProject(args[i]) });
			}
			// Only the first action element across the two plugin.xml files is used, and its class
			// is built with its no-argument constructor; Eclipse picks contributions through its
			// extension registry.
			Element element = plugin("action");
			IWorkbenchWindowActionDelegate delegate = (IWorkbenchWindowActionDelegate) create(element);
			Action action = new Action(element.getAttribute("label")) {
			};
			delegate.init(workbench.getActiveWorkbenchWindow());
			delegate.selectionChanged(action, new TreeSelection(projects));
			delegate.run(action);
			break;
		case "command":
			if (file != null) {
				open(workbench, file);
			}
			((IHandler) create(plugin("handler"))).execute(new ExecutionEvent());
			break;
		case "save":
			Injector injector = new UncalStandaloneSetup().createInjectorAndDoEMFRegistration();
			XtextEditor editor = (XtextEditor) open(workbench, file);
			if (args.length > 3) {
				editor.getDocument().set(Files.readString(Paths.get(args[3])));
			}
			try {
				editor.performSave(false, null);
			} finally {
				XtextResourceSet set = injector.getInstance(XtextResourceSet.class);
				for (Issue issue : injector.getInstance(IResourceValidator.class).validate(set.getResource(URI.createFileURI(file.getLocation().toString()), true), CheckMode.ALL, CancelIndicator.NullImpl)) {
					System.out.println(issue);
				}
			}
			break;
		case "assist":
			ContentAssist.print(file.getLocation().toFile(), Integer.parseInt(args[3]));
		}
	}

	private static IEditorPart open(IWorkbench workbench, IFile file) throws Exception {
		return workbench.getActiveWorkbenchWindow().getActivePage().openEditor(new FileEditorInput(file), workbench.getEditorRegistry().getDefaultEditor(file.getName()).getId());
	}

	private static Object create(Element element) throws Exception {
		return Class.forName(element.getAttribute("class")).getDeclaredConstructor().newInstance();
	}

	/** The first element of this tag in the parts' plugin.xml. */
	public static Element plugin(String tag) {
		try {
			for (String part : new String[] { "linkit", "uk.ac.obdarix" }) {
				Element element = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(Launcher.class.getResourceAsStream("/" + part + "/plugin.xml")).getElementsByTagName(tag).item(0);
				if (element != null) {
					return element;
				}
			}
			return null;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
