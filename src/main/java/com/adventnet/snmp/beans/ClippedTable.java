package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpIpAddress;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * A table bean providing methods to be used to retrieve the data from
 * the agent page by page and to dynamically display it.
 */

public class ClippedTable extends SnmpTable{

    String[][] sb = null;
    int arr = 0;
    boolean notaccessible = false;
    int holesCount = 0;
    int hole = 0;
    int[] holes = null;
    Vector cnam = new Vector();
    int value = 0;
    int check = 0;
    boolean stop = false;
    Stack stack = null;

    /**
     * Represents the object identifier in traversing through the table.
     */
    Stack stackInd = null;
    SnmpOID subOidList[] = null;
    String[][] stringData = null;
    boolean next = false;
    int num_col = 0;
    int numberVisibleRow = 30;
    int row_count = 0;
    int temp_count = 0;
    public int indeces[] ;
    boolean end_flag = false;
    boolean end_flagInd = false;
    boolean index_flag = false;
    boolean polling = false;
    Vector indexNames = null;
    Vector indexMibNodes = null;
    boolean isAugmentedTable = false;
    boolean isAugmentedDisplay = false;    
    String tableoid = null;
    String augmentedTableoid = null;
    int enumint_size=0;
    boolean next_1=false;
    
    /**
     * The string representation of OID in the format of string.
     * 
     */
    String stroid = null;

    /**
     * A constant representing the starting index of the table.
     */
    int FROM_ORIGIN = 1;
   
    /**
     * A constant representing the representing the row reference. Traversing is
     * done from this value. The next rows are the entries 
     * after the index.
     */
    int FROM_INDEX = 2;
    
    /**
     * Represents the current state of table. It may be starting index from the
     * origin or from any other index such as the row count from the origin or 
     * the current column index. The intial start is from the origin.
     */
    int modeOfGetting = FROM_ORIGIN;
    Vector colOIDs = null;
    
    
    /**
     * Creates a <code>ClippedTable</code> object using the default 
     * constructor.
     */
    public ClippedTable(){
    }
    
   /**
    * Constructs a new <code>ClippedTable</code> object using a given
    * <code>Applet</code> object.
    */
    public ClippedTable(Applet applet){
	super(applet);
    }

   
    /** 
     * Returns <code>true</code> if the table is an Augmented table
     * else <code>false</code> is returned.
     */
    public boolean isAugmentedTable(){
	return isAugmentedTable;
    }
   
    /**
     * While true, setTableOID keeps tableoid, isAugmentedTable and augmentedTableoid as they are.
     */
    boolean shifting = false;

    /** 
     * This method enables the user to select the display of a 
     * Augmented table. The rows are displayed with respect to 
     * the parent table or the Base table.
     * <p>
     * @param isAugmentedDisplay true - display Augmented table values
     *                           false- display of parent table or base table.
     */
    public void setAugmentedDisplay(boolean isAugmentedDisplay){
	if ( !isAugmentedTable ) return;
	this.isAugmentedDisplay = isAugmentedDisplay;
	shifting = true;
	try{
	    if ( this.isAugmentedDisplay ){
		setTableOID(augmentedTableoid);
	    }else{
		setTableOID(tableoid);
	    }
	}catch(DataException e){
	    System.out.println(SnmpUtils.getString
	    ("Error in shifting tableoid :")+" "+e.toString());
	}

	// Reset even when setTableOID failed, since the exception is caught above.
	shifting = false;
    }

    /**
     * To check whether the Augmented display is enabled or not.
     * @return the boolean value of augmented display.
     */
    public boolean isAugmentedDisplay(){
	return isAugmentedDisplay;
    }
    
    /** 
     * Sets the OID for this table. This OID represents 
     * a table on the agent as given in the MIB. 
     * Use a string only for this parameter.
     * @param oid              OID of table to be queried
     * @exception DataException
     */
    public void setTableOID(String oid) throws DataException{
	if ( !shifting ) tableoid= oid;
	tableData.setSize(0);
	value = 0;
	notaccessible = false;
	holesCount = 0;
	MibNode node = null;
	Vector childVector = null;
	MibModule module =null;
	Enumeration e = getMibOperations().getMibModules();
	// Uses the first module where the OID has a node that is not imported; if none has one, module
	// and node come from the last module.
	while (e.hasMoreElements()){
	    module=(MibModule)e.nextElement();
	    node = module.getMibNode(oid); 
	    if (node != null && !node.isImportedNode()) break;
	}
	// The entry is the table OID plus ".1"; its numeric form becomes rootoid, the prefix stripped
	// from row OIDs.
	SnmpOID entOID = mibOps.getSnmpOID
	(oid+".1");
	MibNode tempNode = null;
	if (entOID != null) tempNode = module.getMibNode(entOID);

	if (tempNode == null) {
	    errorCode = 39;
	    error = ErrorMessages.getErrorString(errorCode);
	    throw new DataException(SnmpUtils.getString("Error: Invalid Table OID: ")
	    +" "+oid);
	}

	if ( !shifting ){    
	    isAugmentedTable  = tempNode.getIsAugmented();
	}

	if (node ==null) {
	    errorCode = 30;
	    error = ErrorMessages.getErrorString(errorCode);
	    throw new DataException(SnmpUtils.getString("Error: MIB node unavailable for OID. ")
	    +" "+oid);
	}

	indexNames = tempNode.getIndexNames();
	columns = node.getTableItems();

	childVector = node.getChildList();//gets the children of the table node

	Vector vector = new Vector();
	if(childVector.size() > 0){
	    vector = ((MibNode)childVector.elementAt(0)).getExternalIndices();
	}

	// External indices on the first child mark the table augmented, even while shifting.
	if (vector.size() > 0) isAugmentedTable = true;

	if (columns == null || columns.size() == 0) {
	    errorCode = 39;
	    error = ErrorMessages.getErrorString(errorCode);
	    throw new DataException(SnmpUtils.getString("Error: Invalid Table OID: ")
	    +" "+oid);
	}    

	Vector columnMibNodes=new Vector();
	for(int i=0;i<columns.size();i++) columnMibNodes.addElement(module.getMibNodeByName(
	    (String)columns.elementAt(i)));

	nodes = (Vector) columnMibNodes.clone();
	MibNode mibNode = null;
	indexMibNodes = ((MibNode)nodes.elementAt(0)).getIndexes(mibOps);

	if (!shifting){
	    mibNode = (MibNode)indexMibNodes.elementAt(0);

	    if(mibNode == null) {
		errorCode = 40;
		error = ErrorMessages.getErrorString(errorCode);
		throw new DataException(SnmpUtils.getString("Error: External Index for table not found ")
		+" "+oid);
	    }

	    // Going up twice from the first index node, through its entry, gives the table holding the
	    // index.
	    mibNode = mibNode.getParent();
	
	    mibNode = mibNode.getParent();
	    augmentedTableoid = mibNode.toString();
	}

	// drop the leading columns that are not accessible
	while (columns.size()>0){
	    // Inside the loop num_col takes the size before the drop, so it equals the kept count once
	    // an accessible column is found.
	    num_col=columns.size();
	    MibNode temp = (MibNode)nodes.firstElement();
	    if (temp.getAccess() == 43690 || 
		temp.getAccess() == 43708 ||
		temp.getAccess() == 43706)
		break;
	    System.err.println(SnmpUtils.getString("Column inaccessible.  Drop: ")
	    +" "+temp);
	    // Dropped names go to cnam; their values are recovered per row from the instance by
	    // doGetNotAccessibleIndex.
	    cnam.addElement(columns.elementAt(0));
	    columns.removeElementAt(0);
	    nodes.removeElementAt(0);
	    notaccessible = true ;
	    check++;
	}

	if ( check > 0 ){}    

	columnNames = new String [columns.size()];
	editable = new boolean [columns.size()];   
	for (int i=0;i<columnNames.length;i++){ 
	    enumint_size = 0;
	    columnNames[i] = (String)columns.elementAt(i);  
	    MibNode x = (MibNode)nodes.elementAt(i);
	    if (x.isWriteable()) editable[i]=true;
	    if (x.getSyntax().getEnumint() != null) enumint_size = x.getSyntax().getEnumint().length;
	}

	setSuperObjectIDList(columnNames);
	stack = new Stack();
	stackInd = new Stack();
	// The stack starts with the current OID list as the first page's start.
	String initOid[] = CloneOid.cloneArrayOid(oidList);
	stack.push(initOid);
	int rootVal[];
	colOIDs = new Vector();
	syntax = new Vector();
	for (int i=0;i<nodes.size();i++){
	    colOIDs.addElement(((MibNode)nodes.elementAt(i)).getOID());
	    syntax.addElement(((MibNode)nodes.elementAt(i)).getSyntax());
	}
	rootVal=(int[]) entOID.toValue();
	rootoid=rootVal;


    }

    /** 
     * Returns the column MibNodes visible on the table.The columns that are 
     * accessible are only included in the returned vector.
     * @return      a Vector containing the ColumnMibNodes
     */
    public Vector getColumnMibNodes(){
	return nodes;
    }

    /** 
     * Returns the columns MibNodes of all the columns of the table.
     * @return      a Vector containing the ColumnMibNodes of all columns
     */
    public Vector getAllColumnNodes(){
	Object entryName = mibOps.getSnmpOID(tableoid);
	Object entryNode = mibOps.getMibNode((SnmpOID)entryName);	    
	return mibOps.getNodesFromNames(((MibNode)entryNode).getTableItems());
    }

    /** 
     * Finds the index of a column.
     * The column index is the position of the column from zero.
     * @param  name     column name.
     * @return index    an integer specifying the position of the column.
     */
    public int getColumnIndex(String name){
	MibNode node = mibOps.getMibNode(name);
	if ( node == null )
	    System.out.println("Error : Invalid column name");
	// Gives the position among all columns, inaccessible ones included, or -1 when not found.
	return getAllColumnNodes().indexOf(node);
    }

    /**
     * Returns the IndexNames of this table.
     * <p>
     * The index name is the string name of an index or a column used
     * to uniquely identify rows in the table. 
     * The index name is obtained from the Mib. Returns a vector containing
     * the names as strings.
     */
    public Vector getIndexNames(){
	return indexNames;    
    }

    /**
     * Adds a row to the table.
     * @param status    a boolean flag. If its true, then a status variable
     *                  of this column is searched and a set to it is done 
     *                  with a value of active(1).
     * @param rowData   a String array containing the values to be set.
     * @exception DataException
     */
    public void addRow(boolean status, String rowData[]) throws DataException {
	super.snmpSetList(rowData);
	if (status) {
	    for (int i=0;i<oidList.length ;i++ ){
		MibNode x = getColumnMibNode(i);
		// The set of "1" below goes only to a column whose syntax is EntryStatus.
		if (x.getSyntax().toString().equals("EntryStatus")){
		    setSnmpOID(oidList[i]);
		    super.snmpSet("1");
		    break;
		}    
	    } 
	} 
    }

    /** 
     * This push the index to the stack, so that we can get the previous 
     * set values.
     */
    void copyIndex() {
	// Pushes a snapshot taken after a fetch, so each stack entry is the starting OID list of one
	// page and the top is where the next page begins.
	String initOid[] = CloneOid.cloneArrayOid(oidList);
	if(modeOfGetting == FROM_INDEX){
	    stackInd.push(initOid);
	} else {
	    if ( stack != null ) stack.push(initOid);
	}
    }

    /**    
     * Empties the stack which contains the indexs and starts a new
     * retrieval from the first one.
     */
    public void emptyStack() {
	
	if ( stack == null ) return;
	// The last value popped is the bottom entry, the start of the first page, which is pushed back
	// and fetched again.
	while (!stack.empty()) {
	    oidList = CloneOid.getOidList((String[]) stack.pop());   
	}
	String initOid[] = CloneOid.cloneArrayOid(oidList);
	stack.push(initOid);
	new Thread( this ).start();	
    }

    /** 
     * Empties the index stack which contains the indexes pertaining to GETs.
     */
    public void emptyStackInd() {
	
	if ( stackInd == null ) return;
	// Leaves oidList at the bottom entry but, unlike emptyStack, leaves the index stack empty and
	// starts no fetch.
	while (!stackInd.empty()) {
	    oidList = CloneOid.getOidList((String[]) stackInd.pop()); 
	}
    }

    /** 
     * Bypasses the stack and gets the row from the index.
     */
    public void setIndexForIndex() {
        
	MibNode node = null;
	String ob = null;

	SnmpOID objects[] = new SnmpOID[oidList.length];
	for (int i=1;i<=oidList.length ;i++ ) {
	    StringBuffer temp = new StringBuffer();
	    MibNode x = getColumnMibNode(i-1);
	    // Each column's numbered OID is joined with stroid, e.g. column 1.3.6.1.2.1.2.2.1.2 and
	    // stroid "6" give 1.3.6.1.2.1.2.2.1.2.6.
	    temp.append(x.getNumberedOIDString()+"."+stroid);
	    objects[i-1] = new SnmpOID(temp.toString());
	}

        oidList = objects;
        // Kept so setsubOidList can restore these OIDs if the first GET fails.
        subOidList  = oidList;
	String initOid[] = CloneOid.cloneArrayOid(oidList);
	stackInd.push(initOid);
	new Thread(this).start();
    }	
    
    /** 
     * The current page of the Table.
     */
    public void getCurrentPage () {
	
	if( modeOfGetting == FROM_INDEX ) {
	    if ( stackInd.size() > 1 ) {
		if ( !end_flagInd ) {
		    oidList = CloneOid.getOidList((String[]) stackInd.pop());
		}
		oidList = CloneOid.getOidList((String[]) stackInd.peek());
	    }
	    if ( stackInd.size() == 1 && end_flagInd ) {
		oidList = CloneOid.getOidList((String[]) stackInd.peek());
	    } 
	} else {
	    // After a fetch that did not reach the end, copyIndex pushed the next page's start, so it
	    // is popped here and the current page's start is read from the new top.
	    if ( stack.size() > 1 ) {   
		
		if ( !end_flag ) {
		    oidList = CloneOid.getOidList((String[]) stack.pop());
		}
		oidList = CloneOid.getOidList((String[]) stack.peek());
	    }
	    // At the end of the table no start was pushed, so the top already holds the current page's
	    // start.
	    if ( stack.size() == 1 && end_flag ){
		oidList = CloneOid.getOidList((String[]) stack.peek());
	    }
	}    
	new Thread(this).start();
    }   
        
    /** 
     * The next page or the previous page of the table. This method is called
     * only if the modeOfGetting = FROM_ORIGIN.
     */
    public void setIndex() {
	
	if(stack.empty()) return;

	// On next, the top is the start pushed after the last fetch; on previous, the current page's
	// start and, unless the end was reached, the pushed next start are popped first.
	if(next){
	    oidList = CloneOid.getOidList((String[]) stack.peek());
	}else{
	    oidList = CloneOid.getOidList((String[]) stack.pop());  
	    // The bottom entry is pushed back whenever a pop empties the stack, so the first page's
	    // start is never lost.
	    if ( stack.empty() ) {
		String initOid[] = CloneOid.cloneArrayOid( oidList );
		stack.push( initOid );
	    } else if ( end_flag ) { 
		oidList = CloneOid.getOidList((String[]) stack.peek());
	    }else{
		oidList = CloneOid.getOidList((String[]) stack.pop());
		if ( stack.empty()) {    
		    String initOid[] = CloneOid.cloneArrayOid( oidList );
		    stack.push( initOid );
		}else{
		    oidList = CloneOid.getOidList((String[]) stack.peek());
		}
	    }
	}
	new Thread(this).start();
    }    
    
    /** 
     * The next page or the previous page of the table. This method is called
     * if the modeOfGetting = FROM_INDEX.
     */
    public void setIndexInd() {    
	
	if(stackInd.empty()) return;

	if(next){
	    oidList = CloneOid.getOidList((String[]) stackInd.peek());
	}else{
	    oidList = CloneOid.getOidList((String[]) stackInd.pop());  
	    if ( stackInd.empty() ) {
		String initOid[] = CloneOid.cloneArrayOid( oidList );
		stackInd.push( initOid );
	    } else if ( end_flagInd ) { 
		oidList = CloneOid.getOidList((String[]) stackInd.peek());
	    }else{
		oidList = CloneOid.getOidList((String[]) stackInd.pop());
		if ( stackInd.empty()) {    
		    String initOid[] = CloneOid.cloneArrayOid( oidList );
		    stackInd.push( initOid );
		}else{
		    oidList = CloneOid.getOidList((String[]) stackInd.peek());
		}
	    }
	}
	new Thread(this).start();
    }    

    /** 
     * The index of the row spefified by the index,
     * <p>
     * The instance of a row is particular part of the name which can used to
     * uniquely identify a row without the root OID of the table. For example,
     * "1.3.6.1.2.1.2.2.1.1.6" is a row in the table ifTable and after removing
     * the entry OID and the column number, that would result in the 
     * instance "6".
     *
     * @param rowIndex  the index of the row.
     * @return          the instance string of the row.
     */
    public String getInstanceStr(int rowIndex){
	String index = "";
	if ( rowIndex < 0 || tableData.size() == 0 ) return index;
	// A row past the end falls back to row 0.
	if(rowIndex >= tableData.size())
	    rowIndex=0;
	SnmpOID obj = ((SnmpVarBind[]) tableData.elementAt(rowIndex))[0].getObjectID(); 
	int[] items = (int []) obj.toValue();
	int n = 0;
	int i = 0;

	// Takes the sub-identifiers after the entry OID and the column number; with rootoid
	// 1.3.6.1.2.1.2.2.1 (9 parts) and row OID 1.3.6.1.2.1.2.2.1.1.6 (11 parts) the loop runs 0
	// times and index is "6".
	for(i=0;i<items.length - rootoid.length - 2; i++)
	    index+=items[i+rootoid.length+1]+"."; 
	index+=items[i+rootoid.length+1];    
	Vector instElements = mibOps.getLeafSyntax
	(new SnmpOID(items)).decodeInstanceString(index.toString(),indexMibNodes);    
	
	// The decoded elements only decide whether null is returned; the raw dotted instance string is
	// what is returned.
	if ( instElements == null ) return null;
	String instElement = "";
	instElement = ((SnmpVar)instElements.elementAt(0)).toString();
	for(int k = 1; k<instElements.size();k++) 
	    instElement += "."+((SnmpVar)instElements.elementAt(k)).toString();

	return index;
    }

    /**
     * Stops the thread if the variable is true
     * @param stop -If stop is <code>true</code> then the cureent thread is
     * stopped. else <code>false</code> the running thread is not stopped.
     */
    public void stopCurrentThread(boolean stop){
	this.stop = stop;
    }


    /**
     * Make a call to this method to reinitialize the data and to trigger a SNMP
     * request to fetch the data from the agent.
     */
    public void run(){
	
	// sb holds at most 1001 rows of 100 index values; arr is the next free row.
	sb = new String[1001][100];
	arr = 0;
	value = 0;
	holesCount = 0;
	hole = 0;
	if ( oidList == null ) return;
	// When no table is known or the column count changed, the table is taken as the grandparent of
	// the first column and rootoid is rebuilt from its entry.
	if ( tableoid == null || oidList.length != num_col ) {
	    MibNode temp = mibOps.getMibNode(oidList[0]);
	    tableoid = temp.getParent().getParent().getLabel();
	    SnmpOID tempOid = mibOps.getSnmpOID(tableoid+".1");	
	    Object rott=tempOid.toValue();
	    rootoid=(int[]) rott;
	    num_col = oidList.length;
	    indexMibNodes = temp.getIndexes(mibOps);
	}

	SnmpOID ob[] = oidList.clone();
	// polling stays true while a poll loop runs, so a second run started meanwhile returns here.
	if(polling) return;
	row_count=0;
	if ( modeOfGetting == FROM_INDEX ) {
	    end_flagInd = false;
	}else{
	    end_flag = false;
	}

	SnmpOID index;   
	while (true) {   
	    try{
		if (numberVisibleRow == 0) return;   
		polling = true;
		int numRow = numberVisibleRow;
		stringData = new String [numRow] [num_col];
		index = null;
		sb = new String[1001][100];
		arr = 0;
		    
		if((targetHost != null) && !(targetHost.trim().equals("")) && oidList != null){
		    tableData = new Vector();
		    if (getRetrievalMode()) 
			doGetNext(numRow);
		    else
			doGetBulk(numRow);
		}      
		temp_count = row_count;				   
		run1();	    
		if( modeOfGetting == FROM_INDEX ) {
		    if ( !end_flagInd ) copyIndex();
		}else{
		    if ( !end_flag ) copyIndex();   
		}
		// oidList is put back to the OIDs the cycle started from, so each poll refetches the same
		// page.
		oidList = ob;
		// A poll interval of zero or less means a single fetch.
		if(this.pollInterval <= 0) {
		    polling = false;
		    return;
		}
		    
		Thread.sleep(this.pollInterval);
		if (!polling) return;
	    }catch(Exception ex){  
		polling = false;
		System.err.println(SnmpUtils.getString("Error in SnmpTable Bean")+
		" "+ex);
		ex.printStackTrace();		    
		return;
	    }  
	}
    }     

    private void doGetNext(int numRow){
	while( ( row_count++ < numRow ) && !stop ){
	    // Rows 1, 4, 7 and so on hand the rows fetched so far to run1, so the display fills in
	    // while the page is still loading.
	    if ( (row_count % 3) == 1 ) {
		temp_count = row_count;
		run1();
	    }
	    SnmpVarBind[] vars = null;
	    // In FROM_INDEX mode the first row is tried with a GET on the given instance so that row
	    // itself is shown; if that fails, the OIDs saved by setIndexForIndex are restored and
	    // GETNEXT is used.
	    if ( modeOfGetting == FROM_INDEX  &&  !next_1) {
		if ( row_count == 1) vars = snmpGetVariableBindings();
		if ( vars == null ) {
		    if ( row_count == 1 ) setsubOidList();
		    vars = snmpGetNextVariableBindings();
		}
	    }else
		vars = snmpGetNextVariableBindings();

	    if (vars == null ){
		
		if ( (row_count <= 1) ) 
		    showErrorMessage(getErrorString());
		if ( modeOfGetting == FROM_INDEX ) end_flagInd = true;
		else end_flag = true;
		break;
	    }

	    // Error codes -1 and 0 are both taken as success.
	    if ( getErrorCode() == -1 || 
		     getErrorCode() == 0 ){
		boolean nosuchObject=false;
		for(int l=0; l<vars.length;l++){
		    // Any varbind with an error index from 128 to 130 ends the page without storing the
		    // row or setting the end flag.
		    if ( (vars[l].getErrindex() >= 128) &&
			(vars[l].getErrindex() <= 130) ){ 
			nosuchObject = true;
			break;
		    }
		}
		if ( nosuchObject ) return ;
		
		int subtree[] = new int[rootoid.length+1];
		int i=0;
		for(;i<rootoid.length;i++)
		    subtree[i] = rootoid[i];
		subtree[i] = 1;
		
		if ( !isAllInSubTree() ) {
		    if( modeOfGetting == FROM_INDEX ) {
			end_flagInd = true;
		    }else{
			end_flag = true;
		    }
		    break;
		}else {
		    if( modeOfGetting == FROM_INDEX ) {
			end_flagInd = false;
		    }else{
			end_flag = false;			
		    }
		}

		for ( int j = 0;j < oidList.length;j++){
		    String s = null;
		    s = mibOps.toString(vars[j].getVariable(),vars[j].getObjectID());
		    if ( (row_count-1) < numRow ) {
			boolean notexist = false;
			if ( holesCount != 0 ) {
			    // Columns listed as holes get an empty string instead of a value.
			    for ( int h = 0; h < getHoles().length; h++ ){
				if ( getHoles()[h] == j ) 
				    notexist = true;
			    }
			}
			if ( !notexist ){
			    stringData[row_count-1][j] = 
				mibOps.toString(
				    vars[j].getVariable(),vars[j].getObjectID());
			}else {
			    notexist = false;
			    stringData[row_count-1][j] = "";
			}
		    }    
		}

		// Only when leading columns were dropped as inaccessible is the row's index decoded into
		// sb.
		if ( check > 0 ) {
		    doGetNotAccessibleIndex(vars[0]);
		}
		tableData.addElement(vars);
		
	    }else if ( getErrorCode() == 130){
		break;
	    }else{
		showErrorMessage(getErrorString());
		break;
	    }
	}
    }    
    
    private void doGetBulk(int numRow){
	SnmpVarBind[][] vars = null;
	boolean endOfRow = false;
	while( row_count++ < numRow ){
	    vars = null;
	    vars = snmpGetBulkVariableBindings();
	    if ( vars != null ){
		if ( getErrorCode() == -1 || 
		     getErrorCode() == 0 ){
		}else{
		    if ( getErrorCode() != 130 ) showErrorMessage(getErrorString());
		    if ( vars.length < 1 ) break;
		}

		boolean outOfSubTree = false;
		int endCol = 0;

		// Bulk results are indexed as vars[column][repetition], so each k gathers one row across
		// all columns.
		for(int k = 0;k < vars[0].length;k++){
		    endCol = k;
		    SnmpVarBind[] tempVar = new SnmpVarBind[vars.length];    
		    for( int l = 0;l<vars.length;l++){
			if ( vars[l][k] == null ){
			    endOfRow = true;
			    break;
			}
			if ( (vars[l][k].getErrindex() >= 128) &&
			     (vars[l][k].getErrindex() <= 130) ){
			    return;
			}
			tempVar[l] = vars[l][k];
		    }

		    if ( endOfRow ) break; 
		    int subtree[] = new int[rootoid.length+1];
		    int i = 0;
		    for(;i < rootoid.length;i++)
			subtree[i] = rootoid[i]; 
		    subtree[i] = 1;

		    if ( !isAllInSubTree(tempVar)) { 
			outOfSubTree = true;
			if ( modeOfGetting == FROM_INDEX ) end_flagInd = true;
			else end_flag = true;	
			break;
		    }else {
			if( modeOfGetting == FROM_INDEX ) {
			    end_flagInd = false;
			}else{
			    end_flag = false;		
			}    
		    }
		    
		    for(int j = 0;j < columns.size();j++){
			String s = null;

			s = mibOps.toString(tempVar[j].getVariable(),tempVar[j].getObjectID());

			if ( (row_count - 1) < numRow ){
			    boolean notexist = false;
			    if ( holesCount != 0 ){
				for(int h = 0; h < getHoles().length; h++){
				    if ( getHoles()[h] == j )
					notexist = true;
				}
			    }
			    if ( !notexist ) {
				stringData[row_count-1][j] = 
				    mibOps.toString(tempVar[j].getVariable(),tempVar[j].getObjectID());
			    } else {
				notexist = false;
				stringData[row_count-1][j] = "";
			    }
			}
		    }    

		    if ( outOfSubTree )break;
		    if ( check > 0 ) {
			doGetNotAccessibleIndex(vars[0][k]);
		    }	
		    tableData.addElement(tempVar);	
		    row_count++;
		}

		if ( !endOfRow && outOfSubTree ){
		    for( int k = 0; k< oidList.length ; k++){
			// The table end was reached inside this response, so oidList is left at the OIDs of
			// the row that fell outside the subtree.
			oidList[k] = vars[k][endCol].getObjectID();
		    }
		    break;
		}else if ( endOfRow ) {   
		    endOfRow = false;
		    for( int k = 0; k< oidList.length ; k++){
			// When a repetition comes back short, the next request resumes from the OIDs of the
			// second-to-last repetition of this response.
			oidList[k] = vars[k][vars[0].length - 2].getObjectID();
		    }
		}
		if ( getErrorCode() == 130 ) break;
		
		// Each stored row already added one to row_count at the end of the row loop, and the while
		// header adds one more per request; this takes back the header's share so row_count counts
		// rows.
		row_count--;
	    }else{
		showErrorMessage(getErrorString());
		if ( modeOfGetting == FROM_INDEX ) end_flagInd = true;
		else end_flag = true;
		break;
	    }
	}    
    }
    
    /** 
     * In this method the value of the columns that are not accessible can also
     * be retrieved to get the index value, since SNMP provide an API 
     * for this anyway.
     * @param vb the SnmpVarBind Object from which the instance is obtained.
     */
    private void doGetNotAccessibleIndex(SnmpVarBind vb){

	SnmpOID oid = vb.getObjectID();
	MibNode node = mibOps.getMibNode(oid);
	String instance = mibOps.getInstanceString(oid);
	Vector nodes = node.getIndexes(mibOps);
	// The instance of the first varbind is decoded into one value per index node.
	Vector indexVar = node.getSyntax().decodeInstanceString(instance,nodes);      
	for (int i=0;i<indexVar.size();i++){
	    MibNode temp = (MibNode) nodes.elementAt(i);
	    SnmpVar index = (SnmpVar) indexVar.elementAt(i);
	    String val = mibOps.toString(index , 
	    mibOps.getSnmpOID(temp.getLabel()));

	    // An octet-string index whose label contains "Address" is shown as an IP address.
	    if ( (index instanceof SnmpString) && 
		 temp.getLabel().indexOf("Address") != -1 ){
		SnmpIpAddress snmpIp = new SnmpIpAddress((index.toBytes()));
		val = snmpIp.toString();
	    }	    
	    sb[arr][i] = val;
	}
	arr++;	
    }

    /**
     * Copies the data to the table upto the specified number of rows 
     * provided by the user.
     */
    public void run1(){
	if ( temp_count > 1) {
	    // row_count runs one ahead of the rows fetched, so temp_count 4 gives indeces {0, 1, 2};
	    // with one or fewer, refresh is not called.
	    indeces = new int [temp_count - 1] ;
	    for (int j=0;j<indeces.length ; j++){
		indeces[j] = j;
	    }	    
	    refresh();	  
	}
    }

    /**
     * Called by run1 with the rows fetched so far; empty here.
     */
    protected void refresh(){
    }

    protected void showErrorMessage(String error){
	// Every error is printed with the "Timed out" prefix, whatever its cause.
	System.err.println("Timed out "+error);
    }

    /**
     * Finds whether the columns are in the snmp subtree. If any one of the
     * columns are not in the subtree returns <code>false</code> else 
     * <code>true</code> is returned.
     */
    boolean isAllInSubTree(SnmpVarBind vb[]){
	// The holes are worked out only on the first call after run resets hole to 0; later calls in
	// the same run reuse holes and value.
	if ( (colOIDs != null) && hole == 0 &&
	     colOIDs.size() == oidList.length ){
	    holes = new int[colOIDs.size()];

	    for (int i=0;i<colOIDs.size(); i++){
		if ( !SnmpTarget.isInSubTree ( (int[]) colOIDs.elementAt(i), vb[i].getObjectID() ) ){
		    holes[holesCount++] = i;
		}else{
		    // value ends as the last column whose OID is still inside its column, and later calls
		    // use it as the reference column.
		    value = i;
		}
	    }
	}
	hole++ ;
	// After the first call only the reference column and column 0 decide whether the row is still
	// in the table.
	if ( !( SnmpTarget.isInSubTree( (int[]) colOIDs.elementAt(value),
	      vb[value].getObjectID() ) &&
	      SnmpTarget.isInSubTree( (int[]) colOIDs.elementAt(0), vb[0].getObjectID() ) ) ){
	    return false;
	}    
	return true;
    }

    /**
     * Finds whether the columns are in the snmp subtree. If any one of the
     * columns are not in the subtree returns <code>false</code> else 
     * <code>true</code> is returned.
     */
    boolean isAllInSubTree(){    
	if ( (colOIDs != null) && hole == 0 &&
	     colOIDs.size() == oidList.length ){
	    holes = new int[colOIDs.size()];

	    for (int i=0;i<colOIDs.size(); i++){
		if ( !SnmpTarget.isInSubTree ( (int[]) colOIDs.elementAt(i), oidList[i] ) ){
		    holes[holesCount++] = i;
		}else{
		    value = i;
		}
	    }
	}    
	hole++ ;
	// A column count that no longer matches oidList is treated as leaving the table.
	if ( colOIDs.size() != oidList.length )  return false; 
	if ( !SnmpTarget.isInSubTree( (int[]) colOIDs.elementAt(value), oidList[value] ) ) return false;
	return true;
    }

    /** 
     * Retrieves the column numbers of the invalid columns. If all the columns
     * specified by the user are valid then an empty array is obtained.
     */
    public int[] getHoles(){
	int tempHoles[] = new int[holesCount];
	for (int i=0;i<holesCount;i++){
	    tempHoles[i] = holes[i];
	}
	return tempHoles;    
    }

    /**
     * Returns the decoded index values of a row. Instance is the object
     * identifier, when root part of it is truncated is known as Instance.
     * @param rowNum row number of table to get the item of the table.
     * @return      the index values of the row's instance.
     */
    public Vector getSnmpVarVec(int rowNum){    
	if ( rowNum < 0 ) return null;
	if ( tableData.size() <= rowNum ) return null;
	SnmpOID obj = ((SnmpVarBind[]) tableData.elementAt(rowNum))[0].getObjectID(); 
	String instance = getInstanceStr(rowNum);
	if ( instance == null ) return null;
	indexMibNodes = mibOps.getMibNode(obj).getIndexes(mibOps);
	Vector instElements = mibOps.getLeafSyntax(obj).decodeInstanceString(instance,indexMibNodes);    
	return instElements;
    }

    /**
     * Sets the value in the data vector.
     * @param value         the value to be set.
     * @param rowIndex      row index of table.
     * @param colIndex      column index of table.
     */
    public void setvalue(Object value,int rowIndex,int colIndex){
	// rowIndex goes through indeces, so this only works after run1 has built it.
	super.setValueAt(value,indeces[rowIndex],colIndex);  
    }	

    protected void finalize() throws Throwable{
	thisThread.stop();
	super.finalize();
    }

    /**
     * Sets the columns of the table.
     * @param val   an array of object ids.
     */
    public void setObjectIDList(String[] val){
	if ( val == null ) return;

	columns    = new Vector();
	nodes = new Vector();

	for(int l=0; l<val.length;l++){
	    if ( val[l] == null || val[l].equals("") ) continue;
	    String tempStr = val[l].substring( val[l].lastIndexOf(".")+1);
	    
	    // strip trailing numeric sub-identifiers to get the column name
	    while (tempStr.length() > 0 && Character.isDigit(tempStr.charAt(0))
		   && val[l].lastIndexOf(".") != -1){
		val[l] = val[l].substring(0,val[l].lastIndexOf("."));
		tempStr = val[l].substring( val[l].lastIndexOf(".")+1);
	    }
	    columns.addElement( tempStr );
	}

	for (int i=0;i<columns.size() ; i++){
	    nodes.addElement(mibOps.getMibNode((String) columns.elementAt(i)));
	}

	MibNode node = null;
	Enumeration enumer = null;
	Vector tempColumns = new Vector();
	Vector tempNodes = new Vector();
	for (int j=0;j<columns.size(); j++){
	    if ( ( (MibNode)nodes.elementAt(j) ) != null ){
		tempColumns.addElement(columns.elementAt(j));
		tempNodes.addElement(nodes.elementAt(j));
	    }else{
		System.out.println(SnmpUtils.getString
		    ("Error : Invalid Column OID"));    
	    }
	}

	columns = tempColumns;
	nodes = tempNodes;
	if ( nodes.size() != 0 ) {
	    // Unlike setTableOID, dropped columns here are not added to cnam and check is not changed.
	    while (columns.size()>0){
		MibNode temp = (MibNode)nodes.firstElement();
		if (temp.getAccess() == 43690 || 
		    temp.getAccess() == 43708 ||
		    temp.getAccess() == 43706)
		    break;
		System.err.println(SnmpUtils.getString("Column inaccessible.  Drop: ")
		+" "+temp);
		columns.removeElementAt(0);
		nodes.removeElementAt(0);
	    }

	    columnNames = new String [columns.size()];
	    editable = new boolean [columns.size()];   
	    boolean editValue = false;
	    for (int k=0; k<columnNames.length; k++){
		columnNames[k] = (String) columns.elementAt(k);
		MibNode x = (MibNode) nodes.elementAt(k);
		if ( x == null) break;
		if (x.isWriteable()) editable[k]=true;
	    }
	    // Receives the caller's array with stripped names, including null, empty and dropped
	    // entries.
	    setSuperObjectIDList( val );    
	}
	stack = new Stack();
	stackInd = new Stack();
	String initOid[] = CloneOid.cloneArrayOid(oidList);
	stack.push(initOid);
	colOIDs = new Vector();
	syntax = new Vector();
	for (int i=0;i<nodes.size();i++){
	    colOIDs.addElement(((MibNode)nodes.elementAt(i)).getOID());
	    syntax.addElement(((MibNode)nodes.elementAt(i)).getSyntax());
	}	    
    }

    /**
     * Sets the oids of the table.
     * @param oids   an array of object ids.
     */
    public void setSnmpOIDList(SnmpOID[] oids) {
	this.oidList = oids;
	stack = new Stack();
	stackInd = new Stack();
	String initOid[] = CloneOid.cloneArrayOid(oidList);
	stack.push(initOid);
    }

    /**
     * Returns the page size.
     * @return number of pages.
     */
    public int getPageSize (){
	// Each stack entry is one saved page start, so the depth is the number of pages stored.
	if ( modeOfGetting == FROM_ORIGIN ){
	    if ( stack == null ) return 0;
	    else return stack.size();
	}else {
	    if ( stackInd == null ) return 0;
	    else return stackInd.size();
	}
    }

    /**
     * Returns the value of the cell in the specified location.
     * @param row   index of the row of the data.
     * @param col   index of the column of the data.
     */
    public String getStringValueAt(int row, int col){
	if ( stringData == null  ) return null;
	if ( stringData.length <= row ) return null;
	// The column bound is taken from the first row.
	if ( stringData[0].length <= col ) return null;
	return stringData[row][col];
    }

    /**
     * Sets the value of the cell.
     * @param val   value of the cell. 
     * @param row   the row of the table.
     * @param col   the column of the table.
     */
    public void setStringValueAt(String val, int row, int col){
	stringData[row][col] = val;
    }

    /**
     * Restores the OID list set by {@link #setIndexForIndex()}.
     */
    public void setsubOidList() {
	oidList = subOidList;
    }

    /**
     * Returns the mode of getting a table.
     */
    public int getModeOfGettingTable(){
	return modeOfGetting;
    }

    /**
     * Sets the mode of getting the table i.e. whether the index of the row is
     * from origin or the last row.
     * @param value index value.
     */
    public void setModeOfGettingTable(int value){
	modeOfGetting = value;
    }

    /**
     * Determines whether the table has reached the last row of a particular
     * table or not.
     */
    public boolean isEndOfTable() {
	if ( modeOfGetting == FROM_ORIGIN )  return end_flag;
	else return end_flagInd;
    }

    /**
     * Returns the next flag.
     */
    public boolean getNext(){
	return next;
    }

    /**
     * Sets the next value of the table.Next value can be either next page
     * or the previous page of a particular table.
     * @param value a boolean flag
     */
    public void setNext(boolean value){	
	next = value;      
    }

    /**
     * Sets the next value of the table. The next value which can be either
     * the previous row or the next row.
     * @param value a boolean flag
     */
    public void setNext_1(boolean value){ 
        next_1 = value;
    }

    /**
     * Returns the number of rows retrieved in the polling.
     */
    public int getPolledNumRows() {
	// One less because row_count runs one ahead of the rows fetched.
	return temp_count-1;    
    }
    
    /**
     * Returns the MibNode of the indices.
     */
    public Vector getIndexMibNodes(){
	return indexMibNodes;
    }
    
    /**
     * Returns the column names.
     */
    public Vector getColumns() {
	return columns;
    }

    /**
     * Returns the number of visible rows.
     */
    public int getNumOfVisibleRows(){
	return numberVisibleRow;
    }    

    /**
     * Sets the number of visble rows.
     * @param value     visble row value.
     */
    public void setNumOfVisibleRows(int value){
	if (value < 0){
	    System.out.println(SnmpUtils.getString("Error : Row count cannot be negative"));
	    return;
	}
	this.numberVisibleRow = value;
    }

    /**
     * Returns the number of columns.
     */ 
    public int getNumCols(){
	return num_col;    
    }

    /**
     * Sets the number of columns for a particular table.
     * @param value     the number of columns.
     */
    public void setNumCols(int value){
	num_col = value;
    }

    /**
     * Stops the polling of the table.
     */
    public void stopPolling(){
	polling = false;    
    }

    /**
     * Sets the OID in string format.
     * @param stroid  OID.
     */
    public void setStringOID(String stroid) {
	this.stroid = stroid;
    }

    /**
     * Determines whether MIB files should be serialized or not. If it is
     * true serializing is enabled else disabled.
     * @param value flag to enable or disable the serializing of MIB,
     */
    public void setSerializeMibs(boolean value){
	mibOps.setSerializeMibs(value);
    }

    /**
     * Determines about serializing the compiled MIBs.
     */
    public boolean isSerializeMibs(){
	return mibOps.isSerializeMibs();
    }    

    /**
     * Determines whether the MIBs are loaded from serialized MIB files.
     * @param value flag to enable or disable the feaure.
     */
    public void setLoadFromSerializedMibs(boolean value){
	mibOps.setLoadFromSerializedMibs(value);
    }    

    /**
     * Determines whether the MIBs are loaded from compiled MIB files.
     * @param value flag to enable or disable loading of compiled MIB.
     */
    public void setLoadFromCompiledMibs(boolean value){
	mibOps.setLoadFromCompiledMibs(value);
    }
    
    /**
     * Toggle the overwrite compiled MIBs option.
     * @param value a boolean true or false.
     */
    public void setOverwriteCMI(boolean value){
	mibOps.setOverwriteCMI(value);
    }

    /**
     * Returns true if overwriting is enabled.
     */
    public boolean getOverwriteCMI(){
	return mibOps.getOverwriteCMI();
    }
    
    /**
     * Determines about the description of MIB objects to be read when
     * loading the MIB files.
     * @param value a boolean flag to enable or disable the feature.
     */
    public void setReadDesc(boolean value) {
	mibOps.setReadDesc(value);
    }

    /**
     * Returns true, if reading of the description of MIB objects
     * is enabled.
     */
    public boolean isReadDesc() {
	return mibOps.isReadDesc();
    }

    /**
     * Determines about the reading of serialized MIBs. If it is true reading
     * is enabled.
     */
    public boolean isLoadFromSerializedMibs(){
	return mibOps.isLoadFromSerializedMibs();
    }  
    
    /**
     * Determines about reading of compiled MIB.
     */
    public boolean isLoadFromCompiledMibs(){
	return mibOps.isLoadFromCompiledMibs();
    } 

    /**
     * The name of serialized MIB file which will be saved if serializing of 
     * MIB is enabled.
     * @param fileName the filename to save the serialized MIB.
     */
    public void setSerializedMibFileName(String fileName){
	mibOps.setSerializedMibFileName(fileName);
    }

    /**    
     * Returns the name of serialized MIB file of type <code>String</code>.
     */
    public String getSerializedMibFileName(){
	return mibOps.getSerializedMibFileName();
    }

    /**
     * Retrieves the values of the columns that are not accessible.
     */
    public String[][] getNotAccessibleIndex(){
	int k = 0;
	if ( notaccessible ) {
	    if ( sb != null ) {
		for ( int i=0; i < sb.length; i++){
		    // Rows of sb count as filled when their first cell is set; cnam.size() columns are
		    // copied from each.
		    if ( sb[i][0] != null ) k++;
		}
		String temp[][] = new String[k][cnam.size()];
		for ( int i=0; i < temp.length; i++){
		    for ( int j=0; j < temp[0].length; j++){
			if ( sb[i][j] != null ){
			    temp[i][j] = sb[i][j];
			}
		    }	
		}
		return temp;
	    }
	}
	return null;
    }

    /**
     * Retrieves the columns that are not accessible.
     * @return      the vector containing the names of the column that are not
     *              accessible
     */
    public Vector getNotAccessIndexColumns(){
	return cnam;
    }

    /**
     * Checks if a particular cell is editable or not. A cell is editable if and
     * only if its corresponding MibNode is writable which is given in the MIB.
     * @param rowIndex              row index of the cell.
     * @param columnIndex           column index of the cell.
     * @return                      <code>true</code>if the cell is editable other
     *                              wise <code>false</code>
     */
    public boolean isCellEditable(int rowIndex,int columnIndex){    
	if ( rowIndex < 0|| columnIndex < 0) {
	    System.out.println(SnmpUtils.getString("Error : Index cannot be negative"));
	    return false; 
	}
	if ( rowIndex > tableData.size() ) {
	    System.out.println(SnmpUtils.getString("Error : Row index ")+" "+rowIndex+
	    " "+SnmpUtils.getString(" not found in Table"));
	    return false; 
	}
	if ( columns !=null && columnIndex >= columns.size() ) {
	    System.out.println(SnmpUtils.getString("Error : Column index")+
	    " "+columnIndex+
	    " "+SnmpUtils.getString(" not found in Table"));
	    return false; 
	}
	if ( editable == null ) return false;
	return editable[columnIndex];
    }    
}
