/*
 * Single-method callback for a component that enables or disables its children together.
 */
package com.huawei.lmtiview.service.softwaremgr.common;

public interface StateTransmitter {
    public void setChildrenEnabled(boolean enabled);
}
