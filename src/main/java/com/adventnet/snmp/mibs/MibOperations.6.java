package com.adventnet.snmp.mibs;

import com.adventnet.afp.log.AbstractLogger;
import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.mibs.mibparser.ParseException;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.utils.SnmpLoggerImpl;
import com.adventnet.utils.SnmpUtils;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

public class MibOperations implements Serializable , MIBConstants
{

	boolean serializeMibs = false; 
	boolean justParse = true; 
	boolean overWrite = false;
	boolean loadFromSerializedMibs = false;
	boolean isLoadedFromApplURL = false;
	boolean isDescRead = true; 
	boolean endsWithCMI = false; 
	boolean moduleParsed = false; 
	boolean moduleFileNameMatch = true; 
	boolean showImportedIndex = false;

	
	boolean database = false; 
	boolean displayHintFlag = false;
	boolean overWriteSer = false;
	
	String mibFileDir = null;
	String mibFileName = null;
	String moduleDefinition = null; 
	String cdsFileName = null; 
	
	Vector userLabel = null;
	
	MibNode [] starters   = new MibNode[3];
	
	File cmiFile = null;

	
	JdbcMibOperations jMibOps = null;

	Statement stmt = null;
	
	Hashtable genericTcList=new Hashtable(10);
	Hashtable globalImports = null;
	static Hashtable equivName = new Hashtable();
	byte [] checks;
	byte [] removedChecks;
	private byte [] writerVer = new byte[2]; 
	final static byte [] readerVer;
	boolean overWriteDataBase = false;

	LeafSyntax syntax = null;

	private static SnmpLoggerImpl loggerImpl=null;

	
	
	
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

		// stmt is copied only after the connection has been made in the constructor.
		stmt = jMibOps.stmt;
		// The revision is passed on only when it is non-empty.
		if (isMultipleRevision()) jMibOps.setMultipleRevision(getMultipleRevision());
		if(performanceLog)MibOperations.performanceLogging("initJdbcParams(String, String, String, String)","MibOps",System.currentTimeMillis()-start);
		if(debugLogFlag)MibOperations.debugLogging("initJdbcParams","MibOps",SnmpUtils.getString("Connection has been estabilished."));
	}
	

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
		// Hashtable.put replaces the value of an existing key, so the later entries win: 0x42 ends
		// up as "Gauge32" and 0x40 as "NetworkAddress", not "Integer32" and "IpAddress".
		equivName.put(new Byte((byte)0x42),"Gauge32");
		equivName.put(new Byte((byte)0x41),"Counter32");
		equivName.put(new Byte((byte)2),"INTEGER");
		equivName.put(new Byte((byte)6),"OBJECT IDENTIFIER");
		equivName.put(new Byte((byte)0x40),"NetworkAddress");
		equivName.put(new Byte((byte)0x43),"TimeTicks");				
		equivName.put(new Byte((byte)4),"OCTET STRING");
}



	private void initialiseRoots()
	{
		String str ; 
	
		MibNode root1 = new MibNode();
		root1.subid = 0;
		str = "ccitt" ; root1.label = str;
		// The new int[1] already holds 0, so ccitt needs no assignment. oid_string uses the label,
		// not the number, e.g. ".iso".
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
	
	void initialiseSyntaxes()
	{
		int i;
		LeafSyntax lsy;
		RangeList integerRange = new RangeList(1,false);
		integerRange.preDefinedRange = true;
		integerRange.addRange(2147483647L,-2147483648L);

		RangeList uintRange = new RangeList (1,false);
		uintRange.addRange(4294967295L,0);
		uintRange.preDefinedRange = true;
		
		RangeList longRange = new RangeList (1,false);
		longRange.addRange(Long.MAX_VALUE,0);
		longRange.preDefinedRange = true;

		// Indexes 0-1 get the signed 32-bit range and 2-7 the range 0..4294967295. Each tag is the
		// index ORed with 0x40, so index 3 gives 0x43. addRange takes the maximum first.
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
		// The loops leave i at 8, so numericStr[8] gets the range 0..Long.MAX_VALUE under tag
		// 0x48.
		lsy = new LeafSyntax( (8|0x40),numericStr[i],longRange);
		genericTcList.put(lsy.getName(),lsy);
		
		for (int j=0;j<6;j++)
		{
			// Tags 0x60 to 0x65, no range. Entries are keyed by name, so a repeated name replaces
			// the earlier entry.
			lsy = new LeafSyntax((j|0x60),alphaStr[j],null);
			genericTcList.put(lsy.getName(),lsy);
		}
		lsy = new LeafSyntax(0x01,"OBJECT IDENTIFIER",null);
		genericTcList.put(lsy.getName(),lsy);
		
		lsy = new LeafSyntax(0x65,"NULL",null);
		genericTcList.put(lsy.getName(),lsy);
	}	
		
	private String integerDisplay( String value, String displayString )  throws MibException{

		// A quoted hint such as "\"d-2\"" is unquoted first, so only the inner text is checked.
		if( displayString.startsWith("\"") && displayString.endsWith("\"") ){
			displayString = displayString.substring( 1, displayString.length() -1 );
		}

		String returnString = value;
		int valueInt = Integer.parseInt(value);
		int valLength = value.length();
		int displayLength = displayString.length();

		int decimal = checkDisplayFormatForInteger( displayString );

		if( displayString.startsWith( "d" )  ){
			
			int length = valLength + 1;
			byte[] valueArray = value.getBytes();

			//There should be n digits after the decimal point.
			if( decimal >= valLength ) length = decimal + 2;

			byte[] finalArray = new byte[ length ];

			int finalInd = length - 1;
			int valueInd = valLength - 1;

			// Fills the buffer from the right, putting the '.' (0x2e) after "decimal" digits and
			// padding with '0' (0x30). Decimal 2 with "1234" gives length 5 and "12.34"; decimal 2
			// with "5" gives length 4 and "0.05".
			for(finalInd = length - 1  ; finalInd >= 0 ;){

				if( finalInd == length - decimal - 1 ){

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
			returnString = new String( finalArray );
		}
		if( displayString.equals( "o" ) ){

			returnString = String.valueOf( Integer.toOctalString( valueInt ) );
		}
		if( displayString.equals( "x" ) ){

			returnString = String.valueOf( Integer.toHexString( valueInt ) );
			int valLen = returnString.length(); 
			if (valLen%2 !=0){
				// Odd-length hex text goes to callHexByte; even-length text is returned as is.
				returnString = callHexByte(returnString);
			}
		}
		if( displayString.equals( "b" ) ){

			returnString = String.valueOf( Integer.toBinaryString( valueInt ) );
			int valLen = returnString.length(); 
			if (valLen%8 !=0){
				// Binary text whose length is not a multiple of 8 goes to callBinByte.
				returnString = callBinByte(returnString);
			}
		}
		return returnString;
	}

	

	public boolean isDBConnected()
	{
		boolean connected = false;
		if (jMibOps!=null) {
			
			// With an SAS client, the client is asked instead of the local connection. Any
			// SnmpException or SQLException leaves the answer false, and so does a null jMibOps.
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


	static boolean isDebugLog(int logLevel)
	{
        	boolean debugLogFlag=false;
		// Reassigns the shared static loggerImpl on every check.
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
		// Only the all-lowercase or all-uppercase suffix matches; ".Cmi" does not.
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

	

	private boolean isNumber( String numberString )
	{
		boolean isNumber = true;

		// A single space counts as a number, and so does an empty string, because the loop never
		// runs.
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
	

	private boolean isNumberedOIDString(String number)
	{
		String str = number.trim();
		// "1.3.6" and ".1.3" both count. An empty or blank string fails at charAt(0), and "."
		// alone fails at charAt(1).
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
		// Compares labels only. initialiseRoots must have filled all three starters first, or this
		// throws NullPointerException.
		return ( temp.getLabel().equals(starters[0].getLabel()) || temp.getLabel().equals(starters[1].getLabel()) || temp.getLabel().equals(starters[2].getLabel()) );
	}
	

	boolean isVersionOk(DataInputStream dis,DataInputStream dis1)throws IOException
	{
			dis.read(writerVer);
			if( (writerVer[0] != readerVer[0]) || (writerVer[1] != readerVer[1]) )
			{
				debugPrint( new StringBuffer(String.valueOf(SnmpUtils.getString("Writer version :"))).append(writerVer[0]).append(".").append(writerVer[1]).toString() );
				debugPrint( new StringBuffer(String.valueOf(SnmpUtils.getString("Reader version :"))).append(readerVer[0]).append(".").append(readerVer[1]).toString() );
				debugPrint( SnmpUtils.getString( "Writer version doesn't match reader version \nContinuing anyway..." ) );
			}
		// Always returns true. A version mismatch is only printed, and loading goes on.
		return true;	
	}


	private Object[] loadCMIFromClassloader(Object[] file)throws FileNotFoundException , IOException
	{

		//Opens the cmi file, and the cds file when descriptions are read, through the class loader.
		
		boolean debugLogFlag = isDebugLog(1);
		Object[] fileStreams = file; 
		InputStream is = null;
		InputStream dis = null;

		// file[0] holds the name. Slot 1 gets the cmi stream and slot 2 the cds stream, or null
		// when descriptions are not read. The same array is returned.
		String modname1 = (String)file[0];
		URL url = null; 
		if(!endsWithCMI)
			{
				try{
					// getClassLoader() returns null for classes loaded by the bootstrap loader.
					// The NullPointerException then sends the lookup to the system class loader.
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
				cdsFileName = new StringBuffer(String.valueOf(cdsFileName)).append("cds").toString();
				try{
					descURL = this.getClass().getClassLoader().getResource(cdsFileName);
				}catch(NullPointerException npe) {
						descURL = ClassLoader.getSystemResource(cdsFileName);
				}
			}
			// When descriptions are read, a missing cds file fails the whole load.
			if (descURL==null)
			{
				debugPrint(new StringBuffer(String.valueOf(SnmpUtils.getString("Could not open description file"))).append(" ").append(cdsFileName).toString(), 1);
				if(debugLogFlag)MibOperations.debugLogging("findFile","MibOps",SnmpUtils.getString("Invalid cds Filename"));
				throw new FileNotFoundException(new StringBuffer("Could not open description file ").append(cdsFileName).toString()) ;
			}
			dis = (InputStream)descURL.openStream();
		}
		fileStreams[1] = is;
		fileStreams[2] = dis;
		return fileStreams;		
	}
		
	

	private Object[] loadCMIFromClasspath(Object[] file) throws MibException, IOException ,FileNotFoundException
	{
		String modname = (String)file[0];
		URL url = null;
		String cmiFileName = (!endsWithCMI)?new StringBuffer(String.valueOf(modname)).append(".cmi").toString():modname;
		url = this.getClass().getResource(cmiFileName);
		if(url ==null)
		{
			// No cmi under the given name: the MIB source is opened to read its module name, and
			// <mibFileDir><module>.cmi is tried instead. moduleFileNameMatch is cleared only if
			// that one exists.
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


	private Object[] loadCMIFromFile(Object[] file) throws MibException , FileNotFoundException ,IOException
	{
		String modname = (String) file[0];
		String modname1 = modname;
		FileInputStream is;
		FileInputStream dis=null;
		boolean debugLogFlag = isDebugLog(1);
		// This loader sets endsWithCMI from the name itself. The other loaders use the value
		// already in the field.
		endsWithCMI = isEndsWithCMI(modname);
		if(!endsWithCMI) modname1 = new StringBuffer(String.valueOf(modname)).append(".cmi").toString();
		cmiFile = new File(modname1);
		if(! cmiFile.exists())
		{
			
			// The cmi may be named after the module rather than the file, so the module name is
			// read from the source.
			String namep = getModuleNameDefinition(modname);
			if(namep==null) throw new MibException(new StringBuffer(String.valueOf(SnmpUtils.getString("Not a valid MIB file"))).append(" : ").append(modname).toString());
			moduleDefinition = new StringBuffer(String.valueOf(mibFileDir)).append(namep).toString();
			if(!modname.equals(moduleDefinition)) moduleFileNameMatch = false;
			cmiFile  = new File(new StringBuffer(String.valueOf(moduleDefinition)).append(".cmi").toString());
		}
		// An existing cmi is reused unless overWrite is set. Otherwise the source is parsed again.
		if(cmiFile.exists() && !overWrite)
		{
			is = new FileInputStream(cmiFile.toString());
		}
		else
		{
			if(!endsWithCMI && new File(modname).exists() ) 
			{
					String mName = null;
				try
				{
					// The parse is expected to write <mibFileDir><module>.cmi, which is opened
					// just below. A parse failure clears globalImports and is rethrown as
					// MibException.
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
				// When the module was parsed, cdsFileName was already set from the module name.
				// Otherwise it follows the given file name, or the module name when the two
				// differ.
				if(!moduleParsed ) 
					if(moduleFileNameMatch)
					{
						if(endsWithCMI)
						{
							// Drops ".cmi" before adding ".cds", so "m/X.cmi" becomes "m/X.cds".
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
		
			// Second try: read the module name from the source URL and open
			// <mibFileDir><module>.cmi. If that also fails, the IOException goes to the caller.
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
		// Parsing from the URL is expected to leave its cmi and cds under ./tmp/, relative to the
		// working directory.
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
		// mibFileDir becomes the URL up to its last '/', for later lookups.
		mibFileDir = semiMod.substring(0,semiMod.lastIndexOf("/")+1);
		isLoadedFromApplURL = true;
		file[1] = is;
		file[2] = dis;
		return file;

	}
}
