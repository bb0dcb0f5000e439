/*
 * Drives a TrapViewer shown in a real JFrame. All Swing work goes through edt() on the event
 * thread, and results that arrive asynchronously are polled with waitFor(). The first test loads a
 * parser file, turns logging on, starts listening, and sends two traps and an inform with net-snmp
 * tools. It then checks the table rows, the status counts, the details window, deletion, the
 * parser editor, the XML log and the release of the port. The second test checks that Exit All
 * alone frees the port. After each test close() clicks Stop and disposes every frame, so each test
 * must have set `viewer`.
 */
package com.adventnet.snmp.ui;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.adventnet.snmp.beans.SnmpTrapReceiverTest;

/** The trap viewer in a frame (under Xvfb): traps from snmptrap fill its table, which a user works on. */
public class TrapViewerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Assigned inside edt() by each test; close() needs it to be non-null.
	 */
	TrapViewer viewer;
	JFrame frame;

	static void edt(Runnable r) throws Exception
	{
		// Blocks until the Runnable has run on the event thread, so assertions after an edt() call
		// see the effects of its clicks. An exception thrown inside comes back wrapped in an
		// InvocationTargetException.
		SwingUtilities.invokeAndWait(r);
	}

	static void waitFor(Callable<Boolean> done) throws Exception
	{
		// The condition is checked before each 50 ms sleep, so a condition already true returns at
		// once. The test fails once 5000 ms have passed without it becoming true.
		for (long end = System.currentTimeMillis() + 5000; !done.call(); Thread.sleep(50))
			assertTrue("timed out", System.currentTimeMillis() < end);
	}

	@After
	public void close() throws Exception
	{
		edt(new Runnable() { public void run()
		{
			// When Stop is disabled this click does nothing.
			viewer.stop.doClick();
			// Disposes every frame, including the details window and the test frame, so no windows
			// carry over to the next test.
			for (Frame f : Frame.getFrames())
				f.dispose();
		} });
	}

	@Test
	public void startReceiveShowDeleteEditLogAndStop() throws Exception
	{
		final int port = SnmpTrapReceiverTest.freePort();
		final File log = new File(tmp.getRoot(), "trap.log");
		// A one-element array lets the anonymous Runnable hand the browser out to the test.
		final TrapBrowser[] browser = new TrapBrowser[1];
		edt(new Runnable() { public void run()
		{
			viewer = new TrapViewer();
			frame = new JFrame("traps");
			frame.getContentPane().add(viewer);
			frame.setSize(800, 600);
			frame.setVisible(true);
			viewer.setFileName(new File("src/test/resources/traps/test.parser").getAbsolutePath());
			// The test expects the viewer's first child to be the trap table browser; the cast
			// fails otherwise.
			browser[0] = (TrapBrowser)viewer.getComponent(0);
			browser[0].setLogFileName(log.getPath());
			((JCheckBox)((JPanel)viewer.getComponent(1)).getComponent(0)).doClick();
			viewer.portText.setText(String.valueOf(port));
			viewer.start.doClick();
		} });
		// Read after invokeAndWait has returned, so the Start click has already been handled.
		assertFalse(viewer.start.isEnabled());
		assertTrue(viewer.stop.isEnabled());
		assertTrue(text(viewer.statusPanel), text(viewer.statusPanel).contains("Listening for Traps"));

		String to = "127.0.0.1:" + port;
		assertEquals(0, SnmpTrapReceiverTest.run("snmptrap", "-v", "1", "-c", "public", to, ".1.3.6.1.4.1.8072.2.3",
				"127.0.0.1", "6", "17", "1234", ".1.3.6.1.2.1.2.2.1.1.5", "i", "5"));
		assertEquals(0, SnmpTrapReceiverTest.run("snmptrap", "-v", "2c", "-c", "public", to, "99", ".1.3.6.1.6.3.1.1.5.1"));
		// snmpinform waits for an answer (2 s timeout, 1 retry), so exit code 0 shows that the
		// viewer acknowledged the inform.
		assertEquals(0, SnmpTrapReceiverTest.run("snmpinform", "-v", "2c", "-c", "public", "-t", "2", "-r", "1", to, "77",
				".1.3.6.1.6.3.1.1.5.1"));
		final javax.swing.JTable table = browser[0].table;
		// Rows arrive from the receiving thread, so the test waits for all three before reading
		// any cell.
		waitFor(new Callable<Boolean>() { public Boolean call() { return table.getRowCount() == 3; } });
		// As the test reads them, column 0 is the severity, 1 the version and PDU kind, and 4 the
		// parsed text.
		assertEquals("Major", table.getValueAt(0, 0));
		assertEquals("v1 Trap", table.getValueAt(0, 1));
		assertEquals("Port 5 down at 127.0.0.1 (.1.3.6.1.4.1.8072.2.3/17)", table.getValueAt(0, 4));
		assertEquals("v2c Trap", table.getValueAt(1, 1));
		assertEquals("cold start .1.3.6.1.6.3.1.1.5.1 after 99", table.getValueAt(1, 4));
		assertEquals("v2c Inform", table.getValueAt(2, 1));
		// The expected spacing differs from the status text checked after the deletion, so each
		// assertion keeps its own exact form.
		assertTrue(text(viewer.statusPanel), text(viewer.statusPanel).contains("Traps :  2 Inform :  1"));

		// details of the selected (first) row, then delete it
		edt(new Runnable() { public void run()
		{
			table.setRowSelectionInterval(0, 0);
			viewer.trapDetails.doClick();
		} });
		// Finds the details window by its title among the frames that are showing.
		Frame details = null;
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && "Trap Details".equals(f.getTitle()))
				details = f;
		assertNotNull("details window", details);
		assertTrue(text(details).contains("Port 5 down at 127.0.0.1"));
		// Deletes the selected row 0, so the v2c trap moves up to row 0.
		edt(new Runnable() { public void run() { viewer.deleteTrap.doClick(); } });
		assertEquals(2, table.getRowCount());
		// every new trap enables Delete, also with no row selected: then nothing is deleted
		edt(new Runnable() { public void run() { table.clearSelection(); viewer.deleteTrap.doClick(); } });
		assertEquals(2, table.getRowCount());
		assertEquals("v2c Trap", table.getValueAt(0, 1));
		// After the deletion the trap count falls from 2 to 1, and the inform count stays at 1.
		assertTrue(text(viewer.statusPanel), text(viewer.statusPanel).contains("Traps  : 1 Inform  : 1"));

		// the parser editor opens and its Close hides it
		edt(new Runnable() { public void run() { viewer.settings.doClick(); } });
		assertTrue(viewer.parserFrame.isShowing());
		assertTrue(viewer.parserFrame.getContentPane().getComponent(0) instanceof TrapParserCustomizer);
		edt(new Runnable() { public void run() { viewer.closeButton.doClick(); } });
		// The test expects Close to drop the editor frame, not only hide it.
		assertNull(viewer.parserFrame);

		// each trap is appended to the log
		waitFor(new Callable<Boolean>() { public Boolean call() throws Exception
		{
			// Three occurrences of "<variable>" split into 4 pieces, one occurrence for each of
			// the three PDUs received, including the deleted one. The log ends with "</Screen>",
			// so split drops no empty trailing piece that would change the count.
			return log.exists() && new String(Files.readAllBytes(log.toPath())).split("<variable>").length == 4;
		} });
		String logged = new String(Files.readAllBytes(log.toPath()));
		assertTrue(logged, logged.contains("value=\"Port 5 down at 127.0.0.1 (.1.3.6.1.4.1.8072.2.3/17)\""));
		assertTrue(logged, logged.trim().endsWith("</Screen>"));

		edt(new Runnable() { public void run() { viewer.stop.doClick(); } });
		assertTrue(viewer.start.isEnabled());
		// the port is free again once the receiving session has closed
		waitForFreePort(port);
	}

	@Test
	public void exitAllStopsTheReceiversAndFreesThePort() throws Exception
	{
		final int port = SnmpTrapReceiverTest.freePort();
		edt(new Runnable() { public void run()
		{
			viewer = new TrapViewer();
			frame = new JFrame("traps");
			frame.getContentPane().add(viewer);
			frame.setSize(800, 600);
			frame.setVisible(true);
			viewer.portText.setText(String.valueOf(port));
			viewer.start.doClick();
			// Sends the Exit All command straight to the viewer's listener, with no menu involved.
			viewer.actionPerformed(new java.awt.event.ActionEvent(viewer, 0, "Exit All"));
			// the viewer is torn down, so there is nothing left for Stop to do
			viewer.stop.setEnabled(false);
		} });
		waitForFreePort(port);
	}

	/** waits until the UDP port on 127.0.0.1 can be bound again */
	static void waitForFreePort(final int port) throws Exception
	{
		waitFor(new Callable<Boolean>() { public Boolean call()
		{
			try
			{
				// Binding succeeds only once no socket holds the port; the probe socket is closed
				// at once so that it does not hold the port itself.
				new java.net.DatagramSocket(port, java.net.InetAddress.getByName("127.0.0.1")).close();
				return true;
			}
			catch (java.io.IOException e)
			{
				// A BindException is an IOException, so a port still in use counts as not yet
				// free.
				return false;
			}
		} });
	}

	/** the text of every text field and label in the container */
	static String text(java.awt.Container c)
	{
		// Walks the tree depth first; text fields and labels are Containers too, so their own
		// children are searched as well.
		StringBuilder sb = new StringBuilder();
		for (java.awt.Component k : c.getComponents())
		{
			if (k instanceof javax.swing.text.JTextComponent)
				sb.append(((javax.swing.text.JTextComponent)k).getText()).append('\n');
			if (k instanceof javax.swing.JLabel)
				sb.append(((javax.swing.JLabel)k).getText()).append('\n');
			if (k instanceof java.awt.Container)
				sb.append(text((java.awt.Container)k));
		}
		return sb.toString();
	}
}
