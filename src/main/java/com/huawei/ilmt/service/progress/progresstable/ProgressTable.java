/*
 * Shows progress rows in a sortable Swing table, colors each row's text by a state code read from
 * the model, saves all or only selected rows to a file after a free-disk-space check, and keeps
 * the view steady while rows change. The constructor stores the model and calls initTable, which
 * sets built-in state colors and then overrides them from the "progress" style configuration. The
 * inner renderer asks getRowColor for each unselected cell, and getRowColor looks the row's state
 * up in colorMap. saveRows builds a default folder and a timestamped name, shows the save dialog,
 * checks disk space and then hands the chosen path to the inherited save methods. tableChanged
 * records the row touched by an UPDATE event so that a later insert, delete or other change can
 * move the visible rectangle and keep the same rows on screen.
 */
package com.huawei.ilmt.service.progress.progresstable;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.xmlbind.PARAS;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.io.File;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;

public class ProgressTable extends ExtendedTable
{
    /**
     * Initial capacity of colorMap, which holds four state entries by default.
     */
    private static final int SIZE_5 = 5;

    /**
     * Used for row states and for model-to-view row conversion; clear() sets it to null, and after
     * that tableChanged stops right after the superclass call.
     */
    protected ProgressTableModel progressTableModel = null;

    /**
     * 默认文件路径.
     */
    private String strDefaultFilePath = null;

    /**
     * 默认文件名称.
     */
    private String strDefaultFileName = null;

    /**
     * Integer state code to text color: 0 start, 1 normal, 2 finished, -1 failed. getRowColor
     * falls back to DEFAULTCOLOR for any code that has no entry.
     */
    private Map colorMap = new HashMap(SIZE_5);

    /**
     * Shared scratch buffer. setFilePath, getTimeFileName and setDefaultSavePath each reset it
     * with setLength(0) and turn it into a String before the next user of the buffer.
     */
    private StringBuffer strFileBuf = new StringBuffer();

    /** 磁盘检查空间大小. */
    private int iCheckSize = -1;

    /**
     * 用来标记刷新时那个模型发生改变行号.
     */
    private int iUpdateModelRow = -1;

    /**
     * 用来标记刷新时那个界面发生改变行号.
     */
    private int iUpdateRow = -1;

    /** 另存为filechooser. */
    private SaveFileChooser fileChooser = null;

    /** filesite File Chooser Decorate Class. */
    private FileChooserDecorator decorator = null;

    /**
     * 国际化.
     */
    private LmtResourceBundle lmtResource = LmtResourceBundle
            .getLmtResBundle("progress/Res");

    /**
     * 时间格式.
     */
    private static final SimpleDateFormat SIMPLEDATAFORMAT = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss");

    /**
     * 储存路径的property值.
     */
    private static final String PROGRESSTABLE_SAVE_PATH = "ILMT_PROGRESS_TABLE_PATH";

    /**
     * 文件路径分隔符.
     */
    private static final String FLIE_SEPARATOR = "/";

    /**
     * 颜色字段个数.
     */
    private static final int INT_COLORFIELD = 3;

    /**
     * 颜色取值上限.
     */
    private static final int COLORLIMITED = 255;

    /**
     * 默认颜色.
     */
    private static final Color DEFAULTCOLOR=new Color(0, 0, 0);

    /**
     * 基础字节数.
     */
    private static final long BASE_BYTE=1024*1024;

    /**
     * 保存所有行标识.
     */
    private static final int SAVEALL=1;

    /**
     * 保存被选中行标识.
     */
    private static final int SAVESELECT=2;
    /**
     * 构造方法.
     * 
     * @param progressTableModel
     *            进度表格模型
     */
    public ProgressTable(ProgressTableModel progressTableModel)
    {
        // initTable runs last because it reads getColumnCount and installs renderers on the table
        // once it has been built with this model.
        super(progressTableModel);
        this.progressTableModel = progressTableModel;
        initTable();
    }
    
    /**
     * 表格初始化.
     */
    private void initTable()
    {
        // 磁盘检查空间大小.
        iCheckSize = 10;

        // 初始化状态颜色.
        colorMap.put(new Integer(0), new Color(0, 0, 0));
        // Built-in colors are put first so they stay in effect when the config file, its area or
        // its color section is missing and initTable returns early.
        colorMap.put(new Integer(1), new Color(0, 0, 0));
        colorMap.put(new Integer(2), new Color(20, 60, 140));
        colorMap.put(new Integer(-1), new Color(187, 42, 61));

        // These selection colors are what the renderer applies to selected cells, in place of the
        // state color.
        setSelectionBackground(new Color(52, 97, 139));
        setSelectionForeground(new Color(255, 255, 255));

        // One renderer instance serves both Number and Object columns, so every cell gets state
        // coloring.
        ProgressTableRender tableRender = new ProgressTableRender();
        setDefaultRenderer(Number.class, tableRender);
        setDefaultRenderer(Object.class, tableRender);
        setUpDateSelectedRow(true);
        // 不支持自动选中.
        setAutoSelect(false);
        // 支持自动滚动到最后一行.
        setAutoscrolls(true);
        // 支持自动滚动到最后一行.
        setScrolls(true);
        // 表格宽度按照表格文件设置显示.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // 表头标题不支持拖动.
        getTableHeader().setReorderingAllowed(false);
        // 支持排序.
        setSortableClickCount(1);
        // Only the columns present at construction time are marked sortable.
        int iColumnSize = getColumnCount();
        for (int i = 0; i < iColumnSize; i++)
        {
            setColumnSortable(i, true);
        }
        // 读取配置文件中的状态颜色.
        CommStyleInfo progressStyleInfo = ProgressTableModel
                .getProgressStyleInfo();
        // Without a config the built-in colors above remain.
        if (null == progressStyleInfo)
        {
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "ProgressTable",
                    "initTable()",
                    "The config file does not exsit.");
            return;
        }
        AreaDescContainer progressArea = progressStyleInfo
                .getAreaDescContainer("progress");
        if (null == progressArea)
        {
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "ProgressTable",
                    "initTable()",
                    "progressArea does not exsit.");
            return;
        }

        // A missing ColorDefinition section also keeps the built-in colors, but nothing is traced.
        DescContainer colorDesc = progressArea
                .getDescContainer("ColorDefinition");

        if (null != colorDesc)
        {
            // Each PARA name is mapped to a state code and its value is parsed as "R,G,B". A later
            // entry with the same name overwrites an earlier one, and unknown names are only
            // traced.
            PARAS statePARAS = colorDesc.getPARAS();
            int iSize = statePARAS.getPARACount();
            String strStateName = null;
            for (int i = 0; i < iSize; i++)
            {
                strStateName = statePARAS.getPARA(i).getName();
                if ("NORMAL".equals(strStateName))
                {
                    initStateColor(
                            1,
                            statePARAS.getPARA(i).getValue());
                }
                else if ("START".equals(strStateName))
                {
                    initStateColor(
                            0,
                            statePARAS.getPARA(i).getValue());
                }
                else if ("FINISHED".equals(strStateName))
                {
                    initStateColor(
                            2,
                            statePARAS.getPARA(i).getValue());
                }
                else if ("FAILED".equals(strStateName))
                {
                    initStateColor(
                            -1,
                            statePARAS.getPARA(i).getValue());
                }
                else
                {
                    DebugTracer.trace(
                            DebugTracer.DEBUG_TRACE,
                            "ProgressTable",
                            "init()",
                            strStateName + " is not supported.");
                }
            }
        }
    }

    /**
     * 初始化状态颜色.
     * 
     * @param iState
     *            状态对象
     * @param strStateColor
     *            状态颜色
     */
    private void initStateColor(int iState, String strStateColor)
    {
        // Blank or null values leave the existing color for this state unchanged.
        if (null == strStateColor || 0 == strStateColor.trim().length())
        {
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "ProgressTable",
                    "initStateColor()",
                    "strStateColor has error:" + strStateColor);
            return;
        }
        // StringTokenizer skips empty tokens, so "10,,20" counts as two tokens and is rejected,
        // and "1,2,3,4" is rejected as four. Exactly three parts are needed.
        StringTokenizer strTokenizer = new StringTokenizer(strStateColor, ",");
        if (INT_COLORFIELD != strTokenizer.countTokens())
        {
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "ProgressTable",
                    "initStateColor()",
                    "strStateColor has error:" + strStateColor);
            return;
        }

        int[] colorRGBArray = new int[INT_COLORFIELD];
        try
        {
            for (int i = 0; INT_COLORFIELD > i; i++)
            {
                // Example: " 20, 60 ,140" trims to 20, 60, 140. A non-integer part, or any part
                // outside 0..255, aborts the whole entry and keeps the previous color.
                colorRGBArray[i] = Integer.parseInt(strTokenizer.nextToken()
                        .trim());
                if (0 > colorRGBArray[i] || COLORLIMITED < colorRGBArray[i])
                {
                    DebugTracer.trace(
                            DebugTracer.DEBUG_TRACE,
                            "ProgressTable",
                            "initStateColor()",
                            "ColorNumber is out of range." + colorRGBArray[i]);
                    return;
                }
            }
        }
        catch (NumberFormatException ex)
        {
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "ProgressTable",
                    "initStateColor()",
                    "ColorConfig is not Number." + ex.toString());
            return;
        }

        // The map is written only after all three components have passed validation.
        colorMap.put(new Integer(iState), new Color(
                colorRGBArray[0],
                colorRGBArray[1],
                colorRGBArray[2]));
    }

    /**
     * 设置不同状态下字体颜色.
     * 
     * @param iState
     *            状态
     * @param stateColor
     *            状态颜色
     */
    public void setStateColor(int iState, Color stateColor)
    {
        // A null color is stored as black instead of removing the state's entry.
        Color color = stateColor;
        if (null == color)
        {
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "ProgressTable",
                    "setStateColor()",
                    "stateColor is null.");
            color = DEFAULTCOLOR;
        }
        colorMap.put(new Integer(iState), color);
    }

    /**
     * 拼装缺省保存路径.
     */
    private void setFilePath()
    {
        // On the first call the default folder is the output path for the default NE plus
        // "progress/", and it is cached in strDefaultFilePath. Later calls, or a path set earlier
        // through setDefaultSavePath, reuse the cached value.
        strFileBuf.setLength(0);
        if (null == strDefaultFilePath)
        {
            strFileBuf.append(VersionPathManager.getInstance().getOutputPath(
                    ImapLoginMgr.getInstance().getDefaultNeInfo()));
            strFileBuf.append("progress").append(
                    FLIE_SEPARATOR);
            strDefaultFilePath = strFileBuf.toString();
        }
        else
            strFileBuf.append(strDefaultFilePath);

        // 这个是修改生成的文件路径，如果不存在则创建该文件夹.
        File file = new File(strDefaultFilePath);
        // 文件夹不存在则生成.
        if (!file.exists())
        {
            // mkdirs also creates missing parent folders, so the chooser can open in the folder.
            file.mkdirs();
        }
        // 设置文件路径.
        fileChooser.setCurrentDirectory(file);
    }

    /**
     * 按默认文件名和当前时间生成文件名.
     * 
     * @return 文件名
     */
    private String getTimeFileName()
    {
        // Example: with no configured name the result is "Progress" followed by the time as
        // yyyy-MM-dd-HH-mm-ss, with no separator and no extension.
        strFileBuf.setLength(0);
        String strDate = SIMPLEDATAFORMAT.format(new Date());

        if (null == strDefaultFileName)
        {
            // The default name is filled in lazily and kept for later calls.
            strDefaultFileName = "Progress";
        }
        strFileBuf.append(strDefaultFileName).append(strDate);

        return strFileBuf.toString();
    }

    /**
     * 调整磁盘检查空间.
     * 
     * @param iCheckSize
     *            检查值(M)
     */
    public void setDiskCheckSize(int iCheckSize)
    {
        // The value is in megabytes. saveRows multiplies it by BASE_BYTE before comparing it with
        // free bytes.
        this.iCheckSize = iCheckSize;
    }

    /**
     * 保持列表中的所有内容.
     * 
     * @return 保存成功/失败
     */
    public boolean saveAllRows()
    {
        // Delegates to saveRows with the whole-table mode.
        return saveRows(SAVEALL);
    }

    /**
     * 保存所选择的行.
     * 
     * @return 保存成功/失败
     */
    public boolean saveSelectRows()
    {
        // Delegates to saveRows with the selected-rows mode.
        return saveRows(SAVESELECT);
    }

    /**
     * 保存列表内容.
     * <p>
     * 弹出文件选择设置对话框，获取文件名和保存类型，然后判断磁盘空间能否满足“另存为”的要求。<br>
     * 如果不满足，弹出提示信息并终止操作。
     * </p>
     * 
     * @param iModes
     *            模式，全部、选择。
     * @return 保存成功/失败
     */
    private boolean saveRows(int iModes)
    {
        // The chooser is built once and reused. It offers only the csv and txt filters, with the
        // accept-all option removed.
        if (null == fileChooser)
        {
            fileChooser = new SaveFileChooser();
            fileChooser.addChoosableFileFilter(new FileChooserFilter("csv",
                    lmtResource.getString("141_saveCsv")));
            fileChooser.addChoosableFileFilter(new FileChooserFilter("txt",
                    lmtResource.getString("140_saveText")));
            // 去除AcceptAll文件选项框.
            fileChooser.setAcceptAllFileFilterUsed(false);
        }
        // 拼装缺省值.
        setFilePath();
        // A fresh timestamped name is suggested each time the dialog opens, after setFilePath has
        // set the chooser's folder.
        fileChooser.setSelectedFile(new File(getTimeFileName()));

        // A new decorator is created on every save and given PROGRESSTABLE_SAVE_PATH as its
        // property name. The selected file is read back from the decorator after the dialog
        // closes.
        decorator = new FileChooserDecorator(fileChooser,
                PROGRESSTABLE_SAVE_PATH);
        int result = decorator.showSaveDialog(this);
        // 如果选择保存操作，则需要对磁盘空间进行检查.
        if (JFileChooser.APPROVE_OPTION == result)
        {
            // 获取剩余磁盘空间.
            long lSize = OS.getOS().getFreeDiskSpace(
                    decorator.getSelectedFile().getAbsolutePath());
            // Example: iCheckSize 10 gives 10 * 1048576 = 10485760 bytes. BASE_BYTE is a long, so
            // the product is computed in long arithmetic.
            long lCheckSize = iCheckSize * BASE_BYTE;
            // 比较磁盘空间正确性.
            if (lSize >= lCheckSize)
            {
                // The inherited save call's result is returned as-is. Selected-row saving passes
                // null for its last three arguments.
                switch(iModes)
                {
                case SAVEALL:
                    return saveAs(decorator.getSelectedFile().getAbsolutePath());
                case SAVESELECT:
                    return saveSelectRows(decorator.getSelectedFile()
                            .getAbsolutePath(),null,null,null);
                default:
                    DebugTracer.trace(
                            DebugTracer.DEBUG_TRACE,
                            "ProgressTable",
                            "saveRows(int iMode)",
                            "iMode is not supported:" + iModes);
                    return false;
                }
            }
            else
            {
                // The message's placeholder receives the threshold in megabytes, not the free
                // space.
                String strMsg = lmtResource.getString("142_NoDiskSpace");
                strMsg = MessageFormat.format(strMsg,
                        new String[] { String.valueOf(iCheckSize) });
                OptionPane.showMessageDialog(
                        FrameworkUtilities.getMainFrame(),
                        strMsg,
                        lmtResource.getString("143_Title"),
                        JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
        }
        else if (JFileChooser.CANCEL_OPTION == result)
        {
            // Cancel returns false without a message.
            return false;
        }
        // Any other dialog result, such as an error or a closed window, also returns false.
        return false;
    }

    /**
     * 设置默认保存路径.
     * 
     * @param strFilePath
     *            文件路径
     * @param strFileName
     *            文件名称
     */
    public void setDefaultSavePath(String strFilePath, String strFileName)
    {
        Pattern pattern = null;
        Matcher regexMatcher = null;

        // 设置文件路径.
        if (null != strFilePath && 0 != strFilePath.trim().length())
        {
            // 对路径中特殊字符进行检查.查看有无：*?"<>|
            pattern = Pattern.compile("[\\*\\?\"<>\\|]", Pattern.CANON_EQ);
            // Paths may contain '/', '\' and ':' for drive letters and separators, but not * ? " <
            // > |. A rejected path is only traced and keeps the previous default.
            regexMatcher = pattern.matcher(strFilePath);
            if (regexMatcher.find())
            {
                DebugTracer.trace(
                        DebugTracer.DEBUG_TRACE,
                        "ProgressTable",
                        "setDefaultSavePath()",
                        "strFilePath is:" + strFilePath);
            }
            else
            {
                // The regex "\\\\" matches one backslash. Example: "C:\out\logs" becomes
                // "C:/out/logs", and the next step makes it "C:/out/logs/".
                strDefaultFilePath = strFilePath.replaceAll("\\\\", "/");
                // The trailing separator ensures the value names a folder. Once this is set,
                // setFilePath no longer computes the default output path.
                if (!strDefaultFilePath.endsWith(FLIE_SEPARATOR))
                {
                    strFileBuf.setLength(0);
                    strFileBuf.append(strDefaultFilePath).append(FLIE_SEPARATOR);
                    strDefaultFilePath = strFileBuf.toString();
                }
            }
        }
        // 设置文件名称.
        if (null != strFileName && 0 != strFileName.trim().length())
        {
            // 对文件名称中特殊字符进行检查.查看有无：/\:*?"<>|
            pattern = Pattern.compile("[/\\\\:\\*\\?\"<>\\|]",
                    Pattern.CANON_EQ);
            // File names also reject / \ and :, so the name stays a single path segment. A
            // rejected name keeps the previous default.
            regexMatcher = pattern.matcher(strFileName);
            if (regexMatcher.find())
            {
                DebugTracer.trace(
                        DebugTracer.DEBUG_TRACE,
                        "ProgressTable",
                        "setDefaultSavePath()",
                        "strFileName is:" + strFileName);
            }
            else
            {
                // The name is used as the prefix before the timestamp in getTimeFileName.
                strDefaultFileName = strFileName;
            }
        }
    }

    /**
     * 获取当前行状态对应的颜色.
     * 
     * @param row
     *            行号
     * @return 行的颜色
     */
    private Color getRowColor(int row)
    {
        // The row index is the one the renderer passes in. The boxed state code looks up the
        // color, and a missing entry gives black.
        Color color = (Color) colorMap.get(new Integer(
                progressTableModel.getRowState(row)));
        if (null != color)
        {
            return color;
        }
        return DEFAULTCOLOR;
    }

    /**
     * 清理所用数据.
     */
    public void clear()
    {
        // Every key listener is removed before the model reference is dropped.
        KeyListener[] keyListeners = getKeyListeners();

        //remove all the keylistener.
        for (int i = 0; i < keyListeners.length; i++)
        {
            removeKeyListener(keyListeners[i]);
        }
        //clear this table model.
        progressTableModel = null;

        // The model is already null here, so any tableChanged call from now on skips the scroll
        // handling.
        super.clear();
    }

    /**
     * 表格数据变化时刷新变化的行，并保持当前的滚动位置.
     * 
     * @param event
     *            表格模型事件
     */
    public void tableChanged(TableModelEvent event)
    {
        int iType = event.getType();

        // For an update, the changed model row and its current view row are recorded before the
        // superclass re-sorts. The sort-again flag set here is read later in this method when
        // auto-scrolling is on.
        if (TableModelEvent.UPDATE == iType && null != progressTableModel)
        {
            setSortAgain(false);
            iUpdateModelRow = event.getFirstRow();
            // iUpdateRow keeps the row's old view position, which is later compared with its new
            // position.
            iUpdateRow = progressTableModel.convertRowIndexToTable(iUpdateModelRow);
        }
        else
        {
            setSortAgain(true);
        }
        // The bookkeeping above must run before this call, because the row positions recorded
        // there are the ones from before the change.
        super.tableChanged(event);

        if (null == progressTableModel)
        {
            return;
        }

        // Only the strip of the event's first row is repainted, across the full table width.
        Rectangle rect = getCellRect(
                progressTableModel.convertRowIndexToTable(event.getFirstRow()),
                0,
                true);
        repaint(rect.x, rect.y, getWidth(), rect.height);

        // With auto-scroll off, the visible rectangle is shifted so the same rows stay on screen.
        if (!isScrolls())
        {
            // 位置跟着相同的行.
            rect = getVisibleRect();

            if (TableModelEvent.DELETE == iType)
            {
                // Example: row height 20, view top 200, deleted index 5: 100 < 200, so the top
                // moves up to 180.
                if (progressTableModel.getDelRowIndex() * getRowHeight()
                        < rect.y)
                {
                    rect.y -= getRowHeight();
                }
                // 删除前vector的行号.
                if (event.getFirstRow() < iUpdateModelRow)
                {
                    // The recorded model row is kept aligned with the row vector. If that row
                    // itself was deleted, -1 drops the pending adjustment.
                    iUpdateModelRow--;
                }
                else if (event.getFirstRow() == iUpdateModelRow)
                {
                    iUpdateModelRow = -1;
                }
            }
            else if (TableModelEvent.INSERT == iType)
            {
                // An insert at or above the view top pushes the content down by one row, so the
                // top moves down to match.
                if (progressTableModel
                        .convertRowIndexToTable(event.getFirstRow())
                        * getRowHeight() <= rect.y)
                {
                    rect.y += getRowHeight();
                }
                // 添加前vector的行号.
                if (event.getFirstRow() <= iUpdateModelRow)
                {
                    // The recorded model row shifts down when the insert lands at or before it.
                    iUpdateModelRow++;
                }
            }

            // After an earlier update, a non-update event can move the updated row across the view
            // top. Example: height 20, top 100, old view row 6 (120) now at 3 (60): 120 > 100 and
            // 60 <= 100, so the top moves down 20. The reset makes this adjustment happen once.
            if (TableModelEvent.UPDATE != iType && 0 <= iUpdateModelRow)
            {
                int iForeHeight = iUpdateRow * getRowHeight();
                int iBackHeight = progressTableModel.convertRowIndexToTable(iUpdateModelRow)
                        * getRowHeight();

                if (iForeHeight <= rect.y && iBackHeight > rect.y)
                {
                    rect.y -= getRowHeight();
                }
                else if (iForeHeight > rect.y && iBackHeight <= rect.y)
                {
                    rect.y += getRowHeight();
                }
                iUpdateModelRow = -1;
            }
            scrollRectToVisible(rect);
        }
        else
        {
            // After an update with auto-scroll on, the view scrolls to the changed row's cell.
            // Keeping the current x limits this to a vertical scroll, and the flag is restored
            // afterwards.
            if (!isSortAgain())
            {
                rect.x = getVisibleRect().x;
                scrollRectToVisible(rect);
                setSortAgain(true);
            }
        }
    }

    /**
     * ProgressTableRender.
     */
    private final class ProgressTableRender extends
            DefaultTableCellRenderer
    {
        /**
         * Returns the component used for drawing the cell. This method is used
         * to configure the renderer appropriately before drawing.
         * 
         * @param table
         * @param value
         * @param isSelected
         * @param hasFocus
         * @param row
         * @param column
         * @return
         */
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column)
        {
            // The base renderer sets the text, and this method then overrides its colors and
            // border.
            JComponent colorRenderer = (JComponent) super
                    .getTableCellRendererComponent(
                            table,
                            value,
                            isSelected,
                            hasFocus,
                            row,
                            column);

            if (isSelected)
            {
                // Selection colors from initTable take precedence over state colors.
                colorRenderer.setForeground(getSelectionForeground());
                colorRenderer.setBackground(getSelectionBackground());
            }
            else
            {
                // The background is reset explicitly because the same renderer component is reused
                // for every cell.
                colorRenderer.setForeground(getRowColor(row));
                colorRenderer.setBackground(ProgressTable.this.getBackground());
            }
            if (hasFocus)
            {
                // Focused cells get the no-focus border, so no focus outline is drawn.
                colorRenderer.setBorder(noFocusBorder);
            }
            return colorRenderer;
        }
    }
}
