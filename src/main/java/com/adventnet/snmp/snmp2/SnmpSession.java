package com.adventnet.snmp.snmp2;

import com.adventnet.management.transport.TransportException;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An SNMP session over UDP. It owns one local socket; its thread receives and decodes
 * every packet that arrives there (responses, reports, traps, informs and requests) and
 * hands it to the registered SnmpClient objects. Requests are sent with send (the answer
 * comes through SnmpClient.callback) or syncSend (which waits for the answer).
 * The SnmpAPI thread calls monitorRequests periodically, which sends retries and reports
 * timeouts to the clients with a null PDU.
 * <p>
 * The destination, community, version, timeout and retries are those of each PDU; a PDU
 * without a host goes to the session's ProtocolOptions, one without a port to 161 (162
 * for traps), and a timeout or retry count of 0 takes the session's defaults (5000 ms,
 * no retries).
 * <p>
 * With SASProtocolOptions (set on the session before open, or on a PDU) the packets go through
 * the applet host (SASClient) instead of a local socket; a session with a local port then asks
 * the applet host for the traps that arrive on that port.
 */
public class SnmpSession extends Thread
{
    /** the SnmpAPI the session belongs to */
    SnmpAPI API;

    /** security name and context name for SNMPv3 messages whose PDU does not set them */
    byte[] userName = new byte[0];
    /**
     * SNMPv3 defaults are empty arrays, never null.
     */
    byte[] contextName = new byte[0];

    /** ids of asynchronous requests that timed out without a client taking the timeout */
    Vector timeouts = new Vector();

    /* outstanding requests (SimplePDU) */
    private Vector requestList = new Vector();

    /* registered clients, and the same clients by client id */
    private Vector clients = new Vector();
    /**
     * Maps Integer id to client. It is changed only while holding the clients lock.
     */
    private Hashtable snmpClients = new Hashtable();
    /**
     * Ids start at 1 and are never reused. A client id of 0 on a request means "any client".
     */
    private int lastClientID = 0;

    /* ids of responses to asynchronous requests that no client took */
    private Vector responses = new Vector();

    private TimeoutPolicy timeoutPolicy = new TimeoutPolicy(5000, 0);

    /**
     * Volatile because run, poll and sendPDU read it without a lock while close sets it to null.
     */
    private volatile TransportSocket transport = null;

    /* the applet host channel: the transport itself, or a second one for PDUs with SAS options */
    private volatile SASSocket sas = null;

    private ProtocolOptions protocolOptions = null;

    private int localPort = 0;
    private String localAddress = null;

    private boolean report = false;

    /**
     * Never reset, so a session can be opened only once. After close, open() throws.
     */
    private boolean started = false;
    private volatile boolean closed = false;

    /* guards open and close; the Thread's own monitor is left to join */
    private Object stateLock = new Object();

    /**
     * Large enough for any UDP datagram.
     */
    private static final int MAX_PACKET = 65535;

    /**
     * Creates a session of the given SnmpAPI. Call open() before sending.
     */
    public SnmpSession(SnmpAPI api)
    {
        super("SnmpSession");
        API = api;
    }

    /**
     * Registers a client for the PDUs and timeouts of this session.
     * @return the client id; a PDU whose client id is set to it (SnmpPDU.setClientID)
     * is answered to this client only
     */
    public int addSnmpClient(SnmpClient client)
    {
        if (client == null)
            return 0;
        // A client added twice keeps its first id.
        synchronized (clients) {
            for (Enumeration en = snmpClients.keys(); en.hasMoreElements(); ) {
                Object key = en.nextElement();
                if (snmpClients.get(key) == client)
                    return ((Integer) key).intValue();
            }
            int id = ++lastClientID;
            clients.addElement(client);
            snmpClients.put(new Integer(id), client);
            return id;
        }
    }

    /**
     * Returns the ids of the responses that arrived for asynchronous requests since the
     * last call and that no client took.
     */
    public int[] checkResponses()
    {
        // Reading and clearing happen under the lock that Vector.addElement takes, so an id added
        // meanwhile is not lost.
        synchronized (responses) {
            int[] ids = new int[responses.size()];
            for (int i = 0; i < ids.length; i++)
                ids[i] = ((Integer) responses.elementAt(i)).intValue();
            responses.removeAllElements();
            return ids;
        }
    }

    /**
     * Closes the socket, abandons the outstanding requests (a waiting syncSend returns
     * null) and removes the session from its SnmpAPI.
     */
    public void close()
    {
        // removed first, so SnmpAPI.close, which closes sessions until its list is empty, ends
        API.sessionList.removeElement(this);
        TransportSocket t;
        synchronized (stateLock) {
            // closed is set before the transport is dropped, so the receive loop exits instead of
            // waiting to retry.
            closed = true;
            t = transport;
            transport = null;
        }
        // Closing the socket outside the lock unblocks a receive in run(), which then sees closed
        // and ends.
        if (t != null)
            t.close();
        // sas may be the transport itself, which is already closed.
        if (sas != null && sas != t)
            sas.close();
        Vector pending;
        synchronized (requestList) {
            // The list is copied and cleared, so the waiters are woken without holding
            // requestList.
            pending = (Vector) requestList.clone();
            requestList.removeAllElements();
        }
        for (int i = 0; i < pending.size(); i++) {
            SimplePDU r = (SimplePDU) pending.elementAt(i);
            synchronized (r) {
                // done with no response makes a waiting syncSend return null.
                r.done = true;
                r.notifyAll();
            }
        }
    }

    /**
     * Returns 1: the session carries SNMP over UDP.
     */
    public int getProtocol()
    {
        return 1;
    }

    /**
     * Returns the options set with setProtocolOptions, or null.
     */
    public ProtocolOptions getProtocolOptions()
    {
        return protocolOptions;
    }

    /**
     * Returns the remote host of the session's UDPProtocolOptions, or null.
     */
    public String getPeername()
    {
        if (protocolOptions instanceof UDPProtocolOptions)
            return ((UDPProtocolOptions) protocolOptions).getRemoteHost();
        return null;
    }

    /**
     * Returns true if the USM code leaves REPORT PDUs to the caller of the request. In
     * both cases a REPORT that answers a request is handed on as its reply.
     */
    public boolean getReport()
    {
        return report;
    }

    /**
     * Returns the security level of the time synchronization request (a request without
     * variable bindings): authNoPriv, as RFC 3414 discovery asks.
     */
    public byte getSecLevelForTimeSync()
    {
        return Snmp3Message.AUTH_NO_PRIV;
    }

    public SnmpAPI getSnmpAPI()
    {
        return API;
    }

    /**
     * Sends the retries of the asynchronous requests whose time is up, and reports those
     * with no retry left to the clients as timeouts (a null PDU). SnmpAPI's thread calls it.
     */
    public void monitorRequests()
    {
        // One timestamp is used for the whole pass.
        long now = System.currentTimeMillis();
        Vector list;
        synchronized (requestList) {
            // The list is snapshotted, then each record is locked in turn.
            list = (Vector) requestList.clone();
        }
        Vector retry = new Vector();
        Vector expired = new Vector();
        for (int i = 0; i < list.size(); i++) {
            SimplePDU r = (SimplePDU) list.elementAt(i);
            synchronized (r) {
                // syncSend times its own requests; timeSent is 0 while the packet is queued
                if (r.sync || r.done || r.timeSent == 0 || now < r.timeExpires)
                    continue;
                // an answered broadcast request is not sent again
                if (!r.answered && r.retriesDone < timeoutPolicy.getRetries(r)) {
                    r.retriesDone++;
                    r.timeSent = 0;
                    retry.addElement(r);
                } else {
                    r.done = true;
                    // The lock order is record first, then requestList. Never lock a record while
                    // holding requestList.
                    requestList.removeElement(r);
                    expired.addElement(r);
                }
            }
        }
        // Retries are sent after every record lock has been released.
        for (int i = 0; i < retry.size(); i++)
            resend((SimplePDU) retry.elementAt(i));
        for (int i = 0; i < expired.size(); i++) {
            SimplePDU r = (SimplePDU) expired.elementAt(i);
            // an answered broadcast request just ends
            if (r.answered)
                continue;
            // A timeout that no client takes is remembered, so a late response can still be
            // reported through checkResponses.
            if (!deliver(r, null, r.reqid))
                timeouts.addElement(new Integer(r.reqid));
        }
    }

    /**
     * Opens the local UDP socket (on the port set with setLocalPort, else a free one),
     * registers the session with its SnmpAPI and starts receiving.
     * @exception SnmpException if the socket cannot be opened, or the session was closed
     */
    public void open() throws SnmpException
    {
        synchronized (stateLock) {
            // Calling open() on an open session does nothing.
            if (transport != null)
                return;
            if (started)
                throw new SnmpException(SnmpUtils.getString("A closed session cannot be opened again."));
            try {
                if (protocolOptions instanceof SASProtocolOptions)
                    transport = sas = new SASSocket(((SASProtocolOptions) protocolOptions).getApplet(), localPort, timeoutPolicy);
                else
                    transport = TransportSocket.getInstance(TransportAddress.IPDOMAIN, localPort,
                        localAddress == null ? null : IpTAddress.getByName(localAddress),
                        requestList, clients, snmpClients, timeoutPolicy);
            } catch (IOException e) {
                throw new SnmpException(SnmpUtils.getString("Cannot open the session socket") + " : " + e.getMessage());
            }
            // started is set only after the socket opens, so a failed open can be tried again. It
            // also keeps Thread.start from running twice.
            started = true;
            if (!API.sessionList.contains(this))
                API.sessionList.addElement(this);
            start();
        }
    }

    /**
     * Unregisters a client.
     */
    public void removeSnmpClient(SnmpClient client)
    {
        synchronized (clients) {
            clients.removeElement(client);
            // The keys are collected first and removed afterwards, not while the keys are being
            // enumerated.
            Vector keys = new Vector();
            for (Enumeration en = snmpClients.keys(); en.hasMoreElements(); ) {
                Object key = en.nextElement();
                if (snmpClients.get(key) == client)
                    keys.addElement(key);
            }
            for (int i = 0; i < keys.size(); i++)
                snmpClients.remove(keys.elementAt(i));
        }
    }

    /**
     * The receive loop: runs until the session is closed.
     */
    public void run()
    {
        while (true) {
            // The volatile field is read once per pass; close() may set it to null at any time.
            TransportSocket t = transport;
            if (closed || t == null)
                break;
            try {
                receivePacket(t);
            } catch (InterruptedIOException e) {
            } catch (IOException e) {
                if (closed)
                    break;
                // the socket has been reopened on the same port; give it a moment
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                }
            } catch (Exception e) {
                // Any other error drops only that packet; the loop goes on.
                SnmpAPI.debugPrintMedium(SnmpUtils.getString("Error in processing a received packet") + " : " + e);
            }
        }
    }

    /**
     * Sends the PDU. A request (get, getnext, set, getbulk, inform) is kept until its
     * response arrives, which goes to the clients, or until it times out.
     * @return the request id, which the response and SnmpClient.callback carry (the
     * message id for SNMPv3)
     * @exception SnmpException if the session is not open, the host is unknown, or the
     * PDU cannot be secured, encoded or sent
     */
    public int send(SnmpPDU pdu) throws SnmpException
    {
        sendPDU(pdu, false);
        // sendPDU sets requestID; for SNMPv3 it is the message id.
        return pdu.requestID;
    }

    /**
     * Sends the notification through the notification tables of the SnmpAPI
     * (see SnmpAPI.setNotificationFiltering).
     * @return the PDUs sent, or null if none was sent or the tables are not set up
     */
    public Vector sendNotification(SnmpPDU pdu)
    {
        SnmpNotifyModule module = API.notifyModule;
        if (module == null)
            return null;
        return module.sendNotification(this, pdu);
    }

    /**
     * Sets the local UDP port to bind by open(), for example 162 to receive traps.
     * 0 (the default) takes a free port.
     */
    public void setLocalPort(int port)
    {
        localPort = port;
    }

    /**
     * Sets the local address bound by open(); null (the default) binds every interface.
     */
    public void setLocalAddress(String host)
    {
        localAddress = host;
    }

    /**
     * Sets the remote end used for PDUs that have no host of their own.
     */
    public void setProtocolOptions(ProtocolOptions options)
    {
        protocolOptions = options;
    }

    /**
     * @see #getReport
     */
    public void setReport(boolean report)
    {
        this.report = report;
    }

    /**
     * Sends the PDU and waits for its response, sending retries as the timeout expires.
     * @return the response (or REPORT) PDU, or null on timeout, or at once for a PDU
     * that has no response (trap, response, report)
     * @exception SnmpException as for send
     */
    public SnmpPDU syncSend(SnmpPDU pdu) throws SnmpException
    {
        SimplePDU r = sendPDU(pdu, true);
        if (r == null)
            return null;
        // on the session's own thread (a callback) nobody else reads the socket
        boolean own = (Thread.currentThread() == this);
        while (true) {
            boolean retry = false;
            long wait = 0;
            synchronized (r) {
                if (r.done)
                    break;
                long now = System.currentTimeMillis();
                // Checks every 50 ms while the packet is still queued (timeSent is 0).
                if (r.timeSent == 0)
                    wait = 50;
                else if (now < r.timeExpires)
                    wait = r.timeExpires - now;
                else if (r.retriesDone < timeoutPolicy.getRetries(r)) {
                    r.retriesDone++;
                    r.timeSent = 0;
                    retry = true;
                } else {
                    r.done = true;
                    break;
                }
                // On the session's own thread nobody else reads the socket, so waiting would never
                // see the response. poll() receives instead.
                if (!retry && !own) {
                    try {
                        r.wait(wait);
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait with a null result and restores the interrupt
                        // flag.
                        r.done = true;
                        Thread.currentThread().interrupt();
                        break;
                    }
                    continue;
                }
            }
            if (retry)
                resend(r);
            else
                poll(wait);
        }
        // The record is removed on every exit. A timed-out record is still in the list until here.
        requestList.removeElement(r);
        return r.response;
    }

    /**
     * Gives a received PDU, or a timeout (null PDU), to the request's own client, or to
     * the clients in turn until one takes it.
     */
    private boolean deliver(SimplePDU r, SnmpPDU pdu, int reqid)
    {
        // A request with its own client or client id goes only to that client. If that client is
        // gone, nobody gets it.
        if (r != null && (r.client != null || r.clientID != 0)) {
            SnmpClient only = r.client;
            if (only == null)
                only = (SnmpClient) snmpClients.get(new Integer(r.clientID));
            return (only != null) && call(only, pdu, reqid);
        }
        Vector list;
        synchronized (clients) {
            // Works on a copy, so callbacks may add or remove clients.
            list = (Vector) clients.clone();
        }
        for (int i = 0; i < list.size(); i++) {
            if (call((SnmpClient) list.elementAt(i), pdu, reqid))
                return true;
        }
        return false;
    }

    private boolean call(SnmpClient client, SnmpPDU pdu, int reqid)
    {
        // community-based PDUs pass the client's community check first
        if (pdu != null && pdu.getVersion() < 3 && !client.authenticate(pdu, pdu.getCommunity()))
            return false;
        return client.callback(this, pdu, reqid);
    }

    private void debugOut(String title, byte[] data)
    {
        String text = title + "\n" + ASN1Parser.toHexString(data);
        Vector list;
        synchronized (clients) {
            list = (Vector) clients.clone();
        }
        for (int i = 0; i < list.size(); i++)
            ((SnmpClient) list.elementAt(i)).debugPrint(text);
    }

    private SimplePDU findRequest(int reqid)
    {
        synchronized (requestList) {
            for (int i = 0; i < requestList.size(); i++) {
                SimplePDU r = (SimplePDU) requestList.elementAt(i);
                // The first record with a matching id wins.
                if (r.reqid == reqid)
                    return r;
            }
        }
        return null;
    }

    private static boolean isRequest(byte cmd)
    {
        // get, getnext, set, getbulk
        return cmd == -96 || cmd == -95 || cmd == -93 || cmd == -91;
    }

    /**
     * Receives packets on the session's own thread for up to wait ms, while syncSend
     * waits there.
     */
    private void poll(long wait)
    {
        TransportSocket t = transport;
        if (t == null)
            return;
        try {
            // At least 1 ms, because a socket timeout of 0 means waiting without limit.
            t.setSoTimeout((int) Math.max(1, wait));
            receivePacket(t);
        } catch (IOException e) {
        } finally {
            try {
                // Back to blocking, so the receive in run() waits without limit.
                t.setSoTimeout(0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Decodes and authenticates one received packet and hands its PDU on.
     */
    private void processPacket(byte[] data, InetAddress from, int port)
    {
        if (API.getDebug())
            debugOut(SnmpUtils.getString("Received from") + " " + from.getHostAddress() + ":" + port, data);
        Snmp3Message msg;
        try {
            // decodes the v3 header and security parameters with this session's API
            msg = new Snmp3Message(data);
        } catch (SnmpException e) {
            SnmpAPI.debugPrintMedium(e.getMessage());
            return;
        }
        SnmpPDU pdu = msg.pdu;
        pdu.setAddress(from);
        pdu.setRemotePort(port);
        pdu.time_received = System.currentTimeMillis();
        // An SNMPv3 message whose security could not be set up is dropped.
        if (msg.msgVersion == 3 && msg.security == null)
            return;
        // the variable bindings are decoded first: the USM code reads them from reports
        try {
            if (!pdu.decode())
                return;
        } catch (SnmpException e) {
            SnmpAPI.debugPrintMedium(e.getMessage());
            return;
        }
        // -3 for v1/v2c, 0 accepted, 1 the security model has answered with a report
        int auth = msg.authenticate(this);
        if (auth != 0 && auth != -3)
            return;
        byte cmd = pdu.command;
        // Community checking applies only to incoming requests, and only when commAuthFlag is set.
        if (auth == -3 && API.commAuthFlag && isRequest(cmd)) {
            // community-based security model (1 for v1, 2 for v2c) checks incoming requests
            msg.setSecurityProvider(API.getSecurityProvider());
            pdu.setSecurityModel(pdu.getVersion() + 1);
            if (msg.security == null || msg.security.authenticateReceivedMessage(msg, this) < 0)
                return;
        }
        // response or report
        if (cmd == -94 || cmd == -88) {
            SimplePDU r = findRequest(pdu.requestID);
            if (r == null) {
                // a late response to a request that has timed out
                Integer id = new Integer(pdu.requestID);
                // Only ids recorded as timeouts move to responses. A second late response finds
                // nothing and is dropped.
                if (timeouts.removeElement(id))
                    responses.addElement(id);
                return;
            }
            synchronized (r) {
                // A duplicate response after the request has ended is ignored.
                if (r.done)
                    return;
                // The response's time_sent is the first send, so the measured time includes any
                // retries.
                pdu.time_sent = r.firstSent;
                r.answered = true;
                // An asynchronous broadcast request stays listed to collect more answers until
                // monitorRequests lets it expire.
                if (r.sync || !r.broadcast) {
                    r.done = true;
                    requestList.removeElement(r);
                }
                // A synchronous response is returned by syncSend and never given to the clients.
                if (r.sync) {
                    r.response = pdu;
                    r.notifyAll();
                    return;
                }
            }
            if (!deliver(r, pdu, r.reqid))
                responses.addElement(new Integer(r.reqid));
        } else {
            // traps, informs and requests from other entities
            deliver(null, pdu, pdu.requestID);
        }
    }

    private void receivePacket(TransportSocket t) throws IOException
    {
        TransportPacket packet = TransportPacket.getInstance(TransportAddress.IPDOMAIN,
                new byte[MAX_PACKET], MAX_PACKET);
        t.receive(packet);
        // Copies exactly the bytes received, so the decoder sees nothing of the rest of the
        // buffer.
        byte[] data = new byte[packet.getLength()];
        System.arraycopy(packet.getData(), 0, data, 0, data.length);
        processPacket(data, (InetAddress) packet.getAddress().getProtocolAddress(), packet.getPort());
    }

    private void resend(SimplePDU r)
    {
        // A retry goes through the same channel as the first send.
        TransportSocket t = (r.packet instanceof SASPacket) ? sas : transport;
        if (t == null)
            return;
        try {
            // A failed retry is ignored; the request later times out instead.
            t.send(r.packet, r);
        } catch (IOException e) {
        }
    }

    /**
     * Secures, encodes and sends the PDU; returns the record of a request that expects a
     * response, else null.
     */
    private SimplePDU sendPDU(SnmpPDU pdu, boolean sync) throws SnmpException
    {
        if (pdu == null)
            throw new SnmpException(SnmpUtils.getString("The PDU is null."));
        TransportSocket t = transport;
        if (t == null)
            throw new SnmpException(SnmpUtils.getString("The session is not open."));
        byte cmd = pdu.command;
        // get, getnext, set, getbulk, inform
        boolean confirmed = isRequest(cmd) || cmd == -90;

        // The session's remote end applies only when the PDU has neither a host nor an address.
        // Its port applies only when the PDU has none.
        if (pdu.remoteHost == null && pdu.remoteAddress == null
                && protocolOptions instanceof UDPProtocolOptions) {
            UDPProtocolOptions opt = (UDPProtocolOptions) protocolOptions;
            pdu.setRemoteHost(opt.getRemoteHost());
            if (pdu.remotePort == 0)
                pdu.setRemotePort(opt.getRemotePort());
        }
        if (pdu.remotePort == 0)
            pdu.setRemotePort((cmd == -92 || cmd == -89) ? API.SNMP_TRAP_PORT : API.SNMP_PORT);
        // SAS options on the PDU take precedence over the session's own transport.
        SASSocket s = (t instanceof SASSocket) ? (SASSocket) t : null;
        if (pdu.getProtocolOptions() instanceof SASProtocolOptions)
            s = sasSocket(((SASProtocolOptions) pdu.getProtocolOptions()).getApplet());
        // over TCP the applet host resolves the name
        if (s != null && pdu.remoteAddress == null && pdu.remoteHost != null
                && s.client.protocol == SASClient.TCP_PROTOCOL) {
            try {
                String a = s.client.getHostAddress(pdu.remoteHost, 0);
                if (a != null)
                    pdu.setAddress(InetAddress.getByName(a));
            } catch (Exception e) {
            }
        }
        InetAddress addr = pdu.getAddress();
        if (addr == null)
            throw new SnmpException(SnmpUtils.getString("Unknown host") + " : " + pdu.remoteHost);

        // fresh ids unless set, and never the id of a request still outstanding
        Snmp3Message msg3 = (pdu.msg instanceof Snmp3Message) ? (Snmp3Message) pdu.msg : null;
        // SNMPv1 traps (-92) have no request-id field, so none is generated for them.
        if (cmd != -92 && (pdu.reqid == 0 || (confirmed && findRequest(pdu.reqid) != null)))
            pdu.reqid = API.genReqID();
        // A message id still in use by an outstanding request is cleared before processMessage,
        // not reused.
        if (msg3 != null && confirmed && msg3.msgID != 0 && findRequest(msg3.msgID) != null)
            msg3.msgID = 0;
        if (msg3 != null)
            msg3.processMessage(this);
        // v3 responses are matched by message id, v1/v2c by request id
        pdu.requestID = (pdu.getVersion() == 3 && msg3 != null) ? msg3.msgID : pdu.reqid;

        if (!pdu.encode(this))
            throw new SnmpException(SnmpUtils.getString("Error in encoding the PDU.") + " " + pdu.getEncodeError());
        byte[] data = pdu.asnParser.getData();
        if (pdu.getDebug() || API.getDebug())
            debugOut(SnmpUtils.getString("Sent to") + " " + addr.getHostAddress() + ":" + pdu.remotePort, data);

        TransportPacket packet = (s != null) ? new SASPacket(data, new IpTAddress(addr), pdu.remotePort)
                : TransportPacket.getInstance(TransportAddress.IPDOMAIN, data, data.length,
                        new IpTAddress(addr), pdu.remotePort);
        if (s != null)
            t = s;
        // Stamped before the send, for non-request PDUs too.
        pdu.time_sent = System.currentTimeMillis();
        try {
            // A PDU that expects no response is sent once, with no record and no retries.
            if (!confirmed) {
                t.send(packet);
                return null;
            }
            SimplePDU r = new SimplePDU(pdu.requestID, packet, pdu.timeout, pdu.retries);
            r.client = pdu.callBackClient;
            r.clientID = pdu.clientID;
            r.sync = sync;
            r.broadcast = pdu.broadCast;
            // Listed before the send, so a fast response still finds its record.
            requestList.addElement(r);
            try {
                t.send(packet, r);
            } catch (IOException e) {
                // A request that could not be sent is dropped, so it never reaches the clients as
                // a timeout.
                requestList.removeElement(r);
                throw e;
            }
            return r;
        } catch (IOException e) {
            throw new SnmpException(SnmpUtils.getString("Error in sending the PDU") + " : " + e.getMessage());
        }
    }

    /**
     * The applet host channel for PDUs with SAS options on a session opened without them; its
     * packets are read on a thread of their own.
     */
    private SASSocket sasSocket(Applet applet) throws SnmpException
    {
        synchronized (stateLock) {
            // The channel is reused when it is the transport itself or still connected; otherwise
            // it is replaced.
            if (sas != null && (sas == transport || sas.client.isConnected()))
                return sas;
            if (sas != null)
                sas.close();
            try {
                final SASSocket s = sas = new SASSocket(applet, 0, timeoutPolicy);
                Thread reader = new Thread("SnmpSession-SAS") {
                    public void run() {
                        // The reader stops when the session closes or a newer channel replaces
                        // this one.
                        while (!closed && sas == s) {
                            try {
                                receivePacket(s);
                            } catch (InterruptedIOException e) {
                            } catch (IOException e) {
                                // An I/O error, such as the channel closing, ends this reader.
                                break;
                            } catch (Exception e) {
                                SnmpAPI.debugPrintMedium(SnmpUtils.getString("Error in processing a received packet") + " : " + e);
                            }
                        }
                    }
                };
                // A daemon thread, so it never keeps the JVM running.
                reader.setDaemon(true);
                reader.start();
                return s;
            } catch (IOException e) {
                throw new SnmpException(SnmpUtils.getString("Cannot open the session socket") + " : " + e.getMessage());
            }
        }
    }

    /** a packet sent through the applet host, so that its retries go the same way */
    static class SASPacket extends IpTPacket
    {
        SASPacket(byte[] data, TransportAddress addr, int port)
        {
            // The whole array is sent: the length is data.length.
            super(data, data.length, addr, port);
        }
    }

    /**
     * Carries a session's packets through SASClient: sends go to the applet host, and the
     * packets the client's reader hands over (packetReceived) wait in a queue for receive.
     */
    static class SASSocket extends TransportSocket
    {
        SASClient client;
        private int localPort;
        private TimeoutPolicy policy;
        private Vector queue = new Vector();
        private int soTimeout = 0;
        private boolean closed = false;

        /**
         * Uses the SnmpAPI's client, or connects one for the applet (over HTTP when its PROTOCOL
         * parameter is "2"). A local port asks the applet host for the traps on that port.
         */
        SASSocket(Applet applet, int localPort, TimeoutPolicy policy) throws IOException
        {
            this.localPort = localPort;
            this.policy = policy;
            client = SnmpAPI.getSASClient();
            try {
                if (client == null || !client.isConnected()) {
                    // PROTOCOL "2" selects HTTP; anything else, or no parameter, selects TCP.
                    String p = applet.getParameter("PROTOCOL");
                    client = new SASClient(applet, false, (p != null && p.trim().equals("2"))
                            ? SASClient.HTTP_PROTOCOL : SASClient.TCP_PROTOCOL);
                }
                client.start();
                // Registered before open or reqTraps, so it is listed before anything is asked of
                // the host.
                client.receivers.addElement(this);
                if (localPort == 0)
                    client.open(0);
                else
                    client.reqTraps(localPort);
            } catch (SnmpException e) {
                throw new IOException(e.getMessage());
            } catch (TransportException e) {
                throw new IOException(e.getMessage());
            }
        }

        void packetReceived(String host, int port, byte[] data)
        {
            synchronized (queue) {
                // Each queue item is {host, port, data}.
                queue.addElement(new Object[] { host, new Integer(port), data });
                queue.notifyAll();
            }
        }

        void send(TransportPacket packet) throws IOException
        {
            DatagramPacket p = (DatagramPacket) packet.getProtocolPacket();
            byte[] data = new byte[p.getLength()];
            // Copies only the packet's bytes, honouring its offset and length.
            System.arraycopy(p.getData(), p.getOffset(), data, 0, data.length);
            try {
                client.send(p.getAddress().getHostAddress(), p.getPort(), data);
            } catch (TransportException e) {
                throw new IOException(e.getMessage());
            }
        }

        void send(TransportPacket packet, SimplePDU pdu) throws IOException
        {
            // The record is stamped with its timeout before the packet goes out.
            pdu.sent(policy.getTimeout(pdu));
            send(packet);
        }

        void receive(TransportPacket packet) throws IOException
        {
            Object[] item;
            synchronized (queue) {
                // The deadline is fixed once, so spurious wakeups do not extend it.
                long end = System.currentTimeMillis() + soTimeout;
                while (queue.isEmpty()) {
                    if (closed)
                        throw new SocketException(SnmpUtils.getString("Socket closed"));
                    // A timeout of 0 waits without limit, as for a DatagramSocket.
                    long wait = (soTimeout == 0) ? 0 : end - System.currentTimeMillis();
                    if (soTimeout != 0 && wait <= 0)
                        throw new SocketTimeoutException();
                    try {
                        queue.wait(wait);
                    } catch (InterruptedException e) {
                        throw new InterruptedIOException();
                    }
                }
                item = (Object[]) queue.elementAt(0);
                queue.removeElementAt(0);
            }
            DatagramPacket p = (DatagramPacket) packet.getProtocolPacket();
            // setData also sets the packet length to the array's length, which receivePacket then
            // copies.
            p.setData((byte[]) item[2]);
            p.setAddress(InetAddress.getByName((String) item[0]));
            p.setPort(((Integer) item[1]).intValue());
        }

        int getLocalPort()
        {
            return localPort;
        }

        void setSoTimeout(int timeout)
        {
            soTimeout = timeout;
        }

        int getSoTimeout()
        {
            return soTimeout;
        }

        void close()
        {
            // Unregistering first stops new packets arriving. The notify wakes a blocked receive,
            // which then throws.
            client.receivers.removeElement(this);
            synchronized (queue) {
                closed = true;
                queue.notifyAll();
            }
        }
    }
}
