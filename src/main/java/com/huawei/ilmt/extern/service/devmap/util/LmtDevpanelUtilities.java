/*
 * Static helpers that route device panel work for a network element, keyed by LmtNEInfo. MML and
 * BIN commands go to the per-element manager obtained from the module stored by
 * setLmtDevpanelModule. Message, warning, error and question dialogs are built on the main frame
 * and shown through showDialog, which does all showing on the Swing event dispatch thread; a
 * caller off that thread that passes a lock blocks until the dialog closes. Shown dialogs are
 * tracked either on the element's device panel or, when the element has none, in a static map of
 * dialog lists that closeAllDialog and clear dispose; a second static map links each element to
 * its navigation-tree panel for activation and closing. setLmtDevpanelModule must be called before
 * any command or manager lookup, or those calls return -1, false or null, and a null argument is
 * only traced to the debug log while execution carries on with it.
 */
package com.huawei.ilmt.extern.service.devmap.util;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelAdapterXMLInterface;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelPanelInterface;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelPopupMenuInterface;
import com.huawei.ilmt.framework.main.IntegrateManagerFactory;
import com.huawei.ilmt.service.devmap.adapter.LmtDevpanelAdapterXMLPaser;
import com.huawei.ilmt.service.devmap.childpanel.LmtDevpanelAbstractPanel;
import com.huawei.ilmt.service.devmap.main.LmtDevpanelManager;
import com.huawei.ilmt.service.devmap.main.LmtDevpanelModule;
import com.huawei.ilmt.service.devmap.main.LmtDevpanelPopupMenuManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreePanel;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

/**
 * 提供单板面板工具类，此类中其他类可以读取或者调用这些方法。<br>
 * 此类中不允许传空指针给参数，同时参数异常对象校验操作，只会记录日志，不退出该方法，用户不能依赖于异常而停止方法。
 * 在一些方法里需要退出唤醒由wait方法引起的挂起，请用户注意保证在函数执行完毕之后需要退出唤醒，
 * 否则线程SwingThread和线程main将一直处于挂起状态，系统将不再响应用户操作。<br>
 * 
 * <br><b>功能</b>：
 * <li>读取版本配置文件路径。</li>
 * <li>发送MML和BIN。</li>
 * <li>唤醒导航树面板。</li>
 * <li>获取设备面板管理对象。</li>
 * <li>获取单板面板XML解析器。</li>
 * <li>获取单板面板菜单接口对象。</li>
 * <li>读取配置文件中的信息。</li>
 * <li>关闭所有的对话窗口。</li>
 * <li>显示对话窗口。</li>
 * <li>写操作日志。</li>
 * <li>将设备面板对话框置于前端。</li>
 */
public final class LmtDevpanelUtilities {
	
	/**
	 * 映射的初始容量。<br>
	 */
	private static final int MAP_SIZE = 10;
	
	/**
	 * 错误提示消息的最大长度。<br>
	 */
	private static final int MESSAGE_MAX_LENGTH = 300;
	
	/**
	 * Message提示对话框标题。<br>
	 */
	private static final String MESSAGE_TITLE = "Message";
	
	/**
	 * Warning提示对话框标题。<br>
	 */
	private static final String WARNING_TITLE = "Warning";
	
	/**
	 * Error提示对话框标题。<br>
	 */
	private static final String ERROR_TITLE = "Error";
	
	/**
	 * Confirm提示对话框标题。<br>
	 */
	private static final String CONFIRM_TITLE = "Confirm";
	
	
	/**
	 * 资源包。<br>
	 */
	private static final String COMI_IVIEW_UTIL_RES = "com.huawei.iview.util.Res";
	
	/**
	 * 保存单板面板设备对象[对话框参考设备对象下属集合]。<br>
	 */
	private static Map dialogHashMap = new HashMap(MAP_SIZE);

	/**
	 * 保存单板面板设备对象与导航树面板的关系。<br>
	 */
	private static Map shelfTreePanelHashMap = new HashMap(MAP_SIZE);
	
	/**
	 * 设备面板实例对象。<br>
	 */
	private static LmtDevpanelModule lmtDevpanelModule = null;
	
	/**
	 * 版本配置文件名称。<br>
	 */
	private static final String strVerCfgFileName = "versionCfg.xml";
	
	/**
	 * 设备面板配置描述容器名称。<br>
	 */
	private static final String STR_DESC_NAME = "DevmapConfig";
	

    /**
     * <b>功能</b>：设置设备面板模块对象。<br>
     * <br><b>参数</b>： LmtDevpanelModule参数。
     * <br><b>返回值</b>：void
     * <br><b>异常</b>：
     * <br><b>其它</b>：无。
     * 
     * @param lmtDevpanelModule 设备面板实例对象。<br>
     */
	public static void setLmtDevpanelModule(LmtDevpanelModule lmtDevpanelModule) {

		// Kept in a static field shared by every caller; until this runs, getDevpanelManager
		// returns null, so sendMML returns -1 and sendBIN returns false.
		LmtDevpanelUtilities.lmtDevpanelModule = lmtDevpanelModule;
	
	}

	
	/**
     * <b>功能</b>：获取版本配置信息。<br>
     * <br><b>参数</b>： LmtNEInfo neInfo
     * <br><b>返回值</b>：String
     * <br><b>异常</b>：
     * <br><b>其它</b>：无。
     * 
     * @param neInfo 用来获取配置文件版本的对象。<br>
     * @return 返回值String值。<br>
     */
	public static String getAdapterFilePath(LmtNEInfo neInfo) {
		
	    // A null element is only traced; the lookup below still receives it, as in every other
	    // public method of this class.
	    if (null == neInfo) {
	        
	        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "getAdapterFilePath(LmtNEInfo neInfo)", "the param neInfo is null.");

	    }
	    
	    // The returned folder path is joined directly with the version configuration file name in
	    // getDescContainer, with no separator added in between.
	    return VersionPathManager.getInstance().getLmtVersionPath(neInfo);
	}
	
	/**
     * <b>功能</b>：判断当前有无可见的模态窗口。<br>
     * <br><b>参数</b>：
     * <br><b>返回值</b>：boolean
     * <br><b>异常</b>：
     * <br><b>其它</b>：无。
     * 
     * @return boolean 返回值。<br>
     */
	private static boolean hasVisibleModalDialog(){
        
        // Only windows owned by the main frame are inspected, so a modal dialog owned by some
        // other window is not counted; with no main frame the answer is false.
        final Window mainFrame = FrameworkUtilities.getMainFrame();
        if (null == mainFrame) {
            return false;
        }
        
        /** 拥有的窗口     */
        Window[] wins = mainFrame.getOwnedWindows();
        if (null == wins){
        	return false;
        }
        
        /** 拥有的窗口的一个     */
        Window win = null;
        
        boolean flag = false;
        
        int count = wins.length;
        for (int i = 0; i < count; i++){
        	
            win = wins[i];
            
            // The scan stops at the first owned window that is both on screen and a modal JDialog;
            // hidden modal dialogs and modeless dialogs are ignored.
            if (win.isShowing() && win instanceof JDialog && ((JDialog)win).isModal()){
            	
            	flag = true;
            	
            	break;
            }
        }
        
        return flag;
    }
	
    /**
     * <b>功能</b>：没有可见的模态窗口时，将设备面板所属对话框置于前端。<br>
     * <br><b>参数</b>： LmtNEInfo neInfo
     * <br><b>返回值</b>：void
     * <br><b>异常</b>：
     * <br><b>其它</b>：
     * 
     * @param lmtNeInfo 用来设备的NEINFO对象。<br>
     */
	public static void emulationalDialogToFront(final LmtNEInfo lmtNeInfo) {
	    
        if (null == lmtNeInfo) {
            
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "emulationalDialogToFront(final LmtNEInfo lmtNeInfo)", "the param lmtNeInfo is null.");
        }
	    
	    // The panel lookup and toFront run on the event dispatch thread; the owner dialog is read
	    // from the panel's Devmap_Owner_Dialog parameter, so an element without a device panel, or
	    // whose panel holds no owner dialog, is left alone.
	    Runnable runnable = new Runnable() {
	        
            public void run(){
                    
                /** LmtDevpanelAbstractPanel对象     */
                LmtDevpanelAbstractPanel devpanelPanel 
                        = LmtDevpanelAbstractPanel.getDevpanelPanel(lmtNeInfo);
                    
                if (null != devpanelPanel) {
                    
                    /** JDialog对象     */
                    JDialog ownerDialog = (JDialog)devpanelPanel
                            .getParam("Devmap_Owner_Dialog");
                    
                    // Bringing the owner forward is skipped while any modal dialog is showing, so
                    // it is not raised above that dialog.
                    if (null != ownerDialog && (!hasVisibleModalDialog())) {
                        
                        ownerDialog.toFront();

                    }
                    
                }
                    
            }
        };
        
        // invokeAndWait throws when called from the event dispatch thread itself, so that case
        // runs inline; this matters because the windowClosed listener in showDialog calls this
        // method on that thread.
        if (SwingUtilities.isEventDispatchThread()) {
            
            runnable.run();
            
        } else {
            
            try {
                
                SwingUtilities.invokeAndWait(runnable);
                
            } catch (Exception ex) {
                // An interruption, or an exception thrown inside the runnable, is only logged and
                // the method returns normally.
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            }
        }
	}

    /**
     * <b>功能</b>：对C++适配进行MML发送。<br>
     * <br><b>参数</b>：<br>
     * <br><b>返回值</b>：int MML的消息ID，无法获取面板管理对象时返回－1。
     * <br><b>异常</b>：
     * <br><b>其它</b>：
     * 
     * @param neInfo 用来设备的NEINFO对象。<br>
     * @param strMML 需要发送的MML命令。<br>
     * @param mmlReport 根据MMLSession建立MMLReport的对象。<br>
     * @param commandID 用来与后台通信命令的ID。<br>
     * 
     * @return MML的消息ID。<br>
     */
	public static int sendMML(LmtNEInfo neInfo, String strMML, 
	                        MMLReport mmlReport, int commandID) {
		
	    if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "sendMML(LmtNEInfo neInfo, String strMML, MMLReport mmlReport, int commandID)", 
            "the param neInfo is null.");
        }
	    
	    if (null == strMML) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "sendMML(LmtNEInfo neInfo, String strMML, MMLReport mmlReport, int commandID)", 
            "the param strMML is null.");
        }
	    
	    if (null == mmlReport) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "sendMML(LmtNEInfo neInfo, String strMML, MMLReport mmlReport, int commandID)", 
            "the param mmlReport is null.");
        }
	    
		/** LmtDevpanelManager对象     */
		LmtDevpanelManager devpanelManager = getDevpanelManager(neInfo);

		// -1 means no manager was found, either because no module has been set or because the
		// module has none for this element; otherwise the manager's message ID is returned
		// unchanged.
		if (null == devpanelManager) {
		    return -1;
		}
		
	    return devpanelManager.sendMML(strMML, mmlReport, commandID);
	}

	/**
     * <b>功能</b>：发送BIN。<br>
     * <br><b>参数</b>： LmtNEInfo neInfo, int msgType, byte[] contentData
     * <br><b>返回值</b>：boolean
     * <br><b>异常</b>：
     * <br><b>其它</b>：无。
     * 
     * @param neInfo 用来设备的NEINFO对象。<br>
     * @param msgType 消息序号，LMCfg中注册的序号。<br>
     * @param contentData BIN码内容。<br>
     * @return boolean 发送结果。<br>
     */
	public static boolean sendBIN(LmtNEInfo neInfo, int msgType, byte[] contentData) {
	    
	    if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "sendBIN(LmtNEInfo neInfo, int msgType, byte[] contentData)", 
            "the param neInfo is null.");
        }
	    
	    // Passes null content and null additionInfo, so the five-argument overload traces its
	    // content-is-null message on every call made through here.
	    return sendBIN(neInfo, msgType, contentData, null, null);
	}
	

    /**
     * <b>功能</b>：发送BIN。<br>
     * <br><b>参数</b>：<br>
     * <br><b>返回值</b>：boolean 发送结果，无法获取面板管理对象时返回false。
     * <br><b>异常</b>：
     * <br><b>其它</b>：
     * 
     * @param neInfo 用来设备的NEINFO对象。<br>
     * @param msgType 消息序号，LMCfg中注册的序号。<br>
     * @param contentData BIN码内容。<br>
     * @param content 后台返回错误信息提示框的显示内容。<br>
     * @param additionInfo 操作日志记录。<br>
     * @return boolean 发送结果。<br>
     */
	public static boolean sendBIN(LmtNEInfo neInfo, int msgType, byte[] contentData, 
	                                String content, String additionInfo){
	    
	    if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "sendBIN(LmtNEInfo neInfo, int msgType, byte[] contentData, String content," 
            + "String additionInfo)", "the param neInfo is null.");
        }
	    
	    // Null or empty data is traced but still forwarded to the manager.
	    if (null == contentData || 0 == contentData.length) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "sendBIN(LmtNEInfo neInfo, int msgType, byte[] contentData, String content," 
            + "String additionInfo)", "the param contentData is null || contentData.length = 0");
        }
	    
	    if (null == content) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "sendBIN(LmtNEInfo neInfo, int msgType, byte[] contentData, String content," 
            + "String additionInfo)", "the param content is null");
        }
	    
		/** LmtDevpanelManager对象     */
		LmtDevpanelManager devpanelManager = getDevpanelManager(neInfo);

		// false here means no manager was found, which a caller cannot tell apart from a send that
		// the manager itself reports as failed.
		if (null == devpanelManager) {
		    
		    return false;
		}

		return devpanelManager.sendCommand(msgType, contentData, content, additionInfo);
	}

	/**
     * <b>功能</b>：获取设备面板模块对象。<br>
     * <br><b>参数</b>：
     * <br><b>返回值</b>：LmtDevpanelModule
     * <br><b>异常</b>：
     * <br><b>其它</b>：
     * 
     * @return LmtDevpanelModule 返回值。<br>
     */
	public static LmtDevpanelModule getLmtDevpanelModule() {

		return lmtDevpanelModule;
	}
	

	/**
     * <b>功能</b>：获取面板管理对象。<br>
     * <br><b>参数</b>： LmtNEInfo neInfo
     * <br><b>返回值</b>：LmtDevpanelManager
     * <br><b>异常</b>：
     * <br><b>其它</b>：无。
     * 
     * @param neInfo 用来设备的NEINFO对象。<br>
     * @return LmtDevpanelManager 返回值。<br>
     */
	public static LmtDevpanelManager getDevpanelManager(LmtNEInfo neInfo) {
		
	    if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "getDevpanelManager(LmtNEInfo neInfo)", "the param neInfo is null.");
        }
	    
		/** 面板管理对象     */
		LmtDevpanelManager devpanelManager = null;

		// A missing module yields null rather than an exception; sendMML and sendBIN turn that
		// null into -1 or false.
		if (null != lmtDevpanelModule) {
		    
			devpanelManager = lmtDevpanelModule.getDevpanelManager(neInfo);
		}
		
		return devpanelManager;
	}

    /**
     * <b>功能</b>：设置导航树面板与主面板一一对应关系。<br>
     * <br><b>参数</b>： LmtNEInfo neInfo, LmtNaviTreePanel panel
     * <br><b>返回值</b>：void
     * <br><b>异常</b>：
     * <br><b>其它</b>：无。
     * 
     * @param neInfo 用来设备的NEINFO对象。<br>
     * @param panel 某单板面板对应的导航树。<br>
     */
	public static void setShelfTreePanel(LmtNEInfo neInfo, LmtNaviTreePanel panel) {
	    
	    if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "setShelfTreePanel(LmtNEInfo neInfo, LmtNaviTreePanel panel)", 
            "the param neInfo is null.");
        }
	    
	    // A null panel removes the element's mapping instead of storing null, so every value in
	    // the map is non-null, which clear relies on when it calls closePanel on each value.
	    if (null != panel) {
	        
	        shelfTreePanelHashMap.put(neInfo, panel);

	    } else {
	        
	        shelfTreePanelHashMap.remove(neInfo);
	    }
	}
	
    /**
     * <b>功能</b>：唤醒其导航树面板。<br>
     * <br><b>参数</b>： LmtNEInfo neInfo
     * <br><b>返回值</b>：void
     * <br><b>异常</b>：
     * <br><b>其它</b>：无。
     * 
     * @param neInfo 用来设备的NEINFO对象。<br>
     */
	public static void activeShelfTreePanel(LmtNEInfo neInfo) {
	    
	    if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "activeShelfTreePanel(LmtNEInfo neInfo)", "the param neInfo is null.");
        }
	    
        // Elements never registered, or unregistered by passing a null panel, are ignored without
        // any trace.
        if (shelfTreePanelHashMap.containsKey(neInfo)) {
            
            /** LmtNaviTreePanel对象     */
            LmtNaviTreePanel navitreePanel = (LmtNaviTreePanel) shelfTreePanelHashMap.get(neInfo);
            
            if (null != navitreePanel) {
                
                navitreePanel.activatePanel();
            }
        }
        
	}

    /**
     * <b>功能</b>：获取设备面板面板实例对象。<br>
     * <br><b>参数</b>： LmtNEInfo neInfo
     * <br><b>返回值</b>：LmtDevpanelPanelInterface
     * <br><b>异常</b>：
     * <br><b>其它</b>：无。
     * 
     * @param neInfo 用来设备的NEINFO对象。<br>
     * @return LmtDevpanelPanelInterface 返回值。<br>
     */
	public static LmtDevpanelPanelInterface getDevpanelPanel(LmtNEInfo neInfo) {
	    
	    if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "getDevpanelPanel(LmtNEInfo neInfo)", "the param neInfo is null.");
        }
	    
		// Resolves the panel through the same static lookup that showDialog and
		// emulationalDialogToFront use, so all three see the same panel for an element.
		return LmtDevpanelAbstractPanel.getDevpanelPanel(neInfo);
	}
	
    /**
     * <b>功能</b>：获取其适配器XML解析器实例对象。<br>
     * <br><b>参数</b>： LmtNEInfo neInfo
     * <br><b>返回值</b>：LmtDevpanelAdapterXMLInterface
     * <br><b>异常</b>：
     * <br><b>其它</b>：参数为空时打印日志。
     * 
     * @param neInfo 用来设备的NEINFO对象。<br>
     * @return LmtDevpanelAdapterXMLInterface 返回值。<br>
     */
	public static LmtDevpanelAdapterXMLInterface getAdapterXMLPaser(LmtNEInfo neInfo){
	    
	    if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "getAdapterXMLPaser(LmtNEInfo neInfo)", "the param neInfo is null.");
        }
	    
		return LmtDevpanelAdapterXMLPaser.getInstance(neInfo);
	}	
     
    /**
     * <b>功能</b>：写操作日志。<br>
     * <br><b>参数</b>： LmtNEInfo neInfo, String content, 
     * int operateResult, String additionInfo, long startTime, long endTime
     * <br><b>返回值</b>：void
     * <br><b>异常</b>：
     * <br><b>其它</b>：开启调试时同时记录调试日志。
     * 
     * @param neInfo 用来设备的NEINFO对象。<br>
     * @param content 提示的内容。<br>
     * @param operateResult 结果。<br>
     * @param additionInfo 附加信息。<br>
     * @param startTime 开始时间[毫秒]。<br>
     * @param endTime 结束时间[毫秒]。<br>
     */ 
	public static void writeOperationLog(LmtNEInfo neInfo, String content, int operateResult,
																String additionInfo,
	                                            long startTime, long endTime) {
	    
	    if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "writeOperationLog(LmtNEInfo neInfo, String content, int operateResult," 
            + " String additionInfo,long startTime, long endTime)", "the param neInfo is null.");
        }
	    
		// The debug trace omits the start and end times; the full record, times included, is
		// forwarded to the integrate manager below whether or not debugging is enabled.
		if (DebugTracer.isEnableDebug()) {
		    
			/** 调试日志内容     */
			StringBuffer strbuf = new StringBuffer();

			strbuf.append("content = ").append(content);

			strbuf.append(", operateResult = ").append(operateResult);
			strbuf.append(", additionInfo = ").append(additionInfo);

			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
			                                        "writeOperationLog()", strbuf.toString());
		}
		
		IntegrateManagerFactory.getManager().writeOperationLog(neInfo, content, operateResult,
		                                                                        additionInfo, 
		                                                        startTime, endTime);
	}
	
    /**
     * <b>功能</b>：获取面板菜单管理对象。<br>
     * <br><b>参数</b>： LmtNEInfo neInfo
     * <br><b>返回值</b>：LmtDevpanelPopupMenuInterface
     * <br><b>异常</b>：
     * <br><b>其它</b>：无。
     * 
     * @param neInfo 用来设备的NEINFO对象。<br>
     * @return LmtDevpanelPopupMenuInterface 返回值。<br>
     */
	public static LmtDevpanelPopupMenuInterface getPopupMenuManager(LmtNEInfo neInfo) {
	    
	    if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "getPopupMenuManager(LmtNEInfo neInfo)", "the param neInfo is null.");
        }

		return LmtDevpanelPopupMenuManager.getInstance(neInfo);
	}
	
    /**
     * <b>功能</b>：添加设备面板[对话框参考设备对象下属集合]。<br>
     * <br><b>参数</b>： LmtNEInfo neInfo, JDialog dlg
     * <br><b>返回值</b>：void
     * <br><b>异常</b>：
     * <br><b>其它</b>：无。
     * 
     * @param neInfo 用来设备的NEINFO对象。<br>
     * @param dlg 要添加的对话框。<br>
     */
	private static void addDialog(LmtNEInfo neInfo, JDialog dlg) {
	    
	    if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "addDialog(LmtNEInfo neInfo, JDialog dlg)", "the param neInfo is null.");
        }
	    
	    
	    // A null dialog is the one argument that stops this method, since a null entry in the list
	    // would fail the JDialog cast and dispose call in closeAllDialog.
	    if (null == dlg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "addDialog(LmtNEInfo neInfo, JDialog dlg)", "the param dlg is null.");
            
            return;
        }
	    
	    /** 保存对话框的链表对象     */
		List dialogList = null;

		// The first dialog for an element creates its list; later dialogs are appended, so the
		// same dialog added twice appears twice.
		if (dialogHashMap.containsKey(neInfo)) {
			
		    dialogList = (List) dialogHashMap.get(neInfo);
			
		    if (null != dialogList) {
			    
			    dialogList.add(dlg);
			}
		} else {
				
			dialogList = new ArrayList();

			dialogHashMap.put(neInfo, dialogList);

			dialogList.add(dlg);
		}
	}

	/**
     * <b>功能</b>：删除设备面板[对话框参考设备对象下属集合]。<br>
     * <br><b>参数</b>： LmtNEInfo neInfo, JDialog dlg
     * <br><b>返回值</b>：void
     * <br><b>异常</b>：
     * <br><b>其它</b>：无。
     * 
     * @param neInfo 用来设备的NEINFO对象。<br>
     * @param dlg 要删除的对话框。<br>
     */
   	private static void removeDialog(LmtNEInfo neInfo, JDialog dlg) {
   	    
   	    if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "removeDialog(LmtNEInfo neInfo, JDialog dlg)", "the param neInfo is null.");
        }
   	    
   	    // A null dialog returns at once, leaving the map untouched.
   	    if (null == dlg) {
           DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
           "removeDialog(LmtNEInfo neInfo, JDialog dlg)", "the param dlg is null.");
           
           return;
       }
   	    
   		if (dialogHashMap.containsKey(neInfo)) {
   			
   			/** 填充对话框的链表对象     */
   		    List dialogList = (List) dialogHashMap.get(neInfo);
   			
   		    if (null != dialogList) {
   			    
   			    // List.remove drops only the first matching entry, so a dialog added twice needs
   			    // two removals.
   			    dialogList.remove(dlg);
   	
   			    // Dropping the key once its list empties keeps the rule that a present key maps to
   			    // a non-empty list.
   			    if (dialogList.isEmpty()) {
   				
   			    	dialogHashMap.remove(neInfo);
   				}
   			}
    	}
	}
	
    /**
     * <b>功能</b>：关闭所有的对话窗口。<br>
     * <br><b>参数</b>： LmtNEInfo neInfo
     * <br><b>返回值</b>：void
     * <br><b>异常</b>：
     * <br><b>其它</b>：无。
     * 
     * @param neInfo 用来设备的NEINFO对象。<br>
     */
   	public static void closeAllDialog(LmtNEInfo neInfo) {
   	    
   	    if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "closeAllDialog(LmtNEInfo neInfo)", "the param neInfo is null.");
        }
   	    
   		// Only dialogs tracked in this map are disposed; dialogs handed to a device panel through
   		// its Devmap_Dialog_Vector parameter are not touched here.
   		if (dialogHashMap.containsKey(neInfo)) {
   			
   			// 填充对话框的链表对象
   			List dialogList = (List) dialogHashMap.get(neInfo);
   			
   			if (null != dialogList) {
   			    
   			    /** 填充对话框的链表对象的数量     */
   	   			int count = dialogList.size();
   	   			
   				// Every dialog is disposed in list order, then the list is emptied and the key
   				// dropped; after that, a removeDialog call for one of these dialogs finds no entry
   				// and makes no change.
   				for (int i = 0; i < count; i++) {

   	   			    ((JDialog) dialogList.get(i)).dispose();

   				}
   				
   				dialogList.clear();
   			
				dialogHashMap.remove(neInfo);
   			}
   		}
	}
	
    /**
     * <b>功能</b>：主要是删除单板面板[对话框参考设备对象下属集合]中的数据（List） 和  参考设备对象（Map）。<br>
     * <br><b>参数</b>：
     * <br><b>返回值</b>：void
     * <br><b>异常</b>：
     * <br><b>其它</b>：无。
     * 
     */
	public static void clear(){
	    
		// 遍历键的副本，closeAllDialog会从映射中移除条目
		Iterator it = new ArrayList(dialogHashMap.keySet()).iterator();
		
		while (it.hasNext()) {
			
			closeAllDialog((LmtNEInfo)(it.next()));
		}
		
		// Clearing afterwards also drops keys whose list was null, which closeAllDialog leaves in
		// place.
		dialogHashMap.clear();
		
		// Each stored navigation-tree panel is closed before the map is emptied; values are never
		// null because setShelfTreePanel removes the key instead of storing null.
		it = shelfTreePanelHashMap.values().iterator();
		
        while (it.hasNext()) {
                
            ((LmtNaviTreePanel)(it.next())).closePanel();
        }
        
        shelfTreePanelHashMap.clear();
	}
	

	/**
     * <b>功能</b>：通过禁用再启用ToolTipManager，立即隐藏当前显示的ToolTip。<br>
     * <br><b>参数</b>：
     * <br><b>返回值</b>：void
     * <br><b>异常</b>：
     * <br><b>其它</b>：无。
     * 
     */
	public static void hideToolTipImmediately(){

		ToolTipManager tooltipManager = ToolTipManager.sharedInstance();

		// Toggling only when enabled keeps a manager that is already switched off switched off;
		// setting it to disabled is the Swing step that hides a tooltip already on screen.
		if (tooltipManager.isEnabled()) {

		    tooltipManager.setEnabled(false);

		    tooltipManager.setEnabled(true);
		}
	}
		
    /**
     * <b>功能</b>：弹出消息框，有提示符号。<br>
     * <br><b>参数</b>： LmtNEInfo neInfo, String message, String title
     * <br><b>返回值</b>：void
     * <br><b>异常</b>：
     * <br><b>其它</b>：无。
     * 
     * @param neInfo 用来设备的NEINFO对象。<br>
     * @param message 提示消息。<br>
     * @param title 标题。<br>
     */
	public static void showMessageDialog(LmtNEInfo neInfo, String message,String title) {
	    
	    if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "showMessageDialog(LmtNEInfo neInfo, String message, String title)", 
            "the param neInfo is null.");
        }
	    
	    // A null title is replaced by the string stored under the key Message in the shared
	    // resource bundle; getString throws MissingResourceException if that key is absent.
	    if (null == title) {

	        /** 资源     */
			ResourceBundle res = ResourceBundle.getBundle(COMI_IVIEW_UTIL_RES);

			title = res.getString(MESSAGE_TITLE);
		}

        OptionPane pane = new OptionPane(message, OptionPane.INFORMATION_MESSAGE);
        JDialog dialog = pane.createDialog(
                FrameworkUtilities.getMainFrame(), title);

        // The pane itself is passed as the lock, so a caller off the event dispatch thread blocks
        // until this dialog closes.
        showDialog(neInfo, dialog, pane);
	}

    /**
     * <b>功能</b>：弹出警告框，有警告符号。<br>
     * <br><b>参数</b>： LmtNEInfo neInfo, String message, String title
     * <br><b>返回值</b>：void
     * <br><b>异常</b>：
     * <br><b>其它</b>：无。
     * 
     * @param neInfo 用来设备的NEINFO对象。<br>
     * @param message 提示消息。<br>
     * @param title 标题。<br>
     */
	public static void showWarningDialog(LmtNEInfo neInfo, String message, String title) {
	    
	    if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "showWarningDialog(LmtNEInfo neInfo, String message, String title)", 
            "the param neInfo is null.");
        }
	    
	    if (null == title) {
	        
	        /** 资源     */
	        ResourceBundle res = ResourceBundle.getBundle(COMI_IVIEW_UTIL_RES);

			title = res.getString(WARNING_TITLE);
		} 
		OptionPane pane = new OptionPane(message, OptionPane.WARNING_MESSAGE);
        JDialog dialog = pane.createDialog(
                FrameworkUtilities.getMainFrame(), title);

        showDialog(neInfo, dialog, pane);
	}
	
    /**
     * <b>功能</b>：弹出错误框，有错误符号。<br>
     * <br><b>参数</b>： LmtNEInfo neInfo, String message, String title
     * <br><b>返回值</b>：void
     * <br><b>异常</b>：
     * <br><b>其它</b>：消息超过最大长度时被截断。
     * 
     * @param neInfo 用来设备的NEINFO对象。<br>
     * @param message 提示消息。<br>
     * @param title 标题。<br>
     */
	public static void showErrorDialog(LmtNEInfo neInfo, String message, String title) {
	    
	    if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "showErrorDialog(LmtNEInfo neInfo, String message, String title)", 
            "the param neInfo is null.");
        }
	    
	    if (null == title) {

	        /** 资源     */
			ResourceBundle res = ResourceBundle.getBundle(COMI_IVIEW_UTIL_RES);
			
			title = res.getString(ERROR_TITLE);
		} 
		
		// Messages longer than 300 characters keep only their first 300, e.g. a 450-character
		// message shows characters 0 to 299; a null message is passed through unchanged.
		if (null != message && MESSAGE_MAX_LENGTH < message.length()) {
		    
			message = message.substring(0, MESSAGE_MAX_LENGTH);
		}
		
		OptionPane pane = new OptionPane(message, OptionPane.ERROR_MESSAGE);
		
        JDialog dialog = pane.createDialog(
                FrameworkUtilities.getMainFrame(), title);

        showDialog(neInfo, dialog, pane);
	}
	

	/**
     * <b>功能</b>：弹出消息框，有疑问符号。<br>
     * <br><b>参数</b>： LmtNEInfo neInfo, String message, String title
     * <br><b>返回值</b>：int
     * <br><b>异常</b>：
     * <br><b>其它</b>：无。
     * 
     * @param neInfo 用来设备的NEINFO对象。<br>
     * @param message 提示消息。<br>
     * @param title 标题。<br>
     * @return int 返回值。<br>
     */
    public static int showQuestionDialog(LmtNEInfo neInfo, String message, String title) {

        if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "showQuestionDialog(LmtNEInfo neInfo, String message, String title)", 
            "the param neInfo is null.");
        }
        
		if (null == title) {
		    
		    /** 资源       */
			ResourceBundle res = ResourceBundle.getBundle(COMI_IVIEW_UTIL_RES);
			title = res.getString(CONFIRM_TITLE);
		}
		OptionPane pane = new OptionPane(message, 
		                    OptionPane.QUESTION_MESSAGE, OptionPane.YES_NO_OPTION);

        JDialog dialog = pane.createDialog(
                FrameworkUtilities.getMainFrame(), title);

        // With the pane as the lock, a caller off the event dispatch thread gets here only after
        // the dialog closes; on that thread the value is read right after show() returns, which
        // for a modal dialog is after it closes.
        showDialog(neInfo, dialog, pane);
        
        /** 选择的返回值       */
        int returnVal = 1;

        // returnVal stays 1 when the pane holds no Integer, for example when the element was
        // offline and the dialog was never shown.
        Object selectedValue = pane.getValue();

        if (null != selectedValue && selectedValue instanceof Integer) {

            returnVal = ((Integer) selectedValue).intValue();
        }

        return returnVal;

	}
	
	/**
	 * 显示对话窗口。<br>
	 * 
     * <br><b>功能</b>：显示对话窗口。<br>
     * <br><b>参数</b>： LmtNEInfo neInfo, JDialog dialog
     * <br><b>返回值</b>：void
     * <br><b>异常</b>：
     * <br><b>其它</b>：无。
     * 
     * @param neInfo 用来设备的NEINFO对象。<br>
     * @param dialog DIALOG框。<br>
	 */
	public static void showDialog(LmtNEInfo neInfo, JDialog dialog) {

	    if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "showDialog(LmtNEInfo neInfo, JDialog dialog)", "the param neInfo is null.");
        }
	    
		if (null == dialog) {
		    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "showDialog(LmtNEInfo neInfo, JDialog dialog)", "the param dialog is null.");
		}
		
		// The two-argument form shows only when the element is online, and with its null lock it
		// never waits for the dialog to close.
		if (CommunicateUtil.isOnline(neInfo)) {
		    
		    showDialog(neInfo, dialog, null);
		}
        
	}
	
	/**
	 * 显示对话窗口。<br>
	 * 
     * <br><b>功能</b>：显示对话窗口。<br>
     * <br><b>参数</b>： LmtNEInfo neInfo, JDialog dialog, Object syncLock
     * <br><b>返回值</b>：void
     * <br><b>异常</b>：
     * <br><b>其它</b>：非事件派发线程调用且syncLock不为空时，等待对话框关闭后才返回。
     * 
     * @param neInfo 用来设备的NEINFO对象。<br>
     * @param dialog DIALOG框。<br>
     * @param syncLock  锁。<br>
	 */
	public static void showDialog(final LmtNEInfo neInfo, 
	            final JDialog dialog, final Object syncLock) {

	    if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "showDialog(final LmtNEInfo neInfo, final JDialog dialog, final Object syncLock)", 
            "the param neInfo is null.");
        }
	    
		if (null == dialog) {
		    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelUtilities", 
            "showDialog(final LmtNEInfo neInfo, final JDialog dialog, final Object syncLock)", 
            "the param dialog is null.");
		}
			
		/** 对话框已关闭或未显示的标志 */
		final boolean[] closed = new boolean[1];
		
		/** 运行对象 */
		Runnable runnable = new Runnable() {
		    
		    /** LmtDevpanelAbstractPanel */
            private LmtDevpanelAbstractPanel devpanelPanel = null;

		    // init runs on the calling thread as the runnable is created, so the panel lookup and
		    // the close listener are in place before the dialog can be shown on the event dispatch
		    // thread.
		    public Runnable init() {

                devpanelPanel = LmtDevpanelAbstractPanel.getDevpanelPanel(neInfo);

				dialog.addWindowListener(new WindowAdapter() {
					
					public void windowClosed(WindowEvent e) {

					    // On close the dialog goes to the panel under the same
					    // Devmap_Dialog_Vector key used when it was shown, or is removed from this
					    // class's list when the element has no panel.
					    if (null != devpanelPanel) {
					        devpanelPanel.setParam("Devmap_Dialog_Vector", dialog);
					    } else {
					        removeDialog(neInfo, dialog);
					    }

                        // windowClosed is delivered on the event dispatch thread, so
                        // emulationalDialogToFront runs inline here.
                        emulationalDialogToFront(neInfo);

						if (null != syncLock) {
							synchronized (syncLock) {
								// Setting the flag under the lock before notifyAll lets a caller
								// that has not yet reached wait see it and skip waiting, so the
								// wake-up cannot be lost.
								closed[0] = true;
								syncLock.notifyAll();
							}
						}
					}
				});
				
				return this;
			}
            
			public void run() {

				ToolTipManager tooltipManager = ToolTipManager.sharedInstance();

				// The tooltip manager's prior state is saved here, tooltips are disabled while the
				// dialog is shown, and the saved state is restored afterwards.
				boolean oldEable = tooltipManager.isEnabled();
				
				// Registration happens before the online check, so the dialog is recorded even
				// when the element is offline and the dialog is never shown.
				if (null != devpanelPanel) {
				    devpanelPanel.setParam("Devmap_Dialog_Vector", dialog);
		        } else {
		            addDialog(neInfo, dialog);
		        }

				tooltipManager.setEnabled(false);
										
				// Online state is read when run executes, which off the event dispatch thread is
				// later than the showDialog call.
				if (CommunicateUtil.isOnline(neInfo)) {
				    
	                dialog.show();
	            } else if (null != syncLock) {
	                synchronized (syncLock) {
	                    closed[0] = true;
	                    syncLock.notifyAll();
	                }
	            }
 				
				tooltipManager.setEnabled(oldEable);
            }
		}.init();

		// On the event dispatch thread the runnable runs inline and syncLock is never waited on,
		// because waiting there would stop the same thread that must deliver windowClosed. Off
		// that thread, showing is queued with invokeLater, and the caller blocks on syncLock until
		// the close listener, or run() for an offline element, calls notifyAll.
		if (SwingUtilities.isEventDispatchThread()) {
		    
			runnable.run();

		} else { 

			SwingUtilities.invokeLater(runnable); 
			
			if (null != syncLock) {
                synchronized (syncLock) {
    				try {
    					// The loop re-checks the flag, so a spurious wake-up or another notifyAll
    					// on the same lock does not end the wait early.
    					while (!closed[0]) {
    						syncLock.wait();
    					}
    				} catch (Exception ex) {
    				    // An interruption ends the wait early, and the method then returns before
    				    // the dialog has closed.
    				    DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
    				}
                }
			}
		}
	}
	
    /**
     * <b>功能</b>：获取版本配置文件中的设备面板配置描述容器。<br>
     * <br><b>参数</b>：
     * <br><b>返回值</b>：DescContainer
     * <br><b>异常</b>：
     * <br><b>其它</b>：无。
     * 
     * @param lmtNEInfo NE实例。<br>
     * @return DescContainer 配置描述容器，配置文件读取失败时返回null。<br>
     */
    public static DescContainer getDescContainer(LmtNEInfo lmtNEInfo){
        
        // The file path is the element's version folder followed directly by versionCfg.xml.
        String strVerAdaptorPath = getAdapterFilePath(lmtNEInfo);
        
        CommStyleManager manager = CommStyleManager.getInstance();

        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(
                        strVerAdaptorPath + strVerCfgFileName, false);

        // A configuration file that could not be read yields null here, so callers must handle a
        // null container.
        if (null == styleInfo) {

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel",
                "parseXML(String strVerAdaptorPath)", "the styleInfo is null.");

            return null;
        }
        
        // Only the first area container is used, and the section named DevmapConfig is taken from
        // it; the result is whatever that container returns for the name.
        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0);
        
        DescContainer descContainer = areaContainer.getDescContainer(STR_DESC_NAME);

        return descContainer;
    }
    
}
