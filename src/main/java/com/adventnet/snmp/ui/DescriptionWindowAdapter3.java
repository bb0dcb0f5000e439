/*
 * Closing the watched window clears the browser's description-open flag and disposes and forgets
 * any held description window and its holder.
 */
package com.adventnet.snmp.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DescriptionWindowAdapter3 extends WindowAdapter {
    private final MibBrowserUI browserUI;

    DescriptionWindowAdapter3(MibBrowserUI ui){
        browserUI = ui;
    }

    @Override
    public void windowClosing(WindowEvent e){
        browserUI.descriptionOpen = false;
        // If no description is held, only the flag changes.
        if(browserUI.mibdescr != null){
            browserUI.mibdescr.descrui.dispose();
            browserUI.mibdescr.descrui = null;
            browserUI.mibdescr = null;
        }
    }
}
