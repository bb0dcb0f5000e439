package com.adventnet.snmp.snmp2;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Repository for storing <code>SnmpTargetAddrExtEntry</code>s, keyed by
 * the name of the <code>SnmpTargetAddrEntry</code> each one augments.
 */

public class SnmpTargetAddrExtTable implements Serializable {

    private Hashtable addrExtTable = null;
    private static final String serUserFileName = "TargetAddrExtEntry.ser";

    /**
     * Constructor for <code>SnmpTargetAddrExtTable</code>.
     * @param addrTable the target address table this table augments.
     */
    public SnmpTargetAddrExtTable(SnmpTargetAddrTable addrTable)
    {
        addrExtTable = new Hashtable();
    }

    /**
     * Deserializes the target address extension entries from the default
     * location (TargetAddrExtEntry.ser).
     */
    public void deSerialize()
    {
        // Read from the working directory. If the file is missing or unreadable, the current rows
        // are kept.
        addrExtTable = SnmpTargetAddrTable.readTable(serUserFileName, addrExtTable);
    }

    /**
     * Get the row that augments the target address entry of the supplied name.
     * @return the entry, or <code>null</code> if there is none.
     */

    public SnmpTargetAddrExtEntry getEntry(byte[] targetAddrName)
    {
        if(targetAddrName == null)
            return null;
        // The key is built the same way as SnmpTargetAddrEntry.getKey, so the same name octets
        // find the row.
        return (SnmpTargetAddrExtEntry)addrExtTable.get(new String(targetAddrName));
    }

    /**
     * Serializes the target address extension entries to the file
     * "TargetAddrExtEntry.ser".
     */
    public void serialize()
    {
        // Written to the working directory, replacing any existing file.
        SnmpTargetAddrTable.writeTable(serUserFileName, addrExtTable);
    }
}
