/*
 * Handles the BarDialog window closing: it stops the dialog's poller, removes the graph as a
 * result listener, then empties and disposes the frame that raised the event.
 */
package com.adventnet.snmp.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

final class BarDialogWindowAdapter extends WindowAdapter
{
 private final BarDialog dialog;

 BarDialogWindowAdapter(BarDialog dialog)
 {
  this.dialog = dialog;  
 }

 public void windowClosing(WindowEvent wev)
  {
    dialog.poller.stopPolling();
    dialog.poller.removeResultListener(dialog.bar);
    JFrame frame = (JFrame) wev.getSource();
    BarGraphBean bean = null;
    bean = (BarGraphBean)(frame.getContentPane().getComponent(0));
    bean = null;
    if(frame != null)
     {
      frame.getContentPane().removeAll();
      frame.dispose();
     }
  }
}
