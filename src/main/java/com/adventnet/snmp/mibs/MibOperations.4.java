package com.adventnet.snmp.mibs;
import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpLoggerImpl;
import com.adventnet.utils.SnmpUtils;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MibOperations implements Serializable,  MIBConstants

{
static boolean errMsg = false;
boolean justParse = true;
boolean overWriteCMI = false;
boolean jdbc = false;
boolean canSerialize = false;
String searchPath = null;
Vector searchPathDir = null;
Vector moduleNameVector = null;
Hashtable modNameDefnTable = new Hashtable();
JdbcMibOperations jMibOps = null;
byte importsParsingLevel = 0;
Hashtable modules = new Hashtable(5);
Hashtable globalImports = null;
private boolean ignoreSpecificControlCodes = true;
boolean overWriteDataBase = false;
String getExistingFileName(String fileName)
{
String fName = null;
String fileNamePath = null;
fName = getexistingfilename(fileName);
// searchPathDir must be set whenever searchPath is non-null.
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


String getFileName(String file)
throws FileNotFoundException, MibException, IOException
{
String file1 = file;

  // A trailing five-character marker is cut off before use. With this marker no file search is
  // made, and the serialization and import state are left unchanged.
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
      
   // Backslashes become forward slashes, so "mibs\\abc.my" is returned as "mibs/abc.my".
   return file1.replace('\\','/');
}

public boolean getIgnoreSpecificControlCodes(){
  return ignoreSpecificControlCodes;
}
public byte getImportsParsingLevel() {
   return importsParsingLevel;
}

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

          // This is a plain string prefix match. Node ".1.3.6.1.2.1.2.2.1.2" and OID
          // ".1.3.6.1.2.1.2.2.1.2.5" give ".5", and an OID equal to the node gives "". rowoid must
          // be non-null whenever node is.
          if (asnoid.length() >= nodestr.length())
                {
         if (asnoid.startsWith(nodestr))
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
    * The logger falls back from MIBS to LLAPI to SNMP, and is null if none of these is registered.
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
    // In file mode a module is returned only once it is resolved; a loaded but unresolved module
    // gives null.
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
        // An OID with no value is treated like null, and no lookup is made.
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
   // does, node holds whatever the last module enumerated returned, and Hashtable enumeration
   // order is unspecified.
   while(modl.hasMoreElements())
   {
          mms = (MibModule)modl.nextElement();
  
  node = mms.getMibNode(name);
                        
  if(node != null && !node.isImportedNode())
   break;
           }
   }
 else
  node = jMibOps.getMibNode(name);
}

return node;
}

public MibNode getMibNode(String nName,String mName)
{
MibNode nObj = null;

 // This goes through getMibModule, so an unresolved module yields null here too.
 MibModule moduleObj = getMibModule(mName);
 if(moduleObj != null)               
    nObj =  moduleObj.getMibNodeByName(nName);
 return nObj;
}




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
        // Reads the module's nodeList directly and returns the first node for which
        // findCorrectNode is false.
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
  // The first module returning a node wins, in the Hashtable's unspecified enumeration order.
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
                 
      // With a null enterprise OID nothing matches, and in file mode null is returned.
      if (en != null)
      {
      os =en.toString();
      eos = temp.getEnterprise().toString();
      value = temp.getValue();
           
            if( os.equals(eos))
                        {
            // Traps under this enterprise are matched on the generic type alone. For any other
            // enterprise, only generic type 6 (enterpriseSpecific) is considered, and the match is
            // on the specific type.
            if(eos.equals(".1.3.6.1.2.1.11"))
              {
              if(value == pdu)
              {
                trap = temp;      
                   // This break leaves only the trap-list loop, so a matching trap in a later
                   // module replaces this one.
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
    * Searches the import lists of every other module for a module with this name; the list keyed
    * by the name itself is skipped.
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

 synchronized String getModuleNameDefinition(String fullPathOfFile, boolean allNames)
       throws MibException, IOException, FileNotFoundException
 {
boolean debugLog = isDebugLog(1);                         

   // moduleNameVector is replaced on every call and read afterwards by getModuleNameDefinitions,
   // which is why this method is synchronized.
   moduleNameVector = new Vector();
   if(fullPathOfFile == null || fullPathOfFile.equals(""))
       return null;                       
        
InputStream    inFileStream  = null;                       
int              s = 0;                       
BufferedReader   brObj=null;          


fullPathOfFile = fullPathOfFile.replace('\\','/');

   // In database mode a bare name with no "/" or "." is taken as an already stored module name and
   // returned unchanged.
   if(jdbc && !overWriteDataBase)
       {        
     if (fullPathOfFile.indexOf("/") != -1 || fullPathOfFile.indexOf("\\") != -1 || fullPathOfFile.indexOf(".") !=-1) //No I18N
     { }
     else
      return fullPathOfFile; 
       }

if (fullPathOfFile.startsWith("\"") && fullPathOfFile.endsWith("\"") )                           fullPathOfFile  = fullPathOfFile.substring(1, fullPathOfFile.length()-1);
                       
     {
                                    
        String otf = new String(fullPathOfFile);         
    String otf1 = "./";                        
        String modFname = null;                       
           // otf names the compiled companion file. For "mibs/abc.my", otf is "mibs/abc.my.cmi",
           // otf1 is "mibs" and modFname is "abc", cut at the first dot.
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
         
       // When the compiled .cmi is found and neither justParse nor overWriteCMI is set, the name
       // comes from getCorrectModuleName without reading the source. Any exception here falls
       // through to reading the source.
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


 // Only an http URL is validated first, and an invalid one ends in FileNotFoundException; other
 // protocols are opened directly.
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
         java.net.URL URLClassPath = null;
       // Lookup order for a non-http name is: class loader resource; system resource, only if the
       // class loader lookup throws NullPointerException; the name as a URL; then a local file.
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
         if (inFileStream == null)
            try
                {
               inFileStream = (new URL(fullPathOfFile)).openStream();

                }
           catch(Exception excpt)
                   {
          }
                     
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

             // The local file is the last resort; if it is absent the call ends with
             // FileNotFoundException carrying the path.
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


// Anything not ending in .cmi is read as MIB source text. The exception is .cds files, for which
// no name is returned.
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
                    // The module name is everything collected before DEFINITIONS, with any leading
                    // "END " and any OID value in braces removed, so "FOO-MIB { 1 2 3 }
                    // DEFINITIONS ::= BEGIN" gives "FOO-MIB".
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
                  lineBuffer.append(lineToRead.substring(lposs+3));
                  sbFlag = true;
               }
               // With allNames false the scan stops at the first module name; with true every
               // module in the file is collected.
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
    // Compiled .cmi data must pass the version check before its initialisers give the module name;
    // a failed check yields null.
    DataInputStream decryptDataStream = new DataInputStream(inFileStream);             
                               
          if ( ! isVersionOk(decryptDataStream, null) )                            
                                    return null;
                                          

            String mdl = readInitialisers(decryptDataStream);                             
           decryptDataStream.close();                             
           return mdl;                            
     }
}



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
// Results are cached per file name, and the cached array itself is returned, so all callers share
// it.
names = (String[])modNameDefnTable.get(fileName);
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
         // Drops the trailing " ," left by the loop.
         s1 = s1.substring(0,s1.length()-2);                            
        }               
           
           debugLogging("getModuleNameDefns","MibOps",s1);                            
          }                         

           
           
// A null result is not cached, so the file is read again on the next call.
if(names != null)                             
 modNameDefnTable.put(fileName,names);                             
           
return names;
}
   
}
