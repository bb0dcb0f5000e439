package com.adventnet.snmp.snmp2;

import java.io.UnsupportedEncodingException;

/**
 * SNMP OCTET STRING (tag 0x04). The octets are kept as given; the string form uses
 * the character encoding given at creation (SnmpAPI.ENCODING by default).
 */
public class SnmpString extends SnmpVar
{
    /**
     * Shared by every instance that has no octets. The code here only replaces or copies
     * byteValue, never writes into it.
     */
    static final byte[] s_emptyString = new byte[0];

    /**
     * Null until toString decodes byteValue. It is set at creation only when s is taken as text.
     */
    String value;
    byte[] byteValue = s_emptyString;
    String enc;

    /**
     * Creates an empty string.
     */
    public SnmpString()
    {
        Type = SnmpAPI.STRING;
    }

    /**
     * Creates a string holding the octets of s in SnmpAPI.ENCODING (see SnmpString(String, String)).
     */
    public SnmpString(String s)
    {
        this(s, null);
    }

    /**
     * Creates a string holding the octets of s in the given character encoding
     * (SnmpAPI.ENCODING when null or not supported). Octets may also be given in hex,
     * quoted either as colon separated octets ('7:d0:1:1') or as 'hex digits'H.
     */
    public SnmpString(String s, String encoding)
    {
        Type = SnmpAPI.STRING;
        enc = encoding;
        if (s == null)
            return;
        // A string in either quoted hex form is stored as those octets, not as its characters.
        // value stays null, so toString decodes the octets.
        byte[] b = parseHex(s);
        if (b != null) {
            byteValue = b;
            return;
        }
        value = s;
        byteValue = getBytes(s, encoding);
    }

    /**
     * Returns the octets of the quoted hex forms 'h:h:h' and 'hhhh'H, else null.
     */
    static byte[] parseHex(String s)
    {
        int len = s.length();
        if (len < 2 || s.charAt(0) != '\'')
            return null;
        try {
            // The colon form needs a closing quote and at least one character inside. '7:d0:1:1'
            // gives {0x07, 0xD0, 0x01, 0x01}.
            if (s.charAt(len - 1) == '\'' && len > 2) {
                // The -1 limit keeps trailing empty tokens, so '1:2:' is rejected instead of read
                // as two octets.
                String[] t = s.substring(1, len - 1).split(":", -1);
                // A single token such as 'ab' is left as text, not one octet.
                if (t.length < 2)
                    return null;
                byte[] b = new byte[t.length];
                for (int i = 0; i < b.length; i++) {
                    // Integer.parseInt accepts a leading sign, so signs are rejected here. More
                    // than two digits would not fit one octet.
                    if (t[i].length() == 0 || t[i].length() > 2 || t[i].charAt(0) == '-' || t[i].charAt(0) == '+')
                        return null;
                    b[i] = (byte) Integer.parseInt(t[i], 16);
                }
                return b;
            }
            if (len >= 3 && Character.toUpperCase(s.charAt(len - 1)) == 'H' && s.charAt(len - 2) == '\'') {
                String h = s.substring(1, len - 2);
                // An odd digit count gets a leading zero: 'abc'H becomes {0x0A, 0xBC}. ''H gives
                // zero octets.
                if ((h.length() % 2) != 0)
                    h = "0" + h;
                byte[] b = new byte[h.length() / 2];
                for (int i = 0; i < b.length; i++) {
                    String t = h.substring(2 * i, 2 * i + 2);
                    if (t.charAt(0) == '-' || t.charAt(0) == '+')
                        return null;
                    b[i] = (byte) Integer.parseInt(t, 16);
                }
                return b;
            }
        } catch (NumberFormatException e) {
            // A non-hex digit means s is kept as text.
            return null;
        }
        return null;
    }

    /**
     * Creates a string holding a copy of the given octets.
     */
    public SnmpString(byte[] b)
    {
        Type = SnmpAPI.STRING;
        // Copied so that later changes to the caller's array do not alter this value.
        if (b != null)
            byteValue = b.clone();
    }

    static byte[] getBytes(String s, String encoding)
    {
        try {
            // An unsupported encoding falls back to SnmpAPI.ENCODING, then to the platform
            // default.
            return s.getBytes(encoding != null ? encoding : SnmpAPI.ENCODING);
        } catch (UnsupportedEncodingException e) {
            try {
                return s.getBytes(SnmpAPI.ENCODING);
            } catch (UnsupportedEncodingException e2) {
                return s.getBytes();
            }
        }
    }

    int encode(byte[] buf, int pos) throws ArrayIndexOutOfBoundsException
    {
        // Type is written as the tag.
        return ASNTypes.encodeOctets(buf, pos, byteValue, 0, byteValue.length, Type);
    }

    /**
     * Returns a copy of the octets.
     */
    public byte[] toBytes()
    {
        return byteValue.clone();
    }

    /**
     * Returns the string form.
     */
    public Object toValue()
    {
        return toString();
    }

    public Object getVarObject()
    {
        return toString();
    }

    /**
     * Returns the octets as two-digit hex numbers separated by colons, e.g. "00:1a:2b".
     */
    public String toByteString()
    {
        StringBuffer sb = new StringBuffer(byteValue.length * 3);
        for (int i = 0; i < byteValue.length; i++) {
            // Masked to 0..255 because byte is signed: -1 gives 0xFF, written "ff" (forDigit gives
            // lowercase).
            int v = byteValue[i] & 0xFF;
            if (i > 0)
                sb.append(':');
            sb.append(Character.forDigit(v >> 4, 16)).append(Character.forDigit(v & 0xF, 16));
        }
        return sb.toString();
    }

    public String toString()
    {
        if (value == null) {
            try {
                // Decoded on first use and cached in value, with the same fallback order as
                // getBytes.
                value = new String(byteValue, enc != null ? enc : SnmpAPI.ENCODING);
            } catch (UnsupportedEncodingException e) {
                try {
                    value = new String(byteValue, SnmpAPI.ENCODING);
                } catch (UnsupportedEncodingException e2) {
                    value = new String(byteValue);
                }
            }
        }
        return value;
    }

    public boolean equals(Object o)
    {
        // Compares Type and octets only, so two strings made with different encodings but the same
        // octets are equal. hashCode uses the octets alone, which stays consistent with this.
        return (o instanceof SnmpString) && ((SnmpString) o).Type == Type
            && java.util.Arrays.equals(((SnmpString) o).byteValue, byteValue);
    }

    public int hashCode()
    {
        return java.util.Arrays.hashCode(byteValue);
    }
}
