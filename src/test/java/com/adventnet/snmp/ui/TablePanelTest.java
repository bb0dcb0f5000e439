/*
 * Checks the browser's SNMP table view against tables that snmpd serves, using the helpers
 * imported from SettingsTest, whose edt returns the value of its lambda. Each test opens its own
 * browser, loads the MIB it needs, and opens a view through table(). It then waits by polling the
 * view's model in steps of 100 ms, because rows and polled values arrive from the agent after the
 * calls return. Commands are sent as ActionEvents with the menu's command text, and changes the
 * table makes on the agent are confirmed with waitRow.
 */
package com.adventnet.snmp.ui;

import static com.adventnet.snmp.ui.SettingsTest.*;
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;

/** The browser's SNMP table view over ifTable of snmpd. */
public class TablePanelTest
{
	/**
	 * A working directory for each test. The last test writes an extra MIB into its mibs folder
	 * before loading it.
	 */
	@Rule
	public WorkDir dir = new WorkDir();

	/** Opens the table view of a table from the browser's View menu. */
	static SnmpTablePanelUI table(final MibBrowser b, final String name) throws Exception
	{
		// Everything runs in one event-thread task, so the view's window must be showing by the
		// time the click returns. A window counts when the first component of its JFrame content
		// pane is an SnmpTablePanel; if none is found the result is null.
		return edt(() -> {
			b.display.oid.setText(name);
			b.browserUi.tableItem.doClick();
			for(Window w : Window.getWindows())
				if(w.isShowing() && ((JFrame) w).getContentPane().getComponent(0) instanceof SnmpTablePanel)
					return ((SnmpTablePanel) ((JFrame) w).getContentPane().getComponent(0)).tablebeanui;
			return null;
		});
	}

	@Test
	public void theTableViewShowsPollsDescribesEditsAndGraphsRows() throws Exception
	{
		final MibBrowser b = browser();
		load(b, "BEAN-TEST-MIB");
		final SnmpTablePanelUI ui = table(b, "ifTable");
		final SnmpTablePanelModel model = ui.tablebeanmodel;
		// Waits up to 10 s, 100 tries of 100 ms, for the first row to arrive.
		for(int i = 0; i < 100 && model.getRowCount() <= 0; i++)
			Thread.sleep(100);
		final Object octets = edt(() -> {
			assertEquals("lo", model.getValueAt(0, 1));
			// settings: a poll every second, then polling on
			ui.actionPerformed(new ActionEvent(ui, 0, "Settings"));
			assertTrue(ui.settingWindow.isShowing());
			ui.pollBox.setText("1");
			button(ui.settingWindow, "OK").doClick();
			assertFalse(ui.settingWindow.isShowing());
			assertEquals(1, ui.pollinterval);
			ui.pollButton.doClick();
			// The counter is read before any poll so that the loop below can see it change; that
			// loop gives up after 5 s.
			return model.getValueAt(0, 2);
		});
		for(int i = 0; i < 50 && octets.equals(model.getValueAt(0, 2)); i++)
			Thread.sleep(100);
		assertNotEquals("polled again", octets, model.getValueAt(0, 2));
		edt(() -> {
			ui.pollButton.doClick();
			// the description of a column
			ui.table.changeSelection(0, 1, false, false);
			ui.actionPerformed(new ActionEvent(ui, 0, "Description"));
			assertEquals("ifDescr", ui.mibdescr.descrui.nodetxt.getText());
			assertEquals("name", ui.mibdescr.descrui.descrtxt.getText().trim());
			// a double click on the header renames the column
			Rectangle r = ui.table.getTableHeader().getHeaderRect(1);
			// A MouseEvent with a click count of 2, placed 5 px inside column 1's header, opens
			// the header editor.
			ui.table.getTableHeader().dispatchEvent(new MouseEvent(ui.table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, 2, false));
			ui.headerEditor.nametxt[1].setText("Name");
			ui.headerEditor.actionPerformed(new ActionEvent(ui, 0, "OK"));
			assertEquals("Name", ui.table.getColumnName(1));
			// a line graph and (chosen in the settings) a bar graph of the counter
			ui.table.changeSelection(0, 2, false, false);
			ui.actionPerformed(new ActionEvent(ui, 0, "Graph"));
			ui.actionPerformed(new ActionEvent(ui, 0, "Settings"));
			ui.graphtype.setSelectedIndex(1);
			button(ui.settingWindow, "OK").doClick();
			ui.actionPerformed(new ActionEvent(ui, 0, "Graph"));
			return null;
		});
		// graphWindows keeps the windows in the order they were opened: the line graph first, then
		// the bar graph.
		final TableGraph line = (TableGraph) ui.graphWindows.elementAt(0);
		final TableBarGraph bar = (TableBarGraph) ui.graphWindows.elementAt(1);
		// the second poll (after 5 s) gives the first increase
		for(int i = 0; i < 120 && (line.graph.sg.data[0].size() < 1 || bar.bar.sg.bardata[0].size() < 1); i++)
			Thread.sleep(100);
		edt(() -> {
			assertTrue(line.graph.sg.data[0].size() >= 1 && bar.bar.sg.bardata[0].size() >= 1);
			// Exit All closes every graph window the view opened.
			ui.actionPerformed(new ActionEvent(ui, 0, "Exit All"));
			assertFalse(line.isShowing() || bar.isShowing());
			// the index editor of the first row (lo, 1) sets where the table starts
			ui.table.changeSelection(0, 0, false, false);
			ui.actionPerformed(new ActionEvent(ui, 0, "Index Editor"));
			assertEquals("1", ui.indexEditor.indNametxt[0].getText());
			ui.indexEditor.indNametxt[0].setText("2");
			button(ui.indexEditor, "OK").doClick();
			// The index chosen in the editor becomes the view's start index in indBox.
			assertEquals("2", ui.indBox.getText());
			return null;
		});
		close(b);
	}

	@Test
	public void aClickOnAHeaderSortsTheRowsByThatColumn() throws Exception
	{
		final MibBrowser b = browser();
		load(b, "BEAN-TEST-MIB");
		final SnmpTablePanelUI ui = table(b, "ifTable");
		final SnmpTablePanelModel model = ui.tablebeanmodel;
		// Waits for at least two rows, so that there is an order to check.
		for(int i = 0; i < 100 && model.getRowCount() <= 1; i++)
			Thread.sleep(100);
		edt(() -> {
			// ifDescr: a text column, not enumerated
			Rectangle r = ui.table.getTableHeader().getHeaderRect(1);
			// A single click sorts. The loop then checks every adjacent pair of rows in column 1
			// for non-decreasing String.compareTo order.
			ui.table.getTableHeader().dispatchEvent(new MouseEvent(ui.table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, 1, false));
			for(int row = 1; row < model.getRowCount(); row++)
				assertTrue(((String) model.getValueAt(row - 1, 1)).compareTo((String) model.getValueAt(row, 1)) <= 0);
			return null;
		});
		close(b);
	}

	/** The IMPLIED index of a name: its characters, dotted. */
	static String impliedIndex(String name)
	{
		// For example, "ui" builds ".117.105", and substring(1) drops the leading dot to give
		// "117.105". An empty name leaves "", and substring(1) then throws
		// StringIndexOutOfBoundsException.
		String id = "";
		for(char c : name.toCharArray())
			id += "." + (int) c;
		return id.substring(1);
	}

	/** Waits up to 5 s for the row of that index to be there (or gone); gives its number. */
	static int waitRow(SnmpTablePanelModel model, String index, boolean there) throws Exception
	{
		// The sleep sits in the update clause, so the first check happens at once, and 50 tries
		// take about 5 s. If the index appears twice, the last matching row is returned. When
		// waiting for the row to go, the result is -1.
		for(int i = 0; i < 50; i++, Thread.sleep(100))
		{
			int row = -1;
			for(int r = 0; r < model.getRowCount(); r++)
				if(index.equals(model.getIndexField(r)))
					row = r;
			if((row >= 0) == there)
				return row;
		}
		throw new AssertionError(index + (there ? " not added" : " not deleted"));
	}

	@Test
	public void rowsAreAddedAndDeleted() throws Exception
	{
		final MibBrowser b = browser();
		// Adding and deleting rows are Set requests, which go out with this write community.
		b.display.writeCommunity.setText("private");
		load(b, "UI-NOTIFY-MIB");
		final SnmpTablePanelUI ui = table(b, "snmpNotifyTable");
		// The time suffix, taken mod 100000, keeps the name distinct from rows left by earlier
		// runs.
		final String name = "ui" + System.currentTimeMillis() % 100000;
		edt(() -> {
			ui.actionPerformed(new ActionEvent(ui, 0, "Add Row"));
			RowAddEditor add = window(RowAddEditor.class);
			add.colNametxt[0].setText(name);
			add.colNametxt[2].setText("1");
			add.colNametxt[3].setText("2");
			// The editor fills field 4 by itself; it is checked, not typed.
			assertEquals("4", add.colNametxt[4].getText());
			button(add, "OK").doClick();
			return null;
		});
		// the row shows under its IMPLIED index, the name's characters
		String id = impliedIndex(name);
		final int row = waitRow(ui.tablebeanmodel, id, true);
		edt(() -> {
			// the tag left empty is sent empty, the type as typed
			assertEquals("", ui.tablebeanmodel.getValueAt(row, 0));
			assertEquals("trap(1)", ui.tablebeanmodel.getValueAt(row, 1));
			ui.table.changeSelection(row, 0, false, false);
			ui.actionPerformed(new ActionEvent(ui, 0, "Delete Rows"));
			return null;
		});
		waitRow(ui.tablebeanmodel, id, false);
		close(b);
	}

	@Test
	public void aRowIsDeletedInARowStatusTableSetAfterAnEntryStatusTable() throws Exception
	{
		// The MIB text is written into the work directory's mibs folder before it is loaded. It
		// defines a table whose status column uses an EntryStatus convention.
		java.nio.file.Files.write(new java.io.File(dir.getRoot(), "mibs/UI-ENTRY-MIB").toPath(), ("UI-ENTRY-MIB DEFINITIONS ::= BEGIN\n"
				+ "IMPORTS OBJECT-TYPE, experimental FROM SNMPv2-SMI TEXTUAL-CONVENTION FROM SNMPv2-TC;\n"
				+ "EntryStatus ::= TEXTUAL-CONVENTION STATUS current DESCRIPTION \"s\" SYNTAX INTEGER { valid(1), createRequest(2), underCreation(3), invalid(4) }\n"
				+ "entryTable OBJECT-TYPE SYNTAX SEQUENCE OF EntryRow MAX-ACCESS not-accessible STATUS current DESCRIPTION \"t\" ::= { experimental 99 }\n"
				+ "entryRow OBJECT-TYPE SYNTAX EntryRow MAX-ACCESS not-accessible STATUS current DESCRIPTION \"r\" INDEX { entryIndex } ::= { entryTable 1 }\n"
				+ "EntryRow ::= SEQUENCE { entryIndex INTEGER, entryStatus EntryStatus }\n"
				+ "entryIndex OBJECT-TYPE SYNTAX INTEGER MAX-ACCESS read-only STATUS current DESCRIPTION \"i\" ::= { entryRow 1 }\n"
				+ "entryStatus OBJECT-TYPE SYNTAX EntryStatus MAX-ACCESS read-create STATUS current DESCRIPTION \"s\" ::= { entryRow 2 }\n"
				+ "END\n").getBytes());
		final MibBrowser b = browser();
		b.display.writeCommunity.setText("private");
		load(b, "UI-NOTIFY-MIB");
		load(b, "UI-ENTRY-MIB");
		final SnmpTablePanelUI ui = table(b, "entryTable");
		final String name = "ue" + System.currentTimeMillis() % 100000;
		edt(() -> {
			// the same view is set to a RowStatus table
			ui.actionPerformed(new ActionEvent(ui, 0, "Settings"));
			// The view was opened on entryTable, and the settings switch it to snmpNotifyTable.
			ui.tableBox.setText("snmpNotifyTable");
			button(ui.settingWindow, "OK").doClick();
			ui.actionPerformed(new ActionEvent(ui, 0, "Add Row"));
			RowAddEditor add = window(RowAddEditor.class);
			add.colNametxt[0].setText(name);
			add.colNametxt[2].setText("1");
			add.colNametxt[3].setText("2");
			// createAndGo(4) of RowStatus, not createRequest(2) of EntryStatus
			assertEquals("4", add.colNametxt[4].getText());
			button(add, "OK").doClick();
			return null;
		});
		String id = impliedIndex(name);
		final int row = waitRow(ui.tablebeanmodel, id, true);
		edt(() -> {
			ui.table.changeSelection(row, 0, false, false);
			ui.actionPerformed(new ActionEvent(ui, 0, "Delete Rows"));
			return null;
		});
		// destroy(6) goes to the RowStatus column, not the EntryStatus invalid(4)
		waitRow(ui.tablebeanmodel, id, false);
		close(b);
	}
}
