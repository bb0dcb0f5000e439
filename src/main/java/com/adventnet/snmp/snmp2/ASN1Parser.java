package com.adventnet.snmp.snmp2;

import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.util.Vector;

/**
 * BER (X.690) encoder and decoder for SNMP messages.
 * <p>
 * Encoding runs back to front: init() starts at the end of a work buffer, the
 * innermost items (the varbinds) are written first and each enclosing header is put
 * in front of what is already there. Positions and bookmarks are counted from the end
 * of the buffer, which is also the end of the finished message.
 * <p>
 * Decoding runs front to back over a received message: each is*() test consumes the
 * tag when it matches, decodeLength() reads the length and the decode*() methods read
 * the length and contents of the item whose tag was consumed.
 */
public class ASN1Parser implements Serializable
{
    private static final int INITIAL_SIZE = 2048;
    /**
     * Starting at 2048, createSpace doubles the buffer up to 1048576 bytes (2048 * 2^9); the next
     * doubling is refused.
     */
    private static final int MAX_SIZE = 1 << 20;

    private static final byte SEQUENCE = 0x30;

    /** work buffer for encoding; the encoded bytes are buf[pos..buf.length) */
    private transient byte[] buf;
    /**
     * This is the index of the first encoded byte; pos == buf.length means nothing has been
     * encoded yet.
     */
    private transient int pos;

    /** the position (counted from the end) saved by setBookMark() */
    int bookMark;

    /** the finished encoded message, or the received message */
    byte[] data;
    /** the message data handed out by SnmpPDU.getData() */
    byte[] d_data;

    /** the received message as it arrived */
    private byte[] received;
    /** the bytes being decoded (the received message, or the decrypted scoped PDU) */
    private byte[] in;
    private int index;
    private int lastLength;

    boolean isDebug = false;

    public ASN1Parser()
    {
    }

    /**
     * Creates a parser that decodes the given received message.
     */
    ASN1Parser(byte[] received)
    {
        this.received = received;
        this.in = received;
        this.data = received;
        this.d_data = received;
        this.index = 0;
    }

    void setDebug(boolean debug)
    {
        isDebug = debug;
    }

    // ------------------------------------------------------------------ encoding

    /**
     * Starts a new encoding at the end of the work buffer.
     */
    void init()
    {
        if (buf == null)
            buf = new byte[INITIAL_SIZE];
        pos = buf.length;
        bookMark = 0;
    }

    /**
     * Doubles the work buffer after an overflow; the caller encodes again.
     * @return false when the buffer cannot grow any more
     */
    boolean createSpace()
    {
        // The old contents are not copied over, so after this returns true everything must be
        // encoded again from init() on.
        int size = (buf == null) ? INITIAL_SIZE : buf.length * 2;
        if (size > MAX_SIZE)
            return false;
        buf = new byte[size];
        pos = buf.length;
        return true;
    }

    /**
     * Returns the number of bytes encoded so far (the distance of the current
     * position from the end of the message).
     */
    public int getPosition()
    {
        return buf.length - pos;
    }

    /**
     * Remembers the current position for a later encodeSequence(bookMark).
     */
    public void setBookMark()
    {
        // Kept as a byte count from the end, not as an index, so it can be compared with later
        // positions whatever pos is.
        bookMark = buf.length - pos;
    }

    public int getBookMark()
    {
        return bookMark;
    }

    /**
     * Encodes everything written so far as one SEQUENCE.
     */
    void encodeSequence()
    {
        // The length covers every byte from pos to the end of the buffer.
        pos = ASNTypes.encodeHeader(buf, pos, SEQUENCE, buf.length - pos);
    }

    /**
     * Encodes what was written since the bookmark was taken as one SEQUENCE.
     */
    public void encodeSequence(int mark)
    {
        encodeSequence(mark, SEQUENCE);
    }

    /**
     * Puts the given tag and a length in front of what was written since the bookmark
     * (for example tag 4 wraps the security parameters in an OCTET STRING).
     */
    public void encodeSequence(int mark, byte tag)
    {
        // The length is what was written after the mark. With mark 10 and 25 bytes encoded in all,
        // it is 15.
        pos = ASNTypes.encodeHeader(buf, pos, tag, buf.length - mark - pos);
    }

    /**
     * Encodes an INTEGER.
     */
    public void encodeInt(int value)
    {
        pos = ASNTypes.encodeInt(buf, pos, value, SnmpAPI.INTEGER);
    }

    /**
     * Encodes the 32 bits of value as an unsigned TimeTicks (the v1 trap time-stamp).
     */
    void encodeUInt(int value)
    {
        pos = ASNTypes.encodeUInt(buf, pos, value, SnmpAPI.TIMETICKS);
    }

    /**
     * Encodes the first len bytes of value as an OCTET STRING; value may be null when len is 0.
     */
    public void encodeOctets(byte[] value, int len)
    {
        pos = ASNTypes.encodeOctets(buf, pos, value, 0, len, SnmpAPI.STRING);
    }

    void encodeIPAddress(SnmpIpAddress addr)
    {
        pos = addr.encode(buf, pos);
    }

    void encodeEnterprise(SnmpOID enterprise)
    {
        pos = enterprise.encode(buf, pos);
    }

    /**
     * Wraps everything written so far in the PDU tag.
     */
    void encodeCommand(byte command)
    {
        pos = ASNTypes.encodeHeader(buf, pos, command, buf.length - pos);
    }

    /**
     * Encodes the variable bindings, last first, each as SEQUENCE { name, value }.
     * The list itself is wrapped by a following encodeSequence().
     */
    void encodeVarBindList(Vector variables)
    {
        // The list is walked last to first because each item goes in front of the previous one, so
        // the message keeps the original order.
        for (int i = variables.size() - 1; i >= 0; i--) {
            SnmpVarBind vb = (SnmpVarBind) variables.elementAt(i);
            // The start of the varbind is saved before its value is written, so end - pos covers
            // both the value and the OID.
            int end = pos;
            // A varbind without a value is sent with a NULL value.
            if (vb.variable == null)
                pos = ASNTypes.encodeNull(buf, pos, SnmpAPI.NULLOBJ);
            else
                pos = vb.variable.encode(buf, pos);
            // The OID is written after the value because it comes before the value in the message.
            pos = vb.oid.encode(buf, pos);
            pos = ASNTypes.encodeHeader(buf, pos, SEQUENCE, end - pos);
        }
    }

    /**
     * Copies the finished encoding into data (and d_data).
     */
    void setEncodedData()
    {
        // The bytes are copied out so the result does not share buf, which the next init() reuses.
        byte[] b = new byte[buf.length - pos];
        System.arraycopy(buf, pos, b, 0, b.length);
        data = b;
        d_data = b;
    }

    /**
     * Returns the finished message. Signing writes the digest into this array.
     */
    public byte[] getData()
    {
        return data;
    }

    /**
     * Encrypts the scoped PDU encoded so far and replaces it by an OCTET STRING
     * holding the cipher text. The salt is written into privParams.
     * @throws SnmpException if the encryption fails
     */
    public void encrypt(byte[] privKey, byte[] privParams, int privProtocol, USMUserEntry entry)
        throws SnmpException
    {
        int n = buf.length - pos;
        // eight free bytes in front leave room for the padding of a block cipher
        byte[] work = new byte[8 + n];
        System.arraycopy(buf, pos, work, 8, n);
        // The cipher text starts at off inside work; it has to start within the 8 free bytes in
        // front.
        int off = entry.encrypt(privKey, privKeyLength(privKey), privParams, privProtocol, work);
        if (off < 0 || off > 8)
            throw new SnmpException(SnmpUtils.getString("Encryption failed"));
        // The plain scoped PDU is discarded; only the OCTET STRING holding the cipher text remains
        // encoded.
        pos = buf.length;
        pos = ASNTypes.encodeOctets(buf, pos, work, off, work.length - off, SnmpAPI.STRING);
    }

    // ------------------------------------------------------------------ decoding

    /**
     * Returns the received message as it arrived.
     */
    public byte[] getReceivedData()
    {
        return received;
    }

    /**
     * Returns the index of the next byte to decode.
     */
    public int getIndex()
    {
        return index;
    }

    private boolean isTag(int tag)
    {
        // Only the low 8 bits are compared, so tags of 0x80 and above match even though byte is
        // signed. At the end of in, this throws ArrayIndexOutOfBoundsException instead of
        // returning false.
        if ((in[index] & 0xFF) == (tag & 0xFF)) {
            index++;
            return true;
        }
        return false;
    }

    public boolean isMessageSequence()
    {
        return isTag(SEQUENCE);
    }

    public boolean isInteger()
    {
        return isTag(SnmpAPI.INTEGER);
    }

    public boolean isOctetString()
    {
        return isTag(SnmpAPI.STRING);
    }

    public boolean isOID()
    {
        return isTag(SnmpAPI.OBJID);
    }

    public boolean isIPAddress()
    {
        return isTag(SnmpAPI.IPADDRESS);
    }

    public boolean isTimeTicks()
    {
        return isTag(SnmpAPI.TIMETICKS);
    }

    /**
     * Returns the next tag and consumes it.
     */
    byte getTag()
    {
        // The tag is returned as a signed byte; the switch cases compare it with the SnmpAPI
        // constants as bytes.
        return in[index++];
    }

    /**
     * Reads a definite length and returns it.
     * @throws ArrayIndexOutOfBoundsException if the length is indefinite or runs past the data
     */
    public int decodeLength()
    {
        int b = in[index++] & 0xFF;
        int len;
        // Below 0x80 is the short form. In the long form, 0x82 0x01 0x2C means 300. Zero octets
        // (the indefinite form) and more than four are refused.
        if (b < 0x80) {
            len = b;
        } else {
            int n = b & 0x7F;
            if (n == 0 || n > 4)
                throw new ArrayIndexOutOfBoundsException(SnmpUtils.getString("Unsupported BER length"));
            len = 0;
            for (int i = 0; i < n; i++)
                len = (len << 8) | (in[index++] & 0xFF);
        }
        // Four length octets with the top bit set give a negative len. The length may also never
        // go past the bytes that remain.
        if (len < 0 || len > in.length - index)
            throw new ArrayIndexOutOfBoundsException(SnmpUtils.getString("BER length runs past the data"));
        // Saved for decrypt, which reads the cipher text by this length.
        lastLength = len;
        return len;
    }

    /**
     * Reads the length and contents of an INTEGER whose tag was consumed.
     */
    public int decodeInteger()
    {
        int len = decodeLength();
        if (len == 0)
            return 0;
        // Starting from the signed first octet gives the sign. The octets 0xFF 0x38 give -200.
        int v = in[index];   // sign extension from the first octet
        for (int i = 1; i < len; i++)
            v = (v << 8) | (in[index + i] & 0xFF);
        index += len;
        return v;
    }

    private long decodeUnsigned()
    {
        int len = decodeLength();
        // No sign extension here: 0x00 0xFF 0xFF 0xFF 0xFF gives 4294967295.
        long v = 0;
        for (int i = 0; i < len; i++)
            v = (v << 8) | (in[index + i] & 0xFF);
        index += len;
        return v;
    }

    /**
     * Reads the length and contents of an OCTET STRING (or any primitive item) whose tag was consumed.
     */
    public byte[] decodeOctetString()
    {
        int len = decodeLength();
        byte[] b = new byte[len];
        System.arraycopy(in, index, b, 0, len);
        index += len;
        return b;
    }

    /**
     * Reads the length and contents of an OBJECT IDENTIFIER whose tag was consumed.
     */
    int[] decodeOID()
    {
        int len = decodeLength();
        int end = index + len;
        // The first sub-identifier yields two arcs and every sub-identifier takes at least one
        // octet, so len + 1 entries are enough.
        int[] tmp = new int[len + 1];
        int n = 0;
        while (index < end) {
            long v = 0;
            int b;
            do {
                b = in[index++] & 0xFF;
                v = (v << 7) | (b & 0x7F);
            } while ((b & 0x80) != 0 && index < end);
            if (n == 0) {
                // the first sub-identifier holds the first two arcs
                if (v < 40) {
                    tmp[n++] = 0;
                    tmp[n++] = (int) v;
                } else if (v < 80) {
                    tmp[n++] = 1;
                    tmp[n++] = (int) (v - 40);
                } else {
                    tmp[n++] = 2;
                    tmp[n++] = (int) (v - 80);
                }
            } else {
                // Sub-identifiers above 2^31-1 become negative ints. encodeOID masks them back to
                // unsigned, so they encode to the same value.
                tmp[n++] = (int) v;
            }
        }
        int[] oid = new int[n];
        System.arraycopy(tmp, 0, oid, 0, n);
        return oid;
    }

    /**
     * Reads the variable bindings of a VarBindList whose SEQUENCE tag was consumed and
     * appends them to variables.
     */
    void decodeVarBindList(Vector variables) throws SnmpException
    {
        int len = decodeLength();
        int end = index + len;
        while (index < end) {
            if (!isMessageSequence())
                throw new SnmpException(SnmpUtils.getString("Parse Error: Incorrect VarBind"));
            // The varbind length is not used; the OID and value lengths define its extent.
            decodeLength();
            if (!isOID())
                throw new SnmpException(SnmpUtils.getString("Parse Error: Decoding VarBind OID"));
            SnmpVarBind vb = new SnmpVarBind();
            vb.oid = SnmpOID.newInstance(decodeOID());
            byte tag = getTag();
            switch (tag) {
            case SnmpAPI.NOSUCHOBJECTEXP:
            case SnmpAPI.NOSUCHINSTANCEEXP:
            case SnmpAPI.ENDOFMIBVIEWEXP:
                // The exception values have an empty body; this reads their length and skips any
                // content.
                decodeOctetString();
                vb.variable = SnmpNull.newException(tag);
                break;
            default:
                vb.variable = decodeVariable(tag);
            }
            variables.addElement(vb);
        }
    }

    /**
     * Decodes the value of a variable whose tag was consumed.
     */
    private SnmpVar decodeVariable(byte tag) throws SnmpException
    {
        switch (tag) {
        case SnmpAPI.INTEGER:
            return new SnmpInt(decodeInteger());
        case SnmpAPI.STRING:
            return new SnmpString(decodeOctetString());
        case SnmpAPI.BITSTRING: {
            byte[] b = decodeOctetString();
            if (b.length == 0)
                return new SnmpBitstring(b, 0);
            // The first content octet counts the unused bits. Content 0x06 0xC0 gives one octet of
            // bits, 0xC0, with 6 unused bits.
            byte[] bits = new byte[b.length - 1];
            System.arraycopy(b, 1, bits, 0, bits.length);
            return new SnmpBitstring(bits, b[0]);
        }
        case SnmpAPI.NULLOBJ:
            decodeOctetString();
            return new SnmpNull();
        case SnmpAPI.OBJID:
            return SnmpOID.newInstance(decodeOID());
        case SnmpAPI.IPADDRESS:
            return new SnmpIpAddress(decodeOctetString());
        case SnmpAPI.COUNTER:
            // Masking to 32 bits keeps the unsigned value when a leading zero octet makes the
            // encoding five octets long.
            return new SnmpCounter(decodeUnsigned() & 0xFFFFFFFFL);
        case SnmpAPI.GAUGE:
            return new SnmpGauge(decodeUnsigned() & 0xFFFFFFFFL);
        case SnmpAPI.TIMETICKS:
            return new SnmpTimeticks(decodeUnsigned() & 0xFFFFFFFFL);
        case SnmpAPI.OPAQUE:
            return new SnmpOpaque(decodeOctetString());
        case SnmpAPI.NSAP:
            return new SnmpNsap(decodeOctetString());
        case SnmpAPI.COUNTER64: {
            long v = decodeUnsigned();
            // The low half goes first. 0x100000002 becomes {2, 1}.
            return new SnmpCounter64(new long[] { v & 0xFFFFFFFFL, v >>> 32 });
        }
        case SnmpAPI.UINTEGER32:
            return new SnmpUnsignedInt(decodeUnsigned() & 0xFFFFFFFFL);
        default:
            throw new SnmpException(SnmpUtils.getString("Parse Error: Unknown variable type") + " : " + (tag & 0xFF));
        }
    }

    /**
     * Decrypts the encrypted scoped PDU whose OCTET STRING tag and length were just
     * read; decoding then goes on in the plain text.
     * @throws SnmpException if the decryption fails
     */
    public void decrypt(byte[] privKey, byte[] privParams, int privProtocol, USMUserEntry entry)
        throws SnmpException
    {
        // This relies on lastLength, so decrypt must come right after the decodeLength of the
        // encrypted OCTET STRING, with index at the start of the cipher text.
        byte[] encr = new byte[lastLength];
        System.arraycopy(in, index, encr, 0, lastLength);
        byte[] plain = entry.decrypt(privKey, privKeyLength(privKey), privParams, privProtocol, encr);
        if (plain == null)
            throw new SnmpException(SnmpUtils.getString("Decryption failed"));
        in = plain;
        index = 0;
    }

    /**
     * DES (key and pre-IV, RFC 3414 8.1.1.1) and AES-128 (RFC 3826 3.1.2.1) both use the
     * first 16 octets of the localized privacy key, which is 20 octets long for SHA.
     */
    private static int privKeyLength(byte[] privKey)
    {
        return Math.min(16, privKey.length);
    }

    /**
     * Returns the bytes as hex, sixteen to a line.
     */
    static String toHexString(byte[] b)
    {
        // Each byte takes two hex digits and one separator; the extra capacity is only sizing.
        StringBuffer sb = new StringBuffer(b.length * 3 + b.length / 16 + 1);
        for (int i = 0; i < b.length; i++) {
            int v = b[i] & 0xFF;
            sb.append(Character.forDigit(v >> 4, 16)).append(Character.forDigit(v & 0xF, 16));
            // Every sixteenth byte is followed by a newline instead of a space, so the text always
            // ends with a separator.
            sb.append(((i % 16) == 15) ? '\n' : ' ');
        }
        return sb.toString();
    }
}
