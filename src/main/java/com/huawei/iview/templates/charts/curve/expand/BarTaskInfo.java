/*
 * Represents one numeric task drawn as bars on an XYPlot. The constructor stores the bar width and
 * calls init(), which wraps the inherited series in an XYSeriesCollection, wraps that in an
 * XYBarDataset, and creates the renderer; only then can the renderer be painted with the task
 * colour. customXYPlot appends the dataset and renderer to a plot, and removeSelf detaches them
 * again. Colour and visibility changes go to the renderer and fire a task-info change event.
 */
package com.huawei.iview.templates.charts.curve.expand;

import com.huawei.iview.templates.charts.curve.expand.dyntrace.DynDebugTracer;

import java.awt.Color;
import java.text.NumberFormat;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.AbstractRenderer;
import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.data.xy.XYBarDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class BarTaskInfo extends AbstractNumTaskInfo {
    /**
     * Width used by the shortest constructor; XYBarDataset applies it as the bar width in x-axis
     * units.
     */
    private static final double DEFAULT_BAR_WIDTH = 0.2;

    protected double barWidth = DEFAULT_BAR_WIDTH;

    protected XYSeriesCollection basicDataset = null;

    protected XYBarDataset dataset = null;

    protected NumXYBarRenderer renderer = null;

    /**
     * Cache for the Class object resolved by loadClass; the tracer initializer fills it on first
     * use.
     */
    static Class barTaskInfoClass;

    //
    // debug tracer
    //
    private static final DynDebugTracer dynTracer = DynDebugTracer.getInstance(barTaskInfoClass == null
            ? (barTaskInfoClass = loadClass("com.huawei.iview.templates.charts.curve.expand.BarTaskInfo"))
            : barTaskInfoClass);

    public BarTaskInfo(String taskName, String productName, String desp, Color col, double barWidth) {
        super(taskName, productName, desp, col);
        if (dynTracer.isEnableDynDebug())
            dynTracer.trace("BarTaskInfo()", "Building... barWidth=" + barWidth);

        // barWidth must be stored before init(), because init() passes it to the XYBarDataset; the
        // renderer exists only after init(), so setPaint has to follow it.
        this.barWidth = barWidth;
        this.init();
        // the bars are filled with the task colour
        ((AbstractRenderer) renderer).setPaint(col);
    }

    /**
     * The shorter constructors pass null for the description and the colour.
     */
    public BarTaskInfo(String taskName, String productName, double barWidth) {
        this(taskName, productName, null, null, barWidth);
    }

    public BarTaskInfo(String taskName, String productName) {
        this(taskName, productName, null, null, DEFAULT_BAR_WIDTH);
    }

    /**
     * Builds the chain series -> XYSeriesCollection -> XYBarDataset; calling it again replaces all
     * three objects, and a plot still holding the old ones would not see the new ones.
     */
    protected void init() {
        XYSeries series = super.getSeries();
        // the data is kept in a plain XYSeriesCollection, which the
        // XYBarDataset wraps.
        basicDataset = new XYSeriesCollection(series);
        dataset = new XYBarDataset(basicDataset, this.barWidth);
        renderer = new NumXYBarRenderer();
    }

    public void modifyColor(Color newColor) {
        if (dynTracer.isEnableDynDebug())
            dynTracer.trace("modifyColor()", "color=" + newColor);

        // The check compares by identity, so an equal but distinct Color instance still passes and
        // fires an event.
        if (newColor == null || newColor == this.getColor())
            return;

        if (dynTracer.isEnableDynDebug())
            dynTracer.trace("modifyColor()", "valid.");

        super.modifyColor(newColor);
        ((AbstractRenderer) renderer).setPaint(newColor);
        this.fireTaskInfoChange(this.getGeneralEvent());
    }

    public XYBarDataset getDataset() {
        return dataset;
    }

    public XYBarRenderer getRenderer() {
        return renderer;
    }

    public double getBarWidth() {
        return barWidth;
    }

    public boolean hasLine() {
        return false;
    }

    /**
     * The new slot index equals the current dataset count, so a plot that already holds datasets 0
     * and 1 puts this task at 2; the slot is then mapped to the range axis given by the inherited
     * bindAxis.
     */
    void customXYPlot(XYPlot plot) {
        int index = plot.getDatasetCount();
        plot.setDataset(index, this.dataset);
        plot.setRenderer(index, this.renderer);

        plot.mapDatasetToRangeAxis(index, bindAxis);
    }

    void removeSelf(XYPlot plot) {
        // The slot is set to null instead of being removed, so other tasks keep their indices;
        // indexOf has to run while the dataset is still in the plot, before the series is taken
        // out and the data is cleared.
        plot.setDataset(plot.indexOf(this.dataset), null);
        this.basicDataset.removeSeries(this.getSeries());
        this.clear();
        this.setRemoved(true);
    }

    void setTooltipFormat(String format, NumberFormat xFormat,
            NumberFormat yFormat) {
        ((AbstractXYItemRenderer) renderer)
                .setToolTipGenerator(new StandardXYToolTipGenerator(format,
                        xFormat, yFormat));
    }

    /**
     * Visibility lives in the renderer (isVisible reads it back), and the event fires only on a
     * real change, so repeated calls with the same value stay silent.
     */
    public void setVisible(boolean visible) {
        if (dynTracer.isEnableDynDebug())
            dynTracer.trace("setVisible()", "visible=" + visible);

        if (this.isVisible() != visible) {
            if (dynTracer.isEnableDynDebug())
                dynTracer.trace("setVisible()", "valid.");

            this.renderer.setVisible(visible);
            this.fireTaskInfoChange(this.getGeneralEvent());
        }
    }

    public boolean isVisible() {
        return this.renderer.isVisible();
    }
    
    /**
     * Resolves a class by name; a ClassNotFoundException is rethrown as NoClassDefFoundError,
     * which aborts initialisation of the class whose static field triggered the lookup.
     */
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException err) {
            throw new NoClassDefFoundError(err.getMessage());
        }
    }
}
