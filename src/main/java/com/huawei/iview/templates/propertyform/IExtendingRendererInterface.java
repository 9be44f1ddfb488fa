package com.huawei.iview.templates.propertyform;

import java.awt.Color;

/**
 * This interface is used to extends the Renderer provided. Just implementing
 * the <code>IRendererInterface</code> will help us in getting our
 * renderer Component. This is responsible to display the Color for the Focussed
 * Cell. This display depends upon the default rendering algorithm of the Table.
 * When a <code>IRendererInterface</code> is implemented, the Table does not
 * have the responsibility of displaying the cells in Backgorund color, it just
 * returns the cell Renderer component to display it. For providing HIERARCHY
 * support also, we need to change the default background and foreground color.
 * So in order to provide the Background and Foreground color, this interface
 * can be used to get the Background RGB Color for a Cell.
 */
public interface IExtendingRendererInterface extends IRendererInterface
{
	/**
	 * Provides the Color of the Cell when the Cell is Editable.
	 * @return Color object of the Cell's Editablke Background.
	 */
	Color getEditableBackground();
	/**
	 * Provides the Color of the Cell when the Cell is NOT Editable.
	 * @return Color object of the Cell's Not Editable Background.
	 */
	Color getNotEditableBackground();
}
