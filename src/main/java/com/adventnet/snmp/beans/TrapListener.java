package com.adventnet.snmp.beans;

import java.util.EventListener;

/**
 * Receives the traps and informs an SnmpTrapReceiver gets.
 */
public interface TrapListener extends EventListener
{
    /**
     * Called for every trap or inform PDU the receiver accepts.
     */
    public void receivedTrap(TrapEvent trap);
}
