package com.adventnet.snmp.snmp2;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

/**
 * This class represents a row of the SnmpNotifyFilterTable.If this
 * filter is included in profile,a message generated on a managed object
 * which lies within this profile's objectsubtree will be sent to the targets.
 * If the subtree is excluded,then messages will not be sent.
 */

public class SnmpNotifyFilterEntry implements Serializable {

    /**
     * Filter type used when the subtree is to be included
     * in the notify list.
     */

    public static final int INCLUDED = 1;

    /**
     * Filter type used when the subtree is to be excluded
     * from the notify list.
     */

    public static final int EXCLUDED = 2;

    /**
     * Package-private and never copied, so the caller's arrays are kept and later changes to them
     * change this entry and its key.
     */
    byte[]   filterProfileName ;
    int []   filterSubTree ;
    /**
     * An empty mask means every subtree position must match, because checkOIDSubTree pads missing
     * mask bytes with ones.
     */
    private byte []  filterMask = new byte[0];
    private int filterType = INCLUDED ;
    /**
     * Defaults are nonVolatile storage and a notInService row, until the setters below change
     * them.
     */
    private int storageType = 3; // nonVolatile
    private int rowStatus = 2; // notInService

    /**
     * Constructor. Creates an entry for the Notify Filter Table
     * corresponding to the parameters passed.
     * @param filterProfileName profile name that uniquely identifies this
     * profile.
     * @param filterSubTree contain the subtree OID value to be filtered
     */

    public SnmpNotifyFilterEntry (byte [] filterProfileName ,int [] filterSubTree)
    {
       this.filterProfileName = filterProfileName;
       this.filterSubTree = filterSubTree;
    }

    /**
     * Returns true when oid matches filterSubTree at every position whose mask bit is set. Bits
     * past the end of the mask count as set, and a subtree of length zero matches any oid.
     */
    boolean checkOIDSubTree(int [] oid)
    {
            //figure out how many mask bytes are filled
            if(oid.length < filterSubTree.length)
                return false;
            // Rounds up to one mask byte for each eight subtree positions; for example, 9
            // positions need 2 bytes.
            int ms;
            if((filterSubTree.length % 8) == 0)
                ms = filterSubTree.length / 8;
            else
                ms = (filterSubTree.length / 8) + 1;
            ByteArrayInputStream in ;
            byte b[];
            if(filterMask.length < ms)
            {
                b = new byte[ms];
                in = new ByteArrayInputStream(filterMask,0,filterMask.length);
                in.read(b,0,filterMask.length);

                //if filterMask is smaller, the missing mask bytes are all ones
                for(int i=filterMask.length;i<ms;i++)
                {
                    // Sets the padded byte to all ones, which is 0xff and reads as -1 when stored
                    // in a signed byte.
                    b[i] = (new Integer(Integer.parseInt("ff",16))).byteValue();
                }
            }
            else
            {
                // Works on a clone so the stored mask is never changed by this check.
                b = filterMask.clone();
            }

             for(int i=0;i<filterSubTree.length;i++)
            {
                // A cleared mask bit makes that position a wildcard, so only positions whose bit
                // is set must be equal.
                if((mask(i,b) > 0) && oid[i] != this.filterSubTree[i])
                return false;
            }
        return true;
    }

    /**
     * Get the filterMask.
     * @return byte [] mask value
     */

    public byte [] getFilterMask()
    {
        return this.filterMask;
    }

    /**
     * Get the profile name that uniquely identifies this profile.
     */

    public byte []  getFilterProfileName()
    {
        return this.filterProfileName;
    }

    /**
     * Get the filterSubTree.
     * @return int  [] subtree of a particular profile name
     */

    public int [ ]   getFilterSubTree()
    {
        return this.filterSubTree;
    }

    /**
     * Gets the filter type.
     * @return INCLUDED or EXCLUDED indicating inclusion/exclusion
     */

    public int getFilterType()
    {
        return filterType;
    }

     /**
     * Returns the filter profile key.This is obtained by using the
     * profile name & subtree.
     * @see #getKey(byte [],int [])
     */

    public Object getKey()
    {
        return SnmpNotifyFilterEntry.getKey(filterProfileName,filterSubTree);

    }

    /**
     * Forms filter profile key using byte array profile name ,int []
     * subtree as a key.
     */

    public static Object getKey(byte [] filterProfileName,int [] filterSubTree)
    {
         Object key=null;
        if((filterProfileName==null) || (filterSubTree==null))
            return key;
        int length;
        Object val;
        // Key format is the profile name, then "##", then the subtree parts joined with "."
        // between them. For example, "p" with {1,3,6} gives "p##1.3.6".
        String filterProfileName1=new String(filterProfileName);
        StringBuffer key1=new StringBuffer(filterProfileName1);
        StringBuffer buff=new StringBuffer();
        key1.append("##");
        length=filterSubTree.length;
        int i;
        for(i=0;i<length;i++)
        {
               val=new Integer(filterSubTree[i]);
               if(i>0)
                   buff=buff.append(".");
               buff=buff.append(val.toString());
        }
         key1=key1.append(buff.toString());
        key=key1.toString();
        return key;

    }
     /**
     * Get the status of the row.
     * @return int Status of this row.
     */


    public int getRowStatus()
    {
        return rowStatus;
    }

    /**
     * Get the storage type.
     * @return int storage type of the entry
     */

    public int getStorageType()
    {
        return storageType;
    }

    private int mask(int i,byte b[])
    {
        int tmask;
        tmask = 0x80;
        // Bit 0 of each byte is its most significant bit; for example, i=9 tests 0x40 in b[1].
        tmask = tmask >>> (i % 8);
        return b[i / 8] & tmask;
    }


    /**
     * Set the filterMask. Masks longer than 16 bytes are ignored.
     * @param sm byte []
     */

    public void setFilterMask(byte [] sm)
    {
       // A null mask or one longer than 16 bytes is ignored without notice, and the old mask is
       // kept.
       if((sm!=null) && (sm.length<=16))
       {
           filterMask= sm;
       }
    }


    /**
     * Set the filter type.If included the subtree is
     * included whose OID prefix matches with filterSubTree.</BR>
     * If excluded the subtree is excluded from this profile.
     */

    public void setFilterType(int filterType)
    {
         // Values other than INCLUDED or EXCLUDED, and out-of-range row and storage values below,
         // are ignored and the current value is kept.
         if((filterType == INCLUDED) || (filterType == EXCLUDED))
            this.filterType = filterType;
    }



    /**
     * Sets the status of the row.
     * @param rowStatus  int Status of this row, from 1 (active) to 6 (destroy).
     */

    public void setRowStatus(int rowStatus)
    {
        if((rowStatus >= 1) && (rowStatus <= 6))
            this.rowStatus = rowStatus;
    }

     /**
     * Sets the storage type.
     * @param storageType storage type of this row, from 1 (other) to 5 (readOnly).
     */

    public void setStorageType(int storageType)
    {
        if((storageType >= 1) && (storageType <= 5))
            this.storageType = storageType;
    }
}
