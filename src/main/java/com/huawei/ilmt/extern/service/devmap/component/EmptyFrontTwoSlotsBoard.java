/*
 * Two-slot empty board tagged "EmptyFrontTwoSlotsBoard", overwriting the tag set by
 * EmptyTwoSlotsBoard's constructor.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import java.awt.Rectangle;

public class EmptyFrontTwoSlotsBoard extends EmptyTwoSlotsBoard
{
	public EmptyFrontTwoSlotsBoard(Rectangle bound)
	{
		super(bound);
		type = "EmptyFrontTwoSlotsBoard";
	}
}
