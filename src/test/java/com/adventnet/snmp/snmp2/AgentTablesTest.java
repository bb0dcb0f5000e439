/*
 * Checks how a listening SnmpAPI applies its in-memory community, target, notify and filter
 * tables: an incoming request gets through only with a known community, and a notification goes to
 * each target whose tag a notify entry names and whose params have a filter profile that admits
 * the trap. listen opens receiving sessions that push every PDU into a queue, target wires one
 * target with its params, community and optional profile under the shared tag "traps", and
 * notifyStandardTraps adds the notify entry and the "std" filter. Each test builds a fresh api in
 * open and closes it in close.
 */
package com.adventnet.snmp.snmp2;

import static org.junit.Assert.*;

import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.adventnet.snmp.snmp2.security.community.SnmpCommunityEntry;
import com.adventnet.snmp.snmp2.security.community.SnmpCommunityTable;

/**
 * Community security and notification filtering of a listening session, with the tables
 * kept in memory (nothing is serialized).
 */
public class AgentTablesTest
{
	SnmpAPI api;

	@Before
	public void open()
	{
		api = new SnmpAPI();
		api.setCommunityAuthentication(true);
		api.setNotificationFiltering(true);
	}

	@After
	public void close()
	{
		api.close();
	}

	/** opens a session of the api on a free local port whose PDUs land in the queue; returns the port */
	public static int listen(SnmpAPI api, final BlockingQueue<SnmpPDU> got) throws Exception
	{
		SnmpSession s = new SnmpSession(api);
		int port = SnmpSessionTest.freePort();
		s.setLocalPort(port);
		// The client accepts every community in authenticate and queues every PDU its callback
		// gets, so any refusal in these tests comes from the api's community table, not from this
		// client.
		s.addSnmpClient(new SnmpClient()
		{
			public boolean authenticate(SnmpPDU pdu, String community) { return true; }
			public boolean callback(SnmpSession s, SnmpPDU pdu, int reqid) { got.add(pdu); return true; }
			public void debugPrint(String s) { }
		});
		s.open();
		return port;
	}

	/** a trap target with tag "traps", its params (message model mp) and the community to send it with */
	void target(String name, int port, int mp, String community, String profile) throws Exception
	{
		// Message model mp goes with security model mp + 1, so mp 0 gives a v1 target (model 1)
		// and mp 1 a v2c target (model 2); the security name name + "sec" is what links these
		// params to the community entry below.
		SnmpTargetParamsEntry params = new SnmpTargetParamsEntry((name + "params").getBytes(), mp, mp + 1,
				(name + "sec").getBytes(), (byte)0);
		api.getTargetParamsTable().addEntry(params);
		api.getTargetAddrTable().addEntry(new SnmpTargetAddrEntry(name.getBytes(), (byte)1, "127.0.0.1", port,
				"traps".getBytes(), params));
		// Maps the given community to the same security name and the "traps" tag, which is the
		// community the trap to this target must carry, as the tests check with getCommunity.
		SnmpCommunityEntry c = new SnmpCommunityEntry(name + "comm");
		c.setCommunityName(community.getBytes());
		c.setSecurityName((name + "sec").getBytes());
		c.setTransportTag("traps".getBytes());
		((SnmpCommunityTable)api.getCommunityTable()).addEntry(c);
		// A null profile leaves the target with no filter profile; the second test relies on such
		// a target never being chosen.
		if(profile != null)
			api.getNotifyFilterProfileTable().addEntry(new SnmpNotifyFilterProfileEntry((name + "params").getBytes(),
					profile.getBytes()));
	}

	/**
	 * The TRAP notify entry selects every target tagged "traps", and the filter "std" names the
	 * standard snmpTraps subtree, so standard traps pass and enterprise-specific ones do not.
	 */
	void notifyStandardTraps()
	{
		api.getNotifyTable().addEntry(new SnmpNotifyEntry("n".getBytes(), "traps".getBytes(), SnmpNotifyEntry.TRAP));
		api.getNotifyFilterTable().addEntry(new SnmpNotifyFilterEntry("std".getBytes(),
				new SnmpOID(".1.3.6.1.6.3.1.1.5").toIntArray()));
	}

	@Test
	public void aRequestWithAnUnknownCommunityIsRefusedWithAnAuthenticationFailureTrap() throws Exception
	{
		BlockingQueue<SnmpPDU> requests = new ArrayBlockingQueue<SnmpPDU>(8);
		BlockingQueue<SnmpPDU> traps = new ArrayBlockingQueue<SnmpPDU>(8);
		int port = listen(api, requests);
		target("m", listen(api, traps), 1, "public", "std");
		notifyStandardTraps();
		SnmpCommunityEntry known = new SnmpCommunityEntry("known");
		known.setCommunityName("secret".getBytes());
		known.setSecurityName("agentsec".getBytes());
		((SnmpCommunityTable)api.getCommunityTable()).addEntry(known);

		Process[] gets = new Process[2];
		String[] communities = { "wrong", "secret" };
		for(int i = 0; i < 2; i++)
			gets[i] = new ProcessBuilder("snmpget", "-v", "2c", "-c", communities[i], "-t", "1", "-r", "0",
					"127.0.0.1:" + port, ".1.3.6.1.2.1.1.1.0").start();
		// Only the "secret" request may arrive, whichever process sent first; its community maps
		// to the security name "agentsec", which shows up as the user name.
		SnmpPDU request = requests.poll(5, TimeUnit.SECONDS);
		assertEquals("secret", request.getCommunity());
		assertEquals("agentsec", new String(request.getUserName()));
		assertNull("the unknown community is refused", requests.poll(300, TimeUnit.MILLISECONDS));
		// The refused community raises an authentication-failure notification, sent as a v2c trap
		// to target "m" with its community "public"; variable 1 holds the trap OID, after
		// sysUpTime in variable 0.
		SnmpPDU trap = traps.poll(5, TimeUnit.SECONDS);
		assertEquals(SnmpAPI.TRP2_REQ_MSG, trap.getCommand());
		assertEquals("public", trap.getCommunity());
		assertEquals(".1.3.6.1.6.3.1.1.5.5.0", trap.getVariable(1).toString());
		for(Process p : gets)
			p.destroy();
	}

	@Test
	public void notificationsGoToTheTaggedTargetsConvertedAndFiltered() throws Exception
	{
		BlockingQueue<SnmpPDU> v1 = new ArrayBlockingQueue<SnmpPDU>(8);
		BlockingQueue<SnmpPDU> v2 = new ArrayBlockingQueue<SnmpPDU>(8);
		BlockingQueue<SnmpPDU> none = new ArrayBlockingQueue<SnmpPDU>(8);
		SnmpSession sender = new SnmpSession(api);
		sender.open();
		// named so that the v1 target is served first
		target("b", listen(api, v1), 0, "v1comm", "std");
		target("a", listen(api, v2), 1, "v2comm", "std");
		target("c", listen(api, none), 1, "v2comm", null);
		notifyStandardTraps();

		SnmpPDU linkDown = new SnmpPDU();
		linkDown.setVersion(SnmpAPI.SNMP_VERSION_2C);
		linkDown.addVariableBinding(new SnmpVarBind(new SnmpOID(".1.3.6.1.2.1.1.3.0"), new SnmpTimeticks(42)));
		linkDown.addVariableBinding(new SnmpVarBind(new SnmpOID(".1.3.6.1.6.3.1.1.4.1.0"), new SnmpOID(".1.3.6.1.6.3.1.1.5.3")));
		linkDown.addVariableBinding(new SnmpVarBind(new SnmpOID(".1.3.6.1.2.1.2.2.1.1.7"), new SnmpInt(7)));
		Vector sent = sender.sendNotification(linkDown);
		// One PDU per profiled target, "b" and "a"; target "c" is skipped.
		assertEquals(2, sent.size());

		// The v1 copy is converted: generic trap 2 (linkDown), up time 42 taken from sysUpTime.0,
		// and only the ifIndex binding left, so variable 0 is "7".
		SnmpPDU trap = v1.poll(5, TimeUnit.SECONDS);
		assertEquals(SnmpAPI.TRP_REQ_MSG, trap.getCommand());
		assertEquals("v1comm", trap.getCommunity());
		assertEquals(2, trap.getTrapType());
		assertEquals(42, trap.getUpTime());
		assertEquals("7", trap.getVariable(0).toString());
		trap = v2.poll(5, TimeUnit.SECONDS);
		assertEquals(SnmpAPI.TRP2_REQ_MSG, trap.getCommand());
		assertEquals("v2comm", trap.getCommunity());
		assertEquals(".1.3.6.1.6.3.1.1.5.3", trap.getVariable(1).toString());
		assertEquals(3, trap.getVariableBindings().size());

		// A v1 enterprise-specific trap (generic 6, specific 1) whose trap OID lies outside the
		// snmpTraps subtree, so no target passes "std" and sendNotification returns null, not an
		// empty vector.
		SnmpPDU enterprise = new SnmpPDU();
		enterprise.setVersion(SnmpAPI.SNMP_VERSION_1);
		enterprise.setEnterprise(new SnmpOID(".1.3.6.1.4.1.8072.2.3"));
		enterprise.setAgentAddr("127.0.0.1");
		enterprise.setTrapType(6);
		enterprise.setSpecificType(1);
		assertNull("a notification outside the filter is not sent", sender.sendNotification(enterprise));
		// This 300 ms wait also covers the two checks after it, which therefore poll only 10 ms.
		assertNull(v1.poll(300, TimeUnit.MILLISECONDS));
		assertNull(v2.poll(10, TimeUnit.MILLISECONDS));
		assertNull("a target without a filter profile is not chosen", none.poll(10, TimeUnit.MILLISECONDS));
	}

	@Test
	public void aV3InformWhoseUserIsUnknownLeavesTheOtherTargetsServed() throws Exception
	{
		BlockingQueue<SnmpPDU> v2 = new ArrayBlockingQueue<SnmpPDU>(8);
		SnmpSession sender = new SnmpSession(api);
		sender.open();
		target("a", listen(api, v2), 1, "v2comm", "std");
		notifyStandardTraps();
		// Built by hand because target ties the security model to mp + 1; user "nobody" is in no
		// user table here, so the inform for target "u" cannot be secured.
		SnmpTargetParamsEntry params = new SnmpTargetParamsEntry("uparams".getBytes(), 3, 3, "nobody".getBytes(), (byte)0);
		api.getTargetParamsTable().addEntry(params);
		api.getTargetAddrTable().addEntry(new SnmpTargetAddrEntry("u".getBytes(), (byte)1, "127.0.0.1",
				SnmpSessionTest.freePort(), "informs".getBytes(), params));
		api.getNotifyFilterProfileTable().addEntry(new SnmpNotifyFilterProfileEntry("uparams".getBytes(), "std".getBytes()));
		api.getNotifyTable().addEntry(new SnmpNotifyEntry("i".getBytes(), "informs".getBytes(), SnmpNotifyEntry.INFORM));

		SnmpPDU coldStart = new SnmpPDU();
		coldStart.setVersion(SnmpAPI.SNMP_VERSION_2C);
		coldStart.addVariableBinding(new SnmpVarBind(new SnmpOID(".1.3.6.1.2.1.1.3.0"), new SnmpTimeticks(5)));
		coldStart.addVariableBinding(new SnmpVarBind(new SnmpOID(".1.3.6.1.6.3.1.1.4.1.0"), new SnmpOID(".1.3.6.1.6.3.1.1.5.1")));
		// Only the trap to target "a" counts as sent; the failing inform does not keep it from
		// going out.
		Vector sent = sender.sendNotification(coldStart);
		assertEquals(1, sent.size());
		assertEquals(".1.3.6.1.6.3.1.1.5.1", v2.poll(5, TimeUnit.SECONDS).getVariable(1).toString());
	}
}
