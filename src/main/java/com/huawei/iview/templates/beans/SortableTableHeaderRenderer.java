/*
 * Renders table header cells as centered labels with the column title to the left of a sort icon.
 * Tables implementing TableColumnSortable pick the icon per column: a neutral icon when the column
 * is sortable, replaced by the down or up arrow when the reported state is negative or positive.
 * Other tables get text only.
 */
package com.huawei.iview.templates.beans;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class SortableTableHeaderRenderer implements TableCellRenderer {
    
	private ImageIcon sortableIcon = null;
	private ImageIcon upSortedIcon = null;
	private ImageIcon downSortedIcon = null;
	private JLabel iconLabel = null;
	
	public SortableTableHeaderRenderer() {
		sortableIcon = new ImageIcon(getClass().getResource("sortable.gif"));
		upSortedIcon = new ImageIcon(getClass().getResource("upsorted.gif"));
		downSortedIcon = new ImageIcon(getClass().getResource("downsorted.gif"));
		iconLabel = new JLabel();
		iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
		iconLabel.setVerticalAlignment(SwingConstants.CENTER);
		iconLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		LookAndFeel.installBorder(iconLabel, "TableHeader.cellBorder");
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
	
		// One label serves every column, so the icon is cleared first or the previous column's
		// arrow would carry over.
		iconLabel.setIcon(null);
		if (table instanceof TableColumnSortable) {
			TableColumnSortable sortableTable = (TableColumnSortable) table;
			//设置图标
			if (sortableTable.isColumnSortable(column)) {
				iconLabel.setIcon(sortableIcon);
				int state = sortableTable.getColumnState(column);	//获取排序状态
				if (state < 0) {
					iconLabel.setIcon(downSortedIcon);
				} else if (state > 0) {
					iconLabel.setIcon(upSortedIcon);
				}
			}
		}
		// The header value must not be null, as its toString becomes the title.
		iconLabel.setText(value.toString());
		return iconLabel;
	}
}
