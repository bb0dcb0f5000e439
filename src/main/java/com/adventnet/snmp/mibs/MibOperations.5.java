package com.adventnet.snmp.mibs;
import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.utils.SnmpUtils;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *This class resolves the MIB data. This class contains
 *the methods to obtain information (MibNode instance, for instance) they
 *contain (their name, type, syntax etc).
 *
 */
public class MibOperations implements Serializable,MIBConstants
{
    boolean justParse                               = true;
    boolean overWrite                               = false;
    boolean loadFromSerializedMibs                  = false;
    /**
     * This is a one-shot flag: getString clears it after forcing a single byte-string result.
     */
    boolean toBytes                                 = false;
    boolean throwFileNotFound                       = false;
    boolean endsWithCMI                             = false;
    boolean jdbc                                    = false;
    boolean displayHintFlag                         = false;
    boolean loadDirect                              = false;
    boolean overWriteSer                            = false;
    String sfName                                   = "";
    String mibFileDir                                 = null;
    String multipleRevision                         = "";
    String revisionString                           = "-REVISION-";
    Vector revisionFileNames                        = new Vector();
    Vector multipleRevisionModuleNames              = new Vector();
    String[] extensionName                          = null;
    /**
     * The slots are 0 for ccitt, 1 for iso and 2 for joint-iso-ccitt, as the getStarterNode
     * methods read them.
     */
    MibNode starters[]                              = new MibNode[3];
    File cmiFile                                    = null;
    JdbcMibOperations jMibOps                       = null;
    byte parsingLevel                               = 0;
    Hashtable genericTcList                           = new Hashtable(10); 
    Hashtable modules                                = new Hashtable(5);
    private boolean ignoreSpecificControlCodes = true;
    
    /**
     * Hashtable of nodes keyed by their numbered OID string.
     */
    private Hashtable allNodeList                     = new Hashtable(); 
    
    /**
     * Extracts the module name from the file path.
     * @param path file path
     */
    private  String getModuleNameFromPath(String path)
    {
        String dir=null;
        // Backslashes are turned into "/" so both path styles split the same way. Example:
        // "mibs\RFC1213-MIB.cmi" gives "RFC1213-MIB".
        String file=path.replace('\\','/');
        int index=file.lastIndexOf("/");
	// Only ".cmi" and ".CMI" are recognised, and the first occurrence is used. Mixed case such as
	// ".Cmi" stays in the name.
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
	    // Both markers are five characters long, which the cut of 5 relies on. At most one is
	    // removed, after the trim and before the trailing quote.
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
          // When jdbc is set, every lookup in this class is delegated to jMibOps, so jMibOps must
          // be set first.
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
        // The list is cached only once it is non-empty. If no names resolve, the string is
        // tokenized again on every call.
        if(multipleRevisionModuleNames.size() > 0) 
        {
            return multipleRevisionModuleNames;
        }
        
        String multipleRev = getMultipleRevision();
        // The delimiters are space and '|', so " | " separators yield no empty tokens.
        StringTokenizer st = new StringTokenizer(multipleRev, " |");
        String revPart = "";
        String temp = "";
        while(st.hasMoreTokens()) 
        {
            String rev = st.nextToken();
            try {
                // A file whose module definition cannot be read is skipped without notice.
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
                    // A module's nearest node ends the search at once when its OID is at least as
                    // long as the requested one, or when it is a leaf (non-null syntax). Otherwise
                    // the longest nearest node seen so far is kept. Hashtable enumeration order is
                    // unspecified, so when several modules qualify, which one wins is not fixed.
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
        // A node without syntax is not a leaf. Both a missing node and a non-leaf end in
        // IllegalArgumentException.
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
		// One trailing sub-id is stripped at a time. The first ancestor present ends the search;
		// if it is not a leaf the result is null, and no higher ancestor is tried. Example: a
		// missing "1.3.6.1.2.1.1.3.0" leads to a lookup of "1.3.6.1.2.1.1.3".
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
            // "IMPLIED" is seven characters. The remainder is trimmed, so "IMPLIED ifIndex" gives
            // "ifIndex".
            if(oidlabel.startsWith("IMPLIED"))
			{
                oidlabel = oidlabel.substring(7); 
			}
            MibNode mn = getMibNode(oidlabel.trim());
            // Failed lookups are added as null, so the result has one entry per name in the same
            // positions.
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
        Vector null_node = null;
        if(nodeString != null)
        {
            Vector v = new Vector();
            // Runs of delimiters yield no empty tokens, and an empty string gives an empty Vector.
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
                        // Matching is by numbered OID string. The first match in module
                        // enumeration order is returned.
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
        if(oid!=null&&!oid.trim().equals(""))
        {
            SnmpOID so = new SnmpOID(oid);
            // A null value from toValue() is treated as an invalid OID.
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
            // The module is removed under its old name before it is re-keyed, so it never sits
            // under both names. Every node's moduleName is changed to match.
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
            // A file listed in revisionFileNames without multiple revisions is dropped from the
            // table, though mod is still returned.
            modules.remove(mod.getName());
        }    
        // revertBack runs on every path, whichever branch was taken.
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
                s = ((String) os.substring(k+1 ,os.length()));
            }
            // This is the same position as k. A name without "-" becomes empty here and is never
            // counted.
            int index = os.lastIndexOf("-");
            os = os.substring(0, index+1);
            // A loaded name counts when its part up to the last "-" contains moduleName and ends
            // with "-REVISION-". Example: with "FOO-MIB-REVISION-2" loaded the result is
            // "FOO-MIB-REVISION-3"; with none it is "FOO-MIB-REVISION-1".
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
        // Numeric sub-ids are peeled off the right end and collected in s2 in their original
        // order. The first part that does not parse as a number is looked up as a label. Example:
        // "sysUpTime.0" gives s2 ".0" and label "sysUpTime", so the result is that node's numbered
        // OID followed by ".0".
        while(true)
        {   
            index = validLabel.lastIndexOf(".");
            s = validLabel.substring(index+1);
            try
            {    
                long l = Long.parseLong(s);  
                // 4294967295 is the largest unsigned 32-bit sub-id. A larger one stops the walk
                // with index 0 and no node.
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
                // An empty remaining label with no "." left keeps index at -1, so the label is
                // used as it stands.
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
        // Index 0 is ccitt, 1 is iso and 2 is joint-iso-ccitt; any other index gives null.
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
        // The match is exact and case-sensitive.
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
    

    private String getString(SnmpString sv,boolean toBytes)
    {
        boolean isTxt   = true;     
        // this.toBytes is a one-shot request and is cleared here, so only the next value is forced
        // to a byte string. displayHintFlag forces it on every call and is never cleared here.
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
                // Java bytes are signed, so values 128 to 255 are negative and are caught by
                // bytes[i]<32. Tab, LF and CR (9, 10, 13) still count as text while
                // ignoreSpecificControlCodes is true. An empty value stays text.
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
        LeafSyntax lfs = null;
        if (jdbc)
        {
            lfs = jMibOps.getSyntaxByName(tempName); 
        }
        else
        {
            // The generic TC list takes precedence. After it, the first module in enumeration
            // order that defines the name wins.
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
        // This is an exact class comparison, so a subclass of SnmpString or SnmpCounter64 falls
        // through to plain toString().
        if(var.getClass()==SnmpString.class)
        {
            return getString((SnmpString)var,toBytes);
        }
        else if(var.getClass()==SnmpCounter64.class)
        {
            // Counter64 values are printed in base 10.
            return ((SnmpCounter64)var).toString(10);
        }
        return var.toString();    
    }

    String getexistingfilename(String name)
    {
       String sName = null;
       // Extensions are tried in array order and the first existing file wins; null means none
       // exists. extensionName must be set before this is called.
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
		boolean debugLog = isDebugLog(1);
        String fileName ="";
		String mibModName = (String)param[0];
        String cmiFileName = mibModName;
        // Sources are chosen in this order. A compiled .cmi is used when neither justParse nor
        // overWrite is set. A serialized .ser is used when loadFromSerializedMibs is set and
        // overWriteSer is not. Otherwise the raw MIB file is read. loadDirect records whether the
        // raw file path is taken.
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
				if(mibModName.indexOf("/")!=-1)
                {    
                    mibFileDir = mibModName.substring(0,mibModName.lastIndexOf("/")+1);
				}
                else
                {    
                    mibFileDir = "./";                         
				}
                // When no .cmi sits next to the file, mibFileDir becomes the file's directory with
                // a trailing "/", or "./". cmiFile ends as the first module's .cmi that is
                // missing, or as the last module's if all exist.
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
                // Example: "mibs/FOO.my" becomes "mibs/FOO.ser". The name is cut at its first ".",
                // so "a.b.txt" gives "a.ser".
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
                // The opened stream goes back to the caller in param[1]; this method does not
                // close it.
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
			// Each loader is tried only after the previous one throws. Only an exception from
			// loadFromJar reaches the caller.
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
			// An empty file name ends with an IOException that carries no message.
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
        String prn = "";
        for(int i=0;i<dist.length;i++)
        {
            String s = Integer.toHexString(dist[i]);
            // toHexString drops a leading zero, so 0 to 15 give one digit (10 gives "a") and go
            // through callHexByte. Two-digit values such as 0x1f are appended as "1f".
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
    
}
