/*
 * A horizontal scroll bar panel that keeps a HorizontalNumberAxis range in step with its thumb.
 * axisRangeChanged receives each axis event, records the axis and the visible width, enables the
 * bar once the axis lower bound reaches the begin value, and sets the bar's minimum and maximum in
 * steps of increaseValue. Moving the thumb turns the value back into an axis range through
 * setRange, where upper = value * increaseValue + beginValue and lower = upper - viewLength. In
 * refresh mode, registered TaskDateRefreshListeners receive the new range before the axis is set.
 * The adjustment listener is detached while the code itself sets values, so those updates do not
 * loop back into the axis.
 */
package com.huawei.iview.templates.charts.curve.expand;

import com.huawei.iview.templates.charts.curve.expand.dyntrace.DynDebugTracer;

import java.awt.BorderLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.event.EventListenerList;

public class ChartScrollBar extends JPanel implements
        HorizontalAxisChangedListener, AdjustmentListener {
    /**
     * Starts disabled; each scroll unit is one increaseValue step counted from beginValue.
     */
    private JScrollBar scrollBar = new JScrollBar(JScrollBar.HORIZONTAL);

    private static final double DEFAULT_INCREASE_VALUE = 1;

    /**
     * Axis units per scroll unit; the setter keeps only positive values.
     */
    private double increaseValue = DEFAULT_INCREASE_VALUE;

    // 显示的最大范围
    private int maxViewRange = Integer.MAX_VALUE;

    /**
     * Axis value at scroll value 0, taken from the event that first enables the bar.
     */
    private double beginValue = 0;

    /**
     * Width of the visible axis range, truncated to an int.
     */
    private int viewLength = 0;

    private HorizontalNumberAxis xAxis = null;

    /**
     * Last scroll value acted on; Integer.MIN_VALUE lets the first real adjustment through.
     */
    private int oldValue = Integer.MIN_VALUE;

    /**
     * When false, events from a drag in progress are ignored until the thumb is released.
     */
    private boolean updateWhileAdjusting = true;

    /**
     * Created on the first addDateRefreshListener call.
     */
    private transient EventListenerList listenersList = null;

    /**
     * Switches to refresh mode: axis events no longer move an enabled bar, and scrolling notifies
     * the date-refresh listeners.
     */
    private boolean isRefresh = false;

    static Class chartScrollBarClass;

    //
    // debug tracer
    //
    private static final DynDebugTracer dynTracer = DynDebugTracer
            .getInstance(chartScrollBarClass == null
                    ? (chartScrollBarClass = loadClass("com.huawei.iview.templates.charts.curve.expand.ChartScrollBar"))
                    : chartScrollBarClass);

    static Class taskDateRefreshListenerClass;

    /**
     * The bar stays disabled until an axis event enables it in axisRangeChanged.
     */
    public ChartScrollBar() {
        if (dynTracer.isEnableDynDebug())
            dynTracer.trace("ChartScrollBar()", "Building... ");

        super.setLayout(new BorderLayout());
        this.scrollBar.setEnabled(false);
        this.scrollBar.addAdjustmentListener(this);
        this.scrollBar.setValue(0);

        super.add(this.scrollBar, BorderLayout.CENTER);
    }

    /**
     * Arguments that are not positive leave the defaults in place.
     */
    public ChartScrollBar(int maxViewRange, double increaseValue) {
        this();

        if (dynTracer.isEnableDynDebug())
            dynTracer.trace("ChartScrollBar(int, double)", "maxViewRange="
                    + maxViewRange + ", increaseValue=" + increaseValue);

        this.setMaximumViewRange(maxViewRange);
        this.setIncreaseValue(increaseValue);
    }

    public void setMaximumViewRange(int maxViewRange) {
        if (dynTracer.isEnableDynDebug())
            dynTracer.trace("setMaximumViewRange()", "max="+maxViewRange);

        if (maxViewRange > 0) {
            this.maxViewRange = maxViewRange;
        }
    }

    public int getMaximumViewRange() {
        return this.maxViewRange;
    }

    final void setRefreshDate(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public void setIncreaseValue(double increaseValue) {
        if (dynTracer.isEnableDynDebug())
            dynTracer.trace("setMaximumViewRange()", "value="+increaseValue);

        if (increaseValue > 0) {
            this.increaseValue = increaseValue;
        }
    }

    public double getIncreaseValue() {
        return this.increaseValue;
    }

    public boolean isUpdateWhileAdjusting() {
        return updateWhileAdjusting;
    }

    public void setUpdateWhileAdjusting(boolean updateWhileAdjusting) {
        if (dynTracer.isEnableDynDebug())
            dynTracer.trace("setUpdateWhileAdjusting()", "updateWhileAdjusting="
                            +updateWhileAdjusting);

        this.updateWhileAdjusting = updateWhileAdjusting;
    }

    public void axisRangeChanged(HorizontalAxisChangedEvent event) {
        if (event == null)
            return;

        if (event.getSource() == null)
            return;

        // The event source must be a HorizontalNumberAxis, otherwise the cast throws.
        this.xAxis = (HorizontalNumberAxis) event.getSource();

        // Computed before the refresh early return, so setRange uses the latest visible width even
        // when the bar itself is left unchanged.
        this.viewLength = (int) (event.getUpperValue() - event.getLowerValue());

        if (isRefresh && scrollBar.isEnabled()) {
            return;
        }

        // While disabled, the bar is enabled only when the visible lower bound is at or past the
        // begin value; otherwise the event is dropped.
        if (!this.scrollBar.isEnabled()
                && event.getLowerValue() >= event.getBeginValue()) {
            this.scrollBar.setEnabled(true);
            this.beginValue = event.getBeginValue();
        } else if (!this.scrollBar.isEnabled())
            return;

        // Example with increaseValue 1, begin 0, lower 40, upper 100 and maxViewRange 200: max =
        // 100, and min = max(100 - (200 - 60), 60) = 60, so the bar spans 60..100.
        int max = (int) this.calculateMaximum(event);
        int min = (int) this.calculateMinimum(event);

        // Refresh mode sets the maximum to maxViewRange rather than to the computed max.
        if (isRefresh) {
            scrollBar.setValues(max, 0, min, maxViewRange);
            return;
        }

        // Detached so that the following setValues calls do not call adjustmentValueChanged and
        // push the range back to the axis.
        this.scrollBar.removeAdjustmentListener(this);

        // Autoscroll pins the thumb to the newest end of the data.
        if (this.xAxis.isAutoscroll()) {
            scrollBar.setValues(max, 0, min, max);
        } else {
            
            // Otherwise the user's position is kept, unless it has fallen to or below the new
            // minimum; then it is raised to the minimum and that range is pushed to the axis.
            int value = this.scrollBar.getValue();
            if (value <= min) {
                this.scrollBar.setValues(min, 0, min, max);
                setRange(); //值如果变了
            } else
                this.scrollBar.setValues(value, 0, min, max);
        }

        this.scrollBar.addAdjustmentListener(this);
    }

    // 滚动条值已经改变
    public void adjustmentValueChanged(AdjustmentEvent e) {
        // Skips drag events when live updates are off, events before any axis is known, and
        // repeats of the same value.
        if (this.scrollBar.getValueIsAdjusting() && !this.updateWhileAdjusting)
            return;

        if (this.xAxis == null || e == null)
            return;

        if (this.oldValue == e.getValue())
            return;

        this.oldValue = e.getValue();

        this.setRange();
    }

    private void setRange() {
        // Example: value 80, increaseValue 1, beginValue 0, viewLength 60 gives the range 20..80;
        // the guard fails only when viewLength is not positive.
        double upper = scrollBar.getValue() * this.increaseValue
                + this.beginValue;
        double lower = upper - this.viewLength;

        if (upper > lower) {
            if (this.isRefresh)
                this.fireDateRefresh(lower, upper);

            this.xAxis.setRange(lower, upper);
        }
    }

    //
    // non public.
    //
    final void updateAxisRange() {
        // Same computation as setRange, but no date-refresh listeners are notified; xAxis must
        // already have been set by an axis event.
        double upper = scrollBar.getValue() * this.increaseValue
                + this.beginValue;
        double lower = upper - this.viewLength;

        if (upper > lower) {
            this.xAxis.setRange(lower, upper);
        }
    }

    private void fireDateRefresh(double startDate, double endDate) {
        if (listenersList == null)
            return;

        // EventListenerList stores class/listener pairs, so the loop steps by two from the end and
        // calls listeners in reverse order of registration.
        Object[] theListeners = this.listenersList.getListenerList();
        for (int i = theListeners.length - 2; i >= 0; i -= 2)
            if (theListeners[i] == (taskDateRefreshListenerClass == null
                    ? (taskDateRefreshListenerClass = loadClass("com.huawei.iview.templates.charts.curve.expand.TaskDateRefreshListener"))
                    : taskDateRefreshListenerClass))
                ((TaskDateRefreshListener) theListeners[i + 1]).dateRefresh(
                        startDate, endDate);
    }

    /**
     * Adds an <code>TaskDateRefreshListener</code> to the listener list.
     * 
     * @param l
     *            the listener (<code>null</code> ignored).
     */
    public synchronized void addDateRefreshListener(TaskDateRefreshListener l) {
        if (l == null)
            return;

        if (listenersList == null)
            listenersList = new EventListenerList();

        this.listenersList.add(taskDateRefreshListenerClass == null
                ? (taskDateRefreshListenerClass = loadClass("com.huawei.iview.templates.charts.curve.expand.TaskDateRefreshListener"))
                : taskDateRefreshListenerClass, l);
    }

    /**
     * Removes an <code>TaskDateRefreshListener</code> from the listener list.
     * 
     * @param l
     *            the listener (<code>null</code> ignored).
     */
    public synchronized void removeDateRefreshListener(
            TaskDateRefreshListener l) {
        if (l == null)
            return;

        if (this.listenersList == null)
            return;

        this.listenersList.remove(taskDateRefreshListenerClass == null
                ? (taskDateRefreshListenerClass = loadClass("com.huawei.iview.templates.charts.curve.expand.TaskDateRefreshListener"))
                : taskDateRefreshListenerClass, l);
    }

    /**
     * Gives package code direct access to the underlying Swing bar.
     */
    final JScrollBar getScrollBar() {
        return scrollBar;
    }

    private double calculateMaximum(HorizontalAxisChangedEvent event) {
        // Number of scroll units from the begin value to the visible upper bound; for example,
        // upper 100, begin 0 and increaseValue 2 give 50.
        return (event.getUpperValue() - event.getBeginValue())
                / this.increaseValue;
    }

    private double calculateMinimum(HorizontalAxisChangedEvent event) {
        double max = this.calculateMaximum(event);

        double viewLen = event.getUpperValue() - event.getLowerValue();

        // The first term keeps the window from reaching back more than maxViewRange from the
        // newest upper bound; the second keeps value * increaseValue at least the visible width,
        // so the computed lower bound never drops below beginValue.
        return Math.max((max - (this.maxViewRange - viewLen)
                / this.increaseValue), viewLen / this.increaseValue);
    }
    
    /**
     * Same lookup helper as in the other task classes: a missing class becomes a
     * NoClassDefFoundError.
     */
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException err) {
            throw new NoClassDefFoundError(err.getMessage());
        }
    }
}
