package com.huawei.help.core;

/**
 * <p>
 * 书异常。
 * </p>
 * 
 *
 */
public class BookException extends Exception
{
    /**
     * 序列化ID。
     */
    private static final long serialVersionUID = 181735396468799609L;
    
    /**
     * 默认构造函数。
     * 
     * @param msg 错误信息。
     */
    public BookException(String msg)
    {
        // Carries only a message; no cause is attached.
        super(msg);
    }
}
