package com.huawei.lmtiview.service.scriptmodule.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The close mark of a script output tab: a cross, drawn framed while the mouse is over it.
 */
public class CloseTabIcon implements Icon
{
    /** Status while the mouse is over the icon. */
    public static final int STATUS_OVER = 1;

    /** Status otherwise. */
    public static final int STATUS_NORMAL = 2;

    private static final int SIZE = 12;

    private int status = STATUS_NORMAL;

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        Color old = g.getColor();
        if (STATUS_OVER == status)
        {
            g.setColor(Color.GRAY);
            g.drawRect(x, y, SIZE - 1, SIZE - 1);
            g.setColor(Color.RED);
        }
        else
        {
            g.setColor(Color.DARK_GRAY);
        }
        g.drawLine(x + 3, y + 3, x + SIZE - 4, y + SIZE - 4);
        g.drawLine(x + SIZE - 4, y + 3, x + 3, y + SIZE - 4);
        g.setColor(old);
    }

    public int getIconWidth()
    {
        return SIZE;
    }

    public int getIconHeight()
    {
        return SIZE;
    }
}
