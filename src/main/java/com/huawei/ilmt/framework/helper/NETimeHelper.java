/*
 * Shows the network element's clock in the client, kept current by two timer tasks that share one
 * LocalClock. initialize reads versionCfg.xml to turn the feature on, set the query interval and
 * optionally load a display plugin from a jar, falling back to a status bar writer. start
 * schedules the query task, which sends an MML command, parses the returned timestamp into the
 * shared calendar and, once a run completes, schedules the display task. The display task advances
 * that calendar one second per tick and passes the text to the plugin on the Swing thread.
 * processEvent stops or rebuilds the tasks for certain events on the MML port. initialize must
 * succeed before start, stop or processEvent do anything.
 */
package com.huawei.ilmt.framework.helper;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.util.lmtTimer.LmtTimer;
import com.huawei.ilmt.extern.framework.NETimeDisplayPlugin;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.util.Constant;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.statusbarmanagement.StatusBarManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

public class NETimeHelper
{
    public boolean initialize()
    {
        // The file name is appended straight to the version path, with no separator inserted
        // between them.
        String styleFile = new StringBuffer().append(VersionPathManager.getInstance().getLmtVersionPath(CommunicateUtil
                .getDefaultNeInfo()))
                .append("versionCfg.xml").toString();
        CommStyleManager manager = CommStyleManager.getInstance();
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(styleFile, false);
        if (null == styleInfo)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, NETimeHelper.class.getSimpleName(), "initialize()", "failed to get CommStyleInfo from versionCfg.xml");
            return false;
        }
        // Only the first area container, index 0, is searched for the NETIME section.
        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0);
        if (null == areaContainer)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, NETimeHelper.class.getSimpleName(), "initialize()", "failed to get AreaDescContainer from versionCfg.xml");
            return false;
        }

        // Reset before reading, so a later initialize whose config lacks the section leaves the
        // feature off.
        isSupportNETime = false;
        String strInterval = null;
        DescContainer neTimeDesc = areaContainer.getDescContainer(NETIME_DISPLAY_NAME);
        if (null != neTimeDesc)
        {
            String strSupport = neTimeDesc.getParasItemValue("IsDisplay");
            // Boolean.valueOf yields true only for "true" in any letter case; a value such as
            // "yes" or "1" leaves the feature off.
            isSupportNETime = (null == strSupport) ? false : Boolean.valueOf(strSupport).booleanValue();
            strInterval = neTimeDesc.getParasItemValue("Interval");
        }

        if (!isSupportNETime)
        {
            return false;
        }

        try
        {
            // A missing Interval gives a null here, and parseInt throws, which is caught. Zero or
            // negative values are ignored. Either way the 60-second default stays.
            int tmp_interval = Integer.parseInt(strInterval);
            if (tmp_interval > 0)
            {
                query_interval = tmp_interval;
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, NETimeHelper.class.getSimpleName(), "initialize()", "failed to parse query interval. not a vaild nubmer");
        }

        String jarPath = null;
        String className = null;

        // neTimeDesc cannot be null here: isSupportNETime only becomes true when the NETIME
        // container was found.
        neTimeDesc = neTimeDesc.getDescContainer("NETimePlugin");

        if (null != neTimeDesc)
        {
            jarPath = neTimeDesc.getParasItemValue("JarName");
            className = neTimeDesc.getParasItemValue("ClassName");
        }

        if (null != jarPath && null != className
                && 0 != jarPath.length() && 0 != className.length())
        {
            String adaptPath = VersionPathManager.getInstance().getLmtVersionPath(CommunicateUtil.getDefaultNeInfo());
            String realAdaptPath = VersionPathManager.getInstance().getAbsolutePath(adaptPath);
            try
            {
                // The jar path is the absolute version directory plus JarName. The class needs a
                // public no-argument constructor and must implement NETimeDisplayPlugin. A load,
                // cast or instantiation failure is only logged.
                ClassLoader loader = DynClassLoader.createClassLoader(new StringBuffer().append(realAdaptPath).append(jarPath).toString());
                Class clazz = loader.loadClass(className);
                displayPlg = (NETimeDisplayPlugin) clazz.newInstance();
            }
            catch (Exception ex)
            {
                DebugTracer.trace(ex);
            }

        }

        // Without a working plugin, the built-in one writes into the status bar item named NETIME.
        if (null == displayPlg)
        {
            displayPlg = new DefaultNETimeDisplayPlugin();
        }

        // True means the feature is enabled, whichever plugin ended up in use.
        return true;
    }

    public void start()
    {
        if (!isSupportNETime)
        {
            return;
        }

        this.taskTimer = LmtTimer.getLmtTimer();
        this.queryTask = new NETimeQueryTask();
        // The first query runs at once. The period is the interval in milliseconds, so the default
        // 60 becomes 60000 ms. The display task is not scheduled here; the query task schedules
        // it.
        this.taskTimer.scheduleAtFixedRate(this.queryTask, 0, this.query_interval * MILLISEC);
    }

    /**
     * Does nothing if start never ran. Otherwise it replaces both tasks with fresh instances
     * instead of rescheduling the stopped ones.
     */
    private void restartTimer()
    {
        if (null != this.taskTimer)
        {
            if (this.taskTimer.isRunning(this.displayTask))
            {
                this.taskTimer.stopTask(this.displayTask);
            }
            if (this.taskTimer.isRunning(this.queryTask))
            {
                this.taskTimer.stopTask(this.queryTask);
            }

            this.queryTask = new NETimeQueryTask();
            this.taskTimer.scheduleAtFixedRate(this.queryTask, 0, this.query_interval * MILLISEC);

            // The new display task is left unscheduled; the next query run schedules a display
            // task when none is running.
            this.displayTask = new NETimeDisplayTask();
        }
    }

    /**
     * Clearing the flag first makes later stop and processEvent calls return at once. The query
     * task also calls this when the NE rejects the command, and that ends display until initialize
     * and start run again.
     */
    public void stop()
    {
        if (!isSupportNETime)
        {
            return;
        }

        isSupportNETime = false;
        if (null != this.taskTimer)
        {
            this.taskTimer.stopTask(this.displayTask);
            this.taskTimer.stopTask(this.queryTask);
        }

        if (null != displayPlg)
        {
            displayPlg.clear();
            displayPlg = null;
        }
    }

    /**
     * The event's extra data must be an ArrayList whose element at index 1 is the port string;
     * events from any other port than the MML one are dropped.
     */
    public void processEvent(int iEventId, Object object)
    {
        if (!isSupportNETime)
        {
            return;
        }

        if (null != object && object instanceof ArrayList)
        {
            ArrayList list = (ArrayList) object;

            String eventPort = null;
            if (list.size() >= 2)
            {
                eventPort = (String) list.get(1);
            }

            String mmlPORT = PortCommMgr.getInstance().getPort("MML");
            if (null == eventPort || null == mmlPORT)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, NETimeHelper.class.getSimpleName(), "processEvent(..)", "Event port is null ");
                return;
            }

            // A configured MML port of 0 accepts events from any port
            if ((0 != Integer.parseInt(mmlPORT)) && (!mmlPORT.equals(eventPort)))
            {
                return;
            }
            // Events 11, 20 and 66 halt both tasks and blank the display; 16 and 22 rebuild the
            // tasks through restartTimer; any other id is ignored.
            switch (iEventId)
            {
                case 11:
                case 20:
                case 66:
                {
                    if (null != this.taskTimer)
                    {
                        this.taskTimer.stopTask(this.displayTask);
                        this.taskTimer.stopTask(this.queryTask);
                    }

                    // The plugin is called on the Swing event thread because the default plugin
                    // updates the status bar.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            if (null != NETimeHelper.this.displayPlg)
                            {
                                NETimeHelper.this.displayPlg.displayNETime("");
                            }
                        }
                    });
                    break;
                }
                case 16:
                case 22:
                {
                    restartTimer();
                    break;
                }
                default:
                    ;
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, NETimeHelper.class.getSimpleName(), "processEvent(..)", "Event Extern Info is null or not type of ArrayList");
        }
    }

    /**
     * One tick per second: it advances the shared clock and formats it, adding " DST" when the
     * last report carried DST, or yields an empty string while the clock is invalid.
     */
    private class NETimeDisplayTask extends TimerTask
    {
        StringBuffer sBuf = new StringBuffer();
        String time = null;

        public NETimeDisplayTask()
        {
        }

        public void run()
        {
            synchronized (NETimeHelper.this.localClock)
            {
                if (NETimeHelper.this.localClock.bvalid)
                {
                    // Calendar rolls over larger fields, so 12:00:59 becomes 12:01:00 and 23:59:59
                    // moves to the next day.
                    NETimeHelper.this.localClock.calendar.add(Calendar.SECOND, 1);
                    this.time = Constant.convertCalendarToStr(NETimeHelper.this.localClock.calendar, null);
                    if (NETimeHelper.this.isDST)
                    {
                        // The buffer is reused across ticks, so it is emptied before each append.
                        this.sBuf.setLength(0);
                        this.sBuf.append(time).append(' ').append(DSTKEY);
                        this.time = this.sBuf.toString();
                    }
                }
                else
                {
                    this.time = "";
                }
            }

            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (null != displayPlg)
                    {
                        displayPlg.displayNETime(time);
                    }
                }
            });
        }
    }

    /**
     * Runs every query interval. It asks the NE for its time and resynchronises the shared clock,
     * and it starts the display task after its first completed run.
     */
    private class NETimeQueryTask extends TimerTask
    {
        private boolean bStop = false;
        private LmtMsgHeader header = null;
        private String strQueryMML = "LST EMSTZ:;";
        private StringBuffer sBuf = new StringBuffer();
        private Pattern pattern = null;

        public NETimeQueryTask()
        {

        }

        public void run()
        {
            long t1 = System.currentTimeMillis();

            String neTime = queryNETime();

            long t2 = System.currentTimeMillis();

            long timeUsed = t2 - t1;

            // bStop is only set when the NE returned an error other than the timeout code.
            if (this.bStop)
            {
                NETimeHelper.this.stop();
                this.sBuf.setLength(0);
                this.sBuf.append("The NE does not support CMD:. ").append(strQueryMML).append("Stop display the NE Time");
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getSimpleName(), "run", this.sBuf.toString());
                return;
            }

            // A reply that took over 10000 ms is discarded, and the clock and validity flag keep
            // their previous values.
            if (timeUsed > 10000)
            {
                this.sBuf.setLength(0);
                this.sBuf.append("The time used for querying NE time is ").append(timeUsed).append(" longer than 10s.");
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getSimpleName(), "run", this.sBuf.toString());
                return;
            }

            synchronized (NETimeHelper.this.localClock)
            {
                // A null or unparsable time, including after a send failure or timeout, marks the
                // clock invalid, so the display shows blank until a later query succeeds.
                NETimeHelper.this.localClock.bvalid = setTimeToCalendar(neTime, null, NETimeHelper.this.localClock.calendar);
            }

            // The display ticks every 1000 ms from now on; later queries only correct the calendar
            // it reads.
            if (!taskTimer.isRunning(displayTask))
            {
                NETimeHelper.this.displayTask = new NETimeDisplayTask();
                NETimeHelper.this.taskTimer.scheduleAtFixedRate(NETimeHelper.this.displayTask, 0, MILLISEC);
            }
        }

        private String queryNETime()
        {
            this.header = getQueryHeader();

            MMLReport report = new MMLReport();

            int ret = CommunicateUtil.sendSynchronizedMML(this.header, this.strQueryMML, report);
            // A send failure or the timeout result code returns null without setting bStop, so the
            // query is simply retried next period.
            if (0 != ret || TIMEOUT_RESULTCODE == report.ResultCode)
            {
                return null;
            }

            if (0 != report.ResultCode)//if there are other errors stop the querying date&time task.
            {
                this.bStop = true;
                return null;
            }

            String dataTime = getDatatime(report.Report);
            return dataTime;
        }

        /**
         * Keeps the last match in the report, or "" when nothing matches. It also records whether
         * that match contains DST, which is false for "".
         */
        private String getDatatime(String reporthead)
        {
            this.pattern = createPattern();
            Matcher matcher = this.pattern.matcher(reporthead);

            String dataTime = "";
            while (matcher.find())
            {
                dataTime = matcher.group(0);
            }

            NETimeHelper.this.isDST = (-1 != dataTime.indexOf(DSTKEY));
            return dataTime;
        }

        /**
         * Built once and cached, with a timeout of 20 and command id 7 set on first use.
         */
        private LmtMsgHeader getQueryHeader()
        {
            if (null == this.header)
            {
                this.header = CommunicateUtil.getMsgHeader(CommunicateUtil.getDefaultNeInfo());
                this.header.TimeOut = 20;
                this.header.CommandID = 7;
            }
            return this.header;
        }

        private Pattern createPattern()
        {
            if (null == this.pattern)
            {
                // Matches "yyyy-MM-dd HH:mm:ss", then an optional offset such as +08:00 and an
                // optional space and DST suffix.
                String timeRegularExp = "\\d{4}-\\d{2}-\\d{2}\\s\\d{2}:\\d{2}:\\d{2}([+-]\\d{2}:\\d{2})?\\s?(DST)?";
                this.pattern = Pattern.compile(timeRegularExp);
            }

            return this.pattern;
        }
    }

    private class DefaultNETimeDisplayPlugin implements NETimeDisplayPlugin
    {
        public DefaultNETimeDisplayPlugin()
        {
        }

        public void displayNETime(String time)
        {
            StatusBarManager sbMgr = FrameworkUtilities.getStatusBarManager();
            sbMgr.refreshItem(NETIME_DISPLAY_NAME, time);
        }

        public void clear()
        {
            StatusBarManager sbMgr = FrameworkUtilities.getStatusBarManager();
            sbMgr.refreshItem(NETIME_DISPLAY_NAME, "");
        }
    }

    /**
     * Returns true only when the string parsed. The calendar is left unchanged on failure.
     * DateFormat.parse does not have to consume the whole string, so an offset or DST suffix after
     * the seconds is ignored rather than applied.
     */
    private boolean setTimeToCalendar(String dateStr, SimpleDateFormat dateFormat, Calendar calendar)
    {
        if (null == dateStr || 0 == dateStr.length())
        {
            return false;
        }

        boolean ret = false;

        if (null == dateFormat)
        {
            dateFormat = DefaultDateFormat;
        }

        try
        {
            Date date = dateFormat.parse(dateStr);
            calendar.setTime(date);
            ret = true;
        }
        catch (ParseException ex)
        {
            DebugTracer.trace(ex);
            DebugTracer.trace(DebugTracer.EXCEPTION, NETimeHelper.class.getName(), "setTimeToCalendar(...)", ex.toString());
        }
        return ret;
    }

    /**
     * Shared by the query and display tasks; every read and write of it is synchronized on this
     * instance.
     */
    private final class LocalClock
    {
        private Calendar calendar = Calendar.getInstance();
        private boolean bvalid = true;
    }

    private LocalClock localClock = new LocalClock();
    /**
     * Names both the config container read by initialize and the status bar item the default
     * plugin writes.
     */
    private static final String NETIME_DISPLAY_NAME = "NETIME";
    private static final int MILLISEC = 1000;
    /**
     * Result code treated as a timeout, so the query is retried next period instead of stopping
     * the feature.
     */
    private static final int TIMEOUT_RESULTCODE = 14261;
    private LmtTimer taskTimer;
    private NETimeDisplayTask displayTask;
    private NETimeQueryTask queryTask;
    /**
     * Query period in seconds. Only a positive Interval from the config replaces it.
     */
    private int query_interval = 60;
    private NETimeDisplayPlugin displayPlg = null;
    /**
     * Written by the query task when it parses a report, read by the display task on each tick.
     */
    private boolean isDST = false;
    private static final String DSTKEY = "DST";
    /**
     * Covers only the first 19 characters of a matched timestamp.
     */
    private static final SimpleDateFormat DefaultDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private boolean isSupportNETime = false;
}
