/*
 * Static helpers for the monitor screens: range and format checks on input, window registration on
 * the Swing event thread, and recursive enabling or disabling of component trees. It also holds a
 * close flag and a lock message that every caller shares, because both are static fields. Resource
 * bundles are resolved with a product-specific bundle set as the parent of the common one. Both
 * bundle caches are plain static HashMaps, and no code here removes entries from them. Style files
 * are looked up in the product directory first and then in the common directory, without caching.
 */
package com.huawei.ilmt.extern.service.monitor.util;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * 性能监视功能组的工具类，提供以下功能：
 * a)	数据校验功能：检查某个数据的范围，或者是否为十进制、十六进制数；
 * b)	资源文件提取功能：获取指定文件下的资源文件或风格文件；
 * c)	提供方法对窗口进行注册
 */
public class MonitorTools {
    
    //NOTE 窗口注册失败代码
    private final static int WINDOW_REGIST_FAIL_CODE = -1;
    
    /**
     * 关闭对话框标志
     */
    private static boolean closeWindowMark = false; 
    
    /**
     * 保存锁定内容
     */
    private static String messageLable = "";

    //缓存大小
    private static final int HASHMAP_SIZE = 10;
    
    //存放Bundle文件的HashMap
    private static Map resPathMap = new HashMap(HASHMAP_SIZE);
    
    //存放带产品资源的公共Bundle文件的HashMap
    private static Map neResBundleMap = new HashMap(HASHMAP_SIZE);
    
    /**
     * check parameter input if it is valid.
     * 
     * @param startValue
     *            lower limt of the range specified
     * @param endValue
     *            upper limt of the range specified
     * @param value
     *            specific value
     * @return 检查结果 true or false
     */
    public static boolean isCheckParameter(long startValue, long endValue, long value) {
        // Both bounds are inclusive: with the range 1 to 10, the value 10 passes and 11 fails.
        if (value < startValue || value > endValue) {
            return false;
        }

        return true;
    }

    /**
     * 检查参数字符串是否为空.
     * 
     * @param value
     *            字符串
     * @return 检查结果 true or false
     */
    public static boolean isCheckParameter(String value) {
        // Only null and the empty string fail. A string of spaces passes.
        if (null == value || "".equals(value)) {
            return false;
        }
        return true;
    }

    /**
     * 
     * 检查输入是否十进制
     * @param paraStr 检查目标字符串
     * @return 检查结果 true or false
     */
    public static boolean checkIsDigit(String paraStr) {
        // An empty string passes, because the loop does not run. Character.isDigit also accepts
        // non-ASCII Unicode digits, so this is not limited to 0 to 9.
        if (null == paraStr) {
            return false;
        }
        char[] letter = paraStr.toCharArray();
        for (int i = 0; i < letter.length; i++) {
            if (!Character.isDigit(letter[i])) {
                return false;
            }
        }
        return true;
    }


    /**
     * 检查是否为合法的十六进制输入
     * 
     * 功能描述：检查是否为合法的十六进制输入<br>
     * 
     * @param paraStr
     *            检测对象的字符串
     * @return true 合法 false 不合法
     */
    public static boolean checkHex(String paraStr) {
        if (null == paraStr) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorTools", "checkHex()", "the parameter paraStr is null.");
            return false;
        }

        // The "*" lets the empty string match. No "0x" prefix and no length limit are applied, so
        // "FF" passes and "0xFF" fails.
        return Pattern.matches("[\\dA-Fa-f]*", paraStr);
    }   
            

    /**<p>
     * 	注册window并激活这个窗口。
     * </p>
     * @param internalFrame 需要执行注册任务的InternalFrame
     * @return WindowManager中该窗口的唯一标识, 参数为空时返回-1
     */
    public static int windowRegister(final InternalFrame internalFrame) {
        // NOTE 检测参数
        if (null == internalFrame) {
            DebugTracer
                    .trace(
                            1,
                            "MonitorTools",
                            "windowRegister",
                            "The parameter internalFrame is null and the following code maybe catch exception");
            // The frame is not touched on this path, and callers get -1 instead of a window ID.
            return WINDOW_REGIST_FAIL_CODE;
        }

        // NOTE 获取当前窗口的窗口管理对象
        final WindowManager windowManager = FrameworkUtilities
                .getWindowManager();

        // NOTE 定义GUI处理对象
        Runnable runnable = new Runnable() {
            public void run() {

                // A new frame is registered and activated. An already registered frame takes the
                // ID of whatever window is active now.
                if (!internalFrame.isRegistered()) {
                    // NOTE 注册窗口并将注册成功的ID保存到当前页面
                    internalFrame.setWindowId(windowManager
                            .registerWindow(internalFrame));
                    // NOTE 激活该窗口
                    windowManager.activateWindow(internalFrame.getWindowId());
                } else {
                    // NOTE 已注册时使用当前激活窗口的id，不再重复注册
                    internalFrame.setWindowId(windowManager.getActiveWindowId());
                    windowManager.activateWindow(internalFrame.getWindowId());
                }
            }
        };

        // NOTE 操作GUI对象
        if (SwingUtilities.isEventDispatchThread()) {
            // Runs directly on the event thread, since SwingUtilities.invokeAndWait throws an
            // Error when called from it.
            runnable.run();
        } else {
            try {
                // Blocks until the runnable has finished. If it is interrupted or the runnable
                // throws, the exception is only traced, and the method still returns the frame's
                // current ID.
                SwingUtilities.invokeAndWait(runnable);
            } catch (Exception ex) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            }
        }

        // Read after the runnable has completed, so it reflects the registration done above unless
        // that step failed.
        return internalFrame.getWindowId();
    }

    /**
     * 设置对话框关闭
     * 
     * @param bl
     *            需要设置的关闭对话框标志
     */
    public static void setCLoseWindowMark(boolean bl) {
        // A single static flag is shared by every window that uses this class.
        closeWindowMark = bl;
    }

    /**
     * 获取关闭标志
     * 
     * @return : 需要判断的窗口标志
     */
    public static boolean getCloseWindowMark() {
        return closeWindowMark;
    }
    
    /**
     * 设置窗口锁定文字信息　
     * @param lable : 需要在锁定窗口中显示的文字
     */
    public static void setMessageLable(String lable) {
        if (null == lable) {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorTools", "setMessageLable()", "The parameter lable is null");
        }
        // A null label is stored as it is after the trace, replacing the previous text.
        messageLable = lable;        
    }

    /**
     * @return 获取对话框标签
     */
    public static String getMessageLable() {
        return messageLable;
    }

    /**
     * 设置Container以及其子Component是否可操作　
     * @param contain : 需要设置的Container
     * @param blEnabled : true　表示可用，false 表示不可用
     */
    public static void setAllEnabled(Container contain, boolean blEnabled) {
        if (null == contain) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorTools", "setAllEnabled()", "The parameter contain is null and will return  here");
            return ;
        }
        
        // Walks the tree depth first. A leaf that is a JLabel is left unchanged, while every other
        // leaf and every container with children is set.
        Component[] component = contain.getComponents();
        if (0 == component.length && !(contain instanceof JLabel) ) {
            contain.setEnabled(blEnabled);
        } else if (0 != component.length ){
            contain.setEnabled(blEnabled);
            for (int i = 0; i < component.length; i++) {
                // Each child is cast to Container before the recursive call.
                setAllEnabled((Container) component[i], blEnabled);
            }
        }
    }
    
    
    /**
     * 根据产品信息获取资源信息
     * @param neInfo 网元信息
     * @param subFilePath 调用的文件相对路径
     * @return 资源描述对象
     */
    public final static LmtResourceBundle getResBundle(LmtNEInfo neInfo, String subFilePath){
        // 检查参数
        if(null == neInfo){
            // A null neInfo only warns. The product lookup is skipped, and only the common bundle
            // is returned.
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "MonitorTools", "getResBundle()", "The parameter neInfo is null.");
        }
        if(null == subFilePath){
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "MonitorTools", "getResBundle()", "The parameter subFilePath is null and the follow will return null here.");
            return null;
        }
        // 产品相对路径
        String adapterFilePath=null;//路径信息
        //产品资源
        LmtResourceBundle parentBundle=null;
        //公共资源
        LmtResourceBundle bundle=null;
        
        if(null != neInfo){//有产品信息时，先读产品资源
            // 获取相对路径
            if(null!=ImapPluginMgr.getInstance().getProductByID(neInfo.neType)
                    && null!=ImapPluginMgr.getInstance().getProductByID(neInfo.neType).getVersionByID(neInfo.neVersion)){
                String adapterPath = ImapPluginMgr.getInstance().getProductByID(neInfo.neType).getVersionByID(
                        neInfo.neVersion).getRelativeVerPath();
				StringBuffer buffer = new StringBuffer();
				buffer.append(neInfo.neId);
				buffer.append(neInfo.neType);
				buffer.append(neInfo.strNeIP);
				buffer.append(adapterPath);
				buffer.append(subFilePath);
				adapterFilePath=buffer.toString();
				// The product bundle is loaded once per key and then served from resPathMap.
				if(resPathMap.containsKey(adapterFilePath)){
				    //读取产品资源
				    parentBundle= (LmtResourceBundle)resPathMap.get(adapterFilePath);
				}else{
				    //获取产品对应的资源描述文件
				    parentBundle= LmtResourceBundle.getLmtAdaptorResBundle(adapterPath, subFilePath);
				    resPathMap.put(adapterFilePath, parentBundle);
				}
            }else{
                // An unknown product or version gives no parent, so the common bundle is returned
                // without product overrides.
                parentBundle =null;
            }
        }
        // Without a product bundle the common bundle is cached by subFilePath alone and shared.
        // With one, it is cached per product key so each NE keeps its own parent link.
        Map cacheMap = (null != parentBundle) ? neResBundleMap : resPathMap;
        // Common bundles without a product share resPathMap with the product bundles, keyed by the
        // bare subFilePath.
        String bundleKey = (null != parentBundle) ? adapterFilePath : subFilePath;
        // A null result from the loader is cached as well, so later calls return null without
        // loading again.
        if(cacheMap.containsKey(bundleKey)){
            //读取公共资源
            bundle= (LmtResourceBundle)cacheMap.get(bundleKey);
        }else{
            //获取全局公共的资源资源描述文件
            bundle = LmtResourceBundle.getLmtResBundle(subFilePath);
            // Cached as it was loaded. The parent link is set below on every call, hits included.
            cacheMap.put(bundleKey, bundle);
        }
        if(null!=bundle && null!=parentBundle){
            // This sets the parent on the bundle cached for this product key only.
            bundle.setParentResourceBundle(parentBundle);
        }
        // The result is null only when the common loader returned null.
        return bundle;
    }
    /**
     * 获取产品心跳检测表格风格对象
     * @param neInfo 网元信息
     * @param subFilePath 调用的文件相对路径
     * @return 资源描述对象
     */
    public final static CommStyleInfo getStyleXML(LmtNEInfo neInfo, String subFilePath){
        // 检查参数
        if(null == neInfo){
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "MonitorTools", "getStyleXML()", "The parameter neInfo is null.");
        }
        if(null == subFilePath){
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "MonitorTools", "getStyleXML()", "The parameter subFilePath is null and the follow will return null here.");
            return null;
        }
        
        //风格文件
        CommStyleInfo info = null;		// 风格文件
        // The product relative path is resolved only when both the product and its version are
        // known to ImapPluginMgr.
        String adapterPath = null;		// 产品相对路径
        String strAdaptorPath = null;	// 产品风格文件绝对路径
        String strResourcePath = null;	// 公共风格文件绝对路径
        if(null != neInfo){
            // 获取相对路径
            if(null!=ImapPluginMgr.getInstance().getProductByID(neInfo.neType)
                    && null!=ImapPluginMgr.getInstance().getProductByID(neInfo.neType).getVersionByID(neInfo.neVersion)){
                adapterPath = ImapPluginMgr.getInstance().getProductByID(neInfo.neType).getVersionByID(
                        neInfo.neVersion).getRelativeVerPath();
                // The absolute product path is the adaptor resource root for that version followed
                // by subFilePath.
                strAdaptorPath = new StringBuffer().append(LmtResourceBundle.getAdaptorResourcePath(adapterPath)).append(subFilePath).toString();
                info = CommStyleManager.getInstance().getAbsCommStyleFile(strAdaptorPath);
            }else{
                info = null;
            }
        }
        // Reached when neInfo is null, when the product or version is unknown, or when the product
        // style file was not found.
        if(null == info ){
            // 获取全局公共的资源文件
            strResourcePath= new StringBuffer().append(LmtResourceBundle.getResourcePath()).append(subFilePath).toString();
            info = CommStyleManager.getInstance().getAbsCommStyleFile(strResourcePath);
        }
        
        // The result is null if neither the product nor the common style file could be loaded.
        return info;
    }
}
