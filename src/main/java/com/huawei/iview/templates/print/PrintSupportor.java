package com.huawei.iview.templates.print;

import com.huawei.iview.templates.print.tools.HTMLPrintHandler;
import com.huawei.iview.templates.print.tools.TablePrintImpl;
import com.huawei.iview.templates.print.tools.TablePrintable;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ResourceBundle;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.Attribute;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Exported API for printing.<br>
 * Class provides the methods needed to print, preview or save a component.
 * <p>
 */

public class PrintSupportor {
    // resource strings
    public static final ResourceBundle res = ResourceBundle
            .getBundle("com.huawei.iview.templates.print.Res");

    // setup the default print request attribute set
    public static PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
    // get default print page format
    protected static PageFormat pageFormat = new PageFormat();
    // preview dialog to show print preview panel
    protected static PreviewDialog previewDialog = null;

    // default screen scale for a printable component
    private static final double SCREEN_SCALE = 0.7348484848485;

    // default screen scale is used at preview as default.
    protected static double screenScale = SCREEN_SCALE;

    // 842 * 595
    static {
        // Every print request copies this set in before the print dialog opens, so A4 media is
        // asked for unless the setupPage dialog replaces it. pageDialog writes the user's choices
        // back into this shared set.
        printRequestAttributeSet.add(MediaSizeName.ISO_A4);
    }

    // ///////////////////////////////////////////////////////////////////////
    // /////////////////////发布API区/////////////////////////////
    // ///////////////////////////////////////////////////////////////////////
    // 1.File Saving

    // csvOrXlsFileNames为在保存文件为csv或xls格式时多个文件载体存储在文件系统中的文件名
    // 使用时，如果是单个csv文件，应该为null
    // 如果是内容超过一页转化成多个csv,则csvFileNames为多个该格式文件名
    // 如果是xls文件，则该成员变量应该为null
    // 也即，该变量只有csv和txt这种格式下才有可能为非空
    private static String[] csvOrXlsFileNames = null;

    /**
     * Returns the names of the files stored when a save produced several
     * files. It is reset to null at the start of every save.
     *
     * @return the stored file names, or null.
     */
    public static String[] getCsvOrXlsFileNames() {
        // Static and shared by every save. saveToFileNoCheck resets it to null before the saving
        // thread starts, so it can still be null while that thread runs.
        return csvOrXlsFileNames;
    }

    public static void setCsvOrXlsFileNames(String[] s) {
        csvOrXlsFileNames = s;
    }


    /**
     * Preview this component.
     *
     * @param frame    if your application has a main frame,acquire its reference and
     *                 pass it to this method.it's useful when your application is running as an
     *                 Applet.
     * @param pageTool the TablePrintable to preview.
     * @param pageNum  the page number.
     */
    public static void preview(JFrame frame, TablePrintable pageTool,
                               int pageNum) {
        // rebuild pageFormat object
        changePageFormat();
        // Each preview makes a fresh TablePrintImpl and registers it on the caller's
        // TablePrintable through setImplRef. Its format calculator is then recomputed against the
        // shared pageFormat, which changePageFormat has just reset to the preset A4 page, so that
        // call must come first.
        TablePrintImpl pgTool = new TablePrintImpl(false, pageTool
                .getFormatCalculator());
        pageTool.setImplRef(pgTool);

        // reset all variables to default values
        pgTool.getFormatCalculator().setPageFormatWithCompute(pageFormat);
        preview(frame, pgTool, pageNum);
    }

    // /////////////////////////////////////////////////////////////////////
    // ////////////////////发布API区//////////////////////////////
    // /////////////////////////////////////////////////////////////////////

    // 2.Preview and Print

    // //////preview////////////

    /**
     * Builds a preview panel for the pageable.
     *
     * @param frame    The main frame of your application.
     * @param pageable the pages you want to preview.
     * @return the preview panel, or null if the page format is invalid or
     * there are no pages.
     */
    public static JPanel getPreviewPanel(JFrame frame,
                                         Pageable pageable) {
        // rebuild pageFormat object
        changePageFormat();

        // Returns null without a message when the printer job's default page has no printable
        // area. An empty pageable gets an error dialog before null is returned.
        if (!isPageFormatValid()) {
            return null;
        }
        if (pageable.getNumberOfPages() == 0) {
            OptionPane.showMessageDialog(frame, res
                    .getString("EmptyPage"), res.getString("Error"),
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }

        // close previous preview frame if it's alive
        if (previewDialog != null && previewDialog.isVisible()) {
            // Only one preview dialog is kept. A visible earlier one is closed before the static
            // reference is overwritten.
            previewDialog.closeWindow();
        }

        // generate PreviewDialog object ,resources should be close after use
        previewDialog = new PreviewDialog(frame, pageable);

        // The dialog is built but not shown here; the caller places the returned panel.
        return previewDialog.getPrintPreviewPanel();
    }

    /**
     * Returns null for any panel not created as a PrintPreviewPanel.
     */
    public static JButton getPreviewPanelCloseBut(JPanel previewPanel) {
        if (previewPanel instanceof PrintPreviewPanel) {
            return ((PrintPreviewPanel) previewPanel).getCloseButton();
        } else {
            return null;
        }
    }

    /**
     * Preview this printable.
     *
     * @param frame     if your application has a main frame,acquire its reference and
     *                  pass it to this method.it's useful when your application is running as an
     *                  Applet.
     * @param printable the component you want to print.
     * @param pageNum   the page number the printable has.
     */
    public static JPanel getPreviewPanel(JFrame frame, Printable printable,
                                         int pageNum) {
        // rebuild pageFormat object
        changePageFormat();

        // The clone keeps the caller's printable at its own scale. The preview copy uses
        // screenScale, and its own page count replaces the pageNum argument.
        if (printable instanceof PrintableTool) {
            // copy a PrintableTool
            PrintableTool printtable0 = (PrintableTool) ((PrintableTool) printable)
                    .clone();

            // set scale for preview
            printtable0.setScale(screenScale);

            printable = printtable0;
            pageNum = ((PrintableTool) printable).getPageCount();
        }

        // get a PageableTool,wrapper of printable one page only.
        Pageable pageTool = new PageableTool();
        ((PageableTool) pageTool)
                .append(printable, getPageFormat(), pageNum);

        return getPreviewPanel(frame, pageTool);
    }

    public static JPanel getPreviewPanel(JFrame frame, TablePrintable pageTool,
                                         int pageNum) {
        // rebuild pageFormat object
        changePageFormat();

        // get a TablePrintImpl,wrapper of a Pageable and PageFormatComputing
        // strategy.
        TablePrintImpl pgTool = new TablePrintImpl(false, pageTool
                .getFormatCalculator());
        // Same setup as preview(JFrame, TablePrintable, int): the new impl is linked back, then
        // recomputed against the freshly reset pageFormat.
        pageTool.setImplRef(pgTool);

        pgTool.getFormatCalculator().setPageFormatWithCompute(pageFormat);

        return getPreviewPanel(frame, pgTool, pageNum);
    }

    // get a new pageformat object for computing use
    private static void changePageFormat() {
        // A4 paper size in paper units
        Paper paper = new Paper();
        // A4 in 1/72-inch paper units is 210 mm × 72/25.4 ≈ 595.28 wide and 297 mm ≈ 841.89 high.
        // Each call replaces the paper of the shared pageFormat, so a paper chosen in setupPage is
        // overwritten while its orientation stays.
        paper.setSize(595.275590551181, 841.8897637795275);

        // set default page format margin: one inch on each side
        paper.setImageableArea(INCH_TO_PARER_UNITS, INCH_TO_PARER_UNITS, 451.27559055118104,
                697.8897637795275);


        // set default paper for page format
        pageFormat.setPaper(paper);
    }

    /**
     * This method will try to open a new window to preview this component.
     *
     * @param frame     if your application has a main frame,acquire its reference and
     *                  pass it to this method.it's useful when your application is running as
     *                  an Applet.
     * @param printable the component you want to print.
     * @param pageNum   the page number the printable has.
     */
    public static void preview(JFrame frame, Printable printable,
                               int pageNum) {
        // rebuild pageFormat object
        changePageFormat();

        if (printable instanceof PrintableTool) {
            // copy a PrintableTool
            PrintableTool printtable = (PrintableTool) ((PrintableTool) printable)
                    .clone();

            printtable.setScale(screenScale);

            printable = printtable;
            pageNum = ((PrintableTool) printable).getPageCount();
        }

        // get a PageableTool,wrapper of printable
        Pageable pageable = new PageableTool();
        ((PageableTool) pageable)
                .append(printable, getPageFormat(), pageNum);

        preview(frame, pageable);
    }

    /**
     * Open a new window to preview this printable object.
     *
     * @param frame    if your application has a main frame,acquire its reference and
     *                 pass it to this method.it's useful when your application is running as
     *                 an Applet.
     * @param pageTool the component you want to print as PageableTool object.
     */
    public static void preview(JFrame frame, Pageable pageTool) {
        // rebuild pageFormat object
        changePageFormat();

        if (!isPageFormatValid()) {
            return;
        }
        if (pageTool.getNumberOfPages() == 0) {
            OptionPane.showMessageDialog(frame, res
                    .getString("EmptyPage"), res.getString("Error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // close previous preview frame if it's alive
        if (previewDialog != null && previewDialog.isVisible()) {
            previewDialog.closeWindow();
        }

        // generate PreviewDialog object
        previewDialog = new PreviewDialog(frame, pageTool);

        previewDialog.setVisible(true);
    }

    // //////print///////////

    public static void printFile(final JFrame mainFrame, final String filename) {
        // If the factory rejects the file, a message is posted to the event dispatch thread and
        // nothing is printed.
        ScriptObject scriptObj = null;

        try {
            scriptObj = ScriptObjectFactory
                    .getScriptObject(filename);
        } catch (Exception e) {
            DebugTracer.trace(e);
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    OptionPane.showMessageDialog(mainFrame,
                            res.getString("checkFileValid"));
                }
            });
            return;

        }
        DocFlavor docFlavor = scriptObj.getDocFlavor();
        Object printData = scriptObj.getPrintData();

        print(mainFrame, printData, docFlavor, -1);
    }

    /**
     * @param frame parent frame
     * @param file  resource file
     * @param table TablePrintable object
     * @param type  file type
     * @return if the file is ready to write
     */
    public static boolean saveToFile(JFrame frame, String file,
                                     TablePrintable table, String type) {
        // 检查文件名是否有效
        if (!isFileVaild(frame, file, type)) {
            return false;
        }

        return saveToFileNoCheck(frame, file, table, type);
    }

    /**
     * Do NOT check file name here.
     *
     * @param frame parent frame
     * @param file  resource file
     * @param table TablePrintable object
     * @param type  file type
     * @return if save successfully
     */
    public static boolean saveToFileNoCheck(JFrame frame, String file,
                                            TablePrintable table, String type) {
        // A null table is refused silently, with no dialog.
        if (table == null) {
            return false;
        }


        // 传递文件格式类型至FormatCalculator实现类中，以使其改变计算格式
        setCsvOrXlsFileNames(null);
        // The type reaches the format calculator before the thread starts, so pages are computed
        // for that file format.
        table.getFormatCalculator().setFileType(type);

        // 生成一个子线程
        FileSavingThread fThread = new FileSavingThread(frame, file, table,
                type);
        fThread.start();
        // True only means the saving thread was started; the outcome of the write is not known
        // here.
        return true;
    }    //saveToFileNoCheck(frame, file,table, type)结束


    /**
     * @param frame     parent window.
     * @param file      file name.
     * @param pageTools TablePrintable[] object.
     * @param type      file type. value can be html,txt,csv,xml.
     * @return success or not.
     */
    public static boolean saveToFile(JFrame frame, String file,
                                     TablePrintable[] pageTools, String type) {
        // 检查文件名是否有效
        if (!isFileVaild(frame, file, type)) {
            return false;
        }

        return saveToFileNoCheck(frame, file, pageTools, type);
    }   //saveToFile(frame, file,pageTools, type)结束


    /**
     * Same flow as the single-table version, but pageTools and every element must be non-null.
     */
    public static boolean saveToFileNoCheck(JFrame frame, String file,
                                            TablePrintable[] pageTools, String type) {
        // 传递文件格式类型至FormatCalculator实现类中，以使其改变计算格式
        setCsvOrXlsFileNames(null);
        for (int i = 0; i < pageTools.length; i++) {
            pageTools[i].getFormatCalculator().setFileType(type);
        }

        // 生成一个子线程
        FileSavingThread fThread = new FileSavingThread(frame, file,
                pageTools, type);
        fThread.start();

        return true;
    }    //saveToFileNoCheck(frame, file,pageTools, type)结束

    /**
     * @param frame parent frame
     * @param file  resource file
     * @param type  file type
     * @return if the file is ready to write
     */
    public static boolean isFileVaild(JFrame frame, String file, String type) {
        // The type is accepted only as lower-case html, txt, csv or xml. A missing extension is
        // appended for the checks below only; the caller's file string is not changed. Every
        // refusal shows a dialog before returning false.
        File fFile = null;
        BufferedWriter bw = null;
        // the extension check ignores case, the name itself is kept
        String lowerFile = file.toLowerCase();

        if (type.equals("html")) {
            if (!lowerFile.endsWith(".html") && !lowerFile.endsWith(".htm")) {
                file = new StringBuffer(file).append(".html").toString();
            }
        } else if (type.equals("txt")) {
            if (!lowerFile.endsWith(".txt")) {
                file = new StringBuffer(file).append(".txt").toString();
            }
        } else if (type.equals("csv")) {
            if (!lowerFile.endsWith(".csv")) {
                file = new StringBuffer(file).append(".csv").toString();
            }
        } else if (type.equals("xml")) {
            if (!lowerFile.endsWith(".xml")) {
                file = new StringBuffer(file).append(".xml").toString();
            }
        } else {
            OptionPane.showMessageDialog(frame, res
                    .getString("FILE_TYPE_NOT_HTML_TXT"), res
                    .getString("Error"), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // 检查文件合法性
        if (!isFileNameValid(file)) {
            OptionPane.showMessageDialog(frame, res
                            .getString("FILENAME_ERROR"), res.getString("Error"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        fFile = new File(file);

        // 检查是否已存在文件，并覆盖
        if (fFile.exists()) {
            // An existing file must be writable, and the user must agree to overwrite it.
            if (!fFile.canWrite()) {
                OptionPane.showMessageDialog(frame, res
                                .getString("readOnly"), res.getString("Error"),
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }

            // 给予警告
            if ((OptionPane.showConfirmDialog(frame, res
                            .getString("coverFile"), res
                            .getString("confirmTitle"), JOptionPane.YES_NO_OPTION)) != JOptionPane.YES_OPTION) {
                return false;
            }
        }

        // 判断是否能够生成文件
        try {
            // mkdir creates only the last missing directory, not a whole missing chain.
            if (fFile.getParentFile() != null) {
                fFile.getParentFile().mkdir();
            }

            // Opening the FileWriter creates the file or truncates an existing one to zero length.
            // Validation therefore already empties a confirmed overwrite target, and leaves an
            // empty new file behind.
            bw = new BufferedWriter(new FileWriter(fFile));
        } catch (Exception e) {
            DebugTracer.trace(e);
            OptionPane.showMessageDialog(frame, res
                    .getString("SAVE_EXIT"), res.getString("Error"),
                    JOptionPane.ERROR_MESSAGE);

            return false;
        } finally {
            // The writer is only a probe and is always closed again.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException ex) {
                    DebugTracer.trace(ex);
                }
            }
        }
        return true;
    }

    // //////print setting///////////

    /**
     * Set page format.
     */
    public static void setupPage() {
        // Cancelling returns null and keeps the previous pageFormat.
        PageFormat pf = PrinterJob.getPrinterJob().pageDialog(
                printRequestAttributeSet);
        if (pf == null) {
            return;
        }

        pageFormat = pf;
    }

    /**
     * Prints a printable with the given page count.
     */
    public static boolean print(JFrame mainFrame, Printable printable,
                                int pageCount) {
        // Pages are laid out with A4 paper from getPageFormat, whatever paper setupPage picked.
        PageableTool pageTool = new PageableTool();
        pageTool
                .append(printable, getPageFormat(), pageCount);
        return print(mainFrame, pageTool);
    }

    /**
     * Prints a TablePrintable with the given page count.
     */

    public static boolean print(JFrame mainFrame, TablePrintable pageTool,
                                int pageCount) {
        TablePrintImpl pgTool = new TablePrintImpl(false, pageTool
                .getFormatCalculator());
        pageTool.setImplRef(pgTool);

        return print(mainFrame, pgTool, pageCount);
    }

    /**
     * Prints a pageable.
     */
    public static boolean print(final JFrame mainFrame, Pageable pageTool) {
        DocFlavor.SERVICE_FORMATTED docFlavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
        int pageCount = pageTool.getNumberOfPages();

        // This can be called from worker threads, so the dialog is posted to the event dispatch
        // thread.
        if (pageCount == 0) {
            // 出错信息不能由子线程直接向窗口输出，给用户提供不必要的印象
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    OptionPane.showMessageDialog(mainFrame, res
                            .getString("EmptyPage"), res.getString("Error"),
                            JOptionPane.ERROR_MESSAGE);
                }
            });

            return false;
        }

        return print(mainFrame, pageTool, docFlavor, pageCount);
    }

    /**
     * @param mainFrame parent window.
     * @param printData target to print,Pageable or Printable object.
     * @param docFlavor type of the printData.
     * @param pageCount total page number.
     * @return whether you request to print printData successfully or not.
     */
    private static boolean print(final JFrame mainFrame, Object printData,
                                 DocFlavor docFlavor, int pageCount) {
        // 创建PrintRequestAttributeSet
        PrintRequestAttributeSet tAttributeSet = new HashPrintRequestAttributeSet();

        /** **********************获取打印机对象********************* */
        PrintService[] printServices = null;

        // The lookup uses an empty attribute set, so every service supporting the flavor is found.
        // The shared settings are copied in only afterwards.
        try { // 查询支持该类型DocFlavor的所有打印机
            printServices = PrintServiceLookup.lookupPrintServices(docFlavor,
                    tAttributeSet);
        } catch (Exception e) {
            DebugTracer.trace(e);
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    OptionPane.showMessageDialog(mainFrame, res
                            .getString("ZeroPrinter"));
                }
            });

            return false;
        }

        // 由于Office 2003 PDF工具打印机与Microsoft Office Document Image
        // Writer打印机本身没有信息表明其与传统打印机不同
        // 因此，依次判别Port口和端口名字，在符合其中一项口将其排除
        int printerCount = printServices.length;
        for (int i = 0; i < printServices.length; i++) {
            // Only services whose class name contains PRINTSERVICE_CLASSNAME are inspected. Their
            // private "port" field is read by reflection, and a match on the port or on the
            // printer name drops the service. If reflection fails, the service stays in the list.
            if (printServices[i].getClass().toString().indexOf(
                    PRINTSERVICE_CLASSNAME) != -1) {
                Field field;
                try {
                    field = printServices[i].getClass().getDeclaredField("port");

                    field.setAccessible(true);
                    if (field.get(printServices[i]).equals(
                            OFFICE2003_PRINTER_PORT)
                            || printServices[i].getName().equals(
                            OFFICE2003_PRINTER_NAME)) {
                        printServices[i] = null;
                        printerCount--;
                    }
                } catch (Exception e) {
                    DebugTracer.trace(e);
                }
            }
        }

        PrintService defaultPService = PrintServiceLookup
                .lookupDefaultPrintService();

        // the last printer is preselected unless the default printer is found
        int index = printerCount - 1;
        // The surviving services are compacted. The preselection moves to the default printer's
        // new position; otherwise it stays on the last one. With none left the index is -1, but
        // the empty check below returns first.
        PrintService[] serraryhavepdf = new PrintService[printerCount];
        int j = 0;
        for (int i = 0; i < printServices.length; i++) {
            if (printServices[i] != null) {
                serraryhavepdf[j] = printServices[i];
                if (printServices[i].equals(defaultPService)) {
                    index = j;
                }
                j++;
            }
        }

        printServices = serraryhavepdf;
        if (printServices.length == 0) {
            DebugTracer
                    .trace("printSupportor || printServices.length == 0");
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    OptionPane.showMessageDialog(mainFrame, res
                            .getString("ZeroPrinter"));
                }
            });
            return false;
        }

        // 将保存在静态常量中的设置传入
        Attribute[] attrs = printRequestAttributeSet.toArray();
        // The user's settings from setupPage join the request only after the lookup.
        for (int i = 0; i < attrs.length; i++) {
            tAttributeSet.add(attrs[i]);
        }

        // 获取PrinterJob对象
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        // 设置服务
        PrintService usePrintService = null;
        // The chooser opens at screen position 100, 100 with the computed preselection, and null
        // means the user cancelled. Any exception, including one from modifyAttributeSet when the
        // set holds no MediaPrintableArea, is reported as no printer.
        try {
            // 先由用户选择打印机
            usePrintService = PrintServiceUI.printDialog(null, POINT_X, POINT_Y,
                    printServices, printServices[index], docFlavor,
                    tAttributeSet, mainFrame);
            if (usePrintService == null) {
                return false;
            }

            printerJob.setPrintService(usePrintService);
            // 修改请求属性集中的MediaPrintableArea配置，修改成正确的可视区域
            PrintSupportor.modifyAttributeSet(tAttributeSet);
        } catch (Exception e) {
            DebugTracer.trace(e);
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    OptionPane.showMessageDialog(mainFrame, res
                            .getString("ZeroPrinter"));
                }
            });

            return false;
        }

        /** **************print thread******************** */
        if (previewDialog != null && previewDialog.isVisible()) {
            // An open preview is closed before the job is handed over.
            previewDialog.closeWindow();
        }

        // For a PageableTool or a Printable, one printable goes to the job, paired with the
        // shared pageFormat. Any other Pageable is handed to the job as a whole.
        Printable printcopy = null;
        if (printData instanceof Pageable) {
            printcopy = ((Pageable) printData).getPrintable(0);
        } else if (printData instanceof Printable) {
            printcopy = (Printable) printData;
        }
        if (printcopy instanceof Printable) {
            if (printcopy instanceof TablePrintImpl) {
                // reset state before printing
                ((TablePrintImpl) printcopy).reset();
            }

            printerJob.setPrintable(printcopy, pageFormat);
        }
        if (printData instanceof Pageable && !(printData instanceof PageableTool)) {
            printerJob.setPageable((Pageable) printData);
        }

        // The printable is passed on so the thread can call setDataOver when it is a
        // PrintableTool. True means the job was started, not that it printed.
        PrintThread printThread = new PrintThread(mainFrame, printerJob,
                tAttributeSet, printcopy);
        printThread.start();

        return true;
    }

    // ///////////////////////////////////////////////////////////////////////
    // ///////////////////// 私有API区 ///////////////////////////////
    // ///////////////////////////////////////////////////////////////////////

    /**
     * Get a new PageFormat object with the preset A4 paper.
     *
     * @return PageFormat object
     */
    public static PageFormat getPageFormat() {
        // rebuild pageFormat object
        changePageFormat();

        // The clone lets callers change the format without touching the shared static one.
        return (PageFormat) pageFormat.clone();
    }

    /**
     * Checks that the default page of the printer job has a non-zero
     * printable area.
     *
     * @return whether pageformat is valid.
     */
    private static boolean isPageFormatValid() {
        // A fresh job's default page is used. Sizes are cut to int, so an area under one point
        // wide or high counts as zero.
        PageFormat validPageFormat = PrinterJob.getPrinterJob()
                .defaultPage();

        int imageW = (int) validPageFormat.getImageableWidth();
        int imageH = (int) validPageFormat.getImageableHeight();

        if (imageW != 0 && imageH != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查保存文件的文件名的合法性 @ param path 文件名,包括绝对路径.
     *
     * @return true if file name valid
     */
    public static boolean isFileNameValid(String path) {
        // The name part runs from after the last file.separator to the last dot; with no separator
        // it starts at 0. A path without a dot is refused. The name may hold one inner dot, but
        // may not start or end with one. ASCII characters other than letters, digits, '_' and '.'
        // are refused, while characters at or above ASCII_VALUE pass. For example, "report_1.csv"
        // is valid and "report-1.csv" is not. The extension after the last dot is not checked.
        String name;

        int length, seppos, dotpos;
        char[] temp;

        seppos = path.lastIndexOf(System.getProperty("file.separator"));
        dotpos = path.lastIndexOf(".");

        if (dotpos >= 0) {
            name = path.substring(seppos + 1, dotpos);

            if (name.length() == 0) {
                return false;
            } else if (name != null) {
                int mark = name.indexOf(".");
                int mark2 = name.lastIndexOf(".");

                // "."只能在文件名中出现一次.
                if (mark != mark2) {
                    return false;
                }

                temp = name.toCharArray();

                // "."不能出现在文件名首尾.
                if (temp[0] == '.' || temp[name.length() - 1] == '.') {
                    return false;
                }

                length = name.length();

                for (int i = 0; i < length; i++) {
                    if (!((temp[i] <= 'z' && temp[i] >= 'a')
                            || (temp[i] <= 'Z' && temp[i] >= 'A')
                            || (temp[i] <= '9' && temp[i] >= '0')
                            || temp[i] == '_' || temp[i] == '.') && temp[i] < ASCII_VALUE)
                        /* 不能包含 sign.*/ {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }

        return true;
    }
    // end isFileNameValid

    public static void modifyAttributeSet(PrintRequestAttributeSet newasset) {
        // Only a HashPrintRequestAttributeSet is changed. The set must hold a MediaPrintableArea,
        // otherwise reading its bounds throws a NullPointerException.
        if (!(newasset instanceof HashPrintRequestAttributeSet)) {
            return;
        }
        HashPrintRequestAttributeSet hprset = (HashPrintRequestAttributeSet) newasset;

        MediaPrintableArea mpa = (MediaPrintableArea) hprset
                .get(MediaPrintableArea.class);

        // rebuild the area in micrometer units
        float x = mpa.getX(1);
        float y = mpa.getY(1);
        float w = mpa.getWidth(1);
        float h = mpa.getHeight(1);
        MediaPrintableArea last = new MediaPrintableArea(x, y, w, h,
                1);
        hprset.remove(mpa);
        hprset.add(last);
    }

    /**
     * Loads and prints one URL.
     *
     * @param inUrl     the URL to print
     * @param mainFrame The parent frame
     */

    public static void print(URL inUrl, JFrame mainFrame) {
        print(new URL[]{inUrl}, mainFrame);
    }

    /**
     * Loads and prints an array of URLs.
     */
    public static void print(URL[] inUrlArray, JFrame mainFrame) {
        // Any failure while loading or printing the URLs is only traced; the user gets no message.
        try {
            HTMLPrintHandler lDelegate = new HTMLPrintHandler();
            lDelegate.print(inUrlArray, mainFrame);
        } catch (Exception e) {
            DebugTracer.trace(e);
        }
    } // end print(URL[] inUrlArray, JFrame mainFrame)

    // ///////////////////////////////////////////////////////////////////////
    // ///////////////////////常 量 区///////////////////////////////
    // ///////////////////////////////////////////////////////////////////////

    public static final double MM_TO_PAPER_UNITS = 72.0/25.4;                //1mm对应的页面单位数,即[72/25.4]
    /**
     * One inch is also each margin in changePageFormat: 595.28 − 2 × 72 = 451.28 wide and 841.89 −
     * 144 = 697.89 high.
     */
    private static final double INCH_TO_PARER_UNITS = 72.0;                //1英寸对应的页面单位数
    private static final double MARGIN_COUNT = 2.0;                        //边距的数组值
    private static final double A4_WIDTH_TO_MM = 210.0;                    //A4纸的宽度
    private static final double A4_HEIGHT_TO_MM = 297.0;                    //A4纸的高度


    /**
     * Characters at or above this value skip the character check in isFileNameValid.
     */
    private static final int ASCII_VALUE = 127;                             //ASCII最大取值数
    private static final int POINT_X = 100;                                 //位置X值
    private static final int POINT_Y = 100;                                 //位置Y值
    /**
     * Matched as a substring of the service's class name, so only that platform's print service
     * class is inspected.
     */
    public static final String PRINTSERVICE_CLASSNAME = "sun.print.Win32PrintService";//打印机服务类名
    /**
     * Compared with the value of the service's private "port" field.
     */
    public static final String OFFICE2003_PRINTER_PORT = "Microsoft Document Imaging Writer Port:";//零时打印机端口
    public static final String OFFICE2003_PRINTER_NAME = "Microsoft Office Document Image Writer";//零时打印机设备

}
