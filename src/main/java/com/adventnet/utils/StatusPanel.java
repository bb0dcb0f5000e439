/*
 * Lays out two equal-width bevelled labels side by side in the centre, set through
 * updateLeftStatus and updateRightStatus, with an optional lamp to the east.
 */
package com.adventnet.utils;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A status bar of two texts, left and right, with a lamp at its end.
 */
public class StatusPanel extends JPanel
{
    /**
     * A space rather than empty text keeps each label's height before its first update.
     */
    private JLabel left = new JLabel(" ");
    private JLabel right = new JLabel(" ");

    public StatusPanel(LedPanel led)
    {
        setLayout(new BorderLayout());
        JPanel texts = new JPanel(new GridLayout(1, 2));
        left.setBorder(BorderFactory.createLoweredBevelBorder());
        right.setBorder(BorderFactory.createLoweredBevelBorder());
        left.setFont(SnmpUIUtils.getFont());
        right.setFont(SnmpUIUtils.getFont());
        texts.add(left);
        texts.add(right);
        add(texts, BorderLayout.CENTER);
        // Without a lamp the texts fill the whole width.
        if (led != null)
            add(led, BorderLayout.EAST);
    }

    public void updateLeftStatus(String text)
    {
        left.setText(text);
    }

    public void updateRightStatus(String text)
    {
        right.setText(text);
    }
}
