/*
 * Polls one MIB variable, or every instance of a table column, taken from the browser's current
 * OID and host, and feeds the results to a BarGraphBean in a frame. The constructor builds the
 * controls, checks that an OID and a host are present, and copies the SNMP settings from
 * browser.snmptasks into an SnmpPoller. It then decides how to resolve the OID before setupPolling
 * registers the graph and sets the target. actionPerformed handles Close, Stop, Restart and
 * interval entry by matching localized labels, itemStateChanged toggles graph options, and
 * BarDialogWindowAdapter tears things down when the window closes.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpPoller;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.LogInterface;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

class BarDialog extends JFrame implements ActionListener , ItemListener
  {
    JButton close = null;
    JButton stop = null;
    JButton restart = null;
    JCheckBox avg= null;
    JCheckBox abs = null;
    /**
     * Poll interval in seconds, kept as typed text and parsed on Enter or Restart.
     */
    JTextField interval = null;
    /**
     * The display-range choice, whose selection sets the graph's X range.
     */
    JComboBox scale = null;
    MibBrowser browser = null;
    /**
     * poller and bar stay null when the constructor returns early because the OID or host is
     * missing.
     */
    SnmpPoller poller = null;
    BarGraphBean bar = null;
    Font lfont = SnmpUIUtils.getFont();
    BarDialog(MibBrowser browser)
    {
      super(SnmpUtils.getString("Bar Chart"));
      this.browser = browser;
      Container main = new JPanel();
      JLabel label = new JLabel(SnmpUtils.getString("Polling Interval (sec.)"));
      label.setFont(lfont);
      label.setForeground(Color.black);
      
      // The default "5" matches the setPollInterval(5) in setupPolling.
      interval = new JTextField("5",4);
      interval.addActionListener(this);
      label.setDisplayedMnemonic('p');
      label.setLabelFor(interval);

      avg = new JCheckBox(SnmpUtils.getString("Average over Interval?"));
      avg.setFont(lfont);
      avg.addItemListener(this);
      avg.setMnemonic('a');

      abs = new JCheckBox(SnmpUtils.getString("Show Absolute Time?"));
      abs.setFont(lfont);
      abs.addItemListener(this);
      abs.setMnemonic('h');
      
      scale = new JComboBox();
      scale.addItem(SnmpUtils.getString("Range: 300 sec."));
      scale.setFont(lfont);
      scale.addItem(SnmpUtils.getString("Range: 600 sec."));
      scale.setFont(lfont);
      scale.addItem(SnmpUtils.getString("Range: 1000 sec."));
      scale.setFont(lfont);
      scale.addItem(SnmpUtils.getString("Show All Points"));
      scale.setFont(lfont);
      
      close = new JButton(SnmpUtils.getString("Close"));
      close.setFont(lfont);
      close.setMnemonic('c');
      close.addActionListener(this);
      
      stop = new JButton(SnmpUtils.getString("Stop"));
      stop.setFont(lfont);
      stop.setMnemonic('o');
      stop.addActionListener(this);

      restart = new JButton(SnmpUtils.getString("Restart"));
      restart.setMnemonic('r');
      restart.setFont(lfont);
      restart.addActionListener(this);
      
      
      close.setPreferredSize(new Dimension(close.getPreferredSize().width + 12,
                                           close.getPreferredSize().height));
      
      stop.setPreferredSize(new Dimension(stop.getPreferredSize().width + 15,
                                          stop.getPreferredSize().height));
      
      JPanel sub = new JPanel();
      sub.setBorder(new EtchedBorder(EtchedBorder.RAISED));
      sub.setLayout(new FlowLayout(FlowLayout.RIGHT));
      sub.add(stop);
      sub.add(restart);
      sub.add(close);

      // Row 0 holds the label, the interval field and the average box; row 1 holds the range combo
      // spanning two columns and the absolute-time box; row 2 holds the button panel spanning
      // three columns.
      GridBagLayout gbl = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();

      main.setLayout(gbl);
      gbc.fill = GridBagConstraints.BOTH;
      
      gbc.gridx = 0; 
      gbc.gridy = 0;
      gbc.insets = new Insets(10,10,0,0);
      gbc.anchor = GridBagConstraints.WEST;
      gbl.setConstraints(label,gbc);
      main.add(label);
      
      gbc.gridx = 1; 
      gbc.gridy = 0; 
      gbc.insets = new Insets(10,5,0,0); 
      gbc.anchor = gbc.WEST;
      gbl.setConstraints(interval,gbc);
      main.add(interval);
      
      gbc.gridx = 2; 
      gbc.gridy = 0; 
      gbc.insets = new Insets(10,20,0,10); 
      gbc.anchor = gbc.EAST;
      gbl.setConstraints(avg,gbc);
      main.add(avg);
      
      gbc.gridwidth = 2;
      gbc.gridx = 0;
      gbc.gridy = 1;
      gbc.insets = new Insets(10,10,0,0); 
      gbc.anchor = gbc.WEST;
      gbl.setConstraints(scale,gbc);
      main.add(scale);
      
      gbc.gridwidth = 1;
      gbc.gridx = 2; 
      gbc.gridy = 1; 
      gbc.insets = new Insets(10,20,0,5); 
      gbc.anchor = gbc.EAST;
      gbl.setConstraints(abs,gbc);
      main.add(abs);

      gbc.gridwidth = 3;
      gbc.gridx = 0;
      gbc.gridy = 2;
      gbc.weightx = 1;
      gbc.insets = new Insets(10,0,10,0);
      gbc.anchor = gbc.WEST;
      gbl.setConstraints(sub, gbc);
      main.add(sub);
      
      //make sure some input is in the two text fields
      String varbinds = browser.display.oid.getText();
      // On an early return the frame is never sized or shown.
      if ( varbinds.trim().equals("") )
      {
        Utils.err(SnmpUtils.getString("No ObjectID specified."));
        return;
      }
      String host = (String)browser.display.host.getSelectedItem();
      if ( host == null || host.trim().equals("") )
      {
        Utils.err(SnmpUtils.getString("No Host Specified"));
        return;
      }
      bar = new BarGraphBean();     
      bar.setAbsoluteTime(false);
     
      // Items are compared against the same localized strings they were added with. "Show All
      // Points" matches none of them, so it passes 0 to setXRange.
      scale.addActionListener(
        new ActionListener()
        {
	  public void actionPerformed(ActionEvent ae)
	    {
	      int range = 0;
	      if(((String)(scale.getSelectedItem())).equals
		  (SnmpUtils.getString("Range: 300 sec.")))
		{
		  range = 300;
		}
	      else if (((String)scale.getSelectedItem()).equals
		  (SnmpUtils.getString("Range: 600 sec.")))
		{
		  range = 600;
		}	
	      else if (((String)scale.getSelectedItem()).equals
		  (SnmpUtils.getString("Range: 1000 sec.")))
		{
		  range = 1000;
		}
	      bar.setXRange(range);
	    }
	  });
      
      // Builds an applet-bound poller when the browser runs inside an applet.
      if (browser.applet != null )
	{
	  poller = new SnmpPoller(browser.applet);
	}
      else
	{
	  poller = new SnmpPoller();
	}
      this.addLogClient(browser.browserUi);
      
      poller.setObjectID(varbinds);
      poller.setTargetPort(browser.snmptasks.getTargetPort());
      poller.setPrincipal(browser.snmptasks.getPrincipal());
      poller.setAuthProtocol(browser.snmptasks.getAuthProtocol());
      poller.setAuthPassword(browser.snmptasks.getAuthPassword());
      poller.setPrivPassword(browser.snmptasks.getPrivPassword());
      poller.setEngineID(browser.snmptasks.getEngineID());
      poller.setContextName(browser.browserUi.mbframe.generalPanel.
		      contextNameField.getText().trim());

      bar.setTitle(SnmpUtils.getString("Graphing")+" "+
                   poller.getMibOperations().
                       toShortString(poller.getSnmpOID())+" "+
                   " on " + " " + host );
      
      // OIDs with no MIB node, or that already carry an instance, are polled as given. A node with
      // no syntax that is not a table column is rejected. A table column polls each of its
      // instances, and any other node is treated as a scalar.
      MibNode node = poller.getMibOperations().getMibNode
                                      (poller.getSnmpOID());
      if(node == null)
	{
	  setupPolling();
	}
      else
	{
	  String inst = poller.getMibOperations().getInstanceString
                                   (poller.getSnmpOID(), node);
	  if((inst!=null)&&(inst.equals("")==false))
	    {
	      setupPolling();
	    }
	  else if ((node.getSyntax() == null)|| (node.isTableColumn()))
           {
	     if(!node.isTableColumn())
	      {
		 Utils.err(SnmpUtils.getString("Cannot plot the chosen variable: ")
                              +" "+varbinds);
		 return;
	      }
	    else
	      {
		// Each row's first varbind supplies one instance OID; a null result stops the poller and
		// reports an error.
		SnmpVarBind[][] instances =
                     poller.snmpGetAllVariableBindings();
		if(instances == null)
		  {
		    poller.stopPolling();
		    Utils.err(SnmpUtils.getString
                        ("Cannot get column instances: ")+" "+varbinds);
		    return;
		  }
	  
		SnmpOID[] oids = new SnmpOID[instances.length];
		String str = "";
		for(int i=0; i<oids.length; i++)
		  {
		    oids[i] = instances[i][0].getObjectID();
		    str+= poller.getMibOperations().toShortString(oids[i])+" ";
		  }
	      poller.setSnmpOIDList(oids);
	      setupPolling();
	      }
           }
	  else //scalar objects
	   {
	     // A scalar gets the ".0" instance; for example, ".1.3.6.1.2.1.1.3" becomes
	     // ".1.3.6.1.2.1.1.3.0".
	     varbinds = varbinds + ".0";
	     poller.setObjectID(varbinds);
	     setupPolling();
           }
       }
         
      // The graph is added first, so it is content-pane component 0, which both close handlers
      // cast back.
      getContentPane().add("Center",bar);
      getContentPane().add("South",main);
      setSize(475,400);
      setVisible(true);
      this.addWindowListener(new BarDialogWindowAdapter(this));
     }
    
    /**
     * Buttons are matched by their localized labels, and the interval field is matched by its
     * source because its action command is its text.
     */
    public void actionPerformed(ActionEvent ae)
    {
      
      if(ae.getActionCommand().equals(SnmpUtils.getString("Close")))
      {
        // The poller is stopped, detached from the graph and released before the frame is emptied
        // and disposed.
        poller.stopPolling();
	poller.removeResultListener(bar);
	poller.releaseResources();
	this.setVisible(false);
	bar = null;
	JButton b = (JButton)ae.getSource();
	JFrame frame = (JFrame) SwingUtilities.windowForComponent(b);
	
	BarGraphBean bean = (BarGraphBean)(frame.getContentPane().
					   getComponent(0));
	bean = null;
	if(frame != null)
	  {
	    frame.getContentPane().removeAll();
	    frame.dispose();
	    frame = null;
	  }
      }
      if(ae.getActionCommand().equals(SnmpUtils.getString("Stop")))
      {
        poller.stopPolling();
      }
      if(ae.getActionCommand().equals(SnmpUtils.getString("Restart")))
      {
        try
         {
        // Restart applies the typed interval first; when the text is not an integer it logs an
        // error and restarts with the previous interval.
        int intr_val = Integer.parseInt(interval.getText());
        poller.setPollInterval(intr_val);
         }
        catch(NumberFormatException nfe)
         {
           logErrorMessage(SnmpUtils.getString("Invalid interval value: ")+
                             " "+interval.getText());
         }
        poller.restartPolling();
      }
      // Pressing Enter in the field changes the interval without restarting polling.
      if(ae.getSource().equals(interval))
      {
        try
         {
          int intr_val = Integer.parseInt(interval.getText());
          poller.setPollInterval(intr_val);
         }
        catch(NumberFormatException nfe)
         {
           logErrorMessage(SnmpUtils.getString("Invalid interval value: ")+
                             " "+interval.getText());
         }
      }
    }
    
     void addLogClient(LogInterface li)
      { 
	poller.addLogClient(li); 
      }

        /**
         * getItem is the checkbox itself, identified by its localized text, and each toggle
         * repaints the graph.
         */
        public void itemStateChanged(ItemEvent me)
	  {
	    Object source = me.getItem();
	    if(source instanceof JCheckBox)
	      {
		String actstr = ((JCheckBox)source).getText();
		if(actstr.equals(SnmpUtils.getString("Average over Interval?")))
		  {
		    bar.setTimeAverage(((JCheckBox)source).isSelected());
		    bar.repaint();
		  }
		if(actstr.equals(SnmpUtils.getString("Show Absolute Time?")))
		  {
		    bar.setAbsoluteTime(((JCheckBox)source).isSelected());
		    bar.repaint();
		  }
	      }
	 
	  }

 /**
  * Goes through LogManager when log clients exist, and to standard error otherwise.
  */
 void logErrorMessage(String msg)
  {
    if(LogManager.getLogClients() != null)
     {
      LogManager.logErrorMessage(msg);
     }
    else
     {
      System.err.println(msg);
     }
  }


 /**
  * Goes through LogManager when log clients exist, and to standard output otherwise.
  */
 void logInfoMessage(String msg)
  {
    if(LogManager.getLogClients() != null)
     {
      LogManager.logInfoMessage(msg);
     }
    else
     {
      System.out.println(msg);
     }
  }

  /**
   * Re-reads the host. If the host is missing it returns after the graph has already been added as
   * a listener but before any target is set.
   */
  void setupPolling()
    {
      poller.addResultListener(bar);
      poller.setSendTimeoutEvents(true);
      String host = (String)browser.display.host.getSelectedItem();
      if ( host == null || host.trim().equals("") )
       {
         Utils.err(SnmpUtils.getString("No Host Specified"));
        return;
       }
      poller.setTargetHost(host);
      poller.setCommunity(browser.display.community.getText());
      poller.setSnmpVersion(browser.snmptasks.getSnmpVersion());
      poller.setPollInterval(5);
    }
  }
