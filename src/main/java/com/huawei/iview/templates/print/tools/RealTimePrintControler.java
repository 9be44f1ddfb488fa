/*
 * Prints table rows incrementally. startRealTimePrintJob lets the user pick a printer, and append
 * then buffers incoming rows and sends whole pages to the shared PrinterJob while holding back the
 * partial last page. The first batch is printed once more than 15 rows are buffered, or after
 * about 30 seconds through TimeOutThreadForFirst, and that first run fixes the page format later
 * batches reuse. TimeOutThread flushes leftover rows when a whole timeout period passes without an
 * append. Buffers, the first-batch flag and printing are all handled under one shared lock.
 */
package com.huawei.iview.templates.print.tools;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.print.PrintServiceUI;
import com.huawei.iview.templates.print.PrintSupportor;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.Font;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JFrame;

/** 实时打印描述 */
public class RealTimePrintControler {
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.templates.print.Res");

    private String[] tableHeaders = null;

    private static final int ONE_SECOND = 1000;

    private static final int TWO_MINUTES_TO_SECOND = 120;

    /**
     * Default of 120 * 1000 = 120000 ms; TimeOutThread sleeps this long between flush checks.
     */
    private int timeOutValue = TWO_MINUTES_TO_SECOND * ONE_SECOND;

    private static final int POINT_X_OR_Y = 100;

    private static final int DEFAULT_LENGTH = 15;

    private static final int THIRTY = 30;

    /**
     * Started only by a successful startRealTimePrintJob; a Thread can be started once, so a
     * second successful start on the same instance would make start throw
     * IllegalThreadStateException.
     */
    private TimeOutThread timeOutThread = new TimeOutThread();

    private TimeOutThreadForFirst timeOutThreadForFirst;

    private boolean taskOver = false;

    private PrinterJob printerJob = null;

    private DocFlavor docFlavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;

    private PrintRequestAttributeSet attributeSet = new HashPrintRequestAttributeSet();
    
    /**
     * Rows not yet printed, which form the partial last page; the first print replaces this list
     * with the rows it left over.
     */
    private LinkedList leftSourceData = new LinkedList();

    /**
     * Guards leftSourceData, tempDataForFirst, bFirst and pageFormat between append and both timer
     * threads.
     */
    private final Object lock = new Object();
    
    /**
     * Captured from the first print and applied to every later TablePrintable, so later pages
     * match the first one.
     */
    private PageFormat pageFormat;
    
    /**
     * True until the first batch has been printed; decides whether append buffers into
     * tempDataForFirst or leftSourceData.
     */
    private boolean bFirst = true;

    private LinkedList tempDataForFirst = new LinkedList();

    private boolean printOutputInfo = false;

    private Font dataFont = new Font("Dialog", Font.PLAIN, 8);

    /** 每列宽度的比率 */
    private int[] columnWidthProportion = null;

    public RealTimePrintControler() {
    }

    public RealTimePrintControler(String[] tableHeaders) {
        this.tableHeaders = tableHeaders;
    }

    public RealTimePrintControler(String[] tableHeaders, int timeOutValue) {
        this.tableHeaders = tableHeaders;
        this.timeOutValue = timeOutValue;
    }

    public RealTimePrintControler(String[] tableHeaders,int[] columnWidthProportion,
            int timeOutValue) {
        this.tableHeaders = tableHeaders;
        this.timeOutValue = timeOutValue;
        this.columnWidthProportion = columnWidthProportion;
    }
    
    /**
     * With width proportions, passes empty strings for the three leading arguments and the
     * collection size as the row count; otherwise uses the header-only form.
     */
    private TablePrintable tablePrintableMaker(Collection collection){
        if(this.columnWidthProportion!=null)
            return new TablePrintable("", "", "", this.tableHeaders, 
                    this.columnWidthProportion, collection,collection.size(), false);
        else
            return new TablePrintable(this.tableHeaders, collection, false);
    }
    
    /**
     * Returns false when no printer is available or the dialog is cancelled; on success it binds
     * the chosen service to printerJob and starts the flush timer.
     */
    public boolean startRealTimePrintJob() {
        JFrame frame = FrameworkUtilities.getMainFrame();
        printerJob = PrinterJob.getPrinterJob();

        PrintService[] printServices = null;
       
        try {
            printServices = PrintServiceLookup.lookupPrintServices(docFlavor,
                    attributeSet);
        } catch (Exception ex) {
            DebugTracer.trace(ex);
            OptionPane.showMessageDialog(frame, res.getString("ZeroPrinter"));
            return false;
        }

        // found counts the services that survive filtering and sizes the compacted array below.
        int found = printServices.length;
        for (int i = 0; i < printServices.length; i++) {
            // Only Win32 services are checked; their private "port" field is read by reflection,
            // and any failure is only traced, so the service is kept.
            if (printServices[i].getClass().toString().indexOf(
                    "sun.print.Win32PrintService") != -1) {
                try {
                    Class type = printServices[i].getClass();
                    Field field = type.getDeclaredField("port");
                    field.setAccessible(true);
                    // 去掉Microsoft Document Writer，与Microsoft
                    // Office Document Image Writer(Microsoft Office Document
                    // Image Writer在部分非中英文版本的XP中，PortName显示英文而不是相应语言)
                    if (field.get(printServices[i]).equals(
                            "Microsoft Document Imaging Writer Port:")
                            || printServices[i].getName().equals(
                                    "Microsoft Office Document Image Writer")) {
                        printServices[i] = null;
                        found--;
                    }
                }
                catch (Exception ex) {
                    DebugTracer.trace(ex);
                }
            }
        }
        
        PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
        // Falls back to the last kept service when the system default is absent or filtered out;
        // e.g. 3 services with one removed gives found = 2 and defaultIndex = 1 unless a match is
        // found.
        int defaultIndex = found-1;
        PrintService[] tempPrintServices = new PrintService[found];
        int index = 0;
        // Copies the non-null entries in order, and records the default's position in the
        // compacted array.
        for(int i=0; i<printServices.length; i++){
            if(printServices[i] != null) {
                tempPrintServices[index] = printServices[i];                
                if(printServices[i].equals(defaultService)) {
                    defaultIndex = index;                   
                }
                index++;
            }
        }
        printServices = tempPrintServices;
        // Also covers every service being filtered out; this check keeps
        // printServices[defaultIndex] from being read with index -1.
        if (printServices.length == 0) {
            DebugTracer.trace("RealTimePrintControler || printServices.length == 0");
            OptionPane.showMessageDialog(frame, res.getString("ZeroPrinter"));
            return false;
        }        
       
        PrintService defaultPrinter = null;
        try {
            PrintService printService = PrintServiceUI
                    .printDialog(null, POINT_X_OR_Y, POINT_X_OR_Y, printServices,
                            printServices[defaultIndex], docFlavor, attributeSet, frame);
            // A null result means the user closed the dialog without choosing.
            if (printService == null) {
                return false;
            } else {
                printerJob.setPrintService(printService);
                PrintSupportor.modifyAttributeSet(attributeSet);
            }
        } catch (Exception ex) {
            DebugTracer.trace(ex);
            OptionPane.showMessageDialog(frame, res.getString("ZeroPrinter"));
            return false;
        }
        // The flush timer runs only after a printer has been chosen.
        timeOutThread.start();
        return true;
    }
    
    /**
     * TimeOutThreadForFirst is not stopped here, so a pending first batch is still printed when
     * its 30 seconds end.
     */
    public void endReadTimePrintJob() {
        taskOver = true;
        if (timeOutThread != null) {
            timeOutThread.setStopped(true);
            timeOutThread = null;
        }
    }

    public void setTableHeaders(String[] tableHeaders) {
        this.tableHeaders = tableHeaders;
    }

    public boolean isReady() {
        return !taskOver;
    }

    public void setPrintOutputInfo(boolean printOutputInfo) {
        this.printOutputInfo = printOutputInfo;
    }

    public boolean isPrintOutputInfo() {
        return printOutputInfo;
    }

    public void setDataFont(Font font) {
        this.dataFont = font;
    }

    /**
     * Returns without buffering once the job has ended; otherwise all work happens under lock, so
     * it never overlaps a timer-driven print.
     */
    public void append(Collection collection) {
        if (taskOver) {
            return;
        }
        synchronized (lock) {
            // Marks activity so the next timer tick skips its flush.
            timeOutThread.refresh();
            if (!bFirst) {       
                leftSourceData.addAll(collection);
                // Builds a printable over every buffered row only to learn how many rows would
                // land on the last page with the saved format.
                TablePrintable tablePrintable = tablePrintableMaker(leftSourceData);
                tablePrintable.getFormatCalculator().setDataFont(dataFont);
                tablePrintable.getFormatCalculator().setPageFormatWithCompute(pageFormat);
                int lastPageRowCount = tablePrintable.getFormatCalculator().getLastPageRowCount();
                // E.g. 10 buffered rows plus 40 new gives 50; if the last page holds 12, the first
                // 38 are removed and printed and 12 stay buffered.
                if(lastPageRowCount < leftSourceData.size()) {                    
                    LinkedList tempList = new LinkedList();
                    int size = leftSourceData.size()-lastPageRowCount;
                    Iterator iter = leftSourceData.iterator();
                    for(int i = 0; i<size; i++) {
                        tempList.add(iter.next());
                        iter.remove();
                    }
                    print(tempList);
                }
                return;
            } else {
                // Created lazily on the first append, so the 30-second fallback counts from the
                // first data.
                if (timeOutThreadForFirst == null) {
                    timeOutThreadForFirst = new TimeOutThreadForFirst();
                    timeOutThreadForFirst.start();
                }
                tempDataForFirst.addAll(collection);
                // Needs 16 or more buffered rows before the first print.
                if (tempDataForFirst.size() > DEFAULT_LENGTH) {
                    
                    /*
                     * 将第一个实时的打印页格式保存下来，
                     * 未满一页的剩余数据留待后续打印。
                     */                    
                    leftSourceData = print(tempDataForFirst);
                    bFirst = false;                    
                }
            }
        }
    }
       
    /**
     * Flushes leftSourceData when a full timeout period passes with no append.
     */
    private class TimeOutThread extends Thread {
        private volatile boolean stopped;

        /**
         * Written by append and read or cleared by run, both under lock.
         */
        private boolean refreshed;

        /**
         * Get an instance.
         * 
         */
        private TimeOutThread() {
            stopped = false;
            refreshed = false;
        }

        final void setStopped(boolean stopped) {
            this.stopped = stopped;
        }

        final void refresh() {
            refreshed = true;
        }

        public void run() {
            while (!stopped) {
                try {
                    Thread.sleep(timeOutValue);
                } catch (InterruptedException ex) {
                    DebugTracer.trace(ex);
                }

                synchronized (lock) {
                    // Skips the flush when an append happened during the period, unless the thread
                    // was stopped; after setStopped the remaining rows are printed once more, up
                    // to one timeout later, before the loop exits.
                    if ((refreshed && !stopped)
                            || leftSourceData.size() == 0) {
                    } else {
                        print(leftSourceData);
                        leftSourceData.clear();
                    }
                    // Cleared every tick so only appends from the latest period count.
                    refreshed = false;
                }
            }
        }
    }

    /**
     * On the first run, it returns the rows left on the unfilled last page; on later runs it
     * returns null, and callers ignore the result.
     */
    private LinkedList print(Collection collection) {
        TablePrintable tablePrintable = tablePrintableMaker(collection);
        TablePrintImpl impl = null;
        // printOutputInfo selects OutputTablePrintImpl instead of the plain TablePrintImpl.
        if (printOutputInfo) {
            impl = new OutputTablePrintImpl(true, tablePrintable
                    .getFormatCalculator());
        } else {
            impl = new TablePrintImpl(true, tablePrintable
                    .getFormatCalculator());
        }
        impl.setDataFont(dataFont);
        // Later runs reuse the first run's page format; the first run computes its own and saves
        // it below.
        if(!bFirst)                                                                                                                                                 
            tablePrintable.getFormatCalculator().setPageFormatWithCompute(pageFormat);
        impl.setBFirstForRealTimePrint(bFirst);
        printerJob.setPrintable(impl);
        try{
            // Print errors are only traced; callers still drop the rows they passed in.
            printerJob.print(attributeSet);
        }
        catch(Exception ex){
            DebugTracer.trace(ex);
        }
        if (bFirst) {
            pageFormat = tablePrintable.getFormatCalculator().getPageFormat();
            // These leftover rows become leftSourceData and are printed together with later
            // appends.
            return impl.getLastPageDataForFirstRealTimePrint();
        }
        return null;
    }

    /**
     * Fallback for the first batch when fewer than 16 rows arrive: after 30 one-second sleeps it
     * prints whatever was buffered.
     */
    private class TimeOutThreadForFirst extends Thread {

        public void run() {
            int times = 0;
            while (true && times < THIRTY) {
                times++;
                try {
                    Thread.sleep(ONE_SECOND);
                } catch (InterruptedException ex) {
                    DebugTracer.trace(ex);
                }
            }
            // Because bFirst is checked and cleared under lock, exactly one of append or this
            // thread prints the first batch.
            synchronized (lock) {
                if (bFirst) {
                    leftSourceData = print(tempDataForFirst);
                    bFirst = false;
                }
            }

        }

    }

}
