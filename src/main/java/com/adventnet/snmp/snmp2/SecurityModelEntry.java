package com.adventnet.snmp.snmp2;

import java.io.Serializable;

/**
 * The base of a row of a security model table, for example a USM user or a community.
 * A message whose security model is registered with the <code>SecurityProvider</code>
 * gets an instance of the entry class of that model, which encodes, decodes and
 * authenticates the security part of the message.
 */
public abstract class SecurityModelEntry implements Serializable {

    /**
     * Authenticates an outgoing message and readies its security parameters.
     * @param msg the message to be sent.
     * @param session the session that sends it.
     * @exception SnmpException if the message cannot be authenticated.
     */
    public abstract void authenticateMessageToSend(Snmp3Message msg, SnmpSession session)
            throws SnmpException;

    /**
     * Authenticates a received message.
     * @return a negative value on failure.
     */
    public abstract int authenticateReceivedMessage(Snmp3Message msg, SnmpSession session);

    /**
     * Returns a copy of this entry.
     */
    public abstract SecurityModelEntry copy();

    /**
     * Decodes the security parameters of a received message.
     */
    public abstract void decodeMsgSecurityParams(Snmp3Message msg, SnmpSession session,
            ASN1Parser parser) throws SnmpException, ArrayIndexOutOfBoundsException;

    /**
     * Encodes the security parameters of an outgoing message.
     * @return false if they could not be encoded.
     */
    public abstract boolean encodeMsgSecurityParams(Snmp3Message msg, SnmpAPI api,
            ASN1Parser parser);

    /**
     * Engine ids are raw octets, so compare them by content, not by array reference.
     */
    public abstract byte[] getEngineID();

    /**
     * Returns the key under which this entry is kept in its table.
     */
    public abstract Object getKey();

    /**
     * Security names are octets rather than a String, so names that are not valid text are kept as
     * they are.
     */
    public abstract byte[] getSecurityName();

    /**
     * Readies this entry for use on the given session towards the given peer.
     */
    public abstract void init(SnmpSession session, ProtocolOptions options) throws SnmpException;

    /**
     * Works on the fully encoded outgoing message, for example to sign it.
     */
    public abstract void processEncodedMsg(Snmp3Message msg, ASN1Parser parser);

    /**
     * The level is passed as a byte; its meaning is set by the concrete model.
     */
    public abstract void setSecurityLevel(byte level);

    public abstract void setSecurityName(byte[] name);
}
