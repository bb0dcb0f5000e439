package com.adventnet.afp.log;

import java.util.Properties;
import java.util.Vector;

/**
  * This sets the properties of a LogWriter.
  *
  * @see      com.adventnet.afp.log.LogWriterProperties
  */

public class LogWriterProperties
{
	private String logWriterClassName = null;
    private Vector allLoggerProps = new Vector();
    private Properties customProps = new Properties();
   	private String logWriterInstanceName = null;

	/**
	* This is a constructor of LogWriterProperties class which accepts
	* a parameter called logWriterName and sets the className in
	* LogWriterProperties class
	* @param logWriterInstanceName The name of the logWriter associated with the business logic.
	*/
    public LogWriterProperties(String logWriterInstanceName)
    {
    	if(logWriterInstanceName == null || logWriterInstanceName == "")
    	throw new NullPointerException("LogWriterClassName cannot be null or empty");
		this.logWriterInstanceName = logWriterInstanceName;
		// Defaults to FileLogWriter, and setClassName rejects null, so getClassName returns null
		// only if the value is changed by other means.
		this.logWriterClassName = "com.adventnet.afp.log.FileLogWriter";
    }

    /**
     * This sets the ClassName of the LogWriter class
	 *
	 * @param logWriterClassName Name of the logWriterClassName to be set
     */
	public void setClassName(String logWriterClassName)
	{
		// A rejected value only prints a warning and keeps the previous class name.
		if(logWriterClassName !=null && !logWriterClassName.equals(""))
        	this.logWriterClassName = logWriterClassName;
        else
        System.err.println("The LogWriter Class Name cannot be null or empty  ");
	}

	/**
	 * This gets the class name of the LogWriter
	 *
	 * @return logWriterClassName Name of the LogWriterClass
	*/
	public String getClassName()
	{
		return this.logWriterClassName;
	}
	
	 /**
     * This method gets the LogWriterInstanceName.
	 * @return String name of the logWriterInstanceName.
     */
    public String getInstanceName()
    {
        return this.logWriterInstanceName;
    }

    /**
     * This adds any custom properties that the user has set.
	 * @param  String key for the custom property
	 * @param  String value for the custom property
     */
    public void addCustomProperty(String key, String value)
    {
    	// A null or empty key or value only warns. Reserved keys throw, since those names belong
    	// to dedicated fields.
    	if(key==null || value==null || key=="" || value=="")
    		System.err.println(" The Custom Property with either null or empty value cannot be added");
    	else if(isKeyDenied(key))
			throw new IllegalArgumentException("Can not set value for the key "+key);
		else
	        customProps.put(key, value);
    }

    /**
     * This removes the custom properties set using a straight-forward interface.
	 * @param  String key for the custom property
     */
    public void removeCustomProperty(String key)
    {
		if(key==null || key=="")
			System.err.println("The Key for removing Custom property cannot be null or empty");
		else if(isKeyDenied(key))
			throw new IllegalArgumentException("Cannot remove the value for the key "+key);
		else	
        	customProps.remove(key);
    }
	
	/**
	 * This method is to check whether the custom property key is reserved by the LogWriterProperties
	 * @param key Key for the custom property
	 * @return boolean true if the key is reserved, otherwise false.
	 */
    private boolean isKeyDenied(String key)
    {
    	// The match is case-sensitive, so "classname" is accepted as an ordinary custom key.
    	String [] deniedKeys = {"InstanceName","ClassName"};
    	int size = deniedKeys.length;
		for(int i=0;i<size;i++)
    		if(key.equals(deniedKeys[i]))
    			return true;
    	return false;
    }
		

    /**
     * This retrieves a custom property from the list of custom properties.
	 * @param  String key for the custom property to be retrieved
	 * @return String value of the specific key given.
     */
    public String getCustomProperty(String key)
    {
    	if(key==null || key=="")
    		return null;
        return customProps.getProperty(key);
    }

    /**
     * This reads and returns all the custom properties at one place.
	 * @return Properties values of the corresponding key.
     */
    public Properties getCustomProperties()
    {
    // Returns the live table, so changes made through it skip the reserved-key check.
    return customProps;
    }
}
