/*
 * Defines the checked exception thrown by the SNMP classes, together with a static helper that
 * turns a numeric error status into a localized message through SnmpUtils.getString.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

/**
 * This class represents the SnmpException that is thrown by
 * the snmp arch, if any.
 */
public class SnmpException extends java.lang.Exception implements java.io.Serializable
{
    /**
     * This is the default constructor for creating exceptions
     * of type SnmpException.
     */
    public SnmpException()
    {
    }

    /**
     * This constructor is used if the exception generated requires
     * a string for message passing.
     *
     * @param s The string passed and set to be the message of the exception.
     */
    public SnmpException(String s)
    {
        super(s);
    }


    /**
     * Values 0 to 18 map to the SNMP PDU error-status messages in order; -128 to -126 map to the
     * no-such-object, no-such-instance and end-of-MIB-view messages, and any other value gets the
     * fallback text.
     */
    public static String exceptionString(byte errorId) {
        switch (errorId) {
        case 0: return com.adventnet.utils.SnmpUtils.getString("No Error.");
        case 1: return com.adventnet.utils.SnmpUtils.getString("Response message would have been too large.");
        case 2 : return com.adventnet.utils.SnmpUtils.getString("There is no such variable name in this MIB.");
        case 3 : return com.adventnet.utils.SnmpUtils.getString("The value given has the wrong type or length.");
        case 4 : return com.adventnet.utils.SnmpUtils.getString("This variable is read only.");
        case 5 : return com.adventnet.utils.SnmpUtils.getString("A general failure occured.");
        case 6 : return com.adventnet.utils.SnmpUtils.getString("A no access error occured");
        case 7 : return com.adventnet.utils.SnmpUtils.getString("A wrong type error occured.");
        case 8 : return com.adventnet.utils.SnmpUtils.getString("A wrong length error occured.");
        case 9 : return com.adventnet.utils.SnmpUtils.getString("A wrong encoding error occured.");
        case 10 : return com.adventnet.utils.SnmpUtils.getString("A wrong value error occured.");
        case 11 : return com.adventnet.utils.SnmpUtils.getString("A no creation error occured.");
        case 12 : return com.adventnet.utils.SnmpUtils.getString("An inconsistent value error occured.");
        case 13 : return com.adventnet.utils.SnmpUtils.getString("A resource unavailable error occured.");
        case 14 : return com.adventnet.utils.SnmpUtils.getString("A commit failed error occured.");
        case 15 : return com.adventnet.utils.SnmpUtils.getString("A undo failed error occured.");
        case 16 : return com.adventnet.utils.SnmpUtils.getString("A authorization failed  error occured.");
        case 17: return com.adventnet.utils.SnmpUtils.getString("A not writable error occured.");
        case 18 : return com.adventnet.utils.SnmpUtils.getString("An inconsistent name error occured.");
        // These cases are negative because byte is signed: the values 0x80, 0x81 and 0x82 arrive
        // here as -128, -127 and -126.
        case -128 : return SnmpUtils.getString("There is no such object in this MIB.");
        case -127: return SnmpUtils.getString("There is no such instance in this MIB.");
        case -126: return SnmpUtils.getString("This is a end of Mib View.");
        // Any unlisted status, e.g. 19 or -1, returns this generic message rather than throwing.
        default:
            return SnmpUtils.getString("I don't know what occured.");
        }
    }
}
