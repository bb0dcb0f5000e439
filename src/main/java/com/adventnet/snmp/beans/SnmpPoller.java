package com.adventnet.snmp.beans;

import com.adventnet.afp.log.LoggerImpl;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.Scheduler;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.beans.PropertyChangeEvent;
import java.beans.VetoableChangeListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 *	SnmpPoller is a class that can be used to perform SNMP operations repeatedly
 *      at regular intervals.
 * <p>
 * This class can be used to poll a remote SNMP Agent at regular intervals. The SnmpPoller extends the SnmpTarget
 * class and is driven by a shared scheduler.
 * @see SnmpTarget
 */


public class SnmpPoller extends SnmpTarget implements Runnable, VetoableChangeListener {

	/**
	 * One scheduler is shared by every SnmpPoller; initScheduler creates and starts it only when
	 * it is missing or its thread is no longer alive.
	 */
	private static Scheduler sch = null;
    private String logString = null;
	boolean pollingStopped = false;
	boolean pollingPaused  = false;
	boolean isAutoActive = true;
	boolean absoluteCounters = false;
	/**
	 * Value of the previous SnmpCounter response; -1 means no earlier sample, so the first counter
	 * response after a reset yields no numeric result.
	 */
	long lastCounterValue = -1;

    /*
     * Creates a SnmpPoller.
     */
	public SnmpPoller(){
		// Schedules this poller to run at once; run() still does nothing until a target host or
		// options are set.
		initScheduler(null);
	}

    /*
	 * Creates an instance for SnmpPoller with a specified protocol. Depending
	 * on the protocol value, the TargetHost or the ProtocolOptions parameter will be used
	 * for further processing.
	 */
    public SnmpPoller(int protocol, ProtocolOptions options) {
	  super(protocol, options);
	  initScheduler(null);
    }

	/**
	 * Creates an instance of SnmpPoller with the specified applet
	 * @param applet The applet object
	 */
	public SnmpPoller(Applet applet)
	{
		super(applet);
		initScheduler(applet);
	}

	/**
	 * Adds the specified ResultListener to start receiving events.
	 * @param listener - The listener object which will receive notification of events.
	 */
	 public void addResultListener(ResultListener listener)
	 {
            super.addResultListener(listener);
			// Polling starts when the first listener arrives, not on later additions, so adding
			// more listeners does not reschedule a running poll.
			if (listeners.size() == 1)
			{	if(isAutoActive){
					restartPolling();
				}
			}
	 }

	/**
	 * Logs the finalization and calls the superclass finalize.
	 */
	protected void finalize() throws Throwable
	{
    	 // The log prefix is built lazily because printStr may only be available after
    	 // construction.
    	 if(logString == null){
    	  logString = printStr + " SnmpPoller : " ;
    	 }
		 String logStr = null;
		 long startTime = 0;
		 long endTime = 0;
		 if((clientID != 0) && (logFlag)){
			  logStr = logString + "finalize() : " ;
			  logType = loggerImpl.getLoggingType();
			  switch(logType){
				  case 3 :
				   startTime = System.currentTimeMillis();
				  break;
				  case 2 :
				  ((LoggerImpl)loggerImpl).out(logStr, 2);
				  break;
			 }
		  }
			super.finalize();
			if((clientID != 0) && (logFlag)){
			 switch(logType){
				 case 2 :
				  ((LoggerImpl)loggerImpl).out(logStr+"Returning", 2);
				 break;
				 case 3 :
				  endTime = System.currentTimeMillis();
				  String strres = logStr + "Total time taken : " + (endTime-(startTime)) + " ms ";
				  ((LoggerImpl)loggerImpl).out(strres, 2);
				 break;
				}
			 }
	 }

	 /**
	 * Generates the events and sends the response to the ResultListener.
	 * @param pdu - The pdu that needs to be set as result
	 */
	protected void genEvent(SnmpPDU pdu)
	{
		if(logString == null){
		 logString = printStr + " SnmpPoller : " ;
		}
		String logStr = null;
		long startTime = 0;
		long endTime = 0;
		if((clientID != 0) && (logFlag)){
		 logStr = logString + "genEvent(SnmpPDU) : " ;
		 logType = loggerImpl.getLoggingType();
		 switch(logType){
			 case 3 : // start the timer
			  startTime = System.currentTimeMillis();
			 break;
			 case 2 :
			  ((LoggerImpl)loggerImpl).out(logStr, 1);
			 break;
		 	}
		}
		Object snmpobj = null;
		SnmpVar snmpvar = null;
		SnmpOID snmpoid = null;
		// With no listeners the response is dropped, and lastCounterValue is left unchanged.
		if (listeners.size() == 0){
			if((clientID != 0) && (logFlag)){
			 switch(logType){
				 case 2 :
				  ((LoggerImpl)loggerImpl).out(logStr + "No listeners added : Returning", 1);
				 break;
				 case 3 :
				  endTime = System.currentTimeMillis();
				  String strres = logStr + "Total time taken : " + (endTime-(startTime)) + " ms ";
				  ((LoggerImpl)loggerImpl).out(strres, 1);
				 break;
				}
			 }
			 return;
		}
		if (pdu == null)
		{
		 if((clientID != 0) && (logFlag)){
			switch(logType){
				 case 2 :
				  ((LoggerImpl)loggerImpl).out(logStr + "PDU is null : Returning", 1);
				 break;
				 case 3 :
				  endTime = System.currentTimeMillis();
				  String strres = logStr + "Total time taken : " + (endTime-(startTime)) + " ms ";
				  ((LoggerImpl)loggerImpl).out(strres, 1);
				 break;
			 	}
		  }
			return;
		}
		// Only the first variable binding feeds the numeric or string result; every binding still
		// reaches listeners through setResult.
		SnmpVarBind vb = pdu.getVariableBinding(0);
		if (vb != null && vb.getVariable() != null)
		{
			snmpvar = vb.getVariable();
			snmpobj = snmpvar.toValue();
			snmpoid = vb.getObjectID();
		}
		// The old value is kept so the delta can be computed after lastCounterValue is overwritten
		// with this sample.
		long tempCounter = lastCounterValue;
		long currCount = 0;
		boolean counterIsOk = true;
		if (snmpobj instanceof Long)
		{
		  currCount = ((Long) snmpobj).longValue();
		  // Only SnmpCounter values are treated as counters; other Long values are passed on
		  // unchanged.
		  if(pdu.getVariable(0) instanceof SnmpCounter){
			lastCounterValue = currCount;
			if (tempCounter == -1)
			{
				// No previous sample exists, so no delta can be reported this time, even though
				// lastCounterValue is now primed.
				counterIsOk = false;
			}
			if (!absoluteCounters)
			{
				if (currCount >= tempCounter)
				{
					currCount = currCount - tempCounter;
				}
				else
				{
					// the 32 bit counter has wrapped around
					currCount = (4294967295L - (tempCounter - currCount)) + 1;
				}
			}
		 }
		}
		ResultEvent respEvent = new ResultEvent(this, pdu);
		Enumeration e = listeners.elements();
		while (e.hasMoreElements())
		{
			ResultListener listener = (ResultListener) e.nextElement();
			listener.setResult(respEvent);
			// Numeric and string results are only sent when the PDU has exactly one binding with a
			// value.
			if (pdu.getVariableBindings().size() == 1 && snmpobj != null)
			{
				if (snmpobj instanceof Integer)
				{
					listener.setNumericResult(((Integer) snmpobj).intValue());
				}
				else if (snmpobj instanceof Long)
				{
					// The first counter sample after a reset only primes the delta, so no numeric
					// result is sent.
					if (counterIsOk)
					{
						listener.setNumericResult(currCount);
					}
				}
				else
				{
					listener.setStringResult(mibOps.toString(snmpvar, snmpoid));
				}
			}
		}
		if((clientID != 0) && (logFlag)){
			switch(logType){
			 case 2 :
			  ((LoggerImpl)loggerImpl).out(logStr + "Returning", 1);
			 break;
			 case 3 :
			  endTime = System.currentTimeMillis();
			  String strres = logStr + "Total time taken : " + (endTime-(startTime)) + " ms ";
			  ((LoggerImpl)loggerImpl).out(strres, 1);
			 break;
		 	}
		}
	}

	/**
	 * Gets the absolute value for the SNMP Counter type.If false the next higher SnmpCounter value for
	 * each successive response will have the difference between the previos current value and it current
	 * value.
     * @return whether the absoluteCounters as a boolean.
     */
	public boolean getAbsoluteCounters(){
		return absoluteCounters;
	}

   /**
     * Gets the poll interval in seconds.
     * @return pollingtimer as a int value in seconds
     */
	public int getPollInterval(){
		// pollInterval is kept in milliseconds; integer division drops any fraction, so 1500 ms
		// reads as 1.
		return pollInterval/(1000);
	}

	/**
     * Gets an indicator of whether the polling is running.
     * @return pollingstatus as a boolean value
     */
	public boolean getPollingStatus(){
		if (pollingStopped){
			return false;
		}
		else{
			return !pollingPaused;
		}
	}

	/**
	 * Initialises the scheduler and attaches the task to the scheduler.
	 * @param applet the Applet at which the initialisation is done
	 */
	private void initScheduler(Applet applet){
		// The scheduler is recreated if its thread has died, so a new poller can still be
		// scheduled after the old one stopped.
		if ((sch==null) || (sch.isAlive() == false)){
			 if (applet == null){
			  	sch = Scheduler.createScheduler("superpoller");
			 }
			 else{
			 	sch = Scheduler.createScheduler(applet, "superpoller");
			 }
			  sch.start();
		}
		 sch.scheduleTask(this, new Date());
	}

	/**
	 * If true the polling will start as soon as addResultListeners method is called. Default is true.
	 * @return isAutoActive as a boolean
	 */
	public boolean isAutoActive(){
		return isAutoActive;
	}

	/**
	 * Pauses the polling process.
	 */
	public void pausePolling(){
		pollingPaused = true;
	}

	/**
	 * Performs the Snmp Operation.
	 */

	private void performTask(){

	  if(logString == null){
	  logString = printStr + " SnmpPoller : " ;
	  }
	  String logStr = null;
	  long startTime = 0;
	  long endTime = 0;
	  if((clientID != 0) && (logFlag)){
	   logStr = logString + "performTask() : " ;
	   logType = loggerImpl.getLoggingType();
	   switch(logType){
		 case 3 : // start the timer
		  startTime = System.currentTimeMillis();
		 break;
		 case 2 :
		  ((LoggerImpl)loggerImpl).out(logStr, 3);
		 break;
	   }
	  }
	  // The request is sent before the next run is scheduled, so the interval counts from after
	  // snmpGetList returns.
	  if (oidList != null){
			snmpGetList();
	  }
	  // An interval below one second means poll once: no further run is scheduled. setPollInterval
	  // restarts polling when a positive interval is set later.
	  if (pollInterval < 1){
	   if((clientID != 0) && (logFlag)){
		 switch(logType){
		   case 2 :
		     ((LoggerImpl)loggerImpl).out(logStr + "pollInterval is less than 1 : Returning", 3);
		   break;
		   case 3 :
	    	endTime = System.currentTimeMillis();
	        String strres = logStr + "Total time taken : " + (endTime-(startTime)) + " ms ";
	        ((LoggerImpl)loggerImpl).out(strres, 3);
	       break;
	    }
       }
	   return;
	  }
	  // Removing first keeps at most one pending entry for this poller in the shared scheduler.
	  sch.removeTask(this);
	  sch.scheduleTask(this, new Date(System.currentTimeMillis() + pollInterval));
	  if((clientID != 0) && (logFlag)){
		 switch(logType){
			 case 2 :
			  ((LoggerImpl)loggerImpl).out(logStr + "Returning", 3);
			 break;
			 case 3 :
			  endTime = System.currentTimeMillis();
			  String strres = logStr + "Total time taken : " + (endTime-(startTime)) + " ms ";
			  ((LoggerImpl)loggerImpl).out(strres, 3);
			 break;
		 	}
	   }
	}

	/**
	 * Removes the specified ResultListener to stop receiving events.
	 * @param listener - The listener object which will not receive notification of events.
	 */
	public void removeResultListener(ResultListener listener)
	{
		super.removeResultListener(listener);
		// With the last listener gone, polling stops; adding a listener again restarts it only if
		// autoActive is still true.
		if (listeners.size() == 0){
			stopPolling();
		}
	}

	/**
     * Restarts the polling at the specified objectID
     * The parameters would be the same as those specified when polling was started.
     */
	public void restartPolling()
	{
	  if(logString == null){
	    logString = printStr + " SnmpPoller : " ;
	  }
	  String logStr = null;
      long startTime = 0;
      long endTime = 0;
      if((clientID != 0) && (logFlag)){
	    logStr = logString + "restartPolling() : " ;
        logType = loggerImpl.getLoggingType();
        switch(logType){
	     case 3 : // start the timer
	      startTime = System.currentTimeMillis();
	     break;
	     case 2 :
	      ((LoggerImpl)loggerImpl).out(logStr, 1);
	     break;
	  	}
      }
	  // Clears both stop and pause and forces autoActive, so an explicit restart overrides
	  // setAutoActive(false).
	  pollingStopped = false;
	  pollingPaused = false;
	  setAutoActive(true);
	  sch.removeTask(this);
	  sch.scheduleTask(this,new Date());
	  if((clientID != 0) && (logFlag)){
	    switch(logType){
	       case 2 :
		    ((LoggerImpl)loggerImpl).out(logStr+"Returning", 1);
		   break;
	       case 3 :
		    endTime = System.currentTimeMillis();
		    String strres = logStr + "Total time taken : " + (endTime-(startTime)) + " ms ";
		    ((LoggerImpl)loggerImpl).out(strres, 1);
		   break;
	  	}
	  }
	}

	/**
	 * The run method will implement the polling operation. It will make sure that the polling is not
	 * paused or stopped before it runs. If there is any problem faced during the run time, it will be
	 * logged as an error message.
	 */
	public void run(){
	 try{
		// Each check here returns without rescheduling, so a stopped or inactive poller drops out
		// of the scheduler until restartPolling.
		if (!isAutoActive){
				return;
		 }
		if(pollingStopped){
			   return;
		}
		if (!pollingPaused){
			// Protocol 1 needs a non-blank target host; any other protocol needs ProtocolOptions.
			if (protocol == 1)
			{
				if ((targetHost != null) && (!targetHost.trim().equals("")))
				{
					performTask();
				}
			}
			else
			{
				if (options != null)
				{
					performTask();
				}
			}
 		}
 	 }catch(Exception ex){
      String exstr = SnmpUtils.getString("Error in SnmpPoller Bean : ")+" "+ex;
      logErrorMessage(exstr);
      ex.printStackTrace();
 	 }
    }


    /**
     * When this option is not set, SnmpPoller will calculate the difference between the current value of the
     * SnmpCounter type and its previous value, so that the counter increment is obtained. When set, the
     * absolute counter values are reported.
     * @param abcount the countervalue as a boolean value
     */
	public void setAbsoluteCounters(boolean abcount){
		absoluteCounters = abcount;
		// Switching to delta mode discards the previous sample so no delta is computed against a
		// value read in absolute mode.
		if (absoluteCounters == false){
			lastCounterValue = -1;
		}
	}

    /**
     * If false the polling will start only when restartPolling is called
     * @param isactive the argument as a boolean value
     */
	public void setAutoActive(boolean isactive){
		isAutoActive = isactive;
	}

	/**
	 * Sets polling on the specified object.
	 * @param index index of the objectID in the objectIDs vector
	 * @param value value to be set as the objectID
	 */
     public void setObjectID(int index, String value){
		 super.setObjectID(index,value);
		 // A new object ID starts a new counter series, so the old sample must not be used for a
		 // delta.
		 lastCounterValue = -1;
    }

	/**
	 * Sets polling on the specified object.
	 * @param value value to be set as the objectID
	 */
	public void setObjectID(String value){
	    super.setObjectID(value);
	    lastCounterValue = -1;
	}

	/**
	 * sets polling on the specified object.
	 * @param values  list of ObjectIDs
	 */
	public void setObjectIDList(String[] values)
	{
		super.setObjectIDList (values);
		lastCounterValue = -1;
	}

    /**
     * Sets the poll interval.
     * @param interval the Polling Interval as a int value in seconds
     */
	public void setPollInterval(int interval){
		// Checked before pollInterval is updated: it detects a poller that ran once with no
		// interval and is now given one.
		if (pollInterval < 1 && interval > 0 && isAutoActive){
			restartPolling();
		}
		pollInterval = interval * 1000;
	}

	/**
     * Stops polling.
     */
	public void stopPolling(){
	 if(logString == null){
	 logString = printStr + " SnmpPoller : " ;
	 }
	 String logStr = null;
	 long startTime = 0;
	 long endTime = 0;
	 if((clientID != 0) && (logFlag)){
	   logStr = logString + "stopPolling() : " ;
	   logType = loggerImpl.getLoggingType();
	   switch(logType){
		 case 3 : // start the timer
		  startTime = System.currentTimeMillis();
		 break;
		 case 2 :
		  ((LoggerImpl)loggerImpl).out(logStr, 1);
		 break;
	  	}
	  }
	  // The flag stops any run already in progress or scheduled, not only the entry removed here.
	  pollingStopped = true;
	  sch.removeTask(this);
	  if((clientID != 0) && (logFlag)){
	   switch(logType){
	     case 2 :
		 ((LoggerImpl)loggerImpl).out(logStr+"Returning", 1);
		 break;
 	     case 3 :
		 endTime = System.currentTimeMillis();
		 String strres = logStr + "Total time taken : " + (endTime-(startTime)) + " ms ";
		 ((LoggerImpl)loggerImpl).out(strres, 1);
		 break;
	  	}
	  }
	}



	/**
	* Applies the target settings carried in the Hashtable of the event.
	*/

	public void vetoableChange(PropertyChangeEvent aevent) {
     try{
	  // The event value must be a Hashtable of String values; a missing key or a non-numeric
	  // number is caught below and only printed.
	  Hashtable tmp=(Hashtable)aevent.getNewValue();
  	  String version=(String)tmp.get("VERSION");
	  // "-999" marks an unset field; nothing is applied when the version is unset.
	  if(version.equals("-999"))
	  {
       System.out.println("SNMP Version is not set");
       return;
	  }
      setTargetHost((String)tmp.get("HOST"));
	  setTargetPort(Integer.parseInt((String)tmp.get("PORT")));
	  // Poll interval here is in seconds, as in setPollInterval.
	  setPollInterval(Integer.parseInt((String)tmp.get("POLL")));
      setTimeout(Integer.parseInt((String)tmp.get("TIMEOUT")));
	  setRetries(Integer.parseInt((String)tmp.get("RETRIES")));
	  if (version.equals("0"))
	  {
		setSnmpVersion(0);
	  }
	  else if(version.equals("1"))
	  {
        setSnmpVersion(1);
	  }
	  else if(version.equals("3"))
	  {
       setSnmpVersion(3);
       // Version 3 also needs an auth protocol; if it is unset, host, port, interval, timeout and
       // retries stay applied but no user settings are.
       String authprot=(String)tmp.get("AUTHPROT");
       if(authprot.equals("-999"))
	   {
        System.out.println("The Auth Protocol is not set");
        return;
	   }
       setAuthProtocol(Integer.parseInt(authprot));
       setPrincipal((String)tmp.get("USERNAME"));
	   setAuthPassword((String)tmp.get("AUTHPASS"));
	   setPrivPassword((String)tmp.get("PRIVPASS"));
	  }
     }
     catch(Exception ae)
     {
      ae.printStackTrace();
     }
  }

}
