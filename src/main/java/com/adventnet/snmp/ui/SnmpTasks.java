/*
 * Drives SNMP get, getnext, getbulk and set requests for the browser window and shows their
 * outcome in its status area. Each operation first calls getValues to copy host, port, OID or OID
 * list, communities and set value from the display into the inherited request settings, then
 * validates, sends, and appends a sent or error line. Replies come back through setResult, because
 * every constructor registers this object as its own result listener. Two fields coordinate this:
 * polling blocks new operations while one is outstanding, and rootoid marks a getnext walk over a
 * subtree; stopPoll clears both. In multi-var mode the multiOids and values vectors stay
 * index-aligned with the varbind list model.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ResultEvent;
import com.adventnet.snmp.beans.ResultListener;
import com.adventnet.snmp.beans.SnmpRequestServer;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SASProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Also listens to the Multi-Var checkbox through ItemListener and receives its own request results
 * through ResultListener.
 */
class SnmpTasks extends SnmpRequestServer implements ItemListener, ResultListener
{
    String oidString =" ";
    boolean multiVar = false;
    boolean appletexist=false;
    boolean expandTree = true;
    /**
     * Parsed form of the single OID, set by getValues when the browser has MIB operations; while
     * it is null and MIB operations exist, every operation reports Invalid OID format instead of
     * sending.
     */
    SnmpOID nulloid = null;
    static final String serStatusFileName = "serializeStatus";
    /**
     * Counts replies that fell inside the walked subtree; if the first reply is already outside,
     * it is still zero and the no-data message is shown, and it is reset to zero when each walk
     * ends.
     */
    private int count =0;
    MibBrowser browser;
    String host ="localhost";
    
    String community = "public";
    String writeCommunity =null;
    String oid ="";
    SnmpOID rootoid =null;
    String setval = "";
    
    /**
     * Each append_* string is set by the caller just before its Runnable is posted, and the
     * Runnable appends it to the status area on the Swing event thread; a second write before a
     * queued Runnable runs changes the text it appends.
     */
    String append_errstr =null;
    Runnable appendErrStr = new Runnable()
    {	
        public void run()
        {
            browser.display.statusDisplay.append(append_errstr);			
        }
    };
    
    
    String append_str =null;
    Runnable appendStr = new Runnable()
    {	
        public void run()
        {
            browser.display.statusDisplay.append(append_str);
        }
    };
    
    String append_get_str =null;
    Runnable appendGetStr = new Runnable()
    {	
        public void run()
        {
            browser.display.statusDisplay.append(append_get_str);
        }
    };	
    
    
    String append_next_str =null;
    Runnable appendNextStr = new Runnable()
    {	
        public void run()
        {
            browser.display.statusDisplay.append(append_next_str);
        }
    };
    
    String append_bulk_str =null;
    Runnable appendBulkStr = new Runnable()
    {	
        public void run()
        {
            browser.display.statusDisplay.append(append_bulk_str);
        }
    };
    
    String append_set_str =null;
    Runnable appendSetStr = new Runnable()
    {	
        public void run()
        {
            browser.display.statusDisplay.append(append_set_str);
        }
    };
    
    /**
     * Node of the latest non-walk reply, read later on the event thread by expandingTree to select
     * that node in the tree and scroll to it.
     */
    private MibNode treenode =null;
    Runnable expandingTree = new Runnable()
    {
        public void run()
        {
            {
                browser.tree.setSelectedMibNode(treenode);				
                browser.tree.getTree().scrollPathToVisible(browser.tree.getTree().getSelectionPath());
            }
        }
    };
    
    /**
     * Set only by getnext so that setResult updates the OID field even when the reply OID has no
     * MIB node; cleared after that update.
     */
    boolean isNumericOid=false;
    /**
     * True from the moment a request is sent until the final reply or stopPoll; get, getnext,
     * getbulk and set return immediately while it is set.
     */
    boolean polling =false;
    
    /**
     * Parallel lists: entry i of multiOids, values and the display's newModel describe the same
     * varbind, so every add, edit and remove touches all three at the same index.
     */
    Vector multiOids = new Vector();
    Vector values = new Vector();
    
    
    /**
     * All three constructors end the same way, registering for results and enabling timeout
     * events; they differ only in how the superclass is built and whether appletexist is set.
     */
    SnmpTasks(MibBrowser browser)
    {
        this.browser = browser;
        
        this.addResultListener(this);
        this.setSendTimeoutEvents(true);
    }
    
    SnmpTasks(MibBrowser browser, int port, ProtocolOptions opt)
    {
        super(port,opt);	
        // appletexist is set only when the options are SAS options carrying an applet.
        if((opt instanceof SASProtocolOptions) && (((SASProtocolOptions) opt).getApplet()!=null))
        {
            appletexist =true;
        }
        this.browser = browser;
        
        this.addResultListener(this);
        this.setSendTimeoutEvents(true);
    }
    
    
    SnmpTasks(MibBrowser browser,Applet applet)
    {
        super(applet);
        this.browser = browser;
        appletexist =true;
        this.addResultListener(this);
        this.setSendTimeoutEvents(true);
        
    }
    
    /**
     * Appends the OID and set value from the browser as a new varbind row. A scalar node given
     * without an instance gets ".0", so 1.3.6.1.2.1.1.1 is stored as 1.3.6.1.2.1.1.1.0. The row
     * reads "oid : value", or "oid:" when the value is blank, and the raw set value is stored in
     * values even when blank.
     */
    void addVarBindList()
    {
        String oid = null;
        String setval = null;
        MibNode treenode =null;
        
        // A blank OID replaces the status text rather than appending to it, and adds nothing to
        // any list.
        if(( (browser.getObjectID()).trim()).equals(""))
        {
            browser.display.statusDisplay.setText(SnmpUtils.getString("No ObjectID Specified"));
            return;
        }
        
        
        setval = browser.getSetValue();
        oid = browser.getObjectID();
        oid = oid.trim();
        SnmpOID oidObj = getMibOperations().getSnmpOID(oid);
        
        treenode = getMibOperations().getMibNode(oidObj);
        if(treenode != null)
        {
            String instanceString = getMibOperations().getInstanceString(oidObj, treenode);
            if((instanceString == null)||(instanceString.equals("")))
            {
                if(treenode.isScalar())
                {
                    oid = oid+".0";
                }
            }
        }
        String str=null;
        if ( (setval!= null) &&  (!setval.trim().equals("")))
        {
            str = oid + " : " + setval;
        }
        else
        {
            str = oid + ":" ;
        }
        
        browser.display.newModel.addElement(str.toString());
        // Selects the first row after every addition, whatever row was just added.
        browser.display.varbindList.setSelectionInterval(0,0);
        multiOids.addElement(oid);
        
        values.addElement(setval);
        
    }
    
    /**
     * Returns false for a null or blank value and queues a "No <type> specified" line to the
     * status area.
     */
    boolean checkData(String value, String type)
    {
        if ((value == null) || value.trim().equals(""))
        {
            {
                append_str = SnmpUtils.getString("No ")+" "+type+" "+SnmpUtils.getString(" specified") + ".\n";
                try
                {
                    SwingUtilities.invokeLater(appendStr);
                }		
                catch(Exception e)
                {
                    logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
                }
                return false;
            }
        }
        return true;
    }
    
    /**
     * Checks the host and oid fields as last filled in by getValues; single-OID operations use it,
     * while getnext, getbulk and set skip it in multi-var mode.
     */
    boolean checkValues()
    {
        if(!checkData(host,SnmpUtils.getString("HOST")))
            return false;
        if(!checkData(oid,SnmpUtils.getString("Object ID")))
            return false;
        return true;
    }
    
    /**
     * Ends any outstanding operation and stops this object from receiving further results.
     */
    protected void cleanUp()
    {
        stopPoll();
        removeResultListener(this);
    }
    
    /**
     * Copies the line to each debug sink the browser currently has: the client, the debug text and
     * the hex area.
     */
    public void debugPrint(String str)
    {
        if (browser.client != null)
        {
            browser.client.dbg(str);
        }
        if (browser.getDebugText()!= null)
        {
            browser.appendDebugText(str+"\n");
        }
        
        if(browser.gethexArea() != null)
        {
            browser.appendhexArea(str+"\n");
        }
    }
    
    /**
     * Overwrites the lowest selected row, and the matching multiOids and values entries, with the
     * current OID field and set value; it does nothing when no row is selected.
     */
    void editVarBindList()
    {
        if(!browser.display.varbindList.isSelectionEmpty())
        {
            
            String str=null;
            String oid = null;
            String setval = null;
            oid = browser.display.oid.getText();
            oid = oid.trim();
            setval = (String)browser.display.setval.getEditor().getItem();
            if ( (setval!= null) &&  (!setval.trim().equals("")))
            {
                str = oid + " : " + setval;
            }
            else
            {
                str = oid + ":" ;
            }
            int selectedIndex = browser.display.varbindList.getSelectedIndex();
            browser.display.newModel.setElementAt(str.toString(), selectedIndex);
            multiOids.setElementAt(oid,selectedIndex);
            values.setElementAt(setval,selectedIndex);
        }
    }
    
    /**
     * Multi-var mode with two or more OIDs sends one get for the whole list. Otherwise a single
     * OID is resolved against the MIB: an OID carrying an instance is sent as is, and a scalar
     * without an instance gets ".0" appended. A non-scalar without an instance becomes the root of
     * a walk, which setResult continues with getnext.
     */
    void get()
    {
        // A non-null rootoid means a walk is still running.
        if ((rootoid != null)||(this.polling))
        {
            return ;
        }
        getValues();
        if(multiVar && (multiOids.size()>=2))
        {
            this.polling = true;
            if (sendGetRequest() == -1)
            {
                stopPoll();
            }
        }
        
        else
        {
            if(multiVar && (multiOids.size() == 1))
            {
                oid = (String)multiOids.elementAt(0);
                // In multi-var mode getValues set the OID list and left nulloid untouched, so the
                // lone entry's parsed form is taken from the inherited OID.
                nulloid = getSnmpOID();
            }
            if(!checkValues())
                return;
            this.polling = true;
            MibNode mibNode = null;
            if(nulloid != null)
            {
                mibNode = getMibOperations().getMibNode(getSnmpOID());
            }
            // No MIB node, either because the OID did not parse or because it is unknown to the
            // MIB. An OID that did not parse is not sent; an unknown one is sent as given.
            if(mibNode == null)
            {
                // The || short-circuits, so an OID that failed to parse is never passed to
                // sendGetRequest.
                if (((nulloid == null) && (browser.getMibOperations() != null)) || (sendGetRequest() == -1))
                {
                    stopPoll();
                }
            }
            else
            {
                String instanceString = getMibOperations().getInstanceString(getSnmpOID(), mibNode);
                if((instanceString != null)&&(!instanceString.equals("")))
                {
                    if (sendGetRequest() == -1)
                    {
                        stopPoll();
                    }
                }
                else
                {
                    if (mibNode.isScalar())
                    {
                        oid = oid+".0";
                        this.setObjectID(oid);
                        if (sendGetRequest() == -1)
                        {
                            stopPoll();
                        }
                    }
                    else
                    {
                        // Non-scalar node without instance: walk the subtree
                        this.rootoid = getSnmpOID();
                        if(sendGetNextRequest() == -1)
                        {
                            stopPoll();
                        }
                    }
                }
            }
        }
        // polling is still true only if one of the sends above succeeded, since every failure path
        // calls stopPoll.
        if (this.polling)
        {
            browser.display.statusDisplay.append("\n"+ SnmpUtils.getString("Sent get request to " )+" "+host+" : "+getTargetPort()+ "\n" );
        }
        else
        {
            // A null nulloid means the failure was a parse error rather than a send error.
            if(nulloid == null)
            {
                append_get_str="\n"+  SnmpUtils.getString("Error in  get request to " )+" "+host+" : "+getTargetPort()+ "\n" + SnmpUtils.getString("Invalid OID format")+"\n";
            }
            else
            {
                append_get_str=  "\n"+  SnmpUtils.getString("Error in  get request to " )+" "+host+" : "+getTargetPort()+ "\n"+getErrorString()+"\n";
            }
            try
            {
                SwingUtilities.invokeLater(appendGetStr);
            }		
            catch(Exception e)
            {
                logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
            }
            
        }
        
    }
    
    
    /**
     * Returns the live vector, so callers see and can change the stored OIDs.
     */
    Vector getMultipleOids()
    {
        return multiOids;
    }
    
    /**
     * Copies the set values into a new array in varbind-list order.
     */
    String[] getSetValues()
    {
        String[] tmpString = new String[values.size()];
        values.copyInto(tmpString);
        return tmpString;
    }
    
    
    /**
     * Returns early on a blank host or an unparsable single OID, which leaves communities and
     * setval from the previous call in place. A bad port shows a dialog and resets the port box to
     * its first entry, but the target port keeps its previous value.
     */
    void getValues()
    {
        
        host=(String) browser.display.host.getEditor().getItem();
        
        
        if ((host==null)||(host.trim().equals("")))
        {
            return;
        }
        
        this.setTargetHost(host.trim());
        try
        {
            this.setTargetPort(Integer.parseInt((String)browser.display.port.getEditor().getItem()));
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null,"Invalid port. Port set to Default Value","Error",JOptionPane.ERROR_MESSAGE);
            
            browser.display.port.setSelectedIndex(0);
            
        }
        
        
        // Multi-var with entries uses the whole list; nulloid is not refreshed here.
        if(multiVar && (multiOids.size() > 0))
        {
            String []oidStr = new String[multiOids.size()];
            multiOids.copyInto(oidStr);
            this.setObjectIDList(oidStr);
        }
        else
        {
            oid = browser.getObjectID();
            // Parsing is skipped without MIB operations, so nulloid keeps whatever value it had
            // before.
            if(browser.getMibOperations()!=null)
            {
                nulloid= (browser.getMibOperations()).getSnmpOID(oid);
                if(nulloid == null)
                {
                    return;
                }
            }
            
            if(oid==null || oid.trim().equals(""))
            {
                return;
            }
            this.setObjectID(oid.trim());
        }
        
        community =browser.display.community.getText();
        this.setCommunity(community);
        
        // A blank write community falls back to the trimmed read community.
        if(browser.display.writeCommunity.getText().trim().equals(""))
        {
            writeCommunity =browser.display.community.getText().trim();
            this.setWriteCommunity(writeCommunity);
        }
        else
        {
            
            writeCommunity =browser.display.writeCommunity.getText();
            this.setWriteCommunity(writeCommunity);
            
        }
        
        
        setval = browser.getSetValue();
        
    }
    
    
    
    /**
     * Sends one getbulk for the current OID or OID list; in multi-var mode host and OID checks are
     * skipped. Failure is any negative return from the send.
     */
    void getbulk()
    {
        if ((rootoid != null)||(polling))
        {
            return;
        }	
        getValues();
        
        if(!multiVar)
        {
            if(!checkValues())
            {
                return;
            }
        }
        this.polling = true;
        
        
        
        // Same short-circuit as in get: an unparsable single OID is reported without sending.
        if ((!multiVar && (nulloid == null) && (browser.getMibOperations() != null)) || (sendGetBulkRequestList() <0))
        {
            this.polling = false;	
            if(nulloid == null)
            {
                append_bulk_str="\n"+  SnmpUtils.getString("Error in  getbulk request to " )+" "+host+" : "+getTargetPort()+ "\n" + SnmpUtils.getString("Invalid OID format")+"\n";
            }
            else
            {
                append_bulk_str=  "\n"+  SnmpUtils.getString("Error sending getbulk request to " )+" "+host+" : "+getTargetPort()+ "\n"+getErrorString()+"\n";
            }
            try
            {
                SwingUtilities.invokeLater(appendBulkStr);
            }		
            catch(Exception e)
            {
                logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
            }
            
            
        }
        else
        {
            browser.display.statusDisplay.append("\n"+ SnmpUtils.getString("Sent getbulk request to " )+" "+host+" : "+getTargetPort()+ "\n" );
            
        }
    }
    
    
    
    
    /**
     * Sends one getnext without starting a walk, because rootoid stays null. isNumericOid makes
     * setResult copy the reply OID back into the OID field, so repeated calls step forward.
     */
    void getnext()
    {
        if ((rootoid != null)||(polling))
        {
            return;
        }
        getValues();
        
        if(!multiVar)
        {
            if(!checkValues())
            {
                return;
            }
        }
        this.polling = true;
        
        
        
        this.isNumericOid =true;
        if ((!multiVar && (nulloid == null) && (browser.getMibOperations() != null)) || (sendGetNextRequest() == -1))
        {
            this.polling = false;	
            if(nulloid == null)
            {
                append_next_str="\n"+  SnmpUtils.getString("Error in  getnext request to " )+" "+host+" : "+getTargetPort()+ "\n" + SnmpUtils.getString("Invalid OID format")+"\n";
            }
            else
            {
                append_next_str=  "\n"+  SnmpUtils.getString("Error in  getnext request to " )+" "+host+" : "+getTargetPort()+ "\n"+getErrorString()+"\n";
            }
            try
            {
                SwingUtilities.invokeLater(appendNextStr);
            }		
            catch(Exception e)
            {
                logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
            }
            
            
        }
        else
        {
            browser.display.statusDisplay.append("\n"+ SnmpUtils.getString("Sent getnext request to " )+" "+host+" : "+getTargetPort()+ "\n" );
            
        }
        
        
        
        
    }
    
    
    boolean isOperationInProgress()
    {
        return polling;
    }
    
    /**
     * Only reacts to a checkbox whose label equals the localized "Multi-Var" text.
     */
    public void itemStateChanged(ItemEvent e)
    {
        Object obj = e.getItem();
        if(obj instanceof JCheckBox)
        {
            if (((JCheckBox)obj).getText().equals( SnmpUtils.getString("Multi-Var")))
            {
                this.multiVar = ((JCheckBox)obj).isSelected();
            }
        }
    } 
    
    
    /**
     * Falls back to standard error when no log clients are registered.
     */
    void logErrorMessage(String message)
    {
        if (LogManager.getLogClients()!=null)
            LogManager.logErrorMessage(message);
        else 
            System.err.println(message);
    }
    
    
    /**
     * Falls back to standard output when no log clients are registered.
     */
    void logInfoMessage(String message)
    {
        if (LogManager.getLogClients()!=null)
            LogManager.logInfoMessage(message);
        else 
            System.out.println(message);
    }
    
    /**
     * Removes every selected row together with its OID and value. getSelectedIndices returns rows
     * in ascending order, and each removal shifts later rows up by one.
     */
    void removeVarBindList()
    {
        int index[] = browser.display.varbindList.getSelectedIndices();
        if(!browser.display.varbindList.isSelectionEmpty())
        {
            
            for(int i=0;i<index.length;++i)
            {	
                // Earlier removals shift the remaining indices down
                index[i]=index[i]-i;
                browser.display.newModel.removeElementAt(index[i]);
                if(index[i] == 0)
                    browser.display.varbindList.setSelectionInterval(index[i],index[i]);
                // Moves the selection to the row before the one removed.
                browser.display.varbindList.setSelectionInterval(index[i]-1,index[i]-1);
                multiOids.removeElementAt(index[i]);
                values.removeElementAt(index[i]);
            }
        }
    }
    
    /**
     * In single-OID mode a scalar without an instance gets ".0", as in get. Multi-var mode with
     * stored values sends every value in one list request; with no stored values it falls back to
     * the single setval. Any exception from building or sending the request ends the operation and
     * is reported in the status area.
     */
    void set()
    {
        if ((rootoid != null)||(polling))
        {
            return;
        }
        getValues();
        if(!multiVar)
        {
            if(!checkValues())
            {
                return;
            }	
            MibNode mibNode = null;
            if(nulloid != null)
            {
                mibNode = getMibOperations().getMibNode(getSnmpOID());
            }
            if(mibNode != null)
            {
                String instanceString = getMibOperations().getInstanceString(getSnmpOID(), mibNode);
                if((instanceString == null)||(instanceString.equals("")))
                {
                    if (mibNode.isScalar())
                    {
                        oid = oid+".0";
                        this.setObjectID(oid);
                    }
                }
            }
        }
        this.polling = true;	
        
        
        try
        {
            // This local array hides the values field for the rest of the try block.
            String values[] = getSetValues();
            
            if(multiVar && (values.length > 0))
            {	
                if (sendSetRequestList(values) == -1)
                {
                    stopPoll();
                }
            }
            else
            {
                if (((nulloid == null) && (browser.getMibOperations() != null)) || (sendSetRequest(setval) == -1))
                {
                    stopPoll();
                }
            }
            if (this.polling)
            {
                browser.display.statusDisplay.append("\n"+ SnmpUtils.getString("Sent set request to " )+" "+host+" : "+getTargetPort()+ "\n" );
            }
            else
            {
                if(nulloid == null)
                {
                    append_set_str="\n"+  SnmpUtils.getString("Error in  set request to " )+" "+host+" : "+getTargetPort()+ "\n" + SnmpUtils.getString("Invalid OID format")+"\n";
                }
                else
                {
                    append_set_str=  "\n"+  SnmpUtils.getString("Error in set request to " )+" "+host+" : "+getTargetPort()+ "\n"+getErrorString()+"\n";
                }
                try
                {
                    SwingUtilities.invokeLater(appendSetStr);
                }		
                catch(Exception e)
                {
                    logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
                }
                
            }
        }
        catch(Exception e)
        {
            this.polling = false;
            if(nulloid == null)
            {
                append_set_str="\n"+  SnmpUtils.getString("Error in  set request to " )+" "+host+" : "+getTargetPort()+ "\n" + SnmpUtils.getString("Invalid OID format")+"\n";
            }
            else
            {
                append_set_str=  "\n"+  SnmpUtils.getString("Error sending set request: ")+" "+e+"\n";
            }
            try
            {
                SwingUtilities.invokeLater(appendSetStr);
            }		
            catch(Exception ex)
            {
                logErrorMessage(SnmpUtils.getString("Exception :")+" "+ex);
            }
        }
    }
    
    
    public void setMibOperations(MibOperations mibOps)
    {
        super.setMibOperations(mibOps);
    }
    
    public void setNumericResult(long res)
    {
        
        
        
    }
    
    /**
     * Checks run in a fixed order, and each failure reports, stops and returns. First an error
     * text in the response, then the success flag, then a null response, then an empty first
     * varbind. After that comes walk continuation, printing of the varbinds, a second error check,
     * and finally the tree and OID-field update for non-walk replies.
     */
    public void setResult(ResultEvent event)
    {
        
        oidList = null;
        
        String str ="";
        
        String failureText = null;
        if ((failureText = getErrorResultString((SnmpPDU)event.getResponse())) != null)
        {
            // An error text with errstat 0 and more than one varbind is not fatal here, so the
            // varbinds still get printed below.
            if ((((SnmpPDU)event.getResponse()).getErrstat() == 0)&&(((SnmpPDU)event.getResponse()).getVariableBindings().size() > 1))
            {
            }
            else
            {
                failureText = SnmpUtils.getString("Request Failed: ")+ " " +failureText;
                append_errstr= failureText+"\n";
                stopPoll();
                try
                {
                    SwingUtilities.invokeAndWait(appendErrStr);
                }		
                catch(Exception e)
                {
                    logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
                }
                return;
            }
        }
        
        if(!event.isSuccess())
        {
            failureText = SnmpUtils.getString("Request Failed: ") + " " +event.getErrorString() ;
            
            append_str = failureText + host +"\n";
            try
            {
                SwingUtilities.invokeAndWait(appendStr);
            }		
            catch(Exception e)
            {
                logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
            }
            stopPoll();
            return;
        }	
        
        SnmpPDU response = (SnmpPDU)event.getResponse();
        if (response == null)
        {
            failureText = SnmpUtils.getString("Request Failed: ") + " " +event.getErrorString() ;
            
            append_str = failureText + host +"\n";
            try
            {
                SwingUtilities.invokeAndWait(appendStr);
            }		
            catch(Exception e)
            {
                logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
            }
            stopPoll();
            return;
        }	
        SnmpOID objectID = response.getObjectID(0);
        if (objectID == null)
        {
            append_str = SnmpUtils.getString("Error: Agent Returned Empty Varbind(s)")+"\n";
            try
            {
                SwingUtilities.invokeAndWait(appendStr);
            }		
            catch(Exception e)
            {
                logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
            }
            stopPoll();
            return;
        }		
        // Subtree walk: continue with getnext until the response leaves the root subtree
        if (this.rootoid != null )
        {
            oidList =null;
            if (!SnmpTarget.isInSubTree(rootoid,objectID))
            {
                
                if(count == 0)
                {
                    append_str =  SnmpUtils.getString("No data available in this sub-tree")+"\n";
                    try
                    {
                        SwingUtilities.invokeAndWait(appendStr);
                    }		
                    catch(Exception e)
                    {
                        logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
                    }
                }
                count =0;
                stopPoll();
                return;
            }
            
            count++;
            
            this.setSnmpOID(objectID);
            if (sendGetNextRequest() == -1)
            {
                stopPoll();
                return;
            }
        }
        
        SnmpVarBind var=null;
        
        Enumeration vbs = response.getVariableBindings().elements();
        while (vbs.hasMoreElements()) 
        {
            var = (SnmpVarBind)vbs.nextElement();
            // A varbind is printed unless it carries an error index while the response also has an
            // error text; a suppressed varbind appends an empty string.
            if(var.getErrindex() == 0 || getErrorResultString((SnmpPDU)event.getResponse()) == null)
            {
                append_str = getMibOperations().toString(var)+"\n";
            }
            else
                
                append_str="";
            
            try
            {
                SwingUtilities.invokeAndWait(appendStr);
            }		
            catch(Exception e)
            {
                logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
            }
        }
        
        failureText = null;	
        // Repeats the error check after printing, so the readable varbinds appear before the
        // failure line.
        if((failureText = getErrorResultString((SnmpPDU)event.getResponse())) != null)
        {
            failureText = SnmpUtils.getString("Request Failed: ")+" "+failureText;
            
            append_errstr = failureText + "\n";
            stopPoll();
            try
            {
                SwingUtilities.invokeAndWait(appendErrStr);
            }		
            catch(Exception e)
            {
                logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
            }
            return;
        }
        
        // For a non-walk reply, this selects the matching tree node, shows the reply OID in the
        // field and ends the operation.
        if(rootoid == null)
        {
            
            // Assigned here and read later by expandingTree, so a newer reply arriving before that
            // Runnable runs changes which node gets selected.
            treenode = getMibOperations().getMibNode(response.getObjectID(0));
            if(treenode != null || isNumericOid)
            {
                if(expandTree && browser.tree.isEnabled())
                {
                    try
                    {
                        SwingUtilities.invokeLater(expandingTree);
                    }		
                    catch(Exception e)
                    {
                        logErrorMessage(SnmpUtils.getString("Exception :")+" "+e);
                    }
                }
                browser.display.oid.setText(getMibOperations().toString(response.getObjectID(0)));
                isNumericOid=false;
            }
            
            
            this.polling = false;
        }
        
    }
    
    public void setStringResult(String res)
    {}
    
    
    /**
     * Clears both the busy flag and the walk root, so the next operation may start and setResult
     * treats later replies as non-walk.
     */
    void stopPoll()
    {
        this.polling =false;
        rootoid  = null;
        return;
    }
    
    
    
    
}
