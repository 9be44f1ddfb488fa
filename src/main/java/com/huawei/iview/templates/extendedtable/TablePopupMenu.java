/*
 * Wraps a popup menu, either a supplied one or a new empty one when null is given, and puts an
 * info item first in it. On show, that item's text is set for the table cell under the point. The
 * menu appears only when the point lies over both a row and a column.
 */
package com.huawei.iview.templates.extendedtable;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class TablePopupMenu extends JPopupMenu
{
    private int selectedRowIndex = -1;
    private int selectedColIndex = -1;


    private JPopupMenu popupmenu = new JPopupMenu();
    private JMenuItem infor = new JMenuItem();

    public TablePopupMenu(JPopupMenu menu)
    {
        if (menu != null)
        {
            popupmenu = menu;
        }
        // Index 0 places the info item above any items the supplied menu already holds.
        popupmenu.insert(infor, 0);
    }

    public TablePopupMenu()
    {
        popupmenu.insert(infor, 0);
    }

    public void show(Component invoker, int x, int y)
    {
        // The cast requires the invoker to be a JTable.
        JTable table = (JTable) invoker;
        selectedRowIndex = table.rowAtPoint(new Point(x, y));
        if (selectedRowIndex == -1)
        {
            return;
        }
        selectedColIndex = table.columnAtPoint(new Point(x, y));
        if (selectedColIndex == -1)
        {
            return;
        }
        infor.setText(getTableCellInfo(table, selectedColIndex, selectedRowIndex));
        // The wrapped menu is shown, not this one.
        popupmenu.show(table, x, y);
    }

    private String getTableCellInfo(JTable table, int iCol, int iRow)
    {

        return null;
    }


}
