package com.huawei.iview.templates.basictable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 列菜单项监听器.
 *
 */
class ColumnItemListener
    implements ActionListener
{

    /**
     * 表格.
     */
    private final BasicTable table;

    /**
     * 菜单项对应的列信息.
     */
    private final ColumnInformation info;

    /**
     * 构造.
     *
     * @param table BasicTable
     * @param info ColumnInformation
     */
    ColumnItemListener(BasicTable table, ColumnInformation info)
    {
        this.table = table;
        this.info = info;
    }

    /**
     * 具体动作.
     *
     * @param e 动作事件.
     */
    public void actionPerformed(ActionEvent e)
    {
        // The item is bound to its column's ColumnInformation from when the menu was built; the
        // menu is rebuilt on every right click.
        table.columnItemAction(info);
    }
}
