/*
 * Empty shelf tagged "EmptyFrame" that draws two pixels lower than its bound.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.model.component.EmptyShelf;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class EmptyFrame extends EmptyShelf
{
	public EmptyFrame(Rectangle rectangle)
	{
		super(rectangle);
		type = "EmptyFrame";
	}

	public void draw(Graphics2D g)
	{
        if (null == g)
        {
            return;
        }
        // The shift matches Frame's casing offset; bound is restored only after super.draw returns
        // normally.
        bound.y += 2;
        super.draw(g);
        bound.y -= 2;
	}
}
