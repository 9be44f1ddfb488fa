/*
 * Empty component tagged "EmptyPort", which marks an unfilled port position through its type
 * field.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.model.component.EmptyComponent;

import java.awt.Rectangle;

public class EmptyPort extends EmptyComponent
{
	public EmptyPort(Rectangle bound)
	{
		super(bound);
		type = "EmptyPort";
	}
}
