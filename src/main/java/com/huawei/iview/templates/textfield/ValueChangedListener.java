package com.huawei.iview.templates.textfield;

import java.util.EventListener;

/**
 * Listener for value changed
 */
public interface ValueChangedListener  extends EventListener
{
    /**
     * Value changed notification
     * @param isChanged
     */
    public void ValueChanged(boolean isChanged);
}
