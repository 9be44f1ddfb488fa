/*
 * Stand-in for the outside library package com.klg.jclass.chart, which can't be had.
 * Written from its callers: an axis of a data view, with its title and tick spacing.
 */
package com.klg.jclass.chart;

public class JCAxis
{
    private final JCChart chart;

    private JCAxisTitle title = null;

    private double numSpacing = 0;

    JCAxis(JCChart chart)
    {
        this.chart = chart;
    }

    public void setTitle(JCAxisTitle title)
    {
        this.title = title;
        chart.getChartArea().repaint();
    }

    String getTitleText()
    {
        return (null == title) ? null : title.getText();
    }

    /**
     * Distance between the numbered ticks of a value axis; 0 or less lets the chart choose.
     */
    public void setNumSpacing(double numSpacing)
    {
        this.numSpacing = numSpacing;
        chart.getChartArea().repaint();
    }

    double getNumSpacing()
    {
        return numSpacing;
    }
}
