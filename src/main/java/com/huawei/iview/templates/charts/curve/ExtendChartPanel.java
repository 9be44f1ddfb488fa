package com.huawei.iview.templates.charts.curve;

import com.huawei.iview.util.DebugTracer;

import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Iterator;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;

/**
 * Chart panel whose tooltip reports the time and value under the mouse rather than those of a
 * chart entity. The plot's domain and range axes must be ExtendDateAxis and ExtendNumberAxis,
 * otherwise getToolTipText throws ClassCastException.
 */
public class ExtendChartPanel extends ChartPanel {
    // ToolTip generator for y value
    private ExtendStandardXYToolTipGenerator labelGenerator = null;

    // Number format for y value
    private NumberFormat yFormat = null;
    
    // Series name of current tooltip
    private String currentSeriesName = null;

    /**
     * Constuctor
     * 
     * @param chart
     *            chart
     */
    public ExtendChartPanel(JFreeChart chart) {
        // disable double buffer
        this(chart, false);
    }

    /**
     * Constuctor
     * 
     * @param chart
     *            chart
     * @param useBuffer
     *            buffer
     * @param properties
     *            properties
     * @param save
     *            save
     * @param print
     *            print
     * @param zoom
     *            zoom
     * @param tooltips
     *            tooltip
     */
    public ExtendChartPanel(JFreeChart chart, boolean useBuffer,
            boolean properties, boolean save, boolean print, boolean zoom,
            boolean tooltips) {
        this(chart, DEFAULT_WIDTH, DEFAULT_HEIGHT, DEFAULT_MINIMUM_DRAW_WIDTH,
                DEFAULT_MINIMUM_DRAW_HEIGHT, DEFAULT_MAXIMUM_DRAW_WIDTH,
                DEFAULT_MAXIMUM_DRAW_HEIGHT, useBuffer, properties, save, print,
                zoom, tooltips);
    }

    /**
     * Constuctor
     * 
     * @param chart
     *            chart
     * @param useBuffer
     *            buffer
     */
    public ExtendChartPanel(JFreeChart chart, boolean useBuffer) {
        this(chart, DEFAULT_WIDTH, DEFAULT_HEIGHT, DEFAULT_MINIMUM_DRAW_WIDTH,
                DEFAULT_MINIMUM_DRAW_HEIGHT, DEFAULT_MAXIMUM_DRAW_WIDTH,
                DEFAULT_MAXIMUM_DRAW_HEIGHT, useBuffer, true, true, true, true,
                true);
    }

    /**
     * Constuctor
     * 
     * @param chart
     *            chart
     * @param properties
     *            properties
     * @param save
     *            save
     * @param print
     *            print
     * @param zoom
     *            zoom
     * @param tooltips
     *            tooltip
     */
    public ExtendChartPanel(JFreeChart chart, boolean properties,
            boolean save, boolean print, boolean zoom, boolean tooltips) {
        this(chart, DEFAULT_WIDTH, DEFAULT_HEIGHT, DEFAULT_MINIMUM_DRAW_WIDTH,
                DEFAULT_MINIMUM_DRAW_HEIGHT, DEFAULT_MAXIMUM_DRAW_WIDTH,
                DEFAULT_MAXIMUM_DRAW_HEIGHT, false, properties, save, print,
                zoom, tooltips);
    }

    /**
     * Constuctor
     * 
     * @param chart
     *            chart
     * @param width
     *            width
     * @param height
     *            height
     * @param minimumDrawWidth
     *            min width
     * @param minimumDrawHeight
     *            min height
     * @param maximumDrawWidth
     *            max width
     * @param maximumDrawHeight
     *            max height
     * @param useBuffer
     *            buffer
     * @param properties
     *            properties
     * @param save
     *            save
     * @param print
     *            print
     * @param zoom
     *            zoom
     * @param tooltips
     *            tooltip
     */
    public ExtendChartPanel(JFreeChart chart, int width, int height,
            int minimumDrawWidth, int minimumDrawHeight, int maximumDrawWidth,
            int maximumDrawHeight, boolean useBuffer, boolean properties,
            boolean save, boolean print, boolean zoom, boolean tooltips) {
        super(chart, width, height, minimumDrawWidth, minimumDrawHeight,
                maximumDrawWidth, maximumDrawHeight, useBuffer, properties,
                save, print, zoom, tooltips);
    }

    /**
     * Sets the number format for formatting y values.
     * 
     * @param yFormat
     *            the number format.
     */
    void setYFormat(NumberFormat yFormat) {
        // A null format is ignored and the previous one is kept.
        if (yFormat != null) {
            this.yFormat = yFormat;
        }
    }

    /**
     * Returns the tooltip text showing the time and value at the mouse
     * position.
     * 
     * @param event
     *            Information about the mouse event.
     * @return the tooltip text, or null outside the data area
     */
    @Override
    public String getToolTipText(MouseEvent event) {
        String result = null;

        Object[] items = new Object[2];

        Insets insets = getInsets();
        // Removes the insets and undoes the panel's scaling, so the point is in chart coordinates,
        // the same space as the data area the range axis records while drawing.
        int x = (int) ((event.getX() - insets.left) / this.getScaleX());
        int y = (int) ((event.getY() - insets.top) / this.getScaleY());
        // get cursor position
        XYPlot plot = getChart().getXYPlot();
        ExtendDateAxis domainAxis = (ExtendDateAxis) plot.getDomainAxis();
        ExtendNumberAxis rangeAxis = (ExtendNumberAxis) plot.getRangeAxis();

        Number yVal = rangeAxis.getValueAtAxis(y);
        long xVal = domainAxis.getValueAtAxis(x);

        // No tooltip is shown outside the data area vertically, or when the domain axis gives no
        // positive time.
        if (yVal != null && xVal > 0) {
            if (labelGenerator == null) {
                // Fetched once and kept for the panel's lifetime.
                labelGenerator = ExtendStandardXYToolTipGenerator
                        .getToolTipInstance();
            }
            
            Long longValue = new Long(xVal);
            
                // A date format takes precedence over the number format.
                if (labelGenerator.getXDateFormat() != null) {
                    items[0] = labelGenerator.getXDateFormat().format(longValue);
                } else {
                    items[0] = labelGenerator.getXFormat().format(longValue);
                }
            // add the hour offset of the axis to the displayed time string,
            // so that times of 24 hours and more are shown as such

            try{
            	// hour part of the formatted time
            	int currentHour = Integer.parseInt(((String)items[0]).substring(0,2)) ;
            	
            	int hourOffset = domainAxis.getHourOffset(xVal);
            	
            	currentHour = currentHour + hourOffset;
  
            	// The text is rewritten only when the sum is 24 or more; smaller sums leave it as
            	// formatted. Example: "01:30:00" with an offset of 24 becomes "25:30:00".
            	if (currentHour >= 24){

            		items[0]=String.valueOf("" + currentHour)
  							.concat(String.valueOf(((String)items[0]).substring(2)));
            	}
            }catch(Exception e){
				// A text shorter than two characters or not starting with digits ends up here and
				// is shown unchanged.
				DebugTracer.trace(e);
			}
            
            // A format set through setYFormat overrides the generator's own y formats.
            if (yFormat != null) {
                items[1] = yFormat.format(yVal);
            } else {
                if (labelGenerator.getYDateFormat() != null) {
                    items[1] = labelGenerator.getYDateFormat().format(yVal);
                } else {
                    items[1] = labelGenerator.getYFormat().format(yVal);
                }
            }
            // The format string receives the time as {0} and the value as {1}.
            result = MessageFormat.format(labelGenerator.getFormatString(),
                    items);
        }
        return result;
    }

    /**
     * get chart entity
     * 
     * @param x
     *            x
     * @param y
     *            y
     * @return ChartEntity
     */
    public ChartEntity getEntity(double x, double y) {
        // Returns the first XYItemEntity whose area contains the point, or null. Items drawn by a
        // StandardXYItemRenderer that does not plot lines are passed over; items of other
        // renderers are returned as found.
        ChartEntity result = null;

        Iterator iterator = this.getChartRenderingInfo().getEntityCollection()
                .iterator();
        while (iterator.hasNext()) {
            ChartEntity ce = (ChartEntity) iterator.next();
            if (ce.getArea().contains(x, y) && ce instanceof XYItemEntity) {
                XYItemEntity entity = (XYItemEntity) ce;
                XYPlot plot = this.getChart().getXYPlot();
                // Uses the renderer of the entity's dataset, or the plot's primary renderer when
                // that dataset has none.
                XYItemRenderer r = plot.getRenderer(plot.indexOf(
                        entity.getDataset()));
                if (r == null) {
                    r = plot.getRenderer();
                }
                // skip items of renderers that do not plot lines
                if (r instanceof StandardXYItemRenderer) {
                    StandardXYItemRenderer xyItemRenderer = (StandardXYItemRenderer) r;
                    if (xyItemRenderer.getPlotLines()) {
                        result = ce;
                        break;
                    }
                    continue;
                }
                result = ce;
                break;
            }
        }

        return result;
    }

	/**
	 * Returns the currentSeriesName.
	 * 
	 * @return the currentSeriesName
	 */
	public String getCurrentSeriesName() {
		return currentSeriesName;
	}

	/**
	 * Sets the currentSeriesName.
	 * 
	 * @param currentSeriesName the currentSeriesName to set
	 */
	public void setCurrentSeriesName(String currentSeriesName) {
		this.currentSeriesName = currentSeriesName;
	}
}
