/*
 * Exports one or more tables to a file on a background thread, choosing a save object by file
 * type. The constructor creates a save object per table (HTML, TXT, CSV or XLS) and stores it on
 * that TablePrintable, and run later reads it back through getImplRef. run follows one of three
 * paths. XLS tables are written by their own save objects. XML data from all tables goes to
 * CommStyleManager in one call. Other types share one BufferedWriter, into which each table writes
 * its title, optional extra info and data. Table save states are then updated, and
 * affterSaveProcess deletes written files when any table asks for it.
 */
package com.huawei.iview.templates.print;

import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.templates.print.tools.AbstractSaveImpl;
import com.huawei.iview.templates.print.tools.CSVSaveImpl;
import com.huawei.iview.templates.print.tools.HTMLSaveImpl;
import com.huawei.iview.templates.print.tools.TXTSaveImpl;
import com.huawei.iview.templates.print.tools.TablePrintable;
import com.huawei.iview.templates.print.tools.XLSSaveImpl;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * this class is used to write ArrayList's to *.xls files, *.html files,
 *         *.txt files, *.csv files and *.xml files.
 */
class FileSavingThread extends Thread {

    /**
     * Holds the "errorFile" message, formatted by MessageFormat with the failing file name as its
     * argument in every error dialog below.
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.templates.print.Res");

    /**
     * for message display.
     */
    JFrame mainFrame = null;

    /**
     * the file name including path.
     */
    private String fileName = null;

    /**
     * the tables whose data is saved.
     */
    private TablePrintable[] tablePrintables = null;

    /**
     * file type.
     */
    private String fileType = null;

    /**
     * BufferedWriter.
     */
    private BufferedWriter out;

    /**
     * FileWriter.
     */
    private FileWriter writer = null;

    /**
     * number of tables to save.
     */
    private int length = 1;

    /** readable line separator. */
    private static final String LINE_SEPARATOR_N = "\n";

    /**
     * if this XML file has DTD header .
     */
    private boolean hasDtdHeader = false;
    
    /**
     * if snap left.
     */
    private boolean txtSnapLeft = false;
    
    /**
     * main constructor, need to decide the storage type.
     * @param mainFrame JFrame
     * @param fileName String
     * @param tbPrintable TablePrintable
     * @param fileType String
     */
    protected FileSavingThread(JFrame mainFrame, String fileName, TablePrintable tbPrintable, String fileType) {
        // Wraps the single table in a one-element array so both constructors share the same setup.
        this(mainFrame, fileName, new TablePrintable[] {tbPrintable}, fileType);
    }

    /**
     * for multiple tables in one file.
     * @param mainFrame JFrame
     * @param fileName String
     * @param tablePrintables TablePrintable[]
     * @param fileType String
     */
    protected FileSavingThread(JFrame mainFrame, String fileName, TablePrintable[] tablePrintables, String fileType) {
        this.mainFrame = mainFrame;
        this.fileName = fileName;
        this.tablePrintables = tablePrintables;
        this.fileType = fileType;
        // Runs in the constructor so each table already holds its save object when run casts the
        // result of getImplRef.
        initImpl();
    }

    /**
     * create a save object and let the table def reference it.
     */
    private void initImpl() {
        // Fixes the table count here; the XLS and XML loops in run iterate up to it.
        length = tablePrintables.length;
        AbstractSaveImpl saveImpl = null;
        // For the XML type no branch matches, so saveImpl stays null and each table gets a null
        // reference; the XML path in run reads data through the format calculators instead.
        for (int i = 0; i < length; i++) {
            if (fileType.equals(FileSavingable.HTML_TYPE)) {
                saveImpl = new HTMLSaveImpl(this.tablePrintables[i].getFormatCalculator());

            } else if (fileType.equals(FileSavingable.TXT_TYPE)) {
                saveImpl = new TXTSaveImpl(this.tablePrintables[i].getFormatCalculator());
               // The snap-left flag is copied only when true, otherwise TXTSaveImpl keeps its own
               // default.
               if (tablePrintables[i].isTxtSnapLeft()) {
                   ((TXTSaveImpl) saveImpl).setTxtSnapLeft(tablePrintables[i].isTxtSnapLeft());
               }
            } else if (fileType.equals(FileSavingable.CSV_TYPE)) {
                saveImpl = new CSVSaveImpl(this.tablePrintables[i].getFormatCalculator());
            } else if (fileType.equals(FileSavingable.XLS_TYPE)) {
                saveImpl = new XLSSaveImpl(this.tablePrintables[i].getFormatCalculator());
            }
            // The cast relies on each of the four save classes also implementing SavePrintable,
            // which run uses to mark data as over on failure.
            tablePrintables[i].setImplRef((SavePrintable) saveImpl);
        } // end for
    }

    public void run() {
        // XLS path: each save object writes its own file, using fileName only for its title, and
        // the shared writer out is never opened.
        if (fileType.equals(FileSavingable.XLS_TYPE)) {
            XLSSaveImpl xlsSaveImpl = null;
            try {
                for (int i = 0; i < length; i++) {
                    /**對于每個xls文件都分別進行單獨的処理*/
                    xlsSaveImpl = ((XLSSaveImpl) tablePrintables[i].getImplRef());
                    // 保存到一個或者多個文件時，标题创建是一样的
                    xlsSaveImpl.writeTitle(fileName);
                    // xls导出时，事实上Extra部分只在第一页导出
                    if (i == 0) {
                        // Extra info is written only with the first table (i == 0); later tables
                        // get just title and data.
                        xlsSaveImpl.writeExtraInfo();
                    }
                    xlsSaveImpl.write(); // 会判断保存失败或者成功
                    // Called after each table, so the save state reflects the files produced so
                    // far rather than only the final result.
                    saveAccomplished(); // 成功
                }
            } catch (Exception ex) { // 失败
                DebugTracer.trace(ex);
                // Marks the failing save object's data as over, then sets every table to
                // unsuccessful so affterSaveProcess can decide on deletion.
                xlsSaveImpl.setDataOver(true);
                setSaveState(TablePrintable.SAVE_UNSUCCESSFULLY);
                final String message = MessageFormat.format(res.getString("errorFile"), xlsSaveImpl.getCurrentFileName());
                // The dialog is queued with invokeLater because run executes off the Swing event
                // dispatch thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        StringBuffer sb = OptionPane.separateStringWith(message, LINE_SEPARATOR_N);
                        // 显示失败信息
                        OptionPane.showErrorDialog(mainFrame, sb);
                    }
                });
            }
            // Reached on success and on failure, so files of a failed XLS export can be removed
            // before returning.
            affterSaveProcess();
            return; // 只用这里一直处理，下面的处理与xls文件导出无关，所以我们直接返回
        } else {
            // other file types
            try {
                // The file is created or truncated before any data is written. XML is written in
                // the GB2312 its header names, the other types in the platform charset.
                if (fileType.equals(FileSavingable.XML_TYPE)) {
                    out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), CommStyleManager.ENCODING_SWITCH));
                } else {
                    writer = new FileWriter(fileName);
                    out = new BufferedWriter(writer);
                }
            } catch (Exception ex) {
                // If the file cannot be opened, run returns here before any table is written and
                // without calling affterSaveProcess.
                setSaveState(TablePrintable.SAVE_UNSUCCESSFULLY);
                final String message = MessageFormat.format(res.getString("errorFile"), fileName);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        StringBuffer sb = OptionPane.separateStringWith(message, LINE_SEPARATOR_N);
                        OptionPane.showErrorDialog(mainFrame, sb);
                    }
                });
                DebugTracer.trace(ex);
                return;
            }
        }
        if (fileType.equals(FileSavingable.XML_TYPE)) {
            // 針對保存單張表到一張表的情況，我們將所有數據保存到一個文件裡面
            // get data
            Collection[] dataList = new Collection[length];
            ArrayList tableHead = new ArrayList(length);
            String[] title = new String[length];
            // init() is called on each format calculator before its data, headers and title are
            // read; index i lines up dataList, tableHead and title for the same table.
            for (int i = 0; i < length; i++) {
                tablePrintables[i].getFormatCalculator().init();
                dataList[i] = tablePrintables[i].getFormatCalculator().getSourceDataArrayList();
                tableHead.add(tablePrintables[i].getFormatCalculator().getTableHeaders());
                title[i] = tablePrintables[i].getFormatCalculator().getTitle();
            }// end for
            // save
            try {
                // The DTD header choice comes from the first table only and applies to the whole
                // XML file.
                setHasDtdHeader(tablePrintables[0].isHasDtdHeader());
                CommStyleManager.getInstance().saveDataToXML(dataList, tableHead, title, out, isHasDtdHeader());
                // Closing flushes the buffered output before affterSaveProcess checks whether the
                // file must be deleted.
                out.close();
                affterSaveProcess();
                return; // end the whole method
            } catch (Exception ex) {
                DebugTracer.trace(ex);
                setSaveState(TablePrintable.SAVE_UNSUCCESSFULLY);
                final String message = MessageFormat.format(res.getString("errorFile"), fileName);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        StringBuffer sb = OptionPane.separateStringWith(message, LINE_SEPARATOR_N);
                        OptionPane.showErrorDialog(mainFrame, sb);
                    }
                });
                // XML is written through out alone; writer stays null for it.
                try {
                    // A failed close is only traced, so affterSaveProcess still runs and the error
                    // dialog stays the only message to the user.
                    out.close();
                } catch (Exception e1) {
                    DebugTracer.trace(e1);
                }
                affterSaveProcess();
                return;
            }
        }

        FileSavingable saveObject = null;
        // Each table writes into the same out stream in order; only the last table (i == length -
        // 1) is told to close the stream, and every save object receives the target file name.
        for (int i = 0; i < tablePrintables.length; i++) {
            try {
                saveObject = (FileSavingable) tablePrintables[i].getImplRef();
                // TWO CASES TO CLOSE THE STREAM
                // 1 for saving TWO files
                // 2 for saving data to one file
                ((AbstractSaveImpl) saveObject).setCloseStream(i == tablePrintables.length - 1 ? true : false);
                ((AbstractSaveImpl) saveObject).setFileName(fileName);
                ((AbstractSaveImpl) saveObject).isFiles();

                // With several tables, the first writes the total extra info under its total
                // title. Later CSV or TXT objects are switched to multi-file mode once, guarded by
                // isMultiFiles. With a single table this first test fails, so a CSV or TXT object
                // also falls through to those branches.
                if (i == 0 && tablePrintables.length > 1) { // 第一张表导出时判断
                    if (saveObject instanceof AbstractSaveImpl) {
                        String tmpTotalTitle = ((AbstractSaveImpl) saveObject).getFormatCalculator().
                            getTotalTitle();
                        // 第一张表正常导出，当导出第二张表时判断，此张表是否有汇总信息，并且有东西可以导出（list不为空），
                        // 如果有，则正常导出，并把此表的汇总信息Title导出，如果没有，则设置导出次张表时的不导出汇总信息
                        ((AbstractSaveImpl) saveObject).writeTotalExtraInfo(out, tmpTotalTitle);
                    }
                } else if (saveObject instanceof CSVSaveImpl && !((CSVSaveImpl) saveObject).isMultiFiles()) {
                    // 后面的几张表正常导出的判断，1 当前实例未导出过 2 设置，当导出第一张表时，无汇总信息，不导出
                    ((CSVSaveImpl) saveObject).setMultiFiles(true);
                } else if (saveObject instanceof TXTSaveImpl && !((TXTSaveImpl) saveObject).isMultiFiles()) {
                    ((TXTSaveImpl) saveObject).setMultiFiles(true);
                }
                // With more than one table, each HTML title is set to H2 size so table names act
                // as section headings.
                if (fileType.equals(FileSavingable.HTML_TYPE) && tablePrintables.length > 1) {
                    ((HTMLSaveImpl) saveObject).setTitleSizeToH2();
                }
                // 不管什么情况下，都需要保存title，因为表到表之间需要保存表名
                saveObject.writeTitle(out);
                // Extra info is written only for a single-table export; multi-table exports get
                // the total extra info from the first branch above instead.
                if (i == 0 && tablePrintables.length == 1) {
                    // only for saving the first file or single table data in multiple file mode.于分版相关信息一起导出在文件的首行
                    saveObject.writeExtraInfo(out);
                } // end if

                // Writes the table rows; saveAccomplished then recomputes the shared state, which
                // may show some files done while later ones are still pending.
                saveObject.write(out);
                saveAccomplished(); // 一个文件导出成功或者txt,csv导出有成功也有失败
            } catch (Exception ex) { // 异常在write指定文件的过程中出现意外而停止
                DebugTracer.trace(ex);
                // 将正在导出的集合的保存状态设置成“失败”
                ((SavePrintable) saveObject).setDataOver(true);
                // 将所有数据集合的保存状态设置成“失败”
                setSaveState(TablePrintable.SAVE_UNSUCCESSFULLY);
                // A failing CSV object reports its own current file name, since its output can go
                // to more than the requested file; other types report fileName.
                final String message = MessageFormat.format(res.getString("errorFile"), (saveObject instanceof CSVSaveImpl)
                    ? ((CSVSaveImpl) saveObject).getCurrentFileName() : fileName);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        StringBuffer sb = OptionPane.separateStringWith(message, LINE_SEPARATOR_N);
                        OptionPane.showErrorDialog(mainFrame, sb);
                    }
                });
                // Stops at the first failing table, so the remaining tables are not written.
                break;
            }
        }// end for
        try {
            // If closing the buffered writer fails, closeFileStream closes the underlying
            // FileWriter, and affterSaveProcess still runs on both paths.
            out.close();
            affterSaveProcess();
        } catch (Exception ex) {
            DebugTracer.trace(ex);
            // 关闭已写入文件流
            closeFileStream();
            // 后续处理
            affterSaveProcess();
        }
    }

    /**
     * 关闭写入的文件.
     */
    private void closeFileStream() {
        // 关闭流
        try {
            // writer is set only for the HTML, TXT and CSV types, so the null check covers the XML
            // and XLS paths.
            if (writer != null) writer.close();
        } catch (Exception e1) {
            DebugTracer.trace(e1);
        }
    }

    /**
     * 后续处理.
     */
    private void affterSaveProcess() {
        // 导出失败时需要删除文件
        // 通过遍历保存table的状态，判断要不要删除,有一个状态为失败，就去删除
        boolean isFailed = false;
        // A delete flag on any single table is enough to delete the output for all tables.
        for (int i = 0; i < tablePrintables.length; i++) {
            if (tablePrintables[i].getDeleteFileFlag()) {
                isFailed = true;
                break;
            }
        }
        if (isFailed) {
            DebugTracer.trace("start delete file");
            // When PrintSupportor returns a name array, each non-null name is deleted and fileName
            // is not; only a null array falls back to fileName.
            String[] tmpFileNames = PrintSupportor.getCsvOrXlsFileNames();
            if (tmpFileNames != null) { // 为多表时
                for (int i = 0; i < tmpFileNames.length; i++) {
                    if (tmpFileNames[i] != null) {
                        deleteSavedFile(tmpFileNames[i]);
                    }
                }
            } else if (fileName != null) {
                deleteSavedFile(fileName);
            }
        }
    }

    /**
     * @param fileName
     *            String type.
     */
    private void deleteSavedFile(String fileName) {
        String deletedFileName = fileName;
        File file = new File(deletedFileName);
        boolean delete = false;
        // Only an existing regular file is deleted; a missing path or a directory leaves delete
        // false, and failure is logged.
        if (file.exists() && file.isFile()) {
            delete = file.delete();
        } 
        DebugTracer.trace("deletedFileName:" + deletedFileName);
        if (false == delete) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileSavingThread.class", "deleteSavedFile",
                    "Delete file failed!");
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileSavingThread.class", "deleteSavedFile",
                    "Delete file success!");
        }
    }

    /**
     * 设置 saveState 状态.
     * @param saveState
     *            String type
     */
    private void setSaveState(String saveState) {
        // The same state is written to every table, so one failure or cancel applies to the whole
        // export.
        for (int i = 0; i < tablePrintables.length; i++) {
            tablePrintables[i].setSaveState(saveState);
        }
    }

    /**
     * @param hasDtdHeader
     *            update hasDtdHeader
     */
    public void setHasDtdHeader(boolean hasDtdHeader) {
        this.hasDtdHeader = hasDtdHeader;
    }

    /**
     * @return hasDtdHeader
     */
    public boolean isHasDtdHeader() {
        return hasDtdHeader;
    }
    
    public void setTxtSnapLeft(boolean txtSnapLeft) {
        this.txtSnapLeft = txtSnapLeft;
    }
    
    public boolean isTxtSnapLeft() {
        return txtSnapLeft;
    }
    

    /**
     * 判断所有数据集合是否导出成功产生一个或者多个文件.
     */
    private void saveAccomplished() {
        
        // 判断状态
        boolean canceled = false;
        // A cancel on any table takes priority over the file count below.
        for (int i = 0; i < tablePrintables.length; i++) {
            TablePrintable tablePrintable = tablePrintables[i];
            if (tablePrintable.getSaveCanceled()) {
                canceled = true;
                break;
            }
        }

        // 取消
        // 判断文件数量
        String[] tmpFileNames = PrintSupportor.getCsvOrXlsFileNames();
        // Counts non-null names. For example, {"a.csv", null, "b.csv"} gives 2 and sets
        // SAVE_IN_SOME_FILES. A count of 0 with no cancel leaves the state unchanged.
        int fileCount = getFilesCount(tmpFileNames);
        if (canceled) {
            setSaveState(TablePrintable.SAVE_CANCELED);
        } else if (fileCount == 1) {
            setSaveState(TablePrintable.SAVE_IN_ONE_FILE);
        } else if (fileCount > 1) {
            setSaveState(TablePrintable.SAVE_IN_SOME_FILES);
        }
    }

    /**
     * @param tmpFileNames
     *            参数为文件名称数组
     * @return fileCount 返回所有导出文件的数量
     */
    private int getFilesCount(String[] tmpFileNames) {
        int fileCount = 0;
        // Null slots are skipped, so the count covers only entries that hold a name.
        for (int j = 0; j < tmpFileNames.length; j++) {
            if (tmpFileNames[j] != null) fileCount++;
        }
        return fileCount;
    }
}
