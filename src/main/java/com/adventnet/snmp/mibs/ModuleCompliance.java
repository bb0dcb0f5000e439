package com.adventnet.snmp.mibs;

import java.io.Serializable;

/**
 * A MODULE-COMPLIANCE definition.
 */
public class ModuleCompliance implements Serializable
{
    String name = null;
    String status = null;
    String description = null;
    String reference = null;
    /** the OID by labels and the numbered OID, set once the node is resolved */
    String OIDString = null;
    String numOid = null;

    /**
     * Nothing is set here; each clause stays null until it is set within the package.
     */
    ModuleCompliance()
    {
    }
}
