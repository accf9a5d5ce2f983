/*
 * Checks which proposals content assist prints at three offsets in one Uncal text, by writing the
 * text to a temporary file and capturing standard output.
 */
package ide;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class ContentAssistTest {
	private static final String TEXT = "root &1 : CompilationUnitImpl { name = \"A.java\" } ( &2 : ClassImpl { name = A } )";

	private String assist(String at) throws Exception {
		File file = Files.writeString(File.createTempFile("assist", ".uncal").toPath(), TEXT).toFile();
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		ContentAssist.print(file, TEXT.indexOf(at));
		// Line breaks become '|', so "Type - ID|" stands for exactly one printed proposal.
		return printed.toString().replace(System.lineSeparator(), "|");
	}

	@Test
	public void proposalsComeThroughTheBoundProvider() throws Exception {
		assertEquals("Type - ID|", assist("CompilationUnitImpl"));
		assertEquals("&|Id|1 - INT|\"String\"|", assist("\"A.java\""));
		// TEXT.indexOf("oot") is 1, inside the root keyword, where print returns before printing
		// anything.
		assertEquals("", assist("oot"));
	}
}
