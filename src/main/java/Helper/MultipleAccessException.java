/*
 * Raised when shelves have more than one access point. It carries parallel lists of addresses and
 * cell coordinates. getMessage lists every pair as text. getPanel wraps a table of at most five
 * pairs, with a prompt asking whether to save them, for display in a dialog.
 */
package Helper;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Custom exception for requiring user intervention to save problematic addresses to a file
 *
 */
public class MultipleAccessException extends Exception {

	String message; 
	ArrayList<String> addresses;
	ArrayList<String> coordinates;
	JTable table;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The coordinates list must be at least as long as addresses, because both are read by the
	 * same index.
	 */
	public MultipleAccessException(ArrayList<String> addresses, ArrayList<String> coordinates) {
		this.addresses = addresses;
		this.coordinates = coordinates;
		String [] colNames = {"Cell", "Address"};
		int size;
		// The table is capped at the first five pairs; getMessage still reports all of them.
		if(addresses.size()<=5) {
			size = addresses.size();
		}else{
			size = 5;
		}
		String [][] data = new String[size][2];
		for(int i=0; i<size; i++) {
			data[i] = new String[] {coordinates.get(i), addresses.get(i)};
		}
		
		table = new JTable(data, colNames);
	 
	}

	@Override
	public String getMessage() {
		// The message is rebuilt from scratch on every call, so repeated calls do not accumulate
		// text.
		message = "Fatal error: Some shelves with more than one access point.\n";
		
		for(int i=0; i<addresses.size(); i++) {
			message += "\n"+"Cell: "+coordinates.get(i)+" Address: "+addresses.get(i);
		}
		
		return message;
	}
	
	public JPanel getPanel() {
		JPanel jPanel = new JPanel();
		jPanel.setLayout(new BorderLayout());
		jPanel.add(new JLabel("Fatal error: Some shelves with more than one access point."), BorderLayout.NORTH);
		table.setFillsViewportHeight(true);
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(new java.awt.Dimension(100,100)); //set width and height of scrollPane
		jPanel.add(scrollPane, BorderLayout.CENTER);
		jPanel.add(new JLabel("Save problematic addresses to a text file?"), BorderLayout.SOUTH);
		return jPanel;
	}

}
