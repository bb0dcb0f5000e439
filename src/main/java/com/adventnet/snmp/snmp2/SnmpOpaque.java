package com.adventnet.snmp.snmp2;

/**
 * SNMP Opaque (tag 0x44): arbitrary octets, usually a BER encoded value.
 */
public class SnmpOpaque extends SnmpString
{
    public SnmpOpaque(String s)
    {
        super(s);
        Type = SnmpAPI.OPAQUE;
    }

    public SnmpOpaque(byte[] b)
    {
        super(b);
        Type = SnmpAPI.OPAQUE;
    }
}
