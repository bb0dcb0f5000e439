package com.adventnet.afp.log;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;

/**
  * This class implements the methods of the Logger interface also this class
  * puts a time string and the display name in front of the message that the user has
  * given to log.
  *
  * @see      com.adventnet.afp.log.Logger
  */

public class LoggerImpl extends AbstractLogger
{
	
	/**
	 * Defaults to empty; init replaces it with the instance name or the "DisplayName" custom
	 * property.
	 */
	private String displayName = "";
	private LogWriter logWriter = null;

    /**
     * The constructor for LoggerImpl class.
     */
    public LoggerImpl()
    {
        // Empty Constructor
    }

    public void init(LoggerProperties loggerProps,LogWriter logWriter)throws LogException
    {
    	super.init(loggerProps,logWriter);
    	String temp = null;
    	this.displayName = loggerProps.getInstanceName();
    	// A "DisplayName" custom property overrides the instance name as the prefix of every
    	// message.
    	if((temp= loggerProps.getCustomProperty("DisplayName")) != null)
    	this.displayName = temp;
    	this.logWriter = logWriter;
    }
    
    /**
     * This method sets the LogWriter which is used by the Logger.
     *
     * @param logWriter LogWriter to be set for the Logger.
     */
    public void setLogWriter(LogWriter logWriter)
    {
        LogWriter oldValue = this.logWriter;
        this.logWriter = logWriter;
        notifyAllListeners("LogWriter", oldValue, this.logWriter);
    }
    
    /**
     * This method returns the LogWriter which is used by the Logger.
     *
     * @return LogWriter LogWriter associated to the Logger.
     */
    public LogWriter getLogWriter()
    {
        return this.logWriter;
    }

    /**
     * This returns the displayname of the Logger.
      * @return String Name of the Logger.
     */
    public String getDisplayName()
   {
        return this.displayName;
    }

    /**
     * This method sets the display name of this Logger. Once the
     * display name for the Logger is set, then all messages will have
     * that specified display name.
     *
     * @param dispName The display name to be set for this Logger.
     */
    public void setDisplayName(String dispName)
    {
        String oldValue = this.displayName;
        this.displayName = dispName;
        notifyAllListeners("DisplayName", oldValue, this.displayName);
    }

    /**
     * This method logs a string to the output of the LogWriter.
     * This method will prepend the current time and the display
     * name to the string that is being logged.
     *
     * @param String  the string to be logged.
     * @param int Priority of the message to be logged
     * @see      com.adventnet.afp.log.Logger
     */
    public void out(String message,int level)
    {
    	// Lower numbers are more important. A message is written only when its level is at or
    	// below loggingLevel.
    	if(level > loggingLevel)
    		return;
    	this.logWriter.out(formatMessage(message,level));

    }

    /**
     * This method logs a string to the error output of the LogWriter.
     * This method will prepend the current time and the display
     * name to the string that is being logged.
     *
     * @param String  the string to be logged.
     * @param int Priority of the message to be logged
     */
    public void err(String message,int level)
    {
    	// Delegates with a null Throwable, so both err forms apply the same level filter.
    	err(message,null,level);
    }

    /**
     * This method logs a string to the error output of the LogWriter.
     * This method will prepend the current time and the display
     * name to the string that is being logged.
     *
     * @param String  the string to be logged.
     * @param exception  the Throwable object
     * @param int Priority of the message to be logged
     */
    public void err(String message, Throwable exception,int level)
    {
    	if(level > loggingLevel)
    		return;
    	this.logWriter.err(formatMessage(message,level),exception);
    }

    /**
     * This formats the given message with the time of occurance
     * and the display name.
     *
     * @param String Message that has to be formatted.
     * @param int Priority of the message to be logged
     * @return String formatted text to be written
     */
    public String formatMessage(String message,int level)
    {
        // Produces, for 9:05:03 and 7 ms, "09:05:03:007 name: message". The milliseconds follow a
        // colon, not a dot.
        Calendar cal = Calendar.getInstance();
        int calGet = cal.get(Calendar.HOUR_OF_DAY);
        StringBuffer outputString = new StringBuffer();
        outputString.append(prependZero(cal.get(Calendar.HOUR_OF_DAY)));
        outputString.append(":");
        outputString.append(prependZero(cal.get(Calendar.MINUTE)));
        outputString.append(":");
        outputString.append(prependZero(cal.get(Calendar.SECOND)));
        outputString.append(":");
        outputString.append(prependZeroZero(cal.get(Calendar.MILLISECOND)));
        outputString.append(" ");
        outputString.append(this.displayName);
        outputString.append(": ");
        outputString.append(message);


        return outputString.toString(); //Return the formatted String

    }

    /**
     * This adds a Zero '0' before including the String for the int value
     * if the value is less than 10.
     *
     * @param  int value to be converted to a String
     * @return String value of the int to be returned
     */
    private String prependZero(int value)
    {
        String returnString = String.valueOf(value);
        if(value<10)
            return "0"+returnString;
        else
            return returnString;
    }


    /**
     * This adds two Zeroes '00' before including the String for the int value
     * if the value is less than 10 and one Zero if between 10 and 100.
     *
     * @param  int value to be converted to a String
     * @return String value of the int to be returned
     *
     */
    private String prependZeroZero(int value)
    {
        String returnString = String.valueOf(value);
		if(value<10)
            return "00"+returnString;
        else if(value<100)
        {
            return "0"+returnString;
        }
        else
            return returnString;
    }

	/**
	 * Each listener gets its own event. A listener that throws stops the remaining ones from being
	 * notified.
	 */
	private void notifyAllListeners(String propertyName, Object oldValue, Object newValue)
	{
		for(int i=0;i<listeners.size();i++)
		{
			PropertyChangeListener pcl = (PropertyChangeListener)listeners.elementAt(i);
			pcl.propertyChange(new PropertyChangeEvent(this,propertyName,oldValue,newValue));
		}
	}
}
