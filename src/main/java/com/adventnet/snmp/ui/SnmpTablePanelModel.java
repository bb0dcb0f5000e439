/*
 * Declares the contract between the table panel and its data source. It extends Swing's TableModel
 * so it can back a JTable, and adds SNMP settings (target, community, v3 credentials, retries,
 * timeout), MIB loading options and paging calls for the table contents. Each panel constructor
 * creates a default implementation, hands itself over through setSnmpTablePanel, and then forwards
 * most of its own getters and setters here. After setTableOID, setObjectIDList or prepareEntries,
 * the panel rebinds its UI to the model and then calls setupCellEditor with the UI's table, so an
 * implementation should have its columns ready by then.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTable;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.usm.USMUserTable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * The <CODE>SnmpTablePanelModel</CODE> is the model that binds 
 * well with the <CODE>SnmpTablePanelUI</CODE> class.
 */
  
interface SnmpTablePanelModel extends TableModel{

	final static byte GRAPHABLE 	= (byte)1;
	final static byte NONGRAPHABLE 	= (byte)2;
	
	int convertColumnIndexToModel(int newIndex);

	int create_v3_tables();

	void deleteRows(int[] rows);

	String[][] getNotAccessibleIndex();

	SnmpTable getSnmpTable();

	String getSerializedMibFileName();

	boolean getOverwriteCMI();

	String getMibModules();

	String getAuthPassword();

	String getPrivPassword();

	String getCharacterEncoding();

	void setAugmentedDisplay(boolean value);

	void getEntriesFromPrev();

	boolean isUpdateScrollBar();

	MibOperations getMibOperations();

	void getEntriesFromNext();

	String getTargetHost();

	void removeTableModelListener(TableModelListener l);

	void getEntriesFromStart(String strStart);

	void initJdbcParams(String jdbcDriver, String jdbcUrl, String jdbcUser, String jdbcPassword)
	throws ClassNotFoundException, SQLException;

	void setColumnsPerGet(int value);

	int getTableViewColumnCount();

	void setV3DatabaseFlag(boolean value);

	void setTableOID(String tableOID) throws DataException;

	String getContextName();

	boolean isReadDesc();

	void setTargetPort(int targetPort);

	void setCommunity(String commName);

	void setContextName(String context);

	int getColumnsPerGet();

	int getTableViewRowCount();

	void setLoadFromCompiledMibs(boolean value);

	boolean isLoadFromCompiledMibs();

	void setColumnsSplit(boolean value);

	boolean getColumnsSplit();

	boolean isEndOfTable();

	int getTargetPort();

	void setObjectIDList(String[] newCols);

	void setPrivPassword(String privPassword);

	boolean isRowAddAndDel();

	Vector getIndexNames();

	void getEntriesFromRefresh();

	boolean isLoadFromSerializedMibs();

	void setOverwriteMibsInDatabase(boolean value);

	boolean isOverwriteMibsInDatabase();

	void setLoadFromSerializedMibs(boolean value);

	/**
	 * The panel only forwards 20, 21 or 22. A negative argument is logged and replaced with 20
	 * before forwarding, while any other unknown value is logged and never reaches the model.
	 */
	void setAuthProtocol(int auth);

	void setContextID(String contextID);

	void refreshTable();

	void setGetFromIndex(boolean value);

	void setOverwriteCMI(boolean value); 

	void setCharacterEncoding(String enc);

	void setReadDesc(boolean readdesc);

	String getPrincipal();

	void setWriteCommunity(String writeCommunity);

	void setMaxRepetitions(int max);

	/**
	 * The panel forwards this only after a table OID has been set on it, and then it refreshes the
	 * column header from this model.
	 */
	void setTableViewColumnCount(int viewCount);

	boolean isAugmentedDisplay();

	void setPrincipal(String principal);

	void setEngineID(byte[] engineID);

	void setColumnOrder(int newIndex);

	int getPageNumber();

	void addTableModelListener(TableModelListener l);

	Vector getNotAccessIndexColumns() ;

	String getCommunity();

	boolean isV3DatabaseFlag(); 

	void setRetrievalMode(boolean mode);

	void fireColumnMoved(int from, int to);

	void addRow(boolean appendToFile, SnmpOID[] oids, String[] values) throws DataException;

	boolean isLoadMibsFromDatabase();

	void loadMibs(String mibModules) throws MibException, IOException, FileNotFoundException;

	void setSerializedMibFileName(String serializedMibFileName);

	Class getColumnClass(int columnIndex);

	byte getColumnType(int columnIndex);

	Vector getColumnNames();

	void setRetries(int i);

	String getDecodedInstanceStr(Vector values);

	void fireScrollBarMoved(int value);

	boolean isGetFromIndex();

	void setLoadMibsFromDatabase(boolean value);

	int getRetries();

	SnmpEngineTable getSnmpEngineTable();

	void setMibModules(String mibModules);

	void setDebug(boolean value);

	void setTimeout(int timeout);

	void setSnmpVersion(int version);

	USMUserTable getUSMTable();

	boolean isRetrievalMode();

	void setTargetHost(String targetHost);

	/**
	 * The panel reports 5 on its own when it has no model.
	 */
	int getTimeout();

	int getColumnIndex(String colName);

	/**
	 * Each panel constructor calls this right after creating its default model, before any other
	 * setting is applied.
	 */
	void setSnmpTablePanel(SnmpTablePanel tablePanel);

	Vector getSnmpVarVec(int row);

	Vector getIndexMibNodes();

	boolean isSerializeMibs();

	int getColumnCount();

	void setSerializeMibs(boolean value);

	SnmpTablePanel getSnmpTablePanel();

	Vector getColumnMibNodes();

	/**
	 * The panel calls this once per supplied name, with indexes starting at 0, and does not check
	 * them against the column count before refreshing the header.
	 */
	void setColumnNameAt(String colName, int col);

	String[] getObjectIDList();

	/**
	 * The panel compares this with 5 to size its column-name array. For example, a total of 8
	 * gives getColumnCount() names, while a total of 4 gives all 4.
	 */
	int getTotalColumnCount();

	/**
	 * The panel passes true during removeAll, after stopping UI polling and before dropping its
	 * references to the UI and model.
	 */
	void stopCurrentThread(boolean value);

	void setValueAt(Object value, int row, int col);

	/**
	 * Called when the custom panel setting changes, before the UI is rebound and the cell editor
	 * is set up.
	 */
	void prepareEntries();

	Object getValueAt(int rowIndex, int columnIndex);

	void setAuthPassword(String authPassword);

	void setupCellEditor(JTable table);

	void setTablePanelUI(SnmpTablePanelUI tablePanelUI);

	boolean isEntryStatus();

	String getIndexField(int colIndex);

	String getWriteCommunity();

	String getContextID();

	int getRowCount();

	boolean isCellEditable(int rowIndex, int colIndex);

	boolean isAugmentedTable();

	String getTableOID();

	/**
	 * The panel falls back to 21 when it holds no model.
	 */
	int getAuthProtocol();

	String getColumnName(int col);

	int getSnmpVersion();

	void setTableViewRowCount(int viewCount);
	
}
