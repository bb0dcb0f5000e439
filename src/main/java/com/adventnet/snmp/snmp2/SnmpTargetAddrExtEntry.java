package com.adventnet.snmp.snmp2;

import java.io.Serializable;

/**
 * This class represents a row of the snmpTargetAddrExtTable (RFC 2576).
 * It augments the <code>SnmpTargetAddrEntry</code> of the same name with
 * a mask applied to the transport address when received community based
 * messages are matched against that target.
 */

public class SnmpTargetAddrExtEntry implements Serializable {

    private byte[] targetAddrName;
    /**
     * A zero-length mask, the default, means that no octet of the address
     * must match.
     */
    private byte[] snmpTargetAddrTMask = new byte[0];

    /**
     * Constructor. Creates an entry for the Target Address Extension Table.
     * @param targetAddrName name of the <code>SnmpTargetAddrEntry</code>
     * this row augments.
     * @param tMask the transport address mask; a null mask keeps the
     * zero-length default.
     */

    public SnmpTargetAddrExtEntry(byte[] targetAddrName, byte[] tMask)
    {
        // Must equal the name of the augmented SnmpTargetAddrEntry, because SnmpTargetAddrExtTable
        // keys rows by that name.
        this.targetAddrName = targetAddrName;
        if(tMask != null)
            this.snmpTargetAddrTMask = tMask;
    }

    /**
     * Get the transport address mask.
     */

    public byte[] getSnmpTargetAddrTMask()
    {
        // Returns the stored array itself, so changes made by the caller change this row.
        return snmpTargetAddrTMask;
    }
}
