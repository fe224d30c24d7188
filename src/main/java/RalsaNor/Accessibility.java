/*
 * Holds one open or closed flag for each side of an aisle cell. ExcelParser sets them from the
 * sheet, and a closed side stops that side counting as a shelf's access point.
 */
package RalsaNor;

public class Accessibility {
	private boolean top;
	private boolean bottom;
	private boolean left;
	private boolean right;
	/**
	 * Every side starts open, so a cell only needs to name the sides it closes.
	 */
	public Accessibility(){
		top = true;
		bottom = true;
		left = true;
		right = true;
	}
	public boolean getTop(){
		return top;
	}
	public boolean getLeft(){
		return left;
	}
	public boolean getRight(){
		return right;
	}
	public boolean getBottom(){
		return bottom;
	}
	public void setTop(boolean accessible){
		top = accessible;
	}
	public void setBottom(boolean accessible){
		bottom = accessible;
	}
	public void setLeft(boolean accessible){
		left = accessible;
	}
	public void setRight(boolean accessible){
		right = accessible;
	}
}
