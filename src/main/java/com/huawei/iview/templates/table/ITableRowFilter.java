package com.huawei.iview.templates.table;

/**
 * Provide row-filter-function for filer in table template
 */
public interface ITableRowFilter {

    /**
     * whether a row can be filtered
     * 
     * @param iRow
     *            row
     * @return true or false
     */
    public boolean filter(Object[] iRow);
}
