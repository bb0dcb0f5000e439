package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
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
        ObjectInputStream ois = null;
        try
        {
            ois = new ObjectInputStream(new FileInputStream(serUserFileName));
            addrExtTable = (Hashtable)ois.readObject();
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
     * Get the row that augments the target address entry of the supplied name.
     * @return the entry, or <code>null</code> if there is none.
     */

    public SnmpTargetAddrExtEntry getEntry(byte[] targetAddrName)
    {
        if(targetAddrName == null)
            return null;
        return (SnmpTargetAddrExtEntry)addrExtTable.get(new String(targetAddrName));
    }

    /**
     * Serializes the target address extension entries to the file
     * "TargetAddrExtEntry.ser".
     */
    public void serialize()
    {
        ObjectOutputStream oos = null;
        try
        {
            oos = new ObjectOutputStream(new FileOutputStream(serUserFileName));
            oos.writeObject(addrExtTable);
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
}
