package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBParser;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The parser checks of each parsing level. Levels 0 to 3 (LENIENT, NORMAL, SERIOUS, CRITICAL)
 * are predefined, each holding the checks of the level below and more; other levels are
 * registered by the user. The very critical checks of the parser are in every predefined level.
 */
public class MibParserConstants implements Serializable
{
    /** the checks MibOperations itself runs after parsing, by the level that starts them */
    static final byte NORMAL_CHECKS[] = { (byte)0xa1, (byte)0xac, (byte)0xaa, (byte)0xa3, 100,
					  (byte)0xa9, 2, 3 };
    /**
     * These checks are added at level 2 on top of level 1.
     */
    static final byte SERIOUS_CHECKS[] = { 73, 74, 65, 57, 67, (byte)0x95, (byte)0x94, 50, (byte)0xbb };
    /** the remaining check codes the parser knows */
    static final byte CRITICAL_CHECKS[] = { 0x79, 0x67, (byte)0xb6, 0x62, 0x63, 0x61, (byte)0xa6,
	0x51, 0x52, 0x53, 0x21, (byte)0x91, (byte)0x92, (byte)0x93, 0x11, 0x12, 0x13, 0x19, 0x1a,
	0x1b, 0x1c, 0x1d, (byte)0xd1, (byte)0xd2, (byte)0xd3, 0x23, (byte)0xd4, (byte)0xd5,
	(byte)0xd6, 0x01, 0x31, 0x32, 0x33, 0x24, (byte)0xa2, (byte)0xa4, (byte)0xa5, 0x77,
	(byte)0xa8, (byte)0xab, 0x78, (byte)0xb1, (byte)0xb2, (byte)0xb7, (byte)0xb8, (byte)0xb9,
	(byte)0xb3, (byte)0xba, (byte)0xbc, 0x75, 0x41, 0x42, 0x43, 0x49, 0x4a, 0x09, 0x0a, 0x0c,
	0x74, 0x64, 0x65, 0x71, 0x72, 0x73, 0x27, 0x22, (byte)0xe0, (byte)0xbd, 0x44, 0x14,
	(byte)0xb5, 0x54, 0x25, (byte)0xb4, 0x26, 0x55, 0x66, (byte)0x98, 0x68, (byte)0xad,
	(byte)0xbe };

    /** level (Byte) to its checks (byte[]) */
    Hashtable levels = new Hashtable();
    /** level (Byte) to the checks removed from it (byte[]) */
    Hashtable removed = new Hashtable();

    MibParserConstants()
    {
	// Level 0 holds only the very critical checks. A null array from the parser counts as no
	// checks, so the levels above it still build.
	byte checks[] = MIBParser.getVeryCriticalChecks();
	if(checks == null)
	    checks = new byte[0];
	levels.put(new Byte((byte)0), checks);
	// Each level starts from the one below it, so a check in level 1 is also in levels 2 and 3.
	// join drops codes a level already holds, so no level lists a code twice.
	checks = join(checks, NORMAL_CHECKS);
	levels.put(new Byte((byte)1), checks);
	checks = join(checks, SERIOUS_CHECKS);
	levels.put(new Byte((byte)2), checks);
	checks = join(checks, CRITICAL_CHECKS);
	levels.put(new Byte((byte)3), checks);
    }

    /**
     * Returns a followed by the bytes of b that a does not hold.
     */
    private static byte[] join(byte a[], byte b[])
    {
	// r is sized for the case where nothing overlaps, then trimmed to n. Example: a = {1, 2} and b
	// = {2, 3, 3} give {1, 2, 3}.
	byte r[] = new byte[a.length + b.length];
	System.arraycopy(a, 0, r, 0, a.length);
	int n = a.length;
	for(int i = 0; i < b.length; i++)
	{
	    // Searching r up to n, not just a, also drops duplicates within b itself.
	    if(indexOf(r, n, b[i]) < 0)
		r[n++] = b[i];
	}
	byte t[] = new byte[n];
	System.arraycopy(r, 0, t, 0, n);
	return t;
    }

    private static int indexOf(byte a[], int len, byte b)
    {
	for(int i = 0; i < len; i++)
	{
	    if(a[i] == b)
		return i;
	}
	return -1;
    }

    /**
     * Adds checks to a level.
     */
    void addChecks(byte checks[], byte level)
    {
	// An unknown level starts with no checks, so adding checks to it creates the level.
	levels.put(new Byte(level), join(getChecks(level), checks));
    }

    /**
     * Returns the checks of a level; an unknown level has none.
     */
    byte[] getChecks(byte level)
    {
	byte checks[] = (byte[])levels.get(new Byte(level));
	// The stored array itself is returned, not a copy.
	return checks == null ? new byte[0] : checks;
    }

    /**
     * Returns the checks removed from a level.
     */
    byte[] getRemoveChecks(byte level)
    {
	byte checks[] = (byte[])removed.get(new Byte(level));
	return checks == null ? new byte[0] : checks;
    }

    /**
     * Sets the checks of a (user) level.
     */
    void registerParsingLevel(byte checks[], byte level)
    {
	// This replaces whatever the level held before. Joining with an empty array drops duplicates
	// within checks.
	levels.put(new Byte(level), join(new byte[0], checks));
    }

    /**
     * Removes checks from a level and records them as removed.
     */
    void removeChecks(byte checks[], byte level)
    {
	// An unknown level has no checks, so it is stored as an empty level afterwards.
	byte old[] = getChecks(level);
	byte kept[] = new byte[old.length];
	int n = 0;
	for(int i = 0; i < old.length; i++)
	{
	    // An old check is kept only when no code in checks matches it.
	    if(indexOf(checks, checks.length, old[i]) < 0)
		kept[n++] = old[i];
	}
	byte t[] = new byte[n];
	System.arraycopy(kept, 0, t, 0, n);
	levels.put(new Byte(level), t);
	// Removed codes are recorded even when the level did not hold them, and repeats are dropped.
	removed.put(new Byte(level), join(getRemoveChecks(level), checks));
    }
}
