package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.usm.USMUserTable;

/**
 * What the SNMPv3 user editor (PropertyCustomPanel) needs of the bean it edits: the target,
 * the v3 user settings, and the USM and engine tables where the users are made.
 */
public interface CustomizerTemplate
{
	public boolean isSupportedSecurityModel(int securityModel);

	public void initSecurityProvider() throws SnmpException;

	public USMUserTable getUSMTable();

	public SnmpEngineTable getSnmpEngineTable();

	public void setSnmpVersion(int version);

	public String getTargetHost();

	public void setTargetHost(String host);

	public int getTargetPort();

	public void setTargetPort(int port);

	public void setPrincipal(String principal);

	public void setSecurityLevel(byte level);

	public void setAuthProtocol(int protocol);

	/**
	 * PropertyCustomPanelClosure clears this field in the editor below "Auth,noPriv".
	 */
	public void setAuthPassword(String password);

	/**
	 * The editor keeps this field open only for "Auth,Priv" and clears it otherwise.
	 */
	public void setPrivPassword(String password);

	/**
	 * Makes the USM user entry for the current settings.
	 * @return 0 on success, -1 when discovery failed, -2 when time synchronization failed,
	 * -3 when the entry exists already
	 */
	public int create_v3_tables();

	public void manage_v3_tables();

	public boolean isSerialize();
}
