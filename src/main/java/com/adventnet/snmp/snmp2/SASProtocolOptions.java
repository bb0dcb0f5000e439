package com.adventnet.snmp.snmp2;

import java.applet.Applet;

/**
 * Protocol options of a session run from an applet: the packets go through the applet host
 * (see SASClient) to the remote host and port held here.
 */
public class SASProtocolOptions extends ProtocolOptions
{
    Applet applet = null;
    String remoteHost = null;
    int remotePort = 0;

    public SASProtocolOptions(Applet applet, String remoteHost, int remotePort)
    {
        this.applet = applet;
        this.remoteHost = remoteHost;
        this.remotePort = remotePort;
    }

    public Applet getApplet()
    {
        return applet;
    }

    public String getRemoteHost()
    {
        return remoteHost;
    }

    public void setRemoteHost(String remoteHost)
    {
        this.remoteHost = remoteHost;
    }

    public int getRemotePort()
    {
        return remotePort;
    }

    public void setRemotePort(int remotePort)
    {
        this.remotePort = remotePort;
    }

    /**
     * The session id is the remote host and port, as "host:port".
     */
    public String getSessionId()
    {
        // Two options with the same host and port get the same id whatever their applet, and a
        // null host gives "null:port".
        return remoteHost + ":" + remotePort;
    }

    /**
     * Returns new options for the same applet, host and port.
     */
    public SASProtocolOptions copy()
    {
        // The copy shares the applet object, but its host and port are its own, so later setters
        // on either do not touch the other.
        return new SASProtocolOptions(applet, remoteHost, remotePort);
    }
}
