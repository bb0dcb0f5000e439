package com.adventnet.snmp.snmp2;

/**
 * A packet that the gateway servlet received from a remote host for this applet.
 */
class HttpPacket
{
    String remoteHost;
    int remotePort;
    /**
     * Bytes decoded from the hex "data" value of the poll reply.
     */
    byte[] data;

    HttpPacket(String remoteHost, int remotePort, byte[] data)
    {
        this.remoteHost = remoteHost;
        this.remotePort = remotePort;
        this.data = data;
    }
}
