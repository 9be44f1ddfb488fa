/*
 * Drives message comparison from a trace review window's message table. It builds the compare
 * popup items, records selected rows as the left or right side of a comparison, and opens or
 * closes the compare frame. Left-side state lives in the single LeftSideMsgOperator instance, and
 * right-side state in the RightSideMsgOperator got from its getInstance. As a result, a left
 * selection made through one window's agent is visible to the agent of another window. The usual
 * order is selectAsLeftSide on some rows, then doCompare on others: each builds one
 * SelectedMsgInfoStruct per row through getMsgInfoStruct, and doCompare hands both arrays to
 * MsgCompareEntry. adjustPopupMenu and the two is...Enable checks derive item states from the
 * current table selection and that shared state.
 */
package com.huawei.ilmt.common.util.trace.compare.control;

import com.huawei.ilmt.common.util.trace.compare.resource.CompareResource;
import com.huawei.ilmt.common.util.trace.compare.util.CompareException;
import com.huawei.ilmt.common.util.trace.compare.util.CompareUtil;
import com.huawei.ilmt.extern.common.util.trace.msgCompare.SelectedMsgInfoStruct;
import com.huawei.ilmt.extern.service.tracereview.TraceReviewBaseInternalFrame;
import com.huawei.ilmt.service.tracereview.TraceReviewInternalFrame;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SyncCommand;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class CmpTrcReviewAgent
{
    private JMenuItem left;
    private JMenuItem cancel;
    private JMenuItem compare;
    private JMenuItem cancelCompare;
    private ExtendedTable messageTable;
    private TraceReviewBaseInternalFrame internalFrame;
    
    private CompareResource compareRes = CompareResource.getInstance();
    
    /**
     * The one process-wide instance, so the left rows and their structs are shared by every agent
     * and window.
     */
    private LeftSideMsgOperator leftSideMsgOperator = LeftSideMsgOperator.getInstance();
    
    private RightSideMsgOperator rightSideMsgOperator = RightSideMsgOperator.getInstance();
    
    /**
     * Upper bound on rows per side: selectAsLeftSide and doCompare show a dialog and change
     * nothing for a larger selection, for example 21 selected rows.
     */
    private final static int MAX_SELECTION = 20;
    
    /**
     * Keeps the frame and its message table. Items get only their localized labels here; shortcuts
     * and listeners are attached by createCmpMenu.
     */
    public CmpTrcReviewAgent(TraceReviewBaseInternalFrame trcRevInternalFrm)
    {
        internalFrame = trcRevInternalFrm;
        messageTable = trcRevInternalFrm.getMessageTable();
        left = new JMenuItem(compareRes.getString("MENUITEM.SELECTASLEFT"));
        cancel = new JMenuItem(compareRes.getString("MENUITEM.CANCEL"));
        compare = new JMenuItem(compareRes.getString("MENUITEM.COMPARE"));
        cancelCompare = new JMenuItem(compareRes.getString("MENUITEM.CANCELCOMPARE"));
    }
    
    /**
     * Call once per agent: every call attaches another listener to each item, so a second call
     * would make one click run its action twice.
     */
    public void createCmpMenu(JPopupMenu popup)
    {

        // Each item gets Alt plus its mnemonic letter as its accelerator: L selects as left, C
        // compares, N cancels the selection, R cancels the compare.
        left.setMnemonic(KeyEvent.VK_L);
        left.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.ALT_DOWN_MASK));
        compare.setMnemonic(KeyEvent.VK_C);
        compare.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_DOWN_MASK));
        cancel.setMnemonic(KeyEvent.VK_N);
        cancel.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.ALT_DOWN_MASK));
        cancelCompare.setMnemonic(KeyEvent.VK_R);
        cancelCompare.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_DOWN_MASK));
        
        left.addActionListener(new SelectAsLeftListener());
        
        compare.addActionListener(new CompareListener());
        
        cancel.addActionListener(new CancelSelectListener());
        
        cancelCompare.addActionListener(new CancelCompareListener());
        // Only three of the four items go into the popup; the cancel-select item reaches the
        // caller through adjustPopupMenu's return value.
        popup.add(left);
        popup.add(compare);
        popup.add(cancelCompare);
        popup.addSeparator();
    }
    
    /**
     * <p>
     * 功能描述：点击选择为左侧消息事件处理
     * </p>
     */
    private final class SelectAsLeftListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            selectAsLeftSide();
        }
    }
    
    /**
     * <p>
     * 功能描述：比较事件处理
     * </p>
     */
    private final class CompareListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            doCompare();
        }
    }
    
    /**
     * <p>
     * 功能描述：取消选择事件处理
     * </p>
     */
    private final class CancelSelectListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            cancelSelect();
        }
    }
    
    /**
     * <p>
     * 功能描述：关闭当前的比较窗口
     * </p>
     */
    private final class CancelCompareListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            closeCmpFrame();
        }
    }
    
    public boolean isRowSelectedAsLeft(int row)
    {
        return leftSideMsgOperator.isRowSelectedAsLeft(internalFrame, row);
    }
    
    public boolean isRowSelectedAsRight(int row)
    {
        return rightSideMsgOperator.isRowSelectedAsRight(internalFrame, row);
    }

    /**
     * Sets every item's enabled state from the table selection and the shared left state, then
     * returns either the left or the cancel item, whichever applies. For example, three selected
     * rows that are all left rows give a disabled left item and return an enabled cancel item.
     */
    public JMenuItem adjustPopupMenu()
    {
        if (0 >= messageTable.getSelectedRows().length)
        {
            left.setEnabled(false);
            cancel.setEnabled(false);
        }
        else
        {
            left.setEnabled(true);
            cancel.setEnabled(true);
        }

        // Cancel-compare depends only on a left selection existing in any window, not on this
        // table's selection.
        boolean bSelectedLeft = leftSideMsgOperator.hasRowSelectedAsLeft();
        cancelCompare.setEnabled(bSelectedLeft);
        
        // Compare needs selected rows here, a left side somewhere, and no overlap between the
        // selected rows and this window's left rows.
        if (0 < messageTable.getSelectedRows().length  && bSelectedLeft && !leftSideMsgOperator.isContainLeftRow(internalFrame))
        {            
            compare.setEnabled(true);
        }
        else
        {            
            compare.setEnabled(false);
        }
        
        // Left and cancel are mutually exclusive. When the cancel test fails, left keeps the state
        // set above, enabled only if rows are selected.
        if (isCancelSelectItemEnable())
        {
            left.setEnabled(false);
            return cancel;
        }
        cancel.setEnabled(false);
        return left;
    }

    /**
     * <p>
     * 功能描述：是否允许取消选择菜单项，即当前选中的行是否都已选择为左侧消息
     * </p>
     */
    public boolean isCancelSelectItemEnable()
    {
        // The same test adjustPopupMenu uses to pick cancel over left. Selected rows numbered 4
        // and 7 against left numbers [4, 7, 9] give true; against [4] they give false.
        return 0 < messageTable.getSelectedRows().length 
        && leftSideMsgOperator.isSelectedAsLeft(
                        internalFrame);
    }
    
    /**
     * <p>
     * 功能描述：是否允许比较菜单项可用，即整个组件上是否选择了左侧消息
     * </p>
     */
    public boolean isCompareItemEnable()
    {
        // Mirrors the compare-item test in adjustPopupMenu, so a selection that overlaps the left
        // rows cannot be compared.
        return messageTable.getSelectedRows().length > 0 && 
            leftSideMsgOperator.hasRowSelectedAsLeft() 
                        && !leftSideMsgOperator.isContainLeftRow(internalFrame);
    }
    
    public JMenuItem getCmpMsgItem()
    {
        return compare;
    }
    
    public JMenuItem getCancelCmpItem()
    {
        return cancelCompare;
    }
    
    /**
     * <p>
     * 功能描述：获取某一指定消息的SelectedMsgInfoStruct
     * </p>
     * 
     * @param selectMsgIndex
     *            索引
     * @param iDirection
     *            左右方向（0为左侧，1为右侧）
     * @return 对比结构实例
     * @throws CompareException
     */
    private SelectedMsgInfoStruct getMsgInfoStruct(int selectMsgIndex, int iDirection) throws CompareException
    {
        ((TraceReviewInternalFrame) internalFrame).getMsgExplainResBundle();
        
        // The detail map supplies the raw message bytes, the parser file name and the display file
        // name; a key absent from the map yields null.
        HashMap detailParameter = internalFrame.getExplainMsg(selectMsgIndex, false);
        byte[] detailData = (byte[]) detailParameter.get("byDetailParseMsg");
        String parseFileName = (String) detailParameter.get("detailParseFileName");
        String strShowFileName = (String) detailParameter.get("detailExplainShowFileName");

        String strNeedAdapterExplain = "";
        try
        {
            // Read inside try, so a non-String value under this key is only traced and the empty
            // string is kept.
            strNeedAdapterExplain = (String) detailParameter.get("needAdapterExplain");
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                            "[Trace] -- CmpTrcReviewAgent", "getMsgInfoStruct Exception", 
                            "Get error adapterExplainMsg is: " + detailParameter.get("needAdapterExplain"));
        }
        
        String parseFilePathName = "";
        
        // Without a parser name or data, the path stays empty and only a log entry is written; the
        // struct is still built.
        if(null == parseFileName || null == detailData){
            CompareUtil.log(0,
                    getClass().getName(), "getMsgInfoStruct",
                    "parseFileName or detailData is null!");
        }else{
            parseFileName = parseFileName.trim();
            File parseFile = ((TraceReviewInternalFrame)this.internalFrame).getParseFile(parseFileName,false);
            parseFilePathName = parseFile.getAbsolutePath();
            // A missing dll parser blanks the path. Any other parser file keeps its absolute path
            // whether or not it exists.
            if(parseFileName.endsWith("dll")&&!parseFile.exists()){    
                parseFilePathName ="";
                CompareUtil.log(1,
                        getClass().getName(), "getMsgInfoStruct",
                        parseFile.getAbsolutePath()+" is not exist.");
            }
        }
        
        String showFilePathName = ((TraceReviewInternalFrame) internalFrame)
                .getShowFilePathName(strShowFileName);

        // Model column 0 holds the message number as an Integer; the cast fails for any other
        // type.
        int msgNum = ((Integer) messageTable.getModel().getValueAt(selectMsgIndex, 0)).intValue();

        String msgType = "";
        int iMsgTypeColumn = ((TraceReviewInternalFrame) internalFrame).getMsgTypeColumnNumber();
        // The configured type column is 1-based: a value of 3 reads model column 2. A value of 0,
        // a negative value or one above the table's column count leaves msgType empty and logs the
        // setting.
        if (iMsgTypeColumn > 0 && iMsgTypeColumn <= messageTable.getColumnCount())
        {
            try
            {
                msgType = messageTable.getModel().getValueAt(selectMsgIndex, iMsgTypeColumn-1).toString();
            }
            catch (Exception ex)
            {
                CompareUtil.log(4, getClass().getName(), "getMsgInfoStruct(int,int)", ex.toString());
            }
        }
        else
        {
            CompareUtil.log(0, getClass().getName(), "getMsgInfoStruct(int,int)",
                    "The msg type column is configured incorrectly, it's " + iMsgTypeColumn);
        }
        
        // iDirection is forwarded unchanged: 0 for left and 1 for right, as the callers in this
        // class pass it.
        return new SelectedMsgInfoStruct(
        		internalFrame,
                msgNum,
                msgType, 
                iDirection, 
                detailData, 
                parseFilePathName,
                showFilePathName, 
                "", 
                ((TraceReviewInternalFrame) this.internalFrame).getOriginalTitle(),
                strNeedAdapterExplain);
    }
    
    /**
     * <p>
     * 功能描述：选择某消息作为左侧
     * </p>
     */
    public void selectAsLeftSide()
    {
        // With no selected rows this block is skipped, but the table selection is still cleared,
        // the compare frame is rechecked and compare is enabled.
        if (0 < messageTable.getSelectedRows().length)
        {

            if (messageTable.getSelectedRows().length > MAX_SELECTION)
            {
                String[] args =
                { String.valueOf(MAX_SELECTION) };
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                        CompareUtil.getMessage("INFO.OVERMAX", args));
                return;
            }
            
            //选择左侧时清除右侧的选择消息对象
            rightSideMsgOperator.clearSelection();
            
            // Column-0 message numbers go into the row list, and one struct per row is built in
            // the same order, so index i of both matches selected row i.
            int[] array = messageTable.getSelectedRows();
            ArrayList leftSideRowList = new ArrayList(array.length);
            
            SelectedMsgInfoStruct[] leftMsgInfoStruct = new SelectedMsgInfoStruct[array.length];
            
            try
            {
                for (int i = 0; i < array.length; i++)
                {
                    
                    leftSideRowList.add(messageTable.getModel().getValueAt(array[i], 0));
                    
                    leftMsgInfoStruct[i] = getMsgInfoStruct(array[i], 0);
                }
            }
            catch (CompareException e)
            {
                // Any failure discards the whole batch. The earlier left selection stays in place,
                // but the right side was already cleared above.
                CompareUtil.log(4, getClass().getName(), "selectAsLeftSide()", e.toString());
                leftMsgInfoStruct = null;
                leftSideRowList.clear();
                return;
            }
            
            // Storing the rows first clears any earlier left selection in every window; the struct
            // array then replaces the old one.
            leftSideMsgOperator.setLeftSideSelectedMsg(internalFrame, leftSideRowList);
            leftSideMsgOperator.setLeftSideMsgInfoStruct(leftMsgInfoStruct);

        }
        
        messageTable.clearSelection();
        checkDataSourceChanged();
        // Enabled here regardless of the result; adjustPopupMenu recomputes it from the selection
        // whenever it is called.
        compare.setEnabled(true);
    }
    
    /**
     * <p>
     * 功能描述：执行与选择消息的比较
     * </p>
     */
    public void doCompare()
    {
        // Requires between one and MAX_SELECTION selected rows. Unlike selectAsLeftSide, an empty
        // selection does nothing at all.
        if (0 < messageTable.getSelectedRows().length)
        {
            
            if (messageTable.getSelectedRows().length > MAX_SELECTION)
            {
                String[] args =
                { String.valueOf(MAX_SELECTION) };
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                        CompareUtil.getMessage("INFO.OVERMAX", args));
                return;
            }
            
            // Filled as in selectAsLeftSide but with direction 1. Only the row list is stored in
            // the right-side operator; the struct array goes straight to the compare frame.
            int[] array = messageTable.getSelectedRows();
            ArrayList rightSideRowList = new ArrayList(array.length);
            SelectedMsgInfoStruct[] rightMsgInfoStruct = new SelectedMsgInfoStruct[array.length];
            
            try
            {
                for (int i = 0; i < array.length; i++)
                {
                    rightSideRowList.add(messageTable.getModel().getValueAt(array[i], 0));
                    rightMsgInfoStruct[i] = getMsgInfoStruct(array[i], 1);
                }
            }
            catch (CompareException e)
            {
                // On failure nothing is stored and no frame is shown; the left side is untouched.
                CompareUtil.log(4, getClass().getName(), "doCompare()", e.toString());
                rightSideRowList.clear();
                return;
            }
            
            rightSideMsgOperator.setRightSideSelectedMsg(internalFrame, rightSideRowList);
            
            messageTable.clearSelection();
            
            // Runs after the right rows are stored, so the right-side check inside sees the rows
            // just selected.
            checkDataSourceChanged();
            
            // On the Swing event thread the frame is opened through a SyncCommand; on any other
            // thread showMsgCmpFrm is called directly. Both paths pair the stored left structs
            // with the new right structs.
            if (SwingUtilities.isEventDispatchThread())
            {
            	SyncCommand syncCmd = new SyncCommand()
                {
                    public Object call()
                    {
	                     MsgCompareEntry.getInstance().showMsgCmpFrm(
	                    		 leftSideMsgOperator.getLeftSideMsgInfoStruct(), rightMsgInfoStruct);
	                    return null;
                    }
                };
                
                syncCmd.startCall();
            }
            else
            {
                MsgCompareEntry.getInstance().showMsgCmpFrm(
                		leftSideMsgOperator.getLeftSideMsgInfoStruct(), rightMsgInfoStruct);
            }
        }
    }
    
    /**
     * <p>
     * 功能描述：取消已选择为左侧的消息
     * </p>
     */
    public void cancelSelect()
    {
        // After setLeftSideSelectedMsg, the left list is the same object held in the paint map, so
        // removing from it changes which rows count as left. Passing getValueAt's Object selects
        // ArrayList.remove(Object), which removes by message number, not by position.
        int[] selectedRows = messageTable.getSelectedRows();
        
        if (null != selectedRows)
        {
            for (int i = 0; i < selectedRows.length; i++)
            {
                leftSideMsgOperator.getLeftSideSelectedMsg().remove(messageTable.getModel().getValueAt(selectedRows[i], 0));
            }
        }
        
        SelectedMsgInfoStruct[] leftMsgInfoStruct = new SelectedMsgInfoStruct[leftSideMsgOperator.getLeftSideSelectedMsg().size()];
        
        try
        {
            int len = leftMsgInfoStruct.length;
            for (int i = 0; i < len; i++)
            {
                // Structs are rebuilt for the remaining numbers, reading message number n from
                // model row n-1; for example, message 5 is read from row 4.
                leftMsgInfoStruct[i] = getMsgInfoStruct(((Integer) leftSideMsgOperator.getLeftSideSelectedMsg().get(i)).intValue() - 1,
                        0);
            }
        }
        catch (CompareException e)
        {
            // A failure empties the left list and leaves the earlier struct array in the operator.
            CompareUtil.log(4, getClass().getName(), "cancelSelect()", e.toString());
            leftMsgInfoStruct = null;
            leftSideMsgOperator.getLeftSideSelectedMsg().clear();
            return;
        }
        
        leftSideMsgOperator.setLeftSideMsgInfoStruct(leftMsgInfoStruct);
        
        // Changing the left side also drops the right selection; the compare frame is then
        // rechecked and the table redrawn.
        rightSideMsgOperator.clearSelection();
        
        checkDataSourceChanged();
        
        messageTable.clearSelection();
        
        messageTable.repaint();
    }  
    
    /**
     * <p>
     * 功能描述：清除界面上所有选择为左侧和右侧的消息
     * </p>
     */
    public void clearSelectedMsg()
    {
        leftSideMsgOperator.clearSelection();
        rightSideMsgOperator.clearSelection();
    }
    
    /**
     * <p>
     * 功能描述：关闭指定的比较窗口
     * </p>
     * 
     * @param windowID
     *            比较窗口的内部索引
     */
    public void closeCmpFrame(int windowID)
    {
    	// Closes the frame with that id. The left selection is cleared only when this agent's
    	// window holds it, so a left selection made in another window stays.
    	MsgCompareEntry.getInstance().closeMsgCmpFrm(windowID);
        if (leftSideMsgOperator.isInternalFrameSelelctedAsLeft(
                        internalFrame))
        {
            leftSideMsgOperator.clearSelection();
        }
    }
    
    /**
     * <p>
     * 功能描述：关闭当前比较窗口
     * </p>
     */
    public void closeCmpFrame()
    {
    	
    	// With a compare frame open, only that frame is closed and the selections stay as they
    	// are; with none, both sides are cleared instead.
    	if (null != MsgCompareEntry.getInstance()
                .getMsgCmpFrame())
        {
    		MsgCompareEntry.getInstance()
                .getMsgCmpFrame()
                .closeFrame();
        }
        else
        {
            clearSelectedMsg();
        }
    }
    
    /**
     * Acts only when a compare frame exists. With no right rows, for example just after
     * selectAsLeftSide cleared them, the frame is iconified and flagged as changed. With right
     * rows it keeps its window state and the flag is set to false.
     */
    private void checkDataSourceChanged()
    {
        if (null != MsgCompareEntry.getInstance()
                .getMsgCmpFrame())
        {
            if (!rightSideMsgOperator.hasRowSelectedAsRight())
            {
            	MsgCompareEntry.getInstance()
                        .getMsgCmpFrame()
                        .setState(Frame.ICONIFIED);
            }
            
            MsgCompareEntry.getInstance()
                    .getMsgCmpFrame()
                    .setDataChangedStatus(!rightSideMsgOperator.hasRowSelectedAsRight());
        }
    }

}
