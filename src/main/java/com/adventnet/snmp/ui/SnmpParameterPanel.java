/*
 * A dialog for adding or editing one SNMPv3 user entry in the v3 table of a GeneralSettingsPanel.
 * It holds fields for target host and port, user name, security level, auth and priv protocols and
 * passwords, context name and engine ID. Callers set add or edit mode with setAddFlag and then
 * call setVisible(true), which builds the widgets once through init and fills them from the
 * table's selected row or from defaults. OK and Apply read the fields into a nine-slot row with
 * getArray, check it with validateAddArray and hand it to MibSettingsModel.createV3Entries; when
 * no known error code comes back, they write it into the table through addRow and optionally
 * serialize the table. Two item listeners keep the protocol and password fields enabled or greyed
 * to match the chosen security level.
 */
package com.adventnet.snmp.ui;

import com.adventnet.apiutils.Utility;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

class SnmpParameterPanel extends JDialog {
   
	/**
	 * Set by init after its first run, so repeated setVisible(true) calls do not rebuild the
	 * widgets.
	 */
	private boolean initialized = false;
	/**
	 * Source of parameters for getParameter when the Applet constructor was used; null otherwise.
	 */
	private Applet applet = null;
	/**
	 * Only start and stop read or change it, each returning early when it already has the wanted
	 * value.
	 */
	private boolean running = false;
	JPanel Top = null;
	JPanel JPanel2 = null; 
	JButton okButton = null;
	JButton cancelButton = null;
	JButton applyButton = null;
	JPanel JPanel1 = null;
	JLabel JLabel1 = null;
	JTextField privProtocolField = null;
	JLabel JLabel2 = null;
	JComboBox authProtocolCombo = null;
	JLabel JLabel3 = null;
	JLabel JLabel4 = null;
	JLabel JLabel5 = null;
	JTextField targetHostField = null; 	
	JLabel JLabel6 = null;
	JTextField targetPortField = null;
	JLabel JLabel7 = null;
	JTextField userNameField = null;
	JLabel JLabel8 = null;
	JComboBox securityLevelCombo = null;
	JPasswordField authPasswordField = null;
	JPasswordField privPasswordField = null;
	JLabel JLabel9 = null;
	JTextField contextNameField = null;
	JTextField EngineIDField = null;
	JLabel JLabel10 = null;
	/**
	 * One shared constraints object, reset in full by setConstraints before each add;
	 * GridBagLayout keeps its own copy when a component is added, so reusing it does not disturb
	 * components already placed.
	 */
	GridBagConstraints cons = new GridBagConstraints();
	/**
	 * Padding handed to setConstraints; setUpGUI assigns a fresh Insets before each add.
	 */
	Insets inset;
	/**
	 * Owner of the v3 table and its model, the context name list and the engine ID controls that
	 * this dialog reads and writes; initVariables, setUpProperties and addRow all need it set.
	 */
	GeneralSettingsPanel settingsPanel = null;
	/**
	 * Taken from settingsPanel.settingsModel; used to check for duplicates, create the entries,
	 * look up error codes by name and fetch stored passwords.
	 */
	MibSettingsModel settingsModel = null;
	
	private final String no_auth_no_priv = "NoAuth,NoPriv";
	private final String auth_no_priv = "Auth,NoPriv";
	private final String auth_priv = "Auth,Priv";
	/**
	 * Slot numbers of a row as getArray builds it and the v3 table stores it: 0 user, 1 security
	 * level, 2 auth protocol, 3 priv protocol, 4 auth password, 5 priv password, 6 host, 7 port, 8
	 * engine ID. EID equals COLUMN_COUNT, so getArray sizes its array COLUMN_COUNT+1, which gives
	 * nine slots.
	 */
	private final int USER = 0,SELE = 1,AUPR = 2,PRPR = 3,AUPA = 4,PRPA = 5,TAHO = 6,TAPO = 7,COLUMN_COUNT = 8,EID =8;	
	/**
	 * True to create a new entry, false to edit the selected row. Set it before the first
	 * setVisible(true), because initVariables and setUpProperties branch on it; a successful Apply
	 * sets it to false.
	 */
	boolean addFlag = false;
	/**
	 * Set by a successful Apply and read by OK to decide whether it must save again.
	 */
	boolean applied = false;
	// The fields as the last successful Apply saved them.
	String[] appliedRow = null;
	
	/**
	 * Leaves settingsPanel null, so init fails in initVariables when it reads the v3 table; init
	 * catches and prints that exception.
	 */
	public SnmpParameterPanel() {
		super();
		this.pack();
	}

	/**
	 * Shares the settings panel's model; this dialog is created without an owner frame.
	 */
	public SnmpParameterPanel(GeneralSettingsPanel settingsPanel ) {
		this.settingsPanel = settingsPanel;
		this.settingsModel = settingsPanel.settingsModel;
		this.pack();
	}

	/**
	 * Only this constructor makes the close button dispose the dialog; the others keep the JDialog
	 * default of hiding it. settingsPanel stays null here too.
	 */
	public SnmpParameterPanel(Applet a) {
		this.applet = a;
		this.pack();
       this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);		
	}

	/**
	 * Same as the one-argument settings constructor, but with owner as the dialog's parent frame.
	 */
	public SnmpParameterPanel(JFrame owner,GeneralSettingsPanel settingsPanel) {
		super(owner);
		this.settingsPanel = settingsPanel;
		this.settingsModel = settingsPanel.settingsModel;
		this.pack();
	}

	/**
	 * Writes a saved row into the settings panel's table and updates its context name list and its
	 * engine ID field. OK and Apply call it only after createV3Entries returned no known error
	 * code. It changes rowValues in place, so afterwards the caller's array holds masked
	 * passwords.
	 */
	private void addRow(String[] rowValues) {
		Vector contextNameVector = this.settingsPanel.contextNameVector;
		String contextName = contextNameField.getText().trim();

		// mask the passwords before they are shown in the table
		int strLength = rowValues[4].length();
		// Each password becomes one asterisk per character, so a 6-character password shows as six
		// asterisks and an empty one stays empty.
		rowValues[4] = "";
		for(int i=0;i<strLength;i++){
			rowValues[4] += "*";
		}
		strLength = rowValues[5].length();
		rowValues[5] = "";
		for(int i=0;i<strLength;i++){
			rowValues[5] += "*";
		}
		
		// The name is appended in both add and edit mode, so editing a row also adds an element to
		// the vector.
		contextNameVector.addElement(contextName);
		
		byte[] engineID = null;
		// In add mode the row goes to the end of the table and becomes the selection; a table with
		// 3 rows ends up with index 3 selected.
		if(addFlag){
		
			this.settingsPanel.v3TableModel.addRow(rowValues);
			this.settingsPanel.v3Table.setRowSelectionInterval(settingsPanel.v3TableModel.getRowCount()-1,settingsPanel.v3TableModel.getRowCount()-1);
			// A typed engine ID is shown exactly as typed, including any 0x prefix that getArray
			// strips from the row; otherwise the model derives an ID from the row and printOctets
			// formats its bytes.
			if(EngineIDField.getText() != null && EngineIDField.getText().length() != 0 ){
			 	settingsPanel.contextIDField.setText(EngineIDField.getText());
			}else{
				engineID = this.settingsModel.getEngineID(rowValues);
				settingsPanel.contextIDField.setText(this.settingsModel.printOctets(engineID,engineID.length));
			}
		}
		else
		{	
			// Edit mode relies on the row that was selected when the dialog opened still being
			// selected. Removing and then inserting at the same index replaces that row and keeps
			// its position in the table.
			int row = settingsPanel.v3Table.getSelectedRow();
			this.settingsPanel.v3TableModel.removeRow(row);
			this.settingsPanel.v3TableModel.insertRow(row,rowValues);
			this.settingsPanel.v3Table.setRowSelectionInterval(row,row);
			if ( EngineIDField.getText() != null && EngineIDField.getText().length() != 0 ){
				settingsPanel.contextIDField.setText(EngineIDField.getText());
			}else{
				engineID = this.settingsModel.getEngineID(rowValues);
				settingsPanel.contextIDField.setText(this.settingsModel.printOctets(engineID,engineID.length));
			}
		}
		
	}

	/**
	 * Reads all fields into a nine-slot row laid out by the slot constants, or shows an error and
	 * returns null when the port is not a whole number. Text fields are trimmed. For levels
	 * without auth or priv, the unused slots get the placeholders NO_AUTH or NO_PRIV and empty
	 * passwords, whatever the disabled fields hold.
	 */
	private String[] getArray() {
		String[] rowValues = new String[COLUMN_COUNT+1];
		rowValues[TAHO] = targetHostField.getText().trim();
		rowValues[TAPO] = targetPortField.getText().trim();
		// Only parsing is checked: an empty port, 16a or 1.5 fail, while 161 or 0 pass. The row
		// keeps the text, not the parsed number.
		try {
			Integer.parseInt(rowValues[TAPO]);
		} catch (NumberFormatException ne) {
			JOptionPane.showMessageDialog(null,SnmpUtils.getString("Please enter a valid port number"),SnmpUtils.getString("Error"),JOptionPane.OK_OPTION);
			return(null);
		}
		rowValues[USER] = userNameField.getText().trim();
		rowValues[SELE] = (String)this.securityLevelCombo.getSelectedItem();
		// The combo items were added through SnmpUtils.getString, so the comparison goes through
		// the same lookup to match them.
		if (rowValues[SELE].equals(SnmpUtils.getString("Auth,NoPriv")) || rowValues[SELE].equals(SnmpUtils.getString("Auth,Priv"))) {
			rowValues[AUPR] = (String) this.authProtocolCombo.getSelectedItem();
			rowValues[AUPA] = new String(this.authPasswordField.getPassword());
			if (rowValues[SELE].equals(SnmpUtils.getString("Auth,Priv"))) {
				// Read from the read-only field that setUpProperties and the level listeners fill
				// in.
				rowValues[PRPR] = this.privProtocolField.getText();
				rowValues[PRPA] = new String(this.privPasswordField.getPassword());
			} else {
				rowValues[PRPR] = "NO_PRIV";
				rowValues[PRPA] = "";
			}
		}
		else
		{
			rowValues[AUPR] = "NO_AUTH";
			rowValues[AUPA] = "";
			rowValues[PRPR] = "NO_PRIV";
			rowValues[PRPA] = "";	
		}
		// If the field has not been created yet, slot 8 stays null.
		if ( EngineIDField != null) {
			String inputEngineID = EngineIDField.getText().trim();
			// A leading lower-case 0x is dropped, so 0xABCD is stored as ABCD; any other value,
			// including one starting with 0X, is stored as typed after trimming.
			if (inputEngineID.startsWith("0x")) {
				rowValues[EID] = inputEngineID.substring(2); 
			} else {
				rowValues[EID] = EngineIDField.getText().trim();
			}
		}
		return(rowValues);
	}

	/**
	 * Returns the applet's parameter when an Applet was given to the constructor, and Utility's
	 * parameter otherwise.
	 */
	public String getParameter(String paramName) {
		String value = null;
		if (applet != null) {
			value = this.applet.getParameter(paramName);
		} else {
			value = (String) Utility.getParameter(paramName);
		}
		return(value);
	}

	/**
	 * Reads the current port text, so init must have created the field first.
	 */
	public String getTargetPort() {
		return targetPortField.getText().trim();
	}

	/**
	 * Builds the dialog once: widgets, layout, look and initial values, then listeners. The order
	 * matters because setUpProperties sets combo selections before setUpConnections attaches the
	 * item listeners. Those selections therefore fire no listener, and setUpProperties sets the
	 * enabled states itself.
	 */
	public void init() {
		if (initialized) {
			return;
		}
		// The size is taken from the preferred size before any widget is added, plus fixed
		// margins, so it does not follow the content.
		this.setSize(this.getPreferredSize().width + 532, this.getPreferredSize().height + 195);
		this.setTitle(SnmpUtils.getString("SnmpParameterPanel"));
		Container contentPane = this.getContentPane();
		contentPane.setLayout(new BorderLayout());
		try {
			initVariables();
			setUpGUI(contentPane);
			setUpProperties();
			setUpConnections();
		} catch (Exception e) {
			// Any exception in the four steps is only printed, and initialized is still set below,
			// so a failed build is not retried on a later show.
			showStatus(SnmpUtils.getString("Error in init method"),e);
		}
	initialized = true;
	}
 
	/**
	 * Creates every widget and fills both combos. In edit mode it also copies the user name from
	 * the selected row, locks that field and picks the auth protocol: a stored MD5 selects index
	 * 0, and any other stored value, such as SHA or NO_AUTH, selects index 1.
	 */
	public void initVariables () {
		Top = new JPanel();
		JPanel2 = new JPanel(); 
		okButton = new JButton();
		cancelButton = new JButton();
		applyButton = new JButton();
		JPanel1 = new JPanel();
		JLabel1 = new JLabel();
		privProtocolField = new JTextField();
		JLabel2 = new JLabel();
		authProtocolCombo = new JComboBox();
		JLabel3 = new JLabel();
		JLabel4 = new JLabel();
		JLabel5 = new JLabel();
		targetHostField = new JTextField(); 	
		JLabel6 = new JLabel();
		targetPortField = new JTextField();
		JLabel7 = new JLabel();
		userNameField = new JTextField();
		JLabel8 = new JLabel();
		securityLevelCombo = new JComboBox();
		authPasswordField = new JPasswordField();
		privPasswordField = new JPasswordField();
		JLabel9 = new JLabel();
		contextNameField = new JTextField();
		EngineIDField = new JTextField();
		JLabel10 = new JLabel();

		// The first item added becomes the selection, so a new dialog starts at NoAuth,NoPriv.
		securityLevelCombo.addItem(SnmpUtils.getString("NoAuth,NoPriv"));
		securityLevelCombo.addItem(SnmpUtils.getString("Auth,NoPriv"));
		securityLevelCombo.addItem(SnmpUtils.getString("Auth,Priv"));
		
		this.authProtocolCombo.addItem("MD5");
		this.authProtocolCombo.addItem("SHA");
		
		// JTable returns -1 when no row is selected; edit mode needs a selection, since getValueAt
		// fails for -1.
		int selectedRow = settingsPanel.v3Table.getSelectedRow();
			if (!addFlag) {
				this.userNameField.setText((String)settingsPanel.v3TableModel.getValueAt(selectedRow,USER));
				this.userNameField.setEnabled(false);
				this.userNameField.setBackground(new Color(204,204,204));
				if (((String)settingsPanel.v3TableModel.getValueAt(selectedRow,AUPR)).equals("MD5")) {
                    authProtocolCombo.setSelectedIndex(0);  
                }
                else {
                    authProtocolCombo.setSelectedIndex(1);  
                }  
			}
	}


	/**
	 * Call before the first setVisible(true). After init has run, changing the flag only affects
	 * how OK and Apply save, not which fields were filled or locked.
	 */
	public void setAddFlag(boolean flag) {
        	this.addFlag = flag;
	}

	/**
	 * Overwrites every field of the shared cons, so no setting carries over from one add to the
	 * next.
	 */
	public void setConstraints (int gridx,int gridy,int gridwidth,int gridheight,double weightx,double weighty,int anchor,int fill,Insets insets,int ipadx,int ipady) {
		cons.gridx = gridx;
		cons.gridy = gridy;
		cons.gridwidth = gridwidth;
		cons.gridheight = gridheight;
		cons.weightx = weightx;
		cons.weighty = weighty;
		cons.anchor = anchor;
		cons.fill = fill;
		cons.insets = insets;
		cons.ipadx = ipadx;
		cons.ipady = ipady;
	}

  
	public void setProperties(Properties prop) {
		
	}


	/**
	 * Wires the three buttons and the two combos. The auth protocol listener reapplies the enabled
	 * states for the current level; the security level listener does the same and also clears
	 * passwords that the new level does not use.
	 */
	public void setUpConnections() {
		applyButton_applyButton_conn applyButton_applyButton_conn = new applyButton_applyButton_conn(); 
		applyButton.addActionListener(applyButton_applyButton_conn);

		okButton_okButton_conn okButton_okButton_conn = new okButton_okButton_conn(); 
		okButton.addActionListener(okButton_okButton_conn);

		authProtocolCombo_privProtocolField_conn authProtocolCombo_privProtocolField_conn = new authProtocolCombo_privProtocolField_conn(); 
		authProtocolCombo.addItemListener(authProtocolCombo_privProtocolField_conn);

		securityLevelCombo_authPasswordField_conn securityLevelCombo_authPasswordField_conn = new securityLevelCombo_authPasswordField_conn(); 
		securityLevelCombo.addItemListener(securityLevelCombo_authPasswordField_conn);

		cancelButton_cancelButton_conn cancelButton_cancelButton_conn = new cancelButton_cancelButton_conn(); 
		cancelButton.addActionListener(cancelButton_cancelButton_conn);
	}

  
	/**
	 * Places the field panel above the button bar in Top. JPanel1 uses a four-column grid, with
	 * labels in columns 0 and 2 and inputs in columns 1 and 3. Its rows are: 0 host and port, 1
	 * user and security level, 2 auth protocol and auth password, 3 priv protocol and priv
	 * password, 4 context name and engine ID.
	 */
	public void setUpGUI(Container contentPane) {
		contentPane.add(Top,BorderLayout.CENTER);
		Top.setLayout(new GridBagLayout());	
	
		inset = new Insets(0,0,0,0);
		// The button bar gets weighty 0.0 while JPanel1 gets 0.1, so any extra height goes to the
		// fields.
		setConstraints(0,1,1,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
		Top.add(JPanel2,cons);
		
		JPanel2.setLayout(new FlowLayout(FlowLayout.CENTER ,5,5));
		JPanel2.add(okButton);
		JPanel2.add(cancelButton);
		JPanel2.add(applyButton);
		
		inset = new Insets(0,0,0,0);
		setConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
		Top.add(JPanel1,cons);

		JPanel1.setLayout(new GridBagLayout());
		
		inset = new Insets(0,0,0,0);
		setConstraints(0,3,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
		JPanel1.add(JLabel1,cons);
		
		inset = new Insets(0,2,0,5);
		setConstraints(1,3,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,2);
		JPanel1.add(privProtocolField,cons);
		
		inset = new Insets(0,0,0,0);
		setConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
		JPanel1.add(JLabel2,cons);
		
		inset = new Insets(0,2,0,5);
		setConstraints(1,2,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,1);
		JPanel1.add(authProtocolCombo,cons);
		
		inset = new Insets(0,0,0,0);
		setConstraints(2,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
		JPanel1.add(JLabel3,cons);
		
		inset = new Insets(0,0,0,0);
		setConstraints(2,3,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
		JPanel1.add(JLabel4,cons);
		
		inset = new Insets(0,5,0,0);
		setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
		JPanel1.add(JLabel5,cons);
		
		inset = new Insets(0,2,0,5);
		setConstraints(1,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,2);
		JPanel1.add(targetHostField,cons);
		
		inset = new Insets(0,5,0,0);
		setConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
		JPanel1.add(JLabel6,cons);
		
		inset = new Insets(0,2,0,5);
		setConstraints(3,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,2);
		JPanel1.add(targetPortField,cons);
		
		inset = new Insets(0,5,0,0);
		setConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
		JPanel1.add(JLabel7,cons);
		
		inset = new Insets(0,2,0,5);
		setConstraints(1,1,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,2);
		JPanel1.add(userNameField,cons);
		
		inset = new Insets(0,5,0,0);
		setConstraints(2,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
		JPanel1.add(JLabel8,cons);
		
		inset = new Insets(0,2,0,5);
		setConstraints(3,1,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,1);
		JPanel1.add(securityLevelCombo,cons);
		
		
		inset = new Insets(0,2,0,5);
		setConstraints(3,2,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,1);
		JPanel1.add(authPasswordField,cons);
		
		inset = new Insets(0,2,0,5);
		setConstraints(3,3,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,1);
		JPanel1.add(privPasswordField,cons);
		
		inset = new Insets(0,0,0,0);
		setConstraints(0,4,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
		JPanel1.add(JLabel9,cons);
		
		inset = new Insets(0,2,0,5);
		setConstraints(1,4,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,3);
		JPanel1.add(contextNameField,cons);
		
		inset = new Insets(0,2,0,5);
		setConstraints(3,4,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,1);
		JPanel1.add(EngineIDField,cons);
		inset = new Insets(0,0,0,0);
		setConstraints(2,4,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,0);
		JPanel1.add(JLabel10,cons);
	}

	
	/**
	 * Sets labels, fonts, borders and enabled states, then fills the fields from the v3 table.
	 * Each widget's settings sit in their own try block, so one failure is printed and the rest
	 * still run.
	 */
	public void setUpProperties() {
		try {
			JPanel2.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel2,e);
		}
		try {
			okButton.setFont(new java.awt.Font("Dialog",0,12));
			okButton.setText(SnmpUtils.getString("OK"));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + okButton,e);
		}
		try {
			cancelButton.setFont(new java.awt.Font("Dialog",0,12));
			cancelButton.setText(SnmpUtils.getString("Cancel"));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + cancelButton,e);
		}
		try {
			applyButton.setHorizontalTextPosition(AbstractButton.RIGHT);
			applyButton.setText(SnmpUtils.getString("Apply"));
			applyButton.setToolTipText(SnmpUtils.getString("null"));
			applyButton.setFont(new java.awt.Font("sansserif",0,12));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")  + applyButton,e);
		}
		try {
			JPanel1.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED),SnmpUtils.getString("V3 Parameters"),TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.TOP,new java.awt.Font("Dialog",0,12),new java.awt.Color(0x003333)));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel1,e);
		}
		try {
			JLabel1.setFont(new java.awt.Font("Dialog",0,12));
			JLabel1.setForeground(new java.awt.Color(0x003333));
			JLabel1.setText(SnmpUtils.getString(" Priv Protocol"));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel1,e);
		}
		try {
    		privProtocolField.setEnabled(false);
			privProtocolField.setText(SnmpUtils.getString(" "));
			privProtocolField.setBackground(new Color(0xFFFFFF));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + privProtocolField,e);
		}
		try {
			JLabel2.setFont(new java.awt.Font("Dialog",0,12));
			JLabel2.setForeground(new java.awt.Color(0x003333));
			JLabel2.setText(SnmpUtils.getString("Auth Protocol"));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel2,e);
		}
		try {
			this.authProtocolCombo.setEnabled(false);
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + authProtocolCombo,e);
		}
		try {
			JLabel3.setText(SnmpUtils.getString("Auth Password"));
			JLabel3.setFont(new java.awt.Font("Dialog",0,12));
			JLabel3.setForeground(new java.awt.Color(0x003333));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel3,e);
		}
		try {
			JLabel4.setText(SnmpUtils.getString("Priv Password"));
			JLabel4.setFont(new java.awt.Font("Dialog",0,12));
			JLabel4.setForeground(new java.awt.Color(0x003333));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel4,e);
		}
		try {
			JLabel5.setFont(new java.awt.Font("Dialog",0,12));
			JLabel5.setForeground(new java.awt.Color(0x003333));
			JLabel5.setText(SnmpUtils.getString(" Target Host"));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel5,e);
		}
		try {
			targetHostField.setText(SnmpUtils.getString(""));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + targetHostField,e);
		}
		try {
			JLabel6.setFont(new java.awt.Font("Dialog",0,12));
			JLabel6.setForeground(new java.awt.Color(0x003333));
			JLabel6.setText(SnmpUtils.getString("Target Port"));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel6,e);
		}
		try {
			targetPortField.setText(SnmpUtils.getString(""));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + targetPortField,e);
		}
		try {
			JLabel7.setFont(new java.awt.Font("Dialog",0,12));
			JLabel7.setForeground(new java.awt.Color(0x003333));
			JLabel7.setText(SnmpUtils.getString("User Name"));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel7,e);
		}
		try {
			JLabel8.setText(SnmpUtils.getString("Security Level"));
			JLabel8.setFont(new java.awt.Font("Dialog",0,12));
			JLabel8.setForeground(new java.awt.Color(0x003333));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel8,e);
		}
		try {
			securityLevelCombo.setFont(new java.awt.Font("Dialog",0,12));
			securityLevelCombo.setEditable(false);
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + securityLevelCombo,e);
		}
		try {
			authPasswordField.setEnabled(false);
			authPasswordField.setBackground(new Color(0xFFFFFF));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + authPasswordField,e);
		}
		try {
			privPasswordField.setEnabled(false);
			privPasswordField.setBackground(new Color(0xFFFFFF));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + privPasswordField,e);
		}
		try {
			JLabel9.setFont(new java.awt.Font("Dialog",0,12));
			JLabel9.setText(SnmpUtils.getString("Context Name"));
			JLabel9.setForeground(new java.awt.Color(0x003333));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel9,e);
		}
	
		try {
			JLabel10.setText(SnmpUtils.getString("Engine ID"));
			JLabel10.setFont(new java.awt.Font("dialog",0,12));
			JLabel10.setForeground(new java.awt.Color(0x003333));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel10, e);
		}
		// Widens the three buttons by fixed amounts beyond their preferred widths.
		applyButton.setPreferredSize(new Dimension(applyButton.getPreferredSize().width + 11 , applyButton.getPreferredSize().height));
		cancelButton.setPreferredSize(new Dimension(cancelButton.getPreferredSize().width + 4 , cancelButton.getPreferredSize().height));
		okButton.setPreferredSize(new Dimension(okButton.getPreferredSize().width + 22 , okButton.getPreferredSize().height));
		// These greys override the earlier backgrounds, so all four controls start grey until a
		// level that uses them is loaded below or chosen later.
		this.privProtocolField.setBackground(new Color(204,204,204));
		this.authProtocolCombo.setBackground(new Color(204,204,204));
		this.authPasswordField.setBackground(new Color(204,204,204));
		this.privPasswordField.setBackground(new Color(204,204,204));
		
		// This is -1 when nothing is selected. Edit mode assumes a selection, while add mode tests
		// for one before reading the row.
		int selectedRow = settingsPanel.v3Table.getSelectedRow();
		String oldEngineID="";
		// Engine ID entry is editable only while the settings panel's setEngineID box is checked.
		if ( this.settingsPanel.setEngineID.isSelected()) {
				EngineIDField.setEnabled(true);
		}else{			
				EngineIDField.setEnabled(false);
				EngineIDField.setBackground(new Color(204,204,204));
		}
		// Edit mode: host, port, user and context name are shown but locked. The level combo is
		// locked too for auth rows, so mainly the auth protocol, passwords and, when allowed, the
		// engine ID can change.
		if (!addFlag) {
			String host = (String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,TAHO);
			String port = (String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,TAPO);
			String username = (String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,USER);
			
			this.targetHostField.setEnabled(false);
			this.targetHostField.setBackground(new Color(204,204,204));
			this.targetPortField.setEnabled(false);
			this.targetPortField.setBackground(new Color(204,204,204));
			String secLevel = (String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,SELE);
			// Stored levels are compared with the translated names, which are the same strings
			// getArray stores.
			if (secLevel.equals(SnmpUtils.getString("Auth,Priv"))) {
				this.securityLevelCombo.setSelectedItem(SnmpUtils.getString("Auth,Priv"));
				this.authPasswordField.setEnabled(true);
				this.privPasswordField.setEnabled(true);
				this.authPasswordField.setBackground(new Color(0xffffff));
				this.privPasswordField.setBackground(new Color(0xffffff));
				this.authProtocolCombo.setEnabled(true);
				this.authProtocolCombo.setSelectedItem((String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,AUPR));
				this.securityLevelCombo.setEnabled(false);
				// Set here directly because the security level listener is not attached yet.
				this.privProtocolField.setText("CBC-DES");
				this.userNameField.setEnabled(false);
				this.userNameField.setBackground(new Color(204,204,204));
						 		
				//for getting the priv password the username,host,port,engineID has to be sent as params
				String authPassword = null ;
				String privPassword = null ;
				// A blank stored engine ID uses the three-argument password lookup; a non-blank
				// one is shown in the field and passed to the lookup as a fourth argument.
				oldEngineID = (String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,EID);
				if ( oldEngineID == null || oldEngineID.trim().length() == 0){
					authPassword =  this.settingsPanel.settingsModel.getAuthPassword(username,host,port);	
				}
				else{
					this.EngineIDField.setText((String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,EID));
					authPassword =  this.settingsPanel.settingsModel.getAuthPassword(username,host,port,oldEngineID);	
				}
				// A null lookup result leaves the field empty.
				if ( authPassword != null ){
					this.authPasswordField.setText(authPassword);
				}
				else{
					this.authPasswordField.setText("");
				}
				oldEngineID = (String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,EID);	
				// The priv password lookup follows the same blank-or-not rule as the auth lookup
				// above.
				if ( oldEngineID == null || oldEngineID.trim().length() == 0){
					privPassword =  this.settingsPanel.settingsModel.getPrivPassword(username,host,port);	
				}
				else{
					privPassword =  this.settingsPanel.settingsModel.getPrivPassword(username,host,port,oldEngineID);
				}
				if ( privPassword != null ){
					this.privPasswordField.setText(privPassword);
				}
				else{
					this.privPasswordField.setText("");
				}
			}
			else if (secLevel.equals(SnmpUtils.getString("Auth,NoPriv"))) {
				this.securityLevelCombo.setSelectedItem(SnmpUtils.getString("Auth,NoPriv"));
				this.authPasswordField.setEnabled(true);
				this.authPasswordField.setBackground(new Color(0xffffff));
				this.authProtocolCombo.setEnabled(true);
				this.authProtocolCombo.setSelectedItem((String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,AUPR));
				this.privPasswordField.setEnabled(false);
				this.privPasswordField.setBackground(new Color(204,204,204));
				this.userNameField.setEnabled(false);
				this.userNameField.setBackground(new Color(204,204,204));
				this.securityLevelCombo.setEnabled(false);
				this.privProtocolField.setText("");
				
				String authPassword = null ;
				oldEngineID = (String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,EID);
				if ( oldEngineID == null || oldEngineID.trim().length() == 0){
					authPassword =  this.settingsPanel.settingsModel.getAuthPassword(username,host,port);	
				}
				else{
					this.EngineIDField.setText((String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,EID));
					authPassword =  this.settingsPanel.settingsModel.getAuthPassword(username,host,port,oldEngineID);	
				}
				if ( authPassword != null ){
					this.authPasswordField.setText(authPassword);
				}
				else{
					this.authPasswordField.setText("");
				}
				// Auth,NoPriv uses no priv password, so its field is emptied.
				this.privPasswordField.setText("");		
			}
			else if (secLevel.equals(SnmpUtils.getString("NoAuth,NoPriv"))) {
			}
			// For NoAuth,NoPriv rows neither branch above ran, so protocols and passwords stay
			// disabled and the level combo stays enabled.
			this.targetHostField.setText(host);
			this.targetPortField.setText(port);
			// The context name comes from the settings panel's own field, because a row has no
			// context slot.
			this.contextNameField.setText(this.settingsPanel.contextNameField.getText());
			this.contextNameField.setEnabled(false);
			this.contextNameField.setBackground(new Color(204,204,204));
		} 
		else{
			// In add mode, a selected row serves as a template. Host, port, user, level, auth
			// protocol, passwords and engine ID are copied, and the level and auth protocol combos
			// are enabled, so the user can turn the copy into a new entry.
			if (settingsPanel.v3Table.getSelectedRow()>=0) {
				String host = (String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,TAHO);
				String port = (String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,TAPO);
				String username = (String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,USER);
				this.userNameField.setText((String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,USER));
				
				this.targetHostField.setText((String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,TAHO));
				
				this.targetPortField.setText((String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,TAPO));
						String authPassword = null;
						oldEngineID = (String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,EID);	
						if ( oldEngineID == null || oldEngineID.trim().length() == 0){
							 authPassword =  this.settingsPanel.settingsModel.getAuthPassword(username,host,port);		
						}
						else{
							this.EngineIDField.setText((String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,EID));
							authPassword =  this.settingsPanel.settingsModel.getAuthPassword(username,host,port,oldEngineID);	
						}
						if ( authPassword != null ){
							this.authPasswordField.setText(authPassword);
						}
						else{
							this.authPasswordField.setText("");
						}
						String secLevel = (String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,SELE);
						
						this.securityLevelCombo.setSelectedItem((String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,SELE));
						this.securityLevelCombo.setEnabled(true);
						this.authProtocolCombo.setSelectedItem((String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,AUPR));
						this.authProtocolCombo.setEnabled(true);
						String privPassword = null ;
						oldEngineID = (String)this.settingsPanel.v3TableModel.getValueAt(selectedRow,EID);	
						if ( oldEngineID == null || oldEngineID.trim().length() == 0){
							privPassword =  this.settingsPanel.settingsModel.getPrivPassword(username,host,port);	
						}
						else{
								privPassword =  this.settingsPanel.settingsModel.getPrivPassword(username,host,port,oldEngineID);	
						}
						if ( privPassword != null ) {
							this.privPasswordField.setText(privPassword);
						}
						else {
							this.privPasswordField.setText("");
						}
						// The priv password was loaded above for any level, but its field is
						// enabled only for Auth,Priv; for a level that matches neither branch,
						// both password fields stay disabled.
						if (secLevel.equals(SnmpUtils.getString("Auth,NoPriv"))) {
							this.authPasswordField.setEnabled(true);
							this.authProtocolCombo.setEnabled(true);
							this.authPasswordField.setBackground(new Color(0xffffff));
						}
						else if (secLevel.equals(SnmpUtils.getString("Auth,Priv"))) {
							this.privPasswordField.setEnabled(true);
							this.authPasswordField.setEnabled(true);
							this.authProtocolCombo.setEnabled(true);
							this.authPasswordField.setBackground(new Color(0xffffff));
							this.privPasswordField.setBackground(new Color(0xffffff));
						}
					}
					else
					{
						// With nothing selected, the form starts at localhost and the standard
						// SNMP port 161.
						this.targetHostField.setText("localhost");
						this.targetPortField.setText("161");		
					}
			}
		}
	/**
	 * Showing the dialog builds it on the first call and marks it running. Hiding only clears that
	 * flag and, unlike Cancel, does not dispose the dialog.
	 */
	public void setVisible(boolean b) {
		if(b){
			init();
			start();
		}else{
			stop();
		}
		super.setVisible(b);
	}

	
	/**
	 * Prints to standard output; unlike the two-argument form, this one prints no stack trace.
	 */
	public void showStatus(String str) {
		System.out.println("Internal Error :" + str);
	}

	public void showStatus(String str, Exception e) {
		System.out.println("Internal Error :" + str);
		e.printStackTrace();
	}


	/**
	 * Only sets running; a second call returns early.
	 */
	public void start () {
		if (running) {
			return;
		}
		running = true;
	}

	public void stop () {
		if (!running) {
			return;
		}
		running = false;
	}

	/**
	 * Checks a row from getArray by raw slot index: host 6, user 0 and port 7 in that order,
	 * stopping at the first empty one. For auth levels it also checks the auth password in slot 4
	 * and, for Auth,Priv, the priv password in slot 5. Both of these can fail, so Auth,Priv with
	 * two empty passwords shows two messages. Any failure returns false.
	 */
	private boolean validateAddArray(String[] rowValues) {
		boolean valid = true;
		if (rowValues[6].equals("")) {
			JOptionPane.showMessageDialog(this,SnmpUtils.getString("Host should be specified"),SnmpUtils.getString("Error"),JOptionPane.OK_OPTION);
			valid = false;
		}
		else if (rowValues[0].equals("")) {
			JOptionPane.showMessageDialog(this,SnmpUtils.getString("Username should be specified"),SnmpUtils.getString("Error"),JOptionPane.OK_OPTION);
			valid = false;
		}
		else if (rowValues[7].equals("")) {
			JOptionPane.showMessageDialog(this,SnmpUtils.getString("Port should be specified"),SnmpUtils.getString("Error"),JOptionPane.OK_OPTION);
			valid = false;
		}
		else if (rowValues[1].equals(SnmpUtils.getString("Auth,NoPriv")) || rowValues[1].equals(SnmpUtils.getString("Auth,Priv"))) {
			if (rowValues[4].equals("")) {
				JOptionPane.showMessageDialog(this,SnmpUtils.getString("AuthPassword should be specified if authentication is used"),SnmpUtils.getString("Error"),JOptionPane.OK_OPTION);
				valid = false;
			}
			if (rowValues[1].equals(SnmpUtils.getString("Auth,Priv"))) {
				if (rowValues[5].equals("")) {
					JOptionPane.showMessageDialog(this,SnmpUtils.getString("PrivPassword should be specified if privacy is used"),SnmpUtils.getString("Error"),JOptionPane.OK_OPTION);
					valid = false;
				}
			}
		}
		return(valid);
	}

	/**
	 * OK saves and closes. If Apply already succeeded and no field has changed since, OK only
	 * closes, without saving the entry again.
	 */
	class okButton_okButton_conn implements ActionListener,Serializable {
		/**
		 * Every error path returns with the dialog still open; only a successful save or an
		 * unchanged applied row reaches setVisible(false). The comparison calls getArray afresh,
		 * and Arrays.equals compares every slot, passwords and engine ID included, so any edit
		 * made after Apply triggers a full save.
		 */
		public void actionPerformed(ActionEvent e){
			if(!applied || !java.util.Arrays.equals(getArray(), appliedRow)){	
				// Only a starting value; createV3Entries overwrites it.
				int errorCode = -2;
				String[] rowValues=null;
		    		rowValues = getArray();
		    		if (rowValues == null) {
		    			return;
		    		}
		    		if (!validateAddArray(rowValues)) {
					return;
				}
				// The duplicate check runs only when adding; editing an existing entry skips it.
				if (addFlag) {
					if ( settingsModel.isUSMEntryPresent(rowValues)){
						JOptionPane.showMessageDialog(null,
						SnmpUtils.getString("USM Entry is already added to USM Table"),
						SnmpUtils.getString("Error"),
						JOptionPane.OK_OPTION);
						return;	
					}
				}
				errorCode = settingsModel.createV3Entries(rowValues,addFlag);
				// -2 ends the handler with no message. Any code that matches none of the branches
				// below falls through to the final else and counts as success.
				if ( errorCode == (-2) ) {
					return ;
				}
				else if ( errorCode == (-4) ){
					JOptionPane.showMessageDialog(null,
					SnmpUtils.getString("Invalid Engine ID"),
					SnmpUtils.getString("Error"),
					JOptionPane.OK_OPTION);	
					return;
				}
				else if(errorCode == settingsModel.getErrorCode ("DiscoveryFailed")){
					JOptionPane.showMessageDialog(null,
					SnmpUtils.getString("Discovery failed for user") + " "
					+ rowValues[0],
					SnmpUtils.getString("Error"),
					JOptionPane.OK_OPTION);	
					return;
				}
				else if(errorCode == settingsModel.getErrorCode ("The authProtocol or the authPassword is wrong")){
					JOptionPane.showMessageDialog(null,
					SnmpUtils.getString("authProtocol or authPassword may be wrong"),
					SnmpUtils.getString("Error"),
					JOptionPane.OK_OPTION);					
					return;
				}
				else if(errorCode == settingsModel.getErrorCode ("Problem in decryption") ){
					JOptionPane.showMessageDialog(null,
					SnmpUtils.getString("Decryption Error"),
					SnmpUtils.getString("Error"),
					JOptionPane.OK_OPTION);
					return;
				}
				else if(errorCode == settingsModel.getErrorCode ("The EngineID is Wrong") ) {
				JOptionPane.showMessageDialog(null,
					SnmpUtils.getString("Invalid Engine ID"),
					SnmpUtils.getString("Error"),
					JOptionPane.OK_OPTION);
					return;
				}
				else if(errorCode == settingsModel.getErrorCode ("The UserName is wrong") ) {
					JOptionPane.showMessageDialog(null,
					SnmpUtils.getString("UserName may be wrong"),
					SnmpUtils.getString("Error"),
					JOptionPane.OK_OPTION);
					return;
				}
				else if(errorCode == settingsModel.getErrorCode ("UnSupported Security Level") ){
					JOptionPane.showMessageDialog(null,
					SnmpUtils.getString("UnSupported Security Level"),
					SnmpUtils.getString("Error"),
					JOptionPane.OK_OPTION);
					return;
				}
				else if(errorCode == settingsModel.getErrorCode ("TimeSyncFailed") ){
					JOptionPane.showMessageDialog(null,
					SnmpUtils.getString("Time sync failed"),
					SnmpUtils.getString("Error"),
					JOptionPane.OK_OPTION);
					return;
				}else if(errorCode == settingsModel.getErrorCode ("Wrong PrivPassword") ){
					JOptionPane.showMessageDialog(null,
					SnmpUtils.getString("PrivPassword may be Wrong"),
					SnmpUtils.getString("Error"),
					JOptionPane.OK_OPTION);
					return;
				}
				else{
					// addRow masks rowValues in place, so nothing after this call may rely on its
					// password slots.
					addRow(rowValues);
					// The table is written out only while the settings panel's save box is
					// checked.
					if ( settingsPanel.saveV3Table.isSelected()) {
						settingsModel.serializev3Table();
					}
				}
			}
			// Hides the dialog without disposing it; setVisible(false) also clears the running
			// flag.
			setVisible(false);
		}
	}

	/**
	 * Reapplies the enabled states and priv protocol text for the current security level whenever
	 * the auth protocol changes, and leaves the password texts alone. JComboBox sends a deselect
	 * and a select event for each change; both read the current level, so they give the same
	 * result.
	 */
	class authProtocolCombo_privProtocolField_conn implements ItemListener,Serializable {
		public void itemStateChanged(ItemEvent e) {
        	String selectedItem = (String)securityLevelCombo.getSelectedItem();
			if (selectedItem.equals(SnmpUtils.getString("NoAuth,NoPriv"))) {
				privProtocolField.setText("") ;
				privProtocolField.setEnabled(false);
        		privProtocolField.setBackground(new Color(204,204,204));
				authProtocolCombo.setEnabled(false);
				authPasswordField.setEnabled(false);
				authPasswordField.setBackground(new Color(204,204,204));
				privPasswordField.setEnabled(false);
				privPasswordField.setBackground(new Color(204,204,204));
			}
			else if (selectedItem.equals(SnmpUtils.getString("Auth,NoPriv"))) {
				privProtocolField.setText("");
				privProtocolField.setEnabled(false);
        		privProtocolField.setBackground(new Color(204,204,204));
				authProtocolCombo.setEnabled(true);
				authPasswordField.setEnabled(true);
				authPasswordField.setBackground(new Color(0xffffff));
				privPasswordField.setEnabled(false);
				privPasswordField.setBackground(new Color(204,204,204));
			}
			else if (selectedItem.equals(SnmpUtils.getString("Auth,Priv"))) {
				privProtocolField.setText("CBC-DES");
				privProtocolField.setEnabled(false);
        		privProtocolField.setBackground(new Color(204,204,204));
				authProtocolCombo.setEnabled(true);
				authPasswordField.setEnabled(true);
				authPasswordField.setBackground(new Color(0xffffff));
				privPasswordField.setEnabled(true);
				privPasswordField.setBackground(new Color(0xffffff));
			}
		}
	}
  
	/**
	 * Cancel disposes the dialog, so nothing entered since the last successful Apply is saved.
	 */
	class cancelButton_cancelButton_conn implements ActionListener,Serializable {
		public void actionPerformed(ActionEvent e) {
			dispose();
		}
	}

	/**
	 * Runs on each security level change. Lowering the level clears the passwords it no longer
	 * uses: NoAuth,NoPriv empties both, and Auth,NoPriv empties the priv one. Auth,Priv keeps both
	 * and sets the priv protocol to CBC-DES. Disabled fields are greyed and enabled ones set
	 * white.
	 */
	class securityLevelCombo_authPasswordField_conn implements ItemListener,Serializable {
		public void itemStateChanged(ItemEvent e) {
        	String selectedItem = (String)securityLevelCombo.getSelectedItem();
			if (selectedItem.equals(SnmpUtils.getString("NoAuth,NoPriv"))) {
				privProtocolField.setText("");
				authPasswordField.setText("");
				privPasswordField.setText("");
				privProtocolField.setEnabled(false);
        		privProtocolField.setBackground(new Color(204,204,204));
				authProtocolCombo.setEnabled(false);
				authPasswordField.setEnabled(false);
				authPasswordField.setBackground(new Color(204,204,204));
				privPasswordField.setEnabled(false);
				privPasswordField.setBackground(new Color(204,204,204));
			}
			else if (selectedItem.equals(SnmpUtils.getString("Auth,NoPriv"))) {
				privProtocolField.setText("");
				privPasswordField.setText("");
				privProtocolField.setEnabled(false);
        		privProtocolField.setBackground(new Color(204,204,204));
				authProtocolCombo.setEnabled(true);
				authPasswordField.setEnabled(true);
				authPasswordField.setBackground(new Color(0xffffff));
				privPasswordField.setEnabled(false);
				privPasswordField.setBackground(new Color(204,204,204));
			}
			else if (selectedItem.equals(SnmpUtils.getString("Auth,Priv"))) {
				privProtocolField.setText("CBC-DES");
				privProtocolField.setEnabled(false);
        		privProtocolField.setBackground(new Color(204,204,204));
				authProtocolCombo.setEnabled(true);
				authPasswordField.setEnabled(true);
				authPasswordField.setBackground(new Color(0xffffff));
				privPasswordField.setEnabled(true);
				privPasswordField.setBackground(new Color(0xffffff));
			}
		}
	}

	/**
	 * Saves the same way OK does but keeps the dialog open. Each error code shows its message and
	 * ends the handler, because all branches belong to one chain; only the final else saves.
	 */
	class applyButton_applyButton_conn implements ActionListener,Serializable {
		public void actionPerformed(ActionEvent e) {
			int errorCode = -2;
			String[] rowValues= {};
        		rowValues = getArray();
        		if (rowValues == null) {
        			return;
        		}
        		if (!validateAddArray(rowValues)) {
				return;
			}
			if (addFlag) {
				if ( settingsModel.isUSMEntryPresent(rowValues)){
						
						JOptionPane.showMessageDialog(null,
						SnmpUtils.getString("USM Entry is already added to USM Table"),
						SnmpUtils.getString("Error"),
						JOptionPane.OK_OPTION);
						return;	
				}
			}
			// In edit mode createV3Entries receives false, and on success addRow replaces the
			// selected row.
			errorCode = settingsModel.createV3Entries(rowValues,addFlag);
			if ( errorCode == (-2) ) {
				return ;
			}
			else if ( errorCode == (-4) ){
					JOptionPane.showMessageDialog(null,
					SnmpUtils.getString("Invalid Engine ID"),
					SnmpUtils.getString("Error"),
					JOptionPane.OK_OPTION);	
			}
			else if(errorCode == settingsModel.getErrorCode ("DiscoveryFailed")){
					JOptionPane.showMessageDialog(null,
					SnmpUtils.getString("Discovery failed for user") + " "
					+ rowValues[0],
					SnmpUtils.getString("Error"),
					JOptionPane.OK_OPTION);	
			}
			else if(errorCode == settingsModel.getErrorCode ("The authProtocol or the authPassword is wrong")){
					JOptionPane.showMessageDialog(null,
					SnmpUtils.getString("authProtocol or authPassword may be wrong"),
					SnmpUtils.getString("Error"),
					JOptionPane.OK_OPTION);					
			}
			else if(errorCode == settingsModel.getErrorCode ("Problem in decryption") ){
					JOptionPane.showMessageDialog(null,
					SnmpUtils.getString("Decryption error"),
					SnmpUtils.getString("Error"),
					JOptionPane.OK_OPTION);
			}
			else if(errorCode == settingsModel.getErrorCode ("The EngineID is Wrong") ) {
				JOptionPane.showMessageDialog(null,
					SnmpUtils.getString("Invalid Engine ID"),
					SnmpUtils.getString("Error"),
					JOptionPane.OK_OPTION);
			}
			else if(errorCode == settingsModel.getErrorCode ("The UserName is wrong") ) {
					JOptionPane.showMessageDialog(null,
					SnmpUtils.getString("UserName may be wrong"),
					SnmpUtils.getString("Error"),
					JOptionPane.OK_OPTION);
			}
			else if(errorCode == settingsModel.getErrorCode ("UnSupported Security Level") ){
					JOptionPane.showMessageDialog(null,
					SnmpUtils.getString("UnSupported Security Level"),
					SnmpUtils.getString("Error"),
					JOptionPane.OK_OPTION);
			}
			else if(errorCode == settingsModel.getErrorCode ("TimeSyncFailed") ){
					JOptionPane.showMessageDialog(null,
					SnmpUtils.getString("Time sync failed"),
					SnmpUtils.getString("Error"),
					JOptionPane.OK_OPTION);
			}else if(errorCode == settingsModel.getErrorCode ("Wrong PrivPassword") ){
					JOptionPane.showMessageDialog(null,
					SnmpUtils.getString("PrivPassword may be wrong"),
					SnmpUtils.getString("Error"),
					JOptionPane.OK_OPTION);
			}
			else{
				addRow(rowValues);
				if ( settingsPanel.saveV3Table.isSelected()) {
					settingsModel.serializev3Table();
				}
				// The flag makes a later OK with unchanged fields only close the dialog. The entry
				// exists now, so a later save edits it instead of creating it a second time.
				applied = true;
				// Read again instead of reusing rowValues, because addRow masked its passwords; OK
				// compares this array with its own fresh getArray.
				appliedRow = getArray();
				addFlag = false;
			}	
		}
	}
	
}
