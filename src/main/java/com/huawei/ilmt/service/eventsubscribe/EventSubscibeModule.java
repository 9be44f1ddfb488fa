/*
 * An iView module that registers itself under MODULE_NAME and routes event subscriptions to one
 * EventMgr per network element, kept in eventMgrMap keyed by LmtNEInfo. registerEvent creates a
 * manager on the first subscription for an element and delegates to it, while unRegisterEvent and
 * refreshData look the manager up and delegate. processCommonEvent reacts to framework messages: a
 * logout disposes the matching manager, a handshake failure stops every manager, and a reconnect
 * or relogin on the BIN port refreshes all managers on a background thread. Methods that change or
 * walk the map synchronize on the module instance.
 */
package com.huawei.ilmt.service.eventsubscribe;

import com.huawei.ilmt.extern.service.eventsubscribe.EventAccepter;
import com.huawei.ilmt.extern.service.eventsubscribe.EventProcesser;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.main.IntegrateManagerFactory;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.omg.CORBA.ORB;

public class EventSubscibeModule extends BaseModule implements EventAccepter,
		LmtModule {
    /**
     * 初始化EventMgrMap的容量
     */
    private static final int DEFAULT_INITIAL_CAPACITY = 5;

    /**
     * 通知消息列表中端口号所在的位置
     */
    private final static int PORTNUMSUFIX = 1;

    /**
     *  本IVIEW MODUDLE的名字
     */
    public static final String MODULE_NAME = "ILMT_EventSubscibeModule";

    /**
     * Maps each LmtNEInfo to its EventMgr, so lookups depend on LmtNEInfo's equals and hashCode.
     * It is a plain HashMap that relies on the module's lock for concurrent access.
     */
    private Map eventMgrMap = new HashMap(DEFAULT_INITIAL_CAPACITY);

    /**
     * 构造函数
     * 
     * @param moduleManager 
     * @throws ModuleManagementException
     */
    public EventSubscibeModule(ModuleManager moduleManager)
			throws ModuleManagementException {
		super(moduleManager);
		// Both constructors register this instance with IntegrateManagerFactory's manager under
		// MODULE_NAME right after the base class is set up.
		IntegrateManagerFactory.getManager().addModule(MODULE_NAME, this);
	}

    /**
	 * 传递两个参数service,这是EventSubscribeModuleService启动时的需要
	 * @param moduleManager
	 * @param orbRef
	 * @param terminalIdValue
	 * @param instanceIdValue
	 */
	public EventSubscibeModule(ModuleManager moduleManager,
			ORB orbRef, String terminalIdValue,
			String instanceIdValue) {
		// Same registration as the first constructor; the ORB, terminal id and instance id go only
		// to BaseModule.
		super(moduleManager, orbRef, terminalIdValue, instanceIdValue);
		IntegrateManagerFactory.getManager().addModule(MODULE_NAME, this);
	}


	/*
	 * @see com.huawei.iview.framework.modulemanagement.BaseModule#getModuleName()
	 */
	public String getModuleName() {
		return MODULE_NAME;
	}

    // ===========================================================================================
    // 开始对EventAccepter接口进行实现
    // ===========================================================================================
    /*
     * (non-Javadoc)
     * @see com.huawei.ilmt.extern.service.eventsubscribe.EventAccepter#registerEvent(com.huawei.imapm.framework.LmtNEInfo, int, com.huawei.ilmt.extern.service.eventsubscribe.EventProcesser)
     */
    public synchronized int registerEvent(LmtNEInfo lmtNEInfo,
            int iEventId, EventProcesser eventProcesser) {
        // Returns -2 for a null element or processor and 3 if the map is missing. Otherwise the
        // EventMgr's own result (1, -2, 3 or the init-command processing result) is passed through
        // unchanged.
        if (null == lmtNEInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventSubscribeModule",
                    "registerEvent", "lmtNEInfo is Null");
            return -2;
        }

        if (null == eventProcesser) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventSubscribeModule",
                    "registerEvent", "eventProcesser is Null");
            return -2;

        }

        if (null == eventMgrMap) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventSubscribeModule",
                    "registerEvent", "evnetMgrMap is Null");
            return 3;
        }

        int iReturn = -1;

        if (eventMgrMap.containsKey(lmtNEInfo)) {
            EventMgr eventMgr = (EventMgr) eventMgrMap.get(lmtNEInfo);
            iReturn = eventMgr.registerBroadcastEvent(iEventId, eventProcesser);
        }
        else {
            // The new manager is stored even when its first registration fails, so it and its
            // parsed broadcast.xml are reused by later calls for the same element.
            EventMgr eventMgr = new EventMgr(lmtNEInfo);
            iReturn = eventMgr.registerBroadcastEvent(iEventId, eventProcesser);

            eventMgrMap.put(lmtNEInfo, eventMgr);
        }

        return iReturn;
    }

    /*
     * (non-Javadoc)
     * @see com.huawei.ilmt.extern.service.eventsubscribe.EventAccepter#unRegisterEvent(com.huawei.imapm.framework.LmtNEInfo,int,
     * com.huawei.ilmt.extern.service.eventsubscribe.EventProcesser)
     */
    public synchronized boolean unRegisterEvent(LmtNEInfo lmtNEInfo,
            int iEventId, EventProcesser eventProcesser) {

        // Returns false when the element has no manager or the manager has no entry for the event.
        // Any exception during lookup or removal is traced and also turns into false.
        try {
            if (null == eventMgrMap) {
                return false;
            }

            if (!eventMgrMap.containsKey(lmtNEInfo)) {
                return false;
            }

            EventMgr eventMgr = (EventMgr) eventMgrMap.get(lmtNEInfo);

            return eventMgr.unRegisterBroadcastEvent(iEventId, eventProcesser);
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "EventSubscribeModule", "unRegisterEvent()", e.toString());

            return false;
        }
    }

    // ===========================================================================================
    // BaseModule接口方法实现
    // ===========================================================================================
    /*
     * (non-Javadoc)
     * @see com.huawei.iview.framework.modulemanagement.BaseModule#getTreeNode(com.huawei.imapm.framework.LmtNEInfo)
     */
    public LmtNaviTreeNode getTreeNode(LmtNEInfo lmtNEInfo) {
        // The module has no user interface of its own: the tree, panel, dialog and node-id hooks
        // return null and activateModuleWindow does nothing.
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.huawei.iview.framework.modulemanagement.BaseModule#getTreePanel(com.huawei.imapm.framework.LmtNEInfo)
     */
    public JPanel getTreePanel(LmtNEInfo lmtNEInfo) {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.huawei.iview.framework.modulemanagement.BaseModule#getModulePanel(com.huawei.imapm.framework.LmtNEInfo, java.lang.String, java.lang.Object)
     */
    public JPanel getModulePanel(LmtNEInfo lmtNEInfo, String strTreeNodeId,
            Object para) {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.huawei.iview.framework.modulemanagement.BaseModule#getModuleDialog(com.huawei.imapm.framework.LmtNEInfo,java.lang.String, java.lang.Object)
     */
    public JDialog getModuleDialog(LmtNEInfo lmtNEInfo, String strTreeNodeId,
            Object para) {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.huawei.iview.framework.modulemanagement.BaseModule#activateModuleWindow(com.huawei.imapm.framework.LmtNEInfo,java.lang.String, java.lang.Object)
     */
    public void activateModuleWindow(LmtNEInfo lmtNEInfo, String strTreeNodeId,
            Object para) {
        return;
    }

    /*
     * (non-Javadoc)
     * @see com.huawei.iview.framework.modulemanagement.BaseModule#isSinglePanelInstance(java.lang.String)
     */
    public boolean isSinglePanelInstance(String strTreeNodeId) {
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.huawei.iview.framework.modulemanagement.BaseModule#getNodeIDAndNeID()
     */
    public HashMap getNodeIDAndNeID() {
        return null;
    }

    /**
     * 重载ModuleManager类中的此方法，用来处理系统消息
     * @param messageId int 消息代码
     * @param obj Object  消息内容
     */
    public void processCommonEvent(int messageId, Object obj) {
        String portNum = null;

        // Six message ids are handled. 52 (logged as LOGOUT) and 54 (logged as
        // SHAKINGINHANDS_FAILED) act on every call, while 12/21 and 16/22 act only when the
        // message names the BIN port. Any other id is ignored.
        switch (messageId) {

        case 52:
            this.debug("processCommonEvent", "LOGOUT");
            // processLogoutEvent expects obj to be the LmtNEInfo of the element going offline.
            processLogoutEvent(obj);
            break;

        case 54:
            // stop disposes every manager and empties the map, so all subscriptions must be
            // registered again afterwards.
            this.debug("processCommonEvent", "SHAKINGINHANDS_FAILED");
            // 停止监听
            stop();
            break;

        case 12:
        case 21:
            this.debug("processCommonEvent", "CONNECT_RECOVER_EVENTID");
            try {

                // obj must be an ArrayList whose element at index PORTNUMSUFIX (1) is the port
                // string. A non-list is caught as ClassCastException, and a list of fewer than two
                // items falls to the generic catch; both end the case without a refresh.
                List arrList = (ArrayList) obj;
                portNum = (String) arrList.get(PORTNUMSUFIX);
            } catch (ClassCastException e) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "EventSubscribeModule",
                        "processCommonEvent", "object is not a List"
                                + e.toString());
                break;
            } catch (Exception ex) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "EventSubscribeModule",
                        "processCommonEvent", "arrList Length is less than 2"
                                + ex.toString());
                break;
            }

            // Only a message naming the port that PortCommMgr reports for "BIN" triggers a
            // refresh. A null portNum simply fails the comparison.
            if (PortCommMgr.getInstance().getPort("BIN")
                    .equals(portNum)) {
                handleReconnectEvent();
            }
            break;
        case 16:
        case 22:
            // Same list parsing and BIN port check as the reconnect case above.
            this.debug("processCommonEvent", "CLIENT_RELOGIN_SUCCESS_EVENTID");
            try {

                List arrList = (ArrayList) obj;
                portNum = (String) arrList.get(PORTNUMSUFIX);
            } catch (ClassCastException e) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "EventSubscribeModule",
                        "processCommonEvent", "object is not a List"
                                + e.toString());
                break;
            } catch (Exception ex) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "EventSubscribeModule",
                        "processCommonEvent", "arrList Length is less than 2"
                                + ex.toString());
                break;
            }

            if (PortCommMgr.getInstance().getPort("BIN")
                    .equals(portNum)) {
                handleReconnectEvent();
            }
            break;
        default:
            break;
        }
    }

    /**
     * 为了加快网络重连后的主动上报速度，因此采用线程来处理并行
     */
    private void handleReconnectEvent() {
        // The thread holds the module lock while it walks eventMgrMap, so registrations and stop
        // wait until each manager's refreshData() has been called. Each of those calls dispatches
        // its own RefreshTask, so the lock covers only the dispatch, not the replay.
        Thread dispatchEvent = new Thread() {
            public void run() {
                synchronized (EventSubscibeModule.this) {
                Iterator it = eventMgrMap.keySet().iterator();
                Object value = null;
                while (it.hasNext()) {
                    value = eventMgrMap.get(it.next());
                    if (null != value) {
                        ((EventMgr) value).refreshData();
                    }
                }
                }
            }
        };
        dispatchEvent.start();
    }

    /**
     * 【作用】刷新某个变化量。 <br>
     * 【依赖】无<br>
     * 【异常】无<br>
     */
    public synchronized int refreshData(LmtNEInfo neInfo, int iEventID) {
        // Returns -2 for a null element and 3 when the element has no manager. Otherwise it
        // returns EventMgr.refreshData's code: 1 on success, -2 for an unknown event, 3 when
        // nothing could be replayed.
        if (null == neInfo) {
            debug("processLogoutEvent", "neInfo is null,method will reuturn.");
            return -2;
        }
        if (eventMgrMap.containsKey(neInfo)) {
            EventMgr eventMgr = (EventMgr) eventMgrMap.get(neInfo);
            if (null != eventMgr) {
                return eventMgr.refreshData(iEventID);
            }
        }
        else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventSubscribeModule",
                    "refreshData", "lmtNEInfo is not found in eventMgrMap");
        }
        return 3;
    }

    /**
     * 【作用】当网元节点下线时，调用此方法 <br>
     * 【依赖】无<br>
     * 【异常】无<br>
     */
    private synchronized void processLogoutEvent(Object neInfo) {
        LmtNEInfo lmtNEInfo = null;
        if (null == neInfo) {
            debug("processLogoutEvent", "neInfo is null,method will reuturn.");
            return;
        }

        // An argument that is not an LmtNEInfo is traced and ignored.
        try {
            lmtNEInfo = (LmtNEInfo) neInfo;
        } catch (ClassCastException e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "EventSubscribeModule",
                    "processLogoutEvent ClassCastException: ", e.toString());
            return;
        }

        // Walks every manager and disposes those whose stored element equals the given one,
        // comparing the value's LmtNEInfo rather than the map key. Disposed managers stay in
        // eventMgrMap, so a later registerEvent for that element reuses the same, emptied manager.
        Iterator it = eventMgrMap.keySet().iterator();
        Object value = null;
        while (it.hasNext()) {
            value = eventMgrMap.get(it.next());
            if (null != value
                    && ((EventMgr) value).getLmtNEInfo().equals(lmtNEInfo)) {
                ((EventMgr) value).dispose();
            }
        }
    }

    /**
     * 停止本MODULE,该方法对外提供
     */
    public synchronized void stop() {
        try {
            // An empty or missing map returns at once. Otherwise each manager is disposed before
            // the map is cleared, and any exception is only traced.
            if (null == eventMgrMap || 0 == eventMgrMap.size()) {
                return;
            }

            Iterator it = eventMgrMap.keySet().iterator();
            Object value = null;
            while (it.hasNext()) {
                value = eventMgrMap.get(it.next());
                if (null != value) {
                    ((EventMgr) value).dispose();
                }
            }

            eventMgrMap.clear();
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "EventSubscribeModule", "stop()", e.toString());
        }

    }

    /**
     * 【作用】输入节点，判断该节点是否注册广播 <br>
     * 【调用的舞台】增量建树可以替换哪些树节点，如果是广播的，则增量建树一定不改变 <br>
     */
    public boolean isBroadcast(LmtNEInfo neInfo) {
        // Reports the blBroadCast flag from the element's broadcast.xml. It returns false for a
        // null element, an element with no manager yet, or a manager without configuration, so it
        // answers true only after a subscription has been registered for that element.
        if (null == neInfo) {
            debug("isBroadcast", "neInfo is null,method will reuturn.");
            return false;
        }
        if (eventMgrMap.containsKey(neInfo)) {
            EventMgr eventMgr = (EventMgr) eventMgrMap.get(neInfo);
            if (null != eventMgr) {
                BroadcastInfo info = eventMgr.getBroadcastInfo();
                if (null != info) {
                    return eventMgr.getBroadcastInfo().blBroadCast;
                }
            }
        }
        else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventSubscribeModule", "isBroadcast",
                    "lmtNEInfo is not found in eventMgrMap");
        }
        return false;
    }

    /**
     * 输出日志的函数
     * @param functionName
     * @param message
     */
    private static void debug(String functionName, String message) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventSubscibeModule",
                functionName, message);
    }
}
