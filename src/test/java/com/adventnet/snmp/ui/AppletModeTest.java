package com.adventnet.snmp.ui;

import static org.junit.Assert.*;
import static com.adventnet.snmp.ui.MibBrowserTest.waitFor;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import relay.AppletHost;
import relay.RelayServer;

/**
 * The browser applet (MibBrowserApplet) in the example host (relay.AppletHost), talking to the
 * relay server stand-in (relay.RelayServer) on 127.0.0.1 over TCP or HTTP, with Debian's snmpd
 * (port: snmpd.port) behind the relay. The relay serves a scratch folder.
 */
public class AppletModeTest
{
	static final String PORT = System.getProperty("snmpd.port", "16161");
	static final String SYSDESCR = ".1.3.6.1.2.1.1.1.0";
	Path dir;
	/**
	 * Saved here because start() changes user.dir; stop() puts it back.
	 */
	String userDir = System.getProperty("user.dir");
	RelayServer relay;
	MibBrowser browser;
	MibBrowserUI ui;

	/** The relay on a folder with mibs/BROWSER-TEST-MIB and SASusers/, and the applet shown. */
	void start(String protocol) throws Exception
	{
		dir = Files.createTempDirectory("relay");
		Files.createDirectories(dir.resolve("mibs"));
		Files.copy(Paths.get("src/test/resources/mibs/BROWSER-TEST-MIB"), dir.resolve("mibs/BROWSER-TEST-MIB"));
		Files.createDirectories(dir.resolve("SASusers"));
		Files.write(dir.resolve("SASusers/traps.parser"), new byte[0]);
		Files.createDirectory(dir.resolve("conf"));
		for (String f : new String[] { "DefaultSettings.config", "DefaultLevel.config" })
			Files.copy(Paths.get("conf", f), dir.resolve("conf").resolve(f));
		// Set before the relay and applet start. stop() restores it.
		System.setProperty("user.dir", dir.toString());
		relay = new RelayServer(dir.toFile(), "127.0.0.1", 0, 0);
		// Protocol "1" is used by the TCP tests and "2" by the HTTP test.
		final AppletHost host = new AppletHost(relay.getCodeBase(), AppletHost.parameters(protocol, PORT));
		final MibBrowserApplet applet = new MibBrowserApplet();
		// invokeAndWait returns only after show has run, so the fields read next are read after
		// it.
		edt(new Runnable() { public void run() { host.show(applet); } });
		browser = applet.browser;
		ui = browser.browserUi;
	}

	@After
	public void stop()
	{
		// Restored first, so a failure later in stop() cannot leave user.dir pointing at the
		// scratch folder.
		System.setProperty("user.dir", userDir);
		for (Window w : Window.getWindows())
			w.dispose();
		if (relay != null)
			relay.close();
		// the beans share their MIBs
		if (browser != null)
			browser.getMibOperations().unloadAllMibModules();
		// closing an SnmpAPI stops and drops the applet host client SnmpAPI hands out
		new SnmpAPI().close();
	}

	static void edt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	/** The first component of that class in a window, waited for. */
	static <T> T find(final Class<T> cls) throws Exception
	{
		// Only showing windows are searched. The match is looked up again to be returned.
		return cls.cast(waitFor(new Callable<Object>() { public Object call() {
			for (Window w : Window.getWindows())
				if (w.isShowing() && MibBrowserTest.find(w, cls) != null)
					return MibBrowserTest.find(w, cls);
			return null; } }));
	}

	/** Runs the browser command on the event thread. */
	void command(final String cmd) throws Exception
	{
		edt(new Runnable() { public void run() {
			ui.actionPerformed(new java.awt.event.ActionEvent(ui, 0, cmd)); } });
	}

	/** Gets sysDescr.0 from snmpd through the browser; returns the new status text. */
	String get() throws Exception
	{
		// The offset is taken before the Get, so only text added by this request is examined.
		final int before = ui.display.statusDisplay.getText().length();
		edt(new Runnable() { public void run() {
			ui.display.host.getEditor().setItem("127.0.0.1");
			ui.display.port.getEditor().setItem(PORT);
			ui.display.community.setText("public");
			browser.browserModel.setObjectID(SYSDESCR); } });
		command("Get");
		return (String) waitFor(new Callable<Object>() { public Object call() {
			String s = ui.display.statusDisplay.getText().substring(before);
			// Success is recognized by this JVM's os.version appearing in sysDescr from the snmpd
			// on the same host. "Error" or "Failed" also ends the wait.
			return s.contains(System.getProperty("os.version")) || s.contains("Error") || s.contains("Failed") ? s : null; } });
	}

	boolean loaded()
	{
		return browser.getMibOperations().getMibModule("BROWSER-TEST-MIB") != null;
	}

	@Test(timeout = 60000)
	public void overTcpMibsGetsFilesAndTheMibList() throws Exception
	{
		start("1");
		// invokeLater because the load item opens a modal dialog; invokeAndWait would block until
		// it closes.
		SwingUtilities.invokeLater(new Runnable() { public void run() { ui.loadItem.doClick(); } });
		final LoadDialog load = find(LoadDialog.class);
		edt(new Runnable() { public void run() {
			load.fileField.setText("mibs/BROWSER-TEST-MIB");
			load.cmdHandler("Load"); } });
		assertTrue(loaded());
		// the list of loaded MIBs is kept in the relay's folder
		final Path store = dir.resolve("MibFiles.store");
		waitFor(new Callable<Object>() { public Object call() throws Exception {
			return Files.exists(store) && new String(Files.readAllBytes(store)).contains("mibs/BROWSER-TEST-MIB"); } });

		String got = get();
		assertTrue(got, got.contains(System.getProperty("os.version")));

		// the trap viewer's Load browses the parser files in the relay's folder
		command("Trap Viewer");
		edt(new Runnable() { public void run() { ui.trap.load.doClick(); } });
		final SasFileDialog files = find(SasFileDialog.class);
		waitFor(new Callable<Object>() { public Object call() {
			return ((DefaultListModel) files.childList.getModel()).contains("traps.parser"); } });

		// without the relay the request cannot go out
		relay.close();
		assertTrue(get().contains("Error"));
	}

	@Test(timeout = 60000)
	public void overHttpAMibLoadsAndAGetIsAnswered() throws Exception
	{
		start("2");
		// File > Load MIB opens the path dialog over the browser's window
		SwingUtilities.invokeLater(new Runnable() { public void run() { ui.loadItem.doClick(); } });
		final MibBrowserUI.LoadMibsForHttp load = find(MibBrowserUI.LoadMibsForHttp.class);
		edt(new Runnable() { public void run() {
			load.field.setText("mibs/BROWSER-TEST-MIB");
			MibBrowserTest.find(load, javax.swing.JButton.class).doClick(); } });
		assertTrue(loaded());
		String got = get();
		assertTrue(got, got.contains(System.getProperty("os.version")));
	}

	@Test(timeout = 60000)
	public void aTrapSentToTheRelayReachesTheTrapViewer() throws Exception
	{
		start("1");
		command("Trap Viewer");
		final TrapViewer trap = ui.trap;
		// The relay will be asked to listen on this free port.
		final int port = freeUdpPort();
		edt(new Runnable() { public void run() { trap.portText.setText(String.valueOf(port)); } });
		edt(new Runnable() { public void run() { trap.start.doClick(); } });
		// Start is disabled once listening has been requested.
		assertFalse(trap.start.isEnabled());

		SnmpAPI api = new SnmpAPI();
		final SnmpSession session = new SnmpSession(api);
		session.open();
		final SnmpPDU pdu = new SnmpPDU();
		pdu.setCommand(SnmpAPI.TRP2_REQ_MSG);
		pdu.setVersion(SnmpAPI.SNMP_VERSION_2C);
		pdu.setCommunity("public");
		pdu.setRemoteHost("127.0.0.1");
		pdu.setRemotePort(port);
		pdu.addVariableBinding(new SnmpVarBind(new SnmpOID(SYSDESCR), new SnmpString("relayed")));
		// sent again until it arrives: the relay opens the trap port after the viewer asked for it
		waitFor(new Callable<Object>() { public Object call() throws Exception {
			if (trap.trapcounter > 0)
				return true;
			session.send(pdu.copy());
			Thread.sleep(200);
			return false; } });
		api.close();
		// the port was the relay's, not the viewer's
		relay.close();
		// After the relay closes, the port must become bindable again. This is polled because the
		// release may lag.
		waitFor(new Callable<Object>() { public Object call() {
			try {
				new java.net.DatagramSocket(port, java.net.InetAddress.getByName("127.0.0.1")).close();
				return true;
			} catch (java.io.IOException e) {
				return false;
			} } });
	}

	static int freeUdpPort() throws Exception
	{
		java.net.DatagramSocket s = new java.net.DatagramSocket(0, java.net.InetAddress.getByName("127.0.0.1"));
		int port = s.getLocalPort();
		s.close();
		return port;
	}
}
