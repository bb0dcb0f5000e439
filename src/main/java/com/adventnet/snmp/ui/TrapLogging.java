/*
 * Other threads queue trap records with enQ, and run, on its own thread, takes them from the head
 * of trapVector one at a time. Each record is written by logTrap to the log file as one XML record
 * through a shared XmlDumpConfig in append mode. When the queue is empty, the loop sleeps 5 ms and
 * checks again. Once returnFlag is set, run writes every record still queued, drops the queue and
 * ends. The file is trap.log unless a constructor or setLogFileName changes it.
 */
package com.adventnet.snmp.ui;

import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlDumpConfig;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The class which is responsible for maintaining a thread for providing logging for traps
 * 
 */
class TrapLogging extends Thread
{

    /**
     * Queue of String[] records, read from index 0 by run and set to null once the final drain
     * finishes.
     */
    Vector trapVector = null;

    /**
     * When true, run drains the queue and returns instead of waiting for more records.
     */
    boolean returnFlag = false;

    String logFile = "trap.log";

    /**
     * Built on the first logTrap call and reused after that, so later records are added to the
     * same file.
     */
    XmlDumpConfig xdc = null;

    TrapLogging()
    {
        trapVector = new Vector();
    }

    TrapLogging(String logFile)
    {
        trapVector = new Vector();
        this.logFile = logFile;
    }

    /**
     * This is a synchronized method ensuring thread safeness while accessing the trapVector
     * @param aTrap
     */
    synchronized void enQ(String[] aTrap)
    {
        trapVector.addElement(aTrap);
    }

    /**
     * Needs at least 22 entries: each index maps to a fixed field name, for example index 9 to
     * RemoteHost and index 21 to SnmpTrapOID.
     */
    void logTrap(String aTrap[])
    {
        //create a hashtable
        Hashtable ht = new Hashtable();
        Vector vc = new Vector();
        Hashtable ht0 = new Hashtable();

        //put the values from the trap to the hashtable
        ParseHolder.putString("RemoteHost", aTrap[9], ht, false);
        ParseHolder.putString("RemotePort", aTrap[17], ht, false);
        ParseHolder.putString("LocalPort", aTrap[18], ht, false);
        ParseHolder.putString("Community", aTrap[10], ht, false);
        ParseHolder.putString("Version", aTrap[0], ht, false);
        ParseHolder.putString("Generic Type", aTrap[1], ht, false);
        ParseHolder.putString("Specific Type", aTrap[2], ht, false);
        ParseHolder.putString("Enterprise", aTrap[3], ht, false);
        ParseHolder.putString("SnmpTrapOID", aTrap[21], ht, false);
        ParseHolder.putString("SysUpTime", aTrap[4], ht, false);
        ParseHolder.putString("AgentAddress", aTrap[5], ht, false);
        ParseHolder.putString("Severity", aTrap[6], ht, false);
        ParseHolder.putString("Message", aTrap[7], ht, false);
        ParseHolder.putString("Entity", aTrap[8], ht, false);
        ParseHolder.putString("Node", aTrap[11], ht, false);
        ParseHolder.putString("Source", aTrap[12], ht, false);
        ParseHolder.putString("TimeStamp", aTrap[13], ht, false);
        ParseHolder.putString("TimeReceived", aTrap[14], ht, false);
        ParseHolder.putString("Color", aTrap[15], ht, false);
        ParseHolder.putString("HelpURL", aTrap[16], ht, false);
        ParseHolder.putString("Name", aTrap[19], ht, false);
        ParseHolder.putString("Category", aTrap[20], ht, false);

        // The one-field table is wrapped in a vector stored under the key variable, and that is
        // what setValues receives.
        vc.addElement(ht);
        ht0.put("variable", vc);
        if (xdc == null)
        {

            xdc = new XmlDumpConfig();
            xdc.setAppendMode(true);
        }
        xdc.setValues(logFile, ht0, "Screen", false, "Success", null);
    }

    /**
     * The run method which is responsible for logging the traps to a file
     */
    public void run()
    {
        Object[] traps = null;
        while (true)
        {
            if (returnFlag)
            {
                while (trapVector.size() > 0)
                {
                    String[] aTrap = (String[]) trapVector.elementAt(0);
                    if (aTrap != null)
                    {
                        logTrap(aTrap);
                    }
                    trapVector.removeElementAt(0);
                }
                trapVector = null;
                break;
            }
            if (trapVector.size() > 0)
            {
                String[] aTrap = (String[]) trapVector.elementAt(0);
                if (aTrap != null)
                {
                    logTrap(aTrap);
                }
                // removeElement drops the first equal entry, which is the head, index 0, even when
                // the head is null.
                trapVector.removeElement(aTrap);
            }
            else try {Thread.sleep(5);} catch (Exception e) {}
        }

    }

    /**
     * The function is used  to set the name of the file for logging
     * @param logFile
     */
    void setLogFileName(String logFile)
    {
        // logTrap passes logFile on each call, so the new name applies from the next record.
        this.logFile = logFile;
    }
}
