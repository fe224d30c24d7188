/*
 * A cell that is neither aisle nor shelf. ExcelParser builds one for each empty sheet cell and
 * each padding slot.
 */
package RalsaNor;

public class BlockedZone extends CellUnit {
	public BlockedZone(double length, double height) {
		super(length, height);
	}

	public BlockedZone(double length, double height, double topLeftX, double topLeftY){
		super(length, height, topLeftX, topLeftY);
	}

	@Override
	public boolean isAisle() {
		return false;
	}

	@Override
	public boolean isBlocked() {
		return true;
	}

	@Override
	public boolean isShelf() {
		return false;
	}
}
