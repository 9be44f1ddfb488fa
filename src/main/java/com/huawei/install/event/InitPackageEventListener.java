/*
 * Listener contract with a single callback that receives an InitPackageEvent when one is
 * dispatched.
 */
package com.huawei.install.event;

import java.util.EventListener;

public interface InitPackageEventListener extends EventListener
{
    /**
     * 初始化升级包事件派发
     * @param evt 初始化升级包事件
     */
    public void initPackageEventOccurred(InitPackageEvent evt);
}
