package com.adventnet.utils;

import java.awt.Event;
import java.net.InetAddress;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

/**
 * Text look-up and menu helpers shared by the SNMP packages.
 */
public class SnmpUtils
{
	private static ResourceBundle bundle = null;
	private static boolean bundleRead = false;

	/**
	 * Returns the text that the resource bundle "SnmpResources" on the class path holds for the
	 * key, or the key itself when there is no such bundle or key.
	 */
	public static String getString(String key)
	{
		if(!bundleRead)
		{
			// Set before the look-up, so a missing bundle is searched for only once.
			bundleRead = true;
			try
			{
				bundle = ResourceBundle.getBundle("SnmpResources");
			}
			catch(MissingResourceException e)
			{
				bundle = null;
			}
		}
		// A null key comes back as null.
		if(bundle == null || key == null)
			return key;
		try
		{
			return bundle.getString(key);
		}
		catch(MissingResourceException e)
		{
			return key;
		}
	}

	public static JMenu createJMenu(String label, char mnemonic, char accelerator)
	{
		JMenu menu = new JMenu(getString(label));
		menu.setMnemonic(mnemonic);
		return menu;
	}

	public static JMenuItem createJMenuItem(String label, char mnemonic, char accelerator)
	{
		return setKeys(new JMenuItem(getString(label)), mnemonic, accelerator);
	}

	public static JCheckBoxMenuItem createJCheckBoxMenuItem(String label, char mnemonic, char accelerator)
	{
		return (JCheckBoxMenuItem)setKeys(new JCheckBoxMenuItem(getString(label)), mnemonic, accelerator);
	}

	public static JRadioButtonMenuItem createJRadioButtonMenuItem(String label, char mnemonic, char accelerator)
	{
		return (JRadioButtonMenuItem)setKeys(new JRadioButtonMenuItem(getString(label)), mnemonic, accelerator);
	}

	/* the accelerator is the key with Ctrl */
	private static JMenuItem setKeys(JMenuItem item, char mnemonic, char accelerator)
	{
		item.setMnemonic(mnemonic);
		// The char widens to an int key code; letter key codes equal the upper-case letters, so
		// 'p' becomes 'P', the code of the P key.
		item.setAccelerator(KeyStroke.getKeyStroke(Character.toUpperCase(accelerator), Event.CTRL_MASK));
		return item;
	}

	/**
	 * Tells whether host is the broadcast address of its network: the mask leaves host bits
	 * and every one of them is set.
	 */
	public static boolean isBroadCastAddress(InetAddress host, InetAddress mask)
	{
		byte[] h = host.getAddress();
		byte[] m = mask.getAddress();
		// An IPv4 host against an IPv6 mask, or the reverse, is never a match.
		if(h.length != m.length)
			return false;
		boolean hostBits = false;
		for(int i = 0; i < h.length; i++)
		{
			// A bit clear in both host and mask is a host bit that is not set.
			if(((h[i] | m[i]) & 0xff) != 0xff)
				return false;
			hostBits |= (m[i] & 0xff) != 0xff;
		}
		return hostBits;
	}
}
