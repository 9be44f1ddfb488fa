package com.huawei.iview.framework.outputmanagement;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.textmenu.TextMenuHandler;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.IFileStateChecker;

import java.awt.Component;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Saving current setting for ouput window
 */
public class OutputConfig
{
    /**
     * The default max line number
     */
    private static final int DEFAULT_MAX_LINE_NUM = 500;

    /**
     * Always positive: setMaxLineNum replaces any value below 1 with DEFAULT_MAX_LINE_NUM.
     */
    private int              maxLineNum           = DEFAULT_MAX_LINE_NUM;

    private boolean          autoScroll           = true;

    private boolean          isShowMsgTime        = true;

    /**
     * Menu handler for text area
     */
    private TextMenuHandler  menuHandler          = null;

    /**
     * The output text area
     */
    private JTextArea        textArea             = null;

    /**
     * The constant for insert the position of text menu
     */
    public static final int  POS_HEAD             = 0;

    /**
     * The constant for insert the position of text menu
     */
    public static final int  POS_TAIL             = 2147483647;

    /**
     * Flag that mark out put (manager) whether has been registered or not
     */
    private boolean          isExtMenuRegistered  = false;

    /**
     * The auto scroll menu item
     */
    private JCheckBoxMenuItem autoScrollItem      = null;

    /**
     * Constructor
     */
    public OutputConfig()
    {
        // The literal 500 equals DEFAULT_MAX_LINE_NUM but is not tied to it, so changing only the
        // constant leaves this default at 500.
        this(500, true, true);
    }

    /**
     * Constructor
     * @param nMaxLineNum max line number
     * @param bAutoScroll is auto scroll when has new output
     * @param isShowTime is show message time
     */
    public OutputConfig(int nMaxLineNum, boolean bAutoScroll,
                        boolean isShowTime)
    {
        // The text area has to exist first because the menu handler is built around it.
        textArea = new JTextArea();
        menuHandler = new TextMenuHandler(textArea, FrameworkUtilities.getMainFrame());

        // The setters are used instead of plain assignment so a non-positive count falls back to
        // the default. autoScrollItem is still null at this point, so setAutoScroll only stores
        // the flag.
        this.setMaxLineNum(nMaxLineNum);
        this.setAutoScroll(bAutoScroll);
        this.setShowMsgTime(isShowTime);
    }

    /**
     * Set the max line number allowed
     * @param nMaxLineNum max lie number
     */
    public void setMaxLineNum(int nMaxLineNum)
    {
        DebugTracer.trace("OutputConfig setMaxLineNum: " + nMaxLineNum);
        // Zero or negative input does not keep the previous value. For example, setMaxLineNum(0)
        // after setMaxLineNum(800) leaves the limit at 500.
        if (nMaxLineNum > 0)
        {
            this.maxLineNum = nMaxLineNum;
        }
        else
        {
            this.maxLineNum = DEFAULT_MAX_LINE_NUM;
            DebugTracer.traceWarning("OutputConfig setMaxLineNum failed, use the default value instead: "
                + maxLineNum);
        }
    }

    /**
     * Set whether there is auto scroll
     * @param bAutoScroll whether auto scroll
     */
    public void setAutoScroll(boolean bAutoScroll)
    {
        this.autoScroll = bAutoScroll;
        // The checkbox is attached later through setAutoScrollItem. Until then, only the flag
        // changes.
        if (autoScrollItem != null)
        {
            autoScrollItem.setSelected(bAutoScroll);
        }
    }

    /**
     * Set whether there is show the message time
     * @param isShowTime whether there is show the message time
     */
    public void setShowMsgTime(boolean isShowTime)
    {
        this.isShowMsgTime = isShowTime;
    }

    /**
     * Get the max line number
     * @return max line number
     */
    public int getMaxLineNum()
    {
        return maxLineNum;
    }

    /**
     * Get whether there is auto scroll
     * @return whether auto scroll
     */
    public boolean isAutoScroll()
    {
        return autoScroll;
    }

    /**
     * Return whether there is show the message time
     * @return whether there is show the message time
     */
    public boolean isShowMsgTime()
    {
        return isShowMsgTime;
    }

    /**
     * return the text area
     * @return text area
     */
    final JTextArea getTextArea()
    {
        return textArea;
    }

    /**
     * Add the components to the text menu
     * @param mc Component waiting for adding
     * @param nPos The position of the component wanted to be inserted to
     */
    public void addMenuComponent(Component mc, int nPos)
    {
        menuHandler.addMenuComponent(mc, nPos);
    }

    /**
     * Add the components to the text menu
     * @param mc Component waiting for adding
     */
    public void addMenuComponent(Component mc)
    {
        menuHandler.addMenuComponent(mc);
    }

    /**
     * Remove the given component from text menu
     * @param c the given component
     */
    public void removeMenuComponent(Component c)
    {
        menuHandler.removeMenuComponent(c);
    }

    /**
     * Set the file state checker of text menu handler
     * @param fcDefaultChecker the file state checker
     */
    public void setFileStateChecker(IFileStateChecker fcDefaultChecker)
    {
        menuHandler.setFileStateChecker(fcDefaultChecker);
    }

    /**
     * Set whether the menu manager has been registed or not
     * @param isExtMenuRegistered whether thie menu manager has been registered or not
     */
    final void setExtMenuRegistered(boolean isExtMenuRegistered)
    {
        this.isExtMenuRegistered =
            isExtMenuRegistered;
    }

    /**
     * Return whether the menu manager has been registed or not
     * @return return whether the menu manager has been registed or not
     */
    final boolean isExtMenuRegistered()
    {
        return isExtMenuRegistered;
    }

    /**
     * Attaching the item does not copy autoScroll into it, so its selection can differ from
     * isAutoScroll() until setAutoScroll is called.
     */
    final void setAutoScrollItem(JCheckBoxMenuItem autoScrollItem)
    {
        this.autoScrollItem = autoScrollItem;
    }
    
    /**
     * Get the auto scroll menu item
     * @return auto scroll menu item
     */
    public JCheckBoxMenuItem getAutoScrollItem()
    {
        return autoScrollItem;
    }
    final void setScrollPane(JScrollPane scrollPane)
    {
        // The scroll pane is held by the menu handler, not by this class.
        menuHandler.setScrollPane(scrollPane);
    }
}
