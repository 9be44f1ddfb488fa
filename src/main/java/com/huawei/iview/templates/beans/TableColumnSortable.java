/*
 * Per-column sortability and sort-state sign, read by the header renderer.
 */
package com.huawei.iview.templates.beans;

public interface TableColumnSortable {
    
	boolean isColumnSortable(int column);
	
	int getColumnState(int column);
}
