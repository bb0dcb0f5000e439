package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.usm.USMUserTable;

/**
 * What MibBrowser asks of its model: the MIBs, the object ID and set value of the display, the
 * v3 tables, and the clean-up when the browser closes.
 */
interface MibBrowserModel
{
    MibOperations getMibOperations();

    String getObjectID();

    String getSetValue();

    SnmpEngineTable getSnmpEngineTable();

    USMUserTable getUSMTable();

    void setV3DatabaseFlag(boolean flag);

    void setMibBrowser(MibBrowser browser);

    void setMibTree(MibTree tree);

    void cleanUp();
}
