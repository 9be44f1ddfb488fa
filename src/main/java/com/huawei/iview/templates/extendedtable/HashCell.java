package com.huawei.iview.templates.extendedtable;

/**
 * Key of a table cell (model row, column) in the maps of SortableTableModel. Two cells are equal
 * when row and column are equal.
 */
public class HashCell
{
    private int row = -1;

    private int column = -1;

    public HashCell()
    {
    }

    public HashCell(int row, int column)
    {
        this.row = row;
        this.column = column;
    }

    public int getRow()
    {
        return row;
    }

    public void setRow(int row)
    {
        this.row = row;
    }

    public void setColumn(int column)
    {
        this.column = column;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof HashCell))
        {
            return false;
        }
        HashCell cell = (HashCell)obj;
        return row == cell.row && column == cell.column;
    }

    public int hashCode()
    {
        return row * 31 + column;
    }
}
