package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Vector;

/**
 * A NOTIFICATION-GROUP definition.
 */
public class NotificationGroup implements Serializable
{
    String name = null;
    /** the NOTIFICATIONS labels */
    Vector objects = new Vector();
    String status = null;
    String description = null;
    String reference = null;
    /** the OID by labels and the numbered OID, set once the node is resolved */
    String OIDString = null;
    String numOid = null;

    /**
     * Nothing is set here. The Strings stay null and objects stays empty until they are set within
     * the package.
     */
    NotificationGroup()
    {
    }
}
