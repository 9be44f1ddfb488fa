package com.huawei.iview.templates.charts.curve.expand;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.Range;
import org.jfree.data.general.SeriesDataset;
import org.jfree.data.xy.XYDataset;

/**
 * Draws the plot, then lets a HorizontalNumberAxis draw its pointer on top. Each dataset is
 * rendered from the lower bound of the visible domain range onward.
 */
public class NumXYPlot extends XYPlot {

    /**
     * Per instance, so each NumXYPlot keeps its own counter. It holds the position handed
     * to the current NumXYBarRenderer.
     */
    private int num = 0; // 系列的序号
    private int oldIndex = -1; // 系列序号初始索引

    public NumXYPlot(XYDataset xyDataset, ValueAxis domainAxis,
            ValueAxis rangeAxis, XYItemRenderer renderer) {
        super(xyDataset, domainAxis, rangeAxis, renderer);
    }

    public void draw(Graphics2D g2, Rectangle2D dataArea, Point2D anchor, PlotState parentState, PlotRenderingInfo info) {
        super.draw(g2, dataArea, anchor, parentState, info);
        ValueAxis domainAxis = getDomainAxis();
        if (domainAxis instanceof HorizontalNumberAxis) {
            HorizontalNumberAxis hAxis = (HorizontalNumberAxis) domainAxis;
            hAxis.drawPointer(g2);
        }
    }

    /**
     * Renders the dataset with the given index, drawing only the items that lie
     * in the visible range of the domain axis.
     *
     * @param g2
     * @param dataArea
     * @param index
     * @param info
     * @param crosshairState
     * @return true if the dataset contained data
     */
    public boolean render(Graphics2D g2, Rectangle2D dataArea, int index,
            PlotRenderingInfo info, CrosshairState crosshairState) {
        boolean foundData = false;
        XYDataset dataset = getDataset(index);
        if (DatasetUtilities.isEmptyOrNull(dataset) == true) {
            return foundData;
        }
        // set up the axes...
        getDomainAxisForDataset(index);
        foundData = true;
        ValueAxis xAxis = getDomainAxis();
        ValueAxis xAxis2 = getDomainAxisForDataset(index);
        if (xAxis2 != null) {
            xAxis = xAxis2;
        }
        ValueAxis yAxis = getRangeAxis();
        ValueAxis yAxis2 = getRangeAxisForDataset(index);
        if (yAxis2 != null) {
            yAxis = yAxis2;
        }
        XYItemRenderer renderer = getRenderer(index);
        if (renderer == null) {
            renderer = getRenderer();
        }
        // num counts bar datasets across a run of falling indices, starting at 0. Example: bar
        // datasets at indices 3, 2, 1, 0 get 0, 1, 2, 3. An index equal to or above the previous
        // one restarts the count.
        if (oldIndex <= index) {
            num = -1;
        }
        if (renderer instanceof NumXYBarRenderer) {
            if (oldIndex > index) {
                num++;
            }
            if (num < 0) {
                num = 0;
            }
            ((NumXYBarRenderer) renderer).setNum(num);
        }
        // oldIndex is updated for non-bar renderers too, so they do not break a falling run.
        oldIndex = index;
        XYItemRendererState state = renderer.initialise(g2, dataArea, this,
                dataset, info);
        int passCount = renderer.getPassCount();

        // The dataset must also implement SeriesDataset, or this cast throws.
        int plotSeriesCount = ((SeriesDataset) dataset).getSeriesCount();

        // 只绘制x轴可见范围内的数据项
        ValueAxis domainAxis1 = xAxis; // 获取x轴的实例
        // The visible range comes from the domain axis used to draw this dataset, which may be
        // a dataset-specific axis.
        Range range = domainAxis1.getRange();
        double minDomainValue = range.getLowerBound(); // 显示区制最小值
        double maxDomainValue = range.getUpperBound(); // 显示区制最大值
        for (int pass = 0; pass < passCount; pass++) {
            for (int series = 0; series < plotSeriesCount; series++) {
                int firstItem = 0;
                int lastItem = dataset.getItemCount(series);
                for (int item = firstItem; item < lastItem; item++) {
                    Number xValue = dataset.getXValue(series, item);
                    // Items with a null x are neither drawn nor counted.
                    if (xValue != null) {
                        if (xValue.doubleValue() < minDomainValue) {
                            continue;
                        }
                        renderer.drawItem(g2, state, dataArea, info, this,
                                xAxis, yAxis, dataset, series,
                                item, crosshairState, pass);
                        // The first item past upper + 10 is still drawn before the loop stops, so
                        // items are taken to be in rising x order. Example: with upper 100, items
                        // at 105 and 111 are drawn, then the series ends.
                        if (xValue.doubleValue() > maxDomainValue + 10) {
                            break;
                        }
                    }
                }
            }
        }
        // True for any non-empty dataset, even if every item was skipped.
        return foundData;
    }
}
