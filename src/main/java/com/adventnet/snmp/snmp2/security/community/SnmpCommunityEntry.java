package com.adventnet.snmp.snmp2.security.community;

import com.adventnet.snmp.snmp2.ASN1Parser;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SecurityModelEntry;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpTargetAddrEntry;
import com.adventnet.snmp.snmp2.SnmpTargetAddrExtEntry;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This object represents a row corresponding to Community Table. Received community based messages are matched
 * against these rows and mapped to the configured security name, context engine ID and context name.
 */
public class SnmpCommunityEntry extends SecurityModelEntry implements Serializable {

    /**
    * Community Model
    */
    public static final int V1_COMMUNITY_MODEL = 1;
    public static final int V2C_COMMUNITY_MODEL = 2;

    private byte[] communityIndex;
    private byte[] communityName;
    private byte[] securityName;
    private byte[] contextEngineID;
    private byte[] contextName = new byte[] {};
    private byte[] transportTag = new byte[] {};
    /**
     * The default values correspond to nonVolatile storage (4) and a notInService row (2).
     */
    private int storageType = 4;
    private int rowStatus = 2;
    // request id -> original PDU version, restored when the response is sent
    private static Hashtable ht = null;
    private int securityModel = -1;

    /**
     * This is the default constructor
     */
    public SnmpCommunityEntry() {
        super();
    }

    /**
     * This method is used to create the <code> SnmpCommunityEntry </code> object. CommunityIndex will be set as the
     * first argument. According to the standard community index can contain only 1 to 32 octets.
     * 
     * @param index
     *            Community Index
     * @exception java.io.UnsupportedEncodingException
     *                when the encoding is not supported.
     */
    public SnmpCommunityEntry(String index) throws UnsupportedEncodingException {
        this(index, "ISO8859_1");
    }

    /**
     * This method is used to create the <code> SnmpCommunityEntry </code> object. CommunityIndex will be set as the
     * first argument. According to the standard community index can contain only 1 to 32 octets.
     * 
     * @param index
     *            Community Index
     * @param encoding
     *            Encoding of the community in the <code> byte[] </code>
     * @exception java.io.UnsupportedEncodingException
     *                when the encoding is not supported.
     */
    public SnmpCommunityEntry(String index, String encoding) throws UnsupportedEncodingException {
        super();
        communityIndex = index.getBytes(encoding);
        // The length is counted in encoded bytes, not characters, so a multibyte encoding can push
        // a short string past 32.
        if (communityIndex.length < 1 || communityIndex.length > 32) {
            throw new IllegalArgumentException(
                "The length of the community index should be from 1 to 32.");
        }
    }

    /**
     * This method is used to create the <code> SnmpCommunityEntry </code> object. CommunityIndex will be set as the
     * first argument. According to the standard community index can contain only 1 to 32 octets.
     * 
     * @param communityIndex
     *            Community Index
     */
    public SnmpCommunityEntry(byte[] communityIndex) {
        // No length check is applied here. A null index yields a null key from getKey.
        super();
        this.communityIndex = communityIndex;
    }

    /**
     * This method restores the original version of a PDU that was authenticated by community. For v1 PDUs the
     * varbinds in error are cleared and the error status and index are set.
     */
    public void authenticateMessageToSend(Snmp3Message msg3, SnmpSession session) {
        // A response whose request id was never recorded keeps the version it already carries.
        if (ht != null) {
            Integer reqId = new Integer(msg3.getPDU().getReqid());
            if (ht.containsKey(reqId)) {
                int version = ((Integer) ht.get(reqId)).intValue();
                msg3.getPDU().setVersion(version);
                // Version 0 is SNMPv1. Its responses carry no per-varbind exceptions, so errors
                // are folded into errstat and errindex.
                if (version == 0) {
                    modifyPDU(msg3.getPDU());
                }
                ht.remove(reqId);
            }
        }
    }

    /**
     * This method checks for the validity of the message with the configured community based vacm parameters. If the
     * community from the received message is configured in snmp community table, the parameters are set to pdu object
     * and the value <code> 1 </code> is returned. If the entry has a transport tag, the message is authorized based
     * on the transportTag and source address.
     * 
     * @param msg3
     *            received message.
     * @param session
     *            session to which this message is received.
     * @return int 1 if the message is authorized, else -1.
     */
    public int authenticateReceivedMessage(Snmp3Message msg3, SnmpSession session) {
        // Rows are matched by community name in table order, and the first row that authorizes the
        // message wins. Rows with a null transport tag are skipped entirely.
        SnmpAPI sapi = session.getSnmpAPI();
        SnmpCommunityTable ct = (SnmpCommunityTable) sapi.getCommunityTable();
        // The table is reloaded before every lookup, so rows added elsewhere are seen on the next
        // received message.
        ct.deSerialize();

        for (Enumeration e = ct.getEnumeration(); e.hasMoreElements();) {
            SnmpCommunityEntry entry = (SnmpCommunityEntry) e.nextElement();

            if (compare(entry.communityName, msg3.getPDU().getCommunity().getBytes())) {
                byte[] tagList = entry.getTransportTag();

                if (tagList != null) {
                    // An empty tag list means the row is not restricted by source address.
                    if (tagList.length == 0) {
                        setPduParams(msg3, entry);
                        return 1; // Message Authenticated
                    }

                    SnmpTargetAddrEntry sae = sapi.getTargetAddrTable().getMatchingTagEntry(tagList);

                    if (sae != null) {
                        SnmpTargetAddrExtEntry stae = sapi.getTargetAddrExtTable()
                            .getEntry(sae.getTargetAddrName());

                        // The address check runs only when protocol is 1 and an extension row
                        // exists for the tagged target. Any other case falls through and, if no
                        // later row matches, the message is rejected.
                        if (stae != null && session.getProtocol() == 1) {
                            /*------ Explicit Match Algorithm ------*/

                            byte[] mpddAddr = msg3.getPDU().getAddress().getAddress();
                            // 4 address octets followed by 2 port octets
                            byte[] tempMask = new byte[6];

                            for (int i = 0; i < 4; i++) {
                                System.arraycopy(mpddAddr, 0, tempMask, 0, mpddAddr.length);
                            }

                            byte[] portAddr = new byte[2];

                            // The port is stored low byte first. Port 161 gives the bytes {0xA1,
                            // 0x00}. This must match the byte order of the target address entry,
                            // or masked comparisons fail.
                            portAddr[0] = (byte) (msg3.getPDU().getRemotePort() & 255); // assuming
                                                                                        // portaddress
                                                                                        // limited
                                                                                        // to 2
                                                                                        // bytes
                            portAddr[1] = (byte) ((msg3.getPDU().getRemotePort() >> 8) & 255);

                            // The copy assumes a 4-byte source address. A longer address, such as
                            // IPv6, overflows the 6-byte buffer and throws.
                            System.arraycopy(portAddr, 0, tempMask, mpddAddr.length,
                                portAddr.length);

                            byte[] addressMask = new byte[6];

                            byte[] tmpMask = stae.getSnmpTargetAddrTMask();
                            int maskLen = tmpMask.length;

                            // Masks longer than 6 bytes are never compared, so such a row never
                            // authorizes the message. Shorter masks are zero-padded, which makes
                            // the uncovered trailing bytes, such as the port, match anything.
                            if (maskLen <= 6) {
                                if (maskLen == 6) {
                                    for (int i = 0; i < maskLen; i++) {
                                        System.arraycopy(tmpMask, 0, addressMask, 0, maskLen);
                                    }
                                } else {
                                    System.arraycopy(tmpMask, 0, addressMask, 0, tmpMask.length);

                                    for (; maskLen < 6; maskLen++) {
                                        addressMask[maskLen] = 0;
                                    }
                                }

                                byte[] requiredPartAddr = maskBytes(tempMask, addressMask); // tempMask
                                                                                            // contains
                                                                                            // port
                                                                                            // address
                                                                                            // also
                                byte[] requiredCiscoAddr = maskBytes(sae.getTargetAddrTAddress(),
                                    addressMask);

                                // Both sides are masked with the same mask. A mask of FF FF FF 00
                                // 00 00 accepts any host in the /24, on any port. The target
                                // address must also be 6 bytes long, or the masking or comparison
                                // fails.
                                if (compare(requiredPartAddr, requiredCiscoAddr)) {
                                    setPduParams(msg3, entry);
                                    return 1; // Message Authenticated
                                }
                            }
                        }
                    }
                }
            }
        }

        // A failed match sends an authenticationFailure notification back through the same
        // session. Any error while building or sending it is ignored, and -1 is still returned.
        if (msg3.getPDU().getVersion() == 0) {
            sendV1TrapForAuthenticationFailure(session, msg3.getPDU());
        } else {
            sendV2TrapForAuthenticationFailure(session, msg3.getPDU());
        }

        return -1; // Message can't be verified
    }

    /*
     * This method compares two bytes objects.
     */
    static boolean compare(byte[] b1, byte[] b2) {
        if (b1 == b2) {
            return true;
        }
        if (b1 != null && b2 != null) {
            int b1Len = b1.length;
            if (b1Len != b2.length) {
                return false;
            }

            for (int i = 0; i < b1Len; i++) {
                if (b1[i] != b2[i]) {
                    return false;
                }
            }

            return true;
        }
        return false;
    }

    /**
     * This method clones the current object.
     */
    public SecurityModelEntry copy() {
        // The index array is shared with the copy, but the other arrays are cloned.
        SnmpCommunityEntry ce = new SnmpCommunityEntry(communityIndex);

        if (communityName != null) {
            ce.communityName = communityName.clone();
        }
        if (securityName != null) {
            ce.securityName = securityName.clone();
        }
        if (contextEngineID != null) {
            ce.contextEngineID = contextEngineID.clone();
        }
        if (contextName != null) {
            ce.contextName = contextName.clone();
        }
        if (transportTag != null) {
            ce.transportTag = transportTag.clone();
        }
        ce.storageType = storageType;
        ce.rowStatus = rowStatus;

        // This replaces the shared static map with a clone rather than giving the copy its own
        // map. All entries continue to use the same table.
        if (ht != null) {
            ht = (Hashtable) ht.clone();
        }

        return ce;
    }

    /*
     * Not used by the community model; does nothing.
     */
    public void decodeMsgSecurityParams(Snmp3Message msg3, SnmpSession session, ASN1Parser parser)
        throws SnmpException, ArrayIndexOutOfBoundsException {
    }

    /*
     * Not used by the community model; always returns null.
     */
    public byte[] decrypt(byte[] b1, int i1, byte[] b2, int i2, byte[] b3) {
        return null;
    }

    /*
     * Not used by the community model; always returns false.
     */
    public boolean encodeMsgSecurityParams(Snmp3Message msg3, SnmpAPI sapim, ASN1Parser asn1m) {
        return false;
    }

    /*
     * Not used by the community model; always returns -1.
     */
    public int encrypt(byte[] b1, int i1, byte[] b2, int i2, byte[] b3) throws SnmpException {
        return -1;
    }

    /**
     * This method retrieves the index of the object.
     * 
     * @return the index to which this entry is indexed.
     */
    public byte[] getCommunityIndex() {
        return communityIndex;
    }

    /**
     * This method retrieves the community of the object.
     * 
     * @return the community name to which this entry is indexed.
     */
    public byte[] getCommunityName() {
        return communityName;
    }

    /**
     * This method retrieves the ContextEngineID of the object.
     * 
     * @return value of context engine id to which this entry is indexed.
     */
    public byte[] getContextEngineID() {
        return contextEngineID;
    }

    /**
     * This method retrieves the ContextName of the object.
     * 
     * @return the context name of the entry.
     */
    public byte[] getContextName() {
        return contextName;
    }

    /*
     * Not used by the community model; always returns null.
     */
    public byte[] getEngineID() {
        return null;
    }

    /**
     * This method retrieves the index of the object to get the key to search the table where it is stored in the SNMP
     * Table.
     * 
     * @return the index of the entry.
     */
    public Object getKey() {
        return getKey(communityIndex);
    }

    /*
     * Builds the table key from the given index bytes, or null if they are null.
     */
    public Object getKey(byte[] arg1) {
        // Uses the platform default charset, so the key for non-ASCII index bytes can differ
        // between systems.
        String hashKey = null;
        if (arg1 != null) {
            hashKey = new String(arg1);
        }
        return hashKey;
    }

    /**
     * This method retrieves the rowStatus of the CommunityEntry
     * 
     * @return the status of the entry.
     */
    public int getRowStatus() {
        return rowStatus;
    }

    /*
     * Not used by the community model; always returns null.
     */
    public byte[] getSecurityID(byte[] engineID) {
        return null;
    }

    /*
     * Not used by the community model; always returns 0.
     */
    public byte getSecurityLevel() {
        return 0;
    }

    /**
     * This method retrieves the SecurityModel of the <code> CommunityEntry </code>
     * 
     * @return the security model of the entry.
     */
    public int getSecurityModel() {
        return securityModel;
    }

    /**
     * This method retrieves the security name of the object to which this entry is indexed.
     * 
     * @return the security name of the entry.
     */
    public byte[] getSecurityName() {
        return securityName;
    }

    /*
     * Not used by the community model; always returns null.
     */
    public byte[] getSecurityName(byte[] engineID) {
        return null;
    }

    /**
     * This method retrieves the Storage Type of the <code> CommunityEntry </code>
     * 
     * @return the storage type of the entry.
     */
    public int getStorageType() {
        return storageType;
    }

    /**
     * This method retrieves the transport tag of the object to which this entry is indexed.
     * 
     * @return the transport tag of the entry
     */
    public byte[] getTransportTag() {
        return transportTag;
    }

    /**
     * v1 traps carry the uptime in a header field. Later versions read sysUpTime.0 from the
     * varbinds. If that varbind is absent, the result is 0.
     */
    private long getUpTimeFromPDU(final SnmpPDU pdu) {
        long sysUpTime = 0;
        if (pdu.getVersion() == 0) {
            sysUpTime = pdu.getUpTime();
        } else {
            final SnmpVar snmpVar = pdu
                .getVariable(new SnmpOID(".1.3.6.1.2.1.1.3.0"));
            if (snmpVar != null) {
                sysUpTime = ((Long) snmpVar.toValue()).longValue();
            }
        }
        return sysUpTime;
    }

    /**
     * Not used by the community model; does nothing.
     */
    public void init(SnmpSession session, ProtocolOptions options) throws SnmpException {
    }

    /*
     * Masks the bytes
     */
    private byte[] maskBytes(byte[] target, byte[] mask) {
        // The mask must be at least as long as the target, or an ArrayIndexOutOfBoundsException is
        // thrown.
        byte[] masked = new byte[target.length];

        for (int i = 0; i < masked.length; i++) {
            masked[i] = (byte) (target[i] & mask[i]);
        }

        return masked;
    }

    /**
     * Replaces every varbind whose variable reports an error with SnmpNull. If the PDU has no
     * error of its own, it records the first such varbind. Error index is 1-based: an error in the
     * third varbind gives errindex 3. An existing errstat or errindex is left unchanged.
     */
    private void modifyPDU(SnmpPDU pdu) {
        SnmpVar newVar = null;
        Vector vbList = pdu.getVariableBindings();
        int size = vbList.size();
        SnmpVarBind svb = null;
        int firstErrorIndex = 0;

        /* Clear all varbinds in which error occured */
        for (int i = 0; i < size; i++) {
            svb = (SnmpVarBind) vbList.elementAt(i);

            if (svb.getVariable().getError() != 0) {
                if (firstErrorIndex == 0) {
                    firstErrorIndex = i + 1;
                }

                newVar = new SnmpNull();
                svb.setVariable(newVar);
            }
        }

        // Only fills in an error when none is set and at least one varbind failed. A PDU with no
        // failing varbinds keeps errstat 0.
        if (pdu.getErrindex() == 0 && pdu.getErrstat() == 0 && firstErrorIndex != 0) {
            pdu.setErrindex(firstErrorIndex);
            pdu.setErrstat(2); // noSuchName
        }
    }

    /**
     * Nothing to process for the community model.
     */
    public void processEncodedMsg(Snmp3Message msg3, ASN1Parser asn1m) {
    }

    private void sendV1TrapForAuthenticationFailure(SnmpSession session, SnmpPDU pdu) {
        SnmpPDU trapPdu = new SnmpPDU();
        try {
            session.getSnmpAPI();
            // TRP_REQ_MSG is the v1 Trap PDU tag, 0xA4. The version value 0 means SNMPv1.
            trapPdu.setCommand(SnmpAPI.TRP_REQ_MSG);
            trapPdu.setVersion(0);
            trapPdu.setEnterprise(new SnmpOID(".1.3.6.1.6.3.1.1.5.5.0"));
            // The agent address is taken from the session peer name. If that name cannot be
            // resolved, the trap is silently dropped.
            trapPdu.setAgentAddress(InetAddress.getByName(session.getPeername()));
            trapPdu.setTrapType(4); // authenticationFailure
            trapPdu.setSpecificType(0);
            long sysUpTime = getUpTimeFromPDU(pdu);
            trapPdu.setUpTime(sysUpTime);

            session.sendNotification(trapPdu);
        } catch (Exception e) {

        }

    }

    private void sendV2TrapForAuthenticationFailure(SnmpSession session, SnmpPDU pdu) {
        SnmpPDU trapPdu = new SnmpPDU();
        try {
            session.getSnmpAPI();
            // The byte -89 is the SNMPv2 Trap PDU tag, 0xA7. The version value 1 means SNMPv2c.
            trapPdu.setCommand(SnmpAPI.TRP2_REQ_MSG);
            trapPdu.setVersion(1);

            SnmpOID oid = new SnmpOID(".1.3.6.1.2.1.1.3.0");
            // Type 67 is TimeTicks.
            SnmpVar var = SnmpVar.createVariable(String.valueOf(getUpTimeFromPDU(pdu)),
                (byte) 67);
            SnmpVarBind svb = new SnmpVarBind(oid, var);
            trapPdu.addVariableBinding(svb);

            // snmpTrapOID.0 must follow sysUpTime.0 as the second varbind of a v2 notification.
            oid = new SnmpOID(".1.3.6.1.6.3.1.1.4.1.0");
            // Type 6 is OBJECT IDENTIFIER.
            var = SnmpVar.createVariable(".1.3.6.1.6.3.1.1.5.5.0", (byte) 6);
            svb = new SnmpVarBind(oid, var);
            trapPdu.addVariableBinding(svb);

            session.sendNotification(trapPdu);
        } catch (Exception e) {

        }

    }

    /**
     * This method sets the community index of the object.
     * 
     * @param index
     *            Community Index
     * @exception java.io.UnsupportedEncodingException
     *                when the encoding is not supported.
     */
    public void setCommunityIndex(String index) throws UnsupportedEncodingException {
        setCommunityIndex(index, "ISO8859_1");
    }

    /**
     * This method sets the community index of the object.
     * 
     * @param index
     *            Community index
     * @param encoding
     *            Encoding of the community in the <code> byte[] </code>
     * @exception java.io.UnsupportedEncodingException
     *                when the <code> encoding </code> is not supported.
     */
    public void setCommunityIndex(String index, String encoding)
        throws UnsupportedEncodingException {
        // Unlike the String constructor, this does not enforce the 1 to 32 octet length.
        communityIndex = index.getBytes(encoding);
    }

    /**
     * This method sets the community index of the object.
     * 
     * @param index
     *            Community index
     */
    public void setCommunityIndex(byte[] index) {
        communityIndex = index;
    }

    /**
     * This method set the community of the object.
     * 
     * @param index
     *            Community Name
     */
    public void setCommunityName(byte[] index) {
        communityName = index;
    }

    /**
     * This method sets the Context Engine ID for the incoming messages.
     * 
     * @param contextEngineID
     *            Context Engine ID
     */
    public void setContextEngineID(byte[] contextEngineID) {
        this.contextEngineID = contextEngineID;
    }

    /**
     * This method sets the Context Name for the incoming messages.
     * 
     * @param name
     *            Context Name
     */
    public void setContextName(byte[] name) {
        this.contextName = name;
    }

    /**
     * Maps a matched community row onto the PDU so later access checks see it as a v3 message. The
     * original version is saved under the request id before the version is overwritten with 3.
     * authenticateMessageToSend reads that saved version back, so this order must be kept.
     */
    private void setPduParams(Snmp3Message msg, SnmpCommunityEntry communityString) {
        if (ht == null) {
            ht = new Hashtable();
        }

        msg.getPDU().setContextID(communityString.getContextEngineID());
        msg.getPDU().setUserName(communityString.getSecurityName());
        msg.getPDU().setContextName(communityString.getContextName());
        msg.setMsgFlags((byte) 0);

        // The table is static and keyed only by request id. Two sessions sharing a request id
        // overwrite each other's entry, and an entry stays until a response with that id is sent.
        ht.put(new Integer(msg.getPDU().getReqid()), new Integer(msg.getPDU().getVersion()));

        // This sets a field on the entry the method is called on, not on the matched row. The
        // security model reported is therefore that of the last message authenticated through this
        // object.
        securityModel = msg.getPDU().getSecurityModel();
        msg.getPDU().setVersion(3);
    }

    /**
     * This method sets the rowStatus for the CommunityEntry. Values outside 1 to 6 are ignored.
     * 
     * @param rowStatus
     *            the row status of this entry
     */
    public void setRowStatus(int rowStatus) {

        if (rowStatus >= 1 && rowStatus <= 6) {
            this.rowStatus = rowStatus;

        }

    }

    /*
     * Not used by the community model; does nothing.
     */
    public void setSecurityLevel(byte level) {
    }

    /**
     * This method sets the Security for the CommunityEntry for VACM
     * 
     * @param securityName
     *            the security name of this entry
     */
    public void setSecurityName(byte[] securityName) {
        this.securityName = securityName;
    }

    /**
     * This method sets the Storage Type for the CommunityEntry
     * 
     * @param storageType
     *            the storage type of this entry
     */
    public void setStorageType(int storageType) {
        // Values outside 1 to 5 are ignored silently and the previous storage type is kept.
        if (storageType >= 1 && storageType <= 5) {
            this.storageType = storageType;
        }
    }

    /**
     * This method modifies the transport tag of the entry.
     * 
     * @param tTag
     *            transport tag
     */
    public void setTransportTag(byte[] tTag) {
        transportTag = tTag;
    }
}
