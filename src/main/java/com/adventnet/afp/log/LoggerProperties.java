package com.adventnet.afp.log;

import java.util.Properties;

/**
  * This sets the properties of a Logger.
  * @see      com.adventnet.afp.log.LoggerProperties
  */

public class LoggerProperties
{

	private Properties customProps = new Properties();

	private String loggerInstanceName = null; 
	private String displayName = "";							
	/**
	 * MAX_VALUE lets every level pass the check in LoggerImpl.out and err.
	 */
	private int loggingLevel = Integer.MAX_VALUE;
	private String loggerClassName = "com.adventnet.afp.log.LoggerImpl";
	private String logWriterInstanceName = null;
    
    /**
     * This constructor for LoggerProperties can be used to
     * define the attributes of the Loggers.
     *
     * @param  String LoggerInstanceName Name for the Logger
	 * @param  String WriterInstanceName Name for the LogWriter
     */
	 public LoggerProperties(String loggerInstanceName, String logWriterInstanceName)
    {
		// An empty name is rejected with NullPointerException just like a null one.
		if(loggerInstanceName == null || loggerInstanceName == "")
        	throw new NullPointerException("The LoggerInstanceName cannot be null or empty");
		if(logWriterInstanceName == null || logWriterInstanceName == "")
        	throw new NullPointerException("The LogWriterInstanceName cannot be null or empty");
		
		this.logWriterInstanceName=logWriterInstanceName;
		this.loggerInstanceName = loggerInstanceName;
		displayName = loggerInstanceName;
    }
    /**
     * This method gets the InstanceName of the Logger.
     * @return String name of the instance
     */
    public String getInstanceName()
    {
        return this.loggerInstanceName;
    }
    /**
     * This method gets the WriterInstanceName of the Logger.
     * @return String name of the Writer Instance
     */
	 public String getWriterInstanceName()
	 {
		 return this.logWriterInstanceName;
	 }
    /**
     * This gets the class name of the Logger
	 *
	 * @return loggerClassName Name of the LoggerClass
	*/
	public String getClassName()
	{
		return this.loggerClassName;
	}

	/**
    * This sets the ClassName of the Logger class
	*
	* @param loggerClassName Name of the loggerClassName to be set
    */
	public void setClassName(String loggerClassName)
	{
		// A rejected value only prints a warning and keeps the previous class name.
		if(loggerClassName !=null && !loggerClassName.equals(""))
        	this.loggerClassName = loggerClassName;
        else
        System.err.println("The Logger Class Name cannot be null or empty ");
	}
	/**
     * This gets the LoggingLevel of the Logger
     *
     * @return int value of the LoggingLevel.
     */
	
    public int getLogLevel()
    {
        return this.loggingLevel;
    }
    
    /**
     * This sets the loggingLevel of the Logger class
	 * @param loggingLevel Level of the log messages
	 */
	public void setLogLevel(int loggingLevel)
	{
		this.loggingLevel = loggingLevel;
	}
	
    
    
    
    /**
     * This method adds any custom properties that the user has set.
	 * @param  String key for the custom property
	 * @param  String value for the custom property
     */
    public void addCustomProperty(String key, String value)
    {
    	// A null or empty key or value only warns. Reserved keys throw because they name dedicated
    	// fields.
    	if(key==null || value==null || key=="" || value=="")
    		System.err.println(" The Custom Property with either null or empty value cannot be added");
    	else if(isKeyDenied(key))
			throw new IllegalArgumentException("Can not set value for the key "+key);
		else
	        customProps.put(key, value);
    }

    /**
     * This method removes the custom properties set using a straight-forward interface.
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
	 * This method is to check whether the custom property key is reserved by the LoggerProperties
	 * @param key Key for the custom property
	 * @return boolean true if the key is reserved, otherwise false.
	 */
    private boolean isKeyDenied(String key)
    {
    	// Reserved names match the dedicated fields. The match is case-sensitive, so "loglevel" is
    	// accepted as a custom key.
    	String [] deniedKeys = {"InstanceName","ClassName","LogLevel","WriterInstanceName"};
    	int size = deniedKeys.length;
		for(int i=0;i<size;i++)
    		if(key.equals(deniedKeys[i]))
    			return true;
    	return false;
    }
		

    /**
     * This method retrieves a custom property from the list of custom properties.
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
     * This method reads and returns all the custom properties at one place.
	 * @return Properties values of all custom property keys.
     */
    public Properties getCustomProperties()
    {
	    // Returns the live table, so changes made through it skip the reserved-key check.
	    return customProps;
    }
}
