package com.huawei.lmtiview.service.nodebtest.ui.nodebtrans;

import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.iview.util.DebugTracer;

/**
 * 类说明: The util class of NodeBTransModule. <br>
 * 
 * 
 */
public class NodeBTransUtilities
{
    /**
     * The singleton object of NodeBTransModule.
     */
    private static NodeBTransModule nodebTransModule;

    /**
     * Returns the singleton object of ImapCommMgr.
     * 
     * @return the singleton object of ImapCommMgr
     */
    public static ImapCommMgr getLmtFramework()
    {
        // This always asks ImapCommMgr directly, so it still returns the singleton after the
        // module's stop has cleared its own field.
        return ImapCommMgr.getInstance();
    }
    	
    /**
     * Sets the singleton object of NodeBTransModule.
     * 
     * @param module
     *            NodeBTransModule
     */
    public static void setNodeBTransModule(NodeBTransModule module)
    {
        nodebTransModule = module;
    }

    /**
     * Returns the singleton object of NodeBTransModule.
     * 
     * @return the singleton object of NodeBTransModule
     */
    public static NodeBTransModule getNodeBTransModule()
    {
        // Before NodeBTransModule.reinitialize has run, this only writes a trace and returns null.
        // Callers must handle null themselves.
        if (null == nodebTransModule)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "NodeBTransUtilities",
                    "getNodeBTransModule()",
                                    "[nodebTransModule == null] Error!");

        }

        return nodebTransModule;
    }

}
