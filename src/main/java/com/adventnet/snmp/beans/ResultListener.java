package com.adventnet.snmp.beans;

import java.util.EventListener;

/**
 * Listener for the results of the requests of SnmpTarget components. Every response (or
 * timeout, when timeout events are asked for) comes as a ResultEvent; a response with a
 * single value also comes as a number or a string.
 */
public interface ResultListener extends EventListener
{
	public void setResult(ResultEvent event);

	public void setNumericResult(long result);

	public void setStringResult(String result);
}
