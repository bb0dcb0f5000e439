/*
 * Holds an IPv4 address as SNMP octets of type STRING: four address bytes, or eight when a zone
 * index follows, with the zone stored big-endian in bytes four to seven. The string constructor
 * splits off a "%zone" suffix, resolves the rest with InetAddress, rejects results containing a
 * colon, and packs address and zone into byteValue. The byte constructor copies a 4- or 8-byte
 * array as given. toString and Ipv4bToString format those bytes back to dotted decimal with
 * "%zone" appended for eight bytes, and toString also caches the text in value.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
* The class which represents an IPv4 address (32 bits), optionally
* followed by a zone index.
*/
public class SnmpIpv4Address extends SnmpVar
{
        /**
         * Shared empty default so byteValue is never null; a string constructor that logs and
         * returns early leaves it empty, which toValue reports as null.
         */
        static final byte[] s_emptyString         = new byte[0];

        String         value;
        byte[]         byteValue = s_emptyString;
		/**
		 * Static, so the assignments in the constructor and in toString change it for every
		 * instance.
		 */
		public static String enc = SnmpAPI.ENCODING;
 
        /**
         * Builds a plain SnmpString of type STRING, not an SnmpIpv4Address, and stores the given
         * array without copying it.
         */
        static SnmpVar newInstance(byte[] bytes)
        {
                SnmpString v     =        new SnmpString();

                v.Type           =        SnmpAPI.STRING;
                v.byteValue      =        bytes;

                return v;
        } 

        /**
        * Return the String of byteArray value.
        */
        public Object getVarObject()
        {
                return toString();
        }


        /**
        * Return the String of byteArray value.
        */
        public Object toValue() 
        {
                if (byteValue.length == 0)
                {
                        return null;
                }
                else
                {
                        return toString();
                }
        }

        /**
        * Return the byteArray value.
        */
        public byte[] toBytes() {
               // Returns a copy so callers cannot change byteValue.
               byte[] b = new byte[byteValue.length];
               System.arraycopy(byteValue, 0, b, 0, byteValue.length);
               return b;
        }
        int encode(byte[] buff, int space) throws ArrayIndexOutOfBoundsException
        {
                // The whole of byteValue, zone bytes included, is written under the STRING type.
                return (ASNTypes.encodeOctets(buff, space, byteValue, 0, byteValue.length, SnmpAPI.STRING));
        }
                       
	public SnmpIpv4Address(String ipv4Address) throws SnmpException {

	   this(ipv4Address, enc);
	   
    }
	/**
	 * Receives the resolved address bytes between the resolve step and the pack step.
	 */
	byte[] octetsValue = new byte[4];
	int indexCounter = 0;
	int count = 0;
	String address = null ;
	
	  /**
     * Create an instance of SnmpIpv4Address with the given String. The string can
     * be in "%d.%d.%d.%d" format or a host name, optionally followed by "%zone".
     * @throws SnmpException If the input string does not resolve to an IPv4 address.
     */
  	
	public SnmpIpv4Address(String ipv4Address,String enc) throws SnmpException {
        long zoneValue = 0;
	    // A null enc falls back to the library default; the parameter shadows the static field,
	    // hence the explicit this.enc.
	    if(enc != null)
		{
                this.enc = enc;
       }
		else
        	{
           		enc = SnmpAPI.ENCODING;
	   		this.enc = enc ;
       		} 
		Type = SnmpAPI.STRING;
        // Null input gives four zero bytes; value is then non-null, so toString formats it as
        // 0.0.0.0.
        if(ipv4Address == null)
		{
              byte[] nullvalue = new byte[4];
              for(int i = 0; i < 4; i++)
			  {
              		nullvalue[i] = 0;
              }
              byteValue = nullvalue;
              value = new String(nullvalue,0);
              return;
        }
			
      int zoneIndex = ipv4Address.indexOf("%");
      try
      {
         if(zoneIndex != -1)
         	{
            			zoneValue = Long.parseLong(ipv4Address.substring(zoneIndex+1, ipv4Address.length()));
            			ipv4Address = ipv4Address.substring(0, zoneIndex);
             	}
         }
         catch(NumberFormatException nfe)
         {
        	 SnmpAPI.logErrorMessage (SnmpUtils.getString("Error in creating SnmpIpv4Address" + "zone : zone value " ) + " " + zoneValue);
        	 return;
        }
	   try
           {
			InetAddress add = InetAddress.getByName(ipv4Address);
			// Input without a dot, such as a host name, is replaced by the resolved textual
			// address, so the check below applies to what the name resolved to.
			if(ipv4Address.indexOf(".") == -1)
			{
				ipv4Address  = add.getHostAddress();
			}
			// Any remaining colon means an IPv6 literal; it and an unknown host are turned into
			// SnmpException, while other failures only log and return.
			if(ipv4Address.indexOf(":") == -1)
			{
				octetsValue = add.getAddress();
			}
			else
			{
				throw new SnmpException(SnmpUtils.getString("Unable to create IPv4/IPv4Zone Address object."));
			} 
		   } catch (SnmpException se)
			{
				throw new SnmpException(SnmpUtils.getString("Unable to create IPv4/IPv4Zone Address object."));
			} catch (UnknownHostException ex) {
                         SnmpAPI.logErrorMessage (SnmpUtils.getString("Error creating SnmpIpv4Address" + " :  Hostname unknown") + " " + ipv4Address);
	   		   		throw new SnmpException(SnmpUtils.getString("Unable to create IPv4/IPv4Zone Address object."));
               } catch (Exception ex) {
                         SnmpAPI.logErrorMessage (SnmpUtils.getString("Error creating SnmpIpv4Address : Invalid address.") + " " + ipv4Address);
                   		return;
               }
        try
       {
             // Eight bytes whenever a zone was given, even zone 0, which then leaves the last four
             // bytes zero.
             byte[] octets = null;
	     	 if(zoneIndex != -1) 
	     	 	{
                   			octets = new byte[8];
               		}
	    	 else
	    		{
					octets = new byte[4];
				}
           for(int i = 0; i< octetsValue.length; i++)
             {
                  octets[i] = octetsValue[i];
			 }
          // the zone index fills the trailing bytes, least significant byte last
          if( zoneIndex != -1)
	  {
             // Bytes fill from the end: zone 258 puts 2 in octets[7] and 1 in octets[6], leaving
             // octets[4] and octets[5] zero.
             long v = zoneValue;
               
             int i = 1;
             while (v != 0 )
              {
                   octets[octets.length - i ] = (byte)(v & 0xff);
                   v >>>= 8;
                   i++;
               }
	   }
                 
            byteValue = octets ;

           }
       catch(Exception ex)
      {
             SnmpAPI.logErrorMessage (SnmpUtils.getString("Error creating SnmpIpv4Address : Invalid String arg.") + " " + ipv4Address);
              return;
		}
               
    }

         /**
           * Creates an instance of SnmpIpv4Address with the given byteArray.
           * The byteArray must be 4 bytes (IPv4 address) or 8 bytes (IPv4 address
           * followed by a 4-byte zone index).
           * @throws SnmpException If the byteArray is null or has another length.
           */
        public SnmpIpv4Address(byte[] address) throws SnmpException {
                Type = SnmpAPI.STRING;
                // Any other length, and null, is rejected before anything is copied; value stays
                // null, so toString formats from the bytes.
                if((address == null) || !((address.length == 4) || (address.length == 8)))
                	{
                        	throw new SnmpException(SnmpUtils.getString("Incorrect length to create SnmpIpv4Address object"));
                	}
                byteValue = new byte[address.length];
                System.arraycopy(address, 0, byteValue, 0, address.length);
                }
     
       /**
        * Return the String of byteArray value.
        */
       public String toString()
       {
				// Resets the shared enc to the library default; the formatting below does not use
				// it.
				if(!enc.equals(SnmpAPI.ENCODING))
				{
					enc = SnmpAPI.ENCODING;
				}
				if(value!=null && enc !=null)
                {
                        return  getIpAddressFormatString();
                }
                // Both branches format the bytes; only an empty byteValue with a null value falls
                // through, and that yields an empty string.
                if(value==null && byteValue.length>0)
                {
                                return  getIpAddressFormatString();
                }
                else if(value == null)
                {
                        value = new String(byteValue, 0);
                }
                return value;
       }


			 /**
			  * Static counterpart of getIpAddressFormatString that does not cache its result; any
			  * length other than 4 or 8 yields an empty string.
			  */
			 public static String Ipv4bToString(byte[] byteValue){
                   String s = null;
                   long zone = 0;
                   StringBuffer sb = new StringBuffer(byteValue.length * 3);
                   if (byteValue.length == 4 || byteValue.length == 8) {
                        // Four chars per byte covers the worst case of three digits and a dot.
                        char[] c = new char[byteValue.length * 4];
                        int j = 0, d;
                        for (int i = 0; i < byteValue.length; i++) {
                                if( i < 4){
                                d = ((int)byteValue[i]) & 0xFF;
                                if (d > 99) {
                                        c[j++] = digit[d/100]; d %= 100;
                                        c[j++] = digit[d/10]; d %= 10;
                                 } else if (d > 9) {
                                        c[j++] = digit[d/10]; d %= 10;
                                 }
                                 c[j++] = digit[d];
                                 c[j++] = '.';
                                }
                                else{
                                zone = ( (zone << 8) | (byteValue[i] & 0xFF));
								}
                        }
                                sb.append(new String(c, 0, j - 1));
                }
            String value = sb.toString();
            if( byteValue.length == 8){
                value = value.concat("%").concat(String.valueOf(zone));
                 }
    
               return value; 
           }
         private String getIpAddressFormatString(){
				String s = null;
				long zone = 0;
				StringBuffer sb = new StringBuffer(byteValue.length * 3);
				if (byteValue.length == 4 || byteValue.length == 8) {
                char[] c = new char[byteValue.length * 4];
                int j = 0, d;
                for (int i = 0; i < byteValue.length; i++) {
						if( i < 4){
						// Masking turns a negative byte such as -64 into 192.
						d = ((int)byteValue[i]) & 0xFF;
                        if (d > 99) {
							c[j++] = digit[d/100]; d %= 100;
							c[j++] = digit[d/10]; d %= 10;
                        } else if (d > 9) {
							c[j++] = digit[d/10]; d %= 10;
						}
						 c[j++] = digit[d];
						 c[j++] = '.';
						}
						else{
							// Each step shifts the zone left one byte, so bytes 0,0,1,2 accumulate
							// to 258.
							zone = ( (zone << 8) | (byteValue[i] & 0xFF));
						}
				}
					sb.append(new String(c, 0, j - 1));
			}
			value = sb.toString();
			if( byteValue.length == 8){
				value = value.concat("%").concat(String.valueOf(zone));
			}
			return value;
		}

       public String toTagString() 
       {
            return "STRING " + toString();
        }


		private static final char[] digit = 
			{ '0','1','2','3','4','5','6','7','8','9'};


	  public static SnmpVar createVariable(String value, byte type) throws SnmpException
                                                              {
    
                   if(type == 4)
					{ 
						if(value.startsWith("{") && value.endsWith("}"))
  							{
							value = value.substring(1, value.length()-1);
							} 
						return new SnmpIpv4Address(value);}
                   else {
                         throw new SnmpException(SnmpUtils.getString("Error creating SnmpIpv4Address : Invalid data type.") + " " + type);
                  }
             }
   }
