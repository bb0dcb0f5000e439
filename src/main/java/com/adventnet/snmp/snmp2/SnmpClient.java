package com.adventnet.snmp.snmp2;

/**
 * Receives what an SnmpSession gets: responses and reports to its requests, timeouts,
 * and the traps and requests that arrive on the session's port.
 * Register an instance with SnmpSession.addSnmpClient.
 */
public interface SnmpClient
{
    /**
     * Called for each received SNMPv1/v2c PDU before callback; returning false
     * keeps the PDU from this client.
     * @param pdu the received PDU
     * @param community the community the PDU carries
     * @return true if the community is accepted
     */
    public boolean authenticate(SnmpPDU pdu, String community);

    /**
     * Called when a PDU arrives, or with a null PDU when the request with the given id
     * has timed out after all its retries.
     * @param session the session the PDU arrived on
     * @param pdu the received PDU, or null for a timeout
     * @param requestID the request id (the message id for SNMPv3)
     * @return true if this client has consumed the PDU; it is then given to no other client
     */
    public boolean callback(SnmpSession session, SnmpPDU pdu, int requestID);

    /**
     * Receives the debug output of the session (encoded packets) when debugging is on.
     */
    public void debugPrint(String debugOutput);
}
