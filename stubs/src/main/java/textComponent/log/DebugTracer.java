/*
 * Stand-in for the outside terminal text editor library (textComponent.*), which can't be had.
 * Written from its callers: the library's trace entry point, which hands every trace to the sink
 * set with setTraceObj, or to standard error while none is set.
 */
package textComponent.log;

public final class DebugTracer
{
    private static TraceInterface traceObj = null;

    private DebugTracer()
    {
    }

    public static synchronized void setTraceObj(TraceInterface obj)
    {
        traceObj = obj;
    }

    private static synchronized TraceInterface getTraceObj()
    {
        return traceObj;
    }

    public static void trace(int level, String strClassName, String strMethodName, String strDebugMsg)
    {
        TraceInterface obj = getTraceObj();
        if (null != obj)
        {
            obj.trace(level, strClassName, strMethodName, strDebugMsg);
        }
        else
        {
            System.err.println("[" + level + "] " + strClassName + "." + strMethodName + ": " + strDebugMsg);
        }
    }

    public static void trace(Throwable e)
    {
        TraceInterface obj = getTraceObj();
        if (null != obj)
        {
            obj.trace(e);
        }
        else
        {
            e.printStackTrace();
        }
    }
}
