package UI;

import static org.junit.Assert.*;

import Helper.Config;
import RalsaNor.ExcelParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Steps through orders as the Prev and Next buttons do, headless.
 */
public class WhPickPathOptimizerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void stepsThroughWholeOrdersUpToTheLastOne() throws Exception {
		// The example's orders, ended by a blank line.
		File orders = tmp.newFile("orders.csv");
		Files.write(orders.toPath(), (new String(Files.readAllBytes(Paths.get("example/orders.csv"))) + "\n").getBytes());
		Field network = WhPickPathOptimizer.class.getDeclaredField("network");
		network.setAccessible(true);
		network.set(null, new ExcelParser("example/warehouse.xlsx").extractNetwork());
		Method step = WhPickPathOptimizer.class.getDeclaredMethod("displayOptimalPath",
				int.class, int.class, String.class, JButton.class, JButton.class);
		step.setAccessible(true);
		JButton next = new JButton();
		JButton prev = new JButton();

		// No frame can be made headless, so the display queued on the event thread fails; its
		// trace is kept with the captured output.
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		System.setErr(new PrintStream(printed, true));
		try {
			step.invoke(null, 3, Config.MODE, orders.getPath(), next, prev);
			SwingUtilities.invokeAndWait(() -> {});
		} finally {
			System.setOut(out);
			System.setErr(err);
		}

		// The third order is 1003, all four of its lines, and it is the last: Next is off.
		for (String address : new String[] {"S12", "S01", "S06", "S10"}) {
			assertTrue(printed.toString(), printed.toString().contains("Added " + address + " to order 1003"));
		}
		assertFalse(printed.toString().contains("to order 1001"));
		assertFalse(next.isEnabled());
		assertTrue(prev.isEnabled());
	}
}
