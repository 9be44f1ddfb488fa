/*
 * Fans environment item whose slot labels skip null input and children marked
 * UnshownSlotInterface; other labels and all slot numbering stay with the superclass.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.FansEnvironmentItem;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class DownFanEnvironmentItem extends FansEnvironmentItem
{
	public DownFanEnvironmentItem(String id, String name, Rectangle bound)
	{
		super(id, name, bound);
	}

	public DownFanEnvironmentItem(ComponentData data, Rectangle bound)
	{
		super(data, bound);
	}

	protected void drawSlotLabel(Graphics2D g, DevicePanelComponent childComponent, int slot)
	{
        if (null == g)
        {
            return;
        }
        if (null == childComponent)
        {
            return;
        }
        // Marked children get no label, which matches how Frame.drawBoard treats them.
        if (childComponent instanceof UnshownSlotInterface)
        {
            return;
        }
        super.drawSlotLabel(g, childComponent, slot);
	}

	/**
	 * Only forwards to the superclass. Unlike Frame, this class keeps no copy of the start value.
	 */
	public void setSlotBeginValue(int beginValue)
	{
		super.setSlotBeginValue(beginValue);
	}
}
