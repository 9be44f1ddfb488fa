/*
 * Keeps, for one network element, a map from each Communicator to the list of Views attached to
 * it, and drives their lifecycle around that map. open resolves the communicator IDs a view type
 * needs, creates and initialises missing communicators, then attaches one shared View to each of
 * them. close detaches a view and shuts any communicator left with no views, and
 * processCommonEvent asks communicators to process an event and hands each result to the attached
 * Views. Every method that reads or changes the map holds the map's monitor, and the nested calls
 * into close and hasShakeHandRunning rely on Java monitors being reentrant. Subclasses supply the
 * communicators, the views and the communicator IDs each view type depends on.
 */
package com.huawei.ilmt.service.devicemanage.framework;

import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DeviceObject抽象类定义并完成了一个设备对象所必须具备的方法。
 */
public abstract class DeviceObject
{
    /**
     * 二进制消息通信命令同步向BAM发送
     */
    public static final int SEND_SYNC_CMD_TO_BAM = 0;

    /**
     * 二进制消息通信命令异步向服务端注册
     */
    public static final int REGISTER_ASYNC_CMD_TO_SERVER = 1;

    /**
     * 二进制消息通信命令异步取消注册
     */
    public static final int UNREGISTER_ASYNC_CMD_TO_SERVER = 3;

    /**
     * 不使用
     */
    public static final int NO_USED = 0;

    /**
     * 二进制消息体头长度，用于解析二进制消息通信命令的同步和异步头
     */
    public static final int BIN_MSGBODY_HEADER_LENGTH = 4;

    /**
     * 及时处理上报数据的命令
     */
    public static final int PROCESS_REPORT_DATA = 111;

    /**
     * 处理ShakeHand失败的命令
     */
    public static final int PROCESS_SHAKEHAND_FAILED = 112;

    /**
     * 处理ShakeHand停止的命令
     */
    public static final int PROCESS_SHAKEHAND_STOP = 114;

    /**
     * 刷新数据命令
     */
    public static final int PROCESS_REFRESH_DATA = 115;

    /**
     * 监控区域变化
     */
    public static final int PROCESS_VIEW_CHANGED = 116;

    /**
     * shakehand断开后，重建连接命令
     */
    public static final int PROCESS_REBUILD_CHANNEL = 117;

    /**
     * 与网关设备通信的Communicator对象映射列表。
     */
    private Map relationMap = new HashMap();

    /**
     * 该DeviceObject当前所绑定的网管设备的元素
     */
    private LmtNEInfo currentLmtNEInfo = null;

    /**
     * 构造函数，注入DeviceObject所用于工作的底层网关设备
     * 
     * @param neInfo
     *            该DeviceObject当前所绑定的网管设备的元素
     */
    public DeviceObject(LmtNEInfo neInfo)
    {
        // Kept for the object's lifetime and passed to every communicator created in
        // getCommunicates.
        currentLmtNEInfo = neInfo;
    }

    /**
     * 判断设备对象当前是否有shakehand线程运行，如果当前有shakehand线程则返回true，没有则返回false
     * 
     * @return boolean true是当前有shakehand运行在工作状态，false则没有工作状态的shakehand
     */
    public boolean hasShakeHandRunning()
    {
        // The lock stops open and close from changing the key set during the scan; the result is
        // true at the first communicator whose shakehand has started, and false when none has or
        // the map is empty.
        synchronized (relationMap)
        {
            Communicator commuObj = null;
            Iterator iterComm = null;

            iterComm = relationMap.keySet().iterator();
            while (iterComm.hasNext())
            {
                commuObj = (Communicator) iterComm.next();
                if (commuObj.hasStartShakehand())
                {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 监管设备的某一个具有特定用途的View，如果View不存在则去联系相应的Communicator使其建立底层连接（如果未建立），则在Communicator初始化成功之后去初始化View，在View初始化成功之后返回View对象
     * 
     * @return View 底层设备的监控View
     * @param strViewType
     *            监控的View的类型（根据需求文档定义了若干类型）
     */
    final View open(String strViewType, Object paramObj)
    {
        synchronized (relationMap)
        {
            Communicator commuObj = null;
            View view = null;
            View tempView = null;
            List commList = null;
            List tempViewList = null;
            Iterator iterComm = null;
            Iterator iterView = null;
            boolean blNeedAddList = false;

            // 获取该View类型所需要的Communicator对象列表
            commList = getCommunicates(strViewType);
            // Null covers a null type, a null or empty ID list, a null ID, or a communicator that
            // could not be created; in all these cases no init is attempted.
            if (null == commList)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceObject", "open", "null == commList");
                return null;
            }

            // 遍历Communicator对象列表，建立所有Communicator的通信，在Communicator建立之后依据该strViewType类型去创建View
            iterComm = commList.iterator();
            while (iterComm.hasNext())
            {
                commuObj = (Communicator) iterComm.next();
                // Communicators that already report hasInited are not initialised again, so a
                // communicator shared with an earlier open keeps its existing connection.
                if (commuObj.hasInited())
                {
                    continue;
                }
                // The first failed init aborts the whole open with null; communicators earlier in
                // the list keep their initialised state and stay in the map.
                if (!commuObj.init(paramObj))
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceObject", "open", "communicator init failed");
                    return null;
                }
            }

            // 遍历Communicator对象列表，检查每个Communicator对象下当前是否有strViewType类型的View对象，如果存在则使用该View
            // 如果不存在，则在view为null时调用getView方法获取一个新的View对象，否则复用view，并把它加入该Communicator的View对象列表，使后续事件能传播到这个View
            // 对第一个得到的View对象调用openView进行初始化
            iterComm = commList.iterator();
            while (iterComm.hasNext())
            {
                commuObj = (Communicator) iterComm.next();
                // getViews returns null only for a null communicator, and commList holds no null
                // because getCommunicates rejects a null creation result.
                tempViewList = getViews(commuObj);
                if (null == tempViewList)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceObject", "open", "null == tempViewList");
                    return null;
                }

                iterView = tempViewList.iterator();
                // Non-matching entries reset tempView, so after the scan it holds the first view
                // of this type in the list, or null; with an empty list it is null because it was
                // also cleared at the end of the previous communicator's pass.
                while (iterView.hasNext())
                {
                    tempView = (View) iterView.next();
                    if (strViewType.equals(tempView.getViewType()))
                    {
                        break;
                    }
                    tempView = null;
                }

                if (null == tempView)
                {
                    blNeedAddList = true;
                    // Only the first communicator lacking this type gets a new View from getView;
                    // later ones reuse the chosen view so all communicators feed one instance.
                    // Example: for communicators A and B with no such view, A gets new V, V is
                    // opened and added to A's list, then B adds the same V.
                    if (null == view)
                    {
                        tempView = getView(strViewType);
                    }
                    else
                    {
                        tempView = view;
                    }
                    if (null == tempView)
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceObject", "open", "null == tempView");
                        return null;
                    }
                }
                else
                {
                    blNeedAddList = false;
                }

                // openView runs only while view is still null, that is, for the view picked at the
                // first communicator, whether new or already attached; on false the method returns
                // null and a newly created view is not added to any list.
                if ((null == view) && !tempView.openView(paramObj))
                {
                    return null;
                }

                if (blNeedAddList)
                {
                    tempViewList.add(tempView);
                }
                // view ends as the view chosen at the last communicator, which is the value
                // returned.
                view = tempView;
                // Clearing is needed so the next communicator's scan starts from null; otherwise
                // an empty view list would leave this view in tempView and it would be treated as
                // already attached.
                tempView = null;
            }
            return view;
        }
    }

    /**
     * 解除监控某一个具有特定用途的View，检查是否有其它的View还需要监管相关的Communicator,如果没有其它的View需要这些Communicator，则要求Communicator关闭其底层通信连接（如果需要）
     * 
     * @param strViewType
     *            监控的View的类型（根据需求文档定义了若干类型）
     * @param strViewID
     *            监控视图的唯一标示ID，用于在一种类型的View被打开多个实例的情况
     */
    final void close(String strViewType, String strViewID)
    {
        synchronized (relationMap)
        {
            List tempViewList = null;
            Iterator iterView = null;
            View tempView = null;
            Communicator commuObj = null;
            Iterator iterCommSet = null;
            boolean blViewClosed = false;

            // 参数校验
            if (null == strViewType)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceObject", "close", "null == strViewType");
                return;
            }
            if (null == strViewID)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceObject", "close", "null == strViewID");
                return;
            }

            // 遍历所有Communicator对象
            iterCommSet = relationMap.keySet().iterator();
            // Every communicator is visited, because after open one view instance can sit in the
            // lists of several communicators.
            while (iterCommSet.hasNext())
            {
                commuObj = (Communicator) iterCommSet.next();

                // 遍历这些Communicator对象的所有View对象，找到类型和ID与这个要close的View对象相同的View对象
                tempViewList = getViews(commuObj);
                if (null == tempViewList)
                {
                    commuObj.close();
                    continue;
                }

                // 寻找对应的View
                iterView = tempViewList.iterator();
                while (iterView.hasNext())
                {
                    tempView = (View) iterView.next();
                    if (strViewType.equals(tempView.getViewType()) && strViewID.equals(tempView.getViewID()))
                    {

                        // 找到在相关Communicator的View对象列表中对应的View对象，在第一次出现后执行View对象的closeView方法，并且在Communicator对象的View对象列表中删除该View，如果Communicator对象的View对象列表已空，则关闭Communicator对象和通信设备的连接
                        if (!blViewClosed)
                        {
                            tempView.closeView();
                            blViewClosed = true;
                        }
                        // Removal goes through the iterators so the HashMap and list iterations
                        // stay valid; the break means only the first match in each communicator's
                        // list is removed, while closeView runs once across all communicators.
                        iterView.remove();
                        if (tempViewList.isEmpty())
                        {
                            commuObj.close();
                            iterCommSet.remove();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 关闭DeviceObject关联、持有的所有Communicator和View对象
     */
    final void close()
    {
        synchronized (relationMap)
        {
            String strKey = null;
            List viewClosedFlags = null;
            List tempViewList = null;
            Iterator iterView = null;
            View tempView = null;
            Communicator commuObj = null;
            Iterator iterCommSet = null;

            // Holds type+ID strings of views already closed, so a view shared by several
            // communicators gets closeView once while still being removed from every list.
            viewClosedFlags = new ArrayList();

            iterCommSet = relationMap.keySet().iterator();
            while (iterCommSet.hasNext())
            {
                commuObj = (Communicator) iterCommSet.next();

                tempViewList = getViews(commuObj);
                if (null == tempViewList)
                {
                    commuObj.close();
                    continue;
                }
                // A communicator with no views is closed and dropped right away.
                if (tempViewList.isEmpty())
                {
                    commuObj.close();
                    iterCommSet.remove();
                    continue;
                }

                iterView = tempViewList.iterator();
                while (iterView.hasNext())
                {
                    tempView = (View) iterView.next();

                    // Example: type "T" and ID "1" give key "T1".
                    strKey = new StringBuffer().append(tempView.getViewType()).append(tempView.getViewID()).toString();
                    if (!viewClosedFlags.contains(strKey))
                    {
                        tempView.closeView();
                        viewClosedFlags.add(strKey);
                    }

                    iterView.remove();
                    // After the last view is removed the communicator is closed and its entry
                    // removed through the key iterator, so the map empties as the loop goes; break
                    // leaves the drained list's iterator.
                    if (tempViewList.isEmpty())
                    {
                        commuObj.close();
                        iterCommSet.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 向DeviceObject下的所有Communicator对象发送eventID为iEventType的事件，允许事件参数为空
     * 
     * @param iEventType
     *            事件ID标识，用于Communicator和View对象识别该事件的来源和处理方式
     * @param paramObj
     *            事件相关的参数，用Object类型表示，当不需要该参数时设置为null，具体参数类型由eventID决定
     */
    void processCommonEvent(int iEventType, Object paramObj)
    {
        // A null communicator ID makes the three-argument form deliver the event to every
        // communicator.
        processCommonEvent(iEventType, null, paramObj);
    }

    /**
     * 向DeviceObject下的指定Communicator对象发送eventID为iEventType的事件，strCommuID为指定Communicator对象的ID，如果为null则向所有的Communicator对象发送事件。
     * 
     * @param iEventType
     *            事件ID标识，用于Communicator和View对象识别该事件的来源和处理方式
     * @param strCommuID
     *            Communicator对象的ID
     * @param paramObj
     *            事件相关的参数，用Object类型表示，当不需要该参数时设置为null，具体参数类型由eventID决定
     */
    final void processCommonEvent(int iEventType, String strCommuID, Object paramObj)
    {
        // Report data is dropped when no communicator has an active shakehand, while other event
        // types pass; this check runs before the lock below is taken, but hasShakeHandRunning
        // takes the same lock itself.
        if ((!hasShakeHandRunning()) && (iEventType == PROCESS_REPORT_DATA))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceObject", "processCommonEvent", "shake hand is stoped, no process event");
            return;
        }

        synchronized (relationMap)
        {
            Communicator commuObj = null;
            Object resultObj = null;
            List commIDList = null;
            List viewList = null;
            List resultList = null;
            View failView = null;
            View view = null;
            Iterator iterView = null;
            Iterator iterCommSet = null;
            Iterator iterFailView = null;
            // These collections live for this one event only and are keyed by View, so a view
            // shared by several communicators collects all their results under one entry.
            Set failedViewSet = new HashSet();
            Map resultMap = new HashMap();
            Map commIDMap = new HashMap();

            // 遍历所有的Communicator对象
            iterCommSet = relationMap.keySet().iterator();
            while (iterCommSet.hasNext())
            {
                commuObj = (Communicator) iterCommSet.next();
                // A non-null strCommuID limits delivery to the communicator with that ID; with
                // null, every communicator gets the event in HashMap iteration order.
                if ((null != strCommuID) && (!strCommuID.equals(commuObj.getCommunicatorID())))
                {
                    continue;
                }

                // 调用Communicator对象的processEvent方法，传递事件，获取该事件产生的构建View对象的原始数据
                resultObj = commuObj.processEvent(iEventType, paramObj);

                // 用该Communicator对象产生的原始数据交给所有需要这种原始数据构建View对象的View对象进行处理
                viewList = getViews(commuObj);
                if (null == viewList)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceObject", "processCommonEvent", "null == viewList");
                    continue;
                }
                iterView = viewList.iterator();
                while (iterView.hasNext())
                {
                    view = (View) iterView.next();

                    if (commIDMap.containsKey(view))
                    {
                        commIDList = (List) commIDMap.get(view);
                    }
                    else
                    {
                        // The ID list from getCommunicatorIDs is shrunk in place as each
                        // communicator reports, so it must be a list this method may change; once
                        // it is empty, the current communicator is the last one the view waits
                        // for.
                        commIDList = getCommunicatorIDs(view.getViewType());
                        commIDMap.put(view, commIDList);
                    }
                    commIDList.remove(commuObj.getCommunicatorID());

                    if (resultMap.containsKey(view))
                    {
                        resultList = (List) resultMap.get(view);
                    }
                    else
                    {
                        resultList = new ArrayList();
                        resultMap.put(view, resultList);
                    }
                    resultList.add(resultObj);
                    // Example: a view needing IDs c1 and c2, event sent to all: after c1 the
                    // remaining list is [c2], the flag is false and resultList is [r1]; after c2
                    // the list is empty, the flag is true and resultList is [r1, r2], current
                    // result last. With strCommuID set, such a view never sees the flag true.
                    if (!view.updateView(iEventType, resultObj, (commIDList.isEmpty()), resultList))
                    {
                        failedViewSet.add(view);
                    }
                }
            }
            // Failed views are closed only after both loops finish, because close removes entries
            // from the same map and lists iterated above; close re-enters the monitor already
            // held.
            iterFailView = failedViewSet.iterator();
            while (iterFailView.hasNext())
            {
                failView = (View) iterFailView.next();
                close(failView.getViewType(), failView.getViewID());
            }
        }
    }

    /**
     * 获取设备对象从属的Communicator对象，每个Communicator对象必须有一个唯一的标识自己的ID，对于每一个ID，应当在同一个DeviceObject中有唯一的Communicator对象存在。
     * 
     * @param comIDString
     *            Communicator对象的ID
     * @param relObject
     *            从属于那个该DeviceObject对象
     * @param neInfo
     *            该Communicator应该使用的底层设备的网元
     * @return Communicator 从属于DeviceObject的Communicator对象
     */
    protected abstract Communicator getCommunicator(LmtNEInfo neInfo, String comIDString, DeviceObject relObject);

    /**
     * 获取与该类型View相关的所有Communicator对象ID列表
     * 
     * @param strViewType
     *            监控的View的类型(根据需求文档定义了若干类型)
     * @return List Communicator对象ID的String列表
     */
    protected abstract List getCommunicatorIDs(String strViewType);

    /**
     * 根据监管设备的某一个具有特定用途的View来获取对应的Communicator对象列表。对于尚不存在的Communicator对象，创建后加入对应列表。
     * 
     * @param strViewType
     *            监控的View的类型(根据需求文档定义了若干类型)
     * @return List Communicator对象列表
     */
    private List getCommunicates(String strViewType)
    {
        // Has no lock of its own; its caller open holds the relationMap monitor while this method
        // adds entries.
        if (null == strViewType)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceObject", "getCommunicates", "null == strViewType");
            return null;
        }

        List commIDList = getCommunicatorIDs(strViewType);
        if (null == commIDList)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceObject", "getCommunicates", "null == commIDList");
            return null;
        }
        // An empty ID list is treated like a failure and yields null, so open fails instead of
        // returning no view.
        if (commIDList.isEmpty())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceObject", "getCommunicates", "commIDList.isEmpty()");
            return null;
        }

        List resultList = null;
        boolean blNeedAdd = true;
        Communicator comm = null;
        Iterator iterComm = null;
        String strCommunicatorID = null;
        Iterator iterIDList = commIDList.iterator();

        while (iterIDList.hasNext())
        {
            blNeedAdd = true;

            strCommunicatorID = (String) iterIDList.next();
            if (null == strCommunicatorID)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceObject", "getCommunicates", "null == strCommunicatorID");
                return null;
            }

            // Matching is a linear scan of the keys by getCommunicatorID, and a new communicator
            // is created only when no existing key has that ID.
            iterComm = relationMap.keySet().iterator();
            while (iterComm.hasNext())
            {
                comm = (Communicator) iterComm.next();
                if (strCommunicatorID.equals(comm.getCommunicatorID()))
                {
                    blNeedAdd = false;
                    break;
                }
            }

            if (blNeedAdd)
            {
                // New communicators get this object's NE info and a back-reference to this
                // DeviceObject, and are registered with an empty view list so later scans find
                // them; a null result returns null, leaving communicators registered for earlier
                // IDs in the map.
                comm = getCommunicator(currentLmtNEInfo, strCommunicatorID, this);
                if (null == comm)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceObject", "getCommunicates", "null == comm");
                    return null;
                }

                relationMap.put(comm, new ArrayList());
            }

            if (null == resultList)
            {
                resultList = new ArrayList();
            }
            // resultList follows the order of commIDList, so open initialises communicators and
            // attaches views in that order.
            resultList.add(comm);
        }
        return resultList;
    }

    /**
     * 从对应列表中找出某一个communicator对象的所有View对象，如果相关的View对象列表不存在，则建立这样一个对象列表
     * 
     * @param communicator
     *            Communicator对象
     * @return List communicator对应的View对象列表
     */
    private List getViews(Communicator communicator)
    {
        // Returns the live list stored in the map, so callers that add or remove views change the
        // mapping directly; an unseen communicator gets an empty list registered first.
        if (null == communicator)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceObject", "getViews", "null == communicator");
            return null;
        }

        List tempList = (List) relationMap.get(communicator);
        if (null == tempList)
        {
            tempList = new ArrayList();
            relationMap.put(communicator, tempList);
        }
        return tempList;
    }

    /**
     * 获取strViewType所对应的View对象
     * 
     * @param strViewType
     *            View类型
     * @return View 对应的View对象
     */
    protected abstract View getView(String strViewType);

    /**
     * 返回DeviceObject的ID值
     * 
     * @return String DeviceObject的ID
     */
    protected abstract String getDeviceObjID();

    /**
     * 获取当前的底层网关设备
     * 
     * @return LmtNEInfo 底层网关设备
     */
    public LmtNEInfo getCurrentLmtNEInfo()
    {
        // Returns the NE info given to the constructor.
        return currentLmtNEInfo;
    }
}
