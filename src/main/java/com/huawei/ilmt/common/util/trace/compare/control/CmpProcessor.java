/*
 * Explains two selected trace messages, caches the results and builds the left and right explain
 * panels for a side-by-side view, optionally with a comparison. A single lazily created instance
 * holds the state that all calls share: the explainer cache, one reused pair object and one reused
 * panel per side. executeCmp explains both messages first. If either side fails, or the two
 * categories differ, it shows only explain panels. Otherwise it runs a tree comparison (category
 * 1) or a text comparison (category 0) and fills compare panels. generatePairMsgExplainPanel only
 * explains. freeResource releases everything, while clearExpainRst only empties the cache.
 */
package com.huawei.ilmt.common.util.trace.compare.control;

import com.huawei.ilmt.common.util.trace.compare.control.action.CmpMessageTreeSelectEvent;
import com.huawei.ilmt.common.util.trace.compare.factory.ComparisonFactory;
import com.huawei.ilmt.common.util.trace.compare.function.text.AdvancedTextCompareResult;
import com.huawei.ilmt.common.util.trace.compare.gui.CmpPairInformation;
import com.huawei.ilmt.common.util.trace.compare.inf.CompareResult;
import com.huawei.ilmt.common.util.trace.compare.util.CompareUtil;
import com.huawei.ilmt.common.util.trace.msgexplain.DLLExplainer;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainPanel;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.MsgExplainSelectEvent;
import com.huawei.ilmt.extern.common.util.trace.msgCompare.SelectedMsgInfoStruct;
import com.huawei.ilmt.extern.common.util.trace.msgexplain.AbstractExpalinConvertor;
import com.huawei.ilmt.service.tracereview.TraceReviewInternalFrame;

import java.util.HashMap;
import java.util.Map;

public final class CmpProcessor
{
    /**
     * Cache from message struct to its DLLExplainer. Entries are added only by explainMsg after a
     * successful analysis, so every lookup below assumes explainMsg returned true for that key
     * first. It is emptied by freeResource and clearExpainRst.
     */
    private Map msgExplainPanelMap = new HashMap();
    
    /**
     * Set once by getInstance and kept until the class is unloaded; freeResource clears the fields
     * but not this reference.
     */
    private static CmpProcessor instance;
    
    // to remeber the compare result and pair of messages
    private CmpPairInformation cmpPanelPair;
    
    /**
     * reused the ExplainPanel
     */
    private ExplainPanel leftPanel;
    /**
     * Each side's panel is created on first use and then reused. Later calls swap in a new
     * explainer and refresh it, so callers receive the same panel objects each time.
     */
    private ExplainPanel rightPanel;
    
    /**
     * Private so that getInstance is the only way to obtain the shared state.
     */
    private CmpProcessor()
    {
    }
    
    /**
     * 
     * get instance of {@link CmpProcessor} in the thread safe mode.
     *
     */
    public synchronized static CmpProcessor getInstance()
    {
        // The method is synchronized on the class, so concurrent first calls cannot create two
        // instances.
        if (null == instance)
        {
            instance = new CmpProcessor();
        }
        
        return instance;
    }
    
    /**
     * 
     * To compare messages, the message maybe need to be explained.
     *
     * @param leftCmpMsg, left message for compare
     * @param rightCmpMsg, right message for compare
     */
    public CmpPairInformation executeCmp(SelectedMsgInfoStruct leftCmpMsg,
            SelectedMsgInfoStruct rightCmpMsg)
    {
        // each time, need renew the pair and compare
        // result
        if (CompareUtil.isEmpty(cmpPanelPair))
        {
            // The pair object is created once and afterwards updated in place, so every caller
            // holding it sees the newest messages.
            cmpPanelPair = new CmpPairInformation(leftCmpMsg, rightCmpMsg);
        }
        else
        {
            cmpPanelPair.updateCmpPairInfo(leftCmpMsg, rightCmpMsg);
        }
        boolean leftExplainOK;
        boolean rightExplainOK;
        // Both sides are explained before any map lookup below, because a message only has a cache
        // entry after a successful explanation.
        leftExplainOK = explainMsg(leftCmpMsg); // we must make sure explaination.
        rightExplainOK = explainMsg(rightCmpMsg); // we must make sure explaination.
        
        // With neither side explained, no panel or compare result is set in this call before the
        // pair is returned.
        if ((!leftExplainOK) && (!rightExplainOK))
        {
            CompareUtil.log(1, getClass().getName(), "executeCmp",
                new StringBuffer().append(leftCmpMsg).append(" and ").append(
                    rightCmpMsg).append(" were not explained successfully!").toString());
            return cmpPanelPair;
        }
        
        if (!leftExplainOK)
        {
            CompareUtil.log(1, getClass().getName(), "executeCmp",
                new StringBuffer().append(leftCmpMsg).append(
                    " was not explained successfully!").toString());
            // Only the right side is explained here, so only the right panel is set, in plain
            // explain mode.
            cmpPanelPair.setRightPanel(generateMsgExplainPanel((DLLExplainer) msgExplainPanelMap.get(rightCmpMsg),
                    rightCmpMsg.getDirection()));
            return cmpPanelPair;
        }
        
        if (!rightExplainOK)
        {
            CompareUtil.log(1, getClass().getName(), "executeCmp",
                new StringBuffer().append(rightCmpMsg).append(
                    " was not explained successfully!").toString());
            cmpPanelPair.setLeftPanel(generateMsgExplainPanel((DLLExplainer) msgExplainPanelMap.get(leftCmpMsg),
                    leftCmpMsg.getDirection()));
            return cmpPanelPair;
        }
        
        // if one message is txt, another is binary.
        if (leftCmpMsg.getMsgCategory() != rightCmpMsg.getMsgCategory())
        {
            CompareUtil.log(1,
                getClass().getName(),
                "executeCmp",
                new StringBuffer().append(rightCmpMsg).append(" and ").append(
                    leftCmpMsg).append(
                    " are diffirent category, one is txt, the other one is binary!").toString());
            cmpPanelPair.setLeftPanel(generateMsgExplainPanel((DLLExplainer) msgExplainPanelMap.get(leftCmpMsg),
                    leftCmpMsg.getDirection()));
            cmpPanelPair.setRightPanel(generateMsgExplainPanel((DLLExplainer) msgExplainPanelMap.get(rightCmpMsg),
                    rightCmpMsg.getDirection()));
            return cmpPanelPair;
        }
        CompareResult comparisonResult = null;
        // category 1: tree message
        if (1 == leftCmpMsg.getMsgCategory())
        {
            CompareUtil.log(1, getClass().getName(), "executeCmp",
                    "comparing tree!");
            
            comparisonResult = ComparisonFactory.getComparison(1).compare(
                ((DLLExplainer) msgExplainPanelMap.get(leftCmpMsg)).getTreeResult(),
                    ((DLLExplainer) msgExplainPanelMap.get(rightCmpMsg)).getTreeResult());
            
        }
        // category 0: text message
        else if (0 == leftCmpMsg.getMsgCategory())
        {
            CompareUtil.log(1, getClass().getName(), "executeCmp",
                    "comparing text!");
            
            comparisonResult = ComparisonFactory.getComparison(0).compare(
                ((DLLExplainer) msgExplainPanelMap.get(leftCmpMsg)).getTxtResult(),((DLLExplainer) msgExplainPanelMap.get(rightCmpMsg)).getTxtResult());
        }
        
        cmpPanelPair.setCompareResult(comparisonResult);
        // The panels exist here only if an earlier call created them; on a first call they are
        // built further down and get no row count. For a text result (type 0), both text panes get
        // the result's size as their row count, so the two sides line up. For example, a result of
        // size 12 gives both panes 12 rows.
        if (leftPanel != null && rightPanel != null)
        {
            if (0 == comparisonResult.getResultType())
            {
                int maxRowCount = ((AdvancedTextCompareResult)cmpPanelPair
                    .getCompareResult()).size();
                leftPanel.getTextMsgPane().setRowCount(maxRowCount);
                rightPanel.getTextMsgPane().setRowCount(maxRowCount);
            }
        }
        // generate new GUI to display to user
        cmpPanelPair.setLeftPanel(generateComparePanel((DLLExplainer) msgExplainPanelMap.get(leftCmpMsg),
                leftCmpMsg.getDirection()));
        cmpPanelPair.setRightPanel(generateComparePanel((DLLExplainer)msgExplainPanelMap.get(rightCmpMsg),
                rightCmpMsg.getDirection()));
        
        return cmpPanelPair;
    }
    
    /**
     * 
     * execute each side of message
     *
     */
    private boolean explainMsg(SelectedMsgInfoStruct lockctrl)
    {
        // The lock comes from the message's internal frame, so the cache check, the analysis and
        // the cache insert run as one step against other holders of that frame lock.
        Object obj = lockctrl.getInternalFrm().getLock();
        
        synchronized (obj)
        {
            // A non-empty error string from the check means the message cannot be explained. The
            // method returns false without analysing or caching.
            String errorMsg = CompareUtil.checkExplainMsg(lockctrl);

            if ( !CompareUtil.isEmpty(errorMsg))
            {
                return false;
                
            }
            
            // check the msg has been explained or not.
            if (msgExplainPanelMap.containsKey(lockctrl))
            {
                CompareUtil.log(0, getClass().getName(),
                        "explainMsg", new StringBuffer().append(lockctrl).append(
                                " was explained already.").toString());
                return true;
            }
            
            DLLExplainer viewInf = new DLLExplainer();
            // Direction 1 selects the right-hand result tag; any other direction keeps the
            // left-hand tag.
            String msgTag = "leftMsgExplainedRst";
            if (lockctrl.getDirection() == 1)
            {
                msgTag = "rightMsgExplainedRst";
            }
            AbstractExpalinConvertor expalinConvertor = null;
            // A convertor is supplied only when the frame is a TraceReviewInternalFrame; for any
            // other frame, null is passed to the analysis.
            if (lockctrl.getInternalFrm() instanceof TraceReviewInternalFrame)
            {
                expalinConvertor = ((TraceReviewInternalFrame) lockctrl.getInternalFrm()).getExpalinConvertor();
            }
            // Only a successful analysis is cached, so a failed message is analysed again on the
            // next call.
            if (viewInf.anslyseData(lockctrl.getMsgData(),
                    lockctrl.getExplainFilePathName(),
                    lockctrl.getShowFilePathName(),
                    lockctrl.getStrNeedAdapterExplain(),
                    msgTag,
                    true,
                    expalinConvertor))
            {
                msgExplainPanelMap.put(lockctrl, viewInf);
                return true;
            }
            else
            {
                CompareUtil.log(2, getClass().getName(),
                        "explainMsg", new StringBuffer().append(lockctrl)
                                .append(" can't be explained.").toString());
                return false;
            }
        }
    }
    
    /**
     * 
     * exucte each side of message on GUI, left or right
     *
     */
    private ExplainPanel generateMsgExplainPanel(DLLExplainer dllExplainer,
            int panelPos)
    {
        // Returns null without touching either panel field, so a caller that stores this result
        // clears that side of the pair.
        if (CompareUtil.isEmpty(dllExplainer))
        {
            CompareUtil.log(1, getClass().getName(),
                    "generateMsgExplainPanel", "explainer is null.");
            return null;
        }
        
        // panelPos 0 selects the left panel, and any other value selects the right one.
        if (panelPos == 0)
        {
            if (leftPanel == null)
            {
                leftPanel = new ExplainPanel(dllExplainer, "MSG_EXPLAIN", true);
            }
            else
            {
                leftPanel.setDllExplainer(dllExplainer);
                leftPanel.updateData("MSG_EXPLAIN", true);
            }
            return leftPanel;
        }
        if (rightPanel == null)
        {
            rightPanel = new ExplainPanel(dllExplainer, "MSG_EXPLAIN", true);
        }
        else
        {
            rightPanel.setDllExplainer(dllExplainer);
            rightPanel.updateData("MSG_EXPLAIN", true);
        }
        return rightPanel;
    }
    
    /**
     * 
     * execute both left side of message and right side
     *
     * @param leftMsg
     * @param rightMsg
     */
    public CmpPairInformation generatePairMsgExplainPanel(
            SelectedMsgInfoStruct leftMsg, SelectedMsgInfoStruct rightMsg)
    {
        // On a null argument, the existing pair is returned unchanged; it is still null if no
        // earlier call created it.
        if (CompareUtil.isEmpty(leftMsg) || CompareUtil.isEmpty(rightMsg))
        {
            CompareUtil.log(3, getClass().getName(),
                "generatePairMsgExplainPanel", "leftMsg or rightMsg is null!");
            return cmpPanelPair;
        }
        
        // each time, need renew the pair and compare result
        if (CompareUtil.isEmpty(cmpPanelPair))
        {
            cmpPanelPair = new CmpPairInformation(leftMsg, rightMsg);
        }
        else
        {
            cmpPanelPair.updateCmpPairInfo(leftMsg, rightMsg);
        }
        ExplainPanel leftPnl = null;
        ExplainPanel rightPnl = null;
        // A side that fails explanation keeps a null panel, and the setters below store that null,
        // clearing any panel the pair held from a previous call.
        if (explainMsg(leftMsg))
        {
           leftPnl =  generateMsgExplainPanel((DLLExplainer) msgExplainPanelMap.get(leftMsg), leftMsg
                    .getDirection());            
        }
        if (explainMsg(rightMsg))
        {
            rightPnl = generateMsgExplainPanel((DLLExplainer) msgExplainPanelMap
                    .get(rightMsg), rightMsg.getDirection());
        }
        
        cmpPanelPair.setLeftPanel(leftPnl);
        cmpPanelPair.setRightPanel(rightPnl);
        return cmpPanelPair;
    }
    
    /**
     * 
     * exucte each side of message on GUI, left or right
     *
     */
    private ExplainPanel generateComparePanel(DLLExplainer dllExplainer,
            int panelPos)
    {        
        // Same create-or-reuse scheme as generateMsgExplainPanel, but the panels are put into
        // compare mode and old observers are removed before each refresh.
        if (CompareUtil.isEmpty(dllExplainer))
        {
            CompareUtil.log(2, getClass().getName(),
                "generateComparePanel", "explainer is null.");
            return null;
        }
        if (panelPos == 0)
        {
            if (leftPanel == null)
            {
                leftPanel = new ExplainPanel(dllExplainer, "MSG_COMPARE", true);
            }
            else
            {
                leftPanel.setDllExplainer(dllExplainer);
                // Observers left over from the previous comparison are removed before the refresh,
                // so the updated panel is not also listened to by stale observers.
                deleteObservers();
                leftPanel.updateData("MSG_COMPARE", true);
            }
            return leftPanel;
        }
        if (rightPanel == null)
        {
            rightPanel = new ExplainPanel(dllExplainer, "MSG_COMPARE", true);
        }
        else
        {
            rightPanel.setDllExplainer(dllExplainer);
            deleteObservers();
            // The right panel is refreshed with false, while the left panel is refreshed with
            // true.
            rightPanel.updateData("MSG_COMPARE", false);
        }
        return rightPanel;
    }
    
    /**
     * Removes observers from the left text pane and from the shared tree-selection event. The
     * right text pane's observers are not touched here.
     */
    private void deleteObservers()
    {
        // delete left side listener
        if(null != leftPanel && null != leftPanel.getTextMsgPane() )
        {
        	leftPanel.getTextMsgPane().deleteObservers();
        }
        //delete tree event listener
        if(null!=CmpMessageTreeSelectEvent.getInstance())
        {
        	CmpMessageTreeSelectEvent.getInstance().deleteObservers();
        }
    }
    
    /**
     * Observers and the selection-event instances are removed while the panel references are still
     * set, because removeInstance is passed those panels. After this, the next call rebuilds the
     * pair, the panels and the cache from scratch.
     */
    public void freeResource()
    {
        deleteObservers();
        MsgExplainSelectEvent.removeInstance(leftPanel);
        MsgExplainSelectEvent.removeInstance(rightPanel);
        leftPanel = null;
        rightPanel = null;
        cmpPanelPair = null;
        msgExplainPanelMap.clear();
    }
    
    /**
     * Empties only the cache; the panels and the pair stay, and every message is analysed again on
     * its next use.
     */
    public void clearExpainRst()
    {
        msgExplainPanelMap.clear();
    }
}
