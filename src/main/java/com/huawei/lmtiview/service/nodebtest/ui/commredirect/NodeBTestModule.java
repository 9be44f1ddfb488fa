/*
 * Plugs the communication-redirect client into the LMT framework and routes its incoming reports
 * to per-board panels. initialize creates the panel map and, through reinitialize, registers the
 * module and builds a Comm Redirect submenu. getTreeNode records the network element, loads
 * resources, builds the shared PID-view window and, when online, creates the message handler.
 * Board panels made by createNodeBTestInternalFrame are stored under their board ID. Binary
 * reports entering parseByteReport are decoded in stages by the framework's byte2Struct and
 * appended to the panel whose handler ID matches. The element, resources and handler are shared
 * state, so getTreeNode must run before addMenu reads res and neinfo.
 */
package com.huawei.lmtiview.service.nodebtest.ui.commredirect;

import com.huawei.ilmt.extern.common.uibuilder.BuilderManager;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.nodebtest.NodeBInternalPanel;
import com.huawei.lmtiview.service.nodebtest.NodeBTestRes;
import com.huawei.lmtiview.service.nodebtest.cdr.AutoStop;
import com.huawei.lmtiview.service.nodebtest.cdr.AutoStopHolder;
import com.huawei.lmtiview.service.nodebtest.cdr.CommSendCMD;
import com.huawei.lmtiview.service.nodebtest.cdr.CommSendCMDHolder;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestCDR;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestCDRHolder;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestHead;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestHeadHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * <b>Class description</b><br>
 * 通讯转接客户端模块，接收和发送处理函数在这里实现。<br>
 *
 */

public class NodeBTestModule extends BaseModule implements LmtModule
{
/**
 * LMTFrame库主接口
 *
 */
    private ImapCommMgr lmtFramework;

    /**
     * Board panels keyed by board ID string; created in initialize, filled by
     * createNodeBTestInternalFrame, emptied by removeFrame and stop, and scanned by
     * getFrameByHandleID and by the view-all-PID menu action.
     */
    private HashMap      nodebtestInternalePanelHashMap   = null;
    /**
     * Localized strings for the current network element; set in getTreeNode and read for the menu
     * labels and by the view-all-PID action.
     */
    private NodeBTestRes res                           = null;
    
    /**
     * One window, shared by all boards, that shows the combined PID listing; built in getTreeNode
     * and brought to the front through the message handler.
     */
    private InternalFrame viewAllPIDFrame = null;
    /**
     * Content of viewAllPIDFrame; each press of the view-all-PID item appends a new listing to it.
     */
    private NodeBInternalPanel viewAllPIDPanel = null;
  
    /**
     * Static, so getNeinfo and getLmtNEInfo return the element from the most recent getTreeNode
     * call, whichever instance made it.
     */
    private static LmtNEInfo neinfo;
    
        
/**
 * 消息处理实例
 *
 */
    private static CommMsgInfoHandle msgHandler               = null;
 
    /**
     * Labels for the board location lines of an automatic-stop report built in
     * processReceivedReport.
     */
    private static final String STR_CPU_NO = "CPUNo = ";
    private static final String STR_SLOT_NO = "SlotNo = ";
    private static final String STR_FRAME_NO = "FrameNo = ";
    private static final String STR_CABINET_NO = "CabinetNo = ";
    
    private static final String STR_VIEW_ALL_PID = "strViewAllPid";
    /**
     * Key under which BaseModule holds the main menu manager, looked up in both addMenu and stop.
     */
    private static final String MAIN_MENU_MANAGER = "mainmenumanager";
    private static final String TEST_MENU = "NodeBTestMenu";
    /**
     * Name of the loaded menu set; stop unloads everything registered under it.
     */
    private static final String TEST_FRAME_MENU = "NodeBTestFrameMenu";
    private static final String PROCESS_RECEIVED_REPORT = "processReceivedReport()";
    private static final String TEST_MODULE = "NodeBTestModule";

    /**
     * NodeBTestModule construction
     * @param moduleManager 
     */
    public NodeBTestModule(ModuleManager moduleManager)
    {
        // The panel map is not created here but in initialize, so no panel can be added before
        // initialize runs.
        super(moduleManager);
    }

    /***************************************************************************
     * 初始化模块
     * 
     */

    public void initialize()
    {
    	// Created only here; reinitialize does not recreate it.
    	nodebtestInternalePanelHashMap = new HashMap();
        reinitialize();
    }

    /***************************************************************************
     * 重复初始化模块
     */
    public void reinitialize()
    {
        // Without a framework instance the module is neither registered nor given its menu; only a
        // trace is written.
        lmtFramework = ImapCommMgr.getInstance();
        if (null == lmtFramework)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, TEST_MODULE, "reinitialize()",
                    "[lmtFramework == null] Error!");
        }
        else
        {
            // Registers the module under its name with the LMT framework and with
            // NodeBTestUtilities, through which other classes reach it statically.
            LmtFrameworkUtilities.addModule(getModuleName(), this);
            NodeBTestUtilities.setNodeBTestModule(this);
            
            //在菜单中增加NodeBTestMenu
            addMenu();
        }
    }
    
    /**
     * Instance accessor for the same static element that getNeinfo returns.
     */
    public LmtNEInfo getLmtNEInfo()
    {
        return neinfo;
    }
    /***************************************************************************
     * 清理模块
     * 
     */

    public void clear()
    {
        // Clearing and stopping run the same teardown.
        stop();
    }

    
    /***************************************************************************
     * 停止模块的运行，包括停止本模块中的所有组件的运行以及
     * 停止通过本模块产生或注册的所有组件
     * 当模块停止运行后，所有的资源也应该释放
     */
    public void stop()
    {
      //开启客户端后，点关闭菜单退出客户端前，主动关闭保留的通讯转发终端窗口
        //脱机状态下消息处理实例未初始化
        if (null != msgHandler)
        {
            // Closes the redirect terminal window; offline, getTreeNode never created the handler,
            // so the null check skips this step.
            msgHandler.getCommRedirectFrame().dispose();
        }
        
        //去掉菜单
        MenuManager menuManager = null;
        try
        {
            menuManager = (MenuManager) getLocalReference(MAIN_MENU_MANAGER);
            
        } catch (ModuleManagementException ex)
        {
            ex.printStackTrace();
        }
        // Removes the whole menu set loaded under TEST_FRAME_MENU, including the Comm Redirect
        // submenu added by addMenu.
        menuManager.unloadMenus(TEST_FRAME_MENU);
        
        // Panels are dropped and the framework reference released before the handler's shared
        // state is cleared and BaseModule finishes the stop.
        nodebtestInternalePanelHashMap.clear();
        nodebtestInternalePanelHashMap = null;
        lmtFramework = null;
        CommMsgInfoHandle.clear();
        
        super.stop();
    }
    
    /***************************************************************************
     * 获得模块名
     * 
     */

    public String getModuleName()
    {
        // Same text as TEST_MODULE; this value is the key passed to
        // LmtFrameworkUtilities.addModule.
        return "NodeBTestModule";
    }
    
    /***************************************************************************
     * 添加菜单项
     * <p>
     * 如果菜单Manager非空，添加2个子菜单和对应listener
     */

    public void addMenu()
    {
        MenuManager menuManager = null;
        try
        {
            // A failed lookup is only traced; the null check below then skips all menu building.
            menuManager = (MenuManager) getLocalReference(MAIN_MENU_MANAGER);
        } catch (ModuleManagementException ex)
        {
            DebugTracer.trace(ex);
        }
        if (null != menuManager)
        {
            // The menu resource file is loaded only when the test menu does not exist yet, but the
            // Comm Redirect submenu below is added on every call.
            JMenu menu = menuManager.getMenu(TEST_FRAME_MENU, TEST_MENU);

            if (null == menu)
            {
                // 菜单资源文件的路径名
                String path = VersionPathManager.getInstance().getLmtVersionPath(neinfo)
                        + LmtResourceBundle.getResourcePath()
                        + "nodebtest/NodeBTestMenu";
    
                // Keeps the path from "adaptor" on and prefixes three parent-directory steps; for
                // example a path ending in .../adaptor/x/res/nodebtest/NodeBTestMenu becomes
                // ../../../adaptor/x/res/nodebtest/NodeBTestMenu.
                path = path.substring(path.indexOf("adaptor"));
                menuManager.loadMenus("../../../" + path, TEST_FRAME_MENU);
                menuManager.addMenu(TEST_FRAME_MENU, TEST_MENU);
            }
            
            ///////////////////////////////////////////////////////////////////////
            //观察全部正在通讯转发的pid菜单点击响应
            ///////////////////////////////////////////////////////////////////////
            JMenuItem viewPIDMsgItem = new JMenuItem(res.getString(STR_VIEW_ALL_PID));//查看当前所有的PID
            viewPIDMsgItem.setMnemonic('V');
            viewPIDMsgItem.addActionListener(new ActionListener()
            {
                // Builds the listing anew on each press: a header with the current date and time,
                // then each board panel's PID text in map iteration order, or a no-board line when
                // the map is empty or null.
                public void actionPerformed(ActionEvent ae)
                {
                    //拼出浏览所有pid基本信息字符串
                    String pidList = NodeBTestRes.LINE_SEPERATOR + res.getString("strViewAllPids") + "  " +
                    	DateFormat.getDateTimeInstance().format(new Date()) + NodeBTestRes.LINE_SEPERATOR;
                    
                    // Checking for null first lets the action still run after stop has set the map
                    // to null.
                    if(null != nodebtestInternalePanelHashMap && 0 != nodebtestInternalePanelHashMap.size())
                    {
                    	Iterator it = nodebtestInternalePanelHashMap.entrySet().iterator();
                    	Map.Entry currentEntry = null;
                    	NodeBTestInternalPanel currentFrame = null;
            	        	
                    	while(it.hasNext())
                    	{
                    		currentEntry = (Map.Entry) it.next();
                    		currentFrame = (NodeBTestInternalPanel) currentEntry.getValue();
                    		pidList += currentFrame.getPIDListString();
                    	}
                    }
                    else
                    {
                    	pidList += res.getString("strNoBoard") + NodeBTestRes.LINE_SEPERATOR;
                    }
                //显示信息
                	viewAllPIDPanel.addReport(pidList);
                	// The message handler brings the shared window forward; the item is disabled
                	// offline, where the handler is never created.
                	msgHandler.activeMainFrame(viewAllPIDFrame);
                }
            });
            
            // Online state is read once, when the menu is built, and nothing here later changes
            // the item's enabled state.
            if (!CommunicateUtil.isOnline(neinfo))
            {
                //脱机状态下关闭菜单
                viewPIDMsgItem.setEnabled(false);
            }
            
            ///////////////////////////////////////////////////////////////////////////////////////////////
            //通讯转接终端监控menu点击响应
            ///////////////////////////////////////////////////////////////////////////////////////////////
            JMenuItem commStartItem = new JMenuItem(res.getString("strCommRedirect")); //通讯转发终端监控

            commStartItem.setMnemonic('S');
            commStartItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    // Opens the redirect dialog described by the adaptor XML file for the current
                    // element, over the main frame, with the element as the dialog's argument.
                    BuilderManager.showAdaptorDialog(neinfo, "nodebtest/NodeB_CommRedirectDlgCfg.xml",
                            FrameworkUtilities.getMainFrame(), new Object[]{neinfo});
                }
            });

            if (!CommunicateUtil.isOnline(neinfo))
            {
                // 脱机状态下关闭菜单
                commStartItem.setEnabled(false);
            }
            
            //////////////////////////////////////////////////////////
            //将两个Item添加入通讯转发Menu
            //////////////////////////////////////////////////////////
            JMenu commRedirect = new JMenu(res.getString("CommRedirect"));//通讯转发
            // Start item first, then the view item.
            commRedirect.add(commStartItem);
            commRedirect.add(viewPIDMsgItem);
                     
            // Added under the test menu each time addMenu runs.
            menuManager.addMenuItem(TEST_FRAME_MENU, TEST_MENU, commRedirect);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, TEST_MODULE, "addMenu",
                    "NodeBTestMenuManager is null!");
        }
    }
    
    /***************************************************************************
     * 获得窗口的HashMap
     * <p>
     * @return HashMap            - 窗口集合
     */
    public HashMap getNodebtestInternaleFrameHashMap()
    {
        // Returns the live map, not a copy, so changes made by callers affect lookups and listings
        // here.
        return nodebtestInternalePanelHashMap;
    }
    
    /***************************************************************************
     * 在HashMap中删除一个窗口
     * <p>
     * @param boardID             - 板ID
     */
    public void removeFrame(String boardID)
    {
        // Expects the board ID used as key in createNodeBTestInternalFrame; an ID with no entry
        // leaves the map unchanged.
        nodebtestInternalePanelHashMap.remove(boardID);
      
    }
    
    /***************************************************************************
     * 创建客户端窗口
     * <p>
     * @param boardID             - 板ID
     * @param handlerID           - 句柄ID
     * @param boardName           - 板type字符串
     * @return NodeBTestInternalPanel - 创建的窗口实例
     */
    public NodeBTestInternalPanel createNodeBTestInternalFrame(
            String boardID,
            short handlerID,
            String boardName)
    {
        // The panel receives the shared message handler, which is null if getTreeNode ran offline.
        NodeBTestInternalPanel frame = new NodeBTestInternalPanel(boardID,
                boardName,
                msgHandler,
                handlerID);
        
        //将窗口实例以boardID为关键字加入HashMap中
        nodebtestInternalePanelHashMap.put(boardID,
                frame);
        
        // A second call with the same board ID replaces the earlier panel in the map, so only the
        // newest one receives reports.
        return frame;
    }
    
    
    /***************************************************************************
     * 为当前界面注册窗口
     * <p>
     * @param manager             - 窗口管理器
     * @param esrInternalFrame    - 窗口实例
     */
    public void registerWindow(
            final WindowManager manager,
            final InternalFrame esrInternalFrame)
    {
        // Registration runs directly on the event dispatch thread and is otherwise queued to it;
        // in the queued case the window is registered only after this method returns.
        if (SwingUtilities.isEventDispatchThread())
        {
            manager.registerWindow(esrInternalFrame);
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    manager.registerWindow(esrInternalFrame);
                }
            });
        }
    }
    
    /***************************************************************************
     * <p>
     * 根据二进制数据信息 解析报告
     * <p>
     * @param   pdu 二进制信息
     * @param   wHandlerID 句柄ID
     * @return int  调用结果
     */
    public int parseByteReport(byte [] pdu,
                               short wHandlerID)
    {
        // First stage: byte2Struct fills the holder with the outer record from the raw PDU; any
        // non-zero result is returned unchanged to the caller.
        NodeBTestCDRHolder respCDRHolder = new NodeBTestCDRHolder();
        //调用框架解析PDU
        int iResult = NodeBTestUtilities.getLmtFramework().byte2Struct(
                pdu,
                respCDRHolder);
       
        if (0 != iResult)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().toString(),
                    "parseByteReport", "byte2struct failed!");
            return iResult;
        }
        else
        {
            //对PDU解析后由报告处理函数接受
            return processReceivedReport(respCDRHolder.value, wHandlerID);
        }    
    }
 
    /***************************************************************************
     * <p>
     * 解析二进制报文并更新界面显示
     * <p>
     * @param   respCDR
     * @param   wHandlerID 句柄ID
     * @return int
     */
    private int processReceivedReport(
            NodeBTestCDR respCDR,
            short wHandlerID)
    {     
        // Every failure here returns -1 (null record, undecodable head, no matching panel,
        // undecodable body); 0 means a report was appended.
        if (null == respCDR)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    TEST_MODULE,
                    PROCESS_RECEIVED_REPORT,
                    "respCDR is null.");

            return -1;
        }
        //头数据转换为Head Holder
        NodeBTestHeadHolder cdrHeadHolder = new NodeBTestHeadHolder();
        
        // Second stage: the head bytes decode into a structure whose command code decides how the
        // body bytes are read.
        int iResult = NodeBTestUtilities.getLmtFramework().byte2Struct(
                respCDR.cdrHead,
                cdrHeadHolder);      
        if (0 != iResult)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    TEST_MODULE,
                    PROCESS_RECEIVED_REPORT,
                    "Get head data from respCDR error.");
            
            return -1;
        } 
               
        NodeBTestHead headData = cdrHeadHolder.value;
      
        // The handler ID passed with the PDU picks the panel; a report for a panel already removed
        // from the map is dropped with -1.
        NodeBTestInternalPanel frame = getFrameByHandleID(wHandlerID);
        
        if (null == frame)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    TEST_MODULE,
                    PROCESS_RECEIVED_REPORT,
                    "Get frame from handlerID null error.");
            return -1;
        }
        
        byte[] respTextData = respCDR.cdrTextArray;
        
        // Stays empty for any command code other than the two handled below, so such reports
        // append only an empty string to the panel.
        String contentMsg = "";

    	//得到自动关停终端时按指定帧等参数关停的日志字符串
        if(30027 == headData.wCmdCode)
        {
            // Command code 30027 decodes the body as an AutoStop record and formats cabinet,
            // frame, slot and CPU numbers plus the error code, one per line, closed by a separator
            // line.
            AutoStopHolder contentHolder = new AutoStopHolder();       
            iResult = NodeBTestUtilities.getLmtFramework()
                    .byte2Struct(respTextData, contentHolder);
            
            if (0 != iResult)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        TEST_MODULE,
                        PROCESS_RECEIVED_REPORT,
                        "Get text data from respCDR error. ");
                		
                return -1;
            }
            
            AutoStop content = contentHolder.value;
             
            contentMsg = STR_CABINET_NO
                + content.cabinetNo + NodeBTestRes.LINE_SEPERATOR
                + STR_FRAME_NO
                + content.frameNo + NodeBTestRes.LINE_SEPERATOR
                + STR_SLOT_NO
                + content.slotID +  NodeBTestRes.LINE_SEPERATOR
                + STR_CPU_NO
                + content.cpuNo +  NodeBTestRes.LINE_SEPERATOR
                + "has been stopped for errorcode = "
                + content.errorcode +  NodeBTestRes.LINE_SEPERATOR
                + "================================"
                + NodeBTestRes.LINE_SEPERATOR;
            
            // The panel is updated before the report text is appended at the end of the method.
            frame.modifyPidRankparamMap("VOS_SetAllTraceLevel 5\r");
            frame.setStopOK();
        }
        //得到客户端发包收包信息
        if(30026 == headData.wCmdCode)
        {
            // Command code 30026 decodes the body as a CommSendCMD record whose input bytes become
            // text in the platform default charset, followed by a line separator.
            CommSendCMDHolder contentHolder = new CommSendCMDHolder();       
            iResult = NodeBTestUtilities.getLmtFramework()
                    .byte2Struct(respTextData, contentHolder);
            
            if (0 != iResult)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "NodeBTestInfoHandler",
                        PROCESS_RECEIVED_REPORT,
                        "Get text data from respCDR error.");
                
                return -1;
            }
             
            CommSendCMD content = contentHolder.value;
        
            contentMsg = new String(content.inputstring)
            + NodeBTestRes.LINE_SEPERATOR ;
        }

        frame.addReport(contentMsg);
        
        return 0;
     
    }
    
    /***************************************************************************
     * <p>
     * 通过句柄ID 获取Frame
     * <p>
     * @param   wHandlerID 句柄ID
     * @return NodeBTestInternalPanel  Frame窗口
     */

    public NodeBTestInternalPanel getFrameByHandleID(short wHandlerID)
    {
        // Linear scan of all panels that returns the first whose handler ID matches, or null if
        // none does, so handler IDs must be unique across panels.
        Collection coll = nodebtestInternalePanelHashMap.values();
        Iterator iter = coll.iterator();
        NodeBTestInternalPanel frame;
        while( iter.hasNext())
        {
        	frame = (NodeBTestInternalPanel)iter.next();
        	if(frame.getFrameHandlerID() == wHandlerID)
        	{
        		return frame;
        	} 
        }
        return null;
    }

    
    /***************************************************************************
     * <p>
     * 事件到来 处理
     * <p>
     * @param   eventID 事件ID
     * @param   param
     */
    public void processCommonEvent(int eventID,Object param)
    {      
      switch (eventID)
      {
      case 11:
      
          if(param != null && param instanceof LmtNEInfo)
          {
              LmtNEInfo neInfo = (LmtNEInfo)param;
              
          }
   
          break;
          
      case 12:
      
          if(param != null && param instanceof LmtNEInfo)
          {
              LmtNEInfo neInfo = (LmtNEInfo)param;
              
          }           
          break;
          
      case 13:
          
          if(param != null && param instanceof LmtNEInfo)
          {
              LmtNEInfo neInfo = (LmtNEInfo)param;
              
          }  
          
          break;
          default:
      }
    }
    
    /***************************************************************************
     * <p>
     * 返回导航树节点
     */
    public LmtNaviTreeNode getTreeNode(LmtNEInfo lmtNEInfo)
    {
        // Sets the shared element and resources that addMenu and its menu actions read later; a
        // repeat call builds a new view window and panel, so any earlier listing is no longer
        // shown.
        neinfo = lmtNEInfo;
        res = NodeBTestRes.getInstance(lmtNEInfo);
    
        viewAllPIDFrame = new InternalFrame(res.getString("strViewPID"));
        viewAllPIDPanel = new NodeBInternalPanel();
  
        viewAllPIDFrame.getContentPane().add(viewAllPIDPanel);
        //在线状态初始化消息处理句柄
       
        if (CommunicateUtil.isOnline(neinfo))
        {
            // The handler is created only online; offline it keeps its earlier value, null on
            // first use, which is why stop and the online checks in addMenu guard it.
            msgHandler = CommMsgInfoHandle.instance(neinfo);
            
        }
        // No navigation tree node is provided; the call is made only for its setup side effects.
        return null;
    }
    
    /***************************************************************************
     * <p>
     * 返回Panel
     */
    public JPanel getTreePanel(LmtNEInfo lmtNEInfo)
    {
    return null;
    }

    /***************************************************************************
     * <p>
     * Panel接口 本模块并未使用
     */
    public JPanel getModulePanel(LmtNEInfo lmtNEInfo, String name, Object argument)
    {
        return null;
    }

    /***************************************************************************
     * <p>
     * Dialog接口 本模块并未使用
     */
    public JDialog getModuleDialog(LmtNEInfo lmtNEInfo, String name, Object argument)
    {
        return null;
    }
    
    /***************************************************************************
     * <p>
     * 激活窗口接口 本模块并未使用
     */
    public void activateModuleWindow(LmtNEInfo lmtNEInfo, String name, Object argument)
    {
        return;
    }

    /***************************************************************************
     * <p>
     * 获取NodeID对应NeID接口 本模块并未使用
     */
    public HashMap getNodeIDAndNeID()
    {
        return null;
    }

    /***************************************************************************
     * <p>
     * 判断单指标性能窗口接口 本模块并未使用
     */
    public boolean isSinglePanelInstance(String sPortraitIP)
    {
        return false;
    }
    
    /***************************************************************************
     *   
     * <p>
     * 获取消息处理单例的接口
     * @return    msgHandler
     */
    public static CommMsgInfoHandle getMsgHandler()
    {
        // Static access for other classes; null until getTreeNode runs while online.
        return msgHandler;
    }
    /***************************************************************************
     * <p>
     * 获取LmtNEInfo
     * @return
     */
    public static LmtNEInfo getNeinfo()
    {
        return neinfo;
    }

	
}
