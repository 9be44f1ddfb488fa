/*
 * Holds the state and logic behind a trace review table: the table, the column names and filter
 * fields built from a column list, the data captured at start-up, and the x coordinate of the last
 * click. A column filter keeps rows whose cell in the clicked column equals one of the chosen
 * values. When the last column of a TraceReviewInternalFrame is clicked, it instead matches a
 * pattern against per-row detail text that a background thread gathers from the TMFReader. After
 * each filter, updateTraceViewUI swaps the model data and restores row height, column widths,
 * sortability, selection and the frame title, and collectDataForMsgFilter starts a new gathering
 * thread over the rows now shown. initMessageTable must run before filtering, cancelling, and any
 * enumeration field in initFilterFields, and collectDataForMsgFilter must have run before a
 * message filter, which joins its thread.
 */
package com.huawei.ilmt.service.tracereview.tracefilter;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.extern.service.trace.tracemgr.DefaultTraceMsgCenter;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceUtil;
import com.huawei.ilmt.extern.service.tracereview.TMFReader;
import com.huawei.ilmt.service.trace.tracemgr.TrcDetailExplCfgResBundle;
import com.huawei.ilmt.service.tracereview.MessageResources;
import com.huawei.ilmt.service.tracereview.MsgAlignmentRenderer;
import com.huawei.ilmt.service.tracereview.TMFReaderImpl;
import com.huawei.ilmt.service.tracereview.TraceReviewInternalFrame;
import com.huawei.ilmt.service.tracereview.TraceReviewMergeInternalFrame;
import com.huawei.ilmt.service.tracereview.TraceReviewSortableTableModel;
import com.huawei.ilmt.service.tracereview.tracefilter.func.BaseFilterFunc;
import com.huawei.ilmt.service.tracereview.tracefilter.func.FuncManager;
import com.huawei.ilmt.service.tracereview.tracefilter.func.IncludeFunc;
import com.huawei.ilmt.service.tracereview.tracefilter.ui.FilteringByColumnDialog;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.SyncCommand;

import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 跟踪解析界面的逻辑实现类。 该类的方法是对界面操作的事件的响应。
 */
public class TraceReviewAgent
{

    // 最小字符, 空格
    private static final int MIN_VISIBLE_CHAR = 32;

    // 最大字符
    private static final int MAX_VISIBLE_CHAR = 128;
    
    /**
     * 跟踪的类型。
     */
    private String traceType = null;

    /**
     * 跟踪解析界面中可以被过滤的属性列表
     */
    private Vector filterFieldV = null;

    /**
     * Column header names in configuration order, filled by initFilterFields; every UI update
     * passes them to setDataVector, and setTableSortable takes its column count from their size.
     */
    private Vector columnNamesV = null;

    /**
     * Set by initMessageTable; getValuesOfSelectedColumn is the only method here that checks it
     * for null before use.
     */
    private ExtendedTable messageTable = null;

    /**
     * Set by initAdapterPath; getFilterCfgXmlPath keeps only the part after "clientadaptor".
     */
    private String adapterPath = null;

    /**
     * 用户在Table上面点击的的坐标点
     */
    private int clickedX = 0; // 用户点击列的x坐标

    // 指示是否已经执行过过滤.
    private boolean isFiltered = false;

    /**
     * Model data captured in initMessageTable; executeCancelFilter puts it back into the table.
     */
    private Vector originTableDataV = null;

    // 跟踪类型的Id号.
    private short traceTypeId = 0;

    /**
     * Stands in for each newline byte in bytes2String.
     */
    private static final char CH_SPACE = ' ';

    /**
     * Suffix used by getFilterCfgXmlPath, built once at class load by joining the style,
     * defaultstyle, conf and trace directory names with the platform separator and ending with
     * one.
     */
    private static final String filterCfgXmlPath = new StringBuffer(
        File.separatorChar).append("style").append(File.separatorChar).append(
        "defaultstyle").append(File.separatorChar).append("conf").append(
        File.separatorChar).append("trace").append(File.separatorChar).toString();

    /**
     * 由跟踪类中传递过来，用于获取消息的明细解析信息.
     */
    private TMFReader tmfReader = null;

    /**
     * 收集明细解析信息临时线程
     */
    private Thread collectMsgFilterDataThread = null;

    // 初始容量
    private final static int INIT_CAPACITY = 9;

    // 容量增量
    private final static int INIT_CAP_INC = 9;

    /**
     * Detail text per table row, in the row order at the time of collection. It is written by the
     * background thread from collectDataForMsgFilter, read by executeMsgFilter after joining that
     * thread, and reset by executeCancelFilter.
     */
    private String[] detailMsgStr = null;

    // 用户点击是Table(true)还是树(false).默认是Table.
    private boolean bClickedAtTabel = true;

    /**
     * Optional; when it is set, executeColumnFilter refreshes its check combo box after a filter.
     */
    private FilteringByColumnDialog dialog = null;

    /**
     * The frame type picks the title update in updateTraceViewUI and the sort rule in
     * setTableSortable, and only a TraceReviewInternalFrame allows message filtering.
     */
    private InternalFrame internalFrame = null;

    /**
     * Resource lookup for the message column name and the message-count label in the filter title.
     */
    private MessageResources message = MessageResources.getInstance();

    // "消息"列的名称.
    private final String TRACE_MESSAGE_CODE = message.getString("TMF.MSGTABLE.HEXMSG");

    /**
     * 设置过滤的显示窗口
     * @param dialog FilterByColumnDialog
     */
    public void setFilterDialog(FilteringByColumnDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * 获得解析配置文件XML的路径
     * @return String
     */
    public String getFilterCfgXmlPath()
    {
        // Example: with adapterPath "a/clientadaptor/x", indexOf plus the flag length of 13 cuts
        // the path down to "/x". The result is "..", output, tracereview, "/x" and then the
        // suffix. If the flag is absent, indexOf gives -1 and the cut starts at offset 12.
        String flag = "clientadaptor";
        String path = adapterPath.substring(adapterPath.indexOf(flag) + flag.length());
        return new StringBuffer("..").append(File.separatorChar).append(
            "output").append(File.separatorChar).append("tracereview").append(
            path).append(filterCfgXmlPath).toString();
    }

    /**
     * 更新界面
     * @param unfiltedTableDataV Vector
     */
    public void updateTraceViewUI(Vector unfiltedTableDataV)
    {
        // Passes false so the frame title is updated with the new row count.
        updateTraceViewUI(unfiltedTableDataV, false);
    }

    /**
     * 更新界面
     * @param unfiltedTableDataV Vector 过滤后的表格数据
     * @param isCancleFilter boolean
     */
    public void updateTraceViewUI(Vector unfiltedTableDataV,
        boolean isCancleFilter)
    {
        /* 批量过滤后 跳转到第一个选中行的行号并选中所有选中的行. */
        int[] iSelectRows = messageTable.getSelectedRows();
        // Sequence numbers taken from column 0 of the selected rows. They identify rows across the
        // data swap because view row indexes change. An entry stays null when column 0 does not
        // hold an Integer.
        Integer[] selectRowIndexs = new Integer[iSelectRows.length];

        // 找出过滤前选中的行的序号.
        if (iSelectRows.length > 0)
        {
            for (int i = 0; i < iSelectRows.length; i++)
            {
                Object obj = messageTable.getSortableTableModel().getValueAt(
                    iSelectRows[i], 0);
                if (obj instanceof Integer)
                {
                    selectRowIndexs[i] = (Integer) obj;
                }

            }
        }

        // Row height and preferred column widths are read before the data swap so they can be put
        // back afterwards.
        TraceReviewSortableTableModel model = (TraceReviewSortableTableModel) messageTable.getModel();
        int originalRowHeight = messageTable.getRowHeight();

        TableColumnModel columnModel = messageTable.getColumnModel();
        int[] originalColumnWidthArr = getAllColumnsWidth(columnModel);

        // Replaces the whole data vector and reuses columnNamesV as headers, so initFilterFields
        // must already have run.
        model.setDataVector(unfiltedTableDataV, columnNamesV);

        model.fireTableDataChanged();

        this.setTableSortable();

        messageTable.setRowHeight(originalRowHeight);
        messageTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        messageTable.setShowHorizontalLines(true);

        // Puts back the widths saved above and gives each column a new MsgAlignmentRenderer.
        setColumnFormat(columnModel, originalColumnWidthArr);

        // Set even during a cancel; executeCancelFilter resets it after this method returns.
        isFiltered = true;
        if (null != selectRowIndexs)
        {
            // For each saved sequence number, scans the new rows for the one whose column 0 is
            // equal and adds it to the selection. Rows that were filtered out stay unselected.
            // Example: saved numbers 5 and 12; if only 12 remains, at view row 3, then row 3 alone
            // is selected.
            for (int i = 0; i < selectRowIndexs.length; i++)
            {

                int iMsgRowCount = messageTable.getRowCount();
                for (int j = 0; j < iMsgRowCount; j++)
                {
                    Integer rowIndex = null;
                    Object obj = messageTable.getSortableTableModel().getValueAt(
                        j, 0);
                    if (obj instanceof Integer)
                    {
                        rowIndex = (Integer) obj;
                    }

                    // 先前选中行的索引i = 当前行号  选中当前行
                    if (null != rowIndex
                        && 0 == rowIndex.compareTo(selectRowIndexs[i]))
                    {
                        messageTable.addRowSelectionInterval(j, j);
                        break;
                    }
                }
                // After the last saved number is handled, scrolls to the lowest selected row. It
                // keeps the current horizontal offset so the view does not jump sideways.
                if (i == selectRowIndexs.length - 1)
                {
                    // 获取隐藏部分起始的x坐标
                    int x = messageTable.getVisibleRect().x;
                    // 选中的第一行的矩形
                    Rectangle rect = messageTable.getCellRect(
                        messageTable.getSelectedRow(), 0, false);
                    // 需要显示出来的区域
                    rect = new Rectangle(x, rect.y, rect.width, rect.height);
                    // 滚屏到矩形区域
                    messageTable.scrollRectToVisible(rect);
                }
            }
        }

        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "[Trace ] TraceReviewAgent", "updateTraceViewUI()",
                "selectRowIndexs is null.");
        }

        // Cancelling skips the title. Otherwise the title shows the count of the new data, or 0
        // when it is null.
        if (!isCancleFilter)
        {
            if (internalFrame instanceof TraceReviewInternalFrame)
            {
                ((TraceReviewInternalFrame) internalFrame).updateFilterTitle(new StringBuffer().append(
                    "[").append(message.getString("TMF.FILTER.MSGCOUNT")).append(
                    unfiltedTableDataV == null ? 0 : unfiltedTableDataV.size()).append(
                    "] ").toString());
            }
            else if (internalFrame instanceof TraceReviewMergeInternalFrame)
            {
                ((TraceReviewMergeInternalFrame) internalFrame).updateFilterTitle(new StringBuffer().append(
                    "[").append(message.getString("TMF.FILTER.MSGCOUNT")).append(
                    unfiltedTableDataV == null ? 0 : unfiltedTableDataV.size()).append(
                    "] ").toString());
            }
        }

    }

    /**
     * Preferred widths indexed by position in the column model.
     */
    private int[] getAllColumnsWidth(TableColumnModel columnModel)
    {
        int columnWidthArr[] = new int[columnModel.getColumnCount()];

        for (int i = 0; i < columnWidthArr.length; i++)
        {
            columnWidthArr[i] = columnModel.getColumn(i).getPreferredWidth();
        }

        return columnWidthArr;
    }

    /**
     * 设置各列可排序; 合并界面中"消息"列不可排序, 其他界面最后一列不设置.
     */
    private void setTableSortable()
    {
        // Merge frame: every column is sortable except any whose name equals the message column
        // name, ignoring case.
        if (internalFrame instanceof TraceReviewMergeInternalFrame)
        {
            int size = columnNamesV.size();
            for (int i = 0; i < size; i++)
            {
                if (TRACE_MESSAGE_CODE.equalsIgnoreCase((String) columnNamesV.get(i)))
                {
                    messageTable.setColumnSortable(i, false);
                }
                else
                {
                    messageTable.setColumnSortable(i, true);
                }
            }
            // One click on a header sorts.
            messageTable.setSortableClickCount(1);
        }
        else
        {
            // Other frames: every column but the last is made sortable, and the last column's
            // setting is left as it was.
            int size = columnNamesV.size();
            for (int i = 0; i < size - 1; i++)
            {
                messageTable.setColumnSortable(i, true);
            }
            // One click on a header sorts.
            messageTable.setSortableClickCount(1);
        }
    }

    /**
     * 恢复列宽并设置单元格渲染器
     * @param columnModel TableColumnModel
     * @param columnWidthArr int[]
     */
    private void setColumnFormat(TableColumnModel columnModel,
        int[] columnWidthArr)
    {
        // Reads one width per array entry, so the column model needs at least as many columns as
        // were saved.
        for (int i = 0; i < columnWidthArr.length; i++)
        {
            TableColumn column = columnModel.getColumn(i);
            column.setPreferredWidth(columnWidthArr[i]);
            column.setCellRenderer(new MsgAlignmentRenderer());
        }
    }

    /**
     * 是否执行过过滤.
     * @return boolean
     */
    public boolean isFiltered()
    {
        return this.isFiltered;
    }

    /**
     * 获取表格当前的数据
     * @return Vector
     */
    public Vector getTableData()
    {
        // The cast requires the table's model to be a TraceReviewSortableTableModel.
        TraceReviewSortableTableModel tableModel = (TraceReviewSortableTableModel) messageTable.getModel();

        return tableModel.getDataVector();
    }

    /**
     * 执行过滤
     * @return boolean true过滤后的记录个数为零。 false 表中至少含有一条记录。
     */
    public boolean executeColumnFilter(final String[] selectedValues,
        final boolean bInvertFiltering)
    {

        // This is the data currently shown, so a second filter narrows the result of the first
        // one.
        Vector tableDataV = getTableData();
        Vector showInTableDataV = new Vector(INIT_CAPACITY, INIT_CAP_INC);

        // A view column index taken from the click, used directly as the index into each row
        // vector.
        int columnIndex = getColumnByXCoordinate();
        final int size = tableDataV.size();

        // Message filtering happens only in a TraceReviewInternalFrame and only when the click
        // fell on the last column.
        if (internalFrame instanceof TraceReviewInternalFrame
            && isClickAtMsgColumn())
        {
            final Vector currentTableDataV = getTableData();
            // On the event dispatch thread the filter runs through a SyncCommand, and the result
            // is read with getResult after startCall.
            if (SwingUtilities.isEventDispatchThread())
            {
                SyncCommand syncCmd = new SyncCommand()
                {
                    public Object call()
                    {
                        Vector result = executeMsgFilter(currentTableDataV,
                            selectedValues, bInvertFiltering);
                        return result;
                    }
                };
                syncCmd.startCall();
                showInTableDataV = (Vector) syncCmd.getResult();
            }
            else
            {
                Vector result = executeMsgFilter(tableDataV,
                    selectedValues, bInvertFiltering);
                showInTableDataV = result;
            }

        }
        else
        {
            // Keeps a row when its cell text equals any selected value exactly, and preserves row
            // order. Example: values {"A","B"} and cells "B","C","A" keep the first and third
            // rows. bInvertFiltering plays no part in this branch.
            for (int i = 0; i < size; i++)
            {
                Vector rowData = (Vector) tableDataV.get(i);
                String value = rowData.get(columnIndex).toString();

                for (int j = 0; j < selectedValues.length; j++)
                {
                    if (selectedValues[j].equals(value))
                    {
                        showInTableDataV.add(rowData);
                        break;
                    }
                }
            }
        }

        // 刷新表格显示过滤结果
        this.updateTraceViewUI(showInTableDataV);

        // The combo box is updated only when it has at least one selected item; it receives the
        // chosen values and the trimmed text from its field.
        if (null != dialog && null != dialog.getCheckComboBox()
            && 0 != dialog.getCheckComboBox().getSelectedItems().length)
        {
            dialog.getCheckComboBox().changeTraceFilterCheckComboxModel(selectedValues, dialog.getCheckComboBox().getTextField().getText().trim());
        }

        // 收集下次消息过滤所需的明细解析数据
        collectDataForMsgFilter();
        // True when nothing is left to show, counting a null result as empty.
        return null == showInTableDataV || 0 >= showInTableDataV.size();
    }

    /**
     * 执行过滤
     * @param tableDataV Vector
     * @param selectedValues String[]
     * @return Vector
     */
    private Vector executeMsgFilter(Vector tableDataV,
        String[] selectedValues, boolean bInvertFiltering)
    {
        // Only the first selected value is used. It is lowercased to build the pattern, and the
        // original string is also passed to executeFilter.
        String strToBeFiltedValue = selectedValues[0];
        BaseFilterFunc includeFunc = FuncManager.getFuncByID("Include");
        boolean bFilted = false;

        Vector rowData = null;
        Vector unFiltedData = new Vector(INIT_CAPACITY, INIT_CAP_INC);

        try
        {
            // Waits until the background collection has filled detailMsgStr. An interrupt is only
            // logged, and filtering goes on with whatever detailMsgStr holds.
            collectMsgFilterDataThread.join();
        }
        catch (InterruptedException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "[Trace ] TraceReviewAgent",
                "private Vector excecutMsgFilter(Vector tableDataV, String[] selectedValues, boolean bInvertFiltering)",
                ex.toString());
        }

        if (null != detailMsgStr && 0 < detailMsgStr.length)
        {
            Pattern filterPattern = IncludeFunc.getRegularPattern(strToBeFiltedValue.toLowerCase());

            int len = detailMsgStr.length;

            // detailMsgStr and tableDataV are matched by index, so row i is kept or dropped
            // according to its own detail text.
            for (int i = 0; i < len; i++)
            {

                rowData = (Vector) tableDataV.get(i);

                bFilted = includeFunc.executeFilter(null, detailMsgStr[i],
                    strToBeFiltedValue, filterPattern, false);

                // Keeps a row when the match result differs from the invert flag. Example: a match
                // with invert false is kept, and no match with invert true is also kept.
                if (bFilted && !bInvertFiltering || !bFilted && bInvertFiltering)
                {
                    unFiltedData.add(rowData);
                }

            }

            return unFiltedData;
        }

        else
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                "[Trace ] TraceReviewAgent",
                "private Vector excecutMsgFilter(Vector tableDataV, String[] selectedValues, boolean bInvertFiltering)",
                "detailMsgStr is null or empty!");
        }

        // The caller treats a null result as an empty filter outcome.
        return null;

    }

    /**
     * 清除所有过滤条件，恢复到原始经过排序的状态
     */
    public void executeCancelFilter()
    {
        // Passes true so the title is not changed. The detail text is dropped because it described
        // the filtered rows.
        updateTraceViewUI(originTableDataV, true);

        detailMsgStr = null;

        isFiltered = false;
    }

    /**
     * 获取当前列上所有属性的值
     * @return Object[] 不重复。
     */
    public Object[] getValuesOfSelectedColumn()
    {
        // Returns null both when the table is missing and when the click coordinate is negative.
        if (null == messageTable)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "TraceReviewAgent",
                "getValuesOfSelectedColumn()", "null == this.messageTable");
            return null;
        }

        if (0 > this.clickedX)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "TraceReviewAgent",
                "getValuesOfSelectedColumn()", "null == this.clickedPoint");
            return null;
        }

        // When the click was outside every column, this falls back to the last column.
        int columnIndex = getColumnByXCoordinate();

        Vector dataVector = getTableData();

        int size = dataVector.size();

        Set set = new HashSet(INIT_CAPACITY);

        for (int i = 0; i < size; i++)
        {
            Vector v = (Vector) dataVector.get(i);

            Object obj = v.get(columnIndex);

            // Column 0 keeps its raw objects, so sequence numbers sort as numbers. Other columns
            // are converted to strings and sort as text, so "10" comes before "9".
            if (0 == columnIndex)
            {
                set.add(obj);
            }
            else
            {
                set.add(String.valueOf(obj));
            }

        }

        List list = new ArrayList(set);

        Collections.sort(list);

        return list.toArray();
    }

    /**
     * 返回当前跟踪的类型。
     * @return String 获取该会话的跟踪类型。
     */
    public String getTraceType()
    {
        return this.traceType;
    }

    /**
     * 设置跟踪的类型。
     */
    public void initTraceType(short traceTypeId, String traceType)
    {
        this.traceTypeId = traceTypeId;
        this.traceType = traceType;
    }

    /**
     * 设置用户点击Table和点击树.
     * @param clickedX int
     * @param bClickedAtTabel boolean
     */
    public void setClickedXCoordinate(int clickedX, boolean bClickedAtTabel)
    {
        this.clickedX = clickedX;
        this.bClickedAtTabel = bClickedAtTabel;
    }

    /**
     * 根据定制文件得到初始化的属性过滤字段。
     */
    public void initFilterFields(List columnInfoList)
    {
        // 过滤字段的个数
        int size = columnInfoList.size();
        filterFieldV = new Vector(INIT_CAPACITY);
        columnNamesV = new Vector(INIT_CAPACITY);

        String[] strArr = null;

        FilterField field = null;
        int size2 = -1;
        Set set = null;

        // Each entry is a String array of name and type. A one-element entry gets the type
        // "String". The field id is the position as text and the column index is that same
        // position.
        for (int i = 0; i < size; i++)
        {
            String[] info = (String[]) columnInfoList.get(i);

            if (2 > info.length)
            {
                strArr = new String[] { info[0], "String" };
                info = strArr;
            }

            field = new FilterField();
            field.setId(String.valueOf(i));
            field.setColumnIndex(i);
            field.setName(info[0].trim());
            field.setType(convertToStandardType(info[1].trim()));

            // 如果是枚举类型，要去获取该属性的值
            if (field.getType().equalsIgnoreCase("Enumeration"))
            {
                size2 = messageTable.getRowCount();
                set = new HashSet(INIT_CAPACITY);

                for (int j = 0; j < size2; j++)
                {
                    String tempStr = messageTable.getValueAt(j, i).toString();
                    set.add(tempStr);
                }

                field.setValuesOfColumn((String[]) set.toArray(new String[0]));
            } // end of if it is Enumeration.

            filterFieldV.add(field);

            columnNamesV.add(info[0].trim());
        }
    }

    /**
     * 得到用户选中的列索引号.
     * @return int ;
     */
    private int getColumnByXCoordinate()
    {
        // getColumnIndexAtX returns -1 when x lies beyond all columns, and the last column is used
        // instead.
        int columnIndex = messageTable.getColumnModel().getColumnIndexAtX(clickedX);

        if (-1 == columnIndex)
        {
            columnIndex = messageTable.getColumnCount() - 1;
        }

        return columnIndex;
    }

    /**
     * 当前点击列是否为"消息"列.
     * @param strColumnName String ;
     * @return boolean
     */
    public boolean isMsgColumn(String strColumnName)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
            "[Trace ] TraceReviewAgent", "isMsgColumn()",
            new StringBuffer().append("strColumnName is ：").append(strColumnName).toString());

        // Null or blank names never match.
        if (null == strColumnName || 0 == strColumnName.trim().length())
        {
            return false;
        }

        String strColumnNameTmp = null;
        try
        {
            int columnIndex = messageTable.getColumnModel().getColumnIndexAtX(clickedX);
            strColumnNameTmp = messageTable.getColumnName(columnIndex);

        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "[Trace ] TraceReviewAgent", "isMsgColumn()", e.toString());
            // If the lookup throws, for example when x is outside every column and the index is
            // -1, the name is compared with the last column, which matches the fallback in
            // getColumnByXCoordinate.
            return strColumnName.equalsIgnoreCase(messageTable.getColumnName(messageTable.getColumnCount() - 1));
        }

        return strColumnNameTmp.equalsIgnoreCase(strColumnName);
    }

    /**
     * 标准化用户配置的属性类型。
     * @param typeOfUserCfg String
     * @return String
     */
    private String convertToStandardType(String typeOfUserCfg)
    {
        // Gives the canonical spelling regardless of case, for example "integer" becomes
        // "Integer". Unknown types such as "Date" become "String".
        if (typeOfUserCfg.equalsIgnoreCase("Enumeration"))
        {
            return "Enumeration";
        }
        else if (typeOfUserCfg.equalsIgnoreCase("Integer"))
        {
            return "Integer";
        }
        else if (typeOfUserCfg.equalsIgnoreCase("String"))
        {
            return "String";
        }
        else if (typeOfUserCfg.equalsIgnoreCase("TimeStamp"))
        {
            return "TimeStamp";
        }

        // 默认字符串类型。
        return "String";
    }

    /**
     * 初始化Message Table
     */
    public void initMessageTable(ExtendedTable msgTable)
    {
        this.messageTable = msgTable;
        CommonUtil.scrollRectToVisible(messageTable);
        // Data captured here is what executeCancelFilter later restores.
        originTableDataV = getTableData();
    }

    public void initAdapterPath(String adapterPath)
    {
        this.adapterPath = adapterPath;
    }

    // ///////////////////////////////////////外围使用成员与方法(API)
    /**
     * 根据字段的ID获取字段的Name
     * @param fieldID
     * @return 字段名, 找不到时为null
     */
    public String getFieldNameByID(String fieldID)
    {

        // Linear search. Ids are positions written as text, so "2" is the third field.
        // initFilterFields must have run first.
        int size = filterFieldV.size();
        for (int i = 0; i < size; i++)
        {
            FilterField field = (FilterField) filterFieldV.get(i);
            if (field.getId().equals(fieldID))
            {
                return field.getName();
            }
        }
        DebugTracer.trace(DebugTracer.WARNING_TRACE, "TraceReviewAgent",
            "getFieldNameByID(String fieldID)",
            new StringBuffer().append("cannot find field by id,id=").append(
                fieldID).toString());
        return null;

    }

    /**
     * 根据字段ID获取字段对象
     * @param fieldID
     * @return 字段对象, 找不到时为null
     */
    public FilterField getFilterFieldByID(String fieldID)
    {
        int size = filterFieldV.size();
        for (int i = 0; i < size; i++)
        {
            FilterField field = (FilterField) filterFieldV.get(i);
            if (field.getId().equals(fieldID))
            {
                return field;
            }
        }
        DebugTracer.trace(DebugTracer.WARNING_TRACE, "TraceReviewAgent",
            "getFilterFieldByID(String fieldID)",
            new StringBuffer().append("cannot find field by id,id=").append(
                fieldID).toString());
        return null;
    }

    /**
     * 获取所有过滤字段
     * @return List
     */
    public List getAllFilterFields()
    {

        // Returns the agent's own vector, so changes by the caller alter the filter fields.
        return this.filterFieldV;

    }

    /**
     * 返回跟踪类型Id的字符串形式
     * @return String
     */
    public String getTraceTypeIdString()
    {
        // Decimal text of the id, for example 7 gives "7".
        return new StringBuffer().append(traceTypeId).append("").toString();
    }

    /**
     * 由跟踪类中传递过来，用于获取消息的明细解析信息
     * @param tmfReader TMFReader
     */
    public void setTMFReader(TMFReader tmfReader)
    {
        this.tmfReader = tmfReader;
    }

    /**
     * 在后台线程中获取消息的详细解析信息, 供消息过滤使用
     */
    public void collectDataForMsgFilter()
    {
        // Each call starts a new thread and replaces the stored reference. An exception is only
        // logged and leaves detailMsgStr as it was.
        Runnable getDetailMsgStrThread = new Runnable()
        {
            public void run()
            {
                try
                {
                    detailMsgStr = getDetailMsgStr(getTableData());
                }
                catch (Exception ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION,
                        "[Trace ] TraceReviewAgent",
                        "public void collectDataForMsgFilter()", ex.toString());
                }
            }
        };

        collectMsgFilterDataThread = new Thread(getDetailMsgStrThread);
        // Runs one step below normal priority.
        collectMsgFilterDataThread.setPriority(Thread.NORM_PRIORITY - 1);
        collectMsgFilterDataThread.start();
    }

    /**
     * 解析Trace消息获取消息的详细解析信息
     * @param tableData Vector
     * @return String[]
     */
    private String[] getDetailMsgStr(Vector tableData)
    {
        // One slot per row. All slots stay null when no TMFReader has been set.
        String[] detailMsgStrArr = new String[tableData.size()];
        HashMap detailParameter = new HashMap(4);
        // Parameter map that is passed to the reader and then read back for byDetailParseMsg,
        // detailParseFileName and needAdapterExplain. It is reused for every row.
        detailParameter.put("isNotShowFrame", Boolean.TRUE);
        detailParameter.put("needAdapterExplain", "");
        String parseFileName = null;
        byte[] detailData = null;
        StringBuffer strBuf = null;
        int size = tableData.size();

        if (null != tmfReader)
        {
            // Sets a static resource bundle on DefaultTraceMsgCenter from the reader's adaptor
            // path, and that state is shared beyond this object.
            DefaultTraceMsgCenter.detailExplFileRSB = TrcDetailExplCfgResBundle.getLmtAdaptorResBundle(
                tmfReader.getAdaptorPapth(),
                TraceReviewInternalFrame.TRACE_DETAIL_EXPLAIN_CFG_FILE);

            for (int tableIndex = 0; tableIndex < size; tableIndex++)
            {
                // Column 0 holds the sequence number starting at 1, so a row showing 1 reads
                // detail index 0.
                int iExplain = ((Integer) ((Vector) tableData.get(tableIndex)).get(0)).
                             intValue() - 1;

                // The cast requires the reader to be a TMFReaderImpl.
                if (((TMFReaderImpl) tmfReader).getDetailParseBinMsg(iExplain,
                    detailParameter, true))
                {
                    detailData = (byte[]) detailParameter.get("byDetailParseMsg");
                    parseFileName = (String) detailParameter.get(
                        "detailParseFileName");

                    // 获取适配器返回的String类型的明细解析信息，若是TXT文件则不为空
                    String strNeedAdapterExplain = "";
                    // A value that is not a String is logged, and the adapter text stays empty.
                    try
                    {
                        strNeedAdapterExplain = (String) detailParameter.get("needAdapterExplain");
                    }
                    catch (Exception e)
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewAgent", "getDetailMsgStr Exception", new StringBuffer().append("Get error adapterExplainMsg is: ").append(detailParameter.get("needAdapterExplain")).toString());
                    }

                    if (null != detailData && null != parseFileName)
                    {
                        // The file name suffix picks the text source: dll or prt gives hex of the
                        // bytes; txt gives the adapter string if it is non-empty, else the visible
                        // characters; any other suffix gives the last table column.
                        if (parseFileName.trim().toLowerCase().endsWith(
                            "dll")
                            || parseFileName.trim().toLowerCase().endsWith(
                                "prt"))
                        // 是否动态库或打印机
                        {
                            // The bytes are encoded as hex text.
                            detailMsgStrArr[tableIndex] = TraceUtil.encodeHex(
                                detailData, detailData.length).trim();
                        }
                        // 是否txt文件
                        else if (parseFileName.trim().toLowerCase().endsWith(
                            "txt"))
                        {
                            strBuf = new StringBuffer(detailData.length + 1);
                            // 当前行的明细解析信息写入字符串数组
                            if (!"".equals(strNeedAdapterExplain)
                                && null != strNeedAdapterExplain)
                            {
                                detailMsgStrArr[tableIndex] = strNeedAdapterExplain;
                            }
                            else
                            {
                                detailMsgStrArr[tableIndex] = bytes2String(
                                    detailData, strBuf).trim();
                            }
                        }
                        else
                        {
                            // 获取table中最后一列的值 作为过滤条件
                            detailMsgStrArr[tableIndex] = messageTable.getValueAt(
                                tableIndex, messageTable.getColumnCount() -
                                1).toString().trim();
                        }
                    }
                    else
                    {
                        // 获取table中最后一列的值 作为过滤条件
                        detailMsgStrArr[tableIndex] = messageTable.getValueAt(
                            tableIndex, messageTable.getColumnCount() - 1).
                            toString().trim();
                    }

                }
                else
                {
                    // A failed read clears the map so the next row starts without stale entries.
                    detailParameter.clear();

                    // 获取table中最后一列的值 作为过滤条件
                    detailMsgStrArr[tableIndex] = messageTable.getValueAt(
                        tableIndex, messageTable.getColumnCount() - 1).
                        toString();
                }
            }
        }
        return detailMsgStrArr;
    }

    /**
     * 将字节转换为字符串, 只保留可见字符, 换行符替换为空格.
     * @param bs byte[]
     * @param strBuf StringBuffer 复用的缓冲区
     * @return String
     */
    private static String bytes2String(byte[] bs, StringBuffer strBuf)
    {
        // Keeps bytes from 32 to 128 as characters, turns newline into a space and drops all other
        // bytes. Java bytes are signed, so values above 127 are negative and are also dropped.
        // Example: 'A', '\n', '\t', 'B' gives "A B".
        if (null == bs)
        {
            return null;
        }
        // The shared buffer is emptied so text from the previous row does not carry over.
        strBuf.setLength(0);
        byte ch = 0;

        for (int i = 0; i < bs.length; i++)
        {
            ch = bs[i];
            if (MIN_VISIBLE_CHAR <= bs[i] && MAX_VISIBLE_CHAR >= bs[i])
            {
                strBuf.append((char) ch);
            }
            else if ('\n' == ch)
            {
                strBuf.append(CH_SPACE);
            }

        }

        return strBuf.toString();
    }

    /**
     * 用户是否点击了"消息"列.
     * @return boolean ;
     */
    public boolean isClickAtMsgColumn()
    {
        // The message column is found by position (the last column), not by name.
        return getColumnByXCoordinate() == messageTable.getColumnCount() - 1;
    }

    /**
     * 设置所属的内部窗口
     * @param internalFrame InternalFrame
     */
    public void initTrcReviewInternalFrame(InternalFrame internalFrame)
    {
        this.internalFrame = internalFrame;
    }

    public InternalFrame getInternalFrame()
    {
        return internalFrame;
    }

}
