package com.adventnet.builder.xmlparser;

import java.util.Hashtable;

/**
 * Reads and writes the text settings of a settings table (one element of a settings file, as
 * XmlParseConfig gives it and XmlDumpConfig writes it: property name to value).
 */
public class ParseHolder
{
    /**
     * Returns the text stored under key, or def when there is none.
     */
    public static String getString(String key, Hashtable table, String def)
    {
        // A missing table or key gives def, as does a key whose value is not a String.
        if (key == null || table == null)
            return def;
        Object value = table.get(key);
        // A nested element list (a Vector) under the key also gives def.
        return (value instanceof String) ? (String) value : def;
    }

    /**
     * Stores value under key; with keepOld a value already stored stays. A null key or value
     * stores nothing.
     */
    public static void putString(String key, String value, Hashtable table, boolean keepOld)
    {
        if (key == null || value == null)
            return;
        // With keepOld, a key already present keeps its value even when that value is not a
        // String.
        if (keepOld && table.containsKey(key))
            return;
        table.put(key, value);
    }
}
