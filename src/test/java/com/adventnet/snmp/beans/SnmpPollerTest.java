/*
 * Drives SnmpRequestServer and SnmpPoller against a live agent, collecting their callbacks in
 * blocking queues so each test waits, with a timeout, for results that come on other threads. One
 * test matches a reply and then a timeout event to their request IDs; the other checks poll
 * timing, counter deltas and that stopping ends the events.
 */
package com.adventnet.snmp.beans;

import static org.junit.Assert.*;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.adventnet.snmp.snmp2.SnmpPDU;

/** The asynchronous requests of SnmpRequestServer and the polls of SnmpPoller, against snmpd. */
public class SnmpPollerTest
{
	/** keeps the events and the numeric results in the order they come */
	static class Results implements ResultListener
	{
		LinkedBlockingQueue<ResultEvent> events = new LinkedBlockingQueue<ResultEvent>();
		LinkedBlockingQueue<Long> numbers = new LinkedBlockingQueue<Long>();
		public void setResult(ResultEvent e) { events.add(e); }
		public void setNumericResult(long n) { numbers.add(n); }
		public void setStringResult(String s) { }
	}

	@Test
	public void anAsynchronousGetReachesTheListener() throws Exception
	{
		SnmpRequestServer server = SnmpTargetTest.aim(new SnmpRequestServer());
		Results results = new Results();
		server.addResultListener(results);
		server.setObjectID("sysDescr.0");
		int id = server.sendGetRequest();
		// A positive ID means the request was sent; otherwise the error string explains why.
		assertTrue(server.getErrorString(), id > 0);
		ResultEvent event = results.events.poll(5, TimeUnit.SECONDS);
		assertNotNull(event);
		assertTrue(event.isSuccess());
		assertEquals(id, event.getRequestID());
		assertTrue(event.getValue(0), event.getValue(0).startsWith("Linux"));

		// an agent that does not answer: the timeout comes as a failed event of the request
		java.net.DatagramSocket silent = new java.net.DatagramSocket(0, java.net.InetAddress.getByName("127.0.0.1"));
		// This socket is bound but never replies, so the request can only time out; with timeout
		// events on, that arrives as a failed event.
		server.setTargetPort(silent.getLocalPort());
		server.setTimeout(1);
		server.setSendTimeoutEvents(true);
		id = server.sendGetRequest();
		event = results.events.poll(5, TimeUnit.SECONDS);
		silent.close();
		assertFalse(event.isSuccess());
		assertEquals(id, event.getFailedRequestID());
		server.releaseResources();
	}

	@Test
	public void pollsGiveCounterDeltasUntilStopped() throws Exception
	{
		SnmpPoller poller = SnmpTargetTest.aim(new SnmpPoller());
		poller.setObjectID("ifInOctets.1");
		poller.setPollInterval(1);
		Results results = new Results();
		poller.addResultListener(results);
		long[] samples = new long[3];
		long start = 0;
		for(int i=0; i<3; i++)
		{
			ResultEvent event = results.events.poll(5, TimeUnit.SECONDS);
			assertNotNull("poll " + i, event);
			samples[i] = event.getNumericValue();
			// Timing starts at the first event; two more at a 1-second interval must take over
			// 1800 ms.
			if(i == 0)
				start = System.currentTimeMillis();
		}
		poller.stopPolling();
		assertTrue("the interval is kept", System.currentTimeMillis() - start > 1800);
		// the first sample only primes the counter; then each poll gives the increase
		assertEquals(Long.valueOf(samples[1] - samples[0]), results.numbers.poll(1, TimeUnit.SECONDS));
		assertEquals(Long.valueOf(samples[2] - samples[1]), results.numbers.poll(1, TimeUnit.SECONDS));
		// One event already on its way may still arrive; after it, 2.5 s without any event, more
		// than two intervals, shows polling stopped.
		results.events.poll(300, TimeUnit.MILLISECONDS);
		assertNull(results.events.poll(2500, TimeUnit.MILLISECONDS));
		poller.releaseResources();
	}
}
