/*
 * Prints the whole map on a single page. The map is scaled by the smaller of the width and height
 * ratios so that all of it fits, and the origin point centres it on the axis that has room to
 * spare. The drawing area is the map area itself, and the transformer only moves its corner to the
 * origin.
 */
package com.huawei.iview.templates.print.tools;

import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Point;
import java.awt.print.PageFormat;

/**
 * <p>Title:WholeDivisionPrintStrategy.java</p>
 * 
 */
public class WholeDivisionPrintStrategy extends AbstractTopoMapPrintStrategy {

    /* (non-Javadoc)
     * @see com.huawei.iview.templates.print.tools.TopoMapPrintStrategy#getPageCount()
     */
    public int getPageCount() {
        return 1;
    }

    /* (non-Javadoc)
     * @see com.huawei.iview.templates.print.tools.AbstractTopoMapPrintStrategy#getPageCount(java.awt.print.PageFormat)
     */
    public int getPageCount(PageFormat _pageFormat) {
        return 1;
    }
    
    /* (non-Javadoc)
     * @see com.huawei.iview.templates.print.tools.TopoMapPrintStrategy#getOriginPoint(java.awt.print.PageFormat)
     */
    public Point getOriginPoint(PageFormat pageFormat){
        // Example: a 500x700 imageable page and a 1000x200 map give rateX 0.5 and rateY 3.5; the
        // width limits the scale, so x = 0 and y = 350 - 200 * 0.5 / 2 = 300.
        double x = 0;
        double y = 0;
        double pWidth = pageFormat.getImageableWidth();
        double pHeight = pageFormat.getImageableHeight();
        double width = mapArea.width;
        double height = mapArea.height;
        double rateX = pWidth/width;
        double rateY = pHeight/height;
        if(rateX < rateY){
            x = 0;
            y = pHeight / 2 - height * rateX / 2;
        }else{
            x = pWidth / 2 - width * rateY / 2;
            y = 0;
        }
        return new Point((int)x, (int)y);
    }

    /* (non-Javadoc)
     * @see com.huawei.iview.templates.print.tools.TopoMapPrintStrategy#getDrawingArea(java.awt.print.PageFormat, int)
     */
    public IlvRect getDrawingArea(PageFormat pageFormat, int pageIndex) {
        // Returns the shared mapArea object itself, so a caller that changes it changes the
        // strategy's map area.
        return mapArea;
    }

    /* (non-Javadoc)
     * @see com.huawei.iview.templates.print.tools.TopoMapPrintStrategy#getTransformer(java.awt.print.PageFormat, int)
     */
    public IlvTransformer getTransformer(PageFormat pageFormat, int pageIndex) {
        // A new transformer is built on each call, and it only translates the map's corner to the
        // origin; the scale comes from the scale getters.
        return new IlvTransformer(1,0,0,1,-mapArea.x,-mapArea.y);
    }

    /* (non-Javadoc)
     * @see com.huawei.iview.templates.print.tools.TopoMapPrintStrategy#getHorizontalScale(java.awt.print.PageFormat)
     */
    public double getHorizontalScale(PageFormat pageFormat) {
        double pWidth = pageFormat.getImageableWidth();
        double pHeight = pageFormat.getImageableHeight();
        double width = mapArea.width;
        double height = mapArea.height;
        double rateX = pWidth/width;
        double rateY = pHeight/height;
        // The smaller ratio keeps both dimensions on the page; in the example above, 0.5 is used
        // for both axes, so the proportions are kept.
        if(rateX < rateY){
            return rateX;
        }else{
            return rateY;
        }
    }

    /* (non-Javadoc)
     * @see com.huawei.iview.templates.print.tools.TopoMapPrintStrategy#getVerticalScale(java.awt.print.PageFormat)
     */
    public double getVerticalScale(PageFormat pageFormat) {
        return getHorizontalScale(pageFormat);
    }
}
