/*
 * Stand-in for the outside library package com.klg.jclass.chart, which can't be had.
 * Written from its callers: the area of a JCChart where the data is drawn, here by JFreeChart
 * (a bar chart, or one pie per point for a pie chart; in 3D when a depth is set).
 */
package com.klg.jclass.chart;

import com.klg.jclass.chart.data.JCChartSwingDataSource;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.JComponent;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.MultiplePiePlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.util.TableOrder;

public class JCChartArea extends JComponent
{
    private final JCChart chart;

    private final PlotArea plotArea = new PlotArea();

    private int depth = 0;

    private int elevation = 0;

    private int rotation = 0;

    JCChartArea(JCChart chart)
    {
        this.chart = chart;
    }

    public PlotArea getPlotArea()
    {
        return plotArea;
    }

    /**
     * Depth of the 3D effect in pixels; 0 draws flat.
     */
    public void setDepth(int depth)
    {
        this.depth = depth;
        repaint();
    }

    /**
     * Angle (degrees) the chart is seen from above, for the 3D effect.
     */
    public void setElevation(int elevation)
    {
        this.elevation = elevation;
        repaint();
    }

    /**
     * Angle (degrees) the chart is seen from the side, for the 3D effect.
     */
    public void setRotation(int rotation)
    {
        this.rotation = rotation;
        repaint();
    }

    protected void paintComponent(Graphics g)
    {
        if (isOpaque())
        {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        ChartDataView view = chart.getDataView(0);
        JCChartSwingDataSource source = view.getDataSource();
        if (null == source || getWidth() <= 0 || getHeight() <= 0)
        {
            return;
        }
        JFreeChart drawn = (JCChart.PIE == chart.getChartType()) ? pieChart(view, source) : barChart(view, source);
        drawn.setBackgroundPaint(isOpaque() ? getBackground() : null);
        drawn.getPlot().setBackgroundPaint(plotArea.background);
        drawn.getPlot().setInsets(new Insets(plotArea.top, 4, 4, 4));
        drawn.draw((Graphics2D) g, new Rectangle2D.Double(0, 0, getWidth(), getHeight()));
    }

    /**
     * Rows of the data source are the series, columns the points.
     */
    private DefaultCategoryDataset dataset(JCChartSwingDataSource source)
    {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        for (int s = 0; s < source.getSeriesCount(); s++)
        {
            for (int p = 0; p < source.getPointCount(); p++)
            {
                dataset.addValue(source.getValue(s, p), source.getSeriesLabel(s), source.getPointLabel(p));
            }
        }
        return dataset;
    }

    private JFreeChart barChart(ChartDataView view, JCChartSwingDataSource source)
    {
        String xTitle = view.getXAxis().getTitleText();
        String yTitle = view.getYAxis().getTitleText();
        JFreeChart drawn = (depth > 0)
                ? ChartFactory.createBarChart3D(null, xTitle, yTitle, dataset(source), PlotOrientation.VERTICAL, false, false, false)
                : ChartFactory.createBarChart(null, xTitle, yTitle, dataset(source), PlotOrientation.VERTICAL, false, false, false);
        CategoryPlot plot = drawn.getCategoryPlot();
        if (depth > 0)
        {
            plot.setRenderer(new BarRenderer3D(depth * Math.sin(Math.toRadians(rotation)),
                    depth * Math.sin(Math.toRadians(elevation))));
        }
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        colourSeries(view, renderer, null);
        JCBarChartFormat format = view.getBarFormat();
        // Cluster width: the part of a point's slot the bars use; a negative overlap is the gap
        // between the bars of a point.
        plot.getDomainAxis().setCategoryMargin(1.0 - format.getClusterWidth() / 100.0);
        renderer.setItemMargin(Math.max(0, -format.getClusterOverlap()) / 100.0);
        double spacing = view.getYAxis().getNumSpacing();
        if (spacing > 0 && plot.getRangeAxis() instanceof NumberAxis)
        {
            ((NumberAxis) plot.getRangeAxis()).setTickUnit(new NumberTickUnit(spacing));
        }
        return drawn;
    }

    private JFreeChart pieChart(ChartDataView view, JCChartSwingDataSource source)
    {
        JFreeChart drawn = (depth > 0)
                ? ChartFactory.createMultiplePieChart3D(null, dataset(source), TableOrder.BY_COLUMN, false, false, false)
                : ChartFactory.createMultiplePieChart(null, dataset(source), TableOrder.BY_COLUMN, false, false, false);
        PiePlot pie = (PiePlot) ((MultiplePiePlot) drawn.getPlot()).getPieChart().getPlot();
        pie.setStartAngle(view.getPieFormat().getStartAngle());
        colourSeries(view, null, pie);
        return drawn;
    }

    private void colourSeries(ChartDataView view, BarRenderer renderer, PiePlot pie)
    {
        List series = view.getSeries();
        for (int i = 0; i < series.size(); i++)
        {
            Color color = ((ChartDataViewSeries) series.get(i)).getStyle().getFillColor();
            if (null == color)
            {
                continue;
            }
            if (null != renderer)
            {
                renderer.setSeriesPaint(i, color);
            }
            if (null != pie)
            {
                pie.setSectionPaint(i, color);
            }
        }
    }

    /**
     * The rectangle the data is plotted in, inside the chart area.
     */
    public class PlotArea
    {
        private int top = 0;

        private Color background = Color.white;

        /**
         * Space above the plot, in pixels.
         */
        public void setTop(int top)
        {
            this.top = top;
            repaint();
        }

        public void setBackground(Color background)
        {
            this.background = background;
            repaint();
        }
    }
}
