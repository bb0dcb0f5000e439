/*
 * Runs SNMPv3 requests under the user-based security model against the local snmpd, and checks
 * that received v3 traps are authenticated. The helper user discovers the agent's engine ID
 * through the session, builds a USMUserEntry with keys localized to it, adds it to the security
 * provider's v3 user table and, for authenticated users, synchronizes time; get then sends a v3
 * GET of sysDescr.0 under that user name. Names and passwords must match users configured on
 * snmpd; each test gets a fresh api and session.
 */
package com.adventnet.snmp.snmp2;

import static org.junit.Assert.*;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.snmp.utils.SnmpDecoder;

/** SNMPv3 (USM) requests against Debian's snmpd on 127.0.0.1 (port: snmpd.port). */
public class V3Test
{
	static final int AGENT_PORT = SnmpSessionTest.AGENT_PORT;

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

	/** discovers the agent's engine, adds the user with localized keys and synchronizes its clock */
	USMUserEntry user(String name, int auth, String authPass, int priv, String privPass) throws Exception
	{
		SnmpEngineEntry engine = new SnmpEngineEntry("127.0.0.1", AGENT_PORT);
		byte[] engineID = engine.discoverSnmpEngineID(session);
		USMUserEntry u = new USMUserEntry(name.getBytes(), engineID);
		u.setAuthProtocol(auth);
		// Built as flag bits: 0 with neither, 1 once authentication is set, 3 when privacy is
		// added on top.
		byte level = 0;
		if(authPass != null)
		{
			u.setAuthPassword(authPass.getBytes());
			u.setAuthKey(USMUtils.password_to_key(auth, authPass.getBytes(), authPass.length(), engineID));
			level = 1;
		}
		if(privPass != null)
		{
			u.setPrivProtocol(priv);
			u.setPrivPassword(privPass.getBytes());
			// The privacy key is localized with the authentication protocol's hash, as USM does.
			u.setPrivKey(USMUtils.password_to_key(auth, privPass.getBytes(), privPass.length(), engineID));
			level = 3;
		}
		u.setSecurityLevel(level);
		u.setEngineEntry(engine);
		((USMUserTable)api.getSecurityProvider().getTable(3)).addEntry(u);
		// Only authenticated users need the agent's boots and time, which timeSync fetches.
		if(level > 0)
			u.timeSync(session);
		return u;
	}

	SnmpPDU get(String name) throws Exception
	{
		// Version 3 with a null community; the user name set next selects the USM entry.
		SnmpPDU pdu = SnmpSessionTest.pdu(SnmpAPI.GET_REQ_MSG, 3, null, SnmpSessionTest.SYS + "1.0");
		pdu.setUserName(name.getBytes());
		return session.syncSend(pdu);
	}

	@Test
	public void getAtEachSecurityLevel() throws Exception
	{
		user("noauthuser", USMUserEntry.NO_AUTH, null, 0, null);
		user("md5user", USMUserEntry.MD5_AUTH, "md5password", 0, null);
		user("shauser", USMUserEntry.SHA_AUTH, "shapassword", 0, null);
		user("desuser", USMUserEntry.MD5_AUTH, "despassword", USMUserEntry.CBC_DES, "desprivpass");
		user("aesuser", USMUserEntry.SHA_AUTH, "aespassword", USMUserEntry.CFB_AES_128, "aesprivpass");
		for(String name : new String[] { "noauthuser", "md5user", "shauser", "desuser", "aesuser" })
		{
			SnmpPDU resp = get(name);
			assertEquals(name, SnmpAPI.GET_RSP_MSG, resp.getCommand());
			assertTrue(name, resp.getVariable(0) instanceof SnmpString);
		}
	}

	@Test
	public void aV3PduDecodesWithTheHeaderOfItsOwnMessage() throws Exception
	{
		user("noauthuser", USMUserEntry.NO_AUTH, null, 0, null);
		// Parses the raw v3 response bytes again with the api's security provider, so the PDU
		// keeps its own message header; the decoder must report that header's user name.
		SnmpPDU pdu = new Snmp3Message(get("noauthuser").getData(), api.getSecurityProvider()).getPDU();
		SnmpDecoder decoder = new SnmpDecoder(api.getSecurityProvider());
		assertTrue(decoder.getErrorString(), decoder.decode(pdu));
		assertTrue(decoder.getResultString(), decoder.getResultString().contains("UserName :noauthuser"));
	}

	@Test
	public void v3TrapsFromSnmptrapAreAuthenticatedAndDecoded() throws Exception
	{
		BlockingQueue<SnmpPDU> got = new ArrayBlockingQueue<SnmpPDU>(8);
		int port = AgentTablesTest.listen(api, got);
		// A fixed engine ID for the trap sender; both keys below are localized to it.
		byte[] engineID = { (byte)0x80, 0, 0x1f, (byte)0x88, 4, 't', 'r', 'a', 'p' };
		USMUserEntry u = new USMUserEntry("trapuser".getBytes(), engineID);
		u.setAuthProtocol(USMUserEntry.SHA_AUTH);
		// 10 is the byte length of each password.
		u.setAuthKey(USMUtils.password_to_key(USMUserEntry.SHA_AUTH, "trapauthpw".getBytes(), 10, engineID));
		u.setPrivProtocol(USMUserEntry.CFB_AES_128);
		u.setPrivKey(USMUtils.password_to_key(USMUserEntry.SHA_AUTH, "trapprivpw".getBytes(), 10, engineID));
		u.setSecurityLevel((byte)3);
		((USMUserTable)api.getSecurityProvider().getTable(3)).addEntry(u);

		// The trap with the wrong auth password goes first; each carries its password as the
		// sysName.0 value, so the received trap shows which one was accepted.
		for(String pass : new String[] { "wrongauthpw", "trapauthpw" })
		{
			Process p = new ProcessBuilder("snmptrap", "-v", "3", "-u", "trapuser", "-l", "authPriv", "-a", "SHA", "-A", pass,
					"-x", "AES", "-X", "trapprivpw", "-e", "0x80001f880474726170", "127.0.0.1:" + port, "",
					".1.3.6.1.6.3.1.1.5.3", ".1.3.6.1.2.1.1.5.0", "s", pass).start();
			// snmptrap exits 0 either way, since a trap gets no reply.
			assertEquals(0, p.waitFor());
		}
		SnmpPDU trap = got.poll(5, TimeUnit.SECONDS);
		assertNotNull(trap);
		assertEquals(SnmpAPI.TRP2_REQ_MSG, trap.getCommand());
		assertEquals("trapuser", new String(trap.getUserName()));
		assertEquals(".1.3.6.1.6.3.1.1.5.3", trap.getVariable(1).toString());
		assertEquals("the trap with the wrong key is refused", "trapauthpw", trap.getVariable(2).toString());
		// No second trap: the one with the wrong key fails authentication and is dropped.
		assertNull(got.poll(300, TimeUnit.MILLISECONDS));
	}

	@Test
	public void userAndEngineTablesAreSerializedAndReadBack() throws Exception
	{
		user("aesuser", USMUserEntry.SHA_AUTH, "aespassword", USMUserEntry.CFB_AES_128, "aesprivpass");
		File users = File.createTempFile("users", ".ser");
		// the engine table has a fixed file name in the working directory
		File engines = new File("EngineEntry.ser");
		try
		{
			api.setSerializeFileName(users.getPath());
			assertTrue(api.serialize());
			api.getSnmpEngine().serialize();
			// Closing and calling open again gives a new api and session, so user and engine must
			// come from the files, not from memory.
			api.close();

			open();
			api.setSerializeFileName(users.getPath());
			assertTrue(api.deSerialize());
			api.getSnmpEngine().deSerialize();
			// The agent's engine entry was read back, so get works without a new discovery.
			assertNotNull(api.getSnmpEngine().getEntry("127.0.0.1", AGENT_PORT));
			SnmpPDU resp = get("aesuser");
			assertEquals(SnmpAPI.GET_RSP_MSG, resp.getCommand());
			assertTrue(resp.getVariable(0) instanceof SnmpString);
		}
		finally
		{
			users.delete();
			engines.delete();
		}
	}

	@Test
	public void wrongPasswordAndUnknownUserGiveTheirReportErrors() throws Exception
	{
		try
		{
			// The exception message tells a wrong password ("authPassword is wrong") from an
			// unknown user ("UserName is wrong").
			USMUtils.init_v3_parameters("md5user", null, USMUserEntry.MD5_AUTH, "wrongpassword", null, null, session, false);
			fail("wrong password accepted");
		}
		catch(SnmpException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("authPassword is wrong"));
		}
		try
		{
			USMUtils.init_v3_parameters("nosuchuser", null, USMUserEntry.SHA_AUTH, "whatever1", null, null, session, false);
			fail("unknown user accepted");
		}
		catch(SnmpException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("UserName is wrong"));
		}
	}
}
