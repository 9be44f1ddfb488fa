package com.huawei.iview.templates.propertyform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Keeps every property in propertyFormRowData, visible or not. The table shows only the visible
 * ones, so row indexes are translated to property indexes on each access.
 */
public class PropertyFormTableModelEx extends AbstractTableModel {
	private static ResourceBundle res = ResourceBundle.getBundle(
			"com.huawei.iview.templates.propertyform.PropertyFormResourceBundle");

	/** Column index for the name column. **/
	public final static int NAME_COLUMN = 0;

	/** Column index for the value column. **/
	public final static int VALUE_COLUMN = 1;

	/** Number of columns. **/
	public final static int COLUMN_COUNT = 2;

	private Vector propertyFormRowData = new Vector(10, 10);

	/**
	 * The constructor.
	 */
	public PropertyFormTableModelEx() {
		super();
	}

	/**
	 * Overrides AbstractTableModel.getColumnName(). Gives the name of the
	 * column for any property form table.
	 * 
	 * @param columnIndex
	 *            The index of the column to return the name of.
	 * 
	 * @return The name of the column specified.
	 */
	public String getColumnName(int columnIndex) {
		if (columnIndex == NAME_COLUMN)
			return res.getString("Name");
		else
			return res.getString("Value");
	}

	/**
	 * Gets the number of columns in the property form table. Implements
	 * TableModel.getColumnCount().
	 * 
	 * @return 2
	 */
	public int getColumnCount() {
		return PropertyFormTableModelEx.COLUMN_COUNT;
	}

	/**
	 * columnIndex is ignored, so only the value column can be set through the table.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		int index = getPropertyIndexFromTableIndexImpl(rowIndex);
		setPropertyValue(index, aValue);
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return getPropertyValue(getPropertyIndexFromTableIndexImpl(rowIndex),
				columnIndex);
	}

	/**
	 * Gets the number of visible rows in the property form table.
	 * 
	 * @return The row count.
	 */
	public int getRowCount() {
		// With no properties, lastIndex is -1 and the count is 0.
		int lastIndex = propertyFormRowData.size() - 1;
		return getVisibleCountFromPropertyIndex(lastIndex);
	}

	/**
	 * Looks for the first property whose running visible count reaches tableIndex + 1. That
	 * property is always visible, because the count only rises at visible entries. With visibility
	 * true, false, true, table row 1 gives property 2. With no match, size is returned. Each step
	 * rescans from 0, so the cost grows with the square of the property count.
	 */
	private int getPropertyIndexFromTableIndexImpl(int tableIndex) {
		int size = propertyFormRowData.size();
		tableIndex += 1;
		int i;
		for (i = 0; i < size; i++) {
			if (tableIndex == getVisibleCountFromPropertyIndex(i)) {
				break;
			}
		}

		return i;
	}

	/**
	 * A hidden property gives the row of the nearest visible property before it, or -1 when there
	 * is none.
	 */
	private int getTableIndexFromPropertyIndexImpl(int propertyIndex) {
		return getVisibleCountFromPropertyIndex(propertyIndex) - 1;
	}

	/**
	 * Includes propertyIndex itself; a negative index gives 0.
	 */
	private int getVisibleCountFromPropertyIndex(int propertyIndex) {
		int count = 0;
		for (int i = 0; i <= propertyIndex; i++) {
			if (isVisible(i)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Inserting shifts the following rows, so the whole table is reported as changed.
	 */
	public void insertProperty(int index, String propName, Object propValue,
			boolean visible) {
		Object[] mydata = new Object[2];
		mydata[NAME_COLUMN] = propName;
		mydata[VALUE_COLUMN] = propValue;
		Data rowData = new Data();
		rowData.value = mydata;
		rowData.visible = visible;
		propertyFormRowData.insertElementAt(rowData, index);
		fireTableDataChanged();
	}

	public void addProperty(String propName, Object propValue, boolean visible) {
		insertProperty(propertyFormRowData.size(), propName, propValue, visible);
	}

	/**
	 * To remove the property at the given row.
	 * 
	 * @param index
	 *            The data row index.
	 */
	public void removeProperty(int index) {
		propertyFormRowData.remove(index);
		fireTableDataChanged();
	}

	/**
	 * To set the value of the given property.
	 * 
	 * @param index
	 *            The data row index.
	 * @param value
	 *            The new value.
	 */
	public void setPropertyValue(int index, Object value) {
		Data rowData = (Data) propertyFormRowData.get(index);
		rowData.value[VALUE_COLUMN] = value;
		fireTableDataChanged();
	}

	/**
	 * To return the given column of the given property.
	 * 
	 * @param index
	 *            The data row index.
	 * @param column
	 *            The column index.
	 * 
	 * @return The name or the value of the property.
	 */
	public Object getPropertyValue(int index, int column) {
		Data rowData = (Data) propertyFormRowData.get(index);
		return rowData.value[column];
	}

	/**
	 * Returns early when nothing changes, so no redundant table event is fired.
	 */
	public void setVisible(int index, boolean visible) {
		Data rowData = (Data) propertyFormRowData.get(index);
		if (visible == rowData.visible)
			return;
		rowData.visible = visible;
		fireTableDataChanged();
	}

	public boolean isVisible(int index) {
		Data rowData = (Data) propertyFormRowData.get(index);
		return rowData.visible;
	}

	public int getPropertyIndexFromTableIndex(int tableIndex) {
		return getPropertyIndexFromTableIndexImpl(tableIndex);
	}

	public int getTableIndexFromPropertyIndex(int propIndex) {
		return getTableIndexFromPropertyIndexImpl(propIndex);
	}

	public static void main(String[] args) {
		final PropertyFormTableModelEx model = new PropertyFormTableModelEx();
		model.addProperty("aaa", "aaaa", true);
		model.addProperty("bbb", "bbb", false);
		model.addProperty("ccc", "cccc", true);
		JButton b = new JButton("DDD");
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				model.setVisible(1, !model.isVisible(1));
			}
		});
		final JFrame frame = new JFrame();
		JTable table = new JTable(model)
		{
			public boolean editCellAt(int row, int column, EventObject e) {
				return super.editCellAt(row, column, e);

			}
		};

		frame.getContentPane().add(table);
		frame.setSize(500, 400);
		frame.show();

	}
}
