/*
 * Prints an ILOG manager view as one or more pages, with an optional head block above the map on
 * each page. The constructor hands the view's bounding box and zoom to a page strategy, which then
 * decides the page count, the map area shown on each page and the transformer used to draw it.
 * drawPage renders the map for one page into an off-screen image and places it below the head.
 * drawHeadInfo and getRealHeadHeight wrap the same kind of head text, so the height reserved for
 * the head matches the lines that are drawn.
 */
package com.huawei.iview.templates.print.tools;

import com.huawei.iview.templates.print.PrintSupportor;
import com.huawei.iview.templates.print.PrintableTool;

import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.util.ResourceBundle;

/**
 * <p>Title:TopoMapPrintable.java</p>
 * 
 */
public class TopoMapPrintable extends PrintableTool {

    /**
     * Resource bundle
     */
    private static ResourceBundle res = ResourceBundle.getBundle(
            "com.huawei.iview.templates.print.Res");

    
    /**
     * The three strategy constants are single shared instances, and each constructor call
     * overwrites the map area and zoom of the one it is given, so printables built on the same
     * constant share that state.
     */
    public final static TopoMapPrintStrategy WHOLE_DIVISION_PRINT_STRATEGY = 
        new WholeDivisionPrintStrategy();
    
    public final static TopoMapPrintStrategy TOTAL_DIVISION_PRINT_STRATEGY = new TotalDivisionPrintStrategy();
    
    public final static TopoMapPrintStrategy PARTIAL_DIVISION_PRINT_STRATEGY = new PartialDivisionPrintStrategy();
    
    private IlvManagerView view = null;
    
    private TopoMapPrintStrategy printStrategy = null;
    
    /**
     * <code>headHeight</code> the height of head part.
     */
    private int headHeight = 0;

    /**
     * A scratch graphics on a tiny image, used only to get font metrics, so the head height can be
     * measured without a printer graphics context.
     */
    private Graphics2D graphics = (new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB))
	    .createGraphics();

    /**
     * Supplies the metrics that getRealHeadHeight uses for measuring, while drawHeadInfo takes its
     * metrics from the page graphics instead.
     */
    private FontMetrics fm = graphics.getFontMetrics(headFont);
    
    private final static Font TOPOMAP_HEAD_FONT = new Font("Dialog", Font.PLAIN, 10);
    
    /**
     * <p>Description: Constructures TopoMapPrintable Object.</p>
     * @param _view <code>IlvManagerView</code>
     * @param _printStrategy <code>TopoMapPrintStrategy</code>
     */
    public TopoMapPrintable(IlvManagerView _view, 
            TopoMapPrintStrategy _printStrategy){
        view = _view;
        printStrategy = _printStrategy;
        // The strategy needs the map bounds before any page count or drawing area is asked for,
        // because its later calculations work from this rectangle.
        printStrategy.setMapArea(view.computeBBox(null));
        // Passes the view transformer's x11 and x22 entries, its horizontal and vertical scale
        // terms, as the zoom.
        printStrategy.setZoom(view.getTransformer().getx11(), view.getTransformer().getx22());
        // Assigned after the superclass has set up its own head font, so the head uses this fixed
        // 10-point Dialog font.
        headFont = TOPOMAP_HEAD_FONT;
    }
    
    /**
     * <p>Description: Constructures TopoMapPrintable Object.</p>
     * @param _view <code>IlvManagerView</code>
     * @param _strategy <code>TopoMapPrintStrategy</code>
     * @param _title java.lang.String
     * @param _userName java.lang.String;
     */
    public TopoMapPrintable(IlvManagerView _view,TopoMapPrintStrategy _strategy,
            String _title, String _userName) {
        this(_view, _strategy);
        this.title = _title;
        this.userName = _userName;
    }
    
    /* (non-Javadoc)
     * @see com.huawei.iview.templates.print.PrintableTool#getPageCount()
     */
    public int getPageCount() {
        return printStrategy.getPageCount();
    }
		
	/**
	 * <p>Description: Returns the page count for the given page format.</p>
	 *
	 * @param _pageFormat
	 * @return int totalPageCount
	 */
	public int getPageCount(PageFormat _pageFormat){
		// Only strategies derived from the abstract base can size pages from a given format; any
		// other strategy falls back to its own page count.
		if (printStrategy instanceof AbstractTopoMapPrintStrategy) {
			return ((AbstractTopoMapPrintStrategy) printStrategy).getPageCount(_pageFormat);
		} 
	    return getPageCount();
	}

    /**
     * The image is the strategy's imageable size, and the strategy may make it differ from the
     * page format's size; the view's background is painted first only when the strategy allows it.
     */
    protected void drawPage(Graphics2D g2, PageFormat pageFormat, int index) {
        g2.setPaint(Color.black);
        // 先获得一个空白图片
        BufferedImage img = new BufferedImage((int) printStrategy.getImageableWidth(pageFormat), (int) printStrategy
                .getImageableHeight(pageFormat), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        if (printStrategy.isBackgroundAllowed()) {
            g.setPaint(((Component) view).getBackground());
            g.fill(new Rectangle2D.Double(0, 0, printStrategy.getImageableWidth(pageFormat), printStrategy
                    .getImageableHeight(pageFormat)));
        }
        IlvRect boundsRect = printStrategy.getDrawingArea(pageFormat, index);
        IlvTransformer t2d = printStrategy.getTransformer(pageFormat, index);
        // The strategy's drawing area selects the part of the map for this page, and its
        // transformer moves that part to the image origin.
        view.getManager().print(g, boundsRect, view, t2d, view == null);
        g.dispose();
        
        // The map image is drawn headHeight points down, so it starts just below the head block
        // and its separator line.
        g2.drawImage(img, 0, headHeight, null);
    }

    protected void drawHeadInfo(Graphics2D g2, PageFormat pageFormat, int index) {
        
        g2.getTransform();
        int y = getFontHeight(headFont);
        int ydsent = getFontDescent(headFont);
        int width = (int) pageFormat.getImageableWidth();

        g2.setFont(headFont);

        if ((title == null) || (title.length() == 0)) {
            // The placeholder is written into the title field itself, so later pages and calls
            // also see it.
            title = "(untitled)";
        }
        FontMetrics m = g2.getFontMetrics(headFont);
        // Centres the title: the free width is split evenly on both sides.
        int curWidth = (width - m.stringWidth(title)) / 2;
        g2.drawString(title, curWidth, y - ydsent);

        StringBuffer buffer = new StringBuffer(res.getString("printTime"));
        buffer.append(printTimeText);
        //print user name
        buffer.append(res.getString("userName"));
        buffer.append(userName);
        String currString = res.getString("currentPage") + (index + 1);
        buffer.append("  ");
        //print current page message
        buffer.append(currString);
        int stringWidth = m.stringWidth(buffer.toString());
        // If the info text is narrower than the page, it goes on the second line, 2 points from
        // the left; otherwise it wraps over several centred lines.
        if (stringWidth < width) {
            g2.drawString(buffer.toString(), 2, y * 2 - ydsent);
        } else {
            // wrap the head text over several centered lines
            int len = 0;
            int index1 = 0;
            int line = 0;
            currString = buffer.toString();
            while (stringWidth >= width) {
                len = 0;
                // Grows the segment until it reaches the page width, then shrinks it until it
                // fits, so each drawn segment is the longest prefix that is no wider than the
                // page.
                while (m.stringWidth(currString.substring(index1, len
                        + index1)) < width)
                    len++;
                while (m.stringWidth(currString.substring(index1, len
                        + index1)) > width)
                    len--;
                line++;
                int l = (width - m.stringWidth(currString.substring(index1,
                        len + index1))) / 2;
                g2.drawString(currString.substring(index1, len + index1), l, y
                        * (line + 1) - ydsent + 3);
                // Measuring the remainder after each drawn segment lets the loop end once it is
                // narrower than the page. The rest is drawn below.
                index1 = len + index1;
                stringWidth = m.stringWidth(currString.substring(index1));

            }
            // Draws whatever is left after the wrapping loop as one last centred line, if anything
            // is left.
            if ((currString.substring(index1)).length() > 0) {
                line++;
                int l = (width - m.stringWidth(currString.substring(index1)))
                        / 2;
                g2.drawString(currString.substring(index1), l, y * (line + 1)
                        - ydsent + 3);
            }

        }
        // The separator sits 3 points above the bottom of the head, which is why getRealHeadHeight
        // adds spacing to the text height.
        g2.drawLine(0, headHeight - 3, width, headHeight - 3);
    }
    
    /**
     * <p>Description: Returns this instance itself rather than a copy.</p>
     *
     * @return this object
     */
    public Object clone() {
        return this;
    }

    /** <p>Description: To Tell user if printed head info or not.</p>
     * @param b
     */
    public void setHeadInfoEnabled(boolean b) {
        super.setHeadInfoEnabled(b);
        if (printStrategy instanceof AbstractTopoMapPrintStrategy) {
            ((AbstractTopoMapPrintStrategy) printStrategy).setTopoMapPrintable(this);
        }
        // Page index MAX_VALUE - 1 gives the longest page label, "2147483647", so the height fits
        // every page. It is computed with PrintSupportor's current page format when b is true;
        // otherwise the height is 0.
        headHeight = b ? this.getRealHeadHeight(Integer.MAX_VALUE - 1, PrintSupportor.getPageFormat()) : 0;
        // The strategy is told the height even when it is 0, so turning the head off clears any
        // height set earlier.
        printStrategy.setHeadHeight(headHeight);
    }

    /** <p>Description: Get the height of head part.</p>
     * @return headHeight.
     */
    public int getRealHeadHeight(int index, PageFormat pageFormat) {
        // Wraps the text in the same way as drawHeadInfo but only counts the lines; it also stores
        // the result in headHeight as a side effect.
        int width = (int) pageFormat.getImageableWidth();

        StringBuffer buffer = new StringBuffer(res.getString("printTime"));
        // print current time
        buffer.append(printTimeText);
        //print user name
        buffer.append(res.getString("userName"));
        buffer.append(userName);
        String currString = res.getString("currentPage") + (index + 1);
        //print current page message
        buffer.append(currString);
        int stringWidth = fm.stringWidth(buffer.toString());
        int line = 1;
        if (stringWidth < width) {
            line++;
        } else {
            currString = buffer.toString();
            int index1 = 0;
            int len1 = 0;
            while (stringWidth >= width) {
                len1 = 0;
                while (fm.stringWidth(currString.substring(index1, len1
                        + index1)) < width) {
                    len1++;
                }
                while (fm.stringWidth(currString.substring(index1, len1
                        + index1)) > width) {
                    len1--;
                }
                line++;
                index1 = len1 + index1;
                stringWidth = fm.stringWidth(currString.substring(index1));
            }
            if ((currString.substring(index1)).length() > 0) {
                line++;
            }
        }
        // For example, with a 12-point font height and info text that fits on one line, line is 2
        // and the head height is 12 * 2 + 6 = 30.
        headHeight = getFontHeight(headFont) * line
                + 6;
        return headHeight;
    }

}
