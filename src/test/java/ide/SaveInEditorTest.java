/*
 * Saves an Uncal file twice through the launcher's save command, each time with different text,
 * and checks that the file and its converted Shop.user.txt follow each save.
 */
package ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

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
		File uncal = new File(ws.newFolder("shop", "uncal #1"), "Shop.user.uncal");
		String example = Files.readString(Paths.get("example/shop/uncal/Shop.user.uncal"));
		Files.writeString(uncal.toPath(), example);
		// The first round replaces price with itself, so it saves the example unchanged; the
		// second round saves the example with cost in place of price.
		for (String field : new String[] { "price", "cost" }) {
			File edit = ws.newFile(field + ".txt");
			Files.writeString(edit.toPath(), example.replace("price", field));
			Launcher.main(new String[] { ws.getRoot().getPath(), "save", "shop/uncal #1/Shop.user.uncal", edit.getPath() });
			assertEquals(example.replace("price", field), Files.readString(uncal.toPath()));
			// The converted text lands beside the .uncal file as Shop.user.txt and must declare
			// the field as a private int.
			assertTrue(Files.readString(new File(uncal.getParent(), "Shop.user.txt").toPath()).contains("private int " + field + ";"));
		}
		assertTrue(((PlatformUI) PlatformUI.getWorkbench()).editors.get(1) instanceof UncalTextEditor);
	}
}
