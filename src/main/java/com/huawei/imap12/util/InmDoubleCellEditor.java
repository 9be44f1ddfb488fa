/*
 * Table cell editor that edits numbers in a single InmDoubleTextField. It loads the cell's value
 * as text and returns the field's value as a Double. Editing starts according to the inherited
 * click count, two clicks by default.
 */
package com.huawei.imap12.util;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * A cell editor that uses an InmDoubleTextField.<br>
 * <br>
 * :一个小数型表格列编辑器
 */

public class InmDoubleCellEditor
      extends InmCellEditor
      implements TableCellEditor
{
	/**
	 * One field is reused for every cell this editor edits.
	 */
	private InmDoubleTextField DoubleText;

	public InmDoubleCellEditor() {
		DoubleText = new InmDoubleTextField();
	}

	/**
	 * The bounds and length are passed straight to the field.
	 */
	public InmDoubleCellEditor(double min, double max, int len) {
		DoubleText = new InmDoubleTextField(min, max, len);
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
												 boolean isSelected, int row, int column)
	{
		// A null cell value clears the text; any other value is shown through its toString.
		if (value != null) {
			DoubleText.setText(value.toString());
		} else
		{
			DoubleText.setText(null);
		}
		return DoubleText;
	}

	public Object getCellEditorValue() {
		return new Double(DoubleText.getValue());
	}

	public void setCellEditorValue(Object value) {
		if (value != null) {
			DoubleText.setText(value.toString());
		} else
		{
			DoubleText.setText(null);
		}
	}

}
