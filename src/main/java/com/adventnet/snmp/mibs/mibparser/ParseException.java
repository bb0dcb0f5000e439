package com.adventnet.snmp.mibs.mibparser;

/**
 * Thrown when a MIB module does not follow the grammar, or a file cannot be parsed.
 */
public class ParseException extends Exception
{
    /** The last token read correctly before the error, when known. */
    public Token currentToken;

    public ParseException(String message)
    {
        super(message);
    }

    public ParseException(String message, Token currentToken)
    {
        super(message);
        this.currentToken = currentToken;
    }
}
