package com.huawei.iview.framework.terminalmanagement;

import com.huawei.iview.util.DebugTracer;

import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Read-only, word-wrapping text area styled to look like a JLabel.
 */
public class MultilineLabel extends JTextArea
{
    private JLabel emptyLabel = new JLabel();

    /**
     * empty constructor use emptyLabel for default
     */
    public MultilineLabel()
    {
        // component is not for editing
        setEditable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        //it's not focusable and not be able to select
        setFocusable(false);
        // Borrowing a plain JLabel's font makes it look like a label. lengthOfText measures with
        // that same font, so both agree.
        setFont(emptyLabel.getFont());
        setOpaque(false);
    }

    /**
     * set the text of the label
     * 
     * @param text
     *            text's length should be less than corresponding maximum length
     * @param defaultMsg
     *            USE default if text beyond maximum limit
     * @param maximumLength
     *            maximum length constraint
     */
    final void setText(String text, String defaultMsg, int maximumLength)
    {
        // maximumLength is a pixel width of the text on one line. Over the limit, defaultMsg is
        // shown, and its own width is not checked.
        if (lengthOfText(text, emptyLabel) > maximumLength)
        {
            DebugTracer.trace("Unlock message is too long:"+text);
            text = defaultMsg;
        }
        super.setText(text);
    }

    private static int lengthOfText(String text, JLabel label)
    {
        FontMetrics fm = label.getFontMetrics(label.getFont());
        return SwingUtilities.computeStringWidth(fm, text);
    }

}
