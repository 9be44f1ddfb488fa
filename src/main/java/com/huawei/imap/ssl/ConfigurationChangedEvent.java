/*
 * A closed set of four configuration-change events, each a shared constant carrying an integer ID
 * from 0 to 3. Because the constructor is private, no other instances can exist, so a listener can
 * compare a received event by reference or switch on getEventID().
 */
package com.huawei.imap.ssl;

/**
 * 配置发生改变时发生的事件，全局唯一。
 */
public final class ConfigurationChangedEvent {
    /**
     * 证书口令变化事件id。
     */
    public static final int PFX_PASSWORD_CHANGED_ID = 0;
    
    /**
     * 证书口令变化事件。
     */
    public static final ConfigurationChangedEvent PFX_PASSWORD_CHANGED = 
        new ConfigurationChangedEvent(PFX_PASSWORD_CHANGED_ID);
    
    /**
     * 证书文件变化事件id。
     */
    public static final int PFX_CHANGED_ID = 1;
    
    /**
     * 证书文件变化事件。
     */
    public static final ConfigurationChangedEvent PFX_CHANGED = 
        new ConfigurationChangedEvent(PFX_CHANGED_ID);
    
    /** 
     * 信任证书变化事件id。
     */
    public static final int TRUST_CERTS_CHANGED_ID = 2;

    /**
     * 信任证书变化事件。
     */
    public static final ConfigurationChangedEvent TRUST_CERTS_CHANGED = 
        new ConfigurationChangedEvent(TRUST_CERTS_CHANGED_ID);
    
    /**
     * 证书吊销表变化事件id。
     */
    public static final int CRL_CHANGED_ID = 3;
    
    /**
     * 证书吊销表变化事件。
     */
    public static final ConfigurationChangedEvent CRL_CHANGED = 
        new ConfigurationChangedEvent(CRL_CHANGED_ID);
    
    
    /**
     * 事件ID。
     */
    private int eventID = 0;
    
    /**
     * 构造函数，创建一个指定事件ID的事件配置。
     * @param id 事件ID
     */
    private ConfigurationChangedEvent(int id) {
        // The ID is fixed at construction and never changes; each constant is paired with its
        // matching *_ID value, for example CRL_CHANGED holds 3.
        eventID = id;
    }

    /**
     * 获取事件ID。
     * @return 返回事件ID
     */
    public int getEventID() {
        return eventID;
    }
}
