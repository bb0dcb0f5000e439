package com.adventnet.snmp.ui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.BindException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The MIB browser as main() opens it, driven through its menus under Xvfb, against Debian's
 * snmpd on 127.0.0.1 (port: snmpd.port). Settings and compiled MIBs go to a scratch directory.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MibBrowserTest
{
	/**
	 * Taken from the snmpd.port property, or 16161 when it is unset; it is typed into the port box
	 * and is also part of the expected status and debug text.
	 */
	static final String PORT = System.getProperty("snmpd.port", "16161");
	/**
	 * Holds the working directory from before open changed user.dir. close restores it, and
	 * c_aTextualConventionIsDescribedAfterALeaf resolves a resource MIB under it, because by then
	 * user.dir names the scratch directory.
	 */
	static String userDir;
	static Path dir;
	static JFrame frame;
	static MibBrowser browser;
	static MibBrowserUI ui;

	/**
	 * The configs are copied and user.dir is changed before main runs, so the browser finds conf/
	 * in the scratch directory and writes BrowserProperty.config there, which z_ reads back.
	 */
	@BeforeClass
	public static void open() throws Exception
	{
		userDir = System.getProperty("user.dir");
		dir = Files.createTempDirectory("mibbrowser");
		Files.createDirectory(dir.resolve("conf"));
		for (String f : new String[] { "DefaultSettings.config", "DefaultLevel.config" })
			Files.copy(Paths.get("conf", f), dir.resolve("conf").resolve(f));
		for (String f : new String[] { "BROWSER-TEST-MIB", "BROWSER-BAD-MIB" })
			Files.copy(Paths.get("src/test/resources/mibs", f), dir.resolve(f));
		System.setProperty("user.dir", dir.toString());
		// This is a snapshot of the windows that already exist, so the wait below only accepts a
		// window that main itself opened and that holds a MibBrowser.
		final List<Window> before = Arrays.asList(Window.getWindows());
		MibBrowser.main(new String[0]);
		frame = (JFrame) waitFor(new Callable<Object>() { public Object call() {
			for (Window w : Window.getWindows())
				if (w.isShowing() && !before.contains(w) && find(w, MibBrowser.class) != null)
					return w;
			return null; } });
		browser = find(frame, MibBrowser.class);
		ui = browser.browserUi;
		// the beans share their MIBs: start with none loaded, as a new program does
		edt(new Runnable() { public void run() { browser.tree.deleteMib(""); } });
	}

	/**
	 * Deletes one level deep: first the files inside the subdirectories, then the top-level
	 * entries, then dir itself. File.delete cannot remove a directory that still has files, so the
	 * order matters.
	 */
	@AfterClass
	public static void close()
	{
		System.setProperty("user.dir", userDir);
		for (Window w : Window.getWindows())
			w.dispose();
		browser.getMibOperations().unloadAllMibModules();
		for (File f : dir.toFile().listFiles())
			for (File g : f.isDirectory() ? f.listFiles() : new File[0])
				g.delete();
		for (File f : dir.toFile().listFiles())
			f.delete();
		dir.toFile().delete();
	}

	/** Runs r on the event thread and waits for it, at most 10 s. */
	static void edt(Runnable r) throws Exception
	{
		// The FutureTask gives the Runnable a null result. get rethrows a failed assertion from
		// the event thread as an ExecutionException, so the test fails, and it throws
		// TimeoutException after 10 s.
		FutureTask<Object> t = new FutureTask<Object>(r, null);
		SwingUtilities.invokeLater(t);
		t.get(10, TimeUnit.SECONDS);
	}

	/** Clicks b on the event thread without waiting (for commands that open modal dialogs). */
	static void clickLater(final AbstractButton b)
	{
		// A modal dialog's show does not return until the dialog closes. Waiting on the click, as
		// edt does, would therefore block until the timeout.
		SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
	}

	/**
	 * The click is waited for, so whatever it sets can be asserted on the next line. Clicks that
	 * open a modal box must go through clickLater instead.
	 */
	static void click(final AbstractButton b) throws Exception
	{
		edt(new Runnable() { public void run() { b.doClick(); } });
	}

	/** Polls c until it returns non-null or true, at most 10 s. */
	static Object waitFor(Callable<Object> c) throws Exception
	{
		// 200 tries of 50 ms make 10 s. Boolean.FALSE counts as not ready yet, so a callable may
		// return a condition directly. Any other non-null value, for example a Window, is returned
		// as it is. An exception thrown by c ends the wait.
		for (int i = 0; i < 200; i++)
		{
			Object o = c.call();
			if (o != null && !Boolean.FALSE.equals(o))
				return o;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** The first component of that class under c, or null. */
	static <T> T find(Component c, Class<T> cls)
	{
		// Searches depth first, checking c itself before its children in their order.
		if (cls.isInstance(c))
			return cls.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
			{
				T t = find(child, cls);
				if (t != null)
					return t;
			}
		return null;
	}

	/** The showing window of that class, waited for. */
	static <T extends Window> T window(final Class<T> cls) throws Exception
	{
		// Hidden windows are skipped. The first showing instance in Window.getWindows order wins.
		return cls.cast(waitFor(new Callable<Object>() { public Object call() {
			for (Window w : Window.getWindows())
				if (w.isShowing() && cls.isInstance(w))
					return w;
			return null; } }));
	}

	@Test
	public void a_windowOpensWithMenusToolbarTreeAndDisplay() throws Exception
	{
		assertTrue(frame.isShowing());
		assertEquals(5, ui.menuBar.getMenuCount());
		assertTrue(ui.toolbar.isShowing());
		assertTrue(browser.tree.isShowing());
		assertTrue(ui.display.isShowing());
	}

	/** Waits for the message or confirm box whose message holds that text and clicks its button. */
	static void answer(final String message, String button) throws Exception
	{
		// String.valueOf also covers a message that is not a String, and contains matches a
		// substring, so a short excerpt of a longer message is enough.
		final JOptionPane pane = (JOptionPane) waitFor(new Callable<Object>() { public Object call() {
			for (Window w : Window.getWindows())
			{
				JOptionPane p = w.isShowing() ? find(w, JOptionPane.class) : null;
				if (p != null && String.valueOf(p.getMessage()).contains(message))
					return p;
			}
			return null; } });
		// Clicking the pane's button closes the box and lets the modal call that clickLater
		// started return.
		click(button(pane, button));
	}

	/**
	 * Returns the first button whose text is exactly equal, in the same depth-first order as find.
	 * A missing button fails the test.
	 */
	static AbstractButton button(Component c, String text)
	{
		for (AbstractButton b : buttons(c))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	static List<AbstractButton> buttons(Component c)
	{
		List<AbstractButton> l = new java.util.ArrayList<AbstractButton>();
		if (c instanceof AbstractButton)
			l.add((AbstractButton) c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				l.addAll(buttons(child));
		return l;
	}

	boolean loaded()
	{
		return browser.getMibOperations().getMibModule("BROWSER-TEST-MIB") != null;
	}

	@Test
	public void b_loadUnloadAndTheErrorDialog() throws Exception
	{
		final LoadDialog load = loadDialog("BROWSER-TEST-MIB");
		click(button(load, "Load"));
		assertTrue(loaded());
		assertEquals(2, browser.tree.getTree().getRowCount());
		// The recently loaded module appears as an item third from the end of the File menu, after
		// Exit, which z_ shows is the last item.
		final JMenuItem recent = ui.fileMenu.getItem(ui.fileMenu.getItemCount() - 3);
		assertEquals("BROWSER-TEST-MIB", recent.getText());

		// a MIB that fails a check of the normal parsing level, loaded directly (a first
		// compile skips the checks): its errors are listed in the error dialog
		loadDialog("BROWSER-BAD-MIB");
		// The Load dialog's recent list now starts with the full scratch path of the module loaded
		// above.
		assertEquals(dir.resolve("BROWSER-TEST-MIB").toString(), load.recentList.getModel().getElementAt(0));
		// Choosing direct loading brings up a modal confirm box about MIBs loaded in other modes.
		// It is clicked later and answered Yes.
		clickLater(find(load.JPanel2, MibSettingsPanel.class).directRadio);
		answer("Mibs has been loaded in Other modes", "Yes");
		// The click goes through clickLater because it opens the error dialog; the dialog is then
		// waited for.
		clickLater(button(load, "Load"));
		final ErrorDialog err = window(ErrorDialog.class);
		edt(new Runnable() { public void run() { err.moduleList.setSelectedIndex(0); } });
		assertTrue(err.errorArea.getText(), err.errorArea.getText().contains("noSuchEnterprise"));
		click(err.okButton);
		assertFalse(err.isShowing());
		// The module that failed the check is not kept by the browser's MibOperations.
		assertNull(browser.getMibOperations().getMibModule("BROWSER-BAD-MIB"));

		// Clicking the recent menu item loads the module again.
		click(recent);
		assertTrue(loaded());
		// Row 1 is selected so that Unload names the module in its confirm box.
		edt(new Runnable() { public void run() { browser.tree.getTree().setSelectionRow(1); } });
		clickLater(ui.unloadItem);
		// contains needs the exact text, including the double space.
		answer("Do you want to unload  BROWSER-TEST-MIB?", "Yes");
		// The unload finishes only after the box is answered, so it is polled for rather than
		// asserted at once.
		waitFor(new Callable<Object>() { public Object call() { return !loaded(); } });
		// Load All brings the module back, both after a single Unload and after Unload All.
		click(ui.loadallItem);
		assertTrue(loaded());
		clickLater(ui.unloadallItem);
		answer("Do you want to unload the MIBs?", "Yes");
		waitFor(new Callable<Object>() { public Object call() { return !loaded(); } });
		click(ui.loadallItem);
		assertTrue(loaded());
	}

	/** Opens File > Load MIB and types the path of that MIB. */
	static LoadDialog loadDialog(final String mib) throws Exception
	{
		clickLater(ui.loadItem);
		// ui.load is only set once the command has run, so both null and not yet showing mean not
		// ready.
		waitFor(new Callable<Object>() { public Object call() { return ui.load != null && ui.load.isShowing(); } });
		final LoadDialog load = ui.load;
		edt(new Runnable() { public void run() { load.fileField.setText(dir.resolve(mib).toString()); } });
		return load;
	}

	@Test
	public void c_descriptionAndFindNode() throws Exception
	{
		final MibTree tree = browser.tree;
		edt(new Runnable() { public void run() {
			tree.setSelectedMibNode(tree.mibOps.getMibNode("sysDescr")); } });
		assertEquals(".1.3.6.1.2.1.1.1", ui.display.nodeoid.getText());
		assertTrue(ui.display.descr.getText().contains("A textual description of the entity."));

		click(ui.descrItem);
		MibDescriptionUI descr = ui.mibdescr.descrui;
		assertTrue(descr.isShowing());
		assertEquals("sysDescr", descr.nodetxt.getText());
		assertTrue(descr.descrtxt.getText().contains("A textual description of the entity."));
		edt(new Runnable() { public void run() {
			tree.setSelectedMibNode(tree.mibOps.getMibNode("sysContact")); } });
		assertEquals("sysContact", descr.nodetxt.getText());
		click(descr.closebutton);
		assertFalse(descr.isShowing());

		click(ui.findItem);
		final FindDialog find = ui.findDialog;
		assertTrue(find.isShowing());
		edt(new Runnable() { public void run() { find.text.setText("sysUpTime"); } });
		click(find.findButt);
		assertEquals("sysUpTime", tree.getSelectedMibNode().getLabel());
		click(find.closeButt);
		assertFalse(find.isShowing());
	}

	@Test
	public void c_aTextualConventionIsDescribedAfterALeaf() throws Exception
	{
		// This uses a MibOperations of its own rather than the browser's. It loads TEST-TC-MIB
		// from the project's resources through userDir, since user.dir now names the scratch
		// directory.
		final com.adventnet.snmp.mibs.MibOperations ops = new com.adventnet.snmp.mibs.MibOperations();
		ops.loadMibModules(Paths.get(userDir, "src/test/resources/mibs/TEST-TC-MIB").toString());
		ops.loadMibModules(dir.resolve("BROWSER-TEST-MIB").toString());
		final MibDescription descr = new MibDescription();
		final NodeData tc = new NodeData(frame.getFont(), java.awt.Color.black, null, "TEST-TC-MIB", false);
		tc.setMibTC((com.adventnet.snmp.mibs.MibTC) ops.getMibModule("TEST-TC-MIB").getMibTC("TestLevel"));
		// the leaf fills the box of siblings; the convention empties it
		edt(new Runnable() { public void run() {
			descr.setMibOperations(ops);
			descr.setMibNodeDescription(ops.getMibNode("sysDescr"));
			descr.setMibNodeDescription(tc); } });
		// No sibling names are left in the combo box once the textual convention is described.
		assertEquals(0, descr.descrui.JComboBox1.getItemCount());
		assertEquals("level", descr.descrui.descrtxt.getText().trim());
		click(descr.descrui.closebutton);
	}

	static void select(final String label) throws Exception
	{
		edt(new Runnable() { public void run() {
			// Looks the label up in the browser's own MibOperations, so it must be defined in a
			// loaded MIB.
			browser.tree.setSelectedMibNode(browser.tree.mibOps.getMibNode(label)); } });
	}

	/** Clicks the menu item and waits until the request it sent is answered; returns the new text. */
	static String request(AbstractButton item) throws Exception
	{
		// Only text added after this point is returned. For example, if the status display held
		// 120 characters before the click, the result is its text from index 120 on.
		final int from = ui.display.statusDisplay.getText().length();
		click(item);
		// Polls the browser's in-progress flag rather than sleeping for a fixed time.
		waitFor(new Callable<Object>() { public Object call() { return !browser.snmptasks.isOperationInProgress(); } });
		final String[] text = new String[1];
		// The display is read on the event thread. The one-element array carries the text out of
		// the Runnable.
		edt(new Runnable() { public void run() { text[0] = ui.display.statusDisplay.getText().substring(from); } });
		return text[0];
	}

	@Test
	public void d_aTableOfAnOidInNoLoadedMibIsRefusedWithAMessage() throws Exception
	{
		// Enterprise 99999 is defined in no loaded MIB, so the table command refuses the OID with
		// a message box that is answered OK.
		edt(new Runnable() { public void run() {
			ui.display.host.setSelectedItem("127.0.0.1");
			ui.display.oid.setText(".1.3.6.1.4.1.99999.1"); } });
		clickLater(ui.tableItem);
		answer("Invalid Table OID", "OK");
	}

	@Test
	public void d_requestsToTheAgent() throws Exception
	{
		// v2c in Edit > Settings enables GetBulk
		assertFalse(ui.getbulkItem.isEnabled());
		click(ui.generalsettingsItem);
		// The settings frame is shown by the click. v2c enables GetBulk, and the timeout is
		// shortened before the unanswered request further down.
		MbSettingsFrame settings = ui.mbframe;
		assertTrue(settings.isShowing());
		click(settings.generalPanel.v2Radio);
		settings.generalPanel.timeoutField.setText("1");
		click(settings.okButton);
		assertTrue(ui.getbulkItem.isEnabled());

		// Host, port and both communities are set on the event thread. The later tests send their
		// requests with them.
		edt(new Runnable() { public void run() {
			ui.display.host.setSelectedItem("127.0.0.1");
			ui.display.port.setSelectedItem(PORT);
			ui.display.community.setText("public");
			ui.display.writeCommunity.setText("private"); } });
		select("sysDescr");
		String text = request(ui.getItem);
		assertTrue(text, text.contains("Sent get request to  127.0.0.1 : " + PORT + "\nsysDescr.0:-->"));
		text = request(ui.getnextItem);
		assertTrue(text, text.contains(".1.3.6.1.2.1.1.2.0:-->"));
		// GetNext moves the OID field to the next object, which the display shows in label form.
		assertEquals(".iso.org.dod.internet.mgmt.mib-2.system.2.0", ui.display.oid.getText());
		text = request(ui.getbulkItem);
		// Each result carries one "-->", and split gives one more piece than there are separators.
		// For example, "a-->x b-->y" splits into 3 pieces, which is 2 results. So 50 results match
		// GetBulk's 50 max repetitions.
		assertEquals(text, 50, text.split("-->").length - 1); // MaxRep 50
		assertTrue(text, text.contains("sysUpTime.0:-->"));

		select("sysContact");
		// nanoTime makes the value differ from anything an earlier run left, so the echoed value
		// proves that this Set took effect.
		String contact = "tester " + System.nanoTime();
		ui.display.setval.setSelectedItem(contact);
		text = request(ui.setItem);
		assertTrue(text, text.contains("sysContact.0:-->" + contact));

		// Get on a node with children walks its subtree
		select("system");
		text = request(ui.getItem);
		assertTrue(text, text.contains("sysContact.0:-->"));
		// The walk reaches rows under system's .9.1.4 branch but nothing under interfaces
		// (.1.3.6.1.2.1.2), so it ends where the subtree ends.
		assertTrue(text, text.contains(".1.3.6.1.2.1.1.9.1.4."));
		assertFalse(text, text.contains(".1.3.6.1.2.1.2."));

		// the multi-varbind list: two objects in one request
		click(ui.multivarItem);
		assertTrue(ui.display.varbindList.isShowing());
		// Turns list mode on. The click at the end turns it off again, so later requests use the
		// single selected node.
		click(ui.display.multiVar);
		select("sysDescr");
		click(ui.display.addButton);
		select("sysUpTime");
		click(ui.display.addButton);
		assertEquals(2, ui.display.newModel.getSize());
		text = request(ui.getItem);
		assertTrue(text, text.contains("sysDescr.0:-->") && text.contains("sysUpTime.0:-->"));
		click(ui.display.delButton);
		assertEquals(1, ui.display.newModel.getSize());
		click(ui.display.multiVar);

		// an agent that does not answer: the timeout names the host once
		java.net.DatagramSocket silent = new java.net.DatagramSocket(0, java.net.InetAddress.getByName("127.0.0.1"));
		ui.display.port.setSelectedItem(String.valueOf(silent.getLocalPort()));
		select("sysDescr");
		text = request(ui.getItem);
		silent.close();
		ui.display.port.setSelectedItem(PORT);
		// The -1 limit keeps trailing empty pieces, so 3 pieces mean exactly two occurrences of
		// the host: one in the "Sent get request to" line and one in the timeout message.
		assertTrue(text, text.contains("Timed Out") && text.split("127\\.0\\.0\\.1", -1).length == 3); // with "Sent get request to"

		// Stop ends a walk at once; Clear empties the results
		select("system");
		click(ui.clearItem);
		// Both clicks run in one event-thread task, so Stop runs before that thread can handle any
		// reply.
		edt(new Runnable() { public void run() { ui.getItem.doClick(); ui.stopItem.doClick(); } });
		assertFalse(browser.snmptasks.isOperationInProgress());
		// The pause gives late replies time to arrive, showing that they are not appended after
		// Stop.
		Thread.sleep(500);
		text = ui.display.statusDisplay.getText();
		assertTrue(text, text.split("-->").length <= 3); // the walk stopped at its first answers
		click(ui.clearItem);
		assertEquals("", ui.display.statusDisplay.getText());
	}

	@Test
	public void e_debugWindowAndDecoder() throws Exception
	{
		click(ui.debugItem);
		assertTrue(ui.debugWindow.isShowing());
		select("sysUpTime");
		request(ui.getItem);
		String debug = ui.debugText.getText();
		assertTrue(debug, debug.contains("Sent to 127.0.0.1:" + PORT + "\n30 ") && debug.contains("Received from"));
		click(ui.dbuttons[2]); // Snmp Decoder
		String decoded = ui.decodeText.getText();
		assertTrue(decoded, decoded.contains("Command : Get Request") && decoded.contains("Command : Get Response"));
		assertTrue(decoded, decoded.contains("Object ID: .1.3.6.1.2.1.1.3.0\nTimeticks: "));
		click(button(ui.debugWindow, "Close"));
		assertFalse(ui.debugWindow.isShowing());
	}

	@Test
	public void f_saveAndPrintResults() throws Exception
	{
		select("sysDescr");
		final String text = request(ui.getItem);
		final File file = dir.resolve("results.txt").toFile();
		clickLater(ui.saveItem);
		// The save chooser is modal, so it is opened with clickLater. setSelectedFile followed by
		// approveSelection acts as the user picking the file.
		waitFor(new Callable<Object>() { public Object call() { return ui.saveDlg != null && ui.saveDlg.isShowing(); } });
		edt(new Runnable() { public void run() { ui.saveDlg.setSelectedFile(file); ui.saveDlg.approveSelection(); } });
		waitFor(new Callable<Object>() { public Object call() throws Exception {
			// Waits for the file to exist and hold the trimmed results, since the write may finish
			// after the chooser closes.
			return file.exists() && new String(Files.readAllBytes(file.toPath())).contains(text.trim()); } });

		// no printer here: the print call itself says so
		clickLater(ui.printItem);
		answer("No print service found.", "OK");
	}

	@Test
	public void g_helpAboutAndTrapViewer() throws Exception
	{
		// help/mibbrowser/index.html is found and handed to BrowserControl; no browser here
		click(ui.helpItem);
		answer("There is no Browser available", "OK");

		click(ui.aboutItem);
		assertTrue(ui.aboutWin.isShowing());
		// The first button in the About window closes it.
		click(find(ui.aboutWin, JButton.class));
		assertFalse(ui.aboutWin.isShowing());

		// the trap viewer listens on a free port until its window is closed
		DatagramSocket s = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		// Binding port 0 lets the system pick a free port. The socket is closed again so that the
		// trap viewer can bind that port.
		final int port = s.getLocalPort();
		s.close();
		click(ui.trapItem);
		final TrapViewer trap = ui.trap;
		final JFrame trapFrame = (JFrame) SwingUtilities.getWindowAncestor(trap);
		assertTrue(trapFrame.isShowing());
		edt(new Runnable() { public void run() { trap.portText.setText("" + port); } });
		click(trap.start);
		assertTrue(trap.stop.isEnabled());
		// While the viewer listens, binding the same port must fail with BindException. A
		// successful bind means nothing is listening there.
		try
		{
			new DatagramSocket(port).close();
			fail("the trap viewer does not listen on " + port);
		}
		catch (BindException e)
		{
		}
		// A WINDOW_CLOSING event acts like the window's close box. The wait below retries the bind
		// until it succeeds, which shows that closing the window released the port; BindException
		// is a SocketException, so a refused bind counts as not yet.
		edt(new Runnable() { public void run() {
			trapFrame.dispatchEvent(new WindowEvent(trapFrame, WindowEvent.WINDOW_CLOSING)); } });
		assertFalse(trapFrame.isShowing());
		waitFor(new Callable<Object>() { public Object call() {
			try
			{
				new DatagramSocket(port).close();
				return true;
			}
			catch (SocketException e)
			{
				return false;
			} } });
	}

	@Test
	public void z_exitSavesTheBoundsAndClosesTheWindows() throws Exception
	{
		// Exit is checked only by its label. Running it would call System.exit and end the test
		// JVM, so close is called directly with the frame.
		JMenuItem exit = ui.fileMenu.getItem(ui.fileMenu.getItemCount() - 1);
		assertEquals("Exit", exit.getText());
		// Exit calls close, then System.exit
		click(ui.debugItem);
		// These bounds must come back, comma separated, in conf/BrowserProperty.config. The debug
		// window opened just before must be disposed as well.
		edt(new Runnable() { public void run() { frame.setBounds(60, 70, 810, 620); browser.close(frame); } });
		assertFalse(frame.isDisplayable());
		assertFalse(ui.debugWindow.isDisplayable());
		String saved = new String(Files.readAllBytes(dir.resolve("conf/BrowserProperty.config")));
		assertTrue(saved, saved.contains("60,70,810,620"));
	}
}
