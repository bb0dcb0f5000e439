package com.adventnet.snmp.snmp2;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Repository for storing <code>SnmpTargetParamsEntry</code>s, keyed
 * by their params name.
 */

public class SnmpTargetParamsTable implements Serializable {

    private Hashtable paramsTable = null;
    private static final String serUserFileName = "TargetParamsEntry.ser";

    /**
     * Constructor for <code>SnmpTargetParamsTable</code>.
     */
    public SnmpTargetParamsTable()
    {
        paramsTable = new Hashtable();
    }

    /**
     * Add the supplied row to the target params table.
     * @return <code>true</code> if the entry is added, <code>false</code>
     * if it is null, has no name or its name is already present.
     */

    public boolean addEntry(SnmpTargetParamsEntry entry)
    {
        boolean added = false;
        if(entry != null)
        {
            Object key = entry.getKey();
            // A duplicate name is refused rather than replacing the existing entry, so the first
            // row added under a name stays.
            if(key != null && paramsTable.get(key) == null)
            {
                paramsTable.put(key, entry);
                added = true;
            }
        }
        return added;
    }

    /**
     * Deserializes the target params entries from the default
     * location (TargetParamsEntry.ser).
     */
    public void deSerialize()
    {
        // The whole map is replaced by what readTable returns for this file name and the current
        // table.
        paramsTable = SnmpTargetAddrTable.readTable(serUserFileName, paramsTable);
    }

    /**
     * Get the <code>SnmpTargetParamsEntry</code> with the supplied params name.
     * @return the entry, or <code>null</code> if there is none.
     */

    public SnmpTargetParamsEntry getEntry(byte[] paramsName)
    {
        if(paramsName == null)
            return null;
        // Looks up by the same String form that getKey builds, so equal name bytes find the same
        // row.
        return (SnmpTargetParamsEntry)paramsTable.get(new String(paramsName));
    }
}
