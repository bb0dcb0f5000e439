package com.adventnet.snmp.snmp2;

import java.io.Serializable;

/**
 * This class represents a row of the SnmpNotifyFilterProfileTable
 * (RFC 3413). It ties a row of the SnmpTargetParamsTable, named by its
 * params name, to the filter profile whose subtrees decide which
 * notifications are sent to targets that use those params.
 */

public class SnmpNotifyFilterProfileEntry implements Serializable {

    private byte[] paramsName;
    private byte[] filterProfileName;

    /**
     * Constructor. Creates an entry for the Notify Filter Profile Table.
     * @param paramsName name of the SnmpTargetParamsTable row; it is the
     * index of this row.
     * @param filterProfileName name of the filter profile used for it.
     */

    public SnmpNotifyFilterProfileEntry(byte[] paramsName, byte[] filterProfileName)
    {
        this.paramsName = paramsName;
        // Both arrays are stored as given, not copied.
        this.filterProfileName = filterProfileName;
    }

    /**
     * Get the name of the filter profile.
     */

    public byte[] getFilterProfileName()
    {
        return filterProfileName;
    }

    /**
     * Returns the key of this row, the params name as a String.
     */

    public Object getKey()
    {
        // A null params name gives no key, so the row cannot be indexed.
        if(paramsName == null)
            return null;
        // The key is decoded with the platform default charset.
        return new String(paramsName);
    }
}
