package com.adventnet.snmp.mibs;

import com.adventnet.snmp.snmp2.SnmpOID;

import java.io.Serializable;
import java.util.Vector;

/**
 * An SMIv1 TRAP-TYPE definition: name, ENTERPRISE, VARIABLES, DESCRIPTION, REFERENCE and the
 * trap number.
 */
public class MibTrap implements Serializable
{
    String name = null;
    /** the ENTERPRISE label as written */
    String enterpriseString = null;
    /** the ENTERPRISE OID, once the label is resolved */
    SnmpOID enterprise = null;
    /** the VARIABLES labels */
    Vector variables = new Vector();
    String description = null;
    String reference = null;
    /** the trap number after "::=" */
    int value;

    /**
     * Every field stays at its default until it is set within the package; value is 0 until then.
     */
    MibTrap()
    {
    }

    public String getDescription()
    {
	return description;
    }

    /**
     * Returns the numbered ENTERPRISE OID, null while the label is not resolved.
     */
    public SnmpOID getEnterprise()
    {
	// The ENTERPRISE label is kept apart from this OID, so this can be null while
	// getEnterpriseString is not.
	return enterprise;
    }

    /**
     * Returns the ENTERPRISE label as written in the MIB.
     */
    public String getEnterpriseString()
    {
	return enterpriseString;
    }

    public String getName()
    {
	return name;
    }

    /**
     * Returns the trap number.
     */
    public int getValue()
    {
	return value;
    }

    public String toString()
    {
	// Only the name is returned, which is null until it is set.
	return name;
    }
}
