/*
 * Reads the first sheet of an .xlsx layout and turns it into a grid of positioned cells. In
 * extractNetwork, parseFile reads each sheet cell into a CellInfo, addDummyCells pads rows to the
 * widest one, and loadMaxWidthHeight and alignCells give each row one height and each column one
 * width. The loop then builds Aisle, Shelf and BlockedZone objects at the summed offsets, with
 * aisles picking up the text of shelves beside their open sides. The lists are filled without
 * being cleared, so each instance serves a single extraction.
 */
package RalsaNor;

import Helper.Config;
import Helper.MultipleAccessException;
import Helper.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellAddress;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelParser {
	/**
	 * Separators between the parts of an aisle, start or end cell's text.
	 */
	private static final String DELIMITERS = "[:,;]";
	XSSFRow row;
	String filePath;
	ArrayList<ArrayList<CellInfo>> cellInfos;
	ArrayList<ArrayList<CellUnit>> grid;
	/**
	 * Widest cell of each column and tallest cell of each row, filled by loadMaxWidthHeight.
	 */
	double[] colMaxWidth;
	double[] rowMaxHeight;
	/**
	 * Left edge of each column and top edge of each row: running sums of the widths and heights
	 * before it.
	 */
	double[] colX, rowY;
	/**
	 * Row count, and the cell count of the widest row, both set by parseFile.
	 */
	int nRows,nCols;
	/**
	 * Parallel lists holding the text of each shelf that fails the access check and, at the same
	 * index, its sheet reference.
	 */
	ArrayList<String> multipleAccessAdresses;
	ArrayList<String> addressessCoordinates;

	public ExcelParser(String path) throws IOException{
		cellInfos = new ArrayList<>();
		grid = new ArrayList<>();
		multipleAccessAdresses= new ArrayList<>();
		addressessCoordinates= new ArrayList<>();
		filePath = path;
	}
	public ArrayList<ArrayList<CellUnit>> extractNetwork() throws IOException, MultipleAccessException{
		FileInputStream fis = new FileInputStream(new File(filePath));
		try {
			parseFile(fis);
		} finally {
			fis.close();
		}
		// Sizes must be settled before the loop, since each cell's position comes from colX and
		// rowY and its size from the aligned CellInfo.
		loadMaxWidthHeight();
		alignCells();
		for(int i = 0 ; i < nRows; i++){
			for (int j = 0; j < nCols; j++){
				if(j < cellInfos.get(i).size()){
					CellInfo temp = cellInfos.get(i).get(j);
					// Blocked cells, padding among them, become blocked zones.
					if(temp.isBlocked()){
						grid.get(i).add(new BlockedZone(temp.getWidth(),temp.getHeight(),colX[j],rowY[i]));
					}else if(temp.isAisle()){
						grid.get(i).add(new Aisle(temp.getWidth(),temp.getHeight(),colX[j],rowY[i]));
						// Start and end cells keep their identifier as an address so the path ends
						// can be found by containsAddress. The identifier is the text before any
						// size or sides, as StringParser reads it.
						String identifier = temp.getOrigString().split(DELIMITERS)[0];
						if(identifier.equals(Config.START_IDENTIFIER)){
							((Aisle) grid.get(i).get(j)).addAddress(Config.START_IDENTIFIER);
						}
						if(identifier.equals(Config.END_IDENTIFIER)){
							((Aisle) grid.get(i).get(j)).addAddress(Config.END_IDENTIFIER);
						}
						// Each open side adds the neighbour's text as an address when checkBounds
						// accepts the neighbour and it is a plain shelf, not an aisle, blocked
						// cell, start or end. For example, an aisle whose right side is open, next
						// to a cell reading B12, gets the address B12.
						if(temp.isTop()	&& checkBounds(i-1,j) 
								&& !cellInfos.get(i-1).get(j).isAisle() 
								&& !cellInfos.get(i-1).get(j).isBlocked()
								&& !cellInfos.get(i-1).get(j).getOrigString().equals(Config.START_IDENTIFIER)
								&& !cellInfos.get(i-1).get(j).getOrigString().equals(Config.END_IDENTIFIER)){
							((Aisle) grid.get(i).get(j)).addAddress(cellInfos.get(i-1).get(j).getOrigString());
						}
						if(temp.isRight() && checkBounds(i,j+1) 
								&& !cellInfos.get(i).get(j+1).isAisle() 
								&& !cellInfos.get(i).get(j+1).isBlocked()
								&& !cellInfos.get(i).get(j+1).getOrigString().equals(Config.START_IDENTIFIER)
								&& !cellInfos.get(i).get(j+1).getOrigString().equals(Config.END_IDENTIFIER)){
							((Aisle) grid.get(i).get(j)).addAddress(cellInfos.get(i).get(j+1).getOrigString());
						}
						if(temp.isBottom() && checkBounds(i+1,j) 
								&& !cellInfos.get(i+1).get(j).isAisle() 
								&& !cellInfos.get(i+1).get(j).isBlocked()
								&& !cellInfos.get(i+1).get(j).getOrigString().equals(Config.START_IDENTIFIER)
								&& !cellInfos.get(i+1).get(j).getOrigString().equals(Config.END_IDENTIFIER)){
							((Aisle) grid.get(i).get(j)).addAddress(cellInfos.get(i+1).get(j).getOrigString());
						}

						if(temp.isLeft() && checkBounds(i,j-1) 
								&& !cellInfos.get(i).get(j-1).isAisle() 
								&& !cellInfos.get(i).get(j-1).isBlocked()
								&& !cellInfos.get(i).get(j-1).getOrigString().equals(Config.START_IDENTIFIER)
								&& !cellInfos.get(i).get(j-1).getOrigString().equals(Config.END_IDENTIFIER)){
							((Aisle) grid.get(i).get(j)).addAddress(cellInfos.get(i).get(j-1).getOrigString());
						}
						((Aisle) grid.get(i).get(j)).setAccessibility(temp.isTop(), temp.isRight(), temp.isBottom(), temp.isLeft());
					}else{
						// Any other non-empty text is a shelf, addressed by its full text.
						grid.get(i).add(new Shelf(temp.getOrigString(),temp.getWidth(),temp.getHeight(),colX[j],rowY[i]));
					}
				}else{
					grid.get(i).add(new BlockedZone(1, 1, j, i));
				}
			}
		}
		// Every failing shelf is gathered before the throw, so one run reports all of them, and
		// the caller gets no grid.
		if(!checkAccesibility()){
			throw new MultipleAccessException(multipleAccessAdresses,addressessCoordinates);
		}
		return grid;
	}
	private void parseFile(FileInputStream fis) throws IOException{
		XSSFWorkbook workbook = new XSSFWorkbook(fis);
		XSSFSheet spreadsheet = workbook.getSheetAt(0);
		// getLastRowNum is zero-based, so adding one gives the row count.
		nRows = spreadsheet.getLastRowNum()+1;
		int rowNum = 0;

		int countCols = 0;
		for (int k = 0; k < nRows; k++) {
			cellInfos.add(new ArrayList<CellInfo>());
			grid.add(new ArrayList<CellUnit>());
			// An absent row keeps its slot, which stays empty until padded with blocked cells.
			if(spreadsheet.getRow(k) != null){
				row = spreadsheet.getRow(k);
				// getLastCellNum is one past the last cell index, so it is the number of columns
				// this row spans.
				int lastCol = row.getLastCellNum();
				for(int i = 0 ;i<lastCol;i++){
					// A missing cell comes back blank, and its empty text makes StringParser
					// return a blocked cell.
					Cell cell = row.getCell(i,Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
					if(cell == null){
						CellInfo cellInfo = new CellInfo("", true, 0, 0);
						cellInfo.setBlocked(true);
						cellInfos.get(rowNum).add(cellInfo);
					}else{
						parseCell(cell,rowNum);
					}
				}
				if(lastCol>countCols){
					countCols = lastCol;
				}
			}
			rowNum++;
		}
		nCols = countCols;
		// Padding gives every row nCols entries, which the sizing loops and the grid loop index by
		// column.
		addDummyCells();
		workbook.close();
	}
	private void addDummyCells(){
		// Each padding slot gets a blocked cell of its own, which is no aisle, so alignCells sizes
		// it to its own row and column and no shelf beside it counts it as an access point.
		for(int i= 0 ;i<nRows;i++){
			for(int j = 0 ; j<nCols;j++){
				if(j >= cellInfos.get(i).size()){
					CellInfo cellInfo = new CellInfo("", false, 0, 0);
					cellInfo.setBlocked(true);
					cellInfos.get(i).add(cellInfo);
				}
			}
		}
	}
	private boolean checkBounds(int i,int j){
		return Utils.isInGridBounds(i, j, nRows, nCols);
	}
	private void parseCell(Cell cell,int rowNum){
		// POI's getStringCellValue throws on numeric cells, so a number, such as a shelf address
		// typed as 101, is read as the sheet shows it.
		CellInfo cellInfo = StringParser(cell.getCellType() == CellType.NUMERIC
				? new DataFormatter().formatCellValue(cell) : cell.getStringCellValue());
		cellInfos.get(rowNum).add(cellInfo);
	}
	private void printCellInfos(){
		for(int i = 0; i<cellInfos.size();i++){
			for(int j = 0; j<cellInfos.get(i).size();j++){
				System.out.print(cellInfos.get(i).get(j) + " \t\t");
			}
			System.out.println();
		}
	}
	/**
	 * Prints each aisle's centre as x and y with two decimals, one per line, row by row.
	 */
	private void printTSPInput(){
		for(int i = 0 ; i < grid.size();i++){
			for(int j = 0 ; j < grid.get(0).size();j++){
				CellUnit temp = grid.get(i).get(j); 
				if(temp.isAisle()){
					System.out.println(String.format("%.2f %.2f" ,temp.getDimension().getCenterX() ,temp.getDimension().getCenterY()));				}
			}
		}
	}
	/**
	 * Cells without a given size are 0 and add nothing to a maximum. For example, heights 2 and 3
	 * in row 0 give rowMaxHeight[0] = 3, so rowY[1] = 3.
	 */
	private void loadMaxWidthHeight(){
		colMaxWidth = new double[nCols];
		rowMaxHeight = new double[cellInfos.size()];
		rowY = new double[cellInfos.size()];
		colX = new double[nCols];
		for(int i = 0; i <cellInfos.size(); i++){
			for(int j = 0; j<cellInfos.get(i).size();j++){
				rowMaxHeight[i] = Math.max(cellInfos.get(i).get(j).getHeight(), rowMaxHeight[i]);
				colMaxWidth[j] = Math.max(cellInfos.get(i).get(j).getWidth(), colMaxWidth[j]);
			}
		}
		rowY[0] = 0;
		colX[0] = 0;
		for(int i= 1; i <cellInfos.size();i++){
			rowY[i] = rowY[i-1]+rowMaxHeight[i-1];
		}
		for(int i= 1; i<cellInfos.get(0).size();i++){
			colX[i] = colX[i-1]+colMaxWidth[i-1];
		}
	}
	/**
	 * Raising each cell to its row's height and its column's width makes cells tile with no gaps.
	 * An aisle of 1 by 2, in a column of width 1 and a row of height 3, becomes 1 by 3.
	 */
	private void alignCells(){
		for(int i = 0; i <cellInfos.size(); i++){
			for(int j = 0; j<cellInfos.get(i).size();j++){
				if(cellInfos.get(i).get(j).getHeight() < rowMaxHeight[i]){
					cellInfos.get(i).get(j).setHeight(rowMaxHeight[i]);
				}
				if(cellInfos.get(i).get(j).getWidth() < colMaxWidth[j]){
					cellInfos.get(i).get(j).setWidth(colMaxWidth[j]);
				}
			}
		}
	}
	/**
	 * The text is an identifier, then width and height, then names of sides to close, split by
	 * DELIMITERS, with side names matched ignoring case. An aisle identifier followed by 2, 1 and
	 * top gives width 2, height 1 and a closed top. An aisle given no numbers keeps a size of 0.
	 */
	private CellInfo StringParser(String value){
		boolean isAisle = false;
		double width = 0,height = 0;
		CellInfo temp = new CellInfo("",false,0,0);
		// Empty text marks a blocked cell, which extractNetwork turns into a BlockedZone.
		if(value.length() == 0){
			temp.setBlocked(true);
			return temp;
		}

		String[] tokens =  value.split(DELIMITERS);
		if(tokens[0].equals(Config.AISLE_IDENTIFIER)||tokens[0].equals(Config.START_IDENTIFIER)||tokens[0].equals(Config.END_IDENTIFIER)){
			isAisle = true;
			if(tokens.length>1){
				width = Double.parseDouble(tokens[1]);
				height = Double.parseDouble(tokens[2]);
			}
			temp = new CellInfo(value, isAisle, width, height);
			for(int i = 3; i<tokens.length;i++){
				if(tokens[i].equalsIgnoreCase(Config.LEFT_IDENTIFIER)){
					temp.setLeft(false);
				}else if(tokens[i].equalsIgnoreCase(Config.RIGHT_IDENTIFIER)){
					temp.setRight(false);

				}else if(tokens[i].equalsIgnoreCase(Config.TOP_IDENTIFIER)){
					temp.setTop(false);
				}else if(tokens[i].equalsIgnoreCase(Config.BOTTOM_IDENTIFIER)){
					temp.setBottom(false);
				}
			}
			return temp;
		}else{
			isAisle = false;
			width = 0;
			height = 0;
			temp = new CellInfo(value, isAisle, width, height);
			return temp;
		}

	}
	/**
	 * Only interior cells are checked, so shelves in the first or last row or column are never
	 * reported.
	 */
	private boolean checkAccesibility(){
		boolean accesibilityCheck = true;
		for(int i = 1; i<grid.size()-1;i++){
			for(int j = 1; j<nCols-1;j++){
				if(grid.get(i).get(j).isShelf() && !exactlyOneAccessPoint(i,j)){
					accesibilityCheck = false;
					// CellAddress renders row and column as a sheet reference, so row 2, column 3
					// becomes D3.
					CellAddress c = new CellAddress(i,j);
					String coord = c.toString();
					multipleAccessAdresses.add(cellInfos.get(i).get(j).getOrigString());
					addressessCoordinates.add(coord);
				}
			}
		}
		return accesibilityCheck;
	}
	// Returns true for empty cells.
	private boolean exactlyOneAccessPoint(int x,int y) throws IndexOutOfBoundsException{
		int count = 0;
		if(cellInfos.get(x).get(y).getOrigString() == ""){
			count = 1;
		}else{
			// This checks the shelf's own position; the neighbours exist because checkAccesibility
			// passes only interior cells.
			if(checkBounds(x, y)){
				boolean top = cellInfos.get(x-1).get(y).isBottom() && cellInfos.get(x-1).get(y).isAisle();
				boolean bottom = cellInfos.get(x+1).get(y).isTop() && cellInfos.get(x+1).get(y).isAisle();
				boolean right = cellInfos.get(x).get(y+1).isLeft() && cellInfos.get(x).get(y+1).isAisle();
				boolean left = cellInfos.get(x).get(y-1).isRight() && cellInfos.get(x).get(y-1).isAisle();				
				boolean access[] = {top,bottom,right,left};
				for(boolean b : access){
					if(b){
						count++;
					}
				}
			}
		}
		if(count==1){
			return true;
		}
		return false;
	}
}
