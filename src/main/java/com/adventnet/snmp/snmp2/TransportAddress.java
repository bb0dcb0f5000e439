package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.net.UnknownHostException;

/**
 * This class is for internal use. Users do not need to access
 * this class.
 */
abstract class TransportAddress {
	/**
	 * The only domain supported; any other id is rejected.
	 */
	static final int IPDOMAIN = 1;

	abstract byte[] getAddress(); 

	/**
	 * Throws IllegalArgumentException, not UnknownHostException, for a domain other than IP.
	 */
	static TransportAddress getByName(int domain,String host) throws UnknownHostException {
		if (domain == IPDOMAIN)
			return IpTAddress.getByName(host);
		else
			throw new IllegalArgumentException(SnmpUtils.getString("Invalid protocol"));	
	}

	abstract int getDomainId();
	
	abstract String getDomainName();
	
	abstract Object getProtocolAddress();
	
	abstract public String toString();
}
