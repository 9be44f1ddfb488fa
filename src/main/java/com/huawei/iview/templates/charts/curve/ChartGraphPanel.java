/*
 * Shows live task data as line series on a JFreeChart time chart, with a scroll bar panel
 * underneath. Each named task gets its own TimeSeries, dataset and renderer on one shared XYPlot,
 * and its change events drive the scroll bar and the elapsed-time label timer. A hidden daemon
 * task, added at construction and kept out of the task table, receives NaN points so the time axis
 * keeps moving when no real data arrives. A draggable pointer on the date axis is placed by a
 * fraction of the visible range, and pointer listeners are told when a drag moves it. The
 * chart-time origin (firstTimeStart) and the first task coordinate are set through package-private
 * setters and map task times onto chart times.
 */
package com.huawei.iview.templates.charts.curve;

import com.huawei.iview.templates.charts.curve.expand.CommonTools;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import org.jfree.chart.ChartColor;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.DefaultDrawingSupplier;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.AbstractRenderer;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.urls.StandardXYURLGenerator;
import org.jfree.data.time.DateRange;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

public class ChartGraphPanel extends JPanel implements TaskInfoChangeListener
{
    /**
     * Always an ExtendChartPanel, created in init; several methods below cast it or its axes to
     * the Extend types.
     */
    private ChartPanel chartPanel = null;
    private AxisInfo axisInfo = new AxisInfo();
    /**
     * Becomes true on the first data event or on startTotalTime, and resetChart clears it;
     * addDaemonData does nothing while it is false.
     */
    private boolean firstDateAdd = false;
    private DefaultDrawingSupplier defaultDrawingSupplier = new DefaultDrawingSupplier();
    /**
     * Chart-time origin in milliseconds; 0 means not started, and getCurrentPointerTime returns
     * null in that case.
     */
    private long firstTimeStart = 0;
    /**
     * First data point of a task; its task time minus firstTimeStart is the offset between task
     * time and chart time.
     */
    private TaskInfo.TaskDataCoordinate firstCoordinate = null;
    /**
     * Holds PointerChangeListeners as class/listener pairs, the layout firePointerChanged walks.
     */
    private transient EventListenerList listenerList = new EventListenerList();
    /**
     * Draw-size limits passed to ChartPanel; outside them the chart is drawn at the limit and
     * scaled to fit the panel.
     */
    private static final int MAX_DRAW_HEIGHT = 1000;
    private static final int MAX_DRAW_WIDTH = 1200;
    private static final int MIN_DRAW_HEIGHT = 150;
    private static final int MIN_DRAW_WIDTH = 250;
    private final CommonTools commonTools = new CommonTools();
    private static final int DEFAULT_PERIOD_TIME = 5000;
    /**
     * Can only change while no user task exists, because addTask bakes it into each series'
     * history count.
     */
    private int periodTime = DEFAULT_PERIOD_TIME;
    /**
     * Name of the hidden daemon task; deleteTask refuses it.
     */
    private static final String daemonTaskName = "DaemonTaskABCDEFGasdfba{}*&$% ";
    private final DaemonTask daemonTask = new DaemonTask(daemonTaskName);
    /**
     * Ten paints copied into JFreeChart's static DefaultDrawingSupplier.DEFAULT_PAINT_SEQUENCE
     * when no valid ten-colour array is given, so the change reaches every user of that static
     * array in the JVM.
     */
    private final static Paint [] DEFAULT_CHARTCOLOR = {Color.black, Color.red, ChartColor.DARK_GREEN, ChartColor.DARK_BLUE, new Color(208, 32, 255), Color.yellow, ChartColor.LIGHT_BLUE,
            ChartColor.LIGHT_RED, ChartColor.LIGHT_GREEN, new Color(160, 32, 255) };
    /**
     * User tasks keyed by task name; the daemon task is never stored here.
     */
    private Hashtable taskHashtable = new Hashtable();
    private JPopupMenu popMenu = null;

    private String chartTitle = "";
    private boolean legend = false;
    private boolean toolTip = true;
    private boolean isAutoScroll = true;
    private boolean isGridlineVisible = true;
    private boolean isPointVisible = false;
    private Color pointerColor = Color.RED;
    /**
     * Turns seconds into milliseconds: the X basic scale unit counts seconds (createChart builds
     * DateTickUnit.SECOND ticks from it) and is compared with millisecond durations.
     */
    private static final int MULTIPLE = 1000;
    private ScrollBarProcess scrollProcess = null;

    DaemonTask getDaemonTask()
    {
        return daemonTask;
    }

    public ChartPanel getChartPanel()
    {
        return chartPanel;
    }

    /**
     * A null date is ignored; the begin time is enabled first, then given the date in epoch
     * milliseconds.
     */
    public void setBeginTime(Date date)
    {
        if (date != null)
        {
            scrollProcess.setBeginTimeEnable(true);
            scrollProcess.setBeginTime(date.getTime());
        }
    }

    public Date getBeginTime()
    {
        return new Date(scrollProcess.getBeginTime());
    }

    public void setBeginTimeVisible(final boolean visible)
    {
        scrollProcess.setBegintimeVisible(visible);
    }

    /**
     * The cast holds because init always builds an ExtendChartPanel.
     */
    public void setYTipFormat(final NumberFormat numberFormat)
    {
        ((ExtendChartPanel)chartPanel).setYFormat(numberFormat);
    }

    /**
     * Colours are set before init because init builds the drawing supplier's chart, and the daemon
     * task is added after init because addTask needs the plot.
     */
    public ChartGraphPanel()
    {
        super();
        axisInfo = new AxisInfo();
        initializeColorInfos(null);
        this.init();
        addTask(daemonTask);
    }

    /**
     * A colour array of any length other than ten falls back to the default paints.
     */
    public ChartGraphPanel(final String chartTitle, final AxisInfo axisInfo, final Color[] color,
            final boolean legend, final boolean toolTip)
    {
        super();
        this.chartTitle = chartTitle;
        this.axisInfo = axisInfo;
        this.initializeColorInfos(color);
        this.legend = legend;
        this.toolTip = toolTip;
        init();
        addTask(daemonTask);
    }

    /**
     * Stops the label timer and removes all user tasks, then drops the task table; the table is
     * null afterwards, so this must be the last call on the panel.
     */
    public void close()
    {   
        scrollProcess.clearLabelTimer();
        clearTask();
        taskHashtable.clear();
        taskHashtable = null;
    }

    /**
     * Removes all user tasks but keeps the daemon task registered, emptying only its series.
     * Clearing firstTimeStart and firstDateAdd makes the next data event start the label timer
     * again. setRefreshBuffer forces ChartPanel to redraw instead of reusing its cached image.
     */
    public void resetChart()
    {
        if (!taskHashtable.isEmpty())
        {
            clearTask();
            taskHashtable.clear();
        }
        daemonTask.getTimeSeries().clear();
        setFirstTimeStarted(0);
        firstDateAdd = false;
        scrollProcess.resetScrollBarProcess();
        ((ExtendDateAxis)(chartPanel.getChart().getXYPlot().getDomainAxis())).resetExtendDateAxis();
        this.chartPanel.setRefreshBuffer(true);
        ((Component)this.chartPanel).repaint();
    }

    private void clearTask()
    {
        // Works on an array snapshot so that deleteTask can remove entries from the table during
        // the loop; the snapshot is null when there are no user tasks.
        TaskInfo tasks[] = getTaskInfos();
        TaskInfo t = null;
        if (tasks != null)
        {
            for (int i = 0; i < tasks.length; i++)
            {
                t = tasks[i];
                deleteTask(t.getTaskName());
            }
        }
    }

    private void initializeColorInfos(final Color[] color)
    {
        if ((color == null) || (color.length != 10))
        {
            System.arraycopy(DEFAULT_CHARTCOLOR, 0, DefaultDrawingSupplier.DEFAULT_PAINT_SEQUENCE, 0, 10);
        }
        else
        {
            System.arraycopy(color, 0, DefaultDrawingSupplier.DEFAULT_PAINT_SEQUENCE, 0, 10);
        }
    }

    /**
     * The chart must exist before the ChartPanel, and the ChartPanel before ScrollBarProcess,
     * which is given this panel. Percent 1 puts the pointer at the right edge. One MouseHandler is
     * registered on both the chart panel and this panel so press, drag and release share state.
     */
    private void init()
    {
        final JFreeChart jfreechart = createChart(null);
        jfreechart.setBackgroundPaint(null);

        chartPanel = new ExtendChartPanel(jfreechart, true);
        chartPanel.setMaximumDrawHeight(MAX_DRAW_HEIGHT);
        chartPanel.setMaximumDrawWidth(MAX_DRAW_WIDTH);
        chartPanel.setMinimumDrawHeight(MIN_DRAW_HEIGHT);
        chartPanel.setMinimumDrawWidth(MIN_DRAW_WIDTH);


        this.setLayout(new BorderLayout());
        this.add(chartPanel, BorderLayout.CENTER);

        scrollProcess = new ScrollBarProcess(this);
        this.add(scrollProcess.getScrollBarPanel(), BorderLayout.SOUTH);

        ((ExtendDateAxis)(chartPanel.getChart().getXYPlot().getDomainAxis())).setPercent(1);

        // popMenu is still null here; the call hands the same menu to the chart panel and the
        // scroll bar.
        setPopupMenu(popMenu);
        final MouseHandler mouseHandler = new MouseHandler(this);
        chartPanel.addMouseListener(mouseHandler);
        this.addMouseListener(mouseHandler);
        chartPanel.addMouseMotionListener(mouseHandler);
        this.addMouseMotionListener(mouseHandler);
    }

    public void setBackgroud(final Color color)
    {
        chartPanel.getChart().setBackgroundPaint(color);
        this.scrollProcess.getScrollBarPanel().setBackground(color);
    }

    /**
     * Throws once any user task exists; the daemon task is not in the table, so it does not block
     * this. With the default 5000 and a max data count of 100, addTask sets a history count of
     * 5000 * 136 = 680000.
     */
    public void setPeriodTime(final int periodTime)
    {
        if (getTaskInfos() != null)
        {
            throw new IllegalStateException("set period time must before add task!!!");
        }
        this.periodTime = periodTime;
    }

    public int getPeriodTime()
    {
        return periodTime;
    }

    /**
     * Converts an absolute date into an offset from the chart-time origin; null is ignored.
     */
    public void setPointerTime(final Date time)
    {
        if (time != null)
        {
            setPointerTime(time.getTime() - firstTimeStart);
        }
    }

    /**
     * time is an offset in ms from firstTimeStart, truncated toward zero to whole seconds (12345
     * gives 12000, -1500 gives -1000). Offsets below -1000 (for example -2500, which gives -2000)
     * and a hidden pointer leave everything unchanged.
     */
    private void setPointerTime(final long time)
    {
        final long currentTime = (time / 1000) * 1000;
        if (!isPointerNeedVisible())
        {
            return;
        }
        if (currentTime < -1000)
        {
            return;
        }
        final JScrollBar jscroll = scrollProcess.getScrollBar();
        final ExtendDateAxis dateAxis = (ExtendDateAxis)chartPanel.getChart().getXYPlot().getDomainAxis();
        long currentDuration = (long)dateAxis.getFixedAutoRange();

        DebugTracer.trace("" + currentDuration);
        double percent = 0;
        // With the scroll bar disabled, the pointer moves inside the visible range. For example, a
        // range of 10:00:00–10:01:00 with origin 10:00:00 and offset 15000 gives percent 15000 /
        // 60000 = 0.25. Offsets past the fixed range clamp to the right edge.
        if (!jscroll.isEnabled())
        {
            if (currentTime <= currentDuration)
            {
                final long currentPointTime = firstTimeStart + currentTime;
                final DateRange dateRange = (DateRange)dateAxis.getRange();
                final Date upperDate = dateRange.getUpperDate();
                final Date lowerDate = dateRange.getLowerDate();
                percent = (currentPointTime - lowerDate.getTime()) * 1.0 / (upperDate.getTime() - lowerDate.getTime());
                dateAxis.setPercent(percent);
            }
            else
            {
                percent = 1.0;
                dateAxis.setPercent(percent);
            }
            this.chartPanel.getChart().fireChartChanged();
            return;
        }
        // With the scroll bar enabled, the target offset is compared with the pointer's current
        // offset from the first coordinate. The gap is counted in scroll steps of one basic unit:
        // with a 1 s unit, target 20000 and current 5000 give disparity 15.
        final Date pointerTime = getCurrentPointerTime();
        final long timeDuration = pointerTime.getTime() - firstCoordinate.getTaskTime().getTime();
        final int disparity = (int)(Math.abs(currentTime - timeDuration) / ((long)axisInfo.getXAxisBasicScaleUnit() * MULTIPLE));
        final int value = jscroll.getValue();
        // Number of scroll steps in the visible window; a 60000 ms window with a 1 s unit gives
        // 60.
        final int duration = ((int)(currentDuration / ((long)axisInfo.getXAxisBasicScaleUnit() * MULTIPLE)));
        percent = dateAxis.getPercent();
        // JScrollBar clamps setValue at its maximum. Any steps it could not take move the pointer
        // right inside the window: value 90, disparity 15 and a clamp at 100 leave 5 steps, so
        // percent rises by 5/60.
        if (currentTime > timeDuration)
        {
            jscroll.setValue(value + disparity);
            if ((value + disparity) > jscroll.getValue())
            {
                dateAxis.setPercent(percent + (double)((value + disparity - jscroll.getValue())) / (double)duration);
                this.chartPanel.getChart().fireChartChanged();
            }
            this.scrollProcess.paint();
        }
        else
        {
            if (currentTime < timeDuration)
            {
                // When moving back past the start, the bar goes to its minimum and the remaining
                // steps plus one move the pointer left. Otherwise the bar moves back by disparity
                // + 1.
                if (value <= disparity)
                {
                    jscroll.setValue(jscroll.getMinimum());
                    this.scrollProcess.paint();
                    dateAxis.setPercent(percent - (double)(((disparity - value) + 1)) / (double)duration);
                    this.chartPanel.getChart().fireChartChanged();
                    return;
                }
                jscroll.setValue(value - disparity - 1);
                this.scrollProcess.paint();
            }
        }
    }

    /**
     * Returns null for a null or already used name, or when addTask rejects the task; the label is
     * also used as the tooltip name.
     */
    public TaskInfo addTask(final String taskName, final String taskLabel)
    {
        if (taskName == null || (taskHashtable.containsKey(taskName)))
        {
            return null;
        }

        final TaskInfo taskInfo = new TaskInfo(taskName, taskLabel, null, 1, 1, taskLabel);
        if (addTask(taskInfo))
        {
            return taskInfo;
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns false for null, a nameless task or a duplicate name, and registers nothing in those
     * cases. The series is named after the tooltip name, else the label, else the task name.
     */
    public boolean addTask(final TaskInfo taskInfo)
    {
        if (taskInfo == null)
        {
            return false;
        }
        if (taskInfo.getTaskName() == null || (taskHashtable.containsKey(taskInfo.getTaskName())))
        {
            return false;
        }
        taskInfo.addChangeListener(this);
        
        TimeSeries series = null;
        if (taskInfo.getToolTipName() != null)
        {
            series = new TimeSeries(taskInfo.getToolTipName(), Millisecond.class);
            taskInfo.setTimeSeries(series);
        }
        else if (taskInfo.getTaskLabel() != null)
        {
            series = new TimeSeries(taskInfo.getTaskLabel(), Millisecond.class);
            taskInfo.setTimeSeries(series);
        }
        else
        {
            series = new TimeSeries(taskInfo.getTaskName(), Millisecond.class);
            taskInfo.setTimeSeries(series);
        }
        final TimeSeriesCollection tsc = new TimeSeriesCollection(series);
        tsc.setDomainIsPointsInTime(false);
        // The series keeps at most getMaxDataCount items; TimeSeries drops the oldest once this is
        // exceeded.
        series.setMaximumItemCount(TaskInfo.getMaxDataCount());

        series.setHistoryCount(periodTime * (TaskInfo.getMaxDataCount() + 36));

        taskInfo.setDataset(tsc);

        // Keeping the daemon out of the table hides it from getTaskInfos, deleteTask, clearTask
        // and the setPeriodTime check.
        if (! (taskInfo instanceof DaemonTask))
        {
            taskHashtable.put(taskInfo.getTaskName(), taskInfo);
        }

        final XYPlot plot = this.chartPanel.getChart().getXYPlot();
        // Appends the dataset after the existing ones; each task keeps its index until deleteTask
        // empties that slot.
        final int datasetIndex = plot.getDatasetCount();
        plot.setDataset(datasetIndex, taskInfo.getDataset());

        ExtendStandardXYToolTipGenerator toolTipGenerator = null;

        if (toolTip)
        {
            toolTipGenerator = ExtendStandardXYToolTipGenerator.getToolTipInstance();
        }

        final ExtendStandardXYItemRenderer xyitemrenderer = new ExtendStandardXYItemRenderer(StandardXYItemRenderer.LINES,
                toolTipGenerator, null, axisInfo);
        xyitemrenderer.setChartGraphPanel(this);
        plot.setRenderer(datasetIndex, xyitemrenderer);
        // Must follow setRenderer, because setUserTaskInfo looks up the renderer by this dataset's
        // index.
        setUserTaskInfo(taskInfo);

        return true;
    }

    /**
     * Package-private; chart-time origin in epoch milliseconds.
     */
    void setFirstTimeStarted(final long firstTimeStart)
    {
        this.firstTimeStart = firstTimeStart;
    }

    void setFirstCoordinate(final TaskInfo.TaskDataCoordinate firstCoordinate)
    {
        this.firstCoordinate = firstCoordinate;
    }

    long getFirstTimeStarted()
    {
        return firstTimeStart;
    }

    TaskInfo.TaskDataCoordinate getFirstCoordinate()
    {
        return firstCoordinate;
    }

    /**
     * A task without a colour adopts whatever paint its renderer reports for series 0. The plot's
     * primary renderer is used when the dataset has none. Only StandardXYItemRenderer instances
     * get colour, line style and visibility. Setting the same title fires a chart change event,
     * which makes the chart redraw.
     */
    private void setUserTaskInfo(final TaskInfo taskInfo)
    {
        final XYPlot plot = chartPanel.getChart().getXYPlot();
        if (taskInfo.getLineColor() == null)
        {
            taskInfo.modifyLineColor((Color)plot.getRenderer(plot.indexOf(taskInfo.getDataset())).getSeriesPaint(0));
        }
        XYItemRenderer r = plot.getRenderer(plot.indexOf(taskInfo.getDataset()));
        if (r == null)
        {
            r = plot.getRenderer();
        }
        if (r instanceof StandardXYItemRenderer)
        {
            final StandardXYItemRenderer renderer = (StandardXYItemRenderer)r;
            ((AbstractRenderer)renderer).setSeriesPaint(0, taskInfo.getLineColor());
            setLineType(renderer, taskInfo);
            setTaskLineShow(renderer, taskInfo);
        }
        chartPanel.getChart().setTitle(chartPanel.getChart().getTitle());
    }

    /**
     * Passes the task's line type and width to CommonTools, which changes the renderer's stroke.
     */
    private void setLineType(final StandardXYItemRenderer renderer, final TaskInfo taskInfo)
    {
        final int lineType = taskInfo.getLineType();
        final int lineWidth = taskInfo.getLineWidth();
        commonTools.modifyLine(renderer, lineType, lineWidth);
    }

    /**
     * Line visibility always follows the task; shape visibility follows it only for line types 2,
     * 3 and 5.
     */
    private void setTaskLineShow(final StandardXYItemRenderer renderer, final TaskInfo taskInfo)
    {
        renderer.setPlotLines(taskInfo.getTaskLineIsShow());
        // these line types also draw shapes, which must follow the line visibility
        if (taskInfo.getLineType() == 2 || taskInfo.getLineType() == 3
                || taskInfo.getLineType() == 5)
        {
            renderer.setPlotShapes(taskInfo.getTaskLineIsShow());
        }
    }

    /**
     * Returns false for null, unknown names and the daemon name. The plot slot is set to null
     * rather than removed, so the dataset indices of the other tasks stay valid.
     */
    public boolean deleteTask(final String taskName)
    {
        if (taskName == null)
        {
            return false;
        }
        if (! (taskHashtable.containsKey(taskName)))
        {
            return false;
        }
        if (taskName.equals(daemonTaskName))
        {
            return false;
        }
        TaskInfo taskInfo = (TaskInfo)taskHashtable.remove(taskName);

        final XYPlot plot = this.chartPanel.getChart().getXYPlot();
        final int index = plot.indexOf(taskInfo.getDataset());
        plot.setDataset(index, null);
        plot.setRenderer(index, null);
        taskInfo.getDataset().removeSeries(taskInfo.getTimeSeries());
        taskInfo = null;
        return true;
    }

    /**
     * Returns null, not an empty array, when no user task exists; clearTask and setPeriodTime
     * depend on that.
     */
    public TaskInfo [] getTaskInfos()
    {
        if (! (taskHashtable.isEmpty()))
        {
            final TaskInfo [] taskInfo = new TaskInfo[taskHashtable.size()];
            taskHashtable.values().toArray(taskInfo);
            return taskInfo;
        }
        return null;
    }

    AxisInfo getAxisInfo()
    {
        return axisInfo;
    }

    public boolean isAutoScroll()
    {
        return isAutoScroll;
    }

    /**
     * Switching off only stops scroll movement. Switching on restores the domain axis auto-range,
     * jumps to the newest data, then resumes movement, in that order.
     */
    public void setAutoScroll(final boolean isAutoScroll)
    {
        this.isAutoScroll = isAutoScroll;

        if (!this.isAutoScroll)
        {
            scrollProcess.scrollmove(this.isAutoScroll);
        }

        if (this.isAutoScroll)
        {
            chartPanel.getChart().getXYPlot().getDomainAxis().setAutoRange(isAutoScroll);
            scrollToRight();
            scrollProcess.scrollmove(this.isAutoScroll);
        }
    }

    public JPopupMenu getPopupMenu()
    {
        return popMenu;
    }

    public void setPopupMenu(final JPopupMenu popMenu)
    {
        this.popMenu = popMenu;
        chartPanel.setPopupMenu(this.popMenu);
        this.scrollProcess.setPopupMenu(this.popMenu);
    }

    /**
     * Applies to both domain and range gridlines of the plot.
     */
    public void setGridLineVisible(final boolean isGridlineVisible)
    {
        this.isGridlineVisible = isGridlineVisible;
        final XYPlot plot = chartPanel.getChart().getXYPlot();
        plot.setDomainGridlinesVisible(isGridlineVisible);
        plot.setRangeGridlinesVisible(isGridlineVisible);
    }

    /**
     * A type 2 event whose dataset has no series (a deleted task) is ignored. The first data from
     * a one-series dataset starts the label timer, and the flag stops it from starting twice. Any
     * other event type re-applies the task's colour, line style and visibility.
     */
    public void taskInfoChanged(final TaskInfoChangeEvent event)
    {
        final TaskInfo taskInfo = event.getTaskInfo();
        if (taskInfo == null)
        {
            return;
        }

        // event type 2: data was added to the task
        if (event.getEventType() == 2)
        {
            if (taskInfo.getDataset().getSeries().size() == 0)
            {
                return;
            }
            if ((false == firstDateAdd) && (taskInfo.getDataset().getSeries().size() == 1))
            {
                scrollProcess.startLabelTimer();
                firstDateAdd = true;
            }

            scrollProcess.setScrollBarEnable(taskInfo);
        }
        else
        {
            setUserTaskInfo(event.getTaskInfo());
        }
    }

    public boolean isChartDataAdded()
    {
        return firstDateAdd;
    }

    /**
     * Starts the label timer without waiting for data; it also enables addDaemonData.
     */
    public void startTotalTime()
    {
        firstDateAdd = true;
        scrollProcess.startLabelTimer();
    }

    /**
     * Only an actual change triggers the redraw, done by setting the same title.
     */
    public void setPointerVisible(final boolean isPointVisible)
    {
        if (this.isPointVisible != isPointVisible)
        {
            this.isPointVisible = isPointVisible;
            chartPanel.getChart().setTitle(chartPanel.getChart().getTitle());
        }
    }

    boolean isPointerNeedVisible()
    {
        return this.isPointVisible;
    }

    public void setPointerColor(final Color color)
    {
        if (color != null)
        {
            this.pointerColor = color;
        }
    }

    Color getPointerColor()
    {
        return this.pointerColor;
    }

    /**
     * The pointer position is the axis minimum plus the fixed range times the pointer fraction.
     * Before the origin is set, or more than 500 ms before it, the result is null. Otherwise the
     * first-coordinate offset turns chart time into task time: lower 10:00:00, range 60000 and
     * fraction 0.5 give 10:00:30, and a first coordinate at 14:00:00 against an origin of 10:00:00
     * gives 14:00:30.
     */
    public Date getCurrentPointerTime()
    {
        final DateAxis dateAxis = (DateAxis)chartPanel.getChart().getXYPlot().getDomainAxis();
        final long currentDuration = (long)((ExtendDateAxis)dateAxis).getFixedAutoRange();
        final Date lowerDate = dateAxis.getMinimumDate();
        final double pointPercent = ((ExtendDateAxis)dateAxis).getCurrentPointerPostion();
        final long currentTime = (long)(lowerDate.getTime() + currentDuration * pointPercent);
        if (firstTimeStart == 0 || currentTime < firstTimeStart - 500)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ChartGraphPanel", "getCurrentPointerTime"," current time is before start time .firstTimeStart = "
                    + new Date(firstTimeStart) + "currentTime =" + new Date(currentTime));
            return null;
        }
        long deltaDate = 0;
        if (firstCoordinate != null)
        {
            deltaDate = (firstCoordinate.getTaskTime().getTime() - firstTimeStart);
        }
        final Date currentDate = new Date(currentTime + deltaDate);
        // truncate to whole seconds
        final Date currentPointTime = new Date(0);
        currentPointTime.setYear(currentDate.getYear());
        currentPointTime.setMonth(currentDate.getMonth());
        currentPointTime.setDate(currentDate.getDate());
        currentPointTime.setHours(currentDate.getHours());
        currentPointTime.setMinutes(currentDate.getMinutes());
        currentPointTime.setSeconds(currentDate.getSeconds());
        return new Date(currentPointTime.getTime());
    }

    public void addPointerChangeListener(final PointerChangeListener listener)
    {
        listenerList.add(PointerChangeListener.class, listener);
    }

    public void removePointerChangeListener(final PointerChangeListener listener)
    {
        listenerList.remove(PointerChangeListener.class, listener);
    }

    /**
     * Walks the pairs from the last one backwards, the usual Swing pattern, so the listener added
     * last is notified first.
     */
    void firePointerChanged()
    {
        final Object [] listeners = listenerList.getListenerList();

        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == PointerChangeListener.class)
            {
                ((PointerChangeListener)listeners[i + 1]).positonChanged();
            }
        }
    }

    /**
     * X ticks fall every basic * show seconds and are labelled HH:mm:ss; for example, 1 and 5 give
     * 5-second ticks. Y ticks offer the scale product and a quarter of the range length (0..100
     * gives 25). A second range axis at index 1 mirrors the first one's range and ticks.
     */
    private JFreeChart createChart(final XYDataset dataset)
    {
        final JFreeChart jfreechart = createTimeSeriesChart(this.chartTitle, axisInfo.getYAxisLabel(),
                dataset, legend, toolTip, false);

        final XYPlot xyplot = jfreechart.getXYPlot();
        ValueAxis domainAxis = xyplot.getDomainAxis();
        TickUnits tickUnits = new TickUnits();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        final int timeBasicUnit = axisInfo.getXAxisBasicScaleUnit() * axisInfo.getXAxisShowScaleUnit();
        tickUnits.add(new DateTickUnit(DateTickUnit.SECOND, timeBasicUnit, DateTickUnit.SECOND, 1, sdf));

        domainAxis.setStandardTickUnits(tickUnits);

        tickUnits = new TickUnits();
        final ValueAxis rangeAxis = xyplot.getRangeAxis();
        rangeAxis.setRange(axisInfo.getYAxisRange().getLowerBound(), axisInfo.getYAxisRange().getUpperBound());
        final int scrollUnit = axisInfo.getYAxisBasicScaleUnit() * axisInfo.getYAxisShowScaleUnit();
        final int tick_Number = (int)axisInfo.getYAxisRange().getLength() / 4;
        tickUnits.add(new NumberTickUnit(scrollUnit, new DecimalFormat("0")));
        tickUnits.add(new NumberTickUnit(tick_Number, new DecimalFormat("0")));
        rangeAxis.setStandardTickUnits(tickUnits);

        final ValueAxis valueaxis1 = new ExtendNumberAxis(axisInfo.getYAxisLabel());
        valueaxis1.setStandardTickUnits(tickUnits);
        valueaxis1.setRange(axisInfo.getYAxisRange().getLowerBound(), axisInfo.getYAxisRange().getUpperBound());
        xyplot.setRangeAxis(1, valueaxis1);
        xyplot.setDrawingSupplier(defaultDrawingSupplier);

        return jfreechart;
    }

    /**
     * Zero margins let the data reach both ends of the axis. The fixed auto-range keeps a window
     * of XAxisScope axis units (milliseconds for a date axis) ending at the newest data.
     * createChart always passes urls as false. The base renderer draws lines only, and text
     * antialiasing is switched off.
     */
    private JFreeChart createTimeSeriesChart(final String title, final String valueAxisLabel,
            final XYDataset dataset, final boolean legend, final boolean toolTips,
            final boolean urls)
    {
        final ExtendDateAxis dateaxis = new ExtendDateAxis(axisInfo);
        dateaxis.setLowerMargin(0);
        dateaxis.setUpperMargin(0);
        dateaxis.setChartGraphPanel(this);
        dateaxis.setFixedAutoRange(axisInfo.getXAxisScope());
        dateaxis.setAutoRange(true);
        dateaxis.setLabelInsets(new Insets(25, 3, 3, 3));

        final ExtendNumberAxis valueaxis = new ExtendNumberAxis(axisInfo);
        valueaxis.setLabel(valueAxisLabel);
        ( (NumberAxis)valueaxis).setAutoRangeIncludesZero(false);

        final XYPlot xyplot = new ExtendXYPlot(dataset, dateaxis, valueaxis, null, this);

        ExtendStandardXYToolTipGenerator toolTipGenerator = null;
        if (toolTips)
        {
            toolTipGenerator = ExtendStandardXYToolTipGenerator.getToolTipInstance();
        }
        StandardXYURLGenerator urlGenerator = null;
        if (urls)
        {
            urlGenerator = new StandardXYURLGenerator();
        }
        final XYItemRenderer xyitemrenderer = new StandardXYItemRenderer(StandardXYItemRenderer.LINES,
                toolTipGenerator, urlGenerator);
        xyplot.setRenderer(xyitemrenderer);

        final JFreeChart jfreechart = new JFreeChart(title, JFreeChart.DEFAULT_TITLE_FONT, xyplot, legend);
        jfreechart.getRenderingHints().put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

        return jfreechart;
    }

    public ScrollBarProcess getScrollBarProcess()
    {
        return scrollProcess;
    }

    public void stopTotalTime()
    {
        scrollProcess.clearLabelTimer();
    }
    
    public void setAllowDisplayTimer(boolean visible)
    {
        scrollProcess.setLabelVisible(visible);
    }
    
    public void setSynchronizeLabelTime(final boolean isLabelTimeSynchronize)
    {
        scrollProcess.setSynchronizeLabelTime(isLabelTimeSynchronize);
    }

    public boolean isSynchronizeLabelTime()
    {
        return scrollProcess.isSynchronizeLabelTime();
    }

    /**
     * Returns quietly while the chart panel does not exist; the getter below returns false in that
     * case.
     */
    public void setTimeCycled(final boolean isCycled)
    {
        if (chartPanel == null)
        {
            return;
        }
        ((ExtendDateAxis)(chartPanel.getChart().getXYPlot().getDomainAxis())).setTimeCycled(isCycled);
    }

    public boolean isTimeCycled()
    {
        if (chartPanel == null)
        {
            return false;
        }
        return ((ExtendDateAxis)(chartPanel.getChart().getXYPlot().getDomainAxis())).isTimeCycled();
    }

    public void scrollToRight()
    {
        scrollProcess.scrollToRight();
    }

    /**
     * Does nothing until data has started. Task time maps to chart time as the origin plus the
     * absolute gap from the first coordinate. With a first coordinate at 14:00:07, a task time of
     * 14:00:00 and an origin of 10:00:00, the point lands at 10:00:07. A time before the first
     * coordinate also lands after the origin.
     */
    public void addDaemonData(final Date taskTime, final boolean notify)
    {
        if (taskTime == null)
        {
            DebugTracer.trace("Parameter 'taskTime' is null");
            return;
        }
        if (!this.isChartDataAdded())
        {
            DebugTracer.trace("Chart Data is not added. Method will return.");
            return;
        }
        final long abstractTime = Math.abs(taskTime.getTime() - this.getFirstCoordinate().getTaskTime().getTime());

        final Date chartTaskTime = new Date(this.getFirstTimeStarted() + abstractTime);

        final Millisecond timePeriod = new Millisecond(chartTaskTime);

        daemonTask.addDaemonData(timePeriod);

        if (notify)
        {
            // Event type 2 makes taskInfoChanged update the scroll bar as if real data had
            // arrived.
            daemonTask.fireTaskInfoChanged(2);
        }

        getScrollBarProcess().adjustTime(chartTaskTime);
    }

    public void setTimePause()
    {
        scrollProcess.setPause();
    }

    public void setTimeResume()
    {
        scrollProcess.setResume();
    }

    /**
     * Rejects lower >= upper, for example (5, 5). Both range axes get the same bounds, then the
     * chart redraws through the title reset.
     */
    public void setNumberAxisRange(final int lower, final int upper)
    {
        if (lower >= upper)
        {
            throw new IllegalArgumentException("Range's upper must be greater than lower");
        }
        final XYPlot plot = getChartPanel().getChart().getXYPlot();
        ((ExtendNumberAxis)plot.getRangeAxis(0)).setRange(lower, upper);
        ((ExtendNumberAxis)plot.getRangeAxis(1)).setRange(lower, upper);
        chartPanel.getChart().setTitle(chartPanel.getChart().getTitle());
    }

    public void setYAxisRange(final int min, final int max)
    {
        setNumberAxisRange(min, max);
    }

    /**
     * Hidden task that adds NaN points so the time axis keeps moving.
     */
    final class DaemonTask extends TaskInfo
    {
        /**
         * White, hidden line: the daemon's series only stretches the time axis and is never seen.
         */
        DaemonTask(final String taskName)
        {
            super(taskName, "", Color.white, 0, 0, "");
            super.setTaskLineIsShow(false);
        }

        /**
         * Last period added; a repeated period is skipped so that no duplicate NaN point is
         * written.
         */
        private RegularTimePeriod lastDate = null;

        /**
         * NaN values draw nothing but still occupy a time period on the axis.
         */
        private static final double VALUE = Double.NaN;

        /**
         * Does nothing before addTask has attached a series. The first period is always added, and
         * later ones only when they differ from the previous one.
         */
        void addDaemonData(final RegularTimePeriod timePeriod)
        {
            if (super.getTimeSeries() == null)
            {
                return;
            }
            if (this.lastDate == null)
            {
                lastDate = timePeriod;
                super.getTimeSeries().addOrUpdate(timePeriod, VALUE);
                return;
            }
            if (timePeriod.equals(lastDate))
            {
                return;
            }
            super.getTimeSeries().addOrUpdate(timePeriod, VALUE);
            lastDate = timePeriod;
        }

        /**
         * Left empty so that no real value ever reaches the daemon series.
         */
        public void addData(final Number number, final Date dateStr)
        {
        }

        public void addData(final double number, final Date dateStr)
        {
        }
    }

    /**
     * One instance handles both the chart panel and the outer panel, so the fields below carry a
     * drag from press to release.
     */
    private static class MouseHandler extends MouseAdapter implements MouseMotionListener
    {
        /**
         * True only between a press that hit the pointer and the matching release.
         */
        private boolean inPointerScope;
        /**
         * Java2D x where the current drag step started; -1 until a press hits the pointer.
         */
        private int originateX;
        private int currentX;

        /**
         * Pointer pixel x at press and at release; a change between them is what triggers
         * notification.
         */
        private int startPosition;
        private int endPosition;

        private final ChartGraphPanel chartGraphPanel;

        private MouseHandler(final ChartGraphPanel chartGraphPanel)
        {
            this.chartGraphPanel = chartGraphPanel;
            this.inPointerScope = false;
            this.originateX = -1;
            this.currentX = -1;
            this.startPosition = -1;
            this.endPosition = -1;
        }

        /**
         * Screen coordinates are turned into Java2D coordinates, which allows for ChartPanel
         * scaling, before the pointer hit test.
         */
        public void mousePressed(final MouseEvent e)
        {
            if (SwingUtilities.isLeftMouseButton(e))
            {
                final Point containerLocation = new Point(e.getX(), e.getY());
                final Point2D oripoint2D = chartGraphPanel.chartPanel.translateScreenToJava2D(containerLocation);
                final ExtendDateAxis dateAxis = ((ExtendDateAxis)chartGraphPanel.chartPanel.getChart().getXYPlot().getDomainAxis());
                inPointerScope = dateAxis.isInPointerScope(oripoint2D);
                if (inPointerScope)
                {
                    this.originateX = (int)oripoint2D.getX();
                    this.startPosition = (int)dateAxis.getCurrPointX();
                }
            }
        }

        /**
         * Listeners are notified only when the pointer ends on a different pixel than it started
         * from.
         */
        public void mouseReleased(final MouseEvent e)
        {
            if (inPointerScope)
            {
                final ExtendDateAxis dateAxis = ((ExtendDateAxis)chartGraphPanel.chartPanel.getChart().getXYPlot().getDomainAxis());
                this.endPosition = (int)dateAxis.getCurrPointX();
                if (startPosition != endPosition)
                {
                    chartGraphPanel.firePointerChanged();
                }
                inPointerScope = false;
            }
        }

        public void mouseMoved(final MouseEvent e)
        {
        }

        /**
         * The pointer moves only after the drag exceeds the axis gap offset in either direction; a
         * leftward move passes currentX plus the offset. The flag is cleared during the update and
         * set again afterwards. After a move, the origin is reset to the pixel of the new percent,
         * so the next step is measured from the pointer.
         */
        public void mouseDragged(final MouseEvent e)
        {
            if (inPointerScope)
            {
                inPointerScope = false;
                final Point containerLocation = new Point(e.getX(), e.getY());
                final Point2D oripoint2D = chartGraphPanel.chartPanel.translateScreenToJava2D(containerLocation);
                this.currentX = (int)oripoint2D.getX();
                final ExtendDateAxis dateAxis = ((ExtendDateAxis)chartGraphPanel.chartPanel.getChart().getXYPlot().getDomainAxis());
                if ((currentX - originateX) >= dateAxis.getGapOffset())
                {
                    final double oldPercent = dateAxis.getPercent();
                    dateAxis.setPointPostion(currentX, originateX);
                    chartGraphPanel.chartPanel.getChart().setTitle(chartGraphPanel.chartPanel.getChart().getTitle());
                    final double newPercent = dateAxis.getPercent();
                    if (oldPercent != newPercent)
                    {
                        originateX = (int)dateAxis.getPositionOfPercent(newPercent);
                    }
                }
                if ((originateX - currentX) >= dateAxis.getGapOffset())
                {
                    final double oldPercent = dateAxis.getPercent();
                    dateAxis.setPointPostion((int)(currentX + dateAxis.getGapOffset()), originateX);
                    chartGraphPanel.chartPanel.getChart().setTitle(chartGraphPanel.chartPanel.getChart().getTitle());
                    final double newPercent = dateAxis.getPercent();
                    if (oldPercent != newPercent)
                    {
                        originateX = (int)dateAxis.getPositionOfPercent(newPercent);
                    }
                }
                inPointerScope = true;
            }
        }
    }
}
