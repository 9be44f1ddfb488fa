/*
 * Table model that shows only the visible properties. Each property has a Boolean flag in
 * rowsToDisplay, and the inherited row storage holds one row per visible property only. A
 * property's table index is the number of visible properties before it. For example, flags [T,F,T]
 * map property 2 to table row 1. The flag list must stay in step with the stored rows, so callers
 * pair flag changes with row inserts or removals. setVisible changes only the flag.
 */
package com.huawei.iview.templates.propertyform;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class PropertyFormTableModel extends DefaultTableModel
{
	/**
	 * This list is indexed by property index, not table index. It is rebuilt by setNumRows and
	 * grows only through insertProperty.
	 */
	private ArrayList rowsToDisplay = new ArrayList();
	
	public PropertyFormTableModel (int numRows, int numColumn)
	{
		super (numRows, numColumn);
	}
  	/**
  	 * getRowCount counts visible flags here, so an index past that count is pulled back to
  	 * count. insertRow(int, Object[]) also ends up here.
  	 */
  	public void insertRow (int rowIndex, Vector propertyData)
	{
		int numRows = getRowCount ();
		if (rowIndex > numRows)
			rowIndex = numRows;
		super.insertRow (rowIndex, propertyData);
	}
	public void insertProperty (int rowIndex, Object propData[])
	{
		// Adding the flag first does not shift the result, because getTableIndex counts only
		// earlier flags.
		rowsToDisplay.add (rowIndex, Boolean.TRUE);
		int tableIndex = getTableIndex (rowIndex);
		insertRow (tableIndex, propData);
	}
	public void removeRow (int rowIndex)
	{
		// The index is computed before the flag is cleared. The flag entry is kept as FALSE, so
		// later property indices stay valid.
		int tableIndex = getTableIndex (rowIndex);
		rowsToDisplay.set (rowIndex, Boolean.FALSE);
		super.removeRow (tableIndex);
	}
	public void insertRowForVisible (int rowIndex, Vector propertyData)
	{
		// Intended for a property whose flag is FALSE. On a visible one, a second table row would
		// be added.
		rowsToDisplay.set (rowIndex, Boolean.TRUE);
		int tableIndex = positionInsertTable (rowIndex);
		super.insertRow (tableIndex, propertyData);
	}
	/**
	 * Uses the same count as getTableIndex: the number of TRUE flags before rowIndex.
	 */
	private int positionInsertTable (int rowIndex)
	{
		int numVisible = 0;
		for (int i = 0; i < rowIndex; i++)
			if (((Boolean) rowsToDisplay.get (i)).booleanValue ())
				numVisible++;
		return numVisible;
	}
	public void removeFromRow (int rowIndex)
	{
		int tableIndex = getTableIndex (rowIndex);
		// Unlike removeRow, this deletes the flag, so every later property index shifts down by
		// one.
		rowsToDisplay.remove (rowIndex);
		super.removeRow (tableIndex);
	}
	public void setVisible (int rowIndex, boolean visible)
	{
		rowsToDisplay.set (rowIndex, (visible == true) ? Boolean.TRUE : Boolean.FALSE);
	}
	public boolean isVisible (int rowIndex)
	{
		return ((Boolean) rowsToDisplay.get (rowIndex)).booleanValue ();
	}
	public Object getActualValueAt (int rowIndex, int columnIndex)
	{
		int tableIndex = getTableIndex (rowIndex);
		if (tableIndex < 0)
			return null;
		return getValueAt (tableIndex, columnIndex);
	}
	public void setActualValueAt (Object value, int rowIndex, int columnIndex)
	{
		int tableIndex = getTableIndex (rowIndex); 
		setValueAt (value, tableIndex, columnIndex);
	}
	public void setTableValueAt (Object value, int tableIndex, int columnIndex)
	{
		super.setValueAt (value, tableIndex, columnIndex);
	}
	public int getRowCount ()
	{
		// Before any flags exist, the stored row count is used as is.
		if ((rowsToDisplay == null) || (rowsToDisplay.size () == 0))
			return super.getRowCount ();

		int retValue = 0;
		int mysize = rowsToDisplay.size ();
		for (int i = 0; i < mysize; i++)
			if (((Boolean) rowsToDisplay.get (i)).booleanValue ())
				retValue++;

		return retValue;
	}
	public void setNumRows (int rowCount)
	{
		super.setNumRows (rowCount);
		rowsToDisplay.clear ();
		// After a reset, every row counts as visible, so property and table indices match.
		for (int i = 0; i < rowCount; i++)
			rowsToDisplay.add (Boolean.TRUE);
	}
	public int getTableIndex (int rowIndex)
	{
		int numVisible = 0;
		for (int i = 0; i < rowIndex; i++)
			if (((Boolean) rowsToDisplay.get (i)).booleanValue ())
				numVisible++;
		return numVisible;		
	}
	/**
	 * Inverse of getTableIndex. With flags [T,F,T], table index 1 gives property 2, and table
	 * index 5 gives 3.
	 */
	public int getPropertyIndex (int tableIndex)
	{
		// when no visible row matches, the number of properties is returned
		int retValue = rowsToDisplay.size ();
		int mysize = rowsToDisplay.size ();
		int visibleIndex = 0;
		for (int i = 0; i < mysize; i++)
		{
			if (((Boolean) rowsToDisplay.get (i)).booleanValue ())
			{
				if (visibleIndex == tableIndex)
				{
					retValue = i;
					break;
				}
				visibleIndex++;
			}
		}
		return retValue;	
	}
}
