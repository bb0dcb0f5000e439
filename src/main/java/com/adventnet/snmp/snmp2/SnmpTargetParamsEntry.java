package com.adventnet.snmp.snmp2;

import java.io.Serializable;

/**
 * This class represents a row of the SnmpTargetParamsTable (RFC 3413).
 * It holds the message processing model, security model, security name
 * and security level used when messages are generated for a target.
 */

public class SnmpTargetParamsEntry implements Serializable {

    private byte[] paramsName;
    private int paramsMPModel;
    private int paramsSecurityModel;
    private byte[] paramsSecurityName;
    /**
     * Kept in the form of the msgFlags auth and priv bits: 0 noAuthNoPriv,
     * 1 authNoPriv, 3 authPriv.
     */
    private byte paramsSecurityLevel;

    /**
     * Constructor. Creates an entry for the Target Params Table.
     * @param paramsName name that uniquely identifies this row.
     * @param mpModel message processing model (0 v1, 1 v2c, 3 v3).
     * @param securityModel security model (1 v1, 2 v2c, 3 USM).
     * @param securityName security name (community security name or user name).
     * @param securityLevel security level as msgFlags bits (0, 1 or 3).
     */

    public SnmpTargetParamsEntry(byte[] paramsName, int mpModel, int securityModel,
                                 byte[] securityName, byte securityLevel)
    {
        // The arrays are kept as passed, not copied, so later changes the caller makes to them
        // show in this row.
        this.paramsName = paramsName;
        this.paramsMPModel = mpModel;
        this.paramsSecurityModel = securityModel;
        this.paramsSecurityName = securityName;
        this.paramsSecurityLevel = securityLevel;
    }

    /**
     * Returns the key of this row, the params name as a String.
     */

    public Object getKey()
    {
        if(paramsName == null)
            return null;
        // The key is built with the platform default charset. A null name gives a null key, and
        // SnmpTargetParamsTable.addEntry refuses an entry whose key is null.
        return new String(paramsName);
    }

    /**
     * Get the message processing model of this row.
     */

    public int getParamsMPModel()
    {
        return paramsMPModel;
    }

    /**
     * Get the name that uniquely identifies this row.
     */

    public byte[] getParamsName()
    {
        // Returns the stored array itself. Changing it does not move the row in a table that
        // already holds it under the old key.
        return paramsName;
    }

    /**
     * Get the security level, as msgFlags bits.
     */

    public byte getParamsSecurityLevel()
    {
        return paramsSecurityLevel;
    }

    /**
     * Get the security model of this row.
     */

    public int getParamsSecurityModel()
    {
        return paramsSecurityModel;
    }

    /**
     * Get the security name of this row.
     */

    public byte[] getParamsSecurityName()
    {
        return paramsSecurityName;
    }
}
