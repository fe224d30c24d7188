package UI;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

public class ImageDialog extends JDialog {

	private static final long serialVersionUID = -6914942015876762519L;
	
	JPanel jPanel;
	JLabel jLabel;
	ImageIcon image;

	public ImageDialog(JFrame jFrame, String title, boolean modal, String imageLink) {
		super(jFrame, title, modal);
		// The path is resolved by Class.getResource, relative to this class's package unless it
		// starts with "/".
		image = new ImageIcon(getClass().getResource(imageLink));
		
		jLabel = new JLabel("", image, JLabel.CENTER);
		jPanel = new JPanel();
		jPanel.add(jLabel);
		
		add(jPanel);
		
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    	// The dialog is sized to exactly the image's pixel dimensions.
    	this.setSize(image.getIconWidth(), image.getIconHeight());
    	this.setLocationRelativeTo(null);
    }
	
	public void showFor(int time, boolean withDecorate) throws InterruptedException { 
		
		// This must come before setVisible, because Swing rejects a decoration change once the
		// dialog is displayable.
		this.setUndecorated(!withDecorate);
		// A modal dialog blocks in setVisible until it closes, so a timer closes it after time
		// milliseconds.
		if (isModal()) {
			Timer closer = new Timer(time, e -> dispose());
			closer.setRepeats(false);
			closer.start();
		}
		this.setVisible(true);
	    // A modeless dialog returns at once, so the calling thread is blocked here for time
	    // milliseconds.
	    if (!isModal()) {
	    	Thread.sleep(time);
	    }
	    dispose();
	}

}
