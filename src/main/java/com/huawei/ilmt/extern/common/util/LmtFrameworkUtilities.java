package com.huawei.ilmt.extern.common.util;

import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.framework.integration.main.LmtIntegrateFramework;
import com.huawei.ilmt.framework.main.FrameworkManager;
import com.huawei.ilmt.framework.main.IntegrateManagerFactory;
import com.huawei.ilmt.framework.main.LmtIntegrateManager;
import com.huawei.ilmt.framework.main.NaviTreeManager;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JToolTip;

/**
 * LTE Management Tools Framework's Utilities Supplying The Interfaces Which Are
 * Used To Access LTE Management Tools Framework By Service Modules Except The
 * Ones Realize LmtModule Interface
 */
public class LmtFrameworkUtilities {
    /**
     * Integration Module
     */
    public static final String ILMT_INTEGRATIONMODULE = "ILMT_IntegrationModule";

    /**
     * Event Subscribe Module
     */
    public static final String ILMT_EVENTSUBSCIBEMODULE = "ILMT_EventSubscibeModule";

    /**
     * Adapt Module
     */
    public static final String ILMT_ADAPTMODULE = "ILMT_AdaptModule";

    /**
     * Adaptor Create Module
     */
    public static final String ILMT_LOADADAPTORMODULE = "ILMT_LoadAdaptorModule";

    /**
     * MML Module
     */
    public static final String ILMT_MMLMODULE = "ILMT_MMLModule";

    /**
     * Batch Module
     */
    public static final String ILMT_BATCHMODULE = "ILMT_BatchModule";

    /**
     * Safety Module
     */
    public static final String ILMT_SAFETYMODULE = "ILMT_SafetyModule";

    /**
     * Trace Module
     */
    public static final String ILMT_TRACEMODULE = "ILMT_TraceModule";

    /**
     * Monitor Module
     */
    public static final String ILMT_MONITORMODULE = "ILMT_MonitorModule";

    /**
     * ProgressBar Module
     */
    public static final String ILMT_PROGRESSBARMODULE = "ILMT_ProgressBarModule";

    /**
     * Device Panel Module
     */
    public static final String ILMT_DEVPANELMODULE = "ILMT_DevpanelModule";

    /**
     * Alarm Module
     */
    public static final String ILMT_ALARMMODULE = "ILMT_AlarmModule";

    /**
     * Subscriber Module
     */
    public static final String ILMT_SUBSCRIBERMODULE = "ILMT_SubscriberModule";

    /**
     * HashMap Default Initial Capacity
     */
    private static final int HASHMAP_DEFAULT_INITIAL_CAPACITY = 5;

    /**
     * Standard Offset
     */
    public static final int STANDARD_OFFSET = 20;
    /**
     * set Tool Tip Standard Offset
     */
    public static final int TOOLTIP_OFFSET = 10;
    /**
     * Share Objects Map
     */
    private static HashMap shareObjectsMap = new HashMap(
            HASHMAP_DEFAULT_INITIAL_CAPACITY);

    /**
     * The dir by global scope.
     */
    public static final int GLOBAL_CLASS_US_DIR = 0;

    /**
     * The dir by current user scope.
     */
    public static final int CURRENT_USER_CLASS_US_DIR = 1;

    /**
     * The dir by current network element iPMA scope.
     */
    public static final int CURRENT_NE_CLASS_US_DIR = 2;

    /**
     * The dir by current user on network element iPMA scope.
     */
    public static final int CURRENT_NE_USER_CLASS_US_DIR = 3;

    /**
     * The dir by current version scope.
     */
    public static final int CURRENT_PRODUCTVERSION_CLASS_US_DIR = 4;

    /**
     * The dir by current product and user scope.
     */
    public static final int CURRENT_PRODUCT_USER_CLASS_US_DIR = 5;

    /**
     * current ip and user
     */
    public static final int CURRENT_IP_USER_CLASS_US_DIR = 6;

    /**
     * current version and user
     */
    public static final int CURRENT_VERSION_USER_CLASS_US_DIR = 7;

    /**
     * Function : Is Display Special Node
     * 
     * If return value is true,Means need to display special nodes,Such as:
     * Subscriber Nodes,Alarm Client Nodes Else result false,Maybe common
     * nodes,Other nodes are display by service modules self-control.
     * 
     * @return Is Display Special Node
     */
    public static boolean isDisplaySpecialNode() {
        // A missing navigation tree manager is traced at level 4 and read as "do not display
        // special nodes" rather than raising an exception.
        final NaviTreeManager naviTreeMgr = NaviTreeManager.getInstance();

        if (null != naviTreeMgr) {
            return naviTreeMgr.getDisplaySpecialNode();
        } else {
            DebugTracer
                    .trace(4,
                            "LmtFrameworkUtilities",
                            "isDisplaySpecialNode",
                            "NaviTreeManager.getInstance() == null");

            return false;
        }
    }

    /**
     * Function : Is Display Special Node with specified lmtNEInfo and server id.
     * 
     * @param lmtNEInfo
     *            the network element information.
     * @param strServerID
     *            the server id.
     * @return Is Display Special Node
     */
    public static boolean isDisplaySpecialNode(final LmtNEInfo lmtNEInfo,
            final String strServerID) {
        // Either argument being null gives false in both embedded and standalone mode, even though
        // standalone mode never uses them.
        if ((null == lmtNEInfo) || (null == strServerID)) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LmtFrameworkUtilities",
                    "isDisplaySpecialNode",
                    "null == lmtNEInfo) || (null == strServerID");

            return false;
        }

        boolean blResult = false;

        // When embedded, the integration helper decides per NE and server. When standalone, the
        // navigation tree manager's single flag decides for every NE.
        if (ConfUtil.isRunEmbeded()) {
            blResult = LmtIntegrateFramework.getInstance().getLmtIntegrateHelper().isDisplaySpecialNode(
                    lmtNEInfo, strServerID);
        } else {
            blResult = isDisplaySpecialNode();
        }

        return blResult;
    }

    /**
     * Function : Module's AddTo LmtIntegrationModule
     * 
     * <p>
     * If you need set the module in the integration module plug-in,
     * please call this function.
     * 
     * @param serviceID
     *            Module's ID
     * @param module
     *            Module
     */
    public static void addModule(final String serviceID,
            final LmtModule module) {
        // Null arguments are only traced, not rejected; they are passed on to the manager as
        // given.
        if ((null == serviceID) || (null == module)) {
            DebugTracer
                    .trace(1,
                            "LmtFrameworkUtilities",
                            "addModule",
                            "null == serviceID || null == module");
        }

        final LmtIntegrateManager manager = IntegrateManagerFactory
                .getManager();

        // Without an integration manager the module is not registered, and only a trace records
        // it.
        if (null != manager) {
            IntegrateManagerFactory.getManager().addModule(serviceID,
                    module);
        } else {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "LmtFrameworkUtilities", "addModule",
                    "manager == null");
        }
    }

    /**
     * Function : add maintain message
     * 
     * @param strMsg
     *            add maintain message
     */
    public static void addMaintenaceMessage(final String strMsg) {
        // A null message is dropped with a trace, before the mode check.
        if (null == strMsg) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "LmtFrameworkUtilities",
                    "addMaintenaceMessage", "strMsg == null");

            return;
        }

        // Maintenance messages reach the output manager only in standalone mode. When embedded, or
        // when no FrameworkManager exists, the message is dropped without a trace.
        if (!ConfUtil.isRunEmbeded()) {
            final FrameworkManager instance = FrameworkManager.getInstance();

            if (null != instance) {
                FrameworkManager.getInstance().getOutputManager()
                        .addMaintenaceMessage(strMsg);
            }
        }
    }

    /**
     * Function : Get Share Object
     * 
     * <p>
     * If one module wants to get shared object of another's , please call this
     * function.
     * 
     * @param strKey
     *            Key
     * @return Share Object
     */
    public static Object getShareObject(final String strKey) {
        if (null == strKey) {
            return null;
        }

        Object object;

        // Every read and write of the shared map locks the map itself, because HashMap is not
        // thread-safe on its own.
        synchronized (shareObjectsMap) {
            object = shareObjectsMap.get(strKey);
        }

        return object;
    }

    /**
     * Function : Set Share Object
     * 
     * <p>
     * If the module wants to expose it's object as a shared resource , please
     * call this function.
     * 
     * @param strKey
     *            Key
     * @param shareObj
     *            Share Object
     */
    public static void setShareObject(final String strKey,
            final Object shareObj) {
        // A null key is traced but still used, since HashMap accepts null keys. getShareObject
        // returns null for a null key without looking it up.
        if (null == strKey) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LmtFrameworkUtilities", "setShareObject",
                    "null == strKey");
        }

        synchronized (shareObjectsMap) {
            // A null value removes the key instead of storing null, so a removed key and a
            // never-set key both read back as null.
            if (null == shareObj) {
                shareObjectsMap.remove(strKey);
            } else {
                shareObjectsMap.put(strKey, shareObj);
            }
        }
    }

    /**
     * Function : Get Share Object
     * 
     * <p>
     * If one module wants to get shared object of another's , please call this
     * function.
     * 
     * @param keyObj
     *            Key
     * @return Share Object
     */
    public static Object getShareObject(final Object keyObj) {
        // Both overloads share one map, so a String key set through either overload is visible
        // through both.
        if (null == keyObj) {
            return null;
        }

        Object object;

        synchronized (shareObjectsMap) {
            object = shareObjectsMap.get(keyObj);
        }

        return object;
    }

    /**
     * Function : Set Share Object
     * 
     * <p>
     * If the module wants to expose it's object as a shared resource , please
     * call this function.
     * 
     * @param keyObj
     *            Key
     * @param shareObj
     *            Share Object
     */
    public static void setShareObject(final Object keyObj,
            final Object shareObj) {
        // Unlike the String overload, a null key here returns without touching the map.
        if (null == keyObj) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LmtFrameworkUtilities", "setShareObject",
                    "null == strKey");

            return;
        }

        synchronized (shareObjectsMap) {
            if (null == shareObj) {
                shareObjectsMap.remove(keyObj);
            } else {
                shareObjectsMap.put(keyObj, shareObj);
            }
        }
    }

    /**
     * Function : getUserSettingDir, for client default net element info
     * 
     * @param iClass
     *            the access model.
     * @return String object
     */
    public static String getUserSettingDir(final int iClass) {
        // With no default NE, every class except GLOBAL_CLASS_US_DIR yields null.
        return getUserSettingDir(iClass, CommunicateUtil.getDefaultNeInfo());
    }

    /**
     * Function : get user configuration base directory.
     * 
     * @param iClass
     *            the access model.
     * @return the user configuration base directory.
     */
    public static String getUserConfDir(final int iClass) {
        // With no default NE, every class except GLOBAL_CLASS_US_DIR yields null.
        return getUserConfDir(iClass, CommunicateUtil.getDefaultNeInfo());
    }

    /**
     * Function : get user configuration base directory using the specified
     * iClass and LmtNEInfo information.
     * 
     * @param iClass
     *            the access model.
     * @param neInfo
     *            the net element information.
     * @return the user configuration base directory.
     */
    public static String getUserConfDir(final int iClass,
            final LmtNEInfo neInfo) {
        final String strRootDir = System.getProperty("user.dir");

        StringBuffer pathBuf = new StringBuffer(strRootDir).append(
                "\\style\\users\\conf\\");

        // Null means neInfo is null or has no online entry, for any class other than global.
        if (!appendDirToStringBuffered(iClass, neInfo, pathBuf)) {
            return null;
        }

        // Both '/' and '\\' map to the platform separator, and the result always ends with a
        // separator.
        return pathBuf.toString().replace('/', File.separatorChar).replace(
                '\\', File.separatorChar);
    }

    /**
     * Function : append different <code>StringBuffer</code> value to the
     * <code>pathBuf</code> according to the specified iClass, neInfo.
     * 
     * @param iClass
     *            the access model.
     * @param neInfo
     *            the net element information.
     * @param pathBuf
     *            the current <code>StringBuffer</code> that will append to.
     * @return true or false.
     */
    private static boolean appendDirToStringBuffered(final int iClass,
            final LmtNEInfo neInfo, StringBuffer pathBuf) {
        // Global is handled before any NE check, so it works with a null or offline NE.
        if (GLOBAL_CLASS_US_DIR == iClass) {
            pathBuf.append("global\\");

            return true;
        } else {
            ImapOnlineModel onlineModel = null;

            String userName = "";

            // The assignment happens inside the condition. Past this check onlineModel is
            // non-null, and an NE without an online entry makes every non-global class return
            // false rather than throw.
            if ((null == neInfo)
                    || (null == (onlineModel = CommunicateUtil
                            .getOnlineEntry(neInfo)))) {
                return false;
            }

            // An online entry may exist while the NE is offline. Then userName stays "", and
            // user-scoped segments come out with an empty part, such as "T_I_\" or just "\".
            if (CommunicateUtil.isOnline(neInfo)) {
                userName = onlineModel.userName;
            }

            // Segments, with type T, ip I, version V and user U: 4 gives V\, 1 gives U\, 2 gives
            // T_I\, 3 gives T_I_U\, 5 gives T_U\, 6 gives I_U\, 7 gives T\V\U\.
            if (CURRENT_PRODUCTVERSION_CLASS_US_DIR == iClass) {
                pathBuf.append(onlineModel.versionName).append('\\');
            } else if (CURRENT_USER_CLASS_US_DIR == iClass) {
                pathBuf.append(userName).append('\\');
            } else if (CURRENT_NE_CLASS_US_DIR == iClass) {
                pathBuf.append(onlineModel.neTypeName).append('_').append(
                        onlineModel.neIpAddress).append('\\');
            } else if (CURRENT_NE_USER_CLASS_US_DIR == iClass) {
                pathBuf.append(onlineModel.neTypeName).append('_').append(
                        onlineModel.neIpAddress).append('_').append(userName)
                        .append('\\');
            } else if (CURRENT_PRODUCT_USER_CLASS_US_DIR == iClass) {
                pathBuf.append(onlineModel.neTypeName).append('_').append(
                        userName).append('\\');
            } else if (CURRENT_IP_USER_CLASS_US_DIR == iClass) {
                pathBuf.append(onlineModel.neIpAddress).append('_').append(
                        userName).append('\\');
            } else if (CURRENT_VERSION_USER_CLASS_US_DIR == iClass) {
                pathBuf.append(onlineModel.neTypeName).append('\\').append(
                        onlineModel.versionName).append('\\').append(userName)
                        .append('\\');
            } else {
                // An iClass outside 0..7 throws IllegalArgumentException instead of returning
                // false, so callers do not get null for it.
                throw new IllegalArgumentException(
                        "unsupport argument for iClass");
            }

            return true;
        }
    }

    /**
     * Function : getUserSettingDir
     * 
     * @param iClass
     *            the access model.
     * @param neInfo
     *            is the ne info object.
     * @return String object
     */
    public static String getUserSettingDir(final int iClass,
            final LmtNEInfo neInfo) {
        final String strRootDir = System.getProperty("user.dir");

        StringBuffer pathBuf = new StringBuffer(strRootDir).append(
                "\\style\\usersettings\\");

        if (!appendDirToStringBuffered(iClass, neInfo, pathBuf)) {
            return null;
        }

        return pathBuf.toString().replace('/', File.separatorChar).replace(
                '\\', File.separatorChar);
    }

    /**
     * Function : Get tool tip location, delegating to the common utilities.
     *
     * @param component the component for tool tip
     * @param toolTip the tool tip
     * @param event mouse event
     * @return the tool tip location
     */
    public static Point getToolTipLocation(JComponent component,
            final JToolTip toolTip, final MouseEvent event) {

        // The fully qualified name is needed because the target class has the same simple name as
        // this one.
        return om.extern.common.util.LmtFrameworkUtilities
                .getToolTipLocation(component, toolTip, event);

    }
}
