/*
 * Updates a table's tooltip as the mouse moves so that cells in column 1 show parameter-range
 * hints: row 0 gets the text passed to the constructor, row 2 gets the port range text
 * "{0~65534}", and other rows get none.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTable;
import javax.swing.ToolTipManager;

/**
 * 表格鼠标滑过动作监听器
 * 
 */
final class TableMouseMotionAdaptor extends MouseMotionAdapter
{
    /**
     * 端口值输入最大值
     */
    public static final int PORT_MAX_VALUE = 65534;
    
    /**
     * 端口参数tooltip
     */
    private String strPortParmTooltip = new StringBuffer().append("{0~").append(PORT_MAX_VALUE).append(
            '}').toString();
    
    /**
     * 柱状图位置参数tooltip
     */
    private String strPosParmTooltip = null;
    
    /**
     * 构造方法
     * @param strPosParmTooltip 柱状图位置参数tooltip
     */
    TableMouseMotionAdaptor(String strPosParmTooltip)
    {
        this.strPosParmTooltip = strPosParmTooltip;
    }
    
    /**
     * 鼠标移动事件
     * @param e
     */
    public void mouseMoved(MouseEvent e)
    {
        // 工具提示管理器激活功能
        if (!ToolTipManager.sharedInstance().isEnabled())
        {
            // The shared ToolTipManager applies to the whole application, so if tooltips were
            // turned off anywhere, moving over this table turns them back on for all components.
            ToolTipManager.sharedInstance().setEnabled(true);
        }
        
        // The event source is cast to JTable, so this adaptor may be registered only on a JTable.
        JTable table = (JTable) e.getSource();
        
        // 判断鼠标焦点所在单元格是否为输入参数单元格
        int row = table.rowAtPoint(e.getPoint());
        int col = table.columnAtPoint(e.getPoint());
        // Outside column 1 the tooltip keeps whatever was last set, so moving from row 2 into
        // column 0 keeps the port hint; rowAtPoint returns -1 below the last row, which falls into
        // the null case.
        if (col == 1)
        {
            if (row == 0)
            {
                // 位置参数
                table.setToolTipText(this.strPosParmTooltip);
            }
            else if (row == 2)
            {
                // 端口参数
                table.setToolTipText(this.strPortParmTooltip);
            }
            else
            {
                // 其他位置提示信息为空
                table.setToolTipText(null);
            }
        }
    }
}
