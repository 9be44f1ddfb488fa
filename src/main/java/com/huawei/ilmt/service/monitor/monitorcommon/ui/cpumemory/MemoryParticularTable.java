/*
 * Shows memory occupancy samples as a table, with one row per sampling round and one column per
 * task item; column 0 is left untouched here. doDataNotify writes a task's results into row
 * iRowCount and adds columns for new item IDs. When tasks are deleted, sendDeleteTaskNotify
 * removes their columns, or clears the whole table, on the Swing event thread.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.service.monitor.monitorcommon.model.Task;
import com.huawei.ilmt.service.monitor.monitorcommon.model.TaskItem;
import com.huawei.ilmt.service.monitor.monitorcommon.util.PropertyDlgFactory;
import com.huawei.iview.util.DebugTracer;

import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 内存详细数据表UI具体实现 将收集的数据实时地更新到表格中
 * 
 */
public class MemoryParticularTable extends AbstractParticularTable {
    /**
     * 
     * 构造函数
     * 
     * @param ui 内存用量图形界面选项卡
     */
    public MemoryParticularTable(final AbstractDefaultBaseUI ui) {
        super(ui);
        propertyDlgFactory = PropertyDlgFactory.getInstance();
    }

    /**
     * Writes one task's results into the current row iRowCount; only the null-task branch advances
     * iRowCount.
     */
    protected void doDataNotify(Task task) {
        // A null task fills every column except column 0 of the current row with the bundle text
        // stored under key "1", then moves on to the next row.
        if (null == task) {
            int iColumnCount = table.getColumnCount();
            for (int i = 1; i < iColumnCount; i++ ) {
                tableModel.setValueAt(retCodeBundle.getString("1"), iRowCount, i);
            }

            DebugTracer.trace(DebugTracer.WARNING_TRACE, getClass().getName(), "doDataNotify", "task is null");

            iRowCount++ ;
            return;
        }

        String retCode = task.getReturnCode();

        TableColumn column = null;
        int iIdx = 0;
        // A failed task writes its return code into each column whose identifier starts with
        // "<taskID>-"; identifiers without '-' are skipped.
        if (false == "0".equals(retCode)) {
            Enumeration enumeration = table.getColumnModel().getColumns();
            while (enumeration.hasMoreElements()) {
                column = (TableColumn)enumeration.nextElement();
                iIdx = ((String)column.getIdentifier()).indexOf("-");
                if (-1 == iIdx) {
                    continue;
                }

                if (false == ((String)column.getIdentifier()).substring(0, iIdx).equals(task.getTaskID())) {
                    continue;
                }
                tableModel.setValueAt(retCode, iRowCount, column.getModelIndex());
            }

            return;
        }

        TaskItem item = null;
        Iterator iter = null;
        String occupancy = null;

        int iColumnKey = 0;

        int j = 0;

        for (iter = task.iterator(); iter.hasNext();) {
            item = (TaskItem)iter.next();
            j = table.getColumnCount();

            // The scan stops at a column named after the item, and reaching the last column
            // without a match adds a new column. So a table with columns 0..3 and an unseen item
            // gains column 4.
            for (int i = 0; i < j && !table.getColumnName(i).equals(item.getTaskItemID()) ; i++ ) {
                // 如果这个新的列已经在table中存在，则数据填进去，否则需要建立一个新的列
                if (i == j - 1) {
                    betterAddColumn(table, item.getTaskItemID(), null);
                }
            }

            column = table.getColumn(item.getTaskItemID());

            if (null != column) {
                iColumnKey = column.getModelIndex();
                occupancy = item.getOccupancy();
                // A null occupancy shows the bundle text for key "1" instead of an empty cell.
                tableModel.setValueAt(null != occupancy ? occupancy : retCodeBundle
                        .getString("1"), iRowCount, iColumnKey);

                if (null == occupancy) {
                    DebugTracer.trace(DebugTracer.WARNING_TRACE, getClass().getName(), "doDataNotify",
                            "retCode is 0 but item.getOccupancy() is null");
                }
            }
        }
    }

    /**
     * 删除任务数据
     * 
     *@param taskNames String[]
     */
    public void sendDeleteTaskNotify(final String[] taskNames) {
        // The column and row changes run later on the Swing event thread, and taskNames is read
        // when the runnable runs rather than when it is queued.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    TableColumnModel columnModel = table.getColumnModel();
                    // 没有监控任务时，清空所有表格
                    if (0 == usageController.getTaskCount()) {
                        // Columns are removed from the last one down to 1, keeping column 0. Rows
                        // are then removed from the end so the earlier indices stay valid.
                        int iColumnCount = table.getColumnCount() - 1;
                        for (int i = iColumnCount; 0 < i; i--) {
                            removeColumnAndData(table, i);
                        }

                        // 从最后一行往前删除所有行
                        for (int j = tableModel.getRowCount() - 1; 0 <= j; j--) {
                            tableModel.removeRow(j);
                        }

                        // Resetting bFirstTask and iRowCount makes the next sample start again at
                        // row 0.
                        bFirstTask = true;
                        iRowCount = 0;

                        return;
                    }

                    int iColumnIndex = 0;
                    String strColumnName = null;
                    for (int i = table.getColumnCount() - 1; 0 < i; i--) {
                        strColumnName = tableModel.getColumnName(i);
                        for (int j = 0; j < taskNames.length; j++ ) {
                            // 从最后一列往前删除属于被删除任务的列
                            if (CpuMemoryConst.getTaskIDFromItem(strColumnName).equals(taskNames[j])) {
                                // 需要重新获取Index值
                                iColumnIndex = columnModel.getColumnIndex(strColumnName);
                                // Each removal shifts the columns after it, so the index is looked
                                // up again by name instead of reusing i.
                                removeColumnAndData(table, iColumnIndex);
                            } // end of if
                        } // end of for
                    }

                } catch (Exception ex) {
                    // Any exception is traced and not rethrown, so it does not propagate out of
                    // the event thread task.
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
                }
            }
        });
    }

    // end of the class
}
