/*
 * A progress bar that takes item counts from a worker thread and applies each change through
 * invokeLater as a percentage. startProcessBar resets the bar to 0, stores the total and clears
 * the last count. setCurrentNum pushes a new value about once per hundredth of the total.
 * endProcessBar shows 100 and pauses the caller briefly.
 */
package com.huawei.ilmt.service.tracereview.search.findall;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class SearchResultProgressBar extends JProgressBar
{
    private int totalNum = 0;

    private long startTime = 0;

    private int currNum = -1;

    private static final int MAX_PROGRESS_VALUE = 100;

    public void setCurrentNum(int currNum)
    {
        // Nothing is done when both the count and the total are below 1.
        if (1 > currNum && 1 > totalNum)
        {
            return;
        }

        try
        {
            Thread.sleep(20);
        }
        catch (InterruptedException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
        }
        // Requires totalNum/100 items since the last push: with totalNum 1000 the step is 10, and
        // because the stored count starts at -1 the first push comes at item 9.
        int count = currNum - this.currNum;
        if (count < totalNum / 100)
        {
            return;
        }

        this.currNum = currNum;
        // Multiplying by 1.0 makes the division floating point; integer division would give 0
        // until the last item.
        double progressPercent = currNum * 1.0 / totalNum * 100;

        SwingUtilities.invokeLater(new Update((int) progressPercent));
    }

    public void startProcessBar(int totalNum)
    {
        SwingUtilities.invokeLater(new Update(0));
        startTime = System.currentTimeMillis();
        this.currNum = -1;
        this.totalNum = totalNum;
    }

    public void endProcessBar()
    {
        showEndState();

    }

    private void showEndState()
    {
        SwingUtilities.invokeLater(new Update(100));
        try
        {
            // Joining the current thread with a timeout simply waits 100 ms, giving the queued 100
            // a chance to paint.
            Thread.currentThread().join(100);
        }
        catch (InterruptedException ex)
        {
            // 等待被中断时直接结束
        }
    }

    private class Update implements Runnable
    {
        private int num = -1;

        public Update(int num)
        {
            this.num = num;
        }

        public void run()
        {
            SearchResultProgressBar.this.setValue(num);

        }
    }

    /**
     * Cancelling only resets the shown value to 0 on the event thread.
     */
    public void cancelProcessBar()
    {
        SwingUtilities.invokeLater(new Update(0));
    }
}
