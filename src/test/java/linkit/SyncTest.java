/*
 * Drives the sync action and the sync command on a copy of the example shop project in a temporary
 * workspace, then checks the files and editors they produce. Each test first copies the example
 * folder and sets the workspace property that ResourcesPlugin reads in getLocation. The last test
 * runs the EMF generator directly and checks, through the static code maps it fills, that
 * user-written members survive regeneration.
 */
package linkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.eclipse.emf.codegen.ecore.Generator;
import org.eclipse.emf.codegen.ecore.generator.AbstractGeneratorAdapter;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.compare.ui.editor.ModelCompareEditorInput;
import org.eclipse.emf.importer.java.JavaImporterApplication;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ide.Launcher;

public class SyncTest {
	@Rule
	public TemporaryFolder workspace = new TemporaryFolder();

	private static void copy(Path from, Path to) throws IOException {
		// Files.walk lists each folder before its contents, so a folder exists before its files
		// are copied into it; Files.copy on a folder makes only an empty folder, which is why
		// every entry is copied. The start path relativizes to empty and maps to the target
		// itself.
		for (Object f : Files.walk(from).toArray()) {
			Files.copy((Path) f, to.resolve(from.relativize((Path) f)), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	private File example() throws IOException {
		copy(Path.of("example"), workspace.getRoot().toPath());
		System.setProperty("workspace", workspace.getRoot().getPath());
		return new File(workspace.getRoot(), "shop");
	}

	@Test
	public void syncActionExportsAndComparesTheProjectTwice() throws Exception {
		File shop = example();
		// Path without an extension; the checks below append .user.uncal, .java and other
		// suffixes.
		String impl = shop + "/src/shop/impl/PersonImpl";
		List<IEditorPart> editors = ((PlatformUI) PlatformUI.getWorkbench()).editors;
		// The same list is checked after each run, so opened counts the editors that existed
		// before the first sync.
		int opened = editors.size();
		Launcher.main(new String[] { workspace.getRoot().getPath(), "sync", "shop" });
		assertTrue(new File(shop, "model/Entity.genmodel").exists());
		for (String kind : new String[] { ".user.uncal", ".template.uncal", ".merged.uncal", ".java.emfdiff" }) {
			assertTrue(kind, new File(impl + kind).exists());
		}
		assertTrue(Files.readString(Path.of(impl + ".diff")).startsWith("\nADDITION:\nelement: &"));
		// The first sync is expected to open four editors, the last of them a model compare
		// editor.
		assertEquals(opened + 4, editors.size());
		assertTrue(editors.get(opened + 3).getEditorInput() instanceof ModelCompareEditorInput);
		Launcher.main(new String[] { workspace.getRoot().getPath(), "sync", "shop" });
		// The second run picks up the user's getName, whose "anonymous" default is not in the
		// generated template.
		assertTrue(Files.readString(Path.of(impl + ".user.uncal")).contains("anonymous"));
		assertTrue(editors.size() > opened + 5);
		// Writing the template back as the user's code removes the difference, so the third sync
		// should leave no .java.emfdiff. The key must be the absolute file URI that
		// Generator.write uses.
		Files.writeString(Path.of(impl + ".java"), AbstractGeneratorAdapter.templateCodes.get(URI.createFileURI(impl + ".java")));
		Launcher.main(new String[] { workspace.getRoot().getPath(), "sync", "shop" });
		assertFalse(new File(impl + ".java.emfdiff").exists());
	}

	@Test
	public void syncActionKeepsItsProjectsWhenTheSelectionChanges() throws Exception {
		File shop = example();
		copy(shop.toPath(), Path.of(shop + "2"));
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		SyncAction sync = new SyncAction();
		Action action = new Action() {
		};
		sync.selectionChanged(action, new TreeSelection(new TreePath[] { new TreePath(new Object[] { root.getProject("shop") }),
				new TreePath(new Object[] { root.getProject("shop2") }) }));
		// Queued for the display to run later, this narrows the selection to shop alone; both
		// projects are still expected to be synced.
		Display.getDefault().asyncExec(() -> sync.selectionChanged(action, new TreeSelection(new TreePath(new Object[] { root.getProject("shop") }))));
		sync.run(action);
		assertTrue(new File(shop, "src/shop/Person.merged.uncal").exists());
		assertTrue(new File(shop + "2/src/shop/Person.merged.uncal").exists());
	}

	@Test
	public void syncCommandRunsOnTheProjectOfTheActiveEditor() throws Exception {
		File shop = example();
		Launcher.main(new String[] { workspace.getRoot().getPath(), "command", "shop/src/shop/Person.java" });
		assertTrue(new File(shop, "src/shop/Person.merged.uncal").exists());
	}

	@Test
	public void generationKeepsUserCode() throws Exception {
		File shop = example(), impl = new File(shop, "src/shop/impl/PersonImpl.java");
		String user = Files.readString(impl.toPath());
		AbstractGeneratorAdapter.userCodes.clear();
		new JavaImporterApplication().run(null, "/shop/model/Entity.genmodel");
		// Generator.run reads only its last argument, the genmodel file.
		new Generator().run(new String[] {"-model", "-codeFormatting", "default", shop + "/model/Entity.genmodel"}, null);
		assertTrue(Files.readString(shop.toPath().resolve("src/shop/impl/OrderImpl.java")).contains("public void setCustomer(Person newCustomer) {"));
		URI uri = URI.createFileURI(impl.getAbsolutePath());
		String merged = Files.readString(impl.toPath());
		// Generator.write records user, template and merged code only for files that already
		// exist, keyed by absolute file URI, so three pre-existing outputs are counted below.
		assertEquals(user, AbstractGeneratorAdapter.userCodes.get(uri));
		assertFalse(AbstractGeneratorAdapter.templateCodes.get(uri).contains("anonymous"));
		assertEquals(merged, AbstractGeneratorAdapter.mergedCodes.get(uri));
		// getName's comment says @generated NOT, so merge keeps the user's version; setAge is
		// missing from the user file, so the template's setAge is added.
		assertTrue(merged.contains("return name == null ? \"anonymous\" : name;") && merged.contains("public void setAge(int newAge) {"));
		assertEquals(3, AbstractGeneratorAdapter.userCodes.size());
	}
}
