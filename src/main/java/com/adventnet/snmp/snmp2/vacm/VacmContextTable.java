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
 * Implementation of vacmContextTable defined in vacmtab module of the RFC 2575.
 * This collection of all SNMP context names.
 * <br>
 * Representation of instances of VacmContextEntry in the vacmContextTable
 */
public class VacmContextTable {
	/**
	 * This is the column index passed to getColumnName to get the context name column.
	 */
	static final int CONTEXTNAME = 0;
	Hashtable     contextTable = new Hashtable();

	private String tableName ="VACMCONTEXTTABLE"; 
	private DatabaseOperations dbOps = null;
	private DatabaseTableParams vcParams = null;
	private boolean dbFlag = false;



	/**
	 * The table is made only inside this package, by SnmpVacm.
	 */
	VacmContextTable(){}

	// doubles single quotes so a value cannot end the SQL string literal
	private static String escape(String value){
		return value.replace("'", "''");
	}

	/**
	 * Add an vacmContextEntry to vacmContextTable
	 * @param vacmContextEntry the vacmContextEntry to be added
	 * @return  <code>true</code> if the new  vacmContextEntry  has been
	 * added successfully.  Otherwise false.
	 */

	public  boolean addEntry( VacmContextEntry vacmContextEntry ){
		// In database mode, duplicates are not checked here. An SQL failure is swallowed and gives
		// false. In memory, an entry whose key is already present is rejected.
		boolean b = false;
		if(vacmContextEntry == null||vacmContextEntry.getKey() == null)
			return b;
		Object key = vacmContextEntry.getKey();
		// With the database flag on but no DatabaseOperations set, nothing is stored and false is
		// returned.
		if(dbFlag){
			if(dbOps != null){
				try{
					String query = "INSERT INTO "+tableName+" VALUES("+"'"+escape(key.toString())+"'"+")";
					dbOps.updateDB(query);
					b=true;
					}
				catch(SQLException sql){}
			}
		}
		else if(contextTable.get(key)== null){
			contextTable.put(key, vacmContextEntry);
			b = true;
		}
		return b;
	}
	/**
	 * Deserialize the internal hashtable from the stream
	 * @param i the input stream
	 */

	public void deSerialize( ObjectInputStream i){
		try {
			// The whole table is replaced. If reading or the cast fails, the old table is kept.
			contextTable = (Hashtable)i.readObject();
		}catch(Exception  e){
			SnmpVacm.logErrorMessage("Exception occured during serialization");
		}
	}

	private VacmContextEntry getEntry(ResultSet rs)throws SQLException{
		// The name is turned into bytes with the platform default charset.
		byte[] name = rs.getString("CONTEXTNAME").getBytes();
		return new VacmContextEntry(name);
	}
	/**
	 * Gets the VacmContextEntry instance identified by the key
	 * @param key byte[] the context name
	 * @return VacmContextEntry the instance of vacmContextEntry identified by the key.
	 */

	public VacmContextEntry getEntry(byte[] key){
		Object k = VacmContextEntry.getKey(key);
		VacmContextEntry v=null;
		// In database mode, a missing row, an SQL failure, or no DatabaseOperations all give null.
		if(dbFlag){
			if(dbOps != null){
				try{
					 String query = "SELECT * FROM "+tableName+" WHERE "+vcParams.getColumnName(CONTEXTNAME)+
								" = '"+escape(k.toString())+"'";
					 ResultSet rs = dbOps.queryDB(query);
					 if(rs.next()){
						v = getEntry(rs);
					}
					 rs.close();
				}catch(SQLException sql){}
			}
		}
		else v = (VacmContextEntry) contextTable.get(k);
		return v;
	}
	/**
	 * Gets the Enumeration of values in the table
	 * @return Enumeration the vacmContextEntries enumerator
	 */
	public Enumeration getEnumeration() {
		Enumeration enumeration = null;
		// In database mode this is a snapshot of the rows read, and it is null when no
		// DatabaseOperations is set. In memory it is a live view of the hashtable.
		if(dbFlag){
			if(dbOps != null){
				Vector v = new Vector();
				try{
					 String query = "SELECT * FROM "+tableName;
					 ResultSet rs = dbOps.queryDB(query);
					 while(rs.next()){
						v.addElement(getEntry(rs));
					}
					 rs.close();
				}catch(SQLException sql){}
				enumeration = v.elements();
			}
		}
		else enumeration = contextTable.elements();
		return enumeration;
	}
	/**
	 * Checks whether the given VacmContextEntry instance is exists in this collection.
	 * @param vacmContextEntry the VacmContextEntry instance to be checked.
	 * @return boolean true if the instance exists. false otherwise.
	 */
	public boolean isExists(VacmContextEntry vacmContextEntry){
		boolean b = false;
		// A null entry or null key is reported as not existing.
		if(vacmContextEntry == null ||vacmContextEntry.getKey() == null)
			return b;
		Object key = vacmContextEntry.getKey();
		if(dbFlag){
			if(dbOps != null){
				try{
					 String query = "SELECT * FROM "+tableName+" WHERE "+vcParams.getColumnName(CONTEXTNAME)+
								" = '"+escape(key.toString())+"'";
					 ResultSet rs = dbOps.queryDB(query);
					 b = rs.next();
					 rs.close();
				}catch(SQLException sql){}
			}
		}
		else b = contextTable.containsKey(key);
		return b;
	}
	/**
	 * Removes all the VacmContextEntry instances from this collection
	 */
	public void removeAllEntries(){
		if(dbFlag){
			if(dbOps != null){
				try{
					 String query = "DELETE FROM "+tableName;
					 dbOps.updateDB(query);
					}catch(SQLException sql){}
			}
		}
		else contextTable.clear();
	}
	/**
	 * Removes the specify VacmContextEntry from this collection
	 * @param vacmContextEntry the VacmContextEntry instance to be removed
	 */
	public void removeEntry( VacmContextEntry vacmContextEntry ){
		// A null entry is ignored.
		if(vacmContextEntry != null)removeVacmContextEntry( vacmContextEntry.getKey());
	}

	/**
	 * Removes the specify VacmContextEntry from this collection identified by key
	 * @param key the context name
	 */
	public void removeEntry(byte[] key){
		if(key != null) removeVacmContextEntry (VacmContextEntry.getKey(key));
	}

	private void removeVacmContextEntry(Object key){
		if(dbFlag){
			if(dbOps != null){
				try{
					String query = "DELETE FROM "+tableName+" WHERE "+vcParams.getColumnName(CONTEXTNAME)+
								" = '"+escape(key.toString())+"'";
					dbOps.updateDB(query );
					}catch(SQLException sql){}
			}
		}
		else contextTable.remove(key);
	}
	/**
	 * Serialize the internal hashtable into the stream
	 * @param i the output stream
	 */

	public void serialize( ObjectOutputStream i){
		try{
			// Only the in-memory hashtable is written, even in database mode.
			i.writeObject(contextTable );
		}catch(IOException e){
			SnmpVacm.logErrorMessage("Exception occured during serialization");
		}
	}

	void setDBOperations(DatabaseOperations dbOps){
		this.dbOps = dbOps;
		// This takes the table name and column names from the database parameters, replacing the
		// default table name.
		vcParams = this.dbOps.getTableParams(2);
		tableName = vcParams.getTableName();
	}

	void setV3DatabaseFlag(boolean flag){
		this.dbFlag = flag;
	}
}
