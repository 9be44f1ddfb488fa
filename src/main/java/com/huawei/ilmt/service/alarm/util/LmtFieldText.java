package com.huawei.ilmt.service.alarm.util;

import com.huawei.ilmt.extern.common.utilcomponent.RadixIntTextField;

/**
 * Numeric text field built on RadixIntTextField. Each constructor passes its arguments through
 * unchanged, except the two-bound form, which fixes the radix at 10.
 */
public class LmtFieldText extends RadixIntTextField
{
    public LmtFieldText()
    {
        super();
    }

    public LmtFieldText(int iRadix)
    {
        super(iRadix);
    }

    /**
     * Construct a new <code>LmtFieldText</code> with a certain radix
     * and only allows the user to enter values that can be converted to
     * numbers in the range [minValue,maxValue]
     *
     * @param lMinValue the minimum value the user is allowed to enter in this
     * widget
     * @param lMaxValue the maximum value the user is allowed to enter in this widget.
     * @param iRadix the radix (base) used to display the value
     *
     */
    public LmtFieldText(long lMinValue, long lMaxValue, int iRadix)
    {
        super(lMinValue, lMaxValue, iRadix);
    }

    /**
     * Construct a new <code>LmtFieldText</code> with radix 10,
     * and only allows the user to enter values that can be
     * converted to numbers in the range [minValue,maxValue]
     *
     * @param lMinValue the minimum value the user is allowed to enter in this
     * widget
     * @param lMaxValue the maximum value the user is allowed to enter in this widget.
     *
     */
    public LmtFieldText(long lMinValue, long lMaxValue)
    {
        // Decimal radix, so for example bounds 0 and 255 accept typed values from 0 to 255 in base
        // 10.
        super(lMinValue, lMaxValue, 10);
    }
}
