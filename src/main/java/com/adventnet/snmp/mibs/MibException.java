package com.adventnet.snmp.mibs;

/**
 * Thrown when a MIB file or compiled MIB cannot be found, read or resolved, or when a value
 * does not meet a DISPLAY-HINT.
 */
public class MibException extends Exception
{
    public MibException()
    {
	super();
    }

    /**
     * MibModule passes the message of a parser failure through here.
     */
    public MibException(String message)
    {
	super(message);
    }
}
