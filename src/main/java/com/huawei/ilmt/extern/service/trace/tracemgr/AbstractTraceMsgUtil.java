package com.huawei.ilmt.extern.service.trace.tracemgr;

/**
 * 
 * 实现TrcMsgUtil的Default实现<br>
 * 
 */
public abstract class AbstractTraceMsgUtil {

    /**
     * 子类如果需要先行对批量报文进行解压，可重写本方法进行实现<br>
     * 
     */
    public byte[] deCompressMsg(byte[] primalTraceInData) {
        // 默认实现原样返回
        return primalTraceInData;
    }
}
