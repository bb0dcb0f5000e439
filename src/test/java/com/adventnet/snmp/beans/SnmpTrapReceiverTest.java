/*
 * Checks that a single SnmpTrapReceiver, set up for both a community and a v3 MD5 user, passes v1,
 * v2c and v3 traps and v2c and v3 informs on to its listener. The messages are sent by the
 * snmptrap and snmpinform command-line tools, started as child processes through run. The listener
 * puts each TrapEvent into a bounded queue, and the test polls it with a timeout, so a missing
 * event shows up as null and the test does not hang. Messages the receiver should reject are sent
 * between accepted ones: each poll after a rejected message must get the next accepted one, and
 * the final short poll must find the queue empty.
 */
package com.adventnet.snmp.beans;

import static org.junit.Assert.*;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;

/** Traps and informs from Debian's snmptrap/snmpinform reach an SnmpTrapReceiver on 127.0.0.1. */
public class SnmpTrapReceiverTest
{
	public static int freePort() throws Exception
	{
		// Binding port 0 takes a free UDP port, and closing the probe right away leaves the number
		// free for the receiver to bind.
		java.net.DatagramSocket probe = new java.net.DatagramSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		return port;
	}

	/** runs a net-snmp command (snmptrap, snmpinform) and returns its exit code */
	public static int run(String... cmd) throws Exception
	{
		// stderr is merged into stdout, so the child has only one output stream.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		// If the command still runs after 10 seconds it is destroyed and -1 is returned, which
		// fails every assertEquals(0, run(...)) check.
		if(!p.waitFor(10, TimeUnit.SECONDS))
		{
			p.destroy();
			return -1;
		}
		return p.exitValue();
	}

	@Test
	public void v1V2cV3TrapsAndAnInformReachTheListener() throws Exception
	{
		// A capacity of 8 is more than the five events this test expects, and add throws
		// IllegalStateException on a full queue instead of blocking the listener.
		final BlockingQueue<TrapEvent> got = new ArrayBlockingQueue<TrapEvent>(8);
		SnmpTrapReceiver receiver = new SnmpTrapReceiver();
		receiver.addTrapListener(new TrapListener()
		{
			public void receivedTrap(TrapEvent trap) { got.add(trap); }
		});
		int port = freePort();
		String to = "127.0.0.1:" + port;
		String engine = "0x8000000001020304";
		receiver.setCommunity("trapcomm");
		receiver.setPortWithExceptionMsg(port);
		receiver.setSnmpVersion(SnmpAPI.SNMP_VERSION_3);
		receiver.setAuthProtocol(USMUserEntry.MD5_AUTH);
		receiver.setAuthPassword("md5password");
		receiver.setContextID(new byte[] { (byte)0x80, 0, 0, 0, 1, 2, 3, 4 });
		receiver.setPrincipal("md5user");
		try
		{
			// The v1 arguments are enterprise, agent address, generic type 6
			// (enterprise-specific), specific type 17, uptime 1234, and one sysName.0 string
			// binding, and each is checked on the event below.
			assertEquals(0, run("snmptrap", "-v", "1", "-c", "trapcomm", to, ".1.3.6.1.4.1.8072.2.3", "127.0.0.1",
					"6", "17", "1234", ".1.3.6.1.2.1.1.5.0", "s", "hello"));
			TrapEvent e = got.poll(5, TimeUnit.SECONDS);
			assertEquals(".1.3.6.1.4.1.8072.2.3", e.getEnterprise());
			assertEquals(6, e.getTrapType());
			assertEquals(17, e.getSpecificType());
			assertEquals(1234, e.getUpTime());
			assertEquals("trapcomm", e.getCommunity());
			assertEquals("127.0.0.1", e.getAgentAddress());
			// In a v1 trap the first user binding is variable 0, because v1 carries no uptime or
			// trap-OID bindings.
			assertEquals("hello", e.getVariable(0));
			assertEquals(SnmpAPI.SNMP_VERSION_1, e.getVersion());

			// a wrong community is refused
			assertEquals(0, run("snmptrap", "-v", "2c", "-c", "other", to, "55", ".1.3.6.1.6.3.1.1.5.1"));
			// This trap follows one with the wrong community, so getting uptime 4321 next shows
			// the earlier one never reached the listener.
			assertEquals(0, run("snmptrap", "-v", "2c", "-c", "trapcomm", to, "4321", ".1.3.6.1.6.3.1.1.5.3",
					".1.3.6.1.2.1.2.2.1.1.1", "i", "7"));
			e = got.poll(5, TimeUnit.SECONDS);
			assertEquals(SnmpAPI.SNMP_VERSION_2C, e.getVersion());
			assertEquals(4321, e.getUpTime());
			// A v2c trap starts with sysUpTime.0 and snmpTrapOID.0, so the trap OID is variable 1
			// and the user binding i 7 is variable 2.
			assertEquals(".1.3.6.1.6.3.1.1.5.3", e.getVariable(1));
			assertEquals("7", e.getVariable(2));

			// The user, MD5 protocol and password match the receiver's principal settings, and -e
			// gives the engine ID the trap is sent under.
			assertEquals(0, run("snmptrap", "-v", "3", "-u", "md5user", "-l", "authNoPriv", "-a", "MD5",
					"-A", "md5password", "-e", engine, to, "99", ".1.3.6.1.6.3.1.1.5.1"));
			e = got.poll(5, TimeUnit.SECONDS);
			assertNotNull("v3 trap", e);
			assertEquals(SnmpAPI.SNMP_VERSION_3, e.getVersion());
			// getUserName returns bytes, so they are turned into a String before comparing.
			assertEquals("md5user", new String(e.getTrapPDU().getUserName()));
			assertEquals(".1.3.6.1.6.3.1.1.5.1", e.getVariable(1));
			// a wrong password is not passed on
			assertEquals(0, run("snmptrap", "-v", "3", "-u", "md5user", "-l", "authNoPriv", "-a", "MD5",
					"-A", "wrongpassword", "-e", engine, to, "98", ".1.3.6.1.6.3.1.1.5.2"));

			// snmpinform exits 0 only when the inform is answered
			assertEquals(0, run("snmpinform", "-v", "2c", "-c", "trapcomm", "-t", "2", "-r", "1", to, "77",
					".1.3.6.1.6.3.1.1.5.4"));
			e = got.poll(5, TimeUnit.SECONDS);
			// INFORM_REQ_MSG tells this inform apart from the traps delivered to the same
			// listener.
			assertEquals(SnmpAPI.INFORM_REQ_MSG, e.getTrapPDU().getCommand());
			assertEquals(".1.3.6.1.6.3.1.1.5.4", e.getVariable(1));
			// a v3 inform is answered under the receiver's own engine ID
			assertEquals(0, run("snmpinform", "-v", "3", "-u", "md5user", "-l", "authNoPriv", "-a", "MD5",
					"-A", "md5password", "-t", "2", "-r", "1", to, "66", ".1.3.6.1.6.3.1.1.5.2"));
			assertEquals(".1.3.6.1.6.3.1.1.5.2", got.poll(5, TimeUnit.SECONDS).getVariable(1));
			// An empty 500 ms poll shows that neither the wrong-password trap nor any other
			// message came in late.
			assertNull(got.poll(500, TimeUnit.MILLISECONDS));
		}
		finally
		{
			// Stopping in finally frees the receiver's port even when an assertion fails.
			receiver.stop();
		}
	}
}
