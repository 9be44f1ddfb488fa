/*
 * Holds the drawing settings of one curve (color, width, line type, visibility) and the JFreeChart
 * TimeSeries its samples go into. Each setter compares against the current value and notifies
 * listeners only on a real change, reusing one event object. addData places each sample on the
 * time axis: the panel's first sample anchors the chart to the start of its day, and every later
 * sample is drawn at its distance from that first sample, added to the anchor. The time series
 * must be set first, and the first listener registered must be the ChartGraphPanel that addData
 * casts to.
 */
package com.huawei.iview.templates.charts.curve;

import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

public class TaskInfo
{
  private String taskName;
  private TimeSeries timeseries = null;
  private String taskLabel;
  private Color lineColor;
  private int lineWidth;
  private int lineType;
  private boolean isShow = true;
  public static final int LINEWIDTH_NARROW = 1;
  public static final int LINEWIDTH_BROAD = 2;
  public static final int LINETYPE_GENERAL = 1;
  public static final int LINETYPE_SECOND = 2;
  public static final int LINETYPE_THIRD = 3;
  public static final int LINETYPE_FOUTH = 4;
  public static final int LINETYPE_FIFTH = 5;
  public static final int LINTTYPE_SIXTH = 6;
  public static final int LINTTYPE_SEVENTH = 7;
  public static final int LINTTYPE_EIGHTH = 8;
  /**
   * Created eagerly, so registration works on a fresh instance without a null check.
   */
  private transient EventListenerList listenerList = new EventListenerList();
  private TimeSeriesCollection dataset = null;
  private LinkedList taskDataList = new LinkedList();
  private static final int MAX_DADA_NUMBER = 720;
  private String toolTipName;
  /**
   * Set from the first listener ever added and kept after removal; addData casts it to
   * ChartGraphPanel.
   */
  private TaskInfoChangeListener chartGraphPanel = null;
  /**
   * Static, so a change through setMaxDataCount applies to every TaskInfo at once.
   */
  private static int maxDataNumber = MAX_DADA_NUMBER;

  /**
   * One shared instance: every notification overwrites its type, so listeners should read it
   * during the callback rather than keep it.
   */
  private TaskInfoChangeEvent event = new TaskInfoChangeEvent(this, this, 
    2);

  public TaskInfo(String taskName, String taskLabel, Color lineColor, int lineType, int lineWidth, String toolTipName)
  {
    this.taskName = taskName;
    this.taskLabel = taskLabel;
    this.lineColor = lineColor;

    this.lineType = lineType;
    this.lineWidth = lineWidth;
    this.toolTipName = toolTipName;
  }

  public void modifyLineType(int lineType)
    throws IllegalArgumentException
  {
    // An out-of-range value first resets the type to 1 and then throws. Listeners are told
    // about that reset when it changes the type.
    if ((lineType < LINETYPE_GENERAL) || (lineType > LINTTYPE_EIGHTH)) {
      boolean changed = this.lineType != LINETYPE_GENERAL;
      this.lineType = LINETYPE_GENERAL;
      if (changed) {
        fireTaskInfoChanged(1);
      }
      throw new IllegalArgumentException("The lineType is not correct.");
    }if (this.lineType == lineType) {
      return;
    }
    this.lineType = lineType;

    fireTaskInfoChanged(1);
  }

  public void modifyLineWidth(int lineWidth)
    throws IllegalArgumentException
  {
    // Unlike modifyLineType, the reset to narrow here happens without notifying listeners before
    // the exception.
    if ((lineWidth != LINEWIDTH_NARROW) && (lineWidth != LINEWIDTH_BROAD)) {
      this.lineWidth = LINEWIDTH_NARROW;
      throw new IllegalArgumentException("The lineWidth is not correct.");
    }if (this.lineWidth == lineWidth)
      return;
    this.lineWidth = lineWidth;

    fireTaskInfoChanged(1);
  }

  public void modifyLineColor(Color lineColor)
  {
    // A first color assignment is stored silently. After that, Color.equals(null) is false, so a
    // null argument is stored and fires an event.
    if (this.lineColor == null) {
      this.lineColor = lineColor;
      return;
    }
    if (this.lineColor.equals(lineColor)) {
      return;
    }
    this.lineColor = lineColor;

    fireTaskInfoChanged(1);
  }

  public void setTaskLineIsShow(boolean isShow)
  {
    if (this.isShow != isShow) {
      this.isShow = isShow;

      fireTaskInfoChanged(1);
    }
  }

  public boolean getTaskLineIsShow()
  {
    return this.isShow;
  }

  public void addData(double value, Date date)
  {
    addData(new Double(value), date);
  }

  public void addData(int value, Date date) {
    addData(new Integer(value), date);
  }

  public void addData(Number number, Date date) {
    // Without a time series the sample is dropped with no trace.
    if (getTimeSeries() == null) {
      return;
    }

    if (date != null) {
      ChartGraphPanel panel = 
        (ChartGraphPanel)this.chartGraphPanel;

      // First-sample path: the panel has no data yet, so this sample fixes the time origin of the
      // chart.
      if (!panel.isChartDataAdded()) {
        TaskDataCoordinate coordinate = null;

        // A null value is recorded as 0.0 in the first coordinate, but the series still receives
        // the number as passed.
        if (number == null) {
          coordinate = 
            new TaskDataCoordinate(0.0D, date);
        }
        else {
          coordinate = 
            new TaskDataCoordinate(number.doubleValue(), date);
        }

        // The scroll bar starts at the real sample time, while the axis below starts at midnight
        // of that day.
        panel.getScrollBarProcess().setBeginTime(
          date.getTime());

        long firstTime = 0L;
        // Example: sample at 14:35:20.750 gives 00:00:00.750 here, because setHours, setMinutes
        // and setSeconds leave milliseconds. The next step cuts it to 00:00:00.000 local time.
        Date dayStart = new Date(date.getTime());
        dayStart.setHours(0);
        dayStart.setMinutes(0);
        dayStart.setSeconds(0);

        // truncate to whole seconds
        firstTime = dayStart.getTime() / 1000L * 1000L;

        Date startDate = new Date(firstTime);
        panel.setFirstTimeStarted(firstTime);

        Millisecond millisecond = new Millisecond(startDate);
        // Uses add rather than addOrUpdate, since this is the first point placed on the anchor.
        getTimeSeries().add(millisecond, number);

        panel.getDaemonTask().addDaemonData(millisecond);

        panel.setFirstCoordinate(coordinate);

        ExtendDateAxis extendDateAxis = 
          (ExtendDateAxis)panel.getChartPanel().getChart().getXYPlot()
          .getDomainAxis();
        extendDateAxis.setBasalDate(startDate);
        extendDateAxis.setBeginDate(startDate);
      } else {
        // offset from the first data time, shifted onto the chart's start time
        long time = Math.abs(date.getTime() - 
          panel.getFirstCoordinate()
          .getTaskTime().getTime()) + 
          panel.getFirstTimeStarted();

        Date currentDate = new Date(time);

        Millisecond millisecond = new Millisecond(currentDate);
        // addOrUpdate lets two samples mapping to the same millisecond replace each other.
        getTimeSeries().addOrUpdate(millisecond, number);

        panel.getDaemonTask().addDaemonData(millisecond);

        final Date adjustDate = currentDate;
        final ChartGraphPanel adjustPanel = panel;
        // The scroll-bar adjustment is queued on the Swing event thread, while the axis's current
        // date below is set on the calling thread.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            adjustPanel.getScrollBarProcess()
              .adjustTime(adjustDate);
          }
        });
        ExtendDateAxis extendDateAxis = 
          (ExtendDateAxis)panel.getChartPanel().getChart().getXYPlot()
          .getDomainAxis();
        extendDateAxis.setCurrentDate(currentDate);
      }

      // Applies to both the first-sample and later-sample paths.
      if (panel.isAutoScroll())
        panel.scrollToRight();
    }
    else
    {
      // A null date is logged and nothing is added or scrolled.
      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TaskInfo", "addData", 
        "The parament of taskTime is null.");
    }
  }

  public LinkedList getTaskDateList()
  {
    // Returns the live list itself, so changes made by the caller affect this instance.
    return this.taskDataList;
  }

  public String getTaskName()
  {
    return this.taskName;
  }

  public String getTaskLabel()
  {
    return this.taskLabel;
  }

  public String getToolTipName()
  {
    return this.toolTipName;
  }

  public Color getLineColor()
  {
    return this.lineColor;
  }

  public int getLineWidth()
  {
    return this.lineWidth;
  }

  public int getLineType()
  {
    return this.lineType;
  }

  public TimeSeries getTimeSeries()
  {
    return this.timeseries;
  }

  public void setTimeSeries(TimeSeries timeseries) {
    this.timeseries = timeseries;
  }

  public TimeSeriesCollection getDataset()
  {
    return this.dataset;
  }

  public void setDataset(TimeSeriesCollection dataset)
  {
    this.dataset = dataset;
  }

  public void addChangeListener(TaskInfoChangeListener listener)
  {
    this.listenerList.add(TaskInfoChangeListener.class, 
      listener);

    if (this.chartGraphPanel == null)
      this.chartGraphPanel = listener;
  }

  public void removeChangeListener(TaskInfoChangeListener listener)
  {
    // Stops notifications to the listener, but a removed first listener is still the panel addData
    // uses.
    this.listenerList.remove(TaskInfoChangeListener.class, 
      listener);
  }

  public static final int getMaxDataCount() {
    return maxDataNumber;
  }

  public static final void setMaxDataCount(int count) {
    // Zero or negative counts are ignored and the previous value stays.
    if (count > 0) {
      maxDataNumber = count;
    }
  }

  /**
   * Source and taskInfo are always this object; only the type changes between calls.
   */
  public void fireTaskInfoChanged(int eventType)
  {
    this.event.setTaskInfo(this);
    this.event.setEventType(eventType);

    notifyListeners(this.event);
  }

  private void notifyListeners(TaskInfoChangeEvent event)
  {
    Object[] listeners = this.listenerList.getListenerList();

    // EventListenerList stores class/listener pairs flat, so the loop steps by 2 from the end. The
    // most recently added listener is therefore called first.
    for (int i = listeners.length - 2; i >= 0; i -= 2)
      if (listeners[i] == TaskInfoChangeListener.class)
        ((TaskInfoChangeListener)listeners[(i + 1)]).taskInfoChanged(event);
  }

  /**
   * Non-static inner class holding the raw value and real timestamp of the panel's first sample,
   * the reference point for later offsets.
   */
  class TaskDataCoordinate
  {
    private double taskData;
    private Date taskTime;

    public TaskDataCoordinate(double taskData, Date taskTime)
    {
      this.taskData = taskData;
      this.taskTime = taskTime;
    }

    public double getTaskData()
    {
      return this.taskData;
    }

    public Date getTaskTime()
    {
      return this.taskTime;
    }
  }
}
