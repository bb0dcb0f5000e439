package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Small helpers shared by the windows of the user interface.
 */
class Utils
{
    /**
     * Shows an error dialog with no owner window.
     */
    static void err(String message)
    {
        err((Component)null, message);
    }

    /**
     * Shows an error dialog over the given window (null centres it on the screen).
     */
    static void err(Component parent, String message)
    {
        // Modal: returns once the user dismisses the dialog.
        JOptionPane.showMessageDialog(parent, message, SnmpUtils.getString("Error"),
            JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Places the component in the middle of the screen. A component larger than the screen keeps
     * its top-left corner on the screen.
     */
    static void centerWindow(Component comp)
    {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = comp.getSize();
        // For example, on a 1024-wide screen a 400-wide window goes to x = 312, and a 1200-wide
        // one gets -88, which is clamped to 0.
        int x = Math.max(0, (screen.width - size.width) / 2);
        int y = Math.max(0, (screen.height - size.height) / 2);
        comp.setLocation(x, y);
    }

    /**
     * Gives the component a minimum and preferred size of width x height and returns it, so it can
     * be added in the same expression.
     */
    static JComponent minSize(JComponent comp, int width, int height)
    {
        Dimension size = new Dimension(width, height);
        // Both are set so that layouts which honour either one keep the size.
        comp.setMinimumSize(size);
        comp.setPreferredSize(size);
        return comp;
    }
}
