package com.adventnet.snmp.snmp2;

/**
 * SNMPv2 BITS: an OCTET STRING (tag 0x04) where bit n of the value is bit
 * (7 - n % 8) of octet n / 8, so the first named bit is the high bit of the first octet.
 */
public class SnmpBits extends SnmpString
{
    /**
     * Creates a BITS value from its octets.
     */
    public SnmpBits(byte[] b)
    {
        super(b);
    }

    /**
     * Creates a BITS value from text in the given radix: 2 (a string of '0' and '1',
     * bit 0 first) or 16 (hex digits, two per octet).
     * @throws SnmpException if the text does not fit the radix
     */
    public SnmpBits(String s, int radix) throws SnmpException
    {
        super();
        // Surrounding spaces are ignored, and an empty string gives an empty value.
        s = s.trim();
        if (radix == 2) {
            // Rounded up to whole octets, and the spare low bits of the last octet stay 0; "101"
            // gives one octet 0xA0.
            byte[] b = new byte[(s.length() + 7) / 8];
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '1')
                    b[i / 8] |= (byte) (0x80 >>> (i % 8));
                else if (c != '0')
                    throw new SnmpException("Invalid BITS value : " + s);
            }
            byteValue = b;
        } else if (radix == 16) {
            // An odd digit count is padded with a trailing 0, so "A" gives 0xA0.
            if ((s.length() % 2) != 0)
                s = s + "0";
            byte[] b = new byte[s.length() / 2];
            try {
                for (int i = 0; i < b.length; i++)
                    b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
            } catch (NumberFormatException e) {
                throw new SnmpException("Invalid BITS value : " + s);
            }
            byteValue = b;
        } else {
            throw new SnmpException("Invalid radix for BITS : " + radix);
        }
    }

    /**
     * Returns the bits as a string of '0' and '1', bit 0 first.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer(byteValue.length * 8);
        // Every bit of every octet is printed, so padding shows: "101" reads back as "10100000".
        for (int i = 0; i < byteValue.length * 8; i++)
            sb.append(((byteValue[i / 8] << (i % 8)) & 0x80) != 0 ? '1' : '0');
        return sb.toString();
    }

    public String getTypeString()
    {
        return "BITS";
    }
}
