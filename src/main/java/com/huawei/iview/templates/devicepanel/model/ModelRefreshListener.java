package com.huawei.iview.templates.devicepanel.model;

import java.util.EventListener;

/**
 * When tree model changed, it will be called<br>
 * to notice the listener of refreshing the whole panel.
 * Also, when the local situation of the tree model changed, and the model's conexion force the whole<br>
 * panel to be refreshed, the listener get the notification through the method.
 * 
 */
public interface ModelRefreshListener extends EventListener {
    /**
     * 模型更新方法。
     * @param model 设备面板树模型
     */
    public void modelRefresh(DevicePanelTreeModel model);
}
