package com.huawei.ilmt.service.tracereview.tracefilter.ui;

import com.huawei.ilmt.service.tracereview.tracefilter.FilterController;
import com.huawei.ilmt.service.tracereview.tracefilter.xml.FilterVO;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * <p>
 * 类描述：表格 <欲显示的，从XML文件中获取组装成的VO对象>的模型类
 * </p>
 *
 */
public final class FilterTableModel extends AbstractTableModel
{
	// 表格欲显示的数据
	private Vector filterV = null;
	
	//表头的名称
	private String[] columnNames = null;
	
	/**
	 * <p>
	 * 函数描述：
	 * </p>
	 * 
	 * @param list 欲显示的数据（VO对象数组）
	 */
	FilterTableModel(Vector list)
	{
		// The column titles are looked up once, when the model is built, and are not refreshed
		// afterwards.
		columnNames = new String[2];
		columnNames[0] = FilterController.getString("FilterName1");
		columnNames[1] = FilterController.getString("FilterDescription1");
		// The vector is kept by reference, not copied, so the table shows whatever the caller's
		// vector holds.
		filterV = list;
	}	

	/**
	 * <p>
	 * 函数描述：取得表格的列数
	 * </p>
	 * 
	 * @return 表格的列数
	 */
	public int getColumnCount()
	{
		// This is fixed at two to match columnNames; adding a column means changing both.
		return 2;
	}

	/**
	 * <p>
	 * 函数描述：取得表格的行数
	 * </p>
	 * 
	 * @return 表格的行数
	 */
	public int getRowCount()
	{
		return filterV.size();
	}

	/**
	 * <p>
	 * 函数描述：指定位置的数据对象值
	 * </p>
	 * 
	 * @return 第0列为过滤器名称，第1列为过滤器描述
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Object result = null;
		
		// Every element must be a FilterVO, otherwise this cast throws ClassCastException.
		FilterVO filterVO = (FilterVO)filterV.get(rowIndex);

		switch (columnIndex)
		{
		case 0:
			result = filterVO.name;
			break;
		case 1:
			result = filterVO.desc;
			break;
		// Any other column index yields null rather than an exception.
		default:
			break;
		}
		return result;
	}

	/**
	 * <p>
	 * 函数描述：取得表头的数据
	 * </p>
	 * 
	 * @return 表头的名称
	 */
	public String getColumnName(int col)
	{
		return columnNames[col];
	}
}
