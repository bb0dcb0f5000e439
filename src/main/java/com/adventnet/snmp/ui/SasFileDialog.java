/*
 * Builds a Swing file-browsing panel whose directory listings come from a SasClientFunction kept
 * in scFrame. init creates the widgets, lays them out, sets their text, fonts and default filters,
 * and wires the listeners. It then builds a start directory from the applet's document base and
 * the MIBS_DIR parameter and asks scFrame to list it. Every later navigation step (Up, Home, the
 * directory combo, a filter change, Enter in the name field) goes back through scFrame, using its
 * PrevDir and state fields. Open records the chosen path in fileName and dirPlusFileName and fires
 * "Open" to the registered ActionListeners; Cancel fires "Close".
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;
import com.sun.jimi.core.component.JimiCanvas;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;

public  class SasFileDialog extends javax.swing.JPanel {
    LoadDialog loadDialog ;
    /**
     * Being static, this is shared by every instance of the panel. Each call of init replaces it,
     * and the listeners of all instances read whatever value it holds at that moment.
     */
    static SasClientFunction scFrame = null;
    /**
     * Extension filter: "" means all files; otherwise it is the filter pattern minus its first
     * character, so "*.txt" becomes ".txt".
     */
    String fileExt = "";
    String htmlDir;
    String title = null;
    /**
     * filterNames and filterExt are parallel: index i of the FileType combo shows name i, and its
     * selection is resolved through element i of filterExt.
     */
    Vector filterNames = null;
    Vector filterExt = null;
    /**
     * After Open, both hold only the last selected entry; dirPlusFileName is the full path,
     * wrapped in double quotes when it contains a space.
     */
    String dirPlusFileName , fileName;

    public SasFileDialog()
    {
        init();
    }
    public SasFileDialog(Applet applet )
    {
       this.applet = applet;
       init();

    }
    /**
     * Unlike the other constructors this one does not call init, so every widget stays null until
     * init is called.
     */
    public SasFileDialog(Applet applet  , LoadDialog loadDialog)
    {
       this.applet = applet;
       this.loadDialog = loadDialog;
       title = "Remote File Dialog";
    }
/**
	 * Method to add ActionListener
	 * Methods registered with this class will be called when an action is performed.
	 *
	 * @param listener Instance of ActionListener
*/
	public synchronized void addActionListener(ActionListener listener)
	{
		// A Vector allows duplicates, so a listener added twice is notified twice, and one
		// removeElement call drops only its first entry.
		listeners.addElement(listener);
	}
		/**
	 * Method to fire Action Event.
	 *
	 * @param actionCommand
*/
	protected void fireActionPerformed(String actionCommand)
	{
		// The event is created lazily and only when there is at least one listener; every listener
		// then receives the same event object.
		ActionEvent actionEvent = null;
		for( int i = 0; i < listeners.size(); i++ )
		{
			if(actionEvent == null )
				actionEvent = new ActionEvent(this,ActionEvent.ACTION_PERFORMED,actionCommand);
			((ActionListener)listeners.elementAt(i)).actionPerformed( actionEvent );
                }
	}
    /**
     * Looks first at the applet's parameters, or at Utility.getParameter when there is no applet.
     * Only if that yields null are the built-in defaults used.
     */
    public String getParameter(String name)
    {
        String parameter = null;
        if (applet != null )
            parameter = applet.getParameter(name);
        else
            parameter = (String) com.adventnet.apiutils.Utility.getParameter(name);
       
        // Just five names have defaults, e.g. "PORT" gives "161" and "HOST" gives "localhost"; any
        // other name, such as "MIBS_DIR", stays null.
        if(parameter == null)
        {
        	if(name.equals("HOST"))
        		parameter = "localhost";
        	if(name.equals("RESOURCE_LOCALE"))
        		parameter = "sasexample"+ "Resources";
        	if(name.equals("MS_MODE"))
        		parameter = "3";
        	if(name.equals("RESOURCE_PROPERTIES"))
        		parameter = "sasexample"+ "Resources";
        	if(name.equals("PORT"))
        		parameter = "161";
           
        
        }
        return parameter;
    }
    // Returns the parent directory of the given path, keeping the trailing slash
    String getPrevDir(String dir)
    {
        // Example: "/a/b/" loses its trailing slash to become "/a/b"; the last "/" is at index 2,
        // so the result is "/a/". A path with no slash, including "" and "/", yields "".
        if(dir.endsWith("/"))
            dir = dir.substring(0,dir.length()-1);
        return dir.substring(0,dir.lastIndexOf("/")+1);
        
    }
    public String getSelectedFileName()
    {
        return fileName;
    }
    public String getSelectedFileUrl()
    {
        return dirPlusFileName;
    }
    /**
     * Listeners notified by fireActionPerformed with "Open" or "Close".
     */
    Vector listeners = new Vector();
    private boolean initialized = false;
    Applet applet = null;

    JPanel Top = null;

    JPanel MenuPanel = null;
    JLabel LookLabel = null;
    JComboBox DirectoryBox = null;
    JButton UpButton = null;
    JButton HomeButton = null;

    JPanel ButtonPanel = null;
    JLabel FileNameLabel = null;
    JTextField FileName = null;
    JLabel FileTypeLabel = null;
    JComboBox FileType = null;
    JButton Open = null;
    JButton Cancel = null;

    JPanel ListPanel = null;
    JScrollPane JScrollPane1 = null;
    JScrollPane JScrollPane2 = null;
    /**
     * DirList fills the left column of ListPanel and childList the right; each has its own mouse
     * listener class.
     */
    JList DirList = null;
    JList childList = null;

    private boolean running = false;

    /**
     * One constraints object is refilled by setConstraints before every add. GridBagLayout keeps
     * its own copy when a component is added, so the reuse does not carry values over to earlier
     * components.
     */
    GridBagConstraints cons = new GridBagConstraints ();
    Insets inset;

    /**
     * initVariables must run before setUpGUI, setUpProperties and setUpConnections, because all
     * three dereference the widgets it creates.
     */
    public void init()
  {      
     // Guard so that a second call does not rebuild or re-add the widgets.
     if (initialized)
        return;

      // Grows the preferred size by 762 x 426 pixels over what the empty panel reports.
      setPreferredSize(new Dimension(getPreferredSize().width + 225+537, getPreferredSize().height +226+200));
      setSize(getPreferredSize());
      Container container = this;
      container.setLayout(new BorderLayout());

      try
      {
        initVariables();
        setUpGUI (container);
        setUpProperties();

       
        setUpConnections();
      }
      catch (Exception e)

      {
        // Any exception from the setup steps is only printed; init still goes on to configure the
        // lists and start the first listing.
        showStatus(SnmpUtils.getString("Error in init method"), e);
      }
      
       // Set even when a setup step threw, so a failed init is not retried.
       initialized = true;
       
       setFont(SnmpUIUtils.getFont());
       childList.setModel(new DefaultListModel() );
       childList.setVisibleRowCount(12);
       // Multiple selection lets Open collect several file names, while DirList allows only one
       // directory at a time.
       childList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
       childList.setFont(SnmpUIUtils.getFont());
       DirList.setVisibleRowCount(12);
       DirList.setModel(new DefaultListModel() );
       DirList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
       DirList.setFont(SnmpUIUtils.getFont());
        // Without an applet there is no document base, so the listing starts from the root.
        htmlDir = (applet != null) ? applet.getDocumentBase().getFile() : "";
        // Drops the page name from the document path, e.g. "/app/index.html" becomes "/app/".
        if(htmlDir.endsWith(".html"))
        {
            htmlDir= htmlDir.substring(0,htmlDir.lastIndexOf("/")+1);
        }
        String parsersDir = getParameter("MIBS_DIR");
        // A missing MIBS_DIR, or one naming the current directory (".", "./", ".\"), means the
        // listing starts at htmlDir itself.
        if ( parsersDir == null )
            parsersDir = "";
        if ( parsersDir != null && ( parsersDir.equals(".") || parsersDir.equals("./")
                || parsersDir.equals(".\\") ) )
        {
            parsersDir="";
        }
        // Example: htmlDir "/app/" with MIBS_DIR "mibs\std" gives "/app/mibs/std", and the next
        // step adds the trailing slash to give "/app/mibs/std/".
        parsersDir = new StringBuffer().append(htmlDir.trim()).append(parsersDir).toString().replace('\\','/');
        if ( ! parsersDir.endsWith("/") )
        {
            parsersDir = new StringBuffer().append(parsersDir).append("/").toString();
      }
        // Created only after every widget exists, since the client is handed this panel.
        scFrame = new SasClientFunction(this);
        scFrame.listFiles(parsersDir);
       }

  public void initVariables()
  {
    Top = new JPanel();
    MenuPanel = new JPanel();
    LookLabel = new JLabel();
    DirectoryBox = new JComboBox();
    UpButton = new JButton();
    HomeButton = new JButton();
    ButtonPanel = new JPanel();
    FileNameLabel = new JLabel();
    FileName = new JTextField();
    FileTypeLabel = new JLabel();
    FileType = new JComboBox();
    Open = new JButton();
    Cancel = new JButton();
    ListPanel = new JPanel();
    JScrollPane2 = new JScrollPane();
    DirList  =  new JList();
    JScrollPane1 = new JScrollPane();
    childList = new JList();
  }
  /**
   * Sends the message to LogManager when log clients are registered, otherwise to standard error.
   */
  void logErrorMessage(String msg )
    {
        if ( LogManager.getLogClients() != null )
        {
            LogManager.logErrorMessage(msg);
      }
        else
        {
            System.err.println(msg);
    }
    }
  /**
   * Same routing as logErrorMessage, but it falls back to standard output.
   */
  void logInfoMessage(String msg )
	{
		if ( LogManager.getLogClients() != null )
        {
            LogManager.logInfoMessage(msg);
		}
		else
		{
			System.out.println(msg);
    }
    }
    /**
	 * Method to remove ActionListener
	 *
	 * @param listener Instance of ActionListener
*/

	public synchronized void removeActionListener(ActionListener listener)
	{
		listeners.removeElement(listener);
	}

  /**
   * Only fills the shared cons; the caller must add its component immediately afterwards, before
   * the next call overwrites the values.
   */
  public void setConstraints( int x, int y, int width, int height, double weightx, double weighty, int anchor, int fill, Insets insets, int padx, int pady)
  {

    cons.gridx = x;

    cons.gridy = y;

    cons.gridwidth = width;

    cons.gridheight = height;

    cons.weightx= weightx;

    cons.weighty = weighty;

    cons.anchor = anchor;

    cons.fill = fill;

    cons.insets = insets;

    cons.ipadx = padx;

    cons.ipady = pady;

  }

  /**
   * Normalises the separators and adds a trailing slash, e.g. "C:\data" becomes "C:/data/", then
   * asks scFrame for a full listing.
   */
  public void setDirectory( String s){
      String directory = s.replace('\\','/');
      if(! directory.endsWith("/"))
          directory = new StringBuffer().append( directory).append("/").toString();
      scFrame.listFiles(directory);
  }
  public void setFileExtension( String extension){
      fileExt = extension;
  }
  /**
   * vtr holds the display names and vti the matching patterns. The combo is emptied before
   * filterExt is replaced and refilled.
   */
  public void setFilterItems(Vector vtr , Vector vti) {
      filterNames = vtr;
      FileType.removeAllItems();
      filterExt = vti;
      setItemsInCombo();
  } 

  void setItemsInCombo(){
      // A size mismatch is only reported. The loop still runs over filterExt, so extra names are
      // ignored, and fewer names make elementAt throw ArrayIndexOutOfBoundsException.
      if( filterNames.size() != filterExt.size()){
              Utils.err(SnmpUtils.getString("Error in Setting Filter: Names and Extensions Differ"));
      }

      for(int i =0 ; i<filterExt.size();i++){
          // Labels look like "Text Files(*.txt)". Items are appended without clearing, so callers
          // empty the combo first.
          String abc = new StringBuffer().append(filterNames.elementAt(i).toString()).append("(").append(filterExt.elementAt(i).toString()).append(")").toString();
          FileType.addItem(abc);
      }
  }
  public void setProperties(Properties t){
  }

  public void setUpConnections(){

  ItemListener IListener_FileType = new ItemListener(){
    public void itemStateChanged(ItemEvent e){
        // The index is -1 while the combo is empty, for instance during removeAllItems in
        // setFilterItems.
        if(FileType.getSelectedIndex()<0) return;
              String t = filterExt.elementAt(FileType.getSelectedIndex()).toString();
              // "*.*" clears the filter; any other pattern loses its first character, so "*.html"
              // becomes ".html". The directory in scFrame.PrevDir is then listed again with the
              // new filter.
              if(t.equals("*.*"))
                  fileExt = "";
              else
                  fileExt = t.substring(1);
              scFrame.listFiles(scFrame.PrevDir);
 		}

	};
    FileType.addItemListener(IListener_FileType);

  // File-list clicks are handled by a separate listener class that holds a reference back to this
  // panel.
  SasFileDialogFileListListener MListener_childList = new SasFileDialogFileListListener(this);

  childList.addMouseListener(MListener_childList);

  ActionListener ActListener_Cancel;

  ActListener_Cancel = new ActionListener(){
      public void actionPerformed(ActionEvent evt) {
          fireActionPerformed("Close");

      }

  };
     
  Cancel.addActionListener(ActListener_Cancel);
  
  ItemListener IListener_directoryBox = new ItemListener(){
    public void itemStateChanged(ItemEvent e){
        // One selection change sends Swing both a DESELECTED and a SELECTED event. The
        // scFrame.state flag is cleared before anything is listed, so only the first event acts,
        // and getSelectedItem already returns the new item at that point.
        if(DirectoryBox.getSelectedItem() != null)
        {
          String directoryPath = (String) DirectoryBox.getSelectedItem();
          
          if(scFrame.state)
          {
             scFrame.state = false;
              // A single entry means the combo shows only the top level, so the view returns to
              // "/" with Up and Home disabled. Otherwise the chosen entry is listed through
              // listFilesOnly.
              if(DirectoryBox.getItemCount() == 1)
              {
                  setDirectory("/");
                  UpButton.setEnabled(false);
                  HomeButton.setEnabled(false);
                  
              }
              else
              {
                  UpButton.setEnabled(true);
                  HomeButton.setEnabled(true);
                  scFrame.listFilesOnly(directoryPath);   
              }
          }
        }
        }
	};
   DirectoryBox.addItemListener(IListener_directoryBox);

  ActionListener ActListener_FileName = new ActionListener(){
      public void actionPerformed(ActionEvent evt) {
            
              String s = FileName.getText();
              s= s.trim();
              // Enter in the name field turns its text into the filter: empty text or "*.*" means
              // all files; otherwise the first character is dropped, so "*.mib" becomes ".mib" and
              // "abc" becomes "bc".
              if(s.equals("") || s.equals("*.*"))
                  fileExt = "";
              else
                  fileExt = s.substring(1);
              scFrame.listFiles(scFrame.PrevDir);
      }
  };
  
  FileName.addActionListener(ActListener_FileName);

  ActionListener ActListener_Open;
   ActListener_Open = new ActionListener(){

    public void actionPerformed(ActionEvent evt) {
        String dirName= "/" ;
      // Nothing happens, not even the "Open" event, when the directory combo has no selection.
      if(DirectoryBox.getSelectedItem() != null)
      {

        // Item 0 is skipped and every later item is appended, not just those up to the selected
        // one. Items [top, "usr", "share"] give "/usr/share/".
        for(int i = 1; i<DirectoryBox.getItemCount();i++ )
         {
            dirName = new StringBuffer().append(dirName).append(DirectoryBox.getItemAt(i).toString()).toString();
            dirName = new StringBuffer().append(dirName).append("/").toString();
         }
        
        Object Selected[] = childList.getSelectedValues();
        StringBuffer selectedString = new StringBuffer();
        // Each selected name is joined to dirName; "/my docs/a.txt" contains a space and becomes
        // "\"/my docs/a.txt\"". With nothing selected, fileName and dirPlusFileName keep their
        // previous values, yet "Open" is still fired.
        for(int i =0; i< Selected.length; i++)
        {
            fileName = (String) Selected[i];
            dirPlusFileName = fileName;
            dirPlusFileName= new StringBuffer().append(dirName).append(dirPlusFileName).toString();
            if(dirPlusFileName.indexOf(" ") != -1)
            {
                dirPlusFileName = new StringBuffer().append("\"").append(dirPlusFileName).append("\"").toString();
            }
            selectedString.append(new StringBuffer().append(dirPlusFileName).append(" ").toString());
        }
        fireActionPerformed("Open");         
       }         
      }
    };
   Open.addActionListener(ActListener_Open);

   ActionListener ActListener_HomeButton = new ActionListener(){
    public void actionPerformed(ActionEvent e){
        // Home always returns to "/" and disables both navigation buttons, since there is nothing
        // above it.
        setDirectory("/");
         HomeButton.setEnabled(false); 
         UpButton.setEnabled(false);
       }
    }; 
    
   HomeButton.addActionListener(ActListener_HomeButton);

   ActionListener ActListener_UpButton = new ActionListener(){
    public void actionPerformed(ActionEvent e){
        // With one combo entry there is nothing above the current level. With two, going up
        // reaches the top, handled like Home. Deeper levels step up one directory via
        // downTree("../").
        if(DirectoryBox.getItemCount() == 1)
           return;
        else if(DirectoryBox.getItemCount() == 2)
        {
        setDirectory("/"); 
        UpButton.setEnabled(false);
        HomeButton.setEnabled(false);
    }
    else
    {
           scFrame.downTree("../");
    }
       }
 };
   UpButton.addActionListener(ActListener_UpButton);
   
   SasFileDialogDirListListener MListener_DirList = new SasFileDialogDirListListener(this);
DirList.addMouseListener(MListener_DirList);
}
/**
 * Top is a three-row GridBagLayout: row 0 holds the combo and navigation buttons, row 1 the two
 * lists, and row 2 the name and type fields with Open and Cancel. The lists row carries the only
 * non-zero weights in Top, so it takes up any extra space.
 */
public void setUpGUI(Container container){
     container.add(Top, BorderLayout.CENTER);
     Top.setLayout(new GridBagLayout());
     inset = new Insets(0,0,4,0);
     setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
     Top.add(MenuPanel, cons);
     MenuPanel.setLayout(new GridBagLayout());
     
       inset = new Insets(0,10,0,0);
       setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,0);
       MenuPanel.add(LookLabel, cons);
       
       inset = new Insets(0,15,0,10);
       setConstraints(1,0,1,1,0.5,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
       MenuPanel.add(DirectoryBox, cons);
       
       inset = new Insets(0,5,0,0);
       setConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,0);
       MenuPanel.add(UpButton, cons);
       
       inset = new Insets(0,5,0,20);
       setConstraints(3,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,inset,0,0);
       MenuPanel.add(HomeButton, cons);
       
     inset = new Insets(0,0,0,0);
     setConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,2);
     Top.add(ButtonPanel, cons);
     ButtonPanel.setLayout(new GridBagLayout());
     
       inset = new Insets(6,0,4,4);
       setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
       ButtonPanel.add(FileNameLabel, cons);
       
       inset = new Insets(4,4,4,4);
       setConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
       ButtonPanel.add(FileName, cons);
       
       inset = new Insets(0,0,4,4);
       setConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
       ButtonPanel.add(FileTypeLabel, cons);
       
       inset = new Insets(4,4,4,0);
       setConstraints(1,1,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
       ButtonPanel.add(FileType, cons);
       
       inset = new Insets(7,6,4,5);
       setConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
       ButtonPanel.add(Open, cons);
       
       inset = new Insets(7,6,5,6);
       setConstraints(2,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
       ButtonPanel.add(Cancel, cons);
       
     inset = new Insets(0,0,0,0);
     setConstraints(0,1,1,1,0.5,0.5,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
     Top.add(ListPanel, cons);
     // GridLayout(1,0) puts the two scroll panes side by side in equal-width columns, with 5-pixel
     // gaps.
     ListPanel.setLayout(new GridLayout(1,0,5,5));
     
       ListPanel.add(JScrollPane2);
       JScrollPane2.getViewport().add(DirList);
     
       ListPanel.add(JScrollPane1);
       JScrollPane1.getViewport().add(childList);

  } 
public void setUpProperties(){
         
       // Each widget is set up in its own try block, so a failure on one is printed and the
       // remaining widgets are still configured.
       try
       {
        MenuPanel.setBorder(new LineBorder(new java.awt.Color(204,204,204), 1));
       }
       catch (Exception e)
       {
          showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(MenuPanel).toString(), e);
       }
        try
       {
        LookLabel.setText(SnmpUtils.getString("Look in:"));
        LookLabel.setPreferredSize(new Dimension(70, 13));
       }
       catch (Exception e)
       {
          showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(LookLabel).toString(), e);
       }
       
        try
       {
        DirectoryBox.setPreferredSize(new Dimension(200, 22));
       }
       catch (Exception e)
       {
          showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(DirectoryBox).toString(), e);
       }
      
       try
       {
       UpButton.setBorderPainted(true);
       }
       catch (Exception e)
       {
          showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(UpButton).toString(), e);
       }
       UpButton.setMargin(new Insets(0,1,0,1));
       
       try
       {
        HomeButton.setBorderPainted(true);
       }
       catch (Exception e)
       {
          showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(HomeButton).toString(), e);
        }
       HomeButton.setMargin(new Insets(0,1,0,1));
       
       
       try
       {
        
        ButtonPanel.setBorder(new LineBorder(new java.awt.Color(204,204,204), 1));
       }
       catch (Exception e)
       {
          showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(ButtonPanel).toString(), e);
       }
       try {
        FileNameLabel.setName(SnmpUtils.getString("File"));
        FileNameLabel.setText(SnmpUtils.getString("File name:  "));
       }
       catch (Exception e)
       {
          showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(FileNameLabel).toString(), e);
       }
       try
       {
        FileName.setPreferredSize(new Dimension(130, 20));
       }
       catch (Exception e)
       {
          showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(FileName).toString(), e);
       }
       try
       {
        FileTypeLabel.setText(SnmpUtils.getString("File of type:"));
       }
       catch (Exception e)
       {
          showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(FileTypeLabel).toString(), e);
       }
       try
       {
        Open.setText(SnmpUtils.getString(" Open "));
       }
       catch (Exception e)
       {
          showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(Open).toString(), e);
       } 
       try
       {
        Cancel.setText(SnmpUtils.getString("Cancel"));
       }
       catch (Exception e)
       {
          showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(Cancel).toString(), e);
       }
       
       try
       {
        ListPanel.setMinimumSize(new Dimension(700, 110));
        ListPanel.setPreferredSize(new Dimension(286, 120));
        ListPanel.setBorder(new LineBorder(new java.awt.Color(204,204,204), 1));
       }
       catch (Exception e)
       {
          showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(ListPanel).toString(), e);
       }
       
       
       // The icons are loaded as class-path resources relative to this class's package. A failure
       // is printed and leaves the button without an icon.
       JimiCanvas jc = null ;
       try
       {
           jc = new JimiCanvas();
           jc.setImageLocation(getClass().getResource("images/folderhome.png"));
           HomeButton.setIcon( new ImageIcon(jc.getImage() ) );
       }
       catch (Exception e)
       {
          showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(HomeButton).toString(), e);
       }
       
       try
       {
           jc = new JimiCanvas();
           jc.setImageLocation(getClass().getResource("images/folderup.png"));
           UpButton.setIcon( new ImageIcon(jc.getImage() ) );
       }
       catch (Exception e)
       {
          showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(UpButton).toString(), e);
       }
       
       try
       {
        // This assignment replaces the earlier Open text, so the button shows " Open  " with
        // padding; Cancel is likewise reset below with a leading space.
        Open.setText(new StringBuffer().append(" ").append(SnmpUtils.getString("Open")).append("  ").toString());
       }
       catch (Exception e)
       {
          showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(Open).toString(), e);
       } 
       try
       {
        Cancel.setText(new StringBuffer().append(" ").append(SnmpUtils.getString("Cancel")).toString());
       }
       catch (Exception e)
       {
          showStatus(new StringBuffer().append(SnmpUtils.getString("Exception while setting properties for bean ")).append(Cancel).toString(), e);
       }
        LookLabel.setFont(SnmpUIUtils.getFont());
        LookLabel.setBackground(Color.black);
        FileNameLabel.setFont(SnmpUIUtils.getFont());
        FileNameLabel.setBackground(Color.black);
        FileTypeLabel.setFont(SnmpUIUtils.getFont());
        FileTypeLabel.setBackground(Color.black); 
        Open.setFont(SnmpUIUtils.getFont());
        Cancel.setFont(SnmpUIUtils.getFont());
        DirectoryBox.setFont(SnmpUIUtils.getFont());
        FileType.setFont(SnmpUIUtils.getFont());
        
        
        // Replaces any filters set earlier with four defaults, paired by index. Adding them
        // selects "All Files(*.*)", but during init the FileType listener is not attached yet, so
        // that selection triggers no listing.
        filterNames = new Vector();
        filterExt = new Vector();
        filterNames.addElement(SnmpUtils.getString("All Files"));
        filterNames.addElement(SnmpUtils.getString("Text Files"));
        filterNames.addElement(SnmpUtils.getString("Html Files"));
        filterNames.addElement(SnmpUtils.getString("Parser Files"));
        filterExt.addElement("*.*");
        filterExt.addElement("*.txt");
        filterExt.addElement("*.html");
        filterExt.addElement("*.parser");  
        setItemsInCombo();  
   }   
   
   public void showStatus( String status )
   {
        System.out.println(new StringBuffer().append("Internal Error :").append(status).toString());
   }
   
   /**
    * Same message as the one-argument form, followed by the exception's stack trace.
    */
   public void showStatus( String status, Exception e )
   {
        System.out.println(new StringBuffer().append("Internal Error :").append(status).toString());
        e.printStackTrace();
   }
   public void start()
   {

    // start and stop only flip the running flag; the guards make repeated calls do nothing.
    if (running)
      return;
    running = true;
  }
  public void stop()
  {
  
    if (!running)
      return;

    running = false;
  }

   

}
