/*
 * Stand-in for the outside library package com.klg.jclass.chart.data, which can't be had.
 * Written from its callers: chart data taken from a Swing table model. Each column is a series
 * named by the column name, each row a point; cells are numbers or numeric text.
 */
package com.klg.jclass.chart.data;

import javax.swing.table.TableModel;

public class JCChartSwingDataSource
{
    private final TableModel model;

    private String[] pointLabels = null;

    private String name = null;

    public JCChartSwingDataSource(TableModel model)
    {
        this.model = model;
    }

    /**
     * The labels of the points (rows), in order; points without one are numbered from 1.
     */
    public void setPointLabels(String[] pointLabels)
    {
        this.pointLabels = pointLabels;
    }

    /**
     * The name of the data as a whole, shown as the legend's title.
     */
    public void setDataSourceName(String name)
    {
        this.name = name;
    }

    public String getDataSourceName()
    {
        return name;
    }

    public int getSeriesCount()
    {
        return model.getColumnCount();
    }

    public int getPointCount()
    {
        return model.getRowCount();
    }

    public String getSeriesLabel(int series)
    {
        return model.getColumnName(series);
    }

    public String getPointLabel(int point)
    {
        if (null != pointLabels && point < pointLabels.length && null != pointLabels[point])
        {
            return pointLabels[point];
        }
        return String.valueOf(point + 1);
    }

    /**
     * The value of the series at the point, or null when the cell is empty or not a number.
     */
    public Double getValue(int series, int point)
    {
        Object cell = model.getValueAt(point, series);
        if (cell instanceof Number)
        {
            return Double.valueOf(((Number) cell).doubleValue());
        }
        if (null == cell)
        {
            return null;
        }
        try
        {
            return Double.valueOf(cell.toString().trim());
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }
}
