package com.adventnet.snmp.snmp2;

/**
 * ASN.1 BIT STRING (tag 0x03). The contents octets start with the number of unused
 * bits in the last octet (X.690 8.6).
 */
public class SnmpBitstring extends SnmpString
{
    int unusedBits = 0;

    /**
     * Creates a bit string from text: 'hex'H, 'binary'B or a plain string of
     * '0' and '1' digits. Other text is taken as octets.
     */
    public SnmpBitstring(String s)
    {
        super();
        Type = SnmpAPI.BITSTRING;
        if (s == null)
            return;
        String t = s.trim();
        int len = t.length();
        // The 'hex'H form needs a quote just before the final letter; an odd digit count is padded
        // with 0 and unusedBits stays 0.
        if (len >= 3 && t.charAt(0) == '\'' && t.charAt(len - 2) == '\''
            && (Character.toUpperCase(t.charAt(len - 1)) == 'H')) {
            String h = t.substring(1, len - 2);
            if ((h.length() % 2) != 0)
                h = h + "0";
            byte[] b = new byte[h.length() / 2];
            try {
                for (int i = 0; i < b.length; i++)
                    b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
                byteValue = b;
                return;
            } catch (NumberFormatException e) {
                // falls through to the octets of the text
            }
        } else {
            String bin = t;
            if (len >= 3 && t.charAt(0) == '\'' && t.charAt(len - 2) == '\''
                && Character.toUpperCase(t.charAt(len - 1)) == 'B')
                bin = t.substring(1, len - 2);
            // An empty body, as in "''B", is not taken as binary and falls through to the octets
            // of the text.
            if (bin.length() > 0 && isBinary(bin)) {
                byte[] b = new byte[(bin.length() + 7) / 8];
                for (int i = 0; i < bin.length(); i++)
                    if (bin.charAt(i) == '1')
                        b[i / 8] |= (byte) (0x80 >>> (i % 8));
                byteValue = b;
                // "10110" gives the octet 0xB0 and 3 unused bits.
                unusedBits = b.length * 8 - bin.length();
                return;
            }
        }
        // Uses the untrimmed text, unlike the forms above.
        byteValue = getBytes(s, null);
    }

    /**
     * Creates a bit string from its octets and the number of unused bits in the last octet.
     */
    SnmpBitstring(byte[] b, int unused)
    {
        super(b);
        Type = SnmpAPI.BITSTRING;
        // Only 0..7 unused bits make sense; the mask keeps the low three bits, so 9 becomes 1.
        unusedBits = unused & 7;
    }

    private static boolean isBinary(String s)
    {
        for (int i = 0; i < s.length(); i++)
            if (s.charAt(i) != '0' && s.charAt(i) != '1')
                return false;
        return true;
    }

    int encode(byte[] buf, int pos) throws ArrayIndexOutOfBoundsException
    {
        int end = pos;
        int len = byteValue.length;
        // Encoding runs backwards from pos: the octets, then the unused-bits octet, then the
        // header. The check leaves room for the octets plus that one leading octet.
        if (pos - len - 1 < 0)
            throw new ArrayIndexOutOfBoundsException(pos - len - 1);
        pos -= len;
        System.arraycopy(byteValue, 0, buf, pos, len);
        // An empty bit string must state 0 unused bits.
        buf[--pos] = (byte) (len == 0 ? 0 : unusedBits);
        return ASNTypes.encodeHeader(buf, pos, Type, end - pos);
    }

    /**
     * Returns the bits as a string of '0' and '1'.
     */
    public String toString()
    {
        // Unused bits are left out of the text: 0xB0 with 3 unused prints "10110".
        int n = byteValue.length * 8 - (byteValue.length == 0 ? 0 : unusedBits);
        StringBuffer sb = new StringBuffer(n);
        for (int i = 0; i < n; i++)
            sb.append(((byteValue[i / 8] << (i % 8)) & 0x80) != 0 ? '1' : '0');
        return sb.toString();
    }
}
