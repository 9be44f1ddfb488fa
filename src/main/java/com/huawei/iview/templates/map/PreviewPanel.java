package com.huawei.iview.templates.map;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JPanel;

/**
 * Panel that renders a scaled preview of the current page of a Pageable.
 */
@SuppressWarnings("serial")
class PreviewPanel extends JPanel
{
    
    private Pageable _pageable = null;
    
    private int _currentPage = 0;
    
    /**
     * Constructor
     * @param pageable Pageable
     */
    PreviewPanel(Pageable pageable)
    {
        this._pageable = pageable;
        // The grey background frames the white simulated page.
        this.setBackground(new Color(128, 128, 128));
    }
    
    /**
     * Paints the current page scaled to fit the panel.
     * @param graphics Graphics
     */
    public void paintComponent(Graphics graphics)
    {
        super.paintComponent(graphics);
        Graphics2D g2D = (Graphics2D)graphics;
        PageFormat pageFormat = null;
        try
        {
            pageFormat = _pageable.getPageFormat(_currentPage);
        }
        catch (Exception e)
        {
            // Without a page format for the current index, only the background is shown.
            return;
        }
        // The page and panel aspect ratios decide which side limits the scale, and the other side
        // is centred. Example: a 612 by 792 page in an 801 by 601 panel gives 0.77 < 1.33. The
        // scale is 600/792 ≈ 0.758, and translateX = 0.5 × (800 − 463.6) ≈ 168.2. Subtracting 1
        // keeps the right and bottom outline inside the panel.
        double ratio1 = pageFormat.getWidth() / pageFormat.getHeight();
        double ratio2 = (double)(this.getWidth() - 1)
            / (double)(this.getHeight() - 1);
        double translateX = 0;
        double translateY = 0;
        double scale = 1;
        if (ratio1 < ratio2)
        {
            scale = (double)(this.getHeight() - 1) / pageFormat.getHeight();
            translateX = 0.5D * ((double)(this.getWidth() - 1) - scale
                * pageFormat.getWidth());
        }
        else
        {
            scale = (double)(this.getWidth() - 1) / pageFormat.getWidth();
            translateY = 0.5D * ((double)(this.getHeight() - 1) - scale
                * pageFormat.getHeight());
        }
        g2D.translate(translateX, translateY);
        g2D.scale(scale, scale);
        // Render simulated page
        Rectangle2D.Double page = new Rectangle2D.Double(0,
            0,
            pageFormat.getWidth(),
            pageFormat.getHeight());
        g2D.setPaint(Color.white);
        g2D.fill(page);
        g2D.setPaint(Color.black);
        g2D.draw(page);
        // Render user specified page
        Printable p = _pageable.getPrintable(_currentPage);
        try
        {
            // The Printable draws in page units through the scaled graphics, and its return value
            // is ignored.
            p.print(g2D, pageFormat, _currentPage);
        }
        catch (PrinterException e)
        {
            // A page that fails to print is crossed out with both diagonals.
            g2D.draw(new Line2D.Double(0,
                0,
                pageFormat.getWidth(),
                pageFormat.getHeight()));
            g2D.draw(new Line2D.Double(pageFormat.getWidth(),
                0,
                0,
                pageFormat.getHeight()));
        }
        // The transform is restored so later painting by Swing is not scaled.
        g2D.scale(1 / scale, 1 / scale);
        g2D.translate(-translateX, -translateY);
    }
    
    /**
     * Moves the current page by the given offset if the target page exists.
     * @param direction int
     */
    public void flipPage(int direction)
    {
        int pageIndex = _currentPage + direction;
        // Moves past either end are ignored, and the current page is left unchanged.
        if ((pageIndex >= 0)
            && (pageIndex < _pageable.getNumberOfPages()))
        {
            _currentPage = pageIndex;
            this.revalidate();
            this.repaint();
        }
    }
    
    /**
     * Tells whether a page follows the current one.
     * @return boolean
     */
    public boolean hasNext()
    {
        // True on every page but the last.
        if (_currentPage == (_pageable.getNumberOfPages() - 1))
        {
            return false;
        }
        return true;
    }
    
    /**
     * Tells whether a page precedes the current one.
     * @return boolean
     */
    public boolean hasPrevious()
    {
        if (_currentPage == 0)
        {
            return false;
        }
        return true;
    }
    
    /**
     * Returns the zero-based index of the current page.
     * @return int
     */
    public int getCurrentPage()
    {
        return _currentPage;
    }
}
