/*
 * Integer text field limited to several ranges and backed by a MultiRangeDocument. setRange
 * creates the document on first use and updates it on later calls. It copies the document's
 * overall bounds into the field, moves the default value to the minimum when the default is
 * outside the ranges, and refreshes the tooltip. displayRange writes each range in the current
 * radix for display.
 */
package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 提供有多范围的整数文本。
 */
public class MultiRangeTextField
    extends RadixIntTextField
{
    /**
     * 范围容器。
     */
    private Collection ranges;

    /**
     * 构造一个初始长整数为空，有效范围为整数的文本模型。
     */
    public MultiRangeTextField()
    {
        this(10);
    }

    /**
     * 构造一个初始长整数为空，有效范围为整数，并指定打开时进制的文本模型。
     * @param iRadix 开始的进制
     */
    public MultiRangeTextField(int iRadix)
    {
        // By default the field spans the whole long range.
        this(Long.MIN_VALUE, Long.MAX_VALUE, iRadix);
    }

    /**
     * 构造一个初始长整数为空，并指定有效范围和进制的文本模型。
     * @param lMinValue 最小长整数
     * @param lMaxValue 最大长整数
     * @param iRadix 开始的进制
     */
    public MultiRangeTextField(long lMinValue, long lMaxValue, int iRadix)
    {
        super(lMinValue, lMaxValue, iRadix);
    }
    /**
     * 构造函数。
     *
     * @param ranges 值容器
     * @param iRadix 开始的进制
     */
    public MultiRangeTextField(Collection ranges, int iRadix)
    {
        super();

        if (null == ranges)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MultiRangeTextField", "MultiRangeTextField", "null == ranges");
        }

        // The radix is set first because setRange builds the document with getRadix().
        this.iCurRadix = iRadix;

        setRange(ranges);

        // The default is then set to the overall minimum, whatever the range check in setRange
        // left it as.
        defaultValue = getMin();

        init();
    }

    /**
     * 设置范围容器。
     * @param newRanges 范围容器
     *
     */
    public void setRange(Collection newRanges)
    {
        if (null == newRanges)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MultiRangeTextField", "setRange", "null == ranges");
        }

        this.ranges = newRanges;

        // The document is created only on the first call. Later calls update the same document, so
        // its existing text is kept.
        if (null == document)
        {
            document = new MultiRangeDocument(newRanges, getRadix());
            setDocument(document);
        }
        else
        {
            ((MultiRangeDocument) document).setRange(newRanges);
        }

        // The field's bounds are the lowest and highest values across all ranges, not the separate
        // ranges.
        this.lMax = ((MultiRangeDocument) document).getMaxValue();
        this.lMin = ((MultiRangeDocument) document).getMinValue();

        if (!document.isInRange(String.valueOf(defaultValue), this.getRadix()))
        {
            setDefaultValue(lMin);
        }

        changedTooltip(iCurRadix);
    }

    /**
     * 设置容器的有效值。
     * @param lMinValue 最小值
     * @param lMaxValue 最大值
     */
    public void setRange(long lMinValue, long lMaxValue)
    {
        Range range = new Range(lMinValue, lMaxValue);

        Collection ranges = new ArrayList(1);

        ranges.add(range);

        setRange(ranges);
    }

    /**
     * 按指定进制生成范围的显示文本。
     * @param iCurRadix 进制
     * @return 范围文本
     */
    protected String displayRange(int iCurRadix)
    {
        Range range = null;

        int i = 0;
        StringBuffer result = new StringBuffer();

        String strMin = null;
        String strMax = null;

        for (Iterator it = ranges.iterator(); it.hasNext(); i++)
        {
            range = (Range)it.next();

            strMin = Long.toString(range.getMin(), iCurRadix).toUpperCase();
            strMax = Long.toString(range.getMax(), iCurRadix).toUpperCase();

            if (0 < i)
            {
                result.append(',');
            }

            // Hex values get a 0x prefix on both ends. Example: radix 16 with ranges 10..15 and
            // 32..48 gives 0xA~0xF,0x20~0x30. Unlike the spinner tooltip, a single-value range
            // still shows both ends.
            if (16 == iCurRadix)
            {
                result.append("0x");
            }

            result.append(strMin);
            result.append('~');

            if (16 == iCurRadix)
            {
                result.append("0x");
            }

            result.append(strMax);
        }

        return result.toString();
    }
}
