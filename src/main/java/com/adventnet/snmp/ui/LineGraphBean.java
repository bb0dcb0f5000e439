package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ResultEvent;
import com.adventnet.snmp.beans.ResultListener;
import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUtils;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Line graph bean: one line per polled variable. Every response of a poller reaches it through
 * setResult(ResultEvent); the i-th variable binding of the response is plotted on line i.
 * Counters are shown as the increase since the previous response unless absolute counters are
 * asked for, and the values can be averaged over the seconds between two responses.
 * With a poll duration above 0 all values of that many seconds are kept, so the scroll bar can
 * show them again; later responses are not plotted. The values can also be appended to a log file.
 */
public class LineGraphBean extends GraphWrapper implements ResultListener, Serializable
{
    String lineLabels = "";
    String[] labels = new String[0];
    int pollDuration = 0;
    int xscale = 300;
    String logFileName = "graph.txt";
    boolean logEnabled = false;
    boolean absoluteCounters = false;
    boolean showErrorMessages = true;
    boolean timeavg = false;

    /** Start of the current run, set by setValues. */
    long startTime = 0;
    /** Previous raw counter value and time (ms) of each line; -1 when there is none yet. */
    long[] lastValues = new long[0];
    long[] lastTimes = new long[0];
    /** Set by setValues; the first response after it fixes the number of lines. */
    boolean firstResult = true;
    String lastString = "";

    public LineGraphBean()
    {
        super();
        setValues();
    }

    /**
     * Absolute counters: counter values are plotted as they come, not as the increase since the
     * previous response.
     */
    public void setAbsoluteCounters(boolean flag)
    {
        absoluteCounters = flag;
        // Absolute mode does not update lastValues, so leaving it without a reset would compute an
        // increase against a stale value.
        resetCounters();
    }

    public void setAbstime(boolean flag)
    {
        setAbsoluteTime(flag);
    }

    /**
     * Averages each value over the seconds since the previous response of its line.
     */
    public void setTimeavg(boolean flag)
    {
        timeavg = flag;
    }

    /**
     * Seconds of values kept and plotted from the start of the run; 0 keeps only the recent
     * values with no end.
     */
    public void setPollDuration(int seconds)
    {
        // A negative duration is ignored and the previous one kept.
        if(seconds < 0)
            return;
        pollDuration = seconds;
    }

    public int getPollDuration()
    {
        return pollDuration;
    }

    /**
     * Seconds shown on the x axis at a time.
     */
    public void setXscale(int seconds)
    {
        // Zero or negative is ignored, so the x axis always covers at least one second.
        if(seconds <= 0)
            return;
        xscale = seconds;
        setXRange(seconds);
    }

    public int getXscale()
    {
        return xscale;
    }

    /**
     * The file the values are appended to while logging is on. A null name is refused with a
     * NullPointerException, as the caller expects.
     */
    public void setLogFileName(String name)
    {
        if(name == null)
            throw new NullPointerException("FileName not specified");
        logFileName = name.trim();
    }

    public String getLogFileName()
    {
        return logFileName;
    }

    public void setLogEnabled(boolean flag)
    {
        logEnabled = flag;
    }

    /**
     * Whether failed requests are reported in an error dialog.
     */
    public void setShowErrorMessages(boolean flag)
    {
        showErrorMessages = flag;
    }

    /**
     * Names of the lines, separated by white space, in the order of the polled variables.
     */
    public void setLineLabels(String names)
    {
        lineLabels = (names == null) ? "" : names;
        StringTokenizer st = new StringTokenizer(lineLabels);
        labels = new String[st.countTokens()];
        for(int i = 0; i < labels.length; i++)
            labels[i] = st.nextToken();
    }

    /**
     * Starts a new run with the current settings: one empty line per label, the x axis back at 0
     * with xscale seconds in view, the y axis back to 10 and the counters forgotten.
     */
    public void setValues()
    {
        // Without labels there is still one line, until the first response sets the real count.
        int lines = labels.length > 0 ? labels.length : 1;
        setLines(lines);
        if(pollDuration > 0)
            sg.setNoOfValues(pollDuration + 1);
        else
            sg.setNoOfValues(100);
        sg.noOfPages = 1;
        sg.isScrollBarEnabled = false;
        sg.isXRangeChanged = false;
        sg.maxX1 = 0;
        sg.minX = 0;
        sg.setXRange(xscale);
        sg.maxX = xscale;
        sg.setMaxY(10);
        // The scroll bar is reset only when one exists.
        if(jsb != null)
            jsb.setValues(0, sg.width, 0, sg.width);
        startTime = System.currentTimeMillis();
        firstResult = true;
        // Forgetting the last string lets the same string value be reported again in a new run.
        lastString = "";
        sg.drawGraph();
    }

    private void setLines(int lines)
    {
        sg.setNoOfLines(lines);
        sg.lineGraphSetUp();
        lastValues = new long[lines];
        lastTimes = new long[lines];
        resetCounters();
    }

    private void resetCounters()
    {
        for(int i = 0; i < lastValues.length; i++)
        {
            lastValues[i] = -1;
            lastTimes[i] = -1;
        }
    }

    /**
     * Plots the values of one response, or reports a failed request.
     */
    public void setResult(ResultEvent event)
    {
        if(!event.isSuccess())
        {
            if(showErrorMessages)
            {
                if(event.getResponse() == null)
                    Utils.err(SnmpUtils.getString("Request timed out"));
                else
                    Utils.err(event.getErrorString());
            }
            return;
        }
        SnmpPDU pdu = (SnmpPDU) event.getResponse();
        if(pdu == null)
            return;
        Vector varbinds = pdu.getVariableBindings();
        if(varbinds == null || varbinds.size() == 0)
            return;
        long now = System.currentTimeMillis();
        // Integer division stops plotting once a full second past pollDuration has elapsed; with
        // 60, a response at 60999 ms is still plotted, one at 61000 ms is not.
        if(pollDuration > 0 && (now - startTime) / 1000 > pollDuration)
            return;
        if(firstResult)
        {
            firstResult = false;
            // Only the first response of a run can change the number of lines. Later responses
            // with more bindings have the extra ones dropped, and shorter ones leave the missing
            // lines untouched.
            if(varbinds.size() != lastValues.length)
                setLines(varbinds.size());
        }
        StringBuffer logLine = new StringBuffer();
        logLine.append(new Date(now).toString());
        int lines = Math.min(varbinds.size(), lastValues.length);
        for(int i = 0; i < lines; i++)
        {
            SnmpVar var = ((SnmpVarBind) varbinds.elementAt(i)).getVariable();
            if(var == null)
                continue;
            Object obj = var.toValue();
            long value;
            if(var instanceof SnmpCounter64)
                value = ((SnmpCounter64) var).toBigInteger().longValue();
            else if(obj instanceof Integer)
                value = ((Integer) obj).intValue();
            else if(obj instanceof Long)
                value = ((Long) obj).longValue();
            else
            {
                setStringResult(var.toString());
                continue;
            }
            // The previous time is read before it is overwritten below, so the average uses the
            // gap to this line's previous response.
            long previousTime = lastTimes[i];
            if(!absoluteCounters && (var instanceof SnmpCounter || var instanceof SnmpCounter64))
            {
                long previous = lastValues[i];
                lastValues[i] = value;
                lastTimes[i] = now;
                // The first counter value only gives the base for the next increase.
                if(previous == -1)
                    continue;
                // A 32-bit counter that wrapped is counted through 0; previous 4294967290 and
                // value 5 give 5 steps up to the maximum, 1 to 0, then 5 more, 11 in all.
                if(value >= previous)
                    value = value - previous;
                else if(var instanceof SnmpCounter)
                    value = (4294967295L - (previous - value)) + 1;
                else
                    value = value - previous;
            }
            else
            {
                // Non-counters and absolute counters record only the time; their lastValues entry
                // stays -1.
                lastTimes[i] = now;
            }
            // Gaps under one second are not averaged. An increase of 500 over 2500 ms plots as
            // 200. A line's first response has no previous time, so it is plotted as it is.
            if(timeavg && previousTime != -1 && now - previousTime >= 1000)
                value = (long) (value * 1000.0 / (now - previousTime));
            sg.setResult(i, value);
            // Lines without a label are logged by their 1-based number.
            logLine.append(" ").append(i < labels.length ? labels[i] : String.valueOf(i + 1)).append("=").append(value);
        }
        // The date string holds no "=", so a line is written only when at least one value was
        // plotted.
        if(logEnabled && logLine.indexOf("=") > 0)
            writeLog(logLine.toString());
    }

    /**
     * Single values come again through setResult(ResultEvent), where they are plotted; nothing is
     * done here so that no value is plotted twice.
     */
    public void setNumericResult(long result)
    {
    }

    /**
     * String values cannot be plotted; the user is told once per distinct value.
     */
    public void setStringResult(String result)
    {
        // Null and a repeat of the last reported string are ignored.
        if(result == null || result.equals(lastString))
            return;
        lastString = result;
        if(showErrorMessages)
            Utils.err(SnmpUtils.getString("Cannot plot string values: ") + " " + result);
    }

    void writeLog(String line)
    {
        FileWriter writer = null;
        try
        {
            // The file is opened in append mode and closed for every line. Write errors are
            // printed, not thrown, so polling goes on.
            writer = new FileWriter(logFileName, true);
            writer.write(line + System.getProperty("line.separator"));
        }
        catch(IOException e)
        {
            System.err.println(SnmpUtils.getString("Error in writing to the file: ") + " " + logFileName + " " + e.getMessage());
        }
        finally
        {
            if(writer != null)
            {
                try
                {
                    writer.close();
                }
                catch(IOException e)
                {
                }
            }
        }
    }
}
