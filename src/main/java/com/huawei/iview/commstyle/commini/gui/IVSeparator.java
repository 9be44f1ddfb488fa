/*
 * Toolbar separator whose look is drawn by a custom UI delegate, registered with UIManager under a
 * private UI class ID when the class loads. It can also carry a descriptor from which
 * getSerialNumber reads a numeric serial.
 */
package com.huawei.iview.commstyle.commini.gui;

import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import javax.swing.JToolBar;
import javax.swing.UIManager;

/**
 * 工具条分隔条，此分隔条是Java分隔条的改进
 */
public class IVSeparator extends JToolBar.Separator
{
    /**
     * Key that getUIClassID returns and the static block maps to IVSeparatorUI in the UIManager
     * defaults.
     */
    private static final String uiClassID = "IVSeparatorUI";

    private DescContainer m_desc;

    public IVSeparator()
    {
        super();
    }

    public IVSeparator(DescContainer desc)
    {
        super();
        this.m_desc = desc;
    }

    /**
     * 取该组件的 UI 类的名称
     */
    public String getUIClassID()
    {
        return uiClassID;
    }

    /**
     * 重新设置 UI 属性
     */
    public void updateUI()
    {
        // The cast holds because the static block has already mapped this component's UI class ID
        // to IVSeparatorUI, so UIManager builds the delegate through IVSeparatorUI.createUI.
        setUI((IVSeparatorUI)UIManager.getUI(this));
    }

    /**
     * Needs an instance built with a descriptor; takes the text after the last '-' in
     * "serialnumber", so "A-B-12" yields 12, and returns -1 when the value is missing, blank or
     * not an integer.
     */
    public int getSerialNumber()
    {
        String sSerialNumber = m_desc.getParasItemValue("serialnumber");
        if (sSerialNumber != null && !sSerialNumber.trim().equals(""))
        {
            int pos = sSerialNumber.lastIndexOf("-");
            if (pos != -1)
            {
                sSerialNumber = sSerialNumber.substring(pos + 1);
            }

            try
            {
                return Integer.parseInt(sSerialNumber);
            }
            catch (Exception e)
            {
                DebugTracer.trace(
                    DebugTracer.SOFTWARE_ERROR,
                    "com.huawei.iview.commstyle.commini.gui.IVSeparator",
                    "getSerialNumber()",
                    "sSerialNumber=" + sSerialNumber);
                DebugTracer.trace(e);
                return -1;
            }
        }
        else
        {
            return -1;
        }
    }

    /**
     * Class initialization runs this before any constructor, so the mapping exists when super()
     * first calls updateUI.
     */
    static
    {
        UIManager.getDefaults().put(
            uiClassID,
            "com.huawei.iview.commstyle.commini.gui.IVSeparatorUI");
    }
}
