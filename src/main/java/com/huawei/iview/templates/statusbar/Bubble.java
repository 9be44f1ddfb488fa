/*
 * Lays out a read-only text area with the item's message inside a black line border. The panel and
 * the text area both use the tooltip background of the look and feel.
 */
package com.huawei.iview.templates.statusbar;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * The message bubble of a BubbleStatusBarItem: its message in a bordered, tooltip-coloured area.
 */
class Bubble extends JPanel
{
    JTextArea textArea = new JTextArea();

    Bubble(BubbleStatusBarItem item)
    {
        super(new BorderLayout());
        Color background = UIManager.getColor("ToolTip.background");
        if (background == null)
        {
            // Falls back to a pale yellow when the look and feel defines no tooltip background.
            background = new Color(255, 255, 225);
        }
        // The message is copied into the text area only here, when the bubble is built.
        textArea.setText(item.getMessage());
        textArea.setEditable(false);
        textArea.setBackground(background);
        textArea.setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
        setBackground(background);
        setBorder(BorderFactory.createLineBorder(Color.black));
        add(textArea, BorderLayout.CENTER);
    }
}
