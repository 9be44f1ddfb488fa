package com.huawei.iview.templates.textfield.ipaddress;

import com.huawei.imap12.util.dateChooser.InmTriangleIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

/** Triangle icon drawn at a fixed position. */
final class InnerIPv6BtnIcon extends InmTriangleIcon {
    
    //X position of the triangle
    private int x = 0;

    //Y position of the triangle
    private int y = 0;
    
    //Fill color
    private Color brushColor = Color.BLACK;
    
    /**
     * Creates the icon.
     * @param x x position of the triangle
     * @param y y position of the triangle
     */
    public InnerIPv6BtnIcon(Color color, int triType, 
            int width, int height, int x, int y) {
        // The first four arguments go to the base icon. The last two fix where the triangle is
        // drawn.
        super(color, triType, width, height);
        this.x = x;
        this.y = y;
    }
    
    /*
     * @see com.huawei.imap12.util.dateChooser.InmTriangleIcon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
     */
    public void paintIcon(Component component, Graphics g, int ignoredX, int ignoredY) {
        
        // The position Swing passes in is ignored. The triangle is always drawn at the stored x
        // and y.
        int tempX=x;
        int tempY=y;
        g.setColor(brushColor);
        Polygon polygon = new Polygon();
        
        // Points (x-2,y), (x+8,y) and (x+3,y+5) form a downward triangle 10 pixels wide and 5
        // high, with its tip centred at x+3.
        polygon.addPoint(tempX-2, tempY);
        polygon.addPoint(tempX+8, tempY);
        polygon.addPoint(tempX+4-1, tempY+4+1);
        g.fillPolygon(polygon);
    }

    /**
     * @param brushColor the brushColor to set
     */
    public void setBrushColor(Color brushColor) {
        this.brushColor = brushColor;
    }
}
