/*
 * Keeps one listener registry per network element and fans incoming MML reports out to the
 * registered listeners. getInstance creates managers lazily in a shared map, and clear disposes
 * listeners and drops the map entry. Listener registration also drives the MMLHelper's
 * parse-report flag: the flag is set true when a listener needing parsing is added. It is set
 * false only when no remaining listener needs it. The lock on the listener list guards iteration,
 * add and remove, while the class lock guards the map.
 */
package com.huawei.ilmt.extern.framework;

import com.huawei.ilmt.framework.helper.MMLHelper;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AsynMMLManager
{
    /**
     * The list itself is the lock object for every listener access, so iteration in handleMessage
     * never overlaps an add or remove.
     */
    private List listeners = null;

    /**
     * Shared by all managers and guarded by the class lock, which getInstance takes by being
     * static synchronized and clear takes explicitly.
     */
    private static Map instances = new HashMap();

    private MMLHelper mmlHelper = null;

    /**
     * Holds the result of the most recent listener call and is overwritten on each call.
     */
    private int returnState = 0;

    private AsynMMLManager()
    {
        listeners = new ArrayList();
    }

    public void setMMLHelper(MMLHelper instance)
    {
        mmlHelper = instance;
    }
    /*
     * 以NE对象为key区分实例.
     */
    public final static synchronized AsynMMLManager getInstance(LmtNEInfo neInfo)
    {
        if (null == neInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AsynMMLManager", "getInstance()",
                    "neInfo is null.");
            return null;
        }
        // A miss creates and stores a new manager, so repeated calls with an equal key return the
        // same object until clear removes it.
        Object obj = instances.get(neInfo);
        if (null != obj)
        {
            return (AsynMMLManager) obj;
        }
        else 
        {
            AsynMMLManager value = new AsynMMLManager();
            instances.put(neInfo,value);
            return value;
        }
    }

    /**
     * Listeners run in registration order; with three listeners returning 1, 0, 2, returnState
     * ends as 2, and an empty list leaves it unchanged.
     */
    public void handleMessage(MMLReport theReport)
    {
        synchronized (listeners)
        {
            int size = listeners.size();
            Object obj = null;
            for (int i = 0; i < size; i++)
            {
                obj = listeners.get(i);
                if (obj instanceof AsynMMLListener)
                {
                    AsynMMLListener listener = (AsynMMLListener) obj;
                    int neReturnValue = listener.handleAsynMMLReport(theReport);
                    setReturnState(neReturnValue);
                }
            }
        }
    }

    public boolean addAsynMMLListener(AsynMMLListener listener)
    {
        if (null == listener)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AsynMMLManager",
                    "addAsynMMLListener()", "listener is null.");
            return false;
        }
        synchronized (listeners)
        {
            // ArrayList accepts duplicates, so adding the same listener twice makes it receive
            // each report twice.
            listeners.add(listener);
        }
        // The flag is pushed only if a helper is already attached.
        if (listener.isNeedParseReport() && null != mmlHelper)
        {
            mmlHelper.setNeedParseReport(true);
        }
        return true;
    }

    public void removeAsynMMLListener(AsynMMLListener listener)
    {
        if (null == listener)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AsynMMLManager",
                "removeAsynMMLListener()", "listener is null.");
            return;
        }
        synchronized (listeners)
        {
            // Only the first matching occurrence is removed.
            listeners.remove(listener);
            // 如果去除该mml listener就不需要再解析非主动上报，则去除解析非主动上报
            int size = listeners.size();
            for (int i = 0; i < size; i++)
            {
                Object obj = listeners.get(i);
                if (obj instanceof AsynMMLListener)
                {
                    AsynMMLListener element = (AsynMMLListener) obj;
                    if (element.isNeedParseReport())
                    {
                        // Returning here leaves the helper flag on because another listener still
                        // needs parsing.
                        return;
                    }
                }
            }
        }
        // Reached only when no remaining listener needs parsing.
        if (null != mmlHelper)
        {
            mmlHelper.setNeedParseReport(false);
        }
    }
    
    public boolean isNeedParseReport()
    {
        int size;
        synchronized (listeners)
        {
            size = listeners.size();

            for (int i = 0; i < size; i++)
            {
                Object obj = listeners.get(i);
                if (obj instanceof AsynMMLListener)
                {
                    AsynMMLListener element = (AsynMMLListener) obj;
                    if (element.isNeedParseReport())
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /*
     * 清除listeners
     */
    public void clear(LmtNEInfo neInfo)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AsynMMLManager", "clear()", "clear all MMLListener.");
        synchronized (listeners)
        {
            int size = listeners.size();
            for(int i=0;i<size;i++)
            {
                Object obj = listeners.get(i);
                if (obj instanceof AsynMMLListener)
                {
                    AsynMMLListener listener = (AsynMMLListener) obj;
                    listener.dispose();
                }
            }
            listeners.clear();
        }
        synchronized (AsynMMLManager.class)
        {
            instances.remove(neInfo);
        }
    }

    public int getReturnState() {
        return returnState;
    }

    public void setReturnState(int returnState) {
        this.returnState = returnState;
    }
}
