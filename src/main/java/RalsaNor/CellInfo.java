package RalsaNor;

/**
 * What the parser knows of one sheet cell before the grid is built. Every side starts open; false
 * closes that side. Blocked is a flag of its own, so a cell can be an aisle and blocked at once.
 */
public class CellInfo {
	private String origString;
	private boolean isAisle;
	private boolean blocked;
	private double width;
	private double height;
	private boolean top;
	private boolean right;
	private boolean bottom;
	private boolean left;

	public CellInfo(String origString, boolean isAisle, double width, double height) {
		this.origString = origString;
		this.isAisle = isAisle;
		this.width = width;
		this.height = height;
		this.blocked = false;
		top = true;
		right = true;
		bottom = true;
		left = true;
	}

	public String getOrigString() {
		return origString;
	}
	public boolean isAisle() {
		return isAisle;
	}
	public boolean isBlocked() {
		return blocked;
	}
	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}
	public double getWidth() {
		return width;
	}
	public void setWidth(double width) {
		this.width = width;
	}
	public double getHeight() {
		return height;
	}
	public void setHeight(double height) {
		this.height = height;
	}
	public boolean isTop() {
		return top;
	}
	public void setTop(boolean accessible) {
		top = accessible;
	}
	public boolean isRight() {
		return right;
	}
	public void setRight(boolean accessible) {
		right = accessible;
	}
	public boolean isBottom() {
		return bottom;
	}
	public void setBottom(boolean accessible) {
		bottom = accessible;
	}
	public boolean isLeft() {
		return left;
	}
	public void setLeft(boolean accessible) {
		left = accessible;
	}

	@Override
	public String toString() {
		return origString;
	}
}
