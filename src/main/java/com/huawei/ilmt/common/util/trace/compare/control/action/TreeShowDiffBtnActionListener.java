/*
 * Handles a click on the previous or next difference button of a tree compare view. Each click
 * first copies the selected message line index from each panel's message table into the
 * TreeCompareResult. It then asks the result for the previous or next differing node pair and
 * selects that node in the left panel, or in the right panel when the pair has no left node. The
 * result is captured once in the constructor, so the pair must already hold a TreeCompareResult at
 * that point, and a result set on the pair later is not seen here.
 */
package com.huawei.ilmt.common.util.trace.compare.control.action;

import com.huawei.ilmt.common.util.trace.compare.function.tree.CompareNodePair;
import com.huawei.ilmt.common.util.trace.compare.function.tree.TreeCompareResult;
import com.huawei.ilmt.common.util.trace.compare.gui.CmpPairInformation;
import com.huawei.ilmt.common.util.trace.compare.util.CompareUtil;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainPanel;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.MessageNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TreeShowDiffBtnActionListener implements ActionListener
{
    private CmpPairInformation cmpPairInfo;
    private String direction;
    private TreeCompareResult cmpResult;

    public TreeShowDiffBtnActionListener(CmpPairInformation cmpPairInfo, String direction)
    {
        this.cmpPairInfo = cmpPairInfo;
        this.direction = direction;
        // The cast throws ClassCastException if the pair's result is some other CompareResult.
        this.cmpResult = (TreeCompareResult)cmpPairInfo.getCompareResult();
    }

    private void selectDiffNode(String nextOrPre)
    {
        // Indexes are refreshed before the lookup, so the search starts from the rows selected now
        // rather than from the last search.
        updateSelectedIndex();
        CompareNodePair diffrenceNodePair = null;

        // Any direction other than "PREVIOUS" or "NEXT" leaves the pair null and ends in the log
        // branch below.
        if (nextOrPre.equals("PREVIOUS"))
        {
            diffrenceNodePair = (CompareNodePair)cmpResult.getPreviousDiff();
        }
        else if (nextOrPre.equals("NEXT"))
        {
            diffrenceNodePair = (CompareNodePair)cmpResult.getNextDiff();
        }

        if (!CompareUtil.isEmpty(diffrenceNodePair))
        {
            // The left side wins: when a pair has nodes on both sides, only the left node is
            // selected and the right panel is left as it is.
            if (!CompareUtil.isEmpty(diffrenceNodePair.left))
            {
                ((ExplainPanel)cmpPairInfo.getLeftPanel()).setSelectedTreeNode(diffrenceNodePair.left);
            }
            else if (!CompareUtil.isEmpty(diffrenceNodePair.right))
            {
                ((ExplainPanel)cmpPairInfo.getRightPanel()).setSelectedTreeNode(diffrenceNodePair.right);
            }
        }
        else
        {
            // This is reached when no difference lies in the requested direction, and nothing is
            // selected.
            CompareUtil.log(1, getClass().getName(), "selectDiffNode(String nextOrPre)", "diffrenceNodePair is null!");
        }

    }

    /**
     * The direction is fixed when the listener is built, so the previous and next buttons each
     * need their own instance.
     */
    public void actionPerformed(ActionEvent e)
    {
        selectDiffNode(direction);
    }

    /**
     * A side with no selected node gets index -1.
     */
    private void updateSelectedIndex()
    {
        if (!CompareUtil.isEmpty(cmpPairInfo))
        {
            MessageNode leftMsgNode = ((ExplainPanel)cmpPairInfo.getLeftPanel()).getMsgTable().getSelectedMsgNode();
            MessageNode rightMsgNode = ((ExplainPanel)cmpPairInfo.getRightPanel()).getMsgTable().getSelectedMsgNode();

            if (!CompareUtil.isEmpty(leftMsgNode))
            {
                // The index stored is the lineIndex of the node's message line, not the row in the
                // table.
                cmpResult.setLeftIndex(leftMsgNode.getMessageLine().lineIndex);
                if (!CompareUtil.isEmpty(rightMsgNode))
                {
                    cmpResult.setRightIndex(rightMsgNode.getMessageLine().lineIndex);
                }
                else
                {
                    cmpResult.setRightIndex(-1);
                }
            }
            else
            {
                // The left index is set to -1 before the right side is checked, so when both sides
                // are empty left becomes -1, right keeps its old value, and an error is logged.
                cmpResult.setLeftIndex(-1);
                if (!CompareUtil.isEmpty(rightMsgNode))
                {
                    cmpResult.setRightIndex(rightMsgNode.getMessageLine().lineIndex);
                }
                else
                {
                    CompareUtil.log(1, getClass().getName(), "updateSelectedIndex()",
                                    "error, the left and right node can't be null at the same time!");
                }
            }

        }
        else
        {
            CompareUtil.log(1, getClass().getName(), "updateSelectedIndex()",
                            "cmpPairInfo is null, can't find compare result!");
        }
    }
}
