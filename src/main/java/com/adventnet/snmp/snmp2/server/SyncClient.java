package com.adventnet.snmp.snmp2.server;

import com.adventnet.snmp.snmp2.SnmpPDU;

/**
 * Receives the response PDUs that a RequestHandler walk hands out, one call per response.
 */
public interface SyncClient
{
	/**
	 * Called once for each response, so a single walk may call this many times.
	 */
	public void setResult(SnmpPDU pdu);
}
