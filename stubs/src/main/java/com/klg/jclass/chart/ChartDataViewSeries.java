/*
 * Stand-in for the outside library package com.klg.jclass.chart, which can't be had.
 * Written from its callers: one series of a data view, with its label and drawing style.
 */
package com.klg.jclass.chart;

public class ChartDataViewSeries
{
    private final String label;

    private final JCChartStyle style;

    ChartDataViewSeries(JCChart chart, String label)
    {
        this.label = label;
        this.style = new JCChartStyle(chart);
    }

    String getLabel()
    {
        return label;
    }

    public JCChartStyle getStyle()
    {
        return style;
    }
}
