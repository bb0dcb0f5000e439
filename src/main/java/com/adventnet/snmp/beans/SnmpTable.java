/*
 * Polls an SNMP table from a target device in a background thread and keeps the rows in tableData
 * as SnmpVarBind arrays, one slot per requested column. Setting a table OID or an OID list
 * resolves the columns through getTableColumns and hands their names to SnmpTarget as the object
 * ID list. startPollingTable then starts a thread whose run loop calls performOperations, which
 * empties tableData and refills it with doGetNext or doGetBulk, firing a table event for each row
 * stored. Reads such as getValueAt and getRowCount use the polled rows, while getRow, getColumn,
 * getCellValue and getIndices send requests of their own, and addRow, deleteRow, setValueAt and
 * setCellValue send SET requests. oidList, rowtry, holes and tableData are shared between the
 * polling thread and the public methods, and the walk methods move oidList forward as they go, so
 * run restores it after each poll.
 */
package com.adventnet.snmp.beans;

import com.adventnet.afp.log.LoggerImpl;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <code>SnmpTable</code> retrieves the rows of an SNMP table from an SNMP enabled device
 * and can set values on it. The rows are polled in a separate thread with GetNext or
 * GetBulk requests and stored in the internal vector <code>tableData</code>. Registered
 * listeners are notified with table events whenever the stored data changes.
 */
public class SnmpTable extends SnmpTarget implements Runnable {

	/**
	 * Set to true by getTableColumns when a column's syntax is EntryStatus, and passed to
	 * reqHandler.deleteRow. getTableColumns does not set it back to false when a later table has
	 * no such column.
	 */
	boolean isEntryStatus=false;

	/**
	 * Polled rows in the order the walk returned them, one SnmpVarBind[] per row with one slot per
	 * requested column; a slot is null where that column had no value for the row.
	 * performOperations empties it before every poll, and getValueAt, getRowCount and setValueAt
	 * read it without sending requests.
	 */
	Vector tableData = new Vector();


	/**
	 * Volatile, so the polling thread sees the change at once when startPollingTable replaces it
	 * or stopPollingTable or finalize clears it. run keeps looping only while this field still
	 * refers to the running thread.
	 */
	transient volatile Thread   thisThread;		// The thread to run the polling 
	/**
	 * Held in milliseconds: setPollInterval multiplies the seconds it is given by 1000 and
	 * getPollInterval divides by 1000 again. A value of zero makes run stop after a single poll.
	 */
	int pollInterval =0; 			// The poll interval
	/**
	 * When false, setValueAt and setCellValue return before building any SET request.
	 */
	boolean performSets = true;
	/**
	 * genTableEvent calls these listeners in the order they were added, on whichever thread fires
	 * the event.
	 */
	Vector tableListeners = new Vector();
	/**
	 * Set by setTableOIDWoStart. When it is still null, doGetBulk sets it to the parent of the
	 * first requested column that is not an index, and the walk methods test returned OIDs against
	 * it.
	 */
	SnmpOID tableOID = null;
	/**
	 * One of the three constants below. getValueAt, getCellValue and checkDifferences use it to
	 * hand out formatted strings, SnmpVar values or whole varbinds.
	 */
	int DATA_TYPE = STRING_DATA;
	/**
	 * False selects doGetBulk, but run and performOperations fall back to GetNext when the session
	 * uses SNMP version 1.
	 */
	boolean RETRIEVAL_MODE = true;//Default mode is byRows(GetNext)
	/**
	 * Indices into the full column list, set by setColumnsPolled. When it is non-null,
	 * getTableColumns calls adjustColumns to keep only these columns, in this order.
	 */
	Vector columnsPolled = null;
	/**
	 * int[] OID of each column's MIB node, in the same order as columns. doGetBulk checks the last
	 * column's OID against returned cells to find the end of the table.
	 */
	Vector colOIDs = null;
	/**
	 * Set by doGetBulk when a row runs past the last column or a response returns fewer rows than
	 * asked; either case ends its request loop. doGetNext resets it at the start.
	 */
	boolean isNotInSubTree=false;
	/**
	 * Number of valid entries at the start of holes. It is published when doGetNext or doGetBulk
	 * finishes, and run and setTableOID reset it to 0.
	 */
	int holesCount = 0;
	/**
	 * Request positions whose first response had already left the requested column. It is created
	 * with oidList.length entries on first use and kept across polls.
	 */
	int holes[] = null;
	/**
	 * Set to true by doGetNext once it has processed a response.
	 */
	boolean holesGot = false;
	/**
	 * String form of the grandparent of the first index node, recorded by getTableColumns when
	 * shifting is false.
	 */
	String augmentedTableoid = null;
	/**
	 * Set to true by getTableColumns when getTableItems reports external indices; nothing here
	 * sets it back to false.
	 */
	boolean isAugmentedTable = false;
	int rootoid[] = null;
	/**
	 * Position of the RowStatus or EntryStatus column among the names given to addRow. addRow
	 * writes it only when such a column is found; otherwise the value from an earlier call stays,
	 * starting at 0.
	 */
	int ADDandDELcol = 0;
	/**
	 * Column count recorded by getTableColumns after any narrowing by adjustColumns.
	 */
	int num_col = 0;

	/* Logger Related Field */
    private String logString = null;


	/**
	 * Values accepted by setDataType. With STRING_DATA, each value is formatted through the MIB
	 * syntax of its OID.
	 */
	public static final int STRING_DATA		= 1;
	public static final int SNMP_VARIABLE_DATA	= 2;
	public static final int SNMP_VARIABLE_BINDING_DATA = 3;

	/**
	 * Set to true by stopPollingTable.
	 */
	private boolean stopped     = false;
	/**
	 * When false, getTableColumns looks up the first index column and records its table in
	 * augmentedTableoid. If no index node is found, it fails with error code 40.
	 */
	boolean shifting = false;
	/**
	 * Column names of the current table as returned by reqHandler.getTableItems, possibly narrowed
	 * by adjustColumns. It stays null until a table or an object ID list is set, and most public
	 * methods return early on null.
	 */
	Vector columns  = null;
	/**
	 * MibNode of each column, in the order of columns, rebuilt by getTableColumns for every table.
	 */
	Vector nodes = null;
	/**
	 * Column names handed to SnmpTarget as the object ID list, so run requests one varbind per
	 * column.
	 */
	String columnNames[] = null;
	/**
	 * Read by getColumnClass; while it is null, that method returns the AWT TextField class for
	 * every column.
	 */
	Class columnClass[] = null;
	/**
	 * True for columns whose MIB node is writeable; isCellEditable reads it.
	 */
	boolean editable[] = null;
	/**
	 * Not-accessible index columns reported by getTableItems. When it is non-empty, every row the
	 * walk methods store also adds its index values to noAccessIndex.
	 */
	Vector cnam = null;
	/**
	 * External index columns reported by getTableItems; a non-empty vector marks the table as
	 * augmented.
	 */
	Vector externalIndices = null;
	/**
	 * Syntax of each column whose MIB node was found. setValueAt and setCellValue cast the entry
	 * at the column index to LeafSyntax.
	 */
	Vector syntax = null;

	/**
	 * One Object[] of index values per stored row. It is filled during polling when cnam is
	 * non-empty, and performOperations empties it before each poll.
	 */
	Vector noAccessIndex = new Vector();
	/**
	 * Position for the next row in tableData during a poll. performOperations sets it to -1 and
	 * the walk methods advance it as rows are stored; afterwards performOperations trims tableData
	 * from this position.
	 */
	int rowtry=-1;

	/**
	 * Creates a new SnmpTable object
	 */
	public SnmpTable() {
		super();
	}
	/**
	 * Creates a new SnmpTable object with the flag to indicate
	 * SnmpTarget
	 * @param UDP the protocol flag passed to SnmpTarget
	 */
        public SnmpTable(int UDP,ProtocolOptions options) {
                // Passes the protocol flag and the options unchanged to SnmpTarget.
                super(UDP,options);
        }
        /**
         * Passes the protocol flag and logDirPath unchanged to SnmpTarget.
         */
        public SnmpTable(int UDP, String logDirPath){
                super(UDP, logDirPath);
        }
	public SnmpTable(SnmpSession sess,
							MibOperations mibOps){
		// Hands the given session and mibOps object to SnmpTarget.
		super(sess, mibOps);
	}
	/**
	 * Creates a new SnmpTable object with the given Applet parent
	 */
	public SnmpTable(Applet parent) {
		super(parent);
	}

	/**
	 * Adds or deletes a row in the table on the device. All the columns
	 * are sent in one PDU, with the RowStatus or EntryStatus column first.
	 * @param addDelete the status passed on to the request handler
	 * @param names an array of OIDs to be added
	 * @param values an array of string values to be added
	 * @exception DataException is thrown when the values are null
	 * or the row cannot be built from the OIDs and values
	 */
	public void addRow(boolean addDelete, String[] names, String[] values) throws DataException {
        // Built from printStr on first use and reused as the prefix of every log line from this
        // object; the same lazy step opens each logged method.
        if(logString==null)
            logString = new StringBuffer(String.valueOf(printStr)).append(" SnmpTable : ").toString();
		int typeInteger=0;
        String logMethod = null;
        long sT = 0 , tT = 0;
        // Logging runs only with a non-zero clientID and logFlag set. Type 2 writes the arguments
        // at entry and a message at each exit; type 3 records the start time and writes the
        // elapsed milliseconds at each exit; other types write nothing.
        if(clientID != 0 && logFlag){
            logMethod =  new StringBuffer(logString).append("addRow(boolean, String[], String[]) : ").toString();
            logType = loggerImpl.getLoggingType();
            switch (logType){
            case 2 : 
                // This branch reads names[0] and values[0], so while it runs both arrays must be
                // non-null and non-empty.
                StringBuffer oidB = new StringBuffer(names[0]);
                for(int i=1;i<names.length;i++){
                    oidB.append(" ").append(names[i]);
                }
                StringBuffer valB = new StringBuffer(values[0]);
                for(int i=1;i<values.length;i++){
                    valB.append(" ").append(values[i]);
                }
                ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Status : ").append(addDelete).append(" OIDs : ").append(oidB.toString()).append(" Values : ").append(valB.toString()).toString(), 1);
                break;
            case 3 : 
                sT = System.currentTimeMillis();
                break;
            }
        }
		// names reach SnmpTarget before values is checked, so the object ID list changes even when
		// the method then throws.
		setSuperObjectIDList(names);
		if (values == null) {
			errorCode = 33; 
			error = ErrorMessages.getErrorString(errorCode);
		    if(clientID != 0 && logFlag){
		        switch (logType){
		            case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Throwing DataException : Illegal Argument").toString(), 1);
		                break;
		            case 3 :  
		                tT = System.currentTimeMillis();
		                ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
		        }
		    }
			throw new DataException(SnmpUtils.getString("Error : Illegal Argument(s). "));
		}
		// values is read at every position of names, so it must be at least as long as names.
		int size = names.length;	
		/* oidList is a list of objectIDs in the vector stored as SnmpOIDs */
		SnmpOID oidList[] = new SnmpOID[size];
		// Resolves each name to an OID and looks for the status column by MIB syntax. Names with
		// no MIB node are still sent but cannot be chosen as the status column.
		for (int i = 0; i < size ; i++) {
			oidList[i] = mibOps.getSnmpOID(names[i]);
			MibNode node = mibOps.getMibNode(oidList[i]);
			if(node!=null){
				String type = node.getSyntax().toString();
				// Matching compares the syntax name as a string, and when several columns match,
				// the last one wins.
				if(type.equals("RowStatus")||type.equals("EntryStatus")){
					typeInteger = i;
					ADDandDELcol = typeInteger;	
				}
			}
		}
		// Puts the status column first and keeps the others in their given order. For names a, s,
		// c with s as the status column, slot 0 gets s; the loop then copies i=0 to j=1, skips i=1
		// and copies i=2 to j=2, giving s, a, c in both arrays.
		SnmpOID oidL[] = new SnmpOID[oidList.length];
		String newValues[] = new String[values.length];
		oidL[0] = oidList[ADDandDELcol];
		newValues[0] = values[ADDandDELcol];
		for (int i= 0, j=1; j < oidL.length;) {
			if (i == ADDandDELcol) {
				 i++;
				 continue;
			 }
			 newValues[j] = values[i];
			 oidL[j] = oidList[i];
			 i++;
			 j++;
		}
		// The SET PDU takes its settings from SnmpTarget; reqHandler fills it from oidL and
		// newValues and sends it.
		SnmpPDU pdu = this.getPdu(SnmpAPI.SET_REQ_MSG);
		try {
			reqHandler.addRow(session, pdu, mibOps, addDelete, oidL, newValues);
			/*catch the exceptions to generate error messages */
		} catch (Exception e) {
			// The failure is classified by searching its message for the localised error texts,
			// tried in this order. The first match sets errorCode 21, 30, 31 or 32 and is rethrown
			// as a DataException.
			String errMsg = e.getMessage();
			if (errMsg.indexOf(SnmpUtils.getString("Error : OID not specified")) != -1) {
				errorCode = 21;
				error = ErrorMessages.getErrorString(errorCode);
		        if(clientID != 0 && logFlag){
		            switch (logType){
		                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Throwing DataException : OID not specified").toString(), 1);
		                    break;
		                case 3 :  
		                    tT = System.currentTimeMillis();
		                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
		            }
		        }
				throw new DataException(SnmpUtils.getString("Error : OID not specified."));
			}
			else if (errMsg.indexOf(SnmpUtils.getString("Error : MIB node unavailable for OID")) != -1) {
				errorCode = 30; 
				error = ErrorMessages.getErrorString(errorCode);
		        if(clientID != 0 && logFlag){
		            switch (logType){
		                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Throwing DataException : MIB node not available").toString(), 1);
		                    break;
		                case 3 :  
		                    tT = System.currentTimeMillis();
		                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
		            }
		        }
				throw new DataException(SnmpUtils.getString("Error : MIB node unavailable for OID."));
			}
			else if (errMsg.indexOf(SnmpUtils.getString("Error : OID not a leaf node")) != -1) {
				errorCode = 31; 
				error = ErrorMessages.getErrorString(errorCode);
		        if(clientID != 0 && logFlag){
		            switch (logType){
		                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Throwing DataException : OID is not a leaf node").toString(), 1);
		                    break;
		                case 3 :  
		                    tT = System.currentTimeMillis();
		                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
		            }
		        }
				throw new DataException(SnmpUtils.getString("Error : OID not a leaf node."));
			}
			else if (errMsg.indexOf(SnmpUtils.getString("Error : Creating variable")) != -1) {
				errorCode = 32; 
				error = ErrorMessages.getErrorString(errorCode);
		        if(clientID != 0 && logFlag){
		            switch (logType){
		                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Throwing DataException : Error creating variable").toString(), 1);
		                    break;
		                case 3 :  
		                    tT = System.currentTimeMillis();
		                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
		            }
		        }
				throw new DataException(SnmpUtils.getString("Error : Creating variable."));
			}	
			else {
				// Any other failure is recorded by setErrorMessage and the method returns
				// normally, so the caller learns of it only through the error fields.
				setErrorMessage(e,pdu);
		        if(clientID != 0 && logFlag){
		            switch (logType){
		                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append(e.getMessage()).append(" Returning").toString(), 1);
		                    break;
		                case 3 :  
		                    tT = System.currentTimeMillis();
		                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms ").toString(), 1);
		            }
		        }
				return;
			}
		}
        if(clientID != 0 && logFlag){
            switch (logType){
                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning").toString(), 1);
                    break;
                case 3 :  
                    tT = System.currentTimeMillis();
                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
            }
        }
	}



	/**
	 * Adds a listener for this LTable.
	 * Registers a listener which will get notified when the data
	 * in the cell is changed.
	 * @param i interface for the implementation of the listener
	 */
	public void addSnmpTableListener(SnmpTableListener i) {
		/* Add the listener */
		tableListeners.addElement(i);
		// Duplicates are not checked, so a listener added twice is notified twice for each event.
		return;
	}
/* 
 * Restricts the columns to those whose indices are listed in columnsPolled
 * */	
private void adjustColumns () {
	// Any polled index greater than the column count aborts the whole method, and columns stays
	// unchanged. An index equal to the count is removed instead, and the index that shifts into
	// slot i is checked next.
	for (int i=0; i< columnsPolled.size(); i++) {
		if (((Integer)columnsPolled.elementAt(i)).intValue() > columns.size()) {
			String errorString = SnmpUtils.getString("Error : Column index")+ " "+ columnsPolled.elementAt(i) + " " + SnmpUtils.getString("not found in Table");        
			logErrorMessage(errorString);
				return;
		}	
		// columnsPolled is the very vector passed to setColumnsPolled, not a copy, so this removal
		// also changes the caller's vector.
		if (((Integer)columnsPolled.elementAt(i)).intValue() >= columns.size())				
			columnsPolled.removeElementAt(i--);	
	}	
	// The new list follows the order of columnsPolled, so it can reorder or repeat columns. With
	// columns a, b, c and columnsPolled 2, 0, 3, index 3 equals the count and is removed, which
	// gives c, a.
	Vector newColumns = new Vector();
	for (int j = 0; j< columnsPolled.size(); j++) 
		newColumns.addElement(columns.elementAt(((Integer)columnsPolled.elementAt(j)).intValue()));
	columns = newColumns;
}

	/* Compares the two vectors and generates table information as 
	 * appropriate	 
	 * */

	protected void checkDifferences(Vector newVector) {
		// A null or empty new poll, while rows are stored, fires a single event for rows 0 to
		// size-1. The event carries the stored rows in the form DATA_TYPE selects; with nothing
		// stored, nothing is fired.
		if ((newVector== null) || (newVector.size() <= 0)) {//null data
			if ((tableData != null) && (tableData.size() > 0)) {
					if (DATA_TYPE == STRING_DATA) {
						// The matrix width comes from row 0, each row's own length bounds its
						// inner loop, and a null SnmpVar becomes a null cell.
						String[][] data = new String[tableData.size()][getRowFromArray(0).length];
						for (int i =0; i<tableData.size(); i++) {
								for (int j=0; j<getRowFromArray(i).length;j++) {
									SnmpVar var = getRowFromArray(i)[j].getVariable();
									if (var == null)
											data[i][j] = null;
									else
											data[i][j] = var.toString();
								}
						}
						genTableEvent(new SnmpTableEvent(this,data,0,tableData.size()-1,
									-1,1));
					}
					else if (DATA_TYPE == SNMP_VARIABLE_DATA) {
if (tableData != null) {
	SnmpVar[][] data = new SnmpVar[tableData.size()][getRowFromArray(0).length];
						for (int i =0; i<tableData.size(); i++) {
								for (int j=0; j<getRowFromArray(i).length;j++) 
									data[i][j] = getRowFromArray(i)[j].getVariable();
														}
						genTableEvent(new SnmpTableEvent(this,data,0,tableData.size()-1,
									-1,1));
					}}
					else if (DATA_TYPE == SNMP_VARIABLE_BINDING_DATA) 
									genTableEvent(new SnmpTableEvent(this,tableData,0,tableData.size()-1,
									-1,1));
								
			}
			return;
		}
		/* Trivial test */
		if ((tableData == null) || (tableData.size() <= 0)) {
				// With nothing stored yet, one event covers new rows 0 to newVector.size()-1 with
				// no data attached.
				genTableEvent(new SnmpTableEvent(this,null,0,newVector.size()-1,
						-1,2));
				// Past this return, both vectors hold rows. A size difference fires one range
				// event first: 5 stored and 3 new gives rows 3 to 4, and 3 stored and 5 new also
				// gives rows 3 to 4 with the other event type. compareRow then checks each row
				// present in both.
				return;
		}
		/* First check for rows which have been deleted */
		if (newVector.size() < tableData.size()) 
			/* Generate events for deleted rows */
			genTableEvent(new SnmpTableEvent(this,null,newVector.size(),
						tableData.size()-1,-1,1));
		/* Check the number of rows- has more rows been added ? */
		else if (newVector.size() > tableData.size())
			genTableEvent(new SnmpTableEvent(this,null,tableData.size(),
						newVector.size()-1,-1,2));
		/* Now check for changes in data in the rows present in both */
		for (int i =0 ; (i < newVector.size() && i < tableData.size()); i++)
				compareRow(i,newVector);
	}
/**
 Returns the smaller of the two OIDs, compared from startIndex on.
 */
private int[] compare(int[] col1, int[] col2,int startIndex) {
	// ret=1 means col1 was found smaller at the first position that differs. Equal arrays, and
	// arrays that differ only before startIndex, return col2. When one array is a proper prefix
	// of the other from startIndex on, the shorter one is returned. Example: compare([1,3,5],[1,2,9],1) returns [1,2,9].
	int ret = (col1.length < col2.length) ? 1 : 0;
	for  (int i= startIndex; i < col1.length && i < col2.length; i++) {
			if (col1[i] < col2[i]) {
				ret =1;
				break;
			}
			else if (col2[i] < col1[i]) {
				ret=0;
				break;
			}
	}
	if (ret !=0) 
		return col1;
	else
		return col2;
}
/* Method to compare two rows in a vector and generate table events if neccessary */
protected void compareRow(int index, Vector newTableData) {
		// The column count comes from stored row 0. A cell counts as changed when only one side is
		// null or when their toTagString forms differ. Each changed cell fires its own event
		// spanning from the stored row count to the last new row.
		for (int j=0; j< getRowFromArray(0).length; j++) {
				if (getRowFromArray(index)[j] == null) {
					if (getRow(index,newTableData)[j] != null) 
							genTableEvent(new SnmpTableEvent(this,null,tableData.size(),
									newTableData.size()-1,-1,3));
				}
				else if (( getRow(index,newTableData)[j] == null) ||
		 		(!((getRow(index,newTableData)[j]).toTagString()).equals((getRowFromArray(index)[j]).toTagString() ))) 
							genTableEvent(new SnmpTableEvent(this,null,tableData.size(),
									newTableData.size()-1,-1,3));
		}
}

	/**
	 * Deletes a row in the LTable
	 * This turns off the row with the given index
	 * in the MIB on the target host.
	 * @param delIndex the row corresponding to this index
	 * has to be deleted
	 */
	public void deleteRow(String delIndex) {
        if(logString==null)
            logString = new StringBuffer(String.valueOf(printStr)).append(" SnmpTable : ").toString();
        String logMethod = null;
        long sT = 0 , tT = 0;
        if(clientID != 0 && logFlag){
        	logMethod = new StringBuffer(logString).append("deleteRow(String) : ").toString();
            logType = loggerImpl.getLoggingType();
            switch (logType){
            case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("OID : ").append(delIndex).toString(), 1);
                break;
            case 3 : 
                sT = System.currentTimeMillis();
                break;
            }
        }
		// A null response after the call is handled below as a timeout.
		SnmpPDU response = null;
		SnmpPDU pdu = this.getPdu(SnmpAPI.SET_REQ_MSG);
		try {
			// The row index string goes to the handler together with the isEntryStatus flag found
			// by getTableColumns.
			response = reqHandler.deleteRow(session,pdu,mibOps,delIndex,isEntryStatus);
		} catch (SnmpException e) {
			
			String errMsg = e.getMessage();
			// Unlike in addRow, no failure here throws. A missing MIB node sets error code 30,
			// anything else goes through setErrorMessage, and the method returns.
			if (errMsg.indexOf(SnmpUtils.getString("Error : MIB node unavailable for OID")) != -1 ) {
				errorCode = 30; 
				error = ErrorMessages.getErrorString(errorCode); 
		        if(clientID != 0 && logFlag){
		            switch (logType){
		                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("MIB node unavailable for : ").append(delIndex).toString(), 1);
		                    break;
		                case 3 : 
		                    tT = System.currentTimeMillis();
		                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
		         }     
		        }
		    }else {
				setErrorMessage(e,pdu);
		        if(clientID != 0 && logFlag){
		            switch (logType){
		                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append(e.getMessage()).toString(), 1);
		                    break;
		                case 3 :  
		                    tT = System.currentTimeMillis();
		                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
		            }
		        }
		    }
			return;	
		}
		// A missing response sets error code 22, clears exceptionCode and fires a timeout event
		// through genTimeoutEvent.
		if (response == null) {
			errorCode = 22; 
			error = ErrorMessages.getErrorString(errorCode);
			exceptionCode = 0;
			genTimeoutEvent(pdu);
	        if(clientID != 0 && logFlag){
	            switch (logType){
	                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Request timed out").toString(), 1);
	                    break;
	                case 3 :  
	                    tT = System.currentTimeMillis();
	                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
	            }
	        }
			return;
		}
        if(clientID != 0 && logFlag){
            switch (logType){
                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning").toString(), 1);
                    break;
                case 3 :  
                    tT = System.currentTimeMillis();
                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
            }
        }
			return;		
	}


/*
Method to get The rows from an SNMP table if the protocol used is V2c or V3
*/
	private void doGetBulk(SnmpPDU request) throws Exception {
        if(logString==null)
            logString = new StringBuffer(String.valueOf(printStr)).append(" SnmpTable : ").toString();
        String logMethod = null;
        long sT = 0 , tT = 0;
        if(clientID != 0 && logFlag){
        	logMethod = new StringBuffer(logString).append("doGetBulk(SnmpPDU) : ").toString();


            logType = loggerImpl.getLoggingType();
            switch (logType){
            case 2 : ((LoggerImpl)loggerImpl).out(logMethod, 3);
                break;
            case 3 : 
                sT = System.currentTimeMillis();
                break;
            }
        }
		//This method does a doGetBulk on a MIB Table using the pdu

		Vector oidColumns = new Vector();
		// request is rewritten each round with the next OIDs, while request2 keeps the original
		// column OIDs for the subtree checks.
		request.setCommand(SnmpAPI.GETBULK_REQ_MSG);
		SnmpPDU request2 = request.copy();
		// In a GetBulk PDU the error-index field carries max-repetitions, so this caps the cells
		// returned per column in one response at MAX_NUM_ROWS.
		if(MAX_NUM_ROWS < getMaxRepetitions())
			request.setErrindex(MAX_NUM_ROWS);
		boolean first = false;//holes are only recorded from the first response
		int reps=0;
		int holeplace = 0;
		// The increment in this test and the decrement at the end of each round cancel out, so
		// rowtry stays at the position of the next row. On any break, it equals the number of rows
		// stored in this poll.
		while(rowtry++ < MAX_NUM_ROWS-1) {
			isNotInSubTree = false;
			reps++;
			SnmpVarBind rowData[] = null;

			SnmpPDU response = getSNMPResponse(request);
			if(response == null)//Time out or end of table
				break;
			//FillData
			Hashtable rowHash = new Hashtable();
			Vector rowColumns = new Vector();
			// Created on the first response and reused by later polls; holeplace starts from zero
			// on each call.
			if (holes == null)
				holes = new int[oidList.length];
			// Only the first response is checked. Each position whose returned OID left the
			// requested column's subtree is recorded as a hole.
			if (!first) {
				for (int j = 0; j < request.getVariableBindings().size(); j++) {
					if(!isInSubTree(request2.getVariableBinding(j).getObjectID(), response.getVariableBinding(j).getObjectID()))  {
						holes[holeplace] = j;
						holeplace++;
					}
				}
			}
			first = true;
			// With no table OID set, the table is taken as the parent of the first requested
			// column that is not an index.
			if(tableOID == null) {
				for (int j = 0; j < request2.getVariableBindings().size(); j++) {
					SnmpOID columnoid = request2.getVariableBinding(j).getObjectID();
					if(!(((mibOps.getMibNode(columnoid)).isIndex()))) {
						MibNode cnode = mibOps.getMibNode(request2.getVariableBinding(j).getObjectID());
						tableOID = new SnmpOID((cnode.getParent()).getOID());
						break;
					}
				}

			}

			// Groups the response by row instance. Cells inside the table, or of index columns,
			// are kept. Each instance of a non-index column that neither this round nor an earlier
			// one has seen becomes a row, and cells with error index 0 are mapped to their
			// instance in rowHash.
			for(int i=0;i<response.getVariableBindings().size();i++) {
				SnmpOID oid=response.getVariableBinding(i).getObjectID();
				if (mibOps.getMibNode(oid) == null)
					continue;
				if (isInSubTree(tableOID, oid) || (mibOps.getMibNode(oid)).isIndex()) {
					String instance = mibOps.getInstanceString(response.getVariableBinding(i).getObjectID());
					if (!rowColumns.contains(instance) && !oidColumns.contains(instance) && !(mibOps.getMibNode(oid)).isIndex()) {
						rowColumns.add(instance);
					}
				
					if(response.getVariableBinding(i).getErrindex() == 0) {
						rowHash.put(response.getVariableBinding(i),instance);
					}
				}
			}
			//Sort the row instances
			for(int i=0;i<rowColumns.size()-1;i++) {
				for(int j = i;j<=rowColumns.size()-1;j++) {
					String old = (String) rowColumns.elementAt(i);
					SnmpOID col1 = new SnmpOID(old);
					int col2[] = col1.toIntArray();
					String newo = (String) rowColumns.elementAt(j);
					col1 = new SnmpOID(newo);
					int col1i [] = col1.toIntArray();
					col2=compare(col2,col1i,0);
					col1 = new SnmpOID(col2);
					if ((col1.toString()).equals(newo)) {
						rowColumns.remove(j);
						rowColumns.add(j,old);
						rowColumns.remove(i);
						rowColumns.add(i,newo);
					}
				}
			}
		
			//Check the size
			if(rowColumns.size() > request.getMaxRepetitions()) {
				int repeat=request.getMaxRepetitions();
					while(repeat < rowColumns.size())
						rowColumns.remove(repeat);
			}
			// Recorded so that a later round does not turn the same instance into a second row.
			for(int i=0;i<rowColumns.size();i++) {
				oidColumns.addElement(rowColumns.elementAt(i));	
			}
			int i=0;
			while (i < rowColumns.size()) {
				Vector rowV = new Vector();
				Enumeration enum1 = rowHash.keys();
				while(enum1.hasMoreElements()) {
					SnmpVarBind vb = (SnmpVarBind) (enum1.nextElement());
					SnmpOID columnoid = vb.getObjectID();
					// A varbind is assigned to a row when the instance recorded for it in
					// rowHash equals the instance string of that row.
					if(((String) rowHash.get(vb)).equals((String) (rowColumns.elementAt(i))))
						rowV.addElement(vb);
				}
				// Slot j gets the first of the row's cells that lies under requested column j, and
				// oidList[j] moves to that OID so the next request continues from it. A column
				// with no such cell leaves its slot null.
				rowData = new SnmpVarBind[oidList.length];
				for (int j = 0; j < oidList.length; j++) {
					for (int k = 0; k < rowV.size(); k++) {
						if(isInSubTree(request2.getVariableBinding(j).getObjectID(),((SnmpVarBind)(rowV.elementAt(k))).getObjectID())) {
							rowData[j]= (SnmpVarBind) rowV.elementAt(k);
							oidList[j]=rowData[j].getObjectID();
							break;
						}
					}		
				}
				int t = rowColumns.size();
				SnmpVar var1 = SnmpVar.createVariable(" ",(byte)0x04);
				// A last-column cell outside that column's OID means the walk has left the table.
				// Row building stops here, and the round ends once the next request is rebuilt.
				if ((rowData[oidList.length-1] != null) && (!isInSubTree((int[])colOIDs.elementAt(oidList.length-1),rowData[oidList.length-1].getObjectID()))) {
					isNotInSubTree= true;
					break;
				}
					int p = 0;
			// The row's not-accessible index values come from its first non-null cell, so the scan
			// needs at least one such cell.
			if (cnam != null && cnam.size() > 0) {
				while (rowData[p] == null)
					p++;
				noAccessIndex.addElement(reqHandler.doGetNotAccessibleIndex(cnam,rowData[p],mibOps));
			}
				// Both branches fire an event for the single row at rowtry, either replacing a row
				// already at that position or appending a new one.
				if (tableData != null && tableData.size() > rowtry) {
					tableData.removeElementAt(rowtry);
					tableData.insertElementAt(rowData,rowtry);
					genTableEvent(new SnmpTableEvent(this,rowData,rowtry,rowtry,-1,3));
				}
				else {
						tableData.addElement(rowData);
						//If client has registered call it.
						genTableEvent(new SnmpTableEvent(this,rowData,rowtry,rowtry,-1,1));
				}
				i++;
				rowtry++;
			}
			// The next request is rebuilt from oidList. First, any slot still null is filled from
			// the newest stored row that has that column, walking back and stopping before row 0
			// or once no slot is null.
			request.getVariableBindings().removeAllElements();
			for(int q = tableData.size()-1;q> 0;q--) {
				rowData = (SnmpVarBind[])tableData.elementAt(q);
				int r = 0;
				for(int s=0;s< rowData.length;s++) {
					if (rowData[s] != null && oidList[s] == null) {
						oidList[s]= rowData[s].getObjectID();
					}
				}
				boolean t= false;
				for(int u=0;u<oidList.length;u++) {
					if (oidList[u] ==null)
						t=true;
				}
				if(!t)
					break;
				
			}
			// Fewer rows than rounds times max-repetitions means the last response did not fill
			// its repetitions, which is taken as the end of the table. With max-repetitions 10, 17
			// rows after 2 rounds stops here.
			if (tableData.size() < (reps)*request.getMaxRepetitions())
				isNotInSubTree = true;
			// Each column asks for the successor of the last OID stored for it.
			for (int k = 0; k < oidList.length; k++) {
				request.addNull(oidList[k]);
			}
			if (isNotInSubTree)
				break;
			rowtry--;
		}
		// holesCount is written only here, after the loop, so getHoles reports this poll's count
		// once the walk ends.
		holesCount = holeplace;
        if(clientID != 0 && logFlag){
            switch (logType){
                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning").toString(), 3);
                    break;
                case 3 :  
                    tT = System.currentTimeMillis();
                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
            }
        }
		return;
	}
	/**
	 * Does a getnext on a MIB table using the pdu
	 * that is passed to it
	 */
	private void doGetNext(SnmpPDU request) throws Exception {
        if(logString==null)
            logString = new StringBuffer(String.valueOf(printStr)).append(" SnmpTable : ").toString();
        String logMethod = null;
        long sT = 0 , tT = 0;
        if(clientID != 0 && logFlag){
            logMethod = new StringBuffer(logString).append("doGetNext(SnmpPDU) : ").toString();
            logType = loggerImpl.getLoggingType();
            switch (logType){
            case 2 : ((LoggerImpl)loggerImpl).out(logMethod, 3);
                break;
            case 3 : 
                sT = System.currentTimeMillis();
                break;
            }
        }
		isNotInSubTree = false;
		// The column names of the table node, minus any not-accessible index columns. A missing
		// node leaves the list empty.
		MibNode temp = mibOps.getMibNode(tableOID);

		Vector tableOIDColumns = new Vector();
		if (temp != null)
			tableOIDColumns = temp.getTableItems();

		String[] temp1 = getNotAccessibleIndexColumns();
		if (temp1!= null) {
			for (int i =0; i< temp1.length; i++ ) {
				if (tableOIDColumns.contains(temp1[i])) {
					tableOIDColumns.remove(temp1[i]);
				}
			}
		}
		SnmpPDU request2;

		// When the request has one varbind per such column, request2 is rebuilt from those column
		// OIDs; otherwise it copies the request. Either way, request2 keeps the starting column of
		// each position for the subtree checks.
		if (request.getVariableBindings().size() == tableOIDColumns.size()) {
			request2 = request.copyWithoutVarbinds();
			for (int j = 0; j < tableOIDColumns.size(); j++) {
				request2.addNull(mibOps.getSnmpOID((String)(tableOIDColumns.elementAt(j))));
			}
		}
		else {
			request2 = request.copy();
		}
		SnmpVarBind varBinds[] = null;
		boolean first = false;
		int holeplace = 0;
	// The increment in the test sets rowtry to the position of the row this round stores. After a
	// break, it equals the number of rows stored.
	while(rowtry++ < MAX_NUM_ROWS) {

		// Keeps this round's OIDs, from which a blanked column is asked again.
		SnmpPDU copyPdu = request.copy();
		SnmpPDU response = getSNMPResponse(request);
		if (response == null) //Timeout
			break;
		Vector varBindVector = new Vector();

		if (holes == null)
			holes = new int[oidList.length];

				// A cell counts as data when it stays under its starting column and its OID moved
				// past the one requested, or when the request command code is -96. The other
				// positions become holes, but only in the first round.
				for(int j = 0;j<request.getVariableBindings().size();j++) {
					SnmpOID origoid = response.getVariableBinding(j).getObjectID();
					SnmpOID reqoid = request2.getVariableBinding(j).getObjectID();
					String oid = request.getVariableBinding(j).getObjectID().toString();
					if (isInSubTree(reqoid,origoid) && ((((!(oid.equals(origoid.toString()))) || (request.getCommand() == -96)))))
		
					{
						varBindVector.addElement(response.getVariableBinding(j));
					}
					else if (!first) {
						holes[holeplace] = j;
						holeplace++;
					}

				}

		// No position produced data, so the walk is past the end of every column.
		if (varBindVector.size() ==0)
			break;
                int length = response.getVariableBindings().size();
		first = true;
		// Both arrays are sized to the response. oidList becomes a new array here, and run
		// restores the original list from its copy after the poll.
		varBinds = new SnmpVarBind[length];
		oidList = new SnmpOID[length];
		int i=0;
		// The smallest instance among the non-index columns becomes this row's index. Columns that
		// returned a larger instance have a hole in this row. The instances are compared, as the
		// columns (of a table and its augmentation) may have OIDs of different lengths.
		int[] newVector = new SnmpOID(mibOps.getInstanceString(((SnmpVarBind)(varBindVector.elementAt(0))).getObjectID())).toIntArray();
		for(int j = 1;j<varBindVector.size();j++) {
			SnmpOID origoid = ((SnmpVarBind)(varBindVector.elementAt(j))).getObjectID();
			int[] secondVector = new SnmpOID(mibOps.getInstanceString(origoid)).toIntArray();
			// Example: non-index instances 1.5, 1.2 and 1.7 give 1.2. The first cell seeds the
			// search whether or not it is an index column.
			if (!(((mibOps.getMibNode(origoid)).isIndex())))
				newVector=compare(newVector,secondVector,0);
		}
		String computedString = new SnmpOID(newVector).toString();
		// The next request is rebuilt position by position as the response is walked below.
		request.getVariableBindings().removeAllElements();
		Enumeration enum1 = response.getVariableBindings().elements();
		while(enum1.hasMoreElements()) {
			// Positions are matched by index: response varbind i is checked against starting
			// column i of request2, while enum1 advances in step.
			if(isInSubTree(request2.getVariableBinding(i).getObjectID(),response.getVariableBinding(i).getObjectID())) {
				varBinds[i] = (SnmpVarBind)(enum1.nextElement());
				oidList[i]= varBinds[i].getObjectID();
				String o = mibOps.getInstanceString(oidList[i]);
				// A cell whose instance is not the computed row instance belongs to a later row.
				// It is blanked, and its column is asked again from the previous OID, so it is not
				// skipped.
				if(!(o.equals(computedString))){
					SnmpOID columnoid = varBinds[i].getObjectID();
					// Index columns keep their cell even when its instance differs.
					if (!(mibOps.getMibNode(columnoid).isIndex())) {
						varBinds[i] = null;
						oidList[i]= copyPdu.getVariableBinding(i).getObjectID();
					}
				}
				request.addNull(oidList[i]);
			}
			else {
				varBinds[i] = null;
				oidList[i]= copyPdu.getVariableBinding(i).getObjectID();
	    			enum1.nextElement();
				request.addNull(oidList[i]);
			}
			i++;
		}	
		SnmpVar var = SnmpVar.createVariable(" ",(byte)0x04);
		int p = 0;
		holesGot= true;
		if (isNotInSubTree) 
				break;
		// Index values for the row are taken from its first non-null cell.
		if (cnam != null && cnam.size() > 0) {
			while (varBinds[p] == null)
				p++;
			noAccessIndex.addElement(reqHandler.doGetNotAccessibleIndex(cnam,varBinds[p],mibOps));
		}
			// Both branches fire an event for the row at rowtry, replacing a row already there or
			// appending.
			if (tableData != null && tableData.size() > rowtry) {
					tableData.removeElementAt(rowtry);
					tableData.insertElementAt(varBinds,rowtry);
					genTableEvent(new SnmpTableEvent(this,varBinds,rowtry,rowtry,-1,
								3));}
			else {
					tableData.addElement(varBinds);
					//If client has registered call it.
					genTableEvent(new SnmpTableEvent(this,varBinds,rowtry,
								rowtry,-1,1));
			}
		}
		// Published after the loop, so getHoles sees the count of the finished walk.
		holesCount = holeplace;
        if(clientID != 0 && logFlag){
            switch (logType){
                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning").toString(), 3);
                    break;
                case 3 :  
                    tT = System.currentTimeMillis();
                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
            }
        }

		return;
	}


	/**
	 * Finalize method.
	 */
	protected void finalize() throws Throwable {
        if(logString==null)
            logString = new StringBuffer(String.valueOf(printStr)).append(" SnmpTable : ").toString();
        String logMethod = null;
        long sT = 0 , tT = 0;
        if(clientID != 0 && logFlag){
            logMethod = new StringBuffer(logString).append("finalize() : ").toString();


            logType = loggerImpl.getLoggingType();
            switch (logType){
            case 2 : ((LoggerImpl)loggerImpl).out(logMethod, 3);
                break;
            case 3 : 
                sT = System.currentTimeMillis();
                break;
            }
        }
		// Clearing thisThread ends the poll loop in run().
		thisThread = null;
		super.finalize();
        if(clientID != 0 && logFlag){
            switch (logType){
                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning : No response received").toString(), 3);
                    break;
                case 3 :  
                    tT = System.currentTimeMillis();
                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 3);
            }
        }
	}

	/**
	 * Fires table event
	 * Fires the table event by notifying all the listeners
	 * that are registered to the LTable.
	 * @param event the event corresponding to the change
	 */
	protected void genTableEvent(SnmpTableEvent event) {
	        if(logString==null)
	            logString = new StringBuffer(String.valueOf(printStr)).append(" SnmpTable : ").toString();
	        String logMethod = null;
	        long sT = 0 , tT = 0;
	        if(clientID != 0 && logFlag){
	            logMethod = new StringBuffer(logString).append("genTableEvent(SnmpTableEvent) : ").toString();
	            logType = loggerImpl.getLoggingType();
	            switch (logType){
	            case 2 : ((LoggerImpl)loggerImpl).out(logMethod, 2);
	                break;
	            case 3 : 
	                sT = System.currentTimeMillis();
	                break;
	            }
	        }
		// Listeners run synchronously on the calling thread, which is the polling thread for
		// events fired during a poll, so a slow listener delays polling.
		Enumeration listeners = tableListeners.elements();
		// With no listeners registered, the event is dropped after logging.
		if (tableListeners.size() == 0) {	
	        if(clientID != 0 && logFlag){
	            switch (logType){
	                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("No table listeners regiestered : Returning").toString(), 2);
	                    break;
	                case 3 :  
	                    tT = System.currentTimeMillis();
	                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 2);
	            }
	        }
			return;
		}
		while (listeners.hasMoreElements()) {
			((SnmpTableListener)
                         (listeners.nextElement())).tableChanged(event);
		}
        if(clientID != 0 && logFlag){
            switch (logType){
                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning").toString(), 2);
                    break;
                case 3 :  
                    tT = System.currentTimeMillis();
                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 2);
            }
        }
	}

	/**
	 * Gets the particular cell value.
	 * Any particular cellvalue can be obtained by
	 * using getValueAt.
	 * @param index the table OID
	 * @param row the row number of the cellvalue
	 * @param col the column number of the cellvalue
	 * @return cell the Object contains all the information
	 * about the index polled
	 */
	public Object getCellValue(String index, int row,int col) {
        if(logString==null)
            logString = new StringBuffer(String.valueOf(printStr)).append(" SnmpTable : ").toString();
        String logMethod = null;
        long sT = 0 , tT = 0;
        if(clientID != 0 && logFlag){
            logMethod = new StringBuffer(logString).append("getCellValue(String, int, int) : ").toString();
            logType = loggerImpl.getLoggingType();
            switch (logType){
            case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("OID : ").append(index).append(" rowIndex : ").append(row).append(" columnIndex : ").append(col).toString(), 1);
                break;
            case 3 : 
                sT = System.currentTimeMillis();
                break;
            }
        }
		SnmpVar variable ;
		SnmpVarBind varBind = null;
		SnmpPDU request = null;
		try {
			// Resolves the table from index on every call. This rebuilds columns, nodes and the
			// SnmpTarget object ID list, but does not restart polling.
			setTableOIDWoStart(index);
			if (columns == null) {
	        	if(clientID != 0 && logFlag){
	        	    switch (logType){
	        	        case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning null : No columns").toString(), 1);
	        	            break;
	        	        case 3 : 
	        	            tT = System.currentTimeMillis();
	        	            ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
	        	    }
	        	}
				return null;
			}
				// col must index the columns just rebuilt.
				if (col >= 0 && col < columns.size()) {
				request = getPdu(SnmpAPI.GET_REQ_MSG);
				// reqHandler turns the row number into an instance string using the table's first
				// column; null means there is no row at that position.
				String instance = reqHandler.getInstance(session, request, mibOps, columns.elementAt(0).toString(), row);
				if (instance == null) { //if the colums are not in a row
		        	if(clientID != 0 && logFlag){
		        	    switch (logType){
		        	        case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning null : No response received").toString(), 1);
		        	            break;
		        	        case 3 : 
		        	            tT = System.currentTimeMillis();
		        	            ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
		        	    }
		        	}
					return null;
				}
				// A GET for the named column at that instance, reusing the PDU from the instance
				// lookup.
				varBind = reqHandler.getValue(session, request,
							mibOps, columnNames[col], instance);
				if (varBind != null) {
					// Any other DATA_TYPE falls through to the final return of null.
					if (DATA_TYPE == STRING_DATA) {
						SnmpVar value = varBind.getVariable();
						/* If no value was obtained, return 
						 * null
						 * */
						if (value == null) {
				        	if(clientID != 0 && logFlag){
				        	    switch (logType){
				        	        case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Value is null : Returning null").toString(), 1);
				        	            break;
				        	        case 3 : 
				        	            tT = System.currentTimeMillis();
				        	            ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms ").toString(), 1);
				        	    }
				        	}
							return null;
						}
						String val=null;
						// Formatted through the MIB syntax of the returned OID, not with
						// SnmpVar.toString.
						val = mibOps.toString(value,
					varBind.getObjectID());
			            if(clientID != 0 && logFlag){
			                switch (logType){
			                    case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning String data : ").append(val).toString(), 1);
			                        break;
			                    case 3 :  
			                        tT = System.currentTimeMillis();
			                        ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms ").toString(), 1);
			                }
			            }
						return val;
					}
					else if (DATA_TYPE == SNMP_VARIABLE_DATA) {
						variable = varBind.getVariable();
			            if(clientID != 0 && logFlag){
			                switch (logType){
			                    case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning Variable data : ").append(variable.toString()).toString(), 1);
			                        break;
			                    case 3 :  
			                        tT = System.currentTimeMillis();
			                        ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms ").toString(), 1);
			                }
			            }
						return variable;
					}	
					else if (DATA_TYPE == SNMP_VARIABLE_BINDING_DATA) {
			            if(clientID != 0 && logFlag){
			                switch (logType){
			                    case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning Varbind data : ").append(varBind.toString()).toString(), 1);
			                        break;
			                    case 3 :  
			                        tT = System.currentTimeMillis();
			                        ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms ").toString(), 1);
			                }
			            }
						return varBind;
					}	
				}
			}
			else {
				logErrorMessage(SnmpUtils.getString("Error : Column index")+ " "+ col + " "+ SnmpUtils.getString("not found in Table"));
	        	if(clientID != 0 && logFlag){
	        	    switch (logType){
	        	        case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Column index not found in table : ").append(col).append(" Returning null").toString(), 1);
	        	            break;
	        	        case 3 : 
	        	            tT = System.currentTimeMillis();
	        	            ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
	        	    }
	        	}
				return null;
			}
		}
		catch (Exception e) {
				// Any exception during lookup or fetch ends here: the error is recorded against
				// the request and null is returned.
				setErrorMessage(e,request);
				logErrorMessage(new StringBuffer(SnmpUtils.getString("Error :")).append(" ").append(e).toString());
	        	if(clientID != 0 && logFlag){
	        	    switch (logType){
	        	        case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Exception occured : ").append(e.getMessage()).append(" Returning null").toString(), 1);
	        	            break;
	        	        case 3 : 
	        	            tT = System.currentTimeMillis();
	        	            ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms ").toString(), 1);
	        	    }
	        	}
				return null;
		}
        if(clientID != 0 && logFlag){
            switch (logType){
                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning null : No response received").toString(), 1);
                    break;
                case 3 :  
                    tT = System.currentTimeMillis();
                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms ").toString(), 1);
            }
        }
		return null;
	}


	/**
	 * Get the data from a column
	 * Any particular column can be obtained by
	 * using getColumn.
	 * @param colIndex the column number of the data
	 * @return the array containing the information
	 * about the column polled
	 */
	public String[] getColumn(int colIndex) {
        if(logString==null)
            logString = new StringBuffer(String.valueOf(printStr)).append(" SnmpTable : ").toString();
        String logMethod = null;
        long sT = 0 , tT = 0;
        if(clientID != 0 && logFlag){
            logMethod = new StringBuffer(logString).append("getColumn(int) : ").toString();
            logType = loggerImpl.getLoggingType();
            switch (logType){
            case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("ColumnIndex : ").append(colIndex).toString(), 1);
                break;
            case 3 : 
                sT = System.currentTimeMillis();
                break;
            }
        }
		// columns stays null until a table is set.
		if (columns == null) {
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Error : Table OID not specified. "));
	        if(clientID != 0 && logFlag){
	            switch (logType){
	                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("OID not specified : Returning null").toString(), 1);
	                    break;
	                case 3 : 
	                    tT = System.currentTimeMillis();
	                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
	            }
	        }
			return null;
		}
		if ((colIndex >= 0) && (colIndex < columns.size())) {
			// Delegates by column name; a null result from there has already recorded its error
			// code.
			String[] data = getColumn((String)(columns.elementAt(colIndex)));
			if(data==null && clientID != 0 && logFlag){
				switch (logType){
				    case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning null - Request timed out").toString(), 1);
				        break;
				    case 3 : 
				        tT = System.currentTimeMillis();
				        ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
				}
			}

	        if(clientID != 0 && logFlag){
	            switch (logType){
	                case 2 : 
	                    if(data!=null && data.length > 0 ){
	                        StringBuffer scB = new StringBuffer(data[0]);
	                        for(int i=1;i<data.length;i++){
	                            scB.append(" ").append(data[i]);
	                        }
	                        ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning : ").append(scB.toString()).toString(),1);
	                    }
	                    else{
	                        ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning : ").append(data).toString(), 1);
	                    }
	                    break;
	                case 3 : 
	                    tT = System.currentTimeMillis();
	                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
	            }
	        }
			return data;
		}
		else {
			logErrorMessage(new StringBuffer(SnmpUtils.getString("ColumnIndex ")).append(" ").append(colIndex).append(" ").append(SnmpUtils.getString("not found in table")).toString());
	        if(clientID != 0 && logFlag){
	            switch (logType){
	                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("ColumnIndex not found in table : Returning null").toString(), 1);
	                    break;
	                case 3 :  
	                    tT = System.currentTimeMillis();
	                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
	            }
	        }
			return null;
		}
	}

	/**
	 * Get the data from a column
	 * Any particular column can be obtained by
	 * using getColumn.
	 * @param colName the column name of the data
	 * @return the array containing the information
	 * about the column polled
	 */
	public String[] getColumn(String colName) {
        if(logString==null)
            logString = new StringBuffer(String.valueOf(printStr)).append(" SnmpTable : ").toString();
        String logMethod = null;
        long sT = 0 , tT = 0;
        if(clientID != 0 && logFlag){
            logMethod = new StringBuffer(logString).append("getColumn(String) : ").toString();
            logType = loggerImpl.getLoggingType();
            switch (logType){
            case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("ColumnName : ").append(colName).toString(), 1);
                break;
            case 3 : 
                sT = System.currentTimeMillis();
                break;
            }
        }
		String[] data = null;
		// A GETNEXT PDU that reqHandler uses to walk the named column.
		SnmpPDU request = getPdu(SnmpAPI.GETNEXT_REQ_MSG);
		try {
			data = reqHandler.getColumn(session, request, mibOps, colName);
			// A null result is treated as a timeout: error code 22 with the target host appended.
			if (data ==null) {
				errorCode = 22; 
				error = new StringBuffer(String.valueOf(ErrorMessages.getErrorString(errorCode))).append(SnmpUtils.getString("to")).append(" ").append(targetHost).toString();
				exceptionCode=0;
	        	if(clientID != 0 && logFlag){
	        	    switch (logType){
	        	        case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning null - Request timed out").toString(), 1);
	        	            break;
	        	        case 3 : 
	        	            tT = System.currentTimeMillis();
	        	            ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
	        	    }
	        	}
				return null;
			}
		}
		catch (Exception e) {
			// A "Not a column" message is recorded through setErrorMessage, "Invalid Column OID"
			// is only logged, and other failures are recorded too; every branch returns null.
			if (e.getMessage().indexOf("Not a column")!=-1) {
				logErrorMessage(SnmpUtils.getString("Invalid Column OID."));
				setErrorMessage(e,request);
			    if(clientID != 0 && logFlag){
			        switch (logType){
			            case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Invalid Column OID : Returning null").toString(), 1);
			                break;
			            case 3 :  
			                tT = System.currentTimeMillis();
			                ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
			        }
			    }
				return null;
			}
			if (e.getMessage().indexOf("Invalid Column OID") !=-1) {
				logErrorMessage(SnmpUtils.getString("Invalid Column OID."));
			    if(clientID != 0 && logFlag){
			        switch (logType){
			            case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Invalid Column OID : Returning null").toString(), 1);
			                break;
			            case 3 :  
			                tT = System.currentTimeMillis();
			                ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
			        }
			    }
				return null;
			}
			else {
				setErrorMessage(e,request);
		        if(clientID != 0 && logFlag){
		            switch (logType){
		                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append(e.getMessage()).append("Returning null").toString(), 1);
		                    break;
		                case 3 :  
		                    tT = System.currentTimeMillis();
		                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
		            }
		        }
				return null;
			}
		}	
        if(clientID != 0 && logFlag){
            switch (logType){
                case 2 : 
                    if(data!=null && data.length > 0 ){
                        StringBuffer scB = new StringBuffer(data[0]);
                        for(int i=1;i<data.length;i++){
                            scB.append(" ").append(data[i]);
                        }
                        ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning : ").append(scB.toString()).toString(),1);
                    }
                    else{
                        ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning : ").append(data).toString(), 1);
                    }
                    break;
                case 3 : 
                    tT = System.currentTimeMillis();
                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
            }
        }
		return data;
	}

	/**
	 * Gets the class associated with a column, in cases where the 
	 * created objects need to be cast
	 * @param col the corresponding column which will be 
	 * used to get the object
	 */
	public Class getColumnClass(int col) {
		Class cls = null;
		// Needs a table to be set, since columns is read here without a null check.
		if (col >= 0 && col < columns.size()) {
			try {
				if (columnClass == null) {
					// Default class returned when no column classes are known; a lookup failure is
					// caught and gives null.
					cls = Class.forName("java.awt.TextField");//return default
					return cls;
				}
				else
					cls = columnClass[col];
				return cls;
			}
			catch (Exception e) {
				return null;
			}
		}
		else {
			logErrorMessage(SnmpUtils.getString("Error : Column index")+ " "+ col + " "+ SnmpUtils.getString("not found in Table"));
			return null;
		}
	}

	/**
	 * Gets number of columns.
	 * Get the length of the vector
	 * @return num_col the number of columns in the table
	 */
	public int getColumnCount() {
    	// Prefers the size of the column list, then the width of the first polled row, and gives 0
    	// otherwise.
    	if ((tableOID == null) && (columns == null)) {
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Error : Table OID not specified. "));
			return 0;
		}
		else if ((columns != null) &&  (columns.size() > 0))
					return columns.size();
		else if ((tableData != null)  && (tableData.size() > 0))
			return (getRowFromArray(0)).length;
		else 
		return 0;
	}
	/**
	 * Gets the MIB of a column.
	 * Returns the MibNode about the column
	 * @param col the corresponding column which will be 
	 * used to get the MibNode
	 * @return node the MibNode 
	 */
	public MibNode getColumnMibNode(int col) {
		if (col >= 0 && col < columns.size()) {
			// An index past the known nodes gives null rather than an exception.
			if (nodes == null)
				return null;
			else if (col >= nodes.size())
				return null;
			else 
				return (MibNode)(nodes.elementAt(col));
		}
		else {
			logErrorMessage(SnmpUtils.getString("Error : Column index")+ " "+ col + " "+ SnmpUtils.getString("not found in Table"));
			return null;
		}
	}


	/**
	 * Returns the column name for a column.
	 * @param column the corresponding column number for which
	 * the column name is required
	 * @return name string containing information about the columns
	 */
	public String getColumnName(int column) {
		String name = null;
		if (column >= 0 && column < columns.size()) {
			// Gives "unset" while no column names are known.
			if (columnNames == null) 
				return "unset";	
			else
				name = columnNames[column];
			return name;
		}
		else {
			logErrorMessage(SnmpUtils.getString("Error : Column index")+ " "+ column + " "+ SnmpUtils.getString("not found in Table"));
			return null;
		}
	}

    /**Returns the datatype that the bean returns
       * @return type data type for the bean
       * @see com.adventnet.snmp.beans.SnmpTable#setDataType(int)*/
	public int getDataType() {
		return DATA_TYPE;
	}

	/**
	 * Return the holes
	*/
	public int[] getHoles() {
		// Copies only the first holesCount entries; with holesCount 0 the result is an empty array
		// even when holes is null.
		int holes_d[] = new int[holesCount];
		for (int i=0; i< holesCount; i++)
			holes_d[i] = holes[i];
		return holes_d;	
	}
	
	public String[][] getIndices() {
		/* This method is to get the indices for a table which is being
		   polled
		 */
		 String[][] indexes = null;
		 // Walks the first column from oidList[0] with GETNEXT for at most getMaxNumRows steps,
		 // collecting each instance's index values through reqHandler.getIndexValues.
		 if (columns == null)
			return null;
		 SnmpOID changed = oidList[0];
		 int iter = 0;
		 Vector ind = new Vector();

			 SnmpPDU request = getPdu(SnmpAPI.GETNEXT_REQ_MSG);
			 request.addNull(changed);
			 while(iter++ < this.getMaxNumRows()) {
					SnmpPDU response = getSNMPResponse(request);
					if (response == null) //Time out or end of table
						break;
					SnmpVarBind var = (SnmpVarBind)(response.getVariableBindings().elementAt(0));
					SnmpOID oid = var.getObjectID();
					// The walk stops at the first OID outside the starting column, or at a
					// timeout.
					if(isInSubTree(changed,oid)) {
						request.getVariableBindings().removeAllElements();
						request.addNull(oid);
						ind.addElement(reqHandler.getIndexValues(mibOps,(SnmpVarBind)(response.getVariableBindings().elementAt(0))));
					}
					else 
						break;	
			}
		// The width is taken from the first row, so at least one row must have been read, and each
		// element is cast to String.
		indexes = new String[ind.size()][((Object[])(ind.elementAt(0))).length];
		for (int i =0; i< ind.size(); i++) {
				Object[] v = (Object[])(ind.elementAt(i));
				for (int j=0; j< v.length; j++) {
						indexes[i][j] = (String)v[j];
				}
		}
		ind = null;
		return indexes;
	} 

	public String[][] getNotAccessibleIndex() {
		if (noAccessIndex.size() > 0) {
			// One row per polled row, cnam.size() wide, with each value turned into its string
			// form.
			String [][] na = new String[noAccessIndex.size()][cnam.size()];
			for (int i= 0; i< noAccessIndex.size(); i++) {
				Object[] obj = (Object[])noAccessIndex.elementAt(i);
				for (int j= 0; j< obj.length; j++) 
					na[i][j] = obj[j].toString();
				}
			return na;
		}
		else 
		return null; 
	}	
	
	public String[] getNotAccessibleIndexColumns() {
		if (cnam == null || cnam.size() <= 0) {
			return null;
		}
		else {
			// Copies the not-accessible index column names out of cnam in order.
			String[] accessIndex = new String[cnam.size()];
			for (int i =0 ; i< cnam.size(); i++) 
				accessIndex[i] = (String)cnam.elementAt(i);
			return accessIndex;
		}
	}
	/**
	 * Gets whether values are set on the device by setValueAt
	 * and setCellValue.
	 * @return perform the value of performSets variable
	 *
	 */
	public boolean getPerformSets() {
		return performSets;
	}
	public void getPerformSets(boolean value) {
		performSets = value;
	}
	/**
	 * Return the pollint interval
	*/
	public int getPollInterval() {
		// Converts the stored milliseconds back to seconds.
		return (pollInterval/1000);
	}
	/** 
	* Gets the retrieval mode 
	* @return RETRIEVAL_MODE - True when rows are retrieved with GetNext, false for GetBulk
	* @see com.adventnet.snmp.beans.SnmpTable#setRetrievalMode
	*/
	public boolean getRetrievalMode() {
		return RETRIEVAL_MODE;
	}

	/**
	 * Returns a row at a particular index
	 * @param rowIndex indicates the position in the table 
	 * counted from 0, and the rows have to be retrieved for 
	 * this row
	 * @return SnmpVarBind[] contains all the information
	 * about the row polled
	 */
	public SnmpVarBind[] getRow(int rowIndex) {
        if(logString==null)
            logString = new StringBuffer(String.valueOf(printStr)).append(" SnmpTable : ").toString();
        String logMethod = null;
        long sT = 0 , tT = 0;
        if(clientID != 0 && logFlag){
            logMethod = new StringBuffer(logString).append("getRow(int) : ").toString();
            logType = loggerImpl.getLoggingType();
            switch (logType){
            case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Index : ").append(rowIndex).toString(), 1);
                break;
            case 3 : 
                sT = System.currentTimeMillis();
                break;
            }
        }
		SnmpVarBind varBind[] = null;
		// A negative index is logged and gives null before any request is sent.
		if (rowIndex < 0) {
			logErrorMessage(SnmpUtils.getString("Error : Row index ")+ " "+ rowIndex + " "+ SnmpUtils.getString(" not found in Table"));
	        if(clientID != 0 && logFlag){
	            switch (logType){
	                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("RowIndex : ").append(rowIndex).append(" not found in Table : Returning null").toString(), 1);
	                    break;
	                case 3 :  
	                    tT = System.currentTimeMillis();
	                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
	            }
	        }
			return null;
		}
		if (columns == null) {
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Error : Table OID not specified. "));
	        if(clientID != 0 && logFlag){
	            switch (logType){
	                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("OID not specified : Returning null").toString(), 1);
	                    break;
	                case 3 : 
	                    tT = System.currentTimeMillis();
	                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
	            }
	        }
			return null; 
		}
		// One GETNEXT PDU is used first to find the instance of the rowIndex-th row through the
		// first column, then to fetch every column of that instance through reqHandler.getRow.
		SnmpPDU request = getPdu(SnmpAPI.GETNEXT_REQ_MSG);
		try {
			String instance = reqHandler.getInstance(session, request, mibOps, columns.elementAt(0).toString(), rowIndex);
			if (instance == null) {
	        	if(clientID != 0 && logFlag){
	        	    switch (logType){
	        	        case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning null : No response received").toString(), 1);
	        	            break;
	        	        case 3 : 
	        	            tT = System.currentTimeMillis();
	        	            ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
	        	    }
	        	}
					return null;
			}
			Vector arr = reqHandler.getRow(session, request, mibOps, columns, instance);
			// A null from reqHandler.getRow is treated as a timeout with error code 22.
			if (arr != null) {
					varBind = new SnmpVarBind[arr.size()];
					for (int i =0; i< arr.size(); i++)
							varBind[i] = (SnmpVarBind)(arr.elementAt(i));

					if(clientID != 0 && logFlag){
					    switch (logType){
					        case 2 : StringBuffer vbB = new StringBuffer(varBind[0].toString());
					            for(int i=1;i<varBind.length;i++){
					                vbB.append(" ").append(varBind[i].toString());
					            }
					            ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning : ").append(vbB.toString()).toString(), 1);
					            break;
					        case 3 :  
					            tT = System.currentTimeMillis();
					            ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
					    }
					}
					return varBind;
			}
			else {
				errorCode = 22; 
				error = new StringBuffer(String.valueOf(ErrorMessages.getErrorString(errorCode))).append(SnmpUtils.getString("to")).append(" ").append(targetHost).toString();
				exceptionCode=0;
	        	if(clientID != 0 && logFlag){
	        	    switch (logType){
	        	        case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning null : Request timed out").toString(), 1);
	        	            break;
	        	        case 3 : 
	        	            tT = System.currentTimeMillis();
	        	            ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
	        	    }
	        	}
				return null;
			}
		}
		catch (Exception e) {
				setErrorMessage(e,request);
 		        if(clientID != 0 && logFlag){
 		            switch (logType){
 		                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append(e.getMessage()).append(" Returning null").toString(), 1);
 		                    break;
 		                case 3 :  
 		                    tT = System.currentTimeMillis();
 		                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
 		            }
 		        }
				return null;
		}
	}

	SnmpVarBind[] getRow(int rowIndex, Vector tableData1) {
		// Bounds-checked lookup in the given vector; compareRow uses it on newly polled data.
		if (!(rowIndex < 0 || rowIndex >= tableData1.size()))
				return (SnmpVarBind[])(tableData1.elementAt(rowIndex));
		else {
			logErrorMessage(SnmpUtils.getString("Error : Row index ")+ " "+ rowIndex + " "+ SnmpUtils.getString(" not found in Table"));
			return null;
		}
	}

	/**
	 * Gets a particular row of information.
	 * Returns the string form of the VarBinds of all the
	 * columns of the table for the given row instance.
	 * @param base the OID from which the row has to be fetched
	 * @param row the instance of the row
	 * @return an array containing the string equivalent of the
	 * VarBinds
	 */
	public String[] getRow(String base, String row) {
        if(logString==null)
            logString = new StringBuffer(String.valueOf(printStr)).append(" SnmpTable : ").toString();
        String logMethod = null;
        long sT = 0 , tT = 0;
        if(clientID != 0 && logFlag){
            logMethod = new StringBuffer(logString).append("getRow(String,String) : ").toString();
            logType = loggerImpl.getLoggingType();
            switch (logType){
            case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("OID : ").append(base).append(" Index : ").append(row).toString(), 1);
                break;
            case 3 : 
                sT = System.currentTimeMillis();
                break;
            }
        }
		SnmpPDU request = null;
		try {
			// Sets the table from base on each call, rebuilding columns without restarting
			// polling. row is used directly as the instance string and fetched with a GET.
			setTableOIDWoStart(base);
			request = getPdu(SnmpAPI.GET_REQ_MSG);
			Vector arr = reqHandler.getRow(session, request, mibOps, columns, row);
			if (arr != null) {
					String[] varBind = new String[arr.size()];
					for (int i =0; i< arr.size(); i++)
							varBind[i] = (arr.elementAt(i)).toString();
                    if(clientID != 0 && logFlag){
                        switch (logType){
                            case 2 : StringBuffer scB = new StringBuffer(varBind[0]);
                                for(int i=1;i<varBind.length;i++){
                                    scB.append(" ").append(varBind[i]);
                                }
                                ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning : ").append(scB.toString()).toString(),1);
                                break;
                            case 3 :  
                                tT = System.currentTimeMillis();
                                ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
                        }
                    }

					return varBind;
			}
			 else {
				errorCode = 22; 
				error = new StringBuffer(String.valueOf(ErrorMessages.getErrorString(errorCode))).append(SnmpUtils.getString("to")).append(" ").append(targetHost).toString();
				exceptionCode=0;
	            if(clientID != 0 && logFlag){
	                switch (logType){
	                    case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning null : Request timed out").toString(), 1);
	                        break;
	                    case 3 :  
	                        tT = System.currentTimeMillis();
	                        ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
	                }
	            }
				return null;
			}
		}
		catch (Exception e) {
				// Known messages map to log texts for a missing row, an unimplemented column or a
				// bad table OID; other failures go through setErrorMessage. Every branch returns
				// null.
				if (e.getMessage().indexOf("NULL value returned.") != -1) {
					logErrorMessage(SnmpUtils.getString("Error : Row instance ")+ " "+ row + " "+ SnmpUtils.getString(" not found in Table"));
			        if(clientID != 0 && logFlag){
			            switch (logType){
			                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Rowindex : ").append(row).append(" not found in table : Returning null").toString(), 1);
			                    break;
			                case 3 :  
			                    tT = System.currentTimeMillis();
			                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
			            }
			        }
					return null;
				}
				if(e.getMessage().indexOf("Column not implemented.") != -1) {
					logErrorMessage(SnmpUtils.getString("Error : Table column is not implemented. "));
			         if(clientID != 0 && logFlag){
			             switch (logType){
			                 case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Table column not implemented : Returning null").toString(), 1);
			                     break;
			                 case 3 :  
			                     tT = System.currentTimeMillis();
			                     ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
			             }
			         }
					return null;
				}
				if(e.getMessage().indexOf("Not a TableOID")!=-1) {
					logErrorMessage(SnmpUtils.getString("Error : Invalid Table OID "));
			         if(clientID != 0 && logFlag){
			             switch (logType){
			                 case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Invalid Table OID : Returning null").toString(), 1);
			                     break;
			                 case 3 :  
			                     tT = System.currentTimeMillis();
			                     ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
			             }
			         }
					return null;
				}
				else {
					setErrorMessage(e,request);
			        if(clientID != 0 && logFlag){
			            switch (logType){
			                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append(e.getMessage()).append(" : Returning null").toString(), 1);
			                    break;
			                case 3 :  
			                    tT = System.currentTimeMillis();
			                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
			            }
			        }
					return null;
				}
		}
	}

	/**
	 * Returns a particular value from the cell in the row at this
	 * column
	 * @param row the row from which the cell is required
	 * @param col the column from which the cell is required
	 */
	SnmpVarBind getRowCol(int row, int col) {
		// No bounds check here: an out-of-range row or column throws
		// ArrayIndexOutOfBoundsException, and a hole gives null.
		SnmpVarBind sv = ((SnmpVarBind[])(tableData.elementAt(row)))[col];
		return sv;
	}


	/**
	 * Gets the rowCount
	 * Based on the Number of rows fetched
	 * @return the number of rows in the table
	 */
	public int getRowCount() {
		if ((tableData != null)  && (tableData.size() > 0))
			return tableData.size();
		else
			return 0;
	}

	/**
	 * Returns a row in the vector at this position 
	 */
	SnmpVarBind[] getRowFromArray(int rowIndex) {
		// An out-of-range index is logged and gives null.
		if(rowIndex >=0 && rowIndex < tableData.size()) 
				return (SnmpVarBind[])(tableData.elementAt(rowIndex));
		else {
			logErrorMessage(SnmpUtils.getString("Error : Row index ")+ " "+ rowIndex + " "+ SnmpUtils.getString(" not found in Table"));
			return null;
		}
	}

	/**
	 * Gives information about all the columns inside a table
	 * and also fills the column values and all other objects
	 * inside the table
	 */
	private void getTableColumns(String tableOID1, String[] objectIDList1) throws DataException {
        if(logString==null)
            logString = new StringBuffer(String.valueOf(printStr)).append(" SnmpTable : ").toString();
        String logMethod = null;
        long sT = 0 , tT = 0;
        if(clientID != 0 && logFlag){
            logMethod = new StringBuffer(logString).append("getTableColumns(String, String[] ) : ").toString();


            logType = loggerImpl.getLoggingType();
            switch (logType){
            case 2 : 
                if(objectIDList1 !=null) {
                    StringBuffer scB = new StringBuffer(objectIDList1[0]);
                    for(int i=1;i<objectIDList1.length;i++){
                        scB.append(" ").append(objectIDList1[i]);
                    }
                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("OID : ").append(tableOID1).append(" oidlist : ").append(scB.toString()).toString(), 3);
                }
                else {
                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("OID : ").append(tableOID1).append(" oidlist : ").append(objectIDList1).toString(), 3);
                }
                break;
            case 3 : 
                sT = System.currentTimeMillis();
                break;
            }
        }
		// columns is replaced before the lookup, so on failure it is left as this empty vector
		// rather than the previous list.
		columns = new Vector();
		Vector cindices = new Vector();
		/* get columns , columnNames and columnclass from the Names */
		Object[] columns_c = null;
		try {

			// In the returned array, element 0 is the column list, element 1 goes to cnam, element
			// 3 to cindices and element 4 to externalIndices.
			columns_c = reqHandler.getTableItems(tableOID1, objectIDList1,mibOps);
			columns = (Vector)(columns_c[0]);
			// When element 3 is null, cindices is built from the OID list given.
			if ((Vector)(columns_c[3]) == null) {
				for (int l=0; l< objectIDList1.length; l++) 
					cindices.addElement(objectIDList1[l]);
			}
			else 
			cindices = (Vector)(columns_c[3]);
			cnam = (Vector)(columns_c[1]); //cnam here is the col id of the not accessible index 
			externalIndices = (Vector)(columns_c[4]);
		}
		catch(Exception e) {
			String msg = e.getMessage();
			// An exception with no message returns quietly, leaving columns empty.
			if(msg==null)
            {
                if(clientID != 0 && logFlag){
                    switch (logType){
                        case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Exception message is null : Returning").toString(), 3);
                            break;
                        case 3 :  
                            tT = System.currentTimeMillis();
                            ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 3);
                    }
                }
				return;
            }
			// Known messages set error code 30 or 39; otherwise error keeps its earlier value.
			// Either way the original message is rethrown as a DataException.
			if(msg.indexOf("Error : MIB node unavailable for OID")!=-1)
			{
				errorCode = 30; 
				error = ErrorMessages.getErrorString(errorCode); 
			}
			if(msg.indexOf("Error: Invalid Table OID")!=-1)
			{
				errorCode = 39;
				error = ErrorMessages.getErrorString(errorCode);
			}
	        if(clientID != 0 && logFlag){
	            switch (logType){
	                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Throwing DataException : ").append(error).toString(), 3);
	                    break;
	                case 3 :  
	                    tT = System.currentTimeMillis();
	                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 3);
	            }
	        }
			throw new DataException(msg);
		}
		// Narrowing happens before the per-column arrays below are built, so those arrays follow
		// the polled columns.
		if(columnsPolled != null) {
			adjustColumns();
		}

		if (externalIndices != null && externalIndices.size() > 0)
			isAugmentedTable = true;
		/* set the number of columns which is useful when the table is 
		 * populated or created later 
		 */
		num_col = columns.size();
		// Rebuilt for each table. With no columns the method returns here, and columnNames and
		// editable keep their earlier contents.
		nodes = new Vector();
		colOIDs = new Vector();
		syntax = new Vector();
		if ((columns == null) ||  (columns.size() <= 0)) {
			return;
			//nothing to do
		}
		else {
			columnNames = new String[columns.size()];
			editable = new boolean[columns.size()];
			/* Node fields are initialised according to the columns */
			for (int i=0; i< columns.size(); i++) {
				// nodes, colOIDs and columnNames are filled in column order, while syntax and
				// editable are filled only for columns whose node exists.
				nodes.addElement(mibOps.getMibNode(mibOps.getSnmpOID((String)columns.elementAt(i))));
				colOIDs.addElement(((MibNode)(nodes.elementAt(i))).getOID());
				columnNames[i] = (String)(columns.elementAt(i));
				MibNode temp = (MibNode)(nodes.elementAt(i));
				if (temp != null) {
					syntax.addElement(((MibNode)(nodes.elementAt(i))).getSyntax());
					// Only EntryStatus sets isEntryStatus; a RowStatus column passes the outer
					// test and changes nothing.
					if ((syntax.elementAt(i).toString().equals("RowStatus") || syntax.elementAt(i).toString().equals("EntryStatus")))
						if ((syntax.elementAt(i).toString()).equals("EntryStatus")) 
								isEntryStatus = true;
					if (temp.isWriteable())
						editable[i] = true;
				}
			}
		}
		/* When not shifting, record the table of the first index column */
		Vector indexColumns = ((MibNode)(nodes.elementAt(0))).getIndexes(mibOps);	
		if (!shifting) {
			MibNode indexNode = (MibNode)indexColumns.elementAt(0);
			// A null first index node fails with error code 40 and a DataException naming the
			// table.
			if (indexNode == null) {
				errorCode = 40; 
				error = ErrorMessages.getErrorString(errorCode);
				if(clientID != 0 && logFlag){
				    switch (logType){
				        case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Throwing DataException : External index not found").toString(), 3);
				            break;
				        case 3 :  
				            tT = System.currentTimeMillis();
				            ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 3);
				    }
				}
				throw new DataException(new StringBuffer(SnmpUtils.getString("Error : External Index for Table not found.")).append(" ").append(tableOID1).toString());
			}
			// Records the parent's parent of the index node.
			augmentedTableoid = ((indexNode.getParent()).getParent()).toString();
		}
        if(clientID != 0 && logFlag){
            switch (logType){
                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning").toString(), 1);
                    break;
                case 3 :  
                    tT = System.currentTimeMillis();
                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
            }
        }
		return;
	}


	/**
	 * Gets the table OID.
	 * Returns the table OID as a name or as a number, in the
	 * form in which it was set
	 * @return tableOID the tableOID
	 * @see com.adventnet.snmp.beans.SnmpTable#setTableOID
	 */
	public String getTableOID() {
		// Which string form is returned depends on isName, which setTableOIDWoStart sets; with no
		// table set, an empty string is returned.
		if (tableOID != null) {
			if (isName)
				return tableOID.toString();
			else
				return mibOps.toString(tableOID);
		}
		else {
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Error : Table OID not specified. "));
			return "";
		}
	}

	/**
	 * Returns the value at the given row and column from the
	 * polled table data.
	 * @param row the row number of the cellvalue
	 * @param col the column number of the cellvalue
	 * @return the value in the form set by the data type
	 */
	public Object getValueAt(int row,int col) {
        if(logString==null)
            logString = new StringBuffer(String.valueOf(printStr)).append(" SnmpTable : ").toString();
        String logMethod = null;
        long sT = 0 , tT = 0;
        if(clientID != 0 && logFlag){
            logMethod = new StringBuffer(logString).append("getValueAt(int, int) : ").toString();
            logType = loggerImpl.getLoggingType();
            switch (logType){
            case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("rowIndex : ").append(row).append(" columnIndex : ").append(col).toString(), 1);
                break;
            case 3 : 
                sT = System.currentTimeMillis();
                break;
            }
        }
		// Reads polled data only. An out-of-range row is logged by getRowFromArray and leads to
		// null below.
		SnmpVarBind[] data = getRowFromArray(row);
		SnmpVar variable ;
		if (columns == null) {
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Error : Table OID not specified. "));
	        if(clientID != 0 && logFlag){
	            switch (logType){
	                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Table OID not specified : Returning null").toString(), 1);
	                    break;
	                case 3 : 
	                    tT = System.currentTimeMillis();
	                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
	            }
	        }
			return null;
		}
		if (col >= 0 && col < columns.size()) {

			// A missing row, a short row or a hole gives null.
			if ((data != null) && (data.length > col) && (data[col] != null)) {
				if (DATA_TYPE == STRING_DATA) {
					variable = data[col].getVariable();
					if (variable == null) {
	        			if(clientID != 0 && logFlag){
	        			    switch (logType){
	        			        case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Value is null : Returning null").toString(), 1);
	        			            break;
	        			        case 3 : 
	        			            tT = System.currentTimeMillis();
	        			            ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms ").toString(), 1);
	        			    }
	        			}
						return null;
					}
					String val =  mibOps.toString(variable, data[col].getObjectID());
	        		if(clientID != 0 && logFlag){
	        		    switch (logType){
	        		        case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning String data : ").append(val).toString(), 1);
	        		            break;
	        		        case 3 :  
	        		            tT = System.currentTimeMillis();
	        		            ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
	        		    }
	        		}
					return val;

				}
				else if (DATA_TYPE == SNMP_VARIABLE_DATA) {
					variable = data[col].getVariable();
		            if(clientID != 0 && logFlag){
		                switch (logType){
		                    case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning Variable data : ").append(variable.toString()).toString(), 1);
		                        break;
		                    case 3 :  
		                        tT = System.currentTimeMillis();
		                        ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
		                }
		            }
					return variable;
				}
				else if (DATA_TYPE == SNMP_VARIABLE_BINDING_DATA) {
		            if(clientID != 0 && logFlag){
		                switch (logType){
		                    case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning Varbind data : ").append(data[col].toString()).toString(), 1);
		                        break;
		                    case 3 :  
		                        tT = System.currentTimeMillis();
		                        ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
		                }
		            }
					return data[col];
				}
			}
	        if(clientID != 0 && logFlag){
	            switch (logType){
	                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning null : No response received").toString(), 1);
	                    break;
	                case 3 :  
	                    tT = System.currentTimeMillis();
	                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms ").toString(), 1);
	            }
	        }
			return null;
		}
		else {
			logErrorMessage(new StringBuffer(SnmpUtils.getString("Error : Column index")).append(" ").append(col).append(" ").append(SnmpUtils.getString("not found in Table")).toString());
	        if(clientID != 0 && logFlag){
	            switch (logType){
	                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Column index not found in table : ").append(col).append(" Returning null").toString(), 1);
	                    break;
	                case 3 :  
	                    tT = System.currentTimeMillis();
	                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
	            }
	        }
			return null;
		}
	}
	/**
	* Returns whether the cell at the given position can be edited
	*/
	public boolean isCellEditable(int row,int col) {
		// The row is only range-checked; editability depends on the column alone.
		if (row < 0 || row > tableData.size()) {
			logErrorMessage(new StringBuffer(SnmpUtils.getString("Error : Row index ")).append(" ").append(row).append(" ").append(SnmpUtils.getString(" not found in Table")).toString());
			return false;
		}
		// Needs a table to be set, since columns is read without a null check.
		if (col >= 0 && col < columns.size()) {
			if (editable == null)
				return false;
			else 
				return editable[col];
		}
		else {
			logErrorMessage(new StringBuffer(SnmpUtils.getString("Error : Column index")).append(" ").append(col).append(" ").append(SnmpUtils.getString("not found in Table")).toString());
			return false;
		}
	} 


	/**
	 * Polls the table once and updates tableData.
	 * The table has been set already.
	*/
	private void performOperations(SnmpPDU request) throws Exception {
        if(logString==null)
            logString = new StringBuffer(String.valueOf(printStr)).append(" SnmpTable : ").toString();
        String logMethod = null;
        long sT = 0 , tT = 0;
        if(clientID != 0 && logFlag){
            logMethod = new StringBuffer(logString).append("performOperations(SnmpPDU) : ").toString();
            logType = loggerImpl.getLoggingType();
            switch (logType){
            case 2 : String str = new StringBuffer(logMethod).append("Command : ").append(request.getCommand()).append(" Host : ").append(request.getRemoteHost()).append(" Port : ").append(request.getRemotePort()).append(" Timeout : ").append(request.getTimeout()).append(" Retries : ").append(request.getRetries()).toString();
                str = new StringBuffer(str).append(" Varbind size : ").append(request.getVariableBindings().size()).append(" Version : ").append(request.getVersion()).toString();
                ((LoggerImpl)loggerImpl).out(str, 3);
                break;
            case 3 : 
                sT = System.currentTimeMillis();
                break;
            }
        }
		// Rows are refilled from position 0, so rows from the previous poll are gone before the
		// walk starts.
		tableData.removeAllElements();
		noAccessIndex.removeAllElements(); 
		// Set to -1 because the walk methods increment before storing, so the first row lands at
		// position 0.
		rowtry = -1;
		/* SNMP Version 1 does not support GETBULK */
		if (RETRIEVAL_MODE || getSnmpVersion()==SnmpAPI.SNMP_VERSION_1)
			doGetNext(request);//byRows
		else 
			doGetBulk(request);//byColumns
		// k counts rows at or after rowtry. Each is removed at that same position, because later
		// rows shift down, and an event is fired for it; with 5 rows and rowtry 3, two removals
		// happen at index 3.
		int k= tableData.size()-rowtry;
		/*If a shorter table has returned */
		while (k>0) {
			--k;
			tableData.removeElementAt(rowtry);
			genTableEvent(new SnmpTableEvent(this,null,rowtry,rowtry,
							-1,2));
		}
        if(clientID != 0 && logFlag){
            switch (logType){
                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning").toString(), 3);
                    break;
                case 3 :  
                    tT = System.currentTimeMillis();
                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
            }
        }
		return;
	}


	/** Reloads the information from the table. <br>
	* This method makes a request to read the information from the SNMP 
	* enabled device for the given table OID. This method is useful to query 
	* data at any point of time in the program.
	*/
	public void refreshTable() {
        if(logString==null)
            logString = new StringBuffer(String.valueOf(printStr)).append(" SnmpTable : ").toString();
        String logMethod = null;
        long sT = 0 , tT = 0;
        if(clientID != 0 && logFlag){
    		logMethod = new StringBuffer(logString).append("refreshTable() : ").toString();
            logType = loggerImpl.getLoggingType();
            switch (logType){
            case 2 : ((LoggerImpl)loggerImpl).out(logMethod, 1);
                break;
            case 3 : 
                sT = System.currentTimeMillis();
                break;
            }
        }
		try {
			// Re-applies the current table OID, rebuilding the columns. On success setTableOID has
			// already started a poller, and the call below replaces it once more; on a
			// DataException polling still restarts with the earlier settings.
			setTableOID(getTableOID());
		}
		catch (DataException e) {
	        if(clientID != 0 && logFlag){
	            switch (logType){
	                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("DataException : ").append(e.getMessage()).toString(), 1);
	                    break;
	                case 3 :  
	                    tT = System.currentTimeMillis();
	                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
	            }
	        }
		}
		startPollingTable();
        if(clientID != 0 && logFlag){
            switch (logType){
                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning").toString(), 1);
                    break;
                case 3 :  
                    tT = System.currentTimeMillis();
                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
            }
        }
	}

	/**
	* Removes a listener for this LTable.
	* Unregisters a listener which can get notified when the data
	* in the cell is changed. It checks first if the listener is
	* available and cna be removed.
	* @param i interface for the implementation of the listener
	*/
	public void removeSnmpTableListener(SnmpTableListener i) {
		/* Remove the listener */
		if (!(tableListeners.contains(i))) {
			// A listener that is not registered is logged, not thrown.
			logErrorMessage(SnmpUtils.getString("Error : No such Listener available. "));
		}
		// Each pass removes at most one occurrence of i, and the loop bound shrinks as elements
		// go.
		for (int j=0; j<tableListeners.size(); j++) 
			tableListeners.removeElement(i);
		return;
	}

	/**
	 * Start to poll the MIB Table.
	 * Try to start the polling of the MIB and also
	 * update the error message as and when it
	 * is generated
	 */
	public void run() {
		// Reset so getHoles reports nothing until this thread's first walk ends.
		holesCount = 0;
		// With no OID list, the thread ends at once.
		if (oidList == null) {
			return;
		}
		// Snapshot of the starting OIDs. The walk methods move or replace oidList as they go, and
		// it is restored from this copy after each poll.
		SnmpOID freeze[] = oidList.clone();

		SnmpPDU request = null;
		// GetBulk requested under SNMP version 1 is logged, and GetNext is used instead.
		if (!RETRIEVAL_MODE && (getSnmpVersion()== SnmpAPI.SNMP_VERSION_1)) {
			logErrorMessage(SnmpUtils.getString("No GetBulk request in V1 .Sending GetNext request"));
		}
		if (RETRIEVAL_MODE || (getSnmpVersion()==SnmpAPI.SNMP_VERSION_1)) {
			request = getPdu(SnmpAPI.GETNEXT_REQ_MSG);
		}
		else {
			request = getPdu(SnmpAPI.GETBULK_REQ_MSG);
		}
		Thread mythread = Thread.currentThread();
		// The loop keeps going while this thread is still the current poller: stopping or
		// replacing the thread ends it.
		while (thisThread == mythread) {
				// A fresh PDU for each pass, loaded with the current oidList.
				if (request.getVariableBindings().size() > 0) {
						request= request.copyWithoutVarbinds();
				}
				for (int j=0; j< oidList.length; j++) 
						request.addNull(oidList[j]);
			try  {
					/* Added to check for the protocol tcp or udp */
					if (protocol == 1 ) {
						// With protocol 1, a poll needs a non-blank host, a first OID and resolved
						// column nodes; any other protocol needs only options. A skipped poll
						// still fires the event below.
						if ((targetHost != null) &&
							!(targetHost.trim().equals("")) &&
							(oidList != null) &&
						        oidList[0] != null && 
							(nodes.size()!=0))
								performOperations(request); 
					}
					else 
					{
						/* Checking if the options object is created */
						if (options != null)
							performOperations(request); 
						
					}
					// After each pass, polled or not, listeners get one event with row -1 and the
					// extra true flag.
					genTableEvent(new SnmpTableEvent(this,null,-1,-1,-1,3,true));
					oidList = freeze.clone();	
					// A zero interval ends the thread after this single pass.
					if(pollInterval <=0)
						return;
					// The sleep runs the full interval even if stopPollingTable is called
					// meanwhile, since the thread is not interrupted.
					Thread.sleep(pollInterval);
			} catch (Exception e) {
					e.printStackTrace();
					logErrorMessage(new StringBuffer(SnmpUtils.getString("Error in SnmpTable Bean :")).append(" ").append(e).toString());
					// On an exception, oidList is restored from freeze, and the poll is retried
					// after the poll interval, or not at all for a single poll.
					oidList = freeze.clone();
					if(pollInterval <=0)
						return;
					// An interrupted sleep is ignored and polling continues.
					try {
						Thread.sleep(pollInterval);
					} catch (InterruptedException ie) {
					}
					continue;
			}
		}
		return;
	}
    /**For setting values using the oid of the table.
       * The information is set by it only in the actual device.
       * The value is not set in tableData internal storage.
     * @param oidName the String OID
     * @param obj the value to be set for the String OID
     * @param row the row number of the var bind
     * @param col the column number of the var bind
       * */
    public void setCellValue(String oidName,Object obj, int row,int col) {
        if(logString==null)
            logString = new StringBuffer(String.valueOf(printStr)).append(" SnmpTable : ").toString();
        String logMethod = null;
        long sT = 0 , tT = 0;
        if(clientID != 0 && logFlag){
            logMethod = new StringBuffer(logString).append("setValueAt(String, Object, int, int) : ").toString();
            logType = loggerImpl.getLoggingType();
            switch (logType){
            case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("OID : ").append(oidName).append(" Value : ").append(obj).append(" rowIndex : ").append(row).append(" columnIndex : ").append(col).toString(), 1);
                break;
            case 3 : 
                sT = System.currentTimeMillis();
                break;
            }
        }
		SnmpPDU request = null;
		try {
			// Resolves the table from oidName on every call, rebuilding columns without restarting
			// polling.
			setTableOIDWoStart(oidName);
			if (columns == null) {
		        if(clientID != 0 && logFlag){
		            switch (logType){
		                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Table OID not specified : Returning").toString(), 1);
		                    break;
		                case 3 :  
		                    tT = System.currentTimeMillis();
		                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
		            }
		        }
				return;
			}
			if (col < 0 || col >= columns.size()) {
				logErrorMessage(new StringBuffer(SnmpUtils.getString("Error : Column index")).append(" ").append(col).append(" ").append(SnmpUtils.getString("not found in Table")).toString());
		        if(clientID != 0 && logFlag){
		            switch (logType){
		                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Column index not found in table : ").append(col).append(" Returning").toString(), 1);
		                    break;
		                case 3 :  
		                    tT = System.currentTimeMillis();
		                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
		            }
		        }
				return;
			}
			if(!performSets) {
		        if(clientID != 0 && logFlag){
		            switch (logType){
		                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Value cannot be set for this field : Returning").toString(), 1);
		                    break;
		                case 3 :  
		                    tT = System.currentTimeMillis();
		                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms ").toString(), 1);
		            }
		        }
				return;
			}
			// The column's syntax is used both to build the value and by reqHandler.setValue.
			LeafSyntax lfSyntax = (LeafSyntax)(syntax.elementAt(col));//Type
			request = getPdu(SnmpAPI.SET_REQ_MSG);
			// The SET PDU is used first to find the instance of the row-th row through the first
			// column.
			String instance = reqHandler.getInstance(session, request, mibOps, columns.elementAt(0).toString(), row);
			if (instance == null) { //if the colums are not in a row
		        if(clientID != 0 && logFlag){
		            switch (logType){
		                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning null : No response received").toString(), 1);
		                    break;
		                case 3 :  
		                    tT = System.currentTimeMillis();
		                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
		            }
		        }
				return;
			}
			SnmpVar snmpVar = null;
			try {
				// obj must be a String; any other type throws ClassCastException, which the inner
				// catch logs.
				snmpVar = lfSyntax.createVariable((String)obj); 
			} catch (Exception e) {
				logErrorMessage(new StringBuffer(SnmpUtils.getString("Invalid data for Table :")).append(" ").append(obj).append(": ").append(e).toString());
		        if(clientID != 0 && logFlag){
		            switch (logType){
		                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Invalid data for Table : ").append(obj).append(" Returning").toString(), 1);
		                    break;
		                case 3 :  
		                    tT = System.currentTimeMillis();
		                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
		            }
		        }
			}
			// The cell OID is the column name with the instance appended; column ifAdminStatus and
			// instance 3 give ifAdminStatus.3.
			SnmpOID columnOID  = mibOps.getSnmpOID(new StringBuffer(String.valueOf((String)(columns.elementAt(col)))).append(".").append(instance).toString());
			SnmpVarBind varBind = new SnmpVarBind(columnOID,snmpVar);
			reqHandler.setValue(session, request, mibOps, varBind, lfSyntax, obj);
		}
		catch (Exception e) {
				setErrorMessage(e,request);
		        if(clientID != 0 && logFlag){
		            switch (logType){
		                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append(e.getMessage()).append(" Returning").toString(), 1);
		                    break;
		                case 3 :  
		                    tT = System.currentTimeMillis();
		                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
		            }
		        }
		}
	}
	/**
	 * Sets the indices of the columns to be polled
	 */

	public void setColumnsPolled(Vector columns) {
			// Stored by reference and applied at the next getTableColumns call; adjustColumns may
			// remove entries from this same vector.
			columnsPolled = columns;
	}

    /**Sets the form in which values are returned: STRING_DATA,
       * SNMP_VARIABLE_DATA or SNMP_VARIABLE_BINDING_DATA.*/
	public void setDataType(int bool) {
		// Values 0 to 3 pass the check; any other value is logged and DATA_TYPE keeps its value.
		if (!(bool < 0 || bool > 3))
			DATA_TYPE = bool;
		else {
			String errorString = SnmpUtils.getString("Error : No such DataType. ");        
			logErrorMessage(errorString);
		}
		return;
	}

	/**
	 * Update the objectIDList of SnmpBeans.
	 * Sets the columns from the given OIDs and starts polling
	 * @param oids[] the Strings of the OIDs
	 */
	public void setObjectIDList(String[] oids) {
		// Resolves the columns from the OIDs, then starts a new poller.
		setObjectIDListWoStart(oids);
		startPollingTable();
	}
	/**
	 *	This method sets the object ID list without starting the polling 
	 */
	void setObjectIDListWoStart(String[] oids) {
		if (oids == null)
			return;
		try {
			// No table OID is given, so the columns come from the OIDs alone, and a failure is
			// only logged.
			getTableColumns(null,oids);
		} catch (DataException e) {
			logErrorMessage(e.toString());
		}	
		// Runs even when getTableColumns failed, passing whatever columnNames holds at that point.
		super.setObjectIDList(columnNames);
	}

	/**
	 * Sets all the parameters for the CJTable.
	 * Changes the host, MIB modules and tableOID
	 * without starting to poll.
	 */
	public void setParams(String host, String mibModule, String tableoid) {
        if(logString==null)
            logString = new StringBuffer(String.valueOf(printStr)).append(" SnmpTable : ").toString();
        String logMethod = null;
        long sT = 0 , tT = 0;
        if(clientID != 0 && logFlag){
            logMethod = new StringBuffer(logString).append("setParams(String, String, String) : ").toString();
            logType = loggerImpl.getLoggingType();
            switch (logType){
            case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Host : ").append(host).append(" Mib : ").append(mibModule).append(" OID : ").append(tableoid).toString(), 1);
                break;
            case 3 : 
                sT = System.currentTimeMillis();
                break;
            }
        }
		// Each non-null argument is applied in the order host, MIB modules, table, so the table
		// OID is resolved after the modules are loaded.
		if (host != null)
			setTargetHost(host);
		if (mibModule != null)
			setMibModules(mibModule);
		if (tableoid != null) {
			try {
				setTableOIDWoStart(tableoid);
			} catch (DataException e) {
				logErrorMessage(e.toString());
			}
		}
        if(clientID != 0 && logFlag){
            switch (logType){
                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning").toString(), 1);
                    break;
                case 3 :  
                    tT = System.currentTimeMillis();
                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms ").toString(), 1);
            }
        }
		return;
	}

	/**
	 * Set the interval for the table model.
	 * @param polltime the time interval based on which
	 * the table has to be modelled once again
	 * @see com.adventnet.snmp.beans.SnmpTable#run
	 */
	public void setPollInterval(int polltime) {
		if(polltime < 0) {
			logErrorMessage(SnmpUtils.getString("Error : Polling interval cannot be negative. "));
			return;
		}
		// 5 seconds is stored as 5000 milliseconds.
		pollInterval = (polltime* 1000);	
	}
	
	/** *Set retrieval mode as ByRows or not
	* @param value Boolean attribute 
	* 		If value is true (the default) then table will be retrieved byRows using doGetNext(),
	* 			if false then Table will be retrieved byColumn using doGetBulk,
	*           except with SNMP version 1
	*/
	public void setRetrievalMode(boolean value) {
			RETRIEVAL_MODE = value ;
	}

	/**
	 * Update the objectIDList of SnmpBeans.
	 * Passes the OIDs on to SnmpTarget
	 * @param oids[] the Strings of the OIDs
	 */
	void setSuperObjectIDList(String[] oids) {
		// Calls SnmpTarget's version directly, bypassing this class's override, which would
		// rebuild the columns and start polling.
		super.setObjectIDList(oids);
	}

	/**
	 * Sets the table OID.
	 * This changes the table oid to an SnmpOID and sets the
	 * OID List to the table OID, if it is valid
	 * @param a the String value of the table oid
	 * @see com.adventnet.snmp.beans.SnmpTable#getTableOID
	 */
	public void setTableOID(String a) throws DataException {
        if(logString==null)
            logString = new StringBuffer(String.valueOf(printStr)).append(" SnmpTable : ").toString();
        String logMethod = null;
        long sT = 0 , tT = 0;
        if(clientID != 0 && logFlag){
            logMethod = new StringBuffer(logString).append("setTableOID(String) : ").toString();
            logType = loggerImpl.getLoggingType();
            switch (logType){
            case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("OID : ").append(a).toString(), 1);
                break;
            case 3 : 
                sT = System.currentTimeMillis();
                break;
            }
        }
		// Cleared so that holes from the previous table are not reported.
		holesCount =0;
		// A DataException here propagates before any polling starts.
		setTableOIDWoStart(a);
		startPollingTable();
        if(clientID != 0 && logFlag){
            switch (logType){
                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning").toString(), 1);
                    break;
                case 3 :  
                    tT = System.currentTimeMillis();
                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
            }
        }
	}

	/**
	 * This will set the table oid without starting the polling
	 */
	public void setTableOIDWoStart(String a) throws DataException {
		// Columns are resolved first, so a failure throws before tableOID changes.
		getTableColumns(a,null);
		// An unresolved OID returns early and leaves the SnmpTarget object ID list unchanged.
		tableOID = mibOps.getSnmpOID(a);
		if (tableOID == null)
			return;
		// isName is false when the MIB string form of the OID contains the text given.
		if((mibOps.toString(tableOID)).indexOf(a) != -1) 
				isName = false;
		else
			isName = true;
		// The column names become the object ID list, so run requests one varbind per column.
		super.setObjectIDList(columnNames); 
		return;
	}

	/**
	 * Sets the value at a particular point.
	 * @param obj the object to be set as the value
	 * @param row the row corresponding to which the value has to be set
	 * @param col the column corresponding to which the value has to be set
	 */
	public void setValueAt(Object obj,int row,int col) {
        if(logString==null)
            logString = new StringBuffer(String.valueOf(printStr)).append(" SnmpTable : ").toString();
        String logMethod = null;
        long sT = 0 , tT = 0;
        if(clientID != 0 && logFlag){
            logMethod = new StringBuffer(logString).append("setValueAt(Object, int, int) : ").toString();
            logType = loggerImpl.getLoggingType();
            switch (logType){
            case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Value : ").append(obj).append(" rowIndex : ").append(row).append(" columnIndex : ").append(col).toString(), 1);
                break;
            case 3 : 
                sT = System.currentTimeMillis();
                break;
            }
        }
		if (columns == null) {
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Error : Table OID not specified. "));
	        if(clientID != 0 && logFlag){
	            switch (logType){
	                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Table OID not specified : Returning").toString(), 1);
	                    break;
	                case 3 :  
	                    tT = System.currentTimeMillis();
	                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
	            }
        }
			return;
		}
		if (col < 0 || col >= columns.size()) {
			logErrorMessage(new StringBuffer(SnmpUtils.getString("Error : Column index")).append(" ").append(col).append(" ").append(SnmpUtils.getString("not found in Table")).toString());
	        if(clientID != 0 && logFlag){
	            switch (logType){
	                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Column index not found in table : ").append(col).append(" Returning").toString(), 1);
	                    break;
	                case 3 :  
	                    tT = System.currentTimeMillis();
	                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
	            }
	        }
			return;
		}
		if(!performSets) {
	        if(clientID != 0 && logFlag){
	            switch (logType){
	                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Value cannot be set for this field : Returning").toString(), 1);
	                    break;
	                case 3 :  
	                    tT = System.currentTimeMillis();
	                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms ").toString(), 1);
	            }
	        }

			return;
		}
		// The column's syntax is handed to reqHandler.setValue to build the value.
		LeafSyntax lfSyntax = (LeafSyntax)(syntax.elementAt(col));
		// Works on polled data, so the row must have been polled; a missing row returns without
		// sending anything.
		SnmpVarBind[] data = getRowFromArray(row);
		if (data == null) {
	        if(clientID != 0 && logFlag){
	            switch (logType){
	                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning : ").append(error).toString(), 1);
	                    break;
	                case 3 :  
	                    tT = System.currentTimeMillis();
	                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
	            }
	        }
		    return;
		}
		SnmpVarBind varB = data[col];
		SnmpPDU request = getPdu(SnmpAPI.SET_REQ_MSG);
		SnmpVar snmpVar = null;
		try {
			// On success, the returned value is also written into the polled varbind, so
			// getValueAt shows it before the next poll.
			snmpVar = reqHandler.setValue(session, request, mibOps, varB, lfSyntax, obj); 
		}
		catch (Exception e) {
			setErrorMessage(e,request);
	        if(clientID != 0 && logFlag){
	            switch (logType){
	                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Exception occured : ").append(e.getMessage()).append(" Returning").toString(), 1);
	                    break;
	                case 3 :  
	                    tT = System.currentTimeMillis();
	                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
	            }
	        }
			return;
		}
		((SnmpVarBind[])(tableData.elementAt(row)))[col].setVariable(snmpVar);
        if(clientID != 0 && logFlag){
            switch (logType){
                case 2 : ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Returning").toString(), 1);
                    break;
                case 3 :  
                    tT = System.currentTimeMillis();
                    ((LoggerImpl)loggerImpl).out(new StringBuffer(logMethod).append("Total time taken : ").append(tT-sT).append(" ms").toString(), 1);
            }
        }
		return;
	}

	/**
	 * Shows errorMessage.
	 * Logs the given error message.
	 * @param msg the String value of the error message
	 */
	protected void showErrorMessage(String msg) {
		logErrorMessage(msg);
	}



	/**
	 * Starts the polling the MIB.
	 * Starts a new thread that runs the run method.
	 */
	public void startPollingTable() {
		// The old thread is not interrupted. Once thisThread no longer points to it, it ends
		// before its next poll, and the new thread starts after it has ended, unless this is
		// called from the old thread itself. The old thread puts back its own starting OIDs when
		// its poll ends, so the list set before this call is kept for the new thread.
		Thread oldThread = thisThread;
		SnmpOID[] newList = oidList;
		thisThread = null;
		// A thread joining itself would never return, hence the check against the current thread.
		if ((oldThread != null) && (oldThread.isAlive()) && (oldThread != Thread.currentThread())) {
			try {
				oldThread.join();
			} catch (InterruptedException e) {
				// The interrupt flag is restored so the caller can still see it.
				Thread.currentThread().interrupt();
			}
		}
		oidList = newList;
		thisThread = new Thread(this);
		// run compares thisThread with itself, so the field is set before the thread starts.
		thisThread.start();
		return;
	}

	/**
	 * Method to stop polling the MIB.
	 * The pollInterval is set to zero.
	 */
	public void stopPollingTable() {
		// A zero interval makes run return after its current pass, and clearing thisThread ends
		// the loop too. The thread is not interrupted, so a sleep already in progress runs out
		// first.
		setPollInterval(0);
		thisThread = null;
		stopped = true;
	}
}
