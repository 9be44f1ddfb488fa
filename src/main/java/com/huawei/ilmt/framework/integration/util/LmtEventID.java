package com.huawei.ilmt.framework.integration.util;

/**
 * ILMT事件ID
 */
public class LmtEventID
{
    /**
     * 属性设置事件ID
     */
    public static final int PROPERTY = 50;

    /**
     * 窗口激活事件ID
     */
    public static final int ACTIVE_WINDOW = 51;

    /**
     * 注销事件ID
     */
    public static final int LOGOUT = 52;

    /**
     * 登录事件ID
     */
    public static final int LOGIN = 53;

    /**
     * 握手失败事件ID
     */
    public static final int SHAKINGINHANDS_FAILED = 54;
}
