package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * An SNMP message: SEQUENCE { version, community, PDU } for SNMPv1 and SNMPv2c
 * (RFC 1157, RFC 1901). The SNMPv3 header and security parameters (RFC 3412) are
 * handled by the subclass Snmp3Message.
 */
public class SnmpMessage implements Serializable
{
    SnmpPDU pdu;
    ASN1Parser asnParser;

    /** the version on the wire: 0 SNMPv1, 1 SNMPv2c, 3 SNMPv3 */
    int msgVersion = SnmpAPI.SNMP_VERSION_1;
    /**
     * Kept equal to msgVersion: the decoding constructor and setMsgVersion always set both
     * together.
     */
    int messageVersion = SnmpAPI.SNMP_VERSION_1;

    String community = "public";
    /** the community used for SET requests when set */
    String writeCommunity = null;
    /** the character encoding of the community, SnmpAPI.ENCODING when null */
    String communityEnc = null;

    boolean isDebug = false;
    boolean alwaysEncode = false;

    /**
     * Creates an empty message with its own PDU.
     */
    public SnmpMessage()
    {
        asnParser = new ASN1Parser();
        pdu = new SnmpPDU(this);
    }

    /**
     * Creates a message for the given PDU; both share the PDU's parser.
     */
    SnmpMessage(SnmpPDU pdu)
    {
        this.pdu = pdu;
        // Sharing the parser lets encode() wrap the bytes the PDU has already written, instead of
        // copying them into a second buffer.
        this.asnParser = pdu.asnParser;
    }

    /**
     * Decodes a received message: the version and, for SNMPv1 and SNMPv2c, the
     * community and the PDU header (type and request id). For SNMPv3 decoding stops
     * before the message header, which the subclass reads.
     * @throws SnmpException if the data is not an SNMP message
     */
    public SnmpMessage(byte[] data) throws SnmpException
    {
        asnParser = new ASN1Parser(data);
        pdu = new SnmpPDU(this);
        try {
            if (!asnParser.isMessageSequence())
                throw new SnmpException(SnmpUtils.getString("Parse Error: Incorrect Message Sequence"));
            // The length is read only to move past it. It is not checked against the size of the
            // data.
            asnParser.decodeLength();
            if (!asnParser.isInteger())
                throw new SnmpException(SnmpUtils.getString("Parse Error: Decoding version"));
            msgVersion = messageVersion = asnParser.decodeInteger();
            if (msgVersion == SnmpAPI.SNMP_VERSION_1 || msgVersion == SnmpAPI.SNMP_VERSION_2C) {
                if (!asnParser.isOctetString())
                    throw new SnmpException(SnmpUtils.getString("Parse Error: Decoding community"));
                // communityEnc is still null here, so a received community is always decoded with
                // SnmpAPI.ENCODING.
                community = toString(asnParser.decodeOctetString(), communityEnc);
                // Only the PDU header is read here. The variable bindings are decoded later, by
                // pdu.decode().
                pdu.decode_hdr();
            }
        } catch (IndexOutOfBoundsException e) {
            throw new SnmpException(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
        }
    }

    private static String toString(byte[] b, String enc)
    {
        try {
            return new String(b, enc != null ? enc : SnmpAPI.ENCODING);
        } catch (UnsupportedEncodingException e) {
            // An unknown encoding name falls back to the platform default charset instead of
            // failing.
            return new String(b);
        }
    }

    /**
     * Completes the encoding of the message around the PDU already encoded in the
     * parser: the community for SNMPv1/v2c, then the version and the outer SEQUENCE.
     * @return true when the message was encoded
     */
    boolean encode(SnmpSession session)
    {
        // The steps run in reverse of the wire order (version, community, PDU), so the message is
        // built back to front. The SEQUENCE must come last to enclose everything.
        if (msgVersion != SnmpAPI.SNMP_VERSION_3) {
            String c = community;
            // Only SET requests use writeCommunity, and only when it is set. Every other PDU uses
            // community.
            if (pdu.command == SnmpAPI.SET_REQ_MSG && writeCommunity != null)
                c = writeCommunity;
            // A null community goes out as an empty octet string.
            if (c == null)
                c = "";
            byte[] b = SnmpString.getBytes(c, communityEnc);
            asnParser.encodeOctets(b, b.length);
        }
        encodeMsgVersion();
        if (isDebug || asnParser.isDebug)
            SnmpAPI.debugPrintLow(SnmpUtils.getString("Encoded message") + " :\n" + ASN1Parser.toHexString(asnParser.getData()));
        return true;
    }

    /**
     * Encodes the version and the outer SEQUENCE and makes the result the message data.
     */
    void encodeMsgVersion()
    {
        asnParser.encodeInt(msgVersion);
        asnParser.encodeSequence();
        asnParser.setEncodedData();
    }

    /**
     * Returns the PDU of this message.
     */
    public SnmpPDU getPDU()
    {
        return pdu;
    }

    /**
     * Sets the version (0 SNMPv1, 1 SNMPv2c, 3 SNMPv3).
     */
    public void setMsgVersion(int version)
    {
        msgVersion = version;
        messageVersion = version;
    }

    void setDebug(boolean debug)
    {
        isDebug = debug;
    }
}
