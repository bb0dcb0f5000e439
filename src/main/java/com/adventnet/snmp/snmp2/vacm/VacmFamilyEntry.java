package com.adventnet.snmp.snmp2.vacm;

import com.adventnet.snmp.snmp2.SnmpAPI;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

/**
 * This class represents the entry in the VacmViewTreeFamilyEntry.
 *
 */
public class VacmFamilyEntry implements Serializable {

    public static final int INCLUDED=1;
    public static final int EXCLUDED=2;

    byte[] familyViewName;
    int[] familySubTree;
    byte[] familyMask=null;
    int familyType=EXCLUDED;

    static final int OTHER=1;
    static final int VOLATILE=2;
    static final int NONVOLATILE=3;
    static final int PERMANENT=4;
    static final int READONLY=5;

    int storageType=PERMANENT;
    int familyStatus=0;
    boolean subTreeCheck=false;

    /**
     * Create a View Subtree Family entry for the associated viewname, and
     * set the subtree.
     *  @param viewName byte[]
     *  @param subTree int[]
     */
    public VacmFamilyEntry(byte[] viewName,int[] subTree){
        familyViewName=new byte[viewName.length];
        familySubTree=new int[subTree.length];
        System.arraycopy(viewName,0,familyViewName,0,viewName.length);
        System.arraycopy(subTree,0,familySubTree,0,subTree.length);
        familyMask=new byte[0];
    }

    /**
     * Check whether this OID belongs to the subtree nodes
     */
    private boolean checkOIDSubTree(int[] oid) {
	boolean classFlag=false;
        int length=familySubTree.length;
        if(oid.length<length){
            return classFlag;
        }
        if(length % 8 != 0)length=(length/8)+1;
        else length=length/8;
        byte[] mask=null;
        if(familyMask.length<length){
            // missing mask bytes are treated as all ones
            mask=new byte[length];
            ByteArrayInputStream bInput=new ByteArrayInputStream(familyMask,0,familyMask.length);
            bInput.read(mask,0,familyMask.length);
            Integer value=new Integer(Integer.parseInt("ff",16));
            for(int i=familyMask.length;i<length;i++){
                mask[i]=value.byteValue();
            }
        }else{
            mask=familyMask.clone();
        }
	boolean subtreesPassed=true;
	for(int i=0; i<familySubTree.length; i++) {
           if(mask(i,mask)>0){
	        if(oid[i] != familySubTree[i]) {
		  subtreesPassed=false;
		  break;
	        }
           }
	}
	if(subtreesPassed) {
	   subTreeCheck=true;
	   classFlag=true;
	}
        return classFlag;
    }

    /**
     * Compare the subtree with the given OID lexicographically
     */
    /*package*/ int compareLexicographically(int[] oid) {
        int cmp=0;
	int myLength=familySubTree.length;
	int goalLength=oid.length;
		for(int i=0; i< (Math.min(familySubTree.length, oid.length)); i++) {
			if (familySubTree[i] < oid[i]) {
				cmp=-1;
				break;
			}
			else if (familySubTree[i] > oid[i]) {
				cmp=1;
				break;
			}
		}
		if(cmp==0) {
			if (myLength<goalLength) {
				cmp=-1;
			}
			else if (myLength>goalLength){
				cmp=1;
			}
		}
		return cmp;
    }

    /**
     * Compare two VacmFamilyEntry. If the values are same, return true.
     * @return boolean.
     */
    public boolean equals(VacmFamilyEntry vaEntry){
        boolean flag=false;
        if(vaEntry==null){
            return flag;
        }
        String myViewName=new String(familyViewName);
        String otherViewName=new String(vaEntry.familyViewName);
        if((myViewName.equals(otherViewName))&&
        (SnmpAPI.compare(familySubTree,vaEntry.familySubTree))&&
        (java.util.Arrays.equals(familyMask,vaEntry.familyMask))&&
        (familyType == vaEntry.familyType)){
            flag=true;
        }
        return flag;
    }

    /**
     *Get the mask
     * @return byte[].
     */
    public byte[] getFamilyMask(){
        return familyMask;
    }

    /**
     *Get the status of the MIB view
     * @return int.
     */
    public int getFamilyStatus(){
        return familyStatus;
    }
    /**
     *Get the StroageType of the MIB View
     * @return int.
     */
    public int getFamilyStorageType(){
        return storageType;
    }
    /**
     * Get the ViewTree Family SubTree
     * @return int[].
     */
    public int[] getFamilySubTree(){
        return familySubTree;
    }

    /**
     * Get the ViewTree Family Type
     * @return int.
     */
    public int getFamilyType(){
        return familyType;
    }
    /**
     * Get the ViewTree Family ViewName
     * @return byte[].
     */
    public byte[] getFamilyViewName(){
        return familyViewName;
    }

    /**
     * Returns the mask bit for the given subtree index.
     * @param subtreeIndex
     * @param mask
     * @return non-zero if the bit is set
     */
    private int mask(int subtreeIndex,byte[] mask){
        int index=subtreeIndex/8;
        int bit=subtreeIndex %8;
        int bitval=128;

        return(mask[index] & (bitval >>> bit));
    }

    /**
     * Set the View Subtree Mask
     *  @param familyMask byte[]
     */
    public void setFamilyMask(byte[] familyMask){
        if(familyMask==null){
            this.familyMask=new byte[0];
        }
        else if(familyMask.length<17){
            this.familyMask=familyMask;
        }

    }
    /**
     * Set the View Subtree Status
     *  @param familyStatus int
     */
    public void setFamilyStatus(int familyStatus){
        this.familyStatus=2;
        if((familyStatus>=1)&&(familyStatus<=6)){
            this.familyStatus=familyStatus;
        }
    }
    /**
     * Set the View Subtree StorageType
     *  @param storageType int
     */
    public void setFamilyStorageType(int storageType){
        if((storageType>=OTHER)&&(storageType<=READONLY)){
            this.storageType=storageType;
        }
    }
    /**
     * Set the View Subtree Family Type
     *  @param familyType int
     */
    public void setFamilyType(int familyType){
        if((familyType==INCLUDED)||(familyType==EXCLUDED)){
            this.familyType=familyType;
        }
        else {
            this.familyType=EXCLUDED;
        }
    }
    /**
     * Returns VIEW STATUS
     */
    /*package*/ boolean viewStatus(int[] entry) {
	subTreeCheck=false;
	if((familyStatus==1) && (checkOIDSubTree(entry))
        && (familyType == INCLUDED)){
	    return true;
	}
	return false;
    }
}
