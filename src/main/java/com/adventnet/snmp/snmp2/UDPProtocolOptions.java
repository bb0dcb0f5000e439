package com.adventnet.snmp.snmp2;

import java.net.InetAddress;

/**
 * The remote host and port of an SNMP entity reached over UDP.
 */
public class UDPProtocolOptions extends ProtocolOptions
{
    String remoteHost = null;

    InetAddress remoteAddress = null;

    /**
     * 161 is kept when the constructor is given a port outside 0 to 65535.
     */
    private int remotePort = 161;

    /**
     * @param host the remote host name or address
     * @param port the remote UDP port
     */
    public UDPProtocolOptions(String host, int port)
    {
        remoteHost = host;
        // Goes through setRemotePort so an out-of-range port leaves the default 161.
        setRemotePort(port);
    }

    /**
     * Returns a copy holding the same host, address and port.
     */
    public UDPProtocolOptions copy()
    {
        UDPProtocolOptions opt = new UDPProtocolOptions(remoteHost, remotePort);
        // The constructor takes only a host, so the address is set afterwards. The same
        // InetAddress object is shared with the copy.
        opt.remoteAddress = remoteAddress;
        return opt;
    }

    /**
     * Returns the host as set, or the numeric form of the address when only an
     * address was given.
     */
    public String getRemoteHost()
    {
        if (remoteHost == null && remoteAddress != null)
            return remoteAddress.getHostAddress();
        return remoteHost;
    }

    public int getRemotePort()
    {
        return remotePort;
    }

    /**
     * Returns "host:port".
     */
    public String getSessionId()
    {
        // When only an address was set, the numeric address stands in for the host.
        return getRemoteHost() + ":" + remotePort;
    }

    /**
     * Sets the address; the host is then taken from it.
     */
    public void setRemoteAddress(InetAddress addr)
    {
        remoteAddress = addr;
        // Host and address are kept one at a time, so they never name different peers.
        remoteHost = null;
    }

    /**
     * Sets the host; its address is looked up again when next needed.
     */
    public void setRemoteHost(String host)
    {
        remoteHost = host;
        // The stale address is dropped so it cannot outlive the host it belonged to.
        remoteAddress = null;
    }

    /**
     * Ports outside 0 to 65535 are ignored.
     */
    public void setRemotePort(int port)
    {
        if (port >= 0 && port < 65536)
            remotePort = port;
    }
}
