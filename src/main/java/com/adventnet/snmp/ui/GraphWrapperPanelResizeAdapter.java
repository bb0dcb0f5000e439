/*
 * Keeps the graph the same size as the panel that holds it: on each panel resize, the panel's
 * width and height are copied into the graph's fields and applied to the graph.
 */
package com.adventnet.snmp.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class GraphWrapperPanelResizeAdapter extends ComponentAdapter {
	private final GraphWrapper wrapper;

	GraphWrapperPanelResizeAdapter(GraphWrapper wrapper) {
		this.wrapper = wrapper;
	}

	public void componentResized(ComponentEvent event) {
		this.wrapper.sg.width = event.getComponent().getSize().width;
		this.wrapper.sg.height = event.getComponent().getSize().height;
		this.wrapper.sg.setSize(this.wrapper.sg.width, this.wrapper.sg.height);
	}
}
