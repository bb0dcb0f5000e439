package com.adventnet.snmp.snmp2.security.community;

import com.adventnet.snmp.snmp2.SecurityModelEntry;
import com.adventnet.snmp.snmp2.SecurityModelTable;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.utils.DatabaseOperations;
import com.adventnet.utils.SnmpUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The community table of RFC 2576: a repository of <code>SnmpCommunityEntry</code>
 * objects, keyed by <code>SnmpCommunityEntry.getKey()</code> (the community index).
 * The table is kept in memory and in the file "CommunityEntry.ser"; it has no
 * database form.
 */
public class SnmpCommunityTable extends SecurityModelTable implements Serializable {

    /**
     * Rows are found by equals and hashCode of the key that SnmpCommunityEntry.getKey() returns.
     */
    private Hashtable communityTable = new Hashtable();
    private static final String serUserFileName = "CommunityEntry.ser";

    /**
     * Creates an empty community table.
     */
    public SnmpCommunityTable() {
    }

    /**
     * Adds the supplied row to the community table.
     *
     * @return <code>true</code> if the entry is added, <code>false</code> if it is
     *         null, has no index or its index is already present.
     */
    public boolean addEntry(SnmpCommunityEntry entry) {
        boolean added = false;
        if (entry != null) {
            Object key = entry.getKey();
            // A duplicate index is refused rather than replacing the row already there, so the
            // first entry stays.
            if (key != null && communityTable.get(key) == null) {
                communityTable.put(key, entry);
                added = true;
            }
        }
        return added;
    }

    /**
     * Loads the community table from the file "CommunityEntry.ser". When the file
     * cannot be read the table in memory is kept.
     */
    public void deSerialize() {
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(serUserFileName));
            // On success the whole table is replaced, and rows added before the load are lost. A
            // failed read or cast leaves the old table in place.
            communityTable = (Hashtable) ois.readObject();
        } catch (FileNotFoundException fnfe) {
            // A missing file is only logged at high debug level; it is not reported to the caller.
            SnmpAPI.debugPrintHigh(SnmpUtils.getString("There is no serialized object"));
        } catch (Exception e) {
            SnmpAPI.debugPrintHigh(SnmpUtils.getString("Exception occured during deserialization"));
        } finally {
            try {
                if (ois != null) {
                    // Closing happens here so the file is released on every path. A failure to
                    // close is ignored because the table is already settled.
                    ois.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reads the community table from the supplied stream.
     */
    public void deSerialize(ObjectInputStream ois) {
        try {
            // The stream stays open for the caller to close. Any read or cast failure keeps the
            // current table.
            communityTable = (Hashtable) ois.readObject();
        } catch (Exception e) {
            SnmpAPI.debugPrintHigh(SnmpUtils.getString("Exception occured during deserialization"));
        }
    }

    /**
     * Returns the <code>SnmpCommunityEntry</code> stored under the supplied key, or
     * <code>null</code> if there is none.
     */
    public SecurityModelEntry getEntry(Object key) {
        if (key == null) {
            return null;
        }
        // A null key answers null without touching the Hashtable, which does not accept null keys.
        return (SecurityModelEntry) communityTable.get(key);
    }

    /**
     * Returns an enumeration of the <code>SnmpCommunityEntry</code> rows.
     */
    public Enumeration getEnumeration() {
        // The order of the rows is not defined.
        return communityTable.elements();
    }

    /**
     * Writes the community table to the supplied stream.
     */
    public void serialize(ObjectOutputStream oos) {
        try {
            // Writes only the Hashtable, in the form both deSerialize methods read back. A write
            // failure is logged, not thrown, so the caller cannot tell it happened.
            oos.writeObject(communityTable);
        } catch (IOException e) {
            SnmpAPI.debugPrintHigh(SnmpUtils.getString("Exception occured during serialization"));
        }
    }

    /**
     * Not used by the community model, which has no database form; does nothing.
     */
    protected void setDBOperations(DatabaseOperations dbOps) {
    }

    /**
     * Not used by the community model; does nothing.
     */
    public void setV3ConfigFlag(boolean flag) {
    }

    /**
     * Not used by the community model, which has no database form; does nothing.
     */
    public void setV3DatabaseFlag(boolean dbFlag) {
    }
}
