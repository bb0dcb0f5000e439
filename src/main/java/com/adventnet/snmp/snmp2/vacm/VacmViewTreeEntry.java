package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A MIB view of the VacmViewTreeTable: the view tree families (RFC 3415
 * vacmViewTreeFamilyTable rows) that share one view name.
 */
public class VacmViewTreeEntry implements Serializable {

    byte[] viewName;
    Vector familyVector=new Vector();

    /**
     * Creates the view of the given name, with no families.
     *  @param viewName byte[]
     */
    public VacmViewTreeEntry(byte[] viewName){
        // The name is copied so the key stays fixed. A null name throws NullPointerException.
        this.viewName=new byte[viewName.length];
        System.arraycopy(viewName,0,this.viewName,0,viewName.length);
    }

    /**
     * Appends a family to this view.
     */
    public void addElement(VacmFamilyEntry family){
        familyVector.addElement(family);
    }

    /**
     * Returns the key of the given view name in the VacmViewTreeTable.
     */
    public static Object getKey(byte[] viewName){
        if(viewName==null){
            return null;
        }
        return new String(viewName);
    }

    /**
     * Tells whether the object instance is in this view (RFC 3415 section 5):
     * of the active families whose subtree and mask match the OID, the one with
     * the longest subtree decides, the lexicographically greater on a tie.
     *  @param oid int[]
     * @return true if the deciding family is included.
     */
    public boolean isInMibView(int[] oid){
        // A null OID is in no view.
        if(oid==null){
            return false;
        }
        VacmFamilyEntry best=null;
        boolean bestIncluded=false;
        Enumeration e=familyVector.elements();
        while(e.hasMoreElements()){
            VacmFamilyEntry family=(VacmFamilyEntry)e.nextElement();
            boolean included=family.viewStatus(oid);
            // subTreeCheck tells whether the active family's subtree matched
            if(!family.subTreeCheck){
                continue;
            }
            // The longest matching subtree decides. For 1.3.6.1.2.1.1.0, a family 1.3.6.1.2.1
            // overrides a family 1.3.6.1. Equal lengths fall back to the lexicographic order.
            if(best==null||family.familySubTree.length>best.familySubTree.length||
               (family.familySubTree.length==best.familySubTree.length&&
                family.compareLexicographically(best.familySubTree)>0)){
                best=family;
                bestIncluded=included;
            }
        }
        // With no matching family the result stays false, so an OID is outside the view unless
        // some family includes it.
        return bestIncluded;
    }
}
