/*
 * Table for the SSL setting panels that allows single-row selection only, with no cell editing, no
 * grid lines and no column reordering. Columns keep their widths because auto-resize is off. On
 * the first resize, adjustColWidth widens them to fill any empty viewport width.
 */
package com.huawei.imap.ssl.ui;

import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.templates.extendedtable.SortableTableModel;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

/**
 * Read-only single selection table used by the SSL setting panels.
 */
class SSLTable extends ExtendedTable
{
    /**
     * Becomes true on the first adjustColWidth call, so later resizes never spread the widths
     * again.
     */
    private boolean hasAdjust = false;
    
    SSLTable(SortableTableModel model)
    {
        super(model);
        
        setCellSelectionEnabled(false);
        setRowSelectionAllowed(true);
        setShowGrid(false);
        
        getTableHeader().setReorderingAllowed(false);
        
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setUpDateSelectedRow(true);
        setSortableClickCount(1);
        
        addComponentListener(new ComponentAdapter()
        {
            
            public void componentResized(ComponentEvent e)
            {
                adjustColWidth();
            }
        });
    }
    
    /**
     * No cell is editable.
     * 
     * @see javax.swing.JTable#isCellEditable(int, int)
     */
    public boolean isCellEditable(int row, int col)
    {
        return false;
    }
    
    // Spreads the unused viewport width over the columns, once
    final void adjustColWidth()
    {
        if (hasAdjust)
        {
            return;
        }
        // The flag is set before the checks, so a first call that bails out, for example before
        // the table sits in a viewport, still blocks later attempts.
        hasAdjust = true;
        
        if (!(getParent() instanceof JViewport))
        {
            return;
        }
        int columnCount = getColumnModel().getColumnCount();
        if (columnCount == 0)
        {
            return;
        }
        
        int viewportWidth = ((JViewport)getParent()).getExtentSize().width;
        int defaultWidth = getWidth();
        
        // If the table is already as wide as the viewport or wider, column widths stay unchanged.
        if (defaultWidth >= viewportWidth)
        {
            return;
        }
        
        // Example: viewport 500, table 410, four columns gives balance 90, extraWidth 22 and
        // offset 2. The first three columns gain 22 each and the last gains 24, adding exactly 90.
        int balance = viewportWidth - defaultWidth;
        int extraWidth = balance / columnCount;
        int offset = balance % columnCount;
        int colWidth = 0;
        TableColumnModel colModel = getColumnModel();
        
        for (int i = 0; i < columnCount - 1; i++)
        {
            colWidth = colModel.getColumn(i).getPreferredWidth() + extraWidth;
            colModel.getColumn(i).setPreferredWidth(colWidth);
        }
        
        colWidth = colModel.getColumn(columnCount - 1).getPreferredWidth() + extraWidth + offset;
        colModel.getColumn(columnCount - 1).setPreferredWidth(colWidth);
    }
}
