package com.adventnet.snmp.snmp2;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Repository for storing <code>SnmpNotifyFilterEntry</code>s, keyed by
 * <code>SnmpNotifyFilterEntry.getKey()</code> (profile name and subtree).
 */

public class SnmpNotifyFilterTable implements Serializable {

    private Hashtable filterTable = null;
    private static final String serUserFileName = "NotifyFilterEntry.ser";

    /**
     * Constructor for <code>SnmpNotifyFilterTable</code>.
     */
    public SnmpNotifyFilterTable()
    {
        filterTable = new Hashtable();
    }

    /**
     * Add the supplied row to the notify filter table.
     * @return <code>true</code> if the entry is added, <code>false</code>
     * if it is null, has no key or its key is already present.
     */

    public boolean addEntry(SnmpNotifyFilterEntry entry)
    {
        boolean added = false;
        if(entry != null)
        {
            Object key = entry.getKey();
            // The first entry for a key wins. A later entry with the same key is refused, not
            // swapped in.
            if(key != null && filterTable.get(key) == null)
            {
                filterTable.put(key, entry);
                added = true;
            }
        }
        return added;
    }

    /**
     * Deserializes the notify filter entries from the default location
     * (NotifyFilterEntry.ser).
     */
    public void deSerialize()
    {
        // The current table is passed to readTable and replaced by whatever it returns.
        filterTable = SnmpTargetAddrTable.readTable(serUserFileName, filterTable);
    }

    /**
     * Returns the rows of the supplied filter profile.
     * @param profileName the filter profile name
     * @return an <code>Enumeration</code> of <code>SnmpNotifyFilterEntry</code>,
     * empty when the profile has no rows.
     */
    public Enumeration getMatchingFilterEntries(byte[] profileName)
    {
        Vector matched = new Vector();
        // A null profile name matches nothing and yields an empty enumeration.
        if(profileName != null)
        {
            // Every row is scanned on each call, because the table is keyed by profile and
            // subtree, not by profile alone.
            Enumeration entries = filterTable.elements();
            while(entries.hasMoreElements())
            {
                SnmpNotifyFilterEntry entry = (SnmpNotifyFilterEntry)entries.nextElement();
                if(SnmpTargetAddrTable.compare(entry.getFilterProfileName(), profileName))
                    matched.addElement(entry);
            }
        }
        // The result is a separate Vector, so later changes to the table do not affect an
        // enumeration already returned.
        return matched.elements();
    }
}
