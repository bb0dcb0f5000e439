/*
 * Shows the SNMPv3 users held in a USM user table in a Swing panel and lets the user add, modify
 * and delete them through a CustomizerTemplate target. The constructor resolves the target and
 * tries to set up a security provider if needed. It then fetches the USM and engine tables and
 * builds a JTable whose model reads the row vectors that fillUsersData rebuilds from the USM
 * table. The fields uName, aPass, pPass, secLevel, authProtocol, host and port are shared state:
 * selecting a row fills them from the matching USM entry and pushes them into the target,
 * UserAddEditor copies them into its form, and the form's buttons write them back before calling
 * addUsers, modifyUsers or deleteUsers. Each of those operations calls the target, may serialize
 * the tables, and then reloads the rows.
 */
package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.ui.SnmpTablePanel;
import com.adventnet.snmp.ui.TableBean;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Holds the editing state for one user at a time; the field defaults of localhost, 161 and empty
 * strings stand until a row is selected or a form button is pressed.
 */
public class PropertyCustomPanel extends JPanel
{
	/**
	 * The bean whose target settings, security provider and v3 tables every operation here works
	 * through; set once in the constructor.
	 */
	CustomizerTemplate target = null;

	/**
	 * Rows shown by the table, one Vector of eight strings per USM entry in the column order of
	 * UserTableModel; fillUsersData replaces the whole vector rather than editing it.
	 */
	Vector usersVec = null;
	String host = "localhost";
	int port = 161;
	JScrollPane scrpan = null;

	/**
	 * Stays null when the constructor is given null, which is why each firePropertyChange below is
	 * guarded.
	 */
	PropertyChangeSupport support = null;
	UserAddEditor useraddpanel ;
	USMUserTable usmTable = null;
	SnmpEngineTable engineTable =null;
	Font lfont = SnmpUIUtils.getFont();
	JTable table = null;
    /**
     * Index of the selected table row, or -1 when nothing is selected.
     */
    int currentUser = 0;	

	/**
	 * These combo boxes serve only as cell editors for table columns 1 and 2; the editor form
	 * builds its own.
	 */
	JComboBox authProtChoice, privProtChoice, secLevelChoice;
	JLabel statlabel = null;

	/**
	 * The user values being edited, shared by the selection listener, UserAddEditor and the add,
	 * modify and delete methods; secLevel and authProtocol hold display strings such as
	 * "Auth,Priv" and "SHA", which secToByte and authToInt turn into numbers.
	 */
	String uName = "";
	String aPass = "";
	String pPass = "";
	String secLevel = "";
	String authProtocol = "";

	/**
	 * obj may be a TableBean or an SnmpTablePanel, whose model or table becomes the target;
	 * otherwise obj must itself be a CustomizerTemplate, and any other type fails the cast with a
	 * ClassCastException.
	 */
	public PropertyCustomPanel(Object obj, PropertyChangeSupport support)
	{
			if (obj instanceof com.adventnet.snmp.ui.TableBean)
				target = ((com.adventnet.snmp.ui.TableBean)obj).getSnmpTableModel();
			else if (obj instanceof com.adventnet.snmp.ui.SnmpTablePanel)
				target = ((com.adventnet.snmp.ui.SnmpTablePanel)obj).getSnmpTable();
			else 
				this.target = (CustomizerTemplate)obj;

			if (support != null)
				this.support = support;
		
			// 3 is the USM security model
			if(!target.isSupportedSecurityModel(3))
			{
				// A failure here is only logged, through LogManager when it has clients and
				// otherwise to standard error, and construction goes on to read the tables.
				try
				{
					target.initSecurityProvider();
				}
				catch(SnmpException snmpe)
				{
					if (LogManager.getLogClients() != null)
						LogManager.logErrorMessage(SnmpUtils.getString("Exception while initializing security provider")+" "+snmpe.toString());
					else
						System.err.println(SnmpUtils.getString("Exception while initializing security provider")+" "+snmpe.toString());
				}
 
			}

			// Every later add, modify, delete and refresh uses these two references rather than
			// asking the target again.
			usmTable = target.getUSMTable();
			engineTable = target.getSnmpEngineTable();

			authProtChoice 	= new JComboBox();
			authProtChoice.setFont(lfont);
			authProtChoice.addItem("MD5");
			authProtChoice.addItem("SHA");

			secLevelChoice 	= new JComboBox();
			secLevelChoice.setFont(lfont);
			secLevelChoice.addItem(SnmpUtils.getString("noAuth,noPriv"));
			secLevelChoice.addItem(SnmpUtils.getString("Auth,noPriv"));
			secLevelChoice.addItem(SnmpUtils.getString("Auth,Priv"));

			JTabbedPane tabPane = new JTabbedPane();
			GridBagLayout gridbag 			= new GridBagLayout();
			GridBagConstraints constraints 		= new GridBagConstraints();

			setLayout(gridbag);
			// Runs before the table exists, so it only fills usersVec; the null check in
			// fillUsersData skips the model refresh.
			fillUsersData(false);

			// The model holds no copy of the rows and reads usersVec on each call, so replacing
			// usersVec and firing a data change is enough to refresh the view.
			UserTableModel usertablemodel =  new UserTableModel(this,this);

			table = new JTable(usertablemodel);
			scrpan = new JScrollPane(table);

			// The scroll pane takes the spare space in both directions, while the status label
			// below gets no vertical weight.
			constraints.weightx 	= 1.0;
			constraints.weighty 	= 1.0;
			constraints.fill    	= GridBagConstraints.BOTH;
			useraddpanel =  new UserAddEditor(this,this);
			gridbag.setConstraints(scrpan, constraints);

			constraints.weighty = 0.0;
			constraints.gridy   = 2;
			statlabel = new JLabel(SnmpUtils.getString("Select any one entry from the table to set"));
			statlabel.setFont(lfont);
			statlabel.setForeground(Color.black);
			gridbag.setConstraints(statlabel, constraints);
			constraints.gridy   = 3;
			constraints.weightx = 0.0;
			constraints.fill 	= GridBagConstraints.BOTH;
			gridbag.setConstraints(useraddpanel, constraints);

			add(scrpan);
			add(statlabel);
			add(useraddpanel);
			
			// Column indexes follow the row layout from fillUsersData: 1 is the security level, 2
			// the auth protocol, and 4 and 5 the masked passwords.
			table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(secLevelChoice));
			table.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(authProtChoice));
			table.getColumnModel().getColumn(4).setCellEditor(new DefaultCellEditor(new JPasswordField()));
			table.getColumnModel().getColumn(5).setCellEditor(new DefaultCellEditor(new JPasswordField()));
	
			ListSelectionModel rowSM = table.getSelectionModel();
			// Selecting a row is what loads a user into the shared fields and into the target.
			rowSM.addListSelectionListener(new selectionListener(this));

			setSize(300,275);

	}

	/**
	 * Keeps the target and the editor form in step with the selected row, reading and writing
	 * through the panel given to its constructor.
	 */
	class selectionListener implements ListSelectionListener
	{
		PropertyCustomPanel custompanel = null; 
		public selectionListener(PropertyCustomPanel custompanel)
		{
			this.custompanel = custompanel;
		}	

		public void valueChanged(ListSelectionEvent e)
		{
			// An empty table has no row to read, so the event is ignored and the status label is
			// left as it is.
			if(table.getRowCount() <= 0) return;
			currentUser = table.getSelectedRow();
			// 20 is the value authToInt gives for an unknown protocol; it is kept when the matched
			// user has no auth password.
			int proto2 = 20;
			if(currentUser > -1)
			{
				// Selecting any row switches the target to SNMPv3 before the host, user and port
				// are taken from columns 6, 0 and 7.
				this.custompanel.target.setSnmpVersion(3);
				this.custompanel.host = this.custompanel.table.getValueAt(table.getSelectedRow(), 6).toString();
				this.custompanel.uName = this.custompanel.table.getValueAt(table.getSelectedRow(), 0).toString();
				// Column 7 holds Integer.toString of the engine's remote port, so it parses back
				// to the same number.
				this.custompanel.port = Integer.parseInt(this.custompanel.table.getValueAt(table.getSelectedRow(), 7).toString());
								this.custompanel.target.setTargetPort(this.custompanel.port);

				this.custompanel.target.setTargetHost(this.custompanel.host);

				// Looks up the users registered for this host and port; the loop stops at the
				// first entry whose name equals the selected user name.
				Enumeration entries = usmTable.getHashTableEntry(this.custompanel.host, this.custompanel.port).elements();

				while (entries.hasMoreElements())
				{
					USMUserEntry userentry = (USMUserEntry) entries.nextElement();
					if(new String(userentry.getUserName()).equals(this.custompanel.uName))
					{
						this.custompanel.target.setPrincipal(new String(userentry.getUserName()));
						this.custompanel.target.setSecurityLevel(userentry.getSecurityLevel());
						this.custompanel.secLevel = table.getValueAt(currentUser, 1).toString();

						// A user without an auth password leaves authProtocol and the target's
						// auth protocol as they were before.
						byte[] aPass2 = userentry.getAuthPassword();
						if  (aPass2 == null)
							this.custompanel.aPass = "";
						else 
				 		{
							this.custompanel.aPass = new String(aPass2);
							proto2 =  userentry.getAuthProtocol();
							this.custompanel.target.setAuthProtocol(userentry.getAuthProtocol());
							this.custompanel.authProtocol = authToString(proto2);
						}

						// The listener is built with this panel, so aPass here is the same field
						// just set through custompanel; a user without an auth password therefore
						// sends an empty one.
						this.custompanel.target.setAuthPassword(aPass);
						if (support != null)
							this.custompanel.support.firePropertyChange("authPassword", null, this.custompanel.aPass);

						byte[] pPass2 = userentry.getPrivPassword();
						if  (pPass2 == null)
							this.custompanel.pPass ="";
						else 
							this.custompanel.pPass = new String(pPass2);

						if (support != null)
							this.custompanel.support.firePropertyChange("privPassword", null, this.custompanel.pPass);

						this.custompanel.target.setPrivPassword(pPass);
						if (support != null)
						{
							// Listeners receive host, port and principal only after both passwords
							// have been set on the target, and the port is sent as a string.
							this.custompanel.support.firePropertyChange("hostname", null, this.custompanel.host);
							this.custompanel.support.firePropertyChange("agentPort", null, String.valueOf(this.custompanel.port));
							this.custompanel.support.firePropertyChange("principal", null, this.custompanel.uName);
						}

						break;
					}
				}
				// Runs even when no entry matched; the shared fields then still hold the values
				// from the last match or the last form submission, and the form shows those.
				this.custompanel.useraddpanel.updatepanel(this.custompanel);
				this.custompanel.statlabel.setText(SnmpUtils.getString("Selected user is ")+" "+this.custompanel.uName);
			}
			else
			{
				// Reached when the selection becomes empty, for example after clearSelection in
				// fillUsersData(true) or after a failed add.
				this.custompanel.statlabel.setText(SnmpUtils.getString("Select any one of the entry from the table"));
			}
		}
	}


	/**
	 * Creates a v3 user from the shared fields, which the add button has just filled from the
	 * form; each target setter runs before create_v3_tables, so the target carries the new user's
	 * host, port, principal, level and passwords when it is called.
	 */
	void addUsers()
	{
		int	rv		 = 0;

		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.target.setTargetHost(host);
		this.target.setTargetPort(port);
		this.target.setPrincipal(uName);
		// Maps the display string back to a level byte, for example "Auth,Priv" to 3 and any
		// unmatched string to 0.
		this.target.setSecurityLevel(secToByte(secLevel));
		// With an empty auth password the auth protocol is not set on the target at all; otherwise
		// "SHA" becomes 22 and "MD5" 21.
		if(aPass == null || aPass.length() == 0)
			this.target.setAuthPassword("");
		else
		{
			this.target.setAuthProtocol(authToInt(authProtocol));
			this.target.setAuthPassword(aPass);
		}  
		if(pPass == null || pPass.length() == 0)
			this.target.setPrivPassword("");
		else	
			this.target.setPrivPassword(pPass);

		// The result is read only by its sign and by the three error codes below, so zero or any
		// positive value counts as success.
		rv = this.target.create_v3_tables();

		// This default text is replaced for -1, -2 and -3 and is shown for any other negative
		// value.
		String message = " "+SnmpUtils.getString(" An error occured while creating entries ")+" ";

		if(rv == -1)
			message = " "+SnmpUtils.getString(" Discovery failed for address ")+" "+this.target.getTargetHost()+" "+SnmpUtils.getString("port")+" "+this.target.getTargetPort();
		else if(rv == -2)
			message = SnmpUtils.getString("Time Sync failed for user")+" "+uName;
		else if(rv == -3)
			message = " "+SnmpUtils.getString("Entry already exists for the TargetHost: ")+" "+this.target.getTargetHost()+"  ,"+ SnmpUtils.getString("UserName: ")+" "+uName+" "+SnmpUtils.getString("and the current EngineID. Cannot Overwrite ")+" ";
		
		// Any negative value shows a dialog and stops before anything is serialized or refreshed.
		if(rv < 0)
		{
			JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(this), message, SnmpUtils.getString("Error Message"), JOptionPane.ERROR_MESSAGE);
			// Clearing the selection runs the selection listener with no row selected, which sets
			// its own status text; the next line then replaces it with the default prompt.
			table.clearSelection();
			statlabel.setText(SnmpUtils.getString("Select any one entry from the table to set"));
			setCursor(Cursor.getDefaultCursor());
			return;
		}

		// Both tables are written only when the target asks for serialization; exceptions from the
		// writes are caught here, so the reload below still runs.
		if(this.target.isSerialize())
		{
			try
			{
				engineTable.serialize();
				usmTable.serialize();
			}
			catch(Exception e)
			{
			}
		}
		// Rebuilds the rows from the USM table so the new entry appears; the current selection is
		// not cleared.
		fillUsersData(false);
		setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Turns a protocol name into the numeric code the target takes: "SHA" gives 22, "MD5" gives
	 * 21, and any other string, including "", gives 20; a null argument throws.
	 */
	static int authToInt(String authProtocol)
	{
		if (authProtocol.equals("SHA")) return 22; 
		else if (authProtocol.equals("MD5")) return 21; 
		else return 20;
	}

	/**
	 * Inverse of authToInt for 21 and 22; every other code, including 20, gives "", so
	 * authToInt(authToString(20)) returns 20 again.
	 */
	static String authToString(int proto)
	{
		if(proto == 22)
			return "SHA";
		else if(proto == 21)
			return "MD5"; 
		else return "";
	}

	/**
	 * Removes one USM entry per selected table row, keyed by that row's user name bytes and the
	 * engine ID found for the row's host and port; the host and port set from the form are
	 * replaced, ending with the last selected row's values.
	 */
	void  deleteUsers()
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		int[] ind = table.getSelectedRows();
		for(int l = 0 ; l <ind.length && ind.length != 0;l++)
		{
			host = table.getValueAt(ind[l],6).toString();
			port = Integer.parseInt(table.getValueAt(ind[l],7).toString());

			SnmpEngineEntry e = engineTable.getEntry(host,port);

			usmTable.removeEntry(table.getValueAt(ind[l],0).toString().getBytes(),e.getEngineID());
		}
		// Only the USM table is written here, because this method changes only that table.
		if(this.target.isSerialize())
		{
			try 
			{
				usmTable.serialize();
			}
			catch( Exception ex) 
			{
			}	
		}

		fillUsersData(false);
		setCursor(Cursor.getDefaultCursor());
	}


	/**
	 * Rebuilds usersVec from every entry in the USM table and, once the table exists, tells the
	 * model the data changed; bFlag true also clears the selection and is reached only through
	 * updateEditor, after the table has been built.
	 */
	void fillUsersData(boolean bFlag)
	{
		usersVec = new Vector();

		USMUserEntry userentry;
		Vector u;
		int flag = 0;

		// The first pass only counts the entries into flag; the rows themselves come from the
		// second enumeration.
		Enumeration entries2 = usmTable.getEnumeration();
		while (entries2.hasMoreElements())
		{
			flag += 1;
			userentry = (USMUserEntry) entries2.nextElement();
		}
		Enumeration entries = usmTable.getEnumeration();
		while (entries.hasMoreElements())
		{
			userentry = (USMUserEntry) entries.nextElement();
			u = new Vector();

			// Each row gets exactly eight values in the order of UserTableModel's columns: name,
			// level, auth protocol, priv protocol, masked auth password, masked priv password,
			// host and port.
			u.addElement(new String(userentry.getUserName()));
			u.addElement(secToString(userentry.getSecurityLevel()));
			String aPass2 = "", pPass2 = "";
		
			String proto1 = "";
			String proto2 = "";

			// 3 = auth and priv, 1 = auth only
			if(userentry.getSecurityLevel() == 3)
			{
				// Passwords and protocols are read only for levels that use them, so a
				// noAuth,noPriv user gets four empty strings in columns 2 to 5.
				proto1 = authToString(userentry.getAuthProtocol());
				proto2 = privToString(userentry.getPrivProtocol());
				aPass2 = new String(userentry.getAuthPassword());
				pPass2 = new String(userentry.getPrivPassword());
			}
			else if(userentry.getSecurityLevel() == 1)
			{
				proto1 = authToString(userentry.getAuthProtocol());
				aPass2 = new String(userentry.getAuthPassword());
			}

			u.addElement(proto1);
			u.addElement(proto2);

			// Masks the password with one asterisk per character, so an 8-character auth password
			// shows as "********" and the row never holds the password text itself.
			String astar= "";
			for(int m = 0 ; m < aPass2.length() ; m++)
				astar = astar + "*";
			u.addElement(astar);

			String pstar= "";
			for(int m = 0 ; m < pPass2.length() ; m++)
				pstar = pstar + "*";
			u.addElement(pstar);

			try
			{
				// Shows the name resolved for the engine's remote host; if resolution throws, the
				// raw remote host string is shown instead.
				u.addElement(new String(InetAddress.getByName(userentry.getEngineEntry().getRemoteHost()).getHostName()));
			}
			catch(Exception e)
			{
				u.addElement(userentry.getEngineEntry().getRemoteHost());
			}
			u.addElement(Integer.toString(userentry.getEngineEntry().getRemotePort()));

			usersVec.addElement(u);
		}

		// The table is null during the constructor's first call, when only usersVec is filled.
		if(table != null)
		{
		   ((AbstractTableModel)table.getModel()).fireTableDataChanged();
		   table.revalidate();
		}
		if(bFlag)
		{
			table.repaint();
			table.clearSelection();
			// Passes a change at row 0 straight to JTable's own ListSelectionListener method,
			// which repaints that row; it does not go through the selection model or the panel's
			// selectionListener.
			table.valueChanged(new ListSelectionEvent(table,0,0,false));
		}

	}	

	/**
	 * Changes an existing user: it first checks that uName is registered for the current host and
	 * port, then pushes the shared fields into the target and calls manage_v3_tables, then reloads
	 * the rows and, if the target asks, writes the USM table.
	 */
	void modifyUsers()
	{
		USMUserEntry userentry;
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		boolean flag = true;
		if(aPass != null && authProtocol == "")
			authProtocol = "MD5";

		// The search uses the host and port typed in the form, not those of the selected row, so
		// changing either to a pair without this user leads to the error dialog.
		Vector hashtable = usmTable.getHashTableEntry(host, port);
		Enumeration entries = hashtable.elements();

		// An empty vector leaves flag true, so with no users for this host and port the error is
		// shown.
		while (entries.hasMoreElements())
		{
			userentry = (USMUserEntry) entries.nextElement();
			if ((new String(userentry.getUserName()).equals(uName)) == true)
			{
				flag = false;
				break;
			}
			else
				flag = true;			
		}	
		if (flag)
		{
			JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(this),SnmpUtils.getString("Cannot modify the user entry ")+" ", SnmpUtils.getString("Error Message"), JOptionPane.ERROR_MESSAGE);
			setCursor(Cursor.getDefaultCursor());
			return;
		}
		else
		{
			this.target.setTargetHost(host);
			this.target.setTargetPort(port);
			this.target.setPrincipal(uName);
			this.target.setSecurityLevel(secToByte(secLevel));
			// Unlike addUsers, an empty auth password is still sent together with its protocol;
			// only a null value skips this step.
			if(aPass != null)
			{
				this.target.setAuthProtocol(authToInt(authProtocol));
				this.target.setAuthPassword(aPass);
			}
			if(pPass != null)
				this.target.setPrivPassword(pPass);

			// The rows are reloaded right after this call and before the USM table is written, so
			// the view shows the change even if serialization throws.
			this.target.manage_v3_tables();
			fillUsersData(false);

			if(this.target.isSerialize())
			{
				try
				{
					usmTable.serialize();
				}
				catch(Exception e)
				{
				}
			}
		}
		setCursor(Cursor.getDefaultCursor());
	}
	
	/**
	 * Matches level names: "Auth,noPriv" gives 1, "Auth,Priv" gives 3, and anything else,
	 * including "noAuth,noPriv", gives 0.
	 */
	static byte secToByte(String secLevel)
	{
		if (secLevel.equals("Auth,noPriv")) return 1;
		else if (secLevel.equals("Auth,Priv")) return 3;
		else return 0;
	}

	/**
	 * Inverse of secToByte; every byte other than 1 and 3 reads as "noAuth,noPriv".
	 */
	static String secToString(byte secLevel)
	{
		if(secLevel == 1)
			return "Auth,noPriv";
		else if(secLevel == 3)
			return "Auth,Priv";
		else
			return "noAuth,noPriv";
	}

	/**
	 * Only code 50 has a name; any other code shows an empty priv protocol cell.
	 */
	static String privToString(int proto)
	{
		if (proto == 50)
			return "CBC-DES";
		return "";
	}


	/**
	 * Public refresh that reloads the rows and clears the selection; when a row was selected, this
	 * runs the selection listener with no row and leaves the form as it was.
	 */
	public void updateEditor()
	{
		fillUsersData(true);
	}

	/**
	 * Read-only view over the panel's usersVec that keeps no rows of its own, so each call to
	 * getRowCount and getValueAt reads the current vector.
	 */
	static class UserTableModel extends AbstractTableModel
	{
		private final PropertyCustomPanel owner;
		Vector userList = null;
		PropertyCustomPanel aud = null;
		int port = 161;
		String host = "localhost";

		/**
		 * Eight column names; their order must match the values each row vector gets in
		 * fillUsersData, or getValueAt returns a value under the wrong heading.
		 */
		String[]  tabColName = {SnmpUtils.getString("UserName"), SnmpUtils.getString("Security Level"), SnmpUtils.getString("Auth Protocol"), SnmpUtils.getString("Priv Protocol"), SnmpUtils.getString("Auth Password"), SnmpUtils.getString("Priv Password") , SnmpUtils.getString("Target Host"), SnmpUtils.getString("Target Port")};

		public UserTableModel(PropertyCustomPanel panel,PropertyCustomPanel aud)
		{
			userList = userList;
			owner = panel;
			userList = null;
			this.aud = aud;
			port = aud.target.getTargetPort();
			host = aud.target.getTargetHost();
		}
	
		public int getColumnCount()
		{
			return tabColName.length;
		}

		public String getColumnName(int index)
		{
			return tabColName[index];
		}
	
		public int getRowCount()
		{
			// usersVec is null only before the first fill, and the constructor fills it before
			// building this model.
			if(aud.usersVec != null)
				return aud.usersVec.size();
			else
				return 0;
		}
	
		public Object getValueAt(int row, int col)
		{
			// Expects row and col in range; JTable asks only for indexes below getRowCount and
			// getColumnCount.
			return ((Vector)aud.usersVec.elementAt(row)).elementAt(col);
		}
	}

	/**
	 * Form under the table with host, port, user and level on the left, the protocol and password
	 * fields on the right, and add, modify and delete buttons below; each button copies the form
	 * into the panel's shared fields and calls the matching panel method.
	 */
	static class UserAddEditor  extends JPanel
	{
		private final PropertyCustomPanel owner;
		PropertyCustomPanel aud = null;
		JLabel[] label = null;
		JTextField[] userEnttxt = null;
		JComboBox authProtChoice = null;
		JComboBox secLevelChoice = null;
		JLabel apassLab = null;
		JLabel ppassLab = null;
		JPasswordField apassTxt = null;
		JPasswordField ppassTxt = null; 

		/**
		 * Copies the panel's shared fields into the form after a selection; the priv protocol
		 * field userEnttxt[1] is not touched, and a secLevel or authProtocol string missing from
		 * its combo leaves that combo's selection as it was.
		 */
		public void updatepanel(PropertyCustomPanel panel)
		{
			userEnttxt[USER].setText(panel.uName);
			userEnttxt[2].setText(panel.host);
			userEnttxt[3].setText(String.valueOf(panel.port));
			secLevelChoice.setSelectedItem(panel.secLevel);
			authProtChoice.setSelectedItem(panel.authProtocol);
			ppassTxt.setText(panel.pPass);
			apassTxt.setText(panel.aPass);
		}

		/**
		 * Uses tabColName and USER, which are declared at the end of the class; instance field
		 * initializers run before this body, so both are set by the time it reads them.
		 */
		UserAddEditor(PropertyCustomPanel panel, PropertyCustomPanel aud)
		{
		   	owner = panel;
			this.aud = aud;

			// Panel holds panel2 at grid x 1 and panel1 at grid x 2 side by side, and buttonPanel
			// sits in the row under it.
			JPanel Panel = new JPanel();
			JPanel panel1  = new JPanel();
			JPanel panel2  = new JPanel();
			Container buttonPanel =  new JPanel();

		   	Panel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray), ""));
			panel2.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray), ""));
		   	panel1.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(Color.white,Color.gray), ""));
		
			GridBagLayout gridbag = new GridBagLayout();
		   	setLayout(gridbag);
		   	GridBagConstraints constraints = new GridBagConstraints();

		   	constraints.weightx = 1.0;
		   	constraints.weighty = 1.0;
		   	constraints.gridy   = 1;
		   	constraints.fill = GridBagConstraints.BOTH;
		   	gridbag.setConstraints(Panel, constraints);
		
			constraints.gridy = 2;
			gridbag.setConstraints(buttonPanel, constraints);

			add(Panel);
			add(buttonPanel);
	
			authProtChoice 	= new JComboBox();
			authProtChoice.setFont(panel.lfont);
			authProtChoice.addItem("MD5");
			authProtChoice.addItem("SHA");
			authProtChoice.setSelectedItem(aud.authProtocol);
	
			
			secLevelChoice 	= new JComboBox();
			secLevelChoice.setFont(panel.lfont);
		
			secLevelChoice.addItem(SnmpUtils.getString("noAuth,noPriv"));
			secLevelChoice.addItem(SnmpUtils.getString("Auth,noPriv"));
			secLevelChoice.addItem(SnmpUtils.getString("Auth,Priv"));
			secLevelChoice.setSelectedItem(aud.secLevel);
	
			GridBagLayout gridbag2 = new GridBagLayout();
			Panel.setLayout(gridbag2);
			GridBagConstraints constraints2 = new GridBagConstraints();
	
		   	constraints2.fill = GridBagConstraints.BOTH;
			constraints2.gridx= 1;
		   	constraints2.weightx = 1.0;
		   	constraints2.weighty = 1.0;
		   	gridbag2.setConstraints(panel2, constraints2);
			

			constraints2.gridx= 2;
		   	gridbag2.setConstraints(panel1, constraints2);

			Panel.add(panel2);
			Panel.add(panel1);

			GridBagLayout gridbag3   = new GridBagLayout();
			panel1.setLayout(gridbag3);
			GridBagConstraints constraints3 = new GridBagConstraints();

			GridBagLayout gridbag4   = new GridBagLayout();
			panel2.setLayout(gridbag4);
			GridBagConstraints constraints4 = new GridBagConstraints();

			// Index 0 is the user name, 1 the priv protocol, 2 the host and 3 the port; only index
			// 0 is reached through its named constant.
			userEnttxt = new JTextField[4];
			label 	 = new JLabel[4];

			constraints4.fill = GridBagConstraints.HORIZONTAL;
			constraints4.weightx = 1.0;
			constraints4.gridwidth = 1;
			constraints4.gridy = 3;
		
			userEnttxt[USER] = new JTextField(20);
			label[USER] =new JLabel(tabColName[USER]);
			label[USER].setFont(panel.lfont);
			label[USER].setForeground(Color.black);

			gridbag4.setConstraints(label[USER],constraints4);
			gridbag4.setConstraints(userEnttxt[USER],constraints4);
			constraints4.fill = GridBagConstraints.BOTH;
			Panel.add(panel2);
		
			constraints4.fill = GridBagConstraints.HORIZONTAL;
			constraints4.gridy = 4;
	
			JLabel  label2 = new JLabel(SnmpUtils.getString("Security Level"));
			label2.setFont(panel.lfont);
			label2.setForeground(Color.black);

			gridbag4.setConstraints(label2,constraints4);
			gridbag4.setConstraints(secLevelChoice,constraints4);
		
			constraints3.fill = GridBagConstraints.BOTH;
			constraints3.weightx = 1.0;
			constraints3.weighty = 1.0;
			constraints3.gridy = 2;

			JLabel  label3 = new JLabel(SnmpUtils.getString("Auth Protocol"));
			label3.setFont(panel.lfont);
			label3.setForeground(Color.black);

			gridbag3.setConstraints(label3,constraints3);
			gridbag3.setConstraints(authProtChoice,constraints3);
			
			panel1.add(label3);
			panel1.add(authProtChoice);
		
			constraints3.gridy = 1;
			// Labelled with the Priv Protocol heading; it starts out holding the user name but is
			// emptied and disabled once the form is built.
			userEnttxt[1] = new JTextField(aud.uName,20);
			label[1] =new JLabel(tabColName[3]);
			label[1].setFont(panel.lfont);
			label[1].setForeground(Color.black);
	
			gridbag3.setConstraints(label[1],constraints3);
			gridbag3.setConstraints(userEnttxt[1],constraints3);

			constraints3.gridy = 3;
			apassTxt = new JPasswordField(aud.aPass,20);
			apassLab = new JLabel(SnmpUtils.getString("Auth Password"));
			apassLab.setFont(panel.lfont);
			apassLab.setForeground(Color.black);

			gridbag3.setConstraints(apassLab,constraints3);
			gridbag3.setConstraints(apassTxt,constraints3);
	

			constraints3.gridy = 4;
			ppassTxt = new JPasswordField(aud.pPass,20);
			ppassLab = new JLabel(SnmpUtils.getString("Priv Password"));
			ppassLab.setFont(panel.lfont);
			ppassLab.setForeground(Color.black);

			gridbag3.setConstraints(ppassLab,constraints3);
			gridbag3.setConstraints(ppassTxt,constraints3);
	
			// Host and port take rows 1 and 2 of panel2, above the user name in row 3 and the
			// security level in row 4.
			constraints4.gridy = 1;
			userEnttxt[2] = new JTextField(aud.host,20);
			label[2] =new JLabel(SnmpUtils.getString("Target Host"));
			label[2].setFont(panel.lfont);
			label[2].setForeground(Color.black);

			gridbag4.setConstraints(label[2],constraints4);
			gridbag4.setConstraints(userEnttxt[2],constraints4);

			constraints4.gridy = 2;
			userEnttxt[3] = new JTextField(String.valueOf(aud.port),20);
			label[3] =new JLabel(SnmpUtils.getString("Target Port"));
			label[3].setFont(panel.lfont);
			label[3].setForeground(Color.black);

			gridbag4.setConstraints(label[3],constraints4);
			gridbag4.setConstraints(userEnttxt[3],constraints4);


			panel1.add(label[1]);
			panel1.add(userEnttxt[1]);
			panel1.add(apassLab);
			panel1.add(apassTxt);
			panel1.add(ppassLab);
			panel1.add(ppassTxt);

			panel2.add(label[2]);
			panel2.add(userEnttxt[2]); 
			panel2.add(label[3]);
			panel2.add(userEnttxt[3]); 
			panel2.add(label[USER]);
			panel2.add(userEnttxt[USER]); 
			panel2.add(label2);
			panel2.add(secLevelChoice);

			GridBagLayout gridbag1 = new GridBagLayout();
			GridBagConstraints constraints1 = new GridBagConstraints();

			buttonPanel.setLayout(gridbag1);
			JButton addbutton = new JButton(SnmpUtils.getString("Add Entry"));
			addbutton.setFont(panel.lfont);

			JButton adduser = new JButton(SnmpUtils.getString("Modify Entry"));
			adduser.setFont(panel.lfont);

			JButton deluser = new JButton(SnmpUtils.getString("Delete Entry"));
			deluser.setFont(panel.lfont);

			// Each adapter reads this editor's form fields through its enclosing instance and
			// reaches the panel through aud.
			addbutton.addActionListener(new addadapter(this));
			adduser.addActionListener(new modadapter(this));
			deluser.addActionListener(new deladapter(this)); 

			constraints1.fill = GridBagConstraints.BOTH;
			constraints1.gridx = 1;
			gridbag1.setConstraints(addbutton, constraints1);
			buttonPanel.add(addbutton);

			constraints1.gridx = 2;
			gridbag1.setConstraints(adduser, constraints1);
			buttonPanel.add(adduser);

			constraints1.gridx = 3;
			gridbag1.setConstraints(deluser, constraints1);
			buttonPanel.add(deluser);

			// The password fields, the priv protocol field and the auth protocol combo start
			// empty, disabled and grey; the level combo's item listener is attached last, after
			// this initial state has been set.
			setVisible(true);
			apassTxt.setText("");
			ppassTxt.setText("");
			apassTxt.setEnabled(false);
			ppassTxt.setEnabled(false);

			apassTxt.setBackground(Color.lightGray);
			ppassTxt.setBackground(Color.lightGray);

			userEnttxt[1].setText("");
			userEnttxt[1].setBackground(Color.lightGray);
			userEnttxt[1].setEnabled(false);
			authProtChoice.setEnabled(false);

			secLevelChoice.addItemListener(new PropertyCustomPanelClosure(this));
	   	}
	
		/**
		 * Validates the form, copies it into the panel's shared fields and calls addUsers; an
		 * empty user name stops before anything is copied, while a non-numeric port stops after
		 * the other fields have already taken the new values.
		 */
		class addadapter implements ActionListener
		{
				UserAddEditor ia  = null;
				addadapter(UserAddEditor ia)
				{
					this.ia = ia;	
				}

				public void actionPerformed(ActionEvent arg0)
				{
					String uUsername=userEnttxt[0].getText();

					if(uUsername.equals(""))
					{
						JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(ia),SnmpUtils.getString("Please enter the Username"), SnmpUtils.getString("Error Message"), JOptionPane.ERROR_MESSAGE);
						return;
					}
					aud.uName = uUsername;

					aud.aPass = apassTxt.getText();
					aud.pPass = ppassTxt.getText();
					aud.authProtocol = authProtChoice.getSelectedItem().toString();
					aud.secLevel = secLevelChoice.getSelectedItem().toString();
					aud.host = userEnttxt[2].getText();

					try
					{
						aud.port = Integer.parseInt(userEnttxt[3].getText());
					}
					catch(NumberFormatException e)
					{
							JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(ia),SnmpUtils.getString("Value of port should be a number"), SnmpUtils.getString("Error Message"), JOptionPane.ERROR_MESSAGE);
							return;
					}

					aud.addUsers();
					// addUsers has already reloaded the rows; revalidate lays the table out again
					// for the new row count.
					aud.table.revalidate();
				}
		}

		/**
		 * Does the same copy as the add button but first requires a selected row; the user to
		 * change is then looked up by the typed name, host and port rather than by the selected
		 * row.
		 */
		class modadapter implements ActionListener
		{
		   	UserAddEditor ia = null;
		   	modadapter(UserAddEditor ia)
			{
				this.ia = ia;	
			}
	
		   	public void actionPerformed(ActionEvent arg0)
			{
				if(owner.table.getRowCount() <= 0 || owner.table.getSelectedRow() < 0 )
				{
					JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(ia), 	SnmpUtils.getString("Select any of the entry in the table to modify"), SnmpUtils.getString("Error Message"), JOptionPane.ERROR_MESSAGE);
					return;
				}

				String uUsername=userEnttxt[0].getText();
				if(uUsername.equals(""))
				{
					JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(ia),SnmpUtils.getString("Please enter the Username"), SnmpUtils.getString("Error Message"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				aud.uName = uUsername;

				aud.aPass = apassTxt.getText();
				aud.pPass = ppassTxt.getText();
				aud.authProtocol = authProtChoice.getSelectedItem().toString();
				aud.secLevel = secLevelChoice.getSelectedItem().toString();

				aud.host = userEnttxt[2].getText();

				try
				{
					aud.port = Integer.parseInt(userEnttxt[3].getText());
				}
				catch(NumberFormatException e)
				{
					JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(ia),SnmpUtils.getString("Value of port should be a number"), SnmpUtils.getString("Error Message"), JOptionPane.ERROR_MESSAGE);
					return;
				}

				aud.modifyUsers();
				aud.table.revalidate();
			}
	
		}


	   	/**
	   	 * Requires a selected row and a non-empty user name before deleting; the entries removed
	   	 * are those of the selected rows, whatever the form's host and port say.
	   	 */
	   	class deladapter implements ActionListener
		{
			UserAddEditor ia = null;
		   	deladapter(UserAddEditor ia)
			{
		   		this.ia = ia;	
		   	}
	
			public void actionPerformed(ActionEvent arg0)
			{
				if(owner.table.getRowCount() == owner.table.getSelectedRow() || owner.table.getRowCount() <= 0 || owner.table.getSelectedRow() < 0 )
				{
					JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(ia), SnmpUtils.getString("Select any of the entry in the table to delete"), SnmpUtils.getString("Error Message"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				String uUsername=userEnttxt[0].getText();
				if(uUsername.equals(""))
				{
					JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(ia),SnmpUtils.getString("Please enter the Username"), SnmpUtils.getString("Error Message"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				aud.uName = uUsername;

				aud.aPass = apassTxt.getText();
				aud.pPass = ppassTxt.getText();
				aud.authProtocol = authProtChoice.getSelectedItem().toString();
				aud.secLevel = secLevelChoice.getSelectedItem().toString();

				aud.host = userEnttxt[2].getText();
				aud.port = Integer.parseInt(userEnttxt[3].getText());
				aud.deleteUsers();
				aud.table.revalidate();
			}
		}

		/**
		 * Column indexes that match the table's column order; of these only USER is read in this
		 * class.
		 */
		int USER 	  =  0;
		int SECU 	  =  1;
		int AUPR 	  =  2;
		int PRPR 	  =  3;
		int AUPW 	  =  4;
		int PRPW 	  =  5;
		int HOST 	  =  6; 
		int PORT	  =  7; 


		/**
		 * Same headings as UserTableModel; the editor uses them for the user name and priv
		 * protocol labels.
		 */
		String[] tabColName 	  = {SnmpUtils.getString("UserName"), SnmpUtils.getString("Security Level"), SnmpUtils.getString("Auth Protocol"), SnmpUtils.getString("Priv Protocol"), SnmpUtils.getString("Auth Password"), SnmpUtils.getString("Priv Password") , SnmpUtils.getString("Target Host"), SnmpUtils.getString("Target Port")};
	}	  
}
