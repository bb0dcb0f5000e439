package com.adventnet.snmp.snmp2;

/**
 * This class is for internal use. Users do not need to access
 * this class.
 * The session-wide timeout and retries, applied to requests whose PDU sets none.
 */
class TimeoutPolicy {
	/** default wait for a response, in milliseconds */
	int timeout;
	/** default number of retries after the first send */
	int retries;

	TimeoutPolicy(int timeout, int retries) {
		this.timeout = timeout;
		this.retries = retries;
	}

	/**
	 * The time to wait after each send of this request; every try waits as long.
	 */
	int getTimeout(SimplePDU pdu) {
		// A timeout of zero or less in the PDU means the session value is used.
		return (pdu.timeout > 0) ? pdu.timeout : timeout;
	}

	int getRetries(SimplePDU pdu) {
		// Only a positive count overrides, so a PDU cannot ask for fewer than the session's
		// retries by passing 0.
		return (pdu.retries > 0) ? pdu.retries : retries;
	}
}
