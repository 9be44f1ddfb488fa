/*
 * Action listener for the popup's more item; it calls BasicTable.otherItemAction, which opens the
 * column customize dialog with all columns.
 */
package com.huawei.iview.templates.basictable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 表头菜单"更多"菜单项鼠标监听器.
 *
 */
class OtherItemListener
    implements ActionListener
{

    /**
     * 表格.
     */
    private final BasicTable table;

    /**
     * 构造.
     *
     * @param table BasicTable
     */
    OtherItemListener(BasicTable table)
    {
        this.table = table;
    }

    /**
     * 具体动作.
     *
     * @param e 动作事件.
     */
    public void actionPerformed(ActionEvent e)
    {
        table.otherItemAction();
    }
}
