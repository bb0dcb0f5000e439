package com.adventnet.snmp.snmp2;

import java.io.Serializable;

/**
 * One variable binding: an object identifier and its value. In a response the
 * value may be one of the SNMPv2 exceptions noSuchObject (0x80), noSuchInstance
 * (0x81) or endOfMibView (0x82), held as an SnmpNull with that error.
 */
public class SnmpVarBind implements Serializable
{
    SnmpOID oid;
    SnmpVar variable;

    /**
     * Leaves oid and variable null. toString and toTagString print "null" for them.
     */
    public SnmpVarBind()
    {
    }

    public SnmpVarBind(SnmpOID oid, SnmpVar variable)
    {
        this.oid = oid;
        this.variable = variable;
    }

    public SnmpOID getObjectID()
    {
        return oid;
    }

    public SnmpVar getVariable()
    {
        return variable;
    }

    public void setVariable(SnmpVar variable)
    {
        this.variable = variable;
    }

    /**
     * Returns the exception tag carried instead of a value (128 noSuchObject,
     * 129 noSuchInstance, 130 endOfMibView), or 0.
     */
    public int getErrindex()
    {
        // A binding with no value answers 0, the same as a real value.
        return (variable == null) ? 0 : variable.getError();
    }

    /**
     * Returns "Object ID: ..." and the tagged value, one per line.
     */
    public String toTagString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(oid == null ? "null" : oid.toTagString()).append('\n');
        sb.append(variable == null ? "null" : variable.toTagString());
        return sb.toString();
    }

    public String toString()
    {
        // String.valueOf prints "null" for a missing part instead of throwing.
        return String.valueOf(oid) + ": " + String.valueOf(variable);
    }
}
