package com.huawei.ilmt.service.tracereview.tracefilter;

/**
 * A message-table column that filters can test: its ID (the column position as text), name, value
 * type ("String", "Integer", "Enumeration", ...), column index and, for an enumeration, the
 * values found in the column.
 */
public class FilterField
{
    private String id;

    private String name;

    private String type;

    private int columnIndex;

    private String[] valuesOfColumn;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public int getColumnIndex()
    {
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex)
    {
        this.columnIndex = columnIndex;
    }

    public String[] getValuesOfColumn()
    {
        return valuesOfColumn;
    }

    public void setValuesOfColumn(String[] valuesOfColumn)
    {
        this.valuesOfColumn = valuesOfColumn;
    }
}
