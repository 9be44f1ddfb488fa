/*
 * Feeds real-time report data into a line chart, one curve per subtask. Report maps arrive through
 * sendRptDataNotify. A Vector batch is unpacked into the single-map overload, and each map's
 * TASKNO selects a Task from the graphic panel. The task's subtasks then create, extend or leave
 * their curves according to each subtask's state. The inherited currTaskList, re-read from
 * chartPanel after a curve is added, is the list that later appends and refresh() walk.
 * initPopupMenu builds the right-click menu, whose items call the auto-scroll, grid and
 * range-reset handlers.
 */
package com.huawei.lmtiview.common.graphic;

import com.huawei.iview.templates.charts.curve.expand.AbstractNumTaskInfo;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Acts as a DisturbRefreshObserver: refresh() re-fires data change on every curve the chart
 * currently holds.
 */
public class PowerLineChart extends SingleLmtLineChart implements DisturbRefreshObserver
{
    private JMenuItem resetRangeMenu = null;

    public PowerLineChart(GraphicPanel parent)
    {
        super(parent);
        // Custom horizontal labels are switched on here, at construction, before any data reaches
        // the chart.
        chartPanel.setHorizontalCustomLabelEnabled(true);
    }

    /**
     * init popup menu
     */
    protected void initPopupMenu()
    {
        autoScrollMenu = new JCheckBoxMenuItem(lmtResourceBundle.getString("STR_AutoScrollMenu"),
                chartPanel.isAutoscroll());
        autoScrollMenu.setMnemonic('U');
        gridShowMenu = new JCheckBoxMenuItem(lmtResourceBundle.getString("STR_ShowGridMenu"), isGridShow);
        gridShowMenu.setMnemonic('G');
        // Built with mnemonic 'Y'; the underline position is set separately below from the
        // localized label text.
        resetRangeMenu = new JMenuItem(lmtResourceBundle.getString("STR_ResetYRangeMenu"), 'Y');
        
        // Uses the last 'Y' in the label, e.g. "Reset Y Range" underlines index 6; a label with no
        // 'Y' gives -1 and keeps the default underline.
        int iIndex = lmtResourceBundle.getString("STR_ResetYRangeMenu").lastIndexOf("Y");
        
        if(-1 != iIndex)
        {
        	resetRangeMenu.setDisplayedMnemonicIndex(iIndex);  /* Set menu shortcut letter underline */
        }

        chartPopupMenu = new JPopupMenu();
        chartPopupMenu.add(autoScrollMenu);
        chartPopupMenu.add(gridShowMenu);
        chartPopupMenu.add(resetRangeMenu);
        // The popup menu must be attached to the chart panel before the listeners below can ever
        // fire.
        chartPanel.setPopupMenu(chartPopupMenu);

        autoScrollMenu.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                onClickAutoScroll();
            }
        });
        gridShowMenu.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                onClickGridShow();
            }
        });
        resetRangeMenu.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // "Both" is passed as the range-reset argument for this menu item.
                onClickResetRange("Both");
            }
        });
    }

    /**
     * pass collected data to chart component
     * 
     * @param dataGroup
     */
    public void sendRptDataNotify(Vector dataGroup)
    {
        // A null batch is only traced; nothing reaches the chart.
        if (dataGroup == null)
        {
        	DebugTracer.trace("dataGroup is null");
        	return;
        }
        int size = dataGroup.size();
        for (int i = 0; i < size; i++)
        {
            // Each element must be a HashMap or the cast throws ClassCastException. Null elements
            // are traced and skipped by the map overload.
            HashMap data = (HashMap)dataGroup.get(i);
            sendRptDataNotify(data);
        }

    }

    public void refresh()
    {
        // Iterates over currTaskList, the curve list last copied from chartPanel by the map
        // overload.
        for (int i = 0; i < currTaskList.length; i++)
        {
            currTaskList[i].fireTaskDataChange();
        }
    }
    
    /**
     * pass collected data to chart component
     * 
     * @param dataMap
     */
    public void sendRptDataNotify(HashMap dataMap)
    {
        if (dataMap == null)
        {
        	DebugTracer.trace("dataMap is null");
            return;
        }

        // first, get key information from the RPTDATA message

        // the identifier for the chart can uniquely identify a chart, which is
        // the task number here
        int iTaskNo = 0;

        // TASKNO holds the task number as a decimal string. A missing or non-numeric value makes
        // Integer.valueOf throw NumberFormatException, which escapes this method.
        iTaskNo = Integer.valueOf((String)dataMap.get(RealMonitorCDRKey.TASKNO))
                .intValue();

        // 得到实时数据对应的任务对象
        Task task = graphicPanel.getTask(iTaskNo);

        // The data index is read once per report and used as the X value of every point on NE type
        // 2 charts.
        long lTaskDataIndex = task.getTaskDataIndex();

        // second, judge if we need to draw a chart for the current data
        if (task.getTaskStates() == 0
                || task.getTaskStates() == 1)
        {
            String strSubTaskLable = null;
            String strSubTaskWholeIndex = null;
            String strSubTaskType = null;
            String strDatax = null;
            String strDatay = null;
            double dbDataX = 0.0;
            double dbDataXOld = 0.0;
            double dbDataY = 0.0;
            int iSubTaskType = 1;
            SubTask tempSubTask;

            // Finds the largest DATAX among all subtasks, starting from 0.0, so all-negative
            // values leave it at 0.0. Every subtask's DATAX, type 10 included, must parse as a
            // double here.
            for (int i = 0; i < task.getSubTaskVec().size(); i++)
            {
                tempSubTask = (SubTask)task.getSubTaskVec().elementAt(i);
                strDatax = (String)tempSubTask.getRptDataMap().get(
                        RealMonitorCDRKey.DATAX);
                dbDataX = Double.valueOf(strDatax);
                if (dbDataXOld < dbDataX)
                {
                    dbDataXOld = dbDataX;
                }
            }

            for (int i = 0; i < task.getSubTaskVec().size(); i++)
            {
                tempSubTask = (SubTask)task.getSubTaskVec().elementAt(i);
                strSubTaskLable = tempSubTask.getSubTaskName();
                strSubTaskWholeIndex = tempSubTask
                        .getSubTaskIndexString();
                strSubTaskType = (String)tempSubTask.getRptDataMap().get(
                        RealMonitorCDRKey.FLAG);
                iSubTaskType = tempSubTask.getSubTaskType();
                // Subtasks of type 10 are never plotted and get no curve.
                if(iSubTaskType == 10)
                {                       
                    continue;
                }
                strDatax = (String)tempSubTask.getRptDataMap().get(
                        RealMonitorCDRKey.DATAX);
                dbDataX = Double.valueOf(strDatax);
                strDatay = (String)tempSubTask.getRptDataMap().get(
                        RealMonitorCDRKey.DATAY);
                dbDataY = Double.valueOf(strDatay);

                // State 0 starts a new curve, state 1 appends to an existing one, and state 2 adds
                // no data.
                if (tempSubTask.getSubTaskState() == 0)
                {
                    // The horizontal start is set only once per chart, from the first starting
                    // subtask. NE type 2 charts start at 0; others start at that subtask's first
                    // DATAX, e.g. a first report with DATAX 35.0 starts the axis at 35.0.
                    if (!isXAxisValueReseted)
                    {
                        GraphicPanel graphicPanel = this.graphicPanel;
                        if (2 == iNeType)
                        {
                            chartPanel.setHorizontalBeginValue(0);
                            isXAxisValueReseted = true;
                        }
                        else
                        {
                            chartPanel.setHorizontalBeginValue(dbDataX);
                            isXAxisValueReseted = true;
                        }
                    }
                    // The subtask's whole index string is passed first; later state-1 reports find
                    // this curve by comparing getTaskName() against that same string.
                    AbstractNumTaskInfo taskInfo = createTask(strSubTaskWholeIndex,
                            strSubTaskLable, iSubTaskType, "");
                    // If the chart refuses the curve, the failure is only traced and the first
                    // point is dropped.
                    if (!chartPanel.addTask(taskInfo))
                    {
                    	DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                "RealMonitor", "LmtLineChart.sendRptDataNotify",
                                "Add task to chart fail.");
                    }
                    else
                    {
                        GraphicPanel graphicPanel = this.graphicPanel;
                        if (2 == iNeType)
                        {
                            // NE type 2 plots against the task data index instead of DATAX, e.g.
                            // the third report of a task lands at index 3 whatever its DATAX.
                            taskInfo.addData(lTaskDataIndex, strDatax,
                                    dbDataY, false);
                        }
                        else
                        {
                            taskInfo.addData(dbDataX, strDatax, dbDataY, true);
                        }
                        // Re-read after every successful add so that state-1 reports and refresh()
                        // see the new curve.
                        currTaskList = chartPanel.getTaskList();
                    }
                }
                else if (tempSubTask.getSubTaskState() == 1)
                {
                    // Linear search by name. A subtask whose curve was never added, or was
                    // refused, matches nothing, and its point is silently dropped.
                    for (int j = 0; j < currTaskList.length; j++)
                    {
                        if (strSubTaskWholeIndex.equals(
                                currTaskList[j].getTaskName()))
                        {
                            GraphicPanel graphicPanel = this.graphicPanel;
                            if (2 == iNeType)
                            {
                                currTaskList[j].addData(lTaskDataIndex,
                                        strDatax, dbDataY, false);
                            }
                            else
                            {
                                currTaskList[j]
                                        .addData(dbDataX, strDatax, dbDataY, true);
                            }

                            break;
                        }
                    }
                }
                else if (tempSubTask.getSubTaskState() == 2)
                {
                    for (int j = 0; j < currTaskList.length; j++)
                    {
                        if (strSubTaskWholeIndex.equals(
                                currTaskList[j].getTaskName()))
                        {
                            break;
                        }
                    }
                }
                else
                {
                    // Any subtask state other than 0, 1 or 2 is only traced and skipped.
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "RealMonitor", "DisturbLineChart.sendRptDataNotify",
                            "Subtask state error.");
                }
            }
        }
    }
}
