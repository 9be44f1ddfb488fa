package com.huawei.iview.templates.charts.curve.expand;

import com.huawei.iview.templates.charts.curve.expand.dyntrace.DynDebugTracer;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.Axis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.Range;
import org.jfree.ui.Spacer;
import org.jfree.ui.TextAnchor;

/**
 * <p>Title: ChartGraphPanelEx.java</p>
 * <p>Description: The panel is a standard chart panel available for other program to
 * add a plot diagram or a bar diagram to it to respectively display one or more
 * series's data. It also support  scroll bar to enable a user to view data more easily.</p>
 */
@SuppressWarnings("serial")
public class ChartGraphPanelEx extends JPanel implements NumTaskInfoChangedListener
{
    //限制该panel可以包含最多的元素点个数，如超过该阈值后，自动remove该序列里最老的一个点
    private static int DEFAULT_MAX_ITEM = 5000;

    private static int DEFAULT_MAX_TASK = 10;

    //默认的鼠标移动到点上时，显示tooptip样式
    public static final String DEFAULT_TOOL_TIP_FORMAT = "{0}: ({1}, {2})";

    /**
     * 10 is only the initial capacity; the real limit is maxTask.
     */
    private Hashtable taskHashtable = new Hashtable(DEFAULT_MAX_TASK);

    //包含所有折线的chartPanel
    private ExpandChartPanel chartPanel = null;

    //横坐标
    private HorizontalNumberAxis xAxis = null;

    private final String title = null;

    private final boolean legend = false;

    private final boolean showToolTip = true;

    //限制该panel可以包含最多的元素点个数，如超过该阈值后，自动remove该序列里最老的一个点
    private int maxItem = DEFAULT_MAX_ITEM;

    private int maxTask = DEFAULT_MAX_TASK;

    private DaemonTaskInfo daemonTask = null;

    private ChartScrollBar scrollBar = null;

    private NumberFormat xFormat = null;

    private NumberFormat yFormat = null;

    private String tooltipFormat = DEFAULT_TOOL_TIP_FORMAT;

    private static final DynDebugTracer dynTracer = DynDebugTracer
            .getInstance(ChartGraphPanelEx.class);

    //标示该panel是否会作为SingleTaskCharPanel
    private boolean isSingleTaskCharPanel = false;

    //标示SingleBarTask的比较器，记录该panel的SingleBarTask在显示时的顺序
    private Comparator singleTaskComparator = null;

    //记录该panel当前SingleBarTask的数量
    private int singleBarTaskInfoNum = 0;

    //设置纵轴数值的格式化形式
    private NumberFormat valueFormat = null;

    //SingleBarTask的_toolTip显示格式
    private static final String SIGLEBAR_TASK_TOOLTIPFORMAT = "\u4efb\u52a1_{0}:\u7eb5:{2}";

    //设置单个任务的具体宽度
    private double barTaskBarWidth = Double.NaN;

    JLabel beginTime = new JLabel();

    private transient EventListenerList listenerList =
    //(transient要用)用于返回一个侦听某画板EventListener状态的EventListener列表
    new EventListenerList();

    //鼠标控制期望线
    private MouseHandler mouseHandler = null;
    //图表权重信息
    private int[] chartWeight = null;
    //用于在组合图中补充HorizontalLabelComponent
    private Vector tempHorizontalLabel = new Vector(DEFAULT_MAX_TASK);

    /**
     * Default constructor
     */
    public ChartGraphPanelEx()
    {
        this(DEFAULT_TOOL_TIP_FORMAT);
    }

    /**
     * create multi-plot chart
     * @param chartWeight 各个图表的高度所占权重信息
     */
    public ChartGraphPanelEx(int[] chartWeight)
    {
        this(DEFAULT_TOOL_TIP_FORMAT, chartWeight);
    }

    public ChartGraphPanelEx(String tooltipFormat)
    {
        this(tooltipFormat, null);
    }

    public ChartGraphPanelEx(String tooltipFormat, int[] chartWeight)
    {
        // chartWeight must be set before init; createBlankChart builds a combined plot when it is
        // non-null.
        this.chartWeight = chartWeight;
        init();
        this.tooltipFormat = tooltipFormat;

        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("ChartGraphPanelEx()", "tooltipFormat=" + tooltipFormat);
        }
    }

    /**
     *
     * @param tooltipFormat tooltip 显示格式
     * @param isSingleTaskCharPanel 是否作为SigleBarTaskChartPanel 的 ChartPanel
     */
    public ChartGraphPanelEx(String tooltipFormat, boolean isSingleTaskCharPanel)
    {
        // isSingleTaskCharPanel must be set before init, because createBlankChart reads it to
        // decide whether the axis shows task numbers.
        this.isSingleTaskCharPanel = isSingleTaskCharPanel;
        init();

        if (tooltipFormat == null)
        {
            this.tooltipFormat = SIGLEBAR_TASK_TOOLTIPFORMAT;
        }
        else
        {
            this.tooltipFormat = tooltipFormat;
        }

        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("ChartGraphPanelEx()", "tooltipFormat=" + tooltipFormat);
            dynTracer.trace("ChartGraphPanelEx()", "isSingleTaskCharPanel="
                    + isSingleTaskCharPanel);
        }
    }

    /**
     * 初始化chartPane，并加到panel中
     *
     */
    private void init()
    {
        JFreeChart chart = createBlankChart();
        // This replaces the white set in createBlankChart with no paint, so no chart background is
        // filled.
        chart.setBackgroundPaint(null);
        chartPanel = new ExpandChartPanel(chart, true);
        chartPanel.setMaximumDrawHeight(1000);
        chartPanel.setMaximumDrawWidth(1200);
        chartPanel.setMinimumDrawHeight(150);
        chartPanel.setMinimumDrawWidth(250);
        //屏蔽JFreeChart自带的右键菜单
        chartPanel.setPopupMenu(null);

        // Grid lines start hidden. This call needs chartPanel already assigned, since it reads the
        // chart from it.
        setGridLineVisible(false, false);

        setLayout(new BorderLayout());
        add(chartPanel, BorderLayout.CENTER);

        beginTime.setFocusable(false);
        beginTime.setHorizontalAlignment(JLabel.CENTER);
        add(beginTime, BorderLayout.SOUTH);
    }

    /**
     * 绘制基本chart实例，主要初始化横纵坐标
     *
     * @return the created chart
     */
    private JFreeChart createBlankChart()
    {
        //X坐标是算术坐标轴
        xAxis = new HorizontalNumberAxis();
        // The axis is told the same per-series item limit that each task receives;
        // setMaximumItemCount keeps the two in step.
        xAxis.setMaximumItemCount(maxItem);
        xAxis.setAutoRangeIncludesZero(false);

        //单任务面板时横坐标显示任务
        xAxis.setShowTaskNum(isSingleTaskCharPanel);

        // Tooltip x values are formatted through the axis mark series, wrapping the default locale
        // number format.
        xFormat = new MarkNumberFormat(xAxis.getMarkSeries(), NumberFormat
                .getInstance());
        yFormat = NumberFormat.getInstance();

        //Y轴也是算数坐标轴
        VerticalNumberAxis yAxis = new VerticalNumberAxis();

        //折线图
        XYLineAndShapeRenderer xyLineAndShapeR = new XYLineAndShapeRenderer();
        XYPlot plot = null;

        //控制是否是组合图的标志,为null时为普通图
        if (chartWeight == null)
        {
            plot = new NumXYPlot(null, xAxis, yAxis, xyLineAndShapeR);
            //为了兼容以前的用0表示第一坐标轴
            plot.setRangeAxis(1, yAxis);
            //设置上下左右之间的边距
            plot.setAxisOffset(new Spacer(Spacer.ABSOLUTE, 5.0, 5.0, 5.0, 5.0));
        }
        else
        {
            plot = new CombinedDomainXYPlot(xAxis);
            ((CombinedDomainXYPlot) plot).setAxisOffset(new Spacer(Spacer.ABSOLUTE, 5.0, 5.0,
                    5.0, 0.0));
            //将相应指标按照权重放入相应的Plot中
            for (int i = 0; i < chartWeight.length; i++)
            {
                XYPlot subPlot = new NumXYPlot(null, xAxis, yAxis, xyLineAndShapeR);

                subPlot.setOrientation(PlotOrientation.VERTICAL);
                //为了兼容以前的用0表示第一坐标轴
                subPlot.setRangeAxis(1, yAxis);
                //设置上下左右之间的边距
                subPlot.setAxisOffset(new Spacer(Spacer.ABSOLUTE, 5.0, 5.0, 5.0, 5.0));
                ((CombinedDomainXYPlot) plot).add(subPlot, chartWeight[i]);
                //新建一个Y轴
                yAxis = new VerticalNumberAxis();
            }
        }

        plot.setOrientation(PlotOrientation.VERTICAL);
        //不显示图例
        JFreeChart chart = new JFreeChart(title, JFreeChart.DEFAULT_TITLE_FONT, plot, legend);
        chart.setBackgroundPaint(Color.white);

        //Disable Text Anti-Aliased
        chart.getRenderingHints().put(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

        return chart;
    }

    /**
     * add a Task data to chart graph panel. The same methods is addTask(taskInfo,0).
     *
     * @param taskInfo the Task data which is to be added, it can't be null or has same Task name
     * with another one task in this chart graph panel.
     *
     * @see #addTask(AbstractNumTaskInfo, int)
     */
    public boolean addTask(AbstractNumTaskInfo taskInfo)
    {
        return addTask(taskInfo, 0);
    }

    /**
     * add a Task data to chart graph panel under the index plot.
     *
     * @param taskInfo the Task data which is to be added, it can't be null or has same Task name
     * with another one task in this chart graph panel.
     * @param chartIndex index of the plot the task is added to
     * @return true if and only if the Task is added successfully. otherwise return false.
     * The Task can't be adding because of one of the following conditions:
     * 1. param taskInfo is null.
     * 2. The Task with same name is exist.
     * 3. Another one Task is DaemonTaskInfo.
     * 4. Current task count has reached upper limit.
     *
     * @see #deleteTask(String)
     * @see #setMaximumTaskCount(int)
     */
    public boolean addTask(AbstractNumTaskInfo taskInfo, int chartIndex)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("addTask()", "Taskinfo=" + taskInfo);
        }

        boolean checkRquired = true;

        if (taskInfo == null)
        {
            DebugTracer.trace("AddTask return false. "
                    + "Reason: Argument numTaskInfo is null.");
            return false;
        }

        // Only one DaemonTaskInfo is accepted. It skips the task limit and the duplicate-name
        // check and is kept in daemonTask, not in taskHashtable. So getTaskList, getTaskCount,
        // removeTask and close never see it.
        if (taskInfo instanceof DaemonTaskInfo)
        {
            if (daemonTask != null)
            {
                DebugTracer.trace("AddTask return false. "
                        + "Reason: One Daemon Task has been added.");
                return false;
            }
            else
            {
                this.daemonTask = (DaemonTaskInfo) taskInfo;
                checkRquired = false;
            }
        }

        // The limit counts only tasks in taskHashtable; the daemon task is never part of it.
        if (checkRquired == true && taskHashtable.size() >= maxTask)
        {
            DebugTracer.trace("AddTask return false. "
                    + "Reason: Current task count has reached upper limit.");
            return false;
        }

        // Task names are the table keys, so a second task with the same name is rejected rather
        // than replacing the first.
        if (checkRquired == true && taskHashtable.containsKey(taskInfo.getTaskName()))
        {
            DebugTracer.trace("AddTask return false. " + "Reason: task name '"
                    + taskInfo.getTaskName() + "'is duplicate.");
            return false;
        }

        // Each task takes the panel's current item limit and tooltip formats at the moment it is
        // added. This is why those setters refuse to run once any task, the daemon included, is
        // present.
        taskInfo.setMaximumItemCount(maxItem);
        taskInfo.setAddedToGraph(true);
        taskInfo.addChangedListener(xAxis);
        taskInfo.addChangedListener(this);
        //设置tooltip和tooltipFormat
        taskInfo.setTooltipFormat(tooltipFormat, xFormat, yFormat);

        if (!(taskInfo instanceof DaemonTaskInfo))
        {
            taskHashtable.put(taskInfo.getTaskName(), taskInfo);
        }

        // In a combined chart, chartIndex selects the subplot. An index out of range falls back to
        // the combined plot itself, as getPlot does.
        XYPlot orgPlot = ((ChartPanel) chartPanel).getChart().getXYPlot();
        if (orgPlot instanceof CombinedDomainXYPlot)
        {
            orgPlot = getPlot(chartIndex);
        }
        taskInfo.customXYPlot(orgPlot);

        //判断是否是SingleBarTaskInfo
        if (taskInfo instanceof SingleBarTaskInfo)
        {
            // This counter drives the bar-width arithmetic in both reset methods. It must rise
            // here and fall in removeTask in step with the SingleBarTaskInfo entries in the table.
            singleBarTaskInfoNum++;

            SingleBarTaskInfo sBarTaskIf = (SingleBarTaskInfo) taskInfo;
            //设置bar自身相对于自身barWidth的Interval的比例
            barTaskBarWidth = Double.isNaN(barTaskBarWidth) ? 0.2 : barTaskBarWidth;

            //在有任务比较器的前提下，调用resetSingleBarTaskPositionByName（）重置信息
            if (singleTaskComparator != null)
            {
                resetSingleBarTaskPositionByName(barTaskBarWidth);
            }
            else//在无任务比较器的情况下，需在重置一次大家的位置
            {
                //由于新加入的task在taskHashtable中表头以靠后,故在计算它xPosition时，总能位于xPosition
                ((NumXYSingleBarRenderer) ((SingleBarTaskInfo) taskInfo).getRenderer())
                        .setXPosition(1);
                resetSingleBarTaskPositionByX(barTaskBarWidth);
            }
        }
        taskInfo.setTempHorizontalLabel(tempHorizontalLabel);
        return true;
    }

    /**
     * 在UI中用户配置修改了任务比较器或bargraphpanel增加新的bartaskinfo
     * 该方法根据最新任务比较器顺序对各bartaskinfo的xPosition进行重置，确保顺序与配置保持一致
     *
     * @param barWidth
     */
    public void resetSingleBarTaskPositionByName(double barWidth)
    {
        //获取该panel中添加的任务的个数
        double interval = barWidth * singleBarTaskInfoNum;
        // Bars share one unit slot. Each bar takes barWidth of it, the group is capped at the full
        // slot, and the group is centred. For barWidth 0.2 and 3 bars: interval 0.6, wid 0.2,
        // strPos 0.2, starts 0.2/0.4/0.6, centres 0.3/0.5/0.7. For 6 bars the interval caps at 1,
        // so wid is 1/6 and strPos is 0.
        interval = interval > 1 ? 1 : interval;
        //每个bar的基本宽度
        double wid = interval / singleBarTaskInfoNum;
        double strPos = (1 - interval) / 2;

        //取出该panel下将所有的任务名
        int index = 0;
        // Without a comparator the names keep Hashtable enumeration order, which is unspecified.
        String[] taskName = new String[taskHashtable.size()];
        Enumeration keys = taskHashtable.keys();
        while (keys.hasMoreElements())
        {
            taskName[index] = (String) keys.nextElement();
            index++;
        }
        //若比较器不为null时，则进行排序
        if (singleTaskComparator != null)
        {
            Arrays.sort(taskName, singleTaskComparator);
        }
        ArrayList list = new ArrayList(taskHashtable.size());
        for (int i = 0; i < taskName.length; i++)
        {
            list.add(taskHashtable.get(taskName[i]));
        }
        //对各bartask的xPosition进行重置
        int singleBarIndex = 0;
        AbstractNumTaskInfo taskInfo;
        for (int i = 0; i < list.size(); i++)
        {
            taskInfo = (AbstractNumTaskInfo) list.get(i);
            if (taskInfo instanceof SingleBarTaskInfo)
            {
                SingleBarTaskInfo sBarTaskIf = (SingleBarTaskInfo) taskInfo;
                //重置bar的xPosition和width
                NumXYSingleBarRenderer tempSBarTaskRenderer = ((NumXYSingleBarRenderer) ((NumXYBarRenderer) sBarTaskIf
                        .getRenderer()));

                tempSBarTaskRenderer.setWidth(wid);
                tempSBarTaskRenderer.setXPosition(singleBarIndex * wid + strPos);
                //为该bartask设置纵轴数值的格式化形式
                ((NumXYBarRenderer) tempSBarTaskRenderer).setVerticalNumberFormat(valueFormat);
                //记录任务名字与坐标参考位置的对应关系,并将该参考位置设为每个bar的中心
                if (xAxis != null)
                {
                    // The axis keeps each task name mapped to the centre of its bar; this is what
                    // places the task label under the bar.
                    xAxis.getTaskNamePosition().put(sBarTaskIf.getTaskName(),
                            new Double(singleBarIndex * wid + strPos + wid / 2));
                }
                singleBarIndex++;
            }
        }
    }

    /**
     * 用于在添加新的bar任务或删除已有的bar任务时,按照BarTaskInfo中xPosition由小到大的顺序重置信息
     * @param barWidth      每个bar的宽度比例
     */
    public void resetSingleBarTaskPositionByX(double barWidth)
    {
        ArrayList list = new ArrayList(taskHashtable.size());
        //将所有task存入一个list
        Enumeration items = taskHashtable.elements();
        while (items.hasMoreElements())
        {
            AbstractNumTaskInfo tempTask = (AbstractNumTaskInfo) items.nextElement();
            if (tempTask instanceof SingleBarTaskInfo)
            {
                list.add(tempTask);
            }
        }

        //按照xPosition从小到大排序
        for (int i = 0; i < list.size(); i++)
        {
            // This is an exchange sort on the renderers' xPosition, ascending. It keeps the
            // current left-to-right order of the bars and only recomputes their widths and
            // spacing. The list only holds SingleBarTaskInfo, so the instanceof test always
            // passes.
            for (int j = i; j < list.size(); j++)
            {
                if (((AbstractNumTaskInfo) list.get(j)) instanceof SingleBarTaskInfo)
                {
                    NumXYSingleBarRenderer tempDesBarTaskIfRenderer = (NumXYSingleBarRenderer) ((SingleBarTaskInfo) list
                            .get(i)).getRenderer();
                    NumXYSingleBarRenderer tempSrcBarTaskIfRenderer = (NumXYSingleBarRenderer) ((SingleBarTaskInfo) list
                            .get(j)).getRenderer();
                    if (tempDesBarTaskIfRenderer.getXPosition() > tempSrcBarTaskIfRenderer
                            .getXPosition())
                    {
                        SingleBarTaskInfo tempPBarTaskInfo = (SingleBarTaskInfo) list.get(i);
                        list.set(i, list.get(j));
                        list.set(j, tempPBarTaskInfo);
                    }
                }
            }
        }
        //获取该panel中添加的任务的个数
        double interval = barWidth * singleBarTaskInfoNum;
        interval = interval > 1 ? 1 : interval;
        //每个bar的基本宽度
        double wid = interval / singleBarTaskInfoNum;
        double strPos = (1 - interval) / 2;
        //按顺序重置各bar的位置和宽度
        int size = list.size();
        for (int i = 0; i < size; i++)
        {
            SingleBarTaskInfo tempSBarTaskIf = (SingleBarTaskInfo) list.get(i);
            //重置bar的xPosition和width
            ((NumXYSingleBarRenderer) tempSBarTaskIf.getRenderer()).setWidth(wid);
            ((NumXYSingleBarRenderer) tempSBarTaskIf.getRenderer()).setXPosition(i * wid + strPos);
            //为该bartask设置纵轴数值的格式化形式
            ((NumXYBarRenderer) tempSBarTaskIf.getRenderer()).setVerticalNumberFormat(valueFormat);

            //记录任务名字与坐标参考位置的对应关系,并将该参考位置设为每个bar的中心
            if (xAxis != null)
            {
                xAxis.getTaskNamePosition().put(tempSBarTaskIf.getTaskName(),
                        new Double(i * wid + strPos + wid / 2));
            }
        }
    }

    /**
     * remove a Task with specific name from the Data Series set.
     *
     * @param taskName
     * @return true, if and only if a the Task with specific name is found the shall
     * be remove from the Data Series set. otherwise return false.
     */
    public boolean removeTask(String taskName)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("removeTask()", "taskName=" + taskName);
        }

        if (taskName == null || taskHashtable.containsKey(taskName) == false)
        {
            return false;
        }
        else
        {
            // The task leaves the table before the relayout, so the remaining bars close the gap
            // it leaves.
            AbstractNumTaskInfo tempTaskInfo = (AbstractNumTaskInfo) taskHashtable.remove(taskName);

            if (tempTaskInfo instanceof SingleBarTaskInfo)
            {
                singleBarTaskInfoNum--;
                if (singleTaskComparator != null)
                {
                    resetSingleBarTaskPositionByName(barTaskBarWidth);
                }
                else
                {
                    resetSingleBarTaskPositionByX(barTaskBarWidth);
                }

                //若tempTaskInfo在关联轴的记录存数据时有如下一条记录,则需将它从关联轴中删除
                if (xAxis != null && xAxis.getTaskNamePosition().containsKey(taskName))
                {
                    xAxis.getTaskNamePosition().remove(taskName);
                }
            }
            tempTaskInfo.removeChangedListener(xAxis);
            tempTaskInfo.removeChangedListener(this);
            tempTaskInfo.removeSelf(getPlotForTaskInfo(tempTaskInfo));

            tempTaskInfo = null;
            return true;
        }
    }

    /**
     * delete a Task with specific task name from the Data Series set.
     *
     * @param taskName
     * @return true, if and only if a the Task with specific name is found the shall
     * be remove from the Data Series set. otherwise return false.
     */
    public boolean deleteTask(String taskName)
    {
        return removeTask(taskName);
    }

    /**
     * return task information list which is added to the chart graph panel.
     *
     * @return return the task information list which is added to the chart graph panel.
     * if no Task has been added, return a zero-length array.
     */
    public AbstractNumTaskInfo[] getTaskList()
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("getTaskList()", "start to getTaskList.");
        }

        // An empty panel yields a zero-length array, never null.
        if (taskHashtable.isEmpty())
        {
            return new AbstractNumTaskInfo[0];
        }
        else
        {
            AbstractNumTaskInfo[] task = new AbstractNumTaskInfo[taskHashtable.size()];
            // Array order follows the Hashtable and is unspecified.
            taskHashtable.values().toArray(task);

            if (dynTracer.isEnableDynDebug())
            {
                dynTracer.trace("getTaskList()", "end of getTaskList, task length=" + task.length);
            }

            return task;
        }
    }

    /**
     * return task information, such as data series, color and so on, by
     * specific task name. If no Task has the name, return null
     *
     * @return task information by specific task name
     */
    public AbstractNumTaskInfo getTaskInfo(String taskName)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("getTaskInfo(String)", "start to getTaskList.");
        }
        return (AbstractNumTaskInfo) taskHashtable.get(taskName);
    }

    public JPopupMenu getPopupMenu()
    {
        return chartPanel.getPopupMenu();
    }

    /**
     * set the popup menu to chart panel. if the popup is null, popup menu will hide.
     * @param popup
     */
    public void setPopupMenu(JPopupMenu popup)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setPopupMenu()", "set PopupMenu=" + popup);
        }

        chartPanel.setPopupMenu(popup);
    }

    /**
     * define the maximum number of items per Data Series of a task,
     * if the number of points exceeds the upper limit, the line chart
     * will automatically remove the oldest data point.
     *
     * @param maxCount The maximum number per plot line
     *
     * @throws IllegalStateException this method must be called when no task
     * is not add in this chart graph panel, otherwise a IllegalStateException
     * will be thrown.
     *
     * @see #getMaximumItemCount
     */
    public void setMaximumItemCount(int maxCount) throws IllegalStateException
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setMaximumItemCount()", "maxCount=" + maxCount);
        }

        // The limit is only changeable before any task is added. A negative count is ignored
        // without error, and 0 is accepted.
        if (daemonTask != null || taskHashtable.size() > 0)
        {
            throw new IllegalStateException(
                    "Must invoke this method before add task to chart graph panel");
        }

        if (maxCount < 0)
        {
            return;
        }

        this.maxItem = maxCount;
        xAxis.setMaximumItemCount(maxItem);
    }

    /**
     * set the tooltip format. The following formats are supported:<br />
     * <br />
     * - integers uses a built format.<br />
     * - doubles use <code>MessageFormat</code> to format 2 doubles dependent upon
     * the Renderer (ie XY, HighLow, OX, etc.)<br />
     * - By supplying a format of "{0}: [{1}, {2}]" a high/low type will be created.<br />
     * - By supplying "{0}:[{2}]" a box and whisker type (1 value) or an OHLC chart (3 values).
     * <br />
     * - a timeseries or time period uses a built in format and can only contain 1 value.
     *
     * @param xFormat the numberformat used to format the x value to String type; ignored if null.
     * @param yFormat the numberformat used to format the y value to String type; ignored if null.
     */
    public void setTooltipFormat(NumberFormat xFormat, NumberFormat yFormat)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setTooltipFormat()", "formatx=" + xFormat + ",formaty=" + yFormat);
        }

        // Formats are handed to each task in addTask, so they can only change while no task is
        // present. A null argument keeps the current format.
        if (daemonTask != null || taskHashtable.size() > 0)
        {
            throw new IllegalStateException(
                    "Must invoke this method before add task to chart graph panel");
        }
        if (xFormat != null)
        {
            this.xFormat = new MarkNumberFormat(xAxis.getMarkSeries(), xFormat);
        }
        if (yFormat != null)
        {
            this.yFormat = yFormat;
        }

    }

    /**
     * returns the maximum number of items per Data Series of a task.
     * @see #setMaximumItemCount
     */
    public int getMaximumItemCount()
    {
        return maxItem;
    }

    /**
     * set maximum of task allowed to add to chart graph panel. Its default value is 10;
     * @param maxCount must not be negative nor less than the current task count
     *
     * @see #getMaximumTaskCount()
     */
    public void setMaximumTaskCount(int maxCount) throws IllegalArgumentException
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setMaximumTaskCount()", "maxCount=" + maxCount);
        }

        if (maxCount < 0)
        {
            throw new IllegalArgumentException("Maximum task count can't be negative. maximum = "
                    + maxCount);
        }

        // The new maximum may equal the current count but not go below it; the daemon task is not
        // counted.
        if (maxCount < taskHashtable.size())
        {
            throw new IllegalArgumentException(
                    "Maximum task count can't be less than current task count. maximum = "
                            + maxCount);
        }

        this.maxTask = maxCount;
    }

    /**
     * returns the maximum number of tasks.
     *
     * @see #setMaximumTaskCount(int)
     */
    public int getMaximumTaskCount()
    {
        return maxTask;
    }

    /**
     * returns the current count of task.
     */
    public int getTaskCount()
    {
        return taskHashtable.size();
    }

    /**
     * add a ChartScrollBar to chart panel to adjust its view point.
     *
     * @param scrollBar a ChartScrollBar to add to chart panel to adjust its view point.
     */
    public void addScrollBar(ChartScrollBar scrollBar)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("addScrollBar()", "ChartScrollBar=" + scrollBar);
        }

        if (scrollBar == null)
        {
            return;
        }

        this.scrollBar = scrollBar;
        xAxis.addRangeChangedListener(this.scrollBar);

        ScrollBarHandler handler = new ScrollBarHandler(this);
        // The handler also goes on the scroll bar's child components, such as its arrow buttons.
        // Clicks on them are delivered to the child, not to the scroll bar.
        Component[] c = this.scrollBar.getScrollBar().getComponents();
        for (Component tmp : c)
        {
            tmp.addMouseListener(handler);
        }
        this.scrollBar.getScrollBar().addMouseListener(handler);
    }

    /**
     * removed a ChartScrollBar from chart panel.
     */
    public void removeScrollBar()
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("removeScrollBar()", "scrollBar=" + this.scrollBar);
        }

        if (this.scrollBar != null)
        {
            xAxis.removeRangeChangedListener(this.scrollBar);
            this.scrollBar = null;
        }
    }

    /**
     * Sets the autoscroll value. If it is false, the area in chart
     * table which is coved by some dangling line will not be scrolled.
     *
     * @param auto new value of the autoscroll property
     */
    public void setAutoscroll(boolean auto)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setAutoscroll()", "auto=" + auto);
        }
        xAxis.setAutoscroll(auto);
    }

    /**
     * Returns the autoscroll property.
     */
    public boolean isAutoscroll()
    {
        return xAxis.isAutoscroll();
    }

    public void setChartBackground(Color color)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setAutoscroll()", "Color=" + color);
        }

        JFreeChart chart = chartPanel.getChart();

        if (chart != null)
        {
            chart.setBackgroundPaint(color);
        }

        if (scrollBar != null)
        {
            scrollBar.setBackground(color);
        }
    }

    /**
     * Sets the boolean flag that controls whether or not the range grid-lines
     * are plotted against the primary range axis. If the color for any gridline
     * is null, no line will be drawn.
     *
     * @param horizontal new visible value of the horizontal gridline
     * @param vertical new visible value of the vertical gridline
     */
    public void setGridLineVisible(boolean horizontal, boolean vertical)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setGridLineVisible()", "horizontal = " + horizontal + ", vertical="
                    + vertical);
        }

        XYPlot xyplot = chartPanel.getChart().getXYPlot();
        if (xyplot instanceof CombinedDomainXYPlot)
        {
            List plots = ((CombinedDomainXYPlot) xyplot).getSubplots();
            int size = plots.size();
            XYPlot plot = null;
            for (int i = 0; i < size; i++)
            {
                plot = (XYPlot) plots.get(i);
                // 该方法为设置垂直网格线可见的，参数为是否可见
                plot.setDomainGridlinesVisible(vertical);
                //该方法为设置水平网格线可见的，参数为是否可见
                plot.setRangeGridlinesVisible(horizontal);
            }
        }
        else
        {
            // 该方法为设置垂直网格线可见的，参数为是否可见
            xyplot.setDomainGridlinesVisible(vertical);
            //该方法为设置水平网格线可见的，参数为是否可见
            xyplot.setRangeGridlinesVisible(horizontal);
        }
    }

    /**
     * Sets the boolean flag that controls whether or not the range grid-lines
     * are plotted against the primary range axis. If the color for any gridline
     * is null, no line will be drawn.
     * @param index of plot
     *
     * @param horizontal new visible value of the horizontal gridline
     * @param vertical new visible value of the vertical gridline
     */
    public void setGridLineVisible(int index, boolean horizontal, boolean vertical)
    {
        XYPlot plot = getPlot(index);
        if (plot != null)
        {
            plot.setDomainGridlinesVisible(vertical);
            plot.setRangeGridlinesVisible(horizontal);
        }

    }

    /**
     * Sets the paint for the gridlines (if any) plotted against the range axis.
     *
     * @param horizontal the new horizontal gridline paint(may be null).
     * @param vertical the new vertical gridline paint(may be null).
     */
    public void setGridLineColor(Paint horizontal, Paint vertical)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setGridLineColor()", "horizontal = " + horizontal + ", vertical = "
                    + vertical);
        }
        XYPlot xyplot = chartPanel.getChart().getXYPlot();
        if (xyplot instanceof CombinedDomainXYPlot)
        {
            List plots = ((CombinedDomainXYPlot) xyplot).getSubplots();
            int size = plots.size();
            XYPlot plot = null;
            for (int i = 0; i < size; i++)
            {
                plot = (XYPlot) plots.get(i);
                plot.setDomainGridlinePaint(vertical);
                plot.setRangeGridlinePaint(horizontal);
            }
        }
        else
        {
            xyplot.setDomainGridlinePaint(vertical);
            xyplot.setRangeGridlinePaint(horizontal);
        }
    }

    /**
     * Sets the paint for the gridlines (if any) plotted against the range axis.
     *
     * @param horizontal the new horizontal gridline paint(may be null).
     * @param vertical the new vertical gridline paint(may be null).
     */
    public void setGridLineColor(int index, Paint horizontal, Paint vertical)
    {
        XYPlot plot = getPlot(index);
        if (plot != null)
        {
            plot.setDomainGridlinePaint(vertical);
            plot.setRangeGridlinePaint(horizontal);
        }
    }

    /**
     * Sets the Stroke for the gridlines (if any) plotted against the range axis.
     *
     * @param horizontal the new horizontal gridline stroke(may be null).
     * @param vertical the new vertical gridline stroke(may be null).
     */
    public void setGridlineStroke(Stroke horizontal, Stroke vertical)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setGridLineStroke()", "horizontal = " + horizontal
                    + ", vertical = " + vertical);
        }
        XYPlot xyplot = chartPanel.getChart().getXYPlot();
        if (xyplot instanceof CombinedDomainXYPlot)
        {
            List plots = ((CombinedDomainXYPlot) xyplot).getSubplots();
            int size = plots.size();
            XYPlot plot = null;
            for (int i = 0; i < size; i++)
            {
                plot = (XYPlot) plots.get(i);
                plot.setDomainGridlineStroke(vertical);
                plot.setRangeGridlineStroke(horizontal);
            }
        }
        else
        {
            xyplot.setDomainGridlineStroke(vertical);
            xyplot.setRangeGridlineStroke(horizontal);
        }
    }

    /**
     * Sets the stroke for the gridlines (if any) plotted against the range axis.
     *
     * @param horizontal the new horizontal gridline stroke(may be null).
     * @param vertical the new vertical gridline stroke(may be null).
     */
    public void setGridlineStroke(int index, Stroke horizontal, Stroke vertical)
    {
        XYPlot plot = getPlot(index);
        if (plot != null)
        {
            plot.setDomainGridlineStroke(vertical);
            plot.setRangeGridlineStroke(horizontal);
        }
    }

    /**
     * Release resource.
     */
    public void close()
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("close()", "Release resource.");
        }

        // Each task is emptied, taken off its plot and detached from both listeners before the
        // table is cleared. The daemon task is left as it is.
        AbstractNumTaskInfo[] tasks = getTaskList();
        for (int i = 0; i < tasks.length; i++)
        {
            tasks[i].clear();
            tasks[i].removeSelf(getPlotForTaskInfo(tasks[i]));
            tasks[i].removeChangedListener(this);
            tasks[i].removeChangedListener(xAxis);
        }

        taskHashtable.clear();
        singleBarTaskInfoNum = 0;
        xAxis.clear();
    }

    /**
     * returns the label of the horizontal axis.
     * @return the label
     */
    public String getHorizontalLabel()
    {
        return xAxis.getLabel();
    }

    /**
     * set horizontal axis label.
     * @param label the label
     */
    public void setHorizontalLabel(String label)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setHorizontalLabel()", "label=" + label);
        }

        xAxis.setLabel(label);
    }

    public void setHorizontalVisibleLength(double length)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setHorizontalVisibleLength()", "length=" + length);
        }
        xAxis.setVisibleLength(length);
    }

    public double getHorizontalVisibleLength()
    {
        return xAxis.getVisibleLength();
    }

    /**
     * Sets the range(lower bound and upper bound) for the horizontal axis.
     *
     * @param lower  lower bound of horizontal axis.
     * @param upper  upper bound of horizontal axis.
     */
    public void setHorizontalRange(double lower, double upper)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setHorizontalRange()", "lower = " + lower + ", upper=" + upper);
        }

        xAxis.setRange(lower, upper);
    }

    /**
     * sets the default format and increment of the horizontal axis.
     *
     * @param size The difference between each tick
     */
    public void setHorizontalTickUnit(double size)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setHorizontalTickUnit(double)", "size=" + size);
        }

        xAxis.setTickUnitSize(size);
    }

    /**
     * sets the default format and increment of the horizontal axis.
     *
     * @param size
     * @param format
     */
    public void setHorizontalTickUnit(double size, NumberFormat format)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setHorizontalTickUnit(double, NumberFormat)", "size = " + size
                    + ", formatter=" + format);
        }
        xAxis.setTickUnitSize(size, format);
    }

    /**
     * sets the horizontal axis ticks.
     *
     * @param ticks array of numbers indicating the tick mark locations
     * @param format corresponding format for each the above tick locations
     */
    public void setHorizontalTickUnit(double[] ticks, NumberFormat format)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setHorizontalTickUnit(double[], NumberFormat)", "size[] = " + ticks
                    + ", formatter=" + format);
        }
        xAxis.setTickUnitSize(ticks, format);
    }

    /**
     * sets the horizontal axis ticks.
     *
     * @param ticks array of numbers indicating the tick mark locations
     */
    public void setHorizontalTickUnit(double[] ticks)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setHorizontalTickUnit(double[])", "size[]=" + ticks);
        }
        xAxis.setTickUnitSize(ticks);
    }

    /**
     * set sampling intervals from original data source.
     *
     * @param count sampling from original data source
     */
    public void setHorizontalBasicScaleUnit(int count)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setHorizontalBasicScaleUnit()", "count=" + count);
        }
        xAxis.setBasicScaleUnit(count);
    }

    /**
     * get the basic sampling intervals.
     *
     * @return get the basic scale unit
     */
    public int getHorizontalBasicScaleUnit()
    {
        return xAxis.getBasicScaleUnit();
    }

    /**
     * sets a specific value for the horizontal axis. the axis value begins at point.
     *
     * @param beginValue the object value corresponds specific value.
     */
    public void setHorizontalBeginValue(double beginValue)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setHorizontalBeginValue()", "beginValue=" + beginValue);
        }
        xAxis.setBeginValue(beginValue);
    }

    /**
     * returns a specific value which begins at the point.
     */
    public double getHorizontalBeginValue()
    {
        return xAxis.getBeginValue();
    }

    /**
     * sets a flag that whether the specific begin value is enabled or disabled.
     *
     * @param beginValueEnabled if true, it is enabled, otherwise the value flag is not used.
     */
    public void setHorizontalBeginValueEnabled(boolean beginValueEnabled)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setHorizontalBeginValueEnabled()", "beginValueEnabled="
                    + beginValueEnabled);
        }

        xAxis.setBeginValueEnabled(beginValueEnabled);
    }

    /**
     * return <code>true</code> if begin value is enabled. otherwise returns <code>false</code>
     */
    public boolean isHorizontalBeginValueEnabled()
    {
        return xAxis.isBeginValueEnabled();
    }

    /**
     * set custom label enabled or disabled.
     * this method can be only invoked before adding tasks.
     *
     * @param flag
     */
    public void setHorizontalCustomLabelEnabled(boolean flag)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setHorizontalCustomLabelEnabled()", "flag=" + flag);
        }

        if (daemonTask != null || taskHashtable.size() > 0)
        {
            throw new IllegalStateException(
                    "Must invoke this method before add task to chart graph panel");
        }

        xAxis.setCustomLabelEnabled(flag);
    }

    public boolean isHorizontalCustomLabelEnabled()
    {
        return xAxis.isCustomLabelEnabled();
    }

    /**
     * Sets the angle of the horizontal axis campare the original label and 'TextAnchor'
     * of the label text.
     *
     * @param angle angle of the horizontal axis label campare the orinal.
     * @param textAnchor 'TextAnchor'
     * @see org.jfree.ui.TextAnchor#TOP_CENTER
     */
    public void setHorizontalAngle(double angle, TextAnchor textAnchor)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setHorizontalAngle()", "double = " + angle + ", TextAnchor="
                    + textAnchor);
        }
        xAxis.setAngle(angle, textAnchor);
    }

    /**
     *  Get horizontal angle of the horizontal axis labels.
     */
    public double getHorizontalAngle()
    {
        return xAxis.getAngle();
    }

    /**
     * Returns the text anchor of the horizontal axis labels.
     * @see org.jfree.ui.TextAnchor
     */
    public TextAnchor getHorizontalTextAnchor()
    {
        return xAxis.getTextAnchor();
    }

    /* the parameter is order of vertical axis, default value is 0. */
    public String getVerticalLabel()
    {
        return getVerticalLabel(0);
    }

    public String getVerticalLabel(int ID)
    {
        return getVerticalLabel(ID, 0);
    }

    public String getVerticalLabel(int ID, int chartIndex)
    {
        Axis axis = getVerticalAxis(ID, chartIndex);
        if (axis != null)
        {
            return axis.getLabel();
        }
        else
        {
            return null;
        }
    }

    public void setVerticalLabel(String label)
    {
        // Both vertical axis slots of plot 0 are written so that the label applies whether or not
        // an axis was added at ID 1.
        setVerticalLabel(0, label);
        setVerticalLabel(1, label);
    }

    public void setVerticalLabel(int ID, String label)
    {
        setVerticalLabel(ID, 0, label);
    }

    /**
     * sets the label of the vectical axis allowed order.
     *
     * @param ID of vertical axis which begin at 0, this is default vertical axis. Unless
     * firsh invoke addRangeAxis, this parameter can be 1.
     *
     * @see #addRangeAxis(int)
     */
    public void setVerticalLabel(int ID, int chartIndex, String label)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setVerticalLabel()", "label=" + label);
        }

        Axis axis = getVerticalAxis(ID, chartIndex);
        if (axis != null)
        {
            axis.setLabel(label);
        }
    }

    /**
     * sets the range(lower bound and upper bound) for the vertical axis.
     *
     * @param lower  lower bound of vertical axis.
     * @param upper  upper bound of vertical axis.
     *
     * @see #setVerticalRange(int, double, double)
     */
    public void setVerticalRange(double lower, double upper)
    {
        setVerticalRange(0, lower, upper);
        setVerticalRange(1, lower, upper);
    }

    /**
     * sets the range(lower bound and upper bound) for the allowed order vertical axis.
     *
     * @param lower  lower bound of vertical axis.
     * @param upper  upper bound of vertical axis.
     */
    public void setVerticalRange(int ID, double lower, double upper)
    {
        setVerticalRange(ID, 0, lower, upper);
    }

    public void setVerticalRange(int ID, int chartIndex, double lower, double upper)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setVerticalRange()", "lower = " + lower + ", upper = " + upper);
        }

        VerticalNumberAxis axis = (VerticalNumberAxis) getVerticalAxis(ID, chartIndex);

        if (axis != null)
        {
            axis.setRange(lower, upper);
        }
    }

    public void setVerticalTickUnit(double size)
    {
        setVerticalTickUnit(0, size);
        setVerticalTickUnit(1, size);
    }

    /**
     * sets the default format and increment of the vertical axis.
     *
     * @param ID of vertical axis which begin at 0, this is default vertical axis. unless
     * firsh invoke addRangeAxis, this parameter can be 1.
     * @param size The difference between each tick
     *
     * @see #addRangeAxis(int)
     */
    public void setVerticalTickUnit(int ID, double size)
    {
        setVerticalTickUnit(ID, 0, size);
    }

    public void setVerticalTickUnit(int ID, int chartIndex, double size)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setVerticalTickUnit(double)", "size=" + size);
        }

        VerticalNumberAxis axis = (VerticalNumberAxis) getVerticalAxis(ID, chartIndex);
        if (axis != null)
        {
            axis.setTickUnitSize(size);
        }
    }

    public void setVerticalTickUnit(double[] ticks)
    {
        setVerticalTickUnit(0, ticks);
        setVerticalTickUnit(1, ticks);
    }

    /**
     * @param ID of vertical axis which begin at 0, this is default vertical axis. Unless
     * firsh invoke addRangeAxis, this parameter can be 1.
     * @see #setVerticalTickUnit(int, double)
     *
     * @see #addRangeAxis(int)
     */
    public void setVerticalTickUnit(int ID, double[] ticks)
    {
        setVerticalTickUnit(ID, 0, ticks);
    }

    public void setVerticalTickUnit(int ID, int chartIndex, double[] ticks)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setVerticalTickUnit(double[])", "size[]=" + ticks);
        }

        VerticalNumberAxis axis = (VerticalNumberAxis) getVerticalAxis(ID, chartIndex);
        if (axis != null)
        {
            axis.setTickUnitSize(ticks);
        }
    }

    public void setVerticalTickUnit(double size, NumberFormat format)
    {
        setVerticalTickUnit(0, size, format);
        setVerticalTickUnit(1, size, format);
    }

    /**
     * sets the default format and increment of the vertical axis.
     *
     * @param size The difference between each tick
     * @param format the format object to use for formatting the value on the tick labels.
     *
     * @see #setVerticalTickUnit(double, NumberFormat)
     */
    public void setVerticalTickUnit(int ID, double size, NumberFormat format)
    {
        setVerticalTickUnit(ID, 0, size, format);
    }

    public void setVerticalTickUnit(int ID, int chartIndex, double size, NumberFormat format)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setVerticalTickUnit(double, NumberFormat)", "size=" + size
                    + ", formatter=" + format);
        }

        VerticalNumberAxis axis = (VerticalNumberAxis) getVerticalAxis(ID, chartIndex);
        if (axis != null)
        {
            axis.setTickUnitSize(size, format);
        }
    }

    public void setVerticalTickUnit(double[] ticks, NumberFormat format)
    {
        setVerticalTickUnit(0, ticks, format);
        setVerticalTickUnit(1, ticks, format);
    }

    /**
     * sets the vertical axis ticks.
     *
     * @param ID of vertical axis which begin at 0,this is default vertical axis. unless
     * firsh invoke addRangeAxis, this parameter can be 1.
     * @param ticks array of numbers indicating the tick mark locations
     * @param format corresponding format for each the above tick locations
     *
     * @see #setVerticalTickUnit(int, double[])
     *
     * @see #addRangeAxis(int)
     */
    public void setVerticalTickUnit(int ID, double[] ticks, NumberFormat format)
    {
        setVerticalTickUnit(ID, 0, ticks, format);
    }

    public void setVerticalTickUnit(int ID, int chartIndex, double[] ticks, NumberFormat format)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setVerticalTickUnit(double[], NumberFormat)", "size[ =" + ticks
                    + ", formatter=" + format);
        }

        VerticalNumberAxis axis = (VerticalNumberAxis) getVerticalAxis(ID, chartIndex);
        if (axis != null)
        {
            axis.setTickUnitSize(ticks, format);
        }
    }

    /**
     * set sampling intervals from original data source.
     *
     * @param count sampling from original data source, npoint
     */
    public void setVerticalBasicScaleUnit(int count)
    {
        setVerticalBasicScaleUnit(0, count);
        setVerticalBasicScaleUnit(1, count);
    }

    /**
     * set sampling intervals from original data source.
     *
     * @param ID of vertical axis which begin at 0, this is default vertical axis. unless
     * firsh invoke addRangeAxis, this parameter can be 1.
     * @param count sampling from original data source, npoint
     *
     * @see #addRangeAxis(int)
     */
    public void setVerticalBasicScaleUnit(int ID, int count)
    {
        setVerticalBasicScaleUnit(ID, 0, count);
    }

    public void setVerticalBasicScaleUnit(int ID, int chartIndex, int count)
    {
        if (dynTracer.isEnableDynDebug())
        {
            dynTracer.trace("setVerticalBasicScaleUnit()", "count=" + count);
        }

        VerticalNumberAxis axis = (VerticalNumberAxis) getVerticalAxis(ID, chartIndex);
        if (axis != null)
        {
            axis.setBasicScaleUnit(count);
        }
    }

    /**
     * get the basic scale unit of the default vertical axis.
     */
    public int getVerticalBasicScaleUnit()
    {
        return getVerticalBasicScaleUnit(0);
    }

    public int getVerticalBasicScaleUnit(int ID)
    {
        return getVerticalBasicScaleUnit(ID, 0);
    }

    public int getVerticalBasicScaleUnit(int ID, int chartIndex)
    {
        VerticalNumberAxis axis = (VerticalNumberAxis) getVerticalAxis(ID, chartIndex);
        if (axis != null)
        {
            return axis.getBasicScaleUnit();
        }
        else
        {
            // 0 is returned when no axis exists at that ID and chart index.
            return 0;
        }
    }

    public void numTaskInfoChanged(NumTaskInfoChangedEvent e)
    {
        if (e == null)
        {
            return;
        }

        // Only type-1 events trigger a repaint, and only for tasks not yet marked removed.
        if (e.getEventType() == 1
                && e.getTaskInfo().isRemoved() == false)
        {
            if (dynTracer.isEnableDynDebug())
            {
                dynTracer.trace("numTaskInfoChanged()", "Repaint. "
                        + e.getTaskInfo().getTaskName());
            }
            updateChart();
        }
    }

    public java.awt.geom.Point2D getMoucePoint(java.awt.event.MouseEvent e)
    {
        return chartPanel.getMousePointValue(e);
    }

    public ChartPanel getChartPanel()
    {
        return chartPanel;
    }

    public void setChartPanelBackground(Color color)
    {
        Plot plot = chartPanel.getChart().getXYPlot();
        if (plot instanceof CombinedDomainXYPlot)
        {
            List plots = ((CombinedDomainXYPlot) plot).getSubplots();
            int size = plots.size();
            for (int i = 0; i < size; i++)
            {
                ((XYPlot) plots.get(i)).setBackgroundPaint(color);
            }
        }
        else
        {
            plot.setBackgroundPaint(color);
        }

    }

    public void setChartPanelBackground(int index, Color color)
    {
        Plot plot = getPlot(index);
        if (plot != null)
        {
            plot.setBackgroundPaint(color);
        }

    }

    public void setSpaceVisible(boolean horizontal, boolean vertical)
    {
        setSpaceVisible(0, horizontal, vertical);
        setSpaceVisible(1, horizontal, vertical);
    }

    public void setSpaceVisible(int ID, boolean horizontal, boolean vertical)
    {
        setSpaceVisible(ID, 0, horizontal, vertical);
    }

    public void setSpaceVisible(int ID, int chartIndex, boolean horizontal, boolean vertical)
    {
        VerticalNumberAxis axis = (VerticalNumberAxis) getVerticalAxis(ID, chartIndex);
        if (axis != null)
        {
            axis.setSpaceVisible(horizontal, vertical);
        }
    }

    public void setHorizontalAxisVisible(boolean visible)
    {
        xAxis.setVisible(visible);
    }

    public void setBarWidth(double barWidth)
    {
        // The width is a share of the bar slot and must lie strictly between 0 and 1.
        if (barWidth >= 1.0 || barWidth <= 0.0)
        {
            throw new IllegalArgumentException(barWidth + "doesn't  bettwen 0.0 and 1.0.");
        }
        // The new width is applied to the existing bars at once, keeping the comparator order if
        // one is set, or else the current x order.
        this.barTaskBarWidth = barWidth;
        //在有任务比较器的前提下，调用resetSingleBarTaskPosition重置信息
        if (singleTaskComparator != null)
        {
            resetSingleBarTaskPositionByName(barTaskBarWidth);
        }
        else
        //在无任务比较器的情况下，需在重置一次大家的位置
        {
            resetSingleBarTaskPositionByX(barTaskBarWidth);
        }
        updateChart();
    }

    /**
     * set verticalNumberFormat for every bartaskinfo in this GraphPanel
     *
     * @param valueFormat
     */
    public void setVerticalNumberFormat(NumberFormat valueFormat)
    {
        // The format is kept for single bars laid out later, and pushed now to every BarTaskInfo
        // already present.
        this.valueFormat = valueFormat;
        Enumeration elements = taskHashtable.elements();
        AbstractNumTaskInfo taskIf;
        while (elements.hasMoreElements())
        {
            taskIf = (AbstractNumTaskInfo) elements.nextElement();
            if (taskIf instanceof BarTaskInfo)
            {
                ((NumXYBarRenderer) ((BarTaskInfo) taskIf).getRenderer())
                        .setVerticalNumberFormat(valueFormat);
            }
        }
        updateChart();
    }

    public void setTaskComparator(Comparator comparator)
    {
        // This only stores the comparator. Positions are recomputed on the next add, remove or
        // setBarWidth.
        this.singleTaskComparator = comparator;
    }

    public void setRefreshDate(boolean isRefresh)
    {
        // This requires a scroll bar added through addScrollBar.
        if (scrollBar == null)
        {
            throw new IllegalArgumentException("the scrollBar is null.");
        }
        scrollBar.setRefreshDate(isRefresh);
    }

    public void setBeginTimeInfo(String beginTimeInfo)
    {
        final StringBuffer buffer = new StringBuffer();
        // A null or empty text clears the label.
        if (beginTimeInfo != null && !"".equals(beginTimeInfo))
        {
            buffer.append(beginTimeInfo);
        }

        // The label text is set on the event dispatch thread, so this method may be called from
        // any thread.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                beginTime.setText(buffer.toString());
            }
        });
    }

    public void setPointerVisible(boolean visible)
    {
        if (visible)
        {
            // The check keeps repeated calls from registering the handler twice; AWT ignores
            // removing a null listener.
            if (mouseHandler == null)
            {
                mouseHandler = new MouseHandler(this);
                //鼠标获取的像素为屏幕像素，需转成相应的java2D像素
                chartPanel.addMouseListener(mouseHandler);
                chartPanel.addMouseMotionListener(mouseHandler);
            }
        }
        else
        {
            chartPanel.removeMouseListener(mouseHandler);
            chartPanel.removeMouseMotionListener(mouseHandler);
            mouseHandler = null;
        }

        xAxis.setPointerVisible(visible);
        updateChart();
    }

    public double getCurrentPointerValue()
    {
        return xAxis.getPointerPositionValue();
    }

    public void addPointerChangeListener(PointerChangeListener l)
    {
        listenerList.add(PointerChangeListener.class, l);
    }

    public void removePointerChangeListener(PointerChangeListener l)
    {
        listenerList.remove(PointerChangeListener.class, l);
    }

    private void firePointerChanged()
    {
        Object[] listeners = listenerList.getListenerList();
        // EventListenerList stores pairs of (class, listener). The walk goes from the last pair to
        // the first, stepping by 2.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == PointerChangeListener.class)
            {
                ((PointerChangeListener) listeners[i + 1]).positonChanged();
            }
        }
    }

    /**
     * 设置期望线位置
     *
     * @param x 横轴上的值
     */
    public void setPointerPosition(double x)
    {
        // Nothing happens while the pointer is hidden or when x is NaN.
        if (xAxis.isPointerVisible() == false || Double.isNaN(x))
        {
            return;
        }

        final JScrollBar scroll = scrollBar == null ? null : scrollBar.getScrollBar();
        if (scroll == null || !scroll.isEnabled())
        {
            // With scrolling disabled the view cannot move, so only the pointer is repositioned,
            // as a fraction of the visible range.
            Range range = ((ValueAxis) xAxis).getRange();
            final double percent = (x - range.getLowerBound()) / range.getLength();
            xAxis.setPointerPercent(percent);
        }
        else
        {
            double step = scrollBar.getIncreaseValue();
            double currentX = xAxis.getPointerPositionValue();
            if (Double.isNaN(currentX))
            {
                // Without a current pointer value no scroll offset can be computed, so nothing
                // moves.
                return;
            }

            final NumberFormat f = NumberFormat.getInstance(Locale.US);
            f.setMaximumFractionDigits(4);
            f.setGroupingUsed(false);

            // x - currentX is rounded to at most 4 fraction digits before dividing by the step, so
            // float noise cannot drop a whole step in the int cast. A raw 2.9999999 with step 1
            // would give offset 2; formatted as "3" it gives 3. Grouping is off so the text has no
            // thousands separators that parseDouble would reject.
            int offset = (int) (Double.parseDouble(f.format(x - currentX)) / step);

            int current = scroll.getValue() + offset;
            scroll.setValue(current);
            scrollBar.updateAxisRange();

            //滚动条无法滚动到目标位置时，直接移动期望线
            if (current != scroll.getValue())
            {
                Range range = ((ValueAxis) xAxis).getRange();

                // The pointer is placed as a fraction of the visible axis range. For a range of
                // 100..200 and x = 150, the percent is 0.5.
                final double percent = (x - range.getLowerBound()) / range.getLength();
                xAxis.setPointerPercent(percent);
            }
        }

        updateChart();
    }

    public void setTooltipListener(TooltipListener linsener)
    {
        chartPanel.setTooltipListener(linsener);
    }

    /**
     * retore chart to default
     */
    public void resetChart()
    {
        //clean resource
        close();
        //clean daemonTask
        if (daemonTask != null)
        {
            // The daemon task's data is cleared, but it stays registered, so a second daemon task
            // is still refused after a reset.
            daemonTask.clear();
        }
        //remove begin time
        setBeginTimeInfo(null);
        //reset axis
        xAxis.resetAxis();
        //reset scroll
        if (scrollBar != null)
        {
            scrollBar.getScrollBar().setEnabled(false);
        }
        //update chart
        updateChart();
    }

    private void updateChart()
    {
        // The refresh flag makes the next paint redraw the chart instead of reusing the buffered
        // image.
        chartPanel.setRefreshBuffer(true);
        chartPanel.repaint();//将JFreeChart在缓存中的图片画到屏幕中
    }

    private static class ScrollBarHandler extends MouseAdapter
    {
        private final ChartGraphPanelEx owner;

        private ScrollBarHandler(ChartGraphPanelEx owner)
        {
            this.owner = owner;
        }

        public void mouseReleased(MouseEvent event)
        {
            // A left-button release on the scroll bar, or on any of its child components, counts
            // as a pointer change only while the pointer is shown and scrolling is enabled.
            if (SwingUtilities.isLeftMouseButton(event)
                    && owner.xAxis.isPointerVisible()
                    && owner.scrollBar != null
                    && owner.scrollBar.getScrollBar().isEnabled())
            {
                owner.firePointerChanged();
            }
        }
    }

    private static class MouseHandler extends MouseAdapter implements MouseMotionListener
    {
        private boolean inPointerScope;

        private int originateX;

        private int currentX;

        private int startPosition;

        private int endPosition;

        private final ChartGraphPanelEx owner;

        private MouseHandler(ChartGraphPanelEx owner)
        {
            this.owner = owner;
            this.inPointerScope = false;
            this.originateX = 0;
            this.currentX = 0;
            this.startPosition = 0;
            this.endPosition = 0;
        }

        public void mouseDragged(MouseEvent event)
        {
            //仅在按下期望线时拖动
            if (inPointerScope)
            {
                // The flag is cleared while a drag step runs and set again at the end, so the drag
                // continues as long as the press started on the pointer.
                inPointerScope = false;

                Point point = new Point(event.getX(), event.getY());
                // Mouse coordinates are screen pixels and must be mapped to Java2D space before
                // they are compared with axis positions.
                Point2D java2DPoint = owner.chartPanel.translateScreenToJava2D(point);

                currentX = (int) java2DPoint.getX();

                // The pointer moves only once the drag covers at least half the axis gap.
                // originateX briefly holds the pointer shift, then the new pointer position. For
                // example: press at 100, drag to 112, gap 20. The offset 12 reaches 10, so the
                // pointer moves 12 pixels right and originateX becomes the new position.
                if (Math.abs(currentX - originateX) >= owner.xAxis.getGap() / 2)
                {
                    originateX = originateX - currentX;

                    owner.xAxis.setPointPostion((int) owner.xAxis.getPointerPosition() - originateX);
                    owner.updateChart();
                    originateX = (int) owner.xAxis.getPointerPosition();
                }
                inPointerScope = true;
            }
        }

        public void mousePressed(MouseEvent event)
        {
            if (SwingUtilities.isLeftMouseButton(event))
            {
                Point point = new Point(event.getX(), event.getY());
                Point2D java2DPoint = owner.chartPanel.translateScreenToJava2D(point);

                // A press only starts a pointer drag if it lands on the pointer. The start
                // position is kept so that release can tell whether the pointer really moved.
                inPointerScope = owner.xAxis.isInPointerScope((int) java2DPoint.getX(), (int) java2DPoint.getY());
                if (inPointerScope)
                {
                    originateX = (int) java2DPoint.getX();
                    startPosition = (int) owner.xAxis.getPointerPosition();
                }
            }
        }

        public void mouseMoved(MouseEvent e)
        {
        }

        public void mouseReleased(MouseEvent event)
        {
            if (inPointerScope)
            {
                endPosition = (int) owner.xAxis.getPointerPosition();
                // Listeners are told only when the pointer ends somewhere other than where the
                // drag began; a click on it without moving stays silent.
                if (startPosition != endPosition)
                {
                    owner.firePointerChanged();
                }

                inPointerScope = false;
            }
        }
    }

    /**
     * get chart plot. if there is only one chart, this value is 0.
     *
     * @see ChartGraphPanelEx#ChartGraphPanelEx() for default created.
     *
     * @param index The order of plot chart which is created by another constructor such as ChartGraphPanelEx
     * (In the constructor, the parameter which is a array, indicates the number of plot and its weight in the
     * vertical space).
     * @return the plot at the index, or the main plot if the index is out of range
     */
    private XYPlot getPlot(int index)
    {
        XYPlot plot = ((ChartPanel) chartPanel).getChart().getXYPlot();
        if (plot instanceof CombinedDomainXYPlot)
        {
            List plots = ((CombinedDomainXYPlot) plot).getSubplots();
            // An index outside the subplots, or a chart that is not combined, yields the top-level
            // plot.
            if (index >= 0 && index < plots.size())
            {
                plot = (XYPlot) plots.get(index);
            }
        }
        return plot;
    }

    /**
     * get the plot which contains the dataset of the task.
     *
     * @param taskInfo the task information.
     * @return the sub plot containing the task, otherwise the main plot
     */
    private XYPlot getPlotForTaskInfo(AbstractNumTaskInfo taskInfo)
    {
        XYPlot plot = ((ChartPanel) chartPanel).getChart().getXYPlot();
        if (plot instanceof CombinedDomainXYPlot)
        {
            List plots = ((CombinedDomainXYPlot) plot).getSubplots();
            int index = -1;
            for (int i = 0; i < plots.size(); i++)
            {
                if (taskInfo instanceof SeriesTaskInfo)
                {
                    index = ((XYPlot) plots.get(i)).indexOf(((SeriesTaskInfo) taskInfo)
                            .getDataset());
                }
                else if (taskInfo instanceof BarTaskInfo)
                {
                    index = ((XYPlot) plots.get(i)).indexOf(((BarTaskInfo) taskInfo).getDataset());
                }
                // indexOf gives -1 when the dataset is not in that subplot. A task that is neither
                // SeriesTaskInfo nor BarTaskInfo never matches and falls back to the top-level
                // plot.
                if (index != -1)
                {
                    return ((XYPlot) plots.get(i));
                }
            }
            return plot;
        }
        else
        {
            return plot;
        }
    }

    private Axis getVerticalAxis(int ID, int chartIndex)
    {
        XYPlot plot = getPlot(chartIndex);
        // Callers cast the result to VerticalNumberAxis and skip the call when it is null.
        if (plot != null)
        {
            return plot.getRangeAxis(ID);
        }
        else
        {
            return null;
        }
    }

    /**
     * add familiar axis. This value must be larger than 0.
     *
     * @param ID
     * @see VerticalChartAttributePanel
     */
    public void addRangeAxis(int ID)
    {
        addRangeAxis(ID, 0);
    }

    /**
     * add familiar axis. This value must be larger than 0.
     * @param chartIndex
     *
     * @param ID
     * @see VerticalChartAttributePanel
     */
    public void addRangeAxis(int ID, int chartIndex)
    {
        XYPlot plot = getPlot(chartIndex);
        if (plot != null)
        {
            // Any axis already at this ID is replaced by a new, unconfigured one.
            plot.setRangeAxis(ID, new VerticalNumberAxis());
        }
    }

    /**
     * get the index of the chart under mouse right click
     *
     * @return the chart index
     */
    public int getChartIndexForMouseRightClick()
    {
        return chartPanel.getChartIndexForMouseRightClick();
    }

}
