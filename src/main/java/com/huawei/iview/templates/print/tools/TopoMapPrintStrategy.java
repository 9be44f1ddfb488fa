package com.huawei.iview.templates.print.tools;

import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Point;
import java.awt.print.PageFormat;

/**
 * <p>Title:TopoMapPrintStrategy.java</p>
 */
public interface TopoMapPrintStrategy {
    /**
     * <p>Title: setMapArea </p>
     * @param _mapArea
     */
    public void setMapArea(IlvRect _mapArea);

    /**
     * 得到遵守规则的打印页数
     * @return
     */
    public int getPageCount();

    /**
     * When true, TopoMapPrintable fills each page image with the view's background colour before
     * drawing the map.
     */
    public boolean isBackgroundAllowed();

    /**
     * 得到原点坐标
     * @param pageFormat
     * @return
     */
    public Point getOriginPoint(PageFormat pageFormat);

    /**
     * 得到可作图的区域
     * @param pageFormat
     * @return
     */
    public IlvRect getDrawingArea(PageFormat pageFormat, int pageIndex);

    /**
     * 得到转移矩阵
     * @param pageFormat
     * @param pageIndex
     * @return
     */
    public IlvTransformer getTransformer(PageFormat pageFormat, int pageIndex);

    /**
     * 得到水平比例因子
     * @param pageFormat
     * @return
     */
    public double getHorizontalScale(PageFormat pageFormat);

    /**
     * 得到垂直比例因子
     * @param pageFormat
     * @return
     */
    public double getVerticalScale(PageFormat pageFormat);
    
    /**
     * Height of the off-screen image each page is rendered into; it is truncated to int.
     */
    public double getImageableHeight(PageFormat pageFormat);
    
    /**
     * Width of the off-screen page image; it is truncated to int.
     */
    public double getImageableWidth(PageFormat pageFormat);
    
    /**
     * 设置缩放比例
     * @param x
     * @param y
     */
    public void setZoom(double x, double y);
    
    
    /**
     * 
     * <p>Title:setHeadHeight</p>
     * @param height
     */
    public void setHeadHeight(int height);
}
