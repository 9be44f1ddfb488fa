package com.huawei.iview.templates.extendedtable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * <p>
 * Title : ColorTableCellRenderer
 * </p>
 * <p>
 * Description :ColorTableCellRenderer
 * </p>
 * 
 * 
 */
public class ColorTableCellRenderer implements TableCellRenderer {

	/**
	 * One panel is reused for every cell, so it only holds the background from the latest call.
	 */
	private JPanel panel = new JPanel();

	/**
	 * Returns the visual representation of the default cell renderer.
	 * 
	 * @param table
	 *            the <code>JTable</code>
	 * @param value
	 *            the value to assign to the cell at <code>[row, column]</code>
	 * @param isSelected
	 *            true if cell is selected
	 * @param hasFocus
	 *            true if cell has focus
	 * @param row
	 *            the row of the cell to render
	 * @param column
	 *            the column of the cell to render
	 * @return the default table cell renderer
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// value must be a Color or null; any other type throws ClassCastException. Selection and
		// focus are ignored, so selected cells look unselected.
		panel.setBackground((Color) value);
		return panel;
	}
}
