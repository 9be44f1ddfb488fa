/*
 * Declares the observer registration calls a report parser offers, so views can subscribe to its
 * reports.
 */
package com.huawei.lmtiview.service.nodeb141.V110LocalCellInfoParser;

/**
 * 文件名：Parser.java  
 * 功能： 解析器接口，管理上报消息的观察者。
 */
public interface Parser
{    
    void registerObservers(Object o);
    
    void removeObservers(Object o);
    
    void notifyAllObservers();
}
