/*
 * A tree table that gives each column its own cell editor and cell renderer, held in two lists
 * indexed by column and filled in the constructor. The lists start with one text-field editor
 * shared by every instance and one state-colouring renderer per table. Column 0 keeps the editor
 * and renderer from the JCTreeTable superclass, and the lookup methods use the lists only from
 * column 1 on. The inner renderer paints a row in orange when column 4 of that row holds the
 * resource text for the exceptional or timeout load state. The table cannot be sorted, hides the
 * root but expands it when built, and shows the hovered cell's text as a tooltip.
 */
package com.huawei.ilmt.service.devmap.datastruct;

import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelResource;
import com.klg.jclass.swing.JCTreeTable;
import com.klg.jclass.util.treetable.JCTreeIconRenderer;
import com.klg.jclass.util.treetable.JCTreeTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class JCTreeTableHistoryForm extends JCTreeTable
{

    /**
     * Initial capacity of the two per-column lists; they still grow past it, because the
     * constructor adds one entry for every column.
     */
    private static final int SIZE_20 = 20;

    /**
     * One renderer instance is shared by all columns of this table until setCellRenderer or
     * setDefaultRenderer replaces entries, and removeCellRenderer puts this instance back.
     */
    private DefaultTableCellRenderer tableCellRenderer = new historyFormtablecellrenderer();

    /**
     * Static, so a single text-field editor is shared by all columns of all instances;
     * removeCellEditor restores it.
     */
    private static DefaultCellEditor tableCellEditor = new DefaultCellEditor(new JTextField());

    /**
     * Entries are read and replaced by column index and are never added or removed after
     * construction.
     */
    private List tablecellEditorVector = null;

    private List tableCellRendererVector = null;

    private final static String LOAD_STATE_EXCEPTIONAL = "Exceptional";

    private final static String LOAD_STATE_TIMEOUT = "Timeout";

    private JCTreeTableModel defaultJCTreeTableModel = null;

    private final static String LESS_0 = " < 0";

    private final static String BIG_THAN = " >= ";

    private final static String EMPTY_STRING = "";

    /**
     * The colour depends on the row's column 4, whatever column is being painted, so every cell in
     * the row gets the same colouring.
     */
    private final class historyFormtablecellrenderer extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column)
        {
            // The selection colours take priority, so a selected row keeps its normal selection
            // colours even when its state is exceptional.
            if (isSelected)
            {
                super.setForeground(table.getSelectionForeground());
                super.setBackground(table.getSelectionBackground());
            }
            else
            {
                // The state texts are looked up from the resource on every paint and compared with
                // equals, so column 4 must hold exactly the resource string; a null cell falls
                // through to black.
                if (LmtDevpanelResource.res.getString(LOAD_STATE_EXCEPTIONAL).equals(
                    table.getValueAt(row, 4))
                    || LmtDevpanelResource.res.getString(LOAD_STATE_TIMEOUT).equals(
                        table.getValueAt(row, 4)))
                {
                    // RGB 255, 153, 0 is an orange foreground.
                    super.setForeground(new Color(255, 153, 0));
                    super.setBackground(table.getBackground());
                }
                else
                {
                    super.setForeground(Color.black);
                    super.setBackground(table.getBackground());
                }

            }
            super.setFont(table.getFont());

            if (hasFocus)
            {
                super.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
            }
            else
            {
                // Without focus, a padding of 1 pixel above and below and 2 pixels left and right
                // takes the place of the focus border.
                super.setBorder(new EmptyBorder(1, 2, 1, 2));
            }
            // A null cell shows as empty text rather than "null".
            setText((null == value) ? EMPTY_STRING : String.valueOf(value));

            return this;
        }
    }

    public JCTreeTableHistoryForm()
    {
        this(new DefaultJCTreeTableModel());
    }

    public JCTreeTableHistoryForm(JCTreeTableModel treeModel)
    {
        super();
        // The model is set first so that getColumnCount below counts its columns.
        setTreeTableModel(treeModel);
        tablecellEditorVector = new Vector(SIZE_20);
        tableCellRendererVector = new Vector(SIZE_20);

        // The lists are filled only here, so they cover the column count at construction, while
        // the setters check against the current count.
        int len = getColumnCount();
        for (int i = 0; i < len; i++)
        {
            tablecellEditorVector.add(tableCellEditor);
            tableCellRendererVector.add(tableCellRenderer);
        }

        defaultJCTreeTableModel = treeModel;
        setSortable(false);
        setView(1);
        // Returns null for every node, so the tree column shows no node icons.
        setTreeIconRenderer(new JCTreeIconRenderer()
        {
            public Icon getNodeIcon(TreeModel treemodel, Object obj, Object obj1,
                Class class1, boolean flag, boolean flag1, Icon icon)
            {
                return null;
            }
        });
        // With the root hidden and its handles shown, the root's children become the top-level
        // rows, and formExpandPath below expands the root so that they appear.
        setRootVisible(false);
        setShowsRootHandles(true);

        getTableHeader().setReorderingAllowed(false);

        formExpandPath();
    }

    public JCTreeTableHistoryForm(Object[][] data)
    {
        this(createTreeModel(data));
    }

    public JCTreeTableHistoryForm(String[] colNames, Object[][] data)
    {
        this(createTreeModel(colNames, data));
    }

    /**
     * Expands only the root path, and does nothing when there is no model or no root.
     */
    private void formExpandPath()
    {
        JCTreeTableModel jctreetablemodel = getTreeTableModel();
        if ((null != jctreetablemodel) && (null != jctreetablemodel.getRoot()))
        {
            expandPath(new TreePath(jctreetablemodel.getRoot()));
        }
    }

    /**
     * Left empty, so requests to toggle the view keep the view that the constructor set.
     */
    protected void toggleView()
    {
    }

    public JCTreeTableModel getTreeTableFormModel()
    {
        return defaultJCTreeTableModel;
    }

    /**
     * Null or zero-length data gives an empty default model instead of passing the array on.
     */
    protected static JCTreeTableModel createTreeModel(Object[][] data)
    {
        if ((null == data) || (0 == data.length))
        {
            return new DefaultJCTreeTableModel();
        }

        return new DefaultJCTreeTableModel(data);
    }

    /**
     * Without column names it falls back to the data-only factory; with names but no rows, the
     * names are kept on an empty model.
     */
    protected static JCTreeTableModel createTreeModel(String[] colNames, Object[][] data)
    {
        if (null == colNames)
        {
            return createTreeModel(data);
        }

        if ((null == data) || (0 == data.length))
        {
            return new DefaultJCTreeTableModel(colNames);
        }

        return new DefaultJCTreeTableModel(colNames, data);
    }

    /**
     * Columns below 1 use the superclass's current editor, and the row argument is ignored; an
     * index past the end of the list makes the list throw.
     */
    public TableCellEditor getCellEditor(int i, int j)
    {
        if (1 > j)
        {
            return super.getCellEditor();
        }

        return (TableCellEditor) tablecellEditorVector.get(j);
    }

    /**
     * Checks col against the current column count; for example, col 7 in a 5-column table throws
     * with the message "7 >= 5".
     */
    public void setCellEditor(int col, TableCellEditor tablecelleditor)
    {

        if (0 > col)
        {
            throw new IndexOutOfBoundsException(new StringBuffer().append(col).append(LESS_0).toString());
        }

        if (col >= getColumnCount())
        {
            throw new IndexOutOfBoundsException(new StringBuffer().append(col).append(BIG_THAN).append(
                getColumnCount()).toString());
        }

        tablecellEditorVector.set(col, tablecelleditor);
    }

    /**
     * Removing resets the column to the shared default editor; other columns keep their index.
     */
    public void removeCellEditor(int col)
    {
        // Unlike the setters this does no range check, so an out-of-range col fails inside the
        // list's set.
        tablecellEditorVector.set(col, tableCellEditor);
    }

    /**
     * Works like getCellEditor: columns below 1 go to the superclass renderer, and the others come
     * from the list.
     */
    public TableCellRenderer getCellRenderer(int i, int j)
    {
        if (1 > j)
        {
            return super.getCellRenderer(i, j);
        }

        return (TableCellRenderer) tableCellRendererVector.get(j);
    }

    public void setCellRenderer(int col, TableCellRenderer tablecellrenderer)
    {
        if (0 > col)
        {
            throw new IndexOutOfBoundsException(new StringBuffer().append(col).append(LESS_0).toString());
        }

        if (col >= getColumnCount())
        {
            throw new IndexOutOfBoundsException(new StringBuffer().append(col).append(BIG_THAN).append(
                getColumnCount()).toString());
        }

        tableCellRendererVector.set(col, tablecellrenderer);
    }

    /**
     * Overwrites every list entry, including column 0, which getCellRenderer never reads from the
     * list; the class-keyed JTable defaults are not changed.
     */
    public void setDefaultRenderer(TableCellRenderer tablecellrenderer)
    {
        int count = getColumnCount();

        for (int i = 0; i < count; i++)
        {
            tableCellRendererVector.set(i, tablecellrenderer);
        }
    }

    /**
     * Removing resets the column to the default renderer; other columns keep their index.
     */
    public void removeCellRenderer(int col)
    {
        if (0 > col)
        {
            throw new IndexOutOfBoundsException(new StringBuffer().append(col).append(LESS_0).toString());
        }

        if (col >= getColumnCount())
        {
            throw new IndexOutOfBoundsException(new StringBuffer().append(col).append(BIG_THAN).append(
                getColumnCount()).toString());
        }

        tableCellRendererVector.set(col, tableCellRenderer);
    }

    public String getToolTipText(MouseEvent e)
    {
        String tip = null;
        Point p = e.getPoint();

        int rowIndex = rowAtPoint(p);
        int colIndex = columnAtPoint(p);
        // Cells of the tree column hold a TreePath, so the text of its last node is used, and
        // other cells use their own toString.
        Object obj = getValueAt(rowIndex, colIndex);
        if (null == obj)
        {
            return null;
        }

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

        // Empty text returns null, so no tooltip appears.
        return (0 == tip.length()) ? null : tip;
    }
}
