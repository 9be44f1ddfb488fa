/*
 * Holds a message's font, colour, icon, flash flag and layout code in public fields; the
 * no-argument constructor leaves them null, false and 0.
 */
package com.huawei.iview.templates.statusbar;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;

public class MessageStyleInfo
{
    public Font messageFont;

    public Color messageColor;

    public Icon messageIcon;

    public boolean bFlash;

    public int iLayout;

    public MessageStyleInfo()
    {
        ;
    }

    public MessageStyleInfo(Icon messageIcon, Color messageColor, Font messageFont, boolean bFlash, int iLayout)
    {
        this.messageIcon = messageIcon;
        this.messageColor = messageColor;
        this.messageFont = messageFont;
        this.bFlash = bFlash;
        this.iLayout = iLayout;
    }
}
