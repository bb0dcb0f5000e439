package com.adventnet.snmp.mibs.mibparser;

/**
 * Thrown by the token manager when the input holds text that starts no token.
 */
public class TokenMgrError extends Error
{
    /** Why it was thrown: 0 a lexical error, 1 a second static lexer, 2 a bad lexical state. */
    int errorCode;

    public TokenMgrError(String message, int reason)
    {
        super(message);
        // Keeps the reason with the message, using the codes listed on the field.
        errorCode = reason;
    }

    public TokenMgrError(boolean eofSeen, int lexState, int errorLine, int errorColumn,
                         String errorAfter, char curChar, int reason)
    {
        this(LexicalError(eofSeen, lexState, errorLine, errorColumn, errorAfter, curChar), reason);
    }

    /** Escapes the characters of str that do not print. */
    protected static final String addEscapes(String str)
    {
        StringBuffer retval = new StringBuffer();
        for (int i = 0; i < str.length(); i++)
        {
            char ch = str.charAt(i);
            switch (ch)
            {
            // NUL characters are left out of the message entirely.
            case 0: continue;
            case '\b': retval.append("\\b"); continue;
            case '\t': retval.append("\\t"); continue;
            case '\n': retval.append("\\n"); continue;
            case '\f': retval.append("\\f"); continue;
            case '\r': retval.append("\\r"); continue;
            case '\"': retval.append("\\\""); continue;
            case '\'': retval.append("\\\'"); continue;
            case '\\': retval.append("\\\\"); continue;
            default:
                if (ch < 0x20 || ch > 0x7e)
                {
                    String s = "0000" + Integer.toString(ch, 16);
                    retval.append("\\u" + s.substring(s.length() - 4));
                }
                else
                {
                    retval.append(ch);
                }
            }
        }
        return retval.toString();
    }

    /** The text of a lexical error: where it is and what was read. */
    protected static String LexicalError(boolean eofSeen, int lexState, int errorLine,
                                         int errorColumn, String errorAfter, char curChar)
    {
        return "Lexical error at line " + errorLine + ", column " + errorColumn
            + ".  Encountered: "
            + (eofSeen ? "<EOF> " : ("\"" + addEscapes(String.valueOf(curChar)) + "\"") + " (" + (int) curChar + "), ")
            + "after : \"" + addEscapes(errorAfter) + "\"";
    }
}
