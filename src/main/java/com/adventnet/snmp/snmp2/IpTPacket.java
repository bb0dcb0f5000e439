/*
 * Adapts a java.net.DatagramPacket to TransportPacket. TransportAddress values are turned into
 * InetAddress going in, and the packet's address is wrapped in a new IpTAddress coming out.
 */
package com.adventnet.snmp.snmp2;

import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * This class is for internal use. Users do not need to access
 * this class.
 */
class IpTPacket extends TransportPacket {

	DatagramPacket packet;
	
	IpTPacket(byte[] buf,int length,TransportAddress addr,int port) {
		InetAddress ia = null;
		// A null address, as the three-argument TransportPacket.getInstance passes, gives a packet
		// with no destination.
		if (addr != null)
			ia = (InetAddress)(addr.getProtocolAddress());
		packet = new DatagramPacket(buf,length,ia,port);
	}

	synchronized TransportAddress getAddress() {
		// A new wrapper is made on each call, so two calls return different objects over the same
		// InetAddress.
		return	new IpTAddress(packet.getAddress());
	}

	synchronized byte[] getData() {
		return packet.getData();
	}

	synchronized int getLength() {
		return packet.getLength();
	}

	synchronized int getPort() {
		return packet.getPort();
	}

	/**
	 * Unlike the other accessors, this one is not synchronized and gives out the underlying packet
	 * itself. IpTSocket casts it to DatagramPacket to send and receive.
	 */
	Object getProtocolPacket() {
		return packet;
	}

	synchronized void setAddress(TransportAddress addr) {
		InetAddress ia = null;
		if (addr != null)
			ia = (InetAddress)(addr.getProtocolAddress());
		packet.setAddress(ia);
	}

	synchronized void setData(byte[] buf) {
		packet.setData(buf);
	}

	synchronized void setLength(int length) {
		packet.setLength(length);
	}

	synchronized void setPort(int port) {
		packet.setPort(port);
	}
}
