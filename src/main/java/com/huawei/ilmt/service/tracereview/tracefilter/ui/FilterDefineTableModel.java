/*
 * Adapts a Vector of ConditionVO objects to the four-column condition table: field name, localized
 * field type, localized algorithm and value. Reads and writes lock on the model. Any row index
 * past the vector's end is refused with a logged warning. Changing a row's field resets its
 * algorithm to the first function FuncManager accepts for the new type and clears the value.
 * Algorithm edits are stored as function IDs, and timestamp values are normalized through a date
 * chooser into Constants.dateFormat.
 */
package com.huawei.ilmt.service.tracereview.tracefilter.ui;

import com.huawei.ilmt.service.tracereview.tracefilter.Constants;
import com.huawei.ilmt.service.tracereview.tracefilter.FilterController;
import com.huawei.ilmt.service.tracereview.tracefilter.FilterField;
import com.huawei.ilmt.service.tracereview.tracefilter.func.BaseFilterFunc;
import com.huawei.ilmt.service.tracereview.tracefilter.func.FuncManager;
import com.huawei.ilmt.service.tracereview.tracefilter.xml.ConditionVO;
import com.huawei.imap12.util.dateChooser.InmDateChooser;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * <p>Description: 过滤定义表格模型类</p>
 */

public final class FilterDefineTableModel extends AbstractTableModel
{

	/**
	 * 初始容量
	 */
	private static final int SIZE_9 = 9;

	/**
	 * 定义表头
	 */
	private String[] columnNames = { FilterController
			.getString("FilteringField"),
			FilterController.getString("FilteringValueType"),
			FilterController.getString("FilteringAlgorithm"),
			FilterController.getString("FilteringValue") };

	/**
	 * 条件变量向量
	 */
	private Vector conditionVector = null;

	/**
	 * 过滤器字段
	 */
	private FilterField[] fields = null;

	/**
	 * 构造函数
	 * 
	 * @param vector 过滤器表格内容
	 * @param fields 过滤字段数组
	 */
	FilterDefineTableModel(Vector vector, FilterField[] fields)
	{
		// The vector is kept as given, so getTableData hands callers the very list the table
		// shows. Changes made through that reference send no table events.
		this.conditionVector = vector;
		this.fields = fields;
	}

	/**
	 * 获得列名
	 */
	public String getColumnName(int column)
	{
		return columnNames[column];
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public synchronized int getRowCount()
	{
		return conditionVector.size();
	}

	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		// Only the type column is read-only, since its text follows from the chosen field.
		return (!(1 == columnIndex));
	}

	public synchronized Vector getTableData()
	{
		return conditionVector;
	}

	/**
	 * 添加一行
	 * 
	 * @param condition 过滤条件
	 */
	public synchronized void addRow(ConditionVO condition)
	{
		conditionVector.add(condition);
		fireTableDataChanged();
	}

	/**
	 * 删除rows
	 * 
	 * @param selectedRows 选中的索引值数组
	 */
	public synchronized void deleteRows(int[] selectedRows)
	{
		// Selected rows are collected as objects first and removed afterwards, so removing one
		// does not shift the indexes of the rest. Note that removeAll drops every element equal to
		// a collected one.
		List list = new ArrayList(SIZE_9);
		for (int i = 0; i < selectedRows.length; i++)
		{
			list.add(conditionVector.get(selectedRows[i]));
		}
		conditionVector.removeAll(list);
		fireTableDataChanged();
	}

	/**
	 * 设置值
	 */
	public synchronized void setValueAt(Object aValue, int rowIndex,
			int columnIndex)
	{

		// Rows past the end are logged and ignored instead of throwing.
		if (rowIndex > conditionVector.size() - 1)
		{
			DebugTracer.trace(DebugTracer.WARNING_TRACE,
					"[TraceFilter] FilterDefineTableModel",
					"setValueAt(Object aValue, int rowIndex,int columnIndex)",
					"rowIndex > this.conditionVector.size() - 1.");
			return;
		}

		ConditionVO conditionVO = (ConditionVO) conditionVector.get(rowIndex);
		switch (columnIndex)
		{
			case 0: // 字段
				// Picking the same field name again leaves the row's algorithm and value
				// untouched.
				if (conditionVO.field.getName().equals(aValue))
				{
					break;
				}
				FilterField field = this.getFieldByName((String) aValue);
				conditionVO.field = field;

				/* 更新了过滤字段之后，更新 算术算法*/
				List list = FuncManager.getAcceptedFuncs(field.getType());
				// The first accepted function becomes the default, so switching to a field of
				// another type replaces an algorithm that the new type might not accept.
				conditionVO.arithmetic = ((BaseFilterFunc) list.get(0))
						.getId();
				/* 恢复过滤值为空 */
				conditionVO.value = "";
				// The update is fired because the type and algorithm cells of this row change
				// along with the field.
				fireTableRowsUpdated(rowIndex, rowIndex);
				break;
			case 2: // 算法
				String funcName = (String) aValue;
				// The combo box shows localized names, while the row keeps the function ID that
				// getValueAt localizes back for display.
				conditionVO.arithmetic = FuncManager.getFuncIDByName(funcName);
				break;
			case 3: // 值
				// 时间字段需要按日期格式转换，其他字段直接保存字符串
				if ("TimeStamp".equals(conditionVO.field.getType()))
				{
					// Text typed for a timestamp field is parsed by the date chooser and
					// re-formatted, so the stored value follows Constants.dateFormat.
					InmDateChooser dateChooser = new InmDateChooser((byte) 3);
					dateChooser.getTextField().setText((String) aValue);
					conditionVO.value = Constants.dateFormat
							.format(dateChooser.getCalendar().getTime());
				}
				else
				{
					conditionVO.value = (String) aValue;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 根据字段名获得字段
	 * 
	 * @param name 字段名
	 * @return 字段实例
	 */
	private FilterField getFieldByName(String name)
	{
		for (int i = 0; i < fields.length; i++)
		{
			if (fields[i].getName().equals(name))
			{
				return fields[i];
			}
		}
		// Returns null after a warning when no field carries the given name.
		DebugTracer.trace(DebugTracer.WARNING_TRACE,
				"[TraceFilter] FilterDefineTableModel",
				"getFieldByName(String name)",
				"cannot find field by name");
		return null;
	}

	/**
	 * 获取值
	 */
	public synchronized Object getValueAt(int rowIndex, int columnIndex)
	{
		Object result = null;
		if (rowIndex > conditionVector.size() - 1)
		{
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("rowIndex=");
			strBuf.append(rowIndex);
			strBuf.append("vector.size=");
			strBuf.append(conditionVector.size());
			DebugTracer.trace(DebugTracer.WARNING_TRACE,
					"[TraceFilter] FilterDefineTableModel",
					"getValueAt(int rowIndex, int columnIndex)",
					strBuf.toString());
			return null;
		}

		ConditionVO conditionVO = (ConditionVO) conditionVector.get(rowIndex);
		switch (columnIndex)
		{
			case 0:
				result = conditionVO.field.getName();
				break;
			case 1:
				result = conditionVO.field.getType();

				/* 对数据类型进行多语言化 */
				result = FilterController.getString(result.toString());
				break;
			case 2:
				/* 算法进行多语言化 */
				result = conditionVO.arithmetic;
				result = FilterController.getString(result.toString());
				break;
			case 3:
				result = conditionVO.value;
				break;
			default:
				break;
		}
		return result;
	}
}
