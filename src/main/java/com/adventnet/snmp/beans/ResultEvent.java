/*
 * Carries the outcome of a request to its listeners: the response object (usually an SnmpPDU), an
 * optional error text, an optional MibOperations used for formatting, and a request id for
 * failures that have no response. Its accessors read variable bindings from the PDU and convert
 * them to long, BigInteger or String. The single-value accessors check, in order, that the
 * response is an SnmpPDU, that the binding list exists, that the index is in range and that the
 * variable is present. They throw DataException at the first check that fails. The array accessors
 * convert every binding and put placeholders in slots they cannot convert, and isSuccess looks
 * only at the error text.
 */
package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUtils;

import java.math.BigInteger;
import java.util.EventObject;
import java.util.Vector;

/**
* <CODE>ResultEvent</CODE>
* is an event object dispatched to result listeners of SnmpTarget components.
*/

public class ResultEvent extends EventObject
{

    /**
     * Stays null unless one of the two constructors taking MibOperations is used. Only
     * getStringValue(int) reads it, to format a binding through MIB definitions instead of the
     * variable's plain toString.
     */
    MibOperations mibOps = null;
    /**
     * Typed as Object. Each value accessor requires an SnmpPDU and throws DataException when the
     * response is null or of any other type.
     */
    Object response;
    /**
     * This field denotes any errors. If no errors then will be null. 
     *
     */    
    String error;
    /**
     * Stays -1 unless the constructor that takes a request id is used. It is reported only while
     * response is null.
     */
    int failedreqid=-1;

    /**
     * Leaves response, error and mibOps null. An event built this way reports isSuccess true,
     * while every value accessor throws DataException.
     */
    public ResultEvent(Object source)
    {
        super(source);
    }

    public ResultEvent(Object source, Object responsePDU)
    {
        super(source);
        response = responsePDU;
    }


    public ResultEvent(Object source, Object responsePDU, MibOperations mibOps)
    {
        super(source);

        response = responsePDU;
        this.mibOps = mibOps;
    }

    public ResultEvent(Object source, Object responsePDU, String error)
    {
        super(source);

        response = responsePDU;
        this.error = error;
    }

    /**
     * The only constructor that records failedreqid. getFailedRequestID returns this id only when
     * responsePDU is null.
     */
    public ResultEvent(Object source, Object responsePDU, String error
											   , int failedreqid)
    {
        super(source);

        response = responsePDU;
        this.error = error;
		this.failedreqid=failedreqid;
    }


    public ResultEvent(Object source, Object responsePDU, String error, MibOperations mibOps)
    {
        super(source);

        response = responsePDU;
        this.error = error;
        this.mibOps = mibOps;
    }
	/**
	 * Returns the error string.
	 * @return String.
	 */
	public String getErrorString()
	{
		return error;
	}

	/**
	 * Method getFailedRequestID. Returns the failed request id when there is no response.
	 * @return int.
	 */
	public int getFailedRequestID()
	{
		// A non-null response hides the stored id, so the result is -1 even if an id was passed
		// in.
		if(this.response == null)
			 return this.failedreqid;
		return -1;
	}
    /**
     * Method getNumericValue
     * @return long.
     */

    public long getNumericValue() throws DataException
    {
      // Reads the first binding, index 0.
      return getNumericValue(0);
    }

    /**
     * for getting a effective value
     */

    public long getNumericValue(int index) throws DataException
    {
        if(response != null && response instanceof SnmpPDU){
            SnmpPDU pdu = (SnmpPDU)response;
	
            Vector variables=pdu.getVariableBindings();
	
	    if(variables == null) {
		throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Varbind(s)"));
	    }
            // The index must be below the list size. With 2 bindings, index 2 fails because 2 < 3
            // and throws, while index 1 passes. An empty list fails for index 0.
            if ( variables.size() < (index + 1) )
            	throw new DataException(SnmpUtils.getString("VariableBindings Index out of Range"));
            
            if(((SnmpVarBind)variables.elementAt(index)).getVariable() == null){
                throw new DataException(
                    SnmpUtils.getString("Error:Agent Returned Empty Variable"));
	    }
	    
            // The variable's toValue decides the Java type. Integer and Long are widened to long.
            // Any other type, such as text or the long[] of a Counter64, is rejected with
            // DataException rather than converted.
            Object returnObject = ((SnmpVarBind)variables.elementAt(index)).getVariable().toValue();
            if( returnObject == null){
            	throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Data"));
            }else if(returnObject instanceof Integer){
            	return ((Integer)returnObject).intValue();
            }else if(returnObject instanceof Long){
            	return ((Long)returnObject).longValue();
            }else{
            	throw new DataException(SnmpUtils.getString("Error: Agent Returned a Non-Numeric Value"));
	    }
        }else{
	    throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Data"));
	}
    }
	
    /**
     * Reads the first binding, index 0, and also accepts Counter64 values that do not fit in a
     * long.
     */
    public BigInteger getNumericValueAsBigInt() throws DataException
    {
      return getNumericValueAsBigInt(0);
    }
 
    public BigInteger getNumericValueAsBigInt(int index) throws DataException
    {
        if(response != null && response instanceof SnmpPDU){
            SnmpPDU pdu = (SnmpPDU)response;
		
            Vector variables=pdu.getVariableBindings();

	    if(variables == null) {
		throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Varbind(s)"));
	    }
            if ( variables.size() < (index + 1) )
                throw new DataException(SnmpUtils.getString("VariableBindings Index out of Range"));
            if(((SnmpVarBind)variables.elementAt(index)).getVariable() == null){
            	throw new DataException(SnmpUtils.getString("Error:Agent Returned Empty Variable"));
	    }
            Object returnObject = ((SnmpVarBind)variables.elementAt(index)).getVariable().toValue();

            if(returnObject == null){
            	throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Data"));
	    }else if(returnObject instanceof Integer){
                // Integer and Long values are turned into their decimal string and parsed back as
                // BigInteger.
                BigInteger x = new BigInteger(((Integer)returnObject).toString());
	    	return x;
	    }else if(returnObject instanceof Long){
                BigInteger x = new BigInteger(((Long)returnObject).toString());
	    	return x;
	    }else if(returnObject instanceof long[]){
	        // A long[] value is taken as a Counter64. The variable itself is cast to
	        // SnmpCounter64, and toBigInteger gives the unsigned 64-bit count, which a signed long
	        // cannot hold above its maximum.
	        SnmpCounter64 cnt64 = (SnmpCounter64)((SnmpVarBind)variables.elementAt(index)).getVariable();
            return cnt64.toBigInteger();
	    }else{
	    	throw new DataException(SnmpUtils.getString("Error: Agent Returned a Non-Numeric Value"));
	    }
        }else{
	    throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Data"));
	}
    }

    /**
	 * Method getNumericValues
	 * @return long[].
	 */

    public long[] getNumericValues() throws DataException
    {
            if(response != null && response instanceof SnmpPDU){
            SnmpPDU pdu = (SnmpPDU) response;
             // Here an empty list is rejected outright, whereas the single-value methods reach the
             // index check instead. After this check no single binding can make the method throw.
             if(pdu.getVariableBindings()==null || pdu.getVariableBindings().size()<=0){
		throw new DataException(SnmpUtils.
						getString("Error: Agent Returned Empty Varbind(s"));
	    }
            long returnValues[] = new long[pdu.getVariableBindings().size()];
            for(int i=0 ; i <returnValues.length ; i++){
                    // A null variable leaves the slot at the array default of 0, while a null or
                    // non-numeric value writes -1. For bindings holding Integer 5, a string, and a
                    // null variable, the result is [5, -1, 0].
                    if(pdu.getVariable(i)!=null){
                            Object returnObject = 
							((pdu.getVariable(i)).toValue());
                            if(returnObject==null){
                                    returnValues[i]= -1;
		            }else if(returnObject instanceof Integer){
                                returnValues[i]= ((Integer)returnObject).intValue();
	                    }else if(returnObject instanceof Long){
                                    returnValues[i]= ((Long)returnObject).longValue();
	                    }else{
                                    returnValues[i]= -1;
	                    }
                    }
            }
            return returnValues;
        }else{
	    throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Data"));
	}
    }
    /**
     * if the datataype of the variable in the varbindlist is Counter64,
     * then you can use this method for getting the value of the Counter64
     * variables in a BigInteger array
     */
    public BigInteger[] getNumericValuesAsBigInt() throws DataException
    {
            if(response != null && response instanceof SnmpPDU){
            SnmpPDU pdu = (SnmpPDU) response;
             if(pdu.getVariableBindings()==null || pdu.getVariableBindings().size()<=0){
		throw new DataException(SnmpUtils.
						getString("Error: Agent Returned Empty Varbind(s"));
	    }
            // Same layout as getNumericValues, but a null variable leaves its slot null rather
            // than 0.
            BigInteger returnValues[] = new BigInteger[pdu.getVariableBindings().size()];
            for(int i=0 ; i <returnValues.length ; i++){
                    if(pdu.getVariable(i)!=null){
                            Object returnObject =
							((pdu.getVariable(i)).toValue());
                            // A null or non-numeric value becomes BigInteger -1. A long[] value is
                            // read through SnmpCounter64.toBigInteger, as in the single-value
                            // method.
                            if(returnObject==null){
                                    returnValues[i]=  new BigInteger("-1");
		            }else if(returnObject instanceof Integer){
                                returnValues[i]=  new BigInteger(((Integer)returnObject).toString());
	                    }else if(returnObject instanceof Long){
                                returnValues[i]=  new BigInteger(((Long)returnObject).toString());
	                    }else if(returnObject instanceof long[]){
                                SnmpCounter64 cnt64 = (SnmpCounter64)pdu.getVariable(i);
                                returnValues[i] =  cnt64.toBigInteger();
	                    }else{
                                returnValues[i]= new BigInteger("-1");
	                    }
                    }
            }
            return returnValues;
        }else{
	    throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Data"));
	}
    }
    public  int getRequestID()
    {
          int reqid=-1;
          // Returns -1 when the response is not an SnmpPDU, which includes a null response.
          if(response instanceof SnmpPDU) {
              SnmpPDU pdu=(SnmpPDU)response;
              // SNMPv3 responses carry the request id as the message id
              if(pdu.getVersion() == 3)
                  reqid=((Snmp3Message)pdu.getMsg()).getMsgID();
              else
                  reqid=pdu.getReqid();
          }
          return reqid;
    }

    /**
     * Returns the result object
     * @return Object
     */

    public Object getResponse()
    {
        return response;
    }

    /**
     * Method getStringValue
     * @return String.
     */

    public String getStringValue() throws DataException
    {
        return getStringValue(0);
    }

    /**
     * Method getStringValue (int)
     * @return String.
     */

    public String getStringValue(int index) throws DataException
    {

        if(response != null && response instanceof SnmpPDU){
            SnmpPDU pdu = (SnmpPDU)response;

            Vector variables=pdu.getVariableBindings();

	    if(variables == null) {
		throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Varbind(s)"));
	    }


            if ( variables.size() < (index + 1) )
                throw new DataException(SnmpUtils.getString("VariableBindings Index out of Range"));

            if(((SnmpVarBind)variables.elementAt(index)).getVariable() == null){
            	throw new DataException(SnmpUtils.getString("Error:Agent Returned Empty Variable"));
	    }

            // With mibOps set, the whole binding is formatted through MibOperations.toString;
            // otherwise the variable's own toString is used. The same response can therefore give
            // different text depending on which constructor built the event.
            if(mibOps != null)
            	return mibOps.toString((SnmpVarBind)variables.elementAt(index));
            else
            	return ((SnmpVarBind)variables.elementAt(index)).getVariable().toString();
        }else{
		throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Data"));
	}
    }
    /**
     * Method getStringValues
     * @return String[].
     */
    public String[] getStringValues() throws DataException
    {
           if(response != null && response instanceof SnmpPDU){
            SnmpPDU pdu=(SnmpPDU)response;
	    // Unlike getStringValue, an empty binding list is rejected before any conversion.
	    if(pdu.getVariableBindings() == null || 
		pdu.getVariableBindings().size()<=0){
					throw new DataException(SnmpUtils.
						getString("Error: Agent Returned Empty Varbind(s)"));
                                        
	    }
            String returnValues[]=new String[pdu.getVariableBindings().size()];
            for(int i=0 ; i <returnValues.length ; i++){
                // A null variable gives a null entry. mibOps is not consulted here, so this text
                // matches getValue rather than getStringValue.
                SnmpVar var=pdu.getVariable(i);
                if(var==null){
                    returnValues[i]=null;
                }else{
                    returnValues[i]=var.toString();
                }
            }

            return returnValues;
        }else{
		throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Data"));
	}
    }

    /**
     * Method getValue (int)
     * @return String.
     */

    public String getValue(int index) throws DataException
    {
        // Makes the same checks in the same order as getStringValue, but always uses the
        // variable's plain toString and ignores mibOps.
        if(response != null && response instanceof SnmpPDU){
            SnmpPDU pdu = (SnmpPDU)response;

            Vector variables=pdu.getVariableBindings();
	    if(variables == null) {
		throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Varbind(s)"));
	    }
            if ( variables.size() < (index + 1) )
                throw new DataException(SnmpUtils.getString("VariableBindings Index out of Range"));
            if(((SnmpVarBind)variables.elementAt(index)).getVariable() == null){
            	throw new DataException(SnmpUtils.getString("Error:Agent Returned Empty Variable"));
	    }
            return ((SnmpVarBind)variables.elementAt(index)).getVariable().toString();
        }else{
            throw new DataException(SnmpUtils.getString("Error: Agent Returned Empty Data"));
	}
    }

    /**
     * Method getValues
     * @return String[].
     */
    public String[] getValues() throws DataException
    {
        // Returns the same array as getStringValues, with null entries for null variables.
        return getStringValues();
    }

    public boolean isSuccess() {
        // Success depends only on error. An event with a null response and no error text still
        // counts as a success.
        if(error == null)
        	return true;
        return false;
    }
}
