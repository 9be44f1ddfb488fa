package om.extern.common.util;

import com.huawei.iview.util.DebugTracer;

/**
 * Writes an exception, with an optional note, to the debug trace at the given level
 * (DebugTracer.DETAIL_TRACE .. DebugTracer.EXCEPTION).
 */
public class DebugTracerWrap
{
    public static void trace(int iLevel, Throwable e)
    {
        trace(iLevel, e, null);
    }

    /**
     * A null exception traces only the note.
     */
    public static void trace(int iLevel, Throwable e, String strInfo)
    {
        if (null != strInfo)
        {
            DebugTracer.trace(iLevel, "", "", strInfo);
        }
        if (null != e)
        {
            DebugTracer.trace(iLevel, "", "", e.toString());
            if (DebugTracer.getTraceLogLevel() <= iLevel)
            {
                DebugTracer.trace(e);
            }
        }
    }
}
