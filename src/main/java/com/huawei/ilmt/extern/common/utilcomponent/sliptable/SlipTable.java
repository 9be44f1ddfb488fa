/*
 * Shows a SlipTableModel with a header renderer that draws sort arrows, and lets a double left
 * click on a sortable header sort the model by that column. Each such click hands the column to
 * the model's order state and asks for a full reload; the SYN_DATA event this produces clears the
 * selection. Enter is left for components outside the table.
 */
package com.huawei.ilmt.extern.common.utilcomponent.sliptable;

import com.huawei.iview.util.DebugTracer;

import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;

/**
 * <p>Title: iView</p>
 * <p>Description: This Program implement an advanced table and be used in large capacity data.
 However sometimes,just a few records are shown and the requirement of display ability is low.
 Please use original table.</p>
 */
public class SlipTable extends JTable
{

    /**
     * Constructor for SlipTable
     * @param model SlipTableModel
     */
    public SlipTable(SlipTableModel model)
    {
        super(model);

        JTableHeader header = getTableHeader();
        header.setDefaultRenderer(new TableHeaderRender());
        header.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                //二击左键启动排序


                if ((2 == e.getClickCount()) && (SwingUtilities.isLeftMouseButton(e)))
                {
                    JTableHeader header = (JTableHeader) e.getSource();

                    SlipTable table = (SlipTable) header.getTable();

                    SlipTableModel model = (SlipTableModel) table.getModel();

                    int iColumn = header.columnAtPoint(e.getPoint());

                    // The view column is converted to a model index because columns may have been
                    // reordered by dragging, and the order state works on model indices; a click
                    // outside any column gives -1, which isSupportOrder rejects.
                    int iModelIndex = table.convertColumnIndexToModel(iColumn);

                    if (true == model.isSupportOrder(iModelIndex))
                    {
                        header.repaint();

                        // Clicking the current sort column again flips between ascending and
                        // descending; any other column starts ascending.
                        model.setCurOrderColumns(iModelIndex);
                        //同步数据
                        model.refreshData(true);
                    }
                }

            }
        });

        model.addTableModelListener(new TableModelListener()
        {
            public void tableChanged(TableModelEvent e)
            {
                modelChanged(e);
            }
        });
    }


    private void modelChanged(TableModelEvent e)
    {
        if (null == e)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SlipTableModel", "modelChanged", "null == e");
        }

        int iType = e.getType();

        switch (iType)
        {
            case ExtTableModelEvent.SYN_DATA:
                // A full reload replaces the rows behind every index, so any selection would point
                // at different data.
                clearSelection();
                break;
        }
    }


    /*
    * 回车键不由表格处理
    */
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed)
    {
        if (null == ks || null == e)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SlipTableModel", "processKeyBinding", "null == ks || null == e");
        }

        // Returning false reports the key as unhandled, so JTable's own Enter action, moving to
        // the next row, never runs, and the event goes on to bindings of enclosing components.
        if (KeyEvent.VK_ENTER == e.getKeyCode())
        {
            return false;
        }

        return super.processKeyBinding(ks, e, condition, pressed);
    }

}
