package com.adventnet.snmp.mibs;
import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

/**
   Implements operations to load SNMP MIB Modules.
 */
public class MibOperations extends Object implements Serializable,MIBConstants{
    /**
     * Mode flags for the loaders below: loadFromSerializedMibs is checked first, then justParse
     * (parse MIB source), and otherwise a compiled .cmi file is read.
     */
    boolean justParse=true;
    boolean loadFromSerializedMibs=false;
    boolean isLoadedFromApplURL=false;
    boolean endsWithCMI=false;
    boolean jdbc=false;
    /**
     * Set to false when a .cmi file is found under the name from getModuleNameDefinition rather
     * than under the given file name.
     */
    boolean moduleFileNameMatch = true;
    boolean loadedFromJar=false;

    String mibFileDir=null;
    String moduleDefinition = null;
    String[] extensionName = null;
    ImportResolver resolver;
    JdbcMibOperations jMibOps = null;
    /**
     * Loaded modules by name; an import is fetched only if it is missing from here and from the
     * global imports.
     */
    Hashtable modules=new Hashtable(5);
    Hashtable globalImports=null;
    /**
     * While false, a module already in the database is loaded from there instead of being parsed
     * again.
     */
    boolean overWriteDataBase=false;

    /**
     * Tries four sources in turn, each failure falling into the next catch: fileName as a full
     * URL, a resource of the applet class, a path on the document-base host, and a URL relative to
     * the document base. Then it loads missing imports, resolves them and returns the module.
     */
    private MibModule loadFromApplet (Applet applet, String fileName,String moduleName) throws MibException,IOException,FileNotFoundException {
	boolean debugLog = isDebugLog(1);
	URL mibUrl = null;
	URL descUrl = null;
	URL cmiUrl = null;
	InputStream descStream = null;
	InputStream mibStream = null;
	try {
	    if(loadFromSerializedMibs) {
		// serialized mib file
		mibUrl = new URL(fileName);
		mibStream = mibUrl.openStream();
		deserialize(mibStream);
		mibStream.close();
	    } else if(justParse) {
		// we are trying to load the mib source
		for(int i=0;i<extensionName.length;i++) {
		    try {
			// Building a URL only parses it, so the first extension that parses wins; a missing
			// file fails at openStream below and moves on to the next source.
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
		    // A bare exception is used only to jump to the next source.
		    throw new Exception();
		}
		//Interaction with the database
		if(jdbc) {
		    // check for the database modules availability
		    String mname=getModuleNameDefinition(mibUrl.toString());
		    // A module already in the database is returned without opening the source stream.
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
		    // Same directory as fileName plus the name from getModuleNameDefinition, e.g.
		    // "mibs/x.txt" defining FOO-MIB gives "mibs/FOO-MIB.cmi".
		    cmiUrl = new URL(fileName.toString().substring(0,fileName.lastIndexOf("/")+1)+moduleDefinition+".cmi");
		    mibStream = cmiUrl.openStream();
		    moduleFileNameMatch = false;
		}

		// read the description file
		if(isReadDesc()) {
		    String cmiFileName = cmiUrl.toString();
		    // Drops the last three characters ("cmi" or "CMI") and adds "cds", e.g. ".../A.cmi"
		    // becomes ".../A.cds"; assumes a three-letter extension.
		    String cdsFileName = cmiFileName.substring(0,cmiFileName.length()-3);
		    cdsFileName +="cds";
		    descUrl = new URL(cdsFileName);
		    descStream = descUrl.openStream();
		}
	    }
	} catch(Exception ex) {
	    // Reset at each fallback stage so only the stage that succeeds decides loadedFromJar.
	    loadedFromJar=false;
	    // the above did not work; the file may be part of the JAR,
	    // so try it as a resource of the applet class
	    try {
		if(loadFromSerializedMibs) {
		    // serialized mib file
		    mibUrl = applet.getClass().getResource(fileName);
		    mibStream = mibUrl.openStream();
		    deserialize(mibStream);
		    mibStream.close();
		} else if(justParse) {
		    // we are trying to load the mib source
		    for(int i=0;i<extensionName.length;i++) {
			try {
			    mibUrl = applet.getClass().getResource(fileName+extensionName[i]);
			    // getResource returns null instead of throwing, so null is turned into an
			    // exception to try the lowercase name, then the next extension.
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
		// A name with no "/" found as a class resource resolves its imports as resources too, so
		// the import directory is empty and the URL-based directory below is skipped.
		if(fileName.indexOf("/") == -1) {
		    mibFileDir = "";
		    loadedFromJar=true;
		}
	    } catch(Exception ex1) {
		loadedFromJar=false;
		try {
		    String fName = fileName;
		    String protocol= applet.getDocumentBase().getProtocol();
		    // The four-argument URL constructor takes the file as the whole path on the host, so a
		    // relative name is made absolute from the host root, e.g. "mibs/a" becomes "/mibs/a".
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
			deserialize(mibStream);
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
			// Over http the stream is read only when validateUrl accepts the connection.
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
			deserialize(mibStream);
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
	// A MIBS_DIR applet parameter overrides that directory, taken relative to the code base and
	// ended with "/".
	String mibsDirParam = applet.getParameter("MIBS_DIR");
	String mibDir= mibsDirParam == null ? null : applet.getCodeBase()+mibsDirParam;
	if(mibDir!=null) {
	    mibFileDir=mibDir;
	    if(!mibFileDir.endsWith("/")) {
		mibFileDir=mibFileDir+"/";
	    }
	}

	MibModule module = null;
	if(justParse) {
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
	    // Compiled loading needs the description stream whenever descriptions are read.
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

	// A non-null moduleName means this file was loaded for an import and must define that module.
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
		    // A directory containing a space is wrapped in quotes before the name is passed on.
		    if(mibFileDir.indexOf(" ")!=-1) {
			loadMibModule(applet,"\""+mibFileDir+gImport+"\""+"&#$*@");
		    }
		    else {
			loadMibModule(applet,mibFileDir+gImport+"&#$*@");
		    }
		}
	    } catch(FileNotFoundException ex) {
		// Global imports are dropped on failure. The prefix is added only once, so nested import
		// failures do not repeat it.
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
	    // Only the top-level load, not an import load, runs the full resolution pass.
	    if(moduleName == null) {
		if(!globalImports.isEmpty()) {
		    resolver.performResolution();
		}
	    }
	}
	// Failures here are ignored so the loaded module is still returned.
	try {
	    getAugInfo();
	} catch(Exception e) {}
	collectOids(module);
	return module;
    }
    /**
     * Tries the classpath, a URL, multiple modules, then a file path, and finally the class
     * loader. A MibException from the file loader is rethrown rather than passed to the last step.
     */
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
			// Import directory is the path up to and including the last "/", e.g. "mibs/a.cmi"
			// gives "mibs/"; a bare name uses "./".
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
	// A missing resource raises a plain Exception so the caller moves on to its next source.
	if(myUrl ==null ) {
	    throw new Exception();
	}
	inp = myUrl.openStream();
	arguments[0]=myUrl.toString();
	arguments[1]=inp;
	return arguments;
    }
    /**
     * The name is opened relative to the working directory and arguments[0] is left unchanged;
     * arguments[1] gets the open stream.
     */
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
	    // getClassLoader returns null for classes of the bootstrap loader; the
	    // NullPointerException this causes switches to the system class loader.
	    url = getClass().getClassLoader().getResource(fileName);
	}
	catch(NullPointerException ex) {
	    url = ClassLoader.getSystemResource(fileName);
	}
	// A resource that cannot be found becomes a MibException, so the branch after this check
	// always sees a non-null URL.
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
}
