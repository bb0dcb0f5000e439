package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Repository for storing <code>SnmpTargetAddrEntry</code>s, keyed by
 * their name. Rows are selected by tag, as the notification and
 * community tables refer to them.
 */

public class SnmpTargetAddrTable implements Serializable {

    private Hashtable addrTable = null;
    private static final String serUserFileName = "TargetAddrEntry.ser";

    /**
     * Constructor for <code>SnmpTargetAddrTable</code>.
     */
    public SnmpTargetAddrTable()
    {
        addrTable = new Hashtable();
    }

    /**
     * Add the supplied row to the target address table.
     * @return <code>true</code> if the entry is added, <code>false</code>
     * if it is null, has no name or its name is already present.
     */

    public boolean addEntry(SnmpTargetAddrEntry entry)
    {
        boolean added = false;
        if(entry != null)
        {
            Object key = entry.getKey();
            // A name already present keeps its first row. A duplicate is rejected, not replaced.
            if(key != null && addrTable.get(key) == null)
            {
                addrTable.put(key, entry);
                added = true;
            }
        }
        return added;
    }

    /**
     * Compares two byte arrays octet by octet.
     * @return true if both are null or both hold the same octets.
     */
    static boolean compare(byte[] b1, byte[] b2)
    {
        // Arrays.equals treats two nulls as equal and null versus non-null as unequal.
        return java.util.Arrays.equals(b1, b2);
    }

    /**
     * Reads a table serialized to the supplied file; logs and gives back the
     * supplied table when there is none or it cannot be read.
     */
    static Hashtable readTable(String fileName, Hashtable table)
    {
        ObjectInputStream ois = null;
        try
        {
            // The file name is relative to the working directory.
            ois = new ObjectInputStream(new FileInputStream(fileName));
            // A file holding some other type fails the cast. The catch below handles it, and the
            // supplied table is returned unchanged.
            table = (Hashtable)ois.readObject();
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
            // A failure on close is ignored, because the table has already been read or the error
            // logged.
            try { if(ois != null) ois.close(); } catch(IOException e) { }
        }
        return table;
    }

    /**
     * Serializes the supplied table to the supplied file; a failure is logged.
     */
    static void writeTable(String fileName, Hashtable table)
    {
        ObjectOutputStream oos = null;
        try
        {
            // FileOutputStream empties any existing file before the table is written.
            oos = new ObjectOutputStream(new FileOutputStream(fileName));
            oos.writeObject(table);
            oos.flush();
        }
        catch(IOException e)
        {
            SnmpAPI.logErrorMessage(SnmpUtils.getString("Exception occured during serialization"));
        }
        finally
        {
            try { if(oos != null) oos.close(); } catch(IOException e) { }
        }
    }

    /**
     * Deserializes the target address entries from the default
     * location (TargetAddrEntry.ser).
     */
    public void deSerialize()
    {
        addrTable = SnmpTargetAddrTable.readTable(serUserFileName, addrTable);
    }

    /**
     * Returns the rows whose tag list holds the supplied tag.
     * @param tag a single tag
     * @return an <code>Enumeration</code> of <code>SnmpTargetAddrEntry</code>,
     * empty when no row has the tag.
     */
    public Enumeration getMatchingTagEntries(byte[] tag)
    {
        // The matches are collected into a Vector, so the returned Enumeration is a snapshot of
        // the rows at call time.
        Vector matched = new Vector();
        // Hashtable order is unspecified, so matches come back in no fixed order.
        Enumeration entries = addrTable.elements();
        while(entries.hasMoreElements())
        {
            SnmpTargetAddrEntry entry = (SnmpTargetAddrEntry)entries.nextElement();
            if(entry.hasTag(tag))
                matched.addElement(entry);
        }
        return matched.elements();
    }

    /**
     * Returns a row whose tag list holds the supplied tag.
     * @param tag a single tag
     * @return the first such <code>SnmpTargetAddrEntry</code> found,
     * or <code>null</code> if there is none.
     */
    public SnmpTargetAddrEntry getMatchingTagEntry(byte[] tag)
    {
        // With several matching rows, which one is returned depends on Hashtable order.
        Enumeration entries = addrTable.elements();
        while(entries.hasMoreElements())
        {
            SnmpTargetAddrEntry entry = (SnmpTargetAddrEntry)entries.nextElement();
            if(entry.hasTag(tag))
                return entry;
        }
        return null;
    }

    /**
     * Serializes the target address entries to the file "TargetAddrEntry.ser".
     */
    public void serialize()
    {
        SnmpTargetAddrTable.writeTable(serUserFileName, addrTable);
    }
}
