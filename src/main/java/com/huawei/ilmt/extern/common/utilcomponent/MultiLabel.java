package com.huawei.ilmt.extern.common.utilcomponent;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A label whose text wraps onto further lines at word boundaries; it cannot be edited or focused
 * and looks like a JLabel.
 */
public class MultiLabel extends JTextArea
{
    public MultiLabel(String text)
    {
        super(text);
        setEditable(false);
        setFocusable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(false);
        setBorder(null);
        setFont(UIManager.getFont("Label.font"));
        setForeground(UIManager.getColor("Label.foreground"));
    }
}
