/*
 * Builds the software-management navigation tree from configuration files, opens one internal
 * frame per panel class loaded by reflection, and relays MML command traffic between the network
 * element and per-command handlers. getTreeNode stores the element info and reads the
 * configuration that maps node names to panel classes. showSoftwareInternalFrame then uses that
 * map and caches each frame under its class name in openedDlgMap. Incoming messages arrive in
 * handleMessage, which logs the report and forwards it to the handler in lmtMsgHandlerList whose
 * command matches once IP and PWD values are blanked. Most state is static, so a constructor and
 * getTreeNode must run before the static send methods, and stop resets that state.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLCommand;
import com.huawei.imapm.stub.MMLCommandHolder;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.MMLReportHolder;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.common.VersionGetManager;
import com.huawei.lmtiview.service.ftpserver.FTPServerModule;
import com.huawei.lmtiview.service.ftpserver.UserInfo;
import com.huawei.lmtiview.service.softwaremgr.bz2.UnZipMenu;
import com.huawei.lmtiview.service.softwaremgr.common.IViewMessageDialog;
import com.huawei.lmtiview.service.softwaremgr.common.ParseNodeBSMConfigFile;
import com.huawei.lmtiview.service.softwaremgr.ftp.FtpSettingUtilities;

import java.awt.Component;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.omg.CORBA.ORB;

public class SoftwareMgrMoudle extends BaseModule implements LmtModule, LmtMsgHandler  {
	/**
	 * Holds, under the key "processInfo", the Vector array that getCommandStrVector returns.
	 */
	public static HashMap commandStrMap = new HashMap();
    /**
     * Maps a panel's fully qualified class name to the internal frame showing it. getInternalFrame
     * derives the same key from a panel instance, which is how the static helpers find a panel's
     * frame.
     */
    public static HashMap openedDlgMap = new HashMap();
    private final static String moduleName = "SoftwareMgrMoudle";
	
    //LMT版本路径
    public static String versionPath = null;
    //打开节点的图标路径
    public static String openGifPath = null;
    //关闭节点的图标路径
    public static String closeGifPath = null; 
    
    /**
     * Area read from the sminit file. Its description containers supply the child node names that
     * getTreeNode adds under the root.
     */
    private AreaDescContainer smNodeAreaContainer = null;
	private DescContainer[] smSubNodeContainer = null;
    /**
     * Static, so the static send methods build their headers from the element stored by the latest
     * getTreeNode call. It is null before that call and after stop.
     */
    private static LmtNEInfo lmtNEInfo = null;     
    public static  ModuleManager modMgr = null;
    /**
     * Maps node name to panel class name, read from the "NodeName_ClassName" item of the
     * "SoftwareMgr Dialog" section.
     */
    private static HashMap classNameMap = null;
    public static HashMap smConfigFileMap = null;
    public static SoftwareUpdateDialog dialog = null;
    
    // 关闭所有监听窗口
    public static boolean closeFrameFlag = false;
    /**
     * Taken from ImapCommMgr by each constructor and written into every outgoing header. It is -1
     * until a module is constructed, and because it is static the latest instance's ID wins.
     */
    public static short handlerID = -1;
    /**
     * Keys are MML command strings and values are the handlers that receive matching reports. Each
     * constructor replaces it with an empty table, and stop sets it to null.
     */
    public static Hashtable lmtMsgHandlerList = null;
    
    // 存放各个注册窗口对象
    public static HashMap registerMap = new HashMap();
    
    /**
     * Besides the base setup, this resets closeFrameFlag, replaces the handler table with an empty
     * one (dropping handlers added under an earlier instance) and takes a fresh handler ID.
     */
    public SoftwareMgrMoudle(ModuleManager moduleMgr, ORB orbRef,
    		String terminalIdValue, String instanceIdValue)throws ModuleManagementException {
        super(moduleMgr, orbRef, terminalIdValue, instanceIdValue);
        modMgr = moduleMgr;
        closeFrameFlag = false;
        lmtMsgHandlerList = new Hashtable();
        // 取得handlerID
        handlerID = ImapCommMgr.getInstance().getHandlerID();
    }
    
    /**
     * Performs the same resets as the four-argument constructor, but does not assign modMgr.
     */
    public SoftwareMgrMoudle(ModuleManager moduleMgr) throws ModuleManagementException {
    	super(moduleMgr);
    	closeFrameFlag = false;
    	lmtMsgHandlerList = new Hashtable();
    	 // 取得handlerID
    	handlerID = ImapCommMgr.getInstance().getHandlerID(); 	
    }
  
	/**
	 * The element is stored in the static field before anything else, so later static calls use it
	 * even if reading the configuration fails. Any exception is traced, and null is returned if it
	 * happens before the root is built.
	 */
	public LmtNaviTreeNode getTreeNode(LmtNEInfo lmtNEInfo) {
      SoftwareMgrTreeNode  rootNode = null;
      try{      
          //1.取得lmt的版本路径
          versionPath = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);
          SoftwareMgrMoudle.lmtNEInfo = lmtNEInfo;
          
          if(versionPath != null){             	
        	  ParseNodeBSMConfigFile configFile = new ParseNodeBSMConfigFile();
        	  // The parsed SM map is kept in smConfigFileMap, and the icon paths and sminit file
        	  // are all resolved under the same version path.
        	  smConfigFileMap = configFile.readConfileFile(versionPath + "style/defaultstyle/conf/softwaremgr/SM");
     		  openGifPath = versionPath + LmtResourceBundle.getResourcePath() + "softwaremgr/icon/open.gif";
     		  closeGifPath = versionPath + LmtResourceBundle.getResourcePath() + "softwaremgr/icon/node.gif";
				readSMXmlFile(versionPath + LmtResourceBundle.getResourcePath() + "softwaremgr/sminit");
          }

			// If versionPath was null, the containers left by an earlier call are used. If there
			// were none, the NullPointerException is caught below and the method returns null.
			rootNode = new SoftwareMgrTreeNode(smNodeAreaContainer.areaname.getValue(), this, lmtNEInfo);
			// The tree is two levels deep: every item of every description container becomes a
			// direct child of the root. For example, two containers with 3 and 2 items give a root
			// with 5 children.
			for (int i = 0; i < smNodeAreaContainer.getDescContainerCount(); i++)
			{
				for (int j = 0; j < smSubNodeContainer[i].getParasItemCount(); j++)
				{
					rootNode.add(new SoftwareMgrTreeNode(smSubNodeContainer[i].getParasItemValue(j), this, lmtNEInfo));
				}
			}
        }catch (Exception ex) {
            DebugTracer.trace(ex);
        }      
        return rootNode;
    }
    
	/**
	 * 读取Sminit配置文件
	 * @param filePath
	 */
	
	private void readSMXmlFile(String filePath)
	{
		// Fills classNameMap and the area containers, which showSoftwareInternalFrame and
		// getTreeNode read later.
		try
		{
			CommStyleInfo info = CommStyleManager.getInstance().getAbsCommStyleFile(filePath);
			classNameMap = info.getParasItemHash("SoftwareMgr Dialog",
					"NodeName_ClassName");
			smNodeAreaContainer = info.getAreaDescContainer(SoftwareMgrRes.SOFTWARE_MANAGEMENT);
			smSubNodeContainer = smNodeAreaContainer.getDescContainer();
		}
		catch (Exception me)
		{
			DebugTracer.trace(me);
			classNameMap.clear();
		}
	}


    /**
     * 功能：打开对应的节点面板
     */
    public void showSoftwareInternalFrame(LmtNEInfo lmtNEInfo, String smNodeName) {
    	
    	//从窗口管理器中取出对象
        WindowManager windowManager = FrameworkUtilities.getWindowManager();
        // Without a window manager nothing is created or cached.
        if (null == windowManager) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                moduleName, "showSoftwareInternalFrame(LmtNEInfo, String)",
                "[windowManager == null] Error!");
            return;
        }                     
        
        //窗口对象
        SoftwareInternalFrame softwareInternalFrame = null;
        // The node name must be a key of classNameMap. The trimmed class name is then both the
        // reflection target and the openedDlgMap key.
        String className =  classNameMap.get(smNodeName).toString().trim();
        // There are three cases: a class never opened gets a new frame; a cached frame that is no
        // longer registered is replaced by a brand-new frame and panel; a registered frame is only
        // brought to the front.
        if (!openedDlgMap.containsKey(className)) { //判断要打开的窗口对象是否已经创建，若没有则创建一个新的窗口对象
            softwareInternalFrame = createSoftwareInternalFrame(lmtNEInfo, className);
            
            registerWindow(windowManager, softwareInternalFrame);
            	//将softwareInternalFrame置为激活状态
              windowManager.activateWindow(softwareInternalFrame.getWindowId());
              softwareInternalFrame.resize();
        } else {                                                 //创建过了
            softwareInternalFrame = (SoftwareInternalFrame)openedDlgMap.get(className);
            // The stale frame is not reused. createSoftwareInternalFrame overwrites its map entry
            // with the new frame.
            if (!softwareInternalFrame.isRegistered()) {		 //已经创建了的对象但没有激活注册
                softwareInternalFrame = createSoftwareInternalFrame(lmtNEInfo,className);
                registerWindow(windowManager,softwareInternalFrame);
                  windowManager.activateWindow(softwareInternalFrame.getWindowId());
                  softwareInternalFrame.resize();
            }else {
              //若已经激活,则指定激活
                windowManager.activateWindow(softwareInternalFrame.getWindowId());
            }
        }
    }

    // 根据节点名称的不同，动态生成对应的窗口对象
    private SoftwareInternalFrame createSoftwareInternalFrame(
        LmtNEInfo lmtNEInfo, String className) {

        // Returns null before anything is cached, so the map is left unchanged.
        if (lmtNEInfo == null) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, moduleName, 
                "createEsrInternalFrame(LmtNEInfo, String)",
                "[lmtNEInfo == null]");
            return null;
        }
        
        // 新建含有内部窗口的对象
        SoftwareInternalFrame softwareInternalFrame = new SoftwareInternalFrame();

		// 利用反射机制取得相对应的panel对象
        try {        	
            // The frame is cached before the reflective load so the catch below can remove it. On
            // failure the frame is still returned without a panel, and the next call for this
            // class tries again.
            openedDlgMap.put(className, softwareInternalFrame);
            // The class needs an accessible no-argument constructor and must implement
            // LmtModulePanel. Otherwise the exception path runs.
            LmtModulePanel softwarePanel = (LmtModulePanel)Class.forName(className).newInstance();
            //向SoftwareInternalFrame对象中添加模块对象
            softwareInternalFrame.setSoftwarePanel(softwarePanel);
        }
        catch (Exception ex) {
			DebugTracer.trace(ex);

			// remove this entry from the opened map, so that a new panel is created next time
			openedDlgMap.remove(className);
        }
        return softwareInternalFrame;
    }
    
    //激活窗口
    private void registerWindow(WindowManager windowManager, SoftwareInternalFrame softwareInternalFrame){
        // On the event dispatch thread, registration happens at once.
        if (SwingUtilities.isEventDispatchThread()){
          	windowManager.registerWindow(softwareInternalFrame);
        } else {
           	// Off the event thread, registration is queued and runs after this method returns, so
           	// the caller's activateWindow and resize can run before it.
           	SwingUtilities.invokeLater(new Runnable() {
           			public void run(){
           				windowManager.registerWindow(softwareInternalFrame);
               		}
           	});
        }
    }
          
    public static LmtNEInfo getLmtNEInfo(){
        return lmtNEInfo;
    }

	public boolean isSingleInstancePanel(String panelName) {
	    return false;
	}
    

    /**
     *
     * @see com.huawei.imapm.framework.LmtModule#getModuleName()
     */
    @Override
    public String getModuleName() {
        return moduleName;
    }

    public LmtNEInfo getNEInfo() {
        return SoftwareMgrMoudle.lmtNEInfo;
    }

    public JPanel getTreePanel(LmtNEInfo lmtNEInfo) {
        return null;
    }

    public JPanel getModulePanel(LmtNEInfo lmtNEInfo, String panelName, Object obj) {
        return null;
    }

    public JDialog getModuleDialog(LmtNEInfo lmtNEInfo, String panelName, Object obj) {
        return null;
    }

    public void activateModuleWindow(LmtNEInfo lmtNEInfo, String panelName, Object obj) {
    }

    /**
     *
     * @see com.huawei.imapm.framework.LmtModule#processCommonEvent(int, java.lang.Object)
     */
    public void processCommonEvent(int eventID, Object Infoarg) {
        // Every event ID is traced. Only ID 11 also does more work: it appends the
        // network-disconnected notice to the registered dialogs through checkAndSetDiolag.
        switch (eventID)
        {
            case 10:
                {
                    DebugTracer.trace(
                        DebugTracer.SOFTWARE_ERROR, moduleName,
                        "processCommonEvent", "EventID = 10");
                    break;
                }
            case 11:
                {
                    DebugTracer.trace(
                        DebugTracer.SOFTWARE_ERROR, moduleName,
                        "processCommonEvent", "EventID = 11");
                    checkAndSetDiolag();
                    break;
                }
            case 12:
                {
                    DebugTracer.trace(
                        DebugTracer.SOFTWARE_ERROR, moduleName,
                        "processCommonEvent", "EventID = 12");
                    break;
                }
            case 13:
                {
                    DebugTracer.trace(
                        DebugTracer.SOFTWARE_ERROR, moduleName,
                        "processCommonEvent", "EventID = 13");
                    break;
                }
            default:
                {
                    DebugTracer.trace(
                        DebugTracer.SOFTWARE_ERROR, moduleName,
                        "processCommonEvent", "EventID = " + eventID);
                }
        }
    }

	public boolean isSinglePanelInstance(String panelName) {
	    return false;
	}


	public void addMenu() {
		String resPath;

		try {
			// Menu resources are located at the stored element's version path followed by the
			// resource subpath. UnZipMenu adds its entries to the main menu manager.
			MenuManager menuManager = (MenuManager) (Object) getLocalReference("mainmenumanager");
			resPath = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo)
					+ LmtResourceBundle.getResourcePath();
			UnZipMenu.getInstance().addMenu(menuManager, resPath);
		} catch (Exception e) {
			DebugTracer.trace(e);
		}
    }

	public void initialize() {
		// These steps run in order inside one try, so an exception in addMenu skips the PDU
		// registration and the FTP defaults.
		try {
			LmtFrameworkUtilities.addModule(getModuleName(), this);
			addMenu();
			registServerPDU();
			//ftp默认参数
			FtpSettingUtilities.initFtpServerInfo();
		} catch (Exception ex) {
			DebugTracer.trace(ex);
		}
	}

	@Override
	public void reinitialize() {
	    try {
	        initialize();
	    } catch (Exception e) {
	        DebugTracer.trace(e);
	    }
	}

    private void registServerPDU() {

        // If the element is not online, no handler is registered and no command is sent.
        if (!CommunicateUtil.isOnline(lmtNEInfo)) {
            return;
        }

        try {
            LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(lmtNEInfo);
            // The header carries this module's handler ID and command ID 74016. The module is
            // registered as the handler for that header before an empty command is sent
            // synchronously with it.
            msgHeader.HandlerID = handlerID;
            msgHeader.CommandID = 74016;

            ImapCommMgr.getInstance().registerMsgHandler(msgHeader, this);

            MMLCommand cmd = new MMLCommand("");
            MMLCommandHolder reqHolder = new MMLCommandHolder(cmd);
            CommunicateUtil.sendSynchronizedCmd(msgHeader, reqHolder, null);

        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }
    }

    /**
     * 取消注册MsgHandler
     */
    private void unregisterMsgHandler(LmtMsgHeader msgHeader) {

        if (null == msgHeader) {
            return;
        }

        // This changes the caller's header object. unregistServerPDU unregisters with 74017 in
        // place and then sets CommandID again before sending.
        msgHeader.CommandID = 74017;
        //取消注册MsgHandler
        ImapCommMgr.getInstance().unregisterMsgHandler(msgHeader);
    }

    @Override
    public void stop() {
        try {
            MenuManager menuManager = null;

            // The menus are unloaded first, and any exception in this try skips all of the steps
            // that follow.
            menuManager = (MenuManager) (Object) getLocalReference("mainmenumanager");
            menuManager.unloadMenus("ToolMenu");
            //取消注册PDU
            unregistServerPDU();

            // unregistServerPDU above builds its header from lmtNEInfo, so it has to run before
            // that field is cleared here.
            if (lmtMsgHandlerList != null) {
                lmtMsgHandlerList.clear();
                lmtMsgHandlerList = null;
            }
			versionPath = null;
			openGifPath = null;
			closeGifPath = null;
			smNodeAreaContainer = null;
			smSubNodeContainer = null;
			lmtNEInfo = null;
			modMgr = null;
			classNameMap = null;
			smConfigFileMap = null;
			// Set only here. Each constructor sets it back to false.
			closeFrameFlag = true;
        } catch (Exception e) {
            DebugTracer.trace(e);
        }
    }

    @Override
    public void clear() {
    	stop();
    }


	/**
	 * With the local FTP server, the name comes from FTPServerModule's user record, and null is
	 * returned if that record is missing. Otherwise the configured FTP server user name is
	 * returned.
	 */
	public static String getUserName() {
		String userName = null;
		if (FtpSettingUtilities.isLMTFtpServer()) {
			UserInfo userInfo = FTPServerModule.getFTPUserPass();
			if (userInfo != null) {
				userName = userInfo.strUserName;
			} else {
				DebugTracer
						.trace(
								3,
								moduleName,
								"getUserName()",
								"Get ftp user name failed"
										+ ", check file D:/HW LMT/adaptor/serveradaptor/lib/SFTPServer.ini");
				return null;
			}
		} else {
			userName = FtpSettingUtilities.getFtpServerUserName();
		}
		
		return userName;
	}


	/**
	 * Follows the same two branches as getUserName, but returns the password and yields null when
	 * the local server's user record is missing.
	 */
	public static String getPwd() {
		String password = null;
		if (FtpSettingUtilities.isLMTFtpServer()) {
			UserInfo userInfo = FTPServerModule.getFTPUserPass();
			if (userInfo != null) {
				password = userInfo.strPassword;
			} else {
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, moduleName,
						"getPwd()",
						"Get ftp password failed"
							+ ", check file D:/HW LMT/adaptor/serveradaptor/lib/SFTPServer.ini");
				return null;
			}
		} else {
			password = FtpSettingUtilities.getFtpServerPassword();
		}
		
		return password;
	}


	/**
	 * Shows the FTP failure dialog and returns false when either value is null, as getUserName and
	 * getPwd return on failure. An empty string passes.
	 */
	public static boolean checkUser(Component component, String userName,
			String pwd) {
		if (userName == null || pwd == null) {
			IViewMessageDialog.showFailureDialog(SoftwareMgrRes.FTPSERVER_STAT_FAILED);
			return false;
    	}
		
		return true;
	}


	public static synchronized String getIpAddress() {
		String serverIp = null;

		if (FtpSettingUtilities.isLMTFtpServer()) {
        try {
            InetAddress addr = InetAddress.getLocalHost();
            serverIp = addr.getHostAddress();
        } catch (UnknownHostException e) {
            DebugTracer.trace(e);
        } finally {
            // 任何异常都返回取到的地址或本机回环地址
            if (serverIp == null)
                serverIp = "127.0.0.1";
            return serverIp;
        }
		} else {
			serverIp = FtpSettingUtilities.getFtpServerIP();
		}
        
        return serverIp;
    }
	
    public HashMap getNodeIDAndNeID(){
    	HashMap nodeIDAndNeIDMap = null;
    	
    	return nodeIDAndNeIDMap;
    }


	/**
	 * Reinterprets text whose bytes were read as ISO-8859-1, decoding them with the platform
	 * file.encoding. For example, with UTF-8 the two-character string "Ã©" (bytes C3 A9) becomes
	 * "é". Null gives "", and on an exception the input is returned unchanged.
	 */
	public static synchronized String convertChToEn(String str) {
		String temp = null;

		if (str == null) {
			return "";
		} else {
			temp = str;
		}

		try {
			String fileEncoding = System.getProperty("file.encoding"); // 编码格式
			// Characters above U+00FF cannot be encoded as ISO-8859-1 and turn into '?' here.
			temp = new String(temp.getBytes("iso8859-1"), fileEncoding);
		} catch (Exception e) {
			DebugTracer.trace(e);
		}

		return temp;
    }


	/**
	 * The inverse of convertChToEn: the text is encoded with file.encoding and each byte is read
	 * back as one ISO-8859-1 character. For example, with UTF-8, "é" becomes "Ã©". Null gives "".
	 */
	public static synchronized String convertEnToCh(String str) {
		String temp = null;

		if (str == null) {
			return "";
		} else {
			temp = str;
		}

		try {
			String fileEncoding = System.getProperty("file.encoding"); // 编码格式
			temp = new String(temp.getBytes(fileEncoding), "iso8859-1");
		} catch (Exception e) {
			DebugTracer.trace(e);
		}

		return temp;
    }
    
    public static Vector[] getCommandStrVector() {
        // 返回创建文件夹需要的参数
        Vector[] processInfoVector = (Vector[])commandStrMap.get("processInfo");

        for (int i = 0; i < processInfoVector.length; i++) {
            processInfoVector[i] = null;
        }

        return processInfoVector;
    }
    
    /**
     * 关闭了一个窗口
     */
    
	public static boolean closeInternalFrame(LmtModulePanel panel) {

		// A panel with no cached frame counts as already closed, so true is returned.
		SoftwareInternalFrame internalFrame = getInternalFrame(panel);
		if (internalFrame != null) {
			return closeInternalFrame(internalFrame);
		}
		return true;
	}
    
	
    private static boolean closeInternalFrame(SoftwareInternalFrame internalFrame) {

        // Returns the window manager's result for closing the window. It returns false only when
        // there is no window manager, and true for a null frame.
        WindowManager windowManager = FrameworkUtilities.getWindowManager();
        if (null == windowManager) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, moduleName, 
                "closeInternalFrame(SoftwareInternalFrame)",
                "[windowManager == null] Error!");
            return false;
        }

        if (internalFrame == null) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, moduleName, 
                "closeInternalFrame(SoftwareInternalFrame)",
                "[internalFrame == null] Error!");
            return true;
        }

        int widowsID = internalFrame.getWindowId();

        // The frame is not removed from openedDlgMap here. showSoftwareInternalFrame later decides
        // between reuse and re-creation through isRegistered.
        return windowManager.closeWindow(widowsID);
    }

	public static void updateInternalFrame(LmtModulePanel panel) {
		SoftwareInternalFrame internalFrame = getInternalFrame(panel);
		if (internalFrame != null) {
			internalFrame.updateUI();
		}
	}
	
	/**
	 * Each cached frame updates its FTP type first and then its UI. Null values are skipped.
	 */
	public static void updateAllInternalFrame(){
		SoftwareInternalFrame internalFrame = null;
		Iterator iterators = openedDlgMap.values().iterator();
		while (iterators.hasNext()) {
			internalFrame = (SoftwareInternalFrame) iterators.next();
			if (internalFrame != null) {
				internalFrame.updateFtpType();
				internalFrame.updateUI();
			}
		}
	}
	
	/**
	 * Inner and anonymous panel classes map to their outer class, so "a.b.FooPanel$1" looks up
	 * "a.b.FooPanel". Returns null if that class has no cached frame.
	 */
	public static SoftwareInternalFrame getInternalFrame(LmtModulePanel panel){
		String className = panel.getClass().getName();
		// 获取类的名称
		if (className.indexOf("$") >= 0) {
			className = className.substring(0, className.indexOf("$"));
		}
		// 判断是否已经打开了窗口
		if (openedDlgMap.containsKey(className)) {
			// 获取已经打开的窗口对象
			return (SoftwareInternalFrame) openedDlgMap.get(className);
		}
		
		return null;
	}
	
	/**
	 * 更新界面
	 */
	public static void updateUI(LmtModulePanel panel) {
		SoftwareInternalFrame internalFrame = getInternalFrame(panel);
		if (internalFrame != null) {
			internalFrame.updateUI();
		}
	}

    // *********************************** 收到Mml报告消息 ***********************************

    /**
     * 接收LMT发送上来的消息,并进行处理
     *
     * @param lmtMsgHeader 消息头
     * byteArray 消息的内容
     */
	public int handleMessage(LmtMsgHeader lmtMsgHeader, byte[] byteArray) {
		LmtMsgHandler softwareHandler = null;
		try {
			// The converted report text goes into the maintenance messages before dispatch, so it
			// is logged even when no handler matches.
			String repStr = getMMLCmdRep(lmtMsgHeader, byteArray);
			// 将此命令添加到维护信息中
			if (repStr != null && repStr.length() != 0) {
				LmtFrameworkUtilities.addMaintenaceMessage(repStr);
			}
			// 根据需要取出对应的MML命令
			String mmlCommand = getMMLCommand(lmtMsgHeader, byteArray);
			// The command echoed in the report selects the handler, and -1 is returned when none
			// matches or decoding throws.
			softwareHandler = selectLmtMsgHandler(mmlCommand);
			if (softwareHandler == null) {
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, moduleName, 
					"handleMessage( )",
					"[LmtMsgHandler == null] Error!");
				return -1;
			}
        } catch (Exception ex) {
            DebugTracer.trace(ex);
            return -1;
		}
		// Called outside the try, so exceptions from the selected handler propagate to the caller.
		return softwareHandler.handleMessage(lmtMsgHeader, byteArray);
    }
    
    // 取得发送MML命令 
	private String getMMLCommand(LmtMsgHeader lmtMsgHeader, byte[] byteArray) {

        // Decodes the same bytes as getMMLCmdRep. Each call builds its own holder, so the payload
        // is parsed twice per message.
        MMLReportHolder reportHolder = new MMLReportHolder();
        ImapCommMgr.getInstance().byte2Struct(byteArray, reportHolder);

        MMLReport report = reportHolder.value;

        return report.CmdString;
    }

    // 取得MML返回的结果 
    private String getMMLCmdRep(LmtMsgHeader lmtMsgHeader, byte[] byteArray) {
		String repStr = null;

        MMLReportHolder reportHolder = new MMLReportHolder();
        ImapCommMgr.getInstance().byte2Struct(byteArray, reportHolder);

        MMLReport report = reportHolder.value;
		// Only the report text is converted here. The command string is converted later inside
		// checkResMMLCommand.
		repStr = convertChToEn(report.Report);

		return repStr;
    }

    // 根据MML报告决定转发处理
	private LmtMsgHandler selectLmtMsgHandler(String mmlCommand) {

		LmtMsgHandler softwareHandler = null;
		// Null or empty commands are traced and yield no handler.
		if (mmlCommand == null || mmlCommand.length() == 0) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, moduleName, 
					"selectLmtMsgHandler(String)",
					"[mmlCommand == null] Error!");
            return null;
        }
		boolean checkFlag = false;
		String srcMMLCommand = "";
		// The first registered command that matches wins. Hashtable iteration order is
		// unspecified, so if several keys match, the choice between them is not fixed.
		Iterator iterator = lmtMsgHandlerList.keySet().iterator();
		while (iterator.hasNext()) {
			srcMMLCommand = (String) iterator.next();
			checkFlag = checkResMMLCommand(srcMMLCommand, mmlCommand);
			if (checkFlag) {
				break;
			}
		}
		if(checkFlag){
			softwareHandler = getLmtMsgHandler(srcMMLCommand);
		}
        return softwareHandler;
    }
    
    private boolean checkResMMLCommand(String srcMMLCommand, String resMMLCommand) {
        // Only the incoming command is converted. Registered keys are compared as stored.
        resMMLCommand = convertChToEn(resMMLCommand);
        // 处理dldsoftware命令
        if (srcMMLCommand != null && srcMMLCommand.equals("DLD SOFTWARE:")
        		&& resMMLCommand.startsWith("DLD SOFTWARE:")) {
            return true;
        }
    
        // 去掉IP和PWD参数的值后再比较命令
        int indexIPSrc = srcMMLCommand.indexOf("IP=\"");
        int indexIPEndSrc = 0;
        if (indexIPSrc != -1) {
            indexIPEndSrc = srcMMLCommand.indexOf("\"", indexIPSrc + 5);
            // indexIPSrc + 3 keeps "IP=" without the opening quote. The closing quote is searched
            // from the second value character, and the text after it is appended.
            srcMMLCommand = srcMMLCommand.substring(0, indexIPSrc + 3) + srcMMLCommand.substring(indexIPEndSrc + 1);
        }                

        int indexPWDSrc = srcMMLCommand.indexOf("PWD=\"");
        int indexPWDEndSrc = 0;
        if (indexPWDSrc != -1) {
            indexPWDEndSrc = srcMMLCommand.indexOf("\"", indexPWDSrc + 6);
            // indexPWDSrc + 4 keeps "PWD=", and the search from indexPWDSrc + 6 skips the opening
            // quote and the first value character.
            srcMMLCommand = srcMMLCommand.substring(0, indexPWDSrc + 4) + srcMMLCommand.substring(indexPWDEndSrc + 1);
        }

        int indexIPRes = resMMLCommand.indexOf("IP=\"");
        int indexIPEndRes = 0;
        if (indexIPRes != -1) {
            indexIPEndRes = resMMLCommand.indexOf("\"", indexIPRes + 5);
            resMMLCommand = resMMLCommand.substring(0, indexIPRes + 3) + resMMLCommand.substring(indexIPEndRes + 1);
        }                

        int indexPWDRes = resMMLCommand.indexOf("PWD=\"");
        int indexPWDEndRes = 0;            
        if (indexPWDRes != -1) {
            indexPWDEndRes = resMMLCommand.indexOf("\"", indexPWDRes + 6);
            resMMLCommand = resMMLCommand.substring(0, indexPWDRes + 4) + resMMLCommand.substring(indexPWDEndRes + 1);
        }
        
        // Only the first occurrence of each parameter is blanked. Everything else, including
        // spacing and case, must match exactly.
        return srcMMLCommand.equals(resMMLCommand);
    }

	/**
	 * 功能描述: 获得指定的LmtMsgHandler对象  
	 * @param mmlCommand
	 */
    private LmtMsgHandler getLmtMsgHandler(String mmlCommand) {
        // A missing key is traced and yields null rather than throwing.
        if (!lmtMsgHandlerList.containsKey(mmlCommand)) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, moduleName, 
				"getLmtMsgHandler(String)",
				"[LmtMsgHandler == null] Error!");
			return null;
		}
		return (LmtMsgHandler) lmtMsgHandlerList.get(mmlCommand);
	}
    
	/**
	 * 功能描述: 将指定的LmtMsgHandler对象从列表中删除并返回  
	 * @param mmlCommand
	 */
	public static LmtMsgHandler removeLmtMsgHandler(String mmlCommand) {
		// Returns the removed handler, or null after a trace when the command was not registered.
		// The unregister senders rely on this null to skip sending.
		if (!lmtMsgHandlerList.containsKey(mmlCommand)) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, moduleName, 
				"removeLmtMsgHandler(String)",
				"[LmtMsgHandler == null] Error!");
			return null;
		}
		return (LmtMsgHandler) lmtMsgHandlerList.remove(mmlCommand);
	}
	
	/**
	 * 功能描述: 判断列表中是否已存在对应的LmtMsgHandler对象  
	 * @param mmlCommand
	 */
	public static boolean isExist(String mmlCommand) {
		// Besides returning true, a duplicate shows a failure dialog to the user, so callers
		// should not call this just to probe the table.
		if (lmtMsgHandlerList.containsKey(mmlCommand)) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, moduleName, 
				"isContainLmtMsgHandler(String)",
				"[LmtMsgHandler has been existed] Error!");
			// 已经有 一样的 mml 命令 注册了 ，需要通知用户
			IViewMessageDialog
			.showFailureDialog(SoftwareMgrRes.EXIST_SAME_MML_COMMAND);
			return true;
		}
		return false;
	}

    //**********************命令PDU相关接口************************************

    // 发送命令PDU
	public static void sendCMD(String mmlCommand) {
        // Builds the header from the stored element, sets command ID 74017 and sends the command
        // asynchronously after converting it with convertEnToCh.
        LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(lmtNEInfo);
        msgHeader.HandlerID = handlerID;
        msgHeader.CommandID = 74017;

        //发送PDU
		MMLCommand cmd = new MMLCommand(convertEnToCh(mmlCommand));
        MMLCommandHolder reqHolder = new MMLCommandHolder(cmd);
        CommunicateUtil.sendAsynchronizedCmd(msgHeader, reqHolder, null);
    }

    // 本地unregist PDU 
	public static void unregistCMD(String mmlCommand) {
		// The unregister PDU (74018) is sent only when a local handler was actually removed for
		// this exact command string.
		LmtMsgHandler softwareHandler = removeLmtMsgHandler(mmlCommand);
		if (softwareHandler == null) {
			return;
		}
        LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(lmtNEInfo);
        msgHeader.HandlerID = handlerID;
        msgHeader.CommandID = 74018;

        //发送PDU
		MMLCommand cmd = new MMLCommand(convertEnToCh(mmlCommand));
        MMLCommandHolder reqHolder = new MMLCommandHolder(cmd);
        CommunicateUtil.sendAsynchronizedCmd(msgHeader, reqHolder, null);
    }
	
	// 本地特殊HandlerID 的 PDU 
	public static void sendSpecialFtpCMD(String mmlCommand) {
		// Same as sendCMD, but uses command ID 74020.
		LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(lmtNEInfo);
		msgHeader.HandlerID = handlerID;
        msgHeader.CommandID = 74020;

        //发送PDU
		MMLCommand cmd = new MMLCommand(convertEnToCh(mmlCommand));
        MMLCommandHolder reqHolder = new MMLCommandHolder(cmd);
        CommunicateUtil.sendAsynchronizedCmd(msgHeader, reqHolder, null);
	}	
	
	// 本地unregist 特殊HandlerID 的 PDU 
	public static void unregistSpecialFtpCMD(String mmlCommand) {
		// Mirrors unregistCMD with command ID 74021. Nothing is sent when no handler was
		// registered under this string.
		LmtMsgHandler softwareHandler = removeLmtMsgHandler(mmlCommand);
		if (softwareHandler == null) {
			return;
		}
		LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(lmtNEInfo);
		msgHeader.HandlerID = handlerID;
        msgHeader.CommandID = 74021;

        //发送PDU
		MMLCommand cmd = new MMLCommand(convertEnToCh(mmlCommand));
        MMLCommandHolder reqHolder = new MMLCommandHolder(cmd);
        CommunicateUtil.sendAsynchronizedCmd(msgHeader, reqHolder, null);
	}	

    /**
     * 取消server端注册的PDU
     */
    private void unregistServerPDU() {
        try {
            // Two steps share one header: the local handler is unregistered with 74017, and then
            // an empty command goes out asynchronously with 74019. Unlike registServerPDU, this
            // does not check whether the element is online first.
            LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(lmtNEInfo);
            msgHeader.HandlerID = handlerID;
        
            //取消注册MsgHandler
            unregisterMsgHandler(msgHeader);

            MMLCommand cmd = new MMLCommand("");
            MMLCommandHolder reqHolder = new MMLCommandHolder(cmd);
            msgHeader.CommandID = 74019;
            CommunicateUtil.sendAsynchronizedCmd(msgHeader, reqHolder, null);

        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }

    }

    //*********************命令发送********************************

    /**
	 * 发送 mml 命令 
     * @param header  消息头
     * @param mml MML命令
     * @param report   具体的内容
     */	
	public static void sendMML(LmtMsgHeader header, String mml,
			MMLReport report) {
        try {    	
        	// The report object passed in is written to the maintenance messages after the send.
        	// Failures are only traced.
        	ImapCommMgr.getInstance().sendMML(header, mml, report); 
        	addMaintenaceMessage(report); 
        } catch ( Exception ex ) {
            DebugTracer.trace(ex);
        }
    }
    
    /**
	 * 功能描述: 发送 MML 命令(采用同步方式)  
	 * @param header 消息头
	 * @param mml MML命令
	 * @param report 需要取的消息内容
     */
	public static int sendSynchronizedMML(LmtMsgHeader header, String mml,
			MMLReport report) {
		// Zero means success. Any other code is traced and shown to the user in a failure dialog,
		// then returned unchanged.
		int retCode = CommunicateUtil.sendSynchronizedMML(header, mml, report);
		if (retCode != 0) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, moduleName,
					"sendSynchronizedMML",
					"Send MML failed, 12: net disconnected;"
							+ " 14: wrong report. \n");
			IViewMessageDialog.showFailureDialog(SoftwareMgrRes.MML_SEND_FAILED
					+ "\n" + SoftwareMgrRes.ERROR_CODE
					+ String.valueOf(retCode));
		}
		return retCode;
    }

    /**
     * 将此命令添加维护信息
     */
	public static void addMaintenaceMessage(MMLReport report) {
		// Null or empty report text is skipped.
		String repStr = report.Report;
		// 将此命令添加到维护信息中
		if (repStr != null && repStr.length() != 0) {
			LmtFrameworkUtilities.addMaintenaceMessage(repStr);
		}
	}
	
	public static boolean isV18() {
		VersionGetManager versionMgr = VersionGetManager.getInstance();
		// When no version manager is available, the element is treated as V18.
		if (null == versionMgr) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, moduleName,
					"isV18()", "versionManager is null");
			return true;
		}
		return versionMgr.isV18();
	}

	/**
	 * 检查将要加入各个注册窗口对象的内容
	 * 
	 */
	private void checkAndSetDiolag() {
		// For each dialog registered in registerMap, appends the disconnect notice (two spaces
		// plus the resource text) to its status text.
		if (!registerMap.isEmpty()) {
			String strNetDisconn = "  "
					+ SoftwareMgrRes.NETWORK_DISCONNECTED_HAPPENED;
			String statusLabelText = "";
			if (registerMap.containsKey("OtherFileDialog")) {
				// 其他文件处理注册窗口为空时，不进行处理；不为空时取出对象，进行判断
				OtherFileDialog dlgObject = (OtherFileDialog) registerMap
						.get("OtherFileDialog");
				statusLabelText = dlgObject.getShowStatusLabelText();
				// indexOf keeps the notice from being appended twice when the event repeats.
				if (statusLabelText.indexOf(strNetDisconn) < 0) {
					statusLabelText = statusLabelText + strNetDisconn;
					dlgObject.setShowStatusLabelText(statusLabelText);
				}
			}
			if (registerMap.containsKey("DataConfigFileDialog")) {
				// 数据文件处理注册窗口为空时，不进行处理；不为空时取出对象，进行判断
				DataConfigFileDialog dlgObject = (DataConfigFileDialog) registerMap
						.get("DataConfigFileDialog");
				statusLabelText = dlgObject.getShowStatusLabelText();
				if (statusLabelText.indexOf(strNetDisconn) < 0) {
					statusLabelText = statusLabelText + strNetDisconn;
					dlgObject.setShowStatusLabelText(statusLabelText);
				}
			}
			if (registerMap.containsKey("DataConfigFileDialogV18")) {
				// 数据文件处理注册窗口为空时，不进行处理；不为空时取出对象，进行判断
				DataConfigFileDialogV18 dlgObject = (DataConfigFileDialogV18) registerMap
						.get("DataConfigFileDialogV18");
				statusLabelText = dlgObject.getShowStatusLabelText();
				if (statusLabelText.indexOf(strNetDisconn) < 0) {
					statusLabelText = statusLabelText + strNetDisconn;
					dlgObject.setShowStatusLabelText(statusLabelText);
				}
			}
			if (registerMap.containsKey("EquipmentArchivesDialog")) {
				// 设备档案处理注册窗口为空时，不进行处理；不为空时取出对象，进行判断
				EquipmentArchivesDialog dlgObject = (EquipmentArchivesDialog) registerMap
						.get("EquipmentArchivesDialog");
				statusLabelText = dlgObject.getShowStatusLabelText();
				if (statusLabelText.indexOf(strNetDisconn) < 0) {
					statusLabelText = statusLabelText + strNetDisconn;
					dlgObject.setShowStatusLabelText(statusLabelText);
				}
			}
			// The update dialog's status text is read from SoftwareMgrProcessPanel's static label.
			// A null text is left untouched.
			if (registerMap.containsKey("SoftwareUpdateDialog")) {
				// 升级包处理注册窗口为空时，不进行处理；不为空时取出对象，进行判断
				statusLabelText = SoftwareMgrProcessPanel.getStatusLabelText();
				if (statusLabelText != null) {
					if (statusLabelText.indexOf(strNetDisconn) < 0) {
						statusLabelText = statusLabelText + strNetDisconn;
						SoftwareMgrProcessPanel
								.setStatusLabelText(statusLabelText);
					}
				}
				// The download flag is cleared and the close button is set whether or not the
				// status text was changed.
				SoftwareUpdateDialog.downloadFlag = new Boolean(false);
				SoftwareUpdateDialog.setCloseButton();
			}
		}
	}
}
