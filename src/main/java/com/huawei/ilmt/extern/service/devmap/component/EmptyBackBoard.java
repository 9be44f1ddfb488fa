/*
 * Empty board tagged "EmptyBackBoard", replacing the tag that EmptyBoard's constructor sets.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import java.awt.Rectangle;

public class EmptyBackBoard extends EmptyBoard
{
	public EmptyBackBoard(Rectangle bound)
	{
		super(bound);
		type = "EmptyBackBoard";
	}
}
