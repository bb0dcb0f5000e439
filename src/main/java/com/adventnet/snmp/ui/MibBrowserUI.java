/*
 * Builds the browser's main panel (a menu bar, a tool bar, and the MIB tree beside the result
 * display in a split pane) and handles menu, tool-bar and display-button commands in one
 * actionPerformed that switches on the action command string. setModel has to supply the browser
 * model and SNMP task object before setup runs, because setup takes the tree and tasks from the
 * model and attaches its listeners to them. Loaded MIBs are remembered as "path|module" lines in
 * MibFiles.store. At startup these lines are read into mibHashtable, moduleVector and
 * pathModuleVector and listed as recent entries in the File menu. In an applet the same file is
 * read and written through SASClient calls instead of the local file system. Tree selections feed
 * the model and refresh an open description window, and a debug window with a hex PDU decoder
 * gathers the DebugInterface and LogInterface text.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.utils.SnmpDecoder;
import com.adventnet.utils.LogInterface;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.VetoableChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * UI panel of the MibBrowser: shows the MIB tree and performs SNMP
 * operations on the selected nodes.
 */

class MibBrowserUI extends JPanel implements ActionListener, DebugInterface,SearchListener, 
                                             VetoableChangeListener,TreeSelectionListener,
                                             ItemListener,MouseListener,LogInterface {
    /**
     * Holds the saved bounds of the load dialog, settings frame and debug window.
     * LocalComponentAdapter updates it when those windows move or resize, and the code that builds
     * each window reads its starting bounds from here.
     */
    BrowserProperty browserProperty = null;
    JSplitPane splitPane = null;
    DefaultMibBrowserModel browserModel = null;
    MibDescription mibdescr = null;
    MbDisplayPanel display = null;
    /**
     * Created in setup from snmptasks. It supplies the broadcast and netmask settings checked
     * before each SNMP operation and the parameters shown in the settings frame.
     */
    MibSettingsModel settingsModel = null;
    SnmpTasks snmptasks;
    /**
     * Maps a module name to the file path it was loaded from, filled by readFromConfig or
     * readAppletConfig. The last branch of actionPerformed looks up a recent-menu command here. In
     * the HTTP applet mode, "Load All MIBs" loads its values.
     */
    Hashtable mibHashtable = null;
    /**
     * Module names already recorded in the store file. writeToConfig returns early when a name is
     * already here, so each module is written only once.
     */
    Vector moduleVector = null;
    /**
     * Whole "path|module" lines, kept in file order. reWriteConfig moves a reused line to the end
     * and rewrites the file from this vector, and LoadDialog is given the same vector.
     */
    Vector pathModuleVector = null;
    /**
     * Set to true when the Find dialog is first built while no module is selected in the model.
     */
    boolean initFindAll = false;
    /**
     * True while the About window is on screen. It stops a second window from being built until
     * the first is dismissed.
     */
    boolean aboutInit = false;
    JWindow aboutWin = null;
    JDialog fileFrame = null;
    /**
     * Static, so it is shared by every instance in the JVM. The first Settings command from any
     * instance builds a fresh MbSettingsFrame and installs it in that instance's model. Later
     * commands reuse the frame the model already holds.
     */
    private static boolean settingsFlag = true;
    TrapViewer trap = null;
    MibTree tree = null;
    FindDialog findDialog = null;
    Applet applet = null;
    /**
     * Message codes for the file request in readAppletConfig. The request is this int followed by
     * the file name in UTF form, and a reply counts as good only when its first int equals
     * GET_FILE_RESP.
     */
    static int GET_FILE_REQ = 3;
    static int GET_FILE_RESP = 4;
    SASClient sasclient = null;
    /**
     * Cached between Load MIB commands. Closing its window sets it back to null, so the next
     * command builds a new dialog with freshly read bounds.
     */
    LoadDialog load = null;
    URL helpurl = null;
    boolean isDebugEnabled = false;
    Vector selComp = null;
    /**
     * Appending writer for MibFiles.store, opened on the first writeToConfig call and kept open
     * afterwards. Each line is flushed as it is written.
     */
    BufferedWriter be = null;
    /**
     * Reader for MibFiles.store, opened once by readFromConfig and then read until it returns
     * null.
     */
    BufferedReader br = null;
    /**
     * While true, valueChanged reopens the description for each newly selected tree node. It is
     * cleared when the description window closes.
     */
    boolean descriptionOpen = false;
    Font lfont = SnmpUIUtils.getFont();
    String settingsTitle = SnmpUtils.getString("MibBrowser Settings");
    JMenuBar menuBar = null;
    ToolBar toolbar = null;
    /**
     * The three view codes run 0 to 2 in this order. getMibBrowserDisplayView relies on that order
     * when it treats any value above SHOW_MULTI_VARBIND as the description view.
     */
    public static final int SHOW_MIB_DESCRIPTION = 0;
    public static final int SHOW_RESULT_DISPLAY = 1;
    public static final int SHOW_MULTI_VARBIND = 2;
    int view = SHOW_MIB_DESCRIPTION;
    JDialog adlg = null;
    JFrame debugWindow = null;
    JPanel debugPanel = null;
    JPanel decodePanel = null;
    JScrollPane scrollPanel1 = null;
    JTextField fileField = null;
    JTextArea hexArea = null;
    SnmpDecoder decoder = null;
    JTextArea debugText = null;
    JTextArea decodeText = null;
    JFrame describeWindow = null;
    JTextArea describeText = null;
    MbSettingsFrame mbframe = null;
    /**
     * Chooses which dialog the Graph command opens, and whether the SNMP table panel starts with
     * its graph turned on.
     */
    String graphType = com.adventnet.utils.SnmpUtils.getString("Line Graph");
    /**
     * tempOid and tempVal hold the OID and value fields saved by the Edit command, so that Cancel
     * can put them back after a varbind was loaded into the fields.
     */
    String tempOid = "";
    String tempVal = "";
    JFileChooser saveDlg = null;
    /**
     * The file name and directory of the last save, taken from the chooser each time the user
     * approves a file.
     */
    private String m_sCurrFile = "";
    private String m_sCurrDir = "";
    JDialog trapParserFrame;
    TrapParserBean trapParser = null;
    private ImageIcon debugIcon = null;
    private ImageIcon decoderIcon = null;
    JMenu fileMenu = null;
    JMenuItem loadItem = null;
    JMenuItem unloadItem = null;
    JMenuItem unloadallItem = null;
    JMenuItem saveItem = null;
    JMenuItem printItem = null;
    JMenuItem mibmenu = null;
    JMenuItem loadallItem = null;
    /**
     * The number of recent-MIB entries that addMibMenu has put in the File menu. addMibMenu keeps
     * it at five or fewer by removing one entry before it adds a sixth.
     */
    int mibcount = 0;

    //editMenu
    JMenu editMenu = null;
    JMenuItem generalsettingsItem = null;
    JMenuItem findItem = null;
    
    //viewMenu
    JMenu viewMenu = null;
    JMenu displayMenu = null;
	JRadioButtonMenuItem resultItem = null;
	JRadioButtonMenuItem mibdescrItem = null;
	JRadioButtonMenuItem multivarItem = null;
	
	JCheckBoxMenuItem toolbarItem = null;
    JMenuItem trapItem = null;
    JMenuItem linegraphItem = null;
    JMenuItem bargraphItem = null;
    JMenuItem tableItem = null;
    JMenuItem descrItem = null;
    JMenuItem debugItem = null;

    //operationsMenu
    JMenu operationsMenu = null;
    JMenuItem getItem = null;
    JMenuItem getnextItem = null;
    JMenuItem getbulkItem = null;
    JMenuItem setItem = null;
    JMenuItem stopItem = null;
    JMenuItem clearItem = null;

    //helpMenu
    JMenu helpMenu = null;
    JMenuItem helpItem = null;
    JMenuItem aboutItem = null;

    /**
     * The main tool-bar buttons, in the order of the buttonNames array in setUpToolBar.
     * getButtonAt indexes into this array.
     */
    JButton buttons[] = null;
    /**
     * The debug-window tool-bar buttons. Index 2 switches between the "Snmp Decoder" and "Debug
     * Panel" commands. In an applet, indexes 0 and 1 are never created and stay null, so code that
     * touches them first checks that applet is null.
     */
    JButton[] dbuttons= new JButton[3];
    String host = null;
    
    int agentPort = 161;
    int ver;
    String principal;
    String authPassword;
	String privPassword;
	int authProtocol;
    String contextName;
	String contextID;
    /**
     * The tree node from the most recent selection event. Unloading a module sets it back to null,
     * so showMibDescription then works from the OID field instead.
     */
    NodeData selectedNode = null;
    Vector tempModVector = new Vector();
    String searchString = null;
    NodeSystemTreeModel model;
    private Vector nodeNameVec=new Vector();
    private String partStr=null;  
    private boolean isCaseSens = false;
    private boolean isWholeWord = false; 
    TreePath selPath;
    JPopupMenu menu=null;
    /**
     * The Class for java.awt.Frame, looked up once through findClass and then reused by each call
     * to SwingUtilities.getAncestorOfClass.
     */
    static Class frameClass;
    
    /**
     * Constructor for the standalone browser. applet stays null, so the config and help code use
     * local files.
     */
    MibBrowserUI() {
         if(mibHashtable == null)
            mibHashtable = new Hashtable();
    }
    
    /**
     * Constructor for the applet. It reuses a SAS client that SnmpAPI already holds, or builds and
     * starts a new one. Any exception is only logged, which can leave sasclient null; the config
     * read and write methods then return early because of that null.
     */
    MibBrowserUI(Applet applet) {
            if(mibHashtable == null)
               mibHashtable = new Hashtable();
            this.applet = applet;
            try
            {
            sasclient = SnmpAPI.getSASClient();
            if(sasclient == null)
            {
                // A missing PROTOCOL parameter means TCP.
                if("2".equals(applet.getParameter("PROTOCOL")))
                {
                        //use HTTP as the default protocol at the client side
                        sasclient = new SASClient(applet,true,2);
                }
                else
                {
                        sasclient = new SASClient(applet,true);//use tcp
                }

                // Only a client built here is started. A client returned by SnmpAPI.getSASClient
                // is used as it is.
                sasclient.start();
            }
            }
            catch(Exception e)
            {
                    logErrorMessage(SnmpUtils.getString("Error :") +" "+e.getMessage());
            }
    }
    
    /**
     * Compares the action command with each known command in turn. A command that matches none of
     * them is taken as the name of a recent-MIB menu entry and handled by the last branch.
     */
    public void actionPerformed( ActionEvent evt){

        //if the port field is 0 or negative
        //then replace it with snmp's port=161
        if(((String)display.port.getSelectedItem()).equals("0") ||
           ((String)display.port.getSelectedItem()).startsWith("-")){
                display.port.setSelectedItem("161");    
        }
        
        if ((evt.getActionCommand()).equals("Load MIB"))
        {
            // With PROTOCOL set to "2", the applet gets a plain path-entry dialog instead of the
            // file-browsing LoadDialog. The dialog is modal, so setVisible blocks until it closes
            // and dispose runs after that.
            if (applet!= null && applet.getParameter("PROTOCOL") != null && applet.getParameter("PROTOCOL").trim().equals("2"))
            {

                LoadMibsForHttp loadMibsForHttp = new LoadMibsForHttp(this,(JFrame)getTopLevelAncestor(),SnmpUtils.getString("Load a MIB File"));
                loadMibsForHttp.setModal(true);
                loadMibsForHttp.setSize(500,150);
		Utils.centerWindow(loadMibsForHttp);
                loadMibsForHttp.setVisible(true);
                loadMibsForHttp.dispose();
                return ;
            }
            if(load == null){
                // Finds the enclosing Frame to own the dialog. A new hidden Frame is used when the
                // panel is not inside one.
                Frame frame=
                (Frame)SwingUtilities.getAncestorOfClass((frameClass != null) ? frameClass:(frameClass = findClass("java.awt.Frame")),
                (JComponent)(this));
                if(frame==null)
                frame=new Frame();
                load = new LoadDialog(frame,browserModel.getMibBrowser(),SnmpUtils.getString("Load Mib Dialog"),pathModuleVector);
                // Through the component adapter, later moves and resizes of the dialog are stored
                // in browserProperty. setBounds below then restores the position saved last time.
                load.addComponentListener(getComponentAdapter());
                load.addWindowListener(new WindowAdapter()
                {
                    public void windowClosing(WindowEvent we)
                    {
                        load = null;
                    }
                });
                
                load.setBounds(browserProperty.getMibDialPos());
            }
            mbframe = browserModel.getSettingsFrame();
            // A Swing component has only one parent, so adding mibPanel here takes it out of the
            // settings frame. A panel of an earlier settings frame is replaced by the current one.
            // The "Settings" command puts the tab back.
            if((load.JPanel2 != null) && (mbframe.mibPanel.getParent() != load.JPanel2))
            {
                load.JPanel2.removeAll();
                load.JPanel2.add(mbframe.mibPanel);
            }

            load.setModal(true);
            // Enter and Escape pressed with no modifier keys go to the dialog's own command
            // handler, the same as its default buttons.
            load.addKeyListener(new KeyAdapter(){
                public void keyPressed(KeyEvent e)
                {
                    int c = e.getKeyCode();
                    if(e.getModifiers() == 0)
                    {
                        if(c == KeyEvent.VK_ENTER)
                        {
                            load.cmdHandler("ENTER");
                        }
                        if(c == KeyEvent.VK_ESCAPE)
                        {
                            load.cmdHandler("ESCAPE");
                        }
                    }
                }
            });
         // The dialog is modal, so this call blocks until the user closes it or finishes loading.
         load.setVisible(true);
    } else if ((evt.getActionCommand()).equals("Load All MIBs")){
        // The load dialog is built here only to supply the MIB list. Its constructor takes no
        // owner frame.
        if(load == null){
            Frame frame=
            (Frame)SwingUtilities.getAncestorOfClass((
            (frameClass==null?(frameClass=findClass("java.awt.Frame")):frameClass)),
            ((JComponent)(this)));
            if(frame==null)
            frame=new Frame();
            load = new LoadDialog(browserModel.getMibBrowser(),SnmpUtils.getString("Load Mib Dialog"),pathModuleVector);
            load.addComponentListener(getComponentAdapter());
            load.addWindowListener(new WindowAdapter(){
                public void windowClosing(WindowEvent we)
                {
                    load = null;
                }
        });
        load.setBounds(browserProperty.getMibDialPos());
    }
    mbframe = browserModel.getSettingsFrame();
    Enumeration enu = null;
    // Chooses where the files to load come from. In the HTTP applet mode they are the paths in
    // mibHashtable, and otherwise they come from the load dialog's list.
    if(applet != null)
    {
            String param=applet.getParameter("PROTOCOL");
            if(param != null && param.trim().equals("2"))
                enu = mibHashtable.elements();
            else
                enu = load.getMibList();
    }
    else
        enu = load.getMibList();
        
    if(enu != null){
        while(enu.hasMoreElements()){
            String mibFile = (String)enu.nextElement();
            // A path containing a space is wrapped in double quotes before addMibs. For example,
            // /my mibs/A-MIB becomes "/my mibs/A-MIB" with the quotes.
            if(mibFile.indexOf(" ")!= -1)
                    mibFile = "\""+mibFile+"\"";                    
            try{                
                display.statusDisplay.append(
                    SnmpUtils.getString("Loading MIBs")+" "+mibFile+"\n");
                // The wait cursor is set only outside an applet, and it is reset both after
                // success and in the MibException handler, so a failed file does not leave it set.
                if(applet == null)
                {
                    setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    display.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    display.statusDisplay.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                }
               tree.addMibs(mibFile);
               if(applet == null)
               {
                    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    display.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    display.statusDisplay.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }               
               display.statusDisplay.append(SnmpUtils.getString("Done")+"\n");
            }catch(MibException e){
                  if(applet == null)
                  {
                    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    display.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    display.statusDisplay.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                  }
                if((browserModel.browser.tree.mibOps.getErrorModuleNames()).size() > 0){
                    ErrorDialog errDialog = new ErrorDialog(browserModel.browser.tree.mibOps);
                    errDialog.appendErrorMessage();
                    errDialog.setModal(true);
                    errDialog.setVisible(true);
                    if(applet == null)
                    {
                        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        display.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        display.statusDisplay.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }
                }
                else{
                    Utils.err((JFrame)getTopLevelAncestor(),
                    SnmpUtils.getString("Error loading Mib: ")+
                    " "+e);
                }
                display.statusDisplay.append(
                    SnmpUtils.getString("Loading Mibs Failed ")+"\n");
            }catch(Exception e){
                Utils.err((JFrame)getTopLevelAncestor(),
                SnmpUtils.getString("Loading Mibs Failed ")+
                e.getMessage() );
            }                   
    }
    }
} else if  ((evt.getActionCommand()).equals("UnLoad MIB")){
    // There are three cases. With a MibModule selected, the user confirms unloading that one
    // module. With a MibNode selected in the global view, the user confirms unloading the
    // selection. With nothing selected, everything is unloaded after a check that something is
    // loaded. In any other case answer stays NO_OPTION and nothing is removed.
    if(tree != null){
        try{
            if(tree.getSelectedMibModule() != null){    //a MIB module is selected in the Tree.
                int answer = JOptionPane.NO_OPTION;
                if (tree.getSelectedMibModule() instanceof MibModule){
                    answer =  JOptionPane.showConfirmDialog(this,
                        SnmpUtils.getString("Do you want to unload ")+
                                " "+tree.getSelectedMibModule().getName()+"?",
                                SnmpUtils.getString("Confirm Unload"),
                                JOptionPane.YES_NO_OPTION);
                }
                else if(tree.isGlobalView && (tree.getSelectedMibNode() instanceof MibNode))
                {
                        answer =  JOptionPane.showConfirmDialog(this,
                                SnmpUtils.getString("Do you want to unload the MIBs?"),
                                SnmpUtils.getString("Confirm Unload"),
                        JOptionPane.YES_NO_OPTION);
                }
                if(answer == JOptionPane.YES_OPTION){    
                    // After deleteMib, selectedNode is cleared and the OID field and description
                    // pane are emptied, so nothing refers to the nodes that were just removed.
                    browserModel.deleteMib(tree);
                    display.oid.setText("");
                        selectedNode = null;
                        removeMibDescription();
                }
            }
            else{  //no MIB module selected in Tree
                // Nothing is selected and no modules are loaded, so the user gets a notice and no
                // confirmation question.
                if(!tree.mibOps.getMibModules().hasMoreElements()){
                        JOptionPane.showMessageDialog(this,
                                SnmpUtils.getString("No MIBs loaded"),
                                SnmpUtils.getString("Warning Message"),
                                JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                    else{                        
                        int ans = JOptionPane.showConfirmDialog(this,
                            SnmpUtils.getString("Do you want to unload the MIBs?"),
                            SnmpUtils.getString("Confirm Unload"),
                        JOptionPane.YES_NO_OPTION);
                        if(ans == JOptionPane.YES_OPTION){
                    if(applet == null)
                    {    
                            display.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        display.statusDisplay.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    }
                            browserModel.deleteMibs(tree);
                    if(applet == null)
                     {
                            display.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            display.statusDisplay.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }
                            display.oid.setText("");
                            removeMibDescription();
                        }
                    }                            
            }                 
        }catch(Exception e){
            Utils.err((JFrame)getTopLevelAncestor(),
                SnmpUtils.getString("Unloading MibModule(s) Failed: ")+
                " "+e.getMessage());
            if(snmptasks.getDebug())
                    e.printStackTrace();
        }
    }
} else if  ((evt.getActionCommand()).equals("UnLoad All MIBs")){

    // Unlike UnLoad MIB, this ignores the tree selection. Once at least one module is loaded and
    // the user confirms, deleteMibs removes all of them.
    if(tree != null){
        if(!tree.mibOps.getMibModules().hasMoreElements()){
            JOptionPane.showMessageDialog(this, SnmpUtils.getString("No MIBs loaded"),
            SnmpUtils.getString("Warning Message"), JOptionPane.INFORMATION_MESSAGE);
        return;
        }
        try{
            int ans=JOptionPane.showConfirmDialog(this,SnmpUtils.getString("Do you want to unload the MIBs?"),SnmpUtils
            .getString("Confirm Unload"),JOptionPane.YES_NO_OPTION);
            if(ans == JOptionPane.YES_OPTION){
            display.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                display.statusDisplay.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                browserModel.deleteMibs(tree);
                display.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                display.statusDisplay.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                display.oid.setText("");
                removeMibDescription();
            }
        }catch(Exception e){
            Utils.err((JFrame)getTopLevelAncestor(),
                SnmpUtils.getString("Unloading MibModules Failed: ")+
                " "+e.getMessage());
        }
    }
}else if((evt.getActionCommand()).equals("Save Results As...")){
    // In an applet, results are never written to files, so the user gets a notice.
    if(applet != null)
    {
            JOptionPane.showMessageDialog(this,SnmpUtils.getString("MibBrowser Applet does not save\n MibBrowser results into files"),
            SnmpUtils.getString("Warning Message"),JOptionPane.INFORMATION_MESSAGE);
                return;
        }
    // The chooser is built once and shared with the debug-message save. It keeps its last
    // directory between saves.
    if(saveDlg ==null){
            saveDlg =new JFileChooser();
        saveDlg.setDialogTitle(SnmpUtils.getString("Save MibBrowser Results As..."));
        saveDlg.setCurrentDirectory(new File(System.getProperty("user.dir")));
            saveDlg.setSelectedFile(new File("Results.txt"));
    }
    saveDlg.setDialogTitle(SnmpUtils.getString("Save MibBrowser Results As..."));
    saveDlg.setVisible(true);
    File selFile = null;
        // The chooser reopens when the user declines to overwrite a file. Once the target is
        // accepted, a TextWriter thread writes the result display's document and the loop ends.
        // Cancelling the chooser also ends the loop.
        while(saveDlg.showSaveDialog(this) == JFileChooser.APPROVE_OPTION){
            selFile=saveDlg.getSelectedFile();
            if(selFile==null) return;
            m_sCurrFile=selFile.getName();
            m_sCurrDir=saveDlg.getCurrentDirectory().toString();
            File toFile =new File(m_sCurrDir,m_sCurrFile);

            if(toFile.exists()){
            String[] buttons={"Yes","No"};
            int quit = JOptionPane.showOptionDialog(this,
                    SnmpUtils.getString("File already exists.\nDo you want to replace it?"),
                SnmpUtils.getString("Warning Message"),
                JOptionPane.DEFAULT_OPTION,JOptionPane.INFORMATION_MESSAGE,null,buttons,buttons[0]);
            // showOptionDialog returns the index of the chosen button, and OK_OPTION is 0, which
            // is the index of "Yes". Any other choice, or closing the dialog, shows the chooser
            // again.
            if(quit != JOptionPane.OK_OPTION){
                continue;
            }
        }
            (new TextWriter(toFile, display.statusDisplay.getDocument())).start();
        break;
    }

} else if((evt.getActionCommand()).equals("Print Results...")){
    // The print dialog needs a Frame. If the top-level ancestor is missing or cannot be cast, a
    // new JFrame is used. getPrintJob returns null when the user cancels, and the printing itself
    // runs on a TextPrinter thread.
    try{
        JFrame frame = null;
        try{
            frame = (JFrame)getTopLevelAncestor();
        }
        catch(Exception sce){}
        if(frame == null)
            frame = new JFrame();            
        PrintJob printJob = getToolkit().getPrintJob(frame,SnmpUtils.getString("Print MibBrowser Results"), null);
        if(printJob!=null){
            Graphics graphics = printJob.getGraphics();
            if(graphics!=null){
                (new TextPrinter(graphics,printJob,display.statusDisplay.getDocument())).start();
            }
        }
    }catch(Exception e){
        Utils.err((JFrame)getTopLevelAncestor(),
        SnmpUtils.getString("Print error: ")+
        " "+e.getMessage());
        if(snmptasks.getDebug())
            e.printStackTrace();
        return;
    }
} else if  ((evt.getActionCommand()).equals("Description")){
    showMibDescription();
} else if ((evt.getActionCommand()).equals("Get")){
    // When the settings call for broadcast validation and a netmask is set, the host and mask are
    // resolved. The broadcast flag is then set from whether the host is a broadcast address for
    // that mask, and a lookup failure cancels the request. Without a netmask the request runs with
    // the flag it already had.
    try{
        String isBroadAddr = settingsModel.getBroadCastValidate();
        String host =(String)display.host.getSelectedItem();
        String mask = settingsModel.getNetMask();                
        if(isBroadAddr.equals("true") && !mask.equals("")){
                    (snmptasks).setBroadCastEnable((com.adventnet.utils.SnmpUtils.isBroadCastAddress(java.net.InetAddress.getByName(host),java.net.InetAddress.getByName(mask))));
                }
            snmptasks.get();
    }catch(UnknownHostException e){
                Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Unknown Host, Please enter a valid Host Name. "));
    }
} else if ((evt.getActionCommand()).equals("GetNext")){
    // Uses the same broadcast check as Get, then starts a GetNext request.
    try{
        String isBroadAddr = settingsModel.getBroadCastValidate();
        String host =(String)display.host.getSelectedItem();
        String mask = settingsModel.getNetMask();
        if(isBroadAddr.equals("true") && !mask.equals(""))
            (snmptasks).setBroadCastEnable((com.adventnet.utils.SnmpUtils.isBroadCastAddress(java.net.InetAddress.getByName(host),java.net.InetAddress.getByName(mask))));
        snmptasks.getnext();
    }catch(UnknownHostException e){
            Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Unknown Host, Please enter a valid Host Name. "));
    }
} else if ((evt.getActionCommand()).equals("GetBulk")){
        // Uses the same broadcast check as Get, then starts a GetBulk request. setUpMenuBar and
        // setUpToolBar create the menu item and button for this command disabled.
        try{
        String isBroadAddr = settingsModel.getBroadCastValidate();
        String host =(String)display.host.getSelectedItem();
        String mask = settingsModel.getNetMask();
        if(isBroadAddr.equals("true") && !mask.equals(""))
            (snmptasks).setBroadCastEnable((com.adventnet.utils.SnmpUtils.isBroadCastAddress(java.net.InetAddress.getByName(host),java.net.InetAddress.getByName(mask))));
        snmptasks.getbulk();
    }catch(UnknownHostException e){
            Utils.err((JFrame)getTopLevelAncestor(),
            SnmpUtils.getString("Unknown Host, Please enter a valid Host Name. "));
    }
} else if ((evt.getActionCommand()).equals("Set")){
    // Uses the same broadcast check as Get, then starts a Set request through snmptasks.
    try{
        String isBroadAddr = settingsModel.getBroadCastValidate();
        String host =(String)display.host.getSelectedItem();
        String mask = settingsModel.getNetMask();
        if(isBroadAddr.equals("true") && !mask.equals(""))
            (snmptasks).setBroadCastEnable((com.adventnet.utils.SnmpUtils.isBroadCastAddress(java.net.InetAddress.getByName(host),java.net.InetAddress.getByName(mask))));
        snmptasks.set();
    }catch(UnknownHostException e){
                Utils.err((JFrame)getTopLevelAncestor(),
            SnmpUtils.getString("Unknown Host, Please enter a valid Host Name. "));
    }
} else if ((evt.getActionCommand()).equals("Trap Viewer")){
       // Each command builds a new frame and viewer. The trap field then refers to the newest
       // viewer, and closing a frame stops the viewer it holds.
       JFrame trapFrame = new JFrame();
       trapFrame.setIconImage((createImageIcon("trapviewer.png")).getImage());
       trapFrame.setTitle(SnmpUtils.getString("TrapViewer"));
       trap = new TrapViewer(applet);
       trap.setMibOperations(browserModel.getMibOperations());
       trap.setDebugInterface(this);
       trapFrame.getContentPane().add(trap);
       trapFrame.setSize(new Dimension(600,400));
       trapFrame.addWindowListener(new WindowAdapter(){
       public void windowClosing(WindowEvent we){
               trap.stop();
           }
       });
       Utils.centerWindow(trapFrame);
       trapFrame.setVisible(true);
} else if((evt.getActionCommand()).equals("Graph"))
{
        // The checks run in this order: host, OID present, OID parses, leaf node, numeric syntax,
        // and port. The first check that fails shows a message and ends the command.
        if((display.host.getSelectedItem() == null) ||
          (((String)display.host.getSelectedItem()).trim()).equals(""))
        {
                 JOptionPane.showMessageDialog(null,
                 SnmpUtils.getString("Host Name is not Specified"),
                 SnmpUtils.getString("Error"),
                 JOptionPane.ERROR_MESSAGE);
                 return;
        }
        if((tree.getSelectedMibNode() == null) && ((display.oid.getText()).trim()).equals(""))
        {
                JOptionPane.showMessageDialog(this,
                SnmpUtils.getString("No ObjectID specified."),
                SnmpUtils.getString("Warning Message"),
                JOptionPane.ERROR_MESSAGE);
                return ;
        }

        // A null from getSnmpOID means the text in the OID field cannot be parsed as an OID.
        if (tree.mibOps.getSnmpOID(((display.oid.getText()).trim())) == null)
        {
                JOptionPane.showMessageDialog(this,
                "Error . Invalid OID Format : "+((display.oid.getText()).trim()),
                SnmpUtils.getString("Warning Message"),
                JOptionPane.ERROR_MESSAGE);
                return;
        }
        SnmpOID oid = tree.mibOps.getSnmpOID(((display.oid.getText()).trim()));
        // When the OID does not resolve to a node of a loaded MIB, the leaf and syntax checks are
        // skipped and the graph is still opened.
        if (tree.mibOps.getMibNode(oid) != null) {
               if ((tree.mibOps.getMibNode(oid)).isLeaf() == false) {
                   JOptionPane.showMessageDialog(this,
                                  SnmpUtils.getString("Error: OID not a leaf node.")+ ((display.oid.getText()).trim()),
                                  SnmpUtils.getString("Warning Message"),
                                  JOptionPane.ERROR_MESSAGE);
                   return;
               }
               String typeStr = new String();
                    typeStr = tree.mibOps.getMibNode(oid).getSyntax().getEquivname().toLowerCase();
            // The syntax name is lowercased and must start with one of five numeric prefixes. For
            // example, "Counter32" becomes "counter32" and passes, while "OCTET STRING" is
            // rejected.
            if(
                   !(typeStr.startsWith("unsigned32"))&&
                   !(typeStr.startsWith("int"))&&
                   !(typeStr.startsWith("gaug"))&&
                   !(typeStr.startsWith("count"))&&
                   !(typeStr.startsWith("time"))
                  ) {
                  JOptionPane.showMessageDialog(this,
                         SnmpUtils.getString("Cannot plot graph for:")+tree.mibOps.getMibNode(oid).getSyntax().getEquivname().toUpperCase(),
                                  SnmpUtils.getString("Error"),
                                 JOptionPane.ERROR_MESSAGE);
                                 return;
              }
        }
        int count = 0;
        try {
         // The port is read from the combo box editor, so the typed text is used even if it was
         // never committed. Text that is not a number shows the positive-integer message.
         // Otherwise the port is recorded on the display and set on snmptasks.
         String port = (String)display.port.getEditor().getItem();
         count = Integer.parseInt(port);
         display.updatePort(port);
         snmptasks.setTargetPort(count);
         
        }
        catch(Exception e)
        {
          JOptionPane.showMessageDialog(null,
          SnmpUtils.getString("Port Number Should be a postive integer"),
          SnmpUtils.getString("Error"),
          JOptionPane.ERROR_MESSAGE);
          return;

        }

    	GraphDialog bar = null;
	    Frame br = null;
	    // In the Line Graph setting a GraphDialog is opened, and in any other setting a BarDialog.
	    if (getGraphType() == SnmpUtils.getString("Line Graph"))
	    {	
           br = new GraphDialog(browserModel.getMibBrowser());
	       Utils.centerWindow(br);
	       br.setIconImage((createImageIcon("graph.png")).getImage());
           setGraphType (SnmpUtils.getString("Line Graph"));
	    }
	    else
    	{
           br = new BarDialog(browserModel.getMibBrowser());
	       Utils.centerWindow(br);
	       br.setIconImage((createImageIcon("graph.png")).getImage());
        }
 } else if ((evt.getActionCommand()).equals("Line Graph")){
        // The local named port holds the host editor's text. updateHost commits it, so the check
        // on the selected host item below sees what was typed.
        String port = (String)display.host.getEditor().getItem();
        display.updateHost(port);                
        if((display.host.getSelectedItem() == null) ||
          (((String)display.host.getSelectedItem()).trim()).equals(""))
        {
                 JOptionPane.showMessageDialog(null,
                 SnmpUtils.getString("Host Name is not Specified"),
                 SnmpUtils.getString("Error"),
                 JOptionPane.ERROR_MESSAGE);
                 return;
        }
        /* Check for the oid specified to contain leaf node */

        if((tree.getSelectedMibNode() == null) && ((display.oid.getText()).trim()).equals(""))

        {
                JOptionPane.showMessageDialog(this,
                SnmpUtils.getString("No ObjectID specified."),
                SnmpUtils.getString("Warning Message"),
                JOptionPane.ERROR_MESSAGE);
                return ;
        }

        // The format, leaf and syntax checks are the same as for the Graph command, but this
        // branch always opens a line graph.
        if (tree.mibOps.getSnmpOID(((display.oid.getText()).trim())) == null)
        {
                JOptionPane.showMessageDialog(this,
                SnmpUtils.getString("Error")+"."+SnmpUtils.getString("Invalid OID Format :")+((display.oid.getText()).trim()),
                SnmpUtils.getString("Warning Message"),
                JOptionPane.ERROR_MESSAGE);
                return;
        }
        SnmpOID oid = tree.mibOps.getSnmpOID(((display.oid.getText()).trim()));
        if (tree.mibOps.getMibNode(oid) != null) {
               if ((tree.mibOps.getMibNode(oid)).isLeaf() == false) 
               {
                   JOptionPane.showMessageDialog(this,
                      SnmpUtils.getString("Error: OID not a leaf node.")+ ((display.oid.getText()).trim()),
                                      SnmpUtils.getString("Warning Message"),    
                   JOptionPane.ERROR_MESSAGE);
                   return;
                }
                String typeStr = new String(); 
                typeStr = ((tree.mibOps.getMibNode(oid)).getSyntax()).getEquivname().toLowerCase();
            if(
               !(typeStr.startsWith("unsigned32"))&& 
               !(typeStr.startsWith("int"))&&  
               !(typeStr.startsWith("gaug"))&& 
               !(typeStr.startsWith("count"))&&
               !(typeStr.startsWith("time"))   
              ) {
                JOptionPane.showMessageDialog(this,
                   SnmpUtils.getString("Cannot plot graph for:")+tree.mibOps.getMibNode(oid).getSyntax().getEquivname().toUpperCase(),
                   SnmpUtils.getString("Error"),
                   JOptionPane.ERROR_MESSAGE);
                   return;
               }
        } 
        int count = 0;

        try {
         String portnum = (String)display.port.getEditor().getItem();
         count = Integer.parseInt(portnum);
         display.updatePort(portnum);
         snmptasks.setTargetPort(count);
         
        }
        catch(Exception e)
        {
          JOptionPane.showMessageDialog(null,
          SnmpUtils.getString("Port Number Should be a postive integer"),
          SnmpUtils.getString("Error"),
          JOptionPane.ERROR_MESSAGE);
          return;

        }

        if ((tree.getSelectedMibNode() == null) && ((display.oid.getText()).trim()).equals("")){
              JOptionPane.showMessageDialog(this,
                     SnmpUtils.getString("No ObjectID specified."),
                     SnmpUtils.getString("Warning Message"),
                     JOptionPane.ERROR_MESSAGE);
              return ;
        }

        // Sets the icon on the new graph dialog and centres it. The port was already set on
        // snmptasks above.
        GraphDialog dialog = new GraphDialog(browserModel.getMibBrowser());
        dialog.setIconImage((createImageIcon("graph.png")).getImage());
        Utils.centerWindow(dialog);
 } else if ((evt.getActionCommand()).equals("Bar Graph")){
        // Commits the host editor text, then runs the same checks as Line Graph plus a check for a
        // table column without an instance.
        String port = (String)display.host.getEditor().getItem();
        display.updateHost(port);                
        if((display.host.getSelectedItem() == null) ||
          (((String)display.host.getSelectedItem()).trim()).equals(""))
        {
                 JOptionPane.showMessageDialog(null,
                 SnmpUtils.getString("Host Name is not Specified"),
                 SnmpUtils.getString("Error"),
                 JOptionPane.ERROR_MESSAGE);
                 return;
        }
        if ((tree.getSelectedMibNode() == null) && ((display.oid.getText()).trim()).equals("")){
                JOptionPane.showMessageDialog(this,
                       SnmpUtils.getString("No ObjectID specified."),
                       SnmpUtils.getString("Warning Message"),
                       JOptionPane.ERROR_MESSAGE);
               return ;
        }

        if (tree.mibOps.getSnmpOID(((display.oid.getText()).trim())) == null) {
                  JOptionPane.showMessageDialog(this, 
                  SnmpUtils.getString("Error")+" . "+SnmpUtils.getString("Invalid OID Format :")+((display.oid.getText()).trim()),
                  SnmpUtils.getString("Warning Message"),
                  JOptionPane.ERROR_MESSAGE);
                  return;
        }
        SnmpOID oid = tree.mibOps.getSnmpOID(((display.oid.getText()).trim()));
            if (tree.mibOps.getMibNode(oid) != null) {
               if ((tree.mibOps.getMibNode(oid)).isLeaf() == false) {
                   JOptionPane.showMessageDialog(this,
                   SnmpUtils.getString("Error: OID not a leaf node.")+((display.oid.getText()).trim()),
                   SnmpUtils.getString("Warning Message"),
                   JOptionPane.ERROR_MESSAGE);
                   return;
                }
               String typeStr = new String(); 
                    typeStr = tree.mibOps.getMibNode(oid).getSyntax().getEquivname().toLowerCase();
            if(
               !(typeStr.startsWith("unsigned32"))&& 
               !(typeStr.startsWith("int"))&&  
               !(typeStr.startsWith("gaug"))&& 
               !(typeStr.startsWith("count"))&&
               !(typeStr.startsWith("time"))   
              ) {
                JOptionPane.showMessageDialog(this,
                SnmpUtils.getString("Cannot plot graph for:")+tree.mibOps.getMibNode(oid).getSyntax().getEquivname().toUpperCase(),
                SnmpUtils.getString("Error"),
                JOptionPane.ERROR_MESSAGE);
                return;
               }
              // A columnar node whose OID has no instance part is rejected, for example the
              // column's own OID with no index after it.
              if((tree.mibOps.getMibNode(oid)).isTableColumn() && tree.mibOps.getInstanceString(oid).equals("")) {
                  JOptionPane.showMessageDialog(this,
                  SnmpUtils.getString("Cannot get column instances:")+" "+(display.oid.getText()).trim(),
                  SnmpUtils.getString("Warning Message"),
                  JOptionPane.ERROR_MESSAGE);
                  return;
              }

        }
        int count = 0;

        try {
                String portnum = (String)display.port.getEditor().getItem();
                count = Integer.parseInt(portnum);
                display.updatePort(portnum);
                snmptasks.setTargetPort(count);
        }
        catch(Exception e)
        {
          JOptionPane.showMessageDialog(null,
          SnmpUtils.getString("Port Number Should be a postive integer"),
          SnmpUtils.getString("Error"),
          JOptionPane.ERROR_MESSAGE);
          return;

        }

        // Opens the bar graph after the checks pass, with its icon set and the dialog centred.
        BarDialog barr = new BarDialog(browserModel.getMibBrowser());
        barr.setIconImage((createImageIcon("graph.png")).getImage());
        Utils.centerWindow(barr);
 } else if ((evt.getActionCommand()).equals("Snmp Table")) {
	// When more than one tree node is selected, their OIDs become the candidate list of table
	// columns. Selecting one node, or none, leaves ar null.
	Vector v=browserModel.getPathInfo();
	String[] ar = null;
	if(v!=null && v.size()>1)
	{
         	ar=new String[v.size()];
         	for(int c=0;c<v.size();c++) {
             		ar[c]=((MibNode)v.elementAt(c)).getOIDString();
         	}
     	}

     	if (((String)display.host.getSelectedItem())==null || (((String)display.host.getSelectedItem()).trim().equals(""))) {
         	JOptionPane.showMessageDialog(this,
         	SnmpUtils.getString("Host Name is not Specified"),
        	SnmpUtils.getString("Warning Message"),
         	JOptionPane.ERROR_MESSAGE);
         	return;
     	}
	
	if((tree.getSelectedMibNode()==null)&&(display.oid.getText().trim().equals(""))){
	       JOptionPane.showMessageDialog(this,SnmpUtils.getString("No ObjectID specified."),
	       SnmpUtils.getString("Warning Message"),
	       JOptionPane.ERROR_MESSAGE);
	       return;
	}	
	if(tree.mibOps.getSnmpOID(((display.oid.getText()).trim()))==null){
	       JOptionPane.showMessageDialog(this,"Error . Invalid OID Format : "+((display.oid.getText()).trim()),
	       SnmpUtils.getString("Warning Message"),
	       JOptionPane.ERROR_MESSAGE);
	       return;
	}	
	// A node that is a table column and has an access value of 0 is turned away with a message,
	// and no table window is opened.
	if((tree.mibOps.getMibNode(display.oid.getText().trim())!=null)&&((tree.mibOps.getMibNode(display.oid.getText().trim())).getAccess()==0)&&((tree.mibOps.getMibNode(display.oid.getText().trim())).isTableColumn())){
	       JOptionPane.showMessageDialog(this,"Error . Cannot View Table for Non-Accessible Columnar Nodes : "+((display.oid.getText()).trim()),
	       SnmpUtils.getString("Warning Message"),
	       JOptionPane.ERROR_MESSAGE);
	       return;
	}
 	// The table bean logs through this panel. The extra Close button is added to the bean's own
 	// button panel and disposes the frame.
 	SnmpTablePanel tpBean =new SnmpTablePanel(applet);
 	tpBean.getSnmpTable().addLogClient(this);
 	JButton close = new JButton("  "+SnmpUtils.getString("Close")+"  ");
 	close.setFont(lfont);
 	close.setPreferredSize(new Dimension(107+10,27));
 	tpBean.tablebeanui.buttonpanel1.addButton(close);
 	final JFrame tableFrame = new JFrame(SnmpUtils.getString("SNMP Table"));
        tableFrame.setIconImage((createImageIcon("table.png")).getImage());
 	tableFrame.getContentPane().setLayout(new GridLayout(1,0));
 	tableFrame.getContentPane().add(tpBean);
 	tableFrame.setBounds(browserProperty.getTableWinPos());
 	tpBean.setTargetHost((String)display.host.getSelectedItem());
 	tpBean.setCommunity(display.community.getText());

        // An empty write community falls back to "public".
        if(display.writeCommunity.getText().equals(""))
            tpBean.setWriteCommunity("public");
        else                                                       
    	    tpBean.setWriteCommunity(display.writeCommunity.getText());                                                                           
 	try{
    	tpBean.setTargetPort(Integer.parseInt((String)display.port.getSelectedItem())); 
        }
	catch(Exception e)
 	{
            JOptionPane.showMessageDialog(null,
	       SnmpUtils.getString("Port Number Should be a positive integer"),
	       SnmpUtils.getString("Error"),
	       JOptionPane.ERROR_MESSAGE);
	    return;
 	}
    	tpBean.tablebeanui.setGraph(false);
    	if(getGraphType() == SnmpUtils.getString("Line Graph"))
        	tpBean.tablebeanui.setGraph(true);
    	// The SNMP version, retries, timeout, v3 credentials, context and engine ID are copied
    	// from snmptasks. The table window therefore sends its requests with the same settings as
    	// the main browser.
    	tpBean.setSnmpVersion(snmptasks.getSnmpVersion());
    	tpBean.setRetries(snmptasks.getRetries());
    	tpBean.setTimeout(snmptasks.getTimeout());
    	tpBean.setPrincipal(snmptasks.getPrincipal());
    	tpBean.setAuthPassword(snmptasks.getAuthPassword());
    	tpBean.setPrivPassword(snmptasks.getPrivPassword());
    	tpBean.setAuthProtocol(snmptasks.getAuthProtocol());
    	tpBean.setContextName(snmptasks.getContextName());//set context
    	tpBean.setContextID(snmptasks.getContextID());//set context id 
    	tpBean.setEngineID(snmptasks.getEngineID());//set engine id

	MibNode n=null;
       	if((display.oid.getText().trim().equals(""))){
       		JOptionPane.showMessageDialog(this,SnmpUtils.getString("No ObjectID specified."),
       		SnmpUtils.getString("Warning Message"),
       		JOptionPane.ERROR_MESSAGE);
	        tableFrame.dispose();
       		return;
        }
        try{
	  n=(tree.mibOps.getMibNode(tree.mibOps.getSnmpOID(display.oid.getText().trim())));
	  if(n==null){
	        Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Error : Invalid Table OID "));
	        return;
	  }
	 // The table OID is the node itself when it is a table. For a column, whose parent is the
	 // entry and whose grandparent is the table, the grandparent is used. Any other node is used
	 // as it is.
	 if(n.isTable())
            tpBean.setTableOID(display.oid.getText().trim());
    	 else{
            if(n.getParent().getParent()!=null &&n.getParent().getParent().isTable())
	       tpBean.setTableOID(((n.getParent().getParent()).toString()));
            else 
                tpBean.setTableOID(n.toString());
         }
        }
    	catch(DataException e){
    	  Utils.err((JFrame)getTopLevelAncestor(),e.getMessage());
	  tableFrame.dispose();
    	  return;
    	}
   	// When fewer than two nodes were selected, or the node is a table or not a column, the table
   	// shows the single column named in the OID field, and only if that OID is a column. Otherwise
   	// it shows all selected columns. For example, three columns give a visible count of 3, while
   	// six leave the bean's default count.
   	if((ar==null)||(n.isTable())||(n.getParent().getParent()==null)||(!n.getParent().getParent().isTable())){
	  String[] st=new String[1];
	  MibNode  con=(tree.mibOps.getMibNode(tree.mibOps.getSnmpOID(display.oid.getText().trim())));
    	  if(con!=null && con.getParent().getParent()!=null && (con.getParent().getParent().isTable())){
	  	st[0]=display.oid.getText().trim();
	  	tpBean.setTableViewColumnCount(1);
	  	tpBean.setObjectIDList(st);
      	  }
        }
   	else{
	  if(ar.length<5)
	  	tpBean.setTableViewColumnCount(ar.length);
	  tpBean.setObjectIDList(ar);
        }
	tableFrame.setTitle(SnmpUtils.getString("SNMP Table - ")+" "+tpBean.getTableOID());
 	Utils.centerWindow(tableFrame);
	// Escape with no modifier keys closes the table window, the same as its Close button and the
	// window's close box.
	tableFrame.addKeyListener(new KeyAdapter(){
		public void keyPressed(KeyEvent e){
			int c = e.getKeyCode();
			if(e.getModifiers() == 0 && c==KeyEvent.VK_ESCAPE)
				tableFrame.dispose();
		}
	});
	tableFrame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent we) {
			tableFrame.dispose();
		}
	 });
	 close.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e){
			tableFrame.dispose();
		}
	 });
 	tableFrame.setSize(745,460);
 	tableFrame.setVisible(true);
} else if ((evt.getActionCommand()).equals("Stop")){
     // Stops the polling that snmptasks has in progress.
     snmptasks.stopPoll();
} else if ((evt.getActionCommand()).equals("Clear")){
    display.statusDisplay.setText("");
} else if ((evt.getActionCommand()).equals("Set MIB Browser Parameters")||(evt.getActionCommand()).equals("Settings")){
    // Only the first Settings command in the JVM builds a new settings frame, because settingsFlag
    // is static. Every later command shows the frame the model holds.
    if(settingsFlag)
       {
       settingsFlag = false;
	 mbframe=new MbSettingsFrame(settingsTitle,settingsModel);
	 browserModel.setSettingsFrame(mbframe);
       }
    mbframe.setBounds(browserProperty.getMbSettingsWinPos());
    mbframe = browserModel.getSettingsFrame();
    // Load MIB moves mibPanel into the load dialog, and a component can have only one parent, so
    // the tab may have disappeared. It is added back here before the frame is shown.
    if(mbframe.tabpanel.indexOfTab(SnmpUtils.getString("Mib Settings"))== -1)
        mbframe.tabpanel.addTab(SnmpUtils.getString("Mib Settings"),mbframe.mibPanel);

    settingsModel.updateParams();
    mbframe.setSize(new Dimension(500,555));
    Utils.centerWindow(mbframe);
    // Escape and the window close box both click Cancel, so every way of leaving the frame goes
    // through the cancel button's handler.
    mbframe.addKeyListener(new KeyAdapter(){
      public void keyPressed(KeyEvent e)
      {
        int c = e.getKeyCode();
        if(e.getModifiers() == 0)
        {
          if(c == KeyEvent.VK_ESCAPE)
            mbframe.cancelButton.doClick();
        }
      }
    });
    mbframe.addWindowListener(new WindowAdapter()
    {
        public void windowClosing(WindowEvent we)
        {
                mbframe.cancelButton.doClick();
        }
    });
    mbframe.setVisible(true);

} else if ((evt.getActionCommand()).equals("Find Node")){
    // The Find dialog is built once, owned by the enclosing Frame and registered as a search
    // source for this panel. Later commands only show it again and give it focus.
    if (findDialog == null) {
        initFindAll = false;
        if(browserModel.getSelectedModule() == null)
            initFindAll = true;
        if (findDialog == null) {
                    findDialog = new FindDialog((JFrame)
                    SwingUtilities.getAncestorOfClass((frameClass != null) ? frameClass
                    :(frameClass = findClass("java.awt.Frame")),(JComponent)(this)),tree);
               }
                findDialog.addSearchListener(this);
                Utils.centerWindow(findDialog);
                findDialog.show();
                findDialog.requestFocus();
            }
            else {
               findDialog.setVisible(true);
               findDialog.requestFocus();
            }
 } else if ((evt.getActionCommand()).equals("Debug")){
    // The debug window is built only while debugWindow is null. Close disposes the window but
    // keeps the reference, and releaseResources clears it, so the window is rebuilt after it is
    // closed from the title bar.
    if(debugWindow == null)
    {
        debugWindow=new JFrame(SnmpUtils.getString("Debug"));
        debugWindow.setIconImage(debugIcon.getImage());
        debugWindow.addWindowListener(new WindowAdapter()
        {
                public void windowClosing(WindowEvent we)
                {
                        // Closing from the title bar calls releaseResources, which turns debugging
                        // off and drops the window, so the next Debug command builds a fresh one.
                        releaseResources();
                }
        });
        debugWindow.addComponentListener(getComponentAdapter());
        debugWindow.setBounds(browserProperty.getDebugWinPos());
        debugWindow.toFront();
        ToolBar buttonpanel = setUpDebugToolBar();
        decodePanel = new JPanel();
        GridBagLayout g1 = new GridBagLayout();
        decodePanel.setLayout(g1);
        GridBagConstraints g4 =new GridBagConstraints();
        g4.fill=GridBagConstraints.BOTH;
        JComponent df = null;
        JButton decode1 = null;
        // The file path row with its Browse button is added only outside an applet, because
        // decodeFile reads local files.
        if (applet == null){
            df =(JComponent)new JLabel(SnmpUtils.getString("File URL ")+" ");
            df.setFont(lfont);
            df.setForeground(Color.black);
            g4.weightx=0.0; //How large the component should be, when more space available
            g4.gridx=0; //column number of the top left component
            g4.gridy=0; //row number of the top left component
            g4.insets=new Insets(5,0,0,0);
            g1.setConstraints(df,g4);
            decodePanel.add(df);        
            fileField = new JTextField();
            fileField.addActionListener(this);
            fileField.setActionCommand("FileField");
            g4.weightx=1.0; //0 = fixed width, 1 = may grow as large as needed
            g4.gridx=1; //column number of the top left component
            g4.gridy=0; //row number of the top left component
            g4.insets=new Insets(5,0,0,5);
            g1.setConstraints(fileField,g4);
            decodePanel.add(fileField);
            decode1 = new JButton(SnmpUtils.getString("Browse"));
            decode1.setActionCommand("Browse");
            decode1.addActionListener(this);
            decode1.setFont(lfont);
            g4.weightx=0.0;
            g4.gridx=2; //column number of the top left component
            g4.gridy=0; //row number of the top left component
            g4.insets=new Insets(5,0,0,0);
            g1.setConstraints(decode1,g4);
            decodePanel.add(decode1);
        }
        // The second row holds the hex input area, which takes the extra width and height, and the
        // Decode button beside it.
        df =(JComponent)new JLabel(SnmpUtils.getString("Hex PDU ")+" ");
        df.setFont(lfont);
        df.setForeground(Color.black);
        g4.weightx=0.0;
        g4.gridx=0;
        g4.gridy=1;
        g4.insets=new Insets(5,0,5,0);
        g1.setConstraints(df,g4);
        decodePanel.add(df);
        hexArea = new JTextArea();
        JScrollPane jsp = new JScrollPane(hexArea);
        g4.weightx=1.0;
        g4.weighty=1.0;
        g4.gridx=1;
        g4.gridy=1;
        g4.insets=new Insets(5,0,5,5);
        g1.setConstraints(jsp,g4);
        decodePanel.add(jsp);

        decode1=new JButton(SnmpUtils.getString("Decode"));
        decode1.setActionCommand("Decode");
        decode1.addActionListener(this);
        decode1.setFont(lfont);
        g4.weightx=0.0;
        g4.weighty=0.0;
        g4.gridx=2;
        g4.gridy=1;
        g4.fill=GridBagConstraints.NONE;
        g4.insets=new Insets(5,0,5,0);
        g1.setConstraints(decode1,g4);
        decodePanel.add(decode1);
        decodePanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        // A read-only area, filled in by decodeString, that spans all three columns and gets most
        // of the extra height.
        decodeText = new JTextArea();
        decodeText.setEditable(false);
        decodeText.setBackground(new Color(220,220,220));
        decodeText.setLineWrap(true);
        JScrollPane jsp1 = new JScrollPane(decodeText);
        g4.weightx=1.0;
        g4.weighty=4.0;
        g4.gridx=0;
        g4.gridy=2;
        g4.gridwidth=3;
        g4.fill=GridBagConstraints.BOTH;
        g4.insets=new Insets(0,0,0,0);
        g1.setConstraints(jsp1,g4);
        decodePanel.add(jsp1);
        debugText = new JTextArea();
        debugText.setEditable(false);
        debugText.setBackground(new Color(220,220,220));
        debugText.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        debugText.setLineWrap(true);
        // The two cards are the debug text, which is first and shown at start, and the decoder
        // panel, which is last. The "Snmp Decoder" and "Debug Panel" commands switch between them
        // with last and first.
        scrollPanel1 = new JScrollPane(debugText);
        debugPanel = new JPanel();
        debugPanel.setLayout(new CardLayout());
        debugPanel.add(scrollPanel1, "scrollPanel1");
        debugPanel.add(decodePanel, "decodePanel");
        decode1=new JButton(SnmpUtils.getString("Clear"));
        decode1.setActionCommand("Clear Debug");
        JButton decode2=new JButton(SnmpUtils.getString("Close"));
        decode2.setActionCommand("Close");
        decode1.addActionListener(this);
        decode1.setFont(lfont);
        decode2.addActionListener(this);
        decode2.setFont(lfont);
        JPanel jPanel = new JPanel();
        jPanel.add(decode1);
        jPanel.add(decode2);
        debugWindow.getContentPane().add("North", buttonpanel);
        debugWindow.getContentPane().add("Center", Utils.minSize(debugPanel, 400, 500));
        debugWindow.getContentPane().add("South",jPanel);
    }
    // Debugging is turned on in the model each time the window is shown, so the DebugInterface
    // callbacks below start writing into debugText.
    browserModel.setDebug(true);
    isDebugEnabled = true;
    debugWindow.setVisible(true);
 } else if ((evt.getActionCommand()).equals("Save Debug Messages As...")) {
     // The chooser is the same one used for saving results. The title and the document to save
     // depend on whether the debug card or the decoder card is on screen.
     if(applet != null)
     {
            JOptionPane.showMessageDialog(this, SnmpUtils.getString("MibBrowser Applet does not save\n MibBrowser Debug Messages into files"),
            SnmpUtils.getString("Warning Message"), JOptionPane.INFORMATION_MESSAGE);
            return;
     }
     if(saveDlg == null){
      saveDlg = new JFileChooser();
      saveDlg.setCurrentDirectory(new File(System.getProperty("user.dir")));
     }
     if(debugText.isShowing())
          saveDlg.setDialogTitle(SnmpUtils.getString("Save MibBrowser Debug Messages As..."));
     else
          saveDlg.setDialogTitle(SnmpUtils.getString("Save SNMP Decoder Messages As..."));
    saveDlg.setVisible(true);
    File selFile = null;
    // Works like the results save: declining to overwrite shows the chooser again, and an accepted
    // file is written by a TextWriter thread.
    while(saveDlg.showSaveDialog(this) == JFileChooser.APPROVE_OPTION){
        selFile=saveDlg.getSelectedFile();
        if(selFile==null) return;
        m_sCurrFile=selFile.getName();
        m_sCurrDir=saveDlg.getCurrentDirectory().toString();
        File toFile =new File(m_sCurrDir,m_sCurrFile);
        if(toFile.exists()){
          String[] buttons={"Yes","No"};
          int choice = JOptionPane.showOptionDialog(this, SnmpUtils.getString("File already exists.\nDo you want to replace it?"),
                            SnmpUtils.getString("Warning Message"),JOptionPane.DEFAULT_OPTION,JOptionPane.INFORMATION_MESSAGE,null,buttons,buttons[0]);
          if(choice != JOptionPane.OK_OPTION)
              continue;
        }
        Thread textWriter = null;
        if(debugText.isShowing())
        	textWriter = new TextWriter(toFile, debugText.getDocument());
        else
        	textWriter = new TextWriter(toFile, decodeText.getDocument());
        textWriter.start();
       break;
    }
	
} else if((evt.getActionCommand()).equals("Print Debug Messages...")){
    // Prints the debug text or the decoder output, whichever card is on screen, on a TextPrinter
    // thread. The owning frame is found the same way as for Print Results.
    try{
         JFrame frame = null;
        try{
            frame = (JFrame)getTopLevelAncestor();
        }
        catch(Exception sce){}
        if(frame == null)
            frame = new JFrame();
      PrintJob printJob = getToolkit().getPrintJob(frame,SnmpUtils.getString("Print"), null);
      if(printJob!=null){
          Graphics graphics = printJob.getGraphics();
          Thread textPrinter = null;
          if(graphics!=null){
            if(debugText.isShowing())
        	textPrinter = new TextPrinter(graphics,printJob,debugText.getDocument());
	    else
	  	textPrinter = new TextPrinter(graphics,printJob,decodeText.getDocument());
            textPrinter.start();
          }
      }
    }catch(Exception e){
      Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Print error: ")+" "+e.getMessage());
      if(snmptasks.getDebug())
        e.printStackTrace();
            return;
    }
 } else if((evt.getActionCommand()).equals("Snmp Decoder"))
 {
     ((CardLayout )(debugPanel.getLayout())).last(debugPanel);
     debugWindow.setTitle(SnmpUtils.getString("Snmp Decoder"));
     hexArea.setText("");
     if(debugText.getSelectedText() == null)
     {
         hexArea.setText(debugText.getText());
         decodeString(hexArea.getText());
     }
     else
     {
         hexArea.setText(debugText.getSelectedText());
         decodeString(hexArea.getText());
         debugText.selectAll();
     }
     
    if(applet == null)
    {
     dbuttons[0].setToolTipText(SnmpUtils.getString("Save MibBrowser Decoder Results"));
     dbuttons[1].setToolTipText(SnmpUtils.getString("Print MibBrowser Decoder Results"));
    }
    dbuttons[2].setIcon(debugIcon);
    dbuttons[2].setActionCommand("Debug Panel");
    dbuttons[2].setToolTipText(SnmpUtils.getString("Debug"));
    // The decoder is built lazily with the security provider from snmptasks. decodeString builds
    // it too if it is still missing.
    if(decoder == null)
    {
        decoder = new SnmpDecoder(snmptasks.getSecurityProvider());
    }

 } else if((evt.getActionCommand()).equals("Debug Panel"))
 {
     ((CardLayout )(debugPanel.getLayout())).first(debugPanel);
     debugWindow.setTitle(SnmpUtils.getString("Debug"));
     if(applet == null)
     {
      dbuttons[0].setToolTipText(SnmpUtils.getString("Save MibBrowser Debug Results"));
      dbuttons[1].setToolTipText(SnmpUtils.getString("Print MibBrowser Debug Results"));
     }

     dbuttons[2].setIcon(decoderIcon);
     dbuttons[2].setActionCommand("Snmp Decoder");
     dbuttons[2].setToolTipText(SnmpUtils.getString("Snmp Decoder"));
 }
 else if((evt.getActionCommand()).equals("Decode File")){
     // Decode File does nothing when the path field is blank. Pressing Enter in the field sends
     // "FileField", which decodes without that check.
     if(!(fileField.getText().trim()).equals(""))
        decodeFile();
 }else if ((evt.getActionCommand()).equals("FileField")){
        decodeFile();
 } else if ((evt.getActionCommand ()).equals ("Browse")) {
        // The chosen directory and file name are joined into the path field, with the name quoted
        // when it contains a space, and then decoded at once.
        JFileChooser fileDialog = new JFileChooser();
        fileDialog.setDialogTitle(SnmpUtils.getString("Load Debug File"));
        fileDialog.setCurrentDirectory(new File(System.getProperty("user.dir")));
        fileDialog.addChoosableFileFilter(fileDialog.getAcceptAllFileFilter());
        fileDialog.setVisible(true);
      File loadFile = null;
        if(fileDialog.showOpenDialog(this)==JFileChooser.APPROVE_OPTION){
          loadFile = fileDialog.getSelectedFile();
          if(loadFile==null) return;
          String fileName =loadFile.getName();
          String fileLoc = fileDialog.getCurrentDirectory().toString();
            if (fileLoc!=null && fileName!=null) {
                fileLoc = fileLoc.trim()+File.separator;
                if(fileName.indexOf(" ")>=0)
                    fileName = "\""+fileName+"\"";
                fileField.setText(fileLoc+fileName);
            }
            decodeFile();
        }
} else if ((evt.getActionCommand ()).equals("Decode")) {
            /* decode the hex.*/
        decodeString(hexArea.getText());

} else if ((evt.getActionCommand()).equals("Help")){

      // Outside an applet, helpurl is used when it is set. Otherwise the first existing file among
      // three local help locations is used, and the fourth location is used without checking that
      // it exists.
      URL hurl = null;
      if(applet == null)
      {
        	if(helpurl != null)
               	new BrowserAction(helpurl).start();
        	else
        	{
            		BrowserAction ba = null;

            		if(new File("../help/mibbrowser.chm").exists())
                		ba = new BrowserAction("../help/mibbrowser.chm");
            		else if(new File("help/mibbrowser.chm").exists())
                		ba = new BrowserAction("help/mibbrowser.chm");
	    		else if(new File("../help/mibbrowser/index.html").exists())
				ba = new BrowserAction("../help/mibbrowser/index.html");
    	    		else
                		ba = new BrowserAction("help/mibbrowser/index.html");
            		ba.start();
        	}
      }
      else
      {
        if(helpurl == null)
        {
          // In an applet, the help path is built from the page's document base cut just before
          // "MibBrowser/". For example, .../app/MibBrowser/page.html gives
          // .../app/help/mibbrowser/index.html. A malformed URL leaves hurl null.
          String baseurl = applet.getDocumentBase().toString().replace('\\','/');
          int ui = baseurl.lastIndexOf("MibBrowser/");
          if(ui != -1)
            baseurl = baseurl.substring(0,ui);
          try
          {
            hurl = new URL(baseurl+"help/mibbrowser/index.html");
          }
          catch(Exception e){}
        }
        else
          hurl = helpurl;
        applet.getAppletContext().showDocument(hurl,"_blank");        
      }
} else if ((evt.getActionCommand()).equals("About")){
      // The About window is built only when none is showing. Any key pressed without modifiers, or
      // a click on the image, disposes it and clears aboutInit so the next command builds it
      // again.
      if(!aboutInit)
      {
        aboutInit = true;
        aboutWin = new JWindow();
        aboutWin.setBackground(Color.white);
        AbstractButton label = new JButton(new ImageIcon(getClass().getResource("images/about.jpg")));
        aboutWin.getContentPane().add(label);
        aboutWin.setSize(new Dimension(500,250));
        Utils.centerWindow(aboutWin);
        aboutWin.addKeyListener(new KeyAdapter()
        {
          public void keyPressed(KeyEvent e)
          {
            if(e.getModifiers() == 0)
            {
                aboutWin.dispose();
                aboutInit = false;
            }
          }
        });
        label.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                ((JWindow)((JButton)e.getSource()).getTopLevelAncestor()).dispose();
                aboutInit = false;
            }
        });
        aboutWin.setVisible(true);
      }
      aboutWin.requestFocus();
    } else if((evt.getActionCommand()).equals("Add")){
        snmptasks.addVarBindList();
    }  else if((evt.getActionCommand()).equals("Edit")){
        
        // Needs a selected row and a non-empty varbind list. The current OID and value are saved
        // first so Cancel can restore them, the selected varbind is loaded into the fields, and
        // the button card switches to butt2Panel.
        if(!display.varbindList.isSelectionEmpty()){
            
            if(snmptasks.multiOids.size()==0) return;        
            int ind = display.varbindList.getSelectedIndex();

            //save OID and Val fields
            tempOid=(display.oid.getText().trim());
            tempVal=(String)display.setval.getSelectedItem();

            display.oid.setText((snmptasks.multiOids.elementAt(ind)).toString());
            if((snmptasks.values.elementAt(ind))!=null)
                display.setval.setSelectedItem((snmptasks.values.elementAt(ind)).toString());
            ((CardLayout)display.cardPanel2.getLayout()).show(display.cardPanel2,"butt2Panel");
        }
        
    } else if ((evt.getActionCommand()).equals("OK")){
    
        // snmptasks applies the edited fields to the varbind list, and the button card goes back
        // to butt1Panel.
        snmptasks.editVarBindList();
        ((CardLayout)display.cardPanel2.getLayout()).show(display.cardPanel2,"butt1Panel");
    
    } else if ((evt.getActionCommand()).equals("Cancel")){
    
        // Puts back the OID and value saved by Edit, then returns to the butt1Panel card without
        // changing the list.
        display.oid.setText(tempOid);
        display.setval.setSelectedItem(tempVal);
        ((CardLayout)display.cardPanel2.getLayout()).show(display.cardPanel2,"butt1Panel");
    
    } else if ((evt.getActionCommand()).equals("Delete")){        
        if(snmptasks.multiOids.size()==0) return;
        snmptasks.removeVarBindList();        
    } else if ((evt.getActionCommand()).equals("Clear Debug")){
      // Clears the debug text when its card is showing. Otherwise it clears both the decoder
      // output and the hex input.
      if(debugText.isShowing())
        debugText.setText("");
      else
      {
        decodeText.setText("");
        hexArea.setText("");
      }
    } else if ((evt.getActionCommand()).equals("Close")) {
        // Turns debugging off and empties all three text areas. The window is disposed but
        // debugWindow is kept, so the next Debug command shows the same window without building it
        // again.
        debugWindow.setSize(debugWindow.getSize());
            isDebugEnabled = false;
        debugWindow.dispose();
            browserModel.setDebug(false);
        debugText.setText("");
            decodeText.setText("");
        hexArea.setText("");
    } else if ((evt.getActionCommand()).equals ("ToolBar")){
    // Shows or hides the tool bar to match the check box, then lays the panel out again.
    if(toolbarItem.getState())
        toolbar.setVisible(true);
    else
        toolbar.setVisible(false);
     validate();
     invalidate();
    } else if ((evt.getActionCommand()).equals ("Result Display")){
    setMibBrowserDisplayView(SHOW_RESULT_DISPLAY);
    } else if ((evt.getActionCommand()).equals ("MIB Description")){
    setMibBrowserDisplayView(SHOW_MIB_DESCRIPTION);
    } else if ((evt.getActionCommand()).equals ("Multi-Varbind")){
    setMibBrowserDisplayView(SHOW_MULTI_VARBIND);
    } else if ((evt.getActionCommand()).equals("DescriptionClose")) {
        // Drops the description window and its reference. showMibDescription builds a new
        // MibDescription next time, and valueChanged stops refreshing it.
        descriptionOpen = false;
        if(mibdescr != null){
            mibdescr.descrui.dispose();
            mibdescr.descrui= null;
            mibdescr = null;
        }
    }    else {
            // A recent-MIB menu item sends its module name as the command. The stored path is
            // loaded, quoted when it contains a space. A missing name does nothing, and an empty
            // path is only logged.
            String mibName = evt.getActionCommand();
            String path = (String)mibHashtable.get(mibName);
            if(path != null){
                if(!path.equals("")){
                        if(path.indexOf(" ")!= -1)
                                path = "\""+path+"\"";
                     try{
                        display.statusDisplay.append(
                        SnmpUtils.getString("Loading MIBs")+" "+path+"\n");
                        tree.addMibs(path);
                        display.statusDisplay.append(SnmpUtils.getString("Done")+"\n");
                    }catch(FileNotFoundException e){
                        Utils.err((JFrame)getTopLevelAncestor(),
                        SnmpUtils.getString("Could not find the Specified Mib")+" "+e);
                    }catch(IOException e){
                        Utils.err(SnmpUtils.getString("IOException occured:")+" "+e);
                    }catch(MibException e){           
                        if((browserModel.browser.tree.mibOps.getErrorModuleNames()).size() > 0){    		    		
                            ErrorDialog errDialog = new ErrorDialog(browserModel.browser.tree.mibOps);
                            errDialog.appendErrorMessage();
                            errDialog.setModal(true);
                            errDialog.setVisible(true);
                        }
                        else{
                                    Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Error loading Mib: ")+
                                " "+path+"\n"+e);
                        }
                    }catch(Exception e){           
                        Utils.err((JFrame)getTopLevelAncestor(),SnmpUtils.getString("Exception: ")+
                                " "+e);
                    }
                
                    // These two calls run even when loading failed. The entry moves to the top of
                    // the recent list, and its "path|module" line moves to the end of the store
                    // file.
                    reArrangeMenu(mibName);
                    reWriteConfig(path+"|"+mibName);
                }  
                else  
                    logErrorMessage("Action: "+evt.getActionCommand());     
            } //end if
        } //end else
}

/**
 * Adds one recent-MIB entry to the File menu, with a separator before the first entry. When the
 * last File item is Exit, and outside an applet, entries go above the last two items; otherwise
 * they are appended at the end. When five entries already exist, the item three from the end is
 * removed and its name dropped from mibHashtable before the new one is added.
 */
public void addMibMenu(String menuName){
    if(mibcount == 0){    
        // When outside an applet and the last item is not Exit, the first entry and its separator
        // are appended at the bottom. The else branch covers the applet and an Exit item at the
        // end.
        if(applet == null && !((fileMenu.getItem(fileMenu.getItemCount() - 1)).getText()).equals(SnmpUtils.getString("Exit")))
        {
            fileMenu.insertSeparator(fileMenu.getItemCount());
            mibmenu = new JMenuItem(menuName);    
            mibmenu.setFont(getMenuFont());
            fileMenu.insert(mibmenu,fileMenu.getItemCount());            
            mibcount++;
            mibmenu.addActionListener(this);
        }
        else 
        {
            // outside the applet the entry goes above the last two File menu items
            if(applet == null)
                fileMenu.insertSeparator(fileMenu.getItemCount() - 2);
            if(applet != null)
                fileMenu.insertSeparator(fileMenu.getItemCount());
            mibmenu = new JMenuItem(menuName);
            mibmenu.setFont(getMenuFont());
            if(applet != null)
                fileMenu.insert(mibmenu,fileMenu.getItemCount());
            if(applet == null)
                fileMenu.insert(mibmenu,fileMenu.getItemCount() - 2);
            mibcount++;
            mibmenu.addActionListener(this);
        }
    }
    else{
        // With five entries in place, the item three from the end is removed, which with Exit at
        // the bottom is the entry just above the last two items. Its mapping is removed too, so
        // that command name no longer loads anything.
        if(mibcount == 5){
            mibmenu = fileMenu.getItem(fileMenu.getItemCount() - 3);
            String name = mibmenu.getText();            
            mibHashtable.remove(name);
            fileMenu.remove(mibmenu);        
            mibcount = mibcount - 1;
        }

        if(applet == null && !((fileMenu.getItem(fileMenu.getItemCount() - 1)).getText()).equals(SnmpUtils.getString("Exit"))){
             mibmenu = new JMenuItem(menuName);
             mibmenu.setFont(getMenuFont());
             fileMenu.insert(mibmenu,fileMenu.getItemCount());
             mibcount = mibcount + 1;
             mibmenu.addActionListener(this);
        }
        else {
             mibmenu = new JMenuItem(menuName);
             mibmenu.setFont(getMenuFont());
             if(applet == null)
                fileMenu.insert(mibmenu,fileMenu.getItemCount() - 2);
             if(applet != null)
                fileMenu.insert(mibmenu,fileMenu.getItemCount());
             mibcount = mibcount + 1;
             mibmenu.addActionListener(this);
        }
    }
} //end addMibMenu

/**
 * debugText exists only after the Debug window has been built. The DebugInterface and LogInterface
 * callbacks below check getDebugText first.
 */
void appendDebugText(String text)
{
    debugText.append(text);
}
        
void appendhexArea(String text)
{
    hexArea.append(text);
}

/**
 * The checked ClassNotFoundException is turned into an unchecked NoClassDefFoundError, so this can
 * be called inside the frameClass expressions without a try block.
 */
static Class findClass(String param)
{
  try
  {
     return Class.forName(param);
  } 
  catch(java.lang.ClassNotFoundException cce)
  {
      throw new NoClassDefFoundError(cce.getMessage());
  }
} 

/**
 * The image is loaded from the images folder next to this class through getResource, decoded by a
 * JimiCanvas, and wrapped in an ImageIcon.
 */
ImageIcon createImageIcon(String str) 
{
	String imgLoc="images/";
    com.sun.jimi.core.component.JimiCanvas jimicanvas = new com.sun.jimi.core.component.JimiCanvas();
    jimicanvas.setImageLocation(getClass().getResource(imgLoc+str));
        return new ImageIcon(jimicanvas.getImage());
}

/**
 * Reuses one canvas for every name and returns one icon per name in the same order, so callers can
 * match icons to their parallel arrays.
 */
ImageIcon[] createImageIcon(String[] str)
{
    ImageIcon[] imgIcon= new ImageIcon[str.length];
	String imgLoc="images/";
    com.sun.jimi.core.component.JimiCanvas jimicanvas = new com.sun.jimi.core.component.JimiCanvas();
    for (int i=0;i<str.length;i++)
    {
	    jimicanvas.setImageLocation(getClass().getResource(imgLoc+str[i]));
        imgIcon[i]= new ImageIcon(jimicanvas.getImage());
    }
    return imgIcon;
}
        
/**
 * dbg, out and err each append the text plus a newline, and only once the debug window has been
 * built. Before that, the text is dropped.
 */
public void dbg(String text)
{
    if(getDebugText() != null)
        appendDebugText(text + "\n");
}
        
public void debugPrint(String text)
{
    // The text also goes to the client held by snmptasks.browser when one is set, and is then
    // written to the debug window if that window exists.
    if(snmptasks.browser.client != null)
        snmptasks.browser.client.dbg(text);
    if(getDebugText() != null)
        appendDebugText(text + "\n");
}
        
/**
 * Reads the whole file named in the path field into one string, sized by available(), and shows it
 * in the hex area before decoding it. If the read fails the error is logged and str stays null, so
 * decodeString only clears the output.
 */
private void decodeFile()
{
    String str = null;
    try
    {
        FileInputStream fis = new FileInputStream(fileField.getText());
        int ln = fis.available();
        byte[] bs = new byte[ln];
        fis.read(bs);
        str = new String(bs);
        hexArea.setText(str);
        fis.close();
    }
    catch(Exception e)
    {
        logErrorMessage(SnmpUtils.getString("Error in Reading the File: ")+" "+e);
    }
    decodeString(str);
}
        
/**
 * Parses lines of hex bytes separated by spaces or tabs and hands each finished packet to the
 * decoder. A packet ends at the first token that is not hex, and the rest of that line is skipped,
 * or at the last line. For example, "30 0a", then "02 01", then "end" gives one 4-byte packet.
 */
private void decodeString(String str)
{
    decodeText.setText("");
    if(str == null)
        return;
    StringTokenizer st = new StringTokenizer(str, "\n");
    Vector v = new Vector();
    boolean done = false;
    while(st.hasMoreElements())
    {
        StringTokenizer st1 = new StringTokenizer(st.nextToken(), " \t");
        while(st1.hasMoreElements())
        {
            try
            {
                int n = Integer.parseInt(st1.nextToken(), 16);
                // Only the low 8 bits are kept. For example, "1ff" gives 0xff and "80" gives the
                // byte -128.
                byte b = (byte)(n & 0xff);
                v.addElement(new Byte(b));
                done = false;
            }
            catch(NumberFormatException _ex)
            {
                done = true;
                break;
            }
        }
        // a non-hex token or the last line ends the current packet
        if(done || (!done && !st.hasMoreElements()))
        {
            if(v.size() > 0)
            {
                byte[] pkt = new byte[v.size()];
                for(int i = 0; i < v.size(); i++)
                    pkt[i] = ((Byte)v.elementAt(i)).byteValue();
                done = false;
                v.removeAllElements();
                if(decoder == null)
                {
                    decoder = new SnmpDecoder(snmptasks.getSecurityProvider());
                }
                // Each packet adds either its decoded text or the decoder's error text to the
                // output, followed by a newline.
                if(decoder.decode(pkt))
                {
                    decodeText.append(decoder.getResultString()+"\n");

                }
                else
                {
                    decodeText.append(decoder.getErrorString()+"\n");
                }
            
            }
        }
   }
}

public void err(String text)
{
  if(getDebugText()!= null)
        appendDebugText(text + "\n");
}
        
/**
 * Implements SearchListener for the Find dialog by passing the search straight to the browser
 * model.
 */
public boolean findNext(String searchString, boolean matchCase, boolean wholeWord, 
                        boolean search) {
    return browserModel.findNext(searchString, matchCase, wholeWord, search);
}
        
JButton getButtonAt(int index){
    return buttons[index];
}

public LocalComponentAdapter getComponentAdapter(){
    return new LocalComponentAdapter();
}

JTextArea getDebugText(){
    return debugText;
}
        
private Frame getFrame(Component c){    
    for (Component comp = c; (true); comp = comp.getParent()){
        if (comp instanceof Frame)
            return (Frame)comp;        
    }    
}
        
JMenuItem getGetbulkItem(){
  return getbulkItem;
}
        
String getGraphType() {
    return graphType;
}

public MbDisplayPanel getMbDisplayPanel()
{
  return display;
}

/**
 * returns  menuBar
 */
public JMenuBar getMenuBar(){
    return menuBar;
}

/**
 * Takes the font from the first menu. setUpMenuBar gives every menu lfont, so recent-MIB entries
 * match the rest of the File menu.
 */
public Font getMenuFont()
{
    return getMenuBar().getMenu(0).getFont();
}

/**
 * return the visible view in the MibBrowser
 */
public int getMibBrowserDisplayView(){
    if (view  <= SHOW_MULTI_VARBIND )
        return view ;        
    else
           return SHOW_MIB_DESCRIPTION;
}

public MibTree getMibTree(){
    return tree;
}

/**
 * The minimum and preferred sizes are both fixed at 730 by 500.
 */
public Dimension getMinimumSize(){
    return new Dimension(730, 500);
}

public Dimension getPreferredSize(){
    return new Dimension(730, 500);
}

static boolean getSettingsFlag()
{
   return settingsFlag;
}

public ToolBar getToolBar(){
    return toolbar;
}

public TrapViewer getTrapViewer(){
    return trap;
}

JTextArea gethexArea()
{
    return hexArea;
}

public boolean isMenuBarVisible(){
    return menuBar.isVisible();
}

public boolean isToolBarVisible(){
    return toolbar.isVisible();
}

public void itemStateChanged(ItemEvent ie)
{
}

/**
 * Sends the message to LogManager when log clients are registered, and otherwise to standard
 * error. logInfoMessage does the same with standard output.
 */
void logErrorMessage(String message) {
    if (LogManager.getLogClients() != null)
        LogManager.logErrorMessage(message);
    else
        System.err.println(message);
}

void logInfoMessage(String message) {
    if (LogManager.getLogClients() != null)
        LogManager.logInfoMessage(message);
    else
        System.out.println(message);
}

/**
 * A right-button click on a tree row opens a popup with one item that asks for the node's
 * description. Modifiers equal to 4 match InputEvent.BUTTON3_MASK with no other keys held. A click
 * outside any row does nothing.
 */
public void mouseClicked(MouseEvent e){
    int selRow = tree.getTree().getRowForLocation(e.getX(),e.getY());
    selPath = tree.getTree().getPathForLocation(e.getX(),e.getY());
    if(selRow != -1) {
        if(e.getModifiers()==4){
           menu = new JPopupMenu();
           JMenuItem describe = new JMenuItem(SnmpUtils.getString("View MIB Description"));
           menu.add(describe);
               menu.show(tree.getTree(),e.getX(), e.getY());
           describe.setActionCommand(SnmpUtils.getString("Description"));
           describe.addActionListener(this);
        }
    }
}
public void mouseEntered(MouseEvent e){}
public void mouseExited(MouseEvent e){}
public void mousePressed(MouseEvent e){}
public void mouseReleased(MouseEvent e){}
        
public void out(String text)
{
  if(getDebugText()!=null)
        appendDebugText(text + "\n");
}
        
/**
 * Searches the File menu from index 6 for the item named mibName and moves it to index 8. Index 8
 * is the slot right after the seven items setUpMenuBar adds and the separator that addMibMenu puts
 * before the first entry.
 */
public void reArrangeMenu(String mibName){
    boolean contains = false;
    int count = fileMenu.getItemCount();    
    int i;
    for(i = 6; i < count; i++){
        mibmenu = fileMenu.getItem(i);
        if (mibmenu != null && (mibmenu.getText()).equals(mibName)){
            contains = true;
            break;
        }        
    }
    if(contains){
        fileMenu.remove(mibmenu);
        fileMenu.insert(mibmenu,8);
        fileMenu.validate();
    }
        }

/**
 * Only acts when the path is already recorded and not already last. The path moves to the end,
 * making it the newest, and the whole list is saved: the local file is overwritten line by line,
 * or in an applet the list is sent through sasclient.saveFile. For example, [a|A, b|B] with a|A
 * gives [b|B, a|A].
 */
public void reWriteConfig(String path){
    
    if((pathModuleVector == null) || (pathModuleVector.isEmpty())) return;
        if(pathModuleVector.contains(path) && !(pathModuleVector.lastElement()).equals(path)){

        pathModuleVector.removeElement(path);
        pathModuleVector.addElement(path);    
        // This placeholder line is removed before saving, so it never ends up in the stored list.
        if(pathModuleVector.contains("Cannot get. File does not exist."))
                pathModuleVector.removeElement("Cannot get. File does not exist.");
        int len = pathModuleVector.size();
        if(applet != null)
        {
               String whoCares="";
                StringBuffer buf = new StringBuffer(whoCares);
                for(int i=0; i< len;i++){
                         buf.append((String)pathModuleVector.elementAt(i));
                         buf.append("\n");
                         }
                         String resss=buf.toString();
                         byte bytes[] = new byte[resss.length()];
                         try
                         {
                            bytes = resss.getBytes();
                            String param="";
                            // The applet save is skipped in the HTTP mode and when the SAS client
                            // is missing or lacks file read/write access. The list still changes
                            // in memory.
                            if(applet != null)
                            {
                                 param=applet.getParameter("PROTOCOL");
                                if(param != null && param.trim().equals("2"))
                                    return;
                            }
                            if(sasclient == null || !sasclient.isFileReadWrite())
                                return;
                            sasclient.saveFile("MibFiles.store",bytes);
                         }
                         catch(Exception ee)
                         {
                                 logErrorMessage(SnmpUtils.getString("Error : ")+" "+ee.getMessage());
                                 ee.printStackTrace();
                         }
                return;
          }


        try{
                    // Opened with append set to false, so the file is replaced by the current
                    // order of pathModuleVector.
                    BufferedWriter bw = new BufferedWriter(new FileWriter(MibBrowser.getConfDir()+"MibFiles.store",false));
                    for(int i=0; i<len; i++){
                        bw.write((String)pathModuleVector.elementAt(i));
                        bw.newLine();
                        bw.flush();
            }
            bw.close();
            bw = null;
        }catch(Exception e){
            logErrorMessage(SnmpUtils.getString("Exception: ")+" "+e);
        }
        return;
    }
}

/**
 * Asks the SAS server for MibFiles.store with a GET_FILE_REQ message. It returns early in the HTTP
 * mode or when the client lacks file access. A reply must start with GET_FILE_RESP, followed by
 * the file contents as one UTF string, which are then split into lines and into path/module pairs.
 */
void readAppletConfig()
{
    ByteArrayOutputStream memfos = null;
    DataOutputStream dos = null;
    boolean done;

    if(moduleVector == null)
    {
        moduleVector = new Vector();
    }
    if(pathModuleVector == null)
    {
        pathModuleVector = new Vector();
    }
    done = false;
    memfos = new ByteArrayOutputStream();
    dos = new DataOutputStream(memfos);
    String fileName = "MibFiles.store";
    try
    {
        dos.writeInt(GET_FILE_REQ);
        dos.writeUTF(fileName);
        byte[] req = memfos.toByteArray();
        if(applet != null)
        {
            String param=applet.getParameter("PROTOCOL");
            if(param != null && param.trim().equals("2"))
            {
               //disable it for HTTP tunnel cases
                return ;
            }
        }
        if(sasclient == null || !sasclient.isFileReadWrite())
        {
		if(sasclient == null)
			logErrorMessage(SnmpUtils.getString("Not connected to sas"));
                return;
        }
        
        byte[] reply = sasclient.clientCall(req);
        if(reply != null)
        {
            String str=null;
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(reply));

            int ch =dis.readInt();
            if(ch != GET_FILE_RESP)
            {
                    logErrorMessage(SnmpUtils.getString("Not able to get the file"));
                    return;
            }
            str=dis.readUTF();

            while(!done)
            {
                try
                {
                    if(str == null)
                    {
                            done = true;
                            break;
                    }
                    StringTokenizer st = null;
                    st = new StringTokenizer(str,"\n");
                    String fn = "";
                    // Every distinct line goes into pathModuleVector, and the placeholder line is
                    // removed after this loop.
                    while(st.hasMoreTokens())
                    {
                        fn = st.nextToken();
                        if(!pathModuleVector.contains(fn))
                        {
                        pathModuleVector.addElement(fn);
                        }
                    }
                    if(pathModuleVector.contains("Cannot get. File does not exist."))
                            pathModuleVector.removeElement("Cannot get. File does not exist.");
                    // each line is "path|module"
                    st = new StringTokenizer(str,"|\n");
                    // Splitting on both '|' and newline and taking tokens two at a time pairs each
                    // path with its module. For example, "p1|M1\np2|M2" gives (p1, M1) and then
                    // (p2, M2), and each module also gets a recent-menu entry.
                    while(st.countTokens() >= 2)
                    {
                        String path = st.nextToken();
                        fn = st.nextToken();
                        if(!moduleVector.contains(fn))
                        {
                            moduleVector.addElement(fn);
                        }
                        mibHashtable.put(fn,path);
                        addMibMenu(fn);
                    }
                    // done becomes true after one pass, whether it succeeded or not, so the outer
                    // loop runs the body only once.
                    done = true;
                }
                catch(Exception e)
                {
                    logErrorMessage(SnmpUtils.getString("Error in Reading the File: ")+" "+e);
                    done = true;
                }
            }
        }
    }catch(IOException e){
            logErrorMessage(SnmpUtils.getString("Error in opening the file : ")+" "+e.getMessage());
    }
}

/**
 * A missing store file ends this quietly, leaving the vectors empty. Only lines with exactly two
 * '|' tokens count. A module seen again keeps its first line in pathModuleVector, but its path
 * mapping and menu entry are still updated, and addMibMenu's cap of five applies.
 */
void readFromConfig(){
    if(moduleVector == null)
        moduleVector = new Vector();
    if(pathModuleVector == null)
        pathModuleVector = new Vector();                
    try{
                if(br == null)
            br = new BufferedReader(new FileReader(MibBrowser.getConfDir()+"MibFiles.store"));
    }catch(FileNotFoundException e){ 
        return;
    }
    boolean done = false;
    String str;
    while(!done){
        try{
            str = br.readLine();
            if(str == null){
                done = true;
                break;
            }
            StringTokenizer st = new StringTokenizer(str,"|");
            String fn = "";
            if(st.countTokens()==2){
               String path = "";
               if(st.hasMoreTokens())
                   path = st.nextToken();
               if(st.hasMoreTokens())
                   fn = st.nextToken();
            if(!moduleVector.contains(fn)){
                moduleVector.addElement(fn);
                pathModuleVector.addElement(str);
            }
            mibHashtable.put(fn,path);
            addMibMenu(fn);   
            }
        }catch(Exception e){
            logErrorMessage(SnmpUtils.getString("Error in Reading the File: ")+" "+e);
        }
    }
}

/**
 * Turns debugging off and drops the window reference, so the next Debug command builds a new
 * window. It does nothing when no window exists.
 */
void releaseResources() {
    if(debugWindow != null){
            browserModel.setDebug(false);
        debugText.setText("");
            isDebugEnabled = false;
        debugWindow.setVisible(false);
        debugWindow = null;
    }
}

/**
 * clears the Description pane in the display Panel
 */
public void removeMibDescription(){

    display.descr.setText("");
    display.syntax.setText("");
    display.access.setText("");
    display.status.setText("");
    display.reference.setText("");
    display.nodeoid.setText("");
    display.index.setText("");
}

void setGraphType(String type) {
    graphType = type;
}

public void setMenuBarVisible(boolean useable){
    menuBar.setVisible(useable);
    validate();
    invalidate();
}

/**
 * JMenu extends JMenuItem, so a submenu gets the font as an item before its own items are visited
 * one level down.
 */
public void setMenuFont(Font font)
{
    JMenuBar bar = getMenuBar();
    int count = bar.getMenuCount();
    for(int i=0;i<count;i++)
    {
        JMenu menu = bar.getMenu(i);
        menu.setFont(font);
        int itemCount = menu.getItemCount();
        for(int j=0;j<itemCount;j++)
        {
            JComponent item = (JComponent)menu.getItem(j);
            if(item instanceof JMenuItem)
                item.setFont(font);
            if(item instanceof JMenu)
            {
                menu = (JMenu)item;
                int icount = menu.getItemCount();
                for(int k=0;k<icount;k++)
                { 
                    item = (JComponent)menu.getItem(k);
                    if(item instanceof JMenuItem)
                        item.setFont(font);
                }
            }
        }                    
    }
}

/**
 * The switch falls through from default. An unknown code, for example 7, sets view to
 * SHOW_MIB_DESCRIPTION and then runs that case, showing descrPanel.
 */
public void setMibBrowserDisplayView(int mode_of_view)
{
    view = mode_of_view;
    mbframe = browserModel.getSettingsFrame();
    switch(mode_of_view) 
    {
        case   SHOW_RESULT_DISPLAY:
        // The result view hides the whole lower card panel rather than switching cards.
        display.cardPanel1.setVisible(false);
	break;

        // unknown views fall back to the MIB description
        default:
        view = SHOW_MIB_DESCRIPTION;
        case   SHOW_MIB_DESCRIPTION:
        ((CardLayout)display.cardPanel1.getLayout()).show(display.cardPanel1,"descrPanel");
        display.cardPanel1.setVisible(true);
	break; 

        case   SHOW_MULTI_VARBIND:
        display.cardPanel1.setVisible(true);
        ((CardLayout )(display.cardPanel1.getLayout())).show(display.cardPanel1,"bottomPanel");
        break;
    }    
        display.validate();
        display.invalidate();

}

/*
 * This is the setModel method which is used to set the model for the MibBrowser
 */

void setModel(DefaultMibBrowserModel browserModelArg,SnmpTasks snmpt){
    browserModel = browserModelArg;
    snmptasks = snmpt;
}

/**
 * The settings button is found by the old title before the title is replaced, because the tool bar
 * looks up components by their title text.
 */
public void setSettingsTitle(String title)
{
    Component settingsButton = null;
    if(toolbar != null)
    settingsButton = toolbar.getComponent(settingsTitle);
    settingsTitle = title;
    if(settingsButton != null && settingsButton instanceof JComponent)
        ((JComponent)settingsButton).setToolTipText(settingsTitle);
}

public void setToolBarVisible(boolean useable){
    toolbar.setVisible(useable);
    validate();
    invalidate();
}    

    /*
     * This method sets up the tool bar of the debug window
     */
ToolBar setUpDebugToolBar()
{
        String tips[] = null;
        boolean seperator[] = new boolean[3];
        String[] buttonNames = { "Save Debug Messages As...","Print Debug Messages...","Snmp Decoder" };
        tips = new String[] {SnmpUtils.getString("Save MibBrowser Debug Results"),
                            SnmpUtils.getString("Print MibBrowser Debug Results"),
                            SnmpUtils.getString("Snmp Decoder")};

        seperator=new boolean[]{true,true,false};
        String[] buttonIcons={"save.png","printresult.png","decoder.png"};
        ImageIcon[] toolbarImages=createImageIcon(buttonIcons);
        ToolBar toolbar = new ToolBar(false);

        for (int i = 0; i < toolbarImages.length; i += 1) 
        {
            if (applet == null && !seperator[i])
                toolbar.addLineSeparator();
            if(applet != null && (buttonNames[i].equals("Save Debug Messages As...") || buttonNames[i].equals("Print Debug Messages...")))
                continue;
            dbuttons[i] = toolbar.addButton(SnmpUtils.getString(buttonNames[i]),toolbarImages[i],tips[i]);
            dbuttons[i].setActionCommand(buttonNames[i]);
            dbuttons[i].addActionListener(this);
        }
        return toolbar;
}

/**
 * Builds the five menus. The File menu gets exactly seven items here, four load or unload items, a
 * separator, save and print, and addMibMenu and reArrangeMenu count on that layout. Save and print
 * are disabled in an applet, and GetBulk starts disabled.
 */
private JMenuBar setUpMenuBar(){
    menuBar = new JMenuBar();

    menuBar.add(fileMenu = SnmpUtils.createJMenu("File",'F','F')); 
    menuBar.add(editMenu = SnmpUtils.createJMenu("Edit",'E','E'));
    menuBar.add(viewMenu = SnmpUtils.createJMenu("View",'V','V'));
        menuBar.add(operationsMenu = SnmpUtils.createJMenu("Operations",'O','O'));
    menuBar.add(helpMenu = SnmpUtils.createJMenu("Help",'H','H'));

    //fileItems
    fileMenu.add(loadItem = SnmpUtils.createJMenuItem("Load MIB",'o','o'));
    loadItem.setActionCommand("Load MIB");
    loadItem.addActionListener(this);
    loadItem.setAccelerator (KeyStroke.getKeyStroke(KeyEvent.VK_O,InputEvent.CTRL_MASK));

    fileMenu.add(unloadItem = SnmpUtils.createJMenuItem("UnLoad MIB",'d','d'));
    unloadItem.setActionCommand("UnLoad MIB");
    unloadItem.setAccelerator (KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0));
    unloadItem.addActionListener(this);
    fileMenu.add(loadallItem = SnmpUtils.createJMenuItem("Load All MIBs",'a','a'));
    loadallItem.setActionCommand("Load All MIBs");
    loadallItem.addActionListener(this);
    loadallItem.setAccelerator (KeyStroke.getKeyStroke(KeyEvent.VK_A,InputEvent.CTRL_MASK));
    fileMenu.add(unloadallItem = SnmpUtils.createJMenuItem("UnLoad All MIBs",'U','U'));
    unloadallItem.setActionCommand("UnLoad All MIBs");
    unloadallItem.setAccelerator (KeyStroke.getKeyStroke(KeyEvent.VK_U,InputEvent.CTRL_MASK));
    unloadallItem.addActionListener(this);
    fileMenu.addSeparator();
    fileMenu.add(saveItem = SnmpUtils.createJMenuItem("Save Results As...",'S','S'));
    if(applet != null)
        saveItem.setEnabled(false);
    saveItem.setAccelerator (KeyStroke.getKeyStroke(KeyEvent.VK_S,InputEvent.CTRL_MASK));
    saveItem.setActionCommand("Save Results As...");
    saveItem.addActionListener(this);
    fileMenu.add(printItem = SnmpUtils.createJMenuItem("Print Results...",'P','P'));
    printItem.setActionCommand("Print Results...");
    printItem.setAccelerator (KeyStroke.getKeyStroke(KeyEvent.VK_P,InputEvent.CTRL_MASK));
    printItem.addActionListener(this);
    if(applet != null)
        printItem.setEnabled(false);

    //editItems
	
    editMenu.add(generalsettingsItem = SnmpUtils.createJMenuItem("Settings",'S','S'));
    generalsettingsItem.setActionCommand("Settings");
    generalsettingsItem.addActionListener(this);
    generalsettingsItem.setAccelerator (KeyStroke.getKeyStroke(KeyEvent.VK_S,InputEvent.ALT_MASK));
    editMenu.addSeparator();
    editMenu.add(findItem = SnmpUtils.createJMenuItem("Find Node",'F','F'));
    findItem.setActionCommand("Find Node");
    findItem.setAccelerator (KeyStroke.getKeyStroke(KeyEvent.VK_F,InputEvent.CTRL_MASK));

    findItem.addActionListener(this);
    
    //viewItems

    viewMenu.add(trapItem = SnmpUtils.createJMenuItem("Trap Viewer",'p','p'));
    trapItem.setActionCommand("Trap Viewer");
    trapItem.setAccelerator (KeyStroke.getKeyStroke(KeyEvent.VK_P,InputEvent.ALT_MASK));
    trapItem.addActionListener(this);
    viewMenu.add(linegraphItem = SnmpUtils.createJMenuItem("Line Graph",'L','L'));
    linegraphItem.setActionCommand("Line Graph");
    linegraphItem.setAccelerator (KeyStroke.getKeyStroke(KeyEvent.VK_L,InputEvent.ALT_MASK));
    linegraphItem.addActionListener(this);
    viewMenu.add(bargraphItem = SnmpUtils.createJMenuItem("Bar Graph",'B','B'));
    bargraphItem.setActionCommand("Bar Graph");
    bargraphItem.setAccelerator (KeyStroke.getKeyStroke(KeyEvent.VK_B,InputEvent.ALT_MASK));
    bargraphItem.addActionListener(this);
    viewMenu.add(tableItem = SnmpUtils.createJMenuItem("Snmp Table",'T','T'));
    tableItem.setActionCommand("Snmp Table");
    tableItem.setAccelerator (KeyStroke.getKeyStroke(KeyEvent.VK_T,InputEvent.ALT_MASK));
    tableItem.addActionListener(this);
    viewMenu.add(descrItem = SnmpUtils.createJMenuItem("Description",'s','s'));
    descrItem.setActionCommand("Description");
    descrItem.setAccelerator (KeyStroke.getKeyStroke(KeyEvent.VK_R,InputEvent.ALT_MASK));
    descrItem.addActionListener(this);
    viewMenu.add(debugItem = SnmpUtils.createJMenuItem("Debug",'g','g'));
    debugItem.setActionCommand("Debug");
    debugItem.setAccelerator (KeyStroke.getKeyStroke(KeyEvent.VK_D,InputEvent.ALT_MASK));
    debugItem.addActionListener(this);

    viewMenu.addSeparator();
    viewMenu.add(toolbarItem = SnmpUtils.createJCheckBoxMenuItem("ToolBar",'r','r'));
    toolbarItem.setActionCommand("ToolBar");
    toolbarItem.setSelected(true);
    toolbarItem.addActionListener(this);
	
    viewMenu.addSeparator();
    viewMenu.add(displayMenu = SnmpUtils.createJMenu("Display",'D','D'));
    displayMenu.setActionCommand("Display");
    displayMenu.addActionListener(this);

    // The three display choices share one ButtonGroup, so at most one of them is selected.
    ButtonGroup grp = new ButtonGroup();

    grp.add(resultItem = SnmpUtils.createJRadioButtonMenuItem("Result Display",'u','u'));
    resultItem.setActionCommand("Result Display");
    resultItem.addActionListener(this);
    grp.add(mibdescrItem = SnmpUtils.createJRadioButtonMenuItem("Mib Description",'I','I'));
    mibdescrItem.setActionCommand("MIB Description");
    mibdescrItem.addActionListener(this);

    grp.add(multivarItem = SnmpUtils.createJRadioButtonMenuItem("Multi-Varbind",'V','V'));
    multivarItem.setActionCommand("Multi-Varbind");
    multivarItem.setMnemonic('V');
    multivarItem.addActionListener(this);

    displayMenu.add(resultItem);
    displayMenu.add(mibdescrItem);
    displayMenu.add(multivarItem);

    operationsMenu.setMnemonic('O');
    //operationsItems
    operationsMenu.add(getItem = SnmpUtils.createJMenuItem("Get",'G','G'));
    getItem.setActionCommand("Get");
    getItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G,InputEvent.CTRL_MASK));
    getItem.addActionListener(this);
    operationsMenu.add(getnextItem = SnmpUtils.createJMenuItem("GetNext",'N','N'));
    getnextItem.setActionCommand("GetNext");
    getnextItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,InputEvent.CTRL_MASK));                
    getnextItem.addActionListener(this);
    operationsMenu.add(getbulkItem = SnmpUtils.createJMenuItem("GetBulk",'B','B'));
    operationsMenu.setActionCommand("GetBulk");
    getbulkItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B,InputEvent.CTRL_MASK));
    getbulkItem.setActionCommand("GetBulk");
    getbulkItem.addActionListener(this);
    getbulkItem.setEnabled(false);
    operationsMenu.add(setItem = SnmpUtils.createJMenuItem("Set",'S','S'));
    setItem.setActionCommand("Set");
    setItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,InputEvent.CTRL_MASK));
    setItem.addActionListener(this);
    operationsMenu.addSeparator();
    
    operationsMenu.add(stopItem = SnmpUtils.createJMenuItem("Stop",'p','p'));
    stopItem.setActionCommand("Stop");
    stopItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,InputEvent.CTRL_MASK));
    stopItem.addActionListener(this);
    operationsMenu.add(clearItem = SnmpUtils.createJMenuItem("Clear",'l','l'));
    clearItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L,InputEvent.CTRL_MASK));
    clearItem.setActionCommand("Clear");
    clearItem.addActionListener(this);

    helpMenu.setMnemonic('H');
    //helpItems
    helpMenu.add(helpItem = SnmpUtils.createJMenuItem("Help",'H','H'));
    helpItem.setActionCommand("Help");
    helpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1,0));
    helpItem.addActionListener(this);
    helpMenu.addSeparator();
    helpMenu.add(aboutItem = SnmpUtils.createJMenuItem("About MibBrowser ...",'A','A'));
    aboutItem.setActionCommand("About");
    aboutItem.addActionListener(this);
    
    setMenuFont(lfont);
    return menuBar;
}
    
    /*
     * This method sets up the tool bar
     */
ToolBar setUpToolBar(){
    String tips[] = null;
    boolean separator[] = new boolean[18];
    final String[] buttonNames={"Load MIB", "UnLoad MIB", "Description" , "Find Node","Save Results As..." ,"Print Results...","Get","GetNext","GetBulk",
                                "Set",  "Set MIB Browser Parameters", "Trap Viewer", "Graph", "Snmp Table","Debug","Clear", "Stop", "Help"};
    tips = new String[]{SnmpUtils.getString("Load MIB Module"),SnmpUtils.getString("UnLoad MIB Module(s)"),
	SnmpUtils.getString("Description"),SnmpUtils.getString("Find MIB Node"),
	SnmpUtils.getString("Save MibBrowser Results"),SnmpUtils.getString("Print MibBrowser Results"),
	SnmpUtils.getString("Get SNMP variable"),SnmpUtils.getString("Get Next SNMP variable"),
        SnmpUtils.getString("Get Bulk SNMP data"),SnmpUtils.getString("Set SNMP variable"),
	settingsTitle,SnmpUtils.getString("Trap Viewer"), SnmpUtils.getString("View Line graph"),
	SnmpUtils.getString("View SNMP data table"), SnmpUtils.getString("Debug"), SnmpUtils.getString("Clear Result Display"),
        SnmpUtils.getString("Stop query in progress"), SnmpUtils.getString("Open Help")};
    // a line separator goes before every button marked false
    separator=new boolean[]{true,true,true,true,false,true,false,true,true,true,false,false,true,true,false,true,true,false};
    String[] buttonIcons={"loadmib.png","unloadmib.png","describe.png","find.png","save.png","printresult.png","get.png","getnext.png","getbulk.png","set.png",
	                      "settings.png","trapviewer.png","graph.png","table.png","debug.png","clear.png","stop.png","help.png"};
    debugIcon = (createImageIcon("debug.png"));
    decoderIcon=(createImageIcon("decoder.png"));
    ImageIcon[] toolbarImages=createImageIcon(buttonIcons);
    buttons = new JButton[buttonNames.length];
    ToolBar toolbar = new ToolBar(false);
    for (int i = 0; i < toolbarImages.length; i += 1) 
    {
        if (!separator[i])
            toolbar.addLineSeparator();
        buttons[i] = toolbar.addButton(SnmpUtils.getString(buttonNames[i]), toolbarImages[i], tips[i]);
        buttons[i].setActionCommand(buttonNames[i]);
        buttons[i].addActionListener(this);
        if(applet != null && (buttonNames[i].equals("Save Results As...") || buttonNames[i].equals("Print Results...")))
            buttons[i].setEnabled(false);
        if(buttonNames[i].equals ("GetBulk"))
                buttons[i].setEnabled(false);
    }
    return toolbar;
}
    
    /*
     * This method sets up the whole UI
     */    
void setup(){
    browserProperty = new BrowserProperty();
    menuBar = setUpMenuBar();
    toolbar = setUpToolBar();
    tree = browserModel.getMibTree();
    snmptasks = browserModel.getSnmpTasks();            
    tree.getTree().addTreeSelectionListener(this);
    tree.getTree().addMouseListener(this);
    tree.setMinimumSize( new Dimension(100,100));
    settingsModel = new MibSettingsModel(snmptasks);
    settingsModel.getMibSettings();
    
    // When getMibSettings left no settings table, an empty one is created and filled with the
    // defaults.
    if(settingsModel.settingsTable == null)
    {
        settingsModel.settingsTable = new Hashtable();
        settingsModel.getDefaultSettings();
    }
    display = new MbDisplayPanel(settingsModel);
    display.multiVar.addItemListener(snmptasks);
    display.addButton.setActionCommand("Add");
    display.addButton.addActionListener(this);
    display.editButton.setActionCommand("Edit");
    display.delButton.setActionCommand("Delete");
    display.okButton.setActionCommand("OK");
    display.cancelButton.setActionCommand("Cancel");
    display.editButton.addActionListener(this);
    display.delButton.addActionListener(this);            
    display.okButton.addActionListener(this);
    display.cancelButton.addActionListener(this);
    display.setMinimumSize( new Dimension(100,100));
    splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,tree,display);
    splitPane.setDividerLocation(165);
    JPanel sp = new JPanel();
    sp.setLayout(new BorderLayout());
    sp.add("North",menuBar);
    sp.add("West",toolbar);
    this.setLayout(new BorderLayout());
    this.add("North",sp);
    this.add("Center",splitPane);
    Utils.centerWindow(this);
    snmptasks.serialize = browserModel.readFile();
    setToolBarVisible(true);
    // The panel's own menu bar starts hidden. getMenuBar and setMenuBarVisible let callers show or
    // reuse it.
    setMenuBarVisible(false);
    if(applet == null)
        readFromConfig();
    else
    {
        readAppletConfig();        
    }
    mbframe = new MbSettingsFrame(settingsTitle,settingsModel);
    browserModel.setSettingsFrame(mbframe);
    mbframe.setBounds(browserProperty.getMbSettingsWinPos());            
}

/**
 * This method shows node's description
 */

public void showMibDescription(){
    if (selectedNode==null) {
    
            String txt="";
            if(display.oid.getText().trim()!="" && tree.mibOps.getSnmpOID(txt = display.oid.getText().trim())!=null){
                MibNode mib=tree.mibOps.getMibNode(tree.mibOps.getSnmpOID(txt = display.oid.getText().trim()));
                if(mib==null){
                    JOptionPane.showMessageDialog(this,SnmpUtils.getString("MibNode Unavailable for OID."),SnmpUtils.getString("Error Message"),
                    JOptionPane.ERROR_MESSAGE);
                    return;
                }
                if( mibdescr==null ){
                   mibdescr=new MibDescription();
                }
                    mibdescr.descrui.closebutton.setActionCommand("DescriptionClose");
                    mibdescr.descrui.closebutton.addActionListener(this);
                    mibdescr.descrui.addWindowListener(new WindowAdapter(){
                        public void windowClosing(WindowEvent e){
                            descriptionOpen=false;
                            if(mibdescr != null){
                                mibdescr.descrui.dispose();
                                mibdescr.descrui= null;
                                mibdescr = null;
                            }
                    }
                });
                descriptionOpen=true;
                mibdescr.setMibOperations(tree.mibOps);
                mibdescr.setMibNodeDescription(mib);
            }
    return;
    }
    
    if (selectedNode.getUserObject() != null) {
     
      if( mibdescr==null )
      mibdescr=new MibDescription();
      mibdescr.descrui.closebutton.setActionCommand("DescriptionClose");
      mibdescr.descrui.closebutton.addActionListener(this);
      Utils.centerWindow(mibdescr.descrui);
      mibdescr.descrui.addWindowListener(new WindowAdapter(){
        public void windowClosing(WindowEvent e){
            descriptionOpen=false;
            if(mibdescr != null){
                mibdescr.descrui.dispose();
                mibdescr.descrui= null;
                mibdescr = null;
            }
        }
      });
    mibdescr.setMibOperations(tree.mibOps);
    descriptionOpen=true;
    mibdescr.setMibNodeDescription(selectedNode.getUserObject());
    
    } else if(selectedNode.isMibTrap() || selectedNode.isMibTC()){
    
    if( mibdescr==null )
      mibdescr=new MibDescription();
      mibdescr.descrui.closebutton.setActionCommand("DescriptionClose");
      mibdescr.descrui.closebutton.addActionListener(this);
      mibdescr.descrui.addWindowListener(new WindowAdapter(){
        public void windowClosing(WindowEvent e){
            descriptionOpen=false;
            if(mibdescr != null){
                mibdescr.descrui.dispose();
                mibdescr.descrui= null;
                mibdescr = null;
            }
    }
      });
    mibdescr.setMibOperations(tree.mibOps);
    descriptionOpen=true;
    mibdescr.setMibNodeDescription(selectedNode);
    }else
    JOptionPane.showMessageDialog(this, SnmpUtils.getString("No Description for the item selected"),SnmpUtils.getString("Information"),
    JOptionPane.INFORMATION_MESSAGE);

}
        
/**
 * Marks an open description as changed, gives the model the selection paths (the Snmp Table
 * command later reads them back), passes it the newest node and remembers that node. When nothing
 * is selected, only an empty selComp is left.
 */
public void valueChanged(TreeSelectionEvent tse){
	if(mibdescr != null)
       mibdescr.selectionChanged = true;
    TreePath[] selectionPaths = (tree.getTree()).getSelectionPaths();
	selComp = new Vector();
    if(selectionPaths == null)
            return;
    selComp = browserModel.addPathInfo(selectionPaths);
    Object node = tse.getPath().getLastPathComponent();            
    browserModel.valueChangedPassed((NodeData)node);
    selectedNode = (NodeData)node;
    if(descriptionOpen)
        showMibDescription();
}

/**
 * The old value carries the instance kind and the new value is a Hashtable of strings. For "OLD
 * INSTANCE", each setting is applied unless it is the skip value: an empty string for text, or
 * -999 for numbers and for the retry and timeout strings. The v3 settings and v3 tables are
 * applied only for version 3.
 */
public void vetoableChange(PropertyChangeEvent pce){
 
    String InstanceName = (String)pce.getOldValue();

    Hashtable va = (Hashtable)pce.getNewValue();
    if(InstanceName.equals("OLD INSTANCE")){

        String hostName = (String)va.get("HOST");
        if(!hostName.equals(""))
            browserModel.setTargetHost(hostName);
        int port = Integer.parseInt((String) va.get("PORT"));
        if(port != -999)
            browserModel.setTargetPort(port);
        String retry = (String)va.get("RETRIES");
        if(!retry.equals("-999"))
            browserModel.setRetries(retry);
        String timeOut = (String)va.get("TIMEOUT");
        if(!timeOut.equals("-999"))
            browserModel.setTimeout(timeOut);
        int version = Integer.parseInt((String)va.get("VERSION"));
        if(version != -999)
            browserModel.setSnmpVersion(version);
        
        if(Integer.parseInt((String)va.get("VERSION")) == 3){
            String username = (String)va.get("USERNAME");
            if(!username.equals(""))
                browserModel.setPrincipal(username);
            int protocol  = Integer.parseInt((String) va.get("AUTHPROT"));
            if(protocol != -999){
                browserModel.setAuthProtocol(protocol);
            }
            String authPassword = (String)va.get("AUTHPASS");
            if(!authPassword.equals(""))
                browserModel.setAuthPassword(authPassword);
            String privPassword = (String)va.get("PRIVPASS");
            if(!privPassword.equals(""))
                browserModel.setPrivPassword(privPassword);
            browserModel.create_v3_tables();
        }
    }

    else if(InstanceName.startsWith("SELECT INSTANCE")){

        browserModel.setSnmpVersion(Integer.parseInt((String)va.get("VERSION"))); 
        if(browserModel.getSnmpVersion() == 3){
            browserModel.setTargetHost((String)va.get("HOST"));
            browserModel.setTargetPort(Integer.parseInt((String)va.get("PORT"))); 
            browserModel.setPrincipal((String)va.get("USERNAME"));
            browserModel.setAuthProtocol(Integer.parseInt((String)va.get("AUTHPROT")));
            browserModel.setAuthPassword((String)va.get("AUTHPASS"));
            browserModel.setPrivPassword((String)va.get("PRIVPASS"));
            browserModel.create_v3_tables();
        }
    }
}

/**
 * Records a "path|module" line unless the module is already known. Locally it is appended to
 * MibFiles.store through the writer that stays open. In an applet it is appended through
 * sasclient.appendFile, unless the HTTP mode is used or the client lacks file access.
 */
void writeToConfig(String mibFile){

    if(moduleVector == null)
        moduleVector = new Vector();
    if(pathModuleVector == null)
        pathModuleVector = new Vector();
    StringTokenizer st = new StringTokenizer(mibFile,"|");
    String mibName = "";
    if(st.countTokens()==2){
        // With exactly two tokens, the loop leaves the second one in mibName. For example,
        // "/m/IF-MIB|IF-MIB" gives "IF-MIB".
        while(st.hasMoreTokens())
            mibName = st.nextToken(); 
    }
    if(moduleVector.contains(mibName)){
        return;
    }
    moduleVector.addElement(mibName);    
    if(!pathModuleVector.contains(mibFile))
        pathModuleVector.addElement(mibFile);                   
    if(applet == null)
    {
          try{
                if(be == null)
                    be = new BufferedWriter(new FileWriter(MibBrowser.getConfDir()+"MibFiles.store",true));                      
                be.write(mibFile);
                be.newLine();
                be.flush();
          }catch(Exception e){
                logErrorMessage(SnmpUtils.getString("Exception: ")+" "+e);
          }
    }
    else
    {
                StringBuffer buf = new StringBuffer(mibFile);
                buf.append("\n");
                String resss=buf.toString();
                byte bytes[] = new byte[resss.length()];
                try
                {
                        bytes = resss.getBytes();
                        String param="";
                        if(applet != null)
                        {
                                param=applet.getParameter("PROTOCOL");
                                if(param != null && param.trim().equals("2"))
                                        return;
                        }
                        if(sasclient == null || !sasclient.isFileReadWrite())
                                return;
                        sasclient.appendFile("MibFiles.store",bytes);
                }
                catch(Exception e)
                {
                        logErrorMessage(SnmpUtils.getString("Error : ")+" "+e.getMessage());
                        e.printStackTrace();
                }
    }
 }

/**
 * A modal path-entry dialog used by Load MIB in the HTTP applet mode. OK loads the typed path
 * through the owner's tree and closes the dialog. An empty path does nothing, and a failed load
 * shows a message and leaves the dialog open. Being static, it reaches the owner only through the
 * field it is given.
 */
static class LoadMibsForHttp extends JDialog
{
        JTextField field = null;
	MibBrowserUI owner = null;
	public LoadMibsForHttp(MibBrowserUI owner,JFrame frame, String title)
	{
                super(frame,title);
		this.owner = owner;
                JPanel displayPanel = new JPanel();

                GridBagLayout gbaglyt1 = new GridBagLayout();
                displayPanel.setLayout(gbaglyt1);
                GridBagConstraints c = new GridBagConstraints();
                JLabel ml = new JLabel("Enter the Mib File Path  ");
                c.gridx     = 0;
                c.gridy     = 0;
                c.anchor    = GridBagConstraints.WEST;
                gbaglyt1.setConstraints(ml,c);
                displayPanel.add(ml);
                field = new JTextField();
                c.gridx     = 1;
                c.gridy     = 0;
                c.anchor    = GridBagConstraints.WEST;
                c.weightx   = 1;
                c.fill      = GridBagConstraints.HORIZONTAL;
                c.gridwidth = GridBagConstraints.REMAINDER;
                gbaglyt1.setConstraints(field,c);
                displayPanel.add(field);

                //button panel
                JPanel jp = new JPanel();
                JButton ok = new JButton("OK");
                JButton cancel = new JButton("Close");
                jp.add(ok);
    		jp.add(cancel);
		ok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				String mibFile = field.getText();
				if(mibFile.equals(""))
					return;
				try
				{
					LoadMibsForHttp.this.owner.tree.addMibs(mibFile);
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(null,
					SnmpUtils.getString("Load failed"),
					SnmpUtils.getString("Loading Mibs Failed "),
					JOptionPane.ERROR_MESSAGE);
				   return;
				}
				dispose();
			}
		});
		cancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		getContentPane().add(displayPanel);
		// The content pane uses BorderLayout, so the entry row fills the centre and the buttons
		// sit along the bottom.
		getContentPane().add(jp,BorderLayout.SOUTH);
	}
}

    /**
     * Stores the bounds of the browser's dialogs and windows when they move or resize.
     */
class LocalComponentAdapter implements ComponentListener {
        
/**
 * Outside an applet, hiding a watched window writes the saved bounds to the config.
 */
public void componentHidden(ComponentEvent e){
	if(applet == null)
        browserProperty.saveConfig(true);
    }
    
public void componentMoved(ComponentEvent e){
        Component comp = (Component)e.getSource();
        Rectangle rec = comp.getBounds();            

        if(comp == load){
            browserProperty.setMibDialPos(rec);
        } else if(comp == mbframe){
            browserProperty.setMbSettingsWinPos(rec);
        }else if(comp == debugWindow){
            browserProperty.setDebugWinPos(rec);
        }else if(comp == describeWindow){
            browserProperty.setDescribeWinPos(rec);
        }
    }    
    
/**
 * The stored Rectangle holds both position and size, so a resize is stored the same way as a move.
 */
public void componentResized(ComponentEvent e){
    componentMoved(e);
    }
    
public void componentShown(ComponentEvent e){
}
    
}                        

} // end of MibBrowserUI
