/*
 * Stand-in for the outside library package com.klg.jclass.chart, which can't be had.
 * Written from its callers (BarChartTemplate, PieChartTemplate): a chart component with a header
 * label, a chart area and a legend. The chart area draws the data through JFreeChart.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.legend.JCLegend;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class JCChart extends JComponent
{
    /**
     * Chart type of a pie chart; every other type is drawn as a bar chart.
     */
    static final int PIE = 11;

    private final int chartType;

    private final JLabel header = new JLabel("", SwingConstants.CENTER);

    private final JCChartArea chartArea;

    private final JCLegend legend = new JCLegend();

    private final List dataViews = new ArrayList();

    public JCChart(int chartType)
    {
        this.chartType = chartType;
        chartArea = new JCChartArea(this);
        setLayout(new BorderLayout());
        add(header, BorderLayout.NORTH);
        add(chartArea, BorderLayout.CENTER);
        add(legend, BorderLayout.EAST);
    }

    int getChartType()
    {
        return chartType;
    }

    /**
     * The title label above the chart.
     */
    public JComponent getHeader()
    {
        return header;
    }

    public JCChartArea getChartArea()
    {
        return chartArea;
    }

    public JCLegend getLegend()
    {
        return legend;
    }

    /**
     * The data view at the index, created empty when asked for the first time. The chart area
     * draws view 0.
     */
    public ChartDataView getDataView(int index)
    {
        while (dataViews.size() <= index)
        {
            dataViews.add(new ChartDataView(this));
        }
        return (ChartDataView) dataViews.get(index);
    }

    /**
     * The size the part of the chart asks for.
     */
    public void setLayoutHints(Component part, Rectangle bounds)
    {
        if (bounds.width > 0 && bounds.height > 0)
        {
            part.setPreferredSize(bounds.getSize());
        }
        revalidate();
    }

    /**
     * Called when data or style of view 0 changed: the legend and the chart area are redone.
     */
    void dataChanged()
    {
        ChartDataView view = getDataView(0);
        List series = view.getSeries();
        String[] labels = new String[series.size()];
        java.awt.Color[] colors = new java.awt.Color[series.size()];
        for (int i = 0; i < labels.length; i++)
        {
            ChartDataViewSeries s = (ChartDataViewSeries) series.get(i);
            labels[i] = s.getLabel();
            colors[i] = s.getStyle().getFillColor();
        }
        legend.setItems(null == view.getDataSource() ? null : view.getDataSource().getDataSourceName(), labels, colors);
        chartArea.repaint();
    }
}
