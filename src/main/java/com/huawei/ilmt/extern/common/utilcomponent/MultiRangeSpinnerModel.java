/*
 * Cycling spinner model over several ranges. setRanges sorts the collection in place, takes the
 * minimum from the first range and the maximum from the last. nextLongValue then steps inside the
 * ranges, jumps over the gaps between them and wraps from one end to the other. Without ranges it
 * falls back to the parent model's stepping.
 */
package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.iview.util.DebugTracer;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 多范围循环模型。
 */
public class MultiRangeSpinnerModel
    extends SpinnerCycleNumberModel
{
    /**
     * 范围容器。
     */
    private Collection ranges;

    /**
     * 构造函数。
     * @param ranges 值容器
     * @param lStep 步进
     */
    public MultiRangeSpinnerModel( Collection ranges, long lStep)
    {
        super();

        if (null == ranges)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MultiRangeSpinnerModel", "MultiRangeSpinnerModel", "null == ranges");

            // Returns before the step size is set, so with a null collection the step size stays
            // as the parent model left it.
            return;
        }

        setRanges(ranges);

        setStepSize(new Long(lStep));
    }

    /**
     * 设置范围容器。
     * @param newRanges 新的范围容器
     *
     * 注:
     *      只取最小Range的最小值，和最大Range的最大值
     */
    public void setRanges(Collection newRanges)
    {
        this.ranges = newRanges;

        if (null == newRanges)
        {
            return;
        }

        // The cast needs a List. The sort uses Range's natural ordering and reorders the caller's
        // own collection.
        Collections.sort((List)ranges);

        Range range = null;

        int i = 0;

        for (Iterator it = newRanges.iterator(); it.hasNext(); i++)
        {
            range = (Range)it.next();

            if (0 == i)
            {
                minimum = new Long(range.getMin());
            }

            // An empty collection skips the loop and leaves minimum and maximum unchanged.
            if ((newRanges.size() - 1) == i)
            {
                maximum = new Long(range.getMax());
            }
        }
    }

    /**
     * 根据步长获得下一个有效值，越界时循环。
     * @param lValue 长整数
     * @param lStep 步长
     * @return long
     */
    protected long nextLongValue(long lValue, long lStep)
    {
        if (null == ranges)
        {
            return super.nextLongValue(lValue, lStep);
        }

        long result = 0;
        // The candidate is the current value plus the step; it is then placed against the sorted
        // ranges.
        lValue = lValue + lStep;

        Range range = null;

        int i = 0;

        for (Iterator it = ranges.iterator(); it.hasNext(); i++)
        {
            range = (Range)it.next();

             // A zero step takes the downward branch.
             if (0 < lStep) /* 编辑框向上转动*/
             {
                 // Example with ranges 1..5 and 10..20: 5 stepped up by 1 gives 6, which is above
                 // the first range and below the second, so it jumps to 10. 20 stepped up by 1
                 // passes the last range and wraps to the minimum, 1.
                 if (i == ranges.size() - 1)
                 {
                     if (lValue > range.getMax())
                     {
                         result = ((Number) minimum).longValue();
                         return result;
                     }
                 }

                 if (lValue >= range.getMin() && lValue <= range.getMax())
                 {
                     result = lValue;
                     return result;
                 }
                 else
                 {
                     if (lValue < range.getMin())
                     {
                         result = range.getMin();
                         return result;
                     }
                 }
             }
             else
             {
                 if (0 == i)
                 {
                     if (lValue < range.getMin())
                     {
                         result = ((Number) maximum).longValue();
                         return result;
                     }
                 }

                 if (lValue >= range.getMin() && lValue <= range.getMax())
                 {
                     result = lValue;
                     return result;
                 }
                 else
                 {
                     // A candidate above this range records the range's maximum and keeps
                     // searching. Example: 10 stepped down by 1 gives 9. The first range records
                     // 5, the second range does not contain 9, so 5 is returned.
                     if (lValue > range.getMax())
                     {
                         result = range.getMax();
                     }
                }
            }
        }

        // An empty collection ends up here and returns 0.
        return result;
    }
}
