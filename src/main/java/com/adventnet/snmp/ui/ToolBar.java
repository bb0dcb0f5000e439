package com.adventnet.snmp.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Encapsulates a javax.swing.JToolBar to provide a class with a richer
 * set of methods.
 */
public class ToolBar extends JPanel implements MouseListener, FocusListener
{

    /**
     * Sits in grid column 0 with no extra width. The fill label in column 1 takes all spare width,
     * which keeps the buttons packed to the left.
     */
    private JToolBar toolBar;
    private boolean borderPaintedFlag = true;
    /**
     * Mirrors what was added to the toolbar, with a null for each line separator. addSeparator
     * also adds a null entry for each vertical separator.
     */
    Vector components;

    /**
     * Draws a gray line and a white line at x 2 and 3, running from the top to 4 pixels short of
     * the toolbar's current height.
     */
    private static class ToolBarSeparatorLine extends JPanel
    {

        private JToolBar tb;
        private int height;
        private final ToolBar owner;
        
        public ToolBarSeparatorLine(ToolBar owner, JToolBar tb)
        {
        	this.owner = owner;
            this.tb = tb;
        }

        public void paint(Graphics g)
        {
            height = tb.getSize().height;
            g.setColor(Color.gray);
            g.drawLine(2, 0, 2, height - 4);
            g.setColor(Color.white);
            g.drawLine(3, 0, 3, height - 4);
        }
    }

    /**
     * Default Constructor.
     */
    public ToolBar()
    {
        super();
        toolBar = new JToolBar();
        components = new Vector();
        JLabel fillLabel = new JLabel();
        toolBar.setFloatable(false);
        toolBar.setBorderPainted(false);

        GridBagLayout gbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        super.setLayout(gbag);

        buildConstraints(gbc, 0, 0, 1, 1, 0, 0);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbag.setConstraints(toolBar, gbc);
        super.add(toolBar);

        // Weight 100 against 0 gives all extra horizontal space to the fill label.
        buildConstraints(gbc, 1, 0, 1, 1, 100, 0);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbag.setConstraints(fillLabel, gbc);
        super.add(fillLabel);
    }

    public ToolBar(boolean borderPaintedFlag)
    {
        this();
        this.borderPaintedFlag = borderPaintedFlag;
    }

    /**
     * Adds a button to the ToolBar
     * @param buttonName Name of the button
     * @param iconName ImageIcon for the button
     * @param toolTipText tool tip text for this button
     * @return Returns the JButton object
     */
    public JButton addButton(String buttonName, ImageIcon iconName, String toolTipText)
    {
        JButton button = (JButton) toolBar.add(new JButton(iconName));
        // With borders off, a border is shown only while the button is hovered or focused, through
        // the listeners added below.
        if (!borderPaintedFlag)
        {
            button.setBorderPainted(false);
        }

        button.setFocusPainted(false);
        button.setToolTipText(toolTipText);
        button.setMargin(new Insets(0, 1, 0, 1));
        button.getAccessibleContext().setAccessibleName(buttonName);
        button.setActionCommand(buttonName);
        button.addMouseListener(this);
        button.addFocusListener(this);
        components.addElement(button);
        return button;
    }

    /**
     * An overloaded method of the above method.
     * This method also accepts an integer indicating the index at which
     * the button should be added into the toolbar.
     * @param buttonName
     * @param iconName
     * @param toolTipText
     * @param index
     * @return Returns the JButton Object
     */
    public JButton addButton(String buttonName, ImageIcon iconName, String toolTipText, int index)
    {
        JButton button = (JButton) toolBar.add(new JButton(iconName), index);
        if (!borderPaintedFlag)
        {
            button.setBorderPainted(false);
        }

        button.setFocusPainted(false);
        button.setToolTipText(toolTipText);
        button.setMargin(new Insets(0, 1, 0, 1));
        button.getAccessibleContext().setAccessibleName(buttonName);
        button.setActionCommand(buttonName);
        button.addMouseListener(this);
        button.addFocusListener(this);
        components.insertElementAt(button, toolBar.getComponentIndex(button));
        return button;
    }

    /**
     * An overloaded method of the above method.
     * This method also accepts the disabled ImageIcon for the button.
     * @param btnName
     * @param Icon
     * @param disabledIcon
     * @param toolTipTxt
     * @return Returns the JButton object
     */
    public JButton addButton(String btnName, ImageIcon Icon, ImageIcon disabledIcon, String toolTipTxt)
    {
        JButton bt = this.addButton(btnName, Icon, toolTipTxt);
        bt.setDisabledIcon(disabledIcon);
        return bt;
    }

    /**
     * An overloaded method of the above methods.
     * This method accepts a JButton Object to add it into the ToolBar.
     * @param button to be added into the toolbar.
     * @return Returns the JButton object
     */
    public JButton addButton(JButton button)
    {
        // Buttons passed in ready-made get no styling and no mouse or focus listeners, so hover
        // borders never appear on them.
        JButton bt = (JButton) toolBar.add(button);
        components.addElement(bt);
        return bt;
    }

    /**
     * An overloaded method of the above method.
     * This method also accepts an integer indicating the index at which
     * the button should be added into the toolbar.
     * @param button to be added into the toolbar.
     * @param index index at which the button has to be added into the toolbar.
     * @return Returns the JButton object
     */
    public JButton addButton(JButton button, int index)
    {
        JButton bt = (JButton) toolBar.add(button, index);
        components.insertElementAt(bt, toolBar.getComponentIndex(bt));
        return bt;
    }

    /**
     * Adds a line separator to divide the buttons on the toolbar.
     *
     */
    public void addLineSeparator()
    {
        // A null placeholder keeps the separator's slot in components; getComponent skips nulls.
        components.addElement(null);
        ToolBarSeparatorLine toolBarLine = null;
        toolBarLine = new ToolBarSeparatorLine(this, toolBar);
        this.toolBar.add(toolBarLine);
    }

    /**
     * An overloaded method of the above method.
     * This method also accepts an integer that indicates the index at which 
     * the separator has to be added into the tool bar.
     *
     * @param index Index at which the separator has to be added into the toolbar.
     */
    public void addLineSeparator(int index)
    {
        ToolBarSeparatorLine toolBarLine = null;
        toolBarLine = new ToolBarSeparatorLine(this, toolBar);
        this.toolBar.add(toolBarLine, index);
        components.insertElementAt(null, toolBar.getComponentIndex(toolBarLine));
    }

    /**
     * Adds a Radio button to the tool bar.
     *
     * @param buttonName name of the button
     * @param iconName ImageIcon for the button
     * @param selectedIcon ImageIcon to be displayed when the tool is selected.
     * @param toolTipText tool tip text for the tool.
     * @param selected specifies whether the button is initially in selected state or not.
     * @return Returns a JRadioButton object.
     */
    public JRadioButton addRadioButton(
        String buttonName,
        ImageIcon iconName,
        ImageIcon selectedIcon,
        String toolTipText,
        boolean selected)
    {
        // No mouse or focus listeners are added, so radio buttons never get the hover or focus
        // border.
        JRadioButton radioButton = (JRadioButton) toolBar.add(new JRadioButton(iconName, selected));
        radioButton.setSelectedIcon(selectedIcon);
        if (!borderPaintedFlag)
        {
            radioButton.setBorderPainted(false);
        }

        radioButton.setFocusPainted(false);
        radioButton.setToolTipText(toolTipText);
        radioButton.setMargin(new Insets(0, 0, 0, 0));
        radioButton.getAccessibleContext().setAccessibleName(buttonName);
        radioButton.setActionCommand(buttonName);
        components.addElement(radioButton);
        return radioButton;
    }

    /**
     * Adds a vertical separator to the tool bar.
     */
    public void addSeparator()
    {
        // A null placeholder keeps the separator's slot in components, so toolbar positions and
        // components positions stay in line.
        components.addElement(null);
        toolBar.addSeparator();
    }

    /**
     * Adds a togglebutton to the toolbar.
     *
     * @return Returns a JToggleButton object.
     */
    public JToggleButton addToggleButton(
        String buttonName,
        ImageIcon iconName,
        ImageIcon selectedIcon,
        String toolTipText)
    {
        JToggleButton button = (JToggleButton) toolBar.add(new JToggleButton());
        if (!borderPaintedFlag)
        {
            button.setBorderPainted(false);
        }

        button.setFocusPainted(false);
        button.setIcon(iconName);
        button.setSelectedIcon(selectedIcon);
        button.setToolTipText(toolTipText);
        button.setMargin(new Insets(0, 1, 0, 1));
        button.getAccessibleContext().setAccessibleName(buttonName);
        button.setActionCommand(buttonName);
        button.addMouseListener(this);
        button.addFocusListener(this);
        components.addElement(button);
        return button;
    }

    /*
    * Utility method to build the GridBagConstraints.
    */
    private void buildConstraints(
        GridBagConstraints gbc,
        int gx,
        int gy,
        int gw,
        int gh,
        int wx,
        int wy)
    {

        gbc.gridx = gx;
        gbc.gridy = gy;
        gbc.gridwidth = gw;
        gbc.gridheight = gh;
        gbc.weightx = wx;
        gbc.weighty = wy;

    }

    /**
     * Paints the border for the toolbar button whenever the focus has gained 
     * on a tool button of the toolbar.
     *
     * @param FocusEventClass FocusEvent
     */
    public void focusGained(FocusEvent FocusEventClass)
    {
        // With borders always painted, there is nothing to switch on focus.
        if (borderPaintedFlag)
        {
            return;
        }
        Object srcObj = FocusEventClass.getSource();
        if (srcObj instanceof AbstractButton)
        {
            AbstractButton src = (AbstractButton) srcObj;
            // Disabled buttons get no highlight border.
            if (src.isEnabled())
            {
                src.setBorderPainted(true);
            }
        }
    }

    /**
     * Clearing the borders from the buttons in the Tool Bar whenever the focus is lost from them.
     *
     * @param focusEventClass FocusEvent
     */
    public void focusLost(FocusEvent focusEventClass)
    {
        if (borderPaintedFlag)
        {
            return;
        }
        Object srcObj = focusEventClass.getSource();
        if (srcObj instanceof AbstractButton)
        {
            AbstractButton src = (AbstractButton) srcObj;
            src.setBorderPainted(false);
        }
    }

    /**
     * Gets a ToolBar component by its tool tip text
     *
     * @param actCommand tool tip text of the ToolBar Button
     * @return JComponent Returns the Component in the toolbar.
     */
    public Component getComponent(String actCommand)
    {
        // Matches on tool tip text, not on action command, and returns the first match, or null
        // when nothing matches.
        Component element = null;
        String strActCommand = "";
        int len = components.size();
        for (int i = 0; i < len; i++)
        {
            Object obj = components.elementAt(i);
            if (obj != null)
            {
                strActCommand = ((JComponent) obj).getToolTipText();
            }
            if (strActCommand != null && strActCommand.equals(actCommand))
            {
                element = (Component) components.elementAt(i);
                break;
            }
        }
        return element;
    }

    /**
     * Returns the number of components in the ToolBar (including separators).
     *
     * @return int size
     */
    public int getElementCount()
    {
        return (components.size());
    }

    /**
     * Returns an enumeration of the components of this toolbar
     * @return Enumeration toolbar components
     */
    public Enumeration getElements()
    {
        return (components.elements());
    }

    /**
     * The method is used for getting the icons of the toolbar
     * @param iconName
     * @return Returns the ImageIcon
     */
    public ImageIcon getImageIcon(String iconName)
    {
        return (new ImageIcon(this.getClass().getResource(iconName)));
    }

    /**
     * Empty Implementation since MouseListener has been added to the JButtons.
     *
     * @param MouseEventClass MouseEvent
     */
    public void mouseClicked(MouseEvent MouseEventClass)
    {
    }

    /**
     * Paints the border for the tool bar button on enterring.
     *
     * @param MouseEventClass MouseEvent
     */
    public void mouseEntered(MouseEvent MouseEventClass)
    {
        if (borderPaintedFlag)
        {
            return;
        }
        Object srcObj = MouseEventClass.getSource();
        if (srcObj instanceof AbstractButton)
        {
            AbstractButton src = (AbstractButton) srcObj;
            if (src.isEnabled())
            {
                src.setBorderPainted(true);
            }
        }
    }

    /**
     * Clearing the borders from the button on exiting the toolbar button.
     *
     * @param mouseEventClass MouseEvent
     */
    public void mouseExited(MouseEvent mouseEventClass)
    {
        if (borderPaintedFlag)
        {
            return;
        }
        Object srcObj = mouseEventClass.getSource();
        if (srcObj instanceof AbstractButton)
        {
            AbstractButton src = (AbstractButton) srcObj;
            src.setBorderPainted(false);
        }
    }

    /**
     * Empty Implementation since MouseListener has been added to the JButtons.
     *
     * @param mouseEventClass MouseEvent
     */
    public void mousePressed(MouseEvent mouseEventClass)
    {
    }

    /**
     * Empty Implementation since MouseListener has been added to the JButtons.
     *
     * @param MouseEventClass MouseEvent
     */
    public void mouseReleased(MouseEvent MouseEventClass)
    {
    }

    /**
     * Removes the given component from the ToolBar
     * 
     * @param component is the component to be removed from the ToolBar
     */
    public void remove(Component component)
    {
        int index = -1;
        if (component != null)
        {
            // getComponentIndex gives -1 when the component is not on the toolbar, and then
            // nothing is removed.
            index = toolBar.getComponentIndex(component);
        }
        else
        {
            return;
        }
        if (index != -1)
        {
            toolBar.remove(index);
            if (components.contains(component))
            {
                components.removeElement(component);
            }
        }
    }

    /**
     * The Component at the given specified index from the toolbar is removed.
     * @param index of the component to be removed from the toolbar.
     */
    public void removeComponentAt(int index)
    {
        // The same index is used for the toolbar and for components, so it picks the same item
        // only while the two lists line up.
        toolBar.remove(toolBar.getComponentAtIndex(index));
        components.removeElementAt(index);
    }
}
