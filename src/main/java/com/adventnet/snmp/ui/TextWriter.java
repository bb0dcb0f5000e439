package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.io.File;
import java.io.FileWriter;

import javax.swing.text.Document;

/**
 * Writes the document to a file on a background thread, in chunks of BUFFER_SIZE characters.
 */
class TextWriter extends Thread
{
    File m_fOutput;
    Document m_doc;
    static final int BUFFER_SIZE = 4096;


    /**
     * The constructor sets the priority of the
     * thread to Maximum and sets the output file
     * and document.
     * @param output
     * @param doc
     */
    public TextWriter(File output, Document doc)
    {
        setPriority(Thread.MAX_PRIORITY);
        m_fOutput = output;
        m_doc = doc;
    }

    /**
     * This method writes the document to the
     * output file in chunks of BUFFER_SIZE characters.
     */
    public void run()
    {
        try
        {
            // Pause to free GUI
            sleep(100);

            FileWriter fw = new FileWriter(m_fOutput);

            int offs = 0;
            int totLen = m_doc.getLength();
            // An empty document still creates the file, or empties an existing one, since
            // FileWriter opens it before the loop.
            while (totLen > 0)
            {
                String text = m_doc.getText(offs, Math.min(totLen, BUFFER_SIZE));
                int buflen = text.length();
                offs += buflen;
                totLen -= buflen;
                fw.write(text, 0, buflen);
            }

            fw.close();
        }
        catch (Exception ex)
        {
            Utils.err(SnmpUtils.getString("Write error: ") + " " + ex.getMessage());
        }
    }
}
