/*
 * Displays a JCTreeTableModel as a tree table and keeps a cell editor and a cell renderer for each
 * column in two lists, one entry per column, first filled with shared static text-field defaults.
 * Constructors build or accept a model, size those lists to its column count, turn off table
 * sorting and view toggling, drop node icons, hide the root and expand it. Column 0 uses the
 * superclass editor and renderer; every other column looks up its list entry. Tooltips show the
 * string form of the value under the mouse, or of the tree node when that value is a TreePath.
 */
package com.huawei.ilmt.service.devmap.datastruct;

import com.klg.jclass.swing.JCTreeTable;
import com.klg.jclass.util.treetable.JCTreeIconRenderer;
import com.klg.jclass.util.treetable.JCTreeTableModel;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class JCTreeTableForm extends JCTreeTable
{
	/**
	 * Initial capacity only; the lists are then filled with one entry per model column.
	 */
	private static final int SIZE_20 = 20;
    
    /**
     * 单元格渲染器
     */
    private static DefaultTableCellRenderer tableCellRenderer = new DefaultTableCellRenderer();
    
    /**
     * 单元格编辑器
     */
    private static DefaultCellEditor tableCellEditor = new DefaultCellEditor(new JTextField());
    
    /**
     * 单元格编辑器容器
     */
    private List tablecellEditorVector = null;
    
    /**
     * 单元格渲染器容器
     */
    private List tableCellRendererVector = null;
    
    /**
     * 默认数据模型
     */
    private JCTreeTableModel defaultJCTreeTableModel = null;
    
    /**
     * 错误字符串
     */
    private static final String LESS_0 = " < 0";

	/**
	 * Message suffix for a column index at or past the column count.
	 */
	private static final String BIG_THAN = " >= ";

	/**
     * 默认构造函数
     */
    public JCTreeTableForm()
    {
        // Falls back to a model with the default Name and Value columns and no rows.
        this(new DefaultJCTreeTableModel());
    }
    
    /**
     * 默认构造函数
     * 
     * @param model 数据模型
     */
    public JCTreeTableForm(JCTreeTableModel model)
    {
        // The model must be set first so that getColumnCount below reflects its columns when the
        // lists are sized; the lists do not grow later.
        setTreeTableModel(model);
        
        tablecellEditorVector = new Vector(SIZE_20);
        tableCellRendererVector = new Vector(SIZE_20);
        
        int len = getColumnCount();
        
        for (int i = 0; i < len; i++)
        {
            // Every column, and every form, starts with the same static editor and renderer
            // instances.
            tablecellEditorVector.add(tableCellEditor);
            tableCellRendererVector.add(tableCellRenderer);
        }
        
        this.defaultJCTreeTableModel = model;
        
        // Turns off sorting on the table itself; this is separate from the model's own sortable
        // flag.
        setSortable(false);
        
        setView(1);
        
        // The icon renderer returns null for every node, so nodes are shown without icons.
        setTreeIconRenderer(new JCTreeIconRenderer()
        {
            
            public Icon getNodeIcon(TreeModel treeModel, Object node,
                                    Object value, Class valueClass,
                                    boolean expanded, boolean leaf, Icon icon)
            {
                return null;
            }
        });
        
        /* 设置根节点不可见 */
        setRootVisible(false);
        
        /* 树根节点是否显示控制图标 */
        setShowsRootHandles(true);
        
        /* 列不可移动 */
        getTableHeader().setReorderingAllowed(false);
        
        // The root is hidden, so expanding it is what makes the first level of rows visible.
        this.formExpandPath();
    }
    
    /**
     * 构造函数
     * 
     * @param data 树的所有数据
     */
    public JCTreeTableForm(Object[][] data)
    {
        // createTreeModel is static so it can run inside the this(...) call, before the instance
        // exists.
        this(createTreeModel(data));
    }
    
    /**
     * 构造函数
     * 
     * @param colNames 列名
     * @param data 树的所有数据
     */
    public JCTreeTableForm(String[] colNames, Object[][] data)
    {
        this(createTreeModel(colNames, data));
    }

	
    /**
     * 展开根节点
     */
    private void formExpandPath()
    {
        // Skips the expansion when there is no model or the model has no root.
        JCTreeTableModel model = getTreeTableModel();
        if (null != model && null != model.getRoot())
        {
            expandPath(new TreePath(model.getRoot()));
        }
    }
    
    /**
     * 重写toggleView方法使得JCTreeTable不能切换视图模式
     * 
     * @see com.klg.jclass.swing.JCTreeTable#toggleView()
     */
    protected void toggleView()
    {
    }
    
    /**
     * 取得默认数据模型
     * 
     * @return 默认数据模型
     */
    public JCTreeTableModel getTreeTableFormModel()
    {
        return defaultJCTreeTableModel;
    }
    
    /**
     * 创建树数据模型
     * 
     * @param data 树的所有数据
     * @return 树数据模型
     */
    protected static JCTreeTableModel createTreeModel(Object[][] data)
    {
        // Null or empty data gives an empty model with the default columns.
        if (null == data || 0 == data.length)
        {
            return new DefaultJCTreeTableModel();
        }
        return new DefaultJCTreeTableModel(data);
    }
    
    /**
     * 创建树数据模型
     * 
     * @param colNames 列名称
     * @param data 树的所有数据
     * @return 树数据模型
     */
    protected static JCTreeTableModel createTreeModel(String[] colNames,
                                                      Object[][] data)
    {
        // Without column names the data is built with the default two columns, so each row keeps
        // at most one value.
        if (null == colNames)
        {
            return createTreeModel(data);
        }
        
        if (null == data || 0 == data.length)
        {
            return new DefaultJCTreeTableModel(colNames);
        }
        
        return new DefaultJCTreeTableModel(colNames, data);
    }
    
    
    public TableCellEditor getCellEditor(int row, int col)
    {
        // Columns below 1 use the superclass editor. Any other col must be within the list, which
        // keeps one entry per column.
        if (1 > col)
        {
            return super.getCellEditor();
        }
        // The row is not used: every row in a column shares one editor.
        return (TableCellEditor) tablecellEditorVector.get(col);
    }
    
    /**
     * 设置指定列的单元格编辑器
     * 
     * @param col 列索引
     * @param tablecelleditor 单元格编辑器
     */
    public void setCellEditor(int col, TableCellEditor tablecelleditor)
    {
        // Unlike removeCellEditor, this rejects indices outside the column range with
        // IndexOutOfBoundsException.
        if (0 > col)
        {
            throw new IndexOutOfBoundsException(col + LESS_0);
        }
        else if (col >= getColumnCount())
        {
            throw new IndexOutOfBoundsException(col + BIG_THAN
                    + getColumnCount());
        }
        
        tablecellEditorVector.set(col, tablecelleditor);
    }
    
    /**
     * 删除指定列的单元格编辑器
     * 
     * @param col 列索引
     */
    public void removeCellEditor(int col)
    {
        // There is no range check here. The column's editor reverts to the shared default, so
        // later columns keep their editors.
        tablecellEditorVector.set(col, tableCellEditor);
    }
    
    
    public TableCellRenderer getCellRenderer(int row, int col)
    {
        // Column 0 keeps the superclass renderer, so entry 0 of the renderer list is never read by
        // this lookup.
        if (1 > col)
        {
            return super.getCellRenderer(row, col);
        }
        
        return (TableCellRenderer) tableCellRendererVector.get(col);
    }
    
    /**
     * 设置指定列单元格绘制器
     * 
     * @param col 列索引
     * @param tablecellrenderer 单元格绘制器
     */
    public void setCellRenderer(int col, TableCellRenderer tablecellrenderer)
    {
        if (0 > col)
        {
            throw new IndexOutOfBoundsException(col + LESS_0);
        }
        else if (col >= getColumnCount())
        {
            throw new IndexOutOfBoundsException(col + BIG_THAN
                    + getColumnCount());
        }
        
        tableCellRendererVector.set(col, tablecellrenderer);
    }
    
    /**
     * 设置默认渲染器，即替换添加的所有的渲染器
     * 
     * @param tablecellrenderer 渲染器
     */
    public void setDefaultRenderer(TableCellRenderer tablecellrenderer)
    {
        // An overload separate from JTable's class-keyed setDefaultRenderer; it only overwrites
        // every entry of this form's per-column list, entry 0 included.
        for (int i = 0, count = getColumnCount(); i < count; i++)
        {
            tableCellRendererVector.set(i, tablecellrenderer);
        }
    }
    
    /**
     * 删除指定列的单元格绘制器
     * 
     * @param col 列索引
     */
    public void removeCellRenderer(int col)
    {
        if (0 > col)
        {
            throw new IndexOutOfBoundsException(col + LESS_0);
        }
        else if (col >= getColumnCount())
        {
            throw new IndexOutOfBoundsException(col + BIG_THAN
                    + getColumnCount());
        }
        
        // The column's renderer reverts to the shared default, so later columns keep their
        // renderers.
        tableCellRendererVector.set(col, tableCellRenderer);
    }
    
    
    public String getToolTipText(MouseEvent e)
    {
        String tip = null;
        
        Point p = e.getPoint();
        
        int rowIndex = rowAtPoint(p);
        
        int colIndex = columnAtPoint(p);
        
        // Reads through the table, so the tree column can return a TreePath rather than the node's
        // name.
        Object obj = getValueAt(rowIndex, colIndex);
        
        if (null == obj)
        {
            return null;
        }
        
        // For a path, the tip is the string form of its last node.
        if (obj instanceof TreePath)
        {
            Object objNode = ((TreePath) obj).getLastPathComponent();
            
            if (null == objNode)
            {
                return null;
            }
            
            tip = objNode.toString();
            
        }
        else
        {
            tip = obj.toString();
        }
        
        // An empty tip becomes null, which Swing treats as no tooltip.
        return (0 == tip.length()) ? null : tip;
    }    
}
