/*
 * Modal dialog that lets the user check or uncheck which table columns are shown. It reads names,
 * visibility and configurability from the table's TableTemplateModel, builds one tree node per
 * configurable column with its check state, and records in index which column each node stands
 * for. On OK the node states are written back into the show array, which also holds the values of
 * non-configurable columns, and that array is applied to the table and the model; Cancel only
 * disposes the dialog.
 */
package com.huawei.iview.templates.table;

import com.huawei.iview.templates.filtertree.FilterTreeCell;
import com.huawei.iview.templates.filtertree.FilterTreeTemplate;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Provide a dialog for show or hide columns in tableTemplate.
 */
public class ShowColumnSetDialog extends JDialog {

    /**
     * tableTemplate <code>TabelTemplate</code> *
     */
    private TableTemplate table = null;

    /**
     * tableTemplateModel <code>TableTemplateModel</code> *
     */
    private TableTemplateModel model = null;

    /**
     * OK button <code>JButton</code> *
     */
    JButton okButton = null;

    /**
     * cancel button <code>JButton</code> *
     */
    private JButton cancelButton = null;

    /**
     * Set when any column is not configurable; OK is then accepted even with every node unchecked.
     */
    private boolean haveDisable = false;

    /**
     * Maps tree child position to column number; only the first getChildCount entries are used.
     */
    private int[] index = null;

    /**
     * Visibility per column, sized to the configurability array and passed whole to the table and
     * model on OK.
     */
    private boolean[] show = null;

    /**
     * filter tree template <code>FilterTreeTemplate</code> *
     */
    private FilterTreeTemplate columnTree = new FilterTreeTemplate();

    /**
     * column tree root node <code>DefaultMutableTreeNode</code> *
     */
    private DefaultMutableTreeNode columnTreeRootNode = null;

    /**
     * button panel <code>JPanel</code> *
     */
    private JPanel buttonPanel = new JPanel();

    /**
     * Clicks needed to toggle a tree node, high enough that ordinary single or double clicks never
     * expand or collapse nodes.
     */
    private static final int UNABLE_CLICK_COUNT = 100;

    /**
     * Constructs a <code>ShowColumnSetDialog</code>.
     * 
     * @param iTable
     *            <code>TabelTemplate</code> try to use the model of table.
     * @param iFrame
     *            <code>JFrame</code> the main frame
     */
    public ShowColumnSetDialog(TableTemplate iTable, JFrame iFrame) {
        // Modal dialog owned by the given frame.
        super(iFrame, true);

        table = iTable;

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        columnTreeRootNode = new DefaultMutableTreeNode(new FilterTreeCell(
                TableTemplate.res.getString("Select_Column_Name")));

        try {
            // A failure while building the content is only traced; the dialog is still sized.
            jbInit();
        } catch (Exception e) {
            DebugTracer.trace(e);
        }

        this.setSize(380, 380);
    }

    /**
     * always reports modified *
     */
    public boolean isModified() {
        return true;
    }

    // ----------------------------------------------------------------------
    // jbInit
    // ----------------------------------------------------------------------
    private void jbInit() throws Exception {
        columnTree.setShowsRootHandles(false);
        columnTree.setToggleClickCount(UNABLE_CLICK_COUNT);
        this.setTitle(TableTemplate.res.getString("ShowColumnSetDialog_Title"));
        okButton = new JButton(TableTemplate.res.getString("okButton"));
        cancelButton = new JButton(TableTemplate.res.getString("cancelButton"));
        this.getContentPane().setLayout(new BorderLayout());
        JPanel mainPanel = new JPanel(new GridBagLayout());

        JScrollPane centerJScrollPane = new JScrollPane();
        centerJScrollPane.getViewport().add(columnTree, null);
        JPanel centerPanel = new JPanel(new BorderLayout());
        centerPanel.add(centerJScrollPane, BorderLayout.CENTER);
        centerPanel.add(mainPanel, BorderLayout.SOUTH);
        centerPanel.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(new EtchedBorder(
                EtchedBorder.RAISED, Color.white, new Color(134, 134, 134)),
                null), BorderFactory.createEmptyBorder(10, 10, 10, 10)));

        // The cast requires the table's model to be a TableTemplateModel.
        model = (TableTemplateModel) table.getModel();
        // Visibility flags go into the second parameter, where a true flag yields a checked node.
        setListdata(model.getColumnsName(), model.getColumnsVisible(), model
                .getColumnsConfigable());

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 30, 5));
        Dimension oButtonSize = new Dimension(85, 21);
        okButton.setMaximumSize(oButtonSize);
        okButton.setMinimumSize(oButtonSize);
        okButton.setPreferredSize(oButtonSize);
        cancelButton.setMaximumSize(oButtonSize);
        cancelButton.setMinimumSize(oButtonSize);
        cancelButton.setPreferredSize(oButtonSize);

        // set button listener
        okButton.addActionListener(new OkButtonActionListener(this));
        cancelButton.addActionListener(new CancelButtonActionListener(this));
        ScreenToolKit.setDefaultButtons(okButton, cancelButton);
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        getContentPane().add(centerPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        this.setResizable(false);

        // Each activation moves focus to OK.
        this.addWindowListener(new WindowActivationListener(this));
    }

    // ----------------------------------------------------------------------
    // add tree leaf notes
    // ----------------------------------------------------------------------
    public void setListdata(String[] columnsName, boolean[] columnsHidden,
            boolean[] columnsConfigable) {
        
        // Clearing first lets this be called again; with null or empty names it returns before the
        // arrays are rebuilt or the root is set on the tree.
        columnTreeRootNode.removeAllChildren();

        if (columnsName == null || columnsName.length == 0) {
            return;
        }

        int i;
        String columnNameString = null;
        boolean isHidden;
        FilterTreeCell cell;
        DefaultMutableTreeNode node;
        int state = 1;
        // Both arrays take the configurability array's length, so that array must be at least as
        // long as the names processed.
        show = new boolean[columnsConfigable.length];
        index = new int[columnsConfigable.length];
        int g = 0;

        // Example: configurable [true,false,true] with flags [true,true,false] gives show
        // [true,true,false], index starting [0,2] and two nodes, for columns 0 and 2.
        for (i = 0; i < columnsName.length && i < columnsHidden.length; i++) {
            if (!columnsConfigable[i]) {
                // columns that can not be configured keep their state and get no tree node
                haveDisable = true;
                show[i] = columnsHidden[i];
                continue;
            }

            columnNameString = columnsName[i];

            isHidden = columnsHidden[i];
            // State 1 is a checked node and 0 an unchecked one; show[i] mirrors the flag.
            state = 1;
            if (isHidden) {
                state = 1;
                show[i] = true;
                index[g] = i;
                g++;

            } else {
                state = 0;
                show[i] = false;
                index[g] = i;
                g++;

            }
            cell = new FilterTreeCell(columnNameString, state);

            node = new DefaultMutableTreeNode(cell);

            columnTreeRootNode.add(node);

            if (isHidden) {
                FilterTreeTemplate.refreshUp(node);
            }
        }

        ((DefaultTreeModel) columnTree.getModel()).setRoot(columnTreeRootNode);
        return;
    }

    // ----------------------------------------------------------------------
    // button clicked event
    // ----------------------------------------------------------------------
    /**
     * deal with the event "ok" button is clicked.
     * 
     * @param e
     *            <code>ActionEvent</code>
     */
    final void okButton_mouseClicked(ActionEvent e) {

        FilterTreeCell rootNodeCell = (FilterTreeCell) columnTreeRootNode.getUserObject();

        // When the root cell's state is 0 and every column is configurable, a message is shown and
        // the dialog stays open.
        if ((rootNodeCell.getState() == 0) && haveDisable == false) {
            // have none select
            OptionPane.showMessageDialog(this, TableTemplate.res.getString("ShowColumnSetDialog_noselect"));
            return;
        }

        int j = columnTreeRootNode.getChildCount();

        DefaultMutableTreeNode node; //the column node
        FilterTreeCell cell;
        // Child i stands for column index[i], and any non-zero state counts as shown; in the
        // earlier example, checking the second node sets show[2] true.
        for (int i = 0; i < j; i++) {
            node = (DefaultMutableTreeNode) columnTreeRootNode.getChildAt(i);

            cell = (FilterTreeCell) node.getUserObject();
            boolean temp = false;
            if (cell.getState() != 0) {
                temp = true;

            }
            show[index[i]] = temp;
        }

        // The table and the model receive the same array, the table first.
        table.setColumnShowingEnable(show);
        model.setColumnsVisible(show);

        this.dispose();
    }

    /**
     * deal with the event "cancel" button is clicked.
     * 
     * @param e
     *            <code>ActionEvent</code>
     */
    final void canelButton_mouseClicked(ActionEvent e) {
        // Nothing is written back, so the table keeps its current columns.
        this.dispose();
    }
}
