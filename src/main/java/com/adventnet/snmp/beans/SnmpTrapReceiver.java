package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.util.Vector;

/**
 * Listens on a local UDP port for SNMP traps and informs (v1, v2c and v3) and hands each one to
 * the registered TrapListeners as a TrapEvent. Informs are answered with a RESPONSE.
 * <p>
 * v1/v2c PDUs are accepted when their community is the receiver's, unless community
 * authentication is turned off. For v3, a principal with its passwords is set up in the USM
 * table when the SNMP version is 3: for informs under the local engine ID, for traps under the
 * context ID given (the engine ID of the sender).
 */
public class SnmpTrapReceiver implements SnmpClient
{
    protected SnmpAPI api = null;
    /* one session per local address (one on all interfaces if none is set) */
    private Vector sessions = new Vector();
    private Vector listeners = new Vector();

    protected MibOperations mibOps = null;
    /* options given to the sessions (a subclass sets them to receive through a relay), or null */
    protected ProtocolOptions protocolOptions = null;

    int port = 162;
    String community = "public";
    boolean communityAuth = true;
    boolean v3Auth = true;
    int version = SnmpAPI.SNMP_VERSION_1;
    int authProtocol = USMUserEntry.NO_AUTH;
    String principal = null;
    String authPassword = null;
    String privPassword = null;
    String contextName = null;
    byte[] contextID = null;
    String[] localAddresses = null;
    String encoding = null;

    public SnmpTrapReceiver()
    {
    }

    public synchronized void addTrapListener(TrapListener listener)
    {
        // A listener registered twice still gets each event once.
        if (!listeners.contains(listener))
            listeners.addElement(listener);
    }

    public synchronized void removeTrapListener(TrapListener listener)
    {
        listeners.removeElement(listener);
    }

    /**
     * v1/v2c PDUs pass when community authentication is off or the community is the receiver's.
     */
    public boolean authenticate(SnmpPDU pdu, String community)
    {
        if (!communityAuth)
            return true;
        // A PDU with a null community is rejected while the check is on.
        return this.community.equals(community);
    }

    /**
     * Takes traps and informs: answers an inform, then passes the PDU to the listeners.
     */
    public boolean callback(SnmpSession session, SnmpPDU pdu, int requestID)
    {
        if (pdu == null)
            return false;
        byte cmd = pdu.getCommand();
        if (cmd != SnmpAPI.TRP_REQ_MSG && cmd != SnmpAPI.TRP2_REQ_MSG && cmd != SnmpAPI.INFORM_REQ_MSG)
            return false;
        // A v3 PDU that does not match is dropped before the response step, so an unmatched inform
        // is never answered and reaches no listener.
        if (pdu.getVersion() == SnmpAPI.SNMP_VERSION_3 && v3Auth && !isV3Match(pdu))
            return false;
        // The inform is answered before the listeners run, so their work does not delay the
        // response. If sending fails, the error is only logged and the inform is still delivered.
        if (cmd == SnmpAPI.INFORM_REQ_MSG) {
            SnmpPDU response = pdu.copy();
            response.setCommand(SnmpAPI.GET_RSP_MSG);
            response.setErrstat(0);
            response.setErrindex(0);
            try {
                session.send(response);
            } catch (SnmpException e) {
                logError(SnmpUtils.getString("Cannot answer the inform") + " : " + e.getMessage());
            }
        }
        TrapEvent event = new TrapEvent(this, pdu);
        Vector copy;
        synchronized (this) {
            // The listeners are cloned under the lock and called outside it. A listener may then
            // add or remove listeners during delivery without upsetting the loop, and a slow
            // listener does not hold up addTrapListener or removeTrapListener.
            copy = (Vector) listeners.clone();
        }
        for (int i = 0; i < copy.size(); i++)
            ((TrapListener) copy.elementAt(i)).receivedTrap(event);
        return true;
    }

    public void debugPrint(String debugOutput)
    {
        System.out.println(debugOutput);
    }

    public MibOperations getMibOperations()
    {
        return mibOps;
    }

    public int getPort()
    {
        return port;
    }

    public void setAuthPassword(String authPassword)
    {
        this.authPassword = authPassword;
        initV3User();
    }

    public void setAuthProtocol(int authProtocol)
    {
        this.authProtocol = authProtocol;
        initV3User();
    }

    public void setCharacterEncoding(String encoding)
    {
        this.encoding = encoding;
        // With no API yet, the encoding is applied when the port is set.
        if (api != null)
            api.setCharacterEncoding(encoding);
    }

    public void setCommunity(String community)
    {
        // Null is stored as "" so that the equals call in authenticate never meets a null receiver
        // community.
        this.community = (community == null) ? "" : community;
    }

    /**
     * Turns the community check of v1/v2c traps and informs on or off.
     */
    public void setCommunityAuthEnable(boolean enable)
    {
        communityAuth = enable;
    }

    /**
     * Sets the context ID; for v3 traps it names the engine ID of the sender.
     */
    public void setContextID(byte[] contextID)
    {
        this.contextID = contextID;
        initV3User();
    }

    /**
     * Sets the context name v3 traps and informs must carry while v3 authentication is on.
     */
    public void setContextName(String contextName)
    {
        this.contextName = contextName;
    }

    /**
     * Sets the local addresses to listen on; takes effect when the port is next set.
     */
    public void setLocalAddresses(String[] addresses)
    {
        localAddresses = addresses;
    }

    /**
     * Loads the given MIB files (separated by spaces or commas); the MIB operations are used to
     * show trap contents with MIB names.
     */
    public void setMibModules(String mibs)
    {
        try {
            // The MIB operations are made on the first call; later calls load more modules into
            // the same object. A load failure is logged, not thrown.
            if (mibOps == null)
                mibOps = new MibOperations();
            mibOps.loadMibModules(mibs);
        } catch (Exception e) {
            logError(SnmpUtils.getString("Exception occured while loading the mibs:") + " " + e.getMessage());
        }
    }

    /**
     * Stops listening on the current port and listens on the given one.
     * @exception SnmpException if the port cannot be bound; its message tells why
     */
    public void setPortWithExceptionMsg(int port) throws SnmpException
    {
        // stopReceiver closes the API and sets it to null, so every port change makes a new
        // SnmpAPI and applies the encoding to it again.
        stopReceiver();
        this.port = port;
        if (api == null) {
            api = new SnmpAPI();
            if (encoding != null)
                api.setCharacterEncoding(encoding);
        }
        // With no local addresses there is a single null entry, giving one session with no local
        // address set.
        String[] addrs = (localAddresses == null || localAddresses.length == 0) ? new String[] { null } : localAddresses;
        try {
            for (int i = 0; i < addrs.length; i++) {
                SnmpSession session = new SnmpSession(api);
                session.setLocalPort(port);
                session.setProtocolOptions(protocolOptions);
                if (addrs[i] != null)
                    session.setLocalAddress(addrs[i]);
                session.addSnmpClient(this);
                session.open();
                sessions.addElement(session);
            }
        } catch (SnmpException e) {
            // If any address fails to bind, the sessions already opened are closed and the API
            // released, so the receiver never listens on only some addresses.
            stopReceiver();
            throw new SnmpException(SnmpUtils.getString("Cannot listen on port") + " " + port + " : " + e.getMessage());
        }
        // The v3 user can only be set up once a session exists. Setters called before a port is
        // set just store their values, and this call applies them.
        initV3User();
    }

    public void setPrincipal(String principal)
    {
        this.principal = principal;
        initV3User();
    }

    public void setPrivPassword(String privPassword)
    {
        this.privPassword = privPassword;
        initV3User();
    }

    /**
     * Sets the SNMP version; with 3 the principal is set up as a USM user.
     */
    public void setSnmpVersion(int version)
    {
        this.version = version;
        initV3User();
    }

    /**
     * Turns on or off the check that a v3 trap or inform comes from the principal (and context
     * name) set.
     */
    public void setV3AuthEnable(boolean enable)
    {
        v3Auth = enable;
    }

    /**
     * Stops listening and releases the receiver's resources.
     */
    public void stop()
    {
        stopReceiver();
    }

    /**
     * Stops listening; setting a port starts again.
     */
    public void stopReceiver()
    {
        // This is harmless when not listening: no sessions means no loop, and a null API is
        // skipped.
        for (int i = 0; i < sessions.size(); i++) {
            SnmpSession session = (SnmpSession) sessions.elementAt(i);
            session.removeSnmpClient(this);
            session.close();
        }
        sessions.removeAllElements();
        if (api != null) {
            api.close();
            api = null;
        }
    }

    /* Adds or updates the v3 user once listening: the local engine's (informs) and the
       sender's named by the context ID (traps). */
    private void initV3User()
    {
        // This returns quietly until the version is 3, a principal is set and a session is open.
        // Every setter calls it again, so the last setting completes the setup.
        if (version != SnmpAPI.SNMP_VERSION_3 || principal == null || sessions.isEmpty())
            return;
        SnmpSession session = (SnmpSession) sessions.elementAt(0);
        try {
            USMUtils.init_v3_parameters(principal, null, authProtocol, authPassword, privPassword, null, session, true);
            if (contextID != null && contextID.length > 0)
                USMUtils.init_v3_parameters(principal, contextID, authProtocol, authPassword, privPassword, null,
                        session, true);
        } catch (SnmpException e) {
            logError(SnmpUtils.getString("Cannot set up the v3 user") + " " + principal + " : " + e.getMessage());
        }
    }

    /* a v3 PDU matches when it carries the principal and context name set (those set only) */
    private boolean isV3Match(SnmpPDU pdu)
    {
        byte[] user = pdu.getUserName();
        // The user name bytes are decoded with the platform default charset before comparing.
        if (principal != null && (user == null || !principal.equals(new String(user))))
            return false;
        byte[] context = pdu.getContextName();
        if (contextName != null && (context == null || !contextName.equals(new String(context))))
            return false;
        return true;
    }

    protected void logError(String msg)
    {
        // Messages go to stderr when there are no log clients.
        if (LogManager.getLogClients() != null)
            LogManager.logErrorMessage(msg);
        else
            System.err.println(msg);
    }
}
