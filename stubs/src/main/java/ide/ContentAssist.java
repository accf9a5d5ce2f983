/* Placeholder: lists the Uncal content-assist proposals at an offset (written in its own issue). */
package ide;

import java.io.File;

public class ContentAssist {
	public static void print(File file, int offset) {
	}
}
