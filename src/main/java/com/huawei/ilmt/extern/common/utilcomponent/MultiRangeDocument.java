/*
 * Document for integer text whose valid values are a set of ranges rather than one interval.
 * setRange reduces the ranges to their lowest minimum and highest maximum and passes that single
 * interval to the parent document. isInRange tests membership in each separate range, so a value
 * between two ranges lies inside the parent bounds yet is still rejected. The collection is stored
 * by reference, so isInRange sees later changes made to it.
 */
package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 提供多范围整数文本。
 */
public class MultiRangeDocument
    extends RadixIntDocument
{
    /**
     * 字段的初始数组容量。
     */
    private final static int DEFAULT_INITIAL_CAPACITY = 1;

    /**
     * 范围容器。
     */
    private Collection ranges;

    /**
     * 构造字符串容器。
     * @param ranges 有效的范围容器
     * @param iRadix 开始的进制
     */
    public MultiRangeDocument(Collection ranges, int iRadix)
    {
        super();

        if (null ==  ranges)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MultiRangeDocument", "MultiRangeDocument", "null == ranges");
        }

        // Ranges are set before the radix is initialized. With a null collection, setRange stores
        // null and leaves the parent bounds as they were.
        setRange(ranges);

        initRadix(iRadix);
    }

    /**
     * 构造字符串容器。
     * @param lMinValue 有效范围的最小值
     * @param lMaxValue 有效范围的最大值
     * @param iRadix 开始的进制
     */
    public MultiRangeDocument(long lMinValue, long lMaxValue, int iRadix)
    {
        super();

        setRange(lMinValue, lMaxValue);

        initRadix(iRadix);
    }

    /**
     * 设置容器的有效值。
     * @param lMinValue 最小值
     * @param lMaxValue 最大值
     */
    public void setRange(long lMinValue, long lMaxValue)
    {
        Range range = new Range(lMinValue, lMaxValue);

        Collection ranges = new ArrayList(DEFAULT_INITIAL_CAPACITY);

        ranges.add(range);

        setRange(ranges);
    }

    /**
     * 设置容器的有效范围容器。
     * @param ranges 有效范围容器
     *      注:
     *          只比较每个Range最大最小值，不检查Range的重复和包含关系
     */
    public void setRange(Collection ranges)
    {
        // The reference is stored even when it is null, and a null collection makes isInRange
        // accept every value.
        this.ranges = ranges;

        if (null == ranges)
        {
            return;
        }

        Range range = null;

        int i = 0;
        long lMaxValue = 0;
        long lMinValue = 0;

        // The counter i lets the first range set both bounds. Example: ranges 1..5 and 10..20 give
        // the interval 1..20. An empty collection leaves both bounds at 0.
        for (Iterator it = ranges.iterator(); it.hasNext(); i++)
        {
            range = (Range)it.next();

            if (0 == i)
            {
                lMaxValue = range.getMax();
                lMinValue = range.getMin();
            }
            else
            {
                if (range.getMax() > lMaxValue)
                {
                    lMaxValue = range.getMax();
                }

                if (range.getMin() < lMinValue)
                {
                    lMinValue = range.getMin();
                }
            }
        }

        super.setRange(lMinValue, lMaxValue);
    }

    /**
     * 判断一个文本是否有效值。
     * @param lValue 长整值
     * @return 有效标志
     */
    public boolean isInRange(long lValue)
    {
        if (null == ranges)
        {
            return true;
        }

        Range range = null;

        for (Iterator it = ranges.iterator(); it.hasNext(); )
        {
            range = (Range)it.next();

            // Both ends are inclusive. With 1..5 and 10..20, the value 7 is rejected and 10 is
            // accepted.
            if (lValue <= range.getMax() && lValue >= range.getMin())
            {
                return true;
            }
        }

        // An empty collection also ends here, so it rejects every value.
        return false;
    }
}
