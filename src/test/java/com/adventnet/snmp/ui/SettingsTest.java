/*
 * Drives the MIB browser's settings windows from a test thread, as a user would. It fills fields,
 * presses OK, sends a Get to the test agent and then opens a new browser to check what was kept.
 * Each test runs in a temporary working directory holding copies of conf and the test MIBs, and
 * user.dir points there while it runs. Every Swing action goes through edt, which runs it on the
 * event thread and waits for the result. A click that opens a modal dialog is queued with
 * clickLater, and window then finds that dialog from the test thread. The database test reaches
 * MariaDB through the same system properties as V3DatabaseTest.
 */
package com.adventnet.snmp.ui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.adventnet.snmp.mibs.MibOperations;

/** The browser's settings frame, tried as a user would: fields, OK, the next request, a restart. */
public class SettingsTest
{
	/**
	 * The port of the agent each browser is aimed at; the system property overrides the default.
	 */
	static final String AGENT_PORT = System.getProperty("snmpd.port", "16161");

	/**
	 * A working directory of each test (conf/ and the test MIBs copied), so nothing tracked is written; the
	 * v3 files the program keeps in the process's directory are removed after each test.
	 */
	static class WorkDir extends TemporaryFolder
	{
		/**
		 * Captured when the rule is created, so after can restore the value before deleting the
		 * files.
		 */
		String userDir = System.getProperty("user.dir");

		protected void before() throws Throwable
		{
			super.before();
			for(String sub : new String[] { "conf", "src/test/resources/mibs" })
			{
				// new File(sub).getName() keeps only the last path segment, so the MIBs land in a
				// folder named mibs beside conf, the layout load and the assertions expect.
				File to = newFolder(new File(sub).getName());
				for(File f : new File(sub).listFiles())
					Files.copy(f.toPath(), new File(to, f.getName()).toPath());
			}
			// Code that builds paths from user.dir, as load does, now resolves them inside the
			// copy.
			System.setProperty("user.dir", getRoot().getPath());
		}

		protected void after()
		{
			System.setProperty("user.dir", userDir);
			// These relative names are deleted after user.dir is restored, matching where the
			// class comment says the program leaves them.
			for(String f : new String[] { SnmpTasks.serStatusFileName, "UserEntry.ser", "EngineEntry.ser" })
				new File(f).delete();
			super.after();
		}
	}

	@Rule
	public WorkDir dir = new WorkDir();

	/** Runs on the event thread and gives the result (or its exception) within 30 seconds. */
	static <T> T edt(Callable<T> job) throws Exception
	{
		// invokeLater queues the task on the event thread. get waits for it and rethrows an
		// exception from the job wrapped in an ExecutionException.
		FutureTask<T> task = new FutureTask<T>(job);
		SwingUtilities.invokeLater(task);
		try
		{
			return task.get(30, TimeUnit.SECONDS);
		}
		catch(TimeoutException e)
		{
			// a message left open blocks the job: name it and close it
			String open = "";
			// The first content component of an option-pane dialog is its JOptionPane, so its
			// message names the dialog. Other dialogs are named by class. Each one is disposed, so
			// the next test does not start behind it.
			for(Window w : Window.getWindows())
				if(w instanceof JDialog && w.isShowing())
				{
					Component c = ((JDialog) w).getContentPane().getComponent(0);
					open += " [" + (c instanceof JOptionPane ? ((JOptionPane) c).getMessage() : w.getClass().getSimpleName()) + "]";
					w.dispose();
				}
			throw new AssertionError("blocked by" + open);
		}
	}

	/** A browser in a window, aimed at the test agent. */
	static MibBrowser browser() throws Exception
	{
		return edt(() -> {
			// Disposing every window first keeps window() from finding a dialog left from an
			// earlier browser.
			for(Window w : Window.getWindows())
				w.dispose();
			MibBrowser b = new MibBrowser();
			JFrame frame = new JFrame();
			frame.getContentPane().add(b);
			frame.setSize(900, 700);
			frame.setVisible(true);
			b.display.host.setSelectedItem("127.0.0.1");
			b.display.port.setSelectedItem(AGENT_PORT);
			return b;
		});
	}

	static void close(final MibBrowser b) throws Exception
	{
		edt(() -> {
			// Unloads the MIBs and disposes all windows, so the next browser of the same test
			// starts on a fresh frame.
			b.browserModel.cleanUp();
			b.mibOps.unloadAllMibModules();
			for(Window w : Window.getWindows())
				w.dispose();
			return null;
		});
	}

	/** Waits up to 10 s for text to show in the result display. */
	static String waitResult(MibBrowser b, String text) throws Exception
	{
		// Polls 100 times at 100 ms. The text is returned even when it never appears, so the
		// caller's assertion message shows what was displayed.
		for(int i = 0; i < 100 && !b.display.statusDisplay.getText().contains(text); i++)
			Thread.sleep(100);
		return b.display.statusDisplay.getText();
	}

	/** The shown window of that class (a modal dialog opened by a click given through invokeLater), within 10 s. */
	static <W extends Window> W window(Class<W> type) throws Exception
	{
		// The sleep is in the loop update, so the first check runs at once. isShowing skips
		// disposed windows that getWindows still lists.
		for(int i = 0; i < 100; i++, Thread.sleep(100))
			for(Window w : Window.getWindows())
				if(type.isInstance(w) && w.isShowing())
					return type.cast(w);
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/** The button of that text in a window. */
	static JButton button(Container c, String text)
	{
		// Depth-first search through nested containers; returns the first button whose trimmed
		// text matches, or null.
		for(Component x : c.getComponents())
		{
			if(x instanceof JButton && ((JButton) x).getText().trim().equals(text))
				return (JButton) x;
			JButton found = x instanceof Container ? button((Container) x, text) : null;
			if(found != null)
				return found;
		}
		return null;
	}

	/** Clicks later, for a click that opens a modal dialog. */
	static void clickLater(final AbstractButton button)
	{
		// A modal dialog's doClick does not return until the dialog closes, so it is queued
		// instead, leaving the test thread free to find and fill the dialog.
		SwingUtilities.invokeLater(() -> button.doClick());
	}

	/** Loads a MIB of the work directory through the Load MIB dialog; gives the error (message or window) shown, or null. */
	static Object load(MibBrowser b, String mib) throws Exception
	{
		// Button 0 opens the LoadDialog that window waits for.
		clickLater(b.browserUi.getButtonAt(0));
		final LoadDialog d = window(LoadDialog.class);
		d.fileField.setText(System.getProperty("user.dir") + File.separator + "mibs" + File.separator + mib);
		SwingUtilities.invokeLater(() -> d.cmdHandler("Load"));
		// Waits up to 10 s for the status to end with "Done." and a blank line. Any other dialog
		// shown meanwhile counts as the error: it is disposed, then its option-pane message is
		// returned, or the window itself when it has no option pane (ErrorDialog in the tests).
		for(int i = 0; i < 100 && !b.display.statusDisplay.getText().endsWith("Done.\n\n"); i++, Thread.sleep(100))
			for(Window w : Window.getWindows())
				if(w.isShowing() && w instanceof JDialog && w != d)
				{
					w.dispose();
					Component c = ((JDialog) w).getContentPane().getComponent(0);
					return c instanceof JOptionPane ? ((JOptionPane) c).getMessage() : w;
				}
		// Null covers both a clean load and no dialog within 10 s.
		return null;
	}

	/** Fills a database dialog (driver, URL, user, password) and presses its OK. */
	static void connect(final JTextField driver, final JTextField url, final JTextField user, final JTextField password,
		final JButton ok) throws Exception
	{
		edt(() -> {
			// The same property names and defaults as V3DatabaseTest, so both tests use one
			// database.
			driver.setText("org.mariadb.jdbc.Driver");
			url.setText(System.getProperty("db.url", "jdbc:mariadb://127.0.0.1:13306/snmptest"));
			user.setText(System.getProperty("db.user", "snmp"));
			password.setText(System.getProperty("db.password", "snmp"));
			ok.doClick();
			return null;
		});
	}

	static void writeMib(File file, String object) throws Exception
	{
		// A one-object module, UI-DB-MIB. Only the object's name changes between calls, so a
		// rewritten file can be told from the copy the database keeps.
		Files.write(file.toPath(), ("UI-DB-MIB DEFINITIONS ::= BEGIN\nIMPORTS OBJECT-TYPE, enterprises FROM SNMPv2-SMI;\n"
			+ object + " OBJECT-TYPE SYNTAX INTEGER MAX-ACCESS read-only STATUS current DESCRIPTION \"x\"\n"
			+ "  ::= { enterprises 99977 }\nEND\n").getBytes());
	}

	@Test
	public void generalSettingsAreSavedAppliedAndKept() throws Exception
	{
		final MibBrowser b = browser();
		final MbSettingsFrame frame = edt(() -> {
			// Button 10 opens the settings frame; Cancel must hide it before the menu item opens
			// it again.
			b.browserUi.getButtonAt(10).doClick();
			MbSettingsFrame f = b.browserUi.mbframe;
			assertTrue(f.isVisible());
			f.cancelButton.doClick();
			assertFalse(f.isVisible());
			b.browserUi.generalsettingsItem.doClick();
			f = b.browserUi.mbframe;
			assertTrue(f.isVisible());
			GeneralSettingsPanel g = f.generalPanel;
			g.v2Radio.setSelected(true);
			g.timeoutField.setText("2");
			g.retriesField.setText("1");
			g.contextNameField.setText("ctx");
			b.display.community.setText("private");
			f.okButton.doClick();
			assertFalse(f.isVisible());
			return f;
		});
		SnmpTasks t = b.snmptasks;
		// The v2 radio sets version 1; the fresh browser below reads 0 with v1 selected.
		assertEquals(1, t.getSnmpVersion());
		assertEquals(2, t.getTimeout());
		assertEquals(1, t.getRetries());
		assertEquals("ctx", t.getContextName());
		edt(() -> {
			b.display.oid.setText(".1.3.6.1.2.1.1.1.0");
			// Button 6 sends a Get for sysDescr with the applied settings; the agent's answer must
			// contain Linux.
			b.browserUi.getButtonAt(6).doClick();
			return null;
		});
		assertTrue(waitResult(b, "Linux"), b.display.statusDisplay.getText().contains("Linux"));
		// The settings file in the work directory holds the chosen values quoted.
		String saved = new String(Files.readAllBytes(new File(dir.getRoot(), "conf/MibSettings.config").toPath()));
		assertTrue(saved, saved.contains("\"v2\"") && saved.contains("\"private\""));
		close(b);

		// A new browser reads the saved file, so its version, timeout and community must match
		// what was set.
		MibBrowser again = browser();
		assertEquals(1, again.snmptasks.getSnmpVersion());
		assertEquals("2", again.browserUi.mbframe.generalPanel.timeoutField.getText());
		assertEquals("private", again.display.community.getText());
		close(again);

		// without the saved file the defaults come back
		assertTrue(new File(dir.getRoot(), "conf/MibSettings.config").delete());
		MibBrowser fresh = browser();
		assertEquals(0, fresh.snmptasks.getSnmpVersion());
		assertEquals("public", fresh.display.community.getText());
		assertTrue(fresh.browserUi.mbframe.generalPanel.v1Radio.isSelected());
		close(fresh);
	}

	@Test
	public void aV3UserAddedInTheSettingsIsUsedByTheNextGetAndKeptAcrossARestart() throws Exception
	{
		final MibBrowser b = browser();
		final GeneralSettingsPanel g = edt(() -> {
			b.browserUi.generalsettingsItem.doClick();
			return b.browserUi.mbframe.generalPanel;
		});
		clickLater(g.addButton);
		// Opened by the Add click that clickLater queued, so the test thread is free to wait for
		// it.
		final SnmpParameterPanel p = window(SnmpParameterPanel.class);
		edt(() -> {
			p.userNameField.setText("desuser");
			p.securityLevelCombo.setSelectedItem("Auth,NoPriv");
			p.authProtocolCombo.setSelectedItem("MD5");
			p.authPasswordField.setText("despassword");
			p.targetHostField.setText("127.0.0.1");
			p.targetPortField.setText(AGENT_PORT);
			p.applyButton.doClick();
			// changed after Apply: OK saves the change to the user just applied
			p.securityLevelCombo.setSelectedItem("Auth,Priv");
			p.privPasswordField.setText("desprivpass");
			p.okButton.doClick();
			assertFalse("discovery and time sync passed", p.isShowing());
			// OK left the table with one row, whose level is the one chosen after Apply.
			assertEquals(1, g.v3TableModel.getRowCount());
			assertEquals("desuser", g.v3TableModel.getValueAt(0, 0));
			assertEquals("Auth,Priv", g.v3TableModel.getValueAt(0, 1));
			g.v3Radio.setSelected(true);
			// ticked after the Add: OK saves the table
			g.saveV3Table.setSelected(true);
			// The settings frame's OK applies the v3 choice and the saved table before the Get is
			// sent.
			b.browserUi.mbframe.okButton.doClick();
			b.display.oid.setText(".1.3.6.1.2.1.1.1.0");
			b.browserUi.getButtonAt(6).doClick();
			return null;
		});
		assertTrue(waitResult(b, "Linux"), b.display.statusDisplay.getText().contains("Linux"));
		// as in a new program run, no user is left in memory: the saved table and the chosen user come back
		edt(() -> {
			b.browserUi.settingsModel.removeV3Entries();
			return null;
		});
		close(b);
		// The new browser has no user in memory, so a Get that succeeds shows the saved table and
		// the chosen user were restored.
		final MibBrowser again = browser();
		edt(() -> {
			again.display.oid.setText(".1.3.6.1.2.1.1.1.0");
			again.browserUi.getButtonAt(6).doClick();
			return null;
		});
		assertTrue(waitResult(again, "Linux"), again.display.statusDisplay.getText().contains("Linux"));
		close(again);
	}

	@Test
	public void mibSettingsAreSavedAppliedToTheNextLoadAndKept() throws Exception
	{
		final MibBrowser b = browser();
		final MbSettingsFrame f = edt(() -> {
			b.browserUi.generalsettingsItem.doClick();
			// Direct loading makes the parser level's checks run, which the next load depends on.
			b.browserUi.mbframe.mibPanel.directRadio.doClick();
			b.browserUi.mbframe.okButton.doClick();
			return b.browserUi.mbframe;
		});
		// the Normal level (the default) refuses this MIB, the Lenient one loads it
		assertTrue(load(b, "TEST-ERR-MIB") instanceof ErrorDialog);
		edt(() -> {
			b.browserUi.generalsettingsItem.doClick();
			f.mibPanel.lRadio.doClick();
			f.okButton.doClick();
			return null;
		});
		assertNull(load(b, "TEST-ERR-MIB"));
		assertNotNull(b.mibOps.getMibModule("TEST-ERR-MIB"));
		close(b);

		final MibBrowser again = browser();
		final MibSettingsPanel m = again.browserUi.mbframe.mibPanel;
		// After a restart, both the lenient level and direct loading are still chosen, and mibOps
		// carries parsing level 0.
		assertTrue(m.lRadio.isSelected() && m.directRadio.isSelected());
		assertEquals(0, again.mibOps.getParsingLevel());
		edt(() -> {
			again.browserUi.generalsettingsItem.doClick();
			// With Compile chosen, a load leaves a .cmi file beside the source.
			m.compileRadio.doClick();
			again.browserUi.mbframe.okButton.doClick();
			return null;
		});
		assertNull(load(again, "BEAN-TEST-MIB"));
		assertTrue(new File(dir.getRoot(), "mibs/BEAN-TEST-MIB.cmi").exists());
		String saved = new String(Files.readAllBytes(new File(dir.getRoot(), "conf/MibSettings.config").toPath()));
		assertTrue(saved, saved.contains("\"Lenient\"") && saved.contains("\"Compile\""));
		// with Overwrite ticked the source is parsed again, and its compiled file still written
		edt(() -> {
			again.browserUi.generalsettingsItem.doClick();
			m.compileCheck.doClick();
			again.browserUi.mbframe.okButton.doClick();
			// Clearing the status display means load's wait for "Done." matches this load, not the
			// earlier one.
			again.display.statusDisplay.setText("");
			return null;
		});
		assertNull(load(again, "TEST-MIB"));
		assertTrue(new File(dir.getRoot(), "mibs/TEST-MIB.cmi").exists());
		close(again);
	}

	@Test
	public void aUserDefinedParserLevelIsSavedAndAppliedToTheNextLoad() throws Exception
	{
		final MibBrowser b = browser();
		final MibSettingsPanel m = edt(() -> {
			b.browserUi.generalsettingsItem.doClick();
			// loaded directly, so the level's checks run (see the test above)
			b.browserUi.mbframe.mibPanel.directRadio.doClick();
			b.browserUi.mbframe.mibPanel.userDefinedRadio.doClick();
			return b.browserUi.mbframe.mibPanel;
		});
		// CustomizeLevel opens modally, so the click is queued and the dialog is found with
		// window.
		clickLater(m.defineButton);
		final CustomizeLevel c = window(CustomizeLevel.class);
		edt(() -> {
			c.levelField.setText("Mine");
			// a click on the Normal check box clears it and all its checks
			c.customTree.expandRow(0);
			for(int row = 0; row < c.customTree.getRowCount(); row++)
				if(c.customTree.getPathForRow(row).getLastPathComponent().toString().equals("Normal"))
				{
					Rectangle r = c.customTree.getRowBounds(row);
					// The click is dispatched straight to the tree at a point inside the Normal
					// row's bounds, as a user's click would land.
					c.customTree.dispatchEvent(new MouseEvent(c.customTree, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, 1, false));
				}
			c.okButton.doClick();
			m.userDefinedCombo.setSelectedItem("Mine");
			b.browserUi.mbframe.okButton.doClick();
			return null;
		});
		// The custom level is saved in a file named after it, with Normal turned off.
		String level = new String(Files.readAllBytes(new File(dir.getRoot(), "conf/Mine_mainfile.config").toPath()));
		assertTrue(level, level.contains("Normal#false"));
		// Choosing Mine gives mibOps parsing level 8, under which the MIB the Normal level refused
		// loads.
		assertEquals(8, b.mibOps.getParsingLevel());
		assertNull(load(b, "TEST-ERR-MIB"));
		assertNotNull(b.mibOps.getMibModule("TEST-ERR-MIB"));
		close(b);
	}

	@Test
	public void mibsAndV3UsersComeFromTheDatabase() throws Exception
	{
		File mib = new File(dir.getRoot(), "mibs/UI-DB-MIB");
		writeMib(mib, "uiDbName");
		Connection db = DriverManager.getConnection(System.getProperty("db.url", "jdbc:mariadb://127.0.0.1:13306/snmptest"),
			System.getProperty("db.user", "snmp"), System.getProperty("db.password", "snmp"));
		// Dropping the user and engine tables means any user found later was written by this test.
		db.createStatement().executeUpdate("DROP TABLE IF EXISTS USMUSERTABLE, SNMPENGINETABLE");
		db.close();
		final MibBrowser b = browser();
		final MbSettingsFrame f = edt(() -> {
			b.browserUi.generalsettingsItem.doClick();
			return b.browserUi.mbframe;
		});
		final GeneralSettingsPanel g = f.generalPanel;
		// Ticking the check box opens the JDBCParams dialog modally; connect then fills it and
		// presses OK.
		clickLater(g.v3DatabaseCheck);
		JDBCParams params = window(JDBCParams.class);
		connect(params.driverField, params.urlField, params.userNameField, params.passwordField, params.okButton);
		// a user added now is written to the database
		clickLater(g.addButton);
		final SnmpParameterPanel p = window(SnmpParameterPanel.class);
		edt(() -> {
			p.userNameField.setText("shauser");
			p.securityLevelCombo.setSelectedItem("Auth,NoPriv");
			p.authProtocolCombo.setSelectedItem("SHA");
			p.authPasswordField.setText("shapassword");
			p.targetHostField.setText("127.0.0.1");
			p.targetPortField.setText(AGENT_PORT);
			p.okButton.doClick();
			// deleted while the database is off, the user goes from memory only
			g.v3DatabaseCheck.doClick();
			g.deleteButton.doClick();
			assertEquals(0, g.v3TableModel.getRowCount());
			return null;
		});
		// Ticking the box again reconnects; the user comes back from the database although it was
		// deleted from memory.
		clickLater(g.v3DatabaseCheck);
		params = window(JDBCParams.class);
		connect(params.driverField, params.urlField, params.userNameField, params.passwordField, params.okButton);
		edt(() -> {
			assertEquals("shauser", g.v3TableModel.getValueAt(0, 0));
			// Selecting the row and v3 makes that user the one the next Get uses.
			g.v3Table.setRowSelectionInterval(0, 0);
			g.v3Radio.setSelected(true);
			f.okButton.doClick();
			b.display.oid.setText(".1.3.6.1.2.1.1.1.0");
			b.browserUi.getButtonAt(6).doClick();
			return null;
		});
		assertTrue(waitResult(b, "Linux"), b.display.statusDisplay.getText().contains("Linux"));

		edt(() -> {
			b.browserUi.generalsettingsItem.doClick();
			// This click unticks v3 storage before MIB storage is switched to the database through
			// its own dialog.
			g.v3DatabaseCheck.doClick();
			f.mibPanel.databaseRadio.doClick();
			return null;
		});
		clickLater(f.mibPanel.jdbcButton);
		MibsJDBCDialog d = window(MibsJDBCDialog.class);
		connect(d.driverField, d.urlField, d.userNameField, d.passwordField, d.okButton);
		edt(() -> {
			f.okButton.doClick();
			return null;
		});
		load(b, "UI-DB-MIB");
		assertNotNull(b.mibOps.getMibNode("uiDbName"));
		// the module is kept in the database: read from there, not from the changed file
		writeMib(mib, "uiDbOther");
		// A separate MibOperations on the same JDBC settings, loading from the database, finds the
		// first object and not the one now in the file.
		MibOperations stored = new MibOperations();
		stored.initJdbcParams(d.getDriverName(), d.getURL(), d.getUserName(), d.getPassword());
		stored.setLoadFromDatabase(true);
		stored.loadMibModule(mib.getPath());
		assertNotNull(stored.getMibNode("uiDbName"));
		assertNull(stored.getMibNode("uiDbOther"));
		close(b);

		// A restarted browser keeps the database choice and connects to it on start.
		MibBrowser again = browser();
		assertTrue(again.browserUi.mbframe.mibPanel.databaseRadio.isSelected());
		assertTrue(again.mibOps.isLoadFromDatabase() && again.mibOps.isDBConnected());
		close(again);
	}
}
