/*
 * Runs SNMPv3 engine discovery and time synchronization for one user and target asynchronously,
 * then reports the outcome to the server's handshake listeners. Once the setters have filled in
 * target, user and credentials, performDiscoveryTimeSync either sends a discovery request or goes
 * straight to performTimeSync. Replies arrive in callback, which matches them against the stored
 * request IDs. Before a time sync, the old boots, time, auth protocol and passwords are saved, so
 * a failed sync can restore them or drop a newly added USM entry. Each finished path detaches from
 * the session and starts a thread whose run notifies listeners.
 */
package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.util.Enumeration;
import java.util.Hashtable;

class AsyncV3HandShake implements SnmpClient, Runnable {
    
    String targetHost  =null;
    int targetPort  =161;
    ProtocolOptions options =  null;
    String principal =  "";
    /**
     * An empty engine ID means it must be discovered or taken from the engine table.
     */
    byte[] engineID = new byte[0];
    String authPassword =  ""; 
    String privPassword = "";
    int authProtocol = 20;   
    int privProtocol;
	long  time1=0;  
	int oldboots=0;
	int oldtime=0;
	int oldauthProtocol = 20;   
	String oldauthPassword=null;
	String oldprivPassword=null;	
    /**
     * Set when performTimeSync had to add the USM entry, so a failed sync removes that entry
     * instead of restoring old credentials.
     */
    boolean newEntry = false;
    /**
     * Maps a time-sync request ID, as a string, to "host|port" so callback can name the target in
     * its result message.
     */
    Hashtable Hostport = null;
	SnmpEngineTable engineTable = null;
	USMUserTable usmTable = null;
	SnmpEngineEntry engineEntry = null;
	USMUserEntry userEntry = null;
	SnmpServer server;
	SnmpSession session ;
    int discovMsgID = 0;
    int timeSyncMsgID = 0;
	/**
	 * result carries the success or failure text, and error carries only the failure text; run
	 * puts both into the event.
	 */
	String result = null,error = null;  

    AsyncV3HandShake(SnmpServer server) {
		this.server = server;
		engineTable=server.getSnmpEngineTable();
        usmTable=server.getUSMTable();
		session = server.session;
		Hostport = new Hashtable();
    }

    /**
     * Accepts every PDU regardless of community.
     */
    public boolean authenticate(SnmpPDU pdu, String community) {
    	return true;
    } 

    public boolean callback(SnmpSession session, SnmpPDU pdu, int requestID) {
    	String remoteHost = null, remotePort = null;
		// Host and port are split out of the stored "host|port" value and the mapping is removed,
		// so a second reply with the same ID leaves them null.
		if(requestID == timeSyncMsgID) {
		    if(Hostport.containsKey(String.valueOf(requestID))) {
				String hp = (String)Hostport.get(String.valueOf(requestID));
				remoteHost = hp.substring(0, hp.indexOf("|"));
				remotePort = hp.substring(hp.indexOf("|")+1, hp.length()); 
	    	}
	    	Hostport.remove(String.valueOf(timeSyncMsgID));
		}
		// A null PDU for either pending request is reported with the discovery-failure text, even
		// when the request that got no answer was the time sync.
		if(pdu == null && (requestID == discovMsgID || requestID == timeSyncMsgID)) {
			error = SnmpUtils.getString("Discovery failed for user :")+" "+principal+" "+SnmpUtils.getString("to host :")+" "+(engineEntry != null ? engineEntry.getRemoteHost() : targetHost)+", "+SnmpUtils.getString("port :")+" "+(engineEntry != null ? engineEntry.getRemotePort() : targetPort);
            result = error;
	    	session.removeSnmpClient(this);
            new Thread(this).start(); 
			return true;	    
		}
		if(pdu == null)
	    	return false;
		if( requestID == discovMsgID ) {
	    	performTimeSync();	
	   	 	return true;		  	
		} else if( requestID == timeSyncMsgID ) {	
	    	// timee is the whole seconds since the time sync was sent. A non-negative difference
	    	// means the entry's engine time did not pass the elapsed time, and that counts as
	    	// failure. For example, 3 s elapsed with engine time still 0 gives 3, a failure;
	    	// engine time 5000 gives -4997, a success.
	    	int enginetime = userEntry.getSnmpEngineTime();
	    	int timee = (int)(System.currentTimeMillis() - time1)/1000;
        	int retval = timee - enginetime; 
	    	if ( retval >=0 ) {	
				// Reset the old values of entry as the timesync failed
			if(engineEntry == null) {
		    	userEntry.setSnmpEngineTime(oldtime);
		    	userEntry.setEngineBoots(oldboots);
			} else {
		    	engineEntry.setEngineBoots(oldboots);
		    	engineEntry.setEngineTime(oldtime);
			}
			// The engine ID used to find the USM entry is the supplied one, else the one now held
			// by the engine or user entry.
			byte[] tmp = engineID;	
			if(tmp == null || tmp.length == 0) {
		   		if(engineEntry == null) {
					tmp = userEntry.getEngineID();		
				} else {
					tmp = engineEntry.getEngineID();
				}
			}
			if(newEntry) {
                usmTable.removeEntry(principal.getBytes(), tmp);
            } else {
                server.updateEntry(userEntry, tmp, oldauthProtocol, //old values of engPasswd
                        oldauthPassword, oldprivPassword);
                userEntry.setEngineEntry(engineEntry);
            }	   
		error = SnmpUtils.getString("TimeSynchronization failed for user : ")+" "+principal+" "+SnmpUtils.getString(" to host :")+" "+remoteHost+", "+SnmpUtils.getString("port :")+" "+remotePort;
                result = error;                    
          } else {			  
		    result = SnmpUtils.getString("TimeSynchronization succeeded for user : ")+" "+principal+" "+SnmpUtils.getString("to host :")+" "+remoteHost+", "+SnmpUtils.getString("port :")+" "+remotePort;
          }

	  // Both outcomes end the handshake: this client is removed from the session and listeners are
	  // notified on a new thread.
	  session.removeSnmpClient(this);
      new Thread(this).start(); 	
	  return true;

        } 
	return false;
    }

    public void debugPrint(String debugMsg) {
		logErrorMessage(debugMsg);
    }
    
		//Logging 
    void logErrorMessage(String text) {
    		if(LogManager.getLogClients()!=null)
				LogManager.logErrorMessage(text);
    		else
    			System.out.println(text);
    }
   
    void logInfoMessage(String text) {
    		if(LogManager.getLogClients()!=null)
				LogManager.logInfoMessage(text);
			else	
    			System.out.println(text);
    }

	//Send discovery msg if engine id is null, else try time synchronization 
    void performDiscoveryTimeSync() {
    	if((engineID == null ) || (engineID.length == 0)) {
    		// Protocol 1 keys engine entries by host and port; other protocols key them by the
    		// options' session ID with port -1.
    		if(server.protocol == 1) 
    			engineEntry = engineTable.getEntry(targetHost, targetPort);
    		else
  				engineEntry = engineTable.getEntry(options.getSessionId(), -1);
    		// Discovery is sent only when no entry exists or its engine ID is empty; a known
    		// engine ID goes straight to time sync.
    		if(engineEntry == null || engineEntry.getEngineID().length<=0) {
    			if(engineEntry == null) {
		   			if(server.protocol == 1) 
    					engineEntry = new SnmpEngineEntry(targetHost, targetPort);
    				else
                		engineEntry = new SnmpEngineEntry(options.getSessionId());
               		engineTable.addEntry(engineEntry);
        		}
		
               	synchronized(session) { 
        			discovMsgID  = engineEntry.sendDiscoverMsg(session);
        		}    	
    		} else {
	    		performTimeSync();
    		}
		} else 
	   		performTimeSync();
    }
    
	//Send Time synchronization message to the given host with engine entry available 
    void performTimeSync() {        
		byte[] tmp = engineID;
		
		if(tmp == null || tmp.length == 0) {
    		// With no supplied engine ID and no engine entry there is nothing to sync, and the
    		// method returns without notifying listeners.
    		if(engineEntry == null)
	    		return; 
		tmp = engineEntry.getEngineID(); 
		}
		userEntry = usmTable.getEntry(principal.getBytes(), tmp);
		if (userEntry==null) { 
		//create new entry and update entry values 
	    	userEntry= new USMUserEntry(principal.getBytes(), tmp);
	    	server.updateEntry(userEntry, tmp, authProtocol, authPassword, privPassword);
	    	userEntry.setEngineEntry(engineEntry);
	    	usmTable.addEntry(userEntry); 

	    	newEntry = true;
		} else {
		//update existing entry, save old auth protocol and passwords
	    	oldauthProtocol = userEntry.getAuthProtocol();  
	    	// The old credentials are saved before updateEntry overwrites them, so callback can
	    	// restore them.
	    	oldauthPassword = new String(userEntry.getAuthPassword());
		    oldprivPassword = new String (userEntry.getPrivPassword());  
		
	    	server.updateEntry(userEntry, tmp, authProtocol, authPassword, privPassword);
	    	userEntry.setEngineEntry(engineEntry);

		}	
		// Security level 0 needs no time sync, so the handshake finishes here; otherwise a
		// time-sync request is sent and its reply is handled in callback.
		if(server.securityLevel != 0) {
			ProtocolOptions curoptions = options;
    					
			if(curoptions == null)
		    	curoptions = new UDPProtocolOptions(targetHost, targetPort);
            oldboots=userEntry.getEngineBoots();
            oldtime=userEntry.getSnmpEngineTime();
            // When an engine entry exists, its boots and time replace those read from the user
            // entry, matching the object that callback restores.
            if (engineEntry!=null) {
                oldboots=engineEntry.getEngineBoots();
                oldtime=engineEntry.getEngineTime();
            }
			// time1 marks the send moment that callback uses to measure elapsed seconds.
			time1=System.currentTimeMillis();

        	try {
        		timeSyncMsgID = session.getSnmpAPI().genReqID();
		    	timeSyncMsgID = userEntry.sendTimeSync(session, curoptions, timeSyncMsgID); 
                Hostport.put(String.valueOf(timeSyncMsgID), targetHost+"|"+targetPort);
           	} catch (Exception ex) {
           		// A failed send clears the pending ID and reports failure at once.
           		timeSyncMsgID = 0;
           		error = SnmpUtils.getString("TimeSynchronization failed for user : ")+" "+principal+" "+SnmpUtils.getString(" to host :")+" "+targetHost+", "+SnmpUtils.getString("port :")+" "+targetPort;
           		result = error;
           		session.removeSnmpClient(this);
           		new Thread(this).start();
           	}
	    } else {  
	    	session.removeSnmpClient(this);
    		// A discovery-success message is set only when the engine ID was discovered; with a
    		// supplied engine ID, result stays null.
    		if((engineID == null ) || (engineID.length == 0)) {
    		result = SnmpUtils.getString("Discovery succeeded for user : ")+" "+principal+" "+SnmpUtils.getString("to host :")+" "+engineEntry.getRemoteHost()+", "+SnmpUtils.getString("port :")+" "+engineEntry.getRemotePort();
    		   } 
        	new Thread(this).start();
	    //fire success event         
		}		
    }

		// calls discoveryTimeSync listener with success and failed events 
	    public void run() {
		// The event is built even with no listeners. Afterwards, the table, entry, server and
		// session references are cleared once the result has been delivered.
		int count = server.discoveryTimeSyncListener.size();
            	V3HandShakeResultEvent ev = new V3HandShakeResultEvent(error, result);
            	ev.principal = principal; 
            	ev.targetHost = targetHost; 
            	ev.targetPort = targetPort; 
            	if(count > 0) {
                	Enumeration enu = server.discoveryTimeSyncListener.elements();
                	while(enu.hasMoreElements())
                    	((V3HandShakeResultListener) enu.nextElement()).receiveHandShakeResult(ev);
            	} 
        	engineTable = null;
        	usmTable = null;
        	engineEntry = null;
        	userEntry = null;
	    	server = null;
	    	session = null;
	    }
		
	
	// setters for getting values from SnmpServer's calling setters 	
	void setAuthPassword(String authPassword){this.authPassword = authPassword;}
	void setAuthProtocol(int authProtocol){this.authProtocol = authProtocol;}
	void setEngineID(byte ebuf[]){this.engineID = ebuf;} 
	void setPrincipal(String pal){this.principal = pal;}
	void setPrivPassword(String privPassword){this.privPassword = privPassword;}
	void setPrivProtocol(int privProtocol){this.privProtocol = privProtocol;}
	void setProtocolOptions(ProtocolOptions opt){this.options = opt;}
	void setTargetHost(String host) {this.targetHost = host;}
	void setTargetPort(int port){this.targetPort = port;}

	

}
