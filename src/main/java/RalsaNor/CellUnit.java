/*
 * Abstract base of every grid cell. It owns the cell's Dimension, meaning its size and top-left
 * position, and each subclass says which one of aisle, blocked or shelf it is.
 */
package RalsaNor;

import Helper.Dimension;

public abstract class CellUnit {	
	protected Dimension dimension;
	
	/**
	 * Cells built without arguments start with zero width and height.
	 */
	public CellUnit(){
		dimension = new Dimension(0, 0);
	}
	
	public CellUnit(double width, double height){
		dimension = new Dimension(width, height);
	}
	
	public CellUnit(double width, double height, double topLeftX, double topLeftY){
		dimension = new Dimension(width, height, topLeftX, topLeftY);
	}
	
	public Dimension getDimension(){
		return dimension;
	}
	
	public void setDimension(double width, double height){
		dimension.setDimension(width, height);
	}
	
	public abstract boolean isAisle();
	public abstract boolean isBlocked();
	public abstract boolean isShelf();
}
