/*
 * Handles the compare button. It disables the pressed button, takes the hidden message of the
 * selected row in each table and checks the pair with CompareUtil.checkCmpMsg. A failed check
 * shows a summary and detail dialog; a passing pair goes to MsgCompareEntry for comparison, and
 * the frame's default focus is restored afterward.
 */
package com.huawei.ilmt.common.util.trace.compare.control.action;

import com.huawei.ilmt.common.util.trace.compare.control.MsgCompareEntry;
import com.huawei.ilmt.common.util.trace.compare.gui.CmpTable;
import com.huawei.ilmt.common.util.trace.compare.util.CompareUtil;
import com.huawei.ilmt.extern.common.util.trace.msgCompare.SelectedMsgInfoStruct;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Fire the related compare pannel to update after the compare button was
 * pushed.
 */
public final class CompareActionListener implements ActionListener {
    private CmpTable leftTable;

    private CmpTable rightTable;

    private static CompareActionListener instance;

    private CompareActionListener(CmpTable leftTable, CmpTable rightTable) {
        super();
        this.leftTable = leftTable;
        this.rightTable = rightTable;
    }

    /**
     * There is one shared instance, and each call rebinds it to the tables passed in, so the most
     * recent caller's tables are used by every button that holds it.
     */
    public static synchronized CompareActionListener getInstance(CmpTable leftTable, CmpTable rightTable) {
        if (instance == null) {
            instance = new CompareActionListener(leftTable, rightTable);
        } else {
            instance.leftTable = leftTable;
            instance.rightTable = rightTable;
        }
        return instance;
    }

    /**
     * The pressed button is disabled first and stays disabled when the check fails; this method
     * never enables it again.
     */
    public void actionPerformed(ActionEvent e) {
        ((AbstractButton) e.getSource()).setEnabled(false);

        SelectedMsgInfoStruct leftMsg = (SelectedMsgInfoStruct) leftTable.getHidenMsg(leftTable.getSelectedRow());
        SelectedMsgInfoStruct rightMsg = (SelectedMsgInfoStruct) rightTable.getHidenMsg(rightTable.getSelectedRow());

        // A non-empty map means the pair failed the check; it carries the texts under SUMMARY_MSG
        // and DETAIL_MSG.
        final Map errorMsg = CompareUtil.checkCmpMsg(leftMsg, rightMsg, false);
        if (!CompareUtil.isEmpty(errorMsg)) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    CompareUtil.showDetailMsgDlg((String) errorMsg.get("SUMMARY_MSG"), (String) errorMsg.get("DETAIL_MSG"));
                }
            });
            return;
        }
        MsgCompareEntry.getInstance().updateToComparePanel(leftMsg, rightMsg);
        MsgCompareEntry.getInstance().getMsgCmpFrame().setDefaultFocus();
    }
}
