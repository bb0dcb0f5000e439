package com.adventnet.snmp.snmp2;

import com.adventnet.utils.DatabaseOperations;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The base of the table that holds the entries of one security model.
 * The <code>SecurityProvider</code> creates the table of a registered model
 * through its public no-argument constructor.
 */
public abstract class SecurityModelTable implements Serializable {

    /**
     * Returns the entry kept under the given key, or null.
     */
    public abstract SecurityModelEntry getEntry(Object key);

    /**
     * Writes the entries of this table to the stream.
     */
    public abstract void serialize(ObjectOutputStream oos);

    /**
     * Reads the entries of this table from the stream.
     */
    public abstract void deSerialize(ObjectInputStream ois);

    /**
     * Sets the database connection used when the table is kept in a database.
     */
    protected abstract void setDBOperations(DatabaseOperations dbOps);

    /**
     * Tells whether the user configuration table of the database is in use.
     */
    public abstract void setV3ConfigFlag(boolean flag);

    /**
     * Tells whether the entries are kept in the database instead of memory.
     */
    public abstract void setV3DatabaseFlag(boolean flag);
}
