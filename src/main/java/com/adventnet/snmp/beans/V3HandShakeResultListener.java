package com.adventnet.snmp.beans;

import java.util.EventListener;

/**
 * Listener for the outcome of an SNMPv3 discovery and time synchronization run for an
 * SnmpServer.
 */
public interface V3HandShakeResultListener extends EventListener
{
	/**
	 * Called with the outcome of one run; an event whose error is null means the run succeeded.
	 */
	public void receiveHandShakeResult(V3HandShakeResultEvent event);
}
