package com.huawei.imap12.util;

import com.huawei.iview.util.OptionPane;

import java.awt.Component;

/**
 * Message dialogs of the imap12 components; they are the terminal's OptionPane dialogs.
 */
public final class InmOptionPane
{
    private InmOptionPane()
    {
    }

    public static void showMessageDialog(Component parentComponent, Object message, String title,
        int messageType)
    {
        OptionPane.showMessageDialog(parentComponent, message, title, messageType);
    }
}
