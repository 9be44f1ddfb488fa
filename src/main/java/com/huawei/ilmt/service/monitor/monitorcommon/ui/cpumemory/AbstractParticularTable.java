/*
 * Base drill-down table: column 0 holds a time string, and each further column holds one task
 * item. The constructor reads the sampling interval from the UI's usage configuration and
 * registers the table with the controller. Each data notification adds a row, lets the subclass
 * fill it task by task through doDataNotify, rearranges the columns and trims extra rows. An
 * internal hour, minute and second counter advances by the interval on every row after the first.
 * reset queues the removal of every data column and row on the Swing event thread and zeroes the
 * counter at once.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.service.monitor.monitorcommon.control.UsageControllerInterface;
import com.huawei.ilmt.service.monitor.monitorcommon.model.Task;
import com.huawei.ilmt.service.monitor.monitorcommon.model.TaskItem;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer.DateCellRenderer;

import java.awt.Rectangle;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

public abstract class AbstractParticularTable extends
        AbstractDefaultParticularTable
{

    /** controller */
    protected UsageControllerInterface usageController = null;

    /** 父面板 */
    private AbstractDefaultBaseUI baseUI = null;

    /** 下钻表格的时间格式化 */
    private DecimalFormat timeFormat = new DecimalFormat("00");

    /** 表格时间分隔符 */
    private static final String TIME_SEPARATOR = ":";

    /** 表格时间记录。时 */
    private int iHour = 0;

    /** 表格时间记录。分 */
    private int iMinute = 0;

    /** 表格时间记录。秒 */
    private int iSecond = 0;

    /** 表格时间步长 */
    private static final int TIME_STEP = 60;

    /** 表格时间间隔记录 */
    private int invokeTime = 5;
    
    /**
     * Separator string shared with subclasses.
     */
    protected static final String SPLIT = "-";

    public AbstractParticularTable(AbstractDefaultBaseUI ui)
    {
        super(ui.getLmtNEInfo());
        baseUI = ui;
        // The configured interval replaces the default of 5 seconds before any row is added.
        invokeTime = baseUI.getUsageCfg().getUsageInvokeTime();
        this.usageController = ui.getController();
        this.usageController.registerInterest(this);
    }

    /**
     * 显示属性对话框
     */
    protected void showPropertyDlg()
    {
        baseUI.showPropertyDlg();
    }

    /**
     * Adds one column per item of the task, then arranges the columns once after all of them are
     * added.
     */
    public void sendAddTaskNotify(Task task)
    {
        TaskItem item = null;
        for (Iterator taskItems = task.iterator(); taskItems.hasNext();)
        {
            item = (TaskItem) taskItems.next();
            betterAddColumn(this.table, item.getTaskItemID(), null);
        }

        arrangeColumn();
    }

    protected void initTable(String time)
    {
        table.setColumnRenderer(0, new DateCellRenderer(usageController,neInfo));
        // One slot per controller task plus slot 0 for the time. Slots other than 0 start null in
        // the added row.
        Object[] tableDataArray = new Object[usageController.getTaskCount() + 1];
        // bFirstTask comes from the superclass. The first row leaves the counter at zero, and
        // every later row advances it by invokeTime.
        if(bFirstTask)
        {
            bFirstTask = false;
        }
        else
        {
            // Example with invokeTime 5 and iSecond 55: iSecond becomes 60, so iMinute gains 1 and
            // iSecond returns to 0. With an interval of 130, iMinute gains 2 and iSecond ends at
            // 10. Hours carry the same way, and hours themselves never wrap.
            iSecond += invokeTime;
            if(TIME_STEP <= iSecond)
            {
                iMinute += iSecond / TIME_STEP;
                iSecond %= TIME_STEP;
                if(TIME_STEP <= iMinute)
                {
                    iHour += iMinute / TIME_STEP;
                    iMinute %= TIME_STEP;
                }
            }
        }
        
        tableDataArray[0] = time;
        this.tableModel.addRow(tableDataArray);

        if (this.bAutoScroll)
        {
            // Takes the cell rectangle of the newly added last row.
            Rectangle r = new Rectangle(this.table.getCellRect(tableModel.getRowCount() - 1, 0,
                    true));
            // Widening the rectangle to the full table width keeps the scroll from shifting
            // sideways.
            r.width = this.table.getWidth();

            this.table.scrollRectToVisible(r);
        }
    }

    public void sendDataNotify(Map dataMap, String time)
    {
        // The row is added before any doDataNotify call, so it exists while the subclass handles
        // each task.
        initTable(time);

        Task task = null;
        for (Iterator iter = dataMap.values().iterator(); iter.hasNext();)
        {
            task = (Task) iter.next();
            doDataNotify(task);
        }

        this.arrangeColumn();

        // 清除多余的行
        this.removeExtraRow();

    }

    protected abstract void doDataNotify(Task task);

    /**
     * The null check lets clear run more than once without unregistering twice.
     */
    public void clear()
    {
        super.clear();
        if (null != this.usageController)
        {
            this.usageController.unregisterInterest(this);
            this.usageController = null;
        }
    }

    /**
     * 执行reset操作：删除所有数据列和行，并重置表格时间
     */
    public void reset()
    {
        // Table edits are queued onto the Swing event thread, while the time counters below are
        // zeroed immediately on the calling thread, before the queued removal runs.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                int iColumnCount = table.getColumnCount() - 1;

                // The loop counts down to 1, so column 0, the time column, is kept. Going from the
                // last index down keeps the remaining indices from shifting.
                for (int i = iColumnCount; 0 < i; --i)
                {
                    removeColumnAndData(table, i);
                }

                // Rows are removed from the end so each index stays valid as the model shrinks.
                for (int j = tableModel.getRowCount() - 1; 0 <= j; j--)
                {
                    tableModel.removeRow(j);

                }

                iRowCount = 0;
            }
        });

        iHour = 0;
        iMinute = 0;
        iSecond = 0;
    }
}
