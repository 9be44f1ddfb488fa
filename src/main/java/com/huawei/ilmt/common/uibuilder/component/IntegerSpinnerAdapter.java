/*
 * Builds an integer spinner from a component description. The range text, such as "{1~5,10~20}",
 * becomes a list of Range objects for a MultiRangeSpinner with step 1. A default value from the
 * description is then applied. The description's event codes wire reflective calls on the event
 * handler: code 0 calls a no-argument method once while building and uses its String result as the
 * value, and code 2 registers a listener that passes each ChangeEvent to a handler method. Every
 * delegate below dereferences integerSpinner, which stays null until createComponent has run.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.iview.util.DebugTracer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

public class IntegerSpinnerAdapter extends ComponentAdaptor implements NumericRangeInterface
{
    /**
     * Only copied into the spinner inside createComponent, so setValidateMode must be called
     * before the component is built to have any effect.
     */
    private int iValidateMode = 0;
	private static final int DAFUALT_INITIAL_CAPACITY = 10;
	private NumberSpinner integerSpinner = null;

	public IntegerSpinnerAdapter(final ComponentAttribute compDesc, final AbstractEventHandler eventRsp)
	{
		super(compDesc, eventRsp);
	}

	protected JComponent createComponent()
	{
		final Collection rangeList = new ArrayList(DAFUALT_INITIAL_CAPACITY);
		String strRanges = compDesc.strRange;
		long min = 0;
		long max = 0;
		// With no range text the list stays empty and the spinner is built from an empty range
		// collection.
		if (null != strRanges && !("".equals(strRanges)))
		{
			// The surrounding braces are optional: "{1~5,10~20}" and "1~5,10~20" both reduce to
			// "1~5,10~20".
			if (0 < strRanges.length() && '{' == strRanges.charAt(0))
			{
				strRanges = strRanges.substring(1);
			}
			if (strRanges.endsWith("}"))
			{
				strRanges = strRanges.substring(0, strRanges.length() - 1);
			}

			// Each comma-separated piece is read as min~max in base 10, e.g. "10~20" gives
			// Range(10, 20); non-numeric text makes parseLong throw NumberFormatException out of
			// this method.
			final String[] ranges = strRanges.split(",");
			for (int i = 0; i < ranges.length; i++)
			{
				final String strRange = ranges[i];
				final String strMinValue = strRange.substring(0, strRange.indexOf('~'));
				final String strMaxValue = strRange.substring(strRange.indexOf('~') + 1, strRange.length());
				if (null != strMinValue && null != strMaxValue)
				{
					min = Long.parseLong(strMinValue, 10);
					max = Long.parseLong(strMaxValue, 10);
					rangeList.add(new Range(min, max));
				}
			}
		}

		integerSpinner = new MultiRangeSpinner(rangeList, 1L);
		integerSpinner.setHorizontalAlignment(NumberSpinner.LEFT);
		integerSpinner.setPreferredSize(EnumConstant.SPINNER_SIZE);
		integerSpinner.setMinimumSize(EnumConstant.SPINNER_SIZE);
		integerSpinner.setValidateMode(iValidateMode);
		integerSpinner.setNeedDefaultValue(false);
		
		if (null != compDesc.strDefValue && 0 < compDesc.strDefValue.length())
		{
			// The default text is parsed as an Integer, so text that is not a decimal int throws
			// NumberFormatException here.
			integerSpinner.setValue(Integer.valueOf(compDesc.strDefValue));
		}

		if (null != compDesc.iEventTypes)
		{
			// Codes are handled in array order; a code other than 0 or 2 is ignored.
			for (int i = 0; i < compDesc.iEventTypes.length; i++)
			{
				switch (compDesc.iEventTypes[i])
				{
				case 0:
					adapterInitEvent();
					break;
				case 2:
					adpaterChangeEvent();
					break;
				default:
					break;
				}
			}
		}

		return integerSpinner;
	}

	private void adpaterChangeEvent()
	{
		integerSpinner.addChangeListener(new ChangeListener()
		{
			public void stateChanged(final ChangeEvent e)
			{
				String strMethod = null;
				Method method = null;
				try
				{
					// The handler method is found by the name from getMethodName(2) and must be
					// public and declare a parameter of exactly the event's runtime class. Lookup
					// and invocation failures are only traced, so the spinner keeps working
					// without the callback.
					strMethod = getMethodName(2);
					method = eventRsp.getClass().getMethod(strMethod, e.getClass());
					method.invoke(eventRsp, new Object[] { e });
				}
				catch (final NoSuchMethodException ex)
				{
					DebugTracer.trace(DebugTracer.EXCEPTION, "IntegerSpinnerFieldAdapter", "adpaterChangeEvent()", "NoSuchMethodException");
					return;
				}
				catch (final InvocationTargetException ex)
				{
					DebugTracer.trace(DebugTracer.EXCEPTION, "IntegerSpinnerFieldAdapter", "adpaterChangeEvent()", "InvocationTargetException");
					return;
				}
				catch (final IllegalAccessException ex)
				{
					DebugTracer.trace(DebugTracer.EXCEPTION, "IntegerSpinnerFieldAdapter", "adpaterChangeEvent()", "IllegalAccessException");
					return;
				}
			}
		});
	}

	private void adapterInitEvent()
	{
		String strMethod = null;
		Method method = null;
		try
		{
			// A null or non-String result leaves the value unchanged, as does an empty string;
			// other text must parse as an Integer.
			strMethod = getMethodName(0);
			method = eventRsp.getClass().getMethod(strMethod);
			final Object obj = method.invoke(eventRsp);
			if (null == obj)
			{
				return;
			}

			if (obj instanceof String)
			{
				final String strDefValue = (String) obj;
				if (0 < strDefValue.length())
				{
					integerSpinner.setValue(Integer.valueOf(strDefValue));
				}
			}
		}
		catch (final NoSuchMethodException ex)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, "IntegerSpinnerFieldAdapter", "adapterInitEvent()", "NoSuchMethodException");
		}
		catch (final InvocationTargetException ex)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, "IntegerSpinnerFieldAdapter", "adapterInitEvent()", "InvocationTargetException");
		}
		catch (final IllegalAccessException ex)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, "IntegerSpinnerFieldAdapter", "adapterInitEvent()", "IllegalAccessException");
		}
	}

	public void setValue(final String strValue)
	{
		// An empty string clears the spinner by passing null; a null argument throws
		// NullPointerException on length().
		integerSpinner.setValue(0 == strValue.length() ? null : Integer.valueOf(strValue));
	}

	public String getValue()
	{
		// A spinner without a value reads back as "" rather than null.
		return null == integerSpinner.getValue() ? "" : integerSpinner.getValue().toString();
	}
	
	public void setHorizontalAlignment(final int aligment)
	{
		integerSpinner.setHorizontalAlignment(aligment);
	}

	public boolean isInRange()
	{
		return integerSpinner.isInRange();
    }
	
	public void setValidateMode(int iMode)
	{
	    iValidateMode = iMode;
	}
	
    public int getValideMode()
    {
        return iValidateMode;
    }

    public JTextComponent getInputComponent()
    {
        return integerSpinner.getInputComponent();
    }
}
