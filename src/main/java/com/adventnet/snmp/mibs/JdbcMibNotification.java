package com.adventnet.snmp.mibs;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Notification node of a MIB, read from the database.
 *
 */
class JdbcMibNotification extends MibNode {
	
	String moduleName = null;  
	String name = null;
	String status = null;
	String description = null;
	String reference = null;
	String oid = null;
	String objects = null;
	String tableName = "";
	String queryString = null;
	ResultSet rs = null;
	JdbcMibOperations jMibOps = null;

	public JdbcMibNotification () {
	}

	public JdbcMibNotification (String moduleName,String name,String oid,JdbcMibOperations jmo) {
		this.moduleName = moduleName;
		this.name = name;
		this.oid = oid;
		this.jMibOps = jmo;
		this.tableName = jMibOps.getTableName(moduleName);
	}
	
	/**
         * Returns the trap description
	 *
	 * @return Description of the Trap.
         */
	public String getDescription () {
		try {
			queryString = new StringBuffer("SELECT DESCR FROM ").append(tableName).append("OGNGNTTABLE WHERE OID='").append(oid).append("'").toString();
			rs = jMibOps.executeQuery(queryString);
			if (rs.next()) {
				String temp = rs.getString("DESCR");
				// Characters 150 and 200 are turned back into '#' and a single quote, as the
				// module description is.
				return (temp.replace((char)150,'#')).replace((char)200,'\'');
			}
		}
		catch(SQLException sqe) {
			sqe.printStackTrace();
		}
		return null;
	}

	/**
         * Returns the trap label
	 *
	 * @return Traps label.
         */
	public String getLabel () {
		// Label and module name come from the constructor and need no query.
		return name;
	}

	/**
         * Returns the module name
	 *
	 * @return Trap's Module name.
         */
	public String getModuleName () {
		return moduleName;
	}


	/**
	 * Return the list of element names from the objects in the notification type
	 * @return A string containing the element names separate by comma(,).
	 */
	
	public String getObjectNames() {
		try {
			queryString = new StringBuffer("SELECT NAME FROM ").append(tableName).append("OGNGNTTABLE WHERE OID='").append(oid).append("'").toString();
			rs = jMibOps.executeQuery(queryString);
			if (rs.next()) {
				return rs.getString("NAME");
			}
		}
		catch(SQLException sqe) {
			sqe.printStackTrace();
		}
		return null;
	}	


	/**
         * Returns objects associated with this trap.(if any)
	 *
	 * @return Vector containing the objects.
	 */
	public Vector getObjects () {
		StringTokenizer st = null;
		Vector objects = new Vector();
		// getObjectNames returns null when no row is found or the query fails, and an
		// empty Vector is returned then.
		String nameStr = getObjectNames();
		if (nameStr == null)
			return objects;
		// Names are split on commas only, so whitespace next to a comma stays in each name; an
		// empty string gives an empty Vector.
		st = new StringTokenizer(nameStr,",");
		while (st.hasMoreTokens()) 
			objects.addElement(st.nextToken());
		return objects;
	}


	String getProductRelease() {
		try {
			// Unlike the other getters, this one reads from the ACMCTABLE table.
			queryString = new StringBuffer("SELECT PDTREL FROM ").append(tableName).append("ACMCTABLE WHERE OID='").append(oid).append("'").toString();
			rs = jMibOps.executeQuery(queryString);
			if (rs.next()) {
				return rs.getString("PDTREL");
			}
		}
		catch(SQLException sqe) {
			sqe.printStackTrace();
		}
		return null;
	}


	/**
         * Returns the trap reference
	 *
	 * @return reference 
         */
	public String getReference () {
		try {
			queryString = new StringBuffer("SELECT REF FROM ").append(tableName).append("OGNGNTTABLE WHERE OID='").append(oid).append("'").toString();
			rs = jMibOps.executeQuery(queryString);
			if (rs.next()) {
				return rs.getString("REF");
			}
		}
		catch(SQLException sqe) {
			sqe.printStackTrace();
		}
		return null;
	}


	/**
         * Returns the trap status
	 *
	 * @return Trap status. 
         */
	public String getStatus () {
		try {
			queryString = new StringBuffer("SELECT STAT FROM ").append(tableName).append("OGNGNTTABLE WHERE OID='").append(oid).append("'").toString();
			rs = jMibOps.executeQuery(queryString);
			if (rs.next()) {
				return rs.getString("STAT");
			}
		}
		catch(SQLException sqe) {
			sqe.printStackTrace();
		}
		return null;
	}
	
}
