/*
 * Steps the left explain panel's text message pane to the previous or next difference in the
 * pair's compare result. There are two shared instances, one per direction, and each getInstance
 * call rebinds the matching one to the given pair. The action first records the pane's current row
 * in the compare result, asks it for the neighbouring difference and selects that row, then
 * decides where the focus goes.
 */
package com.huawei.ilmt.common.util.trace.compare.control.action;

import com.huawei.ilmt.common.util.trace.compare.control.MsgCompareEntry;
import com.huawei.ilmt.common.util.trace.compare.gui.CmpPairInformation;
import com.huawei.ilmt.common.util.trace.compare.inf.CompareResult;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainPanel;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

public final class TextShowDiffBtnActionListener implements ActionListener {

    private CmpPairInformation pair;

    private String direction;

    private static TextShowDiffBtnActionListener previous, next;

    private TextShowDiffBtnActionListener(CmpPairInformation pair, String direction) {
        super();
        this.pair = pair;
        this.direction = direction;
    }

    /**
     * A null pair or direction is rejected; a direction other than "PREVIOUS" or "NEXT" yields
     * null.
     */
    public static TextShowDiffBtnActionListener getInstance(CmpPairInformation pair, String direction) {
        if (pair == null || direction == null) {
            throw new IllegalArgumentException(new StringBuffer().append("pair=").append(pair).append("  direction=").append(
                    direction).toString());
        }
        if ("PREVIOUS".equals(direction)) {
            if (previous == null) {
                previous = new TextShowDiffBtnActionListener(pair, direction);
            } else {
                previous.direction = direction;
                previous.pair = pair;
            }
            return previous;
        } else if ("NEXT".equals(direction)) {
            if (next == null) {
                next = new TextShowDiffBtnActionListener(pair, direction);
            } else {
                next.direction = direction;
                next.pair = pair;
            }
            return next;
        } else {
            // should not go here
            return null;
        }

    }

    public void actionPerformed(ActionEvent e) {
        // Without a compare result there is nothing to step through, so the action only traces and
        // returns.
        CompareResult compareResult = pair.getCompareResult();
        if (compareResult == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Compare] TextShowDiffNodeBtnActionListener",
                    "public void actionPerformed(ActionEvent e)", "The compareResult of CompareResult is null.");
            return;
        }

        boolean isPreBt = "PREVIOUS".equals(direction);
        // update the selected row index for subsequent PREVIOUS or NEXT
        compareResult.setSelectedRowIndex(((ExplainPanel) pair.getLeftPanel()).getTextMsgPane().getSelectedRow());

        // A null index means there is no further difference in that direction, and the selection
        // is left where it is.
        Integer nIndex = (Integer) (isPreBt ? compareResult.getPreviousDiff() : compareResult.getNextDiff());
        if (nIndex != null) {
            ((ExplainPanel) pair.getLeftPanel()).getTextMsgPane().selectRow(nIndex);
            // The compare result is kept on the newly selected row, so the next press steps on
            // from there.
            compareResult.setSelectedRowIndex(nIndex);
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Compare] TextShowDiffBtnActionListener",
                    "public void actionPerformed(ActionEvent e)", "The result of comparing have not previous or next difference.");
        }

        AbstractButton btn = (AbstractButton) e.getSource();
        // If the button is still enabled it keeps the focus; otherwise the frame decides the focus
        // for this direction.
        if (btn.isEnabled()) {
            btn.requestFocus();
        } else {
            MsgCompareEntry.getInstance().getMsgCmpFrame().updateFocus(direction);
        }
    }
}
