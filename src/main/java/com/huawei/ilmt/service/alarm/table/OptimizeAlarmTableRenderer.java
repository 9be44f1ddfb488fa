/*
 * Renders each alarm table cell as a text label: the cell value as text, a different border type
 * on every tenth row, and selection colours for selected cells. Other cells get a text colour from
 * the alarm level of their row, via LmtAlarmManager, and alternating row backgrounds.
 */
package com.huawei.ilmt.service.alarm.table;

import com.huawei.ilmt.extern.common.utilcomponent.optimizedtable.TextOptimizeLabel;
import com.huawei.ilmt.extern.common.utilcomponent.optimizedtable.TextOptimizeRenderer;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecord;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JTable;

/**
 * <p>Description: the class is to render Alarm Table</p>
 */
public class OptimizeAlarmTableRenderer extends TextOptimizeRenderer {
	private LmtAlarmManager alarmMgr = LmtAlarmManager.getInstance();

	/**
	 * @param table JTable
	 * @param row int
	 * @param column int
	 * @return TextOptimizeLabel
	 */
	public TextOptimizeLabel getOptimizeLabel(
		JTable table,
		int row,
		int column) {
		//取数据
		Object value = table.getValueAt(row, column);
	    // A null value shows as an empty cell rather than "null".
	    if (null == value) {
			label.setText("");
		} else {
			label.setText(value.toString());
		}
		//设置字体
		table.setFont(LmtAlarmConstant.showFont);
		//每隔10行加下划线，除第一行外
		if ((0 == row % 10) &&(0 != row)) {
			// Rows 10, 20, 30 and so on get border type 1; row 0 and all other rows get type 2.
			label.setBorderType((short) 1);
		} else {
			label.setBorderType((short) 2);
		}
		//选中时设置背景色和字体色
		if (table.isCellSelected(row, column)) {
			// Selected cells return early, so the level colour and row striping are skipped for
			// them.
			label.setBackground(LmtAlarmConstant.selectColor);
			label.setTextColor(Color.WHITE);
			return label;
		}
		//按告警级别设置字体色
		Color color = getColor((LmtAlarmTable)table,row);
		label.setTextColor(color);
		
		//设置背景色
		if (0 == row % 2) {
			// Even rows are white and odd rows use oddColor, striping the table.
			label.setBackground(Color.white);
		} else {
			label.setBackground(LmtAlarmConstant.oddColor);
		}

		return label;

	}

	/**
	 * 两种情况的出现，1)model是缓存的方式和2)是直接的方式
	 * @param alarmTable LmtAlarmTable
	 * @param row int
	 * @return Color
	 */
	private Color getColor(LmtAlarmTable alarmTable,int row)
	{
		// The view row is passed to the model as it is.
		Object object = alarmTable.getSortableTableModel().getRowData(row);
		int rowLevel = 0;
		//如果model直接包含着对象
		if(object instanceof LmtAlarmRecord)
		{
			rowLevel = ((LmtAlarmRecord)object).alarmColor;
		}
		//如果model存放的是缓存对象
		else
		{
			// Rows that are not records are treated as a Vector whose element 12 holds the level
			// as text.
			rowLevel= (new Integer(((Vector) object).get(12).toString())).intValue();
		}
		Color color = alarmMgr.getColorByLevel(rowLevel);

		if(null!=color){
			return color;
		}else{
			// Blue is the fallback when the manager has no colour for the level.
			return Color.BLUE;
		}

	}

}
