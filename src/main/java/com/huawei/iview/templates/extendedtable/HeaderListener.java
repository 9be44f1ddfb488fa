/*
 * Mouse handler for a table header that sorts by a clicked column or, on a double click at a
 * column edge, fits that column's width. A press first ends any cell edit.
 * ColumnResizer.getResizingColumn routes a click to resizing when it lies on an edge and to
 * sorting otherwise. Sorting updates the SortButtonRenderer, calls sortByColumn on the
 * SortableTableModel and re-selects the previously selected model rows at their new view
 * positions.
 */
package com.huawei.iview.templates.extendedtable;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * <p>
 * Title : HeaderListener
 * </p>
 * <p>
 * Description :HeaderListener
 * </p>
 * 
 * 
 */
public class HeaderListener extends MouseAdapter {
	/**
	 * 列头JTableHeader
	 */
	private JTableHeader header;

	/**
	 * 列头排序上下箭头标识类
	 */
	private SortButtonRenderer renderer;

	/**
	 * Clicks the sort needs; the two-argument constructor keeps the default of 1.
	 */
	private int clickCount = 1;

	/**
	 * 带参数的构造函数
	 *
	 * @param header
	 *            列表表头
	 * @param renderer
	 *            列表表头排序标识器
	 * @param clickCount
	 *            触发排序的点击次数
	 */
	public HeaderListener(JTableHeader header, SortButtonRenderer renderer,
			int clickCount) {
		this.header = header;
		this.renderer = renderer;
		this.clickCount = clickCount;
	}

	/**
	 * 带参数的构造函数
	 *
	 * @param header
	 *            列表表头
	 * @param renderer
	 *            列表表头排序标识器
	 */
	public HeaderListener(JTableHeader header, SortButtonRenderer renderer) {
		this.header = header;
		this.renderer = renderer;
	}

	/**
	 * 鼠标单击事件
	 *
	 * @param event
	 *            事件
	 */
	public void mouseClicked(MouseEvent event) {
		if (ColumnResizer.getResizingColumn(header.getTable(), event) != null) {
			// 点击在列边界上
			resizeColAction(event);
		} else {
			sortTableAction(event);
		}
	}

	public void mousePressed(MouseEvent event) {
		JTable table = header.getTable();
		// Ends an active edit on press so the editor's value is stored before a sort reorders rows
		// or a resize runs.
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
	}

	public int getClickCount() {
		return clickCount;
	}

	public void setClickCount(int count) {
		this.clickCount = count;
	}

	/**
	 * 响应表格鼠标点击事件进行排序
	 *
	 * @param event
	 *            事件
	 */
	private void sortTableAction(MouseEvent event) {
		JTable table = header.getTable();
		int col = header.columnAtPoint(event.getPoint());

		if (col < 0) {
			return;
		}

		// 用鼠标左键点击列头排序
		if (event.getClickCount() == clickCount
				&& SwingUtilities.isLeftMouseButton(event)) {

			// 当前Table的数据模型包含有“SortableTableModel”
			if (table.getModel() instanceof SortableTableModel) {
				SortableTableModel sortableTbModel = (SortableTableModel) table
						.getModel();
				// 当前点击的列是可以被排序的
				if (sortableTbModel.isColumnSortable(table
						.convertColumnIndexToModel(col))) {
					// Header新标识图标
					col = table.convertColumnIndexToModel(col);

					renderer.setPressedColumn(col);
					renderer.setSelectedColumn(col);
					header.repaint();
					// 根据鼠标点击的列设置新的列头排序标识
					boolean sortType = false;
					// The renderer state for the column, read after setSelectedColumn, picks the
					// direction: state 1 passes true.
					if (1 == renderer.getState(col))
					// 降序排列
					{
						sortType = true;
					}

					int selRows[] = table.getSelectedRows();
					int selNewRows[] = new int[selRows.length];
					int indices[] = sortableTbModel.getIndexes();
					// Records the model row behind each selected view row, using getIndexes as a
					// view-to-model map. For example, indices [2,0,1] with view row 0 selected
					// stores model row 2.
					for (int i = selNewRows.length - 1; i >= 0; i--) {
						selNewRows[i] = indices[selRows[i]];
					}

					// 设置光标
					RootPaneContainer tempFrame = (RootPaneContainer) table
							.getTopLevelAncestor();
					tempFrame.getGlassPane().setVisible(true);
					tempFrame.getGlassPane().setCursor(
							new Cursor(Cursor.WAIT_CURSOR));
					// 排序
					sortableTbModel.sortByColumn(col, sortType);
					// 恢复光标
					tempFrame.getGlassPane().setVisible(false);
					tempFrame.getGlassPane().setCursor(
							new Cursor(Cursor.DEFAULT_CURSOR));
					tempFrame.getGlassPane().setCursor(
							new Cursor(Cursor.DEFAULT_CURSOR));
					renderer.setPressedColumn(-1);
					// 设置数据模型无效
					table.invalidate();
					table.repaint();
					// 清除当前的选择
					if (table.getRowCount() > 0) {
						table.clearSelection();
					}

					int indices2[] = sortableTbModel.getIndexes();
					int length = indices2.length;
					// Finds each stored model row in the new index order and selects its new view
					// row. With indices2 [0,1,2], model row 2 is selected at view row 2.
					for (int i = selNewRows.length - 1; i >= 0; i--) {
						for (int j = 0; j < length; j++) {
							if (indices2[j] == selNewRows[i]) {
								table.addRowSelectionInterval(j, j);
								break;
							}
						}
					}
				}
			}
			// Fired for every left click with the required count on a column, even when the model
			// or the column is not sortable.
			table.firePropertyChange("sortEnded", false, true);
		}
	}

	private void resizeColAction(final MouseEvent event) {
		final ExtendedTable table = (ExtendedTable) header.getTable();
		// A switch value of 0 disables fitting, 1 allows it only when auto-resize is off, and any
		// other value always allows it.
		if (table.getColAutoResizeSwitch() == 0
				|| (table.getColAutoResizeSwitch() == 1 && table
						.getAutoResizeMode() != JTable.AUTO_RESIZE_OFF)) {
			return;
		} else {

			if (SwingUtilities.isLeftMouseButton(event)
					&& event.getClickCount() == 2) {
				TableColumn resizingColumn = ColumnResizer
						.getResizingColumn(table, event);
				if ((resizingColumn != null)
						&& ColumnResizer.canResize(table, resizingColumn)) {
					// The model index is mapped back to a view index because
					// adjustColumnPreferredWidths looks the column up in the table's column model.
					// The table's resize mode is passed as the fit type 0, 1 or 2.
					ColumnResizer.adjustColumnPreferredWidths(table,
							table.convertColumnIndexToView(resizingColumn
									.getModelIndex()),
							table.getColAutoResizeMode());
					// Deferred so the cursor is refreshed after the current click has been
					// handled.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							ColumnResizer.updateMouseCursor(table, event);
						}
					});
				}
			}
		}
	}

}
