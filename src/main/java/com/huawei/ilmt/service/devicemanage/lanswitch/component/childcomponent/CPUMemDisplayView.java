/*
 * Panel that plots CPU and memory percentages over time on two LineChartComponents, stacked below
 * a start-time label. addData decodes each sample's packed timestamp and takes the first sample as
 * the time origin for both charts and the label. Later samples are plotted at whole seconds since
 * that origin. A sample older than the previous one clears everything through reInit and is then
 * replayed as the new first sample. Chart and label updates are wrapped in Runnables for
 * CommonUtil.runInEventDispatchThread, while the time fields are updated on the calling thread.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.ReportParseUtil;
import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchConstant;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CPUMemDisplayView extends JPanel
{

    private static final long serialVersionUID= 8503027708771927964L;

    private LineChartComponent cpuChart= null;

    private LineChartComponent memChart= null;

    /**
     * Millisecond origin shared by both charts; -1 while no sample has arrived.
     */
    private long lStartTime= -1;

    /**
     * Timestamp of the last accepted sample, used to detect time going backwards.
     */
    private long lCurrTime= -1;

    /**
     * Null means no origin has been set yet; addData checks it to decide whether the next sample
     * starts a new series.
     */
    private String strStartTime= null;

    private JLabel startTimeLabel= null;

    private LmtNEInfo neInfo= null;

    public CPUMemDisplayView(LmtNEInfo neInfo)
    {
        this.neInfo= neInfo;
        init();
    }

    public void addData(byte[] bamTimeArr, final double cpuPercent, final double memPercent,
            final boolean isLineStartPoint)
    {
        // The raw array is decoded here, and decoded again in initStartTime for the first sample.
        long lNextTime= parseBamTime(bamTimeArr);
        if (strStartTime == null)
        {

            initStartTime(bamTimeArr);

            cpuChart.setStartTime(lStartTime);
            memChart.setStartTime(lStartTime);

            lCurrTime= lNextTime;
        }
        else
        {
            // Equal timestamps are accepted; only a strictly earlier one triggers a reset.
            long deltTime= lNextTime - lCurrTime;
            if (deltTime < 0)
            {//如果当前时间小于上一个数据点的时间，则清空图形数据

                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        getClass().toString(),
                        "addData(byte[] bamTimeArr, double cpuPercent, double memPercent,boolean isLineStartPoint)",
                        "bamTime is error,lNextTime=" + lNextTime + ",lCurrTime=" + lCurrTime);

                reInit();
                // After reInit, strStartTime is null, so this call takes the first-sample branch
                // and cannot recurse again.
                addData(bamTimeArr, cpuPercent, memPercent, isLineStartPoint);
                return;
            }
        }

        // X position in whole seconds since the origin, truncated: a sample 90500 ms after the
        // origin is plotted at 90.
        long lTime= lNextTime - lStartTime;
        lTime= (lTime / 1000);
        // Copied to a final local so the Runnable can capture it.
        final long paramTime= lTime;
        Runnable runnable= new Runnable()
        {
            public void run()
            {
                cpuChart.addData(paramTime, cpuPercent, isLineStartPoint);
                memChart.addData(paramTime, memPercent, isLineStartPoint);
            }
        };

        CommonUtil.runInEventDispatchThread(runnable);

        // Updated on the calling thread, so the next addData compares against this sample.
        lCurrTime= lNextTime;

    }

    /**
     * Clears the origin and the previous time, then resets the label text and both charts through
     * the dispatch helper; the next addData starts a new series.
     */
    public void reInit()
    {
        lStartTime= -1;
        lCurrTime= -1;
        strStartTime= null;

        Runnable runnable= new Runnable()
        {
            public void run()
            {
                startTimeLabel.setText(LanSwitchConstant.getString("Label_startTime"));
                cpuChart.reInit();
                memChart.reInit();
            };
        };
        CommonUtil.runInEventDispatchThread(runnable);
    }

    public void freeResource()
    {

        Runnable runnable= new Runnable()
        {
            public void run()
            {
                cpuChart.freeResource();
                memChart.freeResource();
            }
        };

        CommonUtil.runInEventDispatchThread(runnable);
    }

    /**
     * @param bamTimeArr
     */
    private void initStartTime(byte[] bamTimeArr)
    {
        // Needs at least seven bytes: a little-endian short year followed by month, day, hour,
        // minute and second bytes. A shorter array makes ByteBuffer throw
        // BufferUnderflowException.
        ByteBuffer buffer= ByteBuffer.wrap(bamTimeArr);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        short year= buffer.getShort();
        byte month= buffer.get();
        byte day= buffer.get();
        byte hour= buffer.get();
        byte min= buffer.get();
        byte second= buffer.get();

        lStartTime= ReportParseUtil.getTimeInMillis(year, month, day, hour, min, second);

        // Setting strStartTime marks the origin as taken; the label shows the time after the
        // localized prefix.
        strStartTime= createTimeStr(year, month, day, hour, min, second);

        final String text= new StringBuffer().append(LanSwitchConstant.getString("Label_startTime")).append(
                strStartTime).toString();

        Runnable runnable= new Runnable()
        {
            public void run()
            {
                startTimeLabel.setText(text);
            }
        };

        CommonUtil.runInEventDispatchThread(runnable);
    }

    /**
     * Builds year-month-day hour:minute:second text, padding every field except the year to two
     * digits through appendNum.
     */
    public static String createTimeStr(int iYear, int iMonth, int iDay, int iHour, int iMin, int iSecond)
    {
        StringBuffer strBuffer= new StringBuffer();

        strBuffer.append(iYear);
        strBuffer.append('-');

        appendNum(iMonth, strBuffer);

        strBuffer.append('-');

        appendNum(iDay, strBuffer);

        strBuffer.append(' ');

        appendNum(iHour, strBuffer);

        strBuffer.append(':');

        appendNum(iMin, strBuffer);

        strBuffer.append(':');

        appendNum(iSecond, strBuffer);

        return strBuffer.toString();
    }

    private static void appendNum(int iNum, StringBuffer strBuffer)
    {
        // Single digits get a leading zero, so 7 becomes "07" and 12 stays "12".
        if (iNum < 10)
        {
            strBuffer.append('0').append(iNum);
        }
        else
        {
            strBuffer.append(iNum);
        }
    }

    private long parseBamTime(byte[] bamTimeArr)
    {

        // Uses the same layout as initStartTime, but only converts the time to milliseconds and
        // changes no state.
        ByteBuffer buffer= ByteBuffer.wrap(bamTimeArr);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        short year= buffer.getShort();
        byte month= buffer.get();
        byte day= buffer.get();
        byte hour= buffer.get();
        byte min= buffer.get();
        byte second= buffer.get();

        return ReportParseUtil.getTimeInMillis(year, month, day, hour, min, second);

    }

    private void init()
    {
        JPanel startTimePanel= new JPanel();
        FlowLayout fl= new FlowLayout();
        fl.setAlignment(FlowLayout.CENTER);
        startTimePanel.setLayout(fl);

        startTimeLabel= new JLabel(LanSwitchConstant.getString("Label_startTime"));

        startTimePanel.add(startTimeLabel);

        cpuChart= new LineChartComponent(LanSwitchConstant.getString("Title_cpuPercent"), neInfo);
        memChart= new LineChartComponent(LanSwitchConstant.getString("Title_memoryPercent"), neInfo);

        GridBagLayout gridBagLayout1= new GridBagLayout();
        this.setLayout(gridBagLayout1);
        // Row 0 holds the label with no vertical weight; rows 1 and 2 each take a weight of 0.5,
        // so the two charts share extra height equally.
        this.add(startTimePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), 0, 0));
        this.add(cpuChart.createLineChartPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.5,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 10, 10), 0, 0));
        this.add(memChart.createLineChartPanel(), new GridBagConstraints(0, 2, 1, 1, 1.0, 0.5,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 10, 10), 0, 0));
    }

    /**
     * 测试
     * @param args
     */
    public static void main(String[] args)
    {
        // Manual test: shows the panel without NE info, feeds a series of samples, sleeps 20
        // seconds on this thread, then feeds two more.
        JFrame f= new JFrame();
        f.setSize(400, 400);
        f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        CPUMemDisplayView p= new CPUMemDisplayView(null);
        f.getContentPane().add(p);
        f.setVisible(true);

        byte[] bamTimeArr= {(byte) 0xd7, 0x07, 0x0a, 0x0d, 0x0b, 0x00, 0x00, 0x00};
        p.addData(bamTimeArr, 50, 60, false);

        bamTimeArr= new byte[] {(byte) 0xd7, 0x07, 0x0a, 0x0d, 0x0b, 0x01, 0x18, 0x00};
        p.addData(bamTimeArr, 60, 50, false);

        bamTimeArr= new byte[] {(byte) 0xd7, 0x07, 0x0a, 0x0d, 0x0b, 0x02, 0x19, 0x00};
        p.addData(bamTimeArr, 90, 80, true);

        bamTimeArr= new byte[] {(byte) 0xd7, 0x07, 0x0a, 0x0d, 0x0b, 0x03, 0x1e, 0x00};
        p.addData(bamTimeArr, 50, 30, false);

        bamTimeArr= new byte[] {(byte) 0xd7, 0x07, 0x0a, 0x0d, 0x0b, 0x04, 0x20, 0x00};
        p.addData(bamTimeArr, 40, 60, false);

        try
        {
            Thread.sleep(20000);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        bamTimeArr= new byte[] {(byte) 0xd7, 0x07, 0x0a, 0x0d, 0x0b, 0x03, 0x20, 0x00};
        p.addData(bamTimeArr, 50, 70, true);

        bamTimeArr= new byte[] {(byte) 0xd7, 0x07, 0x0a, 0x0d, 0x0b, 0x05, 0x2a, 0x00};
        p.addData(bamTimeArr, 60, 48, false);
    }

}
