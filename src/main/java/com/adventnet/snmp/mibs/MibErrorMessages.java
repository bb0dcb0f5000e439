package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.ParserErrorMessage;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The failures of one parser check in one module. The parser records them as a check code and
 * rows of the form "#line#col#text" (a row may start with a file name: "file#line#col#text").
 */
public class MibErrorMessages implements Serializable
{
    byte errorNo;
    String message;

    static
    {
	// the generic texts of the check codes
	ParserErrorMessage.setGenErrMsg();
    }

    public MibErrorMessages(byte errorNo, String message)
    {
	this.errorNo = errorNo;
	this.message = message;
    }

    /**
     * Returns the generic text of the check that failed.
     */
    public String getErrorMessage()
    {
	return ParserErrorMessage.getMessage(errorNo);
    }

    /**
     * Returns the check code, from 0 to 255.
     */
    public int getErrorNo()
    {
	// errorNo is a signed byte, so codes above 127 are stored negative and the mask gives them
	// back. For example, a stored -95 returns 161.
	return errorNo & 0xFF;
    }

    /**
     * Returns the places where the check failed, as ErrorObjects.
     */
    public Vector getErrorObjects()
    {
	Vector v = new Vector();
	if(message == null)
	    return v;
	// StringTokenizer skips empty tokens, so the leading '#' of a row adds no token. A row reads
	// as two numbers and a text, with an optional file name before them.
	StringTokenizer tok = new StringTokenizer(message, "#");
	try
	{
	    while(tok.hasMoreTokens())
	    {
		String line = tok.nextToken();
		try
		{
		    Integer.parseInt(line.trim());
		}
		catch(NumberFormatException e)
		{
		    // a file name comes before its line number
		    line = tok.nextToken();
		}
		String col = tok.nextToken();
		String text = tok.nextToken();
		v.addElement(new ErrorObject(Integer.parseInt(line.trim()), Integer.parseInt(col.trim()), text));
	    }
	}
	catch(RuntimeException e)
	{
	    // a short or malformed row ends the list
	}
	// The rows parsed before a failure stay in the vector.
	return v;
    }

    /**
     * Returns the severity and code, e.g. "ERR-161", "CRT-152" or "INFO-98".
     */
    public String getType()
    {
	return ParserErrorMessage.getType(errorNo);
    }
}
