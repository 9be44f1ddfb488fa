/*
 * Detail table whose tooltips are all MultiRowToolTip instances tied to this table.
 * DetailInfoCellRenderer fills those tooltips with the hovered cell's text.
 */
package com.huawei.iview.templates.dialog;

import com.huawei.iview.templates.utils.MultiRowToolTip;

import javax.swing.JTable;
import javax.swing.JToolTip;

/**
 * 详细信息table
 * <p>使用多行ToolTip，鼠标移上去可看到单元格的完整内容</p>
 *
 */
class DetailInfoTable extends JTable {

    public DetailInfoTable() {
        super();
    }

    /**
     * @see javax.swing.JTable#createToolTip()
     */
    public JToolTip createToolTip() {
        JToolTip tip = new MultiRowToolTip();
        tip.setComponent(this);
        return tip;
    }

}
