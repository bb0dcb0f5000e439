/*
 * Presents an SNMP MIB table whose row entry augments another entry as one combined table, built
 * on the polling, logging and request machinery inherited from SnmpTable. Setting a table OID or
 * an OID list runs getTableColumns. That method asks the request handler for the table's columns
 * and, for an augmenting entry, also for the base table's columns, then fills the shared column
 * vectors (completeColumns, testColumns, columns), the column name array and the per-column nodes,
 * syntaxes and edit flags. setOIDs then turns the column names into the OID list that polling
 * reads, and polling begins only through startPollingTable. The cell and row methods rebuild this
 * state from their tableOID argument before each GET or SET, so they replace whatever table was
 * set before.
 */
package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUtils;

import java.util.Vector;

/**
 * A MIB table may contain Augmenting table . In such case , the columns
 * of the table (columns means items, object instances inside a row ) are said
 * to be found from two or more Entry's placed as shown in figure
 *<br><br>
 *Base entry &nbsp;&nbsp; Augments entry <br>
 *<br>
 *<table>
 *<tr><td></td><td></td><td>Table</td></tr>
 *<tr><td>Index</td><td>  </td><td> Column1 </td><td> Column2 </td></tr>
 *<tr><td>Index..01</td><td>  </td><td> Column1..01 </td><td> Column2..01 </td></tr>
 *<tr><td>Index..02</td><td>  </td><td> Column1..02 </td><td> Column2..02 </td></tr>
 *<tr><td>Index..03</td><td>  </td><td> Column1..03 </td><td> Column2..03 </td></tr>
 *<tr><td> ... </td><td> ... </td><td> ...</td><td> ... </td></tr>
 *</table>
 *<br>
 *(The term "Column1," Here refers to all the instances of any MIB object that
 * is represented as table column). The value of the Column1 (and other columns of the table)
 * of a row corresponds to the index of the row. All the columns  are in a sense 'augmenting' each other . The
 *table is hence called an Augmenting Table.
 * <br><br>
 * The class SnmpAugmentTable retrieves the rows and columns of the 'combined' table
 * (the columns of the base entry followed by the columns of the augmenting entry)
 * as if it were a single entity.
 **/


public class SnmpAugmentTable extends SnmpTable {

	/** Entry node of the base table that this table augments.*/
	MibNode baseEntryNode=null;

	/** Vector that stores columns of base Entry (without index)*/
	Vector baseAccColumns=null;

	/**
	 * Prefix for this class's log lines, built from printStr the first time a logging method finds
	 * it null; each method that logs performs the same check, because any of them may be the first
	 * to run.
	 */
	private String logString=null;


    /**
     * Creates the table with the given session and MIB operations.
     * @param ses The session object of SnmpSession
     * @param mib The MibOperations object that has loaded the MIB modules
     */

   public SnmpAugmentTable(SnmpSession ses,MibOperations mib)
    {
	 // Session and MIB operations go straight to SnmpTable; baseEntryNode and baseAccColumns stay
	 // null until getTableColumns finds an augmenting entry.
	 super(ses,mib);

    }

    /**
     * Creates the table with the default settings.
     */

   public SnmpAugmentTable()
    {
	 // Table OIDs are resolved through mibOps, so MIB modules need to be loaded, for example
	 // through setAllParams, before a table OID is set on a table made this way.
	 super();

    }


     /**
     * Creates the table for the given protocol and protocol options.
     *@param protocol Protocol to be used
     *@param options Options of the protocol
     */

   public SnmpAugmentTable(int protocol, ProtocolOptions options)
    {
	 // Protocol and options are handled by SnmpTable alone; nothing specific to augmenting tables
	 // is prepared here.
	 super(protocol,options);

    }

   /**
     * Creates the table with the given port and session.
     *@param port Port number
     *@param session Session
     */


   public SnmpAugmentTable(int port, String session)
    {
	 // Port and session string are passed through unchanged; column state is built later, when a
	 // table OID or OID list is set.
	 super(port,session);

    }


    /**
     * Sets the table object id and starts polling the table.
     *@param tableOID String representation of table object id
     *@exception DataException Throws DataException message if the table OID is not found in the loaded MIB modules
     *@see #setMibModules
     */

    public void setTableObjectID(String tableOID)throws DataException
    {

		if(logString==null)
		logString = printStr+" SnmpAugmentTable : ";

                String getString=null;
                // start and end are read only for log type 3, which reports the time spent on the
                // whole set-up plus the start of polling.
                long start=0, end=0;

		// Logging runs only when a client is registered (clientID not 0) and logFlag is on.
		// logType is read again on each call, so a change of logging type applies to the next
		// call: type 2 logs the arguments and type 3 times the call, while other values log
		// nothing.
		if(clientID != 0 && logFlag)
		{
			 getString=logString+"setTableOID(String) : ";

                         logType = loggerImpl.getLoggingType();

                         switch(logType)
                        {
                        default:
                        break;

                        case 2:
                         loggerImpl.out(getString+"OID : "+tableOID,1);
                        break;

                        case 3:
                       start = System.currentTimeMillis();
                        break;

                        }
		}

                // holesCount goes back to 0 before the new table is set up and polled.
                holesCount=0;
		// If this throws DataException, polling is not started and the exception reaches the
		// caller, skipping the closing log below.
		setTableObjectIDWoStart(tableOID);
		startPollingTable();

                // Closing log, using the same logType that was read at entry.
                if(clientID != 0 && logFlag)
                {
                         switch(logType)
                         {
                         default:
                         break;

                         case 2:
                         loggerImpl.out(getString+"Returning",1);
                         break;

                         case 3:
                         end = System.currentTimeMillis();
                         loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms" ,1);
                         break;
                        }
                }

    }

 /**
     * This method  is called when the table OID set-up and and table
     *retrieval phases are to be done at different time intervals.
     *Only the table OID set-up will be done using this method, actual
     *retrieval of the table shall begin when startPollingTable is called.
     *@param tableOID String representation of table object id
     *@exception DataException Throws DataException message if the table OID is not found in the loaded MIB modules
     *@see #startPollingTable
     */

    public void setTableObjectIDWoStart(String tableOID)throws DataException
    {
    	// The columns are built before the OID is resolved, so an unknown table throws from there.
    	// If the build returns but the OID still does not resolve, the method returns before
    	// setOIDs, and the previous OID list stays in place.
    	getTableColumns(tableOID,null);
	this.tableOID=mibOps.getSnmpOID(tableOID);

	if(this.tableOID==null)
	{
	  return;
	}

        // isName records how the caller wrote the table: false when the string form of the
        // resolved OID contains the given text, true otherwise.
        String Snmps = mibOps.toString(this.tableOID);
         if(Snmps.indexOf(tableOID) != -1)
          isName = false;
        else
          isName = true;


     // columnNames was filled by getTableColumns from the narrowed column list; setOIDs turns each
     // name into an SnmpOID for polling.
     setOIDs(columnNames);

    }



    /**
     *Sets a user-specified list of OID  object instances in a
     *a table that needs to be polled, and starts polling.
     *@param s Array of the string  form of the OID. Each string item may be a instance of
     *a row;
     *or it may be description of an index structure;
     *or may be a name of column object;
     *or be a name of a table that is to be polled.
     */

    public void setOIDList(String []s)
    {
		// Polling starts even when the list was null or its columns failed to build, and it uses
		// whatever OID list is set at that point.
		setOIDListWoStart(s);
		startPollingTable();

    }



     /**
     *Sets a user-specified list of OID  object instances in a
     *a table that needs to be polled . Does not start Polling .
     *@param list Array of the string  form of the OID. Each string item may be a instance of
     *a row;
     *or it may be description of an index structure;
     *or may be a name of column object;
     *or be a name of a table that is to be polled.
     *@see #startPollingTable
     */

    void setOIDListWoStart(String []list)
    {
       // A null list leaves every column field as it was.
       if(list==null)
        return;

        try
        {
          // The table OID argument is null, so the columns come from the list itself.
          getTableColumns(null,list);
        }
        catch(DataException de)
        {
           // The DataException is only logged; setOIDs below still runs, on whatever column names
           // the build left, which may be those of an earlier table.
           logErrorMessage(de.toString());
        }

	setOIDs(columnNames);

     }



	/**
	 * Builds all column state for the table named by s or, when s is null, for the columns in
	 * oidlist. It asks reqHandler.getTableItems for the entry's accessible columns (element 0),
	 * its not-accessible index names (1) and its external indices (4). When the entry augments
	 * another, it repeats the request for the base table and places the base columns before the
	 * augmenting ones. It ends by filling columnNames, colOIDs, nodes, syntax and editable and by
	 * checking that the first column has an index.
	 */
	private void getTableColumns(String s, String[]oidlist) throws DataException
	{

	      if(logString==null)
	         logString = printStr+" SnmpAugmentTable : ";

              String getString=null;
              long start=0,end=0;

              if(clientID != 0 && logFlag)
              {
                      getString=logString+"getTableColumns(String, String[] ) : ";

                      logType = loggerImpl.getLoggingType();

                      switch(logType)
                      {
                      default:
                      break;

                      case 2:

                      // The whole list is joined with spaces for the log; a null or empty list is
                      // logged as null.
                      if(oidlist != null && oidlist.length > 0)
                      {
                           StringBuffer strbuf = new StringBuffer(oidlist[0]);

                           for(int i=1; i<oidlist.length ; i++ )
                           strbuf.append(" ").append(oidlist[i]);

                          loggerImpl.out(getString+"OID : "+s + " oidlist : "+strbuf.toString(),3);

                      }
                      else
                          loggerImpl.out(getString+"OID : "+s + " oidlist : null",3);
                      break;

                      case 3:
                      start = System.currentTimeMillis();
                      break;

                      }
              }

              // Cleared first, so an early return below leaves an empty column list rather than
              // the previous table's.
              columns =new Vector();

            Vector allColumns=new Vector();
            try
           {

            // Each element read from the result is cast to Vector, so an unexpected type or a
            // missing element ends in the catch below like any other lookup failure.
            Object obj[]  = (reqHandler.getTableItems(s,oidlist,mibOps));
             //string list of columns
             columns = (Vector) obj[0];
             cnam = (Vector) obj[1];
             externalIndices =(Vector) obj[4];
             // When the handler gives no full column list, the user's list is copied in its place.
             if(((Vector) obj[3])!=null)
             {
               allColumns =(Vector) obj[3];
             }
             else // if any particular list of colums is sepciified by user
             {
                for(int i=0;i<oidlist.length;i++)
                {
                   allColumns.addElement(oidlist[i]);
                }
             }


           }// main try clause


          catch(Exception ex)
          {
            String err=ex.getMessage();

            // A failure with no message is not reported: it is logged as such and the method
            // returns, with columns empty and the other column fields unchanged.
            if(err==null)
            {
               if(clientID != 0 && logFlag)
               {
                        switch(logType)
                        {
                        default:
                        break;

                        case 2:
                        loggerImpl.out(getString+"Exception message is null : Returning",3);
                        break;

                        case 3:
                        end = System.currentTimeMillis();
                        loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms" ,3);
                        break;

                        }
               }
                return;
            }

	    // The message text picks the error code: 30 for a node missing from the loaded MIBs, 39
	    // for an OID that is not a table. Any other message keeps the previous errorCode and
	    // error, and the DataException carries the original message in every case.
	    if(err.indexOf("Error : MIB node unavailable for OID") != -1)
             {
                errorCode = 30;
                error = ErrorMessages.getErrorString(errorCode);
             }
          if(err.indexOf("Error: Invalid Table OID") !=-1 )
          {
             errorCode = 39;
             error = ErrorMessages.getErrorString(errorCode);
          }
         if(clientID != 0 && logFlag)
         {
                        switch(logType)
                        {
                        default:
                        break;

                        case 2:
                        loggerImpl.out(getString+"Throwing DataException : "+error,3);
                        break;

                        case 3:
                        end = System.currentTimeMillis();
                        loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms" , 3);
                        break;

                        }
         }

          // The caller receives the original message; error only holds the mapped text that was
          // logged.
          throw new DataException(err);
         } // catch for main exception


           // A non-empty list of not-accessible index names marks the table so those names are
           // placed before the columns below; this method sets the flag to true only, never back
           // to false.
           if(cnam!=null && cnam.size()>0)
            hasNotAccessibleIndex=true;
           // From here on, allColumns starts as a copy of the accessible columns from element 0.
           allColumns = new Vector(columns);
           
           completeColumns=new Vector(columns);

           // num_col counts this entry's accessible columns alone, before any base or index
           // columns are added.
           num_col=columns.size();



           // Non-empty external indices lead to one of two layouts, chosen by whether the entry
           // holding the first column is marked as augmented.
           if(externalIndices!=null && externalIndices.size()>0)
           {
                if((mibOps.getMibNode((String)allColumns.elementAt(0)).getParent()).getIsAugmented())
                { // Code to get the base OID tablename

                   // Set before the base lookup, so it stays true even if that lookup fails below.
                   hasAugments=true;

                  // baseEntryNode is the entry that the first column's entry augments, and
                  // parentTableOID is the numbered OID of the table holding that base entry.
                  baseEntryNode = (((mibOps.getMibNode((String)allColumns.elementAt(0))
                                  .getParent()).getAugments()));

                  parentTableOID = new SnmpOID((baseEntryNode.getParent()).getNumberedOIDString());

                  // Any exception in this block is dropped, so a failure part-way leaves
                  // completeColumns and allColumns as far as they had been built.
                  try
                  {
                      // The base table is looked up by its name. Element 0 gives its accessible
                      // columns, element 1 its not-accessible columns, and element 2 the
                      // positions, as strings, where those columns go.
                      Object baseObj[] = (reqHandler.getTableItems((baseEntryNode.getParent()).toString(),null,mibOps));
                      baseAccColumns = new Vector((Vector) baseObj[0]);

                      Vector baseNotAccColumns = (Vector) baseObj[1];
                      completeColumns = new Vector((Vector)baseObj[0]);
                      // Each not-accessible base column is put back at its recorded position in
                      // list order, so later positions refer to the list after earlier inserts.
                      // For example, accessible [b1, b2] with not-accessible bIdx at position 0
                      // gives [bIdx, b1, b2].
                      if(baseNotAccColumns.size()>0)
                      {
                          Vector baseNotAccPositions =(Vector) baseObj[2];
                          for(int i=0;i<baseNotAccPositions.size();i++)
                          {
                               completeColumns.insertElementAt(baseNotAccColumns.elementAt(i),
                                                  Integer.parseInt(((String)baseNotAccPositions.elementAt(i))));

                          }
                       }
                       // Starting j at the current size appends each augmenting column in order,
                       // giving a combined list with the base columns first. Continuing the
                       // example with augmenting columns [a1, a2], completeColumns becomes [bIdx,
                       // b1, b2, a1, a2].
                       int j=completeColumns.size(),i=0;
                       while(i<allColumns.size())
                       {
                          completeColumns.insertElementAt(allColumns.elementAt(i),j);
                           i++;j++;
                       }

                       // Any of the base entry's index names are taken out of the accessible base
                       // columns, and what remains is put in front of allColumns in order. In the
                       // example, allColumns becomes [b1, b2, a1, a2], which is what getRow
                       // requests and what columnNames will hold.
                       baseAccColumns.removeAll((mibOps.getMibNode((String)
                                baseAccColumns.elementAt(0))
                                            .getParent()).getIndexNames());
                       for(int ii=0;ii<baseAccColumns.size();ii++)
                       allColumns.insertElementAt(baseAccColumns.elementAt(ii),ii);

                    }
                    catch(Exception de)
                    {

                     }

                }
               else
                {
                 // The entry's own index names are put in front, in order, so completeColumns
                 // starts with the indices while allColumns keeps only the data columns.
                 hasExternalIndex=true;
                  Vector indNames = ((mibOps.getMibNode((String)allColumns.elementAt(0))
                                    .getParent()).getIndexNames());
                  completeColumns = new Vector(allColumns);
                  for(int i=0;i<indNames.size();i++)
                  {
                       completeColumns.insertElementAt(indNames.elementAt(i),i);
                  }

                }

          }

           else
            { if(hasNotAccessibleIndex)
               {
                  // Without external indices, the not-accessible index names are put at the front
                  // in order; for example, cnam [i1] and columns [c1, c2] give [i1, c1, c2].
                  completeColumns= new Vector(allColumns);
                  for(int i=0;i<cnam.size();i++)
                  { completeColumns.insertElementAt(cnam.elementAt(i),i);
                  }

                }
            }
           // From here, columns and completeColumns hold the full layout with index columns, while
           // testColumns holds the columns that getRow requests.
           columns = new Vector(completeColumns);
           testColumns = new Vector(allColumns);

          // NOW CHECK for columns Polled
        if(columnsPolled!=null)
        {
           // adjustColumns reads columns, which at this point equals completeColumns, so polled
           // positions count index columns too.
           adjustColumns();
           columns=new Vector();
           for(int j=0;j<columnsPolled.size();j++)
           {
              // columns is cut down to the polled positions in columnsPolled order; for example,
              // positions [2, 0] over [bIdx, b1, b2, a1, a2] give [b2, bIdx].
              columns.addElement(completeColumns.elementAt(((Integer)columnsPolled.elementAt(j)).intValue()));

           }
        }


           // allColumns now reflects any narrowing that adjustColumns made to testColumns.
           allColumns =new Vector(testColumns);
           MibNode node = null;      // This node refers to all the columns of current table
           nodes = new Vector();
           colOIDs = new Vector();
           syntax=new Vector();      // Contains the  syntax of all columns of current table
           // With no columns left, the method returns without the closing log. nodes, colOIDs and
           // syntax are already empty, but columnNames and editable keep their old values.
           if(allColumns.size() ==0)
           return;
           testColumns= new Vector(allColumns);
           // columnNames follows allColumns, while editable below follows columns; the two can
           // differ in length and order.
           columnNames = new String[allColumns.size()];
           for(int i=0;i<allColumns.size();i++)
           {
             columnNames[i]=(String)allColumns.elementAt(i);
             nodes.addElement(mibOps.getMibNode(mibOps.getSnmpOID
                        ((String)allColumns.elementAt(i))));
             // colOIDs lines up with columnNames; nodes is then rebuilt for columns, so after this
             // method nodes lines up with columns and editable instead.
             colOIDs.addElement(((MibNode)nodes.elementAt(i)).getOID());
           }
           nodes = new Vector();
           editable = new boolean[columns.size()];
           for(int i=0;i<columns.size();i++)
           {
              nodes.addElement(mibOps.getMibNode(mibOps.getSnmpOID
                        ((String)columns.elementAt(i))));
              node=(MibNode)nodes.elementAt(i);
              if(node!=null)
              {
                  // Syntax and editable are filled only for columns that resolve to a node; an
                  // unresolved column gets no syntax entry and stays not editable.
                  syntax.addElement(node.getSyntax());
                  // Any column whose syntax prints as EntryStatus marks the whole table through
                  // isEntryStatus.
                  if(syntax.elementAt(i).toString().equals("EntryStatus"))
                  isEntryStatus=true;
                  if(node.isWriteable())
                       editable[i] = true;
                }

           }


           {
               // The index check uses the first node of columns, which is the first polled column
               // when columnsPolled is set.
               Vector indexMibNodes = (((MibNode) nodes.elementAt(0)).getIndexes(mibOps));


               // When shifting is set, the check and augmentedTableoid are both skipped.
               if(!shifting)
                {
                    MibNode mNode=null;


                     // A missing first index sets error code 40 and throws, with s, the table
                     // argument, appended to the message.
                     mNode =(MibNode)indexMibNodes.elementAt(0);
		    if(mNode == null )
                    {
                       errorCode = 40;
                       error = ErrorMessages.getErrorString(errorCode);

                       if(clientID != 0 && logFlag)
                       {
                                switch(logType)
                                {
                                default:
                                break;

                                case 2:
                                loggerImpl.out(getString+"Throwing DataException : External index not found",3);
                                break;

                                case 3:
                                end = System.currentTimeMillis();
                                loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms" ,3);
                                break;
                               }
                      }
                      throw new DataException(SnmpUtils.getString("Error : External Index for Table not found.")+" "
                              +s);
                    }
		    // augmentedTableoid names the table holding the first index column: the index node's
		    // parent is its entry, and that entry's parent is the table.
		    augmentedTableoid = mNode.getParent().getParent().toString();

                  }

              }

                if(clientID != 0 && logFlag)
                {
                        switch(logType)
                        {
                        default:
                        break;

                        case 2:
                        loggerImpl.out(getString+"Returning",1);
                        break;

                        case 3:
                        end = System.currentTimeMillis();
                        loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms" , 1);
                        break;

                        }
                }

	}



 /**
  * Drops polled positions that do not fit columns, then narrows testColumns to the polled columns
  * found there, in columnsPolled order. It changes columnsPolled in place, so the caller's later
  * loop sees only valid positions. For example, with five columns, polled positions [1, 5, 6, 3]
  * become [1, 3]: position 6 is logged, while 5 is removed without a log.
  */
 private void adjustColumns()
        {
           for(int j=0;j<columnsPolled.size();j++)
            {
            // column index lies beyond the columns of the table
             if(((Integer)columnsPolled.elementAt(j)).intValue() > columns.size() )
              {
                // A position past the end is logged, then removed as below.
                logErrorMessage(SnmpUtils.getString("Error : Column index")+" "+ columnsPolled.elementAt(j)+" "+
                                 SnmpUtils.getString("not found in Table"));
              }
              // A position at or past the column count is removed, and the position that moves into
              // its place is checked next.
              if(((Integer)columnsPolled.elementAt(j)).intValue() >= columns.size() )
                  {
                     columnsPolled.removeElementAt(j--);
                  }

            }

            // keep only the polled columns that are located in testcolumns
            Vector mod_columns =new Vector();
             // A polled column missing from testColumns, such as an index column, is left out of
             // testColumns only; it stays in columnsPolled and therefore in columns.
             for(int l=0;l<columnsPolled.size();l++)
             { if(testColumns.contains((String)columns.elementAt(((Integer)columnsPolled.elementAt(l)).intValue())))
                mod_columns.addElement(columns.elementAt(((Integer)columnsPolled.elementAt(l)).intValue()));
             }
             testColumns = new Vector(mod_columns);

        }


    /**
     * Gets the number of columns fetched, as getColumnName and getValueAt count them: the
     * columns hold the index columns too.
     */
    @Override
    public int getColumnCount()
    {
	// Counts columnNames as last built by getTableColumns, which follows testColumns after
	// narrowing; 0 while no names have been built.
	return columnNames == null ? 0 : columnNames.length;
    }

    /**
     * Gets the cell value of the SnmpTable.
     * This method internally gets correct values for Augmenting tables and also takes care of Indexed tables.
     * @param tableOID Table oid
     * @param rowIndex Row of cell
     * @param columnIndex Column of cell
     *@return      Value of the cell as String, SnmpVar or SnmpVarBind depending on the data type.
     * null is returned if any error has been encountered
     */

     @Override
     public Object getCellValue(String tableOID,int rowIndex,int columnIndex)
     {


		if(logString==null)
                logString = printStr+" SnmpAugmentTable : ";

                String getString=null;
                long start=0,end=0;

                // Same logging pattern as the other entry points; the return statements inside
                // each switch end the method on each error path whether or not a log line is
                // written.
                if(clientID != 0 && logFlag)
                {
                        getString=logString+"getCellValue(String, int, int) : ";

                        logType = loggerImpl.getLoggingType();

                        switch(logType)
                        {
                        default:
                        break;

                        case 2:
                        loggerImpl.out(getString+"OID : "+ tableOID + " rowIndex : " + rowIndex + " columnIndex : " + columnIndex,1);
                        break;

                        case 3:
                        start = System.currentTimeMillis();
                        break;
                        }
                }


                SnmpPDU pdu=null;
    		try
		{
		    // The whole column state is rebuilt from tableOID on each call, so reading one cell
		    // involves MIB lookups and, for an augmenting table, two table-item lookups before the
		    // GET is sent. A table that does not resolve throws here, is handled by the catch at
		    // the end, and returns null.
		    setTableObjectIDWoStart(tableOID);

		    if (columns ==null)
                    {
                      if(clientID != 0 && logFlag)
                     {
                        switch(logType)
                        {
                        default:
                        return null;

                        case 2:
                        loggerImpl.out(getString+"Returning null : No columns",1);
                        return null;

                        case 3:
                        end = System.currentTimeMillis();
                        loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms" ,1);
                        return null;
                     }
                   }
                   return null;
                   }
                   // columnIndex counts completeColumns, the full layout with base and index
                   // columns, not the polled or named subset; for [bIdx, b1, b2, a1, a2], valid
                   // values are 0 to 4.
                   if(columnIndex<0 || columnIndex >= completeColumns.size())
		   {
                     logErrorMessage(SnmpUtils.getString("Error : Column index")+" "+columnIndex+" "+SnmpUtils.getString("not found in Table"));
                     if(clientID != 0 && logFlag)
                     {
                        switch(logType)
                        {
                        default:
                        return null;

                        case 2:
                        loggerImpl.out(getString+"Column index not found in table : "+columnIndex+" Returning null",1);
                        return null;

                        case 3:
                        end = System.currentTimeMillis();
                        loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms" ,1);
                        return null;
                     }
                   }
                     return null;
                   }


		   pdu = getPdu(SnmpAPI.GET_REQ_MSG); // GET request PDU
                   // The row's instance suffix is found from the first column of the full layout
                   // and rowIndex; a null result is treated as no response.
                   String instance = reqHandler.getInstance(session,pdu,mibOps,completeColumns.elementAt(0).toString(),rowIndex);

				if(instance==null)
				{
                                  if(clientID != 0 && logFlag)
                                  {
                                           switch(logType)
                                           {
                                           default:
                                           return null;

                                           case 2:
                                           loggerImpl.out(getString+"Returning null : No response received",1);
                                           return null;

                                           case 3:
                                           end = System.currentTimeMillis();
                                           loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms" ,1);
                                           return null;
                                         }
                                     }
                                     return null;
				}

                                // The instance found for the first column is reused for the
                                // requested column; under SNMP AUGMENTS, an augmenting entry
                                // shares its base entry's index, so base and augmenting columns of
                                // a row have the same instance.
                                SnmpVarBind varb = reqHandler.getValue(session,pdu,mibOps,(String)completeColumns.elementAt(columnIndex),instance);

				           // A null varbind returns null without the closing log.
				           if(varb==null)
					   return null;

				// DATA_TYPE: 1 = String, 2 = SnmpVar, 3 = SnmpVarBind
				if(DATA_TYPE == 1)
				{
						// Type 1 formats the value against its OID through mibOps; a varbind
						// without a variable returns null.
						SnmpVar var = varb.getVariable();
						if(var ==null)
                                                {
                                                    if(clientID != 0 && logFlag)
                                                    {
                                                               switch(logType)
                                                               {
                                                               default:
                                                               return null;

                                                               case 2:
                                                               loggerImpl.out(getString+"Value is null : Returning null",1);
                                                               return null;

                                                               case 3:
                                                               end = System.currentTimeMillis();
                                                               loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms " ,1);
                                                               return null;
                                                          }
                                                     }
                                                   return null;
                                                }
						String retStr = mibOps.toString(var,varb.getObjectID());

                                                if(clientID != 0 && logFlag)
                                               {
                                                      switch(logType)
                                                      {
                                                      default:
                                                      return retStr;

                                                      case 2:
                                                      loggerImpl.out(getString+"Returning String data : " + retStr,1);
                                                      return retStr;

                                                      case 3:
                                                      end = System.currentTimeMillis();
                                                      loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms " ,1);
                                                      return retStr;
                                                     }
                                                }

                                              return retStr;
				    }
				    else if(DATA_TYPE == 2)
					{
				    		// Type 2 returns the variable object itself rather than a formatted
				    		// string.
				    		SnmpVar retVar = varb.getVariable();
                                                if(clientID != 0 && logFlag)
                                                {
                                                     switch(logType)
                                                     {
                                                     default:
                                                     return retVar;

                                                     case 2:
                                                     loggerImpl.out(getString+"Returning Variable data : "+retVar.toString(),1);
                                                     return retVar;

                                                     case 3:
                                                     end = System.currentTimeMillis();
                                                     loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms " ,1);
						     return retVar;
                                                 }
                                             }
                                                return retVar;
				      }
				      else if(DATA_TYPE == 3)
                                      {
                                              if(clientID != 0 && logFlag)
					{
						 switch(logType)
						 {
						 default:
					 	 break;
						 case 2:
						 loggerImpl.out(getString+"Returning Varbind data : "+varb.toString(),1);
						 break;
		                                 case 3:
		                                 end = System.currentTimeMillis();
                                                 loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms " ,1);
                                                 break;
						 }
					 }
                                                 // Type 3 returns the whole varbind, OID and value
                                                 // together; any other DATA_TYPE gives null.
                                                 return varb;
				   }
                           else
                           return null;

		}// try
		catch(Exception ex)
		{
                   // Any failure, including a DataException from the rebuild, is recorded against
                   // the request PDU and gives null. The PDU is still null if the failure came
                   // before it was made.
                   setErrorMessage(ex,pdu);
                   logErrorMessage(SnmpUtils.getString("Error :") + " " + ex);
                   if(clientID != 0 && logFlag)
                   {
                                switch(logType)
                                {
                                default:
                                return null;

                                case 2:
                                loggerImpl.out(getString+"Exception occurred : "+ex.getMessage()+" Returning null",1);
                                return null;

                                case 3:
                                end = System.currentTimeMillis();
                                loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms " ,1);
                                return null;
                             }
           	 }
		  return null;

	     } // end catch
	}

	/**
	 * Sets a new value in specific cell of the SnmpTable
	 * The form of table oid description may be oid in string form like 1.3.6.1.2.1
	 * or a string name of table oid  like myEntry , may be a string notation like "RTM-MIB:ssApplEntry"
	 *@param tableOID Table oid
	 *@param rowIndex Row of cell that is to be set.
	 *@param columnIndex Column of cell that is to be set.
	 *@param aValue New value to be set
	 **/


	@Override
	public void setCellValue(String tableOID,Object aValue, int rowIndex, int columnIndex)
	{

    		if(logString==null)
               logString = printStr+" SnmpAugmentTable : ";

              String getString=null;
              long start=0,end =0;

                if(clientID != 0 && logFlag)
                {
                        getString=logString+"setValueAt(String, Object, int, int) : ";

                        logType = loggerImpl.getLoggingType();

                        switch(logType)
                        {
                        default:
                        break;

                        case 2:
                         loggerImpl.out(getString+"OID : "+ tableOID +" Value : " + aValue +" rowIndex : "+rowIndex + " columnIndex : "+ columnIndex,1);
                        break;

                        case 3:
                        start = System.currentTimeMillis();
                        break;
                        }
                }

                SnmpPDU pdu = null;

                    try
		    {
                        // Rebuilds the column state from tableOID, as getCellValue does, before
                        // any checks.
                        setTableObjectIDWoStart(tableOID);

                        if (columns ==null)
                        {
                              if(clientID != 0 && logFlag)
                              {
                                    switch(logType)
                                    {
                                    default:
                                    return;

                                    case 2:
                                    loggerImpl.out(getString+"Table OID not specified : Returning",1);
                                    return;

                                    case 3:
                                    end = System.currentTimeMillis();
                                    loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms" ,1);
                                    return;
                                  }
                            }
                         return;
                       }

                       // Same bounds as getCellValue: columnIndex addresses completeColumns, index
                       // and base columns included.
                       if(columnIndex <0 || columnIndex  >= completeColumns.size() )
                       {
                            logErrorMessage(SnmpUtils.getString("Error : Column index")+" "+ columnIndex+" "+SnmpUtils.getString("not found in Table"));
                            if(clientID != 0 && logFlag)
                            {
                                                switch(logType)
                                                {
                                                default:
                                                return;

                                                case 2:
                                                loggerImpl.out(getString+"Column index not found in table : "+columnIndex+" Returning",1);
                                                return;

                                                case 3:
                                                end = System.currentTimeMillis();
                                                loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms" ,1);
                                                return;

                                                }

                             }
                             return;
                         }

                        // With performSets off, nothing is sent and the call returns without an
                        // error.
                        if(!performSets)
                        {
                                if(clientID != 0 && logFlag)
                                {
                                        switch(logType)
                                        {
                                        default:
                                        return;

                                        case 2:
                                        loggerImpl.out(getString+"Value cannot be set for this field : Returning",1);
                                        return;

                                        case 3:
                                        end = System.currentTimeMillis();
                                        loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms " ,1);
                                        return;
                                        }

                                }
                                return;
                         }

                        // The syntax that converts aValue is that of the column set, at columnIndex
                        // in completeColumns, whichever columns are polled.
                        LeafSyntax nodeSyntax = mibOps.getMibNode(mibOps.getSnmpOID((String)completeColumns.elementAt(columnIndex))).getSyntax();

			// The row instance comes from columnNames[0], the first requested column, while
			// getCellValue uses the first column of the full layout.
			pdu = getPdu(SnmpAPI.SET_REQ_MSG); // SET request PDU
			 String inst= reqHandler.getInstance(session,pdu,mibOps,columnNames[0],rowIndex);

                         if(inst==null)
		         {

                                if(clientID != 0 && logFlag)
                                {
                                    switch(logType)
                                    {
                                    default:
				     return;

                                    case 2:
				     loggerImpl.out(getString+"Returning null : No response received",1);
                                     return;

                                    case 3:
				     end = System.currentTimeMillis();
                                     loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms" ,1);
                                     return;

                                  }
                             }
                            return;
			  }

                           // aValue is cast to String for parsing, so a value of another type also
                           // lands in this catch, which logs the value together with the
                           // exception.
                           SnmpVar var = null;
			  try
			  { var = nodeSyntax.createVariable((String)aValue);
			  }
			  catch(Exception ex)
			  {
                               logErrorMessage(SnmpUtils.getString("Invalid data for Table :")+" "+aValue+": "+ex);
                                    if(clientID != 0 && logFlag)
                                    {
					   switch(logType)
					   {
                                           default:
					   break;

					   case 2:
                                           loggerImpl.out(getString+"Invalid data for Table : "+aValue+" Returning",1);
					   break;

                                           case 3:
                                           end = System.currentTimeMillis();
                                           loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms" ,1);
                                           break;

					   }
			         }
                      	   }


                           SnmpOID oid ;

					   // The cell OID is the column name from the full layout, a dot and the row
					   // instance, resolved through the MIB.
					   oid = mibOps.getSnmpOID((((String)(completeColumns.elementAt(columnIndex)))+"."+inst));
                           SnmpVarBind varbind = new SnmpVarBind(oid,var);


                           // reqHandler gets the varbind together with the raw value and its
                           // syntax. A failure is caught below and recorded on the PDU, not
                           // rethrown, so the caller sees no exception.
                           reqHandler.setValue(session,pdu,mibOps,varbind,nodeSyntax,aValue);

					}// try

			catch(Exception ex)
			{

                          setErrorMessage(ex,pdu);
                          if(clientID != 0 && logFlag)
                           {
                                   switch(logType)
                                   {
                                   default:
				   break;

                                   case 2:
				    loggerImpl.out(getString+ex.getMessage() + " Returning",1);
                                   break;

                                   case 3:
	                           end = System.currentTimeMillis();
                                   loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms" ,1);
                                   break;

				   }
			   }


		}


	}

  /**
    Gets a row of the table; the values of the index columns come first.
    @param tableOID Table oid
    @param index instance of the row to be retrieved
    @return the row data, or null if any error has been encountered
 */



  @Override
  public String[] getRow(String tableOID,String index)
	 {

            if(logString==null)
               logString = printStr+" SnmpAugmentTable : ";

              String getString=null;
              long start=0,end =0;

              if(clientID != 0 && logFlag)
                {
                        getString=logString+"getRow(String,String) : ";

                        logType = loggerImpl.getLoggingType();

                        switch(logType)
                        {
                        default:
                        break;

                        case 2:
                        loggerImpl.out(getString+"OID : "+tableOID+" Index : "+index,1);
                        break;

                        case 3:
                        start = System.currentTimeMillis();
                        break;
                        }
                 }

                SnmpPDU pdu = null;
				try
				{
                                   // Rebuilds the column state so that testColumns, the columns
                                   // fetched below, match tableOID.
                                   setTableObjectIDWoStart(tableOID);


					pdu = getPdu(SnmpAPI.GET_REQ_MSG); // GET request PDU
			   		   // The row is fetched for the columns in testColumns and the instance string
			   		   // index.
			   		   Vector rowData = reqHandler.getRow(session,pdu,mibOps,testColumns,index);

                                        // skip the leading varbinds that have no value
                                        int firstValid=0;
                                       // Leading varbinds whose value prints as NULL are skipped,
                                       // and the first one with a value supplies the row's OID,
                                       // entry and index values. If every value is NULL, the scan
                                       // runs past the end and throws, and the catch below handles
                                       // it.
                                       while( (((SnmpVarBind) rowData.elementAt(firstValid)).getVariable().toString()).equals("NULL"))
                                                  firstValid++;

                                        SnmpOID rowOid = ((SnmpVarBind) rowData.elementAt(firstValid)).getObjectID();
                                        // The index names come from the entry holding the first
                                        // valued column, which for an augmenting table is the base
                                        // entry.
                                        MibNode baseEntNode = mibOps.getMibNode(rowOid).getParent();
                                        Vector indexNames = baseEntNode.getIndexNames();

					// One slot per index name, then one per fetched varbind; with one index and
					// three varbinds there are four slots, the index first.
					String [] compRowData = new String[indexNames.size()+rowData.size()];


				   if(rowData != null )
				   {

					int pos=0;
                                    for(pos=0;pos<indexNames.size();pos++)
                                    {
                                       MibNode test = mibOps.getMibNode
				               ((String)indexNames.elementAt(pos));
                                    // The index values of the first valued varbind are read here
                                    // by position: obj[pos] is the value for the index name at
                                    // pos.
                                    Object[] obj = (reqHandler.getIndexValues(mibOps,((SnmpVarBind) rowData.elementAt(firstValid))));
                                      // An index with access other than 0 is named by its own
                                      // numbered OID plus the value. One with access 0 is named by
                                      // its index name plus the instance string of the first
                                      // valued varbind. Either way, the slot holds the string form
                                      // of a varbind made with the index's syntax.
                                      if( test.getAccess() !=0)
                                        {
					SnmpOID instanceOid = mibOps.getSnmpOID(test.getNumberedOIDString()+"."+(String)obj[pos]);
					LeafSyntax leaf = mibOps.getLeafSyntax(instanceOid);
					SnmpVarBind  varb = new SnmpVarBind(instanceOid,leaf.createVariable((String)obj[pos]));
                                        compRowData[pos]=varb.toString();
                                        }
                                       else
                                       {
                                           SnmpOID instanceOid = mibOps.getSnmpOID(
                                                      ((String)indexNames.elementAt(pos))+(mibOps.getInstanceString(((SnmpVarBind) rowData.elementAt(firstValid)).getObjectID())));
                                           LeafSyntax leaf = mibOps.getLeafSyntax(instanceOid);
                                           SnmpVarBind  varb = new SnmpVarBind(instanceOid,leaf.createVariable((String)obj[pos]));
                                           compRowData[pos]=varb.toString();


                                       }
                                 }
                                   // The fetched varbinds follow the index values in testColumns
                                   // order, each in its toString form.
                                   for(int i=0;i<rowData.size();i++)
                                  { compRowData[pos]= rowData.elementAt(i).toString();
                                    pos++;
                                  }

                                     if(clientID != 0 && logFlag)
                                     {
                                             switch(logType)
                                             {
                                             default:
                                             return compRowData;

                                             case 2:
                                            StringBuffer strBuf = new StringBuffer(compRowData[0]);
                                            for(int j=1; j<compRowData.length; j++ )
                                            strBuf.append(" ").append(compRowData[j]);

                                            loggerImpl.out(getString+"Returning : " + strBuf.toString(),1);
                                            return compRowData;

                                            case 3:
                                            end = System.currentTimeMillis();
                                            loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms" ,1);
                                            return compRowData;

                                        }
                                   }
                                      return compRowData;
				}
                          // Reached only when rowData is null; error code 22 is reported together
                          // with the target host.
                          errorCode = 22;
                          error = ErrorMessages.getErrorString(errorCode)+SnmpUtils.getString("to")+" "+targetHost;
                          exceptionCode=0;

                          if(clientID != 0 && logFlag)
                            {
                                switch(logType)
                                {
                                default:
                                return null;

                                case 2:
                                loggerImpl.out(getString+"Returning null : Request timed out",1);
                                return null;

                                case 3:
                                end= System.currentTimeMillis();
                                loggerImpl.out( getString+"Total time taken : "+(end-start)+" ms" ,1);
                                return null;

				  }
                            }
			return null;

		}//try

		catch(Exception e)
		{
		        // The exception message picks the outcome. A missing row instance, an
		        // unimplemented column or an invalid table OID is only logged, while any other
		        // failure is also recorded through setErrorMessage; every path returns null.
		        if( (e.getMessage()).indexOf("NULL value returned.") !=-1)
	                 { logErrorMessage(SnmpUtils.getString("Error : Row instance ") + " "+index
                              +" "+ SnmpUtils.getString(" not found in Table"));
                            if(clientID != 0 && logFlag)
                            {
                                    switch(logType)
                                    {
                                    default:
                                    return null;

                                    case 2:
                                    loggerImpl.out(getString+"Rowindex : "+index+" not found in table : Returning null",1);
                                    return null;

                                    case 3:
                                    end = System.currentTimeMillis();
                                    loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms" ,1);
                                    return null;
                                    }
                              }
                              return null;
                         }
                          else if( (e.getMessage()).indexOf("Column not implemented.") !=-1)
                                {
                                logErrorMessage( SnmpUtils.getString("Error : Table column is not implemented. " ) );
                                    if(clientID != 0 && logFlag)
                                    {
                                             switch(logType)
                                             {
                                             default:
                                             return null;

                                             case 2:
                                             loggerImpl.out(getString+"Table column not implemented : Returning null",1);
                                             return null;

                                             case 3:
                                             end = System.currentTimeMillis();
                                             loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms" ,1);
                                             return null;
                                     }
                                }
                                return null;
                           }

                        else if( (e.getMessage()).indexOf("Not a TableOID") !=-1)
                                {
                                logErrorMessage(SnmpUtils.getString("Error : Invalid Table OID " ) );

                                 if(clientID != 0 && logFlag)
                                        {
                                             switch(logType)
                                             {
                                             default:
                                             return null;

                                             case 2:
                                             loggerImpl.out(getString+"Invalid Table OID : Returning null",1);
                                             return null;

                                             case 3:
                                             end = System.currentTimeMillis();
                                             loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms" ,1);
                                             return null;
                                      }
                                }
                                return null;
                           }


				setErrorMessage(e,pdu);

                                if(clientID != 0 && logFlag)
                                {
                                   switch(logType)
				   {
                                   default:
                                   break;

                                   case 2:
				   loggerImpl.out(getString+e.getMessage()+" : Returning null",1);
				   break;

                                   case 3:
				   end = System.currentTimeMillis();
                                   loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms" ,1);
                                   break;
                                 }
				 }
				return null;
			}

		}

      /**
     * The refresh method that can be used to restart polling the table after it has been previously set
     *@see #setMibModules
     */

   @Override
   public void refreshTable()
   {

          if(logString==null)
           logString = printStr+" SnmpAugmentTable : ";

         String getString=null;
         long start=0,end =0;

         if(clientID != 0 && logFlag)
         {
                getString=logString+"refreshTable() : ";

                logType = loggerImpl.getLoggingType();

                switch(logType)
                {
                default:
                break;

                case 2:
                loggerImpl.out(getString,1);
                break;

                case 3:
                start = System.currentTimeMillis();
                break;

                }
         }

         try
         {
           // setTableObjectID rebuilds the columns from the current table OID and starts polling;
           // if it throws, the error is only logged.
           setTableObjectID(getTableOID());
         }
         catch(DataException dx)
         {
             if(clientID != 0 && logFlag)
                {
                        switch(logType)
                        {
                        default:
                        break;

                        case 2:
                        loggerImpl.out(getString+"DataException : " + dx.getMessage(),1);
                        break;

                        case 3:
                        end = System.currentTimeMillis();
                        loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms" ,1);
                        break;
                  }
            }
        }
        // Runs whether or not the rebuild succeeded; after a failure, it polls with the OID list
        // that was already set.
        startPollingTable();

        if(clientID != 0 && logFlag)
        {
                switch(logType)
                {
                default:
                break;

                case 2:
                loggerImpl.out(getString+"Returning",1);
                break;
                case 3:
                end = System.currentTimeMillis();
                loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms" ,1);
                break;
          }
       }

   }



    /**
     * Turns column names into oidList, the OIDs that polling reads. Each name loses one trailing
     * dot, for example "ifIndex." becomes "ifIndex", and the stripped name is written back into s.
     * A name that does not resolve leaves a null slot in oidList. isName is overwritten for each
     * resolved name, so the last one decides it.
     */
    void setOIDs(String []s)
	{

           // A null or empty array clears oidList without setting an error.
           if(s==null||s.length==0)
           { oidList=null;
		return;
            }

            oidList = new SnmpOID[s.length];
            int failedCount=0;

            for(int i=0;i<oidList.length;i++)
            {
                   if(s[i].charAt(s[i].length()-1)=='.')
                       s[i]=s[i].substring(0,s[i].length()-1);
                    SnmpOID oid = mibOps.getSnmpOID(s[i]);

                    if(oid!=null)
                    {
                       if(oid.toString().indexOf(s[i])!=-1)
                        isName=false;
                        else
                         isName=true;
                    }
                   else
                    failedCount++;

                  oidList[i]=oid;
           }


           // Only when no name resolves is the list dropped. For example, three names of which one
           // resolves keep a three-slot oidList with two null slots, while three unresolved names
           // clear it and set error code 21.
           if(failedCount==s.length)
           {
                 errorCode = 21;
                 error = ErrorMessages.getErrorString(errorCode);
                 exceptionCode =0;
                 oidList=null;
                 return;
             }
  }

    /**
     * This method sets the SNMP target host, mib modules and table OID. Polling is not started.
     * @param host Target host address or name. null is specified if no action to be taken.
     * @param mib Fully qualified mib file specification with comma delimiter. null is specified if no action to be taken.
     * @param tableOID String  representation of the table object id. null is specified if no action to be taken.
     */

   public void setAllParams(String host, String mib, String tableOID)
   {

		if(logString == null)
		logString = printStr+" SnmpAugmentTable : ";

                String getString=null;
                long start=0, end=0;

		if(clientID != 0 && logFlag)
		{
			 getString=logString+"setParams(String, String, String) : ";

                         logType = loggerImpl.getLoggingType();

                         switch(logType)
                        {
                        default:
                        break;

                        case 2:
                         loggerImpl.out(getString+"Host : "+ host + " Mib : " + mib + " OID : " + tableOID,1);
                        break;

                        case 3:
                       start = System.currentTimeMillis();
                        break;
			}

		}

                // The order is host, then MIB modules, then table OID: the table OID is resolved
                // through the MIB modules, so they are loaded first. Each null argument skips its
                // step.
                if(host != null)
                setTargetHost(host);
                if(mib != null)
                setMibModules(mib);

                if(tableOID!=null)
                {
			 // A DataException is logged, not thrown; polling is not started here in either case.
			 try{
			 setTableObjectIDWoStart(tableOID);
			 }catch(DataException ex){
				logErrorMessage(ex.toString());
			}
                }

                if(clientID != 0 && logFlag)
                {
                         switch(logType)
                         {
                         default:
                         break;

                         case 2:
                         loggerImpl.out(getString+"Returning",1);
                         break;

                         case 3:
                         end = System.currentTimeMillis();
                         loggerImpl.out(getString+"Total time taken : "+(end-start)+" ms " ,1);
                         break;
                   }
                }


    }


}
