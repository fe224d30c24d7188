/*
 * Reads a text configuration file line by line and writes recognised keys straight into the static
 * fields of Config. Each line is one space-separated key followed by its value or values. Keys
 * that no case matches are skipped.
 */
package Helper;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Configuration file parser
 * The format of configuration file should be <KEY> <SPACE> <VALUE> <NEWLINE>  
 */
public class ConfigParser {
	
	/**
	 * Does nothing. All parsing happens in the static parseConfig.
	 */
	public ConfigParser(String fileName) {
		
	}
	/**
	 * Parse the configuration file and load values into Config class
	 * @param fileName
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void parseConfig(String fileName) throws FileNotFoundException, IOException {
		// Try-with-resources closes the reader even when a parse error is thrown.
		try(BufferedReader br = new BufferedReader(
                new FileReader(fileName)))
		{	
			String line;
			while ((line = br.readLine()) != null) {
				// A line beginning with a backslash is treated as a comment.
				if(line.startsWith("\\"))continue;
				// The split is on single spaces, so two spaces in a row produce an empty token. A
				// key given without a value throws ArrayIndexOutOfBoundsException. An empty line
				// yields the single token "", which matches no case.
				String [] tokens = line.split(" ");
				// Keys are matched case-insensitively, so "Runs" and "RUNS" both set Config.RUNS.
				switch(tokens[0].toLowerCase()) {
				case "aisle_identifier": Config.AISLE_IDENTIFIER = tokens[1]; break;
				case "block_left_identifier": Config.LEFT_IDENTIFIER = tokens[1]; break;
				case "block_right_identifier": Config.RIGHT_IDENTIFIER = tokens[1]; break;
				case "block_top_identifier": Config.TOP_IDENTIFIER = tokens[1]; break;
				case "block_bottom_identifier": Config.BOTTOM_IDENTIFIER = tokens[1]; break;
				case "end_identifier": Config.END_IDENTIFIER = tokens[1]; break;
				case "start_identifier": Config.START_IDENTIFIER = tokens[1]; break;
				// A non-integer value throws NumberFormatException, which propagates out of
				// parseConfig.
				case "iterations": Config.ITERATIONS = Integer.parseInt(tokens[1]); break;
				case "runs": Config.RUNS = Integer.parseInt(tokens[1]); break;
				case "screen_width": Config.PREF_W = Integer.parseInt(tokens[1]); break;
				case "screen_height": Config.PREF_H = Integer.parseInt(tokens[1]); break;
				case "border_gap": Config.BORDER_GAP = Integer.parseInt(tokens[1]); break;
				case "double_path_offset": Config.DOUBLE_PATH_OFFSET = Integer.parseInt(tokens[1]); break; 
				// Colour keys expect four integers: red, green, blue and alpha, each from 0 to
				// 255. For example "shelf_color 0 0 255 128" gives half-transparent blue. Values
				// outside that range make the Color constructor throw IllegalArgumentException.
				case "shelf_color": Config.RECT_COLOR = new Color(Integer.parseInt(tokens[1]), Integer.parseInt(tokens[2]), Integer.parseInt(tokens[3]), Integer.parseInt(tokens[4])); break;
				case "order_color": Config.ORDER_COLOR = new Color(Integer.parseInt(tokens[1]), Integer.parseInt(tokens[2]), Integer.parseInt(tokens[3]), Integer.parseInt(tokens[4])); break;
				case "path_color": Config.PATH_COLOR = new Color(Integer.parseInt(tokens[1]), Integer.parseInt(tokens[2]), Integer.parseInt(tokens[3]), Integer.parseInt(tokens[4])); break;
				case "text_color": Config.TEXT_COLOR = new Color(Integer.parseInt(tokens[1]), Integer.parseInt(tokens[2]), Integer.parseInt(tokens[3]), Integer.parseInt(tokens[4])); break;
				case "text_size": Config.FONT_SIZE = Integer.parseInt(tokens[1]); break;
				}
			}
		}
	}
}
