package com.huawei.iview.templates.charts.curve.expand;

import java.awt.Color;
import java.text.NumberFormat;

import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Task info that only records time points; it draws nothing and ignores the
 * data values.
 */
public final class DaemonTaskInfo extends AbstractNumTaskInfo {

    private XYSeriesCollection dataset = null;

    private StandardXYItemRenderer renderer = null;

    public DaemonTaskInfo(String name) {
        super(name, "");
        dataset = new XYSeriesCollection(super.getSeries());
        // Lines, shapes and images are all turned off, so the dataset adds time points to the plot
        // but draws no marks.
        renderer = new StandardXYItemRenderer(2);
        renderer.setPlotLines(false);
        renderer.setPlotShapes(false);
        renderer.setPlotImages(false);
    }

    /**
     * Colour changes are ignored; the method is final so subclasses cannot change that.
     */
    public final void modifyColor(Color newColor) {
        return;
    }

    /**
     * Adds a time point; the value is ignored.
     * 
     * @param timeId
     * @param number
     */
    public void addData(double timeId, double number) {
        this.addData(timeId, null, number, true);
    }

    /**
     * Adds a time point; the value is ignored.
     * 
     * @param timeId
     * @param timeStr
     * @param number
     */
    public void addData(double timeId, String timeStr, double number) {
        this.addData(timeId, timeStr, number, true);
    }

    /**
     * Adds a time point.
     * 
     * @param timeId
     * @param timeStr
     */
    public void addData(double timeId, String timeStr) {
        this.addData(timeId, timeStr, Double.NaN, true);
    }

    public void addData(double timeId, String timeStr, double number,
            boolean timeChanged) {
        // Every stored value becomes NaN whatever number is passed in; only the time id and string
        // are kept.
        super.addData(timeId, timeStr, Double.NaN, timeChanged);
    }

    // 不画线
    public boolean hasLine() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    void customXYPlot(XYPlot plot) {
        // Appended at the next free index; unlike the bar task, it is not mapped to a range axis.
        int index = plot.getDatasetCount();
        plot.setDataset(index, this.dataset);
        plot.setRenderer(index, this.renderer);
    }

    /**
     * {@inheritDoc}
     */
    void removeSelf(XYPlot plot) {
        plot.setDataset(plot.indexOf(this.dataset), null);
        // GC 操作
        this.dataset.removeSeries(super.getSeries());
        // The dataset is dropped here, so a second removeSelf call would fail on null.
        this.dataset = null;
        super.setRemoved(true);
    }

    final void setTooltipFormat(String format, NumberFormat xFormat,
            NumberFormat yFormat) {
    }

    public void setVisible(boolean visible) {

    }

    /**
     * Always reports invisible; setVisible does nothing.
     */
    public boolean isVisible() {
        return false;
    }

}
