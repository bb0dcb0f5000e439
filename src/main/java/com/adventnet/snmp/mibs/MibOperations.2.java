package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.mibs.mibparser.MIBWriter;
import com.adventnet.snmp.mibs.mibparser.ParseException;
import com.adventnet.utils.SnmpUtils;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is the main class that provides the MIB related functions.
 * It can be used for MIB file compilation, MIB object retrieval for
 * a given OID value and MIB object retrieval from a given MIB label.
 * It also provides methods to obtain MIB errors and other related mib 
 * specific functions.
 */

public class MibOperations implements Serializable, MIBConstants
{
	/** To flag whether the MIB compiled files can be rewritten */
    boolean              		overWrite = false;
    /** To flag whether the call should be redirected to JDBC interface */
    boolean						jdbc = false;
	/** The directory in which MIB files (compiled) 
     *	are written to, defaults to current directory */
	String               		mibFileDir = null;
	/** The userLabel passed to the parser */
    Vector               		userLabel = null;
	/** To store the multiple revision file names */
	Vector               		revisionFileNames = new Vector ();
	/**The instance of JdbcMibOperations*/
	JdbcMibOperations    		jMibOps = null;
	/** To store table entries and their SEQUENCE names from the parser */
	Hashtable            		entryTable = new Hashtable (); 
	/** the global imports */
	Hashtable					globalImports = null;
	/** error table for storing syntax size > 65535 for an octet string*/
	Hashtable			 		errOctetStrSizeTable = new Hashtable ();
	/** error table for storing naming conventions violations */
	Hashtable			 		errNamesTable = new Hashtable ();
	/** error table for storing SEQUENCE size and syntax mismatches */
	Hashtable			 		errDiffSizeTable = new Hashtable ();
	/** to flag check option */
	byte						checks[];
	/** to store the removed checks*/
	byte						removedChecks[];
	/** Holds a leaf node's syntax*/
	LeafSyntax					syntax = null;
	/** the nodes of all the modules, keyed by their numbered OID */
	private Hashtable			allNodeList = new Hashtable ();
	
	/**
	* Checks whether the given file is one of the multiple revision files
	* and was not already recorded; if so, records it.
	*/
	boolean checkMultipleRevision (String mibFileName)
	{
		if (mibFileName != null && !(mibFileName .equals("")))
		{
			// Backslashes become forward slashes on both sides, so Windows and Unix spellings of a
			// path compare equal.
			mibFileName  = mibFileName  .replace('\\', '/');
			String elements="";
			// The revision list is split on space and '|', and a surrounding pair of quotes is
			// stripped from each name.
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
					// True is returned only the first time a listed file is seen; later calls with
					// the same name return false.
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
			// Each entry takes three slots (node name, line, column); the two i++ in the body plus
			// the loop's own increment step i by 3.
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
								// Error texts have the form "#line#column#message"; a module's
								// messages are joined into one string, with the newest first.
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
			// The octet string table is emptied as modules are handled, so a module is checked
			// only once.
			octetStrTable .remove(modName);
		}
	}
	
	/**
	* This method is used to check the SEQUENCE constructs of the tables
	*/
	void checkSequenceConstruct (String tableName) throws MibException
	{
		// The field is replaced by the parser's entry table; checkTableItems removes each key it
		// handles from that table.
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
			// The module name is the part after the first "$"; with no "$" indexOf gives -1 and
			// the whole key is used.
			modName = keyString .substring(keyString .indexOf("$") + 1);
			tempTableVector = (Vector) (tableNameTable .get(keyString));	//get the corresponding vector for a particular module
			
			// The vector holds triples of name, line and column; only the last triple is kept.
			for (int i = 0; i < tempTableVector .size(); i++)
			{   
				tableName = (String) tempTableVector .elementAt(i++);// get the node name
				tableLineNo = ((Integer) tempTableVector .elementAt(i++)) .intValue();// get the line number
				tableColumnNo = ((Integer) tempTableVector .elementAt(i)) .intValue();// get the column number
			}
			tempEntryVector = (Vector) entryTable .get(keyString);	//get the corresponding vector for a particular module
			if (tempEntryVector != null) 
			{
				// Entry records take six slots: entry name, line, column, SEQUENCE name, line,
				// column. Only the last record is kept.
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
					// Drops the first character and the 5-character "Entry"/"Table" suffix, so
					// "ifEntry", "IfEntry" and "ifTable" all reduce to "f" and compare equal
					// regardless of first-letter case. For a name of 5 characters or fewer the
					// temp string keeps its previous value.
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
				// charAt(0) throws StringIndexOutOfBoundsException on an empty table, entry or
				// SEQUENCE name.
				firstSeqChar = tempString .charAt(0);
				firstEntryChar = entryName .charAt(0);
				firstTableChar = tableName .charAt(0);
				
				// The checks cascade: the entry is checked only if the table name passes, and the
				// SEQUENCE only if both pass, so at most one naming error is reported per key.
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
					// Entry and SEQUENCE names must begin with the same letter in different case:
					// the entry's first char must equal the SEQUENCE's first char plus 32, the
					// ASCII gap between upper and lower case, e.g. 'i' (105) against 'I' (73).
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
			// Processed keys are removed from both tables, so a later call does not report them
			// again.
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
			// Keys have the form "module#node"; the last pair wins, and an odd token count makes
			// the second nextToken throw NoSuchElementException.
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
							// The first child of the found node is taken as the entry node, and
							// its label is looked up in the module below.
							MibNode mibnd=(MibNode)tempVector.elementAt(0);
							if(mibnd!=null)
							{
								label=mibnd.getLabel();
							}
						}
					}
				}
			tempVector = (Vector) entryTable .get(keyString);	//get the corresponding vector for a particular module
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
					if (size1 != size2)
					{ 
						// str is reset after every stored message, so each message starts empty
						// here.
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
								// Gauge/Gauge32, Counter/Counter32 and INTEGER/Integer32 count as
								// the same type; any other difference in the type strings is
								// reported.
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
			// Each processed key is removed from the entry table, so a key is checked only once.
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
	    	// A node from a later module replaces an earlier one that has the same numbered OID.
	    	node = (MibNode)aNodeList.get((String)enumNod.nextElement());
	    	oid = node.getNumberedOIDString();
			synchronized(allNodeList){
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
        
        Enumeration enumeration = temp.keys();
		/**Enumerate all the keys from the cmiTable*/
        while (enumeration.hasMoreElements()){
            key = (String)enumeration.nextElement();
            // Keys have the form "mibFile#module"; the same pair is rebuilt below to look up the
            // writer.
            StringTokenizer tokenizer = new StringTokenizer(key,"#");
            while (tokenizer.hasMoreTokens()){
                mibFileName = tokenizer.nextToken();
                tempString  = tokenizer.nextToken();
            }
	    
			/**Check whether the current module doesnt have any errors */
	        if (!errModNames.contains(tempString)){
				String tempStr = tempString;
				// An existing .cmi in the current directory is used first; otherwise the files go
				// beside the MIB file, or into "./" when the path has no '/'. The mibFileDir field
				// is overwritten as a side effect.
				f = new File(tempStr+".cmi");
				if (!f.exists())
				{
	            	if (mibFileName.indexOf("/") != -1){
                   	    mibFileDir = mibFileName.substring(0, mibFileName.lastIndexOf("/")+1);
                   	}
                	else{
                   		mibFileDir = "./";
                  	}
          	 		tempStr = mibFileDir+tempString ;
              		f = new File (tempStr+".cmi");
				}
				// Files are written unless the .cmi already exists and overWrite is off. A skipped
				// module's writer stays in the table.
				if (!(f.exists() && !overWrite))
	        	{
					cmiFile = null;
        		    cdsFile = null; 
					/**set the file streams for the compiled files*/
            		cmiFile = new FileOutputStream (tempStr+".cmi");
                	cdsFile = new FileOutputStream (tempStr+".cds");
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
        // Both log flags are read once, so a change during the run has no effect on this call.
        boolean JDATFlag = (isPerformanceLog(1)) ;
        boolean debugFlag = (isDebugLog(1)) ;
        long StTime = 0L ;
        if(JDATFlag)StTime= System.currentTimeMillis();
        if(debugFlag)debugLogging("createCompiledMibs","MibOps",SnmpUtils.getString("Input mib file")+" : "+mibFile) ; 
	
		// A null argument is not handled here; StringTokenizer does not accept a null string.
		if (mibFile != null)
		{
			mibFile = mibFile.trim();
		}
	
		String tokenSet = "\" \t\n\r|";
		// Delimiters are returned as tokens, so fileCount also counts spaces, pipes and quotes;
		// the loop index has to be advanced for every token consumed inside a quoted name.
		StringTokenizer tokenizer = new StringTokenizer(mibFile,tokenSet,true);
        int fileCount = tokenizer .countTokens();
        
        for (int i = 0; i<fileCount; i++){
            String mibName = tokenizer .nextToken();
            String tmpName = mibName;

            // A quote starts a name that runs to the next quote, so spaces and '|' inside it
            // become part of the file name. With no closing quote nextToken throws, which surfaces
            // as FileNotFoundException.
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
	
                   // The global imports are cleared whenever parsing fails.
                   globalImports = null;
					throw new FileNotFoundException (SnmpUtils.getString("Error parsing quoted filename :") + " " + excep);
				}
        	}
				
            // Skips delimiter tokens. An empty quoted name ("") also lands here, since indexOf("")
            // is 0, so it is ignored.
            if (tokenSet .indexOf(mibName) < 0)
            {
				try
				{
		        	// A trailing separator is removed before the name is tested as a directory.
		        	if (mibName .endsWith ("\\") || mibName .endsWith ("/"))
		        	mibName = mibName .substring (0, mibName .length() - 1);
		        	File tempFile = new File (mibName);
		        	if (tempFile .isDirectory ())
		        	{
						mibName = tempFile .getPath ();
						String [] names = tempFile .list ();
					    // Every entry of a directory is parsed except existing .cmi/.cds files,
					    // which are compiled output.
					    for (int j = 0; j < names .length; j++)
						{
							String tempName = mibName + "/" + names [j]; 
							if (tempName .endsWith(".cmi") || tempName .endsWith(".CMI")
								|| tempName .endsWith(".cds") || tempName .endsWith(".CDS"))
							    continue;
							MIBParser.parseMibModule (tempName, userLabel, true /*strict*/, 
							checks, removedChecks, this);
						}	
		        	}
		        	else
  					{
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
                    globalImports = null;
					throw new MibException (e.getMessage());
				}
            }
        }
       
        if(JDATFlag)performanceLogging("createCompiledMibs(String)","MibOps",System.currentTimeMillis() - StTime) ;
        if(debugFlag)debugLogging("createCompiledMibs","MibOps","") ;   
    }
}
