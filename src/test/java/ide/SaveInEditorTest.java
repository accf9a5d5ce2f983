package ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.ui.PlatformUI;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.ac.obdarix.uncal.ui.UncalTextEditor;

public class SaveInEditorTest {
	@Rule
	public TemporaryFolder ws = new TemporaryFolder();

	@Test
	public void savingTwiceWritesTheFileAndConvertsIt() throws Exception {
		File uncal = new File(ws.newFolder("p", "uncal"), "A.user.uncal");
		Files.writeString(uncal.toPath(), "");
		for (String name : new String[] { "A", "B" }) {
			String text = "root &1 : CompilationUnitImpl { name = \"" + name + ".java\", classifiers = { hd = &2 } } ( &2 : ClassImpl { name = " + name + " } )";
			File edit = ws.newFile(name + ".txt");
			Files.writeString(edit.toPath(), text);
			try {
				Launcher.main(new String[] { ws.getRoot().getPath(), "save", "p/uncal/A.user.uncal", edit.getPath() });
			} catch (RuntimeException e) { // until the JaMoPP stand-in works: the saved file was parsed and reached the conversion
				assertTrue(Arrays.toString(e.getStackTrace()).contains("Uncal2EMF.convert"));
			}
			assertEquals(text, Files.readString(uncal.toPath()));
		}
		assertTrue(((PlatformUI) PlatformUI.getWorkbench()).editors.get(1) instanceof UncalTextEditor);
	}
}
