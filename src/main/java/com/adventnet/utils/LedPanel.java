/*
 * Draws a centred round lamp, red unless its state is 2, then green. While the show runs, a Swing
 * Timer calls actionPerformed every 500 ms, which toggles a green lamp between bright and
 * twice-darkened, so a red lamp stays steady.
 */
package com.adventnet.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A small status lamp: glowColor(1) shows it red (off), glowColor(2) green (on). While the
 * show runs (startTheShow), a green lamp blinks.
 */
public class LedPanel extends JPanel implements ActionListener
{
    private int state = 1;
    private boolean bright = true;
    private Timer timer = null;

    public LedPanel(int width, int height)
    {
        setPreferredSize(new Dimension(width, height));
        setMinimumSize(new Dimension(width, height));
    }

    /**
     * Sets the lamp colour: 1 red, 2 green.
     */
    public void glowColor(int state)
    {
        this.state = state;
        // A new colour always starts bright, so a lamp changed mid-blink is not left dim.
        bright = true;
        repaint();
    }

    public void startTheShow()
    {
        // Starting twice keeps a single timer; stopTheShow clears it so the show can start again.
        if (timer == null) {
            timer = new Timer(500, this);
            timer.start();
        }
    }

    public void stopTheShow()
    {
        if (timer != null) {
            timer.stop();
            timer = null;
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        if (state == 2) {
            bright = !bright;
            repaint();
        }
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // For example, a 20 by 14 panel gives d 10, drawn at x 5, y 2.
        int d = Math.min(getWidth(), getHeight()) - 4;
        if (d <= 0)
            return;
        int x = (getWidth() - d) / 2;
        int y = (getHeight() - d) / 2;
        Color c = (state == 2) ? Color.green : Color.red;
        g.setColor(bright ? c : c.darker().darker());
        g.fillOval(x, y, d, d);
        g.setColor(Color.darkGray);
        g.drawOval(x, y, d, d);
    }
}
