package com.huawei.iview.templates.print;

import com.huawei.iview.templates.print.tools.TablePrintable;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.format.TimeDateFormatUtil;

import java.awt.Font;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

// Computes the layout and the pagination of a table for printing and exporting.
// 计算表格打印和导出时的布局与分页
public class FormatCalculator
{


    // The tool method returning the line change combination char.
    // 返回换行符的工具方法。
    public static final String LINE_CHANGER = System.getProperty("line.separator");

    // The font of table header words.
    // 返回表格头字符串的字体。
    public static final Font TABLE_HEADER_FONT = new Font("Dialog", Font.BOLD, 8);

    // The font of table data words.
    // The default value is plain, font size is 8.
    // 返回表格数据字符串的字体.（名称Dialog，常规，Size是8）
    public static final Font DATA_FONT = new Font("Dialog", Font.PLAIN, 8);
    private Font dataFont = DATA_FONT;

    // The separator between column words while output to text file.
    // 输出到文本文件时，各列之间的分隔符
    public static final char TXT_SEPARATOR_CHAR = '|';

    // The max limitation of printing paging.
    // 允许打印的最多页数
    public static final int MAX_PAGE_COUNT = 500000;

    // The height of a rows divider.
    // 行与行之间分隔线的高度
    public static final int ROW_DIVIDER_HEIGHT = 3;

    // The width of a columns divider.
    // 列与列之间分隔线的宽度
    public static final int COLUMN_DIVIDER_WIDTH = 2;

    // The margin width of every cell.
    // 打印表格时每个单元格左右分别留出的空间
    public static final int MARGIN_WIDTH = 2;

    // The minimum printable width.
    // 最小的可打印宽度
    public static final int MIN_IMAGEABLE_WIDTH = 30;

    // The minimum printable height.
    // 最小的可打印高度
    public static final int MIN_IMAGEABLE_HEIGHT = 100;

    // The minimum column width.
    // 列的最小宽度
    public static final int MIN_COLUMN_WIDTH = ROW_DIVIDER_HEIGHT * 10;

    // The minimum column width used to save.
    // 列存盘的最小宽度
    public static final int MIN_COLUMN_WIDTH_SAVE = 15;

    // The max amounts can be saved of chars per line excluding the column separator.
    // 文本文件每行所能存放的最多字符数 (不算列与列之间的分隔符)
    private static final int MAX_CHAR_COUNT_PERLINE = 4000;

    // Ascii value
    // ASCII的值
    private static final int ASCII_VALUE = 127;

    // Step size
    // 跨度值
    private static final int STEP_DELTA = 20;

    // The maximum length of the analyzed row list while appending
    // 追加数据时已解析记录列表允许的最大长度
    private static final int LINKEDLIST_MAX_LENGTH = 500;

    // Set the waiting time
    // 设置等待时间
    private static final int ONE_SECOND = 1000;

    // Default line spearator value
    public static final String LINE_SPEARATOR_N = "\n";

    public static final String LINE_SPEARATOR_R = "\r";

    private static final String LIST_SEPARATOR = "\n\r";

    // The array of the tableHeaders.
    // 表头字符串数组
    private String[] tableHeaders = null;

    // The title of the table.
    // 表格的标题
    private String title = null;

    // The persons who collect the table information.
    // 采集表格信息的人
    private String userName = null;

    // The summary of the table.
    // 表格的说明
    private String summary = null;

    // Summary lines array list
    // summaryLineList
    private ArrayList summaryLineList;

    // The amount of pages occupied by the summary
    // 摘要占用的页数
    private int summaryPageCount = 0;

    // The total amount of data rows.
    // 数据总行数，指数据库中的总行数，而不是实际要输出的行数
    private int totalRowCount = 0;

    // The flag indicating whether totalRowCount has been increased by one for the total records row.
    // 标记是否已经为总条数行加上了一行
    private boolean hasIncTotalRowCount = false;

    // Lock A lock should be added to protect the analyzed data.
    // 锁
    private final Object lock = new Object();

    // Displays the position of the collection of total information.
    // 显示总页数,true为下方，false为上方
    public static boolean UP = false;
    public static boolean DOWN = true;
    /**
     * UP is false and DOWN is true; the default puts the total records at the top.
     */
    private boolean totleRecordsPosition = UP;

    // The array list of the minimum width of each column; zero corresponding the table auto adjustment.
    // 列的最小宽度列表
    private int[] columnWidths = null;

    // The flag indicating whether preview or export to file.
    // 标记是打印预览还是导出到文件
    private boolean isSave = true;

    // The flag indicating the sourceData will print html.
    // sourceData是否按html处理
    private boolean isHtml = false;

    // The flag indicating the feature page
    // 标识: 是否逐页打印
    private boolean bRealTimePrint = false;

    // The converted data ArrayList 
    // 转化后数据ArrayList
    private ArrayList sourceDataArrayList;

    // Whether the initial source data has been computed
    // 原始数据是否已经计算过
    private boolean bSourceDataComputed = false;
    /**
     * Rows are removed from the head as they print, so list positions are absolute indices minus
     * totalRemovedRowCount.
     */
    private volatile List analyzedRowLinkedList = Collections.synchronizedList(new LinkedList());

    private Collection sourceData;


    // The amount of rows that has been used to processes the super high cell data.
    // 由超高的单元格数据构成的额外行数
    int splittedRows = 0;
    int splittedRowsBackup = 0;

    // The extra row indices corresponding to super high cell data.
    // 额外行所对应的一条记录的索引
    private List extraRowIndices = new ArrayList(10);

    // The number of the row of last printed row data
    // 最后一个被打印的行的序号值
    private int lastPrintedRowIndex;

    // The Y at one page where can draw the row content
    // 可以画行内容的y坐标
    private int startingY = 0;

    // The overall computing is done.
    // 整体计算是否已经完成
    private boolean computeOver = false;

    // The one-dimension array storing the row number of every page for printing table.
    // 存储打印表格每页打印行数的一维数组
    private HashMap tablePageHashMap = new HashMap();

    // Analyzed Table header linked list
    // 对表头数据解析后的数据
    private LinkedList analyzedTableHeaderLinkedList = new LinkedList();

    // Analyzed Table header data linked list (a two dimension)
    // 用于导出的表头解析后的数据
    private LinkedList analyzedTableHeaderData = new LinkedList();

    // The current page format.
    // 当前的PageFormat
    private PageFormat pageFormat = null;

    // Total removed row count
    // 总的已被移除的记录条数
    private volatile int totalRemovedRowCount = 0;

    // FormatCalculator的实例csvFormatCalculator
    private CSVFormatCalculator csvFormatCalculator;

    // FormatCalculator的实例xlsFormatCalculator
    private XLSFormatCalculator xlsFormatCalculator;

    // TablePrintable的实例
    private TablePrintable tablePrintable = null;

    private boolean isOrdinaryTable = true;

    // Dynamically update totalRowCount adjustment parameters
    // setAdjustInt(int)/getAdjustInt() methods 
    private volatile int adjustInt = 0;

    // 存储页数(key)与列数(value)
    public Hashtable pageCountHTable = new Hashtable();

    // 列宽是否已经按页宽调整过
    private boolean isFirstComputeFinish = false;

    // 导出CSV文件时要显示的页眉
    private String totalTitle = "";

    // 标识是否要固定列宽
    private boolean isFixColWidthForHtml = false;

    // txt导出文件的列最大宽度
    private int maxColumnWidth = 0;


    // 主要用于页头标识打印记录用
    private boolean printCountInNewPage = false;

    // 每个导出文件的最大记录条数
    private static final int DEFAULT_RECORDSCOUNT_PERFILE = 30000;

    private static final int MAX_RECORDSCOUNT_PERFILE = 65536;

    private static final int MIN_RECORDSCOUNT_PERFILE = 1000;

    private int maxRecordsCountPerFile = DEFAULT_RECORDSCOUNT_PERFILE;

    // txt为txt文件，xls为xls文件，csv为csv文件
    private String fileType = null;

    // tha table headers Property
    private int[] tableHeadersProperty = null;

    // true while data is being appended
    private boolean inAppending = false;

    // The total count of rows that will be appended, -1 if not set.
    private int totalRecordCount = -1;

    // whether delete the table print file.
    private boolean deleteFile = false;

    // if this flag is true, user can't call append() again
    private boolean isAppendOver = false;

    private boolean isFormatingInProgress = false;

    /**
     * Set the fileType parameter
     */
    public void setFileType(String type)
    {
        fileType = type;
    }

    /**
     * getMaxRecordsCountPerFile(): get the MaxRecordsCountPerFile parameter
     */
    public int getMaxRecordsCountPerFile()
    {
        return maxRecordsCountPerFile;
    }

    /**
     *  The constructor function
     */
    public FormatCalculator(String title, String userName, String summary, String[] tableHeaders, int[] columnWidths,
            Collection sourceData, int totalRowCount, boolean isSave, boolean isOrdinaryTable,
            int[] tableHeadersProperty)
    {
        this(title, userName, summary, tableHeaders, columnWidths, sourceData, totalRowCount, isSave, isOrdinaryTable);
        setTableHeadersProperty(tableHeadersProperty);
    }

    /**
     * getTableHeadersProperty(): Get the tableHeadersProperty value
     */
    public int[] getTableHeadersProperty()
    {
        return tableHeadersProperty;
    }

    /**
     * setTableHeadersProperty(): Set the tableHeadersProperty value
     */
    public void setTableHeadersProperty(int[] tableHeadersProperty)
    {
        if (tableHeadersProperty != null)
        {
            // Sized to the header count. Missing entries stay 0, extra entries are dropped, and
            // null keeps the current value.
            this.tableHeadersProperty = new int[this.tableHeaders.length];
            System.arraycopy(tableHeadersProperty, 0, this.tableHeadersProperty, 0, Math.min(tableHeaders.length,
                    tableHeadersProperty.length));
        }
    }

    /**
     * setMaxRecordsCountPerFile(): set the maxRecordsCountPerFile value
     */
    public void setMaxRecordsCountPerFile(int maxRecordsCountPerFile)
    {
        // Values outside MIN_RECORDSCOUNT_PERFILE to MAX_RECORDSCOUNT_PERFILE are ignored without
        // notice.
        if ( maxRecordsCountPerFile < MIN_RECORDSCOUNT_PERFILE || maxRecordsCountPerFile > MAX_RECORDSCOUNT_PERFILE)
        {
            return;    
        }
        this.maxRecordsCountPerFile = maxRecordsCountPerFile;
    }

    /**
     * The constructor function
     */
    public FormatCalculator(String title, String userName, String summary, String[] tableHeaders, int[] columnWidths,
            Collection sourceData, int totalRowCount, boolean isSave)
    {
        this.title = (title == null) ? "" : title;
        this.userName = (userName == null) ? "" : userName;
        this.summary = (summary == null) ? "" : summary;
        this.tableHeaders = tableHeaders;
        this.columnWidths = columnWidths;
        this.totalRowCount = totalRowCount;
        this.isSave = isSave;
        this.sourceData = sourceData;
        // 网页上是否设置了列宽值,有为true,没有为false
        if (this.columnWidths != null)
        {
            // Set whenever widths are given, even if checkColumnWidths later rejects them.
            isFixColWidthForHtml = true;
        }
        // First read the raw data(no processing) and check whether it is empty data
        // If it isn't null,The data will be converted to ArrayList
        // 首先，先把原始数据取出 (不做任何处理)， 然后判断是否为空数据， 如不为空数据，则转化为ArrayList
        initSourceDataArrayList();
    }


    /**
     * The constructor function
     */
    public FormatCalculator(String title, String userName, String summary, String[] tableHeaders, int[] columnWidths,
            Collection sourceData, int totalRowCount, boolean isSave, boolean isOrdinaryTable)
    {
        this(title, userName, summary, tableHeaders, columnWidths, sourceData, totalRowCount, isSave);
        this.isOrdinaryTable = isOrdinaryTable;
    }

    // If isSave is true, a default PageFormat is used and the column widths are computed
    // when they are not set. Then the source data is computed once.
    public void init()
    {
        if (isSave)
        {
            pageFormat = new PageFormat();
            // If user does not set the column widths, need to compute it
            // 如果指定了列宽(如导出到txt文件), columnWidths为非空
            if (!checkColumnWidths())
            {
                initColumnWidths(pageFormat);
            }
        }
        // If the source data is not null and not compute,
        // then compute pageCount
        if ( pageFormat != null && !bSourceDataComputed)
        {
            // Compute pageCount
            computePageCount(sourceDataArrayList, pageFormat);
            bSourceDataComputed = true;
        }
    }

    // Read the sourceData data
    // 读取原始数据
    private void initSourceDataArrayList()
    {
        // A null or empty source leaves sourceDataArrayList null; computePageCount handles null
        // data.
        if (sourceData != null && sourceData.size() > 0)
        {
            sourceDataArrayList = new ArrayList(sourceData.size());
            Collection rawRow = null;
            ArrayList rawRowList = null;
            Iterator rawRowIter = sourceData.iterator();
            Object rawCell = null;
            while (rawRowIter.hasNext())
            {
                // Each row must be a Collection; its cells are copied one by one into a new list.
                rawRow = (Collection)rawRowIter.next();
                rawRowList = new ArrayList(rawRow.size());
                Iterator iter = rawRow.iterator();
                while (iter.hasNext())
                {
                    rawCell = iter.next();
                    rawRowList.add(rawCell);
                }
                sourceDataArrayList.add(rawRowList);
            }    
        }
    }

    /**
     * The data append interface
     * Running in the thread of business logic
     */
    public void append(Collection sourceData) throws PrinterException
    {
        if (isAppendOver)
        {
            DebugTracer.trace("Business module has already called setAppendOver(), Appending data is not successful");
            return;
        }

        // setAppendOver waits while this flag is set, so it cannot finish in the middle of this
        // batch.
        isFormatingInProgress = true;

        int waitingTime = 0; // The waiting time.

        try
        {
            // Holds the business thread while more than LINKEDLIST_MAX_LENGTH rows wait to print
            // or no page format is set, unless the printable reports it is over. tablePrintable
            // must be set before a wait can start.
            while ((analyzedRowLinkedList.size() > LINKEDLIST_MAX_LENGTH || pageFormat == null)
                    && !tablePrintable.isOver())
            {
                // One second, pause
                try
                {
                    Thread.sleep(ONE_SECOND);
                }
                catch (InterruptedException ex)
                {
                    // Write trace
                    DebugTracer.trace(ex);
                    Thread.currentThread().interrupt();
                    throw new PrinterException("Interrupted while waiting to append data");
                }

                // The waiting time plus one second
                waitingTime++;

                // Write trace
                DebugTracer.trace("append ---- waitingTime = " + waitingTime);
                DebugTracer.trace("append ---- lastPrintedRowIndex = " + lastPrintedRowIndex);
                DebugTracer.trace("append ---- analyzedRowLinkedList.size()  = " + analyzedRowLinkedList.size());

                // Lock
                synchronized (lock)
                {
                    // Removed the printed rows
                    removePrintedData();
                }
            }
            synchronized (this)
            {
                // Keeps later calls of computePageCount from adding the total records row to
                // totalRowCount a second time.
                inAppending = true;
                // analyzeData adds splittedRows to totalRowCount, so it is reset per batch, or earlier
                // extra rows would be added again. The backup keeps the running sum for
                // getExtraRowsAfterSplit.
                splittedRowsBackup += splittedRows;
                splittedRows = 0;
                // Compute new pages
                computePageCount(sourceData, pageFormat);
            }
        }
        finally
        {
            isFormatingInProgress = false;
        }
    }

    /** 
     * Use iterator to remove the printed rows  
     * This method is only internal use, not open externally.
     */
    private void removePrintedData()
    {
        // Write trace
        DebugTracer.trace("lastPrintedRowIndex(begin) = " + lastPrintedRowIndex);
        DebugTracer.trace("totalRemovedRowCount(begin) = " + totalRemovedRowCount);

        // If there is nothing to remove, return
        if (lastPrintedRowIndex <= totalRemovedRowCount)
        {
            return;
        }

        // Compute the removing amounts
        int removingAmount = lastPrintedRowIndex - totalRemovedRowCount;

        // Use iterator to remove the rows which are printed.
        Iterator iter = analyzedRowLinkedList.iterator();

        // Runs removingAmount + 1 times, so the row at lastPrintedRowIndex itself is removed as
        // well. Example: lastPrintedRowIndex 9 and totalRemovedRowCount 0 remove list rows 0 to 9,
        // ten rows, and the count below becomes 10.
        for (int i = 0; i <= removingAmount; i++)
        {
            iter.next();
            iter.remove();
        }

        // Compute removed rows count
        totalRemovedRowCount += removingAmount + 1;

        // Write trace
        DebugTracer.trace("totalRemovedRowCount(end) = " + totalRemovedRowCount);
        DebugTracer.trace("analyzedRowLinkedList.size()(end)  = " + analyzedRowLinkedList.size());
    }

    // If isSave is true, every column width is the width of its table header (at least MIN_COLUMN_WIDTH_SAVE);
    // txt headers wider than maxColumnWidth are wrapped first.
    // If isSave is false, the printable width is divided evenly among the columns.
    // 如果不固定列宽, 根据表头或页宽计算列宽
    private void initColumnWidths(PageFormat pageFormat)
    {
        // 列宽储存器（大小和列数相等）
        columnWidths = new int[tableHeaders.length];

        if (isSave)
        {
            // Spreads MAX_CHAR_COUNT_PERLINE over the columns with integer division. Ten columns
            // give 4000 / 10 - 6 = 394.
            maxColumnWidth = MAX_CHAR_COUNT_PERLINE / tableHeaders.length - COLUMN_DIVIDER_WIDTH * 3;
            int HeaderCompressWidth = 0;

            // 存盘时如果列宽过长, 对列宽进行压缩
            for (int i = 0; i < tableHeaders.length; i++)
            {
                if (fileType != null && fileType.equals("txt"))
                {
                    // The wrapped header is written back into tableHeaders, the array given to the
                    // constructor.
                    tableHeaders[i] = computeString(tableHeaders[i], true);
                }
                HeaderCompressWidth = getHeadWidth(tableHeaders[i]);
                // Headers narrower than MIN_COLUMN_WIDTH_SAVE still get 15 columns.
                columnWidths[i] = (HeaderCompressWidth >= MIN_COLUMN_WIDTH_SAVE) ? HeaderCompressWidth
                      : MIN_COLUMN_WIDTH_SAVE;
           }
        }
        else
        {
            // 可打印宽度过小时, 列宽全部置为0
            if (pageFormat.getImageableWidth() < MIN_IMAGEABLE_WIDTH)
            {
                DebugTracer.trace("PRINT_ERROR:ImageTableWidth can't be less MIN_IMAGEABLE_WIDTH");
                for (int i = 0; i < columnWidths.length; i++)
                {
                    columnWidths[i] = 0;
                }

                return;
            }

            // 使用平均的列宽来显示分页
            int avgWidth = 0;
            for (int i = 0; i < tableHeaders.length; i++)
            {
                // Floor of the printable width per column, at least MIN_IMAGEABLE_WIDTH. 468 over
                // 10 columns gives 46.
                avgWidth = (int)(pageFormat.getImageableWidth() / tableHeaders.length);
                columnWidths[i] = (avgWidth > MIN_IMAGEABLE_WIDTH) ? avgWidth : MIN_IMAGEABLE_WIDTH;
            }
        }
    }

    // 调整列的宽度, 并计算每一页可放置的列数
    private void adjustColumnWidths(PageFormat pageFormat)
    {
        int pageNum = 1; // 页数
        int temWidth = 0; // 临时存放每个列的宽度
        int colCount = 0; // 存放列的个数

        for (int i = 0; i < columnWidths.length; i++)
        {
            // 列宽不能超过可打印宽度
            if (columnWidths[i] > pageFormat.getImageableWidth())
            {
                columnWidths[i] = (int)pageFormat.getImageableWidth();
            }

            // 当列宽的数值小于最小列宽的数值，令它的数值等于最小列宽的数值
            if (columnWidths[i] < MIN_COLUMN_WIDTH)
            {
                columnWidths[i] = MIN_COLUMN_WIDTH;
            }
            temWidth = temWidth + columnWidths[i];
            colCount++;

            // Greedy packing of columns into horizontal pages. Example: width 500 and three
            // columns of 200 give page "1" with 2 columns and page "2" with 1.
            if (temWidth > (int)pageFormat.getImageableWidth() && i < columnWidths.length)
            {
                //把每页所需列的数目存储, key 代表页数， value 代表列数
                pageCountHTable.put(Integer.toString(pageNum), Integer.toString(colCount - 1));
                pageNum++; // 页数自动加1
                colCount = 1;
                temWidth = columnWidths[i];
            }

            // 如果遍历到数组的最后，确定可以放在一页的列的数目
            if (i == columnWidths.length - 1 && temWidth <= (int)pageFormat.getImageableWidth())
            {
                pageCountHTable.put(Integer.toString(pageNum), Integer.toString(colCount));
            }
        }
    }

    // For the print table did not specify the column size, this method is used to 
    // determine whether the table has a column width. 
    // If it has already been set to true, otherwise returns false.
    // 校验列宽(无列宽, 返回false)
    private boolean checkColumnWidths()
    {
        // 步骤1. 校验columnWidths是不是为“空”
        // 步骤2. 校验columnWidths和表头的宽度是不是相等
        // 步骤3. 校验每列的宽度是不是小于最小宽度
        // 当以上3个条件都满足时, 返回true, 否则为false
        boolean result = false;

        if (columnWidths == null)
        {
            result = false;
        }
        else if (columnWidths.length != tableHeaders.length)
        {
            result = false;
        }
        else
        {
            result = true;
            int length = columnWidths.length;
            for (int i = 0; i < length; i++)
            {
                // Widths are accepted only if present, one per header, and each at least
                // MIN_COLUMN_WIDTH_SAVE; otherwise all widths are recomputed.
                if (columnWidths[i] < MIN_COLUMN_WIDTH_SAVE)
                {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    // 获取表头的长度
    private int getHeadWidth(String head)
    {
        // 记录表头的最大长度
        int width = 0;

        // 表头拆分
        StringTokenizer headTokenizer = new StringTokenizer(head, LINE_SPEARATOR_N);

        // 临时字符串
        String temporary = "";

        // 取各行表头长度的最大值
        while (headTokenizer.hasMoreTokens())
        {
            temporary = headTokenizer.nextToken();

            // 计算该行表头的长度
            int temWidth = getTxtTextWidth(temporary);

            // 记录最大值
            if (temWidth > width)
            {
                width = temWidth;
            }
        }
        return width;
    }

    // 处理字符串,超过列宽的部分折行
    private String computeString(String temporary, boolean isHead)
    {
        // 已处理各行的最大长度
        int width = 0;

        // 缓冲
        StringBuffer result = new StringBuffer("");

        // 表头拆分
        StringTokenizer headTokenizer = new StringTokenizer(temporary, LINE_SPEARATOR_N);

        // 临时字符串
        String tempStr = "";

        // 拆分后的TOKEN
        String temToken = null;

        // 折行后的各行
        LinkedList columnWidthList = null;

        // 处理后的表头
        String head = null;

        // 缺省的值
        head = "";

        // 单行表头的长度大于maxColumnWidth, 需要折行
        while (headTokenizer.hasMoreTokens())
        {
            temToken = headTokenizer.nextToken();

            // 计算该行表头的长度
            int temWidth = getTxtTextWidth(temToken);

            // 记录最大值
            if (temWidth > width || temWidth > maxColumnWidth)
            {
                width = Math.max(width, temWidth);
                if (temWidth > maxColumnWidth)
                {
                    columnWidthList = new LinkedList();
                    // '\r' is removed and the line is wrapped at spaces to maxColumnWidth.
                    tempStr = temToken.replaceAll(LINE_SPEARATOR_R, "");
                    StringTokenizer temTokenizer = new StringTokenizer(tempStr, " ", true);
                    if (temTokenizer.hasMoreElements())
                    {
                        analyzeCellDataForBlank(temTokenizer, temTokenizer.nextToken(), columnWidthList,
                                maxColumnWidth, isHead);
                    }
                    // 内容超长，分行表头或行内容
                    StringBuffer temBuf = new StringBuffer("");
                    for (Iterator iter = columnWidthList.iterator(); iter.hasNext(); /*do nothing*/)
                    {
                        temBuf.append(iter.next().toString());
                        // 输出到导出文件时，要按行存储 
                        temBuf.append(LINE_SPEARATOR_N);
                    }
                    int i = temBuf.toString().length() - 1;

                    // 去掉最后多余的换行符
                    i = (i < 0) ? 0 : i;
                    // Drops the trailing '\n'; an empty buffer gives "".
                    temToken = temBuf.toString().substring(0, i);
                }
            }
            // 连接处理后的表头
            result.append(temToken);
            // 输出到导出文件时，要按行存储 
            result.append(LINE_SPEARATOR_N);
        }
        // 去掉最后多余的换行符
        int len = result.toString().length() - 1;
        len = (len < 0) ? 0 : len;
        head = result.toString().substring(0, len);

        return head;
    }

    // The thread-conflict methods 
    // Compute page, find among the sourceData column elements of the longest, and then calculate 
    // the number of rows of the page.
    // 计算页数，找出sourceData 中列元素最大的，然后计算出该页的行数
    private synchronized void computePageCount(Collection sourceData,
            PageFormat pageFormat)
    {
        // The follow code used to add total title;
        // 判断总页数的位置, 如果是下方, 需要多余的一"行"来显示总页数,如果为上方: 跳过此处
        // 导出文件时，不需要多余的一行来显示总页数
        if (totleRecordsPosition == DOWN && !isSave && !inAppending)
        {
            // Done once, on the first non-appending pass; reset() undoes it through
            // hasIncTotalRowCount.
            totalRowCount++;
            // 增加计数标识
            hasIncTotalRowCount = true;
        }

        // Check the column width
        // 如果没有设置列宽 则需要自己计算列宽
        if (!checkColumnWidths())
        {
            initColumnWidths(pageFormat);
        }

        // 在页面第一次分屏时计算
        if (isFirstComputeFinish == false && !isSave)
        {
            //计算
            isFirstComputeFinish = true;
            // Column widths are fitted to the page and split into horizontal pages once per reset,
            // for printing only.
            adjustColumnWidths(pageFormat);
        }

        // The state of there is no print data.
        // 数据为空的状态
        if (sourceData == null)
        {
            // Without data, the count can still reach totalRowCount, for instance after
            // setAppendOver raised adjustInt.
            if (getAnalyzedRowCount() + adjustInt == totalRowCount)
            {
                computeOver = true;
                if (!isSave)
                {
                    adjustInt = 0;
                }
            }
            return;
        }

        // The amount of new added rows.
        // 本次新添加的记录条数
        int newRowCount = sourceData.size();

        // newRowCount is maximum up to totalRowCount
        // newRowCount 的值最大为 totalRowCount
        if (getAnalyzedRowCount() + newRowCount > totalRowCount)
        {
            newRowCount = totalRowCount - getAnalyzedRowCount();
        }

        // The string to paragraph and segment analysis.
        // 将字符串进行分段分行分析
        analyzeData(analyzedRowLinkedList, sourceData, newRowCount);

        if (!isSave && newRowCount > 0)
        {
            // The state of there is data to print.
            // 数据不为空的状态
            // The total pages.
            // 总页数
            int totalPageCount = tablePageHashMap.size();

            // The first printed row index.
            // 首次被打印的行的序号
            int firstPrintedRowIndex = (getTotleRecordsPosition() == DOWN && !isSave) ? getAnalyzedRowCount() - newRowCount
                  - splittedRows - 1 : getAnalyzedRowCount() - newRowCount - splittedRows;

            // The last printing state of the last page.
            if (isPrintOnLastPage(totalPageCount, startingY, pageFormat, firstPrintedRowIndex))
            {
                totalPageCount -= 1;
            }
            else
            {
                // Has been set as the initial value.
                startingY = 0;
            }

            // Compute page and store the row count. 
            computePage(totalPageCount, firstPrintedRowIndex, pageFormat);
        }

        if (getAnalyzedRowCount() + adjustInt == totalRowCount)
        {
            // For printing, adjustInt is cleared once the count is reached.
            computeOver = true;
            if (!isSave)
            {
                adjustInt = 0;
            }
        }
    }

    // Analyzes the new rows: the text of every cell is split into lines that fit the column width,
    // empty cells are shown as "-", and rows too high for one page are split into several rows.
    // 将新增记录的每个单元格按列宽分行，空单元格显示为"-"，超高的行拆分为多行
    final void analyzeData(Collection analyzedLinkedList,
            Collection sourceData, int newRowCount)
    {
        // 遍历所需打印的数据
        Iterator iterator = sourceData.iterator();

        // sourceData内的组成元素
        Collection eachRow = null;

        // 每行的下标
        int j = 0;

        // 单元格的字符串
        String eachType = null;

        // 一行数据的list
        LinkedList rowData = null;

        // 一个cell中的数据, 内部分为多行
        LinkedList cellData = null;

        for (int i = 0; i < newRowCount; i++)
        {
            // newRowCount never exceeds sourceData.size() here, so next() does not run out. Every
            // cell must be a String or null, or the cast below throws.
            eachRow = (Collection)iterator.next();

            rowData = new LinkedList();
            j = 0;

            Iterator TypeItera = eachRow.iterator();

            // 对于每个元素，根据指定的宽度进行分行分段
            while (TypeItera.hasNext())
            {
                cellData = new LinkedList();
                eachType = (String)TypeItera.next();
                // A null or empty cell is shown as "-", so every cell has at least one line.
                String cellText = (eachType != null && !"".equals(eachType)) ? eachType : "-";

                // HTML cell text is kept as one line and not wrapped to the column width.
                if (isHtml)
                {
                    cellData.add(cellText);
                }
                else
                {
                    analyzeCellData(cellText, cellData, j, false);
                }
                rowData.add(cellData);
                j++;
            }

            // Split the large cell data and add the results into the linked list.        
            // 对超高的单元格数据进行拆分，并将结果加入到链表
            LinkedList splittedCellData = splittedLargeCells(rowData);

            int splittedRowCount = splittedCellData.size();
            for (int k = 0; k < splittedRowCount; k++)
            {
                analyzedLinkedList.add(splittedCellData.get(k));
                if (k > 0)
                {
                    // Records the list position of each extra row split off a tall row; the first
                    // piece is not recorded.
                    extraRowIndices.add(new Integer(analyzedLinkedList.size() - 1));
                }
            }
        }
        // The total rows plus the carrying rows.
        // 表格总数加上额外的进位行数
        int extraRows = FormatCalculator.this.splittedRows;
        // splittedRows counts the extra rows since the last reset, so callers must clear it before
        // each batch, as append does.
        FormatCalculator.this.totalRowCount += extraRows;
    }

    // The method is to analyze the single row data record, and to split when any cell of the row data are too high.
    // 数据的分析，对超高的单元格进行拆分
    private LinkedList splittedLargeCells(LinkedList rowData)
    {

        // 处理后该行数据的list<<List<cellList>>>
        LinkedList rowDataCellsLinked = new LinkedList();

        // 该数据表的列数
        int tableColumnCount = tableHeaders.length;

        // 每页最大打印的行数 = (可打印高度- 打印的非表格高度) / 每行的字体高度
        int maxLineCountPerPage = getMaxLineCountPerPage((int)pageFormat.getImageableHeight()
              - getDataAboveHeightForPrint());

        // 判断最大值是否小于1
        if (maxLineCountPerPage <= 0)
        {
            // If not even one data line fits under the header, the row is kept whole rather than
            // split.
            rowDataCellsLinked.add(rowData);
            return rowDataCellsLinked;
        }

        // 最大的行数
        int maxLineCount = 0;

        // 第一列
        LinkedList firstCol = (LinkedList)rowData.get(0);

        // 获得第一列的行数
        maxLineCount = firstCol.size();

        // 遍历链表，找出行数的最大值
        for (int i = 1; i < tableColumnCount; i++)
        {
            // rowData must hold at least tableColumnCount cells, or get throws.
            LinkedList eachCol = (LinkedList)rowData.get(i);
            if (eachCol.size() > maxLineCount)
            {
                maxLineCount = eachCol.size();
            }
        }

        // 无跨页
        if (maxLineCountPerPage >= maxLineCount)
        {
            rowDataCellsLinked.add(rowData);
            return rowDataCellsLinked;
        }
        else
        {
            int pageCount = 0;
            // Ceiling division. Example: 25 lines with 10 per page give 3 pieces holding lines
            // 0-9, 10-19 and 20-24, and splittedRows grows by 2.
            if (maxLineCount % maxLineCountPerPage == 0)
            {
                pageCount = maxLineCount / maxLineCountPerPage;
            }
            else
            {
                pageCount = maxLineCount / maxLineCountPerPage + 1;
            }

            // 更新超高行数
            splittedRows = splittedRows + pageCount - 1;
            LinkedList dList = null;
            LinkedList listRow = null;

            // Split the cell data into the lists of same amounts by the pagecount
            // 对单元格数据进行拆分，拆分为跟pageCount相同数量的list
            for (int i = 0; i < pageCount; i++)
            {
                // 存放在rowDataCellsLinked
                dList = new LinkedList();

                for (int j = 0; j < tableColumnCount; j++)
                {
                    // 该行的每一列的数据
                    listRow = new LinkedList();

                    // 取得每一列的数据
                    LinkedList linked = (LinkedList)rowData.get(j);

                    int colDataLine = linked.size();

                    // 该列在本段中有完整的一页行数
                    if (colDataLine > (i + 1) * maxLineCountPerPage)
                    {
                        listRow.addAll(linked.subList(i * maxLineCountPerPage, (i + 1) * maxLineCountPerPage));
                    }
                    // 该列在本段中只剩余部分行
                    else if (colDataLine <= (i + 1) * maxLineCountPerPage && colDataLine > i * maxLineCountPerPage)
                    {
                        listRow.addAll(linked.subList(i * maxLineCountPerPage, colDataLine));
                    }
                    // 该列在本段中没有数据
                    else
                    {
                        listRow.add("");
                    }

                    // 分开存放在dList中
                    dList.add(listRow);
                }

                // Added to the list set
                rowDataCellsLinked.add(dList);
            }
        }
        return rowDataCellsLinked;
    }

    // 获取extraRows
    public int getExtraRowsAfterSplit()
    {
        return this.splittedRows + splittedRowsBackup;
    }

    // The list containing the indices of extra rows corresponding to super high cell data.
    public List getExtraRowIndices()
    {
        return this.extraRowIndices;
    }

    // 获取单页的最大行数
    private int getMaxLineCountPerPage(int availHeight)
    {
        // The 6 matches the padding calculateRowHeight adds to every row. Example: 400 available
        // and a font height of 10 give 39 lines.
        return (availHeight - 6) / PrintableTool.getFontHeight(dataFont);
    };

    // Determine whether on the last page printing. 
    // If the table data can in the rest of the space, on the last page displayed. 
    // 是否在最后一页上打印，如果表格数据能在剩下的空间上显示，就显示在最后一页上
    private boolean isPrintOnLastPage(int totalPageCount, int startingY, PageFormat pageFormat, int firstRowIndex)
    {
        boolean print = false;
        int rowHeight = 0;
        int paperHeight = (int)pageFormat.getImageableHeight() - getDataAboveHeightForPrint();
        rowHeight = this.calculateRowHeight(firstRowIndex, paperHeight);

        // 大于0 说明有行已经打印
        if (totalPageCount > 0 && startingY > 0 && (startingY + rowHeight <= paperHeight))
        {
            // Continuing is allowed only if a page exists, something is already drawn on it, and
            // the row still fits.
            print = true;
        }

        return print;
    }

    // Adds the value to the adjust number of totalRowCount.
    public void setAdjustInt(int adjustInt)
    {
        // Adds to the current value rather than replacing it.
        this.adjustInt += adjustInt;
    }

    /**
     * The method for the users who don't want to append all all the data.
     * it does not check whether the current thread is active
     * 当用户不想加载全部数据时,由用户线程调用setAppendOver(),应用程序不检查状态,
     * 所以如果append()和setAppendOver()方法同时访问FormatCalculator, 结果可能是不可期知的 . 
     */
    public int setAppendOver(int adjustInt)
    {
        if (!isAppendOver)
        {
            // 等待正在进行的分页计算结束, 并等待pageFormat被设置
            while (isFormatingInProgress || pageFormat == null)
            {
                try
                {
                    Thread.sleep(ONE_SECOND);
                    DebugTracer.trace("Waiting... for Condition PageFormat" + pageFormat + "isFormatInProgress"
                            + isFormatingInProgress);
                }
                catch (InterruptedException e)
                {
                    // Write trace
                    DebugTracer.trace("setAppendOver" + e);
                }
            }
            // Reached only after formatting in progress has ended and a page format exists; until
            // pageFormat is set this call keeps waiting.
            isAppendOver = true;
            DebugTracer.trace("Analyzed Row Count: " + getAnalyzedRowCount());
            DebugTracer.trace("Total Row Count : " + totalRowCount);

            DebugTracer.trace("GetAdjustInt Value from FormatCalculator" + adjustInt);
            // Here adjustInt is the parameter, which hides the field of the same name. The field
            // is raised by totalRowCount minus the analyzed count, with the parameter cancelling
            // out. Example: 1000 total, 400 analyzed and an argument of 0 return 600 and add 600
            // to the field.
            int finalArg = totalRowCount - getAnalyzedRowCount() - adjustInt;
            // Set the adjust parameter, for dynamically adjust the totalRowCount value. 
            setAdjustInt(finalArg + adjustInt);
            computeOver = true;
            return finalArg;
        }
        else
        {
            DebugTracer.trace("Format Calculator: User has already called setAppendOver() API");
            // Every call after the first returns 0 and changes nothing.
            return 0;
        }
    }

    // Returns the value of the parameter adjustInt
    public int getAdjustInt()
    {
        return this.adjustInt;
    }

    // Splits the cell text into lines that fit the column width.
    // 将单元格的内容按列宽拆分为多行
    protected void analyzeCellData(String cellData, LinkedList cellDataList, int colIndex, boolean isHead)
    {
        // 某列的宽度
        int textCapacityWidth = columnWidths[colIndex];

        StringTokenizer st = null;

        // 存放每行的字符串
        String tmpStr = null;

        // 临时值,一个数据情况下
        String temporaryStr = "";

        // A zero-width column in print mode gets one empty line instead of being wrapped.
        if (!isSave && textCapacityWidth == 0)
        {
            // write trace
            DebugTracer.trace("PRINT_ERROR:textCapacityWidth can't be 0");
            // be set as the initial value.
            cellDataList.add(temporaryStr);
            return;
        }

        // 按\n\r进行拆分
        st = new StringTokenizer(cellData, LIST_SEPARATOR);
        // LIST_SEPARATOR is a set of delimiter characters, so '\n', '\r' and "\r\n" all end a
        // line, and runs of them give no empty lines.
        while (st.hasMoreElements())
        {
            tmpStr = st.nextToken();

            // Spaces come back as tokens, so the wrapped lines keep the original spacing.
            StringTokenizer temStr = new StringTokenizer(tmpStr, " ", true);

            // 2 analyze the case of having a blank space between the two words.
            // 2 根据两个单词间有空格的情况分析
            temporaryStr = "";
            if (temStr.hasMoreElements())
            {
                analyzeCellDataForBlank(temStr, temStr.nextToken(), cellDataList, textCapacityWidth, isHead);
            }
        }
    }

    // Method for analyzeCellData(...)
    private void analyzeCellDataForBlank(StringTokenizer st, String tmpStr, LinkedList cellDataList,
            int textCapacityWidth, boolean isHead)
    {
        // Greedy word wrap. tmpStr is the current line so far, and st supplies the remaining words
        // and spaces. A line is emitted when the next token would overflow. A token wider than the
        // column is cut by analyzeCellDataForSingleStr, and its short remainder starts the next
        // line. Each token costs one level of recursion.
        if (tmpStr == null)
        {
            return;
        }
        if (isExceedColumnWidth(tmpStr, textCapacityWidth, isHead))
        {
            tmpStr = analyzeCellDataForSingleStr(tmpStr, cellDataList, textCapacityWidth, isHead);
            if (!st.hasMoreElements())
            {
                if (tmpStr.length() > 0) // add for part rows. 
                {
                    cellDataList.add(tmpStr);
                }
                return;
            }
            else
            {
                StringBuffer sb = new StringBuffer();
                sb.append(tmpStr);
                sb.append(st.nextToken());
                analyzeCellDataForBlank(st, sb.toString(), cellDataList, textCapacityWidth, isHead);
            }
        }
        else
        {
            if (st.hasMoreElements())
            {
                String temStr = st.nextToken();
                if (isExceedColumnWidth(temStr, textCapacityWidth, isHead))
                {
                    cellDataList.add(tmpStr);
                    tmpStr = analyzeCellDataForSingleStr(temStr, cellDataList, textCapacityWidth, isHead);
                    if (st.hasMoreElements())
                    {
                        StringBuffer sb = new StringBuffer();
                        sb.append(tmpStr);
                        sb.append(st.nextToken());
                        analyzeCellDataForBlank(st, sb.toString(), cellDataList, textCapacityWidth, isHead);
                    }
                    else
                    {
                        if (tmpStr.length() > 0) // add for part rows. 
                        {
                            cellDataList.add(tmpStr);
                        }
                        return;
                    }
                }
                else
                {
                    StringBuffer sb = new StringBuffer(tmpStr);
                    sb.append(temStr);
                    if (isExceedColumnWidth(sb.toString(), textCapacityWidth, isHead))
                    {
                        cellDataList.add(tmpStr);
                        analyzeCellDataForBlank(st, temStr, cellDataList, textCapacityWidth, isHead);
                    }
                    else
                    {
                        analyzeCellDataForBlank(st, sb.toString(), cellDataList, textCapacityWidth, isHead);
                    }
                }
            }
            else
            {
                cellDataList.add(tmpStr);
                return;
            }
        }
    }

    /**
     *  Method for analyzeCellData(...) analyze the case that a single word exceed the cell width.
     *  根据一个单词超出单元格宽度的情况分析(分情况处理，考虑汉字和英文)
     *  返回最后一段不足列宽的内容, 没有则返回""
     */
    private String analyzeCellDataForSingleStr(String tmpStr, LinkedList cellDataList, int textCapacityWidth,
            boolean isHead)
    {
        char[] cellDataArray = tmpStr.toCharArray();
        String temporaryStr = "";
        // 起始位置
        int start = 0;
        int textLength;

        while (true)
        {
            textLength = cellDataArray.length - start;

            if (textLength <= 0)
            {
                return "";
            }

            // 逐个减少字符数，直到能放入列宽
            if (isSave)
            {
                // When saving, widths are counted in text columns, with characters above ASCII 127
                // counted as two.
                while (getTxtTextWidth(new String(cellDataArray, start, textLength).trim()) > textCapacityWidth)
                {
                    textLength--;
                }
            }
            else
            {
                Font font = null;
                if (isHead)
                {
                    font = TABLE_HEADER_FONT;
                }
                else
                {
                    font = dataFont;
                }
                // In print mode 6 is kept back for the cell margins, the same as
                // isExceedColumnWidth.
                while (PrintableTool.getCharsWidth(cellDataArray, start, textLength, font) > textCapacityWidth - 6)
                {
                    textLength--;
                }
            }
            temporaryStr = new String(cellDataArray, start, textLength).trim();
            start += textLength;
            if ((cellDataArray.length - start) <= 0)
            {
                // 最后一段不足列宽时返回, 以便与后面的内容合并
                if (isSubColumnWidth(temporaryStr, textCapacityWidth, isHead))
                {
                    return temporaryStr;
                }
                cellDataList.add(temporaryStr);
            }
            else
            {
                cellDataList.add(temporaryStr);
            }
        }
    }

    // 列宽与字符串宽度进行比较
    private boolean isExceedColumnWidth(String list, int etextCapacityWidth, boolean isHead)
    {
        if (isSave)
        {
            return getTxtTextWidth(list) > etextCapacityWidth;
        }
        else
        {
            // 打印时左右各留出页边距, 共6
            Font format = null;
            if (isHead)
            {
                format = TABLE_HEADER_FONT;
            }
            else
            {
                format = dataFont;
            }
            return PrintableTool.getTextWidth(list, format) > etextCapacityWidth - 6;
        }
    }

    // Whether the string is narrower than the column width
    // 字符串宽度是否小于列宽
    private boolean isSubColumnWidth(String list, int etextCapacityWidth, boolean isHead)
    {
        if (isSave)
        {
            return getTxtTextWidth(list) < etextCapacityWidth;
        }
        else
        {
            if (isHead)
            {
                return PrintableTool.getTextWidth(list, TABLE_HEADER_FONT) < etextCapacityWidth;
            }
            else
            {
                return PrintableTool.getTextWidth(list, dataFont) < etextCapacityWidth;
            }
        }
    }

    /**
     * Gets a flag to mark the page whether to printCountInNewPage
     */
    public boolean getPrintCountInNewPage()
    {
        return this.printCountInNewPage;
    }

    /**
     * Compute page and the row count. 
     */
    private void computePage(int evePageCount, int evePageRowCount, PageFormat pageFormat)
    {
        // evePageCount: 当前页号
        // evePageRowCount: 本页第一行的序号
        // 摘要所占的页没有表格行
        for (; evePageCount < this.getSummaryPageCount() - 1; evePageCount++)
        {
            // Pages fully taken by the summary hold no table rows.
            this.tablePageHashMap.put(new Integer(evePageCount), new Integer(0));
        }

        // The table starts below the summary's last line plus 10. If the header and two
        // header-font lines don't fit there, that page gets 0 rows and the table moves to the next
        // page.
        if (evePageCount == this.getSummaryPageCount() - 1 && startingY == 0)
        {
            // 摘要最后一页所占的高度+ 间距
            startingY += getSummaryLastPrintingY() + 10;

            // 当将要的打印高度达到最大值,则跳到新的一页
            if ((getSummaryLastPrintingY() + PrintableTool.getFontHeight(TABLE_HEADER_FONT) * 2)
                  - PrintableTool.getFontDescent(TABLE_HEADER_FONT) > (int)pageFormat.getImageableHeight() - 10)
            {
                this.tablePageHashMap.put(new Integer(evePageCount), new Integer(0));
                evePageCount++;

                // 强制换页,设定起始位置startingY为0
                startingY = 0;
                printCountInNewPage = true;
            }
        }

        // 可打印的真实高度
        int paperHeight = (int)pageFormat.getImageableHeight() - getDataAboveHeightForPrint();

        int startPrintedRowIndex = evePageRowCount;
        int rowHeight = calculateRowHeight(evePageRowCount, paperHeight);

        // 是否所有记录都已分析
        int allAnalyzed = getAnalyzedRowCount() + adjustInt == totalRowCount ? 1 : 0;

        // 本次可计算到的行数, 总条数行未分析到时不计算
        int analyzedRowCount = getAnalyzedRowCount();
        // Until every row is analyzed, the total records row is left out of the layout, so it
        // always lands after the last data row.
        if (getTotleRecordsPosition() == DOWN && !isSave && allAnalyzed == 0)
        {
            analyzedRowCount = getAnalyzedRowCount() - 1;
        }

        // 当前打印高度不超过可打印的最大高度时, 继续放入行
        while (startingY + rowHeight <= paperHeight)
        {
            evePageRowCount++;
            startingY += rowHeight;
            // The batch ended on this page: startingY is kept so the next batch can continue the
            // same page.
            if (evePageRowCount == analyzedRowCount)
            {
                break;
            }
            rowHeight = calculateRowHeight(evePageRowCount, paperHeight);
            if (startingY + rowHeight > paperHeight)
            {
                // The next row does not fit; the following page starts at the top.
                startingY = 0;
                break;
            }
        }

        // 本页打印的行数
        int printCount = evePageRowCount - startPrintedRowIndex;

        // 本页一行都放不下
        int noRowPrinted = 0;
        if (printCount == 0)
        {
            if (evePageCount == getSummaryPageCount() - 1 && startingY + rowHeight > paperHeight)
            {
                tablePageHashMap.put(new Integer(evePageCount), new Integer(0));
                startingY = 0;
            }
            noRowPrinted = 1;
        }

        // 数据放入对应映射表格中
        Integer pageKey = new Integer(evePageCount);
        Integer oldValue = (Integer)tablePageHashMap.get(pageKey);
        // A continued page already holds rows from an earlier batch, so the counts are added.
        if (oldValue != null)
        {
            printCount += oldValue.intValue();
        }
        tablePageHashMap.put(pageKey, new Integer(printCount));

        // 还有未计算的行时, 计算下一页
        if (evePageRowCount != analyzedRowCount && (noRowPrinted == 0 || evePageCount <= summaryPageCount))
        {
            // One recursion level per page. It stops when a page holds no row, except while still
            // on summary pages, which keeps a row taller than the page from looping.
            computePage(evePageCount + 1, evePageRowCount, pageFormat);
            return;
        }
    }

    // Get the pre-drawn line on the table and the high degree of the table headers.
    // It returns the height of the pre-drawn lines and the table headers.
    // 得到预画线的表格的高度和表头的高度，返回表头和预画线的高度
    private int getDataAboveHeightForPrint()
    {
        int tableHeadHeight = 0;
        // When the total records are shown at the bottom, only the table header is above the data,
        // otherwise three more lines are needed for the total records.
        // 总记录数显示在下方时只需要表头的高度, 否则还需要增加三行的高度
        if (getTotleRecordsPosition() == DOWN && !isSave)
        {
            tableHeadHeight = getTableHeaderHeight();
        }
        else
        {
            tableHeadHeight = PrintableTool.getFontHeight(TABLE_HEADER_FONT) * 3 + getTableHeaderHeight();
        }

        // With the total at the top, three header-font lines are reserved above the table header
        // for it.
        return PrintableTool.getHeadHeight(!bRealTimePrint) + 10 + tableHeadHeight;
    }

    // Get the height of a row
    // 获得一行的高度
    public int calculateRowHeight(int rowIndex, int paperHeight)
    {
        // 一行之中表格的高度（表格中最高的列的高度）
        // 当最后一行是总页数行时,返回该行的高度
        if (rowIndex == getAnalyzedRowCount() - 1 && getTotleRecordsPosition() == DOWN && !isSave)
        {
            // The total records row is two header-font lines high, whatever the data.
            return PrintableTool.getFontHeight(TABLE_HEADER_FONT) * 2;
        }

        // 该行解析后的存储数据
        LinkedList rowObject = getAnalyzedRowLinkList(rowIndex);
        int len = this.tableHeaders.length;
        if (len == 0)
        {
            return 6;
        }
        LinkedList tmp = (LinkedList)rowObject.get(0);
        for (int i = 1; i < len; i++)
        {
            LinkedList tt = (LinkedList)rowObject.get(i);
            if (tt.size() > tmp.size())
            {
                tmp = tt;
            }
        }
        int colSize = tmp.size();

        // Tallest cell's line count times the data font height, plus 6. Example: font height 10
        // and three lines give 36.
        return PrintableTool.getFontHeight(dataFont) * colSize + 6;
    }

    // This method returns to form the analyzedTableHeaderData variables.
    // 这个方法返回表格analyzedTableHeaderData 变量
    public LinkedList getAnalyzeHeadData()
    {
        if (analyzedTableHeaderData.size() == 0)
        {
            LinkedList cellDataList = null;
            for (int i = 0; i < this.getTableHeaders().length; i++)
            {
                cellDataList = new LinkedList();
                // Cached after the first call; reset() does not clear it.
                analyzeCellData(this.getTableHeaders()[i], cellDataList, i, "\n");
                analyzedTableHeaderData.add(cellDataList);
            }
        }
        return analyzedTableHeaderData;
    }

    // 解析每列的数据
    protected void analyzeCellData(String cellData, LinkedList cellDataList, int colIndex, String par)
    {
        // String 转换为 StringTokenizer
        StringTokenizer st = new StringTokenizer(cellData, par);

        // 保存每行
        String tmpStr = "";

        // 这里可以得到每条数据
        while (st.hasMoreTokens())
        {
            // '\r' becomes a space. Header data is split on the par characters only, not wrapped
            // to the column width.
            tmpStr = st.nextToken().replaceAll(LINE_SPEARATOR_R, " ");
            if (tmpStr.length() > 0)
            {
                cellDataList.add(tmpStr);
            }
        }
    }

    // This method returns the form the height of the table header
    // 表的表头的高度
    public int getTableHeaderHeight()
    {
        LinkedList tmp = null;

        if (analyzedTableHeaderLinkedList.size() == 0)
        {
            for (int i = 0; i < tableHeaders.length; i++)
            {
                // 单元格数据
                LinkedList cellDataList = new LinkedList();
                analyzeCellData(getTableHeaders()[i], cellDataList, i, true);
                analyzedTableHeaderLinkedList.add(cellDataList);
            }
        }

        // 单元格最大的高度
        int cellHeightMax = 1;
        // 遍历所有的表格头，找出高度最高的表头的行数
        for (Iterator eachIterator = analyzedTableHeaderLinkedList.iterator(); eachIterator.hasNext(); /*do nothing*/)
        {
            tmp = (LinkedList)eachIterator.next();

            if (cellHeightMax < tmp.size())
            {
                cellHeightMax = tmp.size();
            }
        }

        // At least one header line. A two-line header with font height 10 is 26 high.
        return cellHeightMax * PrintableTool.getFontHeight(TABLE_HEADER_FONT) + 6;
    }

    // Return to the number of rows on the last page.
    // 获取最后一页显示的行数
    public int getLastPageRowCount()
    {
        int pageCount = 0;
        if (getPageCount() == MAX_PAGE_COUNT)
        {
            pageCount = getPageCount();
        }
        else
        {
            // getPageCount is vertical pages times horizontal pages, so this gives the vertical
            // count. Twelve pages with 3 horizontal make 4, so entry 3 is read.
            pageCount = getPageCount() / pageCountHTable.size();
        }
        // 当溢出时，tablePageHashMap.get 为空
        Object obj = tablePageHashMap.get(new Integer(pageCount - 1));
        return obj == null ? 0 : ((Integer)obj).intValue();
    }

    // Return the field totalRowCount of the table.
    // 返回表格的变量 totalRowCount 记录的条数
    public int getTotalRowCount()
    {
        return this.totalRowCount;
    }

    // get this table rows count
    // 得到表的行数
    public int getTotalRowsCount()
    {
        // For a table that is not ordinary, rows are counted as the headers minus one.
        return isOrdinaryTable ? totalRowCount : tableHeaders.length - 1;
    }

    // Return the value of the field IsOrdinaryTable.
    // 返回变量 IsOrdinaryTable 的值
    public boolean getIsOrdinaryTable()
    {
        return this.isOrdinaryTable;
    }

    // The inner use method.
    // 返回 columnWidths 数组
    public int[] getTxtColumnWidths()
    {
        return this.columnWidths;
    }

    // 得到文本的一行的长度
    private int getTxtOneLineCharCount()
    {
        int oneLineCharCount = 0;

        for (int i = 0; i < columnWidths.length; i++)
        {
            oneLineCharCount += columnWidths[i];
        }

        return oneLineCharCount;
    }

    // 存盘txt文件时写出的分隔线
    public String getTxtSeparatorLine()
    {
        // 实际的单行长度
        int txtTextWidth = getTxtOneLineCharCount() + (tableHeaders.length * 5 + 1);
        // The buffer of the segmentation lines.
        // 分隔线缓冲
        StringBuffer temStr = new StringBuffer();

        // 根据长度补全字符串
        for (int i = 0; i < txtTextWidth; i++)
        {
            // The line is the sum of the column widths plus five per column plus one. Columns of
            // 10, 20 and 15 give 45 + 16 = 61 dashes.
            temStr.append("-");
        }

        return temStr.toString();
    }

    // 为了保证数据对齐，某个单元格用空格进行补充
    // blackText 补充的长度
    public static String getTxtBlackText(int blackTextWidth)
    {
        // 填充缓冲
        StringBuffer blackText = new StringBuffer();
        // 补充空格
        for (int i = 0; i < blackTextWidth; i++)
        {
            blackText.append(" ");
        }

        // 返回空格
        return blackText.toString();
    }

    // 存盘txt文件时处理汉字
    // text 要计算的字符串
    // return int　得到ｔｅｘｔ的宽度　整型
    public static int getTxtTextWidth(String text)
    {
        // 计算字符串的长度
        int txtTextWidth = text.length();

        // 如果字符串有中文，计算时需要加一
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            // Any character above ASCII 127 takes two columns; "ab中" is 4 wide.
            if (chars[i] > ASCII_VALUE)
            {
                txtTextWidth++;
            }
        }
        return txtTextWidth;
    }

    // Returns the field values of title
    public String getTitle()
    {
        return title;
    }

    // Get the current system's time string.
    public String getTime()
    {
        return TimeDateFormatUtil.getFormatDateTime(new GregorianCalendar());
    }

    // Returns the field values of tableHeaders.
    public String[] getTableHeaders()
    {
        return tableHeaders;
    }

    // Returns to tableHeaders the column number of printed table
    public int getRrintColCount()
    {
        return tableHeaders.length;
    }

    // Returns the value of the field userName
    // 返回用户名。
    public String getUserName()
    {
        return userName;
    }

    // Returns the column width array
    // 返回列宽数组。
    public int[] getColumnWidths()
    {
        return columnWidths;
    }

    // Returns to currently linked list analyzed rows
    public int getAnalyzedRowCount()
    {
        // 如果设置了总的打印记录放在下方,已经分析的结果也 + 1;
        if (getTotleRecordsPosition() == DOWN && !isSave)
        {
            // Absolute count: it includes rows already removed and, at the bottom position when
            // printing, the total records row, which is never stored in the list.
            return (analyzedRowLinkedList.size() + totalRemovedRowCount) + 1;
        }
        else
        {
            return analyzedRowLinkedList.size() + totalRemovedRowCount;
        }
    }

    // Returns the row of data from list
    public LinkedList getAnalyzedRowLinkList(int index)
    {
        // Lock
        synchronized (lock)
        {
            // 如果将要得到的那条记录超出已分析的范围, 记录跟踪信息
            int realRowIndex = index - totalRemovedRowCount;
            if (realRowIndex >= analyzedRowLinkedList.size())
            {
                DebugTracer.trace(" realRowIndex = " + index);
                DebugTracer.trace("totalRemovedRowCount = " + totalRemovedRowCount);
            }
            // Row indices are absolute, and rows already removed from the head of the list are
            // subtracted. An index below totalRemovedRowCount gives a negative position and get()
            // throws.
            return (LinkedList)analyzedRowLinkedList.get(realRowIndex);
        }
    };

    // Removes and returns the first analyzed row
    public LinkedList getAndDeleteAnalyzedRowLinkList(int lastPrintedRowIndex)
    {
        // Lock
        synchronized (lock)
        {
            // The count and the list change together under lock, so index translation in
            // getAnalyzedRowLinkList stays consistent.
            totalRemovedRowCount++;
            return (LinkedList)analyzedRowLinkedList.remove(0);
        }
    }

    // 读取最后打印记录的下标。
    public int getLastPrintedRowIndex()
    {
        return lastPrintedRowIndex;
    }

    // Set TablePrintable
    public void setTablePrintable(TablePrintable table)
    {
        this.tablePrintable = table;
    }

    // Assignment field lastPrintedRowIndex
    public void setLastPrintedRowIndex(int value)
    {
        this.lastPrintedRowIndex = value;
    }

    // Return to the number of the one-dimensional array of the rows.
    public HashMap getTablePageHashMap()
    {
        return tablePageHashMap;
    }

    // Returns the value of the field computeOver.
    public boolean isComputeOver()
    {
        return computeOver;
    }

    // Returns to the total number of printed pages.
    public int getPageCount()
    {
        // While computing is not over, returns the maximum.
        int kValue = 0;
        if (!isComputeOver())
        {
            // While computing goes on, MAX_PAGE_COUNT is reported instead of a real count.
            return MAX_PAGE_COUNT;
        }
        else
        {
            // 最后一页的行数
            Object obj = tablePageHashMap.get(new Integer(tablePageHashMap.size() - 1));
            kValue = obj == null ? 0 : ((Integer)obj).intValue();
            // 横向分页大于1,总记录数在下方且最后一页只有总记录数行时, 最后一页只算一次
            if (pageCountHTable.size() > 1 && getTotleRecordsPosition() == DOWN && kValue == 1)
            {
                // When the last vertical page holds only the total row, it is counted once rather
                // than once per horizontal page. 5 vertical and 3 horizontal pages give 13 instead
                // of 15.
                return (getTablePageHashMap().size() - 1) * pageCountHTable.size() + 1;
            }
            else
            {
                return getTablePageHashMap().size() * pageCountHTable.size();
            }
        }
    }

    // Returns the value of the field analyzedTableHeaderLinkedList.
    public LinkedList getAnalyzedTableHeaderLinkedList()
    {
        return analyzedTableHeaderLinkedList;
    }

    // Assignment field values pageFormat
    public void setPageFormat(PageFormat pageFormat)
    {
        this.pageFormat = pageFormat;
    }

    public synchronized void setPageFormatWithCompute(PageFormat pageFormat)
    {
        this.pageFormat = pageFormat;

        // Mark the computing in progress, setAppendOver() waits until it is finished.
        // 标记正在计算, setAppendOver()会等待计算结束
        isFormatingInProgress = true;
        try
        {
            // 判断是否输入了摘要
            calculateSummary();

            // 计算分页数,如果数据没有被计算过,需要进行计算
            if (!bSourceDataComputed)
            {
                // Via bSourceDataComputed flag, the logic of computePageCount
                // will be ran only once.
                inAppending = false;
                // Runs after calculateSummary, since computePage places the table after
                // summaryPageCount pages. inAppending was cleared so the total records row is
                // counted on this first pass.
                computePageCount(sourceDataArrayList, pageFormat);
                bSourceDataComputed = true;
            }
        }
        finally
        {
            isFormatingInProgress = false;
        }
    }

    // Returns to field value sourceData
    public ArrayList getSourceDataArrayList()
    {
        return sourceDataArrayList;
    }

    // Returns to field value pageFormat
    public PageFormat getPageFormat()
    {
        return pageFormat;
    }

    // 计算摘要
    private void calculateSummary()
    {
        // 可打印宽度过小时不计算
        if ((int)pageFormat.getImageableWidth() < MIN_IMAGEABLE_WIDTH)
        {
            DebugTracer.trace("don't calculateSummary. reason:ImageTableWidth can't be less MIN_IMAGEABLE_WIDTH");
            return;
        }

        // 如果没有输入就不计算了
        if (summary.length() <= 0)
        {
            return;
        }

        // 计算每行的真实行数
        getSummaryLines();
        calculateSummaryPageCount();
    }

    // 计算行解析后的行数
    private void calculateLine(BufferedReader br) throws IOException
    {
        // The string split analyzed results of the list
        // 该行字符串拆分后的链表
        LinkedList result = new LinkedList();

        String line = null;
        // 每次剪切的字符个数
        int step = STEP_DELTA;

        // 临时放在正在剪切的字符串
        String temStr = "";
        // 计算每行可用的宽度, 左右应该留出一段距离
        int availWidth = (int)pageFormat.getImageableWidth() - 4 - 10;

        int j = 0;

        // A blank input line produces no output line. step carries over from one cut and one line
        // to the next as a starting guess.
        while ((line = br.readLine()) != null)
        {
            char[] ch = line.toCharArray();

            // 记录中断点
            j = 0;
            // 剩余字符串超过可用宽度时继续剪切
            while (PrintableTool.getCharsWidth(ch, j, ch.length - j, dataFont) > availWidth)
            {
                // 如果跨度比数组剩余元素个数多, 只需要一次剪切
                if (step > ch.length - j)
                {
                    step = ch.length - j;
                }
                // Widens step until the piece reaches availWidth, then the next loop narrows it
                // until it fits.
                while (PrintableTool.getCharsWidth(ch, j, step, dataFont) < availWidth)
                {
                    step++;
                }
                while (PrintableTool.getCharsWidth(ch, j, step, dataFont) > availWidth)
                {
                    step--;
                }

                temStr = new String(ch, j, step);
                result.add(temStr);
                j += step;
            }

            // 处理剩余部分
            if ((ch.length - j) > 0)
            {
                result.add(new String(ch, j, ch.length - j));
            }
        }
        summaryLineList = new ArrayList(result);
    }

    // 计算摘要分行后的各行
    public String[] getSummaryLines()
    {
        // Each call rebuilds summaryLineList from summary.
        BufferedReader br = new BufferedReader(new StringReader(summary));
        try
        {
            // 计算行解析后的行数
            calculateLine(br);
        }
        catch (IOException e)
        {
            DebugTracer.trace("IO Error : Can not read summary text");
        }
        finally
        {
            try
            {
                br.close();
                br = null;
            }
            catch (IOException ee)
            {
                DebugTracer.trace(ee);
            }
        }

        // Convert the line of array of strings
        // 将行转换为字符串的数组
        String[] sumLines = new String[summaryLineList.size()];
        int i = 0;
        for (Iterator eachIterator = summaryLineList.iterator(); eachIterator.hasNext(); /**/)
        {
            sumLines[i] = (String)eachIterator.next();
            i++;
        }
        return sumLines;
    }

    // 计算摘要占得页数
    private void calculateSummaryPageCount()
    {
        // 计算一页可以放置的行数
        int pageLines = ((int)pageFormat.getImageableHeight() - PrintableTool.getHeadHeight(true))
              / PrintableTool.getFontHeight(dataFont) - 1;

        int allLineCount = summaryLineList.size();

        // Ceiling division. 65 lines at 30 per page take 3 pages.
        if (allLineCount % pageLines == 0)
        {
            summaryPageCount = allLineCount / pageLines;
        }
        else
        {
            summaryPageCount = allLineCount / pageLines + 1;
        }
    }

    // 计算摘要的最后 Y 打印位置
    public int getSummaryLastPrintingY()
    {
        // 单行字符的高度
        int lineHeight = PrintableTool.getFontHeight(dataFont);
        // 一页的行数
        int pageCompLines = ((int)pageFormat.getImageableHeight() - PrintableTool.getHeadHeight(true)) / lineHeight - 1;
        // 前几页的总行数
        int frontPageLines = pageCompLines * (this.summaryPageCount - 1);
        // 最后一页的记录行数
        int paper = summaryLineList.size() - frontPageLines;

        // Header height, one line, and the last page's lines. 65 lines at 30 per page leave 5,
        // giving head height + 6 line heights.
        return (int)(double)(PrintableTool.getHeadHeight(true) + lineHeight + lineHeight * paper);
    }

    // 生成CSV对象
    public CSVFormatCalculator getCsvFormatCalculator()
    {
        if (csvFormatCalculator == null)
        {
            // Built once; later changes to this object's settings are not copied to it.
            csvFormatCalculator = new CSVFormatCalculator(title, userName, summary, tableHeaders, columnWidths,
                    sourceData, totalRowCount, isOrdinaryTable);
            csvFormatCalculator.setTablePrintable(tablePrintable);

            // csv 的行数用同样的方案控制
            csvFormatCalculator.setMaxRecordsCountPerFile(getMaxRecordsCountPerFile());
            // 设置页眉标题
            csvFormatCalculator.setTotalTitle(getTotalTitle());
        }
        return csvFormatCalculator;
    }

    // 生成XLS对象
    public XLSFormatCalculator getXLSFormatCalculator()
    {
        if (xlsFormatCalculator == null)
        {
            xlsFormatCalculator = new XLSFormatCalculator(title, userName, summary, tableHeaders, columnWidths,
                    sourceData, totalRowCount, isOrdinaryTable);
            xlsFormatCalculator.setTablePrintable(tablePrintable);

            // xls 的行数用同样的方案控制
            xlsFormatCalculator.setMaxRecordsCountPerFile(getMaxRecordsCountPerFile());
        }
        return xlsFormatCalculator;
    }

    // 设置是否逐页打印
    public void setBRealTimePrint(boolean realTime)
    {
        // Changes the head height reserved above the table, so set it before pages are computed.
        this.bRealTimePrint = realTime;
    }

    // 获取摘要
    public String getSummary()
    {
        return this.summary;
    }

    // 获取页数
    public int getSummaryPageCount()
    {
        return this.summaryPageCount;
    }

    // 获取摘要的各行
    public ArrayList getSummaryLineList()
    {
        return this.summaryLineList;
    }

    // 设置标志位   
    // 如果数据源中包含html代码, 单元格内容不进行分行
    public void setIsHtml(boolean isHtml)
    {
        this.isHtml = isHtml;
    }

    // Returns to bRealTimePrint value
    public boolean isBRealTimePrint()
    {
        return this.bRealTimePrint;
    }

    public void reset()
    {
        // 重新设置标识符 --
        bSourceDataComputed = false;

        // 已分析记录置空
        analyzedRowLinkedList.clear();

        // Reset some flags
        isFirstComputeFinish = false;
        columnWidths = null;

        // Removes the extra rows counted in splittedRows and in its backup.
        totalRowCount -= splittedRows + splittedRowsBackup;
        splittedRows = 0;
        splittedRowsBackup = 0;
        extraRowIndices.clear();

        // 分页计算的参数恢复默认值
        totalRemovedRowCount = 0;
        // -1 means no row has been printed yet.
        lastPrintedRowIndex = -1;
        startingY = 0;
        computeOver = false;
        pageCountHTable.clear();
        tablePageHashMap.clear();
        analyzedTableHeaderLinkedList.clear();

        // Without a page format, append and setAppendOver wait until one is set again.
        pageFormat = null;
        isAppendOver = false;
        isFormatingInProgress = false;
        // 撤销为总记录数行增加的一行
        if (hasIncTotalRowCount)
        {
            totalRowCount--;
            hasIncTotalRowCount = false;
        }
    }

    // 内部类，用于导出CSV文件的分段组装
    private class CSVFormatCalculator extends FormatCalculator
    {

        public CSVFormatCalculator(String title, String userName, String summary, String[] tableHeaders,
                int[] columnWidths, Collection sourceData, int totalRowCount, boolean isOrdinaryTable)
        {
            // Always created with isSave true, so widths are text columns and no total records row
            // is added.
            super(title, userName, summary, tableHeaders, columnWidths, sourceData, totalRowCount, true,
                    isOrdinaryTable);
        }

        // 重载父类方法，用于处理CSV文件
        protected void analyzeCellData(String cellData, LinkedList cellDataList, int colIndex, boolean isHead)
        {

            // 判断内容是否包括逗号，\r，\n中的一个，有一个就必须被双引号包括起来
            if (cellData.indexOf(',') == -1 && cellData.indexOf('\r') == -1 && cellData.indexOf('\n') == -1)
            {
                // A cell is quoted only if it contains a comma, CR or LF. Inside quotes every
                // double quote is written twice, the usual CSV rule.
                cellDataList.add(cellData);
                return;
            }

            // 被双引号包括的内容, 内容中的双引号要写两次
            StringBuffer temBuf = new StringBuffer();
            temBuf.append("\"");
            if (cellData.indexOf('\"') == -1)
            {
                temBuf.append(cellData);
            }
            else
            {
                temBuf.append(cellData.replaceAll("\"", "\"\""));
            }
            temBuf.append("\"");

            cellDataList.add(temBuf.toString());
            return;
        }
    }

    // 内部类，用于导出XLS文件的分段组装
    private class XLSFormatCalculator extends FormatCalculator
    {

        public XLSFormatCalculator(String title, String userName, String summary, String[] tableHeaders,
                int[] columnWidths, Collection sourceData, int totalRowCount, boolean isOrdinaryTable)
        {
            // Always created with isSave true. Each cell stays one entry, with "\r\n" turned into
            // "\n"; a lone '\r' is kept.
            super(title, userName, summary, tableHeaders, columnWidths, sourceData, totalRowCount, true,
                    isOrdinaryTable);
        }

        // 重载父类方法，用于处理XLS文件
        protected void analyzeCellData(String cellData, LinkedList cellDataList, int colIndex, boolean isHead)
        {

            // 把\r\n 加工为\n
            cellDataList.add(cellData.replaceAll(LINE_SPEARATOR_R + LINE_SPEARATOR_N, "\n"));

            return;
        }
    }

    // 导出csv文件时的页眉
    public void setTotalTitle(String totalTitle)
    {
        this.totalTitle = totalTitle;
    }

    // 导出csv文件时的页眉
    public String getTotalTitle()
    {
        return this.totalTitle;
    }

    // 判断是否设置了固定列宽
    public boolean isFixColWidthForHtml()
    {
        return this.isFixColWidthForHtml;
    }

    public void setTotleRecordsPosition(boolean totleRecordsPosition)
    {
        this.totleRecordsPosition = totleRecordsPosition;
    }

    public boolean getTotleRecordsPosition()
    {
        return this.totleRecordsPosition;
    }
    
    public void setTotalRecordCount(int totalRecordCount)
    {
        this.totalRecordCount = totalRecordCount;
    }

    public int getTotalRecordCount()
    {
        return this.totalRecordCount;
    }
    
    
    public void setDeleteFileFlag(boolean deleteFlag)
    {
        this.deleteFile = deleteFlag;
    }
    
    public boolean getDeleteFileFlag()
    {
        return this.deleteFile;
    }
    
    public void setDataFont(Font dataFont)
    {
        // Measures all data lines and row heights; lines already split keep the width of the old
        // font.
        this.dataFont = dataFont;
    }
    
    public Font getDataFont()
    {
        return dataFont;
    }
}
