/*
 * Keeps VACM access entries grouped by group name, either in the in-memory groupAccessTable or,
 * when the database flag is set, as rows of a SQL table reached through DatabaseOperations. Each
 * public method checks dbFlag and then either builds and runs a SQL statement or works on the
 * Hashtable, whose values are VacmGroupAccessEntry objects each holding a vector of
 * VacmAccessEntry. setDBOperations has to be called before database mode does anything, because
 * every database branch is skipped while dbOps is null. Rows read back from the database are
 * rebuilt by the private row reader, which groups them by group name much as the in-memory table
 * does.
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

/**
 * This class stores information about Group names, prefix, match rules required to
 * access a particular view. The entry in this table is indexed by Group name.
 *
 */
public class VacmGroupAccessTable {
    /**
     * In-memory store keyed by VacmGroupAccessEntry.getKey(groupName). It is used only while
     * dbFlag is false, and deSerialize replaces it as a whole.
     */
    Hashtable groupAccessTable=new Hashtable();

    /**
     * Column indexes passed to vaParams.getColumnName. getInsertString writes its values by
     * position in this same order, so the database table's columns must follow it.
     */
    static final int GROUPNAME=0;
    static final int CONTEXTPREFIX=1;
    static final int SECURITYMODEL=2;
    static final int SECURITYLEVEL=3;
    static final int CONTEXTMATCH=4;
    static final int READVIEWNAME=5;
    static final int WRITEVIEWNAME=6;
    static final int NOTIFYVIEWNAME=7;
    static final int STORAGETYPE=8;
    static final int ROWSTATUS=9;

	private DatabaseOperations dbOps = null;
	private DatabaseTableParams vaParams = null;
	//default tablename in V3 Database
    private String tableName = "VACMACCESSTABLE";

	/**
	 * Selects the store for every public method. The two stores are separate, so changing the flag
	 * does not copy entries from one to the other.
	 */
	private boolean dbFlag=false;


    VacmGroupAccessTable(){
        super();
    }

    /**
     * Escapes single quotes for use inside an SQL string literal.
     */
    private static String escape(String value){
        // Doubles each single quote so the value can sit inside a '...' SQL literal; for example
        // a'b becomes a''b.
        return value.replace("'","''");
    }

    /**
     * Insert the access entry into the VACM_GROUP_ACCESS table
     * @return boolean. Returns true if the insertion is successful.
     */
    public boolean addEntry(VacmAccessEntry vaEntry,byte[] groupName){
        boolean flag=false;
        if((vaEntry==null)||(groupName==null)){
            return flag;
        }
        else if(dbFlag){
            if(dbOps != null){
                try{
                    String q=getInsertString(new String(groupName),vaEntry);
                    dbOps.updateDB(q);
                    flag=true;
                }catch(SQLException ex){}
            }
        }else{
            // dbFlag is false on this path, so getEntry reads only the in-memory table.
            VacmGroupAccessEntry ev=getEntry(groupName);
            if(ev==null){
                VacmGroupAccessEntry gEntry=new VacmGroupAccessEntry(groupName);
                gEntry.addElement(vaEntry);
                Object key=VacmGroupAccessEntry.getKey(groupName);
                groupAccessTable.put(key,gEntry);
                flag=true;
            }
            else{
                flag=addToSortedList(ev,vaEntry);
            }
        }
        return flag;
    }

    /**
     * Inserts the access entry into the group's list, ordered by security model.
     * @param accessEntry
     * @param vaEntry
     * @return	boolean
     */
    private boolean addToSortedList(VacmGroupAccessEntry accessEntry, VacmAccessEntry vaEntry){
        // Places vaEntry before the first entry with a lower security model, or before a
        // same-model entry whose compareTo returns 0, so higher models come first. For example,
        // with models 3,1 in the vector a new model 2 entry goes before the 1, giving 3,2,1.
        boolean flag=false;
        int size=0;
        Enumeration e=accessEntry.accessEntryVector.elements();
        while(e.hasMoreElements()){
            Object ovect=e.nextElement();
            VacmAccessEntry avect=(VacmAccessEntry)ovect;
            // An equal entry already present returns false and leaves the vector unchanged; this
            // is the only path that returns false.
            if(avect.equals(vaEntry)) return flag;
            else if(avect.securityModel==vaEntry.securityModel){
                if(avect.compareTo(vaEntry)==0){
                    int i=accessEntry.accessEntryVector.indexOf(ovect);
                    // Inserting changes the vector under the live Enumeration, so the loop breaks
                    // at once.
                    accessEntry.accessEntryVector.insertElementAt(vaEntry,i);
                    flag=true;
                    break;
                }
            }
            else if(avect.securityModel < vaEntry.securityModel){
                int i=accessEntry.accessEntryVector.indexOf(ovect);
                accessEntry.accessEntryVector.insertElementAt(vaEntry,i);
                flag=true;
                break;
            }
        }
        // No slot was found: every existing entry has a higher model, or the same model with a
        // non-zero compareTo, so the new entry is appended.
        if(!flag){
            accessEntry.addElement(vaEntry);
        }
        return true;
    }
    /**
     * This method de-serializes the VacmGroupAccessTable.
     * @param ois ObjectInputStream from which the data has to be de-serialized.
     */
    public void deSerialize(ObjectInputStream ois){
        try{
            // If reading or the cast fails, the assignment is skipped and the previous table stays
            // in place.
            groupAccessTable=(Hashtable)ois.readObject();
        }
        catch(Exception e){
			 SnmpVacm.logErrorMessage(new StringBuffer("Exception occured during serialization").append(e.toString()).toString());
        }
    }

    private void getEntry(Hashtable accessEntryVector,ResultSet rs) {
	    // Builds one VacmAccessEntry from the current row and adds it to the group stored under
	    // the row's group name, creating that group the first time the name is seen. Any exception
	    // while reading or parsing a column drops only this row.
	    try{
            String str=rs.getString(vaParams.getColumnName(SECURITYMODEL));
            int securityModel=Integer.parseInt(str);
            str=rs.getString(vaParams.getColumnName(CONTEXTPREFIX));
            byte[] contextPrefix=str.getBytes();
            str=rs.getString(vaParams.getColumnName(SECURITYLEVEL));
            byte securityLevel=Byte.parseByte(str);
            VacmAccessEntry entry=new VacmAccessEntry(securityModel, contextPrefix, securityLevel);
            str=rs.getString(vaParams.getColumnName(CONTEXTMATCH));
            entry.contextMatch = Integer.parseInt(str);
            str=rs.getString(vaParams.getColumnName(READVIEWNAME));
            entry.readView=str.getBytes();
            str=rs.getString(vaParams.getColumnName(WRITEVIEWNAME));
            entry.writeView = str.getBytes();
            str=rs.getString(vaParams.getColumnName(NOTIFYVIEWNAME));
            entry.notifyView=str.getBytes();
            str=rs.getString(vaParams.getColumnName(STORAGETYPE));
            entry.storageType = Integer.parseInt(str);
            str=rs.getString(vaParams.getColumnName(ROWSTATUS));
            entry.userStatus = Integer.parseInt(str);
            str=rs.getString(vaParams.getColumnName(GROUPNAME));
            // Keyed by the plain String group name, not by VacmGroupAccessEntry.getKey, so callers
            // look results up by that string.
            VacmGroupAccessEntry gAccessEntry=(VacmGroupAccessEntry)accessEntryVector.get(str);
            if(gAccessEntry==null){
                gAccessEntry=new VacmGroupAccessEntry(str.getBytes());
            }
            gAccessEntry.addElement(entry);
            accessEntryVector.put(str,gAccessEntry);
		}catch(Exception ex) {}
    }

    /**
     * Get the entry in VacmGroupAccessEntry table for the specified groupName
     * @return VacmGroupAccessEntry. Returns null if the entry is not available.
     */
    public VacmGroupAccessEntry getEntry(byte[] groupName){
        VacmGroupAccessEntry val=null;
        if(groupName==null){
            return val;
        }
        else if(dbFlag){
            if(dbOps != null){
            String sGroupName = new String(groupName);
            try{
                // Selects every row for this group and collects them in a temporary Hashtable. The
                // group under sGroupName is returned, or null if no row was parsed; an
                // SQLException also ends in null.
                String q=new StringBuffer("SELECT * FROM ").append(tableName).append(" WHERE ").append(vaParams.getColumnName(GROUPNAME)).append(" = '").append(escape(sGroupName)).append("'").toString();
                ResultSet rs=dbOps.queryDB(q);
                Hashtable h = new Hashtable();
                while(rs.next()){
		     		getEntry(h,rs);
                }
                rs.close();
                return (VacmGroupAccessEntry) h.get(sGroupName);
            }
            catch(SQLException ex){}
            }
        }else{
            Object key=VacmGroupAccessEntry.getKey(groupName);
            val=(VacmGroupAccessEntry)groupAccessTable.get(key);
        }
        return val;
    }
    /**
     * Get the entries in Vacm Group Access Table.
     * @return Enumeration.
     */
    public Enumeration getEnumeration(){
        Enumeration e=null;
        // Database mode re-reads all rows on each call. If dbOps is null the result is null, and
        // an SQLException returns the groups read before it.
        if(dbFlag){
            if(dbOps != null){
                Hashtable h = new Hashtable();
                try{
                    String q=new StringBuffer("SELECT * FROM ").append(tableName).toString();
                    ResultSet rs=dbOps.queryDB(q);
                    while(rs.next()){
				   		getEntry(h,rs);
		    		}
	    			rs.close();
	    		}catch(SQLException ex){}
                e=h.elements();
            }
        }else{
	    	// Recreates the table if deSerialize loaded a null.
	    	if(groupAccessTable == null)groupAccessTable=new Hashtable();
		    e=groupAccessTable.elements();
		}
        return e;
    }

    private String getInsertString(String groupName,VacmAccessEntry entry){
		StringBuffer buff=new StringBuffer("INSERT INTO ");
		// Values follow the column index order, with numbers written as quoted strings.
		buff.append(tableName).append(" VALUES('").append(escape(groupName)).append("','").append(escape(new String(entry.contextPrefix))).append("','").append(entry.securityModel).append("','").append(entry.securityLevel).append("','").append(entry.contextMatch).append("','").append(escape(new String(entry.readView))).append("','").append(escape(new String(entry.writeView))).append("','").append(escape(new String(entry.notifyView))).append("','").append(entry.storageType).append("','").append(entry.userStatus).append("')");
		return buff.toString();
	}

    private String getRemoveString(String groupName,VacmAccessEntry entry){
		StringBuffer buff=new StringBuffer("DELETE FROM ");
		// Matches only the group name, context prefix, security model and security level. View
		// names, context match, storage type and status do not affect which row is deleted.
		buff.append(tableName).append(" WHERE ").append(vaParams.getColumnName(GROUPNAME)).append(" = '").append(escape(groupName)).append("' AND ").append(vaParams.getColumnName(CONTEXTPREFIX)).append(" = '").append(escape(new String(entry.contextPrefix))).append("' AND ").append(vaParams.getColumnName(SECURITYMODEL)).append(" = '").append(entry.securityModel).append("' AND ").append(vaParams.getColumnName(SECURITYLEVEL)).append(" = '").append(entry.securityLevel).append("'");
		return buff.toString();
	}

    /**
     * Removes all the entries from the VACM Access table
     */
    public void removeAllEntries(){
        // Database mode deletes every row of tableName, and any SQLException is ignored.
        if(dbFlag){
            if(dbOps != null){
                try{
                    String q=new StringBuffer("DELETE FROM ").append(tableName).toString();
                    dbOps.updateDB(q);
                }catch(SQLException ex){}
            }
        } else{
            groupAccessTable.clear();
        }
    }
    /**
     * Remove the Entry from the VacmGroupAccessTable
     * @param vaEntry VacmAccessEntry
     * @param groupName byte[]
     */
    public void removeEntry(VacmAccessEntry vaEntry,byte[] groupName){
        if((vaEntry==null)||(groupName==null)){
            return;
        }
        else if(dbFlag){
            if(dbOps != null){
                try{
                    String query=getRemoveString(new String(groupName),vaEntry);
                    dbOps.updateDB(query);
                }catch(Exception ex){}
            }
        }else{
            // Memory mode removes only the first entry equal to vaEntry. It drops the whole group
            // once its vector is empty, so getEntry then returns null for that name.
            VacmGroupAccessEntry gEntry=getEntry(groupName);
            if(gEntry!=null){
                Enumeration e=gEntry.accessEntryVector.elements();
                while(e.hasMoreElements()){
                    VacmAccessEntry eEntry=(VacmAccessEntry)e.nextElement();
                    try{
                        if(vaEntry.equals(eEntry)){
                            // The vector changes under the live Enumeration, which is why the
                            // break follows at once.
                            gEntry.accessEntryVector.removeElement(eEntry);
                            if(gEntry.accessEntryVector.size()==0){
                                groupAccessTable.remove(gEntry.getKey());
                            }
                            break;
                        }
                    }catch(Exception ex){}
                }
            }
        }
    }

    /**
     * This method serializes the VacmGroupAccessTable.
     * @param oos ObjectOutputStream into which the data has to be serialized.
     */
    public void serialize(ObjectOutputStream oos){
        try{
            // Writes only the in-memory table; database rows are not included.
            oos.writeObject(groupAccessTable);
        }
        catch(IOException e){
			 SnmpVacm.logErrorMessage(new StringBuffer("Exception occured during serialization").append(e.toString()).toString());
        }
    }

	void setDBOperations(DatabaseOperations dbOps){
        this.dbOps=dbOps;
        // dbOps must not be null here. The table parameters for index 4 supply both the column
        // names and the table name, which replaces the default.
        vaParams=this.dbOps.getTableParams(4);
        tableName=vaParams.getTableName();
	}

	void setV3DatabaseFlag(boolean flag){
        dbFlag=flag;
	}
}
