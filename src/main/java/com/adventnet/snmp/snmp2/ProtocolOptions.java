package com.adventnet.snmp.snmp2;

import java.io.Serializable;

/**
 * The transport-specific addressing of a session or a PDU (for example
 * UDPProtocolOptions for host and port).
 */
public abstract class ProtocolOptions implements Serializable
{
    /**
     * Returns a string naming the remote end; the engine and user tables use it
     * as key when the remote end has no host and port of its own.
     */
    public abstract String getSessionId();
}
