/*
 * Navigation-tree node for a cabinet. A left double-click on a leaf starts a background query of
 * the element's shelf type and, if a type is found, opens the shelf device panel.
 * processMouseClicked checks for a lost connection and for a query already running, then runs
 * GetShelfType on a new thread. GetShelfType sends a binary command through ImapCommMgr, walks the
 * reply for the first rack entry whose type is not 49, and stores that type in
 * TopoRRUResource.sRackType, which startShelf then reads. The other methods return the fixed IDs,
 * icon and panel flags for this node.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.BinMsgManage.cdr.BinMsgManageCDR;
import com.huawei.lmtiview.service.BinMsgManage.cdr.BinMsgManageCDRHolder;
import com.huawei.lmtiview.service.BinMsgManage.cdr.ByteReportArrayHolder;

import java.awt.event.MouseEvent;
import java.nio.ByteBuffer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class TopoCabinetTreeNode extends LmtNaviTreeNode
{
    private static final String CLASS_NAME = "TopoCabinetTreeNode";

	private static final long serialVersionUID = 1L;

	/**
	 * Element captured at construction; the background query and the device panel listener both
	 * use this instance.
	 */
	private LmtNEInfo neinfo = null;// 网元信息
	
	//服务ID定义
	private final String Cabinet_SERVICE_ID = "Cabinet_SERVICE_ID";
    
	/**
	 * Panel ID, distinct from the service ID that getServiceID and getSubServiceID both return.
	 */
	private final String Cabinet_PANEL_ID = "Cabinet_PANEL_ID";
	
	//模块ID
	private final String Cabinet_MODULE_ID = "ILMT_DevpanelModule";
    
	private static final String METHOD_ENTER_DESCRIPTION = "enter";
    private static final String METHOD_EXIT_DESCRIPTION = "exit normally";
	
	/**
	 * Static, so it is shared by every cabinet node: while one query runs, double-clicks on any
	 * cabinet node are ignored.
	 */
	private static boolean bIsClicked = false; 
	
    public TopoCabinetTreeNode(Object obj, LmtNEInfo obj1)
    {
        super(obj);
        this.neinfo= obj1;
    }

	/**
     * 定制双击listener
     */
    public void processMouseClicked(MouseEvent event, LmtNEInfo neInfo)
    {
        final String methodSignature = "processMouseClicked"
            + "(MouseEvent,LmtNEInfo)";
        final int index = 1;
        
        
        DebugTracer.trace(index, CLASS_NAME, methodSignature,
            METHOD_ENTER_DESCRIPTION);
        
        // Checked before the mouse button, so any click made while disconnected only shows the
        // reconnect message.
        if(TopoRRUResource.bDisconnection){
            DebugTracer.trace(index, CLASS_NAME, methodSignature,
                "LMT disconnects to NE.Exit the method.");
            JFrame mainFrame = ImapWorkbench.getInstance().getMainFrame();
            JOptionPane.showMessageDialog(mainFrame, TopoRRUResource.RESOURCE_ROUNDLE.getString("ReConnect_Wait"));
            return ;
        }
        
        if (SwingUtilities.isLeftMouseButton(event))
        {
            // Needs exactly two clicks, a leaf node, and no query already in flight.
            if (event.getClickCount() == 2&& isLeaf()&&!bIsClicked) // 叶子节点双击事件
            {
            	// sendCMD returns with the reply holder already filled, so the exchange waits on
            	// the element; running it on a new thread keeps the Swing event thread responsive.
            	new Thread(new Runnable()
                {
                    public void run()
                    {                               	
                    	try
                    	{
                    		bIsClicked = true;
                    		if(GetShelfType())
                            {
                                TopoDevpanelActionListener devpanelActionLis = new TopoDevpanelActionListener(neinfo);
                                // The rack type passed here was written by GetShelfType just
                                // before, on this same thread.
                                devpanelActionLis.startShelf(TopoRRUResource.sRackType, (short)-256);
                            }
                    	}
                    	finally
                    	{
                    		bIsClicked = false;
                    	}                   	
                    }
                }).start();     
            }
        }
        DebugTracer.trace(index, CLASS_NAME, methodSignature,
        		METHOD_EXIT_DESCRIPTION);
    }
    
    /**
     * Queries the element's shelf layout and stores the first rack type that is not 49 in
     * TopoRRUResource.sRackType. Returns true only when such an entry is found, and false when the
     * command fails, the reply count is zero, or every entry has type 49.
     */
    private boolean GetShelfType()
    {
        final String methodSignature = "GetShelfType()";
        
        final int indexTrace = 1;

        DebugTracer.trace(indexTrace, CLASS_NAME, methodSignature,
        		METHOD_ENTER_DESCRIPTION);

        LmtMsgHeader asynHeader = CommunicateUtil.getMsgHeader(neinfo); 
        // Command ID and command code are fixed values sent as they are; the body is a single
        // byte.
        asynHeader.CommandID = 74240;

        BinMsgManageCDR bSendBbinCmd = new BinMsgManageCDR();
        bSendBbinCmd.wCmdCode = (short)0x0201;
        bSendBbinCmd.cdrDataArray = new byte[1];
        BinMsgManageCDRHolder binCmdHolder = new BinMsgManageCDRHolder(
            bSendBbinCmd);
        ByteReportArrayHolder binCmdReve = new ByteReportArrayHolder();

        int iReturnCode = ImapCommMgr.getInstance().sendCMD(asynHeader,
            binCmdHolder, binCmdReve);

        // A return code of 0 means the reply holder is filled; any other code is logged and the
        // method returns false.
        if (0 == iReturnCode)
        {
            int iLen = binCmdReve.value.length;
            // The reply is copied into a buffer whose reads below all use absolute indexes, so the
            // position left by put does not matter.
            ByteBuffer bMessBodyBuffer = ByteBuffer.allocate(iLen);
            bMessBodyBuffer.put(binCmdReve.value);

            final int mangPosEightth = 54;
            int iMangPos = mangPosEightth;
            final int bitOffset = 256;
            // The short at byte 54 is reduced to its low byte: a raw 258 gives (258+256)%256 = 2
            // entries, and a raw -1 gives 255.
            int iQueryReplyNum = (bMessBodyBuffer.getShort(iMangPos) + bitOffset) % bitOffset;
            DebugTracer.trace(indexTrace, CLASS_NAME, methodSignature, "iMaxJJNum is :"
                    + iQueryReplyNum);
            final int tranRun = 4;
            for (int i = 0; i < iQueryReplyNum; i++)
            {
                // Each entry's type byte lies 4 bytes past the previous pointer and is also made
                // unsigned, so a raw -50 becomes 206.
                iMangPos += tranRun;
                // 货架类型
                short iJJType = (short)((bMessBodyBuffer.get(iMangPos) + bitOffset) % bitOffset);
                final int limitTypeRack = 49;
                // The first entry whose type is not 49 wins: with types 49 then 50, the second
                // entry sets sRackType to 50.
                if (limitTypeRack != iJJType)
                {
                    DebugTracer.trace(indexTrace, CLASS_NAME, methodSignature,
                        "Query rack type is:" + i + " :" + iJJType);
                    TopoRRUResource.sRackType = iJJType;
                    return true;
                }

                // 从机框相关
                final int mangPosTetradecimal = 33;
                // To skip an entry of type 49, the pointer moves 33 bytes to a short count and
                // then past count*36 bytes; a count of 2 skips 72 bytes before the next loop adds
                // 4.
                iMangPos += mangPosTetradecimal;
                final int tranMult = 36;
                int iMaxJKNum = bMessBodyBuffer.getShort(iMangPos);
                iMangPos += iMaxJKNum * tranMult;
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, CLASS_NAME, methodSignature,
                "Query rack type Error and the ReturnCode is ："+ iReturnCode);
        }

        DebugTracer.trace(indexTrace, CLASS_NAME, methodSignature,
        		METHOD_EXIT_DESCRIPTION);
        // Reached on failure, when the count is zero, or when every entry has type 49.
        return false;
    }

    /**
     * 获取服务ID
     * <p/>
     * @return
     */
    public String getServiceID()
    {

        return Cabinet_SERVICE_ID;
    }

    /**
     * 获取子服务ID
     * <p/>
     * @return String
     */
    public String getSubServiceID()
    {
        // Returns the same ID as getServiceID.
        return Cabinet_SERVICE_ID;
    }

    /**
     * 导航树节点图标
     * <p/>
     * @return ImageIcon
     */
    public ImageIcon getNaviNodeIcon()
    {
        // Builds a new icon on each call from the same directory that TopNetProperty uses; the
        // selected icon uses the same cabinet.gif.
        return new ImageIcon(TopoRRUResource.NEPATH
            + "style/defaultstyle/conf/toporru/image/" + "cabinet" + ".gif");
    }

    /**
     * 选中的导航树节点图标
     * <p/>
     * @return ImageIcon
     */
    public ImageIcon getSelectNaviNodeIcon()
    {
        return new ImageIcon(TopoRRUResource.NEPATH
            + "style/defaultstyle/conf/toporru/image/" + "cabinet" + ".gif");
    }

    /**      
     * 
     * 功能节点，是否带有业务界面
     * <p/>
     * @return boolean
     */
    public boolean hasNodeRelaServicePanel()
    {

        // Marks this node as having a service panel, which is found through the module and panel
        // IDs.
        return true;
    }

	/**
     * 模块ID
     * <p/>
     * @return
     */
    public String getModuleID()
    {
        return Cabinet_MODULE_ID;
    }

    /**
     * 面板ID
     * <p/>
     * @return String
     */
    public String getPanelID()
    {
        return Cabinet_PANEL_ID;
    }

    /**
     * 
     * 是否有多视图接口实现
     * <p/>
     * @return boolean
     */
    public boolean hasPanel()
    {
        
        // No multi-view panel is offered, and getPanel below returns null to match.
        return false;
    }
    
    /**
     * 
     * 当前节点的面板
     * <p/>
     * @return JPanel
     */
    public JPanel getPanel(LmtNEInfo neinfo)
    {
      
        return null;
    }

}
