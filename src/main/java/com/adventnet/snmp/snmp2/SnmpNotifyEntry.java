package com.adventnet.snmp.snmp2;

import java.io.Serializable;

/**
 * This class represents a row of the SnmpNotifyTable (RFC 3413). Its tag
 * selects the rows of the SnmpTargetAddrTable to which notifications are
 * sent, and its type says whether they are sent as traps or informs.
 */

public class SnmpNotifyEntry implements Serializable {

    /**
     * Notify type used when notifications are sent as traps.
     */

    public static final int TRAP = 1;

    /**
     * Notify type used when notifications are sent as inform requests.
     */

    public static final int INFORM = 2;

    private byte[] notifyName;
    private byte[] notifyTag;
    /**
     * TRAP is the default, and it stays when the constructor gets an unknown type.
     */
    private int notifyType = TRAP;

    /**
     * Constructor. Creates an entry for the Notify Table.
     * @param notifyName name that uniquely identifies this row.
     * @param notifyTag tag that selects rows of the SnmpTargetAddrTable.
     * @param notifyType TRAP or INFORM; any other value keeps TRAP.
     */

    public SnmpNotifyEntry(byte[] notifyName, byte[] notifyTag, int notifyType)
    {
        this.notifyName = notifyName;
        // The arrays are kept as given, not copied, so later changes by the caller show through.
        this.notifyTag = notifyTag;
        // Any value other than 1 or 2 is ignored without an error.
        if((notifyType == TRAP) || (notifyType == INFORM))
            this.notifyType = notifyType;
    }

    /**
     * Returns the key of this row, the name as a String.
     */

    public Object getKey()
    {
        // An entry without a name has no key, and SnmpNotifyTable.addEntry rejects it.
        if(notifyName == null)
            return null;
        // The name bytes are decoded with the platform default charset, so the key depends on that
        // charset.
        return new String(notifyName);
    }

    /**
     * Get the tag that selects the target addresses.
     */

    public byte[] getNotifyTag()
    {
        return notifyTag;
    }

    /**
     * Get the notify type, TRAP or INFORM.
     */

    public int getNotifyType()
    {
        return notifyType;
    }
}
