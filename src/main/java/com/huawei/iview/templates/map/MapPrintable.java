package com.huawei.iview.templates.map;

import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Prints the map of a manager page by page according to a print strategy.
 */
class MapPrintable implements Printable
{
    
    /**
     * The map is drawn through the view's printing path instead of being copied.
     */
    private IlvManager _manager = null;
    
    private IlvManagerView _managerView = null;
    
    private IPrintStrategy _strategy = null;
    
    /**
     * Constructor
     * @param manager IlvManager
     * @param managerView IlvManagerView
     * @param strategy IPrintStrategy
     */
    MapPrintable(IlvManager manager, IlvManagerView managerView,
        IPrintStrategy strategy)
    {
        super();
        this._manager = manager;
        this._managerView = managerView;
        this._strategy = strategy;
    }
    
    /**
     * Returns the number of pages given by the strategy.
     * @param pageFormat PageFormat
     * @return int
     */
    int getPageCount(PageFormat pageFormat)
    {
        return _strategy.getPageCount(pageFormat);
    }
    
    /**
     * {@inheritDoc}
     * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat, int)
     */
    public int print(Graphics g, PageFormat pageFormat, int pageIndex)
    {
        // The page count is asked of the strategy on every call. Returning NO_SUCH_PAGE for any
        // out-of-range index ends the print job.
        if ((pageIndex < 0) || (pageIndex >= this.getPageCount(pageFormat)))
        {
            return NO_SUCH_PAGE;
        }
        // Moves origin to account for page margins
        Graphics2D g2d = (Graphics2D)g;
        double x = pageFormat.getImageableX();
        double y = pageFormat.getImageableY();
        // Moving to the imageable origin lets everything below draw from (0,0) inside the margins.
        // The translation is undone afterwards, so the caller's Graphics goes back as it came.
        g2d.translate(x, y);
        drawPage(g2d, pageFormat, pageIndex);
        g2d.translate(-x, -y);
        return PAGE_EXISTS;
    }
    
    /**
     * Renders the given page into an off-screen image and draws it.
     * @param g2d Graphics2D
     * @param pageFormat PageFormat
     * @param pageIndex int
     */
    private void drawPage(Graphics2D g2d, PageFormat pageFormat, int pageIndex)
    {
        
        // Draws some crop marks
        g2d.setPaint(Color.black);
        // The crop marks go directly on the page, outside the imageable area. The map image drawn
        // later therefore never covers them.
        drawCropMarks(g2d, pageFormat);
        // The map is rendered off-screen at the imageable size, cut to whole units. Areas left
        // unpainted stay transparent when the background is off. A size below 1 makes
        // BufferedImage throw.
        BufferedImage bi = new BufferedImage((int)pageFormat.getImageableWidth(),
                                             (int)pageFormat.getImageableHeight(),
                                             BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2D = bi.createGraphics();
        // Fill the area with the Container's background color,
        // if allowed by the strategy.
        if (_strategy.isBackgroundAllowed())
        {
            // _managerView must be an AWT Component, or this cast fails.
            g2D.setPaint(((Component)this._managerView).getBackground());
            g2D.fill(new Rectangle2D.Double(0,
                                            0,
                                            pageFormat.getImageableWidth(),
                                            pageFormat.getImageableHeight()));
        }
        
        Point pnt = _strategy.getOriginPoint(pageFormat);
        // The origin offset is applied before the scale, so it is measured in page units rather
        // than scaled ones.
        g2D.translate(pnt.x, pnt.y);
        double scaleX = _strategy.getHorizontalScale(pageFormat);
        double scaleY = _strategy.getVerticalScale(pageFormat);
        g2D.scale(scaleX, scaleY);
        IlvRect rect = _strategy.getDrawingArea(pageFormat, pageIndex);
        // The drawing area and transformer are asked for per page index, after the page has been
        // checked as valid.
        IlvTransformer t = _strategy.getTransformer(pageFormat, pageIndex);
        _manager.print(g2D, rect, this._managerView, t, true);
        // The scale and the translation are undone in the reverse order of how they were applied.
        g2D.scale(1 / scaleX, 1 / scaleY);
        g2D.translate(-pnt.x, -pnt.y);
        g2D.dispose();
        // The image is placed at the imageable origin, so map content beyond the image bounds is
        // cut off.
        g2d.drawImage(bi, 0, 0, null);
    }
    
    /**
     * Draws crop marks just outside the corners of the printable area.
     * @param g2d Graphics2D
     * @param pageFormat PageFormat
     */
    private void drawCropMarks(Graphics2D g2d, PageFormat pageFormat)
    {
        // Logical coordinates of the top left hand corner
        double crossHairLength = 36.0D;
        // Each mark starts 20 units outside its corner and runs 36 units along the edge, ending 16
        // units inside. For a width of 500, the right marks sit at x = 520 and the arm reaches
        // 484.
        double xOrigin = -20.0;
        double yOrigin = xOrigin;
        // Dimensions of the printable area
        double width = pageFormat.getImageableWidth();
        double height = pageFormat.getImageableHeight();
        // Top left hand corner
        Line2D path = new Line2D.Double(xOrigin, yOrigin,
            xOrigin, yOrigin + crossHairLength);
        g2d.draw(path);
        path = new Line2D.Double(xOrigin, yOrigin,
            xOrigin + crossHairLength, yOrigin);
        g2d.draw(path);
        // Top right hand corner
        path = new Line2D.Double(width - xOrigin, yOrigin,
            width - xOrigin, yOrigin + crossHairLength);
        g2d.draw(path);
        path = new Line2D.Double(width - xOrigin, yOrigin,
            width - xOrigin - crossHairLength, yOrigin);
        g2d.draw(path);
        // Bottom left hand corner
        path = new Line2D.Double(xOrigin, height - yOrigin,
            xOrigin, height - yOrigin - crossHairLength);
        g2d.draw(path);
        path = new Line2D.Double(xOrigin, height - yOrigin,
            xOrigin + crossHairLength, height - yOrigin);
        g2d.draw(path);
        // Bottom right hand corner
        path = new Line2D.Double(width - xOrigin, height - yOrigin,
            width - xOrigin, height - yOrigin - crossHairLength);
        g2d.draw(path);
        path = new Line2D.Double(width - xOrigin, height - yOrigin,
            width - xOrigin - crossHairLength, height - yOrigin);
        g2d.draw(path);
    }
}
