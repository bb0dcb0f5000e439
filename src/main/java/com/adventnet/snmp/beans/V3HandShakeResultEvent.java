package com.adventnet.snmp.beans;

/**
 * The outcome of an SNMPv3 discovery and time synchronization: the message, and the error
 * message when it failed (null when it succeeded), for a user and target.
 */
public class V3HandShakeResultEvent
{
	String error = null;
	String result = null;
	String principal = null;
	String targetHost = null;
	/**
	 * The standard SNMP agent port until another is set.
	 */
	int targetPort = 161;

	/**
	 * Per the class contract, error is null when the handshake succeeded.
	 */
	public V3HandShakeResultEvent(String error, String result)
	{
		this.error = error;
		this.result = result;
	}
}
