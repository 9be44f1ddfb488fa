package com.huawei.imap12.util;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;

/**
 *:表格单元格编辑器的基类 <br>
 *:The base of the cell editor
 */
public abstract class InmCellEditor extends AbstractCellEditor
{

    /**
     * :鼠标点击次数，默认为2<br>
     * :the number of mouse-clicks
     */
    protected int clickCountToStart = 2;

    /**
     * :设置点击次数为i <br>
     * :set clicks number to i
     */
    public void setClickCountToStart(int i) {
		clickCountToStart = i;
	}

    /**
     * :获得点击次数 <br>
     * :get clicks number
     */
    public int getClickCountToStart() {
		return clickCountToStart;
	}

    /**
     * :当鼠标点击次数不小于已设置的点击次数时可编辑 <br>
     * :Is editable if clicks number is not less than setting
     */
    public boolean isCellEditable(EventObject eventobject) {
		// Only mouse events must reach the click count. Key presses, other events and a null event
		// start editing at once. With the default of 2, a single click only selects the cell, and
		// a count of 1 or less opens the editor on any click.
		if (eventobject instanceof MouseEvent) return ((MouseEvent)
				eventobject).getClickCount() >= clickCountToStart;
		else return true;
	}

    /**
     * :鼠标拖动事件(506)时不选择单元格 <br>
     * :don't select the cell on a mouse drag event (506)
     */
    public boolean shouldSelectCell(EventObject eventobject) {
		if (eventobject instanceof MouseEvent) return ((MouseEvent)
				eventobject).getID() != 506;
		else return true;
	}
}
