/*
 * Each test starts the command-line program with the test's own class path and captures everything
 * it prints, standard error included, as one list of lines. The last two lines are the total
 * distance and "End"; the lines before them are order and address pairs. The tests check this
 * output for the example files, for a sheet using identifiers from an options file, and for a
 * missing file.
 */
package UI;

import static org.junit.Assert.*;

import Helper.Sheets;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the command-line program in a JVM of its own, since its error paths end with System.exit.
 */
public class WhPickPathOptimizer_noGUITest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Absolute, since the child process runs in the temporary folder.
	 */
	private static final String ORDERS = new File("example/orders.csv").getAbsolutePath();

	private List<String> run(String... args) throws Exception {
		List<String> command = new ArrayList<>(Arrays.asList(
				System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"UI.WhPickPathOptimizer_noGUI"));
		command.addAll(Arrays.asList(args));
		// Merging standard error into standard output keeps the usage text in the captured lines;
		// all output is read before waiting for the exit.
		Process process = new ProcessBuilder(command).directory(tmp.getRoot()).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		process.waitFor();
		return Arrays.asList(output.split("\n"));
	}

	private static void assertRoutesExampleOrders(List<String> output) {
		String[] picks = {"1001,S02", "1001,S05", "1001,S11", "1002,S07", "1003,S01", "1003,S06", "1003,S10", "1003,S12"};
		// The pick lines are sorted before they are compared, so only their set is checked, not
		// their order.
		List<String> lines = new ArrayList<>(output.subList(0, output.size() - 2));
		Collections.sort(lines);
		assertEquals(output.toString(), Arrays.asList(picks), lines);
		assertEquals(Arrays.asList("Total travelling distance is 37.0", "End"), output.subList(output.size() - 2, output.size()));
	}

	@Test
	public void printsEachOrdersPickLinesAndTheTotal() throws Exception {
		List<String> output = run(new File("example/warehouse.xlsx").getAbsolutePath(), ORDERS);
		assertRoutesExampleOrders(output);
		// The lines of one order stay together.
		assertEquals("1002,S07", output.get(3));
	}

	@Test
	public void readsTheSheetWithTheIdentifiersOfTheOptionsFile() throws Exception {
		// This sheet uses X for aisles and BEGIN and FINISH as endpoints, and it reads correctly
		// only with the options file given as the third argument.
		File sheet = Sheets.write(tmp.newFile("begin.xlsx"),
				"_ X:2:2 X:1:2:D X:1:2:D X:2:2 X:1:2:D",
				"S01 X:2:1 S02 S03 X:2:1 S04",
				"S05 X:2:1 S06 S07 X:2:1 S08",
				"S09 X:2:1 S10 S11 X:2:1 S12",
				"X:1:2:U BEGIN X:1:2:U X:1:2:U FINISH X:1:2:U");
		File options = tmp.newFile("opts.txt");
		Files.write(options.toPath(), ("\\ identifiers of this sheet\nstart_identifier BEGIN\n"
				+ "end_identifier FINISH\naisle_identifier X\nruns 2\n").getBytes());
		assertRoutesExampleOrders(run(sheet.getPath(), ORDERS, options.getPath()));
	}

	@Test
	public void printsItsUsageForAMissingFile() throws Exception {
		// A sheet that does not exist ends the program with its usage text.
		assertTrue(String.join("\n", run("missing.xlsx", ORDERS)).contains(
				"USAGE:\n  java -jar whPickpathOptimizer_noGUI.jar warehouse-description.xlsx orders.csv <options.txt>"));
	}
}
