/*
 * Enables the previous and next difference buttons of a tree compare view only while the compare
 * result has a difference in that direction. One shared instance subscribes to
 * CmpMessageTreeSelectEvent. On each notification it copies the selected message line index from
 * each panel into the TreeCompareResult, then asks the result which directions still hold a
 * difference. getInstance is synchronized and accepts a null pair; update then logs and returns
 * without touching the buttons. Rebinding clears the registered buttons, so they must be added
 * again after each getInstance call.
 */
package com.huawei.ilmt.common.util.trace.compare.control.action;

import com.huawei.ilmt.common.util.trace.compare.control.MsgCompareEntry;
import com.huawei.ilmt.common.util.trace.compare.function.tree.TreeCompareResult;
import com.huawei.ilmt.common.util.trace.compare.gui.CmpPairInformation;
import com.huawei.ilmt.common.util.trace.compare.inf.ButtonStatusObsInterface;
import com.huawei.ilmt.common.util.trace.compare.inf.CmpObservable;
import com.huawei.ilmt.common.util.trace.compare.inf.CmpObserver;
import com.huawei.ilmt.common.util.trace.compare.util.CompareUtil;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainPanel;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.MessageNode;

import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;

//this is a singleton; getInstance rebinds it to the given compare pair.
public final class TreeShowDiffBtnStatusObserver implements ButtonStatusObsInterface, CmpObserver
{
    private CmpPairInformation cmpPairInfo;

    /**
     * The keys "PREVIOUS" and "NEXT" are the only ones that update reads.
     */
    private Map buttonsMap = new HashMap(); //<String, AbstractButton>

    private static TreeShowDiffBtnStatusObserver instance;

    private TreeShowDiffBtnStatusObserver(CmpPairInformation cmpPairInfo)
    {
        this.cmpPairInfo = cmpPairInfo;
        // The first creation subscribes directly, and later rebinds subscribe again through
        // updateCmpPairInfo.
        CmpMessageTreeSelectEvent.getInstance().addObserver(this);
    }

    public synchronized static TreeShowDiffBtnStatusObserver getInstance(CmpPairInformation cmpPairInfo)
    {
        if (null == instance)
        {
            instance = new TreeShowDiffBtnStatusObserver(cmpPairInfo);
        }
        else
        {
            instance.updateCmpPairInfo(cmpPairInfo);
        }

        return instance;
    }

    private void updateCmpPairInfo(CmpPairInformation cmpPairInfo)
    {
        buttonsMap.clear();
        // The event's observers are cleared before this observer is added back, so repeated
        // rebinds leave one registration for it.
        CmpMessageTreeSelectEvent.getInstance().deleteObservers();
        instance.cmpPairInfo = cmpPairInfo;
        CmpMessageTreeSelectEvent.getInstance().addObserver(this);
    }

    public void addObserveButton(String direction, AbstractButton jbutton)
    {
        // No argument check is made here. A direction that is never registered is simply skipped
        // in update.
        buttonsMap.put(direction, jbutton);
    }

    public void update(CmpObservable o, Object arg)
    {
        // Without a pair or a compare result there is nothing to judge the buttons against, so
        // they keep their current state.
        if (CompareUtil.isEmpty(cmpPairInfo) || CompareUtil.isEmpty(cmpPairInfo.getCompareResult()))
        {
            CompareUtil.log(1, getClass().getName(), "update(CmpObservable o, Object arg)",
                            "cmpPairInfo is null, these two tree must be same.");
            return;
        }
        // 1, update the new jmsgtable index
        updateSelectedIndex();

        //get previous button and update it's status
        AbstractButton preButton = (AbstractButton)buttonsMap.get("PREVIOUS");
        // A missing previous button is skipped, so the next button is still updated.
        if (!CompareUtil.isEmpty(preButton))
        {
            if (cmpPairInfo.getCompareResult().hasPreviousDiff())
            {
                preButton.setEnabled(true);
            }
            else
            {
                // Focus is handed on through the compare frame before disabling, so it does not
                // stay on a button that is about to become disabled.
                if(preButton.isFocusOwner()){
                    MsgCompareEntry.getInstance().getMsgCmpFrame().updateFocus("PREVIOUS");
                }
                
                preButton.setEnabled(false);
            }
        }

        //get next button and update it's status
        AbstractButton nextButton = (AbstractButton)buttonsMap.get("NEXT");
        // The next button follows the same steps as the previous one, using hasNextDiff.
        if (!CompareUtil.isEmpty(nextButton))
        {
            if (cmpPairInfo.getCompareResult().hasNextDiff())
            {
                nextButton.setEnabled(true);
            }
            else
            {
                if(nextButton.isFocusOwner()){
                    MsgCompareEntry.getInstance().getMsgCmpFrame().updateFocus("NEXT");
                }
                
                nextButton.setEnabled(false);
            }
        }

    }

    /**
     * This works like the action listener's index update, but also requires isMsgExplainedOK. When
     * that is false, nothing is copied and the null-pair message is logged even though a pair
     * exists.
     */
    private void updateSelectedIndex()
    {
        if (!CompareUtil.isEmpty(cmpPairInfo) && cmpPairInfo.isMsgExplainedOK())
        {
            MessageNode leftMsgNode = ((ExplainPanel)cmpPairInfo.getLeftPanel()).getMsgTable().getSelectedMsgNode();
            MessageNode rightMsgNode = ((ExplainPanel)cmpPairInfo.getRightPanel()).getMsgTable().getSelectedMsgNode();

            if (!CompareUtil.isEmpty(leftMsgNode))
            {
                ((TreeCompareResult)cmpPairInfo.getCompareResult()).setLeftIndex(leftMsgNode.getMessageLine().lineIndex);
                if (!CompareUtil.isEmpty(rightMsgNode))
                {
                    ((TreeCompareResult)cmpPairInfo.getCompareResult())
                        .setRightIndex(rightMsgNode.getMessageLine().lineIndex);
                }
                else
                {
                    ((TreeCompareResult)cmpPairInfo.getCompareResult()).setRightIndex(-1);
                }
            }
            else
            {
                ((TreeCompareResult)cmpPairInfo.getCompareResult()).setLeftIndex(-1);
                // When neither side has a selection, left becomes -1, right keeps its old value,
                // and an error is logged.
                if (!CompareUtil.isEmpty(rightMsgNode))
                {
                    ((TreeCompareResult)cmpPairInfo.getCompareResult()).setRightIndex(rightMsgNode.getMessageLine().lineIndex);
                }
                else
                {
                    CompareUtil.log(1, getClass().getName(), "updateSelectedIndex()", "error, the left and right node can't be null at the same time!" );
                }
            }
        }
        else
        {
            CompareUtil.log(1, getClass().getName(), "updateSelectedIndex()", "cmpPairInfo is null, can't find compare result!" );
        }
    }

}
