/*
 * Modal dialog in which the user edits a filter's name, description, a table of up to 20
 * conditions and whether those conditions are joined by "and" or "or". The constructor builds a
 * FilterDefineTableModel from the filter's condition vector and the agent's filter fields, lays
 * out the components in guiInit, and wires selection and window listeners. OK copies the name,
 * description and relation into filterVO and then runs the inherited processOKAction, which
 * validates through checkData and disposes only on success. Cancel, or closing the window, nulls
 * filterVO, so a caller reading getEditedFilter after the modal showDialog returns gets null.
 */
package com.huawei.ilmt.service.tracereview.tracefilter.ui;

import com.huawei.ilmt.common.utilcomponent.ExtendValidCharDocument;
import com.huawei.ilmt.service.tracereview.tracefilter.FilterController;
import com.huawei.ilmt.service.tracereview.tracefilter.FilterField;
import com.huawei.ilmt.service.tracereview.tracefilter.func.BaseFilterFunc;
import com.huawei.ilmt.service.tracereview.tracefilter.func.FuncManager;
import com.huawei.ilmt.service.tracereview.tracefilter.xml.ConditionVO;
import com.huawei.ilmt.service.tracereview.tracefilter.xml.FilterVO;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.OptionPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * Main dialog of "create new filter" and "modify filter".
 * 
 */
public class FilterDefineDialog extends AbstractFilterDefineDlg {
    /**
     * JTable of filter which includes all filter conditions
     */
    private JTable table = null;

    /**
     * table model of JTable
     */
    private FilterDefineTableModel model = null;

    /**
     * filter name text filed
     */
    private JTextField nameField = null;

    /**
     * filter description text field
     */
    private JTextField descField = null;

    /**
     * Max number of filter conditions
     */
    private static final int MaxConditions = 20;

    /**
     * Action of deleting filter condition
     */
    private DeleteAction delConditonAction = null;

    /**
     * Button of adding a filter condition
     */
    private JButton addConditonButton = null;

    /**
     * Button of deleting a filter condition
     */
    private JButton delConditonButton = null;

    /**
     * Compared against trimmed text, so a name or value made only of whitespace counts as blank.
     */
    private static final String EMPTY_SPACE = "";

    /**
     * Groups the two radio buttons so at most one of them is selected at a time.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();

    private JRadioButton andRadioButton = new JRadioButton(FilterController.getString("str_And"));

    private JRadioButton orRadioButton = new JRadioButton(FilterController.getString("str_Or"));

    /**
     * Index of the value column, used to start editing, select and scroll to a condition whose
     * value is blank.
     */
    private int iValueColume = 3;

    /**
     * Stored in filterVO.conditionRelation; when modifying, a stored "or" is recognised ignoring
     * case.
     */
    private static final String STR_AND_CONDITION = "and";

    private static final String STR_OR_CONDITION = "or";

    /**
     * Constructor.
     * 
     * @param fltData Filter configuration
     * @param controller FilterController
     */
    public FilterDefineDialog(FilterVO fltData, FilterController controller) {
        // The super constructor sets filterVO to a new FilterVO when fltData is null, otherwise to
        // fltData itself, so filterVO can be read right after it.
        super(fltData, controller);
        Vector conditions = filterVO.conditionVector;

        // The same field list is later given to the FilterDefineTable in guiInit, so the model and
        // the table share one set of choices.
        FilterField[] fields = getAllFilterField();
        this.model = new FilterDefineTableModel(conditions, fields);

        // guiInit creates table and delConditonAction, so it must run before the lines below use
        // them.
        guiInit();
        // Initial the button for deleting a condition is disable
        delConditonAction.setEnabled(false);

        // Set button of deleting condition which has 1 or more actived row, enable
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                // Ignores intermediate events while a selection drag is still in progress and
                // reacts only to the final selection.
                if (e.getValueIsAdjusting()) {
                    return;
                }

                // Delete is enabled only when the table has rows and at least one of them is
                // selected.
                if (0 != table.getRowCount()
                        && 0 != table.getSelectedRows().length) {
                    delConditonAction.setEnabled(true);
                } else {
                    delConditonAction.setEnabled(false);
                }
            }
        });

        // Closing from the title bar is treated like Cancel, so filterVO becomes null and the
        // caller sees a cancelled edit.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                processCancelAction();
            }
        });
    }

    /**
     * Initialize the GUI.
     */
    private void guiInit() {
        // mainPanel rows: 0 name, 1 description, 2 the condition panel spanning four columns, 3
        // the help text with OK/Cancel.
        JPanel mainPanel = StandardComponentGenerator.createEmptyPanel(new GridBagLayout());
        JPanel conditionPanel = StandardComponentGenerator.createEmptyPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.HORIZONTAL;
        // The same constraints object is reused for every add, so each add resets gridx, gridy and
        // gridwidth; leftover values would otherwise carry over.
        c.insets = new Insets(6, 6, 6, 6);

        c.ipadx = 0;
        c.ipady = 0;

        JLabel nameLabel = new JLabel(FilterController.getString("FilterName"));
        nameLabel.setDisplayedMnemonic('N');
        // The red label marks the name as the required field.
        nameLabel.setForeground(Color.RED);
        JLabel descLabel = new JLabel(FilterController.getString("FilterDescription"));
        descLabel.setDisplayedMnemonic('S');
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        mainPanel.add(nameLabel, c);
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 3;
        mainPanel.add(initNameField(), c);
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        mainPanel.add(descLabel, c);
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 3;
        mainPanel.add(initDescField(), c);
        // Linking the labels makes their mnemonics move focus to the matching text field.
        descLabel.setLabelFor(descField);
        nameLabel.setLabelFor(nameField);
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 4;
        mainPanel.add(conditionPanel, c);

        // Set Boarders
        conditionPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createTitledBorder(FilterController.getString("FilterConditionSettingStr")), BorderFactory
                .createEmptyBorder(11, 11, 11, 11)));

        // Initialize the table
        table = new FilterDefineTable(model, getAllFilterField());
        table.setPreferredScrollableViewportSize(new Dimension(460, 120));

        JScrollPane pane = new JScrollPane(table);
        pane.setPreferredSize(new Dimension(460, 120));
        pane.setMinimumSize(new Dimension(460, 120));
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        // The table's scroll pane spans three rows on the left; Add and Delete sit in rows 0 and
        // 1, and the and/or buttons in row 2.
        c.gridheight = 3;
        conditionPanel.add(pane, c);

        addConditonButton = StandardComponentGenerator.createButton(new AddAction(), 130);
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 2;
        c.gridheight = 1;
        conditionPanel.add(addConditonButton, c);

        delConditonAction = new DeleteAction();
        delConditonButton = StandardComponentGenerator.createButton(delConditonAction, 130);
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 2;
        c.gridheight = 1;
        conditionPanel.add(delConditonButton, c);
        buttonGroup.add(andRadioButton);
        buttonGroup.add(orRadioButton);
        conditionPanel.add(andRadioButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.3, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(6, 6, 6, 6), 0, 0));
        conditionPanel.add(orRadioButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.3, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(6, 6, 6, 6), 0, 0));
        // Radio buttons start enabled only when the filter already has two or more conditions.
        if (null != table) {
            setRadioButtonEnable(table.getRowCount());
        }
        // When modifying, "or" is restored only if the buttons are enabled and the stored relation
        // matches; a single condition stored with "or" therefore shows "and".
        if (!isCreateNew()) {
            if (orRadioButton.isEnabled() && STR_OR_CONDITION.equalsIgnoreCase(this.filterVO.conditionRelation)) {
                orRadioButton.setSelected(true);
            } else {
                andRadioButton.setSelected(true);
            }
        } else {
            andRadioButton.setSelected(true);
        }
        c.gridheight = 1;
        // Two rows: the help text and then the OK/Cancel panel.
        JPanel helpPanel = new JPanel(new GridLayout(2, 1));
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 4;
        mainPanel.add(helpPanel, c);
        helpPanel.add(new JLabel(FilterController.getString("HelpPanelStr")));

        JPanel buttonPanel = StandardComponentGenerator.createOKCancelPanel(new OKAction(), new CancelAction(), table);
        helpPanel.add(buttonPanel);

        getContentPane().add(mainPanel);
        setResizable(false);
    }

    /**
     * The and/or choice is only enabled when there is more than one condition.
     * 
     * @param iRowCount number of conditions
     */
    private void setRadioButtonEnable(int iRowCount) {
        // For example, 0 or 1 rows disable both buttons and 2 rows enable them, because a relation
        // needs at least two conditions.
        if (iRowCount > 1) {
            andRadioButton.setEnabled(true);
            orRadioButton.setEnabled(true);
        } else {
            andRadioButton.setEnabled(false);
            orRadioButton.setEnabled(false);
        }
    }

    /**
     * Initialize description text field.
     * 
     * @return JTextField
     */
    private JTextField initDescField() {
        this.descField = new JTextField();
        // The document is built with 128, matching the [0, 128] range shown in the tooltip.
        descField.setDocument(new ExtendValidCharDocument(128, null));
        descField.setToolTipText(new StringBuffer().append(FilterController.getString("ToolTipText")).append(
                " [0, 128]").toString());
        descField.setPreferredSize(new Dimension(0, 20));
        // Prefilled from the filter, so when modifying, the old description is shown.
        descField.setText(this.filterVO.desc);

        return this.descField;
    }

    /**
     * Initialize name field.
     * 
     * @return JTextField
     */
    private JTextField initNameField() {
        nameField = new JTextField();
        // The document is built with 64, matching the [1, 64] tooltip; the lower bound of 1 is
        // enforced by checkData, not here.
        nameField.setDocument(new ExtendValidCharDocument(64, null));
        nameField.setToolTipText(new StringBuffer().append(FilterController.getString("ToolTipText")).append(
                " [1, 64]").toString());
        nameField.setPreferredSize(new Dimension(0, 20));

        // When modifying, the name is shown but locked; the main dialog looks the filter up by
        // name when saving, so it must not change.
        if (!isCreateNew()) {
            nameField.setText(this.filterVO.name);

            // Name filed is disable when modifying filter
            nameField.setEnabled(false);
        }

        return nameField;
    }

    /**
     * Check user's input.
     * 
     * @return true if input data is legal, otherwise false
     */
    protected boolean checkData() {
        // Alike creating new filter
        if (this.isCreateNew()) {
            // filter name cannot be empty
            String fltName = nameField.getText();

            // For example, "  " trims to "" and is rejected.
            if (null == fltName || EMPTY_SPACE.equals(fltName.trim())) {
                FilterController.showErrorDialog(FilterController.getString("FilterNameMustNotBeNullMsg"));

                // Moves focus to the component before the description field in traversal order.
                KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent(descField);
                return false;
            }

            // Checkfilter name is reduplicated
            boolean isExisted = controller.getXmlCfgMger().isExistedInXML(fltName);
            if (isExisted) {
                Object args[] = { fltName };
                String msg = FilterController.getString("RenameWhenReduplicatedMsg", args);
                FilterController.showErrorDialog(msg);

                KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent(descField);
                return false;
            }

            // filter condition cannot be empty
            Vector conditionV = model.getTableData();
            int size = conditionV.size();
            // A filter with no conditions is rejected and focus goes to the Add button so the user
            // can add one.
            if (0 == size) {
                FilterController.showErrorDialog(FilterController.getString("FilterConditonMustNotBeNullMsg"));

                addConditonButton.requestFocusInWindow();

                return false;
            }

            // filter value cannot be empty
            for (int i = 0; i < size; i++) {
                ConditionVO con = (ConditionVO) conditionV.get(i);
                String value = con.value;
                if (null == value || EMPTY_SPACE.equals(value.trim())) {
                    // The message reports a 1-based row number; a blank value at index 2 is
                    // reported as "3".
                    Object args[] = { Integer.toString(i + 1) };
                    String msg = FilterController.getString("FilterValueMustNotBeNullMsg", args);

                    // Focus goes to the table before the message so that, afterwards, the blank
                    // value cell can be edited, selected and scrolled into view.
                    table.requestFocusInWindow();
                    OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), msg);
                    table.editCellAt(i, iValueColume);
                    table.setRowSelectionInterval(i, i);
                    table.setColumnSelectionInterval(iValueColume, iValueColume);
                    table.scrollRectToVisible(table.getCellRect(i, iValueColume, true));
                    return false;
                }
            }
        } else {
            // Alike modifying filter

            // filter condition cannot be empty
            Vector conditionV = model.getTableData();
            int size = conditionV.size();
            if (0 == size) {
                FilterController.showErrorDialog(FilterController.getString("FilterConditonMustNotBeNullMsg"));

                // In the modify branch, focus moves to the component after the table instead of to
                // the Add button.
                KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent(table);
                return false;
            }

            // filter value cannot be empty
            for (int i = 0; i < size; i++) {
                ConditionVO con = (ConditionVO) conditionV.get(i);
                String value = con.value;
                if (null == value || EMPTY_SPACE.equals(value.trim())) {
                    Object args[] = { Integer.toString(i + 1) };
                    String msg = FilterController.getString("FilterValueMustNotBeNullMsg", args);

                    OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), msg);

                    table.setRowSelectionInterval(i, i);
                    // Editing of row i's value cell is started through ValueCellEditor; the scroll
                    // uses column 3, which is the same index as iValueColume.
                    ValueCellEditor.setValueCellEditing(i, table);
                    table.scrollRectToVisible(table.getCellRect(i, 3, true));
                    return false;
                }
            }
        }
        // Reached only when no check above returned false.
        return true;
    }

    /**
     * Get user input filter VO.
     * 
     * @return FilterVO
     */
    protected FilterVO getEditedFilter() {
        // After Cancel this is null; after a successful OK it is the same filterVO with name,
        // description and relation written into it.
        return this.filterVO;
    }

    /**
     * OK button action.
     */
    private final class OKAction extends AbstractAction {

        public OKAction() {
        }

        public void actionPerformed(ActionEvent e) {
            // The fields are written before validation; if checkData fails the dialog stays open
            // and the next OK overwrites them.
            FilterDefineDialog.this.filterVO.name = FilterDefineDialog.this.nameField.getText();
            FilterDefineDialog.this.filterVO.desc = FilterDefineDialog.this.descField.getText();
            // The relation follows whichever button is selected, even when both are disabled, so a
            // single-condition filter is saved as "and" unless "or" was already selected.
            if (andRadioButton.isSelected()) {
                FilterDefineDialog.this.filterVO.conditionRelation = STR_AND_CONDITION;
            } else if (orRadioButton.isSelected()) {
                FilterDefineDialog.this.filterVO.conditionRelation = STR_OR_CONDITION;
            }
            // Runs checkData and disposes only when it returns true.
            processOKAction();
        }
    }

    /**
     * Cancel button action.
     */
    private final class CancelAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            processCancelAction();
        }
    }

    /**
     * Add filter condition action
     */
    private final class AddAction extends AbstractAction {

        /**
         * Constructor
         */
        public AddAction() {
            super(FilterController.getString("AddConditonButtonStr"));
            // "MnemonicKey" is the key Swing reads for an action's mnemonic, so Alt+A triggers
            // Add.
            putValue("MnemonicKey", new Integer('A'));
        }

        /**
         * Add a filter condition
         * 
         * @param e ActionEvent
         */
        public void actionPerformed(ActionEvent e) {
            // With 20 rows already present, the add is refused with an error message.
            if (MaxConditions <= table.getRowCount()) {
                String msg = FilterController.getString("FilterCountUpperLimit20Msg");
                FilterController.showErrorDialog(msg);
                return;
            }

            ConditionVO vo = new ConditionVO();

            // Default value of field
            vo.field = (FilterField) controller.getAgent().getAllFilterFields().get(0);
            // Default function
            List list = FuncManager.getAcceptedFuncs(vo.field.getType());
            vo.arithmetic = ((BaseFilterFunc) list.get(0)).getId();
            // Add an item to table
            model.addRow(vo);

            TableColumn column = table.getColumnModel().getColumn(iValueColume);

            // The value column is set one pixel wider and then back, so its final width is
            // unchanged.
            int size = column.getWidth();
            column.setWidth(size + 1);
            column.setWidth(size);

            // The new row is always the last one; it is selected and scrolled into view.
            int row = table.getRowCount() - 1;
            // Redefine as the active row while adding condition
            table.setRowSelectionInterval(row, row);

            table.scrollRectToVisible(table.getCellRect(row, 2, true));
            // Adding the second condition enables the and/or choice.
            setRadioButtonEnable(table.getRowCount());
        }
    }

    /**
     * Delete filter condition action.
     */
    private final class DeleteAction extends AbstractAction {

        /**
         * Constructor
         */
        public DeleteAction() {
            super(FilterController.getString("DelConditonButtonStr"));
            putValue("MnemonicKey", new Integer('D'));
        }

        /**
         * Delete a filter condition
         * 
         * @param e Action event
         */
        public void actionPerformed(ActionEvent e) {
            // Rows that still exist at the old indices are reselected; for example, with 5 rows
            // and rows 1 and 4 deleted, 3 rows remain, index 1 is reselected and index 4 is
            // skipped.
            int[] seleIdxs = table.getSelectedRows();
            model.deleteRows(seleIdxs);

            int rowCount = table.getRowCount();

            // When no rows remain there is nothing to select, so the method returns here.
            if (0 >= rowCount) {
                return;
            }
            for (int i = 0; i < seleIdxs.length; i++) {
                if (seleIdxs[i] < rowCount) {
                    table.addRowSelectionInterval(seleIdxs[i], seleIdxs[i]);
                }
            }

            int selectedCount = table.getSelectedRowCount();
            // When every old index is now out of range, the last row is selected instead; for
            // example, deleting row 2 of 3 leaves 2 rows, so row 1 is selected.
            if (0 >= selectedCount) {
                table.setRowSelectionInterval(rowCount - 1, rowCount - 1);
                table.scrollRectToVisible(table.getCellRect(rowCount - 1, 2, true));
            }

            // Focus the delete condition button
            delConditonButton.requestFocusInWindow();
            // Deleting down to a single condition disables the and/or choice.
            setRadioButtonEnable(table.getRowCount());
        }
    }
}
