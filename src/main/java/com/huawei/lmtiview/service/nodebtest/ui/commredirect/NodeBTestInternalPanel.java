/*
 * Shows one board's redirected communication trace output in a panel and controls it through a
 * right-click menu. The Start/Stop item sends one of two commands through the shared
 * CommMsgInfoHandle. Starting (0x7541) registers a fresh message header for the board. Stopping
 * (0x7547) sends a text command that sets every trace level to 5. Replies go back through
 * processReport, which is expected to call setStartOK/setStopOK and modifyPidRankparamMap. These
 * keep the menu state and the list of traced PIDs with their ranks current. closePanel stops an
 * active redirect and then unregisters the header.
 */
package com.huawei.lmtiview.service.nodebtest.ui.commredirect;

import com.huawei.ilmt.extern.common.uibuilder.BuilderManager;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.nodebtest.NodeBInternalPanel;
import com.huawei.lmtiview.service.nodebtest.NodeBTestRes;
import com.huawei.lmtiview.service.nodebtest.cdr.CommSendCMD;
import com.huawei.lmtiview.service.nodebtest.cdr.CommSendCMDHolder;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestCDR;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestCFSC;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestCFSCHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * 无线监控特性<br>
 * NodeB测试内部Frame<br>
 */

public class NodeBTestInternalPanel extends NodeBInternalPanel
{
    private static final String STR_COMMA = ",";

    private static final String RIGHT_BRACE = ")";

    private static final String LEFT_BRACE = "(";

    private static final String STR_STOP = "strstop";

    public static final String VOS_SET_ALL_TRACE_LEVEL_5 = "VOS_SetAllTraceLevel 5\r";

    private static final long serialVersionUID = -3862144453587434992L;

    private NodeBTestRes res = null;
    
    private JMenuItem stopCommMenuItem = null;
    
    /**
     * Chooses what the Start/Stop item sends: true sends the stop command and false the start
     * command; it is kept equal to startStatic.
     */
    private boolean stopFlag;
    
    /**
     * 弹出右键菜单项
     */
    private JMenuItem setStyleMenuItem = null;

    private JMenuItem viewOpenedPidMenu = null;
    
    /**
     * Kept in step with msgHeader.HandlerID by setMsgHeader, so it changes whenever a start
     * creates a new header.
     */
    private short handlerID;
    
    private CommMsgInfoHandle msgInfoHandle;
    
    private String boardID;
    
    private String boardName;
    
    private boolean startStatic = false;
    
    /**
     * Maps a PID name to its "TrackRank_n" label; pIDList keeps the same PIDs in the order they
     * were first added, for display.
     */
    private HashMap pidAndRank = new HashMap();
    
    private Vector pIDList = new Vector() ;
    private LmtMsgHeader msgHeader = null;

    public NodeBTestInternalPanel(String boardid, String boardName, CommMsgInfoHandle msgInfoHandle, short handlerID) {
        super("", "");
        
        this.boardID = boardid;
        this.boardName = boardName;
        res = NodeBTestRes.getInstance(null);
        
        this.handlerID = handlerID;
        this.msgInfoHandle = msgInfoHandle;
        this.msgHeader = msgInfoHandle.getMsgHeader();
        // Starts as true, so the first click on the Start/Stop item sends the stop command.
        stopFlag = true;
        this.jbInit();
    }

    private void jbInit()
    {
        // The timestamp makes each panel's log name unique per second, e.g.
        // "CommRedirect(<board>)_20240101120000" without extension.
        String strNow = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        
        File savePath = new File(res.getAutoSavePath());
        if (!savePath.exists())
        {
            // mkdir creates only the last directory level and its result is ignored, so a missing
            // parent leaves the path absent.
            savePath.mkdir();
        }
    
        this.saveLogFilePath = res.getAutoSavePath() + "\\";
        this.baseLogFileName = "CommRedirect(" + getBoardID() + ")_" + strNow;
        
        addNodeBTestPopMenu();
    }
    
    
    private void addNodeBTestPopMenu()
    {
        // Reuses a menu the superclass may already have built, so these items are added ahead of
        // its own items from popMenuAdd.
        if (null == popMenu)
        {
            popMenu = new JPopupMenu();
        }
        /**
         * stop/start功能 
         */
        stopCommMenuItem = new JMenuItem(res.getString(STR_STOP));
        stopCommMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Reads stopFlag at click time, so the item's action follows the last
                // setStartOK/setStopOK call.
                sendComStartStop(stopFlag);
            }
        });
        
        
        /**
         * set track rank 功能 
         */
        setStyleMenuItem = new JMenuItem(res.getString("strset"));
        setStyleMenuItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e)
            {    
                BuilderManager.showAdaptorDialog(NodeBTestUtilities.getNodeBTestModule().getLmtNEInfo(), 
                        "nodebtest/NodeB_CommRedirect_TrackRank_DlgCfg.xml", FrameworkUtilities.getMainFrame(),
                        new Object[]{NodeBTestUtilities.getNodeBTestModule().getLmtNEInfo(), getBoardID(), boardName});
            }
        });
        
        /**
         * view opened pid 功能 
         */
        viewOpenedPidMenu = new JMenuItem(res.getString("strViewPID"));
        viewOpenedPidMenu.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e)
            {    
                String msg = getPIDListString();
                addReport(msg);
            }
        });
        
        popMenu.add(stopCommMenuItem);
        popMenu.add(setStyleMenuItem);
        popMenu.add(viewOpenedPidMenu);
        
        
        popMenu.addSeparator();
        popMenuAdd();
    }

    public String getPIDListString() {
        String msg = "------------" + res.getString("strBoard") + "(";
        if (0 == pidAndRank.size()) {
            msg += getBoardID() + "):" + res.getString("strNoPID") + "------------" + NodeBTestRes.LINE_SEPERATOR;
        } else {
            msg += getBoardID() + "):" + res.getString("strStartedComRedPID") + "------------"
                    + NodeBTestRes.LINE_SEPERATOR;

            pidAndRank.entrySet();
            // Walks pIDList rather than the map so PIDs print in the order they were added; a PID
            // with no rank in the map is skipped and not counted.
            Iterator<String> pidIt = pIDList.iterator();
            
            int i = 0;
            // 循环遍历
            while (pidIt.hasNext()) {
            	 String pid = pidIt.next();
            	 String rank = (String) pidAndRank.get(pid);
	                
            	if (rank != null) {
                    msg += "(" + pid + "," + rank + ")\t";

                    // 这里的3为数字,表示每行显示的PID个数
                    final int NUM_PER_LINE = 3;
                    // i counts only printed pairs, so with four PIDs the line holds three
                    // "(pid,rank)" pairs, a line break, then the fourth pair.
                    if (0 == (++i) % NUM_PER_LINE) {
                        msg += NodeBTestRes.LINE_SEPERATOR;
                    }
                }
            }
            msg += NodeBTestRes.LINE_SEPERATOR + "-----------------------------------"
                    + "------------------------------------------------" + NodeBTestRes.LINE_SEPERATOR;
        }
        return msg;
    }
    
    private void sendComStartStop(boolean bComStartStop) {
        final int THIRD_BYTE = 2;
        final int FOURTH_BYTE = 3;
        final int LENGTH_OF_CFSC = 4;
        
        byte [] neCFSC = CommMsgInfoHandle.parseStringToByte(getBoardID());
        // A board ID that does not parse to exactly four bytes is traced and nothing is sent, so
        // the menu state stays unchanged.
        if (neCFSC.length != LENGTH_OF_CFSC) { 
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "NodeBTestInternalFrame",
                    "sendStop()", "Send text data length error.");
            return;
        }
        NodeBTestCFSC cdrContent = new NodeBTestCFSC(neCFSC[0],neCFSC[1],neCFSC[THIRD_BYTE],neCFSC[FOURTH_BYTE]);
        NodeBTestCFSCHolder cdrcontentHolder = new NodeBTestCFSCHolder(cdrContent);
        byte [] sendCFSC = NodeBTestUtilities.getLmtFramework().struct2Byte(cdrcontentHolder); 
        
        // Stopping uses this panel's header, with command 0x7547 carrying the level-5
        // text.
        if(bComStartStop == true)
        {
            // 将所有PID的跟踪级别设为5，停止重定向输出
            byte[] binCMD = VOS_SET_ALL_TRACE_LEVEL_5.getBytes();
            short length = (short) binCMD.length;
            CommSendCMD cmd = new CommSendCMD(neCFSC[0],neCFSC[1],neCFSC[THIRD_BYTE],neCFSC[FOURTH_BYTE], length ,binCMD);
            CommSendCMDHolder sendcontentHolder = new CommSendCMDHolder(cmd);
            byte [] sendSetAllTrackLevel5CMD = NodeBTestUtilities.getLmtFramework().struct2Byte(sendcontentHolder);

            NodeBTestCDR result = msgInfoHandle.sendCMD((short)0x7547, sendSetAllTrackLevel5CMD, msgHeader);
            msgInfoHandle.processReport((short)0x7547, result, this, boardID, VOS_SET_ALL_TRACE_LEVEL_5);
        }
        else
        {
            //重新建立本次单独的消息处理号
            LmtMsgHeader getMsgHeader = msgInfoHandle.createMsgHeader(NodeBTestModule.getNeinfo());
            msgInfoHandle.register(getMsgHeader);
            setMsgHeader(getMsgHeader);
            NodeBTestCDR result = msgInfoHandle.sendCMD((short)0x7541, sendCFSC, getMsgHeader);
            msgInfoHandle.processReport((short)0x7541, result, this, boardID, null);
        }
    }

    public boolean preProcess() {
        // Removes this board's panel from the module's registry before it closes.
        NodeBTestUtilities.getNodeBTestModule().removeFrame(boardID);
        return true;
    }
    
    public int getFrameHandlerID() {
        return this.handlerID;
    }


    public String getBoardID() {
        return boardID;
    }

    public boolean getStartStatic(){
        return this.startStatic;
    }
    
    public void setStartOK(){
        // On a confirmed start the item changes to Stop and trace-level setting is allowed;
        // setStopOK reverses all three flags and the texts.
        stopCommMenuItem.setText(res.getString("strstop"));
        setStyleMenuItem.setEnabled(true);
        startStatic = true;
        stopFlag = true;
    }
    
    public void setStopOK(){
        stopCommMenuItem.setText(res.getString("strstart"));
        setStyleMenuItem.setEnabled(false);
        startStatic = false;
        stopFlag = false;
    }
    
    public void modifyPidRankparamMap(String pidRank){
        // The set-all-to-level-5 echo means every PID stopped redirecting, so both collections are
        // emptied.
        if (pidRank.equals(VOS_SET_ALL_TRACE_LEVEL_5)) {
            pidAndRank.clear();
            pIDList.clear();
            return;
        }
        // Expects text shaped like "...(pid,rank...)" with the first "(" before the first ",";
        // without them substring throws StringIndexOutOfBoundsException.
        String pid = pidRank.substring(pidRank.indexOf(LEFT_BRACE)+1, pidRank.indexOf(STR_COMMA));
        pid = this.res.getPidName(pid);
        // A level ending in 5 turns off tracing for that PID, so the PID is removed instead of
        // stored.
        if(pidRank.endsWith("5)\r")){
            pidAndRank.remove(pid);
            pIDList.remove(pid);
            return;
        }
        String rank = pidRank.substring(pidRank.indexOf(STR_COMMA)+1, pidRank.indexOf(RIGHT_BRACE));
        // The stored label is one above the sent number, e.g. "...(abc,2)\r" gives "TrackRank_3";
        // a non-numeric rank throws NumberFormatException.
        pidAndRank.put(pid, "TrackRank_" + (Integer.parseInt(rank)+1));
        
        // A PID already listed only has its rank updated and keeps its original position.
        if (-1 != pIDList.indexOf(pid)) { return; }
        
        pIDList.add(pid) ;
    }

    public LmtMsgHeader getMsgHeader() {
        return msgHeader;
    }

    public void setMsgHeader(LmtMsgHeader msgHeader) {
        this.msgHeader = msgHeader;
        // HandlerID is read directly from the header, so getFrameHandlerID reports the latest
        // header's ID.
        handlerID = msgHeader.HandlerID;
    }

    public void closePanel()
    {
        if (getStartStatic()) {
            // The stop must go out before unregistering, because it is sent with the current
            // msgHeader.
            sendComStartStop(true);
        }
        NodeBTestUtilities.getLmtFramework().unregisterMsgHandler(msgHeader);
    }
    
}
