/*
 * Stand-in for the outside library package com.klg.jclass.chart, which can't be had.
 * Written from its callers (BarChartTemplate): how the bars of a bar chart are placed.
 */
package com.klg.jclass.chart;

public class JCBarChartFormat
{
    private final JCChart chart;

    private int clusterOverlap = 0;

    private int clusterWidth = 80;

    JCBarChartFormat(JCChart chart)
    {
        this.chart = chart;
    }

    /**
     * -100 to 100: how much the bars of one point overlap, in percent of a bar; negative values
     * are the gap between them.
     */
    public void setClusterOverlap(int clusterOverlap)
    {
        this.clusterOverlap = clusterOverlap;
        chart.getChartArea().repaint();
    }

    int getClusterOverlap()
    {
        return clusterOverlap;
    }

    /**
     * 0 to 100: the percent of a point's slot its bars use.
     */
    public void setClusterWidth(int clusterWidth)
    {
        this.clusterWidth = clusterWidth;
        chart.getChartArea().repaint();
    }

    int getClusterWidth()
    {
        return clusterWidth;
    }
}
