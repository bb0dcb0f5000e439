/*
 * Maps each pair of security model and security name to a VacmGroupEntry, held either in
 * groupHashTable or, when the database flag is set, as rows of a SQL table reached through
 * DatabaseOperations. Every public method branches on dbFlag. The memory branch uses the key from
 * VacmGroupEntry.getKey, while the database branch builds a SQL string and turns result rows back
 * into entries through getVacmGroupEntry. setDBOperations has to be called before database mode
 * does anything, because each database branch is skipped while dbOps is null.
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
import java.util.Vector;

/**
 * This class contains the entries for the VacmGroups table.
 * The group table is indexed by SNMP version, and security name.
 * Each table entry corresponds to a mapping of secruity name to a group name.
 *
 */
public class VacmGroupTable{

    /**
     * Keyed by VacmGroupEntry.getKey(securityModel, securityName), so it holds at most one entry
     * per model and name pair.
     */
    Hashtable groupHashTable=new Hashtable();

    /**
     * Column indexes for vsgParams.getColumnName. getInsertValueString writes its values by
     * position in this same order.
     */
    static final int SECURITYMODEL=0;
    static final int SECURITYNAME=1;
    static final int GROUPNAME=2;
    static final int STORAGETYPE=3;
    static final int GROUPSTATUS=4;

    private String tableName="VACMSECURITYTOGROUPTABLE";
	private DatabaseOperations dbOps=null;
	private DatabaseTableParams vsgParams=null;

        /**
         * Selects the store for every public method; changing it does not move entries between the
         * stores.
         */
        private boolean dbFlag=false;


    VacmGroupTable(){
        super();
    }

    /**
     * Escapes single quotes for use inside an SQL string literal.
     */
    private static String escape(String value){
        // Doubles each single quote so the value fits inside a '...' SQL literal; for example a'b
        // becomes a''b.
        return value.replace("'","''");
    }

    /**
     * Inserts the entry in the VacmGroupEntry
     * @param gEntry VacmGroupEntry.
     * @return boolean.
     */
    public boolean addEntry(VacmGroupEntry gEntry){
        boolean flag=false;
        if(gEntry==null){
            return flag;
	    }
        // Entries with a security model of zero or below are rejected in both modes.
        if((gEntry.getSecurityModel())<=0){
            return flag;
        }
	    if(dbFlag){
            if(dbOps != null){
                try{
                    // Succeeds when no SQLException is thrown, so duplicates are left to the
                    // database.
                    dbOps.updateDB(getInsertValueString(gEntry));
                    flag=true;
                }catch(SQLException ex){}
            }
        }else{
           Object key=gEntry.getKey();
            // An existing key is never overwritten; adding the same model and name twice returns
            // false the second time.
            if(groupHashTable.get(key)==null){
                groupHashTable.put(key,gEntry);
                flag=true;
            }
        }
        return flag;
    }
    /**
     * This method de-serializes the VacmGroupTable.
     * @param ois ObjectInputStream from which the data has to be de-serialized.
     */
    public void deSerialize(ObjectInputStream ois){

        try{
            // If reading or the cast fails, the previous table stays in place.
            groupHashTable=(Hashtable)ois.readObject();
        }
        catch(Exception e){
			SnmpVacm.logErrorMessage(new StringBuffer("Exception occured during serialization").append(e.toString()).toString());
        }
    }
    /**
     * Get the entry in VacmGroupEntry table for the specified security model
     * and security name.
     *  @param securityName byte[]
     * @return VacmGroupEntry. Returns null if the entry is not available.
     */
    public VacmGroupEntry getEntry(int securityModel,byte[] securityName){
        VacmGroupEntry val=null;
        if(securityName==null){
            return val;
        }
	    if(dbFlag){
            if(dbOps != null){
                try{
                    // Only the first matching row is used. A parse failure in getVacmGroupEntry
                    // arrives as an SQLException and leaves the result null.
                    String q=new StringBuffer("SELECT * FROM ").append(tableName).append(" WHERE ").append(vsgParams.getColumnName(SECURITYMODEL)).append(" = '").append(securityModel).append("' AND ").append(vsgParams.getColumnName(SECURITYNAME)).append(" = '").append(escape(new String(securityName))).append("'").toString();
                    ResultSet rs=dbOps.queryDB(q);
                    if(rs.next()){
                        val=getVacmGroupEntry(rs);
                    }
                    rs.close();
                }
                catch(SQLException ex){}
            }
        }
        else{
            Object key=VacmGroupEntry.getKey(securityModel,securityName);
            val=(VacmGroupEntry)groupHashTable.get(key);
        }
        return val;
    }
    /**
     * Get the entries in Vacm Group Table.
     * @return Enumeration.
     */
    public Enumeration getEnumeration(){
        Enumeration e=null;
        if(dbFlag){
            // The vector is created before the dbOps check, so database mode with no dbOps yields
            // an empty enumeration. An SQLException, including one raised for a bad row, stops the
            // read and returns the rows gathered so far.
            Vector v=new Vector();
            if(dbOps != null){
                try{
                    String q=new StringBuffer("SELECT * FROM ").append(tableName).toString();
                    ResultSet rs=dbOps.queryDB(q);
                    while(rs.next()){
                        v.addElement(getVacmGroupEntry(rs));
                    }
                    rs.close();
                }catch(SQLException ex){}
            }
            e=v.elements();
        } else{
            e=groupHashTable.elements();
        }
        return e;
    }

    private String getInsertValueString(VacmGroupEntry entry){
	    StringBuffer buff=new StringBuffer("INSERT INTO ");
	    buff.append(tableName);
	    buff.append(" VALUES(");
	    // Values follow the column index order, with numbers written as quoted strings.
	    buff.append("'").append(entry.getSecurityModel()).append("',");
	    buff.append("'").append(escape(new String(entry.getSecurityName()))).append("',");
	    buff.append("'").append(escape(new String(entry.getVacmGroupName()))).append("',");
	    buff.append("'").append(entry.getVacmGroupStorageType()).append("',");
	    buff.append("'").append(entry.getVacmGroupStatus()).append("')");
	    return buff.toString();
	}

     /**
      * Each NumberFormatException is rethrown as an SQLException carrying the bad text; for
      * example a storage type of "x" gives "Invalid StorageType: x".
      */
     private VacmGroupEntry getVacmGroupEntry(ResultSet rs) throws SQLException {
		VacmGroupEntry entry=null;
		String sSecurityModel=null;
		String sSecurityName=null;
		String sGroupName=null;
		String sGroupType=null;
		String sGroupStatus=null;
		int iSecurityModel=0;
		try{
			sSecurityModel=rs.getString(vsgParams.getColumnName(SECURITYMODEL));
			iSecurityModel=Integer.parseInt(sSecurityModel);
		}catch(NumberFormatException ex){
            throw (new SQLException(new StringBuffer("Invalid SecurityModel: ").append(sSecurityModel).toString()));
		}
		sSecurityName=rs.getString(vsgParams.getColumnName(SECURITYNAME));
		entry=new VacmGroupEntry(iSecurityModel,sSecurityName.getBytes());
		sGroupName=rs.getString(vsgParams.getColumnName(GROUPNAME));
		entry.setVacmGroupName(sGroupName.getBytes());
		sGroupType=rs.getString(vsgParams.getColumnName(STORAGETYPE));
		try{
			entry.setVacmGroupStorageType(Integer.parseInt(sGroupType));
		}catch(NumberFormatException ex){
            throw (new SQLException(new StringBuffer("Invalid StorageType: ").append(sGroupType).toString()));
		}
		sGroupStatus=rs.getString(vsgParams.getColumnName(GROUPSTATUS));
		try{
			entry.setVacmGroupStatus(Integer.parseInt(sGroupStatus));
		}catch(NumberFormatException ex){
            throw (new SQLException(new StringBuffer("Invalid GroupStatus: ").append(sGroupStatus).toString()));
		}
		return entry;
	}


    /**
     * Removes all the entries from the VACM Security table
     */
    public void removeAllEntries(){
	    if(dbFlag){
            if(dbOps != null){
                try{
                    String q=new StringBuffer("DELETE FROM ").append(tableName).toString();
                    dbOps.updateDB(q);
                }catch(SQLException ex){}
            }
		} else{
            groupHashTable.clear();
        }
    }
    /**
     * Remove the Entry from the VacmGroupTable
     *  @param securityName byte[]
     */
    public void removeEntry(int securityModel,byte[] securityName){
        // The key is used only by the memory branch.
        Object key=VacmGroupEntry.getKey(securityModel,securityName);
	    if(dbFlag){
            if(dbOps != null){
                try{
                    // Deletes by security model and security name, the same pair that forms the
                    // memory key.
                    String q=new StringBuffer("DELETE FROM ").append(tableName).append(" WHERE ").append(vsgParams.getColumnName(SECURITYMODEL)).append(" = '").append(securityModel).append("' AND ").append(vsgParams.getColumnName(SECURITYNAME)).append(" = '").append(escape(new String(securityName))).append("'").toString();
                    dbOps.updateDB(q);
				}catch(SQLException ex){}
		    }
		}else{
            groupHashTable.remove(key);
        }
    }

    /**
     * Remove the Entry from the VacmGroupTable
     *  @param gEntry VacmGroupEntry
     */
    public void removeEntry(VacmGroupEntry gEntry){
        if(gEntry!=null){
            // Removes by the entry's model and name, so any other entry stored under that pair is
            // removed too.
            removeEntry(gEntry.getSecurityModel(),gEntry.getSecurityName());
        }
    }

    /**
     * This method serializes the VacmGroupTable.
     * @param oos ObjectOutputStream into which the data has to be serialized.
     */
    public void serialize(ObjectOutputStream oos){
        try{
            // Writes only the in-memory table; database rows are not included.
            oos.writeObject(groupHashTable);
        }
        catch(IOException e){
			SnmpVacm.logErrorMessage(new StringBuffer("Exception occured during serialization").append(e.toString()).toString());
        }
    }

	void setDBOperations(DatabaseOperations dbOps){
        this.dbOps=dbOps;
        // dbOps must not be null here. The table parameters for index 3 supply the column names
        // and replace the default table name.
        vsgParams=this.dbOps.getTableParams(3);
        tableName=vsgParams.getTableName();
	}

	void setV3DatabaseFlag(boolean flag){
        dbFlag=flag;
	}


}
