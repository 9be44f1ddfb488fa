/*
 * Draws a table for printing, one page per call, from the layout a FormatCalculator works out:
 * getTablePageHashMap gives the row count of each vertical page, and pageCountHTable gives the
 * column count of each horizontal column group. Print page index i shows vertical page i / h and
 * column group i % h, where h is pageCountHTable.size(). drawPage works out the layout from the
 * PageFormat on its first call only, then drawTablePage waits until the page has been computed,
 * places any summary lines, the total count, the header and the rows, and moves a shared y
 * coordinate down as it goes. In real-time mode the heading is turned off, and the last partial
 * vertical page can be dropped with its rows kept aside. reset() puts everything back for a new
 * print run.
 */
package com.huawei.iview.templates.print.tools;

import com.huawei.iview.templates.print.FormatCalculator;
import com.huawei.iview.templates.print.PrintSupportor;
import com.huawei.iview.templates.print.PrintableTool;
import com.huawei.iview.templates.print.SavePrintable;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.format.NumberFormatUtil;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * TablePrintImpl class implements the currency methods and variable of some
 * printed tools.
 * 
 */
public class TablePrintImpl extends PrintableTool implements SavePrintable
{
    /**
     * Holds the whole layout (pages, columns, rows, fonts); getFormatCalculator hands it out and
     * reset() resets it too.
     */
    private FormatCalculator formatCalculator; // format calculate class

    /**
     * When true before the first drawPage call, that call removes the last vertical page entry and
     * copies its rows into lastPageDataForFirstRealTimePrint.
     */
    private boolean bFirstForRealTimePrint = false; // the field which

    // specified if is
    // RealTimePrint

    private LinkedList lastPageDataForFirstRealTimePrint = new LinkedList(); // save

    // datas
    // of
    // lastPage
    // when
    // RealTimePrint
    // computes
    // least
    // page
    // which
    // is
    // not
    // intactness
    // one
    // it

    private boolean bFirstPrintPage = true; // is first page of print?

    /**
     * Starting row indexes of vertical pages that have been drawn; an index is added on its first
     * draw and counted on each later draw.
     */
    private HashSet hashset = new HashSet();

    /**
     * Column count of the column group being drawn; computeColumnInfo sets it for each page.
     */
    int columnCount = 0;

    /**
     * Index in getColumnWidths of the first column of the current group.
     */
    private int columnStart = 0;

    /**
     * Summed width of the current group's columns; it is the right edge of every table line.
     */
    private int allWidth = 0;

    /**
     * Repeat draws of a starting row already in hashset; one counter serves every index, and it
     * goes back to zero once a row is recorded as printed.
     */
    private int hitCount = 0;

    /**
     * Milliseconds, used for the polling sleeps.
     */
    private static final int ONE_SECOND = 1000;

    /**
     * Upper bound on the sleep counter in the wait-for-page loop.
     */
    private static final int WAIT_COUNTS = 300;

    /**
     * The total-count band is this many header-font lines tall.
     */
    private static final int THREE_lINE = 3;

    /**
     * Gap in pixels between the heading and the table.
     */
    private static final int EXTRA_HEIGHT = 10;

    /**
     * Pause in drawRow after each cell line and each cell while isNeedSleep is true.
     */
    private static final int THREE_MILLISECOND = 3;

    /**
     * Turns the per-cell pauses in drawRow off when false.
     */
    private boolean isNeedSleep = true;

    /**
     * Font set on the graphics before rows are drawn; row positions are still measured with
     * formatCalculator.getDataFont(), and setDataFont keeps the two the same.
     */
    Font dataFont = FormatCalculator.DATA_FONT;

    /**
     * Creates a new TablePrintImpl object.
     * 
     * @param realTime boolean
     * @param formatCalculator
     */
    public TablePrintImpl(boolean realTime, FormatCalculator formatCalculator)
    {
        // The heading text comes from the calculator's title and user name.
        super(formatCalculator.getTitle(), formatCalculator.getUserName());
        this.formatCalculator = formatCalculator;

        // Real-time mode also makes drawTablePage skip the wait for computing to end and the
        // per-page head reset when there are no summary lines.
        if (realTime)
        {
            setHeadInfoEnabled(false);
            this.formatCalculator.setBRealTimePrint(true);
        }
    }

    /**
     * judge datas if over
     */
    public boolean isOver()
    {
        return isDataOver();
    }

    public FormatCalculator getFormatCalculator()
    {
        return formatCalculator;
    }

    /**
     * Draw the page.
     * 
     * @param g2
     *            a Graphics2D
     * @param format
     *            a PageFormat
     * @param tablePageIndex
     *            currently drawed page
     */
    protected void drawPage(Graphics2D g2, PageFormat format, int tablePageIndex)
    {
        // The layout is worked out from the PageFormat only on the first page of a run; reset()
        // arms this again.
        if (bFirstPrintPage)
        {
            formatCalculator.setPageFormatWithCompute(format);

            // This only runs when there is more than one vertical page, so a lone page is never
            // dropped.
            if (bFirstForRealTimePrint && formatCalculator.getTablePageHashMap().size() > 1)
            {
                // Example: 25 source rows with 5 on the last page: the last key (size - 1) is
                // removed and source rows 20 to 24 are copied out. If the last page holds every
                // source row, nothing changes.
                int lastPageRowCount = formatCalculator.getLastPageRowCount();
                lastPageDataForFirstRealTimePrint.clear();

                int size = formatCalculator.getSourceDataArrayList().size();

                if (lastPageRowCount < formatCalculator.getSourceDataArrayList().size())
                {
                    formatCalculator.getTablePageHashMap().remove(
                            new Integer(formatCalculator.getTablePageHashMap().size() - 1));

                    for (int rowCount = (size - lastPageRowCount); rowCount < size; rowCount++)
                    {
                        lastPageDataForFirstRealTimePrint.add(formatCalculator.getSourceDataArrayList().get(rowCount));
                    }
                }
            }

            // Cleared only after the layout is set, so later pages reuse it.
            bFirstPrintPage = false;
        }

        // Every page, first or not, is drawn here.
        drawTablePage(g2, format, tablePageIndex);
    }

    /**
     * drawTablePage
     * 
     * @param g2
     * @param format
     * @param tablePageIndex
     */
    private void drawTablePage(Graphics2D g2, PageFormat format, int tablePageIndex)
    {
        // head is the y coordinate where the next item is drawn; each section moves it down.
        int head;
        // Counts the 2-second waits in the loop below.
        int sleeptime = 0;
        int i;
        // Outside real-time mode, the first page of the last vertical page (index size*h - h)
        // waits in 1-second steps until computing ends. Example: 3 vertical pages and h = 2 means
        // index 4 waits. If the data-over flag is set during the wait, the method returns and
        // draws nothing.
        if (!formatCalculator.isBRealTimePrint())
        {
            // it is utill the last page of the form, we can confirm the table
            // page

            while (((tablePageIndex == formatCalculator.getTablePageHashMap().size()
                    * formatCalculator.pageCountHTable.size() - formatCalculator.pageCountHTable.size()))
                    && (!formatCalculator.isComputeOver()))
            {
                if (isDataOver())
                {
                    return;
                }
                else
                {

                    try
                    {
                        Thread.sleep(ONE_SECOND);
                    }
                    catch (InterruptedException e)
                    {
                        // The interrupt is only traced and the wait goes on.
                        DebugTracer.trace(e);
                    }
                }

            }
        }

        // Waits for the computing side to supply this page, polling every 2 seconds for at most
        // 301 passes, about ten minutes. An interrupt ends the wait and keeps the interrupt
        // status set.
        while ((tablePageIndex > formatCalculator.getTablePageHashMap().size()
                * formatCalculator.pageCountHTable.size() - 1)
                && (sleeptime <= WAIT_COUNTS))
        {

            try
            {
                Thread.sleep(2 * ONE_SECOND);
                // The counter goes up only after a full sleep, so an interrupted sleep is not
                // counted.
                sleeptime = sleeptime + 1;
                StringBuffer buffer = new StringBuffer();
                buffer.append(" tablePageIndex > formatCalculator.getTablePageHashMap().size() -1 :");
                buffer.append(" tablePageIndex =  ");
                buffer.append(tablePageIndex);
                buffer.append(" formatCalculator.getTablePageHashMap().size() = ");
                buffer.append(formatCalculator.getTablePageHashMap().size());
                buffer.append("counter = ");
                buffer.append(sleeptime);
                DebugTracer.trace(buffer.toString());

            }
            catch (InterruptedException e)
            {
                DebugTracer.trace(e);
                Thread.currentThread().interrupt();
                break;
            }

        }

        // If the page has still not been computed after the wait, the data-over flag ends the run.
        // Example: 3 vertical pages and h = 2 make index 5 the last valid page, so index 6 stops
        // here.
        if (tablePageIndex > formatCalculator.getTablePageHashMap().size() * formatCalculator.pageCountHTable.size() - 1)
        {
            setDataOver(true);
            StringBuffer buffer = new StringBuffer();
            buffer.append("There has setDataOver in print module!!!");
            buffer.append(" tablePageIndex =  ");
            buffer.append(tablePageIndex);
            buffer.append(" formatCalculator.getTablePageHashMap().size() = ");
            buffer.append(formatCalculator.getTablePageHashMap().size());
            DebugTracer.trace(buffer.toString());
            return;
        }
        else
        {

            // Starting y: with the total count DOWN, the table sits just below the heading and
            // gap; otherwise three header-font lines are kept for the count band.
            if (formatCalculator.getTotleRecordsPosition() == FormatCalculator.DOWN)
            {
                head = getHeadHeight() + EXTRA_HEIGHT;
            }
            else
            {
                head = getHeadHeight() + EXTRA_HEIGHT
                        + getFontHeight(FormatCalculator.TABLE_HEADER_FONT) * THREE_lINE;
            }
        }

        // There are some lines to be printed, set by user.

        if (formatCalculator.getSummaryPageCount() > 0)
        {
            // Summary pages come first: every index before the last summary page holds summary
            // text only.
            if (tablePageIndex < formatCalculator.getSummaryPageCount() - 1)
            {
                drawSummaryPage(g2, format, tablePageIndex);
                return;
            }
            else if (tablePageIndex == formatCalculator.getSummaryPageCount() - 1)
            {
                // The last summary page also carries the table, which starts where the summary
                // text ended.
                drawSummaryPage(g2, format, tablePageIndex);
                head = formatCalculator.getSummaryLastPrintingY();

                if (formatCalculator.getTotleRecordsPosition() == FormatCalculator.UP)
                {
                    // The count goes here unless it is printed on its own new page; the band is
                    // kept either way.
                    if (!formatCalculator.getPrintCountInNewPage())
                    {
                        drawTotalCount(g2, head);
                    }

                    head += getFontHeight(FormatCalculator.TABLE_HEADER_FONT) * THREE_lINE;
                }
            }
        }
        else
        { // if no need to print lines from user, still we have to check the last
            // page of the table
            if (!formatCalculator.isBRealTimePrint())
            {
                head = getHeadHeight() + EXTRA_HEIGHT;

                if (formatCalculator.getTotleRecordsPosition() == FormatCalculator.UP)
                {
                    if (!formatCalculator.getPrintCountInNewPage())
                    {
                        drawTotalCount(g2, head);
                    }

                    head += getFontHeight(FormatCalculator.TABLE_HEADER_FONT) * THREE_lINE;
                }
            }

        }

        // Rows on this vertical page, found with the key tablePageIndex / h; a zero or negative
        // count draws no table.
        int pageCount = ((Integer) formatCalculator.getTablePageHashMap().get(
                new Integer(tablePageIndex / formatCalculator.pageCountHTable.size()))).intValue(); // page
        // records
        // count
        if (pageCount <= 0)
        {
            return;
        }

        // Sets columnStart, columnCount and allWidth for this page's column group before any
        // drawing uses them.
        computeColumnInfo(tablePageIndex);

        // When the count goes on its own page, the page at index getSummaryPageCount() starts
        // again just below the heading, keeping the band for UP.
        if (tablePageIndex == formatCalculator.getSummaryPageCount() && formatCalculator.getPrintCountInNewPage())
        { // reset the head
            head = getHeadHeight() + EXTRA_HEIGHT;

            if (formatCalculator.getTotleRecordsPosition() == FormatCalculator.UP)
            {
                if (!formatCalculator.getPrintCountInNewPage())
                {
                    drawTotalCount(g2, head);
                }

                head += getFontHeight(FormatCalculator.TABLE_HEADER_FONT) * THREE_lINE;
            }
        }

        // begine row of this page
        int rowIndex = 0;

        // The first row of this page is the sum of the row counts of all earlier vertical pages.
        // Example: counts 20, 20, 5 with h = 2; index 4 is vertical page 2, so rowIndex = 40.
        for (i = 0; i < tablePageIndex / formatCalculator.pageCountHTable.size(); i++)
        {
            rowIndex += ((Integer) formatCalculator.getTablePageHashMap().get(new Integer(i))).intValue();
        }

        // With UP the header is always drawn; with DOWN it is drawn only when the first row comes
        // before getAnalyzedRowCount() - 1, the same bound at which drawRow stops.
        if (formatCalculator.getTotleRecordsPosition() == FormatCalculator.UP
                || rowIndex < (formatCalculator.getAnalyzedRowCount() - 1))
        {
            drawTableHeader(g2, head); // The table header
            head += formatCalculator.getTableHeaderHeight();
        }

        // head now sits just below the last drawn row, which is where a DOWN total count goes.
        head = drawRow(g2, format, rowIndex, pageCount, head); // The table
        // cell

        Integer rowIndexInteger = new Integer(rowIndex);

        // With h = 2, a starting row is added once and then counted three times; on reaching 2*h -
        // 1 hits it becomes the last printed row and leaves the set.
        if (hashset.contains(rowIndexInteger))
        {
            hitCount++;

            if (hitCount == 2 * formatCalculator.pageCountHTable.size() - 1)
            {
                formatCalculator.setLastPrintedRowIndex(rowIndex);
                hashset.remove(rowIndexInteger);
                hitCount = 0;
            }
        }
        else
        {
            hashset.add(rowIndexInteger);
        }

        // With DOWN, the count follows the rows, only on the final page getPageCount() - 1.
        if (formatCalculator.getTotleRecordsPosition() == FormatCalculator.DOWN)
        {
            // If the tabular header at the bottom must print the number
            // of the record is printed

            if (tablePageIndex == formatCalculator.getPageCount() - 1)
            {
                if (!formatCalculator.getPrintCountInNewPage())
                {
                    drawTotalCount(g2, head);
                }
            }
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // compute the column start and end

    private void computeColumnInfo(int tablePageIndex)
    {
        // pageCountHTable uses the string keys "1".."h", with column counts stored as strings.
        int i;

        // These fields are shared by all pages, so they are cleared before they are summed again.
        columnStart = 0;
        allWidth = 0;

        int formPageIndex = (tablePageIndex) % formatCalculator.pageCountHTable.size();
        // Example: groups "1"->"4" and "2"->"3" with tablePageIndex 3: group index 1, columnCount
        // 3, columnStart 4, and allWidth is the sum of widths 4 to 6.
        columnCount = Integer.parseInt((String) formatCalculator.pageCountHTable.get(Integer.toString(formPageIndex + 1)));
        // The first column grid

        for (i = 0; i < formPageIndex; i++)
        {
            columnStart += Integer.parseInt((String) formatCalculator.pageCountHTable.get(Integer.toString(i + 1)));
        }

        for (i = 0; i < columnCount; i++)
        {
            allWidth += formatCalculator.getColumnWidths()[columnStart + i];
        }
    }

    /*************************************************************************
     * draw head of table
     * 
     */

    void drawTableHeader(Graphics2D g2, int head)
    {
        // Only the top border is drawn here; the line below the header is the first row line that
        // drawRow draws.
        g2.setFont(FormatCalculator.TABLE_HEADER_FONT);
        int thisCol = 0;
        int line;

        g2.drawLine(0, head, allWidth, head);

        LinkedList cellList = null;
        String lineString = null;
        Iterator lines = null;
        for (int i = 0; i < columnCount; i++)
        {
            // Each header cell is a list of text lines that have already been split to fit the
            // column.
            cellList = (LinkedList) formatCalculator.getAnalyzedTableHeaderLinkedList().get(columnStart + i);

            // draw each line of the header cell, one below the other
            line = 1;
            lines = cellList.iterator();
            while (lines.hasNext())
            {
                lineString = (String) lines.next();
                // Line n has its baseline at head + 3 + n font heights minus the descent, so the
                // lines stack downward from the top border.
                g2.drawString(lineString, thisCol + 2, head + 3
                        + getFontHeight(FormatCalculator.TABLE_HEADER_FONT) * line
                        - getFontDescent(FormatCalculator.TABLE_HEADER_FONT));
                line++;
            }

            // This is the left border of each column; the right edge of the last column is drawn
            // after the loop.
            g2.drawLine(thisCol, head, thisCol, head + formatCalculator.getTableHeaderHeight());

            thisCol = thisCol + formatCalculator.getColumnWidths()[columnStart + i];
        }

        g2.drawLine(allWidth, head, allWidth, head + formatCalculator.getTableHeaderHeight());
    }

    /*************************************************************************
     * draw the rows of this page, starting at rowStart; returns the y
     * position below the last drawn row
     */
    int drawRow(Graphics2D g2, PageFormat pf, int rowStart, int pageCount, int head)
    {
        int j;
        // i is the absolute row index and runs on from rowStart, while j counts the rows drawn on
        // this page.
        int i = rowStart;
        g2.setFont(dataFont);

        int thisRow = head;

        LinkedList rowList = null;
        // the data of current table row
        LinkedList cellList = null;
        int x;
        String cellString = null;
        Iterator cells = null;

        // Positions are measured with the calculator's font, even though the field dataFont is the
        // one set on the graphics.
        Font cellFont = formatCalculator.getDataFont();

        List extraRowIndex = formatCalculator.getExtraRowIndices();

        for (j = 0; j < pageCount; j++)
        {
            // With DOWN, rows from getAnalyzedRowCount() - 1 onward are never drawn, even if the
            // page count says more.
            if ((formatCalculator.getTotleRecordsPosition() == FormatCalculator.DOWN)
                    && (i >= formatCalculator.getAnalyzedRowCount() - 1))
            {
                break;
            }

            x = 0;

            // The height of the row of all cells
            int thisRowHeight = formatCalculator.calculateRowHeight(i, (int) pf.getImageableHeight());
            // Row level
            g2.drawLine(0, thisRow, allWidth, thisRow);

            rowList = formatCalculator.getAnalyzedRowLinkList(i);

            // Extra rows listed by the calculator are drawn top-aligned rather than centred.
            boolean isExtraRow = extraRowIndex.contains(new Integer(i));

            // row print surplus
            // a column of cell print

            for (int k = 0; k < columnCount; k++)
            {
                cellList = (LinkedList) rowList.get(columnStart + k);

                // The text is centred in the row. Example: row height 30, font height 12, descent
                // 3, two lines: (30+12)/2 = 21, minus (2-1)*12/2 = 6, minus 3, gives thisRow + 12;
                // the second line then sits at thisRow + 24.
                int lineStart = thisRow + (thisRowHeight + getFontHeight(cellFont)) / 2;
                int lineCount = cellList.size();
                // line number of the cell

                if (isExtraRow)
                {
                    // One pixel below the first font line, from the top of the row.
                    lineStart = thisRow + getFontHeight(cellFont) + 1;
                }
                else
                {
                    lineStart = lineStart - (lineCount - 1) * getFontHeight(cellFont) / 2 - getFontDescent(cellFont);
                }

                cells = cellList.iterator();

                while (cells.hasNext())
                {
                    // not need to sleep if user set the state
                    if (isNeedSleep)
                    {
                        // This pause runs once for each line of text drawn.
                        sleep(THREE_MILLISECOND);
                    }
                    cellString = (String) cells.next();
                    g2.drawString(cellString, x + 2, lineStart);
                    lineStart += getFontHeight(cellFont);
                }

                // not need to sleep if user set the state
                if (isNeedSleep)
                {
                    sleep(THREE_MILLISECOND);
                }

                // vertical
                g2.drawLine(x, thisRow, x, thisRow + thisRowHeight);

                // the next column of the Abscissa
                x = x + formatCalculator.getColumnWidths()[columnStart + k];
            }

            // Right border of the row at the group's right edge.
            g2.drawLine(allWidth, thisRow, allWidth, thisRow + thisRowHeight);

            // The next row starts where this one ends, so the rows stack with no gap.
            thisRow = thisRow + thisRowHeight;

            // The next row
            i++;
        }

        // If the non-bottom layout head, also need to finish at the bottom line
        if ((formatCalculator.getTotleRecordsPosition() == FormatCalculator.UP)
                || (rowStart < (formatCalculator.getAnalyzedRowCount() - 1)))
        {
            // This uses the same condition as the header, so the bottom border closes the table
            // only where a header was drawn.
            g2.drawLine(0, thisRow, allWidth, thisRow);
        }

        // The caller uses this y for the total count that follows the table.
        return thisRow;
    }

    /**
     * make current drawed thread go to sleep,let other threads run
     * 
     * @param millis
     */
    static void sleep(int millis)
    {
        // An interrupt is traced and the pause ends early; the interrupt status stays cleared, as
        // it does whenever Thread.sleep throws.
        try
        {
            Thread.currentThread();
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            DebugTracer.trace(e);
        }
    }

    /*************************************************************************
     * draw the whole print count
     * 
     * @param g2
     * @param head
     */

    private void drawTotalCount(Graphics2D g2, int head)
    {
        g2.setFont(formatCalculator.getDataFont());

        String recordCountString = null;

        // In an ordinary table the count comes from getTotalRecordCount unless that is -1;
        // otherwise it is worked out from the row count, less getAdjustInt, and with DOWN less one
        // more.
        if (formatCalculator.getIsOrdinaryTable())
        {
            int recordCount = 0;
            String userString = null;

            // If the bottom layout, the file header is displayed on the total
            if (formatCalculator.getTotleRecordsPosition() == FormatCalculator.DOWN)
            {
                if (formatCalculator.getTotalRecordCount() != -1)
                {
                    recordCount = formatCalculator.getTotalRecordCount();
                }
                else
                {
                    // Example: 12 total rows, adjust 1, DOWN gives 10; with 2 extra rows after
                    // split, "Total" is followed by 8 and then "Records".
                    recordCount = formatCalculator.getTotalRowCount() - formatCalculator.getAdjustInt() - 1;
                }

                userString = PrintSupportor.res.getString("Total")
                        + NumberFormatUtil.getFormatNumber(recordCount - formatCalculator.getExtraRowsAfterSplit());
            }
            else
            {
                if (formatCalculator.getTotalRecordCount() != -1)
                {
                    recordCount = formatCalculator.getTotalRecordCount();
                }
                else
                {
                    recordCount = formatCalculator.getTotalRowCount() - formatCalculator.getAdjustInt();
                }

                userString = PrintSupportor.res.getString("Total")
                        + NumberFormatUtil.getFormatNumber(recordCount - formatCalculator.getExtraRowsAfterSplit());
            }

            // Singular or plural is chosen from the shown number, after getExtraRowsAfterSplit is
            // subtracted.
            if (recordCount - formatCalculator.getExtraRowsAfterSplit() > 1)
            {
                recordCountString = new StringBuffer(userString).append(PrintSupportor.res.getString("Records"))
                        .toString();
            }
            else
            {
                recordCountString = new StringBuffer(userString).append(PrintSupportor.res.getString("Record"))
                        .toString();
            }
        }
        else
        {
            int recordCount = 0;
            String userString = null;

            // Other tables take the count as it is, with no extra-row subtraction.
            if (formatCalculator.getTotalRecordCount() != -1)
            {
                recordCount = formatCalculator.getTotalRecordCount();
            }
            else
            {
                recordCount = formatCalculator.getTotalRowsCount();
            }

            userString = PrintSupportor.res.getString("Total")
                    + NumberFormatUtil.getFormatNumber(recordCount);

            // Here singular or plural depends on getRrintColCount() - 1 rather than on the count.
            if ((formatCalculator.getRrintColCount() - 1) > 1)
            {
                recordCountString = new StringBuffer(userString).append(PrintSupportor.res.getString("Records"))
                        .toString();
            }
            else
            {
                recordCountString = new StringBuffer(userString).append(PrintSupportor.res.getString("Record"))
                        .toString();
            }
        }

        // To be calculated, left alignment
        int x = 1;

        // The text starts at x = 1, with its baseline two header-font lines into the three-line
        // band below head.
        g2.drawString(recordCountString, x, head + getFontHeight(FormatCalculator.TABLE_HEADER_FONT) * 2
                - getFontDescent(FormatCalculator.TABLE_HEADER_FONT));
    }

    // ////////////////////////////////////////////////////////////////////////////

    /**
     * Function for draw report summary lines
     */
    private void drawSummaryPage(Graphics2D g2, PageFormat pf, int pageIndex)
    {
        // This local font is the calculator's font; it hides the field dataFont.
        Font dataFont = formatCalculator.getDataFont();

        int h = (int) pf.getImageableHeight();
        int fontHeight = getFontHeight(dataFont);

        int lineCount = ((h - getHeadHeight()) / getFontHeight(dataFont) - 1); // scale

        // line
        // number
        // /
        // page

        int thisPageBase = pageIndex * lineCount;
        int linesThisPage = 0;

        // The last summary page gets only the lines left over.
        if ((formatCalculator.getSummaryLineList().size() - thisPageBase) > lineCount)
        {
            linesThisPage = lineCount;
        }
        else
        {
            linesThisPage = formatCalculator.getSummaryLineList().size() - thisPageBase;
        }

        int start_line = thisPageBase;

        g2.setFont(dataFont);

        // horizontal computed value displayed
        FontMetrics f = g2.getFontMetrics(dataFont);

        // Two pixels are taken off the width to match the x = 2 starting point of each line.
        double width = pf.getImageableWidth();

        width -= 2;

        double heightperline = fontHeight;

        // height of displayed
        double vOffset = getHeadHeight() + fontHeight / 2 - getFontDescent(dataFont);

        String s = null;
        for (int i = 0; i < linesThisPage; i++)
        {
            s = (String) formatCalculator.getSummaryLineList().get(start_line + i);

            // The baseline moves down before each line is drawn, so the first line sits one font
            // height below the starting offset.
            vOffset += heightperline;

            double strwidth = g2.getFontMetrics().stringWidth(s);

            // The line is cut one character at a time from the end until it fits; an empty string
            // ends the loop.
            while ((strwidth > width) && (s.length() != 0))
            {
                s = s.substring(0, s.length() - 1);
                strwidth = f.stringWidth(s);
            }

            g2.drawString(s, 2, (int) vOffset);
        }

    }

    /**
     * gets page count
     */
    public int getPageCount()
    {
        // The page count is the calculator's; this class does not track one of its own.
        return formatCalculator.getPageCount();
    }

    public boolean isBFirstForRealTimePrint()
    {
        return bFirstForRealTimePrint;
    }

    public void setBFirstForRealTimePrint(boolean bFirstForRealTimePrint)
    {
        // This only has an effect if it is set before the first drawPage call of a run, because
        // the drop happens there.
        this.bFirstForRealTimePrint = bFirstForRealTimePrint;
    }

    public LinkedList getLastPageDataForFirstRealTimePrint()
    {
        // Returns the list itself; reset() and the first real-time page clear it and fill it
        // again.
        return lastPageDataForFirstRealTimePrint;
    }

    /**
     * reset all referenced variables.
     */
    public void reset()
    {
        // Arms the one-time layout step again, clears the saved rows and the repeat-draw tracking,
        // turns the real-time drop off, and resets the calculator.
        this.bFirstPrintPage = true;
        lastPageDataForFirstRealTimePrint.clear();
        bFirstForRealTimePrint = false;
        this.getFormatCalculator().reset();
        hashset.clear();
        hitCount = 0;
    }

    public void setIsNeedSleep(boolean isNeedSleep)
    {
        this.isNeedSleep = isNeedSleep;
    }

    public boolean getIsNeedSleep()
    {
        return isNeedSleep;
    }

    public void setDataFont(Font font)
    {
        // The font is set in both places so that the drawing font and the measuring font stay the
        // same.
        this.dataFont = font;
        formatCalculator.setDataFont(font);
    }
}
