/*
 * Runs the command-line route optimiser. It loads settings, parses the warehouse file into the
 * static network, then reads the orders file line by line. Lines that follow each other with the
 * same order id form one order, and each order is routed through GraphParser. The visiting
 * sequence of each order is printed, followed by the total distance. parseNetwork must run before
 * displayStatistic, because displayStatistic builds its GraphParser from the network.
 */
package UI;

import RalsaNor.CellUnit;
import RalsaNor.ExcelParser;

import Graph.Edge;
import Graph.GraphParser;

import Helper.Config;
import Helper.ConfigParser;
import Helper.MultipleAccessException;
import Helper.NoRouteExistException;
import Helper.OrderIsNotInWarehouse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class WhPickPathOptimizer_noGUI {

	public static Object uiSyncObject = new Object();
	
	private static ArrayList<ArrayList<CellUnit>> network;
	
	public static void main(String [ ] args) throws IOException, InterruptedException, NoRouteExistException, MultipleAccessException, OrderIsNotInWarehouse
	{

        // An IOException from any step lands in the catch, which prints the usage text. This
        // covers too few arguments and an unreadable file. Other exceptions leave main.
        try {
    		// Without both files there is nothing to read, so the usage text below is printed.
    		if (args.length < 2) {
    			throw new IOException("a warehouse description and an orders file are needed");
    		}
    		// With exactly two arguments, default-config.txt is tried. A third argument names the
    		// config file instead.
    		if (args.length == 2) {
    			loadConfig("default-config.txt");
    		} else {
    			loadConfig(args[2]);
    		}

    		File descFile = new File(args[0]);
    		parseNetwork(descFile.toString());
    	
    		File batchFile = new File(args[1]);
    		displayStatistic(1, batchFile.toString());
        	
        } catch (IOException e) {
        	System.err.println("Given a description of a warehouse and a list of customer orders, this program computes\n"
					+ "for each order the shortest path to visit the required storage locations.\n"
					+ "\n"
					+ "USAGE:\n  java -jar whPickpathOptimizer_noGUI.jar warehouse-description.xlsx orders.csv <options.txt>\n"
					+ "\n"
					+ "  warehouse-description.xlsx:\n"
					+ "      is a drawing of the warehouse, with storage locations labelled with their addresses and dimensions.\n"
					+ "\n"
					+ "  orders.csv:\n"
					+ "contains descriptions of the required pick-lines. Each pick-line is represented by two fields. \n"
					+ "The first field is a unique identifier of the customer order and the second is the address to be \n"
					+ "visited. It is assumed that the pick-lines are sorted by customer order.\n" + "\n"
					+ "  options.txt:\n"
					+ "contains some parameters that control the optimization. If this is not provided, the program uses \n"
					+ "default values.\n" + "\n" + "OUTPUT:\n"
					+ "The program sorts each pick-line from orders.csv into a sequence to minimize total travel distance, \n"
					+ "and writes the results to stdout.\n" + "\n" + "\n"
					+ "For more information, including examples, see www.pickpath-docs.example. (There is also a GUI-enabled\n"
					+ "version that offers more complete error messages.)");
        }
	}

	private static void parseNetwork(String fileName) throws IOException, MultipleAccessException {
    	
        try {
    		ExcelParser myParser = new ExcelParser(fileName);
    		network = myParser.extractNetwork(); 
        } catch (MultipleAccessException e) {
            // On this exception the message is printed and the process ends with status 0.
            System.err.println(e.getMessage());
            System.exit(0);
        }
    }
	
	@SuppressWarnings("resource")
	private static void displayStatistic(int mode, String currentOrderFile) throws IOException, InterruptedException, OrderIsNotInWarehouse {

        GraphParser myGraphParser = new GraphParser(network);
        ArrayList<String> orderList = new ArrayList<String>();
        HashMap<String, Integer> counter = new HashMap<String, Integer>();
        DecimalFormat formatter = new DecimalFormat("#,###.0");
        String[] parts;
        Integer max = null, min = null;
        double totalDistance = 0;
        String currentOrderId = "", orderId = null, address = null;
        Boolean allDone = false, newOrder = true;

        // Each order list holds the two sentinel identifiers, so a size above 2 means it holds at
        // least one address.
        orderList.add(Config.START_IDENTIFIER);
        orderList.add(Config.END_IDENTIFIER);
        
        try(BufferedReader br = new BufferedReader(new FileReader(currentOrderFile))) {
            while(true) {
                String line = br.readLine();
                // The end of the file or a blank line ends processing, so lines after a blank line
                // are never read.
                allDone = line == null || line.trim().isEmpty();
                if(!allDone) {
                    parts = line.split(",");

                    orderId = parts[0].trim();
                    address = parts[1].trim();

                    // currentOrderId starts empty, so the first line counts as a new order. For
                    // lines "A,x", "A,y", "B,z": x starts A's list; y is appended; z routes [x,
                    // START, END, y] and then starts B's list; end of file routes B's list.
                    newOrder = !orderId.equals(currentOrderId);
                    if(!newOrder) {
                    	orderList.add(address);
                    	continue;
                    }
                }

                // The list routed here belongs to the previous order, because it is replaced only
                // at the reset further down.
                if((allDone || newOrder) && orderList.size() > 2) {
                    ArrayList<Edge> edges = myGraphParser.bestOfNRuns(orderList, mode, Config.RUNS, currentOrderFile);
                    if (!edges.isEmpty()) {
                        for (Edge edge : edges) {

                            // The length is added before the sentinel check, so edges leaving the
                            // start or end still count toward the total distance.
                            totalDistance += edge.getLength();

                            if(edge.getFrom().equals(Config.START_IDENTIFIER) || edge.getFrom().equals(Config.END_IDENTIFIER)) {
                                continue;
                            }

                            // counter holds how many times each location has been left across all
                            // orders; the first departure stores 1.
                            if(counter.get(edge.getFrom()) == null) {
                                counter.put(edge.getFrom(), 1);
                                if(min == null) {min = 1;}
                                if(max == null) {max = 1;}
                            } else {
                                counter.put(edge.getFrom(), counter.get(edge.getFrom())+1);
                                min = Integer.min(min, counter.get(edge.getFrom()));
                                max = Integer.max(max, counter.get(edge.getFrom()));
                            }
                        }
                        printResult(edges, currentOrderId);
                    }
                }

                if(allDone) {
                    // Printed once after the last order. The "#,###.0" pattern groups thousands
                    // and keeps one decimal, so 12345.67 prints as "12,345.7".
                    System.out.println(String.format("Total travelling distance is %s", formatter.format(totalDistance)));
                    System.out.println("End");
                    break;
                }

                if(!allDone && newOrder) {
                    // The new order's first address goes into the list ahead of the two sentinels.
                    orderList.clear();
                    currentOrderId = orderId;
                    orderList.add(address);
                    orderList.add(Config.START_IDENTIFIER);
                    orderList.add(Config.END_IDENTIFIER);
                }
            }

        } catch (NoRouteExistException e) {
            // A location that cannot be reached ends the whole run with status 0, so no orders
            // after it are routed.
            System.err.println("One or more requested locations cannot be reached in the current warehouse layout.");
            System.exit(0);
        } catch (OrderIsNotInWarehouse e) {
            System.err.println(e.getMessage());
            System.exit(0);
        }
}
	
	/**
	 * A config file that does not exist is skipped without a message, leaving the values already
	 * in Config.
	 */
	private static void loadConfig(String fileName) throws IOException {
    	File f = new File(fileName);
    	if (f.exists()) {
			ConfigParser.parseConfig(fileName);
    	}
    }
    
    private static void printResult(ArrayList<Edge> edges, String OrderId) throws IOException {

        // Each edge's destination except the last edge's is printed as "orderId,address". If a
        // route ends with an edge into the end identifier, that identifier is therefore left out.
        for (int i = 0; i < edges.size()-1; i++) {
            System.out.print(OrderId + "," + edges.get(i).getTo() + "\n");
        }
    }
}
