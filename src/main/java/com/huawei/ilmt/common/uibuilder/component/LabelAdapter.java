/*
 * Builds a label inside a GridBagLayout panel from a component description. The label text comes
 * from strLabel. The first ';'-separated flag entry sets the label's colour from an "x:r,g,b"
 * form. The first size parsed from strSize, if any, sets its preferred size. Event code 0 calls a
 * no-argument handler method reflectively and shows its result as the label text. getComponent
 * builds the panel once and caches it; setValue and getValue act on the label, so they need that
 * build first.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class LabelAdapter extends ComponentAdaptor
{
	public LabelAdapter(final ComponentAttribute compDesc, final AbstractEventHandler eventRsp)
	{
		super(compDesc, eventRsp);
	}

	protected JComponent createComponent()
	{
		label = getFitLabel(compDesc.strLabel);
		if (null != compDesc.strFlagSet && 0 < compDesc.strFlagSet.length())
		{
			final String[] descs = compDesc.strFlagSet.split(";");
			if (0 < descs.length)
			{
				// getColor returns null for a malformed entry, and a null foreground makes the
				// label inherit its parent's colour.
				label.setForeground(getColor(descs[0]));
			}
		}

		panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		
		final Dimension[] dimensions = getDimension(compDesc.strSize);
		if ((null != dimensions) && (1 <= dimensions.length) && (null != dimensions[0]))
		{
			label.setPreferredSize(dimensions[0]);
		}
		// Weight 1.0 with horizontal fill stretches the label across the panel width, with
		// 10-pixel gaps on the left and right.
		panel.add(label, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));

		if (null != compDesc.iEventTypes)
		{
			for (int i = 0; i < compDesc.iEventTypes.length; i++)
			{
				// Only code 0 has an effect here; other codes are ignored.
				switch (compDesc.iEventTypes[i])
				{
				case 0:
					adapterInitEvent();
					break;
				default:
					break;
				}
			}
		}
		return panel;
	}

	private Color getColor(final String strDesc)
	{
		// The text after the first ':' is the RGB list; with no ':' indexOf gives -1 and the whole
		// entry is used. For example, "color:255,0,0" gives Color(255, 0, 0). Non-numeric parts
		// throw NumberFormatException, and components outside 0..255 make Color throw
		// IllegalArgumentException.
		final String strRGB = strDesc.substring(strDesc.indexOf((':')) + 1);
		final String[] rgb = strRGB.split(",");
		Color color = null;
		if (3 == rgb.length)
		{
			color = new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
		}
		else
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, "LabelAdapter", "getColor", new StringBuffer().append("Illegal color information : ")
					.append(strDesc).toString());
		}
		return color;
	}

	private void adapterInitEvent()
	{
		String strMethod = null;
		Method method = null;

		strMethod = getMethodName(0);
		try
		{
			method = eventRsp.getClass().getMethod(strMethod);
			final Object obj = method.invoke(eventRsp);
			// A null result clears the text; any other object is shown through its toString.
			label.setText(null == obj ? null : obj.toString());
		}
		catch (final NoSuchMethodException ex)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, "LabelAdapter", "adapterInitEvent()", "NoSuchMethodException");
			return;
		}
		catch (final InvocationTargetException ex)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, "LabelAdapter", "adapterInitEvent()", "InvocationTargetException");
			return;
		}
		catch (final IllegalAccessException ex)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, "LabelAdapter", "adapterInitEvent()", "IllegalAccessException");
			return;
		}
	}

	public JComponent getComponent()
	{
		// The first call builds and caches the panel; later calls return the same instance.
		if (null == component)
		{
			component = createComponent();
		}
		return component;
	}

	public void setValue(final String strValue)
	{
		label.setText(strValue);
	}

	public String getValue()
	{
		return label.getText();
	}
}
