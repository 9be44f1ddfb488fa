package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.print.PrintSupportor;
import com.huawei.iview.templates.print.tools.TablePrintable;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;

import java.awt.Component;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Exports the rows of a JTable to an html, csv or txt file, or prints or previews them through
 * PrintSupportor. Headers, user name and column indexes left unset are filled in on first use and
 * kept in the fields, so later calls reuse them. The constructor taking only a module leaves the
 * table null, so every action just shows the no-data message.
 */
public class FileOperateManager
{
    /**
     * TAB
     */
    private static final String STR_TAB = "    ";

    /**
     * line.separator string
     */
    private static final String LINT_SEPARATOR = "line.separator";

    /**
     * header length offset
     */
    private static final int HEADER_LENGTH_OFFSET = 75;

    /**
     * common resource bundle
     */
    protected static LmtResourceBundle resBundle = LmtResourceBundle.getLmtResBundle("ilmtcommon/commonres");

    /**
     * initial capacity for ArrayList
     */
    private static final int DEFAULT_INITIAL_CAPACITY = 10;

    /**
     * Table
     */
    protected JTable table = null;

    /**
     * report headers
     */
    protected String[] strReportHeaders = null;

    /**
     * user name
     */
    protected String strUserName = null;

    /**
     * report title
     */
    protected String strReportTitle = "";

    /**
     * report summary
     */
    protected String strReportSummary = "";

    /**
     * index of valid report columns
     */
    protected int[] iColIndexes = null;

    /**
     * window component of FileOperateManager
     */
    protected Component winComponent = null;

    /**
     * filterList
     */
    private FileChooserFilter[] fileFilter = null;

    /**
     * Module which export the table to text file.
     */
    protected BaseModule module = null;

    /**
     * default save filename
     */
    private String strSaveFilename = null;

    /**
     * if use AcceptAllFileFilter or not
     */
    private boolean blAcceptAllFileFilter = false;

    /** file save */
    public static final int FILE_SAVE = 0;

    /** file print */
    public static final int FILE_PRINT = 1;

    /** file pre-print */
    public static final int FILE_PREPRINT = 2;

    /**
     * column index of hidden columns
     */
    private int[] iHiddenCols = null;

    /**
     * custom save path
     */
    private String strCustomPath = null;

    /**
     * identifier key
     */
    private String strIdentifier = null;

    /**
     * selected file name
     */
    private String selectedFileName = null;

    /**
     * save resource
     */
    protected LmtResourceBundle resSave = null;

    /**
     * Constructor
     * @param component component of FileOperateManager
     * @param module the model which get the data (Optional)
     * @param table the table which contains headers and data
     */
    public FileOperateManager(Component component, BaseModule module, JTable table)
    {
        // The null checks only trace; the arguments are stored whatever their value.
        if (null == component)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileOperateManager", "FileOperateManager()", "null == component");
        }

        if (null == module)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileOperateManager", "FileOperateManager()", "null == table");
        }

        if (null == table)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileOperateManager", "FileOperateManager()", "null == table");
        }

        this.table = table;
        this.module = module;
        this.winComponent = component;
    }

    /**
     * Constructor
     * @param module the model which get the data (Optional)
     * @param table the table which contains headers and data
     */
    public FileOperateManager(BaseModule module, JTable table)
    {
        // The application main frame becomes the parent of the dialogs this manager shows.
        this(FrameworkUtilities.getMainFrame(), module, table);
    }

    /**
     * Constructor
     * @param module the model which get the data (Optional)
     */
    public FileOperateManager(BaseModule module)
    {

    }

    /**
     * Set the default save file name for save function(Optional)
     * @param strDefaultFilename default save file name
     */
    public void setDefaultSaveFilename(String strDefaultFilename)
    {
        if (null == strDefaultFilename)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileOperateManager", "setDefaultSaveFilename()", "null == strDefaultFilename");
        }

        this.strSaveFilename = strDefaultFilename;
    }

    /**
     * Set the file name preselected in the save dialog
     * @param selectedFileName selected file name
     */
    public void setSelectedFileName(String selectedFileName)
    {
        if (null == selectedFileName)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileOperateManager", "setSelectedFileName()", "null == selectedFileName");
        }

        this.selectedFileName = selectedFileName;
    }

    /**
     * Set the headers of report and the list of column index which will be show in report
     * @param strReportHeaders the headers of report needed
     * @param iColIndexes the list of column index which will be show in report
     */
    public void setReportHeaders(String[] strReportHeaders, int[] iColIndexes)
    {
        if (null == strReportHeaders)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileOperateManager", "setReportHeaders()", "null == strReportHeaders");
        }

        if (null == iColIndexes)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FileOperateManager", "setReportHeaders", "null == iColIndexes");
        }

        // Headers and indexes must pair one to one. On a length mismatch the call changes nothing
        // and any earlier headers stay in effect.
        if (strReportHeaders.length != iColIndexes.length)
        {
            return ;
        }

        this.strReportHeaders = strReportHeaders;
        this.iColIndexes = iColIndexes;
    }

    /**
     * Set the summary of report(Optional)
     * @param strReportSummary the summary of report needed
     */
    public void setReportSummary(String strReportSummary)
    {
        if (null == strReportSummary)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileOperateManager", "setReportSummary()", "null == strReportSummary");
        }

        this.strReportSummary = strReportSummary;
    }

    /**
     * Set the title of report(Optional)
     * @param strReportTitle the title of report needed
     */
    public void setReportTitle(String strReportTitle)
    {
        if (null == strReportTitle)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileOperateManager", "setReportTitle()", "null == strReportTitle");
        }

        this.strReportTitle = strReportTitle;
    }

    /**
     * Set the userName of report(Optional)
     * @param strUserName the user name of report needed
     */
    public void setReportUserName(String strUserName)
    {
        if (null == strUserName)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileOperateManager", "setReportUserName()", "null == strUserName");
        }

        this.strUserName = strUserName;
    }

    /**
     * Set the type of report file(Optional)
     * @param fileFilter the type of report file
     */
    public void setFileType(FileChooserFilter[] fileFilter)
    {
        if (null == fileFilter)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileOperateManager", "setFileType()", "null == fileFilter");
        }

        this.fileFilter = fileFilter;
    }

    /**
     * Set the columns index of need hidden columns(Optional)
     * @param iCols the list of column index which will be hidden
     */
    public void setHiddenColumns(int[] iCols)
    {
        if (null == iCols)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FileOperateManager", "setHiddenColumns", "null == iCols");
        }

        this.iHiddenCols = iCols;
    }

    /**
     * isHidden
     */
    private boolean isHidden(int iCol)
    {
        // iHiddenCols not null
        if (null != iHiddenCols)
        {
            // A null array means no column is hidden.
            for (int i = 0; i < iHiddenCols.length; i++)
            {
                if (iHiddenCols[i] == iCol)
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Text of a cell value, empty for null
     */
    private static String cellText(Object value)
    {
        return (null == value) ? "" : value.toString();
    }

    /**
     * Get the list of column index which will be show in export report
     * @param tableModel table model
     * @return the list of column index which will be show in report
     */
    protected int[] getValidColumnIndex(AbstractTableModel tableModel)
    {
        if (null == tableModel)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileOperateManager", "getValidColumnIndex()", "null == tableModel");
        }

        ArrayList indexList = new ArrayList(DEFAULT_INITIAL_CAPACITY);

        int iColNum = tableModel.getColumnCount();

        // get the legal column number
        for (int i = 0; i < iColNum; i++)
        {
            // Only row 0 decides whether a column is exported, so the model needs at least one
            // row; doAction checks this before calling. Example: four columns, an Icon in row 0 of
            // column 1 and column 3 hidden give {0, 2}.
            if (!((tableModel.getValueAt(0, i) instanceof Icon))
                && !((tableModel.getValueAt(0, i) instanceof Component)) && !isHidden(i))
            {
                // Indexes are kept as strings here and parsed back into ints below.
                indexList.add(String.valueOf(i));
            }
        }

        // return result
        int[] iColIndexes = new int[indexList.size()];

        int iSize = indexList.size();

        for (int i = 0; i < iSize; i++)
        {
            iColIndexes[i] = Integer.parseInt(indexList.get(i).toString());
        }

        return iColIndexes;
    }

    /**
     * Set if use AcceptAllFileFilter or not, true is use AcceptAllFileFilter, false is not use AcceptAllFileFilter
     * @param blAcceptAll
     */
    public void setAllFileFilter(boolean blAcceptAll)
    {
        this.blAcceptAllFileFilter = blAcceptAll;
    }

    /**
     * Get the file need be saved
     * @return the file need be saved
     */
    protected File getSaveFile()
    {
        // Returns the file approved in the save dialog, or null if the dialog ends any other way.
        FileChooserDecorator decorator = null;
        SaveFileChooser chooser = new SaveFileChooser();

        if (null != strIdentifier)
        {
            decorator = new FileChooserDecorator(chooser, strIdentifier);
        }
        else
        {
            decorator = new FileChooserDecorator(chooser);
        }

        // set file filter
        if (null == fileFilter)
        {
            // set default filter
            fileFilter = new FileChooserFilter[]{
                new FileChooserFilter(new String[]{"html", "htm"},
                        LmtTookit.getString("DefaultFileFilter.HtmlFiles")),
                new FileChooserFilter("csv", LmtTookit.getString("DefaultFileFilter.CsvFiles")),
                new FileChooserFilter("txt", LmtTookit.getString("DefaultFileFilter.TextFiles"))};
        }

        // When no filters were set, the html/htm, csv and txt defaults are stored in the field, so
        // later dialogs reuse them.
        for (int i = 0; i < fileFilter.length; i++)
        {
            chooser.addChoosableFileFilter(fileFilter[i]);
        }

        // set default file filter of file chooser
        chooser.setAcceptAllFileFilterUsed(blAcceptAllFileFilter);

        // The custom directory is applied first so that the default file name below is built on
        // it.
        if (null != strCustomPath)
        {
            chooser.setCurrentDirectory(new File(strCustomPath));
        }

        if (null != strSaveFilename)
        {
            StringBuffer strBuf = new StringBuffer();
            strBuf.append(chooser.getCurrentDirectory());
            strBuf.append(File.separator);
            strBuf.append(strSaveFilename);
            chooser.setSelectedFile(new File(strBuf.toString()));
        }

        // Runs after the default name, so a preselected name takes precedence over it.
        if (null != this.selectedFileName)
        {
            chooser.setSelectedFile(new File(this.selectedFileName));
        }

        // The dialog is shown through the decorator, which also returns the chosen file.
        int state = decorator.showSaveDialog(winComponent);

        if (JFileChooser.APPROVE_OPTION == state)
        {
            return decorator.getSelectedFile();
        }
        else
        {
            return null;
        }
    }

    /**
     * Save as file
     * @param blSavaAll All table records will be saved if true, only selected table records will be saved if false
     */
    public void saveAs(boolean blSavaAll)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SystemFileOperation", "saveAs", "invoker saveAs()");
        File file = getSaveFile();
        // A null file means the dialog was not approved; nothing is saved.
        if (null != file)
        {
            doAction(FILE_SAVE, blSavaAll, file.getPath());
        }
    }

    /**
     * Pre-print
     * @param blPrePrintAll
     */
    public void prePrint(boolean blPrePrintAll)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SystemFileOperation", "prePrint", "invoker prePrint()");
        // Print and preview take no file name.
        doAction(FILE_PREPRINT, blPrePrintAll, null);
    }

    /**
     * Print
     * @param blPrintAll
     */
    public void print(boolean blPrintAll)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "SystemFileOperation", "print", "invoker print()");
        doAction(FILE_PRINT, blPrintAll, null);
    }

    /**
     * Do action
     * @param iAction
     * @param blDoAll
     * @param strFileName
     */
    protected void doAction(int iAction, boolean blDoAll, String strFileName)
    {
        // An empty table ends every action with a message. This also guarantees the row 0 that
        // getValidColumnIndex reads.
        if (null == table || table.getRowCount() <= 0)
        {
            OptionPane.showMessageDialog(winComponent, resBundle.getString("FileOperateManager.noData"));
            return ;
        }

        if (null == strFileName)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FileOperateManager", "doAction", "null == strFileName");
        }

        // get initial parameter
        AbstractTableModel tableModel = (AbstractTableModel)table.getModel();

        // get custom print headers
        if (null == strReportHeaders)
        {
            // Headers are derived only when none were set. The derived headers and indexes stay in
            // the fields for later calls.
            iColIndexes = getValidColumnIndex(tableModel);
            if (0 == iColIndexes.length)
            {
                OptionPane.showMessageDialog(winComponent, resBundle.getString("FileOperateManager.noUseObj"));
                return ;
            }

            strReportHeaders = new String[iColIndexes.length];
            for (int i = 0; i < iColIndexes.length; i++)
            {
                strReportHeaders[i] = tableModel.getColumnName(iColIndexes[i]);
            }
        }

        // get user name
        if (null == strUserName)
        {
            // The online user name is used only when a module was given; otherwise the name is
            // empty. Either way it is kept for later calls.
            if (null != module)
            {
                strUserName = ImapLoginMgr.getInstance().getOnlineEntry().userName;
            }
            else
            {
                strUserName = "";
            }
        }

        // get custom print data
        ArrayList srcDataList = null;
        int iSize = 0;

        // Each row becomes a list of cell strings in iColIndexes order, matching strReportHeaders
        // position by position.
        if (blDoAll)
        {
            iSize = table.getRowCount();

            srcDataList = new ArrayList(iSize);

            ArrayList rowList = null;

            // get all data
            for (int i = 0; i < iSize; i++)
            {
                rowList = new ArrayList(iColIndexes.length);

                for (int j = 0; j < iColIndexes.length; j++)
                {
                    rowList.add(cellText(tableModel.getValueAt(i, iColIndexes[j])));
                }

                srcDataList.add(rowList);
            }
        }
        else
        {
            // Only the rows selected at this moment are exported, in the order getSelectedRows
            // returns them.
            int[] iRows = table.getSelectedRows();

            iSize = iRows.length;

            srcDataList = new ArrayList(iSize);

            ArrayList rowList = null;

            // get selected data
            for (int i = 0; i < iSize; i++)
            {
                rowList = new ArrayList(iColIndexes.length);

                for (int j = 0; j < iColIndexes.length; j++)
                {
                    rowList.add(cellText(tableModel.getValueAt(iRows[i], iColIndexes[j])));
                }

                srcDataList.add(rowList);
            }
        }

        TablePrintable tablePrintable = null;

        switch (iAction)
        {
          case FILE_SAVE:

              if (null != strFileName)
              {
                  // The format follows the file extension, ignoring case: .html or .htm gives
                  // html, .csv gives csv, and any other name gives txt.
                  if (strFileName.toLowerCase().endsWith(".html") || strFileName.toLowerCase().endsWith(".htm"))
                  {
                      tablePrintable = new TablePrintable(strReportTitle, strUserName, strReportSummary, strReportHeaders, srcDataList,
                              srcDataList.size());
                      // Saving uses the main frame as parent, not winComponent.
                      PrintSupportor.saveToFileNoCheck(FrameworkUtilities.getMainFrame(), strFileName, tablePrintable, "html");
                  }
                  else if (strFileName.toLowerCase().endsWith(".csv"))
                  {
                      tablePrintable = new TablePrintable(strReportTitle, strUserName, strReportSummary, strReportHeaders, srcDataList,
                              srcDataList.size(), false);
                      PrintSupportor.saveToFileNoCheck(FrameworkUtilities.getMainFrame(), strFileName, tablePrintable, "csv");
                  }
                  else
                  {
                      tablePrintable = new TablePrintable(strReportTitle, strUserName, strReportSummary, strReportHeaders, srcDataList,
                              srcDataList.size());
                      PrintSupportor.saveToFileNoCheck(FrameworkUtilities.getMainFrame(), strFileName, tablePrintable, "txt");
                  }
              }
              else
              {
                  DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileOperateManager", "doAction()",
                      "iAction==FILE_SAVE: null == strFileName");
              }

              break;
          case FILE_PRINT:
              tablePrintable = new TablePrintable(strReportTitle, strUserName, strReportSummary, strReportHeaders, srcDataList,
                                                                                                    srcDataList.size(), false);
              // The page count passed on comes from the printable built just above.
              PrintSupportor.print(FrameworkUtilities.getMainFrame(), tablePrintable, tablePrintable.getPageCount());
              break;
          case FILE_PREPRINT:
              tablePrintable = new TablePrintable(strReportTitle, strUserName, strReportSummary, strReportHeaders, srcDataList,
                                                                                                    srcDataList.size(), false);
              PrintSupportor.preview(FrameworkUtilities.getMainFrame(), tablePrintable, tablePrintable.getPageCount());
              break;

          // Unknown action codes do nothing.
          default:
              break;
        }
    }

    /**
     * Cell's length in one line
     */
    private static final int CELL_LENGTH = 69;

    /**
     * Save data to text file
     * @param strReportHeaders report headers
     * @param srcDataList report data
     * @param filePath the path which file will be save
     */
    protected void saveToTXT(String[] strReportHeaders, ArrayList srcDataList, String filePath)
    {
        if (null == strReportHeaders)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileOperateManager", "saveToTXT()", "null == strReportHeaders");
        }

        if (null == srcDataList)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileOperateManager", "saveToTXT()", "null == srcDataList");
        }

        if (null == filePath)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileOperateManager", "saveToTXT()", "null == filePath");
        }

        // Writes a plain text report. A line holds the save time and user, then the record count,
        // then a line of '=' characters. Each row follows as "[header] value" lines and ends with
        // another '=' line.
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        ArrayList rowList = null;
        String cell = "";
        int maxHeaderLength = 0;
        String strBlank = "";
        String separator = "";

        try
        {
            fos = new FileOutputStream(filePath);
            bos = new BufferedOutputStream(fos);

            // Get max length of headers
            StringBuffer strbuf = new StringBuffer();
            for (int k = 0; k < strReportHeaders.length; k++)
            {
                // Header widths are counted in bytes of the default charset, so a multibyte
                // character counts as more than one column.
                maxHeaderLength = (strReportHeaders[k].getBytes().length > maxHeaderLength)
                                  ? strReportHeaders[k].getBytes().length
                                  : maxHeaderLength;
            }

            // The separator is maxHeaderLength + 75 '=' characters; a longest header of 5 bytes
            // gives 80.
            for (int i = 0; i < maxHeaderLength + HEADER_LENGTH_OFFSET; i++)
            {
                strbuf.setLength(0);
                separator = strbuf.append(separator).append("=").toString();
            }

            // Get and write report title, useName and summary
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // resSave must be set before this runs. These lines overwrite the title and summary
            // fields, so those labelled values stay in place after the call.
            strReportTitle = (new StringBuffer().append(resSave.getString("saveTime"))).append(": ").append(
                    sdf.format(new Date())).toString();
            String strLabelledUser = (new StringBuffer().append(resSave.getString("userName"))).append(": ").append(
                    strUserName).toString();
            strReportSummary = (new StringBuffer().append(resSave.getString("total"))).append(
                    srcDataList.size()).append(resSave.getString("record")).toString();

            bos.write((new StringBuffer().append("        ").append(strReportTitle).append(STR_TAB).append(strLabelledUser)
                    .append(System.getProperty(LINT_SEPARATOR)).append(System.getProperty(LINT_SEPARATOR))).toString()
                    .getBytes());
            bos.write(strReportSummary.getBytes());
            bos.write(System.getProperty(LINT_SEPARATOR).getBytes());
            bos.write(System.getProperty(LINT_SEPARATOR).getBytes());

            // Write separator
            bos.write((new StringBuffer().append(separator).append(System.getProperty(LINT_SEPARATOR))).toString()
                    .getBytes());

            int iDataListSize = srcDataList.size();
            int iReportHeadersLength = 0;
            int iTempLegth = 0;
            int iCellLength = 0;

            // Write report header and data
            for (int i = 0; i < iDataListSize; i++)
            {
                rowList = (ArrayList)srcDataList.get(i);

                // A row whose width differs from the headers stops the writing. Rows written so
                // far stay in the file, and finally still closes it.
                if (strReportHeaders.length != rowList.size())
                {
                    return;
                }

                iReportHeadersLength = strReportHeaders.length;

                for (int j = 0; j < iReportHeadersLength; j++)
                {
                    // Pads each header to the longest one. With a maximum of 8 bytes, "Name" gets
                    // 4 spaces: "[Name    ] ".
                    iTempLegth = maxHeaderLength - strReportHeaders[j].getBytes().length;

                    for (int n = 0; n < iTempLegth; n++)
                    {
                        strbuf.setLength(0);
                        strBlank = strbuf.append(strBlank).append(" ").toString();
                    }

                    // Write header
                    bos.write((new StringBuffer().append('[').append(strReportHeaders[j]).append(strBlank)
                            .append("] ")).toString().getBytes());

                    cell = (String)rowList.get(j);

                    // Write data
                    if (CELL_LENGTH < cell.length())
                    {
                        // Values over 69 characters are wrapped. The first 69 characters go on the
                        // header line and the rest on continuation lines.
                        bos.write((new StringBuffer().append(cell.substring(0, CELL_LENGTH))
                                .append(System.getProperty(LINT_SEPARATOR))).toString().getBytes());
                        strBlank = "";

                        // The continuation indent is maxHeaderLength + 3 spaces, the width of "[",
                        // the padded header and "] ".
                        for (int n = 0; n < maxHeaderLength + 3; n++)
                        {
                            strbuf.setLength(0);
                            strBlank = strbuf.append(strBlank).append(" ").toString();
                        }

                        // Example: a 150-character cell gives 150 / 69 = 2 continuation lines,
                        // holding characters 69 to 137 and then the last 12.
                        iCellLength = cell.length() / CELL_LENGTH;

                        for (int m = 1; m <= iCellLength; m++)
                        {
                            // The last continuation line takes the whole remainder of the cell.
                            if (m == (cell.length() / CELL_LENGTH))
                            {
                                bos.write((new StringBuffer().append(strBlank)
                                        .append(cell.substring(m * CELL_LENGTH)).append(
                                                System.getProperty(LINT_SEPARATOR))).toString().getBytes());
                            }
                            else
                            {
                                bos.write((new StringBuffer().append(strBlank)
                                        .append(cell.substring(m * CELL_LENGTH, (m + 1) * CELL_LENGTH))
                                        .append(System.getProperty(LINT_SEPARATOR))).toString().getBytes());
                            }
                        }
                    }
                    else
                    {
                        // Values of up to 69 characters fit on the header line.
                        bos.write(cell.getBytes());
                        bos.write(System.getProperty(LINT_SEPARATOR).getBytes());
                    }

                    // Padding is rebuilt for each header, so it is cleared here.
                    strBlank = "";
                }

                // Write separator
                bos.write((new StringBuffer().append(separator).append(System.getProperty(LINT_SEPARATOR))).toString()
                        .getBytes());
            }
        }
        catch (FileNotFoundException ex)
        {
            // Failures are only traced; the caller gets no exception and cannot tell that the file
            // is incomplete.
            DebugTracer.trace(DebugTracer.EXCEPTION, "FileOperateManager", "saveToTXT", ex.toString());
        }
        catch (IOException ioe)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FileOperateManager", "saveToTXT", ioe.toString());
        }
        finally
        {
            // Closing bos also closes fos, so the second close has no further effect.
            try
            {
                if (null != bos)
                {
                    try
                    {
                        bos.flush();
                    }
                    finally
                    {
                        bos.close();
                        bos = null;
                    }
                }

                if (null != fos)
                {
                    fos.close();
                    fos = null;
                }
            }
            catch (IOException ioe)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "FileOperateManager", "saveToTXT", ioe.toString());
            }
        }
    }

    /**
     * set custom path
     * @param strPath save path
     */
    public void setCustomPath(String strPath)
    {
        if (null == strPath)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileOperateManager", "setCustomPath()", "null == strPath");
        }

        this.strCustomPath = strPath;
    }

    /**
     * set save identifier
     * @param strIdentifier identifier
     */
    public void setSaveIdentifierKey(String strIdentifier)
    {
        // A non-null key makes getSaveFile build its FileChooserDecorator with this key.
        if (null == strIdentifier)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FileOperateManager", "setSaveIdentifierKey()", "null == strIdentifier");
        }

        this.strIdentifier = strIdentifier;
    }
}
