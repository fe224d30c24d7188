package UI;

import static org.junit.Assert.*;

import Graph.Edge;
import Graph.GraphParser;
import Helper.Config;
import RalsaNor.CellUnit;
import RalsaNor.ExcelParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;

/**
 * Paints the views as the Swing program builds them into an image, and counts pixels of a colour.
 */
public class GraphComponentTest {
	private ArrayList<ArrayList<CellUnit>> grid;

	@Before
	public void readExample() throws Exception {
		grid = new ExcelParser("example/warehouse.xlsx").extractNetwork();
	}

	private static int pixels(GraphComponent view, Color colour) {
		BufferedImage image = new BufferedImage(Config.PREF_W, Config.PREF_H, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, Config.PREF_W, Config.PREF_H);
		view.setSize(Config.PREF_W, Config.PREF_H);
		view.paint(g);
		g.dispose();
		int count = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				count += image.getRGB(x, y) == colour.getRGB() ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void drawsTheWarehouseMap() {
		GraphComponent map = new GraphComponent(grid);
		// Twelve shelf outlines, and the START and END dots.
		assertTrue(pixels(map, Config.RECT_COLOR) > 12 * 250);
		assertTrue(pixels(map, Config.FIRST_ORDER_COLOR) > 2 * 40);
		assertEquals(0, pixels(map, Config.ORDER_COLOR));
	}

	@Test
	public void drawsOneOrdersPath() throws Exception {
		// As the step-through builds it: START, END, then the addresses of one order, here order 1002.
		ArrayList<String> order = new ArrayList<>(Arrays.asList(Config.START_IDENTIFIER, Config.END_IDENTIFIER, "S07"));
		ArrayList<Edge> edges = new GraphParser(grid).bestOfNRuns(order, Config.MODE, Config.RUNS, "example/orders.csv");
		int mapOnly = pixels(new GraphComponent(grid), Config.PATH_COLOR);
		GraphComponent path = new GraphComponent(grid, order, edges);
		// START to the right aisle along the bottom, up to S07 and back: some 800 px of 4 px line.
		assertTrue(pixels(path, Config.PATH_COLOR) - mapOnly > 2000);
		assertTrue(pixels(path, Config.ORDER_COLOR) > 3 * 40);
	}

	@Test
	public void coloursTheHeatMapFromLeastToMostVisited() {
		HashMap<String, Integer> visits = new HashMap<>();
		visits.put("S02", 1);
		visits.put("S11", 2);
		GraphComponent heatMap = new GraphComponent(grid, visits, 1, 2);
		// One shelf is about 90 px square: the least visited red, the most visited yellow.
		assertTrue(pixels(heatMap, Color.red) > 80 * 80);
		assertTrue(pixels(heatMap, new Color(255, 255, 0)) > 80 * 80);
		assertEquals(0, pixels(new GraphComponent(grid), Color.red));
	}
}
