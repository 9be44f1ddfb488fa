/*
 * Plots reported values for a task's sub-tasks as line series and opens a power graph for the
 * interference frequency point under a chosen chart x value. Report maps come in through the two
 * sendRptDataNotify overloads, either one at a time or as a group. They create a series when a
 * sub-task first reports and append points while it keeps reporting. A double click, or the popup
 * item after a right-button release, turns the x value into a center number through findCenterNo.
 * drawPowerGraph then uses that number to look up the power file name in the panel's data map.
 */
package com.huawei.lmtiview.common.graphic;

import com.huawei.iview.templates.charts.curve.expand.AbstractNumTaskInfo;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.lmtiview.service.frequencyscan.PowerGraphDlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class DisturbLineChart extends SingleLmtLineChart implements
        DisturbRefreshObserver {
    /**
     * Created in initPopupMenu and shown as the chart popup's reset-range entry.
     */
    private JMenuItem resetRangeMenu = null;
    private JMenuItem showPowerGraphMenu;
    /**
     * Chart x of the last right-button release on the chart; the popup's power-graph item reads
     * it, so the item acts on the point where the menu was opened.
     */
    private double currentX;

    public DisturbLineChart(GraphicPanel graphicPanel) {
        super(graphicPanel);
        // The DrawListener on the inner chart component handles both the double-click and the
        // right-click paths to the power graph.
        chartPanel.setHorizontalCustomLabelEnabled(true);
        chartPanel.getChartPanel().addMouseListener(new DrawListener());
    }

    /**
     * build the popup menu, with reset range and power graph items
     * */
    @Override
    protected void initPopupMenu() {
        // create menu for chart panel
        autoScrollMenu = new JCheckBoxMenuItem(lmtResourceBundle
                .getString("STR_AutoScrollMenu"),
                chartPanel.isAutoscroll());
        autoScrollMenu.setMnemonic(KeyEvent.VK_U);
        gridShowMenu = new JCheckBoxMenuItem(lmtResourceBundle
                .getString("STR_ShowGridMenu"), isGridShow);
        gridShowMenu.setMnemonic(KeyEvent.VK_G);
        resetRangeMenu = new JMenuItem(lmtResourceBundle
                .getString("STR_ResetYRangeMenu"), KeyEvent.VK_Y);
        showPowerGraphMenu = new JMenuItem(lmtResourceBundle
                .getString("STR_ShowPowerGraphMenu"), KeyEvent.VK_Z);

        // Underlines the last "Y" of the localized label when it has one; with no "Y" the index
        // stays as JMenuItem set it from VK_Y.
        int iIndex = lmtResourceBundle.getString("STR_ResetYRangeMenu")
                .lastIndexOf("Y");
        if (-1 != iIndex) {
            resetRangeMenu.setDisplayedMnemonicIndex(iIndex);
        }

        // Builds a new popup each time with four items, replacing the inherited menu on the chart
        // panel.
        chartPopupMenu = new JPopupMenu();
        chartPopupMenu.add(autoScrollMenu);
        chartPopupMenu.add(gridShowMenu);
        chartPopupMenu.add(resetRangeMenu);
        chartPopupMenu.add(showPowerGraphMenu);
        chartPanel.setPopupMenu(chartPopupMenu);

        autoScrollMenu.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                onClickAutoScroll();
            }
        });

        gridShowMenu.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                onClickGridShow();
            }
        });

        resetRangeMenu.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                // "Both" is passed as the reset target, so this entry resets through the inherited
                // onClickResetRange.
                onClickResetRange("Both");
            }
        });
        showPowerGraphMenu.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                drawPowerGraph(currentX);
            }

        });
    }

    /**
     * add the data of each report in the group
     */
    public void sendRptDataNotify(Vector dataGroup) {
        if (dataGroup == null) {
            DebugTracer.trace("dataGroup is null");
            return;
        }

        // Each element must be a HashMap report; each one takes the single-report path below in
        // group order.
        int size = dataGroup.size();
        for (int i = 0; i < size; i++) {
            HashMap data = (HashMap) dataGroup.get(i);
            sendRptDataNotify(data);
        }
    }
    
    /**
     * refresh when dataGraphicPlanel refresh
     * 
     */
    public void refresh() {
    	// Asks every series already on the chart, as last read from chartPanel.getTaskList(), to
    	// fire its data change so the chart redraws.
    	for (int i = 0; i < currTaskList.length; i++) {
    		currTaskList[i].fireTaskDataChange();
    	}
    }
    /**
     * add the reported data of the task's sub-tasks to the chart
     */
    @Override
    public void sendRptDataNotify(HashMap dataMap) {
        if (dataMap == null) {
            DebugTracer.trace("dataMap is null");
            return;
        }

        int iTaskNo = 0;
        String strTaskNo;

        // TASKNO must be a decimal string; it selects the task whose sub-tasks hold the values to
        // plot.
        strTaskNo = (String) dataMap.get("TASKNO");
        iTaskNo = Integer.valueOf(strTaskNo);
        Task task = graphicPanel.getTask(iTaskNo);
        // For NE type 2 this task-wide data index is used as the x value of every point instead of
        // DATAX.
        long lTaskDataIndex = task.getTaskDataIndex();

        // only tasks in state 0 or 1 take new data
        if (task.getTaskStates() != 0
                && task.getTaskStates() != 1) {
            return;
        }

        int iSubTaskType = 1;
        SubTask tempSubTask;
        String strSubTaskLable;
        String strSubTaskWholeIndex;
        String strSubTaskType;
        double dbDataX = 0.0;
        double dbDataXOld = 0.0;
        String strDatax;
        double dbDataY = 0.0;
        String strDatay;

        /* go through all kind of subTasks in this task */
        for (int i = 0; i < task.getSubTaskVec().size(); i++) {
            tempSubTask = (SubTask) task.getSubTaskVec().elementAt(i);
            strDatax = (String) tempSubTask.getRptDataMap().get("DATAX");
            dbDataX = Double.valueOf(strDatax);
            if (dbDataXOld < dbDataX) {
                dbDataXOld = dbDataX;
            }
        }

        // Series are keyed by the sub-task's whole index string, which later updates match against
        // getTaskName().
        for (int i = 0; i < task.getSubTaskVec().size(); i++) {
            tempSubTask = (SubTask) task.getSubTaskVec().elementAt(i);
            strSubTaskLable = tempSubTask.getSubTaskName();
            strSubTaskWholeIndex = tempSubTask.getSubTaskIndexString();
            strSubTaskType = (String) tempSubTask.getRptDataMap().get("FLAG");
            iSubTaskType = tempSubTask.getSubTaskType();

            // ignore the sub-task with type 10
            if (iSubTaskType == 10) {
                continue;
            }

            strDatax = (String) tempSubTask.getRptDataMap().get("DATAX");
            dbDataX = Double.valueOf(strDatax);

            strDatay = (String) tempSubTask.getRptDataMap().get("DATAY");
            dbDataY = Double.valueOf(strDatay);

            // new sub-task start to report data
            if (tempSubTask.getSubTaskState() == 0) {
                // set the begin value of the x axis once
                if (!isXAxisValueReseted) {
                    // The chart's horizontal start is set only for the first new sub-task: 0.0 for
                    // NE type 2, otherwise that sub-task's DATAX (e.g. 12.5 starts the axis at
                    // 12.5).
                    if (2 == iNeType) {
                        chartPanel.setHorizontalBeginValue(0.0);
                        isXAxisValueReseted = true;
                    } else {
                        chartPanel.setHorizontalBeginValue(dbDataX);
                        isXAxisValueReseted = true;
                    }
                }

                // The new series is named by the whole index string and labeled with the sub-task
                // name, which is what the state-1 branch below matches on.
                AbstractNumTaskInfo taskInfo = createTask(strSubTaskWholeIndex,
                        strSubTaskLable, iSubTaskType, "");

                if (!chartPanel.addTask(taskInfo)) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "RealMonitor",
                            "LmtLineChart.sendRptDataNotify",
                            "Add task to chart fail.");
                } else {

                    if (2 == iNeType) {
                        taskInfo.addData(lTaskDataIndex, strDatax, dbDataY, false);
                    } else {
                        taskInfo.addData(dbDataX, strDatax, dbDataY, true);
                    }

                    // Re-reads the series list so that later reports for this sub-task, in state
                    // 1, find its series.
                    currTaskList = chartPanel.getTaskList();
                }
            } else {
                if (tempSubTask.getSubTaskState() == 1) {
                    // A linear scan by name; the point goes to the first match only, and a
                    // sub-task without a series gets no point.
                    for (int j = 0; j < currTaskList.length; j++) {
                        if (strSubTaskWholeIndex.equals(currTaskList[j]
                                .getTaskName())) {
                            if (2 == iNeType) {
                                currTaskList[j].addData(lTaskDataIndex, strDatax, dbDataY, false);
                            } else {
                                currTaskList[j].addData(dbDataX, strDatax, dbDataY, true);
                            }

                            break;
                        }
                    }
                } else if (tempSubTask.getSubTaskState() == 2) {
                    for (int j = 0; j < currTaskList.length; j++) {
                        if (strSubTaskWholeIndex.equals(currTaskList[j]
                                .getTaskName())) {

                            // stop a sub-task of LINE CHART. do nothing.
                            break;
                        }
                    }

                } else {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "RealMonitor",
                            "DisturbLineChart.sendRptDataNotify",
                            "Subtask state error.");
                }
            }
        }
    }

    /**
     * find center no of adjacent disturb Frequency point
     * @param x: the x value of point
     * @return the string of disturb center No
     */
    public String findCenterNo(double x){
    	// freqNo lists the center numbers known to the disturb panel; the first one whose window
    	// holds the scaled x wins.
    	int [] freqNo = ((DisturbGraphicPanel)graphicPanel).getFreqNo();
    	// The chart x is multiplied by 5 and must fall in [center - 9, center + 10). For example,
    	// x = 20 gives 100, which matches center 95 (window 86 to 104) but not 110 (window 101 to
    	// 119), so "95" is returned.
    	double realX = 5 * x;
    	for(int i = 0; i < freqNo.length; i++){
    		if(realX >= freqNo[i] - 9 && realX < freqNo[i] + 10){
    			return Integer.toString(freqNo[i]);
    		}
    	}
    	// Null means no center is near x; drawPowerGraph then only traces.
    	return null;
    }
    /**
     * Mouse releases on the chart: a double click draws the power graph at the click point, while
     * a right-button release only records the x value for the popup.
     */
    class DrawListener extends MouseAdapter {

		@Override
		public void mouseReleased(MouseEvent e) {
			// on double click, draw the power graph
			if (e.getClickCount() == 2) { 
				Point2D point = chartPanel.getMoucePoint(e);
				double x = point.getX();
				drawPowerGraph(x);
			}
			if (e.getButton() == MouseEvent.BUTTON3) {
				Point2D point = chartPanel.getMoucePoint(e);
				currentX = point.getX();
			}

		}
	}

	/**
	 * draw power graph
	 * @param x The x value
	 */
	public void drawPowerGraph(double x){
		String centerNo = findCenterNo(x); 
		if (centerNo != null) {
			HashMap dataMap = ((DisturbGraphicPanel)graphicPanel).getDataMap();
			// The data map goes from a center number string to the path of its power file.
			String fileName = (String) dataMap.get(centerNo);
			if (fileName == null) {// fileName is the file name of power graph
				// file
				DebugTracer.trace(DebugTracer.EXCEPTION,
						"DisturbLineChart",
						"showPowerGraphMenu.addActionListener",
						"can't find the Power file, the center freq is: "
								+ centerNo);
				OptionPane
						.showMessageDialog(chartPanel, lmtResourceBundle
								.getString("STR_ReadPowerDataError"));
			} else {
				File file = new File(fileName);
				// A name with no file on disk gets the same error message as a missing name, and
				// no dialog opens.
				if (!file.exists()) {
					OptionPane
							.showMessageDialog(chartPanel, lmtResourceBundle
									.getString("STR_ReadPowerDataError"));
					return;
				}
				// Hands the file to PowerGraphDlg along with the panel's version path, NE type and
				// graphic info reader.
				new PowerGraphDlg(file, graphicPanel.getVersionPath(), graphicPanel
						.getNeType(), graphicPanel.getGraphicInfoReader());

			}
		} else {
			DebugTracer
					.trace(3,
							"DistrubLineChart",
							"public void drawPowerGraph(double x)",
							"centerNo == null");
		}
	}

}
