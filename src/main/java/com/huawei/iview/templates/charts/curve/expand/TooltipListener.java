package com.huawei.iview.templates.charts.curve.expand;

/**
 * Supplies the tooltip of an ExpandChartPanel for the data point under the mouse.
 */
public interface TooltipListener
{
    /**
     * @param point the x and y value under the mouse, or null outside the plots
     * @return the tooltip text, or null for none
     */
    String getTooltip(java.awt.geom.Point2D point);
}
