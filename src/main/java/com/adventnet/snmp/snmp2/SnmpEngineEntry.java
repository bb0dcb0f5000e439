/*
 * Holds the per-engine SNMPv3 state (engine ID, boots, engine time and last received time) for one
 * remote engine, identified either by numeric host and port or, when transportProvider is set, by
 * an engine name. The discovery methods build a version 3 GET request under user name "initial",
 * addressed by whichever identity the entry has. They send it through a given SnmpSession and take
 * the engine ID from the reply's security parameters. discoverSnmpEngineID also registers the
 * entry in the API's SnmpEngineTable and removes it again if discovery fails. When the API's V3
 * database flag is on, a found ID is written to the database row selected by the same key
 * getHashKey returns.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.DatabaseTableParams;
import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;

/**
 * Instances of this class contain values that need to be stored
 * for User-based Security (V3) onto a per-engine basis.
 * This value is looked up based on remote IP and Port, or on the engine name. 
 */

public class SnmpEngineEntry  implements Serializable
{
    /**
     * Port and address text used as the entry's identity when transportProvider is false.
     */
    int remotePort;
    String remoteHost = null;
    String engineName = null;
    /**
     * True for entries made from an engine name; it decides which identity fields copy, the
     * discovery methods, getHashKey and hashCode use.
     */
    boolean transportProvider = false;

    byte[] engineID = null; 
    /**
     * Engine time as last set; getEngineTime adds the seconds passed since localTime to it.
     */
    private int engineTime = 0;  
    private int lastReceivedEngineTime = 0;
    /**
     * Local clock in milliseconds when engineTime was set; 0 means unset, and getEngineTime then
     * reports 0.
     */
    private long localTime = 0;  
    private int engineBoots = 0;

    /**
     * Creates an empty entry; used by copy().
     */
    SnmpEngineEntry()
    {

    }
    /**
     * Creates an entry identified by an engine name instead of host and port.
     * @param engineName the name of the engine
     */
    public SnmpEngineEntry(String engineName)
    {
        // Name-based entries carry no host or port, so requests for them take the session's
        // protocol options instead.
        transportProvider = true;
        this.engineName = engineName;
        // Starts as an empty array rather than null, so getEngineID returns a zero-length ID until
        // discovery or setEngineID replaces it.
        engineID = new byte[0];
    }


    public SnmpEngineEntry(String rhost, int rport)
    {
        try
        {
        // The host is stored as numeric address text, so keys and hashes built from it use the
        // address form; if resolving fails or is not permitted, the text is kept as given.
        remoteHost = InetAddress.getByName(rhost).getHostAddress();
        }
        catch(UnknownHostException ex)
        {
        	remoteHost = rhost;
        }
        catch(SecurityException sec)
        {
        	remoteHost = rhost;
        }
        remotePort = rport;

        engineID = new byte[0];
    }

    public SnmpEngineEntry copy()
    {
        SnmpEngineEntry sync = new SnmpEngineEntry();
        // Only the identity fields matching the entry kind are copied, along with transportProvider,
        // so the copy keeps the same kind.
        sync.transportProvider = transportProvider;
        if(!transportProvider)
        {
            sync.remoteHost = remoteHost;
            sync.remotePort = remotePort;
        }
        else
        {
            sync.engineName = engineName;
        }
        // The ID array is cloned so the copy and the original do not share bytes; a null ID stays
        // null in the copy.
        if(engineID != null)
        	sync.engineID = engineID.clone();
        sync.engineTime = engineTime;
        sync.lastReceivedEngineTime = lastReceivedEngineTime;
        sync.localTime = localTime;
        sync.engineBoots = engineBoots;

        return sync;
    }
    
    /**
     * Blocking discovery that returns nothing: a null session or a send failure leaves engineID
     * unchanged, while any reply overwrites engineID with the ID the reply carries. Unlike
     * discoverSnmpEngineID, it does not add the entry to the engine table.
     */
    public synchronized void discoverEngineID(SnmpSession session)
    {
    	boolean performance = SnmpAPI.isPerformanceLog(1);
        boolean debug = SnmpAPI.isDebugLog(1);
        long t1 = 0L;
        if(performance)
            t1 = System.currentTimeMillis();
        if(debug)
            SnmpAPI.debugLogging("discoverEngineID","SnmpEngineEntry", "");
        if(session == null)
        {
            if(debug)
            {
                SnmpAPI.debugLogging("discoverEngineID", "SnmpEngineEntry", 
                                new StringBuffer("SnmpSession is null.").append(
                                                        " ").append(SnmpAPI.i18n("Returning")).append(" 0.").toString());
            }
            return;
        }
        
        boolean oldreport = session.getReport();
        // Report handling is turned on for this exchange, and the previous setting is put back
        // once the send returns normally.
        session.setReport(true);

        SnmpAPI snmpAPI = session.getSnmpAPI();
        Object key = null;
        
        SnmpMessage msg = new Snmp3Message();
        msg.setMsgVersion(3);
        
        if(!transportProvider)
        {
        	msg.pdu.setRemoteHost(remoteHost);
        	msg.pdu.setRemotePort(remotePort);
        	// The database key is taken before sending, from the same identity the request is
        	// addressed by.
        	if(snmpAPI.isV3DatabaseFlag())
        		key = SnmpEngineTable.getKey(remoteHost,remotePort);
        }
        else
        {
        	if(snmpAPI.isV3DatabaseFlag())
        		key = this.getKey(engineName);
        	msg.pdu.setProtocolOptions(session.getProtocolOptions());
        }
    	// A GET under security model 3 with user name "initial" is sent with no variable bindings
    	// added here; only the security parameters of the reply are read.
    	msg.pdu.setCommand(SnmpAPI.GET_REQ_MSG);
        msg.pdu.setSecurityModel(3);

        SnmpPDU reply =null;
        try
        {
        		msg.pdu.setUserName("initial".getBytes());
        		reply = session.syncSend(msg.pdu);
    	}      
        catch(SnmpException ex)
        {
        	String ex_msg = new StringBuffer(SnmpUtils.getString("Failed discovering EngineId")).append(" : ")
                               .append(ex.getMessage()).toString();
        	if(debug)
                SnmpAPI.debugLogging("discoverEngineID","SnmpEngineEntry", ex_msg);
            return;
        }
		if(reply != null)
		{
			engineID = ((Snmp3Message)reply.msg).security.getEngineID();

			/* If database needs to be maintained, store the engine ID in the database */
        	if(snmpAPI.isV3DatabaseFlag() && engineID != null && engineID.length > 0)
                try
                {
                	// Database errors are ignored here, so the in-memory ID stays set even if the
                	// row update fails.
                	updateEngineID(snmpAPI.getSnmpEngine(),engineID,key);
                	
                }catch(SQLException e){}
		}
		session.setReport(oldreport);
		
        if(performance)
        	SnmpAPI.performanceLogging("discoverEngineID","SnmpEngineEntry",
            		System.currentTimeMillis()-t1);
        if(debug)
            SnmpAPI.debugLogging("discoverEngineID","SnmpEngineEntry",
                    new StringBuffer("engineID").append(" : ").append(
                                        String.valueOf(engineID)).toString());
        return;
    }

    public synchronized byte[] discoverSnmpEngineID(SnmpSession session)
    	   throws SnmpException,SQLException
    {
    	// Passes 0 for timeout and retries; since only negative values are skipped, both are set
    	// to 0 on the request.
    	return this.discoverSnmpEngineID(session,0,0);
    }
    public synchronized byte[] discoverSnmpEngineID(SnmpSession session,
    				int timeout,int retry)
    			throws SnmpException,SQLException
    {
    	SnmpAPI snmpAPI = session.getSnmpAPI();
    	SnmpEngineTable sTable = snmpAPI.getSnmpEngine();
    	sTable.addEntry(this);
    	boolean performance = SnmpAPI.isPerformanceLog(1);
        boolean debug = SnmpAPI.isDebugLog(1);
        long t1 = 0L;
        if(performance)
            t1 = System.currentTimeMillis();
        if(debug)
            SnmpAPI.debugLogging("discoverSnmpEngineID","SnmpEngineEntry", "");
        if(session == null)
        {
            if(debug)
            {
                SnmpAPI.debugLogging("discoverSnmpEngineID", "SnmpEngineEntry", 
                                new StringBuffer("SnmpSession is null.").append(
                                                        " ").append(SnmpAPI.i18n("Returning")).append(" 0.").toString());
            }
            return null;
        }
        
        boolean oldreport = session.getReport();
        
        session.setReport(true);

        Object key = null;
        
        SnmpMessage msg = new Snmp3Message();
        msg.setMsgVersion(3);
        
        // A negative timeout or retry count leaves the request's own default for that setting.
        if(timeout >= 0)
        	msg.pdu.setTimeout(timeout);
        if(retry >= 0)
        	msg.pdu.setRetries(retry);
        if(!transportProvider)
        {
        	msg.pdu.setRemoteHost(remoteHost);
        	msg.pdu.setRemotePort(remotePort);
        	if(snmpAPI.isV3DatabaseFlag())
        		key = SnmpEngineTable.getKey(remoteHost,remotePort);
        }
        else
        {
        	if(snmpAPI.isV3DatabaseFlag())
        		key = this.getKey(engineName);
        	msg.pdu.setProtocolOptions(session.getProtocolOptions());
        }

        msg.pdu.setCommand(SnmpAPI.GET_REQ_MSG);
        msg.pdu.setSecurityModel(3);

        msg.pdu.setUserName("initial".getBytes());
        
        // If the entry cannot be registered, the method throws before anything is sent.
        if(!sTable.addEntry(this))
        {
        	throw new SnmpException
        		(SnmpUtils.getString("Unable to add SnmpEngineEntry to SnmpEngineTable."));
        }
        SnmpPDU reply = null;
    	// An SnmpException from the send removes the entry and restores the report flag before
    	// propagating.
    	try
    	{
    		reply = session.syncSend(msg.pdu);
    	}
    	catch(SnmpException ex)
    	{
    		sTable.removeEntry(this);
    		session.setReport(oldreport);
    		throw ex;
    	}
		if(reply != null)
		{
			engineID = ((Snmp3Message)reply.msg).security.getEngineID();
        	// A reply whose ID is null or empty counts as failure, as a missing reply does:
        	// engineID has already been overwritten with that value, the entry is removed, and the
        	// report flag is restored before throwing.
        	if(reply != null && engineID != null && engineID.length > 0)
        	{
        	
        		/* If database needs to be maintained, store the engine ID in the database */
        		if(snmpAPI.isV3DatabaseFlag())
        			updateEngineID(sTable,engineID,key);
            
        		session.setReport(oldreport);
           
        		if(performance)
        			SnmpAPI.performanceLogging("discoverSnmpEngineID","SnmpEngineEntry",
            		System.currentTimeMillis()-t1);
        		if(debug)
        			SnmpAPI.debugLogging("discoverSnmpEngineID","SnmpEngineEntry",
                    new StringBuffer("engineID").append(" : ").append(
                                        String.valueOf(engineID)).toString());
        		return engineID;
        	}
        	else
        	{
        		sTable.removeEntry(this);
        		session.setReport(oldreport);
        		throw new SnmpException("Discovery Failed");
        	}
        }
        else
        {
        	sTable.removeEntry(this);
    		session.setReport(oldreport);
    		throw new SnmpException("Discovery Failed");
        }
    }

    public int getEngineBoots()
    {
        return engineBoots;
    }

    public byte []getEngineID()
    {
        return engineID;
    }

    public String getEngineName()
    {
        return engineName;
    }

    /**
     * Advances the stored time by whole elapsed seconds. Example: engineTime 100 set, then 5500 ms
     * later this returns 5500/1000 = 5 plus 100 = 105.
     */
    public int getEngineTime()
    {
        if(localTime == 0)
            return 0;
        return (int)((System.currentTimeMillis()-localTime)/1000)+engineTime;
    }

    /**
     * Key for the engine table and the database row: host and port through SnmpEngineTable.getKey
     * for address entries, the engine name itself for named entries.
     */
    public Object getHashKey()
    {
        if(!transportProvider)
            return SnmpEngineTable.getKey(remoteHost,remotePort);
        else
            return this.getKey(engineName);
    }

    static Object getKey(String name)
    {
        return name;
    }

    public int getLatestReceived()
    {
        return lastReceivedEngineTime;
    }

    public long getLocalTime()
    {
        return localTime;
    }
    
    public String getRemoteHost()
    {
        return remoteHost;
    }

    public int getRemotePort()
    {
        return remotePort;
    }

    int hash(String host)
    {
        return host.hashCode();
    }

    static int hash(String host,int port)
    {
        StringBuffer buff = new StringBuffer(host);
        buff.append(port);
        return buff.toString().hashCode();
    }

    /**
     * Hashes the same identity that getHashKey selects.
     */
    public int hashCode()
    {
        if(!transportProvider)
            return hash(remoteHost,remotePort);
        else
            return hash(engineName);
    }

    /**
     * Non-blocking variant: it sends the discovery request and returns its message ID without
     * reading any reply. It returns 0 for a null session and -1 if the send throws.
     */
    public synchronized int sendDiscoverMsg(SnmpSession session)
    {
        boolean performance = SnmpAPI.isPerformanceLog(1);
        boolean debug = SnmpAPI.isDebugLog(1);
        long t1 = 0L;
        if(performance)
            t1 = System.currentTimeMillis();
        if(debug)
            SnmpAPI.debugLogging("sendDiscoverMsg","SnmpEngineEntry", SnmpAPI.i18n("entering"));
        if(session == null)
        {
            if(debug)
            {
                SnmpAPI.debugLogging("sendDiscoverMsg", "SnmpEngineEntry", 
                                new StringBuffer(SnmpAPI.i18n("SnmpSession instance is null.")).append(
                                                        " ").append(SnmpAPI.i18n("Returning")).append(" : ").append("0.").toString());
            }
            return 0;
        }
        int message_id = 0;
        
        boolean oldreport = session.getReport();
        // Report handling is switched off for this send and set back to its earlier value after a
        // successful send.
        session.setReport(false);

        SnmpMessage msg = new Snmp3Message();
        msg.setMsgVersion(3);
        
        if(!transportProvider)
        {
        	msg.pdu.setRemoteHost(remoteHost);
        	msg.pdu.setRemotePort(remotePort);
        }
        else
        {
        	msg.pdu.setProtocolOptions(session.getProtocolOptions());
        }
        
    	msg.pdu.setCommand(SnmpAPI.GET_REQ_MSG);
        msg.pdu.setSecurityModel(3);

        
        try
        {
        	msg.pdu.setUserName("initial".getBytes());
        	message_id = session.send(msg.pdu);
        }      
        catch(SnmpException ex)
        {
        	if(debug)
                SnmpAPI.debugLogging("sendDiscoverMsg","SnmpEngineEntry", 
                                new StringBuffer(SnmpUtils.getString("Failed discovering EngineId :")).append(
                                                        ex.getMessage()).append(" ").append(SnmpAPI.i18n("Returning")).append(" -1.").toString());
            return -1;
        }
		
        session.setReport(oldreport);
        
        if(performance)
        	SnmpAPI.performanceLogging("sendDiscoverMsg","SnmpEngineEntry",
            		System.currentTimeMillis()-t1);

        if(debug)
            SnmpAPI.debugLogging("sendDiscoverMsg","SnmpEngineEntry",
                    new StringBuffer("Returning.").append(" ").append(
                                        "message ID").append(" : ").append(String.valueOf(message_id)).toString());
        return message_id;
    }


    public void setEngineBoots(int val)
    {
        // Negative values are ignored and the previous count is kept; the other int and long
        // setters below follow the same rule.
        if(val >=0) engineBoots = val;
    }

    /**
     * For example, a 4-byte array is dropped and the old ID kept, a 5- or 32-byte array is stored,
     * and a 33-byte array is dropped; accepted arrays are stored by reference.
     */
    public void setEngineID(byte[] id)
    {
        // null is accepted; otherwise only IDs of 5 to 32 bytes are taken
        if(id == null)
            engineID = id;
        else
            if(id.length > 4 && id.length < 33)
                engineID = id;
    }

    public void setEngineTime(int val)
    {
        if(val >=0)
        {
            engineTime = val;
            // The local clock reading is refreshed with each accepted value, so elapsed time is
            // counted from this call.
            localTime = System.currentTimeMillis();
        }
    }

    public void setLatestReceived(int val)
    {
        if(val >=0)
            lastReceivedEngineTime = val;
    }

    public void setLocalTime(long ltime)
    {
        // Zero is accepted and puts the entry back into the unset state in which getEngineTime
        // returns 0.
        if(ltime >= 0)
            localTime = ltime;
    }
    
    private void updateEngineID(SnmpEngineTable sTable,byte[] engID,Object key)
    	throws SQLException
	{
        DatabaseTableParams params = sTable.engParams;
		
		// The whole ID is turned into text by SnmpEngineTable.getByteString and written as a
		// quoted literal into the column at index 4 of the row whose column at index 0 matches the
		// key.
		String eidString = SnmpEngineTable.getByteString(engID,0,engID.length);
		
		// quotes in the key are doubled so it stays inside the SQL literal
		String query = new StringBuffer("UPDATE ").append(params.getTableName()).append(
						" SET ").append(params.getColumnName(4)).append(
						" = '").append(eidString).append("' WHERE ").append(
						params.getColumnName(0)).append(" = '").append(
						String.valueOf(key).replace("'", "''")).append("'").toString();

		// The statement runs through the table's database operations object, and an SQLException
		// passes to the caller.
		sTable.getDbOps().updateDB(query);
	}
}
