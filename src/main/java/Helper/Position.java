package Helper;

/**
 * One grid cell. X is the row and Y the column, as in grid.get(x).get(y).
 */
public class Position {
	private int myX;
	private int myY;

	public Position(int x, int y) {
		this.myX = x;
		this.myY = y;
	}

	public int getMyX() {
		return myX;
	}

	public void setMyX(int myX) {
		this.myX = myX;
	}

	public int getMyY() {
		return myY;
	}

	public void setMyY(int myY) {
		this.myY = myY;
	}

	@Override
	public String toString() {
		return "(" + myX + "," + myY + ")";
	}
}
