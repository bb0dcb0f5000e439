package com.adventnet.snmp.mibs.mibparser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * The character stream the token manager reads. It keeps the characters of the token being
 * scanned so that the token manager can back up, and counts lines and columns (a tab moves the
 * column to the next multiple of eight). Unicode escapes of the form backslash-u-XXXX are turned
 * into the character they stand for.
 */
public final class ASCII_UCodeESC_CharStream
{
    private Reader inputStream;

    /** The characters read so far that may still be needed, and their lines and columns. */
    private char[] buffer;
    private int[] bufline;
    private int[] bufcolumn;
    private int bufpos = -1;
    private int tokenBegin;
    private int maxNextCharInd;
    private int inBuf;

    private int line = 1;
    private int column = 0;
    private boolean prevCharIsCR;
    private boolean prevCharIsLF;

    public ASCII_UCodeESC_CharStream(InputStream dstream, int startline, int startcolumn)
    {
        // ISO-8859-1 maps each byte to the char of the same value, so no input can fail to decode.
        inputStream = new InputStreamReader(dstream, java.nio.charset.StandardCharsets.ISO_8859_1);
        line = startline;
        // column counts the characters read on the line, so it starts one before the first column.
        column = startcolumn - 1;
        buffer = new char[4096];
        bufline = new int[4096];
        bufcolumn = new int[4096];
    }

    /** Keeps the characters from tokenBegin on and makes room behind them. */
    private void shiftOrGrow()
    {
        // Only the characters of the current token are still needed; everything before tokenBegin
        // is dropped.
        int keep = maxNextCharInd - tokenBegin;
        char[] nb = buffer;
        int[] nl = bufline;
        int[] nc = bufcolumn;
        // The arrays double only when the token fills nearly all of them. Otherwise the kept part
        // moves to the front of the same arrays, which System.arraycopy handles correctly even
        // when the ranges overlap.
        if (keep >= buffer.length - 1)
        {
            nb = new char[buffer.length * 2];
            nl = new int[buffer.length * 2];
            nc = new int[buffer.length * 2];
        }
        System.arraycopy(buffer, tokenBegin, nb, 0, keep);
        System.arraycopy(bufline, tokenBegin, nl, 0, keep);
        System.arraycopy(bufcolumn, tokenBegin, nc, 0, keep);
        buffer = nb;
        bufline = nl;
        bufcolumn = nc;
        // Positions move down by tokenBegin, so they still point at the same characters.
        bufpos -= tokenBegin;
        maxNextCharInd = keep;
        tokenBegin = 0;
    }

    private int readRaw() throws IOException
    {
        if (inputStream == null)
        {
            throw new IOException("stream closed");
        }
        int c = inputStream.read();
        if (c == -1)
        {
            // The reader is closed and dropped at the end, so every later read throws as well.
            inputStream.close();
            inputStream = null;
            throw new IOException("end of stream");
        }
        return c;
    }

    /** Characters read ahead while looking for an escape that turned out not to be one. */
    private final StringBuffer pending = new StringBuffer();
    /** Backslashes seen in a row; an escape needs an odd number of them before the u. */
    private int backslashes;

    private int nextRaw() throws IOException
    {
        // Characters put back by an escape that did not complete are served before any new input.
        if (pending.length() > 0)
        {
            char c = pending.charAt(0);
            pending.deleteCharAt(0);
            return c;
        }
        return readRaw();
    }

    /**
     * Reads one character of the source. A backslash-u-XXXX escape becomes the character it
     * names; anything that is not a complete escape is passed through as it stands.
     */
    private char readSource() throws IOException
    {
        int c = nextRaw();
        if (c != '\\')
        {
            backslashes = 0;
            return (char) c;
        }
        backslashes++;
        if ((backslashes & 1) == 0)
        {
            return '\\';
        }
        StringBuffer seen = new StringBuffer();
        try
        {
            int n = nextRaw();
            seen.append((char) n);
            // Only a u after the backslash starts an escape; anything else goes back through
            // pending.
            if (n != 'u')
            {
                throw new NumberFormatException();
            }
            // Any number of u's may follow the backslash.
            while ((n = nextRaw()) == 'u')
            {
                seen.append('u');
            }
            // The first hex digit is the character that ended the run of u's.
            seen.append((char) n);
            int value = 0;
            for (int i = 0; i < 4; i++)
            {
                if (i > 0)
                {
                    n = nextRaw();
                    seen.append((char) n);
                }
                int v = Character.digit((char) n, 16);
                if (v < 0)
                {
                    throw new NumberFormatException();
                }
                // Each digit adds four bits. Example: 0041 gives 0x41.
                value = (value << 4) | v;
            }
            // A complete escape ends the run of backslashes.
            backslashes = 0;
            return (char) value;
        }
        catch (NumberFormatException e)
        {
            // Everything read after the backslash goes back in order. Only the backslash is
            // returned now, and the rest is read again.
            pending.insert(0, seen.toString());
            return '\\';
        }
        catch (IOException e)
        {
            // Input that ends inside an escape is handled the same way, so the characters already
            // read are not lost.
            pending.insert(0, seen.toString());
            return '\\';
        }
    }

    private void updateLineColumn(char c)
    {
        column++;
        // A line break takes effect at the next character, so the break itself counts on the line
        // it ends.
        if (prevCharIsLF)
        {
            prevCharIsLF = false;
            line += (column = 1);
        }
        else if (prevCharIsCR)
        {
            prevCharIsCR = false;
            // CR followed by LF is a single break: the line moves only after the LF.
            if (c == '\n')
            {
                prevCharIsLF = true;
            }
            else
            {
                line += (column = 1);
            }
        }
        switch (c)
        {
        case '\r':
            prevCharIsCR = true;
            break;
        case '\n':
            prevCharIsLF = true;
            break;
        case '\t':
            // Undo the step above, then move to the next multiple of 8. Example: after three
            // characters a tab takes the column from 3 to 8.
            column--;
            column += (8 - (column & 07));
            break;
        default:
            break;
        }
        // Each position keeps its own line and column, for the begin and end of tokens.
        bufline[bufpos] = line;
        bufcolumn[bufpos] = column;
    }

    public final char readChar() throws IOException
    {
        // Characters given back by backup are served from the buffer without reading or counting
        // them again.
        if (inBuf > 0)
        {
            --inBuf;
            return buffer[++bufpos];
        }
        // When the buffer is full, room is made before the next character is stored.
        if (maxNextCharInd >= buffer.length)
        {
            shiftOrGrow();
        }
        char c = readSource();
        bufpos = maxNextCharInd++;
        buffer[bufpos] = c;
        updateLineColumn(c);
        return c;
    }

    /** Starts a new token with the next character. */
    public final char BeginToken() throws IOException
    {
        if (inBuf > 0)
        {
            --inBuf;
            tokenBegin = ++bufpos;
            return buffer[bufpos];
        }
        // Nothing waits to be read again, so the buffer starts over; at the end of the input the
        // last character stays in place for the EOF token's position.
        int last = bufpos;
        int max = maxNextCharInd;
        tokenBegin = 0;
        bufpos = -1;
        maxNextCharInd = 0;
        char c;
        try
        {
            c = readChar();
        }
        catch (IOException e)
        {
            // On end of input, the positions go back to the last character read. last is -1 only
            // when nothing was read, and position 0 is used then.
            bufpos = tokenBegin = (last < 0) ? 0 : last;
            maxNextCharInd = max;
            throw e;
        }
        tokenBegin = bufpos;
        return c;
    }

    /** Gives back the last amount characters; they are read again. */
    public final void backup(int amount)
    {
        // amount must not reach past tokenBegin, because shiftOrGrow keeps only the characters
        // from there on.
        inBuf += amount;
        bufpos -= amount;
    }

    public final String GetImage()
    {
        // The token runs from tokenBegin to bufpos, both ends included.
        return new String(buffer, tokenBegin, bufpos - tokenBegin + 1);
    }

    public final int getEndColumn()
    {
        return bufcolumn[bufpos];
    }

    public final int getEndLine()
    {
        return bufline[bufpos];
    }

    public final int getBeginColumn()
    {
        return bufcolumn[tokenBegin];
    }

    public final int getBeginLine()
    {
        return bufline[tokenBegin];
    }
}
