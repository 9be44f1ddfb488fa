/*
 * Paints a legend swatch on a white panel with an etched border. An ImageIcon value is centered in
 * the panel. A Color value fills the whole area as a raised 3D rectangle. A null value or any
 * other type leaves just the background.
 */
package com.huawei.iview.templates.devicepanel.view;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

class PaintPanel extends JPanel
{
    Object value;

    PaintPanel()
    {
        value = null;
        this.setBorder( BorderFactory.createEtchedBorder());
        this.setBackground(Color.white);
    }

    /**
     * Stores the value without repainting; the new legend appears on the next paint.
     */
    void setValue( Object obj )
    {
        value = obj;
    }

    public void paintComponent( Graphics g )
    {
        super.paintComponent( g );

        if ( null == value )
        {
            return;
        }

        if ( value instanceof ImageIcon )
        {
            drawStateLegend( g );
        }
        else
        {
            drawAlarmLegend( g );
        }
    }

    private void drawStateLegend( Graphics g )
    {
        ImageIcon icon = null;

        if ( value instanceof ImageIcon )
        {
            icon = ( ImageIcon )value;
        }
        else
        {
            return;
        }

        int paintPanelWidth = this.getWidth();
        int paintPanelHeight = this.getHeight();

        // x,y is the upper-left corner of the image
        int x = paintPanelWidth/ 2 - icon.getIconWidth()/ 2;
        int y = paintPanelHeight/ 2 - icon.getIconHeight()/ 2;

        icon.paintIcon(this, g, x, y );
    }

    private void drawAlarmLegend( Graphics g )
    {
        Color c = null;

        if ( value instanceof Color )
        {
            c = ( Color )value;
        }
        else
        {
            return;
        }
        g.setColor( c );
        g.fill3DRect( 0, 0, this.getWidth(), this.getHeight(), true );
    }
}
