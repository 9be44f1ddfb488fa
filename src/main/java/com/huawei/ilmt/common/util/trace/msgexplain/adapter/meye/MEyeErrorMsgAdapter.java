/*
 * Collects error text passed to printMsg in one static buffer that all instances share. Callers
 * can clear it with resetBuffer and read it back with getErrorInfo, so a read after a reset holds
 * only the messages appended since. init passes this class's slash-separated path to initNative.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.adapter.meye;

import JavaMeyeExport.ErrorShow;

import java.io.File;

public class MEyeErrorMsgAdapter extends ErrorShow
{
    // 存储错误信息的变量
    private static StringBuffer errorInfoBuffer = new StringBuffer("");

    // MEye解析库错误信息（MEye Message Explain Error 适配类）类路径
    private final static String CLASS_PATH = "com" + File.separatorChar + "huawei"
        + File.separatorChar + "ilmt" + File.separatorChar + "common" + File.separatorChar + "util"
        + File.separatorChar + "trace" + File.separatorChar + "msgexplain"
        + File.separatorChar + "adapter" + File.separatorChar + "meye" + File.separatorChar
        + "MEyeErrorMsgAdapter";

    // MEye解析库错误信息（MEye Message Explain Error 适配类）类路径
    private final static String MEYEERRORPATH = "com/huawei/ilmt/common/util"
        + "/trace/msgexplain/adapter/meye/MEyeErrorMsgAdapter";

    /**
     * 构造时初始化错误信息打印方法
     */
    public MEyeErrorMsgAdapter()
    {
        // Every new instance repeats the native initialisation.
        init();
    }

    /**
     * 初始化连接C词法解析库的打印方法
     */
    public static void init()
    {
        // Uses the '/'-separated form of the class path.
        initNative(MEYEERRORPATH);
    }

    /**
     * 复位用于存储错误信息的Buffer
     */
    public static void resetBuffer()
    {
        errorInfoBuffer.delete(0, errorInfoBuffer.length());
    }

    /**
     * 获取错误信息
     * 
     * @return 获取错误信息
     */
    public static String getErrorInfo()
    {
        return errorInfoBuffer.toString();
    }

    /**
     * 打印错误信息的方法
     * 
     * @param strMsg 请求被ErrorShow的类复写后，错误信息打印的方法
     */
    public static void printMsg(String strMsg)
    {
        // Messages are appended with no separator, so consecutive messages run together in
        // getErrorInfo.
        errorInfoBuffer.append(strMsg);
    }
}
