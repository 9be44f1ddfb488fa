/*
 * Turns (seconds, percent) samples into series entries labelled with elapsed time as hh:mm:ss. It
 * adds an entry at every multiple of TICK_UNIT lying between the previous sample and the new one.
 * currX and currY hold the last sample and drive the linear interpolation, and reInit clears them
 * before a new series. A sample flagged as a line start gets NaN entries ahead of it, leaving a
 * gap instead of joining it to the previous line.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent;

import com.huawei.iview.templates.charts.curve.expand.SeriesTaskInfo;

/**
 * 折线图横坐标刻度的展示管理。
 */
public class LineChartTickShower
{
    
    /**
     * 记录最新点横坐标值（折线图上的真实值，单位秒）。
     */
    private long currX = -1;
    
    /**
     * 记录最新点纵坐标值（折线图上的真实值）。
     */
    private double currY = -1;
    
    /**
     * Seconds between labelled ticks. LineChartComponent also uses it as the scroll-button step.
     */
    public final static int TICK_UNIT = 60;
    public final static int SCALE_UNIT = 10;

    /**
     * 重新初始化（用于不同端口之间切换时）
     */
    public void reInit()
    {
        // -1 marks no sample yet. Since -1 / 60 is 0 in Java, the next sample's ticks are counted
        // from tick 0.
        currX = -1;
        currY = -1;
    }

    /**
     * 将接收的数据显示到折线图上，横坐标显示为相对时间，跨过的整刻度点按线性插值补齐。
     */
    public void updateData(long lTime, double percent,SeriesTaskInfo task, 
        boolean isLineStartPoint)
    {

        //判断是否为第一个点，是，则直接展示其横坐标为 00:00:00 ，然后就可以返回了。
        if(lTime == 0)
        {
            // Time 0 always restarts at 00:00:00, and the line-start flag is ignored here.
            currX = lTime;
            currY = percent;
            String time = "00:00:00";
            task.addData(0, time, percent, true);
            return;
        }
        
        //在上一个点和当前点之间跨过的整刻度点上补充数据点，避免刻度点处无法绘出。
        long previousTick = currX / TICK_UNIT;
        // Integer division gives the tick index, for example 130 → 2 and 245 → 4.
        long nextTick = lTime / TICK_UNIT;
        //需要生成多少个刻度点
        int iTickCount = (int)(nextTick - previousTick);
        // Same tick interval, for example 60 → 70, so there is no tick to fill. A line start gets
        // a NaN just before it, at lTime - 0.5.
        if(0 == iTickCount)
        {    
            String timeStr = getRelativeTimeStr(lTime);
            //新折线的起始点前插入断点
            if(isLineStartPoint)
                task.addData(lTime - 0.5,timeStr,Double.NaN, true);
            task.addData(lTime,timeStr,percent, true);
            
            currX = lTime;
            currY = percent;
        }
        else if(1 == iTickCount)
        {
            //如果刚好跨过一个刻度点，并且正好在刻度点上
            if(0 == (lTime % TICK_UNIT))
            {
                // Lands exactly on the next tick, for example 0 → 60, so the sample itself is the
                // tick entry.
                String timeStr = getRelativeTimeStr(lTime);
                if(isLineStartPoint)
                    task.addData(lTime - 0.5,timeStr,Double.NaN, true);
                task.addData(lTime,timeStr,percent, true);
                currX = lTime;
                currY = percent;
            }
            else
            {
                //求出两个相邻刻度点之间的刻度点应该显示的数值
                long tickX = nextTick * TICK_UNIT;
                // From (70, 65) to (130, 75), the tick at 120 gets 65 + 50 × 10 / 60 ≈ 73.33.
                // lTime is greater than currX in this branch, so the divisor is never zero.
                double tickY = currY + (tickX-currX)*(percent-currY)/(lTime-currX);
                String strTick = getRelativeTimeStr(tickX);
                // For a line start the tick is NaN, so no segment joins the old line to the new
                // one.
                if(isLineStartPoint)
                    task.addData(tickX, strTick,Double.NaN,true);
                else
                    task.addData(tickX,strTick,tickY, true);
                //当前点一定可以画出
                String timeStr = getRelativeTimeStr(lTime);
                task.addData(lTime,timeStr,percent, true);
                currX = lTime;
                currY = percent;
            }
        }
        else
        {
            // A sample sitting on a tick is not generated twice. For example, 370 → 480 counts 2,
            // but only 420 is filled before 480 itself.
            if(0 == (lTime % TICK_UNIT))
                iTickCount--;
            //依次生成中间跨过的各刻度点。
            for(int i=1; i <= iTickCount; i++)
            {
                long tickX = (previousTick+i) * TICK_UNIT;
                //求出两个相邻刻度点之间的刻度点应该显示的数值
                String strTick = getRelativeTimeStr(tickX);
                if(isLineStartPoint)
                    task.addData(tickX,strTick,Double.NaN, true);
                else
                {
                    double tickY = currY + (tickX-currX)*(percent-currY)/(lTime-currX);
                    task.addData(tickX,strTick,tickY, true);
                }
            }
            String strTick = getRelativeTimeStr(lTime);
            if(isLineStartPoint)
                task.addData(lTime - 0.5,strTick,Double.NaN,true);
            //当前点一定可以画出
            task.addData(lTime, strTick, percent, true);
            currX = lTime;
            currY = percent;
        }
    }
    
    /**
     * 输入一个相对秒值，获得该值对应的横坐标字符串展示内容
     * @param lRelativeTime 相对秒值
     * @return 形如 hh:mm:ss 的字符串
     */
    private final String getRelativeTimeStr(long lRelativeTime)
    {
        // For example, 3725 gives 1 hour and leaves 125, which gives 2 minutes and 5 seconds, so
        // "01:02:05". Hours do not wrap at 24.
        long hour = lRelativeTime / 3600;
        lRelativeTime = (lRelativeTime % 3600);
        long min = lRelativeTime / 60;
        lRelativeTime = lRelativeTime % 60;
        
        StringBuffer strRelativeTime = new StringBuffer();
        appendFormatTimeStr(strRelativeTime, hour);
        strRelativeTime.append(':');
        appendFormatTimeStr(strRelativeTime, min);
        strRelativeTime.append(':');
        appendFormatTimeStr(strRelativeTime, lRelativeTime);
        return strRelativeTime.toString();
    }

    /**
     * 格式化字符串显示，一位数前补0。
     */
    private StringBuffer appendFormatTimeStr(StringBuffer buffer, long iTime)
    {
        // True for 0 to 9, which get a leading zero. Larger values are appended as they are.
        if((iTime/10) == 0)
        {
            buffer.append('0').append(iTime);
        }
        else
        {
            buffer.append(iTime);
        }
        return buffer;
    }
    
}
