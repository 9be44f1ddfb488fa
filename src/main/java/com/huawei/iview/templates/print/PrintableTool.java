package com.huawei.iview.templates.print;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.format.TimeDateFormatUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

/**
 *  implements Printable, base class of the Printable tools
 * 
 */
public abstract class PrintableTool implements Printable, Cloneable
{
    /**
     * The bundle is loaded when the class is first used, so a missing bundle fails class
     * initialization rather than a later print call.
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.templates.print.Res");

    /**
     * MeasureMent is used to measure and enclosed width.
     */
    protected static Graphics2D standardGraphics = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB).createGraphics(); // standard MeasureMent size to measure and enclosed paint
    /**
     * Fractional metrics make widths measured on this off-screen graphics follow the font's exact
     * advances rather than rounded pixel widths.
     */
    static
    {
        standardGraphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    /**
     * This is static, so setScale takes effect once for all instances; later calls are ignored
     * whatever zoom they pass.
     */
    private static boolean isSetScale = true;
    /**
     * Set default
     */
    private static final int FONT_SIZE = 12;
    private static final Font TABLE_PRINT_FONT = new Font("Dialog", Font.BOLD, FONT_SIZE);
    /**
     * Set the font (set header by default) for each page draw default title
     */
    protected static Font headFont = TABLE_PRINT_FONT;

    /**
     * you should decide if you've print over in your subclass. initized false.
     */
    private boolean dataOver = false;

    /**
     * headInfo:Report Name
     */
    protected String title = null;

    /**
     * headInfo: Print user name
     */
    protected String userName = null;

    /**
     * whether draw head
     */
    protected boolean headInfoEnabled = false;

    /**
     * whether draw area box
     */
    protected boolean areaBoxEnabled = false;

    /**
     * Two spaces separate the user name from the page number in the second header line.
     */
    private static final String blank = "  ";

    /**
     * head information lines
     */
    private static int headfactor;

    /**
     * show head, minimum length pixel
     */
    public static final int MIN_IMAGEABLE_WIDTH = 30;

    /**
     * angle 2d lines width
     */
    private static final double LINE2D_X = 36;

    /**
     * angle 2d lines hight
     */
    private static final double LINE2D_Y = 20;

    /**
     * print time
     */
    protected String printTimeText = TimeDateFormatUtil.getFormatDateTime(new GregorianCalendar()); // print time

    static
    {
        // headfactor is static: each drawHeadInfo call overwrites it, so getHeadHeight on any
        // instance returns the line count of the last header drawn.
        headfactor = 2;
    } // set two lines of default

    public PrintableTool()
    {
    }

    /**
     * Override the default constructor, enable the header booleans (headInfoEnabled) is true, draw header information, The default font is headFont.
     */
    public PrintableTool(String title, String userName)
    {
        this.title = title;
        this.userName = userName;
        this.headInfoEnabled = true;
        // headFont is static, so this resets the header font for every instance, not just this
        // one.
        headFont = TABLE_PRINT_FONT;
    }

    /**
     * According to Pageable's getNumberOfPages() to invoke the method, overrides Printable interface.
     */
    public int print(Graphics g, PageFormat pf, int pageIndex)
    {
        // A subclass can stop printing before getPageCount is reached by setting dataOver; the
        // print system then treats this and later pages as missing.
        if (pageIndex < 0 || pageIndex >= getPageCount(pf) || isDataOver())
        {
            return Printable.NO_SUCH_PAGE;
        }

        Graphics2D g2d = (Graphics2D) g;
        // Translate the anchor point
        double imgX = pf.getImageableX();
        double imgY = pf.getImageableY();
        // After this translation, (0, 0) is the top-left of the imageable area; all drawing below
        // uses that origin, and crop marks use negative offsets to reach outside it.
        g2d.translate(imgX, imgY);

        drawCropMarks(g2d, pf);

        if (headInfoEnabled)
        {
            // The header is drawn before drawPage because drawHeadInfo updates headfactor, which
            // getHeadHeight reads when working out where the body starts.
            drawHeadInfo(g2d, pf, pageIndex);
        }

        if (areaBoxEnabled)
        {
            drawAreaBox(g2d, pf, pageIndex);
        }

        // Draw the body of the page
        drawPage(g2d, pf, pageIndex);

        // Undo the translation of the anchor point
        g2d.translate(-imgX, -imgY);

        // Reached only after the translation has been undone, so the caller's Graphics ends up
        // with its original origin.
        return Printable.PAGE_EXISTS; // return values in Printable
    }

    /**
     * Determine whether the printing is carried out.
     */
    public boolean isDataOver()
    {
        return dataOver;
    }

    /**
     * Set up the Printer, for markup data Whether has been printed (default inspection is based on isDataOver) subclass defines.
     */
    public void setDataOver(boolean dataOver)
    {
        this.dataOver = dataOver;
    }

    /**
     * Determine whether the display of information on each page of the head
     */
    public boolean isHeadInfoEnabled()
    {
        return headInfoEnabled;
    }

    /**
     * Set whether show header
     */
    public void setHeadInfoEnabled(boolean headInfoEnabled)
    {
        this.headInfoEnabled = headInfoEnabled;
    }

    /**
     * Determine if it's reserved head body box display.
     */
    public boolean isAreaBoxEnabled()
    {
        return areaBoxEnabled;
    }

    /**
     * Set the Printer, to display body box information on each page of the head margin. (Default is false)
     */
    public void setAreaBoxEnabled(boolean areaBoxEnabled)
    {
        this.areaBoxEnabled = areaBoxEnabled;
    }

    /**
     * Access to print the number of pages,This method calls the method, in accordance with the initial value instead of Pageable to interact with the printer.
     */
    public abstract int getPageCount();

    /**
     * This overloading of the method for the current PageFormat, thereby calculating the number of pages, (Pageable interface and organization method).
     */
    public int getPageCount(PageFormat pf)
    {
        // By default the page count ignores the page format; subclasses that lay out by paper size
        // override this.
        return getPageCount();
    }

    /**
     * Adds to the areaBox printing, allows the subclass based in each pageIndex to graphics2D draw pixels so as to paint.
     */
    protected abstract void drawPage(Graphics2D graphics2D, PageFormat pf, int pageIndex);

    /**
     * Drawing methods header areas, including various forms of information, such as page numbers or a graph header
     */
    protected void drawHeadInfo(Graphics2D g2d, PageFormat pf, int pageIndex)
    {
        int fontHeight = getFontHeight(headFont);
        int fontDesent = getFontDescent(headFont);
        int borderWide = (int) pf.getImageableWidth();
        // On an imageable area narrower than 30 units, no header is drawn and headfactor becomes
        // 0, so getHeadHeight then returns only the 6-unit padding.
        if (borderWide < MIN_IMAGEABLE_WIDTH)
        {
            DebugTracer.trace("don't drawHeadInfo. reason:ImageTableWidth can't be less MIN_IMAGEABLE_WIDTH");
            headfactor = 0;
            return;
        }

        g2d.setFont(headFont);
        // Null or empty values are replaced in the fields themselves, so getTitle returns
        // "(untitled)" after the first header is drawn.
        title = (title == null || title.length() == 0) ? "(untitled)" : title;
        userName = (userName == null || userName.length() == 0) ? "(unknown user)" : userName;

        g2d.setPaint(Color.black); // set paint

        // Single line of title text

        FontMetrics fm = g2d.getFontMetrics(headFont);
        int textWidth = fm.stringWidth(title);
        int textX = 0;
        int textY = 0;
        int lineNum = 0;
        if (textWidth < borderWide)
        {
            lineNum++;
            // The line is centred; for example, a width of 500 and text 200 wide gives x = 150.
            textX = (borderWide - textWidth) / 2;
            textY = fontHeight * lineNum - fontDesent + 3;
            g2d.drawString(title, textX, textY);
        }

        // Title more than one line
        else
        {
            int index = 0;
            int headLen = 0;
            // textWidth tracks the width of the title still to draw; the loop ends once what
            // remains fits on one line.
            while (textWidth >= borderWide)
            {
                headLen = 0;
                // headLen first grows until the chunk reaches the width, then shrinks until it is
                // no wider than borderWide. The chunk is the longest prefix that fits.
                while (fm.stringWidth(title.substring(index, headLen + index)) < borderWide)
                {
                    headLen++;
                }
                while (fm.stringWidth(title.substring(index, headLen + index)) > borderWide)
                {
                    headLen--;
                }
                lineNum++;
                textX = (borderWide - fm.stringWidth(title.substring(index, headLen + index))) / 2;
                textY = fontHeight * lineNum - fontDesent + 3;
                g2d.drawString(title.substring(index, headLen + index), textX, textY);
                index = headLen + index;
                textWidth = fm.stringWidth(title.substring(index));
            }

            // Whatever is left after the last full chunk becomes the final, centred title line.
            if (title.substring(index).length() > 0)
            {
                lineNum++;
                textY = fontHeight * lineNum - fontDesent + 3;
                textX = (borderWide - fm.stringWidth(title.substring(index))) / 2;
                g2d.drawString(title.substring(index), textX, textY);
            }
        }

        // Second line text: print time, user name, page number
        StringBuffer bf = new StringBuffer(res.getString("printTime"));
        bf.append(printTimeText);
        bf.append(res.getString("userName"));
        bf.append(userName);
        bf.append(blank + res.getString("currentPage"));
        bf.append(pageIndex + 1);

        String text = bf.toString();
        int textWide = fm.stringWidth(text);
        if (textWide < borderWide)
        {
            // headfactor must be set before getHeadHeight is used for the box, so the box covers
            // the title lines plus this line.
            headfactor = lineNum + 1;
            textX = (borderWide - textWide) / 2;
            textY = fontHeight * (lineNum + 1) - fontDesent + 3;
            g2d.draw(new Rectangle2D.Double(0, 0, borderWide, getHeadHeight()));
            g2d.drawString(text, textX, textY);
        }

        // More than one line
        else
        {
            int index = 0;
            int headLen = 0;
            while (textWide >= borderWide)
            {
                headLen = 0;
                while (fm.stringWidth(text.substring(index, headLen + index)) < borderWide)
                {
                    headLen++;
                }
                while (fm.stringWidth(text.substring(index, headLen + index)) > borderWide)
                {
                    headLen--;
                }
                lineNum++;
                textX = (borderWide - fm.stringWidth(text.substring(index, headLen + index))) / 2;
                textY = fontHeight * lineNum - fontDesent + 3;
                g2d.drawString(text.substring(index, headLen + index), textX, textY);
                textWide -= fm.stringWidth(text.substring(index, headLen + index));
                index = headLen + index;
            }
            if (text.substring(index).length() > 0)
            {
                lineNum++;
                textY = fontHeight * lineNum - fontDesent + 3;
                textX = (borderWide - fm.stringWidth(text.substring(index))) / 2;
                g2d.drawString(text.substring(index), textX, textY);
            }

            // The count includes the title lines and every wrapped chunk of the second line. It is
            // set before the box is drawn so the box encloses them all.
            headfactor = lineNum;
            g2d.draw(new Rectangle2D.Double(0, 0, borderWide, getHeadHeight()));
        }

    }

    /**
     * method is used to draw a reserved head body box display.
     * 
     */
    protected void drawAreaBox(Graphics2D g2d, PageFormat pf, int pageIndex)
    {
        double borderWide = pf.getImageableWidth();
        double borderHigh = pf.getImageableHeight();
        g2d.draw(new Rectangle2D.Double(0, 0, borderWide, borderHigh));
    }

    /**
     * Access to header elevation, if not draw the head, the height is 0.
     */
    protected int getHeadHeight()
    {
        int h = 0;
        if (headInfoEnabled)
        {
            // For example, font height 15 and two header lines give 15 * 2 + 6 = 36.
            h = (getFontHeight(headFont) * headfactor) + 6; // Prescribe patterns and head body between a box width is 3 pixels.
        }
        return h;
    }

    /**
     * static public methods, given whether drawHeadInfo, calculates the head obtain the height.
     */
    public static int getHeadHeight(boolean drawHeadInfo)
    {
        int h = 0;
        if (drawHeadInfo)
        {
            // Uses the same shared headFont and headfactor as the instance method, so the result
            // depends on the last header drawn by any instance.
            h = (getFontHeight(headFont) * headfactor) + 6; // Prescribe patterns and head body between a box width is 3 pixels.
        }
        return h;
    }

    /**
     * Get character font that specified characters do not copy the width given in the array width.
     */
    protected static int getCharsWidth(char[] data, int offset, int length, Font font)
    {
        // All measuring helpers use standardGraphics, not the printer graphics, so results follow
        // its fractional metrics and any scale set by setScale.
        FontMetrics fm = standardGraphics.getFontMetrics(font);
        return fm.charsWidth(data, offset, length);
    }

    /**
     * Font to get to the specified text width.
     */
    protected static int getTextWidth(String text, Font font)
    {
        FontMetrics fm = standardGraphics.getFontMetrics(font);
        return fm.stringWidth(text);
    }

    /**
     * Get the font of the high degree of properties.
     */
    protected static int getFontHeight(Font font)
    {
        FontMetrics fm = standardGraphics.getFontMetrics(font);
        return fm.getHeight();
    }

    /**
     * Access methods font attributes.
     */
    protected static int getFontDescent(Font font)
    {
        FontMetrics fm = standardGraphics.getFontMetrics(font);
        return fm.getDescent();
    }

    /**
     * polymorphe clone method, the method is used to clone the object, the default clone method is shallow copy
     */
    public Object clone()
    {
        // Returns null if super.clone throws. The copy is shallow, so clones share any objects the
        // fields refer to.
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
        return o;
    }

    public void setScale(double zoomPercent)
    {
        if (isSetScale)
        {
            // Scaling the shared standardGraphics changes the measurements of every instance.
            standardGraphics.scale(zoomPercent, zoomPercent);
            isSetScale = false;
        }
    }

    /**
     * Draw 2D lines corner marks, auxiliary matter alignment.
     */
    private void drawCropMarks(Graphics2D g2d, PageFormat pf)
    {

        // Each corner mark sits 20 units outside the imageable area and has arms 36 units long.
        // Example for the upper left: the vertical arm runs from (-20, -20) to (-20, 16).
        double x = LINE2D_X;
        double y = LINE2D_Y;
        double width = pf.getImageableWidth();
        double high = pf.getImageableHeight();

        g2d.setPaint(Color.black); // set black color

        // drawn in the upper left corner of the corner line
        g2d.draw(new Line2D.Double(-y, -y, -y, x - y));
        g2d.draw(new Line2D.Double(-y, -y, x - y, -y));
        // drawing the upper right corner line
        g2d.draw(new Line2D.Double(width + y, -y, width + y, x - y));
        g2d.draw(new Line2D.Double(width + y, -y, width - x + y, -y));
        // drawing in the lower left corner of the corner line
        g2d.draw(new Line2D.Double(-y, high + y, -y, high - x + y));
        g2d.draw(new Line2D.Double(-y, high + y, x - y, high + y));
        // Draw the lower right corner line
        g2d.draw(new Line2D.Double(width + y, high + y, width + y, high - x + y));
        g2d.draw(new Line2D.Double(width + y, high + y, width - x + y, high + y));
    }

    /**
     * Returns the title of graphics.
     */
    public String getTitle()
    {
        return title;
    }
}
