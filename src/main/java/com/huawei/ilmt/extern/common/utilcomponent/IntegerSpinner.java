/*
 * Wraps NumberSpinner so callers construct it with long bounds, initial value and step, but read
 * the minimum, maximum and step back as int. The three getters narrow the inherited model's values
 * with intValue().
 */
package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.ilmt.common.uibuilder.component.NumberSpinner;

public class IntegerSpinner extends NumberSpinner
{
    
    public IntegerSpinner()
    {
        super();
    }
    
    public IntegerSpinner(long iMinValue, long iMaxValue)
    {
        super(iMinValue, iMaxValue);
    }
    
    public IntegerSpinner(long iInitValue, long iMinValue, long iMaxValue)
    {
        super(iInitValue, iMinValue, iMaxValue);
    }
    
    public IntegerSpinner(long iInitValue, long iMinValue, long iMaxValue, long iStepSize)
    {
        super(iInitValue, iMinValue, iMaxValue, iStepSize);
    }
    
    public int getMinimum()
    {
        // The minimum is cast to Number and narrowed, so a bound outside the int range comes back
        // truncated.
        return ((Number) model.getMinimum()).intValue();
    }

    public int getMaximum()
    {
        return ((Number) model.getMaximum()).intValue();
    }

    public int getStepSize()
    {
        return model.getStepSize().intValue();
    }


}
