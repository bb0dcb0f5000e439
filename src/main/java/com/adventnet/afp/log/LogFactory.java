package com.adventnet.afp.log;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class is a helper class for all the LogWriter and Logger classes.
 * It keeps track of the number of Loggers and their corresponding LogWriters
 * that are active in an application.
 *
 * @see         com.adventnet.afp.log.LogWriter
 */
public class LogFactory
{
    /**
     * Registries keyed by instance name. Entries are added only after a successful init and
     * removed by removeLogger or removeLogWriter.
     */
    private String systemHeaderInfo = "";
    private Hashtable loggerList = new Hashtable();
    private Hashtable logWriterList = new Hashtable();
    private String homeDir = ".";

    private LogWriterProperties[] logWriterProps = null;
    private LoggerProperties[] loggerProps = null;
    
    //The shared singleton instance.
    private static LogFactory logFactory = null;
    
    /**
     * The Constructor for LogFactory class.
     */
    LogFactory()
    {
        // Empty Constructor
    }

    /**
     * This method gets the Home Directory of this LogFactory.
     *
     * @return home directory that was set earlier.
     */
    String getHomeDirectory()
    {
        return this.homeDir;
    }

    /**
     * This method returns the shared instance of this LogFactory class,
     * creating it if needed.
     *
     * @return the shared instance of the LogFactory.
     */
    public static LogFactory getInstance() 
    {
    	// Created on the first call. After stop clears it, the next call returns a fresh, empty
    	// factory.
    	if(logFactory == null)
    		logFactory = new LogFactory();
    	return logFactory;
    }

    /**
     * This method properly closes all the LogWriters and clears out all
     * the Loggers that are open and running.
     * @throws LogException Thrown only when LoggerList
     * or LogWriterList cannot be cleared
     */
    public void stop() throws LogException
    {
        String writerInstance = null;
        String loggerInstance = null;
        // Loggers are removed before writers, so no registered logger is left using a writer that
        // has just been closed.
        Enumeration en1 = loggerList.keys();
        while(en1.hasMoreElements())
        {	
            try
            {
                loggerInstance = (String )en1.nextElement();
                removeLogger(loggerInstance);
            }
            catch(Exception ee)
            {
                // The first failure aborts stop, so later entries stay registered and the fields
                // below are not reset.
                throw new LogException("Failed to stop all Loggers",ee);
            }
        }	

        Enumeration en = this.logWriterList.keys();
        while(en.hasMoreElements())
        {
            try
            {
                writerInstance = (String )en.nextElement();
                removeLogWriter(writerInstance);
            }
            catch(Exception e)
            {
                throw new LogException("Failed to stop all writers",e);
            }
        }
        // Resets every field and drops the shared instance so the next getInstance starts empty.
        systemHeaderInfo = "";
        loggerList = new Hashtable();
        logWriterList = new Hashtable();
        homeDir=".";
        logWriterProps = null;
        loggerProps = null;
		logFactory=null;
    }

    /**
     * Creates a new LogWriter with given properties
     *
     * @param logWriterProps Properties of the new LogWriter
     *
     * @return LogWriter object returned if successful creation of
     * LogWriter.
     * @throws LogException
     */
    public LogWriter createLogWriter(LogWriterProperties logWriterProps) throws LogException
    {
        LogWriter lbr = null;
        String className = logWriterProps.getClassName();
        String writerInstanceName = logWriterProps.getInstanceName();
        if(className == null)
        	className ="com.adventnet.afp.log.FileLogWriter";

        // The name is checked before instantiation, so a duplicate never creates or initialises a
        // second writer.
        if(logWriterList.containsKey(writerInstanceName))
			throw new LogException("Already a logWriter exists with LogWriterInstanceName : " + writerInstanceName);
		
       
		// A class that cannot be loaded or instantiated falls back to FileLogWriter, and
		// LogException follows only if that also fails. A loaded class that is not a LogWriter
		// fails this cast.
		lbr = (LogWriter)instantiateClass(className,"com.adventnet.afp.log.FileLogWriter");

		// The writer is registered only if init returns normally.
		lbr.init(logWriterProps);
        logWriterList.put(writerInstanceName, lbr);
        return lbr;
    }

    /**
     * This method removes a particular LogWriter whose instance name
     * is specified, from the LogFactory, after flushing and closing it.
     *
     * @param logWriterInstanceName Instance Name of the LogWriter to be removed
     * @throws LogException Thrown when no LogWriter is corresponding to given name  
     */
    public void removeLogWriter(String logWriterInstanceName)throws LogException
    {
		if(!logWriterList.containsKey(logWriterInstanceName))
			throw new LogException("LogWriter not present with LogWriterInstanceName " + logWriterInstanceName);

		// Flushed before closing. The entry is removed only after close returns, so a failure
		// leaves it registered.
		LogWriter baseWriter = (LogWriter)logWriterList.get(logWriterInstanceName);
				baseWriter.flush();
				baseWriter.close();
		logWriterList.remove(logWriterInstanceName);
		baseWriter = null;
    }

    /**
     * This method creates a new Logger with the given instance name.
     * Logger nd Logwriter instance names given in Logger properties object
     * cannot be null
     *
     * @param loggerProps Properties of the new Logger
     * @return an instance(reference) of the new Logger successfully created with the specified LogWriter
     * @throws LogException Thrown when a Logger with intended LoggerInstanceName exists
     * or the LogWriter cannot be found
     * @throws NullPointerException when LoggerInstanceName or LogWriterInstanceName is null
     */
    public Logger createLogger(LoggerProperties loggerProps) throws LogException
    {
        LogWriter logWriter = null;
        String loggerInstanceName = loggerProps.getInstanceName();
        String writerInstanceName = loggerProps.getWriterInstanceName();

		if(loggerInstanceName == null)
			throw new NullPointerException("Logger instance name is null");
		
		if(writerInstanceName == null)
			throw new NullPointerException("LogWriter instance name is null");
		
        String loggerClassName = loggerProps.getClassName();
        Logger logger = null;
        if(loggerList.containsKey(loggerInstanceName))
        	throw new LogException("Already a logger exists with LoggerInstanceName : "+loggerInstanceName);
        
        if(loggerClassName == null)
       		loggerClassName = "com.adventnet.afp.log.LoggerImpl";
       	
		logger = (Logger)instantiateClass(loggerClassName,"com.adventnet.afp.log.LoggerImpl");
       
       // Looked up after the logger is built but before it is registered, so a missing writer
       // leaves no logger behind. The lookup may create a writer from stored properties.
       logWriter = getLogWriter(writerInstanceName);
       logger.init(loggerProps,logWriter);
       loggerList.put(loggerInstanceName, logger);
       return logger;
    }
	
	
    /**
     * This method removes a particular Logger Instance whose
     * Instance Name is specified, from the LogFactory.
     *
     * @param loggerInstanceName Instance Name of the Logger to be removed.
     * @throws LogException Thrown only when Logger is not found with given name
     */
    public void removeLogger(String loggerInstanceName) throws LogException
    {
        if(!loggerList.containsKey(loggerInstanceName))
			throw new LogException("Logger not present with LoggerInstanceName " + loggerInstanceName);
        Logger logger=(Logger)loggerList.remove(loggerInstanceName);
        // MIN_VALUE silences the logger for anyone still holding it, since out and err drop every
        // level above loggingLevel.
        logger.setLogLevel(Integer.MIN_VALUE);
        logger=null;
    }

   /**
    * This method instantiates the class specified by name. An attempt is made
    * to instantiate the specified class. If this fails, the defaultClass 
    * is instantiated.
    * @param className Class to be instantiated
    * @param defaultClassName Class to be instantiated if className fails
    *
    * @return the instantiated class object
    * @throws LogException If the given classes are not available to the class loader
    */
    private Object instantiateClass(String className, String defaultClassName) throws LogException
    {
    	Object obj = null;
    	try
		{
			obj = Class.forName(className).newInstance();
		}catch(Exception e)
		{
			System.err.println("Error whiile instantiating class " + className);//No I18N
			e.printStackTrace();
			System.err.println("Trying to instantiate default implementation " + defaultClassName);//No I18N
			try
			{
				obj = Class.forName(defaultClassName).newInstance();
			}catch(Exception secondException)
			{
				throw new LogException("Error while instantiating default class " + defaultClassName,secondException);
			}
		}
		return obj;
    }

    /**
     * This method returns a reference to the LogWriter object depending
     * on the LogWriterInstanceName set.
     *
     * @param logWriterInstanceName Runtime Instance Name of the LogWriter
     * @return LogWriter object for the specified Name.
     * @throws LogException if LogWriter is not found for given key
     */
    public LogWriter getLogWriter(String logWriterInstanceName) throws LogException
    {
        	
    	// A registered writer wins. Otherwise the first entry in logWriterProps with this name is
    	// created and registered.
    	LogWriter logWriterObj = (LogWriter)logWriterList.get(logWriterInstanceName);
        	
        if(logWriterObj !=null)
            return logWriterObj;
       	else
        {
           	for(int	i=0;(logWriterProps!=null)&&i<logWriterProps.length;i++)
			{
                String writerName = logWriterProps[i].getInstanceName();
               	if(writerName.equals(logWriterInstanceName)){
                       return(createLogWriter(logWriterProps[i]));
                }
            }
				
        }
		throw new LogException("No LogWriter found for the key:"+logWriterInstanceName+" and hence Logger is not created");

    }

    /**
     * This method returns a reference to the logger object depending
     * on the LoggerInstanceName set 
     *
     * @param loggerInstanceName Runtime Instance Name of the Logger
     *
     * @return Logger object for the specified Name.
     * @throws LogException if no Logger is found for given key
     * or the Logger cannot be created
     */
    public Logger getLogger(String loggerInstanceName) throws LogException
    {
        
        // Same rule as getLogWriter: a registered logger first, then the first stored
        // LoggerProperties with this name.
        Logger log = (Logger)loggerList.get(loggerInstanceName);
         
        if(log!=null)
            return log;
        else
        {
            for(int i=0;(loggerProps!=null)&&(i<loggerProps.length);i++)
            {
				String logInstance = loggerProps[i].getInstanceName();
                if(logInstance.equals(loggerInstanceName)){
                     return(createLogger(loggerProps[i]));
                }
            }
        }
        throw new LogException("No Logger found for the key:"+loggerInstanceName+" and hence Logger is not created");
        
    }

    /**
     * This method returns a copy of the Hashtable containing
     * the Logger objects.
     *
     * @return a copy of the Hashtable mapping LoggerInstanceName to Logger objects.
     */
    public Hashtable getLoggers()
    {
        // A shallow copy: changing the returned table leaves the registry alone, but the Logger
        // objects are shared.
        return(Hashtable)this.loggerList.clone();
    }

    /**
     * This method returns a copy of the Hashtable containing
     * the LogWriter objects.
     *
     * @return a copy of the Hashtable mapping LogWriterInstanceName to LogWriter objects.
     */
    public Hashtable getLogWriters()
    {
        return(Hashtable)this.logWriterList.clone();
    }
}
