/*
 * Writes a tabular report as fixed-width plain text with bordered cells, and can split the records
 * across several numbered .txt files. write is the entry point: it places the total-records line
 * above or below the table according to the calculator's position setting, and writeHeader and
 * writeData draw the table. writeData polls the FormatCalculator until each row has been analyzed,
 * then pads every cell to its column width. When a file reaches the per-file record limit, it
 * closes that file, opens the next numbered file and repeats the header there. isFiles sizes
 * fileNames, which writeData fills as it switches files and showMutiFilesInfo lists at the end;
 * the shared _out field lets write close a writer that writeData switched to.
 */
package com.huawei.iview.templates.print.tools;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.dialog.DetailMessageDlg;
import com.huawei.iview.templates.print.FormatCalculator;
import com.huawei.iview.templates.print.PrintSupportor;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.format.NumberFormatUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.SwingUtilities;

/**
 * txt实现类.
 * @see AbstractSaveImpl
 */
public class TXTSaveImpl extends AbstractSaveImpl
{
    /**
     * 一列数据.
     */
    private StringBuffer columnData = new StringBuffer();
    
    /**
     * 文件是否靠左.
     */
    private boolean txtSnapLeft = false;
    
    /**
     * 文件名.
     */
    private String fileName = null;
    /**
     * 是否关闭流.
     */
    private boolean isCloseStream = false;
    /**
     * 文件数量.
     */
    private int filesCount = 1;
    /**
     * 文件名数组.
     */
    private String[] fileNames = null;
    /**
     * 导出当前文件数.
     */
    private int currentFileNo = 1;
    /**
     * 文件名后缀序号.
     */
    private int filenameEx = 1;
    
    /**
     * Poll interval in milliseconds that writeData waits between checks for a row's analysis.
     */
    private static final int ONE_SECOND = 1000;
    /**
     * 多文件标示.
     */
    private boolean multiFiles = false;
    
    /**
     * Number printed on the total line. It starts as total rows minus the adjustment, is
     * overwritten by writeData when it stops early or finishes, and is overwritten by write when
     * the calculator reports an explicit record count.
     */
    private int writeTotalCount = 0;
    
    /**
     * 当前输出流.
     */
    private BufferedWriter _out = null;
    /**
     * @param calculator
     */
    public TXTSaveImpl(FormatCalculator calculator)
    {
        super(calculator);
        // The adjustment is subtracted so the count matches the loop bound writeData uses for rows
        // to print.
        writeTotalCount = formatCalculator.getTotalRowsCount() - formatCalculator.getAdjustInt();
    }
    /**
     * @return isCloseStream.
     */
    public boolean isCloseStream()
    {
        return isCloseStream;
    }
    /**
     * @param isCloseStream isCloseStream.
     */
    public void setCloseStream(boolean isCloseStream)
    {
        this.isCloseStream = isCloseStream;
    }
  /**
   * @param fileName 文件名称.
   */
    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }
    /**
     * 根據記錄條數判斷是否生成多個文件.
     * @return boolean
     */
    public boolean isFiles()
    {
        // The file layout is recomputed on every call, so this also resets fileNames and publishes
        // it to PrintSupportor before any writing.
        calculatorFiles(formatCalculator.getTotalRowCount());
        if (fileNames.length > 1)
        {
            return true;
        }
        return false;
    }
    /**
     * @param out BufferedWriter
     * @throws IOException
     */
    public void write(BufferedWriter out) throws IOException
    {
        // The caller's writer is kept in the field so the finally block can tell whether writeData
        // replaced it with a writer for a later file.
        _out = out;
        try
        {
            _out.write(FormatCalculator.LINE_CHANGER);
            // With the DOWN position, the table comes first and the total line follows it;
            // otherwise only a blank line precedes the total line.
            if (formatCalculator.getTotleRecordsPosition() == FormatCalculator.DOWN)
            {
                writeHeader(_out);
                writeData(_out);
            }
            else
            {
                _out.write(FormatCalculator.LINE_CHANGER);
            }
            // A record count of -1 means none was supplied, so the count derived from the rows is
            // kept.
            if (formatCalculator.getTotalRecordCount() != -1)
            {
                writeTotalCount = formatCalculator.getTotalRecordCount();
            }
            _out.write(PrintSupportor.res.getString("Total"));
            _out.write(NumberFormatUtil.getFormatNumber(writeTotalCount));
            // The plural choice follows the number printed.
            if (writeTotalCount > 1)
            {
                _out.write(PrintSupportor.res.getString("Records"));
            }
            else
            {
                _out.write(PrintSupportor.res.getString("Record"));
            }
            _out.write(FormatCalculator.LINE_CHANGER);
            _out.write(FormatCalculator.LINE_CHANGER);
            // With the UP position, the table is written after the total line; otherwise two blank
            // lines close the output.
            if (formatCalculator.getTotleRecordsPosition() == FormatCalculator.UP)
            {
                writeHeader(_out);
                writeData(_out);
            }
            else
            {
                _out.write(FormatCalculator.LINE_CHANGER);
                _out.write(FormatCalculator.LINE_CHANGER);
            }
            if (isCloseStream())
            {
                // If writeData switched files, out was already closed there and _out is the newer
                // file's writer, so both are closed.
                out.close();
                _out.close();
            }
        }
        finally
        {
            // A writer opened by writeData for a later file belongs to this object, so it is
            // always closed here.
            if (_out != out)
            {
                _out.close();
            }
        }
    }
    /**
     * @param out BufferedWriter
     * @throws IOException
     */
    public void writeTitle(BufferedWriter out) throws IOException
    {
        // In multi-file mode, two blank lines separate the title from what precedes it.
        if (multiFiles)
        {
            out.write(FormatCalculator.LINE_CHANGER);
            out.write(FormatCalculator.LINE_CHANGER);
        }
        String separatorLine = formatCalculator.getTxtSeparatorLine();
        int length = FormatCalculator.getTxtTextWidth(formatCalculator.getTitle());
        if (!isTxtSnapLeft())
        {
            // Centering pad is half the gap between the separator width and the text width,
            // rounded down: an 80-wide separator and a 20-wide title give 30 spaces.
            out.write(FormatCalculator.getTxtBlackText((separatorLine.length() - length) / 2));
        }
        out.write(formatCalculator.getTitle());
    }
    /**
     * 处理总的额外信息.
     * @param out BufferedWriter
     * @param totalInfo 总的额外信息
     * @throws IOException .
     */
    public void writeTotalExtraInfo(BufferedWriter out, String totalInfo) throws IOException
    {
        // Writes the centered total info, then a line holding only padding, then a centered
        // save-time and user-name line padded on both sides, then three line breaks.
        String separatorLine = formatCalculator.getTxtSeparatorLine();
        int length = FormatCalculator.getTxtTextWidth(totalInfo);
        if (!isTxtSnapLeft())
        {
            out.write(FormatCalculator.getTxtBlackText((separatorLine.length() - length) / 2));
        }
        out.write(totalInfo);
        out.write(FormatCalculator.LINE_CHANGER);
        
        // This padding is sized from the title width, but no title text follows it, so the line
        // holds only spaces.
        int length1 = FormatCalculator.getTxtTextWidth(formatCalculator.getTitle());
        separatorLine = formatCalculator.getTxtSeparatorLine();
        if (!isTxtSnapLeft())
        {
            out.write(FormatCalculator.getTxtBlackText((separatorLine.length() - length1) / 2));
        }
        out.write(FormatCalculator.LINE_CHANGER);
        StringBuffer otherInfo = new StringBuffer(PrintSupportor.res.getString("saveTime"));
        otherInfo.append(formatCalculator.getTime());
        otherInfo.append(PrintSupportor.res.getString("userName"));
        otherInfo.append(formatCalculator.getUserName());
        String otherInfoStr = otherInfo.toString();
        int length2 = FormatCalculator.getTxtTextWidth(otherInfoStr);
        if (!isTxtSnapLeft())
        {
            out.write(FormatCalculator.getTxtBlackText((separatorLine.length() - length2) / 2));
        }
        out.write(otherInfoStr);
        if (!isTxtSnapLeft())
        {
            out.write(FormatCalculator.getTxtBlackText((separatorLine.length() - length2) / 2));
        }
        out.write(FormatCalculator.LINE_CHANGER);
        out.write(FormatCalculator.LINE_CHANGER);
        out.write(FormatCalculator.LINE_CHANGER);
    }    
    /**
     * 处理额外信息.
     * @param out BufferedWriter
     * @throws IOException .
     */
    public void writeExtraInfo(BufferedWriter out) throws IOException
    {
        // Same layout as writeTotalExtraInfo without the total info line, followed by the summary
        // lines if there are any.
        out.write(FormatCalculator.LINE_CHANGER);
        int length = FormatCalculator.getTxtTextWidth(formatCalculator.getTitle());
        String separatorLine = formatCalculator.getTxtSeparatorLine();
        // This padding and the right-side padding after the info line are written whatever
        // isTxtSnapLeft returns; only the left-side padding before the info text checks it.
        out.write(FormatCalculator.getTxtBlackText((separatorLine.length() - length) / 2));
        out.write(FormatCalculator.LINE_CHANGER);
        StringBuffer otherInfo = new StringBuffer(PrintSupportor.res.getString("saveTime"));
        otherInfo.append(formatCalculator.getTime());
        otherInfo.append(PrintSupportor.res.getString("userName"));
        otherInfo.append(formatCalculator.getUserName());
        String otherInfoStr = otherInfo.toString();
        int length2 = FormatCalculator.getTxtTextWidth(otherInfoStr);
        if (!isTxtSnapLeft())
        {
            out.write(FormatCalculator.getTxtBlackText((separatorLine.length() - length2) / 2));
        }
        out.write(otherInfoStr);
        out.write(FormatCalculator.getTxtBlackText((separatorLine.length() - length2) / 2));
        out.write(FormatCalculator.LINE_CHANGER);
        out.write(FormatCalculator.LINE_CHANGER);
        // The summary lines are written as they come, one per line, without centering.
        if (formatCalculator.getSummary().length() > 0)
        {
            String[] summaryLines = formatCalculator.getSummaryLines();
            for (int i = 0; i < summaryLines.length; i++)
            {
                out.write(summaryLines[i]);
                out.write(FormatCalculator.LINE_CHANGER);
            }
        }
    }
    /**
     * @param out BufferedWriter
     * @throws IOException 
     */
    private void writeHeaderForElseFiles(BufferedWriter out) throws IOException
    {
        // Each entry of analyzeHeadData is one column's header cells, one string per wrapped line.
        // The header is as tall as the column with the most lines, and shorter columns are filled
        // with blanks. There must be at least one entry per column width, because the inner loop
        // advances the iterator once per width.
        AbstractSequentialList analyzeHeadData = formatCalculator.getAnalyzeHeadData();
        int maxRows = 0;
        int rowWidth = 0;
        LinkedList singleHead = null;
        Iterator recordsIter = null;
        for (Iterator rowIter = analyzeHeadData.iterator(); rowIter.hasNext();)
        {
            singleHead = (LinkedList) rowIter.next();
            if (maxRows < singleHead.size())
            {
                maxRows = singleHead.size();
            }
        }
        StringBuffer rowData = new StringBuffer();
        String singleRowString = null;
        int singleWidth = 0;
        // Example: widths {5,3} with column cells ["Name"] and ["ID","No"] give two lines, "|
        // Name   |  ID   |" and "|         |  No   |".
        for (int i = 0; i < maxRows; i++)
        {
            recordsIter = analyzeHeadData.iterator();
            rowData.delete(0, rowData.length());
            for (int j = 0; j < formatCalculator.getColumnWidths().length; j++)
            {
                if (j == 0)
                {
                    rowData.append('|');
                }
                rowData.append("  ");
                singleHead = (LinkedList) recordsIter.next();
                singleWidth = formatCalculator.getColumnWidths()[j];
                if (i < singleHead.size())
                {
                    singleRowString = (String) singleHead.get(i);
                    rowData.append(singleRowString);
                    // Pads the cell up to the column width using the text width measured by
                    // FormatCalculator, not the character count.
                    rowData.append(FormatCalculator.getTxtBlackText(singleWidth
                            - FormatCalculator.getTxtTextWidth(singleRowString)));
                }
                else
                {
                    rowData.append(FormatCalculator.getTxtBlackText(singleWidth));
                }
                rowData.append("  ");
                rowData.append('|');
            }
            rowData.append(FormatCalculator.LINE_CHANGER);
            out.write(rowData.toString());
            out.flush();
        }
        rowWidth = maxRows;
        // Closes the header block; a new file after a switch reuses this method so its header gets
        // the same bottom border.
        writeSeparatorLine(out);
    }
    /**
     * @param out BufferedWriter
     * @throws IOException 
     */
    protected void writeHeader(BufferedWriter out) throws IOException
    {
        // The top border is written here, while writeHeaderForElseFiles supplies the header rows
        // and the border beneath them.
        writeSeparatorLine(out);
        writeHeaderForElseFiles(out);
    }
    /**
     * @param out BufferedWriter
     * @throws IOException .
     */
    protected void writeData(BufferedWriter out) throws IOException
    {
        // Prints rows 0 to (total rows − adjustment − 1) in order, waiting on the background
        // analysis for each row. Each of the three exit paths (stopped, bound exceeded, normal
        // end) negates the calculator's adjustment once and, unless the delete-file flag is set,
        // reports the generated files.
        int rowIndex = -1;
        int maxRows = 0;
        Iterator recordsIter = null;
        LinkedList singleRecords = null;
        int singleWidth = 0;
        String singleRowString = null;
        for (int k = 0; k < (formatCalculator.getTotalRowCount() - formatCalculator.getAdjustInt()); k++)
        {
            rowIndex = -1;
            // 等待该行数据分析完成
            while (true)
            {
                if (isOver())
                {
                    break;
                }
                // The bound is re-read on every poll; if it no longer covers k, writing ends as at
                // the normal end.
                if (k < (formatCalculator.getTotalRowCount() - formatCalculator.getAdjustInt()))
                {
                    rowIndex = k;
                }
                else
                {
                    writeTotalCount = formatCalculator.getTotalRowsCount() - formatCalculator.getAdjustInt();
                    formatCalculator.setAdjustInt(-formatCalculator.getAdjustInt());
                    if (isCloseStream())
                    {
                        if (formatCalculator.getTotleRecordsPosition() == FormatCalculator.UP)
                        {
                            out.close();
                        }
                    }
                    if (! formatCalculator.getDeleteFileFlag())
                    {
                        showMutiFilesInfo();
                    }
                    return;
                }
                // A row is ready once its index is below the analyzed count; until then the thread
                // sleeps a second and checks again.
                if (rowIndex >= 0 && rowIndex < formatCalculator.getAnalyzedRowCount())
                {
                    break;
                }
                try
                {
                    Thread.sleep(ONE_SECOND);
                }
                catch (InterruptedException e)
                {
                    // An interrupt is only traced, and polling continues.
                    DebugTracer.trace(e);
                }
            }
            if (isOver())
            {
                // Stopped after rows 0..k-1 were written, so k is the number reported.
                writeTotalCount = k;
                formatCalculator.setAdjustInt(-formatCalculator.getAdjustInt());
                if (! formatCalculator.getDeleteFileFlag())
                {
                    showMutiFilesInfo();
                }
                return;
            }
            // The row is removed from the calculator as it is fetched, so each row is fetched only
            // once.
            AbstractSequentialList rowLinkList = formatCalculator.getAndDeleteAnalyzedRowLinkList(rowIndex);
            maxRows = 0;
            // A record's height is the most wrapped lines in any of its cells; the lines are then
            // laid out with the same padding rules as the header.
            for (Iterator rowIter = rowLinkList.iterator(); rowIter.hasNext();)
            {
                singleRecords = (LinkedList) rowIter.next();
                if (maxRows < singleRecords.size())
                {
                    maxRows = singleRecords.size();
                }
            }

            for (int i = 0; i < maxRows; i++)
            {
                recordsIter = rowLinkList.iterator();
                columnData.delete(0, columnData.length());
                for (int j = 0; j < formatCalculator.getColumnWidths().length; j++)
                {
                    if (j == 0)
                    {
                        columnData.append('|');
                    }
                    columnData.append("  ");
                    singleRecords = (LinkedList) recordsIter.next();
                    singleWidth = formatCalculator.getColumnWidths()[j];
                    if (i < singleRecords.size())
                    {
                        singleRowString = (String) singleRecords.get(i);
                        columnData.append(singleRowString);
                        columnData.append(FormatCalculator.getTxtBlackText(singleWidth
                                - FormatCalculator.getTxtTextWidth(singleRowString)));
                    }
                    else
                    {
                        columnData.append(FormatCalculator.getTxtBlackText(singleWidth));
                    }
                    columnData.append("  ");
                    columnData.append('|');
                }
                columnData.append(FormatCalculator.LINE_CHANGER);
                out.write(columnData.toString());
                out.flush();
            }
            // A separator follows every record, and the last printed index is recorded after each
            // one.
            writeSeparatorLine(out);
            out.flush();
            formatCalculator.setLastPrintedRowIndex(k);
            // 当前文件已写满且还有剩余记录时，切换到新文件
            if ((k + 1) >= formatCalculator.getMaxRecordsCountPerFile() * currentFileNo
                    && (k != formatCalculator.getTotalRowCount() - formatCalculator.getAdjustInt() - 1))
            {
                currentFileNo = currentFileNo + 1;
                out.close();
                // Drops the last four characters of fileName and appends the filenameEx counter,
                // so "report.txt" becomes "report1.txt". If that file exists, the counter
                // increases until the name is free. The counter is never reset, so later files
                // keep taking higher numbers.
                String fileNamePrefix = String.valueOf(fileName.substring(0, fileName.length() - 4));
                StringBuffer csvFileName = new StringBuffer(fileNamePrefix);
                csvFileName.append(filenameEx);
                csvFileName.append(".txt");
                fileNamePrefix = String.valueOf(csvFileName);
                filenameEx++;
                csvFileName = new StringBuffer();
                while (true)
                {
                    File csvFile = new File(fileNamePrefix);
                    if (csvFile.exists())
                    {
                        csvFileName.delete(0, csvFileName.length());
                        csvFileName.append(fileName.substring(0, fileName.length() - 4));
                        csvFileName.append(filenameEx);
                        csvFileName.append(".txt");
                        fileNamePrefix = csvFileName.toString();
                        filenameEx++;
                    }
                    else
                    {
                        break;
                    }
                }
                // The slot for the new file is filled and the whole array is published again, so
                // PrintSupportor sees each name as it is created.
                fileNames[currentFileNo - 1] = fileNamePrefix;
                PrintSupportor.setCsvOrXlsFileNames(fileNames);
                // Both the local writer and the shared field are replaced, so the rest of this
                // loop and the later writes in write go to the new file.
                out = new BufferedWriter(new FileWriter(fileNamePrefix));
                _out = out;
                writeSeparatorLine(out);
                writeHeaderForElseFiles(out);
            }

        }
        // The current writer is closed here only when closing is requested and the total line sits
        // above the table.
        if (isCloseStream())
        {
            if (formatCalculator.getTotleRecordsPosition() == FormatCalculator.UP)
            {
                out.close();
            }
        }
        writeTotalCount = formatCalculator.getTotalRowsCount() - formatCalculator.getAdjustInt();
        formatCalculator.setAdjustInt(-formatCalculator.getAdjustInt());
        if (! formatCalculator.getDeleteFileFlag())
        {
            showMutiFilesInfo();
        }
    }
    
    private void showMutiFilesInfo()
    {
        // Lists the files as one comma-separated line ending in a full stop, with the directory
        // part removed. The cut position comes from the first name, which works because every
        // later name is built from the same prefix. No dialog appears when fewer than two names
        // are filled.
        if (fileNames != null && fileNames.length > 1)
        {
            StringBuffer filesInfo = new StringBuffer();
            filesInfo.append(PrintSupportor.res.getString("fileNames"));
            int index = fileNames[0].lastIndexOf(System.getProperty("file.separator")) ;
            int count = 0;
            for (int i = 0; i < fileNames.length; i++)
            {
                if (fileNames[i] != null && fileNames[i].length() > 0)
                {
                    count++;
                }
            }
            if (count < 2)
            {
                return;
            }
            // Filled slots are contiguous from index 0 because writeData fills them in order, so
            // the first count entries are the written files.
            for (int i = 0; i < count - 1; i++)
            {
                filesInfo.append(fileNames[i].substring(index + 1));
                filesInfo.append(",");
            }
            filesInfo.append(fileNames[count - 1].substring(index + 1));
            filesInfo.append(".");
            final String s = filesInfo.toString();
            // The dialog is built and shown on the Swing event dispatch thread through
            // invokeLater.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    DetailMessageDlg dlg = new DetailMessageDlg(FrameworkUtilities.getMainFrame(),
                            PrintSupportor.res.getString("Prompt"),
                            PrintSupportor.res.getString("fileNamesInfo"), s);
                    dlg.pack();
                    dlg.show();
                }
            });
        }
    }
    /**
     * @param out BufferedWriter
     * @throws IOException .
     */
    protected void writeSeparatorLine(BufferedWriter out) throws IOException
    {
        out.write(formatCalculator.getTxtSeparatorLine());
        out.write(FormatCalculator.LINE_CHANGER);
    }
    /**
     * @param maxRows 最大行数.
     */
    private void calculatorFiles(int maxRows)
    {
        // Uses ceiling division: 2500 rows at 1000 per file give 2 remainder 500, so 3 files;
        // exactly 2000 rows give 2. Only slot 0 is named here, and writeData names the others as
        // it opens them.
        if (maxRows > formatCalculator.getMaxRecordsCountPerFile())
        {
            if (maxRows % formatCalculator.getMaxRecordsCountPerFile() == 0)
            {
                filesCount = maxRows / formatCalculator.getMaxRecordsCountPerFile();
            }
            else
            {
                filesCount = maxRows / formatCalculator.getMaxRecordsCountPerFile() + 1;
            }
            fileNames = new String[filesCount];
            fileNames[0] = fileName;
        }
        else
        {
            fileNames = new String[1];
            fileNames[0] = fileName;
        }
        PrintSupportor.setCsvOrXlsFileNames(fileNames);
    }
    /**
     * @return currentFileName
     */
    public String getCurrentFileName()
    {
        // Falls back to fileName when fileNames is null, the index is out of range, or the slot is
        // empty.
        String currentFileName = fileName;
        try
        {
            currentFileName = fileNames[currentFileNo - 1];
        }
        catch (Exception e)
        {
            currentFileName = fileName;
        }
        if (currentFileName == null || currentFileName.length() == 0)
        {
            currentFileName = fileName;
        }
        return currentFileName;
    }
    /**
     * @param txtSnapLeft txtSnapLeft.
     */
    public void setTxtSnapLeft(boolean txtSnapLeft)
    {
        // When true, the optional centering padding in the title and info lines is skipped, and
        // text starts at the left margin.
        this.txtSnapLeft = txtSnapLeft;
    }
    /**
     * @return txtSnapLeft.
     */
    public boolean isTxtSnapLeft()
    {
        return txtSnapLeft;
    }
    /**
     * @param multiFiles multiFiles.
     */
    public void setMultiFiles(boolean multiFiles)
    {
        // The flag only controls the two blank lines that writeTitle puts before the title.
        this.multiFiles = multiFiles;
    }
    /**
     * @return isMultiFiles.
     */
    public boolean isMultiFiles()
    {
        return multiFiles;
    }
}
