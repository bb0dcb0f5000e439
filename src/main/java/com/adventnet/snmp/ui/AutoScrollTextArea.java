package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import javax.swing.JTextArea;

/**
 *  Subclass of <code> JTextArea </code> that scrolls to the end
 *  whenever text is appended.
 */

public class AutoScrollTextArea extends JTextArea 
{
/**
 *  Constructs a TextArea with the given text and the specified number of rows
 *  and columns.
 **/
public AutoScrollTextArea(String str, int rows, int cols)
 {
  super(str,rows,cols);
 }

/**
 * Appends the given text to the end of the document.
 **/  
@Override
public void append(String newText)
  {
    super.append(newText);
    try
      {
    // Moving the caret to the document end scrolls the view to the new text. A failure is printed,
    // not rethrown.
    setCaretPosition(getDocument().getLength());
      }
    catch ( IllegalArgumentException iae )
      {
        System.out.println(SnmpUtils.getString("Exception occured :")+" "+iae);
      }
  }
}
