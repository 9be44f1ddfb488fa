/*
 * A sortable table listing running tasks' progress. Clicking the header sorts the rows, and column
 * widths are fixed in proportion to the screen width. The constructor sets the same sort-button
 * header renderer on every column and installs a ProgressInfoCellRenderer for Object and Integer
 * cells. That renderer colors each row by the status in column 3 and by the parity of the row
 * index.
 */
package com.huawei.lmtiview.service.progressmgr;

import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.templates.extendedtable.HeaderListener;
import com.huawei.iview.templates.extendedtable.SortButtonRenderer;
import com.huawei.iview.templates.extendedtable.SortableTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * This class implements a table for showing the running tasks' progress
 * information.
 */
public class ProgressInfoTable extends ExtendedTable {
	private static final long serialVersionUID = 1L;

	/**
	 * Widths are given in units, where one unit is the screen width divided by 44.
	 */
	private int[] columnWidth = ProgressMgrRes.COLUMN_WIDTH;

	/**
	 * Zero until the constructor stores the screen width in pixels.
	 */
	private int totalWidth = 0;

	private SortButtonRenderer buttonRenderer;

	/**
	 * Constructor
	 * @param proInfoModel
	 */
	public ProgressInfoTable(final SortableTableModel proInfoModel) {

		super(proInfoModel);
		buttonRenderer = new SortButtonRenderer();

		setDefaultRenderer(Object.class, new ProgressInfoCellRenderer());
		setDefaultRenderer(Integer.class, new ProgressInfoCellRenderer());
		setShowConfig(false);
		setSelectedColumnSortable(true);
		JTableHeader header = this.getTableHeader();

		header.addMouseListener(new HeaderListener(header, buttonRenderer) {
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
			}
		});
		header.setReorderingAllowed(false);

		if (totalWidth == 0) {
			// Integer division happens before the multiply: a 1920-pixel screen gives 1920 / 44 =
			// 43 pixels per unit, so a 4-unit column gets 172 pixels.
			totalWidth = (int) Toolkit.getDefaultToolkit().getScreenSize()
					.getWidth();
		}

		// The loop runs once per HEAD_STR entry, so COLUMN_WIDTH and the model's columns must have
		// at least that many entries.
		int n = ProgressMgrRes.HEAD_STR.length;

		TableColumnModel columnModel = this.getColumnModel();

		for (int i = 0; i < n; i++) {

			// HEADER DEGINE
			setColumnSortable(i, true);

			columnModel.getColumn(i).setHeaderRenderer(buttonRenderer);

			columnModel.getColumn(i).setPreferredWidth(
					totalWidth / 44 * columnWidth[i]);

		}

		// Turning auto-resize off keeps the preferred widths set above instead of fitting the
		// columns to the viewport.
		setAutoResizeMode(AUTO_RESIZE_OFF);

	}

	/**
	 * CUSTOMIZE RENDERED FOR FORMATTING JTABLE COLUMS
	 */
	public class ProgressInfoCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		/**
		 * color for inner row
		 */
		private Color rowcolor;

		/**
		 * Constructor
		 */

		public ProgressInfoCellRenderer() {

			// Starts with the normal text color; a Color cell value replaces it later.
			rowcolor = ProgressMgrRes.NORMAL_FORECOLOR;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean isFocused, int row,
				int column) {
			JComponent component = (JComponent) super
					.getTableCellRendererComponent(table, value, isSelected,
							isFocused, row, column);

			// set the table row color.
			if (null == value) {

				((JLabel) component).setBackground(Color.white);

			} else {

				if (value instanceof Color) {
					// The color stays in the field, so it carries over to later cells painted by
					// this renderer until another Color value arrives.
					rowcolor = (Color) value;
				}
				component.setForeground(rowcolor);

				// getValueAt here belongs to the enclosing table and reads column 3 of the same
				// row. Success, failure, interrupted and timeout statuses each pick a text color,
				// and any other status falls back to the normal color.
				if (getValueAt(row, 3).equals(ProgressMgrRes.SUCCESS_STATUS)) {

					// success
					this.setForeground(ProgressMgrRes.SUCCESS_FORECOLOR);
				} else if (getValueAt(row, 3).equals(
						ProgressMgrRes.FAILURE_STATUS)
						|| getValueAt(row, 3).equals(
								ProgressMgrRes.INTERRUPTED_STATUS)
						|| getValueAt(row, 3).equals(
								ProgressMgrRes.TIMEOUT_STATUS)) {
					// failure
					this.setForeground(ProgressMgrRes.ERROR_FORECOLOR);
				} else {
					// other status
					this.setForeground(ProgressMgrRes.NORMAL_FORECOLOR);
				}

				// Bit 0 of the row index picks the stripe: rows 0 and 2 get the even color, rows 1
				// and 3 the odd one.
				if ((row & 0x01) == 0) {
					((JLabel) component)
							.setBackground(ProgressMgrRes.EVEN_ROW_BACKCOLOR);
				} else {
					((JLabel) component)
							.setBackground(ProgressMgrRes.ODD_ROW_BACKCOLOR);
				}
			}

			// set the table row color theme if the task is selected.
			if (table.isRowSelected(row)) {
				((JLabel) component)
						.setBackground(ProgressMgrRes.SELECTED_BACKCOLOR);
				((JLabel) component)
						.setForeground(ProgressMgrRes.SELECTED_FORECOLOR);
			}

			// A tooltip is set only for a non-null value with non-empty text.
			if (null != value && !(value.toString().equals(""))) {
				component.setToolTipText(value.toString());
			}
			// Every render forces the column selection back to column 0 alone.
			table.setColumnSelectionInterval(0, 0);
			return component;
		}

	}

}
