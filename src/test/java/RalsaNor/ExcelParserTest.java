package RalsaNor;

import static org.junit.Assert.*;

import Helper.Config;
import Helper.MultipleAccessException;
import Helper.Sheets;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelParserTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsTheExampleSheetIntoAGrid() throws Exception {
		ArrayList<ArrayList<CellUnit>> grid = new ExcelParser("example/warehouse.xlsx").extractNetwork();

		assertEquals(5, grid.size());
		assertEquals(6, grid.get(0).size());
		assertTrue(grid.get(0).get(0).isBlocked());

		// A shelf takes its row's height and its column's width; positions are running sums.
		Shelf shelf = (Shelf) grid.get(1).get(2);
		assertEquals("S02", shelf.getAddress());
		assertEquals(3, shelf.getDimension().getTopLeftPositionX(), 0);
		assertEquals(2, shelf.getDimension().getTopLeftPositionY(), 0);
		assertEquals(1, shelf.getDimension().getWidth(), 0);
		assertEquals(1, shelf.getDimension().getHeight(), 0);

		// Open sides hand their shelves to the aisle; a closed side (A:1:2:D) does not.
		Aisle aisle = (Aisle) grid.get(1).get(1);
		assertTrue(aisle.containsAddress("S01") && aisle.containsAddress("S02"));
		assertFalse(aisle.containsAddress("S05"));
		assertEquals(0, ((Aisle) grid.get(0).get(2)).getNumOfShelves());

		// START and END are aisles holding their identifier, sized from their row and column.
		Aisle start = (Aisle) grid.get(4).get(1);
		assertTrue(start.containsAddress(Config.START_IDENTIFIER));
		assertEquals(2, start.getDimension().getWidth(), 0);
		assertEquals(2, start.getDimension().getHeight(), 0);
		assertTrue(((Aisle) grid.get(4).get(4)).containsAddress(Config.END_IDENTIFIER));
	}

	@Test
	public void readsSizedEndpointsNumberShelvesAndAnAbsentRow() throws Exception {
		// Row 2 is left out of the file. Its cells are blocked, so S2 and 102 each have one access,
		// the aisle above them.
		File sheet = Sheets.write(tmp.newFile("endpoints.xlsx"),
				"A:1:1 A:1:1 A:1:1 A:1:1",
				"S1 S2 #102 S3",
				"",
				"START:2:1 A:1:1 A:1:1 END:2:1:L");
		ArrayList<ArrayList<CellUnit>> grid = new ExcelParser(sheet.getPath()).extractNetwork();

		assertEquals(4, grid.size());
		assertTrue(grid.get(2).get(1).isBlocked());
		assertTrue(grid.get(3).get(1).isAisle());
		assertEquals("102", ((Shelf) grid.get(1).get(2)).getAddress());
		assertTrue(((Aisle) grid.get(0).get(2)).containsAddress("102"));
		// START and END may take a size and sides, as aisles do.
		assertTrue(((Aisle) grid.get(3).get(0)).containsAddress(Config.START_IDENTIFIER));
		assertTrue(((Aisle) grid.get(3).get(3)).containsAddress(Config.END_IDENTIFIER));
		assertEquals(2, grid.get(3).get(0).getDimension().getWidth(), 0);
	}

	@Test
	public void listsEachInnerShelfWithoutExactlyOneAccess() throws Exception {
		// S1 has two open aisles beside it, S3 none, S2 exactly one.
		File sheet = Sheets.write(tmp.newFile("access.xlsx"),
				"A:1:1 A:1:1 A:1:1 S4 S6",
				"A:1:1 S1 S2 S3 S5",
				"A:1:1 A:1:1:U A:1:1:U A:1:1:U A:1:1");
		try {
			new ExcelParser(sheet.getPath()).extractNetwork();
			fail("no MultipleAccessException");
		} catch (MultipleAccessException e) {
			assertEquals("Fatal error: Some shelves with more than one access point.\n"
					+ "\nCell: B2 Address: S1"
					+ "\nCell: D2 Address: S3", e.getMessage());
		}
	}
}
