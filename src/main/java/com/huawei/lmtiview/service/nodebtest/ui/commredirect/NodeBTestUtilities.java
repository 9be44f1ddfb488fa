/*
 * Gives the redirect classes static access to the framework's communication manager and to the
 * NodeBTestModule registered by reinitialize, so decoding and routing code can reach them without
 * holding references.
 */
package com.huawei.lmtiview.service.nodebtest.ui.commredirect;

import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.iview.util.DebugTracer;

/**
 * 
 * <b>Class description</b><br>
 * 协议库调用方法<br>
 *
 */
public class NodeBTestUtilities
{
/**
 * NodeBTestModule实例
 *
 */
    private static NodeBTestModule    nodebTestModule;
    
    /**
     * LMTFW 调用接口
     * <p>
     * @return    LMTFW调用接口
     */
    public static ImapCommMgr getLmtFramework()
    {
        // Fetched from the framework on every call rather than cached.
        return ImapCommMgr.getInstance();
    }
    
    /**
     * 设置业务实例
     * <p>
     * @param    nodeBTestModule 业务
     */
    public static void setNodeBTestModule(NodeBTestModule nodeBTestModule)
    {
        NodeBTestUtilities.nodebTestModule = nodeBTestModule;
    }
    
    /**
     * 获取业务实例
     * <p>
     * @return    NodeBTestModule 业务实例
     */
    public static NodeBTestModule getNodeBTestModule()
    {
        // A missing module is only traced and null is still returned, so callers must check; it
        // stays null until NodeBTestModule.reinitialize finds a framework instance.
        if (null == nodebTestModule)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "NOdeBtestUtilities",
                    "getNodeBTestModule()",
                    "[nodebTestModule == null] Error!");
        }
        return nodebTestModule;
    }

    
    
}
