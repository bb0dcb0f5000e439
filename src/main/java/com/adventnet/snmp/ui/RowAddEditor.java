/*
 * Builds a form window for adding one row to the SNMP table shown by an SnmpTablePanelUI, and
 * turns the entries into a new row when OK is pressed. The constructor reads index and column
 * MibNodes from the panel's SnmpTablePanelModel and lays out one label and text field per index
 * and per writeable non-index column. It also records where the RowStatus or EntryStatus field
 * sits. The OK listener depends on that field array, the column counts and the status position as
 * shared state. It encodes the index fields into an instance suffix, pairs each writeable column
 * OID with a value, passes them to the model's addRow and refreshes the panel.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.utils.SnmpUtils;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

class RowAddEditor extends JFrame
{
	SnmpTablePanelUI panel = null;
	SnmpTablePanelModel model = null;
	/**
	 * Index fields come first, in index order, then one field per writeable column that is not an
	 * index, in column order; the OK listener relies on this order.
	 */
	JTextField colNametxt[] = null;
	JScrollPane scrollpane = null;
	/**
	 * Total column count from the model, including non-writeable columns.
	 */
	int numberOfCol = 0;
	/**
	 * Counted once in the constructor; with indexintable it sizes both the field array and the OID
	 * and value arrays built on OK.
	 */
	int nonwriteable= 0;
	/**
	 * Writeable columns whose name is also an index name; these get only their index field, not a
	 * second column field.
	 */
	int indexintable = 0;
	/**
	 * Column position, not field position, of the RowStatus or EntryStatus column; stays 0 when
	 * none is found.
	 */
	int rowstatusnum=0;
	/**
	 * True once a RowStatus or EntryStatus column has been found.
	 */
	boolean rowstatusfound = false;
	/**
	 * Difference between rowstatusnum and the row status field's slot in colNametxt.
	 */
	int temp=0;
	/**
	 * Non-writeable columns that come before the row status column.
	 */
	int rownon=0;
	Vector columnMibNodes = null;
	/**
	 * Slot in colNametxt of the row status field; read only when rowstatusfound is true.
	 */
	int num = 0;   
RowAddEditor(SnmpTablePanelUI panel)
{
	// initialize the GUI components

	setTitle(SnmpUtils.getString("Row Addition  Editor ")+" ");

	this.panel = panel;
	JPanel box1 = new JPanel();
	scrollpane = new JScrollPane(box1);
	JButton okbutton = new JButton("  "+SnmpUtils.getString("OK")+"  ");
	JButton cancelbutton = new JButton(SnmpUtils.getString("Cancel"));
	int indexcount = 0;
    	
	model = panel.getTableModel();
    	numberOfCol = model.getTotalColumnCount();
       	Vector indexMibNodes = model.getIndexMibNodes();
	columnMibNodes = model.getColumnMibNodes();
	Vector columnNames = model.getColumnNames();
	GridBagLayout box3 = new GridBagLayout();
	GridBagConstraints gb = new GridBagConstraints();
	JLabel l; 
	box1.setLayout(box3);	
	int nameLen = 10;
       	Vector index = model.getIndexNames();

	// count number of non-writeable objects	
	for (int i = columnMibNodes.size() - 1; i >= 0; i--) 
        {
               if (((MibNode)columnMibNodes.elementAt(i)).isWriteable() == false) 
               {
                       nonwriteable++;
               } 
               else 
               {
			// Each writeable column that is also an index is counted so it can be left out of the
			// column fields, since its value is entered in the index field.
			if(index.contains(columnNames.elementAt(i)))
                        	indexintable++;
               }
       	}
	
	//creating the jtextfield
	
    	colNametxt = new JTextField
    		[numberOfCol - indexintable - nonwriteable + index.size()];//holds the jtextfields
	
	// The field array holds index.size() index fields plus one per writeable non-index column:
	// with 5 columns, 1 non-writeable, 1 writeable index column and 2 indexes it has 5 - 1 - 1 + 2
	// = 5 fields.
	for(int i = 0; i < index.size(); i++) 		//storing JTextFields for Indexes
        {
             	gb.gridy = i;
		String label = ((MibNode)indexMibNodes.elementAt(i)).getSyntax().toString();
		MibNode mn = null;
             	colNametxt[i] = new JTextField(10);
		// Enumerated syntaxes show the syntax only as a tooltip on label and field; other syntaxes
		// print it in the label as "name (syntax)".
		if(((MibNode)indexMibNodes.elementAt(i)).getSyntax().getEnumlabels() != null)        		
			{
				l = new JLabel((String)index.elementAt(i));
				l.setToolTipText(label);
				colNametxt[i].setToolTipText(label);
		    	}
	  	else 
	    		l = new JLabel(((String)index.elementAt(i)) + " (" + label +")");
		    	
		l.setOpaque(true);
	   	l.setForeground(Color.blue);
		colNametxt[i].setForeground(Color.blue);
		gb.fill = GridBagConstraints.NONE;
		box3.setConstraints(l,gb);
		gb.fill = GridBagConstraints.HORIZONTAL;
		gb.insets  = new Insets(0,0,0,10);
		box3.setConstraints(colNametxt[i] , gb);
		box1.add(l);
		box1.add(colNametxt[i]);
		// nameLen tracks the longest label text, starting from 10, and later sets the window
		// width.
		if(l.getText().length() > nameLen)
		     nameLen = l.getText().length();
        }
       
	// column text fields follow the index text fields
	indexcount = index.size();

	//Storing JTextFields for columns other than indexes
       	for(int i=0; i<numberOfCol; i++)   
	{
		// Creating the JTextFields if they are writeable and are not index
		if(((MibNode)columnMibNodes.elementAt(i)).isWriteable())
		{
			if(!index.contains(columnNames.elementAt(i)))
			{
		
           				// Grid rows continue after the index rows, and indexcount - 1 is the field
           				// slot for this column.
           				gb.gridy = indexcount++;
			  		String label = ((MibNode)columnMibNodes.elementAt(i)).getSyntax().toString();
			  		MibNode mn  = null;
				 	colNametxt[indexcount-1] = new JTextField(10);
			  		if(((MibNode)columnMibNodes.elementAt(i)).getSyntax().getEnumlabels() != null)    //update whether it has enumlables or not
                       			{
						l = new JLabel((String)columnNames.elementAt(i));
						// Only an enumerated column whose syntax prints as RowStatus or
						// EntryStatus is taken as the status column; a later match replaces an
						// earlier one.
						if(label.equals("RowStatus") || label.equals("EntryStatus"))
						{
							rowstatusnum = i;
							rowstatusfound = true;
						}
						l.setToolTipText(label);
						colNametxt[indexcount-1].setToolTipText(label);	
			  		}
                  			else 
						l = new JLabel(((String)columnNames.elementAt(i)) + " (" + label +")");
			   		gb.fill = GridBagConstraints.NONE;
				   	box3.setConstraints(l,gb);
					box1.add(l);
				   	gb.fill = GridBagConstraints.HORIZONTAL;
				   	gb.weightx = 0.25;
				   	gb.insets  = new Insets(0,0,0,10);
				   	box3.setConstraints(colNametxt[indexcount-1] , gb);
				   	box1.add(colNametxt[indexcount-1]);
					if(l.getText().length() > nameLen)
		     				nameLen = l.getText().length();
			}//if not index
		}//if - writable
	}//for i numberofcol  

	//counting the non-writeable columns before the row status column
	
	 for(int i = columnMibNodes.size() - 1; i >= 0; i--) 
	 {
	       if (((MibNode)columnMibNodes.elementAt(i)).isWriteable() == false) 
	       {
		    if(rowstatusnum > i)
		 	  rownon++;	
	       }//if -not writeable 
	 }//for i	
	
	
	// offset between the row status column and its text field
	temp = rownon - index.size() + indexintable;
	
	//placing entry status and row status by default 
	if(rowstatusfound)
	{
	// Pre-fills the status field so a plain OK creates the row: 2 for EntryStatus (createRequest),
	// 4 for RowStatus (createAndGo); the user may change it, for example to 5.
	if(model.isEntryStatus())
                colNametxt[rowstatusnum-temp].setText("2");
       else
		colNametxt[rowstatusnum-temp].setText("4");
	}
	
	// The slot is rowstatusnum minus the non-writeable columns before it, plus the index fields in
	// front, minus the writeable index columns. For columns idx (writeable), name (read-only),
	// value, status with one index: 3 - (1 - 1 + 1) = 2, the third field.
	num = rowstatusnum - temp; 
	
	//adding the buttons and their listiners
	okbutton.addActionListener(new okadapter(this)); 
	cancelbutton.addActionListener(new canceladapter(this)); 
        JPanel btnPanel = new JPanel();
        btnPanel.add(okbutton);
        btnPanel.add(cancelbutton);
	// The button row is placed one grid row below the last field row.
	gb.gridy=indexcount+1;
    	gb.ipady = 15; 	
	gb.fill = GridBagConstraints.HORIZONTAL;
	gb.insets  = new Insets(10,75,10,0);
    	box3.setConstraints(btnPanel , gb);
	
	box1.add(btnPanel);
	getContentPane().add("Center",scrollpane);
        // Size grows with the longest label and the field count: nameLen 20 with 6 fields gives
        // 280 by 250 pixels.
        this.setSize((nameLen*9)+100,(colNametxt.length * 25)+ 100);		
}
/**
 * Sends to LogManager when it has log clients, otherwise to standard error.
 */
void logErrorMessage(String str )
    {
      if(com.adventnet.utils.LogManager.getLogClients() != null )
        com.adventnet.utils.LogManager.logErrorMessage( str );
      else
        System.err.println(str);
    }

    void logInfoMessage(String str )
    {
      if(com.adventnet.utils.LogManager.getLogClients() != null )
        com.adventnet.utils.LogManager.logInfoMessage( str );
      else
        System.out.println(str);
    }	

	class okadapter implements ActionListener
	{
		RowAddEditor editor = null;
	
		okadapter(RowAddEditor editor)
		{
			this.editor = editor;
  		}
  	
		/**
		 * Reads index fields, builds the instance suffix, pairs writeable column OIDs with values,
		 * adds the row through the model, then hides the frame.
		 */
		public void actionPerformed(ActionEvent event)
  		{
 // Adding row to the table
	Vector indexMibNodes = model.getIndexMibNodes();   //returns index mib nodes		
	Vector indexes = null;          		//object values for indexes
		indexes = new Vector();         
      	for(int j = 0; j < indexMibNodes.size(); j++) //using index to get syntax
     	{
         	try 
	    	{ 
			MibNode mn = (MibNode)indexMibNodes.elementAt(j);
			// An empty index field stops the addition: the error is logged and the frame closes
			// without adding a row.
			if(colNametxt[j].getText().equals(""))
			{
				String str1 = SnmpUtils.getString("Error : Value should be entered in Editor ");
				logErrorMessage(str1);
				editor.setVisible(false);
				return ;	
			}
			// The text is parsed according to the index node's syntax type; a value that cannot be
			// encoded raises the SnmpException caught below.
			indexes.addElement(SnmpVar.createVariable(colNametxt[j].getText(),mn.getSyntax().getType()));
      	   	}
      	   	catch (SnmpException e) 
      	   	{
			// A value that cannot be encoded stops the addition: the error is logged and the frame
			// closes without adding a row.
			String str = SnmpUtils.getString("Exception in encoding ")+" "+e.toString();
		        logErrorMessage(str);
			editor.setVisible(false);
			return ;
      		}
     	}//for j 
	String index = "";
     	// Encodes all index values into instance sub-identifiers through the first index node's
     	// syntax; for example {1, 5} becomes the suffix ".1.5" appended to every column OID.
     	int indexinteger[] = ((MibNode)indexMibNodes.elementAt(0)).getSyntax().encodeInstanceString(indexes,indexMibNodes);
	
	try
	{    
     		for(int i = 0; i < indexinteger.length; i++) 
        	index = index +"." +indexinteger[i];
 	} 
    	catch(Exception e)
    	{
		String str = SnmpUtils.getString("Exception occured :")+" "+e;
		logErrorMessage(str);
    	}
	String enter = new String("0");    //holds default value for new variable
	String entry = new String("");    //holds default value for entry type
	String defvalues[] = null;        //default values 
	Vector writeobject = new Vector();

	
	// Text 5 in the status field (createAndWait in RowStatus) means empty fields are left out of
	// the request instead of being defaulted; only the count of such fields is used, to size
	// newoid and newvalues.
	if(rowstatusfound && colNametxt[num].getText().equals("5"))
        {	for(int i=0;i<colNametxt.length;i++)
                {
                if(colNametxt[i].getText().equals(""))
                {
                        writeobject.addElement(new Integer(i));
                        
                }//if empty
                }//for
        }//if rowstatus

	
	// One slot per writeable non-index column; oids and values take every such column, newoid and
	// newvalues only those with entered text.
	String values[] = new String[numberOfCol - nonwriteable-indexintable];
	SnmpOID oids[] = new SnmpOID[numberOfCol - nonwriteable-indexintable];
	SnmpOID newoid[] = new SnmpOID[numberOfCol - nonwriteable-indexintable - writeobject.size()];
	String newvalues[] = new String[numberOfCol - nonwriteable-indexintable - writeobject.size()];
	
	int n = indexintable;
	int i = 0;
	int m = 0;
	// Columns and fields are walked together from the end, so the arrays fill in reverse column
	// order; h moves only on writeable non-index columns, matching how the fields were created.
	int l = numberOfCol-1;        //columns
	int h = colNametxt.length - 1;    //colnametxt

	// n starts at indexintable and drops by one at each writeable index column passed; the loop
	// also ends once every oids slot is filled.
	for( ; i < oids.length && l >= n ; l--)  //oids.length = number of writable objects
	{	
		MibNode mn  = (MibNode)columnMibNodes.elementAt(l);
		if(mn.isWriteable())
		{
			if(indexMibNodes.contains(mn))          //for index
                  		n--;
		     	else
	              	{
		     	
                    		oids[i] = new SnmpOID(((MibNode)columnMibNodes.elementAt(l)).getNumberedOIDString()+index);
				// Outside createAndWait an empty field gets the MIB DEFVAL if it has one,
				// otherwise an empty string for syntax type 4 and "0" for any other type.
				if(colNametxt[h].getText().length() == 0 && !(rowstatusfound && colNametxt[num].getText().equals("5")))		
		    		{
						mn = (MibNode)columnMibNodes.elementAt(l);
					if(mn.getDefval().length() == 0)
					{
						if(mn.getSyntax().getType() == 4)
						{
							values[i++] = entry;
						}
						else
							values[i++]	= enter;

					}
					else
					{	
						values[i++] = mn.getDefval();
					}
				h--;						
		    		}//if        
				else if(colNametxt[h].getText().length() != 0)
				{
					//for rowstatus EntryStatus
					newoid[m] = oids[i];
					// Entered text is stored in both the full and the entered-only arrays at
					// matching positions.
					values[i] = colNametxt[h--].getText();
					newvalues[m] = values[i++];
					 m++;
				}
				else
				{
					// Empty field under createAndWait: the OID stays in oids but its value slot
					// stays null; only newoid and newvalues are sent in this case.
					i++;
					 h--;
				}
		    	}//else 
		}//writable	
	}//for 
	
         defvalues = null;
	
	//reverse the collected oids and values
	  
	SnmpOID index1[] = null;
	String value1[] = null;
	int x=0;
	try 
      	{
		if(!(rowstatusfound && colNametxt[num].getText().equals("5")))
			{
				//allocate space for index and values
				index1 = new SnmpOID[oids.length];
				value1 = new String[values.length];
				
				
				// Reverses the arrays back into column order; oids built as {c3, c2} become {c2,
				// c3}.
				for(int g = index1.length -1 ; g >= 0 ; g--)
				{
					index1[x] = oids[g];
					value1[x++] = values[g];
					
				}
			
				// addRow gets the EntryStatus flag together with the OIDs and values; a
				// DataException from it is shown in a message dialog.
				model.addRow(model.isEntryStatus() ,index1 ,value1 );
			}
			else	
				{
					index1 = new SnmpOID[newoid.length];
					value1 = new String[newvalues.length];
					
						for(int g = index1.length -1 ; g >= 0 ; g--)
						{
							index1[x] = newoid[g];
							value1[x++] = newvalues[g];
						}
					model.addRow(model.isEntryStatus() ,index1 ,value1 );
				}    
     			// Refetches the table entries and redraws the panel so the new row appears.
     			panel.tablebeanmodel.getEntriesFromRefresh();
			panel.tableUpdate();
      		}
	  	catch (DataException e)
     	  	{
	  		JOptionPane.showMessageDialog(null,SnmpUtils.getString(e.getMessage()), SnmpUtils.getString("Error Message"), JOptionPane.OK_OPTION);
	  	}
	// The frame is hidden on every path that reaches here, including after the error dialog.
	editor.setVisible(false);
  }//action**
}//okadapter

	class canceladapter implements ActionListener
	{
  		RowAddEditor editor = null;

  		canceladapter(RowAddEditor editor)   
  		{ 
  			this.editor = editor;
  		} 
  		/**
  		 * Hides the frame without adding anything.
  		 */
  		public void actionPerformed(ActionEvent event)
  		{
			editor.setVisible(false);
  		} 
	}//cancel adapter


}//rowadd editor
