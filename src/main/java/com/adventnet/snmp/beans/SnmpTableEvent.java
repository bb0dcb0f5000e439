package com.adventnet.snmp.beans;

import java.util.EventObject;

/**
 * Tells the table listeners which rows and columns of an SnmpTable changed. The type is 1 for
 * inserted, 2 for deleted and 3 for updated rows; a column of -1 means every column.
 */
public class SnmpTableEvent extends EventObject
{
	/**
	 * Carried for the listeners; this class never reads it and gives no getter for it.
	 */
	Object data = null;
	int firstRow = 0;
	int lastRow = 0;
	int column = -1;
	int type = 0;
	boolean endOfTable = false;

	public SnmpTableEvent(Object source, Object data, int firstRow, int lastRow, int column, int type)
	{
		// Events made without the flag never mark the end of a poll.
		this(source, data, firstRow, lastRow, column, type, false);
	}

	/**
	 * @param endOfTable true when the event marks the end of one poll of the table
	 */
	public SnmpTableEvent(Object source, Object data, int firstRow, int lastRow, int column, int type, boolean endOfTable)
	{
		super(source);
		this.data = data;
		this.firstRow = firstRow;
		this.lastRow = lastRow;
		this.column = column;
		this.type = type;
		this.endOfTable = endOfTable;
	}

	public int getFirstRow()
	{
		return firstRow;
	}

	public int getLastRow()
	{
		return lastRow;
	}

	public int getColumn()
	{
		return column;
	}

	public int getType()
	{
		return type;
	}

	public boolean isEndOfTable()
	{
		return endOfTable;
	}
}
