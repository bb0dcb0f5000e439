/*
 * Small window for renaming one column header of an SNMP table panel. It shows the current name
 * and an empty field for the new name. On OK, it records which original column the new name stands
 * for, sets the name in the model and refreshes the table's headers, renderers and cell editors.
 * The same window is reused for later columns through updateEditor.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class HeaderEditor extends JFrame implements ActionListener {
	SnmpTablePanelModel model = null;
	JTextField[] nametxt = null;
	int index = 0;
	SnmpTablePanelUI stpui = null;
	/**
	 * Maps each header name given here to the column's first name, so repeated renames still lead
	 * back to the original. It is created lazily on the first OK.
	 */
	Hashtable columnname = null;

	HeaderEditor(SnmpTablePanelUI stpui, SnmpTablePanelModel model, int index, String name) {
		this.stpui = stpui;
		this.setTitle(SnmpUtils.getString("Header Name Change Editor ") + " " + index);
		this.model = model;
		this.index = index;
		Container fieldPanel = new JPanel();
		JButton okButton = new JButton("  " + SnmpUtils.getString("OK") + "  ");
		JButton cancelButton = new JButton(SnmpUtils.getString("Cancel"));
		okButton.setActionCommand("OK");
		cancelButton.setActionCommand("Cancel");
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		fieldPanel.setLayout(layout);
		// Field 0 holds the old name and field 1 the new name. The fields are created once and
		// refilled by updateEditor.
		this.nametxt = new JTextField[2];

		for(int i = 0; i < 2; ++i) {
			JLabel label = null;
			this.nametxt[i] = new JTextField(10);
			constraints.gridy = i + 1;
			if (i == 0) {
				this.nametxt[i].setText(name);
				label = new JLabel(SnmpUtils.getString("Old Name"));
			} else {
				this.nametxt[i].setText("");
				label = new JLabel(SnmpUtils.getString("New Name"));
			}

			layout.setConstraints(label, constraints);
			// fill is set after the first label's constraints are applied, so only the first label
			// keeps the default fill.
			constraints.fill = 2;
			layout.setConstraints(this.nametxt[i], constraints);
			fieldPanel.add(label);
			fieldPanel.add(this.nametxt[i]);
		}

		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		this.getContentPane().add("Center", fieldPanel);
		Container buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		this.getContentPane().add("South", buttonPanel);
		this.setSize(450, 150);
		this.setVisible(true);
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getActionCommand().equals("Cancel")) {
			this.setVisible(false);
		} else if (event.getActionCommand().equals("OK")) {
			// An empty new name closes the window with no change to the model or the map.
			if (this.nametxt[1].getText().equals("")) {
				this.setVisible(false);
				return;
			}

			if (this.columnname == null) {
				this.columnname = new Hashtable();
			}

			// Keep the mapping from the current name to the original column name
			if (this.columnname.containsKey(this.nametxt[0].getText())) {
				// Example: renaming A to B stores B→A. Renaming B to C then finds B, stores C→A
				// and drops B.
				this.columnname.put(this.nametxt[1].getText(), this.columnname.get(this.nametxt[0].getText()));
				this.columnname.remove(this.nametxt[0].getText());
			} else {
				this.columnname.put(this.nametxt[1].getText(), this.nametxt[0].getText());
			}

			this.model.setColumnNameAt(this.nametxt[1].getText(), this.index);
			this.updatePost();
			this.setVisible(false);
		}

	}

	void updateEditor(int index, String name) {
		this.setTitle(SnmpUtils.getString("Header Name Change Editor ") + " " + index);
		this.index = index;

		for(int i = 0; i < 2; ++i) {
			if (i == 0) {
				this.nametxt[i].setText(name);
			} else {
				this.nametxt[i].setText("");
			}

			this.setVisible(true);
		}

	}

	/**
	 * After the model changes, the header is rebuilt from the model. Then this panel's renderer is
	 * set again on every column and the cell editors are set up again, before repainting.
	 */
	void updatePost() {
		this.stpui.table.setColumnHeader(this.model);

		for(int i = 0; i < this.stpui.table.getColumnCount(); ++i) {
			this.stpui.table.getColumnModel().getColumn(i).setHeaderRenderer(this.stpui);
		}

		this.stpui.tablebeanmodel.setupCellEditor(this.stpui.table);
		this.stpui.table.repaint();
		this.stpui.table.validate();
		this.stpui.updateUI();
	}
}
