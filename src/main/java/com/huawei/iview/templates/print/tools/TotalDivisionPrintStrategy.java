/*
 * Splits the map into equal strips along its longer side. The scale is set so that the shorter
 * side of the map fills the page, and the number of strips follows from that. getPageCount is the
 * only place that sets the scale, so the drawing area, transformer and scale getters use whatever
 * value its last call left, which is 1 before the first call. The strip for a page is found by
 * moving one page-length along the long axis for each page index.
 */
package com.huawei.iview.templates.print.tools;

import com.huawei.iview.templates.print.PrintSupportor;

import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.print.PageFormat;

/**
 * <p>Title:TotalDivisionPrintStrategy.java</p>
 * 
 */
public class TotalDivisionPrintStrategy extends AbstractTopoMapPrintStrategy {
    
    private static final double DEFAULT_SCALE = 1d;
    
    private double scale = DEFAULT_SCALE;
    
    private IlvTransformer transformer = new IlvTransformer(1, 0, 0, 1, 0, 0);
    
    private IlvRect drawingArea = null;
    
    /* (non-Javadoc)
     * @see com.huawei.iview.templates.print.tools.TopoMapPrintStrategy#getPageCount()
     */
    public int getPageCount() {
        // The format argument is never used here; the page count always comes from
        // PrintSupportor's current format, and getPageCount(PageFormat) delegates to this method.
        PageFormat pageFormat = PrintSupportor.getPageFormat();
        scale = calculateScale(pageFormat);
        
        int result;
        // Example: a 1000x200 map on a 600x700 imageable page gives a scale of 700 / 200 = 3.5, a
        // page width of 600 / 3.5 ≈ 171.43 map units, and ceil(1000 / 171.43) = 6 pages.
        if(mapArea.width >= mapArea.height){
            double pageWidth = pageFormat.getImageableWidth() / scale;
            result = (int)Math.ceil(mapArea.width / pageWidth);
        }else{
            double pageHeight = pageFormat.getImageableHeight() / scale;
            result = (int)Math.ceil(mapArea.height / pageHeight);
        }
        return result;
    }

    /* (non-Javadoc)
     * @see com.huawei.iview.templates.print.tools.AbstractTopoMapPrintStrategy#getPageCount(java.awt.print.PageFormat)
     */
    public int getPageCount(PageFormat _pageFormat) {
        return getPageCount();
    }
    
    /* (non-Javadoc)
     * @see com.huawei.iview.templates.print.tools.TopoMapPrintStrategy#getDrawingArea(java.awt.print.PageFormat, int)
     */
    public IlvRect getDrawingArea(PageFormat pageFormat, int pageIndex) {
        if(null == drawingArea){
            // The rectangle is built once, then sized to the current format and scale and moved
            // on each call; every call returns the same object.
            drawingArea = createDrawingArea(pageFormat);
        }else{
            drawingArea.setRect(createDrawingArea(pageFormat));
        }
        float x = 0f;
        float y = 0f;
        // Each page index moves one page-length along the long axis; in the example above, page 2
        // starts at mapArea.x + 2 * 171.43 ≈ mapArea.x + 342.86.
        if(mapArea.width >= mapArea.height){
            float width = (float)(pageFormat.getImageableWidth() / scale);
            x = mapArea.x + width * pageIndex;
            y = mapArea.y;
        }else{
            float height = (float)(pageFormat.getImageableHeight() / scale);
            x = mapArea.x;
            y = mapArea.y + height * pageIndex;
        }
        drawingArea.move(x, y);
        return drawingArea;
    }

    /* (non-Javadoc)
     * @see com.huawei.iview.templates.print.tools.TopoMapPrintStrategy#getTransformer(java.awt.print.PageFormat, int)
     */
    public IlvTransformer getTransformer(PageFormat pageFormat, int pageIndex) {
        float x = 0f;
        float y = 0f;
        if(mapArea.width >= mapArea.height){
            float width = (float)(pageFormat.getImageableWidth() / scale);
            x = mapArea.x + width * pageIndex;
            y = mapArea.y;
        }else{
            float height = (float)(pageFormat.getImageableHeight() / scale);
            x = mapArea.x;
            y = mapArea.y + height * pageIndex;
        }
        // Only translates the strip's corner to the origin, without scaling; the same transformer
        // object is changed and returned on every call.
        transformer.setValues(1, 0, 0, 1, -x, -y);
        return transformer;
    }

    /* (non-Javadoc)
     * @see com.huawei.iview.templates.print.tools.TopoMapPrintStrategy#getHorizontalScale(java.awt.print.PageFormat)
     */
    public double getHorizontalScale(PageFormat pageFormat) {
        return scale;
    }

    /* (non-Javadoc)
     * @see com.huawei.iview.templates.print.tools.TopoMapPrintStrategy#getVerticalScale(java.awt.print.PageFormat)
     */
    public double getVerticalScale(PageFormat pageFormat) {
        return scale;
    }
    
    /**
     * Fits the short side: a wide map is scaled to the page height and a tall map to the page
     * width, so strips run across the long side.
     */
    private double calculateScale(PageFormat pageFormat){
        double s = 0d;
        if(mapArea.width >= mapArea.height){
            s = pageFormat.getImageableHeight() / mapArea.height;
        }else{
            s = pageFormat.getImageableWidth() / mapArea.width;
        }
        return s;
    }
    
    private IlvRect createDrawingArea(PageFormat pageFormat){
        float width = 0f;
        float height = 0f;
        // Strips are one page-length long, given in map units by dividing by the scale, and span
        // the full short side of the map.
        if(mapArea.width >= mapArea.height){
            width = (float)(pageFormat.getImageableWidth() / scale);
            height = mapArea.height;
        }else{
            width = mapArea.width;
            height = (float)(pageFormat.getImageableHeight() / scale);
        }
        
        return new IlvRect(0, 0, width, height);
    }
}
