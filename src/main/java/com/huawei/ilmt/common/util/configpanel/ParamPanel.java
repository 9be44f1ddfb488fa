/*
 * Shows the parameters of one parameter page, picked by group, operation and parameter page
 * indices, inside a scroll pane. The page is shown as a flat property form or, when the model's
 * comparator for the page is Categorized, as a grouped tree property form. The constructor builds
 * the layout and loads the form once. updateParametersUI later re-reads the model and refreshes
 * values, required markers and editability, and rebuilds the structure only if the active form was
 * hidden. Flat data is rows of {name, value}, while categorized data is rows of {groupName,
 * Object[][] of {name, value}}. Both forms are created lazily by their getters and kept in fields.
 */
package com.huawei.ilmt.common.util.configpanel;

import com.huawei.ilmt.common.util.configpanel.compare.Categorized;
import com.huawei.ilmt.common.util.configpanel.compare.Normal;
import com.huawei.ilmt.common.utilcomponent.propertyform.IEditorInterface;
import com.huawei.ilmt.common.utilcomponent.propertyform.IRendererInterface;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormStyleInformation;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormTemplate;
import com.huawei.iview.templates.treepropertyform.TreePropertyForm;
import com.huawei.iview.templates.treepropertyform.TreePropertyFormModel;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * a parameter panel UI shows the parameters of one parameter page, either in a flat property
 * form or, for categorized parameters, in a tree property form
 */
public class ParamPanel extends JPanel {
    /** tooltip delay in milliseconds */
    private static final int TOOLTIP_DELAY = 200;

    // parameter detail panel. it displays all parameters in table format
    private PropertyFormTemplate propertyForm;

    /**
     * Tree form used as the viewport for categorized pages; for flat pages it still gets created,
     * because the flat form copies its background.
     */
    private TreePropertyForm treeForm;

    /**
     * Scroll pane whose viewport shows whichever form the current comparator selects.
     */
    private JScrollPane scrollPane;

    /**
     * These three indices are passed unchanged to every model call, so each query the model
     * answers is for this one page.
     */
    private int groupPageIndex;

    private int operPageIndex;

    private int paraPageIndex;

    /**
     * Declared as ConfigPanelModel, but several methods cast it to AbstractConfigPanelModel, so
     * any other implementation fails those casts with ClassCastException.
     */
    private ConfigPanelModel model;

    /**
     * Creates a new ParamPanel object.
     *
     * @param groupPageIndex   index of the group page
     * @param operPageIndex    index of the operation page
     * @param paraPageIndex    index of the parameter page
     * @param model ConfigPanelModel
     */
    public ParamPanel(
            int groupPageIndex, int operPageIndex, int paraPageIndex, ConfigPanelModel model) {
        // true requests a double-buffered panel.
        super(true);

        this.groupPageIndex = groupPageIndex;
        this.operPageIndex = operPageIndex;
        this.paraPageIndex = paraPageIndex;
        this.model = model;

        // Must run after the indices and model are stored, because loading queries the model with
        // them.
        initialize();
    }

    /**
     * initialize UI
     */
    private void initialize() {
        // BorderLayout.CENTER makes the scroll pane fill the whole panel.
        setLayout(new BorderLayout());
        add(this.getScrollPane(), BorderLayout.CENTER);
        loadParametersUI();
    }

    /**
     * load parameter UI
     */
    private void loadParametersUI() {
        // Cast needed for getComparator and the per-parameter queries, which ConfigPanelModel is
        // not used for here.
        AbstractConfigPanelModel aModel = (AbstractConfigPanelModel) model;

        // load parameters of this UI
        Comparator comptor =
                aModel.getComparator(
                        this.groupPageIndex, this.operPageIndex, this.paraPageIndex);
        // A page without a comparator falls back to Normal, which is not Categorized, so it gets
        // the flat form.
        comptor = null == comptor ? new Normal() : comptor;

        // get parameter data
        Object[][] params =
                model.getParameters(
                        this.groupPageIndex, this.operPageIndex, this.paraPageIndex);

        // The comparator type decides both the form and the expected data shape: Categorized means
        // every row's second column is a nested Object[][] of parameters.
        if (comptor instanceof Categorized) {
            // update property struct
            loadTreePropertyForm(params);

            // The tree form becomes the scroll pane's content; the flat form stays created but is
            // not displayed.
            getScrollPane().setViewportView(this.getTreePropertyForm());
        } else {
            // Loads the flat form, then takes its background from the tree form so both look
            // alike; that call creates the tree form even here.
            loadPropertyForm(params);

            // set background for propertyForm
            this.getPropertyForm().setBackground(getTreePropertyForm().getBackground());
            getScrollPane().setViewportView(this.getPropertyForm());
        }
    }

    /**
     * update parameter UI
     */
    public void updateParametersUI() {
        // No Normal fallback here: a null comparator simply fails the instanceof test below and
        // takes the flat branch, which gives the same result.
        AbstractConfigPanelModel aModel = (AbstractConfigPanelModel) model;

        Comparator comptor =
                aModel.getComparator(
                        this.groupPageIndex, this.operPageIndex, this.paraPageIndex);

        // get parameter data
        Object[][] rootDatas =
                model.getParameters(
                        this.groupPageIndex, this.operPageIndex, this.paraPageIndex);

        // Null data clears and hides both forms. A later call with data then finds the form hidden
        // and reloads its structure through the isVisible checks below.
        if (null == rootDatas) {
            this.removeTreePropertyFormParameters();
            this.removePropertyFormParameters();
            this.getPropertyForm().setVisible(false);
            this.getTreePropertyForm().setVisible(false);
        } else if (comptor instanceof Categorized) {
            // The structure is rebuilt only when the tree form is hidden, i.e. after a null-data
            // update; otherwise the existing properties are updated in place.
            if (!this.getTreePropertyForm().isVisible()) {
                loadTreePropertyForm(rootDatas);
            }

            // remove all necessary property names
            this.getTreePropertyForm().removeNecessaryPropertyName();

            this.getTreePropertyForm().getTreePropertyFormModel();

            Object[][] paraDatas = null;
            String name = null;
            Object value = null;
            boolean isParaMustGive = false;
            boolean isParaEditable = false;

            // set parameter value
            for (int i = 0; i < rootDatas.length; i++) {
                // Each root row is a group; column 1 holds that group's {name, value} rows.
                paraDatas = (Object[][]) rootDatas[i][1];

                for (int j = 0; j < paraDatas.length; j++) {
                    name = (String) paraDatas[j][0];
                    value = paraDatas[j][1];

                    // add necessary property names
                    isParaMustGive =
                            aModel.isParameterMustGive(
                                    this.groupPageIndex, this.operPageIndex, this.paraPageIndex, name, value);

                    // Required markers were all cleared above, so only parameters the model still
                    // calls mandatory end up marked red.
                    if (isParaMustGive) {
                        this.getTreePropertyForm().addNecessaryPropertyName(name, Color.RED);
                    }

                    // update property status
                    isParaEditable =
                            aModel.isParameterEditable(
                                    this.groupPageIndex, this.operPageIndex, this.paraPageIndex, name, value);
                    // Editability is recomputed from the current value, so a change to one
                    // parameter can lock or unlock it here.
                    this.getTreePropertyForm().setPropertyStatus(name, isParaEditable);

                    // If setValue throws, for example for a name the tree does not hold, the
                    // exception is logged and the loop moves on, so one bad name does not stop the
                    // remaining updates.
                    try {
                        // update property struct
                        this.getTreePropertyForm().setValue(name, value);
                    } catch (Exception ex) {
                        DebugTracer.trace(
                                DebugTracer.EXCEPTION,
                                "ParamPanel",
                                "updateParametersUI",
                                "" + name + "doesn't exist in propertyform");
                    }
                }
            }

            // Expands all rows again so every group shows its parameters after the update.
            expandTreePropertyFormNode();
            // Makes the form visible again if an earlier null-data update hid it.
            getTreePropertyForm().setVisible(true);
        } else {
            // Flat counterpart of the tree branch: structure is reloaded only after a hide, then
            // values and states are refreshed.
            if (!this.getPropertyForm().isVisible()) {
                loadPropertyForm(rootDatas);
            }

            // remove all necessary property names
            this.getPropertyForm().removeNecessaryPropertyName();

            String name = null;
            Object value = null;
            boolean isParaMustGive = false;
            boolean isParaEditable = false;

            // set parameter value
            for (int i = 0; i < rootDatas.length; i++) {
                // Flat rows are {name, value}; the name must be a String or the cast fails.
                name = (String) rootDatas[i][0];
                value = rootDatas[i][1];

                // add necessary property names
                isParaMustGive =
                        aModel.isParameterMustGive(
                                this.groupPageIndex, this.operPageIndex, this.paraPageIndex, name, value);

                if (isParaMustGive) {
                    this.getPropertyForm().addNecessaryPropertyName(name, Color.RED);
                }

                // update property status
                isParaEditable =
                        aModel.isParameterEditable(
                                this.groupPageIndex, this.operPageIndex, this.paraPageIndex, name, value);
                // Unlike the tree branch, setPropertyValue here has no try/catch, so its
                // exceptions propagate to the caller.
                this.getPropertyForm().setPropertyStatus(name, isParaEditable);

                // update property value
                this.getPropertyForm().setPropertyValue(name, value);
            }

            // Undoes the hide done for null data.
            this.getPropertyForm().setVisible(true);
        }
    }

    /**
     * load property form
     *
     * @param paraDatas Object[][]
     */
    private void loadPropertyForm(Object[][] paraDatas) {
        // Builds the flat form from scratch: old rows are removed, new row names are set, then
        // each row gets its state, value, renderer, editor and listener.
        AbstractConfigPanelModel aModel = (AbstractConfigPanelModel) model;

        // remove all parameters
        this.removePropertyFormParameters();

        PropertyFormStyleInformation info = this.getPropertyForm().getPropertyFormInformation();
        // Names keep data order; for example {{"a", 1}, {"b", 2}} gives rows "a" then "b".
        String[] names = new String[paraDatas.length];

        for (int i = 0; i < paraDatas.length; i++) {
            names[i] = (String) paraDatas[i][0];
        }

        info.setPropertyNames(names);
        // Row names are installed before the per-name calls below, which address rows by these
        // names.
        this.getPropertyForm().setPropertyFormInformation(info);

        String name = null;
        Object value = null;
        boolean isParaMustGive = false;
        boolean isParaEditable = false;

        // Renderer, editor and listener all come from the model per parameter name and value, so
        // one page can mix cell types.
        IRendererInterface renderer = null;

        // set parameter value
        for (int i = 0; i < paraDatas.length; i++) {
            name = (String) paraDatas[i][0];
            value = paraDatas[i][1];

            // add necessary property names
            isParaMustGive =
                    aModel.isParameterMustGive(
                            this.groupPageIndex, this.operPageIndex, this.paraPageIndex, name, value);

            // Mandatory parameters get their names marked red.
            if (isParaMustGive) {
                this.getPropertyForm().addNecessaryPropertyName(name, Color.RED);
            }

            // update property status
            isParaEditable =
                    aModel.isParameterEditable(
                            this.groupPageIndex, this.operPageIndex, this.paraPageIndex, name, value);
            this.getPropertyForm().setPropertyStatus(name, isParaEditable);

            // update property struct
            this.getPropertyForm().setPropertyValue(name, value);

            // set propertyForm's has focus color
            this.getPropertyForm().setHasFocusColor(
                    this.getPropertyForm().getSelectionBackground());

            // The model may give a different renderer for each name and value.
            renderer =
                    aModel.getPropertyFormRenderer(
                            this.groupPageIndex, this.operPageIndex, this.paraPageIndex, name, value);

            this.getPropertyForm().setPropertyRenderer(name, renderer);

            IEditorInterface editor =
                    aModel.getPropertyFormEditor(
                            this.groupPageIndex, this.operPageIndex, this.paraPageIndex, name, value);
            this.getPropertyForm().setPropertyEditor(name, editor);

            this.getPropertyForm().addListener(
                    name, aModel.getPropertyCellListener(this.groupPageIndex, this.operPageIndex,
                            this.paraPageIndex, name, value));
        }
    }

    /** remove all parameters from property form */
    private void removePropertyFormParameters() {
        // Clears the required markers before the rows, so no marker refers to a row that is gone.
        this.getPropertyForm().removeNecessaryPropertyName();

        // remove all parameters
        PropertyFormStyleInformation info = getPropertyForm().getPropertyFormInformation();
        // Names are read once; the loop then removes each from last to first, and an empty array
        // removes nothing.
        String[] names = info.getPropertyNames();

        // Walks the names array from the last index down to 0.
        for (int i = names.length - 1; 0 <= i; i--) {
            this.getPropertyForm().removeProperty(names[i]);
        }
    }

    /**
     * load TreePropertyForm
     *
     * @param rootDatas Object[][]
     */
    private void loadTreePropertyForm(Object[][] rootDatas) {
        // Tree counterpart of loadPropertyForm: each root row adds a group node, then one child
        // property per parameter with its state, renderer, editor and listener.
        AbstractConfigPanelModel aModel = (AbstractConfigPanelModel) model;

        // remove all parameters
        this.removeTreePropertyFormParameters();

        // All nodes are added through this model, under the group names given in the data.
        TreePropertyFormModel treeFormModel = this.getTreePropertyForm().getTreePropertyFormModel();

        String groupName = null;
        Object[][] paraDatas = null;

        for (int i = 0; i < rootDatas.length; i++) {
            // Column 0 is the group name; the group node itself is added with a null value before
            // its children.
            groupName = (String) rootDatas[i][0];
            paraDatas = (Object[][]) rootDatas[i][1];

            // add the group property
            treeFormModel.addProperty(groupName, null);

            String name = null;
            Object value = null;
            boolean isParaMustGive = false;
            boolean isParaEditable = false;
            TableCellRenderer renderer = null;
            TableCellEditor editor = null;

            // set parameter value
            for (int j = 0; j < paraDatas.length; j++) {
                name = (String) paraDatas[j][0];
                value = paraDatas[j][1];

                // add necessary property names
                isParaMustGive =
                        aModel.isParameterMustGive(
                                this.groupPageIndex, this.operPageIndex, this.paraPageIndex, name, value);

                // Mandatory parameters get their names marked red, as in the flat form.
                if (isParaMustGive) {
                    this.getTreePropertyForm().addNecessaryPropertyName(name, Color.RED);
                }

                // update property status
                isParaEditable =
                        aModel.isParameterEditable(
                                this.groupPageIndex, this.operPageIndex, this.paraPageIndex, name, value);
                // Status is set by name before the property is added to the tree model.
                this.getTreePropertyForm().setPropertyStatus(name, isParaEditable);

                // add property
                treeFormModel.addProperty(groupName, name, value);

                // set custom renderer and editor
                renderer = aModel.getTreeFormRenderer(this.groupPageIndex, this.operPageIndex,
                        this.paraPageIndex, name, value);
                // Renderer and editor are set per parameter name, as the model supplies them.
                this.getTreePropertyForm().setCellRenderer(name, renderer);
                editor = aModel.getTreeFormEditor(this.groupPageIndex, this.operPageIndex,
                        this.paraPageIndex, name, value);
                this.getTreePropertyForm().setCellEditor(name, editor);

                // add property cell listener
                this.getTreePropertyForm().addListener(name, aModel.getTreePropertyCellListener(
                        this.groupPageIndex, this.operPageIndex, this.paraPageIndex, name, value));
            }
        }

        // Expands all rows once every group has been added, so no group starts collapsed.
        expandTreePropertyFormNode();
    }

    /** remove all parameters from tree property form */
    private void removeTreePropertyFormParameters() {
        // Clears markers first, then removes each group node under the root.
        this.getTreePropertyForm().removeNecessaryPropertyName();

        TreePropertyFormModel treeFormModel = this.getTreePropertyForm().getTreePropertyFormModel();

        Object rootObj = treeFormModel.getRoot();
        Object nodeObj = null;

        // Going from the highest child index down means each removal leaves the lower indices
        // still to visit unchanged.
        for (int i = treeFormModel.getChildCount(rootObj) - 1; 0 <= i; i--) {
            nodeObj = treeFormModel.getProperty(treeFormModel.getChild(rootObj, i));

            // remove all property of this group property
            treeFormModel.removeProperty(nodeObj);
        }
    }

    /**
     * get JScrollPane
     *
     * @return JScrollPane
     */
    private JScrollPane getScrollPane() {
        // Created once and reused, so the viewport swaps always act on the same scroll pane.
        if (null == scrollPane) {
            scrollPane = new JScrollPane();
        }

        return scrollPane;
    }

    /**
     * get propertyform
     *
     * @return PropertyFormTemplate
     */
    private PropertyFormTemplate getPropertyForm() {
        // Starts with an empty names array, so the form has no rows until loadPropertyForm sets
        // them.
        if (null == propertyForm) {
            PropertyFormStyleInformation info = new PropertyFormStyleInformation();
            info.setPropertyNames(new String[0]);

            // create property form
            propertyForm = new PropertyFormTemplate(info) {
                // Only KEY_PRESSED is handled; typed and released events are dropped and never
                // reach the default handling.
                protected void processKeyEvent(KeyEvent e) {
                    if (KeyEvent.KEY_PRESSED != e.getID()) {
                        return;
                    }

                    // Modifier masks are far larger than these key codes, so the sum equals VK_TAB
                    // or VK_ENTER only with no modifier held; plain Tab gives 0 + 9 = 9, Ctrl+Tab
                    // gives 128 + 9 = 137 and goes to the default handling.
                    int code = e.getModifiersEx() + e.getKeyCode();

                    // Tab with Shift as the only modifier moves focus to the previous component.
                    if (KeyEvent.VK_TAB == e.getKeyCode() && KeyEvent.SHIFT_DOWN_MASK == e.getModifiersEx()) {
                        transferFocusBackward();
                    } else if (KeyEvent.VK_TAB == code) {
                        transferFocus();
                    } else if (KeyEvent.VK_ENTER == code) {
                        e.consume();
                    } else {
                        // All other pressed keys keep the default behaviour.
                        super.processKeyEvent(e);
                    }
                }
            };

            // Shows property tooltips, and single selection allows only one row to be selected at
            // a time.
            propertyForm.setShowPropertyToolTip(true);

            // only single selection is permited
            propertyForm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        return propertyForm;
    }

    /**
     * get TreePropertyForm
     *
     * @return TreePropertyForm
     */
    private TreePropertyForm getTreePropertyForm() {
        if (null == treeForm) {
            // Same key handling as the flat form, so Tab, Shift+Tab and Enter act alike in both
            // views.
            treeForm = new TreePropertyForm() {
                protected void processKeyEvent(KeyEvent e) {
                    if (KeyEvent.KEY_PRESSED != e.getID()) {
                        return;
                    }

                    int code = e.getModifiersEx() + e.getKeyCode();

                    if (KeyEvent.VK_TAB == e.getKeyCode() && KeyEvent.SHIFT_DOWN_MASK == e.getModifiersEx()) {
                        transferFocusBackward();
                    } else if (KeyEvent.VK_TAB == code) {
                        transferFocus();
                    } else if (KeyEvent.VK_ENTER == code) {
                        e.consume();
                    } else {
                        super.processKeyEvent(e);
                    }
                }
            };

            // Configured like the flat form; the row height below is copied from the flat form, so
            // creating the tree form also creates the flat form.
            treeForm.setShowPropertyToolTip(true);

            // only single selection is permited
            treeForm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            // init the value of the rowHeight to the same as propertyform
            // then the row's height are same.
            treeForm.setRowHeight(getPropertyForm().getRowHeight());

            //set the new renderer for tree form
            treeForm.setNewRender(true);
        }

        return treeForm;
    }

    /**
     * expand TreePropertyForm
     */
    private void expandTreePropertyFormNode() {
        // The row count is read again on each pass, so rows that appear after an expansion are
        // reached and expanded too.
        for (int i = 0; i < getTreePropertyForm().getRowCount(); i++) {
            getTreePropertyForm().expandRow(i);
        }
    }
}
