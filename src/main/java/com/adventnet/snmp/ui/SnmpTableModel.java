/*
 * Wraps an SNMP table so it can back a Swing table: table events from the parent are turned into
 * TableModelEvents for the registered listeners. Each column also gets a value class taken from
 * its MIB syntax. The same object records when the end of the table has been reached and starts or
 * stops polling through the parent's poll interval.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTable;
import com.adventnet.snmp.beans.SnmpTableEvent;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;

import java.applet.Applet;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**

* user can subclass the table model and override the event

* listener methods

*/
public class SnmpTableModel extends SnmpTable implements TableModel{

  boolean endoftable=false;
  Class[] columnClass=null;

  /**
   * Listeners are kept in registration order and notified in that order; adding the same listener
   * twice means it is notified twice.
   */
  Vector tableModelListeners = new Vector();


//////////// Registry Mechanism for TableModelListener
  public  void addTableModelListener (TableModelListener listener) {
    tableModelListeners.addElement(listener);
  }


  static Class stringClass;

  static Class classForName(String cl)
  {
    try
    {
      return Class.forName(cl);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  public SnmpTableModel()
  {
  }

  public SnmpTableModel(Applet applet)
  {
      super(applet);
  }

  protected  void genTableEvent(SnmpTableEvent gte) {
     super.genTableEvent(gte);

    if(gte.isEndOfTable()){
	// The flag is only ever set here and is never cleared.
	endoftable=true;
    }
     // The parent's handling above still runs when nobody is listening; only the Swing event is
     // skipped.
     if (tableModelListeners.size() == 0)
      return;

    int col = gte.getColumn();
    if (col == -1)
       col = TableModelEvent.ALL_COLUMNS;

    // map the SnmpTableEvent type codes onto TableModelEvent types
    int type = gte.getType();
    // Codes other than 1, 2 and 3 are passed through unchanged as the event type.
    if (type == 1)
	type = TableModelEvent.INSERT;
    else if(type == 3)
	type = TableModelEvent.UPDATE;
    else if(type == 2)
	type = TableModelEvent.DELETE;


    TableModelEvent te = new TableModelEvent(this,gte.getFirstRow(),gte.getLastRow(),col,type);
    for (Enumeration e=tableModelListeners.elements(); e.hasMoreElements();) {
        TableModelListener walker = (TableModelListener)e.nextElement();
        walker.tableChanged(te);
    }
  }

public  Class getColumnClass(int column) {
       try {
           // Columns whose MIB node was not found stay null and fall back to String. An
           // out-of-range index throws, which the catch turns into null.
           if(columnClass != null && columnClass[column] != null)
            {
                return columnClass[column];
            }
           else if(stringClass == null)
            {
                return (stringClass = classForName("java.lang.String"));
            }
	   else
		return (stringClass);
        }
        catch(Exception e) {
          return null;
        }
  }
public void removeTableModelListener (TableModelListener listener) {
    tableModelListeners.removeElement(listener);
  }

  public boolean isEndOfTable(){
	return endoftable;
	}
  public void setObjectIDList(String [] cols)
  {

    super.setObjectIDList(cols);
    columnClass=new Class[cols.length];
    MibOperations mibOperations = super.getMibOperations();

    for(int i=0;i< cols.length;i++)
    {
	MibNode mibNode=null;
	// For a dotted name, only the text after the last dot is looked up, so "a.b.sysDescr" becomes
	// "sysDescr".
	if(cols[i].indexOf(".")!=-1)
          mibNode=mibOperations.getMibNode(cols[i].substring(cols[i].lastIndexOf(".")+1));
	else
          mibNode=mibOperations.getMibNode(cols[i]);
	if(mibNode!=null)
	{
          columnClass[i]=BaseColumnClass.getColumnClass(mibNode.getSyntax());
	}
    }
}
  public void setTableOID(String oid) throws DataException
  {
    super.setTableOID(oid);
    // The array is rebuilt after the parent has set the table, so its length follows the new
    // column count.
    columnClass=new Class[getColumnCount()];

       for(int i=0;i<getColumnCount(); i++)
      {
          MibNode mibNode=this.getColumnMibNode(i);
          if(mibNode!=null)
          {
	    columnClass[i]=BaseColumnClass.getColumnClass(mibNode.getSyntax());
          }

       }
  }

 public void startPolling()
 {
         // A positive interval is applied again to restart polling; otherwise 5 is used.
         // stopPolling stops it by setting the interval to 0.
         if(getPollInterval()>0)
	     super.setPollInterval(getPollInterval());
	 else
	     super.setPollInterval(5);
 }

public void stopPolling()
 {
         super.setPollInterval(0);
 }
}
