/*
 * Runs as a single shared controller that takes a left and a right selected message, has
 * CmpProcessor compare or explain them, and shows the result in one MsgCompareFrame that is kept
 * and reused. showMsgCmpFrm checks its input, clears the previous explain result, sorts both
 * arrays and compares only their first elements. It uses compareSinglePair for a one-to-one pair
 * and compareGroup otherwise, then creates or updates the frame and preselects the first
 * difference. updateToComparePanel and updateToMsgExplainPanel switch the open frame to another
 * pair and depend on cmpProcessor and msgCmpFrame being set by an earlier showMsgCmpFrm.
 * closeMsgCmpFrm tears the comparison down when either recorded source window closes.
 */
package com.huawei.ilmt.common.util.trace.compare.control;

import com.huawei.ilmt.common.util.trace.compare.function.text.AdvancedTextCompareResult;
import com.huawei.ilmt.common.util.trace.compare.function.tree.CompareNodePair;
import com.huawei.ilmt.common.util.trace.compare.gui.CmpPairInformation;
import com.huawei.ilmt.common.util.trace.compare.gui.MsgCompareFrame;
import com.huawei.ilmt.common.util.trace.compare.gui.TextMsgPane;
import com.huawei.ilmt.common.util.trace.compare.util.CompareUtil;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainPanel;
import com.huawei.ilmt.extern.common.util.trace.msgCompare.MsgCmpInterface;
import com.huawei.ilmt.extern.common.util.trace.msgCompare.SelectedMsgInfoStruct;
import com.huawei.iview.util.DebugTracer;

import java.awt.Frame;
import java.util.Arrays;
import java.util.Map;

import javax.swing.JScrollPane;

/**
 * This class is for controlling everything about how to show compare result panel.
 */
public final class MsgCompareEntry implements MsgCmpInterface{

    /**
     * Created lazily by getInstance, so every caller shares the same processor, frame and window
     * IDs.
     */
    private static MsgCompareEntry instance;
    /**
     * Window ID of the left message's internal frame for the comparison on screen, with rightWinID
     * as its pair; -1 means none, and closeMsgCmpFrm only acts on a matching ID.
     */
    private int leftWinID = -1;
    private int rightWinID = -1;

    /**
     * Taken from CmpProcessor.getInstance on each array call of showMsgCmpFrm and set to null by
     * closeMsgCmpFrm, so clearLastRst, the compare helpers and updateToMsgExplainPanel need that
     * call first.
     */
    private CmpProcessor cmpProcessor;
    /**
     * Built on the first comparison and then only updated; closeMsgCmpFrm frees its resources but
     * keeps the reference, so the next showMsgCmpFrm reuses it through updateFrame.
     */
    private MsgCompareFrame msgCmpFrame;

    /**
     * Prompt Params
     */
    private static final String[] PROMPOT_PARAM_ROW = new String[]
            {"2000"};
    /**
     * With PROMPOT_PARAM_ROW above, passed as the message arguments when an empty text result
     * reports reason 2 (row limit, "2000") or reason 3 (char limit, "500").
     */
    private static final String[] PROMPOT_PARAM_CHAR = new String[]
            {"500"};

    /**
     * Private so the only instance comes from getInstance.
     */
    private MsgCompareEntry(){
    }
    
    /**
     * Synchronized so two threads calling it first cannot create two instances.
     */
    public static synchronized MsgCompareEntry getInstance(){
        if (null == instance){
            instance = new MsgCompareEntry();
        }
        return instance;
    }

    /**
     * Wraps each message in a one-element array and delegates, so a valid pair always takes the
     * compareSinglePair path.
     */
    public void showMsgCmpFrm(SelectedMsgInfoStruct leftCmpMsg,
            SelectedMsgInfoStruct rightCmpMsg){   
        // If either side is empty it logs at level 2 and returns without touching the frame.
        if (CompareUtil.isEmpty(leftCmpMsg) || CompareUtil.isEmpty(rightCmpMsg)){
            CompareUtil.log(2,this.getClass().getName(),
                "showMsgCmpFrm(SelectedMsgInfoStruct leftCmpMsgArray, " +
                "SelectedMsgInfoStruct rightCmpMsgArray)",
                "To be compared messages are null!");
            return;
        }
        SelectedMsgInfoStruct[] leftArr = new SelectedMsgInfoStruct[1];
        SelectedMsgInfoStruct[] rightArr = new SelectedMsgInfoStruct[1];
        
        leftArr[0] = leftCmpMsg;
        rightArr[0] = rightCmpMsg;
        
        showMsgCmpFrm(leftArr, rightArr);
    }

    /**
     * Gives the same text result to both panes, index 0 for the left and 1 for the right, then
     * notifies the left pane's observers. Both panels must be ExplainPanel and the result an
     * AdvancedTextCompareResult, or the casts throw ClassCastException.
     */
    private void setTextCopmareResult(CmpPairInformation cmpInfo){

        ExplainPanel leftPanel, rightPanel;
        TextMsgPane left, right;
        AdvancedTextCompareResult ret;
        leftPanel = (ExplainPanel)cmpInfo.getLeftPanel();
        rightPanel = (ExplainPanel)cmpInfo.getRightPanel();

        ret = (AdvancedTextCompareResult)cmpInfo.getCompareResult();
        left = leftPanel.getTextMsgPane();
        right = rightPanel.getTextMsgPane();

        left.setCompareResultMsg(ret, 0);
        right.setCompareResultMsg(ret, 1);
        left.notifyObservers(TextMsgPane.CHANGE_CONTENT_AND_COMPARE);
    }

    /**
     * Each array must be non-empty, and its elements must be mutually comparable for Arrays.sort.
     */
    public void showMsgCmpFrm(SelectedMsgInfoStruct[] leftCmpMsgArray, 
    		SelectedMsgInfoStruct[] rightCmpMsgArray){
        if (CompareUtil.isEmpty(leftCmpMsgArray) 
        		|| CompareUtil.isEmpty(rightCmpMsgArray)){
            CompareUtil.log(2,this.getClass().getName(),
                "showMsgCmpFrm(SelectedMsgInfoStruct[] leftCmpMsgArray, " +
                "SelectedMsgInfoStruct[] rightCmpMsgArray)",
                "To be compared messages are null!");
            return;
        }

        CmpPairInformation cmpInfo;
        
        //get CmpProcessor and clear the last explain result
        cmpProcessor = CmpProcessor.getInstance();
        // Must follow the assignment above, because clearLastRst dereferences cmpProcessor.
        clearLastRst();
        
        //sort before and only select the first to compare
        Arrays.sort(leftCmpMsgArray);
        Arrays.sort(rightCmpMsgArray);
        SelectedMsgInfoStruct leftCmpMsg = leftCmpMsgArray[0];
        SelectedMsgInfoStruct rightCmpMsg = rightCmpMsgArray[0]; 
        
        cmpInfo = null;
        //single pair compare
        if (leftCmpMsgArray.length == 1 && rightCmpMsgArray.length == 1){
            cmpInfo = compareSinglePair(leftCmpMsg, rightCmpMsg);
        } else {            
            cmpInfo = compareGroup(leftCmpMsg, rightCmpMsg, true);           
        }
        
        // compareSinglePair returns null after a failed check or an unexplained message, having
        // already shown a dialog and restored the left window.
        if (null == cmpInfo){
            return;
        }
        //cancel the text message with null result when first open the compare
        if(cmpInfo.getLeftMsgInfoStruct().getMsgCategory() ==
            0 && leftCmpMsgArray.length == 1 && rightCmpMsgArray.length == 1){
            AdvancedTextCompareResult ret = (AdvancedTextCompareResult)cmpInfo.getCompareResult();
            if(ret != null && ret.isEmpty()) {                
                leftCmpMsg.getInternalFrm().restoreBeforeCmpStatus();
                return;
            }                
        }


        // The first call builds the frame; later calls hide it and reload it with the new pair and
        // arrays.
        if (null == msgCmpFrame){          
            msgCmpFrame = new MsgCompareFrame(cmpInfo, leftCmpMsgArray, rightCmpMsgArray);
        }else{
            msgCmpFrame.setVisible(false);
            msgCmpFrame.updateFrame(cmpInfo, leftCmpMsgArray, rightCmpMsgArray);
        }
        // Recorded so that closing either source window also closes this comparison.
        leftWinID = leftCmpMsg.getInternalFrm().getWindowId();
        rightWinID = rightCmpMsg.getInternalFrm().getWindowId();
        
        //set the first different message
        if (1 == leftCmpMsg.getMsgCategory()){
            setSelectFirstBinMsgDiff(cmpInfo);
        } else if (0 == leftCmpMsg.getMsgCategory()){
        	AdvancedTextCompareResult ret = (AdvancedTextCompareResult) cmpInfo.getCompareResult();
            if (ret != null && !ret.isEmpty()){
            	setTextCopmareResult(cmpInfo);
            	msgCmpFrame.selectFirstDiffRowOfText(cmpInfo);
            }
            
        }
        
        // setState(NORMAL) brings back a frame the user minimised before it takes focus.
        msgCmpFrame.showFrame();
        msgCmpFrame.setState(Frame.NORMAL);
        msgCmpFrame.setDefaultFocus();
    }

    /**
     * Shows the pair in explain view without comparing, and relies on a frame and processor from
     * an earlier showMsgCmpFrm.
     */
    public CmpPairInformation updateToMsgExplainPanel(
            SelectedMsgInfoStruct leftMsg, SelectedMsgInfoStruct rightMsg){
        CmpPairInformation cmpPairInfo = cmpProcessor.generatePairMsgExplainPanel(
        		leftMsg, rightMsg);
        
        msgCmpFrame.updateFrame(cmpPairInfo);        
        msgCmpFrame.setVisible(true);
        
        return cmpPairInfo;
    }
    
    /**
     * change to compare view
     * @param leftMsg
     * @param rightMsg
     */
    public void updateToComparePanel(SelectedMsgInfoStruct leftMsg, 
        SelectedMsgInfoStruct rightMsg){
        
        // A failed check here only shows its dialog; compareGroup below, with bFirstPair false,
        // checks again and then returns an explain-only pair.
        Map errorMsg = CompareUtil.checkCmpMsg(leftMsg,rightMsg,false);        
        if (!CompareUtil.isEmpty(errorMsg)){
            CompareUtil.showDetailMsgDlg((String)errorMsg.get("SUMMARY_MSG"), 
                (String)errorMsg.get("DETAIL_MSG"));
        }
        
        CmpPairInformation cmpPairInfo = compareGroup(leftMsg, rightMsg, false);
        //don't populate the same text
        if(cmpPairInfo!=null && cmpPairInfo.getLeftMsgInfoStruct().getMsgCategory()==
            0){
            AdvancedTextCompareResult ret = (AdvancedTextCompareResult)cmpPairInfo.getCompareResult();
            if(ret != null && ret.isEmpty()) return;                
        }
        
        msgCmpFrame.updateFrame(cmpPairInfo);        
        msgCmpFrame.setVisible(true);
        
        //set the first different message
        if (1 == leftMsg.getMsgCategory()){
            // The selection happens after updateFrame so that it targets the panels of the new
            // pair.
            setSelectFirstBinMsgDiff(cmpPairInfo);
        } else if (0 == leftMsg.getMsgCategory()){
            setTextCopmareResult(cmpPairInfo);
            JScrollPane leftScrollPane = ((ExplainPanel)cmpPairInfo.getLeftPanel()).getMsgScrollPane();
            JScrollPane rihgtScrollPane = ((ExplainPanel)cmpPairInfo.getRightPanel()).getMsgScrollPane();
            //re-layout both scroll panes after the text has been set
            if(leftScrollPane!=null && rihgtScrollPane!=null){
                leftScrollPane.invalidate();
                rihgtScrollPane.invalidate();
                leftScrollPane.validate();
                rihgtScrollPane.validate();
            }
            
            msgCmpFrame.selectFirstDiffRowOfText(cmpPairInfo);             
        }
    } 
    
    /**
     * select the messages which is displayed as different. 
     * @param cmpInfo
     */
    private void setSelectFirstBinMsgDiff(CmpPairInformation cmpInfo){
        // Logs at level 1 and selects nothing when there is no pair or no result.
        if (CompareUtil.isEmpty(cmpInfo) 
            || CompareUtil.isEmpty(cmpInfo.getCompareResult())){
            CompareUtil.log(1, this.getClass().getName(), 
               "setSelectFirstBinMsgDiff(CmpPairInformation cmpInfo)", 
               "there is no compare result!");
            return;
        }  
        // The first difference is cast to CompareNodePair; its left node is selected in the left
        // panel, and when it has no left node the right node is selected in the right panel.
        CompareNodePair firstDiffNodePair= (CompareNodePair)cmpInfo.getCompareResult().getFristDiff();
        if (null != firstDiffNodePair){
            if (null != firstDiffNodePair.left){
                ((ExplainPanel)cmpInfo.getLeftPanel()).setSelectedTreeNode(
                	firstDiffNodePair.left);
            }
            else{
                ((ExplainPanel)cmpInfo.getRightPanel()).setSelectedTreeNode(
                	firstDiffNodePair.right);               
            }            
        }       
    }

    public MsgCompareFrame getMsgCmpFrame() {
        return msgCmpFrame;
    }

    /**
     * Calls for any other window are ignored; after teardown both IDs go back to -1, so a second
     * close for the same window does nothing.
     */
    public void closeMsgCmpFrm(int winID) { 
        if (winID == leftWinID || winID == rightWinID){
            CompareUtil.log(1, this.getClass().getName(),
                "closeMsgCmpFrm(int winID)", "Closing the compare frame...");

            // The frame is closed before the processor and the frame free their resources, and the
            // processor reference is dropped last.
            msgCmpFrame.closeFrame();

            cmpProcessor.freeResource();
            msgCmpFrame.freeSource();

            cmpProcessor = null;

            rightWinID = -1;
            leftWinID = -1;
        }
    }
    
    
    /**
     * Clear the old explain result
     *
     */
    private void clearLastRst(){       
        // Relies on cmpProcessor already being set by showMsgCmpFrm.
        cmpProcessor.clearExpainRst();
    }

    /**
     * Check if the message can be compared or not
     *  
     * @param leftCmpMsg
     * @param rightCmpMsg
     * @param bFirstPair
     * @return
     */
    private CmpPairInformation compareGroup(SelectedMsgInfoStruct leftCmpMsg,SelectedMsgInfoStruct rightCmpMsg, boolean bFirstPair) {
    	// A failed check does not abort: it hides the frame, shows the check's dialog and returns
    	// an explain-only pair. Otherwise it compares, and a category 0 result that is empty gets
    	// a trace, plus a limit dialog for reasons 2 and 3. bFirstPair picks the first-pair
    	// summary keys and is passed on to checkCmpMsg.
    	CmpPairInformation cmpInfo = null;
    	Map errorMsg = CompareUtil.checkCmpMsg(leftCmpMsg, rightCmpMsg, bFirstPair);
    	if (!CompareUtil.isEmpty(errorMsg)) {
    		if (msgCmpFrame != null) {
    			msgCmpFrame.setVisible(false);
    		}
    		CompareUtil.showDetailMsgDlg((String) errorMsg.get("SUMMARY_MSG"),
    				(String) errorMsg.get("DETAIL_MSG"));
    		cmpInfo = cmpProcessor.generatePairMsgExplainPanel(leftCmpMsg, rightCmpMsg);
    	} else {
    		cmpInfo = cmpProcessor.executeCmp(leftCmpMsg, rightCmpMsg);  
    		if(cmpInfo != null && cmpInfo.getLeftMsgInfoStruct().getMsgCategory() == 0) {
    			AdvancedTextCompareResult ret = (AdvancedTextCompareResult)cmpInfo.getCompareResult();
    			if (ret != null && ret.isEmpty()) {
    				final int reason = ret.getEmptyReason();
    				switch (reason) {
    				case 1:
    					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Compare] -- "+this.getClass().getName(), "compareSinglePair", "The null text have been compared.");
    					break;
    				case 2:
    					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Compare] -- "+this.getClass().getName(), "compareSinglePair", "The text exceed row limit.");
    					if(bFirstPair){
    						CompareUtil.showDetailMsgDlg(CompareUtil.getMessage("INFO.FIRSTPAIR.PRT.SUMMARY"),
    								CompareUtil.getMessage("INFO.EXCEEDMAXROW.DETAIL", PROMPOT_PARAM_ROW));
    					} else
    					{
    						CompareUtil.showDetailMsgDlg(CompareUtil.getMessage("INFO.EXCEEDMAXROW.SUMMARY"),
    								CompareUtil.getMessage("INFO.EXCEEDMAXROW.DETAIL", PROMPOT_PARAM_ROW));
    					}
    					break;
    				case 3:
    					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Compare] -- "+this.getClass().getName(), "compareSinglePair", "The text exceed char limit.");
    					if(bFirstPair){
    						CompareUtil.showDetailMsgDlg(CompareUtil.getMessage("INFO.FIRSTPAIR.PRT.SUMMARY"),
    								CompareUtil.getMessage("INFO.EXCEEDMAXCHAR.DETAIL", PROMPOT_PARAM_CHAR));
    					} else
    					{
    						CompareUtil.showDetailMsgDlg(CompareUtil.getMessage("INFO.EXCEEDMAXCHAR.SUMMARY"),
    								CompareUtil.getMessage("INFO.EXCEEDMAXCHAR.DETAIL", PROMPOT_PARAM_CHAR));
    					}
    					break;
    				default:
    					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Compare] -- "+this.getClass().getName(), "compareSinglePair", "unknown error code.");
    				}
    			} 
    		}
    		// Applies to both branches; an unexplained pair is reported and logged but still
    		// returned, so the caller keeps showing it.
    		if(!cmpInfo.isMsgExplainedOK()){
    			if(bFirstPair){
    				CompareUtil.showDetailMsgDlg(CompareUtil.getMessage(
        							"INFO.FIRSTPAIR.COMPARE_CANTEXPLAIN.SUMMARY"),
        							CompareUtil.getMessage("INFO.FIRSTPAIR.COMPARE_CANTEXPLAIN.DETAIL"));
    			}else
    				CompareUtil.showDetailMsgDlg(CompareUtil.getMessage(
                            "INFO.COMPARE_CANTEXPLAIN.SUMMARY"),
                            CompareUtil.getMessage("INFO.COMPARE_CANTEXPLAIN.DETAIL"));
    			CompareUtil.log(1, this.getClass().getName(),
	                    "compareGroup", new StringBuffer().append(leftCmpMsg).append(" or ").append(rightCmpMsg)
	                    		.append(" can't be explained!").toString());
    		}
    	}
		return cmpInfo;
	}
    
    /**
     * Check if a single pair can be compared or not
     * 
     * @param leftCmpMsg
     * @param rightCmpMsg
     * @return
     */
    private CmpPairInformation compareSinglePair(SelectedMsgInfoStruct leftCmpMsg, 
        SelectedMsgInfoStruct rightCmpMsg){
        // Stricter than compareGroup: a failed check or an unexplained message restores the left
        // window and returns null, which makes showMsgCmpFrm stop.
        CompareUtil.log(0, this.getClass().getName(),
            "compareSinglePair", "Comparing sigle pair...");
        CmpPairInformation cmpInfo = null;
        
        //single pair message check
        Map errorMsg = CompareUtil.checkCmpMsg(leftCmpMsg,rightCmpMsg,false);         
        if (!CompareUtil.isEmpty(errorMsg)){
            if (msgCmpFrame != null) {
                msgCmpFrame.setVisible(false);
            }
            CompareUtil.showDetailMsgDlg((String)errorMsg.get("SUMMARY_MSG"), 
                (String)errorMsg.get("DETAIL_MSG"));
            // Undoes the left window's pre-compare state because no frame will open for this pair.
            leftCmpMsg.getInternalFrm().restoreBeforeCmpStatus();
            return null;
        } else {
            //check and compare the two messages            
            cmpInfo = cmpProcessor.executeCmp(leftCmpMsg, rightCmpMsg);            
        }
        
        // Uses the same empty-reason codes as compareGroup but always shows the normal summary
        // keys, as this pair is never the first of a group.
        if(cmpInfo != null && cmpInfo.getLeftMsgInfoStruct().getMsgCategory() == 0) {
        	AdvancedTextCompareResult ret = (AdvancedTextCompareResult)cmpInfo.getCompareResult();
        	if (ret != null && ret.isEmpty()) {
        		final int reason = ret.getEmptyReason();
        		switch (reason) {
        		case 1:
        			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Compare] -- "+this.getClass().getName(), "compareSinglePair", "The null text have been compared.");
        			break;
        		case 2:
        			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Compare] -- "+this.getClass().getName(), "compareSinglePair", "The text exceed row limit.");
					CompareUtil.showDetailMsgDlg(CompareUtil.getMessage("INFO.EXCEEDMAXROW.SUMMARY"),
							CompareUtil.getMessage("INFO.EXCEEDMAXROW.DETAIL", PROMPOT_PARAM_ROW));
        			break;
        		case 3:
        			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Compare] -- "+this.getClass().getName(), "compareSinglePair", "The text exceed char limit.");
					CompareUtil.showDetailMsgDlg(CompareUtil.getMessage("INFO.EXCEEDMAXCHAR.SUMMARY"),
							CompareUtil.getMessage("INFO.EXCEEDMAXCHAR.DETAIL", PROMPOT_PARAM_CHAR));
        			break;
        		default:
        			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Compare] -- "+this.getClass().getName(), "compareSinglePair", "unknown error code.");
        		}
        	} 
        }
        // Reached after any reason dialog above, so a limit prompt can be followed by this one.
        if(!cmpInfo.isMsgExplainedOK()){
        		CompareUtil.showDetailMsgDlg(CompareUtil.getMessage(
        									"INFO.COMPARE_CANTEXPLAIN.SUMMARY"),
        									CompareUtil.getMessage("INFO.COMPARE_CANTEXPLAIN.DETAIL"));

        		CompareUtil.log(1, this.getClass().getName(),
                    "compareSinglePair", new StringBuffer().append(leftCmpMsg).append(" or ").append(rightCmpMsg)
                    		.append(" can't be explained!").toString());
        		leftCmpMsg.getInternalFrm().restoreBeforeCmpStatus();
        		return null;
        }

        return cmpInfo;
    }
    
}
