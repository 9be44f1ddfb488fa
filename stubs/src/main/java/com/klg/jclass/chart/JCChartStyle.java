/*
 * Stand-in for the outside library package com.klg.jclass.chart, which can't be had.
 * Written from its callers: how a series is drawn.
 */
package com.klg.jclass.chart;

import java.awt.Color;

public class JCChartStyle
{
    private final JCChart chart;

    private Color fillColor = null;

    JCChartStyle(JCChart chart)
    {
        this.chart = chart;
    }

    /**
     * Colour of the series' bars or pie slices; null leaves the default colour.
     */
    public void setFillColor(Color fillColor)
    {
        this.fillColor = fillColor;
        chart.dataChanged();
    }

    Color getFillColor()
    {
        return fillColor;
    }
}
