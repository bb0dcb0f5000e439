/*
 * Mouse listener that, when the pointer leaves the graph, clears the graph's dbuf field and, if
 * dbuf1 and a Graphics context are both available, paints dbuf1 at the graph's origin.
 */
package com.adventnet.snmp.ui;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class GraphLegendExitListener extends MouseAdapter {
	private final Graph graph;

	GraphLegendExitListener(Graph graph) {
		this.graph = graph;
	}

	public void mouseExited(MouseEvent event) {
		this.graph.dbuf = null;
		// Restore the saved image so the legend drawn on hover disappears
		if (this.graph.dbuf1 != null && this.graph.getGraphics() != null) {
			Graphics graphics = this.graph.getGraphics();
			Rectangle visibleRect = new Rectangle();
			this.graph.computeVisibleRect(visibleRect);
			// Clipping to the visible rectangle limits the repaint to the part of the graph
			// currently shown, for example when only part of it is in view.
			graphics.setClip(visibleRect.x, visibleRect.y, visibleRect.width, visibleRect.height);
			graphics.drawImage(this.graph.dbuf1, 0, 0, this.graph);
		}
	}
}
