package com.huawei.imap.ssl;

/**
 * 由信任证书构建信任证书库失败时抛出此异常。
 */
public class TrustStoreException extends Exception {
    /**
     * <p>Title:构造函数 </p>
     * 
     * <p>Desciption:调用父类Exception的构造函数 </p>
     * @param message 指定异常消息
     * @param cause 记录异常的导致异常抛出的异常
     */
    public TrustStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
