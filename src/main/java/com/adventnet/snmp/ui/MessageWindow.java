package com.adventnet.snmp.ui;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A modal message box whose text sits in a scrolling area of a given size, for messages that may
 * run over many lines.
 */
class MessageWindow
{
    /**
     * Shows message under title in a text area of rows x columns over parent (null: the screen)
     * and waits until the user closes it.
     */
    static void showMessage(Component parent, String title, String message, int rows, int columns)
    {
        JTextArea text = new JTextArea(message, rows, columns);
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        // Puts the caret at the start so a long message opens at its first line.
        text.setCaretPosition(0);
        // The box always uses the error message type, whatever the text.
        JOptionPane.showMessageDialog(parent, new JScrollPane(text), title, JOptionPane.ERROR_MESSAGE);
    }
}
