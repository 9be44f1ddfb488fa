package com.huawei.ilmt.common.util.trace.msgexplain.adapter;

import com.huawei.iview.util.DebugTracer;

/**
 * <br> [功能简述] 回调工具类
 * <br> [功能详细描述] 用于Jni返回调用,与Codec交互的类专用
 * 
 * 
 */
public class TracerJni {
    
    /**
     * <br> [功能简述] 对外提供的跟踪功能
     * <br> [其他说明] 
     * @param msg
     * 
     */
    public static void tracer(String msg) {
        // Every message is traced at level 4 with the two middle arguments left empty.
        DebugTracer.trace(DebugTracer.EXCEPTION, "", "", msg);
    }
    
}
