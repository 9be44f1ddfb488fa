/*
 * Swing table model that keeps all the DefaultTableModel constructors but reports every cell as
 * read-only.
 */
package com.huawei.ilmt.service.security;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class ExtendTableModel extends DefaultTableModel
{
	public ExtendTableModel()
	{
		super();
	}
	
	public ExtendTableModel(int rowCount, int columnCount)
	{
		super(rowCount,columnCount);
	}
	
	public ExtendTableModel(Object[] columnNames, int rowCount)
	{
		super(columnNames,rowCount);
	}

	public ExtendTableModel(Vector columnNames, int rowCount)
	{
		super(columnNames,rowCount);
	}

	public ExtendTableModel(Object[][] data, Object[] columnNames)
	{
		super(data, columnNames);
	}
	
	public ExtendTableModel(Vector data, Vector columnNames)
	{
		super(data, columnNames);
	}
	
	/**
	 * Returns false for any row and column, so a JTable using this model never starts a cell
	 * editor.
	 */
	public boolean isCellEditable(int row, int column)
	{
		return false;
	}
}
