/*
 * Check-box menu item for one column in the header popup; createToolTip returns a MultiRowToolTip
 * bound to this item, used for the full name of an abbreviated label.
 */
package com.huawei.iview.templates.basictable;

import com.huawei.iview.templates.utils.MultiRowToolTip;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JToolTip;

/**
 * 列菜单项,定制表格.
 *
 */
class ColumnMenuItem extends JCheckBoxMenuItem
{

    /**
     * 构造.
     *
     * @param text String 列的标题.
     */
    ColumnMenuItem(String text)
    {
        super(text);
    }

    /**
     * 需要换行,重载该函数.
     *
     * @return JToolTip
     */
    public JToolTip createToolTip()
    {
        JToolTip tip = new MultiRowToolTip();
        tip.setComponent(this);
        return tip;
    }

}
