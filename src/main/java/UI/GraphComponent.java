/*
 * Renders a warehouse grid of aisle and shelf cells in a Swing panel, optionally overlaid with a
 * picking route, order locations or a shelf heat map. The static display methods build a panel
 * with one of four constructors; each constructor stores the grid in a static field shared by all
 * instances and derives a grid-unit-to-pixel factor from the grid's outer cells. paintComponent
 * walks the grid on every repaint. It converts cell geometry to pixels through pointTransform and
 * dimensionTransform and collects points, lines, rectangles and labels into local lists, then
 * draws them in layers. displayOrderLists, displayPath and displayHeatMap reuse the stored grid,
 * so a grid must have been supplied earlier, for example through loadWarehouseNetwork.
 */
package UI;

import RalsaNor.Aisle;
import RalsaNor.CellUnit;
import RalsaNor.Shelf;

import Graph.Edge;

import Helper.Config;
import Helper.Position;
import Helper.Utils;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class GraphComponent extends JPanel {
 
	List<Point> graphOrderPoints;
    List<Point> graphPoints;
    /**
     * Set as a side effect of extractPoint during the grid walk and kept between paints; the aisle
     * containing the start identifier gets the start marker.
     */
    Point startPoint;
    Point endPoint;
    HashMap<Integer, String> pointIndexMap;
    /**
     * Holds the graphics of the paint in progress only; it is reassigned at the top of each
     * paintComponent call.
     */
    Graphics2D g2;
    /**
     * Route segments to overlay; only the path constructor sets this, so other panels draw no
     * route.
     */
    ArrayList<Edge> edges;
    /**
     * Shared by every instance: each constructor overwrites it and paintComponent reads it, so any
     * panel that repaints draws the most recently supplied grid.
     */
    private static ArrayList<ArrayList<CellUnit>> grid;
    /**
     * When non-null, paintComponent marks aisles holding these addresses and draws a line from
     * each aisle to the matching shelf.
     */
    private ArrayList<String> addresses;
    /**
     * Shelf address to value; only shelves whose address is a key get a filled heat rectangle.
     */
    private HashMap<String,Integer> dataPoints;
    
    /**
     * Lower and upper bounds handed to the heat map colour helper together with each shelf's
     * value; only the heat map constructor sets them.
     */
    private Integer minHeatMapVal; 
    private Integer maxHeatMapVal;
    
    /**
     * Pixels per grid unit, computed once by fitToScreen and applied by both transform helpers.
     */
    private double transform_factor;
    /**
     * Pixel centre where the previously extracted path segment started; {-1, -1} marks that no
     * segment has been extracted yet in this paint.
     */
    private int [] lastStartPoint = {-1, -1};
    
    /**
     * Size the drawing is laid out for; paintComponent scales relative to it, so at the preferred
     * size the scale is 1.
     */
    Dimension oldDim = new Dimension(Config.PREF_W, Config.PREF_H);
    
    public GraphComponent(ArrayList<ArrayList<CellUnit>> grid) {
    	// Must be assigned before fitToScreen, which reads the static field; a null or empty grid
    	// makes that call throw.
    	GraphComponent.grid = grid;
    	this.addresses = null;
    	this.dataPoints = null;
    	fitToScreen();
    }
    
    /**
     * Leaves dataPoints null so no heat fills are drawn, while the addresses enable order markers
     * and order lines.
     */
    public GraphComponent(ArrayList<ArrayList<CellUnit>> grid, ArrayList<String> addresses) {
    	GraphComponent.grid = grid;
    	this.addresses = addresses;
    	this.dataPoints = null;
    	fitToScreen();
    }
    
    /**
     * Heat map variant; addresses and edges stay null, so only the layout and the shelf fills are
     * drawn.
     */
    public GraphComponent(ArrayList<ArrayList<CellUnit>> grid, HashMap<String, Integer> dataPoints, 
    		Integer minHeatMapVal, Integer maxHeatMapVal) {
    	GraphComponent.grid = grid;
    	this.addresses = null;
    	this.dataPoints = dataPoints;
    	this.minHeatMapVal = minHeatMapVal;
    	this.maxHeatMapVal = maxHeatMapVal;
    	fitToScreen();
    }
    
    /**
     * Route variant; the edges drive the offset path lines and the addresses add order markers on
     * top.
     */
    public GraphComponent(ArrayList<ArrayList<CellUnit>> grid, ArrayList<String> addresses, ArrayList<Edge> edges) {
    	GraphComponent.grid = grid;
    	this.addresses = addresses;
    	this.dataPoints = null;
    	this.edges = edges;
    	fitToScreen();
    }
    
    /**
     * Replaces the frame's content with a plain layout panel and, through the constructor, stores
     * the network as the grid later display calls reuse; pack then sizes the frame from
     * getPreferredSize.
     */
    public static void loadWarehouseNetwork(JFrame frame, ArrayList<ArrayList<CellUnit>> network) {
    	GraphComponent mainPanel = new GraphComponent(network);
        mainPanel.setBorder(new EmptyBorder(Config.BORDER_GAP, Config.BORDER_GAP, Config.BORDER_GAP, Config.BORDER_GAP));
        frame.getContentPane().removeAll();
        frame.getContentPane().add(mainPanel);
        frame.pack();
    }
    
    
    /**
     * Reuses the stored grid and places the map and a labelled button side by side in a JPanel,
     * whose default layout is FlowLayout.
     */
    public static void displayOrderLists(JFrame frame, ArrayList<String> addresses) {
    	GraphComponent mainPanel = new GraphComponent(grid, addresses);
    	JPanel jPanel = new JPanel();
    	
    	mainPanel.setBorder(new EmptyBorder(Config.BORDER_GAP, Config.BORDER_GAP, Config.BORDER_GAP, Config.BORDER_GAP));
    	JButton btnAddFlight = new JButton("Add Flight");
    	jPanel.add(mainPanel);
    	jPanel.add(btnAddFlight);
        frame.getContentPane().removeAll();
        frame.getContentPane().add(jPanel);
        frame.pack();
    }
    
    /**
     * Builds a three-row layout: the caller's previous and next buttons at the top, the distance
     * label in the middle and the map at the bottom. The distance is inserted with %s, so 12.5
     * appears as "Travelling distance is 12.5".
     */
    public static void displayPath(JFrame frame, JButton nextBtn, JButton prevBtn, ArrayList<String> addresses, ArrayList<Edge> edges, double distance) {
        GraphComponent mainPanel = new GraphComponent(grid, addresses, edges);
        JPanel jPanel = new JPanel(new BorderLayout());
        JPanel bPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JPanel tPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JLabel jLabel = new JLabel(String.format("Travelling distance is %s", distance), JLabel.CENTER);
        nextBtn.setLayout(null);
        prevBtn.setLayout(null);
        bPanel.add(prevBtn);
        bPanel.add(nextBtn);
        tPanel.add(jLabel);
        jPanel.add(mainPanel);
        frame.getContentPane().removeAll();
        // add on a JFrame goes to its content pane, so after removeAll the three panels replace
        // whatever was shown before.
        frame.setLayout(new BorderLayout());
        frame.add(bPanel, BorderLayout.NORTH);
        frame.add(tPanel, BorderLayout.CENTER);
        frame.add(jPanel, BorderLayout.SOUTH);
        frame.setResizable(true);
        frame.pack();
    }
    
    /**
     * Reuses the stored grid and shows it with each listed shelf filled in a colour derived from
     * its value and the given bounds.
     */
    public static void displayHeatMap(JFrame frame, HashMap<String,Integer> dataPoints,
    		Integer minHeatMapVal, Integer maxHeatMapVal) {
    	GraphComponent mainPanel = new GraphComponent(grid, dataPoints, minHeatMapVal, maxHeatMapVal);
    	mainPanel.setBorder(new EmptyBorder(Config.BORDER_GAP, Config.BORDER_GAP, Config.BORDER_GAP, Config.BORDER_GAP));
        JPanel jPanel = new JPanel();
        jPanel.add(mainPanel);
        
        frame.getContentPane().removeAll();
        frame.getContentPane().add(jPanel);
        frame.pack();
    }

    
    /**
     * Rebuilds every shape from the grid on each call instead of caching them, so the shared state
     * it keeps between paints is startPoint, endPoint, graphOrderPoints and lastStartPoint. It
     * draws in layers: aisle lines and dots, heat fills, shelf outlines and labels, route lines,
     * then order lines and dots.
     */
    @Override
    protected void paintComponent(Graphics g) {
        // Clears the panel with its background before anything is drawn, so shapes from the
        // previous paint do not remain.
        super.paintComponent(g);
        g2 = (Graphics2D) g;
        
        List<Point> graphPoints = new ArrayList<Point>();
        List<Rectangle2D.Double> graphRectangle = new ArrayList<Rectangle2D.Double>();
        List<Line2D.Double> graphLines = new ArrayList<Line2D.Double>();
        List<Line2D.Double> pathLines = new ArrayList<Line2D.Double>();
        List<UIText> graphText = new ArrayList<UIText>(); 
        HashMap<String, Line2D.Double> orderLines = new HashMap<String, Line2D.Double>();
        HashMap<String, Rectangle2D.Double> heatMap = new HashMap<String, Rectangle2D.Double>();
        
        
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        // Uniform scale that keeps the aspect ratio. For a reference size of 800 by 600 and a
        // panel of 1200 by 600, the scale is min(1.5, 1.0) = 1.0, so the map only grows when both
        // sides grow.
        double scale = Math.min(1.0 * getWidth() / oldDim.width, 1.0 * getHeight() / oldDim.height);
        g2.scale(scale, scale);
        
        // Guards the layout layers only; the route and order sections below index the grid without
        // this check.
        if (GraphComponent.grid != null) {
            for (int i = 0; i < GraphComponent.grid.size(); i++) { 
                // Every row is walked to the width of row 0, so all rows must be at least that
                // long.
                for (int j = 0; j < GraphComponent.grid.get(0).size(); j++) {
                    CellUnit temp = GraphComponent.grid.get(i).get(j);
                    CellUnit tempSecond = GraphComponent.grid.get(i).get(j);
                    // Blocked cells get no dot, no connecting line and no outline.
                    if (temp.isBlocked()) {
                        continue;
                    } else {
                        if (temp.isAisle()) {

                            // Only aisles that serve at least one shelf get a dot, but every aisle
                            // still takes part in the connecting lines below.
                            if (((Aisle) temp).getNumOfShelves() > 0) {
                                extractPoint(temp, graphPoints);
                            } 
                                
                            // Only the lower and right neighbours are checked, so each pair of
                            // adjacent aisles produces exactly one line instead of two.
                            if (Utils.isInGridBounds(i+1, j, GraphComponent.grid.size(), 
                            		GraphComponent.grid.get(0).size())) {
                                tempSecond = GraphComponent.grid.get(i+1).get(j);
                                if (tempSecond.isAisle()) {
                                    extractLine(temp, tempSecond, graphLines);
                                }
                            } 
                            
                            if (Utils.isInGridBounds(i, j+1, GraphComponent.grid.size(), 
                            		GraphComponent.grid.get(0).size())) {
                                tempSecond = GraphComponent.grid.get(i).get(j+1);
                                if (tempSecond.isAisle()) {
                                    extractLine(temp, tempSecond, graphLines);
                                }
                            }  
                        } else {
                        	// temp is shelf
                        	Shelf tempShelf = (Shelf)temp;
                        	
                        	// collect shelves that have heat map data
                        	if (dataPoints != null && dataPoints.keySet().contains(tempShelf.getAddress())) {
                            	// Heat rectangles are keyed by shelf address, so shelves sharing
                            	// an address collapse into one entry with the last one found.
                            	extractHeatmap(tempShelf, heatMap);
                            }
                        	
                        	// Any cell that is neither blocked nor an aisle reaches this branch
                        	// and is cast to Shelf, both here and inside extractText.
                        	extractRect(temp, graphRectangle);
                            extractText(temp, graphText);
                        }
                    }
                }
            }
            
            // aisle grid lines and points
            g2.setStroke(new BasicStroke(Config.PATH_LINE_SIZE));
            // Aisle lines use the point colour, and the dots below are then filled in their own
            // colours over the line ends.
            g2.setColor(Config.GRAPH_POINT_COLOR);
            for (int i = 0; i < graphLines.size(); i++) {
                g2.draw(graphLines.get(i));
            }
            for (int i = 0; i < graphPoints.size(); i++) {
                int x = graphPoints.get(i).x - Config.GRAPH_POINT_WIDTH / 2;
                int y = graphPoints.get(i).y - Config.GRAPH_POINT_WIDTH / 2;
                int ovalW = Config.GRAPH_POINT_WIDTH;
                int ovalH = Config.GRAPH_POINT_WIDTH;
                
                // This comparison works on the first paint because extractPoint already set
                // startPoint and endPoint during the grid walk above.
                if (graphPoints.get(i).equals(startPoint)) {
                	g2.setColor(Config.FIRST_ORDER_COLOR);
                    g2.fillOval(x, y, ovalW, ovalH);
                	g2.setColor(Config.TEXT_COLOR);
                	// g and g2 are the same object, so this font stays active for the later
                	// drawString calls unless it is reset.
                	g.setFont(new Font(Config.TEXT_FONT, Font.PLAIN, Config.FONT_SIZE));  
                    g.drawString(Config.START_IDENTIFIER, x + Config.START_IDENTIFIER_GAP_X, 
                    		y + Config.START_IDENTIFIER_GAP_Y);
                } else if (graphPoints.get(i).equals(endPoint)) {
                	g2.setColor(Config.LAST_ORDER_COLOR);
                    g2.fillOval(x, y, ovalW, ovalH);
                	g2.setColor(Config.TEXT_COLOR);
                	g.setFont(new Font(Config.TEXT_FONT, Font.PLAIN, Config.FONT_SIZE));  
                    g.drawString(Config.END_IDENTIFIER, x + Config.END_IDENTIFIER_GAP_X, 
                    		y + Config.END_IDENTIFIER_GAP_Y);
                } else {
                	g2.setColor(Config.GRAPH_COLOR);
                    g2.fillOval(x, y, ovalW, ovalH);
                }
            }
            
            // Heat fills are drawn before the outlines so that the shelf borders stay visible on
            // top of the colour.
            g2.setStroke(new BasicStroke(Config.SHELF_LINE_SIZE));
            
            // heat map: loop through hashmap containing shelf-dataPoint pairs
            for (String key : heatMap.keySet()) {
            	// The value lookup cannot miss, because heatMap only holds addresses that were
            	// found in dataPoints during the walk.
            	g2.setColor(Utils.getHeatMapColorYellowBased(minHeatMapVal, maxHeatMapVal, dataPoints.get(key)));
                g2.fillRect ((int)heatMap.get(key).x, (int)heatMap.get(key).y, (int)heatMap.get(key).width, (int)heatMap.get(key).height); 
            }
            
            
            g2.setColor(Config.RECT_COLOR);
            g2.setStroke(new BasicStroke(Config.SHELF_LINE_SIZE));
            // Sets the label font once for all shelf labels drawn below.
            g2.setFont(new Font("TimesRoman", Font.PLAIN, Config.FONT_SIZE)); 
            for (int i = 0; i < graphRectangle.size(); i++) {
            	
                g2.draw(graphRectangle.get(i));
                    
            }
            // Labels are drawn last within the layout layers so that neither fills nor outlines
            // cover them.
            g2.setColor(Config.TEXT_COLOR);
            for (int i = 0; i < graphText.size(); i++) {
                g2.drawString(graphText.get(i).getValue(), graphText.get(i).getX(), 
                		graphText.get(i).getY()); 
            }
        }
        
        if(edges != null) {
        	// Each paint starts with no previous segment, so a repaint draws the path the same way.
        	lastStartPoint[0] = -1;
        	lastStartPoint[1] = -1;
        	for (int i = 0; i < edges.size(); i++) {
        		Edge tempEdge = edges.get(i);
        		// A path with fewer than two positions contributes no segments.
        		for (int j = 0; j < tempEdge.getPath().size()-1; j++) {
        			Position tempPosFrom = tempEdge.getPath().get(j);
        			Position tempPosTo = tempEdge.getPath().get(j+1);
        			Position tempPosNext = null;
        			// A Position's x is used as the row index and its y as the column index into
        			// the grid.
        			CellUnit temp = GraphComponent.grid.get(tempPosFrom.getMyX()).get(tempPosFrom.getMyY());
                    CellUnit tempSecond = GraphComponent.grid.get(tempPosTo.getMyX()).get(tempPosTo.getMyY());
                    CellUnit tempNext = null;
                    
                    // The cell after this segment's end is taken from the same edge when the edge
                    // has one.
                    if (j + 2 < tempEdge.getPath().size()) {
                    	tempPosNext = tempEdge.getPath().get(j+2);
                        tempNext = GraphComponent.grid.get(tempPosNext.getMyX()).get(tempPosNext.getMyY());
                    } else if (i + 1 < edges.size() && edges.get(i+1).getLength() > 0) {
                    	tempPosNext = edges.get(i+1).getPath().get(1);
                        tempNext = GraphComponent.grid.get(tempPosNext.getMyX()).get(tempPosNext.getMyY());
                    }
                    
                    extractPathLine(temp, tempSecond, pathLines, tempNext);
        		}
        	}
        }
        
        // Route lines are drawn after the layout layers so they sit on top of the aisle grid.
        g2.setStroke(new BasicStroke(Config.PATH_LINE_SIZE));
        g2.setColor(Config.PATH_COLOR);
        for (int i = 0; i < pathLines.size(); i++) {
            g2.draw(pathLines.get(i));
        }

         
        if (addresses != null) {
        	// Rebuilt from scratch on each paint, so the field only reflects the addresses of this
        	// panel.
        	graphOrderPoints = new ArrayList<Point>();
            for (int i = 0; i < GraphComponent.grid.size(); i++) { 
                for (int j = 0; j < GraphComponent.grid.get(0).size(); j++) {
                    CellUnit temp = GraphComponent.grid.get(i).get(j);
                    if (temp.isAisle()) {
                    	if (((Aisle) temp).getNumOfShelves() > 0) {
                    		// Each listed address found in the aisle adds its own dot, so an aisle
                    		// serving two ordered shelves gets two dots at the same spot.
                    		for (String addr : addresses) {
                                if(((Aisle) temp).containsAddress(addr)) {
                                	//add all order points
                                	extractOrderPoint(temp, graphOrderPoints);
                                	// add optimal line as well
                                	if (i - 1 >= 0 
                                			&& GraphComponent.grid.get(i - 1).get(j).isShelf()) {
                                        // top
                                    	if(((Shelf)GraphComponent.grid.get(i - 1).get(j)).getAddress().equals(addr)) {
                                    		// The direction pair tells extractOrderLine which
                                    		// shelf edge to aim at: (-1, 0) ends on the bottom
                                    		// edge of a shelf above, and (1, 0) on the top edge of
                                    		// a shelf below.
                                    		extractOrderLine((Aisle)temp, (Shelf)GraphComponent.grid.get(i - 1).get(j), orderLines, -1, 0);
                                    	}
                                    }
                                    if (i + 1 < GraphComponent.grid.size() 
                                    		&& GraphComponent.grid.get(i + 1).get(j).isShelf()) {
                                        // bottom
                                    	if(((Shelf)GraphComponent.grid.get(i + 1).get(j)).getAddress().equals(addr)) {
                                    		extractOrderLine((Aisle)temp, (Shelf)GraphComponent.grid.get(i + 1).get(j), orderLines, 1, 0);
                                    	}
                                    }
                                    if (j - 1 >= 0 
                                    		&& GraphComponent.grid.get(i).get(j - 1).isShelf()) {
                                        // left
                                    	if(((Shelf)GraphComponent.grid.get(i).get(j - 1)).getAddress().equals(addr)) {
                                    		// (0, -1) falls through to the last branch of
                                    		// extractOrderLine, which ends the line on the right
                                    		// edge of a shelf to the left.
                                    		extractOrderLine((Aisle)temp, (Shelf)GraphComponent.grid.get(i).get(j - 1), orderLines, 0, -1);
                                    	}
                                        
                                    }
                                    if (j + 1 < GraphComponent.grid.get(0).size() 
                                    		&& GraphComponent.grid.get(i).get(j + 1).isShelf()) {
                                        // right
                                    	if(((Shelf)GraphComponent.grid.get(i).get(j + 1)).getAddress().equals(addr)) {
                                    		// (0, 1) ends the line on the left edge of the shelf
                                    		// to the right.
                                    		extractOrderLine((Aisle)temp, (Shelf)GraphComponent.grid.get(i).get(j + 1), orderLines, 0, 1);
                                    	}     
                                    }
                                }
                            }
                    	}
                    }
                }
            }
            
            // display orderlines first, then overwrite with orders
            g2.setColor(Config.PATH_COLOR);
            // The map is keyed by shelf address, so a shelf next to several marked aisles keeps
            // only the line from the last aisle visited.
            for (String key : orderLines.keySet()) {
                g2.draw(orderLines.get(key));
            }
            // Dots are filled after the lines so that each line appears to start from under its
            // aisle's dot.
            g2.setColor(Config.ORDER_COLOR);
            for (int i = 0; i < graphOrderPoints.size(); i++) {
                int x = graphOrderPoints.get(i).x - Config.GRAPH_POINT_WIDTH / 2;
                int y = graphOrderPoints.get(i).y - Config.GRAPH_POINT_WIDTH / 2;
                int ovalW = Config.GRAPH_POINT_WIDTH;
                int ovalH = Config.GRAPH_POINT_WIDTH;
                g2.fillOval(x, y, ovalW, ovalH);
            }
        }
        
        // Repeats the dot collection without the lines and fills the same dots again after
        // everything else, leaving graphOrderPoints with this pass's list.
        if (addresses != null) {
        	graphOrderPoints = new ArrayList<Point>();
        	for (int i = 0; i < GraphComponent.grid.size(); i++) { 
                for (int j = 0; j < GraphComponent.grid.get(0).size(); j++) {
                    CellUnit temp = GraphComponent.grid.get(i).get(j);
                    if (temp.isAisle()) {
                    	if (((Aisle) temp).getNumOfShelves() > 0) {
                    		for (String addr : addresses) {
                                if(((Aisle) temp).containsAddress(addr)) {
                                	//add all order points
                                	extractOrderPoint(temp, graphOrderPoints);
                                }
                    		}
                    	}
                    }
                }
        	}
        	
        	g2.setColor(Config.ORDER_COLOR);
        	for (int i = 0; i < graphOrderPoints.size(); i++) {
        		g2.setColor(Config.ORDER_COLOR);
                int x = graphOrderPoints.get(i).x - Config.GRAPH_POINT_WIDTH / 2;
                int y = graphOrderPoints.get(i).y - Config.GRAPH_POINT_WIDTH / 2;
                int ovalW = Config.GRAPH_POINT_WIDTH;
                int ovalH = Config.GRAPH_POINT_WIDTH;
                g2.fillOval(x, y, ovalW, ovalH);
            }
        	
        }
    }
    
    /**
     * Reads the right edge of the last cell in row 0 and the bottom edge of the first cell in the
     * last row as the grid's extent. With a 740 by 540 drawing area and a grid 74 by 27 units, the
     * factor is min(10, 20) = 10, so the wider side sets the scale.
     */
    private void fitToScreen() {
    	CellUnit topRightCell = GraphComponent.grid.get(0).get(GraphComponent.grid.get(0).size()-1);
    	CellUnit bottomLeftCell = GraphComponent.grid.get(GraphComponent.grid.size()-1).get(0);
    	
    	
    	double horizontal_units = topRightCell.getDimension().getTopLeftPositionX()
    			+ topRightCell.getDimension().getWidth();
    	double vertical_units = bottomLeftCell.getDimension().getTopLeftPositionY()
    			+ bottomLeftCell.getDimension().getHeight();
    	
    	transform_factor = Math.min((Config.PREF_W - 2 * Config.BORDER_GAP) / horizontal_units,
    			(Config.PREF_H - 2 * Config.BORDER_GAP) / vertical_units);
    }
    
    /**
     * Fixed size that matches oldDim, so pack gives a frame in which paintComponent draws at a
     * scale of 1.
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(Config.PREF_W, Config.PREF_H);
    }
    
    
    /**
     * Every aisle it is given gets a dot; the one containing the start or end identifier is also
     * recorded so paintComponent can colour and label it.
     */
    private void extractPoint(CellUnit temp, List<Point> graphPoints) {
        int [] centerPosition = pointTransform(temp.getDimension().getCenterX(), temp.getDimension().getCenterY());
        
        if (((Aisle)temp).containsAddress(Config.START_IDENTIFIER)) {
            startPoint = new Point(centerPosition[0], centerPosition[1]);
            graphPoints.add(new Point(centerPosition[0], centerPosition[1]));
        } else if (((Aisle)temp).containsAddress(Config.END_IDENTIFIER)) {
            endPoint = new Point(centerPosition[0], centerPosition[1]);
            graphPoints.add(new Point(centerPosition[0], centerPosition[1]));
        } else {
            graphPoints.add(new Point(centerPosition[0], centerPosition[1]));
        }
    }
    
    /**
     * Adds the pixel centre of the aisle without checking for duplicates.
     */
    private void extractOrderPoint(CellUnit temp, List<Point> graphOrderPoints) {
        int [] centerPosition = pointTransform(temp.getDimension().getCenterX(), temp.getDimension().getCenterY());
        graphOrderPoints.add(new Point(centerPosition[0], centerPosition[1]));
    }
    
    /**
     * Despite the parameter names, a positive first value means the shelf lies below the aisle and
     * a positive second value means it lies to the right. The line is built in grid units first
     * and then replaced by its pixel form under the same key.
     */
    private void extractOrderLine(Aisle temp, Shelf shelf, HashMap<String, Line2D.Double> orderLines, 
    		int up, int right) {
    	if (up > 0) {
    		orderLines.put(shelf.getAddress(), new Line2D.Double(temp.getDimension().getCenterX(), 
        			temp.getDimension().getCenterY(), temp.getDimension().getCenterX(), 
        			shelf.getDimension().getTopLeftPositionY()));
    	} else if (up < 0) {
    		orderLines.put(shelf.getAddress(), new Line2D.Double(temp.getDimension().getCenterX(), 
        			temp.getDimension().getCenterY(), temp.getDimension().getCenterX(), 
        			shelf.getDimension().getTopLeftPositionY() + shelf.getDimension().getHeight()));
    	} else if (right > 0) {
    		orderLines.put(shelf.getAddress(), new Line2D.Double(temp.getDimension().getCenterX(), 
        			temp.getDimension().getCenterY(), shelf.getDimension().getTopLeftPositionX(), 
        			temp.getDimension().getCenterY()));
    	} else {
    		orderLines.put(shelf.getAddress(), new Line2D.Double(temp.getDimension().getCenterX(), 
        			temp.getDimension().getCenterY(), shelf.getDimension().getTopLeftPositionX()
        			+ shelf.getDimension().getWidth(), temp.getDimension().getCenterY()));
    	}
    	// Example with factor 10 and border gap 20: an aisle centre (5, 5) and a shelf top at y 6
    	// become the pixel line (70, 70) to (70, 80).
    	int [] start =  pointTransform(orderLines.get(shelf.getAddress()).getX1(), orderLines.get(shelf.getAddress()).getY1());
    	int [] end = pointTransform(orderLines.get(shelf.getAddress()).getX2(), orderLines.get(shelf.getAddress()).getY2());
    	orderLines.put(shelf.getAddress(), new Line2D.Double(start[0], start[1], end[0], end[1]));
    }
    
    
    /**
     * Skips shelves whose pixel width or height truncates to 0, for example a width of 0.05 units
     * at factor 10 gives 0.
     */
    private void extractRect(CellUnit temp, List<Rectangle2D.Double> graphRect) {
        int [] topLeft = pointTransform(temp.getDimension().getTopLeftPositionX(), 
        		temp.getDimension().getTopLeftPositionY());
        int [] dimension = dimensionTransform(temp.getDimension().getWidth(), 
        		temp.getDimension().getHeight());
        
        if (dimension[0] == 0 || dimension[1] == 0) {
        	return;
        }
        
        graphRect.add(new Rectangle2D.Double(topLeft[0], topLeft[1], 
        		dimension[0], dimension[1]));
    }
    
    /**
     * Same geometry as extractRect, but stored by address so the paint loop can look up each
     * shelf's value.
     */
    private void extractHeatmap(Shelf temp, HashMap<String, Rectangle2D.Double> heatMap) {
    	int [] topLeft = pointTransform(temp.getDimension().getTopLeftPositionX(), 
        		temp.getDimension().getTopLeftPositionY());
        int [] dimension = dimensionTransform(temp.getDimension().getWidth(), 
        		temp.getDimension().getHeight());
        
        if (dimension[0] == 0 || dimension[1] == 0) {
        	return;
        }
        
        heatMap.put(temp.getAddress(), new Rectangle2D.Double(topLeft[0], topLeft[1], 
        		dimension[0], dimension[1]));
    }
    
    /**
     * Joins the two cell centres without an offset; route lines use extractPathLine instead, so
     * they do not cover these lines.
     */
    private void extractLine(CellUnit first, CellUnit second, List<Line2D.Double> graphLines) {
        int [] centerPositionFirstPoint = pointTransform(first.getDimension().getCenterX(), first.getDimension().getCenterY());
        int [] centerPositionSecondPoint = pointTransform(second.getDimension().getCenterX(), second.getDimension().getCenterY());
        graphLines.add(new Line2D.Double(centerPositionFirstPoint[0], centerPositionFirstPoint[1], 
                centerPositionSecondPoint[0], centerPositionSecondPoint[1]));
    }
    
    /**
     * Shifts each route segment sideways by DOUBLE_PATH_OFFSET according to its direction, so
     * opposite passes through one corridor draw as two parallel lanes. The segment's ends are also
     * moved to meet the lanes of the neighbouring segments at corners.
     */
    private void extractPathLine(CellUnit first, CellUnit second, List<Line2D.Double> graphLines, CellUnit next) {
        int [] centerPositionFirstPoint = pointTransform(first.getDimension().getCenterX(), first.getDimension().getCenterY());
        int [] centerPositionSecondPoint = pointTransform(second.getDimension().getCenterX(), second.getDimension().getCenterY());
        
        // start at the first point, end at the second point
        int fromX = centerPositionFirstPoint[0];
        int fromY = centerPositionFirstPoint[1];
        int endX = centerPositionSecondPoint[0];
        int endY = centerPositionSecondPoint[1];
        
        // Vertical segment: upward travel uses the lane left of centre and downward travel the
        // lane right of it. A segment whose two cells coincide is not shifted.
        if (fromX == endX) {
            if (fromY > endY) {
                // moving up
                
                fromX -= Config.DOUBLE_PATH_OFFSET;
                endX -= Config.DOUBLE_PATH_OFFSET;
            } else if (fromY < endY) {
                // moving down
                fromX += Config.DOUBLE_PATH_OFFSET;
                endX += Config.DOUBLE_PATH_OFFSET;
            }
            
            if (next != null) {
                int [] centerPositionThirdPoint = pointTransform(next.getDimension().getCenterX(), 
                		next.getDimension().getCenterY());
                
                // When the next step turns sideways, the end is pulled onto the horizontal lane of
                // that turn: y - offset when turning right and y + offset when turning left.
                if (centerPositionThirdPoint[0] != centerPositionSecondPoint[0]) {
                    // change of direction in x
                    
                    if (centerPositionThirdPoint[0] > centerPositionSecondPoint[0]) {
                        // moving right
                    	endY -= Config.DOUBLE_PATH_OFFSET;
                    } else if (centerPositionThirdPoint[0] < centerPositionSecondPoint[0]) {
                        // moving left
                    	endY += Config.DOUBLE_PATH_OFFSET;
                    }
                }
            }
            
            // lastStartPoint holds the start center of the previously extracted segment, and {-1,
            // -1} means none yet. A different x means the previous segment was horizontal, so the
            // start is moved onto that segment's lane.
            if ((lastStartPoint[0] != -1 || lastStartPoint[1] != -1)
            		&& lastStartPoint[0] != centerPositionSecondPoint[0]) {
            	// Coming from the left means the previous segment moved right on the y - offset
            	// lane, so the start is moved there.
            	if (lastStartPoint[0] < centerPositionSecondPoint[0]) {
            		fromY -= Config.DOUBLE_PATH_OFFSET;
            	} else {
            		fromY += Config.DOUBLE_PATH_OFFSET;
            	}
            }
            
        } else if (fromY == endY) {
            // Horizontal segment: leftward travel uses the lane below centre and rightward travel
            // the lane above it, matching the lanes the vertical branch bends to.
            if (fromX > endX) {
                // moving left
                fromY += Config.DOUBLE_PATH_OFFSET;
                endY += Config.DOUBLE_PATH_OFFSET;
            } else if (fromX < endX) {
                // moving right
                fromY -= Config.DOUBLE_PATH_OFFSET;
                endY -= Config.DOUBLE_PATH_OFFSET;
            }
            
            if (next != null) {
                int [] centerPositionThirdPoint = pointTransform(next.getDimension().getCenterX(), next.getDimension().getCenterY());
                
                // When the next step turns vertically, the end is moved onto that turn's vertical
                // lane. With an offset of 3, a segment moving up from (100, 200) to (100, 150) and
                // turning right becomes (97, 200) to (97, 147), and the following rightward
                // segment starts at (97, 147).
                if (centerPositionThirdPoint[1] != centerPositionSecondPoint[1]) {
                    // change of direction in y
                    
                    if (centerPositionThirdPoint[1] > centerPositionSecondPoint[1]) {
                        // moving down
                    	endX += Config.DOUBLE_PATH_OFFSET;
                    } else if (centerPositionThirdPoint[1] < centerPositionSecondPoint[1]) {
                        // moving up
                    	endX -= Config.DOUBLE_PATH_OFFSET;
                    }
                }
            }
            
            if ((lastStartPoint[0] != -1 || lastStartPoint[1] != -1)
            		&& lastStartPoint[1] != centerPositionSecondPoint[1]) {
            	// Coming from above means the previous segment moved down on the x + offset lane,
            	// so the start is moved there.
            	if (lastStartPoint[1] < centerPositionSecondPoint[1]) {
            		fromX += Config.DOUBLE_PATH_OFFSET;
            	} else {
            		fromX -= Config.DOUBLE_PATH_OFFSET;
            	}
            }
        }
        
        // The next call compares against this segment's start point, and the value is kept
        // across edges until the next paint resets it.
        lastStartPoint[0] = centerPositionFirstPoint[0];
        lastStartPoint[1] = centerPositionFirstPoint[1];
        
        // Segments that are neither vertical nor horizontal are added unshifted, but they still
        // update lastStartPoint.
        graphLines.add(new Line2D.Double(fromX, fromY, endX, endY));
    }
    
    /**
     * Places the shelf address near its bottom-left corner: half a font size in from the left and
     * a fifth of a font size up from the bottom, using integer division, so a font size of 12
     * gives 6 and 2.
     */
    private void extractText(CellUnit temp, List<UIText> graphText) {
        int [] topLeftPoint = pointTransform(temp.getDimension().getTopLeftPositionX(), 
        		temp.getDimension().getTopLeftPositionY());
        int [] dimension = dimensionTransform(temp.getDimension().getWidth(), 
        		temp.getDimension().getHeight());
        graphText.add(new UIText(((Shelf)temp).getAddress(), topLeftPoint[0] + Config.FONT_SIZE / 2, 
        		topLeftPoint[1] + dimension[1] - Config.FONT_SIZE / 5));
    }
    
    /**
     * Maps grid units to pixels by scaling and then adding the border gap; the cast truncates
     * toward zero, so 3.99 units at factor 1 gives gap + 3.
     */
    private int[] pointTransform(double x, double y) {
    	int[] result = new int[2];
    	result[0] = Config.BORDER_GAP + (int)(x * transform_factor);
    	result[1] = Config.BORDER_GAP + (int)(y * transform_factor);
    	return result;
    }
    
    /**
     * Scales a width and height without adding the border gap, because sizes are not positions;
     * sizes below one pixel become 0.
     */
    private int[] dimensionTransform(double x, double y) {
    	int[] result = new int[2];
    	result[0] = (int)(x * transform_factor);
    	result[1] = (int)(y * transform_factor);
    	return result;
    }
}
