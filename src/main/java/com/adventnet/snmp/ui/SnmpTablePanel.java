package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTable;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.Output;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JPanel;

/**
 * The <code>SnmpTablePanel</code> is a panel that shows an SNMP table
 * through a <code>SnmpTablePanelUI</code> backed by a
 * <code>SnmpTablePanelModel</code>.
 */

public class SnmpTablePanel extends JPanel{

	SnmpTablePanelUI tablebeanui = null;
	SnmpTablePanelModel tablebeanmodel = null;
	Applet applet = null;
	boolean isDefaultTableModel = false;

	private String tableoid = null;

	/**
	 * Protocol codes accepted by setAuthProtocol; getAuthProtocol returns MD5_AUTH when no model
	 * is bound.
	 */
	private int NO_AUTH = 20;
        private int MD5_AUTH = 21;
        private int SHA_AUTH = 22;

	/**
	 * Constructor for the class
	 */
	public SnmpTablePanel()
	{
		// The UI is built first and the model is bound after it, so the table component exists
		// before any model call reaches it.
		init(null);
		// The model is given a back reference to this panel so it can reach the panel from its
		// side.
		this.tablebeanmodel = new DefaultSnmpTablePanelModel();
		tablebeanmodel.setSnmpTablePanel(this);
	}
	
	/** 
     * Constructor for the class for the given Applet
     * @param applet - Applet for the SnmpTablePanel
     */
	public SnmpTablePanel(Applet applet)
	{
		// Kept so that setDefaultTableModel can build a replacement model for the same applet.
		this.applet = applet;
		init(applet);
		this.tablebeanmodel = new DefaultSnmpTablePanelModel(applet);
		tablebeanmodel.setSnmpTablePanel(this);
	}

	/**
     * Call responsible for creating tables for
     * an USMUserTable
     * SnmpEngineTable and SnmpTable.
     */
	public void create_v3_tables() {
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.create_v3_tables();
    } 
	
	/**
	 * Call responsible for calling the 
	 * getAuthPassword method in the TablePanelModel
	 * @return String - Returns the Auth Password 
	 */
	public String getAuthPassword() {
		if(this.tablebeanmodel == null)
			return "";
		return tablebeanmodel.getAuthPassword();
	}
	
	/**
	 * Call responsible for calling the
	 * getAuthProtocol method in TablePanelModel
	 * @return int  the Auth Protocol
	 */
	public int getAuthProtocol() {
                if(this.tablebeanmodel == null)
                        return MD5_AUTH;
                return tablebeanmodel.getAuthProtocol();
        }
	
	/** 
	 * Gets the Character Encoding
	 * 
	 * @return String  the Character Encoding  
	 */
	public String getCharacterEncoding() {
		// Unlike most getters here, this one has no null check and throws once removeAll has
		// cleared the model.
		return tablebeanmodel.getCharacterEncoding();
	}

	/**
	 * Gets name of the columns in an Array.
	 *
	 * @return  The array of column names.
	 */
	public String [] getColumnNames() {
		if(tablebeanmodel != null)
		{
			String[] temp = null;
			int columnCount;
			// More than five columns in total limits the names to the model's column count; five
			// or fewer returns every column. For example, 8 total with a column count of 5 gives 5
			// names, and 4 total gives 4.
			if(tablebeanmodel.getTotalColumnCount() > 5)
				columnCount = tablebeanmodel.getColumnCount();
			else
				columnCount = tablebeanmodel.getTotalColumnCount();
			temp = new String[columnCount];
			for(int i = 0; i < temp.length; i++)
				temp[i] = tablebeanmodel.getColumnName(i);
			return temp;
		}
		else
			return new String[]{""};
	}
	
	/**
	 * Gets the Community from the TablePanelModel
	 * @return String  Community
	 */
	public String getCommunity() {
		if(tablebeanmodel != null) {
			return tablebeanmodel.getCommunity();
		}
		return "";
	}	
	
	/**
	 * Gets the Context ID from the TablePanelModel
	 * @return String  the Context ID
	 */
	public String getContextID() {
		if(tablebeanmodel == null)
			return "";
		return tablebeanmodel.getContextID();
	}
	
	/** 
	 * Gets the Context Name from the TablePanelModel
	 * @return String  the Context Name
	 */
	public String getContextName() {
		if(this.tablebeanmodel == null)
			return "";
		return tablebeanmodel.getContextName();
	}	
	
	/**
     * Gets  the list of mibmodules supplied by user.
     * @return String  the list of mibmodules supplied by user.
     */
    public String getMibModules() {
		if(tablebeanmodel == null)
			return "";
		return tablebeanmodel.getMibModules();
	}

	
	/**
	 * Gets the Model to which <code>SnmpTablePanel</code> bean
	 * is bound
	 *
	 * @return SnmpTablePanelModel  the model bound to this panel
	 */
	public SnmpTablePanelModel getModel() {
		if(tablebeanmodel == null)
			return null;
		return tablebeanmodel;
	}
	
	/**
	 * Call responsible for calling getObjectIDList 
	 * in the <code>SnmpTablePanelModel</code>.
	 * @return String[]  the list of Object IDs
	 */
	public String[] getObjectIDList() {
		// No null check, so this throws after removeAll.
		return tablebeanmodel.getObjectIDList();
	}
	
	/**
	 * Gets the OverWriteCMI value. If this value is set to
	 * true, then the new CMI files that are read by loading 
	 * the mibmodules will replace any previous CMI files.
	 * 
	 * @return boolean  the OverWriteCMI value
	 */
	public boolean getOverwriteCMI() {
		if(tablebeanmodel == null)
			 return false;
		return tablebeanmodel.getOverwriteCMI();
	}
	
	/**
	 * Gets the <code>Principal</code> from the TablePanelModel
	 * @return String
	 */
	public String getPrincipal() {
		if(this.tablebeanmodel == null)
			return "";
		return tablebeanmodel.getPrincipal();
	}
	
	/**
	 * Gets the <code>PrivPassword</code> from the TablePanelModel
	 * @return String the Priv Password
	 */
	public String getPrivPassword() {
		if(this.tablebeanmodel == null)
			return "";
		return tablebeanmodel.getPrivPassword();
	}
	
	/**
	 * Gets the <code>Retries</code> property from  TablePanelModel 
	 * @return int 
	 */
	public int getRetries() {
		if(tablebeanmodel == null)
			return 0;
		return tablebeanmodel.getRetries();
	}

	/**
	 * Gets the SerialisedMibFileName value from TablePanelModel
	 * @return String  The File name 
	 */
	public String getSerializedMibFileName() {
		if(this.tablebeanmodel == null)
			return "";
		return tablebeanmodel.getSerializedMibFileName();
	}
	
	/**
	 * Gets the associated <code>SnmpEngineTable</code> from PanelModel
	 *
	 * @return SnmpEngineTable 
	 */
	public SnmpEngineTable getSnmpEngineTable() {
		if(tablebeanmodel == null)
			return null;
		return tablebeanmodel.getSnmpEngineTable();
	}
	
	/**
	 * Gets the underlying <code>SnmpTable</code> from the TablePanelModel
	 * @return SnmpTable  The default SnmpTable
	 */
	public SnmpTable getSnmpTable() {
		if(this.tablebeanmodel == null)
			return null;
		return tablebeanmodel.getSnmpTable();
	}
	
	/**
	 * Gets the Version for the Snmp packet
	 * @return int the Snmp version
	 */
	public int getSnmpVersion() {
		if(this.tablebeanmodel == null)	
			return 0;
		return tablebeanmodel.getSnmpVersion();
		
	}
	
	/**
	 * Gets the TableOID passed to the TablePanelModel
	 * @return String - The TableOID
	 */
	public String getTableOID() {
		if(tablebeanmodel == null)		
			return "";
		return tablebeanmodel.getTableOID();
	}
	
	/**
	 * Gets the columns that can be viewed at a time.
	 * @return - Table View column Count
	 */
	public int getTableViewColumnCount()	{
		if(this.tablebeanmodel == null)	
			return 0;
		return tablebeanmodel.getTableViewColumnCount();
	}
	
	/**
	 * Gets the rows that can be viewed at a time.
	 * @return of rows to be viewed at a time
	 */
	public int getTableViewRowCount() {
		if(tablebeanmodel == null)	
			return 0;
		return tablebeanmodel.getTableViewRowCount();
	}
	
	/**
	 * Gets the Target Host
	 * @return String - The TargetHost
	 */
	public String getTargetHost() {
		if(tablebeanmodel == null)	
			return "";
		return tablebeanmodel.getTargetHost();
	}
	
	/**
	 * Gets the Target Port
	 * @return int - the Port
	 */
	public int getTargetPort() {
		if(tablebeanmodel == null)
			return 0;
		return tablebeanmodel.getTargetPort();
	}
	
	/**
	 * Gets the <code>Timeout</code> property from the TablePanelModel
	 * @return int
	 */
	public int getTimeout() {
		// 5 is the fallback when no model is bound.
		if(this.tablebeanmodel == null)
			return 5;
		return tablebeanmodel.getTimeout();
	}
		
	/**
	 * Gets the <code>UserTable</code> associated with <code>USM</code> 
	 * from the   TablePanelModel.
	 * @return USMUserTable
	 */
	public USMUserTable getUSMTable() {
		if(tablebeanmodel == null)	
			return null;
		return tablebeanmodel.getUSMTable();
	}	

	/**
	 * Gets the WriteCommunity from TablePanelModel
	 * @return String - The Write Community
	 */
	public String getWriteCommunity() {
		if(this.tablebeanmodel == null)	
			return "";
		return tablebeanmodel.getWriteCommunity();
	}	
	
	/**
	 * Initialises the UI for the <code>SnmpTablePanel</code>.
	 * The UI comprises of <code>JTable</code> along with some 
	 * other components such as  the navigational ones.
	 */
	private void init(Applet applet)
	{
		// The UI gets the applet, which may be null, and fills all spare space through weights of
		// 1 and BOTH fill.
		tablebeanui = new SnmpTablePanelUI(applet);
		
		GridBagLayout g = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();

		setLayout(g);
		gc.weightx = 1d;
		gc.weighty = 1d;
		gc.fill = GridBagConstraints.BOTH;
		g.setConstraints(tablebeanui, gc);
		add(tablebeanui);			
	}

	/**
     * Call responsible for initializing the jdbc parameters for
     * an USMUserTable, SnmpEngineTable and SnmpTable.
     * Any error is logged.
     *
     * @param  jdbcDriver   the name of the JDBC Driver class.
     * 
     * @param  jdbcUrl      the url of the database to access.
     *      
     * @param  jdbcUser     the user name used when connecting to
     *                       the database.
     * 
     * @param  jdbcPassword the password used when connecting to
     *                       the database.
     */
	public void initJdbcParams(String jdbcDriver, String jdbcUrl,
								 String jdbcUser, String jdbcPassword)	
	{
		// Every failure from the model, including a null model after removeAll, is logged rather
		// than thrown.
		try	{
			tablebeanmodel.initJdbcParams(jdbcDriver, jdbcUrl, jdbcUser, jdbcPassword);		
		}catch(Exception e) {
			this.logErrorMessage(SnmpUtils.getString("Error :")+" "+e);
		}
	}	
	/**
	 * Checks the AugmentedDisplay Indicator
	 * @return boolean  the AugmentedDisplay Indicator
	 */
	public boolean isAugmentedDisplay() {
		if(this.tablebeanmodel == null)
			return false;
		return tablebeanmodel.isAugmentedDisplay();
	}
	
	/**
	 * Checks whether the custom panel is used.
	 *
	 * @return true if the custom panel is set, else false.
	 */
	public boolean isCustomPanel() {
		// Relies on the UI still being present, so it must not be called after removeAll.
		return tablebeanui.isCustomPanel();
	}
	
	/**
	 * Checks whether it is the default table model or not
	 * @return boolean True or false
	 */
	boolean isDefaultTableModel() {
		return isDefaultTableModel;
	}
	
	/**
	 * Checks the LoadFromCompiledMibs value. If it is true, 
	 * the mibs are loaded from the SMI file, else from 
	 * the definition file.
	 * @return boolean  the value of this indicator.
	 */ 
	public boolean isLoadFromCompiledMibs() {
		if(tablebeanmodel == null) {
			return false;
		}			
		return tablebeanmodel.isLoadFromCompiledMibs();
	}
	
	/**
	 * Checks the LoadFromSerializedMibs value. If it is true,
	 * the mibs are loaded from the serialized file.
	 * @return boolean
	 */
	public boolean isLoadFromSerializedMibs() {
		if(tablebeanmodel == null) {
			return false;
		} 
		return tablebeanmodel.isLoadFromSerializedMibs();
	}
	/**
     * Call to check if the mib(smi/def) has to be 
	 * loaded from the database.
     *
     * @return a boolean indicating if the modules need to be 
     * loaded from the database.
     */
	public boolean isLoadMibsFromDatabase() {
		// No null check, so this and the other database flag accessors throw after removeAll.
		return tablebeanmodel.isLoadMibsFromDatabase();
	}
	
	/**
     * Call to check if the mib(smi/def) has to be 
	 * stored in the database.
     *
     * @return a boolean indicating if the modules need to 
	 * be stored in the database.
     */
	public boolean isOverwriteMibsInDatabase() {
		return tablebeanmodel.isOverwriteMibsInDatabase();
	}
	
	/**
	* Checks whether descriptions have to be read from the SMI files
	* or not
	* @return boolean  Value of the ReadDesc
	*/
	public boolean isReadDesc() {
		if(tablebeanmodel == null) {
			return false;
		}
		return tablebeanmodel.isReadDesc();
	}
	
	/**
	* Checks whether the RetrievalMode is set or not
	* @return boolean Value of the RetrievalMode
	*/
	public boolean isRetrievalMode() {
		if(this.tablebeanmodel == null)
			return false;
		return tablebeanmodel.isRetrievalMode();
	}	
	
	/**
	* Checks if serialization of the MIB files has to be done 
	* or not.
	* @return boolean the value of the SerializeMibs
	*/
	public boolean isSerializeMibs() {
		if(this.tablebeanmodel == null)
			return false;
		return tablebeanmodel.isSerializeMibs();
	}
	
	 /**
     * Call to check if the V3 data has to be 
     * loaded/stored from/into the database.
     *
     * @return a boolean indicating if the data is required 
     * to be stored/loaded into/from the database.
     */
		
	public boolean isV3DatabaseFlag() {
		return tablebeanmodel.isV3DatabaseFlag();
	}
	
	/**
     * Call responsible for loading the mibs through the model.
     * Any exception raised while loading is reported through Output.
     *
     * @param mibmodules   the list of mib modules  separated by delimiters
     *
     */ 
	public void loadMibs(String mibmodules) throws MibException, IOException, FileNotFoundException {
		if(tablebeanmodel == null)
			return;
		// Although loading failures are declared, they are caught and only reported through
		// Output, so callers never see them.
		try {
			tablebeanmodel.loadMibs(mibmodules);
		}catch(Exception e) {
			Output.put(SnmpUtils.getString("Exception :") + " " + e.toString());
		}
	}	
	
	/**
	 * Prints error messages.
	 *
	 * @param msg    the error message
	 */
	void logErrorMessage(String msg) {
		// Messages go to LogManager when log clients are registered, and to the standard error
		// stream otherwise.
		if(LogManager.getLogClients()!=null) {
			LogManager.logErrorMessage(msg);		
		}else{		
			System.err.println(msg);
		}
	}	

	/**
	 * Prints informative messages.
	 *
	 * @param msg    the information message
	 */
	void logInfoMessage(String msg){
		if(LogManager.getLogClients()!=null) {
			LogManager.logInfoMessage(msg);		
		}
		else 
		{			
			System.out.println(msg);
		} 
	}	
	
	/**
	 * Stops polling, releases the UI and the model and removes
	 * all the components of this panel.
	 */
	public void removeAll( )
	{
		// Polling stops and the model thread ends before the UI gets the "Exit All" action, so
		// nothing updates a UI that is being torn down.
		tablebeanui.stopPoll();
		tablebeanmodel.stopCurrentThread(true);
		ActionEvent ae = new ActionEvent(new Object(), 0, "Exit All");
		tablebeanui.actionPerformed(ae);
		tablebeanui.removeAll();
		// Both references are cleared, so the null-checked setters do nothing from here on and the
		// unchecked methods throw.
		tablebeanui = null;
		tablebeanmodel = null;
		super.removeAll();
	}
	
	/**
	 * Sets the AugmentedDisplay indicator.
	 * @param boolean 
	 */
	public void setAugmentedDisplay(boolean augDisp) {
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setAugmentedDisplay(augDisp);
	}
	
	/**
	 * Call responsible for calling the setAuthPassword method in the
	 * TablePanelModel
	 * @param String - Auth Password 
	 */
	public void setAuthPassword(String authPasswd) {
		if(this.tablebeanmodel == null)
			return;
		tablebeanmodel.setAuthPassword(authPasswd);
	}
	
	/**
	 * Call responsible for calling the
	 * setAuthProtocol method in the TablePanelModel
	 * @param int indicating the Auth Protocol 
	 */
       public void setAuthProtocol(int auth) {
                // A negative value is logged and replaced by NO_AUTH, and that value is still
                // passed to the model. Any other unknown value is logged and dropped, leaving the
                // model unchanged.
                if(auth < 0) {
                        logErrorMessage(SnmpUtils.getString("Error : AuthProtocol cannot be negative"));
			auth = NO_AUTH;
		} else if((auth != NO_AUTH) && (auth != MD5_AUTH) && (auth !=  SHA_AUTH))  {
                        logErrorMessage(SnmpUtils.getString("Error : Invalid AuthProtocol"));
			auth = NO_AUTH;
                        return;
                }
		if(tablebeanmodel == null)
                        return;
		tablebeanmodel.setAuthProtocol(auth);
        } 
	
	/** 
	 * Sets the Character Encoding
	 * @param String  the Character Encoding
	 */
	public void setCharacterEncoding(String chEnc) {
		tablebeanmodel.setCharacterEncoding(chEnc);
	}
	
	/**
	 * Sets Table Column Names
	 * @param String[]  set of values for the column names
	 */
	public void setColumnNames(String[] value) {
		if(tablebeanmodel == null || value == null)
			return;
        // Names are assigned by position from column 0. Columns past the end of the array keep
        // their current names.
        for(int i = 0; i < value.length ; i++)
        {
			tablebeanmodel.setColumnNameAt(value[i], i);
		}
		// The header is rebuilt so the new names show at once.
		tablebeanui.table.setColumnHeader(tablebeanmodel);			
	}
	
	/**
	 * Call responsible for calling the setCommunity method 
	 * in the TablePanelModel
	 * @param String -  Snmp Community 
	 */
	public void setCommunity(String commName) {
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setCommunity(commName);
	}
	
	/**
	 * Call responsible for calling the setContextID in 
	 * the PanelModel
	 * @param String -  Snmp Context ID 
	 */
    public void setContextID(String cxtID) {
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setContextID(cxtID);
	}
	
	/**
	 * Call responsible for  calling the setContextName 
	 * in the PanelModel
	 * @param String -  Snmp Context Name
	 */
	public void setContextName(String cxtName) {
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setContextName(cxtName);
	}	

	
	/**
	 * Sets whether the custom panel is used and refreshes the entries.
	 *
	 * @param boolean
	 */
	public void setCustomPanel( boolean useCustomHairs ) {
		// After the switch, entries are prepared again and the model is rebound to the UI.
		tablebeanui.setCustomPanel(useCustomHairs);
		stpUpdate();
	}
	
	/**
	 * Call responsible for calling the setDebug method in the
	 * TablePanel model
	 * @param boolean 
	 */
    	public void setDebug(boolean debug) {
		tablebeanmodel.setDebug(debug);
	}
	
	/**
	 * Sets the DefaultTableModel
	 * @param boolean True or False
	 */
	
	void setDefaultTableModel(boolean value) {
		// A false argument replaces the model with a new default one. In both cases the flag ends
		// up true.
		if(!value) {
			if(applet == null)
				tablebeanmodel = new DefaultSnmpTablePanelModel();
			else
				tablebeanmodel = new DefaultSnmpTablePanelModel(applet);
		}
		isDefaultTableModel = true;
	}
	
	/**
     * Call responsible for setting the Engine ID
	 * for the SNMP entity for which V3 information is to
	 * be provided.
     *
     * @param id   the EngineID of the Snmp Entity.
     */
	public void setEngineID (byte [] id) {
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setEngineID(id);
	}
	
	/**
	 * Calls the setLoadFromCompiledMibs method in the 
	 * TablePanelModel
	 * @param boolean 
	 */
	public void setLoadFromCompiledMibs(boolean value) {
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setLoadFromCompiledMibs(value);
	}
	/**
	 * Calls the setLoadFromSerializedMibs in  the
	 * TablePanelModel
	 * @param boolean 
	 */
	public void setLoadFromSerializedMibs(boolean value) {
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setLoadFromSerializedMibs(value);
	}
	/**
     * Call to set if the mib(smi/def) has to be 
	 * loaded from the database.
     *
     * @param status  if true, the modules are to 
     * be loaded from the database.
     */ 
	public void setLoadMibsFromDatabase(boolean status) {
		tablebeanmodel.setLoadMibsFromDatabase(status);
	}

	/**
     * Call responsible for calling the setMibModules method in the
	 * TablePanelModel.
     *
     * @param mibModules   the list of mib modules loaded.
     */
	public void setMibModules(String mibModules) {
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setMibModules(mibModules);
	}
		
	/**
	 * Sets the Object IDs corresponding to the Column Names
	 * @param String[]	the object IDs
	 */
	public void setObjectIDList(String[] newList)
	{
		if(this.tablebeanmodel == null)
			return;
		tablebeanmodel.setObjectIDList(newList);
		// Rebinding the model and setting up the cell editor again means new columns get editors.
		tablebeanui.setModel(tablebeanmodel);
		tablebeanmodel.setupCellEditor(tablebeanui.table);
	}

	/**
	 * Sets the OverWriteCMI value. 
	 * @param boolean
	 */
	public void setOverwriteCMI(boolean value) {
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setOverwriteCMI(value);
	}
	
	/**
     * Call to set if the mib(smi/def) has to be 
	 * stored in the database.
     *
     * @param status  if true, the modules are to 
	 * be stored in the database.
     */ 
	public void setOverwriteMibsInDatabase(boolean status) {
		tablebeanmodel.setOverwriteMibsInDatabase(status);
	}
	
	/**
	 * Calls the setPrincipal method in the TablePanelModel
	 * @param String 
	 */
	public void setPrincipal(String principal) {
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setPrincipal(principal);
	}

	/**
	 * Calls the setPrivPassword method in the TablePanelModel
	 * @param String
	 */
	public void setPrivPassword(String priPass) {
		if(this.tablebeanmodel == null)
			return;
		tablebeanmodel.setPrivPassword(priPass);
	}	
	
	/**
     * Call responsible for setting whether Descriptions has to be
	 * read from the MIB files or not
     *
     * @param read if true then Descriptions would be read from the 
	 * MIB files
     *
     */
	public void setReadDesc (boolean read) {
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setReadDesc(read);
	}
	/**
	 * Sets the Retries property.
	 * @param int the retries to set
	 */
	public void setRetries(int reties) {
		// Negative retries are logged and ignored, and the model keeps its previous value.
		if(reties < 0)	{
			logErrorMessage(SnmpUtils.getString("Error : Retries Value cannot be negative"));
			return;
		}
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setRetries(reties);
	}

	/**
	* Sets/Reset the RetrievalMode to true/false
	* @param boolean true/false
	*/
	public void setRetrievalMode(boolean rmode) {
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setRetrievalMode(rmode);
	}	

	/**
     * Call responsible for setting the flag to indicate if serialized
	 * file has to be created.
     *
     * @param serial   boolean value, if true serialized file 
	 * will be created.
     */
public void setSerializeMibs(boolean serial) {
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setSerializeMibs(serial);
	}
	/**
	 * Sets the File name for the Serialized Mib File Name.
	 * @param String - File name
	 */
	public void setSerializedMibFileName(String fileName) {
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setSerializedMibFileName(fileName);
	}

	/**
	 * Sets the Version for the Snmp packet
	 * @param int the Snmp version
	 */
	public void setSnmpVersion(int value) {
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setSnmpVersion(value);
	}

	/**
	 * Sets the TableModel
	 * Used to set the UserDefined TableModel
	 * @param SnmpTablePanelModel 
	 */
	void setTableModel(SnmpTablePanelModel model) {
		// Also marks the model as user-defined. No back reference is set here, unlike in the
		// constructors.
		tablebeanmodel = model;	
		isDefaultTableModel = false;
	}
	
	/**
	 * The TableOID property is set to get the Table Index 
	 * Mib nodes/notaccessible index.
	 * @param String - tableOID
	 */
	public void setTableOID(String oid) throws DataException {
                // The OID is stored even when no model is bound, because setTableViewColumnCount
                // only checks this field.
                this.tableoid = oid;
                if(tablebeanmodel == null)
                        return;
		tablebeanmodel.setTableOID(oid);
		tablebeanui.setModel(tablebeanmodel);
                tablebeanmodel.setupCellEditor(tablebeanui.table);
	}
	
	/**
	 * Sets the number of columns that should be viewable
	 *
	 * @param no: the number of columns that should be viewable
	 */
	public void setTableViewColumnCount(int no) {
		// Column view count is ignored until a table OID has been set through this panel.
		if(tableoid == null || tablebeanmodel == null)
			return;		// Should not be set unless TableOID is set
		tablebeanmodel.setTableViewColumnCount(no);
		tablebeanui.setTableViewColumnCount(no);
		// The model, the UI and the header are kept in step, in that order.
		tablebeanui.table.setColumnHeader(tablebeanmodel);
	}

	/**
	 * Sets the number of rows that should be viewable
	 *
	 * @param no: the number of rows that should be viewable
	 */
	public void setTableViewRowCount(int no) {
		if(tablebeanmodel == null)
			return;
		// The UI is sized before the model records the count.
		tablebeanui.setTableViewRowCount(no);
		tablebeanmodel.setTableViewRowCount(no);
	}		
	
	/**
	 * Call responsible for calling the method setTargetHost in the 
	 * PanelModel.
	 * Sets the Target Host the request has to be sent
	 * @param String 
	 */
    public void setTargetHost(String host) {
		if(this.tablebeanmodel == null)
			return;
		tablebeanmodel.setTargetHost(host);
		// The host field in the UI is kept matching the model.
		tablebeanui.hostBox.setText(host);
	}
	
	/**
	 * Call responsible for calling the method setTargetPort in the 
	 * TablePanelModel
	 * Sets the Target Port.
	 * @param int 
	 */
	public void setTargetPort(int port) {
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setTargetPort(port);
	}

	/**
	 * Sets the Timeout property. 
     	* @param int   
	 */
	public void setTimeout(int time) {
		// A negative timeout is logged and ignored.
		if(time < 0)
		{
			logErrorMessage(SnmpUtils.getString("Error : Timeout Value cannot be negative"));
			return;
		}
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setTimeout(time);
	}	
		
	/**
     * Call to indicate if the V3 data has to be 
     * loaded/stored from/into the database.
     *
     * @param status  if true, the data is to be 
     * loaded/stored from/into the database.
     */ 
	public void setV3DatabaseFlag(boolean status) {
		tablebeanmodel.setV3DatabaseFlag(status);
		
	}

	
	/**
	 * Call responsible for calling the method setWriteCommunity in the 
	 * TablePanelModel.
	 * Sets the WriteCommunity name. 
	 * @param String
	 */
	public void setWriteCommunity(String community) {
		if(tablebeanmodel == null)
			return;
		tablebeanmodel.setWriteCommunity(community);
	}

	/**
	 * Call for starting polling
	 */
	public void startPoll() {
		tablebeanui.startPoll();
	}
	
	/**
	 * Call for stopping polling
	 */
	public void stopPoll() {
		tablebeanui.stopPoll();
	}
	
	/**
	 * Used after the custom panel setting changes. Entries are prepared before the UI rebinds, and
	 * the editors are set up last.
	 */
	private void stpUpdate() {
		tablebeanmodel.prepareEntries();
		tablebeanui.setModel(tablebeanmodel);
		tablebeanmodel.setupCellEditor(tablebeanui.table);
	}
}
