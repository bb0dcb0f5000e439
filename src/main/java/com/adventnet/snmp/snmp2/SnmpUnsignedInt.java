package com.adventnet.snmp.snmp2;

/**
 * An unsigned 32-bit SNMP value (UInteger32, tag 0x47); the base of Counter32,
 * Gauge32 and TimeTicks.
 */
public class SnmpUnsignedInt extends SnmpVar
{
    long value;

    /**
     * Creates an unsigned value.
     * @throws IllegalArgumentException if v is outside 0 .. 4294967295
     */
    public SnmpUnsignedInt(long v)
    {
        // 0xFFFFFFFFL is 4294967295, the largest unsigned 32-bit value.
        if (v < 0 || v > 0xFFFFFFFFL)
            throw new IllegalArgumentException(String.valueOf(v));
        value = v;
        Type = SnmpAPI.UINTEGER32;
    }

    int encode(byte[] buf, int pos) throws ArrayIndexOutOfBoundsException
    {
        // A value above 2147483647 becomes negative after the int cast, but its 32 bits are
        // unchanged.
        return ASNTypes.encodeUInt(buf, pos, (int) value, Type);
    }

    public long longValue()
    {
        return value;
    }

    /**
     * Returns the value as a Long.
     */
    public Object toValue()
    {
        return new Long(value);
    }

    public Object getVarObject()
    {
        return new Long(value);
    }

    /**
     * Returns the four octets of the value, most significant first.
     */
    public byte[] toBytes()
    {
        // Example: 0x01020304 gives {1, 2, 3, 4}.
        return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
    }

    public String toString()
    {
        return Long.toString(value);
    }

    public boolean equals(Object o)
    {
        // Values with different tags are never equal, even when their numbers match.
        return (o instanceof SnmpUnsignedInt) && ((SnmpUnsignedInt) o).Type == Type
            && ((SnmpUnsignedInt) o).value == value;
    }

    public int hashCode()
    {
        // Values above 2147483647 give negative hash codes. Equal objects hold equal values, so
        // they still hash alike.
        return (int) value;
    }
}
