package com.adventnet.snmp.beans;

import java.util.EventObject;

/**
 * Event describing which SNMP property has changed.
 * @see SnmpPropertyChangeSupport
 */

public class SnmpPropertyChangeEvent extends EventObject
{
	Object snmpproperty = null;
	boolean isHostNameChanged      =  false;
	boolean isPortChanged          =  false;
	boolean isVersionChanged       =  false;
	boolean isTimeoutChanged       =  false;
	boolean isRetriesChanged       =  false;
	boolean isCommunityChanged     =  false;
	boolean isMibModuleChanged	   =  false;
	boolean isObjectIDChanged      =  false;
	boolean isPrincipalChanged     =  false;
	boolean isAuthProtocolChanged  =  false;
	boolean isAuthPasswordChanged  =  false;
	boolean isPrivPasswordChanged  =  false;
	boolean isContextIDChanged     =  false;
	boolean isContextNameChanged   =  false;
	/**
	 * Change-type codes passed as ctype to the constructor; 15 and 16 are not defined here.
	 */
	public static int HOSTNAME			= 1;
	public static int PORT				= 2;
	public static int VERSION			= 3;
	public static int TIMEOUT			= 4;
	public static int RETRIES			= 5;
	public static int COMMUNITY			= 6;
	public static int MIBMODULE			= 7;
	public static int OBJECTID			= 8;
	public static int PRINCIPAL			= 9;
	public static int AUTHPROTOCOL		= 10;
	public static int AUTHPASSWORD		= 11;
	public static int PRIVPASSWORD		= 12;
	public static int CONTEXTID			= 13;
	public static int CONTEXTNAME	 	= 14;
	/**
	 * WRITECOMMUNITY, NONREPEATERS and MAXREPETITIONS have no matching flag, so events with these
	 * codes set no isXxxChanged flag and only carry the property object.
	 */
	public static int WRITECOMMUNITY	= 17;
	public static int NONREPEATERS		= 18;
	public static int MAXREPETITIONS	= 19;
	/**
     * Constructor of SnmpPropertyChangeEvent for creating the event
	 * @param source The class which has triggered the event
	 * @param ctype int describing the change type
	 * @param snmpproperty SnmpProperty object
     */
	public SnmpPropertyChangeEvent(Object source,int ctype,Object snmpproperty)
	{
		super(source);
		// At most one flag is set per event, since ctype matches a single code; an unknown code
		// leaves every flag false.
		if(ctype == HOSTNAME)
			isHostNameChanged = true;
		if(ctype == PORT)
			isPortChanged = true;
		if(ctype == VERSION)
			isVersionChanged = true;
		if(ctype == TIMEOUT)
			isTimeoutChanged = true;
		if(ctype == RETRIES)
			isRetriesChanged = true;
		if(ctype == COMMUNITY)
			isCommunityChanged = true;
		if(ctype == MIBMODULE)
			isMibModuleChanged = true;
		if(ctype == OBJECTID)
			isObjectIDChanged = true;
		if(ctype == PRINCIPAL)
			isPrincipalChanged = true;
		if(ctype == AUTHPROTOCOL)
			isAuthProtocolChanged = true;
		if(ctype == AUTHPASSWORD)
			isAuthPasswordChanged = true;
		if(ctype == PRIVPASSWORD)
			isPrivPasswordChanged = true;
		if(ctype == CONTEXTID)
			isContextIDChanged = true;
		if(ctype == CONTEXTNAME)
			isContextNameChanged = true;
		// The property object is stored as given, whatever the change type.
		this.snmpproperty = snmpproperty;
	}
	/**
	 * Gets the SnmpProperty object.
	 * @return snmpproperty as a Object
	 */
	public Object getSnmpProperty()
	{
		return snmpproperty;
	}
	/**
	 * Returns whether the AuthPassword is changed
	 * @return isAuthPasswordChanged as a boolean
	 */
	public boolean isAuthPasswordChanged()
	{
		return isAuthPasswordChanged;
	}
	/**
	 * Returns whether the AuthProtocol is changed
	 * @return isAuthProtocolChanged as a boolean
	 */
	public boolean isAuthProtocolChanged()
	{
		return isAuthProtocolChanged;
	}
	/**
	 * Returns whether the Community is changed
	 * @return isCommunityChanged as a boolean
	 */
	public boolean isCommunityChanged()
	{
		return isCommunityChanged;
	}
	/**
	 * Returns whether the ContextID is changed
	 * @return isContextIDChanged as a boolean
	 */
	public boolean isContextIDChanged()
	{
		return isContextIDChanged;
	}
	/**
	 * Returns whether the ContextName name is changed
	 * @return isContextNameChanged as a boolean
	 */
	public boolean isContextNameChanged()
	{
		return isContextNameChanged;
	}
	/**
	 * Returns whether the HostName is changed
	 * @return isHostNameChanged as a boolean
	 */
	public boolean isHostNameChanged()
	{
		return isHostNameChanged;
	}
	/**
	 * Returns whether the MibModule is changed
	 * @return isMibModuleChanged as a boolean
	 */
	public boolean isMibModuleChanged()
	{
		return isMibModuleChanged;
	}
	/**
	 * Returns whether the ObjectID is changed
	 */
	public boolean isObjectIDChanged()
	{
		return isObjectIDChanged;
	}
	/**
	 * Returns whether the Port is changed
	 * @return isPortChanged as a boolean
	 */
	public boolean isPortChanged()
	{
		return isPortChanged;
	}
	/**
	 * Returns whether the Principal is changed
	 * @return isPrincipalChanged as a boolean
	 */
	public boolean isPrincipalChanged()
	{
		return isPrincipalChanged;
	}
	/**
	 * Returns whether the PrivPassword is changed
	 * @return isPrivPasswordChanged as a boolean
	 */
	public boolean isPrivPasswordChanged()
	{
		return isPrivPasswordChanged;
	}
	/**
	 * Returns whether the Retries is changed
	 * @return isRetriesChanged as a boolean
	 */
	public boolean isRetriesChanged()
	{
		return isRetriesChanged;
	}
	/**
	 * Returns whether the Timeout is changed
	 * @return isTimeoutChanged as a boolean
	 */
	public boolean isTimeoutChanged()
	{
		return isTimeoutChanged;
	}
	/**
	 * Returns whether the Version is changed
	 * @return isVersionChanged as a boolean
	 */
	public boolean isVersionChanged()
	{
		return isVersionChanged;
	}
}
