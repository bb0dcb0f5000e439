package com.adventnet.snmp.mibs.mibparser;

/**
 * One token read by MIBParserTokenManager: its kind (see MIBParserConstants), its text and where
 * it stands in the source. Comments come as special tokens chained before the next real token.
 */
public class Token
{
    /** The kind of the token, one of the constants of MIBParserConstants. */
    public int kind;

    /** Line and column of the first and the last character of the token. */
    public int beginLine, beginColumn, endLine, endColumn;

    /** The text of the token. */
    public String image;

    /** The next token read, or null when none has been read after this one yet. */
    public Token next;

    /** The special tokens (comments) read just before this token, the last one first. */
    public Token specialToken;

    /**
     * Returns only the text, so messages quote the token as it appears in the module. It is null
     * until image is set.
     */
    public String toString()
    {
        return image;
    }

    /**
     * Every kind gets a plain Token; the caller fills in kind and the other fields.
     */
    public static final Token newToken(int ofKind)
    {
        return new Token();
    }
}
