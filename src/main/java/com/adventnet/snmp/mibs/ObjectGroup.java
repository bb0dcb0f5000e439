package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Vector;

/**
 * An OBJECT-GROUP definition.
 */
public class ObjectGroup implements Serializable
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
     * Nothing is set here. The Strings stay null and objects stays empty until they are set within
     * the package.
     */
    ObjectGroup()
    {
    }
}
