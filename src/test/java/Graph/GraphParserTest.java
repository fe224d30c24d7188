/*
 * Tests GraphParser.bestOfNRuns on grids read by ExcelParser from the example sheet or from small
 * sheets written per test. The tests check that every route runs from START to END through each
 * address once, that routes take exact lengths, and that a missing or unreachable address raises
 * its own exception. Every call also takes the example orders file.
 */
package Graph;

import static org.junit.Assert.*;

import Helper.Config;
import Helper.NoRouteExistException;
import Helper.OrderIsNotInWarehouse;
import Helper.Sheets;
import RalsaNor.ExcelParser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GraphParserTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String ORDERS = "example/orders.csv";

	/**
	 * Reads the sheet into a cell grid and builds the graph from it.
	 */
	private static GraphParser parser(String sheet) throws Exception {
		return new GraphParser(new ExcelParser(sheet).extractNetwork());
	}

	private static GraphParser example() throws Exception {
		return parser("example/warehouse.xlsx");
	}

	/**
	 * An empty route sums to 0.
	 */
	private static double length(ArrayList<Edge> route) {
		double sum = 0;
		for (Edge edge : route) {
			sum += edge.getLength();
		}
		return sum;
	}

	@Test
	public void everyAlgorithmRoutesStartToEndThroughEachAddressOnce() throws Exception {
		GraphParser parser = example();
		// The step-through layout, and the layout of the total distance and command-line runs.
		String[][] layouts = {
				{Config.START_IDENTIFIER, Config.END_IDENTIFIER, "S07", "S02", "S01", "S12"},
				{"S07", Config.START_IDENTIFIER, Config.END_IDENTIFIER, "S02", "S01", "S12"}};
		for (String[] layout : layouts) {
			for (int alg = 0; alg <= 2; alg++) {
				// Repeating each case 20 times checks that the route rules hold on every call, not
				// on one.
				for (int run = 0; run < 20; run++) {
					ArrayList<String> addresses = new ArrayList<>(Arrays.asList(layout));
					// START and END need not come first in the list: the second layout puts an
					// address before them.
					ArrayList<Edge> route = parser.bestOfNRuns(addresses, alg, Config.RUNS, ORDERS);

					ArrayList<String> stops = new ArrayList<>();
					// The stops are the first edge's start and then each edge's end, so a route of
					// n edges gives n + 1 stops.
					stops.add(route.get(0).getFrom());
					for (Edge edge : route) {
						stops.add(edge.getTo());
					}
					String where = "alg " + alg + " on " + Arrays.toString(layout) + ": " + stops;
					assertEquals(where, Config.START_IDENTIFIER, stops.get(0));
					assertEquals(where, Config.END_IDENTIFIER, stops.get(stops.size() - 1));
					// With the six-entry layouts a valid route has 5 edges and 6 stops; together
					// with the set check below, no address is repeated or left out.
					assertEquals(where, layout.length, stops.size());
					assertEquals(where, new HashSet<>(Arrays.asList(layout)), new HashSet<>(stops));
				}
			}
		}
	}

	@Test
	public void routesAShelfReachedFromTheStartCell() throws Exception {
		// S1 shares START's aisle cell, so its link from START ties with the dummy link.
		File sheet = Sheets.write(tmp.newFile("start.xlsx"),
				"A:2:2 A:2:2:D A:2:2 A:2:2:D A:2:2",
				"START S1 A:2:2:L S2 A:2:2:L",
				"A:2:2 A:2:2:U A:2:2 A:2:2:U END");
		GraphParser parser = parser(sheet.getPath());
		for (int alg = 0; alg <= 2; alg++) {
			// A delta of 0 asks for the exact length: 10 for START, S1, END and 14 when S2 is
			// added.
			assertEquals("alg " + alg, 10, length(parser.bestOfNRuns(new ArrayList<>(Arrays.asList(
					Config.START_IDENTIFIER, Config.END_IDENTIFIER, "S1")), alg, 1, ORDERS)), 0);
			assertEquals("alg " + alg, 14, length(parser.bestOfNRuns(new ArrayList<>(Arrays.asList(
					"S1", Config.START_IDENTIFIER, Config.END_IDENTIFIER, "S2")), alg, 1, ORDERS)), 0);
		}
	}

	@Test
	public void twoOptFindsTheShortestKnownRoute() throws Exception {
		// S05 and S02 lie on the left aisle, S11 on the right one; every shortest route is 14 long.
		ArrayList<String> addresses = new ArrayList<>(Arrays.asList(
				"S02", Config.START_IDENTIFIER, Config.END_IDENTIFIER, "S11", "S05"));
		// Algorithm 1 must reach 14 on every call.
		assertEquals(14, length(example().bestOfNRuns(addresses, 1, Config.RUNS, ORDERS)), 0);
	}

	@Test
	public void namesAnAddressMissingFromTheMapWithItsCell() throws Exception {
		File orders = tmp.newFile("orders.csv");
		// S99 is not on the map, but it appears as the second order line.
		Files.write(orders.toPath(), "1,S02\n1,S99\n".getBytes());
		ArrayList<String> addresses = new ArrayList<>(Arrays.asList(
				"S02", Config.START_IDENTIFIER, Config.END_IDENTIFIER, "S99"));
		try {
			example().bestOfNRuns(addresses, 1, 1, orders.getPath());
			fail("no OrderIsNotInWarehouse");
		} catch (OrderIsNotInWarehouse e) {
			// The message ends with the missing address and a cell written as a column letter and
			// a row number.
			assertTrue(e.getMessage(), e.getMessage().endsWith("\nOrder: S99, Cell: B2"));
		}
	}

	@Test(expected = NoRouteExistException.class)
	public void refusesAnAddressThatNoAislePathReaches() throws Exception {
		// S9 is served only by the aisle at the bottom right, which no aisle joins to START.
		File sheet = Sheets.write(tmp.newFile("island.xlsx"),
				"A:1:1 A:1:1 _ A:1:1:D",
				"S1 START _ S9",
				"A:1:1 END _ A:1:1");
		GraphParser parser = parser(sheet.getPath());
		parser.bestOfNRuns(new ArrayList<>(Arrays.asList(
				Config.START_IDENTIFIER, Config.END_IDENTIFIER, "S9")), 0, 1, ORDERS);
	}
}
