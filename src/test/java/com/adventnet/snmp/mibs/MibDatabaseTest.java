/*
 * Checks that a MibOperations in database mode stores a parsed module in JDBC tables and answers
 * lookups from them. It also checks that a later load keeps the stored copy over a changed file
 * unless overwriting is on, and that unloading removes it. mib builds a small module text where
 * only one scalar's name changes, so after the file is rewritten with another name, the name found
 * shows which copy a load used. setUp drops MIBMODULES and the tables starting with DBTEST_MIB_
 * that an earlier run left, then writes a fresh temporary file, and open gives each step its own
 * MibOperations on the same database.
 */
package com.adventnet.snmp.mibs;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpOID;

/** MIB modules kept in MariaDB (db.url, db.user, db.password). */
public class MibDatabaseTest
{
	/**
	 * Each connection setting falls back to a local test database when its system property is not
	 * set.
	 */
	static final String URL = System.getProperty("db.url", "jdbc:mariadb://127.0.0.1:13306/snmptest");
	static final String USER = System.getProperty("db.user", "snmp");
	static final String PASSWORD = System.getProperty("db.password", "snmp");
	static final String DRIVER = "org.mariadb.jdbc.Driver";

	/**
	 * Apart from objectName the text is fixed, and its description holds a # and single quotes so
	 * the test can check that stored text comes back unchanged.
	 */
	static String mib(String objectName)
	{
		return "DBTEST-MIB DEFINITIONS ::= BEGIN\n"
			+ "IMPORTS MODULE-IDENTITY, OBJECT-TYPE, NOTIFICATION-TYPE, Integer32, enterprises FROM SNMPv2-SMI\n"
			+ "  TEXTUAL-CONVENTION, DisplayString FROM SNMPv2-TC;\n"
			+ "dbTest MODULE-IDENTITY LAST-UPDATED \"202601010000Z\" ORGANIZATION \"db org\"\n"
			+ "  CONTACT-INFO \"nobody\" DESCRIPTION \"A test # 'module'.\"\n"
			+ "  REVISION \"202601010000Z\" DESCRIPTION \"first\" ::= { enterprises 99991 }\n"
			+ "DbLevel ::= TEXTUAL-CONVENTION STATUS current DESCRIPTION \"level\" SYNTAX INTEGER { low(1), high(2) }\n"
			+ objectName + " OBJECT-TYPE SYNTAX DisplayString MAX-ACCESS read-only STATUS current\n"
			+ "  DESCRIPTION \"name\" ::= { dbTest 1 }\n"
			+ "dbTable OBJECT-TYPE SYNTAX SEQUENCE OF DbEntry MAX-ACCESS not-accessible STATUS current\n"
			+ "  DESCRIPTION \"table\" ::= { dbTest 2 }\n"
			+ "dbEntry OBJECT-TYPE SYNTAX DbEntry MAX-ACCESS not-accessible STATUS current\n"
			+ "  DESCRIPTION \"row\" INDEX { dbIndex } ::= { dbTable 1 }\n"
			+ "DbEntry ::= SEQUENCE { dbIndex Integer32, dbLevel DbLevel }\n"
			+ "dbIndex OBJECT-TYPE SYNTAX Integer32 (1..10) MAX-ACCESS not-accessible STATUS current\n"
			+ "  DESCRIPTION \"index\" ::= { dbEntry 1 }\n"
			+ "dbLevel OBJECT-TYPE SYNTAX DbLevel MAX-ACCESS read-write STATUS current\n"
			+ "  DESCRIPTION \"level\" ::= { dbEntry 2 }\n"
			+ "dbEvent NOTIFICATION-TYPE OBJECTS { dbLevel } STATUS current\n"
			+ "  DESCRIPTION \"event\" ::= { dbTest 3 }\n"
			+ "END\n";
	}

	File file;
	MibOperations ops;

	@Before
	public void setUp() throws Exception
	{
		// All table names are collected before any DROP, because running another statement on the
		// same Statement closes the ResultSet being read.
		Connection con = DriverManager.getConnection(URL, USER, PASSWORD);
		Statement st = con.createStatement();
		Vector tables = new Vector();
		ResultSet rs = st.executeQuery("SHOW TABLES");
		while(rs.next())
			tables.addElement(rs.getString(1));
		for(int i = 0; i < tables.size(); i++)
		{
			String t = (String)tables.elementAt(i);
			if(t.startsWith("DBTEST_MIB_") || t.equals("MIBMODULES"))
				st.executeUpdate("DROP TABLE " + t);
		}
		con.close();
		// The temporary file is deleted in tearDown, and
		// aStoredModuleLoadsByItsNameWithItsFileGone deletes it earlier on purpose.
		file = File.createTempFile("dbtest", ".mib");
		write(mib("dbName"));
	}

	@After
	public void tearDown()
	{
		file.delete();
	}

	void write(String text) throws Exception
	{
		FileWriter w = new FileWriter(file);
		w.write(text);
		w.close();
	}

	MibOperations open() throws Exception
	{
		MibOperations m = new MibOperations();
		// Connection settings are set first and then database mode is turned on, before any module
		// is loaded.
		m.initJdbcParams(DRIVER, URL, USER, PASSWORD);
		m.setLoadFromDatabase(true);
		return m;
	}

	static void assertLookups(MibOperations m)
	{
		// dbLevel is enterprises 99991, then dbTable 2, dbEntry 1, column 2, which gives
		// .1.3.6.1.4.1.99991.2.1.2.
		assertEquals(".1.3.6.1.4.1.99991.2.1.2", m.getSnmpOID("dbLevel").toString());
		MibNode level = m.getMibNode(new SnmpOID(".1.3.6.1.4.1.99991.2.1.2"));
		assertEquals("dbLevel", level.getLabel());
		assertEquals("DbLevel", level.getSyntax().getName());
		assertEquals("dbIndex", m.getMibNode("dbEntry").getIndexNames().elementAt(0));
		// dbEvent is dbTest 3, so its OID is .1.3.6.1.4.1.99991.3, and its OBJECTS clause lists
		// dbLevel first.
		NotificationType nt = m.getNotificationType(new SnmpOID(".1.3.6.1.4.1.99991.3"));
		assertEquals("dbLevel", nt.objects.elementAt(0));
	}

	@Test
	public void modulesAreStoredLoadedRewrittenAndCleared() throws Exception
	{
		ops = open();
		// a numbered OID is taken as it is, with no module loaded yet
		assertEquals(".1.3.6.1.2.1.1.1.0", ops.getSnmpOID(".1.3.6.1.2.1.1.1.0").toString());
		MibModule module = ops.loadMibModule(file.getPath());
		assertEquals("DBTEST-MIB", module.getName());
		assertLookups(ops);
		assertNotNull(ops.getSnmpOID("dbName"));

		// The tables the readers of stored modules use hold the module.
		JdbcMibModuleIdentity mi = new JdbcMibModuleIdentity("DBTEST-MIB", "dbTest", ops.jMibOps);
		assertEquals("db org", mi.getOrganization());
		assertEquals("A test # 'module'.", mi.getDescription());
		// Revision descriptions are kept in a map keyed by the REVISION string.
		assertEquals("first", mi.getRevisionItems().get("202601010000Z"));
		JdbcMibNotification jn = new JdbcMibNotification("DBTEST-MIB", "dbEvent", ".1.3.6.1.4.1.99991.3", ops.jMibOps);
		assertEquals("dbLevel", jn.getObjectNames());
		assertEquals("event", jn.getDescription());
		// getSequenceNameAndType fills the state the two getters below return, so it has to run
		// first.
		ops.jMibOps.getSequenceNameAndType("DbEntry", "DBTEST-MIB");
		assertEquals("[dbIndex, dbLevel]", ops.jMibOps.getSequenceObjectNames().toString());
		assertEquals("[Integer32, DbLevel]", ops.jMibOps.getSequenceSyntaxNames().toString());

		// A new MibOperations takes the module from the database, not from the changed file.
		write(mib("dbOther"));
		MibOperations second = open();
		// DBTEST-MIB is already stored, so this load takes it from the database: dbName is there
		// and dbOther, which is only in the file now, is not.
		second.loadMibModule(file.getPath());
		assertLookups(second);
		assertNotNull(second.getSnmpOID("dbName"));
		assertNull(second.getMibNode("dbOther"));

		// Overwriting stores the file again.
		MibOperations third = open();
		third.setOverwriteDatabase(true);
		// With overwrite on, the changed file is parsed and stored again, replacing the old copy,
		// so dbOther appears.
		third.loadMibModule(file.getPath());
		assertLookups(third);
		assertNotNull(third.getMibNode("dbOther"));
		assertTrue(third.jMibOps.isExist("DBTEST-MIB"));

		// Unloading removes the stored module, overwriting or not.
		third.setOverwriteDatabase(false);
		third.unloadAllMibModules();
		assertFalse(third.getMibModuleNames().hasMoreElements());
		assertFalse(open().jMibOps.isExist("DBTEST-MIB"));
	}

	@Test
	public void aStoredModuleLoadsByItsNameWithItsFileGone() throws Exception
	{
		open().loadMibModule(file.getPath());
		file.delete();
		ops = open();
		// The load goes by module name while the file is gone, so only the database can supply it,
		// and the enum label high(2) for dbLevel.3 must come from it too.
		ops.loadMibModules("DBTEST-MIB");
		assertLookups(ops);
		// the value of an instance shows as its node's values do
		assertEquals("high(2)", ops.toString(new SnmpInt(2), ops.getSnmpOID("dbLevel.3")));
	}
}
