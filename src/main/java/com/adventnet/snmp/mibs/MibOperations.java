/*
 * Keeps a registry of SNMP MIB modules and answers lookups and formatting requests against it. The
 * load methods turn a name into a file, URL, class-path resource, .cmi/.cds pair, .ser file or
 * database rows, then load each imported module through the shared globalImports table and let the
 * ImportResolver link them. postValidation and the check methods turn parser tables into
 * per-module error strings; printErrorMessages gathers them and removeErrorModules unloads failing
 * modules before a MibException is thrown. The modules table and the allNodeList OID cache serve
 * getMibNode, getSnmpOID and the toString methods that render PDUs, varbinds and DISPLAY-HINT
 * formatted values.
 */
package com.adventnet.snmp.mibs;
import com.adventnet.afp.log.AbstractLogger;
import com.adventnet.afp.log.LoggerImpl;
import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.mibs.mibparser.MIBWriter;
import com.adventnet.snmp.mibs.mibparser.ParseException;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpLoggerImpl;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/** Used to perform various operations that need to be done on MIB files such as parsing MIB files, getting different 
 * identifiers, compiling MIB files etc.
 */
public class MibOperations implements Serializable , MIBConstants {
	/**
	 * Set once setExtensionName has built extensionName from extensionNames; setMibFileExtension
	 * clears it so the array is rebuilt on the next lookup.
	 */
	boolean extFlag = false;
	boolean calledFromMibModule = false;
	/**
	 * Static, so setDebug on any instance turns message output on or off for every instance;
	 * debugPrint and the node search in getMibNode(String, Vector, int) print only while it is
	 * set.
	 */
	static boolean errMsg = false;
	/**
	 * Together with canSerialize, and only while not loading from .ser files, makes
	 * loadMibModule(String) write the loaded module to a .ser file through processSerialization.
	 */
	boolean serializeMibs = false;
	/**
	 * True means MIB source files are parsed; false means compiled .cmi/.cds files are read.
	 * setLoadFromCompiledMibs stores the negation of its argument, and setLoadFromDatabase(true)
	 * forces it back to true.
	 */
	boolean justParse = true;
	/**
	 * setOverwriteCMI sets this and overWriteCMI together. While set, existing .cmi files are not
	 * reused: the source is parsed again and createCMI rewrites the compiled pair.
	 */
	boolean overWrite = false;
	boolean overWriteCMI = false;
	/**
	 * When set and overWriteSer is clear, getmodulenamedefinition first looks for a .ser file
	 * named after the MIB file and deserializes it instead of parsing the source.
	 */
	boolean loadFromSerializedMibs = false;
	boolean isLoadedFromApplURL = false;
	/**
	 * One-shot request for byte-string output: the toByteString methods set it, and getString
	 * clears it the next time it renders an SnmpString, so it stays set until such a value is
	 * printed.
	 */
	boolean toBytes = false;
	/**
	 * Decides whether the .cds description stream is opened next to each .cmi; the CMI loaders,
	 * loadModule and loadMibsFromCMI open and close that stream only while this is set.
	 */
	boolean isDescRead = true;
	boolean throwFileNotFound = false;
	/**
	 * Recomputed for each name being loaded; the CMI loaders read it to decide whether to append
	 * ".cmi" to the name or take the name as given.
	 */
	boolean endsWithCMI = false;
	/**
	 * When set, most lookups, loads and unloads are handed to jMibOps instead of the in-memory
	 * modules table.
	 */
	boolean jdbc = false;
	/**
	 * Set by loadCMIFromFile after it parses the source itself, in which case the .cds name comes
	 * from the parsed module name; loadModules clears it before each file.
	 */
	boolean moduleParsed = false;
	/**
	 * Reset to true before each load by loadModules and loadMibModule(Applet, String); the loaders
	 * set it false when they had to read the module name from the source to find the .cmi, and
	 * loadCMIFromFile then takes the .cds name from moduleDefinition.
	 */
	boolean moduleFileNameMatch = true;      // true if the module name and the file name are same , 
	// false if they are different 
	boolean showImportedIndex = false; //defaults to false
	private boolean searching = false;
	/**
	 * Set by getFileName when a name arrives without an import or list suffix, marking a top-level
	 * load that loadMibModule(String) may serialize.
	 */
	boolean canSerialize = false;
	boolean database = false;
	boolean loadedFromJar = false;    // To know whether the MibOperations object has 
	// been loaded from the jar file or not
	boolean displayHintFlag = false;
	static boolean loggingFlag = false;
	boolean loadDirect = false;               // when cmi is loaded directly from a .cmi file,
	                                          // loadDirect flag will be true

	boolean overWriteSer = false;

	/**
	 * Comma-separated list that setExtensionName turns into extensionName with the empty extension
	 * first; for this default the candidates are "", ".mib", ".txt" and ".my".
	 */
	String extensionNames = "mib,txt,my";
	/**
	 * Name of the last .ser file written or configured; processSerialization and
	 * setSerializedMibFileName update it and getSerializedMibFileName returns it.
	 */
	String sfName = "";
	String serializedFileName = "";
	/**
	 * Directory prefix ending in '/', or an empty string, taken from the file or URL being loaded.
	 * Imported modules are looked up under it and .cmi, .cds and .ser files are written or read
	 * relative to it, so each loader sets it before use and a nested import load changes it for
	 * the caller.
	 */
	String mibFileDir = null; 
	String mibFileName = null;
	/**
	 * Null until setMibPath stores a non-empty path, and the lookup methods then search only the
	 * current directory and the file's own directory. After setMibPath it holds the directories
	 * joined with '|', each ending in '/'.
	 */
	String searchPath = null;
	String moduleDefinition = null;
	String cdsFile = null;
	String cdsFileName = null;
	/**
	 * File names separated by spaces or '|'; modules defined in these files are registered under
	 * numbered revision names by getRevisionModule.
	 */
	String multipleRevision = "";
	/**
	 * Separator between a module name and its revision number in renamed modules, as in
	 * FOO-REVISION-2; getRevisionModuleName and loadModules search for it.
	 */
	String revisionString = "-REVISION-";

	Vector userLabel = null;
	/**
	 * Directories tried in order, each ending in '/' or empty. setMibPath rebuilds it starting
	 * with "./"; findFile and loadMibModule(Applet, String) rebuild it when no search path is set,
	 * and findFile puts the file's own directory in front.
	 */
	Vector searchPathDir = null; 
	Vector standardNodes = null;
	/**
	 * Revision files already renamed once; checkMultipleRevision consults it so a second load of
	 * the same file is not renamed again, and unloadMibModule removes the file from it.
	 */
	Vector revisionFileNames = new Vector();
	/**
	 * Cache filled on the first call to getMultipleRevisionModuleNames and reused while it is
	 * non-empty.
	 */
	Vector multipleRevisionModuleNames = new Vector();                 
	/**
	 * Scratch output of getModuleNameDefinition: every module name found in the last file read,
	 * replaced at the start of each call and read by getModuleNameDefinitions right after.
	 */
	Vector moduleNameVector = null;
	/**
	 * Module names loaded by the current loadMibModule(String) call; postValidation runs for each,
	 * removeErrorModules may unload all of them, and the vector is then replaced.
	 */
	Vector loadedModules = new Vector();	
	/**
	 * Modules loaded as imports during this load, which postValidation checks with
	 * importsParsingLevel instead of parsingLevel.
	 */
	Vector impModVect = new Vector();
	/**
	 * Modules whose nodes are already in allNodeList, so loadMibModule(String) collects each only
	 * once; removeFromNodeList takes a module out again.
	 */
	Vector collectedModules = new Vector(); 

	/**
	 * Built by setExtensionName; lookups append each entry to the base name in this order, the
	 * bare name first.
	 */
	String[] extensionName = null; 

	/**
	 * Roots built by initialiseRoots: index 0 ccitt, 1 iso, 2 joint-iso-ccitt, as getStarterNode
	 * expects.
	 */
	MibNode starters[] = new MibNode[3];

	ImportResolver resolver;

	int oidNums[] = { 3, 6, 1, 1, 2, 3, 4, 6, 1, 1, 1, 2, 3, 10  };
	/**
	 * Last .cmi File examined; loadCMIFromFile reads it to decide between the existing .cmi and a
	 * parse, and loadCMIFromClassloader names it in its messages.
	 */
	File cmiFile = null; 
	/**
	 * Cache from file name to the module names it defines, filled by getModuleNameDefinitions and
	 * emptied by free after a failed load.
	 */
	Hashtable modNameDefnTable = new Hashtable();
	//********* MESSAGE LEVEL ************//
	public static final int ALL_MESSAGES = 0; 
	/**
	 * debugPrint compares a message level with allowedLevel; with the default SERIOUS_MESSAGES
	 * only levels 2 and 3 pass, and the one-argument debugPrint, which uses level 0, prints
	 * nothing.
	 */
	public static final int WARNING_MESSAGES = 1;
	public static final int SERIOUS_MESSAGES = 2;
	public static final int CRITICAL_MESSAGES = 3;

	//********* Database stuff ***********//
	public static final byte MYSQL = 1;
	/**
	 * setDatabaseName accepts only these two values and ignores any other.
	 */
	public static final byte ORACLE = 2;

	//allowed level of errnum in errHandler
	static int allowedLevel = SERIOUS_MESSAGES;

	//********* Parsing Level ***********//
	// Lenient mode (Mode 0) will be the default
	public static final byte LENIENT = 0;
	/**
	 * The parsing level selects the check set that getChecks returns; removeErrorModules unloads
	 * any module with messages when either level is NORMAL or above.
	 */
	public static final byte NORMAL = 1;
	public static final byte SERIOUS = 2;
	public static final byte CRITICAL = 3;

	/**
	 * Database helper created by initJdbcParams or setLoadFromDatabase; the database-mode branches
	 * call it without a null check, so it must exist before jdbc is used.
	 */
	JdbcMibOperations jMibOps = null;
	java.sql.Statement stmt = null;
	byte dbType = MYSQL;
	/**
	 * Level for files named directly; importsParsingLevel applies to modules pulled in through
	 * IMPORTS.
	 */
	byte parsingLevel = LENIENT;
	byte importsParsingLevel = LENIENT;

	/**
	 * Parser table of table entries and their SEQUENCE names, replaced by checkSequenceConstruct
	 * and emptied by checkTableItems as keys are processed.
	 */
	Hashtable entryTable = new Hashtable();
	/**
	 * Base syntaxes filled by initialiseSyntaxes; getSyntaxByName searches it before the textual
	 * conventions of the loaded modules.
	 */
	Hashtable genericTcList = new Hashtable(10);
	/**
	 * Module name to MibModule for file-based loading. registerModule, loadModule and
	 * getRevisionModule add entries, removeModules and the unload methods drop them.
	 */
	Hashtable modules = new Hashtable(5);
	/**
	 * Imported module name to the Vector of modules that import it, filled by registerImport. A
	 * top-level load starts a new table, list and import loads keep the current one, and failing
	 * loads set it to null.
	 */
	Hashtable globalImports = null;
	/**
	 * Static map from syntax type byte to its name, refilled by initialiseEquivname on every
	 * construction.
	 */
	static Hashtable equivName = new Hashtable();
	/**
	 * Each err*Table maps a module name to its pending messages in the form "#line#col#text",
	 * newest first; callPutErrorMessages moves a module's entry into MIBParser.errMsgTable under
	 * the table's code.
	 */
	Hashtable errIndexTable = new Hashtable(); 
	Hashtable errAugNotEntryTable = new Hashtable();
	Hashtable errRecrAugEntryTable = new Hashtable();
	Hashtable errOctetStrSizeTable = new Hashtable();
	Hashtable errDispHintTable = new Hashtable();
	Hashtable errNamesTable = new Hashtable();
	Hashtable errDiffSizeTable = new Hashtable();
	Hashtable errImpliedTable = new Hashtable();
	Hashtable errTrapNumTable = new Hashtable();
	Hashtable errInAppDefvalTable = new Hashtable();
	/**
	 * Check codes for the parsing level in force, refreshed from getChecks before each file is
	 * parsed and passed to MIBParser.
	 */
	byte checks[];
	byte removedChecks[];

	/**
	 * Holds the check sets per type and parsing level; getChecks, addChecks, registerParsingLevel
	 * and removeChecks all go through it.
	 */
	MibParserConstants mibParserConstants = null;
	Applet applet = null;
	/**
	 * The first two bytes of a .cmi file are read into this and compared with readerVer by
	 * isVersionOk.
	 */
	private byte[] writerVer = new byte[2];
	final static byte[] readerVer = new byte[]{0,1};
	/**
	 * When set, tab, line feed and carriage return do not stop getString from showing an octet
	 * string as text.
	 */
	private boolean ignoreSpecificControlCodes = true;

	boolean overWriteDataBase = false;

	/**
	 * Scratch fields used by checkImpliedIndices for the node and syntax under test.
	 */
	MibNode indxNode = null;
	LeafSyntax syntax = null;

	/**
	 * Static logger shared by all instances and refreshed by getLoggerImpl on each logging check.
	 */
	private static SnmpLoggerImpl loggerImpl = null;

	/**
	 * Numbered OID string to MibNode cache for getMibNode(SnmpOID). collectOids fills it per
	 * module and removeFromNodeList removes a module's own nodes; both lock on the table while
	 * changing it.
	 */
	private Hashtable allNodeList = new Hashtable();

	/**
	 * Builds the fixed tables first; the ImportResolver receives this instance last, once the
	 * standard node names, roots, base syntaxes and parser constants exist.
	 */
	public MibOperations() {

		stdNodes();

		// Getting the equivalent names for some of the data types
		initialiseEquivname();

		initialiseRoots();

		initialiseSyntaxes();

		mibParserConstants = new MibParserConstants();

		// Create a new ImportResolver object
		resolver = new ImportResolver(this);
	}

	public void addChecks(byte[] checks, byte code) {
		mibParserConstants.addChecks(checks, code);
	}

	/**
	 * Creates the list on first use; the names are passed to the parser as extra labels and
	 * repeats are kept.
	 */
	public void addLabel(String labelname){
		if(userLabel == null) {
			userLabel = new Vector();
		}
		userLabel.addElement(labelname);

	}

	/**
	 * Renders the bytes with the platform default charset and appends the separator, so {0x41,
	 * 0x42} with "-" gives "AB-".
	 */
	private String asciiStringDisplay(String dfstr, byte[] bytes) {
		int i = 0;
		String retStr = "";         

		retStr += new String(bytes);

		if(!dfstr.equals(""))
			retStr += dfstr;

		return retStr;
	}

	/**
	 * Each byte is masked to 0..255 and written as eight binary digits; shorter strings from
	 * toBinaryString are left-padded by callBinByte. {5, 0xFF} with an empty suffix gives
	 * "0000010111111111".
	 */
	private String binaryStringDisplay(String dfstr, byte[] bytes) {
		int v;
		int i = 0;
		String byteValue = "";
		String remBits = "";
		int bytesLen = 0;
		String retStr = "";
		bytesLen = bytes.length;  

		String binaryBits = "";
		retStr = "";
		for(i = 0; i < bytesLen; i++) {
			v = bytes[i] & 0xFF;
			byteValue = Integer.toBinaryString(v);

			if((byteValue.length() & 7) != 0) {
				remBits = callBinByte(byteValue);
				retStr += remBits;  
			} else
				retStr += byteValue;

		}

		retStr += dfstr;
		return retStr;
	}           

	/**
	 * Copies characters from the right end of the input into an eight-byte buffer and fills the
	 * remaining left positions with '0', so "101" becomes "00000101". Input longer than eight
	 * characters keeps only its rightmost eight.
	 */
	private String callBinByte(String byteValue) {
		byte temp[] = byteValue.getBytes();
		byte tempByte[] = new byte[8];

		int valueLength = byteValue.length() - 1;

		int j = tempByte.length - 1;

		// Right-aligns the bits and pads them with '0' to eight characters
		while(j >= 0) {

			if(valueLength >= 0) {
				tempByte[j] = temp[valueLength];

			} else if(j >= 0) {
				tempByte[j] = (byte)'0';
			}
			j--;
			valueLength--;
		}

		String fourBits = new String(tempByte);
		return fourBits;


	}

	/**
	 * Prefixes a single '0', so "a" becomes "0a"; callers use it when a hex string has odd length.
	 */
	private String callHexByte(String hexStr) {
		int offset = 0;
		int len = hexStr.length() + 1;

		byte[] temp = hexStr.getBytes();
		byte[] frstBytesArr = new byte[len];

		frstBytesArr[0] = (byte)'0';
		offset += 1;

		for( int i = 0; i < len - 1; i++) {
			frstBytesArr[offset] = temp[i];
			offset++;
		}

		return (new String(frstBytesArr));

	}


	/**
	 * Moves only the entries keyed by this module name; entries of other modules stay in the
	 * tables. The byte given with each table is the code its messages are filed under.
	 */
	private void callPutErrorMessages(String filename) {

		if(!errIndexTable.isEmpty()) 
			putErrorMessages(errIndexTable, (byte)0xAC, filename);

		if(!errAugNotEntryTable.isEmpty()) 
			putErrorMessages(errAugNotEntryTable, (byte)0xAA, filename);

		if(!errRecrAugEntryTable.isEmpty()) 
			putErrorMessages(errRecrAugEntryTable, (byte)0xA3, filename);

		if(!errOctetStrSizeTable.isEmpty()) 
			putErrorMessages(errOctetStrSizeTable, (byte)0xBB, filename);

		if(!errDispHintTable.isEmpty()) 
			putErrorMessages(errDispHintTable, (byte)0x32, filename);

		if(!errNamesTable.isEmpty()) 
			putErrorMessages(errNamesTable, (byte)0x64, filename);

		if(!errDiffSizeTable.isEmpty()) 
			putErrorMessages(errDiffSizeTable, (byte)0xA1, filename);

		if(!errImpliedTable.isEmpty()) 
			putErrorMessages(errImpliedTable, (byte)0xA9, filename);

		if(!errTrapNumTable.isEmpty()) 
			putErrorMessages(errTrapNumTable, (byte)0x02, filename);
	}

	/**
	 * True only when an import table exists and no import has been registered in it yet.
	 */
	private boolean canSerialize() {
		if (globalImports != null && globalImports.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Re-keys modules from the multiple revision files that are not currently imported under their
	 * name with "!##$##!" appended; revertBack, called from getRevisionModule, strips the suffix
	 * again. In database mode the renaming is done through jMibOps.
	 */
	void changeModuleName() {
	// Variable to store all those modulenames who are having multiple revisions in the mib file.
		Vector multipleRevisionModuleNames;
		if (jdbc) {
			multipleRevisionModuleNames = jMibOps.getMultipleRevisionModuleNames();
		} else {
			multipleRevisionModuleNames = getMultipleRevisionModuleNames();
		}
	  Enumeration modKey = getMibModuleNames();
	  String name = "";
	  String directory = "";
	  while(modKey.hasMoreElements()) {
		String key = (String) modKey.nextElement();
		// A null import table renames nothing, and a module that some loaded module imports keeps
		// its name.
		if (globalImports != null && !globalImports.containsKey(key)) {
			if (multipleRevisionModuleNames.contains(key)) {
				String mvName = key + "!##$##!";
				if(jdbc) {
					jMibOps.updateModuleRevisionName(key, mvName);
					jMibOps.moduleVector.removeElement(key);
					jMibOps.moduleVector.addElement(mvName);
				} else {
			// Updating global symbol name for the multiple revision modules
					modules.put(mvName, (MibModule)modules.get(key));
					modules.remove(key);
				}
			}
		}
	  }
	}

	// To check whether the table AUGMENTS are correctly used or not 
	private void checkAugments(Hashtable augments, byte type, String modName) throws MibException {
		// The vector under the module's key holds groups of four: table entry name, augmented node
		// name, line and column. type (byte)0xAA, which equals the -86 passed by postValidation,
		// reports an augmented node that is neither a table entry nor itself augmenting; any other
		// type reports an augmented node that carries its own AUGMENTS clause.
		String errStr = "#", totalErrStr = "", cutNodName = "", augNodName = ""; 
		int line = 0, col = 0;
		Vector v = new Vector();
		Enumeration getNames = augments.keys();
		while(getNames.hasMoreElements()) {
			String key = (String) getNames.nextElement();
			// Only the entry for the module being validated is checked; other modules' entries
			// stay for their own call.
			if (key.equals(modName)) {
				v = (Vector) augments.get(key);
				for(int i = 0; i < v.size(); i++) {
					// i is advanced inside the body so one pass consumes a whole group of four.
					cutNodName = (String) v.elementAt(i++);
					augNodName = (String) v.elementAt(i++);
					line = ((Integer)v.elementAt(i++)).intValue();
					col = ((Integer)v.elementAt(i)).intValue();
					MibModule mod = getMibModule(key);
					if(mod != null) {
						MibNode nd = mod.getMibNodeByName(augNodName);
						if(nd != null) {
							if(type == (byte)0xAA)  {
								if(!nd.isTableEntry()) {
									if(!nd.isAugments()) {
										// New text goes in front of what the table already holds
										// for the module, so the messages end up newest first.
										errStr = "#" + line + "#" + col + "#For the entry "+cutNodName+" the augment node `"+nd+"' is not a table entry.";
										if(errAugNotEntryTable.containsKey(key)) {
											totalErrStr = (String)errAugNotEntryTable.get(key);
											errAugNotEntryTable.remove(key);
											errStr += totalErrStr;
										}
										errAugNotEntryTable.put(key, errStr);
										totalErrStr = "";
										errStr = "#";
									}
								}
							} else { // Checking for an augment node that has an AUGMENTS clause itself
								if(nd.isAugments()) {
									errStr = "#" + line + "#" + col + "#For the table entry '"+cutNodName+"', the augment node `"+nd+"' contains AUGMENTS clause."; 
									if(errRecrAugEntryTable.containsKey(key)) {
										totalErrStr = (String)errRecrAugEntryTable.get(key);
										errRecrAugEntryTable.remove(key);
										errStr += totalErrStr;
									}
									errRecrAugEntryTable.put(key, errStr);
									totalErrStr = "";
									errStr = "#";
								}
							}
						}
					}
				} // End of For Loop
			} //end of if
		}
	}
	/**
	 *  Checks the display format for the integer data type
	 *  @param format String representation of the Display-Hint
	 *
	 *  Returns the number of decimals in case of a 'd' display format,
	 *  0 in case of 'x', 'o' or 'b' display format 
	 */
	private int checkDisplayFormatForInteger(String format) throws MibException {
		// "d-2" returns 2, while "d", "d-" and "x" return 0. "d2", "xx" and an empty hint throw
		// MibException, as does any first letter other than d, o, x or b.
		int decimal = 0;
		int length = format.length();

		if(length == 0)
			throw new MibException("The DISPLAY-HINT field is empty");

		char dispType = format.charAt(0);

		if(dispType != 'd' && dispType != 'o' && dispType != 'x' && dispType != 'b')
			throw new MibException("Encountered display format other than 'd','o','x','b'");
		else {
			if(dispType == 'd') {
				if(length > 2) {
					if(format.charAt(1) != '-')
						throw new MibException("Invalid DISPLAY_HINT format");
					else {
						// n may have any number of digits; a non-numeric n such as "d-a" becomes a
						// MibException.
						String num = format.substring(2, length);
						try {
							decimal = Integer.parseInt(num);
						} catch (NumberFormatException e) {               
							throw new MibException("Invalid number in the DISPLAY-HINT");
						}
					} 
				}    
			} else if((dispType == 'o' || dispType == 'x' || dispType == 'b') && length > 1)  
				throw new MibException("Invalid DISPLAY-HINT format");        
		}       
		return decimal;
	}    

	/**
	 *  Checks the DISPLAY-HINT of each TC against the type of its syntax
	 *  and records the errors found per module
	 */
	private void checkDisplayHint(Hashtable displayHint) throws MibException {
		// Each vector holds groups of four: hint text, line, column and textual convention name.
		// Conventions of type 4, OCTET STRING, are parsed by returnDispFormat without data and
		// those of type 2, INTEGER, by checkDisplayFormatForInteger; the first exception becomes
		// the message for that convention.
		String errStr = "#", totalErrStr = "", cutNodName = "", dispStr = ""; 
		int decimal = 0, octLen = 0, line = 0, col = 0;
		byte type = 0;
		Vector v = new Vector();
		Enumeration getNames = displayHint.keys();
		while(getNames.hasMoreElements()) {
			String key = (String) getNames.nextElement();
			v = (Vector) displayHint.get(key);
			for(int i = 0; i < v.size(); i++) {
				dispStr = (String) v.elementAt(i++);
				line = ((Integer)v.elementAt(i++)).intValue();
				col = ((Integer)v.elementAt(i++)).intValue();
				cutNodName = (String) v.elementAt(i);
				// A hint given in quotes is checked without them.
				if(dispStr.startsWith("\"") && dispStr.endsWith("\""))  //If the Display-Hint is between two quotes
					dispStr = dispStr.substring(1, dispStr.length() - 1);
				dispStr = dispStr.trim();            
				LeafSyntax syntx = getSyntaxByName(cutNodName);  // The variable cutNodName will contain the name of the TC here
				if(syntx != null)        // NotNull for a valid TC
					type = syntx.getType();

				try {
					if(type == 4) {
						returnDispFormat(dispStr,(byte[])null);
					} else if (type == 2) {
						decimal = checkDisplayFormatForInteger(dispStr);

					}
				} catch (MibException e) {            
					String excepStr = e.getMessage();
					if(excepStr == null)
						excepStr = "";
					errStr = "#"+line + "#" + col + "#Error in the TC  "+ cutNodName + " : " + dispStr + " "+excepStr;  
					totalErrStr += "";
					if(errDispHintTable.containsKey(key)) {
						totalErrStr = (String)errDispHintTable.get(key);
						errDispHintTable.remove(key);
						errStr += totalErrStr;
					}
					errDispHintTable.put(key, errStr);
					errStr = "#";
					totalErrStr = "";
				}
			} //end of for
			// The processed module entry is removed so the same data is not checked again by a
			// later validation.
			displayHint.remove(key);
		}
	}   

	/**
	 * Checks the file name to see weather it is a CMI file 
	 * @param fileName String value represents a file name
	 * @throws com.adventnet.snmp.mibs.MibException Throws this Exception when a .cmi or .cds file cannot be handled
	 * @return String value contains the trimmed file name, or null for a null or empty name.
	 * 
	 */

	String checkFileName(String fileName) throws MibException {
		boolean canPrint = isDebugLog(1);
		// A .cmi name is rejected when parsing source or overwriting compiled files, and a .cds
		// name when loading compiled MIBs. A null or blank name returns null, which makes
		// loadModules return without loading.
		if(fileName == null || (fileName.trim()).equals(""))
			return null;
		else {
			fileName = fileName.trim();
			if((justParse == true || overWriteCMI == true) && (fileName.endsWith(".cmi") || fileName.endsWith(".CMI"))) {
				if (canPrint)
					debugLogging("createCompiledMibs", "MibOps", SnmpUtils.getString("Could not parse the cmi file")); 

				throw new MibException(SnmpUtils.getString("Could not parse the .cmi File"));
			} else if(justParse == false && (fileName.endsWith(".cds") || fileName.endsWith(".CDS"))) {
				if (canPrint)
					debugLogging("createCompiledMibs", "MibOps", SnmpUtils.getString("Could not load the .cds file")); 
				throw new MibException(SnmpUtils.getString("The .cds file could not be loaded."));
			} else 
				return fileName;
		}
	}

	/**
	 * Each vector holds groups of five: trap name, line, column, enterprise label and trap number.
	 * Only traps whose enterprise resolves to .1.3.6.1.2.1.11 are reported, and each processed
	 * module entry is removed.
	 */
	private void checkGenericTrapNumber(Hashtable trapNodName) {
		String errStr = "#", totalErrStr = ""; 
		Vector v = null;     
		String trapName = "", enterPriseID = "" ;
		Object enterprise;
		int line = 0, col = 0, trapNo = 0;
		Object enterpriseOID = null ;
		if(trapNodName == null || trapNodName.isEmpty())
			return;
		Enumeration getNames = trapNodName.keys();
		while(getNames.hasMoreElements()) {
			String key = (String) getNames.nextElement();
			v = (Vector) trapNodName.get(key);
			for(int i = 0; i < v.size(); i++) {
				trapName = (String) v.elementAt(i++);
				line = ((Integer)v.elementAt(i++)).intValue();
				col = ((Integer)v.elementAt(i++)).intValue();
				enterPriseID = (v.elementAt(i++)).toString();
				trapNo = (Integer)v.elementAt(i);
				// The enterprise label is resolved through getSnmpOID, so the module defining it
				// must already be loaded; an unresolved label produces no message.
				enterpriseOID = getSnmpOID(enterPriseID);
				// Traps with the snmp group as enterprise are reported with their trap number
				if(enterpriseOID != null && enterpriseOID.toString().equals(".1.3.6.1.2.1.11")) {
					// The parser lists only the traps numbered above 6.
					errStr = "#" + line + "#" + col + "#The trap '"+trapName+"' has invalid trap number : " + trapNo;
					if(errTrapNumTable.containsKey(key)) {
						totalErrStr = (String)errTrapNumTable.get(key);
						errTrapNumTable.remove(key);
						errStr += totalErrStr;
					}
					errTrapNumTable.put(key, errStr);
					totalErrStr = "";      
					errStr = "#";
				}
			}     
			trapNodName.remove(key);
		}
	}

	/**
	 * Each vector holds groups of three: line, column and name of an IMPLIED index. With the type
	 * codes of initialiseEquivname, only an OBJECT IDENTIFIER (6) or OCTET STRING (4) of variable
	 * length passes; any other type, or a fixed-length one, is reported.
	 */
	private void checkImpliedIndices(Hashtable implied) throws MibException {
		if(implied == null)
			return;

		String errStr = "#", totalErrStr = ""; 
		SnmpOID oid = null;
		Vector v = new Vector();
		Enumeration getNames = implied.keys();
		while(getNames.hasMoreElements()) {
			String key = (String) getNames.nextElement();
			v = (Vector) implied.get(key);
			String impliedNod = "";
			int line = 0, col = 0;
			for(int i = 0; i < v.size(); i++) {
				line = ((Integer)v.elementAt(i++)).intValue();
				col = ((Integer)v.elementAt(i++)).intValue();
				impliedNod = (String) v.elementAt(i);
				indxNode = getMibNode(impliedNod);
				if(indxNode != null) {
					syntax = indxNode.getSyntax();
					byte type = syntax.getType();
					if((type != 6 && type != 4) || (type == 6 && syntax.isFixedLen())) 
						errStr = "#The node '" + indxNode + "' is having the syntax '" + syntax  + "'";
					else if (type == 4 && syntax.isFixedLen()) {
						errStr = "#The node '" + indxNode + "' is having the syntax '" + syntax  + "' with fixed length";
					} else 
						errStr = "#"; 
					if(!errStr.equals("#")) {
						errStr = "#" + line + "#" + col + errStr;
						if(errImpliedTable.containsKey(key)) {
							totalErrStr = (String)errImpliedTable.get(key);
							errImpliedTable.remove(key);
							errStr += totalErrStr;
						} // end of if
						errImpliedTable.put(key, errStr);
						totalErrStr = "";      
						errStr = "#";
					} 
				} // end of if
			} // end of for Loop

			implied.remove(key);        
		}
	}

	/**
	 * Reports table indexes that resolve to scalar nodes. Index names are looked up across all
	 * loaded modules, and each processed key is removed from the parser's table.
	 */
	private void checkIndices(Hashtable index) throws MibException {

		String errStr = "#", totalErrStr = ""; 
		Vector v = new Vector();
		String line = "", col = "";
		int columns = 0;
		String modName = "", indexVal = "";

		Enumeration getNames = index.keys();
		while(getNames.hasMoreElements()) {
			String key = (String) getNames.nextElement();
			// The key holds the module name, a skipped token, the line and the column separated by '#'
			StringTokenizer st = new StringTokenizer(key, "#");
			while(st.hasMoreTokens()) {
				modName = st.nextToken();
				st.nextToken();
				line = st.nextToken();
				col = st.nextToken();
			}
			v = (Vector) index.get(key);
			columns = v.size();
			for(int i = 0; i < columns; i++) {
				indexVal = "";
				totalErrStr = ""; 
				indexVal = (String)v.elementAt(i);
				MibModule mod = getMibModule(modName);
				if (mod != null) {
					MibNode nod = getMibNode(indexVal);
					// Only indexes that resolve to scalar nodes are reported; names that resolve
					// to nothing pass without a message.
					if((nod != null) && (nod.isScalar())) {
						errStr = "#" + line + "#" + col + "#The index " + indexVal + " is a scalar node";
						if(errIndexTable.containsKey(modName)) {
							totalErrStr = (String)errIndexTable.get(modName);
							errIndexTable.remove(modName);
							errStr += totalErrStr;
						}
						errIndexTable.put(modName, errStr); 
					} 
				}
			}
			index.remove(key);  
		}

	}

	/**
	* Checks whether the given file is one of the multiple revision files
	* and was not already recorded; if so, records it.
	*/
	boolean checkMultipleRevision (String mibFileName)
	{
		// Returns true only the first time a file listed in the multiple revision string is seen.
		// With the list "mibs/A.mib|mibs/B.mib", mibs\A.mib is normalized to mibs/A.mib, recorded
		// and gives true; a second call gives false, as does an unlisted file.
		if (mibFileName != null && !(mibFileName .equals("")))
		{
			mibFileName  = mibFileName  .replace('\\', '/');
			String elements="";
			// Spaces and '|' both split the list; each element loses surrounding quotes and has
			// backslashes turned into slashes before the comparison.
			StringTokenizer tokenizer = new StringTokenizer (getMultipleRevision (), " |");
			while (tokenizer.hasMoreTokens ())
			{
				elements = (tokenizer.nextToken ()).trim().replace('\\','/');
				if (elements.startsWith("\"") && elements.endsWith("\""))
				{
			 		elements = elements.substring(1,elements.length()-1);
				}
				if (elements.equals(mibFileName.trim()))
				{
					if (revisionFileNames.contains(elements)) // check for duplication
					{
						return false;
					}
					else
					{
						revisionFileNames.addElement(elements);
						return true;
					}
				}
			}
			return false;
		}
		else
			return false;
	}

	/**
	* This method is used to check whether the syntax size for octet string 
	* type exceeds 65535
	*/ 
	private void checkOctetString (Hashtable octetStrTable)
	{
		// Each vector holds groups of three: node name, line and column. A node whose LeafSyntax
		// size is above 65535 is reported; nodes, syntaxes or modules that cannot be found are
		// skipped.
		String modName  = "";
		String nodeName = "";
		String str      = "";
		Vector vec      = null;
		MibModule mibMod = null;
		MibNode mibNod   = null;
		LeafSyntax leaf  = null;
		int index        = 0;
		int tokenCount   = 0;
		int lineNo       = 0;
	 	int columnNo     = 0;
		Vector retVec    = new Vector ();
		
		Enumeration enumeration = octetStrTable .keys();
		/**Enumerate all the modules of the octet string table*/
		while (enumeration .hasMoreElements())
		{
			modName = (String) (enumeration .nextElement());
			vec = (Vector) (octetStrTable .get(modName));// get the corresponding vector for a particular module
			for (int i = 0; i < vec .size(); i++)
			{   
				
				nodeName = (String) vec .elementAt(i++);// get the node name
				lineNo   = ((Integer) vec .elementAt(i++)) .intValue();// get the line number
				columnNo = ((Integer) vec .elementAt(i)) .intValue();// get the column number
				mibMod=getMibModule(modName);
				if (mibMod != null)
				{ 	
					mibNod=mibMod.getMibNode(nodeName);
				
					if (mibNod!=null)
					{
						leaf = mibNod.getSyntax();
						if (leaf != null)
						{
							int size = leaf.getSize();// get the syntax size for that node from the 
													  //node table and check whether it exceeds 65535
							if (size > 65535)
							{
								String tempString = "";
								str = new StringBuffer("#").append(lineNo)
										.append("#").append(columnNo).append("#")
										.append("The node ").append(nodeName)
										.append(" is having the syntax size ").append(size)
										.toString();
								if (errOctetStrSizeTable .containsKey(modName))
								{
									tempString = (String)(errOctetStrSizeTable .get(modName));
									errOctetStrSizeTable .remove(modName);
									str = new StringBuffer(str).append(tempString).toString(); 
								}
								errOctetStrSizeTable .put(modName, str);
							}
						}
					}
				}
			}
			octetStrTable .remove(modName);
		}
	}

	/**
	* This method is used to check the SEQUENCE constructs of the tables
	*/
	void checkSequenceConstruct (String tableName) throws MibException
	{
		// Replaces entryTable with the parser's table before checking, so earlier content of the
		// field is discarded.
		entryTable = MIBParser .getEntryTable();
		if (entryTable != null && !entryTable .isEmpty())
		{
			checkTableItems(tableName);
		}
	}

	/**
	* This method is used to check table, entry and seq naming conventions.
	*/
	private void checkSequenceEntryAndTableNames (Hashtable tableNameTable, 
					Hashtable entryTable) throws MibException
	{
		// Both tables are keyed by strings ending in "$module". For each key only the last group
		// of the table vector (name, line, column) and of the entry vector (entry name, line,
		// column, SEQUENCE name, line, column) is checked. Tables must end in "Table" and start
		// lowercase; entries must end in "Entry" and share the table's middle part; the SEQUENCE
		// must end in "Entry", start uppercase and share it too.
		String keyString  = "";
		String tableName  = "";
		String entryName  = "";
		String entryTemp  = "";
		String tableTemp  = "";
		String seqTemp    = "";
		String str        = "";
		String tempString = "";
		String modName    = "";
		String errString  = "";
		int tableLineNo   = 0;
		int entryLineNo   = 0;
		int tableColumnNo = 0;
		int entryColumnNo = 0;
		int lineNo        = 0;
		int columnNo      = 0;
		Vector tempTableVector  = new Vector ();
		Vector tempEntryVector  = new Vector ();
		int entryLength   = 0; 
		int tableLength   = 0; 
		int seqLength     = 0; 
		char firstSeqChar;
		char firstEntryChar;
		char firstTableChar;
		
		Enumeration enumeration = tableNameTable .keys();
		/**Enumerate all the keys from the SEQUENCE - Table table*/
		while (enumeration .hasMoreElements()) 
		{		
			keyString = (String) enumeration .nextElement();
			modName = keyString .substring(keyString .indexOf("$") + 1);
			tempTableVector = (Vector) (tableNameTable .get(keyString));	//get the corresponding vector for a particular module
			
			for (int i = 0; i < tempTableVector .size(); i++)
			{   
				tableName = (String) tempTableVector .elementAt(i++);// get the node name
				tableLineNo = ((Integer) tempTableVector .elementAt(i++)) .intValue();// get the line number
				tableColumnNo = ((Integer) tempTableVector .elementAt(i)) .intValue();// get the column number
			}
			tempEntryVector = (Vector) entryTable .get(keyString);	//get the corresponding vector for a particular module
			if (tempEntryVector != null) 
			{
				for (int i = 0; i < tempEntryVector .size(); i++)
				{   
					entryName = (String) tempEntryVector .elementAt(i++);// get the node name
					entryLineNo = ((Integer) tempEntryVector .elementAt(i++)) .intValue();// get the line number
					entryColumnNo = ((Integer) tempEntryVector .elementAt(i++)) .intValue();// get the column number
					tempString = (String) tempEntryVector .elementAt(i++);// get the SEQUENCE name
					lineNo = ((Integer) tempEntryVector .elementAt(i++)) .intValue();// get the line number
					columnNo = ((Integer) tempEntryVector .elementAt(i++)) .intValue();// get the column number
				}
				entryLength = entryName .length();
				tableLength = tableName .length();
				seqLength = tempString .length();
				if (entryLength > 5)
				{
					// The middle part drops the first character and the last five: "ifTable",
					// "ifEntry" and "IfEntry" all give "f", so the three names may differ only in
					// the first letter's case and the suffix.
					entryTemp = entryName .substring(1, entryLength - 5);	
				}
				if (seqLength > 5)
				{
					seqTemp = tempString .substring(1, seqLength - 5);	
				}
				if (tableLength > 5)
				{
					tableTemp = tableName .substring(1, tableLength - 5);	
				}
				firstSeqChar = tempString .charAt(0);
				firstEntryChar = entryName .charAt(0);
				firstTableChar = tableName .charAt(0);
				
				// Only the first failing rule is reported per key, checked in the order table,
				// entry, SEQUENCE.
				if (!(tableName .endsWith ("Table")) || (Character .isUpperCase(firstTableChar)))
				{
					str = new StringBuffer("#").append(tableLineNo)
							.append("#").append(tableColumnNo).append("#")
							.append("The table ").append("'").append(tableName) 
							.append("' violate the naming conventions")
							.toString();
					if (errNamesTable .containsKey(modName))
					{
						errString = (String)(errNamesTable .get
								(modName));
						errNamesTable .remove(modName);
						str = new StringBuffer(str).append(errString).toString(); 
					}
					errNamesTable .put(modName, str);
				}
				else
				{
					// firstSeqChar + 32 is the ASCII lowercase of an uppercase letter, so SEQUENCE
					// "IfEntry" requires an entry starting with 'i'.
					if (!(entryName .endsWith ("Entry")) || !(entryTemp .equals (tableTemp)) 
											|| !(firstEntryChar == (firstSeqChar + 32)))
					{
						str = new StringBuffer("#").append(entryLineNo)
								.append("#").append(entryColumnNo).append("#")
								.append("The table entry ").append("'").append(entryName) 
								.append("' violate the naming conventions")
								.toString();
						if (errNamesTable .containsKey(modName))
						{
							errString = (String)(errNamesTable .get
									(modName));
							errNamesTable .remove(modName);
							str = new StringBuffer(str).append(errString).toString(); 
						}
						errNamesTable .put(modName, str);
					}
					else
					{
						if (!(tempString .endsWith ("Entry")) || !(Character .isUpperCase(firstSeqChar)) ||
								!(entryTemp .equals (seqTemp)) || !(seqTemp .equals (tableTemp)))
						{
							str = new StringBuffer("#").append(lineNo)
									.append("#").append(columnNo).append("#")
									.append("The SEQUENCE ").append("'").append(tempString) 
									.append("' violate the naming conventions")
									.toString();
							if (errNamesTable .containsKey(modName))
							{
								errString = (String)(errNamesTable .get
										(modName));
								errNamesTable .remove(modName);
								str = new StringBuffer(str).append(errString).toString(); 
							}
							errNamesTable .put(modName, str);
						}
					}
				}
			}
			// Both entries are removed after checking so a later module's validation does not see
			// them.
			tableNameTable .remove(keyString);
			entryTable .remove(keyString);
		}
	}		

	/**
	* This method is used to check the items defined in SEQUENCE constuct 
	* with the items defined for an entry.
	*/
	private void checkTableItems (String tableName) throws MibException
	{
		// Keys have the form "module#node". In file mode the node is the table and the label of
		// its first child, the entry, is used; in database mode the node's own label is used. The
		// element names and types of the SEQUENCE named in the key's vector are then compared with
		// the entry's columns.
		String nodeName     = "";
		MibNode mibNod      = null;
		String keyString    = "";
		String sequenceName = "";	// the name of the SEQUENCE 
		String modName      = "";
		String str          = "";
		MibModule mibMod    = null;
		Vector elements     = null;	// the Vector to hold names of items in SEQUENCE
		Vector types        = null;	// the Vector to hold types of items in SEQUENCE
		Vector tempVector   = null;
		int tableLineNo     = 0;
		Vector retVec		= new Vector  ();
		int tableColumnNo   = 0;
		int lineNo          = 0;
		int columnNo        = 0;
		MibNode mibNode     = null;
		String tempString   = "";
		String label        = "";
		Sequence seq        = null;
		
		Enumeration enumeration = entryTable .keys();
		/**Enumerate all the keys from the SEQUENCE - Entry table*/
		while (enumeration .hasMoreElements()) 
		{		
			keyString = (String) enumeration .nextElement();
			StringTokenizer tokenizer = new StringTokenizer(keyString, "#");
			while (tokenizer .hasMoreTokens()) 
			{
				modName = tokenizer .nextToken();
				nodeName = tokenizer .nextToken();
			}
			
			mibMod=getMibModule(modName);
			if(mibMod!=null)
			{
				mibNod=getMibNode(nodeName);
				if(jdbc && mibNod!=null)//call goes into jdbc
				{
					label=mibNod.getLabel();
				}
				else
				{
					//if mibnod !=null and mibnod is not in JDBC, then get the childlist for column information
					if(mibNod!=null)
					{
						tempVector=mibNod.getChildList();
						if (!tempVector.isEmpty())
						{
							MibNode mibnd=(MibNode)tempVector.elementAt(0);
							if(mibnd!=null)
							{
								label=mibnd.getLabel();
							}
						}
					}
				}
			tempVector = (Vector) entryTable .get(keyString);	//get the corresponding vector for a particular module
			// Only the last triple of sequence name, line and column is kept.
			for (int i = 0; i < tempVector .size(); i++)
			{   
				sequenceName = (String) tempVector .elementAt(i++);// get the node name
				lineNo = ((Integer) tempVector .elementAt(i++)) .intValue();// get the line number
				columnNo = ((Integer) tempVector .elementAt(i)) .intValue();// get the column number
			}
			if (jdbc)//call goes into jdbc
			{
				jMibOps .getSequenceNameAndType(sequenceName, 
						mibMod .getName());
				elements = jMibOps.getSequenceObjectNames();
				types = jMibOps.getSequenceSyntaxNames();
			}
			else
			{
				// The SEQUENCE's element names and types come from the module's seqList in file
				// mode and from jMibOps in database mode.
				if(mibMod.seqList!= null)
				{
					Sequence seqTemp = (Sequence) mibMod .seqList .get(sequenceName);// get the corresponding SEQUENCE
					elements = seqTemp .getElements();// get the vector containing items defined in the SEQUENCE
					types = seqTemp .getTypes();// get the vector containing item types (defined in the SEQUENCE)
				}
				
			}
			int size1 = elements .size();
			mibNode=mibMod.getMibNode(label);//get the entryNode from nodeList(table)
			if(mibNode!=null)
			{
				if(mibNode.isTableEntry())
				{
					Vector childVector = mibNode .getChildList();
					int size2 = childVector .size();
					// A count mismatch between SEQUENCE items and columns is reported once per
					// entry, before the per-column type comparison.
					if (size1 != size2)
					{ 
						str = new StringBuffer(str).append("#").append(lineNo)
						.append("#").append(columnNo).append("#")
						.append("No. of nodes defined in the SEQUENCE ").append("'").append(sequenceName).append("'")
						.append(" differ from the no. of nodes actually defined").toString();
						if (errDiffSizeTable .containsKey(mibMod .getName()))
						{
							tempString = (String)(errDiffSizeTable .get
											(mibMod .getName()));
							errDiffSizeTable .remove(mibMod .getName());
							str = new StringBuffer(str).append(tempString).toString(); 
						}
						errDiffSizeTable .put(mibMod .getName(), str);
						str = "";
					}
					// compare the types of the entry's items with the types defined in the SEQUENCE
					for (int i = 0; i < size2; i++) 
					{ 
						MibNode node = (MibNode) (childVector .elementAt(i));// get all the items defined in the entry
						String syntax = node .getSyntax().toString();// get the syntax for a particular entry
						for (int j = 0; j < size1; j++) 
						{
							if (node .getLabel().equals((String) (elements .elementAt(j))))	//check for the node Label in the elements vector
							{
								String name = (String) types .elementAt(j);	// get the type for the same
								// Gauge and Gauge32, Counter and Counter32, and INTEGER and
								// Integer32 count as equal; any other difference of the syntax
								// strings is reported.
								if (!syntax .equals(name) && !(((syntax .equals("Gauge")) || 
										(syntax .equals("Gauge32"))) && (((name .equals ("Gauge")) ||
												   (name .equals ("Gauge32"))))) && !(((syntax .equals("Counter")) || 
														(syntax .equals("Counter32"))) && (((name .equals ("Counter")) ||
																   (name .equals ("Counter32"))))) && !(((syntax .equals("INTEGER")) || 
																		(syntax .equals("Integer32"))) && (((name .equals ("INTEGER")) ||
																				   (name .equals ("Integer32"))))))	// compare types both from MibNode and SEQUENCE
								{
									str = new StringBuffer("#").append(lineNo)
											.append("#").append(columnNo).append("#")
											.append("The syntax for the node ").append("'").append(node) 
											.append("' is ").append("'").append(syntax).append("'")
											.append(" in the SEQUENCE construct and ").append("'")
											.append(name).append("'").append(" in the columnar node definition")
											.toString();
									if (errDiffSizeTable .containsKey(mibMod .getName()))
									{
										tempString = (String)(errDiffSizeTable .get
														(mibMod .getName()));
										errDiffSizeTable .remove(mibMod .getName());
										str = new StringBuffer(str).append(tempString).toString(); 
									}
									errDiffSizeTable .put(mibMod .getName(), str);
									str = "";
								}
							}
						}
					}
				}
			}
			}
			entryTable .remove(keyString);
		}
	}

    /**
     * Collects all the MibNodes of the module keyed by their numbered Oid values,
     * so that a mib node can be retrieved from any MibModule when only the Oid
     * of the MibNode is given.
     */
    private void collectOids(MibModule aModule){
		
		Hashtable aNodeList = aModule.nodeList;
		String oid = null;
		MibNode node = null;
		Enumeration enumNod = aNodeList.keys();
		while (enumNod.hasMoreElements()){
	    	// A node from a later module replaces an earlier one that has the same numbered OID,
	    	// unless it is only imported there.
	    	node = (MibNode)aNodeList.get((String)enumNod.nextElement());
	    	oid = node.getNumberedOIDString();
			// The same lock is held by removeFromNodeList while it removes entries.
			synchronized(allNodeList){
				if(!node.isImportedNode() || !allNodeList.containsKey(oid))
					allNodeList.put(oid,node);
			}
		}
    }

    /**
     * Trying to create Compiled Files for MIB files
     */
    private void createCMI () throws IOException, MibException, FileNotFoundException
    {
        /**Get the cmiTable stored in the MIBParser */
        Hashtable temp = MIBParser.getCmiTable();
        String key = null;
        FileOutputStream cmiFile = null;
        FileOutputStream cdsFile = null;
         
        String mibFileName     = null;
        String tempString  = null;
        File f             = null;
		/**Get the Vector containing the Modules with errors*/
        Vector errModNames = getErrorModuleNames(); 
        
        // Writes a .cmi and .cds pair for each parsed module in the parser's cmiTable, whose keys
        // are "file#module". Modules with error messages are skipped and their writers dropped.
        // The pair goes to ./module.cmi when that file already exists, otherwise next to the MIB
        // file.
        Enumeration enumeration = temp.keys();
		/**Enumerate all the keys from the cmiTable*/
        while (enumeration.hasMoreElements()){
            key = (String)enumeration.nextElement();
            StringTokenizer tokenizer = new StringTokenizer(key,"#");
            while (tokenizer.hasMoreTokens()){
                mibFileName = tokenizer.nextToken();
                tempString  = tokenizer.nextToken();
            }
	    
			/**Check whether the current module doesnt have any errors */
	        if (!errModNames.contains(tempString)){
				String tempStr = tempString;
				f = new File(tempStr+".cmi");
				if (!f.exists())
				{
	            	// A file name without '/' writes into the current directory.
	            	if (mibFileName.indexOf("/") != -1){
                   	    mibFileDir = mibFileName.substring(0, mibFileName.lastIndexOf("/")+1);
                   	}
                	else{
                   		mibFileDir = "./";
                  	}
          	 		tempStr = mibFileDir+tempString ;
              		f = new File (tempStr+".cmi");
				}
				// The pair is written when the target does not exist or overWrite is set;
				// otherwise the writer stays in the cmiTable.
				if (!(f.exists() && !overWrite))
	        	{
					cmiFile = null;
        		    cdsFile = null; 
					/**set the file streams for the compiled files*/
            		cmiFile = new FileOutputStream (tempStr+".cmi");
                	cdsFile = new FileOutputStream (tempStr+".cds");
                	// The writer gets both streams before writeFile; both are closed and the entry
                	// removed once it has written.
                	MIBWriter temp1 = (MIBWriter) temp.get (mibFileName + "#" + tempString);
                	temp1.setDescFileStream (cdsFile);
            		temp1.setFileStream (cmiFile);
                	temp1.writeFile();

	            	cmiFile.close();
		        	cdsFile.close();
		        	temp.remove (mibFileName + "#" + tempString);
		    	}
				else
				{
		        	continue;
				}
			}
			else
			{
		        temp.remove (mibFileName + "#" + tempString);
				continue;
		    }
		}
    }

	/**
     * Parses the given MIB files. The names are separated by space, tab,
     * newline or '|' and may be quoted; a name can also be a directory
     * containing the mib files.
	 *
	 * @param mibFile The MIB files which have to be parsed.
	 * @exception com.adventnet.snmp.mibs.MibException if some problem is 
	 * encountered while parsing the files, or a cmi or cds file is given
	 * @exception java.io.FileNotFoundException if a quoted file name
	 * cannot be parsed
	 */
    public void createCompiledMibs(String mibFile) throws MibException, IOException, FileNotFoundException
    {  
        boolean JDATFlag = (isPerformanceLog(1)) ;
        boolean debugFlag = (isDebugLog(1)) ;
        long StTime = 0L ;
        if(JDATFlag)StTime= System.currentTimeMillis();
        if(debugFlag)debugLogging("createCompiledMibs","MibOps",SnmpUtils.getString("Input mib file")+" : "+mibFile) ; 
	
		if (mibFile != null)
		{
			mibFile = mibFile.trim();
		}
	
		String tokenSet = "\" \t\n\r|";
		// Delimiters come back as tokens so quoted names can be rebuilt: for the input "my
		// dir/a.mib" b.mib the tokens are a quote, my, a space, dir/a.mib, a quote, a space and
		// b.mib, which give the names my dir/a.mib and b.mib.
		StringTokenizer tokenizer = new StringTokenizer(mibFile,tokenSet,true);
        // The count is taken once; the quote loop advances i for each token it consumes so the
        // outer loop stops at the end.
        int fileCount = tokenizer .countTokens();
        
        for (int i = 0; i<fileCount; i++){
            String mibName = tokenizer .nextToken();
            String tmpName = mibName;

            // An unclosed quote runs out of tokens, and that exception is reported as
            // FileNotFoundException.
            if (mibName .equals("\""))
	        {
				try
		        {
					mibName = "";
					tmpName = tokenizer .nextToken ();
					i = i + 1;
    		        while (!tmpName .equals ("\""))
	    	        {
						mibName = mibName + tmpName;
						tmpName = tokenizer .nextToken ();
						i = i + 1;
					}
				}
				catch (Exception excep)
				{
					if(debugFlag)debugLogging("createCompiledMibs","MibOps",SnmpUtils.getString("Error parsing the quoted filename")) ;    
	
                   globalImports = null;
					throw new FileNotFoundException (SnmpUtils.getString("Error parsing quoted filename :") + " " + excep);
				}
        	}
				
            // Delimiter tokens are skipped here, since each is a substring of tokenSet.
            if (tokenSet .indexOf(mibName) < 0)
            {
				try
				{
		        	// A trailing slash or backslash is removed so a directory name tests as a
		        	// directory.
		        	if (mibName .endsWith ("\\") || mibName .endsWith ("/"))
		        	mibName = mibName .substring (0, mibName .length() - 1);
		        	File tempFile = new File (mibName);
		        	// A directory parses each entry in it except .cmi and .cds files, in the order
		        	// File.list returns.
		        	if (tempFile .isDirectory ())
		        	{
						mibName = tempFile .getPath ();
						String [] names = tempFile .list ();
					    for (int j = 0; j < names .length; j++)
						{
							String tempName = mibName + "/" + names [j]; 
							if (tempName .endsWith(".cmi") || tempName .endsWith(".CMI")
								|| tempName .endsWith(".cds") || tempName .endsWith(".CDS"))
							    continue;
							// Parsing goes through MIBParser in strict mode with the current
							// checks; the writers it leaves in the cmiTable are written by
							// createCMI after all names are processed.
							MIBParser.parseMibModule (tempName, userLabel, true /*strict*/, 
							checks, removedChecks, this);
						}	
		        	}
		        	else
  					{
	        			// Compiled files cannot be compiled again: naming one directly fails,
	        			// while a directory listing skips them.
	        			if (mibName .endsWith(".cmi") || mibName .endsWith(".CMI"))
	        			{
							if(debugFlag)debugLogging("createCompiledMibs","MibOps",SnmpUtils.getString("Cannot compile the cmi file")) ;   
	        				throw new MibException(SnmpUtils.getString("cmi file cannot be compiled"));
	        			}
	        			else if (mibName .endsWith(".cds") || mibName .endsWith(".CDS"))
	        			{
							if(debugFlag)debugLogging("createCompiledMibs","MibOps",SnmpUtils.getString("Error parsing the quoted filename")) ;   
	        				throw new MibException(SnmpUtils.getString("cds file cannot be compiled"));
	        			}
	        			else
	        			{
        		    		MIBParser.parseMibModule (mibName, userLabel, true /*strict*/, 
        		    		checks, removedChecks, this); 
   	    				}			
					}	
				}
				catch (ParseException e)
				{
                    if(debugFlag)debugLogging("createCompiledMibs","MibOps",SnmpUtils.getString("Error in creating compiled mibs")) ;    
                    // The import table is dropped so the next load starts a fresh one.
                    globalImports = null;
					throw new MibException (e.getMessage());
				}
            }
        }
        // createCMI runs once, after all names, for every module parsed above.
        createCMI();
        if(JDATFlag)performanceLogging("createCompiledMibs(String)","MibOps",System.currentTimeMillis() - StTime) ;
        if(debugFlag)debugLogging("createCompiledMibs","MibOps","") ;   
    }

    /**
     * Specify if Display Hints should be applied when Octets of variables are printed.
     *
     * @param displayHintFlag If set true Display Hint will apply.
     */
    public void enableDisplayHint(boolean displayHintFlag) {
        this.displayHintFlag = displayHintFlag;
    }

    /**
     * Creates a variable binding using the specified OID name and value.
     * The OID Name can be of both scalar type and tabular type.
     * <p>
     * <B>NOTE:</B> The instance value need not be specified for scalars; the
     * instance ".0" is appended to the numbered OID of the scalar.
     * </p>
     *
     * @param name The OID Name of the variable (MIB OID Name defined).
     * @param indexValues The Index values of the conceptual row in the table.
     * @param value The value of the variable whose string representation matches the MIB specification.
     * @throws SnmpException if the name, indexValues or value is not a correct MIB specification.
     * @throws IllegalArgumentException if the number of indices does not match that specified in the MIB.
     * @return Returns a SnmpVarBind for the specified name/value.
     */
    public SnmpVarBind createVariableBinding(String name, String[] indexValues, String value)
        throws IllegalArgumentException, SnmpException {
        boolean performanceLog = isPerformanceLog(1);
        boolean debugLog =  isDebugLog(1);
        long startTime = 0L;
        if(performanceLog) {
             startTime = System.currentTimeMillis();
        }

        if(debugLog) {
            String indexList = "";
            if(indexValues != null) {
                for(int i =0; i < indexValues.length; i++) {
                   indexList = indexList + indexValues[i] + ",";
                }
            }
            if(indexList.length() > 0) {
                indexList = indexList.substring(0, indexList.length()-1);
            }
            debugLogging("createVarBind", "MibOps", SnmpUtils.getString("varName") + " : " +
                                     name + " " + "indexes"
                                     + " : " + indexList + " " + "Value is" + " : "
                                     + value);
        }
        // getNode throws IllegalArgumentException for an unknown or non-leaf name before anything
        // is built.
        MibNode node =  getNode(name);
        // Null indexes means the node is not a columnar object; of those, only scalars get the
        // ".0" instance.
        Vector indexes = node.getIndexes(this);
        Vector indexVars = new Vector();

        if (indexes != null) {
            // An index count different from the MIB's, or a missing array, is rejected before any
            // value is converted.
            if (indexValues == null || indexValues.length != indexes.size()) {
                if(debugLog) {
                debugLogging("createVarBind", "MibOps", " Incorrect number of index values " ); 
                }
                throw new IllegalArgumentException(SnmpUtils.getString("Incorrect number of Index values. OID:") + " " + name);
            }
            for (int i = 0; i < indexValues.length; i++) {
                // Each index value is converted by the syntax of its index node, so "3" for an
                // INTEGER index becomes an SnmpInt.
                indexVars.addElement(((MibNode)indexes.elementAt(i)).getSyntax().createVariable(indexValues[i]));
            }
        } else if (node.isScalar()) {
                // The scalar branch returns here, skipping the timing and result logging below.
                SnmpOID oid = new SnmpOID(node.getNumberedOIDString() + ".0");
                SnmpVar scalarVar = node.getSyntax().createVariable(value);
                return new SnmpVarBind(oid, scalarVar);
        }

        SnmpVar var = null;
        // A null value leaves var null, and createSnmpVarBind gets the binding without a value.
        if (value != null) {
            var = node.getSyntax().createVariable(value);
        }
        SnmpVarBind bind = node.createSnmpVarBind(indexVars, var, indexes);
        
        if(performanceLog) {
            performanceLogging("createVariableBinding(String, String[], String)", "MibOps", System.currentTimeMillis() -startTime);
        }
        if(debugLog) {
            String str =  null;
            if(bind != null) {
                str = bind.toString();
            }
            debugLogging("createVarBind", "MibOps", str);
        }
        return bind;
    }

   /**
    * Writes "MIBS_DEBUG <level> <class> <method> <text>" at the logger's current level; nothing
    * happens when no MIBS, LLAPI or SNMP logger is registered.
    */
   static void debugLogging(String methodName, String className, String str) {

        loggerImpl = getLoggerImpl();
        if(loggerImpl != null) {

            
            int logLevel = ((AbstractLogger)loggerImpl).getLogLevel();
            String logLevelString = loggerImpl.getString(logLevel);

            StringBuffer sb = new StringBuffer();
            sb.append("MIBS_DEBUG ");
            sb.append(logLevelString);
            sb.append(" ");
            sb.append(className);
            sb.append(" ");
            sb.append(methodName);
            sb.append(" ");
            sb.append(str);
            ((LoggerImpl)loggerImpl).out(sb.toString(), logLevel);   
        }
       
    }

    /**
     * Uses level 0, so it prints only when allowedLevel is ALL_MESSAGES or lower and
     * setDebug(true) has been called.
     */
    static void debugPrint(String str){
        if(errMsg)
            debugPrint(str, 0);
    }

    /**
     * Prints through printLogMessage at severity 1 when level is at least allowedLevel and errMsg
     * is set.
     */
    static void debugPrint(String str, int level){
        if(level >= allowedLevel){
            if(errMsg)
                printLogMessage(str, 1);
        }
    }

    /**
     * Reads the bytes as one unsigned big-endian number: {1, 2} gives 258, and with suffix "." the
     * result is "258.". More than eight bytes overflow the long.
     */
    private String decimalStringDisplay(String str,byte[] val) {
        String temp = "";
        long value = 0;
        long next = 1;
        for (int i = val.length - 1; i >= 0; i--) {
            value += (val[i]&0xFF) * next;
            next *= 256;
        }
        temp = new Long(value).toString();
        str = temp + str;
        return str;
    }

    /**
     * Deregister the specified import object's <code>name</code> and <code>module</code>
     * @param name label of the object imported
     * @param module MibModule object into which the object definition has
     * been imported.
     */
    void deregisterImport(String name,MibModule module) {
        // The name must be registered, otherwise the Vector is null. The key disappears once its
        // last importer is removed.
        Vector vector = (Vector)globalImports.get(name);
        vector.removeElement(module);
        if (vector.size() == 0) {
            globalImports.remove(name);
        }
    }

    /**
     * Reads a MibModule and merges the modules table carried in its mibOps, as
     * processSerialization writes it, into this registry, keeping any module already registered.
     * Every failure becomes a MibException.
     */
    private MibModule deserialize(InputStream fis) throws MibException {
        try {
            ObjectInputStream ois = new ObjectInputStream(fis);
            MibModule module = (MibModule)ois.readObject();
            Enumeration enumeration = module.mibOps.modules.keys();
            while(enumeration.hasMoreElements()) {
                String key = (String) enumeration.nextElement();
                if(modules.containsKey(key) == false) {
                    modules.put(key, module.mibOps.modules.get(key));
                }
            }
            return module;
        } catch(StreamCorruptedException e) {
            throw new MibException(SnmpUtils.getString("Stream Corrupted")+" ");
        } catch(ClassNotFoundException e) {
            throw new MibException(SnmpUtils.getString("Class Not found")+" ");
        } catch(FileNotFoundException fnfe) {
            throw new MibException(SnmpUtils.getString("File not found"));
        } catch(Exception e) {
            throw new MibException(e.toString());
        }

    }

    /**
     * Encodes the OID Values of a conceptual row and returns the encoded instance string.
     *
     * @param values A Vector containing the OID index values corresponding to the instance in string format.
     * @param nodes A Vector containing the <code>MIBNode</code> for the corresponding index value.
     *
     * @return The instance string built from the specified index values.
     */
    public String encodeInstanceString(Vector values, Vector nodes) throws NumberFormatException {
        boolean performanceLog = isPerformanceLog(1);
        boolean debugLog =  isDebugLog(1);
        long startTime = 0L;
        if(performanceLog) {
             startTime = System.currentTimeMillis();
        }

        if(debugLog) {
            debugLogging("encodeInstStr", "MibOps", SnmpUtils.getString("The index value") + " : " +
                                              values + " " + SnmpUtils.getString("and the indexMibNodes") +
                                              " : " + nodes);
        }

        String retStr = null;
        // A null or empty values vector returns null. One value is read per node, so values must
        // have at least as many entries as nodes.
        if(!( values==null || values.isEmpty())){
            byte type = 0;
            int instArrIndex = 0;
            // The instance is gathered here first; an instance of more than 127 sub-identifiers
            // overruns the array.
            int[] intArray = new int[127]; //To encode the instance values 
            MibNode node = null;
            int rowSize =0;
            int implic=0;
            String parentImpliedNode=null;
            String val = null;
            byte[] byteVal;   
            rowSize = nodes.size();
            for(int i = 0; i < rowSize; i++) {
                implic=0;
                val = (String) values.elementAt(i);
                node = (MibNode) nodes.elementAt(i);            
                type = node.getSyntax().getType();
                if(node.getParent() !=null ) {
                    parentImpliedNode = node.getParent().getImpliedNode();
                }
                if(parentImpliedNode== null) {
                     parentImpliedNode = "";
                }
   
                // an IMPLIED index is encoded without a length prefix
                if(node.getParent().isImplied()) {
                    // Only the index named as the parent's implied node drops its length prefix;
                    // node.getParent() must be non-null here.
                    if(parentImpliedNode.equals(node.getLabel())) {
                        implic = 1;
                    }
                }

                // Types 4, 6 and 64 (0x40) are OCTET STRING, OBJECT IDENTIFIER and
                // IpAddress/NetworkAddress in initialiseEquivname's table; any other type is
                // written as one number.
                if((type == 4)||(type == 64)||(type == 64)||(type == 6)) {
                    if(type == 64){
                        if(node.getSyntax().getEquivname().equals("NetworkAddress")){
                            intArray[instArrIndex++] = 1;
                        }
                        implic=1;
                    }
                    if( (type == 64) || (type == 6)) {

                        StringTokenizer tokens = new StringTokenizer(val,  ".");
                        int noOfTokens = tokens.countTokens();
                        if(implic==0)
                            intArray[instArrIndex++] = noOfTokens;
                        for(int j=0;j<noOfTokens;j++) {
                            intArray[instArrIndex++] = new Long(tokens.nextToken()).intValue();  
                        }
                    }
                    else if(type==4){
                        // A string index is written as its byte values with a length prefix unless
                        // IMPLIED: "ab" gives "2.97.98".
                        int jTemp = 0;
                        byteVal = val.getBytes();
                        int k = byteVal.length;
                        if(implic ==0) {
                            intArray[instArrIndex++] = k;
                        }
                        for( int n=0; n<k; n++) {
                            intArray[instArrIndex++] = byteVal[jTemp++]&0xFF;
                        }
                    }
                }
                else {
                    intArray[instArrIndex++] = (new Long(val)).intValue();
                 }
            }
            val="";
            for(int i=0;i<instArrIndex;i++)
                val = val+(new Integer(intArray[i])).toString()+".";
            // Drops the trailing dot added after the last number.
            retStr =  val.substring(0,val.length()-1);
        }
        if(performanceLog) {
            performanceLogging("encodeInstanceString(Vector, Vector)", "MibOps", System.currentTimeMillis() -startTime);
        }
        if(debugLog) {
            debugLogging("encodeInstStr", "MibOps", SnmpUtils.getString("The encoded instance String")+" : " + retStr);
        }
        return retStr;
    }

    /**
     * Walks up from the node's parent comparing labels with compArr from its last element
     * backwards. Returns true on the first mismatch, meaning the node is not the one wanted;
     * returns false when the ancestors match, when compArr is null, or for the iso and ccitt
     * roots.
     */
    private boolean findCorrectNode(MibNode mibNode, Vector compArr, int noOfTokens) {
        MibNode mNode = mibNode.getParent();
        if((compArr!=null)
        &&(!mibNode.getLabel().equals("iso"))
        &&(!mibNode.getLabel().equals("ccitt"))) {
            for(int i = noOfTokens - 1; i >= 0; i--) {
                if(!mNode.getLabel().equals((String)compArr.elementAt(i)))
                    return true;
                else
                    mNode = mNode.getParent();
            }
        }
        else {
            return false;
        }
        return false;
    }

    /**
     * Args[0] carries the name in and the resolved name out; Args[1] to Args[3] are the streams
     * and expected module name that the loaders fill. Each search directory is combined with each
     * extension, first with the name as given and then lowercased, until getmodulenamedefinition
     * succeeds. If nothing is found Args[0] becomes the empty string, which loadModules reports as
     * a missing file.
     */
    Object[] findFile(Object[] Args) throws MibException {
        boolean performanceLog = isPerformanceLog(1);
        boolean debugLog =  isDebugLog(1);

        String fileName = (String)Args[0];
        String comp = "";

        long startTime = 0L;
       
        if(performanceLog) {
             startTime = System.currentTimeMillis();
        }
        if(debugLog) {
            debugLogging("findFile", "MibOps", SnmpUtils.getString("Input fileName") + " : " +
                                           fileName);
        }
        if (fileName == null || fileName.equals("")) {
            return Args;
        }
        fileName = fileName.replace('\\','/');
        if(fileName.startsWith("\"")&&fileName.endsWith("\"")) {
            fileName = fileName.substring(1,fileName.length()-1);
        }
        int lastSlashIndex = fileName.lastIndexOf("/");
        setExtensionName();
        String pathname = "";
        if(lastSlashIndex != -1) {
            pathname = fileName.substring(0,lastSlashIndex+1);
            fileName = fileName.substring(lastSlashIndex+1, fileName.length());
        }
        boolean found = false;
        // Without a search path the list is rebuilt as just "./" on each call; with one set, the
        // file's own directory inserted below stays in searchPathDir for later calls.
        if(searchPath == null) {
            searchPathDir = new Vector();
            searchPathDir.addElement("./");
        }
        if(!searchPathDir.contains(pathname)){
            searchPathDir.insertElementAt(pathname,0);
        }
        int Size = searchPathDir.size();
        for(int j = 0; j< Size; j++){
            String temp1 = (String)searchPathDir.elementAt(j);
            int k= 0;
            // For "mibs/IF-MIB" with the default extensions the candidates are mibs/IF-MIB,
            // mibs/if-mib, mibs/IF-MIB.mib, mibs/if-mib.mib and so on, after which the other
            // search directories follow.
            while(k < extensionName.length) {
                try{
                    comp = temp1+fileName+extensionName[k];  
                    Args[0] = comp;  
                    Args = getmodulenamedefinition(Args);              
                    found = true;
                    break;
                }catch(Exception e){
                    // A MibException that carries a message, such as a parse error, stops the
                    // search at once; other failures let the next candidate be tried.
                    if(e.getMessage() != null && e instanceof MibException)
                        throw new MibException(e.getMessage());
                    try{
                        comp = temp1+fileName.toLowerCase()+extensionName[k];
                        Args[0] = comp;
                        Args = getmodulenamedefinition(Args);                
                        found = true;
                        break;
                    }catch(Exception e1){
                        if(e.getMessage() != null && e instanceof MibException)
                            throw new MibException(e.getMessage());
                        comp = "";
                        Args[0] = comp;
                    }
                }
                k++;
            }
            if(found)
                break;
        }
        if(performanceLog) {
            performanceLogging("findFile(String)", "MibOps", System.currentTimeMillis() -startTime);
        }
        if(debugLog) {
            debugLogging("findFile", "MibOps", SnmpUtils.getString("Found the file")+" : " + comp);
        }
        return Args;
    }

    /**
     * Searches into the given directory and return the
     * fully qualified name of the file if found.
     *
     * @param fileName The string containing the name of the file to be searched 
     * @return String containing the fully qualified name 
     */
    String findFileName(String fileName) throws FileNotFoundException,IOException,MibException {
        // Tries the name with each extension, first as given and then under each search directory,
        // then scans the name's directory for a file that defines a module of that name, and
        // finally scans each search directory for the base name. Returns null if none matches.
        if(fileName==null || fileName.equals(""))
            return null;
        fileName = fileName.replace('\\','/');

        String retVal = getExistingFileName(fileName);
        if(retVal == null){
            retVal = findFileNameFromSearchPath(fileName);
        }

        // Without a search path nothing more is tried.
        if(retVal==null && searchPath == null){
            return retVal;
        }

        if(retVal==null ){
            int Size = searchPathDir.size();
            for(int j = 0; j< Size; j++){
                String dirPath = (String)searchPathDir.elementAt(j);
                int lastSlashIndex = fileName.lastIndexOf("/");
                if(lastSlashIndex != -1) {
                    fileName = fileName.substring(lastSlashIndex+1,fileName.length());
                }
                retVal = findFileNameFromSearchPath(dirPath+fileName);            
                if(retVal != null)   
                    break;
            }
        }
        return retVal;
    }

    /**
     * Splits the path into directory and module name, then reads each plain file in the directory,
     * skipping .cmi, .cds and subdirectories, and returns the first whose module definitions
     * include the name. "mibs/IF-MIB" can thus find mibs/interfaces.txt when that file defines
     * IF-MIB. Unreadable files are skipped, and any other failure returns null.
     */
    String findFileNameFromSearchPath(String fileName) throws FileNotFoundException,IOException,MibException {
        String dirName = null;
        String module = "";
        String modName = null;
        try{
            int lastSlashIndex = fileName.lastIndexOf("/");
            if(lastSlashIndex != -1)
                dirName = fileName.substring(0,lastSlashIndex);
            else
                dirName = "."; //Look in Current Dir
            modName = fileName.substring(lastSlashIndex+1,fileName.length());
            File f = new File(dirName);
            if(f.isDirectory()){
                dirName = f.getPath();
                String[] moduleNameList = f.list();
                int moduleNameListSize = moduleNameList.length;
                for( int i=0;i<moduleNameListSize;i++) {
                    module = moduleNameList[i];
                    if(module.endsWith(".cmi")||module.endsWith(".cds")||(new File(dirName+"/"+module)).isDirectory()) {
                        continue; 
                    }
                    fileName = dirName+"/"+module;
                    try {
                        String[] determinedModNameList = getModuleNameDefinitions(fileName);
                        for(int j=0;j<determinedModNameList.length;j++){
                            if(determinedModNameList[j].equals(modName)){
                                return fileName;
                            }
                        }
                    }catch(Exception e) {
                        continue;
                    }
                }
            }
            else{
                return null;
            }
        }catch(Exception e){
            return null;
        }
        return null;
    }

    /**
     * Resets the per-load error tables and caches after errors have been reported, so the next
     * load starts with empty tables.
     */
    private void free()
    {
        errIndexTable = new Hashtable();
        errAugNotEntryTable = new Hashtable();
        errRecrAugEntryTable = new Hashtable();
        errOctetStrSizeTable = new Hashtable();
        errDispHintTable = new Hashtable();
        errNamesTable = new Hashtable();
        errDiffSizeTable = new Hashtable();
        errImpliedTable = new Hashtable();
        errTrapNumTable = new Hashtable();
        modNameDefnTable = new Hashtable();
        impModVect = new Vector();
        collectedModules = new Vector();
    }

    void getAugInfo() {
        Enumeration ent=modules.keys();
        String key;
        while(ent.hasMoreElements()) {
            key=(String)ent.nextElement();
            getAugInfo((MibModule)modules.get(key));
        }
    }

    /**
     * Links each AUGMENTS node to the augmented node, found by name across all modules, and copies
     * its index names. A name no loaded module defines raises an exception; callers in this class
     * catch and ignore it, which also skips the remaining nodes.
     */
    void getAugInfo(MibModule module) {
        for(int i=0;i < module.augList.size(); i++) {
            MibNode mNode = (MibNode)module.augList.elementAt(i);
            mNode.augmentNode = getMibNode(mNode.augmentStr);
            mNode.indexNames = mNode.augmentNode.indexNames;
        }
    }

    /**
     * A quoted hex string such as '0a:ff' becomes {0x0a, (byte)0xff}, each colon-separated part
     * decoded as hex.
     */
    private byte[] getByteValues(String val ) {
        byte[] Val;
        if(val.startsWith("'") && val.endsWith("'")) {
            val = val.substring(1, val.length()-1);
            StringTokenizer st = new StringTokenizer(val, ":");
            Val = new byte[st.countTokens()];
            for(int i=0; i < Val.length; i++) {
                Val[i] = Integer.decode("0x"+st.nextToken()).byteValue();
            }
        }
        else {
            // back to the octets SnmpString.toString decoded
            Val = val.getBytes(java.nio.charset.Charset.forName(SnmpAPI.ENCODING));
        }
        return Val;
    }

    /**
     * Returns the check constants for the specified <code>type</code>
     * @param type the syntactic type of the OID 
     * @return the checks of the parser constants for the specified type
     */
    public byte[] getChecks(byte type) {
        return mibParserConstants.getChecks(type);
    }

    /**
     * Returns the directory entry spelled differently only in case, so "if-mib" becomes "IF-MIB"
     * when an entry of that name exists; otherwise, or when parentName is not a directory, the
     * name is returned unchanged.
     */
    private String getCorrectModuleName(String parentName,String modName) {
        File f = new File(parentName);
        if(f.isDirectory()) {
            String[] moduleNameList = f.list();
            String module;
            int moduleNameListSize = moduleNameList.length;
            for(int i=0;i<moduleNameListSize;i++) {
                module = moduleNameList[i];
                if(module.equalsIgnoreCase(modName)) {
                    if(!module.equals(modName)) {
                        modName = module;
                        break;
                    }
                }
            }
        }
        return modName;
    }

    /**
     * Returns the database type used.
     * @return byte Database Type
     */
    public byte getDatabaseName() {
        return dbType;
    }

    /**
     * Expects the URL to end in "cmi": its last three characters are replaced, so .../IF-MIB.cmi
     * opens .../IF-MIB.cds into Args[2].
     */
    private Object[] getDescriptionFile(URL url,Object[] Args) throws IOException {
        String fileName = url.toString();
        String cdsFileName = fileName.substring(0,fileName.length()-3);
        cdsFileName += "cds";
        InputStream fin = new URL(cdsFileName).openStream();
        Args[2] = fin;
        return Args;
    }

    /**
     * @param ErrModName the name of the module
     * @return Returns the Vector of MibErrorMessages with Message Index , Message for the specified module
     */
    public Vector getErrorMessages(String ErrModName) {
        // The parser's vector for a module alternates a Byte code and a message string; each pair
        // becomes one MibErrorMessages. An unknown module gives an empty Vector.
        Vector retVal = new Vector();
        Vector eTab = (Vector) MIBParser.errMsgTable.get(ErrModName);
        if (eTab != null) {
            byte Msg_Index ;
            int errSize = eTab.size();
            for (int i=0;i<errSize;i++) {
                Msg_Index = ((Byte)eTab.elementAt(i++)).byteValue();
                String Err_Msg = (String)eTab.elementAt(i);
                retVal.addElement( new MibErrorMessages(Msg_Index,Err_Msg) );
            }
            return retVal;
        }
        return retVal;

    }

    /**
     * Gets the Error Module Names.
     * @return Returns a vector containing list of error module names.
     */
    public Vector getErrorModuleNames(){
        String ErrModName = "";
        Vector arr = new Vector();
        // Every module with an entry in the parser's error table is listed, even if its vector is
        // empty.
        Enumeration enumeration = MIBParser.errMsgTable.keys();
        while(enumeration.hasMoreElements()) {
            ErrModName = (String)enumeration.nextElement();
            arr.addElement(ErrModName); 
        }
        return arr;
    }

    /**
     * Constructs and returns the error string for the response PDU.
     *
     * @param pdu The response PDU.
     * @return The error string constructed.
     */
    public String getErrorString(SnmpPDU pdu) {
        boolean performanceLog = isPerformanceLog(1);
        boolean debugLog =  isDebugLog(1);
        long startTime = 0L;
        if(performanceLog) {
             startTime = System.currentTimeMillis();
        }
        if(debugLog) {
            debugLogging("getErrStr", "MibOps", SnmpUtils.getString("Input is SnmpPDU"));
        }
        StringBuffer errStrBuf = new StringBuffer();
        // A v2c response (version 1) with error status 0 lists the bindings that carry an
        // exception in their error index; a non-zero status gives the status, the index and, for
        // an index above 0, the name of the offending binding. Any other version with status 0
        // gives an empty string.
        if (pdu.getErrstat() == 0) {
            if (pdu.getVersion() == 1) {
                Enumeration enumeration = pdu.getVariableBindings().elements();
                while (enumeration.hasMoreElements()) {
                    int errIndex = 0;
                    SnmpVarBind varBind = (SnmpVarBind)enumeration.nextElement();
                    if ((errIndex = varBind.getErrindex()) != 0) {
                        errStrBuf.append(SnmpUtils.getString("Error Indication in response:")+" "+
                                         SnmpException.exceptionString((byte)errIndex));
                        errStrBuf.append(toString(varBind));
                        errStrBuf.append("\n");
                    }
                }
            }
        }
        else {
            errStrBuf.append("Error Status: "+SnmpException.exceptionString((byte)pdu.getErrstat())+"\n");
            errStrBuf.append("Error Index: "+pdu.getErrindex()+"\n");
            if (pdu.getErrindex() > 0) {
                // The error index is 1-based, hence the -1 when fetching the object ID.
                errStrBuf.append(SnmpUtils.getString("Errored Object ID:")+" "+toString
                                 (pdu.getObjectID(pdu.getErrindex()-1))+"\n");
            }
        }
        
        String retVal = errStrBuf.toString();
        
        if(performanceLog) {
            performanceLogging("getErrorString(SnmpPDU)", "MibOps", System.currentTimeMillis() -startTime);
        }
        if(debugLog) {
            debugLogging("getErrStr", "MibOps",retVal);
        }
        return retVal;
    }

/**
 * Tries the name with each extension; when a search path is set and that fails, each search
 * directory is prefixed in turn, after a leading "./" is removed from the name.
 */
String getExistingFileName(String fileName)
{
String fName = null;
String fileNamePath = null;
fName = getexistingfilename(fileName);
if(fName == null && searchPath != null)
 {
  int size = searchPathDir.size();
  for(int i=0;i<size;i++)
   {
     fileNamePath = (String)searchPathDir.elementAt(i);
       //strip a leading "./" before prefixing the search directory
       if(fileName.startsWith("./"))
         {
          fileName = fileName.substring(2);
         }
     fName = getexistingfilename(fileNamePath+fileName);
     if(fName != null)
        return fName;
   }
 }
return fName;
}

/**
 * Names ending in "@*$#&" (later files of a list) are only stripped; names ending in "&#$*@"
 * (imports) are stripped and resolved with findFileName; any other name is a top-level load, which
 * allows serialization and starts a new import table. Quotes are removed and backslashes turned
 * into slashes.
 */
String getFileName(String file)
throws FileNotFoundException, MibException, IOException
{
String file1 = file;

  if (file.endsWith("@*$#&"))
      file1 = file.substring(0, file.length() - 5);
     else
 if (file.endsWith("&#$*@"))
       {
        file1 = file.substring(0, file.length() - 5);
        String fsr = findFileName(file1);
        if (fsr != null)
          file1 = fsr;
      }
    else
     {
      canSerialize    = true;
      globalImports   = new Hashtable(1);
     }
    

   if(file1.startsWith("\"") && file1.endsWith("\""))
        file1 = file1.substring(1, file1.length()-1);
      
   return file1.replace('\\','/');
}

public boolean getIgnoreSpecificControlCodes(){
  return ignoreSpecificControlCodes;
}

public byte getImportsParsingLevel() {
   return importsParsingLevel;
}

/**
 * Uses the exact node for the OID, falling back to the nearest node, then strips the node's OID
 * from the front; null when no node is found.
 */
public String getInstanceString(SnmpOID oid)
{
  String str = null;
  if (oid != null)
   {
     MibNode node = getMibNode(oid);
    if (node == null)
      {
        //no exact match, fall back to the nearest node
        node = getNearestNode(oid);
      }
      if (node != null)
      {
        str = getInstanceString(oid,node);
      }
   }
 return str;
}

/**
 * Returns null when node is null or the OID is not under the node.
 */
public String getInstanceString(SnmpOID rowoid, MibNode node)
{
boolean performanceLog = isPerformanceLog(1);             
boolean debugLog = isDebugLog(1);             
             
         long startTime = 0;      
         if(performanceLog)      
            startTime = System.currentTimeMillis();
			
         if(debugLog)      
            debugLogging("getInstStr1","MibOps",            
                         SnmpUtils.getString("Input is SnmpOID")+" : "+rowoid+" "+            
                            "MibNode"+" : "+node);            
         String instStr = null;                       

if (node != null)
   {
    String nodestr = node.getNumberedOIDString();
           String asnoid = rowoid.toString(); 

          // This is a prefix match on whole sub-identifiers. Node ".1.3.6.1.2.1.2.2.1.2" and OID
          // ".1.3.6.1.2.1.2.2.1.2.5" give ".5", and an OID equal to the node gives "". rowoid must
          // be non-null whenever node is.
          if (asnoid.length() >= nodestr.length())
                {
         if (asnoid.startsWith(nodestr) && (asnoid.length() == nodestr.length() || asnoid.charAt(nodestr.length()) == '.'))
             instStr = asnoid.substring(nodestr.length());
          }          
          else 
                       {
            instStr = null;
           }
  }

if(performanceLog)            
        performanceLogging("getInstStr1","MibOps",(System.currentTimeMillis() - startTime));            
if(debugLog)            
  debugLogging("getInstStr1","MibOps",SnmpUtils.getString("The instance string")+" : "+instStr);                       
                       
                       
return instStr;
}

public LeafSyntax getLeafSyntax(SnmpOID oid)
{
boolean performanceLog = isPerformanceLog(1);             
boolean debugLog = isDebugLog(1);             

long startTime = 0;             

if(performanceLog)            
     startTime = System.currentTimeMillis();             

if(debugLog)             
  debugLogging("getLeafSyntax","MibOps",            
              SnmpUtils.getString("Input OID")+" : "+oid );            

MibNode node = getMibNode(oid);
LeafSyntax syntax = null;
if (node != null)
syntax = node.getSyntax();
 
if(performanceLog)            
       performanceLogging("getLeafSyntax(SnmpOID)","MibOps",(System.currentTimeMillis() - startTime));             
if(debugLog)             
     { 
       String debugStr = null;           
      if(syntax != null)             
         debugStr = SnmpUtils.getString("The LeafSyntax")+" : "+syntax.toString();             
        debugLogging("getLeafSyntax","MibOps",debugStr);             
     }            
           
 
 return syntax;             
           
           
}

   /**
    * Tries the MIBS logger, then LLAPI, then SNMP; null when none is registered.
    */
   private static SnmpLoggerImpl getLoggerImpl()                          
   {             
     SnmpLoggerImpl logger = null;                          
     logger = (SnmpLoggerImpl) LogManager.getLogger("MIBS");                     
     if(logger == null)                          
          logger = (SnmpLoggerImpl) LogManager.getLogger("LLAPI"); //No I18N                       
     if(logger == null)                          
          logger = (SnmpLoggerImpl) LogManager.getLogger("SNMP"); //No I18N                  
           
     return logger;                          
   }			   

public MibModule getMibModule(MibNode node)
{
MibModule mm = null;
if (node != null)
  {
   if (jdbc)
  mm = jMibOps.getMibModule(node.getModuleName());
  else
  mm = getMibModule(node.getModuleName());
   }

return mm;
}

/**
 * In file mode only modules whose imports are resolved are returned; a registered but unresolved
 * module gives null.
 */
public MibModule getMibModule(String name)
{
MibModule mm = null;
MibModule mmodule = null;
if(name != null)
 {
    if (jdbc)
    mm = jMibOps.getMibModule(name);
  else
  {
    mmodule = (MibModule)modules.get(name);
    if(mmodule != null && mmodule.isResolved())
     mm = mmodule;
  }
 }
return mm;
}

public Enumeration getMibModuleNames()
{
Enumeration k = null;
if (jdbc)
  k = jMibOps.getMibModuleNames();
else
k = modules.keys();
return k;
}

public Enumeration getMibModules()
{
        Enumeration k = null;
        if (jdbc)
                k = jMibOps.getMibModules();
        else
     k = modules.elements();
return k;
}

/**
 * In file mode the lookup goes through allNodeList, so only modules already collected by
 * collectOids are found, and an OID with no exact entry falls back to its nearest leaf ancestor.
 */
public MibNode getMibNode(SnmpOID oid)
{
	   
 boolean performanceLog = isPerformanceLog(1);             
 boolean debugLog = isDebugLog(1);             

         long startTime = 0;      
         if(performanceLog)      
           startTime = System.currentTimeMillis();             

         if(debugLog)             
              debugLogging("getMibNode2","MibOps",     
                           SnmpUtils.getString("Input is SnmpOID")+" : "+oid);            

        MibNode node = null;
        if(oid != null && oid.toValue() != null)
           {
            if (jdbc)
             {
              node = jMibOps.getMibNode(oid);
             }
            else
             {
            
            node = getNodeFromNumberedOID(oid.toString());
             }
           }

if(performanceLog)            
       performanceLogging("getMibNode(SnmpOID)","MibOps",(System.currentTimeMillis() - startTime));             
if(debugLog)             
     { 
       String debugStr = null;           
      if(node != null)             
         debugStr = node.getLabel();             
        debugLogging("getMibNode2","MibOps",debugStr);             
     }            
           
return node;
}

public MibNode getMibNode(String name)
{
MibNode node = null;
if (name != null)
{
   if (!jdbc)
   {
   MibModule mms;
   Enumeration modl = modules.elements();
   // Stops at the first module that defines the node itself rather than importing it. If none
   // does, node holds the imported node of the last module enumerated that knows the name.
   while(modl.hasMoreElements())
   {
          mms = (MibModule)modl.nextElement();
  
  MibNode found = mms.getMibNode(name);
  if(found != null)
   node = found;
                        
  if(node != null && !node.isImportedNode())
   break;
           }
   }
 else
  node = jMibOps.getMibNode(name);
}

return node;
}

/**
 * Looks the name up inside one module, which must be loaded and resolved.
 */
public MibNode getMibNode(String nName,String mName)
{
MibNode nObj = null;

 MibModule moduleObj = getMibModule(mName);
 if(moduleObj != null)               
    nObj =  moduleObj.getMibNodeByName(nName);
 return nObj;
}

/**
 * Returns the first node with this name, in module enumeration order, whose ancestors match the
 * labels in visitedNodes as checked by findCorrectNode; logs each step while errMsg is set.
 */
private MibNode getMibNode(String name , Vector visitedNodes , int k) {
    if ( name == null ) {
           return null;
       }

    Enumeration modlst = modules.elements();

    MibModule mmbl;

    MibNode node ;

       while(modlst.hasMoreElements()) {
              mmbl = (MibModule)modlst.nextElement();
  if(errMsg)
  printLogMessage(SnmpUtils.getString("Searching in module")+" "+mmbl.getName() + " "+ SnmpUtils.getString("for")+" "+name, 2); //No I18N
        node = (MibNode)mmbl.nodeList.get(name);
        if(node != null) {
         if(! findCorrectNode(node,visitedNodes, k)) {
                      if(errMsg)
              printLogMessage(SnmpUtils.getString("Found node")+" "+node.toTagString(), 2); //No I18N
             return node;
          }
        }
       } // While ends here

   if(errMsg)
   printLogMessage(SnmpUtils.getString("Couldn't find it"), 2); //No I18N

    return null;
}    

/**
 * Returns the first match from the modules in enumeration order.
 */
public MibNode getMibNode(Vector vect)
{
boolean performanceLog = isPerformanceLog(1);             
boolean debugLog = isDebugLog(1);             
           
long startTime = 0;             
           
if(performanceLog)            
     startTime = System.currentTimeMillis();             
           
if(debugLog)             
 debugLogging("getMibNodeVect","MibOps",            
              SnmpUtils.getString("The input Vector")+" : "+vect);            
           
MibNode node = null;
if (vect != null)
{
   if (jdbc)
  {
  node = jMibOps.getMibNode(vect);
  }
  else
  {
   MibModule mmodule = null;
  Enumeration modl = modules.elements();
  while(modl.hasMoreElements())
   {
    mmodule = (MibModule)modl.nextElement();
              node = mmodule.getMibNode(vect);
                        if(node != null)
       break;
   }
         
}
}

if(performanceLog)            
       performanceLogging("getMibNode(Vector)","MibOps",(System.currentTimeMillis() - startTime));             
if(debugLog)             
     { 
       String debugStr = null;           
      if(node != null)             
         debugStr = node.toString();             
        debugLogging("getMibNodeVect","MibOps",debugStr);             
     }            
           
return node;

}

public String getMibPath()
{
return searchPath;
}

/**
 * Finds the v1 trap definition for an enterprise OID, generic type and specific type. For the
 * enterprise .1.3.6.1.2.1.11 the generic type must equal the trap's value; for any other
 * enterprise the generic type must be 6 and the specific type must equal the value.
 */
public MibTrap getMibTrap(SnmpOID en,int pdu,int tt)
{
boolean performanceLog = isPerformanceLog(1);             
boolean debugLog = isDebugLog(1);             

long startTime = 0;             

if(performanceLog)            
     startTime = System.currentTimeMillis();             

if(debugLog)             
  debugLogging("getMibTrap","MibOps",            
              SnmpUtils.getString("Input is enterprise OID")+" : "+en+" "+SnmpUtils.getString("genericType")+" : "+pdu+" "+SnmpUtils.getString("specific Type")+" : "+tt);            


MibTrap trap = null;
MibModule mmodule = null;
 MibTrap temp = null;
 Enumeration modl;
 Enumeration mtl;
 String eos ;
 String os ;
 int value = 0;
 // In file mode every module's trap list is scanned.
 if (!jdbc)
  {
  modl = modules.elements();
    while(modl.hasMoreElements())
  {
          mmodule = (MibModule)modl.nextElement();
            
       /*
                   Scanning the trapList of this Module Object
                   whether it contains the same enterprise value
                   and the trap value.
       */
      mtl = mmodule.trapList.elements();
   while(mtl.hasMoreElements())
               {
      temp = (MibTrap)mtl.nextElement();
                 
      // With a null enterprise OID (given, or of a trap whose ENTERPRISE is undefined) nothing
      // matches, and in file mode null is returned.
      if (en != null && temp.getEnterprise() != null)
      {
      os =en.toString();
      eos = temp.getEnterprise().toString();
      value = temp.getValue();
           
            if( os.equals(eos))
                        {
            if(eos.equals(".1.3.6.1.2.1.11"))
              {
              if(value == pdu)
              {
                trap = temp;      
                   // break leaves only the current module's list, so a match in a module
                   // enumerated later replaces this one.
                   break;                                                     
              }
                                }
                   else if (pdu == 6)
                        {
                         if(tt == value)
                           {
                              trap = temp;
                              break;
                            }
                         }
       }
         }
        }
           }
       
}
else
{
  trap = jMibOps.getMibTrap(en,pdu,tt);
}
if(performanceLog)            
       performanceLogging("getMibTrap(SnmpOID int, int)","MibOps",(System.currentTimeMillis() - startTime));             
if(debugLog)             
       debugLogging("getMibTrap","MibOps",SnmpUtils.getString("The trap")+" : "+trap);            

return trap;
    }

   /**
    * Looks through the importer lists under every other key for a module object with this name,
    * which finds a module that has been read but is known only as an importer. Null when none
    * matches or there is no import table.
    */
   MibModule getModuleFromGlobalImports(String getModuleName){
                if(globalImports != null){
                String attachedModuleName = null;
                Enumeration en = globalImports.keys();
                while(en.hasMoreElements()){
                        attachedModuleName = (String)en.nextElement();
                        if(attachedModuleName.equals(getModuleName))
                                continue;
                        else{
                                Vector v = (Vector)globalImports.get(attachedModuleName);
                                for(int i=0;i<v.size();i++){
                                        MibModule test = (MibModule)v.elementAt(i);
                                        if(test.getName().equals(getModuleName)){
                                                return test;
                                        }
                                }
                        }
                }
                return null;
                }
                else
                return null;
        }

   public String getModuleNameDefinition(String file)
      throws MibException, IOException, FileNotFoundException{
      return getModuleNameDefinition(file,false);
  }          

 /**
  * Returns the first module name defined in the file, or null. It is synchronized because it
  * replaces and fills the moduleNameVector field that getModuleNameDefinitions reads afterwards.
  * With allNames set every module in the file is collected; otherwise reading stops after the
  * first.
  */
 synchronized String getModuleNameDefinition(String fullPathOfFile, boolean allNames)
       throws MibException, IOException, FileNotFoundException
 {
boolean debugLog = isDebugLog(1);                         

   moduleNameVector = new Vector();
   if(fullPathOfFile == null || fullPathOfFile.equals(""))
       return null;                       
        
InputStream    inFileStream  = null;                       
int              s = 0;                       
BufferedReader   brObj=null;          


fullPathOfFile = fullPathOfFile.replace('\\','/');

   // In database mode without overwrite, a plain name without '/', '\' or '.' is taken as the
   // module name itself.
   if(jdbc && !overWriteDataBase)
       {        
     if (fullPathOfFile.indexOf("/") != -1 || fullPathOfFile.indexOf("\\") != -1 || fullPathOfFile.indexOf(".") !=-1) //No I18N
     { }
     else
      return fullPathOfFile; 
       }

// Surrounding quotes are removed before the name is split.
if (fullPathOfFile.startsWith("\"") && fullPathOfFile.endsWith("\"") )                           fullPathOfFile  = fullPathOfFile.substring(1, fullPathOfFile.length()-1);
                       
     {
                                    
        String otf = new String(fullPathOfFile);         
    String otf1 = "./";                        
        String modFname = null;                       
           // otf is the compiled name, with ".cmi" appended unless present; modFname is the part
           // after the last '/' up to its first '.', so "mibs/IF-MIB.my" gives otf
           // "mibs/IF-MIB.my.cmi" and modFname "IF-MIB".
           if(!otf.endsWith(".cmi")) otf = otf+".cmi";

    
        // Getting the file name and path. eg: mibs/abc.mi
    // modFname will be set to the file name eg: abc
    // otf1    will be the file path eg: mibs
    
    s      = fullPathOfFile.lastIndexOf("/");                       
    if (s != -1)
        {                                
       modFname = fullPathOfFile.substring((s+1), fullPathOfFile.length());
       otf1   = fullPathOfFile.substring(0,s);
         }
    else
            modFname = fullPathOfFile;
                                    
    s = modFname.indexOf(".");                       
    if (s != -1)                                
       modFname = modFname.substring(0, s);                       
                                    
    inFileStream = null;         

        if(fullPathOfFile.indexOf("http://") >= 0)
         {
         
       // When loading compiled MIBs, a reachable .cmi answers the question without reading it: the
       // module name is taken from the file name, with its spelling corrected from the directory
       // listing. A failed check is ignored and the source is read.
       if(!justParse && !overWriteCMI)
              try {
                  HttpURLConnection cmiconn = (HttpURLConnection)(new URL(otf)).openConnection();
                  if (validateUrl(cmiconn)) {
                      cmiconn.getInputStream();
                      modFname = getCorrectModuleName(otf1, modFname);
          return modFname;
                      }
    }
    catch(Exception ul)
     {   
 }
      URL url = new URL(fullPathOfFile);


 // Only an HTTP 200 response is read; anything else is reported as a missing file.
 if(url.getProtocol().equalsIgnoreCase("http")){ //No I18N

  HttpURLConnection urlconn = (HttpURLConnection)url.openConnection();
      if(validateUrl(urlconn))
       inFileStream = urlconn.getInputStream();
              else{
               if (debugLog)                     
          debugLogging("getModNameDefn","MibOps",SnmpUtils.getString("Could not find the file"));            
                 throw  new FileNotFoundException(fullPathOfFile);               
              }
         }

           else
            inFileStream = url.openStream();
         }
         else
          {
         // Other names are tried as class loader resources, then as URLs, then as plain files; a
         // NullPointerException from a missing class loader switches to the system class loader.
         java.net.URL URLClassPath = null;
       try
                {
         
                if(!justParse && !overWriteCMI){
                try{
                if(getClass().getClassLoader().getResource(otf) != null){
                        modFname = getCorrectModuleName(otf1,modFname);
                        return modFname;
                   }
                }catch(Exception ex){

           }
                // As for http above: a .cmi that opens at a file: or jar: URL gives the name.
                try{ new URL(otf).openStream().close(); return getCorrectModuleName(otf1,modFname); }catch(Exception ex){}
             }

          URLClassPath = getClass().getClassLoader().getResource(fullPathOfFile);
        }
             catch(NullPointerException nuExcpt)
               {
          if(!justParse && !overWriteCMI)
                      try{
                             if( ClassLoader.getSystemResource(otf) != null){
                               modFname = getCorrectModuleName(otf1,modFname);
                             return modFname;
                            }
                          }
          catch(Exception ex){
         }
                             URLClassPath = ClassLoader.getSystemResource(fullPathOfFile);
                  }

                  if (URLClassPath == null)
                  try
                      {
                     URLClassPath = (new URL(fullPathOfFile));
           inFileStream = URLClassPath.openStream();
         }
           catch(Exception excpt)
             {
         }

       if (URLClassPath != null)
                   {
                          inFileStream = URLClassPath.openStream();

                    }
         // Each fallback runs only while no stream has been opened.
         if (inFileStream == null)
            try
                {
               inFileStream = (new URL(fullPathOfFile)).openStream();

                }
           catch(Exception excpt)
                   {
          }
                     
      // A plain file is the last resort; when it is missing too, FileNotFoundException names the
      // path.
      if(inFileStream == null)
                {

                    try
               {

           if(!justParse && !overWriteCMI)
                        try{
                              FileInputStream fis = new FileInputStream(otf);
                         modFname = getCorrectModuleName(otf1, modFname);
                         return modFname;

                       }
                  catch(Exception ex){

                 }

             inFileStream = new FileInputStream(fullPathOfFile);
                         }
                       catch(FileNotFoundException ex)
                      {
       if (debugLog)                     
           debugLogging("getModNameDefn","MibOps",SnmpUtils.getString(" Could not find the file"));            
         throw  new FileNotFoundException(fullPathOfFile);
               }

                }

  }       

    }


// Source files are scanned for the name; a .cds name yields null, and a .cmi file is read for the
// name stored after its version bytes.
if ((!fullPathOfFile.endsWith(".cmi") ) && (!fullPathOfFile.endsWith(".CMI")))
{
    if ((!fullPathOfFile.endsWith(".cds") ) && (!fullPathOfFile.endsWith(".CDS")))
    {

   brObj = new BufferedReader( new InputStreamReader(inFileStream));

   String lineToRead = null;                       
                       
    boolean sbFlag = true;
    String fName = null;                       
    int pos    = -1;                       
    int lposs = -1;                       
                                
    int min1 = -1;                       
    int min2 = -1;                       
                                
    StringBuffer lineBuffer = new StringBuffer();                       
    StringBuffer tStringBuf = null;                       

      // Blank lines and lines starting with "--" are skipped. Lines are joined without spaces
      // until one contains DEFINITIONS; the text before it, cut after any "END " and before any
      // '{', is the module name. So "IF-MIB DEFINITIONS ::= BEGIN" gives "IF-MIB", and a name on
      // the line before DEFINITIONS is found too.
      while ( (lineToRead = brObj.readLine()) != null )
          {            
                lineToRead = lineToRead.trim();
                if ( lineToRead.equals("") ||  lineToRead.startsWith("--") ) continue;
                           
                pos = lineToRead.indexOf("DEFINITIONS");
                lposs = lineToRead.indexOf("END");                 


                if (pos != -1)
                {
                    sbFlag = false;
                    lineBuffer.append(lineToRead);
                    tStringBuf = new StringBuffer(lineBuffer.toString ());                    
                    fName = tStringBuf.substring(0, tStringBuf.toString().indexOf("DEFINITIONS"));

                    min1 = fName.indexOf ("END ");
                    if (min1 != -1)                    
                          fName = fName.substring (min1+4);
                    
                    min1 = fName.indexOf("{");
                    min2 = fName.indexOf("}");
                    if (min1 != -1 && min2 != -1) 
                          fName = fName.substring (0, min1);
                    
                    moduleNameVector.addElement(fName.trim()); 
                    
                    lineBuffer = new StringBuffer();                    
                }

                else
                if (sbFlag)
                   lineBuffer.append(lineToRead);
                else                                                                 
               if (lposs != -1)                //if END
               {
                  // After a module's END the rest of that line starts the buffer for the next
                  // module header.
                  lineBuffer.append(lineToRead.substring(lposs+3));
                  sbFlag = true;
               }
               // Stops after the first name unless all names are wanted.
               if(!allNames && !moduleNameVector.isEmpty())
             break;
          }             
                               
     if (!moduleNameVector.isEmpty())
        {                                                                                                                                                                                                 
       brObj.close();
       fName  =  (String)moduleNameVector.elementAt(0);
       
       return fName;
        }                           

          else
       {
      brObj.close();
    return null;
       }
  }
else return null;
}
else
    {
    // A .cmi starts with two version bytes followed by the module name, so the name is read
    // without loading the module.
    DataInputStream decryptDataStream = new DataInputStream(inFileStream);             
                               
          if ( ! isVersionOk(decryptDataStream, null) )                            
                                    return null;
                                          

            String mdl = readInitialisers(decryptDataStream);                             
           decryptDataStream.close();                             
           return mdl;                            
     }
}

/**
 * Returns all module names defined in the file, taken from moduleNameVector, or the single name
 * getModuleNameDefinition returned when the vector stays empty, as for a .cmi file. Results are
 * cached per file name until free; a null result is not cached.
 */
public String[] getModuleNameDefinitions(String fileName)
throws FileNotFoundException, MibException, IOException
{
boolean performanceLog = isPerformanceLog(1);                         
boolean debugLog = isDebugLog(1);                         

long startTime = 0;                         
if(performanceLog)                          
     startTime = System.currentTimeMillis();                         
                         
if(debugLog)                         
 debugLogging("getModNameDefns","MibOps",SnmpUtils.getString("The file name")+" : "+fileName);                         
                         
String[] names = null;
names = (String[])modNameDefnTable.get(fileName);
// A cached answer skips reading the file.
if(names != null)
return names;
           
           
String mn = getModuleNameDefinition(fileName,true);

int size = moduleNameVector.size();
     
if(size > 0)
   {
   names = new String[size];
  for(int i=0;i<size;i++)
  {
        names[i] = (String)moduleNameVector.elementAt(i);
  }
  }
else if(mn != null && size == 0)
 {
  names = new String[1];
  names[0] = mn;
 }

if(performanceLog)                         
       performanceLogging("getModuleNameDefinitions(String)","MibOps",(System.currentTimeMillis()-startTime));                         

if(debugLog)                         
          {                            
       String s1 = null;                            

           if(names != null && names.length > 0)
              {
         s1 = "";                            
     for(int i=0;i<names.length;i++)                            
        s1 = s1+names[i]+" ,";                            
         s1 = s1.substring(0,s1.length()-2);                            
        }               
           
           debugLogging("getModuleNameDefns","MibOps",s1);                            
          }                         

           
           
if(names != null)                             
 modNameDefnTable.put(fileName,names);                             
           
return names;
}

    /**
     * Extracts the module name from the file path.
     * @param path file path
     */
    private  String getModuleNameFromPath(String path)
    {
        // Strips the directory, any .cmi extension, a trailing import or list suffix and a
        // trailing quote: "mibs/IF-MIB.cmi" and "mibs/IF-MIB&#$*@" both give "IF-MIB", and so does
        // the quoted form "my mibs/IF-MIB"&#$*@.
        String dir=null;
        String file=path.replace('\\','/');
        int index=file.lastIndexOf("/");
	int cmiIndex=file.indexOf(".cmi");
	if(cmiIndex==-1)
        {
	    cmiIndex=file.indexOf(".CMI");
	}
        if(index != -1)
        {
	    if((cmiIndex)!=-1)
            {
	     	dir=file.substring(index+1,cmiIndex);
	    }
            else
            {
	     	dir=file.substring(index+1);
	    }
        }
        else if((cmiIndex)!=-1)
        {
	    dir=file.substring(0,cmiIndex); 
	}
        else
        {
	    dir=file;
	}
	if(dir !=null)
        {
	    dir = dir.trim();
	    if(dir.endsWith("&#$*@") || dir.endsWith("@*$#&"))
            {
	     	dir=dir.substring(0,dir.length()-5);
	    }
            if (dir.endsWith("\""))
            {
                dir=dir.substring(0,dir.length()-1);
            }
        }
        return dir;        
    }

      /**
      *Gives the number of modules that are loaded.
      *@return no of modules loaded
      */

      public int getModuleSize()
      {
          if(jdbc)
          {
              return jMibOps.getModuleSize();
          }
          else
          {
              return modules.size();
          }
      }

    /**
     *Retrieves the value of the string that contains 
     *the names of the files which contain multiple revisions, separated
     *by " | ".
     *@return Multiple Revisions string, or, empty string, if
     *none
     */
    public String getMultipleRevision()
    {
        if(jdbc)
        {
            return jMibOps.getMultipleRevision();
        }
        else
        {
            return multipleRevision;
        }
    }

    /**
     *Retrieves the list of module names defined in the files listed in the
     *multiple revision string. The list is built once and then reused.
     *@return Vector containing the module names, which
     *otherwise remains empty if there are no multiple revisions.
     */
    Vector getMultipleRevisionModuleNames() 
    {
        // Reads the module name of each file in the multiple revision string and caches the list
        // while it is non-empty; files that cannot be read are skipped.
        if(multipleRevisionModuleNames.size() > 0) 
        {
            return multipleRevisionModuleNames;
        }
        
        String multipleRev = getMultipleRevision();
        StringTokenizer st = new StringTokenizer(multipleRev, " |");
        String revPart = "";
        String temp = "";
        while(st.hasMoreTokens()) 
        {
            String rev = st.nextToken();
            try {
                String modName1 = getModuleNameDefinition(rev);
                multipleRevisionModuleNames.addElement(modName1);
            } catch (Exception ee) {}
        }
        return multipleRevisionModuleNames;
    }

     /**
     *Returns the MibNode instance, that has an OID that is right below, and which
     * is the nearest one to the OID mentioned as argument (oid). The nearest oid
     *is searched in all modules 
     *This method can be used only if all mibs that define the oid are loaded
     *@param oid pass the SnmpOID object as argument
     *@return The object that picks up the MibNode instance with the nearby
     *OID in all loaded modules.
     */

    public MibNode getNearestNode(SnmpOID oid)
    {  
        boolean performanceLog = isPerformanceLog(1);
        boolean debugLog = isDebugLog(1); 
        long oidTime = 0;
        if(performanceLog)
        {
            oidTime = System.currentTimeMillis();
        }
        
        if(debugLog)
        {
            debugLogging("getNearestNode","MibOps",
                         (new StringBuffer (SnmpUtils.getString("Input is SnmpOID"))).append
								(" : ").append(oid).toString());
        }
        if(oid==null)
        {
            return null;
        }
        MibNode mn =null;
        
        // Asks each module for its nearest node and takes the first one whose OID is at least as
        // long as the query or that is a leaf; failing that, the longest candidate seen. The
        // result depends on module enumeration order when several modules qualify.
        if (!jdbc) 
        {
            int[] oidInt = (int[])oid.toValue();
            Enumeration e = modules.elements();
            MibNode mno;
            int moidLen=0;
            while(e.hasMoreElements()) 
            {
                MibModule mod = (MibModule)e.nextElement();
                mno =mod.getNearestNode(oidInt);
		
                if(mno == null) 
                {
                    continue;
                }
                if(mno!=null) 
                {
                    int nearOidLen = mno.getOID().length;
                    if(nearOidLen >= oidInt.length) 
                    {
                        mn = mno;
                        break;
                    } 
                    else 
                    {
                        if(mno.syntax != null) 
                        {
                            mn = mno;
                            break;
                        }
                    }
                    if(nearOidLen > moidLen) 
                    {
                        moidLen = nearOidLen;
                        mn = mno;
                    }
                } 
            }
        }
        else
        {
            mn = jMibOps.getNearestNode(oid); 
        }
        
        if(performanceLog)
        {
            performanceLogging("getNearestNode(SnmpOID)","MibOps",(System.currentTimeMillis() - oidTime));
        }
        
        if(debugLog)
        {
            String oid1 = null;
            if(mn!=null)
            {
                oid1 = mn.getLabel();
            }
            debugLogging("getNearestNode","MibOps",oid1);
        }                                                                                                
        return mn;
    }

     /**
     *Returns the MibNode instance of the leaf node that matches the argument
     *label name or numbered OID.
     *@param nodename pass oidlabel as argument (mibObjectName)
     *@return The MibNode instance of the leafnode corresponding to the label
     *@throws IllegalArgumentException if no node is found or the node is not a leaf node
     */

    private MibNode getNode(String nodename) throws IllegalArgumentException
    {
        boolean debugLog = isDebugLog(1);
        MibNode mn = null;
        // Numbered OIDs are looked up through the OID cache and labels through the modules; the
        // result must be a leaf with a syntax, otherwise IllegalArgumentException.
        if(isNumberedOIDString(nodename))
        {
            mn = getMibNode(new SnmpOID(nodename));
        }
        else
        {
            mn = getMibNode(nodename);
        }
        if(mn==null)
        {
            if(debugLog)
            {
                debugLogging("createCompiledMibs","MibOps",SnmpUtils.getString("Mib not loaded"));
            }
            throw new IllegalArgumentException(SnmpUtils.getString("MIB not loaded or not a valid OID. "+
            " Cannot find MIB node. OID:")+" "+nodename);
        }
        if(mn.getSyntax()==null)
        {
            if(debugLog)
            {
                debugLogging("createCompiledMibs","MibOps", SnmpUtils.getString("The node is not a leaf node"));
            }
            throw new IllegalArgumentException(SnmpUtils.getString("Not a leaf node. OID:")+" "+nodename);
        }
        return mn;
    }

    /**
     * Returns the node for the numbered oid from the current node list.
     * If there is no exact match, the nearest parent found is returned
     * only if it is a leaf node.
     */ 
    private MibNode getNodeFromNumberedOID(String nodename)
    {
	MibNode mn = null;
	mn = (MibNode)allNodeList.get(nodename);
	// Strips one sub-identifier at a time until an entry is found, and returns that ancestor only
	// if it is a leaf. ".1.3.6.1.2.1.1.1.0" thus finds the sysDescr node at ".1.3.6.1.2.1.1.1",
	// while a first hit on a non-leaf ancestor returns null.
	if(mn==null)
	{
	    int index = -1;
	    while(true)
	    {
		index = nodename.lastIndexOf(".");
		if(index==-1)
		{
		    break;
		}
		nodename = nodename.substring(0,index);
		mn = (MibNode)allNodeList.get(nodename);
		if(mn!=null)
		{
		    if(mn.syntax==null)
		    {
			mn=null;
		    }
		    break;
		}
	    }
	}
	return mn;
    }   

    /**
     *
     *Returns the Vector of MibNodes, equivalent to passed Vector of 
     *nodenames.
     * @param list List of node names
     * @return The Vector of MibNode objects  
     */
    public Vector getNodesFromNames(Vector list)
    {
        Vector res = new Vector();
        Enumeration en = list.elements();
        while(en.hasMoreElements())
        {
            String oidlabel = (String)en.nextElement();
            // Names may carry an "IMPLIED" prefix, which is dropped. An unknown name adds null, so
            // the result has one entry per input name.
            if(oidlabel.startsWith("IMPLIED"))
			{
                oidlabel = oidlabel.substring(7); 
			}
            MibNode mn = getMibNode(oidlabel.trim());
            res.addElement(mn);
        }
        return res; 
    }

    /**
    * Returns the vector of nodes from the string with space or comma separated
    * nodenames
    *@param nodeString Node names as separated string
    *@return Vector containing MibNodes corresponding to the nodenames
    *passed in nodeString, or null if nodeString is null.
    */
    public Vector getNodesFromString(String nodeString)
    {
        // Separators are space, comma, newline, carriage return and tab.
        Vector null_node = null;
        if(nodeString != null)
        {
            Vector v = new Vector();
            StringTokenizer st = new StringTokenizer(nodeString," ,\n\r\t");
            while(st.hasMoreTokens())
            {
                v.addElement(st.nextToken());
            }
            return getNodesFromNames(v);
        }
        else
        {
            return null_node;
        }
    }

     /**
     *Retrieves the object whose OID agrees with that of the SnmpOID object that is
     *passed as the Input attribute. It returns NotificationType instance, using its
     *enterprise OID. The search is done in all modules and the notification instance
     *that matches with the argument is returned.
     *@param oid the SnmpOID object as argument
     *@return NotificationType object pertaining to the OID that is mentioned.If no such notification
     *node is available, null is returned.
     */
    public NotificationType getNotificationType(SnmpOID oid)
    {
        NotificationType nt = null;
        boolean performanceLog = isPerformanceLog(1);
        boolean debugLog = isDebugLog(1); 
        long enterpriseOIDTime = 0;
        if(performanceLog)
        {
            enterpriseOIDTime = System.currentTimeMillis();
        }
        if(debugLog)
        {
           debugLogging("getNotificationType","MibOps",
						        (new StringBuffer (SnmpUtils.getString("Input is enterprise OID"))).
								append(" : ").append(oid).toString()); 
        }
        // oid must not be null. In file mode the first notification whose numbered OID equals it,
        // in module enumeration order, is returned, and null when none does.
        String oids = oid.toString();
        if(!jdbc)
        {
            for(Enumeration e = modules.elements();e.hasMoreElements();)
            {
		MibModule mod     = (MibModule)e.nextElement();
                if(mod!=null)
                {
                    Enumeration e1    = mod.getDefinedNotificationTypes();
                    while(e1.hasMoreElements())
                    {
                        nt = (NotificationType)e1.nextElement();
                        String ss = nt.getNumberedOIDString();
                        if(oids.equals(ss))
                        {
                            return nt;
                        }
                    }
                }
            }
            // no defined notification type matches the OID
            nt = null;
         }
         else
         {
            nt = jMibOps.getNotificationType(oid);
         }
         if(performanceLog)
         {
            performanceLogging("getNotificationType(SnmpOID oid)","MibOps",(System.currentTimeMillis() - enterpriseOIDTime));
         }
         if(debugLog)
         {
            debugLogging("getNotificationType","MibOps",
						        (new StringBuffer (SnmpUtils.getString("The notification type"))).
								    append(" : ").append(nt).toString());
         }
         return nt;
    }

    /**
     *Checks for the correctness of the oid, that is passed as an attribute.
     *If its wrong, a null is returned, else it returns the OID.
     */
    SnmpOID getNumericOID(String oid)
    {
        // Returns null for a blank string or one that SnmpOID cannot parse.
        if(oid!=null&&!oid.trim().equals(""))
        {
            SnmpOID so = new SnmpOID(oid);
            if(so.toValue()==null)
			{
                return null;
			}
            return so;
        }
        else
        {
            return null;
        }
        
    }

    /**
    * To know the current setting of Overwrite flag.
    *@return An indicator to show the current Overwrite flag setting is returned.
    */
        
    public boolean getOverwriteCMI()
    {
        return overWrite;
    }

    /**
     * @return Current Parsing level.
     */
    public byte getParsingLevel()
    {
        return parsingLevel;
    }

    /**
     * Returns the module after modifiying the module name to include revision number
     * when its file has multiple revisions. This revision number 
     * is appended after the string "-REVISION-".
     *
     * @param mod MibModule 
     */
    MibModule getRevisionModule(MibModule mod) {
        if(checkMultipleRevision(mod.filename)) 
        { 
            // The plain name is removed before numbering, so it does not count as a revision.
            modules.remove(mod.name);     
            String revModuleName = getRevisionModuleName(mod.name);
            if(revModuleName != null) 
            {
                mod.name = revModuleName;
                modules.put(revModuleName,mod);
                Enumeration nodes = mod.nodeList.keys();
                while(nodes.hasMoreElements()) 
                {
                    String os = (String) nodes.nextElement();
                    MibNode mn = (MibNode) mod.nodeList.get(os); 
                    mn.moduleName = revModuleName;
                    mod.nodeList.put(os,mn);
                }   
            }
        } else if(revisionFileNames.contains(mod.filename)) 
        {
            modules.remove(mod.getName());
        }    
        revertBack(); 
        return mod;  
    }

    /**
     * Returns the revision module name. Returns null if there is no moduleName 
     * supplied. This function is used to generate the revision module name.
     *
     * @param moduleName String the module name
     */
    String getRevisionModuleName(String moduleName) {
        if(moduleName == null || moduleName.equals("")) 
        {
            return null;
        }
        // Finds the highest n among loaded names of the form ...moduleName...-REVISION-n and
        // returns moduleName-REVISION-(n+1). With FOO-REVISION-1 and FOO-REVISION-2 loaded, "FOO"
        // gives FOO-REVISION-3; with none, FOO-REVISION-1.
        Enumeration el  = getMibModuleNames();
        String os   = "";
        String s    = ""; 
        int num     = 0;
        int i       = 0;
        int count   = 0;
        while(el.hasMoreElements()) 
        {
            os = (String) el.nextElement();

            int k = os.lastIndexOf("-");
            if(k != -1)
            {
                s = os.substring(k+1 ,os.length());
            }
            int index = os.lastIndexOf("-");
            os = os.substring(0, index+1);
            // The match is a substring test, so a name that merely contains moduleName also
            // counts.
            if(os.indexOf(moduleName) != -1) 
            {
                if(os.endsWith(revisionString)) 
                {
                    try 
                    {       
                        if(!s.equals(""))
                        {
                            i =  Integer.parseInt(s);             
                        }
                        // count keeps the highest revision number seen so far.
                        if(i > count)
                        {
                            count = i;
                        }    
                    } catch(NumberFormatException nfe) 
                    {  
                        // the part after the last "-" is not a revision number
                    }    
                }
            }
        }    
        int revNum = ++count;
        String modName = moduleName+revisionString+revNum;
        return modName;
    }

    /**
    * To know the current setting of Serialized file name while loading MIBS.
    *@return The current name set as serialized file name is 
    *returned as String.
    */

    public String getSerializedMibFileName()
    {
        return sfName;
    }

    /**
     *@param oidlabel Return the SnmpOID, for the oid label
      *that is passed as a string.
     *@return The SnmpOID object is returned that suits the argument.
     */ 
    public SnmpOID getSnmpOID(String oidlabel)
    {
        SnmpOID oid      = null;
        boolean performanceLog = isPerformanceLog(1);
        boolean debugLog = isDebugLog(1); 
        long oidTime = 0;
        if(performanceLog)
        {
            oidTime =System.currentTimeMillis();
        }
        if(debugLog)
        {
            debugLogging("getSnmpOID1","MibOps",(new StringBuffer (SnmpUtils.getString("Input string"))).
							append(" : ").append(oidlabel).toString());
        }
        if(oidlabel!=null&&!oidlabel.equals(""))
        {
            if (jdbc)
            {
                oid = jMibOps.getSnmpOID(oidlabel); 
            }
            else
            {
                oid = getSnmpOid(oidlabel,null);
            }
        }
        if(performanceLog)
        {
            performanceLogging("getSnmpOID(String)","MibOps",(System.currentTimeMillis() - oidTime));
        }
        if(debugLog)
        {
				String oid1 = null;
				if(oid!=null)
				{
					oid1 = oid.toString();
                }
               
            debugLogging("getSnmpOID1","MibOps",oid1);
        }
        return oid;      
    }

    /**
     *Retrieves the OID for the label, that has been passed
     *as a string. The label is looked up in the given module, or in
     *all modules if module is null. Trailing numeric sub-ids of the
     *label are kept as the instance part.
     *@param label ObjectName.instance
     *@return the OID format of the argument, as SnmpOID object.
     */

    SnmpOID getSnmpOid(String label, MibModule module)
    {
        String tempOid   = null;
        SnmpOID oid      = null;
        String validLabel = label;
        MibNode mn       = null;
        int index        = 0;
        boolean modnull  = (module==null);
        String s2 = "";
        String s = null;
        // index ends as 0 when the OID comes from the node, -1 when the label is used as is
        index = -1;
        // Peels numeric components off the end into the instance suffix s2, then looks up the
        // remaining label. "sysDescr.0" gives s2 ".0" and the node's OID plus ".0". An all-numeric
        // label such as ".1.3.6" ends with index -1 and becomes its own OID. A component above
        // 4294967295 or an unknown label gives null.
        while(true)
        {   
            index = validLabel.lastIndexOf(".");
            s = validLabel.substring(index+1);
            try
            {    
                // 4294967295 is the largest unsigned 32-bit sub-identifier; a larger one is logged
                // and stops the parse with index 0 and no node.
                long l = Long.parseLong(s);  
                if(l>4294967295L) 
                {
                    printLogMessage(((new StringBuffer(SnmpUtils.getString("The subID"))).append(" ").
                                     append(s).append(" ").append
                                     (SnmpUtils.getString("exceeds the maximum value 4294967295")).
                                     toString()),2); 
                    index = 0;
                    break;
                }
                if(index!=-1)
                { 
                    // Each numeric component moves from validLabel to the front of s2, so "a.1.2"
                    // leaves "a" and s2 ".1.2".
                    validLabel = validLabel.substring(0,index);
                }
                s2 = (new StringBuffer(s2)).insert(0,(new StringBuffer(".")).
                                                        append(s).toString()).toString();
            }
            catch (NumberFormatException nfe)
            {  
                if(modnull)
				{
                    mn = getMibNode(validLabel);
                }
                else
				{
                    mn = module.getMibNode(validLabel);
                }
                // index stays -1 only when the whole label was numeric, and then the label itself
                // becomes the OID below; 0 means the node's OID is used, and an unknown label
                // gives null.
                if(s.equals("")&&index==-1)
                {
                    index = -1;
                }
                else
                {
                    index = 0;
                }
                break;    
            } 
            if(index==-1)
            {
                break;
            } 
        }  
        if(mn!=null)
        {
            tempOid = mn.getNumberedOIDString()+s2;
        }
        if((index!=0))
        {
            tempOid = label;
        }
        if(tempOid!=null)
        {
            oid = new SnmpOID(tempOid);
        } 
        return oid;  
    }

    /**
     * Returns the starter node. Gets the starter node for index mentioned as parameter.
     *@param index pass the number '0' for ccitt node, '1' for iso node, and '2' for joint-iso-ccitt
     *as argument.
     *@return MibNode instance corresponding to the index.
     */
    MibNode getStarterNode(int index)
    {
        // 0 is ccitt, 1 iso and 2 joint-iso-ccitt; any other index gives null.
        if(index>2||index<0)
        {
            return null;
        }
        return starters[index];
    }

    /**
     * Returns the starter node.
     *@param label String name
     *@return MibNode instance corresponding to the mentioned node. Returns null if string parameter
     *is not either iso/ccitt or joint-iso-ccitt
     */
    MibNode getStarterNode(String label)
    {
        if(label.equals("iso"))
        {
            return starters[1];
        }
        else if(label.equals("ccitt"))
        {
            return starters[0];
        }
        else if(label.equals("joint-iso-ccitt"))
        {
            return starters[2];
        }
        else
        {
            return null;
        }
    }

    /**
     * The one-shot toBytes field or an enabled display hint forces byte-string output and clears
     * the field. Otherwise the bytes count as text unless one is below 32 or at least 127; since
     * bytes are signed, 0x80 to 0xFF count as below 32. Tab, line feed and carriage return are
     * allowed while ignoreSpecificControlCodes is set.
     */
    private String getString(SnmpString sv,boolean toBytes)
    {
        boolean isTxt   = true;     
        if(this.toBytes||displayHintFlag) 
        {
            this.toBytes = false;
            return sv.toByteString();
        }
        else
        {
            byte[] bytes = sv.toBytes();
            if(toBytes)
            {
                return sv.toByteString();
            }
            for(int i=0, len=bytes.length;i<len;i++)
            {
                if(bytes[i]<32||bytes[i]>=127)
                {
                    if(!(bytes[i]==10||bytes[i]==9||bytes[i]==13) || !ignoreSpecificControlCodes)
                    {
                        isTxt=false;
                        break;
                    }  
                }      
            }
            
            if(isTxt)
            {
                return sv.toString();
            }
            else
            {
                return sv.toByteString();
            }
        } 
    }

    /**
     *Finds the syntax, for the argument, that corresponds to the
     *textual convention textualConvention
     *@param tempName textual convention.
     *@return The LeafSyntax is retrieved, for the textual convention that is
     *passed as argument GenericTCList is looked for the TC in that case. If
     *not available there, the textual conventions of the loaded modules are searched.
     */
    public LeafSyntax getSyntaxByName(String tempName)
    {
        // Base syntaxes win over textual conventions; among modules the first in enumeration order
        // that defines the name is used.
        LeafSyntax lfs = null;
        if (jdbc)
        {
            lfs = jMibOps.getSyntaxByName(tempName); 
        }
        else
        {
            lfs = (LeafSyntax)genericTcList.get(tempName);
            if(lfs==null)
            {
                MibModule tempMod = null;
                for(Enumeration e = modules.elements();e.hasMoreElements();)
                {
                    tempMod = (MibModule)e.nextElement();
                    lfs =(LeafSyntax)tempMod.tcList.get(tempName);
                    if(lfs!=null)
                    { 
                        break;
                    }
                }
            }
        }
        return lfs;
    }

    /**
     *Retrieves the throwFileNotFound flag status. If set as true, the exception
     *is thrown when a mibfile is not found.
     *@return the current flag value(true or false) 
     */ 

    public boolean getThrowFileNotFound()
    {
        return throwFileNotFound;
    }    

    /**
     * Convert SnmpVar to String for a given SnmpVar value.
     * 
     * @param var SnmpVar type variable
     * @param toBytes boolean true if bytes needs to be converted to byte string
     * @return Returns the converted String for given SnmpVar value
     */
    private String getVarString(SnmpVar var,boolean toBytes)
    {
        // Counter64 values are printed in decimal; other non-string types use their own toString.
        if(var.getClass()==SnmpString.class)
        {
            return getString((SnmpString)var,toBytes);
        }
        else if(var.getClass()==SnmpCounter64.class)
        {
            return ((SnmpCounter64)var).toString(10);
        }
        return var.toString();    
    }

    /**
     * Returns the first existing name plus extension, trying the bare name first; extensionName
     * must already be built by setExtensionName.
     */
    String getexistingfilename(String name)
    {
       String sName = null;
       for(int i=0;i<extensionName.length;i++)
       {
    	   String fileName = new StringBuffer(name).append(extensionName[i]).toString();
           File temp = new File(fileName);
           if(temp.exists())
           {
                sName = fileName;
                break;
           }
       }
       return sName;
    }

    /**
     *Locates the MIB for the file name mentioned, either through its
     *compiled (cmi) file, its serialized file or by searching the file,
     *URL, classpath and jar.
     */

	 /**
     * @param param [0] of Object[] is the file name as String.
     * @return the Object[] filled by the loader that found the file.
     */
    Object[] getmodulenamedefinition(Object param[]) throws MibException,IOException,FileNotFoundException
	{
		// Fills param for the loader that finds the file: param[1] is the main stream and param[2]
		// the .cds stream for compiled files.
		boolean debugLog = isDebugLog(1);
        String fileName ="";
		String mibModName = (String)param[0];
        String cmiFileName = mibModName;
        // With compiled loading the name goes to loadFromCMI. With serialized loading a .ser file
        // beside the name is opened if present, otherwise loadDirect is set and the source is
        // loaded. The source is tried as a file, a URL, a class-path resource and a class loader
        // resource, and only the last failure escapes.
        if(!justParse && !overWrite)
        {    
            endsWithCMI = isEndsWithCMI(mibModName);
            if(!endsWithCMI)
            {
                cmiFileName = mibModName+".cmi";
            }    
            cmiFile = new File(cmiFileName);
			if(!cmiFile.exists())
            {
				// When the .cmi is not beside the name, mibFileDir is set from the name, and the
				// loop leaves cmiFile at the first module of the file that has no .cmi in the
				// current directory.
				if(mibModName.indexOf("/")!=-1)
                {    
                    mibFileDir = mibModName.substring(0,mibModName.lastIndexOf("/")+1);
				}
                else
                {    
                    mibFileDir = "./";                         
				}
                String sModName[] = getModuleNameDefinitions(mibModName);
                if(sModName!=null)
                {
                    for(int i=0;i<sModName.length;i++)
                    {
                        cmiFile = new File(sModName[i]+".cmi");
                        if(!cmiFile.exists())
                        {
                            break;
                        }    
                    }
                }
            }
            // loadDirect false marks the module as coming from a compiled file, so loadmibmodule
            // reads it through loadMibsFromCMI.
            param = loadFromCMI(param);
			loadDirect = false;
			return param;
        }
        else if(loadFromSerializedMibs &&!overWriteSer)
        {
            String serializedFileName = null; 
            String s1 = mibModName;
            String s2 = "";
            if(!mibModName.endsWith(".ser"))
            {
                // "mibs/IF-MIB.my" looks for "mibs/IF-MIB.ser": the base name is cut at its first
                // '.'.
                s2 = mibModName.substring(mibModName.lastIndexOf("/")+1);                    
                String path = mibModName.substring(0,mibModName.lastIndexOf("/")+1);                    
                int index = s2.indexOf(".");    
                if(index!=-1)
                {   
                    s2 = s2.substring(0,index);     
                }    
                s1 = path+s2+".ser";
            }    
            File f = new File(s1);
            if(f.exists())
            {
                param[1] = (new FileInputStream(f.toString())); 
				loadDirect = false;
				return param;
            }
            else
            {    
                loadDirect = true;
            }                
        }
		else
		{
			loadDirect = true;
		}     
		if(mibModName!=null&&!mibModName.equals(""))
		{
			try
			{
				param = loadFromFile(param);
			}
			catch(Exception e)
			{
				try
				{
					param = loadFromURL(param);
				}
				catch(Exception e1)
				{
					try
					{
						param = loadFromClasspath(param);
					}
					catch(Exception e2)
					{
						param = loadFromJar(param);
					}
				}

			}
		}
		else
		{
			if(debugLog)
			{
						debugLogging("findFile","MibOps",(new StringBuffer (SnmpUtils.getString("Invalid file"))).
												append(" : ").append(fileName).toString());
            }
			throw new IOException();
        }

       return param;            
    }

    /**
     * Returns the hex form of the bytes followed by the given string.
     * @param disp string appended after the hex digits
     * @param dist bytes to display
     */    
    private String hexStringDisplay(String disp,byte[] dist)
    {
        // Each byte is masked to 0..255 and written as two hex digits, so {0x0a, 0xff} with suffix
        // ":" gives "0aff:".
        String prn = "";
        for(int i=0;i<dist.length;i++)
        {
            String s = Integer.toHexString(dist[i] & 0xFF);
            if((s.length()&1) !=0) 
            {
                prn = prn+callHexByte(s);
            }    
            else
            {
                prn = prn+s;
            }
        }    
        prn = prn+disp;
        return prn;
    }

	/**
	 * Opens the database connection through JdbcMibOperations, reuses its Statement and copies the
	 * multiple revision list so database loads rename modules the same way.
	 */
	public void initJdbcParams(String driverName,String URL,String userName,String passWord) throws MibException
	{
		boolean performanceLog= isPerformanceLog(1);
		boolean debugLogFlag = isDebugLog(1);
		long start = 0 ;
		if (performanceLog) start = System.currentTimeMillis();
		if(debugLogFlag)
		{
			// the password itself is never written to the log
			String message =  new StringBuffer(SnmpUtils.getString("driverName")).append(" : ")
							.append(driverName).append(" ").append(SnmpUtils.getString("URL"))
							.append(" : ").append(URL)
							.append(" ").append(SnmpUtils.getString("userName")).append(" : ")
							.append(userName).append(" ").append(SnmpUtils.getString("passWord ")).append(" : ")
							.append("********").toString();

			MibOperations.debugLogging("initJdbcParams","MibOps",message);
		}
		jMibOps = new JdbcMibOperations(driverName,URL,userName,passWord,this);

		stmt = jMibOps.stmt;
		if (isMultipleRevision()) jMibOps.setMultipleRevision(getMultipleRevision());
		if(performanceLog)MibOperations.performanceLogging("initJdbcParams(String, String, String, String)","MibOps",System.currentTimeMillis()-start);
		if(debugLogFlag)MibOperations.debugLogging("initJdbcParams","MibOps",SnmpUtils.getString("Connection has been estabilished."));
	}

	/**
	 * Hashtable.put replaces an existing key, so after this runs 0x42 maps to Gauge32 and 0x40 to
	 * NetworkAddress.
	 */
	void initialiseEquivname()
	{
		
		equivName.put(new Byte((byte)0x42),"Integer32");
		equivName.put(new Byte((byte)0x46),"Counter64");
		equivName.put(new Byte((byte)0x40),"IpAddress");
		equivName.put(new Byte((byte)0x44),"Opaque");
		equivName.put(new Byte((byte)3),"BITS");
		equivName.put(new Byte((byte)0x47),"Unsigned32");
		equivName.put(new Byte((byte)0x45),"NsapAddress");
		equivName.put(new Byte((byte)3),"BITS");
		equivName.put(new Byte((byte)0x42),"Gauge32");
		equivName.put(new Byte((byte)0x41),"Counter32");
		equivName.put(new Byte((byte)2),"INTEGER");
		equivName.put(new Byte((byte)6),"OBJECT IDENTIFIER");
		equivName.put(new Byte((byte)0x40),"NetworkAddress");
		equivName.put(new Byte((byte)0x43),"TimeTicks");				
		equivName.put(new Byte((byte)4),"OCTET STRING");
}

	/**
	 * Each root has a one-element OID holding its sub-id (0, 1 or 2) and a label-based OID string
	 * such as ".iso".
	 */
	private void initialiseRoots()
	{
		String str ; 
	
		MibNode root1 = new MibNode();
		root1.subid = 0;
		str = "ccitt" ; root1.label = str;
		root1.oid_array = new int[1]; 
		root1.oid_string = new StringBuffer(".").append(str).toString();
		starters[0] = root1;

		MibNode root2 = new MibNode();
		root2.subid = 1;
		str = "iso" ; root2.label = str;
		root2.oid_array = new int[1] ; 
	        root2.oid_array[0]=1;
	        root2.oid_string = new StringBuffer(".").append(str).toString();
		starters[1] = root2;

		MibNode root3 = new MibNode();
		root3.subid = 2;
		str = "joint-iso-ccitt"; root3.label = str ;
		root3.oid_array = new int[1];
		root3.oid_array[0] = 2;
		root3.oid_string = new StringBuffer(".").append(str).toString();
		starters[2] = root3;
	}

	/**
	 * Registers the base syntaxes under their names: the first two numeric names get the signed
	 * 32-bit range, the next six the unsigned 32-bit range and the ninth 0 to Long.MAX_VALUE; six
	 * alphabetic names, OBJECT IDENTIFIER and NULL get no range. numericStr and alphaStr come from
	 * MIBConstants.
	 */
	void initialiseSyntaxes()
	{
		int i;
		LeafSyntax lsy;
		RangeList integerRange = new RangeList(1,false);
		integerRange.preDefinedRange = true;
		// Each addRange call here passes the upper bound before the lower.
		integerRange.addRange(2147483647L,-2147483648L);

		RangeList uintRange = new RangeList (1,false);
		uintRange.addRange(4294967295L,0);
		uintRange.preDefinedRange = true;
		
		RangeList longRange = new RangeList (1,false);
		longRange.addRange(Long.MAX_VALUE,0);
		longRange.preDefinedRange = true;

		for(i=0;i<2;i++)
		{
			lsy = new LeafSyntax((i|0x40),numericStr[i],integerRange);
			genericTcList.put(lsy.getName(),lsy);
		}		
		
		for(;i<8;i++)
		{
			lsy = new LeafSyntax((i|0x40),numericStr[i],uintRange);
			genericTcList.put(lsy.getName(),lsy);
		}	
		// i is 8 after the loop, so this entry uses numericStr[8].
		lsy = new LeafSyntax( (8|0x40),numericStr[i],longRange);
		genericTcList.put(lsy.getName(),lsy);
		
		for (int j=0;j<6;j++)
		{
			lsy = new LeafSyntax((j|0x60),alphaStr[j],null);
			genericTcList.put(lsy.getName(),lsy);
		}
		lsy = new LeafSyntax(0x01,"OBJECT IDENTIFIER",null);
		genericTcList.put(lsy.getName(),lsy);
		
		lsy = new LeafSyntax(0x65,"NULL",null);
		genericTcList.put(lsy.getName(),lsy);
	}	

	/**
	 * Formats an integer with an INTEGER DISPLAY-HINT: "d-n" inserts a decimal point, while "o",
	 * "x" and "b" give octal, hex and binary. Hex is padded to even length, so 10 with "x" gives
	 * "0a"; binary goes through callBinByte. Negative values in o, x and b use Integer's unsigned
	 * two's complement forms.
	 */
	private String integerDisplay( String value, String displayString )  throws MibException{

		if( displayString.startsWith("\"") && displayString.endsWith("\"") ){
			displayString = displayString.substring( 1, displayString.length() -1 );
		}

		String returnString = value;
		int valueInt = Integer.parseInt(value);
		// The digits are placed without the sign, which goes in front of the result.
		String sign = valueInt < 0 ? "-" : "";
		value = value.substring(sign.length());
		int valLength = value.length();
		int displayLength = displayString.length();

		int decimal = checkDisplayFormatForInteger( displayString );

		if( displayString.startsWith( "d" )  ){
			
			int length = valLength + (decimal > 0 ? 1 : 0);
			byte[] valueArray = value.getBytes();

			//There should be n digits after the decimal point.
			if( decimal >= valLength ) length = decimal + 2;

			byte[] finalArray = new byte[ length ];

			int finalInd = length - 1;
			int valueInd = valLength - 1;

			// Fills the buffer from the right, putting the '.' (0x2e) after "decimal" digits, if any,
			// and padding with '0' (0x30). Decimal 2 with "1234" gives length 5 and "12.34"; decimal 2
			// with "5" gives length 4 and "0.05"; decimal 0 with "17" gives "17".
			for(finalInd = length - 1  ; finalInd >= 0 ;){

				if( decimal > 0 && finalInd == length - decimal - 1 ){

					finalArray[ finalInd-- ] = 0x2e;
				}
				if( valueInd >= 0 ){

					finalArray[ finalInd ] = valueArray[ valueInd ];
				}
				else{

					if( finalInd >= 0 ){

						finalArray[ finalInd ] = 0x30;
					}	
				}
				finalInd--;
				valueInd--;
			}
			returnString = sign + new String( finalArray );
		}
		// The o, x and b branches need the hint to be exactly that letter; "d-2" only matches the
		// startsWith test above.
		if( displayString.equals( "o" ) ){

			returnString = String.valueOf( Integer.toOctalString( valueInt ) );
		}
		if( displayString.equals( "x" ) ){

			returnString = String.valueOf( Integer.toHexString( valueInt ) );
			int valLen = returnString.length(); 
			if (valLen%2 !=0){
				returnString = callHexByte(returnString);
			}
		}
		if( displayString.equals( "b" ) ){

			returnString = String.valueOf( Integer.toBinaryString( valueInt ) );
			int valLen = returnString.length(); 
			if (valLen%8 !=0){
				returnString = callBinByte(returnString);
			}
		}
		return returnString;
	}

	/**
	 * Asks the SAS client when one is set, otherwise checks that the JDBC connection exists and is
	 * open; an exception or a missing jMibOps counts as not connected.
	 */
	public boolean isDBConnected()
	{
		boolean connected = false;
		if (jMibOps!=null) {
			
			SASClient client = SnmpAPI.getSASClient();
			if(client !=null) {
				try{
					 connected = client.isDBConnected();
		
				}
				catch(SnmpException se) {

				}
			}
			else {
			try{
				Connection con = jMibOps.getConnection();
				if (con!=null) connected = (!con.isClosed());
				}catch(SQLException sql) {
				}
			}
		}
		return connected;
	}

	/**
	 * Refreshes the static logger; true only for logging type 2 at or above the given level.
	 */
	static boolean isDebugLog(int logLevel)
	{
        	boolean debugLogFlag=false;
		loggerImpl = getLoggerImpl();
		// logging type 2 is debug logging
		if(loggerImpl!=null && loggerImpl.getLoggingType() == 2 && ((AbstractLogger)loggerImpl).getLogLevel()>=logLevel )
			debugLogFlag = true;
		return debugLogFlag;
	}

	public boolean isDisplayHintEnabled ()
	{
		return displayHintFlag;
	}

	boolean isEndsWithCMI(String fileName)
	{
		return ( fileName.endsWith(".cmi") || fileName.endsWith(".CMI") );
	}

	public boolean isLoadFromCompiledMibs()
	{
		return !justParse;
	}

	public boolean isLoadFromDatabase () 
    {
        return database;
    }

    public boolean isLoadFromSerializedMibs(){
        return loadFromSerializedMibs;
    }

    public boolean isMultipleRevision()
    {
    	return (!(getMultipleRevision().equals("")));
    }

	/**
	 * True for a string of digits, for the empty string and for a single space. printErrorMessages
	 * relies on the space case: resolveDefOID's messages start with "# # #", whose blank fields
	 * are taken as line and column.
	 */
	private boolean isNumber( String numberString )
	{
		boolean isNumber = true;

		if( numberString.equals(" ") ) return isNumber;

		for( int i=0; i< numberString.length(); i++ )
		{
			if( !(Character.isDigit( numberString.charAt(i) ) ) )
			{
				isNumber = false;
				break;
			}
		}
		return isNumber;
	}

	/**
	 * True for "1.3.6" or ".1.3", false for "sysDescr"; the trimmed string must not be empty.
	 */
	private boolean isNumberedOIDString(String number)
	{
		String str = number.trim();
		return (Character.isDigit(str.charAt(0)) || str.startsWith(".") && (Character.isDigit(str.charAt(1)) ));
	}

	public boolean isOverwriteCMI()
	{
		return overWrite;
	}

	public boolean isOverwriteDatabase ()
	{
		return overWriteDataBase;
	}

	public boolean isOverwriteSerializedMibs()
	{
		return overWriteSer;
	}

	static boolean isPerformanceLog(int logLevel)
	{
		boolean performanceLogFlag= false;
		loggerImpl = getLoggerImpl();
		// logging type 3 is performance logging
		if(loggerImpl!=null && loggerImpl.getLoggingType() == 3  && ((AbstractLogger)loggerImpl).getLogLevel()>=logLevel )
			performanceLogFlag = true;
		return performanceLogFlag;
	}

	public boolean isReadDesc()
	{
		return isDescRead;
	}

	public boolean isSerializeMibs()
	{
		return serializeMibs;
	}

	public boolean isShowImportedIndex()
	{
		return showImportedIndex;
	}

	boolean isStarterNode (MibNode temp)
	{
		return ( temp.getLabel().equals(starters[0].getLabel()) || temp.getLabel().equals(starters[1].getLabel()) || temp.getLabel().equals(starters[2].getLabel()) );
	}

	/**
	 * Reads the two version bytes; a mismatch is only reported through debugPrint, and the method
	 * returns true whenever the read succeeds. The second stream is not read.
	 */
	boolean isVersionOk(DataInputStream dis,DataInputStream dis1)throws IOException
	{
			dis.read(writerVer);
			if( (writerVer[0] != readerVer[0]) || (writerVer[1] != readerVer[1]) )
			{
				debugPrint( new StringBuffer(String.valueOf(SnmpUtils.getString("Writer version :"))).append(writerVer[0]).append(".").append(writerVer[1]).toString() );
				debugPrint( new StringBuffer(String.valueOf(SnmpUtils.getString("Reader version :"))).append(readerVer[0]).append(".").append(readerVer[1]).toString() );
				debugPrint( SnmpUtils.getString( "Writer version doesn't match reader version \nContinuing anyway..." ) );
			}
		return true;	
	}

	/**
	 * Looks the .cmi up through the class loader, or the system class loader when the class has
	 * none, and opens the .cds the same way while descriptions are read. A missing resource raises
	 * FileNotFoundException; fileStreams[1] and [2] receive the two streams.
	 */
	private Object[] loadCMIFromClassloader(Object[] file)throws FileNotFoundException , IOException
	{

		//Opens the cmi file, and the cds file when descriptions are read, through the class loader.
		
		boolean debugLogFlag = isDebugLog(1);
		Object[] fileStreams = file; 
		InputStream is = null;
		InputStream dis = null;

		String modname1 = (String)file[0];
		URL url = null; 
		if(!endsWithCMI)
			{
				try{
					url = this.getClass().getClassLoader().getResource(new StringBuffer(String.valueOf(modname1)).append(".cmi").toString());
				}catch(NullPointerException nex) {
					url = ClassLoader.getSystemResource(new StringBuffer(String.valueOf(modname1)).append(".cmi").toString());
				}
			}
		else	
			try {
				url = this.getClass().getClassLoader().getResource(modname1);
			}catch(NullPointerException npe){
				url = ClassLoader.getSystemResource(modname1);
			}	
		if(url ==null) {
		                debugPrint(new StringBuffer(String.valueOf(SnmpUtils.getString("Couldn't open stream for"))).append(" ").append(cmiFile).toString(),3);
				if(debugLogFlag) MibOperations.debugLogging("createCompiledMibs","MibOps",SnmpUtils.getString("Could not open stream for .cmi file"));
				throw new FileNotFoundException(new StringBuffer(String.valueOf(SnmpUtils.getString("Couldn't open stream for"))).append(" ").append(cmiFile).toString());
			}
		is = url.openStream();
		
		//Mibfile directory. Used later for the cds File.
		mibFileDir = modname1.substring(0,modname1.lastIndexOf("/")+1);
		if (isReadDesc())
		{
			URL descURL = null;
			if (!endsWithCMI)
			{
				cdsFileName = new StringBuffer(String.valueOf(modname1)).append(".cds").toString();
				//Get the cds in the same location.
				try{
					//Trying to get the URL from the application classloader
					descURL = this.getClass().getClassLoader().getResource(cdsFileName);
				}catch(NullPointerException npe) {
					//Fall back to the system classloader.
					descURL = ClassLoader.getSystemResource(cdsFileName);

				}
			} else {
				//If the cmi is provided, the cds file corresponding to that should be loaded.
				cdsFileName=modname1.substring(0,modname1.length()-3);
				// A given .cmi name has its last three characters replaced, so a/IF-MIB.cmi looks
				// for a/IF-MIB.cds.
				cdsFileName = new StringBuffer(String.valueOf(cdsFileName)).append("cds").toString();
				try{
					descURL = this.getClass().getClassLoader().getResource(cdsFileName);
				}catch(NullPointerException npe) {
						descURL = ClassLoader.getSystemResource(cdsFileName);
				}
			}
			if (descURL==null)
			{
				debugPrint(new StringBuffer(String.valueOf(SnmpUtils.getString("Could not open description file"))).append(" ").append(cdsFileName).toString(), 1);
				if(debugLogFlag)MibOperations.debugLogging("findFile","MibOps",SnmpUtils.getString("Invalid cds Filename"));
				throw new FileNotFoundException(new StringBuffer("Could not open description file ").append(cdsFileName).toString()) ;
			}
			dis = descURL.openStream();
		}
		fileStreams[1] = is;
		fileStreams[2] = dis;
		return fileStreams;		
	}

	/**
	 * Uses Class.getResource, so names without a leading '/' are relative to this class's package.
	 * When the .cmi is missing, the source resource is read for its module name and mibFileDir
	 * plus that name plus ".cmi" is tried; a missing resource ends in an exception that
	 * loadFromCMI catches.
	 */
	private Object[] loadCMIFromClasspath(Object[] file) throws MibException, IOException ,FileNotFoundException
	{
		String modname = (String)file[0];
		URL url = null;
		String cmiFileName = (!endsWithCMI)?new StringBuffer(String.valueOf(modname)).append(".cmi").toString():modname;
		url = this.getClass().getResource(cmiFileName);
		if(url ==null)
		{
			url = this.getClass().getResource(modname);
			url.openStream();
			moduleDefinition = new StringBuffer(String.valueOf(mibFileDir)).append(getModuleNameDefinition(url.toString())).toString();
			url= this.getClass().getResource(new StringBuffer(String.valueOf(moduleDefinition)).append(".cmi").toString());
			if(url !=null) moduleFileNameMatch = false;
		}
		InputStream is = url.openStream();
		file[1] = is;
		if(isReadDesc())
			file = getDescriptionFile(url,file);
		return file;
	}

	/**
	 * Opens the .cmi beside the name, or the one named after the module the source defines. When
	 * it is missing or overWrite is set and the source exists, the source is parsed and mibFileDir
	 * plus module plus ".cmi" is opened afterwards. The .cds name follows how the .cmi was found.
	 */
	private Object[] loadCMIFromFile(Object[] file) throws MibException , FileNotFoundException ,IOException
	{
		String modname = (String) file[0];
		String modname1 = modname;
		FileInputStream is;
		FileInputStream dis=null;
		boolean debugLogFlag = isDebugLog(1);
		endsWithCMI = isEndsWithCMI(modname);
		if(!endsWithCMI) modname1 = new StringBuffer(String.valueOf(modname)).append(".cmi").toString();
		cmiFile = new File(modname1);
		if(! cmiFile.exists())
		{
			
			// getModuleNameDefinition reads the source here; a file with no module definition ends
			// the load with MibException.
			String namep = getModuleNameDefinition(modname);
			if(namep==null) throw new MibException(new StringBuffer(String.valueOf(SnmpUtils.getString("Not a valid MIB file"))).append(" : ").append(modname).toString());
			moduleDefinition = new StringBuffer(String.valueOf(mibFileDir)).append(namep).toString();
			if(!modname.equals(moduleDefinition)) moduleFileNameMatch = false;
			cmiFile  = new File(new StringBuffer(String.valueOf(moduleDefinition)).append(".cmi").toString());
		}
		if(cmiFile.exists() && !overWrite)
		{
			is = new FileInputStream(cmiFile.toString());
		}
		else
		{
			// Parsing needs the given name itself to exist and not to be a .cmi; otherwise an
			// existing .cmi is the only way left.
			if(!endsWithCMI && new File(modname).exists() ) 
			{
					String mName = null;
				try
				{
					mName = MIBParser.parseMibModule(modname,userLabel,checks,removedChecks,this);
					mibFileName = modname;
	            moduleParsed = true;
	            cdsFileName = new StringBuffer(String.valueOf(mibFileDir)).append(mName).append(".cds").toString();
					
				}
				catch(ParseException parseEx)
				{
					globalImports = null;
					if(debugLogFlag)MibOperations.debugLogging("findFile","MibOps",SnmpUtils.getString("Invalid fileName"));
					throw new MibException( parseEx.getMessage() );
				}
				
				String PName = new StringBuffer(String.valueOf(mibFileDir)).append(mName).append(".cmi").toString();
				is = new FileInputStream(PName);
			}
			else {
				
				if (!cmiFile.exists())
					{
					if(debugLogFlag)MibOperations.debugLogging("findFile","MibOps",SnmpUtils.getString("The cmi file does not exists"));
					throw new FileNotFoundException(modname);
				}
				is = new FileInputStream(cmiFile.toString());
			}
		}
		
		if(isReadDesc())
			{
				// The else below belongs to the inner if: a file whose module name differs uses
				// moduleDefinition for the .cds, and a parsed module keeps the name set during
				// parsing.
				if(!moduleParsed ) 
					if(moduleFileNameMatch)
					{
						if(endsWithCMI)
						{
							cdsFileName = modname.substring(0,modname.length()-4);
							cdsFileName = new StringBuffer(String.valueOf(cdsFileName)).append(".cds").toString();
						}else{
							 
							cdsFileName = new StringBuffer(String.valueOf(modname)).append(".cds").toString();
							}
					}
					else cdsFileName = new StringBuffer(String.valueOf(moduleDefinition)).append(".cds").toString();
				dis = new FileInputStream(cdsFileName);
			}
			file[1] = is;
			file[2] = dis;
			return file;			
	}

	private Object[] loadCMIFromURL(Object[] file)throws IOException,MibException,FileNotFoundException
	{
		String modName = (String) file[0];
		InputStream is = null;
		URL url = null; 
		String modname1="";
		modname1 = !endsWithCMI?new StringBuffer(String.valueOf(modName)).append(".cmi").toString():modName;
		url = new URL(modname1);
		try
		{
			is = url.openStream();
		}
		catch(IOException ex)
		{
		
			url = new URL(modName);
			url.openStream();
			moduleDefinition = new StringBuffer(String.valueOf(mibFileDir)).append(getModuleNameDefinition(url.toString())).toString();
			url= new URL(new StringBuffer(String.valueOf(moduleDefinition)).append(".cmi").toString());
			is = url.openStream();
		}
		file[1] = is;
		if(isReadDesc())
			file = getDescriptionFile(url,file);
		return file;
	}

	private Object[] loadCMIMultipleModules(Object[] file) throws IOException , ParseException , FileNotFoundException
	{
		
		String modname  = (String) file[0];
		FileInputStream dis = null;
		URL url = new URL(modname);
		InputStream is = null;
		
		is = url.openStream();
		
		String mName = null;
		mName = MIBParser.parseMibModule(url,userLabel,checks,removedChecks,this);
		String PName;
		PName = new StringBuffer("./tmp/").append(mName).append(".cmi").toString();
		is = new FileInputStream(PName);
		if(isReadDesc())
				{

					PName = new StringBuffer("./tmp/").append(mName).append(".cds").toString();
					dis = new FileInputStream(PName);
				}
		String semiMod = url.toString();
		mibFileDir = semiMod.substring(0,semiMod.lastIndexOf("/")+1);
		isLoadedFromApplURL = true;
		file[1] = is;
		file[2] = dis;
		return file;

	}

    private MibModule loadFromApplet (Applet applet, String fileName,String moduleName) throws MibException,IOException,FileNotFoundException {
	boolean debugLog = isDebugLog(1);
	URL mibUrl = null;
	URL descUrl = null;
	URL cmiUrl = null;
	InputStream descStream = null;
	InputStream mibStream = null;
	MibModule serModule = null;
	try {
	    if(loadFromSerializedMibs) {
		// serialized mib file
		mibUrl = new URL(fileName);
		mibStream = mibUrl.openStream();
		serModule = deserialize(mibStream);
		mibStream.close();
	    } else if(justParse) {
		// we are trying to load the mib source
		for(int i=0;i<extensionName.length;i++) {
		    try {
			mibUrl = new URL(fileName+extensionName[i]);
			break;
		    }
		    catch(Exception ex0) {
			try {
			    mibUrl = new URL(fileName.toLowerCase()+extensionName[i]);
			    break;
			}
			catch(Exception ex1)
			    {
				mibUrl=null;
			    }
		    }
		}
		if(mibUrl == null) {
		    if(debugLog) debugLogging("loadMibModules1","MibOps",SnmpUtils.getString("Invalid URL"));
		    throw new Exception();
		}
		//Interaction with the database
		if(jdbc) {
		    // check for the database modules availability
		    String mname=getModuleNameDefinition(mibUrl.toString());
		    if(!overWriteDataBase && (jMibOps.isExist(mname))) {
			jMibOps.loadJdbcMibModules(mname);
			return jMibOps.getMibModule(mname);
		    }
		}
		mibStream = mibUrl.openStream();
	    } else {
		// this is a cmi file
		// first try using filename from the arguments if it did not have .cmi extension
		try {
		    if(!endsWithCMI)
		    {
			cmiUrl = new URL(fileName+".cmi");
		    }
		    else
		    {
			cmiUrl= new URL(fileName);
		    }
		    mibStream = cmiUrl.openStream();
		}
		catch(Exception ex) {
		    // we try using module definition
		    mibUrl = new URL(fileName);
		    mibUrl.openStream();
		    moduleDefinition = getModuleNameDefinition(mibUrl.toString());
		    cmiUrl = new URL(fileName.toString().substring(0,fileName.lastIndexOf("/")+1)+moduleDefinition+".cmi");
		    mibStream = cmiUrl.openStream();
		    moduleFileNameMatch = false;
		}

		// read the description file
		if(isReadDesc()) {
		    String cmiFileName = cmiUrl.toString();
		    String cdsFileName = cmiFileName.substring(0,cmiFileName.length()-3);
		    cdsFileName +="cds";
		    descUrl = new URL(cdsFileName);
		    descStream = descUrl.openStream();
		}
	    }
	} catch(Exception ex) {
	    loadedFromJar=false;
	    // the above did not work; the file may be part of the JAR,
	    // so try it as a resource of the applet class
	    try {
		if(loadFromSerializedMibs) {
		    // serialized mib file
		    mibUrl = applet.getClass().getResource(fileName);
		    mibStream = mibUrl.openStream();
		    serModule = deserialize(mibStream);
		    mibStream.close();
		} else if(justParse) {
		    // we are trying to load the mib source
		    for(int i=0;i<extensionName.length;i++) {
			try {
			    mibUrl = applet.getClass().getResource(fileName+extensionName[i]);
			    if(mibUrl==null) {
				if(debugLog) debugLogging("loadMibModules1","MibOps",SnmpUtils.getString("Invalid URL"));
				throw new Exception();
			    }
			    break;
			}
			catch(Exception ex0) {
			    try {
				mibUrl = applet.getClass().getResource(fileName.toLowerCase()+extensionName[i]);
				if(mibUrl==null) {
				    if(debugLog) debugLogging("loadMibModules1","MibOps",SnmpUtils.getString("Invalid URL"));
				    throw new Exception();
				}
				break;
			    }
			    catch(Exception ex1)
				{
				    mibUrl=null;
				}
			}
		    }
		    if(mibUrl == null) {
			if(debugLog) debugLogging("loadMibModules1","MibOps",SnmpUtils.getString("Invalid URL"));
			throw new Exception();
		    }
		    //Interaction with the database
		    if(jdbc) {
			// check for the database modules availability
			String mname=getModuleNameDefinition(mibUrl.toString());
			if (!overWriteDataBase && jMibOps.isExist(mname)) {
			    loadFromJdbc(mname,mibUrl.toString());
			    return jMibOps.getMibModule(mname);
			}
		    }
		    mibStream = mibUrl.openStream();
		} else {
		    // this is a cmi file
		    // first try using filename from the arguments if it does not have .cmi extension
		    if(!endsWithCMI)
		    {
			cmiUrl = applet.getClass().getResource(fileName+".cmi");
		    }
		    else
		    {
			cmiUrl = applet.getClass().getResource(fileName);
		    }
		    if(cmiUrl == null)
		    {
			mibUrl = applet.getClass().getResource(fileName);
			mibUrl.openStream();
			moduleDefinition = getModuleNameDefinition(mibUrl.toString());
			cmiUrl = applet.getClass().getResource(fileName.toString().substring(0,fileName.toString().lastIndexOf("/")+1)+moduleDefinition+".cmi");
			if(cmiUrl != null) {
			    moduleFileNameMatch = false;
			}
		    }
		    mibStream = cmiUrl.openStream();
		    // read the description file
		    if(isReadDesc()) {
			String cmiFileName = cmiUrl.toString();
			String cdsFileName = cmiFileName.substring(0,cmiFileName.length()-3);
			cdsFileName +="cds";
			descUrl = applet.getClass().getResource(cdsFileName);
			descStream = descUrl.openStream();
		    }
		}
		if(fileName.indexOf("/") == -1) {
		    mibFileDir = "";
		    loadedFromJar=true;
		}
	    } catch(Exception ex1) {
		loadedFromJar=false;
		try {
		    String fName = fileName;
		    String protocol= applet.getDocumentBase().getProtocol();
		    if((protocol != null) && protocol.equalsIgnoreCase("http") && !fileName.startsWith("/")) {
			fName="/"+fileName;
		    }
		    if(loadFromSerializedMibs) {
			// serialized mib file
			 mibUrl = new URL(applet.getDocumentBase().getProtocol(),
				 applet.getDocumentBase().getHost(),
				 applet.getDocumentBase().getPort(),
				 fName);
			mibStream = mibUrl.openStream();
			serModule = deserialize(mibStream);
			mibStream.close();
		    } else if(justParse) {
			// we are trying to load the mib source
			for(int i=0;i<extensionName.length;i++) {
			    try {
				 mibUrl = new URL(applet.getDocumentBase().getProtocol(),
					 applet.getDocumentBase().getHost(),
					 applet.getDocumentBase().getPort(),
					 fName+extensionName[i]);
				break;
			    }
			    catch(Exception ex2) {
				try {
				     mibUrl = new URL(applet.getDocumentBase().getProtocol(),
					     applet.getDocumentBase().getHost(),
					     applet.getDocumentBase().getPort(),
					     fName.toLowerCase()+extensionName[i]);
				    break;
				}
				catch(Exception ex3)
				    {
					mibUrl=null;
				    }
			    }
			}
			if(mibUrl == null) {
			    if(debugLog) debugLogging("loadMibModules1","MibOps",SnmpUtils.getString("Invalid URL"));
			    throw new Exception();
			}
			if(mibUrl.getProtocol().equalsIgnoreCase("http")) {
			    HttpURLConnection con = (HttpURLConnection)mibUrl.openConnection();
			    boolean check=validateUrl(con);
			    if(check) {
				mibStream=con.getInputStream();
			    } else {
				if(debugLog) debugLogging("loadMibModules1","MibOps",SnmpUtils.getString("Could not find the file"));
				throw new FileNotFoundException(mibUrl.toString());
			    }
			} else {
			    mibStream = mibUrl.openStream();
			}
		    } else {
			// this is a cmi file
			// first try using filename from the arguments if it does not have .cmi extension
			if(!fName.endsWith(".cmi") && !fName.endsWith(".CMI"))
			{
			    cmiUrl = new URL(applet.getDocumentBase().getProtocol(),
					applet.getDocumentBase().getHost(),
					applet.getDocumentBase().getPort(),
					fName+".cmi");
 			}
			else
			{
			    cmiUrl = new URL(applet.getDocumentBase().getProtocol(),
					applet.getDocumentBase().getHost(),
					applet.getDocumentBase().getPort(),
					fName);
 			}
 			try {
			    mibStream = cmiUrl.openStream();
			}
			catch(Exception ex2) {
			    mibUrl = new URL(applet.getDocumentBase().getProtocol(),
					applet.getDocumentBase().getHost(),
					applet.getDocumentBase().getPort(),
					fName);
			    mibUrl.openStream();
			    moduleDefinition = getModuleNameDefinition(mibUrl.toString());
			    cmiUrl = new URL(applet.getDocumentBase().getProtocol(),
					applet.getDocumentBase().getHost(),
					applet.getDocumentBase().getPort(),
					fName.substring(0,fName.lastIndexOf("/")+1)+moduleDefinition+".cmi");
 			    mibStream = cmiUrl.openStream();
			    moduleFileNameMatch = false;
			}
			// read the description file
			if(isReadDesc()) {
			    String cmiFileName = cmiUrl.toString();
			    String cdsFileName = cmiFileName.substring(0,cmiFileName.length()-3);
			    cdsFileName +="cds";
			    descUrl = new URL(cdsFileName);
			    descStream = descUrl.openStream();
			}
		    }

		} catch(Exception ex2) {
		    if(loadFromSerializedMibs) {
			// serialized mib file
			mibUrl = new URL(applet.getDocumentBase(),fileName);
			mibStream = mibUrl.openStream();
			serModule = deserialize(mibStream);
			mibStream.close();
		    } else if(justParse) {
			// we are trying to load the mib source
			mibUrl = null;
			for(int i=0;i<extensionName.length;i++) {
			    try {
				mibUrl = new URL(applet.getDocumentBase(),fileName+extensionName[i]);
				break;
			    }
			    catch(Exception ex3) {
				try {
				    mibUrl = new URL(applet.getDocumentBase(),fileName.toLowerCase()+extensionName[i]);
				    break;
				}
				catch(Exception ex4)
				    {
					mibUrl=null;
				    }
			    }
			}
			if(mibUrl == null) {
			    if(debugLog) debugLogging("loadMibModules1","MibOps",SnmpUtils.getString("Invalid URL"));
			    throw new FileNotFoundException(fileName);
			}
			if(mibUrl.getProtocol().equalsIgnoreCase("http")) {
			    HttpURLConnection con = (HttpURLConnection)mibUrl.openConnection();
			    boolean check=validateUrl(con);
			    if(check) {
				mibStream=con.getInputStream();
			    } else {
				if(debugLog) debugLogging("loadMibModules1","MibOps",SnmpUtils.getString("Invalid URL"));
				throw new FileNotFoundException(mibUrl.toString());
			    }
			}
			else {
			    //Interaction with the database
			    if(jdbc) {
				// check for the database modules availability
				String mname=getModuleNameDefinition(mibUrl.toString());
				if (!overWriteDataBase && jMibOps.isExist(mname)) {
				    loadFromJdbc(mname,mibUrl.toString());
				    return jMibOps.getMibModule(mname);
				}
			    }
			    mibStream = mibUrl.openStream();
			}
		    } else {
			// this is a cmi file
			// first try using filename from the arguments if it did not have .cmi extension
			try {
			    if(!endsWithCMI)
			    {
				cmiUrl = new URL(applet.getDocumentBase(),fileName+".cmi");
	 		    }
			    else
			    {
				cmiUrl = new URL(applet.getDocumentBase(),fileName);
	 		    }
	 		    mibStream = cmiUrl.openStream();
			}
	 		catch(Exception ex3) {
			    mibUrl = new URL(applet.getDocumentBase(),fileName);
			    mibUrl.openStream();
			    moduleDefinition = getModuleNameDefinition(mibUrl.toString());
			    cmiUrl = new URL(applet.getDocumentBase(),fileName.toString().substring(0,fileName.toString().lastIndexOf("/")+1)+moduleDefinition+".cmi");
 			    mibStream = cmiUrl.openStream();
			    moduleFileNameMatch = false;
			}
			// read the description file
			if(isReadDesc()) {
			    String cmiFileName = cmiUrl.toString();
			    String cdsFileName = cmiFileName.substring(0,cmiFileName.length()-3);
			    cdsFileName +="cds";
			    descUrl = new URL(cdsFileName);
			    descStream = descUrl.openStream();
			}
		    }
		}
	    }
	}

	String directoryName=new String();
	if(!loadedFromJar) {
	    if(justParse) {
		    directoryName=mibUrl.toString();
		    mibFileDir = directoryName.substring(0,directoryName.lastIndexOf("/")+1);
	    } else {
		    directoryName=cmiUrl.toString();
		    mibFileDir = directoryName.substring(0,directoryName.lastIndexOf("/")+1);
	    }
	}
	String mibsDirParam = applet.getParameter("MIBS_DIR");
	String mibDir= mibsDirParam == null ? null : applet.getCodeBase()+mibsDirParam;
	if(mibDir!=null) {
	    mibFileDir=mibDir;
	    if(!mibFileDir.endsWith("/")) {
		mibFileDir=mibFileDir+"/";
	    }
	}

	MibModule module = serModule;
	if(module != null) {
	    // the module was read from its serialized form
	} else if(justParse) {
	    if(mibStream==null) {
		if(debugLog) debugLogging("loadMibModules1","MibOps",SnmpUtils.getString("Could not get stream"));
		throw new FileNotFoundException(fileName);
	    }
	    module = new MibModule(mibStream,this,null);
	    module.filename=fileName;
	} else {
	    if(mibStream==null) {
		if(debugLog) debugLogging("loadMibModules1","MibOps",SnmpUtils.getString("Could not get stream"));
		throw new FileNotFoundException(cmiUrl.toString());
	    }
	    if(isReadDesc() && descStream==null) {
		if(debugLog) debugLogging("loadMibModules1","MibOps",SnmpUtils.getString("Could not get stream"));
		throw new FileNotFoundException(descUrl.toString());
	    }
	    module = loadModule(mibStream,descStream,moduleName);
	    module.filename=fileName;
	    if(isReadDesc()){
		descStream.close();
		descStream=null;
	    }
	}
	mibStream.close();
	mibStream=null;

	if(moduleName != null) {
	    String loadedModuleName = module.getName();
		if(!loadedModuleName.equals(moduleName)) {
		    if(debugLog) debugLogging("loadMibModules1","MibOps",SnmpUtils.getString("Import file name and module name mismatch"));
			throw new MibException(SnmpUtils.getString("imported file name")+ " " + moduleName +
				SnmpUtils.getString("and module name")+  " "+loadedModuleName + " "+ SnmpUtils.getString("mismatch !"));
	    }
	}
	// resolve the imports I have got in this module
	String gImport=null;
	Enumeration gImports_temp=globalImports.keys();
	while(gImports_temp.hasMoreElements()) { //get imports from others
	    try {
		gImport=(String)gImports_temp.nextElement();
		if((modules.get(gImport) == null) && (getModuleFromGlobalImports(gImport)==null)) {
		    if(mibFileDir.indexOf(" ")!=-1) {
			loadMibModule(applet,"\""+mibFileDir+gImport+"\""+"&#$*@");
		    }
		    else {
			loadMibModule(applet,mibFileDir+gImport+"&#$*@");
		    }
		}
	    } catch(FileNotFoundException ex) {
		globalImports=null;
		String excpMsg = ex.getMessage();
		if(excpMsg.indexOf("IMPORTS failed:")==-1)
		    excpMsg = SnmpUtils.getString("IMPORTS failed:")+ " " + excpMsg ;
		if(debugLog) debugLogging("createCompiledMibs","MibOps",SnmpUtils.getString("Could not find the file"));
		throw new FileNotFoundException(excpMsg);
	    } catch(MibException ex) {
		globalImports=null;
		String excpMsg = ex.getMessage();
		if(excpMsg.indexOf("IMPORTS failed:")==-1)
		    excpMsg = SnmpUtils.getString("IMPORTS failed:")+ " " + excpMsg ;
		if(debugLog) debugLogging("createCompiledMibs","MibOps",SnmpUtils.getString("Could not find the file"));
		throw new MibException(excpMsg);
	    }
	}

	//Interaction with the database
	if(jdbc) {
	    // load modules from the database
	    String[] names=getModuleNameDefinitions(mibUrl.toString());
	    for(int mNameindex=0;mNameindex<names.length;mNameindex++) {
		if((jMibOps.isExist(names[mNameindex]))) {
		    loadFromJdbc(names[mNameindex],mibUrl.toString());
		}
	    }
	    return jMibOps.getMibModule(names[0]);
	} else {
	    // resolve the imports
	    String gImport1;
	    Enumeration gImports=globalImports.keys();
	    while(gImports.hasMoreElements()) { //get imports from others
		gImport1=(String)gImports.nextElement();
		MibModule depMod1 = (MibModule)modules.get(gImport1);
		if(depMod1 != null) {
		    resolver.performResolution(depMod1);
		} else {
		    MibModule depMod2 = getModuleFromGlobalImports(gImport1);
		    resolver.performResolution(depMod2);
		}
	    }
	    if(moduleName == null) {
		if(!globalImports.isEmpty()) {
		    resolver.performResolution();
		}
	    }
	}
	try {
	    getAugInfo();
	} catch(Exception e) {}
	collectOids(module);
	return module;
    }

    private Object[] loadFromCMI(Object[] arguments) throws MibException,IOException,FileNotFoundException {
	boolean debugLog = isDebugLog(1);
	String cmiFileName = (String) arguments[0];
	try {
	    arguments= loadCMIFromClasspath(arguments);
	} catch(Exception Ex) {
	    try {
		arguments= loadCMIFromURL(arguments);
	    } catch(Exception Ex1) {
		try {
		    arguments = loadCMIMultipleModules(arguments);
		} catch(Exception Ex01)	{
		    isLoadedFromApplURL=false;
		    if(cmiFileName.indexOf("/")!=-1) {
			mibFileDir = cmiFileName.substring(0,cmiFileName.lastIndexOf("/")+1);
		    } else {
			mibFileDir = "./";
		    }
		    try {
			arguments = loadCMIFromFile(arguments);
		    } catch(Exception exp) {
			if(exp instanceof MibException) {
                    if(debugLog) debugLogging("findFile","MibOps",SnmpUtils.getString("Invalid cds Filename"));
		    throw new MibException(exp.getMessage());
			} else {
			    arguments = loadCMIFromClassloader(arguments);
			}
		    }
		}
	    }
	}
	return arguments;
    }

    /**
     * Opens the named file as a resource of this class; the resolved URL
     * and its stream are stored back into the arguments.
    */
    Object[] loadFromClasspath(Object[] arguments) throws MibException,IOException,FileNotFoundException,Exception {	
	isDebugLog(1);
	URL myUrl =null;
	InputStream inp=null;
	String fileName = (String)arguments[0];
	try {
	    myUrl = getClass().getResource(fileName);
	} catch(Exception ex) {}
	if(myUrl ==null ) {
	    throw new Exception();
	}
	inp = myUrl.openStream();
	arguments[0]=myUrl.toString();
	arguments[1]=inp;
	return arguments;
    }

    Object[] loadFromFile(Object[] arguments) throws FileNotFoundException,IOException,MibException {
	String fileName = (String)arguments[0];
	isLoadedFromApplURL=false;
	arguments[1]=new FileInputStream(fileName);
	return arguments;
    }

    Object[] loadFromJar(Object[] arguments) throws MibException,FileNotFoundException,IOException {
	boolean debugLog=isDebugLog(1);
	URL url=null;
	String fileName = (String) arguments[0];
	try {
	    url = getClass().getClassLoader().getResource(fileName);
	}
	catch(NullPointerException ex) {
	    url = ClassLoader.getSystemResource(fileName);
	}
	if(url==null) {
             if(debugLog) debugLogging("findFile","MibOps",SnmpUtils.getString("Invalid URL")+" : "+fileName);
	    throw new MibException();
	}
	if(url!=null) {
	    InputStream inp=null;
	    inp = url.openStream();
	    arguments[0]=url.toString();
	    arguments[1]=inp;
	}
	else {
	    globalImports = new Hashtable();
	    if(debugLog) debugLogging("findFile","MibOps",SnmpUtils.getString("Invalid URL"));
	    throw new FileNotFoundException(SnmpUtils.getString("Could not open file")+" "+fileName);
	}
	return arguments;
    }

	/**
	 * Method to load modules from JDBC
	 * @param moduleName name of the module.
	 * @param fileName name of the file.
	 */
	private void loadFromJdbc(String moduleName, String fileName) throws FileNotFoundException, IOException, MibException {

		jMibOps.put(moduleName, fileName);
		jMibOps.loadJdbcMibModules(moduleName);
		MIBParser.reInitialize();
	}

    MibModule loadFromSerializedMibs(Object[] objs) throws MibException, IOException, FileNotFoundException
    {
        String filename  = (String)objs[0];
        InputStream ins  = (InputStream)objs[1];
        MibModule module = deserialize(ins);
        ins.close();
        return module;
    }

    Object [] loadFromURL(Object[] objs) throws MibException, IOException, FileNotFoundException
    {
		isDebugLog(1);
		Object [] newObjs = null;
		String fileName   = (String)objs[0];
		URL url      = new URL(fileName);
		InputStream ins = null;
		if (url.getProtocol().equalsIgnoreCase("http")) {
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			if (validateUrl(conn))
				ins = conn.getInputStream();
			else
				throw new FileNotFoundException(url.toString());
		}
		else
			ins = url.openStream();
		objs[0] = url.toString();
		objs[1] = ins;
		return objs;
    }

	/**
	 * Loads the imported modules that are not loaded yet.
	 * @param applet The applet instance.
	 * @exception FileNotFoundException when a MibModule is not found.
	 * @exception MibException Throws MibExceptions
	 * @exception IOException Throws  IOExceptions
	 */
	private void loadImports(Applet applet)
	throws MibException, IOException, FileNotFoundException {
		boolean debugLog = isDebugLog(1);
		String importModuleName = null;
		Enumeration importKeys = globalImports.keys();

		while (importKeys.hasMoreElements()) {
			importModuleName = (String)importKeys.nextElement();
			try {
				if(modules.get(importModuleName) == null && getModuleFromGlobalImports(importModuleName) == null) 
				{
					URL importModuleURL =  new URL(
                    applet.getDocumentBase(), 
                    new StringBuffer(String.valueOf(mibFileDir)).append(importModuleName).append("&#$*@").toString());

					// A directory containing a space has its spaces escaped.
					if(mibFileDir.indexOf(" ") != -1)
					{	
						loadMibModule( applet, new URL( 
	                            importModuleURL.toString().replace(" ", "%20")));
					}
					else
						loadMibModule( applet,importModuleURL);
				}
			}
			catch (FileNotFoundException e) 
			{
				globalImports = null;
				String importMsg = e.getMessage(); 
				if( importMsg.indexOf("IMPORTS failed:") == -1)
				{
					importMsg = SnmpUtils.getString("IMPORTS failed:")+" "+importMsg;
				}
				if(debugLog)
				{
					Object[] args = { null };
					debugLogging("findFile","MibOps"," File Not Found ");
				}
				throw new FileNotFoundException(importMsg);
			}
			catch (MibException  e) 
			{
				globalImports = null;
				String importMsg = e.getMessage();
				if(importMsg.indexOf("IMPORTS failed:") == -1)
				{
					importMsg = SnmpUtils.getString("IMPORTS failed:")+" "+importMsg;
				}
				if(debugLog)
				{
					Object[] args = { null };
					debugLogging("findFile","MibOps"," Imports failed");
				}
				throw new MibException(importMsg);
			}
		}
    }

	/**
	 * Loads the imported modules that are not loaded yet from the
	 * directory of the given file.
	 * @param fileName path of the file whose directory holds the imported modules.
	 * @exception FileNotFoundException when a MibModule is not found.
	 * @exception MibException Throws MibExceptions
	 * @exception IOException Throws  IOExceptions
	 */
	void loadImports(String fileName)
	throws MibException, FileNotFoundException, IOException {
		boolean debugLog = isDebugLog(1);
		mibFileDir = fileName.substring(0, fileName.lastIndexOf("/") + 1);
		if (globalImports != null) {
			String importModuleName = null;
			Enumeration importKeys = globalImports.keys();

			while (importKeys.hasMoreElements()) {
				importModuleName = (String)importKeys.nextElement();
				try {
					if(modules.get(importModuleName) == null && getModuleFromGlobalImports(importModuleName) == null)
					{
						if(mibFileDir.indexOf(" ") != -1)
						{
							loadModules(new StringBuffer("\"").append(mibFileDir).append(importModuleName)
									.append("\"").append("&#$*@").toString());
						}
						else
							loadModules(new StringBuffer(String.valueOf(mibFileDir)).append(importModuleName)
									.append("&#$*@").toString());
					}
				}
				catch (FileNotFoundException e)
				{
					globalImports = null;
					String importMsg = e.getMessage();
					if( importMsg.indexOf("IMPORTS failed:") == -1)
					{
						importMsg = SnmpUtils.getString("IMPORTS failed:")+" "+importMsg;
					}
					if(debugLog)
					{
						debugLogging("createCompiledMibs","MibOps",SnmpUtils.getString("Could not load the .cds file"));
					}
					throw new FileNotFoundException(importMsg);
				}
				catch (MibException  e)
				{
					globalImports = null;
					String importMsg = e.getMessage();
					if(importMsg.indexOf("IMPORTS failed:") == -1)
					{
						importMsg = SnmpUtils.getString("IMPORTS failed:")+" "+importMsg;
					}
					if(debugLog)
					{
						debugLogging("createCompiledMibs","MibOps",SnmpUtils.getString("Could not load the .cds file"));
					}
					throw new MibException(importMsg);
				}
			}
			return;
		}
	}

	/**
	 * Loads the module from JDBC and returns it.
	 * @param fileName name of the file.
	 * @param moduleName name of the module.
	 */
	private MibModule loadMibFromJDBC(String fileName, String moduleName)
	throws MibException, IOException, FileNotFoundException {
		loadFromJdbc(moduleName, fileName);
		return jMibOps.getMibModule(moduleName);
	}

	        /**
         * This method is used by applet to load the Mib file passed to
         * MibOperations object.
         * @param applet the applet object passed which contains
         * the information of current context.
         * @param fileName File name to be loaded. Supply the absolute path name.
         * @exception FileNotFoundException If the mibfile does not exist.
         * @exception MibException Thrown when there is an syntax error in the
         * Mib file specified.
         * @exception IOException Thrown while communicating with server
         */
        synchronized void loadMibModule(Applet applet, String fileName)
    throws MibException, IOException, FileNotFoundException {

		if (fileName == null)
			return;    

		if(jdbc)
			jMibOps.tableHash.clear();

		InputStream mibFileStream = null;
		String localImportModuleName = null;

		moduleDefinition = null;
		moduleFileNameMatch = true;
		checks = getChecks(parsingLevel);
		// If fileName ends with @*$#& then it is loaded from within a module.
		if (fileName.endsWith("@*$#&")) {
			fileName = fileName.substring(0, fileName.length() - 5);
		}
		else if (fileName.endsWith("&#$*@")) {
			checks = getChecks(importsParsingLevel);
			fileName = fileName.substring(0, fileName.length() - 5);    
			// There are many files which doesnt
			// have the same name as their module name.
			localImportModuleName = getModuleNameFromPath(fileName);
		}
		else {
			//The globalImport table has the information about the imports handled so far.
			//This is initialised once and has to persist through out the load of all the corresponding files.
			globalImports = new Hashtable(1);
		}

		if (fileName.startsWith("\"") && fileName.endsWith("\""))
			fileName = fileName.substring(1, fileName.length() - 1);
		fileName = fileName.replace('\\','/');
		mibFileName = fileName; 

		endsWithCMI = (fileName.endsWith(".cmi") || fileName.endsWith(".CMI"));

		loadedFromJar = false;
		setExtensionName();

		if(isMultipleRevision())
			changeModuleName();

        if (searchPath == null) {
			/* If searchPath is not set before then the default search path
			* is taken as the currect directory.
			*/
			searchPathDir = new Vector();
			searchPathDir.addElement("");
        }

        int searchPathLen = searchPathDir.size();

        // for every path in the search path, pick up each file and load
        // if found, immediately stop search and return.
        // if not found, continue on.
        for (int i=0; i<searchPathLen; i++) {
            try {
                String searchPath = (String) searchPathDir.elementAt(i);
                String searchedMibFileName = new StringBuffer(String.valueOf(searchPath)).append(fileName).toString();
                mibFileDir = searchedMibFileName.substring(0, searchedMibFileName.lastIndexOf("/") +1);
				MibModule module = loadFromApplet(applet, fileName, localImportModuleName);
				if(module!=null)
					return;
            }
            catch (Exception ex) { }
        }

		String str = SnmpUtils.getString("Couldn't find file in search path specified:");
		if (searchPath != null)
			str = "";
		if( !endsWithCMI && !justParse)
			fileName += ".cmi";
		throw new FileNotFoundException(new StringBuffer(str).append(" ").append(fileName).toString());
    }   

    /**
     * This method is used by applet to load the Mib file passed to
     * MibOperations object.
     * @param applet the applet object passed which contains
     * the information of current context.
     * @param fileURL URL to the Mib file to be loaded
     * @return MibModule instance of loaded mibfile.
     * @exception FileNotFoundException If the mibfile does not exist.
     * @exception MibException Thrown when there is an syntax error in the
     * Mib file specified.
     * @exception IOException Thrown while communicating with server
     */
    public synchronized MibModule loadMibModule(Applet applet, URL fileURL)
    throws MibException, IOException, FileNotFoundException 
    {
		boolean performanceLog = isPerformanceLog(1);
		boolean debugLog = isDebugLog(1);
		long startTime = 0; 
		if(performanceLog)
			startTime = System.currentTimeMillis();  
		if(debugLog)
		{
			String loadMibFileMsg = SnmpUtils.getString("Input mib file");  
			debugLogging("loadMibModule1","MibOps",   
			new StringBuffer(loadMibFileMsg)
							  .append(" : ").append(fileURL).toString());
		}
		MibModule mibModule = null;
		String localImportsModuleName = null;
		if(fileURL != null)
		{
			InputStream mibFileStream = null;
			String inputURL = fileURL.toString();

            // Make sure one does not try to load a cds file directly
            if (!justParse && (inputURL.endsWith(".cds") || inputURL.endsWith(".CDS")))
			{
				if(debugLog)
				{
					String loadMibModuleMsg = SnmpUtils.getString("Error loading the .cds file");
					debugLogging("loadMibModule1","MibOps",loadMibModuleMsg);
				}
				throw new MibException(SnmpUtils.getString("The .cds file could not be loaded."));
			}

			setExtensionName();
			MIBParser.errMsgTable = new Hashtable();
			checks = getChecks(parsingLevel);
			// If fileName ends with &#$*@ then it is loaded as an import.
			if (inputURL.endsWith("&#$*@"))
			{
				checks = getChecks(importsParsingLevel);
				inputURL = inputURL.substring(0, inputURL.length() - 5);    
				if(justParse)
				{
					fileURL = new URL(inputURL);
				}
				else
					fileURL = new URL(new StringBuffer(inputURL).append(".cmi").toString());
				// There are many files which doesnt
				// have the same name as their module name.
				localImportsModuleName = getModuleNameFromPath(inputURL);
			}
			else
			{
				//The globalImport table has the information about the imports handled so far.
				//This is initialised once and has to persist through out the load of all the corresponding files.
				globalImports = new Hashtable(1);
			}
			mibFileStream = fileURL.openStream();
			InputStream descStream = null;
			if (!justParse)
			{
				String mibFile = fileURL.toString();
				this.mibFileName = mibFile;
				if (mibFile.endsWith(".cmi") || mibFile.endsWith(".CMI"))
				{
					mibFile = mibFile.substring(0, mibFile.length()-3);
					mibFile = new StringBuffer(mibFile).append("cds").toString();
				}
				else
				{
					mibFile = new StringBuffer(mibFile).append(".cds").toString();
				}
				if(isReadDesc()){
					URL desc = new URL(mibFile);
					descStream    = desc.openStream();
				}
			}
			String str   = fileURL.toString();
			String urlDir = str.substring(0, str.lastIndexOf("/") + 1);
			mibFileDir = urlDir;
			
			if (justParse)
			{
				mibFileName = fileURL.toString();
                mibModule = new MibModule(mibFileStream, this, null /* for importsModule*/);
			}
			else
			{
				mibModule = loadModule(mibFileStream, descStream ,localImportsModuleName);
			}

			mibModule.filename = fileURL.toString();
			mibFileStream.close();
			if (descStream != null){
				descStream.close();
			}

			if ((localImportsModuleName != null) && (!mibModule.getName().equals(localImportsModuleName)))
			{
				if(debugLog)
				{
					String loadMibModuleMsg  = SnmpUtils.getString("Module name and imported file name mismatch");
					debugLogging("loadMibModule1","MibOps", loadMibModuleMsg);
				}
				throw new MibException(
					new StringBuffer(SnmpUtils.getString("imported file name"))
									.append(" ")
				.append(localImportsModuleName)
				.append(SnmpUtils.getString("and module name"))
				.append(" ")
				.append(mibModule.getName())
				.append(SnmpUtils.getString("mismatch !")).toString());
			} // end of if

			else {
				String home = applet.getParameter("MIBS_DIR");
				if( home != null)
				{
					mibFileDir = home;
					if( !mibFileDir.endsWith("/") )
					mibFileDir = new StringBuffer(mibFileDir).append("/").toString();
				}
				loadImports(applet);

				if(jdbc) 
				{
					if(overWriteDataBase) 
					{
						String moduleNames[] = getModuleNameDefinitions(fileURL.toString());

	                    for(int i=0;i<moduleNames.length;i++)
						jMibOps.unloadMibModule(moduleNames[i]);
					}

					String moduleNames[] = getModuleNameDefinitions(fileURL.toString());
					String name = moduleNames[0];
					String moduleName = null;

					for(int i=0;i<moduleNames.length;i++)
					{
						moduleName = moduleNames[i];
						if(jMibOps.isExist(moduleName)) 
						{
							loadFromJdbc(moduleName,urlDir);
						}
					}

					return jMibOps.getMibModule(name);
				}

				resolveImports(mibModule.getName(), localImportsModuleName);

				if(jdbc)
				{
					MIBParser.reInitialize();
					mibModule = null;
				}

				removeModules();
				if(isMultipleRevision())
					return getRevisionModule(mibModule);   
			} // end of else
		}

		if(performanceLog)
			performanceLogging(
				"loadMibModule(Applet, URL)", 
			"MibOps", 
			System.currentTimeMillis()-startTime);  
		if(debugLog)
		{
			String mibName = null;
            if(mibModule != null)
                mibName = mibModule.getName();
			debugLogging("loadMibModule1","MibOps",mibName);
		}

		if(mibModule != null)
		{
			resolveDefOID(mibModule);
			updateOIDString(mibModule);
            collectOids(mibModule);
		}

		String errMsg = printErrorMessages();
		removeErrorModules();
		MIBParser.clearAll();
		if( !errMsg.equals(""))
		{
            free();
            throw new MibException(errMsg);
		}
		return mibModule;
    }

	/**
	 * This method is used to load the Mib file passed to
	 * MibOperations object.
	 * @param fileName File name to be loaded. Supply the absolute path name.
	 * @return MibModule .
	 * @exception FileNotFoundException If the mibfile does not exist.
	 * @exception MibException Thrown when there is an syntax error in the
	 * Mib file specified.
	 * @exception IOException Thrown when reading the Mib file fails.
	 */ 

	public MibModule loadMibModule(String fileName)
	throws MibException, IOException, FileNotFoundException {

		boolean performanceLog = isPerformanceLog(1);
		boolean debugLog = isDebugLog(1);
		long startTime = 0; 
		if(performanceLog)
			startTime = System.currentTimeMillis();  
		if(debugLog)
		{
			debugLogging("loadMibModule2","MibOps",new StringBuffer(SnmpUtils.getString("Input mib file is")).append(" : ").append(fileName).toString());
		}
		if(justParse && jdbc && jMibOps == null)
			throw new MibException("The JDBC parameters are not initialized.");

		MIBParser.errMsgTable = new Hashtable();
		MibModule mibModule = loadModules(fileName);

		String importsModuleName = null;

		for( int i = 0; i < loadedModules.size(); i++)
            postValidation((String)loadedModules.elementAt(i));

        if (!justParse)
            createCMI();

		if(mibModule != null) {
			resolveDefOID(mibModule);
			updateOIDString(mibModule);
		}

		String errMsg = printErrorMessages();
		removeErrorModules();
		loadedModules = new Vector();
		MIBParser.clearAll();
		if( !errMsg.equals(""))
		{
            free();
			throw new MibException(errMsg);
		}
		
		if(performanceLog)
			performanceLogging(
				"loadMibModule(String)", 
			"MibOps", 
			System.currentTimeMillis()-startTime); 
		if(debugLog)
		{
			debugLogging("loadMibModule2","MibOps","");
		}
		if(( canSerialize   && isSerializeMibs() && !isLoadFromSerializedMibs() ) || 
			( loadFromSerializedMibs && loadDirect ))
		{
			processSerialization(mibModule);
		}
		// collect all the OIDs and populate the cache
		for (Enumeration elements = modules.elements(); elements.hasMoreElements();)
		{
			MibModule module = (MibModule)elements.nextElement();
			String moduleName = module.getName();
			if (!(collectedModules.contains(moduleName)))
			{
				collectOids(module);
				collectedModules.addElement(moduleName);
			}
		}
		return mibModule;
    }

	/**
	 * This method is used by Network Management Applications to load
	 * many Mib files in a single call. The file names are separated by
	 * spaces, tabs, new lines or '|'; names containing spaces are put in
	 * double quotes. <br>The total parsing of these mibfiles will stop once
	 * an error is encountered.
	 * @param applet the applet object passed which contains
	 * the information of current context.
	 * @param filesToLoad list of mib files to load(with absolute paths)
	 * @exception MibException Thrown when there is an syntax error in the
	 * Mib file specified.
	 * @exception IOException Thrown while communicating with server
	 */

	public void loadMibModules(Applet applet, String filesToLoad)
	throws MibException, IOException, FileNotFoundException
	{
		boolean performanceLog = isPerformanceLog(1);
		boolean debugLog = isDebugLog(1);
		long startTime = 0; 
		if(performanceLog)
			startTime = System.currentTimeMillis();  
		if(debugLog)
		{
			debugLogging("loadMibModules2","MibOps",new StringBuffer(SnmpUtils.getString("Input mib file")).append(" : ").append(filesToLoad).toString());
		}
		if( checkFileName(filesToLoad) != null)
		{
			MIBParser.errMsgTable = new Hashtable();

			if(jdbc)
			{
				jMibOps.tableHash.clear();
			}

			setExtensionName();
			String importsModuleName = null;
			
			// If fileName ends with &#$*@ then it is loaded as an import.
			if (filesToLoad.endsWith("&#$*@"))
			{
				filesToLoad = filesToLoad.substring(0, filesToLoad.length() - 5);
				importsModuleName = getModuleNameFromPath(filesToLoad);
			}
			else
			{
				//The globalImport table has the information about the imports handled so far.
				//This is initialised once and has to persist through out the load of all the corresponding files.
				globalImports = new Hashtable(1);
			}

			MibModule module = null;
            this.applet = applet;
			String separator = "\" \t\n\r|";
			StringTokenizer tokens = new StringTokenizer(filesToLoad, separator, true);
			int tokenCount = tokens.countTokens();
			for (int i = 0; i < tokenCount; i++) {
				String mibName = tokens.nextToken();
				if (mibName.equals("\"")) { // Handles spaces in file name.
					try {
						mibName = "";
						String prevToken = tokens.nextToken();
						i++;
						if (prevToken.equals("\"")) { // This handles empty things like "".
							continue;
						}
						do {
							mibName = new StringBuffer(mibName).append(prevToken).toString();
							prevToken = tokens.nextToken();
							i++;
						} while (!prevToken.equals("\""));
					}
					catch (Exception e) {
						if(debugLog)
						{
							debugLogging("loadMibModules2","MibOps",SnmpUtils.getString("Error parsing quoted file"));
						}
						globalImports = null;
						String fileMsg = SnmpUtils.getString("Error parsing quoted filename :");
						throw new FileNotFoundException(new StringBuffer(fileMsg).append(" ").append(e).toString());
					}
				}

				if (jdbc && separator.indexOf(mibName) < 0){
					if(overWriteDataBase)
					{
						String moduleName = getModuleNameDefinition(mibName);
						jMibOps.unloadMibModule(moduleName);
					}
				}

				if(jdbc && separator.indexOf(mibName) < 0)
				{
					String moduleName = getModuleNameDefinition(mibName);

					if( !overWriteDataBase && jMibOps.isExist(moduleName))
					{
						loadFromJdbc(moduleName, mibName);
						continue;
					}
				}

				if (separator.indexOf(mibName) ==  -1) {
					if (i > 0) {
						loadMibModule(applet, new StringBuffer(mibName).append("@*$#&").toString());
					}
					else {
						loadMibModule(applet,mibName);
					}
				}
			}
			String errMsg = printErrorMessages();
			removeErrorModules();
			MIBParser.clearAll();
			if( !errMsg.equals(""))
			{
                free();
				throw new MibException(errMsg);
			}
			removeModules(); 
		}
		if(performanceLog)
				performanceLogging(
				"loadMibModules(Applet, String)", 
			"MibOps", 
			System.currentTimeMillis()-startTime); 
		if(debugLog)
		{
			debugLogging("loadMibModules2","MibOps","");
		}
	}

	/**
	 * This method is used by Network Management Applications to load
	 * many Mib files in a single call. The file names are separated by
	 * spaces, tabs, new lines or '|'; names containing spaces are put in
	 * double quotes. <br>The total parsing of these mibfiles will stop once
	 * an error is encountered.
	 * @param filesToLoad list of mib files to load(with absolute paths)
	 * @exception MibException Thrown when there is an syntax error in the
	 * Mib file specified.
	 * @exception IOException Thrown when reading a Mib file fails.
	 */
	public void loadMibModules(String filesToLoad)
	throws MibException, IOException, FileNotFoundException {
		boolean performanceLog = isPerformanceLog(1);
		boolean debugLog = isDebugLog(1);
		long startTime = 0; 
		if(performanceLog)
			startTime = System.currentTimeMillis();  
		if(debugLog)
		{
			debugLogging("loadMibModules1","MibOps",new StringBuffer(SnmpUtils.getString("Input mib file")).append(" : ").append(filesToLoad).toString());
		}
		if(filesToLoad != null && !filesToLoad.trim().equals(""))
		{
			String separator = "\" \t\n\r|";
			StringTokenizer tokens = new StringTokenizer(filesToLoad, separator, true);
			int tokenCount = tokens.countTokens();
			// Number of files loaded so far; every file after the first is loaded with the @*$#& marker
			int loadedCount = 0;
			for (int i = 0; i < tokenCount; i++) {
				String mibName = tokens.nextToken();
				if (mibName.equals("\"")) { // Handles spaces in file name.
					try {
						mibName = "";
						String prevToken = tokens.nextToken();
						i++;
						if (prevToken.equals("\"")) { // This handles empty things like "".
							continue;
						}
						do {
							mibName = new StringBuffer(mibName).append(prevToken).toString();
							prevToken = tokens.nextToken();
							i++;
						} while (!prevToken.equals("\""));
					}
					catch(Exception e){
						StringBuffer errorMsg = new StringBuffer(SnmpUtils.getString("Error parsing quoted filename")).append(" ").append(e);
						if(debugLog)
						{
							debugLogging("loadMibModules1","MibOps",errorMsg.toString());
						}
						globalImports = null;
						throw new FileNotFoundException(errorMsg.toString());
					}
				}
				if (separator.indexOf(mibName) ==  -1) {
					mibFileName = mibName;
					// A module stored in the database loads from it, by its name as by its file.
					String moduleName = jdbc && !overWriteDataBase ? getModuleNameDefinition(mibName) : null;
					if (moduleName != null && jMibOps.isExist(moduleName))
						loadFromJdbc(moduleName, mibName);
					else if (loadedCount > 0)
						loadMibModule(new StringBuffer(mibName).append("@*$#&").toString());
					else
						loadMibModule(mibName);
					loadedCount++;
				}
			}
			removeModules();
		}
		if(performanceLog)
			performanceLogging("loadMibModules1", "MibOps", 
			System.currentTimeMillis()-startTime); 
		if(debugLog)
		{
			debugLogging("loadMibModules1","MibOps",SnmpUtils.getString("Loaded the mibs"));
		}
	}

    MibModule loadMibsDirectly(Object paramObjects[],String moduleName) 
       throws MibException,IOException,FileNotFoundException
    {
	      boolean isPerformanceLoggingEnabled = isPerformanceLog(1);
	      boolean isDebugLoggingEnabled = isDebugLog(1);
	      long startTime = 0L;
	
	      String fileName = (String)paramObjects[0];
	      InputStream inStream = (InputStream)paramObjects[1];
	      String objectIdFile = (String)paramObjects[3];
	
	      if(isPerformanceLoggingEnabled)
		        startTime = System.currentTimeMillis();
	
	      if(isDebugLoggingEnabled)
		      debugLogging("loadMibsDirectly", "MibOps", new StringBuffer(SnmpUtils.getString("Input mib file")).append(" : ").append(fileName).toString());
	
	      MibModule mod = null;
	      if(jdbc && 
	                  !overWriteDataBase && 
	                      jMibOps.isExist(moduleName))
		    
	      {
		        mod  = loadMibFromJDBC(fileName,moduleName);
		        return mod;
	      }
	
	      mod = new MibModule(inStream,this, fileName);
          mod.filename = fileName;

	      if((objectIdFile != null) && 
	       (!mod.getName().equals(objectIdFile)))
	      {
		       if(modules.get(objectIdFile) == null)
		       {
		            if(isDebugLoggingEnabled)
				              debugLogging("loadMibsDirectly", "MibOps", SnmpUtils.getString("Imported file name and module name mismatch"));
		
		            throw new MibException(new StringBuffer(String.valueOf(SnmpUtils.getString("imported file name"))).append(" ").append(objectIdFile).append(" ").append(SnmpUtils.getString("and module name")).append(" ").append(mod.getName()).append(" ").append(SnmpUtils.getString("mismatch !")).toString());
			       }
	      }

	      if(isPerformanceLoggingEnabled)
		        performanceLogging("loadMibsDirectly(String, String, String)", "MibOps", System.currentTimeMillis() - startTime);
	
	      if(isDebugLoggingEnabled)
	      {
		        String moduleNameInfo = null;
		        if(mod != null)
		             moduleNameInfo = mod.getName();
		
		        debugLogging("loadMibsDirectly", "MibOps", moduleNameInfo);
	      }
      	      
	
	      return mod;
    }

	MibModule loadMibsFromCMI(Object[] paramObjects)
       throws MibException,IOException,FileNotFoundException
    {
	      boolean isPerformanceLoggingEnabled = isPerformanceLog(1);
	      boolean isDebugLoggingEnabled       = isDebugLog(1);
	
	      long startTime = 0L;
	      
	      String fileName = (String)paramObjects[0];
	      InputStream inStream = (InputStream)paramObjects[1];
	      InputStream descInStream = (InputStream)paramObjects[2];
	      String objectIdFile = (String)paramObjects[3];

	      if(isPerformanceLoggingEnabled)
		        startTime = System.currentTimeMillis();
	
	      if(isDebugLoggingEnabled)
		        debugLogging("loadMibsFromCMI", "MibOps", new StringBuffer(SnmpUtils.getString("Input mib file")).append(" : ").append(fileName).toString());
	
	      MibModule mod = null;

	      mod = null;

            mod = loadModule(inStream, descInStream, objectIdFile);
            mod.filename = fileName;

	      if(isReadDesc())
	      {
		      descInStream.close();
		      descInStream = null;
	      }
	      
	      inStream.close();
	      inStream = null;

	      if((objectIdFile != null) && 
	       (!mod.getName().equals(objectIdFile)))
	      {
		       if(modules.get(objectIdFile) == null)
		       {
		            if(isDebugLoggingEnabled)
				              debugLogging("loadMibsFromCMI", "MibOps", SnmpUtils.getString("Imported file name and module name mismatch"));
		
		            throw new MibException(new StringBuffer(String.valueOf(SnmpUtils.getString("imported file name"))).append(" ").append(objectIdFile).append(" ").append(SnmpUtils.getString("and module name")).append(" ").append(mod.getName()).append(" ").append(SnmpUtils.getString("mismatch !")).toString());
			       }
	      }

	      if(isPerformanceLoggingEnabled)
		        performanceLogging("loadMibsFromCMI(String)", "MibOps", System.currentTimeMillis() - startTime);
	
	      if(isDebugLoggingEnabled)
	      {
		        String moduleNameInfo = null;
		        if(mod != null)
		               moduleNameInfo = mod.getName();
		
		        debugLogging("loadMibsFromCMI", "MibOps", moduleNameInfo);
	      }

            	      
	
	      return mod;
    }

	MibModule loadModule(InputStream paramInputStream1, InputStream paramInputStream2, String paramString)
       throws IOException,MibException
    {
	      BufferedInputStream localBufferedInputStream1 = new BufferedInputStream(paramInputStream1);
	
	      BufferedInputStream localBufferedInputStream2 = new BufferedInputStream(paramInputStream2);
	
	      DataInputStream localDataInputStream1 = new DataInputStream(localBufferedInputStream1);
	
	      DataInputStream localDataInputStream2 = new DataInputStream(localBufferedInputStream2);
	
	      if(!isVersionOk(localDataInputStream1, localDataInputStream2))
		      return null;
		
	      String str = readInitialisers(localDataInputStream1);
	      
	      if (str == null)
	      	return null;

	      MibModule mib = (MibModule)modules.get(str);
	      
	      if (mib == null)
	      {
	      	debugPrint(new StringBuffer(String.valueOf(SnmpUtils.getString("Loading afresh.."))).append(str).toString());
    	    	
	      	mib = new MibModule(str, localDataInputStream1,localDataInputStream2, this);
	      }
	      else if (paramString == null)
	      {
	      	modules.remove(str);
	      	
	      	debugPrint(new StringBuffer(String.valueOf(SnmpUtils.getString("ReLoading .."))).append(str).toString());
	      	
	      	mib = new MibModule(str, localDataInputStream1,localDataInputStream2, this);
	      }

	      localDataInputStream1.close();
	      localDataInputStream1 = null;

	      localBufferedInputStream1.close();
	      localBufferedInputStream1 = null;

	      paramInputStream1.close();
	      
	      if(isReadDesc()){
	        localDataInputStream2.close();
		localDataInputStream2 = null;
		localBufferedInputStream2.close();
		localBufferedInputStream2 = null;
		paramInputStream2.close();	  
	      }

	      return mib;
    }

  private MibModule loadModules(String fileName)	throws MibException,IOException,FileNotFoundException
  {
	      boolean debugLoggingEnabled     = isDebugLog(1);

	      moduleFileNameMatch = true;
  		      moduleParsed = false;
	
	      String innerFileName = null;
	
	      String unresolvedName = checkFileName(fileName);
	      InputStream inStream = null;
	      DataInputStream descInStream = null;
	      String objectIdFile = null;
	      boolean multipleImportFile = false;

	      if (unresolvedName == null)
	      	return null;

	      // Names ending with this marker come from imports
	      if (unresolvedName.endsWith("&#$*@"))
	      {
              objectIdFile = getModuleNameFromPath(unresolvedName);
              multipleImportFile = true;
              checks = getChecks(importsParsingLevel);
        }
        else
          checks = getChecks(parsingLevel);

	      innerFileName = getFileName(unresolvedName);

	      String dirStr = "Could not find the file : " + innerFileName;
      if(searchPath != null) 
	        dirStr = "Could not find the file in the SearchPath specified : " + innerFileName;

	      Object fileInfo[] = { 
		                    innerFileName, 
		                    inStream,
		                    descInStream, 
		                    objectIdFile 
		                 };
		
	      fileInfo = findFile(fileInfo);
	      String filePath = (String)fileInfo[0];
	
	      String moduleName = "invalid";
	      if(filePath.equals("")) 
	      {
		       if(debugLoggingEnabled)
		             debugLogging("loadMibModule2", "MibOps", SnmpUtils.getString("Invalid file name"));
		
		      throw new FileNotFoundException(SnmpUtils.getString(dirStr));
	      }
	
	      MibModule mod = loadmibmodule(fileInfo);
                if(!loadedModules.contains(mod.getName()))
                    loadedModules.addElement(mod.getName());
		      				
	      String newModuleName = null;
	      
	      // A module read back from its .ser file brought its own modules; its source may be gone.
	      String[] modNameDefs = (loadFromSerializedMibs && !loadDirect) ? new String[0] : getModuleNameDefinitions(mod.getFileName());

	
	// Registers every module defined in the file.
	// With multiple revisions a module name looks like SNMP-FRAMEWORK-MIB-REVISION-Jun09-2232Z-1999

        for (int i=0;i<modNameDefs.length;i++)
        {
          String mName = modNameDefs[i];
          moduleName = mod.getName();
          if (modNameDefs[i] != null){
            
            if (!justParse && !overWrite && !modules.containsKey(mName))
            { 
              mod = loadModules(mibFileDir+mName+".cmi");
            }
            if(!loadedModules.contains(mName))
                  loadedModules.addElement(mName);
          
            if(isMultipleRevision())
            {
              int index = moduleName.indexOf(revisionString);
              if((index != -1) && (mName.equals(moduleName.substring(0, index))))
		newModuleName = moduleName;
            }
          }
        }

	      if (mod != null)
	      {
	      	mod.removeChildren();

          mod.removeModuleComplianceSyntax();
	      }

  		    if(multipleImportFile)
        		impModVect.addElement(mod.getName());

	      return mod;
    }

  synchronized MibModule loadmibmodule(Object[] fileInfo)
      throws MibException,IOException,FileNotFoundException
  {
	      String fileName = (String)fileInfo[0];
	      String objectIdFile = (String)fileInfo[3];

	      endsWithCMI = fileName.endsWith(".cmi") || fileName.endsWith(".CMI");

	      if(isMultipleRevision())
	            changeModuleName();

	      if(loadFromSerializedMibs && !loadDirect)
	            return loadFromSerializedMibs(fileInfo);

	      setFileName(fileName);

	      String[] modNameDefs = getModuleNameDefinitions(fileName);
	      if(modNameDefs == null)
	            throw new MibException(new StringBuffer(String.valueOf(SnmpUtils.getString("Not a valid MIB file"))).append(" : ").append(fileName).toString());

	      MibModule mod;
	      if(!justParse && !loadDirect)
	      {
	            mod = loadMibsFromCMI(fileInfo);
	      }
	      else
	      {
	            if(jdbc)
	            {
	                  jMibOps.tableHash.clear();
	                  fileName = unloadAllMibs(fileName);
	            }
	            mod = loadMibsDirectly(fileInfo, modNameDefs[0]);
	      }

	      loadImports(fileName);

	      if(jdbc)
	      {
	            for (int i=0;i<modNameDefs.length;i++)
	            {
	                  if(jMibOps.isExist(modNameDefs[i]))
	                        loadFromJdbc(modNameDefs[i], fileName);
	            }
	            return jMibOps.getMibModule(modNameDefs[0]);
	      }

	      resolveImports(mod.getName(), objectIdFile);
	      removeModules();

	      if(isMultipleRevision())
	            return getRevisionModule(mod);

	      return mod;
  }

  private String octalStringDisplay(String suffix, byte[] bytes)
  {
	      String result = "";
	      for (int i=0;i<bytes.length;i++)
	      {
	            // Bytes are joined with no separator, each masked to 0..255 first. So {1, 8}
	            // with suffix "x" gives "110x", and a byte of -1 contributes "377".
	            result = new StringBuffer(String.valueOf(result)).append(Integer.toOctalString(bytes[i] & 0xFF)).toString();
	      }
	      return new StringBuffer(String.valueOf(result)).append(suffix).toString();
  }

  static void performanceLogging(String methodName, String className, long timeTaken)
  {
	      loggerImpl = getLoggerImpl();
	      if(loggerImpl != null)
	      {
	            int logLevel = ((AbstractLogger) loggerImpl).getLogLevel();
	            String levelString = loggerImpl.getString(logLevel);
	            StringBuffer perfMessage = new StringBuffer("MIBS_PERF ").append(levelString).append(" ").append(className).append(" ")
	                    .append(methodName).append(" time taken: ").append(String.valueOf(timeTaken));
	            ((LoggerImpl) loggerImpl).out(perfMessage.toString(), logLevel);
	      }
  }

  private void postValidation(String finalName)
      throws FileNotFoundException,MibException,IOException
  {
	      boolean debugLoggingEnabled     = isDebugLog(1);

	      if (impModVect.contains(finalName))
	           MIBParser.setChecks(getChecks(importsParsingLevel));
	      else
	           MIBParser.setChecks(getChecks(parsingLevel));

	      if (justParse || overWriteCMI)
	      {
	      	
		     try
		     {
      	        if (MIBParser.containsCheck((byte) -95))
    		          checkSequenceConstruct(finalName);
	      	            
		          //Check implied indices.
		          if (MIBParser.containsCheck((byte) -87))
		               checkImpliedIndices(MIBParser.getImpliedIndexTable());
	              
		          // Check generic trap number
		          if (MIBParser.containsCheck((byte) 2))
		              checkGenericTrapNumber(MIBParser.getErrTrapNumber());

	                  //Variation checker..
	                  if (MIBParser.containsCheck((byte) 73))
	                          MIBParser.checkVariation(finalName);
	
	                  // CreationRequires checker..
	                  if (MIBParser.containsCheck((byte) 74))
	                              MIBParser.checkCreationRequires(finalName);
	
	                  // Minimum access checker..
	                  if (MIBParser.containsCheck((byte) 65))  
	                             MIBParser.checkMinAccess(finalName);
	
	                  if (MIBParser.containsCheck((byte) 57))
	                                MIBParser.checkAccessForNtObjects(finalName);
	
	                  if (MIBParser.containsCheck((byte) 67))
	                     MIBParser.checkMaxAndMinAccess(finalName);
	   
	                  if (MIBParser.containsCheck((byte) -84))
		                    checkIndices(MIBParser.getIndexTable());
	
	                  if (MIBParser.containsCheck((byte) -107))
	                       MIBParser.checkInvalidOIDDefVal(finalName);
	
	                  if (MIBParser.containsCheck((byte) 3))
	                              MIBParser.checkEnterpriseValue(finalName);
	
	                  if (MIBParser.containsCheck((byte) -86))
	                     checkAugments(MIBParser.getAugmentsTable(), (byte) -86, finalName);
		
	                  if (MIBParser.containsCheck((byte) -93))
	                     checkAugments(MIBParser.getRecAugTable(), (byte) -93, finalName);
	                                        
	                  if (MIBParser.containsCheck((byte) -108))
	                             MIBParser.checkObjIdfyDefVal(finalName);
	            
	                  //Check Sequence, Entry and table 
	                  if (MIBParser.containsCheck((byte) 100))
	                    checkSequenceEntryAndTableNames(MIBParser.getTableAndSequence(), MIBParser.getEntryAndSequence());
	
	                  if (MIBParser.containsCheck((byte) 50))
	                    checkDisplayHint(MIBParser.getDispHintTable());
	            
	                  if (MIBParser.containsCheck((byte) -69))
	                    checkOctetString(MIBParser.getOctetStringTable());
	                  
	                  //finally collect the error messages...	
	                  callPutErrorMessages(finalName);	      
		     }
		     catch (ParseException pe)
		    	{
		    	 	if (debugLoggingEnabled)
		    	 	      debugLogging("loadMibModule2", "MibOps", SnmpUtils.getString("Parsing error"));
		    	 	
		    	 	throw new MibException(pe.getMessage());
		      }
	      }
  }

  /**
   * Prints the ERROR and WARNING messages from all the files loaded.
   * @return String contains all the errors and warnings concatenated.
   */
  private String printErrorMessages()
  {
	      StringBuffer errorMessages = new StringBuffer();
	
	      Enumeration e = MIBParser.errMsgTable.keys();
	
	      while(e.hasMoreElements())
	      {
                printErrorMessages((String)e.nextElement(), errorMessages);
		} // End While.

	      return errorMessages.toString();
}

  private void printErrorMessages(String key, StringBuffer errorMessages)
  {
	      String msg = "";
	
	      Vector tempVector = (Vector) MIBParser.errMsgTable.get(key);
	
	      if (tempVector != null)
	      {
	      	if (!tempVector.isEmpty())
	      		errorMessages.append(new StringBuffer("\n\n\n==================\n").append(key).append("\n==================").toString());
	      	
	      	// Entries are stored as pairs of error type and message
	      	for (int i=0;i < tempVector.size();i++)
	      	{
	   		  String fileName = "";
       		 	  String lineNum, colNum, errMess;
  		 	  lineNum = colNum =  fileName = errMess = "";
  		 	  
  		 	  byte errType = ((Byte) tempVector.elementAt(i++)).byteValue();

  		 	  msg = (String) tempVector.elementAt(i);
  		 	  
  		 	  MibErrorMessages mibErrMsg = new MibErrorMessages(errType,msg);
  		 	  
              StringTokenizer tok = new StringTokenizer(msg, "#");        
               
              String retClause = "lineNo\tcolNo\tError";

              String modClause = mibErrMsg.getErrorMessage();

              errorMessages.append(new StringBuffer("\n").append(mibErrMsg.getType()).append(modClause).toString());

              while(tok.hasMoreTokens())
              {               
              	String temp = tok.nextToken();

                if(this.isNumber(temp))
                  lineNum = temp; 
                else
                {
                  fileName = temp;
                  errorMessages.append(new StringBuffer("\n").append(fileName).toString());    
                  lineNum = tok.nextToken();
                }

                colNum = tok.nextToken();
                errMess = tok.nextToken();

				  if (!retClause.equals(""))
				  		errorMessages.append(new StringBuffer("\n").append(retClause).toString());
				  		
				  retClause = "";
				  
				  errorMessages.append(new StringBuffer("\n").append(lineNum).append("\t").append(colNum).append("\t").append(errMess).toString());
	           } // End While.
			   errorMessages.append("\n-----------------------------------------------------------");
		  } // end for.
		} // End If
  } // End Method.

/**
* Prints the log message based on the clients registered
*/
static void printLogMessage(String msg,int severity)
    {
        
      int numClients = (LogManager.getLogClients() == null) ? 0 : 1; 
      if(severity == 1)
        {
            if(numClients != 0)
            {
                LogManager.logInfoMessage(msg);       
            }
            else
            {
                System.out.println(msg);
            }
        }
        else if(severity == 2)
        {
            if(numClients !=0)
            {
                LogManager.logErrorMessage(msg);       
            }   
            else
            {
                System.err.println(msg);
            }
        }
    }

  /**
* Serializes the module together with the modules it imports into a .ser file under mibFileDir.
* @param module MibModule to serialize.
*/
   private void processSerialization(MibModule module)
       throws MibException,IOException,FileNotFoundException
{
	      module.mibOps         = null;
	      module.mibOps         = new MibOperations();

	      module.mibOps.modules = null;

	      module.mibOps.modules = new Hashtable();
	      module.mibOps.modules.put(module.name, module);
	
	      String[] modNameDefs = getModuleNameDefinitions(module.getFileName());
	      	      
	      if(modNameDefs != null)
	      {
	        	for (int i=0;i<modNameDefs.length;i++)
	        	{
                    String mName = modNameDefs[i];
                    MibModule impMod = (MibModule) modules.get(mName);
                    if (impMod != null)
                    {
                		if (module.mibOps != null)
                		{
            	        	module.mibOps.modules.put(mName, impMod);
    		                serializImportedModules(impMod.getImportedModules(), module);
                		}
                	}
	            }
	      }
	
	      serializImportedModules(module.getImportedModules(), module);
	
	      String implicitSerFileName = null;
	      String fName = null;

	      if(module.filename != null)
	      {
	         String name = module.filename.substring(module.filename.lastIndexOf("/") + 1);
	         int ind = name.indexOf(".");
	         if(ind != -1)
	          name = name.substring(0, ind);
	
	         implicitSerFileName = name+".ser";
	      }

	
	      if(serializedFileName.trim().length() > 0)
	         implicitSerFileName = serializedFileName;
	
	      if(implicitSerFileName == null)
	      {
	         implicitSerFileName = module.name;
	         implicitSerFileName = implicitSerFileName+".ser";
	      }

        if(!implicitSerFileName.endsWith(".ser"))
        {
          int ind = implicitSerFileName.indexOf(".");
          if(ind != -1)
           implicitSerFileName = implicitSerFileName.substring(0, ind);
            
          implicitSerFileName = implicitSerFileName+".ser";
      }

        sfName = implicitSerFileName;
        fName = module.filename;

	      FileOutputStream fout = new FileOutputStream(new StringBuffer(String.valueOf(mibFileDir)).append(implicitSerFileName).toString());
	
	      ObjectOutputStream oos = new ObjectOutputStream(fout);
	
	      oos.writeObject(module);
	      oos.flush();
	      fout.close();

        module.filename = fName;

}

  /**
 * This method moves the errors of the given file into MIBParser.errMsgTable
 * @param tempErrors Hashtable which contains errors to be added.
* @param errorWarning byte value.
* @param fileName Name of the file that contains the error--used to differentiate.
*/
  private void putErrorMessages(Hashtable tempErrors, byte errorWarning, String fileName)
  {
	      Enumeration en = tempErrors.keys(); 
	      while(en.hasMoreElements())
	      {
	         String FName = (String) en.nextElement();

	         if(FName.equals(fileName))
	         {
	            String strParams = (String)tempErrors.get(FName);
	            Vector vector = null;

	            if (MIBParser.errMsgTable.containsKey(FName))
	            {
	              MIBParser.addErrMsgVect(FName,errorWarning, strParams);
	            }
	            else
	            { 
	              vector = new Vector();
	              vector.addElement(new Byte(errorWarning));
	              vector.addElement(strParams);
	              if (!vector.isEmpty())
	            	  MIBParser.errMsgTable.put(FName, vector);
	            }

               tempErrors.remove(FName);
	            
	         } // End If.
	      } // End While.
      } // End Method.

    String readInitialisers(DataInputStream dis)
                                                        throws java.io.IOException
                                                        
    {
    	 String moduleName = readMibModuleName( dis );
        return moduleName;
     
    }

    String readMibModuleName( DataInputStream dis)
                                                    throws IOException {
      String moduleName = dis.readUTF();
      debugPrint(new StringBuffer(String.valueOf(SnmpUtils.getString("Module Name :"))).append(moduleName).toString());   
      return moduleName;
    }

    void registerImport(String importName, MibModule module)
    {
	if (globalImports == null)
	{
	    globalImports = new Hashtable(1);
	}

	Vector modules = (Vector)globalImports.get(importName);

	if (modules != null)
	{
	    modules.addElement(module);
	}
	else
	{
	    modules = new Vector();
	    modules.addElement(module);
	    globalImports.put(importName, modules);
	}
    }

    void registerModule(MibModule module)
    {
	// A module with the same name replaces the earlier registration, whose nodes leave the tree.
	if(modules.get(module.getName()) != module)
	    removeFromNodeList(module.getName());
	modules.put(module.getName(), module);
    }

  public void registerParsingLevel(byte parsingLvl, byte[] chks)
  {
	      mibParserConstants.registerParsingLevel(chks, parsingLvl);
  }

  public void removeChecks(byte[] chks, byte checkType)
  {
	      mibParserConstants.removeChecks(chks, checkType);
	      removedChecks = mibParserConstants.getRemoveChecks(checkType); 
  }

	private void removeErrorModules()  
	{
		byte[] vc = MIBParser.getVeryCriticalChecks();
		byte[] nvc = null;
		byte b = -1,e=-1;
		String se="",mfn="";
		Hashtable emTable = null;
		int mask = 0xFF;
		int errNo= -1;
		boolean flag = false;
		boolean removeAll = false;
		Vector erModNames=getErrorModuleNames(); 
		for(int i=0; i<erModNames.size();i++)
		{	
			mfn=(String)erModNames.elementAt(i);
            Vector errMsgVector=getErrorMessages(mfn); 
			
			if((parsingLevel>=1||importsParsingLevel>=1)&&!errMsgVector.isEmpty())
			{  
				removeAll = true;
				removeMibModule(mfn); 
				continue;
		    } 

		    if( errMsgVector.isEmpty() )  
			 {
					continue;	
		    }
		  
         	 for(int cIntCnt=0;cIntCnt<errMsgVector.size();cIntCnt++)
             {
			    errNo=((MibErrorMessages)errMsgVector.elementAt(cIntCnt)).getErrorNo();
		        b = new Integer(errNo).byteValue();
		        for(int i1=0;i1<vc.length;i1++)
				{
					if ((vc[i1]&mask)==errNo)
					{
						removeMibModule(mfn); 
						removeAll = true;
					    flag = true;
						break;
					}
				}
				if(flag)
				{
					flag= false;
					break; 
				}	
			 }
		}
		if(removeAll)
		{
			for(int i=0; i<loadedModules.size();i++)
			{	
				mfn=(String)loadedModules.elementAt(i);
	            removeMibModule(mfn);
			}
		}
	}

	private void removeFromNodeList(String filename)
	{
		if(filename == null)
			return;
		 MibModule mm = (MibModule)modules.get(filename);
		 if(mm != null)
		 {
			Hashtable nList = mm.nodeList;
			Enumeration enumt = mm.nodeList.keys();
			while(enumt.hasMoreElements()) 
			{
				String key = (String) enumt.nextElement();
				MibNode n = (MibNode)nList.get(key);
				String numOID=n.getNumberedOIDString();
				// Imported and standard nodes stay for the other modules; an own node leaves the
				// parent it was attached to in another module.
				if(n.isImportedNode() || !mm.getName().equals(n.getModuleName()))
				{
					mm.nodeList.remove(key);
					continue;
				}
				if(n.getParent() != null && (n.getParent().isImportedNode() || !mm.getName().equals(n.getParent().getModuleName())))
					n.getParent().getChildList().removeElement(n);
				synchronized(allNodeList)
				{
					allNodeList.remove(numOID);
				}
				mm.nodeList.remove(key);	
			}
		 }
		 collectedModules.removeElement(filename);

   }

    private void removeMibModule(String filename)
    {
		unloadMibModule(filename);
	    if (jdbc)
		{
		    jMibOps.dropTables(filename);
		}
    }

	void removeModules()
	{
		Enumeration enumt = modules.keys(); 
		String filename="";
		MibModule modu=null;
		boolean flag = false;
		Vector vec=new Vector();
		while (enumt.hasMoreElements()) 
		{
			filename=(String)enumt.nextElement();
			modu=(MibModule)modules.get(filename);
			modu.removeChildren();
			if((modu.getRootNodes().size()==0)&&(modu.getRootNode()==null))
			{
				flag=true;
			}
			if(flag&&(modu.tcList.isEmpty())&&(modu.trapList.isEmpty()))
			{
				modules.remove(filename);
		    }
			flag=false;
		} 
	}

	void resolveDefOID(MibModule module)
	{
		String moduleName=module.getName();
		Enumeration objects=module.getDefinedNodes();

		while (objects.hasMoreElements())
		{
			MibNode node = (MibNode) objects.nextElement();
			String defval = node.getDefval();
			String eMsg = "";
			int defMask = 0;
			int errSeverity = 0;
			if((defval!=null) && (!defval.equals("")))
			{
			   LeafSyntax syntax = node.getSyntax();
			   if(syntax != null)
			   {
			   		if(syntax.getType() == 6)
					{
						if(!(defval.startsWith("{")))
						{
							MibNode  node1=null;
						    node1 = module.getMibNode(defval);	  
						
						    if (node1 != null)
						    {
							    node.defOIDStr = node1.getNumberedOIDString();
                                module.nodeList.put(node.getLabel(),node);
							}
						    else
	                        {
								if(MIBParser.containsCheck((byte) -104))
								{
									eMsg = "# # #Default value \""+defval+"\" for the node \""+node+"\" contradicts with its syntax \'"+syntax+"\'" ;
									if(errInAppDefvalTable.containsKey(moduleName))
									{
										String s1 = (String)errInAppDefvalTable.get(moduleName);
										errInAppDefvalTable.remove(moduleName);
										eMsg = eMsg + s1;
									}
								    errInAppDefvalTable.put(moduleName,eMsg);
								}
						    }
					    }
				     }
				     else if(MIBParser.containsCheck((byte) -104))
				     {	
					   	try
						{
					   	 	syntax.createVariable(defval);
					    }
					    catch(Exception e)
					    {
					    	eMsg = "# # #Default value \""+defval+"\" for the node \""+node+"\" contradicts with its syntax \'"+syntax+"\'";
							if(errInAppDefvalTable.containsKey(moduleName))
							{
								String s1 = (String)errInAppDefvalTable.get(moduleName);
								errInAppDefvalTable.remove(moduleName);
								eMsg = eMsg + s1;
							}
							errInAppDefvalTable.put(moduleName,eMsg);
					    }
				    }
			    }
		   }
	   }
	   if (!errInAppDefvalTable.isEmpty() )
	   {
	   		putErrorMessages(errInAppDefvalTable,(byte) -104,moduleName);
	   }
	}

	void resolveImports(String mibModule, String dependantModule) throws MibException 
	{
		boolean performanceLog = isPerformanceLog(1);
		boolean debugLog = isDebugLog(1);
		long stTime =0;		
		if(performanceLog)
		stTime = System.currentTimeMillis();
		if(debugLog)
		{
			debugLogging("resolveImports","MibOps",SnmpUtils.getString("Input mib module is") + " : " + mibModule);
		}
		if(globalImports != null)
		{
			Enumeration enumt=globalImports.keys();
			while (enumt.hasMoreElements()) 
			{
				String mibModuleString=(String)enumt.nextElement();
				MibModule mib =(MibModule)modules.get(mibModuleString);
				if(mib != null)
				{
					resolver.performResolution(mib);
				}
				else 
				{
					mib = getModuleFromGlobalImports(mibModuleString);
					resolver.performResolution(mib);
				}
				resolver.performResolution();
			}
			if(dependantModule == null && !globalImports.isEmpty())
			{
				resolver.performResolution();
			}
			try
			{
				getAugInfo();
			}
			catch(Exception e)
			{}
			if(performanceLog)
			performanceLogging("resolveImports(String)","MibOps",System.currentTimeMillis()-stTime);
			if(debugLog)
			debugLogging("resolveImports","MibOps",SnmpUtils.getString("The")+" "+mibModule+" "+SnmpUtils.getString("has been resolved"));
		}
		return;
	}

	private Vector returnDispFormat(String displayHint, byte[] byteValues) throws MibException
	{	
        Vector vec = new Vector();
	    String dispHint  = displayHint.trim(); 
		int hintLength = dispHint.length();  
		if (hintLength == 0)  
		{  
			throw new MibException("The DISPLAY-HINT field is empty");	   
		}
		int startIndx1 = 0;
		int repeat=1;
		int c1=0;
		int elen=0; 
		int bytecount=0; 
		int hflag=0;
		int numstIndx1=0,numendIndx1=0;
		int spin=0;
		int q=0; 
		int te=0;
		String format="";
	    while(startIndx1 < hintLength-1)
	    {
			int numFlag=0, numTrue=0;
			boolean repeatFlag=false;
			numstIndx1=startIndx1;
			while(numstIndx1<hintLength)
			{
				if(numFlag==0 && dispHint.charAt(numstIndx1)=='*')
				{
					numstIndx1++;
					startIndx1++;
					repeatFlag=true;
				}	
				char chr= dispHint.charAt(numstIndx1);
				if (Character.isDigit(chr))
				{
					numFlag=1;
					numstIndx1++;
					continue;
				}
				if (chr!='d'&&chr!='x'&&chr!='o'&&chr!='a'&&numFlag!=0)
				{
					throw new MibException("Encountered character other than 'd','x','o','a' after repeat count");
				}
				if (numFlag==0)
					throw new MibException("Expecting the repeat count number");
				repeat=Integer.parseInt(dispHint.substring(startIndx1,numstIndx1));
				numTrue=1;
				startIndx1=numstIndx1;
				break;
			}
			if(byteValues != null && repeatFlag)
			{
				repeat=new Byte(byteValues[bytecount]).intValue();
				bytecount++;

			}
			if (numTrue==0)
				throw new MibException("Expecting display format at the end");
			spin=spin+repeat;

			char c=dispHint.charAt(startIndx1);
			char fc='0',bc='0';
			if (hintLength > startIndx1+1)
			{
				fc=dispHint.charAt(startIndx1+1);
				if (fc=='*')
				{
					throw new MibException("\nThe '*' should not be used as a seperation character");     
				}
				if (fc>'0' && fc<':')
				{
					fc='0';
					startIndx1++;
				}
				else
				{	
					startIndx1=startIndx1+2;
					if (hintLength > startIndx1)
					{
						bc=dispHint.charAt(startIndx1);
						if(bc>'0' && bc<':')
							bc='0';
						else
						{
							startIndx1=startIndx1+1;
							if (bc=='*')
							{
								throw new MibException("\nThe '*' should not be used as a repeat terminator character");        
							}
						}
					}
				}
			}
			format= Integer.toString(repeat)+"*"+c+"*"+fc+"*"+bc+"*"+repeatFlag; 
			vec.addElement(format);
	    }
		if(byteValues != null)
		{	
			int bLen = byteValues.length;
			int offset = 0;
			if(bLen > spin)
			{
				int extraBytes = bLen - spin;
				int wholequo = extraBytes/repeat;
				if(extraBytes%repeat != 0)
				{
					wholequo=wholequo+1;
				}
				while(wholequo != 0)
				{
					vec.addElement(format);
					wholequo--;
				}		
			}
		}
		return vec;
	}

	void revertBack()
	{
		String oldName="";
		String newName="";
		Enumeration enumt = getMibModuleNames();
		while(enumt.hasMoreElements()) 
		{
			oldName = (String)enumt.nextElement();
			if (oldName.endsWith("!##$##!"))
			{ 
				newName = oldName.substring(0,oldName.indexOf("!##$##!"));
				if (jdbc)
				{
					jMibOps.updateModuleRevisionName(oldName,newName);
					jMibOps.moduleVector.removeElement(oldName);
					jMibOps.moduleVector.addElement(newName);
					continue;
				}
				modules.put(newName,(MibModule)modules.get(oldName)); 
				modules.remove(oldName);
			}	
		}
	}

	private void serializImportedModules(String importedModules, MibModule mibMod)
	{
		try

		{
			if(importedModules==null || importedModules.trim().equals(""))
				return;
			MibModule mmod=null;
			String moduleName="";
			StringTokenizer tokens = new StringTokenizer(importedModules," ");
			while (tokens.hasMoreTokens())
			{	
				try
				{	    
					moduleName =tokens.nextToken();
					if(!mibMod.mibOps.modules.containsKey(moduleName))
					{
						mmod=(MibModule)modules.get(moduleName);
						serializImportedModules(mmod.getImportedModules(),mibMod);
						mmod.mibOps=null;
						mibMod.mibOps.modules.put(moduleName,mmod); 
					}
				}	
				catch(Exception ea){} 
			}
		}
		catch(Exception e){}
	}

    public void setDatabaseName(byte dbType)
	{
		if ((dbType>0)&&(dbType<3))
			this.dbType=dbType;
	}

	public void setDebug(boolean errorMsg)  
	{ 
		setErrMsg(errorMsg);
	}

	/**
	 * Sets the level up to which debug messages are logged.
	 */
	public static void setDebugMessageLevel(int level)
	{
		allowedLevel = level;
	} 

	private void setErrMsg(boolean errorMsg)
	{
		MibOperations.errMsg=errorMsg;
	}

	private void setExtensionName()
	{
		if (!extFlag)
		{
		    StringTokenizer stk = new StringTokenizer(extensionNames,",.",false); 
		    int tokCount = stk.countTokens();  
		    int count = 1; 
		    extensionName = new String[tokCount+1];
			extensionName[0]="";
		    while(stk.hasMoreTokens())
		    {  
			    extensionName[count++] = "."+stk.nextToken();
	    	}
	        extFlag = true;
		}
		return;
	}

	void setFileName(String fName)
	{
		mibFileName = fName;
	}

	public void setIgnoreSpecificControlCodes(boolean value)
	{
		ignoreSpecificControlCodes = value;
	}

	public void setImportsParsingLevel(byte level)
	{
		importsParsingLevel = level;
	}

	public void setLoadFromCompiledMibs(boolean justParse)
	{
		this.justParse = (!justParse);
	}

	public void setLoadFromDatabase(boolean jdbc)
	{
		this.jdbc=jdbc;
		this.database = jdbc; 
		if(jdbc)
			justParse = true;

		if ( SnmpAPI.getSASClient() != null )
		{
		    if (jMibOps == null)
			    jMibOps = new JdbcMibOperations(this);
		}
		else try
	    { 
		    if(jdbc&&jMibOps==null)
		    {
		    	Connection conn = SnmpAPI.getConnection();
		    	if ( conn != null )
		    	{
		    		stmt = conn.createStatement();
		    		jMibOps = new JdbcMibOperations(this);
		    		jMibOps.con = conn;
		    		MibOperations.printLogMessage( SnmpUtils.getString("Connection established:"), 1);
		    	}
		    }
	    }
		catch(Exception e){;}
	}

	public void setLoadFromSerializedMibs(boolean justParse)
	{
		this.loadFromSerializedMibs = justParse;
	}

	/**
	 * Sets the MibFile extensions.
	 * 
	 */
	public void setMibFileExtension(String mibExtensions)
	{
		extensionNames = mibExtensions+","+extensionNames;
		extFlag = false;
	} 

	/**
	 * This method sets the path where the mibfiles need to be located.
	 */
	public void setMibPath(String searchPath)
	{
		if ((searchPath==null)||(searchPath.equals("")))
		{
			return;
		}
		String string = "\\";
		String eachToken = "";
		String pipe = "|";
		String token = "";
		String pathTomib = "\" |";
		searchPath=searchPath.replace('\\','/') ;
		this.searchPath = "";
		searchPathDir =new Vector();
		searchPathDir.addElement("./");
		StringTokenizer st = new StringTokenizer(searchPath,pathTomib, true); 
		while(st.hasMoreTokens())
		{
			eachToken=st.nextToken().trim();
			if(eachToken.equals("\""))
			{
				try
				{
				eachToken="";
				if (st.hasMoreTokens())
				{
				string=st.nextToken();
				if (string.equals("\""))
				{
					continue;
				}
				while (true)
				{
					eachToken=eachToken+string;
					string=st.nextToken();
					if (string.equals("\""))
					{
						break;
					}
				}
				}
				}
				catch(Exception p)
				{
				}
			}
			if (!(eachToken.equals("")||eachToken.equals("|"))) 
			{
				if(!(eachToken.endsWith("/")))
				{
					eachToken = eachToken+"/";
				}				
			}
			if (!(eachToken.equals(""))&&!(eachToken.equals(pipe))&&!(searchPathDir.contains(eachToken)))
			{				
				this.searchPath=this.searchPath+pipe+eachToken;
				searchPathDir.addElement(eachToken); 
			}
		}
	}

	public void setMultipleRevision(String searchString)
	{
		if(jdbc)
			jMibOps.setMultipleRevision(searchString);
		else
			this.multipleRevision = searchString;
	}

	public void setOverwriteCMI(boolean overWriteCMI)
	{
		overWrite=overWriteCMI;
		this.overWriteCMI=overWriteCMI;
	}

	public void setOverwriteDatabase(boolean overwrite)
	{
		this.overWriteDataBase = overwrite;
	}

	public void setOverwriteSerializedMibs(boolean overWriteSer)
	{
		this.overWriteSer = overWriteSer;
	}

	public void setParsingLevel(byte level)
	{
		this.parsingLevel = level;
	}

	public void setReadDesc(boolean value)
	{
		isDescRead=value;
	}

	public void setSerializeMibs(boolean serializeMibs)
	{
		this.serializeMibs = serializeMibs;
	}

	public void setSerializedMibFileName(String fileName)
	{
		this.serializedFileName = fileName;
		sfName = fileName;
	}

	public void setShowImportedIndex(boolean showImportedIndex)
	{
		this.showImportedIndex = showImportedIndex;
	}

	public void setThrowFileNotFound(boolean throwFileNotFound)
	{
		this.throwFileNotFound = throwFileNotFound;
	}

	private void stdNodes()
	{
		standardNodes = new Vector(14);
		standardNodes.addElement("org");
		standardNodes.addElement("dod");
		standardNodes.addElement("internet");
		standardNodes.addElement("directory");
		standardNodes.addElement("mgmt");
		standardNodes.addElement("experimental");
		standardNodes.addElement("private");
		standardNodes.addElement("snmpV2");
		standardNodes.addElement("enterprises");
		standardNodes.addElement("mib-2");
		standardNodes.addElement("snmpDomains");
		standardNodes.addElement("snmpProxys");
		standardNodes.addElement("snmpModules");
		standardNodes.addElement("transmission");
	}

	private String stringDisplay(String value,String dispFormat)throws MibException
	{
		if ((dispFormat.startsWith("\"")) && (dispFormat.endsWith("\"")))
		{
			dispFormat = dispFormat.substring(1,dispFormat.length()-1);
		}	
		String formattedStr="";
		String formStr="";
	    String rType="";	
		int c=0; 

		int i=0;
		byte[] bytVal = getByteValues(value);
		int byteLength=bytVal.length;
		Vector vec=returnDispFormat(dispFormat,bytVal);
		int size=vec.size();
		for (int mi=0;mi<size;mi++)
		{
			String arg=(String)vec.elementAt(mi);
			char type='\0';
			String fc=""; 
			String bc=""; 
			String dcontVal="";
			StringTokenizer sarg=new StringTokenizer(arg,"*"); 
			while (sarg.hasMoreTokens())
			{
				c=Integer.parseInt(sarg.nextToken()); 	
				type=sarg.nextToken().charAt(0); 
				fc=sarg.nextToken(); 
				bc=sarg.nextToken(); 
				rType=sarg.nextToken(); 
			}
			if (!fc.equals("0"))
			{
				if(!bc.equals("0"))
				{
					dcontVal=fc+bc;
				}
				else
				{
				    dcontVal=fc;
				}
			}
			if(c>byteLength-i)
				c=byteLength-i;
			byte[] content=new byte[c];	
			if (rType.equals("true"))
			{
				String dispValue="";
				for(int byct=0;byct<c;byct++)
				{
					dispValue=dispValue+fc;
				}
				content = dispValue.getBytes(); 
				dcontVal ="";
			}
			else
			{
				int k=0;
				for (; k<c&&i<=byteLength-1 ; i++, k++)
				{
					content[k] = bytVal[i];
				}	
		    }
		    if (content.length==0)
				{continue;}
			if (type=='o')
				formStr=octalStringDisplay(dcontVal,content);
			if (type=='b')
				formStr=binaryStringDisplay(dcontVal,content);
			if (type=='x')
				formStr=hexStringDisplay(dcontVal,content);
			if (type=='a')
				formStr=asciiStringDisplay(dcontVal,content);
			if (type=='d')
				formStr=decimalStringDisplay(dcontVal,content);
			formattedStr=formattedStr+formStr;
		}
		return formattedStr;
	}

	private String subidString(int subID)
	{
		String subIdStr="";
		long subid = (long)subID;
		long subId22  = 0x7FFFFFFF;
		long anotherSubId=0;
		subid = subid&(subId22);
		if(subID<0)
		{
			anotherSubId=new Long(2147483648L).longValue();
			subid=subid+anotherSubId;
		}
		subIdStr = Long.toString(subid);
		return subIdStr;
	}

	/**
	 * Returns the given PDU in string form, with the toBytes flag set.
	 * @return String
	 */
	public String toByteString(SnmpPDU pdu)
	{
		toBytes = true;
		return toString(pdu);	
	}

	/**
	* Translates the SnmpVar into a String. The numOID will be used
	* to determine the MibNode for the SnmpVar. This method can be
	* used to print unknown variable bindings in a PDUs received from
	* the agent.
	* @param SnmpVar var, the var whose string value is required.
	* @param SnmpOID numOID, for getting the MIB Node
	* @return String the string value of the SnmpVar.
	*/
	public String toByteString(SnmpVar var, SnmpOID numOID)
	{
		toBytes = true;
		return toString(var, numOID);
	}

	/**
	* Translates the SnmpVarBind into a String. This method can
	* be used to print unknown variable bindings in a PDUs received from
	* the agent.
	* @param SnmpVarBind vb, the variable binding whose string value is required.
	* @return String, the String value of the var Binding.
	*/
	public String toByteString(SnmpVarBind vb)
	{
		toBytes = true;
		return toString(vb);
	}

	/**
	* This method returns short String value of the oid
	* eg: if oid is ( 1.3.6.1.2.1.1.1.0 ) this method gives sysDescr.0.
	* The MibNode will be searched for the SnmpOID and based on 
	* SnmpOID tries to find the short String value.
	* @param SnmpOID oid, Object OID
	* @return String, shortString value of OID.
	*/
	public String toShortString(SnmpOID oid)
	{
		return toShortString(oid, getMibNode(oid)) ;
	}

	private String toShortString(SnmpOID oid, MibNode numNode)
	{
		String node = null ;
		if( oid != null)
		{
			if( numNode == null )
				node = oid.toString();    //if numNode is null then returning the numstring
			else
				node = numNode.getLabel() + getInstanceString(oid, numNode);
		}
		return node ;
	}

	/**
	* This function returns the OID string for the SnmpOID, based on
	* the nearest MibNode found for it.
	* @param SnmpOID oid.
	* @return String, String value for the OID
	*/
	public String toString(SnmpOID oid)
	{
		boolean performance_log = isPerformanceLog(1);
		boolean debug_log = isDebugLog(1);
		long performance_startTime=0;
		if( performance_log ) performance_startTime = System.currentTimeMillis();
		if( debug_log ) debugLogging("toString4", "MibOps", SnmpUtils.getString("Input is SnmpOID")+" : "+oid);
		String node = null;
		if( oid != null )
		{
			MibNode numNode = getNearestNode(oid);
			node = toString( oid, numNode);
		}
		if( performance_log ) performanceLogging("toString(SnmpOID)", "MibOps", (System.currentTimeMillis()-performance_startTime));
		if( debug_log ) debugLogging("toString4", "MibOps", node);
		return node;
	}

	String toString(SnmpOID numOid, MibNode numNode)
	{
		String node = null;
		if( numNode == null )
			node = numOid.toString();    //if numNode is null then returning the numstring
		else
			node = numNode.getOIDString() + getInstanceString(numOid, numNode);
		return node;
	}	

	/**
	* Returns a string representation of the SNMP PDU.
	* <p>
	* @param SnmpPDU pdu the pdu whose string representation is required.
	*/
	public String toString(SnmpPDU pdu) {
		
		boolean performance_log = isPerformanceLog(1);
		boolean debug_log = isDebugLog(1);
		long performance_startTime=0;
		if( performance_log ) performance_startTime = System.currentTimeMillis();
		if( debug_log ) debugLogging("toString1", "MibOps", SnmpUtils.getString("Input is SnmpPDU"));
		

		StringBuffer toString = new StringBuffer();

		// PDU type tags 0xA0 to 0xA8 as signed bytes
		if (pdu.getCommand() == -96) {
			toString.append(SnmpUtils.getString("SNMP Get Request PDU")
							+ "\n");
		} else if (pdu.getCommand() == -95) {
			toString.append(SnmpUtils.getString("SNMP Get Next Request PDU")
							+ "\n");
		} else if (pdu.getCommand() == -94) {
			toString.append(SnmpUtils.getString("SNMP Get Response PDU")
							+ "\n");
		} else if (pdu.getCommand() == -93) {
			toString.append(SnmpUtils.getString("SNMP Set Request PDU")
							+ "\n");
		} else if (pdu.getCommand() == -92) {
			toString.append(SnmpUtils.getString("SNMP Trap PDU")
							+ "\n");
		} else if (pdu.getCommand() == -91) {
			toString.append(SnmpUtils.getString("SNMP Get Bulk Request PDU")
							+ "\n");
		} else if (pdu.getCommand() == -90) {
			toString.append(SnmpUtils.getString("SNMP Inform Request Request PDU")
							+ "\n");
		} else if (pdu.getCommand() == -89) {
			toString.append(SnmpUtils.getString("SNMP V2 Trap PDU")
							+ "\n");
		} else if (pdu.getCommand() == -88) {
			toString.append(SnmpUtils.getString("SNMP Report PDU")
							+ "\n");
		} else {
			toString.append(SnmpUtils.getString("SNMP PDU (type unknown/unspecified)")
							+ "\n");
		}

		if (pdu.getVersion() == 0) {
			toString.append(SnmpUtils.getString("SNMP Version: Version 1")
							+ "\n");
		} else if (pdu.getVersion() == 1) {
			toString.append(SnmpUtils.getString("SNMP Version: Version 2C")
							+ "\n");
		} else if (pdu.getVersion() == 2) {
			toString.append(SnmpUtils.getString("SNMP Version: Version 2")
							+ "\n");
		} else {
			toString.append(SnmpUtils.getString("SNMP Version:")
							+ " " + pdu.getVersion() + "\n");
		}
		if (pdu.getRemoteHost() != null) {
				toString.append(SnmpUtils.getString("Remote Host:") + " " +
								pdu.getRemoteHost() + "\n");
			} else if (pdu.getAddress () != null) {
				toString.append(SnmpUtils.getString("Remote Address:") + " " +
								pdu.getAddress () + "\n");
			}
		toString.append( SnmpUtils.getString("Remote Port:")+" "+pdu.getRemotePort() +"\n");		
		toString.append(SnmpUtils.getString("Community:")+" " +pdu.getCommunity() +"\n");
		toString.append( SnmpUtils.getString("Request ID:")+" "+pdu.getReqid()+"\n");
		toString.append(SnmpUtils.getString("Timeout:")+" "+pdu.getTimeout() +"\n");
		toString.append("Retries: "+pdu.getRetries() +"\n");
		if (pdu.getCommand() == -92) {
			toString.append(SnmpUtils.getString("Enterprise:")+" " +
							pdu.getEnterprise() +"\n");
			toString.append(SnmpUtils.getString("Trap Type:")
							+" "+pdu.getTrapType()+"\n");
			toString.append(SnmpUtils.getString("Specific Type:")
							+" "+pdu.getSpecificType()+"\n");
			toString.append(SnmpUtils.getString("UpTime:")+" "
							+pdu.getUpTime()+"\n");
		}

		if (pdu.getCommand() == -94) {
			toString.append(SnmpUtils.getString("Round Trip Delay:")
							+ " " + pdu.getRoundTripDelay() + " ms\n");
		}
		
		if(pdu.getErrstat() == 0) {
			toString.append( SnmpUtils.getString("Error Status: no error")
							 +"\n");	
		} else {
			toString.append(SnmpUtils.getString("Error Status:")+" "+ 
							SnmpException.exceptionString((byte)(pdu.getErrstat()))+"\n");
			toString.append(SnmpUtils.getString("Error Index:")+" "+
							pdu.getErrindex()+"\n");	
		}		
		
		toString.append(varBindsToString(pdu));
		String s = toString.toString();
		if( performance_log ) performanceLogging("toString(SnmpPDU)", "MibOps", (System.currentTimeMillis()-performance_startTime));
		if( debug_log ) debugLogging("toString1", "MibOps", s);
		return s;
	}

	/**
	* Returns a string representation of the SNMP variable corresponding
	* the passed numOid.
	* <p>
	* @param SnmpVar varObj the return value of the get operation
	* @param SnmpOID numOid the oid whose corresponding variable is required,
	*        basically the oid from the varbinding
	*/
	public String toString(SnmpVar varObj, SnmpOID numOid)
	{
	    boolean performance_log = isPerformanceLog(1);
		boolean debug_log = isDebugLog(1);
		long performance_startTime=0;
		if( performance_log ) performance_startTime = System.currentTimeMillis();
		if( debug_log ) debugLogging("toString3", "MibOps", "");
		String result = null;
		if( varObj != null )
			result = toString( varObj, numOid, null, true );
		if( performance_log ) performanceLogging("toString(SnmpVar, SnmpOID)", "MibOps", (System.currentTimeMillis()-performance_startTime));
		if( debug_log ) debugLogging("toString3", "MibOps", "");
		return result;
	}

	private String toString(SnmpVar varObj, SnmpOID numOid, MibNode numNode, boolean doNodeSearch)
	{
		String rules = "";
		if( varObj == null )
			return null;
		if( varObj instanceof SnmpOID )
			return toString((SnmpOID) varObj);
		// type 4 is OCTET STRING
		if( numNode == null && doNodeSearch && 
			(varObj instanceof SnmpInt || varObj.getType() == 4) ) 
		{
			numNode = getMibNode(numOid) ;
        }
		
		if( numNode == null )
		{
			return getVarString(varObj, false);
		}
		if( numNode.isLeaf() ) {
			LeafSyntax syntx = numNode.getSyntax();
			if(syntx instanceof MibTC)
			{
				MibTC tc = (MibTC)syntx;
				rules = tc.getDisplayHint();
			}
		
			if( varObj instanceof SnmpInt ) {
				int value=0;
				if( syntx.isEnumerated() )
				{
					value= ((SnmpInt)varObj).intValue () ;
					String txtValue = syntx.getLabel(value);  //eg: if id is 9876, then
					//adventnet(9876)
					if( txtValue != null )
						return txtValue+"("+value+")";
				}
				else
				{
					if ((!rules.equals("") )&& displayHintFlag)
					{
						try {
							return integerDisplay(((SnmpInt)varObj).toString(),rules);
						}
						catch(MibException ex)
						{
							System.out.println(ex);
						}
					}
				}
			}
			if( varObj.getType() == 4 )
			{
				
				if (syntx.getEquivname().equals("BITS"))
				{
					while (!syntx.getName().equals("BITS"))
					{
						syntx=syntx.getSyntax();
					}
				}
				
				int i,no;
				String value = syntx.getName();
				if(value.equals("BITS"))
				{
					byte b;
					byte val[] = varObj.toBytes ();
					no = val.length;
					int count = 0;
					Vector v = new Vector();
					String s="";
					for(i = 0; i < no; i++)
					{
						b = val[i];
						for(int j = 0; j < 8; j++)
						{
							if((b & (byte)128) == (byte)128)
							{
								s=s + syntx .getLabel(count) 
								+"("+count+")"  + " , ";
							}
							b <<= 1;
							count++;
						}
					}
					if( !s .equals ("") )
					{
						return s.substring(0, s.length() - 3);
						
					}
				}
				if(value .equals ("MacAddress"))
				{
					return getVarString(varObj, true);
				}
				if( value .equals ("DisplayString") )
				{
					return varObj.toString();
				}
				if(value .equals ("DateAndTime"))
				{
					SnmpDateAndTime dateAndTime = null;
					try
					{
						dateAndTime = 
							new SnmpDateAndTime(new String(varObj.toBytes ()));
					}
					catch(Exception ex)
					{
						try
						{
							dateAndTime = new SnmpDateAndTime(varObj.toBytes ());
						}
						catch(Exception _ex)
						{}
					}
					if( dateAndTime != null )
						return dateAndTime.toString();
					if(!toBytes)
						return varObj.toString();
				}
				else
				{
					if (displayHintFlag&&!rules.equals("") )
					{
						try {
							return stringDisplay(((SnmpString)varObj).toString(),rules);
						}
						catch(MibException ex)
						{
							System.out.println("\nInvalid DISPLAY-HINT format\n"+ex);
						}
					} 
				}
				
			}
		}
		
		return getVarString(varObj,false);
	}

	/**
	* Returns the string representation of the SnmpVarBind object.
	* This will display the value of the SnmpVar and the corresponding
	* MibNode. If no MibNode found for the oid, the oid itself will be
	* displayed.
	* @param SnmpVarBind var, the SnmpVarBind
	* @return String, the string representation of the var
	*/
	public String toString(SnmpVarBind var)
	{
	    boolean performance_log = isPerformanceLog(1);
		boolean debug_log = isDebugLog(1);
		long performance_startTime=0;
		if( performance_log ) performance_startTime = System.currentTimeMillis();
		if( debug_log ) debugLogging("toString2", "MibOps", SnmpUtils.getString("Input is SnmpVarBind"));
		String value = null;
		
		if( var != null ) {
			SnmpVar varObj = var.getVariable();
			SnmpOID numOid = var.getObjectID();
			MibNode numNode = getMibNode(numOid) ;
			StringBuffer toString = new StringBuffer (toShortString(numOid , numNode))
				.append (":-->").append (toString(varObj, numOid, numNode, false));
			value = toString.toString ();
		}

		if( performance_log ) performanceLogging("toString(SnmpVarBind)", "MibOps", (System.currentTimeMillis()-performance_startTime));
		if( debug_log ) debugLogging("toString2", "MibOps", value);
		return value;
	}

	/**
	* Returns the string representation of the SnmpVarBind object.
	* It is similar to toString(SnmpVarBind) but output is in different format.
	* @param SnmpVarBind var, the SnmpVarBind
	* @return String, the string representation of the var
	*/
	public String toTagString(SnmpVarBind var)
	{
	    boolean performance_log = isPerformanceLog(1);
		boolean debug_log = isDebugLog(1);
		long performance_startTime=0;
		if( performance_log ) performance_startTime = System.currentTimeMillis();
		if( debug_log ) debugLogging("toTagStr1", "MibOps", SnmpUtils.getString("Input is varbind"));
		String toString = null;
		
		if( var != null ) {
			SnmpVar varObj = var.getVariable();
			SnmpOID numOid = var.getObjectID();
			StringBuffer result = new StringBuffer();	
			MibNode numNode = getNearestNode(numOid);
			result.append(SnmpUtils.getString("Object ID:")+" "+
						  toString(numOid, numNode)+"\n");
		     
			result.append(varObj.getTypeString()+": "+toString(varObj, numOid, numNode, false )+"\n");
			toString = result.toString();
		}
		if( performance_log ) performanceLogging("toTagString(SnmpVarBind)", "MibOps", (System.currentTimeMillis()-performance_startTime));
		if( debug_log ) debugLogging("toTagStr1", "MibOps", toString);
		return toString;
	}

	/**
	* Converts the string representation of the OID into a vector.
	* @param String OID, the object identifier in its string format
	* @return Vector, the elements of the OID in a vector format.
	*/
	Vector toVector(String OID)
	{		
		Vector oidVec = new Vector();
		if(OID.charAt(0) != '.')
		{
			OID = new String(SnmpAPI.Standard_Prefix + OID);
		}
		StringTokenizer st = new StringTokenizer(OID, ".");
		while(st.hasMoreTokens())
			oidVec.addElement(st.nextToken());

		return oidVec;
	}

	/**
	* Unloads all the loaded MIB modules.
	*/

	public void unloadAllMibModules()
	{
		if(jdbc)
		{
			jMibOps.unloadAllMibModules();
		}

		Enumeration e = getMibModuleNames();
		while(e.hasMoreElements())
		{
			String db = (String) e.nextElement();
			removeFromNodeList(db);
			MibModule m = (MibModule) modules.remove(db);
		}
		if (!jdbc)
			revisionFileNames.removeAllElements();
	}

	private String unloadAllMibs(String moduleName) throws FileNotFoundException, IOException,MibException
	{
		String[] variousModules;
		variousModules = getModuleNameDefinitions(moduleName);
		for(int i=0;i<variousModules.length;i++)
		{
			if(overWriteDataBase)
			{
				jMibOps.unloadMibModule(variousModules[i]);
			}
		}
		return moduleName;
	}

	/**
	* Unload a MIB module.
	*/
	public boolean unloadMibModule(MibModule m)
	{
		if (jdbc)
			return jMibOps.unloadMibModule(m);
		MibModule module = unloadMibModule(m.getName());
		if(module==null)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	* unLoad the MIB: This will remove all the nodes corresponding to
	* the moduleName from the nodestable and MibModules.
	* @param String moduleName, the module to be removed.
	* @return MibModule, the module corresponding to the moduleName. If 
	*		  module not found or could not be unloaded, returns null.
	*/
	public MibModule unloadMibModule(String moduleName)
	{
		if (jdbc)
			return jMibOps.unloadMibModule(moduleName);
		removeFromNodeList(moduleName);
		MibModule module = (MibModule) modules.remove(moduleName);
		if(module != null && !jdbc)
			revisionFileNames.removeElement(module.filename);
		return module;
	}

	private void updateOIDString(MibModule mod)
	{
       	MibNode node =null;
		String str = "";
		String name = null;
		String oid = null;
		Hashtable t = null;
		Enumeration e_node = null;
		Enumeration e_module = null;
		ModuleIdentity idn = null;
		ModuleCompliance cmp = null;
		NotificationType nty = null;
		NotificationGroup ngr = null;
		ObjectGroup ogr = null;
		t = mod.getModIdenTable();
		e_module = t.keys();
		while(e_module.hasMoreElements())
		{
			name = (String) e_module.nextElement();
			node = getMibNode(name);
			idn = (ModuleIdentity) t.get(name);
			idn.OIDString = node.getOIDString();
			idn.numOid = node.getNumberedOIDString();
		}
		t = mod.getModComTable();
		e_module = t.keys();
		while(e_module.hasMoreElements())
		{
			name = (String) e_module.nextElement();
			node = getMibNode(name);	
			cmp = (ModuleCompliance) t.get(name);
			cmp.OIDString = node.getOIDString();
			cmp.numOid = node.getNumberedOIDString();
		}
		t = mod.getNotiTypeTable();
		e_module = t.keys();
		while(e_module.hasMoreElements())
		{
			name = (String) e_module.nextElement();
			node = getMibNode(name);	
			nty = (NotificationType)t.get(name);
			nty.OIDString = node.getOIDString();
			nty.numOid = node.getNumberedOIDString();
		}
		t = mod.getNotiGrpTable();
		e_module = t.keys();
		while(e_module.hasMoreElements())
		{
			name = (String) e_module.nextElement();
			node = getMibNode(name);	
			ngr = (NotificationGroup)t.get(name);
			ngr.OIDString = node.getOIDString();
			ngr.numOid = node.getNumberedOIDString();
		}
		t = mod.getObjGrpTable();
		e_module = t.keys();
		while(e_module.hasMoreElements())
		{
			name = (String) e_module.nextElement();
			node = getMibNode(name);	
			ogr = (ObjectGroup)t.get(name);
			ogr.OIDString = node.getOIDString();
			ogr.numOid = node.getNumberedOIDString();
		}	
	}

	private boolean validateUrl(HttpURLConnection conn) throws IOException
	{ 
		if(conn.getResponseCode()!=HttpURLConnection.HTTP_OK)
			return false;
		else
			return true;
	}

	/**
	* Returns the string representation of the variable bindings present in
	* the PDU.
	* <p>
	* @param SnmpPDU pdu the pdu whose variable bindings' string representation
	*	is required.
	*/
	public String varBindsToString(SnmpPDU pdu)
	{
	    boolean performance_log = isPerformanceLog(1);
		boolean debug_log = isDebugLog(1);
		long performance_startTime=0;
		if( performance_log ) performance_startTime = System.currentTimeMillis();
		if( debug_log ) debugLogging("varBindsToStr", "MibOps", SnmpUtils.getString("Input is SnmpPDU"));
		String value = null;
		if( pdu != null) {
			StringBuffer vbsToString = new StringBuffer();

			vbsToString.append(SnmpUtils.getString("SNMP PDU Variable Bindings:")
							   +" \n");
			Enumeration e = pdu.getVariableBindings().elements();
			while( e.hasMoreElements())
				vbsToString.append(toTagString((SnmpVarBind)
					e.nextElement()));
			value = vbsToString.toString();
		}
		if( performance_log ) performanceLogging("varBindsToString(SnmpPDU)", "MibOps", (System.currentTimeMillis()-performance_startTime));
		if( debug_log ) debugLogging("varBindsToStr", "MibOps", value);
		return value;
	}
}
