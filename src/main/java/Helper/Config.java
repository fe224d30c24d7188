/*
 * Holds program-wide settings as mutable static fields: cell identifier strings, run counts,
 * drawing sizes and offsets, colours and font. ConfigParser.parseConfig overwrites many of these
 * from a file, so any code that reads them before that call sees the defaults written here.
 */
package Helper;

import java.awt.Color;

public class Config {
	/**
	 * Identifier strings are compared against map content elsewhere. Only the identifiers that
	 * have a case in ConfigParser can be replaced at run time.
	 */
	public static String AISLE_IDENTIFIER = "A";
	public static String LEFT_IDENTIFIER = "L";
	public static String RIGHT_IDENTIFIER = "R";
	public static String TOP_IDENTIFIER = "U";
	public static String BOTTOM_IDENTIFIER = "D";
	public static String START_IDENTIFIER = "START";
	public static String END_IDENTIFIER = "END";
	public static String DUMMY_IDENTIFIER = "DUMMY_NODE";
	public static String TEXT_FONT = "SansSerif";
	public static int MODE = 1;
	public static int ITERATIONS = 10000;
	public static int RUNS = 3;
	public static int PREF_W = 1000;
	public static int PREF_H = 700;
	public static int BORDER_GAP = 30;
	public static int GRAPH_POINT_WIDTH = 10;
	public static int DOUBLE_PATH_OFFSET = 5; 
	public static int SHELF_LINE_SIZE = 2;
	public static int PATH_LINE_SIZE = 4;
	public static int START_IDENTIFIER_GAP_X = -10;
	public static int START_IDENTIFIER_GAP_Y = -6;
	public static int END_IDENTIFIER_GAP_X = -5;
	public static int END_IDENTIFIER_GAP_Y = 25;
	/**
	 * Float components run from 0 to 1, so this is pure green at 30% opacity.
	 */
	public static Color GRAPH_COLOR = new Color(0.0f, 1.0f, 0.0f, 0.3f);
	public static Color RECT_COLOR = Color.blue;
	public static Color ORDER_COLOR = Color.red;
	public static Color FIRST_ORDER_COLOR = Color.yellow;
	public static Color LAST_ORDER_COLOR = Color.yellow;
	public static Color TEXT_COLOR = Color.black;
	public static Color PATH_COLOR = Color.black;
	/**
	 * Alpha is 30 out of 255, so graph points are drawn mostly transparent.
	 */
	public static Color GRAPH_POINT_COLOR = new Color(150, 50, 50, 30);
	public static int FONT_SIZE = 12;
	
}
