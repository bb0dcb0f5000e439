package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Vector;

/**
 * An SMIv2 NOTIFICATION-TYPE definition.
 */
public class NotificationType implements Serializable
{
    String name = null;
    /** the OBJECTS labels */
    Vector objects = new Vector();
    String status = null;
    String description = null;
    String reference = null;
    /** the OID by labels and the numbered OID, set once the node is resolved */
    String OIDString = null;
    String numOid = null;

    /**
     * Nothing is set here. Every clause stays null until it is set within the package.
     */
    NotificationType()
    {
    }

    /**
     * Returns the numbered OID, e.g. ".1.3.6.1.6.3.1.1.5.1".
     */
    public String getNumberedOIDString()
    {
	// This is null until the node is resolved.
	return numOid;
    }
}
