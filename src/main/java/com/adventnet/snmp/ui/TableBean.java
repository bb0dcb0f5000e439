/*
 * A Swing table that shows one SNMP table through an SnmpTableModel it creates and keeps for its
 * lifetime. Most getters and setters only pass through to that model, but host, port, MIB modules,
 * table OID, version and the v3 credentials are also copied into fields so that
 * checkPropertyChange can decide when enough is set to call init. init loads the MIBs, gives the
 * model the table OID and column list, rebuilds the column model through setModel1 and installs
 * combo box editors. vetoableChange takes a Hashtable of settings from a property change event and
 * applies them through the same setters.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.VetoableChangeListener;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * The model is built in the constructor, so every delegating method works before any property is
 * set; it only shows rows after init has run.
 */
public class TableBean extends JTable implements Serializable,VetoableChangeListener
{
  /**
   * Column OIDs from setObjectIDList; init passes them to the model only when non-null, and
   * setTableOID clears them.
   */
  String[] columns = null; 
  SnmpTableModel dataTable;
  boolean model_flag=true;
  boolean isFromUI = false;
  String host     = null; 
  String community = "public";
  String mibs     = null; 
  String tableOID = null; 
  String contextName = "";
  /**
   * Filled by setContextID with the platform default charset and turned back into a String by
   * getContextID.
   */
  byte[] contextID =new byte[0];
  /**
   * Copy of the security model; getSecurityModel returns this field, not the model's value.
   */
  int secModel = 3;
  String principal = "";
  String authPassword = "";
  String privPassword = "";
  /**
   * checkPropertyChange treats any value above 20 as needing an authentication password.
   */
  int authProtocol = 20;
  /**
   * Only compared with 3 in checkPropertyChange; setSnmpVersion updates it without starting a
   * readiness check.
   */
  int version = 0;
  int port = 161; 
  /**
   * Retries and timeout are returned from these fields, not from the model.
   */
  int retries = 0;
  int timeout = 5;

  public TableBean()
  {
    this(null);
  }

  public TableBean(Applet a)
  {
    // Every later delegating call targets this one model instance.
    dataTable = new SnmpTableModel(a);
  }

  /**
   * Gate for init: host must be non-blank and table OID and MIB modules non-null; port is not
   * checked. For example, version 3 with principal "u", authProtocol 21 and a blank auth password
   * leaves tmpFlag false, so no init; version 0 with the three values set runs init at once.
   */
  private void checkPropertyChange()
  {
    boolean tmpFlag = false;
    if( host != null && host.trim().length() > 0 && 
        tableOID != null && mibs != null )
    {
       if(version == 3)
       {
         if(principal != null && principal.trim().length() > 0)
         {
            // protocols above 20 require an authentication password
            if(authProtocol > 20)
            {
                if(authPassword != null  && authPassword.trim().length() > 0)
                    tmpFlag = true;
            }
            else
                tmpFlag = true;
         }
       }
       else  
           tmpFlag = true;
    }

    // The success flag that init returns is dropped here.
    if(tmpFlag)
        init();
  }
   
  public void create_v3_tables()
  {
    dataTable.create_v3_tables();
  }

  public void editHeader(int column, String oid)
  {
     // The model's column name is used to find the TableColumn, so the header must still carry
     // that name for the lookup.
     String name = dataTable.getColumnName(column);
     if(name == null)
         return;

     TableColumn tc = getColumn(name);
     tc.setHeaderValue(oid);
  }

  public String getAuthPassword()
  {
    return dataTable.getAuthPassword();
  }

  public int getAuthProtocol()
  {
    return dataTable.getAuthProtocol();
  }

  public String getCharacterEncoding()
  {
    return dataTable.getCharacterEncoding();
  }

  public String getCommunity()
  {
    return community;
  }

  public  String getContextID()
  {
    // An empty array gives an empty String.
    return new String(contextID);
  }

  public  String getContextName()
  {
    return contextName;
  }

  public boolean getDebug()
  {
     return dataTable.getDebug();
  }

  public String getHost()
  {
    // Reads the host back from the model rather than the host field.
    String host = dataTable.getTargetHost();
    return host;
  }

  public String getMibModules()
  {
    return mibs; 
  }
   
  public String getMibPath()
  {
    return dataTable.getMibPath();
  }
  
  public String[] getObjectIDList()
  {
    return dataTable.getObjectIDList();
  }

  public boolean getOverwriteCMI()
  {
      return dataTable.getOverwriteCMI();
  }

  public int getPollInterval()
  {
    return dataTable.getPollInterval();
  }
   
  public int getPort()
  {
    return dataTable.getTargetPort();
  }
 
  public String getPrincipal()
  {
    return dataTable.getPrincipal();
  }

  public String getPrivPassword()
  {
    return dataTable.getPrivPassword();
  }   

  public int getRetries()
  {
    return retries; 
  }   

  public boolean getRetrievalMode()
  {
    return dataTable.getRetrievalMode();
  }

  public int getSecurityModel()
  {
    return secModel; 
  }   

  public String getSerializedMibFileName()
  {
    return dataTable.getSerializedMibFileName();
  }

  public SnmpEngineTable getSnmpEngineTable()
  {
    return dataTable.getSnmpEngineTable();
  }

  public SnmpTableModel getSnmpTableModel()
  {
    return dataTable;
  }

  public int getSnmpVersion()
  {
    return dataTable.getSnmpVersion();
  }

  public String getTableOID()
   {
    return tableOID; 
  }   

  public String getTargetHost()
  {
    return dataTable.getTargetHost();
  }
 
  public int getTargetPort()
  {
    return dataTable.getTargetPort();
  }
          
   public int getTimeout()
  {
    return timeout; 
  }   
   
  public USMUserTable getUSMTable()
  {
    return dataTable.getUSMTable();
  } 
    
  /**
   * Runs the load steps first, then attaches the model; any exception from them logs and returns
   * false before setModel1, so the view's columns stay as they were.
   */
  private boolean init()
  {
          try
      {
             if(mibs!=null)
                 dataTable.loadMibs(mibs);
         if(tableOID != null)
         {
            dataTable.setTableOID(tableOID);
         }
         if(columns != null)
         {
                 dataTable.setObjectIDList(columns);
         }

      }
      catch(Exception e)
      {
         Utils.err(SnmpUtils.getString("Error :")+ " "+e);
                     return false;
      }

          setModel1(dataTable);
    // Allows 100 pixels per column, e.g. 4 columns give a minimum width of 400 while keeping the
    // current minimum height.
    setMinimumSize(new Dimension(dataTable.getColumnCount() * 100,
                                 super.getMinimumSize().height));
    // An argument of -1 spreads the table width over all columns instead of favouring one.
    sizeColumnsToFit(-1);

      for(int i = 0; i < dataTable.getColumnCount() ; i++)
    {
	  // Swaps in a combo box editor for columns whose syntax yields one; columns without a MIB
	  // node keep the default editor.
	  MibNode mibNode = dataTable.getColumnMibNode(i);
	  if (mibNode == null)
	    continue;
	  JComponent j =
            BaseColumnClass.getCellEditor(mibNode.getSyntax());
          if (j != null) {
	    // Only combo box editors are used; any other component returned for the syntax is ignored.
	    if (j instanceof JComboBox) 
              getColumnModel().getColumn(i).setCellEditor(
                          new DefaultCellEditor((JComboBox)j));
          }
    }
        return true;
  }
  
  public void initJdbcParams(String driver, String dbcon,
                                 String user, String passwd)
   {
   try{
      // Failures are only logged; the caller gets no signal.
      dataTable.initJdbcParams(driver,dbcon,user,passwd);
    }
    catch(Exception e)
    {
      logErrorMessage(SnmpUtils.getString("Error :")+ " "+e);
    }
   }

  public boolean isLoadFromCompiledMibs()
  {
      return dataTable.isLoadFromCompiledMibs();
  }

  public boolean isLoadFromSerializedMibs()
  {
      return dataTable.isLoadFromSerializedMibs();
  }

  public boolean isLoadMibsFromDatabase()
  {
      return dataTable.isLoadMibsFromDatabase();
  }

  public boolean isOverwriteMibsInDatabase()
  {
      return dataTable.isOverwriteMibsInDatabase();
  }

  public boolean isReadDesc()
  {
      return dataTable.isReadDesc();
  }

  public boolean isSerializeMibs()
  {
      return dataTable.isSerializeMibs();
  }

  public boolean isV3DatabaseFlag()
  {
    return dataTable.isV3DatabaseFlag();
  }

  void logErrorMessage(String message)
  {
    // Errors go to LogManager when log clients are registered, otherwise to standard error.
    if(LogManager.getLogClients() != null )
      LogManager.logErrorMessage(message);
    else
      System.err.println(message);
   }
   
  void logInfoMessage(String message)
  {
   // Same routing as logErrorMessage, but falls back to standard output.
   if(LogManager.getLogClients() != null )
      LogManager.logInfoMessage(message);
    else
      System.out.println(message);
  }

  public void refreshTable()
  {
      // Calls init directly, skipping the readiness checks in checkPropertyChange.
      init();
  }
  
  public void setAuthPassword(String s)
  {
    authPassword = s;
    // Kept in the field so checkPropertyChange can test for a blank password.
    dataTable.setAuthPassword(authPassword);
  }

  public void setAuthProtocol(int i)
  {
       // A negative value is logged and the previous protocol is kept, yet it is still passed
       // again to the model below.
       if(i < 0)
          logErrorMessage(SnmpUtils.getString("Error : Auth Protocol cannot be negative"));
       else
           authProtocol = i;
      dataTable.setAuthProtocol(authProtocol);
  }

  public void setCharacterEncoding(String s)
  {
    dataTable.setCharacterEncoding(s);
  }

  public void setColumnsPolled(Vector v)
  {
    dataTable.setColumnsPolled(v);
  }   

  public void setCommunity(String cm)
  {
    community = cm;
    dataTable.setCommunity(community);
  }   

  public void setContextID(String s)
  {
    // The model is updated before the bytes are taken; s must be non-null or getBytes throws
    // NullPointerException.
    dataTable.setContextID(s);
    contextID = s.getBytes();
   }   

  public void setContextName(String s)
  {
    contextName = s;
    dataTable.setContextName(contextName);
  }   

  public void setDebug(boolean debug)
  {
    dataTable.setDebug(debug);
  } 

  public void setFromUI(boolean b)
  {
    isFromUI = b;
  }   

  public void setHost(String host)
  {
    this.host = host;
    dataTable.setTargetHost(host);
    // Each host change may start init when the other required values are already present.
    checkPropertyChange();
  }   

  public void setLoadFromCompiledMibs(boolean by)
  {
    dataTable.setLoadFromCompiledMibs(by);
  }

  public void setLoadFromSerializedMibs(boolean by)
  {
    dataTable.setLoadFromSerializedMibs(by);
  }
  
  public void setLoadMibsFromDatabase(boolean by)
  {
    dataTable.setLoadMibsFromDatabase(by);
  }

  public void setMibModules(String s)
  {
    mibs = s; 
          // The modules are only stored here; the model loads them later, in init or
          // setObjectIDList.
          checkPropertyChange();
  }   
  
  public void setMibPath(String s)
  {
    dataTable.setMibPath(s);
  }

   /**
    * Builds one TableColumn per model column while keeping widths: if the column counts match,
    * each current width is reused; otherwise the total column width (or the table width when that
    * is 0) is shared out, e.g. 3 columns over 600 pixels gives 200 each. A null argument goes
    * straight to setModel.
    */
   protected void setModel1(TableModel model) {

        TableModel old = model;

        if (old != null) {

            TableColumnModel cols = getColumnModel();

            // save the old settings...
            int[] colWidths;

            if (old.getColumnCount() == cols.getColumnCount()) {
		// we have a ColumnModel

                colWidths = new int[cols.getColumnCount()];

                for (int x = 0; x < colWidths.length; x++)
                    colWidths[x] = cols.getColumn(x).getWidth();
            }
            else
                {
                    // we have nothing...

                    colWidths = new int[old.getColumnCount()];

                    // colWidths is never null here; its length is 0 only when the model has no
                    // columns, which skips the width split and avoids a division by zero.
                    if (colWidths != null  &&  colWidths.length != 0) {

                        int w;

                        if (cols.getTotalColumnWidth() == 0)
                            w = getWidth() / colWidths.length;
                        else
                            w = cols.getTotalColumnWidth() / colWidths.length;

                        for (int x = 0; x < colWidths.length; x++)
                            colWidths[x] = w;
                    }

                }

            // Detaching the table as listener keeps it from reacting to each single removal and
            // addition below.
            cols.removeColumnModelListener(this);

            while (cols.getColumnCount() > 0)
                cols.removeColumn(cols.getColumn(0));

            // Create a Column for each Column in the TableModel
            for (int x = 0; x < model.getColumnCount(); x++) {
                TableColumn temp = new TableColumn(x);
                // colWidths has one entry per model column, so every index x has a width.
                temp.setWidth(colWidths[x]);
                addColumn(temp);
            }

            cols.addColumnModelListener(this);
        }

        // set this after the column widths have been carried over.

        setModel(model);
    }

  public void setObjectIDList(String[] arr)
  {
    columns = arr;
    // A MIB load failure is logged, and the column list is still passed to the model.
    try
    {
      if(mibs!=null)
                 dataTable.loadMibs(mibs);
    }
       catch(Exception e)
    {
      Utils.err(SnmpUtils.getString("Error :")  + " "+e);
    }

    dataTable.setObjectIDList(arr);
    setModel1(dataTable);

    for(int i = 0; i < dataTable.getColumnCount() ; i++)
    {
          MibNode mibNode = dataTable.getColumnMibNode(i);
          // Stops at the first column with no MIB node, so that column and all after it keep the
          // default editor.
          if (mibNode == null)
            break;
	  JComponent j =
            BaseColumnClass.getCellEditor(mibNode.getSyntax());
          if (j != null) {
	    if (j instanceof JComboBox) 
              getColumnModel().getColumn(i).setCellEditor(
                        new DefaultCellEditor((JComboBox)j));
          }
    }
  }   

  public void setOverwriteCMI(boolean b)
  {
    dataTable.setOverwriteCMI(b);
  }   

  public void setOverwriteMibsInDatabase(boolean by)
  {
    dataTable.setOverwriteMibsInDatabase(by);
  }   

  /**
   * Null arguments are skipped; the host is applied first, then the modules, so init can run when
   * the modules are set but before this table OID is stored, which uses the earlier OID.
   */
  public void setParams(String h, String m, String t)
  {
     if(h != null)
        setTargetHost(h);
     if (m != null)
        setMibModules(m);
     if (t != null)
           setTableOIDWoStart(t);
  }

  public  void setPollInterval(int i)
  {
    // A negative interval is logged and the model keeps its previous interval.
    if(i < 0)
       logErrorMessage(SnmpUtils.getString("Error : Polling interval cannot be negative"));
    else
          dataTable.setPollInterval(i);
  }   

  /**
   * Unlike setTargetPort, this accepts negative ports without a check.
   */
  public void setPort(int port)
  {
    this.port = port;
    dataTable.setTargetPort(port);
        checkPropertyChange();
  }    

  public void setPrincipal(String s)
  {
    principal = s;
    dataTable.setPrincipal(principal);
   } 

  public void setPrivPassword(String s)
  {
    privPassword = s;
    dataTable.setPrivPassword(privPassword);
  }

  public  void setReadDesc(boolean bool)
  {
    dataTable.setReadDesc(bool);
  }

  public void setRetries(int retries)
  {
        // A negative count is only logged; it is still stored and passed to the model.
        if(retries < 0)
            logErrorMessage(SnmpUtils.getString("Error : Retries cannot be negative"));
        this.retries = retries;
        dataTable.setRetries(retries); 
  }

  public  void setRetrievalMode(boolean b)
  {
    dataTable.setRetrievalMode(b);
  }  

  public void setSecurityModel(int i )
  {
      // As with retries, a negative model is logged but still applied.
      if(i < 0)
          logErrorMessage(SnmpUtils.getString("Error : Security Model cannot be negative"));
      dataTable.setSecurityModel(i);
      secModel = i;
  }

  public  void setSerializeMibs(boolean by)
  {
    dataTable.setSerializeMibs(by);
  }   
   
  public  void setSerializedMibFileName(String s)
  {
    dataTable.setSerializedMibFileName(s);
  }   

  public void setSnmpVersion(int version)
  {
    this.version = version;
    dataTable.setSnmpVersion(version);
  }

  public  void setTableOID(String tblOID)
  {
          // Clearing the columns lets init use the table OID alone rather than a list left from
          // earlier.
          columns = null; 
          tableOID = tblOID; 
          checkPropertyChange();
         }   

  public  void setTableOIDWoStart(String s)
  {
            tableOID = s;
  }

  public  void setTargetHost(String host)
  {
    this.host = host;
    dataTable.setTargetHost(host);
        checkPropertyChange();
  }

  public void setTargetPort(int i)
  {
      // A negative port is logged and nothing changes, so no init is triggered.
      if (i < 0)
      logErrorMessage("Invalid port : Port value cannot be negative");
      else
      {
         port = i;
       dataTable.setTargetPort(i);
       checkPropertyChange();
    }
  }    

   public void setTimeout(int timeout)
  {
        // A negative timeout is logged but still stored and applied.
        if(timeout < 0)
            logErrorMessage(SnmpUtils.getString("Error : Timeout cannot be negative"));
    this.timeout = timeout;
      dataTable.setTimeout(timeout); 
  }

  public  void setV3DatabaseFlag(boolean b)
  {
     dataTable.setV3DatabaseFlag(b);
  }
  
  public void startPolling()
  {
    // Reapplies the current interval, or 5 when it is 0, e.g. after stopPolling; an interval of 0
    // means stopped, as set by stopPolling.
    if(getPollInterval() > 0)
    {
        dataTable.setPollInterval(getPollInterval());
    }
    else
           dataTable.setPollInterval(5);
  }  
  
  public void stopPolling()
  {
    dataTable.setPollInterval(0);  
  }  

  public  void vetoableChange(PropertyChangeEvent ev)
    {
	// The old value must be a String tag and the new value a Hashtable of String values; a null
	// tag or a missing key throws, and non-numeric numbers throw NumberFormatException. No veto is
	// ever raised.
	String tmp = (String)ev.getOldValue();
	Hashtable h = (Hashtable)ev.getNewValue();

        // old instance; -999 and "" mark values left unchanged.

        if(tmp.equals("OLD INSTANCE"))
        {
		String str = (String)h.get("HOST");

		if(!(str.equals("")))
		    setTargetHost(str);

		int port = Integer.parseInt((String)h.get("PORT"));

		if(port != -999)
		    setTargetPort(port);

		int retries = Integer.parseInt((String)h.get("RETRIES"));

		if(retries != -999)
		    setRetries(retries);

		int timeout = Integer.parseInt((String)h.get("TIMEOUT"));

		if(timeout != -999)
		    setTimeout(timeout);

		int version  = Integer.parseInt((String)h.get("VERSION"));

		if(version != -999)
		    setSnmpVersion(version);

		// VERSION is parsed again, so the v3 branch runs whenever the event says 3, and the
		// credentials are set before create_v3_tables runs.
		if((Integer.parseInt((String)h.get("VERSION"))) == 3)
		{ 
		    str = (String)h.get("USERNAME");

		    if(!(str.equals("")))
			setPrincipal(str);

		    int auth = Integer.parseInt((String)h.get("AUTHPROT"));

		    if(auth != -999)
			setAuthProtocol(auth);

		    str = (String)h.get("AUTHPASS");

		    if(!(str.equals("")))
			setAuthPassword(str);

		    str = (String)h.get("PRIVPASS");
		    if(!(str.equals("")))
			setPrivPassword(str);

                    create_v3_tables();
		}
                // One readiness check after all values are set; the host and port setters above
                // may already have run init.
                checkPropertyChange();
	    }
            else if(tmp.startsWith("SELECT INSTANCE"))
            {
		// Any tag starting with "SELECT INSTANCE" sets the version; the other settings apply only
		// for version 3, with no check for -999 or empty values.
		version = Integer.parseInt((String)h.get("VERSION"));
                setSnmpVersion(version);

		// Reads the version back from the model, which setSnmpVersion has just updated.
		if(getSnmpVersion() == 3)
                {
		    host = (String)h.get("HOST");
		    setTargetHost(host);

		    int tmpport = Integer.parseInt((String)h.get("PORT"));
		    setTargetPort(tmpport);

		    principal = (String)h.get("USERNAME");
		    setPrincipal(principal);

		    int authentication = Integer.parseInt((String)h.get("AUTHPROT"));
		    setAuthProtocol(authentication);

		    authPassword = (String)h.get("AUTHPASS");

		    setAuthPassword(authPassword); 
		    privPassword = (String)h.get("PRIVPASS");
		    setPrivPassword(privPassword);

                    create_v3_tables();
                    // A final check so init runs with the complete v3 credentials, even if an
                    // earlier setter already started it.
                    checkPropertyChange();
		}
	    }
    }
}
