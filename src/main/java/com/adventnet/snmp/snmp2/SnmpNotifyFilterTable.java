package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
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
        ObjectInputStream ois = null;
        try
        {
            ois = new ObjectInputStream(new FileInputStream(serUserFileName));
            filterTable = (Hashtable)ois.readObject();
        }
        catch(FileNotFoundException fte)
        {
            SnmpAPI.logErrorMessage(SnmpUtils.getString("There is no serialized object"));
        }
        catch(Exception e)
        {
            SnmpAPI.logErrorMessage(SnmpUtils.getString("Exception occured during deserialization"));
        }
        finally
        {
            try { if(ois != null) ois.close(); } catch(IOException e) { }
        }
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
        if(profileName != null)
        {
            Enumeration entries = filterTable.elements();
            while(entries.hasMoreElements())
            {
                SnmpNotifyFilterEntry entry = (SnmpNotifyFilterEntry)entries.nextElement();
                if(SnmpTargetAddrTable.compare(entry.getFilterProfileName(), profileName))
                    matched.addElement(entry);
            }
        }
        return matched.elements();
    }
}
