package com.huawei.iview.templates.pagedtable;

/**
 * Describes one column of a paged table. Defaults are id -1, empty names, visible, not sortable
 * and a width of DEFAULT_WIDTH.
 */
public class ColumnInfo {
    // ID
    private int id = -1;

    // Column Name
    private String columnName = "";

    // Name in SQL Query
    private String sqlColumnName = "";

    // Shall be this column visible or not
    private boolean isVisible = true;

    // Shall be this column sortable
    private boolean isSortable = false;

    /**
     * Width in effect when a column is built with the no-argument constructor.
     */
    private final static int DEFAULT_WIDTH = 100;

    // Column width
    private int width = DEFAULT_WIDTH;

    /**
     * Constructor
     */
    public ColumnInfo() {
    }

    /**
     * Constructor
     * 
     * @param id
     *            int
     * @param columnName
     *            String
     * @param sqlColumnName
     *            String
     * @param isVisible
     *            boolean
     * @param isSortable
     *            boolean
     * @param width
     *            int
     */
    public ColumnInfo(int id, String columnName, String sqlColumnName, boolean isVisible, boolean isSortable, int width) {
        // Values are stored as given with no checks, so a null name or a negative width is kept
        // and returned unchanged by the getters.
        this.id = id;
        this.columnName = columnName;
        this.sqlColumnName = sqlColumnName;
        this.isVisible = isVisible;
        this.isSortable = isSortable;
        this.width = width;
    }

    /**
     * get ID
     * 
     * @return int
     */
    public int getID() {
        return id;
    }

    /**
     * set ID
     * 
     * @param id
     *            int
     */
    public void setID(int id) {
        this.id = id;
    }

    /**
     * get column name
     * 
     * @return String
     */
    public String getColumnName() {
        return columnName;
    }

    /**
     * set column name
     * 
     * @param columnName
     *            String
     */
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * get SQL column name
     * 
     * @return String
     */
    public String getSqlColumnName() {
        return sqlColumnName;
    }

    /**
     * set SQL column name
     * 
     * @param sqlColumnName
     *            String
     */
    public void setSqlColumnName(String sqlColumnName) {
        this.sqlColumnName = sqlColumnName;
    }

    /**
     * get visible
     * 
     * @return boolean
     */
    public boolean getVisible() {
        return isVisible;
    }

    /**
     * set visible
     * 
     * @param isVisible
     *            boolean
     */
    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    /**
     * get sortable
     * 
     * @return boolean
     */
    public boolean getSortable() {
        return isSortable;
    }

    /**
     * set sortable
     * 
     * @param isSortable
     *            boolean
     */
    public void setSortable(boolean isSortable) {
        this.isSortable = isSortable;
    }

    /**
     * get column width
     * 
     * @return int
     */
    public int getColumnWidth() {
        // Returns the stored width only. Nothing here applies it to a table column.
        return width;
    }

    /**
     * set column width
     * 
     * @param columnWidth
     *            int
     */
    public void setColumnWidth(int columnWidth) {
        this.width = columnWidth;
    }
}
