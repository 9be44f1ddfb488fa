/*
 * Fills the CPU usage detail table one task result at a time. doDataNotify writes into row
 * iRowCount, with one column per task item named by the item ID, and appends a column the first
 * time an item appears; a non-zero return code is written into every column of that task instead.
 * sendDeleteTaskNotify drops the columns of deleted tasks on the Swing event thread and empties
 * the table when the controller reports no tasks. The table, model, row counter, first-task flag
 * and return-code bundle are fields inherited from the parent class.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.service.monitor.monitorcommon.model.Task;
import com.huawei.ilmt.service.monitor.monitorcommon.model.TaskItem;
import com.huawei.iview.util.DebugTracer;

import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * CPU Usage 模块，查看详细</br>
 * 明细表格展示 </br>
 */
public class CpuParticularTable extends AbstractParticularTable
{
	
	/**
	 * 构造函数
	 * @param usageController 使用率监控界面
	 */
	public CpuParticularTable(AbstractDefaultBaseUI usageController)
	{
		super(usageController);
	}
	
	/** 
	 * 添加数据，一次性显示多个任务的执行结果
	 * @param task 任务
	 */
	protected void doDataNotify(final Task task)
	{
		// A null task fills every column except column 0 of the current row with the bundle text
		// for key "1", the same code as RETCODE_TIMEOUT. It is the only path here that advances
		// iRowCount.
		if (null == task)
        {
		    int iColumnCount = table.getColumnCount();
		    for (int i = 1; i < iColumnCount; i++)
		    {
		        tableModel.setValueAt(retCodeBundle.getString("1"),
		                iRowCount, i);
		    }
            DebugTracer.trace(DebugTracer.WARNING_TRACE, getClass().getName(),
                    "doDataNotify", "task is null.");
            iRowCount++;
            return;
        }
		
		TableColumn column = null;

		String retCode = task.getReturnCode();
		int iIdx = 0;
		/** 若返回码非0,返回码显示到相应的列,退出函数 **/
		if( !"0".equals(retCode))
		{
			// A column belongs to the task when its identifier up to the first "-" equals the task
			// ID, e.g. "A0EF0000-MRS" for task "A0EF0000"; identifiers without a dash are skipped.
			Enumeration enumeration = table.getColumnModel().getColumns();
			while( enumeration.hasMoreElements() )
			{
				column = (TableColumn)enumeration.nextElement();
				iIdx = ((String)column.getIdentifier()).indexOf("-");
				if( (-1!=iIdx) 
						&& ((String)column.getIdentifier()).substring(0, iIdx).equals(task.getTaskID()) )
				{
					tableModel.setValueAt(retCode, iRowCount, column.getModelIndex());
				}
			}
			return;
		}
		TaskItem item = null;
		String occupancy = null;
		int iColumnKey = 0;
		for (Iterator iter = task.iterator(); iter.hasNext();)
		{
			item = (TaskItem) iter.next();
		    // j is fixed before the scan, and a column is appended only after the last existing
		    // name fails to match: with columns [c0, A-1] and item A-2, the scan reaches i = 1 and
		    // appends A-2.
		    int j = table.getColumnCount();
		    // 表格中没有该任务项的列时，在最后追加一列
		    for (int i = 0; i < j; i++)
		    {
		        if (table.getColumnName(i).equals(item.getTaskItemID()))
		        {
		            break;
		        }
		        else if (i == j - 1)
		        {
		            betterAddColumn(table, item.getTaskItemID(), null);
		        }
		    }
            column = table.getColumn(item.getTaskItemID());
            if (null != column)
            {
                // The model index is used because the model's setValueAt ignores the on-screen
                // column order, which can differ once columns are moved.
                iColumnKey = column.getModelIndex();
                occupancy = item.getOccupancy();
                tableModel.setValueAt(null != occupancy ? occupancy : retCodeBundle
                        .getString("1"), iRowCount, iColumnKey);
                if (null == occupancy)
                {
                	DebugTracer.trace(DebugTracer.WARNING_TRACE, getClass().getName(),
                			"doDataNotify", "retCode is 0 but item.getOccupancy() is null");
                }
            }
		}		
	}
	
    /**
     * 发送删除任务时调用，用于回显时删除指定任务列
     * @param taskNames 删除的任务
     */
    public void sendDeleteTaskNotify(final String[] taskNames)
    {
        // Column and model edits are queued onto the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                TableColumnModel columnModel = table.getColumnModel();
                /**
                 * 没有任务就清空回显信息
                 */
                if (0 == usageController.getTaskCount())
                {
                    // Counting down to 1 keeps column 0 and removes from the end, so each removal
                    // leaves the indices still to be visited unchanged.
                    int iColumnCount = table.getColumnCount() - 1;
                    for (int i = iColumnCount; 0 < i; i--)
                    {
                        removeColumnAndData(table, i);
                    }
                    /**
                     * 同时将数据的行清空，相当于tableModel.setDataVector(null, colnames);
                     */
                    for (int j = tableModel.getRowCount() - 1; 0 <= j; j--)
                    {
                        tableModel.removeRow(j);
                    }
                    // Resets the row counter and first-task flag, so the next result starts again
                    // at row 0.
                    bFirstTask = true;
                    iRowCount = 0;
                    return;
                }
                String strColumnName = null;
                String strTaskColumnName = null;
                int iIndexOf = 0;
                int iColumnIndex = 0;
                for (int i = table.getColumnCount() - 1; 0 < i; i--)
                {
                    // The name is read from the model by index, then looked up in the column model
                    // to get its current view position before removal; the countdown again keeps
                    // unvisited indices stable.
                    strColumnName = tableModel.getColumnName(i);
                    iIndexOf = strColumnName.indexOf("-");
                    strTaskColumnName = strColumnName.substring(0, iIndexOf);
                    for (int j = 0; j < taskNames.length; j++)
                    {
                        if (taskNames[j].equals(strTaskColumnName))
                        {
                            iColumnIndex = columnModel.getColumnIndex(strColumnName);
                            removeColumnAndData(table, iColumnIndex);
                        }
                    }
                }
            }
            
        });
    }


	
}
