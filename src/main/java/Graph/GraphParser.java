package Graph;

import RalsaNor.Aisle;
import RalsaNor.CellUnit;
import RalsaNor.Shelf;

import Helper.Config;
import Helper.NoRouteExistException;
import Helper.OrderIsNotInWarehouse;
import Helper.Position;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.apache.poi.ss.util.CellAddress;

/**
 * Class analyzes the network and returns the TSP route to take
 */
public class GraphParser {
	private ArrayList<ArrayList<CellUnit>> network;
	private WGraph graph;
	private String orderFile;

	// Used for BFS
	private LinkedList<Position> bfsQueue;
	private boolean reachable;
	
	public GraphParser(ArrayList<ArrayList<CellUnit>> network) {
		this.network = network;
		this.bfsQueue = new LinkedList<>();
	}

	/**
	 * Compare N generated route and return the one with the shortest distance
	 * @param addresses A list of addresses to go
	 * @param alg Algorithm to use
	 * @param runs Number of run before returns
	 * @param currentOrderFile Address to the order file for current job
	 * @return List of edges which represent the path that worker should go through to finish all the orders
	 * @throws NoRouteExistException Exception is thrown when no route exist between 2 nodes
	 * @throws OrderIsNotInWarehouse Exception is thrown when an invalid address are read from orderfile to system
	 * @throws FileNotFoundException Exception is thrown when the order file is not found
	 * @throws IOException Exception is thrown when the order file cannot be read
	 */
	public ArrayList<Edge> bestOfNRuns(ArrayList<String> addresses, int alg, int runs, String currentOrderFile)
			throws NoRouteExistException, OrderIsNotInWarehouse, FileNotFoundException, IOException {
		// Store order file for later retrieving coordinate
		orderFile = currentOrderFile;

		// Check if all the orders are in warehouse
		if (!checkOrdersInWarehouse(addresses).isEmpty()) {
			throw new OrderIsNotInWarehouse(checkOrdersInWarehouse(addresses));
		}

		// Add nearest path between each pair of nodes
		graph = new WGraph(addresses);
		for (int i = 0; i < addresses.size(); i++) {
			for (int j = 0; j < addresses.size(); j++) {
				if (i != j) {
					addNearestPathBetween(addresses.get(i), addresses.get(j));
				}
			}
		}

		// Run algorithm
		if (alg != 1) {
			return generateOrderGraph(addresses, alg);
		} else {
			Double minLength = null;
			double curSum = 0;
			ArrayList<Edge> res = null;
			ArrayList<Edge> temp = null;

			// Keeps the first run with the strictly smallest total. If runs is zero or less, null
			// is returned.
			while (runs > 0) {
				temp = generateOrderGraph((ArrayList<String>) addresses.clone(), alg);
				curSum = 0;
				for (Edge edge : temp) {
					curSum += edge.length;
				}

				if (minLength == null || minLength > curSum) {
					minLength = curSum;
					res = temp;
				}
				runs--;
			}

			return res;
		}
	}
	
	/**
	 * Run TSP Algorithm to find the best path to take from the start aisle, deliver the orders
	 * @param addresses list of addresses to deliver
	 * @param alg algorithm to use
	 * @return List of edges which represents the route to take
	 */
	public ArrayList<Edge> generateOrderGraph(ArrayList<String> addresses, int alg) {
		addStartEndDummyNode(addresses);
		if (alg == 0) {
			return graph.generatePathNearestNeighbourAlg();
		} else if (alg == 2){
			return graph.generatePathTwoOptSimulatedAnnealing();
		} else {
			return graph.generatePathTwoOpt();
		}
	}

	/**
	 * Add the dummy node to the graph for starting and ending node
	 * @param addresses list of addresses whose nodes get edges to and from the dummy node
	 */
	private void addStartEndDummyNode(ArrayList<String> addresses) {
		Edge temp;
		// Add dummy edges between each node and dummy node
		for (int i = 2; i < addresses.size(); i++) {
			temp =  new Edge(Config.DUMMY_IDENTIFIER, addresses.get(i));
			// Links from the dummy node to the orders cost Double.MAX_VALUE, so the
			// nearest-neighbour tour reaches or leaves the dummy node only through the zero-cost
			// start and end links, which extractDummyNode later cuts out.
			temp.length = Double.MAX_VALUE;
			graph.addEdgeToNode(Config.DUMMY_IDENTIFIER, temp);
			temp =  new Edge(addresses.get(i), Config.DUMMY_IDENTIFIER);
			temp.length = Double.MAX_VALUE;
			graph.addEdgeToNode(addresses.get(i), temp);
		}

		// Add edge from dummy node to start and end node which represents the start and end aisle of warehouse
		temp =  new Edge(Config.DUMMY_IDENTIFIER, Config.START_IDENTIFIER);
		temp.length = 0;
		graph.addEdgeToNode(Config.DUMMY_IDENTIFIER, temp);

		temp =  new Edge(Config.DUMMY_IDENTIFIER, Config.END_IDENTIFIER);
		temp.length = 0;
		graph.addEdgeToNode(Config.DUMMY_IDENTIFIER, temp);
		
		// Add edge from start and end node to dummy node
		temp =  new Edge(Config.START_IDENTIFIER, Config.DUMMY_IDENTIFIER);
		temp.length = 0;
		graph.addEdgeToNode(Config.START_IDENTIFIER, temp);

		temp =  new Edge(Config.END_IDENTIFIER, Config.DUMMY_IDENTIFIER);
		temp.length = 0;
		graph.addEdgeToNode(Config.END_IDENTIFIER, temp);
	}

	/**
	 * Add the nearest path between two nodes to the graph
	 * @param node The edge called from node
	 * @param to The edge called to node
	 * @throws NoRouteExistException Exception is thrown when no route exist between 2 nodes
	 */
	private void addNearestPathBetween(String node, String to) throws NoRouteExistException {
		// Find matrix index which corresponds to the node
		for (int i = 0; i < network.size(); i++) {
			// The column count is read from row 0, so all rows are assumed to have the same
			// length.
			for (int j = 0; j < network.get(0).size(); j++) {
				// A search runs from every aisle cell that lists the address, and each one adds an
				// edge. getEdge later returns the first one added.
				if (network.get(i).get(j).isAisle() && ((Aisle) network.get(i).get(j)).containsAddress(node)) {
					// A BFS is run to find the shortest route to the address that the node need to go
					BFS(new Position(i,j), node, to);
				}
			}
		}
	}

	/**
	 * A breadth first search runs to find the nearest neighbour
	 * @param from Position of the cell where the search starts
	 * @param node The edge called from node
	 * @param to The edge called to node
	 * @throws NoRouteExistException Exception is thrown when no route exist between 2 nodes
	 */
	private void BFS (Position from, String node, String to) throws NoRouteExistException {
		int i, j;
		reachable = false;

		// If one aisle cell holds both addresses, the edge has length 0 and an empty path.
		if (((Aisle) network.get(from.getMyX()).get(from.getMyY())).containsAddress(to)) {
			// If the from address and the to address is located in the same node, move on
			Edge temp =  new Edge(node, to);
			ArrayList<Position> edgePath = new ArrayList<Position>();

			temp.setPath(edgePath, 0);
			graph.addEdgeToNode(node, temp);

			return;
		}

		// Initiate visited list
		boolean[][] visited = new boolean[network.size()][network.get(0).size()];

		// Initiate parent list
		Position [][] parents = new Position[network.size()][network.get(0).size()]; 
		// Each slot gets its own Position because visit overwrites the coordinates in place.
		for (i = 0; i < network.size(); i++) {
			for (j = 0; j < network.get(0).size(); j++) {
				parents[i][j] = new Position(0, 0);
			}
		}

		// Start algorithm
		bfsQueue.clear();
		bfsQueue.add(from);
		visited[from.getMyX()][from.getMyY()] = true;
		i = from.getMyX();
		j = from.getMyY();

		// Return target address X,Y
		int findPosX = 0;
		int findPosY = 0;
		
		// Start running search queue
		while (bfsQueue.size() != 0) {
			Position current = bfsQueue.poll();
			i = current.getMyX();
			j = current.getMyY();

			// Neighbours are tried up, down, right, then left. The search stops as soon as a cell
			// holding the target is queued, which in breadth-first order gives a route with the
			// fewest steps.
			if (visit(visited, parents, current, i - 1, j, to)) {
				findPosX = i - 1;
				findPosY = j;
				break;
			} else if (visit(visited, parents, current, i + 1, j, to)) {
				findPosX = i + 1;
				findPosY = j;
				break;
			} else if (visit(visited, parents, current, i, j + 1, to)) {
				findPosX = i;
				findPosY = j + 1;
				break;
			} else if (visit(visited, parents, current, i, j - 1, to)) {
				findPosX = i;
				findPosY = j - 1;
				break;
			}
		}

		// Only visit sets reachable, and only on finding the target. Emptying the queue without a
		// match leaves it false.
		if (!reachable) {
			throw new NoRouteExistException();
		}

		// Calculate the actual path of shortest route
		ArrayList<Position> edgePath = new ArrayList<Position>();
		double length = 0;
		int tempX, tempY;

		// Walks parent links from the target back to the start cell, so edgePath is collected
		// target first. Edge.setPath reverses it.
		while (findPosX != from.getMyX() || findPosY != from.getMyY()) {
			edgePath.add(new Position(findPosX, findPosY));
			// Each step adds the distance between cell centres. For example, centres (15,20) and
			// (5,20) add 10.
			tempX = findPosX;
			tempY = findPosY;
			findPosX = parents[tempX][tempY].getMyX();
			findPosY = parents[tempX][tempY].getMyY();

			// Calculate length with manhattan distance
			length += Math.abs(network.get(tempX).get(tempY).getDimension().getCenterX() -
					network.get(findPosX).get(findPosY).getDimension().getCenterX()) +
					Math.abs(network.get(tempX).get(tempY).getDimension().getCenterY() -
							network.get(findPosX).get(findPosY).getDimension().getCenterY());
		}

		// The start cell is appended last so that after reversal the path begins with it.
		edgePath.add(from);

		Edge temp =  new Edge(node, to);
		temp.setPath(edgePath, length);
		graph.addEdgeToNode(node, temp);
	}

	/**
	 * @param visited grid of visited cells
	 * @param parents list of parent node which including each node parent 
	 * @param parent Address of parent node stored temporarily 
	 * @param i X of child
	 * @param j Y of child
	 * @param to the target node to find in BFS
	 * @return true if return match, else return false
	 */
	private boolean visit(boolean[][] visited, Position[][] parents, Position parent, int i, int j, String to) {
		if (isValid(i, j) && !visited[i][j]) {
			visited[i][j] = true;
			parents[i][j].setMyX(parent.getMyX());
			parents[i][j].setMyY(parent.getMyY());
			bfsQueue.add(new Position(i, j));

			// isValid has already required this cell to be an aisle, so the cast matches the cell
			// type.
			if (((Aisle) network.get(i).get(j)).containsAddress(to)) {
				reachable = true;
				return true;
			}
		}

		return false;
	}

	/**
	 * @param i X of child
	 * @param j Y of child
	 * @return True if node is valid (not obstacles), false if node is invalid
	 */
	private boolean isValid(int i, int j) {
		if (i >= 0 && i < network.size() && j >= 0 && j < network.get(0).size() && network.get(i).get(j).isAisle()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @param addresses list of addresses after adding
	 * @return list of addresses that isn't in warehouse 
	 */
    private ArrayList<String> checkOrdersInWarehouse(ArrayList<String> addresses) throws FileNotFoundException, IOException {
        ArrayList<String> orders = new ArrayList<String>();
        for (int i = 0 ; i < addresses.size(); i++) {
        	String order = addresses.get(i);
			// Start and end identifiers are not shelf addresses, so they are exempt from the
			// check.
			if (!(order.equals(Config.START_IDENTIFIER)) && !(order.equals(Config.END_IDENTIFIER)) && !isInWarehouse(addresses.get(i))) {
				String coord = this.getCoordinates(addresses.get(i));
				// Each missing order is reported as "address,cellref", with the cell reference
				// taken from the order file.
				orders.add(addresses.get(i) + "," + coord);
			}
		}

		return orders;
	}

    /**
	 * @param order Value of a order cell
	 * @return true is this id is in warehouse, and vice versa
	 */
    private boolean isInWarehouse(String order) {
    	for (int i = 0; i < network.size(); i++) {
			for (int j = 0; j < network.get(0).size(); j++) {
				// An order counts as present only when some shelf's address equals it exactly.
				if (network.get(i).get(j).isShelf() && ((Shelf)network.get(i).get(j)).getAddress().equals(order)) {
					return true;
				}
			}
		}
    	return false;
    }

	/**
	 * @param order Address of the order
	 * @return cell address of the current order in the order file
	 */
    private String getCoordinates(String order) throws FileNotFoundException, IOException {
		String coord = "";

		String currentLine = "";
    	int i = 0;

    	try (BufferedReader br = new BufferedReader(new FileReader(orderFile))) {
			// The address is the second comma-separated field of each line; a blank line or one
			// without a comma has none. A match on zero-based line i gives row i, column 1, so line
			// 0 maps to "B1". The last matching line wins, and with no match an empty string is
			// returned.
			while ((currentLine = br.readLine())!= null) {
		           String fields[] = currentLine.split(",");
		           String address = fields.length > 1 ? fields[1].trim() : "";

		           if (address.equals(order)) {
		           		CellAddress c = new CellAddress(i, 1);
		           		coord = c.toString();
					}
		           i++;
		    }
		}

		return coord;
	}
}
