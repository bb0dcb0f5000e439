package com.adventnet.snmp.ui;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the trap parser editor window of a TrapViewer acts as its Close button.
 */
class TrapViewerClosure extends WindowAdapter
{
    TrapViewer viewer;

    TrapViewerClosure(TrapViewer viewer)
    {
        this.viewer = viewer;
    }

    public void windowClosing(WindowEvent e)
    {
        // The event carries the command "Close" and the editor window as its source.
        viewer.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, "Close"));
    }
}
