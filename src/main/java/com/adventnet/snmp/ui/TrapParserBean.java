package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ParsedTrapEvent;
import com.adventnet.snmp.beans.Parsers;
import com.adventnet.snmp.beans.SnmpTrapReceiver;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.beans.TrapParserListener;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.mibs.MibTrap;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This class provides methods to implement Trap editor.
 */
public class TrapParserBean {
	/**
	 * Null means the bean runs stand-alone: parser files are read and written on the local file
	 * system. Otherwise they go through the applet's code or document base, or through the SAS
	 * client.
	 */
	Applet applet = null;
	Vector trapParsers = new Vector();
	Vector eventListeners = new Vector();
	Vector parserNameVec = new Vector();
	Vector parserPropVec = new Vector();
	Properties currentParserVal = null;
	String currentName = "newParser";
	/**
	 * This is static, so every instance shares the last loaded file name. getEditParser reports it
	 * as the first element of the editor vector.
	 */
	static String fileName = "";

	private int currentParserIndex = 0;
	private Vector editorVec = null;
	// TrapParser properties
	String enterprise = "";
	/**
	 * A value of -1 or any negative value acts as a wildcard, and the generic type is not checked
	 * in parseEvtAndFire. A parse failure in setProperties or setParserContents also falls back to
	 * -1.
	 */
	int GT = -1;
	/**
	 * A negative value makes the specific type a wildcard. A value that fails to parse falls back
	 * to 0, which is not a wildcard.
	 */
	int ST = 0;
	int severity = 6;
	/**
	 * This is held as a string but passed through new Integer in formProperty. A non-numeric color
	 * therefore throws NumberFormatException there.
	 */
	String color = new String("-1");
	String textDefn = "$*";
	String categoryDefn = "$Community";
	String helpDefn = "$GenericType-$SpecificType.html";
	String customOIDDefn = "";
	String agentDefn = "";
	String version = "";
	String snmpTrapOID = "";
	String systemUpTime = "";
	boolean loading = false;

	MibOperations mibOps = null;

	/* *
     * Constructs a default <code>TrapParserBean</code> object. This is 
     * used to load parsers or mibs
     * into the trap editor. 
     */
	public TrapParserBean() {
		this(null);
	}

	/** 
     * Constructs a <code> TrapParserBean </code> object with the given 
     * applet. This is used to load parsers
     * or mibs in extended mode into the trap editor. 
     * The applet from which the trap editor is initialized must be specified
     * if the environment in which the trap editor is used is in extended mode.
     * @param applet The applet associated with TrapEditor.
     */
	public TrapParserBean(Applet applet) {
		this.applet = applet;
	}

	/** 
     * Adds the specified trap parser listener to receive trap parser events.
     * @param parserlistener the trap parser listener
     */
	public synchronized void addParserListener(TrapParserListener parserlistener) {
		eventListeners.addElement(parserlistener);
	}

	/**
	 * Checks whether the trap matches the agent definition of the parser.
	 * @param parser the trap parser
	 * @param trappdu the received trap PDU
	 * @return true if the parser has no agent definition or one of its entries matches
	 */
	public boolean checkForAgentMatch(TrapParser parser, SnmpPDU trappdu) {
		// The agent definition is a list of host:port entries separated by ';'. A port of "0"
		// matches any remote port. The host entry is checked with indexOf against the PDU's agent
		// address, so this is a substring test, not an equality test.
		boolean agentMatched = false;
		if (!parser.agentDefn.equals("")) {
			StringTokenizer agentTokens = new StringTokenizer(parser.agentDefn,
					";");
			while (agentTokens.hasMoreTokens()) {
				String token1 = agentTokens.nextToken();
				StringTokenizer val = new StringTokenizer(token1, ":");
				// An entry with no ':' part throws NoSuchElementException at the port token. This
				// only happens once the host matches.
				String agent = val.nextToken();
				trappdu.getRemoteHost();
				if (agent.indexOf(trappdu.getAgentAddr() != null ? trappdu.getAgentAddr() : trappdu.getRemoteHost()) != -1) {
					String agentPort = val.nextToken();
					if ((agentPort.equals(String.valueOf(trappdu
							.getRemotePort()))) || (agentPort.equals("0"))) {
						agentMatched = true;
						break;
					}
				} else
					continue;
			}
			if (agentMatched == true) {
				return true;
			} else {
				return false;
			}
		}
		// An empty agent definition matches every trap.
		return true;
	}

	/**
	 * Checks whether the trap matches the custom varbind definition of the parser.
	 * @param parser the trap parser
	 * @param trappdu the received trap PDU
	 * @return true if the parser has no varbind definition or one of its entries matches
	 */
	private boolean checkForVarbindMatch(TrapParser parser, SnmpPDU trappdu) {
		// The custom definition is a list of oid:value entries separated by ';'. The trap matches
		// if any single entry matches, so the entries are ORed, not ANDed. An empty definition
		// matches every trap.
		if (!parser.customOIDDefn.equals("")) {
			StringTokenizer varTokens = new StringTokenizer(
					parser.customOIDDefn, ";");
			boolean varBindMatched = false;
			while (varTokens.hasMoreTokens()) {
				String token = varTokens.nextToken();
				StringTokenizer tok = new StringTokenizer(token, ":");
				String key = tok.nextToken();
				// Every entry needs a ':' and a non-empty value, because StringTokenizer skips
				// empty tokens. An entry like "oid:" therefore throws here, even though the null
				// branch below tests for an empty value.
				String val = tok.nextToken();
				Vector varBinds = trappdu.getVariableBindings();
				for (int i = 0; i < varBinds.size(); i++) {
					SnmpVarBind vb = (SnmpVarBind) varBinds.elementAt(i);
					if (key.equals(vb.getObjectID().toString())) {
						Object obj = vb.getVariable().getVarObject();
						// The value is compared case-insensitively against the string form of the
						// varbind's value.
						if (obj != null && val.equalsIgnoreCase(obj.toString())) //no i18n
						{
							varBindMatched = true;
							break;
						} else if (obj == null && (val.equals("") || val.equalsIgnoreCase("null"))) //no i18n
						{
							varBindMatched = true;
							break;
						} else {
							continue;
						}
					} else {
						continue;
					}
				}
				if (varBindMatched == true) {
					break;
				} else {
					continue;
				}
			}
			if (varBindMatched == true) {
				return true;
			} else {
				return false;
			}

		}
		return true;
	}

	/**
	 * Compares the first <code>length</code> sub-identifiers of two OIDs.
	 * @param oid1 the first OID
	 * @param oid2 the second OID
	 * @param length the number of sub-identifiers to compare
	 */
	private boolean compare(int[] oid1, int[] oid2, int length) {
		int oid1Length = oid1.length;
		int oid2Length = oid2.length;
		// If either OID is shorter than length, the result is false and no prefix comparison is
		// made.
		if (oid1Length < length || oid2Length < length) {
			return false;
		}
		for (int i = 0; i < length; i++) {
			if (oid1[i] == oid2[i]) {
				continue;
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds an SNMPv2 parser from a NOTIFICATION-TYPE node. The parser is keyed by the node's
	 * full OID rather than by enterprise, generic type and specific type.
	 */
	TrapParser createParser(String trapLabel, MibNode node) {

		if (node == null) {
			return null;
		}
		TrapParser parser = new TrapParser();
		parser.setParserName(trapLabel);

		SnmpOID rfc1213MibTrapsOID = null;

		int[] tempOID = node.getOID();
		rfc1213MibTrapsOID = new SnmpOID(tempOID);

		parser.setSnmpTrapOID(rfc1213MibTrapsOID.toString());
		if (node.getDescription() != null) {
			if (parser.getMessage() != null) {
				parser.setMessage(node.getDescription()
						+ parser.getMessage());
			} else {
				parser.setMessage(node.getDescription());
			}
		}
		parser.setVersion("v2"); //no i18n
		return parser;
	}

	/** 
     * This method is used to create a parser for the specified trap.
     * @param trapLabel The trap name
     * @param trap The MibTrap object of the specified trap
     * @return TrapParser The parser corresponding to the specified trap
     */
	TrapParser createParser(String trapLabel, MibTrap trap) {
		if (trap == null) {
			return null;
		}
		TrapParser parser = new TrapParser();
		parser.setParserName(trapLabel);

		if (trap.getEnterprise() != null)
			parser.setEnterpriseOID(trap.getEnterprise().toString());
		else
			parser.setEnterpriseOID(trap.getEnterpriseString());
		// 6 is the enterprise-specific generic trap type
		parser.setGenericType("6"); //no i18n
		parser.setSpecificType("0"); //no i18n

		String eoid = parser.getEnterpriseOID();
		if (eoid != null) {
			// The three strings name the snmp group in different spellings. For that enterprise
			// the trap value is a generic type, e.g. 0 to 5. For any other enterprise it is the
			// specific type, and the generic type stays 6.
			if (eoid.equals("snmp") //no i18n
					|| eoid.equals("11") //no i18n
					|| eoid.equals(".1.3.6.1.2.1.11")) //no i18n
			{
				parser.setGenericType(String.valueOf(trap.getValue()));
			} else {
				parser.setSpecificType(String.valueOf(trap.getValue()));
			}
		}

		// The description goes before any message the new parser already carries, with two spaces
		// between them.
		if (parser.getMessage() != null) {
			parser.setMessage(
				trap.getDescription() + "  " + parser.getMessage()); //no i18n
		} else {
			parser.setMessage(trap.getDescription());
		}
		parser.setVersion("v1"); //no i18n
		return parser;
	}

	/**
	 * Serializes every parser as a Properties block wrapped in "{" and "}" lines, which is the
	 * form loadParsers reads back. The contents string is used both as the target path and in the
	 * header line.
	 */
	protected void fileWrite(String contents) {
		try {
			StringBuffer str = new StringBuffer();
			str.append("#\n#@(#)"+contents+"\n#\n");
			str.append("# This file was generated by AdventNet Snmp  \n#\n\n");
			Properties tmp = null;
			ByteArrayOutputStream out = null;
			for (int i = 0; i < parserPropVec.size(); i++) {
				out = new ByteArrayOutputStream();
				tmp = (Properties)parserPropVec.elementAt(i);
				// Properties.save writes a comment line and a timestamp line of its own inside
				// each block. loadParsers skips those lines as comments.
				tmp.save(out, "");
				str.append("\n{\n" + out.toString() + "}\n\n");
			}

			if (applet == null) {
				DataOutputStream out2 = new DataOutputStream(
						new FileOutputStream(new File(contents)));
				out2.writeBytes(str.toString());
				out2.close();
			} else {
				SASClient client = SnmpAPI.getSASClient();
				if(client == null)
				{
					client = new SASClient(applet, true);
				}
				// SASClient is created with new just above, so this is never null at this point.
				// The dialog path is only reached if that changes.
				if (client == null) {
					loading = false;
					JOptionPane.showMessageDialog(
						null,
						SnmpUtils.getString("SAS server not connected"),
						SnmpUtils.getString("Warning Message"),
						JOptionPane.INFORMATION_MESSAGE);

					return;
				}
				client.saveFile(contents, str.toString().getBytes());

			}
			// On success this flag reports true through isParserLoaded, even though the method
			// name suggests it refers to loading.
			loading = true;
		} catch (Exception nn) {

			logErrorMessage(
				SnmpUtils.getString("File Not found : ") + " " + contents);
			loading = false;

		}
	}

	/**
	 * Listeners are copied under the lock and notified outside it. A listener can therefore add or
	 * remove listeners during eventParsed without a ConcurrentModificationException.
	 */
	private void fireEvent(ParsedTrapEvent event) {
		Vector reference;
		synchronized (this) {
			if (eventListeners == null)
				return;
			reference = (Vector) eventListeners.clone();
		}
		for (int i = 0; i < reference.size(); i++)
			((TrapParserListener) reference.elementAt(i)).eventParsed(event);
	}

	/**
	 * This writes all the bean's current field values into the given properties. setProperties
	 * sets only the fields a parser has, so it runs after setParserContents, which sets them all.
	 */
	private void formProperty(Properties parserProperty) {
		parserProperty.put("enterprise", enterprise);
		// The generic and specific types are stored as decimal strings, e.g. GT -1 is stored as
		// "-1". The keys are the internal names, not the display names used by
		// getParserContentsVec.
		parserProperty.put("GT", new Integer(GT).toString());
		parserProperty.put("ST", new Integer(ST).toString());
		parserProperty.put("severity", new Integer(severity).toString());
		parserProperty.put("textDefn", textDefn);
		parserProperty.put("categoryDefn", categoryDefn);
		parserProperty.put("name", currentName);
		parserProperty.put("helpDefn", helpDefn);
		parserProperty.put("customMatchDefn", customOIDDefn);
		parserProperty.put("agentAddressDefn", agentDefn);
		parserProperty.put("color", new Integer(color).toString());
		parserProperty.put("version", version);
		parserProperty.put("SnmpTrapOID", snmpTrapOID);
		parserProperty.put("SystemUpTime", systemUpTime);

	}

	/**
	 * This reloads every stored parser through the shared fields. Afterwards those fields hold the
	 * values of the last parser in the list.
	 */
	public Vector getAllParsers() {
		Vector allList = new Vector();
		
		for (Enumeration parserProp = parserPropVec.elements();
			parserProp.hasMoreElements();
			) {
			// setProperties throws NullPointerException if a block has no version key.
			Properties tmp = (Properties) parserProp.nextElement();
			this.setProperties(tmp);
			allList.addElement(this.getParserContentsVec(tmp));
		}

		return allList;
	}

	/**
	 * @see com.adventnet.snmp.snmp2.SnmpAPI#ENCODING
	 */
	public String getCharacterEncoding() {
		return SnmpAPI.ENCODING;
	}

	/** 
     * This method returns a vector containing the file name, 
     * paser names of all loaded trap parsers and the attributes of the
     * current parser. In the attribute vector, the column names are at
     * 0, 2, 4... (even number postion) and the column value for the column
     * names is at 1, 3, 5... (odd number postion).
     *
     * @return Vector containg the parser contents
     */
	public Vector getEditParser() {
		try {

			if (editorVec != null)
				editorVec.removeAllElements();
			// An index beyond the end is reset to 0. If there are no parsers at all, elementAt(0)
			// throws and the previous editor vector is returned, which may be null.
			if (currentParserIndex >= parserPropVec.size())
				currentParserIndex = 0;
			currentParserVal = (Properties) parserPropVec.elementAt(
					currentParserIndex);

			this.setProperties(currentParserVal);
			editorVec = new Vector();
			editorVec.addElement(fileName);
			editorVec.addElement(parserNameVec);
			editorVec.addElement(this.getParserContentsVec(currentParserVal));
			return editorVec;
		} catch (ArrayIndexOutOfBoundsException oo) {
			return editorVec;
		}
	}

	/** 
     * This method returns the currently loaded parser file name.
     * @return String The parser file name
     */
	public String getFileName() {
		return fileName;
	}

	public MibOperations getMibOperations() {
		return mibOps;
	}

	/**
	 * Converts the parser properties into a vector of display names and values.
	 * @param parserprop the parser properties
	 * @return vector with names at even and values at odd positions
	 */
	public Vector getParserContentsVec(Properties parserprop) {
		// The order follows the Properties hash enumeration, not insertion order. Callers must
		// pair the elements by position, with names at even positions and values at odd positions.
		// Keys not in the list below add only their value, which breaks that pairing.
		Vector parserContents = new Vector();
		for (Enumeration e = parserprop.propertyNames();
			e.hasMoreElements();
			) {
			try {
				String nameVal = (String) e.nextElement();
				String value = (String) parserprop.get(nameVal);
				if (nameVal.equals("name")) {
					parserContents.addElement("Name");
				} else if (nameVal.equals("enterprise")) {
					parserContents.addElement("Enterprise");
				} else if (nameVal.equals("GT")) {
					parserContents.addElement("Generic Type");
				} else if (nameVal.equals("ST")) {
					parserContents.addElement("Specific Type");
				} else if (nameVal.equals("severity")) {
					parserContents.addElement("Severity");
				} else if (nameVal.equals("textDefn")) {
					parserContents.addElement("TextDefn");
				} else if (nameVal.equals("categoryDefn")) {
					parserContents.addElement("CategoryDefn");
				} else if (nameVal.equals("helpDefn")) {
					parserContents.addElement("HelpDefn");
				} else if (nameVal.equals("customMatchDefn")) {
					parserContents.addElement("customMatchDefn");
				} else if (nameVal.equals("agentAddressDefn")) {
					parserContents.addElement("agentAddressDefn");
				} else if (nameVal.equals("color")) {
					parserContents.addElement("Color");
				} else if (nameVal.equals("version")) {
					parserContents.addElement("version");
				} else if (nameVal.equals("SnmpTrapOID")){
					parserContents.addElement("SnmpTrapOID");
				} else if (nameVal.equals("SystemUpTime")) {
					parserContents.addElement("SystemUpTime");
				} 

				if(value == null) {
					parserContents.addElement("");
					continue;
				}

				parserContents.addElement(value);
			} catch (NumberFormatException nfe) {
				logErrorMessage(
					SnmpUtils.getString(
						"Invalid value for trap parser definition:")
						+ " "
						+ nfe);
			}
		}
		return parserContents;
	}

	/** 
     * This method returns the array of parser names of all loaded parsers.
     * @return String[] Array of parser names
     */
	public String[] getParserName() {
		String[] sA = null;
		// Returns null, not an empty array, when no parsers are loaded.
		if (parserNameVec == null || parserNameVec.size() <= 0) {
			return sA;
		}
		sA = new String[parserNameVec.size()];
		for (int i = 0; i < parserNameVec.size(); i++) {
			sA[i] = (String) parserNameVec.elementAt(i);
		}
		return sA;
	}
	/* *
	* Sets the JDBC parameters to save and load MIB modules from the database. 
	* @param Url JDBC URL
	* @param user USER name
	* @param pass Password
	* @param className JDBC driver className
	*/
	public void initJdbcParams(String Url, String user, String pass, String className) {
		if(this.mibOps == null) this.mibOps = new MibOperations();
		try{
			mibOps.initJdbcParams(className, Url, user, pass);
		}catch(Exception ex) {
			logErrorMessage(SnmpUtils.getString("Error :") + " " +ex); //no i18n
		}
	}

	/** 
     * Checks whether to load the MIB modules from
     * the database.
     * @return boolean true If MIB modules are loaded from
     * the database
     * @see #initJdbcParams(String,String,String,String)
     * @see #setLoadMibsFromDatabase(boolean)
     */
	public boolean isLoadMibsFromDatabase() {
		// This throws NullPointerException until mibOps is set, either by initJdbcParams,
		// setMibOperations or a MIB load.
		return mibOps.isLoadFromDatabase();
	}

	/** 
     * Checks whether to overwrite the MIB module
     * in database, if the specified MIB module is
     * already present in the database.
     * @return boolean Returns true if the MIB module is
     * overwritten.
     * @see #initJdbcParams(String,String,String,String)
     * @see #setOverwriteMibsInDatabase(boolean)
     */
	public boolean isOverwriteMibsInDatabase() {
		return mibOps.isOverwriteDatabase();
	}

	/**
	 * @return loaded
	 */
	public boolean isParserLoaded() {
		return loading;
	}

	/** 
     * Loads the individual parsers from the MIB modules already loaded
     * in the MIB operations.
     */
	public void loadDefinedTraps() {
		if (this.mibOps == null)
			return;
		try {
			Enumeration modules = mibOps.getMibModules();

			while (modules.hasMoreElements()) {
				loadTrapsFromModule((MibModule)modules.nextElement());
			}
		} catch (Exception nn) {
			loading = false;
			logErrorMessage(
				SnmpUtils.getString("Error Reading MIB File:") + " " + nn);

		}
	}

	/** 
     * Loads all trap parsers from the specified file.
     * @param contents The location of the file to be loaded
     * @return boolean Returns true if the parsers are successfully loaded
     */
	public boolean loadParsers(String contents) {
		// The file name is recorded and the old parsers are cleared before the path is validated.
		// A failed load therefore leaves the editor empty.
		loading = true;
		BufferedReader br = null;
		String line = null;
		fileName = contents;
		parserPropVec.removeAllElements();
		parserNameVec.removeAllElements();
		try {

			if (contents == null || contents.trim().equals("")) {
				loading = false;
				return false;
			}
			InputStream fin = null;
			try {
				// The lookup order is the classpath first, then the local file if there is no
				// applet. With an applet, it tries the code-base protocol on the document host,
				// then the document-base protocol, then the SASusers directory on the host root,
				// and finally SASusers relative to the document base.
				fin = this.getClass().getResource(contents).openStream();
			} catch (Exception tmpE) {
				if (applet == null) {
					fin = new FileInputStream(contents);
				} else {
					try {
						URL url =
							new URL(
								applet.getCodeBase().getProtocol(),
								applet.getDocumentBase().getHost(),
								applet.getDocumentBase().getPort(),
								("/" + contents).replaceFirst("^/+", "/"));

						fin = url.openStream();
					} catch (Exception tmpEE) {

						try {
							URL url =
								new URL(
									applet.getDocumentBase().getProtocol(),
									applet.getDocumentBase().getHost(),
									applet.getDocumentBase().getPort(),
									"/" + contents);

							fin = url.openStream();
						} catch (Exception tE) {
							try {
								URL url =
									new URL(
										applet.getDocumentBase().getProtocol(),
										applet.getDocumentBase().getHost(),
										applet.getDocumentBase().getPort(),
										"/SASusers/" + contents);
								fin = url.openStream();
							} catch (Exception tmpEEE) {
								try {
									URL url =
										new URL(
											String.valueOf(applet.getDocumentBase())
												+ "SASusers/"
												+ contents);
									fin = url.openStream();
								} catch (Exception tmpEex) {
									loading = false;
									logErrorMessage(
										SnmpUtils.getString(
											"Parser file not found : ")
											+ " "
											+ contents);
									return false;
								}
							}
						}
					}
				}
			}

			br = new BufferedReader(new InputStreamReader(fin));
		} catch (Exception hh) {
			loading = false;
			logErrorMessage(
				SnmpUtils.getString("Parser file not found : ")
					+ " "
					+ contents);
			return false;
		}

		try {
			line = br.readLine();
			TrapParser parser = null;
			while (line != null) {
				// Only lines that are exactly "{" after trimming open a block. Text outside the
				// blocks, such as the header, is ignored.
				if (line.trim().equals("{")) {
					parser = readParser(br, parserNameVec);
					// readParser has already stored the properties, so a failure in setValues
					// leaves that block in parserPropVec.
					parser.setValues();
				}
				line = br.readLine();
			}
		} catch (Exception ex) {
			logErrorMessage(
				SnmpUtils.getString("Error Reading File. ")
					+ "  "
					+ ex.getMessage());
			loading = false;
			return false;
		}
		// A successful load leaves the loading flag as true.
		return true;
	}

	/**
	 * Loads the individual parsers from the specified MIB module file.
	 * @param contents The location of the MIB file to be loaded.
	 */
	public void loadParsersFromMib(String contents) {
		loading = true;
		try {
			// An empty name returns while the loading flag is still true, which is set on the line
			// above.
			if (contents == null || contents.trim().equals(""))
				return;
			// On Windows, the separators are normalized so that the module file names below can be
			// matched by substring.
			if (File.separator.equals("\\")) {
				contents = contents.replace('/', '\\');
			}
			fileName = contents;
			if(mibOps == null) mibOps = new MibOperations();
			if (applet != null) {
				mibOps.loadMibModules(applet, contents);
				Enumeration moduleNames = mibOps.getMibModules();
				MibModule tmpModuleObj = null;
				String tmpModule = null;
				while (moduleNames.hasMoreElements()) {
					tmpModuleObj = (MibModule)moduleNames.nextElement();
					tmpModule = tmpModuleObj.getFileName().trim();
					// In applet mode, only modules whose file name contains the requested path are
					// used. Modules loaded earlier are skipped.
					if(tmpModule.indexOf(contents.trim()) == -1) continue;
					this.loadTrapsFromModule(tmpModuleObj);
				}
			} else {
				mibOps.loadMibModules(contents);
				Enumeration modules = mibOps.getMibModules();
				while (modules.hasMoreElements()) {
					loadTrapsFromModule((MibModule)modules.nextElement()); 
				}
			}
		} catch (MibException pp) {
			loading = false;
			// An error dialog is shown only when specific modules failed. Any other MIB error gets
			// the plain message.
			if (mibOps.getErrorModuleNames().size() > 0)
			{
				// show the error message dialog
				ErrorDialog  errorDialog = new ErrorDialog(mibOps); 
				errorDialog.appendErrorMessage();
				Utils.centerWindow(errorDialog);
				errorDialog.setModal(true);
				errorDialog.setVisible(true);
			}
			else 
				Utils.err(pp.getMessage());
		} catch (Exception ex) {
			loading = false;
			logErrorMessage(SnmpUtils.getString("Error Reading MIB File:") + " " + ex);
		}
	}
	
	/**
	 * Trap names that match an existing parser name are skipped. Notifications are added with no
	 * duplicate check, so loading the same module twice doubles them.
	 */
	private void loadTrapsFromModule(MibModule module) {
		if (module != null) {
			Enumeration traps = module.getDefinedTraps();
			while (traps.hasMoreElements()) {
				MibTrap trap = (MibTrap) traps.nextElement();
				boolean exists = false;
				for (int i = 0; i < parserNameVec.size(); i++) {
					// The parser is rebuilt for each existing name only to get its toString for
					// the comparison.
					TrapParser parser = createParser(trap.getName(), trap);
					if (parser.toString().equals(parserNameVec.elementAt(i))) {
						exists = true;
						break;
					}
				}
				if (exists)
					continue;

				TrapParser parser = createParser(trap.getName(), trap);

				parserPropVec.addElement(parser.trapParserProperties);
				// This records the name in parserNameVec and keeps parserPropVec in step, index
				// for index.
				parser.setProperties(parser.trapParserProperties, parserNameVec);
				parser.ti = this;
				parser.setValues();
			}
			// SNMPv2 notification definitions
			traps = module.getDefinedNotifications();
			while (traps.hasMoreElements()) {
				MibNode node = (MibNode) traps.nextElement();
				TrapParser parser = createParser(node.getLabel(), node);
				parserPropVec.addElement(parser.trapParserProperties);
				parser.setProperties(parser.trapParserProperties, parserNameVec);
				parser.ti = this;
				parser.setValues();
			}			
		}
	}

	/** 
	 *
	 * Logs the given error message associated with the TrapEditor bean.
	 * This method checks if any <code> LogClient </code>s are 
	 * available before Logging the message, otherwise it prints the
	 * message on STDERR.
	 * @param msg The debugging message to be logged 
	 * @see LogManager
	 */
	void logErrorMessage(String msg) {
		if (LogManager.getLogClients() != null) {
			LogManager.logErrorMessage(msg);
		} else {
			System.err.println(msg);
		}
	}

	/** 
	 *
	 * Logs the given info message associated with the TrapEditor bean.
	 * This method checks if any <code> LogClient </code>s are 
	 * available before Logging the message, otherwise it prints the
	 * message on STDOUT.
	 * @param msg The debugging message to be logged 
	 * @see LogManager
	 */
	void logInfoMessage(String msg) {
		if (LogManager.getLogClients() != null) {
			LogManager.logInfoMessage(msg);
		} else {
			System.out.println(msg);
		}
	}

	/** 
     * Parses the SNMP trap and fires a parsed event
     * @param e The generated trap event
     * @return boolean true, if the trap is parsed and fired successfully
     */
	public boolean parseEvtAndFire(TrapEvent e) {
		try {
			SnmpPDU trappdu = e.getTrapPDU();
			if (trappdu == null) {
				return false;
			}
			SnmpTrapReceiver rec = (SnmpTrapReceiver) e.getSource();
			int spec = -1;
			int generic = -1;
			String agentaddress = e.getAgentAddress();
			String enterprise = null;
			if (agentaddress == null) {
				// A null agent address falls back to the sender host, lowercased and trimmed.
				agentaddress = e.getRemoteHost().toLowerCase().trim();
			}
			if (trappdu.getCommand() == SnmpAPI.TRP_REQ_MSG) {
				SnmpOID eid = null;

				if (trappdu.getEnterprise() != null) {
					eid = trappdu.getEnterprise();
				}
				if (eid != null) {
					enterprise = eid.toString();
				}

				generic = trappdu.getTrapType();
				spec = trappdu.getSpecificType();
				ParsedTrapEvent return_event = new ParsedTrapEvent(e);

				Enumeration e2 = trapParsers.elements();
				// Traverse through the list of trap parsers.
				while (e2.hasMoreElements()) {
					TrapParser domain_parser = (TrapParser) e2.nextElement();

					// Only parsers marked "v1" are considered for SNMPv1 traps.
					if (!domain_parser.getVersion().equals("v1")) //no i18n
					{
						continue;
					}
					boolean varbindMatched = checkForVarbindMatch(domain_parser, trappdu);
					boolean agentMatched = checkForAgentMatch(domain_parser, trappdu);
					if ((domain_parser.enterprise !=null) 
							&& (!domain_parser.enterprise.equals("")) 
							&& (!enterprise.toString().trim().equals(domain_parser.enterprise))) //no i18n
					{
						continue;
					}
					if ((domain_parser.GT != generic) && (domain_parser.GT >= 0)) {
						continue;
					}
					// 6 is the enterprise-specific generic trap type
					if ((domain_parser.ST >= 0)
						&& !(((domain_parser.GT == generic)
							&& (domain_parser.GT == 6)
							&& (domain_parser.ST == spec))
							|| ((domain_parser.GT == generic)
								&& (domain_parser.GT != 6)))) {
						continue;
					}
					// The varbind and agent checks only apply when one of the definitions is set.
					// An empty definition already returns true.
					if ((!domain_parser.customOIDDefn.equals("")) || (!domain_parser.agentDefn.equals(""))) //no i18n
					{
						if ((!varbindMatched) || (!agentMatched))
							continue;
					}
					Parsers.source = e.getRemoteHost().toLowerCase().trim();
					if (rec == null) {
						return_event =
							domain_parser.parseTrap(
								null,
								return_event,
								trappdu);
					} else {
						return_event =
							domain_parser.parseTrap(
								rec.getMibOperations(),
								return_event,
								trappdu);
					}
					return_event.eoid = e.getEnterprise();
					return_event.specificType = trappdu.getSpecificType();
					return_event.trapType = trappdu.getTrapType();
					return_event.remotePort = e.getRemotePort();
					return_event.localPort = ((SnmpTrapReceiver)e.getSource()).getPort();
					return_event.color = domain_parser.color;
					fireEvent(return_event);
					// The first matching parser wins, so the order of trapParsers decides
					// precedence. No event fires when parsers exist and none match.
					break;
				}
				// With no parser defined, parse with a default parser
				if (trapParsers.size()==0)
				{
					Parsers.source = e.getRemoteHost().toLowerCase().trim();
					if (rec == null) 
						return_event = new TrapParser().parseTrap(null,return_event,trappdu);
					else return_event = new TrapParser().parseTrap(rec.getMibOperations(),return_event,trappdu);
					if (agentaddress == null)
						return_event.entity = Parsers.source;
					else
						return_event.entity = agentaddress;
					return_event.eoid = e.getEnterprise();
					return_event.specificType = trappdu.getSpecificType();
					return_event.trapType = trappdu.getTrapType();
					return_event.remotePort = e.getRemotePort();
					return_event.localPort = ((SnmpTrapReceiver)e.getSource()).getPort();
					fireEvent(return_event);
				}		
				return true;
			}
			else if ((trappdu.getCommand() == SnmpAPI.TRP2_REQ_MSG) || (trappdu.getCommand() == SnmpAPI.INFORM_REQ_MSG))
			{
				ParsedTrapEvent return_event = new ParsedTrapEvent(e);
				Enumeration e2 = trapParsers.elements();
				// Traverse through the list of trap parsers.
				while (e2.hasMoreElements()) {
					TrapParser domain_parser = (TrapParser) e2.nextElement();					
					boolean varbindMatched = checkForVarbindMatch(domain_parser, trappdu);
					boolean agentMatched = checkForAgentMatch(domain_parser, trappdu);

					boolean cmatched = false;
					boolean smatched = false;
					if (varbindMatched && agentMatched) 
					{
						if(!(domain_parser.snmpTrapOID.equals("")))
						{
							// This assumes the standard v2 layout, with sysUpTime in varbind 0 and
							// snmpTrapOID in varbind 1. A shorter PDU or a different value type
							// throws, and the exception is caught below.
							if(domain_parser.snmpTrapOID.
								equals(((SnmpOID) trappdu.getVariableBinding(1).getVariable()).toString()))
							{
								cmatched = true;
							}
						}
						if (cmatched)
						{
							// An empty uptime definition matches any uptime. Otherwise the value
							// is compared as decimal timeticks.
							if (domain_parser.systemUpTime.equals(""))
							{
								smatched = true;
							}
							else
							{
								Long sysuptime = new Long(((SnmpTimeticks)trappdu.getVariableBinding(0).getVariable()).longValue());
								if (domain_parser.systemUpTime.equals(sysuptime.toString()))
								{
									smatched = true;
								}
							}
						}
						if(cmatched && smatched)
						{
							Parsers.source = e.getAgentAddress();
							if(Parsers.source == null)
								Parsers.source = e.getRemoteHost().toLowerCase().trim();
							if(rec == null) 
								return_event = domain_parser.parseTrap(null,return_event,trappdu);
							else 
								return_event = domain_parser.parseTrap(rec.getMibOperations(),
													return_event, trappdu);
							return_event.eoid = ""; //no i18n
							return_event.specificType = 0;
							return_event.trapType = 0;
							return_event.remotePort = e.getRemotePort();
							return_event.localPort = ((SnmpTrapReceiver)e.getSource()).getPort();
							return_event.color = domain_parser.color;
							return_event.version = "v2"; //no i18n
							// This copies the matched parser's trap OID and uptime.
							return_event.snmpTrapOID = domain_parser.snmpTrapOID;
							return_event.systemUpTime = domain_parser.systemUpTime;
							fireEvent(return_event);
							break;
						}
						else 
						 	continue;
					}
					else
						continue;
				}
				if(trapParsers.size()==0)  // there is no parser defined
				{
					Parsers.source = e.getAgentAddress();
					if(Parsers.source == null)
						Parsers.source = e.getRemoteHost().toLowerCase().trim();
					if (rec == null) 
						return_event = new TrapParser().parseTrap(null,return_event,trappdu);
					else 
						return_event = new TrapParser().parseTrap(rec.getMibOperations(),
												return_event,trappdu);
					if (agentaddress == null)
						return_event.entity = Parsers.source;
					else
						return_event.entity = agentaddress;
					return_event.eoid = ""; //no i18n
					return_event.specificType = 0;
					return_event.trapType = 0;
					return_event.snmpTrapOID = snmpTrapOID;
					return_event.systemUpTime = systemUpTime;									
					return_event.remotePort = e.getRemotePort();
					return_event.localPort = ((SnmpTrapReceiver)e.getSource()).getPort();
					fireEvent(return_event);
				}
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// This returns true even after an exception or a non-trap command. Callers cannot use the
		// result to detect failure.
		return true;
	}

	private TrapParser readParser(BufferedReader br, Vector names)
		throws IOException {
		StringBuffer parserBuffer = new StringBuffer();
		String line = null;
		while (true) {
			line = br.readLine();
			// A block ends at a line that is exactly "}" or at end of file. A "}" with surrounding
			// spaces stays part of the properties text.
			if (line == null || line.equals("}")) {
				break;
			}
			parserBuffer.append(line + "\n");
		}
		byte[] bytearr = new byte[parserBuffer.length()];
		// This deprecated getBytes keeps only the low byte of each character. Text outside
		// ISO-8859-1 is therefore truncated before Properties.load, which also reads ISO-8859-1.
		parserBuffer.toString().getBytes(0, bytearr.length, bytearr, 0);
		ByteArrayInputStream in = new ByteArrayInputStream(bytearr);
		Properties tmpProp = new Properties();
		tmpProp.load(in);
		parserPropVec.addElement(tmpProp);
		TrapParser parser = new TrapParser();
		parser.setProperties(tmpProp, names);
		parser.ti = this;
		return parser;
	}

	/** 
     * Removes the specified trap parser listener.
     * @param parserlistener The trap parser listener to be removed
     * @see #addParserListener(TrapParserListener) 
     */
	public synchronized void removeParserListener(TrapParserListener parserlistener) {
		eventListeners.removeElement(parserlistener);
	}

	/**
	 * @see com.adventnet.snmp.snmp2.SnmpAPI#ENCODING
	 */
	public void setCharacterEncoding(String type) {
		SnmpAPI.ENCODING = type;
	}

	/** 
     * Sets the object received from the TrappEditor.
     * @param obj The object which contains the specified command and value.
     */
	public void setEditParser(Object obj) {
		// A String array is a {command, index} pair; the commands handled are "select" and
		// "delete". A Vector is {"add", contents} or {"modify", index, contents}, where the
		// contents use the same even-name and odd-value layout as getParserContentsVec.
		if (obj == null) {
			return;
		}

		if (obj instanceof String[]) {
			String[] cmdAndValObj = (String[]) obj;
			if (cmdAndValObj[0].equals("select")) //no i18n
			{
				try {
					currentParserIndex =
						Integer.parseInt(cmdAndValObj[1]);

				} catch (NumberFormatException nu) {


					logErrorMessage(SnmpUtils.getString("Error in parsing int"));
				}

			} else if (cmdAndValObj[0].equals("delete")) //no i18n
			{
				try {
					// The command is already known to be "delete" here, so the else branch always
					// runs and index 1 is parsed. A value of "new" fails to parse and the method
					// returns early, so the "new" branches below are never reached.
					if (cmdAndValObj[0].equals("new")) //no i18n
					{
						currentParserIndex =
							Integer.parseInt(cmdAndValObj[2]);
					} else {
						currentParserIndex =
							Integer.parseInt(cmdAndValObj[1]);
					}
				} catch (NumberFormatException nu1) {
					return;
				}
				if (cmdAndValObj[1].equals("new")) //no i18n
				{
					parserPropVec.removeElementAt(0);
					parserNameVec.removeElementAt(0);
				} else {
					// The matching entry in parserNameVec is removed too, so names and
					// properties stay aligned by index.
					parserPropVec.removeElementAt(currentParserIndex);
					parserNameVec.removeElementAt(currentParserIndex);
				}

				if (parserPropVec.size() <= 0) {
					parserNameVec.removeAllElements();
					editorVec = null;
					return;
				}
				if (cmdAndValObj[1].equals("new")) //no i18n
				{
					currentParserVal = (Properties) parserPropVec.elementAt(0);
				} else {
					// After a delete, the selection moves back to the first parser.
					currentParserIndex = 0;
					currentParserVal = (Properties) parserPropVec.elementAt(currentParserIndex);
				}
				
				this.setProperties(currentParserVal);

			}
		} else if (obj instanceof Vector) {
			Vector data = (Vector) obj;
			if (((String) data.elementAt(0)).equals("add")) //no i18n
			{
				// The index is set before setParserContents, so the name-update guard there does
				// not fire for a new entry. The name is appended below instead.
				currentParserIndex = parserNameVec.size();
				Properties propertyToAdd = new Properties();
				if ((Vector) data.elementAt(1) == null) {
					logInfoMessage(
						SnmpUtils.getString("Content vector is null"));
				}
				// The fields keep the values from the previously loaded parser for any name
				// missing from the contents. Those values flow into the new properties.
				setParserContents( (Vector) data.elementAt(1));
				this.formProperty(propertyToAdd);
				{
					parserPropVec.addElement(propertyToAdd);
					parserNameVec.addElement(currentName);
				}
			} else if (((String) data.elementAt(0)).equals("modify")) //no i18n
			{
				try {
					currentParserIndex =
						Integer.parseInt((String) data.elementAt(1));
				} catch (NumberFormatException nu1) {
					logErrorMessage(SnmpUtils.getString("Error in parsing int"));
				}
				Properties propertyToAdd = new Properties();
				setParserContents( (Vector) data.elementAt(2));
				this.formProperty(propertyToAdd);

				// If the index failed to parse, the previous index is overwritten.
				parserPropVec.setElementAt(propertyToAdd, currentParserIndex);
			}
		}
	}

	/**
	 * Clears the loaded parsers and loads them from the given parser or MIB file.
	 * @param fname the parser file, MIB file or an empty string
	 */
	public void setFileName(String fname) {
		trapParsers.removeAllElements();
		if (parserNameVec == null) 
			parserNameVec = new Vector();
		else parserNameVec.removeAllElements();
		
		if (parserPropVec == null) 
			parserPropVec = new Vector(); 
		else parserPropVec.removeAllElements();
		
		// A ".parser" file is read as a parser file. An empty name rebuilds parsers from the MIB
		// modules already loaded, and anything else is loaded as a MIB file. A null name throws
		// NullPointerException.
		if (fname.endsWith(".parser")) {
			fileName = fname;
			loadParsers(fname);
		} else if(fname.trim().equals("")) loadDefinedTraps();
		else loadParsersFromMib(fname);

		if (!loading) {
			editorVec = null;
			return;
		}
		return;
	}

	/** 
     * Sets whether the MIB modules are loaded from the database or not. 
     * The JDBC parameters need to be set through the {@link #initJdbcParams(String,String,String,String) initJdbcParams} method.
     * @param loadMibsFromDatabase boolean. true for loading from the database.
     */
	public void setLoadMibsFromDatabase(boolean loadMibsFromDatabase) {
		mibOps.setLoadFromDatabase(loadMibsFromDatabase);
	}

	public void setMibOperations(MibOperations mibOperations) {
		this.mibOps = mibOperations;
	}

	/** 
     * Overwrites the MIB modules in database, if the specified MIB module is already present in the database.
     * @param overwriteMibsInDatabase boolean. true for overwrite duplicates in the database.
     */
	public void setOverwriteMibsInDatabase(boolean overwriteMibsInDatabase) {
		mibOps.setOverwriteDatabase(overwriteMibsInDatabase);
	}

	private void setParserContents(Vector tmp) {
		// Names and values alternate, so an odd-length vector throws at the last name. Display
		// names are used here, not property keys.
		for (int i = 0; i < tmp.size(); i = i + 2) {
			String nameVal = (String) tmp.elementAt(i);
			String val = (String) tmp.elementAt(i + 1);
			if (nameVal.equals("Name")) {
				currentName = val;

				// update the parserNameVec with the new name
				if(currentParserIndex < parserNameVec.size())
					parserNameVec.setElementAt(val, currentParserIndex);	
			} else if (nameVal.equals("version")) {
				version = val;
			} else if (nameVal.equals("SystemUpTime")) {
				systemUpTime = val;
			} else if (nameVal.equals("SnmpTrapOID")) {
				snmpTrapOID = val;
			} else if (nameVal.equals("Enterprise")) {
				enterprise = val;
			} else if (nameVal.equals("Generic Type")) {
				try {
					GT = Integer.parseInt(val);
				} catch (NumberFormatException bb) {
					GT = -1;
				}
			} else if (nameVal.equals("Specific Type")) {
				try {
					ST = Integer.parseInt(val);
				} catch (NumberFormatException aa) {
					ST = 0;
				}
			} else if (nameVal.equals("Severity")) {
				// The severity arrives as text and is converted by ParsedTrapEvent.
				severity = ParsedTrapEvent.severityInt(val);
			} else if (nameVal.equals("TextDefn")) {
				textDefn = val;
			} else if (nameVal.equals("CategoryDefn")) {
				categoryDefn = val;
			} else if (nameVal.equals("HelpDefn")) {
				helpDefn = val;
			} else if (nameVal.equals("customMatchDefn")) {
				customOIDDefn = val;
			} else if (nameVal.equals("agentAddressDefn")) {
				agentDefn = val;
			} else if (nameVal.equals("Color")) {
				color = val;
			}
		}
	}

	/** 
     * Sets the array of loaded parser names to the specified parser names.
     * @param parserNames String array of parser names 
     */
	public void setParserName(String[] parserNames) {
		// The method does nothing when no parsers are loaded. Otherwise the given array must be at
		// least as long as the loaded list.
		if (parserNameVec == null || parserNameVec.size() <= 0) {
			return;
		}

		for (int i = 0; i < parserNameVec.size(); i++) {
			parserNameVec.setElementAt(parserNames[i], i);
		}
	}

	/**
	 * The version key selects which fields are read. A block without it throws
	 * NullPointerException, and any other value leaves every field unchanged.
	 */
	private void setProperties(Properties parserPropertyVal) {
		if (parserPropertyVal.getProperty("version").equals("v1")) //no i18n
		{
			for (Enumeration e = parserPropertyVal.propertyNames();
				e.hasMoreElements();
				) {
				try {
					String nameVal = (String) e.nextElement();
					String value = (String) parserPropertyVal.get(nameVal);
					if (nameVal.equals("name")) {
						currentName = value;
					} else if (nameVal.equals("enterprise")) {
						enterprise = value;
					} else if (nameVal.equals("GT")) {
						try {
							GT = Integer.parseInt(value);
						} catch (NumberFormatException bb) {
							GT = -1;
						}
					} else if (nameVal.equals("ST")) {
						try {
							ST = Integer.parseInt(value);
						} catch (NumberFormatException aa) {
							ST = 0;
						}
					} else if (nameVal.equals("severity")) {
						try {
							severity = Integer.parseInt(value);
						} catch (NumberFormatException gg) {
							severity = 6;
						}
					} else if (nameVal.equals("textDefn")) {
						textDefn = value;
					} else if (nameVal.equals("categoryDefn")) {
						categoryDefn = value;
					} else if (nameVal.equals("helpDefn")) {
						helpDefn = value;
					} else if (nameVal.equals("customMatchDefn")) {
						customOIDDefn = value;
					} else if (nameVal.equals("agentAddressDefn")) {
						agentDefn = value;
					} else if (nameVal.equals("color")) {
						color = value;
					}
					// This is set once per key. Only the fields named in this block are
					// overwritten, so v2-only fields keep their previous values.
					version = "v1";
				} catch (NumberFormatException nfe) {
					logErrorMessage(
						SnmpUtils.getString(
							"Invalid value for trap parser definition:")
							+ " "
							+ nfe);
				}
			}
		} else if (parserPropertyVal.getProperty("version").equals("v2")) //no i18n
			{
			for (Enumeration e = parserPropertyVal.propertyNames();
				e.hasMoreElements();
				) {

				String nameVal = (String) e.nextElement();
				String value = (String) parserPropertyVal.get(nameVal);
				if (nameVal.equals("name")) {
					currentName = value;
				} else if (nameVal.equals("SnmpTrapOID")) {
					snmpTrapOID = value;
				} else if (nameVal.equals("SystemUpTime")) {
					systemUpTime = value;
				} else if (nameVal.equals("textDefn")) {
					textDefn = value;
				} else if (nameVal.equals("severity")) {
					severity = ParsedTrapEvent.severityInt(value);
				} else if (nameVal.equals("categoryDefn")) {
					categoryDefn = value;
				} else if (nameVal.equals("customMatchDefn")) {
					customOIDDefn = value;
				} else if (nameVal.equals("agentAddressDefn")) {
					agentDefn = value;
				} else if (nameVal.equals("color")) {
					color = value;
				}
				// Loading a v2 parser always clears the help definition. Its enterprise, GT and
				// ST fields stay as they were.
				helpDefn = "";
				version = "v2";
			}
		}
	}
}
