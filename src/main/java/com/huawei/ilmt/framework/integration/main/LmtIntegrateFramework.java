/*
 * Bridges an element-management host (EMS) and the LMT modules it hosts. A single instance is
 * built by the constructor and published through getInstance. LMT modules register by name in
 * moduleMap and receive numbered events through processCommonEvent, either all at once (login,
 * logout, property changes) or one at a time after getLmtModule resolves a name. In the other
 * direction, events and window requests are wrapped in InternalLocalMsg and broadcast from
 * integrateModule toward the EMS. Properties, panel operations and GUI events from the EMS are
 * stored here or handed on to ImapIntegPanelMgr and LmtIntegrateHelper, and clear() resets the
 * shared maps and stops adapter modules on exit.
 */
package com.huawei.ilmt.framework.integration.main;

import com.huawei.ilmt.extern.framework.integration.IlmtAddtionalInfo;
import com.huawei.ilmt.extern.framework.integration.ImapEmsIntegration;
import com.huawei.ilmt.extern.framework.integration.RightAndLog;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.framework.helper.PreMMLHelper;
import com.huawei.ilmt.framework.integration.panelmanage.ImapIntegPanelMgr;
import com.huawei.ilmt.framework.integration.panelmanage.ServiceIntegrationPanel;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.main.LmtIntegrateManager;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.InternalLocalMsg;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * 
 * <p>Description： 集成框架模块部分</p>
 * <p>Class Name：LmtIntegrateFramework</p>
 *
 */
public class LmtIntegrateFramework implements LmtIntegrateManager,
        ImapEmsIntegration, LmtEmsIntegration
{
    /**
     * LmtIntegrateFramework的唯一实例
     */
    private static LmtIntegrateFramework instance = null;

    /**
     * Starting capacity for moduleMap and adapModuleMap. It is only a sizing hint, so more modules
     * still fit.
     */
    private static final int MODULE_DEFAULT_INITIAL_CAPACITY = 10;

    /**
     * Starting capacity for propertyMap, the store of EMS-supplied properties.
     */
    private static final int PROPERTY_DEFAULT_INITIAL_CAPACITY = 10;

    /**
     * Matches the three elements (NE info, sub-service ID, parameter) that activeServiceWindow
     * puts in its Vector.
     */
    private static final int PARAM_DEFAULT_INITIAL_CAPACITY = 3;

    /**
     * 集成面板管理对象
     */
    private ImapIntegPanelMgr imapIntegPanelMgr;

    /**
     * Created once in the constructor. It handles command saving, timeout and naming-service
     * settings, and the module-key lookup for adapter modules.
     */
    private LmtIntegrateHelper lmtIntegrateHelper;

    /**
     * Function: 获得集成面板管理对象实例
     * 
     * @return imapIntegPanelMgr
     */
    public ImapIntegPanelMgr getImapIntegPanelMgrInstance()
    {
        // A null here only produces a trace, and null is still returned. The field is set in the
        // constructor, so null means the object has not been built yet.
        if (null == imapIntegPanelMgr)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                    "getImapIntegPanelMgrInstance", "ImapIntegPanelMgr is null");
        }

        return this.imapIntegPanelMgr;
    }

    /**
     * 获得LmtIntegrateFramework的唯一实例
     * 
     * @return LmtIntegrateFramework实例
     */
    public static LmtIntegrateFramework getInstance()
    {
        // Unlike a lazy singleton, nothing is created here. Until the constructor has run, callers
        // get null and only a trace is written.
        if (null == instance)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                    "getInstance", "you must run the constructor");
        }

        return instance;
    }

    /** 维护了LmtModule对象集合 key：value => ULSModule名称：LmtModule对象 */

    private Map moduleMap = new HashMap(MODULE_DEFAULT_INITIAL_CAPACITY);

    /** 维护了安控适配BaseModule对象集合 key：value => ULSModule名称：LmtModule对象 */

    private Map adapModuleMap = new HashMap(MODULE_DEFAULT_INITIAL_CAPACITY);

    /** 维护了EMS需要传入用户登录信息 key：value => 属性名：值 */
    private Map propertyMap = new HashMap(PROPERTY_DEFAULT_INITIAL_CAPACITY);

    /**
     * Loaded once in the constructor. If the bundle cannot be found, ResourceBundle.getBundle
     * throws MissingResourceException and construction fails.
     */
    private ResourceBundle resourceBundle;

    /**
     * Stays null until the EMS calls setRightAndLog. While it is null, writeOperationLog drops log
     * entries without any error.
     */
    private RightAndLog rightAndLog = null;

    /** 集成模块 */
    private BaseModule integrateModule = null;

    /** 模块管理 */
    private ModuleManager moduleManager = null;

    /**
     * 
     * 
     * Function: 唯一构造函数
     */
    public LmtIntegrateFramework(ModuleManager moduleMgr, BaseModule baseModule)
    {
        // Both references must be set before any message is sent, because broadcast2Ems and every
        // message builder use integrateModule for the sender name and the broadcast.
        this.moduleManager = moduleMgr;
        this.integrateModule = baseModule;
        this.resourceBundle = ResourceBundle
                .getBundle("com.huawei.ilmt.framework.integration.util.ImapFrameRes");
        this.imapIntegPanelMgr = new ImapIntegPanelMgr();
        this.lmtIntegrateHelper = new LmtIntegrateHelper();
        // The static instance is assigned last, so getInstance only sees an object whose fields
        // are already set. Building a second object replaces the one it returns.
        instance = this;
    }

    /**
     * Function: 获得日志和权限操作类的实例
     * 
     * @return rightAndLog
     */
    public RightAndLog getRightAndLog()
    {
        if (null == rightAndLog)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                    "getRightAndLog", "rightAndLog = null");
        }

        return rightAndLog;
    }

    /**
     * Synchronized so that concurrent command outputs do not mix their saves through the helper.
     * Commands are saved even when no report reaches the client.
     */
    public synchronized void doOutputToFile(String cmd, MMLReport report,
            LmtMsgHeader header)
    {
        // A header that carries a session ID other than the current communication session is
        // dropped before anything is saved. A null header skips this check.
        if (null != header
                && header.SessionID != ImapCommMgr.getInstance().getSessionID())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                    "doOutput()", "Cmd SessonID is invaild!");
            return;
        }

        if (null == cmd)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                    "doOutput()", " cmd is null");
            return;
        }

        String mmlCmd = cmd;

        // 译码失败或译码超时不的发异步指令
        if (null == header)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                    "doOutput()", " header is null");
        }
        else if (9 != header.CommandID)
        {
            // Every command whose header CommandID is not 9 is saved against an NE built from the
            // header. It is marked successful only when a report exists and its ResultCode is 0,
            // so a missing report is saved as a failure.
            lmtIntegrateHelper.saveExecutedCmd(
                    lmtMsgHeader2LmtNeInfo(header), mmlCmd,
                    null != report && 0 == report.ResultCode);
        }

        // 指令没有输出到客户端
        if (null == report)
        {
            // Both report checks come after the save step and only trace, so a null report or null
            // report body does not stop the command being recorded.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                    "doOutput()", " report is null");
            return;
        }

        // 指令输出内容为空
        if (null == report.Report)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                    "doOutput()", " report.Report is null");

        }
    }

    public synchronized void doOutputToMaintenace(String cmd, MMLReport report)
    {
    }

    /**
     * Function: 接口实现，接受LmtModule设置的参数LmtModule
     * 
     * @param moduleName
     *            LmtModule的名称
     * @param lmtModule
     *            LmtModule对象
     */
    public void addModule(String moduleName, LmtModule lmtModule)
    {
        // The trace is written before the null check, so a rejected null module still shows up in
        // the log. A second module under the same name replaces the first.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                "addModule", (new StringBuffer()).append("moduleName = ")
                        .append(moduleName).toString());

        if (null == lmtModule)
        {
            return;
        }

        moduleMap.put(moduleName, lmtModule);
    }

    /**
     * Function: 事件分发
     * 
     * @param iEventId
     *            int 事件ID
     * @param object
     *            Object 相关数据对象
     */
    public void processEvent(int iEventId, Object object)
    {
        // Delivers the event to every registered module first, then converts it to an EMS
        // network-state message.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                "processEvent", (new StringBuffer()).append("iEventId = ")
                        .append(iEventId).toString());

        // A snapshot array is taken so the loop walks a fixed set of modules. A module that throws
        // from processCommonEvent stops the loop, and the exception leaves this method before any
        // EMS message is sent.
        Object[] lmtModule = moduleMap.values().toArray();

        if (null == lmtModule)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                    "processEvent", "lmtModule is null");
            return;
        }

        // 通知各个LMT模块对事件进行预处理
        for (int i = 0, iModuleSum = lmtModule.length; i < iModuleSum; i++)
        {
            ((LmtModule) lmtModule[i]).processCommonEvent(iEventId, object);
        }

        // Only the six event IDs listed below are forwarded to the EMS. For example, event 12
        // becomes network state 12003, and event 54 becomes 12004.
        int iNetWorkState = 0;

        // 同时发送事件，将网络事件转换为发给EMS的网络状态
        switch (iEventId)
        {
            case 11:
                iNetWorkState = 12001;
                break;
            case 12:
                iNetWorkState = 12003;
                break;
            case 15:
                iNetWorkState = 12002;
                break;
            case 16:
                iNetWorkState = 12005;
                break;
            case 17:
                iNetWorkState = 12006;
                break;
            case 54:
                iNetWorkState = 12004;
                break;
            default:
                // Unknown events are still given to the modules above, but the method returns
                // here, so nothing is broadcast to the EMS.
                DebugTracer
                        .trace(
                                1,
                                "LmtIntegrateFrameWork",
                                "processEvent",
                                (new StringBuffer())
                                        .append("unknown event id")
                                        .append(iEventId)
                                        .toString());
                return;
        }

        InternalLocalMsg internalLocalMsg = new InternalLocalMsg();

        // The original event object is passed on unchanged as the message data, and only the ID is
        // translated.
        internalLocalMsg.ID = iNetWorkState;
        internalLocalMsg.data = object;
        internalLocalMsg.sendModule = this.integrateModule
                        .getModuleName();

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                "processEvent", (new StringBuffer()).append(
                        "send the net state to EMS").append(iNetWorkState)
                        .toString());

        broadcast2Ems(internalLocalMsg);
    }

    /**
     * Function: 接口实现，EMS打开LmtModule的窗口时使用
     * 
     * @param lmtNEInfo
     *            LmtNEInfo 网元信息
     * @param moduleName
     *            String LmtModule名称
     * @param subModuleName
     *            String LmtModule提供的服务ID
     * @param object
     *            Object 参数
     * @return int 0－成功，-1－失败
     */
    public int activateWindow(LmtNEInfo lmtNEInfo, String moduleName,
            String subModuleName, Object object)
    {
        // Returns -1 with no message sent if any of the NE info, module name or sub-module name is
        // null. The trace text is only built when debug tracing is on at level 1 or lower.
        if ((null == lmtNEInfo) || (null == moduleName)
                || (null == subModuleName))
        {
            if (DebugTracer.isEnableDebug()
                    && DebugTracer.getTraceLogLevel() <= 1)
            {
                StringBuffer strbuf = new StringBuffer();
                strbuf.append("lmtNEInfo=").append(lmtNEInfo).append(
                        ";moduleName=").append(moduleName);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LmtIntegrateFrameWork", "activateWindow", strbuf
                                .toString());
            }

            return -1;
        }

        // Empty names are rejected the same way as null ones. For example, moduleName "" returns
        // -1 even when subModuleName is valid.
        if ((0 == moduleName.length()) || (0 == subModuleName.length()))
        {

            if (DebugTracer.isEnableDebug()
                    && DebugTracer.getTraceLogLevel() <= 1)
            {
                StringBuffer strbuf = new StringBuffer();
                strbuf.append("moduleName=").append(moduleName).append(
                        ";subServiceID=").append(subModuleName);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LmtIntegrateFrameWork", "activateWindow", strbuf
                                .toString());
            }

            return -1;
        }

        // Packs the request into an IlmtAddtionalInfo. The module name goes into strServiceID, and
        // the sub-module name into strSubServiceID.
        IlmtAddtionalInfo addtionInfo = new IlmtAddtionalInfo();

        addtionInfo.lmtNEInfo = lmtNEInfo;
        addtionInfo.strServiceID = moduleName;
        addtionInfo.strSubServiceID = subModuleName;
        addtionInfo.object = object;

        InternalLocalMsg internalLocalMsg = new InternalLocalMsg();

        // Message ID 12000 is the activate-window request sent toward the EMS. The method returns
        // 0 once it is broadcast, whatever the receivers do with it.
        internalLocalMsg.ID = 12000;
        internalLocalMsg.data = addtionInfo;
        internalLocalMsg.sendModule = this.integrateModule
                        .getModuleName();

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                "activateWindow", "send message of the activateWindow to EMS");
        broadcast2Ems(internalLocalMsg);

        return 0;
    }

    /**
     * Function: 接口实现，EMS打开LmtModule的窗口时使用
     * 
     * @param lmtNEInfo
     *            LmtNEInfo 网元信息
     * @param moduleName
     *            String LmtModule名称
     * @param subServiceID
     *            String LmtModule提供的服务ID
     * @param param
     *            Object 参数
     */
    public void activeServiceWindow(LmtNEInfo lmtNEInfo, String moduleName,
            String subServiceID, Object param)
    {
        // The target module receives event 51 with a Vector in the order [lmtNEInfo, subServiceID,
        // param], so a module must read the elements by these positions.
        Vector tmpVector = new Vector(PARAM_DEFAULT_INITIAL_CAPACITY);

        tmpVector.add(lmtNEInfo);
        tmpVector.add(subServiceID);
        tmpVector.add(param);

        // The module name may be a panel ID or an adapter-module name. send2Service resolves it
        // through getLmtModule, and only traces if no module matches.
        send2Service(lmtNEInfo, moduleName, 51, tmpVector);
    }

    /**
     * Function: 接口实现，LMT注销后，通知各个LmtModule
     * 
     * @param lmtNEInfo
     *            网元信息
     */
    public void broadcastLogout(LmtNEInfo lmtNEInfo)
    {
        // Logout goes out as event 52 to every registered module, with the NE info as the data.
        broadcast2Service(52, lmtNEInfo);
    }

    /**
     * Function: 接口实现，LMT登录后，通知各个LmtModule更新登陆用户信息
     * 
     * @param lmtNEInfo
     *            网元信息
     */
    public void broadcastLogin(LmtNEInfo lmtNEInfo)
    {
        // Login goes out as event 53 to every registered module, with the NE info as the data.
        broadcast2Service(53, lmtNEInfo);
    }

    /**
     * Function: 接口实现，增加面板集合中的面板LmtModulePanel
     * 
     * @param neInfo
     *            LmtNEInfo 网元信息
     * @param modulePanel
     *            LmtModulePanel 面板
     */
    public void addModulePanel(LmtNEInfo neInfo,
            LmtModulePanel modulePanel)
    {
        // A null NE or null panel is only traced and ignored. The same guard pattern is used in
        // activateModulePanel, removeModulePanel and setTabTitle before the call is passed to the
        // panel manager.
        if (null == neInfo)
        {
            debug("addModulePanel", "neInfo = null");
            return;
        }

        if (null == modulePanel)
        {
            debug("addModulePanel", "modulePanel = null");
            return;
        }

        imapIntegPanelMgr.addLmtModulePanel(neInfo,
                modulePanel);
    }

    /**
     * Function: 接口实现，显示指定面板LmtModulePanel
     * 
     * @param neInfo
     *            LmtNEInfo 网元信息
     * @param modulePanel
     *            LmtModulePanel 面板
     */
    public void activateModulePanel(LmtNEInfo neInfo,
            LmtModulePanel modulePanel)
    {
        // Same null guards as addModulePanel. Only a complete NE/panel pair reaches the panel
        // manager.
        if (null == neInfo)
        {
            debug("activateModulePanel", "neInfo = null");
            return;
        }

        if (null == modulePanel)
        {
            debug("activateModulePanel", "modulePanel = null");
            return;
        }

        imapIntegPanelMgr.activateLmtModulePanel(neInfo,
                modulePanel);
    }

    /**
     * Function: 接口实现，删除面板集合中的面板LmtModulePanel
     * 
     * @param neInfo
     *            LmtNEInfo 网元信息
     * @param modulePanel
     *            LmtModulePanel 面板
     */
    public void removeModulePanel(LmtNEInfo neInfo,
            LmtModulePanel modulePanel)
    {
        // Same null guards as addModulePanel. Only a complete NE/panel pair reaches the panel
        // manager.
        if (null == neInfo)
        {
            debug("removeModulePanel", "neInfo = null");
            return;
        }

        if (null == modulePanel)
        {
            debug("removeModulePanel", "modulePanel = null");
            return;
        }

        imapIntegPanelMgr.removeLmtModulePanel(neInfo,
                modulePanel);
    }

    /**
     * Function: 接口实现，EMS传入权限和日志操作对象
     * 
     * @param rightLog
     *            权限和日志操作对象
     */
    public void setRightAndLog(RightAndLog rightLog)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                "setRightAndLog", "EMS set RightAndLog");

        // Null is still stored after the trace, so the EMS can clear the object. After that,
        // writeOperationLog stops logging.
        if (null == rightLog)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                    "setRightAndLog", "rightLog = null");
        }

        this.rightAndLog = rightLog;
    }

    /**
     * Function: 接口实现，EMS获取集成面板
     * 
     * @param neInfo
     *            LmtNEInfo 网元信息
     * @param userName
     *            String 登录用户名称
     * @param password
     *            String 登录用户密码
     * @param serviceId
     *            String 大业务ID
     * @param hasNaviTree
     *            boolean 是否显示导航树
     * @param para
     *            Object 参数
     * @return JPanel 业务面板
     */
    public JPanel getIntegrationPanel(LmtNEInfo neInfo,
            String userName, String password, String serviceId,
            boolean hasNaviTree, Object para)
    {
        // The user name and password are passed on to the panel manager without being checked or
        // stored here.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                "getIlmtIntegrationPanel", serviceId);

        return imapIntegPanelMgr.getIlmtIntegrationPanel(neInfo,
                userName, password, serviceId, hasNaviTree, para);
    }

    /**
     * 接口实现，EMS关闭集成面板
     * 
     * @param integrationPanel
     *            JPanel 集成面板
     * @return int 处理结果
     */
    public int closeIntegrationPanel(JPanel integrationPanel)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                "closeIlmtIntegrationPanel", "EMS close the IntegrationPanel");

        // The result code comes from the panel manager and is passed back to the EMS unchanged.
        return imapIntegPanelMgr.closeIlmtIntegrationPanel(integrationPanel);
    }

    /**
     * 接口实现，EMS激活集成面板
     * 
     * @param integrationPanel
     *            JPanel 集成面板
     * @param strSubServiceid
     *            String 子服务ID
     * @param para
     *            Object 参数
     * @return int 处理结果
     */
    public int activeIntegrationPanel(JPanel integrationPanel,
            String strSubServiceid, Object para)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                "activeIlmtIntegrationPanel", strSubServiceid);

        // The result code comes from the panel manager and is passed back to the EMS unchanged.
        return imapIntegPanelMgr.activeIlmtIntegrationPanel(integrationPanel,
                strSubServiceid, para);
    }

    /**
     * Function: 记录操作日志
     * @param neInfo 网元信息
     * @param content 操作内容
     * @param operateResult 操作结果
     * @param additionInfo 附加信息
     * @param startTime 操作的开始时间
     * @param endTime 操作的结束时间
     */
    public void writeOperationLog(LmtNEInfo neInfo, String content,
            int operateResult, String additionInfo, long startTime,
            long endTime)
    {
        // Logging depends on the EMS having supplied a RightAndLog object first. Until then, calls
        // do nothing.
        if (null != rightAndLog)
        {
            rightAndLog.writeOperationLog(neInfo, content, operateResult,
                    additionInfo, startTime, endTime);
        }

    }

    /**
     * Function: 接口实现，EMS传入用户登录信息
     * 
     * @param key
     *            String 属性名
     * @param value
     *            Object 值
     */
    public void setProperty(String key, Object value)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                "setIlmtProperties",
                (new StringBuffer()).append("Ems set Properties ").append(key)
                        .toString());

        // Null or empty keys are ignored, and nothing is stored.
        if ((null == key) || (0 == key.length()))
        {
            return;
        }

        // A GUI_EVENT with an ArrayList value is a request and reply exchange, not a property. It
        // is handled in place, writes its result back into the same list, and is never stored. A
        // GUI_EVENT with any other value type falls through and is stored like an ordinary
        // property.
        if ("GUI_EVENT".equals(key)
                && (value instanceof ArrayList))
        {
            ArrayList arraylist = (ArrayList) value;

            emsGUIEventProcess(arraylist);

            return;
        }

        // The value is stored before any dispatch, so helpers and modules that read it back
        // through getProperty see the new value.
        propertyMap.put(key, value);

        // The four keys below are handled only by the helper and are not broadcast to modules.
        if ("ILMT_CMD_TIMEOUT_SETTING".equals(key))
        {
            lmtIntegrateHelper.processTimeOutSetting(value);
        }
        else if ("ILMT_SAVE_MML_SETTING".equals(key))
        {
            lmtIntegrateHelper.processSaveMML(value);
        }
        else if ("ILMT_NAMINGSERVICE_IPANDPORT".equals(key))
        {
            lmtIntegrateHelper.setNamingServiceAddress(value);
        }
        else if ("EMSTimeInfo".equals(key))
        {
            lmtIntegrateHelper.updateTimeLocalization(value);
        }
        else
        {
            //记录设置属性
            broadcast2Service(50, key);
        }

    }

    /**
     * Function: 接口实现，获取集成面板中使用的属性
     * 
     * @param key
     *            String 属性名
     * @return Object 值
     */
    public Object getProperty(String key)
    {
        // Returns null for keys never set, and also for keys cleared by clear().
        return propertyMap.get(key);
    }

    /**
     * Function: 获取资源文件
     * 
     * @return resourceBundle 资源文件特定的值
     */
    public ResourceBundle getResourceBundle()
    {
        return resourceBundle;
    }

    /**
     * 返回模块管理对象
     * 
     * @return moduleManager
     */
    public ModuleManager getModuleManager()
    {
        return moduleManager;
    }

    /**
     * Function: 获取辅助类对象
     * 
     * @return helper
     */
    public LmtIntegrateHelper getLmtIntegrateHelper()
    {
        return lmtIntegrateHelper;
    }

    /**
     * Maps a panel ID to the real module name that getLmtModule should look up. Every read and
     * write is guarded by a lock on this map.
     */
    private Map moduleNameMap = new HashMap();

    /**
     * Returns null when the panel ID has no mapping, and getLmtModule then uses the given name
     * as-is.
     */
    private String getModuleRealName(String strPanelID)
    {
        synchronized (moduleNameMap)
        {
            return (String) moduleNameMap.get(strPanelID);
        }
    }

    public void setModuleRealName(String strPanelID, String strModuleName)
    {
        synchronized (moduleNameMap)
        {
            moduleNameMap.put(strPanelID, strModuleName);
        }
    }

    /**
     * 
     * Function: EMS获取LmtModule
     * 
     * @param neInfo
     *            网元信息
     * @param strModuleName
     *            Module名称
     * @return LmtModule对象
     */
    public LmtModule getLmtModule(LmtNEInfo neInfo,
            String strModuleName)
    {
        // Resolves in three steps. First a panel ID is translated to a module name, then moduleMap
        // is checked, and finally the adapter-module map is searched through a key built by the
        // helper.
        String strRealModuleName = getModuleRealName(strModuleName);
        if (null != strRealModuleName)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LmtIntegrateFrameWork", "getLmtModule()",
                    (new StringBuffer()).append("panel id : ").append(
                            strModuleName).append("module name : ").append(
                            strRealModuleName).toString());
            strModuleName = strRealModuleName;

        }
        // Example: if panel ID "p1" was mapped to "modA", a call with "p1" looks up "modA" here.
        // An unmapped name is looked up directly.
        LmtModule lmtModule = (LmtModule) moduleMap.get(strModuleName);

        // 可能指定安控的Module
        if (null == lmtModule)
        {

            // The helper builds the adapter key from the module name and the NE, so the same
            // module name can resolve to different adapter modules for different NEs.
            String strModuleKey = lmtIntegrateHelper.getModuleKey(
                    strModuleName, neInfo);

            if (null == strModuleKey)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LmtIntegrateFrameWork", "getLmtModule()",
                        "strModuleKey is null");
            }

            // A null key is still passed to HashMap.get. That finds nothing unless an entry was
            // stored under null. Entries are read here as LmtModule and in clearAdapModule as
            // BaseModule, so they must support both types.
            lmtModule = (LmtModule) adapModuleMap.get(strModuleKey);
        }

        return lmtModule;
    }

    /**
     * Function: 获得AdapModuleMap
     * 
     * @return adapModuleMap
     */
    public Map getAdapModuleMap()
    {
        // Returns the live map, not a copy. Adapter modules reach adapModuleMap only through this
        // reference, since this class never adds to it.
        return adapModuleMap;
    }

    /**
     * Function: LMT退出时，清理各个ULSMudule
     */
    public void clear()
    {
        // Resets properties and the module registry, and closes the helper's saved-command stream.
        // The adapter modules are stopped and removed last.
        if (null != propertyMap)
        {
            propertyMap.clear();
        }

        if (null != moduleMap)
        {
            moduleMap.clear();
        }

        if (null != lmtIntegrateHelper)
        {
            lmtIntegrateHelper.closeSaveCmdStream();
        }

        clearAdapModule();

    }

    /**
     * Function: LMT退出时，清理AdapModule
     */
    private void clearAdapModule()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                "clearAdapModule", "begin to logout adaptor module");

        // Each adapter module is stopped in turn. An exception from one stop is traced together
        // with its key, and the loop goes on with the rest.
        Iterator adapIter = adapModuleMap.keySet().iterator();
        String key = null;
        BaseModule adapModule = null;

        while (adapIter.hasNext())
        {
            key = (String) adapIter.next();
            adapModule = (BaseModule) adapModuleMap.get(key);

            try
            {
                adapModule.stop();
            }
            catch (Exception ex)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LmtIntegrateFrameWork", "clearAdapModule",
                        (new StringBuffer()).append(ex.toString()).append(key)
                                .toString());
            }

        }

        // The map is cleared only after every module has had stop() called, so a failed stop does
        // not leave the entry behind.
        adapModuleMap.clear();

    }

    public PreMMLHelper getPreMMLHelper()
    {
        // Returns null only when the helper is absent. Otherwise the helper supplies the
        // PreMMLHelper.
        return null != lmtIntegrateHelper ? lmtIntegrateHelper
                .getPreMMLHelper() : null;
    }

    /**
     * Sends an arbitrary event ID and payload to the EMS without translation, unlike processEvent,
     * which maps a fixed set of event IDs first.
     */
    public void sendMsg2EMS(int eventID, Object msg)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "LmtIntegrateFrameWork", "sendMsg2EMS", (new StringBuffer())
                        .append("eventID is ").append(eventID).toString());

        InternalLocalMsg internalLocalMsg = new InternalLocalMsg();

        internalLocalMsg.ID = eventID;
        internalLocalMsg.data = msg;
        internalLocalMsg.sendModule = this.integrateModule
                        .getModuleName();

        broadcast2Ems(internalLocalMsg);
    }

    /**
     * Function: 根据在线信息更新网元版本
     * 
     * @param neInfo
     * @return LmtNEInfo
     */
    public LmtNEInfo updateLmtNEInfo(LmtNEInfo neInfo)
    {
        // The neInfo parameter must not be null, because the trace dereferences it before any
        // check.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "LmtIntegrateFrameWork", "updateLmtNEInfo",
                (new StringBuffer()).append("begin to update ").append(
                        neInfo.neVersion).toString());

        // The online entry for this NE is looked up in the login manager. When one exists and its
        // version differs, the caller's object is changed in place, and that same object is
        // returned.
        ImapOnlineModel onlineModel = ImapLoginMgr.getInstance()
                .getOnlineEntry(neInfo);

        if ((null != onlineModel)
                && (neInfo.neVersion != onlineModel.versionID))
        {
            neInfo.neVersion = onlineModel.versionID;
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "LmtIntegrateFrameWork", "updateLmtNEInfo",
                (new StringBuffer()).append("end to update").append(
                        neInfo.neVersion).toString());

        return neInfo;
    }

    /**
     * Function: log追踪
     * 
     * @param methodName
     * @param msg
     */
    private void debug(String methodName, String msg)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrateFrameWork",
                methodName, msg);
    }

    /**
     * Function: 通用事件广播
     * 
     * @param iEventID
     * @param para
     */
    private void broadcast2Service(int iEventID, Object para)
    {
        // One try block covers the whole loop. If any module throws, the exception is traced, and
        // modules later in iteration order do not receive the event.
        Iterator moduleIter = moduleMap.values().iterator();
        LmtModule lmtModule = null;

        try
        {
            while (moduleIter.hasNext())
            {
                lmtModule = (LmtModule) moduleIter.next();

                if (null != lmtModule)
                {
                    lmtModule.processCommonEvent(iEventID, para);
                }
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "LmtIntegrateFrameWork", "broadcast2Service",
                    (new StringBuffer()).append(
                            "the processCommonEvent of lmtModule not right")
                            .append(ex.toString()).toString());
        }
    }

    /**
     * Function: 转给EMS的事件处理消息广播
     * 
     * @param msg
     */
    private void broadcast2Ems(InternalLocalMsg msg)
    {
        integrateModule.broadcastEvent(msg);
    }

    /**
     * Function: 转给业务的事件处理消息广播
     * 
     * @param lmtNEInfo
     * @param strModuleID
     * @param iEventID
     * @param para
     */
    private void send2Service(LmtNEInfo lmtNEInfo, String strModuleID,
            int iEventID, Object para)
    {
        // Uses the same three-step lookup as getLmtModule. A failure inside the module is caught
        // and traced, so the caller never sees it.
        LmtModule lmtModule = getLmtModule(lmtNEInfo, strModuleID);

        if (null != lmtModule)
        {
            try
            {
                lmtModule.processCommonEvent(iEventID, para);
            }
            catch (Exception ex)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                        "LmtIntegrateFrameWork", "send2Service",
                        (new StringBuffer()).append("module name not right")
                                .append(ex.toString()).toString());
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LmtIntegrateFrameWork", "send2Service",
                    "module name not right");
        }

    }

    /**
     * Function: 返回LmtNEInfo
     * 
     * @param header
     * @return LmtNEInfo
     */
    private LmtNEInfo lmtMsgHeader2LmtNeInfo(LmtMsgHeader header)
    {
        // Builds a fresh NE record from the message header with type and version. The IP is
        // converted from the integer header.NE.ID1 to text by MiscUtil.translateIntToIP.
        LmtNEInfo lmtNEInfo = new LmtNEInfo();

        lmtNEInfo.neType = header.NEType;
        lmtNEInfo.neVersion = header.NEVersion;
        lmtNEInfo.strNeIP = MiscUtil.translateIntToIP(header.NE.ID1);

        return lmtNEInfo;
    }

    public void setTabTitle(LmtNEInfo neInfo, LmtModulePanel modulePanel,
            String title)
    {
        // Same null guards as the other panel operations. A null title is not checked here and is
        // passed on to the panel manager.
        if (null == neInfo)
        {
            debug("setTabTitle", "neInfo = null");
            return;
        }

        if (null == modulePanel)
        {
            debug("setTabTitle", "modulePanel = null");
            return;
        }

        imapIntegPanelMgr.setTabTitle(neInfo, modulePanel,
                title);
    }

    /**
     * EMS 传入的与安控相关的事件处理
     * 
     * @param arrayList
     */
    private void emsGUIEventProcess(ArrayList arrayList)
    {
        // The list is both request and reply. Index 1 holds the event ID, index 2 the NE info and
        // index 3 the service ID, while index 0 is replaced by the result. The list must have at
        // least four elements.
        Object obj = null;

        int eventID = 0;
        Integer eventIDObj = null;
        LmtNEInfo neInfo = null;
        String strServerID = null;
        ServiceIntegrationPanel serviceIntegrationPanel = null;

        JPanel panel = null;
        Integer result = null;

        // Slots of the wrong type leave their variable null, which leads to the -1 reply below
        // instead of a ClassCastException.
        obj = arrayList.get(1); //事件ID

        if (obj instanceof Integer)
        {
            eventIDObj = (Integer) obj;
        }

        obj = arrayList.get(2); //网元信息

        if (obj instanceof LmtNEInfo)
        {
            neInfo = (LmtNEInfo) obj;
        }

        obj = arrayList.get(3);//大业务ID

        if (obj instanceof String)
        {
            strServerID = (String) obj;
        }

        // The old index 0 is removed only after indices 1 to 3 have been read. A result is then
        // put back at index 0, so the list keeps its size. Example: [x, 5, ne, "svc"] becomes [r,
        // 5, ne, "svc"].
        arrayList.remove(0); //清源

        // 参数有效性的简单判断

        if ((null == eventIDObj)
                || (null == neInfo) || (null == strServerID))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LmtIntegrateFramework", "emsGUIEventProcess",
                    "param is null");
            // -1 is the reply when the event ID, NE info or service ID is missing or of the wrong
            // type.
            arrayList.add(0, new Integer(-1));
            return;
        }
        // The panel for this NE and service is fetched and cast to ServiceIntegrationPanel, then
        // handles the event with null for both extra arguments.
        panel = imapIntegPanelMgr.getServiceIntegrationPanel(
                neInfo, strServerID);
        serviceIntegrationPanel = (ServiceIntegrationPanel) panel;

        eventID = eventIDObj.intValue();

        obj = serviceIntegrationPanel.processEvent(eventID, null, null);

        // An Integer from the panel is written back as the reply. Any other result, including
        // null, is reported as 0.
        if ((null != obj) && (obj instanceof Integer))
        {
            result = (Integer) obj;

            arrayList.add(0, result);
        }

        else
        {
            arrayList.add(0, new Integer(0));
        }
    }
}
