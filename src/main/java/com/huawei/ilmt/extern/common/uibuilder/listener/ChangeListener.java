/*
 * Callback that ChangeSupport.fireValueChanged calls for each registered listener, passing it a
 * new ChangeEvent.
 */
package com.huawei.ilmt.extern.common.uibuilder.listener;

import java.util.EventListener;

public interface ChangeListener extends EventListener {
    
    public void valueChanged(ChangeEvent e);
}
