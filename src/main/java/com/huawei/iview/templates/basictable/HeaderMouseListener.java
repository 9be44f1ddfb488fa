/*
 * Reacts to clicks on the table header. A right click on a customizable table shows the popup
 * built by getPopupMenu; a left double click near a column border sets that column's preferred
 * width to its fitted width, then replays the click as a mouse move.
 */
package com.huawei.iview.templates.basictable;

import com.huawei.iview.util.ScreenToolKit;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * 表头鼠标监听器.
 *
 */
class HeaderMouseListener extends MouseAdapter
{

    /**
     * 监听的表格对象.
     */
    private final BasicTable table;

    /**
     * 构造.
     *
     * @param table BasicTable
     */
    HeaderMouseListener(BasicTable table)
    {
        this.table = table;
    }

    /**
     * 鼠标点击事件,右键弹出菜单,双击实现自动变宽.
     *
     * @param e MouseEvent
     */
    public void mouseClicked(MouseEvent e)
    {
        if (SwingUtilities.isRightMouseButton(e) && table.customizable)
        {
            // 右键弹出菜单
            JPopupMenu jpm_menu = table.getPopupMenu();
            try
            {
                // ScreenToolKit places the menu; if it throws, the menu is shown at the click
                // point instead.
                ScreenToolKit.showPopupMenu(jpm_menu, e);
            }
            catch (Exception ex)
            { // No element in popupMenu
                jpm_menu.setVisible(false);
                jpm_menu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
        else if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) // 双击
        {
            // Fitting is off for COL_RESIZE_OFF, and for COL_RESIZE_ON_WHEN_TABLE_OFF unless the
            // table is in AUTO_RESIZE_OFF.
            if ( (table.getColAutoResizeSwitch() == BasicTable.COL_RESIZE_OFF)
                || ( (table.getColAutoResizeSwitch() == BasicTable.COL_RESIZE_ON_WHEN_TABLE_OFF)
                    && (table.getAutoResizeMode() != JTable.AUTO_RESIZE_OFF)))
            {
                return;
            }

            JTableHeader th = table.getTableHeader();

            // 正在调变的列
            TableColumn tc = table.getResizingColumn(e);

            // Without a border column, or with resizing disabled on header or column, nothing is
            // fitted; otherwise the replay is queued with invokeLater to run after this event.
            if ( (tc == null) || !th.getResizingAllowed() || !tc.getResizable())
            {
                return; // 不可改变
            }

            // 设置首选宽度
            tc.setPreferredWidth(table.getPerferredWidthForColumn(tc));

            // 直接调表头的宽度来调理表格
            SwingUtilities.invokeLater(new MouseMovedNotifier(th, e));
        }
    }
}
