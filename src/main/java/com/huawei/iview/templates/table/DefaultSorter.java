/*
 * Produces a sorted order of row indexes for a two-dimensional data array without moving the data
 * itself, returning Integer row numbers in display order, or null when the input is empty or a
 * cell lookup fails.
 */
package com.huawei.iview.templates.table;

import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;

public class DefaultSorter
	implements IDataSorter
{

	public DefaultSorter()
	{
	}

	/**
	 * Exchange sort: position i is compared with each later position and swapped when out of
	 * order, comparing cell text case-insensitively; for example ascending, column values "b","A"
	 * turn [0,1] into [1,0].
	 */
	public ArrayList getSortedRowIndex(Object[][] oData, int[] iaToSortCol, boolean ioSortFlag)
	{
		if (oData == null || oData.length <= 0 || iaToSortCol == null || iaToSortCol.length <= 0)
		{
			return null;
		}
		try
		{
			ArrayList iIndexArray = new ArrayList(oData.length);
			for (int i = 0; i < oData.length; i++)
			{
				iIndexArray.add(new Integer(i));
			}
			Object o;
			int j;
			for (int i = 0; i < oData.length - 1; i++)
			{
				for (j = i + 1; j < oData.length; j++)
				{
					// only the first sort column is compared
					int compareResult = oData[((Integer) iIndexArray.get(j)).intValue()][iaToSortCol[0]]
								.toString().compareToIgnoreCase(
								oData[((Integer) iIndexArray.get(i)).intValue()][iaToSortCol[0]]
									.toString());
					if ((compareResult < 0 && ioSortFlag)
							|| (compareResult > 0 && !ioSortFlag))
					{
						o = iIndexArray.get(i);
						iIndexArray.set(i, iIndexArray.get(j));
						iIndexArray.set(j, o);
					}
				}
			}
			return iIndexArray;
		}
		catch (ArrayIndexOutOfBoundsException exc)
		{
			// A null cell or a sort column past a row's end lands in these handlers, and the
			// method returns null.
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "DefaultSorter", "getSortedRowIndex",
					"Array index out of bounds: " + exc);
		}
		catch (NullPointerException exc)
		{
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "DefaultSorter", "getSortedRowIndex",
					"Null pointer: " + exc);
		}
		return null;
	}
}
