/*
 * Stand-in for the outside library package com.klg.jclass.swing, which can't be had.
 * Written from its callers (JCTreeTableForm, JCTreeTableHistoryForm, TreePropertyForm): a table
 * whose rows are the shown nodes of a JCTreeTableModel. Column 0 is the tree column; in the tree
 * view (view 1) its cells hold the node's TreePath and show it indented, with an expand handle
 * and an icon. In the list view (view 0) every node is a row and column 0 holds the node's value.
 */
package com.klg.jclass.swing;

import com.klg.jclass.util.treetable.JCTreeIconRenderer;
import com.klg.jclass.util.treetable.JCTreeTableModel;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class JCTreeTable extends JTable
{
    private static final int LIST_VIEW = 0;

    private static final int TREE_VIEW = 1;

    private static final int INDENT = 16;

    /**
     * The tree behind the tree column: it holds which nodes are expanded and which node each row
     * shows.
     */
    protected JTree support = new JTree((TreeModel) null);

    private JCTreeTableModel treeTableModel = null;

    private JCTreeIconRenderer treeIconRenderer = null;

    private int view = TREE_VIEW;

    private boolean sortable = true;

    private final Rows rows = new Rows();

    private final TreeColumnRenderer treeRenderer = new TreeColumnRenderer();

    public JCTreeTable()
    {
        setModel(rows);
        support.addTreeExpansionListener(rows);
        addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                toggleAt(e);
            }
        });
        getTableHeader().addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                int column = getTableHeader().columnAtPoint(e.getPoint());
                if (2 == e.getClickCount() && column >= 0 && 0 == convertColumnIndexToModel(column))
                {
                    toggleView();
                }
            }
        });
    }

    public void setTreeTableModel(JCTreeTableModel model)
    {
        if (null != treeTableModel)
        {
            treeTableModel.removeTreeModelListener(rows);
        }
        treeTableModel = model;
        support.setModel(model);
        if (null != model)
        {
            model.addTreeModelListener(rows);
        }
        rows.fireTableStructureChanged();
    }

    public JCTreeTableModel getTreeTableModel()
    {
        return treeTableModel;
    }

    public void setTreeIconRenderer(JCTreeIconRenderer renderer)
    {
        treeIconRenderer = renderer;
        repaint();
    }

    /**
     * 1 shows the tree, 0 a list of every node.
     */
    public void setView(int view)
    {
        this.view = view;
        rows.fireTableDataChanged();
    }

    public int getView()
    {
        return view;
    }

    /**
     * Switches between the tree and the list view (a double click on the tree column header).
     */
    protected void toggleView()
    {
        setView(TREE_VIEW == view ? LIST_VIEW : TREE_VIEW);
    }

    /**
     * Records whether the user may sort by a column. This stand-in shows the rows in tree order
     * only.
     */
    public void setSortable(boolean sortable)
    {
        this.sortable = sortable;
    }

    public void setRootVisible(boolean visible)
    {
        support.setRootVisible(visible);
        rows.fireTableDataChanged();
    }

    public void setShowsRootHandles(boolean shows)
    {
        support.setShowsRootHandles(shows);
        repaint();
    }

    /**
     * The path of the node shown in the row, or null.
     */
    public TreePath getPathForRow(int row)
    {
        if (TREE_VIEW == view)
        {
            return support.getPathForRow(row);
        }
        List paths = rows.list();
        return (row >= 0 && row < paths.size()) ? (TreePath) paths.get(row) : null;
    }

    public void expandPath(TreePath path)
    {
        support.expandPath(path);
    }

    public void expandRow(int row)
    {
        TreePath path = getPathForRow(row);
        if (null != path)
        {
            support.expandPath(path);
        }
    }

    public TableCellRenderer getCellRenderer(int row, int column)
    {
        if (TREE_VIEW == view && 0 == convertColumnIndexToModel(column))
        {
            return treeRenderer;
        }
        return super.getCellRenderer(row, column);
    }

    /**
     * A press on the expand handle, or a double click on the tree column, opens or closes the
     * node.
     */
    private void toggleAt(MouseEvent e)
    {
        if (TREE_VIEW != view || !SwingUtilities.isLeftMouseButton(e))
        {
            return;
        }
        int row = rowAtPoint(e.getPoint());
        int column = columnAtPoint(e.getPoint());
        if (row < 0 || column < 0 || 0 != convertColumnIndexToModel(column))
        {
            return;
        }
        TreePath path = support.getPathForRow(row);
        if (null == path || treeTableModel.isLeaf(path.getLastPathComponent()))
        {
            return;
        }
        Rectangle cell = getCellRect(row, column, false);
        int handle = cell.x + indent(path);
        boolean onHandle = hasHandle(path) && e.getX() >= handle && e.getX() < handle + INDENT;
        if (onHandle || 2 == e.getClickCount())
        {
            if (support.isExpanded(path))
            {
                support.collapsePath(path);
            }
            else
            {
                support.expandPath(path);
            }
        }
    }

    /**
     * Indentation level of the row: top rows are level 0.
     */
    private int level(TreePath path)
    {
        return path.getPathCount() - (support.isRootVisible() ? 1 : 2);
    }

    private boolean hasHandle(TreePath path)
    {
        return level(path) > 0 || support.getShowsRootHandles();
    }

    /**
     * Pixels before the handle slot of the row.
     */
    private int indent(TreePath path)
    {
        int steps = support.getShowsRootHandles() ? level(path) : level(path) - 1;
        return Math.max(0, steps) * INDENT;
    }

    /**
     * The table model: one row per shown node.
     */
    private class Rows extends AbstractTableModel implements TreeExpansionListener, TreeModelListener
    {
        private List listView = null;

        List list()
        {
            if (null == listView)
            {
                listView = new ArrayList();
                if (null != treeTableModel && null != treeTableModel.getRoot())
                {
                    addAll(new TreePath(treeTableModel.getRoot()), support.isRootVisible());
                }
            }
            return listView;
        }

        private void addAll(TreePath path, boolean add)
        {
            if (add)
            {
                listView.add(path);
            }
            Object node = path.getLastPathComponent();
            for (int i = 0, n = treeTableModel.getChildCount(node); i < n; i++)
            {
                addAll(path.pathByAddingChild(treeTableModel.getChild(node, i)), true);
            }
        }

        private Object node(int row)
        {
            TreePath path = getPathForRow(row);
            return (null == path) ? null : path.getLastPathComponent();
        }

        public int getRowCount()
        {
            if (null == treeTableModel)
            {
                return 0;
            }
            return (TREE_VIEW == view) ? support.getRowCount() : list().size();
        }

        public int getColumnCount()
        {
            return (null == treeTableModel) ? 0 : treeTableModel.getColumnCount();
        }

        public String getColumnName(int column)
        {
            return treeTableModel.getColumnName(column);
        }

        public Class getColumnClass(int column)
        {
            return (0 == column) ? Object.class : treeTableModel.getColumnClass(column);
        }

        public Object getValueAt(int row, int column)
        {
            Object node = node(row);
            if (null == node)
            {
                return null;
            }
            if (0 == column && TREE_VIEW == view)
            {
                return getPathForRow(row);
            }
            return treeTableModel.getValueAt(node, column);
        }

        public boolean isCellEditable(int row, int column)
        {
            Object node = node(row);
            return null != node && treeTableModel.isCellEditable(node, column);
        }

        public void setValueAt(Object value, int row, int column)
        {
            Object node = node(row);
            if (null != node)
            {
                treeTableModel.setValueAt(value, node, column);
                fireTableCellUpdated(row, column);
            }
        }

        public void fireTableDataChanged()
        {
            listView = null;
            super.fireTableDataChanged();
        }

        public void fireTableStructureChanged()
        {
            listView = null;
            super.fireTableStructureChanged();
        }

        public void treeExpanded(TreeExpansionEvent e)
        {
            fireTableDataChanged();
        }

        public void treeCollapsed(TreeExpansionEvent e)
        {
            fireTableDataChanged();
        }

        public void treeNodesChanged(TreeModelEvent e)
        {
            fireTableDataChanged();
        }

        public void treeNodesInserted(TreeModelEvent e)
        {
            fireTableDataChanged();
        }

        public void treeNodesRemoved(TreeModelEvent e)
        {
            fireTableDataChanged();
        }

        public void treeStructureChanged(TreeModelEvent e)
        {
            fireTableDataChanged();
        }
    }

    /**
     * Shows a TreePath cell: indentation, expand handle, node icon and the node's column 0 value.
     */
    private class TreeColumnRenderer extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column)
        {
            if (!(value instanceof TreePath))
            {
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
            TreePath path = (TreePath) value;
            Object node = path.getLastPathComponent();
            Object text = treeTableModel.getValueAt(node, 0);
            super.getTableCellRendererComponent(table, (null == text) ? "" : text, isSelected, hasFocus, row,
                    column);
            boolean leaf = treeTableModel.isLeaf(node);
            boolean expanded = support.isExpanded(path);
            Icon nodeIcon = UIManager.getIcon(leaf ? "Tree.leafIcon" : expanded ? "Tree.openIcon" : "Tree.closedIcon");
            if (null != treeIconRenderer)
            {
                nodeIcon = treeIconRenderer.getNodeIcon(treeTableModel, node, text,
                        treeTableModel.getColumnClass(0), expanded, leaf, nodeIcon);
            }
            Icon handle = (leaf || !hasHandle(path)) ? null
                    : UIManager.getIcon(expanded ? "Tree.expandedIcon" : "Tree.collapsedIcon");
            setIcon(new RowIcon(handle, hasHandle(path), nodeIcon));
            setBorder(new EmptyBorder(0, indent(path), 0, 0));
            return this;
        }
    }

    /**
     * The expand handle in a slot INDENT wide (when the row has a handle slot), then the node icon.
     */
    private static class RowIcon implements Icon
    {
        private final Icon handle;

        private final boolean slot;

        private final Icon nodeIcon;

        RowIcon(Icon handle, boolean slot, Icon nodeIcon)
        {
            this.handle = handle;
            this.slot = slot;
            this.nodeIcon = nodeIcon;
        }

        public int getIconWidth()
        {
            return (slot ? INDENT : 0) + ((null == nodeIcon) ? 0 : nodeIcon.getIconWidth());
        }

        public int getIconHeight()
        {
            int h = (null == nodeIcon) ? 0 : nodeIcon.getIconHeight();
            return Math.max(h, (null == handle) ? 0 : handle.getIconHeight());
        }

        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            int h = getIconHeight();
            if (null != handle)
            {
                handle.paintIcon(c, g, x + (INDENT - handle.getIconWidth()) / 2, y + (h - handle.getIconHeight()) / 2);
            }
            if (null != nodeIcon)
            {
                nodeIcon.paintIcon(c, g, x + (slot ? INDENT : 0), y + (h - nodeIcon.getIconHeight()) / 2);
            }
        }
    }
}
