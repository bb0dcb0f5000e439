/*
 * Stands in for com.sun.jimi.core.component.JimiCanvas of the Jimi image library, which no
 * package registry serves. Only the two members the user interface calls are given: the image
 * is read with the JDK's own toolkit.
 */
package com.sun.jimi.core.component;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.net.URL;

/**
 * Holds the image but, unlike Jimi's canvas, never paints it.
 */
public class JimiCanvas extends Canvas
{
    private Image image;

    /**
     * Loads the image at the location; a null location gives a blank 1x1 image.
     */
    public void setImageLocation(URL location)
    {
        if (location == null)
            image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        else
            image = Toolkit.getDefaultToolkit().getImage(location);
    }

    public Image getImage()
    {
        return image;
    }
}
