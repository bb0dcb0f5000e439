/*
 * Closes a line graph window by calling its exitAll, emptying its content pane, then disposing the
 * frame.
 */
package com.adventnet.snmp.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class SnmpTablePanelUILineGraphCloser extends WindowAdapter
{
	public void windowClosing(WindowEvent E)
	{
		TableGraph w=(TableGraph)E.getSource();
		w.exitAll();
		w.getContentPane().removeAll();
		w.dispose();
		w = null;
		
	}
}
