package com.adventnet.snmp.beans;

/**
 * Thrown by the beans when the data asked for or given is missing or not valid.
 */
public class DataException extends Exception
{
	/**
	 * Only a message is kept; no cause is set.
	 */
	public DataException(String message)
	{
		super(message);
	}
}
