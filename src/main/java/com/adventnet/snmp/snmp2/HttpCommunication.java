package com.adventnet.snmp.snmp2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * The HTTP channel of the applets in this JVM to the gateway servlet on the applet host.
 * Every request is a form post (see ServletCommunication) with a "request" code (the HTTP_
 * codes of SASClient) and the "clientid" the servlet gave out at the start. Every reply body
 * is in java.util.Properties text form.
 * <p>
 * Packets that the servlet received for this client are fetched by a polling thread with
 * HTTP_RECEIVED requests. A reply that holds a packet has the keys "hostname", "port" and
 * "data" (the bytes as a hex string), and "localport" when the packet came in on a trap port
 * asked for with HTTP_TRAP_REQUEST; an empty reply means nothing is waiting.
 */
class HttpCommunication implements Runnable
{
    /**
     * Pause between polls when the last poll brought nothing, in milliseconds.
     */
    static final int POLL_INTERVAL = 200;

    URL url = null;
    int clientID;
    private Vector listeners = new Vector();
    /**
     * Maps an Integer trap port to one listener; a later registration for the same port replaces
     * the earlier one.
     */
    private Hashtable portListeners = new Hashtable();
    private Thread pollThread = null;

    /**
     * Asks the servlet for a client id (HTTP_GETCLIENTID, reply key "clientid").
     */
    HttpCommunication(URL url) throws IOException
    {
        this.url = url;
        Properties props = new Properties();
        props.put("request", String.valueOf(SASClient.HTTP_GETCLIENTID));
        // Any reply without "clientid" is refused, including an empty one.
        String id = load(new ServletCommunication(url).sendPostMessage(props)).getProperty("clientid");
        if (id == null) {
            throw new IOException("No client id from " + url);
        }
        // A non-numeric id throws NumberFormatException, not IOException.
        clientID = Integer.parseInt(id.trim());
    }

    int getClientID()
    {
        return clientID;
    }

    /**
     * Sends one request to the servlet, with the client id added.
     */
    void send(Properties props) throws IOException
    {
        // The reply body is read and then dropped.
        post(props);
    }

    /**
     * The listener gets every packet that did not come in on a registered trap port.
     */
    void registerHttpListener(HttpListenerImpl listener)
    {
        // Registering the same listener twice still delivers each packet to it once.
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
        // Polling starts with the first registration. It stops once no listener is left, and a
        // later registration starts a new thread.
        startPolling();
    }

    /**
     * The listener gets the packets that came in on the given trap port.
     */
    void registerHttpListener(int port, HttpListenerImpl listener)
    {
        portListeners.put(new Integer(port), listener);
        startPolling();
    }

    void deRegisterHttpListener(HttpListenerImpl listener)
    {
        // Trap port registrations of the listener stay in place.
        listeners.removeElement(listener);
    }

    /**
     * Drops the listener from every registration, when its client closes.
     */
    void removeHttpListener(HttpListenerImpl listener)
    {
        listeners.removeElement(listener);
        // values().remove drops one mapping per call, and one listener may hold several ports, so
        // the loop runs until none is left.
        while (portListeners.values().remove(listener)) {
        }
    }

    private synchronized void startPolling()
    {
        if (pollThread == null) {
            pollThread = new Thread(this, "HttpCommunication");
            pollThread.setDaemon(true);
            pollThread.start();
        }
    }

    /**
     * Polls while a listener is registered.
     */
    public void run()
    {
        while (true) {
            // The check and the clearing of pollThread share the monitor of startPolling. A
            // registration made after the check therefore sees null and starts a new thread.
            synchronized (this) {
                if (listeners.isEmpty() && portListeners.isEmpty()) {
                    pollThread = null;
                    return;
                }
            }
            boolean got = false;
            try {
                Properties props = new Properties();
                props.put("request", String.valueOf(SASClient.HTTP_RECEIVED));
                // An error is logged and counted as an empty poll, so the loop waits before trying
                // again.
                got = dispatch(post(props));
            }
            catch (Exception e) {
                SnmpAPI.debugPrintHigh("HttpCommunication: " + e.getMessage());
            }
            // After a packet the next poll follows at once, so queued packets drain without the
            // pause.
            if (!got) {
                try {
                    Thread.sleep(POLL_INTERVAL);
                }
                catch (InterruptedException e) {
                }
            }
        }
    }

    // hands the packet in a poll reply to its listeners; false when the reply holds none
    private boolean dispatch(Properties reply)
    {
        String data = reply.getProperty("data");
        // A reply with no "data" key means no packet was waiting.
        if (data == null) {
            return false;
        }
        // A missing or non-numeric "port" throws here; run logs the exception, and the packet is
        // lost.
        HttpPacket packet = new HttpPacket(reply.getProperty("hostname"),
                                           Integer.parseInt(reply.getProperty("port").trim()),
                                           SASClient.getBytes(data));
        String localPort = reply.getProperty("localport");
        HttpListenerImpl trapListener = null;
        if (localPort != null) {
            trapListener = (HttpListenerImpl) portListeners.get(Integer.valueOf(localPort.trim()));
        }
        // A packet whose localport has no registered listener goes to the general listeners.
        if (trapListener != null) {
            trapListener.packetReceived(packet);
        }
        else {
            // The loop runs over a copy, so listeners added or removed during delivery do not
            // affect this packet.
            Vector v = (Vector) listeners.clone();
            for (int i = 0; i < v.size(); i++) {
                ((HttpListenerImpl) v.elementAt(i)).packetReceived(packet);
            }
        }
        return true;
    }

    private Properties post(Properties props) throws IOException
    {
        // This changes the caller's Properties by adding the client id.
        props.put("clientid", String.valueOf(clientID));
        return load(new ServletCommunication(url).sendPostMessage(props));
    }

    private static Properties load(byte[] body) throws IOException
    {
        Properties reply = new Properties();
        // Properties.load reads the body as ISO 8859-1 text.
        reply.load(new ByteArrayInputStream(body));
        return reply;
    }
}
