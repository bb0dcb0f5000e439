package com.adventnet.snmp.beans;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;

/** SnmpTarget requests against Debian's snmpd on 127.0.0.1 (port: snmpd.port). */
public class SnmpTargetTest
{
	/**
	 * Integer.getInteger falls back to 16161 when the snmpd.port property is unset or is not a
	 * number.
	 */
	static final int AGENT_PORT = Integer.getInteger("snmpd.port", 16161).intValue();
	/**
	 * getResource returns null when /mibs/BEAN-TEST-MIB is not on the class path, and the class
	 * then fails to initialize with a NullPointerException.
	 */
	static final String MIB = SnmpTargetTest.class.getResource("/mibs/BEAN-TEST-MIB").getPath();

	SnmpTarget target;

	/** a bean of the class aimed at the test agent, with the test MIB loaded */
	static <T extends SnmpTarget> T aim(T bean) throws Exception
	{
		bean.setTargetHost("127.0.0.1");
		bean.setTargetPort(AGENT_PORT);
		bean.setTimeout(2);
		bean.setRetries(1);
		// The file is loaded only when the bean's MibOperations does not already hold
		// BEAN-TEST-MIB, so calling aim again on the same bean does not load it a second time.
		if(bean.getMibOperations().getMibModule("BEAN-TEST-MIB") == null)
			bean.loadMibs(MIB);
		return bean;
	}

	@Before
	public void setUp() throws Exception
	{
		target = aim(new SnmpTarget());
	}

	@After
	public void tearDown()
	{
		target.releaseResources();
	}

	@Test
	public void getGetNextGetBulkSetAndWalkInV1AndV2c()
	{
		// A symbolic name and a numbered OID can share one list, and the values come back in list
		// order, so values[0] is sysDescr's value.
		target.setObjectIDList(new String[] { "sysDescr.0", ".1.3.6.1.2.1.1.3.0" });
		String[] values = target.snmpGetList();
		assertNotNull(target.getErrorString(), values);
		assertTrue(values[0], values[0].startsWith("Linux"));
		assertEquals(2, values.length);

		target.setSnmpVersion(SnmpAPI.SNMP_VERSION_2C);
		target.setObjectIDList(new String[] { "sysDescr", "sysORTable" });
		// GETNEXT on a node returns the first instance below it: sysDescr gives sysDescr.0, and
		// sysORTable gives its first sysORID cell, .1.3.6.1.2.1.1.9.1.2.1.
		SnmpVarBind[] next = target.snmpGetNextVariableBindings();
		assertEquals(".1.3.6.1.2.1.1.1.0", next[0].getObjectID().toString());
		assertEquals(".1.3.6.1.2.1.1.9.1.2.1", next[1].getObjectID().toString());

		target.setObjectIDList(new String[] { "sysDescr", "sysORID" });
		target.setNonRepeaters(1);
		target.setMaxRepetitions(3);
		// With one non-repeater and three repetitions, sysDescr gets a single binding and sysORID
		// gets three consecutive instances, so bulk[1][2] is the third row, ending in .2.3.
		SnmpVarBind[][] bulk = target.snmpGetBulkVariableBindings();
		assertEquals(".1.3.6.1.2.1.1.1.0", bulk[0][0].getObjectID().toString());
		assertEquals(3, bulk[1].length);
		assertEquals(".1.3.6.1.2.1.1.9.1.2.3", bulk[1][2].getObjectID().toString());

		target.setObjectIDList(new String[] { "sysORID", "sysORDescr" });
		// The walk returns one row per table instance across both columns, and the check expects
		// indexes 1..n with no gaps, so the last row's sysORDescr OID ends in rows.length.
		SnmpVarBind[][] rows = target.snmpGetAllVariableBindings();
		assertTrue(rows.length >= 3);
		assertEquals(".1.3.6.1.2.1.1.9.1.3." + rows.length, rows[rows.length-1][1].getObjectID().toString());

		// nanoTime makes the contact differ between runs, so the value read back comes from this
		// SET and not from an earlier run.
		String contact = "bean " + System.nanoTime();
		target.setWriteCommunity("private");
		target.setObjectID("sysContact.0");
		assertEquals(contact, target.snmpSet(contact));
		// Reading it back over v1 with the numbered OID shows that the v2c SET is visible across
		// versions and across both ways of naming the object.
		target.setSnmpVersion(SnmpAPI.SNMP_VERSION_1);
		target.setObjectID(".1.3.6.1.2.1.1.4.0");
		assertEquals(contact, target.snmpGetList()[0]);
		target.setObjectID("sysUpTime.0");
		// sysUpTime.0 is not writable, so snmpSet returns null and the v1 error noSuchName is left
		// in getErrorCode.
		assertNull(target.snmpSet("5"));
		assertEquals(SnmpAPI.SNMP_ERR_NOSUCHNAME, target.getErrorCode());
	}

	@Test
	public void v3GetAfterCreateV3Tables()
	{
		target.setSnmpVersion(SnmpAPI.SNMP_VERSION_3);
		target.setPrincipal("shauser");
		target.setAuthProtocol(USMUserEntry.SHA_AUTH);
		target.setAuthPassword("shapassword");
		// create_v3_tables syncs with the agent for the principal and returns 0 on success, and it
		// has to succeed before the v3 GET below can work.
		assertEquals(target.getErrorString(), 0, target.create_v3_tables());
		target.setObjectID("sysDescr.0");
		String[] values = target.snmpGetList();
		assertNotNull(target.getErrorString(), values);
		assertTrue(values[0], values[0].startsWith("Linux"));

		target.setPrincipal("md5user");
		target.setAuthProtocol(USMUserEntry.MD5_AUTH);
		target.setAuthPassword("not the password");
		// With the wrong MD5 password the sync fails, and the call returns -2 with
		// TIME_SYNC_FAILED as the error code.
		assertEquals(-2, target.create_v3_tables());
		assertEquals(ErrorMessages.TIME_SYNC_FAILED, target.getErrorCode());
	}

	@Test
	public void aSilentAgentGivesTheTimeoutCode() throws Exception
	{
		// Port 0 on loopback picks a free port, and nothing ever reads this socket, so the request
		// can only time out.
		java.net.DatagramSocket silent = new java.net.DatagramSocket(0, java.net.InetAddress.getByName("127.0.0.1"));
		try
		{
			target.setTargetPort(silent.getLocalPort());
			target.setTimeout(1);
			target.setRetries(0);
			target.setObjectID("sysDescr.0");
			assertNull(target.snmpGetList());
			assertEquals(ErrorMessages.REQ_TIMEDOUT, target.getErrorCode());
		}
		finally
		{
			// Closing the socket in finally frees the port even when an assertion fails.
			silent.close();
		}
	}
}
