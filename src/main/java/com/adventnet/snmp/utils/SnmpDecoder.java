/*
 * Turns SNMP messages into a readable text report, starting from an already built SnmpPDU, a raw
 * byte array, or a text file of hexadecimal byte values. Each decode entry point resets the result
 * and error strings, writes a hex dump of the raw bytes at the head of result, decodes the PDU,
 * and then setPDUResults appends header, security and varbind lines. The file path turns the text
 * into a byte array and hands it to the byte-array path, which builds an Snmp3Message using the
 * optional security provider kept in a field. Callers read the outcome afterwards through
 * getResultString and getErrorString, so each call on an instance overwrites the report of the
 * previous one.
 */
package com.adventnet.snmp.utils;

import com.adventnet.snmp.snmp2.SecurityProvider;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.utils.SnmpUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.StringTokenizer;

/**
This class decodes SNMP Messages into a readable text description.
 */
public class SnmpDecoder
{
    /**
     * Message and PDU from the most recent byte-array decode, replaced on every such call.
     */
    Snmp3Message msg = null;
    /**
     * Handed to every Snmp3Message built here; stays null when the no-argument constructor is
     * used.
     */
    SecurityProvider provider=null;
    SnmpPDU pdu = null;
    /**
     * Both strings are reset at the start of every decode; setPDUResults appends to result, and
     * error is set only when decoding fails.
     */
    String result = "";
    String error = "";
    
/**
  * Constructs an SnmpDecoder object
  */
  public SnmpDecoder() 
  {
  }
  
  /**
  * Constructs an SnmpDecoder object with a specified provider.
  */
  public SnmpDecoder(SecurityProvider provider)
  {
     this.provider = provider;
  }
  
  
    /**
  * Decodes a specified PDU.
  * @param p Takes an SnmpPDU object as input.
  * @return true if decoded successfully, otherwise false.
  */
  public boolean decode(SnmpPDU p)
  {

      // Cleared first so that a null PDU leaves result empty; the dump is taken only for a
      // non-null PDU because getData would otherwise be called on null.
      result = "";
      if (p != null)
          result = SnmpUtils.getString("PDU")+" :\n"+getOctets(p.getData(),p.getData().length);
      error = "";
      if (p!= null)
      {
  
        try{
            // On a false return, result keeps only the hex dump and the error text explains the
            // failure.
            if (!p.decode())
            {
                error = SnmpUtils.getString("Decode error");
                return false;
            }
            
        }catch(Exception e)
        { 
            error = SnmpUtils.getString("Exception :")+"  "+e.getMessage();
            return false;
        }
        
        // setPDUResults returns true unless it throws, so reaching this line means success.
        return setPDUResults(p);
      }
      // A null PDU returns false with both result and error empty.
      return false;
  }
  
/**
 * Decodes an SNMP Message from the given filename.
 * @param fileName name of the file to be decoded.
 * @return true if success else false.
 */
    
    public boolean decode(String fileName)
    {
        String s1 = "";
        result  ="";
        error = "";
        BufferedReader file = null;
        StringTokenizer stoken;
        StreamTokenizer stok=null;
        int temp;
        
        // A file that cannot be opened is reported through error rather than thrown.
        try{
            FileInputStream file1 = new FileInputStream (fileName);
            file = new BufferedReader (new InputStreamReader(file1));  
        }
        catch (Exception exception)
        {
            error = SnmpUtils.getString("Exception :")+" "+exception.getMessage();
            return false;
        }
        
        // The default StreamTokenizer syntax parses digit runs as numbers and letter runs as
        // words, so a hex pair such as "1e" arrives as the number 1 followed by the one-letter
        // word "e".
        stok = new StreamTokenizer(file);

        try{
            
            then :do
            { 
                temp = stok.nextToken();
                
                // The labelled break is the only way out of the loop apart from an exception.
                if (temp == stok.TT_EOF)
                    break then;
                
                if (stok.ttype == stok.TT_WORD) 
                {
                    // A one-letter word is taken as the tail of the preceding number: the trailing
                    // space is removed and the letter glued on. Trace for "30 1e": "30 " then "30
                    // 1 " then "30 1" + "e" gives "30 1e ". Longer words such as "ff" or "a0" are
                    // appended as they stand.
                    if (stok.sval.length() == 1)
                    {
                        s1 = s1.substring(0, (s1.length() - 1));
                        s1 = s1 + stok.sval;
                    }
                    else
                        s1 += stok.sval;
                 }
                else if (stok.ttype == stok.TT_NUMBER)
                {
                    // The number is written back in decimal digits, which equal the hex digits
                    // typed when they contain no letters; leading zeros drop, so "08" becomes "8",
                    // which parses to the same byte.
                    s1 = s1 + Long.toString((long)stok.nval);
                }
                // Every token, including punctuation, ends with a space; this is the space the
                // one-letter branch strips to rejoin a split pair.
                s1 += " ";
            }while (true);
        }catch (Exception exception1)
        {
            error = SnmpUtils.getString("Exception : ")+" "+exception1.getMessage();
            return false;
        }
        
        // StringTokenizer splits on whitespace, and the buffer gets one byte per token.
        stoken = new StringTokenizer(s1);
        byte[] buf = new byte[stoken.countTokens()];
        int bufLen = 0;
        
        while (stoken.hasMoreElements())
        {
            try
            {
                // Each token is read as base 16 and narrowed to a byte, so "ff" gives 255 and then
                // -1.
                buf[bufLen++] = (byte)Integer.parseInt(stoken.nextToken(), 16);
            }
            catch (NumberFormatException e)
            {
                // The index has already been incremented when parseInt throws, so a bad token
                // leaves a zero byte in its slot and the buffer keeps its full length.
                System.err.println(SnmpUtils.getString("File contains Non SNMP Message(s).")+"\n"+e.getMessage());
            }
        }
        return decode(buf);
    }
  
    /**
  * Decodes a specified array of bytes.
  * @param buff the array of bytes to be decoded.
  * @return true if decoded successfully, otherwise false.
  */
  public boolean decode(byte[] buff)
  {
      // The dump is taken before parsing so that result shows the raw bytes even when decoding
      // fails.
      result = SnmpUtils.getString("PDU")+" :\n"+getOctets(buff,buff.length);
      error = "";
      try{
          // The message is kept in a field. setPDUResults reads the header fields of a version 3
          // PDU from the message that the PDU itself belongs to.
          msg = new Snmp3Message(buff,provider);
      }
      catch(Exception e)
      {
          error = SnmpUtils.getString("Exception :")+" "+e.getMessage();
          return false;
      }

      // With no PDU in the message, false is returned and result holds only the dump.
      pdu = msg.getPDU();
      if (pdu != null)
      {
  
        try{
            if (!pdu.decode())
            {
                error = SnmpUtils.getString("Decode error");
                return false;
            }
            
        }catch(Exception e)
        { 
            error = SnmpUtils.getString("Exception :")+" "+e.getMessage();
            return false;
        }
        
        return setPDUResults(pdu);
      }
      return false;
  }
  
  /**
  * Returns the error String during decoding an SNMP Message.
  * @return the error String.
  */
  public String getErrorString()
  {
      return error.toString();
  }
  
  	/**
	* Returns the hexadecimal equivalent of the array of bytes specified.
	* @param bytes The array of bytes to be represented hexadecimally.
     * @param lgth the length of the bytes to be displayed.
	* @return Specifies hexadecimal equivalent of the array of bytes specified.
	*/
    
    private String getOctets(byte[] bytes,int lgth)
    {
        StringBuffer hexVal = new StringBuffer();
        int prevlen = 0 ,crlength = 20;
        
        // Dumps at most the shorter of the array length and lgth.
        int len = bytes.length<lgth?bytes.length:lgth;
        String s = "";
        
        for (int counter=0;counter<len; counter++ )
        {
            // prevlen counts bytes on the current line; a newline comes before byte 21, and
            // prevlen restarts at 1 to count that byte, giving 20 bytes per line.
            if ((prevlen++ )> 19)
            {
                prevlen = 1;
                hexVal.append("\n");
            }

            // Masking with 255 gives 0 to 255 instead of a negative value, and single digits are
            // padded: 10 gives "0a", -1 gives "ff".
            if ((s = Integer.toString( bytes[counter] & 255, 16 )).length()<2) 
                s = "0"+s;
            
            hexVal.append(s+" ");
        }
        
        return hexVal.toString();
    }

    // It prints given PDU command tag (signed byte) to String format. 
    private String getPDUCommand(byte cmd)
    {
        String retval = "";
        
        // The cases are the SNMP PDU tag bytes read as signed values, so -96 is 0xA0 and -88 is
        // 0xA8.
        switch(cmd)
        {
        case -96:
            {    
                retval = SnmpUtils.getString("Get Request");
                break;
            }    
            
        case -95:
            {
                retval = SnmpUtils.getString("GetNext Request");
                break;
            }

        case -94:
            {
                retval = SnmpUtils.getString("Get Response");
                break;
            }

        case -93:
            {
                retval = SnmpUtils.getString("Set Request");
                break;
            }

        case -92:
            {
                retval = SnmpUtils.getString("v1 Trap");
                break;
            }

        case -91:
            {
                retval = SnmpUtils.getString("GetBulk Request");
                break;
            }

        case -89:
            {
                retval = SnmpUtils.getString("v2 Notification");
                break;
            }

        case -88:
            {
                retval = SnmpUtils.getString("Report");
                break;
            }

        case -90:
            {
                retval = SnmpUtils.getString("Inform Request");
                break;
            }

        default:
            {
                retval = SnmpUtils.getString("Unknown");
                break;
            }
        
        }
        
        return retval;
    }
    
    // It prints given int PDUVersion to String format. 
    private String getPDUVersion (int cmd)
    {
        String retval = "";
        
        // Any version code other than 0 to 3 yields an empty string.
        switch(cmd)
        {
        case 0:
            {    
                retval = SnmpUtils.getString("v1");
                break;
            }    
            
        case 1:
            {
                retval = SnmpUtils.getString("v2c");
                break;
            }
        
        case 2:
            {
                retval = SnmpUtils.getString("v2");
                break;
            }

        case 3:
            {
                retval = SnmpUtils.getString("v3");
                break;
            }

        }
        
        return retval;
    }
    
  
  /**
    * Retrieves the String containing the result of the decode.
    * @return The result of decoding a PDU.
    */
  public String getResultString()
  {
      return result.toString();
  }
  
  
  // Used in decode.
  // It appends the PDU details to the result string.
  private boolean setPDUResults(SnmpPDU pdu)
  {
      
      String errliteral = SnmpUtils.getString("Error Status:");
      // The status text is built for every command but cleared below for GetBulk.
      String errstatus = "("+SnmpException.exceptionString((byte)pdu.getErrstat())+")";
      String errindexliteral = SnmpUtils.getString("Error Index:");
      
      // GetBulk request
      if (pdu.getCommand() == -91)
      {
          // A GetBulk PDU carries non-repeaters and max-repetitions in the error status and error
          // index fields, so only the labels change and the status text is dropped.
          errliteral = SnmpUtils.getString("Non-Repeaters:");
          errstatus = "";
          errindexliteral = SnmpUtils.getString("Max-Repetitions:");
      }
      
      
      // The local msg comes from the PDU itself and hides the field, so this branch also works for
      // PDUs passed to decode(SnmpPDU).
      if (pdu.getVersion() == 3)
      {
        Snmp3Message msg = (Snmp3Message)pdu.getMsg();
        // Appending SnmpVersion
        result += "\n"+SnmpUtils.getString("Version")+" : "+pdu.getVersion()+"("+getPDUVersion(pdu.getVersion())+")"+"\n";


        // Appending SnmpMessageID
        result = result+SnmpUtils.getString("MessageID")+" :"+msg.getMsgID()+"\n";

        // Appending SnmpMaximumSize
        result = result+SnmpUtils.getString("Maximum Size")+" :"+msg.getMsgMaxSize()+"\n";

        // Appending SnmpFlags
        result = result+SnmpUtils.getString("Flags")+" :"+msg.getMsgFlags()+"\n";

        // Appending Security Model
        result = result+SnmpUtils.getString("Security Model")+" :"+msg.getSecurityModel()+"\n";

        //Appending Security Level
        
        byte secModel = ((Snmp3Message)pdu.getMsg()).getMsgFlags();
        // Keeps the auth bit (1) and the priv bit (2) of msgFlags; flags of 7 give 3, AUTH_PRIV.
        // The value 2 has no case, so secLevel stays null and prints as "null".
        secModel = (byte)(secModel & 3);
        
        String secLevel = null;
        switch (secModel)
        {
        case 0:
        {
            secLevel = SnmpUtils.getString("NO_AUTH_NO_PRIV");
            break;
        }
        case 1:
        {
            secLevel = SnmpUtils.getString("AUTH_NO_PRIV");
            break;
        }
         case 3:
        {
            secLevel = SnmpUtils.getString("AUTH_PRIV");
            break;
        }
      
        }
        
        result+=SnmpUtils.getString("Security Level")+" : "+secLevel+"\n"; 
        
        // Appending UserSecurityParameter info
        USMUserEntry obj = ((USMUserEntry)msg.getSecurity());
    
        // The security object is cast to USMUserEntry; a ClassCastException here reaches the
        // caller, since no catch surrounds this code.
        byte[] authEngID = obj.getEngineEntry().getEngineID();
        // Empty octet strings are printed as "null" rather than as an empty hex list, here and for
        // the parameters and context fields below.
        if (authEngID.length>0)
          result+=SnmpUtils.getString("Authoritative Engine ID")+" : 0x "+USMUtils.printOctets(authEngID,authEngID.length)+"\n";
    
        else result+=SnmpUtils.getString("Authoritative Engine ID")+" : null\n";

        result+=SnmpUtils.getString("Engine Boots")+" : "+obj.getEngineEntry().getEngineBoots()+"\n";
        result+=SnmpUtils.getString("Engine Time")+"  :"+obj.getEngineEntry().getEngineTime()+"\n";
            
        byte[] temp = obj.getUserName();
        // User name bytes are turned into text with the platform default charset.
        result+=SnmpUtils.getString("UserName")+" :"+new String(temp)+"\n";
        temp = obj.getAuthParams();
        if (temp.length>0)
        result+=SnmpUtils.getString("Auth Parameters")+" : 0x "+USMUtils.printOctets(temp,temp.length)+"\n";
        else
        result+=SnmpUtils.getString("Auth Parameters")+" : null\n";
        temp = obj.getPrivParams();
        if (temp.length>0)
        result+=SnmpUtils.getString("Priv Parameters")+" : 0x "+USMUtils.printOctets(temp,temp.length)+"\n";
        else 
        result+=SnmpUtils.getString("Priv Parameters")+" : null\n";

        // Appending ScopePDU info
        temp = pdu.getContextID();
        if (temp.length>0)
        result+=SnmpUtils.getString("ContextEngineID")+" : 0x "+USMUtils.printOctets(temp,temp.length)+"\n";
        else
        result+=SnmpUtils.getString("ContextEngineID")+" : null\n";

        temp = pdu.getContextName();
        
        if (temp.length>0)
        result+=SnmpUtils.getString("ContextName")+" :"+new String(temp)+"\n";
       
        else 
        result+=SnmpUtils.getString("ContextName")+" : null\n";
    
        result+=SnmpUtils.getString("Command")+"  : "+getPDUCommand(pdu.getCommand())+"\n";
        // Request id, error fields and varbinds are appended in one statement, with the GetBulk
        // labels chosen above.
        result+=SnmpUtils.getString("Request ID:")+" "+pdu.getReqid()+"\n"+errliteral+" "+pdu.getErrstat()+errstatus+"\n"+errindexliteral+" "+pdu.getErrindex()+"\n"+SnmpUtils.getString("Varbinds")+" : "+"\n"+pdu.printVarBinds();
        
      }
        // For SNMP v2,v2c ,v1 Versions
      
        else
        {
         // Version 1 and 2c messages show the community string in place of the security
         // parameters.
         result += "\n"+SnmpUtils.getString("Version")+" : "+pdu.getVersion()+"("+getPDUVersion(pdu.getVersion())+")"+"\n";
        
         // Appending CommunityName 
         result+=SnmpUtils.getString("Community")+" : "+pdu.getCommunity()+"\n";
        
         result+=SnmpUtils.getString("Command")+" : "+getPDUCommand(pdu.getCommand())+"\n";
    
        // v1 Trap
        if (pdu.getCommand() == -92)
        {
          // A v1 trap has no request id or error fields, so its generic and specific types,
          // enterprise, agent address and uptime are shown instead.
          result+=SnmpUtils.getString("Generic Type")+" : "+pdu.getTrapType()+"\n"+SnmpUtils.getString("Specific Type")+" : "+pdu.getSpecificType()+"\n"+SnmpUtils.getString("Enterprise OID")+" : "+pdu.getEnterprise().toString()+"\n"+SnmpUtils.getString("Agent Address")+" : "+pdu.getAgentAddr()+"\n"+SnmpUtils.getString("Agent UpTime")+" : "+(new SnmpTimeticks(pdu.getUpTime())).toString()+"\n";
        }
        else
        {
          result+=SnmpUtils.getString("Request ID:")+" "+pdu.getReqid()+"\n"+errliteral+" "+pdu.getErrstat()+errstatus+"\n"+errindexliteral+" "+pdu.getErrindex()+"\n";
        }
        result+=SnmpUtils.getString("Varbinds")+" : "+"\n"+pdu.printVarBinds();
        }
    // Failure inside this method shows up only as an exception, never as false.
    return true;
  }
}
