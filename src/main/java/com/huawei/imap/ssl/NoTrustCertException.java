package com.huawei.imap.ssl;

/**
 * 当没有根证书时抛出此异常。
 */
public class NoTrustCertException extends Exception {
    /**
     * <p>Title:构造函数 </p>
     * 
     * <p>Desciption:调用父类Exception的构造函数 </p>
     */
    public NoTrustCertException() {
        super();
    }
    
    /**
     * <p>Title:构造函数 </p>
     * 
     * <p>Desciption:调用父类Exception的构造函数 </p>
     * @param message 指定异常消息
     */
    public NoTrustCertException(String message) {
        super(message);
    }
    
    /**
     * <p>Title:构造函数 </p>
     * 
     * <p>Desciption:调用父类Exception的构造函数 </p>
     * @param message 指定异常消息
     * @param cause 记录异常的导致异常抛出的异常
     */
    public NoTrustCertException(String message, Throwable cause) {
        super(message, cause);
    }
}
