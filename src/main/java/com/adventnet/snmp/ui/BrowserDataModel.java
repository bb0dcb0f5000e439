/*
 * Table model that keeps each row as an Object[] in a Vector. The column count comes from the
 * first row's length, or from the column names when there are no rows. Cells that cannot be read,
 * and names that are missing, are reported as the string "NULL" rather than throwing.
 */
package com.adventnet.snmp.ui;

import java.awt.Color;
import java.awt.Image;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.table.AbstractTableModel;

/**
 * This class handles the data associated with the browsertable
*/

class BrowserDataModel extends AbstractTableModel{

    private JComponent view = null;
    private Vector tableData = new Vector();
    String[] columnNames = null;

    public BrowserDataModel(JComponent comp){
	this.view=comp;
    }
	
    public void addRow(Object[] cols,Image[] img,Color clr){
	tableData.addElement(cols);
    }

    public void deleteRow(int index){
	tableData.removeElementAt(index);
    }

    /**
     * With no rows, elementAt(0) throws, and the count falls back to columnNames.length. That path
     * needs setColumnNames to have been called first.
     */
    public int getColumnCount() {
	try{
  	    Object[] obj = (Object[]) tableData.elementAt(0);
	    if (obj == null) {
		return 0;
	    }else
		return obj.length;
	}catch(Exception e){
	    return columnNames.length;
	}
    }

    public String getColumnName(int c) {
	try{
	    return columnNames[c];
	}catch(Exception e){
	    return "NULL";
	}
    }

	
    public int getRowCount() {
        if (tableData.size()==0)
	    return 0;
	else
	    return tableData.size();
    }
	
    protected Vector getTableDataVec()
    {
	return tableData;
    }
	
    /**
     * A missing row, a column past the row's end, or any other exception returns the text "NULL".
     */
    public Object getValueAt(int r, int c) {
	try{
	    Object[] obj = (Object[]) tableData.elementAt(r);
	    return obj[c];
	}catch(Exception E){
	    return "NULL";  
	}
    }
	
    public void setColumnNames(String[] str){
	columnNames = str;
    }
	
    /**
     * Keeps the given vector itself, so later changes made through either reference show up in the
     * table.
     */
    protected void setTableDataVec(Vector v)
    {
		tableData = v;
    }
	
}
