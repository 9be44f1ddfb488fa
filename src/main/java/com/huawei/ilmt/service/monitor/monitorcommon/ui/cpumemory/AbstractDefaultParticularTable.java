/*
 * Shows a scrollable table of monitored data whose first column is a fixed time/task column and
 * whose other columns are added and removed per task at runtime. The table object comes from a
 * version adapter named in the version configuration, with a plain ExtendedTable as the fallback.
 * betterAddColumn and removeColumnAndData keep the view columns, model indexes and model data in
 * step, reapply the header renderer and widths, and place task columns through getColumnPosition
 * or arrangeColumn. removeExtraRow caps the row count, and a right-click menu toggles auto-scroll
 * or asks the subclass for a property dialog. clear releases listeners and references.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.monitor.util.MonitorComparator;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.service.monitor.monitorcommon.model.CpuMemoryParticularTableModel;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer.CenterCellRenderer;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer.TableHeaderRender;
import com.huawei.ilmt.service.monitor.monitorcommon.util.PropertyDlgFactory;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Subclasses feed rows and task columns through the protected helpers and supply showPropertyDlg;
 * the constructor builds everything else.
 */
public abstract class AbstractDefaultParticularTable extends JPanel  implements ParticularTableInterface{
    
    /**
     * 非中文环境下首列附加的宽度
     */
    private static final int EN_FIELD_WIDTH = 5;
    
    /**
     * 中文环境下首列附加的宽度
     */
    private static final int ZH_FIELD_WIDTH = 20;

    /**
     * 删除的数据行数
     */
    protected static final int DELETE_ROW_COUNT = 100;
    
   
    /**
     * 默认表格列宽
     */
    protected static final int COLUMN_WIDTH = 100;
    
    /**
     * 分隔符
     */
    private static final String SPLIT = "-";

    protected LmtResourceBundle resBundle = null;

    protected LmtResourceBundle retCodeBundle = null;
    
    /**
     * Built by initTable on top of tableModel; view column 0 starts out as the time/task column.
     */
    protected ExtendedTable table = null;

    /**
     * Shared by the table and the column helpers, which edit its data vector and column
     * identifiers directly.
     */
    protected CpuMemoryParticularTableModel tableModel = null;
    
    //已添加的行数计数
    protected int iRowCount = 0;

    //标志位,true表示首次加载
    protected boolean bFirstTask = true;

    //所有组件依赖的滚动Panel
    protected JScrollPane jScrollPane = null;
    //是否自动滚动,默认为true
    protected boolean bAutoScroll = true;
    //pop menu
    protected JPopupMenu jPopupMenu = null;

    protected JCheckBoxMenuItem autoScrollItem = null;

    protected JMenuItem propertyItem = null;

    /**
     * Orders task column names for arrangeColumn; clear sets it to null.
     */
    protected MonitorComparator comparator = new MonitorComparator();

    /**
     * Rebuilt on each arrangeColumn call; names the comparator ranks as equal are kept only once.
     */
    protected TreeSet arrangeTreeSet = null;
    
    /**
     * Kept in a field so it can be put back on column 0 after every change to the column
     * structure.
     */
    private TableHeaderRender headerRender = null;

    protected LmtNEInfo neInfo = null;
    
    protected PropertyDlgFactory propertyDlgFactory = null;
    
    public AbstractDefaultParticularTable(LmtNEInfo lmtNEInfo){
        neInfo = lmtNEInfo;
        setLayout(new BorderLayout());
        
        resBundle = MonitorTools.getResBundle(neInfo,CpuMemoryConst.CPUMEMORY_RESOURCE_PATH);

        //获取返回码国际化文本信息
        retCodeBundle = MonitorTools.getResBundle(neInfo,CpuMemoryConst.RETURNCODE_PATH);
        // 国际化表头信息
        // 仅存在时间列
        StringBuffer columnName = new StringBuffer(ZH_FIELD_WIDTH);
        // The header text is the time label and the task label joined by a slash; ZH_FIELD_WIDTH
        // above only sets the buffer's starting capacity.
        columnName.append(resBundle.getString("060_ParticularTableTimeColumn")).append("/").append(resBundle.getString("061_TaskColumnName"));
        String[] columnsName = {columnName.toString()};
        // Starts with one column and no rows; task columns arrive later through betterAddColumn.
        tableModel = new CpuMemoryParticularTableModel(columnsName, 0);
        
        table = initTable(tableModel);
        //平台使用默认的自定义表头进行表头显示
        headerRender = new TableHeaderRender(resBundle.getString("061_TaskColumnName"),resBundle.getString("060_ParticularTableTimeColumn"));
        // Column 0's header is drawn by this renderer, which receives the task and time labels
        // separately.
        table.getColumnModel().getColumn(0).setHeaderRenderer(headerRender);
        
        // setColumnWidth runs again after each column change because it resets the width of every
        // column.
        setColumnWidth(0, table);
        
        //不自动调整
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        //冻结表头，不可改变
        table.getTableHeader().setReorderingAllowed(false);
        
        //中心渲染
        table.setDefaultRenderer(Object.class, new CenterCellRenderer());
        
        //编辑模式设置
        table.setDefaultEditor(Object.class, null);

        //取消默认的表格自带的滚动条，后续构造JScrollPane
        table.setScrolls(false);

        jPopupMenu = new JPopupMenu();
        
        autoScrollItem = new JCheckBoxMenuItem(resBundle.getString("048_AutoScrollMenuItem"), true);
        // 取"AutoScroll"的字符'U'为快捷键
        autoScrollItem.setMnemonic('U');

        propertyItem = new JMenuItem(resBundle.getString("129_PropertyMenuItem"), 'O');

        jPopupMenu.add(autoScrollItem);
        jPopupMenu.add(propertyItem);

        autoScrollItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {

                autoScroll();

            }
        });

        propertyItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {

                showPropertyDlg();
            }
        });

        // The table's own scrolling is turned off above, so this pane provides the scroll bars.
        jScrollPane = new JScrollPane(table);
        add(jScrollPane, BorderLayout.CENTER);

        /*****右键释放时弹出菜单*****/
        table.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                // BUTTON3_MASK marks the right button, so the menu opens on a right-button release
                // at the click point, after focus moves to the table.
                if (0 != (e.getModifiers() & InputEvent.BUTTON3_MASK)) {
                    table.requestFocus();
                    jPopupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        });

        // The viewport gets the same handler so a right click on empty space below the last row
        // also opens the menu.
        jScrollPane.getViewport().addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                if (0 != (e.getModifiers() & InputEvent.BUTTON3_MASK)) {
                    table.requestFocus();
                    jPopupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        });
    }

    /**
     * 弹出属性对话框，由子类实现
     */
    protected abstract void showPropertyDlg();
    
    /**
     * 该方法用于去除删除的任务列和任务数据
     * @param jtable
     * @param iColIndex
     */
    protected void removeColumnAndData(JTable jtable, int iColIndex) {

        // iColIndex is a view index; the model index is read before the column leaves the view
        // because the model data is addressed by it.
        TableColumn tableColumn = jtable.getColumnModel().getColumn(iColIndex);

        int iColumnModelIndex = tableColumn.getModelIndex();

        Vector dataVct = tableModel.getDataVector();
        Vector colIdsVct = tableModel.getColumnIdentifiers();

        jtable.removeColumn(tableColumn);
        // The identifier and the matching cell of every row are removed at the same model index,
        // so each row vector stays aligned with the identifiers.
        colIdsVct.removeElementAt(iColumnModelIndex);

        int iDataVctSize = dataVct.size();
        for (int i = 0; i < iDataVctSize; i++) {
            ((Vector) dataVct.get(i)).removeElementAt(iColumnModelIndex);
        }
        // The edited vectors are set back on the model so it adopts the reduced column set.
        tableModel.setDataVector(dataVct, colIdsVct);

        Enumeration enumeration = jtable.getColumnModel().getColumns();

        TableColumn tableColum = null;
        while (enumeration.hasMoreElements()) {
            tableColum = (TableColumn) enumeration.nextElement();
            // Remaining columns above the removed model index shift down by one so they still
            // point at their own data; after removing model column 2, a column at model index 3
            // becomes 2.
            if (tableColum.getModelIndex() >= iColumnModelIndex) {
                tableColum.setModelIndex(tableColum.getModelIndex() - 1);
            }
        }

        tableModel.fireTableStructureChanged();
        
        // After the structure change the header renderer and widths are reapplied and the task
        // columns reordered.
        table.getColumnModel().getColumn(0).setHeaderRenderer(headerRender);
        
        setColumnWidth(0, table);
        
        arrangeColumn();
    }

    /**
     * 该方法用于去除多余的行
     */
    protected void removeExtraRow() {
        //删除最早的100行
        iRowCount ++;

        // Expects one call per added row and relies on the model holding at least 100 rows; the
        // call that takes the count to 2001 removes rows 99 down to 0 and leaves the count at
        // 1901. Deleting from the highest index keeps each remaining target valid, since removing
        // a lower row first would shift the rows above it.
        if (2000 < iRowCount) {
            //保证倒着删除
            for (int i = DELETE_ROW_COUNT - 1; 0 <= i; i--) {
                tableModel.removeRow(i);
            }
            //删除后行数相应减少
            iRowCount = iRowCount - DELETE_ROW_COUNT;
        }
    }

    /**
     * 该方法用于将第2到n列按比较器的顺序重新排序
     */
    protected void arrangeColumn() {

        arrangeTreeSet = new TreeSet(comparator);
        int iColumnCount = table.getColumnCount();

        // Starting at 1 leaves the time/task column where it is; only task column names enter the
        // comparator-ordered set.
        for (int i = 1; i < iColumnCount; i++) {
            arrangeTreeSet.add(table.getColumnName(i));
        }

        int iMoveTargetColumn = 1;
        Iterator iter = arrangeTreeSet.iterator();
        while (iter.hasNext()) {
            // Each name, in sorted order, is moved to the next slot from 1 onward; for example a
            // view order of time, B, A ends as time, A, B.
            table.moveColumn(table.getColumnModel().getColumnIndex((String)iter.next()), iMoveTargetColumn);
            iMoveTargetColumn ++;
        }
    }

    /**
     * 该方法将指定列添加到指定表格的指定位置
     * @param table
     * @param headerLabel
     * @param values
     */
    protected void betterAddColumn(JTable table, Object headerLabel, Object[] values) {
        // A null table or header is only logged, and nothing is added.
        if(null == table || null == headerLabel){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                    "betterAddColumn", "table or headerLabel is null.");
            return;
        } 
        //添加列到JTable
        TableColumn col = new TableColumn(tableModel.getColumnCount());
        // The new view column takes the model's column count from before the model grows, which is
        // the index addColumn gives the appended model column.
        col.setHeaderValue(headerLabel);
        table.addColumn(col);

        //添加列到tablemodel
        tableModel.addColumn(headerLabel.toString(), values);
        
        table.getColumnModel().getColumn(0).setHeaderRenderer(headerRender);
        
        setColumnWidth(0, table);
        
        //获取对应列插入的位置
        int iInsertPos = getColumnPosition((String) headerLabel);

        //设置该列的位置
        if (iInsertPos < (tableModel.getColumnCount() - 1)) {
            // The new column is last in the view and moves only when the returned position lies
            // before the last model index; a position equal to the column count, meaning no match,
            // leaves it last.
            table.moveColumn(tableModel.getColumnCount() - 1, iInsertPos);
        }
    }

    /**
     * 根据任务ID查找列应插入的位置，未找到时返回模型列数
     * @param taskItemID
     * @return
     */
    private int getColumnPosition(String taskItemID) {

        /**
         * 先从taskItemID中截取出taskID，再比较taskID
         */
        if (null == taskItemID) {
            // A null ID counts as no match and yields the model column count.
            return tableModel.getColumnCount();
        }

        int iPos = taskItemID.indexOf(SPLIT);

        // The task ID is the text before the first '-', or the whole string when there is none, so
        // "12-3" gives "12".
        String taskID = 0 > iPos ? taskItemID : taskItemID.substring(0, iPos);

        TableColumnModel colModel = table.getColumnModel();
        
        //获取表格列数
        int iColCount = colModel.getColumnCount();

        String colName = null;
        int iPosInTab = 0;
        String taskIDInTab = null;
        
        //从最后一列向前查找
        for (int i = iColCount - 1; 0 <= i; i--) {
            
            //获取表格第i列的列头名
            colName = (String)colModel.getColumn(i).getHeaderValue();
            
            // Header values are cast to String, and columns with a null header are skipped.
            if (null != colName) {
                iPosInTab = colName.indexOf(SPLIT);
                taskIDInTab = 0 > iPosInTab ? colName : colName.substring(0, iPosInTab);
                
                //判断两个列头是否相等，如果相等直接返回该列，否则进行下次循环
                if (taskIDInTab.equalsIgnoreCase(taskID)) {
                    // The search runs from the rightmost column, so the last column with the same
                    // task ID wins, and case is ignored; looking up "7-5" among time, "7-1", "7-2"
                    // returns 2.
                    return i;
                }
            }
        }
        //如果都没有找到，新增到最后一列
        return tableModel.getColumnCount();
    }

    /**
     * 该方法用于自动滚动
     */
    private void autoScroll() {
        // Flips the flag without reading the check item; both start out true.
        bAutoScroll = !bAutoScroll;
    }
    
    /**
     * 
     * 该方法用于移除监听器并释放组件引用
     *
     */
    public void clear() {
        // Removes the menu action listeners and the mouse listeners on the table, scroll pane and
        // viewport, then drops the component references; the fields are used without null checks,
        // so clear suits one call on a fully built table.
        ActionListener[] listener = autoScrollItem.getActionListeners();
        for(int i =0;i<listener.length;i++){
            autoScrollItem.removeActionListener(listener[i]);
        }

        ActionListener[] listener2 = propertyItem.getActionListeners();
        for(int i =0;i<listener2.length;i++){
            propertyItem.removeActionListener(listener2[i]);
        }
        
        MouseListener[] mouseAdapter = table.getMouseListeners();
        for(int i =0;i<mouseAdapter.length;i++){
        	table.removeMouseListener(mouseAdapter[i]);
        }
        
        mouseAdapter = jScrollPane.getMouseListeners();
        for(int i =0;i<mouseAdapter.length;i++){
        	jScrollPane.removeMouseListener(mouseAdapter[i]);
        }
        
        mouseAdapter = jScrollPane.getViewport().getMouseListeners();
        for(int i =0;i<mouseAdapter.length;i++){
        	jScrollPane.getViewport().removeMouseListener(mouseAdapter[i]);
        }
        removeAll();
        table = null;
        
        tableModel = null;
        
        jPopupMenu = null;
        
        autoScrollItem = null;
        
        propertyItem = null;
        
        comparator = null;
        
    }
    
    private void setColumnWidth(int column,JTable nowTable) {
        int iLocaleWidth = EN_FIELD_WIDTH;
        // Only the exact locale string zh_CN gets the wider padding of 20; any other locale gets
        // 5.
        if(getLocale().toString().equals("zh_CN")){
            iLocaleWidth = ZH_FIELD_WIDTH;
        }
        FontMetrics fm = nowTable.getFontMetrics(nowTable.getFont());      
        int width = fm.stringWidth(nowTable.getColumnName(column)) + iLocaleWidth;      
        int iColCount = nowTable.getColumnModel().getColumnCount();
        for(int i = 0; i < iColCount; i++){
            // Every column is first reset to the default of 100, so widths set elsewhere are lost
            // on each call.
            nowTable.getColumnModel().getColumn(i).setPreferredWidth(COLUMN_WIDTH);
        }
        // The chosen column fits its header text plus the padding; a header 60 pixels wide under
        // zh_CN gives 80.
        nowTable.getColumnModel().getColumn(column).setPreferredWidth(width);  
      //设置不可拖动改变宽度
        table.getColumnModel().getColumn(column).setResizable(false);
       
       
    } 
    /**
     * Asks CommonUtil for the MonitorTable entry in versionCfg.xml under the version path for
     * neInfo, built from the model and that path; any result that is not an ExtendedTable, null
     * included, falls back to a plain ExtendedTable on the same model.
     */
    private ExtendedTable initTable(SortableTableModel tblModel){
        //获取适配的jar包路径
        String strVerAdpPath = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
        //定位版本适配的class
        String[] strItem = new String[]{"JarName","ClassName"};
        Class[] types = new Class[]{SortableTableModel.class,String.class};
        Object[] args = new Object[]{tblModel,strVerAdpPath};
        Object adapterClass = CommonUtil.getRefactorInstance(strVerAdpPath,"versionCfg.xml","MonitorTable",strItem,types,args);
        
        if(adapterClass instanceof ExtendedTable){
            return (ExtendedTable) adapterClass;
        }
        //这个地方由于没有特殊处理 所以直接使用默认的
        return new ExtendedTable(tblModel);
    }
}
