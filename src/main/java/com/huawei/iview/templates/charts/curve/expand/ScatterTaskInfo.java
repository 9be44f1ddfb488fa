/*
 * Describes one scatter series of a chart: it owns a single XYSeries wrapped in an
 * XYSeriesCollection and a NumStandardXYItemRenderer that holds the series' shape, colour,
 * visibility and tooltip format. Each modify call and setVisible change the renderer, then fire a
 * general task-info change event, and return without an event when the new value equals the
 * current one. customXYPlot appends the dataset and renderer to a plot at its next dataset index
 * and maps that index to bindAxis. removeSelf detaches the dataset, empties the series and marks
 * the info removed, after which dataset is null.
 */
package com.huawei.iview.templates.charts.curve.expand;

import com.huawei.iview.templates.charts.curve.expand.dyntrace.DynDebugTracer;

import java.awt.Color;
import java.awt.Shape;
import java.text.NumberFormat;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.DefaultDrawingSupplier;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class ScatterTaskInfo
        extends AbstractNumTaskInfo
{
    /**
     * -1 means no shape has been chosen yet, so the first valid modifyShapeType call always
     * applies.
     */
    private int shapeType = -1;

    private XYSeriesCollection dataset = null;

    private NumStandardXYItemRenderer renderer = null;

    /**
     * The shape constants below are indexes into this sequence, and its length bounds the valid
     * shape types.
     */
    private static final Shape[] DEFAULT_SHAPE_SEQUENCE = DefaultDrawingSupplier.DEFAULT_SHAPE_SEQUENCE;

    /**
     * 方形
     */
    public static final int SHAPE_SQUARE = 0;

    /**
     * 圆形
     */
    public static final int SHAPE_CIRCLE = 1;

    /**
     * 向上的三角形
     */
    public static final int SHAPE_UP_TRIANGLE = 2;

    /**
     * 菱形
     */
    public static final int SHAPE_DIAMOND = 3;

    /**
     * 水平的长方形
     */
    public static final int SHAPE_HORIZONTAL_RECTANGLE = 4;

    /**
     * 向下的三角形
     */
    public static final int SHAPE_DOWN_TRIANGLE = 5;

    /**
     * 水平的椭圆
     */
    public static final int SHAPE_HORIZONTAL_ELLIPSE = 6;

    /**
     * 向右的三角形
     */
    public static final int SHAPE_RIGHT_TRIANGLE = 7;

    /**
     * 垂直的长方形
     */
    public static final int SHAPE_VERTICAL_RECTANGLE = 8;

    /**
     * 向左的三角形
     */
    public static final int SHAPE_LEFT_TRIANGLE = 9;

    private static final DynDebugTracer dynTracer = DynDebugTracer.getInstance(ScatterTaskInfo.class);

    /**
     * Order matters: init must create the renderer before modifyShapeType and setPaint use it.
     */
    public ScatterTaskInfo(String sampletaskId, String samplevarLabel, String seriesLabel, Color color, int shapeType)
    {
        super(sampletaskId, samplevarLabel, seriesLabel, color);
        if (ScatterTaskInfo.dynTracer.isEnableDynDebug())
        {
            ScatterTaskInfo.dynTracer.trace("ScatterTaskInfo()", "Building... shapeType=" + shapeType);
        }
        init();
        modifyShapeType(shapeType);
        renderer.setPaint(color);

    }

    /**
     * The shape stays unset and the renderer keeps its default paint.
     */
    public ScatterTaskInfo(String sampletaskId, String samplevarLabel)
    {
        super(sampletaskId, samplevarLabel);
        if (ScatterTaskInfo.dynTracer.isEnableDynDebug())
        {
            ScatterTaskInfo.dynTracer.trace("ScatterTaskInfo()", "Building... ");
        }
        init();
    }

    /**
     * 创建dataset和renderer，有折线时同时绘制线和点，否则只绘制点
     */
    private void init()
    {
        XYSeries series = super.getSeries();
        this.dataset = new XYSeriesCollection(series);
        // hasLine dispatches to a subclass override even while this constructor runs, so a
        // subclass returning true gets a renderer built with 2 instead of 1.
        if (hasLine())
        {
            this.renderer = new NumStandardXYItemRenderer(2);
        }
        else
        {
            this.renderer = new NumStandardXYItemRenderer(1);
        }
    }

    /**
     * @return Returns the shapeTypeCount.
     */
    public static int getShapeTypeCount()
    {
        return ScatterTaskInfo.DEFAULT_SHAPE_SEQUENCE.length;
    }

    /**
     * 修改点的形状
     * 
     * @param type <br> void
     */
    public void modifyShapeType(int type)
    {
        if (ScatterTaskInfo.dynTracer.isEnableDynDebug())
        {
            ScatterTaskInfo.dynTracer.trace("modifyShapeType()", "type=" + type);
        }
        // Valid types run from 0 to the sequence length minus 1; anything else throws before any
        // state changes.
        if (type >= getShapeTypeCount() || type < 0)
        {
            throw new IllegalArgumentException("Shape type must be between 0(include) - 9(include)");
        }
        else
        {
            // Asking for the current type again fires no event.
            if (shapeType == type)
            {
                return;
            }
            if (ScatterTaskInfo.dynTracer.isEnableDynDebug())
            {
                ScatterTaskInfo.dynTracer.trace("modifyShapeType()", "valid");
            }
            this.shapeType = type;
            NumStandardXYItemRenderer product = renderer;
            product.setShape(ScatterTaskInfo.DEFAULT_SHAPE_SEQUENCE[this.shapeType]);
            fireTaskInfoChange(getGeneralEvent());
        }
    }

    /**
     * 修改曲线颜色
     * 
     * @param newColor <br> void
     */
    public void modifyColor(Color newColor)
    {
        if (ScatterTaskInfo.dynTracer.isEnableDynDebug())
        {
            ScatterTaskInfo.dynTracer.trace("modifyColor()", "color=" + newColor);
        }
        // The check compares references, so a distinct Color object with equal components still
        // updates the renderer and fires an event; null is ignored.
        if (newColor != null && newColor != getColor())
        {
            if (ScatterTaskInfo.dynTracer.isEnableDynDebug())
            {
                ScatterTaskInfo.dynTracer.trace("modifyColor()", "valid.");
            }
            // The stored colour and the renderer paint are both updated, so getColor matches the
            // drawn points.
            super.modifyColor(newColor);
            renderer.setPaint(newColor);
            fireTaskInfoChange(getGeneralEvent());

        }
    }

    /**
     * @return Returns the dataset.
     */
    public XYSeriesCollection getDataset()
    {
        return dataset;
    }

    /**
     * @return Returns the renderer.
     */
    public StandardXYItemRenderer getRenderer()
    {
        return renderer;
    }

    /**
     * @return 是否绘制折线
     */
    public boolean hasLine()
    {
        // Scatter series draw points only; a true result switches init to the renderer built with
        // 2.
        return false;
    }

    /**
     * @param plot <br>
     */
    void customXYPlot(XYPlot plot)
    {
        // 获取当前plot的dataset的个数
        int newIndex = plot.getDatasetCount();

        // 将自己生成的dataset添加到plot中
        plot.setDataset(newIndex, dataset);

        // 将自己生成的renderer添加到plot中
        plot.setRenderer(newIndex, renderer);

        // 将自己生成的dataset和自己生成的range axis绑定

        plot.mapDatasetToRangeAxis(newIndex, bindAxis);

    }

    /**
     * 删除自己 <br>
     * 将自己生成的dataset置空 自己生成的series清空 比如画直线的series清空 画点的series也清空
     * 
     * @param plot <br>
     */
    void removeSelf(XYPlot plot)
    {
        // 从plot中移除自己的dataset
        plot.setDataset(plot.indexOf(dataset), null);

        // The series leaves the collection before clear() empties it, and after this method
        // getDataset returns null.
        dataset.removeSeries(getSeries());

        // 只是清空series

        clear();

        // 将自己的xydataset置空
        dataset = null;

        this.setRemoved(true);
    }

    void setTooltipFormat(String tooltipFormat, NumberFormat xFormat, NumberFormat yFormat)
    {
        // Each call replaces the previous tooltip generator; the format string, x format and y
        // format all go to StandardXYToolTipGenerator.
        renderer.setToolTipGenerator(new StandardXYToolTipGenerator(tooltipFormat, xFormat, yFormat));
    }

    public void setVisible(boolean visible)
    {
        if (ScatterTaskInfo.dynTracer.isEnableDynDebug())
        {
            ScatterTaskInfo.dynTracer.trace("setVisible()", "visible=" + visible);
        }
        // No event is fired when the visibility is unchanged.
        if (isVisible() == visible)
        {
            return;
        }
        else
        {
            if (ScatterTaskInfo.dynTracer.isEnableDynDebug())
            {
                ScatterTaskInfo.dynTracer.trace("setVisible()", "Valid.");
            }
            // 曲线显示
            renderer.setVisible(visible);
            fireTaskInfoChange(getGeneralEvent());
        }
    }

    public boolean isVisible()
    {
        // Visibility lives only in the renderer, so what setVisible stores is exactly what drawing
        // uses.
        return renderer.isVisible();
    }
}
