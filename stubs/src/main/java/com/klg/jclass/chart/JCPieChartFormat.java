/*
 * Stand-in for the outside library package com.klg.jclass.chart, which can't be had.
 * Written from its callers (PieChartTemplate): how the slices of a pie chart are placed.
 */
package com.klg.jclass.chart;

public class JCPieChartFormat
{
    private final JCChart chart;

    private double startAngle = 90;

    JCPieChartFormat(JCChart chart)
    {
        this.chart = chart;
    }

    /**
     * Angle in degrees where the first slice starts.
     */
    public void setStartAngle(double startAngle)
    {
        this.startAngle = startAngle;
        chart.getChartArea().repaint();
    }

    double getStartAngle()
    {
        return startAngle;
    }
}
