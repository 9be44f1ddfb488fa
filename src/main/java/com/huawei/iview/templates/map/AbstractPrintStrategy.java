package com.huawei.iview.templates.map;

import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Point;
import java.awt.print.PageFormat;

/**
 * 对IPrintStrategy接口中方法的声明做默认实现的抽象，便于在IPrintStrategy的实现类中选择需要实现的方法来实现
 */
public abstract class AbstractPrintStrategy implements IPrintStrategy
{
    
    /**
     * 需要显示的地图的大小和位置
     */
    protected IlvRect _mapArea = null;
    
    /**
     * 在横向和水平方向上的默认缩放
     */
    private static final double DEFAULT_SCALE = 1.0;
    
    /**
     * 构造器
     * @param mapArea 需要显示的地图的坐标和大小
     */
    public AbstractPrintStrategy(IlvRect mapArea)
    {
        super();
        // The rectangle is kept by reference, not copied, and subclasses read it on every call.
        _mapArea = mapArea;
    }
    
    /**
     * 获得打印地图需要的页数
     * @param pageFormat 描述当前页面的格式的PageFormat，已经考虑了页边距
     * @return int 地图需要的页数
     * @see com.huawei.iview.templates.map.IPrintStrategy#getPageCount(PageFormat)
     */
    public int getPageCount(PageFormat pageFormat)
    {
        // With this default, MapPrintable rejects every page index, so nothing prints.
        return 0;
    }
    
    /**
     * 打印时是否打印容器的背景
     * @return boolean 如果允许打印背景则此返回值为true，否则为false
     * @see com.huawei.iview.templates.map.IPrintStrategy#isBackgroundAllowed()
     */
    public boolean isBackgroundAllowed()
    {
        return true;
    }
    
    /**
     * 获得打印地图的绘图区域与纸张原点的偏移量，这个偏移量会用于Graphics2D进行绘图前对坐标系的转换
     * @param pageFormat 描述当前页面的格式的PageFormat，已经考虑了页边距
     * @return Point 描述打印时坐标系原点的偏移量
     * @see com.huawei.iview.templates.map.IPrintStrategy#getOriginPoint(PageFormat)
     */
    public Point getOriginPoint(PageFormat pageFormat)
    {
        return new Point(0, 0);
    }
    
    /**
     * 获得打印地图的绘图区域的坐标和尺寸
     * @param pageFormat 描述当前页面的格式的PageFormat，已经考虑了页边距
     * @param pageIndex 需要绘制的页号
     * @return IlvRect 需要打印的地图区域的坐标和尺寸
     * @see com.huawei.iview.templates.map.IPrintStrategy#getDrawingArea(PageFormat, int)
     */
    public IlvRect getDrawingArea(PageFormat pageFormat, int pageIndex)
    {
        // A strategy that splits the map over pages must override this and getTransformer.
        // MapPrintable passes both results straight to the manager's print call.
        return null;
    }
    
    /**
     * 获得打印地图的绘图区域对应的视（View）坐标系的平移的缩放参数
     * @param pageFormat 描述当前页面的格式的PageFormat，已经考虑了页边距
     * @param pageIndex 需要绘制的页号
     * @return IlvTransformer 需要打印的地图区域对应的视（View）坐标系的平移的缩放参数
     * @see com.huawei.iview.templates.map.IPrintStrategy#getTransformer(PageFormat, int)
     */
    public IlvTransformer getTransformer(PageFormat pageFormat, int pageIndex)
    {
        return null;
    }
    
    /**
     * 用于打印横向水平方向上的放大倍数
     * @param pageFormat 描述当前页面的格式的PageFormat，已经考虑了页边距
     * @return double 放大倍数
     * @see com.huawei.iview.templates.map.IPrintStrategy#getHorizontalScale(PageFormat)
     */
    public double getHorizontalScale(PageFormat pageFormat)
    {
        // MapPrintable later divides by this value to undo the scaling, so an override must not
        // return zero.
        return DEFAULT_SCALE;
    }
    
    /**
     * 用于打印纵向垂直方向上的放大倍数
     * @param pageFormat 描述当前页面的格式的PageFormat，已经考虑了页边距
     * @return double 放大倍数
     * @see com.huawei.iview.templates.map.IPrintStrategy#getVerticalScale(PageFormat)
     */
    public double getVerticalScale(PageFormat pageFormat)
    {
        return DEFAULT_SCALE;
    }
    
}
