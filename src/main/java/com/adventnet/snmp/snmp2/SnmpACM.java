package com.adventnet.snmp.snmp2;

import com.adventnet.utils.DatabaseOperations;

/**
 * The base of an access control model, which decides whether a request may
 * reach a managed object. <code>ACMProvider</code> creates it through its public
 * no-argument constructor.
 */
public abstract class SnmpACM {

    /**
     * Checks whether the request in the PDU may reach the given object instance.
     * @return the status of the access.
     */
    public abstract int isAccessAllowed(SnmpPDU pdu, SnmpOID oid);

    /**
     * Sets the database connection used when the tables are kept in a database.
     */
    protected abstract void setDBOperations(DatabaseOperations dbOps);

    /**
     * Tells whether the tables are kept in the database instead of memory.
     */
    protected abstract void setV3DatabaseFlag(boolean flag);
}
