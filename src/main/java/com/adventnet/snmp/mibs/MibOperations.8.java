package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class should be instantiated to achieve loading/unloading of MIB
 * modules.
 */
public class MibOperations implements Serializable, MIBConstants {

	boolean justParse = true;

	boolean loadFromSerializedMibs = false;

	boolean endsWithCMI = false;

	boolean jdbc = false;

	boolean moduleFileNameMatch = true;

	boolean canSerialize = false;

	boolean loadedFromJar = false;

	boolean loadDirect = false;

	String mibFileDir = null;

	String mibFileName = null;

	String searchPath = null;

	String moduleDefinition = null;

	Vector searchPathDir = null;

	Vector loadedModules = new Vector();

	Vector collectedModules = new Vector();

	JdbcMibOperations jMibOps = null;

	byte parsingLevel = 0;

	byte importsParsingLevel = 0;

	Hashtable modules = new Hashtable(5);

	Hashtable globalImports = null;

	byte[] checks;

	Applet applet = null;

	boolean overWriteDataBase = false;


	/**
	 * Method to load modules from JDBC
	 * @param moduleName name of the module.
	 * @param fileName name of the file.
	 */
	private void loadFromJdbc(String moduleName, String fileName) throws FileNotFoundException, IOException, MibException {

		// The parser is reinitialised after a database load so that state from the database load
		// does not carry into the next parse.
		jMibOps.put(moduleName, fileName);
		jMibOps.loadJdbcMibModules(moduleName);
		MIBParser.reInitialize();
	}

    MibModule loadFromSerializedMibs(Object[] objs) throws MibException, IOException, FileNotFoundException
    {
        String filename  = (String)objs[0];
        InputStream ins  = (InputStream)objs[1];
        MibModule module = deserialize(ins);
        // The stream is closed here once deserialisation returns, so callers must not reuse it.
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
		// Only HTTP connections are validated before reading. Other protocols are opened directly.
		if (url.getProtocol().equalsIgnoreCase("http")) {
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			if (validateUrl(conn))
				ins = conn.getInputStream();
			else
				throw new FileNotFoundException(url.toString());
		}
		else
			ins = url.openStream();
		// The given array is updated in place with the normalised URL string and the open stream,
		// and that same array is returned.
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
				// Only imports missing from both the loaded modules and the import table are
				// fetched, so each module is loaded at most once per batch.
				if(modules.get(importModuleName) == null && getModuleFromGlobalImports(importModuleName) == null) 
				{
					// The import URL is resolved against the applet's document base and tagged
					// with the import marker so that loadMibModule applies import rules.
					URL importModuleURL =  new URL(
                    applet.getDocumentBase(), 
                    new StringBuffer(String.valueOf(mibFileDir)).append(importModuleName).append("&#$*@").toString());

					// A directory containing a space is wrapped in double quotes.
					if(mibFileDir.indexOf(" ") != -1)
					{	
						loadMibModule( applet, new URL( 
	                            new StringBuffer("\"").append(importModuleURL.toString()).append("\"").toString()));
					}
					else
						loadMibModule( applet,importModuleURL);
				}
			}
			catch (FileNotFoundException e) 
			{
				// Any import failure drops the shared import table, so the next top-level load
				// starts fresh.
				globalImports = null;
				String importMsg = e.getMessage(); 
				// The prefix is added only once. Nested imports rethrow messages that already
				// carry it.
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
		// The directory includes the trailing '/'. For example, "mibs/RFC1213-MIB" gives "mibs/",
		// and a name without '/' gives "" (lastIndexOf returns -1, plus 1 is 0).
		mibFileDir = fileName.substring(0, fileName.lastIndexOf("/") + 1);
		// With no import table, nothing is loaded.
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

		// A null name returns without loading anything or throwing.
		if (fileName == null)
			return;    

		if(jdbc)
			jMibOps.tableHash.clear();

		InputStream mibFileStream = null;
		String localImportModuleName = null;

		moduleDefinition = null;
		moduleFileNameMatch = true;
		// The checks in effect are chosen per load: parsingLevel by default, and
		// importsParsingLevel when the file is an import.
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

		// Backslashes become '/' so that the lastIndexOf("/") directory split below also works for
		// Windows-style paths.
		fileName = fileName.replace('\\','/');
		mibFileName = fileName; 

		endsWithCMI = (fileName.endsWith(".cmi") || fileName.endsWith(".CMI"));

		loadedFromJar = false;
		setExtensionName();

		if(isMultipleRevision())
			changeModuleName();

        // Without a search path, one empty prefix is used, so fileName is tried exactly as given.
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
            // Any failure for one search path is swallowed and the next path is tried. Only when
            // every path fails is the FileNotFoundException below thrown, so the cause of an
            // individual failure is lost.
            try {
                // This local shadows the searchPath field. The null test after the loop reads the
                // field, not this value.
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
		// When compiling, the reported name gets ".cmi" because that is the file that was looked
		// for.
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
					// A compiled file's description shares its base name, e.g. "mibs/IF-MIB.cmi"
					// becomes "mibs/IF-MIB.cds". Any other name simply gets ".cds" appended.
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

			// An imported file must declare the module it was imported as. Otherwise the loaded
			// module could never satisfy the import.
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
				// The applet parameter MIBS_DIR, when present, replaces the file's own directory
				// as the place imports are looked up. A trailing '/' is ensured because
				// loadImports appends the module name directly.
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
						// With overWriteDataBase, every module defined in the file is first
						// removed from the database and then reloaded below.
						String moduleNames[] = getModuleNameDefinitions(urlDir);

	                    for(int i=0;i<moduleNames.length;i++)
						jMibOps.unloadMibModule(moduleNames[i]);
					}

					String moduleNames[] = getModuleNameDefinitions(urlDir);
					String name = moduleNames[0];
					String moduleName = null;

					for(int i=0;i<moduleNames.length;i++)
					{
						moduleName = moduleNames[i];
						if(jMibOps.isExist(moduleName)) 
						{
							loadFromJdbc(moduleName,urlDir);
							Object objv = null;
						}
					}

					// In JDBC mode the first module named in the file is returned from the
					// database. The OID, error-message and cleanup steps further down are not
					// reached on this path.
					return jMibOps.getMibModule(name);
				}

				resolveImports(mibModule.getName(), localImportsModuleName);

				if(jdbc)
				{
					MIBParser.reInitialize();
					mibModule = null;
				}

				removeModules();
				// For multiple revisions the revision module is returned before the OID and error
				// steps below run.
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

		// Errors are gathered before MIBParser.clearAll() discards parser state. If any were
		// recorded, everything loaded is freed and the caller gets one MibException holding all
		// messages.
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
		// Parsing into a database requires JdbcMibOperations to be set up beforehand.
		if(justParse && jdbc && jMibOps == null)
			throw new MibException("The JDBC parameters are not initialized.");

		MIBParser.errMsgTable = new Hashtable();
		MibModule mibModule = loadModules(fileName);

		String importsModuleName = null;

		// Post-validation runs only after the whole import tree is loaded, so cross-module
		// references can be checked. The .cmi files are written only after that.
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
		// The list is reset so the next call validates only its own modules.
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
			// collectedModules makes OID collection run once per module name across calls, even
			// though modules keeps every loaded module.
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
			// The tokenizer returns delimiters as tokens. A double quote starts a name that may
			// contain spaces, and the loop index advances for each token consumed inside the
			// quotes.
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
						// An empty pair of quotes yields no file.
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

				if (jdbc){
					if(overWriteDataBase)
					{
						String moduleName = getModuleNameDefinition(mibName);
						jMibOps.unloadMibModule(moduleName);
					}
				}

				if(jdbc && mibName.indexOf(mibName) < 0) 
				{
					String moduleName = getModuleNameDefinition(mibName);

					if( !overWriteDataBase && jMibOps.isExist(moduleName))
					{
						loadFromJdbc(moduleName, mibName);
						continue;
					}
				}

				// A delimiter token is a single character found in separator. Any real name
				// returns -1 here and is loaded.
				if (separator.indexOf(mibName) ==  -1) {
					// Any name that is not the first token gets the batch marker, so it keeps the
					// import table started for this call.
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
					if (loadedCount > 0)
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
}
