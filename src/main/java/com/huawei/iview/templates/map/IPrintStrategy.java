package com.huawei.iview.templates.map;

import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Point;
import java.awt.print.PageFormat;

/**
 * 部分接口实现类可能用不到的接口的实现会实现为返回空值
 */
public interface IPrintStrategy
{
    /**
     * 获得打印地图需要的页数
     * @param pageFormat 描述当前页面的格式的PageFormat，已经考虑了页边距
     * @return int 地图需要的页数
     */
    int getPageCount(PageFormat pageFormat);
    
    /**
     * 打印时是否打印容器的背景，默认为允许打印背景
     * @return boolean 如果允许打印背景则此返回值为true，否则为false
     */
    boolean isBackgroundAllowed();
    
    /**
     * 获得打印地图的绘图区域与纸张原点的偏移量，这个偏移量会用于Graphics2D进行绘图前对坐标系的转换，默认的偏移量是(0,0)
     * @param pageFormat 描述当前页面的格式的PageFormat，已经考虑了页边距
     * @return Point 描述打印时坐标系原点的偏移量
     */
    Point getOriginPoint(PageFormat pageFormat);
    
    /**
     * 获得打印地图的绘图区域的坐标和尺寸
     * @param pageFormat 描述当前页面的格式的PageFormat，已经考虑了页边距
     * @param pageIndex 需要绘制的页号
     * @return IlvRect 需要打印的地图区域的坐标和尺寸
     */
    IlvRect getDrawingArea(PageFormat pageFormat, int pageIndex);
    
    /**
     * 获得打印地图的绘图区域对应的视（View）坐标系的平移的缩放参数
     * @param pageFormat 描述当前页面的格式的PageFormat，已经考虑了页边距
     * @param pageIndex 需要绘制的页号
     * @return IlvTransformer 需要打印的地图区域对应的视（View）坐标系的平移的缩放参数，通过此参数在打印时对位于指定页的绘图区域对应的视（View）坐标系的放大来达到分页打印的效果
     */
    IlvTransformer getTransformer(PageFormat pageFormat, int pageIndex);
    
    /**
     * 用于打印横向水平方向上的放大倍数，设置此放大倍数，在打印时会基于此倍数计算出打印的大小，默认放大的倍数为1
     * @param pageFormat 描述当前页面的格式的PageFormat，已经考虑了页边距
     * @return double 放大倍数
     */
    double getHorizontalScale(PageFormat pageFormat);
    
    /**
     * 用于打印纵向垂直方向上的放大倍数，设置此放大倍数，在打印时会基于此倍数计算出打印的大小，默认放大的倍数为1
     * @param pageFormat 描述当前页面的格式的PageFormat，已经考虑了页边距
     * @return double 放大倍数
     */
    double getVerticalScale(PageFormat pageFormat);
    
}
