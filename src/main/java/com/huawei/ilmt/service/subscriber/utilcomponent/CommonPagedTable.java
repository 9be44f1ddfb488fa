/*
 * Shows the records of the current ObjCreation in a paged, scrollable SlipTable, and keeps that
 * table in step with add, delete, modify and batch notifications. setObjCreation must come first:
 * buildUserPageTableScrollPane returns null without it, and the notify methods dereference it. The
 * table and scroll pane are created once and reused, while each build installs a fresh
 * SubscriberSlipTableModel. Each model row holds the column values followed by the row's InstData
 * in one extra trailing column with an empty header. Clicks, row lookup and modify notifications
 * read that InstData back. Titles, config-panel updates and list re-initialisation are all passed
 * to the InnerCtrlInterface given at construction.
 */
package com.huawei.ilmt.service.subscriber.utilcomponent;

import com.huawei.ilmt.common.util.configpanel.ODModel;
import com.huawei.ilmt.common.util.od.InstData;
import com.huawei.ilmt.extern.common.utilcomponent.sliptable.SlipTable;
import com.huawei.ilmt.service.subscriber.Filter;
import com.huawei.ilmt.service.subscriber.InnerCtrlInterface;
import com.huawei.ilmt.service.subscriber.JScrollPaneInterface;
import com.huawei.ilmt.service.subscriber.NotifyInterface;
import com.huawei.ilmt.service.subscriber.ObjCreation;
import com.huawei.ilmt.service.subscriber.ToolBarInterface;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * 通用分页列表类<br>
 * 功能描述: 实现分页列表, 其中包括SlipTable和SlipTableModel<br>
 */
public class CommonPagedTable implements NotifyInterface,ToolBarInterface
{
    /** 记录数标志 */
    private static final int ROW_COUNT = -1;

    /** 可分页的用户列表 */
    private SlipTable slipTable = null;

    /** 可排序的用户列表数据模型 */
    private SubscriberSlipTableModel slipTableModel = null;

    /** 过滤器 */
    private Filter filter = null;

    /** 操作对象 */
    private ObjCreation objCreation = null;

    /** 列表控制器接口 */
    private InnerCtrlInterface dataCtrlInterface = null;

    /** 第一次被通知 */
    private boolean blFirstNotify = true;

    /** 标志 －列标题宽度之间的冗余 */
    public static final int COLUMN_TITLE_WIDTH_MARGIN = 10;

    /** 可分页显示JScrollPane */
    private SubscriberSlipScrollPane slipScrollPane = null;

    /** 操作标识 */
    private int iOPID = -10000;

    /**
     * 构造函数<br>
     * 功能描述: <br>
     * 
     * @param inter InnerCtrlInterface 控制界面
     */
    public CommonPagedTable(InnerCtrlInterface inter)
    {
        // Every title, config-panel and init callback in this class goes through this controller.
        this.dataCtrlInterface = inter;
    }

    /** 构造用户列表 */
    public SubscriberSlipScrollPane buildUserPageTableScrollPane(JScrollPaneInterface inter)
    {
        // setObjCreation has not been called yet, so there is nothing to build.
        if (null == objCreation)
        {
            return null;
        }
        // 每页显示500条记录
        int iPages = this.getPages(objCreation.getRecordSum(), 500);
        String[] header = objCreation.getodContainer()
                .getDisplayHeader();
        // One slot larger than the display header, so the last column can carry the row's InstData
        // under an empty title, matching the row arrays that notifyMod builds.
        String[] tableModelHeaders = new String[header.length + 1];
        System.arraycopy(header, 0, tableModelHeaders, 0, header.length);
        tableModelHeaders[tableModelHeaders.length - 1] = "";
        this.slipTableModel = new SubscriberSlipTableModel(tableModelHeaders, 500, iPages, this);
        // Takes its value from getRecordSum, the same count that was used to compute the pages.
        this.slipTableModel.setTotalRowCount(this.getRecordSum());
        // 设置需要排序的列。
        this.slipTableModel.setOrderColumns(new int[0]);
        this.slipTableModel.setQueryCondition(null);
        // The table and its listeners are created only on the first build. Later builds only swap
        // the model, so the mouse and key handlers are never registered twice.
        if (null == slipTable)
        {
            this.slipTable = new SlipTable(this.slipTableModel);
            // Switching off auto-resize keeps the preferred widths set below, instead of squeezing
            // the columns into the viewport.
            this.slipTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // 将slipTable设置成不允许手动调整表格列位置
            this.slipTable.getTableHeader()
                    .setReorderingAllowed(false);
            this.slipTable.addMouseListener(this.new MouseEvents());
            this.slipTable.addKeyListener(this.new KeyEvents());
        }
        else
        {
            slipTable.setModel(this.slipTableModel);
        }
        // 定义表格列显示的宽度
        TableColumn col = null;
        int iTableModelHdersLength = tableModelHeaders.length;
        // Stops before the last column, which has an empty title and holds the InstData.
        for (int i = 0; i < iTableModelHdersLength - 1; i++)
        {
            col = this.slipTable.getColumnModel()
                    .getColumn(i);
            // Each width is the header text's preferred width plus a 10-pixel margin. For example,
            // a 62-pixel title gets a 72-pixel column.
            col.setPreferredWidth(this.getColumnHeaderWidth(col) + COLUMN_TITLE_WIDTH_MARGIN);
        }
        //设置标题
        this.dataCtrlInterface.setTitle(objCreation.getUserType(), this.slipTableModel.getRowCount());
        // The pane is created once with the first JScrollPaneInterface. On later builds only its
        // ObjCreation is replaced, and the inter argument is not passed on.
        if (null == slipScrollPane)
        {
            this.slipScrollPane = new SubscriberSlipScrollPane(this.slipTable, inter);
            return slipScrollPane;
        }
        else
        {
            this.slipScrollPane.setObjCreation(objCreation);
            return slipScrollPane;
        }
    }

    /**
     * 获得记录数<br>
     * 功能描述: <br>
     * 
     * @return int
     */
    final int getRecordSum()
    {
        // This dereferences objCreation, so it must only be called after setObjCreation.
        return this.objCreation.getRecordSum();
    }

    /**
     * 获得页数<br>
     * 功能描述: <br>
     * 
     * @param iSum int
     * @param iSize int
     * @return int
     */
    private int getPages(int iSum, int iSize)
    {
        // The trace text is built only when debugging is on at level 0 or below, so normal runs
        // skip the string work.
        if (DebugTracer.isEnableDebug() && 0 >= DebugTracer.getTraceLogLevel())
        {
            StringBuffer strbuf = new StringBuffer();
            strbuf.append("record sum=")
                    .append(iSum)
                    .append(",page size=")
                    .append(iSize);
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "CommonPagedTable", "getPages", strbuf.toString());
        }
        // An empty record set gives zero pages.
        if (0 == iSum)
        {
            return 0;
        }
        else if (0 >= iSum || 0 >= iSize)
        {
            // This branch catches a negative record count or a page size of zero or less.
            // Returning 0 here also keeps the division below from ever running with a zero size.
            if (DebugTracer.isEnableDebug() && 0 >= DebugTracer.getTraceLogLevel())
            {
                StringBuffer strbuf = new StringBuffer();
                strbuf.append("Wrong page size or record number,page size:")
                        .append(iSize)
                        .append(",record number:")
                        .append(iSum);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommonPagedTable", "getPages", strbuf.toString());
            }
            return 0;
        }
        else
        {
            // The remainder test rounds up: 1000/500 gives 2 pages, and 1001/500 gives 3.
            return 0 == iSum % iSize ? iSum / iSize : iSum / iSize + 1;
        }
    }

    /**
     * 初始化过滤<br>
     * 功能描述: <br>
     */
    public void initFilter()
    {
        // getFilter returns null until this has been called.
        this.filter = new Filter(this);
    }

    /**
     * 设置当前结构体<br>
     * 功能描述: <br>
     * 
     * @param obj ObjCreation
     */
    public void setObjCreation(ObjCreation obj)
    {
        // Resetting the flag forces the next notifyInit to call initCtrl for the new object.
        this.objCreation = obj;
        //刷新和切换用户组时，都需变为第一次被通知
        this.blFirstNotify = true;
    }

    /**
     * 初始化通知<br>
     * 功能描述: <br>
     * 
     * @param iOpID int
     */
    public void notifyInit(int iOpID)
    {
        // The id is stored before the test below, and getOPID reads it back later.
        this.iOPID = iOpID;
        // 非迭代操作、需要重建表格、过滤操作或第一次被通知时，重新初始化列表
        if (iOPID != this.objCreation.getodContainer()
                .getComObj()
                .getOpIDByMarkSymbol("MARK_ITER_OP")
                || this.objCreation.isNeedRebuildTable()
                || iOPID == this.objCreation.getodContainer()
                        .getComObj()
                        .getOpIDByMarkSymbol("MARK_FILTER_OP")
                || this.blFirstNotify)
        {
            // initCtrl is skipped only when the op is the iteration op, no rebuild is pending, it
            // is not the filter op, and this is not the first notification.
            if (this.objCreation.isNeedRebuildTable())
            {
                this.setFirstNotify(true);
            }
            // initCtrl runs before the flag is cleared, so it still sees that a rebuild was
            // requested.
            this.dataCtrlInterface.initCtrl(objCreation);
            // Clearing the rebuild flag lets later iteration ops pass without another initCtrl
            // until something sets it again.
            this.objCreation.setNeedRebuildTable(false);
        }
    }

    /**
     * 得到过滤器<br>
     * 功能描述: <br>
     * 
     * @return Filter
     */
    public Filter getFilter()
    {
        return this.filter;
    }

    /**
     * 得到当前结构体<br>
     * 功能描述: <br>
     * 
     * @return ObjCreation
     */
    public ObjCreation getCurrentObj()
    {
        return this.objCreation;
    }

    /**
     * 得到第一次被通知标志<br>
     * 功能描述: <br>
     * 
     * @return boolean
     */
    final boolean isFirstNotify()
    {
        return this.blFirstNotify;
    }

    /**
     * 设置第一次被通知标志<br>
     * 功能描述: <br>
     * 
     * @param blFirstNotify boolean
     */
    final void setFirstNotify(boolean blFirstNotify)
    {
        this.blFirstNotify = blFirstNotify;
    }

    /**
     * 公开的详细数据查询功能<br>
     * 功能描述: <br>
     * 
     * @param iInstanId int
     */
    public void notifyDetailView(int iInstanId)
    {
        // Passes the id together with the current object, so the controller knows which list the
        // instance belongs to.
        this.dataCtrlInterface.sendInstanIdToConfigPanel(objCreation, iInstanId);
    }

    /**
     * 处理列表事件<br>
     * 功能描述: <br>
     * 
     * @param table JTable
     * @param blDoubleClick boolean
     */
    private void doTableEvent(JTable table, boolean blDoubleClick)
    {
        // No row is selected, for example after a click below the last row, so there is nothing to
        // show.
        if (-1 == table.getSelectedRow())
        {
            return;
        }
        // The InstData sits in the trailing column, and the column index used is the value
        // reported by getColumnCount.
        InstData currentInstan = (InstData) table.getModel()
                .getValueAt(table.getSelectedRow(), table.getColumnCount());
        // The order matters: the object is first set up from the clicked instance, then sent to
        // the config panel, then the detail command is issued.
        this.dataCtrlInterface.initNewObj(objCreation, currentInstan);
        this.dataCtrlInterface.sendODToConfigPanel(objCreation);
        this.dataCtrlInterface.sendDetailViewMML(objCreation, currentInstan, blDoubleClick);
    }

    /**
     * Mouse事件监听对象<br>
     */
    private class MouseEvents extends MouseAdapter
    {
        /** 鼠标点击事件处理 */
        public void mouseClicked(MouseEvent e)
        {
            // The cast holds because this listener is registered only on slipTable.
            JTable table = (JTable) e.getSource();
            // A left click always selects and sends. A click count of 2 or more marks it as a
            // double click for sendDetailViewMML.
            if (MouseEvent.BUTTON1 == e.getButton())
            {
                // 表格双击时发送详细查询命令
                doTableEvent(table, 2 <= e.getClickCount());
            }
            // 右键弹出菜单
            else if (MouseEvent.BUTTON3 == e.getButton())
            {
                // Moves the selection to the row under the pointer, so the menu acts on it. A
                // right click outside any row (-1) leaves the current selection unchanged.
                int iRowAtPoint = table.rowAtPoint(e.getPoint());
                if (-1 < iRowAtPoint)
                {
                    table.getSelectionModel()
                            .setSelectionInterval(iRowAtPoint, iRowAtPoint);
                }
                // The menu is placed at the click's coordinates relative to slipTable.
                objCreation.initMenu(slipTable, e.getX(), e.getY());
            }
        }
    }

    /**
     * Key事件监听对象<br>
     */
    private final class KeyEvents extends KeyAdapter
    {
        /** 键入处理 */
        public void keyTyped(KeyEvent e)
        {

        }

        /** 键按下处理 */
        public void keyPressed(KeyEvent e)
        {
            //F5快捷键刷新
            if (KeyEvent.VK_F5 == e.getKeyCode() && e.getSource()
                    .equals(slipTable))
            {
                // F5 does nothing before an object has been set.
                if (null != objCreation)
                {
                    objCreation.doRefresh();
                }
            }
        }

        /** 键抬起处理 */
        public void keyReleased(KeyEvent e)
        {

        }
    }

    /**
     * 当增加批量用户时,收到通知<br>
     * 功能描述: <br>
     */
    public void notifyAddBatch()
    {
        // For user types 327 and 335, the change is handed to doAssociateAction(1) instead of
        // updating this table.
        if (327 == this.objCreation.getUserType()
                || 335 == this.objCreation.getUserType())
        {
            this.dataCtrlInterface.doAssociateAction(1);
        }
        else
        {
            // Setting the flag first means the notifyInit that follows the update re-initialises
            // the list, and then the title shows the new row count.
            this.blFirstNotify = true;
            this.objCreation.update();
            this.refreshTitle();
        }
    }

    /**
     * 当删除批量用户时,收到通知<br>
     * 功能描述: <br>
     */
    public void notifyDelBatch()
    {
        if (327 == this.objCreation.getUserType()
                || 335 == this.objCreation.getUserType())
        {
            this.dataCtrlInterface.doAssociateAction(1);
        }
        else
        {
            this.blFirstNotify = true;
            this.objCreation.update();
            this.refreshTitle();
        }
    }

    /**
     * 当修改批量用户时,收到通知<br>
     * 功能描述: <br>
     */
    public void notifyModBatch()
    {
        // Unlike the add and delete batch handlers, this one has no user-type branch and does not
        // refresh the title.
        this.blFirstNotify = true;
        this.objCreation.update();
    }

    /**
     * 当增加时,收到通知<br>
     * 功能描述: <br>
     * 
     * @param iIstanId 实例标识
     */
    public void notifyAdd(int iIstanId)
    {
        if (327 == this.objCreation.getUserType()
                || 335 == this.objCreation.getUserType())
        {
            this.dataCtrlInterface.doAssociateAction(1);
        }
        else
        {
            // A single add reloads through doRefresh rather than inserting one row.
            this.objCreation.doRefresh();
        }
    }

    /**
     * 当删除时,收到通知<br>
     * 功能描述: <br>
     * 
     * @param iInstanId int
     */
    public void notifyDel(int iInstanId)
    {
        if (327 == this.objCreation.getUserType()
                || 335 == this.objCreation.getUserType())
        {
            this.dataCtrlInterface.doAssociateAction(1);
        }
        else
        {
            // Returns -1 when no loaded row carries this instance id.
            int iRow = instantIDToTableRow(iInstanId);
            if (DebugTracer.isEnableDebug() && 0 >= DebugTracer.getTraceLogLevel())
            {
                StringBuffer strbuf = new StringBuffer();
                strbuf.append("instant id=")
                        .append(iInstanId)
                        .append(",corresponding row=")
                        .append(iRow);
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "KeyEvents", "notifyDel", strbuf.toString());
            }
            // The row is removed from the model only when it is found. Otherwise the case is just
            // traced.
            if (-1 < iRow)
            {
                this.slipTableModel.removeRow(iRow);
                this.refreshTitle();
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "KeyEvents", "notifyDel", "This situation hasn't supportted");
            }
        }
    }

    /**
     * 当修改时,收到通知<br>
     * 功能描述: <br>
     * 
     * @param iInstanId int
     */
    public void notifyMod(int iInstanId)
    {
        // No 327/335 branch here, so every user type updates its row in place.
        int iRow = instantIDToTableRow(iInstanId);
        if (DebugTracer.isEnableDebug() && 0 >= DebugTracer.getTraceLogLevel())
        {
            StringBuffer strbuf = new StringBuffer();
            strbuf.append("instant id=")
                    .append(iInstanId)
                    .append(",corresponding row=")
                    .append(iRow);
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "KeyEvents", "notifyMod", strbuf.toString());
        }
        if (-1 < iRow)
        {
            // The row is given the clone() of the container's InstData for this id.
            InstData instData = (InstData) objCreation.getodContainer()
                    .getInstData(iInstanId)
                    .clone();
            Object[] tempArray = instData.asArray();
            // The row layout matches the one set up in buildUserPageTableScrollPane: the
            // instance's values, then the InstData itself in the final slot.
            Object[] objects = new Object[tempArray.length + 1];
            System.arraycopy(tempArray, 0, objects, 0, tempArray.length);
            objects[objects.length - 1] = instData;
            // After the table row, the config panel's ODModel is refreshed for the same id, so
            // both views show the change.
            this.slipTableModel.updateRow(iRow, objects);
            ((ODModel) objCreation.getConfigPanel()
                    .getModel()).updateODDataModel(objCreation.getodContainer(), iInstanId);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "KeyEvents", "notifyMod", "This situation hasn't supportted");
        }
    }

    /**
     * 获得OP标识<br>
     * 功能描述: <br>
     * 
     * @return int
     */
    final int getOPID()
    {
        return this.iOPID;
    }

    /**
     * 刷新标题<br>
     * 功能描述: <br>
     */
    private void refreshTitle()
    {
        // The title falls back to 0 rows before any model has been built.
        this.dataCtrlInterface.setTitle(objCreation.getUserType(), null != this.slipTableModel ? this.slipTableModel.getRowCount()
                : 0);
    }

    /**
     * 实例标识转换为表格行<br>
     * 功能描述: <br>
     * 
     * @param iInstanId 实例标识
     * @return 表格行
     */
    private int instantIDToTableRow(int iInstanId)
    {
        // This is a linear scan over the table's rows, and the first match wins, so a duplicated
        // id resolves to its lowest row. Rows whose findBufferIndex is -1 are skipped before their
        // InstData is read.
        int iTableRowCount = slipTable.getRowCount();
        for (int i = 0; i < iTableRowCount; i++)
        {
            if (-1 < this.slipTableModel.findBufferIndex(i)
                    && iInstanId == ((InstData) this.slipTableModel.getValueAt(i, this.slipTableModel.getColumnCount()))
                            .getInstDataID())
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取列头的宽度<br>
     * 功能描述: <br>
     * 
     * @param col TableColumn
     * @return int
     */
    private int getColumnHeaderWidth(TableColumn col)
    {
        // As a side effect, the column keeps this fresh DefaultTableCellRenderer. The header value
        // is then rendered like a cell so its size can be measured.
        col.setCellRenderer(new DefaultTableCellRenderer());
        TableCellRenderer renderer = col.getCellRenderer();
        Component comp = renderer.getTableCellRendererComponent(slipTable,
                col.getHeaderValue(), false, false, 0, 0);
        // Only the preferred width of the rendered header text is used. The row and column indices
        // passed above (0, 0) are placeholders for this measurement.
        return comp.getPreferredSize().width;
    }
}
