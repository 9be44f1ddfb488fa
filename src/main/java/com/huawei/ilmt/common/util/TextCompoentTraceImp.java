/*
 * Adapts DebugTracer to TraceInterface by forwarding every call to the matching DebugTracer
 * method, so anything that logs through TraceInterface ends up in the DebugTracer output.
 */
package com.huawei.ilmt.common.util;

import com.huawei.iview.util.DebugTracer;

import textComponent.log.TraceInterface;

/**
 * This class is wrapper between DebugTracer and TraceInterface
 */
public class TextCompoentTraceImp implements TraceInterface  {


    public void trace(int level, String strClassName, String strMethodName, String strDebugMsg) {
          DebugTracer.trace(level,strClassName, strMethodName, strDebugMsg);
    }

    public void trace(Throwable e) {
         DebugTracer.trace(e);
    }

    /**
     * Empty class and method names are passed because only a message is given.
     */
    public void traceDebug(String str) {
         DebugTracer.trace(DebugTracer.DEBUG_TRACE,"","",str);
    }

    public void traceError(String str) {
         DebugTracer.traceError(str);
    }

    /**
     * Info messages are routed to DebugTracer's detail level.
     */
    public void traceInfo(String str) {
        DebugTracer.traceDetail(str);
    }

    public void traceWarning(String str) {
          DebugTracer.traceWarning(str);
    }
}
