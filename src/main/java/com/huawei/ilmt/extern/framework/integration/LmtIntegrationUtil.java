/*
 * Hands integrators and plug-ins the two integration interfaces. Both getters trace a debug
 * message and then return the same LmtIntegrateFramework singleton, so that one object implements
 * both ImapEmsIntegration and EmsIntegration.
 */
package com.huawei.ilmt.extern.framework.integration;

import com.huawei.ilmt.framework.integration.main.LmtIntegrateFramework;
import com.huawei.iview.util.DebugTracer;

/**
 * 供集成方和其它的插件调用,获取集成接口实现的工具类
 *
 */
public class LmtIntegrationUtil
{
    /**
     * 获得ImapEmsIntegration接口的实现类
     * 
     * @return ImapEmsIntegration接口的实现类
     */
    public static ImapEmsIntegration getImapEmsIntegration()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrationUtil",
                "getImapEmsIntegration", "begin to get ImapEmsIntegration");
        // This is the same object that getEmsIntegration returns, so state set through one
        // interface is seen through the other.
        return LmtIntegrateFramework.getInstance();
    }

    /**
     * 获得EmsIntegration接口的实现类
     * 
     * @return EmsIntegration接口的实现类
     */
    public static EmsIntegration getEmsIntegration()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtIntegrationUtil",
                "getEmsIntegration", "begin to get EmsIntegration");
        // Returns the same framework instance as getImapEmsIntegration, viewed as EmsIntegration.
        return LmtIntegrateFramework.getInstance();
    }
}
