package com.adventnet.snmp.snmp2;

/**
 * BER (X.690) tag values and the low level encoders used by the SNMP variables.
 * All encoders write back to front: the bytes already written occupy buf[pos..],
 * the new item is put in front of them and the new start position is returned.
 * Writing past the start of the buffer throws ArrayIndexOutOfBoundsException,
 * which makes the caller grow the buffer and encode again.
 */
class ASNTypes
{
    static final byte OCTET_STRING = 0x04;

    /**
     * Writes a definite length in front of pos.
     */
    static int encodeLength(byte[] buf, int pos, int len) throws ArrayIndexOutOfBoundsException
    {
        // Lengths 0..127 take one octet. 300 is written back to front as 0x2C, 0x01 and then 0x82,
        // which reads as 82 01 2C.
        if (len < 0x80) {
            buf[--pos] = (byte) len;
            return pos;
        }
        int n = 0;
        while (len != 0) {
            buf[--pos] = (byte) len;
            len >>>= 8;
            n++;
        }
        buf[--pos] = (byte) (0x80 | n);
        return pos;
    }

    /**
     * Writes tag and length in front of pos.
     */
    static int encodeHeader(byte[] buf, int pos, int tag, int len) throws ArrayIndexOutOfBoundsException
    {
        pos = encodeLength(buf, pos, len);
        // The tag is written last so that it ends up in front of the length.
        buf[--pos] = (byte) tag;
        return pos;
    }

    /**
     * Encodes a signed 32-bit integer in the fewest two's complement octets.
     */
    static int encodeInt(byte[] buf, int pos, int val, int tag) throws ArrayIndexOutOfBoundsException
    {
        int end = pos;
        int v = val;
        while (true) {
            buf[--pos] = (byte) v;
            v >>= 8;
            // Stop once the remaining bits are only the sign of the last octet written. 128 gives
            // 00 80, -128 gives 80, and 0 gives 00.
            if ((v == 0 && (buf[pos] & 0x80) == 0) || (v == -1 && (buf[pos] & 0x80) != 0))
                break;
        }
        return encodeHeader(buf, pos, tag, end - pos);
    }

    /**
     * Encodes the 32 bits of val as an unsigned number (Counter32, Gauge32, TimeTicks ...).
     */
    static int encodeUInt(byte[] buf, int pos, int val, int tag) throws ArrayIndexOutOfBoundsException
    {
        return encodeULong(buf, pos, val & 0xFFFFFFFFL, tag);
    }

    /**
     * Encodes the 64 bits of val as an unsigned number (Counter64).
     */
    static int encodeULong(byte[] buf, int pos, long val, int tag) throws ArrayIndexOutOfBoundsException
    {
        int end = pos;
        long v = val;
        do {
            buf[--pos] = (byte) v;
            v >>>= 8;
        } while (v != 0);
        // a leading zero octet keeps the value positive
        if ((buf[pos] & 0x80) != 0)
            buf[--pos] = 0;
        return encodeHeader(buf, pos, tag, end - pos);
    }

    /**
     * Encodes len octets of val starting at off under the given tag.
     */
    static int encodeOctets(byte[] buf, int pos, byte[] val, int off, int len, int tag) throws ArrayIndexOutOfBoundsException
    {
        // A zero length copies nothing, so val may then be null.
        if (len > 0) {
            // The check throws before any byte is copied, with the exception that makes the caller
            // grow the buffer.
            if (pos - len < 0)
                throw new ArrayIndexOutOfBoundsException(pos - len);
            pos -= len;
            System.arraycopy(val, off, buf, pos, len);
        }
        return encodeHeader(buf, pos, tag, len);
    }

    static int encodeNull(byte[] buf, int pos, int tag) throws ArrayIndexOutOfBoundsException
    {
        buf[--pos] = 0;
        buf[--pos] = (byte) tag;
        return pos;
    }

    /**
     * Encodes an object identifier; the first two arcs share one sub-identifier (X.690 8.19).
     */
    static int encodeOID(byte[] buf, int pos, int[] oid, int tag) throws ArrayIndexOutOfBoundsException
    {
        int end = pos;
        int n = (oid == null) ? 0 : oid.length;
        // The arcs from the third on are written last to first.
        for (int i = n - 1; i >= 2; i--)
            pos = encodeSubId(buf, pos, oid[i] & 0xFFFFFFFFL);
        if (n >= 2)
            pos = encodeSubId(buf, pos, (oid[0] & 0xFFFFFFFFL) * 40 + (oid[1] & 0xFFFFFFFFL));
        else if (n == 1)
            pos = encodeSubId(buf, pos, (oid[0] & 0xFFFFFFFFL) * 40);
        // An empty or null OID gives only the header, with length 0.
        return encodeHeader(buf, pos, tag, end - pos);
    }

    private static int encodeSubId(byte[] buf, int pos, long v)
    {
        // The lowest 7 bits are written first, without the continuation bit. 300 gives 82 2C.
        buf[--pos] = (byte) (v & 0x7F);
        v >>>= 7;
        while (v != 0) {
            buf[--pos] = (byte) (0x80 | (v & 0x7F));
            v >>>= 7;
        }
        return pos;
    }
}
