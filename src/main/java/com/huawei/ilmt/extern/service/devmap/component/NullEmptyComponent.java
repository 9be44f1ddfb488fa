/*
 * Empty component that is never shown, cannot be selected, and reports no point as inside it.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.model.component.EmptyComponent;

import java.awt.Rectangle;

public class NullEmptyComponent extends EmptyComponent
{
	public NullEmptyComponent(Rectangle bound)
	{
		super(bound);
		setVisibleAllowed(false);
		setSelectable(false);
		type = "NullEmptyComponent";
	}
	public boolean isPointInArea(int x, int y)
	{
		return false;
	}

}
