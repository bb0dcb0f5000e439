package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.BaseSyntax;
import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.SyntaxTextualConvention;
import com.adventnet.snmp.snmp2.SnmpBits;
import com.adventnet.snmp.snmp2.SnmpBitstring;
import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpGauge;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpIpAddress;
import com.adventnet.snmp.snmp2.SnmpNetworkAddress;
import com.adventnet.snmp.snmp2.SnmpNsap;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpOpaque;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpUnsignedInt;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.utils.SnmpUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <b>
 * This class provides the methods to access the scalar values in the Mib Objects. Each instance of this class can be used to represent one scalar data type, for e.g., INTEGER, OCTET STRING, BITS and IP ADDRESS etc. The methods in this class try to take as much of the interpreting load as possible from the rest of MIB Framework.
 * </b>
 */

public class LeafSyntax implements Serializable,MIBConstants,Cloneable
{
    String name = null;
    byte type;
    String equivName;
    int size=Integer.MAX_VALUE;
    long MIN =Integer.MIN_VALUE;
    long MAX=Integer.MAX_VALUE;

    LeafSyntax syntax;
    RangeList range = null;
    int node_type;

    LeafSyntax()
    {
	syntax = this;
    }

    LeafSyntax(byte type, String name, RangeList range)
    {
	this(name,type);
	this.range=range;
	this.type=type;
    }

    LeafSyntax(int node_type, String name, RangeList range)
    {
	this(name,new LeafSyntax().getSnmpType(node_type));
	this.range = range;
	this.node_type=node_type;
    }

    /**
     * Sets default limits from the SNMP tag. IpAddress is 4 octets, and Counter/Gauge/TimeTicks
     * and OID components run from 0 to 2^32-1. Types not listed keep the int limits.
     */
    LeafSyntax(String name,byte type)
    {
	syntax = this;
	this.name=name;
	this.type=type;
	if(type==64)
	{
	    size=4;
	    MIN = 0;
	    MAX = 255;
	}
	else if(type==66)
        {
            MIN = 0;
            MAX=4294967295L ;
        }
        else if(type==65)
        {
            MIN = 0;
            MAX=4294967295L;
        }
        else if(type==67)
        {
            MIN = 0;
            MAX=4294967295L;
        }
        else if(type==68)
        {
            MIN = 0;
            MAX=65535L;
        }
        else if(type==6)
        {
            MIN = 0;
            MAX=4294967295L;
        }
        else if(type==71)
        {
            MIN = 0;
            MAX=4294967295L;
        }
        else if(type==4)
        {
            MIN = 0;
            MAX=65535L;
        }
        else if(type==70)
        {
            MIN = 0;
            MAX=Long.MAX_VALUE;
        }

    }

    /**
     * This method will check whether the given integer value is valid or not.
     * 
     * @param value The value to be checked.
     *
     * @return <code>true</code> if the given Integer value is valid for this Leaf Sntax, <code>false</code> if the given Integer value is invalid for this LeafSyntax.
     */

    public boolean checkValue(int value)
    {
	if(range==null)  //No range
	{
	    // With no range, the value is checked against MIN and MAX as long values.
	    if(((long)value)<getMin())
		return false;
	    if(((long)value)>getMax())
		return false;
	}
	else
	    return range.isValid(value);

	return true;
    }

    /**
     * This method will check whether the given String value is valid or not.
     * 
     * @param value The value to be checked.
     *
     * @return <code>true</code> if the given String value is valid for this LeafSyntax, <code>false</code> if the given String value is invalid for this LeafSyntax.
     */

    public boolean checkValue(String value)
    {
	if(range!=null)
	    return range.isValid(value);
	//String comparison is not possible;
	return true;
    }

    /**
     * This method creates a clone of this object.
     */
    public Object clone() throws CloneNotSupportedException
    {
	LeafSyntax px = (LeafSyntax)super.clone();
	// A MibTC clones the range from its resolved base syntax and copies the resolved type, so the
	// clone carries these even when its own fields are unset.
	if( this instanceof MibTC)
	{
	    RangeList r  = getSyntax().range;
	    if(r!=null)
		px.range = (RangeList)r.clone();
	    px.type = px.getType();
	    return px;
	}
	if(range!=null)
	    px.range = (RangeList)range.clone();
	return px;
    }

    private SnmpVar createVarBITS(String value) throws SnmpException
    {
	boolean isDebugLog = MibOperations.isDebugLog(1);
	String instr=value;
	int inlen = instr.length();
	// The last character picks the radix. 'H' and 'B' mark quoted hex or binary. Anything else is
	// taken as a list of labels or numbers, and if the syntax is not enumerated it is rejected
	// below.
	char radix = Character.toUpperCase(instr.charAt(inlen-1));
	if(radix=='H' || radix=='B')
	{
	    instr = instr.substring(0, inlen-1);
	    if(instr.startsWith("'") && instr.endsWith("'"))
	    {
		instr = instr.substring(1, (inlen - 2));
	    }
	}
	else if(isEnumerated())
	{
	    StringTokenizer strtok = new StringTokenizer(instr, ", '");
	    String inputTok = "";
	    String outputTok = "";
	    Vector uniqueTok = new Vector();
	    // The buffer length comes from getSize(), which for BITS is (largest enumerated value / 8)
	    // + 1. A value of 12 therefore gives 2 bytes.
	    byte b1[] = new byte[getSize()];
	    while(strtok.hasMoreTokens())
	    {
		outputTok = strtok.nextToken();
		int v = getInt(outputTok);
		// getInt returns -1 when the token is not a label. The token is then parsed as a number
		// and must map back to a defined label, or the call fails.
		if(v == -1)
		{
		    try 
		    {
			v = new Long(outputTok).intValue();
			inputTok = outputTok;
			outputTok = getLabel(v);
			if(outputTok == null)
			{
			    if(isDebugLog)
				MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("Invalid  value"));
			    throw new SnmpException(SnmpUtils.getString("The given integer value is not present in the BITS constructs :")+" "+inputTok);
			}
		    }
		    catch(NumberFormatException e)
		    {
			if(isDebugLog)
			    MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("Invalid label")+" : "+instr);
			throw new SnmpException(SnmpUtils.getString("The given label is not present in the BITS constructs :")+" "+inputTok);
		    }
		}
		// A label given twice, or once as a label and once as its number, sets its bit only once.
		// Numbers are turned into labels before this test.
		if(uniqueTok.contains(outputTok))
		    continue;
		else
		{
		    uniqueTok.addElement(outputTok);
		    // Sets bit v of the BITS value, counting from the most significant bit of the first
		    // byte. For example, label value 10 sets byte 1, mask 1 << 5, which is 0x20.
		    b1[(v / 8)] |= (1 << 7 - (v & 7));
		}
	    }
	    return new SnmpBits(b1);
	}
	
	int len = instr.length();
	StringBuffer sb = new StringBuffer(instr);
	if(radix=='H')
	{
	    // The hex digits are converted to a binary string through a long. Leading zero bits that
	    // the conversion drops are put back below, so each hex digit yields 4 bits.
	    instr = Long.valueOf(instr, 16).toString();
	    instr = Long.toBinaryString(Long.valueOf(instr).longValue());
	    sb = new StringBuffer(instr);
	    // len still counts the two quote characters, so the padding target is 8 bits wider than
	    // the hex digits alone.
	    if(instr.length() < len * 4)
	    {
		for(int i = len * 4 - instr.length(); i-- > 0; sb.insert(0, '0'));
		instr = sb.toString();
	    }
	}
	else if(radix!='B')
	{
	    if(isDebugLog) 
		MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("Invalid radix value"));
	    throw new SnmpException(SnmpUtils.getString("invalid radix: specify hex/bin"));
	}
	// getBITSRange here always returns false, so only the range check can accept the value.
	if(getBITSRange(instr) || range!= null&& range.getRange(instr))
	{
	    int actlen = instr.length();
	    int len1 = getEnumlabels().length;
	    // Pads the bit string on the right with zeros until it has one bit per enumerated label.
	    for(; actlen < len1; actlen++)
		sb.append('0');

	    return new SnmpBits(sb.toString(), 2);
	}
	else
	{
	    if(isDebugLog) MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("Value out of range")+" : "+instr);
	    throw new SnmpException(SnmpUtils.getString("the value is not in range"));
	}
    }

    private byte[] createVarBinIpAddress(String value) throws SnmpException
    {
	boolean isDebugLog = MibOperations.isDebugLog(1);
	byte value1[]=null;
	String ipadd =value;
	// Drops the trailing radix letter. The remaining text must be 32 binary digits inside quotes,
	// read as 4 octets of 8 bits each.
	String strip =ipadd.substring(0,ipadd.length()-1);
	// If there are no quotes, nothing is parsed and null is returned.
	if(strip.endsWith("'") && strip.endsWith("'"))
	 {
	    String strin =strip.substring(1,strip.length()-1);
	    int len1 =strin.length();
	    if(len1==32)
	    {
		value = strin;
		value1 = new byte[4];
		try
		{
		    int i =0;int k=0;
		    for (i=0; i < len1; i +=8)
		    {
			// Each group of 8 binary digits becomes one address octet. For example, "11000000"
			// becomes 192.
			int val =Integer.parseInt(value.substring(i,i+8),2);
			value1[k++]=(byte)(val&0xFF);
		    }
		}
		catch(NumberFormatException e)
		{
			if(isDebugLog) MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("Invalid number as value"));
		    throw new SnmpException(SnmpUtils.getString("Invalid number as value :")+" "+ipadd);
		}
	    }
	    else
	    {
		if(isDebugLog) MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("The value should contain 4 bytes"));
		throw new SnmpException(SnmpUtils.getString("The value should contain 4 bytes :")+" "+ipadd);
	    }

	 }

	return value1;
    }

    private SnmpVar createVarCOUNTER(String value) throws SnmpException
    {
	boolean isDebugLog = MibOperations.isDebugLog(1);
	long value1;
	
	try
	{
	    // A quoted 'xx'H or 'xx'B value is first converted to decimal text. parseHexFormat returns
	    // null for plain decimal input.
	    String s = parseHexFormat(value);
	    if(s != null)
		value = s;
	    value1 = new Long(value).longValue();
	}
	catch(NumberFormatException e)
	{
	    if(isDebugLog) MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("Invalid value")+" : "+value);
	    throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+value);
	}

	return new SnmpCounter(value1);
    }

    private SnmpVar createVarCOUNTER64(String value) throws SnmpException
    {
	boolean isDebugLog = MibOperations.isDebugLog(1);
	long value1[] = new long[2];
	try
	{
	    String s = parseHexFormat(value);
	    BigInteger big = null;
	    if(s != null)
		big = new BigInteger(s, 16);
	    else
		big = new BigInteger(value);
	    // Counter64 accepts 0 up to 2^64-1. Negative values and values longer than 64 bits are
	    // rejected.
	    if(big.bitLength() > 64 || big.compareTo(new BigInteger("0")) == -1)
	    {
		if(isDebugLog) MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("The length should not be greater than 64"));
		throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+value);
	    }
	    // Splits the value into 32-bit halves. Index 1 holds the high word and index 0 the low
	    // word. For example, 2^32+5 gives {5, 1}.
	    value1[1] = big.shiftRight(32).longValue();
	    value1[0] = big.and(new BigInteger("FFFFFFFF", 16)).longValue();
	}
	catch(NumberFormatException e)
	{
	    if(isDebugLog) MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("Invalid format for Counter64 syntax"));
	    throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+value);
	}
	catch(IllegalArgumentException e)
	{
	    if(isDebugLog) MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("Invalid value"));
	    throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+value);
	}

	return new SnmpCounter64(value1);
    }
 
    private String createVarDateAndTime(String value) 
    {
       boolean isDebugLog = MibOperations.isDebugLog(1);
       String dateandTime = value;
	try
	{
		// Any parse failure is only logged, and the input string is passed on unchanged.
		SnmpDateAndTime dateandTimevar = new SnmpDateAndTime(dateandTime);
		if(dateandTimevar!=null)
		{
			byte var[] = dateandTimevar.byteValue();
			String value1 = "";
			for(int i = 0; i < var.length; i++)
			{
				int temp = 255 & var[i];
				// Produces colon-separated hex octets in quotes, for example '7:d0:1:1'. Octets
				// below 0x10 get a single digit.
				value1 = value1 + Integer.toHexString(temp) + ":";
			}
 
			value1 = value1.substring(0, value1.length() - 1);
			value1 = "'" + value1 + "'";
			dateandTime = value1;
		}
	}
	catch(Exception e)
	{
		if(isDebugLog) MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("The value should contain 8 or 11 bytes"));
	}
        	return dateandTime;	
    }

    private SnmpVar createVarGAUGE(String value) throws SnmpException
    {
	boolean isDebugLog = MibOperations.isDebugLog(1);
	long value1;
	try
	{
	    String s = parseHexFormat(value);
	    if(s != null)
		value = s;
	    value1 = new Long(value).longValue();
	}
	catch(NumberFormatException e)
	{
	    if(isDebugLog)	MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("Invalid  value"));
	    throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+value);
	}
	catch(IllegalArgumentException e)
	{
	    if(isDebugLog)	MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("Invalid value"));
	    throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+value);
	}

	return new SnmpGauge(value1);
    }

    private byte[] createVarHexIpAddress(String value) throws SnmpException
    {
	boolean isDebugLog = MibOperations.isDebugLog(1);
	byte value1[]=null;
	String ipadd =value;
	// Expects '<8 hex digits>'H, which is 4 octets at 2 hex digits each.
	String strip =ipadd.substring(0,ipadd.length()-1);
	if(strip.endsWith("'") && strip.endsWith("'"))
	 {
	    String strin =strip.substring(1,strip.length()-1);
	    int len1 =strin.length();
	    if(len1==8)
	    {
		value = strin;
		try
		{
		    value1=getByteArray(value,8);
		    
		}
		catch(NumberFormatException e)
		{
			if(isDebugLog) MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("Invalid number as value"));
		    throw new SnmpException(SnmpUtils.getString("Invalid number as value :")+" "+ipadd);
		}
	    }
	    else
	    {
		if(isDebugLog) MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("The value should contain 4 bytes"));
		throw new SnmpException(SnmpUtils.getString("The value should contain 4 bytes :")+" "+ipadd);
	    }

	 }

	return value1;
    }
  
    private SnmpVar createVarINTEGER(String value) throws SnmpException
    {
	boolean isDebugLog = MibOperations.isDebugLog(1);
	try
	{
        int v = 0;
        long ln =0 ;
        SnmpVar vr=null;
		if(isEnumerated())
		{
		    value = value.trim();
		    // Text in brackets after an enumeration label, as in "up(1)", is dropped before the
		    // lookup.
		    if(value.indexOf("(") != -1)
	 	      value = value.substring(0,value.indexOf("("));
		    v = getInt(value);
		    if(v == -1)
		    {
		        // Non-label input must be a number that is one of the enumerated values.
		        v = Integer.parseInt(value);
		        if(getLabel(v) == null)
		        {
		            if(isDebugLog) MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("Invalid value as input")+" : "+value);
		            // Any failure in this block is turned into the same "Invalid format"
		            // SnmpException by the outer catch.
		            throw new Exception();
		        }
		    }
			vr=new SnmpInt(v);
		}
		else
		{               
			try
		    {
		    	 // Integer32 is parsed with int limits. Other INTEGER syntaxes are parsed as long.
		    	 if(getName().equals("Integer32"))
		    	 {
		    		v = 0;
		                String s = parseHexFormat(value);
		                if(s != null)
		                    value = s;
		                v = Integer.parseInt(value);
		                vr = new SnmpInt(v);
		    	 }
			else
			{
			    ln =0;
			    String s = parseHexFormat(value);        
			    if(s != null)        
				value = s;        
			    ln = Long.parseLong(value);	    
			    vr = new SnmpInt(ln);
		    }
		    }
		    catch(IllegalArgumentException e)
		    {
		    	if(isDebugLog) MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName());        
			throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+value);        
		    }
		 }
		return vr;
	}
	catch(Exception e)
	{
	    throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+value);
	}
	}

    private SnmpVar createVarMacAddress(String value) throws SnmpException
    {
	boolean isDebugLog = MibOperations.isDebugLog(1);
        String addr= value;
        
        String mac_add ;
        byte value1[] = new byte[6];
        // Accepts either '<12 hex digits>'H or six colon-separated hex octets such as
        // 0:1a:2b:3c:4d:5e.
        if(addr.endsWith("'H") || addr.endsWith("'h"))               
        {
             String strip =addr.substring(0,addr.length()-1);
            if(strip.startsWith("'") && strip.endsWith("'"))
	   	{
    	        mac_add= strip.substring(1,strip.length()-1);
	        if(mac_add.length()==12)
	        {
	            value = mac_add;
	            try
	            {
	                value1=getByteArray(value,12);
	            }
	            catch(NumberFormatException e)
	            {
	                if(isDebugLog)   MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("Invalid number as value"));
	                throw new SnmpException(SnmpUtils.getString("Invalid number as value :")+" "+addr);
	            }
	        }
	        else
	        {
	            if(isDebugLog)   MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("The value should contain 6 bytes"));
	            throw new SnmpException(SnmpUtils.getString("The value should contain 6 bytes :")+" "+addr);
	
	        }
    	    }
	    else
	    {
    	        if(isDebugLog)  MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("The value should be given within single quotes"));
		throw new SnmpException(SnmpUtils.getString("The value should be given within single quotes :")+" "+addr);

	    }
         }
	 else 
         {  
             int item=0;
             StringTokenizer st1 = new StringTokenizer(addr,":");
    	     if(st1.countTokens()!=6)
    	     {
	        if(isDebugLog)	MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("The value should contain 6 bytes"));
	        throw new SnmpException(SnmpUtils.getString("Invalid format for:")+" "+addr);
	     }
	     else 
             {
	          try{
      		  while(st1.hasMoreTokens())
       		  {
       		    int temp = Integer.parseInt(st1.nextToken(),16);
       		    // Parsed tokens may be negative, so only the upper bound is checked here.
       		    if(temp>255)
	           {
		     if(isDebugLog) MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object:")+" : "+getName()+" "+SnmpUtils.getString("The value exceeds 0xFF"));
    		     throw new SnmpException(SnmpUtils.getString("Invalid format for:")+" "+addr);
	           }
         	   value1[item++]=(byte)(temp & 0xFF);
                 }
	        }
	        catch(NumberFormatException e)
	        {
		    if(isDebugLog)	MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("Invalid number as value."));
		    throw new SnmpException(e.getMessage() +":"+addr);
	        }
	     }
         }
     return new SnmpString(value1);
    }


    private SnmpVar createVarOBJID(String value)
    {
	SnmpVar SnmpVariable = null;
	StringTokenizer temp1 = new StringTokenizer(value, ".");
	boolean check = false;
	// Every dot-separated component must parse as a long. Otherwise null is returned instead of an
	// SnmpOID.
	for(; temp1.hasMoreTokens();)
	{
	    try
	    {
		Long.parseLong(temp1.nextToken());
	    }
	    catch(Exception e)
	    {
		check = true;
		break;
	    }
	}
	if(!check)
	{
		SnmpVariable = new SnmpOID(value);
	}

	return SnmpVariable;
    }

    private SnmpVar createVarTimeTicks(String value)
            throws SnmpException
    {
	boolean isDebugLog = MibOperations.isDebugLog(1);
	long value1;
	try
        {
            String s = parseHexFormat(value);
            if(s != null)
                value = s;
            value1 = (new Long(value)).longValue();
        }
	catch(NumberFormatException e)
	{
	    if(isDebugLog)	MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object is")+" : "+getName()+" "+SnmpUtils.getString("Invalid format for TimeTicks syntax"));
	    throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+value);
	}
	catch(IllegalArgumentException e)
	{
	    if(isDebugLog) MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("Invalid format for TimeTicks syntax"));
	    throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+value);
	}

	return new SnmpTimeticks(value1);
    }

    /**
     * This method is used to create an instance of this leaf syntax. Granted that the value is correctly represented in the string format, a variable instance is returned. Where possible, you can get the native representation of the SnmpVar instance in Java by typecasting the returned instance, otherwise, you can use the <code> toString() </code> method of the variable returned.
     *
     * @param value The value in String format.
     */
    public SnmpVar createVariable(String value) throws SnmpException
    {
	return createVariable(value,null);
    }

    /**
     * This method is used to create an instance of this leaf syntax. Granted that the value is correctly represented in the string format, a variable instance is returned. Where possible, you can get the native representation of the SnmpVar instance in Java by typecasting the returned instance, otherwise, you can use the <code> toString() </code> method of the variable returned.
     *
     * @param value The value in String format.
     * @param hint The Hint value in String format.
     */
    public SnmpVar createVariable(String value, String hint) throws SnmpException  
    {
	boolean isPerformanceLog =MibOperations.isPerformanceLog(1);
	boolean isDebugLog = MibOperations.isDebugLog(1);
	long true_time  = 0;

	if(isPerformanceLog)
	    true_time = System.currentTimeMillis();

        if(isDebugLog) MibOperations.debugLogging("createVar", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("value is")+" : "+value);

	SnmpVar var = createvariable(value,hint);	

	if(isPerformanceLog)
	    MibOperations.performanceLogging("createVariable(String, String)", "LeafSyntax", (System.currentTimeMillis()-true_time));

        if(isDebugLog)
        {
            String printValue = null;
            if(var!=null)
                printValue = var.toString();
            MibOperations.debugLogging("createVar", "LeafSyntax", printValue);
        }

        return var;
    }

    SnmpVar createvariable(String value, String hint) throws SnmpException  
    {
	MibOperations.isDebugLog(1);
	// type is refreshed from the resolved base syntax before use, because a TC may not carry its
	// own type.
	type = getType();
	// Only OCTET STRING accepts an empty value.
	if(type != 4  &&  value.equals(""))
	{
            throw new SnmpException(SnmpUtils.getString("Could not create variable with empty String"));
	}	
	
	switch(type)
	{
	case 2:
            return createVarINTEGER(value);
	case 3:
	    return new SnmpBitstring(value);
	case 4:
	{
	    // For OCTET STRING the TC name chooses a special parser. A DateAndTime value is converted
	    // to colon hex and then goes on to the SnmpString path.
	    String value1=getName();
	    if(value1.equals("DateAndTime"))
	    	value = createVarDateAndTime(value);
	    if(value1.equals("MacAddress"))
	        return createVarMacAddress(value);
	    if(value1.equals("BITS") || getEquivname().equals("BITS"))
	    	return createVarBITS(value);
	    else 
	        return new SnmpString(value,hint);
	}	
	case 5:
	    break;
	case 6:
	    return createVarOBJID(value);
	case 64:
	    // node_type 99 is one of the node types mapped to IpAddress by getSnmpType, and here it is
	    // handled as a NetworkAddress.
	    if(getName().equals("NetworkAddress") || node_type == 99)
		return new SnmpNetworkAddress(value);
	    // A value without a leading quote is passed directly to SnmpIpAddress. Quoted values must
	    // end in 'H or 'B, or the method falls through to SnmpNull.
	    if(!value.startsWith("'"))
		return new SnmpIpAddress(value);
	    if(value.endsWith("'H") || value.endsWith("'h"))
		return new SnmpIpAddress(createVarHexIpAddress(value));
	    if(value.endsWith("'B") || value.endsWith("'b"))
		return new SnmpIpAddress(createVarBinIpAddress(value));
	    break;
	case 65:
	    return createVarCOUNTER(value);
	case 66:
	    return createVarGAUGE(value);
	case 67:
            return createVarTimeTicks(value);
	case 68:
	    return new SnmpOpaque(value);
	case 69:
	    return new SnmpNsap(value);
	case 70:
            return createVarCOUNTER64(value);
	case 71:
	    try
	    {
		String s = parseHexFormat(value);
		if(s != null)
		    value = s;
		return new SnmpUnsignedInt(Long.parseLong(value));
	    }
	    catch(IllegalArgumentException e)
	    {
		throw new SnmpException(SnmpUtils.getString("Invalid format for :")+" "+value);
	    }
	default:
	    return null;
	}
	// Reached only by the breaks in cases 5 and 64.
	return new SnmpNull();
    }


    /**
     * This method is used to decode the instance string and return a vector of instances of SnmpVar. This method is similar to {@link #encodeInstanceString(java.util.Vector,java.util.Vector) <code>encodeInstanceString </code>} method, with the difference that it parses the instance String and returns a vector of SnmpVariables, each contents of which is an index in the OID representation. 
     */
    public Vector decodeInstanceString(String instance, Vector indexMibNodes) throws NumberFormatException
    {
	boolean isPerformanceLog =MibOperations.isPerformanceLog(1);
	boolean isDebugLog  =MibOperations.isDebugLog (1);
	long true_time = 0;

	if(isPerformanceLog)
	    true_time = System.currentTimeMillis();

        if(isDebugLog) MibOperations.debugLogging("decodeInstStr", "LeafSyntax", SnmpUtils.getString("LeafSyntax")+" : "+getName()+" "+SnmpUtils.getString("instance")+" : "+instance+" "+SnmpUtils.getString("indexMibNodes")+" : "+indexMibNodes);
	// Instance components are decoded in index order, and i advances through this array. If it
	// runs out before all index nodes are used, the result is null.
	long temp[] = stringToArray(instance);
	// When the numbers fit exactly with fixed-length strings, string lengths come from the syntax
	// and no length prefix is read.
	boolean fixedLength = isFixedLength(temp, indexMibNodes);
	int i = 0;
	Vector v1 = new Vector();
	for(Enumeration e = indexMibNodes.elements();e.hasMoreElements();)
	{
	    try{	    
	       if(i == temp.length)
	       {
		   String temp_msg = "";
		   if(e.hasMoreElements())
		         temp_msg = ((MibNode)e.nextElement()).getLabel(); 
		    MibOperations.printLogMessage(SnmpUtils.getString("The instance value is absent for the index mib node :"+temp_msg),2);
		   v1 = null;
		   break;
	       }
	    SnmpVar s = new SnmpNull();
	    MibNode object = (MibNode)e.nextElement();
	    if (object==null || object.getSyntax()==null) 
	    {
            if(MibOperations.errMsg)
	        {
               String err_message = SnmpUtils.getString("Missing MIB node or leaf node."); 
               err_message += " \n"+object;
               MibOperations.printLogMessage(err_message,2);
		}
		v1 = null;
		break;
	    }
	    LeafSyntax l = object.getSyntax();
	    // Numeric index types use exactly one sub-identifier each.
	    if(l.getType()==66 || l.getType()==65 ||l.getType()==2 || l.getType()==71 || l.getType()==70 || l.getType()==67)
	        s = l.createVariable(String.valueOf(temp[i++]));

	if(l.getType()==6)
	{
	    boolean implied = false;

        if(object != null && object.isImplied())
	        implied = true;

	    int length = temp.length - i;
	    // A non-IMPLIED OID index is preceded by its length. An IMPLIED one takes all remaining
	    // sub-identifiers.
	    if(!implied)
                length = (int)temp[i++];

	    int value[] = new int[length];
	    for(int j=0;j<value.length;j++)
	            value[j] = (int)temp[i++];
	    s = new SnmpOID(value);
	}
	
	if(l.getType()==64)
	{
	    String synText = l.getName();
	    // A NetworkAddress index has one leading sub-identifier, which is skipped before the 4
	    // address octets.
	    if(synText.equals("NetworkAddress"))
		i++;
	    byte address[] = new byte[4];
	    for(int j=0;j<address.length;j++)
		address[j] = (byte)temp[i++];

	    if(synText.equals("NetworkAddress"))
		s = new SnmpNetworkAddress(address);
	    else 
		s = new SnmpIpAddress(address);
	    
	}

	if(l.getType()==4 || l.getType()==68)
	{
	    boolean implied = false;
	    byte value1[];

        if(object.isImplied())
		implied = true;

	    int leng = temp.length - i;
	    MibNode o1 = (MibNode)indexMibNodes.elementAt(0);
	    String str = l.getName();
	    if(fixedLength)
	    {
		if(l.isFixedLen())
		    leng = l.getSize();
	    }
	    else
	    {
            // MacAddress, and indexes whose table entry is IMPLIED, have no length prefix. leng
            // then defaults to all remaining components.
            if(!(str.equals("MacAddress") || o1.getParent().isImplied))
		         leng = (int)temp[i++];
	   }
	    value1 = new byte[leng];

	    for(int j=0;j<value1.length;j++)
		    value1[j] = (byte)temp[i++];

	    s = new SnmpString(value1);
        }
	    // An exception in this block is logged and the entry is skipped. Decoding carries on with
	    // the next index node, so v1 can end up shorter than indexMibNodes.
	    v1.addElement(s);
	}catch(Exception ex)
	{
	    if(isDebugLog) MibOperations.debugLogging("decodeInstStr", "LeafSyntax", SnmpUtils.getString("LeafSyntax")+" : "+getName()+" "+SnmpUtils.getString("The instance cannot be decoded."));

	    if(MibOperations.errMsg)
        {
    	    String err_message = SnmpUtils.getString("Cannot decode instance:"); 
	    	err_message +=" "+instance;
		err_message +=" : "+ex;
    	    MibOperations.printLogMessage(err_message,2);
		}
	    ex.printStackTrace();
    	}
    	
	}
	if(isPerformanceLog)
	    MibOperations.performanceLogging("decodeInstanceString(String, Vector)", "LeafSyntax", (System.currentTimeMillis()-true_time));

        if(isDebugLog) 
	{
	    String printValue = null;
	    if(v1!=null)
		printValue = v1.toString();
	    MibOperations.debugLogging("decodeInstStr", "LeafSyntax", printValue);
	}

	return v1;
    }

    /**
     * This method will encode the given Vector of instance variables in the OID format. The SnmpVariables should be passed in the order in which the index nodes are given in the indexes section of the MIB definition. This method internally uses the Leaf Syntax and the index nodes.
     */
    public int[] encodeInstanceString(Vector indexVector, Vector indexMibNodes) throws NumberFormatException
    {
	boolean isPerformanceLog = MibOperations.isPerformanceLog(1);
	boolean isDebugLog =MibOperations.isDebugLog(1);
	long true_time = 0;

	if(isPerformanceLog)
	    true_time = System.currentTimeMillis();

        if(isDebugLog) MibOperations.debugLogging("encodeInstStr", "LeafSyntax", SnmpUtils.getString("LeafSyntax object:")+" : "+getName()+" "+SnmpUtils.getString("index vector")+" : "+" "+indexVector+" "+SnmpUtils.getString("indexMibNodes")+" : "+indexMibNodes);

	int index = 0;
	int oidVec[] = null;

	if(indexVector!=null && !indexVector.isEmpty())
	{
	    // The encoded instance is built in a fixed buffer of 127 sub-identifiers. Longer indexes
	    // overflow it.
	    int temp_oid[] = new int[127];
	    MibNode node = null;
	    Enumeration e = indexVector.elements();
	    int item=0;
	    while(e.hasMoreElements())
	    {
		node = (MibNode)indexMibNodes.elementAt(item++);
		SnmpVar var = (SnmpVar)e.nextElement();
		
		// SnmpUnsignedInt is tested first. Values above Integer.MAX_VALUE wrap to negative ints
		// when cast.
		if(var instanceof SnmpUnsignedInt)
		    temp_oid[index++]=(int)((SnmpUnsignedInt)var).longValue();
                else if(var instanceof SnmpInt)
                    temp_oid[index++]=((SnmpInt)var).intValue();
		else
		{
                    /* (var instanceof SnmpIpAddress) could also be a String syntax index. */
		    if(var instanceof SnmpNetworkAddress)
			temp_oid[index++] = 1;

		    if(var instanceof SnmpString)
		    {
			byte temp_val[]= ((SnmpString)var).toBytes();
			int temp_val_len = temp_val.length;
			String temp = "";
			boolean isTrue = false;

			// IpAddress values always encode as their 4 octets with no length prefix.
			if (var instanceof SnmpIpAddress)
			    isTrue =true;		

			if(!isTrue)
			{
			    if(node==null)
			    {
				if(MibOperations.errMsg)
				{
				    temp = SnmpUtils.getString("Can't find node for this String index in vector :")+" "+node.label;
				    MibOperations.printLogMessage(temp,2);
				}
			    }
			    else if(node.getSyntax().getType()!=4)
			    {
				if(MibOperations.errMsg)
				{
				    temp = SnmpUtils.getString("Node syntax not String type")+" "+node.label;
				    MibOperations.printLogMessage(temp,2);
				}
			    }
			    else
			    {
				boolean implied = false;
                if(node.getParent().isImplied())
				implied = true;
				// variable length strings are prefixed with their length
				     if(node.getSyntax().getMin()!=node.getSyntax().getMax() && !implied)
				    temp_oid[index++] = temp_val_len;
				else if(!implied && (node.getSyntax().getMin()==0))
				    temp_oid[index++] = temp_val_len;
			    }
			}

			for(int loop = 0;loop<temp_val.length;loop++)
			    temp_oid[index++]=(temp_val[loop] & 0xFF);
		    }
		    else if (var instanceof SnmpOID)
		    {
			int temp_val[] = (int[])((SnmpOID)var).toValue();
			String temp = "";
			if(node==null)
                        {
                            if(MibOperations.errMsg)
                            {
				temp = SnmpUtils.getString("Can't find node for this OID index in vector :")+" "+node.label;
                                MibOperations.printLogMessage(temp, 2);
                            }
                        }
                        else if(node.getSyntax().getType()!=6)
                        {
                            if(MibOperations.errMsg)
                            {
				temp = SnmpUtils.getString("Node syntax not OID type")+" "+node.label;
                                MibOperations.printLogMessage(temp,2);
                            }
                        }
                        else
                        {
                            boolean implied = false;
                            if(node.isImplied())
                                implied = true;
                            // A non-IMPLIED OID index is prefixed with its component count.
                            if(!implied)
                                temp_oid[index++] = temp_val.length;
                        }

			for(int loop =0;loop<temp_val.length;loop++){					
			        temp_oid[index++]=(temp_val[loop]);				
			}
		    }	
		}
	    }
	    oidVec = new int[index];
	    for(int loop =0;loop<index;loop++)
		oidVec[loop] = temp_oid[loop];
	}

	if(isPerformanceLog)
	    MibOperations.performanceLogging("encodeInstanceString(Vector, Vector)", "LeafSyntax", (System.currentTimeMillis() - true_time));

        if(isDebugLog)
        {
            String oidName = null;
            if(oidVec!=null)
                oidName = new SnmpOID(oidVec).toString();
            MibOperations.debugLogging("encodeInstStr", "LeafSyntax", SnmpUtils.getString("LeafSyntax object")+" : "+getName()+" "+SnmpUtils.getString("index oid")+" : "+oidName);
        }

	return oidVec;
    }
  
    boolean getBITSRange(String value)
    {
	return false;
    }

    String getBaseSyntaxName()
    {
	byte value = getType();
	if(value==64)
	    return getName();
	else if(value==4 && isEnumerated())
	    return "BITS";
	else return (String)MibOperations.equivName.get(new Byte(value));
    }

    private byte[] getByteArray(String value, int toLen) throws NumberFormatException
    {
        // Reads toLen hex digits in pairs. For example, toLen 12 gives 6 bytes. Non-hex digits
        // throw NumberFormatException.
        byte value1[]= new byte[toLen/2];
        int item = 0;
        for(int i=0;i<toLen;i+=2)
        {
            String h = value.substring(i,i+2);
            int temp = Integer.parseInt(h,16);
            value1[item++]=(byte)(temp & 0xFF);    
        }
        return value1;
    }
 
    /**
     * This method is used to get an abstracted representation of the Leaf Syntax useful for human understanding. The default method will just return the name of the sntax.
     */
    public String getDescription()
    {
	if(range!=null && !range.preDefinedRange)
	    return getName() + " " + range.toString();
	else 
	    return getName();
    }

    /**
     * This method returns the enumerated integer values if this SYNTAX is enumerated type. 
     */
    public int[] getEnumint()
    {
	if (range!=null) 
	    return range.getEnumint();
	else return null;
    }

    /**
     * This method returns listing of enumerated labels associated with this SYNTAX, if this SYNTAX is enumerated type. 
     */
    public String[] getEnumlabels()
    {
	if (range!=null) 
	    return range.getEnumlabels();
	else return null;
    }

    /**
     * This method returns the name of the builtin SNMP "base type" to which this syntax resolves.
     */
    public String getEquivname()
    {
	String value;
	if(getName().equals("BITS"))
	    value = "BITS";
	else 
	{
            LeafSyntax l = null;
	    try
	    {
		l = (LeafSyntax)syntax.clone();
		l = l.getSyntax();
		// Follows the syntax chain until it reaches a syntax that points to itself, and returns
		// that one's name.
		while(l.getSyntax() != l)
		{
		    l = l.getSyntax();
		}
		value=l.toString();
	    }catch(CloneNotSupportedException e)
	    {
	     	value = getBaseSyntaxName();
	    }
	}	
	return value; 
    }

    /**
     * This method takes an enumeration label and returns its corresponding integer value. It returns <b>-1</b> if the label is invalid (not in enumeration). 
     */
    public int getInt(String value)
    {
	if (range!=null) 
	    return range.getEnumInt(value);
	else return -1;
    }

    /**
     * This method takes an integer value and returns its corresponding label string. It returns <b>null</b> if the int value is not enumerated. 
     */
    public String getLabel(int value)
    {
	if (range!=null) 
	    return range.getLabel(value);
	else return null;
    }

    /**
     * This method returns the maximum possible value for leaf syntax of type INTEGER or COUNTER etc. For others, this method is useless. Note also where a range has been specified, this method returns the cumulative maximum of the range.
     */
    public long getMax()
    {
	if(range==null)  
	    return MAX;
	if(isRanged())
	{
	    long temp=range.max[0];
	    // The largest upper bound across all range parts. Enumerated syntaxes use their largest
	    // enumerated value instead.
	    for(int i=0;i<range.rangecount;i++)
		if(range.max[i]>temp)
		    temp=range.max[i];
	    return temp;
	}
	else
	{
	    long temp=(range.values[0]);
	    for(int i=0;i<range.values.length;i++)
		if(range.values[i]>temp)
		    temp=range.values[i];
	    return temp;
	}
    }

    /**
     * This method returns the minimum possible value for leaf syntax of type INTEGER or COUNTER etc. For others, this method is useless. Note also where a range has been specified, this method returns the cumulative minimum of the range.
     */
    public long getMin()
    {
	if(range==null)  
	    return MIN;
	if(isRanged())
	{
	    long temp=range.min[0];
	    // The smallest lower bound across all range parts. Enumerated syntaxes use their smallest
	    // enumerated value instead.
	    for(int i=0;i<range.rangecount;i++)
		if(range.min[i]<temp) 
		    temp=range.min[i];	    
	    return temp;
	}
	else
	{
	    long temp=(range.values[0]);
	    for(int i=0;i<range.values.length;i++)
		if(range.values[i]<temp)
		    temp=range.values[i];
	    return temp;
	}
    }

    /**
     * This method returns the syntax name. For TC derived types, this will be the name of the TC.
     */
    public String getName()
    {
	return name;
    }

    RangeList getRange()
    {
	return range;
    }

    /**
     * Applicable if isRanged() returns true and NOT (isEnumerated()). Used to get the ranges as Strings so that these can be parsed as required.
     * Returns <code>null</code> if RANGE is not applicable.
     */ 
    public String[] getRangeItems()
    {
	String s[] = null;
        if(range==null || !isRanged())
	    return s;
	if(isRanged())
	{
	    s = new String[range.rangecount];
	    for(int i=0;i<range.rangecount;i++)
		if(range.rangetype[i]) //range
		    s[i]= range.min[i]+" .. "+range.max[i];
		else
		    s[i]= range.max[i]+" ";

	}
	return s;
    }

    /**
     * For OCTETSTRING, this method returns the maximum size in bytes, that of a String. For enumerated values, it returns the maximum possible value that can be present as an int. In both cases it returns Integer.MAX_VALUE when no such value is explicitly given. The value returned is as specified by the given Octetstring definition. 
     */
    public int getSize()
    {
	type = getType();
	if(type==4 || type==68)
	{
	    // For strings, a SIZE constraint gives the maximum length in bytes. For BITS, the largest
	    // bit number is converted to a byte count, for example 12 gives 2.
	    if(getRangeItems()!=null)
		return new Long(getMax()).intValue();
	    else if(isEnumerated())
	    {
		if(getEquivname().equals("BITS"))
		{
		    size = new Long(getMax()).intValue();  
		    size = size / 8 + 1;
		}
		else
		{
		    size=new Long(getMax()).intValue();
		}
	    }
	}
	else if (type==2 || type==71)
	    size = 4;
        else if(type==66 || type==65 || type==67)
            size = 8;
        else if(type==70)
            size = 16;
	else if  (type==64) 
	    size = 4;
	return size;
    }

    byte getSnmpType(int node_type)
    {
	byte type;
	// Maps parser node types to SNMP tag bytes. Unknown node types give -1.
	switch(node_type)
	{
	case 1:
	    type = 6;
	    break;
	case 64:
	case 65:
	    type = 2;
	    break;
	case 66:
	case 67:
	case 68:
	    type = 66;
	    break;
	case 69:
	case 70:
	    type = 65;
	    break;
	case 71:
	    type = 67;
	    break;
	case 72:
	    type = 70;
	    break;
	case 96:
	    type = 4;
	    break;
	case 97:
	case 99:
	    type = 64;
	    break;
	case 98:
	    type = 68;
	    break;
	case 100:
	    type = 3;
	    break;
	case 101:
	    type = 5;
	    break;
	default:
	    type =-1;
	    break;
	}
	return type;
    }

    /**
     * Returns the base syntax to which this syntax resolves.
     */
    public LeafSyntax getSyntax()
    {
	// BITS stops the chain here, so its name is never resolved further.
	if(getName().equals("BITS") || syntax==this)
	{
	    return this;
	}
	return syntax.getSyntax();
    }

    /**
     * This method returns the SNMP type of this syntax, or the underlying textual convention's SNMP type.
     */
    public byte getType()
    {
	// Takes the type from the end of the syntax chain. When that type is 0, as for a not yet
	// resolved TC, it uses the immediate parent's type.
	type = getSyntax().type;
	if(type == 0)
	    return syntax.type;
	return type;
    }

    String getTypeStr(int type)
    {
	// The high nibble chooses the name table, and the low nibble indexes into it. For example,
	// 0x42 selects numericStr[2].
	if((type&0xf0)==0x40)
	    return numericStr[type&0x0f];
	else if((type&0xf0)==0x60)
	    return alphaStr[type&0x0f];
	else if(type==0x01)
	    return "OBJECT IDENTIFIER";
	else
	{
	    if(MibOperations.errMsg)
	    {
               String err_message = SnmpUtils.getString("ASSERT:Wrong type:"); 
	       err_message +=type+SnmpUtils.getString(". Verify code.");
	       MibOperations.printLogMessage(err_message,2);
		}
	    return null;
	}
    }

    void initializeMINandMAXvalues(){
	// Integer-like syntaxes have value ranges rather than SIZE, so their range is marked not to
	// print a SIZE tag.
	if((type==66 || type==2 || type==71 || type==67) && range!=null) {
	    range.addSizeTag=false;
	}
    }

    /**
     * See comments for <code>isRanged()</code>.
     */
    public boolean isConstrained()
    {
	if(range!=null) 
	    return !range.preDefinedRange;
	else return false;
    }

    /**
     * See comments for <code>isRanged()</code>.
     */
    public boolean isEnumerated()
    {
	boolean temp = false;
	if (range!=null) 
	    temp = range.isEnumerated();
	return temp;
    }

    /**
     * For OCTETSTRING, this method returns true or false based on whether the MIB definition is fixed length or not. Note a fixed length fully defined octetstring bits leaf syntax can be used as other scalar objects.
     */
    boolean isFixedLen()
    {
	return (getMin()==getMax());
    }

    boolean isFixedLength(long temp[],Vector indexvector)
    {
	int giplen = temp.length;
	int i = 0;
	boolean fixedLen = false;
	boolean impTap = false;
	int count = indexvector.size();
	// the last index is skipped when the first index's parent is IMPLIED
	for(int j = 0; j < count; j++)
	{
	    MibNode object = (MibNode)indexvector.elementAt(j);
	     if(impTap == false)
	     {	
	        impTap = true;
            if (object.getParent().isImplied())
            {
		 count--;
	    }
	    }
	    LeafSyntax leafSyn = object.getSyntax(); 
	    if(leafSyn == null)
	       continue;
	    byte type = leafSyn.getType();
	    if(type==6)
	    {
		long value = temp[i++];
		i = (int) (i+value);
		// Stops as soon as the walk runs past the instance. The result is true only when the walk
		// ends exactly on the last component.
		if(i > temp.length)
		    break;
	    }
	    else if(type==64)
	    {
        String synText = leafSyn.getEquivname();
		if(synText.equals("NetworkAddress"))
		{
		    i++;
		}
		i += 4;
		if(i > temp.length)
		    break;
	    }	
	    else if(type==4)
	    {
		// A variable-length string is assumed to carry its length in the first component. This
		// value is added to i directly, so the prefix itself is not counted.
		long length = temp[i];
		if(leafSyn.isFixedLen())
		    length = leafSyn.getSize();
		i = (int) (i+length);

		if(i > temp.length)
		    break;
	    }
	    else
	    {
		i++;
		if(i > temp.length)
		    break;
	    }
	}
	if(giplen == i)
		fixedLen = true;
	return fixedLen;
    }

    /**
     * See comments for <code>isRanged()</code>.
     */
    public boolean isRanged()
    {
	boolean temp = false;
	if (range!=null) temp = range.isRanged();
	return temp;
    }

    private String parseHexFormat(String hexNumber) throws IllegalArgumentException
    {
	String hexStr = null;
	MibOperations.isDebugLog(1);
        if(hexNumber != null)
        {
            int len = hexNumber.length();
            // Only values written as 'digits'H or 'digits'B, with either ' or ` as the quote, are
            // converted. Any other form returns null and is parsed as decimal by the caller.
            String hex = hexNumber.substring(0, len - 1);
            char endCh = hexNumber.charAt(len - 1);
            endCh = Character.toUpperCase(endCh);
            int radix = 16;
            if((hex.startsWith("'") || hex.startsWith("`")) && (hex.endsWith("'") || hex.endsWith("`")))
            {
                if(endCh == 'H' || endCh == 'B')
                {
                    hex = hex.substring(1, len - 2);
                    if(endCh == 'B')
                        radix = 2;
                    // Counter64 returns the value as a hex digit string for BigInteger.
                    if(type == 70)
                        hexStr = new BigInteger(hex, radix).toString(16);
                    else
                        hexStr = Long.toString(Long.parseLong(hex, radix));
                } else
                {
                    // A quoted value that does not end in H or B is rejected.
                    throw new IllegalArgumentException();
                }
            }
        }
        return hexStr;
    }

    LeafSyntax readType(BaseSyntax base, Object Leaf, MibModule parser)
    {
	int type = base.getType();
     	MibOperations.debugPrint(SnmpUtils.getString("Parent Object class :")+Leaf.getClass()+" : "+Leaf,0);
	MibOperations.debugPrint(SnmpUtils.getString("SYNTAX :")+" "+getTypeStr(type),0);

	boolean istc = false;
	String tcname = null;

	if(base instanceof SyntaxTextualConvention)
	{
	    istc = true;
	    tcname = ((SyntaxTextualConvention)base).getName();
	    MibOperations.debugPrint(SnmpUtils.getString("Using Textual Convention :")+tcname,0);
	}
	boolean istcRange = (base.getRange()==null)?false:true;
	RangeList tcRangeList = null;
	LeafSyntax tcsyn = null;
	if(getTypeStr(type)!=null)
	    tcsyn = (LeafSyntax)parser.mibOps.genericTcList.get(getTypeStr(type));
	
	boolean isMibTC = (Leaf instanceof MibTC);
	boolean unresolved=false;
	// A base type with no generic TC is accepted only for INTEGER, where the name is looked up as
	// a TC.
	if(tcsyn == null)
	{
	    if(type != 2)
	    {
		MibOperations.debugPrint(SnmpUtils.getString("Funny results: Examine this case :")+" "+Leaf,3);
		return null;
	    }
	    if(!istc){
		MibOperations.debugPrint(SnmpUtils.getString("This is not a TC strangely .. for object ")+Leaf,3);
	    }
	    else
	    {
		tcsyn = parser.getMibTC(tcname);
		if(tcsyn==null)
		   tcsyn=parser.getNonDefinedStdTC(tcname);
		if(tcsyn==null)
		{
		    //Found a TC link to an Rx Tc Class. Implies TC definition not yet known...
		    MibOperations.debugPrint(SnmpUtils.getString("Found a link to an unresolved TC :")+" "+tcname+SnmpUtils.getString(".. for node")+" "+Leaf,3);
		    // An unknown TC is recorded against this node so it can be resolved later. Until then
		    // a bare placeholder syntax carrying only the TC name is returned.
		    Vector v = (Vector)parser.unResolvedTCList.get(tcname);
		    if(v==null)
		    {
			v = new Vector();
			parser.unResolvedTCList.put(tcname,v);
		    }
		    v.addElement(Leaf);
		    //Time for a delayed computation
		    tcsyn = new LeafSyntax();
		    unresolved=true;
		    tcsyn.name=tcname;
		    tcsyn.equivName = tcsyn.name;
		}
		else {
		    if(isMibTC){
			((MibTC)Leaf).range=tcsyn.range;
		    }
		}
	    }
	}
	else //primary TC
	{
	    if(istc)
	    {
		//First look for a TC definition locally...
		LeafSyntax oldSyntax = parser.getMibTC(tcname);
		if(oldSyntax==null)
		    oldSyntax=parser.getNonDefinedStdTC(tcname);
		if(oldSyntax==null)
		{
		    //Probably a simple TC Link
		    try
		    {
			// A link to a standard TC is cloned, so setting preDefinedRange or the name does not
			// change the shared generic entry.
			tcsyn = (LeafSyntax)tcsyn.clone();
			tcsyn.equivName = tcsyn.name;
			tcsyn.name=tcname; //For the syntax
			if(tcsyn.range!=null)
			    tcsyn.range.preDefinedRange=true;
			if(isMibTC)
			{
			    MibTC mtc =(MibTC)Leaf;
			    mtc.range = tcsyn.getRange();
                            mtc.type = tcsyn.getType();
		            //Type seemed unset at readType time
			}
			// Registers the TC name so later references find it as a generic TC.
			if(parser.mibOps.genericTcList.get(tcname)==null)
			    parser.mibOps.genericTcList.put(tcname,tcsyn);
			
		    }catch(CloneNotSupportedException e)
		    {
			MibOperations.debugPrint(SnmpUtils.getString("Error cloning syntax :")+" "+e,3); 
		    }
		}
		else{
		    //Was defined locally. Just use that one....!
		    byte btd =tcsyn.getType();
		    try{
			tcsyn = (LeafSyntax)oldSyntax.clone();
		    }catch(CloneNotSupportedException e){
			e.printStackTrace();
		    }
		    oldSyntax.syntax.type = btd;
		    oldSyntax.type = btd; //From the one hashed in name. Seems odd...
		    tcsyn.syntax.type=btd;
		    //Unsure...Else the one taken from the TC list is not set
		    if(isMibTC)
		    {
			((MibTC)Leaf).range=tcsyn.getRange();
		    }
		    if(!istcRange && tcsyn.getRange()!=null)
		    {
			//Transform to augment / TC Syntax... 
			tcsyn.getRange().preDefinedRange=true;
		    }
		    // A locally defined TC is returned as its clone without the extra clone below.
		    unresolved=true;

		}
	    }else
	    {
		//Not a TC
		if(isMibTC){
		    ((MibTC)Leaf).range=tcsyn.getRange();
		    ((MibTC)Leaf).type=tcsyn.getType();
		}
	    }
	}
	//Present Syntax TC defn calculated

	if(istcRange)
	{
	    // A range on this SYNTAX is combined with the TC's range into a new RangeList.
	    tcRangeList = new RangeList().getInstance(base.getRange(),tcsyn.getRange()); 
	    if(isMibTC)
	    {
		((MibTC)Leaf).range = tcRangeList;
	    }
	}

	if(unresolved==false)
	{
	    try
	    {
		tcsyn = (LeafSyntax)tcsyn.clone();
		if(istcRange)
		    tcsyn.range = (RangeList) tcRangeList.clone();
	    }catch(CloneNotSupportedException e)
	    {
		MibOperations.debugPrint(SnmpUtils.getString("Error cloning syntax :")+" "+e,3);
	    }
	    tcsyn.initializeMINandMAXvalues();
	    return tcsyn;
	}
	else
	{
	    try
	    {
		if(tcsyn!=null && tcRangeList!=null)
		    tcsyn.range = (RangeList) tcRangeList.clone();
		tcsyn.initializeMINandMAXvalues();
	    }catch(CloneNotSupportedException e)
	    {
	    }
	    return tcsyn;
	}
    }

    LeafSyntax readType(DataInputStream in, Object Leaf, MibModule parser) throws IOException
    {
	// The field order must match how the stream was written: type int, the isTC flag, the TC name
	// if present, the range flag, and then the range data.
	int type = in.readInt();
	
	MibOperations.debugPrint(SnmpUtils.getString("Parent Object class :")+Leaf.getClass()+" : "+Leaf,0);
	MibOperations.debugPrint(SnmpUtils.getString("SYNTAX :")+" "+getTypeStr(type),0);

	boolean istc = in.readBoolean();
	String tcname = null;
	if(istc)
	{
	    tcname = in.readUTF();
	    MibOperations.debugPrint(SnmpUtils.getString("Using Textual Convention :")+tcname,0);
	}
	boolean istcRange = in.readBoolean();
	RangeList tcRangeList = null;
	LeafSyntax tcsyn = null;
	if(getTypeStr(type)!=null)
	    tcsyn = (LeafSyntax)parser.mibOps.genericTcList.get(getTypeStr(type));
	
	boolean isMibTC = (Leaf instanceof MibTC);
	boolean unresolved=false;
	if(tcsyn == null)
	{
	    if(type != 2)
	    {
		MibOperations.debugPrint(SnmpUtils.getString("Funny results: Examine this case :")+" "+Leaf,3);
		return null;
	    }
	    if(!istc){
		MibOperations.debugPrint(SnmpUtils.getString("This is not a TC strangely .. for object")+" "+Leaf,3);
	    }
	    else
	    {
		tcsyn = parser.getMibTC(tcname);
		if(tcsyn==null)
		    tcsyn = parser.getNonDefinedStdTC(tcname);
		if(tcsyn==null)
		{
		    //Found a TC link to an Rx Tc Class. Implies TC definition not yet known...
		    MibOperations.debugPrint(SnmpUtils.getString("Found a link to an unresolved TC : ")+tcname+SnmpUtils.getString(".. for node")+" "+Leaf,3);
		    Vector v = (Vector)parser.unResolvedTCList.get(tcname);
		    if(v==null)
		    {
			v = new Vector();
			parser.unResolvedTCList.put(tcname,v);
		    }
		    v.addElement(Leaf);
		    //Time for a delayed computation
		    tcsyn = new LeafSyntax();
		    unresolved=true;
		    tcsyn.name=tcname;
		    tcsyn.equivName = tcsyn.name;
		}
		else {
		    if(isMibTC){
			((MibTC)Leaf).range=tcsyn.range;
		    }
		}
	    }
	}
	else //primary TC
	{
	    if(istc)
	    {
		//First look for a TC definition locally...
		LeafSyntax oldSyntax = parser.getMibTC(tcname);
		if(oldSyntax==null)
		    oldSyntax=parser.getNonDefinedStdTC(tcname);
		if(oldSyntax==null)
		{
		    //Probably a simple TC Link
		    try
		    {
			tcsyn = (LeafSyntax)tcsyn.clone();
			tcsyn.equivName = tcsyn.name;
			tcsyn.name=tcname; //For the syntax
			if(tcsyn.range!=null){
			    tcsyn.range.preDefinedRange=true;
			}
			if(isMibTC)
			{
			    MibTC mtc =(MibTC)Leaf;
			    mtc.range = tcsyn.getRange();
                            mtc.type = tcsyn.getType();
			    //Type seemed unset at readType time
			}
			if(parser.mibOps.genericTcList.get(tcname)==null)
			    parser.mibOps.genericTcList.put(tcname,tcsyn);
			
		    }catch(CloneNotSupportedException e)
		    {
			MibOperations.debugPrint(SnmpUtils.getString("Error cloning syntax :")+" "+e,3); 
		    }
		}
		else{
		    //Was defined locally. Just use that one....!
                    byte btd =tcsyn.getType();
		    try{
			tcsyn = (LeafSyntax)oldSyntax.clone();
		    }catch(CloneNotSupportedException e){
			e.printStackTrace();
		    }
		    oldSyntax.syntax.type = btd;
		    oldSyntax.type = btd; //From the one hashed in name. Seems odd...
                    tcsyn.syntax.type=btd;
		    tcsyn.type = btd; //And apply locally too :-)
		    if(isMibTC)
		    {
			((MibTC)Leaf).range=tcsyn.getRange();
		    }
		    if(!istcRange && tcsyn.getRange()!=null)
		    {
			//Transform to augment / TC Syntax...
			tcsyn.getRange().preDefinedRange=true;
		    }
		    unresolved=true;

		}
	    }else
	    {
		//Not a TC
		if(isMibTC){
		    ((MibTC)Leaf).range=tcsyn.getRange();
		    ((MibTC)Leaf).type=tcsyn.getType();
		}
	    }
	}
	//Present Syntax TC defn calculated

	if(istcRange)
	{
	    tcRangeList = new RangeList().getInstance(in,tcsyn.getRange()); 
	    if(isMibTC)
	    {
		((MibTC)Leaf).range = tcRangeList;
	    }
	}

	if(unresolved==false)
	{
	    try
	    {
		tcsyn = (LeafSyntax)tcsyn.clone();
		if(istcRange)
		    tcsyn.range = (RangeList) tcRangeList.clone();
	    }catch(CloneNotSupportedException e)
	    {
		MibOperations.debugPrint(SnmpUtils.getString("Error cloning syntax :")+" "+e,3);
	    }
	    tcsyn.initializeMINandMAXvalues();
	    return tcsyn;
	}
	else
	{
	    try
	    {
		if(tcsyn!=null){
		    if(tcRangeList!=null){
			// Unlike the BaseSyntax version, this path calls initializeMINandMAXvalues only when a
			// range was read.
			tcsyn.range = (RangeList) tcRangeList.clone();
			tcsyn.initializeMINandMAXvalues();
		    }
		}
	    }catch(CloneNotSupportedException e)
	    {
	    }
	    return tcsyn;
	}
    }

    void setEquivname(String value)
    {
	equivName = value;
    }

    void setMax(long value)
    {
	MAX  = value;
    }

    void setMin(long value)
    {
	MIN = value;
    }

    void setName(String value){
	name = value;
    }

    void setRange(RangeList value)  
    {
	range = value;
    }

    void setSize(int value)
    {
	size = value;
    }

    void setSyntax(LeafSyntax value)
    {
	syntax = value;
    }

    void setType(byte value)
    {
	type = value;
    }

    long[] stringToArray(String temp)
    {
	StringTokenizer st = null;
	long oidkey[]=null;
	st = new StringTokenizer(temp,".");
	// An empty instance string gives an empty array. A non-numeric component throws
	// NumberFormatException.
	oidkey = new long[st.countTokens()];
	for(int i=0;st.hasMoreTokens();i++)
	    oidkey[i]=Long.parseLong(st.nextToken("."));
	return oidkey;
    }

    public String toString(){

	return name;
    }

    public String toTagString(){
	return SnmpUtils.getString("SYNTAX:")+" "+getDescription();
    }
}
