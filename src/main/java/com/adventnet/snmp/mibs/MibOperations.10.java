package com.adventnet.snmp.mibs;
import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.utils.SnmpUtils;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class MibOperations implements Serializable,MIBConstants
{
	byte parsingLevel=0;
	byte importsParsingLevel=0;
	static int allowedLevel = 2;  // allowed debug message level

	        
	boolean showImportedIndex=false;
	boolean overWriteDataBase=false;
	private Hashtable allNodeList =new Hashtable();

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
			
			// At either parsing level of 1 or more, any error drops the module; below that, only
			// errors whose number is among the very critical checks do.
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
					// The check bytes are signed, so they are masked to 0 to 255 before comparing;
					// check -104 matches error number 152.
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
		// One failed module causes every loaded module to be removed as well.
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
				String numOID=((MibNode)nList.get(key)).getNumberedOIDString();
				// allNodeList is keyed by numbered OID and shared, so removals are synchronized on
				// it.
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
			// A module is dropped only if it has no root node left after removing children and
			// holds no textual conventions or traps.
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
			   		// For syntax type 6, a default not in braces is taken as a node label in the
			   		// same module and replaced by that node's numbered OID.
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
									// Messages for a module accumulate, newest first, in one
									// string per module name.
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
	   // The table is an instance field, so it may still hold entries for modules handled by
	   // earlier calls.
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
		// Nothing is resolved, not even augment info, when no global imports exist.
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
				// The general resolution pass runs after every module, and once more when there is
				// no dependant module.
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

	/**
	 * Parses a DISPLAY-HINT into one "repeat*type*sep*term*star" entry per item; the caller splits
	 * on '*'. For "1d." the result is "1*d*.*0*false". '0' in the sep or term slot means none, so
	 * a literal '0' cannot be told apart.
	 */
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
				// A leading '*' takes the repeat count from the next byte of the value instead of
				// the hint, and is recorded as "true" in the last field.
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
				// '1' to '9' (':' follows '9') starts the next item's count, so no separator
				// follows; only one character is consumed here.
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
			// Bytes beyond the summed repeat counts reuse the last entry, rounded up: with "1d."
			// and 4 bytes, spin is 1, so 3 more copies are added.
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
			// Names carrying this suffix are renamed to the part before it. In database mode only
			// the stored name and module vector change, not the in-memory table.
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
				// Put before remove, so the module is never absent from the table.
				modules.put(newName,(MibModule)modules.get(oldName)); 
				modules.remove(oldName);
			}	
		}
	}

	/**
	 * Copies each imported module, depth first, into the target module's own table and clears the
	 * copy's back reference. Any failure for one name, such as a module not loaded, skips only
	 * that name.
	 */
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
					moduleName =(String)tokens.nextToken();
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
		// Only 1 and 2 are accepted; other values leave the current type.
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
		// Static, so the level applies to every instance.
		allowedLevel = level;
	} 
	
	private void setErrMsg(boolean errorMsg)
	{
		// errMsg is static; the setting affects all instances.
		MibOperations.errMsg=errorMsg;
	}


	private void setExtensionName()
	{
		if (!extFlag)
		{
		    StringTokenizer stk = new StringTokenizer(extensionNames,",.",false); 
		    int tokCount = stk.countTokens();  
		    int count = 1; 
		    // Slot 0 is empty so the bare file name is tried before any extension: "mib,txt,my"
		    // gives "", ".mib", ".txt", ".my".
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
		// Stored inverted: loading compiled MIBs means not just parsing.
		this.justParse = (!justParse);
	}

	public void setLoadFromDatabase(boolean jdbc)
	{
		this.jdbc=jdbc;
		this.database = jdbc; 
		// Database loading always implies justParse.
		if(jdbc)
			justParse = true;

		// With a SAS client the database helper is created without a connection; otherwise only
		// when jdbc is on and a connection exists. Failures are ignored.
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
		// New extensions are prepended so they are tried first; clearing extFlag rebuilds the list
		// on next use.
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
		// "./" is always searched first but never appears in the searchPath string.
		searchPathDir.addElement("./");
		// Delimiters are returned as tokens so a quoted run, spaces included, becomes one
		// directory: a|"b c" gives searchPath "|a/|b c/" and directories "./", "a/", "b c/".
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
			// Duplicate directories are kept only once.
			if (!(eachToken.equals(""))&&!(eachToken.equals(pipe))&&!(searchPathDir.contains(eachToken)))
			{				
				this.searchPath=this.searchPath+pipe+eachToken;
				searchPathDir.addElement(eachToken); 
			}
		}
	}

	public void setMultipleRevision(String searchString)
	{
		// In database mode the setting goes only to the database helper.
		if(jdbc)
			jMibOps.setMultipleRevision(searchString);
		else
			this.multipleRevision = searchString;
	}

	public void setOverwriteCMI(boolean overWriteCMI)
	{
		overWrite=overWriteCMI;
		// Sets both flags together.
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
		// Both name fields always hold the same value after this call.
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
		// Capacity matches the fourteen fixed names added below.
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
		// A hint given in quotes is stripped of them before parsing.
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
			// The count is clamped to the bytes left, so a short value yields a shorter last item,
			// and an item with no bytes left is skipped.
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

	/**
	 * Prints the int as an unsigned 32-bit value: -1 masks to 2147483647, plus 2147483648 gives
	 * 4294967295.
	 */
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
		// The flag is not cleared here, so later toString calls also see it set.
		toBytes = true;
		return toString(pdu);	
	}

	boolean extFlag = false;
	static boolean errMsg = false;
	boolean serializeMibs = false;
	boolean justParse = true;
	boolean overWrite = false;
	boolean overWriteCMI  = false;
	boolean loadFromSerializedMibs = false;
	boolean toBytes = false;
	boolean isDescRead=true;
	boolean throwFileNotFound = false;
	boolean jdbc=false;
	boolean database = false;    
    boolean overWriteSer=false;
	String extensionNames="mib,txt,my";
	String sfName="";
	String serializedFileName="";
	String mibFileName=null;
	String searchPath=null;
	String multipleRevision="";
	Vector searchPathDir=null;
	Vector standardNodes=null;
	Vector loadedModules = new Vector();
	Vector collectedModules = new Vector();
	String[] extensionName;
	ImportResolver resolver;
	JdbcMibOperations jMibOps = null;
	Statement stmt = null;
	byte dbType = 1;
	Hashtable modules = new Hashtable(5);
	Hashtable globalImports = null;
	Hashtable errInAppDefvalTable = new Hashtable();	
	private boolean ignoreSpecificControlCodes=true;		
	LeafSyntax syntax = null;

}
