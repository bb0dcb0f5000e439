package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Repository for storing <code>SnmpNotifyFilterProfileEntry</code>s.
 * <p>There are apis provided for getting,setting,removing and
 * serializing and deserializing the <code>SnmpNotifyFilterProfileEntry</code>s. </p>
 */

public class SnmpNotifyFilterProfileTable implements Serializable { 

     /**
      * Keys are whatever each entry's getKey returns. The table is replaced whole when deSerialize
      * succeeds.
      */
     private Hashtable filterProfileTable =null;
     private SnmpTargetParamsTable  targetParamsTable = null;
  /**
   * A relative path, so the file is read and written in the working directory of the process.
   */
  private static final String serUserFileName  = "FilterProfileEntry.ser";

     /**
     *Constructor for <code>SnmpNotifyFilterProfileTable</code>.
     */
     public  SnmpNotifyFilterProfileTable(SnmpTargetParamsTable  targetParamsTable)
     {
         filterProfileTable = new Hashtable();
         this.targetParamsTable = targetParamsTable;
     }

     /**
    *  Add the supplied row to the notify filter profile table.
    * @param  entry  SnmpNotifyFilterProfileEntry 
    * @return <code>true</code> - if the entry is added successfully
    * (or) <code>false</code> - if the entry is not added successfully
     */

     public boolean addEntry(SnmpNotifyFilterProfileEntry entry)
     {
         boolean added = false;
         Object key;
         if(entry != null)
         {
             key = entry.getKey();
             // A duplicate key is rejected and the entry already stored is kept.
             if(filterProfileTable.get(key) == null)
             {
               filterProfileTable.put(key, entry);
               added = true;
              }
         }
         return added;
     }
    /**
      * Deserializes the snmpNotifyFilterProfileTable entries 
      * from the default location(FilterProfileEntry.ser).
      */
    public void deSerialize()
     {
          Object result;
          FileInputStream fis = null;
          ObjectInputStream ois = null;
         try
         {
             // Streams opened here are never closed on this path, whether it succeeds or fails.
             fis = new FileInputStream(serUserFileName);
             ois = new ObjectInputStream(fis);
             result = ois.readObject();
             // On any failure the table in memory is left as it was; a stored object that is not a
             // Hashtable ends up in the general catch.
             filterProfileTable = (Hashtable)result;
         }
         catch ( FileNotFoundException fte )
         {
             SnmpAPI.logErrorMessage(SnmpUtils.getString("There is no serialized object"));
         }
         catch( Exception e)
         {
           SnmpAPI.logErrorMessage(SnmpUtils.getString("Exception occured during deserialization"));
         }
    }
    /**
      * DeSerializes the snmpNotifyFilterProfileTable entries
      * from the objectInputStream.
      * @param ois  ObjectInputStream
      */
   public void deSerialize(ObjectInputStream ois)
    {
        try
        {
            filterProfileTable = (Hashtable) ois.readObject();
        }
        catch( Exception e)
        {
            SnmpAPI.logErrorMessage(SnmpUtils.getString("Exception occured during deserialization"));
        }
    }

    /**
      * Get the <code>SnmpNotifyFilterProfileEntry</code> corresponding
      * to the supplied key.
      * @param profilename the value used to get the corresponding
      *  <code>SnmpNotifyFilterProfileEntry</code>
      * @return <code>SnmpNotifyFilterProfileEntry</code> corresponding 
      * to the supplied profilename (or) <code>null</code>  if the entry is not available
      */

     public SnmpNotifyFilterProfileEntry getEntry(Object profilename)
     {
         SnmpNotifyFilterProfileEntry entry=null;
         if(profilename != null)
              entry=(SnmpNotifyFilterProfileEntry) filterProfileTable.get(profilename);

          return entry;
     }

       /**
      * Get the <code>SnmpNotifyFilterProfileEntry</code> corresponding
      * to the supplied profilename. The name is looked up as a String.
      * @param profilename the value used to get the corresponding
      *  <code>SnmpNotifyFilterProfileEntry</code>
      * @return <code>SnmpNotifyFilterProfileEntry</code> corresponding 
      * to the supplied profilename (or) <code>null</code>  if the entry is not available
      */

     public SnmpNotifyFilterProfileEntry getEntry(byte [] profilename)
     {
         SnmpNotifyFilterProfileEntry entry=null;
         String profileName;
         if(profilename != null)
         {
         // The name is looked up as a String built with the default charset, so it matches only
         // keys stored as an equal String.
         profileName=new String(profilename);
         entry=(SnmpNotifyFilterProfileEntry) filterProfileTable.get(profileName);
         }
          return entry;
     }

     /**
      * Getting the enumeration of filterProfileTable records.
      * @return <code>Enumeration</code> Enumeration of filterProfileTable record.
      */
     public Enumeration getEnumeration()
     {
        // Hashtable's enumeration follows no insertion or key order.
        return filterProfileTable.elements();
     }
    /**
     * Gets the entry whose key matches the supplied profile name.
     * If no entry matches (or the table is empty) then it returns <code>null</code>.
     * @param profileName byte []
     * @return SnmpNotifyFilterProfileEntry
     */
     public SnmpNotifyFilterProfileEntry getMatchingEntry(byte [] profileName)
    {
            SnmpNotifyFilterProfileEntry entry=null;
            if(profileName != null)
            {
                Enumeration  entries=getEnumeration();
                byte [] name=null;
                while(entries.hasMoreElements())
                {
                    entry=(SnmpNotifyFilterProfileEntry) entries.nextElement();
                    // Assumes every key is a String, which holds for keys made by getKey; any
                    // other key type would throw ClassCastException here.
                    String val = (String)entry.getKey();
                    name=val.getBytes();
                    if( SnmpTargetAddrTable.compare(name,profileName))
                        return entry;
                }
            }

            return null;
    }


    /**
      * Removes all the entries in the notify filter table
      */
     public void removeAllEntries()
     {
        // Only the table in memory is cleared; the serialized file is not touched.
        filterProfileTable.clear();
     }

    /**
      * Removes the supplied row from the notify filter profile table.
      * The entry is looked up by its key.
      * @param entry the entry to remove
      * @return <code>true</code> - if the entry is removed successfully
      * (or) <code>false</code> - if the entry is not removed successfully
      */

     public boolean removeEntry(SnmpNotifyFilterProfileEntry entry)
     {
         boolean removed=false;
         if(entry != null)
         {
            Object key = entry.getKey();
            if(filterProfileTable.remove(key) != null)
                removed = true;
         }
         return removed;
     }


      /**
      * Removes the row with the supplied profile name from the notify
      * filter profile table. The name is looked up as a String.
      * @param profilename the value used to identify the entry in filterProfileTable
      * @return <code>true</code> - if the entry is removed successfully
      * (or) <code>false</code> - if the entry is not removed successfully
      */

     public boolean removeEntry(byte [] profilename)
    {
        boolean removed=false;
        String profileName;
        if(profilename != null)
        {
           profileName=new String(profilename);
           if(filterProfileTable.remove(profileName) != null)
              removed = true;
        }
        return removed;
    }
    /**
     * Serializes the snmpNotifyFilterProfileTableEntries to a File.
     * The file name is "FilterProfileEntry.ser"
     */
    public void serialize()
    {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try
        {
            fos = new FileOutputStream(serUserFileName);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(filterProfileTable);
            oos.flush();
            // The stream is closed only when the write succeeds; after an IOException it stays
            // open.
            oos.close();
        }
        catch (IOException e)
        {
               SnmpAPI.logErrorMessage(SnmpUtils.getString("Exception occured during serialization"));
        }
    }
  /**
      * Serializes the snmpNotifyFilterProfileTable entries.
      * @param os  objectOutputStream
      */
     public void serialize(ObjectOutputStream os)
     {
        try
        {
            // The caller owns os; it is neither flushed nor closed here.
            os.writeObject(filterProfileTable);
        }
        catch(IOException e)
        {
             SnmpAPI.logErrorMessage(SnmpUtils.getString("Exception occured during serialization"));
        }

     }
}
