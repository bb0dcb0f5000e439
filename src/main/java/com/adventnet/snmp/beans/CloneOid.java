package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.SnmpOID;

/**
 * Copies OID lists to and from their string form, so that a list can be kept (for example on
 * a stack of pages) while the original array goes on changing.
 */
public class CloneOid
{
	/**
	 * Returns the OIDs as strings, or null for a null list.
	 */
	public static String[] cloneArrayOid(SnmpOID[] oids)
	{
		if(oids == null)
			return null;
		String[] str = new String[oids.length];
		for(int i=0; i<oids.length; i++)
		{
			// A null entry stays null, so the indexes of both arrays line up.
			if(oids[i] != null)
				str[i] = oids[i].toString();
		}
		return str;
	}

	/**
	 * Returns new SnmpOIDs made from the strings, or null for a null list.
	 */
	public static SnmpOID[] getOidList(String[] oids)
	{
		if(oids == null)
			return null;
		SnmpOID[] list = new SnmpOID[oids.length];
		for(int i=0; i<oids.length; i++)
		{
			// A null entry stays null in the result as well.
			if(oids[i] != null)
				list[i] = new SnmpOID(oids[i]);
		}
		return list;
	}
}
