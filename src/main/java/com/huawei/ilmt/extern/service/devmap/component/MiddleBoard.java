/*
 * Card that computes a label offset once, on its first label draw, before delegating to Card.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.component.Card;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class MiddleBoard extends Card
{
	/**
	 * Set on the first call so the offset is computed only once, even when it ends up not applied.
	 */
	private boolean flag = false;

	public MiddleBoard(String id, String parentId, Rectangle bound)
	{
		super(id, parentId, bound);
	}

	public MiddleBoard(ComponentData data, Rectangle bound)
	{
		super(data, bound);
	}

	protected void drawLabel(Graphics2D g)
	{

		initLabelOffset(g);
		super.drawLabel(g);
	}

	public void drawSelectedLabel(Graphics2D g)
	{

		initLabelOffset(g);
		super.drawSelectedLabel(g);
	}

	private void initLabelOffset(Graphics2D g)
	{
		if (null == g)
		{
			return;
		}
		if (flag)
		{
			return;
		}
		flag = true;
		int offset = 10;
		int textsize = -1;

		// Wide boards subtract the text width and then 30 more; for example, width 200 and text
		// width 60 give an offset of 40. Tall boards treat the label as a stack of one-character
		// lines.
		if (bound.width >= bound.height)
		{
			textsize = g.getFontMetrics(g.getFont()).stringWidth(getLabel());
			offset = (bound.width - textsize) / 2 - 30;
		}
		else
		{
			textsize = g.getFontMetrics(g.getFont()).getHeight() * getLabel().length();

			offset = (bound.height - textsize) / 2;
		}

		if (10 < offset)
		{
			setLabelOffset(offset);
		}

	}

}
