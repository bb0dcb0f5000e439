/*
 * Lets the user move file names from a list of known files into a second list of files to load,
 * and hands the choice back as a '|'-separated string. The known list comes from updateList, which
 * reads name|value lines from a MibFiles.store file in the browser's configuration directory, or,
 * when the browser runs inside an applet, from a request sent through the browser's SAS client.
 * init builds the widgets, layout, list models and button listeners once, and setVisible(true)
 * also calls it, so the list methods need it to have run first. The OK listener writes the chosen
 * names into mibFileList, which getFilesToLoad returns.
 */
package com.adventnet.snmp.ui;

import com.adventnet.apiutils.Utility;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

class MibListDialog extends JDialog {
    /**
     * Set by init so that repeated setVisible(true) calls don't rebuild the components.
     */
    private boolean initialized=false;
    private Applet applet=null;
    /**
     * Toggled only by start and stop, which use it to ignore repeated calls.
     */
    private boolean running=false;

    JPanel Top=null;
    JPanel JPanel1=null;
    JPanel JPanel2=null;
    JButton removeButton=null;
    JButton addButton=null;
    JScrollPane JScrollPane1=null;
    JList fileList=null;
    JScrollPane JScrollPane2=null;
    JList loadList=null;
    JPanel JPanel3=null;
    JButton okButton=null;
    JButton cancelButton=null;

    /**
     * One constraints object is reused for every add; GridBagLayout copies the constraints when a
     * component is added, so setConstraints can overwrite it for the next one.
     */
    GridBagConstraints cons= new GridBagConstraints();
    Insets inset;

    /**
     * Model behind loadList, the files chosen to load; created in setUpProperties, so it is null
     * until init has run.
     */
    DefaultListModel loadFileModel;
    DefaultListModel mibFileModel;
    /**
     * Result string read by getFilesToLoad; set by setFilesToLoad or the OK listener, and left
     * unchanged by Cancel.
     */
    String mibFileList;
    MibBrowser mibbrowser;
    MibTree tree;


    /**
     * First int of a request sent to the SAS client; a reply must begin with GET_FILE_RESP, or
     * updateList logs an error and keeps the old list.
     */
    static int GET_FILE_REQ = 3;
    static int GET_FILE_RESP = 4;



    public MibListDialog() {pack();}
    /**
     * Keeps the applet so getParameter reads applet parameters, and disposes the dialog when its
     * window is closed.
     */
    public   MibListDialog(Applet applet ){
        
        this.applet = applet;   
        pack();
        setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
        
    }
    /**
     * Only this constructor builds the UI and, for a MibBrowser, fills the list. The other two just pack an empty
     * dialog, and setVisible(true) later calls init, but updateList never runs.
     */
    public MibListDialog(Object classObj){
        // An argument of neither type leaves both references null, so updateList is not called.
        if(classObj instanceof MibBrowser)
            mibbrowser=(MibBrowser)classObj;
        else if(classObj instanceof MibTree)
            tree = (MibTree) classObj;
        init();
        if(mibbrowser != null)
            updateList();
    }
    public String getFilesToLoad(){  return mibFileList;   }

    /**
     * Reads from the applet when one was given, otherwise from Utility; the result is cast to
     * String.
     */
    public String getParameter(String param){
        Object obj = null;
        if(applet != null)
            obj = applet.getParameter(param);
        else
            obj = Utility.getParameter( param );
        return (String)obj;
    }

    public void init() {
        
        if (initialized )
            return ;
        
        // Adds fixed amounts to the packed preferred size, 529 wide and 361 high.
        setSize(getPreferredSize().width + 529, getPreferredSize().height + 361);
        setTitle(SnmpUtils.getString("MibListDialog"));
        Container contentPane = getContentPane();
        contentPane.setLayout(new java.awt.BorderLayout());
        try {
            initVariables();
            setUpGUI(contentPane);
                setUpProperties();
            setUpConnections();
        } catch (Exception exception) {
            showStatus(SnmpUtils.getString("Error in init method"), exception);
        }
        initialized=true;
    }

    public void initVariables() {

        Top = new JPanel();
		JPanel1 = new JPanel();
		JPanel2 = new JPanel();
		removeButton = new JButton();
		addButton = new JButton();
        JScrollPane1 = new JScrollPane();
		fileList = new JList<>();
        JScrollPane2 = new JScrollPane();
		loadList = new JList<>();
		JPanel3 = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
    }

    /**
     * Goes to LogManager only when log clients are registered, otherwise to standard error.
     */
    void logErrorMessage(String msg){
        if(LogManager.getLogClients() != null)
            LogManager.logErrorMessage(msg);
        else
            System.err.println(msg);
    }
    public void setConstraints(int gx ,int gy ,int w ,int h ,double wx ,double wy ,int a ,int f ,Insets ins ,int px ,int py ){    
        
        cons.gridx=gx;
        cons.gridy=gy;
        cons.gridwidth=w;
        cons.gridheight=h;
        cons.weightx=wx;
        cons.weighty=wy;
        cons.anchor=a;
        cons.fill=f;
        cons.insets=ins;
        cons.ipadx=px;
        cons.ipady=py;
    }
    /**
     * Needs init to have run, since loadFileModel is created there. Entries are appended without
     * clearing or duplicate checks, and StringTokenizer skips empty tokens, so "a|b|" adds a and
     * b.
     */
    public void setFilesToLoad(String fileList){ 
        
        mibFileList=fileList;
        StringTokenizer st=new StringTokenizer(fileList,"|");
        while(st.hasMoreTokens()){
            String s=st.nextToken();
            loadFileModel.addElement(s);
        }
    }
    public void setProperties( Properties properties ){}

    public void setUpConnections(){
        removeButton_loadList_conn removeButton_loadList_conn = new removeButton_loadList_conn();
        removeButton.addActionListener(removeButton_loadList_conn);

        okButton_okButton_conn okButton_okButton_conn = new okButton_okButton_conn();
        okButton.addActionListener(okButton_okButton_conn);

        cancelButton_cancelButton_conn cancelButton_cancelButton_conn = new cancelButton_cancelButton_conn();
        cancelButton.addActionListener(cancelButton_cancelButton_conn);

        addButton_loadList_conn addButton_loadList_conn = new addButton_loadList_conn();
        addButton.addActionListener(addButton_loadList_conn);

    }
    /**
     * In JPanel2, fileList is at column 1 and loadList at column 3, each spanning two rows. Add
     * (anchor 15, SOUTH) and Remove (anchor 11, NORTH) sit one above the other in column 2 between
     * them. The OK/Cancel row below uses anchor 17 (WEST) with horizontal fill.
     */
    public void setUpGUI(Container cont ){    
        cont.add(Top, BorderLayout.CENTER);
        Top.setLayout(new GridBagLayout());
        inset = new Insets(0, 0, 0, 0);
        setConstraints(0, 0, 1, 1, 0.10000000000000001D, 0.10000000000000001D, 10, 1, inset, 0, 0);
        Top.add(JPanel1, cons);
        JPanel1.setLayout(new GridBagLayout());
        inset = new Insets(0, 0, 0, 0);
        setConstraints(0, 0, 1, 1, 0.10000000000000001D, 0.10000000000000001D, 10, 1, inset, 0, 0);
        JPanel1.add(JPanel2, cons);
        JPanel2.setLayout(new GridBagLayout());
        inset = new Insets(0, 2, 5, 2);
        setConstraints(2, 1, 1, 1, 0.0D, 0.10000000000000001D, 11, 0, inset, 0, 5);
        JPanel2.add(removeButton, cons);
        inset = new Insets(0, 2, 5, 2);
        setConstraints(2, 0, 1, 1, 0.0D, 0.10000000000000001D, 15, 0, inset, 46, 5);
        JPanel2.add(addButton, cons);
        inset = new Insets(0, 0, 0, 0);
        setConstraints(1, 0, 1, 2, 0.10000000000000001D, 0.10000000000000001D, 10, 1, inset, 0, 0);
        JPanel2.add(JScrollPane1, cons);
        JScrollPane1.getViewport().add(fileList);
        inset = new Insets(0, 0, 0, 0);
        setConstraints(3, 0, 1, 2, 0.10000000000000001D, 0.10000000000000001D, 10, 1, inset, 0, 0);
        JPanel2.add(JScrollPane2, cons);
        JScrollPane2.getViewport().add(loadList);
        inset = new Insets(0, 0, 0, 0);
        setConstraints(0, 1, 1, 1, 0.0D, 0.0D, 17, 2, inset, 0, 0);
        JPanel1.add(JPanel3, cons);
        // Alignment 1 is FlowLayout.CENTER, with 5-pixel gaps.
        JPanel3.setLayout(new FlowLayout(1, 5, 5));
        JPanel3.add(okButton);
        JPanel3.add(cancelButton);
    }


    public void setUpProperties(){
        // Each component is set up in its own try block, so one failure does not skip the rest.
        try{
            JPanel2.setBorder(new BevelBorder(0));
        }catch(Exception ex){
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+ JPanel2, ex);
        }

        try{
            removeButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
            // 4 is SwingConstants.RIGHT; BevelBorder(0) is a raised bevel, and BevelBorder(1)
            // below is lowered.
            removeButton.setHorizontalTextPosition(4);
            removeButton.setBorder(new BevelBorder(0));
            removeButton.setText(SnmpUtils.getString("   Remove   "));
        }catch(Exception ex){
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+ removeButton, ex);
        }

        try{
            addButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
            addButton.setHorizontalTextPosition(4);
            addButton.setText(SnmpUtils.getString("Add"));
            addButton.setBorder(new BevelBorder(0));
        }catch(Exception ex){
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+ addButton, ex);
        }

        try{
            fileList.setBorder(new BevelBorder(1));
        }catch(Exception ex){
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+ fileList, ex);
        }

        // The list models are created outside the try blocks, so they exist even if a border or
        // font call fails.
        mibFileModel = new DefaultListModel();
        fileList.setModel(mibFileModel);

        try{
            loadList.setBorder(new BevelBorder(1));
        }catch(Exception ex){
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+ loadList, ex);
        }

        loadFileModel = new DefaultListModel();
        loadList.setModel(loadFileModel);

        try{
            okButton.setText(SnmpUtils.getString("Ok"));
            okButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        }catch(Exception ex){
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+ okButton, ex);
        }

        try{
            cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
            cancelButton.setText(SnmpUtils.getString("Cancel"));
        }catch(Exception ex){
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+ cancelButton, ex);
        }
        // Runs after text and font are set, so the 4 extra pixels are added to the height that
        // reflects them.
        cancelButton.setPreferredSize(new Dimension(cancelButton.getPreferredSize().width,cancelButton.getPreferredSize().height+4));
        okButton.setPreferredSize(new Dimension(okButton.getPreferredSize().width,okButton.getPreferredSize().height+4));


    }
    /**
     * Showing runs init, which does nothing after the first call, then start, before the dialog
     * becomes visible; hiding calls stop.
     */
    public void setVisible(boolean show){    
        
        if(show){
            init();
            start();
        }
        else{
            stop();
        }
        super.setVisible(show);
    }
    public void showStatus(String str ){
        System.out.println("Internal Error :"+str);
    }
    public void showStatus(String str ,Exception ex ){
        System.out.println("Internal Error :"+str);
        ex.printStackTrace();
    }
    public void start(){    
        
        if (running)
            return ;
        
        running=true;
    }
    public void stop(){    
        
        if (!running)
            return ;
        
        running=false;
    }
    
    /**
     * Dereferences mibbrowser, so only the MibBrowser constructor path calls it.
     */
    public void updateList() {
    	if (mibbrowser.applet == null) {
    		StringTokenizer st;
    		BufferedReader bufReader = null;
    		try {
    			// A missing file leaves the list untouched, because clear runs only after the file
    			// opens.
    			bufReader = new BufferedReader(new java.io.FileReader(MibBrowser.getConfDir()+ "MibFiles.store"));
    		} catch (FileNotFoundException fnfe) {
    			return;
    		}
    		boolean flag = true;
    		String temp;
    		mibFileModel.clear();
    		// The loop ends only when readLine returns null; a failure on one line is logged and
    		// reading goes on.
    		while (flag) {
    			try {
    				String temp4 = bufReader.readLine();
    				if (temp4 == null) {
    					break;
    				}
    				st = new StringTokenizer(temp4, "|");
    				// Only lines with exactly two '|'-separated parts count; the first part is the
    				// name.
    				if (st.countTokens() != 2)
    					continue;
    				temp = st.nextToken();
    				if (!mibFileModel.contains(temp)) {
    					// Inserting at index 0 reverses file order: lines "a|1" then "b|2" give
    					// the list b, a. A name already present is skipped.
    					mibFileModel.insertElementAt(temp, 0);
    				}
    			} catch (Exception e) {
    				logErrorMessage(SnmpUtils.getString("Error in Reading the File: ") + " " + e);
    			}
    		}
    	} else if (mibbrowser.applet != null) {
    		StringTokenizer st;
    		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
    		DataOutputStream dStream = new DataOutputStream(bStream);
    		String filename = "MibFiles.store";
    		String temp;
    		try {
    			// Request the stored file list through the SAS client
    			dStream.writeInt(GET_FILE_REQ);
    			dStream.writeUTF(filename);
    			byte[] out = bStream.toByteArray();
    			// A PROTOCOL parameter of "2" stops here, before any request is sent.
    			if (mibbrowser.applet != null) {
    				String protocol = mibbrowser.applet.getParameter("PROTOCOL");
    				if (protocol != null) {
    					if (protocol.trim().equals("2")) {
    						return;
    					}
    				}
    			}
    			if (mibbrowser.browserUi.sasclient != null) {
    				// If the SAS client does not allow file read/write, or returns null, the
    				// method ends silently and keeps the old list.
    				if (SASClient.isFileReadWrite()) {
    					byte[] inp = mibbrowser.browserUi.sasclient.clientCall(out);
    					if (inp == null) {
    						return;
    					}
    					DataInputStream istr = new DataInputStream(new ByteArrayInputStream(inp));
    					if (istr.readInt() == GET_FILE_RESP) {
    						temp = istr.readUTF();
    					} else {
    						logErrorMessage(SnmpUtils.getString("Not able to get the file"));
    						return;
    					}
    				} else {
    					return;
    				}
    			} else {
    				if (mibbrowser.browserUi.sasclient == null) {
    					logErrorMessage(SnmpUtils.getString("Not connected to sas"));
    				}
    				return;
    			}
    		} catch (java.io.IOException ioe) {
    			logErrorMessage(SnmpUtils.getString("Error in opening the file : ") + " " + ioe.getMessage());
    			return;
    		}
    		String temp1;
    		// Cleared only after a valid response, so any earlier return keeps the previous
    		// contents.
    		mibFileModel.clear();
    		try {
    			if (temp == null) {
    				return;
    			}
    			// Newlines also split, so "a|1\nb|2\n" yields a, 1, b, 2. Tokens are taken in
    			// pairs and the second is dropped, giving b, a; a trailing unpaired token is
    			// ignored.
    			st = new StringTokenizer(temp, "|\n");
    			while (st.countTokens() >= 2) {
    				temp1 = st.nextToken();
    				st.nextToken();
    				if (!mibFileModel.contains(temp1)) {
    					mibFileModel.insertElementAt(temp1, 0);
    				}
    			}
    			// Removes this message text in case it came back as a name in place of file
    			// contents.
    			if (mibFileModel.contains("Cannot get. File does not exist.")) {
    				mibFileModel.removeElement("Cannot get. File does not exist.");
    			}
    		} catch (Exception e) {
    			logErrorMessage(SnmpUtils.getString("Error in Reading the File: ") + " " + e);
    		}
    	}
	}
    class addButton_loadList_conn implements ActionListener, Serializable{
        public void actionPerformed(ActionEvent e){
            
            // Appends the selected names in selection order, skipping any already in the load
            // list.
            Object[] obj=fileList.getSelectedValues();
            if(obj.length != 0){
                for(int i=0;i<obj.length;i++){
                    String ss=(String)obj[i];
                    if(!loadFileModel.contains(obj[i]))
                        loadFileModel.addElement(ss);
                }
                return;
            }
            
            Object o=fileList.getSelectedValue();
            if(o!=null)
                loadFileModel.addElement(o);
        }
    }

    class okButton_okButton_conn implements ActionListener, Serializable{
        public void actionPerformed(ActionEvent e){
            // Hides the dialog first, then fills mibFileList from the load list, or from the whole
            // file list when the load list is empty.
            setVisible(false);
            Enumeration en1=null;
            if(loadFileModel.getSize()>0)
                en1=loadFileModel.elements();
            else
                en1 = mibFileModel.elements();
            mibFileList="";
            while(en1.hasMoreElements())
                mibFileList=(String)en1.nextElement()+"|"+mibFileList;
        }
    }
    class removeButton_loadList_conn implements ActionListener, Serializable{
        public void actionPerformed(ActionEvent e){
            
            // Removes every selected entry of the load list; the fallback below reads the
            // selection of fileList.
            Object[] obj=loadList.getSelectedValues();
            if(obj.length != 0){
                for(int i=0;i<obj.length;i++){
                    loadFileModel.removeElement(obj[i]);
                }
                return;
            }
            
            Object o=fileList.getSelectedValue();
            if(o!=null)
                loadFileModel.removeElement(o);
        }
    }

    class cancelButton_cancelButton_conn implements ActionListener, Serializable{
        public void actionPerformed(ActionEvent e){
            // Hides without touching mibFileList, so getFilesToLoad still returns the earlier
            // value, which may be null.
            setVisible(false);
        }
    }

}
