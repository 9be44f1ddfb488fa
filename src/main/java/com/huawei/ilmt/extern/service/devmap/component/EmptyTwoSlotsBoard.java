/*
 * DoubleEmptyComponent tagged "EmptyTwoSlotsBoard"; its front and back subclasses overwrite this
 * tag after calling this constructor.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.model.component.DoubleEmptyComponent;

import java.awt.Rectangle;

public class EmptyTwoSlotsBoard extends DoubleEmptyComponent
{
	public EmptyTwoSlotsBoard(Rectangle bound)
	{
		super(bound);
		type = "EmptyTwoSlotsBoard";
	}
}
