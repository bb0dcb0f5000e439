package com.adventnet.snmp.beans;

import java.util.EventListener;

/**
 * Listener for the changes of the data of an SnmpTable.
 */
public interface SnmpTableListener extends EventListener
{
	/**
	 * Receives each change of the table data as one SnmpTableEvent.
	 */
	public void tableChanged(SnmpTableEvent event);
}
