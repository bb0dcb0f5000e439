package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.util.Hashtable;

/**
 * Keeps the access control models known to an <code>SnmpAPI</code>, by model id:
 * the class name of each model and the instance made from it.
 */
public class ACMProvider {

    // model id -> class name
    private Hashtable classNames = new Hashtable();
    // model id -> SnmpACM instance
    private Hashtable models = new Hashtable();

    public ACMProvider() {
    }

    /**
     * Registers an access control model class under a model id. Registering the
     * class already in use again is accepted.
     * @return false if the id is already in use by an instance of another class.
     */
    public synchronized boolean registerAccessControlModel(int id, String className) {
        Integer key = new Integer(id);
        Object model = models.get(key);
        // Only an instance that already exists is compared. A class name registered but not yet
        // instantiated is simply replaced, so the last registration before initACM wins.
        if (model != null && !model.getClass().getName().equals(className))
            return false;
        // When the same class is registered again, the existing instance stays in models and is
        // not made again.
        classNames.put(key, className);
        return true;
    }

    /**
     * Creates the instance of a registered model by reflection, unless it exists.
     * @exception SnmpException if the model is not registered or cannot be made.
     */
    public synchronized void initACM(int id) throws SnmpException {
        Integer key = new Integer(id);
        String className = (String) classNames.get(key);
        if (className == null)
            throw new SnmpException(SnmpUtils.getString("Access control model not registered") + " : " + id);
        // Repeated calls keep the first instance.
        if (models.get(key) != null)
            return;
        try {
            // A class without a public no-argument constructor, or one that is not an SnmpACM,
            // fails here and is reported as an SnmpException.
            models.put(key, (SnmpACM) Class.forName(className).newInstance());
        } catch (Exception ex) {
            throw new SnmpException(SnmpUtils.getString("could not create the access control model") + " " + className + " : " + ex);
        }
    }

    /**
     * Returns the instance of the given model, or null.
     */
    public Object getAccessControlModel(int id) {
        // Returns null for unknown ids and also for registered models that initACM has not created
        // yet.
        return models.get(new Integer(id));
    }
}
