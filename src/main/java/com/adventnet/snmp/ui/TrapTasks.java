package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpTrapReceiver;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SASProtocolOptions;

import java.applet.Applet;

/**
 * The trap receiver of a TrapViewer: its debug output goes to the viewer's debug interface,
 * and in an applet traps come through the applet's relay and MIBs are loaded through the applet.
 */
class TrapTasks extends SnmpTrapReceiver
{
    TrapViewer viewer = null;
    Applet applet = null;

    TrapTasks(TrapViewer viewer, Applet applet)
    {
        this.viewer = viewer;
        this.applet = applet;
        if (applet != null)
            protocolOptions = new SASProtocolOptions(applet, null, 0);
    }

    public void debugPrint(String debugOutput)
    {
        // Debug output goes to the viewer's debug interface when there is one, and to the
        // receiver's own output otherwise.
        DebugInterface di = (viewer == null) ? null : viewer.getDebugInterface();
        if (di != null)
            di.debugPrint(debugOutput);
        else
            super.debugPrint(debugOutput);
    }

    public void setMibModules(String mibs)
    {
        if (applet == null) {
            super.setMibModules(mibs);
            return;
        }
        try {
            // Created once and reused, so later calls add modules to it. A load failure is logged,
            // not thrown.
            if (mibOps == null)
                mibOps = new MibOperations();
            mibOps.loadMibModules(applet, mibs);
        } catch (Exception e) {
            logError("Exception occured while loading the mibs: " + e.getMessage());
        }
    }
}
