package com.huawei.ilmt.extern.common.utilcomponent;

import javax.swing.AbstractSpinnerModel;

/**
 * Number model of a spinner that wraps round: stepping up past the maximum gives the minimum and
 * stepping down past the minimum gives the maximum. Values are Longs; the value may be null (no
 * entry yet).
 */
public class SpinnerCycleNumberModel extends AbstractSpinnerModel
{
    protected Comparable minimum = Long.valueOf(Long.MIN_VALUE);
    protected Comparable maximum = Long.valueOf(Long.MAX_VALUE);
    private Number stepSize = Long.valueOf(1);
    private Number value = null;

    public SpinnerCycleNumberModel()
    {
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object newValue)
    {
        if (null != newValue && !(newValue instanceof Number))
        {
            throw new IllegalArgumentException("illegal value");
        }
        if ((null == newValue) ? (null != value) : !newValue.equals(value))
        {
            value = (Number) newValue;
            fireStateChanged();
        }
    }

    public Comparable getMinimum()
    {
        return minimum;
    }

    public void setMinimum(Comparable minimum)
    {
        this.minimum = minimum;
        fireStateChanged();
    }

    public Comparable getMaximum()
    {
        return maximum;
    }

    public void setMaximum(Comparable maximum)
    {
        this.maximum = maximum;
        fireStateChanged();
    }

    public Number getStepSize()
    {
        return stepSize;
    }

    public void setStepSize(Number stepSize)
    {
        if (null == stepSize)
        {
            throw new IllegalArgumentException("null stepSize");
        }
        this.stepSize = stepSize;
        fireStateChanged();
    }

    /**
     * With no value yet the minimum comes next.
     */
    public Object getNextValue()
    {
        if (null == value)
        {
            return Long.valueOf(((Number) minimum).longValue());
        }
        return Long.valueOf(nextLongValue(value.longValue(), stepSize.longValue()));
    }

    /**
     * With no value yet the maximum comes first.
     */
    public Object getPreviousValue()
    {
        if (null == value)
        {
            return Long.valueOf(((Number) maximum).longValue());
        }
        return Long.valueOf(nextLongValue(value.longValue(), -stepSize.longValue()));
    }

    /**
     * @return lValue moved by lStep, wrapped round at the bounds
     */
    protected long nextLongValue(long lValue, long lStep)
    {
        long lMin = ((Number) minimum).longValue();
        long lMax = ((Number) maximum).longValue();
        long lNext = lValue + lStep;
        if (lNext > lMax || (0 < lStep && lNext < lValue))
        {
            return lMin;
        }
        if (lNext < lMin || (0 > lStep && lNext > lValue))
        {
            return lMax;
        }
        return lNext;
    }
}
