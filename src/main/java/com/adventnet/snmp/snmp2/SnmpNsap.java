package com.adventnet.snmp.snmp2;

/**
 * SNMP NsapAddress (tag 0x45): an OSI NSAP address held as octets.
 */
public class SnmpNsap extends SnmpString
{
    public SnmpNsap(String s)
    {
        super(s);
        // Replaces the octet-string type set by SnmpString, so the value carries the NsapAddress
        // type.
        Type = SnmpAPI.NSAP;
    }

    public SnmpNsap(byte[] b)
    {
        super(b);
        Type = SnmpAPI.NSAP;
    }
}
