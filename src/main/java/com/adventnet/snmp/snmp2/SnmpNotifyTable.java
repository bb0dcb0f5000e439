package com.adventnet.snmp.snmp2;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Repository for storing <code>SnmpNotifyEntry</code>s, keyed by their name.
 */

public class SnmpNotifyTable implements Serializable {

    private Hashtable notifyTable = null;
    private static final String serUserFileName = "NotifyEntry.ser";

    /**
     * Constructor for <code>SnmpNotifyTable</code>.
     */
    public SnmpNotifyTable()
    {
        notifyTable = new Hashtable();
    }

    /**
     * Add the supplied row to the notify table.
     * @return <code>true</code> if the entry is added, <code>false</code>
     * if it is null, has no name or its name is already present.
     */

    public boolean addEntry(SnmpNotifyEntry entry)
    {
        boolean added = false;
        if(entry != null)
        {
            Object key = entry.getKey();
            // Names must be unique. A second entry with the same name is refused, and the first
            // one stays.
            if(key != null && notifyTable.get(key) == null)
            {
                notifyTable.put(key, entry);
                added = true;
            }
        }
        return added;
    }

    /**
     * Deserializes the notify entries from the default location (NotifyEntry.ser).
     */
    public void deSerialize()
    {
        // The table is replaced by whatever readTable returns for the current table.
        notifyTable = SnmpTargetAddrTable.readTable(serUserFileName, notifyTable);
    }

    /**
     * Getting the enumeration of the notify table rows.
     * @return <code>Enumeration</code> of <code>SnmpNotifyEntry</code>.
     */
    public Enumeration getEnumeration()
    {
        // The enumeration runs over the live table, not a copy, in hash order rather than
        // insertion order.
        return notifyTable.elements();
    }
}
