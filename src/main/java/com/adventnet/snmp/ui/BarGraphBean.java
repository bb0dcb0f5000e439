package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ResultEvent;
import com.adventnet.snmp.beans.ResultListener;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.utils.SnmpUtils;

import java.awt.Color;
import java.awt.event.MouseListener;
import java.io.Serializable;

/**
 * This class represents a bargraph. This class is meant
 * to be used as a bean.
*/

public class  BarGraphBean extends GraphWrapper implements ResultListener ,java.io.Serializable
{
    /**
     * Starts true so the first string value is always reported; cleared after each report and set
     * again only when a different value arrives.
     */
    boolean check = true;
    String result ="";
    public BarGraphBean(){
	super();
	setup();
    }
    
    public void addMouseListener (MouseListener l){
	super.addMouseListener(l);
    }
	
    public void removeMouseListener (MouseListener l){
	super.removeMouseListener(l);
    }

    /* Sets a numeric result on the bar graph.*/
    public void setNumericResult(long result){
	sg.setBarGraphResult(result);
    }
  
    /* Sets a long result on the bar graph.*/
    public void setResult(long result) {
	sg.setBarGraphResult(result);
    }
    
    /* Reports a failed request to the user.*/
    public void setResult(ResultEvent rs) {
	// Successful events are ignored here; numeric values reach the graph through setResult(long)
	// or setNumericResult instead.
	if(!rs.isSuccess()){
		SnmpPDU pdu =(SnmpPDU )rs.getResponse();
		// A failed event with no response PDU is reported as a timeout; otherwise the event's own
		// error string is shown.
		if (pdu==null) {
		    Utils.err(SnmpUtils.getString("Request timed out"));
		    return;
		}
                else{
                    Utils.err(rs.getErrorString());
                    return;
                }
	}
    }
    
    /* String values cannot be plotted; tells the user once per distinct value.*/
    public void setStringResult(String res){
        // A repeat of the last reported value is not shown again, so a polled string value raises
        // one message per distinct value.
        if (!result.equals(res))
      	  check = true;
	if (check){
            Utils.err(SnmpUtils.getString("Cannot plot string values: ") + " " + res);
            check = false;
            result= res;
        }
    }

    /**
     * Runs from the constructor; the display properties are set before barGraphSetUp, which is
     * called last.
     */
    public void setup(){
	super.setMaxY((long)10);
	super.setXGrids(0);
	super.setYGrids(0);
	super.setTitle(SnmpUtils.getString("Bar Graph"));
	super.setBgcolor(Color.black);
	super.setBarColor(Color.red);
	super.setFgcolor(Color.white);
	super.setTimeAverage(false);
	super.barGraphSetUp();
    }

}
