/*
 * Stand-in for the outside library package com.klg.jclass.swing.util, which can't be had.
 * Written from its callers (LayoutButtonEx, MDIFrame): a small frame-control button (the
 * minimize, maximize and close buttons of a maximized internal frame) whose look follows the
 * look and feel.
 */
package com.klg.jclass.swing.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.UIManager;

public class LayoutButton extends JButton
{
    /**
     * The look-and-feel icon key of each control type.
     */
    protected String[] basic_icon_names = { "InternalFrame.maximizeIcon", "InternalFrame.minimizeIcon",
            "InternalFrame.iconifyIcon", "InternalFrame.closeIcon" };

    /**
     * 0 window, 1 maximize/restore, 2 iconify, 3 close.
     */
    protected int controlType;

    /**
     * Whether the Motif look and feel is in use.
     */
    protected boolean isMotif = false;

    protected Color motifColor;

    protected Color motifHighlight;

    protected Color motifShadow;

    public LayoutButton(int controlType)
    {
        this.controlType = controlType;
        setFocusPainted(false);
        setFocusable(false);
        setMargin(new Insets(0, 0, 0, 0));
        setPreferredSize(new Dimension(16, 17));
        inferLookAndFeel();
    }

    public int getControlType()
    {
        return controlType;
    }

    /**
     * Reads the look and feel: whether it is Motif, its control colours, and the icon of this
     * control type.
     */
    protected void inferLookAndFeel()
    {
        isMotif = UIManager.getLookAndFeel().getClass().getName().indexOf("MotifLookAndFeel") >= 0;
        motifColor = UIManager.getColor("control");
        motifHighlight = UIManager.getColor("controlHighlight");
        motifShadow = UIManager.getColor("controlShadow");
        if (null == motifColor)
        {
            motifColor = Color.lightGray;
        }
        if (null == motifHighlight)
        {
            motifHighlight = motifColor.brighter();
        }
        if (null == motifShadow)
        {
            motifShadow = motifColor.darker();
        }
        if (controlType >= 0 && controlType < basic_icon_names.length)
        {
            setIcon(UIManager.getIcon(basic_icon_names[controlType]));
        }
    }
}
