/*
 * Builds the trace panel for one node type. The constructor passes its arguments to TrcPanel, then
 * loads a per-node XML configuration and enables that file's help key on the frame.
 * getTrcPanelAdaptor returns a NodeB_IUBTrcPanelAdaptor bound to this panel. Null arguments are
 * written to the debug trace without stopping work. Exceptions in the help setup are traced and
 * swallowed, so the panel is still constructed.
 */
package com.huawei.ilmt.extern.service.trace.traceui;

import com.huawei.ilmt.common.uibuilder.parser.XMLParser;
import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.service.trace.traceui.NodeB_IUBTrcPanelAdaptor;
import com.huawei.iview.util.DebugTracer;

import java.util.Map;

public class NodeB_IUBTrcPanel extends TrcPanel
{
    public NodeB_IUBTrcPanel(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct, TrcInternalFrame trcInternalFrame)
    {
        super(taskMgr, trcTaskStruct, trcInternalFrame);
        // The checks only trace. A null taskMgr or trcTaskStruct then fails inside the try block
        // below and is caught, while a null frame goes on to the help manager unchanged.
        if(null == taskMgr)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] DefaultTrcPanel",
                    "public DefaultTrcPanel(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct,TrcInternalFrame trcInternalFrame)",
                    "the  param taskMgr is null");
        }
        if(null == trcTaskStruct)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] DefaultTrcPanel",
                    "public DefaultTrcPanel(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct,TrcInternalFrame trcInternalFrame)",
                    "the param trcTaskStruct is null");
        }
        if(null == trcInternalFrame)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] DefaultTrcPanel",
                    "public DefaultTrcPanel(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct,TrcInternalFrame trcInternalFrame)",
                    "the param trcInternalFrame is null");
        }
        try
        {
            // The class name registered for the node name is used as the XML file name. It is
            // looked up under style/defaultstyle/conf/ below the version path for the task's NE; a
            // null name makes concat throw into the catch.
            String adaptorXML = taskMgr.getTrcModule().getTrcClassName(trcTaskStruct.strNodeName);
            Map defaultDataMap = null;
            String strPath = VersionPathManager.getInstance().getLmtVersionPath(taskMgr.getLmtNEInfo());
            XMLParser parser =null;
            parser = new XMLParser(strPath, "style/defaultstyle/conf/".concat(adaptorXML), defaultDataMap);
            // The file's HelpID global parameter is the help key enabled on the frame.
            String strHelpID = parser.getGlobalParameter("HelpID");
            ExHelpManager.getInstance().enableHelpKey(trcInternalFrame, taskMgr.getLmtNEInfo(), strHelpID);
        }
        catch (Exception e)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] public DefaultTrcPanel(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct,TrcInternalFrame trcInternalFrame)");
        }
    }

    /**
     * Each call creates a new adaptor bound to this panel. Null arguments are traced but still
     * handed to it.
     */
    protected TrcPanelAdaptor getTrcPanelAdaptor(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct,TrcInternalFrame trcInternalFrame)
    {
        if(null == taskMgr)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] DefaultTrcPanel",
                    " protected TrcPanelAdaptor getTrcPanelAdaptor(TraceTaskMgr taskMgr,TraceTaskStruct trcTaskStruct,TrcInternalFrametrcInternalFrame)",
                    "the param taskMgr is null");
        }
        if(null == trcTaskStruct)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] DefaultTrcPanel",
                    " protected TrcPanelAdaptor getTrcPanelAdaptor(TraceTaskMgr taskMgr,TraceTaskStruct trcTaskStruct,TrcInternalFrametrcInternalFrame)",
                    "the param trcTaskStruct is null");
        }
        if(null == trcInternalFrame)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] DefaultTrcPanel",
                    " protected TrcPanelAdaptor getTrcPanelAdaptor(TraceTaskMgr taskMgr,TraceTaskStruct trcTaskStruct,TrcInternalFrametrcInternalFrame)",
                    "the param trcInternalFrame is null");
        }
        return new NodeB_IUBTrcPanelAdaptor(taskMgr, trcTaskStruct, trcInternalFrame,this);
    }
}
