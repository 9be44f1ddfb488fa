/*
 * Moves both compare tables one row up together and compares the new pair of messages, mirroring
 * the next-pair listener. It reads the hidden messages of the previous rows, moves and scrolls
 * both selections, and checks the pair. On a failed check it disables the COMPARE button
 * registered through addRelatedButtons and shows the error dialog, then places focus on a
 * navigation button; on success the pair goes to MsgCompareEntry.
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

public class PreviousPairCompareActionListener implements ActionListener {

    private CmpTable leftTable;

    private CmpTable rightTable;

    private static PreviousPairCompareActionListener instance;

    /**
     * Looked up under the keys "COMPARE" and "NEXT"; a missing entry is logged rather than used.
     */
    private Map relatedButtonsMap = new HashMap(2);

    public PreviousPairCompareActionListener(CmpTable leftTable, CmpTable rightTable) {
        super();
        this.leftTable = leftTable;
        this.rightTable = rightTable;
    }

    public static synchronized PreviousPairCompareActionListener getInstance(CmpTable leftTable, CmpTable rightTable) {
        if (instance == null) {
            instance = new PreviousPairCompareActionListener(leftTable, rightTable);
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
        // If either table is on its first row, the action does nothing and logs nothing.
        if (leftTable.hasPreviousRow() && rightTable.hasPreviousRow()) {

            // Read before the selection moves. For example, with row 4 selected, row 3's messages
            // are read and the selection then becomes 3 to 3.
            SelectedMsgInfoStruct leftPrevioustRow = (SelectedMsgInfoStruct) leftTable.getHidenMsg(leftTable
                    .getSelectedRow() - 1);
            SelectedMsgInfoStruct rightPrevioustRow = (SelectedMsgInfoStruct) rightTable.getHidenMsg(rightTable
                    .getSelectedRow() - 1);

            leftTable.setRowSelectionInterval(leftTable.getSelectedRow() - 1, leftTable.getSelectedRow() - 1);
            rightTable.setRowSelectionInterval(rightTable.getSelectedRow() - 1, rightTable.getSelectedRow() - 1);
            leftTable.scrollSelectedRowToVisable();
            rightTable.scrollSelectedRowToVisable();

            // The check runs after the move, so on failure the tables stay on the new rows while
            // COMPARE is disabled.
            final Map errorMsg = CompareUtil.checkCmpMsg(leftPrevioustRow, rightPrevioustRow, false);

            if (!CompareUtil.isEmpty(errorMsg)) {
                if (null != relatedButtonsMap.get("COMPARE")) {
                    ((AbstractButton) relatedButtonsMap.get("COMPARE")).setEnabled(false); // disable compare button
                } else {
                    CompareUtil.log(1, getClass().getName(), "public void actionPerformed(ActionEvent e)",
                            "CompareButton is null!");
                }
                // After the dialog, focus returns to this button while both tables still have a
                // previous row, otherwise to NEXT when both have a next row.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        CompareUtil.showDetailMsgDlg((String) errorMsg.get("SUMMARY_MSG"), (String) errorMsg.get("DETAIL_MSG"));
                        if (leftTable.hasPreviousRow() && rightTable.hasPreviousRow()) {
                            ((AbstractButton) e.getSource()).requestFocus();
                        } else if (leftTable.hasNextRow() && rightTable.hasNextRow()) {
                            if (null != relatedButtonsMap.get("NEXT")) {
                                ((AbstractButton) relatedButtonsMap.get("NEXT")).requestFocus();
                            } else {
                                CompareUtil.log(1, getClass().getName(),
                                        "public void actionPerformed(ActionEvent e)", "next compare pair button is null!");
                            }
                        }
                    }
                });
                return;
            }
            MsgCompareEntry.getInstance().updateToComparePanel(leftPrevioustRow, rightPrevioustRow);
            MsgCompareEntry.getInstance().getMsgCmpFrame().setDefaultFocus();
        }
    }
}
