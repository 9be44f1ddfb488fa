package com.huawei.iview.templates.table;

import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Provide interface listeners for table template
 */
public class DefaultListeners {
    public void tableHeaderDoubleClicked(MouseEvent e, TableTemplate aTable) {
    }

    /**
     * Sorts on the clicked column: ascending (true) unless that column is already the sorted one
     * and its renderer reports order 1, then descending. The header renderer must be a
     * SortHeaderRenderer or the cast fails.
     */
    public void tableHeaderClicked(MouseEvent e, TableTemplate aTable) {
        JTableHeader aHeader = (JTableHeader) e.getSource();

        // get the header renderer
        TableColumn aColumn = aHeader.getColumnModel().getColumn(aHeader.columnAtPoint(e.getPoint()));
        SortHeaderRenderer aRenderer = (SortHeaderRenderer) aColumn.getHeaderRenderer();

        // set the flag of sort, true(up) or false(down)
        boolean ioSortFlag = true;

        // if it's a new column to sort
        if ((aTable.currentlySortedOn != aHeader.columnAtPoint(e.getPoint())) || (aRenderer.getSortOrder() != 1)) {
            ioSortFlag = true;
        } else {
            // if it's the same column to sort, then toggle the sort order
            ioSortFlag = false;
        }

        aTable.sortTable(new int[] { aHeader.columnAtPoint(e.getPoint()) }, ioSortFlag);

    }
}
