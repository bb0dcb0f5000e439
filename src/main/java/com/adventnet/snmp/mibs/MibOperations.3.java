package com.adventnet.snmp.mibs;

import com.adventnet.afp.log.AbstractLogger;
import com.adventnet.afp.log.LoggerImpl;
import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpLoggerImpl;
import com.adventnet.utils.SnmpUtils;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Provides access to parsed MIB modules.
 */
public class MibOperations implements Serializable, MIBConstants {

    static boolean errMsg = false;

    boolean displayHintFlag = false;

    String searchPath = null;
    Vector searchPathDir = null;
    Vector impModVect = new Vector();
    Vector collectedModules = new Vector();
    String[] extensionName =  null;
    Hashtable modNameDefnTable = new Hashtable();

    static int allowedLevel =2;

    byte dbType=1;

    Hashtable modules = new Hashtable(5);
    Hashtable globalImports = null;
    Hashtable errIndexTable = new Hashtable();
    Hashtable errAugNotEntryTable = new Hashtable();
    Hashtable errRecrAugEntryTable = new Hashtable();
    Hashtable errOctetStrSizeTable = new Hashtable();
    Hashtable errDispHintTable = new Hashtable();
    Hashtable errNamesTable = new Hashtable();
    Hashtable errDiffSizeTable = new Hashtable();
    Hashtable errImpliedTable = new Hashtable();
    Hashtable errTrapNumTable = new Hashtable();
    MibParserConstants mibParserConstants = null;
    private static SnmpLoggerImpl loggerImpl;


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
        MibNode node =  getNode(name);
        Vector indexes = node.getIndexes(this);
        Vector indexVars = new Vector();

        if (indexes != null) {
            if (indexValues == null || indexValues.length != indexes.size()) {
                if(debugLog) {
                debugLogging("createVarBind", "MibOps", " Incorrect number of index values " ); 
                }
                throw new IllegalArgumentException(SnmpUtils.getString("Incorrect number of Index values. OID:") + " " + name);
            }
            for (int i = 0; i < indexValues.length; i++) {
                indexVars.addElement(((MibNode)indexes.elementAt(i)).getSyntax().createVariable(indexValues[i]));
            }
        } else if (node.isScalar()) {
                SnmpOID oid = new SnmpOID(node.getNumberedOIDString() + ".0");
                SnmpVar scalarVar = node.getSyntax().createVariable(value);
                return new SnmpVarBind(oid, scalarVar);
        }

        SnmpVar var = null;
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
    
    
    
    static void debugPrint(String str){
        if(errMsg)
            debugPrint(str, 0);
    }

    static void debugPrint(String str, int level){
        if(level >= allowedLevel){
            if(errMsg)
                printLogMessage(str, 1);
        }
    }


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
        Vector vector = (Vector)globalImports.get(name);
        vector.removeElement(module);
        if (vector.size() == 0) {
            globalImports.remove(name);
        }
    }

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
        if(!( values==null || values.isEmpty())){
            byte type = 0;
            int instArrIndex = 0;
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
                    if(parentImpliedNode.equals(node.getLabel())) {
                        implic = 1;
                    }
                }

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
            while(k < extensionName.length) {
                try{
                    comp = temp1+fileName+extensionName[k];  
                    Args[0] = comp;  
                    Args = getmodulenamedefinition(Args);              
                    found = true;
                    break;
                }catch(Exception e){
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
        if(fileName==null || fileName.equals(""))
            return null;
        fileName = fileName.replace('\\','/');

        String retVal = getExistingFileName(fileName);
        if(retVal == null){
            retVal = findFileNameFromSearchPath(fileName);
        }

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

    void getAugInfo(MibModule module) {
        for(int i=0;i < module.augList.size(); i++) {
            MibNode mNode = (MibNode)module.augList.elementAt(i);
            mNode.augmentNode = getMibNode(mNode.augmentStr);
            mNode.indexNames = mNode.augmentNode.indexNames;
        }
    }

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
            Val = val.getBytes();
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

    private Object[] getDescriptionFile(URL url,Object[] Args) throws IOException {
        String fileName = url.toString();
        String cdsFileName = fileName.substring(0,fileName.length()-3);
        cdsFileName += "cds";
        InputStream fin = this.getClass().getResource(cdsFileName).openStream();
        Args[2] = fin;
        return Args;
    }

    /**
     * @param ErrModName the name of the module
     * @return Returns the Vector of MibErrorMessages with Message Index , Message for the specified module
     */
    public Vector getErrorMessages(String ErrModName) {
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

}
