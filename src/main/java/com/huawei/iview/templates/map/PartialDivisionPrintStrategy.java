package com.huawei.iview.templates.map;

import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;

/**
 * In this class we calculate the number of pages needed on the basis of page size and map size, and we calculate
 * start x and y coordinates for each page.
 */
public class PartialDivisionPrintStrategy extends AbstractPrintStrategy
{
    /**
     * the number of rows
     */
    private int _rowCount = 0;
    
    /**
     * the number of columns
     */
    private int _columnCount = 0;
    
    /**
     * The drawing area of the map in the map coordinates to be printed on the current page
     */
    private IlvRect _drawingArea = null;
    
    /**
     * The transformer that converts map coordinates into view coordinates of the current page
     */
    private IlvTransformer _transformer = new IlvTransformer(1.0,
        0.0,
        0.0,
        1.0,
        0.0,
        0.0);
    
    /**
     * Constructor
     * @param mapArea IlvRect
     */
    public PartialDivisionPrintStrategy(IlvRect mapArea)
    {
        super(mapArea);
    }
    
    /**
     * In the following method we calculate page numbers. We use simple logic to do this.
     * For example, If we want to print a 1675.6 (pixel) wide and 859.3 (pixel) deep map
     * in a page which is 676.2(pixel) wide and 650 (pixel) deep. So the number of pages for width will be
     * TotalWidth/PageWidth =  1675.6/676.2 = 2.4. So number of pages required for width = 3
     * both for height and width.
     */
    public int getPageCount(PageFormat pageFormat)
    {
        // first get the dimension of the imageable area in the pageFormat
        double pageWidth = pageFormat.getImageableWidth();
        double pageHeight = pageFormat.getImageableHeight();
        // second get the width and height of the map
        double mapWidth = ((Rectangle2D.Float)_mapArea).width;
        // _mapArea must actually be a Rectangle2D.Float, or these casts throw ClassCastException.
        double mapHeight = ((Rectangle2D.Float)_mapArea).height;
        // calculate the number of pages in the horizontal and vertical directions
        _columnCount = (int)Math.ceil(mapWidth / pageWidth);
        _rowCount = (int)Math.ceil(mapHeight / pageHeight);
        return (_rowCount * _columnCount);
    }
    
    /**
     * In this strategy we print the background.
     */
    public boolean isBackgroundAllowed()
    {
        return true;
    }
    
    /**
     * Here the map area to show for a given page is defined
     */
    public IlvRect getDrawingArea(PageFormat pageFormat, int pageIndex)
    {
        // Get the width and height of the imageable area of the page
        float pageRightMargin = (float)pageFormat.getImageableWidth();
        float pageBottomMargin = (float)pageFormat.getImageableHeight();
        // One rectangle is created and reused for every page, and callers get the same instance
        // each time. Its size follows the current PageFormat.
        if (_drawingArea == null)
        {
            // initial value
            _drawingArea = new IlvRect(0, 0, pageRightMargin, pageBottomMargin);
        }
        _drawingArea.setRect(0, 0, pageRightMargin, pageBottomMargin);
        // calculate the page index for the horizontal or vertical direction
        // and move the drawing area.
        float dx = pageRightMargin * (pageIndex % _columnCount);
        float dy = pageBottomMargin * (pageIndex / _columnCount);
        // The offset is relative to the map origin
        _drawingArea.move(((Rectangle2D.Float)_mapArea).x + dx, ((Rectangle2D.Float)_mapArea).y + dy);
        // return the drawing area for the current page
        return _drawingArea;
    }
    
    /**
     * Here the translation of the map for a given page is defined
     */
    public IlvTransformer getTransformer(PageFormat pageFormat, int pageIndex)
    {
        // Get the width and height of the imageable area of the page
        float pageRightMargin = (float)pageFormat.getImageableWidth();
        float pageBottomMargin = (float)pageFormat.getImageableHeight();
        // calculate the page index for the horizontal or vertical direction
        // and the resulting offset.
        float dx = pageRightMargin * (pageIndex % _columnCount);
        float dy = pageBottomMargin * (pageIndex / _columnCount);
        // The offset is relative to the map origin
        _transformer.setValues(1.0, 0.0, 0.0, 1.0, -(((Rectangle2D.Float)_mapArea).x + dx),
            -(((Rectangle2D.Float)_mapArea).y + dy));
        // return the transformer for the current page
        return _transformer;
    }
    
}// end of class
