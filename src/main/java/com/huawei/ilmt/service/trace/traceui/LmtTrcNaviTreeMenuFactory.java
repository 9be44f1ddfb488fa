/*
 * Provides one lazily created factory that caches a popup-menu manager per network-element info of
 * a navigation tree node. A request looks up the manager by the node's lmtNEInfo, creating and
 * storing one on first use. It then binds the given node to the manager before returning it, so
 * nodes with equal info share a single manager.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;

/**
 * 在监控树中生成相应的菜单
 *
 */
public final class LmtTrcNaviTreeMenuFactory 
{
    /**
     * 菜单工厂实例
     */
    private static LmtTrcNaviTreeMenuFactory factory = null;
    
    /**
     * 弹出菜单管理类实例集合
     */
    private HashMap popupMenuMgrMap = null;

    /** 静态字段int类型变量, 对哈希表初始化时的大小 */
    private static final int INIT_CAPACITY = 5;
    
    /**
     * 功能描述:    菜单工厂构造函数, 创建哈希对象
     */
    private LmtTrcNaviTreeMenuFactory() 
    {
        popupMenuMgrMap = new HashMap(INIT_CAPACITY);
    }
    
    /**
     * 功能描述:    创建菜单工厂实例
     * 
     * @return 菜单工厂实例
     */
    public static LmtTrcNaviTreeMenuFactory getInstance() 
    {
        // The instance is created on the first call and reused afterwards.
        if (null == factory) 
        {
            factory = new LmtTrcNaviTreeMenuFactory();
        }
        return factory;
    }
    /**
     * 功能描述:    获取生成的菜单实例管理对象 
     * 
     * @param node Lmt树节点
     * 
     * @return 菜单管理对象
     */
    public LmtTrcNaviTreeMenuManager createMenuInstance(LmtTrcNaviTreeNode node) 
    {
        // Nodes without NE info get null instead of a manager, so callers must check the result.
        if (null == node.lmtNEInfo) 
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] LmtTrcNaviTreeMenuManager",
                    "getInstance()", "the param neInfo is null.");
            return null;
        }
        LmtTrcNaviTreeMenuManager popupMenuManager = null;
        
        // 根据节点中的网元信息提取对应的菜单管理对象
        if (popupMenuMgrMap.containsKey(node.lmtNEInfo)) 
        {
            // Lookup relies on the equals and hashCode of the lmtNEInfo object.
            popupMenuManager = (LmtTrcNaviTreeMenuManager) popupMenuMgrMap.get(node.lmtNEInfo);
        }
        else
        {
            popupMenuManager = new LmtTrcNaviTreeMenuManager();
            
            // 存入关键字为网元信息的哈希表中
            popupMenuMgrMap.put(node.lmtNEInfo, popupMenuManager);
        }
        
        // The shared manager's node is overwritten on each call, so it reflects the most recently
        // requested node.
        popupMenuManager.setNode(node);
        return popupMenuManager;
    }
 
}
