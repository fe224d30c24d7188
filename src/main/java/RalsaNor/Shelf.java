/*
 * A shelf cell that keeps the sheet text as its address. ExcelParser makes one for each non-empty
 * cell not read as an aisle, start or end.
 */
package RalsaNor;

public class Shelf extends CellUnit {
	/**
	 * The cell's full sheet text; aisles beside it store the same string.
	 */
	String address;

	public Shelf(String address) {
		super();
		this.address = address;
	}

	public Shelf(String address, double length, double height) {
		super(length, height);
		this.address = address;
	}

	public Shelf(String address, double length, double height, double topLeftX, double topLeftY){
		super(length, height, topLeftX, topLeftY);
		this.address = address;
	}
	public String getAddress(){
		return address;
	}
	@Override
	public boolean isAisle() {
		return false;
	}
	@Override
	public boolean isBlocked() {
		return false;
	}
	@Override
	public boolean isShelf() {
		return true;
	}
}
