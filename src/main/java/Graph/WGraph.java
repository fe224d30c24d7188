/*
 * Stores a directed graph as lists of outgoing edges keyed by address and turns it into a pick
 * route. A closed tour is grown from START by nearest neighbour, then optionally improved by
 * random 2-opt swaps that either take only shorter pairs or follow simulated annealing.
 * extractDummyNode then cuts the tour open at the zero-length START/DUMMY/END hop. Edges for every
 * needed pair, including the dummy links, must be added before a generatePath call, because the
 * tour steps look them up with getEdge.
 */
package Graph;

import Helper.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class WGraph {
	Random rand;
	HashMap<String, ArrayList<Edge>> myGraph; // String = Warehouse Address
	ArrayList<String> orders;
	
	public WGraph(ArrayList<String> orders) {
		// Initiate random to choose random index
		rand = new Random(System.currentTimeMillis());
		// Each order gets an empty edge list here, so it has a list even before any edges are
		// added.
		this.orders = orders;
		myGraph = new HashMap<>();
		for (String order : orders) {
			myGraph.put(order, new ArrayList<Edge>());
		}
	}
	
	public void setEdge(String node, ArrayList<Edge> edges) {  
		myGraph.put(node, edges);
	} 
	
	/**
	 * Returns the first edge out of from whose to is the same String reference as the argument, or
	 * null; from must already be a key.
	 */
	public Edge getEdge(String from, String to) {
		for (int i = 0; i < myGraph.get(from).size(); i++) {
			if (myGraph.get(from).get(i).to == to) {
				return myGraph.get(from).get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * Creates the list on first use, which is how the dummy node gets its key.
	 */
	public void addEdgeToNode(String node, Edge edge) {
		if (!myGraph.containsKey(node)) {
			myGraph.put(node, new ArrayList<Edge>());
		}
		myGraph.get(node).add(edge);
	}

	@Override
	public String toString() {
		String res = "";
		for (ArrayList<Edge> value : myGraph.values()) {
			for (Edge edge : value) {
				res += edge + "\n";
			}
		}
		
		
		return res;
	}
	
	public ArrayList<Edge> generatePathNearestNeighbourAlg() {
		return extractDummyNode(generateCircularPathNearestNeighbourAlg());
	}

	public ArrayList<Edge> generatePathTwoOpt() {
		ArrayList<Edge> res = generateCircularPathNearestNeighbourAlg();
		if (res.size() < 3) {
			return res;
		}
		int indexStart = 0;
		int indexEnd = 0;

		for (int i = 0; i < Config.ITERATIONS; i++) {
			Edge edge1;
			Edge edge2;
			// Generate 2 non repeated indexes whose links do not repeat
			do {
				indexStart = rand.nextInt(res.size());
				indexEnd = rand.nextInt(res.size());	
				// XOR swap orders the pair so that indexStart is the smaller index.
				if (indexStart > indexEnd) {
					indexStart ^= indexEnd;
					indexEnd ^= indexStart;
					indexStart ^= indexEnd;
				}
				// Redrawn until the two edges are distinct and share no endpoint, edge1 leads into
				// neither END nor DUMMY, and edge2 leaves neither START nor DUMMY. This keeps the
				// tour's first two edges, START to DUMMY and DUMMY to END, from ever being picked
				// or reversed.
				edge1 = res.get(indexStart);
				edge2 = res.get(indexEnd);
			} while (indexStart == indexEnd || edge1.from == edge2.from || edge1.to == edge2.to
					|| edge1.to == Config.END_IDENTIFIER || edge2.from == Config.START_IDENTIFIER
					|| edge1.to == Config.DUMMY_IDENTIFIER || edge2.from == Config.DUMMY_IDENTIFIER);

			// Attempt 2 opt switch
			Edge edge1a = getEdge(edge1.from, edge2.from);
			// Replaces a→b and c→d with a→c and b→d, then reverses the edges in between so the
			// tour stays directed. For a→b, b→x, x→c, c→d the result is a→c, c→x, x→b, b→d.
			Edge edge2a = getEdge(edge1.to, edge2.to);
			if ((edge1.length + edge2.length) > (edge1a.length + edge2a.length)) {
				res.set(indexStart, edge1a);
				res.set(indexEnd, edge2a);
				reverseArrayList(res, indexStart + 1, indexEnd - 1);
			}
		}

		return extractDummyNode(res);
	}
	
	public ArrayList<Edge> generatePathTwoOptSimulatedAnnealing() {
		ArrayList<Edge> res = generateCircularPathNearestNeighbourAlg();
		// Starting at the largest double makes exp(-delta/t) about 1, so early on almost every
		// worse swap is accepted.
		double t = Double.MAX_VALUE;

		if (res.size() < 3) {
			return res;
		}
		int indexStart = 0;
		int indexEnd = 0;

		for (int i = 0; i < Config.ITERATIONS; i++) {
			Edge edge1;
			Edge edge2;
			// Generate 2 non repeated indexes whose links do not repeat
			do {
				indexStart = rand.nextInt(res.size());
				indexEnd = rand.nextInt(res.size());	
				if (indexStart > indexEnd) {
					indexStart ^= indexEnd;
					indexEnd ^= indexStart;
					indexStart ^= indexEnd;
				}
				edge1 = res.get(indexStart);
				edge2 = res.get(indexEnd);
			} while (indexStart == indexEnd || edge1.from == edge2.from || edge1.to == edge2.to
					|| edge1.to == Config.END_IDENTIFIER || edge2.from == Config.START_IDENTIFIER
					|| edge1.to == Config.DUMMY_IDENTIFIER || edge2.from == Config.DUMMY_IDENTIFIER);

			// Attempt 2 opt switch
			Edge edge1a = getEdge(edge1.from, edge2.from);
			Edge edge2a = getEdge(edge1.to, edge2.to);
			if (acceptChanging((edge1.length + edge2.length), (edge1a.length + edge2a.length), t)) {
				res.set(indexStart, edge1a);
				res.set(indexEnd, edge2a);
				reverseArrayList(res, indexStart + 1, indexEnd - 1);
			}
			
			// Calculate next temperature cook for next turn
			t = nextTemp(t, i);
		}
		
		return extractDummyNode(res);
	}
	
	/**
	 * @param cur Current route length
	 * @param next Next route length if applied 2 opt step
	 * @param t Current temperature to be tested
	 * @return true if change is accept, false if not
	 */
	private boolean acceptChanging(double cur, double next, double t) {
		if (next < cur) {
			return true;
		} else {
			// Once the temperature underflows to zero, worse swaps are refused without dividing by
			// zero.
			if (t == 0) {
				return false;
			}
			
			// For a length increase of 10 at t = 20 the probability is exp(-0.5), about 0.61. An
			// equal length gives exp(0) = 1, which nextDouble never reaches, so ties are always
			// accepted.
			double prob = Math.exp(-(next - cur)/t);
			if (rand.nextDouble() < prob) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * @param cur Current temperature
	 * @param k number of round it cooked
	 * @return next temperature
	 */
	private double nextTemp(double cur, int k) {
		// Multiplies by 0.95^k with k the loop index, so the factors compound. After iterations 0
		// to 3 the temperature is 0.95^6, about 0.74 of its start.
		return cur * Math.pow(0.95, k);
	}

	private ArrayList<Edge> generateCircularPathNearestNeighbourAlg() {
		ArrayList<Edge> edges = new ArrayList<>();
		String current = "";
		String head;
		HashMap<String, Boolean> visited = new HashMap<>();
		
		// The tour takes one step per key other than START, counting DUMMY, then one closing edge
		// back to START, so a graph with n keys gives a tour of n edges.
		int count = myGraph.size()-1;
		
		for (String node : orders) {
			visited.put(node, false);
		}
		visited.put(Config.DUMMY_IDENTIFIER, false);

		current = Config.START_IDENTIFIER;
		head = current;
		visited.put(current, true);
		
		while (count != 0) {
			Edge edge = getNearestNeighbour(current, visited);
			
			edges.add(edge);
			visited.put(edge.to, true);
			
			current = edge.to;
			count--;
		}
		Edge edge = getEdge(current, head);
		edges.add(edge);

		return edges;
	}

	private Edge getNearestNeighbour(String address, HashMap<String, Boolean> visited) {
		int minIndex = 0;
		// The baseline is the first unvisited target, or the last edge if every target is visited,
		// so minIndex stays in range.
		while (minIndex < myGraph.get(address).size() - 1 && visited.get(myGraph.get(address).get(minIndex).to)) {
			minIndex++;
		}
		
		// On equal lengths the last link wins, so START takes its dummy link, added last, over
		// an address that shares its aisle cell.
		for (int i = 0; i < myGraph.get(address).size(); i++) {
			if (!visited.get(myGraph.get(address).get(i).to) && myGraph.get(address).get(i).length <= myGraph.get(address).get(minIndex).length) {
				minIndex = i;
			}
		}
		
		return myGraph.get(address).get(minIndex);
	}
	
	/**
	 * reverse the order and direction of all edges from 'start' index to 'end' index 
	 */
	private void reverseArrayList(ArrayList<Edge> edges, int start, int end) {
		// Swaps edges from both ends, replacing each with its opposite-direction edge from
		// getEdge; an empty range changes nothing.
		for (; start < end; start++, end--) {
			Edge temp = edges.get(start);
			Edge temp2 = edges.get(end);
			edges.set(start, getEdge(temp2.to, temp2.from));
			edges.set(end, getEdge(temp.to, temp.from));
		}
		// With an odd count, the middle edge stays in place but is turned around.
		if (start == end) {
			Edge temp = edges.get(start);
			edges.set(start, getEdge(temp.to, temp.from));
		}
	}
	
	private ArrayList<Edge> extractDummyNode(ArrayList<Edge> cur) {
		ArrayList<Edge> res = new ArrayList<Edge>();

		int i;
		// Finds the first edge leaving START or END; in tours built here this is the START to
		// DUMMY link at index 0.
		for (i = 0; i < cur.size(); i++) {
			if ((cur.get(i).from == Config.START_IDENTIFIER || cur.get(i).from == Config.END_IDENTIFIER)) {
				break;
			}
		}

		// Removes that edge and the DUMMY edge after it, leaving an open chain.
		cur.remove(i);
		cur.remove(i);

		// Rotates the chain to start right after the removed pair: edges from i onward come first,
		// then those before i.
		while (i < cur.size()) {
			res.add(cur.remove(i));
		}

		for(i = 0; i < cur.size(); i++) {
			res.add(cur.get(i));
		}

		// Reversing order and direction turns the chain from END back to START into a route from
		// START to END.
		this.reverseArrayList(res, 0, res.size()-1);
		
		return res;
	}
}
