/*
 * Shows rows from a sortable model as a table in a fixed monospaced 13-point font, drawn by a
 * text-optimized table UI, and can scroll the selected cell into view.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.extern.common.utilcomponent.optimizedtable.TextOptimizeTableUI;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.templates.extendedtable.SortableTableModel;

import java.awt.Font;
import java.awt.Rectangle;

public class TrcMsgView extends ExtendedTable {
    
    private static final Font FONT = new Font("Monospaced",Font.PLAIN,13);
    
    public TrcMsgView(SortableTableModel model) {
        super(model);
        super.setSortAgain(false);
        setFont(FONT);
        this.setUI(new TextOptimizeTableUI());
    }
    
    public void scrollSelectedRowToVisable() {
        // Spacing is included, so the cell's margins are scrolled into view along with its
        // content.
        Rectangle rect = this.getCellRect(this.getSelectedRow(), this.getSelectedColumn(), true);
        this.scrollRectToVisible(rect);
    }
}
