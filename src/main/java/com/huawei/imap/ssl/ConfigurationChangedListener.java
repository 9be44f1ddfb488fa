package com.huawei.imap.ssl;

/**
 * ssl 配置发生变化时的事件监听器接口。
 */
public interface ConfigurationChangedListener {
    /**
     * ssl 配置进行更新。
     * @param e 事件类型
     * @param value 事件带出值
     */
    void ConfigurationChanged(ConfigurationChangedEvent e, Object value);
}
