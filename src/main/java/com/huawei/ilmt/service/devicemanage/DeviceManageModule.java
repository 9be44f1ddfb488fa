/*
 * Plugs device management into the host module framework, for both embedded and standalone runs.
 * In embedded mode the module registers itself with the integrate manager at construction and
 * loads a device for each NE when a panel is requested. In standalone mode it loads the default
 * NE's device up front and registers only if that load succeeds. Panel requests and common events
 * are checked and then forwarded to the DeviceManager singleton, which holds the device state.
 * stop() closes every device when embedded, or only the default one otherwise, and several
 * interface methods return null or false unconditionally.
 */
package com.huawei.ilmt.service.devicemanage;

import com.huawei.ilmt.framework.main.IntegrateManagerFactory;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.devicemanage.framework.DeviceManager;
import com.huawei.ilmt.service.devicemanage.framework.View;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * 设备管理模块，单机版和嵌入式共用
 * 
 */
public class DeviceManageModule extends BaseModule implements LmtModule
{
    /**
     * 模块名称
     */
    public static final String MODULE_NAME = "ILMT_DeviceManageModule";

    /**
     * 构造函数
     * 
     * @param moduleManager
     *            模块管理器
     */
    public DeviceManageModule(ModuleManager moduleManager)
    {
        super(moduleManager);

        // Embedded mode registers without loading any device here; devices are loaded later, per
        // NE, by getModulePanel.
        if (ConfUtil.isRunEmbeded())
        {
            IntegrateManagerFactory.getManager().addModule(MODULE_NAME, this);
        }
        else
        {
            // Standalone mode loads the default NE's device first; if that fails the module is
            // never added to the integrate manager and only a trace is written.
            if (DeviceManager.getInstance().loadDevice(FrameworkUtil.getDefaultNeInfo()))
            {
                IntegrateManagerFactory.getManager().addModule(MODULE_NAME, this);
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        DeviceManageModule.class.getSimpleName(),
                        "DeviceManageModule", "init devicemanager failed");
            }
        }
    }

    /**
     * 获取模块名称
     * 
     * @return 模块名称
     */
    public String getModuleName()
    {
        return MODULE_NAME;
    }

    /**
     * @return null
     */
    public HashMap getNodeIDAndNeID()
    {
        return null;
    }

    /**
     * 激活模块窗口
     * 
     * @param key
     *            标识
     * @param strServiceID
     *            主、子服务ID
     * @param paramObj
     *            参数
     */
    public void activateModuleWindow(LmtNEInfo key, String strServiceID, Object paramObj) 
    {
      // do nothing
    }

    /**
     * 不支持
     * 
     * @param key
     *            标识
     * @param strServiceID
     *            主、子服务ID
     * @param paramObj
     *            参数
     */
    public JDialog getModuleDialog(LmtNEInfo key, String strServiceID,
            Object paramObj) 
    {
      return null;
    }

    /**
     * 
     * 获取模块面板，嵌入式使用<br>
     * 
     * @param key
     *            标识
     * @param strServiceID
     *            主、子服务ID
     * @param paramObj
     *            参数
     * @return 模块面板
     */
    public JPanel getModulePanel(LmtNEInfo key, String strServiceID,
            Object paramObj)
    {
        // Panels are served only when embedded; in standalone mode this returns null without
        // touching DeviceManager.
        if (!ConfUtil.isRunEmbeded())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    DeviceManageModule.class.getSimpleName(),
                    "getModulePanel", "getModulePanel() can not execute in no EMS");
            return null;
        }

        // loadDevice runs for the requested NE on every panel request, so a failed load yields
        // null before the parameters are even examined.
        if (!DeviceManager.getInstance().loadDevice(key))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    DeviceManageModule.class.getSimpleName(),
                    "getModulePanel", "DeviceManager.getInstance().init() failed");
            return null;
        }

        if (null == paramObj)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    DeviceManageModule.class.getSimpleName(),
                    "getModulePanel", "paramObj is null");
            return null;
        }
        if (!(paramObj instanceof List))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    DeviceManageModule.class.getSimpleName(),
                    "getModulePanel", "paramObj is illegal");
            return null;
        }
        // paramObj must be a List whose first three entries are the device object ID (String), the
        // view type (String) and a service object passed through untouched. Only null and the List
        // type are checked above, so a shorter list throws IndexOutOfBoundsException and
        // non-String entries throw ClassCastException.
        String strDevObjID = (String) ((List) paramObj).get(0);
        String strViewType = (String) ((List) paramObj).get(1);
        Object servObj = ((List) paramObj).get(2);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                DeviceManageModule.class.getSimpleName(),
                "getModulePanel", "strDevObjID: " + strDevObjID
                        + " strViewType: " + strViewType);
        // The View that DeviceManager returns for this NE, device object and view type supplies
        // the panel; null from openDevice gives null here.
        View devView = DeviceManager.getInstance().openDevice(key, strDevObjID, strViewType, servObj);
        if (null == devView)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    DeviceManageModule.class.getSimpleName(),
                    "getModulePanel", "null == devView");
            return null;
        }
        return devView.getViewPanel();
    }

    /**
     * @param key
     *      标识
     */
    public JPanel getTreePanel(LmtNEInfo key)
    {
        return null;
    }

    /**
     * @param key
     *      标识
     */
    public LmtNaviTreeNode getTreeNode(LmtNEInfo key)
    {
        return null;
    }

    /**
     * 处理公共事件
     * 
     * @param iEventID
     *            事件ID
     * @param paramObj
     *            参数
     */
    public void processCommonEvent(int iEventID, Object paramObj) 
    {
        // Events are forwarded only when paramObj is a non-empty List whose first element is an
        // LmtNEInfo; every other shape is traced and dropped.
        if (null == paramObj)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    DeviceManageModule.class.getSimpleName(),
                    "processCommonEvent", "null == paramObj");
            return;
        }
        if (!(paramObj instanceof List))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    DeviceManageModule.class.getSimpleName(),
                    "processCommonEvent", "paramObj is not a instace of List");
            return;
        }
        if (((List) paramObj).isEmpty())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    DeviceManageModule.class.getSimpleName(),
                    "processCommonEvent", "paramObj is empty");
            return;
        }
        Object obj = ((List) paramObj).get(0);
        if (!(obj instanceof LmtNEInfo))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    DeviceManageModule.class.getSimpleName(),
                    "processCommonEvent", "((List) paramObj).get(0)  is illegal");
            return;
        }
        
        // The whole list, with the NE info still at index 0, is passed on together with the event
        // ID, so receivers see the same parameter layout.
        DeviceManager.getInstance().processCommonEvent((LmtNEInfo) obj, iEventID, paramObj);
    }

    /**
     * @param strServiceID
     *      主、子服务ID
     */
    public boolean isSinglePanelInstance(String strServiceID)
    {
        return false;
    }

    /**
     * 模块退出时的停止操作
     */
    public void stop()
    {
        // Shutdown mirrors the constructor: embedded mode may have loaded devices for many NEs
        // through getModulePanel and closes them all, while standalone mode loaded only the
        // default NE's device.
        if (ConfUtil.isRunEmbeded())
        {
            DeviceManager.getInstance().closeAll();
        }
        else
        {
            DeviceManager.getInstance().closeDevice(FrameworkUtil.getDefaultNeInfo());
        }
    }

}
