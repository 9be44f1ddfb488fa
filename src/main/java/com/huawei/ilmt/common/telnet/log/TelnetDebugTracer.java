/*
 * Static logging front for the telnet code: every call is forwarded to one replaceable
 * TelnetTraceInterface, which starts as a TelnetTraceDefaultImpl created in the static block. All
 * methods synchronize on the class, so setTraceObj can swap the target while other threads log,
 * and entries reach the target one at a time. The level constants carry the same values as those
 * in TelnetTraceInterface.
 */
package com.huawei.ilmt.common.telnet.log;

/**
 * telnet 日志门户类
 * 
 */
public class TelnetDebugTracer
{
    /** 调试信息 */
    public static final int DEBUG_LEVEL = 1;

    /** 提示信息 */
    public static final int INFO_LEVEL = 2;

    /** 告警信息 */
    public static final int WARNING_LEVEL = 3;

    /** 错误信息 */
    public static final int ERROR_LEVEL = 4;

    private static TelnetTraceInterface traceObj = null;

    static
    {
        traceObj = new TelnetTraceDefaultImpl();
    }

    /**
     * 跟踪一条日志
     * 
     * @param level
     * @param className
     * @param methodName
     * @param message
     */
    public static synchronized void trace(int level, String className,
            String methodName, String message)
    {
        traceObj.trace(level, className, methodName, message);
    }

    /**
     * 跟踪一条异常日志
     * 
     * @param cause
     */
    public static synchronized void trace(Throwable cause)
    {
        traceObj.trace(cause);
    }

    /**
     * 跟踪调试信息
     * 
     * @param message
     */
    public static synchronized void traceDebug(String message)
    {
        traceObj.traceDebug(message);
    }

    /**
     * 跟踪错误信息
     * 
     * @param message
     */
    public static synchronized void traceError(String message)
    {
        traceObj.traceError(message);
    }

    /**
     * 跟踪提示信息
     * 
     * @param message
     */
    public static synchronized void traceInfo(String message)
    {
        traceObj.traceInfo(message);
    }

    /**
     * 跟踪警告信息
     * 
     * @param message
     */
    public static synchronized void traceWarning(String message)
    {
        traceObj.traceWarning(message);
    }

    /**
     * 获得Trace实现类
     * 
     */
    public static synchronized TelnetTraceInterface getTraceObj()
    {
        return traceObj;
    }

    /**
     * 设置Trace实现类
     * 
     * @param traceObj
     */
    public static synchronized void setTraceObj(TelnetTraceInterface traceObj)
    {
        // Takes effect for the next call; the replaced object is left as it is, and nothing is
        // flushed or closed here.
        TelnetDebugTracer.traceObj = traceObj;
    }

    /**
     * Timing run: switches the default tracer to screen output, writes 100000 warnings, prints the
     * elapsed milliseconds and flushes. Both casts need the default implementation to still be
     * installed, or they throw ClassCastException.
     */
    public static void main(String[] args)
    {
        ((TelnetTraceDefaultImpl) getTraceObj()).setScreenMode(true);

        long l1 = System.currentTimeMillis();
        for (int i = 0; 100000 > i; i++)
        {
            traceWarning("Today is today, warning!!");
        }
        long l2 = System.currentTimeMillis();
        System.out.println(l2 - l1);

        ((TelnetTraceDefaultImpl) getTraceObj()).closeOutputWriter();
    }
}
