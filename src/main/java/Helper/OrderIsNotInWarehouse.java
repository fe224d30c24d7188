/*
 * Raised when order-history addresses are missing from the warehouse map. Each order string holds
 * an address and a cell joined by a comma. The constructor builds a table of at most five entries.
 * getMessage lists all of them, and getPanel wraps the table with a prompt to save them.
 */
package Helper;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Custom exception for requiring user intervention to display problematic orders to user
 *   
 */
public class OrderIsNotInWarehouse extends Exception {
	private static final long serialVersionUID = 1L;
	
	
	String message;
	JTable table;
	
	ArrayList<String> orders;
	
	/**
	 * Every order must contain a comma; otherwise s[1] throws ArrayIndexOutOfBoundsException. Text
	 * after a second comma is ignored.
	 */
	public OrderIsNotInWarehouse(ArrayList<String> orders) {
		this.orders = orders;
		
		String [] colNames = {"Cell", "Address"};
		int size;
		if(orders.size()<=5) {
			size = orders.size();
		}else{
			size = 5;
		}
		String [][] data = new String[size][2];
		String [] s;
		String address;
		String coord;
		for(int i=0; i<size; i++) {
			s = orders.get(i).split(",");
			address = s[0];
			coord = s[1];
			// The columns are reversed relative to the string, so "B12,3:4" shows Cell "3:4" and
			// Address "B12".
			data[i] = new String[] {coord, address};
		}
		
		table = new JTable(data, colNames);
	}
	
	@Override
	public String getMessage() {
		message = "Fatal error: Some addresses in the order history are not found in the warehouse map.";
		String [] s;
		String address;
		String coord;
		
		// Unlike the table, the text covers every order, not just the first five.
		for(int i=0; i<orders.size(); i++) {
			s = orders.get(i).split(",");
			address = s[0];
			coord = s[1];
			message += "\n"+"Order: "+address+", Cell: "+coord;
		}
		
		return message;
	}
	
	public JPanel getPanel() {
		JPanel jPanel = new JPanel();
		jPanel.setLayout(new BorderLayout());
		jPanel.add(new JLabel("Fatal error: Some addresses in the order history are not found in the warehouse map. "), BorderLayout.NORTH);
		table.setFillsViewportHeight(true);
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(new java.awt.Dimension(100,100)); //set width and height of scrollPane
		jPanel.add(scrollPane, BorderLayout.CENTER);
		jPanel.add(new JLabel("Save problematic addresses to a text file?"), BorderLayout.SOUTH);
		return jPanel;
	}

}
