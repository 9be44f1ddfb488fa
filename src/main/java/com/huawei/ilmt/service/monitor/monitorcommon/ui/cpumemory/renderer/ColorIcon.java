package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/** Icon that paints a rectangle filled with one color.
 *
 */
public class ColorIcon implements Icon
{
    ///color.
    private Color color = null;

    ///width of icon.
    private int w = 0;

    ///high of icon.
    private int h = 0;     
    
    ///width.
    private static final int WIDTH = 50;
    
    ///high.
    private static final int HIGH = 15;

    
    /**
     * constructors
     * @param color color
     */
    public ColorIcon(Color color)
    {    	      
        this.color = color;
        w = WIDTH;
        h = HIGH;
    }

    /** drawsIcon of JList
     * @param c Component
     * @param g draw tools
     * @param x axis x
     * @param y axis y
	 * @see Icon#paintIcon(Component,Graphics,int,int)
	 */
	public void paintIcon(Component c,Graphics g,int x,int y)
    {
        g.setColor(Color.black);
        // drawRect covers width + 1 by height + 1 pixels, so subtracting 1 keeps the outline
        // inside the icon. At 50 x 15 it spans x to x+49 and y to y+14.
        g.drawRect(x, y, w - 1, h - 1);
        g.setColor(color);
        // The fill is inset by one pixel on each side so it leaves the outline visible: 48 x 13 at
        // the default size.
        g.fillRect(x + 1, y + 1, w - 2, h - 2);
    }
    
    /**
	 * @see Icon#getIconWidth()
     * @return	
	 */
	public int getIconWidth()
    {
      return w;
    }
    
    /**
     * set icon width. 
     * @param iWidth icon width.
     */
    public void setIconWidth(int iWidth)
    {
        w = iWidth;
    }

	/**
	 * @see Icon#getIconHeight()
     * @return	
	 */
	public int getIconHeight()
    {
        return h;
    } 
    
    /**
     * set icon height 
     * @param iHeight int
     */
    public void setIconHeight(int iHeight)
    {
        h = iHeight;
    }
    /**
     * get color
     * @return color
     */
    public Color getColor(  )
    {
        return this.color;
    }
    
    /**
     * whether two icon object are Equal or not.
     * @param obj object
     * @see Object#equals(Object)
     * @return boolean
     */
    public boolean equals(Object obj)
    {   
        if (null != obj)
        {    
            ////if the comparison object is the same.
            if (obj == this)
            {
                return true;
            }
                
            ////if the compared object is not a subclass of ColorIcon.
            if (!(obj instanceof ColorIcon))
            {   
                return false;
            }
    
            ///if the color of the two ColorIcon objects are different
            //not the same object.
            Color colorObj = ((ColorIcon)obj).color;
            if (!((this.color.getRed() == colorObj.getRed()) 
                    && (this.color.getGreen() == colorObj.getGreen()) 
                    && (this.color.getBlue() == colorObj.getBlue())))
            {
                return false;
            } 
    
        }
        else
        {
            return false;
        }
        return true;     
    }
    
    /**
     * Override the hashCode method.
     */
    public int hashCode()
    {
        // A constant hash keeps icons that are equal under equals with equal hash codes, whatever
        // their size.
        return 0;
    }
}
