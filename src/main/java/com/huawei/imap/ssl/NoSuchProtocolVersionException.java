package com.huawei.imap.ssl;

/**
 * 当配置的协议版本错误时抛出此异常。
 */
public class NoSuchProtocolVersionException extends Exception {
    /**
     * <p>Title:构造函数 </p>
     * 
     * <p>Desciption:调用父类Exception的构造函数 </p>
     */
    public NoSuchProtocolVersionException() {
        super();
    }
    
    /**
     * <p>Title:构造函数 </p>
     * 
     * <p>Desciption:调用父类Exception的构造函数 </p>
     * @param message 指定异常消息
     */
    public NoSuchProtocolVersionException(String message) {
        super(message);
    }
    
    /**
     * <p>Title:构造函数 </p>
     * 
     * <p>Desciption:调用父类Exception的构造函数 </p>
     * @param message 指定异常消息
     * @param cause 记录异常的导致异常抛出的异常
     */
    public NoSuchProtocolVersionException(String message, Throwable cause) {
        super(message, cause);
    }
}
