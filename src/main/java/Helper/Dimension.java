/*
 * Holds a rectangle's size and top-left position, along with a cached centre point used to place
 * components. Both constructors and both setDimension overloads recompute the centre as top-left
 * plus half the size. For example, width 100, height 50 at (10, 20) gives a centre of (60, 45).
 */
package Helper;

/**
 * Helper class for positioning JComponents
 */
public class Dimension {
	private double width;
	private double height;
	private double topLeftPositionX;
	private double topLeftPositionY;
	private double centerX;
	private double centerY;
	/**
	 * The position defaults to the origin, so the centre is simply half the width and half the
	 * height.
	 */
	public Dimension(double w, double h) {
		this.width = w;
		this.height = h;
		this.topLeftPositionX = 0;
		this.topLeftPositionY = 0;
		this.centerX = this.topLeftPositionX + this.width/2.0;
		this.centerY = this.topLeftPositionY + this.height/2.0;
	}
	public Dimension(double w, double h, double x, double y) {
		this.width = w;
		this.height = h;
		this.topLeftPositionX = x;
		this.topLeftPositionY = y;
		this.centerX = this.topLeftPositionX + this.width/2.0;
		this.centerY = this.topLeftPositionY + this.height/2.0;
	}
	/**
	 * Keeps the current top-left corner and recomputes the centre from the new size.
	 */
	public void setDimension(double width, double height) {
		this.width = width;
		this.height = height;
		this.centerX = this.topLeftPositionX + this.width/2.0;
		this.centerY = this.topLeftPositionY + this.height/2.0;
	}
	public void setDimension(double width, double height, double topLeftPositionX, double topLeftPositionY) {
		this.width = width;
		this.height = height;
		this.topLeftPositionX = topLeftPositionX;
		this.topLeftPositionY = topLeftPositionY;
		this.centerX = this.topLeftPositionX + this.width/2.0;
		this.centerY = this.topLeftPositionY + this.height/2.0;
	}
	
	public double getWidth() {
		return width;
	}
	/**
	 * Unlike setDimension, the single-field setters change only their own field, and the centre
	 * keeps its previous value.
	 */
	public void setWidth(double width) {
		this.width = width;
	}
	public double getHeight() {
		return height;
	}
	public void setHeight(double height) {
		this.height = height;
	}
	public double getTopLeftPositionX() {
		return topLeftPositionX;
	}
	public void setTopLeftPositionX(double topLeftPositionX) {
		this.topLeftPositionX = topLeftPositionX;
	}
	public double getTopLeftPositionY() {
		return topLeftPositionY;
	}
	public void setTopLeftPositionY(double topLeftPositionY) {
		this.topLeftPositionY = topLeftPositionY;
	}
	public double getCenterX() {
		return centerX;
	}
	/**
	 * Sets the centre directly, with no change to size or position. A later setDimension call
	 * overwrites it.
	 */
	public void setCenterX(double centerX) {
		this.centerX = centerX;
	}
	public double getCenterY() {
		return centerY;
	}
	public void setCenterY(double centerY) {
		this.centerY = centerY;
	}
}
