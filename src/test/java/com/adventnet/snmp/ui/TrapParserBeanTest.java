/*
 * Runs real traps through the parsing path and checks the events that come out. Each test sends
 * traps with the external snmptrap command to an SnmpTrapReceiver on a free local port. The
 * receiver hands each TrapEvent to the bean's parseEvtAndFire, and each ParsedTrapEvent the bean
 * fires is put on the `got` queue, which trap() polls. A trap that matches no rule leaves the
 * queue empty, so trap() gives null. One test takes its rules from a .parser file and also edits,
 * saves and reloads them; the other builds its rules from a MIB.
 */
package com.adventnet.snmp.ui;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.adventnet.snmp.beans.ParsedTrapEvent;
import com.adventnet.snmp.beans.SnmpTrapReceiver;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.beans.TrapListener;
import com.adventnet.snmp.beans.TrapParserListener;
import com.adventnet.snmp.beans.SnmpTrapReceiverTest;

/** Traps from snmptrap through an SnmpTrapReceiver into a TrapParserBean with a .parser file or a MIB. */
public class TrapParserBeanTest
{
	/**
	 * The path is resolved against the working directory, so the tests must run from the project
	 * root; the trailing separator lets file names be appended directly.
	 */
	static final String DIR = new File("src/test/resources/traps").getAbsolutePath() + File.separator;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Holds at most 8 events, and add throws once it is full; each test fires far fewer.
	 */
	final BlockingQueue<ParsedTrapEvent> got = new ArrayBlockingQueue<ParsedTrapEvent>(8);
	final TrapParserBean bean = new TrapParserBean();
	final SnmpTrapReceiver receiver = new SnmpTrapReceiver();
	String to;

	@Before
	public void listen() throws Exception
	{
		bean.addParserListener(new TrapParserListener()
		{
			public void eventParsed(ParsedTrapEvent e) { got.add(e); }
		});
		receiver.addTrapListener(new TrapListener()
		{
			// Both listeners are in place before the port is set, so the first trap that arrives
			// already reaches the queue.
			public void receivedTrap(TrapEvent e) { bean.parseEvtAndFire(e); }
		});
		int port = SnmpTrapReceiverTest.freePort();
		receiver.setPortWithExceptionMsg(port);
		to = "127.0.0.1:" + port;
	}

	@After
	public void stop()
	{
		receiver.stop();
	}

	/**
	 * Builds the snmptrap command line. args[0] is the version and follows -v; the remaining args
	 * follow the target. The fixed prefix has 6 entries and args adds length - 1, hence length +
	 * 5. For ("2c", "4321", ".1.3.6.1.6.3.1.1.5.1") the result is snmptrap -v 2c -c public to 4321
	 * .1.3.6.1.6.3.1.1.5.1, which is 8 entries. Returns null when nothing is fired within 1.5 s.
	 */
	ParsedTrapEvent trap(String... args) throws Exception
	{
		String[] cmd = new String[args.length + 5];
		System.arraycopy(new String[] { "snmptrap", "-v", args[0], "-c", "public", to }, 0, cmd, 0, 6);
		System.arraycopy(args, 1, cmd, 6, args.length - 1);
		// Exit code 0 from snmptrap means only that the trap was sent, not that a rule matched.
		assertEquals(0, SnmpTrapReceiverTest.run(cmd));
		return got.poll(1500, TimeUnit.MILLISECONDS);
	}

	@Test
	public void parserFileRulesMatchAndAnEditedRuleIsSavedAndReadBack() throws Exception
	{
		bean.setFileName(DIR + "test.parser");
		assertTrue(bean.isParserLoaded());
		// The expected order is the order of the rules in the file.
		assertArrayEquals(new String[] { "portDown", "coldStart" }, bean.getParserName());

		// A v1 trap: enterprise, agent address, generic type 6 (enterprise specific), specific
		// type 17, uptime 1234, then the varbind ifIndex.5 as INTEGER 5.
		ParsedTrapEvent e = trap("1", ".1.3.6.1.4.1.8072.2.3", "127.0.0.1", "6", "17", "1234",
				".1.3.6.1.2.1.2.2.1.1.5", "i", "5");
		assertEquals("portDown", e.name);
		assertEquals("Major", e.getStr("severity"));
		// The expected text combines the varbind value 5, the agent address and the enterprise
		// with its specific type.
		assertEquals("Port 5 down at 127.0.0.1 (.1.3.6.1.4.1.8072.2.3/17)", e.text);
		assertEquals("Net-public", e.category);
		assertEquals(java.awt.Color.red, e.getColor());
		// another varbind value, another specific type: no rule matches, nothing is fired
		assertNull(trap("1", ".1.3.6.1.4.1.8072.2.3", "127.0.0.1", "6", "17", "1", ".1.3.6.1.2.1.2.2.1.1.5", "i", "6"));
		assertNull(trap("1", ".1.3.6.1.4.1.8072.2.3", "127.0.0.1", "6", "18", "1", ".1.3.6.1.2.1.2.2.1.1.5", "i", "5"));

		// A v2c trap: uptime 4321, then the coldStart notification OID.
		e = trap("2c", "4321", ".1.3.6.1.6.3.1.1.5.1");
		assertEquals("coldStart", e.name);
		// Here severity is read as the numeric field, unlike the string looked up with getStr
		// above.
		assertEquals(1, e.severity);
		assertEquals("cold start .1.3.6.1.6.3.1.1.5.1 after 4321", e.text);
		assertEquals("Boot", e.category);
		assertEquals(java.awt.Color.blue, e.getColor());

		// edit the first rule, view the second, as the parser editor does, and save
		TrapParserBean fresh = new TrapParserBean();
		// Loads the same file again, unedited, to give the values the saved file is compared with.
		fresh.setFileName(DIR + "test.parser");
		// Element 2 of the editor answer is the rule's contents as key/value pairs laid out one
		// after the other, so indexOf(key) + 1 is the slot of the value. It is cloned so that the
		// edits reach the bean only through the modify command.
		Vector contents = (Vector)((Vector)bean.getEditParser().elementAt(2)).clone();
		contents.set(contents.indexOf("TextDefn") + 1, "edited $1");
		contents.set(contents.indexOf("Severity") + 1, "Minor");
		contents.set(contents.indexOf("CategoryDefn") + 1, "Edited");
		// The modify command is the word "modify", the rule index as a string, and the new
		// contents.
		Vector modify = new Vector();
		modify.add("modify");
		modify.add("0");
		modify.add(contents);
		bean.setEditParser(modify);
		// Selects and views rule 1 as the editor does; the last assertion checks that this view
		// leaves the rule unchanged in the saved file.
		bean.setEditParser(new String[] { "select", "1" });
		bean.getEditParser();
		String saved = tmp.newFile("saved.parser").getPath();
		bean.fileWrite(saved);
		assertTrue(bean.isParserLoaded());

		TrapParserBean back = new TrapParserBean();
		back.setFileName(saved);
		assertArrayEquals(bean.getParserName(), back.getParserName());
		// The expected rule is the unedited rule 0 with the three edits. The property keys are
		// camel case, unlike the editor's keys, and the severity name "Minor" is expected to be
		// stored as "3".
		Properties edited = (Properties)fresh.parserPropVec.elementAt(0);
		edited.put("textDefn", "edited $1");
		edited.put("severity", "3");
		edited.put("categoryDefn", "Edited");
		// Only the keys of the expected rule are checked, so a key present only in the read-back
		// rule goes unnoticed.
		for (String key : edited.stringPropertyNames())
			assertEquals(key, edited.getProperty(key), ((Properties)back.parserPropVec.elementAt(0)).getProperty(key));
		// the rule only viewed is saved as it was read
		assertEquals(fresh.parserPropVec.elementAt(1), back.parserPropVec.elementAt(1));
	}

	@Test
	public void rulesFromAMibsTrapTypeAndNotificationTypeMatchTheirTraps() throws Exception
	{
		bean.setFileName(DIR + "TRAP-TEST-MIB");
		// One rule is expected per TRAP-TYPE or NOTIFICATION-TYPE, named after it, in MIB order.
		assertArrayEquals(new String[] { "fanFailed", "diskFull" }, bean.getParserName());

		// A v1 trap from enterprise .1.3.6.1.4.1.99988 with specific type 3 matches fanFailed,
		// while specific type 4 from the same enterprise matches nothing.
		ParsedTrapEvent e = trap("1", ".1.3.6.1.4.1.99988", "127.0.0.1", "6", "3", "10");
		assertEquals("fanFailed", e.name);
		assertTrue(e.text, e.text.startsWith("fan failed"));
		assertNull(trap("1", ".1.3.6.1.4.1.99988", "127.0.0.1", "6", "4", "10"));

		// A v2c trap whose notification OID is the enterprise followed by .0.4 is expected to
		// match diskFull.
		e = trap("2c", "20", ".1.3.6.1.4.1.99988.0.4");
		assertEquals("diskFull", e.name);
		assertTrue(e.text, e.text.startsWith("disk full"));
	}
}
