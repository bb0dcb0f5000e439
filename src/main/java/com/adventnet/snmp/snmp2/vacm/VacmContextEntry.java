package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;

/**
 * A row of the vacmContextTable (RFC 3415): one context known to this engine.
 */
public class VacmContextEntry implements Serializable {

    byte[] contextName;

    /**
     * Creates the entry of the given context.
     * @param contextName byte[]
     */
    public VacmContextEntry(byte[] contextName){
        // The name is copied so the key stays fixed. A null name throws NullPointerException.
        this.contextName=new byte[contextName.length];
        System.arraycopy(contextName,0,this.contextName,0,contextName.length);
    }

    /**
     * Returns the key of this entry in the VacmContextTable.
     */
    public Object getKey(){
        return getKey(contextName);
    }

    /**
     * Returns the key of the given context name in the VacmContextTable.
     */
    public static Object getKey(byte[] contextName){
        if(contextName==null){
            return null;
        }
        // Keys are the names decoded to Strings, so two arrays with equal bytes give equal keys.
        return new String(contextName);
    }
}
