/*
 * Keeps the MIB browser's settings as strings in one Hashtable and loads them from XML config
 * files in the conf directory or, when running as an applet, through a SAS client that also
 * receives them on save. The getters and setters read and write fixed keys through ParseHolder.
 * configureMibSettings, setParametersForMibLoading and updateParams push the stored values into
 * the browser's MibOperations and SnmpTasks. SNMPv3 USM users are mirrored into a Swing table
 * model, and users and engines are created or removed through SnmpTarget and the SnmpTasks tables.
 * The constructor loads saved settings first and falls back to defaults only when nothing was
 * loaded, so settingsTable is non-null for every later call.
 */
package com.adventnet.snmp.ui;

import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlDumpConfig;
import com.adventnet.builder.xmlparser.XmlParseConfig;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.mibs.mibparser.MappingConstants;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Package-private model behind the browser's settings screens; every setting is a string under a
 * fixed key in settingsTable, and flag-like settings hold "true" or "false".
 */
class MibSettingsModel
{
	/**
	 * Maps each setting key to its string value; getMibSettings replaces the whole table when it
	 * reads a config file, so references to an older table go stale.
	 */
	Hashtable settingsTable;
	/**
	 * Non-null when the browser runs as an applet, which switches file access from the local conf
	 * directory to SAS calls.
	 */
	Applet applet = null;
	SnmpTasks snmptasks = null;
	boolean hideJdbc = false;
	/**
	 * Conf directory prefix, set only when there is no applet; file names are appended to it
	 * directly.
	 */
	String path = null;
	/**
	 * One row per USM user, with cells in the order of the index constants below.
	 */
	DefaultTableModel v3TableModel = null;
	/**
	 * Returned by getPackageVersion; static, so shared by every instance.
	 */
	static int version = 2;

	/**
	 * Opening and closing text of the XML sent to SAS by saveAllSettings; each setting becomes a
	 * property element between them, the element parseMibConfiguration reads back.
	 */
	private final String xmltext = "\n<Configuration conversionType=\"Hash\">\n<Settings>";
	private final String xmltext1 = "</Settings>\n</Configuration>\n";

	/**
	 * Positions within the row arrays passed to createV3Entries, matching the column order built
	 * in the constructor: user, security level, auth and priv protocol, auth and priv password,
	 * target host and port, engine ID.
	 */
	private final int USER = 0;
	private final int SELE = 1;
	private final int AUPR = 2;
	private final int PRPR = 3;
	private final int AUPA = 4;
	private final int PRPA = 5;
	private final int TAHO = 6;
	private final int TAPO = 7;
	private final int EID = 8;
	
	/**
	 * Snapshot of the 40 settings first read from DefaultSettings.config, indexed as
	 * setDefaultSettings fills them; static, so it is taken once and reused by later instances.
	 */
	private static String [] defaultValues = null;

	/**
	 * Loads saved settings first; only if none could be loaded does it create an empty table and
	 * fill it with defaults.
	 */
	public MibSettingsModel(SnmpTasks snmptasks)
	{
		this.snmptasks = snmptasks;
		applet = snmptasks.browser.applet;

		// Only standalone runs read from the conf directory; an applet leaves path null and goes
		// through SAS.
		if(applet == null)
		{
			path = MibBrowser.getConfDir();
		}

		//read the xml file and populate the table.
		getMibSettings();
		
		// settingsTable stays null when no config file exists, when SAS is not connected or
		// reports it cannot get the file, when the PROTOCOL parameter is "2", or when reading
		// throws before the field is assigned.
		if(settingsTable == null)
		{
			settingsTable = new Hashtable();
			getDefaultSettings();
		}

		// Column titles are localized through SnmpUtils.getString; their order must match
		// USER..EID because addUSMRows and createV3Entries rely on those positions.
		Vector columns = new Vector();
	
		columns.addElement(SnmpUtils.getString("UserName"));
		columns.addElement(SnmpUtils.getString("Security Level"));
		columns.addElement(SnmpUtils.getString("Auth Protocol"));
		columns.addElement(SnmpUtils.getString("Priv Protocol"));
		columns.addElement(SnmpUtils.getString("Auth Password"));
		columns.addElement(SnmpUtils.getString("Priv Password"));
		columns.addElement(SnmpUtils.getString("Target Host"));
		columns.addElement(SnmpUtils.getString("Target Port"));
		columns.addElement(SnmpUtils.getString("Engine ID"));
		
		// Starts with zero rows; addUSMRows fills it.
		v3TableModel = new DefaultTableModel(columns, 0);

	}

	/**
	 * Runs the full load of the other constructor before storing the flag, so hideJdbc is still
	 * false while settings load.
	 */
	public MibSettingsModel(SnmpTasks snmptasks, boolean hideJdbc)
	{
		this(snmptasks);
		this.hideJdbc = hideJdbc;
	}	
	/**
	 *	Populates the model from USMTable
	 */
	public void addUSMRows()
	{
		// Clearing first keeps repeated calls from duplicating rows.
		removeAllV3Entries();
		
		USMUserTable usmTable  = null; 

		usmTable = snmptasks.getUSMTable();
		
		Enumeration eTemp = usmTable.getEnumeration();

		// Builds one row per USM entry, with cells in the order of the column constants.
		while( eTemp.hasMoreElements())
		{
			USMUserEntry entry = (USMUserEntry) eTemp.nextElement();
			Vector rowVector = new Vector();

			rowVector.addElement(new String(entry.getUserName())); // userName
			
			// Level 3 is auth with privacy, 1 is auth only and 0 is neither; any other value adds
			// a row holding just the user name.
			byte securityLevel = entry.getSecurityLevel();
			
			if(securityLevel == 3)
			{
				rowVector.addElement("Auth,Priv"); //security level
				
				// Protocol code 21 is shown as MD5 and every other code as SHA; createV3Entries
				// maps these labels back to 21 and 22.
				if(entry.getAuthProtocol() == 21)
					rowVector.addElement("MD5"); //auth protocol
				else
					rowVector.addElement("SHA"); //auth protocol

				rowVector.addElement("CBC-DES"); //priv protocol = CBC-DES.  ie only one priv protocol

				String authPwd = new String(entry.getAuthPassword());
				String privPwd = new String(entry.getPrivPassword());
				
				// Passwords are not shown; each becomes a run of asterisks of the same length, so
				// a 6-character password shows as "******".
				int authPwdLen = authPwd.length();
				String authPwdsStars = "";
				for(int i=0; i< authPwdLen; i++)
					authPwdsStars = authPwdsStars + "*";
				rowVector.addElement(authPwdsStars); //authPassword				
				
				int privPwdLen = privPwd.length();
				String privPwdsStars = "";
				for(int i=0; i< privPwdLen; i++)
					privPwdsStars = privPwdsStars + "*";
				rowVector.addElement(privPwdsStars); //privPassword
			
				rowVector.addElement(entry.getEngineEntry().getRemoteHost()); // host
				rowVector.addElement(Integer.toString( entry.getEngineEntry().getRemotePort())); // port

				byte [] engineID = entry.getEngineEntry().getEngineID();
				// The engine ID is shown as lower-case hex, two digits per byte, so getBytes can
				// turn it back into the same bytes.
				rowVector.addElement(getByteString( engineID, 0 , engineID.length)); // engine ID
			}
			else if(securityLevel == 1)
			{
				rowVector.addElement("Auth,NoPriv");
				
				if(entry.getAuthProtocol() == 21)
					rowVector.addElement("MD5"); //auth protocol
				else
					rowVector.addElement("SHA"); //auth protocol

				rowVector.addElement("NO_PRIV"); //priv protocol

				String authPwd = new String(entry.getAuthPassword());				

				int authPwdLen = authPwd.length();
				String authPwdsStars = "";
				for(int i=0; i< authPwdLen; i++)
					authPwdsStars = authPwdsStars + "*";
				rowVector.addElement(authPwdsStars); //authPassword				

				// An empty priv password cell keeps the row nine cells wide.
				rowVector.addElement(""); //privPassword

				rowVector.addElement(new String(entry.getEngineEntry().getRemoteHost())); // host
				rowVector.addElement(Integer.toString( entry.getEngineEntry().getRemotePort())); // port

				byte [] engineID = entry.getEngineEntry().getEngineID();
				rowVector.addElement(getByteString(engineID, 0 , engineID.length)); // engine ID
			}
			else if(securityLevel == 0)
			{
				rowVector.addElement("NoAuth,NoPriv");

				// Empty cells keep the row aligned with the nine columns.
				rowVector.addElement(""); //auth protocol
				rowVector.addElement(""); //priv protocol
				rowVector.addElement(""); //authPassword				
				rowVector.addElement(""); //privPassword

				rowVector.addElement(new String(entry.getEngineEntry().getRemoteHost())); // host
				rowVector.addElement(Integer.toString( entry.getEngineEntry().getRemotePort())); // port

				byte [] engineID = entry.getEngineEntry().getEngineID();			
				rowVector.addElement(getByteString(engineID, 0 , engineID.length)); // engine ID
			}

			v3TableModel.addRow(rowVector);

		}
	}

	/**
	 * Centres the component on the screen using its current size; a 400x300 component on a
	 * 1920x1080 screen goes to (760, 390).
	 */
	public static void centreAbsolute(Component comp)
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Point middle_screen = new Point(screenSize.width/2, screenSize.height/2);
		int sx = middle_screen.x - comp.getSize().width/2;
		int sy = middle_screen.y - comp.getSize().height/2;

		// A component wider or taller than the screen would get a negative offset; clamping keeps
		// its top-left corner on screen.
		if(sx < 0) sx = 0;
		if(sy < 0) sy = 0;
		comp.setLocation(sx, sy);
	}

	/**
	 * Applies the stored main-file and import-file parsing levels to MibOperations. Named levels
	 * map to MibOperations constants, while "UserDefined" reads a level file and registers it
	 * under custom level 8 for main files or 9 for imports. Any other label leaves that parsing
	 * level as it was.
	 */
	void configureMibSettings()
	{
		MibOperations mibOperations = snmptasks.browser.getMibOperations();
		String str;

		//get the parsing level
		String parsingLevel = getMibFileParserLevel();
		if(parsingLevel.equals("Lenient"))
		{
			mibOperations.setParsingLevel(MibOperations.LENIENT);
		}
		else
		{
			if(parsingLevel.equals("Normal"))
			{
				mibOperations.setParsingLevel(MibOperations.NORMAL);
			}
			else
			{
				if(parsingLevel.equals("Serious"))
				{
					mibOperations.setParsingLevel(MibOperations.SERIOUS);
				}
				else
				{
					if(parsingLevel.equals("Critical"))
					{
						mibOperations.setParsingLevel(MibOperations.CRITICAL);
					}
					else
					{
						if(parsingLevel.equals("UserDefined"))
						{
							try
							{
								//get the key name
								String key = getMibFileUserDefinedChoosen();

								Hashtable levelTable = new Hashtable();
								XmlParseConfig config = null;

								// Standalone runs read <key>_mainfile.config from the conf
								// directory; an empty key leaves levelTable as an empty table.
								if(applet == null)
								{
									if(!key.equals(""))
									{
										config = new XmlParseConfig(path + key + "_mainfile.config");
										Vector vector = config.getKeyWordVector("DefaultSettings");
										levelTable = (Hashtable) vector.elementAt(0);
									}
								}
								else
								{
									SASClient sasclient = snmptasks.browser.browserUi.sasclient;
									if(!sasclient.isConnected())
									{
										JOptionPane.showMessageDialog(null, "Cannot access configuration file.\n SAS not connected.", 
																	  "Error", JOptionPane.ERROR_MESSAGE);
										// Returning here leaves the whole method, so the
										// import-file level below is not applied either.
										return;
									}

									// The SAS request is the int 3 followed by the file name in
									// modified UTF-8; the reply starts with an int, and only code
									// 4 is followed by a UTF string.
									ByteArrayOutputStream baos = new ByteArrayOutputStream();
									DataOutputStream out = new DataOutputStream(baos);
									
									out.writeInt(3);
									out.writeUTF(key + "_mainfile.config");
									
									byte [] response = null;
									response = baos.toByteArray();
									
									// When SAS file access is off, response still holds the
									// request bytes, so readInt below reads back 3 and xmlStr
									// stays empty.
									if((sasclient != null) && (SASClient.isFileReadWrite()))
									{
										response = sasclient.clientCall(response);
									}
									else
									{
										System.out.println("Not connected to SAS");
									}
									
									DataInputStream dis1 = null;
									dis1 = new DataInputStream(new ByteArrayInputStream(response));
									
									int responseCode = dis1.readInt();
									
									String xmlStr = "";
									// Any code other than 4 leaves xmlStr empty; parsing that
									// fails inside parseMibConfiguration, which only prints a
									// message, so levelTable stays empty.
									if(responseCode == 4)
									{
										xmlStr = dis1.readUTF();

										// A reply starting with "Cannot get" means SAS could not
										// read the file; the method returns without setting any
										// parsing level.
										if(xmlStr.startsWith("Cannot get"))
										{
											return;
										}
									}
									
									levelTable = new Hashtable();
									parseMibConfiguration(levelTable, xmlStr.getBytes());
								}

								// Collects the leaf names marked true under "Levels", converts
								// them with MappingConstants.getCheckByteValue, registers the
								// result as level 8 and selects it.
								Vector v = new Vector();
								getAllTrueValues(levelTable, "Levels", v);
								byte [] vector = MappingConstants.getCheckByteValue(v); //convert to binary
								
								mibOperations.registerParsingLevel((byte) 8, vector);
								mibOperations.setParsingLevel((byte) 8);
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}
			}
		}

		//get the parsing level of importfile
		str = getImportFileParserLevel();
		if(str.equals("Lenient"))
		{
			mibOperations.setImportsParsingLevel(MibOperations.LENIENT);
		}
		else
		{
			if(str.equals("Normal"))
			{
				mibOperations.setImportsParsingLevel(MibOperations.NORMAL);
			}
			else
			{
				if(str.equals("Serious"))
				{
					mibOperations.setImportsParsingLevel(MibOperations.SERIOUS);
				}
				else
				{
					if(str.equals("Critical"))
					{
						mibOperations.setImportsParsingLevel(MibOperations.CRITICAL);
					}
					else
					{
						if(str.equals("UserDefined"))
						{
							try
							{
								//read the data from the File
								//get the key name
								String key = getImportFileUserDefinedChoosen();

								Hashtable levelTable = null;
								XmlParseConfig config = null;

								if(applet == null)
								{
									if(!key.equals(""))
									{
										config = new XmlParseConfig(path + key + "_importfile.config");
										Vector vector = config.getKeyWordVector("DefaultSettings");
										levelTable = (Hashtable) vector.elementAt(0);
									}
								}
								else
								{
									SASClient sasclient = snmptasks.browser.browserUi.sasclient;
									if(!sasclient.isConnected())
									{
										JOptionPane.showMessageDialog(null, "Cannot access configuration file.\n SAS not connected.", 
																	  "Error", JOptionPane.ERROR_MESSAGE);
										// Returning here leaves the import-file parsing level
										// unchanged.
										return;
									}

									ByteArrayOutputStream baos = new ByteArrayOutputStream();
									DataOutputStream out = new DataOutputStream(baos);
									
									out.writeInt(3);
									out.writeUTF(key + "_importfile.config");
									
									byte [] response = null;
									response = baos.toByteArray();
									
									if((sasclient != null) && (SASClient.isFileReadWrite()))
									{
										response = sasclient.clientCall(response);
									}
									else
									{
										System.out.println("Not connected to SAS");
									}
									
									DataInputStream dis1 = null;
									dis1 = new DataInputStream(new ByteArrayInputStream(response));
									
									int responseCode = dis1.readInt();

									String xmlStr = "";
									if(responseCode == 4)
									{
										xmlStr = dis1.readUTF();
										if(xmlStr.startsWith("Cannot get"))
										{
											return;
										}
									}
									
									levelTable = new Hashtable();
									parseMibConfiguration(levelTable,xmlStr.getBytes());
								}

								//get the value of "Levels".
								Vector value = new Vector();
								getAllTrueValues(levelTable, "Levels", value);
								byte [] vector = MappingConstants.getCheckByteValue(value); //convert to binary

								// The custom level is applied through setImportsParsingLevel, so
								// only the import-file parsing level is switched to 9.
								mibOperations.registerParsingLevel((byte) 9, vector);
								mibOperations.setImportsParsingLevel((byte) 9);
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Any exception from SnmpTasks.initJdbcParams is shown in a dialog and swallowed; callers get
	 * no result to check.
	 */
	public void connectToJDBC(String driver, String url, String name, String pwd)
	{
		try
		{
			snmptasks.initJdbcParams(driver, url, name, pwd); 
		}catch(Exception e)
		{
			JOptionPane.showMessageDialog(null, "Cannot connect to Database", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Builds a v3 SnmpTarget from one table row and either creates new USM and engine entries or
	 * updates existing ones. Returns -2 for a port that is not a number, -4 for a non-blank engine
	 * ID that is not valid hex or is shorter than 10 characters, and otherwise the target's error
	 * code.
	 */
	int createV3Entries(String [] vector, boolean newEntry)
	{
		SnmpTarget snmpTarget = null;

		// An applet-hosted target is given the applet; standalone runs use the no-argument
		// constructor.
		if(applet != null)
			snmpTarget = new SnmpTarget(applet);
		else
			snmpTarget = new SnmpTarget();

		snmpTarget.validateUser( true);

		// While debugging, the browser UI receives the target's log output; the client is removed
		// again after the tables are written.
		if(snmpTarget.getDebug())
			snmpTarget.addLogClient(snmptasks.browser.browserUi);

		snmpTarget.setSnmpVersion( 3 );
		snmpTarget.setTargetHost( vector[TAHO] );

		try
		{
			// "161" parses; "16a" or "" shows a dialog and returns -2 before any v3 table is
			// touched.
			snmpTarget.setTargetPort( Integer.parseInt(vector[TAPO]) );
		}
		catch(NumberFormatException e)
		{
			JOptionPane.showMessageDialog(null, "Invalid port .. "+" "+vector[TAPO]);
			return -2;
		}

		snmpTarget.setAuthPassword( vector[AUPA] );
		// MD5 maps to 21, SHA to 22, and anything else, including an empty cell, to 20.
		if(vector[AUPR].equals("MD5"))
			snmpTarget.setAuthProtocol( 21 );
		else if(vector[AUPR].equals("SHA"))
			snmpTarget.setAuthProtocol( 22 );
		else
			snmpTarget.setAuthProtocol( 20 );

		snmpTarget.setPrivPassword( vector[PRPA] );
		snmpTarget.setPrincipal( vector[USER] );

		// The comparison is exact and case-sensitive; only these three spellings set a level, and
		// any other value leaves the target's security level unchanged by this method.
		if(vector[SELE].equals("noAuth,noPriv"))
			snmpTarget.setSecurityLevel( (byte) 0 );
		else if(vector[SELE].equals("Auth,noPriv"))
			snmpTarget.setSecurityLevel( (byte) 1 );
		else if(vector[SELE].equals("Auth,Priv"))
			snmpTarget.setSecurityLevel( (byte) 3 );

		// A null or blank engine ID skips setEngineID entirely.
		if((vector[EID] != null) && ( vector[EID].length() != 0))
		{
			byte [] engineid = getBytes( vector[EID] );
			// "0102" decodes to two bytes but is only 4 characters long, so -4; "zz00112233" has a
			// non-hex pair, decodes to nothing and also gives -4.
			if(( engineid.length == 0) || (vector[EID].length() < 10))
				return -4;

			snmpTarget.setEngineID( engineid );
		}

		// newEntry selects create_v3_tables for an added row and manage_v3_tables for an edited
		// one.
		if(newEntry)
			snmpTarget.create_v3_tables();
		else
			snmpTarget.manage_v3_tables();

		if(snmpTarget.getDebug())
			snmpTarget.removeLogClient();

		return snmpTarget.getErrorCode();
	}
	/**
	 * Reloads both v3 tables, the USM user table before the engine table.
	 */
	public void deSerializev3Table()
	{
		snmptasks.getUSMTable().deSerialize();
		snmptasks.getSnmpEngineTable().deSerialize();
	}
	
	/**
	 * Expands the selection string stored under key into leaf names. The value is a |-separated
	 * list of name#flag tokens; each name flagged "true" is added, unless the table has its own
	 * entry for that name, which is then expanded the same way. With
	 * Levels="A#true|B#false|C#true" and C="D#true" the vector gets A, then D.
	 */
	void getAllTrueValues(Hashtable hashtable, String key, Vector vector)
	{
		String tree = ParseHolder.getString(key, hashtable,"");
		StringTokenizer sTokenizer = new StringTokenizer(tree, "|");

		while (sTokenizer.hasMoreTokens())
		{
			String nextToken = sTokenizer.nextToken();
			// indexOf returns -1 for a token without "#", and substring(0, -1) then throws
			// StringIndexOutOfBoundsException, which ends the whole expansion.
			int index = nextToken.indexOf("#");
			String str = nextToken.substring(0,index);
			nextToken = nextToken.substring(index+1);
			if (nextToken.equals("true"))
			{
				// Entries must not refer back to themselves, directly or through others, or this
				// recursion does not end.
				if(hashtable.get(str) != null)
				{
					getAllTrueValues(hashtable, str, vector);
				}
				else
				{
					vector.addElement(str);
				}
			}
		}
	}

	/**
	 * Copies every attribute of the node into a name-to-value table; parseMibConfiguration uses it
	 * to read each property's name and value attributes.
	 */
	Hashtable getAttributeList(Node node)
	{
		Hashtable list = new Hashtable();
		NamedNodeMap namedNodeMap = node.getAttributes();
		for(int i=0,count = namedNodeMap.getLength();i<count;i++)
		{
			Node temp = namedNodeMap.item(i);
			list.put( temp.getNodeName(),temp.getNodeValue());
		}
		return list;
	}

	/**
	 * Finds the engine entry for ip and port, then the USM user by user name and that engine's ID,
	 * and returns the auth password decoded with the platform charset, or null when the entry has
	 * none. port must parse as an int, and both lookups must find an entry or the call throws.
	 */
	public String getAuthPassword(String userName, String ip, String port)
	{
		SnmpEngineTable engtable = snmptasks.getSnmpEngineTable();
		SnmpEngineEntry engentry = engtable.getEntry( ip, Integer.parseInt(port));
		USMUserTable usmutab = snmptasks.getUSMTable();
		USMUserEntry usmuentry = usmutab.getEntry(userName.getBytes(), engentry.getEngineID());

		byte str[] = usmuentry.getAuthPassword();
		String ret = null;
		if(str != null)
		{
			try {
				ret = new String(str);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		return ret;	
	}

	/**
	 * Looks the user up by the hex-decoded engineId, so "0a0b" becomes the bytes 10 and 11; port
	 * must still parse as an int.
	 */
	public String getAuthPassword(String userName, String ip, String port, String engineId)
	{
		SnmpEngineTable engtable = snmptasks.getSnmpEngineTable();
		engtable.getEntry( ip, Integer.parseInt(port));
		USMUserTable usmutab = snmptasks.getUSMTable();
		USMUserEntry usmuentry = usmutab.getEntry(userName.getBytes(), getBytes(engineId)); 
			
		byte str[] = usmuentry.getAuthPassword();
		String ret = null;
		if(str != null)
		{
			try {
				ret = new String(str);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		return ret;	
	}
	
	public String getBroadCastValidate()
	{
		return ParseHolder.getString("BroadCastValidate", settingsTable,"");
	}
	
	/**
	 * Lower-case hex of len bytes starting at index, two digits per byte, so {0x0A, 0xFF} gives
	 * "0aff". A null array, an index outside the array or a len running past its end gives "", as
	 * does len 0.
	 */
	static String getByteString( byte[] bytes, int index, int len )
	{
		if( bytes == null )
			return "";
		if(( index < 0 ) || ( index >= bytes.length ))
			return "" ;
		if(( len < 0 ) || ( len > ( bytes.length-index)))
			return "";

		StringBuffer result = new StringBuffer();

		for( int i=index; i < ( index + len); i++ )
		{
			int bcode = bytes[i] & 0xFF;
			// Integer.toHexString gives one digit below 16, so the leading 0 keeps every byte two
			// characters wide; 0x0A would otherwise show as "a".
			if( bcode < 16 )
				result.append("0"); // Need to append 0 separately
			String hex = Integer.toHexString( bcode );
			result.append(hex);
		}
		return result.toString();
	}
	/**
	 * Inverse of getByteString: decodes two hex digits per byte in either case, so "0aFF" gives
	 * {10, -1}. null, empty or odd-length input, or any non-hex pair, yields an empty array, which
	 * createV3Entries treats as an invalid engine ID.
	 */
	public static byte[] getBytes(String hexValue)
	{
		if(hexValue == null)
			return(new byte[0] );

		int len = hexValue.length();
		if((len == 0) || ((len % 2 )!= 0))
			return(new byte[0] );

		byte[] result = new byte[len/2];
		int idx = 0;

		for(int i=0;i<len;i+=2)
		{
			String ByteVal = hexValue.substring(i,i+2);

			try {
				int b = Integer.parseInt(ByteVal,16);
				result[idx++] = (byte)(b & 0xFF);
			}catch(NumberFormatException e){
				return(new byte[0]);
			}
		}
		return(result);
	}

	public String getCommunity()
	{
		return ParseHolder.getString("Community", settingsTable,"");
	}
	
	public String getContextID()
	{
		return ParseHolder.getString("ContextID", settingsTable,"");
	}

	public String getContextName()
	{
		return ParseHolder.getString("ContextName", settingsTable,"");
	}

	public String getContextNameSelected()
	{
		return ParseHolder.getString("ContextNameSelectd", settingsTable,"");
	}

	 /**
	  * Fills settingsTable with defaults. A standalone run that has a defaultValues snapshot
	  * replays it through the setters; otherwise built-in values are used, such as v1, port 161,
	  * host localhost, community public, timeout 5 and 0 retries.
	  */
	 void getDefaultSettings()
	{
		if(((defaultValues != null)) && (applet == null))
		{
			// Indexes follow the layout fixed in setDefaultSettings.
			setHostAddress(defaultValues[0]);
			setPortAddress(defaultValues[1]);
			setCommunity(defaultValues[2]);
			setWriteCommunity(defaultValues[3]);
			setSnmpVersion(defaultValues[4]);
			setTimeOut(defaultValues[5]);
			setRetries(defaultValues[6]);
			setEncoding(defaultValues[7]);
			setMaxRep(defaultValues[8]);
			setNonRep(defaultValues[9]);
			setBroadCastValidate(defaultValues[10]);
			setSerializable(defaultValues[13]);
			setContextName(defaultValues[11]);
			setEngineID(defaultValues[12]);
			setV3DatabaseEnabled(defaultValues[14]);
			setV3DriverName(defaultValues[15]);
			setV3UrlName(defaultValues[16]);
			setV3UserName(defaultValues[17]);
			setV3Password(defaultValues[18]);
			setSaveToDatabase(defaultValues[20]);
			setSetValues(defaultValues[19]);
			setMibUrlName(defaultValues[21]);
			setImportFileUserDefinedChoosen(defaultValues[22]);
			setMibUserName(defaultValues[23]);
			setImportFileUserDefinedNames(defaultValues[24]);
			setMibPassword(defaultValues[25]);
			setEncodingSelection(defaultValues[26]);
			setMibFileUserDefinedChoosen(defaultValues[27]);
			setMibFileUserDefinedNames(defaultValues[28]);
			// The Boolean built from the string unboxes into setLoadRecentMibs, so anything but
			// "true", ignoring case, stores "false".
			setLoadRecentMibs(new Boolean(defaultValues[29]));
			setMibDriverName(defaultValues[30]);
			setMainFile(defaultValues[31]);
			setOverwriteDatabase(defaultValues[32]);
			setLoadType(defaultValues[33]);
			setMibFileParserLevel(defaultValues[34]);
			setMibFileToLoad(defaultValues[35]);
			setOverwriteMIBFiles(defaultValues[36]);
			setImportFileParseLevel(defaultValues[37]);
			setImportFile(defaultValues[38]);
			setNetMask(defaultValues[39]);
		}
		else
		{
			setSnmpVersion("v1");
			setTimeOut("5");
			snmptasks.getRetries();
			setRetries("0");
			setMaxRep("50");
			setNonRep("0");
			setContextName("");
			setContextID("");
			setSerializable("false");
			setSaveToDatabase("false");
			
			// Both the encoding and its selection start from SnmpTasks' character encoding.
			String encode = snmptasks.getCharacterEncoding();
			setEncoding(encode);
			setEncodingSelection(encode);
		
			
			snmptasks.browser.getMibOperations();
			// Applets default to loading MIBs directly and standalone runs to compiled MIBs;
			// setParametersForMibLoading turns these labels into MibOperations flags.
			if(snmptasks.browser.applet != null)
				setLoadType("Direct");
			else
				setLoadType("Compile");
			
			setOverwriteMIBFiles("false");
			setMibFileToLoad("");
			setMainFile("true");
			setImportFile("false");
			setMibFileParserLevel("Normal");
			setMibFileUserDefinedNames("");
			setMibFileUserDefinedChoosen("");
			setImportFileParseLevel("Normal");
			setImportFileUserDefinedNames("");
			setImportFileUserDefinedChoosen("");
			setMibDriverName("");
			setMibUrlName("");
			setMibUserName("");
			setMibPassword("");
			setOverwriteMIBFiles("false");
			setOverwriteDatabase("false");
			setV3DriverName("");
			setV3UrlName("");
			setV3UserName("");
			setV3Password("");
			setV3DatabaseEnabled("false");
			setMibDriverName("");
			setBroadCastValidate("false");
			setNetMask("");
			setPortAddress("161");
			setHostAddress("localhost");
			setSetValues("");
			setCommunity("public");
			setWriteCommunity("");
			setLoadRecentMibs(false);
		}
	}

	public String getEncoding()
	{
		return ParseHolder.getString("Encoding", settingsTable,"");
	}

	public String getEncodingSelection()
	{
		return ParseHolder.getString("EncodingSelection", settingsTable,"");
	}

	public String getEngineID()
	{
		return ParseHolder.getString("EngineID", settingsTable,"");
	}

	/**
	 * Returns the engine ID stored for ip and port, or null after a dialog when there is no entry.
	 * Failures, including a port that is not a number, are printed and also return null.
	 */
	byte[] getEngineID(String entry, String port, String ip) 
	{
		try {
			SnmpEngineTable engid = snmptasks.getSnmpEngineTable();
			SnmpEngineEntry engEntry = engid.getEntry(ip, Integer.parseInt(port));

			if ( engEntry != null )
				return engEntry.getEngineID();
			else {
				JOptionPane.showMessageDialog(null, "There is no Entry in the Database", 
											  "Error", JOptionPane.ERROR_MESSAGE);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The same lookup with the host and port taken from a table row at the TAHO and TAPO
	 * positions.
	 */
	byte[] getEngineID(String [] vector)
	{
		try {
			SnmpEngineTable engid = snmptasks.getSnmpEngineTable();
			SnmpEngineEntry engEntry = engid.getEntry(vector[6], Integer.parseInt(vector[7]));

			if ( engEntry != null )
				return engEntry.getEngineID();
			else {
				JOptionPane.showMessageDialog(null, "There is no Entry in the Database", 
											  "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Maps the text of a v3 error message to its code by exact match, so "DiscoveryFailed" gives
	 * 51; any other text, including a different capitalization, gives -1. A null message throws.
	 */
	public int getErrorCode(String message)
	{
		int errCode = -1;
		if( message.equals("DiscoveryFailed"))
			errCode = 51;
		else if( message.equals("TimeSyncFailed"))
			errCode = 52;
		else if( message.equals("The authProtocol or the authPassword is wrong"))
			errCode = 48;
		else if( message.equals("Problem in decryption"))
			errCode = 49;
		else if( message.equals("The EngineID is Wrong"))
			errCode = 47;
		else if( message.equals("The UserName is wrong"))
			errCode = 46;
		else if( message.equals("UnSupported Security Level"))
			errCode = 44;
		else if( message.equals("Wrong PrivPassword"))
			errCode = 53;
		return errCode;

	}
	public String getHostAddress()
	{
		return ParseHolder.getString("HostAddress", settingsTable,"");
	}

	public String getImportFile()
	{
		return ParseHolder.getString("ImportFile", settingsTable,"");
	}

	/**
	 * Reads the same key as getImportFileParserLevel, and the two matching setters also write one
	 * shared key.
	 */
	public String getImportFileParseLevel()
	{
		return ParseHolder.getString("ImportFileParserLevel", settingsTable,"");
	}
	
	public String getImportFileParserLevel()
	{
		return ParseHolder.getString("ImportFileParserLevel", settingsTable,"");
	}

	public String getImportFileUserDefinedChoosen()
	{
		return ParseHolder.getString("ImportFileUserDefinedChoosen", settingsTable,"");
	}
		
	public String getImportFileUserDefinedNames()
	{
		return ParseHolder.getString("ImportFileUserDefinedNames", settingsTable,"");
	}

	public String getLoadRecentMibs()
	{
		return ParseHolder.getString("LoadRecentMibs", settingsTable,"");
	}

	public String getLoadType()
	{
		return ParseHolder.getString("LoadType", settingsTable,"");
	}
	       
	public String getMainFile()
	{
		return ParseHolder.getString("MainFile", settingsTable,"");
	}	

	public String getMaxRep()
	{
		return ParseHolder.getString("MaxRep", settingsTable,"");
	}

	public String getMibDriverName()
	{
		return ParseHolder.getString("MibDriverName", settingsTable,"");
	}
	       
	public String getMibFileParserLevel()
	{
		return ParseHolder.getString("MibFileParserLevel", settingsTable,"");
	}
	
	public String getMibFileToLoad()
	{
		return ParseHolder.getString("MibFileToLoad", settingsTable,"");
	}
	       
	/**
	 * Reads "MibFileUserDefineNames", a key separate from the "MibFileUserDefinedNames" read by
	 * getMibFileUserDefinedNames, so values set through one pair are not seen by the other.
	 */
	public String getMibFileUserDefineNames()
	{
		return ParseHolder.getString("MibFileUserDefineNames", settingsTable,"");
	}
	       
	public String getMibFileUserDefinedChoosen()
	{
		return ParseHolder.getString("MibFileUserDefinedChoosen", settingsTable,"");
	}

	public String getMibFileUserDefinedNames()
	{
		return ParseHolder.getString("MibFileUserDefinedNames", settingsTable,"");
	}

	public String getMibPassword()
	{
		return ParseHolder.getString("MibPassword", settingsTable,"");
	}
	
	/**
	 * Standalone runs read DefaultSettings.config first and snapshot it into defaultValues, then
	 * let MibSettings.config, if present, replace settingsTable. Applets fetch MibSettings.config
	 * through SAS unless the PROTOCOL parameter is "2". During construction settingsTable is left
	 * null when nothing is loaded, which the constructor checks.
	 */
	void getMibSettings()
	{
		try
		{
			if(applet == null)
			{
				File file  = new File(path+"DefaultSettings.config");
				
				if(file.exists())
				{
					XmlParseConfig config = new XmlParseConfig(path+"DefaultSettings.config");
					Vector vector = config.getKeyWordVector("Settings");
					settingsTable = (Hashtable)vector.elementAt(0);
					// The snapshot is taken through the getters, which read settingsTable, so the
					// field must be assigned before this call.
					setDefaultSettings(settingsTable);
				}
				// A saved MibSettings.config replaces the whole table, so keys found only in
				// DefaultSettings.config are not carried over; they stay only in the defaultValues
				// snapshot.
				file  = new File(path+"MibSettings.config");
				if(file.exists())
				{
					XmlParseConfig config = new XmlParseConfig(path+"MibSettings.config");
					Vector vector = config.getKeyWordVector("Settings");
					settingsTable = (Hashtable)vector.elementAt(0);
				}
			}
			else
			{
				SASClient sasclient = snmptasks.browser.browserUi.sasclient;
				if(!sasclient.isConnected())
				{
					return;
				}
				
				String protocol = snmptasks.browser.applet.getParameter("PROTOCOL");
	
				// With PROTOCOL "2" nothing is requested, settingsTable stays null and the
				// constructor falls back to defaults.
				if( protocol != null && protocol.trim().equals("2"))
					return;
	
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(baos);
				
				out.writeInt(3);
				out.writeUTF("MibSettings.config");
				
				byte [] response = null;
				response = baos.toByteArray();
				
				if((sasclient != null) && (SASClient.isFileReadWrite()))
				{
					response = sasclient.clientCall(response);
				}
				else
				{
					System.out.println("Not connected to SAS");
				}
				
				DataInputStream dis1 = null;
				dis1 = new DataInputStream(new ByteArrayInputStream(response));
				int responseCode = dis1.readInt();
				
				String xmlStr = "";
				// A code other than 4, including the echoed request when SAS file access is off,
				// leaves an empty string; parsing it fails quietly and leaves an empty, non-null
				// table, so the constructor does not apply defaults.
				if(responseCode == 4)
				{
					xmlStr = dis1.readUTF();
					
					if(xmlStr.startsWith("Cannot get"))
					{
						// Null here makes the constructor fill in defaults.
						settingsTable = null;
						return;
					}
				}
				
				settingsTable = new Hashtable();
				parseMibConfiguration(settingsTable,xmlStr.getBytes());
			}
		}
		catch(Exception t)
		{
			t.printStackTrace();
		}
	}
	
	public String getMibUrlName()
	{
		return ParseHolder.getString("MibUrlName", settingsTable,"");
	}
	
	public String getMibUserName()
	{
		return ParseHolder.getString("MibUserName", settingsTable,"");
	}
	
	public String getNetMask()
	{
		return ParseHolder.getString("NetMask", settingsTable,"");
	}
	
	public String getNonRep()
	{
		return ParseHolder.getString("NonRep", settingsTable,"");
	}
	
	public String getOverwriteDatabase()
	{
		return ParseHolder.getString("OverwriteDatabase", settingsTable,"");
	}
	
	public String getOverwriteMIBFiles()
	{
		return ParseHolder.getString("OverwriteMIBFiles", settingsTable,"");
	}
	
	/**
	 * Static, so callers can use it without an instance.
	 */
	static int getPackageVersion()
	{
		return version;
	}

	public String getPortAddress()
	{
		return ParseHolder.getString("PortAddress", settingsTable,"");
	}

	public String getPrivPassword(String userName, String ip, String port)
	{
		SnmpEngineTable engtable = snmptasks.getSnmpEngineTable();
		SnmpEngineEntry engentry = engtable.getEntry( ip, Integer.parseInt(port));
		USMUserTable usmutab = snmptasks.getUSMTable();
		USMUserEntry usmuentry = usmutab.getEntry(userName.getBytes(), engentry.getEngineID());

		byte str[] = usmuentry.getPrivPassword();
		String ret = null;
		if(str != null)
		{
			try {
				ret = new String(str);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		return ret;	
	}

	public String getPrivPassword(String userName, String ip, String port, String engineId)
	{
		SnmpEngineTable engtable = snmptasks.getSnmpEngineTable();
		engtable.getEntry( ip, Integer.parseInt(port));
		USMUserTable usmutab = snmptasks.getUSMTable();
		USMUserEntry usmuentry = usmutab.getEntry(userName.getBytes(), getBytes(engineId)); 
	
		byte str[] = usmuentry.getPrivPassword();
		String ret = null;
		if(str != null)
		{
			try {
				ret = new String(str);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		return ret;	
	}
	
	public String getRetries()
	{
		return ParseHolder.getString("Retries", settingsTable,"");
	}
	
	public String getSaveToDatabase()
	{
		return ParseHolder.getString("SaveToDatabase", settingsTable,"");
	}
	
	public String getSerializable()
	{
		return ParseHolder.getString("Serializable", settingsTable,"");
	}
	
	public String getSetValues()
	{
		return ParseHolder.getString("SetValues", settingsTable,"");
	}
	
	public String getSnmpVersion()
	{
		return ParseHolder.getString("SnmpVersion", settingsTable,"");
	}

	public String getTimeOut()
	{
		return ParseHolder.getString("TimeOut", settingsTable,"");
	}
	
	/**
	 * Reads a user-defined level file: standalone from its "DefaultSettings" section in the conf
	 * directory, in an applet as flat properties through SAS, where null means SAS was not
	 * connected or could not get the file.
	 */
	public Hashtable getUserDefinedLevelConfiguration(String filename)
	{
		 if(!isApplet())
		 {
			 return readXmlFile(filename, "DefaultSettings");
		 }
		 else
		 {
			 return readXmlFromSAS(filename);
		 }
	}
	
	public String getV3DatabaseEnabled()
	{
		return ParseHolder.getString("V3DatabaseEnabled", settingsTable,"");
	}
	
	public String getV3DriverName()
	{
		return ParseHolder.getString("V3DriverName", settingsTable,"");
	}

	public String getV3Password()
	{
		return ParseHolder.getString("V3Password", settingsTable,"");
	}

	/**
	 * Counts rows in the v3 table model, not entries in the USM table.
	 */
	public int getV3TableRowCount()
	{
		return v3TableModel.getRowCount();
	}
	
	public String getV3UrlName()
	{
		return ParseHolder.getString("V3URLName", settingsTable,"");
	}
	
	public String getV3UserName()
	{
		return ParseHolder.getString("V3UserName", settingsTable,"");
	}

	/**
	 * Generic access by key; saveAllSettings uses it to read back every stored key.
	 */
	public String getValue(String key)
	{
		return ParseHolder.getString(key, settingsTable,"");
	}
	
	public String getWriteCommunity()
	{
		return ParseHolder.getString("WriteCommunity", settingsTable,"");
	}
	 
	public void hideJdbc(boolean flag)
	{
		hideJdbc = flag;
	}
	/**
	 * Checks the browser's applet reference at call time rather than the applet field cached by
	 * the constructor.
	 */
	public boolean isApplet()
	{
		return (snmptasks.browser.applet != null);
	}
	
	public boolean isDBConnected()
	{
		return snmptasks.browser.getMibOperations().isDBConnected();
	}
	
	public boolean isHideJdbc()
	{
		return hideJdbc;
	}
	
	public boolean isLoadFromDatabase()
	{
		return snmptasks.browser.getMibOperations().isLoadFromDatabase();
	}

	// checks whether the (targethost+targetport+user+engineid) combination is already present.
	// returns true if the combination is already present, otherwise false.
	boolean isUSMEntryPresent(String [] vector)
	{
		try
		{
			USMUserTable usmTable = snmptasks.getUSMTable();
			// Candidates are the USM entries for host vector[6] and port vector[7]; a port that is
			// not a number is caught and the method reports the entry as not present.
			Vector vect = usmTable.getHashTableEntry(vector[6], Integer.parseInt(vector[7]));
			Enumeration elements = vect.elements();
			USMUserEntry usmuentry=null;
		
			while(elements.hasMoreElements())
			{
				usmuentry = ( USMUserEntry)elements.nextElement();	
				byte [] engineid = usmuentry.getEngineEntry().getEngineID();
				String user = new String(usmuentry.getUserName());
				String idAlreadyPresent = getByteString(engineid, 0, engineid.length);

				// A blank engine ID matches any engine for that user; otherwise the user name and
				// the lower-case hex engine ID must both match exactly.
				if(vector[8].equals(""))
				{
					if((user.equals(vector[0])))
						return true;
				}
				else if((user.equals(vector[0])) && (idAlreadyPresent.equals(vector[8])))
					return true;
			}
		}catch(Exception e){ e.printStackTrace(); }
		return false;	
	}
	public boolean isV3DatabaseFlag()
	{
		return snmptasks.isV3DatabaseFlag();
	}

	/**
	 * Parses the bytes as XML and stores the name and value attributes of every property element
	 * under the root into table. The bytes are decoded with the platform charset, as the callers'
	 * getBytes calls encode them. A parse failure only prints a message and leaves table
	 * unchanged.
	 */
	void parseMibConfiguration(Hashtable table, byte [] configToBeParsed)
	{
		try
		{
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(configToBeParsed);
			InputSource source = new InputSource(new StringReader(new String(configToBeParsed )));
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// external entities and DTDs are never fetched
			builder.setEntityResolver(new EntityResolver()
			{
				public InputSource resolveEntity(String publicId, String systemId)
				{
					return new InputSource(new StringReader(""));
				}
			});
			Document document = builder.parse(source);

			// getElementsByTagName searches all descendants, not only the direct children of the
			// root.
			NodeList childNodes = document.getDocumentElement().getElementsByTagName("property");
			for(int i = 0,count = childNodes.getLength();i < count;i++)
			{
				Node item = childNodes.item(i);
				String nodeName = item.getNodeName();
				Hashtable list = getAttributeList(item);
				// The name attribute becomes the key and the value attribute the stored string.
				ParseHolder.putString( (String)list.get("name"),(String)list.get("value"),table,false);
			}
		}
		catch(Exception e)
		{
			System.out.println("Exception while parsing the xml file");
		}
	}

	/**
	 * Hex dump prefixed with "0x", two lower-case digits per byte from the start of vbytes, with
	 * len clamped to the array length; {1, 255} with len 5 gives "0x01ff".
	 */
	String printOctets(byte [] vbytes, int len)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("0x");
		int start = 0;

		if(vbytes.length < len)
			len = vbytes.length;

		for(int i = start ; i < start + len ; i++)
		{
			String str = Integer.toString(vbytes[i]&0xff,16);
			if(str.length() < 2)
				str = "0" + str;
			sb.append(str);
		}
		return sb.toString();
	}
	
	/**
	 * Returns false after a dialog if SnmpTasks.readFromDatabase throws, and true otherwise.
	 */
	public boolean readV3TableFromDatabase()
	{
		try
		{
			snmptasks.readFromDatabase();
		}catch(Exception e)
		{
			JOptionPane.showMessageDialog(null, "Cannot read from Database", 
										  "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * Returns the first entry of the node section of path+mainfile. The dialog for a missing
	 * DefaultLevel.config does not stop the read of mainfile.
	 */
	public Hashtable readXmlFile(String mainfile,String node)
	{
		File file = new File(path+"DefaultLevel.config");
		if(!file.exists())
		{
			JOptionPane.showMessageDialog( null,"DefaultLevel.config not found.\n Cannot Add a new Parsing Level." , "Error" , JOptionPane.ERROR_MESSAGE );
		}

		XmlParseConfig config = null;

		config = new XmlParseConfig(path + mainfile);
		Vector vec = config.getKeyWordVector(node);

		return (Hashtable)vec.elementAt(0);
	}
	
	public Hashtable readXmlFromSAS(String filename)
	{
		// This local table shadows the settingsTable field, so reading a level file does not
		// replace the live settings.
		Hashtable settingsTable = new Hashtable();
		try
		{
			SASClient sasclient = snmptasks.browser.browserUi.sasclient;
			if(!sasclient.isConnected())
			{
				// Returns null for a disconnected SAS client or a "Cannot get" reply, and an empty
				// table when the reply carries no usable XML.
				return null;
			}

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(baos);
			
			out.writeInt(3);
			out.writeUTF(filename);
			
			byte [] response = null;
			response = baos.toByteArray();
			
			if((sasclient != null) && (SASClient.isFileReadWrite()))
			{
				response = sasclient.clientCall(response);
			}
			else
			{
				System.out.println("Not connected to SAS");
			}
			
			DataInputStream dis1 = null;
			dis1 = new DataInputStream(new ByteArrayInputStream(response));
			
			int responseCode = dis1.readInt();
			
			String xmlStr = "";
			if(responseCode == 4)
			{
				xmlStr = dis1.readUTF();
				
				if(xmlStr.startsWith("Cannot get"))
				{
					return null; 
				}
			}
			
			parseMibConfiguration(settingsTable, xmlStr.getBytes());

		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return settingsTable;
	}

	/**
	 * Removing row 0 count times empties the model, since each removal shifts the remaining rows
	 * up; count is taken once before the loop.
	 */
	public void removeAllV3Entries()
	{
		int count = v3TableModel.getRowCount();
		for(int i=0; i<count; i++)
			v3TableModel.removeRow(0);
	}

	/**
	 * Removes the USM user keyed by name and by the engine ID found for host and port, then
	 * removes the given row from the view; the engine table entry stays.
	 */
	public void removeUSMEntry(int row, String host, int port, String userName)
	{
		USMUserTable usmutab = snmptasks.getUSMTable();
		SnmpEngineTable engtable = snmptasks.getSnmpEngineTable();
		SnmpEngineEntry eengentry = engtable.getEntry(host, port);
		usmutab.removeEntry(userName.getBytes(), eengentry.getEngineID());
		v3TableModel.removeRow(row);
	}
	
	/**
	 * A non-blank engineId is hex-decoded and used directly; a blank one falls back to the engine
	 * ID of the engine table entry for host and port.
	 */
	public void removeUSMEntry(int row, String host, int port, String userName,String engineId)
	{
		USMUserTable usmutab = snmptasks.getUSMTable();
		SnmpEngineTable engtable = snmptasks.getSnmpEngineTable();
		SnmpEngineEntry engentry = engtable.getEntry(host, port);
		if ((engineId!= null) && ( engineId.length() != 0))
			usmutab.removeEntry(userName.getBytes(), getBytes(engineId));
		else 
			usmutab.removeEntry(userName.getBytes(), engentry.getEngineID());
		v3TableModel.removeRow(row);
	}
	

	/**
	 * Empties the USM user table, then removes every engine entry found by enumerating the engine
	 * table; the Swing table model is not changed.
	 */
	public void removeV3Entries()
	{
		USMUserTable usmutab = snmptasks.getUSMTable();
		SnmpEngineTable engtable = snmptasks.getSnmpEngineTable();

		usmutab.removeAllEntries();

		Enumeration elements = engtable.getEnumeration();

		if( elements != null )
		{
			while( elements.hasMoreElements() )
			{
				SnmpEngineEntry engentry = ( SnmpEngineEntry )elements.nextElement();
				engtable.removeEntry( engentry );
			}
		}
	}
	
	/**
	 * The display's community fields are copied in first, so the values saved are what is
	 * currently on screen. Applets send XML to SAS, with keys and values escaped; standalone runs
	 * dump the table to MibSettings.config. The v3 start-up file that DefaultMibBrowserModel
	 * .readFile reads goes the same way: the serialize and v3 database flags, then the database
	 * URL, user, password and driver, one a line.
	 */
	public void saveAllSettings()
	{
		try
		{
			// Without a display, the stored community values are saved unchanged.
			if(snmptasks.browser.display != null)
			{
				setWriteCommunity(snmptasks.browser.display.writeCommunity.getText().trim());
				setCommunity(snmptasks.browser.display.community.getText().trim());
			}
			// Six newline-terminated lines, so "false\nfalse\n\n\n\n\n" when serialization and the
			// v3 database are off and the database fields are blank.
			byte[] status = (getSerializable() + "\n" + getV3DatabaseEnabled() + "\n" + getV3UrlName() + "\n"
				+ getV3UserName() + "\n" + getV3Password() + "\n" + getV3DriverName() + "\n").getBytes();
			
			if(applet != null)
			{
				String protocol = snmptasks.browser.applet.getParameter("PROTOCOL");
	
				// The same PROTOCOL check as getMibSettings: with "2" nothing is saved, neither
				// the settings nor the status file.
				if( protocol != null && protocol.trim().equals("2"))
					return;
	
				String xmlStr = xmltext;
				Enumeration enumKey = settingsTable.keys();
				
				while(enumKey.hasMoreElements())
				{
				    String key = (String)enumKey.nextElement();
					// Each value is read back by key through getValue, and both key and value are
					// escaped before going into an attribute.
					String value = getValue(key);
				    xmlStr += "\n<property name=\""+escapeXml(key)+"\" value=\""+escapeXml(value)+"\"/>";
				}
				
				xmlStr += "\n" + xmltext1;
				
				SASClient sasclient = snmptasks.browser.browserUi.sasclient;
				// A disconnected client saves nothing, and no error is shown.
				if(!sasclient.isConnected())
					return;
				
				sasclient.saveFile("MibSettings.config", xmlStr.getBytes()); 
				sasclient.saveFile(SnmpTasks.serStatusFileName, status);
			}
			else
			{
				Vector vec = new Vector();
				Hashtable table = new Hashtable();
				vec.addElement(settingsTable);
				table.put("Settings",vec);
				// XmlDumpConfig writes the table as the Settings section under a Configuration
				// root, the section getMibSettings reads back.
				new XmlDumpConfig(path+"MibSettings.config", table , "Configuration", false, "Success", null );
				// The status file is opened at SnmpTasks.serStatusFileName as given, not under
				// path.
				FileOutputStream out = new FileOutputStream(SnmpTasks.serStatusFileName);
				out.write(status);
				out.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	// escapes characters that would break an XML attribute value
	private static String escapeXml(String str)
	{
		// Ampersands are replaced first, or the & of each inserted entity would be escaped again;
		// a<"b" becomes a&lt;&quot;b&quot;. Null passes through unchanged.
		if(str == null)
			return str;
		return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	/**
	 * Writes the USM user table before the engine table, the same order deSerializev3Table reads
	 * them in.
	 */
	public void serializev3Table()
	{
		snmptasks.getUSMTable().serialize();
		snmptasks.getSnmpEngineTable().serialize();
	}
	
	public void setBroadCastValidate(String str)
	{
		ParseHolder.putString("BroadCastValidate", str, settingsTable, false);
	}
	
	public void setCommunity(String str)
	{
		ParseHolder.putString("Community",str,settingsTable,false);
	}

	public void setContextID(String str)
	{
		ParseHolder.putString("ContextID", str, settingsTable, false);
	}
	
	public void setContextName( String str )
	{
		ParseHolder.putString("ContextName", str, settingsTable, false);
	}
	
	/**
	 * Snapshots every setting, read through the getters from settingsTable, into defaultValues
	 * only when no snapshot exists yet. The index layout must stay in step with
	 * getDefaultSettings, which replays it.
	 */
	private void setDefaultSettings(Hashtable table)
	{
		if(defaultValues == null)
		{
			defaultValues = new String[40];
			defaultValues[0] = getHostAddress();
			defaultValues[1] = getPortAddress();
			defaultValues[2] = getCommunity();
			defaultValues[3] = getWriteCommunity();
			defaultValues[4] = getSnmpVersion();
			defaultValues[5] = getTimeOut();
			defaultValues[6] = getRetries();
			defaultValues[7] = getEncoding();
			defaultValues[8] = getMaxRep();
			defaultValues[9] = getNonRep();
			defaultValues[10] = getBroadCastValidate();
			defaultValues[11] = getContextName();
			defaultValues[12] = getContextID();
			defaultValues[13] = getSerializable();
			defaultValues[14] = getV3DatabaseEnabled();
			defaultValues[15] = getV3DriverName();
			defaultValues[16] = getV3UrlName();
			defaultValues[17] = getV3UserName();
			defaultValues[18] = getV3Password();
			defaultValues[19] = getSetValues();
			defaultValues[20] = getSaveToDatabase();
			defaultValues[21] = getMibUrlName();
			defaultValues[22] = getImportFileUserDefinedChoosen();
			defaultValues[23] = getMibUserName();
			defaultValues[24] = getImportFileUserDefinedNames();
			defaultValues[25] = getMibPassword();
			defaultValues[26] = getEncodingSelection();
			defaultValues[27] = getMibFileUserDefinedChoosen();
			defaultValues[28] = getMibFileUserDefinedNames();
			defaultValues[29] = getLoadRecentMibs();
			defaultValues[30] = getMibDriverName();
			defaultValues[31] = getMainFile();
			defaultValues[32] = getOverwriteDatabase();
			defaultValues[33] = getLoadType();
			defaultValues[34] = getMibFileParserLevel();
			defaultValues[35] = getMibFileToLoad();
			defaultValues[36] = getOverwriteMIBFiles();
			defaultValues[37] = getImportFileParseLevel();
			defaultValues[38] = getImportFile();
			defaultValues[39] = getNetMask();
		}
	}

	public void setEncoding(String encoding)
	{
		ParseHolder.putString("Encoding",encoding,settingsTable,false);
	}

	public void setEncodingSelection(String str)
	{
		ParseHolder.putString("EncodingSelection", str, settingsTable, false);
	}
	
	public void setEngineID(String str)
	{
		ParseHolder.putString("EngineID", str, settingsTable, false);
	}

	public void setHostAddress(String str)
	{
		ParseHolder.putString("HostAddress",str,settingsTable,false);
	}
	
	public void setImportFile(String str)
	{
		ParseHolder.putString("ImportFile", str, settingsTable, false);
	}

	public void setImportFileParseLevel(String str)
	{
		ParseHolder.putString("ImportFileParserLevel", str, settingsTable, false);
	}
	
	public void setImportFileParserLevel(String str)
	{
		ParseHolder.putString("ImportFileParserLevel", str, settingsTable, false);
	}

	public void setImportFileUserDefinedChoosen(String str)
	{
		ParseHolder.putString("ImportFileUserDefinedChoosen", str, settingsTable, false);
	}

	public void setImportFileUserDefinedNames(String str)
	{
		ParseHolder.putString("ImportFileUserDefinedNames", str, settingsTable, false);
	}

	/**
	 * Stores the literal "true" or "false", the strings other code here compares against.
	 */
	public void setLoadRecentMibs(boolean flag)
	{
		if ( flag == true )
			ParseHolder.putString("LoadRecentMibs", "true", settingsTable, false);
		else
			ParseHolder.putString("LoadRecentMibs", "false", settingsTable, false);
	}

	public void setLoadType(String label)
	{
		ParseHolder.putString("LoadType", label, settingsTable, false);
	}

	public void setMainFile(String str)
	{
		ParseHolder.putString("MainFile", str, settingsTable, false);
	}
	
	public void setMaxRep(String str)
	{
		ParseHolder.putString("MaxRep", str, settingsTable, false);
	}

	/**
	 * Reaches the display's port field directly; nothing is stored in settingsTable.
	 */
	public void setMibBrowserDisplayPortFieldEnabled(boolean flag)
	{
		snmptasks.browser.browserUi.display.port.setEnabled(flag);
	}		

	public void setMibDriverName(String str)
	{
		ParseHolder.putString("MibDriverName", str, settingsTable, false);
	}
	
	public void setMibFileParserLevel(String str)
	{
		ParseHolder.putString("MibFileParserLevel", str, settingsTable, false);
	}

	public void setMibFileToLoad(String str)
	{
		ParseHolder.putString("MibFileToLoad", str, settingsTable, false);
	}

	public void setMibFileUserDefineNames(String str)
	{
		ParseHolder.putString("MibFileUserDefineNames", str, settingsTable, false);
	}

	public void setMibFileUserDefinedChoosen(String str)
	{
		ParseHolder.putString("MibFileUserDefinedChoosen", str, settingsTable, false);
	}
	
	public void setMibFileUserDefinedNames(String str)
	{
		ParseHolder.putString("MibFileUserDefinedNames", str, settingsTable, false);
	}

	public void setMibPassword(String str)
	{
		ParseHolder.putString("MibPassword", str, settingsTable, false);
	}

	public void setMibUrlName(String str)
	{
		ParseHolder.putString("MibUrlName", str, settingsTable, false);
	}

	public void setMibUserName(String str)
	{
		ParseHolder.putString("MibUserName", str, settingsTable, false);
	}
	
	public void setNetMask(String str)
	{
		ParseHolder.putString("NetMask", str, settingsTable, false);
	}
	
	public void setNonRep(String str)
	{
		ParseHolder.putString("NonRep", str, settingsTable, false);
	}
	
	public void setOverwriteDatabase(String str)
	{
		ParseHolder.putString("OverwriteDatabase", str, settingsTable, false);
	}
	
	public void setOverwriteMIBFiles( String str)
	{
		ParseHolder.putString("OverwriteMIBFiles", str, settingsTable, false);
	}

	/**
	 * Turns the stored LoadType into MibOperations flags: Direct clears both compiled and database
	 * loading, Compile sets compiled loading and copies OverwriteMIBFiles, and Database sets
	 * database loading and copies OverwriteDatabase. Any other label leaves every flag as it was.
	 */
	void setParametersForMibLoading()
	{
		MibOperations mibOperations = snmptasks.browser.getMibOperations();
		String loadType = getLoadType();
		
		// set the mibparser
		if(loadType.equals("Direct")) 	
		{
			mibOperations.setLoadFromCompiledMibs(false);
			mibOperations.setLoadFromDatabase(false);
		}else 
		if(loadType.equals("Compile"))
		{
			mibOperations.setLoadFromCompiledMibs(true);
			mibOperations.setLoadFromDatabase(false);
			String overWrite = getOverwriteMIBFiles();
			// Only the exact string "true" enables overwriting.
			if(overWrite.equals("true"))
				mibOperations.setOverwriteCMI(true);
			else
				mibOperations.setOverwriteCMI(false);
		} else
		if (loadType.equals("Database"))
		{
			mibOperations.setLoadFromDatabase(true);
			mibOperations.setLoadFromCompiledMibs(false);
			String owrDb = getOverwriteDatabase();
			if(owrDb.equals("true"))
				mibOperations.setOverwriteDatabase(true);
			else
				mibOperations.setOverwriteDatabase(false);
		}
	}
	
	public void setPortAddress(String str)
	{
		ParseHolder.putString("PortAddress", str, settingsTable, false);
	}

	public void setRetries(String str)
	{
		ParseHolder.putString("Retries", str, settingsTable, false);
	}

	public void setSaveToDatabase( String str)
	{
		ParseHolder.putString("SaveToDatabase", str, settingsTable, false);
	}
	
	public void setSerializable(String str)
	{
		ParseHolder.putString("Serializable", str, settingsTable, false);
	}
	
	/**
	 * Sets the field on SnmpTasks directly; the Serializable setting in settingsTable is separate
	 * and unchanged.
	 */
	public void setSerialize(boolean flag)
	{
		snmptasks.serialize = flag;
	}
	
	public void setSetValues(String label)
	{
		ParseHolder.putString("SetValues", label, settingsTable, false);
	}
	
	public void setSnmpVersion(String str)
	{
		ParseHolder.putString("SnmpVersion", str, settingsTable, false);
	}	

	/**
	 * Updates only the display's port; the PortAddress setting is unchanged.
	 */
	public void setTargetPortOnDisplay( String port)
	{
		snmptasks.browser.display.updatePort(port);
	}

	public void setTimeOut(String str)
	{
		ParseHolder.putString("TimeOut", str, settingsTable, false);
	}
	
	public void setV3DatabaseEnabled(String flag)
	{
		ParseHolder.putString("V3DatabaseEnabled", flag, settingsTable, false);
	}

	public void setV3DatabaseFlag(boolean flag)
	{
		snmptasks.setV3DatabaseFlag(flag);
	}
	
	public void setV3DriverName(String str)
	{
		ParseHolder.putString("V3DriverName", str, settingsTable, false);
	}
	
	public void setV3Password( String str)
	{
		ParseHolder.putString("V3Password", str, settingsTable, false);
	}
	
	public void setV3UrlName(String str)
	{
		ParseHolder.putString("V3URLName", str, settingsTable, false);
	}
	
	public void setV3UserName(String str)
	{
		ParseHolder.putString("V3UserName", str, settingsTable, false);
	}

	/**
	 * Generic store by key; saveAllSettings writes out every key in the table, including any set
	 * here.
	 */
	public void setValue(String key, String value)
	{
		ParseHolder.putString(key,value,settingsTable, false);
	}

	public void setWriteCommunity(String str)
	{
		ParseHolder.putString("WriteCommunity",str,settingsTable,false);
	}

	/**
	 * Pushes the stored protocol settings into SnmpTasks and the browser UI. A numeric setting
	 * that fails to parse is printed and skipped, so the earlier SnmpTasks value stays.
	 */
	public void updateParams()
	{
		String label = getSnmpVersion();

		// "v1" becomes version 0 and disables button 8 and the item from getGetbulkItem; "v2"
		// becomes 1 and "v3" becomes 3, both enabling them. Any other label changes neither the
		// version nor the buttons.
		if(label.equals("v1"))
		{
			snmptasks.setSnmpVersion(0);
			snmptasks.browser.browserUi.getButtonAt(8).setEnabled(false);
			snmptasks.browser.browserUi.getGetbulkItem().setEnabled(false); 
		}
		else if(label.equals("v2"))
		{
			snmptasks.setSnmpVersion(1);
			snmptasks.browser.browserUi.getButtonAt(8).setEnabled(true);
			snmptasks.browser.browserUi.getGetbulkItem().setEnabled(true);
		}
		else if(label.equals("v3"))
		{
			snmptasks.setSnmpVersion(3);
			snmptasks.browser.browserUi.getButtonAt(8).setEnabled(true);
			snmptasks.browser.browserUi.getGetbulkItem().setEnabled(true);
		}
		label = getTimeOut();
		if( label != null)
		{
			try{
				// "5" sets a timeout of 5; "" throws NumberFormatException, which is printed and
				// leaves the timeout unchanged.
				snmptasks.setTimeout(Integer.parseInt(label));
			}catch(Exception e) { e.printStackTrace();}
		}

		label = getRetries();
		if( label != null)
		{
			try{
				snmptasks.setRetries(Integer.parseInt(label));
			}catch(Exception e) { e.printStackTrace();}
		}
		label = getMaxRep();
		if( label != null)
		{
			try{
				snmptasks.setMaxRepetitions(Integer.parseInt(label));
			}catch(Exception e) { e.printStackTrace();}
		}
		label = getNonRep();
		if( label != null)
		{
			try{
				snmptasks.setNonRepeaters(Integer.parseInt(label));
			}catch(Exception e) { e.printStackTrace();}
		}
		label = getContextName();
		if( label != null)
		{
			try{
				snmptasks.setContextName( label );
			}catch(Exception e) { e.printStackTrace();}
		}
		snmptasks.setContextID(getContextID());
		// V3Principal has no accessor of its own; it is read by key and is present only if set
		// through setValue or read from a config file.
		snmptasks.setPrincipal(getValue("V3Principal"));
		label = getEngineID();
		if( label != null)
		{
			try{
				// The engine ID string's own bytes are passed; the string is not hex-decoded here.
				snmptasks.setEngineID( (label.getBytes()) );
			}catch(Exception e) { e.printStackTrace();}
		}
		label = getEncodingSelection();
		if( label != null)
		{
			try{
				snmptasks.setCharacterEncoding( label );
			}catch(Exception e) { e.printStackTrace();}
		}
		label = getBroadCastValidate();

		if (label.equals("true"))
		{
			label = getNetMask();
		}
	}
}
