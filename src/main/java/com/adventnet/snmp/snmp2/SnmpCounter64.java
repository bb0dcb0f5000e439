package com.adventnet.snmp.snmp2;

import java.math.BigInteger;

/**
 * SNMP Counter64 (tag 0x46), an unsigned 64-bit counter. The value is kept as two
 * 32-bit halves: value[0] the low word and value[1] the high word.
 */
public class SnmpCounter64 extends SnmpVar
{
    long[] value = new long[2];

    /**
     * Creates a counter from {low word, high word}; only the low 32 bits of each are used.
     */
    public SnmpCounter64(long[] v)
    {
        // Masking keeps each half in 0..2^32-1 so the halves join without sign bits. v needs at
        // least one element, and a one-element array gives a zero high word.
        value[0] = v[0] & 0xFFFFFFFFL;
        value[1] = (v.length > 1) ? (v[1] & 0xFFFFFFFFL) : 0;
        Type = SnmpAPI.COUNTER64;
    }

    /**
     * Creates a counter from a value in 0 .. 2^64-1.
     * @throws IllegalArgumentException if the value is negative or longer than 64 bits
     */
    public SnmpCounter64(BigInteger v)
    {
        if (v.signum() < 0 || v.bitLength() > 64)
            throw new IllegalArgumentException(v.toString());
        // longValue gives the 64 bits as a signed long, and the unsigned shift keeps the high word
        // positive; 2^64-1 gives both halves 0xFFFFFFFF.
        long l = v.longValue();
        value[0] = l & 0xFFFFFFFFL;
        value[1] = l >>> 32;
        Type = SnmpAPI.COUNTER64;
    }

    int encode(byte[] buf, int pos) throws ArrayIndexOutOfBoundsException
    {
        // The rejoined long reads as negative from 2^63 up, so it goes to the unsigned encoder.
        return ASNTypes.encodeULong(buf, pos, (value[1] << 32) | value[0], Type);
    }

    /**
     * Returns the value as a BigInteger.
     */
    public BigInteger toBigInteger()
    {
        // Built from the halves so that values from 2^63 up stay positive.
        return BigInteger.valueOf(value[1]).shiftLeft(32).or(BigInteger.valueOf(value[0]));
    }

    /**
     * Returns {low word, high word} as a long[].
     */
    public Object toValue()
    {
        // A new array, so callers cannot change this counter through it.
        return new long[] { value[0], value[1] };
    }

    public Object getVarObject()
    {
        return toBigInteger();
    }

    /**
     * Returns the eight octets of the value, most significant first.
     */
    public byte[] toBytes()
    {
        long l = (value[1] << 32) | value[0];
        byte[] b = new byte[8];
        for (int i = 7; i >= 0; i--) {
            b[i] = (byte) l;
            l >>>= 8;
        }
        return b;
    }

    /**
     * Returns the value in the given radix.
     */
    public String toString(int radix)
    {
        return toBigInteger().toString(radix);
    }

    public String toString()
    {
        return toString(10);
    }

    public boolean equals(Object o)
    {
        return (o instanceof SnmpCounter64) && ((SnmpCounter64) o).value[0] == value[0]
            && ((SnmpCounter64) o).value[1] == value[1];
    }

    public int hashCode()
    {
        // Equal counters have equal halves and so equal hashes.
        return (int) (value[0] ^ value[1]);
    }
}
