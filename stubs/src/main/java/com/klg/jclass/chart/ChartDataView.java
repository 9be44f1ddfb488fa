/*
 * Stand-in for the outside library package com.klg.jclass.chart, which can't be had.
 * Written from its callers: one set of data in a chart, with its series, axes and chart formats.
 */
package com.klg.jclass.chart;

import com.klg.jclass.chart.data.JCChartSwingDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChartDataView
{
    private final JCChart chart;

    private JCChartSwingDataSource dataSource = null;

    private final List series = new ArrayList();

    private final JCAxis xAxis;

    private final JCAxis yAxis;

    private final JCBarChartFormat barFormat;

    private final JCPieChartFormat pieFormat;

    ChartDataView(JCChart chart)
    {
        this.chart = chart;
        xAxis = new JCAxis(chart);
        yAxis = new JCAxis(chart);
        barFormat = new JCBarChartFormat(chart);
        pieFormat = new JCPieChartFormat(chart);
    }

    /**
     * Takes the data; there is one series per column of the source. Null shows no data.
     */
    public void setDataSource(JCChartSwingDataSource dataSource)
    {
        this.dataSource = dataSource;
        series.clear();
        if (null != dataSource)
        {
            for (int i = 0; i < dataSource.getSeriesCount(); i++)
            {
                series.add(new ChartDataViewSeries(chart, dataSource.getSeriesLabel(i)));
            }
        }
        chart.dataChanged();
    }

    JCChartSwingDataSource getDataSource()
    {
        return dataSource;
    }

    /**
     * The ChartDataViewSeries of the data, in column order.
     */
    public List getSeries()
    {
        return Collections.unmodifiableList(series);
    }

    public JCAxis getXAxis()
    {
        return xAxis;
    }

    public JCAxis getYAxis()
    {
        return yAxis;
    }

    /**
     * The format of the given chart type: a JCPieChartFormat for the pie type (11), a
     * JCBarChartFormat for any other.
     */
    public Object getChartFormat(int chartType)
    {
        return (JCChart.PIE == chartType) ? (Object) pieFormat : barFormat;
    }

    JCBarChartFormat getBarFormat()
    {
        return barFormat;
    }

    JCPieChartFormat getPieFormat()
    {
        return pieFormat;
    }
}
