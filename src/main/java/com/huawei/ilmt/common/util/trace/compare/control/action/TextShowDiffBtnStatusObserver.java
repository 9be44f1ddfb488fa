/*
 * Keeps the previous and next difference buttons of a text compare view in step with the selection
 * in its two text panes. getInstance reuses one shared instance, rebinding it to the given pair
 * and clearing its buttons, and then buildRelationship makes each pane notify this observer and
 * the other pane. Buttons must be registered under "PREVIOUS" and "NEXT" through addObserveButton
 * before any pane notifies, because update fetches both and calls them without checking for null.
 */
package com.huawei.ilmt.common.util.trace.compare.control.action;

import com.huawei.ilmt.common.util.trace.compare.gui.CmpPairInformation;
import com.huawei.ilmt.common.util.trace.compare.gui.TextMsgPane;
import com.huawei.ilmt.common.util.trace.compare.inf.ButtonStatusObsInterface;
import com.huawei.ilmt.common.util.trace.compare.inf.CmpObservable;
import com.huawei.ilmt.common.util.trace.compare.inf.CmpObserver;
import com.huawei.ilmt.common.util.trace.compare.inf.CompareResult;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainPanel;

import java.util.HashMap;

import javax.swing.AbstractButton;

public final class TextShowDiffBtnStatusObserver implements ButtonStatusObsInterface, CmpObserver
{
    private CmpPairInformation cmpPairInfo;
    private HashMap buttonsMap;
    private static TextShowDiffBtnStatusObserver observer;

    private TextShowDiffBtnStatusObserver(CmpPairInformation cmpPairInfo)
    {
        this.cmpPairInfo = cmpPairInfo;
        buttonsMap = new HashMap();
    }

    public static TextShowDiffBtnStatusObserver getInstance(CmpPairInformation cmpPairInfo)
    {
        if (cmpPairInfo == null)
        {
            throw new IllegalArgumentException("cmpPairInfo can not null!");
        }

        if (observer == null)
        {
            observer = new TextShowDiffBtnStatusObserver(cmpPairInfo);
        }
        else
        {
            observer.cmpPairInfo = cmpPairInfo;
            // Rebinding drops the buttons of the earlier pair, so the caller has to register
            // buttons again after each getInstance call.
            observer.buttonsMap.clear();
        }

        observer.buildRelationship();
        return observer;
    }

    private void buildRelationship()
    {
        TextMsgPane left = ((ExplainPanel)cmpPairInfo.getLeftPanel()).getTextMsgPane();
        TextMsgPane right = ((ExplainPanel)cmpPairInfo.getRightPanel()).getTextMsgPane();
        // Existing observers are removed first, so that calling getInstance again does not add
        // this observer or the cross links a second time.
        left.deleteObservers();
        right.deleteObservers();
        
        left.addObserver(this);
        right.addObserver(this);

        // Each pane observes the other, so a change in one pane is passed on to its partner.
        left.addObserver(right);
        right.addObserver(left);
    }

    public void addObserveButton(String direction, AbstractButton jbutton)
    {
        if (direction == null || jbutton == null)
        {
            throw new IllegalArgumentException("direction=" + direction + "  jbutton=" + jbutton);
        }

        buttonsMap.put(direction, jbutton);
    }

    public void update(CmpObservable observable, Object arg)
    {
        AbstractButton preObj = (AbstractButton)buttonsMap.get("PREVIOUS");
        AbstractButton nextObj = (AbstractButton)buttonsMap.get("NEXT");

        // The arg must be an Integer. Statuses 1 to 3 recompute the buttons from the selected row,
        // 0 disables both buttons, and any other value leaves them unchanged.
        int status = ((Integer)arg).intValue();
        if (status == 1 || status == 2 || status == 3)
        {
            TextMsgPane pane = (TextMsgPane)observable;
            CompareResult result = cmpPairInfo.getCompareResult();
            // The result is given the pane's selected row first, because hasPreviousDiff and
            // hasNextDiff are answered relative to it.
            result.setSelectedRowIndex(pane.getSelectedRow());
            preObj.setEnabled(result.hasPreviousDiff());
            nextObj.setEnabled(result.hasNextDiff());
        }
        else if (status == 0)
        {
            preObj.setEnabled(false);
            nextObj.setEnabled(false);
        }
    }
}
