package com.adventnet.snmp.mibs;

import com.adventnet.afp.log.AbstractLogger;
import com.adventnet.afp.log.LoggerImpl;
import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.mibs.mibparser.ParseException;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpLoggerImpl;
import com.adventnet.utils.SnmpUtils;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class MibOperations implements Serializable, MIBConstants
{
	boolean justParse            = true;
	boolean overWrite            = false;
	boolean overWriteCMI         = false;

	//to load from .ser MIBs.
	boolean loadFromSerializedMibs = false;
	boolean endsWithCMI = false;

	//load from JDBC
	boolean jdbc = false;

	boolean moduleParsed = false;
	boolean moduleFileNameMatch = true;

	
	//Load the MIBs directly
	boolean loadDirect = false; 

	String sfName                = "";
	String serializedFileName    = "";	

	//Directory to store the CMI and ser files
	String mibFileDir = null;
	
	//Location to look up the imported MIB modules 
	String searchPath = null;

	String revisionString        = "-REVISION-";


	//Names of the loaded modules.
	Vector loadedModules = new Vector();

	//Names of the modules loaded as imports.
	Vector impModVect            = new Vector();
	//Reference to the JdbcMibOperations 
	JdbcMibOperations jMibOps    = null;
	byte parsingLevel            = 0;
	byte importsParsingLevel     = 0;

     //Loaded modules by name
	Hashtable modules = new Hashtable(5);
	Hashtable globalImports = null;


	byte checks[];
	byte removedChecks[];

  MibParserConstants mibParserConstants =  null;

// boolean value for overwriting MIB files in database
boolean overWriteDataBase = false;
	private static SnmpLoggerImpl loggerImpl = null;

  
    /**
     * paramObjects is laid out as {fileName, InputStream, description InputStream, expected module
     * name or null}.
     */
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
	      // If the module is already in the database and overwriting is off, it comes from JDBC
	      // and the stream is not parsed.
	      if(jdbc && 
	                  !overWriteDataBase && 
	                      jMibOps.isExist(moduleName))
		    
	      {
		        mod  = loadMibFromJDBC(fileName,moduleName);
		        return mod;
	      }
	
	      mod = new MibModule(inStream,this, fileName);
          mod.filename = fileName;

	      // objectIdFile is set only for files loaded as imports. A file whose module name differs
	      // is accepted only if a module with the expected name is already registered.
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

	/**
	 * paramObjects uses the same layout as in loadMibsDirectly, and both streams are closed here.
	 */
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

	      // The description stream is closed only when descriptions are being read.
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
	
	      // The version header must be read before the module name so that both streams stay
	      // positioned correctly. A null result here propagates to the caller.
	      if(!isVersionOk(localDataInputStream1, localDataInputStream2))
		      return null;
		
	      String str = readInitialisers(localDataInputStream1);
	      
	      if (str == null)
	      	return null;

	      // An import request (paramString not null) for a module that is already registered
	      // reuses that module and reads nothing more from the streams. An explicit load drops the
	      // old entry and parses the module afresh.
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

	      // These flags are reset on every call so state from the previous file is not carried
	      // over.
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
	      // findFile reports a missing file by putting an empty path in slot 0.
	      if(filePath.equals("")) 
	      {
		       if(debugLoggingEnabled)
		             debugLogging("loadMibModule2", "MibOps", SnmpUtils.getString("Invalid file name"));
		
		      throw new FileNotFoundException(SnmpUtils.getString(dirStr));
	      }
	
	      MibModule mod = loadmibmodule(fileInfo);
                // loadedModules keeps each name only once, in the order it was first loaded.
                if(!loadedModules.contains(mod.getName()))
                    loadedModules.addElement(mod.getName());
		      				
	      String newModuleName = null;
	      
	      String[] modNameDefs = getModuleNameDefinitions(mod.getFileName());

	
	// Registers every module defined in the file.
	// With multiple revisions a module name looks like SNMP-FRAMEWORK-MIB-REVISION-Jun09-2232Z-1999

        for (int i=0;i<modNameDefs.length;i++)
        {
          String mName = modNameDefs[i];
          moduleName = mod.getName();
          if (modNameDefs[i] != null){
            
            // Outside pure parsing and overwrite mode, each defined module not yet registered is
            // loaded from mibFileDir + name + ".cmi", so mibFileDir must end with a separator. For
            // example, "mibs/" and "IF-MIB" give "mibs/IF-MIB.cmi". This reassigns mod, so later
            // iterations and the cleanup below act on the last module loaded.
            if (!justParse && !overWrite && !modules.containsKey(mName))
            { 
              mod = loadMibModule(mibFileDir+mName+".cmi");
            }
            if(!loadedModules.contains(mName))
                  loadedModules.addElement(mName);
          
            if(isMultipleRevision())
            {
              // A revision name has the base name before "-REVISION-". For example,
              // SNMP-FRAMEWORK-MIB-REVISION-Jun09-2232Z-1999 matches the definition
              // SNMP-FRAMEWORK-MIB.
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

  /**
   * This method is synchronized because it sets shared per-load state such as endsWithCMI and the
   * file name.
   */
  synchronized MibModule loadmibmodule(Object[] fileInfo)
      throws MibException,IOException,FileNotFoundException
  {
	      String fileName = (String)fileInfo[0];
	      String objectIdFile = (String)fileInfo[3];

	      // Only the ".cmi" and ".CMI" spellings are recognised as compiled files.
	      endsWithCMI = fileName.endsWith(".cmi") || fileName.endsWith(".CMI");

	      if(isMultipleRevision())
	            changeModuleName();

	      // Serialized loading bypasses parsing entirely unless direct loading is requested.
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
	                  // From here on, fileName is whatever unloadAllMibs returns, and that value
	                  // is used for the imports and JDBC lookups below.
	                  fileName = unloadAllMibs(fileName);
	            }
	            mod = loadMibsDirectly(fileInfo, modNameDefs[0]);
	      }

	      // Imports are loaded before the JDBC return, so they are processed on both paths.
	      loadImports(fileName);

	      if(jdbc)
	      {
	            for (int i=0;i<modNameDefs.length;i++)
	            {
	                  if(jMibOps.isExist(modNameDefs[i]))
	                        loadFromJdbc(modNameDefs[i], fileName);
	            }
	            // In JDBC mode, the result is the database copy of the first module defined in the
	            // file, not mod.
	            return jMibOps.getMibModule(modNameDefs[0]);
	      }

	      // Imports must be resolved before removeModules runs.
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
	            // Bytes are joined with no separator, and each is widened to int first. So {1, 8}
	            // with suffix "x" gives "110x", and a byte of -1 contributes "37777777777".
	            result = new StringBuffer(String.valueOf(result)).append(Integer.toOctalString(bytes[i])).toString();
	      }
	      return new StringBuffer(String.valueOf(result)).append(suffix).toString();
  }

  static void performanceLogging(String methodName, String className, long timeTaken)
  {
	      // The logger is looked up on every call and stored in the shared static field. Nothing
	      // is logged while it is null.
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

	      // Modules that were loaded as imports are checked at the import parsing level.
	      if (impModVect.contains(finalName))
	           MIBParser.setChecks(getChecks(importsParsingLevel));
	      else
	           MIBParser.setChecks(getChecks(parsingLevel));

	      // Validation runs only when parsing or rewriting the compiled file, not when loading an
	      // existing compiled file.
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
		    	 	
		    	 	// Parser failures reach callers only as MibException, carrying the original
		    	 	// message.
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
	
	      // Hashtable key order is unspecified, so file sections may print in any order.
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
  		 	  
  		 	  // Each entry takes two slots, a Byte type and then its String message. This
  		 	  // increment and the loop's own increment advance i by two, so the vector must hold
  		 	  // an even number of elements.
  		 	  byte errType = ((Byte) tempVector.elementAt(i++)).byteValue();

  		 	  msg = (String) tempVector.elementAt(i);
  		 	  
  		 	  MibErrorMessages mibErrMsg = new MibErrorMessages(errType,msg);
  		 	  
              // Message rows are separated by "#" as either line#col#text or file#line#col#text.
              // Each row must supply all its tokens, or nextToken throws NoSuchElementException.
              StringTokenizer tok = new StringTokenizer(msg, "#");        
               
              String retClause = "lineNo\tcolNo\tError";

              String modClause = mibErrMsg.getErrorMessage();

              errorMessages.append(new StringBuffer("\n").append(mibErrMsg.getType()).append(modClause).toString());

              while(tok.hasMoreTokens())
              {               
              	String temp = tok.nextToken();

                // A token that isNumber accepts starts a row without a file name. Any other token
                // is taken as a file name, and the next token is its line number. For example,
                // "a.mib#12#5#bad" prints "a.mib", then "12\t5\tbad".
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

				  // The column header is printed only before the first row of each message,
				  // because retClause is blanked right after.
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
        
      // numClients is 0 or 1, depending only on whether any log clients exist. A severity other
      // than 1 or 2 prints nothing.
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
	      // The module gets a fresh MibOperations holding only itself and the modules it defines
	      // or imports, so the serialized graph does not include this instance's whole module
	      // table.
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
	         // Only "/" is treated as a directory separator, and the name is cut at the first dot.
	         // For example, "mibs/RFC1213-MIB.v2.txt" gives "RFC1213-MIB.ser".
	         String name = module.filename.substring(module.filename.lastIndexOf("/") + 1);
	         int ind = name.indexOf(".");
	         if(ind != -1)
	          name = name.substring(0, ind);
	
	         implicitSerFileName = name+".ser";
	      }

	
	      // A non-blank serializedFileName overrides the name derived from the file.
	      if(serializedFileName.trim().length() > 0)
	         implicitSerFileName = serializedFileName;
	
	      if(implicitSerFileName == null)
	      {
	         implicitSerFileName = module.name;
	         implicitSerFileName = implicitSerFileName+".ser";
	      }

        // The name is forced to a ".ser" extension, cut at the first dot. For example, "out.dat"
        // becomes "out.ser".
        if(!implicitSerFileName.endsWith(".ser"))
        {
          int ind = implicitSerFileName.indexOf(".");
          if(ind != -1)
           implicitSerFileName = implicitSerFileName.substring(0, ind);
            
          implicitSerFileName = implicitSerFileName+".ser";
      }

        sfName = implicitSerFileName;
        fName = module.filename;

	      // mibFileDir is prefixed as-is, so it must end with a separator.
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

	         // Only the entry for fileName is moved, and it is removed from tempErrors so it is
	         // not added again. Entries for other files are left in place.
	         if(FName.equals(fileName))
	         {
	            String strParams = (String)tempErrors.get(FName);
	            Vector vector = null;

	            if (MIBParser.errMsgTable.containsKey(FName))
	            {
	              // An existing file entry gets another type/message pair appended, which keeps
	              // the pair layout that printErrorMessages reads.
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
      // readUTF expects a two-byte length prefix followed by modified UTF-8 text.
      String moduleName = dis.readUTF();
      debugPrint(new StringBuffer(String.valueOf(SnmpUtils.getString("Module Name :"))).append(moduleName).toString());   
      return moduleName;
    }
    
    void registerImport(String importName, MibModule module)
    {
	// The import table is created on first use. Registering the same module twice under one import
	// adds it twice.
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
	// A module with the same name replaces the earlier registration.
	modules.put(module.getName(), module);
    }

  public void registerParsingLevel(byte parsingLvl, byte[] chks)
  {
	      mibParserConstants.registerParsingLevel(chks, parsingLvl);
  }

  public void removeChecks(byte[] chks, byte checkType)
  {
	      mibParserConstants.removeChecks(chks, checkType);
	      // removedChecks is refreshed after every removal so it matches the constants object.
	      removedChecks = mibParserConstants.getRemoveChecks(checkType); 
  }
 }
