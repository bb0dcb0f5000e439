package com.adventnet.snmp.snmp2;

/**
 * SNMP NULL (tag 0x05). In a response it also stands for one of the SNMPv2
 * exceptions noSuchObject (0x80), noSuchInstance (0x81) or endOfMibView (0x82),
 * which are encoded as a NULL under the exception's own tag.
 */
public class SnmpNull extends SnmpVar
{
    /** the exception tag, 0 for a plain NULL */
    int error = 0;

    public SnmpNull()
    {
        Type = SnmpAPI.NULLOBJ;
    }

    /**
     * Creates the value of a varbind that carries the given exception tag.
     */
    static SnmpNull newException(int error)
    {
        SnmpNull n = new SnmpNull();
        // Only the low 8 bits are kept; for example 0x180 becomes 0x80.
        n.error = error & 0xFF;
        return n;
    }

    int encode(byte[] buf, int pos) throws ArrayIndexOutOfBoundsException
    {
        // An exception value is encoded as an empty NULL under the exception's tag instead of
        // 0x05.
        return ASNTypes.encodeNull(buf, pos, (error != 0) ? error : Type);
    }

    /**
     * Returns the exception tag (128 to 130) this value stands for, or 0.
     */
    public int getError()
    {
        return error;
    }

    /**
     * Returns null.
     */
    public Object toValue()
    {
        return null;
    }

    /**
     * Returns null.
     */
    public Object getVarObject()
    {
        return null;
    }

    public byte[] toBytes()
    {
        // NULL has no contents octets, including the exception forms.
        return new byte[0];
    }

    public String toString()
    {
        // The cast gives exceptionString a signed byte; for example 0x80 is passed as -128.
        return (error != 0) ? SnmpException.exceptionString((byte) error) : "NULL";
    }

    public String toTagString()
    {
        return (error != 0) ? toString() : "NULL";
    }

    public boolean equals(Object o)
    {
        // Equality and the hash both depend only on error, so they stay consistent. A plain NULL
        // hashes to 5.
        return (o instanceof SnmpNull) && ((SnmpNull) o).error == error;
    }

    public int hashCode()
    {
        return 5 + error;
    }
}
