/*
 * Resize listener on the graph that, when the graph flags itself as resized, creates the wrapper's
 * horizontal scroll bar if it does not exist yet and sets the bar's range to cover all pages of
 * data.
 */
package com.adventnet.snmp.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JScrollBar;

final class GraphWrapperResizeAdapter extends ComponentAdapter {
	private final GraphWrapper wrapper;
	int sbmax;
	int sbvalue;
	int sbextent;
	int sbMinimum;

	GraphWrapperResizeAdapter(GraphWrapper wrapper) {
		this.wrapper = wrapper;
		this.sbmax = 0;
		this.sbvalue = 0;
		this.sbextent = 0;
		this.sbMinimum = 0;
	}

	public void componentResized(ComponentEvent event) {
		// The flag is cleared first. The setSize call below changes the size again and fires
		// another resize event, which then returns without doing anything.
		if (this.wrapper.sg.isGraphResized) {
			this.wrapper.sg.isGraphResized = false;
			this.wrapper.sg.width = this.wrapper.sg.width - 1;
			this.wrapper.sg.setSize(this.wrapper.sg.width, this.wrapper.sg.height);
			int initialValue = 0;
			int extent = 0;
			int initialMinimum = 0;
			int initialMaximum = 0;
			// Worked example: with width 300 and noOfPages 3, maximum is 900. With time 130 and
			// xRange 60, the time is rounded down to the page start 120, so minimum is 120 * 300 /
			// 60 = 600. The value is 600 and the extent is 300, which shows the last page.
			int maximum = this.wrapper.sg.width * this.wrapper.sg.noOfPages;
			int minimum = this.wrapper.sg.getTime() / this.wrapper.sg.getXRange() * this.wrapper.sg.getXRange() * this.wrapper.sg.width / this.wrapper.sg.xRange;
			extent = this.wrapper.sg.width;
			int value = maximum - this.wrapper.sg.width;
			// Create the horizontal scroll bar on first resize
			if (this.wrapper.jsb == null) {
				// Orientation 0 is HORIZONTAL. The values are set properly by setValues below.
				this.wrapper.jsb = new JScrollBar(0, 0, 0, 0, 0);
				this.wrapper.jsb.addAdjustmentListener(this.wrapper.new adlist());
				this.wrapper.jsb.setBlockIncrement(this.wrapper.sg.width);
				this.wrapper.jsb.setUnitIncrement(this.wrapper.sg.width);
				// Zero weights with fill 2 (HORIZONTAL) keep the bar at its preferred height on
				// its own row below the graph panel, because gridwidth is still REMAINDER.
				this.wrapper.gbc.weightx = 0.0D;
				this.wrapper.gbc.weighty = 0.0D;
				this.wrapper.gbc.fill = 2;
				this.wrapper.gb.setConstraints(this.wrapper.jsb, this.wrapper.gbc);
				// The layout is invalidated and then validated so the new bar is laid out
				// immediately.
				this.wrapper.invalidate();
				this.wrapper.add(this.wrapper.jsb);
				this.wrapper.validate();
			}

			this.wrapper.jsb.setValues(value, extent, minimum, maximum);
		}
	}
}
