package com.adventnet.snmp.beans;

import java.util.EventListener;

/**
 * Listener told of each change of the SNMP settings (host, port, version, community ...) of an
 * SnmpTarget component.
 */
public interface SnmpPropertyListener extends EventListener
{
	public void snmpPropertyChanged(SnmpPropertyChangeEvent event);
}
