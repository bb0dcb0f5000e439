package com.adventnet.snmp.snmp2;

/**
 * SNMP Gauge32 / Unsigned32 (tag 0x42).
 */
public class SnmpGauge extends SnmpUnsignedInt
{
    public SnmpGauge(long v)
    {
        // Only the tag differs from SnmpUnsignedInt; the value goes through its constructor.
        super(v);
        Type = SnmpAPI.GAUGE;
    }
}
