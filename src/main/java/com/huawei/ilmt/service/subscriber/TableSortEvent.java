/*
 * Handles clicks on a table header by turning the clicked column into a sort request for the
 * current object. It reads the column's header text and wraps the current object's display name in
 * brackets to match the section keys that Sort reads. The sort direction comes from the column's
 * SortButtonRenderer state. A column without that renderer gets one only if Sort lists its header
 * as sortable; otherwise the click sends nothing.
 */
package com.huawei.ilmt.service.subscriber;

import com.huawei.iview.templates.extendedtable.SortButtonRenderer;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 表格排序事件处理类
 */
public class TableSortEvent extends MouseAdapter {

    private ToolBarInterface toolBarInterface = null;

    /**
     * Creates a new TableSortEvent object.
     * 
     * @param inter
     *            ToolBarInterface
     */
    TableSortEvent(ToolBarInterface inter) {
        toolBarInterface = inter;
    }

    /**
     * MouseClick事件触发的方法
     * 
     * @param e MouseEvent
     */
    public void mouseClicked(MouseEvent e) {
        // With no current object there is nothing to sort, so the click is ignored.
        if (null == toolBarInterface.getCurrentObj()) {
            return;
        }

        JTableHeader jTableHeader = (JTableHeader) e.getSource();

        TableColumnModel tableColumnModel = jTableHeader.getColumnModel();

        int selectedIndex = tableColumnModel.getColumnIndexAtX(e.getX());

        // getColumnIndexAtX returns -1 when the click lies past the last column.
        if (selectedIndex < 0) {
            return;
        }

        TableColumn tableColumn = tableColumnModel.getColumn(selectedIndex);

        String strHead = (String) tableColumn.getIdentifier();

        String strObjName = '[' +
                toolBarInterface.getCurrentObj().getodContainer().getComObj().getSComObj().strDisplayName +
                ']';

        boolean blAsc = false;

        if (tableColumn.getHeaderRenderer() instanceof SortButtonRenderer) {
            ((SortButtonRenderer) tableColumn.getHeaderRenderer()).setSelectedColumn(selectedIndex);

            // A renderer state of 2 is treated as descending, and any other state as ascending.
            if (((SortButtonRenderer) tableColumn.getHeaderRenderer()).getState(selectedIndex) == 2) {
                blAsc = false;
            } else {
                blAsc = true;
            }

            // Errors while building or sending the command, such as an object with no sort
            // section, are logged so the click handler does not throw.
            try {
                Sort.getInstance().doSort(strObjName, strHead, blAsc,
                    toolBarInterface.getCurrentObj());
            } catch (Exception ex) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "TableSortEvent", "mouseClicked", //$NON-NLS-1$ //$NON-NLS-2$
                        "sort error,construct command error!" + ex.toString()); //$NON-NLS-1$
            }
        } else {
            if (Sort.getInstance().canSort(strObjName, strHead)) {
                // The renderer is installed only once Sort confirms the header, so later clicks on
                // this column take the first branch.
                tableColumn.setHeaderRenderer(new SortButtonRenderer());
                ((SortButtonRenderer) tableColumn.getHeaderRenderer()).setSelectedColumn(selectedIndex);

                if (((SortButtonRenderer) tableColumn.getHeaderRenderer()).getState(selectedIndex) == 2) {
                    blAsc = false;
                } else {
                    blAsc = true;
                }

                try {
                    Sort.getInstance().doSort(strObjName, strHead, blAsc,
                        toolBarInterface.getCurrentObj());
                } catch (Exception ex) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "TableSortEvent", "mouseClicked",
                        "sort error,construct command error!");
                }
            }
        }

        // Repaints the header so the renderer's new state shows.
        jTableHeader.updateUI();
    }
}
