/*
 * Mouse handler that flips a row's Boolean check value on a left click in column 1 of an enabled
 * table, but only while the owner's isResponse flag is set.
 */
package com.huawei.iview.templates.beans.selectlist;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class SelectList$1 extends MouseAdapter {
    private final SelectList selectList;
    
    SelectList$1(SelectList selectList) {
    	this.selectList = selectList;
    }
    
	public void mouseClicked(MouseEvent e) {
		if (!selectList.isResponse) {
			return;
		}
		if (!SwingUtilities.isLeftMouseButton(e)) {	//左键
			return;
		}
		if (!selectList.table.isEnabled()) {	//可用
			return;
		}
		int row = selectList.table.rowAtPoint(e.getPoint());
		
		int column = selectList.table.columnAtPoint(e.getPoint());
		if (column != 1) {
		    	return;
		}
		// The flag sits in column 0 even though clicks only count in column 1. The changed row is
		// then selected so the Space handler acts on it.
		Object value = selectList.table.getValueAt(row, 0);
		if (value instanceof Boolean) {
			boolean state = (Boolean) value;
			state = !state;
			selectList.model.setRowSelected(row, state);
			
			//设置选中行
			selectList.table.setRowSelectionInterval(row, row);
		}
	}

}
