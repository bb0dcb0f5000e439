package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;

/**
 * A row of the vacmSecurityToGroupTable (RFC 3415): maps a security model and
 * security name to a group name.
 */
public class VacmGroupEntry implements Serializable {

    static final int OTHER=1;
    static final int NONVOLATILE=3;
    /**
     * OTHER..READONLY bound the values setVacmGroupStorageType accepts.
     */
    static final int READONLY=5;

    int securityModel;
    byte[] securityName;
    byte[] groupName=new byte[0];
    int storageType=NONVOLATILE;
    /**
     * setVacmGroupStatus accepts only 1 to 6. The default is 1.
     */
    int groupStatus=1;

    /**
     * Creates the entry for the given security model and security name.
     *  @param securityModel int
     *  @param securityName byte[]
     */
    public VacmGroupEntry(int securityModel,byte[] securityName){
        this.securityModel=securityModel;
        // The name is copied because it is part of the table key. A null name throws
        // NullPointerException.
        this.securityName=new byte[securityName.length];
        System.arraycopy(securityName,0,this.securityName,0,securityName.length);
    }

    /**
     * Returns the key of this entry in the VacmGroupTable.
     */
    public Object getKey(){
        return getKey(securityModel,securityName);
    }

    /**
     * Returns the key of the given security model and name in the VacmGroupTable.
     */
    public static Object getKey(int securityModel,byte[] securityName){
        if(securityName==null){
            return null;
        }
        // The "##" keeps the model apart from the name. Model 3, name "admin" gives "3##admin".
        // Without it, model 1 with "2x" and model 12 with "x" would both give "12x".
        return new StringBuffer().append(securityModel).append("##").append(new String(securityName)).toString();
    }

    public int getSecurityModel(){
        return securityModel;
    }

    public byte[] getSecurityName(){
        // Returns the stored array, which getKey also reads. Changing its bytes changes the
        // entry's key.
        return securityName;
    }

    public byte[] getVacmGroupName(){
        return groupName;
    }

    public int getVacmGroupStatus(){
        return groupStatus;
    }

    public int getVacmGroupStorageType(){
        return storageType;
    }

    /**
     * Sets the group name.
     *  @param groupName byte[]
     */
    public void setVacmGroupName(byte[] groupName){
        if(groupName==null){
            this.groupName=new byte[0];
        }
        else{
            // Null becomes the empty name. A clone keeps the caller's array separate.
            this.groupName=groupName.clone();
        }
    }

    /**
     * Sets the row status (1 to 6).
     *  @param groupStatus int
     */
    public void setVacmGroupStatus(int groupStatus){
        // A value outside 1..6 is ignored silently and the previous status stays.
        if((groupStatus>=1)&&(groupStatus<=6)){
            this.groupStatus=groupStatus;
        }
    }

    /**
     * Sets the storage type (1 to 5).
     *  @param storageType int
     */
    public void setVacmGroupStorageType(int storageType){
        // A value outside 1..5 is ignored silently and the previous storage type stays.
        if((storageType>=OTHER)&&(storageType<=READONLY)){
            this.storageType=storageType;
        }
    }
}
