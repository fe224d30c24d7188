package RalsaNor;

import java.util.ArrayList;

/**
 * Walkable cell. Its side flags say which neighbours can reach it, and its address list holds the
 * shelves beside it plus any start or end identifier.
 */
public class Aisle extends CellUnit {
	// Accessibility.getTop returns accesibility of the respective side. 

	private Accessibility accessibility; 
	private ArrayList<String> addresses; // Some aisles may contain multiple shelf addresses. They should be able to accessed via each adjacent aisle.

	public Aisle(){
		super();
		accessibility = new Accessibility();
		addresses = new ArrayList<>();
	}

	public Aisle(double length, double height){
		super(length, height);
		accessibility = new Accessibility();
		addresses = new ArrayList<>();
	}

	public Aisle(double length, double height, double topLeftX, double topLeftY){
		super(length, height, topLeftX, topLeftY);
		accessibility = new Accessibility();
		addresses = new ArrayList<>();
	}

	@Override
	public boolean isAisle() {
		return true;
	}
	@Override
	public boolean isBlocked() {
		return false;
	}
	@Override
	public boolean isShelf() {
		return false;
	}

	/**
	 * Parameters go clockwise (top, right, bottom, left), not in the order the setters are called.
	 */
	public void setAccessibility(boolean top, boolean right, boolean bottom, boolean left){
		accessibility.setTop(top);
		accessibility.setBottom(bottom);
		accessibility.setRight(right);
		accessibility.setLeft(left);
	}
	public void addAddress(String address){
		addresses.add(address);
	}
	/**
	 * Exact, case-sensitive match. The list may hold duplicates, and the scan does not stop at the
	 * first hit.
	 */
	public boolean containsAddress(String address){
		// An aisle cell should contain addresses of the shelves that it is aisled to or start/end identifier of path.
		boolean result = false;
		for(String s : addresses){
			if(s.equals(address)){
				result = true;
			}
		}		


		return result;
	}
	/**
	 * Counts every stored address, including a start or end identifier, so a path endpoint adds
	 * one.
	 */
	public int getNumOfShelves(){
		return addresses.size();
	}
}
