/*
 * Reorders the index array of a SortableTableModel so that the rows from a start row onward follow
 * one column, while rows above that start keep their places. sort runs a binary insertion sort and
 * gets each comparison from compareRowsByColumn. getValidateRowNum clamps the start row, set
 * through setUnSortRows, into the table's range. Model values are only read; only the array
 * returned by getIndexes is changed.
 */
package com.huawei.iview.templates.extendedtable;

import com.huawei.iview.util.DebugTracer;

import java.text.Collator;
import java.util.Date;
import java.util.Locale;

/**
 * 此类为表格按一个列或多个列进行排序的类
 */
public class TableSorter
{

    /**
     * Supplies the row count, the cell values and the index array that sort permutes.
     */
    private SortableTableModel model;

    /**
     * 表格中指定的开始排序的行
     */
	private int unSortRows = 0;

    /**
     * @param model
     *            排序模型，需要排序的内容
     */
    public TableSorter(SortableTableModel model)
    {
        this.model = model;
    }

    /**
     * 对指定列进行排序
     * 
     * @param column
     * @param ascending
     */
    public void sort(int column, boolean ascending)
    {
        // Entries iPos..i-1 are already placed, and each row i is positioned by halving [down, up)
        // until they meet. Equal rows send down past middle in both directions, so rows that
        // compare equal keep their earlier relative order.
        int rowCount = model.getRowCount();
        int indexes[] = model.getIndexes();
        int iPos = getValidateRowNum(unSortRows);
         // Fewer than two rows from iPos onward leaves nothing to order. An empty table gives iPos
         // -1, which equals rowCount - 1, so it also returns here.
         if (iPos >= rowCount - 1)
        {
            // no sort
        	return;
        }
        
        for (int i = iPos + 1; i < rowCount; i++)
        {
            int down = iPos;
            int up = i;
            while (down < up)
            {
                // Example with iPos 0 and i 3, ascending: middle is 1, and if row 3 compares equal
                // to row 1, down becomes 2. middle is then 2, and a result above zero makes up 2,
                // so the entry moves into slot 2.
                int middle = (down + up) / 2;
                // sort by column value
                if (ascending)
                {
                    if (compareRowsByColumn(i, middle, column) <= 0)
                    {
                        down = middle + 1;
                    }
                    else
                    {
                        up = middle;
                    }
                }
                else
                {
                    if (compareRowsByColumn(i, middle, column) >= 0)
                    {
                        down = middle + 1;
                    }
                    else
                    {
                        up = middle;
                    }
                }
            }
            // Bubbles the entry at i left into slot down, shifting entries down..i-1 one place
            // right; when down equals i nothing moves.
            for (int j = i; j > down; j--)
            {
                int k = indexes[j - 1];
                indexes[j - 1] = indexes[j];
                indexes[j] = k;
            }
        }
    }

    /**
     * Shared by every sorter, it orders text by Collator rules for Locale.PRC instead of by char
     * codes.
     */
    private static Collator myCollator = Collator.getInstance(Locale.PRC);

    /**
     * 按行比较
     * 
     * @param row1
     *            行号1
     * @param row2
     *            行号2
     * @param column
     *            指定的列号
     * @return 比较的结果
     */
    private int compareRowsByColumn(int row1, int row2, int column)
    {
        // Nulls sort first. Two Numbers compare as doubles, so Integer 3 equals Double 3.0. Dates
        // compare by epoch milliseconds, Strings by the collator, and Booleans put false before
        // true. Same-class Comparables use compareTo, and any other pair collates its toString
        // text. Any exception is traced and the pair counts as equal.
        try
        {
            // 取指定的数
            Object data1 = model.getValueAt(row1, column);
            Object data2 = model.getValueAt(row2, column);

            // 按不同的类别进行大小比较
            if (data1 == null && data2 == null)
            {
                return 0;
            }
            if (data1 == null)
            {
                return -1;
            }
            if (data2 == null)
            {
                return 1;
            }
            if (data1 instanceof Number && data2 instanceof Number)
            {
                double v1 = ((Number) data1).doubleValue();
                double v2 = ((Number) data2).doubleValue();
                if (v1 < v2)
                {
                    return -1;
                }
                else if (v1 > v2)
                {
                    return 1;
                }
                else
                {
                    return 0;
                }
            }

            if (data1 instanceof Date && data2 instanceof Date)
            {
                long v1 = ((Date) data1).getTime();
                long v2 = ((Date) data2).getTime();
                if (v1 < v2)
                {
                    return -1;
                }
                else if (v1 > v2)
                {
                    return 1;
                }
                else
                {
                    return 0;
                }
            }

            if (data1 instanceof String && data2 instanceof String)
            {
                String s1 = (String) data1;
                String s2 = (String) data2;
                int result = myCollator.compare(s1, s2);
                if (result < 0)
                {
                    return -1;
                }
                else if (result > 0)
                {
                    return 1;
                }
                else
                {
                    return 0;
                }
            }

            if (data1 instanceof Boolean && data2 instanceof Boolean)
            {
                boolean v1 = ((Boolean) data1).booleanValue();
                boolean v2 = ((Boolean) data2).booleanValue();
                if (v1 == v2)
                {
                    return 0;
                }
                else
                {
                    if (v1)
                    {
                        return 1;
                    }
                    else
                    {
                        return -1;
                    }
                }
            }

            // The exact class must match, so a pair such as Integer and String falls through to
            // text comparison. compareTo's result is returned unclamped, and sort tests only its
            // sign.
            if (data1 instanceof Comparable && data1.getClass() == data2.getClass())
            {
                return ((Comparable) data1).compareTo(data2);
            }
            else
            {
                String s1 = data1.toString();
                String s2 = data2.toString();
                int result = myCollator.compare(s1, s2);
                if (result < 0)
                {
                    return -1;
                }
                else if (result > 0)
                {
                    return 1;
                }
                else
                {
                    return 0;
                }
            }

        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
        return 0;
    }


    /**
     * @param unSortRows
     *            The unSortRows to set.
     */
    protected void setUnSortRows(int unSortRows)
    {
        // Rows above this index are never moved by sort; an out-of-range value is clamped when
        // sort runs, not here.
        this.unSortRows = unSortRows;
    }

    /**
     * 根据行号，获取合法的行号。
     * 
     * @param iRow
     *            指定的行号
     * @return 合法的行号
     */
    private int getValidateRowNum(int iRow)
    {
        int rows = model.getRowCount();

        // With 5 rows, -3 gives 0 and 7 gives 4; with no rows the result is -1.
        return Math.min(Math.max(0, iRow), rows - 1);
    }

}
