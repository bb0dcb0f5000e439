/*
 * Declares the transport-neutral packet and builds the concrete one for a domain id. Only id 1 is
 * accepted, and it gives an IpTPacket.
 */
package com.adventnet.snmp.snmp2;

/**
 * This class is for internal use. Users do not need to access
 * this class.
 */
abstract class TransportPacket {
	private static final int IPDOMAIN = 1;
	
	private static final String invalidProtocol = "Invalid transport protocol";

	abstract TransportAddress getAddress();
	
	abstract byte[] getData();
	
	static TransportPacket getInstance(int domainId,byte[] buf,int length) {
		// The short form passes a null address and port 0, giving a packet with no destination.
		return getInstance(domainId,buf,length,null,0);
	}
	
	static TransportPacket getInstance(int domainId,byte[] buf,int length,TransportAddress addr,int port) {
		if (domainId == IPDOMAIN) {
			return new IpTPacket(buf,length,addr,port);
		} else {
			// Any other domain id fails with an unchecked IllegalArgumentException.
			throw new IllegalArgumentException(invalidProtocol);
		}
	}
	
	abstract int getLength();
	
	abstract int getPort();
	
	abstract Object getProtocolPacket();
	
	abstract void setAddress(TransportAddress addr);
	
	abstract void setData(byte[] buf);
	
	abstract void setLength(int length);
	
	abstract void setPort(int port);
}
