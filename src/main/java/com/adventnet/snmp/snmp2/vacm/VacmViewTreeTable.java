/*
 * Stores VACM view-tree family entries grouped by view name, either in the in-memory familyTable
 * or in a database table, depending on dbFlag. Every public operation branches on that flag. The
 * database branch builds SQL text with quotes escaped and rebuilds VacmViewTreeEntry objects from
 * rows through the private getEntry(Hashtable, ResultSet). addEntry and removeEntry only proceed
 * when the caller passes the current value of the static spinLock counter. setDBOperations must be
 * called before database mode can do anything, and serialize/deSerialize only cover familyTable.
 */
package com.adventnet.snmp.snmp2.vacm;

import com.adventnet.utils.DatabaseOperations;
import com.adventnet.utils.DatabaseTableParams;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * <code> VacmViewTreeTable </code> class implements a table of
 * vacmViewTreeEntries.
*/

public class VacmViewTreeTable
 {
  /**
   * Contains all the VACM tree family entries.
   */
  Hashtable familyTable = new Hashtable();


  /**
   * ViewName.
   */
  final static int VIEWNAME = 0;

  /**
   * SubTree.
   */
  final static int SUBTREE = 1;

  /**
   * Mask.
   */
  final static int MASK = 2;

  /**
   * Type.
   */
  final static int TYPE = 3;

  /**
   * Storage Type.
   */
  final static int STORAGETYPE = 4;

  /**
   * Status.
   */
  final static int STATUS = 5;


  /**
   * Optimistic check for add and remove: a caller passes the value it read from getSpinLock, and a
   * mismatch rejects the change. Being static, the counter is shared by every instance.
   */
  static int spinLock;

  /**
   * Set by setDBOperations; while it is null, the database branches return false, null or an empty
   * enumeration.
   */
  private DatabaseOperations dbOps = null;

  /**
   * Supplies the column names, indexed by VIEWNAME through STATUS, and the table name; fetched
   * from dbOps in setDBOperations.
   */
  private DatabaseTableParams vvtParams = null;

  /**
   * True selects database storage and false selects familyTable; set through setV3DatabaseFlag.
   */
  private boolean dbFlag = false;

  /**
   * Default name, replaced by the table name from vvtParams in setDBOperations.
   */
  private String tableName = "VACMVIEWTREEFAMILYTABLE";


 /**
  ** Constructor.
  **/
  VacmViewTreeTable()
   {
   }


 /**
  ** Adds a new entry to the Family table.
  * @param family VacmFamilyEntry to be added.
  * @param viewName name of the view to which this entry is added.
  *                 ( internally the viewName is used for the purposes
  *                   of indexing in the table.)
  *
  *	@return <code> true </code> on success.
  */
  public synchronized boolean addEntry
	(VacmFamilyEntry family, byte[] viewName, int spinLock)
   {
     boolean succ=false;
     // A value read before another accepted add or remove no longer matches, so the stale caller
     // gets false.
     if(spinLock != this.spinLock)
      {
        return succ;
      }
     if((viewName==null) || (family==null))
      {
        return succ;
      }
     // The counter moves on before storage is touched, so a duplicate, a failed insert or a null
     // dbOps still uses up this lock value.
     this.spinLock++;
     if(dbFlag)
      {
        if(dbOps == null)
         {
           return succ;
         }
        try
         {
           // Inserts only when no row has the same view name and dotted subtree, so a duplicate
           // returns false. A query error also yields null here, and in that case the insert is
           // attempted.
           if(this.getEntry(new String(viewName),getOidString(family.familySubTree))==null)
            {
              dbOps.updateDB(getInsertString(family));
              succ = true;
            }
         }
        catch(SQLException e)
         {
           return false;
         }
      }
     else
      {

        // The first family for a view creates its entry, and later families go through
        // addToSortedList.
        VacmViewTreeEntry entry = getEntry(viewName);
        if(entry == null)
	 {
	  entry = new VacmViewTreeEntry(viewName);
	  entry.addElement(family);
	  Object key = VacmViewTreeEntry.getKey(viewName);
          familyTable.put(key, entry);
          succ = true;
	 }
        else
         {
          succ = this.addToSortedList(entry, family);
         }
       }
     return succ;
   }

  /**
   * Walks the view's families in order and inserts the new one before the first element for which
   * compareLexicographically of the new family against that element's subtree is positive,
   * appending it when none qualifies. It returns false when an equal family is met during the
   * walk.
   */
  private boolean addToSortedList(VacmViewTreeEntry entry,
			     VacmFamilyEntry family)
    {
     Enumeration enu = entry.familyVector.elements();

     while(enu.hasMoreElements())
      {
	VacmFamilyEntry fam =(VacmFamilyEntry) enu.nextElement();
	if(fam.equals(family))
	    {
	      return false;
	    }

	if( family.compareLexicographically(fam.familySubTree) > 0)
	    {
	      // The new family takes fam's index, which shifts fam and everything after it one place
	      // later.
	      int index = entry.familyVector.indexOf(fam);
		entry.familyVector.insertElementAt(family, index);
		return true;
	    }
      }

     entry.familyVector.addElement(family);
     return true;
   }

  /**
   * Replaces the whole in-memory table with the object read; on any failure the previous table
   * stays and an error is logged.
   */
  public void deSerialize(ObjectInputStream oi)
   {
    try
     {
      familyTable =(Hashtable)oi.readObject();
     }
    catch(Exception e)
     {
       SnmpVacm.logErrorMessage
	   ("Exception occured during serialization");
     }
   }

   /**
    * Looks up a single row by view name and dotted subtree string. It returns an entry holding
    * just that family, or null when there is no row or the query fails.
    */
   private VacmViewTreeEntry getEntry(String viewname,String subTreetoString)
    {

      VacmViewTreeEntry vvte=null;
      String sql = new StringBuffer("SELECT * FROM ")
                           .append(tableName).append(" WHERE ")
                           .append(vvtParams.getColumnName(VIEWNAME))
			   .append(" = '").append(escapeSql(viewname)).append("' AND ")
			   .append(vvtParams.getColumnName(SUBTREE))
			   .append(" = '").append(escapeSql(subTreetoString)).append("'").toString();
      try
       {
        ResultSet rs = dbOps.queryDB(sql);
        Hashtable vte = new Hashtable();
        // Only the first matching row is read.
        if(rs.next())
          {
	    getEntry(vte,rs);
	    vvte = (VacmViewTreeEntry)vte.get(viewname);
          }
        rs.close();
       }
      catch(SQLException e)
       {
         return null;
       }
      return vvte;
    }

  /**
   * Turns the current row into a VacmFamilyEntry and appends it to that view's entry in vte,
   * creating the entry when needed and keying it by the view-name string. Any exception, such as a
   * non-numeric type column, drops the row and leaves vte unchanged.
   */
  private void getEntry(Hashtable  vte,ResultSet rs)
   {
    VacmFamilyEntry vfe;
    int[] subTree;
    VacmViewTreeEntry vvte =null;
    try
      {
	String viewname = rs.getString(vvtParams.getColumnName(VIEWNAME));
        vvte = (VacmViewTreeEntry)vte.get(viewname);
        if(vvte==null)
         {
	  vvte = new VacmViewTreeEntry(viewname.getBytes());
         }
        // Subtrees are stored as dotted text; for example, ".1.3.6" splits on '.' into {1, 3, 6}.
        subTree = this.getSubTree(rs.getString(vvtParams.getColumnName(SUBTREE)));
        vfe = new VacmFamilyEntry(viewname.getBytes(),subTree);
        // The mask goes to and from the database as text, one character a byte (ISO-8859-1), so
        // bytes above 0x7F come back unchanged.
        vfe.familyMask = rs.getString(vvtParams.getColumnName(MASK)).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        // Type, storage type and status are stored as text and parsed back to ints.
        vfe.familyType = Integer.parseInt(rs.getString(vvtParams.getColumnName(TYPE)));
        vfe.storageType = Integer.parseInt(rs.getString(vvtParams.getColumnName(STORAGETYPE)));
        vfe.familyStatus = Integer.parseInt(rs.getString(vvtParams.getColumnName(STATUS)));
        vvte.addElement(vfe);
        vte.put(viewname,vvte);
      }
    catch(Exception ex)
      {

      }
   }

  /**
   * accesses a given entry from the VACM View Family Table.
   *
   * @param viewname name for the view.
   *
   *	@return <code> vvtEntry </code> The desired view tree entry which
   *		contains the list of views(families) of which this
   *		is view(parent) is composed.
   */
  public VacmViewTreeEntry getEntry( byte[] viewname)
   {
     // Returns null for a null name. In database mode it collects every row for the view;
     // otherwise it does a key lookup in familyTable.
     VacmViewTreeEntry lvte = null;
     if(viewname==null)
	{
	 return lvte;
	}

     if(dbFlag)
      {
      if(dbOps == null)
       {
        return lvte;
       }
      String viewName = new String(viewname);
      try
       {
       String sql = new StringBuffer("SELECT * FROM ")
                           .append(tableName).append(" WHERE ")
                           .append(vvtParams.getColumnName(VIEWNAME))
			   .append(" = '").append(escapeSql(viewName)).append("'").toString();
       ResultSet rs = dbOps.queryDB(sql);
       Hashtable vte = new Hashtable();
       // All rows for the view are folded into one entry, in the order the query returns them
       // rather than in sorted order.
       while(rs.next())
         {
	  getEntry(vte,rs);
         }
       rs.close();
       lvte =(VacmViewTreeEntry)vte.get(viewName);
      }
     catch(SQLException e)
      {
        return lvte;
      }
     }
     else
     {
      Object key = VacmViewTreeEntry.getKey(viewname);
      lvte =(VacmViewTreeEntry)familyTable.get(key);
     }

     return lvte;
   }

  /** Returns the enumeration of all the VacmViewTreeEntries.
   *  @return Enumeration of all the VacmViewTreeEntries.
   */
  public Enumeration getEnumeration()
   {
    // In database mode the entries are rebuilt from a full table scan on each call, and after a
    // query error the rows already read are still returned. In memory mode it enumerates
    // familyTable directly.
    Enumeration enu=null;
    if(dbFlag)
     {
       Hashtable vte = new Hashtable();
       if(dbOps == null)
        {
          return vte.elements();
        }
       try
        {
          String sql = new StringBuffer("SELECT * FROM ")
                           .append(tableName).toString();
          ResultSet rs = dbOps.queryDB(sql);
          while(rs.next())
           {
	    getEntry(vte,rs);
           }
          rs.close();
        }
    catch(SQLException e)
     {
       return vte.elements();
     }
    enu = vte.elements();
   }

    else
    {
      enu = familyTable.elements();
    }
    return enu;
  }


  /**
   * Column order is view name, subtree, mask, type, storage type, status, and every value is
   * quoted. For example, view "v" with subtree {1,3} and type 1 gives
   * VALUES('v','.1.3',...,'1',...).
   */
  private String getInsertString(VacmFamilyEntry vfe)
    {
      StringBuffer sb = new StringBuffer("INSERT INTO ");
      sb.append(tableName);
      sb.append(" VALUES('");
      sb.append(escapeSql(new String(vfe.familyViewName)));
      sb.append("','");
      sb.append(getOidString(vfe.familySubTree));
      sb.append("','");
      sb.append(escapeSql(new String(vfe.familyMask, java.nio.charset.StandardCharsets.ISO_8859_1)));
      sb.append("','");
      sb.append(vfe.familyType);
      sb.append("','");
      sb.append(vfe.storageType);
      sb.append("','");
      sb.append(vfe.familyStatus);
      sb.append("')");
      return sb.toString();
    }

  /** Doubles single quotes so the value can be embedded in an SQL string literal. */
  private static String escapeSql(String value)
    {
      if(value == null)
       {
         return null;
       }
      // For example, a'b becomes a''b.
      return value.replace("'", "''");
    }

    /**
     * Each arc is preceded by a dot, so {1,3,6} gives ".1.3.6" and an empty array gives "".
     * Queries match on this exact form.
     */
    private String getOidString(int[] subTree)
     {
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<subTree.length;i++)
         {
           sb.append(".");
           sb.append(subTree[i]);
         }
    return sb.toString();
   }


  /**
   * Returns the spinLock.
   */
  public int getSpinLock()
   {
    return spinLock;
   }

  /**
   * Returns null when any token fails to parse or the input cannot be tokenized.
   */
  private int[] getSubTree(String subTree)
    {
     StringTokenizer sp = null;
     int[] subtr=null;
     try
       {
	 sp = new StringTokenizer(subTree,".");
	int size = sp.countTokens();
	subtr = new int[size];
	int i=0;
	while(sp.hasMoreTokens())
	    {
	      subtr[i++] = Integer.parseInt(sp.nextToken());
	    }
      }
     catch(Exception ex)
      {
	return null;
      }
      return subtr;

    }


  /** Removes all the VacmViewTreeEntries from the VACM Database. */
  public void removeAllEntries()
   {
     // Database mode deletes every row, and SQL errors are ignored. Neither branch touches
     // spinLock.
     if(dbFlag)
      {
       if(dbOps == null)
        {
         return;
        }
       try
       {
          String sql = new StringBuffer("DELETE FROM ")
                           .append(tableName).toString();
          dbOps.updateDB(sql);
       }
       catch(SQLException e)
        {
         return;
        }
      }
     else
     {
      familyTable.clear();
     }
  }

  /**  Removes an entry from the Family table.
   * @param family VacmFamilyEntry.
   * @param viewName view name to which this entry belongs.
   * @return true if removed successfully.
   */
  public boolean removeEntry
	(VacmFamilyEntry family, byte[] viewName, int spinLock)
   {

     boolean succ = false;
     // Uses the same lock check and increment as addEntry.
     if(spinLock != this.spinLock)
      {
        return succ;
      }
     if((family==null) || (viewName==null))
       {
	 return succ;
       }
     this.spinLock++;


    if(dbFlag)
     {
      if(dbOps == null)
       {
         return false;
       }
      try
       {
	String vwName = new String(viewName);
	String vfam = getOidString(family.familySubTree);
        String sql = new StringBuffer("DELETE FROM ")
                           .append(tableName)
                          .append(" WHERE ")
                           .append(vvtParams.getColumnName(VIEWNAME))
			   .append(" = '").append(escapeSql(vwName)).append("' AND ")
			   .append(vvtParams.getColumnName(SUBTREE))
			   .append(" = '").append(vfam).append("'").toString();
	// succ becomes true once the DELETE runs, whether or not a row matched.
	dbOps.updateDB(sql);
	succ=true;
       }
    catch(SQLException e)
     {
       return false;
     }
    }

    else
    {
     VacmViewTreeEntry entry = this.getEntry(viewName);

     Enumeration enu = entry.familyVector.elements();
     while(enu.hasMoreElements())
       {
	 VacmFamilyEntry fam =(VacmFamilyEntry) enu.nextElement();
	 if(family.equals(fam))
	    {
	      entry.familyVector.removeElement(fam);
	      succ = true;
              // Once the view's last family is removed, the whole view entry leaves familyTable,
              // so getEntry returns null for that view.
              if(entry.familyVector.size() == 0)
                familyTable.remove(VacmViewTreeEntry.getKey(viewName));
           }
       }
     }
     return succ;
   }


  /**
   * Writes only familyTable; database rows are not written.
   */
  public void serialize(ObjectOutputStream os)
   {
     try
      {
	os.writeObject(this.familyTable);
      }
     catch(IOException ex)
        {
        SnmpVacm.logErrorMessage
         ("Exception occured during serialization");
        }
    return;
   }

   /**
    * Both dbOps and vvtParams come from here, so the database branches depend on this call, and
    * the table name is taken from the params.
    */
   void setDBOperations(DatabaseOperations dbOps)
    {
      this.dbOps = dbOps;
      vvtParams = this.dbOps.getTableParams(5);
      tableName = vvtParams.getTableName();
    }

   /**
    * Switches the storage backend; existing entries are not copied between familyTable and the
    * database.
    */
   void setV3DatabaseFlag(boolean dbFlag)
    {
      this.dbFlag = dbFlag;
    }

}
