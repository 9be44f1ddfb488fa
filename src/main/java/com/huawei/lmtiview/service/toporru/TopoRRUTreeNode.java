/*
 * Puts an RRU topology entry in the navigation tree and opens its window on a left double-click.
 * processMouseClicked refuses to act while TopoRRUResource.bDisconnection is set, then either
 * calls topoRRUInit or activates the window already registered. topoRRUInit builds a
 * TopoRRUMsgHandler and a TopoRRULayoutMgr that refer to each other, registers the internal frame
 * when not embedded, and starts the topology data query. Closing that frame calls clear(), which
 * undoes these steps and resets isTopoInit and iFrameID. clear() dereferences both collaborators,
 * so topoRRUInit must run first.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class TopoRRUTreeNode extends LmtNaviTreeNode {

	private static final String CLASS_NAME = "TopoRRUTreeNode";
    
	/**
	 * Stays null until topoRRUInit runs, and clear() relies on it being set.
	 */
	public TopoRRULayoutMgr topoRRULayoutMgr = null;

	/**
	 * Network element this node belongs to; it is passed to the online check, the message handler
	 * and the layout manager.
	 */
	private LmtNEInfo neinfo = null;
    
    /**
     * Created anew by each topoRRUInit, so a reopened window gets a fresh handler.
     */
    private TopoRRUMsgHandler topoMsgHandler = null;

	private ImapCommMgr mainInterface = null;

	private TopoRRUModule topoModule;

	private static final String METHOD_ENTER_DESCRIPTION = "enter";

	private static final String METHOD_EXIT_NORMAL_DESCRIPTION = "exit normally";

	private static final String TopoRRU_SERVICE_ID = "TopoRRU_SERVICE_ID";

	private static final String TopoRRU_PANEL_ID = "TopoRRU_PANEL_ID";

	private static final String TopoRRU_MODULE_ID = "TopoRRUModule";

	/**
	 * Only stores the collaborators; no handler, layout manager or window exists until
	 * topoRRUInit.
	 */
	public TopoRRUTreeNode(Object object, LmtNEInfo neinfo,
			ImapCommMgr mainInterface, boolean bInitialMacroFile,
			TopoRRUModule topoModule) {
		super(object);
		this.neinfo = neinfo;
		this.mainInterface = mainInterface;
		this.bInitialMacroFile = bInitialMacroFile;
		this.topoModule = topoModule;
	}

	/**
	 * Sentinel for iFrameID meaning no window is registered with the window manager.
	 */
	private static final int Closed = -1;

	private int iFrameID = Closed;

	/**
	 * Copied into the layout manager's TopoState during topoRRUInit; changing it later has no
	 * effect on a view already built.
	 */
	private boolean bInitialMacroFile;

	/**
	 * Set true as the last step of topoRRUInit and false first thing in clear(), so a repeat
	 * topoRRUInit call does nothing until the view is cleared.
	 */
	public boolean isTopoInit = false;

	// 双击节点打开内部窗体
	public void processMouseClicked(MouseEvent mouseEvent, LmtNEInfo lmtNEInfo) {
		String methodSignature = "processMouseClicked(MouseEvent,LmtNEInfo)";

		DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature,
				METHOD_ENTER_DESCRIPTION);
		// Checked on every click, not only double-clicks, so any click while disconnected shows
		// the wait message and returns.
		if (TopoRRUResource.bDisconnection == true) {
			DebugTracer
					.trace(
							1,
							CLASS_NAME,
							methodSignature,
							"LMT disconnects to NE.Exit the method.");
			JFrame main = ImapWorkbench.getInstance().getMainFrame();
			JOptionPane.showMessageDialog(main, TopoRRUResource.RESOURCE_ROUNDLE.getString("ReConnect_Wait"));
			return;
		}

		// Single clicks and right clicks fall through to the exit trace without doing anything.
		if (SwingUtilities.isLeftMouseButton(mouseEvent)
				&& (mouseEvent.getClickCount() == 2)) {
			try {
				// A full initialisation happens only when no window is registered, nothing is
				// initialised and the NE is online; with no window and the NE offline the wait
				// message is shown; every other double-click just activates iFrameID.
				if ((iFrameID == Closed) && isTopoInit == false && CommunicateUtil.isOnline(neinfo)) {
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature,
							"topoRRUInit()");
					topoRRUInit();
				}
				else if ((iFrameID == Closed) && isTopoInit == false) {
					JFrame main = ImapWorkbench.getInstance().getMainFrame();
					JOptionPane.showMessageDialog(main, TopoRRUResource.RESOURCE_ROUNDLE.getString("ReConnect_Wait"));
				}
				else {
				    DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature,
					           "FrameworkUtilities.getWindowManager().activateWindow(iFrameID)");
 					FrameworkUtilities.getWindowManager().activateWindow(iFrameID);	
 				} 				
			} catch (Exception e) {
				DebugTracer.trace(DebugTracer.EXCEPTION, CLASS_NAME, methodSignature,
						"Fail To Open RRU TOPO Panel");
			}
		}
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature,
				METHOD_EXIT_NORMAL_DESCRIPTION);
	}

	public void topoRRUInit() {		
		String methodSignature = "topoRRUInit()";

		DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature,
				METHOD_ENTER_DESCRIPTION);
		
		if (isTopoInit == false) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature,
					"initialize topo.");
						
			topoMsgHandler = new TopoRRUMsgHandler(neinfo);
			
			// A non-zero result is traced with its code, but initialisation carries on regardless.
			int iResult =topoMsgHandler.registCmd(mainInterface);
			if(iResult != 0) 
			{
				DebugTracer.trace(
						DebugTracer.SOFTWARE_ERROR,
						CLASS_NAME,
						methodSignature,
						"Failed to execute topoMsgHandler.registCmd(mainInterface)" +
								".the error code = " +iResult);
			}
			
			topoRRULayoutMgr = new TopoRRULayoutMgr(neinfo,
					topoMsgHandler, topoModule, this);

			// The layout manager needs the handler in its constructor, so the handler only
			// receives the layout manager afterwards.
			topoMsgHandler.settopoRRULayoutMgr(topoRRULayoutMgr);

			topoRRULayoutMgr.topoState.bInitialMacroFile = bInitialMacroFile;

			// //////////////////拓扑界面添加/////////////////////////////
			if(!ConfUtil.isRunEmbeded())
			{
				// In embedded mode no frame is registered and iFrameID stays Closed.
				final TopoRRUInternalFrame internalFrame = topoRRULayoutMgr.gettopoRRUInternalFrame();                            
                iFrameID = windowRegister(internalFrame);
                
                //if the TopoRRUInternalFrame closing, clear()	
                internalFrame.addInternalFrameListener(new InternalFrameAdapter()
                        {
                          // Closing the frame tears everything down, so the next double-click
                          // finds iFrameID Closed and isTopoInit false and initialises again.
                          public void internalFrameClosing(InternalFrameEvent e)
                          {
                            TopoRRUTreeNode.this.clear();
                          }    	
            			});
			}		

			/* 启动实时属性上报 对所有的节点 */
			topoMsgHandler.sendStartQueryTopoDataCmd();
			// Set only after the query has been started; if an earlier step throws, the flag stays
			// false.
			isTopoInit = true;
		}
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature,
				METHOD_EXIT_NORMAL_DESCRIPTION);
	}	
	
	/**
	 * Needs topoRRUInit to have run, since topoRRULayoutMgr and topoMsgHandler are dereferenced
	 * without null checks.
	 */
	public void clear() {
		String methodSignature = "clear()";
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature,
				METHOD_ENTER_DESCRIPTION);
		
		isTopoInit = false;
		
		topoRRULayoutMgr.topoState.bTopoMapMode = false;
		topoRRULayoutMgr.topoState.bIsOpenOverViewingWindow = false;
		
      	topoMsgHandler.realeseThreadRes();
        
        topoMsgHandler.sendStopQueryTopoDataCmd();
        
        topoMsgHandler.unRegistCmd();
        // Matches the embedded check in topoRRUInit, which is the only place a window gets
        // registered.
        if(!ConfUtil.isRunEmbeded())
        {
            FrameworkUtilities.getWindowManager().unregisterWindow(iFrameID);
            iFrameID = Closed;
        }
        topoRRULayoutMgr.clear();
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, CLASS_NAME, methodSignature,
				METHOD_EXIT_NORMAL_DESCRIPTION);
	}

	/**
	 * For a new frame, registers it with the arguments 100, false, false, then maximises and
	 * activates it and returns the new id. For a frame already registered, it reads the active
	 * window id before activating the frame and returns that id.
	 */
	private int windowRegister(InternalFrame internalFrame) {
		WindowManager windowManager = FrameworkUtilities.getWindowManager();

		int registerWindowId;
		if (!internalFrame.isRegistered()) {
			registerWindowId = windowManager.registerWindow(
					internalFrame, 100, false, false);
			windowManager.maximizeWindow(internalFrame.getWindowId());
			windowManager.activateWindow(internalFrame.getWindowId());
			return registerWindowId;
		}
		registerWindowId = windowManager.getActiveWindowId();
		windowManager.activateWindow(internalFrame.getWindowId());
		return registerWindowId;
	}

	/**
	 * getServiceID and getSubServiceID both return the same constant.
	 */
	public String getServiceID() {
		return TopoRRU_SERVICE_ID;
	}

	public String getSubServiceID() {
		return TopoRRU_SERVICE_ID;
	}

	/**
	 * Builds a new ImageIcon from the NEPATH prefix on each call; the selected icon uses the same
	 * image.
	 */
	public ImageIcon getNaviNodeIcon() {
		return new ImageIcon(TopoRRUResource.NEPATH + "style/defaultstyle/conf/toporru/image/TopoRRUIcon.gif");
	}

	public ImageIcon getSelectNaviNodeIcon() {
		return new ImageIcon(TopoRRUResource.NEPATH + "style/defaultstyle/conf/toporru/image/TopoRRUIcon.gif");
	}

	public boolean hasNodeRelaServicePanel() {
		return true;
	}

	public String getModuleID() {
		return TopoRRU_MODULE_ID;
	}

	public String getPanelID() {
		return TopoRRU_PANEL_ID;
	}

	/**
	 * getPanel returns null, matching this false result.
	 */
	public boolean hasPanel() {
		return false;
	}

	public JPanel getPanel(LmtNEInfo lmtNEInfo) {
		return null;
	}
}
