/*
 * Wraps a java.net.InetAddress as the IP kind of TransportAddress. It reports domain id 1 and
 * domain name "IP", and it gives out both the raw address bytes and the InetAddress itself through
 * getProtocolAddress.
 */
package com.adventnet.snmp.snmp2;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class is for internal use. Users do not need to access
 * this class.
 */
class IpTAddress extends TransportAddress implements Serializable {
	private InetAddress address;
	private static Integer tempVar=new Integer(2);
	
	private static final String inetDomainName="IP";
	
	IpTAddress(InetAddress ob) {
		this.address=ob;
	}

	byte[] getAddress() {
		return address.getAddress();
	}

	static IpTAddress getByName(String host)			throws UnknownHostException		{
		// All lookups lock on one shared static object, so only one name resolution runs at a time
		// across all callers.
		synchronized (tempVar) {
			InetAddress ia = InetAddress.getByName(host);
			return new IpTAddress(ia);
		}
	}

	int getDomainId() {
		return 1;
	}

	String getDomainName() {
		return inetDomainName;
	}
	
	Object getProtocolAddress() {
		return address;
	}
	
	public String toString() {
		return address.toString();
	}
	
	
}
