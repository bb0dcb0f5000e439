/*
 * Builds a Swing panel where the user picks how MIBs are loaded (direct, compiled file, or
 * database with JDBC parameters) and which parser level applies to main files and to imported
 * files, including user-defined levels kept in a combo box. init creates the components, lays them
 * out, sets their texts and button groups, and then attaches the listeners. updateSettings copies
 * values from the settings model into the controls, and saveAllSettings writes the controls back
 * into the model. The main and import radios share one level group and one combo, so their item
 * listeners store the outgoing kind's level in the model and reload the incoming one. The
 * loading-mode listeners also change flags on the browser's MIB operations, and after a
 * confirmation they may unload MIBs that are already loaded.
 */
package com.adventnet.snmp.ui;

import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 *
 * This Class is used for setting the MIB loading options and the parser levels.
 *
 */

class MibSettingsPanel extends JPanel
{

/**
 * Makes init return at once after its first run, so the components are never created or laid out
 * twice.
 */
private boolean initialized = false;
/**
 * Set only by the applet constructor. getParameter reads from it when it is non-null, and the
 * delete listener removes a local level file only while it is null.
 */
private Applet applet = null;
private boolean running = false; // whether start() has been called

JPanel Top = null; //The Top Panel which holds JPanel1.
/**
 * Holds the loading-options panel in grid row 0 and the parser-level panel in row 1, and fills the
 * Top panel.
 */
JPanel JPanel1 = null;
/**
 * <code>JPanel</code> that holds the parsing level settings for ImportFile and MainFile.
 */
JPanel JPanel11 = null;
/**
 * <code>JPanel</code> that holds the file choice, the parsing levels and the user defined levels.
 */
JPanel JPanel3 = null;
/**
 * <code> JPanel</code> that selects the main file or import file.
 */
JPanel JPanel4 = null;
/**
 * <code>JRadioButton</code> used to select the Import file.
 */
JRadioButton importButton = null;
/**
 * <code> JRadioButton </code> used to select the Main file.
 */
JRadioButton mainButton = null;
/**
 * <code>JPanel</code> that holds the user defined Levels.
 */
JPanel JPanel2 = null;
/**
 * Like the Add and Modify buttons and the level label, it starts disabled and is enabled only
 * while the User Defined level radio is selected.
 */
JButton deleteButton = null;
JButton defineButton = null;
/**
 * <code>JComboBox</code> that holds the user defined levels.
 */
JComboBox userDefinedCombo = null;
JButton modifyButton = null;
/**
 * Enabled and disabled together with the user-defined buttons, so it shows whether the combo
 * beside it applies.
 */
JLabel currentLevelLabel = null;
/**
 * Holds the five level radios stacked in grid rows 0 to 4: Lenient, Normal, Serious, Critical,
 * User Defined.
 */
JPanel JPanel6 = null;
JRadioButton criticalRadio = null;
JRadioButton seriousRadio = null;
/**
 * The Lenient level radio; it is stored in the model as the string "Lenient".
 */
JRadioButton lRadio = null;
JRadioButton normalRadio = null;
/**
 * <code>JRadioButton</code> is used to choose User Defined Level
 */
JRadioButton userDefinedRadio = null;
/**
 * <code>JPanel</code> that holds the loading options.
 */
JPanel JPanel5 = null;
/**
 * <code> JRadioButton </code> is used for direct loading of Mibs.
 */
JRadioButton directRadio = null;
/**
 * <code>JRadioButton</code> is used for loading the compiled mib.
 */
JRadioButton compileRadio = null;
/**
 * <code>JCheckBox</code> is used for overwriting the compiled mibs.
 */
JCheckBox compileCheck = null;
/**
 * <code>JRadioButton</code> is used for loading the Mibs from Database.
 */
JRadioButton databaseRadio = null;
/**
 * <code>JCheckBox</code> is used for overwriting the Mib Modules in the Database.
 */
JCheckBox databaseCheck = null;
/**
 * <code>JButton</code> is used for entering the information about Jdbc.
 */
JButton jdbcButton = null;
/**
 * <code> JCheckBox</code> is used for loading the recently loaded MIBs at startup.
 */
JCheckBox loadCheck = null;

/**
 * <code>ButtonGroup</code> is used for grouping the radio button's for levels.
 */
ButtonGroup levelGroup = null;
/**
 * <code>ButtonGroup</code> is used for grouping the radio button's for import-file and main-file.
 */
ButtonGroup fileGroup = null;
/**
 * <code> ButtonGroup</code> is used for grouping the radio button's for loadings.
 */
ButtonGroup loadGroup = null;

/**
 * A single constraints object shared by every add in setUpGUI. setConstraints overwrites all its
 * fields before each add, and GridBagLayout keeps its own copy per component, so reusing it does
 * not disturb earlier components.
 */
GridBagConstraints cons = new GridBagConstraints();
/**
 * Reassigned before each setConstraints call, so each component gets the margins chosen just above
 * its add.
 */
Insets inset;
/**
 * Taken from the model in the model constructor; the listeners reach the browser, its MIB
 * operations and its UI tree through it.
 */
SnmpTasks snmptasks;
/**
 * <code> String</code> holds the loading type used.
 */
String loadType;
/**
 * Conf directory ending in a file separator, built in initVariables. It stays empty unless a
 * non-applet model is present, in which case level file names are appended to it directly, for
 * example path + "x_mainfile.config".
 */
String path = "";
/**
 * <code>Vector </code> holds the jdbc parameters.
 */
Vector jdbcParamsVector;
/**
 * <code>Vector</code> holds the loaded mibs
 */
Vector loadedMibsVector;
/**
 * <code> Vector</code> holds the Main File Configuration details.
 */
Vector mainFileConfVector;
/**
 * <code>Vector</code> holds the import file configuration details.
 */
Vector importFileConfVector;
/**
 * <code>String</code> holds the Driver Name.
 */
String driverName;
/**
 * <code>String</code> holds the Driver Url.
 */
String urlName;
/**
 * <code>String</code> holds the UserName if any.
 */
String userName;
/**
 * <code> String</code> holds the Password information.
 */
String password = "";
/**
 * <code> String</code> holds the file list.
 */
String mibFileList;
String selectedMibs;
String allMibs;
/**
 * <code> String</code> holds the Parsing Level choosen for ImportFile Option.
 */
String importLevelChoosen;
/**
 * <code>String</code> holds the Parsing Level choosen for MainFile Option.
 */
String mainLevelChoosen = null;
/**
 * Null when the no-argument or applet constructor is used, so every listener that reaches the
 * model needs this constructor's instance.
 */
MibSettingsModel settingsModel = null;
/**
 * Copied from MibSettingsModel in the model constructor; otherwise it stays 0.
 */
int packageVersion = 0;

/**
 * Creates the panel without a settings model.
 */
public MibSettingsPanel()
{
	init();
}
/**
 * The Constructor used when an instance of Settings Panel is created by <code>MibSettingsModel</code>
 */
public MibSettingsPanel(MibSettingsModel settingsModel)
{
	// The model must be stored before init, because initVariables reads it to decide whether to
	// build the conf path.
	this.settingsModel = settingsModel;
	this.snmptasks = settingsModel.snmptasks;
	packageVersion = MibSettingsModel.getPackageVersion();
	init();
}

/**
 * Creates the panel for the given applet.
 */
public MibSettingsPanel(Applet applet)
{
	// Stored before init so that getParameter and the delete listener see the applet for the whole
	// life of the panel.
	this.applet = applet;
init();


}

/**
 * Used for getting the attributes from the Element.
 *
 */
Hashtable getAttributeList(Node element)
{
	// Maps each attribute name of the node to its value. A node with no attributes gives an empty
	// table, and since DOM attribute names are unique within an element, no entry is overwritten.
	Hashtable attribtable = new Hashtable();
	NamedNodeMap nm = element.getAttributes();
	Node n;

	int len = nm.getLength();
	for(int i = 0;i < len;i++) {
		n = nm.item(i);
		attribtable.put(n.getNodeName(),n.getNodeValue());
	}
	return attribtable;
}

/**
 * Returns the Driver names
 */
public String getDriverName()
{
	return driverName;
}
/**
 * Returns the list of MibFiles choosen.
 */
public String getFilesToLoad()
{
	return mibFileList;
}
/**
 * Used to get the value for a property.
 */
public String getParameter(String key)
{
   // Looks the key up in the applet's parameters when running inside one; otherwise it asks
   // Utility and casts the result to String, so a non-String value there would raise a
   // ClassCastException.
   String param = null;
   if(applet != null)
 	param = applet.getParameter(key);
   else
	param = (String)com.adventnet.apiutils.Utility.getParameter(key);
 return param;
 }
/**
 * returns the default password of the Jdbc
 */
public String getPassword()
{
	return password;
}
/**
 * Get the URL of the Database
 */
public String getUrl()
{
	return urlName;
}
/**
 * Get the user name if any.
 */
public String getUserName()
{
	return userName;
}
/**
 * This is the method where the components are initialized.
 */
public void init()
{
	if(initialized)
		return;
	// Grows the preferred size by fixed amounts over what the still-empty panel reports, then
	// makes the current size match it.
	setPreferredSize(new Dimension(getPreferredSize().width + 479,getPreferredSize().height + 475 ));
	setSize(getPreferredSize());
	Container cont = this;
	// BorderLayout lets setUpGUI place Top in the center so it fills the panel.
	cont.setLayout(new BorderLayout());
	// The order matters: initVariables creates every component that the later steps dereference,
	// setUpProperties puts the radios into their button groups, and only then are listeners
	// attached. An exception skips the remaining steps and is only printed, and initialized is
	// still set afterwards, so init never retries.
	try
	{
		//  initialize Variables for component
		initVariables();
		// initialize GUI components
		setUpGUI(cont);
		// Set the property for the components
		setUpProperties();
		//Set the Listener or Action Listener for the components
		setUpConnections();
	}
	catch(Exception e)
	{
		showStatus(SnmpUtils.getString("Error in init method"),e);
	}
	// Set even after a failure, which keeps later calls from rebuilding a partly built panel.
	initialized = true;
}
/**
 * initialize variables....
 */
public void initVariables()
{
	// Every component is created fresh here, before layout or listeners touch it.
	Top = new JPanel();
	JPanel1 = new JPanel();
	JPanel11 = new JPanel();
	JPanel3 = new JPanel();
	JPanel4 = new JPanel();
	importButton = new JRadioButton();
	mainButton = new JRadioButton();
	JPanel2 = new JPanel();
	deleteButton = new JButton();
	defineButton = new JButton();
	userDefinedCombo = new JComboBox();
	modifyButton = new JButton();
	currentLevelLabel = new JLabel();
	JPanel6 = new JPanel();
	criticalRadio = new JRadioButton();
	seriousRadio = new JRadioButton();
	lRadio = new JRadioButton();
	normalRadio = new JRadioButton();
	userDefinedRadio = new JRadioButton();
	JPanel5 = new JPanel();
	directRadio = new JRadioButton();
	compileRadio = new JRadioButton();
	compileCheck = new JCheckBox();
	databaseRadio = new JRadioButton();
	databaseCheck = new JCheckBox();
	jdbcButton = new JButton();
	loadCheck = new JCheckBox();
	levelGroup = new ButtonGroup();
	fileGroup = new ButtonGroup();
	loadGroup = new ButtonGroup();

	// Without a settings model the conf directory is left empty.
	if(settingsModel != null && !settingsModel.isApplet())
	{
		// Example: a working directory that ends with the checked name gives <dir>/../conf/, while
		// any other directory gives <dir>/conf/. The trailing separator lets callers append a file
		// name directly.
		path = System.getProperty("user.dir");
		if(path.endsWith("MibBrowser"))
			path = path + File.separator + ".." + File.separator + "conf" + File.separator;
		else
			path = path + File.separator + "conf" + File.separator;
	}


}
/**
 * returns whether loading from compiled file is set
 */
public  boolean isLoadFromCompiledFile()
{
	// Reads the radio state rather than the model, so it reflects unsaved choices.
	return compileRadio.isSelected();
}
/**
 * returns whether loading from Database is set
 */
public  boolean isLoadFromDatabase()
{
	return databaseRadio.isSelected();
}
/**
 * returns whether loading from Direct is set
 */
public boolean isLoadMibDirectly()
{
	return directRadio.isSelected();
}
/**
 * Used for Parsing the XML files
 */
	void parseMibConfiguration(Hashtable container, byte[] fileBuffer)
	{
		// Any failure, such as malformed XML or a parser that rejects one of the features set
		// below, is caught and only prints a line. Properties stored before the failure remain in
		// the container.
		try {
			InputStream inputstream = new ByteArrayInputStream(fileBuffer);
			// The bytes are decoded with the platform default charset before parsing; the input
			// stream built above is not passed to the parser.
			InputSource inputsource = new InputSource(new StringReader(new String(fileBuffer)));
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// no external entities or DTDs are read from the configuration
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// If the parser implementation does not recognize a feature, setFeature throws
			// ParserConfigurationException and nothing is parsed.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(inputsource);
			Element root = doc.getDocumentElement();
			// Searches all descendants of the root in document order, not only its direct
			// children, so nested property elements are collected too.
			NodeList elementList = root.getElementsByTagName("property");
			Node node;   Hashtable attributeList;    String key = null;
			for ( int i = 0, len = elementList.getLength(); i < len; i++ ) {
				node = elementList.item(i);
				key = node.getNodeName();
				attributeList = this.getAttributeList(node);

				// Each property contributes its name and value attributes. An attribute that is
				// absent passes null for that argument.
				ParseHolder.putString((String)attributeList.get("name"), (String)attributeList.get("value"), container,false);
			}

		} catch (Exception ex) {
		System.out.println("Exception while parsing the xml file");
		}
	}
/**
 * to restore the properties of UI when operation undone.
 */
private void restore()
{
// Puts the loading radios back to the mode that snmptasks currently reports, after the user
// declines a mode change. Nothing happens when there is no browser. The compiled check comes
// first, then database, and direct is the remaining case.
if(snmptasks.browser!=null)
{
	if(snmptasks.isLoadFromCompiledMibs())
	{
		databaseRadio.setSelected(false);  // Set the radio Buttons for database false
		databaseCheck.setEnabled(false);   // Set the database check to false.
		jdbcButton.setEnabled(false);      // Set the jdbcButton to false.
		compileRadio.setSelected(true);
		// The overwrite box is enabled only for a standalone browser; inside an applet it stays
		// disabled.
		if(snmptasks.browser.applet == null)
			compileCheck.setEnabled(true);
		else
			compileCheck.setEnabled(false);
		directRadio.setSelected(false);
	}
	else if(snmptasks.isLoadMibsFromDatabase())
	{
		databaseRadio.setSelected(true);
		databaseCheck.setEnabled(true);
		jdbcButton.setEnabled(true);
		compileRadio.setSelected(false);
		compileCheck.setEnabled(false);
		directRadio.setSelected(false);
	}
	else if(!snmptasks.isLoadFromCompiledMibs() && !snmptasks.isLoadMibsFromDatabase())
	{
		databaseRadio.setSelected(false);
		databaseCheck.setEnabled(false);
		compileRadio.setSelected(false);
		compileCheck.setEnabled(false);
		directRadio.setSelected(true);
	}
}
}
/**
 * Used for setting all the settings done for mib packages
 */
public boolean saveAllSettings()
{
	// Copies the JDBC fields and the file list first, then the load type, then the parser level of
	// whichever file kind is selected, and last the recent-MIBs flag. It returns true in every
	// case, even when an exception was caught and printed part way through.
	try {
		settingsModel.setMibFileToLoad(mibFileList);
		settingsModel.setMibDriverName(driverName);
		settingsModel.setMibUserName(userName);
		settingsModel.setMibUrlName(urlName);
		settingsModel.setMibPassword(password);
		if(directRadio.isSelected())
			settingsModel.setLoadType("Direct");
		else if(compileRadio.isSelected())
		{
			settingsModel.setLoadType("Compile");
			if(compileCheck.isSelected())
			settingsModel.setOverwriteMIBFiles("true");
			else
			settingsModel.setOverwriteMIBFiles("false");
		}
		else if(databaseRadio.isSelected())
	{
		// The database mode is kept only while the MIB operations report a connection. Otherwise
		// it falls back to Direct inside an applet or to Compile elsewhere, updating the radios,
		// the operation flags and the model, and tells the user.
		if(snmptasks.browser.mibOps.isDBConnected())
		{
			settingsModel.setLoadType("Database");
			if(databaseCheck.isSelected())
			settingsModel.setOverwriteDatabase("true");
			else
			settingsModel.setOverwriteDatabase("false");
		}
		else
		{
			if(settingsModel.isApplet())
			{
				directRadio.setSelected(true);
				databaseCheck.setEnabled(false);
				compileCheck.setEnabled(false);
				snmptasks.browser.mibOps.setLoadFromDatabase(false);
				snmptasks.browser.mibOps.setLoadFromCompiledMibs(false);
				settingsModel.setLoadType("Direct");
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Mib database is not connected.")+"\n"+SnmpUtils.getString("Loading option set to Direct."), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				compileRadio.setSelected(true);
				databaseCheck.setEnabled(false);
				compileCheck.setEnabled(false);
				snmptasks.browser.mibOps.setLoadFromDatabase(false);
				snmptasks.browser.mibOps.setLoadFromCompiledMibs(true);
				 settingsModel.setLoadType("Compile");
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Mib database is not connected.")+"\n"+SnmpUtils.getString("Loading option set to Compiled File."), SnmpUtils.getString("Error"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

           // Shared by the loops of both the main and the import branch.
           int i =0 ,itemCount;
		// Only one of the two file radios can be selected, so at most one of the two level blocks
		// below runs.
		if(mainButton.isSelected())
		{
			 settingsModel.setMainFile("true");
			 settingsModel.setImportFile("false");
		   if(lRadio.isSelected())
		   settingsModel.setMibFileParserLevel("Lenient");
		   else if(normalRadio.isSelected())
		   settingsModel.setMibFileParserLevel("Normal");
		   else if(seriousRadio.isSelected())
		   settingsModel.setMibFileParserLevel("Serious");
		   else if(criticalRadio.isSelected())
		   settingsModel.setMibFileParserLevel("Critical");
		   else if(userDefinedRadio.isSelected())
		   {
			   settingsModel.setMibFileParserLevel("UserDefined");
			   // Names are prepended, so each one is followed by "|" and the list comes out
			   // reversed. For example, combo items A, B, C give "C|B|A|". On load,
			   // StringTokenizer ignores the trailing separator, so the combo order flips between
			   // a save and the next load.
			   String userDefinedNames = "";
			   itemCount = userDefinedCombo.getItemCount();
			   String tempString;
				if(itemCount > 0)
				{
					for(i = 0;i < itemCount;i++)
				{
					 tempString = (String)userDefinedCombo.getItemAt(i);
					 userDefinedNames = tempString + "|" + userDefinedNames;
				}

				settingsModel.setMibFileUserDefinedNames(userDefinedNames);
				}
				else
				{
					// With no user-defined names the level falls back to Normal, and the Normal
					// radio is selected to match.
					settingsModel.setMibFileParserLevel("Normal");
					settingsModel.setMibFileUserDefinedChoosen("");
					normalRadio.setSelected(true);
				}
				// The chosen name comes from the combo listener. When it is null the level is
				// reset to Normal. When it is set, only the chosen name is stored, and the level
				// keeps whatever the empty-combo check above left.
				if(mainLevelChoosen != null)
				 {
					 settingsModel.setMibFileUserDefinedChoosen(mainLevelChoosen);
				 }
				 else
				 {
					 settingsModel.setMibFileUserDefinedChoosen("");
					 normalRadio.setSelected(true);
					 settingsModel.setMibFileParserLevel("Normal");
				 }
		   }

		}
		if(importButton.isSelected())
		{   settingsModel.setMainFile("false");
			settingsModel.setImportFile("true");
			if(lRadio.isSelected())
		   settingsModel.setImportFileParserLevel("Lenient");
		   else if(normalRadio.isSelected())
		   settingsModel.setImportFileParserLevel("Normal");
		   else if(seriousRadio.isSelected())
		   settingsModel.setImportFileParserLevel("Serious");
		   else if(criticalRadio.isSelected())
		   settingsModel.setImportFileParserLevel("Critical");
		   else if(userDefinedRadio.isSelected())
		   {
			   settingsModel.setImportFileParserLevel("UserDefined");
			   // Same reversed "|" joining as the main-file branch, written to the import-file
			   // keys.
			   String userDefinedNames = "";
				itemCount = userDefinedCombo.getItemCount();
			   String tempString;
				if(itemCount > 0)
				{
					for(i = 0;i < itemCount;i++)
				{
					 tempString = (String)userDefinedCombo.getItemAt(i);
					 userDefinedNames = tempString + "|" + userDefinedNames;
				}


				settingsModel.setImportFileUserDefinedNames(userDefinedNames);
				}
				else
				{
					// With no names the stored import list is cleared and the level reverts to
					// Normal.
					settingsModel.setImportFileUserDefinedNames("");
					settingsModel.setImportFileParserLevel("Normal");
					normalRadio.setSelected(true);
				}
				if(importLevelChoosen != null)
				{
					settingsModel.setImportFileUserDefinedChoosen(importLevelChoosen);
				}
				else
				{
					settingsModel.setImportFileUserDefinedChoosen("");
					normalRadio.setSelected(true);
					settingsModel.setImportFileParserLevel("Normal");
				}
			}
		}

		// Stored as a boolean here, while updateSettings reads it back by comparing the model's
		// value with "true".
		if(loadCheck.isSelected())
			settingsModel.setLoadRecentMibs(true);
		else
			settingsModel.setLoadRecentMibs(false);
	}
	catch(Exception ex)
	{
            ex.printStackTrace();
	}
	return true;
}
/**
 * For the GridBagConstraints
 */
public void setConstraints(int gx, int gy,int gw,int gh,double wx,double wy,int anchor,int fill,Insets ins,int padx,int pady)
{
	// Overwrites every field of the shared constraints, so it must be called right before each
	// add. gw=0 is GridBagConstraints.REMAINDER, which makes the component fill the rest of its
	// row.
	cons.gridx = gx;
	cons.gridy = gy;
	cons.gridwidth = gw;
	cons.gridheight = gh;
	cons.weightx = wx;
	cons.weighty = wy;
	cons.anchor = anchor;
	cons.fill = fill;
	cons.insets =  ins;
	cons.ipadx = padx;
	cons.ipady = pady;
}
/**
 * Used for setting the driver name
 */
public void setDriverName(String driverName)
{
	this.driverName = driverName;
}
/**
 * SEts the default password
 */
public void setPassword(String password)
{
	this.password = password;
}
/**
 * For setting the properties.
 */
public void setProperties(Properties props)
{
}
/**
 *
 * Sets the Listeners and the Action Listeners for the Components.
 */
public void setUpConnections()
{
	// Creates one listener object per registration. The User Defined radio gets two item listeners
	// and one action listener, and the combo gets two item listeners. Item listeners also fire on
	// programmatic setSelected calls, such as those in updateSettings, while the action listeners
	// on radios fire only on user clicks.
	modifyButton_modifyButton_conn son = new modifyButton_modifyButton_conn();
	modifyButton.addActionListener(son);
	userDefinedRadio_userDefinedRadio_conn itson = new userDefinedRadio_userDefinedRadio_conn();
	userDefinedRadio.addItemListener(itson);
	normalRadio_compileRadio_conn arcson = new normalRadio_compileRadio_conn();
	normalRadio.addActionListener(arcson);
	jdbcButton_jdbcButton_conn jbcon = new jdbcButton_jdbcButton_conn();
	jdbcButton.addActionListener(jbcon);
	compileRadio_compileRadio_conn crcon = new compileRadio_compileRadio_conn();
	compileRadio.addActionListener(crcon);
	lRadio_compileRadio_conn lrcon = new lRadio_compileRadio_conn();
	lRadio.addActionListener(lrcon);
	databaseCheck_databaseCheck_conn dbcon = new databaseCheck_databaseCheck_conn();
	databaseCheck.addItemListener(dbcon);
	databaseRadio_databaseRadio_conn drcon = new databaseRadio_databaseRadio_conn();
	databaseRadio.addActionListener(drcon);
	userDefinedCombo_userDefinedCombo_conn ucon = new userDefinedCombo_userDefinedCombo_conn();
	userDefinedCombo.addItemListener(ucon);
	compileCheck_compileCheck_conn ccon = new compileCheck_compileCheck_conn();
	compileCheck.addItemListener(ccon);
	userDefinedRadio_compileRadio_conn urcon = new userDefinedRadio_compileRadio_conn();
	userDefinedRadio.addActionListener(urcon);
	userDefinedRadio_defineButton_conn iison = new userDefinedRadio_defineButton_conn();
	userDefinedRadio.addItemListener(iison);
	defineButton_defineButton_conn dson = new defineButton_defineButton_conn();
	defineButton.addActionListener(dson);
	importButton_importButton_conn ison = new importButton_importButton_conn();
	importButton.addItemListener(ison);
	userDefinedCombo_userDefinedCombo_conn1 ycon = new userDefinedCombo_userDefinedCombo_conn1();
	userDefinedCombo.addItemListener(ycon);
	deleteButton_userDefinedCombo_conn dcon = new deleteButton_userDefinedCombo_conn();
	deleteButton.addActionListener(dcon);
	seriousRadio_compileRadio_conn sison = new seriousRadio_compileRadio_conn();
	seriousRadio.addActionListener(sison);
	mainButton_mainButton_conn mson = new mainButton_mainButton_conn();
	mainButton.addItemListener(mson);
	directRadio_directRadio_conn1 d1son = new directRadio_directRadio_conn1();
	directRadio.addActionListener(d1son);
	criticalRadio_compileRadio_conn cson = new criticalRadio_compileRadio_conn();
	criticalRadio.addActionListener(cson);

}
/**
 * Used for adding the components to the Frame.
 */
public void setUpGUI(Container cont)
{
	// Nesting: Top > JPanel1, whose row 0 is the loading options (JPanel5) and row 1 the
	// parser-level frame (JPanel11). JPanel11 > JPanel3 holds the file choice (JPanel4) across the
	// top, the level radios (JPanel6) at lower left and the user-defined box (JPanel2) at lower
	// right.
	cont.add(Top,"Center");
	Top.setLayout(new GridBagLayout());
	inset = new Insets(0,0,0,0);
	setConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
	Top.add(JPanel1,cons);
	JPanel1.setLayout(new GridBagLayout());
	inset = new Insets(0,0,0,0);
	setConstraints(0,1,1,1,0.2,0.2,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,inset,0,0);
	JPanel1.add(JPanel11,cons);
	JPanel11.setLayout(new GridBagLayout());
	inset = new Insets(0,0,0,0);
	setConstraints(0,0,2,1,0.4,0.4,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,inset,0,0);
	JPanel11.add(JPanel3,cons);
	JPanel3.setLayout(new GridBagLayout());
	inset = new Insets(10,0,10,0);
	setConstraints(0,0,2,1,0.1,0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel3.add(JPanel4,cons);
	JPanel4.setLayout(new GridBagLayout());
	inset = new Insets(0,10,0,50);
	// Main File sits in column 0 and Import File in column 1; the asymmetric insets pull the two
	// radios toward the center.
	setConstraints(1,0,1,1,0.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel4.add(importButton,cons);
	inset = new Insets(0,50,0,10);
	setConstraints(0,0,1,1,0.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel4.add(mainButton,cons);
	inset = new Insets(10,0,20,0);
	setConstraints(1,1,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
	JPanel3.add(JPanel2,cons);
	JPanel2.setLayout(new GridBagLayout());
	inset = new Insets(10,0,0,0);
	// JPanel2 grid: the label is at (0,0), the combo spans columns 1 to 3 of row 0, and Add,
	// Modify and Delete sit at columns 1, 2 and 3 of row 1.
	setConstraints(3,1,1,1,0.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel2.add(deleteButton,cons);
	inset = new Insets(10,0,0,5);
	setConstraints(1,1,1,1,0.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel2.add(defineButton,cons);
	inset = new Insets(0,0,0,0);
	setConstraints(1,0,3,1,0.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel2.add(userDefinedCombo,cons);
	inset = new Insets(10,0,0,5);
	setConstraints(2,1,1,1,0.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel2.add(modifyButton,cons);
	inset = new Insets(5,5,5,5);
	setConstraints(0,0,1,1,0.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel2.add(currentLevelLabel,cons);
	inset = new Insets(10,0,20,10);
	setConstraints(0,1,1,1,0.1,0.2,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
	JPanel3.add(JPanel6,cons);
	JPanel6.setLayout(new GridBagLayout());
	inset = new Insets(5,5,0,0);
	setConstraints(0,3,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel6.add(criticalRadio,cons);
	inset = new Insets(5,5,0,0);
	setConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel6.add(seriousRadio,cons);
	inset = new Insets(5,5,0,0);
	setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel6.add(lRadio,cons);
	inset = new Insets(5,5,0,0);
	setConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel6.add(normalRadio,cons);
	inset = new Insets(5,5,0,0);
	setConstraints(0,4,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel6.add(userDefinedRadio,cons);
	inset = new Insets(0,0,0,0);
	setConstraints(0,0,1,1,0.2,0.2,GridBagConstraints.SOUTHWEST,GridBagConstraints.BOTH,inset,0,0);
	JPanel1.add(JPanel5,cons);
	JPanel5.setLayout(new GridBagLayout());
	inset = new Insets(0,5,0,0);
	setConstraints(0,0,1,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel5.add(directRadio,cons);
	inset = new Insets(0,5,0,0);
	setConstraints(0,1,1,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel5.add(compileRadio,cons);
	inset = new Insets(0,0,0,0);
	// Width 0 means REMAINDER, so the overwrite box takes the rest of row 1 beside the Compiled
	// File radio.
	setConstraints(1,1,0,1,0,.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel5.add(compileCheck,cons);
	inset = new Insets(0,5,0,0);
	setConstraints(0,2,1,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel5.add(databaseRadio,cons);
	inset = new Insets(0,0,0,0);
	// Fill NONE keeps the database checkbox at its natural width, so the JDBC button in column 2
	// stays beside it.
	setConstraints(1,2,1,1,0,.0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
	JPanel5.add(databaseCheck,cons);
	inset = new Insets(0,0,0,0);
	setConstraints(2,2,1,1,.0,.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel5.add(jdbcButton,cons);
	inset = new Insets(0,5,0,0);
	// Spans the three columns of row 3 below all the loading choices.
	setConstraints(0,3,3,1,.0,.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel5.add(loadCheck,cons);

}
/**
 *
 * This method used for setting the properties to those components added.
 */
public void setUpProperties()
{
	//Set the Properties for JPanel11(Set Parser Level)
	try {
		// Each component is configured in its own try, so a failure such as a missing resource
		// string only prints and leaves the others configured. For the border, 0 is a raised etch
		// and, in TitledBorder, 0 is default justification and 2 is title on top. Font style 0 is
		// plain.
		JPanel11.setBorder(new TitledBorder(new EtchedBorder(0),SnmpUtils.getString("Set Parser Level"),0,2,new java.awt.Font("Dialog",0,12),new java.awt.Color(-16764109)));
	}
	catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel11,e);
	}
	//Set the properties for JPanel4(Parsing Level For )
	try {
		JPanel4.setBorder(new TitledBorder(new EtchedBorder(0),SnmpUtils.getString("Parsing Level For"),0,2,new java.awt.Font("Dialog",0,12),new java.awt.Color(-16764109)));
	}
	catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel4,e);
	}
	try {
		importButton.setText(SnmpUtils.getString("Import File"));
		importButton.setFont(new java.awt.Font("Dialog",0,12));
	}
	catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + importButton,e);
	}
	// Outside the try, so the mnemonic is set even when setting the text failed.
	importButton.setMnemonic('i');
	try {
	mainButton.setFont(new java.awt.Font("Dialog",0,12));
	mainButton.setText(SnmpUtils.getString("Main File"));
	}
	catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + mainButton,e);
	}
	mainButton.setMnemonic('f');

	// This are for JPanel2 (User Defined Levels)
	try {
		JPanel2.setBorder(new TitledBorder(new EtchedBorder(0),SnmpUtils.getString("User Defined Levels"),0,2,new java.awt.Font("Dialog",0,12),new java.awt.Color(-16764109)));
	}
	catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel2,e);
	}
	try {
		deleteButton.setFont(new java.awt.Font("Dialog",0,12));
		deleteButton.setText(SnmpUtils.getString("Delete"));
	}catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + deleteButton,e);
	}
	// The user-defined controls start disabled; the User Defined radio's item listener or
	// updateSettings enables them.
	deleteButton.setEnabled(false);
	deleteButton.setMnemonic('D');
	try {

		defineButton.setFont(new java.awt.Font("Dialog",0,12));
		defineButton.setText(SnmpUtils.getString("Add"));
	}
	catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + defineButton,e);
	}
	defineButton.setEnabled(false);
	defineButton.setMnemonic('A');
   // Widens Add by 20 pixels over its text-based preferred size, so it must run after the text is
   // set.
   defineButton.setPreferredSize(new Dimension(defineButton.getPreferredSize().width + 20,defineButton.getPreferredSize().height));
	try {
		userDefinedCombo.setMaximumRowCount(8);
	}
	catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + userDefinedCombo,e);
	}
	// Enabled later only when the User Defined radio is selected and the combo has items.
	userDefinedCombo.setEnabled(false);
	try {
		modifyButton.setText(SnmpUtils.getString("Modify"));
		modifyButton.setFont(new java.awt.Font("Dialog",0,12));
	}catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + modifyButton,e);
	}
	modifyButton.setEnabled(false);
	modifyButton.setMnemonic('M');
	try {
		currentLevelLabel.setFont(new java.awt.Font("Dialog",0,12));
		currentLevelLabel.setForeground(new java.awt.Color(-16764109));
		currentLevelLabel.setText(SnmpUtils.getString("Current Level"));
	}
	catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + currentLevelLabel,e);
	}
	currentLevelLabel.setEnabled(false);
	try {
		JPanel6.setBorder(new TitledBorder(new EtchedBorder(0),SnmpUtils.getString("Parsing Levels"),0,2,new java.awt.Font("Dialog",0,12),new java.awt.Color(-16764109)));
	}catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel6,e);
	}
	try {
		criticalRadio.setText(SnmpUtils.getString("Critical"));
		criticalRadio.setFont(new java.awt.Font("Dialog",0,12));
	}
	catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + criticalRadio,e);
	}
	criticalRadio.setMnemonic('c');
	try {
		seriousRadio.setFont(new java.awt.Font("Dialog",0,12));
		seriousRadio.setText(SnmpUtils.getString("Serious"));
	}
	catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + seriousRadio,e);
	}
	seriousRadio.setMnemonic('s');
	try {
		lRadio.setFont(new java.awt.Font("Dialog",0,12));
		lRadio.setText(SnmpUtils.getString("Lenient "));
	}
	catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + lRadio,e);
	}
	lRadio.setMnemonic('l');
	try {
		normalRadio.setFont(new java.awt.Font("Dialog",0,12));
		normalRadio.setText(SnmpUtils.getString("Normal"));
	}
	catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + normalRadio,e);
	}
	normalRadio.setMnemonic('n');
	try {
		userDefinedRadio.setFont(new java.awt.Font("Dialog",0,12));
		userDefinedRadio.setText(SnmpUtils.getString("User Defined"));
	}
	catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + userDefinedRadio,e);
	}
	userDefinedRadio.setMnemonic('u');
	try {
		JPanel5.setBorder(new TitledBorder(new EtchedBorder(0),SnmpUtils.getString("Mib Loading Options"),0,2,new java.awt.Font("Dialog",0,12),new java.awt.Color(-16764109)));
	}
	catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel5,e);
	}
	try {
		directRadio.setFont(new java.awt.Font("Dialog",0,12));
		directRadio.setText(SnmpUtils.getString("Direct"));
		directRadio.setActionCommand(SnmpUtils.getString("Direct"));
	}catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + directRadio,e);
	}
	// Direct is the default mode until updateSettings applies the model. Because no group holds it
	// yet, it stays selected when it joins loadGroup below.
	directRadio.setSelected(true);
	directRadio.setMnemonic('r');
	try {
		compileRadio.setFont(new java.awt.Font("Dialog",0,12));
		compileRadio.setText(SnmpUtils.getString("Compiled File"));
	}
	catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + compileRadio,e);
	}
	compileRadio.setMnemonic('p');
	try {
		compileCheck.setText(SnmpUtils.getString("Overwrite existing Compiled MIB Files"));
		compileCheck.setFont(new java.awt.Font("Dialog",0,12));
		compileCheck.setActionCommand(SnmpUtils.getString(" Overwrite existing compiled MIB files"));
		compileCheck.setLabel(SnmpUtils.getString("Overwrite existing Compiled MIB Files"));
	}catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + compileCheck,e);
	}
	// Enabled only when the Compiled File mode is chosen outside an applet.
	compileCheck.setEnabled(false);
	try {
		databaseRadio.setFont(new java.awt.Font("Dialog",0,12));
		databaseRadio.setText(SnmpUtils.getString("Database"));
	}
	catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + databaseRadio,e);
	}
	databaseRadio.setMnemonic('b');
	try {
		databaseCheck.setFont(new java.awt.Font("Dialog",0,12));
		databaseCheck.setText(SnmpUtils.getString(" Overwrite MIBs in Database."));
		databaseCheck.setLabel(SnmpUtils.getString("Overwrite MIBs in Database."));
	}catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + databaseCheck,e);
	}
	// Enabled only while the Database mode is active, together with the JDBC button.
	databaseCheck.setEnabled(false);
	try {
		jdbcButton.setFont(new java.awt.Font("Dialog",0,12));
		jdbcButton.setText(SnmpUtils.getString("  JDBC Parameters"));
	}
	catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + jdbcButton,e);
	}
	jdbcButton.setEnabled(false);
	jdbcButton.setMnemonic('j');

	try {
		loadCheck.setFont(new java.awt.Font("dialog",0,12));
		loadCheck.setText(SnmpUtils.getString("Load recently loaded Mibs at startup"));
	}catch (Exception e)
	{
		showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + loadCheck,e);
	}
	// The groups make each set of radios mutually exclusive. The single level group serves both
	// file kinds, and their listeners swap its state when the file choice changes.
	levelGroup.add(lRadio);
	levelGroup.add(normalRadio);
	levelGroup.add(seriousRadio);
	levelGroup.add(criticalRadio);
	levelGroup.add(userDefinedRadio);
	fileGroup.add(mainButton);
	fileGroup.add(importButton);
	loadGroup.add(directRadio);
	loadGroup.add(databaseRadio);
	loadGroup.add(compileRadio);
}
/**
 * sets the URL
 */
public void setUrlName(String urlName)
{
	this.urlName = urlName;
}
/**
 * Set the UserName.
 */
public void setUserName(String userName)
{
	this.userName = userName;
}
/**
 * Asks whether to change the loading mode; on yes the loaded MIBs are unloaded and 1 is returned.
 */
private int showError()
{
           // Asks before switching load mode while MIBs are loaded. It returns 1 only when the
           // user says Yes and a browser exists, after trying to delete every MIB from the tree; a
           // failed delete is ignored and still returns 1. No, a closed dialog, or no browser all
           // give 0, which the callers treat as keeping the previous mode.
           int index = JOptionPane.showConfirmDialog(this," "+SnmpUtils.getString("Mibs has been loaded in Other modes.")+"\n"+SnmpUtils.getString("All the Mibs already loaded will be unloaded.")+"\n"+SnmpUtils.getString("Do you want to change to this Mode?"),SnmpUtils.getString("Confirm Message"),JOptionPane.YES_NO_OPTION);
		if (index == JOptionPane.YES_OPTION)
		{
			if( snmptasks.browser != null)
			{
				try{
					snmptasks.browser.browserModel.deleteMibs(snmptasks.browser.browserUi.tree);
				}
				catch(Exception ex)
				{
				}
				return 1;
			}
		}
		else if(index == JOptionPane.NO_OPTION)
		{
		return 0;
		}
return 0;
}
/**
 * Used for showing the status....
 */
public void showStatus(String message)
{
	// Reports only to standard output; nothing is shown to the user.
	System.out.println("Internal Error :" + message);
}
/**
 * The method for showing the status.
 */
public  void showStatus(String message,Exception ex)
{
	// Prints the message, then the stack trace to standard error.
	System.out.println("Internal Error :" + message);
	ex.printStackTrace();
}
/**
 *Called to indicate to the applet that it is starting execution.
 */
public void start()
{
	// Both start and stop are idempotent: a repeated call returns without change.
	if(running)
		return;
	running = true;
}
/**
 * Called to indicate to the applet that it is stopping execution.
 */
public void stop()
{
	if(!running)
		return;
	running = false;
}
/**
 * Updates the panel from the settings model.
 */
public void updateSettings()
{
        // This local shadows the loadType field. The JDBC fields are read first so that the
        // Database branch can pass them to initJdbcParams. A load type matching none of the three
        // leaves the loading radios as they are.
        String loadType = settingsModel.getLoadType();

	driverName = settingsModel.getMibDriverName();
	urlName = settingsModel.getMibUrlName();
	userName = settingsModel.getMibUserName();
	password = settingsModel.getMibPassword();

	if(loadType.equals("Direct"))
	{
		directRadio.setSelected(true);
		databaseCheck.setEnabled(false);
		compileCheck.setEnabled(false);

	}
	else if(loadType.equals("Compile"))
	{
		compileRadio.setSelected(true);
		// As in restore, the overwrite box is usable only when the browser is not inside an
		// applet.
		if(snmptasks.browser.applet == null)
			compileCheck.setEnabled(true);
		else
			compileCheck.setEnabled(false);
		if(settingsModel.getOverwriteMIBFiles().equals("true"))
		compileCheck.setSelected(true);
		else
		compileCheck.setSelected(false);
		databaseCheck.setEnabled(false);
	}
	else if(loadType.equals("Database"))
	{
		try {
				// The loadJdbc flag on the browser model makes initJdbcParams run only once. Any
				// exception in this block falls to the catch, which switches to Direct inside an
				// applet or to Compile elsewhere.
				if(!snmptasks.browser.browserModel.loadJdbc)
				{
					snmptasks.browser.mibOps.initJdbcParams(driverName,urlName,userName,password);
					snmptasks.browser.browserModel.loadJdbc = true;
				}
				snmptasks.browser.mibOps.setLoadFromDatabase(true);
				databaseRadio.setSelected(true);
				databaseCheck.setEnabled(true);
				if(settingsModel.getOverwriteDatabase().equals("true"))
				databaseCheck.setSelected(true);
				else
				databaseCheck.setSelected(false);
				jdbcButton.setEnabled(true);
				compileCheck.setEnabled(false);
		}catch(Exception ex)
		{
		if(settingsModel.isApplet())
		{
			JOptionPane.showMessageDialog(null,SnmpUtils.getString("Cannot connect to MIB database.")+"\n"+SnmpUtils.getString("Loading MIBs directly."), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
			directRadio.setSelected(true);
			databaseCheck.setEnabled(false);
			compileCheck.setEnabled(false);
			snmptasks.browser.mibOps.setLoadFromDatabase(false);
			snmptasks.browser.mibOps.setLoadFromCompiledMibs(false);
			settingsModel.setLoadType("Direct");
		}
		else
		{
			JOptionPane.showMessageDialog(null,SnmpUtils.getString("Cannot connect to MIB database")+"\n"+SnmpUtils.getString("Loading MIBs from Compiled File."), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE);
			compileRadio.setSelected(true);
			databaseCheck.setEnabled(false);
			compileCheck.setEnabled(false);
			snmptasks.browser.mibOps.setLoadFromDatabase(false);
			snmptasks.browser.mibOps.setLoadFromCompiledMibs(true);
			 settingsModel.setLoadType("Compile");
		}
		// Persists the fallback mode through the model's own save method, so the next load starts
		// from the working mode.
		settingsModel.saveAllSettings();
	}

	}
	// Runs for every load type and re-syncs both overwrite boxes with the model. Anything other
	// than "true" clears them.
	if(settingsModel.getOverwriteMIBFiles().equals("true"))
	compileCheck.setSelected(true);
	else
	compileCheck.setSelected(false);
	if(settingsModel.getOverwriteDatabase().equals("true"))
	databaseCheck.setSelected(true);
	else
	databaseCheck.setSelected(false);
	if(settingsModel.getLoadRecentMibs().equals("true"))
	loadCheck.setSelected(true);
	else
	loadCheck.setSelected(false);

	int i =0;

	mibFileList = settingsModel.getMibFileToLoad();
	// Both flags could be "true"; the import block runs second, so its level and names win.
	// Selecting a file radio here also fires the item listeners on the main and import radios.
	if(settingsModel.getMainFile().equals("true"))
	{
		mainButton.setSelected(true);
	   String level = settingsModel.getMibFileParserLevel();
	   // The combo is emptied from the last index down before refilling, so names of the other
	   // file kind never mix in.
	   for(i = userDefinedCombo.getItemCount()-1;i >= 0;i--)
		   userDefinedCombo.removeItemAt(i);
		if(level.equals("Lenient"))
		lRadio.setSelected(true);
		else if(level.equals("Normal"))
		normalRadio.setSelected(true);
		else if(level.equals("Serious"))
		seriousRadio.setSelected(true);
		else if(level.equals("Critical"))
		criticalRadio.setSelected(true);
		else if(level.equals("UserDefined"))
		{
			// Unlike the file-radio listener, this path also enables the user-defined buttons, the
			// combo and the label directly.
			userDefinedRadio.setSelected(true);
			defineButton.setEnabled(true);
			deleteButton.setEnabled(true);
			modifyButton.setEnabled(true);
			userDefinedCombo.setEnabled(true);
			currentLevelLabel.setEnabled(true);
		}
		String userDefinedNames = settingsModel.getMibFileUserDefinedNames();
		// Splits on "|" and skips empty tokens, so "C|B|A|" yields C, B, A. An empty string adds
		// nothing.
		StringTokenizer st = new StringTokenizer(userDefinedNames,"|");
		String strToken;
		if( st.hasMoreTokens())
		{
			do
			{
					strToken = st.nextToken();
					userDefinedCombo.addItem(strToken);
			}while( st.hasMoreTokens());
		}

		mainLevelChoosen = settingsModel.getMibFileUserDefinedChoosen();
		// The combo is not made editable, so a name absent from the list leaves the selection
		// unchanged, and null clears it. The combo's item listener may then update the chosen name
		// again.
		userDefinedCombo.setSelectedItem(mainLevelChoosen);
		settingsModel.getImportFile();
	}
	if(settingsModel.getImportFile().equals("true"))
	{
		importButton.setSelected(true);
		String level = settingsModel.getImportFileParserLevel();
		for(i = userDefinedCombo.getItemCount()-1;i >= 0;i--)
		   userDefinedCombo.removeItemAt(i);
		if(level.equals("Lenient"))
		lRadio.setSelected(true);
		else if(level.equals("Normal"))
		normalRadio.setSelected(true);
		else if(level.equals("Serious"))
		seriousRadio.setSelected(true);
		else if(level.equals("Critical"))
		criticalRadio.setSelected(true);
		else if(level.equals("UserDefined"))
		{
			userDefinedRadio.setSelected(true);
			defineButton.setEnabled(true);
			deleteButton.setEnabled(true);
			modifyButton.setEnabled(true);
			userDefinedCombo.setEnabled(true);
			currentLevelLabel.setEnabled(true);
		}
		// Same refill as the main block, but from the import-file keys.
		String userDefinedNames = settingsModel.getImportFileUserDefinedNames();
		StringTokenizer st = new StringTokenizer(userDefinedNames,"|");
		String strToken;
		if(st.hasMoreTokens())
		{
			do
			{
					strToken = st.nextToken();
					userDefinedCombo.addItem(strToken);
			}while( st.hasMoreTokens());
		}

		importLevelChoosen = settingsModel.getImportFileUserDefinedChoosen();
		userDefinedCombo.setSelectedItem(importLevelChoosen);

	}
}
/**
 * Shows a modal dialog prefilled with the current JDBC fields. setVisible blocks until the dialog
 * closes, and then all four values are read back into the panel. They reach the model only when
 * saveAllSettings runs.
 */
class jdbcButton_jdbcButton_conn implements ActionListener,java.io.Serializable {
		public void actionPerformed(ActionEvent e)
		{
			MibsJDBCDialog jdbcDialog = new MibsJDBCDialog(snmptasks);
			Utils.centerWindow(jdbcDialog);
			jdbcDialog.setDriverName(driverName);
			jdbcDialog.setURL(urlName);
			jdbcDialog.setUserName(userName);
			jdbcDialog.setPassword(password);
			// Must be set before setVisible; otherwise setVisible would return at once and the
			// values read back would be the ones just passed in.
			jdbcDialog.setModal(true);
			jdbcDialog.setVisible(true);
			driverName = jdbcDialog.getDriverName();
			urlName = jdbcDialog.getURL();
			userName = jdbcDialog.getUserName();
			password = jdbcDialog.getPassword();
		}
	}


/**
 * Opens the level editor in add mode, seeded from DefaultLevel.config through the model. When that
 * configuration is not available (null), no dialog opens. The tree gets a Levels root with the
 * NORMAL, SERIOUS and CRITICAL nodes, and the status tells the dialog which file kind the level is
 * for.
 */
class defineButton_defineButton_conn implements ActionListener, java.io.Serializable
{
        public void actionPerformed(ActionEvent e)
                {
			 try {

	                 // The editor receives the combo and the conf path, so it works on the same
	                 // list the panel later saves.
	                 CustomizeLevel customPopup = new CustomizeLevel(snmptasks,userDefinedCombo);
	                 customPopup.setPath(path);
	                 customPopup.isAdd = true;

                        Hashtable hashtable = null;
			hashtable  = settingsModel.getUserDefinedLevelConfiguration("DefaultLevel.config");
                 	if(hashtable == null)
				return;
	                customPopup.setLevelProperty(hashtable);
			String levelName[] = {"NORMAL","SERIOUS","CRITICAL"};
	                DefaultMutableTreeNode res = new DefaultMutableTreeNode("Levels");
	                customPopup.customTreeModel = new DefaultTreeModel(res);
	                customPopup.customTree.setModel(customPopup.customTreeModel);
	                customPopup.customTreeNodes(res,levelName);
			if(mainButton.isSelected())
	                customPopup.setStatus("mainfile");
			else
			customPopup.setStatus("importfile");
	             customPopup.setModal(true);
			Utils.centerWindow(customPopup);
	             customPopup.setVisible(true);
			}catch(Exception ce)
			{
			ce.printStackTrace();
			}

		 }
	}

/**
 * Fires on both select and deselect of the User Defined radio. Add, Modify, Delete and the label
 * follow the radio, while the combo is enabled only when it already has items.
 */
class userDefinedRadio_defineButton_conn implements ItemListener,java.io.Serializable {
		public void itemStateChanged(ItemEvent e)
		{
			if(userDefinedRadio.isSelected())
			{
				defineButton.setEnabled(true);
				if( userDefinedCombo.getItemCount() > 0 )
				userDefinedCombo.setEnabled(true);
				modifyButton.setEnabled(true);
				deleteButton.setEnabled(true);
				currentLevelLabel.setEnabled(true);
			}
			else
				{
				defineButton.setEnabled(false);
				userDefinedCombo.setEnabled(false);
				modifyButton.setEnabled(false);
				deleteButton.setEnabled(false);
				currentLevelLabel.setEnabled(false);
				}

		}
	}

	/**
	 * Selecting Import File loads the import level and names from the model into the shared radios
	 * and combo. Deselecting it, which happens when Main File is chosen, stores the current radios
	 * as the import level. An unknown stored level changes no radio.
	 */
	class importButton_importButton_conn implements ItemListener,java.io.Serializable {
		public void itemStateChanged(ItemEvent e)
		{
			if(importButton.isSelected())
			{
				String level = settingsModel.getImportFileParserLevel();
				int i = 0;
				for(i = userDefinedCombo.getItemCount()-1;i >= 0;i--)
				   userDefinedCombo.removeItemAt(i);
				if(level.equals("Lenient"))
				lRadio.setSelected(true);
				else if(level.equals("Normal"))
				normalRadio.setSelected(true);
				else if(level.equals("Serious"))
				seriousRadio.setSelected(true);
				else if(level.equals("Critical"))
				criticalRadio.setSelected(true);
				else if(level.equals("UserDefined"))
				{
					userDefinedRadio.setSelected(true);
				}
				String userDefinedNames = settingsModel.getImportFileUserDefinedNames();
				StringTokenizer st = new StringTokenizer(userDefinedNames,"|");
				String strToken;
				if(st.hasMoreTokens())
				{
					do
					{
							strToken = st.nextToken();
							userDefinedCombo.addItem(strToken);
					}while( st.hasMoreTokens());
				}
				String choosenLevel = settingsModel.getImportFileUserDefinedChoosen();
				userDefinedCombo.setSelectedItem(choosenLevel);
			}
			else
			{
				// User Defined with nothing chosen in the combo stores Normal and returns, leaving
				// the stored names unchanged.
				if(userDefinedRadio.isSelected())
				{
					if(userDefinedCombo.getSelectedItem() == null)
					{
						settingsModel.setImportFileParserLevel("Normal");
						return;
					}

				}
				if(lRadio.isSelected())
				settingsModel.setImportFileParserLevel("Lenient");
				else if(normalRadio.isSelected())
				settingsModel.setImportFileParserLevel("Normal");
				else if(seriousRadio.isSelected())
				settingsModel.setImportFileParserLevel("Serious");
				else if(criticalRadio.isSelected())
				settingsModel.setImportFileParserLevel("Critical");
				else if(userDefinedRadio.isSelected())
				{
					settingsModel.setImportFileParserLevel("UserDefined");
					String userDefinedNames = "";
					// Names are joined reversed with a trailing "|", as in saveAllSettings.
					int i =0, itemCount = userDefinedCombo.getItemCount();
					String tempString;
					for(i =0;i < itemCount;i++)
					{
						 tempString = (String)userDefinedCombo.getItemAt(i);
						 userDefinedNames = tempString + "|" + userDefinedNames;
					}
					settingsModel.setImportFileUserDefinedNames(userDefinedNames);
					// The chosen name is the one the combo listener recorded while Import File was
					// selected.
					settingsModel.setImportFileUserDefinedChoosen(importLevelChoosen);
				}
			}
		}
	}


	/**
	 * Mirror of the import listener, for the main-file keys: selecting loads the main-file level,
	 * names and chosen level, and deselecting stores the current radios back.
	 */
	class mainButton_mainButton_conn implements ItemListener,java.io.Serializable {
		public void itemStateChanged(ItemEvent e)
		{
			if(mainButton.isSelected())
			{
				String level = settingsModel.getMibFileParserLevel();
				int i = 0;
				for(i = userDefinedCombo.getItemCount()-1;i >= 0;i--)
				   userDefinedCombo.removeItemAt(i);
				if(level.equals("Lenient"))
				lRadio.setSelected(true);
				else if(level.equals("Normal"))
				normalRadio.setSelected(true);
				else if(level.equals("Serious"))
				seriousRadio.setSelected(true);
				else if(level.equals("Critical"))
				criticalRadio.setSelected(true);
				else if(level.equals("UserDefined"))
				{
					userDefinedRadio.setSelected(true);
				}
				String userDefinedNames = settingsModel.getMibFileUserDefinedNames();
				StringTokenizer st = new StringTokenizer(userDefinedNames,"|");
				String strToken;
				if(st.hasMoreTokens())
				{
					do
					{
							strToken = st.nextToken();
							userDefinedCombo.addItem(strToken);
					}while( st.hasMoreTokens());
				}
				String choosenLevel = settingsModel.getMibFileUserDefinedChoosen();
				userDefinedCombo.setSelectedItem(choosenLevel);
			}
			else
			{
				// User Defined with no combo selection stores Normal and leaves the names and
				// chosen level unchanged.
				if(userDefinedRadio.isSelected())
				{
					if(userDefinedCombo.getSelectedItem() == null)
					{
						settingsModel.setMibFileParserLevel("Normal");
						return;
					}

				}
				if(lRadio.isSelected())
				settingsModel.setMibFileParserLevel("Lenient");
				else if(normalRadio.isSelected())
				settingsModel.setMibFileParserLevel("Normal");
				else if(seriousRadio.isSelected())
				settingsModel.setMibFileParserLevel("Serious");
				else if(criticalRadio.isSelected())
				settingsModel.setMibFileParserLevel("Critical");
				else if(userDefinedRadio.isSelected())
				{
					settingsModel.setMibFileParserLevel("UserDefined");
					String userDefinedNames = "";
					int i =0, itemCount = userDefinedCombo.getItemCount();
					String tempString;
					for(i =0;i < itemCount;i++)
					{
						 tempString = (String)userDefinedCombo.getItemAt(i);
						 userDefinedNames = tempString + "|" + userDefinedNames;
					}
					settingsModel.setMibFileUserDefinedNames(userDefinedNames);
					settingsModel.setMibFileUserDefinedChoosen(mainLevelChoosen);
				}
			}
		}
	}

	/**
	 * Opens the level editor for the selected name and refuses when nothing is selected. The
	 * configuration file is the name plus a kind suffix: for example, level X with Main File
	 * selected reads "X_mainfile.config".
	 */
	class modifyButton_modifyButton_conn implements ActionListener,java.io.Serializable {
		public void actionPerformed(ActionEvent e)
		{
			String choosenLevel = (String)userDefinedCombo.getSelectedItem();
			Hashtable conf = null;
			if(choosenLevel == null || choosenLevel.equals(""))
			{
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("No Levels Defined."), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE );
				return;
			}
			try {
			      String configFile = "";
				if(mainButton.isSelected())
				configFile = choosenLevel + "_mainfile.config";
				else
				configFile = choosenLevel + "_importfile.config";

				// A load failure is only printed, and the dialog below still opens with whatever
				// conf holds.
				conf = settingsModel.getUserDefinedLevelConfiguration(configFile);
		        }
			catch(Exception ce)
			{
			  ce.printStackTrace();
			}
			 CustomizeLevel customPopup = new CustomizeLevel(snmptasks,userDefinedCombo);
			 customPopup.isAdd = false;
			 customPopup.setPath(path);
	                customPopup.setLevelProperty(conf);
			// The name field is filled from the configuration's LevelName entry, defaulting to "",
			// and disabled so that the level cannot be renamed while it is modified.
			customPopup.levelField.setEnabled(false);
			customPopup.levelField.setText(ParseHolder.getString("LevelName",conf,""));
			customPopup.setLevelName(choosenLevel);
	                if(mainButton.isSelected())
			customPopup.setStatus("mainfile");
			else
			customPopup.setStatus("importfile");

			 DefaultMutableTreeNode res = new DefaultMutableTreeNode("Levels");
	                 customPopup.customTreeModel = new DefaultTreeModel(res);
	                 customPopup.customTree.setModel(customPopup.customTreeModel);
	                 String[] levelName = {"Levels"};
	                 customPopup.customTreeNodes(res,levelName);
			 Utils.centerWindow(customPopup);
			// Modal, so setVisible(true) blocks until the user closes the editor. The following
			// setVisible(false) hides it afterwards.
			customPopup.setModal(true);
	                customPopup.setVisible(true);
	                customPopup.setVisible(false);

		}
	}

	/**
	 * Records the combo selection as the chosen level of whichever file kind is selected. Both the
	 * deselect and select events read the current selection, so the last event leaves the value
	 * that is now selected.
	 */
	class userDefinedCombo_userDefinedCombo_conn implements ItemListener,java.io.Serializable {
		public void itemStateChanged(ItemEvent e)
		{
			if(mainButton.isSelected())
			{
				mainLevelChoosen = (String)userDefinedCombo.getSelectedItem();
			}
			else if(importButton.isSelected())
				{
					importLevelChoosen = (String)userDefinedCombo.getSelectedItem();
				}
		}
	}

	/**
	 * Unlike most choices, which wait for saveAllSettings, this writes the overwrite flag to the
	 * model at once. It also fires when updateSettings sets the box.
	 */
	class databaseCheck_databaseCheck_conn implements ItemListener,java.io.Serializable {
		public void itemStateChanged(ItemEvent e)
		{
			if(databaseCheck.isSelected())
			{
				settingsModel.setOverwriteDatabase("true");
			}
			else
				settingsModel.setOverwriteDatabase("false");
		}
	}

	/**
	 * Writes the compiled-file overwrite flag to the model immediately, as "true" or "false".
	 */
	class compileCheck_compileCheck_conn implements ItemListener,java.io.Serializable {
		public void itemStateChanged(ItemEvent e)
		{
			if(compileCheck.isSelected())
			{
				settingsModel.setOverwriteMIBFiles("true");
			}
			else
				settingsModel.setOverwriteMIBFiles("false");

		}
	}

	/**
	 * Does nothing without a browser or when the Database mode is already active. With MIB modules
	 * loaded, the user must confirm: No restores the previous radios, and Yes (after the MIBs are
	 * unloaded) switches. With no modules loaded, it switches without asking.
	 */
	class databaseRadio_databaseRadio_conn implements ActionListener,java.io.Serializable {
		public void actionPerformed(ActionEvent e)
		{
			if(snmptasks.browser != null)
			{
				if(snmptasks.isLoadMibsFromDatabase())
					return;
				else
				{
					if(snmptasks.browser.mibOps.getMibModules().hasMoreElements())
					{
						if(showError() == 0)
							restore();
						else
						{
							databaseRadio.setSelected(true);	      // Set the databaseRadio to true;
							databaseCheck.setEnabled(true);     // Enable the database check
							compileRadio.setSelected(false);    // Deselect the compile Radio
							compileCheck.setEnabled(false);     // Disable the compile check
							jdbcButton.setEnabled(true);        // The jdbcButton will be enabled.
							// Switching also sets the MIB-operation flags, so the next load uses
							// the database and not compiled files.
							snmptasks.browser.mibOps.setLoadFromDatabase(true);
							snmptasks.browser.mibOps.setLoadFromCompiledMibs(false);
						}
					}

					else
					{
						databaseRadio.setSelected(true);	      // Set the databaseRadio to true;
						databaseCheck.setEnabled(true);     // Enable the database check
						compileRadio.setSelected(false);    // Deselect the compile Radio
						compileCheck.setEnabled(false);     // Disable the compile check
						jdbcButton.setEnabled(true);        // The jdbcButton will be enabled.
						snmptasks.browser.mibOps.setLoadFromDatabase(true);
						snmptasks.browser.mibOps.setLoadFromCompiledMibs(false);
					}
				}
			}
		}
	}

	/**
	 * Removes the selected user-defined level and its configuration file, named as in the modify
	 * listener. Inside an applet the file is deleted through the browser UI's client, and without
	 * that client the method returns before touching the combo. Otherwise the local file under
	 * path is deleted when there is no applet, and File.delete reports failure only through its
	 * ignored return value.
	 */
	class deleteButton_userDefinedCombo_conn implements ActionListener,java.io.Serializable {
		public void actionPerformed(ActionEvent e)
		{
			String choosenLevel = (String)userDefinedCombo.getSelectedItem();
			try {
			 if(choosenLevel == null || choosenLevel.equals(""))
			{
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("No Levels Defined."), SnmpUtils.getString("Error"),JOptionPane.ERROR_MESSAGE );
				return;
			}

			String configFile = "";
				if(mainButton.isSelected())
					configFile = choosenLevel + "_mainfile.config";
				else
					configFile = choosenLevel + "_importfile.config";
			    if(settingsModel.isApplet())
			     {
				    if(settingsModel.snmptasks.browser.browserUi.sasclient == null )
					    return;
				      settingsModel.snmptasks.browser.browserUi.sasclient.deleteFile(configFile);
			      }
			    else
				{
				if(applet == null)
				{
					File file = new File(path + configFile);
					file.delete();
				}
				}

				// After the removal the combo is disabled if it is empty, and the remaining names
				// are rejoined reversed with "|" and stored for the selected file kind.
				userDefinedCombo.removeItem(choosenLevel);
				if(userDefinedCombo.getItemCount() == 0)
					userDefinedCombo.setEnabled(false);
			String userDefinedNames = "";
				int i =0, itemCount = userDefinedCombo.getItemCount();
				String tempString;

				for(i = 0;i < itemCount;i++)
				{
					 tempString = (String)userDefinedCombo.getItemAt(i);
					 userDefinedNames = tempString + "|" + userDefinedNames;

				}
				if(importButton.isSelected())
				settingsModel.setImportFileUserDefinedNames(userDefinedNames);
				if(mainButton.isSelected())
				settingsModel.setMibFileUserDefinedNames(userDefinedNames);
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}

		}
	}

/**
 * Does nothing without a browser or when compiled loading is already on. A database mode without a
 * connection switches at once; otherwise loaded modules need a confirmation, in which No restores
 * the previous radios. The overwrite box is enabled only outside an applet.
 */
class compileRadio_compileRadio_conn implements ActionListener,java.io.Serializable {
		public void actionPerformed(ActionEvent e)
		{
			if(snmptasks.browser != null)
			{
				if(snmptasks.browser.mibOps.isLoadFromCompiledMibs())
					return;
				else
				{
					if(snmptasks.browser.mibOps.isLoadFromDatabase() && !snmptasks.browser.mibOps.isDBConnected())
					{
						databaseRadio.setSelected(false);
						databaseCheck.setEnabled(false);
						compileRadio.setSelected(true);
						if(snmptasks.browser.applet == null)
							compileCheck.setEnabled(true);
						else
							compileCheck.setEnabled(false);
						jdbcButton.setEnabled(false);
						snmptasks.browser.mibOps.setLoadFromDatabase(false);
						snmptasks.browser.mibOps.setLoadFromCompiledMibs(true);
					}
					else if(snmptasks.browser.mibOps.getMibModules().hasMoreElements())
					{
						if(showError() == 0)
							restore();
						else
						{
						databaseRadio.setSelected(false);
						databaseCheck.setEnabled(false);
						compileRadio.setSelected(true);
						if(snmptasks.browser.applet == null)
							compileCheck.setEnabled(true);
						else
							compileCheck.setEnabled(false);

						jdbcButton.setEnabled(false);
						snmptasks.browser.mibOps.setLoadFromDatabase(false);
						snmptasks.browser.mibOps.setLoadFromCompiledMibs(true);
						}

					}
					else
					{
						databaseRadio.setSelected(false);
						databaseCheck.setEnabled(false);
						compileRadio.setSelected(true);
						if(snmptasks.browser.applet == null)
							compileCheck.setEnabled(true);
						else
							compileCheck.setEnabled(false);
						jdbcButton.setEnabled(false);
						snmptasks.browser.mibOps.setLoadFromDatabase(false);
						snmptasks.browser.mibOps.setLoadFromCompiledMibs(true);
					}
				}
			}
		}
	}


	/**
	 * Direct is taken to be active when snmptasks reports neither compiled nor database loading,
	 * and then the click changes nothing. An unconnected database switches at once, and loaded
	 * modules otherwise need the same confirmation as the other mode changes.
	 */
	class directRadio_directRadio_conn1 implements ActionListener,java.io.Serializable {
		public void actionPerformed(ActionEvent e)
		{
			if(snmptasks.browser != null)
			{
				if(!snmptasks.isLoadFromCompiledMibs() && !snmptasks.isLoadMibsFromDatabase())
				{
					return;
				}
				else
				{
					if(snmptasks.browser.mibOps.isLoadFromDatabase() && !snmptasks.browser.mibOps.isDBConnected())
					{
						directRadio.setSelected(true);
						databaseRadio.setSelected(false);
						databaseCheck.setEnabled(false);
						jdbcButton.setEnabled(false);
						snmptasks.browser.mibOps.setLoadFromDatabase(false);
						snmptasks.browser.mibOps.setLoadFromCompiledMibs(false);
						compileRadio.setSelected(false);
						compileCheck.setEnabled(false);
					}
					else if(snmptasks.browser.mibOps.getMibModules().hasMoreElements())
					{
						if(showError() == 0)
							restore();
						else
						{
							directRadio.setSelected(true);
							databaseRadio.setSelected(false);
							databaseCheck.setEnabled(false);
							jdbcButton.setEnabled(false);
							snmptasks.browser.mibOps.setLoadFromDatabase(false);
							snmptasks.browser.mibOps.setLoadFromCompiledMibs(false);
							compileRadio.setSelected(false);
							compileCheck.setEnabled(false);
						}

					}
					else
					{
							directRadio.setSelected(true);
							databaseRadio.setSelected(false);
							databaseCheck.setEnabled(false);
							jdbcButton.setEnabled(false);
							snmptasks.browser.mibOps.setLoadFromDatabase(false);
							snmptasks.browser.mibOps.setLoadFromCompiledMibs(false);
							compileRadio.setSelected(false);
							compileCheck.setEnabled(false);
					}
				}
			}

		}
	}

/**
 * Choosing a level while Compiled File is the mode and Overwrite is unchecked warns that the new
 * criteria will not apply. It runs only on a user click, not when updateSettings selects the
 * radio.
 */
class normalRadio_compileRadio_conn implements ActionListener,java.io.Serializable {
		public void actionPerformed(ActionEvent e)
		{
			if(normalRadio.isSelected() && compileRadio.isSelected())
			{
				if(!compileCheck.isSelected())
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("New Parsing Criteria will not take effect,")+"\n"+SnmpUtils.getString("since Overwrite Compiled file is not selected.") , SnmpUtils.getString("Warning"),JOptionPane.WARNING_MESSAGE );
			}
		}
	}
	/**
	 * Same warning as for Normal, raised when Lenient is clicked in Compiled File mode without
	 * Overwrite.
	 */
	class lRadio_compileRadio_conn implements ActionListener,java.io.Serializable {
		public void actionPerformed(ActionEvent e)
		{
			if(lRadio.isSelected() && compileRadio.isSelected())
			{
				if(!compileCheck.isSelected())
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("New Parsing Criteria will not take effect,")+"\n"+SnmpUtils.getString("since Overwrite Compiled file is not selected."), SnmpUtils.getString("Warning") ,JOptionPane.WARNING_MESSAGE );
			}
		}
	}
	class userDefinedRadio_compileRadio_conn implements ActionListener,java.io.Serializable {
		public void actionPerformed(ActionEvent e)
		{
			if(userDefinedRadio.isSelected() && compileRadio.isSelected())
			{
				if(!compileCheck.isSelected())
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("New Parsing Criteria will not take effect,")+"\n"+SnmpUtils.getString("since Overwrite Compiled file is not selected."), SnmpUtils.getString("Warning"),JOptionPane.WARNING_MESSAGE );
			}
		}
	}
	class seriousRadio_compileRadio_conn implements ActionListener,java.io.Serializable {
		public void actionPerformed(ActionEvent e)
		{
			if(seriousRadio.isSelected() && compileRadio.isSelected())
			{
				if(!compileCheck.isSelected())
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("New Parsing Criteria will not take effect,")+"\n"+SnmpUtils.getString("since Overwrite Compiled file is not selected."), SnmpUtils.getString("Warning"),JOptionPane.WARNING_MESSAGE );
			}
		}
	}
	class criticalRadio_compileRadio_conn implements ActionListener,java.io.Serializable {
		public void actionPerformed(ActionEvent e)
		{
			if(criticalRadio.isSelected() && compileRadio.isSelected())
			{
				if(!compileCheck.isSelected())
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("New Parsing Criteria will not take effect,")+"\n"+SnmpUtils.getString("since Overwrite Compiled file is not selected."), SnmpUtils.getString("Warning"),JOptionPane.WARNING_MESSAGE );
			}
		}
	}

	/**
	 * Re-enables the combo once it has items while User Defined is selected. For example, when the
	 * first name is added to an empty combo, that name becomes selected and fires this listener.
	 */
	class userDefinedCombo_userDefinedCombo_conn1 implements ItemListener,java.io.Serializable {
		public void itemStateChanged(ItemEvent e)
		{
			if(userDefinedCombo.getItemCount() > 0)
			if(userDefinedRadio.isSelected())
				userDefinedCombo.setEnabled(true);
		}
	}

	class userDefinedRadio_userDefinedRadio_conn implements ItemListener,java.io.Serializable {
		public void itemStateChanged(ItemEvent e)
		{
		}
	}

}
