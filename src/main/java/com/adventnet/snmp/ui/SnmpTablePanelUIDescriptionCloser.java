/*
 * When the MIB description window closes, disposes the panel's description UI and clears both
 * references to it held through the panel.
 */
package com.adventnet.snmp.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class SnmpTablePanelUIDescriptionCloser extends WindowAdapter
{
	private final SnmpTablePanelUI panel;

	SnmpTablePanelUIDescriptionCloser(SnmpTablePanelUI ui) {
		this.panel = ui;
	}
	public void windowClosing(WindowEvent E)
	{
		// If no description is open, the close event does nothing.
		if (panel.mibdescr != null)
		{
			panel.mibdescr.descrui.dispose();
			panel.mibdescr.descrui = null;
			panel.mibdescr = null;
		}
	}

}
