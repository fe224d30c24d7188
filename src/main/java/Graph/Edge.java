/*
 * Holds one directed link between two warehouse addresses: its endpoints, the grid positions
 * walked along it and its length. GraphParser and WGraph read and set the package-private fields
 * directly, and WGraph finds edges by their from and to strings.
 */
package Graph;

import Helper.Position;

import java.util.ArrayList;
import java.util.Collections;

public class Edge {
	String from;
	String to;
	private ArrayList<Position> path; 
	double length;
	
	public String getFrom() {
		return from;
	}
	
	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setPath(ArrayList<Position> path) {
		this.path = path;
	}

	public Edge(String from, String to) {
		super();
		this.from = from;
		this.to = to;
	}
	
	public Edge(String from, String to, ArrayList<Position> path) {
		super();
		this.from = from;
		this.to = to;
		this.path = path;
	}

	
	public ArrayList<Position> getPath(){
		return this.path;
	}

	public void setLength(double length) {
		this.length = length;
	}
	
	/**
	 * Reverses the given list in place before storing it, so the caller's list changes order.
	 * GraphParser's search collects positions from target back to start, and this turns them into
	 * start-to-target order.
	 */
	public void setPath(ArrayList<Position> path, double length) {
		Collections.reverse(path);
		this.path = path;
		this.length = length;
	}

	@Override
	public String toString() {
		String res = String.format("Length: %.1f, From: %s, to: %s:\n", length, from, to);
		for (Position myPos : path) {
			res += myPos;
		}
		res += "\n";
		return res;
	}
	
	public double getLength() {
		return length;
	}
}
