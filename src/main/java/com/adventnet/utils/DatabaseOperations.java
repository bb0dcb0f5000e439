package com.adventnet.utils;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The database connection used by the v3 tables (engine, USM and VACM) to keep their rows in a
 * database instead of serialized files.
 */
public interface DatabaseOperations {

	/**
	 * Connects to the database.
	 * @param url the JDBC URL of the database
	 * @param user the user name
	 * @param password the password
	 * @param driver the class name of the JDBC driver
	 * @exception ClassNotFoundException if the driver class is not found
	 */
	public void connectDB(String url, String user, String password, String driver)
		throws SQLException, ClassNotFoundException;

	/** Closes the connection to the database. */
	public void closeDB() throws SQLException;

	/** Runs the query and returns its result. */
	public ResultSet queryDB(String query) throws SQLException;

	/** Runs an INSERT, UPDATE, DELETE or DDL statement and returns the row count. */
	public int updateDB(String query) throws SQLException;

	/**
	 * Returns the table and column names of one of the tables, 0 engine, 1 USM,
	 * 2 vacmContext, 3 securityToGroup, 4 access, 5 viewTree; null for any other index.
	 */
	public DatabaseTableParams getTableParams(int tableType);

	/** Returns true if passwords and keys are stored encrypted. */
	public boolean isPasswordEncryptionNeeded();
}
