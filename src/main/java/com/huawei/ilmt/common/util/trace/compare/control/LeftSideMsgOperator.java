/*
 * Holds the single left-side comparison state: the window whose table supplied the left rows, the
 * list of their column-0 message numbers, and the SelectedMsgInfoStruct array built for them.
 * paintMap maps a window to its row list. Because setLeftSideSelectedMsg clears the map before its
 * single put, the map holds at most one entry. That row list is the same object kept in
 * leftSideSelectedMsgList, so changes made through getLeftSideSelectedMsg show up in the queries.
 * clearSelection empties and drops that list and repaints the affected tables, but it leaves the
 * struct array as it was.
 */
package com.huawei.ilmt.common.util.trace.compare.control;

import com.huawei.ilmt.extern.common.util.trace.msgCompare.SelectedMsgInfoStruct;
import com.huawei.ilmt.extern.service.tracereview.TraceReviewBaseInternalFrame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class LeftSideMsgOperator
{
    /**
     * Created lazily; because getInstance is synchronized, only one instance is ever made.
     */
    private static LeftSideMsgOperator instance;
    
    private Map paintMap = new HashMap(1);
    
    private ArrayList leftSideSelectedMsgList;
    
    private SelectedMsgInfoStruct[] leftSideMsgInfoStruct;
    
    private LeftSideMsgOperator()
    {
    }
    
    /**
     * <p>
     * 功能描述：获得LeftSideMsgOperator的唯一实例。
     * </p>
     * 
     * @return LeftSideMsgOperator 一个LeftSideMsgOperator对象实例。
     */
    public static synchronized LeftSideMsgOperator getInstance()
    {
        if (instance == null)
        {
            instance = new LeftSideMsgOperator();
        }
        return instance;
    }
    
    /**
     * <p>
     * 功能描述：设置左侧的TraceReviewBaseInternalFrame以及其中的选择的消息列表
     * </p>
     * 
     * @param internalFrame
     *            内部Frame
     * @param leftSideSelectedMsgList
     *            左侧的选择消息列表
     */
    final void setLeftSideSelectedMsg(TraceReviewBaseInternalFrame internalFrame, ArrayList leftSideSelectedMsgList)
    {
        
        // Clearing first empties the previous list, which is this field's list from the last call,
        // and repaints the old window, so only the new window keeps left rows.
        clearSelection();
        paintMap.put(internalFrame, leftSideSelectedMsgList);
        this.leftSideSelectedMsgList = leftSideSelectedMsgList;
        internalFrame.getMessageTable().repaint();
    }
    
    /**
     * <p>
     * 功能描述：获得左侧的消息选择列表
     * </p>
     * 
     * @return ArrayList 左侧选择的消息序号列表
     */
    final ArrayList getLeftSideSelectedMsg()
    {
        return leftSideSelectedMsgList;
    }
    
    /**
     * <p>
     * 功能描述：是否在所有的MessageTable组件上有选择左侧比较消息
     * </p>
     * 
     * @return boolean True表示有,其他表示为false
     */
    final boolean hasRowSelectedAsLeft()
    {
        // Scans every window in the map. A window present with an empty list, for example after
        // cancelSelect removed all its numbers, counts as having no left rows.
        Set keys = paintMap.keySet();
        Iterator iter = null;
        Object obj = null;
        iter = keys.iterator();
        while (iter.hasNext())
        {
            obj = iter.next();
            if (((ArrayList) paintMap.get(obj)).size() > 0)
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * <p>
     * 功能描述：当前选中的行是否全部已选择为左侧比较消息
     * </p>
     * 
     * @param internalFrame
     *            一个TraceReviewBaseInternalFrame实例
     * @return True表示是的,其他表示为false
     */
    final boolean isSelectedAsLeft(TraceReviewBaseInternalFrame internalFrame)
    {
        
        // True only when the table has selected rows and every selected row's message number is in
        // this window's left list. An empty selection, a missing list or an empty list gives
        // false.
        if (null == internalFrame)
        {
            return false;
        }
        
        int[] selectedRows = internalFrame.getMessageTable().getSelectedRows();
        ArrayList selectedAsLeftList = (ArrayList) paintMap.get(internalFrame);
        
        if (selectedRows.length != 0 && selectedAsLeftList != null && selectedAsLeftList.size() > 0)
        {
            int len = selectedRows.length;
            for (int i = 0; i < len; i++)
            {
                if (!selectedAsLeftList.contains(internalFrame.getMessageTable().getModel().getValueAt(selectedRows[i], 0)))
                {
                    return false;
                }
            }
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * <p>
     * 功能描述：是否已选择的消息列表中含有已选择作为左侧比较的消息
     * </p>
     * 
     * @param internalFrame
     *            一个TraceReview内部窗口
     * @return 是否存在
     */
    final boolean isContainLeftRow(TraceReviewBaseInternalFrame internalFrame)
    {
        // The counterpart test: true as soon as any selected row's number is a left number, false
        // when either the selection or the list is empty.
        if (null == internalFrame)
        {
            return false;
        }
        
        int[] selectedRows = internalFrame.getMessageTable().getSelectedRows();
        
        ArrayList selectedAsLeftList = (ArrayList) paintMap.get(internalFrame);
        
        if (selectedRows.length != 0 && selectedAsLeftList != null && selectedAsLeftList.size() != 0)
        {
            int len = selectedRows.length;
            for (int i = 0; i < len; i++)
            {
                if (selectedAsLeftList.contains(internalFrame.getMessageTable().getModel().getValueAt(selectedRows[i], 0)))
                {
                    return true;
                }
            }
            return false;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * <p>
     * 功能描述：指定的某一消息是否选择为左侧比较的消息
     * </p>
     * 
     * @param internalFrm
     *            一个TraceReviewBaseInternalFrame
     * @param row
     *            选择的某一行
     * @return True表示是的,其他表示为false
     */
    final boolean isRowSelectedAsLeft(TraceReviewBaseInternalFrame internalFrm, int row)
    {
        // Windows with no entry give false without touching the table; otherwise the row's model
        // column-0 value is looked up in the list.
        ArrayList selectedMsg = (ArrayList) paintMap.get(internalFrm);
        if (null == selectedMsg)
        {
            return false;
        }
        if (selectedMsg.contains(internalFrm.getMessageTable().getModel().getValueAt(row, 0)))
        {
            return true;
        }
        return false;
    }
    
    /**
     * <p>
     * 功能描述：清除所有选择的左侧的比较消息
     * </p>
     */
    final void clearSelection()
    {
        // Each list is emptied in place before the map is cleared, so any holder of it, including
        // getLeftSideSelectedMsg's caller, then sees an empty list. Each affected table is
        // repainted.
        Set keys = paintMap.keySet();
        Iterator iter = null;
        Object obj = null;
        iter = keys.iterator();
        while (iter.hasNext())
        {
            obj = iter.next();
            ((ArrayList) paintMap.get(obj)).clear();
            ((TraceReviewBaseInternalFrame) obj).getMessageTable().repaint();
        }
        paintMap.clear();
    }
    
    /**
     * <p>
     * 功能描述：获得左侧所选的消息结构
     * </p>
     * 
     * @return SelectedMsgInfoStruct[] 左侧比较的SelectedMsgInfoStruct
     */
    final SelectedMsgInfoStruct[] getLeftSideMsgInfoStruct()
    {
        return leftSideMsgInfoStruct;
    }
    
    /**
     * <p>
     * 功能描述：设置左侧所选的消息结构
     * </p>
     * 
     * @param leftSideMsgInfoStruct
     *            左侧比较的SelectedMsgInfoStruct
     */
    final void setLeftSideMsgInfoStruct(SelectedMsgInfoStruct[] leftSideMsgInfoStruct)
    {
        this.leftSideMsgInfoStruct = leftSideMsgInfoStruct;
    }

    /**
     * 功能描述：指定内部Frame是否有任何项被选为左侧被比较对象
     */
    final boolean isInternalFrameSelelctedAsLeft(TraceReviewBaseInternalFrame internalFrm)
    {
        // True while the window has an entry, even after its list has been emptied by removals.
        return paintMap.containsKey(internalFrm);
    }
}
