/*
 * Stand-in for the outside library package com.klg.jclass.util.swing, which can't be had.
 * Written from its callers (SpinnerEditor): a spin box of whole numbers within a range.
 */
package com.klg.jclass.util.swing;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class JCSpinNumberBox extends JSpinner
{
    private final SpinnerNumberModel numbers;

    public JCSpinNumberBox()
    {
        super(new SpinnerNumberModel(Integer.valueOf(0), null, null, Integer.valueOf(1)));
        numbers = (SpinnerNumberModel) getModel();
    }

    /**
     * Limits the value to min..max; a null bound leaves that side open. A value outside the new
     * range is moved to the nearest bound.
     */
    public void setValueRange(Integer min, Integer max)
    {
        numbers.setMinimum(min);
        numbers.setMaximum(max);
        int value = ((Number) getValue()).intValue();
        if (null != min && value < min.intValue())
        {
            setValue(min);
        }
        else if (null != max && value > max.intValue())
        {
            setValue(max);
        }
    }

    public void setValue(Number value)
    {
        super.setValue(Integer.valueOf(value.intValue()));
    }
}
