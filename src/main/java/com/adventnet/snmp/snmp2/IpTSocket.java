/*
 * Carries IP traffic over one DatagramSocket, bound to a given local address and port, or to a
 * port on all addresses, where port 0 lets the system pick. Plain sends go straight to the socket.
 * Sends that carry a PDU go through a PacketSender built on the same socket along with the
 * caller's request list, clients and timeout policy. Both send paths, and the socket replacement
 * after a receive failure, hold lockForSock, while receive itself is serialized on the instance
 * monitor.
 */
package com.adventnet.snmp.snmp2;

import java.io.IOException;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is for internal use. Users do not need to access
 * this class.
 */
class IpTSocket extends TransportSocket implements Serializable {

	transient DatagramSocket sock = null;

	private Vector requestList = null;

	private Vector clients = null;

	private Hashtable snmpClients = null;

	private PacketSender packetSender = null;

	private InetAddress local_address;
	private int local_port;
	/**
	 * Creating the String with new gives a separate lock object rather than a shared interned
	 * literal.
	 */
	private String lockForSock = new String("true");

	IpTSocket() {
		local_address = null;
	}	

	IpTSocket(int port,TransportAddress addr,Vector requests,Vector cls,Hashtable snmpCls,TimeoutPolicy timeout) throws SocketException {

		local_address = null;
		if (addr != null)
		{
			local_address = (InetAddress)(addr.getProtocolAddress());	
			sock = new DatagramSocket(port,local_address);								
		}
		else 
			sock = new DatagramSocket(port);
		// The port actually bound is kept, so after a receive failure the socket is reopened on
		// that same port even when 0 was asked for.
		local_port = sock.getLocalPort();
		requestList = requests;
		clients = cls;
		snmpClients = snmpCls;
		packetSender = new PacketSender(sock,requestList,clients,snmpClients,timeout);
	}

	void setTimeoutPolicy(TimeoutPolicy timeoutPolicy) {
		packetSender.setTimeoutPolicy(timeoutPolicy);
	}

	void send(TransportPacket packet) throws IOException {
		synchronized (lockForSock) {
			sock.send((DatagramPacket)packet.getProtocolPacket());
		}
	}
	
	void send(TransportPacket packet, SimplePDU pdu) throws IOException {
		synchronized (lockForSock) {
			packetSender.send(packet, pdu);
		}
	}

	/**
	 *@exception SocketException
	 */
	synchronized void receive(TransportPacket packet) throws IOException {
		try {
			sock.receive((DatagramPacket)packet.getProtocolPacket());
		} catch (SocketException e) {
			// reopen the socket on the same local address and port before rethrowing
			synchronized (lockForSock) {
				try {
					// The old socket is closed only after waitTillNotification returns, and the
					// new one is handed to setSocket so later PDU sends use it. Any failure here
					// is swallowed, and the original SocketException is still rethrown.
					packetSender.waitTillNotification();
					sock.close();
					sock = new DatagramSocket(local_port,local_address);
					packetSender.setSocket(sock);
				} catch (Exception e1) {
				}
			}
			throw e;	
		}	
	}

	int getLocalPort() {
		return sock.getLocalPort();
	}	

	void setSoTimeout(int timeout) throws SocketException {
		sock.setSoTimeout(timeout);
	}

	int getSoTimeout() throws SocketException {
		return sock.getSoTimeout();
	}

	void close() {
		// The sender is closed and set to null before the socket, so a second close skips it.
		if (packetSender != null) {
			packetSender.close();
			packetSender = null;
		}
		sock.close();
	}	

	void setTimeToWait(int delay) {
		packetSender.setInterPacketDelay(delay);
	}
}
