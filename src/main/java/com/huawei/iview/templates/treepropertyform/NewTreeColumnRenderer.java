/*
 * For each row, the renderer finds the tree path, taken either from the cell value or from the
 * form by row, and shows the property held in model column 0. The text colour comes from the
 * necessary and not-editable name lists, both matched against the trimmed name. The indent and the
 * expand handle are worked out from the path depth and the root settings of the form's tree. That
 * tree also decides whether a handle is drawn expanded or collapsed.
 */
package com.huawei.iview.templates.treepropertyform;

import com.klg.jclass.util.treetable.JCTreeTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Renders the property column of a TreePropertyForm in the tree view: the property name indented
 * by its depth, after the expand handle of a row with child properties. Necessary properties are
 * shown in their colour and not editable ones in gray; selection uses the form's colours.
 */
class NewTreeColumnRenderer extends DefaultTableCellRenderer
{
    /**
     * Width in pixels of one indent step, and also of the handle slot.
     */
    private static final int INDENT = 16;

    private final TreePropertyForm propertyForm;

    private final JCTreeTableModel model;

    /**
     * The tree of the form, holding which rows are expanded.
     */
    private final JTree tree;

    private boolean isShowToolTip = false;

    /**
     * Maps a property name to its text colour.
     */
    private Hashtable necessaryPropertyName = new Hashtable();

    /**
     * Holds the names drawn in gray; addNotEditablePropertyName keeps each name only once.
     */
    private Vector notEditableProperty = new Vector();

    NewTreeColumnRenderer(TreePropertyForm propertyForm, JCTreeTableModel model, JTree tree)
    {
        this.propertyForm = propertyForm;
        this.model = model;
        this.tree = tree;
    }

    /**
     * Takes copies of the necessary properties (name to colour) and of the not editable names.
     */
    void setNecessaryAndNotEditableProperty(Hashtable necessary, Vector notEditable)
    {
        // Both are copies, so later changes to the caller's collections do not reach the renderer;
        // a null argument throws NullPointerException.
        necessaryPropertyName = new Hashtable(necessary);
        notEditableProperty = new Vector(notEditable);
    }

    void addNecessaryPropertyName(String propertyName, Color color)
    {
        necessaryPropertyName.put(propertyName, color);
    }

    void removeNecessaryPropertyName(String propertyName)
    {
        necessaryPropertyName.remove(propertyName);
    }

    void removeNecessaryPropertyName()
    {
        necessaryPropertyName.clear();
    }

    void addNotEditablePropertyName(String propertyName)
    {
        if (!notEditableProperty.contains(propertyName))
        {
            notEditableProperty.addElement(propertyName);
        }
    }

    void removeNotEditablePropertyName(String propertyName)
    {
        notEditableProperty.remove(propertyName);
    }

    void setShowToolTip(boolean isShow)
    {
        isShowToolTip = isShow;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column)
    {
        TreePath path = (value instanceof TreePath) ? (TreePath)value : propertyForm.getPathForRow(row);
        Object node = (path == null) ? null : path.getLastPathComponent();
        // With no node, the raw cell value itself is shown.
        Object property = (node == null) ? value : model.getValueAt(node, 0);
        String name = (property == null) ? "" : property.toString();
        super.getTableCellRendererComponent(table, name, isSelected, hasFocus, row, column);

        if (isSelected)
        {
            setForeground(propertyForm.getForeground());
            setBackground(propertyForm.getSelectionBackground());
        }
        else
        {
            // A name in both lists gets the necessary colour, not gray.
            if (necessaryPropertyName.containsKey(name.trim()))
            {
                setForeground((Color)necessaryPropertyName.get(name.trim()));
            }
            else if (notEditableProperty.contains(name.trim()))
            {
                setForeground(Color.GRAY);
            }
            else
            {
                setForeground(propertyForm.getForeground());
            }
            setBackground(propertyForm.getBackground());
        }
        setFont(propertyForm.getFont());
        setToolTipText(isShowToolTip ? name.trim() : null);

        // With the root visible, a path root/A/B gives level 3-1=2; with the root hidden it gives
        // 3-2=1, and a child of the hidden root gets level 0.
        int level = (path == null) ? 0 : path.getPathCount() - (tree.isRootVisible() ? 1 : 2);
        // Without root handles, a level-0 row gets no slot, so its text starts at the left edge.
        boolean slot = level > 0 || tree.getShowsRootHandles();
        // Without root handles the slot itself takes the first indent step. For example, with the
        // root hidden, the path root/A/B has level 1, steps 0, and shows just the slot; with root
        // handles it would have steps 1.
        int steps = tree.getShowsRootHandles() ? level : level - 1;
        Icon handle = null;
        // Only rows that have children get a handle; leaves get an empty slot, so their text lines
        // up with siblings that have handles.
        if (node != null && slot && !model.isLeaf(node))
        {
            handle = UIManager.getIcon(tree.isExpanded(path) ? "Tree.expandedIcon" : "Tree.collapsedIcon");
        }
        setIcon(slot ? new HandleIcon(handle) : null);
        // Math.max stops the negative step that level 0 without root handles would give.
        setBorder(new EmptyBorder(0, Math.max(0, steps) * INDENT, 0, 0));
        return this;
    }

    /**
     * The expand handle centred in a slot INDENT wide; an empty slot for a leaf.
     */
    private static class HandleIcon implements Icon
    {
        private final Icon handle;

        HandleIcon(Icon handle)
        {
            this.handle = handle;
        }

        public int getIconWidth()
        {
            return INDENT;
        }

        public int getIconHeight()
        {
            // An empty slot has height 0, so it does not make a leaf row taller.
            return (handle == null) ? 0 : handle.getIconHeight();
        }

        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            if (handle != null)
            {
                // Centres the handle in the slot: a 9-pixel handle is drawn at x+(16-9)/2 = x+3.
                handle.paintIcon(c, g, x + (INDENT - handle.getIconWidth()) / 2, y);
            }
        }
    }
}
