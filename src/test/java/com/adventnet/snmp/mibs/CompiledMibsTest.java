/*
 * Checks that MIB modules loaded from compiled .cmi/.cds pairs, from a serialized .ser file, from
 * a URL, from the class path and from a jar entry give the same nodes as parsing the source text.
 * setUp copies two MIB sources into a temporary folder and stores the dump of the parsed text as
 * the reference string. Each test builds its other form, often deletes the sources so they cannot
 * be read again, and compares a new dump with that reference. dump reads both modules, while each
 * test loads only FILES-TEST2-MIB, so FILES-TEST-MIB has to come in through that load.
 */
package com.adventnet.snmp.mibs;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** MIBs from compiled (.cmi/.cds) and serialized (.ser) files, from URLs, the class path and a jar. */
public class CompiledMibsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File dir;
	File mib;
	File mib2;
	String parsed;

	@Before
	public void setUp() throws Exception
	{
		dir = tmp.getRoot();
		mib = new File(dir, "FILES-TEST-MIB");
		mib2 = new File(dir, "FILES-TEST2-MIB");
		Files.copy(getClass().getResourceAsStream("/mibs/FILES-TEST-MIB"), mib.toPath());
		Files.copy(getClass().getResourceAsStream("/mibs/FILES-TEST2-MIB"), mib2.toPath());
		// The reference comes from a fresh parse of the text in each test, before any compiled or
		// serialized file exists.
		parsed = dump(load(new MibOperations(), mib2.getPath()));
	}

	/** Loads the file and returns the MibOperations it loaded into. */
	static MibOperations load(MibOperations ops, String file) throws Exception
	{
		ops.loadMibModule(file);
		return ops;
	}

	/** Label, OID, syntax and description of every node both modules define. */
	static String dump(MibOperations ops)
	{
		// A TreeSet sorts the lines and drops duplicates, so the order in which nodes are
		// enumerated cannot change the comparison.
		TreeSet lines = new TreeSet();
		Enumeration[] nodes = { ops.getMibModule("FILES-TEST-MIB").getDefinedNodes(), ops.getMibModule("FILES-TEST2-MIB").getDefinedNodes() };
		for(int i = 0; i < 2; i++)
		{
			while(nodes[i].hasMoreElements())
			{
				MibNode n = (MibNode)nodes[i].nextElement();
				LeafSyntax s = n.getSyntax();
				// Each line holds the label, numbered OID, index names, description, and the
				// syntax name, equivalent name, enumerated flag and ranges when there is a syntax,
				// so a compiled form that lost any of these would give a different dump.
				lines.add(n.getLabel() + " " + n.getNumberedOIDString() + " " + n.getIndexNames() + " " + n.getDescription()
					+ (s == null ? "" : " " + s.getName() + "/" + s.getEquivname() + "/" + s.isEnumerated() + Arrays.toString(s.getRangeItems())));
			}
		}
		return lines.toString();
	}

	static MibOperations compiledOps()
	{
		MibOperations ops = new MibOperations();
		ops.setLoadFromCompiledMibs(true);
		return ops;
	}

	@Test
	public void compiledFilesLoadAloneAndAreRewrittenOnlyWithOverwrite() throws Exception
	{
		// Given a directory, createCompiledMibs writes a .cmi and .cds pair for each MIB source in
		// it.
		new MibOperations().createCompiledMibs(dir.getPath());
		File cmi = new File(dir, "FILES-TEST-MIB.cmi");
		assertTrue(cmi.exists() && new File(dir, "FILES-TEST-MIB.cds").exists());
		byte[] text = Files.readAllBytes(mib.toPath());
		mib.delete();
		mib2.delete();
		// Both sources are gone at this point, so only the compiled files can supply the two
		// modules.
		assertEquals(parsed, dump(load(compiledOps(), dir + "/FILES-TEST2-MIB.cmi")));
		MibOperations noDesc = compiledOps();
		// With setReadDesc(false), loading the compiled file leaves descriptions null.
		noDesc.setReadDesc(false);
		assertNull(noDesc.loadMibModule(cmi.getPath()).getMibNode("ftName").getDescription());

		// ISO-8859-1 maps every byte to one char and back, so the only change to the file is the
		// new description text.
		Files.write(mib.toPath(), new String(text, "ISO-8859-1").replace("the name", "new name").getBytes("ISO-8859-1"));
		new MibOperations().createCompiledMibs(mib.getPath());
		// Without overwrite the existing .cmi is kept, so the old description is still read.
		assertEquals("the name", compiledOps().loadMibModule(cmi.getPath()).getMibNode("ftName").getDescription());
		MibOperations over = new MibOperations();
		over.setOverwriteCMI(true);
		// With setOverwriteCMI(true) the same call rewrites the .cmi, and the new description
		// shows up.
		over.createCompiledMibs(mib.getPath());
		assertEquals("new name", compiledOps().loadMibModule(cmi.getPath()).getMibNode("ftName").getDescription());
	}

	@Test
	public void serializedFileLoadsAlone() throws Exception
	{
		MibOperations ops = new MibOperations();
		// When serializing is on, loading the text writes files.ser next to the module, in the
		// temporary folder.
		ops.setSerializeMibs(true);
		ops.setSerializedMibFileName("files.ser");
		ops.loadMibModule(mib2.getPath());
		File ser = new File(dir, "files.ser");
		assertTrue(ser.exists());
		mib.delete();
		mib2.delete();
		MibOperations back = new MibOperations();
		back.setLoadFromSerializedMibs(true);
		assertEquals(parsed, dump(load(back, ser.getPath())));
	}

	@Test
	public void loadsFromUrlClassPathAndJar() throws Exception
	{
		assertEquals(parsed, dump(load(new MibOperations(), mib2.toURI().toURL().toString())));
		// A relative name that is not a file is found on the class path.
		assertEquals(parsed, dump(load(new MibOperations(), "mibs/FILES-TEST2-MIB")));

		new MibOperations().createCompiledMibs(dir.getPath());
		File jar = new File(dir, "mibs.jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		for(String name : new String[] { "FILES-TEST-MIB.cmi", "FILES-TEST-MIB.cds", "FILES-TEST2-MIB.cmi", "FILES-TEST2-MIB.cds" })
		{
			// All four files go under the same m/ folder in the jar, so the module that
			// FILES-TEST2-MIB imports is found next to it.
			out.putNextEntry(new JarEntry("m/" + name));
			out.write(Files.readAllBytes(new File(dir, name).toPath()));
		}
		out.close();
		assertEquals(parsed, dump(load(compiledOps(), "jar:" + jar.toURI() + "!/m/FILES-TEST2-MIB.cmi")));
	}
}
