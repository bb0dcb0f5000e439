/*
 * Asks the user for a file name and, on Save, writes the customizer's trap parser to that file. It
 * then disables the customizer's Save button and enables its Continue button. The widgets are
 * built lazily: setVisible(true) calls init once, which creates the components, lays them out in a
 * GridBagLayout, sets their text and fonts, and wires the button listeners. start and stop only
 * flip a running flag. Cancel shows a notice and disposes the dialog without writing anything.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

class SaveDialog extends JDialog
{
    /**
     * Set at the end of init, so later setVisible(true) calls reuse the components that already
     * exist.
     */
    private boolean initialized = false;
    /**
     * When an applet is set, getParameter reads from it; otherwise it falls back to the shared
     * Utility lookup.
     */
    private Applet applet = null;
    private boolean running = false;
    JPanel Top = null;
    JPanel JPanel1 = null;
    JLabel JLabel1 = null;
    JTextField saveFileName = null;
    JButton saveButton = null;
    JButton cancelButton = null;
    /**
     * One constraints object is reused for every add, and setConstraints overwrites all its fields
     * each time. GridBagLayout copies the constraints when a component is added, so this reuse
     * does not change earlier components.
     */
    GridBagConstraints cons = new GridBagConstraints();
    Insets inset;
    /**
     * Only the customizer constructor sets this. The Save handler reads its trapParser and
     * buttons, so Save works only on dialogs built with that constructor.
     */
    com.adventnet.snmp.ui.TrapParserCustomizer customizer = null;


    public SaveDialog()
    {
     // pack runs before any components exist, so init later sizes the dialog from this empty
     // preferred size.
     pack();
    }

    public SaveDialog(com.adventnet.snmp.ui.TrapParserCustomizer customizer)
    {
       this.customizer=customizer;
       pack();
    }

    public SaveDialog(Applet applet)
    {
      this.applet = applet;
	pack();
       setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    public String getParameter(String key)
    {
     if(applet !=null)
     {
      return applet.getParameter(key);
				}
     else
     return (String)com.adventnet.apiutils.Utility.getParameter(key);
    }


    public void init()
    {
     if(initialized)
     return;
     // The dialog is still empty here, so the fixed 495 by 107 pixels make up most of the final
     // size.
     setSize(495 + getPreferredSize().width, 107 + getPreferredSize().height);
     setTitle(SnmpUtils.getString("SaveDialog"));
     Container container = getContentPane();
     container.setLayout(new BorderLayout());
     try
     {
      // The order matters: setUpGUI, setUpProperties and setUpConnections all use the components
      // that initVariables creates.
      initVariables();
      setUpGUI(container);
      setUpProperties();
      setUpConnections();
     }
     catch(Exception exception)
     {
      // A failure is only logged, and initialized still becomes true, so init never retries a
      // partly built dialog.
      showStatus(((SnmpUtils.getString("Error in init method"))),
               exception);
     }
     initialized = true;
    }

    public void initVariables()
    {
     Top = new JPanel();
     JPanel1 = new JPanel();
     JLabel1 = new JLabel();
     saveFileName = new JTextField();
     saveButton = new JButton();
     cancelButton = new JButton();
     // Both the customizer and the internal Save handler added in setUpConnections receive each
     // Save click.
     saveButton.addActionListener(customizer);
    }

    public void setConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int anchor,
     int fill, Insets insets, int ipadx, int ipady)
    {
     cons.gridx = gridx;
     cons.gridy = gridy;
     cons.gridwidth = gridwidth;
     cons.gridheight = gridheight;
     cons.weightx = weightx;
     cons.weighty = weighty;
     cons.anchor = anchor;
     cons.fill = fill;
     cons.insets = insets;
     cons.ipadx = ipadx;
     cons.ipady = ipady;
    }

    public void setProperties(Properties properties)
    {
    }
    public void setUpConnections()
    {
     saveButton_saveButton_conn saveButton_saveButton_conn1 = new saveButton_saveButton_conn();
    
     saveButton.addActionListener(saveButton_saveButton_conn1);
     cancelButton_cancelButton_conn cancelButton_cancelButton_conn1 = new cancelButton_cancelButton_conn();
     cancelButton.addActionListener(cancelButton_cancelButton_conn1);
    }

    public void setUpGUI(Container container)
    {
     container.add(Top, "Center");
     Top.setLayout(new GridBagLayout());
     inset = new Insets(0, 0, 0, 0);
     // The numeric anchor and fill values are GridBagConstraints constants, e.g. anchor 17 is WEST
     // and fill 1 is BOTH.
     setConstraints(0, 0, 1, 1, 0.10000000000000001D, 0.10000000000000001D, 17, 1, inset, 0, 0);
     Top.add(JPanel1, cons);
     JPanel1.setLayout(new GridBagLayout());
     inset = new Insets(0, 0, 0, 0);
     setConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 0, inset, 0, 0);
     JPanel1.add(JLabel1, cons);
     inset = new Insets(0, 5, 0, 0);
     // The text field spans grid columns 1 and 2, so it lines up above the Save and Cancel buttons
     // in row 1.
     setConstraints(1, 0, 2, 1, 0.10000000000000001D, 0.10000000000000001D, 10, 2, inset, 0, 0);
     JPanel1.add(saveFileName, cons);
     
     inset = new Insets(0, 0, 10, 0);
     setConstraints(1, 1, 1, 1, 0.10000000000000001D, 0.0D, 13, 0, inset, 0, 0);
     JPanel1.add(saveButton, cons);
     inset = new Insets(0, 3, 10, 0);
     setConstraints(2, 1, 1, 1, 0.29999999999999999D, 0.0D, 17, 0, inset, 0, 0);
     JPanel1.add(cancelButton, cons);
    }

    public void setUpProperties()
    {
     try
     {
      JLabel1.setForeground(new Color(-16764109));
      JLabel1.setText(((SnmpUtils.getString("Enter File Name"))));
      JLabel1.setFont(new Font("Dialog", 0, 12));
     }
     catch(Exception exception1)
     {
          showStatus(((SnmpUtils.getString("Exception while setting properties for bean ")))
                     + JLabel1, exception1);
     }
     try
     {
      saveButton.setText(((SnmpUtils.getString("Save"))));
       saveButton.setFont(new Font("Dialog", 0, 12));
     }
     catch(Exception exception2)
     {
           showStatus(((SnmpUtils.getString("Exception while setting properties for bean ")))
                       + saveButton, exception2);
     }
     try
     {
        cancelButton.setFont(new Font("Dialog", 0, 12));
  	        cancelButton.setText(((SnmpUtils.getString("Cancel"))));
    }
    catch(Exception exception3)
    {
             showStatus(((SnmpUtils.getString("Exception while setting properties for bean ")))
                        + cancelButton, exception3);
    }

    }

    /**
     * Showing the dialog builds it first, since init returns at once after the first call. Hiding
     * it only clears the running flag.
     */
    public void setVisible(boolean bool)
    {
    if(bool)
       {
       init();
       start();
    }
     else
     {
      stop();
     }
     super.setVisible(bool);
    }

    public void showStatus(String message)
    {
     System.out.println("Internal Error :" + message);
    }

    public void showStatus(String message, Exception exception)
    {
     System.out.println("Internal Error :" + message);
     exception.printStackTrace();
    }

    public void start()
    {
     if(running)
      return;
     running = true;
    }

    public void stop()
    {
     if(!running)
      return;
     running = false;
    }

 
    /**
     * Closes the dialog after an information notice; nothing is written to a file.
     */
    class cancelButton_cancelButton_conn
   implements ActionListener, Serializable
  {
      public void actionPerformed( ActionEvent event)
    {
     JOptionPane.showMessageDialog(null,"Parser configuration will not be save",
     "Information",JOptionPane.INFORMATION_MESSAGE);
     dispose();
    }

   }

   class saveButton_saveButton_conn
          implements ActionListener, Serializable
   {
    public void actionPerformed( ActionEvent event)
     {
      // A blank or whitespace-only name shows an error and returns, leaving the dialog open for
      // another try.
      String fileName=saveFileName.getText().trim();
       if(fileName.equals("")) {
	  Utils.err("Specify the file name in the Parser File Text Field" );
	  return;
	}
       // The parser is written before the customizer's buttons are switched and the dialog is
       // disposed.
       customizer.trapParser.fileWrite(fileName);
       customizer.saveButton.setEnabled(false);
       customizer.continueButton.setEnabled(true);
      
      	dispose();
      }
 }

}
