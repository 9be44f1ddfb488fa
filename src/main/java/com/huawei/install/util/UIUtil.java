package com.huawei.install.util;

import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.os.OS;

import java.awt.Font;
import java.awt.Frame;

/**
 * Look and feel, font and parent frame of the installer's windows.
 */
public class UIUtil
{
    /**
     * Font of labels and buttons.
     */
    private static final Font DEFAULT_FONT = new Font("Default", Font.PLAIN, 12);

    /**
     * Sets the look and feel of the current platform.
     */
    public static void setUILookAndFeel()
    {
        OS.getOS().setGUI();
    }

    /**
     * @return the font of labels and buttons
     */
    public static Font getDefaultFont()
    {
        return DEFAULT_FONT;
    }

    /**
     * @return the frame that owns the installer's dialogs: the wizard frame
     */
    public static Frame getParentFrame()
    {
        return GUIWizardFrame.getInstance();
    }
}
