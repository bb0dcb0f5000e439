/*
 * Checks that a logger writes through its named file writer, drops messages above its level and
 * moves to a new file once the line limit is passed.
 */
package com.adventnet.afp.log;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LogFactoryTest
{
	private static List<String> readAll(File dir) throws Exception
	{
		List<String> lines = new ArrayList<String>();
		for(File f : dir.listFiles())
			lines.addAll(Files.readAllLines(f.toPath()));
		return lines;
	}

	@Test
	public void writesLinesFilteredByLevelAndGoesOnInANewFile() throws Exception
	{
		File dir = new File("target/logtest");
		// Old files are removed so the count of files at the end belongs to this run.
		for(File f : dir.exists() ? dir.listFiles() : new File[0])
			f.delete();
		LogFactory factory = LogFactory.getInstance();
		LogWriterProperties wp = new LogWriterProperties("testWriter");
		wp.addCustomProperty("FileName", "test.txt");
		wp.addCustomProperty("LogDirectory", "target/logtest");
		wp.addCustomProperty("MaxLineCount", "3");
		LogWriter writer = factory.createLogWriter(wp);
		LoggerProperties lp = new LoggerProperties("testLogger", "testWriter");
		// Level 2 lets messages of levels 1 and 2 through, so the level-3 line must not appear.
		lp.setLogLevel(2);
		Logger logger = factory.createLogger(lp);
		assertSame(writer, factory.getLogWriter("testWriter"));

		logger.out("first", 1);
		logger.out("hidden", 3);
		logger.err("second", 2);
		logger.out("third", 1);
		// The fourth line goes past MaxLineCount 3, which the last assertion expects in a second
		// file.
		logger.out("fourth", 1);
		factory.stop();

		List<String> lines = readAll(dir);
		String all = lines.toString();
		assertTrue(all, all.contains("testLogger: first"));
		assertTrue(all, all.contains("testLogger: fourth"));
		assertFalse(all, all.contains("hidden"));
		assertTrue("a second file past MaxLineCount", dir.listFiles().length >= 2);
	}
}
