/*
 * On every mouse move over the graph, gets a new Graphics clipped to the graph's visible
 * rectangle, stores it in g1, records the pointer position in x and y, and calls drawLegend with
 * that context.
 */
package com.adventnet.snmp.ui;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class GraphLegendMotionListener extends MouseMotionAdapter {
	private final Graph graph;

	GraphLegendMotionListener(Graph graph) {
		this.graph = graph;
	}

	public void mouseMoved(MouseEvent event) {
		Rectangle visibleRect = new Rectangle();
		this.graph.computeVisibleRect(visibleRect);
		this.graph.g1 = this.graph.getGraphics();
		this.graph.g1.setClip(visibleRect.x, visibleRect.y, visibleRect.width, visibleRect.height);
		this.graph.x = event.getX();
		this.graph.y = event.getY();
		this.graph.drawLegend(this.graph.g1);
	}
}
