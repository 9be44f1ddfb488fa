/*
 * Empty component tagged "EmptyBoard"; its subclasses replace this tag after calling this
 * constructor.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.model.component.EmptyComponent;

import java.awt.Rectangle;

public class EmptyBoard extends EmptyComponent
{
	public EmptyBoard(Rectangle bound)
	{
		super(bound);
		type = "EmptyBoard";
	}
}
