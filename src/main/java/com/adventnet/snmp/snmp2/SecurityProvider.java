package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Keeps the security models known to an <code>SnmpAPI</code>: for each model id the
 * class of its table and the class of its entries, and the table made from them.
 * A model counts as supported once its table has been created.
 */
public class SecurityProvider {

    // model id -> String[] {table class name, entry class name}
    private Hashtable classNames = new Hashtable();
    // model id -> table instance
    private Hashtable tables = new Hashtable();

    public SecurityProvider() {
    }

    /**
     * Registers a security model. A model whose table already exists is not
     * registered again; a model registered without a table yet takes the new names.
     * @param id the security model id.
     * @param tableClass the class name of the table of the model.
     * @param entryClass the class name of the entries of the model.
     * @return false if the model already has a table.
     */
    public synchronized boolean registerSecurityModel(int id, String tableClass, String entryClass) {
        Integer key = new Integer(id);
        // A model that has a table keeps its names, so the entry class behind a live table cannot
        // change.
        if (tables.get(key) != null)
            return false;
        // Registering again before createTable replaces the earlier names.
        classNames.put(key, new String[] {tableClass, entryClass});
        return true;
    }

    /**
     * Creates the table of a registered model by reflection. Models registered with
     * the same table class share one table, as v1 and v2c do with the community table.
     * @exception SnmpException if the model is not registered or the table cannot be made.
     */
    public synchronized void createTable(int id) throws SnmpException {
        Integer key = new Integer(id);
        String[] names = (String[]) classNames.get(key);
        if (names == null)
            throw new SnmpException(SnmpUtils.getString("Security model not registered") + " : " + id);
        // Creating twice does nothing; the existing table is kept.
        if (tables.get(key) != null)
            return;
        // Only models that already have a table are searched, so whichever model of a shared class
        // is created first makes the table and later ones reuse it.
        Enumeration e = tables.keys();
        while (e.hasMoreElements()) {
            Object otherKey = e.nextElement();
            String[] otherNames = (String[]) classNames.get(otherKey);
            if (otherNames != null && names[0].equals(otherNames[0])) {
                tables.put(key, tables.get(otherKey));
                return;
            }
        }
        try {
            // newInstance needs a public no-argument constructor; any failure, including a class
            // that is not found, becomes an SnmpException with the cause's text.
            tables.put(key, Class.forName(names[0]).newInstance());
        } catch (Exception ex) {
            throw new SnmpException(SnmpUtils.getString("could not create the table") + " " + names[0] + " : " + ex);
        }
    }

    /**
     * Returns the table of the given model, or null if none was created.
     */
    public Object getTable(int id) {
        // Not synchronized; Hashtable locks each read itself.
        return tables.get(new Integer(id));
    }

    /**
     * Returns the table class name (index 0) and entry class name (index 1) of the
     * given model, or null if it is not registered.
     */
    public String[] getClassNames(int id) {
        String[] names = (String[]) classNames.get(new Integer(id));
        if (names == null)
            return null;
        // A clone, so callers cannot change the registered names through the array.
        return names.clone();
    }

    /**
     * Returns true if the table of the given model exists.
     */
    public boolean isSupportedSecurityModel(int id) {
        return tables.get(new Integer(id)) != null;
    }
}
