package com.huawei.ilmt.service.tracereview;

import com.huawei.iview.templates.extendedtable.SortableTableModel;

import java.util.Vector;

/**
 * 这个类主要是可排序的格状资料模型
 * 
 */
public class TraceReviewSortableTableModel extends SortableTableModel
{
	/**
	 * Capacity of the empty Vectors this model creates for null data, null column names and null
	 * rows.
	 */
	private static final int INIT_SIZE = 15;

	/**
	 * 构造函数。导入二维String阵列资料与栏位名称
	 * 
	 * @param trcMsgData
	 * @param columnNames
	 */
	public TraceReviewSortableTableModel(String[][] trcMsgData,
			Object[] columnNames)
	{
		super(trcMsgData, columnNames);
	}

	/**
	 * 初始化此Table Model中的栏位名称和资料的Vector
	 * 
	 * @param data
	 *            Vector: 是一个Vector对象,Vector中的每一个元素又是一个Vector物件,代表一笔记录.
	 * @param colName
	 *            Vector: 栏位名称的Vector对象.
	 * 
	 *            不会激发任何触发.
	 */
	public TraceReviewSortableTableModel(Vector data, Vector colName)
	{
		// Data and column names are taken as given. Null is not replaced and no event is fired,
		// unlike setDataVector.
		dataVector = data;
		columnIdentifiers = colName;
	}

	public void setDataVector(Vector dataVector, Vector columnIdentifiers)
	{
		// Null arguments become empty Vectors. Null rows are then replaced, and listeners get a
		// structure-changed event.
		this.dataVector = nonNullVector(dataVector);
		this.columnIdentifiers = nonNullVector(columnIdentifiers);
		justifyRows(0, getRowCount());
		fireTableStructureChanged();
	}

	/*
	 * 替换资料与栏位名称,不激发任何触发.
	 */
	public void updateDataVector(Vector dataVector, Vector columnIdentifiers)
	{
		// Same null handling as setDataVector, but with no row padding and no event fired.
		this.dataVector = nonNullVector(dataVector);
		this.columnIdentifiers = nonNullVector(columnIdentifiers);
	}

	/**
	 * 为null时返回一个空的Vector
	 */
	private static Vector nonNullVector(Vector v)
	{
		return (null != v) ? v : new Vector(INIT_SIZE);
	}

	private void justifyRows(int from, int to)
	{
		// Sometimes the DefaultTableModel is subclassed
		// instead of the AbstractTableModel by mistake.
		// Set the number of rows for the case when getRowCount
		// is overridden.
		dataVector.setSize(getRowCount());

		Vector vctTmp = null;

		for (int i = from; i < to; i++)
		{
			vctTmp = dataVector.elementAt(i);

			// A null row becomes an empty Vector, so later row access does not meet a null.
			if (null == vctTmp)
			{
				vctTmp = new Vector(INIT_SIZE);
				dataVector.setElementAt(vctTmp, i);
			}

			vctTmp.setSize(Math.max(vctTmp.size(), getColumnCount()));
		}
	}

	/**
	 * 空函式,不激发任何触发。
	 */
	public void fireTableDataChanged()
	{
	}
}
