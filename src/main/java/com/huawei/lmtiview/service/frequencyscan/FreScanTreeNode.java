/*
 * A navigation-tree node whose left double-click opens a single frequency-scan window: it asks for
 * scan parameters in a dialog and, if confirmed, builds a FreScanInternalFrame, registers it with
 * the window manager and starts the scan through the module's FreScanMgr. The static panelMap and
 * iFrameID are shared by every instance, so a second double-click from any node only re-activates
 * the open window until that window is closed and both are cleared. Icons are loaded lazily from
 * the resource root of the module's LmtNEInfo, and the node reports empty service, module and
 * panel IDs and no embedded panel.
 */
package com.huawei.lmtiview.service.frequencyscan;

import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * <br>
 * 频率扫描树节点
 *
 */
public class FreScanTreeNode extends LmtNaviTreeNode {
	
	/**
	 * 主界面引用
	 */
	private ImapCommMgr mainInterface = null;

	/**
	 * 网元信息引用
	 */
	private LmtNEInfo neinfo = null;

    /**
     *频率扫描Panel的ID号
     */
    public static final String FRESCAN_PANEL = "FreScanMgrPanel";
    
    /**
     * 频率扫描服务ID号
     */
    private final String FRESCAN_SERVICE_ID = "";
    
    /**
     * 频率扫描Panel的Id
     */
    private final String FRESCAN_PANEL_ID = "";
    
    /**
     * 频率扫描模块ID
     */
    private final String FRESCAN_MODULE_ID = "";

    /**
     * 用于保存当前结点打开的所有service对应的Panel
     */
    public static HashMap panelMap = new HashMap();

    /**
     * 频率扫描每次打开一个iFrame, iFramID用于保存当前iFrame的ID，以便与关闭Panel删除
     */
    public static int iFrameID = -1;
	
	/**
	 * 频率扫描功能模块的引用
	 */
	private FreScanModule freScanModule = null;
   
	/**
	 * 扫描窗口
	 */
	private FreScanInternalFrame internalFrame;
	/**
	 * 资源文件路径
	 */
	public String strAdaptorResPath;
	/**
	 * 扫描管理类
	 */
	private FreScanMgr taskMgr;
	/**
	 * 扫描频率点号
	 */
	private int[] freqNo;
	
	/**
	 * 树节点图标
	 */
	private ImageIcon nodeIcon = null;

	/**
	 * 选中时树节点图标
	 */
	private ImageIcon selectNodeIcon = null;
	
	/**
	 * 构造函数
	 * 
	 * @param obj
	 * @param getInfoModule
	 *            频率扫描功能模块的引用
	 */
	public FreScanTreeNode(Object obj, FreScanModule getInfoModule) {
		super(obj);
		// 保存引用
		freScanModule = getInfoModule;
	}
	
	/**
	 * 鼠标双击事件处理
	 * 
	 */
	public void processMouseClicked(MouseEvent evt,LmtNEInfo lmtNEInfo){
	    // Only a left-button double-click acts; single clicks and other buttons fall through
	    // without effect.
	    if (SwingUtilities.isLeftMouseButton (evt)){
			if (evt.getClickCount() == 2){
			    try
			    {
                    //该panel已经打开
                    if (panelMap.containsKey(FRESCAN_PANEL))
                    {
                        // panelMap is static, so a window opened from any instance of this node
                        // blocks a new one, and the existing window is raised by the ID saved when
                        // it was opened.
                        FrameworkUtilities.getWindowManager().activateWindow(iFrameID);
                        return ;
                    }
                    //打开service panel
                    FreScanStruct freScanStruct = new FreScanStruct();
                    // showParaDlg fills freScanStruct and sets isOKClick; on cancel nothing below
                    // runs, so panelMap and iFrameID are left untouched.
                    freScanModule.showParaDlg(freScanStruct);
                    //获取IQ资源路径
                    strAdaptorResPath = FreScanUtility.getResPath(lmtNEInfo);
                    if(freScanStruct.isOKClick)
                    {
                        taskMgr=freScanModule.findFreScanMgr(lmtNEInfo);
                        internalFrame = new FreScanInternalFrame(freScanModule,strAdaptorResPath,taskMgr);
                        if(!ConfUtil.isRunEmbeded())
                            internalFrame.setTitle(freScanModule.getResource().
                                getString("strFreqScanTitle"));
                        // iFrameID must be stored before the closing listener is added, because
                        // the listener unregisters the window by this static ID.
                        iFrameID = windowRegister(internalFrame);
                        panelMap.put(FRESCAN_PANEL,internalFrame);
                        internalFrame.addInternalFrameListener(new InternalFrameAdapter(){
                            public void internalFrameClosing(InternalFrameEvent e)
                            {
                                // Removing the map entry and resetting iFrameID to -1 lets the
                                // next double-click open a fresh window instead of activating the
                                // closed one.
                                panelMap.remove(FRESCAN_PANEL);
                                internalFrame = null;
                                FrameworkUtilities.getWindowManager().unregisterWindow(iFrameID);
                                iFrameID = -1;
                            }
                        });
                        // startTask receives the frame only after it is registered and wired for
                        // cleanup on close.
                        taskMgr.startTask(freScanStruct, internalFrame);
                        FrameworkUtilities.getWindowManager().maximizeWindow(iFrameID);
                    }
                }
		        catch(Exception ex)
		        {
		            // Any exception from the dialog, frame creation or task start is only traced;
		            // the click handler returns normally.
		            DebugTracer.trace(DebugTracer.EXCEPTION,"FreScanTreeNode",
		                      "public void processMouseClicked(...)",
		                      "The Exception is: ");
		            DebugTracer.trace(ex);
		        }
			}
	    }
	}
	
	/**
     * 向Jimie注册窗口。
     * @param internalFrame  需要向Jimie注册的InternalFrame
     * @return  注册到Jimie的窗口ID。
     */
    private int windowRegister(InternalFrame internalFrame)
    {
        int iWindowId = 0;
        WindowManager windowManager = FrameworkUtilities.getWindowManager();

        // A new frame is registered, then maximized and activated by the ID the frame reports; for
        // a frame already registered the returned ID is whichever window is active at that moment.
        if (!internalFrame.isRegistered())
        {
        	iWindowId = windowManager.registerWindow(internalFrame, 100, false, false);
            windowManager.maximizeWindow(internalFrame.getWindowId());
            windowManager.activateWindow(internalFrame.getWindowId());
        }
        else
        {
            iWindowId = windowManager.getActiveWindowId();
            windowManager.activateWindow(internalFrame.getWindowId());
        }        

        return iWindowId;
    }

	/**
	 * 获取节点对应的业务的ID
	 * 
	 * @return 节点对应的业务的ID
	 */
	public String getServiceID() {
		// Like getModuleID and getPanelID, this returns a final field initialised to the empty
		// string.
		return FRESCAN_SERVICE_ID;
	}

	/**
	 * 是否存在节点相关的业务面板
	 * 
	 * @return 存在节点相关的业务面板则返回true，反之，返回false
	 */
	public boolean hasNodeRelaServicePanel() {
		return true;
	}

	/**
	 * 获取节点所在的模块ID
	 * 
	 * @return 节点所在的模块ID
	 */
	public String getModuleID() {
		return FRESCAN_MODULE_ID;
	}

	/**
	 * 获取节点对应的面板ID
	 * 
	 * @return 节点对应的面板ID
	 */
	public String getPanelID() {
		return FRESCAN_PANEL_ID;
	}

	/**
	 * 是否会创建对应的业务面板
	 * 
	 * @return 始终返回false
	 */

	public boolean hasPanel() {
		return false;
	}
	/**
	 * Returns null for any LmtNEInfo, matching hasPanel returning false.
	 */
	public JPanel getPanel(LmtNEInfo lmtNEInfo) {
		return null;

	}

	/**
	 * 获取树节点常态下使用的图标
	 * 
	 * @return 树节点常态下使用的图标
	 */
	public ImageIcon getNaviNodeIcon() {
		// 如属性为空，则首先初始化变量
		if (null == nodeIcon) {
			// Built on first call and cached; the path is the resource root for the module's
			// LmtNEInfo followed by a fixed relative image path.
			nodeIcon = new ImageIcon(FreScanUtility.getResPath(freScanModule.getLmtNEInfo())
					+ "freScan/image/node.gif");
		}
		return nodeIcon;
	}

	/**
	 * 获取树节点选中使用的图标
	 * 
	 * @return 树节点选中使用的图标
	 */
	public ImageIcon getSelectNaviNodeIcon() {
		// 如属性为空，则首先初始化变量
		if (null == selectNodeIcon) {
			// Same lazy caching as getNaviNodeIcon, but with a separate image for the selected
			// state.
			selectNodeIcon = new ImageIcon(FreScanUtility.getResPath(freScanModule.getLmtNEInfo())
					+ "freScan/image/open.gif");
		}
		return selectNodeIcon;
	}

}
