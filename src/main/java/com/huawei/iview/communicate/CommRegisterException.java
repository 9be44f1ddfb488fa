/*
 * Checked exception for a failed communication service registration. Without a message, its text
 * is its class name.
 */
package com.huawei.iview.communicate;

/**
 * 通讯服务注册失败异常
 */
public class CommRegisterException extends Exception {

    public CommRegisterException() {
        super("CommRegisterException");
    }

    public CommRegisterException(String s) {
        super(s);
    }
}
