package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * This is a user defined graph which graphically displays the values of
 * parameters or some other variable.
 */
public class Graph extends JPanel implements Serializable {
    protected int width = 250, prevwid = 0;
    protected int height = 150, prevht = 0;
    public int noOfPages = 1;
    public boolean isScrollBarEnabled = false;
    public boolean isGraphResized = false;
    public boolean isXRangeChanged = false;
    protected int maxX1 = 0;
    protected int yValueForDisplay = 0;
    protected transient Graphics g=null,graph=null;
    protected transient Graphics g1=null,graph1=null,glegend=null;
    protected transient Image dbuf=null,dbuf1=null; // for graph double buffering

    private String title=SnmpUtils.getString("Title");
    private boolean showTitle=true;
    private int noOfValues=100;
    private Font titleFont= SnmpUIUtils.getFont();

    private Color bgcolor=Color.black;
    private Color fgcolor=new Color(0,210,0);
    private Color linecolor=Color.green;
    private Color barColor=Color.white; // fillGraph.
    private String xLabel=SnmpUtils.getString("Time in seconds");
    private boolean showxLabel=true;
    private String yLabel =""; // show label false by default.
    private boolean showyLabel = false;
    private boolean timeAverage=false;
    private boolean absoluteTime=false;
	protected Font scaleFont= SnmpUIUtils.getFont();

    public int minX=0;
    public int maxX=100; 
    public int xRange=100;
    private long minY=0;
    private long maxY = 10;
    private int xGrids=5;
    private int yGrids=5;
	protected int XGrids[];
	protected int YGrids[];
    private int xScalePoints=5;
    private int yScalePoints=5;
	protected int xMarks[];
	protected int yMarks[];
	protected int markLen=5;
	protected int dotRad=2;

	protected Vector data[] = null;
	protected Vector bardata[] = null;
	protected Vector filledgraphdata[] = null;
	protected Vector tempvector[] = null;
	protected int halfWid=0;

    protected java.util.Date date=null;
    protected java.util.Date date1=null;

	private int titlex=0,titley=0;
	private int xLabelx=0,xLabely=0;
	private int yLabelx=0,yLabely=0;

	private int x0=0,y0=0;
	private int xEnd=0,yEnd=0;

	private int yLabelWidth=0;
	private int scalewidth=0;
	private int labelHt=0;

	private int prevTime=0;
    private long startTime=0;
    private long thresholdValue=0;

    private Long oldval = null;
    private Long newval = null;

    private int noOfLines=1;
    private Color lineColors[]={Color.red};
	private int noOfBars=1;
	private Color barColors[]={Color.blue};
    private Color Color_array[] ={Color.white,Color.magenta,Color.red,Color.blue,Color.green};

    //creating an array to store twodates
    protected java.util.Date[] timearray = new java.util.Date[2];
    protected int count3=0;

    // for mouse over display
    protected int x=0,y=0;
    protected int boxX=0,boxY=0;
    protected int boxwidth=0,boxheight=0;


    protected long xval=0;
    protected String s=null;
    private int time;
    /**
     * Constructs a graph with default parameters.
     */
    public Graph(){
	    addMouseMotionListener(new GraphLegendMotionListener(this));
	    addMouseListener(new GraphLegendExitListener(this));
    }

    /**
     * @param index is vector number which has the point
     * @param graphPoint should be a double array e.g. it should be { a , b}
     * where time in seconds is a and value for y as b
     */
    synchronized boolean addBarGraphPoint(int index, double graphPoint[]){
        // Same flow as addPoint, but each point is drawn as a bar. The bar for series i is shifted
        // right by i bar widths so that series sit side by side.
        if ( bardata == null)
            return (false);
        double obj2[] = null; //oldest removed value
        int i = index;
        while ( bardata[i].size() > noOfValues) {
            obj2 = (double[])bardata[i].elementAt(0);
            bardata[i].removeElementAt(0);
        }
	if(obj2!=null){
	    time = (int)obj2[0];
	}
	if((graphPoint[0] > minX && graphPoint[0] < maxX) || (obj2 != null && obj2[0] > minX && obj2[0] < maxX )) {
        if ((index < 0) && (index >= bardata.length))
            return (false);

        if ( dbuf1 == null ) return( false );
        if((obj2 != null) && ( obj2[0] > minX) && (obj2 [0]< maxX)){
            if(dbuf1 != null){
                drawSkeletenGraph();
		if (dbuf!=null){
		    if(getGraphics() !=null){
			Graphics g = getGraphics();
			Rectangle r = new Rectangle();
			computeVisibleRect(r);
			g.setClip(r.x,r.y,r.width,r.height);
			drawLegend(g);
		    }
		}else
		repaint();
            }
        }else{
            graph1 = dbuf1.getGraphics();
            graph1.setColor(barColors[i]);
            barColors[i].getRGB();

            double obj1[] = null;  //previous value
            // The bar width is halfWid seconds in pixels. For example, halfWid 2 on a 200 px plot
            // covering 100 s gives 4 px. It is never less than 1.
            int x1= halfWid*(xEnd-x0)/(maxX-minX);
            if (x1 < 1) { //width of bar should not be less than 1
                x1 = 1;
            }
	    if ( bardata[i].size() > 0 ) {
                obj1 = (double[]) bardata[i].lastElement();
            }
            if (obj1!= null) { // rectangle : bar graph
		int x=computeXPoint(graphPoint[0]) + i * x1;
		// Clips the bar so it does not extend past the right border at xEnd.
		int width = Math.min(x1, xEnd - x);
                graph1.fillRect( x, computeYPoint( graphPoint[1]),  width, yEnd - computeYPoint( graphPoint[1]));
            }
	    if(getGraphics() !=null){
		if (dbuf!=null){
		    Graphics g = getGraphics();
		    Rectangle r = new Rectangle();
		    computeVisibleRect(r);
		    g.setClip(r.x,r.y,r.width,r.height);
		    drawLegend(g);
		} else
		    repaint();
	    }
	}
	}
        bardata [index].addElement( graphPoint );
        return( true );
    }

    /**
     * Same flow as addPoint, but it fills the area under the segment from the previous point down
     * to the baseline, then outlines the top edge in fgcolor.
     */
    synchronized boolean addFilledGraphPoint( int index, double graphPoint[] ) {
        if ( filledgraphdata == null )
            return( false );
        double obj2[] = null; //oldest removed value
        int i = index;
        while ( filledgraphdata[i].size() > noOfValues) {
            obj2 = (double[])filledgraphdata[i].elementAt(0);
            filledgraphdata[i].removeElementAt(0);
        }
	if(obj2!=null){
	    time = (int)obj2[0];
	}
	if((graphPoint[0] > minX && graphPoint[0] < maxX) || (obj2 != null && obj2[0] > minX && obj2[0] < maxX )) {
        if ((index < 0) && (index >= filledgraphdata.length))
            return (false);

        if ( dbuf1 == null ) return( false );
        if((obj2 != null) && ( obj2[0] > minX) && (obj2 [0]< maxX)){
            if(dbuf1 != null){
                drawSkeletenGraph();
		if (dbuf!=null){
		    if(getGraphics() !=null){
			Graphics g = getGraphics();
			Rectangle r = new Rectangle();
			computeVisibleRect(r);
			g.setClip(r.x,r.y,r.width,r.height);
			drawLegend(g);
		    }
		}else
		    repaint();
            }
        } else {
            graph1 = dbuf1.getGraphics();
            graph1.setColor( barColor);

            double obj1[] = null;  //previous value
	    if ( filledgraphdata[i].size() > 0 ) {
                obj1 = (double[]) filledgraphdata[i].lastElement();
            }

            if ( obj1 != null ) {
                // A quadrilateral made of the new point, its foot on yEnd, the previous point's
                // foot, and the previous point.
                int x[] = new int[4];
                int y[] = new int[4];

                x[0] = computeXPoint( graphPoint[0]);
                x[1] = x[0];
                x[2] = computeXPoint( obj1[0]);
                x[3] = x[2];

                y[0] = computeYPoint( graphPoint[1]);
                y[1] = yEnd ;
                y[2] = yEnd ;
                y[3] = computeYPoint( obj1[1]);

                graph1.fillPolygon( x,y,4);
                graph1.setColor( fgcolor);
                graph1.drawLine( computeXPoint( obj1[0]), computeYPoint(obj1[1]),
                computeXPoint( graphPoint[0]), computeYPoint( graphPoint[1]));
            }
	    if(getGraphics() !=null){
		if(dbuf!=null){
		    Graphics g = getGraphics();
		    Rectangle r = new Rectangle();
		    computeVisibleRect(r);
		    g.setClip(r.x,r.y,r.width,r.height);
		    drawLegend(g);
		} else
		    repaint();
	    }
        }
	}
        filledgraphdata[index].addElement( graphPoint );
        return( true );
    }


    /**
     * Adds one point to line series index and draws it into the back buffer. The series is trimmed
     * from the front while it holds more than noOfValues points, so after the append it holds at
     * most noOfValues + 1. time records the x of the last point trimmed.
     */
    synchronized boolean addPoint( int index, double graphPoint[] ) {
        if ( data == null )
            return( false );
        double obj2[] = null; //oldest removed value
        int i = index;
        while ( data[i].size() > noOfValues) {
            obj2 = (double[])data[i].elementAt(0);
            data[i].removeElementAt(0);
        }
	if(obj2!=null){
	    time = (int)obj2[0];
	}
	// Drawing happens only if the new point or the trimmed point lies strictly inside minX..maxX.
	// Points outside that range are still stored without drawing.
	if((graphPoint[0] > minX && graphPoint[0] < maxX) || (obj2 != null && obj2[0] > minX && obj2 [0]< maxX)) {
        if ((index < 0) && (index >= data.length))
            return (false);

        // With no back buffer yet this returns false before the append, so a visible point is
        // dropped rather than stored.
        if ( dbuf1 == null ) return( false );
	// If a trimmed point was on screen, the whole skeleton and data are redrawn so it disappears.
	// Otherwise only the new segment is added incrementally.
	if((obj2 != null) && ( obj2[0] > minX) && (obj2 [0]< maxX)){
            if(dbuf1 != null){
                drawSkeletenGraph();
		if (dbuf!=null){
		    if(getGraphics() !=null){
			Graphics g = getGraphics();
			Rectangle r = new Rectangle();
			computeVisibleRect(r);
			g.setClip(r.x,r.y,r.width,r.height);
			drawLegend(g);
		    }
		}else
		    repaint();
            }
        }else{
            graph1 = dbuf1.getGraphics();
            graph1.setColor( lineColors[index] );

            double obj1[] = null;  //previous value
	    // The previous point is read before the append below, so lastElement is the neighbour the
	    // new segment joins. The first point of a series gets no dot here.
	    if ( data[i].size() > 0 ) {
                obj1 = (double[]) data[i].lastElement();
            }

            if ( obj1 != null ) {
                graph1.drawLine( computeXPoint( obj1[0]), computeYPoint( obj1[1]),
                computeXPoint( graphPoint[0] ), computeYPoint( graphPoint[1] ) );
                graph1.fillOval( computeXPoint( graphPoint[0] ) - dotRad,
                    computeYPoint( graphPoint[1] ) - dotRad, 2 * dotRad, 2 * dotRad );
            }
	    if(getGraphics() !=null){
		if (dbuf!=null){

		    Graphics g = getGraphics();
		    Rectangle r = new Rectangle();
		    computeVisibleRect(r);
		    g.setClip(r.x,r.y,r.width,r.height);
		    drawLegend(g);

		} else
		    repaint();
	    }
        }
	}
        // The append must come after drawing; reversing the order would make lastElement the new
        // point itself.
        data[index].addElement( graphPoint );
        return( true );
    }

    /**
     * Initializes bar graph.
     */
    public void barGraphSetUp() {
        bardata = new Vector[noOfBars]; // made bardata array.
        for ( int k=0; k<noOfBars; k++) {
            bardata[k]= new Vector();
        }
        date= new java.util.Date();
	startTime = date.getTime();
        prevTime=-1;
    }

    /**
     * Calculates the x and y points based on which all the plotting will be done.
     */
    public void calculatePoints(){

	if(graph==null)
	    return;

	if(showTitle){
	    graph.setFont(titleFont);
	    FontMetrics font = graph.getFontMetrics();
	    titlex=(width-font.stringWidth(title))/2;
	    titley=3+font.getHeight();
	}
	else
	    titley=3;

	graph.setFont(scaleFont);
	FontMetrics font = graph.getFontMetrics();
	labelHt=font.getHeight();

	if(showxLabel){
	    xLabelx=(width-font.stringWidth(xLabel))/2;
	    xLabely=height-3;
	}
	else{
	    xLabelx=width/2;
	    xLabely=height;
	}
	yLabelx=3;
	yLabely=height/2;
	if(showyLabel)
	   yLabelWidth=font.stringWidth(yLabel);
	else
	   yLabelWidth=0;
	XGrids= new int[xGrids];
	YGrids= new int[yGrids];

	xMarks= new int[xScalePoints];
	yMarks= new int[yScalePoints];

	y0=titley+3;

	// The bottom of the plot leaves room for the tick marks, one line of scale numbers, and the x
	// label when it is shown.
	if(showxLabel)
	    yEnd=height-markLen-2*labelHt-3;
	else
	    yEnd=height-markLen-labelHt-3;

	// Grid and mark positions run from the bottom upward using integer division. For example, yEnd
	// 120, y0 20 and 5 grids give 120, 100, 80, 60, 40. The top border itself is drawn separately.
	for(int i=0;i<YGrids.length ;i++){
	    YGrids[i]= yEnd+ i * (y0-yEnd)/yGrids ;
	}
	for(int i=0;i<yMarks.length;i++){
	    yMarks[i]= yEnd+ i * (y0-yEnd)/yScalePoints ;
	}
	int temp;
	scalewidth=0;


	// The left edge x0 depends on the widest y scale label, so changing minY or maxY moves the
	// whole plot horizontally.
	for(int i=0;i<yMarks.length;i++){
	    temp = font.stringWidth(roundUp((new Float(minY + (((float)i)*(maxY-minY)/yScalePoints))).toString()));
	    if(temp>scalewidth){
		scalewidth=temp;
	    }
	}
	x0=yLabelx+yLabelWidth+2+scalewidth+markLen;
	xEnd=width-5;

	for(int i=0;i<XGrids.length ;i++)
	    XGrids[i]= x0+ i * (xEnd-x0)/xGrids ;

	for(int i=0;i<xMarks.length;i++)
	    xMarks[i]= x0+ i * (xEnd-x0)/xScalePoints ;
    }

    /**
     * Takes a screen x value and changes it to the corresponding x axis graph
     * value.
     * @param screenPoint is the screen x value to be converted.
     * @return the graph x value.
     */
    protected long computeX(int screenPoint){
	// Inverse of computeXPoint; it maps a pixel column back to an x value, truncated to long.
	return (long)(minX + ((float)(screenPoint-x0)*(maxX-minX)/(xEnd-x0)));
    }

    /**
     * Takes the x axis graph point and changes it to the corresponding screen
     * value.
     * @param graphPoint is the x value to be converted.
     * @return the screen x value.
     */
    protected int computeXPoint(double graphPoint){
	    // Linear map from minX..maxX to x0..xEnd. For example, with x0 40, xEnd 240 and a 0..100
	    // range, 25 maps to 90.
	    return (int)(x0+ ((xEnd-x0)*(graphPoint-minX)/(maxX-minX)));
    }

    protected long computeY(int screenPoint){
	return(long)(minY+((float)(screenPoint-y0)*(maxY-minY)/(yEnd-y0)));
    }

    /**
     * Takes the y axis graph point and changes it to the corresponding screen
     * value.
     * @param graphPoint is the y value to be converted.
     * @return the screen y value.
     */
    protected int computeYPoint(double graphPoint){
       // Screen y grows downward, so minY maps to yEnd and maxY to y0.
       return (int) (yEnd-((yEnd-y0)*(graphPoint-minY)/(maxY-minY)));
    }


    /**
     * Draws the graph.
     */
    protected void drawGraph(){
	if ( dbuf1 == null ) {
	    return ;
        }
        graph=dbuf1.getGraphics();

	if (graph==null)
    	    return;

	calculatePoints();
	drawSkeletenGraph();
        repaint();
    }


    /**
     * Draws the mouse-over readout: a vertical line at the cursor and a box with each series'
     * value at that time. It is rendered on a fresh copy of the back buffer so the plot itself is
     * never overwritten.
     */
    public void drawLegend(Graphics gr){
	width = getSize().width;
        height = getSize().height;

	dbuf= createImage(width, height);
        g=dbuf.getGraphics();

	if ( dbuf1 != null ) {
	    g.drawImage( dbuf1, 0, 0, this );
	}

	g.setColor(Color.lightGray);
	g.drawLine(x,0,x,height);


	// When more than one kind of data exists, filled data wins over bars, and bars win over lines.
	if ( data != null )
	    tempvector = data;
	if ( bardata != null )
	    tempvector = bardata;
	if ( filledgraphdata != null )
	    tempvector = filledgraphdata;

	int rows=tempvector.length;
	if(rows<=0)
	    return;
	String[] slabel=new String[rows];

	String maxStr = "";
	for( int count4=0;count4<rows;count4++){
	    long pointChartX =computeX(x);
	    long prevX = -1;
	    int pointChartY = -1;
	    int prevY = -1;
	    if ( tempvector[count4] == null ) {
		continue;
            }
	    Enumeration e = tempvector[count4].elements();
	    double obj[] = null;  //initialize the obj.
	    while ( e.hasMoreElements() ) {
		obj = (double[]) e.nextElement();
		if ( pointChartY < 0 ) {
		    prevY = (int)obj[1];
		}
		pointChartY = (int)obj[1];
		// The first point beyond the cursor's time stops the scan; its value is interpolated from
		// the last point before the cursor. For example, prev (10, 100), next (20, 200) and cursor
		// 15 give 150. If the cursor is before the first point, the value stays at that first
		// point.
		if ( pointChartX < obj[0] ) {
		    if ( prevX == -1)
			break;
		    // linear interpolation between the previous and this point
		    pointChartY = prevY + (int)( ( pointChartX - prevX ) * ( pointChartY - prevY ) / ( (long) obj[0] - prevX ) );
		    break;
		} else {
		    prevX = (long) obj[0];
		    prevY = (int)obj[1];
		}
	    }
	    String str = String.valueOf( pointChartY);
	    // A series with no points keeps -1 and is shown blank.
	    if ( pointChartY == -1 )
		str = " ";
	    slabel[count4] = SnmpUtils.getString("Value: ")+" "+str;
	    if ( maxStr.length() < slabel[count4].length() ) {
		maxStr = slabel[count4];
	    }
	}
	String timeLabel = SnmpUtils.getString("Time: ")+" "+computeX(x);

	if ( absoluteTime ) {
            timeLabel = SnmpUtils.getString("Time: ")+" "+ getTimeString( startTime + (1000 * computeX(x)) );
	}
	g.setFont(scaleFont);
	FontMetrics font = g.getFontMetrics();
	int boxWidth=0;
	if ( font.stringWidth( maxStr ) > font.stringWidth(timeLabel)) {
	    boxWidth = 10 + font.stringWidth( maxStr );
	} else {
	    boxWidth = 10 + font.stringWidth(timeLabel);
	}
	int boxHeight=(rows+1)*font.getHeight() + 10;

	boxX=x+10;
	boxY=y+10;
	// Keeps the box inside the panel by flipping it left or up near the edges.
	if(boxX+boxWidth > width)
	    boxX=width-boxWidth;
	if(boxY+boxHeight>height)
	    boxY=height-boxHeight;

	g.fillRect(boxX,boxY,boxWidth,boxHeight);
	g.setColor(Color.darkGray);
	g.draw3DRect(boxX+2,boxY+2,boxWidth-4,boxHeight-4,true);
	for( int count4=0; count4<rows; count4++ ){
	    g.setColor(Color.black);
	    if ( slabel[count4] == null)
		continue;
	    if ( data!=null )
		g.setColor( lineColors[count4] );
	    if ( bardata!=null )
		g.setColor( barColors[count4] );
	    if ( filledgraphdata!=null )
		g.setColor( barColor );

	    // Series lines are stacked above the time line at the bottom of the box.
	    g.drawString(slabel[count4],boxX+4,boxY+boxHeight-5 - (rows-count4)*font.getHeight());
	}
	g.setColor(Color.black);
	g.drawString(timeLabel,boxX+4,boxY+boxHeight-5);


	if ( gr != null && dbuf != null ) {
            gr.drawImage(dbuf,0,0,this);
        }
    }

    /**
     * Draws everything about the graph except the actual graph itself.
     */
    public synchronized void drawSkeletenGraph(){
	 if(graph==null)
	     return ;
	graph.setColor(bgcolor);
	graph.fillRect(0,0,width,height);
	graph.setColor(fgcolor);
	graph.draw3DRect(1,1,width-3,height-3,true);

	graph.setFont(titleFont);
	if(showTitle)
	    graph.drawString(title,titlex,titley);

	graph.setFont(scaleFont);
	if(showxLabel)
	    graph.drawString(xLabel,xLabelx,xLabely);
	if(showyLabel)
	    graph.drawString(yLabel,yLabelx,yLabely);


	graph.drawLine(x0,yEnd,xEnd,yEnd); // bottom line
	graph.drawLine(x0,yEnd,x0,y0);	 // left line
	graph.drawLine(x0,y0,xEnd,y0);	 // top line
	graph.drawLine(xEnd,y0,xEnd,yEnd); // right line

	for(int i=0;i<XGrids.length;i++)
	    graph.drawLine(XGrids[i],yEnd,XGrids[i],y0);



	for(int i=0;i<YGrids.length ;i++){
	    graph.drawLine(x0,YGrids[i],xEnd,YGrids[i]);
	}
	for(int i=0;i<xMarks.length;i++){
	    graph.drawLine(xMarks[i],yEnd,xMarks[i],yEnd+markLen);
	    String strBounds = roundUp((new Float(minX + (((float)i)*(maxX-minX)/xScalePoints))).toString() );
	    if ( absoluteTime ) {
		// Absolute labels add the tick's elapsed seconds to the setup wall-clock time, using
		// integer arithmetic.
		strBounds = getTimeString( startTime + (1000 * (minX + (  i*(maxX-minX)/xScalePoints))));
	    }
	    graph.drawString( strBounds, xMarks[i]+2,yEnd+markLen+labelHt);
	}
	for(int i=0;i<yMarks.length;i++){
	    graph.drawLine(x0,yMarks[i],x0-markLen,yMarks[i]);
	    String strBounds=roundUp((new Float(minY + (((float)i)*(maxY-minY)/yScalePoints))).toString());
	    graph.drawString(strBounds,x0-markLen-scalewidth,yMarks[i]+2);
	}
	graphData();
    }


    public void filledGraphSetUp(){
        // Only a single filled series is supported; index 0 is the one setFilledGraphResult
        // writes.
        filledgraphdata =  new Vector[1];  // can fill only one graph at a time.
        filledgraphdata [0]= new Vector();
        date= new java.util.Date();
        startTime = date.getTime();
        prevTime = -1;
    }


    /**
     * Returns the bar color if default value changed.
     * @return bar color.
     */
    public Color getBarColor() {
        return barColor;
    }


    /**
     * Returns bar colors if default value changed.
     * @return arra of bar colors.
     */
    public Color [] getBarColors() {
        return barColors;
    }

    /**
     * Returns the background color if default value changed.
     * @return background color.
     */
    public Color getBgcolor(){
	return bgcolor;
    }

    /**
     * Returns the foreground color if default value changed.
     * @return foreground color.
     */
    public Color getFgcolor(){
	return fgcolor;
    }

    /**
     * Returns the line colors if default value changed.
     * @return array of line colors.
     */
    public Color [] getLineColors() {
        return lineColors;
    }
    /**
     * Returns the line color if default color is changed
     * @return line color
     */
    public Color getLinecolor(){
	return linecolor;
    }

    /**
     * Returns the maximum value of the y axis of the graph if default value
     * changed.
     * @return maxY.
     */
    public long getMaxY(){
	return maxY;
    }

    /**
     * Returns the minimum value of the y axis of the graph if default value
     * changed.
     * @return minY.
     */
    public long getMinY(){
	return minY;
    }

    /**
     * Returns the number of bars in the bar graphic if default number changed.
     * @return number of Bars.
     */
    public int getNoOfBars() {
        return noOfBars;
    }
    /**
     * Returns the number of lines in the line graphic if default number changed.
     * @return number of Lines.
     */
    public int getNoOfLines() {
        return noOfLines;
    }
    /**
     * Returns the number of values on the graph at any time if default value
     * changed.
     * @return number of values
     */
    public int getNoOfValues(){
        return noOfValues;
    }
    public Dimension getPreferredSize(){
	return new Dimension(width,height);
    }
    /**
     * Returns scaleFont of the text on the scale if default font changed.
     * @return scale font.
     */
    public Font getScaleFont(){
	return scaleFont;
    }

    public int getTime() {
	return time;
    }

    /**
     * Formats a millisecond timestamp as local HH:mm:ss.
     */
    private String getTimeString ( long millisec ) {
 	String.valueOf( millisec );
 	java.util.Date date = new Date ( millisec );
 	Calendar calendar = Calendar.getInstance();
 	calendar.setTime( date );
 	String hours =  getTwoDigitValues ( calendar.get( Calendar.HOUR_OF_DAY) ) + ":" + getTwoDigitValues ( calendar.get (Calendar.MINUTE)) +":"+getTwoDigitValues ( calendar.get ( Calendar.SECOND ) );
 	return hours;
    }

    /**
     * Returns title of graph if default title is changed.
     * @returns title.
     */
    public String getTitle(){
	return title;
    }

    /**
     * Returns titleFont of the title of graph if default font is changed.
     * @return title font.
     */
    public Font getTitleFont(){
	return titleFont;
    }

    /**
     * Left-pads single digits with a zero; for example, 7 becomes "07".
     */
    private String getTwoDigitValues ( int value) {
	String result = "" + value;
	if ( result.length() < 2 ) {
	    return ( "0" + result );
	}
	return( result );
    }


    public int getXGrids(){
	return xGrids;
    }

    /**
     * Returns xLabel (caption of x axis) if default label changed.
     * @return x axis title.
     */
    public String getXLabel(){
	return xLabel;
    }

    /**
     * Returns range of the x axis of graph if default range is changed.
     * @return xRange.
     */
    public int getXRange(){
	return xRange;
    }


    public int getXScalePoints(){
	return xScalePoints;
    }

    public int getYGrids(){
	return yGrids;
    }

    /**
     * Returns yLabel (caption of y axis) if default label changed.
     * @return y axis title.
     */
    public String getYLabel(){
	return yLabel;
    }

    public int getYScalePoints(){
	return yScalePoints;
    }

    /**
     * Graphs the data on the graph.
     */
    public synchronized void graphData() {
	double obj[]=null, obj1[]=null;
	int x[] = null;
	int y[] = null;
	int x1= 0;

	if ( data != null ) {
        for ( int k=0; k<data.length; k++) {
	    Enumeration e = data[k].elements();
	    while ( e.hasMoreElements() ) {
		obj = (double[]) e.nextElement();
		if( obj[0] > minX ) {
		    break;
		}
	    }
	    // The first in-range point is drawn only when another point follows it.
	    if ( e.hasMoreElements() ) {
		// Elements exit. Get the reference of the first element.
		graph.setColor(lineColors[k]);
		graph.fillOval( computeXPoint(obj[0] ) - dotRad,
			computeYPoint( obj[1] ) - dotRad, 2 * dotRad, 2 * dotRad );
	    }
	    while ( e.hasMoreElements() ) {
		obj1 = (double[]) e.nextElement();

		graph.drawLine( computeXPoint(obj[0]), computeYPoint(obj[1]),
		computeXPoint(obj1[0]), computeYPoint(obj1[1]));
		graph.fillOval( computeXPoint( obj1[0] ) - dotRad, computeYPoint( obj1[1] ) - dotRad, 2 * dotRad, 2 * dotRad );
		obj = obj1;
		if( obj[0] > maxX ) {
		    break;
		}
	    }
        }
	}
	if ( bardata!=null ) {
	// Bar width is in pixels, with the same formula as in addBarGraphPoint.
	x1= halfWid*(xEnd-x0)/(maxX-minX); // calculates the width of the bar
	if (x1<1){
		x1=1;
	      }
	for(int k1=0;k1<bardata.length;k1++){
	    Enumeration e = bardata[k1].elements();
	    while ( e.hasMoreElements() ) {
		obj = (double[]) e.nextElement();
		if( obj[0] > minX ) {
		    break;
		}
	    }
	    if ( e.hasMoreElements() ) {
		graph.setColor( barColors[k1] );
		int barX=computeXPoint(obj[0]) + (k1 * x1);
		int width = Math.min(x1, xEnd - barX);
		graph.fillRect( barX, computeYPoint( obj[1]),  width, yEnd - computeYPoint( obj[1]));
	    }
	    while ( e.hasMoreElements() ) {
		obj1 = (double[]) e.nextElement();
		int barX=computeXPoint(obj1[0]) + (k1 * x1);
		int width = Math.min(x1, xEnd - barX);
		graph.fillRect( barX, computeYPoint( obj1[1]),  width, yEnd - computeYPoint( obj1[1]));
		obj = obj1;
		if( obj[0] > maxX ) {
		    break;
		}
	    }
	}
	}


	if ( filledgraphdata != null ) {
            for ( int k=0; k<filledgraphdata.length; k++) {
		Enumeration e = filledgraphdata[k].elements();
		while ( e.hasMoreElements() ) {
		    obj = (double[]) e.nextElement();
		    if( obj[0] > minX ) {
			break;
		    }
		}
		if ( e.hasMoreElements() ) {
		    // Elements exit. Get the reference of the first element.
		    graph.setColor(barColor);
		    x = new int[4];
		    y = new int[4];

		    // The first visible filled point is extended flat to the left border so the area
		    // starts at x0.
		    x[0] = computeXPoint( obj[0]);
		    x[1] = x[0];
		    x[2] = x0;
		    x[3] = x[2];

		    y[0] = computeYPoint( obj[1]);
		    y[1] = yEnd;
		    y[2] = yEnd ;
		    y[3] = y[0];

		    graph.fillPolygon( x,y,4 );
		    graph.setColor( fgcolor );
		    graph.drawLine( x0, computeYPoint( obj[1]), computeXPoint( obj[0]), computeYPoint( obj[1]) );
		}
		while ( e.hasMoreElements() ) {
		    graph.setColor(barColor);
		    obj1 = (double[]) e.nextElement();

		    x = new int[4];
		    y = new int[4];

		    x[0] = computeXPoint( obj1[0]);
		    x[1] = x[0];
		    x[2] = computeXPoint( obj[0]);
		    x[3] = x[2];

		    y[0] = computeYPoint( obj1[1]);
		    y[1] = yEnd ;
		    y[2] = yEnd ;
		    y[3] = computeYPoint( obj[1]);

		    graph.fillPolygon( x,y,4 );
		    graph.setColor( fgcolor );
		    graph.drawLine( computeXPoint( obj[0]), computeYPoint( obj[1]), computeXPoint( obj1[0]), computeYPoint( obj1[1])  );
		    obj = obj1;
		    if( obj[0] > maxX ) {
			break;
		    }
		}
            }
	}
    }

    /**
     * Returns the status regarding whether to show the time as absolute time of
     * the day or the time starting counting from the start of this graphic.
     * @return true/false.
     */
    public boolean isAbsoluteTime(){
	return absoluteTime;
    }

    /**
     * Returns the status regarding whether to show the title or not.
     * @return true/false.
     */
    public boolean isShowTitle(){
	return showTitle;
    }

    /**
     * Returns the status regarding whether to show the x label or not.
     * @return true/false.
     */
    public boolean isShowxLabel(){
	return showxLabel;
    }

    /**
     * Returns the status regarding whether to show the y label or not.
     * @return true/false.
     */
    public boolean isShowyLabel(){
	return showyLabel;
    }

    public boolean isTimeAverage(){
	return timeAverage;
    }

    /**
     * Replaces any line series with noOfLines empty ones and restarts the elapsed-time clock, as
     * barGraphSetUp does.
     */
    public void lineGraphSetUp() {
        data = new Vector [ noOfLines ]; // should make a new data for every line
        for ( int k=0; k<noOfLines; k++) {
            data[k]= new Vector();
        }
        date= new java.util.Date();
        startTime = date.getTime();
        prevTime = -1;
    }

    /**
     * The back buffer is rebuilt only when width or height differs from the last painted size;
     * otherwise the existing image is just blitted.
     */
    public synchronized void paintComponent( Graphics gr ){

	if (width!=prevwid || height!=prevht){
	    prevwid=width;
	    prevht=height;

	    dbuf1= createImage(width, height);
	    drawGraph();
	}
	if(dbuf1!=null)
	    if(isShowing())
		gr.drawImage(dbuf1,0,0,this);
    }

    /**
     * Turns a raw sample into an {elapsedSeconds, value} point and grows the axes when the sample
     * falls outside them. The cast applies to the millisecond difference before the division, so
     * the seconds are truncated; for example, 12345 ms gives 12.
     */
    public double[] results(long val) {
	date1 = new java.util.Date();
	int time0 = (int) ( date1.getTime() - startTime ) / 1000;

	long val1;
	double val2 = val;
	// In time-average mode the value becomes a rate per elapsed second. It is divided by the
	// seconds since the previous averaged sample, or by the seconds since setup for the first one
	// (prevTime is -1 then). A sample arriving in the same second as the previous one, or in
	// second 0, is left undivided.
	if (timeAverage) {
	    if ( time0 > 0 && ( time0 - prevTime ) > 0 ) {
		if ( prevTime >= 0 ) {
	            val2 = val2 / ( time0 - prevTime );
		} else {
	            val2 = val2 / ( time0 );
		}
		prevTime = time0;

	    }
	}
	val1 = (long) val2;
	newval=new Long(val1);
	oldval=newval;

	double graphPoint[] = { (double)time0, val2};
	yValueForDisplay=  ( int)val2;
	// maxY only ever grows here; smaller values never shrink the axis back.
	if ( val1 > maxY ||  time0 > maxX1 ) {
	    if (val1 > maxY ) {
        	// Adds 25% headroom and rounds up to the next multiple of ten. For example, 87 becomes
        	// 87 + 21 = 108 and then 110. Integer division means values under 4 get no headroom.
        	val1 += val1/4;
	    	if ( val1 % 10 != 0 ) {
	             val1 += (10- ( val1%10));
		}
	        maxY = val1;
        	// Relayout is needed because the widest y scale label, and so x0, can change with
        	// maxY.
        	if ( graph != null ) {
	            calculatePoints();
       		    drawSkeletenGraph();
	            repaint();
        	}
	    }
	    // Once a sample passes the current page end, the page count is recomputed. For example,
	    // time0 = 150 with xRange = 100 gives 2 pages and maxX1 = 100. maxX1 advances by one range
	    // per call, not straight to time0.
	    if ( time0 > ( maxX1 + xRange )) {
            	isScrollBarEnabled = true;
            	isGraphResized = true;
            	noOfPages = time0 / xRange + 1;
            	maxX1 += (xRange );
            	// Changing width makes it differ from prevwid, so the next paintComponent
            	// recreates the back buffer and redraws.
            	width ++;
            	setSize( width,height );
            } else if ( isXRangeChanged ) {
                isGraphResized = true;
                noOfPages = time0 / xRange + 1;
                // Snaps maxX1 down to a multiple of the new range. For example, 250 with xRange
                // 100 becomes 200.
                maxX1 = ( maxX1 / xRange) * xRange ;
                width ++;
                setSize( width,height );
                isXRangeChanged = false;
            }
	}
        return( graphPoint );
    }

    /**
     * Rounds a numeric string half-up to two decimals and drops a ".00" part. For example, "3.456"
     * gives "3.46" and "5.0" gives "5". A string that does not parse is returned unchanged.
     */
    public String roundUp (String value ) {
	String validate = value;
	String test = "";
	try {
	     BigDecimal bdObj = new BigDecimal( new Double( value ).doubleValue());
		     bdObj = bdObj.divide( new BigDecimal("1"), 2, BigDecimal.ROUND_HALF_UP);
		     test = bdObj.toString();
		     String sub = test.substring( test.indexOf(".") +1, test.indexOf(".")+ 3);
		     if ( sub.equals("00")) {
			validate = test.substring(0,test.indexOf("."));
		     } else {
			validate = test;
		     }
	} catch (Exception e) {}
	return validate;
   }

    public void setAbsoluteTime(boolean status){
	absoluteTime=status;
	if(dbuf1!=null)
	    drawGraph();
    }

    /**
     * Replaces the per-series bar colours with this single colour.
     */
    public void setBarColor(Color getColor){
	barColor = getColor;
	barColors = new Color[1];
	barColors[0] = barColor;
	if(dbuf1!=null)
	    drawGraph();
    }


    public void setBarColors(Color [] getColor) {
        barColors = getColor;
        if ( dbuf1 != null ) {
            drawGraph();
        }
    }

    /**
     * Sets the bar graph with the given value. The value is the value+time.
     * @param val is the value for bar graph.
     */
    public void setBarGraphResult(long val) {
      double graphPoint[] = null;
      long timedifference=0;

      java.util.Date date= new java.util.Date();
      timearray[count3] = date;
      count3++;
      if (count3 > 1) {
	  timedifference = timearray[1].getTime() - timearray[0].getTime();
	  timearray[0] = timearray[1];
	  count3 = 1;
      }
	  // halfWid is half the sampling interval in whole seconds, at least 1. For example, 6000 ms
	  // gives 3.
	  halfWid = (int)timedifference/2000;
	  if (halfWid < 1) {
		halfWid = 1;
	     }
      graphPoint=results( val);
      addBarGraphPoint( 0, graphPoint );
    }


    public void setBgcolor(Color getColor){
	bgcolor = getColor;
	if(dbuf1!=null)
	    drawGraph();
    }


    public void setFgcolor(Color getColor){
	fgcolor = getColor;
	if(dbuf1!=null)
	    drawGraph();
    }


    public void setFilledGraphResult(long val){
	double graphPoint[] = null;
	graphPoint=results(val);
	addFilledGraphPoint( 0, graphPoint );
    }


    public void setLineColors(Color [] getColor) {
        lineColors = getColor;
        if ( dbuf1 != null ) {
            drawGraph();
        }
    }
    /**
     * Sets the fore color of the line graph.
     * @param getColor is the color to be set.
     */
    public void setLinecolor(Color getColor){
	// Replaces the per-series line colours with this single colour.
	linecolor = getColor;
	lineColors = new Color[1];
	lineColors[0] = linecolor;
	if(dbuf1!=null)
	    drawGraph();
    }

    /**
     * Sets the graph maximum y value to get.
     * @param val is the maximum value of y.
     */
    public void setMaxY(long val){
       maxY=val;
       if(dbuf1!=null)
	    drawGraph();
    }

    /**
     * Sets the graph minimum y value to get.
     * @param val is the minimum value of y.
     */
    public void setMinY(long val) {
	minY=val;
	if(dbuf1!=null)
	    drawGraph();
    }

    /**
     * Sets the graph with value of this bar graphic.
     * @param val is the value of this graph to be put.
     */
    public synchronized void setMultiBarGraphResult(int index, long val) {
        double graphPoint[] = null;
        // Multi-bar mode always uses a bar width of one second per series.
        halfWid = 1;
        graphPoint=results( val);
        addBarGraphPoint( index, graphPoint );
    }

    /**
     * Sets the number of bars in bar graphic.
     * @param val is the number of bars to be represented.
     */
    public void setNoOfBars(int val) {
        if ( val <= 0 )
            return;

        noOfBars = val;
        bardata =  new Vector [ noOfBars ];
	tempvector = new Vector[ noOfBars ];
        for ( int k=0; k<noOfBars; k++) {
            bardata[k]= new Vector();
        }
        if ( getBarColors().length != val ) {
            Color [] newColor = new Color[val];
            for ( int k=0; k<newColor.length; k++) {
		if ( k < Color_array.length ) {
		     newColor[k] = Color_array[k];
		} else {
                    int rem = k % Color_array.length;
	  	    newColor[k] = Color_array[rem];
		}
            }
	setBarColors( newColor);
        }

        if ( dbuf1 != null ) {
            drawGraph();
        }
    }

    /**
     * Sets the number of lines to be represented in the line graph.
     * @param val is the number of lines to be represented.
     */
    public void setNoOfLines(int val) {
        if ( val <= 0 )
            return;
        noOfLines = val;
        data = new Vector [ noOfLines ]; // should make a new data for every line
	tempvector = new Vector[ noOfLines ];
        for ( int k=0; k<noOfLines; k++) {
            data[k]= new Vector();
        }
        if ( getLineColors().length != val ) {
            Color [] newColor = new Color[val];
            for ( int k=0; k<newColor.length; k++) {
		if ( k < Color_array.length ) {
		     newColor[k] = Color_array[k];
		} else {
            	    int rem = k % Color_array.length;
		    newColor[k] = Color_array[rem];
		}
            }
            setLineColors( newColor);
        }

        if(dbuf1!=null)
            drawGraph();
    }

    /**
     * Sets all the values at any time that can be put on the screen.
     * @param val is the number of values.
     */
    public void setNoOfValues(int val) {
        if ( val <= 0 )
            return;
        noOfValues = val;
        if(dbuf1!=null)
	    drawGraph();
    }

    /**
     * Sets the graph with value of this line graphic.
     * @param val is the value of this graph to be put.
     */
    public synchronized void setResult(int index, long val) {
    	double graphPoint[] = null;
	graphPoint=results(val);
	addPoint(index, graphPoint);
    }

    /**
     * Sets the graph with value of this line graphic.
     * @param val is the value of this graph to be put.
     */
    public void setResult(long val){
    	double graphPoint[] = null;
	graphPoint=results(val);
	addPoint(0, graphPoint);
    }

    /**
     * Sets the font to be used on the scale.
     * @param getFont is the font to be used.
     */
    public void setScaleFont(Font getFont){
	scaleFont = getFont;
	if(dbuf1!=null)
	    drawGraph();
    }


    public void setShowTitle(boolean val){
	showTitle=val;
	if(dbuf1!=null)
	    drawGraph();
    }

    public void setShowxLabel(boolean val){
	showxLabel=val;
	if(dbuf1!=null)
	    drawGraph();
    }

    public void setShowyLabel(boolean val){
	showyLabel=val;
	 if(dbuf1!=null)
	    drawGraph();
    }

    /**
     * Sets the x axis textual data as time average or total count of the given
     * variable against gived time. Time then is the time elapsed since the start
     * of the program.
     * @param getTimeAverage is true/false depending on what you choose among the
     * options.
     */
    public void setTimeAverage(boolean getTimeAverage){
	timeAverage=getTimeAverage;
	if(dbuf1!=null)
	    drawGraph();
    }


    /**
     * Sets the title of the graph.
     * @param getTitle is the title of graph.
     */
    public void setTitle(String getTitle){
	title=getTitle;
	if(dbuf1!=null)
	    drawGraph();
    }

    /**
     * Sets the font to be used for the title.
     * @param getFont is the font of the title.
     */
    public void setTitleFont(Font getFont){
	titleFont = getFont;
     	if(dbuf1!=null)
	    drawGraph();
    }


    public void setXGrids(int val){
	if(val<0)
	    return;
	xGrids = val;
	if(dbuf1!=null)
	    drawGraph();
    }

    /**
     * Sets the title of the x axis.
     * @param getLabel is the title of x axis.
     */
    public void setXLabel(String getLabel){
	xLabel = getLabel;
	if(dbuf1!=null)
	    drawGraph();
    }

    /**
     * Sets the range of the x axis.
     * @param getRange is the range of x axis.
     */
    public void setXRange(int getRange){

	if(getRange<=0)
	    return;
	xRange = getRange;
	if( !isScrollBarEnabled ) {
	    maxX = xRange;
	} else {
	    isXRangeChanged = true;
	}
	if(dbuf1!=null)
	    drawGraph();
    }

    public void setXScalePoints(int val){
	if(val<0)
	    return;
	xScalePoints = val;
	if(dbuf1!=null)
	    drawGraph();
    }

    public void setYGrids(int val){
	if(val<0)
	    return;
	yGrids= val;
	if(dbuf1!=null)
	    drawGraph();
    }

    /**
     * Sets title for the y axis.
     * @param getLabel is the title of y axis.
     */
    public void setYLabel(String getLabel){
	yLabel = getLabel;
	if(dbuf1!=null)
	    drawGraph();
    }

    public void setYScalePoints(int val){
	if(val<0)
	    return;
	yScalePoints = val;
	if(dbuf1!=null)
	    drawGraph();
    }
}
