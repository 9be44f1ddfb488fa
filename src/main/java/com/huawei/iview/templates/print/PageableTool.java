package com.huawei.iview.templates.print;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * the class is for implementing Pageable.
 */
public class PageableTool implements Pageable {

    /**
     * a pagelist linked list, based on BookPage.
     */
    private LinkedList  bookPageLinkedList   = new LinkedList();

    /**
     * return the page quantity of the whole book.
     */
    public int getNumberOfPages() {
        // A PrintableTool entry reports its current page count, so the total can change between
        // calls.
        int num = 0;
        Iterator it = bookPageLinkedList.iterator();
        BookPage page = null;
        while (it.hasNext()) {
            page = (BookPage) it.next();
            num += page.getPageCount();
        }
        return num;
    }

    /**
     * return the PageFormat which reffers to the pageindex page.
     */
    public PageFormat getPageFormat(final int pageIndex) {
        BookPage page = getBookPage(pageIndex);
        return page.getPageFormat();
    }

    /**
     * return the page painter which reffers to the pageindex page.
     */
    public Printable getPrintable(final int pageIndex) {
        BookPage page = getBookPage(pageIndex);
        return page.getPrintable();
    }

    /**
     * append the printer and page infomation to the printpage linked list.
     * @param printable printable
     * @param pageFormat pageFormat
     * @param pageCount pageCount
     */
    public void append(Printable printable, PageFormat pageFormat, int pageCount) {
        BookPage page = new BookPage(printable, pageFormat, pageCount);
        bookPageLinkedList.add(page);
    }

    /**
     * get the page data.
     * @param pageIndex int type
     * @return BookPage type
     */
    private BookPage getBookPage(final int pageIndex) {
        BookPage page = null;
        Iterator it = null;
        int num = getNumberOfPages();
        int tmpIndex = pageIndex;
        // The index is clamped into [0, num - 1]. For example, with entries of 3 and 2 pages,
        // index 7 becomes 4.
        if (tmpIndex < 0) {
            tmpIndex = 0;
        } else if (tmpIndex >= num) {
            tmpIndex = num - 1;
        }
        num = 0;
        it = bookPageLinkedList.iterator();
        while (it.hasNext()) {
            page = (BookPage) it.next();
            num += page.getPageCount();
            // Returns the first entry whose running total exceeds the index. With entries of 3 and
            // 2 pages, index 2 maps to the first entry and index 3 to the second.
            if (tmpIndex < num) {
                break;
            }
        }
        return page;
    }

    /**
     * BookPage, a sub class.
     */
    private static class BookPage {
        /**
         * printable.
         */
        private Printable   printable      = null;

        /**
         * bookPageCount.
         */
        private int         bookPageCount  = 0;

        /**
         * pageFormat.
         */
        private PageFormat  pageFormat     = null;

        /**
         * 構造函數 init all parameters here.
         * 
         * @param printable
         *            Printable
         * @param pageFormat
         *            PageFormat
         * @param pageCount
         *            int
         */
        BookPage(Printable printable, PageFormat pageFormat, int pageCount) {
            this.printable = printable;
            this.pageFormat = pageFormat;
            this.bookPageCount = pageCount;
        }

        /**
         * @return Printable type
         */
        final Printable getPrintable() {
            return printable;
        }

        /**
         * @return PageFormat type
         */
        final PageFormat getPageFormat() {
            return pageFormat;
        }

        /**
         * @return pageCount int type
         */
        final int getPageCount() {
            // A PrintableTool's own count overrides the count given to append.
            if (printable instanceof PrintableTool) {
                return ((PrintableTool) printable).getPageCount();
            }
            return bookPageCount;
        }
    }// end static class
}
