/*
 * Static helpers for grid bounds checks, mapping a value in a range to a heat-map colour,
 * formatting an edge path with its total length, and testing strings for blank content.
 */
package Helper;

import Graph.Edge;

import java.awt.Color;
import java.util.ArrayList;

public class Utils {
	public static boolean isInGridBounds(int i, int j, int maxRow, int maxCol) {
		// Rows are valid from 0 to maxRow − 1 and columns from 0 to maxCol − 1.
		if(i<0||i>=maxRow||j<0||j>=maxCol) return false;
		else return true;
	}
	
	public static Color getHeatMapColor(int min, int max, int val) {
		double minVal = min;
		double maxVal = max;
	    // The ratio spans 0 to 2 across the range. With min 0 and max 10: a value of 0 gives pure
	    // blue, 5 gives pure green, and 10 gives pure red. The green component takes whatever is
	    // left over from blue and red.
	    double ratio = 2 * (val-minVal) / (maxVal - minVal);
	    int blue = Integer.max(0, (int)(255*(1 - ratio)));
	    int red = Integer.max(0, (int)(255*(ratio - 1)));
	    int green = 255 - blue - red;
	    return new Color(red, green, blue);
	}
	
	public static Color getHeatMapColorYellowBased(int min, int max, int val) {
		double minVal = min;
		double maxVal = max;
	    // Red stays at 255 while green rises with the ratio, fading from red at min to yellow at
	    // max.
	    double ratio = (val-minVal) / (maxVal - minVal);
	    int blue = 0;
	    int red = 255;
	    int green = (int)(255*ratio);
	   
	    return new Color(red, green, blue);
	}
	
	/**
	 * The list must be non-empty, since the first edge's start vertex opens the text. The output
	 * reads "Path: a ->b ->c", followed by the summed edge lengths, and is printed and returned.
	 */
	public static String printResult(ArrayList<Edge> res) {
		String path = "";
		double length = 0;
		path += ("Path: " + res.get(0).getFrom());
		for (int i = 0; i < res.size(); i++) {
			path += (" ->" + res.get(i).getTo());
			length += res.get(i).getLength();
		}
		path += ("\nThe length of the path is: " + length);
		path += ("\n");
		System.out.println(path);
		return path;
	}
	
	/**
	 * Returns true for null, empty or whitespace-only strings.
	 */
	public static boolean empty( final String s ) {
		  // Null-safe, short-circuit evaluation.
		  return s == null || s.trim().isEmpty();
		}
}
