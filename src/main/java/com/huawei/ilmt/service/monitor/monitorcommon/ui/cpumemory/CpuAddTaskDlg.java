/*
 * Task dialog for CPU monitoring that builds its board-info and module-number tables. Board-info
 * columns come from the CPU configuration helper for the current network element. Each column row
 * pairs an ID with a display name, and the ID is mapped to its column index in boardInfoIDMap.
 * Both table models report integer-comparable cells only when the board-info configuration is
 * valid and the column is configured as an integer, and this choice drives how each column sorts.
 * The constructor binds the help key after the base dialog is set up.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.service.monitor.monitorcommon.model.TableIntComparable;
import com.huawei.ilmt.service.monitor.monitorcommon.util.ConfigHelperFactory;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.templates.extendedtable.SortableTableModel;

import javax.swing.JFrame;

public class CpuAddTaskDlg extends AbstractTaskDialog
{

    /**
     * 根据CPU配置创建单板信息表格
     * 
     * @return 单板信息表格
     * @see com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.AbstractTaskDialog
     */

    public ExtendedTable initBoardInfoTable()
    {
        // Each row of this array holds a column ID at index 0 and its display name at index 1.
        BoardInfoColumns = ConfigHelperFactory.getInstance()
                .getCPUCfgHelper(neInfo).getBoardInfoColumns();
        String[] ColumnsName = new String[BoardInfoColumns.length];
        for (int i = 0; i < BoardInfoColumns.length; i++)
        {
            // Maps the column ID to its position, so later lookups by ID find the matching table
            // column.
            boardInfoIDMap.put(BoardInfoColumns[i][0], Integer.valueOf(i));
            ColumnsName[i] = BoardInfoColumns[i][1];
        }

        boardInfoTableModel = new SortableTableModel(ColumnsName, 0)
        {
            // Evaluated once, when the model is created, so later changes to the configuration's
            // validity do not affect this model.
            boolean isBoardInfoConfigValid = usageCfg
                    .isBoardInfoConfigValid(usageCfg.getMonitorUsager());

            public Class getColumnClass(int col)
            {
                // TableIntComparable lets the column sort by number. Otherwise cells are compared
                // as strings, where "10" sorts before "9".
                return (isBoardInfoConfigValid && usageCfg.isColumntypeInt(col)) ? TableIntComparable.class
                        : String.class;
            }
        };
        boardInfoTable = new ExtendedTable(boardInfoTableModel);
        for (int i = 0; i < ColumnsName.length; i++)
        {
            // Every column is made sortable, and drag-reordering of headers is switched off, so
            // column positions stay aligned with boardInfoIDMap.
            boardInfoTable.setColumnSortable(i, true);
            boardInfoTable.getTableHeader().setReorderingAllowed(false);
        }
        return boardInfoTable;
    }

    /**
     * 根据CPU配置初始化单板信息列
     * 
     * @see [类、类#方法、类#成员]
     */
    public void initBoardInfo()
    {
        // Fills BoardInfoColumns and boardInfoIDMap the same way as initBoardInfoTable, but builds
        // no table or model.
        BoardInfoColumns = ConfigHelperFactory.getInstance()
                .getCPUCfgHelper(neInfo).getBoardInfoColumns();
        String[] ColumnsName = new String[BoardInfoColumns.length];
        for (int i = 0; i < BoardInfoColumns.length; i++)
        {
            boardInfoIDMap.put(BoardInfoColumns[i][0], Integer.valueOf(i));
            ColumnsName[i] = BoardInfoColumns[i][1];

        }
    }

    /**
     * 创建模块号信息表格
     * 
     * @return 模块号信息表格
     * @see com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.AbstractTaskDialog
     */

    public ExtendedTable initModuelNoInfoTable()
    {

        // 模块号列的显示名称从资源文件获取
        String moduleColumnName = lmtResourceBundle
                .getString("067_ModuleNumColumnName");
        // The model has a single column, so the only index getColumnClass receives is 0.
        queryByModuleNoTableModel = new SortableTableModel(
                new String[]
                { moduleColumnName }, 0)
        {
            boolean isBoardInfoConfigValid = usageCfg
                    .isBoardInfoConfigValid(usageCfg.getMonitorUsager());

            public Class getColumnClass(int col)
            {
                // Uses the same integer-column check as the board table, evaluated for this
                // table's column index.
                return (isBoardInfoConfigValid && usageCfg.isColumntypeInt(col)) ? TableIntComparable.class
                        : String.class;
            }
        };
        moduleNoInfoTable = new ExtendedTable(queryByModuleNoTableModel);
        moduleNoInfoTable.setColumnSortable(0, true);
        moduleNoInfoTable.getTableHeader().setReorderingAllowed(false);
        return moduleNoInfoTable;
    }

    /**
     * constructor
     * 
     * @param owner
     * @param strTitle
     * @param ui
     */
    public CpuAddTaskDlg(JFrame owner, String strTitle, AbstractBaseUI ui)
    {
        // The base dialog is built first, so getRootPane and neInfo are ready when the help key is
        // bound.
        super(owner, strTitle, ui);
        ExHelpManager.getInstance().enableHelpKey(this.getRootPane(), neInfo,
                "iLMT.Monitor." + "CpuAddDialog");
    }
}
