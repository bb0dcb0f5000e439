/*
 * Checks MibOperations parsing, lookups, unloading, value formatting and error reporting on small
 * MIB files under src/test/resources/mibs. setUp loads TEST-MIB and TEST-V1-MIB into a fresh
 * MibOperations from one space-separated list, and TEST-TC-MIB comes in as TEST-MIB's import. Most
 * tests run on that shared ops. The loading and error tests make their own MibOperations so that
 * import lists and parsing levels are not affected by what is already loaded. errors loads the bad
 * module at a chosen parsing level and returns its messages as sorted strings, so two levels can
 * be compared.
 */
package com.adventnet.snmp.mibs;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVarBind;

/** Loading, look-ups and formatting of the small MIBs under src/test/resources/mibs. */
public class MibOperationsTest
{
	/**
	 * Backslashes become forward slashes and a trailing slash is added, so DIR + name makes a full
	 * path that works inside the space-separated list.
	 */
	static final String DIR = new File("src/test/resources/mibs").getAbsolutePath().replace('\\', '/') + "/";
	/**
	 * ROW is testEntry's OID, so a column is ROW plus its number, and testLevel is ROW + ".3".
	 */
	static final String ROW = ".1.3.6.1.4.1.99990.1.3.1";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	MibOperations ops;

	@Before
	public void setUp() throws Exception
	{
		ops = new MibOperations();
		// TEST-MIB imports from TEST-TC-MIB, which is found beside it.
		ops.loadMibModules(DIR + "TEST-MIB " + DIR + "TEST-V1-MIB");
	}

	@Test
	public void loadsModulesAcrossImports() throws Exception
	{
		// A separate MibOperations is used so that getImportedModules reflects one load of
		// TEST-MIB alone.
		MibModule m = new MibOperations().loadMibModule(DIR + "TEST-MIB");
		assertEquals("TEST-MIB", m.getName());
		assertEquals("TEST-TC-MIB", m.getImportedModules());
		assertNotNull(ops.getMibModule("TEST-TC-MIB"));

		MibNode name = ops.getMibNode("testName");
		assertEquals(".1.3.6.1.4.1.99990.1.1", name.getNumberedOIDString());
		assertEquals("DisplayString", name.getSyntax().getName());
		assertEquals(SnmpAPI.RWRITE, name.getAccess());
		assertEquals("current", name.getStatus());
		assertEquals("name", name.getDescription());
		assertEquals("deprecated", ops.getMibNode("testTemp").getStatus());
		assertTrue(ops.getMibNode("testTable").isTable());
		MibNode level = ops.getMibNode("testLevel");
		assertTrue(level.isTableColumn() && level.getParent().isTableEntry());
		// The column takes its index names from its entry, which is indexed by two objects in this
		// order.
		assertEquals("[testIndex, testKey]", level.getIndexNames().toString());
		assertTrue(level.getSyntax().isEnumerated());
		MibTC tenths = (MibTC) ops.getMibModule("TEST-TC-MIB").getMibTC("TestTenths");
		// The hint d-1 puts one decimal place into an integer, which
		// formatsValuesTrapsAndNotifications relies on for testTemp.
		assertEquals("d-1", tenths.getDisplayHint());
		assertEquals("[testLevel, testTime]", ((NotificationType) ops.getMibModule("TEST-MIB")
				.getNotiTypeTable().get("testEvent")).objects.toString());

		MibTrap trap = (MibTrap) ops.getMibModule("TEST-V1-MIB").getDefinedTraps().nextElement();
		assertEquals(".1.3.6.1.4.1.99989", trap.getEnterprise().toString());
		// The trap's value is its specific number, and getMibTrap(enterprise, 6, 2) finds it by
		// that number later.
		assertEquals(2, trap.getValue());
		MibNode state = ops.getMibNode("v1State");
		assertEquals(SnmpAPI.RWRITE, state.getAccess());
		assertEquals("mandatory", state.getStatus());
	}

	@Test
	public void unloadsAndReloadsModules() throws Exception
	{
		assertNotNull(ops.unloadMibModule("TEST-V1-MIB"));
		assertNull(ops.getMibNode("v1State"));
		// After unloading, the node cannot be found by name or by OID.
		assertNull(ops.getMibNode(new SnmpOID(".1.3.6.1.4.1.99989.2")));
		// TEST-MIB's nodes leave TEST-TC-MIB's testRoot, which stays (also by OID).
		assertNotNull(ops.unloadMibModule("TEST-MIB"));
		MibNode root = ops.getMibNode("testRoot");
		assertEquals(0, root.getChildList().size());
		// testRoot belongs to TEST-TC-MIB, so it stays, and looking it up by OID returns the same
		// object.
		assertSame(root, ops.getMibNode(new SnmpOID(".1.3.6.1.4.1.99990.1")));
		ops.loadMibModule(DIR + "TEST-MIB");
		ops.loadMibModule(DIR + "TEST-MIB"); // replaces the module loaded
		// Loading TEST-MIB twice replaces the module, so each child of testRoot appears once and
		// in definition order.
		assertEquals("[testNotifs, testName, testTemp, testTable, testAddr, testCount]", root.getChildList().toString());

		ops.unloadAllMibModules();
		assertNull(ops.getMibNode("testName"));
		assertFalse(ops.getMibModules().hasMoreElements());
	}

	@Test
	public void looksUpNodesOidsAndInstances() throws Exception
	{
		// testLevel.5.3.97.98.99 is column 3 of ROW with testIndex 5, then testKey as a string
		// encoded as its length 3 followed by its three bytes.
		SnmpOID oid = ops.getSnmpOID("testLevel.5.3.97.98.99");
		assertEquals(ROW + ".3.5.3.97.98.99", oid.toString());
		assertEquals("testLevel", ops.getMibNode(new SnmpOID(ROW + ".3")).getLabel());
		assertEquals("testEntry", ops.getMibNode("testTable.1").getLabel());
		assertEquals("testName", ops.getMibNode("testName", "TEST-MIB").getLabel());
		assertNull(ops.getMibNode("testName", "TEST-TC-MIB"));
		assertEquals("testLevel", ops.getNearestNode(oid).getLabel());
		// The instance string is what is left of the OID after the nearest node, testLevel.
		assertEquals(".5.3.97.98.99", ops.getInstanceString(oid));
		// A node OID that is a prefix of another node's number is not its instance.
		assertNull(ops.getInstanceString(new SnmpOID(ROW + ".30.1"), ops.getMibNode("testLevel")));

		// Index values are given in INDEX order, and the value string is parsed by the column's
		// syntax, so the enum value 2 becomes an SnmpInt; "abc" becomes .3.97.98.99 in the OID.
		SnmpVarBind vb = ops.createVariableBinding("testLevel", new String[] { "5", "abc" }, "2");
		assertEquals(oid.toString(), vb.getObjectID().toString());
		assertEquals(2, ((SnmpInt) vb.getVariable()).intValue());
		// A scalar with null index values gets the instance .0.
		assertEquals(".1.3.6.1.4.1.99990.1.1.0",
				ops.createVariableBinding("testName", null, "x").getObjectID().toString());
		try
		{
			// Giving fewer index values than the entry's INDEX has throws
			// IllegalArgumentException.
			ops.createVariableBinding("testLevel", new String[] { "5" }, "2");
			fail("one index value of two");
		}
		catch(IllegalArgumentException e)
		{
		}
	}

	@Test
	public void formatsValuesTrapsAndNotifications() throws Exception
	{
		// With display hints on, testTemp is formatted by d-1: 235 shows as 23.5 and -5 as -0.5,
		// while testCount has no hint and shows as -17.
		ops.enableDisplayHint(true);
		assertEquals("testLevel.5.3.97.98.99:-->mid(2)",
				ops.toString(new SnmpVarBind(ops.getSnmpOID("testLevel.5.3.97.98.99"), new SnmpInt(2))));
		assertEquals("testTemp.0:-->23.5", ops.toString(new SnmpVarBind(ops.getSnmpOID("testTemp.0"), new SnmpInt(235))));
		assertEquals("testTemp.0:-->-0.5", ops.toString(new SnmpVarBind(ops.getSnmpOID("testTemp.0"), new SnmpInt(-5))));
		assertEquals("testCount.0:-->-17", ops.toString(new SnmpVarBind(ops.getSnmpOID("testCount.0"), new SnmpInt(-17))));
		assertEquals("testAddr.0:-->10.0.128.255", ops.toString(new SnmpVarBind(ops.getSnmpOID("testAddr.0"),
				new SnmpString(new byte[] { 10, 0, (byte) 0x80, (byte) 0xFF }))));
		byte[] date = { 0x07, (byte) 0xEA, 1, 2, 3, 4, 5, 6, '+', 1, 0 };
		assertEquals("testTime.1.1.97:-->2026-1-2,3:4:5.6,+1:0",
				ops.toString(new SnmpVarBind(ops.getSnmpOID("testTime.1.1.97"), new SnmpString(date))));
		assertEquals("v1State.0:-->down(2)", ops.toString(new SnmpVarBind(ops.getSnmpOID("v1State.0"), new SnmpInt(2))));

		SnmpOID enterprise = new SnmpOID(".1.3.6.1.4.1.99989");
		// A v1 trap is found by enterprise, generic type 6 and specific number 2, and specific
		// number 3 matches nothing, so the lookup returns null.
		assertEquals("v1Down", ops.getMibTrap(enterprise, 6, 2).getName());
		assertNull(ops.getMibTrap(enterprise, 6, 3));
		NotificationType nt = ops.getNotificationType(new SnmpOID(".1.3.6.1.4.1.99990.1.0.1"));
		assertEquals("testEvent", nt.name);
	}

	@Test
	public void reportsErrorsByParsingLevel() throws Exception
	{
		String bad = DIR + "TEST-ERR-MIB";
		MibOperations lenient = new MibOperations();
		// At the default level the module loads despite its errors.
		assertEquals("TEST-ERR-MIB", lenient.loadMibModule(bad).getName());
		// errTrap has no enterprise OID: it matches nothing and fails nothing
		assertEquals("errColdStart", lenient.getMibTrap(new SnmpOID(".1.3.6.1.2.1.11"), 0, 0).getName());

		// At NORMAL the errors are the invalid trap number and the undefined enterprise, sorted by
		// errors. CRITICAL adds an INFO about a descriptor longer than 32 characters.
		String normal = "ERR-2 13:1 The trap 'errGeneric' has invalid trap number : 9, "
				+ "ERR-3 10:1 The ENTERPRISE 'errUndefined' of the trap 'errTrap' is not defined";
		assertEquals("[" + normal + "]", errors(bad, MibOperations.NORMAL).toString());
		assertEquals("[" + normal + ", INFO-99 8:1 The descriptor 'errDescriptorLongerThanThirtyTwoChars' is longer "
				+ "than 32 characters]", errors(bad, MibOperations.CRITICAL).toString());

		File syntax = tmp.newFile("TEST-SYN-MIB");
		FileWriter w = new FileWriter(syntax);
		// The third line has no ::= before its brace. "synRoot OBJECT IDENTIFIER " is 26
		// characters long, so the parser reports the brace at column 27.
		w.write("TEST-SYN-MIB DEFINITIONS ::= BEGIN\nIMPORTS enterprises FROM RFC1155-SMI;\n"
				+ "synRoot OBJECT IDENTIFIER { enterprises 99987 }\nEND\n");
		w.close();
		try
		{
			new MibOperations().loadMibModule(syntax.getPath());
			fail("syntax error");
		}
		catch(MibException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("line 3, column 27"));
		}
	}

	/** Loads a MIB at a parsing level and returns its errors as "TYPE line:col text". */
	Vector errors(String file, byte level) throws Exception
	{
		MibOperations o = new MibOperations();
		// The parsing level must be set before loadMibModule, because it decides which problems
		// raise the MibException expected here.
		o.setParsingLevel(level);
		try
		{
			o.loadMibModule(file);
			fail("no MibException at level " + level);
		}
		catch(MibException e)
		{
		}
		// Even after the exception, the errors stay available by module name.
		assertEquals("[TEST-ERR-MIB]", o.getErrorModuleNames().toString());
		Vector v = new Vector();
		for(Object m : o.getErrorMessages("TEST-ERR-MIB"))
		{
			MibErrorMessages msg = (MibErrorMessages) m;
			for(Object p : msg.getErrorObjects())
			{
				ErrorObject e = (ErrorObject) p;
				v.addElement(msg.getType() + " " + e.getLineNo() + ":" + e.getColumnNo() + " " + e.getError());
			}
		}
		// Sorting makes the comparison independent of the order in which the parser reports
		// errors.
		Collections.sort(v);
		return v;
	}
}
