package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ClippedTable;
import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTable;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.Color;
import java.awt.TextField;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.TableModelListener;

/**
 * Table model for the SNMP table panel. Rows shown are mapped through indeces (sorted view row to
 * polled row) and columns through displayOrder offset by hscrbarval, the first visible column
 * after horizontal scrolling.
 */
class DefaultSnmpTablePanelModel extends ClippedTable implements SnmpTablePanelModel
{

	public DefaultSnmpTablePanelModel()
	{
	    super();
	    init(null);
	}

	public DefaultSnmpTablePanelModel(Applet applet)
	{
	    super(applet);
	    init(applet);
    }



    /**
	 * Add a row to the table.
	 */
	public void addRow(boolean isEntryStatus, SnmpOID[] addOid, String[] defValues) throws DataException
	{
                   	    // oidList must be replaced before super.addRow, because the row is built
                   	    // from whatever list is current at that call.
                   	    oidList = addOid; //This is to make sure that addrow is working on this new objectid list.
                        super.addRow(isEntryStatus, defValues);

	}


	/**
	 * Adding table listener.
	 */
	public void addTableModelListener(TableModelListener l)
	{
	}


	public int convertColumnIndexToModel(int v)
	{
        	// Maps a view column to a model column through tempDisplayOrder, shifted by the scroll
        	// offset. Returns -1 when the order is not set yet or the shifted index is past its
        	// end.
        	if(tempDisplayOrder != null && tempDisplayOrder.length > (v + hscrbarval))
	        {
        	    return tempDisplayOrder[v+hscrbarval];
	        }
        	return (-1);
	}

	/**
	 * Marks the given rows for deletion by setting the row status column
	 * (6 for RowStatus, 4 for EntryStatus).
	 */
	public void deleteRows(int[] rows)
	{
		// The value 6 is written for RowStatus columns and 4 for EntryStatus columns, into the
		// status column of each row. Row numbers are mapped through indeces once a sort has been
		// done.
		String status = new String("6");
		if(isEntryStatus)
			status = new String("4");
		for(int i = 0; i < rows.length; i++)
			super.setValueAt(status, indeces != null ? indeces[rows[i]] : rows[i], ADDandDELcol);
	}

	
	  /**
	  * Method to get column count.
	  */
	 public int getColumnCount()
	 {
	 	// Without a table OID the count comes straight from the object ID list and is not capped
	 	// by visibleColumnCount.
	 	if(tableoid  == null){
	          if(oidList == null)
        	    return 0;
               return oidList.length;
    	 }
	 	Vector cols = super.getColumns();
	 	if(cols == null)
	 	 return 0;
	 	int totCol = cols.size();

	 	// The count is capped at the visible column count, so with 8 columns and 5 visible this
	 	// returns 5.
	 	if(totCol >= visibleColumnCount)
	 	  return visibleColumnCount;
	 	 else if(totCol > 0)
               return totCol;

		return 0;
	 }
	 /**This method returns the index of the column whose name is given.
	 */
	 public int getColumnIndex(String name)
	 {
		// A name known to the MIB gives its sub-identifier; otherwise it is looked up among the
		// names set through setColumnNameAt, giving -1 if absent.
		MibNode mib = getMibOperations().getMibNode(name);

		if(mib != null)
	        return  mib.getSubid();

		return namesToIndex.indexOf(name);
	 }

	 /**
	  * Method to get column mib node.
	  */

	 public Vector getColumnMibNodes()
	 {

	 	return columnMibNodes;
	 }

	 /**
	  * Method to get column names.
	  */

	 public String getColumnName(int columnIndex)
	 {
	 	// The scroll offset applies only when the view is full. A custom name set for a column
	 	// takes precedence over the MIB label.
	 	if(getColumnCount() >= visibleColumnCount && getTotalColumnCount() >= visibleColumnCount){
	 		if(customColumnNames != null){
	 			 if(customColumnNames[ displayOrder[columnIndex+hscrbarval] ] != null)
	 			   return customColumnNames[ displayOrder[columnIndex+hscrbarval] ];
      		}
	 		return  getColumnMibNode( displayOrder[columnIndex+hscrbarval]).getLabel();
	 	}
		else if(customColumnNames != null){
	    	 		if(customColumnNames[ displayOrder[columnIndex] ] != null)
	    	 		   return customColumnNames[ displayOrder[columnIndex] ];
     	}
    	
	 	return  getColumnMibNode(displayOrder[columnIndex]).getLabel();
    
	 }

	 /**
	  * Method to get column names.
	  */

	 public Vector getColumnNames()
	 {
	 	return columnNames;
	 }

	 /**
	  * Method to get column type.
	  */

	 public byte getColumnType(int columnIndex)
	 {
		byte syntax = getColumnMibNode(columnIndex).getSyntax().getType();
        // Syntax type codes listed here report column type 2; every other code reports 1.
        switch(syntax)
        {
        	case 4  :
        	case 3 	:
        	case 6 	:
        	case 5  :
        	case 64 :
        	case 69 :
        	case 68 :
        		 return 2;
        }

	    return 1;
	 }


	 /**
	  * Method to get column per Get of an SNMP operation.
	  */

	 public int getColumnsPerGet()
	 {
	 	return columnsPerGet;
	 }

	 /**
	  * Method to get columns split.
	  */

	 public boolean getColumnsSplit()
	 {
	 	return split;
	 }
 	/**
	 *  To get the instance of a list of values along with the INDEX MIB Node.
	 *  Returns the OID. The index values need to be given in the order of the
	 *  index MIB nodes.
	 */

	 public String getDecodedInstanceStr(Vector indexNames)
	 {
		    Vector iMibVec = getIndexMibNodes();
	   		String inst = "";
            Vector insts = new Vector();
            for(int i=0; i<iMibVec.size(); i++)
	        {
            	MibNode tempMibTable = (MibNode)iMibVec.elementAt(i);
            	try
	            {
		        	// Index values are matched to index MIB nodes by position, so indexNames must
		        	// follow the index order. A value that fails to encode is logged and skipped,
		        	// which shifts the later values.
		        	insts.addElement(tempMibTable.getSyntax().createVariable(indexNames.elementAt(i).toString()));
        		}
        		catch(SnmpException e)
        		{
        		    logErrorMessage(SnmpUtils.getString("Exception in encoding :")+ " "  + e.toString());
        		}
	        }

          	// Encodes through the first index node's syntax. If encoding yields nothing, the first
          	// raw index value is returned unchanged.
          	int result[] = (((MibNode)iMibVec.elementAt(0)).getSyntax().encodeInstanceString(insts, iMibVec));
	        if(result == null)
        	   return  indexNames.elementAt(0).toString();
        	inst = inst + result[0];

	        // The encoded sub-identifiers are joined with dots, so {3, 1, 7} gives "3.1.7".
	        for(int i = 1; i< result.length; i++)
        	inst = inst + "." + result[i];

		return inst;
	 }
	 
	 
	 
	 
	 
	 
    

	  /**
	  * Method to get entries from next page.
	  */

	 public void getEntriesFromNext()
	 {
	    // Paging direction is set before the fetch, and the fetch method depends on whether rows
	    // are read by index.
	    setNext(true);
	    if(isGetFromIndex)
		     setIndexInd();
	    else
    	         setIndex();

	 }

	 /**
	  * Method to get entries from previous page.
	  */

	 public void getEntriesFromPrev()
	 {
       	setNext(false);
       	if(isGetFromIndex)
		    setIndexInd();
	     else
	    	     setIndex();

	 }

	 /**
	  * Method to get entries from refresh.
	  */

	 public void getEntriesFromRefresh()
	 {
  	        getCurrentPage();
	 }

	 /**
	  * Method to get entries from start.
	  */

	 public void getEntriesFromStart(String startOID)
	 {
		if(isGetFromIndex)
        {
        	    // Index mode clears its own stack and restarts from startOID. Otherwise the sort
        	    // mapping is dropped and the normal stack is cleared.
        	    emptyStackInd();
	            setStringOID(startOID);
                setIndexForIndex();
        }
	    else
        {
                indeces = null;
                emptyStack();
        }
	}


	 /**
	  * Method to get Index fields.
	  */

	public String getIndexField(int i)
	{
        // Uses the sorted mapping only for an index in range; in every other case the raw index is
        // passed through.
        if(indeces != null)
        	if(indeces.length > i)
	        	if(i >= 0)
		    	return getInstanceStr(indeces[i]);
    	return getInstanceStr(i);
	 }
    /**
	 * API for the MIB nodes of the index columns.
	 * @return A vector of the index MIB nodes.
	 */
    public Vector getIndexMibNodes()
    {
        return super.getIndexMibNodes();
    }


     /**
	 * API for column names based on index.
	 * @return A vector of column names based on index.
	 */
    public Vector getIndexNames()
    {
        return super.getIndexNames();
    }

     public Vector getNotAccessIndexColumns()
     {
      return super.getNotAccessIndexColumns();
     }

     public  String[][] getNotAccessibleIndex()
     {
      return super.getNotAccessibleIndex();
     }

	 public String[] getObjectIDList()
	 {
	    return super.getObjectIDList();
	 }


	 /**
	  * Method to get page number.
	  */
	public int getPageNumber()
	{
		// The page number is one less than the page size reported by the base class.
		return (getPageSize()-1);
	}

	/**
	  * Method to get row count.
	  */

	public int getRowCount()
	{

    	return super.getPolledNumRows();
	}

	/**
	 *  Returns the SnmpTable for this panel model.
	 *
	 */
  	public SnmpTable getSnmpTable(){
    	return this;
  	}


  	/**
 	 *  Returns the SnmpTablePanel for this panel model.
 	 *
 	 */

  	public SnmpTablePanel getSnmpTablePanel(){
    	return panel;
    }

	 /**
	  * Method to get SNMP variable vectors.
	  */

   	public Vector getSnmpVarVec(int row)
    {
        // The row is mapped through indeces once a sort has run; indeces is null until sortColumn
        // or after a restart clears it.
        return super.getSnmpVarVec(indeces != null ? indeces[row] : row);
    }

   	/**
   	 * Returns the table OID
  	 */
  	public String getTableOID(){
  		return tableoid;
  	}


 	/**
	 * Get the number of columns displayed by the table.
	 * @return The number of displayed columns
	 */

 	public int getTableViewColumnCount()
 	{
  		return visibleColumnCount;
  	}

	/**
	 * Get the number of rows displayed by the table.
 	 * @return The number of displayed rows
 	 */

 	public int getTableViewRowCount()
 	{
  	    	return getNumOfVisibleRows();
 	}

	/**
 	* Get the exact number of columns
 	* @return The number of columns
 	*/
 	public int getTotalColumnCount(){
        if(columnNames == null)
         return 0;
        else
       	 return  columnNames.size();
       	  	
   	}


	/**
	 * Method to get value at a row and column.
	 */

	public Object getValueAt(int row, int column)
	{
		try{
		    // Horizontal scrolling shifts columns only when more columns exist than are visible.
		    // Without a table OID, rows are read one-based.
		    if(getColumnCount() >= visibleColumnCount && getTotalColumnCount() > visibleColumnCount){
		       	if ( tableoid == null )  // for non table
		        return getStringValueAt(row+1, displayOrder[column+hscrbarval] );
		        if( indeces != null)
                    return getStringValueAt(indeces[row], displayOrder[column+hscrbarval] );
				 else
                   return getStringValueAt(row, displayOrder[column+hscrbarval] );
			 	}
		    else{
                if(tableoid == null)
                  return getStringValueAt(row+1, displayOrder[column] );
  				if( indeces != null)
					return getStringValueAt(indeces[row], displayOrder[column] );
				else
	                return getStringValueAt(row, displayOrder[column] );

				}
		 }catch(Exception ex){
	 	}
	 	return null;
	}


    /**The initialization function is invoked from the constructors
	 */
     private void init(Applet applet)
     {
		setNumOfVisibleRows(visibleRowCount);
     }

	void intqSort(int start , int n )
	 {
		// Quicksort over indeces[start..n] inclusive on the integer value of the sort column. The
		// middle element is swapped to the front and used as pivot.
		int pivot = start;
		int i;
		if( start >= n )
		{
			return;
		}
		swap( start , ( start + n ) / 2 );     // Put the central pivot element into the start.
		for(i = start + 1; i <= n; i++)
		{
			int pivotn=0,valn = 0;
			boolean bError =false;
		    boolean pivotJ = false;
			try{
				pivotn = new Integer(getStringValueAt(indeces[start], columnIndex)).intValue();
			}catch (NumberFormatException nfe){
			     bError=true;
			}
			try{
 				valn = new Integer(getStringValueAt(indeces[i], columnIndex)).intValue();
			}catch (NumberFormatException nfe){
                 pivotJ = true;
			}

			// Non-numeric values are kept to the right of the pivot.
		    if ( !pivotJ && (bError || valn <= pivotn) )
			  {
	                  pivot++;
            		  swap( pivot , i );
			  }
		}
		swap( start , pivot );
		intqSort( start , pivot - 1 );
		intqSort( pivot + 1 , n );
	 }


     void enumintqSort(int start , int n )
	 {
        int pivot = start;
		int i;
		if( start >= n )
		{
			return;
		}
		swap( start , ( start + n ) / 2 );     // Put the central pivot element into the start.
		for(i = start + 1; i <= n; i++)
		{
			int pivotn=0,valn = 0;
			boolean bError =false;
			boolean pivotJ = false;

			// Enumerated values look like "label(number)"; sort on the number.
			String pivotString = getStringValueAt(indeces[start], columnIndex);
			try{
				pivotn = new Integer(pivotString.substring(pivotString.indexOf('(')+1, pivotString.indexOf(')'))).intValue();
			}catch (NumberFormatException nfe){
			     bError=true;
			}

	        String itemString = getStringValueAt(indeces[i], columnIndex);
            try{
 				valn = new Integer(itemString.substring(itemString.indexOf('(')+1, itemString.indexOf(')'))).intValue();
			}catch (NumberFormatException nfe){
                 pivotJ = true;
			}


		    if ( !pivotJ && (bError || valn <= pivotn) )
			{
	                  pivot++;
            		  swap( pivot , i );
			  }
		}
		swap( start , pivot );
		enumintqSort( start , pivot - 1 );
		enumintqSort( pivot + 1 , n );
	 }

    /**
 	 * This will get called when the column position of the column is changed.
     */
    public void fireColumnMoved(int from, int to)
    {
        if(from == to)
         return;

        // Swaps two entries in place with XOR. Equal positions are returned from early because
        // XOR-swapping a slot with itself would zero it.
        tempDisplayOrder[hscrbarval+from] = tempDisplayOrder[hscrbarval+from] ^ tempDisplayOrder[hscrbarval+to];
        tempDisplayOrder[hscrbarval+to]   = tempDisplayOrder[hscrbarval+from] ^ tempDisplayOrder[hscrbarval+to];
        tempDisplayOrder[hscrbarval+from] = tempDisplayOrder[hscrbarval+from] ^ tempDisplayOrder[hscrbarval+to];

    }

     /**
 	 *This will get called when the scroll bar position is changed.
     */

    public void fireScrollBarMoved(int scrbarval)
    {
     // The offset is clamped so the last window still fills the view. With 8 columns and 5
     // visible, the largest offset is 3.
     isUpdateScrollBar = false;
	 hscrbarval = scrbarval;
        if(getColumnCount() >= visibleColumnCount && getTotalColumnCount() > visibleColumnCount)
             while(hscrbarval > getTotalColumnCount() - getColumnCount())
             	hscrbarval--;
    }

    public Class getColumnClass(int columnIndex)
    {
   	try {
   	    if(columnClass == null )
   	       return Class.forName("java.awt.TextField");
   	    // Column classes are looked up through displayOrder plus the scroll offset. Any lookup
   	    // failure returns null.
   	    return columnClass[displayOrder[columnIndex+hscrbarval]];
   	   }catch(Exception ex){
   	   	return null;
   	   }
    }
    public boolean isAugmentedDisplay()
    {
     return super.isAugmentedDisplay();
    }



    public boolean isAugmentedTable()
    {
     return super.isAugmentedTable();
    }

    public boolean isCellEditable(int row, int column){
        if(getColumnCount() >= visibleColumnCount && getTotalColumnCount() > visibleColumnCount)
        return super.isCellEditable(0, tempDisplayOrder[column+hscrbarval]);

        return super.isCellEditable(0, tempDisplayOrder[column] );
    }

	/**
 	 * This API will tell whether the Entry Satus Object has to be set.
     */
    public boolean isEntryStatus()
    {
     return isEntryStatus;
    }
    public boolean isGetFromIndex(){
      return isGetFromIndex;
    }

	/**
	 *  Returns the retrieval mode flag.
	 */

	public boolean isRetrievalMode()
	{
		return retrievalMode;

	}

	/**
 	 * This API will tell whether this is a rowAdd Table or not.
     */
    public boolean isRowAddAndDel()
    {
     return isRowAddAndDel;
    }

    /**
  	 *This method checks whether the scroll bar should be updated/implemented
     */
    public boolean isUpdateScrollBar()
    {
     return isUpdateScrollBar;
    }

    void logErrorMessage(String msg){
	// Messages go to the log clients when any are registered, otherwise to the standard streams.
	if(LogManager.getLogClients() != null)
     LogManager.logErrorMessage(msg);
    else
     System.err.println(msg);
}


    void logInfoMessage(String msg){
	if(LogManager.getLogClients() != null)
	LogManager.logInfoMessage(msg);
    else
	System.out.println(msg);
    }
	/**<p>
	 * Prepares the data for display. It has to  be called to instantiate the
	 * data values.
	 * </p>
     */
     public void prepareEntries()
     {
		// Runs the base class poll on the calling thread.
		super.run();
     }

    /**
     * Quicksort on the string value of the sort column, ordering by String.compareTo.
     */
    void qSort(int start , int n )
	 {
		int pivot = start;
		int i;
		if( start >= n )
		{
			return;
		}
		swap( start , ( start + n ) / 2 );     // Put the central pivot element into the start.
		for(i = start + 1; i <= n; i++)
		{
			if( getStringValueAt(indeces[i], columnIndex).compareTo( getStringValueAt(indeces[start], columnIndex) ) < 0 )
			{
				pivot++;
				swap( pivot , i );
			}
		}
		swap( start , pivot );
		qSort( start , pivot - 1 );
		qSort( pivot + 1 , n );
	 }
	/**
	 *This will repaint the area.
	 */
	protected void refresh()
	{
		if(panelui != null){
		    panelui.tableUpdate();
		}
	}



  	/**
	 * Method to remove the table model listener.
	 */
	public void removeTableModelListener(TableModelListener l)
	{
	}

      public void setAugmentedDisplay(boolean augdis)
     {
        super.setAugmentedDisplay(augdis);
     }
	/**
	 * Sets the column name at the given column position.
     */
    public void setColumnNameAt(String name, int columnIndex)
    {
    	int i = 0 ;
    	if ( columnNames != null ){
            // Column names are resolved through the scroll offset. Without column names the custom
            // name is stored at slot 0 of namesToIndex.
            i = getColumnIndex((String)columnNames.elementAt(columnIndex+hscrbarval));
    	}
    	customColumnNames[columnIndex+hscrbarval] = name;
    	// Sizes the vector to the OID count plus one so that setElementAt stays within bounds.
    	namesToIndex.setSize(oidList.length+1);
    	namesToIndex.setElementAt(name, i);

    }

	/**
	 * Sets the column position which is to be sorted.
	*/
     public void setColumnOrder(int j)
	 {
		 columnIndex = j;
		 sortColumn( j );
	 }

	 /**
	  * Method to set columns per GET of the SNMP operation.
	  */

	 public void setColumnsPerGet(int columnsPerGet)
	 {
	 	this.columnsPerGet = columnsPerGet;
		// The value is also passed to the base class as its varbind count.
		super.setVarBindCount(columnsPerGet);	 	
	 }

	 /**
	  * Method to set columns split.
	  */

	 public void setColumnsSplit(boolean split)
	 {
	 	this.split = split;
		// A single flag drives both partial and complete attempts.
		super.setAttemptPartial(split);
		super.setAttemptComplete(split);	 	
	 }
	 public void setGetFromIndex(boolean val){
          isGetFromIndex = val;
          if(isGetFromIndex)
          super.setModeOfGettingTable(2);
        else
          super.setModeOfGettingTable(1);

    }

	 /**
	  * Method to set objectIDLists.
	  */

	 public void setObjectIDList(String[] objects)
	 {
         String columnNames[] = null ;

         if(objects == null )
         {
          return;
         }
         super.setObjectIDList(objects);
		 columnNames = getTableColumnNames();
         if(columnNames == null || columnNames.length == 0)
         {
         return;
         }
		 this.columnNames = new Vector();
	 	for(int i=0;i<columnNames.length;i++)
	 	{
            this.columnNames.addElement(columnNames[i]);
	 	}
	 	columnMibNodes = super.getColumnMibNodes();
         // The table label is the grandparent of the first column node, that is the column's
         // entry's parent.
         tableoid = ((MibNode)columnMibNodes.elementAt(0)).getParent().getParent().getLabel();
	 	isRowAddAndDel = false;
	 	isEntryStatus = false;
	 	nodeSyntax = getLeafSyntax();
	 	for(int i = 0;i<nodeSyntax.size();i++)
	 	{
		// The last RowStatus or EntryStatus column found becomes the column used for adding and
		// deleting rows. isEntryStatus is cleared first and set when an EntryStatus column is found.
		if(nodeSyntax.elementAt(i).toString().equals("RowStatus")||nodeSyntax.elementAt(i).toString().equals("EntryStatus"))
			{
	 	 	 if(nodeSyntax.elementAt(i).toString().equals("EntryStatus"))
              isEntryStatus = true;
	 	 	 isRowAddAndDel = true;
	 	 	 ADDandDELcol = i;
	 	 	}
	 	}
	 	   customColumnNames = new String[columnMibNodes.size()];
	 	   // Both orders start as identity over the given objects, and reordering later changes
	 	   // only tempDisplayOrder.
	 	   displayOrder = new int[objects.length];
	 	   tempDisplayOrder = new int[objects.length];
		   for(int j=0 ; j < displayOrder.length; j++)
		   {
		   	displayOrder[j] = j;
		   	tempDisplayOrder[j] = j;
		   }

	 }

	 public void setRetrievalMode(boolean retrMode)
	 {
		this.retrievalMode = retrMode;
		super.setRetrievalMode(retrMode);
	 }


    	public void setSnmpTablePanel(SnmpTablePanel pane){
        	this.panel = pane;
    	}

  		/**
   		 *  Sets the table OID to be polled
   		 *
   		 */

  		public void setTableOID(String tableOIDStr) throws DataException
  		{
    			int i = 0;
    			super.setTableOID(tableOIDStr);
    			tableoid = tableOIDStr;
    			columnMibNodes = super.getColumnMibNodes();
    			isRowAddAndDel = false;
    			isEntryStatus = false;
    			columnNames = new Vector();
    			// getTableColumnNames is called twice on each pass of this loop.
    			for(i=0;i<getTableColumnNames().length;i++){
        			columnNames.addElement(getTableColumnNames()[i]);
    			}
    			nodeSyntax = getLeafSyntax();
    			for( i=0;i<nodeSyntax.size();i++)
    			{
            		if(nodeSyntax.elementAt(i).toString().equals("RowStatus")||nodeSyntax.elementAt(i).toString().equals("EntryStatus"))
               	{
                 if(nodeSyntax.elementAt(i).toString().equals("EntryStatus"))
                  isEntryStatus = true;
                 isRowAddAndDel = true;
                 ADDandDELcol = i;
               }
    			}

    		    customColumnNames = new String[columnMibNodes.size()];
    		    displayOrder = new int[getTotalColumnCount()];
    			tempDisplayOrder = new int[getTotalColumnCount()];
    		   	for(int j=0 ; j < displayOrder.length; j++)
    		   	{
    		   		displayOrder[j] = j;
    		   		tempDisplayOrder[j] = j;
    		   	}
		  }

	public void setTablePanelUI(SnmpTablePanelUI ui){
		this.panelui =ui;
		}

	/**
	 * Set the number of columns displayed by the table.
	 * @param maxCount the number of columns displayed.
	 */
    	public void setTableViewColumnCount(int maxCount)
    	{
          if(maxCount <0)
          {
           logErrorMessage(SnmpUtils.getString("Error : Column count cannot be negative"));
           return ;
          }

          if(visibleColumnCount != maxCount)
           isUpdateScrollBar = true;
    	  else
          isUpdateScrollBar = false;

      // The visible count never exceeds the total, so asking for 10 of 6 columns gives 6.
      if(maxCount <= getTotalColumnCount() )
       		visibleColumnCount = maxCount;
        else
        	visibleColumnCount = getTotalColumnCount();
    	}

	/**
	 * Set the number of rows displayed by the table.
	 * @param maxCount the number of rows displayed.
	 */
       public void setTableViewRowCount(int maxCount)
       {
		setNumOfVisibleRows(maxCount);
       }

	public void setValueAt(Object value, int rowIndex, int columnIndex)
       {
       		if(value == null)
              return;

       		if( (value instanceof TextField) == false)
       		{
               	// The value is stored as text and also through setvalue, both at the mapped row
               	// and column. A TextField value contributes its text.
               	setStringValueAt(value.toString(), indeces != null ? indeces[rowIndex] : rowIndex, displayOrder[columnIndex+hscrbarval] );
			        setvalue(value,indeces != null ? indeces[rowIndex] : rowIndex, displayOrder[columnIndex+hscrbarval] );
		       		table.repaint();
        	}
        	else
        	{
        	    String str = ((TextField)value).getText();
               	setStringValueAt(str, indeces != null ? indeces[rowIndex] : rowIndex, displayOrder[columnIndex+hscrbarval] );
			    setvalue(str,indeces != null ? indeces[rowIndex] : rowIndex, displayOrder[columnIndex+hscrbarval] );
			    table.repaint();
        	 }
        }

    public void setupCellEditor(JTable arg)
    {
	table = arg;
	int colCount = getColumnCount() ;
    	if(getTotalColumnCount() < visibleColumnCount)
         colCount = getTotalColumnCount() ;
        // Combo box editors get a cyan foreground. Other editor kinds are left as the default.
        for(int i=0; i< colCount; i++ )
        {
         JComponent obj = null;
         if (getColumnCount() >= visibleColumnCount)
         	obj = BaseColumnClass.getCellEditor( (LeafSyntax)getLeafSyntax().elementAt(i+hscrbarval) );
         else
         	obj = BaseColumnClass.getCellEditor( (LeafSyntax)getLeafSyntax().elementAt(i) );
         if( obj != null ){
	           if ( obj instanceof JComboBox ) {
    				JComboBox comboBox = (JComboBox)obj ;
    				comboBox.setOpaque(true);
    				comboBox.setForeground(Color.cyan);
	          		arg.getColumnModel().getColumn(i).setCellEditor( new DefaultCellEditor( comboBox ));
	           }
        }
       }
    }

	protected void showErrorMessage(String msg){
		MessageWindow.showMessage(null, SnmpUtils.getString("Error Message"), msg, 6, 60);}


	private void sortColumn(int columnIndex)
	 {
	 	// Builds a fresh identity mapping and then sorts it. Enumerated syntax sorts on its
	 	// number, syntax type codes 0x02 and 0x41 sort numerically, and everything else sorts as
	 	// text.
	 	if(getRowCount() <= 0)
         {
          return;
         }
		LeafSyntax syntax = getColumnMibNode(columnIndex).getSyntax();
		byte type;
		type = syntax.getType();

		indeces = new int[getRowCount()];

		for(int i = 0; i < indeces.length; i++ )
            indeces[i] = i;


 	  	 if ( syntax.getEnumlabels() != null)
 	  		enumintqSort(0 , indeces.length - 1);
  	  	 else if ( type == 0x02 || type == 0x41 )
  			intqSort(0 , indeces.length - 1);
  		 else
  		   qSort(0 , indeces.length - 1);
	 }

    void swap(int i , int j)
	 {
		int temp;
		temp = indeces[i];
		indeces[i] = indeces[j];
		indeces[j] = temp;
	 }


 	/**
 	 * Both visible counts default to 5.
 	 */
 	private int visibleColumnCount = 5;
 	private int visibleRowCount = 5;

 	/** The informattion for splitting the variables */
    	private boolean split = false;

	/** The informattion for columns per GET */
	private int columnsPerGet = 0;
    private boolean isGetFromIndex = false;
 	/** The informattion of retrievalMode */
	private boolean retrievalMode = false;
	private int columnIndex = 0 ;
	private String customColumnNames[] = null;
	private JTable table = null;
	private Vector columnNames = null;
	private Vector columnMibNodes = null;
	private Vector nodeSyntax = null;
    private boolean isRowAddAndDel = false;
    boolean isUpdateScrollBar = false;
    private int ADDandDELcol = 0;
    private boolean isEntryStatus = false;
	private String tableoid = null;
    private int hscrbarval = 0;
    private int displayOrder[];
    private int tempDisplayOrder[];
    private Class columnClass[];
	private SnmpTablePanelUI panelui = null;
    private SnmpTablePanel panel = null;

    Vector namesToIndex = new Vector();
}
