package com.huawei.ilmt.common.util.trace.msgexplain.swingset.table;

import javax.swing.tree.TreeModel;

/** 类说明: JTreeTable的Model模型需要实现的接口<p>
* 代码的作用：作为树与表格的数据模型的关联接口<p>
*/
public interface TreeTableModel extends TreeModel
{
	
	//数据模型有多少个列
	public int getColumnCount();
	
	//指定第几列的名称
	public String getColumnName(int column);
	
	//指定第几列的类型
	public Class getColumnClass(int column);

	//TreeTableModel中的内容不只来源于其中的TreeModel，而是来源于从其中选择的路径（就是选择的结点得到的路径）
	public Object getValueAt(Object node, int column);
	
	//设置可编辑的单元格
	public boolean isCellEditable(Object node, int column);

	//设置编辑的结果值
	public void setValueAt(Object aValue, Object node, int column);
}
