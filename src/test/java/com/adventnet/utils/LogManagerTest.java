/*
 * Checks that LogManager passes error and info messages to a LogInterface client and writes them
 * to a file through a LoggerProperties client, and that logging with no client at all throws
 * nothing.
 */
package com.adventnet.utils;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.adventnet.afp.log.LoggerProperties;

public class LogManagerTest
{
	@Test
	public void handsMessagesToClients() throws Exception
	{
		final StringBuffer got = new StringBuffer();
		// The id returned here is the handle removeLogClient takes. The expected string shows an
		// error reaching err and an info message reaching out, with dbg never called.
		int id = LogManager.addLogClient(new LogInterface()
		{
			public void dbg(String m) { got.append("dbg:" + m + ";"); }
			public void err(String m) { got.append("err:" + m + ";"); }
			public void out(String m) { got.append("out:" + m + ";"); }
		});
		LogManager.logErrorMessage("bad");
		LogManager.logInfoMessage("fine");
		LogManager.removeLogClient(id);
		assertEquals("err:bad;out:fine;", got.toString());

		// Removes the output of earlier runs so that old content cannot satisfy the check below;
		// the path is relative to the working directory.
		new File("logs/managerTest.txt").delete();
		LoggerProperties props = new LoggerProperties("managerLogger", "managerTest");
		props.setLogLevel(1);
		int fileId = LogManager.addLogClient(props);
		LogManager.logErrorMessage("to the file");
		LogManager.removeLogClient(fileId);
		String text = new String(Files.readAllBytes(new File("logs/managerTest.txt").toPath()));
		assertTrue(text, text.contains("managerLogger: to the file"));
	}

	@Test
	public void logsNothingWithoutClients()
	{
		// Passes as long as the call throws nothing.
		new LogManager().logMessage("nobody listens", 1, 1);
	}
}
