/*
 * Window for viewing or entering the index values of the selected table row. One labelled field is
 * built per index name, showing the index's syntax, and each is filled from that row's SNMP
 * values. On OK, the entered strings go to the model, which turns them into an instance string
 * placed in the panel's index box. updateEditor refills the same fields for a newly selected row.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpUnsignedInt;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

class IndexEditor extends JFrame {
	SnmpTablePanelUI panel = null;
	SnmpTablePanelModel model = null;
	JTextField[] indNametxt = null;
	/**
	 * Fixed at construction. The index names, index MIB nodes and the row's value vector must each
	 * hold at least this many elements.
	 */
	int numberOfIndex = 0;
	Font lfont = SnmpUIUtils.getFont();

	IndexEditor(SnmpTablePanelUI panel) {
		this.setTitle(SnmpUtils.getString("Index Editor ") + " ");
		this.panel = panel;
		this.model = panel.getTableModel();
		Container fieldPanel = new JPanel();
		JButton okButton = new JButton("  " + SnmpUtils.getString("OK") + "  ");
		okButton.setFont(this.lfont);
		JButton cancelButton = new JButton(SnmpUtils.getString("Cancel"));
		cancelButton.setFont(this.lfont);
		this.numberOfIndex = this.model.getIndexNames().size();
		Vector indexMibNodes = this.model.getIndexMibNodes();
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		fieldPanel.setLayout(layout);
		Vector snmpVarVec = this.model.getSnmpVarVec(panel.table.getSelectedRow());
		this.indNametxt = new JTextField[this.numberOfIndex];

		for(int i = 0; i < this.numberOfIndex; ++i) {
			constraints.gridy = i + 1;
			String syntax = ((MibNode)indexMibNodes.elementAt(i)).getSyntax().toString();
			JLabel label = new JLabel((String)this.model.getIndexNames().elementAt(i) + " (" + syntax + ")");
			label.setFont(this.lfont);
			label.setForeground(Color.black);
			String value = "";
			// Numeric types are shown by their value, others by their string form
			if (snmpVarVec.elementAt(i) instanceof SnmpInt || snmpVarVec.elementAt(i) instanceof SnmpCounter64 || snmpVarVec.elementAt(i) instanceof SnmpUnsignedInt) {
				value = ((SnmpVar)snmpVarVec.elementAt(i)).toValue().toString();
			} else {
				value = ((SnmpVar)snmpVarVec.elementAt(i)).toString();
			}

			this.indNametxt[i] = new JTextField(10);
			layout.setConstraints(label, constraints);
			constraints.fill = 2;
			layout.setConstraints(this.indNametxt[i], constraints);
			fieldPanel.add(label);
			fieldPanel.add(this.indNametxt[i]);
			this.indNametxt[i].setText(value);
			// Fields are read-only unless the model reports isGetFromIndex.
			if (!this.model.isGetFromIndex()) {
				this.indNametxt[i].setEditable(false);
			}
		}

		okButton.addActionListener(new okadapter(this));
		cancelButton.addActionListener(new canceladapter(this));
		this.getContentPane().add("Center", fieldPanel);
		Container buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		this.getContentPane().add("South", buttonPanel);
		// The height grows by 25 per index. For example, 3 indices give 3 * 25 + 85 = 160.
		this.setSize(350, this.numberOfIndex * 25 + 85);
		this.setVisible(true);
	}

	/**
	 * Reuses the fields built in the constructor, so it assumes the model still has the same
	 * number of indices.
	 */
	void updateEditor(SnmpTablePanelUI ui) {
		Vector snmpVarVec = this.model.getSnmpVarVec(ui.table.getSelectedRow());

		for(int i = 0; i < this.numberOfIndex; ++i) {
			String value = "";
			if (snmpVarVec.elementAt(i) instanceof SnmpInt || snmpVarVec.elementAt(i) instanceof SnmpCounter64 || snmpVarVec.elementAt(i) instanceof SnmpUnsignedInt) {
				value = ((SnmpVar)snmpVarVec.elementAt(i)).toValue().toString();
			} else {
				value = ((SnmpVar)snmpVarVec.elementAt(i)).toString();
			}

			this.indNametxt[i].setText(value);
			// Editability is set in both directions here because the same fields may have been
			// made read-only on an earlier call.
			if (!this.model.isGetFromIndex()) {
				this.indNametxt[i].setEditable(false);
			} else {
				this.indNametxt[i].setEditable(true);
			}

			this.setVisible(true);
		}

	}

	class okadapter implements ActionListener {
		IndexEditor ia = null;

		okadapter(IndexEditor editor) {
			this.ia = editor;
		}

		/**
		 * Values are collected in field order. The first empty field shows an error dialog (type 0
		 * is ERROR_MESSAGE) and closes the window without changing the index box.
		 */
		public void actionPerformed(ActionEvent event) {
			Vector values = new Vector();

			for(int i = 0; i < IndexEditor.this.indNametxt.length; ++i) {
				if (IndexEditor.this.indNametxt[i].getText().equals("")) {
					JOptionPane.showMessageDialog(null, SnmpUtils.getString("Value should be entered in IndexEditor "), SnmpUtils.getString("Error Message"), 0);
					this.ia.setVisible(false);
					return;
				}

				values.addElement(IndexEditor.this.indNametxt[i].getText());
			}

			// The model turns the ordered string values into an instance string, which replaces
			// the text in the panel's index box.
			IndexEditor.this.panel.indBox.setText(IndexEditor.this.model.getDecodedInstanceStr(values));
			this.ia.setVisible(false);
		}
	}

	class canceladapter implements ActionListener {
		IndexEditor ia = null;

		canceladapter(IndexEditor editor) {
			this.ia = editor;
		}

		public void actionPerformed(ActionEvent event) {
			this.ia.setVisible(false);
		}
	}
}
