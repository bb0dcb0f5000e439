package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;

/**
 * A V3 specific Message i.e the msg header data and the security param data
 * are additionally added by this class.
 *
 */
public class Snmp3Message extends SnmpMessage implements Serializable {

    /**
     * The msgFlags with <code>noAuthNoPriv</code> setting.
     * The default value is '0'.
     */
    public static final byte NO_AUTH_NO_PRIV = 0x00;

    /**
     * The msgFlags with <code>authNoPriv</code> setting.
     */
    public static final byte AUTH_NO_PRIV = 0x01;

    /**
     * The msgFlags with <code>authPriv</code> setting.
     */
    public static final byte AUTH_PRIV = 0x03;
    /**
     * The msgFlags with <code>reportFlag</code> setting.
     */
    public static final byte REPORT_FLAG = 0x04;

    /**
     * The default flags mean no authentication and no privacy; the report bit is worked out again
     * on every encode.
     */
    byte msgFlags = NO_AUTH_NO_PRIV;
    int msgID;
    int msgMaxSize = 8192;  // default value is 8k bytes for now
    SecurityModelEntry security;
    byte[] securityName;
    byte[] contextID;
    byte[] contextName;
    int securityModel = 3;
    transient SecurityProvider provider;
    transient SnmpAPI API;
    boolean authenticationFailed = false;
    
    /**
     * Default constructor.
     */
    public Snmp3Message() {
        super();
        init();
    }

    /**
     * A convenient constructor.
     */
    Snmp3Message(SnmpPDU pdu) {
        super(pdu);
        init();
    }
    /**
     * This constructor takes a byte array representing a received SNMPv3
     * message, and a security provider object which contains authorization
     * and privacy information.
     *
     * @param data the message required to be decoded.
     * @param provider is the Security Provider.
     */
    public Snmp3Message(byte[] data, SecurityProvider provider) throws SnmpException {
        super(data);
        init();
        // Version 1 and 2c messages carry no v3 header, so only version 3 decodes the header and
        // security parameters.
        switch (msgVersion) {
            case SnmpAPI.SNMP_VERSION_1:
            case SnmpAPI.SNMP_VERSION_2C:
                break;
            case SnmpAPI.SNMP_VERSION_3:
                this.provider = provider;
                decodeMsgHeader();
                // Element 1 of the returned names is the class that gets instantiated as the
                // security entry; a null array leaves security null.
                String[] classNames = this.provider.getClassNames(securityModel);
                if (classNames == null)
                    security = null;
                else {
                    try {
                        security = (SecurityModelEntry) Class.forName(
                                classNames[1]).newInstance();
                    } catch (ClassNotFoundException ce) {
                        throw new SnmpException(SnmpUtils.getString("could not create the entry") +" "+ce);            
                    } catch (InstantiationException ce) {
                        throw new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+ce);            
                    } catch (IllegalAccessException ce) {
                        throw new SnmpException(SnmpUtils.getString("could not create the entry ")+" " + ce);            
                    }
                }
                // The header must be decoded first because it sets the securityModel used to pick
                // the entry class.
                decodeMsgSecurityParams( null );
                pdu.decode_hdr();
                break;
            default:
                throw new SnmpException(SnmpUtils.getString("Parse Error: Wrong SNMP Version: ") + " " + msgVersion);
        }
    }

    /**
     * This constructor takes a byte array representing a receive SNMPv3
     * message.This constructor differs to the first one in  that this uses 
     * the SnmpSession attached to the Current Thread to get the SnmpAPI
     * and its security provider.
     *
     * @param data the message required to be decoded.
     */
    public Snmp3Message(byte[] data) throws SnmpException {
        super(data);
        // Unlike the other constructor, init is not called, so the context fields stay null until
        // decoding sets them.
        switch (msgVersion) {
            case SnmpAPI.SNMP_VERSION_1:
            case SnmpAPI.SNMP_VERSION_2C:
                break;
            case SnmpAPI.SNMP_VERSION_3:
                Thread thread = Thread.currentThread();
                // The provider comes from the session running on the current thread; on any other
                // thread a v3 message is left undecoded.
                if (thread instanceof com.adventnet.snmp.snmp2.SnmpSession) {
                    SnmpSession session = (SnmpSession) thread;
                    this.API = session.API;
                    this.provider = API.getSecurityProvider();
                    decodeMsgHeader();
                    String classNames[] = API.securityProvider.getClassNames(securityModel);
                    if (classNames == null) 
                        security = null;
                    else {
                        try {
                            security = (SecurityModelEntry) Class.forName(
                                    classNames[1]).newInstance();
                        } catch (ClassNotFoundException ce) {
                            throw new SnmpException(SnmpUtils.getString("could not create the entry ") +" "+ ce);                           
                        } catch (InstantiationException ce) {
                            throw new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+ ce);                            
                        } catch (IllegalAccessException ce) {
                            throw new SnmpException(SnmpUtils.getString("could not create the entry ")+" "+ ce);
                        }
                    }
                    decodeMsgSecurityParams( session);
                    pdu.decode_hdr();                    
                }
                break;
            default:
                throw new SnmpException(SnmpUtils.getString("Parse Error: Wrong SNMP Version: ") + " " + msgVersion);
        }
    }




    /**
     * This method should be called on a received SnmpMessage.
     */
    int authenticate(SnmpSession session) {
        // Returns -3 for version 1 and 2c, the security entry's code for version 3 and -1 for
        // unknown versions, which also count as failed.
        int errCode = -1;
        switch (msgVersion) {
        case SnmpAPI.SNMP_VERSION_1:
        case SnmpAPI.SNMP_VERSION_2C:
            return -3;
        case SnmpAPI.SNMP_VERSION_3:
            errCode = security.authenticateReceivedMessage(this, session);
            if (errCode <0) {
                authenticationFailed = true;
            }
            break;
        default:
            authenticationFailed = true;
        }
        return errCode;
    }

    /**
     * Byte arrays and the security entry are copied, so the target does not share mutable state
     * with this message.
     */
    void copy(Snmp3Message msg) {
        msg.msgVersion = msgVersion;
        msg.messageVersion = messageVersion;
        msg.community = community;
        msg.writeCommunity = writeCommunity;
        msg.communityEnc = communityEnc;
        msg.isDebug = isDebug;
        msg.alwaysEncode =  alwaysEncode;
        msg.API = API;
        msg.msgFlags = msgFlags;
        msg.msgID = msgID;
        msg.msgMaxSize = msgMaxSize;
        msg.securityModel = securityModel;
        if (contextID != null)
            msg.contextID = contextID.clone();
        if (contextName != null)
            msg.contextName = contextName.clone();
        if (securityName != null)
            msg.securityName = securityName.clone();
        if (security !=null)
            msg.security = security.copy();
    }

    private void decodeMsgHeader() throws SnmpException {
        try {
            if (!asnParser.isMessageSequence())
                throw new SnmpException(SnmpUtils.getString("Parse Error: Incorrect HeaderData"));                    
            asnParser.decodeLength();
            if (!asnParser.isInteger())
                throw new SnmpException(SnmpUtils.getString("Parse Error: Decoding message id."));
            pdu.reqid = msgID = asnParser.decodeInteger();
            if (!asnParser.isInteger())
                throw new SnmpException(SnmpUtils.getString("Parse Error: Decoding message max size."));
            msgMaxSize = asnParser.decodeInteger();
            if (!asnParser.isOctetString())
                throw new SnmpException(SnmpUtils.getString("Parse Error: Decoding message Flags."));
            // Only the first flags byte is read; the values 2 and 6 set privacy without
            // authentication, so they are counted as invalid and rejected.
            msgFlags = asnParser.decodeOctetString()[0];
            if ((msgFlags == 6) || (msgFlags == 2)) {
                SnmpGroup.snmpInvalidMsgs++;
                throw new SnmpException(SnmpUtils.getString("ParseError: Decoding message Flags."));
            }
            if (!asnParser.isInteger())
                throw new SnmpException(SnmpUtils.getString("Parse Error: Decoding message SecurityModel."));
            securityModel = asnParser.decodeInteger();
            // Unsupported models bump the unknown-model counter before the parse fails.
            if (!provider.isSupportedSecurityModel(securityModel)) {
                SnmpGroup.snmpUnknownSecurityModels++;
                throw new SnmpException(SnmpUtils.getString(" Parse Error : Unsupported security model"));
            }
        } catch (ArrayIndexOutOfBoundsException ae) {
            throw new SnmpException(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
        }
    }

    /**
     * This is an internal method of the class which decodes the
     * security parameters from the
     * byte array representing a message.
     * @throws SnmpException if an error occurs when decoding the message
     * security parameters.
     */
    private void decodeMsgSecurityParams( SnmpSession session ) throws SnmpException {
        try {
            security.decodeMsgSecurityParams(this, session, asnParser);
            if (!asnParser.isMessageSequence())
                throw new SnmpException(SnmpUtils.getString("Parse Header: Incorrect Scoped data"));
            asnParser.decodeLength();
            if (!asnParser.isOctetString())
                throw new SnmpException(SnmpUtils.getString("Parse Header: Incorrect Context Id"));
            contextID = asnParser.decodeOctetString();
            if (!asnParser.isOctetString())
                throw new SnmpException(SnmpUtils.getString("Parse Header: Incorrect Context Name"));
            contextName = asnParser.decodeOctetString();
        } catch (ArrayIndexOutOfBoundsException ae) {
            throw new SnmpException(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
        }catch (SnmpException sne) {
            throw new SnmpException(sne.toString());
        }
    }

    /*
     * For V3, the scoped data context and the security parameters are
     * encoded first, then the Snmp3 Header, and at the end the message.
     */
    boolean encode(SnmpSession session) {
        switch (msgVersion) {
            case SnmpAPI.SNMP_VERSION_1:                                    
            case SnmpAPI.SNMP_VERSION_2C:
                break;
            case SnmpAPI.SNMP_VERSION_3:
                if (!encodeMsgSecurityParams(session))
                    return false;
                encodeMsgHeader();
                break;
            default:
                SnmpAPI.logErrorMessage(SnmpUtils.getString("Encode Error: Wrong SNMP Version: ") + " " + msgVersion);            
                return false;
        }
        return super.encode(session);
    }

    private void encodeMsgHeader() {
        // The bookmark marks where the header begins, so the final sequence wraps only the fields
        // written after it.
        asnParser.setBookMark();
        // Fields are written in reverse of their decode order, so the parser writes backwards from
        // the end of the buffer.
        asnParser.encodeInt(securityModel);
        byte[] b = new byte[1];
        b[0] = msgFlags;
        // The report bit follows the PDU type rather than the stored flags; for example 0x01 on a
        // GET request goes out as 0x05.
        if (isReportable())
            b[0] |= REPORT_FLAG;
        else
            b[0] &= ~REPORT_FLAG;
        asnParser.encodeOctets(b, 1);
        asnParser.encodeInt(msgMaxSize);
        asnParser.encodeInt(msgID);
        asnParser.encodeSequence(asnParser.bookMark);
    }

    private boolean encodeMsgSecurityParams(SnmpSession session) {
        // An empty context engine ID falls back to the security entry's engine ID.
        if ((contextID==null) || (contextID.length == 0))
            contextID = security.getEngineID();
        if (contextName == null)
            contextName = new byte[0];
        // Context name goes in before context ID because the buffer is filled back to front.
        asnParser.encodeOctets(contextName, contextName.length);
        asnParser.encodeOctets(contextID, contextID.length);
        asnParser.encodeSequence();
        if (!security.encodeMsgSecurityParams(this, session.API, asnParser))
            return false;
        return true;
    }

    void encodeMsgVersion() {
        // this sets the msg version pdu of the snmp v3 byte stream
        super.encodeMsgVersion();
        // Once the full message is encoded, an authenticated message is passed to the security
        // entry to process the encoded bytes.
        if ((msgVersion == SnmpAPI.SNMP_VERSION_3) &&
            ((msgFlags & Snmp3Message.AUTH_NO_PRIV) != 0)) 
            security.processEncodedMsg(this, asnParser);
    }

    /**
     * Returns the SnmpAPI instance for which this message was created.
     *
     * @return the SnmpAPI instance.
     */
    public SnmpAPI getAPI() {
        return API;
    }

    /**
     * Returns the ASNParser handler used for encoding and decoding the message.
     * @return the ASN parser handler.
     */
    public ASN1Parser getASNParser() { return asnParser ; }

    byte[] getContextID() {
        return contextID.clone();
    }

    byte[] getContextName() {
        return contextName.clone();
    }

    /**
     * Returns the msgFlags associated with this message.
     * The msgFlags contains 2 security flag bits and
     * one reportable flag bit.
     * @return the msgFlags for this message.
     */
    public byte getMsgFlags() {
        return msgFlags;
    }

    /**
     * Returns the message id of this message.
     * @return the message id.
     */
    public int getMsgID() {
        return msgID;
    }

    /**
     * Returns the max message size as an encoded int found in the SNMPv3
     *  message header.
     * @return the msgMaxSize of this message.
     */
    public int getMsgMaxSize() {
        return msgMaxSize;
    }

    /**
     * Returns the security model entry for this message.
     * @return the class for the security model entry.
     */
    public SecurityModelEntry getSecurity() {
        return security;
    }

    /**
     * Returns the security model for this message. <p>
     * The default security model is USM security model.
     * @return the security model for this message.
     */
    public int getSecurityModel() {
        return securityModel;
    }

    byte[] getSecurityName() {
        // The name is fetched lazily from the security entry and then cached; a null result here
        // would make clone throw.
        if (securityName == null) {
            if (security == null)
                return null;
            securityName = security.getSecurityName();
        }
        return securityName.clone();
    }

    /**
     * Returns the SecurityProvider associated with this message.
     * @return the actual provider instance.
     */
    public SecurityProvider getSecurityProvider() {
        return provider;
    }

    void init() {
        contextID = new byte[0];
        contextName = new byte[0];
    }

    private void initSecurityClass( SnmpSession session ) throws SnmpException {
        // Unlike the decode path, a missing class name array is an error here, because a message
        // being sent needs an entry.
        String classNames[] = session.API.securityProvider.getClassNames(securityModel);
        if (classNames == null) {
            security = null;
            throw new SnmpException(SnmpUtils.getString("could not create the entry "));
        }
        try {
            security = (SecurityModelEntry) Class.forName(
                                classNames[1]).newInstance();
        } catch (ClassNotFoundException ce) {
            throw new SnmpException(SnmpUtils.getString("could not create the entry ") + " "+ ce);
        } catch (InstantiationException ce) {
            throw new SnmpException(SnmpUtils.getString("could not create the entry ")+" " + ce);
        } catch (IllegalAccessException ce) {
            throw new SnmpException(SnmpUtils.getString("could not create the entry ")+" " + ce);
        }
        if (securityName != null)
            security.setSecurityName(securityName.clone());
    }
    /**
     * Returns whether the authentication has failed for this message or not.<p>
     * The default is false.
     * @return true if the authentication has failed, false otherwise.
     */
    public boolean isAuthenticationFailed(){
        return authenticationFailed;
    }

    private boolean isReportable() {
        // report, v1 trap, v2 trap and response PDUs are not reportable
        if ((pdu.command == -88) || (pdu.command == -92) ||
            (pdu.command == -89) || (pdu.command == -94))
            return false;
        else
            return true;
    }

    /**
     * Processes the message to be sent.
     */
    void processMessage(SnmpSession session) throws SnmpException {
        // Version 1 and 2c messages skip security processing unless community authentication is
        // turned on for the API.
        if (((msgVersion == SnmpAPI.SNMP_VERSION_1) ||(msgVersion == SnmpAPI.SNMP_VERSION_2C)) &&
            (session.getSnmpAPI().commAuthFlag == false)) {
            return;
        }
        else {
            if (security == null)
                initSecurityClass( session );
            if (security.getSecurityName() == null)
                security.setSecurityName(session.userName);
            if ((contextName == null) || (contextName.length == 0))
                contextName = session.contextName;
            // Zero means unset, so a fresh message ID is generated and copied into the request ID.
            if (msgID == 0)  
                msgID = session.API.genMsgID();
            pdu.requestID = msgID;
            API = session.API;
            try {
                security.authenticateMessageToSend(this, session);
            } catch (SnmpException e) { 
                throw new SnmpException(SnmpUtils.getString("Failed to authenticate the SecurityParameters for user ")+" "+
                                        (new String(security.getSecurityName()))+" "+e.getMessage());
            }
        }
    }

    void setContextID(byte[] contextID) {
        if (contextID != null)
            this.contextID = contextID.clone();
        else
            this.contextID = new byte[0];
    }

    void setContextName(byte[] contextName) {
        if (contextName != null)
            this.contextName = contextName.clone();
        else
            this.contextName = new byte[0];
    }

    /**
     * Sets the msgFlags.
     *
     * This must be set before this message is sent out.<p>
     * If not set manually, by default, it is treated as
     * NO_AUTH_NO_PRIV.
     *
     * @param flags the msgFlags. This can take the following values
     * @see NO_AUTH_NO_PRIV
     * @see AUTH_NO_PRIV
     * @see AUTH_PRIV
     * @see REPORT_FLAG
     */
    public void setMsgFlags(byte flags) {
        // Any other value, including privacy without authentication, is ignored silently and the
        // old flags stay.
        if ((flags == NO_AUTH_NO_PRIV) || (flags == AUTH_NO_PRIV) ||
            (flags == AUTH_PRIV) || (flags == REPORT_FLAG) ||
            (flags == (REPORT_FLAG | AUTH_NO_PRIV)) ||
            (flags == (REPORT_FLAG | AUTH_PRIV)))
            msgFlags = flags;
    }

    /**
     * Sets the msgID.
     *
     * This must be set before this message is sent out.<p>
     * If not set manually, a msgID is automatically generated by 
     * the package.
     *
     * @param msgID the msgID for this message.
     */
    public void setMsgID(int msgID) {
        this.msgID = msgID;
    }

    /**
     * Sets the msgMaxSize.
     *
     * Values below 484 are raised to 484.
     *
     * @param size Maximum message Size.
     */
    public void setMsgMaxSize(int size) {
        msgMaxSize = size;
        // Sizes below 484 are raised to 484, so for example 100 is stored as 484.
        if (msgMaxSize < 484)
            msgMaxSize = 484;
    }

    /**
     * Sets the security for this message.
     *
     * @param cls the security class to be used for this message.
     * @param model the security model (not used)
     */
    public void setSecurity(SecurityModelEntry cls, int model) {
        this.security = cls;
    }

    void setSecurityModel(int securityModel) {
        // The upper bound test can never be true for an int, so only non-positive models are
        // rejected.
        if ((securityModel <= 0) || (securityModel  >Integer.MAX_VALUE))
            return;
        // The entry is rebuilt when the model changes, or when the model is the same but no entry
        // exists yet.
        if ((securityModel != this.securityModel) || ((securityModel == this.securityModel) && (security == null))) {
            this.securityModel = securityModel;
            if (provider != null) {
                try {
                    String classNames[] = provider.getClassNames(securityModel);
                    if (classNames  == null) {
                        SnmpGroup.snmpUnknownSecurityModels++;
                        security = null;
                    }
                    else {
                        try {
                            security = (SecurityModelEntry) Class.forName(
                                                           classNames[1]).newInstance();
                        } catch (ClassNotFoundException ce) {
                            throw new SnmpException(SnmpUtils.getString("could not create the entry ") + " "+ ce);
                        } catch (InstantiationException ce) {
                            throw new SnmpException(SnmpUtils.getString("could not create the entry ")+" " + ce);
                        } catch (IllegalAccessException ce) {
                            throw new SnmpException(SnmpUtils.getString("could not create the entry ")+" " + ce);
                        }
                    }
                } catch (Exception e) {
                    SnmpAPI.logErrorMessage(SnmpUtils.getString("Exception in creating securityModel Entry"));
                }
            }
        }
    }

    void setSecurityName(byte securityName[]) {
        if (securityName != null) {
            this.securityName = securityName.clone();
            if (security != null)
                security.setSecurityName(securityName.clone());
        }
    }

    /**
     * Sets the SecurityProvider to be associated with this message.
     * @param provider the security provider object.
     */
    public void setSecurityProvider (SecurityProvider provider) {
        this.provider = provider;
    }
}
