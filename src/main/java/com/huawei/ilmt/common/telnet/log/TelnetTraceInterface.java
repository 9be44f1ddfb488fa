package com.huawei.ilmt.common.telnet.log;

/**
 * 日志门户接口类
 * 
 */
public interface TelnetTraceInterface
{
    /** 调试信息 */
    public static final int DEBUG_LEVEL = 1;

    /** 提示信息 */
    public static final int INFO_LEVEL = 2;

    /** 告警信息 */
    public static final int WARNING_LEVEL = 3;

    /** 错误信息 */
    public static final int ERROR_LEVEL = 4;

    /**
     * 跟踪一条日志
     * 
     * @param level
     * @param className
     * @param methodName
     * @param message
     */
    public void trace(int level, String className, String methodName,
            String message);

    /**
     * 跟踪一条异常日志
     * 
     * @param cause
     */
    public void trace(Throwable cause);

    /**
     * 
     * 跟踪调试信息
     * 
     * @param message
     */
    public void traceDebug(String message);

    /**
     * 跟踪提示信息
     * 
     * @param message
     */
    public void traceInfo(String message);

    /**
     * 跟踪警告信息
     * 
     * @param message
     */
    public void traceWarning(String message);

    /**
     * 跟踪错误信息
     * 
     * @param message
     */
    public void traceError(String message);
}
