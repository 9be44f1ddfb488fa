/*
 * Sizes JTable columns to fit their header, their cell contents or both, and finds which column
 * edge a header mouse event lies on. Widths come from the preferred size of the component each
 * renderer returns, padded by MIN_WIDTH. getResizingColumn and canResize decide whether an event
 * targets a resizable edge. adjustColumnPreferredWidths then sets the width, and updateMouseCursor
 * replays the event to the header's motion listeners.
 */
package com.huawei.iview.templates.extendedtable;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * <p>
 * Title : ColumnResizer
 * </p>
 * <p>
 * Description :ColumnResizer
 * </p>
 * 
 * 
 */
class ColumnResizer {
	/**
	 * 列最小宽度
	 */
	private static final int MIN_WIDTH = 15;

	/**
	 * 构造函数
	 */
	public ColumnResizer() {
		super();
	}

	/**
	 * 调整Table的某一列大小
	 *
	 * @param table
	 *            JTable
	 * @param column
	 *            int
	 * @param type
	 *            int
	 */
	public static void adjustColumnPreferredWidths(JTable table, final int column,
			final int type) {
		// Rejects a null table, or a view column index outside 0 to getColumnCount()-1, before any
		// lookup.
		if (table == null || column < 0 || column >= table.getColumnCount()) {
			throw new IllegalArgumentException("argument is null or argument is overrun");
		}
		TableColumn tableColumn = table.getColumnModel().getColumn(column);
		// Type 0 fits the header, 1 fits the widest cell and 2 fits the larger of both; any other
		// type leaves the width unchanged. For example, a header of 60 and a widest cell of 90
		// with type 2 give 90 + 15 = 105.
		switch (type) {
		case 0:
			tableColumn
					.setPreferredWidth(getPreferredWidthForHeader(table, column)
							+ MIN_WIDTH);
			break;
		case 1:
			tableColumn
					.setPreferredWidth(getPreferredWidthForContent(table, column)
							+ MIN_WIDTH);
			break;
		case 2:
			tableColumn.setPreferredWidth(getPreferredWidthForHeaderAndContent(
					table, column)
					+ MIN_WIDTH);
			break;
		default:
			break;
		}

	}

	/**
	 * 根据自定义的表头的长度，返回表头首选宽度
	 *
	 * @param table
	 *            JTable
	 * @param column
	 *            int
	 * @return int
	 */
	private static int getPreferredWidthForHeader(JTable table, int column) {
		TableColumn tableColumn = table.getColumnModel().getColumn(column);

		TableCellRenderer tableCellRenderer = tableColumn.getHeaderRenderer();
		// A column without its own header renderer is measured with the header's default renderer.
		if (tableCellRenderer == null) {
			tableCellRenderer = table.getTableHeader().getDefaultRenderer();
		}

		Component component = tableCellRenderer.getTableCellRendererComponent(
				table, tableColumn.getHeaderValue(), false, false, 0, column);
		return component.getPreferredSize().width;
	}

	/**
	 * 根据表格数据的长度，返回最长的长度
	 *
	 * @param table
	 *            JTable
	 * @param column
	 *            int
	 * @return int
	 */
	private static int getPreferredWidthForContent(JTable table, int column) {
		int max = 0;

		// Every row is rendered unselected and unfocused. An empty table yields 0, so type 1 then
		// sets just MIN_WIDTH.
		for (int i = 0; i < table.getRowCount(); i++) {
			TableCellRenderer tableCellRenderer = table
					.getCellRenderer(i, column);
			Component component = tableCellRenderer
					.getTableCellRendererComponent(table, table.getValueAt(i,
							column), false, false, i, column);
			max = Math.max(component.getPreferredSize().width, max);
		}

		return max;
	}

	/**
	 * 比较表头尺寸和表格数据的长度，返回较大的即为表头首选长度
	 *
	 * @param table
	 *            JTable
	 * @param column
	 *            int
	 * @return int
	 */
	private static int getPreferredWidthForHeaderAndContent(JTable table,
			int column) {
		return Math.max(getPreferredWidthForHeader(table, column),
				getPreferredWidthForContent(table, column));
	}

	/**
	 * 如果当前的列的鼠标事件被拖动中
	 *
	 * @param table
	 *            JTable
	 * @param e
	 *            MouseEvent
	 * @return TableColumn
	 */
	public static TableColumn getResizingColumn(JTable table, MouseEvent e) {
		if (table == null || e == null) {
			throw new IllegalArgumentException("argument is null");
		}
		Point p = e.getPoint();
		int column = table.getTableHeader().columnAtPoint(p);
		// Return if not clicked on any column header
		if (-1 == column) {
			return null;
		}

		JTableHeader tableHeader = table.getTableHeader();
		Rectangle rect = tableHeader.getHeaderRect(column);

		// Shrinks the header cell by 3 pixels on each side, so a point still inside lies away from
		// both edges.
		rect.grow(-3, 0);
		// Return if not on the column boundary
		if (rect.contains(p)) {
			return null;
		}

		// Picks which edge was hit from the half of the cell the point is in. With x=100 and
		// width=80, the shrunk cell spans 103 to 177 and offSet is 140. So p.x=101 in a
		// left-to-right header is the left edge, which belongs to the previous column; in a
		// right-to-left header the right half maps to the previous column.
		int offSet = rect.x + rect.width / 2;
		if (tableHeader.getComponentOrientation().isLeftToRight()) {
			column = (p.x < offSet) ? column - 1 : column;
		} else {
			column = (p.x < offSet) ? column : column - 1;
		}

		// The outer edge of column 0 has no column before it to resize.
		if (column == -1) {
			return null;
		}
		return tableHeader.getColumnModel().getColumn(column);
	}

	/**
	 * 如果当前列的尺寸是可得到的
	 *
	 * @param t
	 *            JTable
	 * @param c
	 *            TableColumn
	 * @return boolean
	 */
	public static boolean canResize(JTable t, TableColumn c) {
		JTableHeader tableHeader = t.getTableHeader();
		return (c != null) && tableHeader.getResizingAllowed()
				&& c.getResizable();
	}

	/**
	 * 如果鼠标事件被拖动中
	 *
	 * @param table
	 *            JTable
	 * @param e
	 *            MouseEvent
	 */
	public static void updateMouseCursor(JTable table, MouseEvent e) {
		if (table == null || e == null) {
			throw new IllegalArgumentException("argument is null");
		}
		JTableHeader tableHeader = table.getTableHeader();

		// Each motion listener is handed the event as a move, so it sees the pointer at its
		// current place after the width has changed.
		MouseMotionListener[] listeners = tableHeader
				.getMouseMotionListeners();

		if (listeners == null) {
			return;
		}

		for (MouseMotionListener listener : listeners) {
			listener.mouseMoved(e);
		}
	}
}
