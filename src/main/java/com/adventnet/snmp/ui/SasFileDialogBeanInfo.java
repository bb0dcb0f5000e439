/*
 * Returns one icon image for the bean, the same for every requested icon kind.
 */
package com.adventnet.snmp.ui;

import java.awt.Image;
import java.beans.SimpleBeanInfo;

public class SasFileDialogBeanInfo extends SimpleBeanInfo
{

     public Image getIcon(int iconKind)
     {

       return loadImage("openfile.jpg");
     }

}
