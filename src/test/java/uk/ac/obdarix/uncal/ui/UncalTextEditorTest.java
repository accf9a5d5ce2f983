/*
 * Converts two Uncal files one after the other in one JVM and checks that each output matches its
 * own source, not the first run's.
 */
package uk.ac.obdarix.uncal.ui;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class UncalTextEditorTest {
	@Test
	public void convertsTwoFilesInOneRun() throws Exception {
		Path shop = Files.createTempDirectory("j3").resolve("Shop.user.uncal");
		Path cart = shop.resolveSibling("Cart.user.uncal");
		Files.copy(Paths.get("example/shop/uncal/Shop.user.uncal"), shop);
		// Cart's source is Shop's with Shop renamed to Cart and price renamed to cost, so its
		// expected text gets the same two replacements.
		Files.writeString(cart, Files.readString(shop).replace("Shop", "Cart").replace("price", "cost"));
		UncalTextEditor.main(new String[] { shop.toString() });
		UncalTextEditor.main(new String[] { cart.toString() });
		String text = "package shop;\n\npublic class Shop {\n\tprivate String owner = \"Ann\";\n\tprivate int price;\n"
				+ "\tpublic int total(int n) { return price * n; }\n}\n";
		assertEquals(text, Files.readString(shop.resolveSibling("Shop.user.txt")));
		// Shop.java is also expected beside the file, with the same text as Shop.user.txt.
		assertEquals(text, Files.readString(shop.resolveSibling("Shop.java")));
		assertEquals(text.replace("Shop", "Cart").replace("price", "cost"), Files.readString(cart.resolveSibling("Cart.user.txt")));
	}
}
