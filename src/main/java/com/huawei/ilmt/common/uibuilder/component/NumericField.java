/*
 * A text field whose NumericDocument filters each keystroke, plus an optional collection of Range
 * objects. setRanges stores the ranges, widens the overall min and max the document checks while
 * typing, and sets a tooltip such as "{1~5,8}". When focus is lost in RESET_MODE, the whole text
 * is re-parsed and cleared unless it lies within a range; in other modes it is left as typed.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.extern.common.utilcomponent.Range;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JTextField;

public class NumericField extends JTextField
{
    final static public int NONE_MODE = 1;
    final static public int RESET_MODE = 0;

    private int iValidateMode = RESET_MODE;

    private Collection ranges;
    private NumericDocument document = new NumericDocument(this);
    private long max;
	private long min;

	public NumericField()
	{
		setDocument(document);
		this.addFocusListener(new FocusAdapter()
		{
			public void focusLost(final FocusEvent e)
			{
		        if (RESET_MODE != iValidateMode)
		        {
		            return;
		        }
		        if (!document.updateValue(getText()))
		        {
		    	    setText("");
		        }
				 
			}
		});
	}

	public void setRanges(final Collection ranges)
	{
		this.ranges = ranges;
		if (null == ranges)
		{
			return;
		}

		final StringBuffer sbf = new StringBuffer("{");
		int i = 0;
		Range range = null;
		final Iterator it = ranges.iterator();
		while (it.hasNext())
		{
			range = (Range) it.next();
			// min and max start at 0 and only widen, so they always span 0 and keep extremes from
			// earlier calls: a single range 5~9 gives min 0 and max 9.
			max = range.getMax() > max ? range.getMax() : max;
			min = range.getMin() < min ? range.getMin() : min;
			if (0 < i)
			{
				sbf.append(",");
			}
			// A single-value range prints as one number, e.g. 8 rather than 8~8.
			if (range.getMin() == range.getMax())
			{
				sbf.append(range.getMin());
			}
			else
			{
				sbf.append(range.getMin());
				sbf.append("~");
				sbf.append(range.getMax());
			}
			i++;
		}
		sbf.append("}");
		setToolTipText(sbf.toString());
	}

	public long getValue()
	{
		return document.getValue();
	}

	public boolean isInRange(final long lValue)
	{
		// With no ranges set, every value counts as in range.
		if (null == ranges)
		{
			return true;
		}
		Range range = null;
		final Iterator it = ranges.iterator();
		while (it.hasNext())
		{
			range = (Range) it.next();
			if (lValue <= range.getMax() && lValue >= range.getMin())
			{
				return true;
			}
		}
		return false;
	}

	final boolean reachedMax(final long lValue)
	{
		if (null == ranges)
		{
			return false;
		}
		// Only values beyond the extreme on their own side of zero count; with no ranges set,
		// nothing is rejected.
		if (0 > lValue && lValue < min)
		{
			return true;
		}
		if (0 < lValue && lValue > max)
		{
			return true;
		}
		return false;
	}

	final long getMin()
	{
		return min;
	}

    public void setValidateMode(int iMode)
    {
        iValidateMode = iMode;
    }

    public int getValidateMode()
    {
        return iValidateMode;
    }
}
