/*
 * Extends JTable so that each column keeps a unique String identifier and a ColumnInformation
 * record (name, visibility state, width, index) in colInfos, its TableColumn in columns, and its
 * identifier in keys; all three are rebuilt whenever the model or its header row changes.
 * Visibility changes from the header popup, the customize dialog or setColumnVisible remove
 * columns from the column model, or re-insert them at the position their stored index implies.
 * After setPersistenceName, the column records are written to and loaded from an XML style file
 * through CommStyleManager and CommStyleInfo, with newline, carriage return and tab encoded by
 * tokens stored in the area name. Column widths are fitted to header and/or cell content on a
 * double-click at a header edge and, while autoResizeCount allows, when the table first appears in
 * a viewport and when that viewport resizes.
 */
package com.huawei.iview.templates.basictable;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.CommonUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ContainerAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * <table><TR><TD BGCOLOR=yellow><B>该类为表格最底层建立的抽象，</B></TD></TR></table>
 *
 * @see javax.swing.JTable
 */
public class BasicTable extends JTable
{
    /**
     * Field RESIZE_FOR_HEADER.
     */
    public static final int RESIZE_FOR_HEADER = 0;

    /**
     * Field RESIZE_FOR_CONTENT.
     */
    public static final int RESIZE_FOR_CONTENT = 1;

    /**
     * Field RESIZE_FOR_HEADER_AND_CONTENT.
     */
    public static final int RESIZE_FOR_HEADER_AND_CONTENT = 2;

    /**
     * 菜单项列可见.
     */
    public static final int VISIBLE_SHOW = 0;

    /**
     * 右键菜单项列不可见.
     */
    public static final int VISIBLE_HIDE = 1;

    /**
     * 右键菜单项列不可选中.
     */
    public static final int VISIBLE_ALWAYS_SHOW = 2;

    /**
     * Field VISIBLE_ALWAYS_HIDE.
     */
    public static final int VISIBLE_ALWAYS_HIDE = 3;

    /**
     * 菜单项列可见,在自定义对话框中索引不能改变,colIndexCustomizable无效,代码中也可以改变该项的可见性.
     */
    public static final int VISIBLE_ALWAYS_SHOW_NOINDEX_CHANGE = 4;

    /**
     * 用户手动resize表格,关闭列宽调整.
     */
    public static final int COL_RESIZE_OFF = 0;

    /**
     * 在表格autoResizeMode为AUTO_RESIZE_OFF的时候，用户手动resize，打开调整程序 在autoResizeMode不为AUTO_RESIZE_OFF的时候，会失效.
     */
    public static final int COL_RESIZE_ON_WHEN_TABLE_OFF = 1;

    /**
     * 用户手动resize表格,打开列宽调整.
     */
    public static final int COL_RESIZE_ON = 2;

    /**
     * 表格在带有列宽及列位置调整功能时，如该变量为true，则表示已经调整过.
     */
    protected boolean hasResizeColWidth = false;

    /**
     * 最大行单元格最小宽度.
     */
    protected static final int MIN_WIDTH = 15;

    /**
     * 资源.
     */
    private static ResourceBundle res = ResourceMng.getInstance().getResourceBundleFromPropertyFile(
            "mainfrm/iview/templates/basictable/Res");

    /**
     * 表格列宽调整开关.
     */
    private int resizeSwitch = COL_RESIZE_ON_WHEN_TABLE_OFF;

    /**
     * 自定义xml文件保存的列属性.
     */
    private static final String COLUMN_NAME = "colName";

    /**
     * 自定义xml文件保存的列属性.
     */
    private static final String COLUMN_WIDTH = "colWidth";

    /**
     * 自定义xml文件保存的列属性.
     */
    private static final String COLUMN_STATE = "state";

    /**
     * 自定义xml文件保存的列属性.
     */
    private static final String COLUMN_INDEX = "index";

    /**
     * 右键菜单最大显示数目.
     */
    private static final int MAX_ITEMS_COUNT = 10;

    /**
     * 是否可定制.
     */
    boolean customizable = true;

    /**
     * 表格列信息,保存的是列信息,列名为键.
     */
    Hashtable colInfos = new Hashtable();

    /**
     * 有序存放colInfos的key,列标识符.
     */
    private Vector keys = new Vector();

    /**
     * 表格列信息,保存的是column对象,列名为键.
     */
    private Hashtable columns = new Hashtable();

    /**
     * 列名能否被更改.
     */
    private boolean colNameCustomizable = true;

    /**
     * 列宽自定义.
     */
    private boolean colWidthCustomizable = true;

    /**
     * 列顺序自定义.
     */
    private boolean colIndexCustomizable = true;

    /**
     * 组建响应是否已经加上了.
     */
    private boolean componentListenerAdded = false;

    /**
     * 在自定义行的时候,如果this 调用方法setColIndexCustomizable(boolean),则hasSet 为true.
     */
    private boolean hasSet = false;

    /**
     * 标志,表格的addNotify()函数是否被调用过.
     */
    boolean hasNotified = false;

    /**
     * 是否是表格初始状态,在第一次调用调整行宽函数中被置为false.
     */
    private boolean isInitState = true;

    /**
     * 是否自动持久化表格.
     */
    private boolean autoPersistenceTable = true;

    /**
     * 表格持久化的表名.
     */
    private String tableName = null;

    /**
     * 表格持久化的文件绝对路径名称.
     */
    private String persistenceDir = null;

    /**
     * 列自动调整模式.
     */
    private int autoResizeColumnMode = 1;

    /**
     * 自定义对话框所属父窗口.
     */
    private Component owner = null;

    /**
     * 表格宽度自动调整次数, -1表示不限次数.
     */
    int autoResizeCount = 0;

    /**
     * 内部使用,从配置文件中读取出的\n,\r,\t的值,默认为 "BT_N" ,"BT_R", "BT_T"
     */
    private String bt_n =  "BT_N";
    /**
     * bt_n, bt_r and bt_t are the tokens that stand for newline, carriage return and tab in
     * persisted text; writeBackToFile picks fresh ones before each write and records them in the
     * area name, and parseAreaName restores them on read, so resumeAll_n_r_t decodes with the same
     * tokens that were used to encode.
     */
    private String bt_r = "BT_R";
    private String bt_t =  "BT_T";
    
    /**
     * 表格列名称的最大长度.
     */
    private int colNameMaxLength = 100;

    /**
     * 构造方法.
     */
    public BasicTable()
    {
        // Passing null for every model lets JTable create its default table, column and selection
        // models, so this table starts with no columns until a model with columns is set.
        this(null, null, null);

    }

    /**
     * 构造方法.
     *
     * @param dm TableModel
     */
    public BasicTable(TableModel dm)
    {
        this(dm, null, null);
    }

    /**
     * 构造方法.
     *
     * @param dm TableModel
     * @param cm TableColumnModel
     */
    public BasicTable(TableModel dm, TableColumnModel cm)
    {
        this(dm, cm, null);
    }

    /**
     * 构造方法.
     *
     * @param numRows int
     * @param numColumns int
     */
    public BasicTable(int numRows, int numColumns)
    {
        this(new DefaultTableModel(numRows, numColumns));
    }

    /**
     * 构造方法.
     *
     * @param rowData Vector
     * @param columnNames Vector
     */
    public BasicTable(Vector rowData, Vector columnNames)
    {
        this(new DefaultTableModel(rowData, columnNames));
    }

    /**
     * 构造方法.
     *
     * @param rowData Object[][]
     * @param columnNames Object[]
     */
    public BasicTable(Object[][] rowData, Object[] columnNames)
    {
        // Same setup as the three-model constructor; the column maps are rebuilt after super for
        // the reason given there.
        super(rowData, columnNames);

        // 加表头的监听
        addTableHeadListener();

        // 初始化列信息
        initColHashTable();
    }

    /**
     * 构造方法.
     *
     * @param dm TableModel
     * @param cm TableColumnModel
     * @param sm ListSelectionModel
     */
    public BasicTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm)
    {
        // JTable's constructor calls the overridden setModel while the superclass is still being
        // built; this class's field initializers run only afterwards and reset colInfos, keys and
        // columns to empty maps, so initColHashTable is called again here. The header listener can
        // only be added now that JTable has created its header.
        super(dm, cm, sm);

        // 加表头的监听
        addTableHeadListener();

        // 初始化列信息
        initColHashTable();
    }

    /**
     * Set the new data model for the table.
     *
     * @param dataModel The new data source for this table
     */
    public void setModel(TableModel dataModel)
    {
        // Setting the model already in use does nothing, so stored names, states and widths
        // survive; any other model discards them and rebuilds from the new columns.
        if (this.getModel() != dataModel)
        {
            super.setModel(dataModel);

            // 设置列信息
            initColHashTable();
        }
    }

    /**
     * 初始化列信息,设置表格中列的属性和列名.
     */
    private void initColHashTable()
    {
        // get columns' info
        int colCount = this.getColumnModel().getColumnCount();
        // New objects are created instead of clearing, so a Vector or Hashtable handed out earlier
        // by getKeys, getColumns or getConfigColInfos keeps its old content; keys must start empty
        // because setColumnIdentifier checks it for duplicates.
        colInfos = new Hashtable();
        keys = new Vector();
        columns = new Hashtable();

        // 设置表的列信息
        for (int i = 0; i < colCount; i++)
        {
            // 取得当前的第一列
            TableColumn tableColumn = this.getColumnModel().getColumn(i);

            // 设置列宽的唯一标示符并添加到列名的向量里.
            setColumnIdentifier(tableColumn);

            // table中的此列信息初始状态保存起来
            ColumnInformation columnInfo = new ColumnInformation(tableColumn.getIdentifier(),
                    tableColumn.getHeaderValue().toString(), VISIBLE_SHOW,
                    tableColumn.getWidth(),
                    i);
            // All three structures are keyed by the de-duplicated identifier just set; each record
            // starts as VISIBLE_SHOW with the current width and the view position i as its index.
            colInfos.put(tableColumn.getIdentifier(), columnInfo);
            columns.put(tableColumn.getIdentifier(), tableColumn);
            // The identifier is added to keys only after setColumnIdentifier, so the next column's
            // name is checked against it.
            keys.add(tableColumn.getIdentifier());
        }
    }

    /**
     * 设置列宽的唯一标示符并添加到列名的向量里. <BR>
     * 首先,如果列名为"" ,则替换列名为一个空格" ",如果其为" ",则内部自动生成(" "与"1"),以确保其不会冲突.
     *
     * @param tableColumn TableColumn 表格列对象.
     */
    private void setColumnIdentifier(TableColumn tableColumn)
    {
        // 当前列
        String colName =  tableColumn.getHeaderValue().toString();
    
        // An empty header becomes a single space before the duplicate check, so two empty headers
        // get the identifiers " " and " 1".
        if (colName.length() == 0)
        {
            colName = " ";
        }

        // Digits are appended until the text is not yet in keys, with count restarting at 1 for
        // each column; for headers A, A, A the identifiers become A, A1 and A12, since the third
        // tries A, then A1, then A12. The result replaces any identifier the column already had.
        StringBuffer buffer = new StringBuffer( colName);
        int  count =  1;
        while (keys.contains(buffer.toString()))
        {
            buffer.append(count++);
        }
        // 初始化表中列
        tableColumn.setIdentifier( buffer.toString());
    }
    
    /**
     * 列名为键值获取列的引用对象.
     *
     * @param identifier Object
     *
     * @return Object
     */
    protected TableColumn getTableColumn(Object identifier)
    {
        // Returns null for an unknown identifier; hidden columns are still found here because
        // hiding removes them only from the column model.
        return (TableColumn) columns.get(identifier);
    }

    /**
     * 通过列名为键值获取列的信息.
     *
     * @param identifier Object 列标识.
     *
     * @return ColumnInformation 列信息.
     */
    private ColumnInformation getColumnInformation(Object identifier)
    {
        return (ColumnInformation) colInfos.get(identifier);
    }

    /**
     * 获取表格列信息列表.
     *
     * @return Hashtable
     */
    protected Hashtable getColInfos()
    {
        // The live map is returned, not a copy, so callers share the same ColumnInformation
        // objects the table itself reads and updates.
        return this.colInfos;
    }

    /**
     * 可被外部依赖(外部类来读取xml初始化,列顺序为Hashtable的顺序)
     *
     * @return Hashtable Hashtable
     */
    public Hashtable getConfigColInfos()
    {
        return getColInfos();
    }

    /**
     * 获取表格所有标识符集合.
     *
     * @return Vector
     */
    public Vector getKeys()
    {
        // Returns the live Vector, which holds identifiers in the order the columns had when the
        // maps were last rebuilt; the popup menu lists columns in this order.
        return keys;
    }

    /**
     * 获取列标识符和列的对应关系.
     *
     * @return Hashtable
     */
    public Hashtable getColumns()
    {
        // Live map from identifier to TableColumn, including columns currently hidden from the
        // column model.
        return columns;
    }

    /**
     * get current column name.
     *
     * @param column int
     *
     * @return Object
     */
    public String getColumnName(int column)
    {
        // Takes a view index and returns the stored, possibly customized, name of the column at
        // that position rather than the model's name; the column's identifier must have an entry
        // in colInfos.
        return getColumnInformation(getColumnModel().getColumn(column).getIdentifier()).getColName();
    }

    /**
     * 更新表格.
     *
     * @param infos ColumnInformation[]
     */
    protected void updateTable(ColumnInformation[] infos)
    {
        // A null array is ignored; otherwise every identifier in it must already be a key in
        // columns, which updateFromPersistenceFile checks with isValid first.
        if (infos == null)
        {
            return;
        }

        TableColumn tableColumn = null;
        // The first pass stores each info in colInfos, replacing the previous entry, and copies
        // width and header text to its TableColumn; the second pass rebuilds the column model's
        // order.
        int columnLen = infos.length;

        // 设置列的宽度等
        for (int i = 0; i < columnLen; i++)
        {
            // 更新内部信息
            colInfos.put(infos[i].getIdentifier(), infos[i]);

            // 根据每列的名字获得相应的列对象
            tableColumn = getTableColumn(infos[i].getIdentifier());

            /*
             * 设置列的宽度(在宽度范围内更改宽度)
             */
            if ((infos[i].getColWidth() >= tableColumn.getMinWidth())
                    && (infos[i].getColWidth() <= tableColumn.getMaxWidth()))
            {
                // A width outside the column's minimum and maximum is skipped and the old
                // preferred width kept; an empty name is shown as a single space, as in
                // setColumnIdentifier.
                tableColumn.setPreferredWidth(infos[i].getColWidth());
            }
            /* 设置列的中文名字 */
            tableColumn.setHeaderValue((infos[i].getColName().length() > 0)
                    ? infos[i].getColName() : " ");
        }

        // 以列的索引值排序
        Arrays.sort(infos);

        // Arrays.sort uses ColumnInformation's own ordering; the column model is then emptied and
        // refilled in that order, so the view order follows the stored indexes.
        TableColumnModel columnModel = getColumnModel();

        // 全部去掉
        while (columnModel.getColumnCount() != 0)
        {
            // Column 0 is removed each time because every removal shifts the remaining columns
            // left.
            columnModel.removeColumn(columnModel.getColumn(0));
        }

        // 只添加非隐藏的列
        for (int i = 0; i < infos.length; )
        {
            // Columns in VISIBLE_HIDE or VISIBLE_ALWAYS_HIDE stay out of the model but remain in
            // columns, so setColumnVisible can add them back later.
            if ((infos[i].getState() != VISIBLE_ALWAYS_HIDE)
                    && (infos[i].getState() != VISIBLE_HIDE))
            {
                // 直接通过新设置的对象来add
                columnModel.addColumn(this.getTableColumn(infos[i].getIdentifier()));
                i++;
            }
            else
            {
                i++;
            }
        }
        // Revalidate and repaint so the header and body show the new set of columns and widths.
        this.revalidate();
        this.repaint();
    }

    /**
     * 设置表的变宽变长类型.
     *
     * @param mode int
     *
     * @see #RESIZE_FOR_HEADER
     * @see #RESIZE_FOR_CONTENT
     * @see #RESIZE_FOR_HEADER_AND_CONTENT
     */
    public void setColAutoResizeMode(int mode)
    {
        // Any value other than the three RESIZE_FOR_ constants throws IllegalArgumentException and
        // keeps the current mode, which starts as RESIZE_FOR_CONTENT (1).
        if (mode != BasicTable.RESIZE_FOR_HEADER && mode != BasicTable.RESIZE_FOR_CONTENT
                && mode != BasicTable.RESIZE_FOR_HEADER_AND_CONTENT)
        {
            throw new IllegalArgumentException("mode only can be one of the "
                    + "'RESIZE_FOR_HEADER' , 'RESIZE_FOR_CONTENT' or 'RESIZE_FOR_HEADER_AND_CONTENT'");
        }
        else
        {
            this.autoResizeColumnMode = mode;
        }
    }

    /**
     * 获得列调整类型.
     *
     * @return int 列调整类型. <br>
     * RESIZE_FOR_HEADER <br>
     * RESIZE_FOR_CONTENT <br>
     * RESIZE_FOR_HEADER_AND_CONTENT
     *
     * @see #RESIZE_FOR_HEADER
     * @see #RESIZE_FOR_CONTENT
     * @see #RESIZE_FOR_HEADER_AND_CONTENT
     */
    public int getColAutoResizeMode()
    {
        return autoResizeColumnMode;
    }

    /**
     * 设置列宽自调整调整类型.
     *
     * @param resizeSwitch int 列宽自调整类型. <br>
     * COL_RESIZE_OFF, COL_RESIZE_ON_WHEN_TABLE_OFF, COL_RESIZE_ON.
     *
     * @see #COL_RESIZE_OFF
     * @see #COL_RESIZE_ON_WHEN_TABLE_OFF
     * @see #COL_RESIZE_ON
     */
    public void setColAutoResizeSwitch(int resizeSwitch)
    {
        // Values outside COL_RESIZE_OFF to COL_RESIZE_ON, such as 3 or -1, are ignored silently
        // and the previous switch stays; HeaderMouseListener reads it on header double-clicks.
        if (resizeSwitch >= COL_RESIZE_OFF && resizeSwitch <= COL_RESIZE_ON)
        {
            this.resizeSwitch = resizeSwitch;
            return;
        }

    }

    /**
     * 获得列宽自调整调整类型.
     *
     * @return int 列宽自调整类型. <br>
     * COL_RESIZE_OFF, COL_RESIZE_ON_WHEN_TABLE_OFF, COL_RESIZE_ON.
     *
     * @see #COL_RESIZE_OFF
     * @see #COL_RESIZE_ON_WHEN_TABLE_OFF
     * @see #COL_RESIZE_ON
     */
    public int getColAutoResizeSwitch()
    {
        return this.resizeSwitch;
    }

    /**
     * 设置表格是否可定制.
     *
     * @param customizable boolean
     */
    public void setCustomizable(boolean customizable)
    {
        // When false, HeaderMouseListener shows no popup on right click and setPersistenceName
        // does not load an existing file.
        this.customizable = customizable;
    }

    /**
     * 是否可定制.
     *
     * @return boolean 是否可定制.
     */
    public boolean isCustomizable()
    {
        return this.customizable;
    }

    /**
     * 根据表名和该表的文件名来初始化该表的持久化.
     *
     * @param tableName String
     * @param fileName String
     *
     * @exception IllegalArgumentException 当参数为空或fileName不合法时,抛出该异常.
     */
    public void setPersistenceName(String tableName, String fileName)
    {
        // Names made only of blanks are rejected as well as null or empty ones.
        if ((tableName == null) || (tableName.trim().length() == 0) || (fileName == null)
                || (fileName.trim().length() == 0))
        {
            throw new IllegalArgumentException("tableName and fileName can not be null, "
                    + "and the length of the tableName or fileName can not be zero.");
        }
        else
        {
            // 文件以指定的xml结尾
            String result = CommStyleManager.getInstance().getUserLocalFullFileName(fileName + ".xml");
            /* 得到绝对路径名称 */
            result = CommonUtil.getAbsolutePath(result);
            // 确认文件名是合法的
            if (!checkFileName(result))
            {
                throw new IllegalArgumentException(
                        "please check the 'fileName', can not create file by fileName.");
            }

            // Both fields are set before loading because updateFromPersistenceFile and
            // isPersistenceEnabled read persistenceDir. checkFileName has already created missing
            // parent directories and, by opening in append mode, an empty file when none existed,
            // so the exists test below also passes for a file just created.
            persistenceDir = result;
            this.tableName = tableName;

            // 如果可定制 并且 存在持久化文件,则更新该表
            if (customizable)
            {
                // file exist
                if ((new File(persistenceDir)).exists())
                {
                    // Saved names, states, widths and order are applied only when the file matches
                    // this table's columns, as checked by isValid.
                    updateFromPersistenceFile();
                }
            }
        }
    }

    /**
     * 判断能否在某处创建文件.
     *
     * @param fileName java.lang.String
     *
     * @return boolean
     */
    private boolean checkFileName(String fileName)
    {
        // Tests writability by opening the file for append, which creates it if absent and leaves
        // existing content untouched; an IOException is traced and yields false.
        BufferedWriter out = null;
        File output = null;
        try
        {
            output = new File(fileName);

            if (!output.getParentFile().exists())
            {
                // Parent directories are created first because FileWriter cannot create them
                // itself.
                output.getParentFile().mkdirs();
            }
            out = new BufferedWriter(new FileWriter(output, true));
            return true;
        }
        catch (IOException ex)
        {
            DebugTracer.trace(ex);
        }
        finally
        {
            try
            {
                if (out != null)
                {
                    // The writer is closed in finally on both paths; a failed close is only
                    // traced, and the method still returns true if opening succeeded.
                    out.close();
                    out = null;
                }
            }
            catch (IOException ex1)
            {
                DebugTracer.trace(ex1);
            }

        }
        return false;
    }

    /**
     * 是否持久化.
     *
     * @return boolean 是否持久化.
     */
    public boolean isPersistenceEnabled()
    {
        // Persistence counts as enabled once setPersistenceName has succeeded, since only it sets
        // persistenceDir.
        return persistenceDir != null;
    }

    /**
     * 设置自定义对话框的所属窗口.
     *
     * @param owner Component
     */
    public void setCustomizeDlgOwner(Component owner)
    {
        // Only Frame or Dialog owners are accepted, and null is rejected too, because
        // otherItemAction casts the owner to one of these two for the CustomizeDlg constructor.
        if ((owner instanceof Frame) || (owner instanceof Dialog))
        {
            this.owner = owner;
        }
        else
        {
            throw new IllegalArgumentException("owner must be Frame type or Dialog type.");
        }
    }

    /**
     * 持久化表格.<br>
     * 根据表格对象.获得初始化（最原始）信息;也根据表格当前最新信息,写到配置文件中.
     *
     * @param savedInfos ColumnInformation[]
     */
    public void persistenceTable(ColumnInformation[] savedInfos)
    {
        /*
         * 如果传入参数为空,则全部使用原表中的 的值
         */
        if (savedInfos == null)
        {
            // With null, current widths and view order are collected first through getColumnsInfo;
            // a non-null array is written as given, without refreshing widths.
            savedInfos = this.getColumnsInfo();
        }

        writeBackToFile(savedInfos);
    }

    /**
     * 设置是否自动持久化表格，菜单项操作的对象.,默认是持久化的
     *
     * @param autoPersistence boolean
     */
    public void setAutoPersistenceTable(boolean autoPersistence)
    {
        this.autoPersistenceTable = autoPersistence;
    }

    /**
     * 是否自动持久表格，菜单项操作的对象.
     *
     * @return boolean
     */
    public boolean isAutoPersistenceTable()
    {
        return this.autoPersistenceTable;
    }

    /**
     * 获得当前最新信息.
     *
     * @return ColumnInformation[]
     */
    private ColumnInformation[] getColumnsInfo()
    {


        // 更新内部信息列索引
        updateIndex();

        // updateIndex runs first so stored indexes reflect the current view order; the loop then
        // copies widths of visible columns from the view, while hidden columns keep their last
        // stored width.
        TableColumn tableColumn = null;
        ColumnInformation[] result = null;
        int i;
        TableColumnModel columnModel = this.getColumnModel();
        int tableCount = columnModel.getColumnCount();

        // The lookup uses the identifier's toString(), which matches the map key because
        // setColumnIdentifier always stores a String identifier.
        for (i = 0; i < tableCount;  i++)
        {
            // 当前列可改变和可选中;修改初始值为最新值
            tableColumn = columnModel.getColumn(i);

            // 列宽信息获得并写入ColumnInformation
            ( (ColumnInformation) colInfos.get(tableColumn.getIdentifier().toString())).setColWidth(tableColumn.getWidth());

        }

        // 生成序列数组
        result = new ColumnInformation[colInfos.size()];

        // 将hashTable转为数组,即savedInfos
        colInfos.values().toArray(result);

        // The array holds every column, hidden ones included, in Hashtable order rather than view
        // order; the index field carries the order.
        return result;
    }

    /**
     * 更新表索引序列.
     */
    private void updateIndex()
    {
        // Keeps the set of index values used by visible columns but hands them out in view order,
        // so dragged columns change their stored order while hidden columns keep their indexes.
        // Example: visible columns A, B, C with indexes 0, 2, 5, dragged to the view order C, A,
        // B, get C=0, A=2, B=5.
        TableColumnModel columnModel = this.getColumnModel();
        int count = columnModel.getColumnCount();

        int[] indexs = new int[count];

        // 构造排序数组
        for (int i = 0; i < count;  i++)
        {
            indexs[i] = ( (ColumnInformation) colInfos.get(columnModel.getColumn(i).getIdentifier())).getIndex();
        }

        // Sorting ascending lets the i-th view column take the i-th smallest index.
        Arrays.sort(indexs);

        for (int i = 0; i < count;  i++)
        {
            // 当前列可改变和可选中
            ( (ColumnInformation) colInfos.get(columnModel.getColumn(i).getIdentifier())).setIndex(indexs[i]);
        }
    }

    /**
     * 从持久化文件更新表格.
     */
    private void updateFromPersistenceFile()
    {
       
        // Loading ends quietly with the table unchanged when the style file cannot be read or has
        // no first area.
        ColumnInformation[] result = null;
        CommStyleInfo commStyleInfo = null;

        try
        {
            commStyleInfo = CommStyleManager.getInstance().getCommonStyleFileByPath(persistenceDir, false);
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
            return;
        }
        if (commStyleInfo != null)
        {
            AreaDescContainer areaDescConatiner = null;

            try
            {
                // Only the first area container is read; writeBackToFile writes exactly one area.
                areaDescConatiner = commStyleInfo.getAreaDescContainer(0);

            }
            catch (Exception ex)
            {
                DebugTracer.trace(ex);
            }

            if (areaDescConatiner != null)
            {
                // 获得描述组的name，以便从中分离出转义符
                parseAreaName(areaDescConatiner.getAreaName());

                // parseAreaName has already run, so resumeAll_n_r_t decodes names with the tokens
                // this file was written with.
                DescContainer  descContainer = null;

                int descCount = areaDescConatiner.getDescContainerCount();
                // One entry per stored column; the identifier comes from the container's name, and
                // the four parameters are parsed back from the strings writeBackToFile wrote.
                result = new ColumnInformation[descCount];

                for (int i = 0; i < descCount; i++)
                {
                    descContainer = areaDescConatiner.getDescContainer(i);

                    if (descContainer != null)
                    {
                        // describe container identifier means column unique
                        result[i] = new ColumnInformation(this.resumeAll_n_r_t(descContainer.getDescName()),
                                this.resumeAll_n_r_t(descContainer.getParasItemValue(COLUMN_NAME)),
                                Integer.parseInt(descContainer.getParasItemValue(COLUMN_STATE)),
                                Integer.parseInt(descContainer.getParasItemValue(COLUMN_WIDTH)),
                                Integer.parseInt(descContainer.getParasItemValue(COLUMN_INDEX)));
                    }
                }
                // The file is applied only if it names exactly as many columns as keys holds and
                // every identifier is known, so a file saved for a table with other columns is
                // ignored.
                if (isValid(result))
                {
                    updateTable(result);
                    // Marking widths as adjusted stops addNotify and ResizeListener from refitting
                    // columns, so the persisted widths are kept.
                    this.hasResizeColWidth = true;
                }
            }
        }
    }

    /**
     * 分析xml描述区域的name属性值.
     *
     * @param areaName String
     */
    private void parseAreaName(String areaName)
    {
        // A null name leaves the current tokens in place.
        if (areaName == null)
        {
            return;
        }

        // Tokens come from the text after the last opening parenthesis, split on parentheses and
        // slashes; for "table(BT_N/BT_R/BT_T)" that yields BT_N, BT_R and BT_T. Using the last
        // parenthesis lets the table name itself contain one.
        StringTokenizer tokenizer = new StringTokenizer(areaName.substring(areaName.lastIndexOf("(")),  "()/");
        BasicTable.this.bt_n = tokenizer.nextToken();
        BasicTable.this.bt_r = tokenizer.nextToken();
        BasicTable.this.bt_t = tokenizer.nextToken();

    }

    /**
     * 根据 相应的 bt_n,bt_r,bt_t的值, 把一个字符串中的\n,\r, \t复原出来.
     *
     * @param s String
     *
     * @return String
     */
    private String resumeAll_n_r_t(String s) {
        // String.replaceAll treats each token as a regular expression; tokens from getReplacement
        // are letters, an underscore and digits, so they match literally. Example with bt_t =
        // BT_T: "aBT_Tb" becomes a, tab, b.
        return s.replaceAll(bt_t, "\t").replaceAll(bt_r, "\r").replaceAll(bt_n, "\n");
    }

    /**
     * Decide whether a infos is valid.
     *
     * @param infos a ColumnInformation array, which will be used to
     *        set the table's UI.
     * @return boolean
     */
    private boolean isValid(ColumnInformation[] infos)
    {
        // A null array, or a count different from keys.size(), fails at once; otherwise each
        // identifier must appear in keys.
        if ((infos == null) || (infos.length != keys.size()))
        {
            return false;
        }

        for (int i = 0; i < infos.length; i++)
        {
            if (!keys.contains(infos[i].getIdentifier()))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * write persistence info back to file.
     *
     * @param savedInfos ColumnInformation[]
     */
    private void writeBackToFile(ColumnInformation[] savedInfos)
    {
        // Nothing is written for a null array.
        if (savedInfos == null)
        {
            return;
        }

        // 这些值已经写到配置文件中,不能改变了
        // 生成转义替换符
        bt_n =   getReplacement(savedInfos, "\n");
        bt_r =   getReplacement(savedInfos, "\r");
        bt_t =   getReplacement(savedInfos, "\t");

        // 生成描述组的name属性
        String areaName = new StringBuffer().append("(").append(bt_n).append("/").append(bt_r).append(
                "/").append(bt_t).append(")").toString();

        // The area name is tableName followed by the tokens, for example "table(BT_N/BT_R/BT_T)",
        // which parseAreaName reads back.
        AreaDescContainer areaDescConatiner = new AreaDescContainer(tableName + areaName);
        DescContainer descContainer = null;

        for (int i = 0; i < savedInfos.length; i++)
        {
            // Each column becomes one DescContainer named by its escaped identifier and holding
            // name, state, width and index as strings; only the identifier and name need escaping.
            descContainer = new DescContainer(replaceAll_n_r_t(savedInfos[i].getIdentifier().toString()));
            descContainer.setParasItem(COLUMN_NAME, replaceAll_n_r_t(savedInfos[i].getColName()), true);
            descContainer.setParasItem(COLUMN_STATE, Integer.toString(savedInfos[i].getState()), true);
            descContainer.setParasItem(COLUMN_WIDTH, Integer.toString(savedInfos[i].getColWidth()),
                    true);
            descContainer.setParasItem(COLUMN_INDEX, Integer.toString(savedInfos[i].getIndex()), true);

            areaDescConatiner.setDescContainer(descContainer, true);
        }

        // 写入区域
        CommStyleInfo commStyleInfo = new CommStyleInfo();
        // A new CommStyleInfo holding only this area is pointed at persistenceDir and written with
        // writeBackPersonal.
        commStyleInfo.setAreaDescContainer(areaDescConatiner, true);
        commStyleInfo.setFileName(persistenceDir);
        commStyleInfo.writeBackPersonal();
    }

     /**
     * 生成转义符.
     *
     * @param savedInfos ColumnInformation[]
     * @param sourceString String
     *
     * @return String 转义符.
     */
    private String getReplacement(ColumnInformation[] savedInfos, String sourceString)
    {
        String replacement = null;

        // 设置转义符的基准字符串
        if ("\n".equals(sourceString))
        {
            // Each character has a fixed base token; the loop below extends it until no identifier
            // or column name in savedInfos contains it.
            replacement =  "BT_N";
        }
        else if ("\r".equals(sourceString))
        {
            replacement =  "BT_R";
        }
        else if ("\t".equals(sourceString))
        {
            replacement =  "BT_T";
        }
        else
        { // It must never happen(sourceString could only be one of the LF,
          // CR or TAB).
            return sourceString;
        }

        StringBuffer buffer = new StringBuffer(replacement);

        // 确认转义符是唯一的
        boolean uniqueFlag =  false;
        int   count =  0;

        // Example: if a column name contains BT_N, the next try is BT_N0, and if that also occurs,
        // BT_N01, because count is appended to the growing buffer each round.
        while (!uniqueFlag)
        {
            // 假设转义符是正确的
            uniqueFlag =  true;

            for (int i = 0; i < savedInfos.length;  i++)
            {
                // 所有列名无此关键字(itemname),否则需要改变该转义符
                if ((savedInfos[i].getIdentifier().toString().indexOf(
                        buffer.toString()) != -1) || (savedInfos[i].getColName().indexOf(
                                buffer.toString()) != -1))
                {
                    uniqueFlag =  false;
                    break;
                }
            }

            // 如果转义符不是唯一,则构造一个新转义符
            if (!uniqueFlag)
            {
                buffer.append(count++);
            }
        }

        return buffer.toString();
    }

    /**
     * 生成转义字符串.
     *
     * @param sourceString item name
     *
     * @return 生成转义符以后的字符串
     */
    private String replaceAll_n_r_t(String sourceString) {
        // Encodes with the current bt_n, bt_r and bt_t, so writeBackToFile must assign them before
        // calling this; the order n, r, t is the reverse of the decoding order in resumeAll_n_r_t.
        return sourceString.replaceAll("\n", bt_n).replaceAll("\r", bt_r).replaceAll("\t", bt_t);
    }

    /**
     * 加表头的监听 定制表的时候列顺序绑定向量.
     */
    private void addTableHeadListener()
    {
        // The header listener handles right-click popups and double-click width fitting; each
        // constructor path adds it once.
        HeaderMouseListener headerMouseListener = new HeaderMouseListener(this);
        this.getTableHeader().addMouseListener(headerMouseListener);
    }

    /**
     * 获得弹出的列选择菜单.
     *
     * @return JPopupMenu
     */
    public JPopupMenu getPopupMenu()
    {
        // 需要更新表头索引的全局信息
        updateIndex();

        // A new menu is built on every call after updateIndex, so items reflect the current
        // indexes, widths and visibility states.
        JPopupMenu tmp_jPopomnMenu = new JPopupMenu();
        ColumnMenuItem jmi_item = null;
        // When only one column is visible, its VISIBLE_SHOW item is disabled so the last column
        // cannot be hidden.
        boolean hasOneColumn = (getColumnRealCount() == 1);

        JMenuItem otherChoiceItem = null;
        String shortName = "";
        int count = 0;

        ColumnInformation tmp_columnInfo = null;
        TableColumn tmp_huawei_table_column = null;

        /* 设置可见性等属性 */
        Hashtable infos = this.getConfigColInfos();

        // If the there are fifteen elements in colInfos, the
        // count is 10;
        int size = keys.size();

        // Columns are listed in keys order, the order they had when the maps were built, not the
        // current view order; VISIBLE_ALWAYS_HIDE columns get no item and do not count toward the
        // limit of MAX_ITEMS_COUNT (10). Visible columns also get their stored width refreshed
        // from the view on the way.
        for (int len = 0; len < size;  len++)  {
            tmp_columnInfo = (ColumnInformation) infos.get(keys.get(len));
            tmp_huawei_table_column = (TableColumn) columns.get( tmp_columnInfo.getIdentifier() );

            if (tmp_columnInfo.getState() == VISIBLE_ALWAYS_HIDE)
            {
                continue;
            }
            /*
             * 隐藏的列不更新它的当前列宽;
             */
            if (tmp_columnInfo.getState() != VISIBLE_HIDE)
            {
                // 更新初始状态
                tmp_columnInfo.setColWidth(tmp_huawei_table_column.getWidth());
            }

            /* 更新状态信息 */
            if (count < MAX_ITEMS_COUNT)
            {
                // 如果该列的名字长度为0,则向外显示的是一个空格" ";
                String colName = (tmp_columnInfo.getColName().length() > 0)
                        ? tmp_columnInfo.getColName() : " ";
                // The label is cut to fit 150 pixels in the menu's font, and the full name becomes
                // the tooltip only when it was shortened. Columns after the tenth listed one get
                // no item and are reached through the more entry.
                shortName = ScreenToolKit.getAbbreviatoryString(colName, 150, tmp_jPopomnMenu.getFont());
                jmi_item = new ColumnMenuItem(shortName);
                jmi_item.setToolTipText( (shortName.equals(colName)) ? null : colName);

                if (tmp_columnInfo.getState() != VISIBLE_HIDE)
                {
                    jmi_item.setSelected(true);
                }

                // Items are checked unless hidden, and disabled for the two always-show states, so
                // a disabled item still shows its check.
                if ((tmp_columnInfo.getState() == VISIBLE_ALWAYS_SHOW)
                        || (tmp_columnInfo.getState() == VISIBLE_SHOW
                                && hasOneColumn)
                        || (tmp_columnInfo.getState() == VISIBLE_ALWAYS_SHOW_NOINDEX_CHANGE))
                {
                    jmi_item.setEnabled(false);
                }

                // The listener holds the same ColumnInformation object stored in colInfos, so its
                // state at click time decides the toggle.
                jmi_item.addActionListener(new ColumnItemListener(this,
                        tmp_columnInfo));
                tmp_jPopomnMenu.add(jmi_item);
                count++;
            }
        }
        tmp_jPopomnMenu.addSeparator();

        // 添加"更多"项

        otherChoiceItem = new JMenuItem(res.getString("more"));
        otherChoiceItem.setToolTipText(null);
        // The more entry, always present after the separator, opens the customize dialog through
        // otherItemAction.
        otherChoiceItem.addActionListener(new OtherItemListener(this));
        tmp_jPopomnMenu.add(otherChoiceItem);

        return tmp_jPopomnMenu;
    }

    /**
     * 弹出菜单行为. 这里不区分是否可见,只判断是否可选-即可否改变可见属性
     *
     * @param info ColumnInformation the ColumnInformation corresponding to the item
     */
    protected void columnItemAction(ColumnInformation info)
    {
        // 可选?
        if ((info.getState() == VISIBLE_SHOW)
                || (info.getState() == VISIBLE_HIDE))
        {
            // 更改可见性属性
            if (info.getState() == VISIBLE_SHOW)
            {
                // Only VISIBLE_SHOW and VISIBLE_HIDE are toggled; other states do nothing,
                // matching the disabled menu items. After a toggle, the table is saved on a
                // PersistThread when persistence is set up and auto persistence is on.
                setColumnVisible(info.getIdentifier(), VISIBLE_HIDE);
            }
            else
            {
                setColumnVisible(info.getIdentifier(), VISIBLE_SHOW);
            }

            // 如果自动持久化,并且持久化有效,则持久化调整后的表
            if (isPersistenceEnabled() && isAutoPersistenceTable())
            {
                // 另开线程来做
                new PersistThread(this).start();
            }
        }
    }

    /**
     * 其它配置行为.
     */
    final void otherItemAction()
    {
        // The dialog gets every column, hidden ones included, in Hashtable order.
        Hashtable ht = getConfigColInfos();
        ColumnInformation[] column_array = new ColumnInformation[ht.size()];
        ht.values().toArray(column_array);

        CustomizeDlg changer = null;

        // The dialog is parented to the owner set by setCustomizeDlgOwner, which is always a Frame
        // or Dialog, or to the framework's main frame when none was set.
        if (owner != null)
        {
            if (owner instanceof Frame)
            {
                changer = new CustomizeDlg((Frame) owner, res.getString("customize"), true,
                        column_array, this);
            }
            else
            {
                changer = new CustomizeDlg( (Dialog) owner, res.getString("customize"), true,
                        column_array, this);
            }
        }
        else
        {
            changer = new CustomizeDlg( FrameworkUtilities.getMainFrame(),
                                      res.getString("customize"), true, column_array, this
            );
        }

        // 设置列的可定制性
        changer.setColNameCustomizable(colNameCustomizable);

        // Width editing is offered only when the table is in AUTO_RESIZE_OFF and widths were
        // allowed; the outcome is stored back in colWidthCustomizable, so once it becomes false it
        // stays false until setColWidthCustomizable(true) is called.
        if ( (this.getAutoResizeMode() == AUTO_RESIZE_OFF) && (colWidthCustomizable == true))
        {
            this.colWidthCustomizable = true;
        }
        else
        {
            this.colWidthCustomizable = false;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BasicTable", "getPopupMenu", "table's getAutoResizeMode is not AUTO_RESIZE_OFF.");
        }
        changer.setColWidthCustomizable(colWidthCustomizable);

        // An explicit setColIndexCustomizable call wins; otherwise column order is editable
        // exactly when the header allows dragging columns.
        if (hasSet)
        {
            changer.setColIndexCustomizable(colIndexCustomizable);
        }
        else
        {
            changer.setColIndexCustomizable(this.getTableHeader().getReorderingAllowed());
        }
        changer.setColNameMaxLength(colNameMaxLength);
        ScreenToolKit.centerLocateToScreen(changer);
        changer.setVisible(true);
    }

    /**
     * Set the column to be visible or invisible.<br>
     *
     * @param identifier an Object which unique identifies a column.
     * @param visible an int indicating the visibility state of the column.
     *
     */
    public void setColumnVisible(Object identifier, int visible)
    {
        // A null identifier, or a state other than the five VISIBLE_ constants, throws
        // IllegalArgumentException.
        if ((identifier == null)
                || ((visible != VISIBLE_ALWAYS_HIDE
                    && (visible != VISIBLE_ALWAYS_SHOW)
                    && (visible != VISIBLE_HIDE)
                    && (visible != VISIBLE_SHOW)
                    && (visible != VISIBLE_ALWAYS_SHOW_NOINDEX_CHANGE)))) {

            throw new IllegalArgumentException("identifier can not be null and state must "
                    + "be one of 'VISIBLE_ALWAYS_HIDE','VISIBLE_ALWAYS_SHOW','VISIBLE_HIDE' or "
                    + "'VISIBLE_SHOW' or 'VISIBLE_ALWAYS_SHOW_NOINDEX_CHANGE'");
        }

        ColumnInformation info = getColumnInformation(identifier);

        // An unknown identifier is only traced; nothing changes.
        if (info == null)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BasicTable", "setColumnVisible", "identifier is error.");
            return;
        }

        if (info.getState() == visible)
        {
            return;
        }

        // 如果属性变化可以不改表就退出
        if (!isFurtherProcessRequired(info.getState(), visible))
        {
            // Moves within the shown group or within the hidden group only record the new state,
            // since the column model already matches.
            info.setState(visible);
            return;
        }

        info.setState(visible);

        TableColumnModel colModel = this.getColumnModel();
        TableColumn column = getTableColumn(identifier);
        int colCount = 0;

        // Hiding removes the column from the model; its TableColumn stays in columns for later
        // showing.
        if ((visible == VISIBLE_ALWAYS_HIDE) ||
                (visible == VISIBLE_HIDE))
        {
            // 隐藏
            colModel.removeColumn(column);
        }
        else
        {
            // 显示
            colCount = this.getColumnCount();
            // The insert position is the first view column whose stored index is larger than this
            // column's. Example: with visible indexes 0, 1, 4, showing index 3 gives count 2, so
            // the column is added at the end and moved to position 2, giving 0, 1, 3, 4.
            int count = 0;
            int index;

            // 搜索第一个比info.getIndex()大的下标
            for (count = 0; count < colCount; count++)
            {
                index = getColumnInformation(colModel.getColumn(count).getIdentifier()).
                        getIndex();

                if (index > info.getIndex())
                {
                    break;
                }
            }

            // 先添加到末尾,找到位置时再移动过去
            colModel.addColumn(column);

            // When no larger index exists, count equals colCount and the column stays at the end.
            if (count < colCount)
            {
                colModel.moveColumn( (colModel.getColumnCount() - 1), count);
            }
        }
    }

    /**
     * 对旧状态和新状态进行评估,来判断是否需要对表格列进行相应的处理.
     *
     * @param oldState int 上一个状态
     * @param newState int 新状态
     *
     * @return boolean 如果需要后续处理，返回true
     * <br>
     * 如果不需要后续处理，返回false
     */
    private boolean isFurtherProcessRequired(int oldState, int newState)
    {
        // Returns false exactly when both states are in the same group, shown (VISIBLE_SHOW,
        // VISIBLE_ALWAYS_SHOW, VISIBLE_ALWAYS_SHOW_NOINDEX_CHANGE) or hidden (VISIBLE_HIDE,
        // VISIBLE_ALWAYS_HIDE), given that the caller has already returned on equal states.
        if (oldState == VISIBLE_ALWAYS_SHOW && newState == VISIBLE_SHOW)
        {
            return false;
        }
        else if (oldState == VISIBLE_SHOW && newState == VISIBLE_ALWAYS_SHOW)
        {
            return false;
        }
        else if ( (oldState == VISIBLE_HIDE && newState == VISIBLE_ALWAYS_HIDE))
        {
            return false;
        }
        else if (oldState == VISIBLE_ALWAYS_HIDE && newState == VISIBLE_HIDE)
        {
            return false;
        }
        else if ( (oldState == VISIBLE_ALWAYS_SHOW || oldState == VISIBLE_SHOW)
                 && newState == VISIBLE_ALWAYS_SHOW_NOINDEX_CHANGE)
        {
            return false;
        }
        else if (oldState == VISIBLE_ALWAYS_SHOW_NOINDEX_CHANGE
                 && (newState == VISIBLE_ALWAYS_SHOW || newState == VISIBLE_SHOW))
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * 设置列的隐藏或显示属性.
     *
     * @param identifiers Object[]
     * @param visible int
     */
    public void setColumnVisible(Object[] identifiers, int visible)
    {
        if (identifiers == null)
        {
            throw new IllegalArgumentException("identifiers can not be null.");
        }

        // Each identifier is handled and validated on its own, so a null element throws after the
        // earlier ones were already applied.
        for (Object identifier : identifiers)
        {
            setColumnVisible(identifier, visible);
        }
    }

    /**
     * 设置列名可定制.
     *
     * @param colNameCustomizable boolean
     */
    public void setColNameCustomizable(boolean colNameCustomizable)
    {
        this.colNameCustomizable = colNameCustomizable;
    }

    /**
     * 设置列宽可定制.
     *
     * @param colWidthCustomizable boolean
     */
    public void setColWidthCustomizable(boolean colWidthCustomizable)
    {
        this.colWidthCustomizable = colWidthCustomizable;
    }

    /**
     * 设置列顺序可定制.
     *
     * @param colIndexCustomizable boolean
     */
    public void setColIndexCustomizable(boolean colIndexCustomizable)
    {
        // hasSet records that the value was chosen explicitly, so otherItemAction stops falling
        // back to the header's reordering flag.
        hasSet = true;
        this.colIndexCustomizable = colIndexCustomizable;
    }

    /**
     * 设置表格列名的最大长度.
     *
     * @param length int
     */
    public void setColNameMaxLength(int length)
    {
        // Only passed on to the customize dialog; no range check is done here.
        this.colNameMaxLength = length;
    }

    /**
     * Get a suitable width for specific column.<br>
     *
     * @param column a TableColumn(JTable's column), which will be used for
     *        get the column's suitable width.<br>
     * @return the column's suitable width.<br>
     *
     */
    public int getPerferredWidthForColumn(TableColumn column)
    {
        int result = 0;

        // setColAutoResizeMode accepts only the three modes, so the default branch treats any
        // other value like header and content.
        switch (getColAutoResizeMode())
        {
            case RESIZE_FOR_HEADER:
                result = getPreferredWidthForHeader(column);
                break;

            case RESIZE_FOR_CONTENT:
                result = getPreferredWidthForContent(column);
                break;

            case RESIZE_FOR_HEADER_AND_CONTENT:
            default:
                result = getPreferredWidthForHeaderAndContent(column);
                break;
        }

        return result;
    }

    /**
     * 获得列在Header单元使用的弹性宽度.
     *
     * @param column TableColumn a JTable column.
     *
     * @return int the column's suitable width.<br>
     *
     * @see #RESIZE_FOR_HEADER
     */
    private int getPreferredWidthForHeader(TableColumn column)
    { // Get tableHeader's renderer
        TableCellRenderer header_renderer = column.getHeaderRenderer();

        // If can not get renderer , use default
        if (header_renderer == null)
        {
            // Without a column-specific renderer, the header's default renderer is used.
            header_renderer = this.getTableHeader().getDefaultRenderer();
        }

        // Get tableCellRenderer
        Component c;
        // The renderer is asked for a component with row 0 and the column's view index; its
        // preferred width plus MIN_WIDTH (15) is returned, so 60 becomes 75.
        c = header_renderer.getTableCellRendererComponent(this, column.getHeaderValue(), false, false, 0,
                this.convertColumnIndexToView(column.getModelIndex()));

        // Get header's pre width
        int headerWidth = c.getPreferredSize().width;

        return headerWidth + MIN_WIDTH;
    }

    /**
     * 获得列在内容单元使用的弹性宽度.
     *
     * @param column TableColumn(JTable's column), which will be used for get
     *        the column's suitable width.<br>
     *
     * @return int the column's suitable width.<br>
     *
     * @see #RESIZE_FOR_CONTENT
     */
    protected int getPreferredWidthForContent(TableColumn column)
    {
        Object value;
        Component c;

        // Only get all the widths from contents in the specific column
        // which has the max width.
        int maxWidth = 0;
        // The model index is turned into a view index because getCellRenderer and getValueAt work
        // on view columns.
        int columnIndex = this.convertColumnIndexToView(column.getModelIndex());

        TableCellRenderer tcr = null;

        // Get the max width of the table's cell's contents.
        int rowCount = getRowCount();

        // Every row is rendered, so the cost grows with the row count; cell widths 40, 90 and 55
        // give 90 + 15 = 105, and an empty table gives 15.
        for (int r = 0; r < rowCount; r++)
        {
            // Get suitable cellRenderer
            tcr = getCellRenderer(r, columnIndex);

            // Get value
            value = this.getValueAt(r, columnIndex);

            // Get tableCellRenderer
            c = tcr.getTableCellRendererComponent(this, value, false, false, r, columnIndex);

            maxWidth = Math.max(c.getPreferredSize().width, maxWidth);
        }

        return maxWidth + MIN_WIDTH;
    }

    /**
     * 获得列在Header单元和内容单元使用的弹性宽度.
     *
     * @param column TableColumn(JTable's column), which will be used for get
     *        the column's suitable width.<br>
     *
     * @return int the column's suitable width.<br>
     *
     * @see #RESIZE_FOR_HEADER_AND_CONTENT
     */
    private int getPreferredWidthForHeaderAndContent(TableColumn column)
    {
        int result = 0;

        // The larger of the two fits wins, so header 75 and content 105 give 105.
        result = Math.max(getPreferredWidthForHeader(column), getPreferredWidthForContent(column));

        return result;
    }

    /**
     * 根据MouseEvent判断出当前点击的列边界.
     *
     * @param e 事件. 表格Head处的鼠标事件. <br>
     *
     * @return 对齐的列对象(表格.)，或null.
     */
    public TableColumn getResizingColumn(MouseEvent e)
    {
        if (e == null)
        {
            throw new IllegalArgumentException("e is null.");
        }

        // 获得鼠标位置;判断是否在列的调边界位.
        int tmp = 3;
        Point p = e.getPoint();
        Rectangle r = null;

        int column = this.getTableHeader().columnAtPoint(p);

        if (column == -1)
        { // We are not over any column
            return null;
        }

        // Get current status of this table
        JTableHeader th = this.getTableHeader();

        // Get bounds of this column
        r = th.getHeaderRect(column);

        // Offsets the bounds box's current width and height dimensions
        // in order to detect if the cursor has entered the right side
        // border of the column.
        r.grow(-tmp, 0);

        // A point inside the shrunk rectangle is away from both edges, so no column is being
        // resized.
        if (r.contains(p))
        {
            return null;
        }

        // mid point of the column for orientation test
        int midPoint = r.x + r.width / 2;

        // 某坐标点对应的列号
        int resCol = 0;

        // Left to right, a point in the left half sits on the previous column's right edge, so
        // that column is returned; in the right half it is this column. Example: near the left
        // edge of view column 2 gives column 1. Right to left mirrors this.
        if (th.getComponentOrientation().isLeftToRight())
        {
            // Locates the cursor over one of the column's edges.
            // The edge beloned to the column(to be dragged.
            resCol = (p.x < midPoint) ? column - 1 : column;
        }
        else
        // test for right_to_left
        {
            // Locates the cursor over one of the column's edges.
            // The edge beloned to the column(to be dragged.
            resCol = (p.x < midPoint) ? column : column - 1;
        }

        // -1 means the outer edge of the first column, which has no neighbour to resize.
        if (resCol == -1)
        {
            // Can not find sutiable column. It is the leftest column,
            // and can't adjust width.
            return null;
        }
        else
        {
            return th.getColumnModel().getColumn( (resCol));
        }

    }

    /**
     * Set its size to it's preferred size for it's parent with scrollbar .
     */
    public void setTableWidthToPreferredSize()
    {
        // Works only inside a JViewport, such as a scroll pane's, since the visible width comes
        // from it.
        if (! (this.getParent() instanceof JViewport))
        {
            return;
        }
        int columnNum = this.getColumnModel().getColumnCount();

        // Zero columns return early, which also keeps the division by columnNum below from running
        // with zero.
        if (columnNum == 0)
        {
            return;
        }

        // 获得屏幕可见宽度
        Dimension dimension = ( (JViewport) this.getParent()).getExtentSize();
        int extentWidth = dimension.width;

        // 当前宽度;
        int currentWidth = this.getWidth();

        // 首选宽度和
        int preferredWidth = getPreferredTableWidth();

        // 当前宽度比首选多
        if ( (currentWidth > preferredWidth) && (currentWidth > extentWidth))
        {
            // A table already wider than both its preferred total and the visible area is left as
            // it is.
            return;
        }

        // Spare visible width is shared equally, with the remainder going to the last column:
        // extent 600, preferred 450 and 4 columns give 37 each and 2 extra.
        int avgWidth = (extentWidth - preferredWidth) / columnNum;
        int isExtraColWidth = (extentWidth - preferredWidth) % columnNum;

        // When the columns need more than the visible width, only AUTO_RESIZE_OFF tables are
        // resized, to plain preferred widths with no share; other modes return untouched.
        if (preferredWidth > extentWidth)
        { // Need scroll:
            // 表格不是AUTO_RESIZE_OFF时不调整
            if (this.getAutoResizeMode() != AUTO_RESIZE_OFF)
            {
                return;
            }

            // Stop resizing
            avgWidth = 0;
            isExtraColWidth = 0;
        }

        // set pre_width for each column:
        this.setColWidthToPreferredSize(avgWidth, isExtraColWidth);

        Dimension cur = this.getSize();
        // The table is made at least as wide as the viewport so no gap remains on the right.
        cur.width = Math.max(preferredWidth, extentWidth);

        this.setSize(cur);
        this.getParent().validate();
        this.repaint();
        this.getTableHeader().repaint();
    }

    /**
     * 将每列设到首选宽度加上平均增量.<br>
     * 注意这个方法将按列序来设置;<br>
     * 余下的宽度加到最后一列.
     *
     * @param avg a int indicates each column's extra width( bias).<br>
     *
     * @param exta a int indicates the extra width added to the last column.<br>
     */
    protected void setColWidthToPreferredSize(int avg, int exta)
    {
        TableColumnModel tcm = getColumnModel();
        int columnNum = tcm.getColumnCount();
        TableColumn tcol = null;

        for (int i = 0; i < columnNum;  i++)
        {
            tcol = columnModel.getColumn(i);

            // real column width
            int pre_width = getPerferredWidthForColumn(tcol) + avg;

            // Only the last column receives the remainder exta.
            if (i == columnNum - 1)
            {
                pre_width += exta;
            }

            // Width and preferred width are both set so JTable's layout does not pull the column
            // back to an older preferred width.
            tcol.setWidth(pre_width);

            // Be always preferredWidth == realWidth
            tcol.setPreferredWidth(pre_width);
        }
    }

    /**
     * 计算列首选宽度的和.<br>
     * 首先获得各列,之后求和.
     *
     * @return int a int indicates the sum of every column's suitable width.<br>
     */
    private int getPreferredTableWidth()
    {
        int width = 0;

        TableColumnModel tcm = getColumnModel();
        int columnNum = tcm.getColumnCount();

        for (int i = 0; i < columnNum;  i++)
        {
            // Sum over the view's columns of the fitted width for the current mode, each already
            // including MIN_WIDTH.
            width += getPerferredWidthForColumn(columnModel.getColumn(i));
        }

        return width;
    }

 
    /**
     * Get the num of the columns whose's width is bigger than 0.
     *
     * @return int the num of the columns.<br>
     *
     */
    protected int getColumnRealCount()
    {
        // Do nothing in parent version
        return this.getColumnModel().getColumnCount();
    }

    /**
     * 设置表格列宽自调整次数.
     *
     * @param count int 大于0或为-1时有效.
     */
    public void setTableWidthAutoResizeCount(int count)
    {
        // Stored without checks: 0 turns automatic fitting off, -1 allows it without limit, and a
        // positive value is decremented by each automatic fit in sizeColumnsToFit and
        // ResizeListener.
        autoResizeCount = count;
    }

    /**
     * 初始化组建监听，只会被调用一次,并加监听.
     */
    private void initComponentListener()
    {
        // 如果定制宽度,但是自动宽度调整次数大于0,为实现自动调整
        if (!componentListenerAdded)
        {
            // The flag is set first so the listeners are added to the parent only once per table.
            componentListenerAdded = true;
            ComponentAdapter compAdapter = new ResizeListener(this);
            this.getParent().addComponentListener(compAdapter);

            // clean up when the containing object let go of us
            ContainerAdapter xc = new ContainerCleanupListener(compAdapter);
            // When any child is removed from that parent, ContainerCleanupListener removes both
            // listeners again.
            this.getParent().addContainerListener(xc);
        }
    }

    /**
     * 只有表格添加到容器时此方法才有效.
     */
    public void addNotify()
    {
        super.addNotify();

        // The initial fit runs only in a viewport, when no persisted widths were loaded and
        // autoResizeCount still allows it.
        if ((getParent() instanceof JViewport) && (!hasResizeColWidth) &&
            ((autoResizeCount == -1) || (autoResizeCount > 0))) // 如果不是反复调整宽度
        {
            // hasNotified lets ResizeListener start counting resizes against autoResizeCount.
            hasNotified = true;
            // Passing -1 selects the first-time fitting path in sizeColumnsToFit.
            this.sizeColumnsToFit( -1);
        }
    }

    /**
     * 父类函数.
     *
     * @param columnIndex int
     */
    public void sizeColumnsToFit(int columnIndex)
    {
        Container container = this.getParent();

        // Any call with a parent installs the resize listeners once, even when the fit below is
        // skipped.
        if (container != null)
        {
            this.initComponentListener();

        }
        if (container instanceof JViewport)
        {
            int currentExtWidth = ( (JViewport) getParent()).getExtentSize().width;

            // The custom fit replaces JTable's behaviour only for -1, a viewport with visible
            // width, and the first such call since isInitState was last set; it then uses up one
            // resize count. All other calls fall through to JTable.
            if ( (columnIndex == -1) && (currentExtWidth > 0) && isInitState)
            {
                isInitState = false;
                this.setTableWidthToPreferredSize();

                if (autoResizeCount > 0)
                {
                    autoResizeCount--;
                }
                return;
            }

        }

        super.sizeColumnsToFit(columnIndex);
    }

    /**
     * 表格变化的处理. <br>
     * 当表格初始化时,scrollPane可能没有收到变换,要人工触发.
     *
     * @param e TableModelEvent
     */
    public void tableChanged(TableModelEvent e)
    {
        super.tableChanged(e);
        // HEADER_ROW signals a structure change such as a new set of columns; the column maps are
        // rebuilt, dropping customized names, states and widths, and the first-time fit is armed
        // again when the count allows.
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
        { //如果表格的列头发生了变化,则
            initColHashTable(); //重新初始化列表目
            if ( (autoResizeCount == -1) || (autoResizeCount > 0))
            {
                isInitState = true;
                this.sizeColumnsToFit( -1);
            }
        }
    }

    /**
     * 如果表格中内容为空,则返回-1.
     *
     * @return int
     */
    public int getSelectedRow() {
        // Returns -1 on an empty table regardless of the selection model.
        return getRowCount() == 0 ? -1 : super.getSelectedRow();
    }

    /**
     * Test routine
     *
     * @param argv String[]
     */
    public static void main(String[] argv)
    {
        // Demo table with one row of seven columns, header and content fitting, column reordering
        // allowed, and persistence under the table name table and file name file plus .xml.
        JFrame frame = new JFrame();

        Vector rows = new Vector();
        Vector rows1 = new Vector();
        rows1.add("1");
        rows1.add("2");
        rows1.add("3");
        rows1.add("4");
        rows1.add("5");
        rows1.add("6");
        rows1.add("7");
        rows.add(rows1);

        Vector columnNames = new Vector();
        columnNames.add("名称");
        columnNames.add("大小");
        columnNames.add("类型");
        columnNames.add("修改时间");
        columnNames.add("属性");
        columnNames.add("备注");
        columnNames.add("创建时间");

        final BasicTable table = new BasicTable(rows, columnNames);
        table.setAutoResizeMode(AUTO_RESIZE_OFF); //大小不自适应
        table.setColAutoResizeMode(RESIZE_FOR_HEADER_AND_CONTENT);
        table.setColIndexCustomizable(true);
        table.setPersistenceName("table", "file");


        JButton test = new JButton("test");
        // The button replaces both data and columns, which reaches tableChanged as a header-row
        // change and rebuilds the column maps.
        test.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ( (DefaultTableModel) table.getModel()).setDataVector(new Object[][] { }, new Object[] { "姓名", "性别"
                });
            }
        }
        );

        JScrollPane sp = new JScrollPane(table);
        JTabbedPane father = new JTabbedPane();
        father.add("test", sp);
        frame.getContentPane().add(father, "Center");
        frame.getContentPane().add(test, "South");

        frame.setSize(600, 500);
        frame.show();

    }
}
