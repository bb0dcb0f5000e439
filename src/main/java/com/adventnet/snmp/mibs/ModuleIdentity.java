package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Vector;

/**
 * A MODULE-IDENTITY definition.
 */
public class ModuleIdentity implements Serializable
{
    String name = null;
    String lastUpdated = null;
    String organization = null;
    String contactInfo = null;
    String description = null;
    /** the REVISION values and, at the same positions, their DESCRIPTIONs */
    Vector revisions = new Vector();
    Vector revisionDescriptions = new Vector();
    /** the OID by labels and the numbered OID, set once the node is resolved */
    String OIDString = null;
    String numOid = null;

    /**
     * Nothing is set here. The Strings stay null and the Vectors empty until they are set within
     * the package.
     */
    ModuleIdentity()
    {
    }
}
