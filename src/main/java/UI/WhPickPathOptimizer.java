/*
 * Loads a warehouse layout from a spreadsheet and an order list from a comma-separated file, then
 * routes orders through GraphParser.bestOfNRuns between the configured start and end points. Each
 * order line holds an id and an address, and reading stops at end of file or at the first blank
 * line. Consecutive lines with the same id form one order. The user either steps through the
 * orders one at a time with previous and next buttons, or lets a SwingWorker route every order,
 * sum the distance and show a heat map of how often each location is left. The static network must
 * be loaded from the warehouse menu before orders are read, since every routing call builds its
 * GraphParser from it.
 */
package UI;

import RalsaNor.CellUnit;
import RalsaNor.ExcelParser;

import Graph.Edge;
import Graph.GraphParser;

import Helper.Config;
import Helper.ConfigParser;
import Helper.MultipleAccessException;
import Helper.NoRouteExistException;
import Helper.OrderIsNotInWarehouse;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Everything here is static except the inner worker class, which is not static and so must be
 * created through an instance of this class.
 */
public class WhPickPathOptimizer {

    /**
     * Both stepping buttons hold this lock while they change the order number and redraw, and they
     * call notify on it before releasing it; because it is public, other classes can synchronize
     * on the same object.
     */
    public static Object uiSyncObject = new Object();
    private static JFrame frame;
    /**
     * Grid of cells from the last spreadsheet read; it is replaced on each warehouse load and read
     * by every GraphParser created in this class.
     */
    private static ArrayList<ArrayList<CellUnit>> network;
    /**
     * Thread that routes the first order in stepping mode; each file choice from the menu and each
     * start of the batch mode call stop on it when it exists.
     */
    private static Thread steppingThread;
    private static JPanel main;
    /**
     * Current 1-based order in stepping mode; batch resets it to 1, and the buttons move it before
     * each redraw.
     */
    private static int order = 1;
    /**
     * Distance of the order being shown, summed from the route's edge lengths and handed to the
     * drawing runnable.
     */
    private static double distanceCurrentOrder = 0.0;
    /**
     * Progress dialog of the latest batch run, replaced by each new one.
     */
    private static ProgressDialog pDialog;
    /**
     * Worker for the total-distance mode, kept in a field so the progress listener can read its
     * progress.
     */
    private static displayTotalDistance task;
    private static Date dt = new Date();
    /**
     * The pattern gives year, month and day, one hyphen, then hours, minutes and seconds, with no
     * other separators, so the result can go into a file name.
     */
    private static SimpleDateFormat df = new SimpleDateFormat("yyyMMdd-HHmmss");
    private static String date = df.format(dt);
    /**
     * Refers only to streams opened by saveFile; the no-route handlers open their own local
     * streams under the same name, and this field does not refer to those.
     */
    private static PrintStream err;
    /**
     * Order file recorded by batch; the batch worker and displayStatistic pass this field as the
     * last argument to bestOfNRuns.
     */
    private static String orderFile;

    /*
     * Stepping through orders runs on a separate thread and the total distance
     * is computed on a SwingWorker, so parts of this class run concurrently.
     */

    public static void main(String[] args) throws IOException {
        // Settings come from this file in the working directory when it exists; otherwise Config
        // keeps the values it starts with.
        loadConfig("default-config.txt");
        frame = new JFrame("Warehouse Science: Pick-path optimizer");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        createMenu(frame);
        frame.setLocationByPlatform(true);
        // If showFor is interrupted, the splash is disposed and startup goes on to build the main
        // panel.
        ImageDialog splash = new ImageDialog(frame, "", false, "wh-sci-splash.png");
        try {
            splash.showFor(5000, false);
        } catch (InterruptedException e) {
            splash.dispose();
            e.printStackTrace();
        }
        main = new JPanel();
        main.setPreferredSize(new Dimension(Config.PREF_W, Config.PREF_H));
        main.setVisible(true);
        frame.getContentPane().add(main);
        frame.pack();
        // Centers the frame on the screen once it has its packed size; this replaces the platform
        // placement requested earlier.
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    /**
     * Parses on the calling thread, which is the event thread when this is called from the menu.
     * The queued runnable reads the static field only when it runs, so a second load before it
     * runs would give it the newer grid.
     */
    private static void parseAndDisplay(String fileName) throws IOException, MultipleAccessException {
        ExcelParser myParser = new ExcelParser(fileName);
        network = myParser.extractNetwork();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                GraphComponent.loadWarehouseNetwork(frame, network);
            }
        });

    }
    
    
    /**
     * Reads the lines up to end of file or a blank line, as the display loops do, and takes the
     * trimmed first comma-separated field as the order id. A line whose id differs from the line
     * before starts an order.
     */
    private static int getTotalOrders(String currentOrderFile) throws IOException {
        int totalOrders = 0;
        String currentLine = "";
        String[] entries = null;  // holds output of split()
        String orderId = null;
        String currentId = null;
        
        // find total orders
        try (BufferedReader br = new BufferedReader(new FileReader(currentOrderFile))) {
            // For lines with ids A, A, B, A the count is 3, because the A that comes back differs
            // from B; a file whose first line is blank gives 0.
            while ((currentLine = br.readLine()) != null && !currentLine.trim().isEmpty()) {
                entries = currentLine.split(",");
                // A line without a comma still counts, and its whole trimmed text becomes the id.
                orderId = entries[0].trim();
                if (!orderId.equals(currentId)) {
                    currentId = orderId;
                    totalOrders++;
                }
            }
        }
        
        return totalOrders;
    }

    
    /**
     * Routes one order, chosen by its 1-based position, queues its drawing and sets the enabled
     * state of both buttons. It runs on the stepping thread for the first order and on the event
     * thread when a button is pressed. Each call reads the file twice, once for the order count
     * and once for the addresses.
     */
    private static void displayOptimalPath(int orderNumber, int mode, String currentOrderFile, JButton nextBtn, JButton prevBtn)
            throws IOException, InterruptedException, NoRouteExistException, OrderIsNotInWarehouse {

        GraphParser myGraphParser = new GraphParser(network);
        ArrayList<String> orderList = new ArrayList<>();
        String line = "";
        String orderId = null;
        String address = null;
        Boolean allDone = false;
        int totalOrders = getTotalOrders(currentOrderFile);
        
        // The route list starts with the two endpoint identifiers, and the chosen order's
        // addresses follow them.
        orderList.add(Config.START_IDENTIFIER);
        orderList.add(Config.END_IDENTIFIER);
        
        try (BufferedReader br = new BufferedReader(new FileReader(currentOrderFile))) {
            int ord = 0;
            while(true) {
                line = br.readLine();
                // A null or blank line ends the scan; the routing step below then runs once and
                // the loop breaks.
                allDone = line == null || line.trim().isEmpty();
                if (!allDone) {
                    String[] parts = line.split(",");
                    // ord counts orders from 1, as getTotalOrders does: it goes up on each line
                    // whose id differs from the line before.
                    if (!parts[0].trim().equals(orderId)) {
                        ord++;
                    }
                    orderId = parts[0].trim();
                    // Every line before the first blank one needs a comma; otherwise parts[1]
                    // throws ArrayIndexOutOfBoundsException, which is an unchecked exception and
                    // not one this method declares.
                    address = parts[1].trim();
                    // Only the lines of the order whose count equals orderNumber are added, so each
                    // call routes one order between the endpoints. For example, orderNumber 3
                    // routes the addresses of the third order.
                    if (ord == orderNumber) {
                        orderList.add(address);
                        System.out.println(String.format("Added %s to order %s", address, orderId));
                    } 
                    else {
                        // Lines of other orders are skipped, but the scan still runs to the end,
                        // so routing always happens at end of file and not when the chosen order's
                        // lines run out.
                        continue;
                    }
                }
                if (allDone) {
                    System.out.println(String.format("All done = %s", allDone));
                    // If orderNumber matches no order, orderList holds only the two endpoints when
                    // this call is made.
                    ArrayList<Edge> edges = myGraphParser.bestOfNRuns(
                            orderList,
                            mode,
                            Config.RUNS, currentOrderFile);
                    // distanceCurrentOrder is static and summed here. It starts from 0.0, since a
                    // stepping thread stopped before its queued runnable ran leaves it set.
                    distanceCurrentOrder = 0.0;
                    for (Edge edge : edges) {
                        distanceCurrentOrder += edge.getLength();
                    }
                    System.out.println(String.format("Order distance is %s",distanceCurrentOrder));
                    // With 3 orders, order 1 enables only next, order 3 enables only previous and
                    // order 2 enables both; a file with a single order disables both buttons.
                    if (totalOrders == 1) {
                        prevBtn.setEnabled(false);
                        nextBtn.setEnabled(false);
                    } else if (orderNumber == 1) {
                        prevBtn.setEnabled(false);
                        nextBtn.setEnabled(true);
                    } else if (orderNumber == totalOrders) {
                        prevBtn.setEnabled(true);
                        nextBtn.setEnabled(false);
                    } else {
                        prevBtn.setEnabled(true);
                        nextBtn.setEnabled(true);
                    }
                    
                    // The drawing runs later on the event thread and gets a shallow copy of
                    // orderList; distanceCurrentOrder is read when the runnable runs, not when it
                    // is queued.
                    SwingUtilities.invokeLater(new Runnable() {
                    
                        public void run() {
                            GraphComponent.displayPath(
                                    frame, 
                                    nextBtn, 
                                    prevBtn,
                                    (ArrayList)orderList.clone(), 
                                    edges,
                                    distanceCurrentOrder);
                                    // Cleared after drawing so the next sum starts from zero.
                                    distanceCurrentOrder = 0.0;                    
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Routes every order in the file, sums the distances and shows the heat map, reporting
     * progress straight to pDialog. It does the same work as the worker's doInBackground, but on
     * the calling thread.
     */
    private static void displayStatistic(int mode, String currentOrderFile, ProgressDialog pDialog) throws IOException, InterruptedException, OrderIsNotInWarehouse {
        /*** This function displays a heat map of the most visited stock locations ***/
        GraphParser myGraphParser = new GraphParser(network);
        ArrayList<String> orderList = new ArrayList<>();
        HashMap<String, Integer> counter = new HashMap<>();
        DecimalFormat formatter = new DecimalFormat("#,###.0");
        Integer min = null;
        Integer max = null;
        double totalDistance = 0.0;
        // Starts as empty text, so the first line always opens a new order unless its own id is
        // empty.
        String currentOrderId = "";
        String orderId = null;
        String address = null;
        Boolean allDone = false;
        Boolean newOrder = true;
        int order = 0;
        int p = 0;
        int totalOrders = getTotalOrders(currentOrderFile);
        
        orderList.add(Config.START_IDENTIFIER);
        orderList.add(Config.END_IDENTIFIER);
        
        try (BufferedReader br = new BufferedReader(new FileReader(currentOrderFile))) {
            while (true) {
                String line = br.readLine();
                allDone = line == null || line.trim().isEmpty();
                if (!allDone) {
                    String[] parts = line.split(",");
                    orderId = parts[0].trim();
                    address = parts[1].trim();
                    // Take the lines A,x1 then A,x2 then B,y1. The first line is new, so the
                    // endpoint-only list is skipped and reset to x1 plus both endpoints. x2 joins
                    // that list. B then routes it and resets the list to y1. At end of file the y1
                    // list is routed, because newOrder is still true from the B line.
                    newOrder = !orderId.equals(currentOrderId);
                    if (!newOrder) {
                        orderList.add(address);
                    }
                }
                if (allDone || newOrder) {
                    if ((orderList.size() > 2)) { // Check if orderList has any address rather than just default start and end
                    	ArrayList<Edge> edges = myGraphParser.bestOfNRuns(
                                orderList,
                                mode,
                                Config.RUNS, orderFile);
                        if (!edges.isEmpty()) {
                            for (Edge edge : edges) {
                                totalDistance += edge.getLength();
                                // Edges that leave the start or end identifier are not counted, so
                                // the heat map counts only departures from other nodes.
                                if (!edge.getFrom().equals(Config.START_IDENTIFIER) && !edge.getFrom().equals(Config.END_IDENTIFIER)) {
                                    if (counter.get(edge.getFrom()) == null) {
                                        counter.put(edge.getFrom(), 1);
                                        if (min == null) {
                                            min = 1;
                                        }
                                        if (max == null) {
                                            max = 1;
                                        }
                                    } else {
                                        counter.put(edge.getFrom(), counter.get(edge.getFrom()) + 1);
                                        // Every count that reaches this line is at least 2, and
                                        // min was set to 1 at the first new location, so min stays
                                        // 1 once any location is counted.
                                        min = Integer.min(min, counter.get(edge.getFrom()));
                                        max = Integer.max(max, counter.get(edge.getFrom()));
                                    }
                                }
                            }
                        }
                        order++;
                        // Progress is the rounded share of routed orders: 1 of 3 gives 33, 2 of 3
                        // gives 67 and 3 of 3 gives 100.
                        p = (int) Math.round((order * 100.0) / totalOrders);
                        pDialog.setPercentage(p);
                    }
                }
                if (allDone) {
                    pDialog.addProgressMessage(String.format("Total travel distance is %s", formatter.format(totalDistance)));
                    pDialog.finishes();
                    GraphComponent.displayHeatMap(frame, counter, min, max);
                    break;
                } else if (!allDone && newOrder) {
                    // The new order's first address goes in ahead of the endpoints, because the
                    // line above did not add it. The list then holds that address, start and end,
                    // followed by the order's later addresses.
                    orderList.clear();
                    currentOrderId = orderId;
                    orderList.add(address);
                    orderList.add(Config.START_IDENTIFIER);
                    orderList.add(Config.END_IDENTIFIER);
                }
            }
        }  catch (NoRouteExistException e) {
	        // On Yes, System.err is redirected to a file named from the timestamp taken at class
	        // load, and the stack trace is printed there.
	        // Every such file in one run has the same name, so each new stream replaces the
	        // earlier contents. On No or Cancel, no trace is printed.
	        int opt= JOptionPane.showConfirmDialog(frame, e.getMessage());
	        if (opt == JOptionPane.YES_OPTION){
		        try {
		        	String errorNameDate = "no-route-exist-error-" + date + ".txt";	
			        PrintStream err = new PrintStream(new FileOutputStream(errorNameDate));
			        System.setErr(err);		        	
		        } catch (FileNotFoundException b) {
			        b.printStackTrace();
		        }
	        	e.printStackTrace();
            }
        }
    }

    /**
     * Asks how to process the chosen order file, then either starts stepping at order 1 or runs
     * the total-distance worker. Both modes rely on the static order counter and orderFile, which
     * are set before either one starts. Cancelling the dialog leaves all state as it was.
     */
    private static void batch(String fileName) throws IOException, InterruptedException {
        
        String[] choices = {"Step through each order", "Display total travel distance"};
        String step_choice = choices[0];
        String batch_choice = choices[1]; 
        
        // With a choices array, the dialog returns the chosen string, or null when it is
        // cancelled.
        String input = (String) JOptionPane.showInputDialog(null, "", "How to process the orders?",
                                            JOptionPane.QUESTION_MESSAGE, null, choices, choices[0]);        
        if (input != null) {            
        
            order = 1;
            // Counted once here; the next button compares against this value, so lines added to
            // the file later do not raise that limit.
            int totalOrders = getTotalOrders(fileName);
            
            orderFile = fileName;
            
            if (input.equals(step_choice)) {

                //display buttons cleanly
                JButton nextBtn = new JButton(new ImageIcon(WhPickPathOptimizer.class.getClassLoader().getResource("images/next.png")));
                JButton prevBtn = new JButton(new ImageIcon(WhPickPathOptimizer.class.getClassLoader().getResource("images/prev.png")));
                nextBtn.setBorder(null);
                prevBtn.setBorder(null);
                
                // Both button handlers run on the event thread, so the file reads and the routing
                // for the new order happen there while the interface waits.
                prevBtn.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        synchronized (uiSyncObject) {
                            // At order 1 a press changes nothing and only sends the notify.
                            if (order > 1) {
                                // The counter moves before routing, so if routing throws, order
                                // keeps its new value even though no new route is queued.
                                order = order - 1;
                                try {

                                    displayOptimalPath(order, Config.MODE, fileName, nextBtn, prevBtn);
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                } catch (InterruptedException ex) {
                                    ex.printStackTrace();
                                }catch (NoRouteExistException ex) {
                                    int opt= JOptionPane.showConfirmDialog(frame, ex.getMessage());
                                    if (opt == JOptionPane.YES_OPTION){
                                	    try {                                			
                			        		String errorNameDate = "no-route-exist-error-" + date + ".txt";	                                			        	                                		        
                            			    PrintStream err = new PrintStream(new FileOutputStream(errorNameDate));
                            			    System.setErr(err);	                                    		        	
                                		} catch (FileNotFoundException b) {
                                		        b.printStackTrace();
                                		}
                                		ex.printStackTrace();
                                    }
                                }
                                catch (OrderIsNotInWarehouse ex) {
                                	JPanel jError = ex.getPanel();
	                                // Yes lets the user save the exception message to a chosen
	                                // file through saveFile.
	                                int opt= JOptionPane.showConfirmDialog(frame, jError, "Order is not in warehouse map", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
	                                if (opt == JOptionPane.YES_OPTION){
	                                	try {
	                                		saveFile(ex.getMessage(), frame);
	                                	} catch (IOException ioe) {
	                                		ioe.printStackTrace();
	                                	}
	                                }
                                }
                            }
                            // notify has to be called while holding the lock, which the
                            // synchronized block provides; it wakes one thread waiting on
                            // uiSyncObject, if there is one.
                            uiSyncObject.notify();                       
                        }
                    }
                });
                nextBtn.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        synchronized (uiSyncObject) {
                            // Example: with 5 orders, order 5 is the last value reached, and
                            // further presses only send the notify.
                            if (order < totalOrders) { // no step past the last order
                            	order = order + 1;
                                try {
                                	displayOptimalPath(order, Config.MODE, fileName, nextBtn, prevBtn);
                                	
                                	
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                } catch (InterruptedException ex) {
                                    ex.printStackTrace();
                                } catch (NoRouteExistException ex){
                        	        int opt= JOptionPane.showConfirmDialog(frame, ex.getMessage());
                        	        if (opt == JOptionPane.YES_OPTION){
                        		        try {
                        		        	String errorNameDate = "no-route-exist-error-" + date + ".txt";
                        			        
                        			        PrintStream err = new PrintStream(new FileOutputStream(errorNameDate));
                        			        System.setErr(err);		        	
                        		        } catch (FileNotFoundException b) {
                        		        b.printStackTrace();
                        		        }
                        	        	ex.printStackTrace();
                                    }
                                }
                                catch (OrderIsNotInWarehouse ex) {
                                	JPanel jError = ex.getPanel();
	                                int opt= JOptionPane.showConfirmDialog(frame, jError, "Order is not in warehouse map", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
	                                if (opt == JOptionPane.YES_OPTION){
	                                	try {
	                                		saveFile(ex.getMessage(), frame);
	                                	} catch (IOException ioe) {
	                                		ioe.printStackTrace();
	                                	}
	                                }
                                }
                            }                        
                            uiSyncObject.notify();
                        }
                    }
                });
                // The first order is routed on this thread; later orders are routed by the button
                // handlers on the event thread.
                steppingThread = new Thread() {
                    public void run() {
                        try {
                            displayOptimalPath(1, Config.MODE, fileName, nextBtn, prevBtn);
                        } catch (NoRouteExistException e){
                	        int opt= JOptionPane.showConfirmDialog(frame, e.getMessage());
                	        if (opt == JOptionPane.YES_OPTION){
                		        try {
                		        	String errorNameDate = "no-route-exist-error-" + date + ".txt";	
                			        
                			        PrintStream err = new PrintStream(new FileOutputStream(errorNameDate));
                			        System.setErr(err);		        	
                		        } catch (FileNotFoundException b) {
                		        b.printStackTrace();
                		      }
                		    e.printStackTrace();
                	        }
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (OrderIsNotInWarehouse e) {
			                JPanel jError = e.getPanel();
			                int opt= JOptionPane.showConfirmDialog(frame, jError, "Order is not in warehouse map", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
			                if (opt == JOptionPane.YES_OPTION){
			                	try {
			                		saveFile(e.getMessage(), frame);
			                	} catch (IOException ioe) {
			                		ioe.printStackTrace();
			                	}
			                }
                        }
                    }
                };
                steppingThread.start();

        }  else if (input.equals(batch_choice)) {
        	
	        JButton btnClose = new JButton("Close");

	        pDialog = new ProgressDialog(frame, "Progress", false, btnClose);
	        pDialog.setVisible(true);
	
	        // Close only disposes the dialog; the worker keeps running to the end.
	        btnClose.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
	                pDialog.dispose();
	            }
	        });
	        
	        // Stops a stepping session that may still be routing its first order before the batch
	        // run begins.
	        if (steppingThread != null) {
	            steppingThread.stop();
	        }
	        WhPickPathOptimizer whpick = new WhPickPathOptimizer();
	        // displayTotalDistance is an inner class, so it needs an enclosing instance; mode 1 is
	        // passed here, not Config.MODE.
	        task = whpick.new displayTotalDistance(1, fileName, pDialog);
	        
	        
	        PropertyChangeListener lis = new PropertyChangeListener(){
	            public void propertyChange(PropertyChangeEvent e) {
	                // SwingWorker delivers property changes on the event thread, so the dialog can
	                // be updated directly here.
	                if ("progress" == e.getPropertyName()) {
	                    System.out.println(String.format("Completed %d%% of task.\n", task.getProgress()));
	                    pDialog.setPercentage(task.getProgress());
	                }
	            }};
	        
	        task.addPropertyChangeListener(lis);

	        // execute returns at once; doInBackground runs on a worker thread, and done runs
	        // afterwards on the event thread.
	        task.execute();

        }
        
        else {
            System.out.println("Cancelled");
        }
        }
        else {
            System.out.println("Cancelled");
        }
    }
    
    
    /**
     * Background version of the statistics pass. It routes each order, sums the distances and
     * counts departures per location. It reports progress through setProgress and hands the final
     * display to the event thread. batch creates one for each run.
     */
    class displayTotalDistance extends SwingWorker<Void, Void> {
        private int mode;
        private ProgressDialog pDialog;
        private String currentOrderFile;
        
        public displayTotalDistance(int mode, String currentOrderFile, ProgressDialog pDialog) {
            this.mode = mode;
            this.currentOrderFile = currentOrderFile;
            this.pDialog = pDialog;
        }
        
        //Main task. Executed in background thread.
        @Override
        protected Void doInBackground() throws IOException, OrderIsNotInWarehouse {

            int progress = 0;
            // SwingWorker accepts progress only from 0 to 100, and the share computed below stays
            // in that range as long as no more orders are routed than getTotalOrders counted.
            setProgress(0);
        	
            GraphParser myGraphParser = new GraphParser(network);

            ArrayList<String> orderList = new ArrayList<>();
            HashMap<String, Integer> counter = new HashMap<>(); // counts the locations in the heatmap
            DecimalFormat formatter = new DecimalFormat("#,###.0");
            Integer max = null;
            double totalDistance = 0.0;
            // Empty at the start, so the first line opens a new order unless its id is also empty.
            String currentOrderId = "";
            String orderId = null;
            String address = null;
            Boolean allDone = false;
            Boolean newOrder = true;
            int order = 0;
            int totalOrders = getTotalOrders(currentOrderFile);
            
            orderList.add(Config.START_IDENTIFIER);
            orderList.add(Config.END_IDENTIFIER);

            try (BufferedReader br = new BufferedReader(new FileReader(currentOrderFile))) {
                while(true) {
                    String line = br.readLine();
                    allDone = line == null || line.trim().isEmpty(); // allDone is true when all orders have been read
                    if (!allDone) {
                        String[] parts = line.split(",");
                        orderId = parts[0].trim();
                        address = parts[1].trim();
                        // Same grouping as displayStatistic: a change of id closes the list built
                        // so far and starts a new one.
                        newOrder = !orderId.equals(currentOrderId);
                        if (!newOrder) {
                            orderList.add(address); // adds a new order address to orderList
                        }
                    }
                    if (allDone || newOrder) {

                        if ((orderList.size() > 2)) { // skip when orderList holds only the start and end points
                        	ArrayList<Edge> edges = myGraphParser.bestOfNRuns(
                                    orderList,
                                    mode,
                                    Config.RUNS, orderFile);

	                        if (!edges.isEmpty()) {
	                            for (Edge edge : edges) {
	                                totalDistance += edge.getLength();
	
	                                if (!edge.getFrom().equals(Config.START_IDENTIFIER) && !edge.getFrom().equals(Config.END_IDENTIFIER)) {
	                                    if (counter.get(edge.getFrom()) == null) {
	                                        counter.put(edge.getFrom(), 1);
	                                        // max is set to 1 at the first counted location and
	                                        // then follows the counts. It remains null when nothing
	                                        // was counted, and reaches displayHeatMap as null; the
	                                        // least count is taken from counter at the end.
	                                        if (max == null) {
	                                            max = 1;
	                                        }
	                                    } else {
	                                        counter.put(edge.getFrom(), counter.get(edge.getFrom()) + 1);
	                                        max = Integer.max(max, counter.get(edge.getFrom()));
	                                    }
	                                }
	                            }
	                        }                     	
                        	
                            order++;
                            try {
                                // Each routed order waits 100 ms, so 50 orders add about 5
                                // seconds; an interrupt during the wait is swallowed and the loop
                                // goes on.
                                Thread.sleep(100);
                            } catch (InterruptedException ex) {}
                            // Example: with 4 orders, progress is 25 after the first routed order
                            // and 75 after the third.
                            progress = (int) Math.round((order * 100.0) / totalOrders);
                            setProgress(progress);
                            System.out.println(String.format("Order %s", order));                            
                        }
                    
                    }
                    if (allDone) {
                        // The dialog and the frame belong to the event thread, so the results are
                        // handed to it. The heat map runs from the least count any location ends
                        // with.
                        double total = totalDistance;
                        Integer least = counter.isEmpty() ? null : Collections.min(counter.values());
                        Integer most = max;
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                pDialog.addProgressMessage(String.format("Total travel distance is %s", formatter.format(total)));
                                pDialog.finishes();
                                GraphComponent.displayHeatMap(frame, counter, least, most);
                            }
                        });
                        System.out.println(String.format("Total travel distance is %s",formatter.format(totalDistance)));
                        break;
                    } else if (!allDone && newOrder) {
                        // As in displayStatistic, the new list holds the first address, then start
                        // and end, then the later addresses.
                        orderList.clear();
                        currentOrderId = orderId;
                        orderList.add(address);
                        orderList.add(Config.START_IDENTIFIER);
                        orderList.add(Config.END_IDENTIFIER);
                    }
                }
            } catch (NoRouteExistException e){
                // This dialog opens from the worker thread. Whatever the answer, the method then
                // returns normally, so done sees no exception and pDialog.finishes is not called
                // on this path.
                int opt= JOptionPane.showConfirmDialog(frame, e.getMessage());
                if (opt == JOptionPane.YES_OPTION) {
                    try {
                        String errorNameDate = "no-route-exist-error-" + date + ".txt";

                        PrintStream err = new PrintStream(new FileOutputStream(errorNameDate));
                        System.setErr(err);
                    } catch (FileNotFoundException b) {
                        b.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
            return null;
        }
     
        //Executed in event dispatching thread
        @Override
        public void done() {
        	System.out.println("Done");
        	try {
        		// get throws what doInBackground threw, such as an address missing from the map or
        		// a line without a comma, so the progress dialog closes and the user is told why.
        		get();
        	} catch (InterruptedException | ExecutionException e) {
        		pDialog.terminate();
        		JOptionPane.showMessageDialog(frame, e.getMessage(), "Total travel distance", JOptionPane.ERROR_MESSAGE);
        	}
        }
    }
    
    
    /**
     * A missing file is passed over without any message. An existing one goes to ConfigParser, and
     * any IOException it throws reaches the caller.
     */
    private static void loadConfig(String fileName) throws IOException {
        File f = new File(fileName);
        if(f.exists()) {
            ConfigParser.parseConfig(fileName);
        }
    }

    /**
     * Asks for a target in a save dialog; cancelling writes nothing and leaves System.err as it
     * was.
     */
    private static void saveFile(String errorMessage, JFrame frame) throws IOException {
    	JFileChooser fileChooser = new JFileChooser();
    	fileChooser.setDialogTitle("Specify a file to save");
    	
    	int userSelection = fileChooser.showSaveDialog(frame);
    	
    	if (userSelection == JFileChooser.APPROVE_OPTION) {
    	    File fileToSave = fileChooser.getSelectedFile();
    	    String path = fileToSave.getAbsolutePath();	    
    	    
            // ".txt" is always appended, so "report" becomes "report.txt" and "report.txt" becomes
            // "report.txt.txt". System.err stays redirected to this file until the next report is
            // saved, so any later error output also lands here. The earlier report is closed.
            PrintStream previous = err;
            err = new PrintStream(new FileOutputStream(path + ".txt"));
            System.setErr(err);		   	    
            if (previous != null) {
                previous.close();
            }
    	    System.err.println(errorMessage);
    	}
    }

    /**
     * Builds the File, Config and Help menus, with the Optimization submenu placed inside Config.
     * Both file-reading items stop a running stepping thread first. All choosers open in the
     * directory the program was started from, read once when the menu is built.
     */
    private static void createMenu(JFrame frame) {
        JMenuBar menuBar = new JMenuBar();
        File workingDirectory = new File(System.getProperty("user.dir"));
        // Create the File menu
        JMenu fileMenu = new JMenu("File");

        JMenuItem openMainMenuItem = new JMenuItem("Read warehouse description");
        openMainMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (steppingThread != null) {
                    steppingThread.stop();
                }
                JFileChooser fileChooser = new JFileChooser();
                // Files with these extensions are shown by default; the chooser still offers its
                // all-files filter, so other files can be picked.
                FileNameExtensionFilter filter = new FileNameExtensionFilter("xls or xlsx files", "xls", "xlsx");
                fileChooser.setFileFilter(filter);
                fileChooser.setCurrentDirectory(workingDirectory);
                int returnVal = fileChooser.showOpenDialog(frame);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = fileChooser.getSelectedFile();
                    try {
                        parseAndDisplay(file.toString());
                    } catch (MultipleAccessException e) {
                        JPanel jError = e.getPanel();
                        // Yes saves the exception message through saveFile; No or closing the
                        // dialog does nothing more.
                        int opt= JOptionPane.showConfirmDialog(frame, jError, "Multiple access error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
                        if (opt == JOptionPane.YES_OPTION){
                            try {
                                saveFile(e.getMessage(), frame);
                                } catch (IOException ioe) {
                                    ioe.printStackTrace();
                                }
                        }
                    } catch (IOException e) {
                        JOptionPane.showMessageDialog(frame, e.getMessage(), "Problem accessing file", JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    System.out.println("File access cancelled by user.");
                }

            }
        });
        
        JMenuItem openAnalyseItem = new JMenuItem("Read orders");
        openAnalyseItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (steppingThread != null) {
                    steppingThread.stop();
                }
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setCurrentDirectory(workingDirectory);
                FileNameExtensionFilter filter = new FileNameExtensionFilter("csv files", "csv");
                fileChooser.setFileFilter(filter);
                int returnVal = fileChooser.showOpenDialog(frame);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = fileChooser.getSelectedFile();
                    try {
                        // A read error inside batch is only printed to the console, with no
                        // dialog.
                        batch(file.toString());

                    } catch (IOException ex) {
                        System.out.println(ex);
                        System.out.println("problem accessing file" + file.getAbsolutePath());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    System.out.println("File access cancelled by user.");
                }

            }
        });

        // Create and add elements to the File menu
        JMenuItem exitMenuItem = new JMenuItem("Exit");
        exitMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                System.exit(0);
            }
        });
        fileMenu.add(openMainMenuItem);	
        fileMenu.add(openAnalyseItem);
        fileMenu.add(exitMenuItem);


        JMenu optimizePath = new JMenu("Optimization");
        JMenuItem setTryNumberMenuItem = new JMenuItem("Set number of tries...");
        setTryNumberMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            	try{
		            // The dialog shows the current run count as its initial text; cancelling
		            // returns null and leaves Config.RUNS unchanged.
		            String res = (String)JOptionPane.showInputDialog(frame, "Set number of tries", null, JOptionPane.INFORMATION_MESSAGE, null, null, Config.RUNS);
		            if (res == null )
		        	   return;	            	
		            // Text that is not a number, such as "ten", throws NumberFormatException here
		            // and keeps the old value.
		            Config.RUNS = Integer.parseInt(res);
            	} catch(NumberFormatException e) {
            		JOptionPane.showMessageDialog(frame, "Please input a valid number", "Input error", JOptionPane.ERROR_MESSAGE);
            	}
            }
        });
        JMenuItem setIterationNumberMenuItem = new JMenuItem("Set number of iterations...");
        setIterationNumberMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            	try{

            	// Works like the tries item, but reads and sets Config.ITERATIONS.
            	String res = (String)JOptionPane.showInputDialog(frame, "Set number of iterations", null, JOptionPane.INFORMATION_MESSAGE, null, null, Config.ITERATIONS);
            	if (res == null )
        		   return;	            	
	            Config.ITERATIONS = Integer.parseInt(res);
            	} catch(NumberFormatException e) {
            		JOptionPane.showMessageDialog(frame, "Please input a valid number", "Input error", JOptionPane.ERROR_MESSAGE);
            	}
            }
        });
        optimizePath.add(setTryNumberMenuItem);
        optimizePath.add(setIterationNumberMenuItem);

        JMenu configMenu = new JMenu("Config");
        JMenuItem loadPreference = new JMenuItem("Load preferences from a text file...");
        loadPreference.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setCurrentDirectory(workingDirectory);
                int returnVal = fileChooser.showOpenDialog(frame);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = fileChooser.getSelectedFile();
                    try {
                        // A path that does not exist is passed over by loadConfig without any
                        // message.
                        loadConfig(file.toString());

                    } catch (IOException ex) {
                        System.out.println(ex);
                        System.out.println("Problem accessing file" + file.getAbsolutePath());
                    }
                } else {
                    System.out.println("File access cancelled by user.");
                }

            }
        });
        

		JMenu helpMenu = new JMenu("Help");
		
		JMenuItem aboutMenuItem = new JMenuItem("About");
		aboutMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				
				// The About dialog is rebuilt on each click. It is a vertical box of labels with
				// blank labels between them, padded by 20 pixels on each side and shown in a plain
				// message dialog.
				Box box = Box.createVerticalBox();
				Font font = new Font("TimesRoman", Font.PLAIN, 14);
				EmptyBorder border = new EmptyBorder(20, 20, 20, 20);
				JPanel aboutPanel = new JPanel();
				
				aboutPanel.add(box);
				JLabel emptyLine1 = new JLabel(" ");
				emptyLine1.setFont(font);
				JLabel emptyLine2 = new JLabel(" ");
				emptyLine2.setFont(font);				
				JLabel emptyLine3 = new JLabel(" ");
				emptyLine3.setFont(font);
				
				JLabel websiteLabel = new JLabel("<html><b>www.pickpath.example</b></html>");
				websiteLabel.setFont(font);
				websiteLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
				
				JLabel copyRight = new JLabel(COPYRIGHT);
				copyRight.setFont(font);
				copyRight.setAlignmentX(Component.CENTER_ALIGNMENT);
				
				JLabel question = new JLabel(IF_QUESTIONS);
				question.setFont(font);
				question.setAlignmentX(Component.CENTER_ALIGNMENT);
				
				JLabel dateOfBuild = new JLabel(BUILD_DATE);
				dateOfBuild.setFont(font);
				dateOfBuild.setAlignmentX(Component.CENTER_ALIGNMENT);
				
				box.setBorder(border);

				box.add(websiteLabel);
				box.add(emptyLine1);
				box.add(copyRight);
				box.add(emptyLine2);	
				box.add(question);
				box.add(emptyLine3);
				box.add(dateOfBuild);
				
				JOptionPane.showConfirmDialog(null, aboutPanel, "About", JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE);
			}
		});
		helpMenu.add(aboutMenuItem);
		
        configMenu.add(loadPreference);
        // Adding a JMenu to a JMenu makes Optimization a cascading submenu of Config.
        configMenu.add(optimizePath);	

        menuBar.add(fileMenu);
        menuBar.add(configMenu);
        menuBar.add(helpMenu);
        frame.setJMenuBar(menuBar);
    }

    /**
     * Instance accessor for the static panel: every instance returns the same panel, or null
     * before main has built it.
     */
    public JPanel getMain() {
        return main;
    }
    private static final String BUILD_DATE = "Date Of Build: 2018-12-18";
    private static final String IF_QUESTIONS = "Questions?  info@pickpath.example";    
    private static final String COPYRIGHT = "\u00A9 2018, 2019 Pat Rivera, Lee Moran, Kim Ostrow";
}
