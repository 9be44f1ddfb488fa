package com.huawei.imap.ssl;

import java.security.cert.CertificateException;

/**
 * 证书被吊销的异常类。
 */
public class CertRevokedException extends CertificateException {
    
    /**
     * <p>Title:默认构造函数 </p>
     * <p>Desciption:创建该类异常对象的缺省构造函数 </p>
     */
    public CertRevokedException() {
        super();
    }
    
    /**
     * <p>Title:构造函数 </p>
     * <p>Desciption: </p>
     *
     * @param msg 详细消息信息
     */
    public CertRevokedException(String msg) {
        super(msg);
    }
}
