package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.util.StringTokenizer;

/**
 * SNMP OBJECT IDENTIFIER (tag 0x06). Each sub-identifier is an unsigned 32-bit
 * number held in an int. The string form is dotted with a leading dot.
 */
public class SnmpOID extends SnmpVar
{
    int[] value;
    String str;

    /**
     * Creates an OID from dotted text. Text without a leading dot is taken relative
     * to SnmpAPI.Standard_Prefix. When the text is not a valid OID the error is
     * logged and toValue() returns null.
     */
    public SnmpOID(String s)
    {
        Type = SnmpAPI.OBJID;
        // Null or blank text leaves value null. toValue() then returns null and toString() returns
        // "".
        if (s == null)
            return;
        s = s.trim();
        if (s.length() == 0)
            return;
        if (s.charAt(0) != '.') {
            String prefix = SnmpAPI.Standard_Prefix;
            // Joins the prefix and the text with exactly one dot; for example prefix ".1.3" and
            // "6.1" give ".1.3.6.1".
            s = prefix.endsWith(".") ? prefix + s : prefix + "." + s;
        }
        // StringTokenizer skips empty tokens, so ".1..3" is accepted as {1, 3}.
        StringTokenizer st = new StringTokenizer(s, ".");
        int[] v = new int[st.countTokens()];
        try {
            for (int i = 0; i < v.length; i++) {
                long l = Long.parseLong(st.nextToken());
                if (l < 0 || l > 0xFFFFFFFFL)
                    throw new NumberFormatException();
                // Values above 2147483647 are stored as negative ints; for example 4294967295 is
                // held as -1.
                v[i] = (int) l;
            }
        } catch (NumberFormatException e) {
            SnmpAPI.debugPrintMedium(SnmpUtils.getString("Invalid OID format") + " : " + s);
            // Invalid text leaves value null; the constructor never throws.
            return;
        }
        // Text made only of dots, such as "...", gives no sub-identifiers and stays invalid.
        if (v.length == 0)
            return;
        value = v;
    }

    /**
     * Creates an OID from its sub-identifiers (copied).
     */
    public SnmpOID(int[] v)
    {
        Type = SnmpAPI.OBJID;
        if (v != null)
            value = v.clone();
    }

    /**
     * Wraps a decoded array without copying it.
     */
    static SnmpOID newInstance(int[] v)
    {
        SnmpOID oid = new SnmpOID((int[]) null);
        // The array is shared, not copied, so the caller must not modify it afterwards.
        oid.value = v;
        return oid;
    }

    int encode(byte[] buf, int pos) throws ArrayIndexOutOfBoundsException
    {
        return ASNTypes.encodeOID(buf, pos, value, Type);
    }

    /**
     * Returns a copy of the sub-identifiers as int[], or null for an invalid OID.
     */
    public Object toValue()
    {
        return toIntArray();
    }

    /**
     * Returns a copy of the sub-identifiers, or null for an invalid OID.
     */
    public int[] toIntArray()
    {
        return (value == null) ? null : value.clone();
    }

    /**
     * Returns the BER contents octets of the OID.
     */
    public byte[] toBytes()
    {
        if (value == null)
            return new byte[0];
        // Each sub-identifier takes at most 5 base-128 octets, plus room for the tag and length;
        // for example 3 sub-identifiers give a 23-byte buffer.
        byte[] buf = new byte[value.length * 5 + 8];
        // The end of the buffer is passed as the position, so the encoding is written backwards
        // and ends at buf.length. The returned pos is where it starts.
        int pos = ASNTypes.encodeOID(buf, buf.length, value, Type);
        // skip tag and length
        pos++;
        // A long-form length such as 0x82 is followed by two length octets, so 3 octets are
        // skipped. A short form is 1 octet.
        pos += ((buf[pos] & 0x80) != 0) ? 1 + (buf[pos] & 0x7F) : 1;
        byte[] b = new byte[buf.length - pos];
        System.arraycopy(buf, pos, b, 0, b.length);
        return b;
    }

    public Object getVarObject()
    {
        return toString();
    }

    /**
     * Returns the dotted form with a leading dot, for example ".1.3.6.1.2.1.1.1.0".
     */
    public String toString()
    {
        // The text is built on the first call and cached in str.
        if (str == null) {
            if (value == null)
                return "";
            StringBuffer sb = new StringBuffer(value.length * 4);
            for (int i = 0; i < value.length; i++)
                sb.append('.').append(value[i] & 0xFFFFFFFFL);
            str = sb.toString();
        }
        return str;
    }

    public boolean equals(Object o)
    {
        // Two invalid OIDs (value null) are equal to each other, and Arrays.hashCode gives 0 for
        // both.
        return (o instanceof SnmpOID) && java.util.Arrays.equals(((SnmpOID) o).value, value);
    }

    public int hashCode()
    {
        return java.util.Arrays.hashCode(value);
    }
}
