/*
 * Reads a MIB module's identity fields from a database table each time one is asked for. The
 * constructor resolves the module's table prefix once through JdbcMibOperations.getTableName. Each
 * getter builds a SELECT on that prefix plus MODULEIDTYTABLE, runs it through executeQuery, and
 * returns a column of the first row, or null when there is no row or an SQLException is caught and
 * printed. Every call overwrites the shared queryString and rs fields, so calls made at the same
 * time on one instance share them.
 */
package com.adventnet.snmp.mibs;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * MibModuleIdentity node in a Mib. 
 *
 */

class JdbcMibModuleIdentity {

	String moduleName = null;
	String name = null;
	String lastUpdated = null;
	String organization = null;
	String contactInfo = null;
	String description = null;
	ResultSet rs = null;
	Hashtable revItems = null;
	String queryString = null;
	String tableName = "";
	JdbcMibOperations jMibOps = null;


	public JdbcMibModuleIdentity(String modName,String name,JdbcMibOperations jmo) {
		this.name = name;
		this.moduleName = modName;
		this.jMibOps = jmo;
		// Every getter puts this prefix in front of the suffix MODULEIDTYTABLE, so the prefix is
		// looked up only once per instance.
		this.tableName = jMibOps.getTableName(moduleName);
	}


	public String getContactInfo() {
		try {
			queryString = new StringBuffer("SELECT CONTINFO FROM ").append(tableName).append("MODULEIDTYTABLE ").toString();
			rs = jMibOps.executeQuery(queryString);
			// The query has no WHERE clause, so only the first row returned is read and any later
			// rows are ignored.
			if (rs.next()) {
				return rs.getString("CONTINFO");
			}
		} catch (SQLException sqe) {
			sqe.printStackTrace();
		}
		return null;
	}

	public String getDescription() {
		try {
			queryString = new StringBuffer("SELECT DESCR FROM ").append(tableName).append("MODULEIDTYTABLE ").toString();
			rs = jMibOps.executeQuery(queryString);
			if (rs.next()) {
				String temp = rs.getString("DESCR");
				// Characters 150 and 200 in the stored text are turned back into '#' and a single
				// quote before the description is returned.
				return (temp.replace((char)150,'#')).replace((char)200,'\'');
			}
		} catch (SQLException sqe) {
			sqe.printStackTrace();
		}
		return null;
	}

	public String getLabel(){
		try {
			queryString = new StringBuffer("SELECT MODIDTYNAME FROM ").append(tableName).append("MODULEIDTYTABLE ").toString();
			rs = jMibOps.executeQuery(queryString);
			if (rs.next()) {
				return rs.getString("MODIDTYNAME");
			}
		} catch (SQLException sqe) {
			sqe.printStackTrace();
		}
		return null;
	}



	public String getLastUpdated () {
		try {
			queryString = new StringBuffer("SELECT LUPDATED FROM ").append(tableName).append("MODULEIDTYTABLE ").toString();
			rs = jMibOps.executeQuery(queryString);
			if (rs.next()) {
				return rs.getString("LUPDATED");
			}
		} catch (SQLException sqe) {
			sqe.printStackTrace();
		}
		return null;
	}

	public String getOrganization () {
		try {
			queryString = new StringBuffer("SELECT ORG FROM ").append(tableName).append("MODULEIDTYTABLE ").toString();
			rs = jMibOps.executeQuery(queryString);
			if (rs.next()) {
				return rs.getString("ORG");
			}
		} catch (SQLException sqe) {
			sqe.printStackTrace();
		}
		return null;
	}

	/**
	 * Get the Revision - Revison log items hashtable.
	 *
	 * @return the Hashtable of the Revision - Revision Log Items
	 */
	public Hashtable getRevisionItems() {

		// Unlike the other getters, this one reads every row and never returns null: with no rows,
		// or an SQLException, it returns the table as filled so far, which may be empty.
		Hashtable revItems = null;
		try {
			revItems = new Hashtable();
			StringTokenizer st1 = null;
			String token1 = null;
			String token2 = null;
			queryString = new StringBuffer("SELECT REVITEM FROM ").append(tableName).append("MODULEIDTYTABLE ").toString();
			rs = jMibOps.executeQuery(queryString);
			while (rs.next()) {
				// A value such as "r1|log1|r2|log2" is read in pairs, giving r1 to log1 and r2 to
				// log2. StringTokenizer skips empty tokens, so "a||b" still pairs a with b. A
				// revision that shows up again in a later pair or row replaces the earlier log
				// item.
				st1 = new StringTokenizer(rs.getString("REVITEM"),"|");
				while (st1 .hasMoreTokens()) {
					token1 = st1.nextToken();
					// With an odd token count the last key is paired with an empty log item.
					token2 = "";
					if (st1.hasMoreTokens())
						token2 = st1.nextToken();
					revItems.put(token1,token2);
				}
			}
		}catch (SQLException sqe) {
			sqe.printStackTrace();
		}
		return revItems;

	}





}
