package com.huawei.iview.templates.extendedtable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <p>
 * Title : EditableRenderer
 * </p>
 * <p>
 * Description :EditableRenderer
 * </p>
 * 
 * 
 */
public class EditableRenderer extends DefaultTableCellRenderer {

	/**
	 * Holds the last ExtendedTable rendered and is overwritten on each such call.
	 */
	private ExtendedTable eTable = null;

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
		// Colour precedence: selection first. For an ExtendedTable, editable colours are used,
		// replaced by not-saved colours when the cell is unsaved. Non-editable cells get the
		// invalid colours when validation fails, and the uneditable colours otherwise. A null
		// background falls back to the table background; foregrounds have no fallback.
		if (isSelected) {
			super.setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());
		} else if (table instanceof ExtendedTable) {
			eTable = (com.huawei.iview.templates.extendedtable.ExtendedTable) table;
			// Only the column is converted to a model index; the view row is passed unchanged.
			if (eTable.getSortableTableModel().isCellEditable(row,
					table.convertColumnIndexToModel(column))) {
				setForeground(eTable.getEditableForeground());
				setBackground(eTable.getEditableBackground() == null ? table
						.getBackground() : eTable.getEditableBackground());
				// 未保存
				if (eTable.getSortableTableModel().isCellNotSaved(row,
						table.convertColumnIndexToModel(column))) {
					// 未保存与Editable冲突了，如果设置了未保存就用未保存
					setForeground(eTable.getNotSaveForeground());
					setBackground(eTable.getNotSaveBackground() == null ? table
							.getBackground() : eTable.getNotSaveBackground());
				}

			} else {
				if (!eTable.getSortableTableModel().isThisCellValided(row,
						table.convertColumnIndexToModel(column))) {
					// 不合法
					setForeground(eTable.getInvalidedForeground());
					setBackground(eTable.getInvalidedBackground() == null ? table
							.getBackground() : eTable.getInvalidedBackground());

				} else {
					setForeground(eTable.getUneditableForeground());
					setBackground(eTable.getUneditableBackground() == null ? table
							.getBackground() : eTable.getUneditableBackground());
				}

			}
		} else {
			super.setForeground(table.getForeground());
			super.setBackground(table.getBackground());
		}

		setFont(table.getFont());

		// Focus colours override everything above, but only for cells table.isCellEditable
		// accepts. Other focused cells keep their colours and only get the border.
		if (hasFocus) {
			setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			if (table.isCellEditable(row, column)) {
				super.setForeground(UIManager
						.getColor("Table.focusCellForeground"));
				super.setBackground(UIManager
						.getColor("Table.focusCellBackground"));
			}
		} else {
			setBorder(noFocusBorder);
		}

		// Runs after the colours are set, so a setValue override such as CalendarRenderer's only
		// has to set the text.
		setValue(value);

		return this;
	}
}
