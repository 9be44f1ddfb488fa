package com.huawei.iview.templates.treepropertyform;

import com.huawei.iview.framework.lookandfeel.UIStyleManager;
import com.huawei.iview.util.DebugTracer;
import com.klg.jclass.swing.JCTreeTable;
import com.klg.jclass.util.treetable.JCTreeTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A tree table that shows properties in the first column and their values in the second column.
 */
public class TreePropertyForm extends JCTreeTable {

    /**
     * Editors keyed by the property object (the column 0 value of a node). A missing entry falls
     * back to the shared default editor.
     */
    private Hashtable cellEditors;
    private Hashtable cellRenderers;

    /**
     * Shared by all instances. It is returned for value cells whose property is null.
     */
    private static DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();

    // Default editor used when no editor is registered for a property.
    private static DefaultCellEditor defaultEditor = new DefaultCellEditor(new JTextField());

    /**
     * This is also the tree table model. Row lookups cast it to JCTreeTableModel to read column 0
     * of a node.
     */
    private TreePropertyFormModel treePropertyFormModel;

    /**
     * Read directly by TablePropertyCellRenderer each time it renders a cell.
     */
    boolean isShowToolTip;

    /**
     * Property names shown in gray. Renderers match them against the trimmed toString() of the
     * property, isCellEditable against the plain toString().
     */
    Vector notEditableProperty;

    /**
     * Maps a property name to the foreground color of its cells. This takes precedence over the
     * gray used for notEditableProperty.
     */
    Hashtable necessaryPropertyName;

    /**
     * Maps a property name to an ArrayList of ITreePropertyFormListener. Events look it up by
     * property.toString().
     */
    private Hashtable listeners;

    /**
     * When true, column 0 uses treeRenderer in view 1 and tableRenderer otherwise. When false, the
     * JCTreeTable renderer is used.
     */
    private boolean isNewRender;

    /**
     * Null until setNewRender is called. Every change to the necessary and not-editable sets is
     * mirrored into it once it exists.
     */
    private NewTreeColumnRenderer treeRenderer;

    private DefaultTableCellRenderer tableRenderer;

    /**
     * Creates a property table with default {@link DefaultTreePropertyFormModel}.
     */
    public TreePropertyForm() {
        this(new DefaultTreePropertyFormModel());

    }

    /**
     * Creates a property table with specific {@link TreePropertyFormModel}.
     * 
     * @param propertyFormModel The property table model.
     */
    public TreePropertyForm(TreePropertyFormModel propertyFormModel) {
        this.cellEditors = new Hashtable();
        this.cellRenderers = new Hashtable();
        this.treePropertyFormModel = null;
        this.isShowToolTip = false;
        this.notEditableProperty = new Vector();
        this.necessaryPropertyName = new Hashtable();
        this.listeners = new Hashtable();
        this.isNewRender = false;
        this.treeRenderer = null;
        this.tableRenderer = new TablePropertyCellRenderer(this);

        this.setSortable(false);
        this.setTreePropertyFormModel(propertyFormModel);
        // getCellRenderer treats view 1 as the case that uses treeRenderer.
        this.setView(1);
        // Rows are drawn without node icons.
        this.setTreeIconRenderer(new NullTreeIconRenderer());

        // This changes the static shared editor, so every form starts editing on a single click.
        // That includes an editor installed earlier through setDefaultCellEditor.
        defaultEditor.setClickCountToStart(1);
        this.setRootVisible(false);
        // The root is hidden, so handles are needed to expand the top-level properties.
        this.setShowsRootHandles(true);
        this.getTableHeader().setReorderingAllowed(false);
        // Must follow setTreePropertyFormModel. With the root hidden, expanding it makes its
        // children the first visible rows.
        this.expandRoot();
    }

    /**
     * Creates a property table with specific object array with default {@link
     * TreePropertyFormModel}.
     * 
     * @param treePropertyFormData an n*2 array of Objects containing table data.
     */
    public TreePropertyForm(Object[][] treePropertyFormData) {
        // Null or empty data gives an empty default model.
        this(createTreeModel(treePropertyFormData));
    }

    /**
     * Creates a property table with specific object array with a specific
     * {@link TreePropertyFormModel}.
     * 
     * @param treePropertyFormData an n*2 array of Objects containing table data.
     * @param columnNames column headers to appear on the table Model.
     */
    public TreePropertyForm(Object[][] treePropertyFormData, String[] columnNames) {
        this(createTreeModel(treePropertyFormData, columnNames));
    }

    /**
     * Does nothing when there is no model or the model has no root.
     */
    private void expandRoot() {
        TreeModel model = this.getTreeTableModel();
        if (model != null && model.getRoot() != null) {
            expandPath(new TreePath(this.getTreeTableModel().getRoot()));
        }

    }

    /**
     * Gets the treePropertyFormModel.
     */

    public TreePropertyFormModel getTreePropertyFormModel() {
        return treePropertyFormModel;
    }

    /**
     * Sets the treePropertyFormModel.
     * 
     * @param treePropertyFormModel The treePropertyFormModel to set.
     */

    public void setTreePropertyFormModel(TreePropertyFormModel treePropertyFormModel) {
        this.treePropertyFormModel = treePropertyFormModel;
        this.setTreeTableModel(this.treePropertyFormModel);
    }

    /**
     * Enables or disables a property.
     * 
     * @param property The property to change.
     * 
     * @param enabled The new enabled state.
     */
    public void enableProperty(Object property, boolean enabled) {
        treePropertyFormModel.enableProperty(property, enabled);
    }

    /**
     * Gets the value of the specified property.
     * 
     * @param property The property to get a value from.
     * 
     * @return The value of the specified property.
     */
    public Object getValue(Object property) {
        return treePropertyFormModel.getValue(property);
    }

    /**
     * rowIndex counts visible rows and must map to a path, since getPathForRow works on the
     * current expansion state.
     */
    public Object getPropertyAt(int rowIndex) {
        Object currentNode;
        TreePath currentPath = this.getPathForRow(rowIndex);
        currentNode = currentPath.getLastPathComponent();
        JCTreeTableModel model = (JCTreeTableModel) this.treePropertyFormModel;
        return model.getValueAt(currentNode, 0);
    }

    /**
     * The node is found through the visible row, then the model replaces the property inside that
     * node.
     */
    public void setPropertyAt(Object property, Object newProperty, int rowIndex) {
        Object currentNode;
        TreePath currentPath = this.getPathForRow(rowIndex);
        currentNode = currentPath.getLastPathComponent();
        treePropertyFormModel.setProperty(property, newProperty, currentNode);
    }

    /**
     * Checks whether the property is currently enabled.
     * 
     * @param property The property to check.
     * 
     * @return Is the property enabled.
     */
    public boolean isPropertyEnabled(Object property) {
        return treePropertyFormModel.isPropertyEnabled(property);
    }

    /**
     * Creates a table model with specific object array.
     * 
     * @param treePropertyFormData an n*2 array of Objects containing table data.
     * @return The created tree property form model.
     */
    protected static TreePropertyFormModel createTreeModel(Object[][] treePropertyFormData) {
        // Null and zero-length data both produce an empty model.
        if (treePropertyFormData == null || treePropertyFormData.length == 0) {
            return new DefaultTreePropertyFormModel();
        } else {
            return new DefaultTreePropertyFormModel(treePropertyFormData);
        }
    }

    /**
     * Creates a table model with specific object array and column names.
     * 
     * @param treePropertyFormData an n*2 array of Objects containing table data.
     * @param columnNames column headers to appear on the table Model.
     * @return The created tree property form model.
     */
    protected static TreePropertyFormModel createTreeModel(Object[][] treePropertyFormData, String[] columnNames) {
        // Null column names fall back to the one-argument factory.
        if (columnNames == null) {
            return createTreeModel(treePropertyFormData);
        }
        if (treePropertyFormData == null || treePropertyFormData.length == 0) {
            return new DefaultTreePropertyFormModel(columnNames);
        } else {
            return new DefaultTreePropertyFormModel(treePropertyFormData, columnNames);
        }
    }

    /**
     * Adds a new property with specified value to the table.
     * 
     * @param property The property to add.
     * @param value The initial value to add.
     */
    public void addProperty(Object property, Object value) {
        treePropertyFormModel.addProperty(property, value);
        // Revalidate after the model has changed so the layout reflects the new row.
        this.validate();
    }

    /**
     * Adds a new property with specified value to the table.
     * 
     * @param parentNode The parentNode.
     * @param property The property to add.
     * @param value The initial value to add.
     * 
     * @return Is the property added successfully.
     */
    public boolean addProperty(Object parentNode, Object property, Object value) {
        boolean result = treePropertyFormModel.addProperty(parentNode, property, value);
        this.validate();
        return result;
    }

    /**
     * Gets a table cell editor for specified property.
     * 
     * @param index The row index for property.
     * @param columnIndex The column index for property.
     * 
     * @return Is returned the cell editor.
     */

    public TableCellEditor getCellEditor(int index, int columnIndex) {
        // Only the value column uses per-property editors. Other columns get the table's current
        // editor, which may be null.
        if (columnIndex != 1) { return super.getCellEditor(); }
        TreePath currentPath;
        Object currentNode;
        currentPath = this.getPathForRow(index);
        currentNode = currentPath.getLastPathComponent();
        JCTreeTableModel model = (JCTreeTableModel) this.treePropertyFormModel;
        Object property = model.getValueAt(currentNode, 0);
        if (property == null) { return defaultEditor; }
        // The lookup uses the property object itself, not its trimmed name as the renderers do.
        TableCellEditor editor = (TableCellEditor) cellEditors.get(property);
        if (editor == null) {
            editor = defaultEditor;
        }
        return editor;
    }

    /**
     * Sets the value of the specified property.
     * 
     * @param property The property to set a value to.
     * @param value The value to set.
     */
    public void setValue(Object property, Object value) {
        treePropertyFormModel.setValue(property, value);
    }

    /**
     * Registers an instance of TableCellEditor as the editor for all cells with the
     * specified property name.
     * 
     * @param propertyName The name of the property to which this editor is to be applied.
     * @param editor The cell editor.
     */
    public void setCellEditor(Object propertyName, TableCellEditor editor) {
        cellEditors.put(propertyName, editor);
    }

    /**
     * Removes (unregisters) the specified editor for this property.
     * 
     * @param propertyName The name of the property to remove cell editor.
     */
    public void removeCellEditor(Object propertyName) {
        cellEditors.remove(propertyName);
    }

    /**
     * Gets the table cell renderer for the specified cell.
     * 
     * @param index The row index to get the cellRenderer.
     * @param columnIndex The column index to get the cellRenderer.
     * @return The table cell renderer.
     */

    public TableCellRenderer getCellRenderer(int index, int columnIndex) {
        TreePath currentPath = this.getPathForRow(index);
        Object currentNode = currentPath.getLastPathComponent();
        JCTreeTableModel model = (JCTreeTableModel) this.treePropertyFormModel;
        Object property = model.getValueAt(currentNode, 0);

        // The value column uses the registered renderer or a new DefaultTableCellRenderer on each
        // call. Foreground precedence is the necessary color, then gray for not-editable, then the
        // table foreground.
        if (columnIndex == 1) {
            if (property == null) { return defaultRenderer; }
            TableCellRenderer renderer = (TableCellRenderer) cellRenderers.get(property);
            if (renderer == null) {
                renderer = new DefaultTableCellRenderer();
            }

            // Names are stored untrimmed, so a name registered with surrounding spaces never
            // matches here.
            if (necessaryPropertyName.containsKey(property.toString().trim())) {
                if (renderer instanceof JComponent) {
                    ((JComponent) renderer).setForeground((Color) necessaryPropertyName.get(property.toString().trim()));
                }

            } else if (notEditableProperty.contains(property.toString().trim())) {
                if (renderer instanceof JComponent) {
                    ((JComponent) renderer).setForeground(Color.GRAY);
                }
            } else {
                if (renderer instanceof JComponent) {
                    ((JComponent) renderer).setForeground(this.getForeground());
                }
            }

            if (renderer == null) {
                renderer = defaultRenderer;
            }

            return renderer;
        } else {
            if (this.isNewRender) {
                TableCellRenderer renderer = null;
                // treeRenderer is non-null here, because isNewRender is only set by setNewRender,
                // which also builds it.
                if (this.getView() == 1) {
                    renderer = this.treeRenderer;
                } else {
                    renderer = this.tableRenderer;
                }
                return renderer;
            } else {
                return super.getCellRenderer(index, columnIndex);
            }
        }

    }

    /**
     * Sets whether show the tool tips of the property name.
     * 
     * @param isShow Is show the tool tip of the property name.
     */

    public void setShowPropertyToolTip(boolean isShow) {
        // Stored for TablePropertyCellRenderer and forwarded to treeRenderer when one exists.
        this.isShowToolTip = isShow;
        if (this.treeRenderer != null) {
            this.treeRenderer.setShowToolTip(isShow);
        }
    }

    /**
     * Registers an instance of TableCellRenderer as the renderer for all cells with the specified
     * property.
     * 
     * @param propertyName The name of the property to add cell renderer.
     * @param renderer The cell renderer.
     */
    public void setCellRenderer(Object propertyName, TableCellRenderer renderer) {
        // A registered renderer is reused for every row of that property, and its foreground is
        // overwritten on every getCellRenderer call.
        cellRenderers.put(propertyName, renderer);
    }

    /**
     * Removes (unregisters) the specified renderer for this property.
     * 
     * @param propertyName The property to remove cellRenderer.
     */
    public void removeCellRenderer(Object propertyName) {
        cellRenderers.remove(propertyName);
    }

    /**
     * Sets the default cell editor used by all property tables.
     * 
     * @param editor The editor to use as a default editor in the table.
     */
    public static void setDefaultCellEditor(DefaultCellEditor editor) {
        // Static, so this affects all forms. Each constructor that runs afterwards sets its click
        // count to 1.
        defaultEditor = editor;
    }

    /**
     * Controls whether the property should be editable.
     * 
     * @param property The property to change.
     * @param editable The property editable.
     */
    public void setPropertyStatus(String property, boolean editable) {
        // The two branches keep notEditableProperty free of duplicates and mirror each change into
        // treeRenderer.
        if (editable == true && notEditableProperty.contains(property)) {
            notEditableProperty.remove(property);
            if (this.treeRenderer != null) {
                this.treeRenderer.removeNotEditablePropertyName(property);
            }
        }
        if (editable == false && !notEditableProperty.contains(property)) {
            notEditableProperty.addElement(property);
            if (this.treeRenderer != null) {
                this.treeRenderer.addNotEditablePropertyName(property);
            }
        }

    }

    /**
     * Checks whether the specific cell should be editable, and the cell is in second column (value
     * column) or not.
     * 
     * @param row the row index
     * @param col the column index
     * @return boolean Returns true if the specific cell is editable,just the cell is in the second
     *         column and the cell's value been set editable.
     */
    public boolean isCellEditable(int row, int col) {
        // Property names in column 0 are never editable.
        if (col == 0) { return false; }
        TreePath currentPath = this.getPathForRow(row);
        Object currentNode = currentPath.getLastPathComponent();
        JCTreeTableModel model = (JCTreeTableModel) this.treePropertyFormModel;
        Object property = model.getValueAt(currentNode, 0);
        if (currentPath.getLastPathComponent() != null) {
            // Only leaf rows can be edited. Rows that hold child properties stay read only.
            if (!((TreeNode) currentPath.getLastPathComponent()).isLeaf()) { return false; }
        }

        if (property == null) { return false; }
        return !notEditableProperty.contains(property.toString());
    }

    /**
     * Add a specified property name which you want it appears in a color in table.
     * 
     * @param propertyName the necessary property name.
     * @param color the color to the specified property.
     */
    public void addNecessaryPropertyName(String propertyName, Color color) {
        necessaryPropertyName.put(propertyName, color);
        if (this.treeRenderer != null) {
            this.treeRenderer.addNecessaryPropertyName(propertyName, color);
        }

    }

    /**
     * Add a group of specified property names which you want their values displayed in certain
     * colors in table.
     * 
     * @param propertyName the group of necessary property names needed to set.
     * @param color the color to set to the corresponding property.
     */
    public void addNecessaryPropertyName(String[] propertyName, Color[] color) {
        // The two arrays pair by index. color must be at least as long as propertyName.
        for (int i = 0; i < propertyName.length; i++) {
            this.addNecessaryPropertyName(propertyName[i], color[i]);
        }
    }

    /**
     * Remove a necessary property name. That means the property is not necessary for property
     * editor now.
     * 
     * @param propertyName the necessary property name which you want to remove.
     */
    public void removeNecessaryPropertyName(String propertyName) {
        if (necessaryPropertyName.containsKey(propertyName)) {
            necessaryPropertyName.remove(propertyName);
            if (this.treeRenderer != null) {
                this.treeRenderer.removeNecessaryPropertyName(propertyName);
            }
        }
    }

    /**
     * Remove all necessary property name.
     */
    public void removeNecessaryPropertyName() {
        necessaryPropertyName.clear();
        if (this.treeRenderer != null) {
            this.treeRenderer.removeNecessaryPropertyName();
        }
    }

    /**
     * Listeners for one name are notified in insertion order. A listener added twice is called
     * twice.
     */
    public void addListener(String propertyName, ITreePropertyFormListener l) {
        if (listeners.containsKey(propertyName)) {
            ArrayList emails = (ArrayList) listeners.get(propertyName);
            emails.add(l);
        } else {
            ArrayList emails = new ArrayList();
            emails.add(l);
            listeners.put(propertyName, emails);
        }
    }

    public void removeListener(String propertyName, ITreePropertyFormListener l) {
        if (listeners.containsKey(propertyName)) {
            ((ArrayList) listeners.get(propertyName)).remove(l);
        }
    }

    /**
     * Sets the value at the cell (col, row) to aValue.
     * 
     * @param aValue Is the new value.
     * @param row Is the row index.
     * @param col Is the column index.
     */
    public void setValueAt(Object aValue, int row, int col) {
        Object tmp = this.getValueAt(row, col);
        // A value that is the same reference or equals the current one, including null to null, is
        // ignored, so listeners fire only on real changes.
        if ((aValue == tmp) || (aValue != null && aValue.equals(tmp))) { return; }
        // row and col are view indices, passed straight to the table model.
        this.getModel().setValueAt(aValue, row, col);
        // Only value-column edits notify listeners.
        if (col != 0) {
            firePropertyChanged(row, aValue);
        }
    }

    /**
     * Notifies the listeners registered under property.toString(). Nothing happens for a null
     * property.
     */
    protected void firePropertyChanged(int row, Object newValue) {
        TreePath currentPath = this.getPathForRow(row);
        Object currentNode = currentPath.getLastPathComponent();
        JCTreeTableModel model = (JCTreeTableModel) this.treePropertyFormModel;
        Object property = model.getValueAt(currentNode, 0);
        if (property == null) { return; }
        if (listeners.containsKey(property.toString())) {
            ArrayList temp = (ArrayList) listeners.get(property.toString());
            // The size is taken once, so a listener added during notification is not called in
            // this round.
            for (int i = 0, size = temp.size(); i < size; i++) {
                ITreePropertyFormListener l = (ITreePropertyFormListener) temp.get(i);
                l.valueChanged(this, property.toString(), newValue);
            }
        }
    }

    /**
     * Builds a new treeRenderer on every call, whatever isNew is, and seeds it with the current
     * necessary and not-editable sets.
     */
    public void setNewRender(boolean isNew) {
        this.isNewRender = isNew;
        this.treeRenderer = new NewTreeColumnRenderer(this, this.getTreeTableModel(), super.support);
        this.treeRenderer.setNecessaryAndNotEditableProperty(this.necessaryPropertyName, this.notEditableProperty);
    }

    public static void main(String[] args) {

        DebugTracer.identifyDebugParam(args);

        UIStyleManager.setHuaweiStyle();

        JFrame frame = new JFrame();
        frame.setSize(512, 384);
        frame.setLocation(256, 192);
        Container c = frame.getContentPane();
        c.setLayout(new BorderLayout());
        JScrollPane tempp = new JScrollPane();
        final TreePropertyForm treeForm;
        int i = 0;
        // Four rows are filled through i, which ends at 4 and matches the array length.
        final Object[][] searchData = new Object[4][2];
        final Object[][] trees1 = new Object[][] { { "One", null }, { "Two", "Twice" }, { "Three", "" } };
        final Object[][] trees2 = new Object[][] { { "Your", null }, { "Yours", null } };

        searchData[i][0] = "Me";
        searchData[i++][1] = trees1;
        searchData[i][0] = "You";
        searchData[i++][1] = trees2;
        searchData[i][0] = "He";
        searchData[i++][1] = null;
        searchData[i][0] = "She";
        searchData[i++][1] = "She";

        treeForm = new TreePropertyForm(searchData);

        System.out.println("value = " + treeForm.getValueAt(2, 0));

        treeForm.setSortable(true);
        treeForm.setNewRender(true);
        treeForm.setShowPropertyToolTip(true);

        String[] text = { "Mike", "Henry", "Halen", "Michael" };

        treeForm.setPropertyStatus("Two", false);
        treeForm.addNecessaryPropertyName("One", Color.blue);
        treeForm.addNecessaryPropertyName("Your", Color.RED);
        // The editor is keyed by the property object "Your" from trees2.
        treeForm.setCellEditor(trees2[0][0], new DefaultCellEditor(new JComboBox(text)));

        tempp.getViewport().add(treeForm);
        c.add(tempp, BorderLayout.CENTER);
        JPanel temp = new JPanel();
        final JTextField l = new JTextField();
        l.setPreferredSize(new Dimension(200, 25));
        temp.add(l);
        JButton addProperty = new JButton("Add");
        temp.add(addProperty);
        c.add(temp, BorderLayout.SOUTH);

        addProperty.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                treeForm.setValue("One", "nulll");
            }
        });
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                System.exit(0);
            }
        });

        frame.show();
    }

}
