package com.huawei.install.os;

/**  
 * <p>Title: JNIException.java</p>  
 * <p>Description:
 *          此类是JNI异常的基类，所有的JNI方法调用异常均从此继承....
 * <p>  
 */
public class JNIException extends RuntimeException {

   /**
    * Default constructor.
    *
    */
    public JNIException() {
        // This is a RuntimeException, so native methods declaring it do not force callers to catch
        // it.
        super();
        return;
    }

    /**
    * Constructor with a message.
    *
    * @param why describes what caused this.
    */
    public JNIException(String why) {
        super(why);
        return;
    }
}
