package com.huawei.imap12.util.pagedTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * <p>A generic Tool Tip panel which be used as passive descriptive help part for the components.
 */
public class InmToolTipPanel extends Panel
{
    /**
     * The current tip component. While it is null, show does nothing.
     */
    private Component gg = null;
    /**
     * Must not be null for show and removeTip. InmTableScrollPane passes its external vertical bar
     * here.
     */
    private Container container = null;
    private boolean isadd = false;

    /**
     * <p>Constructor</p>
     * 
     * Create for required component and its container. The component is
     * replaced when the tip is changed with addTip.
     *
     * @param gg        java.awt.Component
     * @param container java.awt.Container
     */
    public InmToolTipPanel(Component gg, Container container)
    {
        this.container = container;
        this.gg = gg;

        // initialize the component
        this.setLayout(new BorderLayout());
        add(this.gg, "Center");
    }

    /**
     * <p>Constructs an InmToolTipPanel without a tip component.</P>
     * The tip is set later with addTip.
     *
     * @param  container        java.awt.Container
     */
    public InmToolTipPanel(Container container)
    {
        this.container = container;
        gg = null;

        // initialize the component
        this.setLayout(new BorderLayout());
    }

    /**
     * <p>Display the current Tip on the container at the given position.</P>
     * 
     * <ul>
     *     <li>if no tip component is set then nothing is shown </li>
     *     <li>if the tip would exceed the container bounds, the position is
     *           moved so the tip ends at the container's edge</li>
     *   </ul>
     *
     * @param  x int
     * @param  y int
     */
    public void show(int x, int y)
    {
        if (gg == null)
        {
            return;
        }

        Dimension panelSize = gg.getPreferredSize();
        Dimension containerSize = container.getSize();

        // Only the right and bottom edges are checked. With a 300 px container, a 120 px tip at x
        // 250 moves to 180, and a tip wider than the container ends up at a negative x.
        if (x + panelSize.width > containerSize.width)
        {
            x =  containerSize.width - panelSize.width;
        }

        if (y + panelSize.height > containerSize.height)
        {
            y =  containerSize.height - panelSize.height;
        }

        // Adds the panel to the container only once. removeTip clears the flag so the next show
        // adds it again.
        if (isadd == false)
        {
            container.add(this);
            isadd = true;
        }

        setLocation(x, y);
        setSize(panelSize);

        setVisible(true);
        validate();
    }

    /**
     * <p>Paints the panel without clearing the background first.</P>
     *
     * @param  graphics java.awt.Graphics
     */
    public void update(Graphics graphics)
    {
        // Skips the background clear that AWT's default update does before painting, which avoids
        // flicker.
        paint(graphics);
    }

    /**
     * <p>Dynamically changes the component tips</p>
     * 
     * Replaces the old tip component with the new one.
     *
     * @param gg java.awt.Component
     */
    public void addTip(Component gg)
    {
        // initialize the component
        this.removeAll();
        this.gg = gg;
        add(this.gg, "Center");
    }

    /**
     * <p>Remove the component tip added</p>
     * 
     * Remove from the container class also
     */
    public void removeTip()
    {
        container.remove(this);
        this.isadd = false;
    }

}
