package RalsaNor;

/**
 * What the parser knows of one sheet cell before the grid is built. Its sides are an
 * Accessibility, so every side starts open. Blocked is a flag of its own, so a cell can be an
 * aisle and blocked at once.
 */
public class CellInfo {
	private String origString;
	private boolean isAisle;
	private boolean blocked;
	private double width;
	private double height;
	private Accessibility accessibility;

	public CellInfo(String origString, boolean isAisle, double width, double height) {
		this.origString = origString;
		this.isAisle = isAisle;
		this.width = width;
		this.height = height;
		this.blocked = false;
		this.accessibility = new Accessibility();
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
		return accessibility.getTop();
	}
	public void setTop(boolean accessible) {
		accessibility.setTop(accessible);
	}
	public boolean isRight() {
		return accessibility.getRight();
	}
	public void setRight(boolean accessible) {
		accessibility.setRight(accessible);
	}
	public boolean isBottom() {
		return accessibility.getBottom();
	}
	public void setBottom(boolean accessible) {
		accessibility.setBottom(accessible);
	}
	public boolean isLeft() {
		return accessibility.getLeft();
	}
	public void setLeft(boolean accessible) {
		accessibility.setLeft(accessible);
	}

	@Override
	public String toString() {
		return origString;
	}
}
