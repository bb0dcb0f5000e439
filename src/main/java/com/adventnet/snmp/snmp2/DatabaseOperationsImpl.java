package com.adventnet.snmp.snmp2;

import com.adventnet.utils.DatabaseOperations;
import com.adventnet.utils.DatabaseTableParams;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;

/**
 * Database access for the engine, USM and VACM tables. The statements go to the database through
 * JDBC, or through the SAS client when one is given (an applet reaches the database by way of
 * its host).
 */
class DatabaseOperationsImpl implements DatabaseOperations {

	/**
	 * When this is not null every statement goes through it, and the JDBC connection is never
	 * opened.
	 */
	private SASClient sasclient = null;
	private Connection connection = null;

	private DatabaseTableParams[] tableParams = null;

	/**
	 * Only the first column of a keyed table gets this type; every other column uses TEXT_TYPE.
	 */
	private static final String KEY_TYPE = "VARCHAR(255) NOT NULL PRIMARY KEY";
	private static final String TEXT_TYPE = "VARCHAR(255)";

	/**
	 * @param sasclient the SAS client the statements go through, or null to use JDBC directly.
	 */
	DatabaseOperationsImpl(SASClient sasclient)
	{
		this.sasclient = sasclient;
		// The array index is the tableType that getTableParams takes, so the valid range is 0 to
		// 5.
		tableParams = new DatabaseTableParams[6];
		// The column order of each table is the index order the tables use in their positional
		// INSERT statements.
		tableParams[0] = createParams("SNMPENGINETABLE", new String[]{
			"DBKEY", "HOST", "PORT", "ENGINENAME", "ENGINEID", "ENGINETIME", "ENGINEBOOTS"}, true);
		tableParams[1] = createParams("USMUSERTABLE", new String[]{
			"DBKEY", "HOST", "PORT", "ENGINENAME", "ENGINEID", "USERNAME", "SECURITYLEVEL",
			"SECURITYNAME", "AUTHPROTOCOL", "AUTHPASSWORD", "AUTHKEY", "PRIVPROTOCOL",
			"PRIVPASSWORD", "PRIVKEY", "ENGINETIME", "ENGINEBOOTS", "LATESTRCVDENGTIME",
			"LOCALTIME"}, true);
		// LOCALTIME is a reserved word in SQL, so its column has another name.
		tableParams[1].setColumnName("LOCALTIME", "LOCALTIMEVALUE");
		// Not keyed, so the schema itself lets the VACM tables hold duplicate rows.
		tableParams[2] = createParams("VACMCONTEXTTABLE", new String[]{"CONTEXTNAME"}, false);
		tableParams[3] = createParams("VACMSECURITYTOGROUPTABLE", new String[]{
			"SECURITYMODEL", "SECURITYNAME", "GROUPNAME", "STORAGETYPE", "GROUPSTATUS"}, false);
		tableParams[4] = createParams("VACMACCESSTABLE", new String[]{
			"GROUPNAME", "CONTEXTPREFIX", "SECURITYMODEL", "SECURITYLEVEL", "CONTEXTMATCH",
			"READVIEWNAME", "WRITEVIEWNAME", "NOTIFYVIEWNAME", "STORAGETYPE", "ROWSTATUS"}, false);
		tableParams[5] = createParams("VACMVIEWTREEFAMILYTABLE", new String[]{
			"VIEWNAME", "SUBTREE", "MASK", "TYPE", "STORAGETYPE", "STATUS"}, false);
	}

	/**
	 * Each column is named after its token. All values are written as quoted strings, so every
	 * column is a VARCHAR; the first column is the primary key when keyed is true.
	 */
	private static DatabaseTableParams createParams(String tableName, String[] tokens, boolean keyed)
	{
		// Each row pairs a token with its column name or type, for example types[0] = {"DBKEY",
		// KEY_TYPE} and types[1] = {"HOST", TEXT_TYPE} for SNMPENGINETABLE. Names equal tokens
		// until setColumnName renames one.
		String[][] names = new String[tokens.length][2];
		String[][] types = new String[tokens.length][2];
		for(int i = 0; i < tokens.length; i++)
		{
			names[i][0] = tokens[i];
			names[i][1] = tokens[i];
			types[i][0] = tokens[i];
			types[i][1] = (i == 0 && keyed) ? KEY_TYPE : TEXT_TYPE;
		}
		return new DatabaseTableParams(tableName, names, types);
	}

	/**
	 * Synchronized with closeDB, queryDB and updateDB, so a reconnect never runs in the middle of
	 * a statement.
	 */
	public synchronized void connectDB(String url, String user, String password, String driver)
		throws SQLException, ClassNotFoundException
	{
		if(SnmpAPI.isDebugLog(1))
			SnmpAPI.debugLogging("connectDB", "DatabaseOperationsImpl",
				new StringBuffer(SnmpAPI.i18n("url")).append(" ").append(url).append(" ")
				.append(SnmpAPI.i18n("driver")).append(" ").append(driver).toString());
		if(sasclient != null)
		{
			// SASClient takes the driver first, unlike DriverManager.
			sasclient.connectDB(driver, url, user, password);
		}
		else
		{
			// Loading the driver class lets a driver that registers itself in a static initializer
			// become known to DriverManager.
			Class.forName(driver);
			// The new connection is opened before the old one is closed, so a failed connect
			// leaves the earlier connection in place.
			Connection con = DriverManager.getConnection(url, user, password);
			// A second call replaces the earlier connection.
			if(connection != null)
			{
				try
				{
					// A failure while closing the old connection does not stop the switch to the
					// new one.
					connection.close();
				}
				catch(SQLException e)
				{
				}
			}
			connection = con;
		}
		// Runs on every connect; tables that already exist are left as they are. If it throws, the
		// new connection is still kept.
		createTables();
	}

	/**
	 * Creates each table that the database does not have yet.
	 */
	private void createTables() throws SQLException
	{
		for(int i = 0; i < tableParams.length; i++)
		{
			DatabaseTableParams params = tableParams[i];
			try
			{
				// WHERE 1 = 0 returns no rows, so this only checks that the table can be read. Any
				// SQLException, not only a missing table, leads to CREATE TABLE.
				queryDB(new StringBuffer("SELECT * FROM ").append(params.getTableName())
					.append(" WHERE 1 = 0").toString()).close();
				// An existing table is never altered, so columns added to tableParams later do not
				// reach it.
				continue;
			}
			catch(SQLException e)
			{
			}
			StringBuffer sql = new StringBuffer("CREATE TABLE ").append(params.getTableName()).append(" (");
			Enumeration keys = params.getKeys();
			for(int j = 0; keys.hasMoreElements(); j++)
			{
				String token = (String)keys.nextElement();
				if(j > 0)
					sql.append(", ");
				// getColumnName gives the stored name, for example LOCALTIMEVALUE for LOCALTIME. A
				// one-column table gives "CREATE TABLE VACMCONTEXTTABLE (CONTEXTNAME
				// VARCHAR(255))".
				sql.append(params.getColumnName(token)).append(" ").append(params.getColumnType(token));
			}
			sql.append(")");
			// If this fails the exception leaves the loop, and the tables after this one are not
			// created.
			updateDB(sql.toString());
		}
	}

	public synchronized void closeDB() throws SQLException
	{
		if(sasclient != null)
		{
			sasclient.closeDB();
			return;
		}
		if(connection != null)
		{
			// The field is cleared before close, so even when close throws, later calls report
			// that the database is not connected.
			Connection con = connection;
			connection = null;
			con.close();
		}
	}

	/**
	 * The caller must close the result set to release its statement. The lock is held only while
	 * the query runs, not while the rows are read.
	 */
	public synchronized ResultSet queryDB(String query) throws SQLException
	{
		if(sasclient != null)
			return sasclient.queryDB(query);
		// Each query has its own statement, so a result set stays open while the caller runs
		// other statements; the statement closes with its result set.
		Statement stmt = connected().createStatement();
		try
		{
			ResultSet rs = stmt.executeQuery(query);
			// closeOnCompletion is set only after executeQuery succeeds; closing the result set
			// then closes the statement.
			stmt.closeOnCompletion();
			return rs;
		}
		catch(SQLException e)
		{
			// No result set exists to close this statement, so it is closed here before the
			// exception is rethrown.
			stmt.close();
			throw e;
		}
	}

	public synchronized int updateDB(String query) throws SQLException
	{
		if(sasclient != null)
			return sasclient.updateDB(query);
		Statement stmt = connected().createStatement();
		try
		{
			return stmt.executeUpdate(query);
		}
		finally
		{
			// The statement is closed whether the update succeeds or throws.
			stmt.close();
		}
	}

	/**
	 * The JDBC connection, null before connectDB and when the SAS client is used.
	 */
	Connection getConnection()
	{
		return connection;
	}

	private Connection connected() throws SQLException
	{
		// Gives an SQLException before connectDB and after closeDB, instead of a
		// NullPointerException.
		if(connection == null)
			throw new SQLException(SnmpAPI.i18n("Not connected to the database"));
		return connection;
	}

	public DatabaseTableParams getTableParams(int tableType)
	{
		// An out-of-range type gives null, not an exception.
		if(tableType < 0 || tableType >= tableParams.length)
			return null;
		return tableParams[tableType];
	}

	/**
	 * Keys and passwords are kept encrypted with StringEncrypter in the tables.
	 */
	public boolean isPasswordEncryptionNeeded()
	{
		return true;
	}
}
