package com.adventnet.snmp.mibs;

import java.io.Serializable;

/**
 * One place in a MIB file where a check failed: line, column and the error text.
 */
public class ErrorObject implements Serializable
{
    int lineNo;
    int columnNo;
    String error;

    /**
     * Only code in this package creates these; line and column locate where the check failed in
     * the MIB file.
     */
    ErrorObject(int lineNo, int columnNo, String error)
    {
	this.lineNo = lineNo;
	this.columnNo = columnNo;
	this.error = error;
    }

    public int getColumnNo()
    {
	return columnNo;
    }

    public String getError()
    {
	return error;
    }

    public int getLineNo()
    {
	return lineNo;
    }
}
