package com.huawei.lmtiview.service.lmtiviewlogin;

import com.huawei.iview.templates.extendedtable.EditableRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class CellRender extends EditableRenderer
{
	private final static Color backColor = java.awt.Color.BLUE;

	/*
	 * 当只勾选全足不显示不显示时，同时此消息刚好显示在表格最后一行，可能出现记录条数显示错误 的问题，原因是此消息的颜色是通过下面方法中的"value"内容
	 * 由svcimpl传递过来的一个颜色参数设置的，为了解决此问题，需要用前面消息的颜色值， 因此，此处用两个变量记住前面消息的颜色值，在本方法中实现该功能
	 */
	private static int rowIndex = -1;
	
	/**
	 * Static, so every instance and table shares it. A cell whose value is not a Color is drawn in
	 * the last Color any instance has seen, which makes the result depend on rendering order.
	 */
	private static Color rowcolor = Color.BLACK;

	/*
	 * For more information, refer to the original JavaDoc of
	 * javax.swing.table.TableCellRenderer for the detailed information, this
	 * method behavior is as following: Returns the component used for drawing
	 * the cell. This method is used to configure the renderer appropriately
	 * before drawing.
	 */
	@Override
	public java.awt.Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected,
			boolean isFocused, int row, int column)
	{
		// obtain the cell renderer default component
		Component component = super.getTableCellRendererComponent(table, value,
				isSelected, isFocused, row, column);

		// Every branch casts to JLabel, so the component from the parent renderer must be a
		// JLabel.
		if (null == value)
		{
			((JLabel) component).setBackground(Color.white);
		}
		else
		{

			// if the insert color is different the last line,need to set the
			// color to insert line
			/*
			 * 当只勾选全足不显示不显示时，同时此消息刚好显示在表格最后一行，可能出现记录条数显示错误 的问题，原因是此消息的颜色是通过下面方法中的"value"内容
			 * 由svcimpl传递过来的一个颜色参数设置的，为了解决此问题，需要用前面消息的颜色值， 因此，此处用两个变量记住前面消息的颜色值
			 */
			if (value instanceof Color)
			{
				// get the color attr from table cell value
				rowIndex = row;
				rowcolor = (Color) value;
			}
			component.setForeground(rowcolor);

			// Even rows get white and odd rows light gray.
			if (row % 2 == 0)
			{
				((JLabel) component).setBackground(Color.white);
			}
			else
			{
				((JLabel) component).setBackground(Color.LIGHT_GRAY);
			}

		}

		// Runs last so that selection colours override both the striping and the row colour.
		if (table.isRowSelected(row))
		{
			( (JLabel) component ).setBackground(backColor);
			( (JLabel) component ).setForeground(Color.WHITE);
		}

		return component;
	}
}
