/*
 * Key handler for the list's table: Tab moves focus out of the table, and Space flips the check
 * value of the selected row just as a click does.
 */
package com.huawei.iview.templates.beans.selectlist;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JScrollBar;

class SelectList$2 extends KeyAdapter {
    private final SelectList selectList;
    
    SelectList$2(SelectList selectList) {
    	this.selectList = selectList;
    }

    public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_TAB) {	//tab事件
			// Tab is handled even when isResponse is off. If the vertical scroll bar is showing,
			// focus is passed on again to skip it.
			selectList.table.transferFocus();	//将焦点移出table
			JScrollBar bar = selectList.scrollPane.getVerticalScrollBar();
			if (bar.isVisible()) {	//如果滚动条可见
				bar.transferFocus();
			}
			e.consume();
		}
		if (!selectList.isResponse) {
			return;
		}
		if (e.getKeyCode() == KeyEvent.VK_SPACE) {	//空格事件
			int row = selectList.table.getSelectedRow();
			// -1 means no row is selected, so there is nothing to toggle.
			if (row == -1) {
				return;
			}
			
			Object value = selectList.table.getValueAt(row, 0);
			if (value instanceof Boolean) {
				boolean state = (Boolean) value;
				state = !state;
				selectList.model.setRowSelected(row, state);
				
				//设置选中行
				selectList.table.setRowSelectionInterval(row, row);
				e.consume();
			}
		}
	}

}
