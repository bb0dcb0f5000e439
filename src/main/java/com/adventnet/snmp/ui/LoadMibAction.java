/*
 * Loads the MIB file typed in the dialog into the browser's tree, logs the start and the finish to
 * the status display, and maps the module name to the file, then hides the dialog.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadMibAction implements ActionListener {
    private final MibBrowserUI.LoadMibsForHttp loader;

    LoadMibAction(MibBrowserUI.LoadMibsForHttp http){
        loader = http;
    }

    @Override
    public void actionPerformed(ActionEvent ae){
        try{
            // Trimmed so spaces around the typed name reach neither the loader nor the stored
            // entry.
            String mibfile = loader.field.getText().trim() ;
            loader.owner.browserModel.browser.display.statusDisplay.append(new StringBuffer().append("\n").append(SnmpUtils.getString("Loading MIBs ")).append(mibfile).toString());
            loader.owner.tree.addMibs(mibfile);
            String modname =loader. owner.tree.mibOps.getModuleNameDefinition(mibfile);
            loader.owner.mibHashtable.put(modname,mibfile);
            loader.owner.browserModel.browser.display.statusDisplay.append(new StringBuffer().append("\n").append(SnmpUtils.getString("Done")).append(".").toString());
            loader.setVisible(false);
        }
        catch(Exception e){
            // A failure at any step skips the remaining steps, so "Done" is not logged and the
            // dialog stays open.
            Utils.err(e.getMessage());
        }
    }
}
