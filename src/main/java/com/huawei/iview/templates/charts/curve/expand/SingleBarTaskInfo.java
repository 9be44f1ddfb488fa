/*
 * Shows a single value as one bar: each addData call replaces the point before passing its y on at
 * x=0. The series sits inside an XYBarDataset and is drawn by a NumXYSingleBarRenderer whose width
 * is 0.2 of the data area.
 */
package com.huawei.iview.templates.charts.curve.expand;

import com.huawei.iview.templates.charts.curve.expand.dyntrace.DynDebugTracer;

import java.awt.Color;

import org.jfree.chart.renderer.AbstractRenderer;
import org.jfree.data.xy.XYBarDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * 柱形
 * 
 */
public class SingleBarTaskInfo
        extends BarTaskInfo
{

    public static final double DEFAULT_SINGELBAR_WIDTH = 0.2d;

    private static final DynDebugTracer dynTracer = DynDebugTracer.getInstance(SingleBarTaskInfo.class);

    public SingleBarTaskInfo(String sampletaskId, String samplevarLabel)
    {
        super(sampletaskId, samplevarLabel, SingleBarTaskInfo.DEFAULT_SINGELBAR_WIDTH);
    }

    public SingleBarTaskInfo(String sampletaskId,
        String samplevarLabel,
        String seriesLabel,
        Color newColor)
    {

        super(sampletaskId, samplevarLabel, seriesLabel, newColor, DEFAULT_SINGELBAR_WIDTH);
        if (SingleBarTaskInfo.dynTracer.isEnableDynDebug())
        {
            SingleBarTaskInfo.dynTracer.trace("SingleBarTaskInfo()", "Building... barWidth=");
        }
        // barWidth is set before init, so the XYBarDataset is built with 0.2 as its bar width in x
        // units.
        this.barWidth = DEFAULT_SINGELBAR_WIDTH;
        init();
        ((NumXYSingleBarRenderer) super.renderer).setWidth(SingleBarTaskInfo.DEFAULT_SINGELBAR_WIDTH);
        ((AbstractRenderer) this.renderer).setPaint(newColor);
    }

    /**
     * 创建单柱的renderer和dataset
     */
    protected void init()
    {
        this.renderer = new NumXYSingleBarRenderer();
        XYSeries series = super.getSeries();
        this.basicDataset = new XYSeriesCollection(series);
        // XYBarDataset turns each x into an interval of barWidth centred on it, giving the
        // renderer the IntervalXYDataset it casts to.
        this.dataset = new XYBarDataset(basicDataset, this.barWidth);
    }

    public void addData(double x, String xLabel, double y, boolean sync)
    {
        // Any existing point is removed and the call is passed on with x fixed at 0.0, so the x
        // argument is never used.
        if (getSeries().getItemCount() >= 1)
        {
            // 移除已有数据
            getSeries().remove(0);
        }
        super.addData(0.0d, xLabel, y, sync);
    }
    
}
