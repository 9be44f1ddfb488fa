/*
 * Shows a TreeTableModel as a table whose rows are the tree's currently visible rows.
 * TreeTableModelAdapter maps each table row to a node through the renderer tree's getPathForRow.
 * TreeTableCellRenderer paints one row of a full-height JTree, and TreeTableCellEditor passes
 * mouse clicks to that tree, which is where expanding and collapsing happen.
 * ListToTreeSelectionModelWrapper serves as the tree's selection model and also supplies the
 * table's list selection model, so selecting in either one updates the other. Row heights are kept
 * equal both ways.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.swingset.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/** 类说明: 树表格<p>
* 代码的作用：TreeTableModel中类型为TreeTableModel.class的列画成一棵树，其余列为普通表格列；
* 表格的行就是树当前可见的行，表格和树共用一个选择模型<p>
*/
public class JTreeTable extends JTable
{
	//画树所在列的树
	protected TreeTableCellRenderer tree;

	public JTreeTable(TreeTableModel treeTableModel)
	{
		super();
		// The tree must exist before the adapter and the selection wrapper are built, because both
		// keep calling it.
		tree = new TreeTableCellRenderer(treeTableModel);
		super.setModel(new TreeTableModelAdapter(treeTableModel, tree));

		//表格与树使用同一个选择模型
		ListToTreeSelectionModelWrapper selectionWrapper = new ListToTreeSelectionModelWrapper();
		// Setting the wrapper on the tree makes the tree its row mapper, which is what lets it
		// turn tree paths into table rows.
		tree.setSelectionModel(selectionWrapper);
		setSelectionModel(selectionWrapper.getListSelectionModel());

		setDefaultRenderer(TreeTableModel.class, tree);
		setDefaultEditor(TreeTableModel.class, new TreeTableCellEditor());

		setShowGrid(false);
		setIntercellSpacing(new Dimension(0, 0));
		// A row height below 1 means the tree uses variable heights, but a table needs a fixed
		// one. 18 is given to the table here, and the setRowHeight override below passes it on to
		// the tree.
		if (tree.getRowHeight() < 1)
		{
			setRowHeight(18);
		}
	}

	/**
	 * 返回画树所在列的树，展开、折叠和选择都在这棵树上进行
	 */
	public JTree getTree()
	{
		return tree;
	}

	public void updateUI()
	{
		super.updateUI();
		// JTable's constructor calls updateUI and setRowHeight before tree is assigned, hence the
		// null checks here and in setRowHeight.
		if (tree != null)
		{
			tree.updateUI();
		}
	}

	//树所在的列从不真正处于编辑状态，编辑器只把鼠标事件转给树
	public int getEditingRow()
	{
		// Returning -1 for the tree column means the table never treats that cell as the one being
		// edited, so it keeps painting it with the renderer.
		return (editingColumn >= 0 && getColumnClass(editingColumn) == TreeTableModel.class) ? -1 : editingRow;
	}

	//表格与树的行高保持一致
	public void setRowHeight(int rowHeight)
	{
		super.setRowHeight(rowHeight);
		// Checking for a different height stops this override and the tree's override from calling
		// each other forever.
		if (tree != null && tree.getRowHeight() != rowHeight)
		{
			tree.setRowHeight(getRowHeight());
		}
	}

	/**
	 * 树所在列的渲染器：一棵与表格等高的树，每次只显示其中一行
	 */
	public class TreeTableCellRenderer extends JTree implements TableCellRenderer
	{
		//正在绘制的行
		protected int visibleRow;

		public TreeTableCellRenderer(TreeTableModel model)
		{
			super(model);
		}

		public void updateUI()
		{
			super.updateUI();
			TreeCellRenderer tcr = getCellRenderer();
			if (tcr instanceof DefaultTreeCellRenderer)
			{
				DefaultTreeCellRenderer dtcr = (DefaultTreeCellRenderer) tcr;
				dtcr.setTextSelectionColor(javax.swing.UIManager.getColor("Table.selectionForeground"));
				dtcr.setBackgroundSelectionColor(javax.swing.UIManager.getColor("Table.selectionBackground"));
			}
		}

		public void setRowHeight(int rowHeight)
		{
			// A height of 0 or less is ignored, so the table never receives one.
			if (rowHeight > 0)
			{
				super.setRowHeight(rowHeight);
				if (JTreeTable.this.getRowHeight() != rowHeight)
				{
					JTreeTable.this.setRowHeight(getRowHeight());
				}
			}
		}

		public void setBounds(int x, int y, int w, int h)
		{
			// The tree always spans the table's full height from y 0, so every visible row is laid
			// out inside it.
			super.setBounds(x, 0, w, JTreeTable.this.getHeight());
		}

		public void paint(Graphics g)
		{
			// This shifts the tree up so that only the current row falls in the cell. For example,
			// with a row height of 18 and visibleRow 3, the translation is -54, which brings row 3
			// (y 54) to the top of the cell.
			g.translate(0, -visibleRow * getRowHeight());
			super.paint(g);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column)
		{
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			// One component serves every row, so the row is recorded here for paint to use.
			visibleRow = row;
			return this;
		}
	}

	/**
	 * 树所在列的编辑器：把鼠标事件转给树，本身从不进入编辑状态
	 */
	public class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor
	{
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int r, int c)
		{
			return tree;
		}

		public Object getCellEditorValue()
		{
			return null;
		}

		public boolean isCellEditable(EventObject e)
		{
			if (e instanceof MouseEvent)
			{
				// This finds the tree column by scanning from the last column. Only the first one
				// found gets the event.
				for (int counter = getColumnCount() - 1; counter >= 0; counter--)
				{
					if (getColumnClass(counter) == TreeTableModel.class)
					{
						MouseEvent me = (MouseEvent) e;
						// x is turned into tree coordinates by subtracting the column's left edge:
						// a click at x 150 in a column starting at 120 reaches the tree at 30. y
						// is unchanged because the tree starts at the table's top.
						MouseEvent newME = new MouseEvent(tree, me.getID(), me.getWhen(), me.getModifiers(),
								me.getX() - getCellRect(0, counter, true).x, me.getY(), me.getClickCount(),
								me.isPopupTrigger());
						tree.dispatchEvent(newME);
						break;
					}
				}
			}
			// Editing never starts, so the cell keeps showing the renderer.
			return false;
		}
	}

	/**
	 * 树的选择模型，同时作为表格的行选择模型：表格行被选中时，选中树中对应的路径
	 */
	class ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel
	{
		//正在根据树的选择更新表格的选择
		protected boolean updatingListSelectionModel;

		public ListToTreeSelectionModelWrapper()
		{
			super();
			// When the table's row selection changes, the tree's paths are rebuilt from it.
			getListSelectionModel().addListSelectionListener(new ListSelectionHandler());
		}

		ListSelectionModel getListSelectionModel()
		{
			return listSelectionModel;
		}

		public void resetRowSelection()
		{
			// DefaultTreeSelectionModel rebuilds listSelectionModel here when the tree's selection
			// changes. The flag stops the list events this fires from coming back through
			// updateSelectedPathsFromSelectedRows and rewriting the tree selection.
			if (!updatingListSelectionModel)
			{
				updatingListSelectionModel = true;
				try
				{
					super.resetRowSelection();
				}
				finally
				{
					updatingListSelectionModel = false;
				}
			}
		}

		//按表格选中的行重新设置树的选择
		protected void updateSelectedPathsFromSelectedRows()
		{
			if (!updatingListSelectionModel)
			{
				updatingListSelectionModel = true;
				try
				{
					int min = listSelectionModel.getMinSelectionIndex();
					int max = listSelectionModel.getMaxSelectionIndex();
					// The tree selection is rebuilt from scratch. If nothing is selected, min and
					// max are -1 and the tree selection stays empty. Rows that have no path are
					// skipped.
					clearSelection();
					if (min != -1 && max != -1)
					{
						for (int counter = min; counter <= max; counter++)
						{
							if (listSelectionModel.isSelectedIndex(counter))
							{
								TreePath selPath = tree.getPathForRow(counter);
								if (selPath != null)
								{
									addSelectionPath(selPath);
								}
							}
						}
					}
				}
				finally
				{
					updatingListSelectionModel = false;
				}
			}
		}

		class ListSelectionHandler implements ListSelectionListener
		{
			public void valueChanged(ListSelectionEvent e)
			{
				updateSelectedPathsFromSelectedRows();
			}
		}
	}

	/**
	 * 把TreeTableModel适配为表格模型：表格的行是树当前可见的行
	 */
	static class TreeTableModelAdapter extends AbstractTableModel
	{
		private JTree tree;

		private TreeTableModel treeTableModel;

		TreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree)
		{
			this.tree = tree;
			this.treeTableModel = treeTableModel;

			//展开或折叠会改变可见行，表格随之刷新
			tree.addTreeExpansionListener(new TreeExpansionListener()
			{
				public void treeExpanded(TreeExpansionEvent event)
				{
					// Expanding or collapsing changes both which rows exist and how many, so the
					// whole table is refreshed.
					fireTableDataChanged();
				}

				public void treeCollapsed(TreeExpansionEvent event)
				{
					fireTableDataChanged();
				}
			});

			//树模型的改变要等树自己处理完后再刷新表格
			treeTableModel.addTreeModelListener(new TreeModelListener()
			{
				public void treeNodesChanged(TreeModelEvent e)
				{
					delayedFireTableDataChanged();
				}

				public void treeNodesInserted(TreeModelEvent e)
				{
					delayedFireTableDataChanged();
				}

				public void treeNodesRemoved(TreeModelEvent e)
				{
					delayedFireTableDataChanged();
				}

				public void treeStructureChanged(TreeModelEvent e)
				{
					delayedFireTableDataChanged();
				}
			});
		}

		public int getColumnCount()
		{
			return treeTableModel.getColumnCount();
		}

		public String getColumnName(int column)
		{
			return treeTableModel.getColumnName(column);
		}

		public Class getColumnClass(int column)
		{
			return treeTableModel.getColumnClass(column);
		}

		public int getRowCount()
		{
			// The table has exactly as many rows as the tree currently shows, so collapsed
			// children have no rows.
			return tree.getRowCount();
		}

		protected Object nodeForRow(int row)
		{
			TreePath treePath = tree.getPathForRow(row);
			// A row beyond the tree's rows gives null. The methods below then return null or
			// false, or do nothing.
			return (treePath == null) ? null : treePath.getLastPathComponent();
		}

		public Object getValueAt(int row, int column)
		{
			Object node = nodeForRow(row);
			return (node == null) ? null : treeTableModel.getValueAt(node, column);
		}

		public boolean isCellEditable(int row, int column)
		{
			Object node = nodeForRow(row);
			return node != null && treeTableModel.isCellEditable(node, column);
		}

		public void setValueAt(Object value, int row, int column)
		{
			Object node = nodeForRow(row);
			if (node != null)
			{
				treeTableModel.setValueAt(value, node, column);
			}
		}

		protected void delayedFireTableDataChanged()
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					fireTableDataChanged();
				}
			});
		}
	}
}
