package com.huawei.imap.ssl;

import java.security.cert.CertificateException;

/**
 * 吊销表非法的异常类。
 */
public class CRLInvalidException extends CertificateException {
    /**
     * <p>Title:默认构造函数 </p>
     * <p>Desciption:创建该类异常对象的缺省构造函数 </p>
     */
    public CRLInvalidException() {
        super();
    }
    
    /**
     * <p>Title:构造函数 </p>
     * <p>Desciption: </p>
     *
     * @param msg 详细消息信息
     */
    public CRLInvalidException(String msg) {
        super(msg);
    }
}
