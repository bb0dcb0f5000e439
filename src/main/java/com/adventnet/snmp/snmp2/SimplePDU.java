package com.adventnet.snmp.snmp2;

/**
 * This class is for internal use. Users do not need to access
 * this class.
 * The record of one outstanding request of a session: what to send again on a retry
 * and when it expires.
 */
class SimplePDU {
	/** request id (v1/v2c) or message id (v3) the response is matched by */
	int reqid;
	/** the encoded request, sent again on each retry */
	TransportPacket packet;
	/** per-request timeout (ms) and retries; 0 takes the session's TimeoutPolicy */
	int timeout;
	int retries;
	/** retries sent so far */
	int retriesDone = 0;
	/** time of the latest send and its expiry; 0 while the packet waits in the sender's queue */
	long timeSent = 0;
	long timeExpires = 0;
	/** time of the first send, for the round trip delay of the response */
	long firstSent = 0;
	/** the client of SnmpPDU(SnmpClient), else the client id of the PDU (0 = all clients) */
	SnmpClient client;
	int clientID;
	/** syncSend waits for this request itself */
	boolean sync;
	/** a broadcast request stays until it expires and takes every response */
	boolean broadcast;
	boolean answered = false;
	/** set when the request is over (answered or abandoned); syncSend then reads response */
	boolean done = false;
	SnmpPDU response = null;

	/**
	 * The counters and times start at 0; firstSent 0 means never sent.
	 */
	SimplePDU(int reqid, TransportPacket packet, int timeout, int retries) {
		this.reqid = reqid;
		this.packet = packet;
		this.timeout = timeout;
		this.retries = retries;
	}

	/**
	 * Stamps a send of this request, before its packet leaves so that no response comes before
	 * it, and wakes whoever waits for the send.
	 */
	synchronized void sent(long timeout) {
		long now = System.currentTimeMillis();
		// Only the first send sets firstSent; retries move timeSent and timeExpires but keep it.
		if (firstSent == 0)
			firstSent = now;
		timeSent = now;
		// Uses the timeout passed for this send, not the field; sent at 1000 with 5000 it expires
		// at 6000.
		timeExpires = now + timeout;
		notifyAll();
	}
}
