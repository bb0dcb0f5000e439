/*
 * Keeps the engine, USM user and VACM tables of an SnmpAPI in a database and checks that a second
 * SnmpAPI on the same database reads them back. Before each test every table in TABLES is dropped,
 * so each test starts from an empty database; after it, both APIs are closed. openDb is the single
 * way an API is made here: it turns on database storage and passes the JDBC settings. The first
 * test writes entries through one API, checks the stored passwords directly through JDBC, and then
 * reads, changes and removes them through a second API.
 */
package com.adventnet.snmp.snmp2;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.snmp.snmp2.vacm.SnmpVacm;
import com.adventnet.snmp.snmp2.vacm.VacmAccessEntry;
import com.adventnet.snmp.snmp2.vacm.VacmContextEntry;
import com.adventnet.snmp.snmp2.vacm.VacmFamilyEntry;
import com.adventnet.snmp.snmp2.vacm.VacmGroupEntry;
import com.adventnet.snmp.snmp2.vacm.VacmViewTreeTable;

/** Engine, USM and VACM tables kept in MariaDB (db.url, db.user, db.password). */
public class V3DatabaseTest
{
	/**
	 * The connection settings come from system properties, with local defaults when they are
	 * unset.
	 */
	static final String URL = System.getProperty("db.url", "jdbc:mariadb://127.0.0.1:13306/snmptest");
	static final String USER = System.getProperty("db.user", "snmp");
	static final String PASSWORD = System.getProperty("db.password", "snmp");
	static final String DRIVER = "org.mariadb.jdbc.Driver";
	/**
	 * Dropping these six tables covers every table this class reads or writes, so no row is left
	 * over from an earlier run.
	 */
	static final String[] TABLES = {"SNMPENGINETABLE", "USMUSERTABLE", "VACMCONTEXTTABLE",
		"VACMSECURITYTOGROUPTABLE", "VACMACCESSTABLE", "VACMVIEWTREEFAMILYTABLE"};

	/**
	 * The first API writes the entries; api2 is opened later on the same database, so that what it
	 * reads can only have come from there.
	 */
	SnmpAPI api;
	SnmpAPI api2;

	@Before
	public void dropTables() throws Exception
	{
		Connection con = DriverManager.getConnection(URL, USER, PASSWORD);
		Statement st = con.createStatement();
		for(String t : TABLES)
			st.executeUpdate("DROP TABLE IF EXISTS " + t);
		con.close();
	}

	@After
	public void close()
	{
		if(api != null)
			api.close();
		if(api2 != null)
			api2.close();
	}

	/**
	 * Sets the database flag and the JDBC parameters on a new SnmpAPI, so its engine, USM and VACM
	 * tables are backed by the database.
	 */
	static SnmpAPI openDb() throws Exception
	{
		SnmpAPI a = new SnmpAPI();
		a.setV3DatabaseFlag(true);
		a.initJdbcParams(URL, USER, PASSWORD, DRIVER);
		return a;
	}

	@Test
	public void tablesAreWrittenToAndReadBackFromTheDatabase() throws Exception
	{
		api = openDb();
		byte[] engineID = "dbtest-engine".getBytes();
		SnmpEngineEntry eng = new SnmpEngineEntry("127.0.0.1", 16161);
		eng.setEngineID(engineID);
		eng.setEngineBoots(7);
		assertTrue(api.getSnmpEngine().addEntry(eng));

		// Several users, so that a key changed in place by the encryption would show.
		USMUserTable usm = (USMUserTable)api.getSecurityProvider().getTable(3);
		// The derived keys are kept, so they can be compared after the write and again after a
		// second API has read the entries back.
		byte[][] authKeys = new byte[6][];
		byte[][] privKeys = new byte[6][];
		for(int i = 0; i < 6; i++)
		{
			USMUserEntry u = new USMUserEntry(("user" + i).getBytes(), engineID);
			u.setAuthProtocol(USMUserEntry.MD5_AUTH);
			u.setAuthPassword(("authpass" + i).getBytes());
			u.setPrivProtocol(USMUserEntry.CBC_DES);
			u.setPrivPassword(("privpass" + i).getBytes());
			authKeys[i] = USMUtils.password_to_key(USMUserEntry.MD5_AUTH, ("authpass" + i).getBytes(), 9, engineID);
			privKeys[i] = USMUtils.password_to_key(USMUserEntry.MD5_AUTH, ("privpass" + i).getBytes(), 9, engineID);
			u.setAuthKey(authKeys[i]);
			u.setPrivKey(privKeys[i]);
			u.setSecurityLevel((byte)3);
			u.setEngineEntry(eng);
			assertTrue(usm.addEntry(u));
			// The entry's live keys must still equal the derived ones after the database write.
			assertArrayEquals(authKeys[i], u.getAuthKey());
			assertArrayEquals(privKeys[i], u.getPrivKey());
		}

		SnmpVacm vacm = (SnmpVacm)api.getACMProvider().getAccessControlModel(3);
		assertTrue(vacm.getContextTable().addEntry(new VacmContextEntry("".getBytes())));
		VacmGroupEntry group = new VacmGroupEntry(3, "user0".getBytes());
		group.setVacmGroupName("dbgroup".getBytes());
		assertTrue(vacm.getGroupTable().addEntry(group));
		assertTrue(vacm.getGroupAccessTable().addEntry(new VacmAccessEntry(3, "".getBytes(), (byte)3),
			"dbgroup".getBytes()));
		VacmViewTreeTable views = vacm.getViewTable();
		VacmFamilyEntry family = new VacmFamilyEntry("dbview".getBytes(), new int[]{1, 3, 6, 1, 2, 1});
		family.setFamilyType(VacmFamilyEntry.INCLUDED);
		family.setFamilyStatus(1);
		// a mask byte above 0x7F: 0xFB leaves the subtree's sixth number free
		family.setFamilyMask(new byte[]{(byte)0xFB});
		assertTrue(views.addEntry(family, "dbview".getBytes(), views.getSpinLock()));

		// Passwords are stored encrypted.
		Connection con = DriverManager.getConnection(URL, USER, PASSWORD);
		// Reads the stored row through plain JDBC with a bound parameter, bypassing the library.
		PreparedStatement ps = con.prepareStatement("SELECT AUTHPASSWORD, PRIVPASSWORD FROM USMUSERTABLE WHERE USERNAME = ?");
		ps.setString(1, "user0");
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		assertFalse(rs.getString(1).contains("authpass0"));
		assertFalse(rs.getString(2).contains("privpass0"));
		con.close();

		// A second API reads everything from the database alone.
		api2 = openDb();
		SnmpEngineEntry eng2 = api2.getSnmpEngine().getEntry("127.0.0.1", 16161);
		assertArrayEquals(engineID, eng2.getEngineID());
		assertEquals(7, eng2.getEngineBoots());
		USMUserTable usm2 = (USMUserTable)api2.getSecurityProvider().getTable(3);
		for(int i = 0; i < 6; i++)
		{
			USMUserEntry u = usm2.getEntry(("user" + i).getBytes(), engineID);
			assertNotNull(u);
			// The second API gets the plain passwords back, so the stored values are decrypted on
			// load.
			assertEquals("authpass" + i, new String(u.getAuthPassword()));
			assertEquals("privpass" + i, new String(u.getPrivPassword()));
			assertArrayEquals(authKeys[i], u.getAuthKey());
			assertArrayEquals(privKeys[i], u.getPrivKey());
			assertEquals(3, u.getSecurityLevel());
		}
		// A changed entry is written back without its live keys being changed; a removed one is gone.
		USMUserEntry changed = usm2.getEntry("user1".getBytes(), engineID);
		byte[] newKey = USMUtils.password_to_key(USMUserEntry.MD5_AUTH, "newauthpass".getBytes(), 11, engineID);
		// Four rounds of writing back: a key that each write encrypted in place would drift, and
		// the equality checks after every round would fail.
		for(int i = 0; i < 4; i++)
		{
			changed.setAuthKey(newKey);
			changed.setPrivKey(newKey);
			assertTrue(usm2.modifyEntry(changed));
			assertArrayEquals(newKey, changed.getAuthKey());
			assertArrayEquals(newKey, changed.getPrivKey());
		}
		// The first API's table reports the new key and, below, the removal as well.
		assertArrayEquals(newKey, usm.getEntry("user1".getBytes(), engineID).getPrivKey());
		assertTrue(usm2.removeEntry("user2".getBytes(), engineID));
		assertNull(usm.getEntry("user2".getBytes(), engineID));

		SnmpVacm vacm2 = (SnmpVacm)api2.getACMProvider().getAccessControlModel(3);
		assertNotNull(vacm2.getContextTable().getEntry("".getBytes()));
		assertEquals("dbgroup", new String(vacm2.getGroupTable().getEntry(3, "user0".getBytes()).getVacmGroupName()));
		// The group's access entry gives a MIB view for the same model, level and context that the
		// entry was added with.
		assertNotNull(vacm2.getGroupAccessTable().getEntry("dbgroup".getBytes()).getMibView(3, (byte)3, "".getBytes()));
		// Worked mask: 0xFB is 11111011, so bits one to five and seven to eight are checked and
		// the sixth is not. Here the prefix matches, so the OID is in the view. The next OID
		// differs at the fifth number (4 against 2), so it is out. The one after differs only at
		// the sixth number (7 against 1), so it is in.
		assertTrue(vacm2.getViewTable().getEntry("dbview".getBytes()).isInMibView(new int[]{1, 3, 6, 1, 2, 1, 1, 5, 0}));
		assertFalse(vacm2.getViewTable().getEntry("dbview".getBytes()).isInMibView(new int[]{1, 3, 6, 1, 4, 1}));
		assertTrue(vacm2.getViewTable().getEntry("dbview".getBytes()).isInMibView(new int[]{1, 3, 6, 1, 2, 7, 1}));
	}

	@Test
	public void anEngineEntryRemovedByHostNameLeavesTheDatabase() throws Exception
	{
		api = openDb();
		SnmpEngineEntry eng = new SnmpEngineEntry("127.0.0.1", 16162);
		eng.setEngineID("dbtest-removed".getBytes());
		assertTrue(api.getSnmpEngine().addEntry(eng));
		// The entry was added under a numeric address and is removed under a host name; the second
		// API must not find it under the address.
		api.getSnmpEngine().removeEntry("localhost", 16162);

		api2 = openDb();
		assertNull(api2.getSnmpEngine().getEntry("127.0.0.1", 16162));
	}

	@Test
	public void aUserNameWithAnApostropheIsStored() throws Exception
	{
		api = openDb();
		USMUserTable usm = (USMUserTable)api.getSecurityProvider().getTable(3);
		// Bound parameters in the check query keep the apostrophe intact, so finding the row shows
		// the library stored the name as given.
		assertTrue(usm.addEntry(new USMUserEntry("o'brien".getBytes(), "dbtest-engine".getBytes())));
		Connection con = DriverManager.getConnection(URL, USER, PASSWORD);
		PreparedStatement ps = con.prepareStatement("SELECT USERNAME FROM USMUSERTABLE WHERE USERNAME = ?");
		ps.setString(1, "o'brien");
		assertTrue(ps.executeQuery().next());
		con.close();
	}
}
