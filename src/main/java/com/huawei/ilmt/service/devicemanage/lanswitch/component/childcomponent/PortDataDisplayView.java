/*
 * Shows per-port statistics of a LAN switch in a Swing table, and lets the user refresh the data,
 * reset counters and export them to a text or CSV file. New reports come in through
 * updatePortData, which rebuilds the inner model from copies of the reports and then restores the
 * earlier row selection. The model keeps two lists: the raw reports, and the display rows derived
 * from them after any counter reset recorded in its reset helper. A right-click menu is built once
 * by initPopMenu and its items are enabled on each display from the connection flag, the monitor
 * flag, the row count and the selection. Saving gathers the header and row strings from the model,
 * then writes the TXT or CSV layout chosen by the file's extension.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.FileStateChecker;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.HistorySupport;
import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.PortDataReport;
import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchConstant;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.iview.util.SyncCommand;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 
 * 对lan交换机的端口数据 进行展示
 * 
 */
public class PortDataDisplayView {

    /**
     * 用于显示端口数据的Table
     */
    private JTable portDataTable = null;

    /**
     * table的父容器
     */
    private JScrollPane viewComponent = null;

    /**
     * Inner table model that holds both the displayed rows and the raw reports; every data change
     * goes through it so the two lists stay in the same row order.
     */
    private PortDataModel portDataModel = null;

    /**
     * 标识
     */
    private String strIdentifier = null;

    /**
     * 网元信息
     */
    private LmtNEInfo neInfo = null;

    /**
     * lanswitch的名称
     */
    private String strLswName = null;

    /**
     * 弹出菜单
     */
    private JPopupMenu popMenu = null;

    /**
     * 监控是否终止
     */
    private boolean isMonitorCanceled = false;

    /**
     * 换行符
     */
    private final static String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * 行背景色
     */
    private static final Color rowBGColor = new Color(242, 242, 242);

    /**
     * “刷新”按钮监听器
     */
    private ActionListener refreshActionListener = null;

    /**
     * 通道是否连接
     */
    private boolean channelConnected = true;

    /**
     * neInfo may be null, which the save and user-name code treat as offline mode; strLswName may
     * be null, which only drops the name prefix from the default file name.
     */
    public PortDataDisplayView(LmtNEInfo neInfo, String strLswName) {
        this.neInfo = neInfo;
        this.strLswName = strLswName;

        this.portDataModel = new PortDataModel();
        this.portDataTable = new JTable(portDataModel);
        this.viewComponent = new JScrollPane(portDataTable);

        // 设置表格样式，设置表头不可拖动,关闭自动调整列宽
        portDataTable.getTableHeader().setReorderingAllowed(false);
        // With auto-resize off, the 21 columns keep their own widths and the scroll pane scrolls
        // sideways instead of squeezing them.
        portDataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        portDataTable.setRowHeight(20);

        // 设置行渲染器，使隔行换背景色
        int iColumnCount = portDataTable.getColumnCount();
        // One renderer instance is shared by every column, so it must set the background on each
        // call rather than keep it from a previous cell.
        RowRenderer renderer = new RowRenderer();
        for (int i = 0; i < iColumnCount; i++) {

            portDataTable.getColumn(portDataTable.getColumnName(i)).setCellRenderer(renderer);
        }

        // 初始化右键菜单
        initPopMenu();

        // 响应鼠标右键“菜单”事件，在表格上可以触发菜单
        portDataTable.addMouseListener(new MouseAdapter() {

            // Right-clicking an unselected row replaces the selection with that row, so "reset
            // selected" acts on the row under the pointer; right-clicking inside an existing
            // selection keeps a multi-row selection intact.
            public void mouseReleased(MouseEvent e) {
                // 判断鼠标的点击事件是否为鼠标右键
                if (0 != (e.getModifiers() & InputEvent.BUTTON3_MASK)) {
                    int rowIndex = portDataTable.rowAtPoint(e.getPoint());
                    boolean flag = portDataTable.isRowSelected(rowIndex);
                    if (!flag) {
                        portDataTable.clearSelection();
                        portDataTable.setRowSelectionInterval(rowIndex, rowIndex);
                    }
                    showPopMenu(portDataTable, e.getX(), e.getY());
                }
            }

        });

        // 响应鼠标右键“菜单”事件，在非表格区域可以触发菜单
        final JViewport viewport = viewComponent.getViewport();
        // The viewport listener covers clicks on the empty area below the last row, where the
        // table itself gets no mouse event; no row is selected there.
        viewport.addMouseListener(new MouseAdapter() {

            public void mouseReleased(MouseEvent e) {
                // 判断鼠标的点击事件是否为鼠标右键
                if (0 != (e.getModifiers() & InputEvent.BUTTON3_MASK)) {
                    showPopMenu(viewport, e.getX(), e.getY());
                }
            }

        });

    }

    /**
     * 返回表格的父容器
     * 
     * @return
     */
    public JComponent getViewComponent() {
        // Callers embed this scroll pane, not the bare table, so the header and the viewport menu
        // listener come with it.
        return viewComponent;
    }

    /**
     * 设置通道是否连接
     * 
     * @param flag
     */
    public void setChannelConnected(boolean flag) {
        // Read only when the menu is shown, so a change takes effect on the next right-click.
        channelConnected = flag;
    }

    /**
     * 更新端口数据，在swing线程模式下运行
     * 
     * @param portDataReportArr
     */
    public void updatePortData(final PortDataReport[] portDataReportArr) {

        // The Runnable reads the selection before the model replaces its data. A full data change
        // makes JTable clear its selection, so the saved indices are re-added afterwards. Example:
        // rows 2 and 9 selected and the new report has 5 ports, so only row 2 is selected again.
        Runnable runable = new Runnable() {

            public void run() {
                   // 更新数据前先记录当前选中的行
                   int[] selectedRows = portDataTable.getSelectedRows();   
                   
                   // 更新表格数据
                   portDataModel.updateData(portDataReportArr);
                   
                   //将选择行进行重设
                   
                   //如果没有选择的行就直接返回
                   if(selectedRows.length == 0) {
                       return;
                   }
                   
                   //获取当前行数，用于校验
                   int rowCount = portDataTable.getRowCount();
                   
                   for(int i=0; i<selectedRows.length; i++) {
                       // Skips indices that no longer exist after the row count shrank; adding
                       // them would be out of range.
                       if((selectedRows[i] >= 0) && (selectedRows[i] < rowCount)) {
                           portDataTable.addRowSelectionInterval(selectedRows[i], selectedRows[i]);
                       }
                   }
                
            }

        };

        // The table and model are only touched inside this Runnable, which is handed to
        // CommonUtil.runInEventDispatchThread rather than run on the caller's thread.
        CommonUtil.runInEventDispatchThread(runable);
    }

    /**
     * 重初化table，将数据全部删除
     */
    public void reInit() {

        Runnable runable = new Runnable() {

            public void run() {
                // Clears the display rows, the raw reports and the stored reset bases, so later
                // updates show counters unreset.
                portDataModel.reInit();
            }

        };

        CommonUtil.runInEventDispatchThread(runable);
    }

    /**
     * 设置监控是否被终止
     * 
     * @param blFlag
     */
    public void setIsMonitorCanceled(boolean blFlag) {
        // Together with channelConnected, decides whether the menu's refresh item is enabled.
        isMonitorCanceled = blFlag;
    }

    /**
     * 设置“刷新”按钮监听器
     * 
     * @param action
     */
    public void setRefreshActionListener(ActionListener action) {
        // The menu only forwards its refresh event to this listener; until one is set, refresh is
        // traced and does nothing.
        refreshActionListener = action;
    }

    /**
     * 显示弹出菜单
     * 
     * @param comp
     * @param x
     * @param y
     */
    private void showPopMenu(Component comp, int x, int y) {
        // These fixed indices depend on the order in initPopMenu: refresh, separator, reset all,
        // reset selected, separator, save. Adding or moving a menu entry there means changing
        // these indices.
        JMenuItem refreshItem = (JMenuItem)popMenu.getComponent(0);
        JMenuItem allResetItem = (JMenuItem)popMenu.getComponent(2);
        JMenuItem selectResetItem = (JMenuItem)popMenu.getComponent(3);
        JMenuItem saveItem = (JMenuItem)popMenu.getComponent(5);

        // Refresh is enabled only when the channel is connected and monitoring has not been
        // canceled.
        if (!channelConnected) {
            refreshItem.setEnabled(false);
        } else if (isMonitorCanceled) {
            refreshItem.setEnabled(false);
        }
        else {
            refreshItem.setEnabled(true);
        }
        

        int rowCount = portDataTable.getRowCount();

        // With no rows, reset and save are disabled, because there would be nothing to reset or
        // write; reset-selected also needs at least one selected row.
        if (rowCount > 0) {
            allResetItem.setEnabled(true);
            saveItem.setEnabled(true);

            int selectedRow = portDataTable.getSelectedRowCount();
            if (selectedRow > 0) {
                selectResetItem.setEnabled(true);
            } else {
                selectResetItem.setEnabled(false);
            }
        } else {
            allResetItem.setEnabled(false);
            selectResetItem.setEnabled(false);
            saveItem.setEnabled(false);
        }

        // Coordinates are relative to comp, which is the table or the viewport depending on where
        // the click happened.
        popMenu.show(comp, x, y);
    }

    /**
     * 初始化弹出菜单
     */
    private void initPopMenu() {

        popMenu = new JPopupMenu();

        // 添加“刷新”菜单
        JMenuItem item = new JMenuItem(LanSwitchConstant.getString("MenuItem_refresh"));
        item.setMnemonic('R');
        item.setAccelerator(KeyStroke.getKeyStroke("F5"));
        // The refresh action is delegated to the externally set listener with the original event,
        // so this class does not know how data is fetched.
        item.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                if (null == refreshActionListener) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PortDataDisplayView",
                            "actionPerformed", "null == refreshActionListener");
                    return;
                }
                refreshActionListener.actionPerformed(e);
            }

        });
        popMenu.add(item);
        popMenu.addSeparator();

        // 添加“全部数据复位”菜单
        item = new JMenuItem(LanSwitchConstant.getString("MenuItem_allDataReset"));
        item.setMnemonic('A');
        item.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // true resets every row currently in the table.
                resetPortData(true);
            }

        });
        popMenu.add(item);

        // 添加“选中数据复位”菜单
        String str = LanSwitchConstant.getString("MenuItem_selectDataReset");
        item = new JMenuItem(str, KeyEvent.VK_S);
        // VK_S equals the character code of 'S', so this underlines the last 'S' in the localized
        // text; if the text has none, lastIndexOf gives -1 and nothing is underlined.
        item.setDisplayedMnemonicIndex(str.lastIndexOf(KeyEvent.VK_S));
        item.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // false resets only the selected rows.
                resetPortData(false);
            }

        });
        popMenu.add(item);
        popMenu.addSeparator();

        // 添加“保存”菜单
        item = new JMenuItem(LanSwitchConstant.getString("MenuItem_savePortData"));
        item.setMnemonic('D');
        item.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                saveTableData();
            }

        });
        popMenu.add(item);

    }

    /**
     * 数据复位
     * 
     * @param isAllReset
     *            是否为全部复位
     */
    private void resetPortData(boolean isAllReset) {
        // Builds the list of row indices to reset: 0 to rowCount-1 for "all", or the table's
        // selected rows. The indices go to the model unchanged, since no sorter is installed and
        // view and model order match.
        int[] resetRows = null;

        if (isAllReset) {
            resetRows = new int[portDataTable.getRowCount()];
            for (int i = 0; i < resetRows.length; i++) {
                resetRows[i] = i;
            }
        } else {
            resetRows = portDataTable.getSelectedRows();
        }

        portDataModel.resetRowData(resetRows);
    }

    /**
     * 保存表格数据
     */
    private void saveTableData() {
        // The history key is computed once and cached in strIdentifier, so later saves reuse the
        // same chooser history even if it would now be derived differently.
        if (null == strIdentifier) {
            if (neInfo == null) {
                // 离线模式下neInfo为null,直接使用模块标识
                strIdentifier = "ILMT_DeviceManageModule";
            } else {
                // Online, the key is derived from the network element through
                // HistorySupport.pathKey, so each element keeps its own history.
                strIdentifier = HistorySupport.pathKey(neInfo, "ILMT_DeviceManageModule");
            }

        }

        // 创建保存文件选择框
        SaveFileChooser chooser = new SaveFileChooser();

        FileChooserFilter txtFilter = new FileChooserFilter("txt", LanSwitchConstant
                .getString("SaveFile_TxtFile"));

        FileChooserFilter csvFilter = new FileChooserFilter("csv", LanSwitchConstant
                .getString("SaveFile_CSVFile"));

        chooser.addChoosableFileFilter(txtFilter);
        chooser.addChoosableFileFilter(csvFilter);
        // Only the TXT and CSV filters are offered, with TXT preselected; processSave later picks
        // the format from the extension of the chosen file.
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileFilter(txtFilter);

        // The default file is the output directory plus the switch name and timestamp from
        // getDefaultFileName.
        String path = getDefaultOutputPath(neInfo);
        path = new StringBuffer().append(path).append(File.separator).append(
                getDefaultFileName()).toString();
        File defaultFile = new File(path);

        try {
            // The canonical form normalizes the combined path; if it cannot be resolved, the
            // failure is only traced and no file is preselected.
            chooser.setSelectedFile(defaultFile.getCanonicalFile());
        } catch (IOException ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        }

        // The checker is built with the same default file that was preselected in the chooser.
        FileStateChecker checker = new FileStateChecker(chooser, defaultFile);

        chooser.setFileStateChecker(checker);

        FileChooserDecorator decorator = new FileChooserDecorator(chooser, strIdentifier);

        // The decorator owns the history key and shows the dialog over the table's scroll pane.
        int state = decorator.showSaveDialog(getViewComponent());

        // 用户选择了"保存"
        if (0 == state) {

            final File file = decorator.getSelectedFile();

            // The file write itself runs inside a SyncCommand started with startCall; its return
            // value is unused, and failures are handled inside processSave.
            SyncCommand comm = new SyncCommand() {

                public Object call() throws Exception {
                    processSave(file);

                    return null;
                }

            };

            comm.startCall();
        }
    }

    /**
     * 真正保存文件的操作
     * 
     * @param file
     */
    private void processSave(File file) {
        // Headers come from the model's column names, so the export uses the same labels and order
        // as the table.
        int columnCount = portDataModel.getColumnCount();
        String[] reportHeaderArr = new String[columnCount];

        for (int i = 0; i < columnCount; i++) {
            reportHeaderArr[i] = portDataModel.getColumnName(i);
        }

        ArrayList tableDataList = new ArrayList();

        // getPortData returns a snapshot taken under the model's lock, so a concurrent update
        // cannot change rows while the strings are built.
        Object[][] portDataArr = portDataModel.getPortData();
        for (int i = 0; i < portDataArr.length; i++) {
            // 表格中每一行的数据
            ArrayList rowList = new ArrayList();
            Object[] objArr = portDataArr[i];

            for (int j = 0; j < objArr.length; j++) {
                // Null cells become empty strings, so both writers can treat every cell as a
                // non-null String.
                if (objArr[j] == null) {
                    rowList.add("");
                } else {
                    rowList.add(objArr[j].toString());
                }
            }

            tableDataList.add(rowList);
        }

        String strFileName = file.getAbsolutePath();
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;

        try {
            // Opening the stream creates or truncates the file before the format is checked, so an
            // unrecognized extension leaves an empty file and only a trace message.
            fos = new FileOutputStream(strFileName);
            bos = new BufferedOutputStream(fos);

            // The extension check ignores case, so "PORTS.CSV" is written as CSV.
            if (strFileName.toLowerCase().endsWith(".csv")) {
                saveToCSV(reportHeaderArr, tableDataList, bos);
            } else if (strFileName.toLowerCase().endsWith(".txt")) {
                saveToTXT(reportHeaderArr, tableDataList, bos);
            } else {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "processSave",
                        new StringBuffer().append("file save type is error:").append(strFileName)
                                .toString());
            }

            bos.flush();
        }

        catch (Exception ex) {

            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);

            // Any failure while writing, of whatever kind, shows the message under the disk-space
            // key with the file path.
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), LanSwitchConstant
                    .getString("SaveFile_noEnoughDiskSpaceTip", strFileName));

        }

        finally {

            try {
                /*
                 * 前面已经提示过错误,这里关闭流出错时不再提示,否则将会提示两次同样的错误框
                 */
                if (bos != null) {
                    // bos is closed first so its buffer is flushed into fos; fos is then closed
                    // separately in case bos was never created.
                    bos.close();
                    bos = null;
                }
                if (fos != null) {
                    fos.close();
                    fos = null;
                }

            }

            catch (IOException e) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e);
            }

        }

    }

    /**
     * 保存为TXT格式
     * 
     * @param strReportHeaders
     *            保存的表头内容，数组类型
     * @param srcDataList
     *            需要保存的源数据，列表类型，其中每一个元素就是源表格的一行内容，每一行内容也为列表类型
     * @param bos
     *            写文件所用的输出流
     * @throws IOException
     */
    private void saveToTXT(String[] strReportHeaders, ArrayList srcDataList, BufferedOutputStream bos)
            throws IOException {

        // 下面代码的作用是把每一项的内容按照最长的那一项来格式化
        int headerLen = 0;
        // Widths are measured in bytes of the platform default encoding, the same encoding used
        // when writing, so multi-byte labels line up in the output file.
        int maxHeaderLength = 0;
        for (int k = 0; k < strReportHeaders.length; k++) {
            headerLen = strReportHeaders[k].getBytes().length;
            maxHeaderLength = (headerLen > maxHeaderLength) ? headerLen : maxHeaderLength;
        }

        StringBuffer separatorBuff = new StringBuffer();
        // The separator line is the longest header's byte length plus 75 '=' characters; for
        // example, a longest header of 10 bytes gives 85.
        for (int i = 0; i < maxHeaderLength + 75; i++) {
            separatorBuff.append('=');
        }

        String separatorStr = separatorBuff.toString();
        // 保存到文件中的字符串将保存到这里
        StringBuffer strBuf = new StringBuffer();

        // The preamble has a blank line, the save time, the user name, a blank line, the record
        // count, a blank line and the separator line.
        strBuf.append(LINE_SEPARATOR);
        strBuf.append(getSaveTimeStr());
        strBuf.append(LINE_SEPARATOR);
        strBuf.append(getSaveUserNameStr());
        strBuf.append(LINE_SEPARATOR).append(LINE_SEPARATOR);

        String numStr = String.valueOf(srcDataList.size());

        strBuf.append(LanSwitchConstant.getString("SaveFile_totalRecords", numStr));
        strBuf.append(LINE_SEPARATOR).append(LINE_SEPARATOR);
        strBuf.append(separatorStr);

        // 把头部内容信息保存到文件中
        strBuf.append(LINE_SEPARATOR);
        // The header block is written on its own; strBuf is then reused for each labelled cell.
        bos.write(strBuf.toString().getBytes());

        // 保存表格数据
        int dataSize = srcDataList.size();

        // Each port becomes a block with one line per column, in the form "[label] value",
        // followed by a separator line.
        for (int i = 0; i < dataSize; i++) {

            ArrayList rowList = (ArrayList)srcDataList.get(i);
            StringBuffer blankBuff = new StringBuffer();

            for (int j = 0; j < strReportHeaders.length; j++) {
                // Pads each label with spaces up to the longest label's byte length. Example: with
                // a longest label of 10 bytes, a 4-byte label gets 6 spaces, so every value starts
                // in the same column.
                for (int n = 0; n < maxHeaderLength - strReportHeaders[j].getBytes().length; n++) {
                    blankBuff.append(" ");
                }
                strBuf.setLength(0);
                strBuf.append('[');
                strBuf.append(strReportHeaders[j]);
                strBuf.append(blankBuff.toString());
                strBuf.append("] ");
                bos.write(strBuf.toString().getBytes());
                strBuf.setLength(0);
                // Cells are cast to String; this holds because processSave converts every cell,
                // and rows have as many cells as there are headers.
                String cell = (String)rowList.get(j);
                bos.write(cell.getBytes());
                bos.write(LINE_SEPARATOR.getBytes());
                blankBuff.setLength(0);
            }

            bos.write(new StringBuffer().append(separatorStr).append(LINE_SEPARATOR).toString()
                    .getBytes());
        }
    }

    /**
     * 保存为csv格式
     * 
     * @param strReportHeaders
     *            保存的表头内容，数组类型
     * @param srcDataList
     *            需要保存的源数据，列表类型，其中每一个元素就是源表格的一行内容，每一行内容也为列表类型
     * @param bos
     *            写文件所用的输出流
     * @throws IOException
     */
    private void saveToCSV(String[] strReportHeaders, ArrayList srcDataList, BufferedOutputStream bos)
            throws IOException {

        StringBuffer sb = new StringBuffer();
        // The CSV preamble starts with three blank lines, then the save time, the user name, a
        // blank line, the record count and another blank line, before the comma-separated header
        // row.
        sb.append(LINE_SEPARATOR).append(LINE_SEPARATOR).append(LINE_SEPARATOR);
        sb.append(getSaveTimeStr()).append(LINE_SEPARATOR);
        sb.append(getSaveUserNameStr()).append(LINE_SEPARATOR).append(LINE_SEPARATOR);

        String numStr = String.valueOf(srcDataList.size());
        sb.append(LanSwitchConstant.getString("SaveFile_totalRecords", numStr));
        sb.append(LINE_SEPARATOR);
        sb.append(LINE_SEPARATOR);

        // All headers but the last are followed by a comma and the last ends the line; this needs
        // at least one header, which the fixed 21-column model provides.
        for (int i = 0; i < strReportHeaders.length - 1; i++) {
            sb.append(toCsvCell(strReportHeaders[i])).append(",");
        }

        sb.append(toCsvCell(strReportHeaders[strReportHeaders.length - 1]));

        sb.append(LINE_SEPARATOR);
        bos.write(sb.toString().getBytes());

        for (int i = 0; i < srcDataList.size(); i++) {
            sb.setLength(0);
            ArrayList aRowList = (ArrayList)srcDataList.get(i);
            int aRowSize = aRowList.size();

            // The same comma rule is applied per row using that row's own length, which equals the
            // header count here.
            for (int j = 0; j < aRowSize - 1; j++) {
                sb.append(toCsvCell(aRowList.get(j))).append(",");
            }

            sb.append(toCsvCell(aRowList.get(aRowSize - 1))).append(LINE_SEPARATOR);
            bos.write(sb.toString().getBytes());
        }
    }

    /**
     * Quotes a CSV cell when it holds a comma, a quote or a line break.
     */
    private static String toCsvCell(Object value) {
        // String.valueOf turns null into "null", but processSave has already replaced nulls with
        // "".
        String str = String.valueOf(value);
        if (str.indexOf(',') < 0 && str.indexOf('"') < 0 && str.indexOf('\n') < 0
                && str.indexOf('\r') < 0) {
            return str;
        }
        // Embedded quotes are doubled and the whole value is wrapped in quotes; for example, a,b
        // becomes "a,b" and say "hi" becomes "say ""hi""".
        return "\"" + str.replaceAll("\"", "\"\"") + "\"";
    }

    /**
     * 将当前系统的时间转换为字符串
     * 
     * @return String 转换所得的字符串
     */
    private String getSaveTimeStr() {
        // A new SimpleDateFormat is created on each call, so no formatter is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strReportTitle = new StringBuffer(LanSwitchConstant.getString("SaveFile_saveTime"))
                .append(sdf.format(new Date())).toString();
        return strReportTitle;
    }

    /**
     * 获取用户名
     * 
     * @return
     */
    private String getSaveUserNameStr() {
        String userName = "";

        // Offline (neInfo null), the user name stays empty and only the label is written.
        if (neInfo != null) {
            userName = CommunicateUtil.getOnlineEntry(neInfo).userName;
        }

        String strUserName = new StringBuffer(LanSwitchConstant.getString("SaveFile_userName"))
                .append(userName).toString();

        return strUserName;
    }

    /**
     * 获取导出文件的默认路径
     * 
     * @param neInfo
     *            网元信息，用于获得版本路径
     * @return 文件的默认导出路径
     */
    private String getDefaultOutputPath(LmtNEInfo neInfo) {
        // 说明是离线模式
        if (neInfo == null) {
            // Offline, the default directory is the JVM's working directory and nothing is
            // created.
            return System.getProperty("user.dir");
        }

        String strOutPath = VersionPathManager.getInstance().getOutputPath(neInfo);
        StringBuffer commonOutPathBuff = new StringBuffer(strOutPath);
        // Online, the default is a DeviceManager subfolder of the element's versioned output path,
        // ending with a separator.
        commonOutPathBuff.append("DeviceManager").append(File.separatorChar);

        File dir = new File(commonOutPathBuff.toString());
        // The folder is created when missing, so the chooser can open in it; if mkdirs fails, the
        // path is still returned.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return commonOutPathBuff.toString();
    }

    /**
     * 获取导出文件的默认名称
     * 
     * @return 导出文件的默认名称
     */
    private String getDefaultFileName() {

        // 得到当前时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        // The hyphen-only time pattern keeps the name free of colons and spaces; the result is
        // "<switch name>_<time>", or "_<time>" when no name was given, with no extension.
        Date currentDate = new java.util.Date();
        String strDate = format.format(currentDate);

        String str = "";

        if (strLswName != null) {
            str = strLswName;
        }

        StringBuffer buffer = new StringBuffer(str).append('_').append(strDate);

        return buffer.toString();
    }

    /**
     * 表格数据格式化
     */
    private class PortDataModel extends AbstractTableModel {

        /**
         * Each of the three vectors is read and written only inside synchronized methods, except
         * columnNameVector, which is filled once in the constructor and then only read.
         */
        private static final long serialVersionUID = -3547014507234736909L;

        /**
         * Display rows: one Vector of 21 cell values per port, built by convertReportToRowData.
         */
        private Vector dataVector = new Vector();

        /**
         * 存放未复位之前的原始PortDataReport
         */
        private Vector dataReportVector = new Vector();

        /**
         * Column labels, in the same order as the cells built by convertReportToRowData; both
         * lists must change together.
         */
        private Vector columnNameVector = new Vector();

        /**
         * 端口数据复位工具类
         */
        private PortDataResetUtil resetUtil = new PortDataResetUtil();

        public PortDataModel() {
            // Exactly 21 localized labels are added; getColumnCount and the export headers are
            // derived from this list.
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_PortIndex"));
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_PortDescInfo"));
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_LinkState"));
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_UpDownState"));
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_DSState"));
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_InBandPercent"));
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_OutBandPercent"));
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_InBytes"));
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_OutBytes"));
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_InBrdcastPktsPercent"));
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_OutBrdcastPktsPercent"));
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_InUcastPkts"));
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_InMulticastPkts"));
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_InBroadcastPkts"));
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_InNUcastPkts"));
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_InErrorPkts"));
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_InUnknownProtosPkts"));
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_OutUcastPkts"));
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_OutMulticastPkts"));
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_OutBroadcastPkts"));
            columnNameVector.add(LanSwitchConstant.getString("TableHeader_OutErrorPkts"));

        }

        public int getColumnCount() {
            return columnNameVector.size();
        }

        synchronized public int getRowCount() {
            return dataVector.size();
        }

        public String getColumnName(int iColumn) {
            return columnNameVector.get(iColumn).toString();
        }

        /**
         * 重初始化，清除复位信息和全部数据
         */
        synchronized public void reInit() {
            resetUtil.reInit();
            dataVector.clear();
            dataReportVector.clear();
        }

        /**
         * 进行数据复位
         * 
         * @param iRowIndexArr
         *            需要复位的行索引数组
         */
        synchronized public void resetRowData(int[] iRowIndexArr) {
            for (int i = 0; i < iRowIndexArr.length; i++) {
                // The raw report for each row is taken from dataReportVector, so resetting a row
                // that was already reset uses the device's raw values, not the displayed ones.
                PortDataReport pd = (PortDataReport)dataReportVector.get(iRowIndexArr[i]);

                // 保存未复位之前的数值，用于复位计算
                resetUtil.putResetBaseData(pd.getCopy());

                // A second copy is reset and displayed, leaving the raw report in dataReportVector
                // unchanged.
                PortDataReport temp = pd.getCopy();

                // 对某一计数类性能事件进行复位
                resetUtil.resetPortData(temp);

                Vector rowDataV = convertReportToRowData(temp);

                dataVector.set(iRowIndexArr[i], rowDataV);
            }

            // Reports the whole range as updated instead of only the changed rows, so reset rows
            // need not be contiguous.
            fireTableRowsUpdated(0, dataVector.size() - 1);
        }

        /**
         * 更新表格数据
         * 
         * @param portDataReportArr
         *            PortDataReport对象组成的数组，将会从中取出进行数据更新
         */
        synchronized public void updateData(PortDataReport[] portDataReportArr) {
            // The model is rebuilt from scratch on each update; row order follows the order of the
            // incoming array.
            dataVector.clear();
            dataReportVector.clear();

            for (int i = 0; i < portDataReportArr.length; i++) {
                // Copies are taken so later changes by the caller to its array elements do not
                // reach the model; the stored raw copy stays unreset.
                PortDataReport pdr = portDataReportArr[i].getCopy();
                dataReportVector.add(pdr.getCopy());

                // Ports are matched to stored reset bases by their display index, not by row
                // position, so a reset survives reordering of the report array.
                if (resetUtil.isNeedResetPortData(pdr.getPortDisplayIndex())) {
                    resetUtil.resetPortData(pdr);
                }

                Vector rowDataV = convertReportToRowData(pdr);

                dataVector.add(rowDataV);
            }

            // A full data change makes JTable clear the selection; updatePortData restores it
            // afterwards.
            fireTableDataChanged();
        }

        /**
         * 将PortDataReport转换为可被Table使用的数据
         * 
         * @param pdr
         * @return
         */
        private Vector convertReportToRowData(PortDataReport pdr) {

            Vector rowDataV = new Vector();

            // Twenty-one cells are added in the same order as the column labels; counters are
            // boxed as Long and percentages and the index as Integer.
            rowDataV.add(new Integer(pdr.getPortDisplayIndex()));
            rowDataV.add(pdr.getPortDescInfo());
            rowDataV.add(pdr.getPortLinkState());
            rowDataV.add(pdr.getPortUpDownState());
            rowDataV.add(pdr.getDSState());
            rowDataV.add(new Integer(pdr.getInBandPercent()));
            rowDataV.add(new Integer(pdr.getOutBandPercent()));
            rowDataV.add(new Long(pdr.getInBytes()));
            rowDataV.add(new Long(pdr.getOutBytes()));
            rowDataV.add(new Integer(pdr.getInBrdcastPktsPercent()));
            rowDataV.add(new Integer(pdr.getOutBrdcastPktsPercent()));
            rowDataV.add(new Long(pdr.getInUcastPkts()));
            rowDataV.add(new Long(pdr.getInMulticastPkts()));
            rowDataV.add(new Long(pdr.getInBroadcastPkts()));
            rowDataV.add(new Long(pdr.getInNUcastPkts()));
            rowDataV.add(new Long(pdr.getInErrorPkts()));
            rowDataV.add(new Long(pdr.getInUnknownProtosPkts()));
            rowDataV.add(new Long(pdr.getOutUcastPkts()));
            rowDataV.add(new Long(pdr.getOutMulticastPkts()));
            rowDataV.add(new Long(pdr.getOutBroadcastPkts()));
            rowDataV.add(new Long(pdr.getOutErrorPkts()));

            return rowDataV;
        }

        synchronized public Object getValueAt(int iRowIndex, int iColumnIndex) {

            // Synchronized so a render cannot read a row while updateData or reInit is clearing
            // and rebuilding the vectors.
            Vector rowDataV = (Vector)dataVector.get(iRowIndex);

            return rowDataV.get(iColumnIndex);
        }

        /**
         * 获取端口数据
         * 
         * @return
         */
        synchronized public Object[][] getPortData() {
            // Copies every cell into a new array while holding the lock, so callers get a stable
            // snapshot.
            int iRowCount = getRowCount();
            int iColumnCount = getColumnCount();

            Object[][] dataArr = new Object[iRowCount][iColumnCount];

            for (int i = 0; i < iRowCount; i++) {
                Vector rowDataV = (Vector)dataVector.get(i);

                for (int j = 0; j < iColumnCount; j++) {
                    dataArr[i][j] = rowDataV.get(j);
                }
            }

            return dataArr;
        }

    }

    /**
     * 行渲染器
     * 
     * 
     */
    private class RowRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = 6398398905420366887L;

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            // The superclass applies the selection and focus colors; only unselected cells get the
            // alternating background.
            Component com = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                    row, column);

            if (!isSelected) {
                // 奇数行设置为浅灰色背景，使相邻行显示不同的颜色
                if (row % 2 == 1) {
                    // Odd rows use the light gray from rowBGColor and even rows are white, so row
                    // 0 is white.
                    com.setBackground(rowBGColor);
                } else {
                    com.setBackground(Color.white);
                }
            }

            return com;
        }
    }

    public static void main(String[] args) {

        // Runs the view in offline mode with null element info and switch name, shown in a
        // standalone frame.
        PortDataDisplayView dataT = new PortDataDisplayView(null, null);

        JFrame f = new JFrame();
        f.setSize(400, 400);
        f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        f.getContentPane().add(dataT.getViewComponent());

        f.setVisible(true);

        PortDataReport[] portDataArr = new PortDataReport[20];
        // Fills 20 reports with their public iIndex field set to 1 through 20, then pushes them
        // through the normal update path.
        for (int i = 0; i < 20; i++) {
            portDataArr[i] = new PortDataReport();
            portDataArr[i].iIndex = i + 1;

        }

        dataT.updatePortData(portDataArr);

    }

}
