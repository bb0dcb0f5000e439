/*
 * Declares the transport socket operations and picks the implementation by domain id, where only
 * id 1 gives an IpTSocket. The getInstance overloads chain down to the full form, filling in port
 * 0 and a null local address when they are left out. The request list, clients, client table and
 * timeout policy are passed unchanged to the new socket.
 */
package com.adventnet.snmp.snmp2;

import java.io.IOException;
import java.net.SocketException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is for internal use. Users do not need to access
 * this class.
 */
abstract class TransportSocket {

	private static final int IPDOMAIN = 1;
	private static final String invalidProtocol = "Invalid transport protocol";
	
	static TransportSocket getInstance(int domainId,Vector requestList,Vector clients,Hashtable snmpClients,TimeoutPolicy policy)
					throws SocketException 	{
		return getInstance(domainId,0,requestList,clients,snmpClients,policy);
	}
	
	static TransportSocket getInstance(int domainId,int port,Vector requestList,Vector clients,Hashtable snmpClients,TimeoutPolicy policy)
		throws SocketException {
		return getInstance(domainId,port,null,requestList,clients,snmpClients,policy);
	}
	
	static TransportSocket getInstance(int domainId,int port,TransportAddress addr,Vector requestList,Vector clients,Hashtable snmpClients,TimeoutPolicy policy)
		throws SocketException {
		if (domainId == IPDOMAIN) {
			return new IpTSocket(port,addr,requestList,clients,snmpClients,policy);
		} else {
			// Unlike TransportPacket, an unknown domain here raises SocketException, the checked
			// exception these factories already declare.
			throw new SocketException(invalidProtocol);
		}
	}

	abstract void send(TransportPacket packet) throws IOException;

	abstract void send(TransportPacket packet, SimplePDU pdu) throws IOException;

	abstract void receive(TransportPacket packet) throws IOException;

	/**
	 * These two have empty defaults, so a subclass that does not override them ignores the call.
	 * IpTSocket passes both on to its PacketSender.
	 */
	void setTimeoutPolicy(TimeoutPolicy policy) {}

	abstract int getLocalPort();

	abstract void setSoTimeout(int timeout) throws SocketException;

	abstract int getSoTimeout() throws SocketException;
	
	abstract void close();	

	void setTimeToWait(int delay) {}
}
