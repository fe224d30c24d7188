/*
 * Tests ConfigParser.parseConfig, which writes a file's settings into the static fields of Config.
 */
package Helper;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigParserTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The Config fields are static and shared by every test, so they are put back to their
	 * defaults after each test.
	 */
	@After
	public void restoreDefaults() {
		Config.RUNS = 3;
		Config.ITERATIONS = 10000;
		Config.START_IDENTIFIER = "START";
		Config.RECT_COLOR = Color.blue;
	}

	private String write(String text) throws Exception {
		File file = tmp.newFile();
		Files.write(file.toPath(), text.getBytes());
		return file.getPath();
	}

	@Test
	public void setsKnownKeysAndSkipsCommentsAndUnknownKeys() throws Exception {
		// A line starting with a backslash is skipped, "Runs" is still read as runs, and
		// colour_depth is ignored; shelf_color takes four numbers, the fourth being alpha.
		ConfigParser.parseConfig(write("\\runs 9\nRuns 7\n\ncolour_depth 4\nstart_identifier BEGIN\nshelf_color 1 2 3 4\n"));
		assertEquals(7, Config.RUNS);
		assertEquals("BEGIN", Config.START_IDENTIFIER);
		assertEquals(new Color(1, 2, 3, 4), Config.RECT_COLOR);
		assertEquals(10000, Config.ITERATIONS);
	}

	@Test
	public void keepsTheKeysReadBeforeAKeyWithoutItsValue() throws Exception {
		try {
			// The key without a value throws, so runs keeps 5 and start_identifier, on the line
			// after, is never read.
			ConfigParser.parseConfig(write("runs 5\niterations\nstart_identifier BEGIN\n"));
			fail("a key without its value was taken");
		} catch (ArrayIndexOutOfBoundsException e) {
			assertEquals(5, Config.RUNS);
			assertEquals("START", Config.START_IDENTIFIER);
		}
	}
}
