package com.adventnet.snmp.beans;

import com.adventnet.utils.SnmpUtils;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Follows the security level chosen in the user editor of PropertyCustomPanel: the
 * authentication protocol and password are open from "Auth,noPriv" on, the privacy password
 * only for "Auth,Priv". Closed fields are cleared and greyed.
 */
final class PropertyCustomPanelClosure implements ItemListener
{
	private final PropertyCustomPanel.UserAddEditor editor;

	PropertyCustomPanelClosure(PropertyCustomPanel.UserAddEditor editor)
	{
		this.editor = editor;
	}

	public void itemStateChanged(ItemEvent event)
	{
		// each change fires a DESELECTED and a SELECTED event; only the new choice matters
		if(event.getStateChange() != ItemEvent.SELECTED)
			return;
		String level = event.getItem().toString();
		boolean auth = level.equals(SnmpUtils.getString("Auth,noPriv")) || level.equals(SnmpUtils.getString("Auth,Priv"));
		boolean priv = level.equals(SnmpUtils.getString("Auth,Priv"));

		editor.authProtChoice.setEnabled(auth);
		setField(editor.apassTxt, auth);
		setField(editor.ppassTxt, priv);
	}

	private void setField(javax.swing.JPasswordField field, boolean enabled)
	{
		if(!enabled)
			field.setText("");
		field.setEnabled(enabled);
		field.setBackground(enabled ? Color.white : Color.lightGray);
	}
}
