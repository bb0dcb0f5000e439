package com.adventnet.snmp.mibs.mibparser;

import com.adventnet.utils.SnmpUtils;

import java.util.Enumeration;

/**
 * ParserErrorMessage.java Error Message text used by the MIB parser.
 */
public class ParserErrorMessage 
{
ParserErrorMessage(){
}

  /**
   * Returns the generic text for a check code. setGenErrMsg must have run first; until then
   * genErrMsg is null and this throws NullPointerException.
   */
  public static String getMessage(byte code)
  {
       // The mask turns the signed byte into an index from 0 to 255, so (byte)0xb6, which is -74,
       // reads slot 182.
       return genErrMsg[ code & 0xFF];
  }
  /**
   * Builds a hint for a parse failure inside an OBJECT-TYPE definition from the token chain
   * starting at tok. It finds the last construct keyword in the chain, then reports either the
   * clause expected after it or a problem with its own value.
   */
  static String getMessage(Token tok)
  {
      // These defaults stand when no keyword is found: name stays empty and len 0 selects
      // "OBJECT-TYPE".
      String name="";
      int len=0;
      // count numbers the examined tokens from 1, and begin keeps the number of the last one that
      // matched a keyword.
      int count=0,begin=0;
      // The walk stops at the token whose next is null, so that final token is never compared with
      // the keywords. If tok itself has no next, nothing is examined and the "OBJECT-TYPE" message
      // is returned.
      while(tok.next != null)
      {
           count++;
           for (int i=0;i<objectTypeConstruct.length;i++)
	   {
               // The match is an exact, case-sensitive compare with the token image. The entries
               // are distinct, so at most one of them matches a given token.
               if(objectTypeConstruct[i].equals(tok.image))
               { 
                   // A later keyword overwrites an earlier one, so the last keyword in the chain
                   // decides the message.
                   name = objectTypeConstruct[i];
	           len=i;
		   begin=count;
               }
           }
           tok = tok.next;
      }
    // This holds only when at least one examined token follows the last keyword, that is, the
    // keyword already has a value. For chain A, B, C, "STATUS" at A gives begin 1 and count 2, so
    // the next clause is reported. "STATUS" at B gives begin 2 and count 2, so the STATUS value
    // itself is reported.
    if(count>begin)
    {
        // Both "ACCESS" and "MAX-ACCESS" contain "ACCESS". An access keyword that already has a
        // value therefore points at STATUS, and getMessage("STATUS") lists the allowed status
        // values.
        if(name.indexOf("ACCESS")!= -1)
        {
           return getMessage("STATUS");
        }
        else if(name.equals("STATUS"))
           return SnmpUtils.getString("The keyword 'DESCRIPTION' or 'REFERENCE' may be missing.");
        else if(name.equals("DESCRIPTION") || name.equals("REFERENCE"))
          return (SnmpUtils.getString("The 'ASSIGNMENT' or 'DEFVAL'  keyword may be missing. or")+"\n" + 
                  SnmpUtils.getString("In case of table entry, the ACCESS value may be other than 'not-accessible'."));  
        else if(name.equals("DEFVAL"))
             return SnmpUtils.getString("The ASSIGNMENT keyword may be missing."); 
     }
     // This is reached when the last keyword has no following token, or when its name has no
     // branch above (OBJECT-TYPE, SYNTAX, SEQUENCE, UNITS, "::="). len indexes
     // objectTypeConstruct, so the keyword's own entry in errorMessage is used.
     return getMessage(objectTypeConstruct[len]);
   }

  /**
   * Maps a parser rule or keyword name to its message. A key containing "tok" names a missing
   * keyword. Access keys and "STATUS" list the allowed values. Any other key is looked up in
   * errorMessage.
   */
  static String getMessage(String key)
  {
      String prefix = "";
      // keys starting with "tok" name a missing keyword after the prefix
      if(key.indexOf("tok") != -1)
      {
          // The first three characters are always dropped, wherever "tok" appears in the key:
          // "tokSYNTAX" gives "The keyword SYNTAX is missing."
          return SnmpUtils.getString("The keyword") + " " + key.substring(3) + " " +
                 SnmpUtils.getString("is missing.");
      }
      // Any key containing "ACCESS" (ACCESS, MAX-ACCESS) and exactly "STATUS" skip the table and
      // take the value listing below.
      if(key.indexOf("ACCESS") == -1 && !key.equals("STATUS"))
      {
          // errorMessage is laid out as name, message, name, message. The text for a name sits in
          // the slot after it.
          int length = errorMessage.length;
          // The bound of length - 1 keeps i + 1 inside the array when the match is in the last
          // slot.
          for(int i=0;i<length-1;i++)
          {
              if(errorMessage[i].equals(key))
              {
                  // The stored text passes through SnmpUtils.getString before it is returned.
                  return prefix + SnmpUtils.getString(errorMessage[i+1]);
              }
          }
          // A key not in the table is returned as its own text, so the caller still sees the rule
          // name.
          if(!key.equals(""))
              return key;
          return "";
      }
      // list the allowed ACCESS or STATUS values
      String values = "";
      // The table keys are cast to String, so every key in accessTable and statusTable has to be a
      // String or a ClassCastException follows.
      Enumeration en;
      // The values come from MIBParser's access or status table and appear in whatever order
      // keys() yields them.
      if(key.indexOf("ACCESS") != -1)
          en = MIBParser.accessTable.keys();
      else
          en = MIBParser.statusTable.keys();
      while(en.hasMoreElements())
      {
          // Each value is followed by " , ", and the trailing separator is cut when the text is
          // assembled.
          values = values + (String)en.nextElement() + " , ";
      }
      String text = SnmpUtils.getString("The");
      // Access keys add the rule that table and row OBJECT-TYPE constructs use 'not-accessible'
      // before the general sentence.
      if(key.indexOf("ACCESS") != -1)
          text = SnmpUtils.getString("For the table and row OBJECT-TYPE construct the ACCESS value should be 'not-accessible'. For other constructs the");
      // The substring drops the last two characters: keys "current" and "obsolete" give "current ,
      // obsolete , " and then "current , obsolete ". The table must hold at least one key. With
      // none, values is empty and substring(0, -2) throws StringIndexOutOfBoundsException.
      return text + " " + key + " " + SnmpUtils.getString("should contain one of these values :") +
             " \"" + values.substring(0, values.length() - 2) + "\"";
  }

 /**
  * These are the clause keywords of an OBJECT-TYPE definition that getMessage(Token) looks for.
  * Each one is also a key in errorMessage, because the matched entry is passed straight to
  * getMessage(String).
  */
 static String[] objectTypeConstruct = 
              {
                 "OBJECT-TYPE",
                 "SYNTAX",
                 "SEQUENCE",
                 "ACCESS",
                 "STATUS",
                 "MAX-ACCESS",
	         "DESCRIPTION",
	         "REFERENCE",
	         "DEFVAL",
	         "UNITS",
	         "::=",
	      };


 /**
  * Labels a check code by severity. The result is "CRT-" for a code among MIBParser's very
  * critical checks, "INFO-" for one in infoType, and otherwise "ERR-", each followed by the
  * unsigned code in decimal.
  */
 public static String getType(byte code)
 {
       String type="ERR-";

       boolean critical = false;

       // The critical list is searched first, so a code that is in both lists is labelled "CRT-".
       byte[] temp = MIBParser.getVeryCriticalChecks();

       label:
       {
             for(int i=0;i<temp.length;i++)
             {
                 if(temp[i] == code)
	         {
                     type = "CRT-";
		     critical = true;
		     // Breaking the label leaves both loops at once and skips the infoType search.
		     break label;
	         }
	     }

	     if(!critical)
	     {
                 for(int j=0;j<infoType.length;j++)
                 {
                    if(infoType[j] == code)
                    {
                        type = "INFO-";
		        break label;
                    }
		}
             }

       }
       // The mask prints codes above 0x7F as 128 to 255 rather than as negatives: (byte)0xbd
       // becomes "INFO-189", and 0x62 becomes "INFO-98".
       return new StringBuffer(type).append(code  & 0xFF).toString();
  }

  /**
   * Allocates a fresh message array and blanks every slot, replacing any array that existed
   * before.
   */
  static  void initGenErrMsg()
  {
     // 0xFF gives 255 slots, indexes 0 to 254. The highest code given a text below is 0xe0, which
     // is 224.
     genErrMsg = new String[ 0xFF];
     // Initialze the array of generic error messages.

     for(int i=0;i<genErrMsg.length;i++)
     {
        // Codes without their own text then read as an empty string instead of null.
        genErrMsg[i] = "";
     }
  }
   
/**
 * Fills genErrMsg with the long explanation for each check code, indexed by the code's unsigned
 * value. Call it before getMessage(byte). Each call rebuilds the whole array.
 */
public static void setGenErrMsg()
{
    // This must come before the assignments, because it allocates a new array and any text stored
    // earlier would be lost.
    initGenErrMsg();// initialize the genErrMsg array a values.

    // Each index here is a check code as an unsigned value. The same codes are listed in
    // checkConstants.
    genErrMsg[ 0x79] = "\t\tAn ASN.1 module name should begin with an upper-case letter\n"  +
                       "\t\tand continues with zero or more letters, digits, or hyphens, except\n" +
                       "\t\tthat a hyphen can not be the last character, nor can there be two\n" +
                       "\t\tconsecutive hyphens.";


    genErrMsg[ 0x67]  =  "\t\tThe descriptor for the TEXTUAL-CONVENTION should not consist of all upper case letters.";


    // The above message will be displayed if the descriptor for the 
    // TEXTUAL-CONVENTION consist of all upper case letters.


    genErrMsg[ 0xb6]  =  "\t\tIt is recommended that enumerated values start at 1 and be numbered contiguously.\n" +  
                         "\t\tIn case of index objects having enumerated integer as syntax, the use of zero as \n" +
                         "\t\tenumerated value should be avoided, except in special cases.";


    genErrMsg[ 0x62]  =  "\t\tThe descriptor and the label for a named-number enumeration must not exceed 64\n" +  
                         "\t\tcharacters in length.";

   
   // If the length of descriptor exceeds 64 characters, the 
   // following message will be displayed. 

    genErrMsg[ 0x63]  =  "\t\tThe descriptors and the label for a named-number enumeration longer than 32 \n" +  
                         "\t\tcharacters are not recommended.";



   // If the length of the descriptor exceeds 32 characters , then 
   // this message will be displayed. 



    genErrMsg[ 0x61]  =  "\t\tThe hyphen are not allowed for an ASN.1 identifier (except for use by information\n" +  
                         "\t\tmodules converted from SMIv1 which did allow hyphens).";

   // If there is a hyphen in the descriptor name and this old file was converted from 
   // SMIv1 to SMIv2 , then display the following message.

   genErrMsg[ 0xa6]  =  "\t\tFor newly-defined conceptual rows which allow the creation of new\n" +
                        "\t\tobject instances and/or the deletion of existing object instances,\n" +
                        "\t\tthere should be one columnar object with a SYNTAX clause value of\n" +
			"\t\tRowStatus. ";

   // For newly defined conceptual rows , there should be one columnar
   // object with syntax as RowStatus, otherwise display the warning 
   // message.    

 
   genErrMsg[ 0x51]  =  "\t\tIn a OBJECT IDENTIFIER definition, the second suboid should be a\n" +
                        "\t\tnumber or nameNumber. for e.g. \n\n" +

                        "\t\tmib-2       OBJECT IDENTIFIER ::= { mgmt 1 }\n" +
                        "\t\tfredRouter  OBJECT IDENTIFIER ::= { flintStones 1 1 }\n" +
			"\t\tbarneySwitch OBJECT IDENTIFIER ::= { flintStones bedrock(2) 1 }\n\n" +

	                "\t\tNote while the above examples are legal, the following is not:\n\n"+
                        "\t\tdinoHost OBJECT IDENTIFIER ::= { flintStones bedrock 2 }";

   // If the second token in the suboid construct of the OBJECT IDENTIFIER definition
   // is an multiple of the form nameNumber.nameNumber, then display the
   // above message. 


   genErrMsg[ 0x52]  =  "\t\tAll OBJECT IDENTIFIER values should have at least two sub-identifiers.";

   // If the OID object does not contain atleast 2 suboid then 
   // following error message will be displayed. 


   genErrMsg[ 0x53]  =  "\t\tIn the OBJECT IDENTIFIER construct, if the first sub-identifier is a number,\n" +
                        "\t\tthen it should be either 0, 1 or 2.\n\n" +
                        "\t\tOtherwise, if it is a nameNumber, then it should be one of the following\n" +
			"\t\t\tccitt(0)\n" +
			"\t\t\tiso(1)\n" +
			"\t\t\tjoint-iso-ccitt(2)";

   // In the OID construct, the first suboid should be either 0 1 or 2 
   // if it is in number format . If it is in nameNumber format, then
   // it should be ccitt,iso or joint-isoccitt only. Otherwise the 
   // warning message will be displayed. 


   genErrMsg[ 0x21]  =  "\t\tThe object identifier value should not be placed between the module\n" +
                        "\t\tname and the \"DEFINITIONS\" keyword.";

   // If the object identifier value is placed before the 
   // DEFINITIONS keyword, then the above message should be
   // displayed.


   genErrMsg[ 0x91]  =  "\t\tA binary string should consists of a number (possibly zero) of zeros and\n" +
                        "\t\tones preceded by a single (') and followed by either the pair ('B) or\n" +
			"\t\t('b), where the number is a multiple of eight.";


  // The binary string should consists of either pair ('B) or('b)
  // if it is not followed like this , then display the above message.


   genErrMsg[ 0x92]  =  "\t\tA hexadecimal string consists of an even number (possibly zero) of\n"+
                        "\t\thexadecimal digits, preceded by a single (') and followed by either\n" +
			"\t\tthe pair ('H) or ('h).  Digits specified via letters can be in upper\n" +
			"\t\tor lower case."; 
 

 // The hexadecimal string should consists of either pair ('H) or
 // ('h). The digits specified via letter can be in upper or lower 
 // case.


   genErrMsg[ 0x93]  =  "\t\tObject types with SYNTAX of Counter/Counter32 and Counter64 may not have\n" +
                        "\t\tDEFVAL clauses, since they do not have defined initial values."; 

   //  If the DEFVAL component is present for the object type
   //  construct, which has the syntax value as Counter or Counter64,then 
   //  the above message will be displayed.

  genErrMsg[0x94] = "\t\tFor the node objects with syntax as OBJECT-IDENTIFIER, the oid value of the syntax\n" + 
                    "\t\tshould be defined via OBJECT-IDENTITY macro.";

 // If the object has the syntax of OBJECT-IDENTIFIER and if the OID 
 // value of the syntax is not defined via OBJECT-IDENTITY macro, 
 // this warning is displayed. 


  genErrMsg[0x95]  = "\t\tFor the nodes with syntax as OBJECT IDENTIFIER, the DEFVAL clause value should be \n" +
                     "\t\t\t1. defined in this module or imported from any other MIB module\n" +
		     "\t\t\t2. expressed as a single ASN.1 identifier, and not as a collection of sub-identifiers";

 // The DEFVAL clause value should be one of the following:
 // 	1. defined in this module or imported from any other MIB module
 //	2. expressed as a single ASN.1 identifier, and not as a collection of sub-identifiers



    genErrMsg[ 0x11]  =  "\t\tThe following must not be included in an IMPORTS statement:\n\n" +

                         "\t\t1. named types defined by ASN.1 itself, specifically: \n" +
			 "\t\t   INTEGER, OCTET STRING, OBJECT IDENTIFIER, SEQUENCE, SEQUENCE OF type\n" +
			 "\t\t2. The BITS construct.\n";


   // If any of the above Universal class types are found in the 
   // import statement, then the error message will be displayed.



    genErrMsg[ 0x12]  =  "\t\tThe ASN.1 EXPORTS statement is not allowed in SMIv2 information\tmodules.\n" +
 		         "\t\tAll items defined in an SMIv2 information module are automatically exported.";


    // The ASN.1 EXPORTS statement is not allowed in SMIv2 information
    // modules. If the mib file contain EXPORTS clause, then the warning
    // message will be displayed.

    
   
 genErrMsg[ 0x13]  =  "\t\tIf any of the ASN.1 named types and macros are defined in this document, specifically:\n\n" +
		           "\t\tCounter32, Counter64, Gauge32, Integer32, IpAddress, \n"+
			   "\t\tMODULE-IDENTITY, NOTIFICATION-TYPE, Opaque, OBJECT-TYPE,\n" +
			   "\t\tOBJECT-IDENTITY, TimeTicks, Unsigned32\n\n" +

			   "\t\tthen they must be imported using the IMPORTS statement.\n";

 /**
    The IMPORTS statement is not present for the missing definitions
    in an SMIv2 information module.
  */


 genErrMsg[ 0x19]  =  "\t\tAll information modules should contain only one invocation of the\n" +
		          "\t\tMODULE-IDENTITY macro.";

	// If there is more than one MODULE-IDENTITY construct
	// in the same mib file, then the above error message 
	// will be displayed.


 genErrMsg[ 0x1a]  =  "\t\tThe invocation of the MODULE-IDENTITY macro must appear immediately after\n" +
                          "\t\tthe IMPORTS construct.";

    // Check for the location of the MODULE-IDENTITY construct.
    // The IMPORTS construct should appear prior to the 
	// MODULE-IDENTITY construct.




 genErrMsg[ 0x1b]  =  "\t\tThe REVISION clause, should be in reverse chronological order\n" +      	
                      "\t\t(i.e., most recent first).";

    // The revision value should be in the reverse chronological order.
    // Check the previous revision value with the present revision value.


 genErrMsg[ 0x1c]  =  "\t\tThe UTCTime format is YYMMDDHHMMZ or YYYYMMDDHHMMZ\n" +
		      "\t\tIt should contain 11 or 13 characters.\n\n" +	
						   
		      "\t\t where YY   - last two digits of year (only years between 1900-1999)\n" +
                      "\t           YYYY - last four digits of the year (any year)\n" +	
                      "\t\t\t   MM   - month (01 through 12)\n" +
		      "\t\t\t   DD   - day of month (01 through 31)\n" +
		      "\t\t\t   HH   - hours (00 through 23)\n" +
		      "\t\t\t   MM   - minutes (00 through 59)\n" +
		      "\t\t\t   Z    - denotes GMT (the ASCII character Z)\n" +
		      "\t\t\t\t\t\t\t\t\t\t\t\t\t\t \n" +
		      "\t\t\t For example, \"9502192015Z\" and \"199502192015Z\" represent\n" +
		      "\t\t\t 8:15pm GMT on 19 February 1995. Years after 1999 must use\n" +
		      "\t\t\t the four digit year format. Years 1900-1999 may use the\n" +
		      "\t\t\t two or four digit format.";


   //  The format of the UTCTime is YYMMDDHHMMZ or YYYYMMDDHHMMZ.
   //  That is it should contain 11 or 13 characters. To check whether 
   //  it is in the above format, the following checks should be done. 
   //  YY   - should present with a valid year in between 1900 - 1999. 
   //  YYYY - should present with a valid year . Any year is allowed. 
   //  MM   - should be in the limit of 01 to 12. 
   //  DD   - should be in the limit 01 to 31. 
   //  HH   - should be in the limit 00 to 23. 
   //  MM   - should be in the limit 00 to 59. 
   //  Z    - at the end of the UTCTime value a character 'Z' should exist 



 genErrMsg[ 0x1d]  =  "\t\tThe UTC Time value in the LAST-UPDATED field and the UTC Time value in the\n" +
                      "\t\tfirst of the REVISION field should be the same";
 
 // The UTC time value in the LAST-UPDATED field and the UTC time value 
 // in the first of the REVISION field of MODULE-IDENTITY macro 
 // should be the same.  


 genErrMsg[ 0xd1]  =  "\t\tThe value of the MAX-ACCESS clause for objects with a SYNTAX clause\tvalue of\n" +
	              "\t\tCounter/Counter32 or Counter64 is either \"read-only\" or \"accessible-for-notify\"";

 // If the syntax of the OBJECT-TYPE construct is counter,
 // then it must have the MAX-ACCESS clause value either 
 // \"read-only\" or \"accessible-for-notify\".



 genErrMsg[ 0xd2]  =  "\t\tThe MAX-ACCESS value of columnar object with the SYNTAX \n" +
		          "\t\tvalue of RowStatus should be of read-create.";


 // The MAX-ACCESS value of columnar object whose syntax is a RowStatus
 // should be of read-create.


 genErrMsg[ 0xd3] = "\t\tIf any columnar object in a conceptual row has \"read-create\" as its\n" +
                    "\t\tmaximal level of access, then no other columnar object of the same\n"  +
                    "\t\tconceptual row may have a maximal access of \"read-write\". \n";  




 genErrMsg[ 0x23]  =  "\t\tThe SMIv1 keyword 'ACCESS' should be changed to 'MAX-ACCESS' for the\n" +
		          "\t\tSMIv2 MIB modules.";


 // The SMIv1 keyword ACCESS should be changed to MAX-ACCESS for the 
 // SMIv2 MIB Modules.
 
 // The above error message is print if the keyword 'ACCESS' is found 
 // in the OBJECT-TYPE macro.


 genErrMsg[ 0xd4]  =  "\t\tThe SMIv1 ACCESS value \"not-implemented\" and \"write-only\" should not be used\n" +
		               "\t\tin an SMIv2 MIB module.";

// The ACESS value "not-implemented" and "write-only" should not be used in an SMIv2 MIB modules.


 genErrMsg[ 0xd5]  =  "\t\tThe MAX-ACCESS clause for conceptual tables and rows is \"not-accessible.\"" ;
 // For OBJECT-TYPE construct that represents conceptual table entry,
 // the MAX-ACCESS value should be "not-accessible".

 genErrMsg[0xd6]   =  "\t\tThe MAX-ACCESS clause for auxiliary objects should be \"not-accessible\"\n" +
                      "\t\tNOTE : Objects which are specified both in the INDEX clause of a conceptual\n" +
                      "\t\trow and also columnar objects of the same conceptual row are termed auxiliary objects."; 

	//  If any one of the object defined as columnar and auxiliary then 
	//  the MAX-ACCESS value should be \"not-accessible\".


/**
*   Trap and Notification Macro Error Message
*/

 genErrMsg[ 0x02]  =  "\t\tFor the generic trap, the trap number should be between 0 to 6.";
   // For the generic trap the trap number should be from 0 to 6.


 genErrMsg[ 0x03]  =  "\t\tFor the generic trap the ENTERPRISE value should be \"snmp\" and \n" +
                      "\t\tfor the specific trap the ENTERPRISE value is other than \"snmp\"\n"  +
	              "\t\tand it should be registered under the enterprises oid(.1.3.6.1.4.1)";

/**
 * Display Hint Error Message
 */

 genErrMsg[ 0x31]  =  "\t\tThe DISPLAY-HINT clause must not be present if the Textual Convention\n" +
		          "\t\tis defined with a syntax of : \n" +
                          "\t\tOBJECT IDENTIFIER, IpAddress, Counter32, Counter64 or \n" +
			  "\t\tany enumerated syntax (BITS or INTEGER).";

	// The DISPLAY-HINT clause must not be present if the TEXTUAL-CONVENTION
	// is defined with a syntax of : 
	// OBJECT IDENTIFIER, IpAddress, Counter32, Counter64 or 
	// any enumerated syntax (BITS or INTEGER).

 genErrMsg[ 0x32] = "       The standard format for DISPLAY-HINT is as follows :\n\n" +

                    "             INTEGER Format:\n" +
                    "             ============== \n" +
                    "                 <intDisplayHint>    = \"d\" [\"-\" number]|<singleChar>\n" +
                    "                 <singleChar>        = o|x|b\n\n" +

                    "             OCTET STRING FORMAT:\n" +
                    "             ===================\t\n"+
                    "                 <octetDisplayHint>  = <octDisplaySpec>\n\n" +

                    "                 <octDisplaySpec>    = number <displayFormat> [<sepChar>]\n" +
                    "                                      |\n" +
                    "                                      \"*\" number <displayFormat> [<sepChar> [<repTermChar>]]\n\n" +
 
                    "                 <displayFormat>     = \"d\" | \"a\" | \"o\" | \"x\"\n\n" +

                    "                  number             - unsigned integer\n" +
                    "                 <sepChar>           - separator character:\n"  +
                    "                                       any character except \"*\" and decimal digit\n" +
                    "                 <repTermChar>       - repeat terminator character :\n"  +
                    "                                       any character other than \"*\" and  decimal digit";

	// Display the standard format of the DISPLAY-HINT. Integer and 
	// Octet String format should be according to the above message. 

/**
 * Object Syntax Error Message
 */

 genErrMsg[0x33]  =  "\t\tThe SYNTAX clause of a Textual Convention can not refer to a previously\n" +
		               "\t\tdefined Textual Convention.\n" +
	               "\t\tThe syntax could be any one of the following SNMP datatypes with possible sub-typing:\n" +
		       "\t\t\tINTEGER, OCTET STRING, OBJECT IDENTIFIER, \n" +
		       "\t\t\tInteger32, IpAddress, Counter32, Gauge32, \n" +
		       "\t\t\tUnsigned32, TimeTicks, Opaque, and Counter64";

	   // The syntax value for the TEXTUAL-CONVENTION should be only one of the 
	   // following given SNMP Datatypes, with possible sub-typing. 
       // INTEGER, OCTET STRING, OBJECT IDENTIFIER, 
       // IpAdress, Counter32, Gauge32, Unsigned32,
       // TimeTicks, Opaque and Counter64. 
       // It should not be defined via TEXTUAL-CONVENTION.

/**
 * Sequence Construct Error Message
 */

genErrMsg[ 0xa1] = "\t\tThe number of nodes defined in the SEQUENCE construct should be same as \n" +
		           "\t\tthe number of nodes actually defined. Also syntax value for the nodes in \n" +
		   "\t\tSEQUENCE construct should be same as the syntax value of the corresponding\n" +
		   "\t\tcolumnar node definition in the MIB";
	
	// The number of nodes specified in the SEQUENCE construct should be 
	// same as the number of nodes actually defined.
	// Also the syntax value specified in the SEQUENCE construct should be 
	// same as the syntax value for the respective nodes defined. 


/**
 * Index Error Message
 */

genErrMsg[ 0xa3] = "\t\tA conceptual row augmentation cannot itself be augmented.";
	// Entry Node which  has the AUGMENTS construct should not itself
	// be augmented.  


genErrMsg[ 0xa4] = "\t\tA conceptual row should contain atleast one columnar node which is not auxiliary.\n" +
                  "\t\tNOTE : Objects which are both specified in the INDEX clause of a conceptual\n" +
	              "\t\trow and also columnar objects of the same conceptual row are termed auxiliary objects.";
 // There should be atleast one columnar object that is not an auxiliary 
 // in the entry object 

genErrMsg[ 0xa5] = "\t\tMultiple occurrences of the same object in the INDEX clause \n" +
	                   "\t\tis strongly discouraged.";
	// The INDEX construct should not contain the same object appearing more than 
	// once in the whole INDEX value.

genErrMsg[ 0x77] = "\t\tThe table entry must present immediately beneath the corresponding table object. \n\t\ti.e., The table entry object should be the child of the table object with sub identifier as `1`.";
	// The entry object should present immediately beneath the  table object 
	// and its subidentifier should have the value of "1". 


genErrMsg[ 0xa8] = "\t\tThe IMPLIED keyword can\tbe associated only with the last object in the INDEX clause.";
	// The IMPLIED keyword can only be associated with the last item
	// in the INDEX list.

genErrMsg[ 0xa9] = "\t\tThe IMPLIED keyword can only be present for an object having a variable-length syntax.\n" +
	           "\t\t( OCTET STRING with variable length or OBJECT IDENTIFIER )";
	// The IMPLIED keyword can only be present for an object having
	// a variable-length syntax.

/**
    OBJECT-GROUP  macro ERROR MESSAGE
*/

genErrMsg[ 0x42] = "\t\tA group named in a GROUP clause must not be the one defined \n" +
                  "\t\tin the corresponding MANDATORY-GROUPS clause.";
// if the group name specified in the GROUP clause is the
// same as the one in the MANDATORY-GROUP clause, warning 
// message will be displayed.




genErrMsg[ 0x43] = "\t\tThe MIN-ACCESS clause must not specify a greater level of access than is specified\n" +
	           "\t\tin the MAX-ACCESS clause of the OBJECT-TYPE macro.";
// The MIN-ACCESS clause must being with (a) a level of write access
// only if the corresponding OBJECT-TYPE macro specifies an 
// ACCESS clause of read-write or read-create, (b) a level of read access
// only if the corresponding OBJECT-TYPE  macro specifies an 
// ACCESS clause of read-only, and (c) a level of access of no-access.
// only if the corresponding OBJECT-TYPE macro specifies an 
// ACCESS clause of read-only or not-accessible.


genErrMsg[ 0x49] = "\t\tThe CREATION-REQUIRES clause must not be present unless the object \n" +
		           "\t\tnamed in the correspondent VARIATION clause is a conceptual row.\n";
// the CREATION-REQUIRES clause must not be present unless the
// variation is a conceptual row.


genErrMsg[ 0x4a] = "\t\tAll objects which are named in the CREATION-REQUIRES clause must have\n" +
                  "\t\tan access level of \"read-create\".";
// if the object named in the CREATION-REQUIRES clause,
// does not have read-create access, display the warning
// message.


   genErrMsg[ 0x09]  =  "\t\tEach of the specified objects in the OBJECTS clause of OBJECT-GROUP macro, must be\n" +
		                "\t\tdefined\tin the same information module as this OBJECT-GROUP macro appears.";

   // If the object mentioned in the OBJECTS(OBJECT-GROUP) clause is not defined in
   // this module then the warning message will be displayed.



   genErrMsg[ 0x0a]  =  "\t\tThe objects in the OBJECTS clause must have a MAX-ACCESS clause value of\n" +
			          "\t\t\"accessible-for-notify\", \"read-only\", \"read-write\", or \"read-create\".";

   // The objects in the OBJECTS clause must have a MAX-ACCESS value of \"accessible-for-notify\",
   // \"read-only\",\"read-write\",or \"read-create\".

 /**
    TextualConvention Construct Error Message 
 */


 genErrMsg[ 0x74]  =  "\t\tThe identifier for the TEXTUAL-CONVENTION should start with uppercase letter\n"; 

  // In case of TEXTUAL-CONVENTION construct, The identifier should start with 
  // uppercase letter, Else the warning message  will be displayed.


  genErrMsg[ 0x64]  =  "\t\tThe convention for the naming of the table object is\n\n" +

		               "\t\t1. The table name should start with lowercase letter and\n" +
			   "\t\t   it should ends with \"Table\"\n" +
			   "\t\t2. The SEQUENCE object name should be same as the table name except, the initial\n" +
                           "\t\t   lower case letter should be converted into upper case letter and\n" +
			   "\t\t   the word \"Table\" should be replaced with the word \"Entry\"\n" +
			   "\t\t3. The table entry name should be same as the SEQUENCE name but the initial \n" +
			   "\t\t   upper case letter should be converted into lower case letter\n "  +

			   "\n\t\tFor example,\n"	+
	                   "\t\t\ttable name      : ifTable\n" +
		                   "\t\t\tSEQUENCE name   : IfEntry\n" +
			           "\t\t\tentry name      : ifEntry";

  //  The convention for the naming of the table object is
  //  1. The table name should start with lowercase letter and
  //     it should ends with "Table"
  //  2. The SEQUENCE object name should be same as the table name except, 
  //     the initial lower case letter should be converted into upper case letter and
  //     the word "Table" should be replaced with the word "Entry"
  //  3. The table entry name should be same as the SEQUENCE name but the initial
  //     upper case letter should be converted into lower case letter
  //  For example,
  //       table name : ifTable
  //	    SEQUENCE name : IfEntry
  //       entry name : ifEntry


  genErrMsg[ 0x65]  =  "\t\tThe descriptors/identifiers for the following macros should not\n" +
		               "\t\tstart with upper case letter.\n\n"+

                       "\t\t\tOBJECT-TYPE , NOTIFICATION-TYPE , NOTIFICATION-GROUP,\n" +
                       "\t\t\tOBJECT-GROUP, MODULE-COMPLIANCE , AGENT-CAPABILITIES ,\n" + 
                       "\t\t\tTRAP-TYPE   , OBJECT-IDENTITY   , MODULE-IDENTITY";

  //  The identifier for the following macros should not start with
  //  upper case letter. The macros are :
  //  OBJECT-TYPE ,NOTIFICATION-TYPE ,NOTIFICATION-GROUP,OBJECT-GROUP,
  //  MODULE-COMPLIANCE,AGENT-CAPABILITIES ,TRAP-TYPE,OBJECT-IDENTITY,
  //  MODULE-IDENTITY


   genErrMsg[ 0x71]  =  "\t\tThe following are reserved keywords which must not be used as\n" +
		                "\t\tdescriptors or module names:\n\n" +

			"\t\tABSENT ACCESS AGENT-CAPABILITIES ANY APPLICATION AUGMENTS BEGIN\n" +
			"\t\tBIT BITS BOOLEAN BY CHOICE COMPONENT COMPONENTS CONTACT-INFO\n" +
			"\t\tCREATION-REQUIRES Counter32 Counter64 DEFAULT DEFINED\n" +
			"\t\tDEFINITIONS DEFVAL DESCRIPTION DISPLAY-HINT END ENUMERATED\n" +
			"\t\tENTERPRISE EXPLICIT EXPORTS EXTERNAL FALSE FROM GROUP Gauge32\n" +
			"\t\tIDENTIFIER IMPLICIT IMPLIED IMPORTS INCLUDES INDEX INTEGER\n" +
			"\t\tInteger32 IpAddress LAST-UPDATED MANDATORY-GROUPS MAX MAX-ACCESS\n" +
			"\t\tMIN MIN-ACCESS MINUS-INFINITY MODULE MODULE-COMPLIANCE MODULE-\n" +
			"\t\tIDENTITY NOTIFICATION-GROUP NOTIFICATION-TYPE NOTIFICATIONS NULL\n" +
			"\t\tOBJECT OBJECT-GROUP OBJECT-IDENTITY OBJECT-TYPE OBJECTS OCTET OF\n" +
			"\t\tOPTIONAL ORGANIZATION Opaque PLUS-INFINITY PRESENT PRIVATE\n" +
			"\t\tPRODUCT-RELEASE REAL REFERENCE REVISION SEQUENCE SET SIZE STATUS\n" +
			"\t\tSTRING SUPPORTS SYNTAX TAGS TEXTUAL-CONVENTION TRAP-TYPE TRUE\n" +
			"\t\tTimeTicks UNITS UNIVERSAL Unsigned32 VARIABLES VARIATION WITH\n" +
			"\t\tWRITE-SYNTAX";
  // Warning message will be displayed if the following reserved words 
  // appear as identifier or descriptor names.
  // ABSENT ACCESS AGENT-CAPABILITIES ANY APPLICATION AUGMENTS BEGIN BIT BITS 
  // BOOLEAN BY CHOICE COMPONENT COMPONENTS CONTACT-INFO CREATION-REQUIRES 
  // Counter32 Counter64 DEFAULT DEFINED DEFINITIONS DEFVAL DESCRIPTION 
  // DISPLAY-HINT END ENUMERATED ENTERPRISE EXPLICIT EXPORTS EXTERNAL FALSE 
  // FROM GROUP Gauge32 IDENTIFIER IMPLICIT IMPLIED IMPORTS INCLUDES INDEX INTEGER
  // Integer32 IpAddress LAST-UPDATED MANDATORY-GROUPS MAX MAX-ACCESS MIN 
  // MIN-ACCESS MINUS-INFINITY MODULE MODULE-COMPLIANCE MODULE-IDENTITY NOTIFICATION-GROUP 
  // NOTIFICATION-TYPE NOTIFICATIONS NULL OBJECT OBJECT-GROUP OBJECT-IDENTITY OBJECT-TYPE
  // OBJECTS OCTET OF OPTIONAL ORGANIZATION Opaque PLUS-INFINITY PRESENT PRIVATE
  // PRODUCT-RELEASE REAL REFERENCE REVISION SEQUENCE SET SIZE STATUS STRING
  // SUPPORTS SYNTAX TAGS TEXTUAL-CONVENTION TRAP-TYPE TRUE TimeTicks  UNITS
  // UNIVERSAL Unsigned32 VARIABLES VARIATION WITH WRITE-SYNTAX
  


  genErrMsg[ 0x72]  =  "\t\tIn the SEQUENCE construct, each sequence member should be seperated by a comma\n" +
		               "\t\tand there should not be a comma at the end of last sequence member.\n" + 
	                  "\t\tIn the GROUPS construct, the SYNTAX, WRITE-SYNTAX, MIN-ACCESS \n"+
			  "\t\tclauses are not allowed.";
	
	// In the SEQUENCE construct, it should be separated each other by
	// a comma and there should not be a comma at the end of last definition.
	//
	// In the OBJECT GROUP it should not contain the SYNTAX, WRITE-SYNTAX
	// or MIN-ACCESS clauses.
	

 genErrMsg[ 0x73]  =  "\t\tFor all descriptors appearing in an information module, the\n" +
	               "\t\tdescriptor shall be unique and mnemonic.";

  // Description or descriptor names should be unique and mnemonic.




 genErrMsg[ 0x27]  =  "\t\tThe SMIv1 macros must not be used in SMIv2 information modules.";

   // The SMIv1 constructs can not be used in SMIv2 information modules. 


 genErrMsg[ 0x22]  =  "\t\tThe ASN.1 comments(--) can not be enclosed inside the quoted string.";
		         

   // The comments can not be place inside the quoted string.


 genErrMsg[0xe0]  = "\t\tThe STATUS values for the SMIv2 MIB Modules are\n"+
	                "\t\t\"current\"\n"+
                        "\t\t\"deprecated\"\n"+
                        "\t\t\"obsolete\"";
 
                       
 //  The STATUS values for the SMIv2 MIB Modules are
 //   current
 //   deprecated
 //   obsolete


 genErrMsg[0x24] = "\t\tAs a rule of thumb, a conceptual row should contain no more than approximately 20 objects.";
	  // As a rule of thumb, a conceptual row should contain no more than
	  // approximately 20 objects.

 genErrMsg[ 0xa2] = "\t\tThe objects having the syntax Counter32 or Counter64,\n" +
	            "\t\tmust not be specified in an INDEX clause.";
	// The objects having the syntax Counter32 or Counter64,
	// must not be specified in an INDEX clause.


  // There are several warning message are available . 
  // These error messages are displayed if a MIB file have 
  // the following situations.

 genErrMsg[ 0x01]  =  "\t\tThe trap number should have the integer value of 0 to 2148473647";
	// A trap number request to enterprise-specific trap should lie between 0 to 2148473647


 genErrMsg[ 0xbd]  =  "\t\tThe usage of MIN and MAX keywords are not allowed in the range definitions.";
 // The usage of MIN and MAX keywords are not allowed in the range definitions.


 genErrMsg[ 0xaa]  =  "\t\tThe AUGMENTS clause should contain a table entry.";
 // The AUGMENTS clause should contain a table entry.

 genErrMsg[ 0xab]  =  "\t\tIn the SEQUENCE construct, the  sub-typing information and the named values for\tenumerated integers \n" +
                      "\t\tor the named bits for the BITS construct should be omitted from syntax.";

       // In case of sequence construct the sub-typing information should be omitted from the syntax.

  
  genErrMsg[ 0x78]  =  "\t\tThe table entry should be defined as a child of the corressponding table object";
  // the table entry should be defined as a child of the table object.

  genErrMsg[ 0xb1]  =  "\t\tThe BITS value should be contiguous starting from 0 and if not contiguous, \n" +
                       "\t\tthe next bit value should be multiple of eight (for e.g. 0,1,2,3,8,9,.).\n" +
		       "\t\tAlthough there is no SMI-specified limitation on the number of\n" +
		       "\t\tenumerations there may be implementation and interoperability \n" +
                       "\t\tlimitations for sizes in excess of 128 bits.";

  // BITS value should start from 0(zero), subsequent values should be
  // contiguous and a new bit value should start from a multiple of 8.
  	 
  genErrMsg[ 0xb2]  =  "\t\tThe Integer32 type cannot be used to represent integer-valued information \n" +
		               "\t\tas named-number enumerations. ";

   // In case of integer enumerated syntax, it cannot be Integer32 syntax type.
   // If the syntax type is specified as Integer32 for named-number enumeration,
   // then it is an  error.


  genErrMsg[ 0xb7]  =  "\t\tThe SYNTAX Integer32 and INTEGER cannot have the SIZE clause.";

	// In case of IntegerX or INTEGER syntax, cannot have SIZE clause



  genErrMsg[ 0xb8]  =  "\t\tIn case of multiple ranges the range values should not overlap, but may touch. Also the \n" +
		               "\t\tfirst value must be less than the second value in the pair of values specified in the range.";
 // In case of multiple ranges in syntax the range value should not overlap but may touch.
 // The first range value should be less than the second range value in the pair. 
 // otherwise it raise an error with the above message.

 genErrMsg[ 0xb9]  =   "\t\tThe range values should be unique."; 
 // The range values should be unique. Otherwise it will raise an
 // error with above error message.

 genErrMsg[ 0xb3]  =   "\t\tFor any object with an integer-valued SYNTAX clause, in which the corresponding\n" +
                       "\t\tINTEGER does not have a range restriction the object MUST have the value of its\n" +
                       "\t\tSYNTAX clause changed to Integer32, or have an appropriate range specified.\n\n" +
	                   "\t\tIf any object has a SYNTAX clause value of Counter, the object MUST have the value \n" +
                       "\t\tof its SYNTAX clause changed to Counter32.\n\n" +
	                   "\t\tIf any object has a SYNTAX clause value of Gauge, the object MUST have the value \n" + 
                       "\t\tof its SYNTAX clause changed to Gauge32, or Unsigned32 where appropriate.";

 // In case of integer - valued SYNTAX clause, in which the corresponding
 // INTEGER DOES NOT HAVE A RANGE RESTRICTION, the object must have the value of its
 // SYNTAX clause changed to Integer32 or have an appropriate range specified.
 // In case of counter syntax type, the object must change Counter32 type.
 // In case of gauge syntax type, the object must change Gauge32 or 
 // unsigned32 where appropriate.

 genErrMsg[ 0xba]  =   "\t\tThe sub-typing information should not be present for the following syntaxes : \n" +
		               "\t\tOBJECT IDENTIFIER, IpAddress, Counter32, Counter64 and TimeTicks.";
 // The sub-typing information should not be present for the 
 // following syntaxes : OBJECT IDENTIFIER, IpAddress, Counter32,
 // Counter64 and TimeTicks


 genErrMsg[ 0xbb]  =   "\t\tThe SMI-specified size limitation for OCTET STRING is 65535 octets. But there may be \n" + 
                       "\t\timplementation and interoperability limitations for sizes in excess of 255 octets";

 // The SMI-specified size limitation for OCTET STRING is 65535 octets.
 // But there may be implementation and interoperability limitations for
 // sizes in excess of 255 octets.


 genErrMsg[ 0xbc]   =   "\t\tAny value used in a SIZE clause must be non-negative.";
 // Any value used in a SIZE clause must be non-negative

 genErrMsg[ 0x75]  =   "\t\tThe labels used in the enumeration list should be unique.";
 // The labels uesd in the enumeration list should be unique.
 // If the labels are not unique, it will warn the user with the error message.

 genErrMsg[ 0x41]  =   "\t\tA MIN-ACCESS clause should not be present for the objects, which is columnar or \n" +
                       "\t\tfor the objects with a syntax as Counter32 or Counter64."; 

 // A MIN-ACCESS clause should not be present for columnar
 // objects or for any objects with syntax of Counter32 or Counter64. 

 genErrMsg[ 0x0c]  =   "\t\tThe object name should not start with upper case letter.";
 // Object name should not start with upper case letter.
 // If the first letter is uppercase then it generates the following error
 // message...

genErrMsg[0x39]  = "\t\tFor the NOTIFICATION-TYPE macro, the objects should not have an MAX-ACCESS value of 'not-accessible'";
 // For the NOTIFICATION-TYPE macro, the objects should not have an
 // MAX-ACCESS value of "not-accessible".

genErrMsg[0x44]  = "\t\tIn the MODULE-COMPLIANCE construct, if the MODULE clause doesn't contain \n"+
           	   "\t\tany moduleName, then the objects should be defined in this module. ";

// In the MODULE-COMPLIANCE construct, if the MODULE does not contain any name it's objects should be defined in the same module 

 genErrMsg[ 0x14]  =  "\t\tFor an SMIv2 MIB, in the IMPORTS section, RFC1155-SMI should be replaced by SNMPv2-SMI";
  // In the SMIv2 MIB module, the RFC1155-SMI module should be replaced by SNMPv2-SMI module


 genErrMsg[ 0xb5]  =  "\t\tThe OCTET STRING syntax must contain SIZE clause in the sub-typing information";
 // If OCTET STRING datatype is used, it must specify the number of octets.
  
 genErrMsg[ 0x54]  =  "\t\tThe label of the last sub-oid should be same as the descriptor.\n" + 
                          "\t\tfor e.g. In the following OID definition,\n" +
                          "\t\t\tmgmt\tOBJECT IDENTIFIER ::= { iso org(3) dod(6) internet(1) mgmt(2) }\n" +
 	                      "\t\tthe descriptor 'mgmt' is same as the label of last sub-oid 'mgmt(2)'"; 

 // Suboids specified should have the label of the last sub-oid same 
 // as the descriptor. 

 genErrMsg[0x25]   = "\t\tThe DEFVAL value should be present within the braces";
 // following message is displayed if the DEFVAL clause value is not present within the braces
 
 genErrMsg[0xb4]    = "\t\tFor an object with a SYNTAX of NetworkAddress, the SYNTAX must be changed to IpAddress\n" +
	                  "\t\tThe use of  NetworkAddress syntax in an SMIv2-MIB is strongly discouraged.";


 // following message is displayed if the SYNTAX value is NetworkAddressis associated in SMIv2 mib,it is strongly discouraged 

 genErrMsg[0xac]   = "\t\tThe INDEX clause should not contain scalar objects.";
 // if the INDEX clause contains scalar objects
 // it raise the above error message.

 genErrMsg[ 0x26]  =  "\t\tThe value in the DEFVAL field should not be empty.";
   // The default value in the DEFVAL should not be empty.

 genErrMsg[ 0x55]  =  "\t\tAn OBJECT IDENTIFIER value is an ordered list of non-negative numbers\n" +
                          "\t\tand the maximum value of the sub-identifier cannot exceed 4294967295";

   // An OBJECT IDENTIFIER value is an ordered list of non-negative numbers,
   // and the maximum value of the sub-identifier cannot exceed 4294967295



  genErrMsg[ 0x66]  =  "\t\tThe labels used in the enumeration list should not start with upper case or number\n" +
		               "\t\tand it should not contain hyphen.";
   // Labels used in the enumeration list should start with
   // lower case letter and it should not contain hyphen.


  genErrMsg[ 0x98]  =  "\t\tThe value of the DEFVAL clause must correspond to the SYNTAX clause for the object.\n" +
                       "\t\tAlso the default value should not contradict the range/values specified in syntax for\n" + 
		       "\t\ta particular variable.";
 
   // The default value should correspond to the syntax type for the object.
   // Also the default value should not contradict the range/value specified
   // in syntax statement.


   genErrMsg[ 0x68] = "\t\tThe descriptor for the SEQUENCE construct should start with upper case";
     // The descriptor for SEQUENCE should start with upper case letter

   genErrMsg[ 0xad] = "\t\tThe usage of the following named SMI types in the INDEX clause is allowed only in SMIv1 MIB\n" +
                        "\t\t\tINTEGER,\n" +
		        "\t\t\tOCTET STRING,\n" +
		        "\t\t\tOBJECT IDENTIFIER,\n" +
		        "\t\t\tNetworkAddress\n" +
		        "\t\t\tIpAddress\n" +
		        "\t\tThese index values are not supported in SMIv2";
    // The usage of the following named SMI types in the INDEX clause 
    // is allowed only in SMIv1 MIB
    // INTEGER, OCTET STRING, OBJECT IDENTIFIER, NetworkAddress
    // These index values are not supported in SMIv2


    genErrMsg[ 0xbe] = "\t\tThe Opaque type is provided solely for backward-compatibility, and\n" +
                     "\t\tshall not be used for newly-defined object types.";
   // The Opaque type is provided solely for backward compatibilty. 
   // So it is recommended not to use the opaque construct. 

}

  /**
   * These codes are reported with the "INFO-" prefix by getType, unless they also appear among the
   * very critical checks.
   */
  static byte infoType[] =  {(byte)0xb6,0x62,0x63,0x61,(byte)0xbd,(byte)0xbe};
  /**
   * These are the check codes that have a text in setGenErrMsg. Java bytes are signed and run from
   * -128 to 127, so codes above 0x7F need the (byte) cast: (byte)0xb6 is stored as -74.
   */
  static byte checkConstants[] = {
                                           0x79,0x67,
	                               (byte)0xb6,0x62,0x63,0x61,
                                       (byte)0xa6,0x51,
			               0x52,0x53,0x21,(byte)0x91,(byte)0x92,
                                       (byte)0x93,(byte)0x94,(byte)0x95,0x11,
                                       0x12,0x13,0x19,0x1a,0x1b,
                                       0x1c,0x1d,(byte)0xd1,(byte)0xd2,
                                       (byte)0xd3,0x23,(byte)0xd4,(byte)0xd5,(byte)0xd6,
				       0x01,0x02,0x03,0x31,0x32,0x33,
                                       (byte)0xa1,0x24,(byte)0xa2,(byte)0xa3,(byte)0xa4,
                                       (byte)0xa5,0x77,(byte)0xa8,(byte)0xa9,(byte)0xaa,(byte)0xab,0x78,
                                       (byte)0xb1,(byte)0xb2,(byte)0xb7,(byte)0xb8,(byte)0xb9,(byte)0xb3,
	                               (byte)0xba,(byte)0xbb,(byte)0xbc,0x75,
				       0x41,0x42,0x43,0x49,0x4a,0x09,0x0a,0x0c,0x39,
				       0x74,0x64,0x65,0x71,0x72,0x73,
             		               0x27,0x22,(byte)0xe0,(byte)0xbd,0x44,0x14,(byte)0xb5,
                                       0x54,0x25,(byte)0xb4,(byte)0xac,0x26,0x55,0x66,
	                               (byte)0x98,0x68,(byte)0xad,(byte)0xbe
                                    };
  /**
   * This stays null until setGenErrMsg runs, and every read of it must come after that call.
   */
  static String[] genErrMsg = null;

// Pairs of parser rule or keyword names followed by their error message,
// looked up by getMessage(String).

    static String[]  errorMessage = 
                   {
			"lcName",
                        "The identifier should startwith lowercase letter",

		        "ucName", 
                        "The identifier Module name or TEXTUAL-CONVENTION should startwith uppercase letter.",


 			"lcConstruct",
		        "The MACRO definition ( OBJECT-TYPE,TRAP-TYPE, ...) may be missing. or The identifier may be invalid.",


			"ucConstruct",     
                        "1. The identifier should not start with uppercase letter or\n" + 
                        "2. In case of TEXTUAL-CONVENTION/SEQUENCE construct the keyword ASSIGNMENT (::=) may be missing",
 

			"imports", 
		        "",


			"importsFrom",
		        "\nThe reason  may be the following:\n" +
		        "1. The imported item should be separated by the symbol comma.\n" +
                        "2. The IMPORTS construct should be terminated with the symbol semicolon.\n" +
                        "3. The keyword 'FROM' may be missing.", 


                         "moduleIdentifier", 
		         "\nModule name should start with the uppercase letter.(and usually contains no lowercase letters).",


                         "importsName", 
                         "\nThe name of the Imported item should be\n" + 
                         "1. lowercase name or\n" +
                         "2. uppercase name,if TEXTUAL-CONVENTION\n" +
		         "3. SnmpConstructOrTypeName, which is the name of an SNMP type or construct defined in one of the SMI MIB modules;",
 

			 "snmpConstructOrTypeName", 
                         "",


			 "definedElements",
                         "",


			 "subType",
			 "",

			 "subTypeWithoutSIZE", 
                         "",

  	
			 "signed",
			 "",

			 "number",
			 "",


			 "integer_type",
			 "",


			 "range",
		     	"",		 


			 "value",
		     	"",		 


			 "named_list", 
		     	"",		 


			 "nameNumber", 
		     	"The OID component value should be enclosed within brackets or the OID construct may not end with right brace.",	 


			 "object_idenitifier_type", 
		     	"",		 


			 "oidValue", 
		     	"",		 


			 "items",
		     	"",		 


			 "wellKnownName", 
		     	"",		 


			 "itemWithOIDvalue", 
		     	"",		 


			 "firstItem", 
		         "\n" +
 		         "1. The subOID may be missing.\n" +
		         "2. The OID value reference should start with lowercase letter.\n" +
	                 "3. The OID value reference may start with modulename and should be seperated with \".\". (The module name should always start with uppercase letter.)",


			 "item", 
		     	"\n" +
 		     	"1. The  subOID may be missing.\n" +
		     	"2. The OID value reference should start with lowercase letter.\n" +
	             	"3. The OID value reference may start with modulename and should be seperated with \".\". (The module name should start with uppercase letter.)",	 


			 "object_group_construct", 
		     	"",	       	


				"lcObject",
				"\n"	+
		    			"Atleast one object should present in this construct, and\n"	+
		    			"1. The object should start with lowercase letter.\n"	+
		    			"2. The object may start with Modulename and should be separated with period (ModuleName.objectName).\n"	+
		    			"3. The objects should be separated by comma.",


			"entLcObject",
		    			"The Enterprise name should start with lowercase letter or may start with Module name and should be separated with period (ModuleName.enterprisesName).",


			"ogStatusV2", 
  	                     	"", 


			"module_identity_construct", 
                     		"",


			"revItem",
                     		"",


			"object_identifier_construct", 
                     		"",


			"object_idenitity_construct", 
                     		"",


			"textual_convention_construct", 
                     		"",


			"tcType",
                     		"",


			"simpleSyntax",
                     		"",


			"synType",
                     		"",


			"simpleEnumOrBit", 
                     		"",


			"seqBits",
                     		"",


			"object_type_construct", 
                     		"",


			"statusV1", 
                     		"",


			"indexOrAugments", 
                     		"The keyword 'INDEX' or 'AUGMENTS' may be missing.",


			"baseRow",
                     		"",


			"indexItem", 
                     		"",


			"defVal",
		     		"\n"+
	             		"In the DEFVAL construct,\n" +

             			"1.The default value should be enclosed with curly brackets.\n"	+
             			"2. The default value should be within single quotes.", 
		

			"dottedOID",
                     		"",


		        "agent_capabilities_construct", 
                     		"",


			"acModule", 
                     		"",


			"variation", 	
                     		"",


			"ACCESS",
                     		"",


			"noAccess",
                     		"",


			"module_compliance_construct",
                     		"",


			"mcModule",
                     		"",


			"conditionalGroupOrException",
                     		"",


 			"notification_group_construct", 
                     		"",


			"notification_type_construct", 
                     		"",


			"trap_type_construct", 
                     		"",


			"sequence_construct", 
                     		"The open brace may be missing.",


			"seqMember",
                     		"An additional comma may present in the SEQUENCE construct.",


			"seqEnum",
                     		"",


			"quotedString",
                     		"Quoted string is expected.",


			"trapNumber",
                     		"Non-negative integer is expected.",


			"DEFVAL", 
		     		"The default value is not correct",


			"OBJECT-TYPE", 
                     		"The keyword 'SYNTAX' or 'SEQUENCE OF' may be missing.",


			"SYNTAX", 
                     		"\n" +
		     		"1.The keyword 'ACCESS' or 'MAX-ACCESS'may be missing. or\n" +
                     		"2. The keyword 'SEQUENCE OF' may be missing. or\n" +
		     		"3. The syntax with invalid subType construct.",


			"DESCRIPTION",

				 "Quoted string is expected.",


			"REFERENCE",
				 "Quoted string is expected.",


			"::=",
                     		"Invalid oid construct in the OBJECT-TYPE construct.",


			"leftBrace",
                     		"Expecting the left brace.",


			"rightBrace",
                     		"Expecting the right brace.",


			"TRAP", 
                     		"The keyword 'VARIABLES, DESCRIPTION, REFERENCE or ASSIGNMENT (::=)' may be missing",


			"NOTIFICATION-TYPE",
                     		"The keyword 'OBJECTS' or 'STATUS' may be missing.",


			"NOTI-REFERENCE",
                     		"The keyword 'REFERENCE' or 'ASSIGNMENT (::=)' may be missing.",


			"MODULE-COMPLIANCE-REF",
                     		"The keyword 'REFERENCE' or 'MODULE' may be missing",


			"MCMODULE",
                     		"Expecting MANDATORY-GROUPS or GROUP/OBJECT keyword",


			"GROUPOROBJECT",
                     		"1. In case of OBJECT construct 'SYNTAX' , 'WRITE-SYNTAX', 'MIN-ACCESS' or 'DESCRIPTION' may be missing.\n" +
                        	"2. In case of GROUP construct keyword DESCRIPTION may be missing. ",


			"MODULE-IDENTITY",
				 "The keyword 'REVISION' may be missing.",


			"AC", 
                     		"One of these keyword 'REFERENCE'  'SUPPORTS', 'VARIATIONS' or ASSIGNMENT (::=) may be missing.",


			"VARIATION", 
		     		"One of these keyword 'SYNTAX' , 'WRITE-SYNTAX', 'ACCESS' , 'CREATION-REQUIRES' or 'DEFVAL' may be missing.",


			"seqBaseSyntax",
		     		"Only the base datatype and TEXTUAL-CONVENTIONs are allowed as syntax in the SEQUENCE construct. Invalid name (character comma) may present as syntax.",


                        "implied",
                     		" The IMPLIED keyword can be specified only for the last item in the INDEX list",           


			"extUTClength",
                     		 "Here the UTC time value doesn't contain 11 or 13 characters",


                        "extUTCNotEndsWithZ",
                     		"Here the UTC time value doesn't ends with 'Z'",


                        "extUTCYear",
                     		"Invalid Year",


                        "extUTCMonth",
                     		"The month value in the UTC time can have values only from 01 to 12",


                       "extUTCHour",
                     		"The hour value in the UTC time can have values only from 00 to 23",


			"extUTCDay",
			 	"The day value in the UTC time can have values only from 01 to 31",

 
			"extUTCMin",
		        	"The minute value in the UTC time can have values only from 00 to 59",


			"hexDefVal",
		        	"The hex String in the DEFVAL field should contain even number of digits",


			"binDefVal",
		        	"The binary String in the DEFVAL field should contain multiple of eight digits",


			"rowObject",
		        	"The row object should append a sub-identifier of \"1\" with the table OID",


			"immToImports",
		        	"The MODULE-IDENTITY construct should appear immediately after the IMPORTS section",


			"modIdentifierCount",
		        	"The MODULE-IDENTITY should appear exactly once in each module",


			"reverseChronologicalOrder",
		        	"The REVISION clause should be in the reverse chronological order (i.e., most recent first)",

 			"atleastTwo",
		       	 	"In the OBJECT IDENTIFIER construct, at least two sub-identifiers should be present",



			"integer32Enum",
		        	"For Integer32, enumerated values are not allowed",


			"importConstructs",
		        	"The constructs INTEGER, OCTET STRING, OBJECT IDENTIFIER, SEQUENCE, SEQUENCE OF, BITS should not be included in an IMPORTS statement",


 			"negativeSize",
		        	"The value used in the SIZE clause must be non-negative",

 

			"sequenceWithSize",
		        	"In the SEQUENCE construct, the sub-typing information, the named values for enumerated integers or the named bits for the BITS construct, should be omitted from the syntax",


			"labelWithHyphen",
		        	"For the BITS syntax, the enumerated label should not contain hyphen",


			"defValForCounter",
		        	"A DEFVAL clause is not allowed for objects with a Syntax as Counter/Counter32 and Counter64",


                        "accessForCounter",
		        	"The value of the MAX-ACCESS clause for objects which has the syntax as Counter32 or Counter64 should be either \"read-only\" or \"accessible-for-notify\".",


			"exports",
		        	"The EXPORTS statement is not allowed. All items defined in this module are automatically exported.", 


			"checkSubType",
		        	"The sub-typing is not allowed for the syntaxes TimeTicks, Counter/Counter32, Counter64, OBJECT IDENTIFIER, IpAddress",


			"displayHintIsPresent",
		        	"The DISPLAY-HINT clause should not be present for the Textual Conventions defined with a syntax of:  OBJECT IDENTIFIER, IpAddress, Counter32, Counter64, or any other enumerated syntaxes (BITS or INTEGER).",


			"notImplementedAccess",
		        	"For SMIv2 mibs, the ACCESS value for the OBJECT-TYPE construct should not be 'not-implemented'",


			"rangeIntersection",
		        	"The ranges should not overlap", 


			"startGreaterThanEnd",
                        	"The start value should not be greater than the end value",


			"longTrap", 
		        	"The trap number should not exceed the value 2147483647",


 			"secondItemString",
		        	"In the OID construct, the sub oid components other than the first one should only be a number or name with number",


			"accessNotAccessible",
		        	"For the table and table entry, the access value should be 'not-accessible'.",


	          	    };


}
