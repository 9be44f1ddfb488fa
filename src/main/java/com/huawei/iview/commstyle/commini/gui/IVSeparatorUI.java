/*
 * Look-and-feel delegate for IVSeparator that paints a two-line etched divider, using colours read
 * from the current UIManager defaults when it is created.
 */
package com.huawei.iview.commstyle.commini.gui;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarSeparatorUI;

/**
 * ToolBar 分隔条的外观和行为
 */
public class IVSeparatorUI extends BasicToolBarSeparatorUI
{
    public IVSeparatorUI()
    {
        shadow = UIManager.getColor("controlDkShadow");
        highlight = UIManager.getColor("controlLtHighlight");
    }

    public static ComponentUI createUI(JComponent c)
    {
        return new IVSeparatorUI();
    }

    /**
     * Draws two vertical lines centred on the width; with width 10 the shadow line is at x=5 and
     * the highlight at x=6.
     */
    public void paint(Graphics g, JComponent c)
    {
        Dimension s = c.getSize();
        int a = s.width / 2;

        g.setColor(shadow);
        g.drawLine(a, 0, a, s.height);
        g.setColor(highlight);
        g.drawLine(a + 1, 0, a + 1, s.height);
    }
}
