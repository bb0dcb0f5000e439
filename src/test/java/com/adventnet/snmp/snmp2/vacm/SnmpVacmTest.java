/*
 * Checks that SnmpVacm grants or refuses access per OID for a real v3 request: snmpget sends an
 * authNoPriv GET to a session listening on the api, and once the request is captured the test
 * fills the context, group, access and view tables and asks isAccessAllowed about two OIDs. The
 * tables are filled only after receipt, so receiving the request does not depend on them.
 */
package com.adventnet.snmp.snmp2.vacm;

import static org.junit.Assert.*;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.adventnet.snmp.snmp2.*;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;

/** View-based access control of a v3 request that snmpget sends to a listening session. */
public class SnmpVacmTest
{
	@Test
	public void anOidInTheViewIsAllowedAndOneOutsideIsRefused() throws Exception
	{
		SnmpAPI api = new SnmpAPI();
		try
		{
			BlockingQueue<SnmpPDU> got = new ArrayBlockingQueue<SnmpPDU>(8);
			int port = AgentTablesTest.listen(api, got);
			// The listener is the authoritative engine, so the key is localized to the api's own
			// engine ID; 11 is the length of "md5password".
			byte[] engineID = api.getSnmpEngineID();
			USMUserEntry u = new USMUserEntry("md5user".getBytes(), engineID);
			u.setAuthProtocol(USMUserEntry.MD5_AUTH);
			u.setAuthKey(USMUtils.password_to_key(USMUserEntry.MD5_AUTH, "md5password".getBytes(), 11, engineID));
			u.setSecurityLevel((byte)1);
			((USMUserTable)api.getSecurityProvider().getTable(3)).addEntry(u);

			Process p = new ProcessBuilder("snmpget", "-v", "3", "-u", "md5user", "-l", "authNoPriv", "-a", "MD5",
					"-A", "md5password", "-t", "1", "-r", "0", "127.0.0.1:" + port, ".1.3.6.1.2.1.1.1.0").start();
			SnmpPDU request = got.poll(5, TimeUnit.SECONDS);
			// Only the captured PDU is needed, so snmpget is stopped instead of waiting for a
			// reply.
			p.destroy();
			assertNotNull(request);

			SnmpVacm vacm = (SnmpVacm)api.getACMProvider().getAccessControlModel(3);
			vacm.setAcmUsed(true);
			assertTrue(vacm.getContextTable().addEntry(new VacmContextEntry(new byte[0])));
			VacmGroupEntry group = new VacmGroupEntry(3, "md5user".getBytes());
			group.setVacmGroupName("operators".getBytes());
			assertTrue(vacm.getGroupTable().addEntry(group));
			// Two access rows for the group: level 1 (noAuthNoPriv) reads view "nothing", level 2
			// (authNoPriv) reads view "system"; the request is authNoPriv, so ACCESS_ALLOWED below
			// shows that the level 2 row was picked.
			VacmAccessEntry noAuth = new VacmAccessEntry(3, new byte[0], (byte)1);
			noAuth.readView = "nothing".getBytes();
			VacmAccessEntry auth = new VacmAccessEntry(3, new byte[0], (byte)2);
			auth.readView = "system".getBytes();
			assertTrue(vacm.getGroupAccessTable().addEntry(auth, "operators".getBytes()));
			assertTrue(vacm.getGroupAccessTable().addEntry(noAuth, "operators".getBytes()));
			VacmViewTreeTable views = vacm.getViewTable();
			VacmFamilyEntry family = new VacmFamilyEntry("system".getBytes(), new SnmpOID(".1.3.6.1.2.1.1").toIntArray());
			family.setFamilyType(VacmFamilyEntry.INCLUDED);
			// Status 1 is active in RowStatus terms; the family includes the system subtree
			// .1.3.6.1.2.1.1.
			family.setFamilyStatus(1);
			assertTrue(views.addEntry(family, "system".getBytes(), views.getSpinLock()));

			assertEquals(SnmpVacm.ACCESS_ALLOWED, vacm.isAccessAllowed(request, new SnmpOID(".1.3.6.1.2.1.1.1.0")));
			// .1.3.6.1.2.1.2.1.0 lies outside that subtree, so it must come back NOT_IN_VIEW.
			assertEquals(SnmpVacm.NOT_IN_VIEW, vacm.isAccessAllowed(request, new SnmpOID(".1.3.6.1.2.1.2.1.0")));
		}
		finally
		{
			api.close();
		}
	}
}
