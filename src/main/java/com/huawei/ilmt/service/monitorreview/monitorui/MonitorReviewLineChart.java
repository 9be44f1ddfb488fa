/*
 * Draws review monitoring samples as one line series per task on a time-based chart, and keeps a
 * side table in step with a movable pointer. The constructor builds the chart, its scrollbar and
 * its right-click menu, and registers the panel with the UI manager. sendAddTaskNotify must create
 * a task's series before sendDataNotify can plot that task's successful samples, because a task ID
 * with no series is skipped. The first sample time seen becomes the zero of the x axis, and the
 * pointer time and the tooltip turn an x value back into a date by multiplying it by the sampling
 * interval in seconds. clear detaches the listeners and the manager registration and nulls the
 * chart, so the panel must not be used afterwards.
 */
package com.huawei.ilmt.service.monitorreview.monitorui;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.service.monitor.monitorcommon.model.ReviewMonitorData;
import com.huawei.ilmt.service.monitor.monitorcommon.model.ReviewTaskData;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.CpuMemoryConst;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.SetYAxisDlg;
import com.huawei.ilmt.service.monitorreview.monitoruimgr.MonitorReviewUIMgr;
import com.huawei.ilmt.service.monitorreview.util.MonitorReviewUtil;
import com.huawei.ilmt.service.monitorreview.util.Observer;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.charts.curve.AxisInfo;
import com.huawei.iview.templates.charts.curve.expand.ChartGraphPanelEx;
import com.huawei.iview.templates.charts.curve.expand.ChartScrollBar;
import com.huawei.iview.templates.charts.curve.expand.PointerChangeListener;
import com.huawei.iview.templates.charts.curve.expand.SeriesTaskInfo;
import com.huawei.iview.templates.charts.curve.expand.TooltipListener;
import com.huawei.iview.util.DebugTracer;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Include: 
 * 1. management of SeriesTask. 
 * 2. management of LineChart. 
 * 3. set color of line in chart.
 */
public class MonitorReviewLineChart extends JPanel implements Observer
{
    /**
     * Regular expression for occupancy.
     */
    private static final String REG_EXP = "[\\d]{1,9}";

    /**
     * Serial capacity
     */
    private static final int SIZE = 10;

    /**
     * 一个大格对应的小格的个数.
     */
    private static final int SCALE_COUNT = 6;

    /**
     * 大格对应的时间单位数
     */
    private static final int LITTLE_SCALE_COUNT = 5;

    /**
     * 资源文件路径
     */
    private static final String RES_PATH_MONITOR = new StringBuffer(File.separator)
            .append("monitor")
            .append(File.separator)
            .append("monitor")
            .toString();

    /**
     * 返回码资源文件路径 
     */
    private static final String RES_PATH_RETURNCODE = new StringBuffer(File.separator)
            .append("monitor")
            .append(File.separator)
            .append("returncode")
            .toString();

    /**
     * Format the date. 
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 返回码 == "0"时认为请求成功
     */
    private static final String RETCODE_SUCCESS = "0";
    /**
     * zero length string, "". 
     */
    private static final String ZERO_LEN_STR = "";
    /**
     * Popup menu for chart panel.
     */
    private JPopupMenu popupForChart = null;

    /**
     * 是否显示表格线
     */
    private JCheckBoxMenuItem gridShowMenu = null;
    /**
     * 是否显示表格线
     */
    private boolean isGridShow = true;

    /**
     * Series task info of every review task, keyed by task item ID.
     */
    private Map taskInfoMap = null;

    /**
     * 事件管理器
     */
    private MonitorReviewUIMgr usageController = null;

    /**
     * All colors of the lines in chart.
     */
    private Color[] chartColorArray = null;

    /**
     * 画线颜色 Map. 任务名为键，颜色为值. 
     */
    private Map taskColorMap = new HashMap(SIZE);

    /**
     * 复视任务类型
     */
    private String reviewType = null;

    /**
     * ILMT资源国际化
     */
    private LmtResourceBundle resBundle = null;

    /**
     * 返回码资源国际化
     */
    private LmtResourceBundle retCodeBundle = null;

    /**
     * CPU_MemoryJPanel
     */
    private MonitorReviewBaseUI baseUI = null;

    /**
     * 折线坐标轴信息  
     */
    private AxisInfo axisInfo = null;

    /**
     * 绘制折线图的接口
     */
    private ChartGraphPanelEx chartPanel = null;

    /**
     * 判断是否是第一个时间
     */
    private boolean isFirst = true;

    /**
     * 第一个时间,x轴上时间取值的参照
     */
    private long firstTime = 0;

    /**
     * 只可读任务返回码-成功
     */
    private String strSuccess = null;

    /**
     * 成功的其他情况
     */
    private String strSuccessOther = null;

    /**
     * 占有率为1-9位的数字
     */
    private Pattern pattern = Pattern.compile(REG_EXP);

    /**
     * 设置Y轴刻度区间的菜单项
     */
    private JMenuItem setYAxisItem = null;

    /**
     * NeInfo.
     */
    private LmtNEInfo neInfo = null;

    /**
     * minValue of the Chart yAxis.
     */
    private int minValue = 0;
    /**
     * maxValue of the Chart yAxis.
     */
    private int maxValue = 100;

    /**
     * invokeTime of review tasks.
     */
    private int invokeTime = 5;

    /**
     * scrollbar to show the left part.
     */
    private ChartScrollBar scb = new ChartScrollBar(1999, 1);

    /**
     * The listener of pointer.
     */
    private PointerChangeListener pointer = null;

    //x轴值
    private double xValue = 0.0;

    /**
     * Builds the panel in a fixed order: references and manager registration first, then the
     * resource bundles, because the axis labels, the accepted success codes and the menu texts all
     * read from those bundles. The color array is kept as given and handed out later by
     * getChartColor.
     */
    public MonitorReviewLineChart(MonitorReviewBaseUI baseUI,
            MonitorReviewUIMgr usageController, Color[] chartColorArray)
    {
        //set default data and construct.
        this.chartColorArray = chartColorArray;
        this.usageController = usageController;
        this.baseUI = baseUI;
        // The NE info is read before the bundles are loaded, because both bundle lookups are keyed
        // by it.
        this.neInfo = usageController.getLmtNEInfo();
        //regist to manager.
        this.usageController.registerInterest(this);
        this.reviewType = usageController.getReviewType();
        this.taskInfoMap = new HashMap(SIZE);
        ImapPluginMgr.getInstance().initialize();

        //get resource bundle.
        this.resBundle = MonitorTools.getResBundle(this.neInfo, RES_PATH_MONITOR);
        this.retCodeBundle = MonitorTools.getResBundle(this.neInfo, RES_PATH_RETURNCODE);

        // The sampling interval in seconds is read once here; it scales the x axis below and turns
        // x values back into times later.
        invokeTime = baseUI.getInVokeTimeInFile();
        // Besides the literal "0", the bundle texts stored under "0" and "00" are also accepted as
        // success codes in sendDataNotify.
        strSuccess = retCodeBundle.getString(RETCODE_SUCCESS);
        strSuccessOther = retCodeBundle.getString("00");

        //设置坐标轴
        this.axisInfo = new AxisInfo();
        // Only a case-insensitive match of "CPU Review" gives the CPU label; any other review
        // type, null included, gets the memory label.
        if ("CPU Review".equalsIgnoreCase(reviewType))
        {
            axisInfo.setYAxisLabel(resBundle.getString("042_CpuYAxisLabel"));
        }
        else
        {
            axisInfo.setYAxisLabel(resBundle.getString("044_MemoryYAxisLabel"));
        }
        axisInfo.setXAxisLabel("");
        this.axisInfo.setXAxisBasicScaleUnit(invokeTime);
        axisInfo.setXAxisShowScaleUnit(LITTLE_SCALE_COUNT);
        // With a 5-second interval the axis scope is 5 * 5 * 6 = 150, which is six major scales of
        // five interval units each.
        axisInfo.setXAxisScope(invokeTime * LITTLE_SCALE_COUNT * SCALE_COUNT);

        //初始化折线图panel
        chartPanel = new ChartGraphPanelEx("({1}, {2})");
        setLayout(new BorderLayout());
        this.add(scb, BorderLayout.SOUTH);
        this.add(chartPanel, BorderLayout.CENTER);
        // The scrollbar sits below the chart and is linked to the chart panel so that the two work
        // together.
        this.chartPanel.addScrollBar(scb);

        //Set Y axis label.
        String strYAxis = null;
        if ("CPU Review".equalsIgnoreCase(reviewType))
        {
            strYAxis = resBundle.getString("042_CpuYAxisLabel");
        }
        else
        {
            strYAxis = resBundle.getString("044_MemoryYAxisLabel");
        }
        chartPanel.setVerticalLabel(strYAxis);

        chartPanel.setMaximumTaskCount(2000);
        // With a tick unit of 5 this 30-unit window is split into six intervals.
        chartPanel.setHorizontalRange(-30.0, 0);//Set visible range of the horizontal axis to (-30, 0).
        chartPanel.setHorizontalTickUnit(5.0);
        chartPanel.setHorizontalLabel("  ");
        // Grid lines start visible, in step with the initial true value of isGridShow and of the
        // check box item.
        chartPanel.setGridLineVisible(true, true);//显示表格

        //set the tooltip listener.
        chartPanel.setTooltipListener(new LineChartTooltipListener());

        //display the custom labels on the horizontal axis.
        chartPanel.setHorizontalCustomLabelEnabled(true);

        //set background,horizontal color and vertical color.
        chartPanel.getChartPanel()
                .getChart()
                .getXYPlot()
                .setBackgroundPaint(
                Color.black);
        chartPanel.getChartPanel()
                .getChart()
                .getXYPlot()
                .setDomainGridlinePaint(
                CpuMemoryConst.CHART_GRID_COLOR);
        chartPanel.getChartPanel()
                .getChart()
                .getXYPlot()
                .setRangeGridlinePaint(
                CpuMemoryConst.CHART_GRID_COLOR);

        //set the width of horizontal and vertical grid line. 
        chartPanel.getChartPanel()
                .getChart()
                .getXYPlot()
                .setDomainGridlineStroke(
                new BasicStroke());
        chartPanel.getChartPanel()
                .getChart()
                .getXYPlot()
                .setRangeGridlineStroke(
                new BasicStroke());

        //初始化右击时弹出的菜单
        gridShowMenu = new JCheckBoxMenuItem(resBundle.getString("050_GridShowMenuItem"), true);
        gridShowMenu.setMnemonic('G');
        String setYItemName = resBundle.getString("141_MenuItemName");
        setYAxisItem = new JMenuItem(setYItemName, KeyEvent.VK_Y);
        // The underline goes on the last "Y" of the translated text; if the text has no "Y",
        // lastIndexOf gives -1 and no character is underlined.
        setYAxisItem.setDisplayedMnemonicIndex(setYItemName.lastIndexOf("Y"));
        popupForChart = new JPopupMenu();
        popupForChart.add(gridShowMenu);
        popupForChart.add(setYAxisItem);

        chartPanel.setPopupMenu(popupForChart);
        //set pointer visible, let the pointer can be shown when selected at first time,except that the other pointer changed.
        chartPanel.setPointerVisible(true);
        // The listener is kept in a field so that clear can remove this exact instance; each
        // pointer move makes the base UI refresh its simple table.
        this.chartPanel.addPointerChangeListener(pointer = new PointerChangeListener()
        {
            public void positonChanged()
            {
                //Modify the data in the simpletable.
                MonitorReviewLineChart.this.baseUI.modifySimpleTable();
            }
        });

        gridShowMenu.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The check box updates its own check mark, while onClickGridShow flips the chart
                // grid and the isGridShow flag.
                onClickGridShow();
            }
        });

        setYAxisItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The dialog opens with the current minimum and maximum, 0 and 100 at first, so
                // reopening it shows the last accepted range.
                SetYAxisDlg yDlg = new SetYAxisDlg(
                        FrameworkUtilities.getMainFrame(),
                        resBundle.getString("140_DialogTitle"),
                        true,
                        minValue, maxValue,
                        neInfo);

                //Increase the relative helps when press F1 key
                ExHelpManager.getInstance()
                        .enableHelpKey(yDlg.getRootPane(),
                        neInfo,
                        "iLMT.Monitor.ReviewMonitor");

                // Only a result of 0 stores the new range and applies it to the chart; any other
                // result leaves both as they were.
                if (0 == yDlg.showDialog())
                {
                    minValue = yDlg.getMinValue();
                    maxValue = yDlg.getMaxValue();
                    chartPanel.setVerticalRange(minValue, maxValue);
                }
            }
        });
    }

    /**
     * 设置指针可见
     * @param isTimeShow 是否可见
     */
    public void setPointerVisible(boolean isTimeShow)
    {
        this.chartPanel.setPointerVisible(isTimeShow);
    }

    /**
     * @return time which pointer to. 
     */
    public Date getCurrentPointerTime()
    {
        // Turns the pointer's x value back into wall-clock time as firstTime plus round(x *
        // invokeTime) seconds. For x = 4 and a 5-second interval this gives firstTime + 20 s, and
        // for x = -3 it gives firstTime - 15 s. Before any data has arrived, firstTime is 0, so
        // the result counts from the epoch.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(firstTime));

        //add to the time.
        int interval = (int) Math.round(chartPanel.getCurrentPointerValue() * this.invokeTime);
        calendar.add(Calendar.SECOND, interval);

        return calendar.getTime();
    }

    /**
     * Adds a series task for the review task to the chart.
     * @param taskData 
     * @param taskDataSet 
     */
    public void sendAddTaskNotify(ReviewTaskData taskData, Set taskDataSet)
    {
        //initialize the seriesTask before add-task to the chart panel.
        String taskItemID = taskData.getTaskItemID();
        // Each series takes the first free palette color, which is null once every color is
        // already assigned.
        SeriesTaskInfo taskTemp = new SeriesTaskInfo(taskItemID, null, null, getChartColor(taskItemID),
                1);

        // The series is stored before addTask and stays in the map even if the chart rejects it,
        // so later data for this ID is still added to the series object. A second call with the
        // same ID replaces the earlier series.
        this.taskInfoMap.put(taskItemID, taskTemp);
        //add task to chart panel
        boolean state = chartPanel.addTask(taskTemp);
        // A rejected task is only traced; the caller gets no exception and no result.
        if (!state)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, getClass().getName(), "sendAddTaskNotify",
                    "addTask(taskTemp) return false.");
        }
    }

    /**
     *  Enforce the CPU_Usage chart data collect.
     *  @param bIsAbsoluteTime  Absolute time of Relative time
     */
    public void sendDataNotify(Map dataMap, Date date, boolean bIsAbsoluteTime, boolean lastData)
    {
        // The call is dropped only when both arguments are null; the code below dereferences both,
        // so callers must pass a non-null map and a non-null date.
        if (null == dataMap && null == date)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, getClass().getName(), "sendDataDataNotify()",
                    " (null == dataMap && null == date)");
            return;
        }
        //获取第一时间,只取一次
        if (isFirst)
        {
            // The date of the first call becomes the x-axis origin for the life of this panel;
            // later calls with earlier dates give negative differences.
            this.firstTime = date.getTime();
            this.isFirst = false;
        }

        //获取取数据的时间
        long lCurrentTime = date.getTime();
        //取绝对时间与第一次时间的1000倍的差,实际是秒数差
        int iDifferenceTime = (int) ((lCurrentTime - firstTime) / 1000);

        //x value is the number of whole sampling intervals since the first time
        xValue = iDifferenceTime / usageController.getInVokeTimeInFile();

        SeriesTaskInfo taskInfo = null;
        String occupancyValue = null;
        int iOccupancy = 0;
        String taskItemID = null;
        ReviewMonitorData monitorData = null;
        String strReturnCode = null;
        String sXShowTime = null;

        // xValue comes from integer division, so samples within one interval share an x. With a
        // 5-second interval, a sample 23 s after the first gives 23 / 5 = 4. That interval comes
        // from the manager, while getCurrentPointerTime and the tooltip use the invokeTime field
        // read from the base UI.
        Iterator iter = dataMap.keySet().iterator();
        while (iter.hasNext())
        {
            //1. 处理x轴(时间)
            if (bIsAbsoluteTime)
            {
                // The label is rebuilt for each entry, but every entry of one call gets the same
                // text: either the formatted absolute date, or a text that MonitorReviewUtil
                // builds from the date and the difference in seconds.
                sXShowTime = sdf.format(new Date(lCurrentTime));
            }
            else
            {
                sXShowTime = MonitorReviewUtil.getIncrementTimeStr(date, iDifferenceTime);
            }
            // Lookups use the string form of each key, so the values are found only under String
            // task item IDs.
            taskItemID = String.valueOf(iter.next());
            // Missing values, and values whose class is not exactly ReviewMonitorData, subclasses
            // included, are skipped without adding a point.
            if (null == dataMap.get(taskItemID)
                    || ReviewMonitorData.class != dataMap.get(taskItemID).getClass())
            {
                continue;
            }
            //2. 处理y轴(占有率)
            monitorData = (ReviewMonitorData) dataMap.get(taskItemID);
            strReturnCode = monitorData.getReturnCode();
            // A failed sample for a task that has a series is still recorded at this x with NaN as
            // its value. A failed sample for an unknown task is skipped without a trace, unlike a
            // successful one.
            if (!RETCODE_SUCCESS.equals(strReturnCode)
                    && !strSuccess.equals(strReturnCode)
                    && !strSuccessOther.equals(strReturnCode))
            {
                //绘制失败的点,占有率为空
                taskInfo = (SeriesTaskInfo) this.taskInfoMap.get(taskItemID);
                if (null != taskInfo)
                {
                    taskInfo.addData(xValue, sXShowTime, Double.NaN);//给y轴赋值为空,折线图不显示
                }
                continue;
            }
            //返回码为0或者00,执行以下逻辑
            taskInfo = (SeriesTaskInfo) this.taskInfoMap.get(taskItemID);
            // A successful sample for a task that has no series, such as one never passed to
            // sendAddTaskNotify, is traced and dropped.
            if (null == taskInfo)
            {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, getClass().getName(),
                        "sendDataDataNotify()", new StringBuffer().append(taskItemID)
                                .append(" not in taskInfoMap.")
                                .toString());
                continue;
            }
            occupancyValue = monitorData.getOccupancy();
            // The pattern accepts only 1 to 9 digits, so signs, decimals, blanks and empty text
            // all take the NaN branch, and parseInt cannot overflow because 999999999 is below
            // Integer.MAX_VALUE. For example, "85" plots 85; "150" parses but falls outside 0 to
            // 100 and becomes NaN; "-5" fails the pattern.
            if (pattern.matcher(occupancyValue).matches())
            {
                iOccupancy = Integer.parseInt(occupancyValue);
                if (0 <= iOccupancy && 100 >= iOccupancy)
                {
                    taskInfo.addData(xValue, sXShowTime, iOccupancy);
                }
                //占有率不在0-100范围内,绘制不显示的图
                else
                {
                    taskInfo.addData(xValue, sXShowTime, Double.NaN);
                }
            }
            else
            {
                //占有率有问题,绘制不显示的图
                taskInfo.addData(xValue, sXShowTime, Double.NaN);
            }
        }//end of while循环

        //Notify the data has been changed.
        if (null != taskInfo)
        {
            // Only the series fetched last in the loop is told that its data changed. Nothing is
            // fired when no entry reached a series lookup, because taskInfo is then still null.
            taskInfo.fireTaskDataChange();
        }
        //设置指针位置,notify事件时一次取完后发的,x坐标为0
        if (lastData)
        {
            this.chartPanel.setPointerPosition(0);
        }
    }

    /**
     * 是否显示表格线
     */
    public void onClickGridShow()
    {
        // The chart grid and the flag change together, so isGridShow stays in step with what the
        // chart shows; both grid directions switch as one.
        if (isGridShow)
        {
            chartPanel.setGridLineVisible(false, false);
            isGridShow = !isGridShow;
        }
        else
        {
            chartPanel.setGridLineVisible(true, true);
            isGridShow = !isGridShow;
        }
    }

    /**
     * @return map of seriesTask. 
     */
    public Map getTaskInfoMap()
    {
        // Returns the live map rather than a copy, so callers see and can change the series keyed
        // by task item ID; the map is null after clear.
        return this.taskInfoMap;
    }

    /**
     * Get the suitable color through the task- name.
     * @param strTaskName task name.
     * @return suitable color. 
     */
    public Color getChartColor(String strTaskName)
    {
        // Palette colors are handed out in array order, and each call takes the first color not
        // yet assigned to any name. With three colors and tasks A, B, C and D, the fourth call
        // finds no free color and returns null without recording D. Asking again for a name that
        // already has a color gives it the next free color, and overwriting its entry frees the
        // old color for later calls.
        Color chartColor = null;

        for (int i = 0; i < chartColorArray.length; i++)
        {
            if (!taskColorMap.containsValue(chartColorArray[i]))
            {
                chartColor = chartColorArray[i];
                taskColorMap.put(strTaskName, chartColor);
                break;
            }
        }

        return chartColor;
    }

    /**
     * Invoke when the panel is closed, release all the resource. 
     */
    public void clear()
    {
        // Removes the child components and detaches the menu and pointer listeners while their
        // references are still set.
        removeAll();
        //Remove all of the ActionListener.
        ActionListener[] aList = this.gridShowMenu.getActionListeners();
        for (int i = 0; i < aList.length; i++)
        {
            this.gridShowMenu.removeActionListener(aList[i]);
        }
        ActionListener[] aListY = this.setYAxisItem.getActionListeners();
        for (int i = 0; i < aListY.length; i++)
        {
            this.setYAxisItem.removeActionListener(aListY[i]);
        }
        chartPanel.removePointerChangeListener(this.pointer);

        // From here on the chart, the maps and the palette are null, so clear must be the last
        // call made on this panel.
        taskInfoMap = null;
        chartColorArray = null;
        taskColorMap = null;
        chartPanel = null;
        axisInfo = null;
        setYAxisItem = null;
        if (null != usageController)
        {
            // Undoes the registration made in the constructor before the manager reference is
            // dropped.
            usageController.unregisterInterest(this);
            usageController = null;
        }
    }

    /**
     * The LineChart tooltip listener.
     */
    private class LineChartTooltipListener implements TooltipListener
    {
        private DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        private StringBuffer tooltip = new StringBuffer();

        private int interval = 0;

        private Calendar calendar = Calendar.getInstance();

        /**
         * Builds tooltips of the form "(date,value)" for a chart point, reusing one formatter, one
         * buffer and one calendar across calls.
         */
        public String getTooltip(Point2D point)
        {
            // A null point, or a point left of the x origin, gets no tooltip.
            if (point == null || point.getX() < 0)
            {
                return null;
            }

            // The date is rebuilt from firstTime in the same way as in getCurrentPointerTime. With
            // x = 3, a 5-second interval and y = 42.6, the tooltip reads "(date of firstTime + 15
            // s,43)".
            calendar.setTime(new Date(firstTime));

            //add to the time.
            interval = (int) Math.round(point.getX() * invokeTime);
            calendar.add(Calendar.SECOND, interval);

            // The shared buffer is emptied first so that text from the previous call does not
            // carry over.
            if (tooltip.length() > 0)
            {
                tooltip.delete(0, tooltip.length());
            }

            tooltip.append("(").append(format.format(calendar.getTime())).append(",");
            tooltip.append(String.valueOf((int) Math.round(point.getY()))).append(")");

            return tooltip.toString();
        }
    }
}
