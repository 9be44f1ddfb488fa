package com.huawei.iview.templates.charts.curve;

import com.huawei.iview.templates.utils.timer.IviewTimerTask;
import com.huawei.iview.templates.utils.timer.IviewUtilTimer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.Box;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.data.time.DateRange;

/**
 * ScrollBar processor.<br>
 * Processing ScrollBar for one specified chart.<br>
 * 
 */

public class ScrollBarProcess implements DateAxisPaintListener {
    /** The processed chart. */
    private ChartGraphPanel chartGraphPanel = null;

    /** A JPanel that contains a JScrollBar and a JLabel. */
    private JPanel scrollBarPanel = new JPanel(new BorderLayout());

    /** A JScrollBar. */
    private JScrollBar scrollBar = new JScrollBar(JScrollBar.HORIZONTAL);

    /** Scrollbar listener. */
    private ImpAdjustmentListener listener = new ImpAdjustmentListener();

    /**
     * A JLabel that shows the total monitored time.
     */
    JLabel totalTimeLabel = new JLabel(String.valueOf(new StringBuffer(AxisInfo.res.getString("Totol time"))).concat(
            "(00:00:00)"));

    /**
     * Null while no label timer runs.
     */
    private LabelTimer labelTimer = null;

    /** The default minimum visible data counts. */
    private static final int DEFAULT_MIN_VISIBLE = 20;

    /** The minimum visible data counts. */
    private int minVisibleAmount = DEFAULT_MIN_VISIBLE;

    /** A List that saves Rollback timing. */
    private List rollBackTimeInfolist = null;

    /** The rollback count. */
    private int rollbackCount = 0;

    /**
     * The first data position related to the starting time.
     */
    private Number firstX = null;

    /** Is need rollback action. */
    private boolean isRollBackNeed = false;

    /** Is visible of the label. */
    boolean isLabelVisible = true;

    private ExtendDateAxis dateAxis = null;

    /** The current hour. */
    private int currentHour = 0;

    /** The current minute. */
    private int currentMinute = 0;

    /** The current second. */
    private int currentSecond = 0;

    /**
     * Reused for every adjustTime call in the default time zone.
     */
    private Calendar calendar = Calendar.getInstance();

    /** Whether current time label and axis time are synchronize. */
    private boolean synchronizeLabelTime = true;

    /** Is the timer pause. */
    private boolean isPause = false;

    /** The start or begin time for chart. */
    private long beginTime = 0L;

    /**
     * While true, setBeginTime is ignored.
     */
    boolean isSetBeginTime = false;

    /**
     * SimpleDateFormat is not thread-safe, and it is used only inside runnables on the event
     * thread.
     */
    DateFormat beginTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Hidden until setBegintimeVisible(true).
     */
    JLabel startTimeLabel = new JLabel();

    /** popup menu. */
    private JPopupMenu popup = null;

    /** scroll move from left to right. true is direction is right. false is left. */
    private boolean scrollMove = true;

    /**
     * Constructs a ScrollBarProcess object.
     * 
     * @param graphPanel
     *                the processed chart
     */
    public ScrollBarProcess(final ChartGraphPanel graphPanel) {
        super();

        this.chartGraphPanel = graphPanel;

        scrollBar.setEnabled(false);
        scrollBar.setModel(new DefaultBoundedRangeModel());
        scrollBar.addAdjustmentListener(listener);
        // The rigid area on the west matches the label width on the east, so the centre start-time
        // label stays centred.
        final Dimension d = new Dimension(120, 21);
        totalTimeLabel.setPreferredSize(d);
        totalTimeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        totalTimeLabel.setHorizontalTextPosition(SwingConstants.RIGHT);

        startTimeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        startTimeLabel.setVisible(false);

        scrollBarPanel.add(totalTimeLabel, BorderLayout.EAST);
        scrollBarPanel.add(Box.createRigidArea(d), BorderLayout.WEST);
        scrollBarPanel.add(startTimeLabel, BorderLayout.CENTER);
        scrollBarPanel.add(scrollBar, BorderLayout.SOUTH);

        // The domain axis must be an ExtendDateAxis. Registering here makes each axis paint call
        // paint().
        dateAxis = (ExtendDateAxis) this.chartGraphPanel.getChartPanel().getChart().getXYPlot().getDomainAxis();
        dateAxis.setPaintListener(this);

        rollBackTimeInfolist = new ArrayList();

        final MouseHandler mouseHandler = new MouseHandler(this);
        final Component[] c = scrollBar.getComponents();
        // The arrow buttons are child components and receive their own mouse events, so they need
        // the listener as well.
        for (int i = 0; i < c.length; i++) {
            c[i].addMouseListener(mouseHandler);
        }
        scrollBar.addMouseListener(mouseHandler);

        final PopupMouseHandler popupHandler = new PopupMouseHandler(this);
        scrollBarPanel.addMouseListener(popupHandler);
        totalTimeLabel.addMouseListener(popupHandler);

    }

    /**
     * Adds RollBack UTC Date.
     * 
     * @param date
     *                the date to set
     */
    private void addRollBackDate(final Date date) {
        final int iCount = rollBackTimeInfolist.size();
        rollBackTimeInfolist.add(iCount, date);
        // delete out of date elements
        if (iCount > (TaskInfo.getMaxDataCount())) {
            rollBackTimeInfolist.remove(0);
        }

    }

    /**
     * Clears some information.
     */
    void resetScrollBarProcess() {
        scrollBar.setEnabled(false);
        rollBackTimeInfolist.clear();

        clearLabelTimer();
        if (isLabelVisible) {

            // Label text is changed on the event thread because callers may run on other threads.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    totalTimeLabel.setText(String.valueOf(new StringBuffer(AxisInfo.res.getString("Totol time")))
                            .concat("(00:00:00)"));
                }
            });
        }
        // The begin time is cleared only while its label is shown; otherwise isSetBeginTime stays
        // as it is.
        if (startTimeLabel.isVisible()) {
            clearBeginTime();
        }
    }

    /**
     * Whether set time is visible.
     * 
     * @param isVisible
     *                visible or not.
     */
    void setLabelVisible(final boolean isVisible) {
        isLabelVisible = isVisible;
        if (!isVisible) {

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    totalTimeLabel.setText("  ");
                }
            });
        }
    }

    /**
     * Adjust the time according to the date information.
     * 
     * @param date current date.
     */
    void adjustTime(final Date date) {
        if (!synchronizeLabelTime) {
            return;
        }
        if (date == null) {
            return;
        }
        if (isPause) {
            return;
        }
        calendar.setTime(date);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        final int second = calendar.get(Calendar.SECOND);

        // according to the axis compute
        if (hour == 0) {
            // The offset is read from the axis only when the date's hour is 0. For other hours,
            // the last value read is reused.
            hourOffset = ((ExtendDateAxis) chartGraphPanel.getChartPanel().getChart().getXYPlot().getDomainAxis())
                    .getHourOffset();
        }
        final int adjustHour = hour + hourOffset;
        
        // A change in a higher field also resets the lower fields, so minutes and seconds always
        // come from the same date as the hour.
        if (currentHour != adjustHour) {
            currentHour = adjustHour;
            currentMinute = minute;
            currentSecond = second;
        } else {
            if (currentMinute != minute) {
                currentMinute = minute;
                currentSecond = second;
            } else {
                // A difference of one second either way is tolerated, so the label's own
                // per-second ticking is not reset by small drift. Only a larger gap resynchronises
                // the seconds.
                if ((currentSecond != second) && (currentSecond != (second + 1)) && (currentSecond != (second - 1))) {
                    currentSecond = second;
                }
            }
        }
        
    }

    /**
     * Sets synchronize or not for the top time label and the time in the X axis.
     * 
     * @param synchronize
     *                whether synchronize the top time and the X axis time
     */
    void setSynchronizeLabelTime(final boolean synchronize) {
        synchronizeLabelTime = synchronize;
    }

    /**
     * Gets the status for synchronize the top time and the X axis time.
     * 
     * @return whether synchronize the top time and the X axis time
     */
    boolean isSynchronizeLabelTime() {
        return synchronizeLabelTime;
    }

    /**
     * Pauses.
     */
    void setPause() {
        isPause = true;
    }

    /**
     * Resumes.
     */
    void setResume() {
        isPause = false;
    }

    /**
     * With no menu set, popup triggers are ignored.
     */
    void setPopupMenu(final JPopupMenu men) {
        popup = men;
    }

    /**
     * Returns the scrollBarPanel.
     * 
     * @return scrollBarPanel.
     */
    public JPanel getScrollBarPanel() {
        return scrollBarPanel;
    }

    /**
     * Called by the axis while it paints.
     */
    public void paint() {
        doRollBackSet();
    }

    /**
     * Shrinks the visible amount or shifts the value of the scrollbar by one step.
     */
    private void setValueAndVisibleAmount() {
        if (!scrollBar.isEnabled()) {
            return;
        }

        // At the minimum width the thumb no longer shrinks. Moving left steps the value back by
        // one, clamped at the minimum, so the shown date stays fixed as new dates are appended.
        // Moving right changes nothing.
        if (scrollBar.getVisibleAmount() == minVisibleAmount) {
            if (!scrollMove) {
                final int value = Math.max(scrollBar.getValue() - 1, scrollBar.getMinimum());
                scrollBar.setValues(value, scrollBar.getVisibleAmount(), scrollBar.getMinimum(), scrollBar.getMaximum());
            }
        } else {
            // Until the thumb reaches minVisibleAmount, each new date shrinks it by one. When
            // moving right, the value also grows by one, so value + visible stays at the maximum
            // and the view stays live. When moving left, the value is kept, so rollbackCount grows
            // by one and the same saved date stays shown.
            final int visibleAmount = scrollBar.getVisibleAmount() - 1;
            final int value = scrollMove ? (scrollBar.getValue() + 1) : scrollBar.getValue();
            if (visibleAmount > 0 && value <= (scrollBar.getMaximum() - minVisibleAmount)) {
                scrollBar.setValues(value, visibleAmount, scrollBar.getMinimum(), scrollBar.getMaximum());
            }
        }

    }

    /**
     * Sets scrollMove.
     * 
     * @param scrollMove
     *                the value to set
     */
    void scrollmove(final boolean scrollMove) {
        if (this.scrollMove == scrollMove) {
            return;
        }
        this.scrollMove = scrollMove;
    }

    /**
     * Returns the scrollBar.
     * 
     * @return scrollBar.
     */
    public JScrollBar getScrollBar() {
        return scrollBar;
    }

    /**
     * Sets Chart axis range by roll back info.
     */
    private void doRollBackSet() {
        // While disabled, the axis range is left to the chart.
        if (!scrollBar.isEnabled()) {
            return;
        }
        final DateAxis axis = (DateAxis) chartGraphPanel.getChartPanel().getChart().getXYPlot().getDomainAxis();

        final int rollBackListSize = rollBackTimeInfolist.size();

        if (isRollBackNeed) {// set the axis range from the scrollbar position

            final int visibleAmount = scrollBar.getVisibleAmount();
            final int scrollBarValue = scrollBar.getValue();
            // Gets the rollbackCount by ScollBar`s Value.
            rollbackCount = scrollBar.getMaximum() - (visibleAmount + scrollBarValue);

            // ignore a rollbackCount outside the saved list
            if (rollbackCount < 0 || rollbackCount > rollBackListSize - 1) {
                return;
            }

            // according the scrollBar value.
            final Date newUpperDate = (Date) rollBackTimeInfolist.get(rollBackListSize - rollbackCount - 1);
            // The lower bound is the upper bound minus the fixed auto range, so the scrolled view
            // keeps the same width as the live view.
            final long xOffset = (long)((ValueAxis)axis).getFixedAutoRange();
            final Date newLowerDate = new Date(newUpperDate.getTime() - xOffset);

            final DateRange range = new DateRange(newLowerDate, newUpperDate);
            // This runs from the axis paint callback, so the range is set without firing a change
            // event and without turning auto range off.
            axis.setRange(range, false, false);

        } else if (false == isRollBackNeed && isRollBackRecover) {
            // Restore the axis, reset the new RollBack info.
            if (rollBackListSize > 0) {
                final Date newUpperDate = (Date) rollBackTimeInfolist.get(rollBackListSize - 1);
                final long xOffset = (long)((ValueAxis)axis).getFixedAutoRange();
                final Date newLowerDate = new Date(newUpperDate.getTime() - xOffset);

                final DateRange range = new DateRange(newLowerDate, newUpperDate);
                axis.setRange(range, false, false);
                rollbackCount = 0;
                isRollBackRecover = false;
            }
        }
    }

    /**
     * Statistics the news RollBack info.
     */
    private void setScrollBarInfo() {
        // get current date information.
        final DateAxis axis = (DateAxis) chartGraphPanel.getChartPanel().getChart().getXYPlot().getDomainAxis();
        final Date upperDate = ((DateRange) axis.getRange()).getUpperDate();

        if (rollBackTimeInfolist.isEmpty()) {
            addRollBackDate(upperDate);
            return;
        }
        // update the current DateRange info.
        final int rollBackListSize = rollBackTimeInfolist.size();
        final Date maxUtcDate = (Date) rollBackTimeInfolist.get(rollBackListSize - 1);
        // Only strictly later upper dates are recorded, so the list stays in ascending order and
        // repeated paints add nothing.
        if (upperDate.getTime() > maxUtcDate.getTime()) {
            addRollBackDate(upperDate);
            setValueAndVisibleAmount();
        }
    }

    /**
     * Kept between calls and refreshed only when a date's hour is 0.
     */
    private int hourOffset = 0;

    /**
     * Adjust listener for scrollbar.
     * 
     */
    class ImpAdjustmentListener implements AdjustmentListener {
        /** Adjustment listener. */
        public void adjustmentValueChanged(final AdjustmentEvent me) {
            // Intermediate drag events are ignored, and only the final position is acted on.
            if (scrollBar.getValueIsAdjusting()) {
                return;
            }

            // The thumb touching the right end means live view. Leaving it switches to rollback
            // mode. Returning to it sets the recover flag once, so the next paint snaps the axis
            // back to the newest date.
            if (((scrollBar.getValue() + scrollBar.getVisibleAmount()) == scrollBar.getMaximum())) {
                if (isRollBackNeed) {
                    isRollBackNeed = false;
                    isRollBackRecover = true; // to recover the axis.
                }
            } else {
                isRollBackNeed = true;
            }

            // change the displaying time
            final JFreeChart chartTmp = chartGraphPanel.getChartPanel().getChart();
            // fire a chartChanged event.
            chartTmp.setTitle(chartTmp.getTitle());
        }
    }

    /** This flag value is set for recording rollback. */
    private boolean isRollBackRecover = false;

    /**
     * Sets scrollBar enable.
     * 
     * @param info
     *                TaskInfo
     */
    void setScrollBarEnable(final TaskInfo info) {
        // Once the scrollbar is enabled, each call only records the newest axis date.
        if (scrollBar.isEnabled()) {
            setScrollBarInfo();
            return;
        }

        final int size = info.getDataset().getItemCount(0);
        if (size >= 1) {
            final Number currentFirstX = info.getDataset().getXValue(0, 0);

            if (currentFirstX == null) {
                scrollBar.setEnabled(false);
                return;
            }
            // firstX is set only on the first call that sees data and is not changed afterwards.
            if (firstX == null) {
                firstX = currentFirstX;
            }

            final long firstXTime = firstX.longValue();

            final Number currentLastX = info.getDataset().getXValue(0, (size - 1));
            if (currentLastX == null) {
                scrollBar.setEnabled(false);
                return;
            }
            final long currentLastXTime = currentLastX.longValue();

            // The scrollbar is enabled only once the data spans at least the X axis scope,
            // measured from the first X value ever latched.
            if ((currentLastXTime > firstXTime)
                    && ((currentLastXTime - firstXTime) >= (chartGraphPanel.getAxisInfo().getXAxisScope()))) {
                scrollBar.setEnabled(true);

                // The range is MaxDataCount + minVisibleAmount, and the thumb starts out filling
                // all of it. With 100 and 20, the range is 0..120, and after 100 new dates the
                // thumb has shrunk to 20.
                final int scrollBarMaxValue = TaskInfo.getMaxDataCount() + minVisibleAmount;
                scrollBar.setValues(0, scrollBarMaxValue, 0, scrollBarMaxValue);
                setScrollBarInfo();
            }
        } else {
            scrollBar.setEnabled(false);
        }
    }

    void startLabelTimer() {
        // A second start while a timer runs does nothing.
        if (labelTimer == null) {
            labelTimer = new LabelTimer();
            labelTimer.start();
        }
    }

    void clearLabelTimer() {
        if (labelTimer != null) {
            // The field is cleared so that startLabelTimer can create a new timer.
            labelTimer.stop();
            labelTimer = null;
        }
    }

    /**
     * Sets start time for chart.
     * 
     * @param beginTime
     *                beginTime for chart
     */
    void setBeginTime(final long beginTime) {
        // Only the first non-negative begin time is taken until the flag is cleared.
        if (isSetBeginTime) {
            return;
        }
        if (beginTime < 0) {
            return;
        }
        this.beginTime = beginTime;

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                String timeStr = beginTimeFormat.format(new Date(beginTime));
                startTimeLabel.setText(String.valueOf(new StringBuffer(AxisInfo.res
                        .getString("Begin Time")).append(timeStr)));
            }
        });

        // The flag is set at once, although the label text is applied later on the event thread.
        isSetBeginTime = true;
    }

    /**
     * Gets start time for chart.
     * 
     * @return beginTime.
     */
    public long getBeginTime() {
        return beginTime;
    }

    /**
     * Sets beginTime enble or disable.
     * 
     * @param enble
     *                enble or disable
     */
    void setBeginTimeEnable(final boolean enble) {
        // Passing true clears the flag so that the next setBeginTime is accepted.
        isSetBeginTime = !enble;
    }

    /**
     * Clears beginTime.
     */
    void clearBeginTime() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                startTimeLabel.setText("  ");
                // The flag is cleared only when the runnable runs, so setBeginTime calls made
                // before then are still ignored.
                isSetBeginTime = false;
            }
        });
    }

    /**
     * Sets beginTimeLabel visible.
     * 
     * @param visible
     *                to visible a begin time
     */
    void setBegintimeVisible(final boolean visible) {
        startTimeLabel.setVisible(visible);
    }

    /**
     * LabelTimer task.
     * 
     */
    class LabelTimer {
        /** Timer instance. */
        private IviewUtilTimer time = null;

        /** The scheduled task. */
        private IviewTimerTask task = null;

        ImpRunnable impThead = new ImpRunnable();

        /**
         * Starts the LabelTimer task.
         */
        public void start() {
            // The elapsed count restarts from zero on each start.
            currentHour = 0;
            currentMinute = 0;
            currentSecond = 0;

            time = new IviewUtilTimer();

            task = new IviewTimerTask() {
                public void run() {
                    if (!isLabelVisible) {
                        return;
                    }

                    SwingUtilities.invokeLater(impThead);

                }
            };
            // The timer ticks every 1000 ms starting at once, and each tick adds one second in
            // toTimeString.
            time.schedule(task, 0, 1000);
        }

        class ImpRunnable implements Runnable {
            public void run() {

                final String str = toTimeString();
                totalTimeLabel.setText(String.valueOf(new StringBuffer(AxisInfo.res.getString("Totol time")).append(
                        '(').append(str).append(')')));

            }
        }

        /**
         * Stops the LabelTimer task.
         */
        public void stop() {
            if (task != null) {
                task.cancel();
                task = null;
            }
            if (time != null) {
                time.cancel();
                time = null;
            }
        }

        /**
         * Returns information of total time.
         * @return information of total time
         */
        private String toTimeString() {
            final StringBuffer sb = new StringBuffer();
            // While paused, the count is frozen but the label is still refreshed.
            if (!isPause) {
                currentSecond++;
            }
            // Seconds carry into minutes and minutes into hours, so 00:00:59 becomes 00:01:00.
            // Hours are not wrapped.
            if (currentSecond >= 60) {
                currentSecond -= 60;
                currentMinute++;
                if (currentMinute >= 60) {
                    currentMinute -= 60;
                    currentHour++;
                }
            }
            // Values below 10 get a leading zero, so 5 shows as "05".
            if (currentHour < 10) {
                sb.append("0");
            }
            sb.append(currentHour);
            sb.append(":");
            if (currentMinute < 10) {
                sb.append("0");
            }
            sb.append(currentMinute);
            sb.append(":");
            if (currentSecond < 10) {
                sb.append("0");
            }
            sb.append(currentSecond);
            return sb.toString();

        }

    }

    /**
     * PopupMouseHandler.
     * 
     */
    private static class PopupMouseHandler extends MouseAdapter {
        private final ScrollBarProcess scrollBarProcess;

        /**
         * Creates a new PopupMouseListener instance.<br>
         * 
         * @param m
         *                ScrollBarProcess
         */
        private PopupMouseHandler(final ScrollBarProcess m) {
            this.scrollBarProcess = m;
        }

        /**
         * mouseReleased handle.
         * 
         * @param e
         *                MouseEvent
         * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
         */
        public void mouseReleased(final MouseEvent e) {
            if (scrollBarProcess.popup != null) {
                // The popup trigger is checked only on release.
                if (e.isPopupTrigger()) {
                    scrollBarProcess.popup.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        }
    }

    /**
     * MouseHandler.
     * 
     * 
     */
    private static class MouseHandler extends MouseAdapter {
        private final ScrollBarProcess scrollBarProcess;

        /**
         * Constructs a new MouseHandler instance.
         * 
         * @param m
         *                ScrollBarProcess
         */
        private MouseHandler(final ScrollBarProcess m) {
            this.scrollBarProcess = m;
        }

        /**
         * mouseReleased handle.
         * 
         * @param e
         *                MouseEvent
         * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
         */
        public void mouseReleased(final MouseEvent e) {
            // Only a left-button release with the pointer shown reapplies the range and notifies
            // pointer listeners.
            if (!SwingUtilities.isLeftMouseButton(e)) {
                return;
            }
            if (!scrollBarProcess.chartGraphPanel.isPointerNeedVisible()) {
                return;
            }
            // pointer highlight event.
            if (scrollBarProcess.scrollBar.isEnabled()) {
                scrollBarProcess.paint();
                scrollBarProcess.chartGraphPanel.firePointerChanged();
            }
        }
    }

    /**
     * Locate CurrentRollBackStep.
     * 
     * @return rollbackCount
     */
    public int getRollbackCount() {
        return rollbackCount;
    }

    /**
     * Whether RollBack run.
     * 
     * @return isRollBackNeed
     */
    public boolean isNeedRollBack() {
        return isRollBackNeed;
    }

    /**
     * set the dataset rang to newest part.
     */
    void scrollToRight() {
        // The model clamps the value to maximum minus extent, so this puts the thumb at the right
        // end and returns to live view.
        if (scrollBar.getValue() == scrollBar.getMaximum()) {
            return;
        }
        scrollBar.setValue(scrollBar.getMaximum());
    }

    /**
     * Not supported.
     * @param iOffset the value to set
     */
    public void setOffset(final int iOffset) {
        throw new UnsupportedOperationException("Method setOffset() not yet implemented.");
    }
}
