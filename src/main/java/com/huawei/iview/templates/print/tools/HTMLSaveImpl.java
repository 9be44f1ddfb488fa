/*
 * Writes a table of analyzed rows from a FormatCalculator as HTML, split across several numbered
 * files when a per-file row limit is exceeded. A caller calls isFiles so that calculatorFiles
 * sizes the fileNames array, writes the page head with writeTitle and writeExtraInfo, then calls
 * write, which opens the table, emits the header row and hands off to writeData. writeData waits
 * for each row to be analyzed by the calculator, escapes and writes its cells, and at each file
 * limit ends the current file, opens a new sibling file and repeats the table header there. The
 * record total goes above the table in the first file or below it in the last file, depending on
 * the calculator's position setting.
 */
package com.huawei.iview.templates.print.tools;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.dialog.DetailMessageDlg;
import com.huawei.iview.templates.print.FormatCalculator;
import com.huawei.iview.templates.print.PrintSupportor;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.format.NumberFormatUtil;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.SwingUtilities;

public class HTMLSaveImpl extends AbstractSaveImpl {

    /**
     * Reused for every row: it is cleared at the start of each row, filled with that row's cells,
     * then written to the file in one call.
     */
    private StringBuffer buff = new StringBuffer();

    /**
     * Path of the first output file; each later file name is built from the part of this path
     * before its last ".htm", plus a counter and ".html".
     */
    private String fileName = null;

    /**
     * When true, writeData closes the writer it finishes on; otherwise the last writer is left
     * open for the caller.
     */
    private boolean isCloseStream_ = false;

    private static final int ONE_SECOND = 1000;

    /**
     * Subtracted from the screen width to give the table's WIDTH attribute in pixels, e.g. a 1280
     * pixel wide screen gives WIDTH="1230".
     */
    private static final int MARAIN = 50;

    // 默认只有一个文件
    private int filesCount = 1;

    /**
     * One entry per output file, sized by calculatorFiles; index 0 holds fileName and later
     * entries stay null until writeData opens that file.
     */
    private String[] fileNames = null;

    // 当前是第几个文件，默认为1
    private int currentFileNo = 1;

    // 当保存文件名发生冲突时的文件名增长值,注意与尾记录写入个数无关
    private int filenameEx = 1;

    /**
     * Platform line separator written between tags in most output; writeTotalExtraInfo writes
     * "\r\n" instead.
     */
    private static final String LINE_SPEARATOR = System.getProperty("line.separator");

    /**
     * Heading tag that writeTitle puts around the title; setTitleSizeToH2 switches it from h1 to
     * h2.
     */
    private String titleSize = "h1";

    /**
     * Count printed with the total; it is reset when the data ends and replaced by
     * getTotalRecordCount whenever that is not -1.
     */
    private int writeTotalCount = 0;

    /**
     * Enables the bottom total in writeFileEndInfo; it is set only just before the last file is
     * ended, so intermediate split files carry no total.
     */
    private boolean isWriteTotalCount = false;

    public void setTitleSizeToH2() {
        this.titleSize = "h2";
    }

    /**
     * @return Returns the isCloseStream.
     */
    public boolean isCloseStream() {
        return isCloseStream_;
    }

    /**
     * @param isCloseStream
     *            The isCloseStream to set.
     */
    public void setCloseStream(boolean isCloseStream) {
        isCloseStream_ = isCloseStream;
    }

    /**
     * @param fileName
     *            The fileName to set.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Recomputes fileNames from the calculator's total row count, publishes them through
     * PrintSupportor, and reports whether more than one file will be written.
     */
    public boolean isFiles() {
        // 分文件件要根据实际要写入到文件中去的行数
        calculatorFiles(formatCalculator.getTotalRowCount());
        if (fileNames.length > 1) {
            return true;
        }
        return false;
    }

    public HTMLSaveImpl(FormatCalculator formatCalculator) {
        super(formatCalculator);
        // The starting total leaves out the calculator's adjustment count; writeData recomputes it
        // when the data ends.
        writeTotalCount = formatCalculator.getTotalRowsCount() - formatCalculator.getAdjustInt();
    }

    public void write(BufferedWriter out) throws IOException {

        // With the total positioned UP, the count text is written before the table, so only the
        // first file carries it.
        if (formatCalculator.getTotleRecordsPosition() == FormatCalculator.UP) {
            out.write(PrintSupportor.res.getString("Total"));
            // 由FormatCalculator的更新总记录数时改动,此处对总记录数进行控制
            if (formatCalculator.getTotalRecordCount() != -1) {
                writeTotalCount = formatCalculator.getTotalRecordCount();
            }
            out.write(NumberFormatUtil.getFormatNumber(writeTotalCount));
            // The singular label is used for 0 or 1 records and the plural above 1.
            if (writeTotalCount > 1) {
                out.write(PrintSupportor.res.getString("Records"));
            } else {
                out.write(PrintSupportor.res.getString("Record"));
            }
        }

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        StringBuffer str = new StringBuffer();
        // Fixed column widths also add rules and a word-breaking style, so long cell text wraps
        // inside the percentage widths that writeHeader assigns.
        if (getFormatCalculator().isFixColWidthForHtml()) {
            out.write(String.valueOf(String
                    .valueOf(new StringBuffer().append("<TABLE BORDER=\"2\" CELLSPACING=\"0\" CELLPADDING=\"5\"    ")
                            .append("WIDTH=\"")
                            .append(screenSize.width - MARAIN)
                            .append("\"")
                            .append("rules = \"all\" style = \"table-layout:word-warp:break-word;word-break:break-all\"")
                            .append(">"))));

        } else {
            out.write(String.valueOf(String.valueOf(new StringBuffer().append(
                    "<TABLE BORDER=\"2\" CELLSPACING=\"0\" CELLPADDING=\"5\"    ").append("WIDTH=\"")
                    .append(screenSize.width - MARAIN).append("\">"))));

        }

        out.write(str.toString());
        out.write(LINE_SPEARATOR);

        // The header row must come before writeData, which writes rows until the data ends and
        // then closes the table.
        writeHeader(out);

        writeData(out);

    }

    /**
     * Closes the table and the HTML document; the bottom total is added only when
     * isWriteTotalCount is set and the position is DOWN.
     */
    private void writeFileEndInfo(BufferedWriter out) throws IOException {
        out.write("</TABLE>");

        // 实际控制位置
        if (isWriteTotalCount && formatCalculator.getTotleRecordsPosition() == FormatCalculator.DOWN) {
            out.write("<BR>");
            out.write(PrintSupportor.res.getString("Total"));

            // 由FormatCalculator的更新总记录数时改动,此处对总记录数进行控制
            if (formatCalculator.getTotalRecordCount() != -1) {
                writeTotalCount = formatCalculator.getTotalRecordCount();
            }
            out.write(NumberFormatUtil.getFormatNumber(writeTotalCount));
            if (writeTotalCount > 1) {
                out.write(PrintSupportor.res.getString("Records"));
            } else {
                out.write(PrintSupportor.res.getString("Record"));
            }
        }

        out.write("<BR>");
        out.write("<BR>");
        out.write(LINE_SPEARATOR);
        out.write("</BODY>");
        out.write(LINE_SPEARATOR);
        out.write("</HTML>");
        out.write(LINE_SPEARATOR);
    }

    /**
     * Starts a split file with the same head as writeTitle but no title heading, followed by a
     * table opening tag that lacks the fixed-width style write may add.
     */
    private void writeFileBeginInfo(BufferedWriter out) throws IOException {
        out.write("<HTML>");
        out.write(LINE_SPEARATOR);
        out.write("<HEAD>");
        out.write(LINE_SPEARATOR);
        out.write("<TITLE>");
        out.write(LINE_SPEARATOR);
        out.write(LINE_SPEARATOR);
        out.write("</TITLE>");
        out.write(LINE_SPEARATOR);
        out.write("</HEAD>");
        out.write(LINE_SPEARATOR);
        out.write("<BODY>");

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        StringBuffer str = new StringBuffer();
        str.append("<TABLE BORDER=\"2\" CELLSPACING=\"0\" CELLPADDING=\"5\"    ").append("WIDTH=\"")
                .append(Integer.toString(screenSize.width - MARAIN)).append("\">");

        out.write(str.toString());
        out.write(LINE_SPEARATOR);
    }

    /**
     * Opens the document and writes the calculator's title, centered, inside the titleSize
     * heading; the title is written as is, not through covertSymbol.
     */
    public void writeTitle(BufferedWriter out) throws IOException {
        out.write("<HTML>");
        out.write(LINE_SPEARATOR);
        out.write("<HEAD>");
        out.write(LINE_SPEARATOR);
        out.write("<TITLE>");
        out.write(LINE_SPEARATOR);
        out.write(LINE_SPEARATOR);
        out.write("</TITLE>");
        out.write(LINE_SPEARATOR);
        out.write("</HEAD>");
        out.write(LINE_SPEARATOR);
        out.write("<BODY>");

        out.write(String.valueOf(String.valueOf((new StringBuffer("<")).append(titleSize).append(
                " align=\"center\">"))));

        out.write(formatCalculator.getTitle());

        out.write(String.valueOf(String.valueOf((new StringBuffer("</")).append(titleSize).append(
                "><BR>"))));
    }

    /**
     * Writes a complete HTML document holding only the given title, the save time and the user
     * name.
     */
    public void writeTotalExtraInfo(BufferedWriter out, String title) throws IOException {
        out.write("<HTML>");
        out.write("\r\n");
        out.write("<HEAD>");
        out.write("\r\n");
        out.write("<TITLE>");
        out.write("\r\n");
        out.write("\r\n");
        out.write("</TITLE>");
        out.write("\r\n");
        out.write("</HEAD>");
        out.write("\r\n");
        out.write("<BODY>");
        out.write("<h1 align=\"center\">");

        out.write(title);

        out.write("</h1><BR>");

        out.write("<pre>");
        out.write("<center>");
        out.write(PrintSupportor.res.getString("saveTime"));
        out.write(formatCalculator.getTime());
        out.write("   ");
        out.write(PrintSupportor.res.getString("userName"));
        out.write(formatCalculator.getUserName());
        out.write("</center>");
        out.write("</pre>");

        out.write("<BR>");
        out.write("\r\n");
        out.write("</BODY>");
        out.write("\r\n");
        out.write("</HTML>");
        out.write("\r\n");
    }

    /**
     * Writes the save time and user name centered, then the summary, which is escaped and written
     * line by line only when it has non-whitespace text.
     */
    public void writeExtraInfo(BufferedWriter out) throws IOException {
        out.write("<pre>");
        out.write("<center>");
        out.write(PrintSupportor.res.getString("saveTime"));
        out.write(formatCalculator.getTime());
        out.write("   ");
        out.write(PrintSupportor.res.getString("userName"));
        out.write(formatCalculator.getUserName());
        out.write("</center>");
        out.write("</pre>");
        out.write("<BR>");

        // A null summary is read as empty so that the reader can always be built.
        BufferedReader reader = new BufferedReader(new StringReader(covertSymbol(formatCalculator
                .getSummary() == null ? "" : formatCalculator.getSummary())));
        if (formatCalculator.getSummary() == null || "".equals(formatCalculator.getSummary().trim())) {
            // 摘要内容为空，不输出摘要
        } else {
            writeSummary(reader, out);
        }

        out.write(LINE_SPEARATOR);

    }

    /**
     * Each summary line is followed by a line break tag, and one more ends the block; read and
     * write errors are traced rather than thrown, and the reader is closed in every case.
     */
    private void writeSummary(BufferedReader reader, BufferedWriter out) {
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                out.write(line);
                out.write(LINE_SPEARATOR);
                out.write("<BR>");
            }
            out.write("<BR>");
        } catch (Exception e) {
            DebugTracer.trace(e);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                DebugTracer.trace(e);
            }
        }

    }

    private void writeHeader(BufferedWriter out) throws IOException {
        out.write("<TR>");
        out.write(LINE_SPEARATOR);

        String[] headers = formatCalculator.getTableHeaders();

        // 求出总宽度，用于计算百分比
        double width = 0;
        // The sum of all column widths is the denominator for each column's percentage.
        if (formatCalculator.isFixColWidthForHtml()) {
            int colNums = formatCalculator.getColumnWidths().length;
            for (int i = 0; i < colNums; i++) {
                width += formatCalculator.getColumnWidths()[i] * 1.0;
            }
        }

        for (int i = 0; i < headers.length; i++) {
            if (formatCalculator.isFixColWidthForHtml()) {
                // Truncated percentage, e.g. widths 100, 200 and 100 sum to 400 and give 25%, 50%
                // and 25%; there must be no more headers than width entries.
                int iwidth = (int) (formatCalculator.getColumnWidths()[i] / width * 100);
                String swidth = String.valueOf(String.valueOf(iwidth)).concat("%");
                StringBuffer str = new StringBuffer();
                out.write(String.valueOf(String.valueOf(str.append("<TD  ALIGN=\"CENTER\"")
                        .append(" width = \" ").append(swidth).append("\">"))));

            } else {
                out.write("<TD  ALIGN=\"CENTER\">");
            }

            out.write(LINE_SPEARATOR);
            out.write(headers[i]);
            out.write(LINE_SPEARATOR);
            out.write("<BR>");
            out.write("</TD>");
            out.write(LINE_SPEARATOR);
        }

        out.write("</TR>");
        out.write(LINE_SPEARATOR);
    }

    /**
     * Writes one table row per analyzed row and starts a new file each time the per-file limit is
     * reached. The data can end early in the wait loop or through isOver, or normally when the
     * loop runs out, and each of these three paths flips the sign of the adjustment once and may
     * show the dialog of file names.
     */
    private void writeData(BufferedWriter out) throws IOException {

        LinkedList analyzedRowLinkList = null;

        int analyzedRow = -1;

        // The bound is read again on every pass, because the calculator's row count and adjustment
        // can change while rows are still being analyzed.
        for (int row = 0; row < formatCalculator.getTotalRowCount() - formatCalculator.getAdjustInt(); row++) {// 有可能发生变化的部分

            buff.delete(0, buff.length());
            buff.append("<TR>");
            buff.append(LINE_SPEARATOR);

            // Checks once a second until this row has been analyzed, the bound has dropped to this
            // row or below it, or isOver reports the end.
            while (!isOver()) {

                // The row count dropped to this row or below while waiting, so the data ended
                // early and the total is taken from the calculator.
                if (row >= formatCalculator.getTotalRowCount() - formatCalculator.getAdjustInt()) {
                    writeTotalCount = formatCalculator.getTotalRowsCount()
                            - formatCalculator.getAdjustInt();
                    formatCalculator.setAdjustInt(-formatCalculator.getAdjustInt());
                    // On this path the end tags are written only when the writer is to be closed.
                    if (isCloseStream()) {
                        // 关闭流
                        isWriteTotalCount = true;
                        writeFileEndInfo(out);
                        out.close();
                    }
                    if (!formatCalculator.getDeleteFileFlag()) {
                        showMutiFilesInfo();
                    }
                    return;
                }

                analyzedRow = row;
                if (analyzedRow < 0 || analyzedRow >= formatCalculator.getAnalyzedRowCount()) {
                    try {
                        Thread.sleep(ONE_SECOND);
                    } catch (InterruptedException e) {
                        DebugTracer.trace(e);
                    }
                } else {
                    break;
                }

            }

            // The end was signalled by isOver, so the number of rows already written, which is
            // row, becomes the total.
            if (isOver()) {
                writeTotalCount = row;
                formatCalculator.setAdjustInt(-formatCalculator.getAdjustInt());
                if (isCloseStream()) {
                    isWriteTotalCount = true;
                    writeFileEndInfo(out);
                    out.close();
                }
                if (!formatCalculator.getDeleteFileFlag()) {
                    showMutiFilesInfo();
                }
                return;
            }

            // Each element of the returned list is one cell, itself a list of text lines.
            analyzedRowLinkList = formatCalculator.getAndDeleteAnalyzedRowLinkList(analyzedRow);

            Iterator it = analyzedRowLinkList.iterator();
            while (it.hasNext()) {

                buff.append("<TD \" ALIGN=\"LEFT\">"); // 此也要统一
                buff.append(LINE_SPEARATOR);

                LinkedList contentLinkList = (LinkedList) it.next();
                // A cell with no lines shows a dash so that it is not empty.
                if (contentLinkList.size() == 0) {
                    buff.append("-");
                    buff.append(LINE_SPEARATOR);
                    buff.append("<BR>");

                } else {
                    ListIterator contentIt = contentLinkList.listIterator();

                    while (contentIt.hasNext()) {
                        String rawContent = (String) contentIt.next();

                        String content = covertSymbol(rawContent);
                        buff.append(content);
                        buff.append(LINE_SPEARATOR);
                        buff.append("<BR>");

                    }
                }

                buff.append("</TD>");
                buff.append(LINE_SPEARATOR);

            }
            buff.append("</TR>");
            buff.append(LINE_SPEARATOR);

            out.write(buff.toString());
            out.flush();

            // Progress is reported to the calculator only after the row has been flushed.
            formatCalculator.setLastPrintedRowIndex(row);

            // 写到最后一行时不写尾记录
            if (row + 1 >= formatCalculator.getMaxRecordsCountPerFile() * currentFileNo) {
                if (row != formatCalculator.getTotalRowCount() - formatCalculator.getAdjustInt() - 1) {
                    writeFileEndInfo(out);

                    currentFileNo++;
                    out.close();

                    // 生成新的文件名
                    int index = fileName.toLowerCase().lastIndexOf(".htm");

                    String newFileName = String.valueOf(String.valueOf((new StringBuffer(
                            String.valueOf(String.valueOf(fileName.substring(0, index))))).append(
                            filenameEx).append(".html")));
                    filenameEx++;
                    StringBuffer sb = new StringBuffer();
                    // Skips names that already exist, e.g. report.html gives report1.html, or
                    // report2.html if that exists; filenameEx keeps counting across splits.
                    while (new File(newFileName).exists()) {
                        sb.delete(0, sb.length());
                        sb.append(fileName.substring(0, index));
                        sb.append(filenameEx);
                        sb.append(".html");
                        newFileName = sb.toString();
                        filenameEx++;
                    }
                    // Needs fileNames already sized by isFiles; the array is published again so
                    // that the new name is visible through PrintSupportor.
                    fileNames[currentFileNo - 1] = newFileName;// 在数组currentFileNo-1处存放文件名
                    PrintSupportor.setCsvOrXlsFileNames(fileNames);
                    out = new BufferedWriter(new FileWriter(newFileName));

                    writeFileBeginInfo(out);
                    writeHeader(out);

                }
            }
        }

        // Normal end: every row was written, so the total comes from the calculator and the bottom
        // total is enabled for this last file.
        writeTotalCount = formatCalculator.getTotalRowsCount() - formatCalculator.getAdjustInt();
        formatCalculator.setAdjustInt(-formatCalculator.getAdjustInt());
        isWriteTotalCount = true;
        writeFileEndInfo(out);
        if (isCloseStream()) {
            out.close();
        }
        if (!formatCalculator.getDeleteFileFlag()) {
            showMutiFilesInfo();
        }
    }

    /**
     * Shows the names of the written files, without their directory, in a dialog on the Swing
     * event thread; nothing is shown unless at least two entries are non-empty.
     */
    private void showMutiFilesInfo() {
        // 显示多个文件的信息: 可能是动态生成多个文件和一次生成多个文件两种情况
        if (fileNames != null && fileNames.length > 1) {
            final StringBuffer str = new StringBuffer();
            str.append(PrintSupportor.res.getString("fileNames"));
            // The directory prefix length is taken from the first name and applied to all, which
            // fits because each split name keeps fileName's prefix.
            int indexSpt = fileNames[0].lastIndexOf(System.getProperty("file.separator"));
            int count = 0;
            for (int ite = 0; ite < fileNames.length; ite++) {
                if (fileNames[ite] != null && fileNames[ite].length() > 0) {
                    count++;
                }
            }

            if (count < 2) {
                return;
            }

            // Lists the first count entries, which are the filled ones because writeData fills the
            // array in order.
            for (int ite = 0; ite < count - 1; ite++) {
                str.append(fileNames[ite].substring(indexSpt + 1));
                str.append(",");
            }
            str.append(fileNames[count - 1].substring(indexSpt + 1));
            str.append(".");

            final String information = str.toString();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    DetailMessageDlg dlg = new DetailMessageDlg(FrameworkUtilities.getMainFrame(),
                            PrintSupportor.res.getString("Prompt"), PrintSupportor.res
                                    .getString("fileNamesInfo"), information);
                    dlg.pack();
                    dlg.show();
                }
            });
        }
    }

    /**
     * Ampersands are replaced first so that the entities added afterwards are not escaped again,
     * e.g. "a<b & c" becomes "a&lt;b&nbsp&amp;&nbspc".
     */
    private String covertSymbol(String rawContent) {

        String content = rawContent.replaceAll("&", "&amp;");

        content = content.replaceAll(" ", "&nbsp");
        content = content.replaceAll("<", "&lt;");
        content = content.replaceAll(">", "&gt;");

        return content;

    }

    /*
     * 参数为所需写入数据的行数
     */
    private void calculatorFiles(int dataRowCount) {
        // Ceiling division, e.g. 2500 rows at 1000 per file give 3 files and exactly 2000 give 2;
        // only the first name is known at this point.
        if (dataRowCount > formatCalculator.getMaxRecordsCountPerFile()) {
            if (dataRowCount % formatCalculator.getMaxRecordsCountPerFile() == 0) {
                filesCount = dataRowCount / formatCalculator.getMaxRecordsCountPerFile();
            } else {
                filesCount = dataRowCount / formatCalculator.getMaxRecordsCountPerFile() + 1;
            }

            fileNames = new String[filesCount];
            fileNames[0] = fileName;
        } else { // 默认情况下
            fileNames = new String[] { fileName };
        }
        PrintSupportor.setCsvOrXlsFileNames(fileNames);
    }

    /**
     * 获取当前要写入的文件名
     * 
     * @return 文件名
     */
    public String getCurrentFileName() {
        // Falls back to fileName when fileNames is unset, the index is out of range, or the entry
        // is still null or empty.
        String rtn = fileName;
        try {
            rtn = fileNames[currentFileNo - 1];
        } catch (Exception e) {
            rtn = fileName;
        }
        if (rtn == null || rtn.length() == 0) {
            rtn = fileName;
        }
        return rtn;
    }

}
