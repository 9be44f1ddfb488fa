/*
 * Two-slot empty board tagged "EmptyBackTwoSlotsBoard", overwriting the tag set by
 * EmptyTwoSlotsBoard's constructor.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import java.awt.Rectangle;

public class EmptyBackTwoSlotsBoard extends EmptyTwoSlotsBoard
{
	public EmptyBackTwoSlotsBoard(Rectangle bound)
	{
		super(bound);
		type = "EmptyBackTwoSlotsBoard";
	}
}
