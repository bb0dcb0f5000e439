/*
 * Window listener for a graph dialog's frame: when the frame is closing, it stops the dialog's
 * poller, detaches the graph from the poller's results, releases the poller's resources, then
 * empties and disposes the frame.
 */
package com.adventnet.snmp.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

final class GraphDialogClosure extends WindowAdapter {
	private final GraphDialog dialog;

	GraphDialogClosure(GraphDialog dialog) {
		this.dialog = dialog;
	}

	public void windowClosing(WindowEvent event) {
		this.dialog.poller.stopPolling();
		this.dialog.poller.removeResultListener(this.dialog.graph);
		this.dialog.poller.releaseResources();
		// The event source is cast to JFrame, so attaching this listener to any other kind of
		// window throws ClassCastException here.
		JFrame source = (JFrame)event.getSource();
		if ((LineGraphBean)source.getContentPane().getComponent(0) != null) {
			Object bean = null;
		}

		if (source != null) {
			source.getContentPane().removeAll();
			source.dispose();
		}

	}
}
