/*
 * Shows a dialog with a progress bar, a scrolling text log and a close button that the caller
 * supplies. The bar starts out indeterminate, and finishes() switches it to a full determinate
 * bar. Every message passed to addProgressMessage is kept in output, and the text area is redrawn
 * from that text each time. terminate() disposes the dialog.
 */
package UI;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ProgressDialog extends JDialog{

	private static final long serialVersionUID = -264969418511328510L;
	
	JProgressBar progressBar;
	JTextArea jTextArea;
	JPanel jPanel;
	JScrollPane jScrollPane;
	/**
	 * Holds the whole log built so far, one line per message, so earlier messages stay visible.
	 */
	String output = "";
	
    public ProgressDialog(JFrame jFrame, String title, boolean modal, JButton btnClose) {
        super(jFrame, title, modal);
        progressBar = new JProgressBar(0, 100);
        progressBar.setIndeterminate(true);
        progressBar.setPreferredSize(new Dimension(400, 20));
        progressBar.setStringPainted(true);
        progressBar.setValue(progressBar.getMinimum());
        
        jTextArea = new JTextArea(1, 5);
        jTextArea.setMinimumSize(new Dimension(400, 30));
        jScrollPane = new JScrollPane(jTextArea);
        jScrollPane.setPreferredSize(new Dimension(400, 30));

        jPanel = new JPanel();
        jPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        jPanel.add(progressBar);
        jPanel.add(jScrollPane);
        jPanel.add(btnClose);
        
        add(jPanel);
        
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setSize(500, 150);
        this.setLocationRelativeTo(jFrame);
    }
    
    public void addProgressMessage(String message) {
    	// The full log is written back on each call, so the text grows with every message and is
    	// never trimmed.
    	output += message;
    	output += "\n";
    	jTextArea.setText(output);
    }
    
    public void setPercentage(int percentage) {
    	progressBar.setValue(percentage);
    }
    
    public void finishes() {
    	// The bar must leave indeterminate mode, or the value of 100 would not show as a filled
    	// bar.
    	progressBar.setIndeterminate(false);
    	progressBar.setValue(100);
    }
    
    
    public void terminate() {
    	this.dispose();
    }
    
}
