/*
 * Provides the grid in which each filter condition is edited: a field name picked from a combo
 * box, a read-only type, an algorithm picked through FuncCellEditor and a value edited through
 * ValueCellEditor. The constructor sets up the column editors from the given field array and fixes
 * the column order. It also remaps Tab so that Tab leaves the table. Pressing Space on a selected
 * cell starts editing from the keyboard. The value column is handed to ValueCellEditor, and other
 * columns are opened by a synthetic double click.
 */
package com.huawei.ilmt.service.tracereview.tracefilter.ui;

import com.huawei.ilmt.service.tracereview.tracefilter.FilterField;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * 过滤器编辑表格类
 */
public final class FilterDefineTable extends JTable
{

	/**
	 * 过滤字段
	 */
	private FilterField[] fields = null;

	/**
	 * 大小
	 */
	private static final int INITIAL_SIZE = 9;

	/**
	 * 构造函数
	 * 
	 * @param model 表格模型
	 * @param fields 过滤字段
	 */
	FilterDefineTable(TableModel model, FilterField[] fields)
	{
		super(model);
		// Must be assigned before cellEditorInit runs, because its loop reads this array to fill
		// the field combo box.
		this.fields = fields;
		this.cellEditorInit();
		this.getTableHeader().setReorderingAllowed(false);
		setRowHeight(20);
		Set forward = new HashSet(INITIAL_SIZE);
		Set backword = new HashSet(INITIAL_SIZE);
		// Tab and Ctrl+Tab move focus forward and Shift+Tab moves it backward, so Tab takes focus
		// out of the table instead of stepping between cells.
		forward.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
		forward.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,
				KeyEvent.CTRL_MASK));
		backword.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,
				KeyEvent.SHIFT_MASK));
		setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
				forward);
		setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
				backword);
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if (KeyEvent.VK_SPACE == e.getKeyCode())
				{
					int column = getSelectedColumn();
					int row = getSelectedRow();
					if (-1 != row && -1 != column)
					{
						// Column 3 is the value column, whose editor is ValueCellEditor, so
						// editing there is started through that class instead of editCellAt.
						if (3 == column)
						{
							ValueCellEditor.setValueCellEditing(row,
									FilterDefineTable.this);
						}
						else
						{
							// 模拟双击以启动单元格编辑
							MouseEvent event = new MouseEvent(
									FilterDefineTable.this, 0, 0L, 0, 0, 0, 2, false, MouseEvent.BUTTON1);
							editCellAt(row, column, event);
							Component com = getEditorComponent();
							if (null != com)
							{
								com.requestFocus();
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 初始化各过滤条件选择框
	 */
	private void cellEditorInit()
	{
		TableColumn fieldColumn = this.getColumnModel().getColumn(0);
		fieldColumn.sizeWidthToFit();
		JComboBox comboBox = new JComboBox();
		DefaultCellEditor fieldEditor = new DefaultCellEditor(comboBox);
		fieldEditor.setClickCountToStart(1);
		fieldColumn.setCellEditor(fieldEditor);
		for (int i = 0; i < fields.length; i++)
		{
			comboBox.addItem(fields[i].getName());
		}
		TableColumn typeColumn = this.getColumnModel().getColumn(1);
		typeColumn.sizeWidthToFit();
		TableColumn funcColumn = this.getColumnModel().getColumn(2);
		funcColumn.sizeWidthToFit();
		FuncCellEditor funcEditor = new FuncCellEditor(fields);
		funcEditor.setClickCountToStart(1);
		funcColumn.setCellEditor(funcEditor);
		TableColumn valueColumn = this.getColumnModel().getColumn(3);
		ValueCellEditor valueEditor = new ValueCellEditor(fields);
		// The value column needs a double click, while the field and algorithm columns start
		// editing on one click.
		valueEditor.setClickCountToStart(2);
		valueColumn.setCellEditor(valueEditor);
	}

	/**
	 * 处理表格工具提示内容
	 */
	public String getToolTipText(MouseEvent e)
	{
		String tip = null;
		Point p = e.getPoint();
		int rowIndex = rowAtPoint(p);
		int colIndex = columnAtPoint(p);
		tip = (String) getValueAt(rowIndex, colIndex);
		return tip;
	}
}
