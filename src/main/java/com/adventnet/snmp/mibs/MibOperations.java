package com.adventnet.snmp.mibs;
import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.utils.SnmpLoggerImpl;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.File;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/** Used to perform various operations that need to be done on MIB files such as parsing MIB files, getting different 
 * identifiers, compiling MIB files etc.
 */
public class MibOperations implements Serializable , MIBConstants {
	boolean extFlag = false;
	boolean calledFromMibModule = false;
	/**
	 * Static, so this flag is shared by every instance.
	 */
	static boolean errMsg = false;
	boolean serializeMibs = false;
	boolean justParse = true;
	boolean overWrite = false;
	boolean overWriteCMI = false;
	boolean loadFromSerializedMibs = false;
	boolean isLoadedFromApplURL = false;
	boolean toBytes = false;
	boolean isDescRead = true;
	boolean throwFileNotFound = false;
	boolean endsWithCMI = false;
	boolean jdbc = false;
	boolean moduleParsed = false;
	boolean moduleFileNameMatch = true;      // true if the module name and the file name are same , 
	// false if they are different 
	boolean showImportedIndex = false; //defaults to false
	private boolean searching = false;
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
	 * Comma-separated extensions without dots.
	 */
	String extensionNames = "mib,txt,my";
	String sfName = "";
	String serializedFileName = "";
	String mibFileDir = null; 
	String mibFileName = null;
	String searchPath = null;
	String moduleDefinition = null;
	String cdsFile = null;
	String cdsFileName = null;
	String multipleRevision = "";
	String revisionString = "-REVISION-";

	Vector userLabel = null;
	Vector searchPathDir = null; 
	Vector standardNodes = null;
	Vector revisionFileNames = new Vector();
	Vector multipleRevisionModuleNames = new Vector();                 
	Vector moduleNameVector = null;
	Vector loadedModules = new Vector();	
	Vector impModVect = new Vector();
	Vector collectedModules = new Vector(); 

	String[] extensionName = null; 

	MibNode starters[] = new MibNode[3];

	ImportResolver resolver;

	int oidNums[] = { 3, 6, 1, 1, 2, 3, 4, 6, 1, 1, 1, 2, 3, 10  };
	File cmiFile = null; 
	Hashtable modNameDefnTable = new Hashtable();
	//********* MESSAGE LEVEL ************//
	public static final int ALL_MESSAGES = 0; 
	public static final int WARNING_MESSAGES = 1;
	public static final int SERIOUS_MESSAGES = 2;
	public static final int CRITICAL_MESSAGES = 3;

	//********* Database stuff ***********//
	public static final byte MYSQL = 1;
	public static final byte ORACLE = 2;

	//allowed level of errnum in errHandler
	static int allowedLevel = SERIOUS_MESSAGES;

	//********* Parsing Level ***********//
	// Lenient mode (Mode 0) will be the default
	public static final byte LENIENT = 0;
	public static final byte NORMAL = 1;
	public static final byte SERIOUS = 2;
	public static final byte CRITICAL = 3;

	JdbcMibOperations jMibOps = null;
	java.sql.Statement stmt = null;
	byte dbType = MYSQL;
	byte parsingLevel = LENIENT;
	byte importsParsingLevel = LENIENT;

	Hashtable entryTable = new Hashtable();
	Hashtable genericTcList = new Hashtable(10);
	Hashtable modules = new Hashtable(5);
	Hashtable globalImports = null;
	/**
	 * Static, so one table is shared by every instance.
	 */
	static Hashtable equivName = new Hashtable();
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
	byte checks[];
	byte removedChecks[];

	MibParserConstants mibParserConstants = null;
	Applet applet = null;
	private byte[] writerVer = new byte[2];
	final static byte[] readerVer = new byte[]{0,1};
	private boolean ignoreSpecificControlCodes = true;

	boolean overWriteDataBase = false;

	MibNode indxNode = null;
	LeafSyntax syntax = null;

	private static SnmpLoggerImpl loggerImpl = null;

	private Hashtable allNodeList = new Hashtable();

	/**
	 * The resolver is given this object, so it is created last, after the nodes, names, roots,
	 * syntaxes and parser constants are set up.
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

	public void addLabel(String labelname){
		if(userLabel == null) {
			userLabel = new Vector();
		}
		userLabel.addElement(labelname);

	}

	private String asciiStringDisplay(String dfstr, byte[] bytes) {
		int i = 0;
		String retStr = "";         

		// The bytes are decoded with the platform default charset, and the display-format suffix
		// follows the text.
		retStr += new String(bytes);

		if(!dfstr.equals(""))
			retStr += dfstr;

		return retStr;
	}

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
			// Masking with 0xFF keeps a negative byte to eight bits, so byte -1 gives "11111111"
			// rather than thirty-two ones.
			v = bytes[i] & 0xFF;
			byteValue = Integer.toBinaryString(v);

			// toBinaryString drops leading zeros, so anything shorter than eight bits is padded.
			// For example, byte 5 gives "101", which becomes "00000101".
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
	 * Input longer than eight characters keeps only its last eight.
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
	 * Prepends a single '0', so "a" becomes "0a".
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


	private void callPutErrorMessages(String filename) {

		// Each non-empty table is reported under its own code, in this fixed order. Empty tables
		// produce no messages.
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

	private boolean canSerialize() {
		// Serializing is allowed only when the import table exists and is empty. A null table
		// gives false.
		if (globalImports != null && globalImports.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Modules with several revisions that are not in the import table get "!##$##!" appended to
	 * their name. The rename happens in the database when jdbc is set, otherwise in the modules
	 * table.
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
		// Without an import table nothing is renamed.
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
		String errStr = "#", totalErrStr = "", cutNodName = "", augNodName = ""; 
		int line = 0, col = 0;
		Vector v = new Vector();
		Enumeration getNames = augments.keys();
		while(getNames.hasMoreElements()) {
			String key = (String) getNames.nextElement();
			if (key.equals(modName)) {
				v = (Vector) augments.get(key);
				// The vector holds groups of four entries: entry name, augment node name, line and
				// column. The three inner increments plus the loop increment step over one whole
				// group.
				for(int i = 0; i < v.size(); i++) {
					cutNodName = (String) v.elementAt(i++);
					augNodName = (String) v.elementAt(i++);
					line = ((Integer)v.elementAt(i++)).intValue();
					col = ((Integer)v.elementAt(i)).intValue();
					MibModule mod = getMibModule(key);
					if(mod != null) {
						MibNode nd = mod.getMibNodeByName(augNodName);
						if(nd != null) {
							// Code 0xAA reports an augment node that is neither a table entry nor
							// itself augmenting. Any other code reports an augment node that has
							// its own AUGMENTS clause.
							if(type == (byte)0xAA)  {
								if(!nd.isTableEntry()) {
									if(!nd.isAugments()) {
										errStr = "#" + line + "#" + col + "#For the entry "+cutNodName+" the augment node `"+nd+"' is not a table entry.";
										// New messages go in front of the stored ones, so the
										// table holds the latest first. For example, "#20#3#..."
										// is followed by the older "#12#5#...". The other error
										// tables are built the same way.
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
		// For example, "d" and "d-" give 0, "d-2" gives 2 and "x" gives 0. "x1", "d+2" and "d2x"
		// throw.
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
		String errStr = "#", totalErrStr = "", cutNodName = "", dispStr = ""; 
		int decimal = 0, octLen = 0, line = 0, col = 0;
		byte type = 0;
		Vector v = new Vector();
		Enumeration getNames = displayHint.keys();
		while(getNames.hasMoreElements()) {
			String key = (String) getNames.nextElement();
			v = (Vector) displayHint.get(key);
			// Entries come in groups of four: hint, line, column and TC name.
			for(int i = 0; i < v.size(); i++) {
				dispStr = (String) v.elementAt(i++);
				line = ((Integer)v.elementAt(i++)).intValue();
				col = ((Integer)v.elementAt(i++)).intValue();
				cutNodName = (String) v.elementAt(i);
				if(dispStr.startsWith("\"") && dispStr.endsWith("\""))  //If the Display-Hint is between two quotes
					dispStr = dispStr.substring(1, dispStr.length() - 1);
				dispStr = dispStr.trim();            
				LeafSyntax syntx = getSyntaxByName(cutNodName);  // The variable cutNodName will contain the name of the TC here
				if(syntx != null)        // NotNull for a valid TC
					type = syntx.getType();

				try {
					// Type 4 hints are checked by formatting them against no bytes, and type 2
					// hints by the integer rules. Hints of other types are not checked.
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
			// The processed module is removed from the caller's table, so one call consumes the
			// table. The trap, implied and index checks do the same.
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
		// A null or blank name gives null rather than an exception.
		if(fileName == null || (fileName.trim()).equals(""))
			return null;
		else {
			fileName = fileName.trim();
			// Only ".cmi" and ".CMI" are matched, so mixed-case extensions pass through. A .cmi
			// file is refused while only parsing or overwriting CMI files.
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
			// Entries come in groups of five: trap name, line, column, enterprise and trap number.
			for(int i = 0; i < v.size(); i++) {
				trapName = (String) v.elementAt(i++);
				line = ((Integer)v.elementAt(i++)).intValue();
				col = ((Integer)v.elementAt(i++)).intValue();
				enterPriseID = (v.elementAt(i++)).toString();
				trapNo = (Integer)v.elementAt(i);
				enterpriseOID = getSnmpOID(enterPriseID);
				// Traps with the snmp group as enterprise are reported with their trap number
				if(enterpriseOID.toString().equals(".1.3.6.1.2.1.11")) {
					// Every trap with this enterprise is recorded, whatever its number.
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
			// Entries come in groups of three: line, column and index node name.
			for(int i = 0; i < v.size(); i++) {
				line = ((Integer)v.elementAt(i++)).intValue();
				col = ((Integer)v.elementAt(i++)).intValue();
				impliedNod = (String) v.elementAt(i);
				// This overwrites the fields indxNode and syntax, which serve as scratch space
				// here.
				indxNode = getMibNode(impliedNod);
				if(indxNode != null) {
					syntax = indxNode.getSyntax();
					byte type = syntax.getType();
					// Only a type 6 or type 4 syntax without a fixed length is accepted for an
					// IMPLIED index. Any other syntax, or a fixed length, is recorded as an error.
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
			// Each pass reads four tokens, so a key must hold four tokens per group. If a key
			// holds more than one group, the values of the last group are used.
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
				// modName comes from the last token group of the key.
				MibModule mod = getMibModule(modName);
				if (mod != null) {
					MibNode nod = getMibNode(indexVal);
					// Only an index naming a known scalar node is recorded. Unknown names are
					// skipped.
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

}
