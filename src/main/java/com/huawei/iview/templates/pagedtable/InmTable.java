package com.huawei.iview.templates.pagedtable;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Table with a fixed row height of 21, header reordering turned off, and extra width given to the
 * columns after the one being resized.
 */
public class InmTable extends JTable {
    /**
     * The default height of inm table
     */
    public static final int DEFAULT_HEIGHT = 21;

    /**
     * The min width of each clolumn
     */
    public static final int MIN_COLUMN_WIDTH = 40;

    /**
     * Constructor
     */
    public InmTable() {
        super();
        this.getTableHeader().setReorderingAllowed(false);
        setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        setRowHeight(DEFAULT_HEIGHT);
    }

    /**
     * Constructor
     * 
     * @param rowData
     *            Object[][]
     * @param columnNames
     *            String[]
     */
    public InmTable(Object[][] rowData, String[] columnNames) {
        super(rowData, columnNames);
        this.getTableHeader().setReorderingAllowed(false);
        setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        setMinColumnWidth();
        setRowHeight(DEFAULT_HEIGHT);
    }

    /**
     * Constructor
     * 
     * @param tableModel
     *            TableModel
     */
    public InmTable(TableModel tableModel) {
        // this() sets the header, resize mode and row height first. The minimum width must come
        // after setModel, because the columns only exist once the model is set.
        this();
        setModel(tableModel);
        setMinColumnWidth();
    }

    /**
     * Constructor
     * 
     * @param dataModel
     *            TableModel
     * @param columnModel
     *            TableColumnModel
     * @param selectionModel
     *            ListSelectionModel
     */
    public InmTable(TableModel dataModel, TableColumnModel columnModel, ListSelectionModel selectionModel) {
        super(dataModel, columnModel, selectionModel);
        this.getTableHeader().setReorderingAllowed(false);
        setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        setMinColumnWidth();
        setRowHeight(DEFAULT_HEIGHT);
    }

    /**
     * set min column width, default 40
     */
    public void setMinColumnWidth() {
        setMinColumnWidth(MIN_COLUMN_WIDTH);
    }

    /**
     * set min column width
     * 
     * @param width
     *            int
     */
    public void setMinColumnWidth(int width) {
        TableColumnModel colModel = getColumnModel();
        // Covers only the columns that exist now. Columns added later keep the default minimum
        // width.
        for (int i = 0; i < getColumnCount(); i++) {
            colModel.getColumn(i).setMinWidth(width);
        }
    }

    /**
     * set header width
     * 
     * @param width
     *            int
     */
    public void setHeaderWidth(int width) {
        int colCount = getColumnCount();
        // An empty table would otherwise divide by zero below.
        if (colCount == 0) {
            return;
        }
        // Integer division drops the remainder. For example, 250 over 3 columns gives 83 each, and
        // 1 pixel is left unassigned. These are preferred widths, so the resize mode may still
        // change the actual widths.
        int colWidth = width / colCount;
        TableColumnModel colModel = getColumnModel();
        for (int i = 0; i < colCount; i++) {
            colModel.getColumn(i).setPreferredWidth(colWidth);
        }
    }
}
