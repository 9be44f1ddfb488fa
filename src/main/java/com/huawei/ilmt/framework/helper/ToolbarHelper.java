/*
 * Sets tooltips on the main toolbar buttons and, when reconnection is available, loads a dynamic
 * toolbar group holding a reconnect button whose enabled state then follows connection events.
 * initiate must run before processEvent, because until the button is loaded
 * setReconnectButtonEnable does nothing.
 */
package com.huawei.ilmt.framework.helper;

import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.main.LmtCommMgr;
import com.huawei.iview.commstyle.commini.ToolBarButton;
import com.huawei.iview.framework.toolbarmanagement.ToolbarManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

/**
 * 
 * ToolbarHelper for the Tool bar in the main frame
 *
 */
public class ToolbarHelper {
	private static final ResourceBundle res =
		ResourceBundle.getBundle("com.huawei.ilmt.framework.util.Res");
	
	/**
	 * Null until setToolbarBtn loads the dynamic group; it is checked before each update.
	 */
	private ToolBarButton reconnectTbBtn = null;
	
	public ToolbarHelper() {
		
	}
	
	public void initiate(){
		setToolbarBtn();
	}
	/**
	 * Path of the dynamic toolbar group that holds the ReconnectToolbar button.
	 */
	private final String TOOLBAR_PATH = new StringBuffer("conf").append(File.separator)
						.append("mainfrm").append(File.separator).append("lmttoolbar").toString();
	private void setToolbarBtn(){
		
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ToolbarHelper", "setToolbarBtn", "ImapIntegerateManager.setToolbarBtn()");
		
		ToolbarManager tool = FrameworkUtilities.getToolbarManager();
		ToolBarButton btn = null;
		tool.getToolGroup("", "");
		String[] toolBtnName ={"Exit1", "LogoutToolbar", "LockTerminal", "MMLClient",
				 "navitree", "outputwindow","help"};
		boolean isLogin = ImapLoginMgr.getInstance().isOnline();
		String restips = null;
		//set tip
		for(int i = 0; i< toolBtnName.length;i++){
			btn = tool.getToolBarButton("mainTool", "System", toolBtnName[i]);
			if(null != btn){
				// Offline, the logout button takes the ReLoginOffline tip, while every other
				// button uses its own name as the resource key; buttons not found are skipped.
				if(!isLogin && "LogoutToolbar".equals(toolBtnName[i])){
					restips = res.getString("ReLoginOffline");
				}else{
					restips = res.getString(toolBtnName[i]);
				}
				btn.setToolTipText(restips);
				btn = null;
			}
		}
		
		// The group is loaded only when isConnectReformed is true and status is not 2; the button
		// starts enabled only for status 6, and failures such as a missing button are traced.
		if(LmtCommMgr.getInstance().isConnectReformed() && 2 != ImapLoginMgr.getInstance().getStatus()){
			try{
				
				tool.loadDynamicToolbarGroup(TOOLBAR_PATH, "mainTool");
				
				reconnectTbBtn = tool.getToolBarButton("mainTool", "System", "ReconnectToolbar");
				
				reconnectTbBtn.setEnabled(6 == ImapLoginMgr.getInstance().getStatus());
			}catch(Exception ex){
				DebugTracer.trace(ex);
			}
		}
	}

	public void processEvent(int iEventId, Object object){
		// The object must be an ArrayList holding the port number string at index 1; null ends
		// processing.
		ArrayList arrList = (ArrayList)object;
		
		if(null == arrList)return;
		
		String portNum = (String)arrList.get(1);
		
		String mmlPort = PortCommMgr.getInstance().getPort("MML");
		
		switch(iEventId){
			// Events 21 and 22 disable the button only for the MML port, 66 disables it for any
			// port, 20 enables it, and other events are ignored.
			case 21:
			case 22:
				if(mmlPort.equals(portNum)){
					setReconnectButtonEnable(false);
				}
				break;
			case 66:
				setReconnectButtonEnable(false);
				break;
			case 20:
				setReconnectButtonEnable(true);
				break;
		}
	}
	private void setReconnectButtonEnable(final boolean b){
		// Deferred so the button changes on the Swing event thread whichever thread delivers the
		// event.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				if(null != reconnectTbBtn)reconnectTbBtn.setEnabled(b);
			}
		});
	}
}
