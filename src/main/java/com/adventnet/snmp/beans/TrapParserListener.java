package com.adventnet.snmp.beans;

import java.util.EventListener;

/**
 * Receives the events a trap parser makes from received traps.
 */
public interface TrapParserListener extends EventListener
{
    /**
     * Called with the parsed form of a received trap.
     */
    public void eventParsed(ParsedTrapEvent event);
}
