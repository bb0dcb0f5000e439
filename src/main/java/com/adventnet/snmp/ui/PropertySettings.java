package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpServer;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.usm.USMUserTable;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * <p>
 * This bean provides a button which when clicked will open the settings dialog.</p>
 * <br/>
 */
public class PropertySettings extends JButton implements ActionListener {
	private VetoableChangeSupport prop;
	Applet applet = null;
	SnmpEngineTable engineTable = null;
	USMUserTable usmTable = null;
	SettingsDialog adlg = null;

	/**
	 * PropertySettings for the bean
	 */
	public PropertySettings() {
		super();
		// The image is looked up beside this class, in its package.
		setIcon(new ImageIcon(getClass().getResource("password1.jpg")));
		prop = new VetoableChangeSupport(this);
		setup();
	}

	/**
	 * PropertySettings for use within an applet
	 */
	public PropertySettings(Applet applet) {
		super();
		this.applet = applet;
		setIcon(new ImageIcon(getClass().getResource("password1.jpg")));
		prop = new VetoableChangeSupport(this);
		setup();
	}

	/**
	 *This method will be invoked when the user clicks the bean
	 */
	public void actionPerformed(ActionEvent e) {
		// Only this bean's own action command opens the dialog.
		if (e.getActionCommand().equals("PropertySettings Bean")) {
			// The dialog is built once and reused; later clicks only hand it the current tables.
			if (adlg == null) {
				adlg = new SettingsDialog(prop, "Settings Dialog", true,
						engineTable, usmTable);
			} else {
				adlg.updateDlg(engineTable, usmTable);
			}

			adlg.show(); // showing the dialog
		}
	}

	/**
	 * Adds the VetoableChangeListener to the PropertySettings Bean
	 */
	public void addVetoableChangeListener(VetoableChangeListener prop) {
		// The parameter hides the field, so the support object is reached through this.prop.
		this.prop.addVetoableChangeListener(prop);

		// Takes the tables from the listener that is being added, so the last such listener wins;
		// listeners of other types leave the tables as they were.
		if (prop instanceof MibBrowser) {
			setV3Table(((MibBrowser) prop).getSnmpEngineTable(),
					((MibBrowser) prop).getUSMTable());
		} else if (prop instanceof SnmpTablePanel) {
			setV3Table(((SnmpTablePanel) prop).getSnmpEngineTable(),
					((SnmpTablePanel) prop).getUSMTable());
		} else if (prop instanceof TableBean) {
			setV3Table(((TableBean) prop).getSnmpEngineTable(),
					((TableBean) prop).getUSMTable());
		} else if (prop instanceof SnmpServer) {
			setV3Table(((SnmpServer) prop).getSnmpEngineTable(),
					((SnmpServer) prop).getUSMTable());
		}
	}

	/**
	 * Removes the VetoableChangeListener from the PropertySettings Bean
	 */
	public void removeVetoableChangeListener(VetoableChangeListener prop) {
		this.prop.removeVetoableChangeListener(prop);
	}

	void setV3Table(SnmpEngineTable engineTable, USMUserTable usmTable) {
		this.engineTable = engineTable;
		this.usmTable = usmTable;
	}

	void setup() {
		addActionListener(this);
		setMinimumSize(new Dimension(25, 25));
		setActionCommand("PropertySettings Bean");
	}
}
