package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The access entries of one group in the VacmGroupAccessTable.
 */
public class VacmGroupAccessEntry implements Serializable {

    byte[] groupName;
    /**
     * Entries stay in insertion order. On a full tie in getMibView the earlier entry wins.
     */
    Vector accessEntryVector=new Vector();

    /**
     * Creates the entry of the given group, with no access entries.
     *  @param groupName byte[]
     */
    public VacmGroupAccessEntry(byte[] groupName){
        this.groupName=new byte[groupName.length];
        System.arraycopy(groupName,0,this.groupName,0,groupName.length);
    }

    /**
     * Appends an access entry to this group.
     */
    public void addElement(VacmAccessEntry vaEntry){
        // Duplicates are not checked, so two entries with the same index are both kept.
        accessEntryVector.addElement(vaEntry);
    }

    /**
     * Returns the key of this entry in the VacmGroupAccessTable.
     */
    public Object getKey(){
        return getKey(groupName);
    }

    /**
     * Returns the key of the given group name in the VacmGroupAccessTable.
     */
    public static Object getKey(byte[] groupName){
        if(groupName==null){
            return null;
        }
        return new String(groupName);
    }

    /**
     * Selects the access entry for a request as in RFC 3415 section 4: among the
     * active entries whose model is the given one or any, whose level is not above
     * the request's and whose context prefix matches, prefer the given model over
     * any, then a prefix equal to the context name, then the longest prefix, then
     * the highest level.
     *  @param securityModel the security model of the request.
     *  @param securityLevel the low two bits of the request's msgFlags.
     *  @param contextName the context name of the request.
     * @return the entry, or null if none matches.
     */
    public VacmAccessEntry getMibView(int securityModel,byte securityLevel,byte[] contextName){
        // msgFlags bits: 0 noAuthNoPriv, 1 authNoPriv, 3 authPriv
        int level=toLevel(securityLevel);
        // A null context is treated as the empty name. It then matches only an empty exact entry
        // or an empty prefix.
        if(contextName==null){
            contextName=new byte[0];
        }
        String context=new String(contextName);
        VacmAccessEntry best=null;
        Enumeration e=accessEntryVector.elements();
        while(e.hasMoreElements()){
            VacmAccessEntry entry=(VacmAccessEntry)e.nextElement();
            if(!entry.matches(securityModel,level,contextName)){
                continue;
            }
            // isBetter is strict, so an equally ranked later entry never replaces best.
            if(best==null||isBetter(entry,best,securityModel,context)){
                best=entry;
            }
        }
        return best;
    }

    private static int toLevel(byte flags){
        // The privacy bit decides first: flags 3 give level 3, 1 gives 2, and 0 gives 1.
        if((flags&2)!=0){
            return 3;
        }
        if((flags&1)!=0){
            return 2;
        }
        return 1;
    }

    private static boolean isBetter(VacmAccessEntry a,VacmAccessEntry b,int securityModel,String context){
        boolean aModel=(a.securityModel==securityModel);
        boolean bModel=(b.securityModel==securityModel);
        if(aModel!=bModel){
            // An entry for the requested model beats one for any model (0), whatever its prefix or
            // level.
            return aModel;
        }
        boolean aEqual=new String(a.contextPrefix).equals(context);
        boolean bEqual=new String(b.contextPrefix).equals(context);
        if(aEqual!=bEqual){
            return aEqual;
        }
        if(a.contextPrefix.length!=b.contextPrefix.length){
            return a.contextPrefix.length>b.contextPrefix.length;
        }
        // Equal levels give false, which keeps the entry already chosen.
        return a.securityLevel>b.securityLevel;
    }
}
