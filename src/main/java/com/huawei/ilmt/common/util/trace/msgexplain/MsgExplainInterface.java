package com.huawei.ilmt.common.util.trace.msgexplain;

import java.util.HashMap;

/**
 * Supplies explain parameters for a message. The keys below name entries of the returned map.
 */
public interface MsgExplainInterface {
    String Key_byDetailParseMsg = "byDetailParseMsg";
    
    /**Key of filename that need parse */
    String Key_detailParseFileName = "detailParseFileName";

    /**
     * get expalin Parameter,such as trace,start filename.
     * @param szMsg
     * @return explain parameters
     */
    public HashMap getExplainMsgParam(byte[] szMsg);
}
