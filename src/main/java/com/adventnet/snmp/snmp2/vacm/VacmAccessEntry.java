package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;

/**
 * A row of the vacmAccessTable (RFC 3415) within one group: the views granted to
 * the group for a security model, security level and context prefix.
 * The security level is 1 (noAuthNoPriv), 2 (authNoPriv) or 3 (authPriv), and the
 * security model 0 stands for any model.
 */
public class VacmAccessEntry implements Serializable {

    // vacmAccessContextMatch values
    static final int EXACT=1;

    int securityModel;
    byte[] contextPrefix;
    byte securityLevel;
    /**
     * contextMatch starts as EXACT, so prefix matching applies only after another value is set
     * here.
     */
    int contextMatch=EXACT;
    byte[] readView=new byte[0];
    byte[] writeView=new byte[0];
    byte[] notifyView=new byte[0];
    /**
     * Same value as VacmGroupEntry.NONVOLATILE.
     */
    int storageType=3;
    /**
     * matches() accepts only status 1; any other value takes the entry out of view selection.
     */
    int userStatus=1;

    /**
     * Creates the entry for the given security model, context prefix and level.
     *  @param securityModel int
     *  @param contextPrefix byte[]
     *  @param securityLevel byte
     */
    public VacmAccessEntry(int securityModel,byte[] contextPrefix,byte securityLevel){
        this.securityModel=securityModel;
        // The prefix is copied, so later changes to the caller's array cannot alter this entry's
        // index. A null prefix throws NullPointerException.
        this.contextPrefix=new byte[contextPrefix.length];
        System.arraycopy(contextPrefix,0,this.contextPrefix,0,contextPrefix.length);
        this.securityLevel=securityLevel;
    }

    /**
     * Orders entries of one security model for view selection. A longer context
     * prefix ranks first, then an exact match over a prefix match, then the higher
     * security level.
     * @return 0 if the given entry ranks at least as high as this one, else 1.
     */
    public int compareTo(VacmAccessEntry vaEntry){
        if(vaEntry.contextPrefix.length!=contextPrefix.length){
            // A longer prefix ranks higher. For example, given length 4 against this length 2
            // gives 0.
            return (vaEntry.contextPrefix.length>contextPrefix.length)?0:1;
        }
        if(vaEntry.contextMatch!=contextMatch){
            return (vaEntry.contextMatch==EXACT)?0:1;
        }
        // An equal level also gives 0, so two entries of equal rank return 0 in both directions.
        return (vaEntry.securityLevel>=securityLevel)?0:1;
    }

    /**
     * Two entries are equal if they have the same index: security model,
     * context prefix and security level.
     * @return boolean.
     */
    public boolean equals(VacmAccessEntry vaEntry){
        if(vaEntry==null){
            return false;
        }
        // Only the index is compared: contextMatch, the views and the status play no part.
        return (securityModel==vaEntry.securityModel)&&
        (securityLevel==vaEntry.securityLevel)&&
        (new String(contextPrefix).equals(new String(vaEntry.contextPrefix)));
    }

    public byte[] getNotifyView(){
        return notifyView;
    }

    public byte[] getReadView(){
        return readView;
    }

    public byte[] getWriteView(){
        return writeView;
    }

    /**
     * Returns true if this active entry serves the given model, level and context.
     */
    boolean matches(int model,int level,byte[] contextName){
        if(userStatus!=1){
            return false;
        }
        // Model 0 serves any requested model.
        if((securityModel!=0)&&(securityModel!=model)){
            return false;
        }
        // A lower required level still serves a stronger request: an entry of level 2 matches a
        // level 3 request.
        if(securityLevel>level){
            return false;
        }
        if(contextMatch==EXACT){
            return new String(contextPrefix).equals(new String(contextName));
        }
        // An empty prefix matches every context name. A prefix longer than the name can never
        // match.
        if(contextName.length<contextPrefix.length){
            return false;
        }
        for(int i=0;i<contextPrefix.length;i++){
            if(contextPrefix[i]!=contextName[i]){
                return false;
            }
        }
        return true;
    }
}
