package UI;

/**
 * A label to draw: its text and the pixel position of its baseline start.
 */
public class UIText {
	private String value;
	private int x;
	private int y;

	public UIText(String value, int x, int y) {
		this.value = value;
		this.x = x;
		this.y = y;
	}

	public String getValue() {
		return value;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
