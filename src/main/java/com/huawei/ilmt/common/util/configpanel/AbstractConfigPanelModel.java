/*
 * Base class for a configuration panel model whose pages are addressed by group, operation and
 * parameter indexes. It keeps three listener lists, and each fire method notifies a snapshot of
 * one list. It also builds letter-suffixed default page names and random parameter tables, flat or
 * grouped depending on the comparator registered for a page. It supplies text-field cell editors
 * and label renderers, plus value listeners that mark the page dirty. Its submit action clears the
 * dirty flag for the current page and then gives the owning panel a new DefaultConfigPanelModel of
 * random size.
 */
package com.huawei.ilmt.common.util.configpanel;

import com.huawei.ilmt.common.util.configpanel.compare.Categorized;
import com.huawei.ilmt.common.util.configpanel.compare.Normal;
import com.huawei.ilmt.common.util.configpanel.event.DirtyEvent;
import com.huawei.ilmt.common.util.configpanel.event.DirtyListener;
import com.huawei.ilmt.common.util.configpanel.event.ModelEvent;
import com.huawei.ilmt.common.util.configpanel.event.ModelListener;
import com.huawei.ilmt.common.util.configpanel.event.OperationEvent;
import com.huawei.ilmt.common.util.configpanel.event.OperationListener;
import com.huawei.ilmt.common.utilcomponent.propertyform.IEditorInterface;
import com.huawei.ilmt.common.utilcomponent.propertyform.IPropertyFormListener;
import com.huawei.ilmt.common.utilcomponent.propertyform.IRendererInterface;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormCellEditor;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormTemplate;
import com.huawei.iview.templates.treepropertyform.ITreePropertyFormListener;
import com.huawei.iview.templates.treepropertyform.TreePropertyForm;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public abstract class AbstractConfigPanelModel implements ConfigPanelModel {

    private static final String EMPTY_STRING = ""; //$NON-NLS-1$

    /**
     * Separator between the three indexes in comparatorTable keys.
     */
    private static final String CMA = ","; //$NON-NLS-1$

    /**
     * Separator inside generated parameter names such as "Parameter-1-4".
     */
    private static final String SEP = "-"; //$NON-NLS-1$

    private static final int INITIAL_CAPACITY = 10;

    /**
     * Each list holds listeners in the order they were added; duplicates are kept and are notified
     * once per add.
     */
    protected Vector modelListenerVector = new Vector(INITIAL_CAPACITY);
    protected Vector dirtyListenerVector = new Vector(INITIAL_CAPACITY);
    protected Vector operListenerVector = new Vector(INITIAL_CAPACITY);

    /**
     * Maps a "group,oper,para" key string to the Comparator registered for that page.
     */
    protected Hashtable comparatorTable = new Hashtable(INITIAL_CAPACITY);

    /**
     * Both stay -1 until a subclass or caller sets them; the submit action reads them as they are.
     */
    protected int currentGroupPageIndex = -1;
    protected int currentOperPageIndex = -1;

    public void addDirtyListener(DirtyListener l) {
        dirtyListenerVector.add(l);
    }

    public void removeDirtyListener(DirtyListener l) {
        dirtyListenerVector.remove(l);
    }

    public void fireDirtyChanged(int groupPageIndex, int operPageIndex, boolean isDirty) {
        // Iterating over a clone lets a listener add or remove listeners during the callback
        // without breaking the iteration; each listener gets its own DirtyEvent.
        Vector list = (Vector) dirtyListenerVector.clone();
        DirtyListener listener = null;
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            listener = (DirtyListener) iter.next();
            listener.dirtyChanged(new DirtyEvent(this, groupPageIndex, operPageIndex, isDirty));
        }
    }

    public void addOperationListener(OperationListener l) {
        operListenerVector.add(l);
    }

    public void removeOperationListener(OperationListener l) {
        operListenerVector.remove(l);
    }

    public void fireOperationStateChanged(int groupPageIndex, int operPageIndex) {

        // Snapshot for the same reason as in fireDirtyChanged.
        Vector list = (Vector) operListenerVector.clone();
        OperationListener listener = null;
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            listener = (OperationListener) iter.next();
            listener.operationChanged(new OperationEvent(this, groupPageIndex, operPageIndex));
        }
    }

    public void addModelListener(ModelListener l) {
        modelListenerVector.add(l);
    }

    public void removeModelListener(ModelListener l) {
        modelListenerVector.remove(l);
    }

    public void fireModelChanged(ModelEvent e) {
        // All listeners receive the same event instance, in registration order.
        Vector list = (Vector) modelListenerVector.clone();
        ModelListener listener = null;
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            listener = (ModelListener) iter.next();
            listener.modelChanged(e);
        }
    }

    public void fireStructureChanged() {
        // Page 0 with indexes -1; the last ModelEvent argument is 1 here and in firePageInserted,
        // 0 for updates and -1 for deletes.
        fireModelChanged(new ModelEvent(this, 0, -1, -1, -1, 1));
    }

    public void firePageInserted(int page, int gIndex, int oIndex, int pIndex) {
        fireModelChanged(new ModelEvent(this, page, gIndex, oIndex, pIndex, 1));
    }

    public void firePageUpdated(int page, int gIndex, int oIndex, int pIndex) {
        fireModelChanged(new ModelEvent(this, page, gIndex, oIndex, pIndex, 0));
    }

    public void firePageDeleted(int page, int gIndex, int oIndex, int pIndex) {
        fireModelChanged(new ModelEvent(this, page, gIndex, oIndex, pIndex, -1));
    }

    /**
     * Linear scan that returns the first index whose name matches, or -1; with at least one page,
     * a null name throws NullPointerException because equals is called on it.
     */
    public int findGroupPage(String groupPageName) {

        for (int i = 0; i < getGroupPageCount(); i++) {
            if (groupPageName.equals(getGroupPageName(i))) {
                return i;
            }
        }
        return -1;
    }

    public int findOperationPage(int groupIndex, String operPageName) {
        // Same first-match search, limited to the operation pages of one group.
        for (int i = 0; i < getOperationPageCount(groupIndex); i++) {
            if (operPageName.equals(getOperationPageName(groupIndex, i))) {
                return i;
            }
        }
        return -1;
    }

    public int findParameterPage(int groupIndex, int operIndex, String paraPageName) {

        // Same first-match search, limited to the parameter pages of one group and operation.
        for (int i = 0; i < getParameterPageCount(groupIndex, operIndex); i++) {
            if (paraPageName.equals(getParameterPageName(groupIndex, operIndex, i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Base of the letter suffix: one digit per letter A to Z.
     */
    private static final int pageNUM = 26;

    public String getGroupPageName(int groupPageIndex) {
        return getPageName("GroupPage", groupPageIndex); //$NON-NLS-1$
    }

    /**
     * The group index is ignored, so every group gets the same default operation page names.
     */
    public String getOperationPageName(int groupPageIndex, int operPageIndex) {
        return getPageName("OperPage", operPageIndex); //$NON-NLS-1$
    }

    public String getParameterPageName(int groupPageIndex, int operPageIndex, int paraPageIndex) {
        return getPageName("ParaPage", paraPageIndex); //$NON-NLS-1$
    }

    // builds a letter suffix from the index: A..Z, AA, AB, ...
    private static String getPageName(String header, int index) {
        // A negative index skips the loop and returns the header alone.
        String result = EMPTY_STRING;
        while (0 <= index) {
            result = ((char) ((char) (index % pageNUM) + 'A')) + result;
            // Subtracting 1 after dividing makes the suffix bijective: index 25 gives "Z", and
            // index 26 gives 'A' with index 0 left, hence "AA"; 27 gives "AB".
            index = index / pageNUM - 1;
        }
        return header + result;
    }

    // generate random data

    private static Random random = new Random();

    /**
     * Scale for the row count, giving 1 to 20 rows after the cast and +1.
     */
    private static final double randomNum = 20.0;
    /**
     * Scale for the group count, giving 1 to 3 groups.
     */
    private static final double randomNumb = 3.0;

    private static double getRandomDouble() {
        return random.nextDouble();
    }

    private static int getRandomInteger() {
        return random.nextInt(Integer.MAX_VALUE);
    }

    private static int getRandomInteger(int max, int min) {
        // Incrementing max makes the range inclusive: (3, 1) calls nextInt(3) and adds 1, so the
        // result is 1 to 3; max must be at least min or nextInt throws IllegalArgumentException.
        return random.nextInt(++max - min) + min;
    }

    public Object[][] getParameters(int groupIndex, int operIndex, int paraIndex) {

        // When no comparator is registered for this page, Normal is used, which selects the flat
        // layout.
        Comparator c = getComparator(groupIndex, operIndex, paraIndex);

        c = null == c ? new Normal() : c;
        Object[][] params = (Object[][]) null;

        // Categorized gives rows of [group name, Object[][] of name/value rows]; any other
        // comparator gives rows of [name, value] directly.
        if (c instanceof Categorized) {
            int group = 0;
            int size = 0;

            // make sure the value fits in an int before casting
            if (!(Integer.MIN_VALUE <= getRandomDouble() * randomNumb) || !(Integer.MAX_VALUE >= getRandomDouble() * randomNumb)) {
                return (Object[][]) null;
            }
            // nextDouble is below 1, so the product is 0.0 to just under 3.0, and the cast plus 1
            // yields 1 to 3 groups.
            group = (int) (getRandomDouble() * randomNumb) + 1;

            if (!(Integer.MIN_VALUE <= getRandomDouble() * randomNum) || !(Integer.MAX_VALUE >= getRandomDouble() * randomNum)) {
                return (Object[][]) null;
            }
            // One size is drawn for all groups, so every group gets the same number of rows.
            size = (int) (getRandomDouble() * randomNum) + 1;
            params = new Object[group][2];

            Object[][] data = (Object[][]) null;
            for (int i = 0; i < group; i++) {
                params[i][0] = "Group" + i; //$NON-NLS-1$
                data = new Object[size][2];
                params[i][1] = data;
                for (int j = 0; j < size; j++) {
                    data[j][0] = "Parameter" + SEP + i + SEP + j; //$NON-NLS-1$
                    // Values are decimal strings of a random non-negative int.
                    data[j][1] = String.valueOf(getRandomInteger());
                }
            }
        } else {

            // make sure the value fits in an int before casting
            if (!(Integer.MIN_VALUE <= getRandomDouble() * randomNum) || !(Integer.MAX_VALUE >= getRandomDouble() * randomNum)) {
                return (Object[][]) null;
            }
            // 1 to 20 flat rows, named "Parameter-0" upward.
            int size = (int) (getRandomDouble() * randomNum) + 1;
            params = new Object[size][2];

            for (int i = 0; i < size; i++) {
                params[i][0] = "Parameter" + SEP + i; //$NON-NLS-1$
                params[i][1] = String.valueOf(getRandomInteger());
            }
        }
        return params;
    }

    public abstract boolean isPageEditable(int groupIndex, int operIndex, int paraIndex);

    public abstract boolean isParameterEditable(int groupIndex, int operIndex, int paraIndex, String paraName, Object paraValue);

    public abstract boolean isParameterMustGive(int groupIndex, int operIndex, int paraIndex, String paraName, Object paraValue);

    /**
     * Every call returns a new renderer, so no state is shared between cells.
     */
    public IRendererInterface getPropertyFormRenderer(int groupIndex, int operIndex, int paraIndex, String paraName, Object paraValue) {
        return new InnerPropertyCellRenderer();
    }

    public IEditorInterface getPropertyFormEditor(int groupIndex, int operIndex, int paraIndex, String paraName, Object paraValue) {
        return new InnerPropertyCellEditor();
    }

    public TableCellRenderer getTreeFormRenderer(int groupIndex, int operIndex, int paraIndex, String paraName, Object paraValue) {
        return new InnerPropertyCellRenderer();
    }

    public TableCellEditor getTreeFormEditor(int groupIndex, int operIndex, int paraIndex, String paraName, Object paraValue) {
        return new InnerPropertyCellEditor();
    }

    /**
     * Reuses one JLabel and only changes its text for each cell.
     */
    private static class InnerPropertyCellRenderer extends JLabel implements TableCellRenderer, IRendererInterface {
        private static final long serialVersionUID = 8444032666062892102L;

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The table path turns null into null text, while getRenderer turns null into an empty
            // string.
            setText(null == value ? null : value.toString());
            return this;
        }

        public Component getRenderer(Object v) {
            setText(null == v ? EMPTY_STRING : v.toString());
            return this;
        }
    }

    private static class InnerPropertyCellEditor extends AbstractCellEditor implements TableCellEditor, IEditorInterface {

        private static final long serialVersionUID = 1950914048750453409L;

        /**
         * The tooltip is HTML: a red "Tip:" prefix followed by the field's current text.
         */
        private static final String TIP_HEAD = "<html><body><font color=red>Tip: </font>"; //$NON-NLS-1$
        private static final String TIP_END = "</body></html>"; //$NON-NLS-1$

        private JTextField field = new JTextField();

        private static final int dismissDelaySize = 10000;

        public InnerPropertyCellEditor() {
            // The field is still empty here, so the tooltip starts empty until a value is loaded.
            field.setToolTipText(field.getText());
            // The ToolTipManager is a shared singleton, so the zero initial delay and the 10000 ms
            // dismiss delay apply to every tooltip in the application.
            final ToolTipManager tipManager = ToolTipManager.sharedInstance();
            tipManager.setInitialDelay(0);
            tipManager.setDismissDelay(dismissDelaySize);
            // Selecting all on focus means typing replaces the whole old value.
            field.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    // set text to select all when edit
                    field.selectAll();
                }
            });
            field.addMouseListener(new MouseAdapter() {
                public void mouseEntered(MouseEvent e) {
                    // When the mouse enters, a synthetic move event at (0,0) with the current time
                    // is passed to the tooltip manager so the tip can show right away.
                    tipManager.mouseMoved(new MouseEvent(e.getComponent(), e.getID(), System.currentTimeMillis(), e.getModifiers(), 0, 0, 0,
                            false));
                }
            });
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

            // One JTextField is reused for every edit, and the value is loaded as its string form.
            field.setText(null == value ? EMPTY_STRING : value.toString());
            field.setToolTipText(new StringBuffer().append(TIP_HEAD).append(field.getText()).append(TIP_END).toString());
            return field;
        }

        /**
         * The edited value is always returned as a String, whatever type the cell held before.
         */
        public Object getCellEditorValue() {
            return field.getText();
        }

        public JComponent getEditor(Object v) {

            field.setText(null == v ? EMPTY_STRING : v.toString());
            field.setToolTipText(new StringBuffer().append(TIP_HEAD).append(field.getText()).append(TIP_END).toString());
            return field;
        }

        public void setParentEditor(PropertyFormCellEditor editor) {
            // Editing starts on a single click instead of the editor's own click count.
            editor.setClickCountToStart(1);
        }

        public Object getValue() {
            return field.getText();
        }

    }

    public ITreePropertyFormListener getTreePropertyCellListener(int groupIndex, int operIndex, int paraIndex, String name, Object value) {
        return new InnerTreePropertyCellListener(groupIndex, operIndex, paraIndex, name, value);
    }

    /**
     * Only fires a dirty change for the UI.
     */
    private class InnerTreePropertyCellListener implements ITreePropertyFormListener {

        /**
         * The name and value fields are stored but not read; only the two page indexes reach the
         * dirty event.
         */
        private static final long serialVersionUID = 44961276667947923L;

        int groupIndex;
        int operIndex;
        int paraIndex;
        String paraName;
        Object paraValue;

        InnerTreePropertyCellListener(int groupIndex, int operIndex, int paraIndex, String name, Object value) {

            this.groupIndex = groupIndex;
            this.operIndex = operIndex;
            this.paraIndex = paraIndex;
            this.paraName = name;
            this.paraValue = value;
        }

        @Override
        public void valueChanged(TreePropertyForm source, String key, Object newValue) {
            // Any change, whatever the key or new value, marks this group and operation page as
            // dirty.
            fireDirtyChanged(groupIndex, operIndex, true);
        }

    }

    public IPropertyFormListener getPropertyCellListener(int groupIndex, int operIndex, int paraIndex, String name, Object value) {
        return new InnerPropertyCellListener(groupIndex, operIndex, paraIndex, name, value);
    }

    /**
     * Only fires a dirty change for the UI.
     */
    private class InnerPropertyCellListener implements IPropertyFormListener {

        private static final long serialVersionUID = 44961276667947924L;

        int groupIndex;
        int operIndex;
        int paraIndex;
        String paraName;
        Object paraValue;

        InnerPropertyCellListener(int groupIndex, int operIndex, int paraIndex, String name, Object value) {

            this.groupIndex = groupIndex;
            this.operIndex = operIndex;
            this.paraIndex = paraIndex;
            this.paraName = name;
            this.paraValue = value;
        }

        @Override
        public void valueChanged(PropertyFormTemplate source, String key, Object newValue) {
            // Same behaviour as the tree listener: the key and the new value are ignored.
            fireDirtyChanged(groupIndex, operIndex, true);
        }

    }

    protected Comparator getComparator(int groupPageIndex, int operPageIndex, int paraPageIndex) {
        // For example, indexes 0, 2, 1 give the key "0,2,1"; a key with no entry returns null, and
        // getParameters then falls back to Normal.
        String key = groupPageIndex + CMA + operPageIndex + CMA + paraPageIndex;
        return (Comparator) comparatorTable.get(key);
    }

    protected void setComparator(Comparator c, int groupPageIndex, int operPageIndex, int paraPageIndex) {
        String key = groupPageIndex + CMA + operPageIndex + CMA + paraPageIndex;
        // Hashtable rejects null values, so passing a null comparator throws NullPointerException
        // instead of removing the entry.
        comparatorTable.put(key, c);
    }

    public AbstractAction getSubmitAction(final ConfigPanel owner) {
        return new AbstractAction("Submit") {
            public void actionPerformed(ActionEvent e) {
                // These indexes come only from the setters below and are -1 if never set.
                int gIndex = getCurrentGroupPageIndex();
                int oIndex = getCurrentOperPageIndex();
                // The dirty flag is cleared before the model is replaced, so listeners registered
                // on this model still receive the event.
                fireDirtyChanged(gIndex, oIndex, false);
                // Random page counts: 1 to 3 groups, 1 to 4 operations and 1 to 2 parameter pages.
                int g = getRandomInteger(3, 1);
                int o = getRandomInteger(4, 1);
                int p = getRandomInteger(2, 1);
                owner.setModel(new DefaultConfigPanelModel(g, o, p));
            }
        };
    }

    /**
     * Plain accessors; nothing in this class changes these fields except the two setters.
     */
    public final int getCurrentGroupPageIndex() {
        return currentGroupPageIndex;
    }

    public final int getCurrentOperPageIndex() {
        return currentOperPageIndex;
    }

    public final void setCurrentGroupPageIndex(int groupPageIndex) {
        this.currentGroupPageIndex = groupPageIndex;
    }

    public final void setCurrentOperPageIndex(int operPageIndex) {
        this.currentOperPageIndex = operPageIndex;
    }

    /**
     * After clear, the fire methods notify no one and getComparator returns null, so getParameters
     * uses the flat layout again.
     */
    public void clear() {
        if (null != comparatorTable) {
            comparatorTable.clear();
        }

        if (null != dirtyListenerVector) {
            dirtyListenerVector.clear();
        }

        if (null != operListenerVector) {
            operListenerVector.clear();
        }

        if (null != modelListenerVector) {
            modelListenerVector.clear();
        }
    }

}
