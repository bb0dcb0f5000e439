/*
 * Builds and shows a Swing dialog that reports one error: main level, import level, error code,
 * line number, column number, an error reason and a general reason. A caller first stores plain
 * strings through the setter methods and then calls setVisible(true). That call runs init once,
 * and init creates the components, copies the stored strings into them, lays them out in a grid,
 * styles them and hooks the OK button to dispose the dialog. Because the strings are copied only
 * during that first init, setter calls made after the dialog has first been shown do not change
 * what it displays.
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

/**
 * A dialog whose content is built lazily on the first show rather than in the constructor, so the
 * constructors only pack an empty content pane.
 */
class ErrorDetails extends JDialog
{
    /**
     * Guards init so the components are built and wired only once for each instance; it is set
     * even when building failed.
     */
    private boolean initialized = false; 
    // Host applet; null if the dialog is not used from an applet.
    private Applet applet = null;
    /**
     * Toggled only by start and stop, which make repeated calls do nothing.
     */
    private boolean running = false;   
    
    JPanel topPanel = null;
    JPanel detailsPanel = null;
    JLabel mainLevelLabel = null;
    JLabel mainLabel = null;
    JLabel importLevelLabel = null;
    JLabel importLabel = null;
    JLabel errorCodeLabel = null;
    JLabel lineNumberLabel = null;
    JLabel errorReasonLabel = null;
    JLabel generalReasonLabel = null;
    JLabel columnNumberLabel = null;
    JScrollPane errorScrollPane = null;
    JTextArea errorArea = null;
    JScrollPane generalScrollPane = null;
    JTextArea generalArea = null;
    JLabel errorField = null;
    JLabel lineField = null;
    JLabel columnField = null;
    JPanel buttonPanel = null;
    JButton okButton = null;
    /**
     * One constraints object is reused for every add: setConstraints overwrites it before each
     * add, and GridBagLayout copies the constraints when a component is added, so later changes do
     * not move components already placed.
     */
    GridBagConstraints cons = new GridBagConstraints();
    Insets inset;
    /**
     * Values stored by the setters and read only by initVariables; any that are never set stay
     * null, and the matching label or text area shows no text.
     */
    String main;
    String importString;
    String error;
    String line;
    String errorGeneral;
    String general;
    String column;
    
    
    
    /**
     * Packs before any components exist, so the preferred size used later in init is only that of
     * the empty dialog; no close operation is set here, so the JDialog default of hiding on close
     * applies.
     */
    public ErrorDetails()
    {
        pack();
    }
    /**
     * With an applet host the window is disposed on close instead of only hidden.
     */
    public ErrorDetails(Applet applet)
    {
        this.applet = applet;
        pack();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE );
    }
    /**
     * Looks the key up in the host applet's parameters when there is one, otherwise through the
     * shared Utility lookup, whose result is cast to String; a value of another type would fail
     * that cast.
     */
    public String getParameter(String key)
    {
        String ret_value = null;
        if (applet != null)
            ret_value = applet.getParameter(key);
        else
            ret_value = (String)com.adventnet.apiutils.Utility.getParameter(key);
        return ret_value;
    }
    /**
     * Sizes, titles and fills the dialog the first time it is called, and returns at once on every
     * later call.
     */
    public void init()
    {
        if (initialized) return;
        // The size is the packed empty size plus a fixed margin; for example, a preferred size of
        // 120 by 30 gives a dialog of 493 by 374 pixels.
        setSize(getPreferredSize().width + 373, getPreferredSize().height + 344);
        setTitle(SnmpUtils.getString("ErrorDetails"));
        Container container = getContentPane();
        container.setLayout(new BorderLayout());
        // The steps must run in this order, because initVariables creates every component the
        // other three use. Since one try covers all four, an exception in any step skips the steps
        // after it.
        try
        {
            initVariables();
            setUpGUI(container);
            setUpProperties();
            setUpConnections();
        }
        catch(Exception e)
        {
            showStatus(SnmpUtils.getString("Error in init method"), e);
        }
        // Set even after a failure, so a half-built dialog is not rebuilt on a later show.
        initialized = true;
    }
     /**
      * Creates a fresh instance of every component, replacing any earlier ones, and then loads the
      * stored strings into them; init's guard keeps this to a single call.
      */
     public void initVariables()
    {
        topPanel = new JPanel();
        detailsPanel = new JPanel();
        mainLevelLabel = new JLabel();
        mainLabel = new JLabel();
        importLevelLabel = new JLabel();
        importLabel = new JLabel();
        errorCodeLabel = new JLabel();
        lineNumberLabel = new JLabel();
        errorReasonLabel = new JLabel();
        generalReasonLabel = new JLabel();
        columnNumberLabel = new JLabel();
        errorScrollPane = new JScrollPane();
        errorArea = new JTextArea();
        generalScrollPane = new JScrollPane();
        generalArea = new JTextArea();
        errorField = new JLabel();
        lineField = new JLabel();
        columnField = new JLabel();
        buttonPanel = new JPanel();
        okButton = new JButton();
        // Fill in the values that are passed.
        mainLabel.setText(main);
        // Each value is read at this moment, so only setter calls made before the first show reach
        // the screen.
        importLabel.setText(importString);
        errorField.setText(error);
        lineField.setText(line);
        columnField.setText(column);
        // The text from setErrorReason goes into errorArea (row 5), and the text from
        // setGeneralReason goes into generalArea (row 6).
        errorArea.setText(errorGeneral);
        generalArea.setText(general);
    }
    

    /**
     * Like the other setters, this only stores the value for initVariables and updates no visible
     * component.
     */
    public void setColumnNumber(String value)
    {
        this.column = value;
    }
    /**
     * Overwrites all eleven fields of the shared constraints, so each add in setUpGUI depends only
     * on the call just before it.
     */
    public void setConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int anchor, int fill, Insets inset, int ipadx, int ipady)
    {
        this.cons.gridx = gridx;
        this.cons.gridy = gridy;
        this.cons.gridwidth = gridwidth;
        this.cons.gridheight = gridheight;
        this.cons.weightx = weightx;
        this.cons.weighty = weighty;
        this.cons.anchor = anchor;
        this.cons.fill = fill;
        this.cons.insets = inset;
        this.cons.ipadx = ipadx;
        this.cons.ipady = ipady;
    }

    public void setErrorCode(String errorCode)
    {
        this.error = errorCode;
    }
    /**
     * Stored for the scrollable text area in the fifth row.
     */
    public void setErrorReason(String reason)
    {
        this.errorGeneral = reason;
    }
    public void setGeneralReason(String reason)
    {
        this.general = reason;
    }
    public void setImportLevel(String imports)
    {
        this.importString = imports;
    }
    public void setLineNumber(String lineNumber)
    {
       this.line = lineNumber;
    }
    public void setMainLevel(String main)
    {
        this.main = main;
    }
    public void setProperties(Properties props)
    {}
    /**
     * Adds one listener for each call; because init runs this once, one click disposes the dialog
     * once.
     */
    public void setUpConnections()
    {
        OkButtonListener listener = new OkButtonListener();
        okButton.addActionListener(listener);
    }
    /**
     * Column 0 holds the caption labels and column 1 the values, with rows 0 to 4 for main level,
     * import level, error code, line and column, rows 5 and 6 for the two scrollable reason areas,
     * and row 7 for the button bar. The components are added out of row order, but gridx and gridy
     * alone decide where each one goes.
     */
    public void setUpGUI(Container container)
    {
        container.add(topPanel,BorderLayout.CENTER);
        topPanel.setLayout(new GridBagLayout());
        inset = new Insets(0,0,0,0);
        // The details panel is the only child of topPanel, and with nonzero weight and BOTH fill
        // it takes up all of topPanel's space.
        setConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
        topPanel.add(detailsPanel,cons);
        detailsPanel.setLayout(new GridBagLayout());
        
        inset = new Insets(5,5,0,0);
        setConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
        detailsPanel.add(mainLevelLabel,cons);
        inset = new Insets(5,5,0,0);
        setConstraints(1,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
        detailsPanel.add(mainLabel,cons);
        
        inset = new Insets(5,5,0,0);
        setConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
        detailsPanel.add(importLevelLabel,cons);
        inset = new Insets(5,5,0,0);
        setConstraints(1,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
        detailsPanel.add(importLabel,cons);
        
        inset = new Insets(5,5,0,0);
        setConstraints(0,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
        detailsPanel.add(errorCodeLabel,cons);
        inset = new Insets(5,5,0,0);
        setConstraints(0,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
        detailsPanel.add(lineNumberLabel,cons);
        
        inset = new Insets(5,5,0,0);
        setConstraints(0,5,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
        detailsPanel.add(errorReasonLabel,cons);
        inset = new Insets(5,5,0,0);
        setConstraints(0,6,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
        detailsPanel.add(generalReasonLabel,cons);
        
        inset = new Insets(5,5,0,0);
        setConstraints(0,4,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
        detailsPanel.add(columnNumberLabel,cons);
        
        inset = new Insets(5,5,0,5);
        // Only the two scroll panes carry weight, and both use 0.2, so all extra width goes to
        // column 1 and the extra height is split equally between rows 5 and 6 when the dialog is
        // resized.
        setConstraints(1,5,1,1,0.2,0.2,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
        detailsPanel.add(errorScrollPane,cons);
        errorScrollPane.getViewport().add(errorArea);
        
        inset = new Insets(5,5,5,5);
        setConstraints(1,6,1,1,0.2,0.2,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
        detailsPanel.add(generalScrollPane,cons);
        generalScrollPane.getViewport().add(generalArea);
        
        inset = new Insets(5,5,0,0);
        setConstraints(1,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
        detailsPanel.add(errorField,cons);
        
        inset = new Insets(5,5,0,0);
        setConstraints(1,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
        detailsPanel.add(lineField,cons);
        
        inset = new Insets(5,5,0,0);
        setConstraints(1,4,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
        detailsPanel.add(columnField,cons);
        
        inset = new Insets(0,0,0,0);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the button bar spans both columns;
        // ipady gives it extra internal height.
        setConstraints(0,7,0,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,6);
        detailsPanel.add(buttonPanel,cons);
        buttonPanel.setLayout(new GridBagLayout());
        inset = new Insets(0,0,0,0);
        setConstraints(0,0,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,0);
        buttonPanel.add(okButton,cons);
        
    }
    /**
     * Each component is styled in its own try block, so a failure on one is reported and the
     * others are still styled. Font style 0 is Font.PLAIN.
     */
    public void setUpProperties()
    {
         try
        {
            mainLevelLabel.setFont(new Font("Dialog", 0, 12));
            mainLevelLabel.setForeground(new Color(-16764109));
            mainLevelLabel.setText(SnmpUtils.getString("Main Level"));
        }
        catch(Exception e)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + mainLevelLabel, e);
        }
        
        try
        {
            mainLabel.setFont(new Font("Dialog", 0, 12));
            mainLabel.setForeground(new Color(-16764109));
        }
        catch(Exception e)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + mainLabel, e);
        }
        
        try
        {
            importLevelLabel.setFont(new Font("Dialog", 0, 12));
            importLevelLabel.setForeground(new Color(-16764109));
            importLevelLabel.setText(SnmpUtils.getString("Import Level"));
        }
        catch(Exception e)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + importLevelLabel, e);
        }
                
        try
        {
            importLabel.setFont(new Font("Dialog", 0, 12));
            importLabel.setForeground(new Color(-16764109));
            
        }
        catch(Exception e)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + importLabel, e);
        }
                        
        try
        {
            errorCodeLabel.setText(SnmpUtils.getString("Error Code"));
            errorCodeLabel.setFont(new Font("Dialog", 0, 12));
            errorCodeLabel.setForeground(new Color(-16764109));
        }
        catch(Exception e)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + errorCodeLabel, e);
        }
                                        
        try
        {
            lineNumberLabel.setFont(new Font("Dialog", 0, 12));
            lineNumberLabel.setForeground(new Color(-16764109));
            lineNumberLabel.setText(SnmpUtils.getString("Line Number"));
        }
        catch(Exception e)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + lineNumberLabel, e);
        }
                        
        try
        {
            errorReasonLabel.setFont(new Font("Dialog", 0, 12));
            errorReasonLabel.setForeground(new Color(-16764109));
            errorReasonLabel.setText(SnmpUtils.getString("Error Reason"));
        }
        catch(Exception e)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + errorReasonLabel, e);
        }
        
        try
        {
            generalReasonLabel.setFont(new Font("Dialog", 0, 12));
            // The general reason caption uses a different colour value from every other caption.
            generalReasonLabel.setForeground(new Color(-16751002));
            generalReasonLabel.setText(SnmpUtils.getString("General Reason"));
        }
        catch(Exception e)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + generalReasonLabel, e);
        }
                                                        
        try
        {
            columnNumberLabel.setText(SnmpUtils.getString("Column Number"));
            columnNumberLabel.setFont(new Font("Dialog", 0, 12));
            columnNumberLabel.setForeground(new Color(-16764109));
        }
        catch(Exception e)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + columnNumberLabel, e);
        }
                                                                        
        try
        {
            // Read-only, so the user can select and copy the reason text but not change it.
            errorArea.setEditable(false);
        }
        catch(Exception e)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + errorArea, e);
        }
        
        try
        {
            generalArea.setEditable(false);
        }
        catch(Exception e)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + generalArea, e);
        }
        
        try
        {
            errorField.setFont(new Font("Dialog", 0, 12));
            errorField.setForeground(new Color(-16764109));
        }
        catch(Exception e)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + errorField, e);
        }
        
        try
        {
            lineField.setFont(new Font("Dialog", 0, 12));
            lineField.setForeground(new Color(-16764109));
        }
        catch(Exception e)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + lineField, e);
        }
        
        try
        {
            columnField.setFont(new Font("Dialog", 0, 12));
            columnField.setForeground(new Color(-16764109));
        }
        catch(Exception e)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + columnField, e);
        }
        
        try
        {
            // Style 0 is EtchedBorder.RAISED.
            buttonPanel.setBorder(new EtchedBorder(0));
        }
        catch(Exception e)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + buttonPanel, e);
        }
        
        try
        {
            okButton.setFont(new Font("Dialog", 0, 12));
            okButton.setText(SnmpUtils.getString("OK"));
        }
        catch(Exception e)
        {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + okButton, e);
        }
    }
    /**
     * init runs before the superclass makes the window visible, so the components already exist
     * when it first appears; hiding calls only stop and leaves every component in place for the
     * next show.
     */
    public void setVisible(boolean visibility)
    {
        if(visibility)
        {
            init();
            start();
        }
        else
        {
            stop();
        }
        super.setVisible(visibility);
    }
    public void showStatus(String message)
    {
        System.out.println("Internal Error :" + message);
    }
    /**
     * Prints the message to standard output, then prints the stack trace of the exception that was
     * caught.
     */
    public void showStatus(String message, Exception e)
    {
        System.out.println("Internal Error :" + message);
        e.printStackTrace();
    }
    /**
     * Does nothing if the dialog is already marked as running.
     */
    public void start()
    {
        if(running)
        {
            return;
        }
        running = true;
    }
    public void stop()
    {
        if(!running)
        {
            return;
        }
        running = false;
    }
    /**
     * Disposes the dialog when OK is pressed. Because initialized stays true, a later
     * setVisible(true) shows the same components again without rebuilding them.
     */
    class OkButtonListener implements ActionListener, Serializable
    {
        public void actionPerformed(ActionEvent e)
        {
            dispose();
        }
        
    }
}
