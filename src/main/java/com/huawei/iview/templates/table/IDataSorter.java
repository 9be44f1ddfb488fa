/*
 * Contract for sorters that return row indexes in display order.
 */
package com.huawei.iview.templates.table;

import java.util.ArrayList;

public interface IDataSorter
{
	public abstract ArrayList getSortedRowIndex(Object oData[][], int iaToSortCol[], boolean ioSortFlag);
}
