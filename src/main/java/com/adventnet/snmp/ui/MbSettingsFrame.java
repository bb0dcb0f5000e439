package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The browser's settings frame: a "General" tab (GeneralSettingsPanel) and a "Mib Settings" tab
 * (MibSettingsPanel), both over one MibSettingsModel. OK and Apply write both tabs into the
 * model, apply the settings to the browser and save them; Cancel shows the stored settings
 * again and hides the frame.
 */
class MbSettingsFrame extends JFrame implements ActionListener
{
	MibSettingsModel settingsModel = null;
	JTabbedPane tabpanel = null;
	GeneralSettingsPanel generalPanel = null;
	MibSettingsPanel mibPanel = null;
	JButton okButton = null;
	JButton applyButton = null;
	JButton cancelButton = null;

	MbSettingsFrame(String title, MibSettingsModel settingsModel)
	{
		super(title);
		this.settingsModel = settingsModel;

		generalPanel = new GeneralSettingsPanel(settingsModel, this);
		mibPanel = new MibSettingsPanel(settingsModel);
		// Fills the tab from the model before the frame is first shown.
		mibPanel.updateSettings();
		// Checking "load recently loaded MIBs" lets the user pick them from the recent list.
		mibPanel.loadCheck.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// The recent list opens only when the box is checked while the frame is shown.
				// Unchecking it does nothing here.
				if(e.getStateChange() == ItemEvent.SELECTED && isVisible())
					chooseMibsToLoad();
			}
		});

		tabpanel = new JTabbedPane();
		tabpanel.addTab(SnmpUtils.getString("General"), generalPanel);
		tabpanel.addTab(SnmpUtils.getString("Mib Settings"), mibPanel);

		okButton = new JButton(SnmpUtils.getString("OK"));
		applyButton = new JButton(SnmpUtils.getString("Apply"));
		cancelButton = new JButton(SnmpUtils.getString("Cancel"));
		okButton.addActionListener(this);
		applyButton.addActionListener(this);
		cancelButton.addActionListener(this);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(applyButton);
		buttons.add(cancelButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("Center", tabpanel);
		getContentPane().add("South", buttons);
		// Closing from the title bar does nothing, so the frame is hidden only through OK or
		// Cancel.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		pack();
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if(source == okButton)
		{
			// The frame stays open when the General tab's settings are not accepted.
			if(apply())
				setVisible(false);
		}
		else if(source == applyButton)
		{
			apply();
		}
		else if(source == cancelButton)
		{
			// Both tabs are reloaded from the model, so edits not applied are dropped.
			generalPanel.updateSettings();
			mibPanel.updateSettings();
			setVisible(false);
		}
	}

	/**
	 * Writes both tabs into the model, applies the settings to the browser and saves them.
	 */
	boolean apply()
	{
		// When the General tab is rejected, nothing is written, not even the MIB tab.
		if(!generalPanel.saveSettings())
			return false;
		mibPanel.saveAllSettings();
		// The settings are applied to the browser first and saved only after that.
		settingsModel.updateParams();
		settingsModel.setParametersForMibLoading();
		settingsModel.configureMibSettings();
		settingsModel.saveAllSettings();
		return true;
	}

	/**
	 * Shows the list of recently loaded MIB files; the files chosen there are loaded at startup.
	 */
	void chooseMibsToLoad()
	{
		MibBrowser browser = settingsModel.snmptasks.browser;
		// Without a browser, the list is not shown.
		if(browser == null)
			return;
		MibListDialog dialog = new MibListDialog(browser);
		String files = mibPanel.getFilesToLoad();
		// Only a non-empty list is preselected in the dialog.
		if(files != null && files.length() != 0)
			dialog.setFilesToLoad(files);
		dialog.setModal(true);
		Utils.centerWindow(dialog);
		dialog.setVisible(true);
		// The dialog's choice is kept only when it is non-null and differs from the current list.
		if(dialog.getFilesToLoad() != null && !dialog.getFilesToLoad().equals(files))
			mibPanel.mibFileList = dialog.getFilesToLoad();
		dialog.dispose();
	}
}
