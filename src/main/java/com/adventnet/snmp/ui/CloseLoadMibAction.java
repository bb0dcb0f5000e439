/*
 * Hides the MIB-loading dialog it was given when an action fires; nothing is loaded.
 */
package com.adventnet.snmp.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseLoadMibAction implements ActionListener {
    private final MibBrowserUI.LoadMibsForHttp loader;

    CloseLoadMibAction(MibBrowserUI.LoadMibsForHttp http){
        loader = http;
    }

    @Override
    public void actionPerformed(ActionEvent ae){
        // Only hides the dialog; it is not disposed.
        loader.setVisible(false);
    }
}
