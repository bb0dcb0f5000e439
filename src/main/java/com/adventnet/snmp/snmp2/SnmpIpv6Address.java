package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * An SNMP wrapper for OCTET_STRING.
 * The internal byte array length should be 16, or 20 when a zone index is included.
 * @see SnmpVar
 */
public class SnmpIpv6Address extends SnmpVar
{
    static final byte [] s_emptyString = new byte [0];
    String value;
    byte [] byteValue = s_emptyString;

    //variables for encoding
    public static String enc = SnmpAPI.ENCODING; 
    //return codes of toConstructIpv6AddressFormat
    private static final int SUCCESS = 1;
    private static final int FAILURE = -1;
    
    /**
     * Static creation method for use by the BER stuff.
     * @param string field extracted from the packed input
     * @return A variable with the encoded data
     */

    static SnmpVar newInstance(byte [] string)
    {
	// Decoded bytes come back as a plain SnmpString tagged OCTET_STRING, not as an
	// SnmpIpv6Address.
	SnmpString snmpstring = new SnmpString();
	snmpstring.Type = ASNTypes.OCTET_STRING;
        snmpstring.byteValue = string;
	return snmpstring;
    }

    public Object getVarObject(){
	return toString();
    }
   
    /**
     * Return a String representing the variable, or null when it holds no bytes.
     * @return the value as a String, or null.
     */

    public Object toValue()
    {
	if(byteValue.length == 0) 
	    return null; 
        return toString();
    }
    /**
     * Return a copy of the data as a byte array.
     */
    public byte[] toBytes() {
        byte[] b = new byte[byteValue.length];
        System.arraycopy(byteValue,0,b,0,byteValue.length);
        return b;
    }
    
    /**
     * Encode the variable using ASN.1 encoding rules.
     * @param buff a buffer to feed the BER encoder with
     * @param space path description maintained by the packer
     * @return The next free position in the output buffer
     * @exception ArrayIndexOutOfBoundsException thrown when the buffer is really too small
     */

    int encode(byte [] buff, int space)
	throws ArrayIndexOutOfBoundsException
    {
	return ASNTypes.encodeOctets(buff,space,byteValue,0,byteValue.length,ASNTypes.OCTET_STRING);
    }
    
    /**
     * Takes the value as a string.
     * @param value IPv6 string
     * @exception SnmpException thrown when it was imposible to create the object.
     */
    public SnmpIpv6Address(String value) throws SnmpException
    {
                this(value, enc);
    }

    /**
     * These fields are filled by toConstructIpv6AddressFormat and are per-instance working state;
     * indexCounter is never reset, so each parse depends on starting from a fresh object.
     */
    String [] octetsValue = new String[8];
    String zeroValue = "0000";
    int indexCounter=0;
    int count = 0;
    String address =null;
        
    /**
     * Takes the value as a string.
     * @param value IPv6 string
     * @param enc encoding String value
     * @exception SnmpException thrown when it was imposible to create the object.
     */
    public SnmpIpv6Address(String value, String enc) throws SnmpException
    {
        
        long zoneValue = 0;
        if(enc != null) 
          this.enc  = enc;
        else{
            enc = SnmpAPI.ENCODING;
            this.enc  = enc;
        }
        Type = ASNTypes.OCTET_STRING;
        
        // A null value yields sixteen zero bytes, the unspecified address, rather than an empty
        // value.
        if(value == null){
            byte[] nullvalue = new byte[16];
            for(int i =0; i<16; i++)
              nullvalue[i] = 0;
            
            this.byteValue = nullvalue;
            this.value = new String(nullvalue,0); 
            return ;
        }
        // Only digits after '%' are accepted as a zone; a named zone makes parseLong fail and the
        // constructor throws.
        int zoneIndex = value.indexOf("%");
        try{
            if(zoneIndex != -1) {
                zoneValue = Long.parseLong(value.substring(zoneIndex+1, value.length()));
                value = value.substring(0,zoneIndex);
            }
        }
        catch(NumberFormatException nfe){
            SnmpAPI.logErrorMessage(SnmpUtils.getString("Error in creating SnmpIpv6Address" +
            "zone : zone value ") + " " + zoneValue);
            throw new SnmpException(SnmpUtils.getString("Error in creating SnmpIpv6Address" +
            "zone : " +nfe.getMessage()));
        }
        
        try{
            // A value with neither ':' nor '.' is taken as a host name and resolved; a result with
            // '.' (an IPv4 literal) is then rejected with an SnmpException.
            if (value.indexOf(":") ==-1 && value.indexOf(".") == -1) {
                InetAddress inetAddress = InetAddress.getByName(value);
                value = inetAddress.getHostAddress();
            }
            if (value.indexOf(".") != -1) 
                throw new SnmpException(SnmpUtils.getString("Unable to create IPv6/IPv6Zone Address object."));
        }
        catch(SnmpException se){
            throw new SnmpException(SnmpUtils.getString("Unable to create IPv6/IPv6Zone Address object."));
        }
        catch(UnknownHostException ex){
            // An unknown host or any other failure here only logs and returns, so the object is
            // left with an empty byte array and toValue() gives null.
            SnmpAPI.logErrorMessage(SnmpUtils.getString("Error creating SnmpIpv6Address :  Hostname unknown")+ " " + value);
            return;
        }
        catch(Exception ex){
            SnmpAPI.logErrorMessage(SnmpUtils.getString("Error creating SnmpIpv6Address : Invalid address.")+ " " + value);
            return;
        }
        try {
            int retVal = toConstructIpv6AddressFormat(value);
            // On FAILURE the object keeps an empty byte array; no exception reaches the caller.
            if (retVal == FAILURE) return;
            int [] intValues = new int[8];
            byte [] octets = null;
            if(zoneIndex != -1)
                octets = new byte[20];
            else
                octets = new byte[16];
            
            // Every group must fit in 16 bits; a group such as "10000" parses to 65536 and makes
            // the constructor return with an empty byte array instead of throwing.
            for(int i=0;i<octetsValue.length;i++)
            {
                int Value = Integer.parseInt(octetsValue[i], 16);
                if(Value > 65535)
                {
                    SnmpAPI.logErrorMessage(SnmpUtils.getString("Error creating SnmpIpv6Address" +
                    " : Invalid String arg.")+ " " + value);
                    return;
		}
            }            
            int j = 0;
            for(int i=0; i<octetsValue.length;i++)
            {
                intValues[i] = Integer.valueOf(octetsValue[i], 16);
                
                j++;
                // Each 16-bit group is written big-endian: low byte at j+1, high byte at j, then j
                // advances by two. Example: group "fe80" gives octets[0]=0xfe, octets[1]=0x80.
                octets[j] = (byte) (intValues[i] & 0xff);
                intValues[i]>>>=8;
                j--;
                octets[j] = (byte) (intValues[i] & 0xff);
                j +=2;
            }
            // The zone index fills the trailing bytes of the 20-byte array from the last byte
            // backwards, so it reads as a big-endian value. Example: zone 5 leaves bytes 16..18 at
            // zero and byte 19 at 5. A zone of 0 writes nothing and the four bytes stay zero.
            if(zoneIndex != -1){
                long remaining = zoneValue;
                int i = 1;
                while (remaining != 0) {
                    octets[octets.length-i] = (byte)(remaining & 0xff);
                    remaining >>>= 8;
                    i++;
                }
            }
             byteValue = octets;
             this.value = new String(octets,0);
        }
        catch(Exception ex){
            SnmpAPI.logErrorMessage(SnmpUtils.getString("Error creating SnmpIpv6Address" +
            " : Invalid String arg.")+ " " + value);
            return;
        }
    }
    
    /**
     * Checks whether the address is in IPv6 format and fills octetsValue
     * with its eight hex groups, expanding "::" to zero groups.
     * This method will be called internally from the constructor.
     * @param IPv6Address IPv6String
     * @return SUCCESS or FAILURE
     */
    private int toConstructIpv6AddressFormat(String IPv6Address){
        // StringTokenizer drops empty tokens, so "::" contributes no token and tokenString holds
        // only the groups that were written. Example: "fe80::1" gives two tokens.
        address = IPv6Address;
        StringTokenizer address1;
        String [] tokenString = null;
        if(address != null) {
            address1 = new StringTokenizer(address,":");
            int tokenCount  = 0;
            tokenString = new String[address1.countTokens()];
            while(address1.hasMoreTokens()) {
                tokenString[tokenCount]=address1.nextToken();
                tokenCount++;
            }
        }
        
        
        try {
            // The address is passed to InetAddress.getByName first, so text it rejects reaches the
            // catch below and returns FAILURE.
            InetAddress.getByName(address);
            if(address.startsWith("::")){
                String temp_address = IPv6Address;
                
                temp_address = temp_address.substring(2,temp_address.length());
                
                // Cutting at the last ':' repeatedly, a piece that still ends in ':' shows a
                // second "::". Any such find after stripping the leading "::" makes the string
                // invalid.
                while(temp_address.indexOf(":") !=-1){
                    temp_address = temp_address.substring(0,temp_address.lastIndexOf(":"));
                    if(temp_address.endsWith(":"))
                        indexCounter++;
                }
                if(indexCounter!=0){
                    SnmpAPI.logErrorMessage(SnmpUtils.getString("Error creating SnmpIpv6Address" +
                    " : Invalid String arg.")+ " " + address);
                    return FAILURE;
                }
                // The missing groups are the leading zeros. Example: "::1" has one token, so seven
                // "0000" groups come before "1".
                int count = 8-tokenString.length;
                int j=0;
                for(int i=0;i<8;i++){
                    if(i<count)
                        octetsValue[i] = zeroValue;
                    else {
                        octetsValue[i] = tokenString[j];
                        j++;
                    }
                }
                return SUCCESS;
            }
            else if(address.endsWith("::")){
                String temp_address = IPv6Address;
                
                temp_address = temp_address.substring(0,temp_address.length()-2);
                while(temp_address.indexOf(":") !=-1){
                    temp_address = temp_address.substring(0,temp_address.lastIndexOf(":"));
                    if(temp_address.endsWith(":"))
                        indexCounter++;
                }
                if(indexCounter!=0){
                    SnmpAPI.logErrorMessage(SnmpUtils.getString("Error creating SnmpIpv6Address" +
                    " : Invalid String arg.")+ " " + address);
                    return FAILURE;
                }
                // With a trailing "::" the written groups come first and zeros pad the rest.
                // Example: "fe80::" gives "fe80" and then seven zero groups.
                int count = tokenString.length;
                int j=0;
                for(int i=0;i<8;i++){
                    if(i<count)
                        octetsValue[i] = tokenString[i];
                    else {
                        octetsValue[i] = zeroValue;
                    }
                }
                return SUCCESS;
            }
            else {
                String temp_address = IPv6Address;
                
                int counter=0;
                // number of groups after the "::"
                int indexPosition=0;
                // counter counts groups from the right; indexPosition records how many groups
                // follow the "::", which sets where the zero run is inserted.
                while(temp_address.indexOf(":") !=-1){
                    temp_address = temp_address.substring(0,temp_address.lastIndexOf(":"));
                    counter++;
                    if(temp_address.endsWith(":")) {
                        indexCounter++;
                        indexPosition = counter;
                    }
                }
                // More than one "::", or no "::" with other than eight groups, is rejected.
                if(indexCounter>1 || (indexCounter==0&&tokenString.length!=8)){
                    SnmpAPI.logErrorMessage(SnmpUtils.getString("Error creating SnmpIpv6Address" +
                    " : Invalid String arg.")+ " " + address);
                    return FAILURE;
                }
                int count = 8-tokenString.length;

                if(tokenString.length!=8){
                    String [] temp_token = new String[tokenString.length+1];
                    // The zero run goes after the groups before "::". Example: "fe80::1" has two
                    // tokens and indexPosition 1, so zeros start at index 1 and six "0000" groups
                    // fill octetsValue[1..6].
                    int zeroOctect_index = tokenString.length-indexPosition;
                    System.arraycopy(tokenString, 0, temp_token, 0, zeroOctect_index);
                    temp_token[zeroOctect_index] = "";
                    System.arraycopy(tokenString, zeroOctect_index, temp_token, zeroOctect_index+1, indexPosition);

                    for(int i=0, j=0; i<=tokenString.length ;i++, j++) {
                        if(i==zeroOctect_index){
                            for(int k=0;k<count;k++){
                                octetsValue[j]=zeroValue;
                                j++;
                            }
                            // j is stepped back because the outer loop's j++ would otherwise skip
                            // a slot after the zero run.
                            j--;
                        }
                        else
                            octetsValue[j] = temp_token[i];
                    }
                    return SUCCESS;
                }
                if(indexCounter==0){
                    System.arraycopy(tokenString, 0, octetsValue, 0, tokenString.length);
                    return SUCCESS;
                } else {
                    SnmpAPI.logErrorMessage(SnmpUtils.getString("Error creating SnmpIpv6Address" +
                    " : Invalid String arg.")+ " " + address);
                    return FAILURE ;
                }
            }
        }
        catch(Exception e){
            SnmpAPI.logErrorMessage(SnmpUtils.getString("Error creating SnmpIpv6Address" +
            " : Invalid String arg.")+ " " + address);
            return FAILURE;
        }
    }
    
    /**
     * Takes the value as a byte array
     * @param value IPv6 address octets
     * @exception SnmpException represents an SNMP error
     */
    public SnmpIpv6Address(byte [] value) throws SnmpException
    {
        Type = ASNTypes.OCTET_STRING;
        // Only 16-byte addresses or 20-byte addresses with a zone are accepted; the bytes are
        // copied so later changes to the argument do not reach this object.
        if(value == null || (value.length != 16 && value.length!=20))
            throw new SnmpException(SnmpUtils.getString("Incorrect length to create SnmpIpv6Address object"));

        this.byteValue = new byte[value.length];
        System.arraycopy(value,0,this.byteValue,0,value.length);
    }

    /**
     * Basic accessor
     * @return value in a string format.
     */
    public String toString()
    {
        // The instance encoding is reset to the API-wide one on each call, which also changes the
        // shared static field.
        if(!enc.equals(SnmpAPI.ENCODING))
            enc = SnmpAPI.ENCODING;
        // Whenever bytes exist, the text is rebuilt from them as eight colon-separated four-digit
        // hex groups, never compressed with "::".
        if(value != null && enc != null)
            return getIpAddressFormatString();
        else if(value == null && byteValue.length > 0)
            return getIpAddressFormatString();
    
        if(value == null)
            this.value = new String(byteValue,0);
        return value;
    }
  
    /**
     * Static method to convert a byte array to a IPv6 String.
     * This is an IPV6Zone compatible method.
     * @param byteValue Must be either 16 or 20 bytes.  If 16 bytes then they
     * represent an IPv6 address.  If 20 bytes then the first 16 represent
     * an IPv6 address and the last four bytes an Interge32 representing the
     * zone Index.
     * @return The IPv6 address in string form. 
     */
    public static String Ipv6bToString(byte [] byteValue)
    {
        String s = null;
        long zone = 0;

	byte[] zonebytes = new byte[4];
        StringBuffer sb = new StringBuffer(byteValue.length * 3);
        // Only 16 or 20 bytes are formatted; any other length returns an empty string. The last
        // four bytes of a 20-byte value are read big-endian as the zone. Example: bytes 0,0,0,5
        // give "%5".
        if(byteValue.length == 20 || byteValue.length == 16) {

            for(int i = 0;i<byteValue.length;i++)
            {
                if(i<16){
                    s = Integer.toString(byteValue[i] & 0xff, 16);
                    sb.append(s.length() == 1 ? "0" + s : s);
                    // A colon follows every second byte except the last address byte, giving seven
                    // separators.
                    if(i%2 == 1 && i !=15)
                        sb.append(":");
                }
                else {
                    zone = (zone <<8) | (byteValue[i] &0xff);                
                }
            }
        }
        else {
           SnmpAPI.debugPrintLow(SnmpUtils.getString("Incorrect length : "));
           return "";
        }
        String value = sb.toString();
        if(byteValue.length==20)
          value = value.concat("%").concat(String.valueOf(zone));
        return value;
    }
    
    /**
     * Returns formatted Ipv6 Address.
     * @return String Ipv6 Address.
     */
    private String getIpAddressFormatString(){
        String s = null;
        long zone = 0;
        StringBuffer sb = new StringBuffer(byteValue.length * 3);
        if(byteValue.length == 20 || byteValue.length == 16) {
            for(int i = 0;i<byteValue.length;i++)
            {
                if(i<16){
                    s = Integer.toString(byteValue[i] & 0xff, 16);
                    sb.append(s.length() == 1 ? "0" + s : s);
                    if(i%2 == 1 && i !=15)
                        sb.append(":");
                }
                else {
                    zone = (zone <<8) | (byteValue[i] &0xff);

                }
            }
        }
	value = sb.toString();
        if(byteValue.length==20)
          value = value.concat("%").concat(String.valueOf(zone));
        return value;

    }

    /**
     * @return "STRING " followed by the value
     */
    public String toTagString()
    {
        return "STRING "+toString();
    }
    
    private static final char [] digit = {'0','1','2','3','4','5','6','7','8','9'};
    
    /**
    * used to construct an IPv6 string object given a string representing the data 
     * and a byte representing its type.
     * @param s a string representation of data 
     * @param type a byte representing the type of an SNMP object
    */
    public static SnmpVar createVariable(String s, byte type) throws SnmpException
    {
	if(type == ASNTypes.OCTET_STRING)
        {
            // Surrounding braces are stripped before parsing, so "{fe80::1}" is taken as
            // "fe80::1".
            if (s.startsWith("{") && s.endsWith("}")) {
                s = s.substring(1,s.length()-1);
            }
            return new SnmpIpv6Address(s);
        }
	else
	    throw new SnmpException(SnmpUtils.getString("Error creating SnmpIpv6Address :" +
                                            " Invalid data type.")+ " " + type);
    }
}
