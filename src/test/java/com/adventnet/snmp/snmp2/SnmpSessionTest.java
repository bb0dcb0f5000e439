package com.adventnet.snmp.snmp2;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.adventnet.snmp.utils.SnmpDecoder;

/** Requests, traps and the decoder against Debian's snmpd on 127.0.0.1 (port: snmpd.port). */
public class SnmpSessionTest
{
	/**
	 * Taken from the system property snmpd.port, 16161 when it is unset.
	 */
	static final int AGENT_PORT = Integer.getInteger("snmpd.port", 16161).intValue();
	/**
	 * Prefix of the MIB-II system group: SYS + "1.0" is sysDescr.0, "2.0" sysObjectID.0, "3.0"
	 * sysUpTime.0, "4.0" sysContact.0 and "5.0" sysName.0.
	 */
	static final String SYS = ".1.3.6.1.2.1.1.";

	SnmpAPI api;
	SnmpSession session;

	@Before
	public void open() throws Exception
	{
		api = new SnmpAPI();
		session = new SnmpSession(api);
		session.setProtocolOptions(new UDPProtocolOptions("127.0.0.1", AGENT_PORT));
		session.open();
	}

	@After
	public void close()
	{
		api.close();
	}

	/**
	 * Each OID becomes a binding with a null value, as GET-type requests need; timeout and retries
	 * are set so that a silent agent makes syncSend give up after a 2000 ms timeout and one retry.
	 */
	static SnmpPDU pdu(byte command, int version, String community, String... oids)
	{
		SnmpPDU pdu = new SnmpPDU();
		pdu.setCommand(command);
		pdu.setVersion(version);
		pdu.setCommunity(community);
		pdu.setTimeout(2000);
		pdu.setRetries(1);
		for(String oid : oids)
			pdu.addNull(new SnmpOID(oid));
		return pdu;
	}

	@Test
	public void getGetNextGetBulkAndSetInV1AndV2c() throws Exception
	{
		SnmpPDU resp = session.syncSend(pdu(SnmpAPI.GET_REQ_MSG, SnmpAPI.SNMP_VERSION_1, "public",
				SYS + "1.0", SYS + "3.0", SYS + "2.0"));
		assertNotNull(resp);
		assertEquals(0, resp.getErrstat());
		// Values come back in request order, so their types tell the bindings apart: sysDescr a
		// string, sysUpTime timeticks, sysObjectID an OID.
		assertTrue(resp.getVariable(0) instanceof SnmpString);
		assertTrue(resp.getVariable(1) instanceof SnmpTimeticks);
		assertTrue(resp.getVariable(2) instanceof SnmpOID);

		// GETNEXT on the column SYS + "1" returns its first instance, SYS + "1.0".
		resp = session.syncSend(pdu(SnmpAPI.GETNEXT_REQ_MSG, SnmpAPI.SNMP_VERSION_2C, "public", SYS + "1"));
		assertEquals(SYS + "1.0", resp.getVariableBinding(0).getObjectID().toString());

		// Worked example: the non-repeater SYS1.0 yields one successor, 2.0, and the repeater SYS1
		// yields three, 1.0, 2.0 and 3.0, so 1 + 3 = 4 bindings, the first being 2.0 and the last
		// 3.0.
		SnmpPDU bulk = pdu(SnmpAPI.GETBULK_REQ_MSG, SnmpAPI.SNMP_VERSION_2C, "public", SYS + "1.0", SYS + "1");
		bulk.setNonRepeaters(1);
		bulk.setMaxRepetitions(3);
		resp = session.syncSend(bulk);
		assertEquals(4, resp.getVariableBindings().size());
		assertEquals(SYS + "2.0", resp.getVariableBinding(0).getObjectID().toString());
		assertEquals(SYS + "3.0", resp.getVariableBinding(3).getObjectID().toString());

		// nanoTime makes the value differ from any earlier run, so reading it back proves this SET
		// took effect.
		String contact = "tester " + System.nanoTime();
		// Writes use the community "private", reads "public".
		SnmpPDU set = pdu(SnmpAPI.SET_REQ_MSG, SnmpAPI.SNMP_VERSION_2C, "private");
		set.addVariableBinding(new SnmpVarBind(new SnmpOID(SYS + "4.0"), new SnmpString(contact)));
		assertEquals(0, session.syncSend(set).getErrstat());
		resp = session.syncSend(pdu(SnmpAPI.GET_REQ_MSG, SnmpAPI.SNMP_VERSION_1, "public", SYS + "4.0"));
		assertEquals(contact, resp.getVariable(0).toString());

		// sysUpTime is read-only; the test expects a v1 SET on it to be answered with noSuchName,
		// v1 having no notWritable error.
		SnmpPDU bad = pdu(SnmpAPI.SET_REQ_MSG, SnmpAPI.SNMP_VERSION_1, "private");
		bad.addVariableBinding(new SnmpVarBind(new SnmpOID(SYS + "3.0"), new SnmpTimeticks(5)));
		assertEquals(SnmpAPI.SNMP_ERR_NOSUCHNAME, session.syncSend(bad).getErrstat());
	}

	@Test
	public void asyncReplyAndTimeouts() throws Exception
	{
		// Holds either a response PDU or the string "timeout", because the callback gets a null
		// PDU when a request times out.
		final BlockingQueue<Object> got = new ArrayBlockingQueue<Object>(4);
		session.addSnmpClient(new SnmpClient()
		{
			public boolean authenticate(SnmpPDU pdu, String community) { return true; }
			public boolean callback(SnmpSession s, SnmpPDU pdu, int reqid)
			{
				got.add(pdu == null ? (Object)"timeout" : pdu);
				return true;
			}
			public void debugPrint(String s) { }
		});
		// send returns at once with the request id, which the response's reqid must match.
		int id = session.send(pdu(SnmpAPI.GET_REQ_MSG, SnmpAPI.SNMP_VERSION_2C, "public", SYS + "5.0"));
		SnmpPDU resp = (SnmpPDU)got.poll(5, TimeUnit.SECONDS);
		assertNotNull(resp);
		assertEquals(id, resp.getReqid());

		// A bound socket that never reads or answers gives a port where every request times out.
		java.net.DatagramSocket silent = new java.net.DatagramSocket(0, java.net.InetAddress.getByName("127.0.0.1"));
		try
		{
			SnmpPDU dead = pdu(SnmpAPI.GET_REQ_MSG, SnmpAPI.SNMP_VERSION_2C, "public", SYS + "5.0");
			dead.setRemotePort(silent.getLocalPort());
			dead.setTimeout(300);
			// With the 300 ms timeout and one retry, syncSend gives up and returns null.
			assertNull(session.syncSend(dead));
			dead = dead.copy();
			// The asynchronous path must report the same timeout through the callback.
			session.send(dead);
			assertEquals("timeout", got.poll(5, TimeUnit.SECONDS));
		}
		finally
		{
			silent.close();
		}
	}

	/**
	 * Binds an ephemeral UDP port, reads its number and releases it for the caller to bind.
	 */
	static int freePort() throws Exception
	{
		java.net.DatagramSocket probe = new java.net.DatagramSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		return port;
	}

	@Test
	public void trapsFromASessionReachSnmptrapdAndAnInformIsAnswered() throws Exception
	{
		int port = freePort();
		File conf = File.createTempFile("snmptrapd", ".conf");
		FileWriter w = new FileWriter(conf);
		// disableAuthorization lets snmptrapd log notifications of any community without access
		// rules.
		w.write("disableAuthorization yes\n");
		w.close();
		// -f keeps it in the foreground, -Lo logs to standard output, -On prints OIDs numerically,
		// -C skips the default config files and -M /dev/null loads no MIBs, so the log holds
		// numeric OIDs the assertions can search for.
		Process trapd = new ProcessBuilder("/usr/sbin/snmptrapd", "-f", "-Lo", "-On", "-C", "-c", conf.getPath(),
				"-M", "/dev/null", "udp:127.0.0.1:" + port).redirectErrorStream(true).start();
		final BlockingQueue<String> lines = new ArrayBlockingQueue<String>(1000);
		final java.io.BufferedReader out = new java.io.BufferedReader(new java.io.InputStreamReader(trapd.getInputStream()));
		// Forwards every output line into lines, so the test can wait with timeouts instead of
		// blocking on the stream.
		new Thread()
		{
			public void run()
			{
				try
				{
					for(String l; (l = out.readLine()) != null; )
						lines.add(l);
				}
				catch(java.io.IOException e) { }
			}
		}.start();
		try
		{
			String l;
			// Skips output up to the startup banner, that is until snmptrapd is ready, or until 5
			// s pass with no line.
			while((l = lines.poll(5, TimeUnit.SECONDS)) != null && !l.startsWith("NET-SNMP version"))
				;
			SnmpPDU v1 = pdu(SnmpAPI.TRP_REQ_MSG, SnmpAPI.SNMP_VERSION_1, "public");
			v1.setRemotePort(port);
			v1.setEnterprise(new SnmpOID(".1.3.6.1.4.1.8072.2.3"));
			// an agent address other than the sender's, set as a string
			v1.setAgentAddr("127.0.0.2");
			v1.setTrapType(6);
			v1.setSpecificType(17);
			v1.setUpTime(1234);
			session.send(v1);
			SnmpPDU v2 = pdu(SnmpAPI.TRP2_REQ_MSG, SnmpAPI.SNMP_VERSION_2C, "public");
			v2.setRemotePort(port);
			v2.addVariableBinding(new SnmpVarBind(new SnmpOID(SYS + "3.0"), new SnmpTimeticks(99)));
			v2.addVariableBinding(new SnmpVarBind(new SnmpOID(".1.3.6.1.6.3.1.1.4.1.0"), new SnmpOID(".1.3.6.1.6.3.1.1.5.1")));
			session.send(v2);
			SnmpPDU inform = pdu(SnmpAPI.INFORM_REQ_MSG, SnmpAPI.SNMP_VERSION_2C, "public");
			inform.setRemotePort(port);
			inform.addVariableBinding(new SnmpVarBind(new SnmpOID(SYS + "3.0"), new SnmpTimeticks(99)));
			inform.addVariableBinding(new SnmpVarBind(new SnmpOID(".1.3.6.1.6.3.1.1.4.1.0"), new SnmpOID(".1.3.6.1.6.3.1.1.5.4")));
			// Unlike a trap, the inform is acknowledged: syncSend returns snmptrapd's GET_RSP.
			SnmpPDU answer = session.syncSend(inform);
			assertNotNull("the inform is answered", answer);
			assertEquals(SnmpAPI.GET_RSP_MSG, answer.getCommand());

			StringBuilder seen = new StringBuilder();
			// Reads for at most 5 s, stopping early once the enterprise, the coldStart OID and the
			// linkUp OID have all appeared; each assertion prints the whole text when it fails.
			long end = System.currentTimeMillis() + 5000;
			while(System.currentTimeMillis() < end && !(seen.indexOf("8072.2.3") >= 0
					&& seen.indexOf(".1.3.6.1.6.3.1.1.5.1") >= 0 && seen.indexOf(".1.3.6.1.6.3.1.1.5.4") >= 0))
			{
				l = lines.poll(500, TimeUnit.MILLISECONDS);
				if(l != null)
					seen.append(l).append('\n');
			}
			String text = seen.toString();
			assertTrue(text, text.contains("8072.2.3"));
			assertTrue(text, text.contains("127.0.0.2"));
			assertTrue(text, text.contains(".1.3.6.1.6.3.1.1.5.1"));
			assertTrue(text, text.contains(".1.3.6.1.6.3.1.1.5.4"));
		}
		finally
		{
			trapd.destroy();
			conf.delete();
		}
	}

	@Test
	public void trapsFromSnmptrapReachABoundSession() throws Exception
	{
		SnmpSession receiver = new SnmpSession(api);
		int port = freePort();
		receiver.setLocalPort(port);
		final BlockingQueue<SnmpPDU> got = new ArrayBlockingQueue<SnmpPDU>(8);
		receiver.addSnmpClient(new SnmpClient()
		{
			public boolean authenticate(SnmpPDU pdu, String community) { return true; }
			public boolean callback(SnmpSession s, SnmpPDU pdu, int reqid) { got.add(pdu); return true; }
			public void debugPrint(String s) { }
		});
		receiver.open();

		// v1 arguments: enterprise, agent address, generic trap 6, specific trap 17, up time 1234.
		Process p = new ProcessBuilder("snmptrap", "-v", "1", "-c", "public", "127.0.0.1:" + port,
				".1.3.6.1.4.1.8072.2.3", "127.0.0.1", "6", "17", "1234").start();
		assertEquals(0, p.waitFor());
		SnmpPDU trap = got.poll(5, TimeUnit.SECONDS);
		assertEquals(SnmpAPI.TRP_REQ_MSG, trap.getCommand());
		assertEquals(17, trap.getSpecificType());
		assertEquals(".1.3.6.1.4.1.8072.2.3", trap.getEnterprise().toString());

		// The empty up time lets snmptrap supply its own; then come the linkDown trap OID and one
		// integer binding ifIndex.1 = 1, so variable 1 of the received PDU is the snmpTrapOID.0
		// value.
		p = new ProcessBuilder("snmptrap", "-v", "2c", "-c", "public", "127.0.0.1:" + port, "",
				".1.3.6.1.6.3.1.1.5.3", ".1.3.6.1.2.1.2.2.1.1.1", "i", "1").start();
		assertEquals(0, p.waitFor());
		trap = got.poll(5, TimeUnit.SECONDS);
		assertEquals(SnmpAPI.TRP2_REQ_MSG, trap.getCommand());
		assertEquals("public", trap.getCommunity());
		assertEquals(".1.3.6.1.6.3.1.1.5.3", trap.getVariable(1).toString());
	}

	@Test
	public void decoderReadsAReplyAndAHexDump() throws Exception
	{
		SnmpPDU request = pdu(SnmpAPI.GET_REQ_MSG, SnmpAPI.SNMP_VERSION_2C, "public", SYS + "5.0");
		SnmpPDU resp = session.syncSend(request);
		String name = resp.getVariable(0).toString();
		SnmpDecoder decoder = new SnmpDecoder();
		// getData holds the encoded bytes of the request just sent, which decode parses.
		assertTrue(decoder.getErrorString(), decoder.decode(request.getData()));
		assertTrue(decoder.getResultString(), decoder.getResultString().contains(SYS + "5.0"));

		File dump = File.createTempFile("reply", ".txt");
		FileWriter w = new FileWriter(dump);
		// Writes the reply as two hex digits per byte separated by spaces; decode given a path
		// reads such a dump back, and its result must contain the sysName value.
		for(byte b : resp.getData())
			w.write(String.format("%02x ", b & 0xff));
		w.close();
		decoder = new SnmpDecoder();
		assertTrue(decoder.getErrorString(), decoder.decode(dump.getPath()));
		assertTrue(decoder.getResultString(), decoder.getResultString().contains(name));
		dump.delete();
	}
}
