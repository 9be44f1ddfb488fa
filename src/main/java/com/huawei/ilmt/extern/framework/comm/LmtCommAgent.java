/*
 * Gives the platform one fixed entry point for channel management by passing calls through to
 * LmtCommMgr and ImapLoginMgr. Listeners registered here are kept by LmtCommMgr, and this class
 * holds no state of its own beyond its single instance.
 */
package com.huawei.ilmt.extern.framework.comm;

import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.main.LmtCommMgr;

/**
 * 该类仅为底层平台提供通道管理服务
 */
public final class LmtCommAgent
{
    /* 单实例模式 */
    private static LmtCommAgent instance = new LmtCommAgent();

    private LmtCommAgent()
    {}

    /**
     * 得到类实例
     *
     * @return LmtCommAgent
     */
    public static LmtCommAgent getInstance()
    {
        return instance;
    }

    /**
     * 注册通道事件监听器
     * @param listener
     */
    public void register(ICommEventListener listener)
    {
        // A null listener is dropped here and never reaches LmtCommMgr.
        if (null != listener)
        {
            LmtCommMgr.getInstance().addCommEnventListener(listener);
        }
    }

    /**
     * 注销通道事件监听器
     * @param listener
     */
    public void unregister(ICommEventListener listener)
    {
        // Unlike register, there is no null check here, so null is handed straight to LmtCommMgr.
        LmtCommMgr.getInstance().removeCommEnventListener(listener);
    }

    /**
     * 取得网元连接的通道的状态
     * 
     * @return int 连接状态
     */
    public int getConnectionStatus()
    {
        // The value comes from the login manager's current status.
        return ImapLoginMgr.getInstance().getStatus();
    }
}
