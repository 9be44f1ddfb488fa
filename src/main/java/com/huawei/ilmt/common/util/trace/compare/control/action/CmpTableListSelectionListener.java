/*
 * Keeps the left and right compare tables' row selections in step and reacts to every settled
 * selection change. It restores the last selected rows when either table loses its selection,
 * reads each selected row's message from the model's hidden column, and checks the message of the
 * focused table. Both messages then go to the explain panels through MsgCompareEntry, and the
 * COMPARE, NEXT and PREVIOUS buttons registered through addObserveButton are updated from the
 * result. setEventSource must have been called before any selection event arrives, because
 * valueChanged reads both tables without a null check.
 */
package com.huawei.ilmt.common.util.trace.compare.control.action;

import com.huawei.ilmt.common.util.trace.compare.control.MsgCompareEntry;
import com.huawei.ilmt.common.util.trace.compare.gui.CmpPairInformation;
import com.huawei.ilmt.common.util.trace.compare.gui.CmpTable;
import com.huawei.ilmt.common.util.trace.compare.gui.CmpTableModel;
import com.huawei.ilmt.common.util.trace.compare.util.CompareUtil;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainPanel;
import com.huawei.ilmt.extern.common.util.trace.msgCompare.SelectedMsgInfoStruct;
import com.huawei.iview.util.OptionPane;

import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Show these messages selected from message list and message explainings,
 * there is the obverser pattern in the listener.
 */
public final class CmpTableListSelectionListener implements ListSelectionListener {
    private CmpTable leftTable;

    private CmpTable rightTable;

    /**
     * Holds the buttons under the keys "COMPARE", "NEXT" and "PREVIOUS", which valueChanged looks
     * up by those exact strings; registering a key again replaces the earlier button.
     */
    private Map buttonsMap = new HashMap(3);

    private static CmpTableListSelectionListener instance;

    /**
     * Last settled selected row of each table, starting at 0; used to put a selection back when
     * the user clears one.
     */
    private int leftTableSelectionIndex = 0;

    private int rightTableSelectionIndex = 0;

    private CmpTableListSelectionListener() {
        super();
    }

    public static synchronized CmpTableListSelectionListener getInstance() {
        if (null == instance) {
            instance = new CmpTableListSelectionListener();
        }
        return instance;
    }

    public void setEventSource(CmpTable leftTable, CmpTable rightTable) {
        this.leftTable = leftTable;
        this.rightTable = rightTable;
    }

    public void addObserveButton(String direction, AbstractButton jbutton) {
        buttonsMap.put(direction, jbutton);
    }

    public void valueChanged(ListSelectionEvent e) {
        // Events fired while the selection is still adjusting are skipped, so the work below runs
        // once per settled change.
        if (!e.getValueIsAdjusting()) {
            // If either table has no selection, both tables are set back to their last rows, so
            // both again have a selected row before the indices are read below.
            if (leftTable.getSelectionModel().isSelectionEmpty() || rightTable.getSelectionModel().isSelectionEmpty()) {
                CompareUtil.log(1, getClass().getName(), "valueChanged(ListSelectionEvent e)",
                        "User canceled the selection, programe will force to selecte the row selected last time!");
                leftTable.getSelectionModel().setSelectionInterval(leftTableSelectionIndex, leftTableSelectionIndex);
                rightTable.getSelectionModel().setSelectionInterval(rightTableSelectionIndex, rightTableSelectionIndex);
            }
            // Remembered for the next time a selection has to be restored.
            leftTableSelectionIndex = leftTable.getSelectedRow();
            rightTableSelectionIndex = rightTable.getSelectedRow();

            // The model's hidden column holds the SelectedMsgInfoStruct that belongs to the row.
            SelectedMsgInfoStruct selectedLeftInfo = (SelectedMsgInfoStruct) ((CmpTableModel) leftTable.getModel())
                    .getHideColumnValueAt(leftTable.getSelectedRow());
            SelectedMsgInfoStruct selectedRightInfo = (SelectedMsgInfoStruct) ((CmpTableModel) rightTable.getModel())
                    .getHideColumnValueAt(rightTable.getSelectedRow());
            String errorMsg = null;
            // Only the table that owns the focus is checked; if neither has focus, errorMsg stays
            // null and no error dialog opens.
            if (leftTable.isFocusOwner()) {
                errorMsg = CompareUtil.checkExplainMsg(selectedLeftInfo);
            } else if (rightTable.isFocusOwner()) {
                errorMsg = CompareUtil.checkExplainMsg(selectedRightInfo);
            }
            final String errorInfo = errorMsg;
            if (!CompareUtil.isEmpty(errorMsg)) {
                // The error dialog is deferred with invokeLater, so it opens after this selection
                // event has been handled.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        OptionPane.showMessageDialog(MsgCompareEntry.getInstance().getMsgCmpFrame(), errorInfo);
                    }
                });

            }
            // Both messages are passed on even when the check above reported an error.
            final CmpPairInformation cmpInfo = MsgCompareEntry.getInstance().updateToMsgExplainPanel(selectedLeftInfo,
                    selectedRightInfo);
            // This method only ever enables COMPARE; when explaining fails, the button keeps
            // whatever state it had.
            if (cmpInfo.isMsgExplainedOK()) {
                ((AbstractButton) buttonsMap.get("COMPARE")).setEnabled(true);
            } else {
                // The unsupported-explain notice appears only when no check error was already
                // queued, and only for the focused side whose panel is not an ExplainPanel; unlike
                // the error dialog, it is shown at once.
                if (CompareUtil.isEmpty(errorMsg)) {
                    if (leftTable.isFocusOwner() && !(cmpInfo.getLeftPanel() instanceof ExplainPanel)) {
                        OptionPane.showMessageDialog(MsgCompareEntry.getInstance().getMsgCmpFrame(), CompareUtil
                                .getMessage("INFO.DONT_SUPPORT_EXPLAIN"));
                    } else if (rightTable.isFocusOwner() && !(cmpInfo.getRightPanel() instanceof ExplainPanel)) {
                        OptionPane.showMessageDialog(MsgCompareEntry.getInstance().getMsgCmpFrame(), CompareUtil
                                .getMessage("INFO.DONT_SUPPORT_EXPLAIN"));
                    }
                }
                CompareUtil.log(1, getClass().getName(), "valueChanged(ListSelectionEvent e)",
                        "failed to explain the selected msg!");
            }
            // NEXT is disabled as soon as either table is on its last row, and PREVIOUS as soon as
            // either is on its first; this listener never enables them again.
            if (!leftTable.hasNextRow() || !rightTable.hasNextRow()) {
                ((AbstractButton) buttonsMap.get("NEXT")).setEnabled(false);
            }
            if (!leftTable.hasPreviousRow() || !rightTable.hasPreviousRow()) {
                ((AbstractButton) buttonsMap.get("PREVIOUS")).setEnabled(false);
            }
        }
    }

    public CmpTable getLeftTable() {
        return leftTable;
    }

    public CmpTable getRightTable() {
        return rightTable;
    }
}
