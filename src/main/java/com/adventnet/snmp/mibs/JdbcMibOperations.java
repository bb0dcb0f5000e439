package com.adventnet.snmp.mibs;

import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.utils.SnmpUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The database store of MIB modules, used by MibOperations when it loads from the database.
 * <p>
 * The table MIBMODULES lists the stored modules: MODNAME (key), TABLEPREFIX, FILENAME, IMPORTS
 * (the imported module names, separated by spaces) and MIBTEXT (the text of the MIB file). Each
 * module has its own tables, named by the prefix getTableName gives followed by:
 * <ul>
 * <li>NODETABLE: LABEL, OID, PARENT, SYNTAX, NODEACCESS, STAT, DESCR, REF, DEFVAL, INDEXNAMES</li>
 * <li>TCTABLE: NAME, TCTYPE, BASESYNTAX</li>
 * <li>TRAPTABLE: NAME, ENTERPRISE, TRAPVALUE, DESCR</li>
 * <li>OGNGNTTABLE (notification types): OID, LABEL, NAME (the objects, separated by commas),
 *     DESCR, REF, STAT</li>
 * <li>MODULEIDTYTABLE: MODIDTYNAME, LUPDATED, ORG, CONTINFO, DESCR, REVITEM (revisions and
 *     their descriptions, separated by '|')</li>
 * <li>SEQTABLE: SEQNAME, POS, OBJNAME, SYNTAXNAME</li>
 * </ul>
 * OIDs are kept in numbered form with a leading dot. In description columns '#' is kept as
 * character 150 and a single quote as character 200, the form the readers of these tables
 * turn back.
 * <p>
 * A module parsed while in database mode is written to the tables the first time isExist is
 * asked about it. A module that is asked for and is only in the database is built again from
 * the stored MIB text, after the modules it imports. The lookups go to the tables of the
 * modules loaded through this object.
 */
class JdbcMibOperations {

	/** The connection; null when the statements go through the SAS client. */
	Connection con = null;
	Statement stmt = null;

	/** Names of the modules loaded through this object, in load order. */
	Vector moduleVector = new Vector();
	/** Table prefix of each module name, filled as the prefixes are looked up. */
	Hashtable tableHash = new Hashtable();

	private MibOperations mibOps = null;
	/** The loaded modules, by name. */
	private Hashtable modTable = new Hashtable();
	/** File names given through put, by module name. */
	private Hashtable fileNames = new Hashtable();
	private String multipleRevision = "";
	private Vector multipleRevisionModuleNames = new Vector();
	private Vector sequenceObjectNames = new Vector();
	private Vector sequenceSyntaxNames = new Vector();
	private boolean catalogueChecked = false;

	private static final String CATALOGUE = "MIBMODULES";
	private static final String REVISION_SUFFIX = "!##$##!";
	private static final String[] TABLE_SUFFIXES = {"NODETABLE", "TCTABLE", "TRAPTABLE",
		"OGNGNTTABLE", "MODULEIDTYTABLE", "SEQTABLE"};

	/**
	 * Creates the store without a connection: the statements go through the SAS client, or
	 * through the connection set in con.
	 */
	JdbcMibOperations(MibOperations mibOps)
	{
		this.mibOps = mibOps;
	}

	/**
	 * Connects to the database.
	 * @exception MibException if the driver is not found or the connection fails
	 */
	JdbcMibOperations(String driverName, String url, String userName, String passWord, MibOperations mibOps)
		throws MibException
	{
		this.mibOps = mibOps;
		try
		{
			Class.forName(driverName);
			con = DriverManager.getConnection(url, userName, passWord);
			stmt = con.createStatement();
		}
		catch(ClassNotFoundException e)
		{
			throw new MibException(SnmpUtils.getString("Driver class not found:") + " " + driverName);
		}
		catch(SQLException e)
		{
			throw new MibException(SnmpUtils.getString("Could not connect to the database:") + " " + e.getMessage());
		}
	}

	Connection getConnection()
	{
		return con;
	}

	/**
	 * Runs a query given as a whole SQL string.
	 */
	ResultSet executeQuery(String query) throws SQLException
	{
		// Without a connection, the SAS client runs the whole string and no Statement is made
		// here.
		if(con == null)
			return getSASClient().queryDB(query);
		Statement st = con.createStatement();
		try
		{
			ResultSet rs = st.executeQuery(query);
			// The statement is closed together with its result set.
			st.closeOnCompletion();
			return rs;
		}
		catch(SQLException e)
		{
			// Nothing else would close the statement when the query fails, so it is closed before
			// rethrowing.
			st.close();
			throw e;
		}
	}

	/**
	 * Returns the prefix of the table names of a module.
	 */
	String getTableName(String moduleName)
	{
		String prefix = (String)tableHash.get(moduleName);
		// Cached prefixes skip the database, including ones built for modules not yet stored.
		if(prefix != null)
			return prefix;
		try
		{
			ResultSet rs = query("SELECT TABLEPREFIX FROM " + CATALOGUE + " WHERE MODNAME = ?", new Object[]{moduleName});
			try
			{
				if(rs.next())
					prefix = rs.getString("TABLEPREFIX");
			}
			finally
			{
				rs.close();
			}
		}
		catch(SQLException e)
		{
		}
		// A missing row or a failed lookup both fall back to a freshly built prefix, which is
		// cached.
		if(prefix == null)
			prefix = newTablePrefix(moduleName);
		tableHash.put(moduleName, prefix);
		return prefix;
	}

	/**
	 * Upper case letters, digits and '_', ending in '_'. Long names are cut and given the hash of
	 * the whole name, so that the longest table name stays within 64 characters.
	 */
	private static String newTablePrefix(String moduleName)
	{
		StringBuffer sb = new StringBuffer();
		String name = moduleName.toUpperCase();
		for(int i = 0; i < name.length(); i++)
		{
			char c = name.charAt(i);
			sb.append(((c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) ? c : '_');
		}
		// Table names must start with a letter: "3COM-MIB" becomes "M3COM_MIB", then "M3COM_MIB_".
		if(sb.length() == 0 || !Character.isLetter(sb.charAt(0)))
			sb.insert(0, 'M');
		// 40 characters plus '_' and the longest suffix, MODULEIDTYTABLE (15), gives 56. The hash
		// keeps long names that share their first 32 characters apart unless the hashes collide.
		if(sb.length() > 40)
		{
			String hash = Integer.toHexString(moduleName.hashCode()).toUpperCase();
			sb.setLength(40 - hash.length());
			sb.append(hash);
		}
		return sb.append('_').toString();
	}

	//****************** Loading and storing modules ******************//

	/**
	 * Tells whether the module is in the database. A module parsed in database mode and not
	 * stored yet is stored here first.
	 */
	boolean isExist(String moduleName)
	{
		if(moduleName == null)
			return false;
		// Stored modules answer at once; only a module parsed here and not yet in the tables is
		// written.
		if(isStored(moduleName))
			return true;
		MibModule module = (MibModule)mibOps.modules.get(moduleName);
		if(module == null)
			return false;
		return storeModule(module);
	}

	private boolean isStored(String moduleName)
	{
		try
		{
			// On a fresh database the catalogue is created first, so the lookup does not fail.
			checkCatalogue();
			ResultSet rs = query("SELECT MODNAME FROM " + CATALOGUE + " WHERE MODNAME = ?", new Object[]{moduleName});
			try
			{
				return rs.next();
			}
			finally
			{
				rs.close();
			}
		}
		catch(SQLException e)
		{
			// A database error counts as not stored.
			logError("isExist", e);
			return false;
		}
	}

	/**
	 * Notes the file the module comes from.
	 */
	void put(String moduleName, String fileName)
	{
		if(moduleName != null && fileName != null)
			fileNames.put(moduleName, fileName);
	}

	/**
	 * Loads the module from the database, with the stored modules it imports.
	 * @exception MibException if the module is not in the database or its text does not parse
	 */
	void loadJdbcMibModules(String moduleName) throws MibException, IOException
	{
		// An already loaded module is returned without touching the database.
		if(modTable.get(moduleName) != null)
			return;
		if(!isStored(moduleName))
			throw new MibException(SnmpUtils.getString("Module not found in the database:") + " " + moduleName);
		// A module already parsed by mibOps is reused instead of being built again from its text.
		MibModule module = (MibModule)mibOps.modules.get(moduleName);
		if(module == null)
			module = readModule(moduleName, new Vector());
		modTable.put(moduleName, module);
		if(!moduleVector.contains(moduleName))
			moduleVector.addElement(moduleName);
	}

	/**
	 * Builds a module again from its stored MIB text, after the stored modules it imports.
	 */
	private MibModule readModule(String moduleName, Vector visited) throws MibException, IOException
	{
		// Guards against import cycles: when A imports B and B imports A, each is read once.
		visited.addElement(moduleName);
		String fileName = null;
		String imports = null;
		String source = null;
		try
		{
			ResultSet rs = query("SELECT FILENAME, IMPORTS, MIBTEXT FROM " + CATALOGUE + " WHERE MODNAME = ?", new Object[]{moduleName});
			try
			{
				if(!rs.next())
					throw new MibException(SnmpUtils.getString("Module not found in the database:") + " " + moduleName);
				fileName = rs.getString("FILENAME");
				imports = rs.getString("IMPORTS");
				source = rs.getString("MIBTEXT");
			}
			finally
			{
				rs.close();
			}
		}
		catch(SQLException e)
		{
			throw new MibException(e.getMessage());
		}
		if(imports != null)
		{
			StringTokenizer st = new StringTokenizer(imports, " ");
			while(st.hasMoreTokens())
			{
				String imp = st.nextToken();
				// Only imports that are neither parsed nor in progress and that are stored are
				// read first. The rest are left to the usual resolution.
				if(mibOps.modules.get(imp) == null && !visited.contains(imp) && isStored(imp))
					readModule(imp, visited);
			}
		}
		InputStream in = null;
		if(source != null)
			in = new ByteArrayInputStream(source.getBytes("ISO-8859-1"));
		else
			in = openSource(fileName);
		// A module renamed for its revision is parsed under its own name.
		String name = moduleName;
		if(name.endsWith(REVISION_SUFFIX))
			name = name.substring(0, name.length() - REVISION_SUFFIX.length());
		try
		{
			// The parser registers every module of the text in mibOps.modules.
			new MibModule(in, mibOps, name);
		}
		finally
		{
			in.close();
		}
		// When the parser registered the module under its base name, it is moved to the revision
		// name so callers find it there.
		MibModule module = (MibModule)mibOps.modules.get(moduleName);
		if(module == null && !name.equals(moduleName))
		{
			module = (MibModule)mibOps.modules.remove(name);
			if(module != null)
				mibOps.modules.put(moduleName, module);
		}
		if(module == null)
			throw new MibException(SnmpUtils.getString("Module not found in the database:") + " " + moduleName);
		if(fileName != null)
			module.filename = fileName;
		// Imports are parsed before this point, so resolution can reach their nodes.
		resolve(module);
		return module;
	}

	/**
	 * Resolves the OIDs of the module against the modules it imports.
	 */
	private void resolve(MibModule module)
	{
		// The same resolution file mode runs once the imports are loaded.
		try
		{
			mibOps.resolveImports(module.getName(), null);
		}
		catch(MibException e)
		{
			logError("resolve", e);
		}
		// Notification types copy their OIDs from the node of the same name once resolution has
		// run.
		Hashtable t = module.getNotiTypeTable();
		for(Enumeration e = t.keys(); e.hasMoreElements();)
		{
			String name = (String)e.nextElement();
			MibNode node = module.getMibNode(name);
			if(node != null)
			{
				NotificationType nt = (NotificationType)t.get(name);
				nt.OIDString = node.getOIDString();
				nt.numOid = node.getNumberedOIDString();
			}
		}
	}

	/**
	 * Opens the MIB file of a module: as a URL, a file, or a file under the search path.
	 */
	private InputStream openSource(String fileName) throws IOException
	{
		if(fileName == null)
			throw new FileNotFoundException(SnmpUtils.getString("No MIB text stored"));
		try
		{
			// A name that is not a URL, or cannot be opened as one, is tried as a file.
			return new URL(fileName).openStream();
		}
		catch(IOException e)
		{
		}
		File f = new File(fileName);
		// The search path is tried only when the name does not exist as given, and the first
		// directory holding the file wins. If none does, FileInputStream throws for the name as
		// given.
		if(!f.exists() && mibOps.searchPathDir != null)
		{
			for(int i = 0; i < mibOps.searchPathDir.size(); i++)
			{
				File g = new File((String)mibOps.searchPathDir.elementAt(i), fileName);
				if(g.exists())
				{
					f = g;
					break;
				}
			}
		}
		return new FileInputStream(f);
	}

	private String readSource(String fileName)
	{
		if(fileName == null)
			return null;
		try
		{
			InputStream in = openSource(fileName);
			try
			{
				java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int n;
				while((n = in.read(buf)) > 0)
					out.write(buf, 0, n);
				return out.toString("ISO-8859-1");
			}
			finally
			{
				in.close();
			}
		}
		catch(IOException e)
		{
			// An unreadable file stores a null MIBTEXT; readModule then opens the file by name
			// again.
			return null;
		}
	}

	/**
	 * Writes a parsed module to its tables. On failure what was written is removed again.
	 */
	private boolean storeModule(MibModule module)
	{
		String moduleName = module.getName();
		// Resolved first so that the numbered OIDs written below, including those of notification
		// types, are set.
		resolve(module);
		String prefix = null;
		String fileName = module.getFileName();
		if(fileName == null)
			fileName = (String)fileNames.get(moduleName);
		// Stays true when there is no connection, so the finally block changes nothing then.
		boolean autoCommit = true;
		try
		{
			checkCatalogue();
			// A prefix either unused or already owned by this module, so rows of another module
			// are never overwritten.
			prefix = freeTablePrefix(moduleName);
			tableHash.put(moduleName, prefix);
			// Tables are created before the transaction starts, so the transaction holds only row
			// changes.
			createTables(prefix);
			// The rows of a module go in as one transaction.
			if(con != null)
			{
				autoCommit = con.getAutoCommit();
				con.setAutoCommit(false);
			}
			// Clears rows left by an earlier partial store under this prefix, including its
			// catalogue row, so the final catalogue insert does not clash with the key.
			deleteRows(prefix);

			for(Enumeration e = module.getDefinedNodes(); e.hasMoreElements();)
			{
				MibNode node = (MibNode)e.nextElement();
				MibNode parent = node.getParent();
				LeafSyntax syntax = node.getSyntax();
				update("INSERT INTO " + prefix + "NODETABLE VALUES(?,?,?,?,?,?,?,?,?,?)", new Object[]{
					node.getLabel(), oidString(node.getNumberedOIDString()),
					parent == null ? null : parent.getLabel(),
					syntax == null ? null : syntax.getName(),
					String.valueOf(node.getAccess()), node.getStatus(), encode(node.getDescription()),
					encode(node.getReference()), node.getDefval(), join(node.getIndexNames(), ",")});
			}
			for(Enumeration e = module.getDefinedTCs(); e.hasMoreElements();)
			{
				LeafSyntax tc = (LeafSyntax)e.nextElement();
				LeafSyntax base = tc.getSyntax();
				update("INSERT INTO " + prefix + "TCTABLE VALUES(?,?,?)", new Object[]{
					tc.getName(), String.valueOf(tc.getType()), base == null ? null : base.getName()});
			}
			for(Enumeration e = module.getDefinedTraps(); e.hasMoreElements();)
			{
				MibTrap trap = (MibTrap)e.nextElement();
				update("INSERT INTO " + prefix + "TRAPTABLE VALUES(?,?,?,?)", new Object[]{
					trap.getName(), trap.getEnterprise() == null ? null : oidString(trap.getEnterprise().toString()),
					new Integer(trap.getValue()), encode(trap.getDescription())});
			}
			Hashtable t = module.getNotiTypeTable();
			for(Enumeration e = t.keys(); e.hasMoreElements();)
			{
				String name = (String)e.nextElement();
				NotificationType nt = (NotificationType)t.get(name);
				update("INSERT INTO " + prefix + "OGNGNTTABLE VALUES(?,?,?,?,?,?)", new Object[]{
					oidString(nt.numOid), name, join(nt.objects, ","), encode(nt.description),
					nt.reference, nt.status});
			}
			t = module.getModIdenTable();
			for(Enumeration e = t.keys(); e.hasMoreElements();)
			{
				String name = (String)e.nextElement();
				ModuleIdentity mi = (ModuleIdentity)t.get(name);
				StringBuffer rev = new StringBuffer();
				// Revisions and descriptions alternate, "r1|d1|r2|d2". A revision without a
				// description leaves its field empty, as in "r1|d1|r2|".
				for(int i = 0; i < mi.revisions.size(); i++)
				{
					if(i > 0)
						rev.append('|');
					rev.append(mi.revisions.elementAt(i)).append('|');
					if(i < mi.revisionDescriptions.size())
						rev.append(mi.revisionDescriptions.elementAt(i));
				}
				update("INSERT INTO " + prefix + "MODULEIDTYTABLE VALUES(?,?,?,?,?,?)", new Object[]{
					name, mi.lastUpdated, mi.organization, mi.contactInfo,
					encode(mi.description), rev.toString()});
			}
			if(module.seqList != null)
			{
				for(Enumeration e = module.seqList.keys(); e.hasMoreElements();)
				{
					String name = (String)e.nextElement();
					Sequence seq = (Sequence)module.seqList.get(name);
					Vector elements = seq.getElements();
					Vector types = seq.getTypes();
					for(int i = 0; i < elements.size(); i++)
					{
						// POS keeps the element order that getSequenceNameAndType reads back with
						// ORDER BY POS.
						update("INSERT INTO " + prefix + "SEQTABLE VALUES(?,?,?,?)", new Object[]{
							name, new Integer(i), elements.elementAt(i),
							i < types.size() ? types.elementAt(i) : null});
					}
				}
			}
			// The catalogue row goes in last, so isStored reports the module only once all its
			// rows are written.
			update("INSERT INTO " + CATALOGUE + " VALUES(?,?,?,?,?)", new Object[]{
				moduleName, prefix, fileName, module.getImportedModules(), readSource(fileName)});
			if(con != null)
				con.commit();
			return true;
		}
		catch(SQLException e)
		{
			logError("isExist", e);
			try
			{
				if(con != null)
					con.rollback();
				else if(prefix != null)
					deleteRows(prefix);
			}
			catch(SQLException e1)
			{
			}
			return false;
		}
		finally
		{
			try
			{
				// Auto-commit is turned back on only if it was on before.
				if(con != null && autoCommit)
					con.setAutoCommit(true);
			}
			catch(SQLException e)
			{
			}
		}
	}

	/**
	 * The prefix for a module to be stored; a number is added when another stored module (one
	 * renamed for its revision, say) already has the prefix its name gives.
	 */
	private String freeTablePrefix(String moduleName) throws SQLException
	{
		String base = newTablePrefix(moduleName);
		String prefix = base;
		for(int n = 2; ; n++)
		{
			ResultSet rs = query("SELECT MODNAME FROM " + CATALOGUE + " WHERE TABLEPREFIX = ?", new Object[]{prefix});
			try
			{
				// Example: "FOO-MIB" and "FOO_MIB" both give "FOO_MIB_", and the second module
				// stored gets "FOO_MIB_2_".
				if(!rs.next() || moduleName.equals(rs.getString("MODNAME")))
					return prefix;
			}
			finally
			{
				rs.close();
			}
			prefix = base + n + "_";
		}
	}

	private void checkCatalogue() throws SQLException
	{
		// The catalogue is checked at most once per object.
		if(catalogueChecked)
			return;
		if(!tableExists(CATALOGUE))
		{
			update("CREATE TABLE " + CATALOGUE + " (MODNAME " + varchar(255) + " NOT NULL PRIMARY KEY, TABLEPREFIX "
				+ varchar(64) + ", FILENAME " + varchar(1024) + ", IMPORTS " + text() + ", MIBTEXT " + text() + ")", null);
		}
		catalogueChecked = true;
	}

	private void createTables(String prefix) throws SQLException
	{
		String[] columns = {
			"LABEL " + varchar(255) + ", OID " + varchar(1024) + ", PARENT " + varchar(255) + ", SYNTAX "
				+ varchar(255) + ", NODEACCESS " + varchar(32) + ", STAT " + varchar(32) + ", DESCR " + text()
				+ ", REF " + text() + ", DEFVAL " + text() + ", INDEXNAMES " + text(),
			"NAME " + varchar(255) + ", TCTYPE " + varchar(32) + ", BASESYNTAX " + varchar(255),
			"NAME " + varchar(255) + ", ENTERPRISE " + varchar(1024) + ", TRAPVALUE INTEGER, DESCR " + text(),
			"OID " + varchar(1024) + ", LABEL " + varchar(255) + ", NAME " + text() + ", DESCR " + text()
				+ ", REF " + text() + ", STAT " + varchar(32),
			"MODIDTYNAME " + varchar(255) + ", LUPDATED " + varchar(64) + ", ORG " + text() + ", CONTINFO "
				+ text() + ", DESCR " + text() + ", REVITEM " + text(),
			"SEQNAME " + varchar(255) + ", POS INTEGER, OBJNAME " + varchar(255) + ", SYNTAXNAME " + varchar(255)};
		for(int i = 0; i < TABLE_SUFFIXES.length; i++)
		{
			if(!tableExists(prefix + TABLE_SUFFIXES[i]))
				update("CREATE TABLE " + prefix + TABLE_SUFFIXES[i] + " (" + columns[i] + ")", null);
		}
	}

	private boolean tableExists(String table)
	{
		try
		{
			// The query returns no rows. Any SQL error, not only a missing table, reads as the
			// table not existing.
			executeQuery("SELECT * FROM " + table + " WHERE 1 = 0").close();
			return true;
		}
		catch(SQLException e)
		{
			return false;
		}
	}

	/**
	 * Removes the rows of a module from its tables and from the list of stored modules.
	 */
	private void deleteRows(String prefix) throws SQLException
	{
		for(int i = 0; i < TABLE_SUFFIXES.length; i++)
		{
			if(tableExists(prefix + TABLE_SUFFIXES[i]))
				update("DELETE FROM " + prefix + TABLE_SUFFIXES[i], null);
		}
		// Also removes the catalogue entry, so the module no longer counts as stored.
		update("DELETE FROM " + CATALOGUE + " WHERE TABLEPREFIX = ?", new Object[]{prefix});
	}

	//****************** Unloading ******************//

	/**
	 * Unloads the module and removes its stored rows, so that the module is stored afresh once
	 * it is parsed again (the callers unload before they overwrite the database).
	 * @return the module, or null if it was not loaded
	 */
	MibModule unloadMibModule(String moduleName)
	{
		if(moduleName == null)
			return null;
		MibModule module = (MibModule)modTable.remove(moduleName);
		moduleVector.removeElement(moduleName);
		mibOps.modules.remove(moduleName);
		// Only stored modules have rows to delete; the tables themselves are kept.
		if(isStored(moduleName))
		{
			try
			{
				deleteRows(getTableName(moduleName));
			}
			catch(SQLException e)
			{
				logError("unloadMibModule", e);
			}
			tableHash.remove(moduleName);
		}
		return module;
	}

	boolean unloadMibModule(MibModule module)
	{
		if(module == null)
			return false;
		return unloadMibModule(module.getName()) != null;
	}

	void unloadAllMibModules()
	{
		// Copied, because unloadMibModule removes names from moduleVector.
		Vector names = (Vector)moduleVector.clone();
		for(int i = 0; i < names.size(); i++)
			unloadMibModule((String)names.elementAt(i));
	}

	/**
	 * Drops the tables of a module.
	 */
	void dropTables(String moduleName)
	{
		if(moduleName == null)
			return;
		String prefix = getTableName(moduleName);
		try
		{
			// Each step ignores its own failure, so a missing table does not keep the others from
			// being dropped.
			update("DELETE FROM " + CATALOGUE + " WHERE MODNAME = ?", new Object[]{moduleName});
		}
		catch(SQLException e)
		{
		}
		for(int i = 0; i < TABLE_SUFFIXES.length; i++)
		{
			try
			{
				update("DROP TABLE " + prefix + TABLE_SUFFIXES[i], null);
			}
			catch(SQLException e)
			{
			}
		}
		tableHash.remove(moduleName);
	}

	//****************** Modules ******************//

	MibModule getMibModule(String moduleName)
	{
		if(moduleName == null)
			return null;
		return (MibModule)modTable.get(moduleName);
	}

	Enumeration getMibModuleNames()
	{
		// A copy, so later loads and unloads do not change an enumeration already handed out.
		return ((Vector)moduleVector.clone()).elements();
	}

	Enumeration getMibModules()
	{
		Vector v = new Vector();
		for(int i = 0; i < moduleVector.size(); i++)
		{
			Object m = modTable.get(moduleVector.elementAt(i));
			if(m != null)
				v.addElement(m);
		}
		return v.elements();
	}

	int getModuleSize()
	{
		return moduleVector.size();
	}

	//****************** Multiple revisions ******************//

	String getMultipleRevision()
	{
		return multipleRevision;
	}

	void setMultipleRevision(String searchString)
	{
		multipleRevision = (searchString == null) ? "" : searchString;
		multipleRevisionModuleNames = new Vector();
	}

	/**
	 * The module names defined in the files of the multiple revision string.
	 */
	Vector getMultipleRevisionModuleNames()
	{
		// Built once after setMultipleRevision. An empty result is computed again on every call.
		if(multipleRevisionModuleNames.size() > 0)
			return multipleRevisionModuleNames;
		// File names are separated by spaces or '|'. A file whose module name cannot be read is
		// skipped.
		StringTokenizer st = new StringTokenizer(multipleRevision, " |");
		while(st.hasMoreTokens())
		{
			try
			{
				multipleRevisionModuleNames.addElement(mibOps.getModuleNameDefinition(st.nextToken()));
			}
			catch(Exception e)
			{
			}
		}
		return multipleRevisionModuleNames;
	}

	/**
	 * Renames a stored module; the caller updates moduleVector.
	 */
	void updateModuleRevisionName(String oldName, String newName)
	{
		try
		{
			// The prefix stays the same, so the tables keep their names and only the catalogue key
			// changes.
			String prefix = getTableName(oldName);
			update("UPDATE " + CATALOGUE + " SET MODNAME = ? WHERE MODNAME = ?", new Object[]{newName, oldName});
			tableHash.remove(oldName);
			tableHash.put(newName, prefix);
		}
		catch(SQLException e)
		{
			logError("updateModuleRevisionName", e);
		}
		Object m = modTable.remove(oldName);
		if(m != null)
			modTable.put(newName, m);
		m = mibOps.modules.remove(oldName);
		if(m != null)
			mibOps.modules.put(newName, m);
	}

	//****************** Lookups ******************//

	/**
	 * Returns the name of the first loaded module whose table has a row with the given value in
	 * the given column, and puts that row's value of resultColumn in result[0].
	 */
	private String findModule(String tableSuffix, String column, Object value, String resultColumn, String[] result)
	{
		// Searched in load order, and the first module with a match wins. A module whose query
		// fails is skipped.
		for(int i = 0; i < moduleVector.size(); i++)
		{
			String moduleName = (String)moduleVector.elementAt(i);
			try
			{
				ResultSet rs = query("SELECT " + resultColumn + " FROM " + getTableName(moduleName) + tableSuffix
					+ " WHERE " + column + " = ?", new Object[]{value});
				try
				{
					if(rs.next())
					{
						result[0] = rs.getString(1);
						return moduleName;
					}
				}
				finally
				{
					rs.close();
				}
			}
			catch(SQLException e)
			{
				logError("findModule", e);
			}
		}
		return null;
	}

	MibNode getMibNode(SnmpOID oid)
	{
		if(oid == null)
			return null;
		String[] label = new String[1];
		// The OID gets the leading dot of the stored form before it is compared.
		String moduleName = findModule("NODETABLE", "OID", oidString(oid.toString()), "LABEL", label);
		if(moduleName == null)
		{
			// An instance OID gives its node, as in file mode: the nearest node, when a leaf.
			MibNode node = getNearestNode(oid);
			return node != null && node.syntax != null ? node : null;
		}
		return getMibModule(moduleName).getMibNode(label[0]);
	}

	MibNode getMibNode(String name)
	{
		if(name == null)
			return null;
		String[] label = new String[1];
		String moduleName = findModule("NODETABLE", "LABEL", name, "LABEL", label);
		if(moduleName != null)
			return getMibModule(moduleName).getMibNode(label[0]);
		// Other forms of the name (a numbered OID, a name with an instance) are left to the
		// modules, as in file mode.
		MibNode node = null;
		for(Enumeration e = getMibModules(); e.hasMoreElements();)
		{
			MibNode found = ((MibModule)e.nextElement()).getMibNode(name);
			if(found != null)
				node = found;
			// The last node found is kept, but the search stops at the first one that is not
			// imported. An imported node is returned only when no later module defines the name.
			if(node != null && !node.isImportedNode())
				break;
		}
		return node;
	}

	MibNode getMibNode(Vector vect)
	{
		for(Enumeration e = getMibModules(); e.hasMoreElements();)
		{
			MibNode node = ((MibModule)e.nextElement()).getMibNode(vect);
			if(node != null)
				return node;
		}
		return null;
	}

	/**
	 * The same choice as file mode makes over the loaded modules.
	 */
	MibNode getNearestNode(SnmpOID oid)
	{
		int[] oidInt = (int[])oid.toValue();
		MibNode mn = null;
		int moidLen = 0;
		for(Enumeration e = getMibModules(); e.hasMoreElements();)
		{
			MibNode mno = ((MibModule)e.nextElement()).getNearestNode(oidInt);
			if(mno == null)
				continue;
			int nearOidLen = mno.getOID().length;
			// A node as long as the OID, or a leaf, is returned at once. Otherwise the longest
			// match over all modules is kept: of nodes with 7 and 9 sub-ids, the one with 9.
			if(nearOidLen >= oidInt.length || mno.syntax != null)
				return mno;
			if(nearOidLen > moidLen)
			{
				moidLen = nearOidLen;
				mn = mno;
			}
		}
		return mn;
	}

	/**
	 * Finds the trap as file mode does: under the snmp enterprise by generic type, under any
	 * other enterprise by specific type when the generic type is 6.
	 */
	MibTrap getMibTrap(SnmpOID en, int pdu, int tt)
	{
		if(en == null)
			return null;
		String enterprise = oidString(en.toString());
		int value;
		// Under this enterprise, traps are stored by generic type.
		if(enterprise.equals(".1.3.6.1.2.1.11"))
			value = pdu;
		else if(pdu == 6)
			value = tt;
		else
			return null;
		String[] name = new String[1];
		for(int i = 0; i < moduleVector.size(); i++)
		{
			String moduleName = (String)moduleVector.elementAt(i);
			try
			{
				ResultSet rs = query("SELECT NAME FROM " + getTableName(moduleName)
					+ "TRAPTABLE WHERE ENTERPRISE = ? AND TRAPVALUE = ?", new Object[]{enterprise, new Integer(value)});
				try
				{
					if(!rs.next())
						continue;
					name[0] = rs.getString("NAME");
				}
				finally
				{
					rs.close();
				}
			}
			catch(SQLException e)
			{
				logError("getMibTrap", e);
				continue;
			}
			for(Enumeration e = getMibModule(moduleName).getDefinedTraps(); e.hasMoreElements();)
			{
				MibTrap trap = (MibTrap)e.nextElement();
				// The stored name is matched to a trap object of that same module. If none
				// matches, the search goes on to the next module.
				if(name[0].equals(trap.getName()))
					return trap;
			}
		}
		return null;
	}

	NotificationType getNotificationType(SnmpOID oid)
	{
		if(oid == null)
			return null;
		String[] name = new String[1];
		String moduleName = findModule("OGNGNTTABLE", "OID", oidString(oid.toString()), "LABEL", name);
		if(moduleName == null)
			return null;
		return (NotificationType)getMibModule(moduleName).getNotiTypeTable().get(name[0]);
	}

	/**
	 * Returns the OID of a label, which may end in numeric sub-ids of an instance, for example
	 * "sysUpTime.0".
	 */
	SnmpOID getSnmpOID(String oidLabel)
	{
		if(oidLabel == null)
			return null;
		String label = oidLabel;
		String instance = "";
		int index;
		// Trailing numeric parts become the instance: "ifDescr.1.2" gives label "ifDescr" and
		// instance ".1.2". "1.3.6" leaves the number "1", so it goes the file-mode way.
		while((index = label.lastIndexOf('.')) >= 0 && isNumber(label.substring(index + 1)))
		{
			instance = label.substring(index) + instance;
			label = label.substring(0, index);
		}
		if(label.length() > 0 && !isNumber(label))
		{
			String[] oid = new String[1];
			if(findModule("NODETABLE", "LABEL", label, "OID", oid) != null && oid[0] != null)
				return new SnmpOID(oid[0] + instance);
		}
		// A numbered OID, or a label the tables do not have, goes the file-mode way (its node
		// looked up through getMibNode), so it needs no module loaded.
		return mibOps.getSnmpOid(oidLabel, null);
	}

	private static boolean isNumber(String s)
	{
		if(s.length() == 0)
			return false;
		for(int i = 0; i < s.length(); i++)
		{
			if(!Character.isDigit(s.charAt(i)))
				return false;
		}
		return true;
	}

	/**
	 * The generic textual conventions come first, then those of the loaded modules.
	 */
	LeafSyntax getSyntaxByName(String name)
	{
		if(name == null)
			return null;
		LeafSyntax syntax = (LeafSyntax)mibOps.genericTcList.get(name);
		if(syntax != null)
			return syntax;
		String[] tcName = new String[1];
		String moduleName = findModule("TCTABLE", "NAME", name, "NAME", tcName);
		if(moduleName == null)
			return null;
		return (LeafSyntax)getMibModule(moduleName).tcList.get(tcName[0]);
	}

	/**
	 * Reads the object names and types of a SEQUENCE of a module; getSequenceObjectNames and
	 * getSequenceSyntaxNames give them.
	 */
	void getSequenceNameAndType(String sequenceName, String moduleName)
	{
		// Reset before the query, so a failure leaves empty vectors instead of the previous
		// sequence.
		sequenceObjectNames = new Vector();
		sequenceSyntaxNames = new Vector();
		try
		{
			ResultSet rs = query("SELECT OBJNAME, SYNTAXNAME FROM " + getTableName(moduleName)
				+ "SEQTABLE WHERE SEQNAME = ? ORDER BY POS", new Object[]{sequenceName});
			try
			{
				while(rs.next())
				{
					sequenceObjectNames.addElement(rs.getString("OBJNAME"));
					sequenceSyntaxNames.addElement(rs.getString("SYNTAXNAME"));
				}
			}
			finally
			{
				rs.close();
			}
		}
		catch(SQLException e)
		{
			logError("getSequenceNameAndType", e);
		}
	}

	Vector getSequenceObjectNames()
	{
		return sequenceObjectNames;
	}

	Vector getSequenceSyntaxNames()
	{
		return sequenceSyntaxNames;
	}

	//****************** Statements ******************//

	private SASClient getSASClient() throws SQLException
	{
		SASClient client = SnmpAPI.getSASClient();
		if(client == null)
			throw new SQLException(SnmpUtils.getString("Not connected to the database"));
		return client;
	}

	private ResultSet query(String sql, Object[] params) throws SQLException
	{
		if(con == null)
			return getSASClient().queryDB(inline(sql, params));
		PreparedStatement ps = con.prepareStatement(sql);
		try
		{
			setParams(ps, params);
			ResultSet rs = ps.executeQuery();
			// The statement closes when its result set is closed.
			ps.closeOnCompletion();
			return rs;
		}
		catch(SQLException e)
		{
			ps.close();
			throw e;
		}
	}

	private int update(String sql, Object[] params) throws SQLException
	{
		if(con == null)
			return getSASClient().updateDB(inline(sql, params));
		PreparedStatement ps = con.prepareStatement(sql);
		try
		{
			setParams(ps, params);
			return ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}

	private static void setParams(PreparedStatement ps, Object[] params) throws SQLException
	{
		if(params == null)
			return;
		for(int i = 0; i < params.length; i++)
		{
			if(params[i] == null)
				ps.setNull(i + 1, Types.VARCHAR);
			else if(params[i] instanceof Integer)
				ps.setInt(i + 1, ((Integer)params[i]).intValue());
			else
				ps.setString(i + 1, params[i].toString());
		}
	}

	/**
	 * The SAS client takes whole SQL strings, so there the values are written into the
	 * statement as literals.
	 */
	private String inline(String sql, Object[] params)
	{
		if(params == null)
			return sql;
		StringBuffer sb = new StringBuffer();
		int p = 0;
		for(int i = 0; i < sql.length(); i++)
		{
			char c = sql.charAt(i);
			// Each '?' takes the next value, so a '?' in the SQL text itself would take one too. A
			// '?' beyond the values is copied as is.
			if(c != '?' || p >= params.length)
			{
				sb.append(c);
				continue;
			}
			Object value = params[p++];
			if(value == null)
				sb.append("NULL");
			else if(value instanceof Integer)
				sb.append(value);
			else
			{
				sb.append('\'');
				String s = value.toString();
				for(int j = 0; j < s.length(); j++)
				{
					char d = s.charAt(j);
					// A single quote is doubled: it's becomes 'it''s'.
					if(d == '\'')
						sb.append('\'');
					else if(d == '\\' && mibOps.getDatabaseName() == MibOperations.MYSQL)
						sb.append('\\');
					sb.append(d);
				}
				sb.append('\'');
			}
		}
		return sb.toString();
	}

	private String varchar(int size)
	{
		// Oracle takes VARCHAR2 and CLOB; other databases get VARCHAR and LONGTEXT.
		return (mibOps.getDatabaseName() == MibOperations.ORACLE ? "VARCHAR2(" : "VARCHAR(") + size + ")";
	}

	private String text()
	{
		return mibOps.getDatabaseName() == MibOperations.ORACLE ? "CLOB" : "LONGTEXT";
	}

	//****************** Values ******************//

	/** Numbered OIDs are kept with a leading dot. */
	private static String oidString(String oid)
	{
		// null and empty strings are returned unchanged, and "1.3.6" becomes ".1.3.6".
		if(oid == null || oid.length() == 0 || oid.startsWith("."))
			return oid;
		return "." + oid;
	}

	/** The description form the readers of the tables turn back. */
	private static String encode(String s)
	{
		if(s == null)
			return null;
		return s.replace('#', (char)150).replace('\'', (char)200);
	}

	private static String join(Vector v, String separator)
	{
		if(v == null)
			return null;
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < v.size(); i++)
		{
			if(i > 0)
				sb.append(separator);
			sb.append(v.elementAt(i));
		}
		return sb.toString();
	}

	private static void logError(String method, Exception e)
	{
		// Errors are logged only when debug logging at level 1 is on; otherwise they are dropped.
		if(MibOperations.isDebugLog(1))
			MibOperations.debugLogging(method, "JdbcMibOperations", String.valueOf(e.getMessage()));
	}
}
