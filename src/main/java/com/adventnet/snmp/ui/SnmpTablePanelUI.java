/*
 * Presents an SNMP table, fetched page by page through an SnmpTablePanelModel, and turns the
 * panel's buttons, text fields and popup commands into calls on that model. setModel must run
 * first: until then most commands only report that no table is set. The model calls tableUpdate
 * from any thread when rows arrive; the update is re-posted to the Swing event thread and fires a
 * full table change only when the row count differs from the last one shown. The column scroll
 * bar, the header renderer and the settings fields are all refreshed from the model, and polling
 * is a Swing Timer that requests a refresh at each tick.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * The view of an SNMP table panel: a control bar (target host, start index, paging, polling,
 * graph, row addition and deletion, index editor, description and settings), the table itself
 * and a horizontal scroll bar that moves the window of columns shown. The table model is an
 * SnmpTablePanelModel; the model calls tableUpdate when new rows have come in. The panel is also
 * the header renderer of the table and the listener of the table's popup menu (MouseTable).
 */
class SnmpTablePanelUI extends JPanel implements ActionListener, TableCellRenderer
{
	Applet applet = null;
	/**
	 * Null until setModel; every command that talks to SNMP checks it first.
	 */
	SnmpTablePanelModel tablebeanmodel = null;
	PanelTable table = null;
	JScrollPane scrollPane = null;
	/**
	 * Its value is the count of columns scrolled off to the left; it starts with a range of one
	 * position and no room to move, until updateScrollBar sets a real range.
	 */
	JScrollBar hscroll = null;
	JPanel controlPanel = null;
	/** The bar of paging, polling, graph and settings buttons; a holder may add its own. */
	ToolBar buttonpanel1 = null;
	/**
	 * Mirrors whether controlPanel is visible.
	 */
	boolean customPanel = true;

	/**
	 * Pressing Enter here sends the "Host" command, which only sets the model's target host
	 * without fetching.
	 */
	JTextField hostBox = null;
	/**
	 * The start index for "Start" and for the first fetch in setModel; blank means the table's
	 * first row.
	 */
	JTextField indBox = null;
	/**
	 * Kept so startPoll and stopPoll can swap its text and action command between "Start Polling"
	 * and "Stop Polling".
	 */
	JButton pollButton = null;

	/** The settings window and its fields (applied by SnmpTablePanelUISettingsKeyListener). */
	JFrame settingWindow = null;
	JTextField pollBox = null;
	JTextField colCount = null;
	JTextField noColumnGet = null;
	JTextField rowBox = null;
	JTextField port = null;
	JTextField tableBox = null;
	JTextField maxRep = null;
	JComboBox graphtype = null;
	JComboBox versionBox = null;
	JCheckBox columnSplit = null;
	SnmpTablePanelUISettingsKeyListener settingsKeys = null;

	/** Values the settings window opened with (restored on Escape) and last applied values. */
	String temppollval = "5";
	/**
	 * The interval the poll field is reset to each time fillSettings runs, since the model holds
	 * no polling interval.
	 */
	String lastpollval = "5";
	String tempcolCount = "";
	String tempnoColumnGet = "";
	String temprowval = "";
	String tempport = "";
	String temptable = "";
	String tempmr = "";
	/**
	 * The model's table OID as last filled, or "" when the model has none.
	 */
	String tablename = "";
	/**
	 * The settings text of the model's version: "v1", "v2c" or "v3".
	 */
	String version = "v1";
	/** true for a line graph, false for a bar graph. */
	boolean graph = true;
	/**
	 * Seconds between polls; the timer delay is this times 1000, and zero or less means startPoll
	 * does nothing.
	 */
	int pollinterval = 5;
	/**
	 * Null whenever no poll is running.
	 */
	Timer pollTimer = null;

	/**
	 * Created on the first Description request and set back to null when its window closes, so the
	 * next request builds a new one.
	 */
	MibDescription mibdescr = null;
	/**
	 * Added to the holding window at most once, however often the description is recreated.
	 */
	SnmpTablePanelUIDescriptionCloser descriptionCloser = null;
	HeaderEditor headerEditor = null;
	IndexEditor indexEditor = null;
	/**
	 * Every graph window opened, so exitAll can stop and dispose them all.
	 */
	Vector graphWindows = new Vector();
	/**
	 * One label reused for every header cell this panel renders.
	 */
	JLabel headerLabel = new JLabel();
	/**
	 * The row count last passed to the table; -1 makes the next tableUpdate fire a change whatever
	 * the count.
	 */
	int shownRows = -1;

	SnmpTablePanelUI(Applet applet)
	{
		this.applet = applet;
		setLayout(new BorderLayout());

		table = new PanelTable();
		table.setFont(SnmpUIUtils.getFont());
		table.addMouseListener(new MouseTable(this));
		table.addMouseMotionListener(new MouseMotionTable(this));
		table.getColumnModel().addColumnModelListener(new ColumnMover());
		table.getTableHeader().addMouseListener(new HeaderMouse());
		scrollPane = new JScrollPane(table);

		hscroll = new JScrollBar(JScrollBar.HORIZONTAL, 0, 1, 0, 1);
		hscroll.setVisible(false);
		hscroll.addAdjustmentListener(new AdjustmentListener()
		{
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				// Each move of the bar shifts the window of columns in the model and rebuilds the
				// header.
				scrollColumns(e.getValue());
			}
		});

		// Must run before createControlPanel, which places hostBox and indBox, and before any
		// settings window is built from these fields.
		createFields();
		controlPanel = createControlPanel();
		buttonpanel1 = new ToolBar();
		buttonpanel1.addButton(button("Start"));
		buttonpanel1.addButton(button("Previous"));
		buttonpanel1.addButton(button("Next"));
		buttonpanel1.addButton(button("Refresh"));
		pollButton = buttonpanel1.addButton(button("Start Polling"));
		buttonpanel1.addButton(button("Graph"));
		buttonpanel1.addButton(button("Settings"));
		JPanel south = new JPanel(new BorderLayout());
		south.add("North", hscroll);
		south.add("South", buttonpanel1);
		add("North", controlPanel);
		add("Center", scrollPane);
		add("South", south);

		// Styled as a header cell, because this panel is the header renderer of every column.
		headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		headerLabel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		headerLabel.setFont(SnmpUIUtils.getFont());
	}

	private void createFields()
	{
		hostBox = new JTextField("localhost", 12);
		hostBox.setActionCommand("Host");
		hostBox.addActionListener(this);
		indBox = new JTextField(8);

		pollBox = new JTextField("5", 6);
		colCount = new JTextField(6);
		noColumnGet = new JTextField(6);
		rowBox = new JTextField(6);
		port = new JTextField(6);
		tableBox = new JTextField(15);
		maxRep = new JTextField(6);
		graphtype = new JComboBox();
		graphtype.addItem(SnmpUtils.getString("Line Graph"));
		graphtype.addItem(SnmpUtils.getString("Bar Graph"));
		versionBox = new JComboBox();
		versionBox.addItem("v1");
		versionBox.addItem("v2c");
		versionBox.addItem("v3");
		// The version takes effect as soon as it is chosen; Escape in the settings window chooses
		// the previous one again.
		versionBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// Choices made before a model is set, or deselection events, change nothing.
				if(e.getStateChange() != ItemEvent.SELECTED || tablebeanmodel == null)
					return;
				int index = versionBox.getSelectedIndex();
				// Maps the list position to the model's version number: 0 (v1) to 0, 1 (v2c) to 1,
				// and 2 (v3) to 3.
				int snmpVersion = (index == 2) ? 3 : index;
				// fillSettings selects the model's own version, which fires this listener; the
				// check keeps that from writing the same value back.
				if(tablebeanmodel.getSnmpVersion() != snmpVersion)
					tablebeanmodel.setSnmpVersion(snmpVersion);
			}
		});
		columnSplit = new JCheckBox(SnmpUtils.getString("Split columns in requests"));
	}

	private JPanel createControlPanel()
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
		panel.add(new JLabel(SnmpUtils.getString("Host")));
		panel.add(hostBox);
		panel.add(new JLabel(SnmpUtils.getString("Index")));
		panel.add(indBox);
		panel.add(button("Add Row"));
		panel.add(button("Delete Rows"));
		panel.add(button("Index Editor"));
		panel.add(button("Description"));
		return panel;
	}

	private JButton button(String command)
	{
		JButton b = new JButton(SnmpUtils.getString(command));
		b.setFont(SnmpUIUtils.getFont());
		b.setMargin(new Insets(2, 4, 2, 4));
		// The command is the untranslated key, so actionPerformed compares the buttons against
		// fixed English strings while the label shows the translated text.
		b.setActionCommand(command);
		b.addActionListener(this);
		return b;
	}

	SnmpTablePanelModel getTableModel()
	{
		return tablebeanmodel;
	}

	/**
	 * Binds the table to the model: the model gets this view for its updates, the columns and
	 * header are built from it and the settings fields show its values. A model that has its
	 * columns but no rows yet fetches the first page.
	 */
	void setModel(SnmpTablePanelModel model)
	{
		tablebeanmodel = model;
		if(model == null)
			return;
		// The model keeps this view so it can call tableUpdate when rows come in.
		model.setTablePanelUI(this);
		// Skipped for the same model, since setting a table's model rebuilds its columns.
		if(table.getModel() != model)
			table.setModel(model);
		table.setColumnHeader(model);
		setHeaderRenderers();
		updateScrollBar();
		fillSettings();
		if(model.getTargetHost() != null)
			hostBox.setText(model.getTargetHost());
		// Forces the tableUpdate below to fire a full change for the new model.
		shownRows = -1;
		// A model with columns and no rows fetches its first page starting from the index typed in
		// indBox.
		if(model.getColumnCount() > 0 && model.getRowCount() <= 0)
			model.getEntriesFromStart(indBox.getText().trim());
		tableUpdate();
	}

	/**
	 * Fills the settings fields from the model and remembers them as the values to restore.
	 */
	private void fillSettings()
	{
		colCount.setText(String.valueOf(tablebeanmodel.getTableViewColumnCount()));
		noColumnGet.setText(String.valueOf(tablebeanmodel.getColumnsPerGet()));
		rowBox.setText(String.valueOf(tablebeanmodel.getTableViewRowCount()));
		port.setText(String.valueOf(tablebeanmodel.getTargetPort()));
		tablename = tablebeanmodel.getTableOID() == null ? "" : tablebeanmodel.getTableOID();
		tableBox.setText(tablename);
		// Without an SNMP table the field keeps whatever text it last had.
		if(tablebeanmodel.getSnmpTable() != null)
			maxRep.setText(String.valueOf(tablebeanmodel.getSnmpTable().getMaxRepetitions()));
		columnSplit.setSelected(tablebeanmodel.getColumnsSplit());
		int v = tablebeanmodel.getSnmpVersion();
		// The reverse of the version list's mapping: 3 shows "v3", 1 shows "v2c", and any other
		// number shows "v1".
		version = (v == 3) ? "v3" : ((v == 1) ? "v2c" : "v1");
		versionBox.setSelectedItem(version);
		pollBox.setText(lastpollval);
		graphtype.setSelectedIndex(graph ? 0 : 1);
		// Snapshot of what the window opens with, so Escape can put these values back.
		temppollval = pollBox.getText();
		tempcolCount = colCount.getText();
		tempnoColumnGet = noColumnGet.getText();
		temprowval = rowBox.getText();
		tempport = port.getText();
		temptable = tableBox.getText();
		tempmr = maxRep.getText();
	}

	void setHeaderRenderers()
	{
		for(int i = 0; i < table.getColumnCount(); i++)
			table.getColumnModel().getColumn(i).setHeaderRenderer(this);
	}

	/**
	 * Shows the rows the model holds now; called by the model from its polling thread.
	 */
	void tableUpdate()
	{
		// Swing components may be touched only on the event thread, so a call from the model's
		// thread re-posts itself and returns.
		if(!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					tableUpdate();
				}
			});
			return;
		}
		if(tablebeanmodel == null)
			return;
		int rows = tablebeanmodel.getRowCount();
		// A full table change fires only when the row count differs; with the same count a repaint
		// is enough, because painting reads the cell values from the model again.
		if(rows != shownRows)
		{
			shownRows = rows;
			table.tableChanged(new TableModelEvent(tablebeanmodel));
		}
		table.revalidate();
		table.repaint();
	}

	/**
	 * Sets the range of the column scroll bar from the model: one position per column that is
	 * not in view. The bar is hidden when all columns are in view.
	 */
	void updateScrollBar()
	{
		if(tablebeanmodel == null)
			return;
		int total = tablebeanmodel.getTotalColumnCount();
		int view = tablebeanmodel.getColumnCount();
		// Example: 10 columns with 4 in view give a range of 0 to 10 with an extent of 4, so the
		// value runs from 0 to 6, and a bar left at 8 is clamped to 6.
		if(total > view && view > 0)
		{
			int value = Math.min(hscroll.getValue(), total - view);
			hscroll.setValues(value, view, 0, total);
			// A click in the track then moves one whole window of columns.
			hscroll.setBlockIncrement(view);
			hscroll.setVisible(true);
		}
		else
		{
			// Resets to the empty range so a stale value cannot keep shifting the columns once the
			// bar is hidden.
			hscroll.setValues(0, 1, 0, 1);
			hscroll.setVisible(false);
		}
		revalidate();
	}

	/**
	 * The number of columns scrolled out of view on the left.
	 */
	int getscrolledvalue()
	{
		return hscroll.isVisible() ? hscroll.getValue() : 0;
	}

	private void scrollColumns(int value)
	{
		if(tablebeanmodel == null)
			return;
		// The model shifts its column window first; the header names, renderers and cell editors
		// below are then taken from the shifted window.
		tablebeanmodel.fireScrollBarMoved(value);
		table.setColumnHeader(tablebeanmodel);
		// setColumnHeader may recreate the column objects, which drops their renderers, so they
		// are set again.
		setHeaderRenderers();
		tablebeanmodel.setupCellEditor(table);
		table.repaint();
	}

	boolean isCustomPanel()
	{
		return customPanel;
	}

	/**
	 * Shows or hides the host, index and row controls above the table.
	 */
	void setCustomPanel(boolean flag)
	{
		customPanel = flag;
		controlPanel.setVisible(flag);
		revalidate();
	}

	/**
	 * Chooses the graph the Graph button opens: a line graph (true) or a bar graph.
	 */
	void setGraph(boolean line)
	{
		graph = line;
		graphtype.setSelectedIndex(line ? 0 : 1);
	}

	void setTableViewColumnCount(int count)
	{
		colCount.setText(String.valueOf(count));
		tempcolCount = colCount.getText();
		updateScrollBar();
	}

	void setTableViewRowCount(int count)
	{
		rowBox.setText(String.valueOf(count));
		temprowval = rowBox.getText();
		// The viewport gets room for exactly count rows, for example 10 rows of 16 pixels give a
		// height of 160; zero or less leaves the size alone.
		if(count > 0)
			table.setPreferredScrollableViewportSize(new java.awt.Dimension(table.getPreferredScrollableViewportSize().width, count * table.getRowHeight()));
		revalidate();
	}

	/**
	 * Refreshes the current page every poll interval (seconds, from the settings window).
	 */
	void startPoll()
	{
		// Any running timer is stopped first, so at most one timer polls at a time.
		stopPoll();
		if(tablebeanmodel == null || pollinterval <= 0)
			return;
		pollTimer = new Timer(pollinterval * 1000, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// An interval changed in the settings window applies from the next poll.
				if(pollinterval > 0 && pollTimer.getDelay() != pollinterval * 1000)
					pollTimer.setDelay(pollinterval * 1000);
				if(tablebeanmodel != null)
					tablebeanmodel.getEntriesFromRefresh();
			}
		});
		pollTimer.start();
		pollButton.setText(SnmpUtils.getString("Stop Polling"));
		pollButton.setActionCommand("Stop Polling");
	}

	void stopPoll()
	{
		if(pollTimer != null)
		{
			pollTimer.stop();
			pollTimer = null;
		}
		pollButton.setText(SnmpUtils.getString("Start Polling"));
		pollButton.setActionCommand("Start Polling");
	}

	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		if(command == null)
			return;
		// "Exit All" and the selection commands work without a model; the selection commands are
		// matched by their translated text, unlike the button commands.
		if(command.equals("Exit All"))
		{
			exitAll();
			return;
		}
		if(command.equals(SnmpUtils.getString("Copy")))
		{
			copySelection();
			return;
		}
		if(command.equals(SnmpUtils.getString("Select All")))
		{
			table.selectAll();
			return;
		}
		if(command.equals(SnmpUtils.getString("Clear Selection")))
		{
			table.clearSelection();
			return;
		}
		if(command.equals("Settings"))
		{
			showSettings();
			return;
		}
		// Every command below needs a model.
		if(tablebeanmodel == null)
		{
			Utils.err(SnmpUtils.getString("No table is set"));
			return;
		}
		if(command.equals("Host"))
		{
			tablebeanmodel.setTargetHost(hostBox.getText().trim());
		}
		else if(command.equals("Start"))
		{
			String start = indBox.getText().trim();
			tablebeanmodel.setTargetHost(hostBox.getText().trim());
			// A blank index fetches from the table's first row; any text fetches from that index.
			tablebeanmodel.setGetFromIndex(start.length() != 0);
			// Forces the next tableUpdate to redraw even when the new page has as many rows as the
			// old one.
			shownRows = -1;
			tablebeanmodel.getEntriesFromStart(start);
		}
		else if(command.equals("Previous"))
		{
			tablebeanmodel.getEntriesFromPrev();
		}
		else if(command.equals("Next"))
		{
			tablebeanmodel.getEntriesFromNext();
		}
		else if(command.equals("Refresh"))
		{
			tablebeanmodel.getEntriesFromRefresh();
		}
		else if(command.equals("Start Polling"))
		{
			startPoll();
		}
		else if(command.equals("Stop Polling"))
		{
			stopPoll();
		}
		else if(command.equals("Graph"))
		{
			showGraph();
		}
		else if(command.equals("Add Row"))
		{
			if(!tablebeanmodel.isRowAddAndDel())
			{
				Utils.err(SnmpUtils.getString("Rows cannot be added to this table"));
				return;
			}
			new RowAddEditor(this).setVisible(true);
		}
		else if(command.equals("Delete Rows"))
		{
			int[] rows = table.getSelectedRows();
			if(!tablebeanmodel.isRowAddAndDel() || rows.length == 0)
			{
				Utils.err(SnmpUtils.getString("Select rows of a table that allows row deletion"));
				return;
			}
			// The selected view rows are passed to the model as they are, then the page is fetched
			// again so the removed rows disappear.
			tablebeanmodel.deleteRows(rows);
			tablebeanmodel.getEntriesFromRefresh();
		}
		else if(command.equals("Index Editor"))
		{
			if(table.getSelectedRow() < 0 || tablebeanmodel.getIndexNames() == null)
			{
				Utils.err(SnmpUtils.getString("Select a row to see its index"));
				return;
			}
			// One index editor is reused; later requests only point it at the newly selected row.
			if(indexEditor == null)
				indexEditor = new IndexEditor(this);
			else
				indexEditor.updateEditor(this);
		}
		else if(command.equals("Description"))
		{
			showDescription();
		}
	}

	/**
	 * The OID of the selected cell: its column OID followed by the row's instance.
	 */
	private String selectedInstanceOID()
	{
		int row = table.getSelectedRow();
		int column = table.getSelectedColumn();
		if(row < 0 || column < 0)
			return null;
		// Goes through the model's own mapping, which follows scrolled and moved columns.
		int modelColumn = tablebeanmodel.convertColumnIndexToModel(column);
		Vector nodes = tablebeanmodel.getColumnMibNodes();
		if(modelColumn < 0 || nodes == null || modelColumn >= nodes.size())
			return null;
		if(tablebeanmodel.getColumnType(modelColumn) != SnmpTablePanelModel.GRAPHABLE)
			return "";
		String index = tablebeanmodel.getIndexField(row);
		if(index == null || index.length() == 0)
			return null;
		return ((MibNode) nodes.elementAt(modelColumn)).getNumberedOIDString() + "." + index;
	}

	private void showGraph()
	{
		// The three results of selectedInstanceOID each lead to a different outcome below: an
		// error, a refusal naming the column, or a new graph.
		String oid = selectedInstanceOID();
		if(oid == null)
		{
			Utils.err(SnmpUtils.getString("Select a cell to graph"));
			return;
		}
		if(oid.length() == 0)
		{
			Utils.err(SnmpUtils.getString("Cannot plot the chosen variable: ") + " " + table.getColumnName(table.getSelectedColumn()));
			return;
		}
		JFrame window;
		if(graph)
		{
			window = new TableGraph(tablebeanmodel, oid);
			window.addWindowListener(new SnmpTablePanelUILineGraphCloser());
		}
		else
		{
			window = new TableBarGraph(tablebeanmodel, oid);
			window.addWindowListener(new SnmpTablePanelUIBarGraphCloser());
		}
		graphWindows.addElement(window);
	}

	private void showDescription()
	{
		MibOperations mibOps = tablebeanmodel.getMibOperations();
		MibNode node = null;
		int column = table.getSelectedColumn();
		Vector nodes = tablebeanmodel.getColumnMibNodes();
		if(column >= 0 && nodes != null)
		{
			int modelColumn = tablebeanmodel.convertColumnIndexToModel(column);
			if(modelColumn >= 0 && modelColumn < nodes.size())
				node = (MibNode) nodes.elementAt(modelColumn);
		}
		// With no column selected, the description of the table node itself is shown.
		if(node == null && tablebeanmodel.getTableOID() != null)
			node = mibOps.getMibNode(tablebeanmodel.getTableOID());
		if(node == null)
		{
			Utils.err(SnmpUtils.getString("No Description for the item selected"));
			return;
		}
		if(mibdescr == null)
		{
			mibdescr = new MibDescription();
			// Closing the description window forgets it here.
			mibdescr.descrui.addWindowListener(new WindowAdapter()
			{
				public void windowClosed(WindowEvent e)
				{
					// Forgets the description only when the closed window is its current one, or
					// when it no longer has one.
					if(mibdescr != null && (mibdescr.descrui == null || mibdescr.descrui == e.getSource()))
						mibdescr = null;
				}
			});
			// Closing the window holding this panel closes the description too.
			Window window = SwingUtilities.getWindowAncestor(this);
			if(window != null && descriptionCloser == null)
			{
				descriptionCloser = new SnmpTablePanelUIDescriptionCloser(this);
				window.addWindowListener(descriptionCloser);
			}
		}
		mibdescr.setMibOperations(mibOps);
		mibdescr.setMibNodeDescription(node);
	}

	/**
	 * Builds the settings window once; it shows the model's current values each time.
	 */
	private void showSettings()
	{
		// Refilled on each opening, so values typed earlier and never applied are dropped.
		if(tablebeanmodel != null)
			fillSettings();
		if(settingWindow == null)
		{
			settingWindow = new JFrame(SnmpUtils.getString("Table Settings"));
			settingsKeys = new SnmpTablePanelUISettingsKeyListener(this);
			settingWindow.addKeyListener(settingsKeys);
			JPanel fields = new JPanel(new GridBagLayout());
			addSetting(fields, 0, SnmpUtils.getString("Table OID"), tableBox);
			addSetting(fields, 1, SnmpUtils.getString("Polling Interval (sec.)"), pollBox);
			addSetting(fields, 2, SnmpUtils.getString("Columns in view"), colCount);
			addSetting(fields, 3, SnmpUtils.getString("Rows per page"), rowBox);
			addSetting(fields, 4, SnmpUtils.getString("Columns per request"), noColumnGet);
			addSetting(fields, 5, SnmpUtils.getString("Max-Repetitions"), maxRep);
			addSetting(fields, 6, SnmpUtils.getString("Port"), port);
			addSetting(fields, 7, SnmpUtils.getString("SNMP Version"), versionBox);
			addSetting(fields, 8, SnmpUtils.getString("Graph Type"), graphtype);
			addSetting(fields, 9, "", columnSplit);
			JPanel buttons = new JPanel();
			JButton ok = new JButton(SnmpUtils.getString("OK"));
			JButton cancel = new JButton(SnmpUtils.getString("Cancel"));
			// The buttons do what Enter and Escape do in the window.
			ok.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// OK and Cancel send the same key events as Enter and Escape, so the keys and
					// the buttons share one code path in the key listener.
					settingsKeys.keyReleased(new KeyEvent(settingWindow, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
				}
			});
			cancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					settingsKeys.keyReleased(new KeyEvent(settingWindow, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, (char) 27));
				}
			});
			buttons.add(ok);
			buttons.add(cancel);
			settingWindow.getContentPane().add("Center", fields);
			settingWindow.getContentPane().add("South", buttons);
			settingWindow.pack();
		}
		Utils.centerWindow(settingWindow);
		settingWindow.setVisible(true);
	}

	private void addSetting(JPanel panel, int row, String text, Component field)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(3, 5, 3, 5);
		panel.add(new JLabel(text), c);
		// Labels sit in the first column; each field in the second and stretches with the window.
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		panel.add(field, c);
	}

	private void copySelection()
	{
		int[] rows = table.getSelectedRows();
		int[] columns = table.getSelectedColumns();
		// With no selected row or column nothing is copied and the clipboard is left as it was.
		if(rows.length == 0 || columns.length == 0)
			return;
		StringBuffer text = new StringBuffer();
		for(int i = 0; i < rows.length; i++)
		{
			for(int j = 0; j < columns.length; j++)
			{
				if(j > 0)
					text.append('\t');
				Object value = table.getValueAt(rows[i], columns[j]);
				// Cells are joined by tabs and rows end with a newline; an empty cell copies as
				// nothing between its tabs.
				text.append(value == null ? "" : value.toString());
			}
			text.append('\n');
		}
		StringSelection selection = new StringSelection(text.toString());
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}

	/**
	 * Stops polling and closes every window opened from this panel.
	 */
	private void exitAll()
	{
		stopPoll();
		for(int i = 0; i < graphWindows.size(); i++)
		{
			JFrame window = (JFrame) graphWindows.elementAt(i);
			// Only TableGraph and TableBarGraph windows are added to this list; a bar graph is
			// told to exit only when it has a poller.
			if(window instanceof TableGraph)
				((TableGraph) window).exitAll();
			else if(((TableBarGraph) window).poller != null)
				((TableBarGraph) window).exitAll();
			window.dispose();
		}
		graphWindows.removeAllElements();
		if(settingWindow != null)
			settingWindow.dispose();
		if(headerEditor != null)
			headerEditor.dispose();
		if(indexEditor != null)
			indexEditor.dispose();
		if(mibdescr != null && mibdescr.descrui != null)
			mibdescr.descrui.dispose();
		// Cleared so the next Description request builds a new window.
		mibdescr = null;
	}

	/**
	 * Header renderer: the column name in a header cell.
	 */
	public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// The shared label is filled anew for each cell, so it must not be kept between calls.
		headerLabel.setText(value == null ? "" : value.toString());
		if(t != null && t.getTableHeader() != null)
		{
			headerLabel.setForeground(t.getTableHeader().getForeground());
			headerLabel.setBackground(t.getTableHeader().getBackground());
		}
		return headerLabel;
	}

	/**
	 * The table: its header is rebuilt from the model on demand, since the model sends no
	 * change events.
	 */
	static class PanelTable extends JTable
	{
		void setColumnHeader(SnmpTablePanelModel model)
		{
			// A different model is installed, which rebuilds the columns; with the same model the
			// columns are rebuilt only when their number no longer matches.
			if(getModel() != model)
				setModel(model);
			else if(getColumnCount() != model.getColumnCount())
				createDefaultColumnsFromModel();
			TableColumnModel columns = getColumnModel();
			for(int i = 0; i < columns.getColumnCount(); i++)
			{
				int index = columns.getColumn(i).getModelIndex();
				// Columns whose model index is beyond the model's count keep their old header
				// text.
				if(index < model.getColumnCount())
					columns.getColumn(i).setHeaderValue(model.getColumnName(index));
			}
			JTableHeader header = getTableHeader();
			if(header != null)
				header.repaint();
		}
	}

	/**
	 * Tells the model about columns dragged to another place, so its view-to-column mapping
	 * follows the table.
	 */
	class ColumnMover implements TableColumnModelListener
	{
		public void columnMoved(TableColumnModelEvent e)
		{
			// Events whose from and to index are equal carry no move and are not passed on.
			if(tablebeanmodel != null && e.getFromIndex() != e.getToIndex())
				tablebeanmodel.fireColumnMoved(e.getFromIndex(), e.getToIndex());
		}

		public void columnAdded(TableColumnModelEvent e)
		{
		}

		public void columnRemoved(TableColumnModelEvent e)
		{
		}

		public void columnMarginChanged(ChangeEvent e)
		{
		}

		public void columnSelectionChanged(ListSelectionEvent e)
		{
		}
	}

	/**
	 * A click on a header sorts the rows by that column; a double click renames the column.
	 */
	class HeaderMouse extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			if(tablebeanmodel == null)
				return;
			int column = table.getTableHeader().columnAtPoint(e.getPoint());
			if(column < 0)
				return;
			if(e.getClickCount() >= 2)
			{
				// The editor gets the JTable's model index, while sorting below goes through the
				// model's own conversion.
				int index = table.convertColumnIndexToModel(column);
				String name = table.getColumnName(column);
				if(headerEditor == null)
					headerEditor = new HeaderEditor(SnmpTablePanelUI.this, tablebeanmodel, index, name);
				else
					headerEditor.updateEditor(index, name);
				return;
			}
			int modelColumn = tablebeanmodel.convertColumnIndexToModel(column);
			if(modelColumn < 0)
				return;
			// The model reorders its rows by this column, and tableUpdate then repaints them.
			tablebeanmodel.setColumnOrder(modelColumn);
			tableUpdate();
		}
	}
}
