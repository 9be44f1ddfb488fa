package com.huawei.ilmt.extern.common.utilcomponent.sliptable;

import com.huawei.iview.templates.extendedtable.BevelArrowIcon;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * <p>Title: iView</p>
 * <p>Description: This Program implement an advanced table and be used in large capacity data.
 However sometimes,just a few records are shown and the requirement of display ability is low.
 Please use original table.</p>
 */
public class TableHeaderRender extends JLabel implements TableCellRenderer, Serializable
{

    /**
     * Constructor
     */
    public TableHeaderRender()
    {
        setOpaque(true);
        setHorizontalTextPosition(LEFT);
        setHorizontalAlignment(CENTER);
        // The border is read from the look and feel once, at construction.
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }

    /**
     * getTableCellRendererComponent
     * @param table JTable
     * @param value Object
     * @param isSelected boolean
     * @param hasFocus boolean
     * @param row int
     * @param column int
     * @return Component
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column)
    {
        if (null == table || null == value)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "TableHeaderRender", "getTableCellRendererComponent", "null == table || null == value");
        }

        // Works only for tables whose model is a SlipTableModel; the cast fails otherwise.
        SlipTableModel model = (SlipTableModel) table.getModel();
        // Sort state is kept by model index, so the view column is converted first.
        int iModelIndex = table.convertColumnIndexToModel(column);

        boolean blCurIsOrder = false;
        int iOrder = model.getCurOrderColumn();
        boolean blSupOrder = model.isSupportOrder(iModelIndex);
        if (iOrder == iModelIndex)
        {
            blCurIsOrder = true;
        }

        // One label paints every header cell. Text and icon are set on every call so nothing
        // carries over from the previous column.
        setText((value != null) ? value.toString() : "");

        setFont(table.getFont());

        // On the current sort column, upicon means ascending and downicon descending. tagIcon
        // marks the other sortable columns.
        if (true == blSupOrder && true == blCurIsOrder)
        {
            if (true == model.isAscOrder())
            {
                setIcon(upicon);
            }
            else
            {
                setIcon(downicon);
            }
        }
        else if (true == blSupOrder)
        {
            setIcon(tagIcon);
        }
        else
        {
            setIcon(null);
        }


        return this;
    }

    private Icon upicon = new BevelArrowIcon(2, false, false);
    private Icon downicon = new BevelArrowIcon(1, false, false);
    private Icon tagIcon = new BevelArrowIcon(0, false, false);
}
