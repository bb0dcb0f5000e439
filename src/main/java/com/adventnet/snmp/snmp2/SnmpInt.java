package com.adventnet.snmp.snmp2;

/**
 * SNMP INTEGER / Integer32 (tag 0x02), a signed 32-bit value.
 */
public class SnmpInt extends SnmpVar
{
    int value;

    /**
     * Creates an INTEGER with the given value.
     */
    public SnmpInt(int value)
    {
        this.value = value;
        Type = SnmpAPI.INTEGER;
    }

    /**
     * Creates an INTEGER from a long.
     * @throws IllegalArgumentException if the value is outside the signed 32-bit range
     */
    public SnmpInt(long value)
    {
        // Out-of-range values are rejected, not truncated, so 2^31 throws instead of becoming
        // -2^31.
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE)
            throw new IllegalArgumentException(String.valueOf(value));
        this.value = (int) value;
        Type = SnmpAPI.INTEGER;
    }

    int encode(byte[] buf, int pos) throws ArrayIndexOutOfBoundsException
    {
        return ASNTypes.encodeInt(buf, pos, value, Type);
    }

    public int intValue()
    {
        return value;
    }

    /**
     * Returns the value as an Integer.
     */
    public Object toValue()
    {
        return new Integer(value);
    }

    public Object getVarObject()
    {
        return new Integer(value);
    }

    /**
     * Returns the four octets of the value, most significant first.
     */
    public byte[] toBytes()
    {
        // Two's complement order, most significant octet first; -1 gives FF FF FF FF.
        return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
    }

    public String toString()
    {
        return Integer.toString(value);
    }

    public boolean equals(Object o)
    {
        return (o instanceof SnmpInt) && ((SnmpInt) o).value == value;
    }

    public int hashCode()
    {
        // The value itself, so equal values hash alike, as equals needs.
        return value;
    }
}
