package com.huawei.ilmt.extern.service.trace.traceui;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceMsgProcessable;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.service.trace.traceui.DefaultTrcPanelAdaptor;
import com.huawei.ilmt.service.trace.traceui.TraceRes;
import com.huawei.ilmt.service.trace.traceui.TrcModule;
import com.huawei.imapm.framework.LmtModulePanelWithDynaTitle;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;

import java.util.Vector;

/**
 * 跟踪面板对外接口对象，具体处理由跟踪面板助手类完成。
 */
public abstract class TrcPanel extends LmtModulePanelWithDynaTitle implements TraceMsgProcessable {

    private String trcNodeName = null;

    /**
     * 跟踪面板依赖的助手类对象
     */
    public TrcPanelAdaptor trcPanelHelper = null;

    /**
     * 跟踪任务类型。 
     * 
     * @return 跟踪任务结构体
     */
    public TraceTaskStruct getTraceTaskStruct() {
        return trcTaskStruct;
    }

    private TraceTaskStruct trcTaskStruct;

    /**
     * 面板初始标题
     */
    private String tabInitTitle = null;

    /**
     * Makes getBriefTitle take the initial title only on its first call.
     */
    private boolean bfirstBriefTitle = true;

    /**
     * 面板的标题 
     */
    private String tabTitle = null;

    private String BriefTitle = trcNodeName;

    /**
     * In embedded mode, closePanel removes the entry under this ID from TrcModule.integrationMap,
     * so the ID must match the key used there.
     */
    private String PanelID = "TracePanel";

    private String DetailTitle = new StringBuffer().append(trcNodeName).append(TraceRes.getInstance().strMessageTrace).toString();

    private boolean blSaveMsg = true;

    /**
     * @param taskMgr TraceTaskMgr 用于获取节点信息
     * @param trcTaskStruct TraceTaskStruct 任务信息结构体
     * @param trcInternalFrame TrcInternalFrame 跟踪面板的容器
     */
    public TrcPanel(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct, TrcInternalFrame trcInternalFrame) {
        super(taskMgr.getLmtNEInfo(), trcInternalFrame);

        if (null == taskMgr) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanel",
                            "public TrcPanel(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct,TrcInternalFrame trcInternalFrame)",
                            "the param taskMgr is null");
        }

        // These null checks only log; construction carries on.
        if (null == trcTaskStruct) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanel",
                            "public TrcPanel(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct,TrcInternalFrame trcInternalFrame)",
                            "the param trcTaskStruct is null");
        }

        if (null == trcInternalFrame) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanel",
                            "public TrcPanel(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct,TrcInternalFrame trcInternalFrame)",
                            "the param trcInternalFrame is null");
        }

        this.trcTaskStruct = trcTaskStruct;

        this.DetailTitle = new StringBuffer().append(trcTaskStruct.strNodeName).append(TraceRes.getInstance().strMessageTrace).toString();

        // The abstract factory runs inside this constructor, before the subclass's own field
        // initializers, so an implementation must not rely on subclass fields.
        this.trcPanelHelper = getTrcPanelAdaptor(taskMgr, trcTaskStruct, trcInternalFrame);

        // Set after the helper is built. setBriefTitle later uses it as the title prefix.
        this.trcNodeName = trcTaskStruct.strNodeName;

        try {
            // An init failure is only logged; the panel is still created with the helper as it
            // stands.
            trcPanelHelper.jbInit();
        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] TrcPanel,Panel helper class initialization error.");
        }
    }

    public TrcPanel() {
        // Leaves trcTaskStruct and the helper null and the node name empty.
        super(null, null);
        trcNodeName = "";
        DetailTitle = new StringBuffer().append(trcNodeName).append(TraceRes.getInstance().strMessageTrace).toString();
    }

    /**
     * 获取跟踪对象的助手类。
     * 
     * @param taskMgr TraceTaskMgr 任务管理类
     * @param trcTaskStruct TraceTaskStruct 任务信息结构体
     * @param trcInternalFrame TrcInternalFrame
     * @return TrcPanelAdaptor
     */
    protected abstract TrcPanelAdaptor getTrcPanelAdaptor(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct, TrcInternalFrame trcInternalFrame);

    /**
     * 设置初始化参数，此处不做处理
     * 
     * @param object Object
     */
    public void setInitParam(Object object) {
    }

    /**
     * 处理跟踪消息
     * 
     * @param vRow Vector 跟踪消息头信息
     * @param btMsgs byte[] 跟踪消息内容
     */
    public synchronized void processTraceMsg(final Vector vRow, final byte[] btMsgs) {
        // Null arguments are only logged and are still forwarded. Because the method is
        // synchronized, messages reach the helper one at a time for each panel.
        if (null == vRow) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanel", "public synchronized void processTraceMsg(Vector vRow, byte[] btMsgs)",
                            "the param vRow is null");
        }

        if (null == btMsgs) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanel", "public synchronized void processTraceMsg(Vector vRow, byte[] btMsgs)",
                            "the param btMsgs is null");
        }

        TrcPanelAdaptor helper = trcPanelHelper;
        if (null != helper) {
            helper.processTraceMsg(vRow, btMsgs);
        }
    }

    /**
     * 获取参数。输入为 Integer 时，表示服务ID。
     * 
     * @param object the param object can be empty
     * @return Object 关闭标志，无助手对象或输入为空时返回 null
     */
    public Object getParam(Object object) {
        
        // 输入空参数时，服务ID置为 -1
        if (null == object) {
            // The service ID is set before preClose so the helper closes with it. A null input
            // sends -1 and always returns null.
            if (null != trcPanelHelper) {
                trcPanelHelper.setServiceID(-1);
                trcPanelHelper.preClose();
            }

            return null;
        }

        // 输入参数的类型为 Integer，表示服务ID
        Integer obj = (Integer) object;
        // The cast above throws ClassCastException for any input that is not an Integer.
        int serviceID = obj.intValue();

        if (null != trcPanelHelper) {
            trcPanelHelper.setServiceID(serviceID);
            trcPanelHelper.preClose();

            // Returns the close flag left by that preClose; the result is null when there is no
            // helper.
            return trcPanelHelper.getCloseFlag();
        }

        return null;
    }

    /**
     * 设置参数，此处不做处理。
     * 
     * @param object1 Object the param object can be empty.
     * @param object2 Object the param object can be empty.
     */
    public void setParam(Object object1, Object object2) {
    }

    /**
     * 关闭面板，组件关闭前会调用此方法
     * 
     * @return boolean 是否关闭
     */
    public boolean closePanel() {
        // In embedded mode the integration entry is removed first, even if the panel then stays
        // open.
        if (ConfUtil.isRunEmbeded()) {
            String panelID = this.getPanelID();
            if (TrcModule.integrationMap.containsKey(panelID)) {
                TrcModule.integrationMap.remove(panelID);
            }
        }

        // Adaptor-created panels return true without closing the helper and keep the helper
        // reference.
        if (TraceTaskStruct.CREATETYPE_ADAPTORCREATE == trcTaskStruct.getTraceTaskCreateType()) {
            return true;
        }
        
        // Stays false if there is no helper or if its closePanel throws.
        boolean isClosed = false;

        try {

            if (null != trcPanelHelper) {
                isClosed = trcPanelHelper.closePanel();

                // 只有在实际关闭面板时才输出，以便调试程序
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanel", "public boolean closePanel()", new StringBuffer().append(
                                "the param isClosed is: ").append(isClosed).toString());
            }

        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TrcPanel", "public boolean closePanel()", new StringBuffer().append(
                            "Closing panel error! (return) isClosed = ").append(isClosed).append(" Exception is: ").toString());
            DebugTracer.trace(ex);
        }

        // 释放助手对象引用
        trcPanelHelper = null;

        // Every path that reaches here drops the helper, so later calls that check for it do
        // nothing.
        return isClosed;
    }

    /**
     * 获取集成面板用的面板标题名称 
     * 
     * @return String the brief information of the tab
     */
    public String getBriefTitle() {

        // On the first call the initial title also becomes tabTitle. Later calls return tabTitle,
        // which setTableTitle may have changed since.
        if (bfirstBriefTitle) {

            bfirstBriefTitle = false;

            // 首次获取时使用初始标题
            String iniTitle = getTabInitTitle();

            setTableTitle(iniTitle);

            return iniTitle;
        }

        return tabTitle;
    }

    /**
     * 获取面板初始标题，首次调用时取 BriefTitle 并保存下来。
     * 
     * @return String
     */
    public String getTabInitTitle() {
        // Captured once. A setBriefTitle call made after the first getTabInitTitle or
        // getBriefTitle no longer changes it.
        if (null == tabInitTitle) {
            tabInitTitle = BriefTitle;
        }
        return tabInitTitle;
    }

    /**
     * 保存面板的标题。
     * 
     * @param title the parma title is the title of the panel which will be set
     *          and the param can not be null and empty str
     */
    public void setTableTitle(final String title) {
        // Null or empty is only logged and is still stored.
        if ((null == title) || ("".equals(title))) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanel ", "public void setTableTitle(String title)",
                            "the param title is null");
        }

        tabTitle = title;
    }

    /**
     * 设置简要标题，前缀为节点名
     * 
     * @param BriefTitle the param BriefTitle is the initial part of the title which
     *          can not be null and empty str
     */
    public void setBriefTitle(final String BriefTitle) {
        if ((null == BriefTitle) || ("".equals(BriefTitle))) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanel ", "public void setBriefTitle(String BriefTitle)",
                            "the param BriefTitle is null");
        }

        // The node name is prefixed: node "NE1" with "-Trace" gives "NE1-Trace".
        this.BriefTitle = new StringBuffer().append(trcNodeName).append(BriefTitle).toString();
    }

    /**
     * 获取帮助详细信息
     * 
     * @return the detail help information
     */
    public String getDetailTitle() {
        return DetailTitle;
    }

    /**
     * 设置帮助详细信息
     * 
     * @param DetailTitle the param DetailTitle is the detail help information
     *          String which can not be null and empty str
     */
    public void setDetailTitle(final String DetailTitle) {
        if ((null == DetailTitle) || ("".equals(DetailTitle))) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanel ", " public void setDetailTitle(String DetailTitle)",
                            "the param DetailTitle is null");
        }

        this.DetailTitle = DetailTitle;
    }

    /**
     * 获取面板所属模块的ID
     * 
     * @return The module ID
     */
    public String getModuleID() {
        return "ILMT_TraceModule";
    }

    /**
     * 获取面板的 ID
     * 
     * @return the panel ID
     */
    public String getPanelID() {
        return PanelID;
    }

    /**
     * 设置面板的 ID
     * 
     * @param PanelID the param PanelID
     */
    public void setPanelID(String PanelID) {
        this.PanelID = PanelID;
    }

    /**
     * 初始化面板
     * 
     * @return 始终为 false
     */
    public boolean initPanel() {
        return false;
    }

    /**
     * 处理跟踪状态改变。
     * 
     * @param traceState int 跟踪状态
     * @param obj Object 节点名等等
     */
    public void processTraceState(final int traceState, Object obj) {
        if (0 > traceState) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanel", "public void processTraceState(final int traceState, Object obj)",
                            "the parma traceState  < 0");
        }

        if (null == obj) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanel", "public void processTraceState(final int traceState, Object obj)",
                            "the parma obj is null");
        }

        // There is no null guard here, so this needs a helper: a panel from the main constructor
        // that has not been through closePanel. processShakehand, notifyInvalid and
        // notifyTraceState have the same need.
        trcPanelHelper.processTraceState(traceState, obj);
    }

    /**
     * 保存信令消息
     * 
     * @param btMsgs 消息内容
     */
    public void save(final byte[] btMsgs) {

        if (null == btMsgs) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanel", "public void save(byte[] btMsgs)", "the parma btMsgs is null");
        }

        if (null != trcPanelHelper) {
            trcPanelHelper.save(btMsgs);
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanel", "public void save(byte[] btMsgs)", "the trcPanelHelper is null");
        }

    }

    /**
     * 处理流控信息
     * 
     * @param iState 流控状态
     */
    public void processFlowState(final int iState) {
        if (0 > iState) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanel", "public void processFlowState(int iState)", "the param iState < 0");
        }

        if (null != trcPanelHelper) {
            trcPanelHelper.processFlowState(iState);
        }
    }

    /**
     * 关闭窗口前的处理
     * 
     * @return boolean
     */
    public boolean preClose() {
        // Embedded and adaptor-created panels skip the helper and always allow closing.
        if (ConfUtil.isRunEmbeded()) {
            return true;
        }

        if (TraceTaskStruct.CREATETYPE_ADAPTORCREATE == trcTaskStruct.getTraceTaskCreateType()) {
            return true;
        }
        
        // Only a DefaultTrcPanelAdaptor receives the save flag, which TrcInternalFrame.preProcess
        // sets before calling here.
        if (trcPanelHelper instanceof DefaultTrcPanelAdaptor) {
            return trcPanelHelper.preClose(this.isBlSaveMsg());
        }
        
        return trcPanelHelper.preClose();
    }

    /**
     * 启动精确时间同步
     *@param iBamYear 年
     *@param iBamMonth 月
     *@param iBamDate 日
     *@param iBamHour 时
     *@param iBamMinute 分
     *@param iBamSecond 秒
     */
    public void processShakehand(final int iBamYear, 
                            final int iBamMonth, 
                            final int iBamDate, 
                            final int iBamHour, 
                            final int iBamMinute, 
                            final int iBamSecond) {                 
        
        trcPanelHelper.processShakehand(iBamYear, iBamMonth, iBamDate, iBamHour, iBamMinute, iBamSecond);

    }
    
    
    /**
     * 停止精确时间同步
     */
    public void notifyInvalid() {                 
                          
        trcPanelHelper.notifyInvalid();

    }
    
    
    /**
     * 通知跟踪状态
     *@param iTrcStateID 跟踪状态识别码
     */
    public void notifyTraceState(final int iTrcStateID) {
                                     
        if (0 > iTrcStateID) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanel",
                                            "  public void notifyTraceState(int iTrcStateID)",
                                            "the param iTrcStateID < 0");
        }
        
        trcPanelHelper.notifyTraceState(iTrcStateID);

    }
    
    /**
     * 添加属性窗口的内容，仅接受含两个值的 Item Vector，已有同名项时替换
     * 
     * @param v Vector The Item may contain two parts.the first one is the key of the
     *          item the second one is the value of the item
     */
    public void addPropertiesItem(final Vector v) {
        // Items must hold exactly two elements, key then value; anything else is silently ignored.
        if ((null == v) || (2 != v.size())) {
            return;
        }

        boolean blHasSameItem = false;
        int iPropertyVectorSize = trcTaskStruct.propertyVector.size();
        for (int i = 0; i < iPropertyVectorSize; i++) {
            // Matched on the key only. The first row with an equal key is replaced whole, so its
            // old value is lost. Existing rows must be Vectors.
            if (((Vector) trcTaskStruct.propertyVector.get(i)).get(0).equals(v.get(0))) {
                trcTaskStruct.propertyVector.setElementAt(v, i);
                blHasSameItem = true;
                break;
            }
        }

        if (!blHasSameItem) {
            trcTaskStruct.propertyVector.add(v);
        }
    }

    /**
     * 删除属性窗口的内容
     * 
     * @param v Vector The Item may contain two parts.the first one is the key of the
     *          item the second one is the value of the item
     */
    public void delPropertiesItem(final Vector v) {
        // The value part is ignored. The first row with the same key is removed, and a missing key
        // changes nothing.
        if ((null == v) || (2 != v.size())) {
            return;
        }

        int iPropertyVectorSize = trcTaskStruct.propertyVector.size();
        for (int i = 0; i < iPropertyVectorSize; i++) {
            if (((Vector) trcTaskStruct.propertyVector.get(i)).get(0).equals(v.get(0))) {
                trcTaskStruct.propertyVector.removeElementAt(i);
                break;
            }
        }
    }

    public TrcPanelAdaptor getTrcPanelHelper() {
        return trcPanelHelper;
    }

    
    /**
     * Returns the same helper as getTrcPanelHelper. This is not the abstract factory of the same
     * name, which takes three arguments.
     */
    public TrcPanelAdaptor getTrcPanelAdaptor(){
        return trcPanelHelper;
    }
    
    
    /**
     * Set by TrcInternalFrame.preProcess just before it calls preClose.
     */
    public boolean isBlSaveMsg() {
        return blSaveMsg;
    }

    
    public void setBlSaveMsg(boolean blSaveMsg) {
        this.blSaveMsg = blSaveMsg;
    }

}
