package com.huawei.ilmt.common.util.trace.compare.control;

import com.huawei.ilmt.extern.service.tracereview.TraceReviewBaseInternalFrame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * this class is for controlling selected messages status. 
 * use it this object to manage status of selected messages in table, please.
 */
public final class RightSideMsgOperator {       
    //key: TraceReviewBaseInternalFrame; value: a list of ID
    private Map paintMap = new HashMap(1);
    /**
     * Created lazily. Only getInstance is synchronized.
     */
    private static RightSideMsgOperator instance;

    private RightSideMsgOperator() { }

    /**
     * Returns the singleton instance.
     * 
     * @return
     */
    public static synchronized RightSideMsgOperator getInstance() {
        if (instance == null) {
            instance = new RightSideMsgOperator();
        }
        return instance;
    }
    
    /**
     * record the selected message as right object which will compared.
     * in this case, the selected messages in other window will be cleared.
     *
     */
    final void setRightSideSelectedMsg(TraceReviewBaseInternalFrame internalFrame, 
        ArrayList rightSideSelectedMsgList){
        //clear the last selected message
        clearSelection();
         
        //Add into the map
        paintMap.put(internalFrame, rightSideSelectedMsgList);
        
        // Only the new frame is repainted here, because clearSelection has already repainted the
        // frames it cleared.
        internalFrame.getMessageTable().repaint();
    }
    /**
     * 判断某一窗口中的一行是否被选择
     * @param internalFrm 用作key的键值
     * @param row 指定的行
     * @return 如果选择返回true
     */
    final boolean isRowSelectedAsRight(
        TraceReviewBaseInternalFrame internalFrm, int row){
    	
    	// Compares the column-0 model value of the row against the stored list using equals.
    	ArrayList selectedMsg = (ArrayList) paintMap.get(internalFrm);
    	
    	if (null != selectedMsg && selectedMsg.contains(internalFrm.getMessageTable().getModel().getValueAt(row, 0))){
    		return true;
    	}
		return false;
    }
    
    /**
     * Clears the selected rows in all windows.
     *
     */
    final void clearSelection(){
     	// Empties each stored list in place before dropping the entries. A list passed to
     	// setRightSideSelectedMsg is therefore emptied for its caller too.
     	Set keys = paintMap.keySet();
    	Iterator iter = null;
    	Object obj = null;
    	
    	//将所有选择的行取消
	 	iter = keys.iterator();
		while (iter.hasNext()){
			obj = iter.next();
			
			((ArrayList)paintMap.get(obj)).clear();
			
			((TraceReviewBaseInternalFrame)obj).getMessageTable().repaint(); 
		}
		paintMap.clear();
    }

    /**
     * Checks whether any window has rows selected as right side.
     * @return true if at least one row is selected
     */
    boolean hasRowSelectedAsRight(){
    	Set keys = paintMap.keySet();
    	Iterator iter = null;
    	Object obj = null;

	 	iter = keys.iterator();
		while (iter.hasNext()){
			obj = iter.next();
			// A frame can be stored with an empty list, so each list's size is checked rather than
			// only its presence.
			if (((ArrayList)paintMap.get(obj)).size() > 0){
				return true;
			}
		}
		return false;
    }
}
