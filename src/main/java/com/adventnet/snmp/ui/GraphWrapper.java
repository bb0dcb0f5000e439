/*
 * Swing panel that holds a Graph inside an inner null-layout panel and passes almost every
 * property call straight to that graph. The inner panel's resize listener keeps the graph the same
 * size as the panel. The graph's own resize listener creates and updates a horizontal scroll bar
 * below it. The nested adlist turns scroll-bar positions into the graph's visible x range and
 * redraws the graph.
 */
package com.adventnet.snmp.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseListener;
import java.io.Serializable;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

public class GraphWrapper extends JPanel implements Serializable {
	/**
	 * The wrapped graph: every getter and setter below reads or changes this object.
	 */
	protected Graph sg = null;
	/**
	 * Null until the graph's resize listener first runs, which then creates the bar and adds it
	 * below the graph.
	 */
	protected JScrollBar jsb = null;
	protected JPanel jp = null;
	protected GridBagLayout gb = null;
	/**
	 * Shared constraints object: the scroll bar later reuses it with its weights and fill changed.
	 */
	protected GridBagConstraints gbc = null;

	public GraphWrapper() {
		this.gb = new GridBagLayout();
		this.gbc = new GridBagConstraints();
		this.setLayout(this.gb);
		this.jp = new JPanel();
		// A null layout lets the graph be placed at a fixed origin and sized by hand from the
		// panel's resize listener.
		this.jp.setLayout(null);
		this.sg = new Graph();
		this.sg.setLayout(null);
		this.sg.setLocation(0, 0);
		this.jp.setBackground(this.sg.getBgcolor());
		this.setBackground(this.sg.getBgcolor());
		// This listener updates the scroll bar when the graph is resized, so it is attached before
		// the graph gets its first size.
		this.sg.addComponentListener(new GraphWrapperResizeAdapter(this));
		this.sg.setSize(this.sg.width, this.sg.height);
		// Keeps the graph's width and height fields and its actual size equal to the inner panel's
		// size.
		this.jp.addComponentListener(new GraphWrapperPanelResizeAdapter(this));
		this.jp.add(this.sg);
		// gridwidth 0 is GridBagConstraints.REMAINDER and fill 1 is BOTH, so the inner panel fills
		// the first row and takes all spare space.
		this.gbc.gridwidth = 0;
		this.gbc.weightx = 1.0D;
		this.gbc.weighty = 1.0D;
		this.gbc.fill = 1;
		this.gb.setConstraints(this.jp, this.gbc);
		this.add(this.jp);
	}

	/**
	 * Listeners are added to the graph, not to this panel, so mouse events over the drawing area
	 * reach them.
	 */
	public void addMouseListener(MouseListener listener) {
		this.sg.addMouseListener(listener);
	}

	public void barGraphSetUp() {
		this.sg.barGraphSetUp();
	}

	public void filledGraphSetUp() {
		this.sg.filledGraphSetUp();
	}

	public Color getBarColor() {
		return this.sg.getBarColor();
	}

	public Color[] getBarColors() {
		return this.sg.getBarColors();
	}

	public Color getBgcolor() {
		return this.sg.getBgcolor();
	}

	public Color getFgcolor() {
		return this.sg.getFgcolor();
	}

	public Color[] getLineColors() {
		return this.sg.getLineColors();
	}

	public Color getLinecolor() {
		return this.sg.getLinecolor();
	}

	public long getMaxY() {
		return this.sg.getMaxY();
	}

	public long getMinY() {
		return this.sg.getMinY();
	}

	public int getNoOfBars() {
		return this.sg.getNoOfBars();
	}

	public int getNoOfLines() {
		return this.sg.getNoOfLines();
	}

	public int getNoOfValues() {
		return this.sg.getNoOfValues();
	}

	/**
	 * Fixed at 250 by 150 whatever the graph's settings are.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(250, 150);
	}

	public Font getScaleFont() {
		return this.sg.getScaleFont();
	}

	public String getTitle() {
		return this.sg.getTitle();
	}

	public Font getTitleFont() {
		return this.sg.getTitleFont();
	}

	public int getXGrids() {
		return this.sg.getXGrids();
	}

	public String getXLabel() {
		return this.sg.getXLabel();
	}

	public int getXRange() {
		return this.sg.getXRange();
	}

	public int getXScalePoints() {
		return this.sg.getXScalePoints();
	}

	public int getYGrids() {
		return this.sg.getYGrids();
	}

	public String getYLabel() {
		return this.sg.getYLabel();
	}

	public int getYScalePoints() {
		return this.sg.getYScalePoints();
	}

	public boolean isAbsoluteTime() {
		return this.sg.isAbsoluteTime();
	}

	public boolean isShowTitle() {
		return this.sg.isShowTitle();
	}

	public boolean isShowxLabel() {
		return this.sg.isShowxLabel();
	}

	public boolean isShowyLabel() {
		return this.sg.isShowyLabel();
	}

	public boolean isTimeAverage() {
		return this.sg.isTimeAverage();
	}

	public void lineGraphSetUp() {
		this.sg.lineGraphSetUp();
	}

	public void removeMouseListener(MouseListener listener) {
		this.sg.removeMouseListener(listener);
	}

	public void setAbsoluteTime(boolean absoluteTime) {
		this.sg.setAbsoluteTime(absoluteTime);
	}

	public void setBarColor(Color color) {
		this.sg.setBarColor(color);
	}

	public void setBarColors(Color[] colors) {
		this.sg.setBarColors(colors);
	}

	/**
	 * The wrapper and the inner panel both copy the graph's color back, so no strip of a different
	 * color shows around the graph.
	 */
	public void setBgcolor(Color color) {
		this.sg.setBgcolor(color);
		this.setBackground(this.sg.getBgcolor());
		this.jp.setBackground(this.sg.getBgcolor());
	}

	public void setFgcolor(Color color) {
		this.sg.setFgcolor(color);
	}

	public void setLineColors(Color[] colors) {
		this.sg.setLineColors(colors);
	}

	public void setLinecolor(Color color) {
		this.sg.setLinecolor(color);
	}

	public void setMaxY(long maxY) {
		this.sg.setMaxY(maxY);
	}

	public void setMinY(long minY) {
		this.sg.setMinY(minY);
	}

	public void setNoOfBars(int noOfBars) {
		this.sg.setNoOfBars(noOfBars);
	}

	public void setNoOfLines(int noOfLines) {
		this.sg.setNoOfLines(noOfLines);
	}

	public void setNoOfValues(int noOfValues) {
		this.sg.setNoOfValues(noOfValues);
	}

	/**
	 * The index selects which series receives the value.
	 */
	public void setResult(int index, long value) {
		this.sg.setResult(index, value);
	}

	public void setResult(long value) {
		this.sg.setResult(value);
	}

	public void setScaleFont(Font font) {
		this.sg.setScaleFont(font);
	}

	public void setShowTitle(boolean showTitle) {
		this.sg.setShowTitle(showTitle);
	}

	public void setShowxLabel(boolean showxLabel) {
		this.sg.setShowxLabel(showxLabel);
	}

	public void setShowyLabel(boolean showyLabel) {
		this.sg.setShowyLabel(showyLabel);
	}

	public void setTimeAverage(boolean timeAverage) {
		this.sg.setTimeAverage(timeAverage);
	}

	public void setTitle(String title) {
		this.sg.setTitle(title);
	}

	public void setTitleFont(Font font) {
		this.sg.setTitleFont(font);
	}

	public void setXGrids(int xGrids) {
		this.sg.setXGrids(xGrids);
	}

	public void setXLabel(String xLabel) {
		this.sg.setXLabel(xLabel);
	}

	public void setXRange(int xRange) {
		this.sg.setXRange(xRange);
	}

	public void setXScalePoints(int xScalePoints) {
		this.sg.setXScalePoints(xScalePoints);
	}

	public void setYGrids(int yGrids) {
		this.sg.setYGrids(yGrids);
	}

	public void setYLabel(String yLabel) {
		this.sg.setYLabel(yLabel);
	}

	public void setYScalePoints(int yScalePoints) {
		this.sg.setYScalePoints(yScalePoints);
	}

	/**
	 * Scroll-bar listener that maps the bar position to the graph's visible x window. For example,
	 * with xRange 60, width 300 and bar value 600, maxX is 60 * 900 / 300 = 180 and minX is 120.
	 * Integer division truncates the result.
	 */
	class adlist implements AdjustmentListener {
		public void adjustmentValueChanged(AdjustmentEvent event) {
			// Map the scroll position to the visible x range of the graph
			GraphWrapper.this.sg.maxX = GraphWrapper.this.sg.xRange * (event.getValue() + GraphWrapper.this.sg.width) / GraphWrapper.this.sg.width;
			// The window always spans exactly xRange, ending at maxX.
			GraphWrapper.this.sg.minX = GraphWrapper.this.sg.maxX - GraphWrapper.this.sg.xRange;
			GraphWrapper.this.sg.drawGraph();
		}
	}
}
