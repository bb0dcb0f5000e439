/*
 * Builds the general settings tab and moves values between its Swing fields and a
 * MibSettingsModel. The constructor lays out the components and then calls updateSettings, which
 * copies model values into the fields while the updating flag is set. saveSettings checks the five
 * numeric fields first and only then writes every field back. The v3 user table shares its
 * DefaultTableModel with the settings model, and its buttons act on the single selected row. Add
 * and Modify open SnmpParameterPanel modally, while Delete removes the USM entry directly.
 * Checking the database box opens JDBCParams, and the box stays checked only when a connection was
 * made.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * The general tab of the browser settings: SNMP version, timeout, retries, GETBULK values, port,
 * character encoding, the v3 context, broadcast address validation and the table of v3 users
 * (added and modified through SnmpParameterPanel, read from a database through JDBCParams).
 * updateSettings fills the fields from the MibSettingsModel and saveSettings writes them back.
 */
class GeneralSettingsPanel extends JPanel implements ActionListener, ItemListener
{
	MibSettingsModel settingsModel = null;
	JFrame owner = null;

	JRadioButton v1Radio = null;
	JRadioButton v2Radio = null;
	JRadioButton v3Radio = null;
	JTextField timeoutField = null;
	JTextField retriesField = null;
	JTextField maxRepField = null;
	JTextField nonRepField = null;
	JTextField portField = null;
	JTextField encodingField = null;
	JTextField contextNameField = null;
	JTextField contextIDField = null;
	JCheckBox broadCastCheck = null;
	BroadCastPanel broadCastPanel = null;

	DefaultTableModel v3TableModel = null;
	JTable v3Table = null;
	JButton addButton = null;
	JButton modifyButton = null;
	JButton deleteButton = null;
	JCheckBox setEngineID = null;
	JCheckBox saveV3Table = null;
	JCheckBox v3DatabaseCheck = null;
	/** Context names entered in SnmpParameterPanel, one per added or modified user. */
	Vector contextNameVector = new Vector();

	/** Set while updateSettings fills the fields, so the check box listeners do not act. */
	private boolean updating = false;

	GeneralSettingsPanel(MibSettingsModel settingsModel, JFrame owner)
	{
		this.settingsModel = settingsModel;
		this.owner = owner;
		// The JTable below is built on this same model object, so any change to the settings
		// model's v3TableModel shows in the table without copying rows.
		this.v3TableModel = settingsModel.v3TableModel;
		init();
		// init must run first, because updateSettings writes into the fields that init creates; in
		// the other order every field would still be null.
		updateSettings();
	}

	private void init()
	{
		setLayout(new BorderLayout());

		JPanel versionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		versionPanel.setBorder(new TitledBorder(new EtchedBorder(), SnmpUtils.getString("SNMP Version")));
		v1Radio = new JRadioButton("v1");
		v2Radio = new JRadioButton("v2c");
		v3Radio = new JRadioButton("v3");
		ButtonGroup group = new ButtonGroup();
		group.add(v1Radio);
		group.add(v2Radio);
		group.add(v3Radio);
		versionPanel.add(v1Radio);
		versionPanel.add(v2Radio);
		versionPanel.add(v3Radio);

		JPanel fields = new JPanel(new GridBagLayout());
		timeoutField = new JTextField(6);
		retriesField = new JTextField(6);
		maxRepField = new JTextField(6);
		nonRepField = new JTextField(6);
		portField = new JTextField(6);
		encodingField = new JTextField(10);
		contextNameField = new JTextField(10);
		contextIDField = new JTextField(10);
		addField(fields, 0, 0, SnmpUtils.getString("Timeout (sec)"), timeoutField);
		addField(fields, 2, 0, SnmpUtils.getString("Retries"), retriesField);
		addField(fields, 0, 1, SnmpUtils.getString("Max-Repetitions"), maxRepField);
		addField(fields, 2, 1, SnmpUtils.getString("Non-Repeaters"), nonRepField);
		addField(fields, 0, 2, SnmpUtils.getString("Port"), portField);
		addField(fields, 2, 2, SnmpUtils.getString("Character Encoding"), encodingField);
		addField(fields, 0, 3, SnmpUtils.getString("Context Name"), contextNameField);
		addField(fields, 2, 3, SnmpUtils.getString("Context ID"), contextIDField);

		JPanel broadCast = new JPanel(new BorderLayout());
		broadCastCheck = new JCheckBox(SnmpUtils.getString("Validate BroadCast Address"));
		broadCastCheck.addItemListener(this);
		if(settingsModel.applet != null)
			broadCastPanel = new BroadCastPanel(settingsModel.applet);
		else
			broadCastPanel = new BroadCastPanel();
		broadCast.add("West", broadCastCheck);
		broadCast.add("Center", broadCastPanel);

		JPanel north = new JPanel(new BorderLayout());
		north.add("North", versionPanel);
		north.add("Center", fields);
		north.add("South", broadCast);

		JPanel v3Panel = new JPanel(new BorderLayout());
		v3Panel.setBorder(new TitledBorder(new EtchedBorder(), SnmpUtils.getString("V3 Settings")));
		v3Table = new JTable(v3TableModel)
		{
			// Rows are never edited in place; a user's values change only through the Modify
			// dialog.
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};
		// Single selection is needed because Modify, Delete and saveSettings each read exactly one
		// selected row.
		v3Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane scroll = new JScrollPane(v3Table);
		scroll.setPreferredSize(new Dimension(450, 110));
		v3Panel.add("Center", scroll);

		// Two rows of three cells: the three buttons on top, the three check boxes below.
		JPanel v3Buttons = new JPanel(new GridLayout(2, 3));
		addButton = new JButton(SnmpUtils.getString("Add"));
		modifyButton = new JButton(SnmpUtils.getString("Modify"));
		deleteButton = new JButton(SnmpUtils.getString("Delete"));
		addButton.addActionListener(this);
		modifyButton.addActionListener(this);
		deleteButton.addActionListener(this);
		setEngineID = new JCheckBox(SnmpUtils.getString("Set Engine ID"));
		saveV3Table = new JCheckBox(SnmpUtils.getString("Save V3 Table"));
		v3DatabaseCheck = new JCheckBox(SnmpUtils.getString("V3 Database"));
		v3DatabaseCheck.addItemListener(this);
		if(settingsModel.applet != null)
			v3DatabaseCheck.setEnabled(false);
		v3Buttons.add(addButton);
		v3Buttons.add(modifyButton);
		v3Buttons.add(deleteButton);
		v3Buttons.add(setEngineID);
		v3Buttons.add(saveV3Table);
		v3Buttons.add(v3DatabaseCheck);
		v3Panel.add("South", v3Buttons);

		add("North", north);
		add("Center", v3Panel);
	}

	/**
	 * Puts the label in column x and the field in column x+1, so the x values 0 and 2 give two
	 * label/field pairs per grid row.
	 */
	private void addField(JPanel panel, int x, int y, String text, JTextField field)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(3, 5, 3, 5);
		panel.add(new JLabel(text), c);
		c.gridx = x + 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.5;
		panel.add(field, c);
	}

	/**
	 * Fills every field from the settings model and the v3 table from the USM table.
	 */
	void updateSettings()
	{
		updating = true;
		try
		{
			String version = settingsModel.getSnmpVersion();
			// Only the exact strings "v3" and "v2" select those versions; any other value,
			// including "v1", selects v1.
			if(version.equals("v3"))
				v3Radio.setSelected(true);
			else if(version.equals("v2"))
				v2Radio.setSelected(true);
			else
				v1Radio.setSelected(true);
			timeoutField.setText(settingsModel.getTimeOut());
			retriesField.setText(settingsModel.getRetries());
			maxRepField.setText(settingsModel.getMaxRep());
			nonRepField.setText(settingsModel.getNonRep());
			// the port history of the main window is kept "|"-joined, the current port first
			portField.setText(settingsModel.getPortAddress().split("\\|")[0]);
			encodingField.setText(settingsModel.getEncodingSelection());
			contextNameField.setText(settingsModel.getContextName());
			contextIDField.setText(settingsModel.getContextID());

			// Only the exact string "true" turns validation on. The panel is enabled here as well,
			// because setSelected fires no item event when the state is unchanged.
			boolean validate = settingsModel.getBroadCastValidate().equals("true");
			broadCastCheck.setSelected(validate);
			broadCastPanel.setChildrenEnabled(validate);
			String mask = settingsModel.getNetMask();
			try
			{
				broadCastPanel.setNetMask(mask);
			}
			catch(Exception e)
			{
				// a stored mask with fewer than four parts leaves the fields empty
			}

			saveV3Table.setSelected(settingsModel.getSerializable().equals("true"));
			v3DatabaseCheck.setSelected(settingsModel.getV3DatabaseEnabled().equals("true"));
			// The USM rows are loaded last, after the check boxes that describe how v3 users are
			// stored have been set.
			settingsModel.addUSMRows();
		}
		catch(Exception e)
		{
			// A failure in any model getter is only printed, and the fields after it keep their
			// old text; the finally block always clears updating so the listeners act again.
			e.printStackTrace();
		}
		finally
		{
			updating = false;
		}
	}

	/**
	 * Writes the fields into the settings model. Numbers that do not parse are reported and
	 * false is returned, leaving the model unchanged.
	 */
	boolean saveSettings()
	{
		// Every value is checked before anything is written, so a single bad entry such as "abc"
		// or "-1" returns false with the model untouched.
		String[] numbers = { timeoutField.getText().trim(), retriesField.getText().trim(), maxRepField.getText().trim(), nonRepField.getText().trim(), portField.getText().trim() };
		String[] names = { "Timeout", "Retries", "Max-Repetitions", "Non-Repeaters", "Port" };
		for(int i = 0; i < numbers.length; i++)
		{
			try
			{
				if(Integer.parseInt(numbers[i]) < 0)
					throw new NumberFormatException();
			}
			catch(NumberFormatException e)
			{
				// The message shows the localized field name and the raw text, for example
				// "Invalid value for Retries: -1".
				JOptionPane.showMessageDialog(this, SnmpUtils.getString("Invalid value for") + " " + SnmpUtils.getString(names[i]) + ": " + numbers[i], SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		if(v3Radio.isSelected())
			settingsModel.setSnmpVersion("v3");
		else if(v2Radio.isSelected())
			settingsModel.setSnmpVersion("v2");
		else
			settingsModel.setSnmpVersion("v1");
		// the user selected in the v3 table (a newly added one is selected) makes the v3 requests,
		// also after a restart (MibSettingsModel.updateParams applies it)
		if(v3Table.getSelectedRow() >= 0)
			settingsModel.setValue("V3Principal", (String) v3TableModel.getValueAt(v3Table.getSelectedRow(), 0));
		// From here on the numbers are known to parse as non-negative ints, and they are stored as
		// the trimmed strings.
		settingsModel.setTimeOut(numbers[0]);
		settingsModel.setRetries(numbers[1]);
		settingsModel.setMaxRep(numbers[2]);
		settingsModel.setNonRep(numbers[3]);
		// Only the first part of the "|"-joined history is compared. With "161|1161" stored, a
		// field of 161 changes nothing, while 1161 calls setPortAddress("1161").
		if(!numbers[4].equals(settingsModel.getPortAddress().split("\\|")[0]))
		{
			settingsModel.setPortAddress(numbers[4]);
			// The port is pushed to the display only when the browser has one.
			if(settingsModel.snmptasks.browser.display != null)
				settingsModel.setTargetPortOnDisplay(numbers[4]);
		}
		String encoding = encodingField.getText().trim();
		// The same text is stored both as the encoding and as its selection.
		settingsModel.setEncoding(encoding);
		settingsModel.setEncodingSelection(encoding);
		settingsModel.setContextName(contextNameField.getText().trim());
		settingsModel.setContextID(contextIDField.getText().trim());

		// The net mask is stored only while validation is on; turning validation off keeps the
		// last stored mask.
		if(broadCastCheck.isSelected())
		{
			settingsModel.setBroadCastValidate("true");
			settingsModel.setNetMask(broadCastPanel.getNetMask());
		}
		else
			settingsModel.setBroadCastValidate("false");

		// The flag is kept both as a "true"/"false" setting and as a boolean, and when it is
		// checked the v3 table is written at once.
		settingsModel.setSerializable(saveV3Table.isSelected() ? "true" : "false");
		settingsModel.setSerialize(saveV3Table.isSelected());
		if(saveV3Table.isSelected())
			settingsModel.serializev3Table();
		settingsModel.setV3DatabaseEnabled(v3DatabaseCheck.isSelected() ? "true" : "false");
		return true;
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if(source == addButton)
		{
			showParameterPanel(true);
		}
		else if(source == modifyButton)
		{
			// Modify needs a selected row to edit, but Add does not.
			if(v3Table.getSelectedRow() < 0)
			{
				JOptionPane.showMessageDialog(this, SnmpUtils.getString("Select a user to modify"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			showParameterPanel(false);
		}
		else if(source == deleteButton)
		{
			int row = v3Table.getSelectedRow();
			if(row < 0)
			{
				JOptionPane.showMessageDialog(this, SnmpUtils.getString("Select a user to delete"), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Columns 0, 6, 7 and 8 hold the user name, host, port and engine ID that identify the
			// USM entry.
			String user = (String) v3TableModel.getValueAt(row, 0);
			String host = (String) v3TableModel.getValueAt(row, 6);
			String port = (String) v3TableModel.getValueAt(row, 7);
			String engineID = (String) v3TableModel.getValueAt(row, 8);
			try
			{
				// A port that does not parse throws here and reaches the same error dialog as a
				// failed removal. The table is written again only if Save V3 Table is checked
				// right now.
				settingsModel.removeUSMEntry(row, host, Integer.parseInt(port), user, engineID);
				if(saveV3Table.isSelected())
					settingsModel.serializev3Table();
			}
			catch(Exception ex)
			{
				JOptionPane.showMessageDialog(this, SnmpUtils.getString("Cannot delete the user") + " " + user + ": " + ex, SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Shows the user dialog, modal; a context name given there becomes the context name here.
	 */
	private void showParameterPanel(boolean add)
	{
		// The size is recorded first because the modal dialog blocks in setVisible. If it appended
		// a name meanwhile, for example growing from 2 to 3 entries with "ctx", the field becomes
		// "ctx"; an empty name is ignored.
		int names = contextNameVector.size();
		SnmpParameterPanel panel = new SnmpParameterPanel(owner, this);
		panel.setAddFlag(add);
		panel.setModal(true);
		Utils.centerWindow(panel);
		panel.setVisible(true);
		if(contextNameVector.size() > names)
		{
			String name = (String) contextNameVector.lastElement();
			if(name.length() != 0)
				contextNameField.setText(name);
		}
		panel.dispose();
	}

	public void itemStateChanged(ItemEvent e)
	{
		Object source = e.getSource();
		if(source == broadCastCheck)
		{
			// This branch runs even while updating is set.
			broadCastPanel.setChildrenEnabled(broadCastCheck.isSelected());
			return;
		}
		// The updating check stops the JDBC dialog from opening when updateSettings or the
		// rollback below changes the box.
		if(source != v3DatabaseCheck || updating)
			return;
		if(v3DatabaseCheck.isSelected())
		{
			JDBCParams params = new JDBCParams(owner);
			params.setSettingsModel(settingsModel);
			params.setDriverName(settingsModel.getV3DriverName());
			params.setUrlName(settingsModel.getV3UrlName());
			params.setUserName(settingsModel.getV3UserName());
			params.setPassword(settingsModel.getV3Password());
			params.setModal(true);
			Utils.centerWindow(params);
			params.setVisible(true);
			// Only after a successful connection are the entered driver, URL and credentials
			// copied back and the USM rows reloaded.
			if(params.isDatabaseConnected())
			{
				settingsModel.setV3DriverName(params.getDriverName());
				settingsModel.setV3UrlName(params.getUrlName());
				settingsModel.setV3UserName(params.getUserName());
				settingsModel.setV3Password(params.getPassword());
				settingsModel.addUSMRows();
			}
			else
			{
				// Unchecking under the updating flag makes the event this fires return early, so
				// the else branch, which would clear the database flag, does not run.
				updating = true;
				v3DatabaseCheck.setSelected(false);
				updating = false;
			}
			params.dispose();
		}
		else
		{
			// Unchecking clears the database flag at once rather than waiting for saveSettings.
			settingsModel.setV3DatabaseFlag(false);
		}
	}
}
