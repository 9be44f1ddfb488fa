/*
 * Keeps one MMLQueuePanel per network element in a static map, so repeated requests for the same
 * LmtNEInfo reuse one panel. getMMLQueuePanelInstance builds and caches a panel on the first
 * request. clear drops the cached entry so that the next request builds a fresh panel.
 */
package com.huawei.ilmt.service.mmlqueue.util;

import com.huawei.ilmt.service.mmlqueue.main.MMLQueueModule;
import com.huawei.ilmt.service.mmlqueue.panel.MMLQueuePanel;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;
import java.util.Map;

public final class MMLQueueFactory
{
    /**
     * key = LmtNEInfo, value = MMLQueuePanel.
     */
    private static Map mmlQueuePanelHashMap = new HashMap();

    private MMLQueueFactory()
    {
    }

    public static MMLQueuePanel getMMLQueuePanelInstance(LmtNEInfo lmtNEInfo, MMLQueueModule module)
    {
        if (null == module)
        {
            debug("getMMLQueuePanelInstance()", "module is null");
            return null;
        }
        // A null element still gets a panel, but it is never cached, so each call with null
        // returns a new one.
        if (null == lmtNEInfo)
        {
            debug("getMMLQueuePanelInstance()", "lmtNEInfo is null");
            return new MMLQueuePanel(lmtNEInfo, module);
        }
        if (null == mmlQueuePanelHashMap)
        {
            debug("getMMLQueuePanelInstance()", "mmlQueuePanelHashMap is null");
            return new MMLQueuePanel(lmtNEInfo, module);
        }
        MMLQueuePanel mmlQueuePanel = null;
        if (mmlQueuePanelHashMap.containsKey(lmtNEInfo))
        {
            mmlQueuePanel = (MMLQueuePanel)mmlQueuePanelHashMap.get(lmtNEInfo);
        }
        else
        {// mmlQueuePanelHashMap中还没有该NE的MMLQueuePanel，则新建并缓存。
            mmlQueuePanel = new MMLQueuePanel(lmtNEInfo, module);
            mmlQueuePanelHashMap.put(lmtNEInfo, mmlQueuePanel);
        }

        return mmlQueuePanel;
    }

    /**
     * Only the map entry is removed; nothing is called on the panel, so callers that still hold it
     * can go on using it.
     */
    public static void clear(LmtNEInfo lmtNEInfo)
    {
        if (null == lmtNEInfo)
        {
            debug("clear()", "lmtNeInfo = null, return.");
            return;
        }
        if (null != mmlQueuePanelHashMap)
        {
            if (mmlQueuePanelHashMap.containsKey(lmtNEInfo))
            {
                mmlQueuePanelHashMap.remove(lmtNEInfo);
            }
        }
    }

    private static void debug(String methodName, String msg)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[mmlqueue] MMLQueueFactory", methodName, msg);
    }
}
