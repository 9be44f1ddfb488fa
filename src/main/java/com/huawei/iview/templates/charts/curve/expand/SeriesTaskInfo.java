/*
 * Turns the scatter task info into a line series: hasLine returns true, so the inherited init
 * builds the renderer used for lines as well as points. The line type and width are kept here and
 * pushed onto that renderer through CommonTools. Changing the type can also force a matching point
 * shape, and each accepted change ends with a general change event.
 */
package com.huawei.iview.templates.charts.curve.expand;

import com.huawei.iview.templates.charts.curve.expand.dyntrace.DynDebugTracer;

import java.awt.Color;

/**
 * 折线
 * 
 */
public class SeriesTaskInfo
        extends ScatterTaskInfo
{

    /**
     * 折线的类型
     */
    private int lineType = LINETYPE_GENERAL;

    /**
     * 折线的宽度
     */
    private int lineWidth = LINEWIDTH_NARROW;

    private CommonTools commonTools = new CommonTools();

    private static final DynDebugTracer dynTracer = DynDebugTracer.getInstance(SeriesTaskInfo.class);

    public SeriesTaskInfo(String sampletaskId, String samplevarLabel, String seriesLabel, Color color, int shapeType)
    {
        super(sampletaskId, samplevarLabel, seriesLabel, color, shapeType);
    }

    public SeriesTaskInfo(String sampletaskId, String samplevarLabel)
    {
        super(sampletaskId, samplevarLabel);
    }

    /**
     * Modify line type
     */
    public void modifyLineType(int newLineType)
    {
        if (SeriesTaskInfo.dynTracer.isEnableDynDebug())
        {
            SeriesTaskInfo.dynTracer.trace("modifyLineType()", "lineType=" + newLineType);
        }

        // lineType值在1～8之间
        if (newLineType < LINETYPE_GENERAL || newLineType > LINTTYPE_EIGHTH)
        {
            // Types 1 through 8 are accepted; an unchanged type returns before the renderer is
            // touched.
            throw new IllegalArgumentException("The lineType must be between 1(include) - 8(include)");
        }
        else if (this.lineType == newLineType)
        {
            return;
        }
        if (SeriesTaskInfo.dynTracer.isEnableDynDebug())
        {
            SeriesTaskInfo.dynTracer.trace("modifyLineType()", "valid.");
        }

        this.lineType = newLineType;
        // The current width goes along with the new type, so the renderer gets both values.
        commonTools.modifyLine(super.getRenderer(), this.lineType, this.lineWidth);
        // Types 2, 3 and 5 pin the point shape to circle, square and right triangle, so
        // modifyLineType(3) gives squares. If the shape actually changes, modifyShapeType fires
        // its own event before the one below, so listeners can see two.
        if (newLineType == LINETYPE_SECOND)
        {
            modifyShapeType(ScatterTaskInfo.SHAPE_CIRCLE);
        }
        else if (newLineType == LINETYPE_THIRD)
        {
            modifyShapeType(ScatterTaskInfo.SHAPE_SQUARE);
        }
        else if (newLineType == LINETYPE_FIFTH)
        {
            modifyShapeType(ScatterTaskInfo.SHAPE_RIGHT_TRIANGLE);
        }
        fireTaskInfoChange(getGeneralEvent());
    }

    /**
     * 修改折线的宽度
     */
    public void modifyLineWidth(int newLineWidth)
    {
        if (SeriesTaskInfo.dynTracer.isEnableDynDebug())
        {
            SeriesTaskInfo.dynTracer.trace("modifyLineWidth()", "lineWidth=" + newLineWidth);
        }
        // Only 1 (narrow) and 2 (broad) are accepted; an unchanged width returns without an event.
        if (newLineWidth != LINEWIDTH_NARROW && newLineWidth != LINEWIDTH_BROAD)
        {
            throw new IllegalArgumentException("The lineWidth must be LINEWIDTH_NARROW or LINEWIDTH_BROAD");
        }
        else if (this.lineWidth == newLineWidth)
        {
            return;
        }
        this.lineWidth = newLineWidth;
        // The current line type goes along with the new width, so the renderer gets both values.
        commonTools.modifyLine(super.getRenderer(), this.lineType, this.lineWidth);
        fireTaskInfoChange(getGeneralEvent());
    }

    /**
     * @return Returns the lineType.
     */
    public int getLineType()
    {
        return lineType;
    }

    /**
     * @return Returns the lineWidth.
     */
    public int getLineWidth()
    {
        return lineWidth;
    }

    /**
     * @return 是否绘制折线
     */
    public boolean hasLine()
    {
        // Makes the inherited init pick the renderer built with 2.
        return true;
    }

    /**
     * 细，粗
     */
    public static final int LINEWIDTH_NARROW = 1;

    public static final int LINEWIDTH_BROAD = 2;

    /**
     * 第一种折线类型（一般折线）
     */
    public static final int LINETYPE_GENERAL = 1;

    /**
     * 第二种折线类型（有箭头指向的折线）
     */
    public static final int LINETYPE_SECOND = 2;

    /**
     * 第三种折线类型（带小方形的折线）
     */
    public static final int LINETYPE_THIRD = 3;

    /**
     * 飞点
     */
    public static final int LINETYPE_FOUTH = 4;

    /**
     * 阶梯
     */
    public static final int LINETYPE_FIFTH = 5;

    /**
     * 两端箭头
     */
    public static final int LINTTYPE_SIXTH = 6;

    /**
     * 近似 必须有2个点
     */
    public static final int LINTTYPE_SEVENTH = 7;

    /**
     * 常量
     */
    public static final int LINTTYPE_EIGHTH = 8;
}
