/*
 * Stand-in for the outside terminal text editor library (textComponent.*), which can't be had.
 * Written from its callers: the trace sink an application hands to DebugTracer.setTraceObj
 * (implemented by com.huawei.ilmt.common.util.TextCompoentTraceImp).
 */
package textComponent.log;

public interface TraceInterface
{
    void trace(int level, String strClassName, String strMethodName, String strDebugMsg);

    void trace(Throwable e);

    void traceDebug(String str);

    void traceError(String str);

    void traceInfo(String str);

    void traceWarning(String str);
}
