package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.StringTokenizer;

import javax.swing.text.Document;

/**
 * Prints the document on its own thread, one page after another, breaking lines at newlines or at
 * MAX_CHARS characters.
 */
class TextPrinter extends Thread
{
    Graphics m_pg;
    PrintJob m_prnJob;
    Document m_doc;

    Font plainFont;

    /** The Size of the Buffer. */
    static final int BUFFER_SIZE = 4096;

    /** The Maximum number of Characters per printed line. */
    static final int MAX_CHARS = 100;

    /** The Size of the Tabs. */
    static final int TAB_SIZE_PIXELS = 90;

    /**
     * The constructor sets a plain font and 
     * sets the priority of the thread to be maximum.
     * @param pg
     * @param printJob
     * @param doc
     */
    public TextPrinter(Graphics pg, PrintJob printJob, Document doc)
    {
        setPriority(Thread.MAX_PRIORITY);
        plainFont = SnmpUIUtils.getFont();
        Font boldFont = new Font("SansSerif", Font.PLAIN, 12); 
        m_pg = pg;
        m_prnJob = printJob;
        m_doc = doc;
        m_pg.setFont(plainFont);
    }

    /**
     * Show the Buffer as output buffer by drawing string with tabs.
     * @param g2
     * @param fm
     * @param buf
     * @param x
     * @param y
     */
    protected static void drawTabbedString(Graphics g2, FontMetrics fm, String buf, int x, int y)
    {
        // StringTokenizer skips empty tokens, so consecutive tabs count as one and a leading tab
        // adds no indent.
        StringTokenizer st = new StringTokenizer(buf, "\t");

        while (st.hasMoreTokens())
        {
            String sptkn = st.nextToken();
            g2.drawString(sptkn, x, y);

            x += fm.stringWidth(sptkn);
            // Moves x to the next multiple of 90. For example, x 40 becomes 90, and x 90 becomes
            // 180.
            x = (x / TAB_SIZE_PIXELS + 1) * TAB_SIZE_PIXELS;
        }
    }

    /**
     * The run method is used for printing the document.
     */
    public void run()
    {
        try
        {
            // Pause to free GUI
            sleep(100);

            int offs = 0;
            int totLen = m_doc.getLength();
            Dimension pageDim = m_prnJob.getPageDimension();
            int pageH = pageDim.height;

            FontMetrics fm = m_pg.getFontMetrics();
            int h = fm.getHeight();

            int xt = 0;
            int yt = h;
            String strPrefix = "";

            boolean bLastBuffer = false;
            while (!bLastBuffer)
            {
                String text = m_doc.getText(offs, Math.min(totLen, BUFFER_SIZE));
                int buflen = text.length();
                offs += buflen;
                totLen -= buflen;
                // A chunk shorter than BUFFER_SIZE ends the loop. A document whose length is an
                // exact multiple of 4096 takes one more, empty, read.
                bLastBuffer = (buflen < BUFFER_SIZE);

                String buf = strPrefix + text;
                while (true)
                {
                    int nNewline = buf.indexOf('\n');
                    // The cut falls at the newline or at 100 characters, whichever comes first.
                    // With no newline, nNewline is -1 and the text waits for the next chunk.
                    int nLine = Math.min(nNewline, MAX_CHARS);
                    if (nLine < 0)
                    {
                        break;
                    }

                    String sbStr = buf.substring(0, nLine);
                    // only a line ending at a newline skips the newline character
                    buf = buf.substring(nLine == nNewline ? nLine + 1 : nLine);

                    drawTabbedString(m_pg, fm, sbStr, xt, yt);

                    yt += h;
                    // Starts a new page when fewer than two line heights remain. The new Graphics
                    // needs the font set again.
                    if (yt >= pageH - 2 * h)
                    {
                        m_pg.dispose();
                        m_pg = m_prnJob.getGraphics();
                        m_pg.setFont(plainFont);

                        yt = h;
                    }
                }

                // The unfinished tail is carried into the next chunk, so a line crossing a chunk
                // boundary prints whole.
                strPrefix = buf;
                if (bLastBuffer)
                {
                    // Leftover text without a newline is drawn as one line, whatever its length.
                    drawTabbedString(m_pg, fm, strPrefix, xt, yt);
                    yt += h;
                }
            }

            m_pg.dispose();
            m_prnJob.end();
        }
        catch (Exception ex)
        {
            Utils.err(SnmpUtils.getString("Print error: ") + " " + ex.getMessage());
        }
    }
}
