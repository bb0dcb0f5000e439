package com.adventnet.snmp.mibs.mibparser;

/**
 * Thrown when a MIB module does not follow the grammar, or a file cannot be parsed.
 */
public class ParseException extends Exception
{
    /**
     * Only the message text is kept; the exception carries no line or column of its own.
     */
    public ParseException(String message)
    {
        super(message);
    }
}
