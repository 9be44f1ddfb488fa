package com.huawei.imap.ssl;

/**
 * 初始化ssl配置出错时抛出此异常。<br>
 * 错误码取值见{@link com.huawei.imap.ssl.util.Constants.ErrorCode}。
 */
public class SSLIntializtionException extends Exception {
    /**
     * 错误码。
     */
    private int errorCode;

    /**
     * <p>Title:构造函数 </p>
     * 
     * <p>Desciption:调用父类Exception的构造函数 </p>
     * @param msg 指定异常消息
     * @param errorCode 错误码
     * @param cause 记录异常的导致异常抛出的异常
     */
    public SSLIntializtionException(String msg, int errorCode, Throwable cause) {
        super(msg, cause);
        this.errorCode = errorCode;
    }

    /**
     * 获取错误码。
     * @return 错误码
     */
    public int getErrorCode() {
        return errorCode;
    }
}
