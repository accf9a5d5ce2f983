package linkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.emf.codegen.ecore.Generator;
import org.eclipse.emf.codegen.ecore.generator.AbstractGeneratorAdapter;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.importer.java.JavaImporterApplication;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GenerateTest {
	@Rule
	public TemporaryFolder workspace = new TemporaryFolder();

	@Test
	public void generationKeepsUserCode() throws Exception {
		for (Object f : Files.walk(Path.of("example")).skip(1).toArray()) {
			Files.copy((Path) f, workspace.getRoot().toPath().resolve(Path.of("example").relativize((Path) f)));
		}
		System.setProperty("workspace", workspace.getRoot().getPath());
		File shop = new File(workspace.getRoot(), "shop"), impl = new File(shop, "src/shop/impl/PersonImpl.java");
		String user = Files.readString(impl.toPath());
		new JavaImporterApplication().run(null, "/shop/model/Entity.genmodel");
		new Generator().run(new String[] {"-model", "-codeFormatting", "default", shop + "/model/Entity.genmodel"}, null);
		assertTrue(Files.readString(shop.toPath().resolve("src/shop/impl/OrderImpl.java")).contains("public void setCustomer(Person newCustomer) {"));
		URI uri = URI.createFileURI(impl.getAbsolutePath());
		String merged = Files.readString(impl.toPath());
		assertEquals(user, AbstractGeneratorAdapter.userCodes.get(uri));
		assertFalse(AbstractGeneratorAdapter.templateCodes.get(uri).contains("anonymous"));
		assertEquals(merged, AbstractGeneratorAdapter.mergedCodes.get(uri));
		assertTrue(merged.contains("return name == null ? \"anonymous\" : name;") && merged.contains("public void setAge(int newAge) {"));
		assertEquals(3, AbstractGeneratorAdapter.userCodes.size());
	}
}
