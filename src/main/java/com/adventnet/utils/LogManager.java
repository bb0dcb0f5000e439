/*
 * Static registry that sends log messages to one of two kinds of client: LogInterface objects
 * stored in debugClients under String ids, or Logger objects built from LoggerProperties through a
 * LogFactory and stored in logClients under Integer ids. Both kinds share one id counter, so ids
 * never repeat across the two maps. Whenever debugClients exists, lookups, broadcasts and removal
 * use it alone and ignore logClients. Removing the last Logger stops and drops the factory, so the
 * next Logger registration obtains a new instance.
 */
package com.adventnet.utils;

import com.adventnet.afp.log.LogException;
import com.adventnet.afp.log.LogFactory;
import com.adventnet.afp.log.LogWriter;
import com.adventnet.afp.log.LogWriterProperties;
import com.adventnet.afp.log.Logger;
import com.adventnet.afp.log.LoggerProperties;

import java.util.Enumeration;
import java.util.Hashtable;

public class LogManager{

	static Hashtable debugClients = null;
	static Hashtable logClients = null;
	static int id = 1;

	public static final int CRITICAL = 3;
	public static final int SERIOUS = 2;
	public static final int DEFAULT = 1;
	public static final int PERF = 3;
	public static final int DEBUG = 2;
	public static final int RESOURCES = 1;
	private static LoggerProperties loggerProps = null;
	private static LogFactory logManager = null;
	/**
	 * Creates the map and factory lazily, then makes sure the writer named by the properties
	 * exists before creating the logger on it; returns the current id and then advances the shared
	 * counter.
	 */
	public static int addLogClient(LoggerProperties logProps)throws LogException{
		loggerProps = logProps;
		if(logClients == null){
			logClients = new Hashtable();
		}
		if(logManager == null){
			logManager = LogFactory.getInstance();
		}
		createLogWriter(logProps.getWriterInstanceName());
		Logger logger = logManager.createLogger(logProps);
		logClients.put(new Integer(id),logger);
		return id++;
	}

	public static int addLogClient(LogInterface logClient){
		if(debugClients == null){
			debugClients = new Hashtable();
		}
		String key = new Integer(id).toString();
		debugClients.put(key,logClient);
		return id++;
	}

	/**
	 * Any failure to fetch the writer counts as absence; a new writer is then created with
	 * FileName set to the name plus ".txt", so "app" writes to "app.txt".
	 */
	private static void createLogWriter(String instanceName)throws LogException{
		try{
			LogWriter writer = logManager.getLogWriter(instanceName);
		}catch(Exception e){
			LogWriterProperties writerProps = new LogWriterProperties(instanceName);
			writerProps.addCustomProperty("FileName",instanceName+".txt");
			LogWriter logWriter = logManager.createLogWriter(writerProps);
		}
	}

	/**
	 * While any LogInterface client is registered, ids of Logger clients are not found here.
	 */
	public static Object getLogClient(int id){
		if(debugClients != null){
			String key = new Integer(id).toString();
			return debugClients.get(key);
		}else if(logClients != null){
			return logClients.get(new Integer(id));
		}
		return null;
	}
	
	public static Hashtable getLogClients(){
		if(debugClients != null){
			return debugClients;
		}else if(logClients != null){
			return logClients;
		}
		return null;
	}
	
	public static LogWriter getLogWriter(String writerName){
		try{
			if(logManager != null)
				return logManager.getLogWriter(writerName);
		}catch(LogException e){}
		return null;
	}

	public static Logger getLogger(String instanceName){
		try{
			if(logManager != null)
				return logManager.getLogger(instanceName);
		}catch(LogException e){}
		return null;
	}

	/**
	 * Broadcasts to every client: LogInterface clients get err, Logger clients get err at level 0.
	 */
	public static void logErrorMessage(String message){
		if(debugClients != null){
			LogInterface client = null;
			Enumeration e = debugClients.keys();
			while(e.hasMoreElements()){
				client = (LogInterface)debugClients.get(e.nextElement());
				if(client != null){
					client.err(message);
				}
			}
		}else if(logClients != null){
			Logger client = null;
			Enumeration e = logClients.elements();
			while(e.hasMoreElements()){
				client = (Logger)e.nextElement();
				client.err(message,0);
			}
		}

	}

	public static void logInfoMessage(String message){
		if(debugClients != null){
			LogInterface client = null;
			Enumeration e = debugClients.keys();
			while(e.hasMoreElements()){
				client = (LogInterface)debugClients.get(e.nextElement());
				if(client != null){
					client.out(message);
				}
			}
		}else if(logClients != null){
			Logger client = null;
			Enumeration e = logClients.elements();
			while(e.hasMoreElements()){
				client = (Logger)e.nextElement();
				client.out(message,0);
			}
		}

	}

	/**
	 * LogInterface clients receive this through dbg, but Logger clients get the same out call at
	 * level 0 as logInfoMessage.
	 */
	public static void logMessage(String message){
		if(debugClients != null){
			LogInterface client = null;
			Enumeration e = debugClients.keys();
			while(e.hasMoreElements()){
				client = (LogInterface)debugClients.get(e.nextElement());
				if(client != null){
					client.dbg(message);
				}
			}
		}else if(logClients != null){
			Logger client = null;
			Enumeration e = logClients.elements();
			while(e.hasMoreElements()){
				client = (Logger)e.nextElement();
				client.out(message,0);
			}
		}
	}

	/**
	 * Sends to one client; an unknown id is silently ignored.
	 */
	public static void logMessage(String message,int id){
		if(debugClients != null){
			String key = new Integer(id).toString();
			LogInterface client = (LogInterface)debugClients.get(key);
			if(client != null){
				client.dbg(message);
			}
		}else if(logClients != null){
			Logger client = (Logger)logClients.get(new Integer(id));
			if(client != null){
				client.out(message,0);
			}
		}
	}

	/**
	 * Instance method that looks only at Logger clients, even while debugClients exists, and
	 * passes the level through.
	 */
	public void logMessage(String message,int level,int id){
		if(logClients == null) return;
		Logger client = (Logger)logClients.get(new Integer(id));
		if(client != null)
			client.out(message,level);
	}

	/**
	 * Looks the logger up by its instance name in the factory rather than by client id; a missing
	 * factory or a LogException ends the call without output.
	 */
	public void logMessage(String message,int level,String pageName){
		if(logManager == null) return;
		Logger lf = null;
		try{
			lf = logManager.getLogger(pageName);
		}catch(LogException e){
			return;
		}
		if(lf != null){
			lf.out(message,level);
		}
	}

	/**
	 * Emptying debugClients sets it to null, which makes routing fall back to the Logger clients.
	 */
	public static void removeLogClient(int id){
		if((debugClients == null) && (logClients == null)) return;
		if(debugClients != null){
			String key = new Integer(id).toString();
			debugClients.remove(key);
			if(debugClients.size() == 0){
				debugClients = null;
			}
		}else{
			// Logger clients are removed only when no LogInterface client is registered; the
			// factory is also told to drop the logger by its instance name.
			Logger lf = (Logger)logClients.remove(new Integer(id));
			try{
				if(lf != null)
					logManager.removeLogger(lf.getInstanceName());
			}catch(Exception e){}
			lf = null;
			// With the last Logger gone the factory is stopped and cleared, so getLogger and
			// getLogWriter return null until a new Logger client is added.
			if(logClients.size() == 0){
				logClients = null;
				try{
					logManager.stop();
				}catch(LogException e){}
				logManager = null;
			}
		}
	}
}
