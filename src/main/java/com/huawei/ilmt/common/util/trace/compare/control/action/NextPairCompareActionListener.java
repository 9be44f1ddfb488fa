/*
 * Moves both compare tables one row down together and compares the new pair of messages. It reads
 * the hidden messages of the next rows, moves and scrolls both selections, and checks the pair. On
 * a failed check it disables the COMPARE button registered through addRelatedButtons, shows the
 * error dialog and then places focus on a navigation button; on success it hands the pair to
 * MsgCompareEntry.
 */
package com.huawei.ilmt.common.util.trace.compare.control.action;

import com.huawei.ilmt.common.util.trace.compare.control.MsgCompareEntry;
import com.huawei.ilmt.common.util.trace.compare.gui.CmpTable;
import com.huawei.ilmt.common.util.trace.compare.util.CompareUtil;
import com.huawei.ilmt.extern.common.util.trace.msgCompare.SelectedMsgInfoStruct;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Can be built directly or shared through getInstance, which rebinds the shared instance's tables
 * on each call.
 */
public class NextPairCompareActionListener implements ActionListener {

    private CmpTable leftTable;

    private CmpTable rightTable;

    private static NextPairCompareActionListener instance;

    /**
     * Looked up under the keys "COMPARE" and "PREVIOUS"; a missing entry is logged rather than
     * used.
     */
    private Map relatedButtonsMap = new HashMap(2);

    public NextPairCompareActionListener(CmpTable leftTable, CmpTable rightTable) {
        super();
        this.leftTable = leftTable;
        this.rightTable = rightTable;
    }

    public static synchronized NextPairCompareActionListener getInstance(CmpTable leftTable, CmpTable rightTable) {
        if (instance == null) {
            instance = new NextPairCompareActionListener(leftTable, rightTable);
        } else {
            instance.leftTable = leftTable;
            instance.rightTable = rightTable;
        }
        return instance;
    }

    public void addRelatedButtons(String buttonKey, AbstractButton button) {
        relatedButtonsMap.put(buttonKey, button);
    }

    public void actionPerformed(ActionEvent e) {
        // Both tables must have a next row; otherwise nothing moves and the case is only logged.
        if (leftTable.hasNextRow() && rightTable.hasNextRow()) {

            // The messages are read before the selection moves. For example, with row 4 selected,
            // row 5's messages are read here.
            SelectedMsgInfoStruct leftNextRow = (SelectedMsgInfoStruct) leftTable.getHidenMsg(leftTable.getSelectedRow() + 1);
            SelectedMsgInfoStruct rightNextRow = (SelectedMsgInfoStruct) rightTable
                    .getHidenMsg(rightTable.getSelectedRow() + 1);

            // Both arguments are evaluated before the call, so the interval is the single next
            // row; in the example, the selection becomes 5 to 5.
            leftTable.setRowSelectionInterval(leftTable.getSelectedRow() + 1, leftTable.getSelectedRow() + 1);
            rightTable.setRowSelectionInterval(rightTable.getSelectedRow() + 1, rightTable.getSelectedRow() + 1);
            leftTable.scrollSelectedRowToVisable();
            rightTable.scrollSelectedRowToVisable();

            // The check runs after the selection has moved, so on failure the tables stay on the
            // new rows while COMPARE is disabled.
            final Map errorMsg = CompareUtil.checkCmpMsg(leftNextRow, rightNextRow, false);

            if (!CompareUtil.isEmpty(errorMsg)) {
                if (null != relatedButtonsMap.get("COMPARE")) {
                    ((AbstractButton) relatedButtonsMap.get("COMPARE")).setEnabled(false); // disable compare button
                } else {
                    CompareUtil.log(1, getClass().getName(), "public void actionPerformed(ActionEvent e)",
                            "CompareButton is null!");
                }
                // After the dialog closes, focus goes back to this button if both tables still
                // have a next row, otherwise to PREVIOUS if both have a previous row; if neither
                // holds, focus is left unchanged.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        CompareUtil.showDetailMsgDlg((String) errorMsg.get("SUMMARY_MSG"), (String) errorMsg.get("DETAIL_MSG"));
                        if (leftTable.hasNextRow() && rightTable.hasNextRow()) {
                            ((AbstractButton) e.getSource()).requestFocus();
                        } else if (leftTable.hasPreviousRow() && rightTable.hasPreviousRow()) {
                            if (null != relatedButtonsMap.get("PREVIOUS")) {
                                ((AbstractButton) relatedButtonsMap.get("PREVIOUS")).requestFocus();
                            } else {
                                CompareUtil.log(1, getClass().getName(),
                                        "public void actionPerformed(ActionEvent e)", "Previous compare pair button is null!");
                            }
                        }
                    }
                });
                return;
            }
            MsgCompareEntry.getInstance().updateToComparePanel(leftNextRow, rightNextRow);
            MsgCompareEntry.getInstance().getMsgCmpFrame().setDefaultFocus();
        } else {
            CompareUtil.log(1, getClass().getName(), "actionPerformed(ActionEvent e)",
                    "there is no next row is left or right cmptable!");
        }
    }
}
